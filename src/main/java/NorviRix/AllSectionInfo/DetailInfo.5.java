package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DateDocument;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.TimeDocument;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tabbed editor for the configuration keys of one section. Each control is registered with
 * allSectionInfo under its key, so values are loaded and saved through that registry rather than
 * here.
 */
public class DetailInfo extends JTabbedPane implements LocaleChangeListener {
    private JLabel NumberOfUserBLOBFilePagesLabel;
    private GroupBox aboutMailGroupBox;
    public AllSectionInfo allSectionInfo;
    private GroupBox asynchronousTableReplicationGroupBox;
    private DbaPanel backupPane;
    public DbaButton bkMoreButton;
    private GroupBox cacheGroupBox;
    private JPanel cacheGroupPanel;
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
    CharField dbErmrvTextField;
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
    public JRadioButton dbFotypRadioButton2;
    private JLabel dbGcchkLabel;
    private IntegerRangeField dbGcchkTextField;
    private GroupBox dbGcmxwGroupBox;
    private JRadioButton dbGcmxwRadioButton1;

    /**
     * Builds the tabs, places every control at fixed XY positions and then registers each control
     * with its configuration key. Controls must be laid out and grouped before registration, since
     * the radio-button tables take the button instances as they stand.
     */
    private void jbInit() throws Exception {
        // Registered first so that a locale change during the rest of the setup still reaches this
        // pane.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
        // The tab captions use a font one point smaller than the preference size, while the
        // controls use Preferences.font itself.
        Font ft = new Font(Preferences.font.getName(), Preferences.font.getStyle(), Preferences.fontSize - 1);
        setFont(ft);
        JPanel jPanel1 = new JPanel();
        JPanel jPanel11 = new JPanel();
        JPanel ivfPanel = new JPanel();
        JButton dbUsrbbBrowseButton = new JButton();
        JButton dbUsrdbBrowseButton = new JButton();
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
        // Reused later for button groups that are created, filled and then dropped. Each group
        // stays reachable through its buttons, so reassigning the variable does not break them.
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
        // Each lock time-out choice has its own handler, picked by method name through reflection.
        // Renaming a handler method silently breaks its button, because the compiler cannot check
        // the name.
        dbLtimoRadioButton1.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton1_actionPerformed"));

        dbLtimoRadioButton2.setPreferredSize(new Dimension(412, 23));
        dbLtimoRadioButton2.setText(res.getString("No_Wait_for_Lock"));
        dbLtimoRadioButton2.setFont(Preferences.font);
        dbLtimoRadioButton2.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton2_actionPerformed"));
        dbLtimoRadioButton3.setPreferredSize(new Dimension(412, 23));
        dbLtimoRadioButton3.setText(res.getString("Time_to_Wait_for_Lock_(seconds)"));
        dbLtimoRadioButton3.setFont(Preferences.font);
        dbLtimoRadioButton3.addActionListener(new ReflectionAction(this, "dbLtimoRadioButton3_actionPerformed"));

        dbErmrvTextField.addActionListener(new ReflectionAction(this, "dbErmrvTextField_actionPerformed"));
        // Only separator and digit characters are accepted from the keyboard
        dbErmrvTextField.addKeyListener(new KeyListener() {

            // The accepted range ',' to ';' covers the characters , - . / 0-9 : ;. Every other
            // typed character is consumed before it reaches the field's document.
            public void keyTyped(KeyEvent e) {
                char keyChar = e.getKeyChar();
                if (keyChar >= ',' && keyChar <= ';') {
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
        // The value 2 is SwingConstants.LEFT, so the text sits to the left of any icon.
        dbFodirLabel.setHorizontalTextPosition(2);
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

        this.setMinimumSize(new Dimension(500, 500));
        this.setPreferredSize(new Dimension(450, 386));

        // Tab switches are forwarded to this_stateChanged, which runs on every change of the
        // selected tab, including programmatic ones.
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
        // The null check looks at Preferences.font, but the call uses Preferences.bigFont. Other
        // labels below set bigFont without this check.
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
        // This range is a fixed caption and is not localized.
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

        groupCommitChildPanel1.add(dbGcchkLabel, BorderLayout.WEST);
        groupCommitChildPanel1.add(dbGcchkTextField, BorderLayout.EAST);
        groupCommitChildPanel2.add(dbGcwtmLabel, BorderLayout.WEST);
        groupCommitChildPanel2.add(dbGcwtmTextField, BorderLayout.EAST);

        dbGcmxwGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbGcmxwGroupBox.add(dbGcmxwRadioButton1);
        JPanel dbGcmxwPanel = new JPanel(new BorderLayout());
        dbGcmxwPanel.add(dbGcmxwRadioButton2, BorderLayout.CENTER);
        dbGcmxwPanel.add(dbGcmxwTextField, BorderLayout.EAST);
        dbGcmxwGroupBox.add(dbGcmxwPanel);

        // This group belongs only to the two db_gcmxw choices. The variable is reused for the
        // db_wsort buttons further down.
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
        jEditorPane1.setText(new StringBuffer().append(res.getString("DBMaker_allows_users_to_create_data_files_or_BLOB_files_and_add_them")).append(" ").append(res.getString("to_a_tablespace_when_the_original_tablespace_is_filled_Basically")).append(" ").append(res.getString("users_specify_a_logical_file_name_(without_full_path_name)_when_creating")).append(" ").append(res.getString("a_file_However_users_can_map_this_logical_file_name_to_a_physical")).append(" ").append(res.getString("file_name_which_is_used_by_the_operaing_system_to_access_the_file")).toString());
        jEditorPane1.setEditable(false);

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
        // This range is fixed text and is not localized. The numeric value itself is entered in
        // dbBkfulTextField.
        dbBkfulRadioButton2.setText("50 - 100");
        dbBkfulRadioButton2.setFocusPainted(false);
        dbBkfulRadioButton2.addActionListener(new ReflectionAction(this, "dbBkfulRadioButton2_actionPerformed"));
        dbFosubRadioButton1.setFocusPainted(false);
        dbFosubRadioButton2.setFocusPainted(false);
        dbNbufsRadioButton1.setFocusPainted(false);
        dbNbufsRadioButton2.setFocusPainted(false);
        dbIfmemRadioButton1.setFocusPainted(false);
        dbIfmemRadioButton2.setFocusPainted(false);
        // The percent sign is placed in front of the localized word and is not part of the
        // resource.
        jLabel30.setText("% " + res.getString("full_pp"));
        jLabel31.setFont(Preferences.bigFont);
        jLabel31.setText(res.getString("*_All_the_following_setting_are_applied_on_server_end"));

        // The value 4 is JTable.AUTO_RESIZE_ALL_COLUMNS, so column widths always share the full
        // table width.
        jnlTable.setAutoResizeMode(4);
        rpResetCheckBox.setText(res.getString("Reset_Asynchronous_Table_Replication_System"));
        rpResetLabel.setText(res.getString("will_clear_all_unsent_table_replication_log_entries"));
        tpTable.setAutoResizeMode(4);
        // Only settled selections are forwarded, so a drag produces a single call to
        // TableSelectionChanged.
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

        // The tab order here sets each pane's tab index. Inserting or reordering tabs shifts the
        // index of every later pane.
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
        // Page sizes are offered in kilobytes, as the "page_size_K" label shows. The registered
        // default "8" must match one of these strings for a preselection.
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
        startPane.add(startDatabasePanel, new XYConstraints(9, 27, -1, 389));
        startDatabasePanel.add(dbSmodeGroupBox, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton1, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton2, null);
        dbSmodeGroupBox.add(dbSmodeRadioButton3, null);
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
        // This is set only on dbDtcltTextField, which otherwise uses the same integer-range field
        // type as the other numeric inputs.
        dbDtcltTextField.setDbbkful(true);
        connectionPane.add(dbDifcoCheckBox, new XYConstraints(90, 153, -1, -1));
        connectionPane.add(dbCtimoLabel, new XYConstraints(90, 186, -1, -1));
        connectionPane.add(dbCtimoTextField, new XYConstraints(360, 183, 120, 22));
        connectionPane.add(dbLtimoGroupBox, new XYConstraints(90, 218, 452, 130));
        connectionPane.add(dbNetzxCheckBox, new XYConstraints(90, 350, -1, -1));
        jPanel1.add(dbLtimoRadioButton3, new XYConstraints(0, 2, 221, -1));
        jPanel1.add(dbLtimoTextField, new XYConstraints(253, 0, 120, -1));
        dbLtimoGroupBox.add(jPanel1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton1, null);
        dbLtimoGroupBox.add(dbLtimoRadioButton2, null);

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

        // The date formats are plain strings. The registered defaults "yyyy-mm-dd" must equal one
        // entry exactly, including separators.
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
        // Both models are built from the same Vector. DefaultComboBoxModel stores the given Vector
        // as its item list, so changing the items in one model changes them in the other.
        // Selection stays separate because the models are separate objects.
        ComboBoxModel cbm1 = new DefaultComboBoxModel<>(v1);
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
        // The same sharing applies to the two time-format models built from v2.
        ComboBoxModel cbm3 = new DefaultComboBoxModel<>(v2);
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

        // Journal and temporary file tables allow a single selected row, so selection handlers
        // deal with one row at most.
        jnlTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setJnlColumn(jnlTable.getColumnModel().getColumn(0));
        setJnlColumn(tpTable.getColumnModel().getColumn(0));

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
        // The two backup directory fields are disabled, so their text is never typed by the user.
        // They are registered with kind 13 and no default.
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
        // GridLayout2 with -1 rows and 3 columns fills cells row by row. Every row must add
        // exactly three components, or every later control shifts into the wrong column.
        cacheGroupPanel = new JPanel(new GridLayout2(-1, 3, 5, 5));
        // Only language choice 1 gets 20-pixel side padding. Every other choice has no padding.
        if (LocaleManager.getLanguageChoice() == 1) {
            cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
        } else {
            cacheGroupPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        // Three columns per row: label, radio button or filler, input field
        cacheGroupPanel.add(dbNjnlbLabel);
        // Empty labels are fillers that keep a column empty. The buffer and IVF rows put their
        // second radio button in the middle column under an empty first cell.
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

        // These are static fields, so they change the initial mask of every DateDocument and
        // TimeDocument created after this point, not just the ones in this pane.
        DateDocument.initString = "    /  /  ";
        TimeDocument.initString = "  :  :  ";

        // Setting the background of a read-only editor pane makes it look like a label.
        jEditorPane1.setBackground(UIManager.getColor(new UIManager()));

        bg = new ButtonGroup();
        bg.add(dbWsortRadioButton0);
        bg.add(dbWsortRadioButton1);
        bg.add(dbWsortRadioButton2);
        dbWsortGroupBox.setLayout(new VerticalFlowLayout(0, 0, 0, true, true));
        dbWsortGroupBox.add(dbWsortRadioButton0);
        dbWsortGroupBox.add(dbWsortRadioButton1);
        dbWsortGroupBox.add(dbWsortRadioButton2);
        storagePane.add(dbWsortGroupBox, new XYConstraints(35, 270, -1, -1));

        // Register each configuration key with its control, default value and value kind
        Hashtable ht = null;
        // The numeric short in each call selects how the registry reads and writes the value. Kind
        // 0 means a check box with default "0" or "1". Kind 6 means a map from value string to
        // radio button. Kind 7 means an integer field. Kind 12 means a radio pair plus a text
        // field. A control must be given with the kind that matches its type.
        allSectionInfo.add("db_atcmt", dbAtcmtCheckBox, "1", (short) 0);
        allSectionInfo.add("db_forcs", dbForcsCheckBox, "0", (short) 0);
        allSectionInfo.add("db_usrfo", dbUsrfoCheckBox, "0", (short) 0);
        allSectionInfo.add("db_bkcmp", dbBkcmpCheckBox, "1", (short) 0);
        allSectionInfo.add("db_bksvr", dbBksvrCheckBox, "0", (short) 0);
        allSectionInfo.add("db_netec", dbNetecCheckBox, "0", (short) 0);
        allSectionInfo.add("dd_ddbmd", ddDdbmdCheckBox, "0", (short) 0);
        allSectionInfo.add("dd_gtsvr", ddGtsvrCheckBox, "1", (short) 0);
        allSectionInfo.add("db_turbo", dbTurboCheckBox, "0", (short) 0);
        allSectionInfo.add("db_atrmd", dbAtrmdCheckBox, "0", (short) 0);

        ht = new Hashtable<>();
        ht.put("0", dbFotypRadioButton1);
        ht.put("1", dbFotypRadioButton2);
        // The Hashtable keys are the values stored in the configuration. Default "1" selects
        // dbFotypRadioButton2.
        allSectionInfo.add("db_fotyp", ht, "1", (short) 6);

        allSectionInfo.add("db_idcap", dbIdcapCheckBox, "1", (short) 0);
        allSectionInfo.add("db_svlog", dbSvlogCheckBox, "0", (short) 0);
        allSectionInfo.add("rp_clear", rpClearCheckBox, "0", (short) 0);
        allSectionInfo.add("db_difco", dbDifcoCheckBox, "1", (short) 0);
        allSectionInfo.add("db_iosvr", dbIosvrCheckBox, "1", (short) 0);
        allSectionInfo.add("db_rmpad", dbRmpadCheckBox, "0", (short) 0);
        allSectionInfo.add("db_strop", dbStropCheckBox, "0", (short) 0);
        // The combo box defaults are matched as strings against the model items listed above.
        allSectionInfo.add("db_daifm", dbDaifmComboBox, "yyyy-mm-dd", (short) 11);
        allSectionInfo.add("db_daofm", dbDaofmComboBox, "yyyy-mm-dd", (short) 11);
        allSectionInfo.add("db_tmifm", dbTmifmComboBox, "hh:mm:ss", (short) 11);
        allSectionInfo.add("db_tmofm", dbTmofmComboBox, "hh:mm:ss", (short) 11);
        // Date/time values have a null default, so a missing key has no preset value.
        allSectionInfo.add("db_rtime", dbRtimeConfigDateTimeObject, null, (short) 2);
        allSectionInfo.add("db_bktim", dbBktimConfigDateTimeObject, null, (short) 2);
        allSectionInfo.add("rp_btime", rpBtimeConfigDateTimeObject, null, (short) 2);
        allSectionInfo.add("db_fbktm", dbFbktmConfigDateTimeObject, null, (short) 2);
        // The file name defaults are derived from the section name in effect when jbInit runs.
        // Changing Preferences.selectedSection later does not update them. For example, section
        // "DB1" gives "DB1.SBB".
        allSectionInfo.add("db_bbfil", dbBbfilTextField, Preferences.selectedSection + ".SBB", (short) 3);
        allSectionInfo.add("db_dbfil", dbDbfilTextField, Preferences.selectedSection + ".SDB", (short) 3);
        // The journal list has eight slots. Only the first slot gets a default name such as
        // "DB1.JNL", and the rest start empty.
        allSectionInfo.add("db_jnfil", jnlTable,
                new String_array(new String[]{Preferences.selectedSection + ".JNL", "", "", "", "", "", "", ""}),
                (short) 9);
        allSectionInfo.add("db_tpfil", tpTable, new String_array(new String[]{"", "", "", "", "", "", "", ""}),
                (short) 9);
        allSectionInfo.add("db_splog", dbSplogTextField, "", (short) 3);
        allSectionInfo.add("db_order", dbOrderTextField, "", (short) 3);
        allSectionInfo.add("db_bkdir", dbBkdirTextField, null, (short) 13);
        allSectionInfo.add("db_dbdir", dbDbdirTextField, "", (short) 3);
        allSectionInfo.add("db_fodir", dbFodirTextField, "", (short) 3);
        allSectionInfo.add("db_spdir", dbSpdirTextField, "", (short) 3);
        allSectionInfo.add("rp_lgdir", rpLgdirTextField, "", (short) 3);
        allSectionInfo.add("db_bkodr", dbBkodrTextField, null, (short) 13);
        allSectionInfo.add("db_lbdir", dbLbdirTextField, "", (short) 3);
        allSectionInfo.add("db_bkfrm", dbBkfrmTextField, "%2F%4N%4B.jnl", (short) 10);
        allSectionInfo.add("db_svadr", dbSvadrTextField, "", (short) 10);
        allSectionInfo.add("db_usrid", dbUsridTextField, "", (short) 10);
        allSectionInfo.add("db_paswd", dbPaswdPasswordField, "", (short) 8);
        allSectionInfo.add("rp_primy", rpPrimyTextField, "", (short) 10);
        allSectionInfo.add("rp_sladr", rpSladrTextField, "", (short) 10);
        allSectionInfo.add("db_spinc", dbSpincTextField, "", (short) 3);
        // This all-blank default matches the empty " -  :  :  " interval mask. dd_gtitv instead
        // defaults to "0-00:10:00".
        allSectionInfo.add("rp_iterv", rpItervConfigTimeIntervalObject, " -  :  :  ", (short) 4);
        allSectionInfo.add("dd_gtitv", ddGtitvConfigTimeIntervalObject, "0-00:10:00", (short) 4);
        allSectionInfo.add("db_bkitv", dbBkitvConfigTimeIntervalObject, " -  :  :  ", (short) 4);
        allSectionInfo.add("db_fbktv", dbFbktvConfigTimeIntervalObject, " -  :  :  ", (short) 4);
        // The two text fields pair with the two parts of a Logical_file: the name built from the
        // section, and the second value "3" here and "200" for db_usrdb.
        allSectionInfo.add("db_usrbb", new Object[]{dbUsrbbTextField1, dbUsrbbTextField2},
                new Logical_file(Preferences.selectedSection + ".bb", "3"), (short) 5);
        allSectionInfo.add("db_usrdb", new Object[]{dbUsrdbTextField1, dbUsrdbTextField2},
                new Logical_file(Preferences.selectedSection + ".db", "200"), (short) 5);

        ht = new Hashtable<>();
        ht.put("0", dbBmodeRadioButton1);
        ht.put("1", dbBmodeRadioButton2);
        ht.put("2", dbBmodeRadioButton3);
        allSectionInfo.add("db_bmode", ht, "0", (short) 6);

        ht = new Hashtable<>();
        // Start mode values run from 1 to 6, not from 0, matching buttons 1 to 6.
        ht.put("1", dbSmodeRadioButton1);
        ht.put("2", dbSmodeRadioButton2);
        ht.put("3", dbSmodeRadioButton3);
        ht.put("4", dbSmodeRadioButton4);
        ht.put("5", dbSmodeRadioButton5);
        ht.put("6", dbSmodeRadioButton6);
        allSectionInfo.add("db_smode", ht, "1", (short) 6);

        ht = new Hashtable<>();
        // The value order differs from the on-screen order. "2" is the third button (release
        // locks) and "3" is the second (keep locks). The default "2" therefore selects the third
        // button.
        ht.put("1", dbCbmodRadioButton1);
        ht.put("2", dbCbmodRadioButton3);
        ht.put("3", dbCbmodRadioButton2);
        allSectionInfo.add("db_cbmod", ht, "2", (short) 6);

        allSectionInfo.add("db_umode", dbUmodeCheckBox, "1", (short) 0);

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
        allSectionInfo.add("db_lcode", ht, "0", (short) 6);

        ht = new Hashtable<>();
        ht.put("0", dbBrowsRadioButton1);
        ht.put("1", dbBrowsRadioButton2);
        allSectionInfo.add("db_brows", ht, "1", (short) 6);

        ht = new Hashtable<>();
        ht.put("0", dbSqlstRadioButton1);
        ht.put("1", dbSqlstRadioButton2);
        ht.put("2", dbSqlstRadioButton3);
        allSectionInfo.add("db_sqlst", ht, "1", (short) 6);

        ht = new Hashtable<>();
        // The values are inverted against the button order. "1" is the X-lock button and "0" is
        // the S-lock button, so the default "0" selects the second button.
        ht.put("1", dbForuxRadioButton1);
        ht.put("0", dbForuxRadioButton2);
        allSectionInfo.add("db_forux", ht, "0", (short) 6);

        allSectionInfo.add("db_bfrsz", dbBfrszTextField, "32", (short) 7);
        allSectionInfo.add("db_ptnum", dbPtnumTextField, null, (short) 7);
        allSectionInfo.add("db_extnp", dbExtnpTextField, "20", (short) 7);
        allSectionInfo.add("db_scasz", dbScaszTextField, "200", (short) 7);
        allSectionInfo.add("db_maxco", dbNtranTextField, "32", (short) 7);
        allSectionInfo.add("db_njnlb", dbNjnlbTextField, "64", (short) 7);
        allSectionInfo.add("db_ctimo", dbCtimoTextField, "5", (short) 7);
        // Kind-12 entries keep their objects in the order: first radio, second radio, value field.
        // The second radio pairs with the text field.
        allSectionInfo.add("db_nbufs", new Object[]{dbNbufsRadioButton1, dbNbufsRadioButton2, dbNbufsTextField}, null,
                (short) 12);
        allSectionInfo.add("db_bkful", new Object[]{dbBkfulRadioButton1, dbBkfulRadioButton2, dbBkfulTextField}, null,
                (short) 12);
        allSectionInfo.add("db_dtclt", dbDtcltTextField, "0", (short) 7);
        allSectionInfo.add("db_letpt", dbLetptTextField, "50", (short) 7);
        allSectionInfo.add("db_letrp", dbLetrpTextField, "32767", (short) 7);
        allSectionInfo.add("dd_ctimo", ddCtimoTextField, "5", (short) 7);
        allSectionInfo.add("dd_ltimo", ddLtimoTextField, "5", (short) 7);
        allSectionInfo.add("db_strsz", dbStrszTextField, "255", (short) 7);
        allSectionInfo.add("db_jnlsz", dbJnlszTextField, "1000", (short) 7);
        // The key is registered without a control. The three lock time-out radio buttons and
        // dbLtimoTextField are not passed to the registry here and are driven by their own action
        // handlers.
        allSectionInfo.add("db_ltimo", null, "5", (short) -1);
        allSectionInfo.add("rp_ptnum", rpPtnumTextField, "23001", (short) 7);
        allSectionInfo.add("rp_retry", rpRetryTextField, "0", (short) 7);
        allSectionInfo.add("db_itimo", dbItimoTextField, "0", (short) 7);
        allSectionInfo.add("db_etrpt", dbEtrptTextField, null, (short) 7);
        allSectionInfo.add("rp_reset", rpResetCheckBox, "0", (short) 0);

        ht = new Hashtable<>();
        ht.put("0", dbBkfomRadioButton1);
        ht.put("1", dbBkfomRadioButton2);
        ht.put("2", dbBkfomRadioButton3);
        allSectionInfo.add("db_bkfom", ht, "0", (short) 6);

        allSectionInfo.add("db_gcchk", dbGcchkTextField, "20", (short) 7);
        allSectionInfo.add("db_gcwtm", dbGcwtmTextField, "10", (short) 7);
        allSectionInfo.add("db_gcmxw", new Object[]{dbGcmxwRadioButton1, dbGcmxwRadioButton2, dbGcmxwTextField}, null,
                (short) 12);
        allSectionInfo.add("db_stsvr", dbStsvrCheckBox, "1", (short) 0);
        allSectionInfo.add("db_fosub", new Object[]{dbFosubRadioButton1, dbFosubRadioButton2, dbFosubTextField}, null,
                (short) 12);
        allSectionInfo.add("db_ermrv", dbErmrvTextField, "", (short) 10);
        allSectionInfo.add("db_ermsv", dbErmsvTextField, "", (short) 10);
        allSectionInfo.add("db_ifmem", new Object[]{dbIfmemRadioButton1, dbIfmemRadioButton2, dbIfmemTextField}, null,
                (short) 12);
        allSectionInfo.add("db_stacl", dbStaclCheckBox, "0", (short) 0);
        allSectionInfo.add("db_bkzip", dbBkzipCheckBox, "0", (short) 0);

        ht = new Hashtable<>();
        // Isolation level values start at 1, so "1" is read-uncommitted and "4" is serializable.
        ht.put("1", dbIsolvRadioButton1);
        ht.put("2", dbIsolvRadioButton2);
        ht.put("3", dbIsolvRadioButton3);
        ht.put("4", dbIsolvRadioButton4);
        allSectionInfo.add("db_isolv", ht, "1", (short) 6);

        allSectionInfo.add("db_stpwd", dbStpwdTextField, "", (short) 3);
        allSectionInfo.add("db_bkrts", dbBkrtsCheckBox, "1", (short) 0);

        ht = new Hashtable<>();
        ht.put("0", dbCtblmRadioButton1);
        ht.put("1", dbCtblmRadioButton2);
        allSectionInfo.add("db_ctblm", ht, "1", (short) 6);

        allSectionInfo.add("db_pgsiz", dbPgsizComboBox, "8", (short) 11);
        // The log system pane gets the registry after most keys are added. db_wsort, db_netzc and
        // db_fltdb are added afterwards to the same object.
        logSystemPane.setSectionInfo(allSectionInfo);

        ht = new Hashtable<>();
        ht.put("0", dbWsortRadioButton0);
        ht.put("1", dbWsortRadioButton1);
        ht.put("2", dbWsortRadioButton2);
        allSectionInfo.add("db_wsort", ht, "0", (short) 6);

        allSectionInfo.add("db_netzc", dbNetzxCheckBox, "0", (short) 0);
        allSectionInfo.add("db_fltdb", dbFltdbCheckBox, "1", (short) 0);

        // The widths are in pixels per column. A width of 0 is passed for the third column of
        // ivfTable.
        initTableColumnSizes(udfnTable, 130, 300, 95);
        initTableColumnSizes(ivfTable, 130, 395, 0);

        jnlTable.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });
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
        udfnTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    UDFNTableSelectionChanged(e);
                }
                // The Remove button state is updated on every event, including adjusting ones. It
                // is enabled only while a row is selected.
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
            }
        });
        // Single selection is set only here, after tpTable already has a column selection listener
        // from earlier.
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
        ivfTable.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    IVFTableSelectionChanged(e);
                }
                // The same rule as the user-file table: IVF Remove is enabled only while the IVF
                // table has a selected row.
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    ivfRemoveButton.setEnabled(false);
                } else {
                    ivfRemoveButton.setEnabled(true);
                }
            }
        });
    }

}
