package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.EmptyPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * AboutBox is a dialog which shows information about one of the tools.
 */
public class AboutBox extends JDialog
{
  /**
   * Appended after the product name in the label jbInit builds for each known tool code.
   */
  private String DM_VERSION = "5.0";
  private DbaButton OK_Button;
  /**
   * Shown verbatim in the build-date label only when builddate1 cannot be parsed.
   */
  private String builddate = "September 26, 2007";
  /**
   * Parsed with the pattern MM/dd/yyyy and then reformatted in the locale's long date style.
   */
  private String builddate1 = "9/26/2007";
  private DBAResourceBundle res = new
      DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
  /**
   * Selects the case in jbInit's switch; a code outside the five handled values leaves the title,
   * image and product label empty.
   */
  private int tool = 0;

  /**
   * jbInit finishes by calling setTitle with the tool's own title, so the title given here is
   * replaced, and is set to null for an unknown tool code.
   */
  public AboutBox(Frame parent, String title, boolean modal, int tool)
  {
    super(parent, title, modal);
    // The action receives the handler's name as a string, so renaming OK_Button_actionPerformed
    // must be matched here.
    this.OK_Button = new DbaButton(new Dimension(180, 24),
                                   res.getString("OK"), 'O',
                                   DBAImageResource.getResource(this.getClass(),
        "/dbautimages/ok.gif"),
                                   new ReflectionAction(this,
        "OK_Button_actionPerformed")
        );
    this.tool = tool;

    // Enables window events on this dialog so processWindowEvent receives them even with no window
    // listeners added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // A failure inside jbInit is only printed; the dialog is still packed and returned with
      // whatever components were added before the failure.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    pack();
    setResizable(false);
  }

  /**
   * Always modal; there is no title argument because jbInit supplies the title from the tool code.
   */
  public AboutBox(Frame parent, int tool)
  {
    super(parent);

    this.OK_Button = new DbaButton(new Dimension(180, 24),
                                   res.getString("OK"), 'O',
                                   DBAImageResource.getResource(this.getClass(),
        "/dbautimages/ok.gif"),
                                   new ReflectionAction(this,
        "OK_Button_actionPerformed")
        );
    this.tool = tool;

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.setModal(true);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    pack();
    setResizable(false);
  }

  /**
   * The Integer is unboxed, so passing null throws a NullPointerException.
   */
  public AboutBox(Frame parent, Integer tool)
  {
    this(parent, tool.intValue());
  }

  /**
   * Opens the web site matching the language choice: CHINESE gets the first site, ENGLISH and
   * CHINA the second, anything else the third. Keep in step with the button text set in jbInit.
   */
  public void Home_Button_actionPerformed(ActionEvent e)
  {
    if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
    {
      WebBrowser.displayURL(this, "http://www.product-tw.example");
    }
    else if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH
             || LocaleManager.getLanguageChoice() == LocaleManager.CHINA)
    {
      WebBrowser.displayURL(this, "http://www.product.example");
    }
    else
    {
      WebBrowser.displayURL(this, "http://www.product-jp.example");
    }
  }

  /**
   * Disposes the dialog, which also ends a modal show call that is waiting on it.
   */
  public void OK_Button_actionPerformed(ActionEvent e)
  {
    this.dispose();
  }

  /**
   * Builds all components from the tool code and locale; it must run after OK_Button is created,
   * because the button is added to the layout here.
   */
  private void jbInit() throws Exception
  {
    String title = null;
    ImageIcon image = null;
    JLabel label4 = new JLabel();

    // Example: tool 3 gives the label "Data Transfer Tool " plus DM_VERSION, the matching title
    // and the data transfer image.
    switch (this.tool)
    {
      case ZenveDexDef.ABOUTBOX_JDBATOOL: //About JDBATool
        label4.setText("JDBATool " + DM_VERSION);
        title = new String("About JDBATool");
        image = DBAImageResource.getResource(this.getClass(),
            "/dbautimages/JDBATool_about.jpg");
        break;

      case ZenveDexDef.ABOUTBOX_JSERVERMANAGER: //About JServerManager
        label4.setText("JServer Manager " + DM_VERSION);
        title = new String("About JServer Manager");
        image = DBAImageResource.getResource(this.getClass(),
            "/dbautimages/JServer_Manager_about.jpg");
        break;

      case ZenveDexDef.ABOUTBOX_JCONFIGURATIONTOOL: //About JConfigurationTool
        label4.setText("JConfiguration Tool " + DM_VERSION);
        title = new String("About JConfiguration Tool");
        image = DBAImageResource.getResource(this.getClass(),
            "/dbautimages/JConfiguration_Tool_about.jpg");
        break;

      case ZenveDexDef.ABOUTBOX_DATATRANSFERTOOL:
        label4.setText("Data Transfer Tool " + DM_VERSION);
        title = new String("About Data Transfer Tool");
        image = DBAImageResource.getResource(this.getClass(),
            "/dbautimages/Data_Transfer_Tool_about.jpg");
        break;

      case ZenveDexDef.ABOUTBOX_DATABASEMONITOR:
        label4.setText("Data Monitor " + DM_VERSION);
        title = new String("About Data Monitor");
        image = DBAImageResource.getResource(this.getClass(),
            "/dbautimages/Database_Monitor_about.jpg");
        break;

      default:
        break;
    }

    DbaButton Home_Button = new DbaButton(new Dimension(180, 24), true);
    Home_Button.setMnemonic('D');
    // Uses the same three-way language test as Home_Button_actionPerformed, so the shown text
    // matches the site that gets opened.
    if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE)
    {
      Home_Button.setText("www.product-tw.example");
    }
    else if (LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH
             || LocaleManager.getLanguageChoice() == LocaleManager.CHINA)
    {
      Home_Button.setText("www.product.example");
    }
    else
    {
      Home_Button.setText("www.product-jp.example");
    }
    Home_Button.addActionListener(new ReflectionAction(this,
                                                       "Home_Button_actionPerformed")
                                  );
    Home_Button.setIcon(DBAImageResource.getResource(this.getClass(),
        "/dbautimages/home.gif"));

    JPanel panel1 = new JPanel(new BorderLayout());
    JPanel panel2 = new JPanel(new VerticalFlowLayout(2,
        7, 5
        , false, false));
    JPanel panel3 = new JPanel(new VerticalFlowLayout(2,
        7, 5
        , true, false));
    JPanel panel4 = new JPanel(new VerticalFlowLayout(2,
        7, 5
        , true, false));
    JPanel panel5 = new JPanel(new BorderLayout());
    JPanel panel6 = new JPanel(new BorderLayout());

    panel2.add(OK_Button);
    panel2.add(Home_Button);
    panel2.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

    JLabel label1 = new JLabel(res.getString("Copyright_c_1995_2001"));
    JLabel label2 = new JLabel(res.getString("All_Rights_Reserved"));
    JLabel label3 = null;
    // Shows the running JVM, for example its name followed by its version in parentheses, both
    // read from standard system properties.
    JLabel label6 = new JLabel(System.getProperty("java.vm.name")
                               + " ("
                               + System.getProperty("java.vm.version")
                               + ")");
    // Package.getPackage gives null when no class of the package has been loaded through the
    // caller's loader, and getImplementationVersion gives null when the manifest has no version,
    // so s may end up null and both branches below test for that.
    String s = "";
    try
    {
      Package pkg = Package.getPackage("zenvedex");
      if (pkg != null)
    	  s = pkg.getImplementationVersion();
      SimpleDateFormat df = new java.text.SimpleDateFormat("MM/dd/yyyy");
      java.util.Date bdate = df.parse(builddate1);
      // With a version present, it follows the formatted date after two spaces; otherwise only the
      // date is shown.
      if (s != null)
      {
        label3 = new JLabel(res.getString("Build_date") + " " +
                            DateFormat.getDateInstance(DateFormat.LONG
            , LocaleManager.getLocale()).format(bdate) + "  " + s);
      }
      else
      {
        label3 = new JLabel(res.getString("Build_date") + " " +
                            DateFormat.getDateInstance(DateFormat.LONG
            , LocaleManager.getLocale()).format(bdate));
      }
    }
    catch (ParseException pe)
    {
      System.out.println(pe.getMessage());
      if (s != null)
      {
        label3 = new JLabel(res.getString("Build_date") + " " + builddate + " " +
                            s);
      }
      else
      {
        label3 = new JLabel(res.getString("Build_date") + " " + builddate);
      }
    }

    JLabel label5 = new JLabel(res.getString("Technical_Support"));

    label1.setHorizontalAlignment(SwingConstants.LEFT);
    label2.setHorizontalAlignment(SwingConstants.LEFT);
    label3.setHorizontalAlignment(SwingConstants.LEFT);
    label5.setHorizontalAlignment(SwingConstants.LEFT);

    panel4.add(label4);
    panel4.add(label1);
    panel3.add(label2);
    panel3.add(label3);
    panel3.add(label6);
    // Fixed 100 by 10 spacer that separates the version lines from the support line.
    panel3.add(new EmptyPanel(new Dimension(100, 10)));
    panel3.add(label5);
    panel5.add(panel4, BorderLayout.NORTH);
    panel5.add(panel6, BorderLayout.CENTER);
    panel6.add(panel2, BorderLayout.EAST);
    panel6.add(panel3, BorderLayout.CENTER);

    // For an unknown tool code the image is null, so this label shows no picture.
    panel1.add(new JLabel(image), BorderLayout.NORTH);
    panel1.add(panel5, BorderLayout.CENTER);

    setTitle(title);
    getContentPane().add(panel1);
  }

  /**
   * Calls super first so the normal dialog handling runs; it then focuses OK once the window has
   * opened and disposes the dialog on a close request.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_OPENED)
    {
      OK_Button.requestFocus();
    }
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      this.dispose();
    }
  }

}
