/*
 * Builds a tabbed Swing editor for one section of dmconfig.ini and moves its values between the
 * file and the controls. The constructor runs jbInit, which lays out the tabs and registers each
 * configuration key with the AllSectionInfo registry under its control, default value and style.
 * It then runs initExistDetailInfo, which calls initConfigDetailInfo to read the section. IniFile
 * supplies the key names, and JdmConfig supplies typed values for the registry and for the
 * user-defined-file and IVF tables. Action handlers keep dependent controls enabled or disabled,
 * isChanged compares what is on screen with what was loaded, and saveChange writes registry items,
 * the lock time-out, the backup directory lists and the two table sets back through JdmConfig.
 * localeChanged reloads every visible string, tab title and table header from the resource bundle.
 */
package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;

import com.borland.jbcl.control.GroupBox;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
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
import javax.swing.SwingConstants;
import NorviRix.Preferences.Preferences;
import zenvedex.comp.ReflectionAction;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.JFileChooser;
import javax.swing.event.ListSelectionEvent;
import zenvedex.Logical_file;
import zenvedex.system.IniFile;
import java.awt.Rectangle;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import zenvedex.DateDocument;
import zenvedex.TimeDocument;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import zenvedex.locale.LocaleChangeEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.DefaultCellEditor;
import javax.swing.table.DefaultTableCellRenderer;
import zenvedex.dbalib;
import zenvedex.textField.IntegerField;
import java.awt.Cursor;

// Tabbed editor for the detailed configuration settings. The fields hold its controls:
// labels, text fields, check boxes, radio buttons, combo boxes, panes, group boxes,
// and the tables with their column holders.
/**
 * Tabbed settings editor: each tab is a DbaPanel built from the shared help resource, and the
 * class reacts to locale changes through LocaleChangeListener.
 * Tabbed editor for the configuration keys of one section. Each control is registered with
 * allSectionInfo under its key, so values are loaded and saved through that registry rather than
 * here.
 */
public class DetailInfo extends javax.swing.JTabbedPane implements LocaleChangeListener {

    /**
     * Registry of configuration keys filled by jbInit; loading, change detection and saving for
     * most keys go through it, while db_ltimo, the backup directory arrays and the two file tables
     * are handled by hand in this class.
     */
    public AllSectionInfo allSectionInfo;
    /**
     * Table of temporary file names, registered under db_tpfil as a multi-file item holding an
     * eight-slot string array.
     */
    public  DbaTable tpTable;
    /**
     * Column model for the temporary-file table; it reuses the journal column class and only gets
     * a different header text.
     */
    public JnlTableCols tpTableCols;
    /**
     * Table of IVF rows, each a logical name and a physical name. Rows come from keys that the
     * registry doesn't know and that don't parse as user-defined files.
     */
    public  DbaTable ivfTable;
    public IVFTableCols ivfTableCols;
    /**
     * LogPhyInfoObject entries captured while loading, in the same order the rows were added to
     * ivfTableCols. isIvfChanged compares them by position, and saveChange uses them to find keys
     * that must be deleted.
     */
    public Vector ivfVector;
    /**
     * Table of user-defined logical files, filled from keys whose value parses as a Logical_file.
     */
    public  DbaTable udfnTable;
    public UDFNTableCols jUDFNTableCols;
    /**
     * Logical_file objects captured while loading, kept index-aligned with the rows first put into
     * jUDFNTableCols so that isUserDefinedFileChanged can compare them by position.
     */
    public Vector udfnVector;

    private javax.swing.JLabel dbEtrptLabel;
    private IntegerRangeField dbEtrptTextField;
    private javax.swing.JLabel dbBkdirLabel;
    public zenvedex.textField.CharField dbBkdirTextField;
    private javax.swing.JLabel dbBkfulLabel;
    public javax.swing.JRadioButton dbBkfulRadioButton1;
    public javax.swing.JRadioButton dbBkfulRadioButton2;
    private IntegerRangeField dbBkfulTextField;
    private javax.swing.JLabel dbTmofmLabel;
    private javax.swing.JLabel dbSplogLabel;
    public ConfigFilePathField dbSplogTextField;
    private javax.swing.JLabel dbLetrpLabel;
    private IntegerRangeField dbLetrpTextField;
    private IntegerRangeField dbLetptTextField;
    private javax.swing.JLabel dbLetptLabel;
    private GroupBox dbLcodeGroupBox;
    /**
     * Ten language-code radio buttons; jbInit maps them to the stored values "0" through "9" in
     * order.
     */
    public javax.swing.JRadioButton dbLcodeRadioButton1;
    public javax.swing.JRadioButton dbLcodeRadioButton2;
    public javax.swing.JRadioButton dbLcodeRadioButton3;
    public javax.swing.JRadioButton dbLcodeRadioButton4;
    public javax.swing.JRadioButton dbLcodeRadioButton5;
    public javax.swing.JRadioButton dbLcodeRadioButton6;
    public javax.swing.JRadioButton dbLcodeRadioButton7;
    public javax.swing.JRadioButton dbLcodeRadioButton8;
    public javax.swing.JRadioButton dbLcodeRadioButton9;
    public javax.swing.JRadioButton dbLcodeRadioButton10;
    private javax.swing.JLabel dbNjnlbLabel;
    private IntegerRangeField dbNjnlbTextField;
    private javax.swing.JLabel dbSpincLabel;
    public ConfigFilePathField dbSpincTextField;
    private javax.swing.JLabel dbOrderLabel;
    private javax.swing.JLabel storage1Label;
    private javax.swing.JLabel dbTpfilLabel;
    private javax.swing.JLabel dbFodirLabel;
    private IntegerRangeField dbStrszTextField;
    private IntegerRangeField dbBfrszTextField;
    private javax.swing.JLabel dbBfrszLabel;
    private javax.swing.JLabel dbStrszLabel;
    private javax.swing.JLabel rpLgdirLabel;
    public ConfigFilePathField rpLgdirTextField;
    private javax.swing.JLabel rpPrimyLabel;
    private zenvedex.textField.CharField rpPrimyTextField;
    private javax.swing.JLabel rpPtnumLabel;
    private IntegerRangeField rpPtnumTextField;
    private javax.swing.JCheckBox dbBksvrCheckBox;
    private javax.swing.JCheckBox dbIdcapCheckBox;
    private javax.swing.JCheckBox dbStropCheckBox;
    private javax.swing.JLabel dbUsridLabel;
    private zenvedex.textField.CharField dbUsridTextField;
    private zenvedex.textField.CharField dbSvadrTextField;
    private javax.swing.JCheckBox dbTurboCheckBox;
    private javax.swing.JCheckBox dbNetecCheckBox;
    private javax.swing.JCheckBox dbUmodeCheckBox;
    private javax.swing.JCheckBox dbFltdbCheckBox;
    private javax.swing.JCheckBox dbBkzipCheckBox;
    private javax.swing.JCheckBox dbStsvrCheckBox;
    private javax.swing.JCheckBox dbStaclCheckBox;
    private javax.swing.JCheckBox ddDdbmdCheckBox;
    private javax.swing.JCheckBox dbAtcmtCheckBox;
    private javax.swing.JCheckBox dbBkrtsCheckBox;
    private javax.swing.JCheckBox dbDifcoCheckBox;
    private javax.swing.JCheckBox dbRmpadCheckBox;
    private javax.swing.JCheckBox dbNetzxCheckBox;
    private javax.swing.JCheckBox dbUsrfoCheckBox;
    private javax.swing.JCheckBox dbAtrmdCheckBox;
    private javax.swing.JCheckBox dbSvlogCheckBox;
    private javax.swing.JCheckBox dbBkcmpCheckBox;
    private javax.swing.JCheckBox dbIosvrCheckBox;
    private javax.swing.JCheckBox dbForcsCheckBox;
    public zenvedex.textField.CharPasswordField dbPaswdPasswordField;
    private javax.swing.JLabel dbPaswdLabel;
    private IntegerRangeField dbCtimoTextField;
    public IntegerRangeField dbLtimoTextField;
    public javax.swing.JComboBox dbDaifmComboBox;
    public javax.swing.JComboBox dbTmifmComboBox;
    public javax.swing.JComboBox dbTmofmComboBox;
    private javax.swing.JLabel dbUsrdbLabel;
    public zenvedex.textField.CharField dbUsrdbTextField1;
    private javax.swing.JLabel dbUsrbbLabel;
    public zenvedex.textField.CharField dbUsrbbTextField1;
    public IntegerRangeField dbUsrdbTextField2;
    public IntegerRangeField dbUsrbbTextField2;
    private javax.swing.JLabel dbDaifmLabel;
    private javax.swing.JLabel dbTmifmLabel;
    /**
     * Isolation-level radio buttons, stored as "1" to "4" in the order they are declared.
     */
    public javax.swing.JRadioButton dbIsolvRadioButton1;
    public javax.swing.JRadioButton dbIsolvRadioButton2;
    public javax.swing.JRadioButton dbIsolvRadioButton3;
    public javax.swing.JRadioButton dbIsolvRadioButton4;

    /**
     * SQL monitor display mode buttons, stored as "0", "1" and "2".
     */
    public javax.swing.JRadioButton dbSqlstRadioButton1;
    public javax.swing.JRadioButton dbSqlstRadioButton2;
    public javax.swing.JRadioButton dbSqlstRadioButton3;
    /**
     * Three sort-option buttons for db_wsort, stored as "0", "1" and "2"; their texts come from
     * the resource bundle at construction.
     */
    private javax.swing.JRadioButton dbWsortRadioButton0;
    private javax.swing.JRadioButton dbWsortRadioButton1;
    private javax.swing.JRadioButton dbWsortRadioButton2;
    public javax.swing.JLabel dbPgsizLabel1;
    public javax.swing.JLabel dbPgsizLabel2;

    private IntegerRangeField ddCtimoTextField;

    /**
     * The two data-buffer radio buttons and dbNbufsTextField are registered together as one
     * db_nbufs item of the SLIDER2 style.
     */
    public javax.swing.JRadioButton dbNbufsRadioButton1;
    public javax.swing.JRadioButton dbNbufsRadioButton2;
    /**
     * Fields with no access modifier are package-private. Other classes in NorviRix.AllSectionInfo
     * can reach them, so renaming them affects that whole package, not just this file.
     */
    IntegerRangeField dbNbufsTextField;
    /**
     * Page-size combo box listing "4", "8", "16" and "32"; db_pgsiz defaults to "8".
     */
    public javax.swing.JComboBox dbPgsizComboBox;

    private DbaPanel dmserverPane;
    private DbaPanel connectionPane;
    private DbaPanel systemPane;
    private DbaPanel storagePane;
    private DbaPanel startPane;
    private DbaPanel sqlPane;
    private DbaPanel otherPane;
    private DbaPanel replicationPane;
    private DbaPanel ddbPane;
    private DbaPanel groupCommitPane;
    private DbaPanel ericPane;
    private DbaPanel dataManipulationPane;
    private DbaPanel backupPane;
    private DbaPanel createPane;
    /**
     * Tab at index 14. It is built with the same help-resource pattern as the other tabs and is
     * given the registry in jbInit.
     */
    private  NewLogSystemPanel logSystemPane;

    private GroupBox storedProcedureGroupBox;
    private GroupBox userFilesGroupBox;
    private GroupBox engineControlGroupBox;
    private GroupBox dbWsortGroupBox;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;

    private GroupBox aboutMailGroupBox;


    private javax.swing.JTextPane jEditorPane1;
    private javax.swing.JLabel dbStpwdLabel;
    public ConfigFilePathField dbStpwdTextField;
    DbaButton testSenderButton;

    private IntegerRangeField dbGcmxwTextField;
    private IntegerRangeField dbScaszTextField;

    public javax.swing.JRadioButton dbIfmemRadioButton1;
    public javax.swing.JRadioButton dbIfmemRadioButton2;
    private javax.swing.JLabel dbIfmemLabel;
    private javax.swing.JLabel dbSvadrLabel;
    /**
     * Opens BkDirDlg to edit the list of backup directories; the text field beside it is disabled,
     * so the list changes only through this dialog.
     */
    public DbaButton bkMoreButton;
    public DbaButton odrMoreButton;
    public  javax.swing.JRadioButton dbFosubRadioButton1;
    public  javax.swing.JRadioButton dbFosubRadioButton2;
    private IntegerRangeField dbFosubTextField;
    public javax.swing.JRadioButton dbFotypRadioButton1;
    public  javax.swing.JRadioButton dbFotypRadioButton2;

    public  javax.swing.JRadioButton dbForuxRadioButton1;
    public  javax.swing.JRadioButton dbForuxRadioButton2;

    public  javax.swing.JRadioButton dbBrowsRadioButton1;
    public  javax.swing.JRadioButton dbBrowsRadioButton2;


    public  javax.swing.JRadioButton dbLtimoRadioButton1;
    public  javax.swing.JRadioButton dbLtimoRadioButton2;
    public  javax.swing.JRadioButton dbLtimoRadioButton3;
    private javax.swing.JLabel dbCtimoLabel;
    private  GroupBox cacheGroupBox;

    public javax.swing.JComboBox dbDaofmComboBox;

    /**
     * Platform path separator read from the system properties in the constructor.
     */
    public String fileseparator;

    private GroupBox ivfGroupBox;
    private JScrollPane ivfScrollPanel;
    /**
     * Scroll pane that hosts the temporary-file table in the Storage2 tab.
     */
    JScrollPane jScrollPane3;
    DbaButton ivfRemoveButton;
    private GroupBox settingFullBackupProcessGroupBox;
    private GroupBox settingIncrementalBackupProcessGroupBox;
    private DbaButton newButton;
    DbaButton removeButton;
    private JPanel groupCommitChildPanel1;
    private JPanel groupCommitChildPanel2;
    /**
     * Scroll pane that hosts the user-defined file table in the User Files tab.
     */
    private JScrollPane jScrollPane1;
    /**
     * Column model of the journal file table; db_jnfil is registered against jnlTable, which is
     * built on this model.
     */
    public JnlTableCols jJnlTableCols;
    public DbaTable jnlTable;
    /**
     * Scroll pane that hosts the journal file table in the Storage2 tab.
     */
    private JScrollPane jScrollPane2;
    private DbaButton ivfNewButton;
    private  GroupBox databaseReplicationGroupBox;
    /**
     * Bundle for every visible string. localeChanged replaces it with a bundle for the new locale
     * before it resets the texts.
     */
    private  DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",LocaleManager.getLocale());
    /**
     * Left and right halves produced by parseString and parseSpaceString, for example "3" and
     * "10:00:00" from "3-10:00:00".
     */
    private String lStr;
    private String lSpaceStr;
    private  String rStr;
    private String rSpaceStr;
    private javax.swing.JLabel dbItimoLabel;
    private IntegerRangeField dbItimoTextField;
    private javax.swing.JLabel jLabel57;

    private JLabel dbNtranLabel;
    private IntegerRangeField dbNtranTextField;
    private JLabel dbExtnpLabel;
    private IntegerRangeField dbExtnpTextField;
    private JLabel numberOfUserDataFilePagesLabel;
    private JLabel NumberOfUserBLOBFilePagesLabel;
    private JCheckBox rpResetCheckBox;
    private JLabel rpResetLabel;
    private JLabel rpBtimeLabel;
    /**
     * Begin time of database replication, registered under rp_btime with no default value.
     */
    public  ConfigDateTimeObject rpBtimeConfigDateTimeObject;
    private GroupBox dbBrowsGroupBox;
    private  GroupBox dbSmodeGroupBox;
    private  GroupBox dbLtimoGroupBox;
    private javax.swing.JLabel jLabel14;
    public ConfigFilePathField dbBbfilTextField;
    public zenvedex.textField.CharField dbBkodrTextField;
    private javax.swing.JLabel dbBbfilLabel;

    private JPanel startDatabasePanel;
    private JPanel tmpStartPanel;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel2;
    private JLabel jLabel13;
    private JLabel jLabel19;
    private JLabel jLabel1;
    private JLabel rpSladrLabel;
    private CharField rpSladrTextField;
    private JLabel rpItervLabel;
    /**
     * Replication interval editor registered under rp_iterv with the default " -  :  :  ".
     */
    public ConfigTimeIntervalObject rpItervConfigTimeIntervalObject;
    private JLabel rpRetryLabel;
    private IntegerRangeField rpRetryTextField;
    private JPanel groupCommitParentPanel;

    private JLabel dbDbfilLabel;
    public ConfigFilePathField dbDbfilTextField;
    private JLabel dbDbdirLabel;
    public ConfigFilePathField dbDbdirTextField;
    public ConfigDateTimeObject dbRtimeConfigDateTimeObject;
    private JLabel dbRtimeLabel;
    public ConfigDateTimeObject dbFbktmConfigDateTimeObject;
    private JLabel dbFbktmLabel;
    private JLabel dbFbktvLabel;
    private JLabel dbGcchkLabel;
    private IntegerRangeField dbGcchkTextField;
    private IntegerRangeField dbGcwtmTextField;
    private JLabel dbGcwtmLabel;
    private JLabel dbJnlszLabel;
    private IntegerRangeField dbJnlszTextField;
    private JLabel dbBkfrmLabel;
    public CharField dbBkfrmTextField;
    private GroupBox dbBkfomGroupBox;
    public JRadioButton dbBkfomRadioButton1;
    public JRadioButton dbBkfomRadioButton2;
    public JRadioButton dbBkfomRadioButton3;
    private JLabel dbBkitvLabel;
    public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject;
    private JLabel dbNbufsLabel;
    private GroupBox dbCbmodGroupBox;
    public JRadioButton dbCbmodRadioButton1;
    public JRadioButton dbCbmodRadioButton2;
    public JRadioButton dbCbmodRadioButton3;
    private JLabel dbPtnumLabel;
    private IntegerRangeField dbPtnumTextField;

    private JLabel dbBkodrLabel;
    private JLabel dbBktimLabel;
    IntegerRangeField dbIfmemTextField;
    /** Previous value of "db_ermrv", restored after the mail test. */
    String pre_db_ermrv;
    /**
     * Backup directory list loaded from db_bkdir; bkMoreButton_actionPerformed hands it to the
     * dialog and replaces it on accept, and saveChange writes it when the key changed.
     */
    String_array dbBkdir_string_array;
    /**
     * Same role as dbBkdir_string_array, but for db_bkodr and odrMoreButton.
     */
    String_array dbBkodr_string_array;
    String_array after_dbBkdir_string_array;
    String_array after_dbBkodr_string_array;
    /**
     * Set false in the constructor before jbInit runs, so layout code sees the flag cleared unless
     * it sets it itself.
     * Whether "db_ermrv" exists in the original dmconfig.ini.
     * If it doesn't, it is deleted again after the mail test.
     */
    boolean dbErmrvExist;
    /**
     * Whether "db_ermsv" exists in the original dmconfig.ini.
     * If it doesn't, it is deleted again after the mail test.
     */
    boolean dbErmsvExist;

    /**
     * Mail recipient and server fields with their labels, registered under db_ermrv and db_ermsv;
     * the test button uses their on-screen values.
     */
    JLabel dbErmrcLabel;
    JLabel dbErmsvLabel;
    JLabel dbFoSubLabel;
    CharField dbErmrvTextField;
    CharField dbErmsvTextField;

    /**
     * Static, so every DetailInfo shares one value and the constructor of the most recently built
     * instance replaces it. Dialogs and this_stateChanged read it to pick a parent window or help
     * target.
     */
    public static Component comp = null;
    /**
     * Set when a multi-file or backup-directory value cannot be read from the file during loading;
     * reset to false at the start of each load.
     */
    public boolean isError;
    private GroupBox asynchronousTableReplicationGroupBox;
    private JPanel cacheGroupPanel;
    private GroupBox createDatabaseSettingGroupBox;
    private GroupBox dateTimeFormatGroupBox;
    public ConfigDateTimeObject dbBktimConfigDateTimeObject;
    private GroupBox dbBmodeGroupBox;
    public JRadioButton dbBmodeRadioButton1;
    public JRadioButton dbBmodeRadioButton2;
    public JRadioButton dbBmodeRadioButton3;
    private GroupBox dbCtblmGroupBox;
    public JRadioButton dbCtblmRadioButton1;
    public JRadioButton dbCtblmRadioButton2;
    private JLabel dbDaofmLabel;
    private JLabel dbDtcltLabel;
    private IntegerRangeField dbDtcltTextField;
    public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject;
    public ConfigFilePathField dbFodirTextField;
    private GroupBox dbForuxGroupBox;
    private GroupBox dbFotypGroupBox;
    private GroupBox dbGcmxwGroupBox;
    private JRadioButton dbGcmxwRadioButton1;
    private JRadioButton dbGcmxwRadioButton2;
    private GroupBox dbIsolvGroupBox;
    private JLabel dbJnfilLabel;
    private JLabel dbLbdirLabel;
    public ConfigFilePathField dbLbdirTextField;
    public ConfigFilePathField dbOrderTextField;
    private JLabel dbScaszLabel;
    public JRadioButton dbSmodeRadioButton1;
    public JRadioButton dbSmodeRadioButton2;
    public JRadioButton dbSmodeRadioButton3;
    public JRadioButton dbSmodeRadioButton4;
    public JRadioButton dbSmodeRadioButton5;
    public JRadioButton dbSmodeRadioButton6;
    private JLabel dbSpdirLabel;
    public ConfigFilePathField dbSpdirTextField;
    private GroupBox dbSqlstGroupBox;
    private JLabel ddCtimoLabel;
    public ConfigTimeIntervalObject ddGtitvConfigTimeIntervalObject;
    private JLabel ddGtitvLabel;
    private JCheckBox ddGtsvrCheckBox;
    private JLabel ddLtimoLabel;
    private IntegerRangeField ddLtimoTextField;
    private GroupBox ddbGroupBox;
    private JCheckBox rpClearCheckBox;

  // Creates every pane and control of the settings tabs, then lays them out and loads the current values.
  public DetailInfo(Component comp, String behavior) {
    // The "file.separator" property gives the platform's path separator, for example "/" on
    // Unix-like systems and "\" on Windows.
    fileseparator = System.getProperty("file.separator");
    // Each tab receives the shared help resource and its own help key; this_stateChanged later
    // reads the panel's help ID when that tab is selected. The tab order is set by the add calls
    // in jbInit, not by the order of creation here.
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
    // localeChanged and this_stateChanged cast every tab to DbaPanel, so this panel must be one as
    // well for those casts to succeed.
    logSystemPane = new NewLogSystemPanel(Preferences.helpres, "jconfigurationtool.logSystem");
    dbLtimoGroupBox = new GroupBox();
    dbErmrvExist = false;
    dbErmsvExist = false;
    dbLtimoRadioButton1 = new JRadioButton();
    dbLtimoRadioButton2 = new JRadioButton();
    dbLtimoRadioButton3 = new JRadioButton();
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
    rpItervConfigTimeIntervalObject = new ConfigTimeIntervalObject(24855, 0, "", "  :  :  ");
    rpBtimeConfigDateTimeObject = new ConfigDateTimeObject();
    dbLetptLabel = new JLabel();
    dbLetptTextField = new IntegerRangeField(32767, 3);
    dbLetrpLabel = new JLabel();
    dbLetrpTextField = new IntegerRangeField(32767, 3);
    // A few labels get their text from the bundle here rather than in jbInit. localeChanged resets
    // them along with the others, so both places must use the same resource keys.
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
    // The handler is named by a string, so renaming bkMoreButton_actionPerformed means changing
    // this string as well; the same holds for every ReflectionAction in this class.
    bkMoreButton = new DbaButton(res.getString("Edit"), 'I',
        new ReflectionAction(this, "bkMoreButton_actionPerformed"));
    odrMoreButton = new DbaButton(res.getString("Edit"), 'T',
        new ReflectionAction(this, "odrMoreButton_actionPerformed"));
    dbBkfrmLabel = new JLabel();
    dbBkfrmTextField = new CharField(79, true);
    dbBkfulLabel = new JLabel();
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
    // The registry must exist before jbInit, which adds every key to it, and before
    // initConfigDetailInfo, which looks those keys up and would get null for a key never added.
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
    // Cleared here and again at the start of each load; only a missing multi-file or
    // backup-directory value sets it.
    isError = false;
    // Snapshots start empty and are filled on load; the change checks compare them with the table
    // models.
    udfnVector = new Vector<>();
    ivfVector = new Vector<>();
    // The temporary-file table reuses the journal column class with its own header, so
    // setJnlColumn can configure both tables' first column.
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
    // Stays empty unless loading finds a non-empty db_ermrv, in which case it holds that value so
    // testSenderButton_actionPerformed can write it back.
    pre_db_ermrv = "";
    // Backup arrays stay null until loading reads the registry's original values for db_bkdir and
    // db_bkodr.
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
    // behavior and comp are set before jbInit and the first load, because initExistDetailInfo
    // branches on behavior and loading errors are shown with comp as the parent.
    try {
      Preferences.behavior = behavior;
      DetailInfo.comp = comp;
      // jbInit must run before initExistDetailInfo: loading calls getItem on keys such as
      // "db_bbfil" and "db_ltimo" and uses the result without a null check, so those keys must
      // already be registered.
      jbInit();
      initExistDetailInfo();
    }
    catch (Exception e) {
      // Any failure during layout or loading is only printed, so the constructor still returns a
      // pane that may be partly built or partly loaded.
      e.printStackTrace();
    }
  }


    /**
     * Uses the create/start dialog as owner for those two behaviors and the main frame otherwise.
     * Mode 0 and the current db_bkdir array are passed in, so the dialog starts from the list last
     * loaded or accepted.
     */
    public void bkMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg=null;
        if (Preferences.behavior.equals("create")||Preferences.behavior.equals("start")) {
             dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,0);
        } else {
             dlg = new BkDirDlg(MainFrame.frame,dbBkdir_string_array,0);
        }
        // The dialog is centered on the main frame whichever owner was chosen above.
        GuiUt. setCenterLocation(MainFrame.frame,dlg);
        dlg.show();
        // The result is read right after show(). Cancelling keeps both the text and the array
        // unchanged.
        if (dlg.result==true) {
             // The caret goes back to 0 so the start of a long path list stays visible in the
             // narrow field.
             dbBkdirTextField.setText(dlg.getBackUpPath());
             dbBkdirTextField.setCaretPosition(0);
             // The array is replaced with the dialog's content, and saveChange writes this array,
             // not the display text, when db_bkdir has changed.
             String[] sa=dlg.getContent4SA();
             dbBkdir_string_array = new String_array(sa);
        }
        // The dialog is disposed on both the accept and cancel paths.
        dlg.dispose();
    }



    /**
     * Shared by both radio buttons of one group and by setIncrementalBackupComponentStatusByBMode,
     * which passes null; only the current selection matters. Selecting the "any journal file full"
     * option disables the percentage field and its "%" label, and the other option enables them.
     */
    public void dbBkfulRadioButton1_actionPerformed(ActionEvent e) {
        if (dbBkfulRadioButton1.isSelected()) {
            dbBkfulTextField.setEnabled(false);
            jLabel30.setEnabled(false);
        } else {
            dbBkfulTextField.setEnabled(true);
            // An empty percentage field gets 50 when it becomes editable, so a value is always
            // shown once the percentage option is chosen.
            if (dbBkfulTextField.getValue()==null) { dbBkfulTextField.setValue(50); }
            jLabel30.setEnabled(true);
        }
    }

    /**
     * Both buttons belong to bkfulGroup, so one handler that reads which button is selected serves
     * both.
     */
    public void dbBkfulRadioButton2_actionPerformed(ActionEvent e) {
        dbBkfulRadioButton1_actionPerformed(e);
    }

    /**
     * The backup-server checkbox gates the full and incremental backup groups and the zip and
     * read-only-tablespace checkboxes.
     */
    public void dbBksvrCheckBox_actionPerformed(ActionEvent e) {
        if(dbBksvrCheckBox.isSelected()) {
              setFullBackupComponentStatus(true);
              dbBkzipCheckBox.setEnabled(true);
              dbBkrtsCheckBox.setEnabled(true);
              // With backup mode 0 ("None_Backup") selected, the incremental group is first
              // enabled and then disabled again by the mode-based call, so it ends disabled while
              // the full-backup group stays on. Any other mode leaves it enabled.
              if (!dbBmodeRadioButton1.isSelected()) {
                 setIncrementalBackupComponentStatus(true);
              } else {
                 setIncrementalBackupComponentStatus(true);
                 setIncrementalBackupComponentStatusByBMode(false);
              }
        } else {
              // Turning the server off disables both groups regardless of the backup mode
              // selected.
              setFullBackupComponentStatus(false);
              setIncrementalBackupComponentStatus(false);
              dbBkzipCheckBox.setEnabled(false);
              dbBkrtsCheckBox.setEnabled(false);
        }
    }

    /**
     * Reacts only while the backup server is on; the first mode disables the incremental controls
     * and the other two enable them.
     */
    public void dbBmodeRadioButton1_actionPerformed(ActionEvent e) {
        if (dbBksvrCheckBox.isSelected()) {
              if (dbBmodeRadioButton1.isSelected()) {
                  setIncrementalBackupComponentStatusByBMode(false);
              } else {
                  setIncrementalBackupComponentStatusByBMode(true);
              }
        }
    }

     /**
      * The second and third backup modes only ever enable the incremental controls, and only while
      * the backup server is on.
      */
     public void dbBmodeRadioButton2_actionPerformed(ActionEvent e) {
        if  (dbBksvrCheckBox.isSelected()&&dbBmodeRadioButton2.isSelected()) {
            setIncrementalBackupComponentStatusByBMode(true);
        }
     }

     public void dbBmodeRadioButton3_actionPerformed(ActionEvent e) {
         if  (dbBksvrCheckBox.isSelected()&&dbBmodeRadioButton3.isSelected()) {
             setIncrementalBackupComponentStatusByBMode(true);
         }
     }

    /**
     * The test button is enabled only when the recipient field holds something other than spaces.
     * This runs from the field's action, from the key-released handler and once during loading
     * when db_ermrv is non-empty.
     */
    public void dbErmrvTextField_actionPerformed(ActionEvent e) {
       if (dbErmrvTextField.getValue().toString().trim().length()==0) {
            testSenderButton.setEnabled(false);
       } else {
            testSenderButton.setEnabled(true);
       }

    }

    /**
     * Reuses the action handler so the test button follows the field's current text; the event
     * isn't needed, so null is passed.
     */
    void dbErmrvTextField_keyReleased(KeyEvent e) {
        dbErmrvTextField_actionPerformed(null);
    }

    /**
     * The first two lock options store fixed values (-1 and 0 in saveChange), so the seconds field
     * is disabled for them.
     */
    public void dbLtimoRadioButton1_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(false);

    }

    public void dbLtimoRadioButton2_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(false);

    }

    /**
     * Only the third lock option reads the seconds field, so only it enables the field.
     */
    public void dbLtimoRadioButton3_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(true);
    }

    /**
     * Of the six start modes, only the third (stored as "3") enables the restore-time label and
     * field; the other handlers disable them.
     */
    public void dbSmodeRadioButton1_actionPerformed(ActionEvent e) {
      if (dbSmodeRadioButton1.isSelected()) {
           set_DB_RTime_ComponentStatus(false);
      }
    }

    public void dbSmodeRadioButton2_actionPerformed(ActionEvent e) {
       if (dbSmodeRadioButton2.isSelected()) {
            set_DB_RTime_ComponentStatus(false);
       }
    }

    /**
     * Restore mode needs a restore time, so it is the only handler that passes true.
     */
    public void dbSmodeRadioButton3_actionPerformed(ActionEvent e) {
       if (dbSmodeRadioButton3.isSelected()) {
            set_DB_RTime_ComponentStatus(true);
       }
    }

    public void dbSmodeRadioButton4_actionPerformed(ActionEvent e) {
       if (dbSmodeRadioButton4.isSelected()) {
            set_DB_RTime_ComponentStatus(false);
       }
    }

    public void dbSmodeRadioButton5_actionPerformed(ActionEvent e) {
       if (dbSmodeRadioButton5.isSelected()) {
             set_DB_RTime_ComponentStatus(false);
       }
    }

    public void dbSmodeRadioButton6_actionPerformed(ActionEvent e) {
        if (dbSmodeRadioButton6.isSelected()) {
            set_DB_RTime_ComponentStatus(false);
        }
    }



    /**
     * The chooser opens at the path already in the field when it is non-blank, otherwise at the
     * section's database directory or the process working directory.
     */
    public void dbUsrbbBrowseButton_actionPerformed(ActionEvent e) {

         String curDir=getWorkingDir();
         JFileChooser chooser=null;
         // The trimmed field text is passed to the chooser as its starting path.
         if (dbUsrbbTextField1.getText().trim().length()>0) {
               chooser = new JFileChooser(dbUsrbbTextField1.getText().trim());
         } else {
              chooser = new JFileChooser(curDir);
         }
         chooser.setMultiSelectionEnabled(false);
         chooser.setFileHidingEnabled(false);
         chooser.setEnabled(false);
         // The dialog is parented on the shared static comp and titled from the bundle.
         int rc = chooser.showDialog(comp,res.getString("Select_File"));
         // Only APPROVE_OPTION changes the field; cancelling or closing leaves the current text.
         if (rc == JFileChooser.APPROVE_OPTION) {
               dbUsrbbTextField1.setText(chooser.getSelectedFile().toString().trim());
         }

    }

    /**
     * Same flow as the user BLOB file chooser, but fills the user data file name field.
     */
    public void dbUsrdbBrowseButton_actionPerformed(ActionEvent e) {

             String curDir=getWorkingDir();
             JFileChooser chooser=null;
             if (dbUsrdbTextField1.getText().trim().length()>0) {
                   chooser = new JFileChooser(dbUsrdbTextField1.getText().trim());
             } else {
                   chooser = new JFileChooser(curDir);
             }

             chooser.setMultiSelectionEnabled(false);
             chooser.setFileHidingEnabled(false);
             chooser.setEnabled(false);
             int rc = chooser.showDialog(comp,res.getString("Select_File"));
             if (rc == JFileChooser.APPROVE_OPTION) {
                   dbUsrdbTextField1.setText(chooser.getSelectedFile().toString().trim());
             }

    }

    /**
     * The distributed-database checkbox enables or disables every remote setting on the DDB tab at
     * once.
     */
    public void ddDdbmdCheckBox_actionPerformed(ActionEvent e) {
         if (ddDdbmdCheckBox.isSelected()) {
            setDDBComponentStatus(true);
         } else {
            setDDBComponentStatus(false);
         }

    }

    /**
     * Starts editing the selected IVF cell as soon as a row or column selection settles, so one
     * click begins an edit.
     */
    void IVFTableSelectionChanged(ListSelectionEvent e)  {
          int row = ivfTable.getSelectedRow();
          int col = ivfTable.getSelectedColumn();

          // JTable returns -1 when nothing is selected, for example after clearSelection in the
          // remove handlers; no edit is started then.
          if (row < 0 || col < 0) return;

          // Indexes are checked against the current row and column counts before editCellAt.
          if (row < ivfTable.getRowCount() && col < ivfTable.getColumnCount()) {
              ivfTable.editCellAt(row,col);
          }
    }

    /**
     * Same immediate-edit behavior for the journal table; the temporary-file table's listeners
     * call this method too.
     */
    void TableSelectionChanged(ListSelectionEvent e)  {
           int row = jnlTable.getSelectedRow();
           int col = jnlTable.getSelectedColumn();

           if (row < 0 || col < 0) return;

           if (row < jnlTable.getRowCount() && col < jnlTable.getColumnCount()) {
               jnlTable.editCellAt(row,col);
           }
    }

    /**
     * Same immediate-edit behavior for the user-defined file table.
     */
    void UDFNTableSelectionChanged(ListSelectionEvent e)  {
        int row = udfnTable.getSelectedRow();
        int col = udfnTable.getSelectedColumn();

        if (row < 0 || col < 0) return;

        if (row < udfnTable.getRowCount() && col < udfnTable.getColumnCount()) {
             udfnTable.editCellAt(row,col);
        }
    }

    /**
     * Asks each of the four tables to finish any edit in progress, so a value still being typed
     * reaches the model before isChanged compares or saveChange writes.
     */
    public void editingStopped() {
            tpTable.editingStopped(null);
            jnlTable.editingStopped(null);
            udfnTable.editingStopped(null);
            ivfTable.editingStopped(null);

         }

    /**
     * Starting directory for the file choosers: the database directory that JdmConfig reports for
     * the selected section.
     */
    private String getWorkingDir() {
        String curDir = JdmConfig.getDBDir(Preferences.selectedSection);
        // A null or empty database directory falls back to the process working directory from
        // "user.dir".
        if(curDir==null || curDir.length()==0) {
            curDir=System.getProperty("user.dir");
        }
        return curDir;
    }

//#####################################################################################//
	public void initConfigDetailInfo()
	{
		boolean b;
		// The file is reloaded and reparsed on every call, so the key list reflects what is on
		// disk now rather than an earlier read.
		IniFile file = Preferences.getIniFile();
        file.loadFile();
		file.parseLines();
		// The tab shown at this moment is recorded; initExistDetailInfo compares it with
		// initStateValue to decide whether to pick a default tab or keep this one.
		Preferences.stateValue = getSelectedIndex();
		// Registry values are reset before this section's values are applied, so keys missing from
		// the section are left at their reset state.
		allSectionInfo.resetValues();
		// The file-name defaults follow the section shown now; jbInit named them after the
		// section selected first, and the frame reuses this pane for every section.
		String sec = Preferences.selectedSection;
		allSectionInfo.getItem("db_bbfil").setValue(sec + ".SBB");
		allSectionInfo.getItem("db_dbfil").setValue(sec + ".SDB");
		// Eight journal slots with only the first filled; for section "DB1" the first entry is
		// "DB1.JNL". The user BLOB and data files get "DB1.bb" with "3" and "DB1.db" with "200".
		allSectionInfo.getItem("db_jnfil").setValue(new String_array(new String[]{sec + ".JNL", "", "", "", "", "", "", ""}));
		allSectionInfo.getItem("db_usrbb").setValue(new Logical_file(sec + ".bb", "3"));
		allSectionInfo.getItem("db_usrdb").setValue(new Logical_file(sec + ".db", "200"));
		// The table models and their snapshot vectors are cleared together, so both restart empty
		// and stay index-aligned as rows are added below.
		isError = false;
		udfnVector.removeAllElements();
		ivfVector.removeAllElements();
		jUDFNTableCols.removeAll();
		ivfTableCols.removeAll();
		
		String[] variableArray;
		String[] valueArray;

		// Names and values come back as parallel arrays, and the loop pairs them by index.
		variableArray = file.getVariables(Preferences.selectedSection);
		valueArray = file.getValues(Preferences.selectedSection);

		ConfigItem item = null;
		Object objValue = null;

		CharPasswordField paswd = null;

		// A separate JdmConfig reader, opened read-only, returns typed values (string,
		// Logical_file or String_array) for a key; it is closed once the loop ends.
		JdmConfig dmconfig = new JdmConfig();
		dmconfig.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");

		int arrayLength = variableArray.length;

		for (int i = 0; i < arrayLength; i++)
		{
			// Names are trimmed and lowercased before lookup, so a key written in any letter case
			// finds its registry entry. Values lose one pair of surrounding quotes: "\"abc\""
			// becomes abc.
			String variableStr = variableArray[i].trim().toLowerCase();
			String valueStr = removeQutoeString(valueArray[i].trim());
			item = allSectionInfo.getItem(variableStr);

			// Keys with no registry entry go to one of the two file tables. db_secur is skipped. A
			// value with a space after its first character is first tried as a Logical_file. Any
			// value not taken as a user-defined file is read again as a plain string and added as
			// an IVF row if that read returns non-null.
			if (item == null)
			{
				// db_secur is not handled here
				if(variableStr.compareTo("db_secur") != 0)
				{

				// the value is for udf or ivf, not a general string.
				
				 if(valueStr.indexOf(" ") > 0) {

					//try to see if it's udf definition.
					 Logical_file logFile = (Logical_file) (dmconfig.getPara(variableStr, ZenveDexDef.FILE_TYP));
					 // A non-null Logical_file means the key defines a user file: the row goes
					 // into the table and the same object into udfnVector, keeping the two
					 // aligned.
					 if ( logFile != null) {
					 	 UDFNRowInfo newRow = new UDFNRowInfo(variableStr, logFile);
					 	 jUDFNTableCols.addValue(newRow);
						 udfnVector.addElement(logFile);
						 // Skips the IVF read below, so one key never appears in both tables.
						 continue; // no need check ivf. 
					 }

				 } 

				 // valueStr is replaced with the reader's string value. A key without a space in
				 // its value reaches this point directly, so such keys become IVF rows.
				 valueStr = (String) (dmconfig.getPara(variableStr, ZenveDexDef.CHAR_TYP));
				 if ( valueStr != null) {
					 IVFRowInfo newRow = new IVFRowInfo(variableStr, valueStr);
					 ivfTableCols.addValue(newRow);	

					 // The snapshot stores the logical and physical names in the order the rows
					 // were added, which is the order isIvfChanged and saveChange rely on.
					 ivfVector.addElement(new LogPhyInfoObject(variableStr, valueStr));
				 }

				}

			}
			else
			{
				// Cleared for each key so a value from an earlier key is never applied to this
				// one.
				objValue = null;

				// The item's style chooses how the value is read: plain files as strings, mixed
				// files as Logical_file, multi-file items as String_array; other styles keep the
				// quote-stripped raw text.
				switch (item.getStyle())
				{					
					case ConfigItem.COMPSTYLE_FILE:
						objValue = dmconfig.getPara(variableStr, ZenveDexDef.CHAR_TYP);
						break;
					case ConfigItem.COMPSTYLE_MIXED_FILE:
						objValue = dmconfig.getPara(variableStr, ZenveDexDef.FILE_TYP);
						break;
					// A multi-file item such as db_jnfil or db_tpfil that cannot be read shows an
					// error naming the key and sets isError; objValue stays null, so the item
					// keeps its reset value.
					case ConfigItem.COMPSTYLE_MULTI_FILES:
						objValue = (String_array) (dmconfig.getPara(variableStr, ZenveDexDef.MSTR_TYP));
						 if (objValue==null) {
							 String mess = res.getString("Cannot_get_value_for");
							 mess = GuiUt.mapStringForProperty(mess, variableStr);
							 GuiUt.showErrorDlg(comp, mess, null);
							 isError = true;
						 }
						break;
					// COMPSTYLE_CHARFIELD2 is fetched as a string array only for db_bkdir and db_bkodr;
					// any other such item keeps objValue null and its value is left unset.
					case ConfigItem.COMPSTYLE_CHARFIELD2:
						// only db_bkdir and db_bkodr are read as string arrays here
						if (variableStr.compareTo("db_bkdir") != 0 && variableStr.compareTo("db_bkodr") != 0) {
							break;
						}
						// db_bkdir and db_bkodr are read as string arrays, with the same error
						// dialog and isError flag when the reader returns null.
						objValue = (String_array) (dmconfig.getPara(variableStr, ZenveDexDef.MSTR_TYP));
						 if (objValue==null) {
							 String mess = res.getString("Cannot_get_value_for");
							 mess = GuiUt.mapStringForProperty(mess, variableStr);
							 GuiUt.showErrorDlg(comp, mess, null);
							 isError = true;
						 }
						break;
					// All remaining styles (checkboxes, radio groups, numeric fields, combo boxes,
					// dates, intervals, passwords) receive the string, which the registry
					// converts.
					default										:

						//char 
						objValue = valueStr;
						break;
				}
				// A null value, for example from a failed read or an unhandled CHARFIELD2 key,
				// leaves the item as reset and defaulted.
				if (objValue != null)
				{
					item.setValue(objValue);
				}
			}
		}//end of for.
		// The reader is closed before the controls are updated; everything after this point uses
		// the registry's copies.
		dmconfig.fileClose();
		// The loaded backup lists are kept so the edit dialogs start from them and saveChange
		// writes them back if they change.
		dbBkdir_string_array = (String_array)allSectionInfo.getItem("db_bkdir").getOrigValue(-1);
		dbBkodr_string_array = (String_array)allSectionInfo.getItem("db_bkodr").getOrigValue(-1);
		try
		{
			// Runs once every value is in place; the code below then adjusts the controls that the
			// registry doesn't drive or whose enabled state depends on other values.
			allSectionInfo.initComponents();
			String str = null;

			// db_ltimo is registered without a control, so its three radio buttons are set here: 0
			// selects "no wait", -1 selects "always wait", and any other value, or none, selects
			// the seconds option. For example "30" selects the third button and puts "30" in the
			// field.
			item = allSectionInfo.getItem("db_ltimo");
			Integer bigI = (Integer) (item.getOrigValue(ConfigItem.TYPE_INTEGER));

			if ((bigI != null) && (bigI.intValue() == 0))
			{
				dbLtimoRadioButton2.setSelected(true);				
			}
			else if ((bigI != null) && (bigI.intValue() == -1))
			{
				dbLtimoRadioButton1.setSelected(true);							
			}
			else
			{
				// A null value lands here too, with the field given the string form of whatever
				// the item holds.
				dbLtimoRadioButton3.setSelected(true);							
				dbLtimoTextField.setInitValue((String) item.getOrigValue(ConfigItem.TYPE_STRING));
			}
			// The backup and old-backup directory fields show the arrays through toDisplay;
			// anything that isn't a String_array leaves the field as it is.
			item = allSectionInfo.getItem("db_bkdir");
			Object sa = item.getOrigValue(-1);

			if (sa != null && sa instanceof String_array)
			{
				dbBkdirTextField.setText(((String_array) sa).toDisplay());
			}
			item = allSectionInfo.getItem("db_bkodr");
			sa = item.getOrigValue(-1);

			if (sa != null && sa instanceof String_array)
			{
				dbBkodrTextField.setText(((String_array) sa).toDisplay());
			}
			boolean b1;

			// The zip and read-only-tablespace checkboxes follow the backup-server flag directly.
			b1 = allSectionInfo.booleanValue("db_bksvr");
			dbBkzipCheckBox.setEnabled(b1);
			dbBkrtsCheckBox.setEnabled(b1);
			if (b1)
			{
				setFullBackupComponentStatus(b1);
				// With the server on and mode 0 ("None_Backup") selected, the incremental group
				// isn't enabled here; the backup-mode block further down sets it from the mode.
				if (!dbBmodeRadioButton1.isSelected())
				{
					setIncrementalBackupComponentStatus(b1);
				}
			}
			else
			{
				setFullBackupComponentStatus(b1);
				setIncrementalBackupComponentStatus(b1);
			}

			// The DDB controls follow the dd_ddbmd flag as loaded.
			b = allSectionInfo.booleanValue("dd_ddbmd");
			setDDBComponentStatus(b);

			MainFrame frame = MainFrame.frame;
			// On Windows the stored-procedure include directory label and field are always
			// disabled.
			if (MainFrame.isWindows())
			{
				dbSpincLabel.setEnabled(false);
				dbSpincTextField.setEnabled(false);
			}

			// A non-empty db_ermrv in the file enables the test button and records that the key
			// exists and what it held, so the mail test can put the value back afterwards.
			if ((item = allSectionInfo.getItem("db_ermrv")) != null && (str = (String) (item.getOrigValue(ConfigItem.TYPE_STRING))) != null && str.length() != 0)
			{
				dbErmrvTextField_actionPerformed(null);
				dbErmrvExist = true;
				pre_db_ermrv = str;
			} //if
			// For db_ermsv only the existence is recorded; its old value is read again from the
			// file when the test runs.
			if ((item = allSectionInfo.getItem("db_ermsv")) != null && (str = (String) (item.getOrigValue(ConfigItem.TYPE_STRING))) != null && str.length() != 0)
			{
				dbErmsvExist = true;
			} //if

			//## for dbBmodeRadioButton
			if (dbBksvrCheckBox.isSelected())
			{
				// Backup mode 0 disables the incremental controls; modes 1 and 2 enable them. This
				// applies only while the backup server is on.
				if (dbBmodeRadioButton1.isSelected())
				{
					setIncrementalBackupComponentStatusByBMode(false);
				}
				else
				{
					setIncrementalBackupComponentStatusByBMode(true);
				}
			}
			// enable_DB_RTime status.
			item = allSectionInfo.getItem("db_smode");
			// Restore-time controls are enabled only for start mode 3; a missing value counts as
			// not 3.
			bigI = (Integer) (item.getOrigValue(ConfigItem.TYPE_INTEGER));
			set_DB_RTime_ComponentStatus(bigI != null && (bigI.intValue() == 3));
			//## for db_ltimo too
			if (dbLtimoRadioButton3.isSelected())
			{
				// The seconds field is editable only with the third lock option, and it is
				// refilled from the stored string so it matches the file.
				dbLtimoTextField.setEnabled(true);
				item = allSectionInfo.getItem("db_ltimo");
				dbLtimoTextField.setValue((String) (item.getOrigValue(ConfigItem.TYPE_STRING)));
			}
			else
			{
				dbLtimoTextField.setEnabled(false);
			}
		}
		catch (Exception e)
		{
			// Any failure while setting up controls is printed, and the table reset below still
			// runs.
			e.printStackTrace();
		}
		// All four tables are repainted and their selections cleared. No row is selected, so both
		// remove buttons start disabled.
		initTableStatus();
		removeButton.setEnabled(false);
		ivfRemoveButton.setEnabled(false);
	}

/**
 *	Loads the configuration and enables the tabs for the current behavior.
 */
	public void initExistDetailInfo()
	{
		// load information from dmconfig.ini
		initConfigDetailInfo();

		int x;

		// Tab indexes follow the add order in jbInit: 0 Connection, 1 DmServer, 2 Data
		// Manipulation, 3 SQL, 4 DDB, 5 Group Commit, 6 Storage, 7 Storage2, 8 Cache, 9 Backup, 10
		// Replication, 11 Start Database, 12 Create Database, 13 User Files, 14 Log System.
		if (Preferences.behavior.equalsIgnoreCase("create"))
		{
			// Only tabs 0 to 13 are touched here, so the Log System tab keeps whatever enabled
			// state it already had.
			for (x = 0; x < 14; x++)
			{
				// In create mode the Connection, Data Manipulation, Group Commit, Replication,
				// Start Database and User Files tabs are disabled; the other eight of the first
				// fourteen are enabled.
				if ((x != 0) && (x != 2) &&
				( x != 5) && ( x != 10) && ( x != 11) && 
				( x != 13))
				{
					setEnabledAt(x, true);
				}
				else
				{
					setEnabledAt(x, false);
				}
			}
			// When the recorded tab still equals the initial one, Storage (index 6) is selected
			// and stored as both values. Otherwise the tab shown before this reload is kept.
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(6);
				Preferences.initStateValue = 6;
				Preferences.stateValue = 6;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("start"))
		{
			// In start mode only Connection, Data Manipulation and Create Database are disabled
			// among the first fourteen tabs.
			for (x = 0; x < 14; x++)
			{
				if ((x != 12) && (x != 0) && (x != 2))
				{
					setEnabledAt(x, true);
				}
				else
				{
					setEnabledAt(x, false);
				}
			}
			// DmServer (index 1) is the default tab in start mode.
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(1);

				Preferences.initStateValue = 1;
				Preferences.stateValue = 1;
				// The restore-backup start option is disabled in start mode on both paths.
				dbSmodeRadioButton3.setEnabled(false);
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
				dbSmodeRadioButton3.setEnabled(false);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("connection"))
		{
			// Connection mode enables only the first four tabs.
			for (int m = 0; m < 4; m++)
			{
				setEnabledAt(m, true);
			}
			// This loop runs through index 14, so the Log System tab is disabled too.
			for (int n = 4; n < 15; n++)
			{
				setEnabledAt(n, false);
			}
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(0);

				Preferences.initStateValue = 0;
				Preferences.stateValue = 0;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
		else if (Preferences.behavior.equalsIgnoreCase("normal"))
		{
			// Normal mode enables the first fourteen tabs and leaves Log System as it was; the
			// default tab is Connection. Any other behavior value changes no tab.
			for (x = 0; x < 14; x++)
			{
				setEnabledAt(x, true);
			}
			if (Preferences.initStateValue == Preferences.stateValue)
			{
				setSelectedIndex(0);

				Preferences.initStateValue = 0;
				Preferences.stateValue = 0;
			}
			else
			{
				setSelectedIndex(Preferences.stateValue);
			}
		}
	} //end of initExistDetailInfo

	/**
	 * Sets preferred widths for the first two columns and, when the third width is positive, for
	 * the third; the IVF table passes 0 because it has only two columns.
	 */
	private void initTableColumnSizes(DbaTable table, int col1_width, int col2_width, int col3_width)
	{
		TableColumn column = null;

		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(col1_width);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(col2_width);
		if (col3_width > 0)
		{
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(col3_width);
		}
	}

	// ## init the table status.
	private void initTableStatus(JTable table)
	{
		// Revalidating and repainting makes rows added or removed during loading show at once;
		// clearing the selection fires the row listeners, which disable the remove buttons.
		table.revalidate();
		table.repaint();
		table.clearSelection();
	}

	/**
	 * Applied to all four tables after each load.
	 */
	private void initTableStatus()
	{
		initTableStatus(jnlTable);
		initTableStatus(tpTable);
		initTableStatus(udfnTable);
		initTableStatus(ivfTable);
	}

	/**
	 * Finishes any open cell edit first, then checks the registry, the lock time-out, the
	 * user-defined files and the IVF rows in that order, returning true at the first difference.
	 */
	public boolean isChanged()
	{
		editingStopped();

		boolean isChanged = false;

		if (isChanged = allSectionInfo.isChanged())
			return isChanged;

		if (isChanged = isDbLtimoChanged())
			return isChanged;

		// Logical name section.
		if (isChanged = isUserDefinedFileChanged())
			return isChanged;

		// IVF
		if (isChanged = isIvfChanged())
			return isChanged;

		return isChanged;
	}

	/**
	 * Compares the loaded db_ltimo with the selected radio button. For example, a loaded -1 with
	 * the seconds option now selected counts as changed. When the seconds option was loaded and is
	 * still selected, the field's own change flag decides.
	 */
	private boolean isDbLtimoChanged()
	{
		boolean isChanged = false;
		//## db_ltimo
		ConfigItem item = allSectionInfo.getItem("db_ltimo");
		// The value is read as an Integer; null is treated like any positive number and expects
		// the seconds option.
		Integer I0 = (Integer) item.getOrigValue(ConfigItem.TYPE_INTEGER);

		if ((I0 != null) && (I0.intValue() == 0))
		{
			isChanged = !dbLtimoRadioButton2.isSelected();
		}
		else if ((I0 != null) && (I0.intValue() == -1))
		{
			isChanged = !dbLtimoRadioButton1.isSelected();
		}
		else
		{
			isChanged = !dbLtimoRadioButton3.isSelected();
			if (!isChanged)
				isChanged = dbLtimoTextField.isChanged();
		}
		if (isChanged)
		{
			// Each detected change is reported on standard output.
			System.out.println("db_ltimo" + " has been changed");
		}
		return isChanged;
	}

	/**
	 * A different row count means changed. Otherwise rows are compared with the snapshot by
	 * position, so the same pairs in another order also count as changed.
	 */
	private boolean isIvfChanged()
	{		
		int vectorsize = ivfVector.size();
		int size1 = ivfTableCols.getRowCount(); 

		if (vectorsize != size1) {
			return true;				
		}
		LogPhyInfoObject lpio = null;
		for (int x = 0; x < vectorsize; x++)
		{
			lpio = (LogPhyInfoObject) ivfVector.elementAt(x);			

			// Cells are turned into strings with toString before comparing with the snapshot's
			// logical and physical names.
			String logname = ivfTableCols.getValueAt(x, 0).toString();
			String phyname = ivfTableCols.getValueAt(x, 1).toString();

			if (logname.compareTo(lpio.getLogName()) != 0 || 
				phyname.compareTo( lpio.getPhyName()) != 0 ){
				return true;
			}
		}
		return false;		
	}

	/**
	 * Surrounding spaces are trimmed first, so only inner spaces count: "a b" gives true, " ab "
	 * gives false.
	 */
	public boolean isSpaceInString(String inStr)
	{
		inStr = inStr.trim();
		int index = inStr.indexOf(" ");
		if (index < 0)
		{
			// no space found in the string
			return false;
		}
		return true;
	}

	/**
	 * Same position-by-position scheme as the IVF check. Each row is compared with the loaded
	 * Logical_file through compareTo, where any non-zero result means the row was edited.
	 */
	private boolean isUserDefinedFileChanged()
	{
		int size0 = udfnVector.size();
		int size1 = jUDFNTableCols.getRowCount();

		if (size0 != size1)
		{
			return true;
		}

		Logical_file logfile = null;
		UDFNRowInfo rowData = null;

		for (int x = 0; x < size0; x++)
		{
			logfile = (Logical_file) (udfnVector.elementAt(x));
			rowData = jUDFNTableCols.getRow(x);
			// The first differing row is reported on standard output and stops the scan.
			if (rowData.compareTo(logfile) !=0)
			{
				System.out.println("logfile " + logfile.getLogicalName() + " has been changed.");
				return true;
			}
		}
		return false;
	}

///
/// IVF Panel
    public void ivfNewButton_actionPerformed(ActionEvent e)
    {
        // Any cell edit in progress is finished before the dialog adds rows to the same model.
        ivfTable.editingStopped(null);
        IVFDlg myDlg = null;
        MainFrame frame = MainFrame.frame;

        // On Windows the dialog is built with the shorter constructor; elsewhere an empty string
        // and true are passed as well. The create/start dialog is the owner for any behavior other
        // than "normal".
        if (MainFrame.isWindows())
        {
            if(Preferences.behavior != "normal"){
            	myDlg = new IVFDlg(MainDlg.maindlg, ivfTableCols, ivfTable, comp);       
            }else
            {
	           	myDlg = new IVFDlg(MainFrame.frame, ivfTableCols, ivfTable, comp);            	
            }
        }
        else
        {
	        if(Preferences.behavior != "normal"){
            	myDlg = new IVFDlg(MainDlg.maindlg, "", true, ivfTableCols, ivfTable, comp);       
            }else
            {
            	myDlg = new IVFDlg(MainFrame.frame, "", true, ivfTableCols, ivfTable, comp);            	
            }
        }
        // The dialog is centered on the main frame here and centered again on its owner just
        // before it is shown.
        GuiUt.setCenterLocation(MainFrame.frame, myDlg);

        // The dialog is made modal and given the selected section name before it is shown.
        myDlg.setModal(true);
        myDlg.setObject(Preferences.selectedSection);
        ivfTable.invalidate();
        // set selected row.
        int lastRowIndex = ivfTable.getRowCount() - 1;
        // Before the dialog opens, the current last row, if any, is scrolled into view and
        // selected.
        if (lastRowIndex >= 0)
        {
            Rectangle rect = ivfTable.getCellRect(lastRowIndex, 0, true);
            ivfTable.scrollRectToVisible(rect);
            ivfTable.setSelectedRow(lastRowIndex);
        }

        if(Preferences.behavior != "normal"){
        	GuiUt.setCenterLocation(MainDlg.maindlg, myDlg);
        }else
        {
        	GuiUt.setCenterLocation(MainFrame.frame, myDlg);
        }
        // The dialog receives the shared column model and table at construction.
        myDlg.show();
    }

    /**
     * Removes every selected IVF row from the model. saveChange later deletes the keys that no
     * longer appear in the table.
     */
    public void ivfRemoveButton_actionPerformed(ActionEvent e)
    {
        ivfTable.editingStopped(null);
        int[] rows = ivfTable.getSelectedRows();

        // Rows are removed from the highest index down so earlier removals don't shift the ones
        // still to go. For selected rows 1 and 3, row 3 goes first; removing row 1 first would
        // move the old row 3 to index 2.
        for (int i = rows.length - 1; i >= 0; i--)
            ivfTableCols.removeValue(rows[i]);

        // One change event tells the table the model was rebuilt; clearing the selection then
        // disables the remove button through the row listener.
        ivfTableCols.fireTableChanged(new TableModelEvent(ivfTableCols));

        ivfTable.clearSelection();
    }

    /**
     * Lays out every tab, wires the handlers and registers each configuration key with its
     * control; it must run before any load.
     */
    private void jbInit() throws Exception {
        // Registers this pane with the locale manager so localeChanged runs when the language
        // changes.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        // The tab strip uses the preference font one point smaller than the preference size.
        Font ft = new Font(Preferences.font.getName(), Preferences.font.getStyle(), Preferences.fontSize - 1);
        setFont(ft);
        JPanel jPanel1 = new JPanel();
        JPanel jPanel11 = new JPanel();
        JPanel ivfPanel = new JPanel();
        JButton dbUsrbbBrowseButton = new JButton();
        JButton dbUsrdbBrowseButton = new JButton();
        // Each radio set is placed in its own ButtonGroup further down, which makes its buttons
        // mutually exclusive.
        ButtonGroup bmodeGroup = new ButtonGroup();
        ButtonGroup smodeGroup = new ButtonGroup();
        ButtonGroup cbmodGroup = new ButtonGroup();
        ButtonGroup lcodeGroup = new ButtonGroup();
        ButtonGroup browsGroup = new ButtonGroup();
        ButtonGroup sqlstGroup = new ButtonGroup();
        ButtonGroup foruxGroup = new ButtonGroup();
        ButtonGroup fotypGroup = new ButtonGroup();
        ButtonGroup bkfulGroup = new ButtonGroup();
        ButtonGroup ltimoGroup = new ButtonGroup();
        ButtonGroup bkfomGroup = new ButtonGroup();
        ButtonGroup fosubGroup = new ButtonGroup();
        ButtonGroup nbufsGroup = new ButtonGroup();
        ButtonGroup ifmemGroup = new ButtonGroup();
        ButtonGroup isolvGroup = new ButtonGroup();
        ButtonGroup ctblmGroup = new ButtonGroup();
        ButtonGroup bg = null;
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel dbPgsizPanel = new JPanel();
        JPanel jPanel30 = new JPanel();
        JPanel jPanel31 = new JPanel();
        JPanel jPanel32 = new JPanel();
        JPanel jPanel33 = new JPanel();
        JPanel jPanel9 = new JPanel();

        dbCbmodRadioButton3.setFont(Preferences.font);
        dbCbmodRadioButton3.setText(res.getString("preserve_cursors_but_release_related_locks"));
        dbCbmodRadioButton3.setPreferredSize(new Dimension(251, 21));
        dbCbmodRadioButton2.setFont(Preferences.font);
        dbCbmodRadioButton2.setText(res.getString("preserve_cursors_and_related_locks"));
        dbCbmodRadioButton2.setPreferredSize(new Dimension(249, 21));
        dbCbmodRadioButton1.setFont(Preferences.font);
        dbCbmodRadioButton1.setText(res.getString("close_all_open_cursors"));
        dbCbmodRadioButton1.setPreferredSize(new Dimension(249, 21));
        dbCbmodGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbCbmodGroupBox.setLabel(res.getString("Cursor_Behavior_Mode"));
        jLabel1.setText(res.getString("After_transaction_committed"));
        connectionPane.setLayout(new XYLayout());

        dbLtimoGroupBox.setLabel(res.getString("Lock_Time-Out_Value"));
        dbLtimoGroupBox.setLayout(new VerticalFlowLayout(0, 2, 6, true, false));
        dbLtimoRadioButton1.setPreferredSize(new Dimension(412, 23));
        dbLtimoRadioButton1.setText(res.getString("Always_Wait_for_Lock"));
        dbLtimoRadioButton1.setFont(Preferences.font);
        // Each lock option has its own handler that sets whether the seconds field is enabled.
        dbLtimoRadioButton1.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton1_actionPerformed"));

        dbLtimoRadioButton2.setPreferredSize(new Dimension(412, 23));
        dbLtimoRadioButton2.setText(res.getString("No_Wait_for_Lock"));
        dbLtimoRadioButton2.setFont(Preferences.font);
        dbLtimoRadioButton2.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton2_actionPerformed"));
        dbLtimoRadioButton3.setPreferredSize(new Dimension(412, 23));
        dbLtimoRadioButton3.setText(res.getString("Time_to_Wait_for_Lock_(seconds)"));
        dbLtimoRadioButton3.setFont(Preferences.font);
        dbLtimoRadioButton3.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton3_actionPerformed"));

        // Pressing Enter in the recipient field re-evaluates the test button through the same
        // handler used during loading.
        dbErmrvTextField.addActionListener(new ReflectionAction(this, "dbErmrvTextField_actionPerformed"));
        // Printable characters typed from the keyboard are accepted
        dbErmrvTextField.addKeyListener(new KeyListener() {

            // Any printable character passes through. Typed control characters are consumed
            // before they reach the field's document.
            public void keyTyped(KeyEvent e) {
                char keyChar = e.getKeyChar();
                if (!Character.isISOControl(keyChar)) {
                    return;
                }
                e.consume();
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        jPanel1.setBorder(BorderFactory.createEmptyBorder());
        jPanel1.setMinimumSize(new Dimension(10, 50));
        jPanel1.setPreferredSize(new Dimension(495, 25));
        jPanel1.setLayout(new XYLayout());
        dbCtimoLabel.setText(res.getString("Connection_Time-out_Value_(seconds)"));
        dbDtcltLabel.setText(res.getString("Client_Alive_Dectecion_Time_Interval_(seconds)"));
        ddbPane.setLayout(new XYLayout());
        rpClearCheckBox.setText(res.getString("Remove_Backup_Journal_Files_after_Replication"));
        replicationPane.setLayout(new XYLayout());
        rpPrimyLabel.setText(res.getString("IP_Address_of_Source_Database"));
        rpPtnumLabel.setText(res.getString("Port_Number_of_Receive_Demon_on_Target_DB"));
        rpRetryLabel.setText(res.getString("Times_to_Retry_on_Failure"));
        dbAtrmdCheckBox.setText(res.getString("Async_Table_Replication_Distributor"));
        rpSladrLabel.setText(res.getString("IP_and_Port_Number_of_Target_Databases"));
        rpLgdirLabel.setText(res.getString("Log_File_Directory_of_Async_Replication"));
        rpItervLabel.setText(res.getString("Time_Interval_to_Start_Database_Replication"));
        rpBtimeLabel.setText(res.getString("Begin_Time_of_Database_Replication"));
        replicationPane.setBorder(BorderFactory.createEtchedBorder());

        ddbPane.setBorder(BorderFactory.createEtchedBorder());
        ddbPane.setPreferredSize(new Dimension(570, 490));

        connectionPane.setBorder(BorderFactory.createEtchedBorder());
        systemPane.setBorder(BorderFactory.createEtchedBorder());
        systemPane.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbLetptLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Page_to_Table"));
        dbLetrpLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Row_to_Page"));

        dbTurboCheckBox.setText(res.getString("Catalog_Cache_Turbo_Mode"));

        dbTurboCheckBox.setFocusPainted(false);
        sqlPane.setBorder(BorderFactory.createEtchedBorder());
        sqlPane.setLayout(new XYLayout());
        dbDaifmLabel.setText(res.getString("The_Date_Input_Format"));
        dbDaofmLabel.setText(res.getString("The_Date_Output_Format"));
        dbTmifmLabel.setText(res.getString("The_Time_Input_Format"));
        dbTmofmLabel.setText(res.getString("The_Time_Output_Format"));

        storagePane.setBorder(BorderFactory.createEtchedBorder());
        ericPane.setBorder(BorderFactory.createEtchedBorder());
        storagePane.setLayout(new XYLayout());
        ericPane.setLayout(new XYLayout());
        dbDbfilLabel.setText(res.getString("Name_of_System_Data_File"));
        dbBbfilLabel.setText(res.getString("Name_of_System_Blob_File"));
        dbJnfilLabel.setText(res.getString("Names_of_System_Journal_Files"));
        dbJnlszLabel.setText(res.getString("Journal_File_Size_(pages)"));
        dbTpfilLabel.setText(res.getString("Name_of_System_Temporary_File"));
        dbUsrfoCheckBox.setText(res.getString("Enable_User_File_Object"));
        dbFodirLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        dbFodirLabel.setText(res.getString("System_File_Object_Directory"));
        dbUsrbbLabel.setText(res.getString("Name_of_User_Blob_File"));
        NumberOfUserBLOBFilePagesLabel.setHorizontalAlignment(JLabel.CENTER);
        NumberOfUserBLOBFilePagesLabel.setText(res.getString("Number_of_User_BLOB_File_Pages"));
        dbUsrdbLabel.setText(res.getString("Name_of_User_Data_File"));
        numberOfUserDataFilePagesLabel.setHorizontalAlignment(JLabel.CENTER);
        numberOfUserDataFilePagesLabel.setText(res.getString("Number_of_User_Data_File_Pages"));
        dbUsrbbBrowseButton.setBorder(BorderFactory.createRaisedBevelBorder());
        dbUsrbbBrowseButton.setText("...");
        dbUsrbbBrowseButton.addActionListener(new ReflectionAction(this, "dbUsrbbBrowseButton_actionPerformed"));
        dbUsrdbBrowseButton.setBorder(BorderFactory.createRaisedBevelBorder());
        dbUsrdbBrowseButton.setText("...");
        dbUsrdbBrowseButton.addActionListener(new ReflectionAction(this, "dbUsrdbBrowseButton_actionPerformed"));

        backupPane.setLayout(new XYLayout());
        backupPane.setBorder(BorderFactory.createEtchedBorder());
        dbBkdirLabel.setText(res.getString("Directory_of_Backup_Files"));
        dbBkfrmLabel.setText(res.getString("Backup_File_Format"));
        dbBkfulLabel.setText(res.getString("Full_Percentage_to_Start_Incremenatal_Backup"));
        dbBksvrCheckBox.setPreferredSize(new Dimension(132, 21));
        dbBksvrCheckBox.setText(res.getString("Start_Backup_Server"));
        dbBksvrCheckBox.setFocusPainted(false);
        dbBksvrCheckBox.addActionListener(new ReflectionAction(this, "dbBksvrCheckBox_actionPerformed"));
        dbBkcmpCheckBox.setText(res.getString("Enable_Compact_Backup"));

        dbBmodeGroupBox.setLabel(res.getString("Backup_Mode"));
        dbBmodeGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbBmodeRadioButton1.setPreferredSize(new Dimension(533, 21));
        dbBmodeRadioButton1.setText(res.getString("None_Backup"));
        dbBmodeRadioButton1.setFont(Preferences.font);
        dbBmodeRadioButton1.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton1_actionPerformed"));
        dbBmodeRadioButton2.setPreferredSize(new Dimension(533, 21));
        dbBmodeRadioButton2.setText(res.getString("Backup_Data_Only"));
        dbBmodeRadioButton2.setFont(Preferences.font);
        dbBmodeRadioButton2.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton2_actionPerformed"));
        dbBmodeRadioButton3.setPreferredSize(new Dimension(533, 21));
        dbBmodeRadioButton3.setText(res.getString("Backup_Data_and_BLOB"));
        dbBmodeRadioButton3.setFont(Preferences.font);
        dbBmodeRadioButton3.addActionListener(new ReflectionAction(this, "dbBmodeRadioButton3_actionPerformed"));
        dbBkodrLabel.setText(res.getString("Directory_of_Old_Version_Full_Backup"));
        dbBkitvLabel.setText(res.getString("Time_Interval_to_Start_Incremenatl_Backup"));
        dbFbktvLabel.setText(res.getString("Full_Backup_Demon_Interval"));

        dbFbktmLabel.setText(res.getString("Begin_Time_of_Full_Backup"));
        dbBktimLabel.setText(res.getString("Begin_Time_of_Incremental_Backup"));

        otherPane.setLayout(new XYLayout());
        otherPane.setBorder(BorderFactory.createEtchedBorder());
        dbDifcoCheckBox.setText(res.getString("Distiguish_connections_while_connecting_the_database_more_than_once"));
        dbEtrptLabel.setText(res.getString("Port_Number_of_Express_Async_Table_Replication_Receiver"));
        userFilesGroupBox.setLabel(res.getString("User_Files"));
        ivfGroupBox.setLabel(res.getString("IVF_Path"));
        ivfGroupBox.setLayout(new BorderLayout());
        userFilesGroupBox.setLayout(new BorderLayout());

        jPanel11.setBorder(new TitledBorder(""));
        jPanel11.setPreferredSize(new Dimension(10, 32));
        jPanel11.setLayout(new XYLayout());
        jScrollPane1.setBorder(null);

        removeButton.setPreferredSize(new Dimension(40, 20));
        removeButton.setMnemonic('R');
        removeButton.setText(res.getString("Remove"));
        removeButton.addActionListener(new ReflectionAction(this, "removeButton_actionPerformed"));
        removeButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/cancel.gif"));
        ivfRemoveButton.setPreferredSize(new Dimension(40, 20));
        ivfRemoveButton.setMnemonic('M');
        ivfRemoveButton.setText(res.getString("Remove"));
        ivfRemoveButton.addActionListener(new ReflectionAction(this, "ivfRemoveButton_actionPerformed"));
        ivfRemoveButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/cancel.gif"));
        ivfPanel.setBorder(new TitledBorder(""));
        ivfPanel.setPreferredSize(new Dimension(10, 32));
        ivfPanel.setLayout(new XYLayout());

        ivfScrollPanel.setBorder(null);
        bkMoreButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/edit.gif"));

        odrMoreButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/edit.gif"));

        dbAtcmtCheckBox.setText(res.getString("Auto_Commit_On"));

        // The minimum size is larger than the preferred size, so layouts that honor the minimum
        // give the tabs at least 500 by 500 pixels.
        this.setMinimumSize(new Dimension(500, 500));
        this.setPreferredSize(new Dimension(450, 386));

        // Selecting another tab rebinds the help key to that tab's help ID.
        this.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                this_stateChanged(e);
            }
        });

        dbUsridLabel.setText(res.getString("Default_User_ID"));
        dbPaswdLabel.setText(res.getString("Default_User_Password"));
        dbDbdirLabel.setText(res.getString("Database_Directory"));
        dbLbdirLabel.setText(res.getString("Directory_of_User_Defined_Function_Library"));
        dbExtnpLabel.setText(res.getString("Number_of_Pages_to_Extend_while_Extending_File"));

        createPane.setLayout(new XYLayout());
        createPane.setBorder(BorderFactory.createEtchedBorder());
        dbOrderLabel.setText(res.getString("File_Name_of_Code_Order"));
        dbStpwdLabel.setText(res.getString("File_name_of_stopword"));
        dbIdcapCheckBox.setPreferredSize(new Dimension(472, 21));
        dbIdcapCheckBox.setText(res.getString("Convert_Identifier_to_Uppercase"));
        dbBfrszLabel.setText(res.getString("BLOB_Frame_Size_(bytes)"));
        createDatabaseSettingGroupBox.setLayout(new VerticalFlowLayout(0, 0, 1, true, false));
        createDatabaseSettingGroupBox.setLabel(res.getString("Create_Database_Setting_(Only_Set_Once)"));
        jPanel4.setLayout(new XYLayout());
        jPanel4.setBorder(BorderFactory.createEmptyBorder());
        jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        jPanel5.setLayout(new XYLayout());
        dbPgsizPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        dbPgsizPanel.setLayout(new XYLayout());
        dbPgsizLabel1.setText(res.getString("Database_page_size"));
        dbPgsizLabel2.setText(res.getString("page_size_K"));

        settingIncrementalBackupProcessGroupBox.setLabel(res.getString("Setting_Incremental_Backup_Process"));
        settingIncrementalBackupProcessGroupBox.setLayout(new XYLayout());
        settingFullBackupProcessGroupBox.setLabel(res.getString("Setting_Full_Backup_Process"));
        settingFullBackupProcessGroupBox.setLayout(new XYLayout());
        // The big font is applied to these two labels only when a preference font exists; the
        // other section notes use it without that check.
        if (Preferences.font != null) {
            jLabel13.setFont(Preferences.bigFont);
        }
        if (Preferences.font != null) {
            storage1Label.setFont(Preferences.bigFont);
        }
        jLabel13.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        storage1Label.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        databaseReplicationGroupBox.setLabel(res.getString("Database_Replication"));
        databaseReplicationGroupBox.setLayout(new XYLayout());
        asynchronousTableReplicationGroupBox.setLayout(new XYLayout());
        asynchronousTableReplicationGroupBox.setLabel(res.getString("Asyncronize_Table_Replication"));
        jLabel14.setFont(Preferences.bigFont);
        jLabel14.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        storedProcedureGroupBox.setLayout(new XYLayout());
        storedProcedureGroupBox.setLabel(res.getString("Store_Procedure"));
        dbSplogLabel.setText(res.getString("Directory_of_Store_Procedure_Error_Message_Files"));
        dbSpdirLabel.setText(res.getString("Directory_of_Store_Procedure"));
        dbSpincLabel.setText(res.getString("Directory_of_Store_Procedure_Included_Files"));
        jLabel15.setFont(Preferences.bigFont);
        jLabel15.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jLabel17.setFont(Preferences.bigFont);
        jLabel17.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));

        groupCommitPane.setBorder(BorderFactory.createEtchedBorder());
        groupCommitPane.setLayout(new XYLayout());
        jLabel19.setFont(Preferences.bigFont);
        jLabel19.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        dbIosvrCheckBox.setText(res.getString("Start_I/O_server"));

        dbStsvrCheckBox.setText(res.getString("Update_statis_auto"));
        dbStaclCheckBox.setText(res.getString("Enable_access_control_list_check"));
        dbBkzipCheckBox.setText(res.getString("Enable_compress_backup_files"));
        dbBkrtsCheckBox.setText(res.getString("Enable_backup_read_only_tablespace"));

        dbGcchkLabel.setText(res.getString("TPS_threshold_for"));
        dbGcwtmLabel.setText(res.getString("Max_transaction_waiting"));
        groupCommitParentPanel.setLayout(new VerticalFlowLayout(5, 0, 5, true, false));

        groupCommitChildPanel1.setLayout(new BorderLayout());
        groupCommitChildPanel2.setLayout(new BorderLayout());
        dbGcmxwTextField.setPreferredSize(new Dimension(110, 20));
        dbGcwtmTextField.setPreferredSize(new Dimension(110, 20));
        dbGcchkTextField.setPreferredSize(new Dimension(110, 20));

        dbFoSubLabel.setText(res.getString("Nubmer_of_files_per"));

        dbFoSubLabel.setHorizontalAlignment(JLabel.CENTER);
        dbFosubRadioButton1.setText(res.getString("Always_in_same"));
        dbFosubRadioButton2.setText("100 ~ 10000");
        dbNbufsRadioButton1.setText(res.getString("Configure_the_buffer"));
        dbNbufsRadioButton2.setText(res.getString("Max_by_system"));
        dbIfmemRadioButton1.setText(res.getString("Configure_the_buffer"));
        dbIfmemRadioButton2.setText(res.getString("IVF_Max_by_system"));
        dbUsridTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        dbPaswdPasswordField.setBorder(BorderFactory.createLoweredBevelBorder());
        dbSvadrTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        tmpStartPanel.setMinimumSize(new Dimension(528, 60));
        tmpStartPanel.setPreferredSize(new Dimension(573, 115));
        dbErmsvLabel.setText(res.getString("Mail_Server"));
        dbErmrcLabel.setText(res.getString("To"));

        testSenderButton.setPreferredSize(new Dimension(80, 22));
        testSenderButton.setMnemonic('T');
        testSenderButton.setText(res.getString("Test"));
        testSenderButton.addActionListener(new ReflectionAction(this, "testSenderButton_actionPerformed"));
        testSenderButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/trigger.gif"));
        dbErmsvTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        dbErmrvTextField.setBorder(BorderFactory.createLoweredBevelBorder());

        // Each group-commit row places its label at the west edge and its numeric field at the
        // east edge.
        groupCommitChildPanel1.add(dbGcchkLabel, BorderLayout.WEST);
        groupCommitChildPanel1.add(dbGcchkTextField, BorderLayout.EAST);
        groupCommitChildPanel2.add(dbGcwtmLabel, BorderLayout.WEST);
        groupCommitChildPanel2.add(dbGcwtmTextField, BorderLayout.EAST);

        // The db_gcmxw group stacks the "no group commit" option above a row holding the second
        // option and its field.
        dbGcmxwGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbGcmxwGroupBox.add(dbGcmxwRadioButton1);
        JPanel dbGcmxwPanel = new JPanel(new BorderLayout());
        dbGcmxwPanel.add(dbGcmxwRadioButton2, BorderLayout.CENTER);
        dbGcmxwPanel.add(dbGcmxwTextField, BorderLayout.EAST);
        dbGcmxwGroupBox.add(dbGcmxwPanel);

        // bg is reused for a second group later; reassigning the variable doesn't dissolve this
        // group, because the buttons' models keep a reference to it.
        bg = new ButtonGroup();
        bg.add(dbGcmxwRadioButton1);
        bg.add(dbGcmxwRadioButton2);

        dmserverPane.setLayout(new XYLayout());
        dmserverPane.setBorder(BorderFactory.createEtchedBorder());
        dbSvadrLabel.setText(res.getString("Server_Address"));
        dbPtnumLabel.setText(res.getString("Port_Number"));
        dbNetecCheckBox.setText(res.getString("Nerwork_Encryption"));
        dbSvlogCheckBox.setText(res.getString("Saving_Dmserver_Log_to_File"));
        dbItimoLabel.setText(res.getString("Idle_Timeout_Value_seconds"));
        jLabel20.setFont(Preferences.bigFont);
        jLabel20.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
        jLabel21.setFont(Preferences.bigFont);
        jLabel21.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        ddLtimoLabel.setText(res.getString("Remote_Database_Lock_TimeOut_Value"));
        jLabel57.setHorizontalAlignment(JLabel.CENTER);
        jLabel57.setText(res.getString("days"));
        ddCtimoLabel.setText(res.getString("Remote_Database_Connection_Timeout_Value"));
        ddDdbmdCheckBox.setText(res.getString("Enable_Distributed_Database_Mode"));
        ddDdbmdCheckBox.addActionListener(new ReflectionAction(this, "ddDdbmdCheckBox_actionPerformed"));
        ddGtitvLabel.setText(res.getString("Time_Interval_to_Recover_Pending_Transaction"));
        ddGtsvrCheckBox.setText(res.getString("Start_Globle_Transaction_Recovery_Demon"));
        ddbGroupBox.setLabel(res.getString("Distributed_Database_Environment"));
        ddbGroupBox.setLayout(new XYLayout());
        jLabel22.setFont(Preferences.bigFont);
        jLabel22.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jLabel23.setFont(Preferences.bigFont);
        jLabel23.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        // The engine and cache group boxes use a plain font at the full preference size instead of
        // the smaller tab font.
        engineControlGroupBox.setFont(new Font(Preferences.font.getName(), Font.PLAIN, Preferences.fontSize));
        engineControlGroupBox.setLabel(res.getString("Engine_Control"));
        engineControlGroupBox.setLayout(new XYLayout());
        jPanel30.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        jPanel30.setLayout(new XYLayout());
        jPanel31.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        jPanel31.setLayout(new XYLayout());
        dbSqlstGroupBox.setLabel(res.getString("Display_Mode_of_SQL_Command_Monitor"));
        dbSqlstGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbSqlstRadioButton1.setMargin(new Insets(0, 0, 0, 0));
        dbSqlstRadioButton1.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton1.setText(res.getString("Disable"));
        dbSqlstRadioButton1.setFont(Preferences.font);
        dbSqlstRadioButton2.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton2.setText(res.getString("Show_SQL_command_and_rough_time"));
        dbSqlstRadioButton2.setFont(Preferences.font);
        dbSqlstRadioButton3.setPreferredSize(new Dimension(512, 21));
        dbSqlstRadioButton3.setText(res.getString("Show_SQL_command_and_exact_time"));
        dbSqlstRadioButton3.setFont(Preferences.font);
        dbForuxGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbForuxGroupBox.setLabel(res.getString("Lock_Mode_of"));
        dbForuxRadioButton1.setPreferredSize(new Dimension(502, 21));
        dbForuxRadioButton1.setText(res.getString("take_X_locks"));
        dbForuxRadioButton1.setFont(Preferences.font);
        dbForuxRadioButton2.setPreferredSize(new Dimension(512, 21));
        dbForuxRadioButton2.setText(res.getString("take_S_locks"));

        dbForuxRadioButton2.setFont(Preferences.font);

        dataManipulationPane.setBorder(BorderFactory.createEtchedBorder());
        dataManipulationPane.setLayout(new XYLayout());
        dbFotypRadioButton1.setPreferredSize(new Dimension(229, 21));
        dbFotypRadioButton1.setText(res.getString("Mapping_to_FILE"));
        dbFotypRadioButton1.setFont(Preferences.font);
        dbFotypRadioButton2.setPreferredSize(new Dimension(229, 21));
        dbFotypRadioButton2.setText(res.getString("Mapping_to_LONG_VARCHAR"));
        dbFotypRadioButton2.setFont(Preferences.font);
        dbFotypGroupBox.setLabel(res.getString("FILE_Type_Mapping"));
        dbFotypGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbStropCheckBox.setText(res.getString("Remove_Space_Padding_in_String_Concatenation"));
        dbRmpadCheckBox.setText(res.getString("Remove_Space_Padding_in_CHAR_Output"));

        dbBrowsGroupBox.setLabel(res.getString("Select_Browse_Mode"));
        dbBrowsGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbBrowsRadioButton1.setPreferredSize(new Dimension(249, 21));
        dbBrowsRadioButton1.setText(res.getString("Serializable"));
        dbBrowsRadioButton1.setFont(Preferences.font);
        dbBrowsRadioButton2.setPreferredSize(new Dimension(249, 21));
        dbBrowsRadioButton2.setText(res.getString("Read_uncommitted_(browse_read)"));
        dbBrowsRadioButton2.setFont(Preferences.font);
        dbIsolvGroupBox.setLabel(res.getString("Transaction_isolation_level"));
        dbIsolvGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbIsolvRadioButton1.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton1.setText(res.getString("Isolv_read_uncommitted"));
        dbIsolvRadioButton1.setFont(Preferences.font);
        dbIsolvRadioButton2.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton2.setText(res.getString("Isolv_read_committed"));
        dbIsolvRadioButton2.setFont(Preferences.font);
        dbIsolvRadioButton3.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton3.setText(res.getString("Isolv_repeatable_read"));
        dbIsolvRadioButton3.setFont(Preferences.font);
        dbIsolvRadioButton4.setPreferredSize(new Dimension(249, 21));
        dbIsolvRadioButton4.setText(res.getString("Isolv_serializable"));
        dbIsolvRadioButton4.setFont(Preferences.font);

        // Page and row lock are stored as "0" and "1", with "1" as the default.
        ctblmGroup.add(dbCtblmRadioButton1);
        ctblmGroup.add(dbCtblmRadioButton2);
        dbCtblmGroupBox.setLabel(res.getString("default_lock_mode_when_creating_table"));
        dbCtblmGroupBox.setLayout(new GridLayout(2, 1));
        dbCtblmRadioButton1.setText(res.getString("page_lock"));
        dbCtblmRadioButton2.setText(res.getString("row_lock"));
        dbCtblmGroupBox.add(dbCtblmRadioButton1);
        dbCtblmGroupBox.add(dbCtblmRadioButton2);
        dbStrszLabel.setText(res.getString("Maximum_String_Size"));
        jLabel24.setFont(Preferences.bigFont);
        jLabel24.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));
        jLabel26.setFont(Preferences.bigFont);
        jLabel26.setText(res.getString("*_All_the_following_setting_are_applied_on_client_end"));

        dateTimeFormatGroupBox.setLayout(new XYLayout());
        dateTimeFormatGroupBox.setLabel(res.getString("Date_Time_Format"));
        jLabel27.setFont(Preferences.bigFont);
        jLabel27.setText(res.getString("*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
        jLabel28.setFont(Preferences.bigFont);
        jLabel28.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        jPanel32.setLayout(new XYLayout());
        jPanel32.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134)), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        jPanel33.setLayout(new XYLayout());
        jPanel33.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134)), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        // The help text is built from five bundle strings joined with single spaces; localeChanged
        // rebuilds it the same way.
        jEditorPane1.setText(new StringBuffer().append(res.getString("DBMaker_allows_users_to_create_data_files_or_BLOB_files_and_add_them")).append(" ").append(res.getString("to_a_tablespace_when_the_original_tablespace_is_filled_Basically")).append(" ").append(res.getString("users_specify_a_logical_file_name_(without_full_path_name)_when_creating")).append(" ").append(res.getString("a_file_However_users_can_map_this_logical_file_name_to_a_physical")).append(" ").append(res.getString("file_name_which_is_used_by_the_operaing_system_to_access_the_file")).toString());
        jEditorPane1.setEditable(false);

        // The New and Remove buttons of each table use different mnemonics (N and R, W and M) so
        // the keys don't clash on the same tab.
        newButton.addActionListener(new ReflectionAction(this, "newButton_actionPerformed"));
        newButton.setText(res.getString("New"));
        newButton.setPreferredSize(new Dimension(40, 20));
        newButton.setMnemonic('N');
        newButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/create.gif"));
        ivfNewButton.addActionListener(new ReflectionAction(this, "ivfNewButton_actionPerformed"));
        ivfNewButton.setText(res.getString("New"));
        ivfNewButton.setPreferredSize(new Dimension(40, 20));
        ivfNewButton.setMnemonic('W');
        ivfNewButton.setIcon(DBAImageResource.getResource(getClass(),
                "/jdbaimages/create.gif"));

        startPane.setLayout(new XYLayout());
        startPane.setBorder(BorderFactory.createEtchedBorder());
        jPanel9.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
        jPanel9.setLayout(new XYLayout());
        dbRtimeLabel.setText(res.getString("Time_of_Database_will_be_Restored"));
        dbSmodeGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        dbSmodeGroupBox.setLabel(res.getString("Start_Database_Mode"));
        aboutMailGroupBox.setLayout(new XYLayout());
        aboutMailGroupBox.setLabel(res.getString("Mail_setting_of_error"));
        tmpStartPanel.setLayout(new XYLayout());
        dbSmodeRadioButton1.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton1.setText(res.getString("Normal_Start"));
        dbSmodeRadioButton1.setFont(Preferences.font);
        dbSmodeRadioButton1.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton1_actionPerformed"));
        dbSmodeRadioButton2.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton2.setText(res.getString("New_Journal"));
        dbSmodeRadioButton2.setFont(Preferences.font);
        dbSmodeRadioButton2.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton2_actionPerformed"));
        dbSmodeRadioButton3.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton3.setText(res.getString("Restore_Backup_Database"));
        dbSmodeRadioButton3.setFont(Preferences.font);
        dbSmodeRadioButton3.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton3_actionPerformed"));
        dbSmodeRadioButton4.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton4.setText(res.getString("Source_of_Database_Replication"));
        dbSmodeRadioButton4.setFont(Preferences.font);
        dbSmodeRadioButton4.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton4_actionPerformed"));
        dbSmodeRadioButton5.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton5.setText(res.getString("Target_of_Database_Replication"));
        dbSmodeRadioButton5.setFont(Preferences.font);
        dbSmodeRadioButton5.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton5_actionPerformed"));
        dbSmodeRadioButton6.setPreferredSize(new Dimension(497, 21));
        dbSmodeRadioButton6.setText(res.getString("Database_is_Read_Only"));
        dbSmodeRadioButton6.setFont(Preferences.font);
        dbSmodeRadioButton6.addActionListener(new ReflectionAction(this, "dbSmodeRadioButton6_actionPerformed"));
        dbUmodeCheckBox.setText(res.getString("Multi-User_Mode"));
        dbForcsCheckBox.setText(res.getString("Enable_Force_Start_Database"));
        startDatabasePanel.setLayout(new VerticalFlowLayout(0, 0, 0, true, false));
        jLabel2.setFont(Preferences.bigFont);
        jLabel2.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        dbLcodeGroupBox.setLabel(res.getString("Language_Code"));
        dbLcodeGroupBox.setLayout(new VerticalFlowLayout());
        dbLcodeRadioButton1.setFont(Preferences.font);
        dbLcodeRadioButton1.setText(res.getString("Ascii_Compatible"));
        dbLcodeRadioButton1.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton2.setFont(Preferences.font);
        dbLcodeRadioButton2.setText(res.getString("Big5_Compatible"));
        dbLcodeRadioButton2.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton3.setFont(Preferences.font);
        dbLcodeRadioButton3.setText(res.getString("JIS_+_half_corner_Compatible"));
        dbLcodeRadioButton3.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton4.setFont(Preferences.font);
        dbLcodeRadioButton4.setText(res.getString("GB_code_Compatible"));
        dbLcodeRadioButton4.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton5.setFont(Preferences.font);
        dbLcodeRadioButton5.setText(res.getString("Latin1_code_ISO_8859_1_Compatible"));
        dbLcodeRadioButton5.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton6.setFont(Preferences.font);
        dbLcodeRadioButton6.setText(res.getString("Latin2_code_ISO_8859_2_Compatible"));
        dbLcodeRadioButton6.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton7.setFont(Preferences.font);
        dbLcodeRadioButton7.setText(res.getString("Cyrillic_code_ISO_8859_5_Compatible"));
        dbLcodeRadioButton7.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton8.setFont(Preferences.font);
        dbLcodeRadioButton8.setText(res.getString("Greek_code_ISO_8859_7_Compatible"));
        dbLcodeRadioButton8.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton9.setFont(Preferences.font);
        dbLcodeRadioButton9.setText(res.getString("EUC_JP"));
        dbLcodeRadioButton9.setPreferredSize(new Dimension(462, 18));
        dbLcodeRadioButton10.setFont(Preferences.font);
        dbLcodeRadioButton10.setText(res.getString("GB18030"));
        dbLcodeRadioButton10.setPreferredSize(new Dimension(462, 18));
        jLabel25.setFont(Preferences.bigFont);
        jLabel25.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
        jLabel29.setFont(Preferences.bigFont);
        jLabel29.setText(res.getString("*_All_the_following_setting_are_applied_on_creating_database"));

        dbBkfulRadioButton1.setPreferredSize(new Dimension(224, 21));
        dbBkfulRadioButton1.setText(res.getString("Backup_when_any_Journal_File_Full"));
        dbBkfulRadioButton1.setFocusPainted(false);
        dbBkfulRadioButton1.addActionListener(new ReflectionAction(this, "dbBkfulRadioButton1_actionPerformed"));
        dbBkfulRadioButton2.setPreferredSize(new Dimension(85, 21));
        dbBkfulRadioButton2.setText("50 - 100");
        dbBkfulRadioButton2.setFocusPainted(false);
        dbBkfulRadioButton2.addActionListener(new ReflectionAction(this, "dbBkfulRadioButton2_actionPerformed"));
        dbFosubRadioButton1.setFocusPainted(false);
        dbFosubRadioButton2.setFocusPainted(false);
        dbNbufsRadioButton1.setFocusPainted(false);
        dbNbufsRadioButton2.setFocusPainted(false);
        dbIfmemRadioButton1.setFocusPainted(false);
        dbIfmemRadioButton2.setFocusPainted(false);
        jLabel30.setText("% " + res.getString("full_pp"));
        jLabel31.setFont(Preferences.bigFont);
        jLabel31.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        jnlTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        rpResetCheckBox.setText(res.getString("Reset_Asynchronous_Table_Replication_System"));
        rpResetLabel.setText(res.getString("will_clear_all_unsent_table_replication_log_entries"));
        tpTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tpTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });

        dbBkfomRadioButton1.setFont(Preferences.font);
        dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));
        dbBkfomRadioButton1.setPreferredSize(new Dimension(533, 21));
        dbBkfomGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbBkfomGroupBox.setLabel(res.getString("Backup_file_objmode"));
        dbBkfomRadioButton3.setPreferredSize(new Dimension(533, 21));
        dbBkfomRadioButton3.setText(res.getString("Backup_system_anduserfo"));
        dbBkfomRadioButton3.setFont(Preferences.font);
        dbBkfomRadioButton2.setPreferredSize(new Dimension(533, 21));
        dbBkfomRadioButton2.setText(res.getString("Backup_system_foOnly"));
        dbBkfomRadioButton2.setFont(Preferences.font);

        // The add order fixes the tab indexes 0 to 14 that initExistDetailInfo enables by number
        // and localeChanged retitles by number; adding or moving a tab here means updating both.
        add(connectionPane, res.getString("Connection"));
        add(dmserverPane, res.getString("DmServer"));
        add(dataManipulationPane, res.getString("Data_Manipulation"));
        add(sqlPane, res.getString("SQL_Attributes"));
        add(ddbPane, res.getString("DDB_Environment"));
        add(groupCommitPane, res.getString("Group_committed"));
        add(storagePane, res.getString("Storage"));
        add(ericPane, res.getString("Storage2"));
        add(systemPane, res.getString("Cache_and_Control"));
        add(backupPane, res.getString("Backup"));
        add(replicationPane, res.getString("Replication"));
        add(startPane, res.getString("Start_Database"));
        add(createPane, res.getString("Create_Database"));
        add(otherPane, res.getString("User_Files"));
        add(logSystemPane, res.getString("Log_System"));

        jPanel5.add(dbOrderLabel, new XYConstraints(5, 5, -1, 15));
        jPanel5.add(dbOrderTextField, new XYConstraints(232, 0, 237, 22));
        dbPgsizPanel.add(dbPgsizLabel1, new XYConstraints(5, 0, -1, -1));
        dbPgsizPanel.add(dbPgsizComboBox, new XYConstraints(150, 0, 50, 22));
        dbPgsizPanel.add(dbPgsizLabel2, new XYConstraints(213, 2, -1, -1));
        // Page sizes offered, in kilobytes according to the label text; the registered default "8"
        // is one of the four.
        Vector v5 = new Vector<>(4);
        v5.add("4");
        v5.add("8");
        v5.add("16");
        v5.add("32");
        ComboBoxModel cbm5 = new DefaultComboBoxModel<>(v5);
        dbPgsizComboBox.setModel(cbm5);
        dbStpwdTextField.setPreferredSize(new Dimension(237, 20));
        jPanel4.add(dbBfrszLabel, new XYConstraints(5, 0, -1, -1));
        jPanel4.add(dbBfrszTextField, new XYConstraints(232, 0, 120, 22));
        // The create-database group stacks the code-order file, the BLOB frame size, the uppercase
        // option and the page size.
        createDatabaseSettingGroupBox.add(jPanel5, null);
        createDatabaseSettingGroupBox.add(jPanel4, null);
        createDatabaseSettingGroupBox.add(dbIdcapCheckBox, null);
        createDatabaseSettingGroupBox.add(dbPgsizPanel, null);
        createPane.add(dbLcodeGroupBox, new XYConstraints(39, 178, 509, 280));
        dbLcodeGroupBox.add(dbLcodeRadioButton1, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton2, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton3, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton4, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton5, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton6, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton7, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton8, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton9, null);
        dbLcodeGroupBox.add(dbLcodeRadioButton10, null);
        createPane.add(jLabel25, new XYConstraints(9, 155, -1, -1));
        createPane.add(jLabel29, new XYConstraints(9, 0, -1, -1));
        createPane.add(createDatabaseSettingGroupBox, new XYConstraints(39, 18, -1, 138));

        startPane.add(jLabel2, new XYConstraints(18, 5, -1, -1));
        // The start panel stacks the start-mode group, the mail settings and the other start
        // options.
        startPane.add(startDatabasePanel, new XYConstraints(9, 27, -1, 389));
        startDatabasePanel.add(dbSmodeGroupBox, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton1, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton2, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton3, null);
        // The restore-time row sits right under the restore option inside the start-mode group.
        dbSmodeGroupBox.add(jPanel9, null);
        jPanel9.add(dbRtimeLabel, new XYConstraints(18, 0, -1, -1));
        jPanel9.add(dbRtimeConfigDateTimeObject, new XYConstraints(220, 0, -1, 22));
        dbSmodeGroupBox.add(dbSmodeRadioButton4, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton5, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton6, null);
        startDatabasePanel.add(aboutMailGroupBox, null);
        aboutMailGroupBox.add(dbErmrcLabel, new XYConstraints(2, 2, -1, -1));
        aboutMailGroupBox.add(dbErmsvLabel, new XYConstraints(2, 27, -1, -1));
        aboutMailGroupBox.add(dbErmrvTextField, new XYConstraints(95, 0, 315, 22));
        aboutMailGroupBox.add(dbErmsvTextField, new XYConstraints(95, 26, 315, 22));
        aboutMailGroupBox.add(testSenderButton, new XYConstraints(425, 1, 88, -1));
        startDatabasePanel.add(tmpStartPanel, null);
        tmpStartPanel.add(dbIosvrCheckBox, new XYConstraints(8, 0, -1, 19));
        tmpStartPanel.add(dbUmodeCheckBox, new XYConstraints(300, 0, -1, 19));

        dataManipulationPane.add(jLabel24, new XYConstraints(4, 10, -1, -1));
        dataManipulationPane.add(dbIsolvGroupBox, new XYConstraints(295, 157, -1, 124));
        dbBrowsGroupBox.add(dbBrowsRadioButton1, null);
        dbBrowsGroupBox.add(dbBrowsRadioButton2, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton1, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton2, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton3, null);
        dbIsolvGroupBox.add(dbIsolvRadioButton4, null);
        dataManipulationPane.add(dbCbmodGroupBox, new XYConstraints(295, 35, 300, -1));
        dbCbmodGroupBox.add(jLabel1, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton1, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton2, null);
        dbCbmodGroupBox.add(dbCbmodRadioButton3, null);
        dbFotypGroupBox.add(dbFotypRadioButton1, null);
        dbFotypGroupBox.add(dbFotypRadioButton2, null);
        dataManipulationPane.add(dbRmpadCheckBox, new XYConstraints(3, 36, -1, -1));
        dataManipulationPane.add(dbStropCheckBox, new XYConstraints(3, 75, -1, -1));
        dataManipulationPane.add(dbStrszLabel, new XYConstraints(3, 109, 220, -1));
        dataManipulationPane.add(dbStrszTextField, new XYConstraints(3, 126, 120, 22));
        dataManipulationPane.add(dbFotypGroupBox, new XYConstraints(5, 157, -1, 82));

        dmserverPane.add(jLabel20, new XYConstraints(11, 10, -1, -1));
        dmserverPane.add(jPanel33, new XYConstraints(96, 41, 402, 94));
        jPanel33.add(dbSvadrLabel, new XYConstraints(52, 18, -1, -1));
        jPanel33.add(dbPtnumLabel, new XYConstraints(52, 49, -1, -1));
        jPanel33.add(dbSvadrTextField, new XYConstraints(209, 17, 157, 22));
        jPanel33.add(dbPtnumTextField, new XYConstraints(209, 49, 120, 22));
        dmserverPane.add(jLabel21, new XYConstraints(11, 143, -1, -1));
        dmserverPane.add(jPanel32, new XYConstraints(96, 173, 402, 112));
        dmserverPane.add(dbCtblmGroupBox, new XYConstraints(93, 300, 415, 85));
        jPanel32.add(dbItimoLabel, new XYConstraints(18, 67, 204, -1));
        jPanel32.add(dbNetecCheckBox, new XYConstraints(18, 6, -1, -1));
        jPanel32.add(dbSvlogCheckBox, new XYConstraints(18, 35, -1, -1));
        jPanel32.add(dbItimoTextField, new XYConstraints(212, 64, 120, -1));

        groupCommitPane.add(jLabel19, new XYConstraints(10, 20, -1, -1));
        groupCommitPane.add(groupCommitParentPanel, new XYConstraints(17, 50, 547, 293));
        groupCommitParentPanel.add(groupCommitChildPanel1, null);
        groupCommitParentPanel.add(groupCommitChildPanel2, null);
        groupCommitParentPanel.add(dbGcmxwGroupBox, null);

        connectionPane.add(dbUsridLabel, new XYConstraints(90, 49, -1, -1));
        connectionPane.add(dbUsridTextField, new XYConstraints(360, 45, 120, 22));
        connectionPane.add(dbPaswdLabel, new XYConstraints(90, 74, -1, -1));
        connectionPane.add(dbPaswdPasswordField, new XYConstraints(360, 72, 120, 22));
        connectionPane.add(dbAtcmtCheckBox, new XYConstraints(90, 96, -1, -1));
        connectionPane.add(jLabel26, new XYConstraints(17, 17, -1, -1));
        connectionPane.add(dbDtcltLabel, new XYConstraints(90, 126, -1, -1));
        connectionPane.add(dbDtcltTextField, new XYConstraints(360, 123, 120, 22));
        dbDtcltTextField.setDbbkful(true);
        connectionPane.add(dbDifcoCheckBox, new XYConstraints(90, 153, -1, -1));
        connectionPane.add(dbCtimoLabel, new XYConstraints(90, 186, -1, -1));
        connectionPane.add(dbCtimoTextField, new XYConstraints(360, 183, 120, 22));
        connectionPane.add(dbLtimoGroupBox, new XYConstraints(90, 218, 452, 130));
        connectionPane.add(dbNetzxCheckBox, new XYConstraints(90, 350, -1, -1));
        // The seconds option and its field share a row, and that row is added first, so it appears
        // above the two fixed lock options.
        jPanel1.add(dbLtimoRadioButton3, new XYConstraints(0, 2, 221, -1));
        jPanel1.add(dbLtimoTextField, new XYConstraints(253, 0, 120, -1));
        dbLtimoGroupBox.add(jPanel1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton2, null);

        // Each group corresponds to one radio-style registry key or to one SLIDER2 item.
        bmodeGroup.add(dbBmodeRadioButton1);
        bmodeGroup.add(dbBmodeRadioButton2);
        bmodeGroup.add(dbBmodeRadioButton3);
        smodeGroup.add(dbSmodeRadioButton1);
        smodeGroup.add(dbSmodeRadioButton2);
        smodeGroup.add(dbSmodeRadioButton3);
        smodeGroup.add(dbSmodeRadioButton4);
        smodeGroup.add(dbSmodeRadioButton5);
        smodeGroup.add(dbSmodeRadioButton6);
        cbmodGroup.add(dbCbmodRadioButton1);
        cbmodGroup.add(dbCbmodRadioButton2);
        cbmodGroup.add(dbCbmodRadioButton3);
        browsGroup.add(dbBrowsRadioButton1);
        browsGroup.add(dbBrowsRadioButton2);
        lcodeGroup.add(dbLcodeRadioButton1);
        lcodeGroup.add(dbLcodeRadioButton2);
        lcodeGroup.add(dbLcodeRadioButton3);
        lcodeGroup.add(dbLcodeRadioButton4);
        lcodeGroup.add(dbLcodeRadioButton5);
        lcodeGroup.add(dbLcodeRadioButton6);
        lcodeGroup.add(dbLcodeRadioButton7);
        lcodeGroup.add(dbLcodeRadioButton8);
        lcodeGroup.add(dbLcodeRadioButton9);
        lcodeGroup.add(dbLcodeRadioButton10);
        sqlstGroup.add(dbSqlstRadioButton1);
        sqlstGroup.add(dbSqlstRadioButton2);
        sqlstGroup.add(dbSqlstRadioButton3);
        foruxGroup.add(dbForuxRadioButton1);
        foruxGroup.add(dbForuxRadioButton2);
        fotypGroup.add(dbFotypRadioButton1);
        fotypGroup.add(dbFotypRadioButton2);
        bkfulGroup.add(dbBkfulRadioButton1);
        bkfulGroup.add(dbBkfulRadioButton2);
        ltimoGroup.add(dbLtimoRadioButton1);
        ltimoGroup.add(dbLtimoRadioButton2);
        ltimoGroup.add(dbLtimoRadioButton3);
        bkfomGroup.add(dbBkfomRadioButton1);
        bkfomGroup.add(dbBkfomRadioButton2);
        bkfomGroup.add(dbBkfomRadioButton3);
        fosubGroup.add(dbFosubRadioButton1);
        fosubGroup.add(dbFosubRadioButton2);
        nbufsGroup.add(dbNbufsRadioButton1);
        nbufsGroup.add(dbNbufsRadioButton2);
        ifmemGroup.add(dbIfmemRadioButton1);
        ifmemGroup.add(dbIfmemRadioButton2);
        isolvGroup.add(dbIsolvRadioButton1);
        isolvGroup.add(dbIsolvRadioButton2);
        isolvGroup.add(dbIsolvRadioButton3);
        isolvGroup.add(dbIsolvRadioButton4);

        // Eleven date formats. The registered defaults for input and output ("yyyy-mm-dd") are in
        // the list.
        Vector v1 = new Vector<>(11);
        v1.add("mm/dd/yy");
        v1.add("mm-dd-yy");
        v1.add("dd/mon/yy");
        v1.add("dd-mon-yy");
        v1.add("mm/dd/yyyy");
        v1.add("mm-dd-yyyy");
        v1.add("yyyy/mm/dd");
        v1.add("yyyy-mm-dd");
        v1.add("dd/mon/yyyy");
        v1.add("dd-mon-yyyy");
        v1.add("dd.mm.yyyy");
        ComboBoxModel cbm1 = new DefaultComboBoxModel<>(v1);
        // Both date models wrap the same Vector, and DefaultComboBoxModel uses the vector it is
        // given, so adding or removing an entry through one model changes the other list too.
        ComboBoxModel cbm2 = new DefaultComboBoxModel<>(v1);
        dbDaifmComboBox.setModel(cbm1);
        dbDaofmComboBox.setModel(cbm2);

        Vector v2 = new Vector<>(11);
        v2.add("hh:mm:ss.fff");
        v2.add("hh:mm:ss");
        v2.add("hh:mm");
        v2.add("hh");
        v2.add("hh:mm:ss.fff tt");
        v2.add("hh:mm tt");
        v2.add("hh tt");
        v2.add("tt hh:mm:ss.fff");
        v2.add("tt hh:mm:ss");
        v2.add("tt hh:mm");
        v2.add("tt hh");
        ComboBoxModel cbm3 = new DefaultComboBoxModel<>(v2);
        // As with the dates, both time combo boxes share one Vector; "hh:mm:ss", the registered
        // default, is in it.
        ComboBoxModel cbm4 = new DefaultComboBoxModel<>(v2);
        dbTmifmComboBox.setModel(cbm3);
        dbTmofmComboBox.setModel(cbm4);

        sqlPane.add(storedProcedureGroupBox, new XYConstraints(20, 200, 555, 191));
        storedProcedureGroupBox.add(jLabel15, new XYConstraints(2, 0, -1, -1));
        storedProcedureGroupBox.add(jLabel17, new XYConstraints(2, 100, -1, -1));
        storedProcedureGroupBox.add(dbSpdirLabel, new XYConstraints(10, 32, -1, 15));
        storedProcedureGroupBox.add(dbSplogLabel, new XYConstraints(10, 132, -1, 15));
        storedProcedureGroupBox.add(dbSpincLabel, new XYConstraints(10, 68, -1, 15));
        storedProcedureGroupBox.add(dbSplogTextField, new XYConstraints(306, 129, 202, 22));
        storedProcedureGroupBox.add(dbSpdirTextField, new XYConstraints(306, 28, 202, 22));
        storedProcedureGroupBox.add(dbSpincTextField, new XYConstraints(306, 66, 202, 22));
        sqlPane.add(dateTimeFormatGroupBox, new XYConstraints(20, 9, 555, 185));
        dateTimeFormatGroupBox.add(jLabel27, new XYConstraints(2, 0, -1, -1));
        dateTimeFormatGroupBox.add(dbTmofmLabel, new XYConstraints(71, 124, -1, -1));
        dateTimeFormatGroupBox.add(dbDaifmLabel, new XYConstraints(71, 26, -1, -1));
        dateTimeFormatGroupBox.add(dbDaofmLabel, new XYConstraints(71, 60, -1, -1));
        dateTimeFormatGroupBox.add(dbTmifmLabel, new XYConstraints(71, 92, 142, -1));
        dateTimeFormatGroupBox.add(dbTmifmComboBox, new XYConstraints(276, 92, 200, 22));
        dateTimeFormatGroupBox.add(dbTmofmComboBox, new XYConstraints(276, 124, 200, 22));
        dateTimeFormatGroupBox.add(dbDaifmComboBox, new XYConstraints(276, 26, 200, 22));
        dateTimeFormatGroupBox.add(dbDaofmComboBox, new XYConstraints(276, 60, 200, 22));
        // The filter option sits under the stored-procedure group on the SQL tab.
        sqlPane.add(dbFltdbCheckBox, new XYConstraints(20, 390, -1, -1));

        storagePane.add(jLabel13, new XYConstraints(14, 8, -1, -1));
        storagePane.add(dbUsrbbTextField2, new XYConstraints(255, 215, 140, 22));
        storagePane.add(dbDbdirTextField, new XYConstraints(255, 40, 300, 22));
        storagePane.add(dbDbfilTextField, new XYConstraints(255, 68, 300, 22));
        storagePane.add(dbBbfilTextField, new XYConstraints(255, 96, 300, 22));
        storagePane.add(dbUsrdbBrowseButton, new XYConstraints(533, 126, 22, 22));
        storagePane.add(dbUsrdbLabel, new XYConstraints(35, 130, -1, -1));
        storagePane.add(dbUsrdbTextField1, new XYConstraints(255, 126, 278, 22));
        storagePane.add(dbBbfilLabel, new XYConstraints(35, 100, -1, -1));
        storagePane.add(dbDbfilLabel, new XYConstraints(35, 72, -1, -1));
        storagePane.add(dbUsrdbTextField2, new XYConstraints(255, 155, 140, 22));
        storagePane.add(dbUsrbbTextField1, new XYConstraints(255, 185, 278, 22));
        storagePane.add(dbUsrbbBrowseButton, new XYConstraints(533, 185, 22, 22));
        storagePane.add(numberOfUserDataFilePagesLabel, new XYConstraints(35, 158, -1, -1));
        storagePane.add(dbUsrbbLabel, new XYConstraints(35, 186, -1, -1));
        storagePane.add(dbDbdirLabel, new XYConstraints(35, 43, -1, -1));
        storagePane.add(NumberOfUserBLOBFilePagesLabel, new XYConstraints(35, 217, -1, -1));
        storagePane.add(dbExtnpLabel, new XYConstraints(35, 247, -1, -1));
        storagePane.add(dbExtnpTextField, new XYConstraints(255, 246, 120, 22));
        ericPane.add(storage1Label, new XYConstraints(14, 8, -1, -1));

        // The journal table allows one selected row at a time.
        jnlTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The journal and temporary-file tables get the same text editor and renderer on their
        // single column.
        setJnlColumn(jnlTable.getColumnModel().getColumn(0));
        setJnlColumn(tpTable.getColumnModel().getColumn(0));

        // Column editors are installed here and again in localeChanged after the columns are
        // rebuilt.
        setUDFNDlgTableColumn();

        setIVFDlgTableColumn(ivfTable.getColumnModel().getColumn(0), ivfTable.getColumnModel().getColumn(1));

        ddbPane.add(jLabel22, new XYConstraints(11, 13, -1, -1));
        ddbPane.add(ddbGroupBox, new XYConstraints(18, 49, 555, 191));
        ddbGroupBox.add(ddGtsvrCheckBox, new XYConstraints(12, 129, -1, -1));
        ddbGroupBox.add(ddGtitvLabel, new XYConstraints(12, 99, -1, -1));
        ddbGroupBox.add(ddGtitvConfigTimeIntervalObject, new XYConstraints(280, 97, 220, 22));
        ddbGroupBox.add(ddLtimoLabel, new XYConstraints(12, 67, -1, -1));
        ddbGroupBox.add(ddLtimoTextField, new XYConstraints(280, 65, 120, 22));
        ddbGroupBox.add(ddCtimoLabel, new XYConstraints(12, 35, -1, -1));
        ddbGroupBox.add(ddCtimoTextField, new XYConstraints(280, 35, 120, 22));
        ddbGroupBox.add(ddDdbmdCheckBox, new XYConstraints(12, 3, 247, -1));

        replicationPane.add(jLabel14, new XYConstraints(10, 5, -1, -1));
        replicationPane.add(asynchronousTableReplicationGroupBox, new XYConstraints(13, 31, 565, 122));
        asynchronousTableReplicationGroupBox.add(dbAtrmdCheckBox, new XYConstraints(5, 0, -1, -1));
        asynchronousTableReplicationGroupBox.add(dbEtrptLabel, new XYConstraints(5, 66, -1, -1));
        asynchronousTableReplicationGroupBox.add(rpLgdirLabel, new XYConstraints(5, 36, -1, -1));
        asynchronousTableReplicationGroupBox.add(dbEtrptTextField, new XYConstraints(345, 64, 120, 22));
        asynchronousTableReplicationGroupBox.add(rpLgdirTextField, new XYConstraints(310, 32, 220, 22));
        replicationPane.add(databaseReplicationGroupBox, new XYConstraints(13, 159, 565, 237));
        databaseReplicationGroupBox.add(rpPrimyLabel, new XYConstraints(8, 0, -1, -1));
        databaseReplicationGroupBox.add(rpSladrLabel, new XYConstraints(8, 28, -1, -1));
        databaseReplicationGroupBox.add(rpPtnumLabel, new XYConstraints(8, 60, -1, -1));
        databaseReplicationGroupBox.add(rpBtimeLabel, new XYConstraints(8, 90, -1, -1));
        databaseReplicationGroupBox.add(rpRetryLabel, new XYConstraints(8, 120, -1, -1));
        databaseReplicationGroupBox.add(rpClearCheckBox, new XYConstraints(8, 146, -1, -1));
        databaseReplicationGroupBox.add(rpItervLabel, new XYConstraints(8, 178, -1, -1));
        databaseReplicationGroupBox.add(rpItervConfigTimeIntervalObject, new XYConstraints(278, 178, 250, 22));
        databaseReplicationGroupBox.add(rpPrimyTextField, new XYConstraints(278, 0, 240, 22));
        databaseReplicationGroupBox.add(rpSladrTextField, new XYConstraints(278, 30, 240, 22));
        databaseReplicationGroupBox.add(rpPtnumTextField, new XYConstraints(278, 60, 120, 22));
        databaseReplicationGroupBox.add(rpBtimeConfigDateTimeObject, new XYConstraints(262, 89, -1, -1));
        databaseReplicationGroupBox.add(rpRetryTextField, new XYConstraints(278, 118, 120, 22));

        backupPane.add(jLabel28, new XYConstraints(10, 0, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkfrmLabel, new XYConstraints(7, 0, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBktimLabel, new XYConstraints(7, 24, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkitvLabel, new XYConstraints(7, 48, -1, 18));
        settingIncrementalBackupProcessGroupBox.add(dbBkcmpCheckBox, new XYConstraints(7, 70, -1, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBktimConfigDateTimeObject, new XYConstraints(250, 24, 270, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkitvConfigTimeIntervalObject,
                new XYConstraints(250, 48, 220, 22));
        settingIncrementalBackupProcessGroupBox.add(dbBkfrmTextField, new XYConstraints(252, 0, 140, 22));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulLabel, new XYConstraints(7, 89, -1, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulRadioButton1, new XYConstraints(270, 87, 243, 17));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulTextField, new XYConstraints(360, 103, 50, 22));
        settingIncrementalBackupProcessGroupBox.add(jLabel30, new XYConstraints(420, 103, -1, -1));
        settingIncrementalBackupProcessGroupBox.add(dbBkfulRadioButton2, new XYConstraints(270, 103, -1, -1));
        backupPane.add(settingFullBackupProcessGroupBox, new XYConstraints(11, 159, 572, 99));
        settingFullBackupProcessGroupBox.add(dbFbktmLabel, new XYConstraints(9, 0, -1, -1));
        settingFullBackupProcessGroupBox.add(dbFbktvLabel, new XYConstraints(9, 26, -1, -1));
        settingFullBackupProcessGroupBox.add(dbBkodrLabel, new XYConstraints(9, 50, -1, -1));
        settingFullBackupProcessGroupBox.add(dbBkodrTextField, new XYConstraints(237, 47, 212, 22));
        settingFullBackupProcessGroupBox.add(odrMoreButton, new XYConstraints(455, 47, -1, -1));
        settingFullBackupProcessGroupBox.add(dbFbktmConfigDateTimeObject, new XYConstraints(235, 0, 270, -1));
        settingFullBackupProcessGroupBox.add(dbFbktvConfigTimeIntervalObject, new XYConstraints(235, 23, 220, -1));
        backupPane.add(settingIncrementalBackupProcessGroupBox, new XYConstraints(10, 254, 572, 158));
        // Old-backup directories can be changed only through odrMoreButton's dialog.
        dbBkodrTextField.setCaretPosition(0);
        dbBkodrTextField.setEnabled(false);

        dbBmodeGroupBox.add(dbBmodeRadioButton1, null);
        dbBmodeGroupBox.add(dbBmodeRadioButton2, null);
        dbBmodeGroupBox.add(dbBmodeRadioButton3, null);
        backupPane.add(dbBkfomGroupBox, new XYConstraints(304, 65, 273, -1));
        dbBkfomGroupBox.add(dbBkfomRadioButton1, null);
        dbBkfomGroupBox.add(dbBkfomRadioButton2, null);
        dbBkfomGroupBox.add(dbBkfomRadioButton3, null);
        backupPane.add(dbBmodeGroupBox, new XYConstraints(12, 65, 296, -1));
        // The backup directory field is read-only for the same reason; bkMoreButton edits the
        // list.
        dbBkdirTextField.setEnabled(false);
        backupPane.add(bkMoreButton, new XYConstraints(500, 12, -1, -1));
        backupPane.add(dbBkzipCheckBox, new XYConstraints(3, 51, 405, 17));
        backupPane.add(dbBksvrCheckBox, new XYConstraints(3, 34, 220, 17));
        backupPane.add(dbBkrtsCheckBox, new XYConstraints(259, 37, 313, 17));
        backupPane.add(dbBkdirLabel, new XYConstraints(20, 19, -1, -1));
        backupPane.add(dbBkdirTextField, new XYConstraints(235, 17, 260, 18));

        jPanel11.add(newButton, new XYConstraints(319, 0, 80, -1));
        jPanel11.add(removeButton, new XYConstraints(405, 0, 80, -1));
        otherPane.add(jEditorPane1, new XYConstraints(29, 165, 523, 89));
        otherPane.add(ivfGroupBox, new XYConstraints(23, 262, 543, 141));
        ivfPanel.add(ivfNewButton, new XYConstraints(319, 0, 80, -1));
        ivfPanel.add(ivfRemoveButton, new XYConstraints(405, 0, 80, -1));
        userFilesGroupBox.add(jScrollPane1, BorderLayout.CENTER);
        userFilesGroupBox.add(jPanel11, BorderLayout.SOUTH);

        // The user-defined file table is shown inside the User Files group, with its New and
        // Remove buttons below it.
        jScrollPane1.getViewport().add(udfnTable, null);
        ivfGroupBox.add(ivfScrollPanel, BorderLayout.CENTER);
        ivfGroupBox.add(ivfPanel, BorderLayout.SOUTH);
        ivfScrollPanel.getViewport().add(ivfTable, null);
        otherPane.add(jLabel31, new XYConstraints(23, 5, -1, -1));
        otherPane.add(userFilesGroupBox, new XYConstraints(23, 25, 543, 141));

        cacheGroupBox.setFont(new Font(Preferences.font.getName(), Font.PLAIN, Preferences.fontSize));
        cacheGroupBox.setLabel(res.getString("Cache_and_Shared_Memory_Control"));
        cacheGroupBox.setLayout(new BorderLayout());
        cacheGroupBox.setPreferredSize(new Dimension(-1, 240));
        // The panel created in the constructor is replaced here by one using a three-column grid
        // layout, with 5-pixel gaps.
        cacheGroupPanel = new JPanel(new GridLayout2(-1, 3, 5, 5));
        // Only CHINESE gets 20-pixel side padding. Every other choice has no padding.
        if (LocaleManager.getLanguageChoice() == LocaleManager.CHINESE) {
            // Only the Chinese language choice gets 20-pixel side padding; localeChanged applies
            // the same rule again when the language changes.
            cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
        } else {
            cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        // Three columns per row: label, radio button or filler, input field
        cacheGroupPanel.add(dbNjnlbLabel);
        // Blank labels fill grid cells. For example, the data-buffer setting takes two rows:
        // label, first option, blank, then blank, second option, field.
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbNjnlbTextField);
        cacheGroupPanel.add(dbNbufsLabel);
        cacheGroupPanel.add(dbNbufsRadioButton1);
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbNbufsRadioButton2);
        cacheGroupPanel.add(dbNbufsTextField);
        cacheGroupPanel.add(dbScaszLabel);
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbScaszTextField);
        cacheGroupPanel.add(dbNtranLabel);
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbNtranTextField);
        cacheGroupPanel.add(dbTurboCheckBox);
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbIfmemLabel);
        cacheGroupPanel.add(dbIfmemRadioButton1);
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(new JLabel());
        cacheGroupPanel.add(dbIfmemRadioButton2);
        cacheGroupPanel.add(dbIfmemTextField);
        // The cache grid fills the center of its group box, and the box is placed first on the
        // Cache tab, above the engine controls.
        cacheGroupBox.add(cacheGroupPanel, BorderLayout.CENTER);
        systemPane.add(jLabel23);
        systemPane.add(cacheGroupBox);

        jPanel30.add(dbLetptLabel, new XYConstraints(2, 0, -1, -1));
        jPanel30.add(dbLetptTextField, new XYConstraints(405, 0, 120, 22));
        engineControlGroupBox.add(dbForuxGroupBox, new XYConstraints(306, 55, 236, 101));
        engineControlGroupBox.add(jPanel31, new XYConstraints(5, 24, 536, -1));
        jPanel31.add(dbLetrpTextField, new XYConstraints(405, 0, 120, 22));
        jPanel31.add(dbLetrpLabel, new XYConstraints(2, 0, -1, -1));
        dbSqlstGroupBox.add(dbSqlstRadioButton1, null);
        dbSqlstGroupBox.add(dbSqlstRadioButton2, null);
        dbSqlstGroupBox.add(dbSqlstRadioButton3, null);
        dbForuxGroupBox.add(dbForuxRadioButton1, null);
        dbForuxGroupBox.add(dbForuxRadioButton2, null);
        engineControlGroupBox.add(dbSqlstGroupBox, new XYConstraints(0, 55, 303, 101));
        engineControlGroupBox.add(jPanel30, new XYConstraints(5, 0, 543, -1));

        ericPane.add(dbJnfilLabel, new XYConstraints(20, 38, -1, -1));
        ericPane.add(jScrollPane2, new XYConstraints(265, 42, 300, 70));
        ericPane.add(dbJnlszLabel, new XYConstraints(20, 121, -1, -1));
        ericPane.add(dbJnlszTextField, new XYConstraints(265, 119, 150, 22));
        ericPane.add(dbFodirTextField, new XYConstraints(265, 177, 300, 22));
        ericPane.add(dbUsrfoCheckBox, new XYConstraints(20, 154, -1, 17));
        ericPane.add(dbFodirLabel, new XYConstraints(20, 180, -1, -1));
        ericPane.add(dbFosubRadioButton2, new XYConstraints(265, 232, -1, 18));
        ericPane.add(dbFosubTextField, new XYConstraints(375, 232, 120, 22));
        ericPane.add(dbFoSubLabel, new XYConstraints(20, 207, -1, -1));
        ericPane.add(dbFosubRadioButton1, new XYConstraints(265, 207, -1, 18));
        ericPane.add(dbLbdirLabel, new XYConstraints(20, 262, -1, -1));
        ericPane.add(dbLbdirTextField, new XYConstraints(265, 262, 300, 22));
        ericPane.add(jScrollPane3, new XYConstraints(265, 294, 300, 70));
        ericPane.add(dbTpfilLabel, new XYConstraints(20, 290, -1, -1));

        // The temporary-file table goes in the lower scroll pane of Storage2 and the journal table
        // in the upper one.
        jScrollPane3.getViewport().add(tpTable, null);

        jScrollPane2.getViewport().add(jnlTable, null);
        systemPane.add(engineControlGroupBox);

        tmpStartPanel.add(rpResetCheckBox, new XYConstraints(8, 39, -1, 19));
        tmpStartPanel.add(rpResetLabel, new XYConstraints(20, 58, 522, -1));
        tmpStartPanel.add(dbStsvrCheckBox, new XYConstraints(8, 19, -1, 19));
        tmpStartPanel.add(dbForcsCheckBox, new XYConstraints(300, 19, -1, 19));
        tmpStartPanel.add(dbStaclCheckBox, new XYConstraints(300, 39, -1, 19));
        tmpStartPanel.add(dbStpwdLabel, new XYConstraints(18, 80, 250, -1));
        tmpStartPanel.add(dbStpwdTextField, new XYConstraints(260, 80, -1, -1));

        // These are static fields, so they set the starting text for every DateDocument and
        // TimeDocument created after this point, not just for this pane.
        DateDocument.initString = "    /  /  ";
        TimeDocument.initString = "  :  :  ";

        jEditorPane1.setBackground(UIManager.getColor(new UIManager()));

        // A new group for the three db_wsort options; the db_gcmxw group made earlier stays
        // intact.
        bg = new ButtonGroup();
        bg.add(dbWsortRadioButton0);
        bg.add(dbWsortRadioButton1);
        bg.add(dbWsortRadioButton2);
        dbWsortGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbWsortGroupBox.add(dbWsortRadioButton0);
        dbWsortGroupBox.add(dbWsortRadioButton1);
        dbWsortGroupBox.add(dbWsortRadioButton2);
        // The sort options are placed at the bottom of the Storage tab.
        storagePane.add(dbWsortGroupBox, new XYConstraints(35, 270, -1, -1));

        // Register each configuration key with its control, default value and value kind
        Hashtable ht = null;
        // Checkbox items give their default as "1" (checked) or "0" (unchecked).
        allSectionInfo.add("db_atcmt", dbAtcmtCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_forcs", dbForcsCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_usrfo", dbUsrfoCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_bkcmp", dbBkcmpCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_bksvr", dbBksvrCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_netec", dbNetecCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("dd_ddbmd", ddDdbmdCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("dd_gtsvr", ddGtsvrCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_turbo", dbTurboCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_atrmd", dbAtrmdCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);

        // Radio items map each stored value to its button. For db_fotyp, "0" selects the FILE
        // mapping and "1", the default, the LONG VARCHAR mapping.
        ht = new Hashtable<>();
        ht.put("0", dbFotypRadioButton1);
        ht.put("1", dbFotypRadioButton2);
        allSectionInfo.add("db_fotyp", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        allSectionInfo.add("db_idcap", dbIdcapCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_svlog", dbSvlogCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("rp_clear", rpClearCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_difco", dbDifcoCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_iosvr", dbIosvrCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_rmpad", dbRmpadCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_strop", dbStropCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        // The combo box items default to one entry from their lists.
        allSectionInfo.add("db_daifm", dbDaifmComboBox, "yyyy-mm-dd", ConfigItem.COMPSTYLE_COMBOBOX2);
        allSectionInfo.add("db_daofm", dbDaofmComboBox, "yyyy-mm-dd", ConfigItem.COMPSTYLE_COMBOBOX2);
        allSectionInfo.add("db_tmifm", dbTmifmComboBox, "hh:mm:ss", ConfigItem.COMPSTYLE_COMBOBOX2);
        allSectionInfo.add("db_tmofm", dbTmofmComboBox, "hh:mm:ss", ConfigItem.COMPSTYLE_COMBOBOX2);
        // Date-time items are given no default value.
        allSectionInfo.add("db_rtime", dbRtimeConfigDateTimeObject, null, ConfigItem.COMPSTYLE_DATE_TIME);
        allSectionInfo.add("db_bktim", dbBktimConfigDateTimeObject, null, ConfigItem.COMPSTYLE_DATE_TIME);
        allSectionInfo.add("rp_btime", rpBtimeConfigDateTimeObject, null, ConfigItem.COMPSTYLE_DATE_TIME);
        allSectionInfo.add("db_fbktm", dbFbktmConfigDateTimeObject, null, ConfigItem.COMPSTYLE_DATE_TIME);
        // The file name defaults are derived from the section name in effect when jbInit runs;
        // initConfigDetailInfo renames them for each section shown. For example, section "DB1"
        // gives "DB1.SBB".
        allSectionInfo.add("db_bbfil", dbBbfilTextField, Preferences.selectedSection + ".SBB", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_dbfil", dbDbfilTextField, Preferences.selectedSection + ".SDB", ConfigItem.COMPSTYLE_FILE);
        // The journal table is registered as a multi-file item whose default holds eight slots
        // with only the first filled; loading reads it as a String_array.
        allSectionInfo.add("db_jnfil", jnlTable,
                new String_array(new String[]{Preferences.selectedSection + ".JNL", "", "", "", "", "", "", ""}),
                ConfigItem.COMPSTYLE_MULTI_FILES);
        // The temporary-file default has eight empty slots.
        allSectionInfo.add("db_tpfil", tpTable, new String_array(new String[]{"", "", "", "", "", "", "", ""}),
                ConfigItem.COMPSTYLE_MULTI_FILES);
        allSectionInfo.add("db_splog", dbSplogTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_order", dbOrderTextField, "", ConfigItem.COMPSTYLE_FILE);
        // The two backup directory items are registered with no default. Loading reads them as
        // string arrays, and saveChange writes or deletes them itself when they change.
        allSectionInfo.add("db_bkdir", dbBkdirTextField, null, ConfigItem.COMPSTYLE_CHARFIELD2);
        allSectionInfo.add("db_dbdir", dbDbdirTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_fodir", dbFodirTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_spdir", dbSpdirTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("rp_lgdir", rpLgdirTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_bkodr", dbBkodrTextField, null, ConfigItem.COMPSTYLE_CHARFIELD2);
        allSectionInfo.add("db_lbdir", dbLbdirTextField, "", ConfigItem.COMPSTYLE_FILE);
        // The backup file format has a non-empty default pattern.
        allSectionInfo.add("db_bkfrm", dbBkfrmTextField, "%2F%4N%4B.jnl", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("db_svadr", dbSvadrTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("db_usrid", dbUsridTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        // The password field gets its own style.
        allSectionInfo.add("db_paswd", dbPaswdPasswordField, "", ConfigItem.COMPSTYLE_PASSWORD);
        allSectionInfo.add("rp_primy", rpPrimyTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("rp_sladr", rpSladrTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("db_spinc", dbSpincTextField, "", ConfigItem.COMPSTYLE_FILE);
        // Interval items are given an initial text; dd_gtitv's default "0-00:10:00" has the same
        // shape that parseString splits at the dash.
        allSectionInfo.add("rp_iterv", rpItervConfigTimeIntervalObject, " -  :  :  ", ConfigItem.COMPSTYLE_INTERVAL_TIME);
        allSectionInfo.add("dd_gtitv", ddGtitvConfigTimeIntervalObject, "0-00:10:00", ConfigItem.COMPSTYLE_INTERVAL_TIME);
        allSectionInfo.add("db_bkitv", dbBkitvConfigTimeIntervalObject, " -  :  :  ", ConfigItem.COMPSTYLE_INTERVAL_TIME);
        allSectionInfo.add("db_fbktv", dbFbktvConfigTimeIntervalObject, " -  :  :  ", ConfigItem.COMPSTYLE_INTERVAL_TIME);
        // A mixed-file item binds a name field and a page-count field to one Logical_file value.
        // For section "DB1" the defaults are "DB1.bb" with "3" and "DB1.db" with "200";
        // initConfigDetailInfo renews them for each section.
        allSectionInfo.add("db_usrbb", new Object[]{dbUsrbbTextField1, dbUsrbbTextField2},
                new Logical_file(Preferences.selectedSection + ".bb", "3"), ConfigItem.COMPSTYLE_MIXED_FILE);
        allSectionInfo.add("db_usrdb", new Object[]{dbUsrdbTextField1, dbUsrdbTextField2},
                new Logical_file(Preferences.selectedSection + ".db", "200"), ConfigItem.COMPSTYLE_MIXED_FILE);

        // Backup mode "0" is the first button ("None_Backup"), which leaves the incremental
        // controls disabled.
        ht = new Hashtable<>();
        ht.put("0", dbBmodeRadioButton1);
        ht.put("1", dbBmodeRadioButton2);
        ht.put("2", dbBmodeRadioButton3);
        allSectionInfo.add("db_bmode", ht, "0", ConfigItem.COMPSTYLE_RADIOBUTTON);

        // Start modes map "1" to "6" to the six buttons in screen order; mode "3" is the one that
        // enables the restore time.
        ht = new Hashtable<>();
        ht.put("1", dbSmodeRadioButton1);
        ht.put("2", dbSmodeRadioButton2);
        ht.put("3", dbSmodeRadioButton3);
        ht.put("4", dbSmodeRadioButton4);
        ht.put("5", dbSmodeRadioButton5);
        ht.put("6", dbSmodeRadioButton6);
        allSectionInfo.add("db_smode", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        // The stored values don't follow screen order: "2", the default, selects the third button
        // and "3" selects the second.
        ht = new Hashtable<>();
        ht.put("1", dbCbmodRadioButton1);
        ht.put("2", dbCbmodRadioButton3);
        ht.put("3", dbCbmodRadioButton2);
        allSectionInfo.add("db_cbmod", ht, "2", ConfigItem.COMPSTYLE_RADIOBUTTON);

        allSectionInfo.add("db_umode", dbUmodeCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);

        // Language codes "0" to "9" follow the buttons' screen order.
        ht = new Hashtable<>();
        ht.put("0", dbLcodeRadioButton1);
        ht.put("1", dbLcodeRadioButton2);
        ht.put("2", dbLcodeRadioButton3);
        ht.put("3", dbLcodeRadioButton4);
        ht.put("4", dbLcodeRadioButton5);
        ht.put("5", dbLcodeRadioButton6);
        ht.put("6", dbLcodeRadioButton7);
        ht.put("7", dbLcodeRadioButton8);
        ht.put("8", dbLcodeRadioButton9);
        ht.put("9", dbLcodeRadioButton10);
        allSectionInfo.add("db_lcode", ht, "0", ConfigItem.COMPSTYLE_RADIOBUTTON);

        ht = new Hashtable<>();
        ht.put("0", dbBrowsRadioButton1);
        ht.put("1", dbBrowsRadioButton2);
        allSectionInfo.add("db_brows", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        ht = new Hashtable<>();
        ht.put("0", dbSqlstRadioButton1);
        ht.put("1", dbSqlstRadioButton2);
        ht.put("2", dbSqlstRadioButton3);
        allSectionInfo.add("db_sqlst", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        // Here too the mapping is reversed: "1" selects the first button and "0", the default,
        // selects the second.
        ht = new Hashtable<>();
        ht.put("1", dbForuxRadioButton1);
        ht.put("0", dbForuxRadioButton2);
        allSectionInfo.add("db_forux", ht, "0", ConfigItem.COMPSTYLE_RADIOBUTTON);

        // Numeric fields use the SLIDER style with string defaults; db_ptnum and db_etrpt have no
        // default.
        allSectionInfo.add("db_bfrsz", dbBfrszTextField, "32", ConfigItem.COMPSTYLE_SLIDER);
        // The port field is registered without a default.
        allSectionInfo.add("db_ptnum", dbPtnumTextField, null, ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_extnp", dbExtnpTextField, "20", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_scasz", dbScaszTextField, "200", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_maxco", dbNtranTextField, "32", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_njnlb", dbNjnlbTextField, "64", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_ctimo", dbCtimoTextField, "5", ConfigItem.COMPSTYLE_SLIDER);
        // SLIDER2 items bind two radio buttons and a numeric field to one key, with no default.
        allSectionInfo.add("db_nbufs", new Object[]{dbNbufsRadioButton1, dbNbufsRadioButton2, dbNbufsTextField}, null,
                ConfigItem.COMPSTYLE_SLIDER2);
        allSectionInfo.add("db_bkful", new Object[]{dbBkfulRadioButton1, dbBkfulRadioButton2, dbBkfulTextField}, null,
                ConfigItem.COMPSTYLE_SLIDER2);
        allSectionInfo.add("db_dtclt", dbDtcltTextField, "0", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_letpt", dbLetptTextField, "50", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_letrp", dbLetrpTextField, "32767", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("dd_ctimo", ddCtimoTextField, "5", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("dd_ltimo", ddLtimoTextField, "5", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_strsz", dbStrszTextField, "255", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_jnlsz", dbJnlszTextField, "1000", ConfigItem.COMPSTYLE_SLIDER);
        // db_ltimo has no control; initConfigDetailInfo, isDbLtimoChanged and saveChange handle it
        // through the three lock buttons and the seconds field.
        allSectionInfo.add("db_ltimo", null, "5", ConfigItem.COMPSTYLE_OTHER);
        allSectionInfo.add("rp_ptnum", rpPtnumTextField, "23001", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("rp_retry", rpRetryTextField, "0", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_itimo", dbItimoTextField, "0", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_etrpt", dbEtrptTextField, null, ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("rp_reset", rpResetCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);

        ht = new Hashtable<>();
        ht.put("0", dbBkfomRadioButton1);
        ht.put("1", dbBkfomRadioButton2);
        ht.put("2", dbBkfomRadioButton3);
        allSectionInfo.add("db_bkfom", ht, "0", ConfigItem.COMPSTYLE_RADIOBUTTON);

        allSectionInfo.add("db_gcchk", dbGcchkTextField, "20", ConfigItem.COMPSTYLE_SLIDER);
        allSectionInfo.add("db_gcwtm", dbGcwtmTextField, "10", ConfigItem.COMPSTYLE_SLIDER);
        // The group-commit limit uses the same two-option-plus-field style as the buffer settings.
        allSectionInfo.add("db_gcmxw", new Object[]{dbGcmxwRadioButton1, dbGcmxwRadioButton2, dbGcmxwTextField}, null,
                ConfigItem.COMPSTYLE_SLIDER2);
        allSectionInfo.add("db_stsvr", dbStsvrCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_fosub", new Object[]{dbFosubRadioButton1, dbFosubRadioButton2, dbFosubTextField}, null,
                ConfigItem.COMPSTYLE_SLIDER2);
        // The mail fields are plain registry items; the test button writes their on-screen values
        // to the file on its own and then restores the old ones.
        allSectionInfo.add("db_ermrv", dbErmrvTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("db_ermsv", dbErmsvTextField, "", ConfigItem.COMPSTYLE_CHARFIELD);
        allSectionInfo.add("db_ifmem", new Object[]{dbIfmemRadioButton1, dbIfmemRadioButton2, dbIfmemTextField}, null,
                ConfigItem.COMPSTYLE_SLIDER2);
        allSectionInfo.add("db_stacl", dbStaclCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_bkzip", dbBkzipCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);

        // Isolation levels map "1" to "4" in screen order; the default "1" is the first button.
        ht = new Hashtable<>();
        ht.put("1", dbIsolvRadioButton1);
        ht.put("2", dbIsolvRadioButton2);
        ht.put("3", dbIsolvRadioButton3);
        ht.put("4", dbIsolvRadioButton4);
        allSectionInfo.add("db_isolv", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        allSectionInfo.add("db_stpwd", dbStpwdTextField, "", ConfigItem.COMPSTYLE_FILE);
        allSectionInfo.add("db_bkrts", dbBkrtsCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);

        // The table lock mode defaults to "1", the second button.
        ht = new Hashtable<>();
        ht.put("0", dbCtblmRadioButton1);
        ht.put("1", dbCtblmRadioButton2);
        allSectionInfo.add("db_ctblm", ht, "1", ConfigItem.COMPSTYLE_RADIOBUTTON);

        // Page size is a combo item whose default "8" is one of its four choices.
        allSectionInfo.add("db_pgsiz", dbPgsizComboBox, "8", ConfigItem.COMPSTYLE_COMBOBOX2);
        // The log system tab is handed this registry object here, after most keys are registered
        // and before the last three.
        logSystemPane.setSectionInfo(allSectionInfo);

        // Sort options "0" to "2" in screen order; the default is "0".
        ht = new Hashtable<>();
        ht.put("0", dbWsortRadioButton0);
        ht.put("1", dbWsortRadioButton1);
        ht.put("2", dbWsortRadioButton2);
        allSectionInfo.add("db_wsort", ht, "0", ConfigItem.COMPSTYLE_RADIOBUTTON);

        allSectionInfo.add("db_netzc", dbNetzxCheckBox, "0", ConfigItem.COMPSTYLE_CHECKBOX);
        allSectionInfo.add("db_fltdb", dbFltdbCheckBox, "1", ConfigItem.COMPSTYLE_CHECKBOX);

        // Starting column widths for the user-defined file table (130, 300, 95; its fourth column
        // is left as it is) and the IVF table (130, 395).
        initTableColumnSizes(udfnTable, 130, 300, 95);
        initTableColumnSizes(ivfTable, 130, 395, 0);

        // The journal table starts an edit on settled column and row changes; adjusting events,
        // such as those fired during a drag, are ignored.
        jnlTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });
        // The row listener does the same for row changes in the journal table.
        jnlTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });
        udfnTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    UDFNTableSelectionChanged(e);
                }
            }
        });
        // Editing starts only on settled events, but the Remove button is updated on every event,
        // so it follows the selection as it changes.
        udfnTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    UDFNTableSelectionChanged(e);
                }
                // An empty selection disables Remove; any selected row enables it.
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
            }
        });
        // The temporary-file table allows one selected row at a time, and its row listener calls
        // the same handler as the journal table.
        tpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tpTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });
        ivfTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    IVFTableSelectionChanged(e);
                }
            }
        });
        // Same as the user-defined file table: editing starts on settled events, and the IVF
        // Remove button follows every selection change.
        ivfTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    IVFTableSelectionChanged(e);
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    ivfRemoveButton.setEnabled(false);
                } else {
                    ivfRemoveButton.setEnabled(true);
                }
            }
        });
    }

  /**
   * this method will reset the texts of the preference panel by the locale input
   * @param e LocaleChangeEvent
   */
  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to LocaleManager's current locale; otherwise the event's own locale
    // builds the new bundle.
    if (e == null) {
      res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
  }
    else {
      res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
}

    // Each tab, including Log System, is cast to DbaPanel to reset its help resource.
    for (int i = 0; i < this.getComponentCount(); i++) {
      ( (DbaPanel) this.getComponentAt(i)).resetHelpResourceBundle(Preferences.
          helpres);
  }

    // From here on, every text set in the constructor or jbInit is set again from the new bundle,
    // so adding a visible string in either place also means adding it here.
    dbFoSubLabel.setText(res.getString("Nubmer_of_files_per"));
    dbFosubRadioButton1.setText(res.getString("Always_in_same"));

    dbNbufsRadioButton1.setText(res.getString("Configure_the_buffer"));
    dbNbufsRadioButton2.setText(res.getString("IVF_Max_by_system"));
    dbIfmemRadioButton1.setText(res.getString("Configure_the_buffer"));
    dbIfmemRadioButton2.setText(res.getString("Max_by_system"));

    dbBkfomGroupBox.setLabel(res.getString("Backup_file_objmode"));
    dbBkfomRadioButton2.setText(res.getString("Backup_system_foOnly"));
    dbBkfomRadioButton3.setText(res.getString("Backup_system_anduserfo"));
    dbStsvrCheckBox.setText(res.getString("Update_statis_auto"));
    dbStaclCheckBox.setText(res.getString("Enable_access_control_list_check"));
    dbBkzipCheckBox.setText(res.getString("Enable_compress_backup_files"));
    dbBkrtsCheckBox.setText(res.getString("Enable_backup_read_only_tablespace"));

    dbGcchkLabel.setText(res.getString("TPS_threshold_for"));
    dbGcwtmLabel.setText(res.getString("Max_transaction_waiting"));
    dbGcmxwGroupBox.setLabel(res.getString("DB_GCMXW"));
    dbGcmxwRadioButton1.setText(res.getString("No_group_commit"));
    dbGcmxwRadioButton2.setText(res.getString("Max_number_oftransaction"));

    dbErmsvLabel.setText(res.getString("Mail_Server"));
    dbErmrcLabel.setText(res.getString("To"));
    testSenderButton.setText(res.getString("Test"));
    aboutMailGroupBox.setLabel(res.getString("Mail_setting_of_error"));
 
    dbCbmodGroupBox.setLabel(res.getString("Cursor_Behavior_Mode"));
    dbBrowsGroupBox.setLabel(res.getString("Select_Browse_Mode"));
    dbFotypGroupBox.setLabel(res.getString("FILE_Type_Mapping"));
    dbCbmodRadioButton3.setText(res.getString("preserve_cursors_but_release_related_locks"));
    dbCbmodRadioButton2.setText(res.getString("preserve_cursors_and_related_locks"));
    dbCbmodRadioButton1.setText(res.getString("close_all_open_cursors"));
    jLabel1.setText(res.getString("After_transaction_committed"));
    dbLtimoGroupBox.setLabel(res.getString("Lock_Time-Out_Value"));
    dbLtimoRadioButton1.setText(res.getString("Always_Wait_for_Lock"));
    dbLtimoRadioButton2.setText(res.getString("No_Wait_for_Lock"));
    dbLtimoRadioButton3.setText(res.getString("Time_to_Wait_for_Lock_(seconds)"));
    dbCtimoLabel.setText(res.getString("Connection_Time-out_Value_(seconds)"));
    dbDtcltLabel.setText(res.getString("Client_Alive_Dectecion_Time_Interval_(seconds)"));

    rpClearCheckBox.setText(res.getString("Remove_Backup_Journal_Files_after_Replication"));

    rpPrimyLabel.setText(res.getString("IP_Address_of_Source_Database"));
    rpPtnumLabel.setText(res.getString("Port_Number_of_Receive_Demon_on_Target_DB"));
    rpRetryLabel.setText(res.getString("Times_to_Retry_on_Failure"));
    dbAtrmdCheckBox.setText(res.getString("Async_Table_Replication_Distributor"));
    rpSladrLabel.setText(res.getString("IP_and_Port_Number_of_Target_Databases"));
    rpLgdirLabel.setText(res.getString("Log_File_Directory_of_Async_Replication"));
    rpItervLabel.setText(res.getString("Time_Interval_to_Start_Database_Replication"));
    rpBtimeLabel.setText(res.getString("Begin_Time_of_Database_Replication"));

    dbLetptLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Page_to_Table"));
    dbLetrpLabel.setText(res.getString("Threshold_of_lock_Escalation_from_Row_to_Page"));
    dbNbufsLabel.setText(res.getString("Numbers_of_Data_Buffer_(pages)"));
    dbIfmemLabel.setText(res.getString("IVF_memory_resource"));
    dbNjnlbLabel.setText(res.getString("Numbers_of_Journal_Buffer_(pages)"));
    dbTurboCheckBox.setText(res.getString("Catalog_Cache_Turbo_Mode"));
    dbScaszLabel.setText(res.getString("Size_of_System_Control_Area_(pages)"));
    dbDaifmLabel.setText(res.getString("The_Date_Input_Format"));
    dbDaofmLabel.setText(res.getString("The_Date_Output_Format"));
    dbTmifmLabel.setText(res.getString("The_Time_Input_Format"));
    dbTmofmLabel.setText(res.getString("The_Time_Output_Format"));
    dbDbfilLabel.setText(res.getString("Name_of_System_Data_File"));
    dbBbfilLabel.setText(res.getString("Name_of_System_Blob_File"));
    dbJnfilLabel.setText(res.getString("Names_of_System_Journal_Files"));
    dbJnlszLabel.setText(res.getString("Journal_File_Size_(pages)"));
    dbTpfilLabel.setText(res.getString("Name_of_System_Temporary_File"));
    dbUsrfoCheckBox.setText(res.getString("Enable_User_File_Object"));

    

    dbFodirLabel.setText(res.getString("System_File_Object_Directory"));
    dbUsrbbLabel.setText(res.getString("Name_of_User_Blob_File"));
    NumberOfUserBLOBFilePagesLabel.setText(res.getString(
        "Number_of_User_BLOB_File_Pages"));
    dbUsrdbLabel.setText(res.getString("Name_of_User_Data_File"));
    numberOfUserDataFilePagesLabel.setText(res.getString(
        "Number_of_User_Data_File_Pages"));
    dbBkdirLabel.setText(res.getString("Directory_of_Backup_Files"));
    dbBkfrmLabel.setText(res.getString("Backup_File_Format"));
    dbBkfulLabel.setText(res.getString(
        "Full_Percentage_to_Start_Incremenatal_Backup"));
    dbBksvrCheckBox.setText(res.getString("Start_Backup_Server"));
    dbBkcmpCheckBox.setText(res.getString("Enable_Compact_Backup"));
    dbBmodeRadioButton1.setText(res.getString("None_Backup"));
    dbBmodeRadioButton2.setText(res.getString("Backup_Data_Only"));
    dbBmodeRadioButton3.setText(res.getString("Backup_Data_and_BLOB"));
    dbBkodrLabel.setText(res.getString("Directory_of_Old_Version_Full_Backup"));
    dbBkitvLabel.setText(res.getString(
        "Time_Interval_to_Start_Incremenatl_Backup"));
    dbFbktvLabel.setText(res.getString("Full_Backup_Demon_Interval"));
    dbFbktmLabel.setText(res.getString("Begin_Time_of_Full_Backup"));
    dbBktimLabel.setText(res.getString("Begin_Time_of_Incremental_Backup"));
    dbDifcoCheckBox.setText(res.getString(
        "Distiguish_connections_while_connecting_the_database_more_than_once"));
    dbEtrptLabel.setText(res.getString(
        "Port_Number_of_Express_Async_Table_Replication_Receiver"));

    // Button texts are reset along with the labels; the mnemonics set in jbInit stay as they were.
    removeButton.setText(res.getString("Remove"));
    ivfRemoveButton.setText(res.getString("Remove"));
    dbAtcmtCheckBox.setText(res.getString("Auto_Commit_On"));
    dbUsridLabel.setText(res.getString("Default_User_ID"));
    dbPaswdLabel.setText(res.getString("Default_User_Password"));
    dbDbdirLabel.setText(res.getString("Database_Directory"));
    dbLbdirLabel.setText(res.getString(
        "Directory_of_User_Defined_Function_Library"));
    dbExtnpLabel.setText(res.getString("Number_of_Pages_to_Extend_while_Extending_File"));
    dbOrderLabel.setText(res.getString("File_Name_of_Code_Order"));
    dbStpwdLabel.setText(res.getString("File_name_of_stopword"));
    dbIdcapCheckBox.setText(res.getString("Convert_Identifier_to_Uppercase"));
    dbBfrszLabel.setText(res.getString("BLOB_Frame_Size_(bytes)"));
    jLabel13.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    storage1Label.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    jLabel14.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    dbSplogLabel.setText(res.getString(
        "Directory_of_Store_Procedure_Error_Message_Files"));
    dbSpdirLabel.setText(res.getString("Directory_of_Store_Procedure"));
    dbSpincLabel.setText(res.getString(
        "Directory_of_Store_Procedure_Included_Files"));
    jLabel15.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    jLabel17.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_client_end"));
    jLabel19.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    dbIosvrCheckBox.setText(res.getString("Start_I/O_server"));
    

    dateTimeFormatGroupBox.setLabel(res.getString("Date_Time_Format"));
    dbForuxGroupBox.setLabel(res.getString("Lock_Mode_of"));
    dbSqlstGroupBox.setLabel(res.getString("Display_Mode_of_SQL_Command_Monitor"));
    dbSvadrLabel.setText(res.getString("Server_Address"));
    dbPtnumLabel.setText(res.getString("Port_Number"));
    dbNetecCheckBox.setText(res.getString("Nerwork_Encryption"));
    dbSvlogCheckBox.setText(res.getString("Saving_Dmserver_Log_to_File"));
    dbItimoLabel.setText(res.getString("Idle_Timeout_Value_seconds"));
    jLabel20.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
    jLabel21.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    ddLtimoLabel.setText(res.getString(
        "Remote_Database_Lock_TimeOut_Value"));
    jLabel57.setText(res.getString("days"));
    ddCtimoLabel.setText(res.getString(
        "Remote_Database_Connection_Timeout_Value"));
    ddDdbmdCheckBox.setText(res.getString("Enable_Distributed_Database_Mode"));
    ddGtitvLabel.setText(res.getString(
        "Time_Interval_to_Recover_Pending_Transaction"));
    ddGtsvrCheckBox.setText(res.getString(
        "Start_Globle_Transaction_Recovery_Demon"));
    jLabel22.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    jLabel23.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    dbNtranLabel.setText(res.getString("Number_of_Maximum_Connections"));
    dbSqlstRadioButton1.setText(res.getString("Disable"));
    dbSqlstRadioButton2.setText(res.getString(
        "Show_SQL_command_and_rough_time"));
    dbSqlstRadioButton3.setText(res.getString("Show_SQL_command_and_exact_time"));
    dbForuxRadioButton1.setText(res.getString("take_X_locks"));
    dbForuxRadioButton2.setText(res.getString("take_S_locks"));
    dbFotypRadioButton1.setText(res.getString("Mapping_to_FILE"));
    dbFotypRadioButton2.setText(res.getString("Mapping_to_LONG_VARCHAR"));
    dbStropCheckBox.setText(res.getString("Remove_Space_Padding_in_String_Concatenation"));
    dbRmpadCheckBox.setText(res.getString("Remove_Space_Padding_in_CHAR_Output"));
    dbBrowsRadioButton1.setText(res.getString("Serializable"));
    dbBrowsRadioButton2.setText(res.getString("Read_uncommitted_(browse_read)"));
    dbIsolvGroupBox.setLabel(res.getString("Transaction_isolation_level"));
    dbIsolvRadioButton1.setText(res.getString("Isolv_read_uncommitted"));
    dbIsolvRadioButton2.setText(res.getString("Isolv_read_committed"));
    dbIsolvRadioButton3.setText(res.getString("Isolv_repeatable_read"));
    dbIsolvRadioButton4.setText(res.getString("Isolv_serializable"));
    dbCtblmGroupBox.setLabel(res.getString("default_lock_mode_when_creating_table"));
    dbCtblmRadioButton1.setText(res.getString("page_lock"));
    dbCtblmRadioButton2.setText(res.getString("row_lock"));

    dbSmodeGroupBox.setLabel(res.getString("Start_Database_Mode"));
    createDatabaseSettingGroupBox.setLabel(res.getString("Create_Database_Setting_(Only_Set_Once)"));
    storedProcedureGroupBox.setLabel(res.getString("Store_Procedure"));
    ddbGroupBox.setLabel(res.getString("Distributed_Database_Environment"));
    userFilesGroupBox.setLabel(res.getString("User_Files"));
    ivfGroupBox.setLabel(res.getString("IVF_Path"));
    asynchronousTableReplicationGroupBox.setLabel(res.getString("Asyncronize_Table_Replication"));
    engineControlGroupBox.setLabel(res.getString("Engine_Control"));
    settingIncrementalBackupProcessGroupBox.setLabel(res.getString("Setting_Incremental_Backup_Process"));
    settingFullBackupProcessGroupBox.setLabel(res.getString("Setting_Full_Backup_Process"));
    databaseReplicationGroupBox.setLabel(res.getString("Database_Replication"));
    dbBmodeGroupBox.setLabel(res.getString("Backup_Mode"));
    dbLcodeGroupBox.setLabel(res.getString("Language_Code"));
    dbIsolvGroupBox.setLabel( res.getString("Transaction_isolation_level"));
    dbStrszLabel.setText(res.getString("Maximum_String_Size"));
    jLabel24.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_client_end"));
    jLabel26.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_client_end"));
    jLabel27.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_both_client_and_server_end"));
    jLabel28.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    // The help text is rebuilt from the same five strings in the same order as in jbInit.
    jEditorPane1.setText(res.getString(
        "DBMaker_allows_users_to_create_data_files_or_BLOB_files_and_add_them") + " " +
                         res.getString(
        "to_a_tablespace_when_the_original_tablespace_is_filled_Basically") +
                         " " + res.getString(
        "users_specify_a_logical_file_name_(without_full_path_name)_when_creating") +
                         " " + res.getString(
        "a_file_However_users_can_map_this_logical_file_name_to_a_physical") +
                         " " + res.getString(
        "file_name_which_is_used_by_the_operaing_system_to_access_the_file"));

    // The cache box title changes with the locale; the padding rule that follows runs again with
    // the new language choice.
    cacheGroupBox.setLabel(res.getString("Cache_and_Shared_Memory_Control"));

     
      // Only CHINESE gets 20-pixel left and right padding on the cache panel; every
      // other choice gets no padding. The else branch resets the border so switching away from
      // CHINESE drops that padding again.
      if ( LocaleManager.getLanguageChoice()==LocaleManager.CHINESE){
          cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
      }else{
          cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      }
      
    newButton.setText(res.getString("New"));
    ivfNewButton.setText(res.getString("New"));
    dbRtimeLabel.setText(res.getString("Time_of_Database_will_be_Restored"));

    dbSmodeRadioButton1.setText(res.getString("Normal_Start"));
    dbSmodeRadioButton2.setText(res.getString("New_Journal"));
    dbSmodeRadioButton3.setText(res.getString("Restore_Backup_Database"));
    dbSmodeRadioButton4.setText(res.getString("Source_of_Database_Replication"));
    dbSmodeRadioButton5.setText(res.getString("Target_of_Database_Replication"));
    dbSmodeRadioButton6.setText(res.getString("Database_is_Read_Only"));
    dbUmodeCheckBox.setText(res.getString("Multi-User_Mode"));
    dbForcsCheckBox.setText(res.getString("Enable_Force_Start_Database"));
    jLabel2.setText(res.getString(
        "*_All_the_following_setting_are_applied_on_server_end"));
    dbLcodeRadioButton1.setText(res.getString("Ascii_Compatible"));
    dbLcodeRadioButton2.setText(res.getString("Big5_Compatible"));
    dbLcodeRadioButton3.setText(res.getString(
        "JIS_+_half_corner_Compatible"));
    dbLcodeRadioButton4.setText(res.getString("GB_code_Compatible"));
    dbLcodeRadioButton5.setText(res.getString(
        "Latin1_code_ISO_8859_1_Compatible"));
    dbLcodeRadioButton6.setText(res.getString(
        "Latin2_code_ISO_8859_2_Compatible"));
    dbLcodeRadioButton7.setText(res.getString(
        "Cyrillic_code_ISO_8859_5_Compatible"));
    dbLcodeRadioButton8.setText(res.getString(
        "Greek_code_ISO_8859_7_Compatible"));
    dbLcodeRadioButton9.setText(res.getString("EUC_JP"));
    dbLcodeRadioButton10.setText(res.getString("GB18030"));
    
    jLabel25.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
    jLabel29.setText(res.getString("*_All_the_following_setting_are_applied_on_creating_database"));
    dbBkfulRadioButton1.setText(res.getString("Backup_when_any_Journal_File_Full"));
    jLabel31.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));
    rpResetCheckBox.setText(res.getString("Reset_Asynchronous_Table_Replication_System"));
    rpResetLabel.setText(res.getString("will_clear_all_unsent_table_replication_log_entries"));
    jLabel30.setText("% "+res.getString("full_pp"));
    dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));

     dbFosubRadioButton2.setText("100 ~ 10000");

    // Titles are set by index, so they must follow the add order in jbInit; index 14 is the Log
    // System tab.
    this.setTitleAt(0, res.getString("Connection"));
    this.setTitleAt(1, res.getString("DmServer"));
    this.setTitleAt(2, res.getString("Data_Manipulation"));
    this.setTitleAt(3, res.getString("SQL_Attributes"));
    this.setTitleAt(4, res.getString("DDB_Environment"));
    this.setTitleAt(5, res.getString("Group_committed"));
    this.setTitleAt(6, res.getString("Storage"));
    this.setTitleAt(7, res.getString("Storage2"));

    this.setTitleAt(8, res.getString("Cache_and_Control"));
    this.setTitleAt(9, res.getString("Backup"));
    this.setTitleAt(10, res.getString("Replication"));
    this.setTitleAt(11, res.getString("Start_Database"));
    this.setTitleAt(12, res.getString("Create_Database"));
    this.setTitleAt(13, res.getString("User_Files"));
    this.setTitleAt(14,res.getString("Log_System"));
    
    // Page size label texts are reset after the tab titles.
    dbPgsizLabel1.setText(res.getString("Database_page_size"));
    dbPgsizLabel2.setText(res.getString("page_size_K"));


    // begin, save the old Table's col width
    TableColumn tableColumn1 = udfnTable.getColumnModel().getColumn(0);
    // Widths must be read before the table structure is refreshed below; once the columns are
    // rebuilt these widths are gone and initTableColumnSizes would get its fresh
    // defaults.
    int col1_width = tableColumn1.getWidth();

    TableColumn tableColumn2 = udfnTable.getColumnModel().getColumn(1);
    int col2_width = tableColumn2.getWidth();

    TableColumn tableColumn3 = udfnTable.getColumnModel().getColumn(2);
    int col3_width = tableColumn3.getWidth();
    // end

    // begin reset tableHeader
    this.jUDFNTableCols.setTableHeader(res.
        getString(
        "Logical_File_Name"),
        res.getString("Physical_File_Name"), res.getString("Raw_Device_Offset"),
        res.getString("Page_Size"));

    // The IVF table has two headers, and the journal and temporary-file tables one each.
    this.ivfTableCols.setTableHeader(res.getString(
        "Logical_File_Name"),
        res.getString("Physical_File_Name"));

    // The journal and temporary-file tables get their single header text from the new bundle.
    this.jJnlTableCols.setTableHeader(res.getString(
        "Journal_File"));
    this.tpTableCols.setTableHeader(res.getString(
        "Temporary_Files"));
    // end
    bkMoreButton.setText(res.getString("Edit"));
    // Both Edit buttons get their text from the new bundle.
    odrMoreButton.setText(res.getString("Edit"));

    // begin refresh the view
    this.jJnlTableCols.fireTableStructureChanged();
    // The structure-changed events make the tables rebuild their columns with the new headers,
    // which is why the editors below are installed again.
    this.tpTableCols.fireTableStructureChanged();
    this.jUDFNTableCols.fireTableStructureChanged();
    this.ivfTableCols.fireTableStructureChanged();
    // end

    // begin refresh the tablehead
    // The existing tables are kept, so their listeners, selection mode and registry entries stay;
    // the structure change above rebuilt their columns from the model's names, so the cell
    // editors are applied again.
    setJnlColumn(jnlTable.getColumnModel().getColumn(0));
    // The journal and temporary-file columns get their editors again after the rebuild, as do the
    // user-defined file and IVF columns.
    setJnlColumn(tpTable.getColumnModel().getColumn(0));
    setUDFNDlgTableColumn();
    setIVFDlgTableColumn(ivfTable.getColumnModel().getColumn(0), ivfTable.getColumnModel().getColumn(1));
    // end

    // begin restore the table's col width
    this.initTableColumnSizes(this.udfnTable, col1_width, col2_width, col3_width);

    // The IVF widths are read from the table after the refresh, not saved beforehand as for the
    // UDFN table, so this call passes on whatever widths the table has at this point.
    TableColumn tableColumn1_ivf = this.ivfTable.getColumnModel().getColumn(0);
    // The IVF widths are read after the columns were rebuilt, not saved beforehand like the
    // user-defined file widths.
    int ivf_col1_width = tableColumn1_ivf.getWidth();

    TableColumn tableColumn2_ivf = this.ivfTable.getColumnModel().getColumn(1);
    int ivf_col2_width = tableColumn2_ivf.getWidth();
    // These widths are passed back as preferred widths, with 0 for the missing third column.
    this.initTableColumnSizes(this.ivfTable, ivf_col1_width, ivf_col2_width, 0);
    // end

    logSystemPane.localeChanged(e);
    
    // The sort group, network option and filter option get their texts from the new bundle.
    dbWsortGroupBox.setLabel( res.getString("DB_WSORT"));
    dbWsortRadioButton0.setText( res.getString("db_wsort_option_0"));
    dbWsortRadioButton1.setText( res.getString("db_wsort_option_1"));
    dbWsortRadioButton2.setText( res.getString("db_wsort_option_2"));
    dbNetzxCheckBox.setText( res.getString("DB_NETZC"));
    dbFltdbCheckBox.setText( res.getString("DB_FLTDB"));
    
    
    // Rebinds help for the current tab; the handler doesn't read its argument, so null is enough.
    this_stateChanged(null);
  }
    
    /**
     * Decimal text of a long; for example 42L gives "42".
     */
    public String longIntToString(long l) {
        String s;
        Long Lobj = new Long(l);
        s = Lobj.toString().trim();
        return s;
    }
    
    public void newButton_actionPerformed(ActionEvent e) {
        // Any cell edit in progress is finished before the dialog adds rows to the shared model.
        udfnTable.editingStopped(null);
        UDFNDlg myDlg = null;
        // As for the IVF dialog, Windows uses the shorter constructor and the owner is the
        // create/start dialog unless behavior is "normal"; "2" is passed to the dialog as given.
        if (MainFrame.isWindows()){
            if (Preferences.behavior != "normal")
                myDlg=new UDFNDlg(MainDlg.maindlg,"", "2",jUDFNTableCols,jnlTable,comp);
            else
                myDlg=new UDFNDlg(MainFrame.frame,"","2",jUDFNTableCols,jnlTable,comp);
        }
        else{
            if (Preferences.behavior != "normal")
                myDlg=new UDFNDlg(MainDlg.maindlg, "",true, "", "2",jUDFNTableCols,jnlTable,comp);
            else
                myDlg=new UDFNDlg(MainFrame.frame, "",true, "", "2",jUDFNTableCols,jnlTable,comp);
        }
        
        // Centered on the main frame first and again on its owner just before it is shown.
        GuiUt.setCenterLocation(MainFrame.frame,myDlg);
        myDlg.setModal(true);
        // The dialog is given the selected section name.
        myDlg.setObject(Preferences.selectedSection);
        udfnTable.invalidate();
        // Before the dialog opens, the current last row, if any, is scrolled into view and
        // selected.
        int lastRowIndex = udfnTable.getRowCount() - 1;
        
        if (lastRowIndex >= 0) {
            Rectangle rect = udfnTable.getCellRect(lastRowIndex, 0, true);
            udfnTable.scrollRectToVisible(rect);
            udfnTable.setSelectedRow(lastRowIndex);
        }
        if (Preferences.behavior != "normal")
            GuiUt.setCenterLocation(MainDlg.maindlg, myDlg);
        else
            GuiUt.setCenterLocation(MainFrame.frame, myDlg);
        // The dialog is modal because setModal(true) was called above.
        myDlg.show();
    }
    
        /**
         * Opens the directory dialog in mode 1 for the old-backup list; the main frame owns it for
         * behaviors other than create and start.
         */
        public void odrMoreButton_actionPerformed(ActionEvent e) {
            BkDirDlg dlg = null;
            if (!Preferences.behavior.equals("create") && !Preferences.behavior.equals("start"))
                dlg = new BkDirDlg(MainFrame.frame,dbBkodr_string_array,1);
            else
                dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,1);
            GuiUt.setCenterLocation(MainFrame.frame,dlg);
            dlg.show();
            // On accept the field shows the new path and the array is replaced; cancelling changes
            // neither.
            if (dlg.result) {
                dbBkodrTextField.setText(dlg.getBackUpPath());

                // saveChange writes this array when db_bkodr has changed.
                String[] sa = dlg.getContent4SA();
                dbBkodr_string_array = new String_array(sa);

            }

            dlg.dispose();
        }
    
       /**
        * Splits at the first "=": "a=b=c" gives "a" and "b=c", and "a=" gives "a" and an empty
        * string.
        */
       public Vector parseEqualString(String inStr) {
        Vector strVector = new Vector(2);
        int equalPos=0;
            // The input must contain "=". With none, indexOf returns -1 and substring(0, -1)
            // throws StringIndexOutOfBoundsException.
            equalPos=inStr.indexOf("=");
            strVector.addElement(inStr.substring(0,equalPos));
            strVector.addElement(inStr.substring(equalPos+1,inStr.length()));
        return strVector;
    }
       
        /**
         * Turns a two-digit year before the first slash into four digits, with 70 as the pivot:
         * "05/12/31" gives "2005/12/31", "69/1/1" gives "2069/1/1" and "85/1/1" gives "1985/1/1".
         */
        public String parseSlashString(String inStr) {
            
        String otherStr="";
        inStr=inStr.trim();
        int slashPos=0;
            slashPos=inStr.indexOf("/");
            // A slash at index 3 or later, as in "2005/12/31", leaves the string unchanged.
            // Without any slash the index is -1, which also passes this test, and substring(-1)
            // then throws.
            if (slashPos<= 2){
                otherStr=new String(inStr.substring(slashPos));
                inStr=new String(inStr.substring(0,slashPos));
                // The part before the slash must be numeric, or parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(inStr)<70)
                    inStr = "20"+inStr+otherStr;
                else
                    inStr = "19"+inStr+otherStr;
            }
        return inStr;
    }
    
        /**
         * Strips one pair of surrounding quotes and the spaces before slashes and colons. The
         * results placed in lStr and rStr are today's date and time formatted as "yyyy/MM/dd" and
         * "HH:mm:ss", not parts of the input.
         */
        public void parseSpaceString(String inStr) {
               
                inStr=inStr.trim(); 
                 if(inStr.startsWith("\""))
                     inStr=inStr.substring(1,inStr.length());
                 if(inStr.endsWith("\""))
                     inStr=inStr.substring(0,inStr.length()-1);
                 inStr = removeSpaceBeforeSlashAndColon(inStr);
                 Date dateTime = null;
                 try{
                    dateTime = new Date();
                 }catch(Exception e){
                    System.out.println(e.getMessage());
                    return;
                 }
                 // SimpleDateFormat with the default locale and time zone; "HH" gives 24-hour
                 // time.
                 SimpleDateFormat dsdf=new SimpleDateFormat("yyyy/MM/dd");
                 SimpleDateFormat tsdf=new SimpleDateFormat("HH:mm:ss");
                 String dateStr = dsdf.format(dateTime);
                 String timeStr = tsdf.format(dateTime);
    
                 // Both fields are overwritten on every call.
                 lStr = dateStr;
                 rStr = timeStr;
        }

        /**
         * Splits at the first "-" into lStr and rStr; leading zeros are dropped from a non-empty
         * left part, so "03-10:00:00" gives "3" and "10:00:00".
         */
        public void parseString(String inStr) {
            
            int spacePos = 0;
            // The input must contain "-", or substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            spacePos=inStr.indexOf("-");
            lStr = new String(inStr.substring(0,spacePos));
            rStr = new String(inStr.substring(spacePos+1,inStr.length()));
            // An empty left part stays empty; any other left part must parse as an int, or
            // NumberFormatException is thrown.
            if (lStr.length() > 0) {
                int i = Integer.parseInt(lStr);
                lStr = Integer.toString(i);
            }
        }
    
        /**
         * Removes every selected row from the user-defined file model; saveChange later deletes
         * the keys that no longer have a row.
         */
        public void removeButton_actionPerformed(ActionEvent e) {
            
            // An open cell edit is finished first, so the removal works on committed values.
            udfnTable.editingStopped(null);
            
            int[] rows = udfnTable.getSelectedRows();
            
            // Rows go from the highest index down so the remaining indexes stay valid; for rows 0
            // and 2, row 2 is removed before row 0.
            for(int i = rows.length - 1; i >= 0; i--) {
                jUDFNTableCols.removeValue(rows[i]);
            }

            // One change event refreshes the table after all removals.
            jUDFNTableCols.fireTableChanged(new TableModelEvent(jUDFNTableCols));
            //清除选中的行
            udfnTable.clearSelection();
        }
    
        /**
         * Removes at most one quote at each end, each checked on its own: "\"abc\"" gives abc,
         * "\"abc" gives abc, and a lone "\"" gives an empty string.
         */
        public String removeQutoeString(String inStr) {
            if(inStr.startsWith("\""))
                inStr=inStr.substring(1,inStr.length());
            if(inStr.endsWith("\""))
                inStr=inStr.substring(0,inStr.length()-1);
            return inStr;
        }
    
        /**
         * 把字符串中斜杠和冒号前面的空格去掉
         * @param inStr String
         * @return String
         */
        public String removeSpaceBeforeSlashAndColon(String inStr){
            // Removes one space per pass until no space directly precedes a slash or colon: "2005
            // / 12" becomes "2005 / 12" and then "2005/ 12". Spaces after the separators remain.
            int slashPos = 0;
            int colonPos = 0;
            while(true){
                slashPos=inStr.indexOf(" /");
                // A match at index 0 also ends the loop, so a string that begins with " /" keeps
                // that space.
                if(slashPos<=0)
                    break;
                inStr=inStr.substring(0,slashPos)+inStr.substring(slashPos+1);
            }
            // The same scan for colons: "10 : 20" becomes "10: 20".
            while(true){
                colonPos=inStr.indexOf(" :");
                if(colonPos<=0)
                    break;
                inStr=inStr.substring(0,colonPos)+inStr.substring(colonPos+1);
            }
        	
            return inStr;
        }
    
    /**
     * Writes the changed values of the selected section back to dmconfig.ini through one
     * read-write JdmConfig session.
     */
    public void saveChange() {
        JdmConfig config = new JdmConfig();
        // "r+" opens the section for update; every write below goes through this one object until
        // fileClose.
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
        // Registry items are saved first, then the values this class manages by hand.
        allSectionInfo.saveChange(config);
        // db_ltimo is written only when it changed: "0" for no wait, "-1" for always wait,
        // otherwise the seconds text. A null seconds text writes nothing.
        if (isDbLtimoChanged()) {
            if(dbLtimoRadioButton2.isSelected()) {
                config.insertPara("db_ltimo","0",ZenveDexDef.CHAR_TYP);
            } else if (dbLtimoRadioButton1.isSelected()) {
                config.insertPara("db_ltimo","-1",ZenveDexDef.CHAR_TYP);
            } else {
                String str=this.dbLtimoTextField.getStringValue();
                if (str!=null)
                    config.insertPara("db_ltimo",str,ZenveDexDef.CHAR_TYP);
            }
        }
        //空字符串不写入配置文件，而是删除该项
        if(allSectionInfo.isChanged("db_bkdir")){
        	// A non-blank field writes the whole db_bkdir array, while a blank field deletes the
        	// key instead of writing an empty value.
        	String value = this.dbBkdirTextField.getText();
        	if(value!=null && value.trim().length()!=0)
        		config.insertPara("db_bkdir",this.dbBkdir_string_array,ZenveDexDef.MSTR_TYP);
            else
            	config.procDelete("db_bkdir",0);
        }
        
        // db_bkodr uses the same write-or-delete rule with its own array.
        if(allSectionInfo.isChanged("db_bkodr")){
        	String value = this.dbBkodrTextField.getText();
        	if(value!=null && value.trim().length()!=0)
        		config.insertPara("db_bkodr",this.dbBkodr_string_array,ZenveDexDef.MSTR_TYP);
            else
            	config.procDelete("db_bkodr",0);
        }
        // When the user-defined files changed, keys whose logical name has no row left are deleted
        // first, then every remaining row is written again.
        if(isUserDefinedFileChanged()){
            int size=udfnVector.size();
            int size1=jUDFNTableCols.getRowCount();
            int i=0,j=0;
            Logical_file logfile=null;
            boolean found = false;
            for(i=size-1;i>=0;i--){
            	logfile=(Logical_file)udfnVector.elementAt(i);
            	// A loaded logical name that is still present in the table isn't deleted; its row
            	// is written by the next loop.
            	if(jUDFNTableCols.getRowByLogicalName(logfile.getLogicalName())==null)
            		config.procDelete(logfile.getLogicalName(),0);
            }
            // Each row becomes a new Logical_file and is written under its logical name as a
            // file-type value.
            for(j=size1-1;j>=0;j--){
                logfile= jUDFNTableCols.newLogicalFileFromRow(j);
                config.insertPara(logfile.getLogicalName(), logfile,ZenveDexDef.FILE_TYP);
            }
        }
        // When the IVF rows changed, each loaded logical name is looked up among the current rows;
        // names no longer present are deleted, and then every row is written as a plain string.
        if(isIvfChanged()){
            LogPhyInfoObject lpio=null;
            String ivf_log=null;
            String ivf_phy=null;
            boolean found=false;
            int j,k;
            int size=ivfVector.size();
            int size1=ivfTableCols.getRowCount();
            for(j=size-1;j>=0;j--){
            	lpio=(LogPhyInfoObject)ivfVector.elementAt(j);
            	found=false;
            	// A linear search over the table's logical names; the first match ends it.
            	for(k=size1-1;k>=0;k--){
            		ivf_log=ivfTableCols.getValueAt(k,0).toString(); //得到逻辑名
            		if(ivf_log.compareTo(lpio.getLogName())==0){found=true; break;}
            	}
            	// Only keys that were loaded and no longer appear in the table are deleted.
            	if(!found) config.procDelete(lpio.getLogName(),0);
            }
            // Every current row is written, whether it is new, edited or unchanged.
            for(k=size1-1;k>=0;k--){
                ivf_log=ivfTableCols.getValueAt(k,0).toString();
                ivf_phy=ivfTableCols.getValueAt(k,1).toString();
                config.insertPara(ivf_log,ivf_phy,ZenveDexDef.CHAR_TYP);
            }
        }
        // The write session ends here.
        config.fileClose();
    }
    
    /**
     * Enables or disables every remote setting on the DDB tab together; the distributed-mode
     * checkbox itself stays usable.
     */
    void setDDBComponentStatus(boolean flag) {
        ddCtimoLabel.setEnabled(flag);
        ddCtimoTextField.setEnabled(flag);
        ddLtimoLabel.setEnabled(flag);
        ddLtimoTextField.setEnabled(flag);
        ddGtitvLabel.setEnabled(flag);
        ddGtitvConfigTimeIntervalObject.setEnabled(flag);
        ddGtsvrCheckBox.setEnabled(flag);
    }

    /**
     * Enables or disables the full-backup group, its labels, time and interval editors, the
     * old-backup Edit button and the file-object mode options. The old-backup field stays disabled
     * regardless.
     */
    void setFullBackupComponentStatus(boolean flag) {
        settingFullBackupProcessGroupBox.setEnabled(flag);
        dbBkodrLabel.setEnabled(flag);
        odrMoreButton.setEnabled(flag);
        dbFbktmLabel.setEnabled(flag);
        // The date-time editor is switched through setComponentEnabled rather than setEnabled.
        dbFbktmConfigDateTimeObject.setComponentEnabled(flag);
        dbFbktvLabel.setEnabled(flag);
        dbFbktvConfigTimeIntervalObject.setEnabled(flag);
        dbBkfomGroupBox.setEnabled(flag);
        dbBkfomRadioButton1.setEnabled(flag);
        dbBkfomRadioButton2.setEnabled(flag);
        dbBkfomRadioButton3.setEnabled(flag);
    }
    
    /**
     * The IVF logical-name column gets a CharField editor built with 18 and the physical-name
     * column one built with 255, each with a default renderer.
     */
    private void setIVFDlgTableColumn(TableColumn logColumn, TableColumn phyColumn){
        CharField logField = new CharField(18,true);
        CharField phyField = new CharField(255,true);
        logColumn.setCellEditor(new DefaultCellEditor(logField));
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);
        phyColumn.setCellEditor(new DefaultCellEditor(phyField));
        DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(renderer2);
    }

    /**
     * Switches the whole incremental-backup group, including the percentage field, whichever
     * percentage option is selected.
     */
    void setIncrementalBackupComponentStatus(boolean flag) {
        settingIncrementalBackupProcessGroupBox.setEnabled(flag);
        dbBktimLabel.setEnabled(flag);
        dbBktimConfigDateTimeObject.setComponentEnabled(flag);
        dbBkitvLabel.setEnabled(flag);
        dbBkitvConfigTimeIntervalObject.setEnabled(flag);
        dbBkcmpCheckBox.setEnabled(flag);
        dbBkfulLabel.setEnabled(flag);
        dbBkfulTextField.setEnabled(flag);
        dbBkfrmLabel.setEnabled(flag);
        dbBkfrmTextField.setEnabled(flag);
        dbBkfulRadioButton1.setEnabled(flag);
        dbBkfulRadioButton2.setEnabled(flag);
        // An empty percentage field is filled with 50 whether the group is being enabled or
        // disabled.
        if (dbBkfulTextField.getValue()==null) dbBkfulTextField.setValue(50);
        jLabel30.setEnabled(flag);
    }
    
    /**
     * 根据备份模式启用或禁用增量备份相关组件
     */
    void setIncrementalBackupComponentStatusByBMode(boolean flag) {
        // Like setIncrementalBackupComponentStatus, but it doesn't set the percentage field
        // directly when enabling.
        settingIncrementalBackupProcessGroupBox.setEnabled(flag);
        dbBktimLabel.setEnabled(flag);
        dbBktimConfigDateTimeObject.setComponentEnabled(flag);
        dbBkitvLabel.setEnabled(flag);
        dbBkitvConfigTimeIntervalObject.setEnabled(flag);
        dbBkcmpCheckBox.setEnabled(flag);
        dbBkfulLabel.setEnabled(flag);
        dbBkfrmLabel.setEnabled(flag);
        dbBkfrmTextField.setEnabled(flag);
        dbBkfulRadioButton1.setEnabled(flag);
        dbBkfulRadioButton2.setEnabled(flag);
        // When enabling, the percentage field and its "%" label follow the selected option through
        // the radio handler: enabled only for the percentage option.
        if(flag){
        	dbBkfulRadioButton1_actionPerformed(null);}
        else{
        	// When disabling, the field and label go off directly and an empty field is given 50.
        	dbBkfulTextField.setEnabled(flag);
        	if (dbBkfulTextField.getValue()==null) 
                dbBkfulTextField.setValue(50);
            jLabel30.setEnabled(flag);}
    }
    
    /**
     * Each call builds a new editor field, so the journal and temporary-file columns never share
     * one editor instance.
     */
    private void setJnlColumn(TableColumn jnlColumn){
        CharField jnlField = new CharField(255,true);
        jnlColumn.setCellEditor(new DefaultCellEditor(jnlField));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        jnlColumn.setCellRenderer(renderer);
    }

    /**
     * Installs editors on all four user-defined file columns: logical and physical names as text,
     * offset as an integer field, page count as a plain text field.
     */
    private void setUDFNDlgTableColumn() {
        TableColumn logTableColumn = udfnTable.getColumnModel().getColumn(0);
        TableColumn phyTableColumn = udfnTable.getColumnModel().getColumn(1);
        TableColumn offsetTableColumn = udfnTable.getColumnModel().getColumn(2);
        TableColumn pagenumTableColumn = udfnTable.getColumnModel().getColumn(3);

        // The logical-name editor is built with 18, the same as in the IVF table.
        CharField logTableTextField = new CharField(18, true);
        CharField phyTableTextField = new CharField(255, true);
        // IntegerField is built with 10, true and true for the offset column.
        IntegerField offsetTableTextField = new IntegerField(10, true, true);
        CharField pagenumTableTextField = new CharField();

        logTableColumn.setCellEditor(new DefaultCellEditor(logTableTextField));
        DefaultTableCellRenderer userRenderer = new DefaultTableCellRenderer();
        logTableColumn.setCellRenderer(userRenderer);

        phyTableColumn.setCellEditor(new DefaultCellEditor(phyTableTextField));
        DefaultTableCellRenderer auselfRenderer = new DefaultTableCellRenderer();
        phyTableColumn.setCellRenderer(auselfRenderer);

        pagenumTableColumn.setCellEditor(new DefaultCellEditor(
            pagenumTableTextField));
        DefaultTableCellRenderer segsizeRenderer =
            new DefaultTableCellRenderer();
        pagenumTableColumn.setCellRenderer(segsizeRenderer);

        offsetTableColumn.setCellEditor(new DefaultCellEditor(
            offsetTableTextField));
        DefaultTableCellRenderer initRenderer = new DefaultTableCellRenderer();
        offsetTableColumn.setCellRenderer(initRenderer);
    }

    /**
     * The restore-time label and its date-time editor are always enabled or disabled together.
     */
    void set_DB_RTime_ComponentStatus(boolean blnEnabled) {
        dbRtimeLabel.setEnabled(blnEnabled);
        dbRtimeConfigDateTimeObject.setComponentEnabled(blnEnabled);
    }

    /**
     * Parses a decimal string: "123" gives 123. Non-numeric text throws NumberFormatException.
     */
    public long stringToLongInt(String str) {

        // new Long(String) parses the text in decimal.
        Long objectLong = new Long(str);
        long lint = objectLong.longValue();

        return lint;

    }

    /**
     * Runs the mail test with the on-screen recipient and server, then puts the file back as it
     * was. The file is read for the old server value, the two on-screen values are written, the
     * test runs, and the old values are restored or the keys deleted.
     */
    public void testSenderButton_actionPerformed(ActionEvent e) {
        //set wait cursor
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The first session is read-only and only fetches the previous db_ermsv; the previous
        // db_ermrv was already captured during loading.
        JdmConfig jcfg = new JdmConfig();
        jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");
         //First, remember the previous setting
         String pre_db_ermsv = "";
         String db_ermrv = dbErmrvTextField.getText();
         String db_ermsv = dbErmsvTextField.getText();
         // The old server value is fetched only if the key existed when the section was loaded.
         if (dbErmsvExist) {
             pre_db_ermsv = (String) jcfg.getPara("db_ermsv", ZenveDexDef.CHAR_TYP);
         }
         jcfg.fileClose();
         // The on-screen values are written to the file because the test call receives only the
         // section name and fixed texts.
         jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r+");
         jcfg.insertPara("db_ermrv", db_ermrv, ZenveDexDef.CHAR_TYP);
         jcfg.insertPara("db_ermsv", db_ermsv, ZenveDexDef.CHAR_TYP);
         jcfg.fileClose();

        //Test mail
         dbalib dbalibLib = new dbalib();
         // One of two subject strings is chosen by a LocaleManager flag.
         String name = "DBMaker mail test";
         if (!LocaleManager.getIsDBMaker())
           name = "DBMaster mail test";
         // All four arguments are converted with the platform's default charset; a return code of
         // 0 means success.
         int rc = dbalibLib.utMailTest(Preferences.selectedSection.getBytes(),
                                       new String("JConfiguration Tool").getBytes(),
                                       name.getBytes(),
                                       new String("Mail setting for error report system").getBytes());
        System.out.println("rc mail = " + rc);

         // The outcome is reported in a dialog parented on the shared comp.
         if (rc != 0) {
           GuiUt.showErrorDlg(comp,
                              res.getString("Mail_setting_test_failed"),
                              null);
         } else {
           GuiUt.showInformationDlg(comp, res.getString("Test_mail_successfully"));
         }
         // Recover the original "db_ermrv", "db_ermsv" setting
         jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r+");
         // A key that existed at load time gets its earlier value back, while one that didn't
         // exist is deleted, so the test leaves no new keys behind. A null earlier value is
         // skipped.
         if (dbErmrvExist) {
             if (pre_db_ermrv != null) {
                 jcfg.insertPara("db_ermrv", pre_db_ermrv, ZenveDexDef.CHAR_TYP);
             }
         }
         else {
             // Deleting also removes a recipient entered on screen but not yet saved; it stays in
             // the field and is written by saveChange.
             jcfg.procDelete("db_ermrv", 0);
         }
         if (dbErmsvExist) {
             if (pre_db_ermsv != null) {
                 jcfg.insertPara("db_ermsv", pre_db_ermsv, ZenveDexDef.CHAR_TYP);
             }
         }
         else {
             jcfg.procDelete("db_ermsv", 0);
         }
         // The cursor is reset to the default only after this last session closes.
         jcfg.fileClose();
        //re-set the cursor to default
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Binds the help key to the selected tab's help ID, on the dialog's root pane when the shared
     * comp is a MainDlg and on the main frame's otherwise. In the frame case it also updates the
     * help menu entry.
     */
    void this_stateChanged(ChangeEvent ce) {
        int index = getSelectedIndex();
        // During construction or after all tabs are removed, the selected index can be -1, so the
        // method returns early.
        if (index < 0 || index >= getComponentCount())
            return;

        // Every tab is cast to DbaPanel, so every tab must be one.
        DbaPanel panel = (DbaPanel) getComponentAt(index);
        // The parent is chosen from the static comp, which belongs to the most recently built
        // instance.
        if(comp instanceof MainDlg){
            if (Preferences.mainHB != null) {
               Preferences.mainHB.enableHelpKey(MainDlg.maindlg.getRootPane(),panel.
                                                 getHelpIDString(),
                                                 null);
            }
        }
        else{
            if (Preferences.mainHB != null) {
               Preferences.mainHB.enableHelpKey(MainFrame.frame.getRootPane(),panel.
                                                 getHelpIDString(),
                                                 null);
            }

            // The help menu entry is updated only in the frame case, even when no help broker
            // exists.
            MainFrame.frame.setHelpMenuitem(panel.getHelpIDString());
         }
    }

    // Pads each single-character part of "a:b:c" with a leading space.
    public String tokenizer(String str) {

         // Expects at least two colons; "1:2:30" gives " 1: 2:30". Without two colons, indexOf
         // returns -1 and substring throws.
         int pos = 0;
         String rec[] = new String[3];

         // The first two parts end at the first and second colons; the rest of the string,
         // including any further colons, becomes the third part.
         pos = str.indexOf(":");
         rec[0] = str.substring(0,pos);
         str = str.substring(pos+1);

         pos = str.indexOf(":");
         rec[1] = str.substring(0,pos);
         rec[2] = str.substring(pos+1);

        // Length is tested after trimming, but the space is added to the untrimmed part, so " 5"
        // becomes "  5".
        if (rec[0].trim().length() == 1)
              rec[0] = " " + rec[0];
        if (rec[1].trim().length() == 1)
              rec[1] = " " + rec[1];
        if (rec[2].trim().length() == 1)
              rec[2] = " " + rec[2];
       // The parts are joined again with ":" in their original order.
       return (rec[0] + ":" + rec[1] + ":" + rec[2]);
     }

    // Pads each single-character part of "a/b/c" with a leading space.
    public String tolenizerSlash(String str) {
        // Same as tokenizer but with slashes: "2005/1/2" gives "2005/ 1/ 2". It needs at least two
        // slashes.
        int pos = 0;
        String rec[] = new String[3];

        pos = str.indexOf("/");
        rec[0] = str.substring(0, pos);
        str = str.substring(pos + 1);

        pos = str.indexOf("/");
        rec[1] = str.substring(0, pos);
        rec[2] = str.substring(pos + 1);
        // The untrimmed parts get a leading space whenever their trimmed length is 1.
        if (rec[0].trim().length() == 1)
              rec[0] = " " + rec[0];
        if (rec[1].trim().length() == 1)
              rec[1] = " " + rec[1];
        if (rec[2].trim().length() == 1)
              rec[2] = " " + rec[2];

        // The parts are joined again with "/" in their original order.
        return (rec[0] + "/" + rec[1] + "/" + rec[2]);
    }
}
