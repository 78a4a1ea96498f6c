/*
 * Runs a modal dialog that gathers a logical file name, a physical path, a page size and, off
 * Windows, a raw device offset, then appends them as one row to a shared UDFNTableCols model.
 * Every constructor creates the input fields, stores the caller's page size, model and table, and
 * then calls jbInit to build the layout and pack. Key-release handlers on the two name fields
 * re-check whether OK may be pressed and switch the offset field on or off as the path enters or
 * leaves /dev/. On OK the fields are checked for blanks and for clashes with existing rows; only
 * then is a row added, the table notified and the dialog disposed.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigFilePathField;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

public class UDFNDlg extends JDialog
{
  private DbaButton canecel_Button;
  private Component comp;
  private DbaButton helpButton;
  private JLabel jLabel4;
  private CharField logName_TextField;
  private String offset;
  /**
   * Built with Integer.MAX_VALUE and 0; it starts disabled and only setOffsetEnabled turns it on,
   * for /dev/ paths off Windows.
   */
  private IntegerRangeField offset_TextField;
  private DbaButton ok_Button;
  /**
   * Prefilled in jbInit from thisPageSize; its value is read back both as an Integer for
   * validation and as a string for the new row.
   */
  private IntegerRangeField pageSize_TextField;
  private JTable parentTable;
  /**
   * Model owned by the caller: OK scans it for duplicate names and then appends to it, so it must
   * be set before the dialog is shown.
   */
  private UDFNTableCols parentUDFNTableCols;
  private ConfigFilePathField phyName_TextField;
  /**
   * Localized labels and messages from configproperties.NorviRixRes for the current locale;
   * jLabel4 reads it during construction, so it must be initialized first.
   */
  private DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
  /**
   * Page size text from the caller, copied into pageSize_TextField by jbInit.
   */
  private String thisPageSize;

  /**
   * Owned by a MainDlg and always modal. Fields are created before jbInit because jbInit reads and
   * lays them out; any exception is only printed, which can leave the dialog partly built.
   */
  public UDFNDlg(MainDlg dlg, String offset, String pageSize, UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp)
  {
    super(dlg);
    this.logName_TextField = new CharField(32, true);
    this.phyName_TextField = new ConfigFilePathField(false);
    this.pageSize_TextField = new IntegerRangeField(0);
    this.offset_TextField = new IntegerRangeField(2147483647, 0);
    this.ok_Button = new DbaButton();
    this.canecel_Button = new DbaButton();
    this.parentUDFNTableCols = null;
    this.parentTable = null;
    this.helpButton = new DbaButton();
    this.comp = null;
    this.jLabel4 = new JLabel(this.res.getString("Raw_Device_Offset"));
    // Modality makes setVisible(true) block the caller until OK or Cancel disposes the dialog.
    setModal(true);
    try
    {
      this.thisPageSize = pageSize;
      this.offset = offset;
      this.parentUDFNTableCols = paraUDFNTableCols;
      this.parentTable = paraTable;
      this.comp = paracomp;
      // Runs after thisPageSize is assigned, because jbInit copies it into the page size field.
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Same as the first constructor, except that title and modality come from the caller instead of
   * forcing modal.
   */
  public UDFNDlg(MainDlg dlg, String title, boolean modal, String offset, String pageSize, UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp)
  {
    super(dlg, title, modal);
    this.logName_TextField = new CharField(32, true);
    this.phyName_TextField = new ConfigFilePathField(false);
    this.pageSize_TextField = new IntegerRangeField(0);
    this.offset_TextField = new IntegerRangeField(2147483647, 0);
    this.ok_Button = new DbaButton();
    this.canecel_Button = new DbaButton();
    this.parentUDFNTableCols = null;
    this.parentTable = null;
    this.helpButton = new DbaButton();
    this.comp = null;
    this.jLabel4 = new JLabel(this.res.getString("Raw_Device_Offset"));
    try
    {
      this.thisPageSize = pageSize;
      this.offset = offset;
      this.parentUDFNTableCols = paraUDFNTableCols;
      this.parentTable = paraTable;
      this.comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * MainFrame-owned variant; like the MainDlg one, it forces modality.
   */
  public UDFNDlg(MainFrame frame, String offset, String pageSize, UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp)
  {
    super(frame);
    this.logName_TextField = new CharField(32, true);
    this.phyName_TextField = new ConfigFilePathField(false);
    this.pageSize_TextField = new IntegerRangeField(0);
    this.offset_TextField = new IntegerRangeField(2147483647, 0);
    this.ok_Button = new DbaButton();
    this.canecel_Button = new DbaButton();
    this.parentUDFNTableCols = null;
    this.parentTable = null;
    this.helpButton = new DbaButton();
    this.comp = null;
    this.jLabel4 = new JLabel(this.res.getString("Raw_Device_Offset"));
    setModal(true);
    try
    {
      this.thisPageSize = pageSize;
      this.offset = offset;
      this.parentUDFNTableCols = paraUDFNTableCols;
      this.parentTable = paraTable;
      this.comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * MainFrame-owned variant with the title and modality supplied by the caller.
   */
  public UDFNDlg(MainFrame frame, String title, boolean modal, String offset, String pageSize, UDFNTableCols paraUDFNTableCols, JTable paraTable, Component paracomp)
  {
    super(frame, title, modal);
    this.logName_TextField = new CharField(32, true);
    this.phyName_TextField = new ConfigFilePathField(false);
    this.pageSize_TextField = new IntegerRangeField(0);
    this.offset_TextField = new IntegerRangeField(2147483647, 0);
    this.ok_Button = new DbaButton();
    this.canecel_Button = new DbaButton();
    this.parentUDFNTableCols = null;
    this.parentTable = null;
    this.helpButton = new DbaButton();
    this.comp = null;
    this.jLabel4 = new JLabel(this.res.getString("Raw_Device_Offset"));
    try
    {
      this.thisPageSize = pageSize;
      this.offset = offset;
      this.parentUDFNTableCols = paraUDFNTableCols;
      this.parentTable = paraTable;
      this.comp = paracomp;
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Closes the dialog without touching the model, so nothing entered is kept.
   */
  public void canecel_Button_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    dispose();
  }

  /**
   * Registers context help, builds a four-row form above a button bar and sets the starting
   * enabled states. Must run after the constructors have created the fields.
   */
  void jbInit()
    throws Exception
  {
    String helpKey;
    try
    {
      // With no help broker, the Help button is disabled both here and again below.
      if (Preferences.mainHB != null)
      {
        helpKey = Preferences.helpres.getString("jconfigurationtool.userfiles");
        Preferences.mainHB.enableHelpKey(getRootPane(), helpKey, null);
      }
      else
      {
        this.helpButton.setEnabled(false);
      }
    }
    catch (Exception ex)
    {
      System.out.println(new StringBuffer().append("Error Message is : ").append(ex.getMessage()).toString());
      // Returning here skips all of the layout below, so on this path the dialog has no fields or
      // buttons.
      return;
    }
    catch (ExceptionInInitializerError initError)
    {
      System.err.println("initialization error:");
      initError.getException().printStackTrace();
    }
    // Four rows of label and field pairs with 5-pixel gaps: logical name, physical name, page
    // size, offset.
    JPanel panel1 = new JPanel(new GridLayout2(4, 2, 5, 5));
    JLabel jLabel1 = new JLabel(this.res.getString("Logical_File_Name"));
    JLabel jLabel2 = new JLabel(this.res.getString("Physical_File_Name"));
    JLabel jLabel3 = new JLabel(this.res.getString("Page_Size"));
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel1.setPreferredSize(new Dimension(430, 120));
    this.ok_Button.setMnemonic('O');
    this.ok_Button.setText(this.res.getString("Ok"));
    // The handler is named by a string, so renaming ok_Button_actionPerformed would silently break
    // this binding.
    this.ok_Button.addActionListener(new ReflectionAction(this, "ok_Button_actionPerformed"));
    this.ok_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
    this.canecel_Button.setMnemonic('C');
    this.canecel_Button.setText(this.res.getString("Cancel"));
    this.canecel_Button.addActionListener(new ReflectionAction(this, "canecel_Button_actionPerformed"));
    this.canecel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
    this.pageSize_TextField.setValue(this.thisPageSize);
    // Listens on key release, so the field text already includes the key just typed when the
    // handler reads it.
    this.logName_TextField.addKeyListener(new KeyListener()
    {
      public void keyPressed(KeyEvent e)
      {
      }

      public void keyTyped(KeyEvent e)
      {
      }

      public void keyReleased(KeyEvent e)
      {
        UDFNDlg.this.logName_TextField_keyReleased(e);
      }
    });
    this.phyName_TextField.addKeyListener(new KeyListener()
    {
      public void keyPressed(KeyEvent e)
      {
      }

      public void keyTyped(KeyEvent e)
      {
      }

      public void keyReleased(KeyEvent e)
      {
        UDFNDlg.this.phyName_TextField_keyReleased(e);
      }

    });
    this.helpButton.setText(this.res.getString("Help"));
    this.helpButton.setMnemonic('H');
    this.helpButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"));
    if (Preferences.mainHB == null)
      this.helpButton.setEnabled(false);
    else
      this.helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
    panel1.add(jLabel1);
    panel1.add(this.logName_TextField);
    panel1.add(jLabel2);
    panel1.add(this.phyName_TextField);
    this.pageSize_TextField.setPreferredSize(new Dimension(140, 22));
    // Placing the field at West of a BorderLayout keeps its 140x22 preferred size instead of
    // stretching it across the grid cell; the same is done for the offset field.
    JPanel p0 = new JPanel(new BorderLayout());
    p0.add(this.pageSize_TextField, "West");
    panel1.add(jLabel3);
    panel1.add(p0);
    this.offset_TextField.setPreferredSize(new Dimension(140, 22));
    p0 = new JPanel(new BorderLayout());
    p0.add(this.offset_TextField, "West");
    panel1.add(this.jLabel4);
    panel1.add(p0);
    JPanel panel2 = new JPanel();
    panel2.add(this.ok_Button);
    panel2.add(this.canecel_Button);
    panel2.add(this.helpButton);
    getContentPane().add(panel2, "South");
    getContentPane().add(panel1, "Center");
    // Starting state: OK stays off until both names are typed, and the offset stays off until a
    // /dev/ path is entered.
    this.ok_Button.setEnabled(false);
    this.jLabel4.setEnabled(false);
    this.offset_TextField.setEnabled(false);
  }

  /**
   * Every key re-evaluates the OK button; Enter submits directly, and the OK handler still runs
   * its own checks.
   */
  void logName_TextField_keyReleased(KeyEvent e)
  {
    setOkButtonStatus();
    // Enter in the logical name field submits once both names are non-empty.
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (this.phyName_TextField.getText().length() > 0) && (this.logName_TextField.getText().length() > 0))
      ok_Button_actionPerformed(null);
  }

  /**
   * Returns the decimal text of the value, for example 42L gives "42".
   */
  public String longIntToString(long inputLong)
  {
    Long objectLong = new Long(inputLong);
    String s;
    s = objectLong.toString().trim();
    return s;
  }

  /**
   * Checks run in a fixed order: logical name, then physical name, then page size, then
   * duplicates. The first failure shows a message, moves focus or returns, and leaves the dialog
   * open with nothing added.
   */
  public void ok_Button_actionPerformed(ActionEvent e)
  {
    Integer objI = this.pageSize_TextField.getValue();
    String objIStr;
    // A null page size becomes "", so the empty check below catches it.
    if (objI != null)
      objIStr = objI.toString();
    else
      objIStr = "";
    if ((this.logName_TextField.getText().length() == 0) || (this.phyName_TextField.getText().length() == 0))
    {
      if (this.logName_TextField.getText().length() == 0)
      {
        GuiUt.showInformationDlg(this, this.res.getString("Please_enter_the_logical_file_name!"));
        this.logName_TextField.requestFocus();
      }
      else
      {
        GuiUt.showInformationDlg(this, this.res.getString("Please_enter_the_physical_file_name!"));
        this.phyName_TextField.requestFocus();
      }
    }
    else if (objIStr.length() == 0)
    {
      GuiUt.showInformationDlg(this, this.res.getString("Please_enter_the_page_size!"));
      this.pageSize_TextField.requestFocus();
    }
    else
    {
      // Logical and physical names are each checked separately against every row, with an exact,
      // case-sensitive match. Model values come back trimmed but the field text does not, so "
      // LOG1" does not match an existing "LOG1".
      for (int i = 0; i < this.parentUDFNTableCols.getRowCount(); ++i)
      {
        String log = this.parentUDFNTableCols.getValueAt(i, 0).toString();
        String phy = this.parentUDFNTableCols.getValueAt(i, 1).toString();
        if (log.equals(this.logName_TextField.getText()))
        {
          GuiUt.showErrorDlg(this, this.res.getString("user_defined_logical_filename"), null);
          return;
        }
      
        if (phy.equals(this.phyName_TextField.getText()))
        {
          GuiUt.showErrorDlg(this, this.res.getString("user_defined_physical_filename"), null);
          return;
        }   
      }

      UDFNRowInfo newRow = null;
      // On Windows the offset is always stored as "". Elsewhere an empty offset field also gives
      // "", and otherwise its integer text, for example "0".
      if (GuiUt.isWindows())
        newRow = new UDFNRowInfo(this.logName_TextField.getText(), this.phyName_TextField.getText(), "", this.pageSize_TextField.getStringValue());
      else
      {
        Integer offsetValue = this.offset_TextField.getValue();
        newRow = new UDFNRowInfo(this.logName_TextField.getText(), this.phyName_TextField.getText(), offsetValue == null ? "" : offsetValue.toString(), this.pageSize_TextField.getStringValue());
      }
      this.parentUDFNTableCols.addValue(newRow);
      // A full table-changed event tells any JTable on this model to reload, so the new row
      // appears.
      this.parentUDFNTableCols.fireTableChanged(new TableModelEvent(this.parentUDFNTableCols));
      setVisible(false);
      dispose();
    }
  }

  /**
   * Lower-cases and trims the path only to test for /dev/; the stored path keeps the user's text.
   */
  void phyName_TextField_keyReleased(KeyEvent e)
  {
    String ss = this.phyName_TextField.getText().trim();
    ss = ss.toLowerCase();
    // A raw device offset only applies to /dev/ paths outside Windows
    if (!GuiUt.isWindows() && (this.offset_TextField.isEnabled() != ss.startsWith("/dev/")))
      setOffsetEnabled(ss.startsWith("/dev/"));
    setOkButtonStatus();
    // Enter needs only a non-empty physical name here; the OK handler then checks the logical name
    // and page size.
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (this.phyName_TextField.getText().length() > 0))
      ok_Button_actionPerformed(null);
  }

  /**
   * Forwards every window event to JDialog first, so normal closing still works.
   */
  public void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Focus lands on the logical name once the dialog appears.
    if (e.getID() == WindowEvent.WINDOW_OPENED)
      this.logName_TextField.requestFocus();
  }

  public void setObject(String titleString)
  {
    setTitle(titleString);
  }

  /**
   * Enabling sets the offset to "0", and disabling clears it to "", so a non-/dev/ path never
   * keeps a stale offset.
   */
  private void setOffsetEnabled(boolean flag)
  {
    this.jLabel4.setEnabled(flag);
    this.offset_TextField.setEnabled(flag);
    this.offset_TextField.setValue(flag ? "0" : "");
  }

  /**
   * OK is enabled only when both names are non-empty, and, off Windows for a /dev/ path, the
   * offset is also non-empty. For example, "/dev/sdb" with a blank offset keeps OK disabled.
   */
  private void setOkButtonStatus()
  {
    if ((this.phyName_TextField.isEmpty()) || (this.logName_TextField.isEmpty()))
    {
      this.ok_Button.setEnabled(false);
    }
    else
    {
      if (GuiUt.isWindows())
      {
        this.ok_Button.setEnabled(true);
      }
      else
      {
        String ss = this.phyName_TextField.getText().trim();
        ss = ss.toLowerCase();
        if (ss.startsWith("/dev/"))
          this.ok_Button.setEnabled(!this.offset_TextField.isEmpty());
        else
          this.ok_Button.setEnabled(true);
      }
    }
  }

  /**
   * Parses decimal text, for example "123" gives 123; non-numeric or null text makes the Long
   * constructor throw NumberFormatException.
   */
  public long stringToLongInt(String inputStr)
  {
    Long objectLong = new Long(inputStr);
    long lint;
    lint = objectLong.longValue();
    return lint;
  }
}
