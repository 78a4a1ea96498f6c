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

// Tabbed editor for the detailed configuration settings. The fields hold its controls:
// labels, text fields, check boxes, radio buttons, combo boxes, panes, group boxes,
// and the tables with their column holders.
public class DetailInfo extends javax.swing.JTabbedPane implements LocaleChangeListener {

    /**
     * This is a public back-reference to the enclosing section object. Other classes can read or
     * replace it directly, so it may be null until someone assigns it.
     */
    public AllSectionInfo allSectionInfo;
    /**
     * Each table is kept next to its column holder. Code that changes one of the pair should keep
     * the other consistent with it.
     */
    public  DbaTable tpTable;
    public JnlTableCols tpTableCols;
    public  DbaTable ivfTable;
    public IVFTableCols ivfTableCols;
    /**
     * These are raw Vectors, so the compiler checks nothing about their element types. Everything
     * that adds to or reads from them must agree on what they hold.
     */
    public Vector ivfVector;
    public  DbaTable udfnTable;
    public UDFNTableCols jUDFNTableCols;
    public Vector udfnVector;

    private javax.swing.JLabel dbEtrptLabel;
    private IntegerRangeField dbEtrptTextField;
    private javax.swing.JLabel dbBkdirLabel;
    public zenvedex.textField.CharField dbBkdirTextField;
    private javax.swing.JLabel dbBkfulLabel;
    /**
     * Radio buttons numbered 1, 2, 3 and so on form one choice per setting. Several of these sets
     * are public, so other classes may read or set their selection directly. Renumbering or
     * removing one changes what those callers see.
     */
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
    /**
     * The password field is public, so other classes can read its contents directly.
     */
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
    public javax.swing.JRadioButton dbIsolvRadioButton1;
    public javax.swing.JRadioButton dbIsolvRadioButton2;
    public javax.swing.JRadioButton dbIsolvRadioButton3;
    public javax.swing.JRadioButton dbIsolvRadioButton4;

    public javax.swing.JRadioButton dbSqlstRadioButton1;
    public javax.swing.JRadioButton dbSqlstRadioButton2;
    public javax.swing.JRadioButton dbSqlstRadioButton3;
    private javax.swing.JRadioButton dbWsortRadioButton0;
    private javax.swing.JRadioButton dbWsortRadioButton1;
    private javax.swing.JRadioButton dbWsortRadioButton2;
    public javax.swing.JLabel dbPgsizLabel1;
    public javax.swing.JLabel dbPgsizLabel2;

    private IntegerRangeField ddCtimoTextField;

    public javax.swing.JRadioButton dbNbufsRadioButton1;
    public javax.swing.JRadioButton dbNbufsRadioButton2;
    /**
     * Fields with no access modifier are package-private. Other classes in NorviRix.AllSectionInfo
     * can reach them, so renaming them affects that whole package, not just this file.
     */
    IntegerRangeField dbNbufsTextField;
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
     * Unlike the other panes, this one uses its own panel type.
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
     * This public, non-final string is meant to hold a path separator. It can be reassigned from
     * outside and is null until something sets it.
     */
    public String fileseparator;

    private GroupBox ivfGroupBox;
    private JScrollPane ivfScrollPanel;
    JScrollPane jScrollPane3;
    DbaButton ivfRemoveButton;
    private GroupBox settingFullBackupProcessGroupBox;
    private GroupBox settingIncrementalBackupProcessGroupBox;
    private DbaButton newButton;
    DbaButton removeButton;
    private JPanel groupCommitChildPanel1;
    private JPanel groupCommitChildPanel2;
    private JScrollPane jScrollPane1;
    public JnlTableCols jJnlTableCols;
    public DbaTable jnlTable;
    private JScrollPane jScrollPane2;
    private DbaButton ivfNewButton;
    private  GroupBox databaseReplicationGroupBox;
    /**
     * The bundle is created once, with the locale current when this object is built. A later
     * locale change is not picked up by this field on its own; the LocaleChangeListener callback
     * has to reload or re-read the texts.
     */
    private  DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",LocaleManager.getLocale());
    /**
     * These four strings start out null. Anything that builds text from them must run after they
     * have been assigned.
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
    /**
     * This holds a value kept from before editing, separate from what the text field shows now.
     * Comparing the two only works if it is captured before the user changes the field.
     */
    String pre_db_ermrv;
    /**
     * The "after_" arrays sit beside the plain ones, so each list can be compared before and after
     * editing. Both members of a pair should be filled from the same source.
     */
    String_array dbBkdir_string_array;
    String_array dbBkodr_string_array;
    String_array after_dbBkdir_string_array;
    String_array after_dbBkodr_string_array;
    /**
     * These flags record whether the matching entries exist. They default to false until something
     * sets them.
     */
    boolean dbErmrvExist;
    boolean dbErmsvExist;

    JLabel dbErmrcLabel;
    JLabel dbErmsvLabel;
    JLabel dbFoSubLabel;
    CharField dbErmrvTextField;
    CharField dbErmsvTextField;

    /**
     * This field is static, so every DetailInfo instance and the whole program share one value.
     * Setting it from one editor overwrites it for all the others. It starts as null, so readers
     * must handle the case where nothing has been stored yet.
     */
    public static Component comp = null;
    /**
     * This defaults to false. Code that sets it on an error must also clear it, or the error state
     * stays for later checks.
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
}
