/*
 * Builds the Transfer, Option and Help menus for the data-transfer window; each transfer item
 * opens a modal, non-resizable dialog owned by DataTransferFrame.frame and centered on it. The
 * constructor creates the items with localized text, mnemonics and shortcut keys, then jbInit
 * assembles the menus. jbInit also wires the Help item to the frame's help broker and registers
 * for locale changes. Because of this, DataTransferFrame.frame and its help broker must already
 * exist when the menu bar is constructed. localeChanged reloads every label and rebinds the Help
 * item's listener. The frame's buttons call the same public handlers.
 */
package datatransfer;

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

import dorviria.exportText.ExTextDialog;
import dorviria.exportXML.ExXmlDialog;
import dorviria.importODBC.odbcDialog;
import dorviria.importText.ImTextDialog;
import dorviria.importXML.ImXmlDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class DataTransferMenuBar extends JMenuBar  implements LocaleChangeListener {


	private DbaMenuItem About_Menuitem;
        private DbaMenuItem DBMakerHomePage_Menuitem;
	private DbaMenuItem Exit_Menuitem;
	private DbaMenuItem Export_Text_Menuitem;
	private DbaMenuItem Export_Xml_Menuitem;
	private DbaMenu Help_Menu;
	/**
	 * Package-visible because DataTransferFrame.setHelpID binds its help key to this item.
	 */
	DbaMenuItem Help_Menuitem;
	private DbaMenuItem Import_ODBC_Menuitem;
	private DbaMenuItem Import_Text_Menuitem;
	private DbaMenuItem Import_Xml_Menuitem;
        private DbaMenu Language_Menuitem;


        private DbaMenu Option_Menu;
	private DbaMenu Transfer_Menu;

	private HelpResourceBundle helpres;

	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
        /**
         * Holds the current context-help listener so localeChanged can remove it before adding a
         * new one.
         */
        private ActionListener cshListener = null;

	public DataTransferMenuBar() {
     		helpres = new HelpResourceBundle("jdbaproperties.help");

		Transfer_Menu = new DbaMenu(res.getString("Transfer"), 'T');
		// Shortcuts: Ctrl+T, Ctrl+M, Ctrl+R, Ctrl+P and Ctrl+O for the five transfer items, and
		// Alt+F4 for Exit.
		Import_Text_Menuitem = new DbaMenuItem(res.getString("Import_from_text"), 'T', new ReflectionAction(this,"Import_Text_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK));
		Import_Xml_Menuitem = new DbaMenuItem(res.getString("Import_from_XML"), 'M', new ReflectionAction(this,"Import_Xml_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK));
		Export_Text_Menuitem = new DbaMenuItem(res.getString("Export_to_text"), 'R', new ReflectionAction(this,"Export_Text_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_R,KeyEvent.CTRL_MASK));
		Export_Xml_Menuitem = new DbaMenuItem(res.getString("Export_to_XML"), 'P', new ReflectionAction(this,"Export_Xml_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK));
                Import_ODBC_Menuitem = new DbaMenuItem(res.getString("Import_from_ODBC"), 'O', new ReflectionAction(this,"Import_ODBC_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK));

		Exit_Menuitem = new DbaMenuItem(res.getString("Exit"), 'X', new ReflectionAction(this,"Exit_Menuitem_actionPerformed"), KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.ALT_MASK));
		Help_Menu = new DbaMenu(res.getString("Help"), 'H' );
		// This item gets no ReflectionAction; its F1 keystroke is built from the key's text, and
		// its click behavior comes from the context-help listener added in jbInit.
		Help_Menuitem = new DbaMenuItem(res.getString("Help"), 'H', KeyStroke.getKeyStroke(KeyEvent.getKeyText(KeyEvent.VK_F1)));

		About_Menuitem = new DbaMenuItem(res.getString("About"), 'A', new ReflectionAction(this,"About_Menuitem_actionPerformed"));
                Option_Menu = new DbaMenu(res.getString("Option"),'O');
                Language_Menuitem = new DbaMenu(res.getString("Language"),'L');
                DBMakerHomePage_Menuitem = new DbaMenuItem(res.getString("DBMaker_Home_Page"), 'D', new ReflectionAction(this,"DBMakerHomePage_Menuitem_actionPerformed"));
                cshListener = null;
	 	try {
  			jbInit();
		} catch (Exception e) {
			// A failure in jbInit is shown in an error dialog owned by the frame, and the menus
			// may stay partly assembled.
			GuiUt.showErrorDlg(DataTransferFrame.frame,e.getMessage(),null);
		}
     	}

	public void About_Menuitem_actionPerformed(ActionEvent e) {
        	AboutBox dlg = null;
        	DataTransferFrame frame = DataTransferFrame.frame;
        	// Same choice of AboutBox constructor as the frame's helpAbout handler, with the
        	// static frame as parent.
        	if (DataTransferFrame.isWindows())
             		dlg = new AboutBox(DataTransferFrame.frame, 3);
        	else
             		dlg = new AboutBox(DataTransferFrame.frame, "", true, 3);
        	dlg.setModal(true);
        	GuiUt.setCenterLocation(DataTransferFrame.frame, dlg);
        	// The dialog is modal, so show returns only after it closes.
        	dlg.show();

     	}


	public void DBMakerHomePage_Menuitem_actionPerformed(ActionEvent e) {
            // Each language choice opens its own home page. Choices outside ENGLISH to CHINA open
            // nothing.
            if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
                    WebBrowser.displayURL(DataTransferFrame.frame,"http://tw.product.example");
            } else if (  (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) ||
                                    (LocaleManager.getLanguageChoice() == LocaleManager.CHINA)  ) {
                    WebBrowser.displayURL(DataTransferFrame.frame,"http://www.product.example");
            } else if ( LocaleManager.getLanguageChoice() == LocaleManager.JAPANESE)
                    WebBrowser.displayURL(DataTransferFrame.frame,"http://jp.product.example");
        }

  	public void Editor_Menuitem_actionPerformed(ActionEvent e) {}

    	/**
    	 * Delegates to the frame, so Exit saves preferences the same way as closing the window.
    	 */
    	public void Exit_Menuitem_actionPerformed(ActionEvent e) {
           DataTransferFrame.frame.fileExit_actionPerformed(e);
        }


	public void Export_Text_Menuitem_actionPerformed(ActionEvent e) {
            // The true flag makes the dialog modal; it is centered and fixed in size before the
            // blocking show.
            ExTextDialog ext = new ExTextDialog(DataTransferFrame.frame,true);
            GuiUt.setCenterLocation(DataTransferFrame.frame, ext);
            ext.setResizable(false);
            ext.show();
        }


	public void Export_Xml_Menuitem_actionPerformed(ActionEvent e) {
             ExXmlDialog exx = new ExXmlDialog(DataTransferFrame.frame,true);
             GuiUt.setCenterLocation(DataTransferFrame.frame, exx);
             exx.setResizable(false);
             exx.show();
        }

  	public void Import_ODBC_Menuitem_actionPerformed(ActionEvent e) {
             // Same pattern: a modal dialog owned by the frame, centered, non-resizable, then
             // shown.
             odbcDialog  odbcdlg = new odbcDialog(DataTransferFrame.frame,true);
             GuiUt.setCenterLocation(DataTransferFrame.frame, odbcdlg);
             odbcdlg.setResizable(false);
             odbcdlg.show();
        }

	public void Import_Text_Menuitem_actionPerformed(ActionEvent e) {
             ImTextDialog imt = new ImTextDialog(DataTransferFrame.frame,true);
             GuiUt.setCenterLocation(DataTransferFrame.frame, imt);
             imt.setResizable(false);
             imt.show();
        }


	public void Import_Xml_Menuitem_actionPerformed(ActionEvent e) {
            ImXmlDialog imx = new ImXmlDialog(DataTransferFrame.frame,true);
            GuiUt.setCenterLocation(DataTransferFrame.frame, imx);
            imx.setResizable(false);
            imx.show();

        }


	private void jbInit() throws Exception
	{
    		// With a broker, the Help item gets the home topic and a listener that shows help for
    		// its source; without one, the item is disabled.
    		if ( DataTransferFrame.frame.mainHB != null ) {
            		Help_Menuitem.setEnabled(true);
                	DataTransferFrame.frame.mainHB.enableHelp( Help_Menuitem, helpres.getString("home_Datatransfer"), null);

                        cshListener = new CSH.DisplayHelpFromSource(DataTransferFrame.frame.mainHB);
                	Help_Menuitem.addActionListener(cshListener);

            	} else
            		Help_Menuitem.setEnabled(false);

		// Imports come before exports, matching the button order in the frame, and Exit sits after
		// a separator.
		Transfer_Menu.add(Import_Text_Menuitem);
		Transfer_Menu.add(Import_Xml_Menuitem);
		Transfer_Menu.add(Import_ODBC_Menuitem);
		Transfer_Menu.add(Export_Text_Menuitem);
		Transfer_Menu.add(Export_Xml_Menuitem);

                Transfer_Menu.addSeparator();

		Transfer_Menu.add(Exit_Menuitem);
		Help_Menu.add(Help_Menuitem);
                Help_Menu.addSeparator();
                Help_Menu.add(DBMakerHomePage_Menuitem);
                Help_Menu.addSeparator();
		Help_Menu.add(About_Menuitem);

		this.add(Transfer_Menu);
                this.add(Option_Menu);
		this.add(Help_Menu);
                Option_Menu.add(Language_Menuitem);
                // The loop bound comes from one call and the items from a second call, so both
                // calls must return arrays of the same length.
                int size = LocaleDisplayObject.getLocaleRadioMenuItems().length;
                LocaleRadioMenuItem[] items = LocaleDisplayObject.getLocaleRadioMenuItems();
		for ( int i = 0; i < size; i++ )
                {
                  Language_Menuitem.add(items[ i ]);
                }

                // Registered at the end, so locale events reach only a fully assembled menu bar.
                LocaleManager.getLocaleManager().addLocaleChangeListener( this );
     	}

        public void localeChanged( LocaleChangeEvent e )
        {
         // A null event falls back to LocaleManager's current locale, the same way the frame
         // handles it.
         if ( e != null )
         res = new DBAResourceBundle( "dttproperties.Export.dtt_ExportTextRes", e.getLocale());
         else
          res = new DBAResourceBundle( "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
         Transfer_Menu.setText(res.getString("Transfer"));
         Import_Text_Menuitem.setText(res.getString("Import_from_text"));
         Import_Xml_Menuitem.setText(res.getString("Import_from_XML"));
         Export_Text_Menuitem.setText(res.getString("Export_to_text"));
         Export_Xml_Menuitem.setText(res.getString("Export_to_XML"));
         Import_ODBC_Menuitem.setText(res.getString("Import_from_ODBC"));
         Exit_Menuitem.setText(res.getString("Exit"));
         Help_Menu.setText(res.getString("Help"));
         About_Menuitem.setText(res.getString("About"));
         Help_Menuitem.setText(res.getString("Help"));
         DBMakerHomePage_Menuitem.setText(res.getString("DBMaker_Home_Page"));
         Option_Menu.setText(res.getString("Option"));
         Language_Menuitem.setText(res.getString("Language"));

         // Help state is checked again on each change, so the item stays disabled while no broker
         // exists.
         if (  DataTransferFrame.frame.mainHB  == null )
                   Help_Menuitem.setEnabled(false);
         else  {
                   Help_Menuitem.setEnabled(true);
                   DataTransferFrame.frame.mainHB.enableHelp( Help_Menuitem, helpres.getString("home_Datatransfer"), null);
                   // The old listener is removed before a new one is added, so repeated changes,
                   // including the doubled call through the frame, leave one context-help listener
                   // on this path.
                   Help_Menuitem.removeActionListener(cshListener);
                   cshListener = new CSH.DisplayHelpFromSource(DataTransferFrame.frame.mainHB);
                   Help_Menuitem.addActionListener(cshListener);
          }
      }




}
