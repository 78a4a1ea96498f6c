/*
 * Builds the main server manager window: an image strip on the left, a column of seven image
 * buttons, a menu bar, a help broker and a locale listener. Each button handler forwards to an
 * action on the shared SmMenuBar. Create and Start either show an options dialog or follow stored
 * preferences. The constructor stores itself in the static frame field and then calls jbInit,
 * which loads help, builds the buttons for the current language choice, wires their listeners and
 * registers for locale changes. localeChanged later swaps the bundle, button images and title, and
 * closing the window saves preferences and exits the JVM.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SmFrame
    extends JFrame
    implements LocaleChangeListener {
  /**
   * Bundle that supplies the window title; it is built with the manager's locale here and rebuilt
   * by localeChanged for each new locale.
   */
  DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes",
                                              LocaleManager.getLocale());
  /**
   * Static handle to the most recently constructed frame. It is assigned before jbInit runs, so it
   * is set even when building the window throws.
   */
  public static SmFrame frame = null;
  /**
   * Maps the short keys given to enableDialogHelp and setHelpID onto help IDs; initHelpSet
   * replaces it with a fresh bundle.
   */
  static HelpResourceBundle helpres = new HelpResourceBundle("svrmgrproperties.help");
  /**
   * Replaced in initHelpSet by getHelpSetName, and printed in the message when the help set cannot
   * be loaded.
   */
  static String helpsetName = "JSvrMngr.hs";
  /**
   * Holds "1.3" only until jbInit overwrites it with the java.specification.version system
   * property.
   */
  String jvm_version;
  /**
   * Host name and IP address copied from JdmConfig's static fields during jbInit; both stay null
   * if jbInit fails before that point.
   */
  String local_address = null;
  String local_ip = null;
  /**
   * Path of dmconfig.ini as resolved by JdmConfig.filePath in jbInit.
   */
  public String configfilename = null;
  /**
   * The seven buttons stay null until jbInit, and jbInit assigns them only for the four language
   * choices it tests.
   */
  private SmButton Create_DB = null;
  private SmButton Delete_DB = null;
  private SmButton Stop_DB = null;
  private SmButton Start_DB = null;
  private SmButton Diagnose_DB = null;
  private SmButton Backup_DB = null;
  private SmButton Restore_DB = null;
  /**
   * Help broker for this frame; it stays null when the help set failed to load, and
   * enableDialogHelp and setHelpID then return without doing anything.
   */
  public DefaultHelpBroker mainHB = null;
  /**
   * Static, so every frame sees the help set loaded by the latest initHelpSet call.
   */
  public static HelpSet mainHS = null;
  /**
   * Preference store read by the Create and Start handlers and saved by fileExit_actionPerformed.
   */
  public PreferencesXml px;
  /**
   * Target of every button handler and of localeChanged; it is created in jbInit, so those methods
   * depend on jbInit having reached that line.
   */
  SmMenuBar menubar = null;

  public SmFrame() {
    // Preferences are fetched before jbInit so the button handlers always have px.
    px = PreferencesXml.getPreferencesXml();
    jvm_version = "1.3";
    try {
      frame = this;
      // pack runs after jbInit so the frame is sized to the buttons and images just added. If
      // jbInit throws, the trace is printed, pack and setResizable are skipped, and the
      // constructor still returns normally.
      jbInit();
      pack();
       setResizable(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void Backup_DB_actionPerformed(ActionEvent e) {
    // Passes a null event to the menu bar action rather than forwarding e.
    menubar.Backup_Menuitem_actionPerformed(null);
  }

  public void Create_DB_actionPerformed(ActionEvent e) {
    // When the ask-again setting is anything but 1, the user picks in a dialog. When it is 1, the
    // stored option decides: 0 opens the panel, and any other value opens the wizard. For example,
    // ask-again 1 with option 2 goes to the wizard.
    if ( px.getCreateDatabaseAskAgainOptionSetting() != 1) { //1 means no
      // On Windows the one-argument dialog constructor is used; elsewhere the three-argument form
      // is called with an empty title and true.
      CreateDBOptionsDlg dlg = (isWindows()) ? new CreateDBOptionsDlg( this ) :
                              new CreateDBOptionsDlg( this, "", true );
      GuiUt.setCenterLocation(this, dlg);
      dlg.show();
      // The choice is read after show returns and before dispose releases the dialog.
      int choice = dlg.choice;
      dlg.dispose();
      dlg = null;
      // A choice that is neither BYPANEL nor BYWIZARD, such as closing the dialog, starts nothing.
      if ( choice == CreateDBOptionsDlg.BYPANEL ) {
        menubar.Create_DB_Menuitem_actionPerformed(null);
      }
      else if ( choice == CreateDBOptionsDlg.BYWIZARD ) {
         menubar.WizardCreateDB_actionPerformed(null);
      }
    }//end if
    else {
      if ( px.getCreateDatabaseOptionSetting() == 0 ) {
        menubar.Create_DB_Menuitem_actionPerformed(null);
      }
      else {
        menubar.WizardCreateDB_actionPerformed(null);
      }
    }//end else
  }


  public void Delete_DB_actionPerformed(ActionEvent e) {
    menubar.Delete_DB_Menuitem_actionPerformed(null);
  }

  public void Diagnose_DB_actionPerformed(ActionEvent e) {
    // Unlike the other handlers, this one passes the original event through to the menu bar.
    menubar.WizardDiagnoseDB_actionPerformed(e);
  }

  public void Restore_DB_actionPerformed(ActionEvent e) {
    menubar.Restore_Menuitem_actionPerformed(null);
  }

  public void Start_DB_actionPerformed(ActionEvent e) {
    // Same decision as Create_DB_actionPerformed, using the start preferences: ask-again 1
    // together with a stored option of 0 goes to the panel, and ask-again 1 with any other option
    // goes to the wizard.
    if ( px.getStartDatabaseAskAgainOptionSetting() != 1) { //1 means no
      StartDBOptionsDlg dlg = (isWindows()) ? new StartDBOptionsDlg( this ) :
                              new StartDBOptionsDlg( this, "", true );
      GuiUt.setCenterLocation(this, dlg);
      dlg.show();
      int choice = dlg.choice;
      dlg.dispose();
      dlg = null;
      // Any other dialog result leaves the database untouched.
      if ( choice == StartDBOptionsDlg.BYPANEL ) {
        menubar.Start_DB_Menuitem_actionPerformed(null);
      }
      else if ( choice == StartDBOptionsDlg.BYWIZARD ) {
         menubar.WizardStartDB_actionPerformed(null);
      }
    }//end if
    else {
      if ( px.getStartDatabaseOptionSetting() == 0 ) {
        menubar.Start_DB_Menuitem_actionPerformed(null);
      }
      else {
        menubar.WizardStartDB_actionPerformed(null);
      }
    }//end else
  }



  public void Stop_DB_actionPerformed(ActionEvent e) {
    menubar.Stop_DB_Menuitem_actionPerformed(null);
  }

  /**
   * Cached Class object for SmFrame, filled lazily by initHelpSet the first time it needs the
   * class loader.
   */
  static Class smFrameClass;

  // loads a class by name, turning a missing class into NoClassDefFoundError
  static Class classForName(String className) {
         try {
              return Class.forName(className);
         } catch (ClassNotFoundException cnfe) {
              throw new NoClassDefFoundError(cnfe.getMessage());
        }
  }

  /**
   * Translates id through helpres and then attaches that help ID to the button and to the
   * component's help key, each only when it is non-null, so a caller may pass either one alone. hs
   * is passed through to the broker unchanged.
   */
  public void enableDialogHelp( Component comp, JButton button,
                               String id, HelpSet hs ) {
  // Without a broker, for example after a failed initHelpSet, the call is a silent no-op.
  if ( mainHB == null ) {
    return;
  }

  // This lookup sits outside any try, so a failing key lookup propagates to the caller.
  String helpid = helpres.getString(id);

  if ( button != null ) {
     mainHB.enableHelpOnButton(button, helpid, hs );
  }
  if ( comp != null ) {
     mainHB.enableHelpKey(comp, helpid, hs);
   }
  }



  public void fileExit_actionPerformed(ActionEvent e) {
    try {
      // A failed save is only printed; the exit with status 0 happens either way.
      px.save();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    System.exit(0);
  }

  /**
   * Reads the help file language on every call: code 2 selects JJSvrMngr.hs, and any other code
   * selects JSvrMngr.hs.
   */
  public static String getHelpSetName() {
  String s = "JSvrMngr.hs";
    switch ( LocaleManager.getHelpFileLanguage() ) {
      case 2: s = "JJSvrMngr.hs"; break;
      default: s = "JSvrMngr.hs";
    }
    return s;
  }

  private void initHelpSet() {
   try {
     // Both are cleared first, so a failure later in the method leaves them null rather than
     // stale, which is what the help methods test.
     mainHS = null;
     mainHB = null;
     helpres = new HelpResourceBundle("svrmgrproperties.help");
     // The help set is looked up through SmFrame's own class loader, so it has to be on the same
     // classpath as this class.
     ClassLoader cl = ((smFrameClass == null) ? (smFrameClass = classForName("ElreMex.SmFrame")) : smFrameClass).getClassLoader();


    helpsetName = SmFrame.getHelpSetName();
     URL url = HelpSet.findHelpSet(cl, helpsetName);
     mainHS = new HelpSet(cl, url);
     this.mainHB = (DefaultHelpBroker)mainHS.createHelpBroker();
     // Binds the help key on the whole root pane to the "home" ID. The null help set argument
     // means the broker's own help set is used.
     this.mainHB.enableHelpKey(getRootPane(), helpres.getString("home"), null );
   } catch (Exception ex) {
       // An Exception is reported with the help set name. ExceptionInInitializerError is an Error,
       // not an Exception, so it needs its own catch, which prints the wrapped cause.
       System.out.println("Help Set " + helpsetName + " not found");
       ex.printStackTrace();
   } catch ( ExceptionInInitializerError ex ) {
       System.err.println("initialization error:");
       (ex.getException()).printStackTrace();
   }
 }

  /**
   * Detects Windows from the file.separator property being a single backslash, not from os.name.
   */
  public static boolean isWindows() {
  String fileseparator = System.getProperty("file.separator");
       if (fileseparator.equals("\\"))
             return true;
       else
             return false;
  }

  /**
   * Returns true only when isWindows holds and os.name matches one of the five listed names,
   * ignoring case. For example, "windows xp" gives true and "Windows 98" gives false. It prints
   * os.name to standard output on every Windows call.
   */
  public static boolean isWindowsNT() {
       String osname;
       if (isWindows()){
          osname = System.getProperty("os.name");
          System.out.println("osname = " + osname);
           if ( (osname.equalsIgnoreCase("Windows NT")) ||
               (osname.equalsIgnoreCase("Windows 2000")) ||
               (osname.equalsIgnoreCase("Windows XP")) ||
               (osname.equalsIgnoreCase("Windows 2003")) ||
               (osname.equalsIgnoreCase("Windows NT (unknown)")) )
           {
               return true;
           }
           else
           {
               return false;
           }
       }
       else{
           return false;
       }
  }


  private void jbInit() throws Exception {
    // Replaces the "1.3" set in the constructor with the running JVM's specification version.
    jvm_version = System.getProperty("java.specification.version");

    // Buttons go into this panel in the order they are added below, one beneath another.
    JPanel centerpanel = new JPanel( new VerticalFlowLayout( 1, 0, 2, false, false ) );

    this.setIconImage( DBAImageResource.getResource(this.getClass(), "/svrmgrimages/logo16.gif").getImage() );
    // Help is initialised before the buttons and menu bar exist, so a help failure does not stop
    // the window from being built.
    this.initHelpSet();
    // the menu bar
    menubar = new SmMenuBar();

    // Language codes ENGLISH, CHINESE, CHINA and JAPANESE choose the image set; any other code
    // leaves every button null and the listener calls below fail.
    if(LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
      // Each SmButton takes an _in and an _out image. The English set uses plain file names,
      // CHINESE adds _c, CHINA uses the prc subfolder, and JAPANESE adds _j. localeChanged repeats
      // the same mapping, so both places must change together.
      Create_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out.gif"));
      Delete_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out.gif"));
      Stop_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out.gif"));
      Start_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out.gif"));
      Backup_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out.gif"));
      Restore_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out.gif"));
      Diagnose_DB = new SmButton(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out.gif"));
    } else if(LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
      // Same seven buttons with the _c image variants.
      Create_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out_c.gif"));
      Delete_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out_c.gif"));
      Stop_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out_c.gif"));
      Start_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out_c.gif"));
      Backup_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out_c.gif"));
      Restore_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out_c.gif"));
      Diagnose_DB = new SmButton(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in_c.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out_c.gif"));
    } else if(LocaleManager.getLanguageChoice() == LocaleManager.CHINA) {
      // Same seven buttons with images from the prc subfolder and unchanged file names.
      Create_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/createdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/createdb_out.gif"));
      Delete_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/deletedb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/deletedb_out.gif"));
      Stop_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/stopdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/stopdb_out.gif"));
      Start_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/startdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/startdb_out.gif"));
      Backup_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/backupdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/backupdb_out.gif"));
      Restore_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/restoredb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/restoredb_out.gif"));
      Diagnose_DB = new SmButton(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/diagnosedb_in.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/diagnosedb_out.gif"));
    }else if(LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE) {
      // Same seven buttons with the _j image variants.
      Create_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out_j.gif"));
      Delete_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out_j.gif"));
      Stop_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out_j.gif"));
      Start_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out_j.gif"));
      Backup_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out_j.gif"));
      Restore_DB = new SmButton(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out_j.gif"));
      Diagnose_DB = new SmButton(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in_j.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out_j.gif"));
    }

    // The white backgrounds on the content pane and the panel make the area behind the image
    // buttons white.
    getContentPane().setBackground(Color.white);
    getContentPane().setLayout(new BorderLayout());
    centerpanel.setBackground(Color.white);

    // Each handler is named only by a string, so the compiler does not link it to the method.
    // Renaming a handler without changing its string here breaks that button.
    Create_DB.addActionListener( new ReflectionAction(this,"Create_DB_actionPerformed"));
    Delete_DB.addActionListener( new ReflectionAction(this,"Delete_DB_actionPerformed"));
    Stop_DB.addActionListener( new ReflectionAction(this,"Stop_DB_actionPerformed"));
    Start_DB.addActionListener( new ReflectionAction(this,"Start_DB_actionPerformed"));
    Backup_DB.addActionListener( new ReflectionAction(this,"Backup_DB_actionPerformed"));
    Restore_DB.addActionListener( new ReflectionAction(this,"Restore_DB_actionPerformed"));
    Diagnose_DB.addActionListener( new ReflectionAction(this,"Diagnose_DB_actionPerformed"));

    // The left image is top-aligned in the WEST region, and the button column fills CENTER.
    JLabel label1 = new JLabel(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/left_image.gif"));
    label1.setVerticalAlignment(JLabel.TOP);
    getContentPane().add(label1, BorderLayout.WEST);
    getContentPane().add(centerpanel, BorderLayout.CENTER);

   // This add order, not the field order, sets the on-screen sequence: Create, Start, Stop,
   // Delete, Diagnose, Backup, Restore.
   centerpanel.add(Create_DB);
   centerpanel.add(Start_DB);
   centerpanel.add(Stop_DB);
   centerpanel.add(Delete_DB);
   centerpanel.add(Diagnose_DB);
   centerpanel.add(Backup_DB);
   centerpanel.add(Restore_DB);

    JdmConfig config = new JdmConfig();
    local_address = JdmConfig.localHostName;
    local_ip = JdmConfig.localIpAddress;
    // Resolves the path of dmconfig.ini through JdmConfig and keeps it in the public
    // configfilename field.
    configfilename = config.filePath("dmconfig.ini");

    // Registration comes after all buttons exist, because localeChanged calls resetImageIcon on
    // each of them.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);

  this.setTitle(res.getString("Server_Manager"));
  // The menu bar is installed last, after the title is set from the current bundle.
  this.setJMenuBar(menubar);
}

  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to the manager's current locale, so localeChanged(null) simply
    // refreshes the window from global state.
    if ( e != null) {
      res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes",
                                              e.getLocale());
    }
    else {
      res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes",
                                              LocaleManager.getLocale());
    }

    // The image set follows the manager's language choice, not the event's locale. Existing
    // buttons keep their listeners and panel positions because only their icons are reset. Any
    // other language choice leaves the images as they were, but the title and menu bar still
    // update.
    if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH ) {
      Create_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out.gif"));
      Delete_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out.gif"));
      Stop_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out.gif"));
      Start_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out.gif"));
      Backup_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out.gif"));
      Restore_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out.gif"));
      Diagnose_DB.resetImageIcon(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out.gif"));
    } else if(LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
      // CHINESE branch, using the _c images as in jbInit.
      Create_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out_c.gif"));
      Delete_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out_c.gif"));
      Stop_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out_c.gif"));
      Start_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out_c.gif"));
      Backup_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out_c.gif"));
      Restore_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in_c.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out_c.gif"));
      Diagnose_DB.resetImageIcon(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in_c.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out_c.gif"));
    } else if(LocaleManager.getLanguageChoice() == LocaleManager.CHINA) {
      // CHINA branch, using the prc subfolder as in jbInit.
      Create_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/createdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/createdb_out.gif"));
      Delete_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/deletedb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/deletedb_out.gif"));
      Stop_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/stopdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/stopdb_out.gif"));
      Start_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/startdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/startdb_out.gif"));
      Backup_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/backupdb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/backupdb_out.gif"));
      Restore_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/restoredb_in.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/restoredb_out.gif"));
      Diagnose_DB.resetImageIcon(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/diagnosedb_in.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/prc/diagnosedb_out.gif"));

    } else if(LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE) {
      // JAPANESE branch, using the _j images as in jbInit.
      Create_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/createdb_out_j.gif"));
      Delete_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/deletedb_out_j.gif"));
      Stop_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/stopdb_out_j.gif"));
      Start_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/startdb_out_j.gif"));
      Backup_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/backupdb_out_j.gif"));
      Restore_DB.resetImageIcon(
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_in_j.gif"),
          DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restoredb_out_j.gif"));
      Diagnose_DB.resetImageIcon(
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_in_j.gif"),
           DBAImageResource.getResource(this.getClass(), "/svrmgrimages/diagnosedb_out_j.gif"));
    }

  // The title is read from the bundle rebuilt above, and the same event, which may be null, is
  // forwarded to the menu bar.
  this.setTitle(res.getString("Server_Manager"));
  menubar.localeChanged(e);
}

protected void processWindowEvent( WindowEvent e )
  {
    // Closing the window goes through fileExit_actionPerformed, which saves preferences and calls
    // System.exit. The super call is therefore reached for every other window event but not after
    // a close.
    if (e.getID()==WindowEvent.WINDOW_CLOSING) fileExit_actionPerformed(null);
    super.processWindowEvent(e);
  }




  /**
   * Stores the translated help ID on comp for context-sensitive help. It also rebinds the menu
   * bar's Help_Menuitem help key to that same ID, so the Help menu item follows the most recent
   * call.
   */
  public void setHelpID(Component comp, String id) {
   if ( mainHB == null ) {
     return;
   }
   // The key lookup is outside the try, so only failures in the help calls below are caught. Those
   // are printed by message alone.
   String helpid = helpres.getString(id);
   try {
     CSH.setHelpIDString(comp,helpid);
     mainHB.enableHelpKey(menubar.Help_Menuitem,helpid,null);
   } catch (Exception e) {
     System.out.println(e.getMessage());
   }
  }


}
