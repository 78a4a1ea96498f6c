/*
 * Builds the monitor's Database, Option and Help menus with localized labels, mnemonics and
 * accelerators, and sends each action to MonitorFrame.frame or to a dialog it owns. It registers
 * itself with LocaleManager, so a locale change reloads the resource bundle and relabels every
 * menu and item. MonitorFrame.frame must exist before construction, because jbInit and
 * localeChanged read its mainHB help broker to decide whether Help is enabled.
 */
package monitor;

import zenvedex.AboutBox;
import zenvedex.GuiUt;
import zenvedex.WebBrowser;
import zenvedex.comp.DbaMenu;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.LocaleRadioMenuItem;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class MonitorMenuBar extends JMenuBar  implements LocaleChangeListener{

  /** Database Menu */
  private DbaMenu Database_Menu;
  /**
   * Package-visible so other classes in this package can reach the connect and disconnect items
   * directly.
   */
  DbaMenuItem Connect_DB_Menuitem ;
  DbaMenuItem Disconnect_DB_Menuitem;
  private DbaMenuItem Exit_Menuitem;



  /** Options Menu (Menu Bar) lots of stuff under here */
  private DbaMenu Option_Menu ;
  private DbaMenu Language_Menuitem;
  private DbaMenuItem Preferences_Menuitem;


  //Helf Menu
  private  DbaMenu Help_Menu ;
  private  DbaMenuItem Help_Menuitem;
  private  DbaMenuItem DBMakerHomePage_Menuitem;
  private  DbaMenuItem About_Menuitem;


  /**
   * Replaced on every locale change; the constructor labels use the locale current at construction
   * time.
   */
  private DBAResourceBundle res =  new DBAResourceBundle(
    "Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  //Keep the common party , for Language resoure change
  private HelpResourceBundle helpres;
  /**
   * Kept so the context-help listener can be removed before another is attached.
   */
  private ActionListener cshListener_menuitem = null;

  private ActionListener cshListener_popup_menuitem = null;
  private ActionListener helpListener = null;

  /**
   * Help_Menuitem gets no action here; jbInit attaches its help behaviour only when a help broker
   * exists.
   */
  public MonitorMenuBar() {

  //Help Resource
  helpres = new HelpResourceBundle ("jdbaproperties.help");

  Database_Menu = new DbaMenu(res.getString("Database") , 'D');
  Connect_DB_Menuitem = new DbaMenuItem(res.getString("Connect_Database")  , 'C' ,
    new ReflectionAction(this, "Connect_DB_Menuitem_actionPerformed") ,
    KeyStroke.getKeyStroke (KeyEvent.VK_C, InputEvent.CTRL_MASK));
  Disconnect_DB_Menuitem = new DbaMenuItem(res.getString("Disconnect_Database")  , 'D' ,
    new ReflectionAction(this, "Disconnect_DB_Menuitem_actionPerformed") ,
    KeyStroke.getKeyStroke (KeyEvent.VK_D, InputEvent.CTRL_MASK));
  Exit_Menuitem = new DbaMenuItem(res.getString("Exit")  , 'X' ,
    new ReflectionAction(this, "Exit_Menuitem_actionPerformed") ,
    KeyStroke.getKeyStroke (KeyEvent.VK_F4, InputEvent.ALT_MASK));

  Option_Menu = new DbaMenu(res.getString("Option") , 'O');
  Language_Menuitem = new DbaMenu(res.getString("Language") , 'L');

  Help_Menu = new DbaMenu(res.getString("Help") , 'H');
  // The accelerator is parsed from the key text of F1.
  Help_Menuitem = new DbaMenuItem(res.getString("Help") , 'H' , KeyStroke.getKeyStroke(KeyEvent.getKeyText( KeyEvent.VK_F1 )));
  DBMakerHomePage_Menuitem= new DbaMenuItem (res.getString("DBMaker_HomePage"), 'W',
   new ReflectionAction(this, "DBMakerHomePage_Menuitem_actionPerformed"));
  About_Menuitem = new DbaMenuItem(res.getString("About") , 'A' ,
   new ReflectionAction(this, "About_Menuitem_actionPerformed"));
  Preferences_Menuitem = new DbaMenuItem (res.getString("Preferences"), 'P',
   new ReflectionAction(this, "Preferences_Menuitem_actionPerformed"));

  try {
    jbInit();
  }
  catch(Exception e) {
    e.printStackTrace();
  }
 }
 //this is display the Splash Information of this Window
  public void About_Menuitem_actionPerformed(ActionEvent e) {
    AboutBox dlg;
    if (MonitorFrame.isWindows()) {
      dlg =  new AboutBox(MonitorFrame.frame, 4);
    } else {
      dlg = new AboutBox(MonitorFrame.frame, "" , true, 4);
    }
    GuiUt.setCenterLocation(MonitorFrame.frame , dlg);
    dlg.setModal(true);
    dlg.show();
  }

 public void Connect_DB_Menuitem_actionPerformed(ActionEvent e){
    MonitorFrame.frame.connect_DB ();
 }

 public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e){
   // LocaleManager language choices ENGLISH and CHINA share one page, CHINESE has its own page,
   // and any other value gets the remaining page.
   if (LocaleManager.getLanguageChoice() ==  LocaleManager.CHINESE ){
     WebBrowser.displayURL (MonitorFrame.frame, "http://www.product-tw.example");
   }
   else if (LocaleManager.getLanguageChoice() ==  LocaleManager.ENGLISH ||
            LocaleManager.getLanguageChoice() ==  LocaleManager.CHINA){
     WebBrowser.displayURL (MonitorFrame.frame, "http://www.product.example");
   }
   else {
     WebBrowser.displayURL (MonitorFrame.frame, "http://www.product-jp.example");
   }
 }

 public void Disconnect_DB_Menuitem_actionPerformed(ActionEvent e){
    MonitorFrame.frame.Disconnect_MenuItem_actionPerformed(null);
 }

 /**
  * Any exception from exitApplication is caught and dropped, so the menu stays responsive if
  * exiting fails.
  */
 public void Exit_Menuitem_actionPerformed(ActionEvent e){
  try{
   MonitorFrame.frame.exitApplication();
  }catch(Exception ex) {

  }
 }

    /**
     * Same platform split as the About box: the one-argument constructor on Windows, otherwise an
     * empty title and modal flag, then shown centred and modal.
     */
    public void Preferences_Menuitem_actionPerformed(ActionEvent e) {
    PreferencesDlg dlg;
    if (MonitorFrame.isWindows()) {
      dlg = new PreferencesDlg(MonitorFrame.frame);
    } else {
      dlg = new PreferencesDlg(MonitorFrame.frame, "", true);
    }
    GuiUt.setCenterLocation(MonitorFrame.frame , dlg);
    dlg.setModal(true);
    dlg.show();
  }
  private void jbInit() throws Exception {

   if(MonitorFrame.frame.mainHB != null) {
      Help_Menuitem.removeActionListener(cshListener_menuitem);
      // Binds the item to the help entry whose id comes from helpres under "home_Monitor".
      MonitorFrame.frame.mainHB.enableHelp(Help_Menuitem, helpres.getString("home_Monitor"), null);
      cshListener_menuitem = new javax.help.CSH.DisplayHelpFromSource(MonitorFrame.frame.mainHB);
      Help_Menuitem.addActionListener(cshListener_menuitem);
     } else {
           Help_Menuitem.setEnabled(false);
    }

    LocaleManager.getLocaleManager ().addLocaleChangeListener (this);

    Database_Menu.add(Connect_DB_Menuitem);
    Database_Menu.add(Disconnect_DB_Menuitem);
    Database_Menu.addSeparator();
    Database_Menu.add(Exit_Menuitem);

    Option_Menu.add (Preferences_Menuitem);
    Option_Menu.add(Language_Menuitem);
    int size;
    LocaleRadioMenuItem[] items;

    // One radio item per entry from LocaleDisplayObject, added in array order to the Language
    // submenu.
    size = LocaleDisplayObject.getLocaleRadioMenuItems ().length;
    items = LocaleDisplayObject.getLocaleRadioMenuItems ();

    for (int i = 0; i < size; i++) {
      Language_Menuitem.add (items[i]);
    }

    Help_Menu.add(Help_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(DBMakerHomePage_Menuitem);
    Help_Menu.addSeparator();
    Help_Menu.add(About_Menuitem);

    // Menus are added to the bar in this order: Database, Option, Help.
    add(Database_Menu);
    add(Option_Menu);
    add(Help_Menu);

    LocaleManager.getLocaleManager ().addLocaleChangeListener (this);

    if(MonitorFrame.frame.mainHB != null) {
      helpListener = new CSH.DisplayHelpFromSource(MonitorFrame.frame.mainHB);
      Help_Menuitem.addActionListener(helpListener);
    }else {
      Help_Menuitem.setEnabled(false);
    }

  }

  /**
   * When locale has been changed, reset the string to the corresponding
   * language.
   */
  public void localeChanged(LocaleChangeEvent e) {
    // Reset resource.
    if (e == null) {
      // A null event falls back to the locale LocaleManager currently reports, so this method can
      // also be called directly to refresh the labels.
      res = new DBAResourceBundle
            ("Monitorproperties.Monitor.MonitorRes" , LocaleManager.getLocale ());
    } else {
      res = new DBAResourceBundle
            ("Monitorproperties.Monitor.MonitorRes" , e.getLocale ());
    }

    //Database Menu
    Database_Menu.setText(res.getString("Database"));
    Connect_DB_Menuitem.setText(res.getString("Connect_Database"));
    Disconnect_DB_Menuitem.setText(res.getString("Disconnect_Database"));
    Exit_Menuitem.setText(res.getString("Exit"));


    //Option Menu
    Option_Menu.setText(res.getString("Option"));

    //Help Menu
    Help_Menu.setText(res.getString("Help"));
    Help_Menuitem.setText(res.getString("Help"));
    DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_HomePage"));
    About_Menuitem.setText(res.getString("About"));

    // Only the submenu title is relabeled; its radio items are not touched here.
    Language_Menuitem.setText(res.getString("Language"));
    Preferences_Menuitem.setText (res.getString ("Preferences"));


    // Help is enabled only when the frame has a help broker, and it is bound again to the same
    // help id.
    if(MonitorFrame.frame.mainHB != null) {
        Help_Menuitem.setEnabled(true);
        Help_Menuitem.removeActionListener(cshListener_menuitem);
        MonitorFrame.frame.mainHB.enableHelp(Help_Menuitem, helpres.getString("home_Monitor"), null);
       } else {
             Help_Menuitem.setEnabled(false);
      }


  }
}
