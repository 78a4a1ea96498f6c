package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

/**
 * Tabbed settings editor: each tab is a DbaPanel built from the shared help resource, and the
 * class reacts to locale changes through LocaleChangeListener.
 */
public class DetailInfo
    extends JTabbedPane implements LocaleChangeListener {

  private JLabel NumberOfUserBLOBFilePagesLabel;
  private GroupBox aboutMailGroupBox;
  String_array after_dbBkdir_string_array;
  String_array after_dbBkodr_string_array;
  public AllSectionInfo allSectionInfo;
  private GroupBox asynchronousTableReplicationGroupBox;
  private DbaPanel backupPane;
  public DbaButton bkMoreButton;
  private GroupBox cacheGroupBox;
  private JPanel cacheGroupPanel;
  /**
   * Static, so every DetailInfo shares one value; each constructor call overwrites it with its own
   * comp argument, and the last one built wins.
   */
  public static Component comp = null;
  private DbaPanel connectionPane;
  private GroupBox createDatabaseSettingGroupBox;
  private DbaPanel createPane;
  private DbaPanel dataManipulationPane;
  private GroupBox databaseReplicationGroupBox;
  private GroupBox dateTimeFormatGroupBox;
  private JCheckBox dbAtcmtCheckBox;
  private JCheckBox dbAtrmdCheckBox;
  private JLabel dbBbfilLabel;
  public ConfigFilePathField dbBbfilTextField;
  private JLabel dbBfrszLabel;
  private IntegerRangeField dbBfrszTextField;
  private JCheckBox dbBkcmpCheckBox;
  private JLabel dbBkdirLabel;
  public CharField dbBkdirTextField;
  /**
   * Starts null in the constructor and stays null until other code fills it in, so readers must
   * handle null.
   */
  String_array dbBkdir_string_array;
  private GroupBox dbBkfomGroupBox;
  public JRadioButton dbBkfomRadioButton1;
  public JRadioButton dbBkfomRadioButton2;
  public JRadioButton dbBkfomRadioButton3;
  private JLabel dbBkfrmLabel;
  public CharField dbBkfrmTextField;
  private JLabel dbBkfulLabel;
  public JRadioButton dbBkfulRadioButton1;
  public JRadioButton dbBkfulRadioButton2;
  private IntegerRangeField dbBkfulTextField;
  public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject;
  private JLabel dbBkitvLabel;
  private JLabel dbBkodrLabel;
  public CharField dbBkodrTextField;
  /**
   * Like dbBkdir_string_array, starts null and has an "after_" partner that is also null at
   * construction.
   */
  String_array dbBkodr_string_array;
  private JCheckBox dbBkrtsCheckBox;
  private JCheckBox dbBksvrCheckBox;
  public ConfigDateTimeObject dbBktimConfigDateTimeObject;
  private JLabel dbBktimLabel;
  private JCheckBox dbBkzipCheckBox;
  private GroupBox dbBmodeGroupBox;
  public JRadioButton dbBmodeRadioButton1;
  public JRadioButton dbBmodeRadioButton2;
  public JRadioButton dbBmodeRadioButton3;
  private GroupBox dbBrowsGroupBox;
  public JRadioButton dbBrowsRadioButton1;
  public JRadioButton dbBrowsRadioButton2;
  private GroupBox dbCbmodGroupBox;
  public JRadioButton dbCbmodRadioButton1;
  public JRadioButton dbCbmodRadioButton2;
  public JRadioButton dbCbmodRadioButton3;
  private GroupBox dbCtblmGroupBox;
  public JRadioButton dbCtblmRadioButton1;
  public JRadioButton dbCtblmRadioButton2;
  private JLabel dbCtimoLabel;
  private IntegerRangeField dbCtimoTextField;
  public JComboBox dbDaifmComboBox;
  private JLabel dbDaifmLabel;
  public JComboBox dbDaofmComboBox;
  private JLabel dbDaofmLabel;
  private JLabel dbDbdirLabel;
  public ConfigFilePathField dbDbdirTextField;
  private JLabel dbDbfilLabel;
  public ConfigFilePathField dbDbfilTextField;
  private JCheckBox dbDifcoCheckBox;
  private JLabel dbDtcltLabel;
  private IntegerRangeField dbDtcltTextField;
  JLabel dbErmrcLabel;
  /**
   * Set false in the constructor before jbInit runs, so layout code sees the flag cleared unless
   * it sets it itself.
   */
  boolean dbErmrvExist;
  CharField dbErmrvTextField;
  boolean dbErmsvExist;
  JLabel dbErmsvLabel;
  CharField dbErmsvTextField;
  private JLabel dbEtrptLabel;
  private IntegerRangeField dbEtrptTextField;
  private JLabel dbExtnpLabel;
  private IntegerRangeField dbExtnpTextField;
  public ConfigDateTimeObject dbFbktmConfigDateTimeObject;
  private JLabel dbFbktmLabel;
  public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject;
  private JLabel dbFbktvLabel;
  private JCheckBox dbFltdbCheckBox;
  JLabel dbFoSubLabel;
  private JLabel dbFodirLabel;
  public ConfigFilePathField dbFodirTextField;
  private JCheckBox dbForcsCheckBox;
  private GroupBox dbForuxGroupBox;
  public JRadioButton dbForuxRadioButton1;
  public JRadioButton dbForuxRadioButton2;
  public JRadioButton dbFosubRadioButton1;
  public JRadioButton dbFosubRadioButton2;
  private IntegerRangeField dbFosubTextField;
  private GroupBox dbFotypGroupBox;
  public JRadioButton dbFotypRadioButton1;

  // Creates every pane and control of the settings tabs, then lays them out and loads the current values.
  public DetailInfo(Component comp, String behavior) {
    // Read once per instance from the JVM, so path strings built here use the host's separator.
    fileseparator = System.getProperty("file.separator");
    // Every pane gets Preferences.helpres plus its own key, so Preferences.helpres must be set
    // before any DetailInfo is built.
    ddbPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.ddb");
    replicationPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.replication");
    connectionPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.connection");
    systemPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.system");
    storagePane = new DbaPanel(Preferences.helpres, "jconfigurationtool.storage1");
    ericPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.storage2");
    backupPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.backup");
    otherPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.userfiles");
    sqlPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.sql");
    createPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.create");
    groupCommitPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.groupcommit");
    dmserverPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.dmserver");
    dataManipulationPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.datamanipulation");
    startPane = new DbaPanel(Preferences.helpres, "jconfigurationtool.start");
    // The log-system tab is the only one built as NewLogSystemPanel rather than a plain DbaPanel.
    logSystemPane = new NewLogSystemPanel(Preferences.helpres, "jconfigurationtool.logSystem");
    dbLtimoGroupBox = new GroupBox();
    dbErmrvExist = false;
    dbErmsvExist = false;
    dbLtimoRadioButton1 = new JRadioButton();
    dbLtimoRadioButton2 = new JRadioButton();
    dbLtimoRadioButton3 = new JRadioButton();
    // Numeric fields use IntegerRangeField so range limits are enforced by the field rather than
    // at save time; changing these constants changes what users may enter.
    dbLtimoTextField = new IntegerRangeField(65535, 1);
    dbCtimoLabel = new JLabel();
    dbCtimoTextField = new IntegerRangeField(Integer.MAX_VALUE, 5);
    dbDtcltLabel = new JLabel();
    dbDtcltTextField = new IntegerRangeField(Integer.MAX_VALUE, 5);
    rpClearCheckBox = new JCheckBox();
    rpPrimyLabel = new JLabel();
    rpPrimyTextField = new CharField(255, true);
    rpPtnumLabel = new JLabel();
    rpPtnumTextField = new IntegerRangeField(65535, 1025);
    rpRetryLabel = new JLabel();
    rpRetryTextField = new IntegerRangeField(Integer.MAX_VALUE, 0);
    dbAtrmdCheckBox = new JCheckBox();
    rpSladrLabel = new JLabel();
    rpSladrTextField = new CharField(200, true);
    rpLgdirLabel = new JLabel();
    rpLgdirTextField = new ConfigFilePathField(true);
    rpItervLabel = new JLabel();
    rpBtimeLabel = new JLabel();
    // rpIterv, dbBkitv and dbFbktv share the same constructor arguments, while ddGtitv passes
    // different third and fourth arguments, so edit each one on purpose rather than by copy.
    rpItervConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    rpBtimeConfigDateTimeObject = new ConfigDateTimeObject();
    dbLetptLabel = new JLabel();
    dbLetptTextField = new IntegerRangeField(32767, 3);
    dbLetrpLabel = new JLabel();
    dbLetrpTextField = new IntegerRangeField(32767, 3);
    // Some labels get their text from res at construction; most are created empty, so their text
    // must be set later, before they are shown.
    dbNbufsLabel = new JLabel(res.getString("Numbers_of_Data_Buffer_(pages)"));
    dbIfmemLabel = new JLabel(res.getString("IVF_memory_resource"));
    dbNjnlbLabel = new JLabel(res.getString("Numbers_of_Journal_Buffer_(pages)"));
    dbNjnlbTextField = new IntegerRangeField(0);
    dbTurboCheckBox = new JCheckBox();
    dbScaszLabel = new JLabel(res.getString("Size_of_System_Control_Area_(pages)"));
    dbScaszTextField = new IntegerRangeField(0);
    dbDaifmLabel = new JLabel();
    dbDaifmComboBox = new JComboBox<>();
    dbDaofmLabel = new JLabel();
    dbDaofmComboBox = new JComboBox<>();
    dbTmifmLabel = new JLabel();
    dbTmifmComboBox = new JComboBox<>();
    dbTmofmLabel = new JLabel();
    dbTmofmComboBox = new JComboBox<>();
    dbDbfilLabel = new JLabel();
    dbDbfilTextField = new ConfigFilePathField(false);
    dbBbfilLabel = new JLabel();
    dbBbfilTextField = new ConfigFilePathField(false);
    dbJnfilLabel = new JLabel();
    dbJnlszLabel = new JLabel();
    dbJnlszTextField = new IntegerRangeField(0);
    dbTpfilLabel = new JLabel();
    dbUsrfoCheckBox = new JCheckBox();
    dbFodirLabel = new JLabel();
    dbFodirTextField = new ConfigFilePathField(true);
    dbUsrbbLabel = new JLabel();
    dbUsrbbTextField1 = new CharField(255, true);
    NumberOfUserBLOBFilePagesLabel = new JLabel();
    dbUsrbbTextField2 = new IntegerRangeField(1);
    dbUsrdbLabel = new JLabel();
    dbUsrdbTextField1 = new CharField(255, true);
    numberOfUserDataFilePagesLabel = new JLabel();
    dbUsrdbTextField2 = new IntegerRangeField(0);
    dbBkdirLabel = new JLabel();
    dbBkdirTextField = new CharField(1020, true);
    // ReflectionAction looks up the handler by name, so renaming bkMoreButton_actionPerformed
    // without updating this string breaks the button only at run time.
    bkMoreButton = new DbaButton(res.getString("Edit"), 'I',
        new ReflectionAction(this, "bkMoreButton_actionPerformed"));
    // Same reflective binding as bkMoreButton; odrMoreButton_actionPerformed must keep this exact
    // name.
    odrMoreButton = new DbaButton(res.getString("Edit"), 'T',
        new ReflectionAction(this, "odrMoreButton_actionPerformed"));
    dbBkfrmLabel = new JLabel();
    dbBkfrmTextField = new CharField(79, true);
    dbBkfulLabel = new JLabel();
    // The only IntegerRangeField here built with three arguments.
    dbBkfulTextField = new IntegerRangeField(50, 100, 50);
    dbBksvrCheckBox = new JCheckBox();
    dbBkcmpCheckBox = new JCheckBox();
    dbBmodeGroupBox = new GroupBox();
    dbBmodeRadioButton1 = new JRadioButton();
    dbBmodeRadioButton2 = new JRadioButton();
    dbBmodeRadioButton3 = new JRadioButton();
    dbBkodrLabel = new JLabel();
    dbBkodrTextField = new CharField(1020, true);
    dbBkitvLabel = new JLabel();
    dbBkitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    dbFbktvLabel = new JLabel();
    dbFbktvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    dbFbktmLabel = new JLabel();
    dbFbktmConfigDateTimeObject = new ConfigDateTimeObject();
    dbBktimLabel = new JLabel();
    dbBktimConfigDateTimeObject = new ConfigDateTimeObject();
    dbDifcoCheckBox = new JCheckBox();
    dbEtrptTextField = new IntegerRangeField(65535, 1025);
    dbEtrptLabel = new JLabel();
    userFilesGroupBox = new GroupBox();
    jScrollPane1 = new JScrollPane();
    ivfGroupBox = new GroupBox();
    ivfScrollPanel = new JScrollPane();
    removeButton = new DbaButton();
    ivfRemoveButton = new DbaButton();
    // Created here with no arguments, before initExistDetailInfo runs.
    allSectionInfo = new AllSectionInfo();
    dbAtcmtCheckBox = new JCheckBox();
    dbUsridLabel = new JLabel();
    dbUsridTextField = new CharField(128, true);
    dbPaswdPasswordField = new CharPasswordField(16, true);
    dbPaswdLabel = new JLabel();
    dbDbdirLabel = new JLabel();
    dbDbdirTextField = new ConfigFilePathField(true);
    dbLbdirTextField = new ConfigFilePathField(true);
    dbLbdirLabel = new JLabel();
    dbExtnpLabel = new JLabel();
    dbExtnpTextField = new IntegerRangeField(32767, 1);
    dbOrderTextField = new ConfigFilePathField(false, "db_order");
    dbOrderLabel = new JLabel();
    dbIdcapCheckBox = new JCheckBox();
    dbBfrszTextField = new IntegerRangeField(256, 8);
    dbBfrszLabel = new JLabel();
    createDatabaseSettingGroupBox = new GroupBox();
    settingIncrementalBackupProcessGroupBox = new GroupBox();
    settingFullBackupProcessGroupBox = new GroupBox();
    jLabel13 = new JLabel();
    storage1Label = new JLabel();
    databaseReplicationGroupBox = new GroupBox();
    asynchronousTableReplicationGroupBox = new GroupBox();
    jLabel14 = new JLabel();
    storedProcedureGroupBox = new GroupBox();
    dbSpdirTextField = new ConfigFilePathField(true);
    dbSpincTextField = new ConfigFilePathField(true);
    dbSplogTextField = new ConfigFilePathField(true);
    dbSplogLabel = new JLabel();
    dbSpdirLabel = new JLabel();
    dbSpincLabel = new JLabel();
    jLabel15 = new JLabel();
    jLabel17 = new JLabel();
    jLabel19 = new JLabel();
    dbIosvrCheckBox = new JCheckBox();
    dbStsvrCheckBox = new JCheckBox();
    groupCommitParentPanel = new JPanel();
    groupCommitChildPanel1 = new JPanel();
    groupCommitChildPanel2 = new JPanel();
    dbGcchkLabel = new JLabel();
    dbGcwtmLabel = new JLabel();
    dbGcchkTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
    dbGcwtmTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
    dbGcmxwTextField = new IntegerRangeField(Integer.MAX_VALUE, 1);
    dbGcmxwGroupBox = new GroupBox(res.getString("DB_GCMXW"));
    dbGcmxwRadioButton1 = new JRadioButton(res.getString("No_group_commit"));
    dbGcmxwRadioButton2 = new JRadioButton(res.getString("Max_number_oftransaction"));
    dbSvadrLabel = new JLabel();
    dbSvadrTextField = new CharField(255, true);
    dbPtnumLabel = new JLabel();
    dbPtnumTextField = new IntegerRangeField(65535, 1025);
    dbNetecCheckBox = new JCheckBox();
    dbSvlogCheckBox = new JCheckBox();
    dbItimoTextField = new IntegerRangeField(Integer.MAX_VALUE, 0);
    dbItimoLabel = new JLabel();
    jLabel20 = new JLabel();
    jLabel21 = new JLabel();
    ddLtimoLabel = new JLabel();
    jLabel57 = new JLabel();
    ddCtimoLabel = new JLabel();
    ddCtimoTextField = new IntegerRangeField(32767, 1);
    ddDdbmdCheckBox = new JCheckBox();
    ddGtitvConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "0", "00:10:00");
    ddGtitvLabel = new JLabel();
    ddLtimoTextField = new IntegerRangeField(32767, 1);
    ddGtsvrCheckBox = new JCheckBox();
    ddbGroupBox = new GroupBox();
    jLabel22 = new JLabel();
    jLabel23 = new JLabel();
    cacheGroupBox = new GroupBox();
    cacheGroupPanel = new JPanel();
    dbNtranLabel = new JLabel(res.getString("Number_of_Maximum_Connections"));
    dbNtranTextField = new IntegerRangeField(1200, 2);
    engineControlGroupBox = new GroupBox();
    dbSqlstGroupBox = new GroupBox();
    dbSqlstRadioButton1 = new JRadioButton();
    dbSqlstRadioButton2 = new JRadioButton();
    dbSqlstRadioButton3 = new JRadioButton();
    dbForuxGroupBox = new GroupBox();
    dbForuxRadioButton1 = new JRadioButton();
    dbForuxRadioButton2 = new JRadioButton();
    dbFotypRadioButton1 = new JRadioButton();
    dbFotypRadioButton2 = new JRadioButton();
    dbFotypGroupBox = new GroupBox();
    dbStropCheckBox = new JCheckBox();
    dbRmpadCheckBox = new JCheckBox();
    dbBrowsGroupBox = new GroupBox();
    dbBrowsRadioButton1 = new JRadioButton();
    dbBrowsRadioButton2 = new JRadioButton();
    dbStrszTextField = new IntegerRangeField(3996, 1);
    dbStrszLabel = new JLabel();
    jLabel1 = new JLabel();
    dbCbmodGroupBox = new GroupBox();
    dbCbmodRadioButton1 = new JRadioButton();
    dbCbmodRadioButton2 = new JRadioButton();
    dbCbmodRadioButton3 = new JRadioButton();
    jLabel24 = new JLabel();
    jLabel26 = new JLabel();
    dateTimeFormatGroupBox = new GroupBox();
    jLabel27 = new JLabel();
    jLabel28 = new JLabel();
    jEditorPane1 = new JTextPane();
    jScrollPane2 = new JScrollPane();
    // Each DbaTable is created with its column model, and that column model is kept in its own
    // field for later access.
    jJnlTableCols = new JnlTableCols();
    jnlTable = new DbaTable(jJnlTableCols);
    jUDFNTableCols = new UDFNTableCols();
    udfnTable = new DbaTable(jUDFNTableCols);
    ivfTableCols = new IVFTableCols();
    ivfTable = new DbaTable(ivfTableCols);
    newButton = new DbaButton();
    ivfNewButton = new DbaButton();
    dbRtimeLabel = new JLabel();
    dbSmodeGroupBox = new GroupBox();
    aboutMailGroupBox = new GroupBox();
    dbSmodeRadioButton1 = new JRadioButton();
    dbRtimeConfigDateTimeObject = new ConfigDateTimeObject();
    dbSmodeRadioButton2 = new JRadioButton();
    dbSmodeRadioButton3 = new JRadioButton();
    dbSmodeRadioButton4 = new JRadioButton();
    dbSmodeRadioButton5 = new JRadioButton();
    dbSmodeRadioButton6 = new JRadioButton();
    dbUmodeCheckBox = new JCheckBox();
    dbForcsCheckBox = new JCheckBox();
    startDatabasePanel = new JPanel();
    jLabel2 = new JLabel();
    dbLcodeGroupBox = new GroupBox();
    dbIsolvGroupBox = new GroupBox();
    dbLcodeRadioButton1 = new JRadioButton();
    dbLcodeRadioButton2 = new JRadioButton();
    dbLcodeRadioButton3 = new JRadioButton();
    dbLcodeRadioButton4 = new JRadioButton();
    dbLcodeRadioButton5 = new JRadioButton();
    dbLcodeRadioButton6 = new JRadioButton();
    dbLcodeRadioButton7 = new JRadioButton();
    dbLcodeRadioButton8 = new JRadioButton();
    dbLcodeRadioButton9 = new JRadioButton();
    dbLcodeRadioButton10 = new JRadioButton();
    jLabel25 = new JLabel();
    jLabel29 = new JLabel();
    dbBkfulRadioButton1 = new JRadioButton();
    dbBkfulRadioButton2 = new JRadioButton();
    jLabel30 = new JLabel();
    jLabel31 = new JLabel();
    rpResetCheckBox = new JCheckBox();
    rpResetLabel = new JLabel();
    // Cleared before jbInit and initExistDetailInfo run, so those steps start with no error
    // recorded.
    isError = false;
    // Both vectors start empty rather than null, so later code can iterate them without a null
    // check.
    udfnVector = new Vector<>();
    ivfVector = new Vector<>();
    // Temporary-file table reuses the JnlTableCols model with a different title string.
    tpTableCols = new JnlTableCols(res.getString("Temporary_Files"));
    tpTable = new DbaTable(tpTableCols);
    jScrollPane3 = new JScrollPane();
    dbBkfomRadioButton1 = new JRadioButton();
    dbBkfomGroupBox = new GroupBox();
    dbBkfomRadioButton3 = new JRadioButton();
    dbBkfomRadioButton2 = new JRadioButton();
    dbFoSubLabel = new JLabel();
    dbFosubTextField = new IntegerRangeField(10000, 100);
    dbFosubRadioButton1 = new JRadioButton();
    dbFosubRadioButton2 = new JRadioButton();
    dbNbufsRadioButton1 = new JRadioButton();
    dbNbufsRadioButton2 = new JRadioButton();
    dbNbufsTextField = new IntegerRangeField(0);
    dbIfmemRadioButton1 = new JRadioButton();
    dbIfmemRadioButton2 = new JRadioButton();
    dbIfmemTextField = new IntegerRangeField(Integer.MAX_VALUE, 64);
    tmpStartPanel = new JPanel();
    dbErmsvLabel = new JLabel();
    dbErmrcLabel = new JLabel();
    dbErmsvTextField = new CharField(200, true);
    dbErmrvTextField = new CharField(500, true);
    testSenderButton = new DbaButton();
    // Set to a non-null value before loading, so comparisons against it never see null.
    pre_db_ermrv = "";
    dbBkdir_string_array = null;
    after_dbBkdir_string_array = null;
    dbBkodr_string_array = null;
    after_dbBkodr_string_array = null;
    dbStaclCheckBox = new JCheckBox();
    dbBkzipCheckBox = new JCheckBox();
    dbIsolvRadioButton1 = new JRadioButton();
    dbIsolvRadioButton2 = new JRadioButton();
    dbIsolvRadioButton3 = new JRadioButton();
    dbIsolvRadioButton4 = new JRadioButton();
    dbStpwdTextField = new ConfigFilePathField(false, "db_stpwd");
    dbStpwdLabel = new JLabel();
    dbBkrtsCheckBox = new JCheckBox();
    dbCtblmRadioButton1 = new JRadioButton();
    dbCtblmRadioButton2 = new JRadioButton();
    dbCtblmGroupBox = new GroupBox();
    dbPgsizLabel1 = new JLabel();
    dbPgsizLabel2 = new JLabel();
    dbPgsizComboBox = new JComboBox<>();
    dbWsortGroupBox = new GroupBox(res.getString("DB_WSORT"));
    dbWsortRadioButton0 = new JRadioButton(res.getString("db_wsort_option_0"));
    dbWsortRadioButton1 = new JRadioButton(res.getString("db_wsort_option_1"));
    dbWsortRadioButton2 = new JRadioButton(res.getString("db_wsort_option_2"));
    dbNetzxCheckBox = new JCheckBox(res.getString("DB_NETZC"));
    dbFltdbCheckBox = new JCheckBox(res.getString("DB_FLTDB"));
    // Every component above must exist before jbInit, because layout and loading use these fields,
    // so new controls must be created before this block.
    try {
      // Preferences.behavior is static and global, so building a DetailInfo changes it for all
      // other users of Preferences.
      Preferences.behavior = behavior;
      DetailInfo.comp = comp;
      // Layout comes before loading, so initExistDetailInfo fills controls that are already
      // placed.
      jbInit();
      initExistDetailInfo();
    }
    catch (Exception e) {
      // Any exception is only printed. The constructor still returns, leaving an object whose
      // layout or values may be incomplete, and the caller is not told.
      e.printStackTrace();
    }
  }
}
