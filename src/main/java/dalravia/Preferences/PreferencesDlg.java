/*
 * Modal dialog for editing the user preferences held in the shared PreferencesXml store, reached
 * through DbFrame.frame.px. When the dialog is built, jbInit copies the stored values into two
 * check-box tabs and two numeric fields, and snapshots the boolean flags in the orig_* fields. On
 * OK both numbers are validated first, then the numbers and any changed flags are written into the
 * store, and side effects run only for settings that changed. Finally the store is saved to its
 * file. Cancel only closes the dialog.
 */
package dalravia.Preferences;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.LocaleComboBox;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleDisplayObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PreferencesDlg extends JDialog {
  private JCheckBox AutoRefresh_Checkbox;
  private IntegerRangeField AutoRefresh_Time;
  private LocaleComboBox Language_JComboBox;
  private IntegerRangeField Num_Record;
  private JCheckBox Show_SQL_Script;
  private JCheckBox Show_System_Table;
  private LocaleDisplayObject ldo;
  /**
   * Snapshots taken in jbInit. OK compares each checkbox with its snapshot, so only flags the user
   * actually flipped are written back or trigger refreshes.
   */
  private boolean orig_autorefresh;
  private boolean orig_show_sql_script;
  private boolean orig_show_system_table;
  private boolean orig_view_all_permission;
  /**
   * Read from DbFrame.frame as soon as the instance is created, before any constructor body runs,
   * so the main frame must already exist when this dialog is constructed.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  public PreferencesDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    ldo = new LocaleDisplayObject();
    Language_JComboBox = ldo.getLocaleComboBox();
    Show_System_Table = new JCheckBox();
    Show_SQL_Script = new JCheckBox();
    AutoRefresh_Checkbox = new JCheckBox();
    // Both fields are checked in OK through getValue, which returns null for text the field
    // rejects.
    AutoRefresh_Time = new IntegerRangeField(Integer.MAX_VALUE, 1);
    Num_Record = new IntegerRangeField(5000, 1);
    // A failure while building the layout is only printed. The dialog object is still returned,
    // possibly only partly laid out.
    try {
      setTitle(res.getString("User_preference"));
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same setup as the three-argument constructor, except that modality is set after super instead
   * of passed to it. The title always comes from the resource bundle.
   */
  public PreferencesDlg(Frame frame) {
    super(frame);
    ldo = new LocaleDisplayObject();
    Language_JComboBox = ldo.getLocaleComboBox();
    Show_System_Table = new JCheckBox();
    Show_SQL_Script = new JCheckBox();
    AutoRefresh_Checkbox = new JCheckBox();
    AutoRefresh_Time = new IntegerRangeField(Integer.MAX_VALUE, 1);
    Num_Record = new IntegerRangeField(5000, 1);
    this.setModal(true);
    try {
      setTitle(res.getString("User_preference"));
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Nothing is written to the store, so every preference keeps the value it had before the dialog
   * opened.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /**
   * Called by name through a ReflectionAction built in jbInit, so renaming this method breaks the
   * OK button silently.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    Integer num_record = Num_Record.getValue();
    // Both numbers are checked before anything is written, so a rejected entry shows an error,
    // leaves the store untouched and keeps the dialog open.
    if (num_record==null) {
      GuiUt.showErrorDlg(DbFrame.frame, GuiUt.mapStringForProperty(res.getString("Invalid_number_of_record"), Num_Record.getStringValue(), false), null);
      return;
    } 
    Integer autorefresh_time = AutoRefresh_Time.getValue();
    if (autorefresh_time==null) {
      GuiUt.showErrorDlg(DbFrame.frame, GuiUt.mapStringForProperty(res.getString("Invalid_auto_refresh_time"), AutoRefresh_Time.getStringValue(), false), null);
      return;
    }

    // Unlike the flags, the two numbers are written on every OK, whether or not they changed.
    DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH_TIME, Integer.toString(autorefresh_time.intValue()));
    DbFrame.frame.px.updateVariables(PreferencesXml.NUM_RECORD, Integer.toString(num_record.intValue()));

    boolean isSelected = AutoRefresh_Checkbox.isSelected();
    if (isSelected != orig_autorefresh) {
      String s = (isSelected) ? "true" : "false";
      DbFrame.frame.px.updateVariables(PreferencesXml.AUTO_REFRESH, s);
    } 

    isSelected = Show_System_Table.isSelected();
    if (isSelected != orig_show_system_table) {
      String s = (isSelected) ? "true" : "false";
      DbFrame.frame.px.updateVariables(PreferencesXml.SHOW_SYSTEM_TABLE, s);
      // The table and view trees are rebuilt only when the system-table flag flips, so their
      // listings follow the new setting immediately.
      DbFrame.frame.treePanel.refreshTableTree();
      DbFrame.frame.treePanel.refreshViewTree();
    } 

    isSelected = Show_SQL_Script.isSelected();
    if (isSelected != orig_show_sql_script) {
      String s = (isSelected) ? "true" : "false";
      DbFrame.frame.px.updateVariables(PreferencesXml.SHOW_SQL_SCRIPT, s);
    }

    short new_language = Language_JComboBox.getSelectedLanguageChoice();
    // Compared with the LocaleManager's current choice, so the wait cursor and the locale
    // broadcast happen only when the selection really differs.
    if (new_language != LocaleManager.getLanguageChoice()) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      LocaleChangeEvent lce = null;
      // language choice index -> locale
      switch (new_language) {
        case 0:
          lce = new LocaleChangeEvent(this, Locale.US);
          break;
        case 1:
          lce = new LocaleChangeEvent(this, Locale.TAIWAN);
          break;
        case 2:
          lce = new LocaleChangeEvent(this, Locale.JAPAN);
          break;
        case 3:
          lce = new LocaleChangeEvent(this, Locale.CHINA);
          break;
      }
      // The event goes to the LocaleManager first. Then the index is stored in the preferences so
      // the save below persists it.
      LocaleManager.getLocaleManager().localeChanged(lce);
      PreferencesXml px = DbFrame.frame.px;
      px.setLanguageChoice(new_language);
      // The tree panel's tree is sent the same event only while isConnect is set.
      if (DbFrame.frame.isConnect) {
        DbFrame.frame.treePanel.tree.localeChanged(lce);
      }
      setCursor(Cursor.getDefaultCursor());
    } 
    // Writes the whole store, including frame size, divider and position taken from DbFrame.frame
    // at this moment, to the config file.
    DbFrame.frame.px.save();
    setVisible(false);
    dispose();
  }

  /**
   * Builds a General tab (language, auto-refresh flag and time) and a Table tab (system-table and
   * SQL-script flags, record count), with a row of OK, Cancel and Help buttons below.
   */
  private void jbInit() throws Exception {
    JTabbedPane tabbedpane1 = new JTabbedPane();
    HelpButton Help_Button = new HelpButton();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel12 = new JPanel();
    // The snapshots must be taken here, before the checkboxes are set from them at the end,
    // because OK compares against these exact values.
    orig_show_system_table = DbFrame.frame.px.getShowSystemTable();
    orig_show_sql_script = DbFrame.frame.px.getShowSqlScript();
    orig_autorefresh = DbFrame.frame.px.getAutoRefresh();
    Show_System_Table.setPreferredSize(new Dimension(129, 20));
    Show_System_Table.setText(res.getString("Show_system_table"));
    Show_SQL_Script.setText(res.getString("Show_SQL_script"));
    AutoRefresh_Checkbox.setPreferredSize(new Dimension(213, 20));
    AutoRefresh_Checkbox.setText(res.getString("Auto_Refresh"));
    Language_JComboBox.setPreferredSize(new Dimension(128, 20));
    jPanel7.setLayout(new VerticalFlowLayout());
    jPanel8.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    jPanel8.setLayout(new GridLayout());
    jLabel1.setText(res.getString("Language_Choice"));
    jPanel9.setLayout(new VerticalFlowLayout());
    jPanel10.setLayout(new GridLayout(1, 3, 5, 5));
    jLabel2.setText(res.getString("Auto_Refresh_Time"));
    jLabel4.setText(res.getString("Seconds"));
    AutoRefresh_Time.setPreferredSize(new Dimension(110, 20));
    AutoRefresh_Time.setValue(DbFrame.frame.px.getAutoRefreshTime());
    jPanel3.setLayout(new VerticalFlowLayout());
    jPanel11.setLayout(new GridLayout(1, 2, 5, 5));
    jLabel5.setText(res.getString("Retrieved_Records"));
    Num_Record.setValue(DbFrame.frame.px.getNumRecord());
    DbaButton OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
                     DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
                     new ReflectionAction(this, "OK_Button_actionPerformed"));
    DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
                         DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
                         new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    jPanel9.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    tabbedpane1.add(jPanel7, res.getString("General"));
    tabbedpane1.add(jPanel3, res.getString("Table"));
    jPanel7.add(jPanel8, null);
    jPanel7.add(jPanel9, null);
    jPanel8.add(jLabel1, null);
    jPanel8.add(Language_JComboBox, null);
    jPanel9.add(AutoRefresh_Checkbox, null);
    jPanel9.add(jPanel10, null);
    jPanel10.add(jLabel2, null);
    jPanel10.add(AutoRefresh_Time, null);
    jPanel10.add(jLabel4, null);
    jPanel3.add(Show_System_Table, null);
    jPanel3.add(Show_SQL_Script, null);
    jPanel3.add(jPanel11, null);
    jPanel11.add(jLabel5, null);
    jPanel11.add(Num_Record, null);
    jPanel12.add(OK_Button, null);
    jPanel12.add(Cancel_Button, null);
    jPanel12.add(Help_Button, null);
    jPanel6.setLayout(new XYLayout());
    // Absolute placement. The tabs fill a 400 by 270 area at the top, and the button row takes the
    // 30-pixel strip starting at y 270, for a 400 by 300 content area.
    jPanel6.add(tabbedpane1, new XYConstraints(0, 0, 400, 270));
    jPanel6.add(jPanel12, new XYConstraints(0, 270, 400, 30));
    getContentPane().add(jPanel6);
    // Initial checkbox states come from the snapshots, so the dialog opens showing what is stored.
    Show_System_Table.setSelected(orig_show_system_table);
    Show_SQL_Script.setSelected(orig_show_sql_script);
    AutoRefresh_Checkbox.setSelected(orig_autorefresh);
    DbFrame.frame.enableDialogHelp(this.getRootPane(), Help_Button, "preference", null);
  }
}
