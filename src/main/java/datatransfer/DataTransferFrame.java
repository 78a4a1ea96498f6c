/*
 * Builds the data-transfer main window: five image buttons in a white vertical panel, each handing
 * off to the menu bar handler with the same name, so a button and its menu item open the same
 * dialog. The constructor stores the instance in the static frame field before jbInit runs, and
 * jbInit loads the help set before creating the menu bar. This order matters because
 * DataTransferMenuBar reads DataTransferFrame.frame.mainHB while it is being built. A locale
 * change reloads the resource bundle, button images and title, then passes the event on to the
 * menu bar. Closing the window and choosing Exit both save preferences and end the process.
 */
package datatransfer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import ElreMex.SmButton;

import zenvedex.AboutBox;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DataTransferFrame extends JFrame implements LocaleChangeListener {
    /**
     * Each button holds an in/out image pair from the current language folder; localeChanged swaps
     * the pair without rebuilding the button.
     */
    private SmButton Export_Text_Button;
    private SmButton Export_Xml_Button;
    private SmButton Import_ODBC_Button;
    private SmButton Import_Text_Button;
    private SmButton Import_Xml_Button;
    /**
     * Cache for the Class object that initHelpSet uses to find a class loader; it is filled on
     * first use.
     */
    static Class dataTransferFrameClass;
    DataTransferMenuBar menubar = null;
    /**
     * The single instance the menu bar and its dialogs reach through this static field; it is set
     * at the start of the constructor.
     */
    public static DataTransferFrame frame = null;
    /**
     * The three fields below are filled at the end of jbInit from JdmConfig.
     */
    String local_address = null;
    String local_ip = null;
    String configfilename = null;

    /**
     * Replaced with a bundle for the new locale each time localeChanged runs.
     */
    DBAResourceBundle res = new DBAResourceBundle("dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());
    public static  HelpResourceBundle helpres = new HelpResourceBundle("jdbaproperties.help");
    /**
     * Overwritten by initHelpSet with the locale's help set name, and echoed in its failure
     * message.
     */
    public static String helpsetName = "JDBA2.hs";
    /**
     * Stays null when the help set fails to load; enableDialogHelp, setHelpID and the menu bar
     * then skip or disable help.
     */
    public DefaultHelpBroker mainHB;
    public HelpSet mainHS;
    public PreferencesXml px;

    public DataTransferFrame() {
        px = PreferencesXml.getPreferencesXml();
        try {
            // Must be set before jbInit, because the menu bar built there reads
            // DataTransferFrame.frame.
            frame = this;
            jbInit();
            this.pack();
            this.setResizable(false);
        } catch (Exception e) {
            // A failure in jbInit is only printed, so the frame may stay partly built.
            e.printStackTrace();
        }
    }

    /**
     * Each button handler passes a null event on; the menu handlers it calls never read the event.
     */
    public void Export_Text_Button_actionPerformed(ActionEvent e) {
        menubar.Export_Text_Menuitem_actionPerformed(null);
    }

    public void Export_Xml_Button_actionPerformed(ActionEvent e) {
        menubar.Export_Xml_Menuitem_actionPerformed(null);
    }

    public void Import_ODBC_Button_actionPerformed(ActionEvent e) {
        menubar.Import_ODBC_Menuitem_actionPerformed(null);
    }

    public void Import_Text_Button_actionPerformed(ActionEvent e) {
        menubar.Import_Text_Menuitem_actionPerformed(null);
    }

    public void Import_Xml_Button_actionPerformed(ActionEvent e) {
        menubar.Import_Xml_Menuitem_actionPerformed(null);
	}
	
    /**
     * Loads a class by name, turning the checked ClassNotFoundException
     * into an unchecked NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

    /**
    * Enable help on dialog
    *
    */
    public void enableDialogHelp(Component comp, JButton button, String id, HelpSet hs) {
        // Without a help broker the call does nothing, so callers need not check whether help
        // loaded.
        if (  mainHB == null )
                return ;
        // The id is a key into the help resource bundle, and the help ID comes from that lookup.
        String helpid = helpres.getString( id );
        // Either target may be null: comp gets the help key and button gets click-to-help, each
        // only when given.
        if (comp != null) {
                mainHB.enableHelpKey( comp, helpid, hs );
        }
        if (button != null) {
                mainHB.enableHelpOnButton( button, helpid, hs );
        }
    }

    public void fileExit_actionPerformed(ActionEvent e) {

        try {
            // A failed save is printed and the process still exits.
            px.save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.exit(0);
    }

    private static String getHelpSetName() {
       // This starting value is always replaced by the switch below.
       String s = "JDBA2.hs";
       // Help file language JAPANESE selects the alternate help set. Every other value uses the
       // default one.
       switch( LocaleManager.getHelpFileLanguage() ) {
          case LocaleManager.JAPANESE:
             s = "JJDBA2.hs";
             break;
          default:
             s = "JDBA2.hs";
       }
       return s;
    }

    public void helpAbout_actionPerformed(ActionEvent e) {
        AboutBox dlg = null;
        DataTransferFrame frame = DataTransferFrame.frame;
        // On Windows, where the file separator is a backslash, the short AboutBox constructor is
        // used; elsewhere the titled modal form is used.
        if (DataTransferFrame.isWindows())
             dlg = new AboutBox(this, 3);
        else
             dlg = new AboutBox(this, "", true, 3);
        // Centered before show, because the modal show blocks until the dialog closes.
        GuiUt.setCenterLocation(this, dlg);
        dlg.setModal(true);
        dlg.show();
    }

    private void initHelpSet() {
      try {
          // Cleared first, so any failure below leaves both null and help stays off everywhere.
          mainHS = null;
          mainHB = null;
          helpres = new HelpResourceBundle( "jdbaproperties.help" );
          // Gets the Class object once and keeps it in the static cache; its class loader is used
          // to look up the help set resource.
          ClassLoader cl = ( ( dataTransferFrameClass == null ) ? ( dataTransferFrameClass = class$("datatransfer.DataTransferFrame") ) : dataTransferFrameClass ).getClassLoader();
          helpsetName = getHelpSetName();
          URL url = HelpSet.findHelpSet( cl, helpsetName );
          mainHS = new HelpSet( cl, url );
          mainHB = (DefaultHelpBroker) mainHS.createHelpBroker();
          // F1 anywhere in this window opens the home data-transfer topic.
          mainHB.enableHelpKey( getRootPane(), helpres.getString("home_Datatransfer"), null);
      } catch ( Exception ex ) {
          // Any ordinary failure only prints a message, and the frame still comes up without help.
          System.out.println( "Help Set " + helpsetName + " not found" );
          ex.printStackTrace();
      } catch (ExceptionInInitializerError ex) {
         System.err.println("initialization error:");
         // Prints the cause wrapped in the initializer error instead of the wrapper's own trace.
         ex.getException().printStackTrace();
      }
    }
    public static boolean isWindows() {
        // Decides by the file separator, not the OS name: a backslash means Windows.
        String fileseparator = System.getProperty("file.separator");
        if (fileseparator.equals("\\"))
                    return true;
        return false;
    }

    public static boolean isWindowsNT() {
        String osname;
        if (isWindows()) {
            osname = System.getProperty("os.name");
            // Only these three names match, ignoring case; for example "Windows 98" or "Windows
            // Vista" returns false.
            if (osname.equalsIgnoreCase("Windows NT") ||
                                    osname.equalsIgnoreCase("Windows 2000") ||
                                    osname.equalsIgnoreCase("Windows XP"))
                           return true;
            else
                           return false;
        } else
                  return false;
    }


    private void jbInit() throws Exception {
        JPanel centerpanel = new JPanel(new VerticalFlowLayout(1, 0, 0, false, false));

        ImageIcon  icon = DBAImageResource.getResource(getClass(), "/dttimages/logo16.gif");
        JPanel panel5 = new JPanel();
        this.setIconImage(icon.getImage());
        // Must run before the menu bar is created, since the menu bar enables or disables its Help
        // item based on mainHB.
        initHelpSet();


        menubar = new DataTransferMenuBar();




        //Get each button image
        String imagepath=null;
        // Language choices ENGLISH to CHINA each map to their own image folder, and unknown values
        // fall back to English. This mapping must stay the same as the one in localeChanged.
        switch (LocaleManager.getLanguageChoice()) {
              case LocaleManager.ENGLISH:
                 imagepath = "/dttimages/english/";
                 break;
              case LocaleManager.CHINESE:
                 imagepath = "/dttimages/chinese/";
                 break;
              case LocaleManager.JAPANESE:
                 imagepath = "/dttimages/japanese/";
                 break;
              case LocaleManager.CHINA:
                 imagepath = "/dttimages/prc/";
                 break;
              default:
                 imagepath = "/dttimages/english/";
                 break;
        }
        // Image names are the folder path plus a fixed file name, for example
        // "/dttimages/japanese/" + "import_from_text_in.gif".
        Import_Text_Button = new  SmButton(DBAImageResource.getResource(getClass(),imagepath+"import_from_text_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_text_out.gif"));
        Export_Xml_Button =  new  SmButton(DBAImageResource.getResource(getClass(),imagepath+"export_to_xml_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"export_to_xml_out.gif"));
        Export_Text_Button =  new  SmButton(DBAImageResource.getResource(getClass(),imagepath+"export_to_text_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"export_to_text_out.gif"));
        Import_Xml_Button =  new  SmButton(DBAImageResource.getResource(getClass(),imagepath+"import_from_xml_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_xml_out.gif"));
        Import_ODBC_Button = new  SmButton(DBAImageResource.getResource(getClass(),imagepath+"import_from_odbc_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_odbc_out.gif"));

        this.setTitle(res.getString("Data_transfer_tool"));
        this.setJMenuBar(menubar);

        centerpanel.setBackground(Color.white);

        // Handlers are named by string, so each string must match a public method name here.
        Import_Text_Button.addActionListener(new ReflectionAction(this, "Import_Text_Button_actionPerformed"));
        Export_Xml_Button.addActionListener(new ReflectionAction(this, "Export_Xml_Button_actionPerformed"));
        Export_Text_Button.addActionListener(new ReflectionAction(this, "Export_Text_Button_actionPerformed"));
        Import_Xml_Button.addActionListener(new ReflectionAction(this, "Import_Xml_Button_actionPerformed"));
        Import_ODBC_Button.addActionListener(new ReflectionAction(this, "Import_ODBC_Button_actionPerformed"));


        // Panel order, top to bottom, is all imports then all exports, which is not the order the
        // buttons were created.
        centerpanel.add(Import_Text_Button, null);
        centerpanel.add(Import_Xml_Button, null);
        centerpanel.add(Import_ODBC_Button, null);
        centerpanel.add(Export_Text_Button, null);
        centerpanel.add(Export_Xml_Button, null);

        JPanel panel6 = new JPanel( new BorderLayout() ) ;
        // The left column holds only a fixed image, which does not change with the locale.
        panel6.add( new JLabel(DBAImageResource.getResource(getClass(), "/dttimages/left.gif")), BorderLayout.NORTH );
        panel6.setBackground(Color.white);

        this.getContentPane().setBackground( Color.white ) ;
        this.getContentPane().setLayout( new BorderLayout() ) ;
        this.getContentPane().add( panel6, BorderLayout.WEST ) ;
        this.getContentPane().add(centerpanel, BorderLayout.CENTER);

        JdmConfig config=new JdmConfig();
        // The host name and IP are read from static JdmConfig fields after an instance is created.
        local_address = JdmConfig.localHostName;
        local_ip = JdmConfig.localIpAddress;
        // The config path is trimmed, so stray spaces around the path do not end up in the stored
        // name.
        configfilename = config.filePath("dmconfig.ini").trim();



        // add change locale listener.
        LocaleManager.getLocaleManager().addLocaleChangeListener( this );

    }

     public void localeChanged( LocaleChangeEvent e )
     {
        // A null event falls back to the locale LocaleManager currently holds.
        if ( e != null )
        res = new DBAResourceBundle( "dttproperties.Export.dtt_ExportTextRes", e.getLocale());
        else
        res = new DBAResourceBundle( "dttproperties.Export.dtt_ExportTextRes", LocaleManager.getLocale());

        //Get each button image
        String imagepath=null;
        // The folder follows LocaleManager's language choice, not the event's locale, and must
        // match the mapping in jbInit.
        switch (LocaleManager.getLanguageChoice()) {
              case LocaleManager.ENGLISH:
                 imagepath = "/dttimages/english/";
                 break;
              case LocaleManager.CHINESE:
                 imagepath = "/dttimages/chinese/";
                 break;
              case LocaleManager.JAPANESE:
                 imagepath = "/dttimages/japanese/";
                 break;
              case LocaleManager.CHINA:
                 imagepath = "/dttimages/prc/";
                 break;
              default:
                 imagepath = "/dttimages/english/";
                 break;
        }
        // The same button objects keep their listeners and place in the panel; only their images
        // are replaced.
        Import_Text_Button.resetImageIcon( DBAImageResource.getResource(getClass(),imagepath+"import_from_text_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_text_out.gif"));
        Export_Xml_Button.resetImageIcon( DBAImageResource.getResource(getClass(),imagepath+"export_to_xml_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"export_to_xml_out.gif"));
        Export_Text_Button.resetImageIcon( DBAImageResource.getResource(getClass(),imagepath+"export_to_text_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"export_to_text_out.gif"));
        Import_Xml_Button.resetImageIcon( DBAImageResource.getResource(getClass(),imagepath+"import_from_xml_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_xml_out.gif"));
        Import_ODBC_Button.resetImageIcon( DBAImageResource.getResource(getClass(),imagepath+"import_from_odbc_in.gif"), DBAImageResource.getResource(getClass(),imagepath+"import_from_odbc_out.gif"));
        this.setTitle(res.getString("Data_transfer"));
        // The menu bar also registers itself directly, so its localeChanged can be reached both
        // this way and from LocaleManager.
        menubar.localeChanged(e);
     }

    // Closing the window saves the preferences and exits the application.
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_actionPerformed(null);
        }
    }


    /**
     * Sets the context-help ID on comp and points the Help menu item's help key at the same topic;
     * with no broker it does nothing.
     */
    public void setHelpID(Component comp, String id) {
        if (  mainHB == null )
                return ;

        String helpid = helpres.getString( id );
        try {
                CSH.setHelpIDString( comp, helpid );
                mainHB.enableHelpKey( menubar.Help_Menuitem, helpid, null );
        } catch (Exception e) {
                // Failures print only the message and leave the previous help binding in place.
                System.out.println(e.getMessage());
        }

    }

}
