package NorviRix.AllSectionInfo;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.table.TableColumn;

public class DetailInfo extends JTabbedPane implements LocaleChangeListener {
  private JLabel NumberOfUserBLOBFilePagesLabel;
  private GroupBox aboutMailGroupBox;
  private GroupBox asynchronousTableReplicationGroupBox;
  public DbaButton bkMoreButton;
  private GroupBox cacheGroupBox;
  private JPanel cacheGroupPanel;
  private GroupBox createDatabaseSettingGroupBox;
  private GroupBox databaseReplicationGroupBox;
  private GroupBox dateTimeFormatGroupBox;
  private JCheckBox dbAtcmtCheckBox;
  private JCheckBox dbAtrmdCheckBox;
  private JLabel dbBbfilLabel;
  private JLabel dbBfrszLabel;
  private JCheckBox dbBkcmpCheckBox;
  private JLabel dbBkdirLabel;
  private GroupBox dbBkfomGroupBox;
  public JRadioButton dbBkfomRadioButton1;
  public JRadioButton dbBkfomRadioButton2;
  public JRadioButton dbBkfomRadioButton3;
  private JLabel dbBkfrmLabel;
  private JLabel dbBkfulLabel;
  public JRadioButton dbBkfulRadioButton1;
  private JLabel dbBkitvLabel;
  private JLabel dbBkodrLabel;
  private JCheckBox dbBkrtsCheckBox;
  private JCheckBox dbBksvrCheckBox;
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
  private JLabel dbDaifmLabel;
  private JLabel dbDaofmLabel;
  private JLabel dbDbdirLabel;
  private JLabel dbDbfilLabel;
  private JCheckBox dbDifcoCheckBox;
  private JLabel dbDtcltLabel;
  JLabel dbErmrcLabel;
  JLabel dbErmsvLabel;
  private JLabel dbEtrptLabel;
  private JLabel dbExtnpLabel;
  private JLabel dbFbktmLabel;
  private JLabel dbFbktvLabel;
  private JCheckBox dbFltdbCheckBox;
  JLabel dbFoSubLabel;
  private JLabel dbFodirLabel;
  private JCheckBox dbForcsCheckBox;
  private GroupBox dbForuxGroupBox;
  public JRadioButton dbForuxRadioButton1;
  public JRadioButton dbForuxRadioButton2;
  public JRadioButton dbFosubRadioButton1;
  public JRadioButton dbFosubRadioButton2;
  private GroupBox dbFotypGroupBox;
  public JRadioButton dbFotypRadioButton1;
  public JRadioButton dbFotypRadioButton2;
  private JLabel dbGcchkLabel;
  private GroupBox dbGcmxwGroupBox;
  private JRadioButton dbGcmxwRadioButton1;
  private JRadioButton dbGcmxwRadioButton2;
  private JLabel dbGcwtmLabel;
  private JCheckBox dbIdcapCheckBox;
  private JLabel dbIfmemLabel;
  public JRadioButton dbIfmemRadioButton1;
  public JRadioButton dbIfmemRadioButton2;
  private JCheckBox dbIosvrCheckBox;
  private GroupBox dbIsolvGroupBox;
  public JRadioButton dbIsolvRadioButton1;
  public JRadioButton dbIsolvRadioButton2;
  public JRadioButton dbIsolvRadioButton3;
  public JRadioButton dbIsolvRadioButton4;
  private JLabel dbItimoLabel;
  private JLabel dbJnfilLabel;
  private JLabel dbJnlszLabel;
  private JLabel dbLbdirLabel;
  private GroupBox dbLcodeGroupBox;
  public JRadioButton dbLcodeRadioButton1;
  public JRadioButton dbLcodeRadioButton10;
  public JRadioButton dbLcodeRadioButton2;
  public JRadioButton dbLcodeRadioButton3;
  public JRadioButton dbLcodeRadioButton4;
  public JRadioButton dbLcodeRadioButton5;
  public JRadioButton dbLcodeRadioButton6;
  public JRadioButton dbLcodeRadioButton7;
  public JRadioButton dbLcodeRadioButton8;
  public JRadioButton dbLcodeRadioButton9;
  private JLabel dbLetptLabel;
  private JLabel dbLetrpLabel;
  private JLabel dbNbufsLabel;

  /**
   * this method will reset the texts of the preference panel by the locale input
   * @param e LocaleChangeEvent
   */
  public void localeChanged(LocaleChangeEvent e) {
    // A null event means "use the current LocaleManager locale", so callers can pass null to
    // refresh texts without a locale change. Any non-null event uses the locale it carries.
    if (e == null) {
      res = new DBAResourceBundle("configproperties.NorviRixRes", LocaleManager.getLocale());
  }
    else {
      res = new DBAResourceBundle("configproperties.NorviRixRes", e.getLocale());
}

    // Every tab must be a DbaPanel; a tab of any other type makes this cast throw
    // ClassCastException before any text is reset.
    for (int i = 0; i < this.getComponentCount(); i++) {
      ( (DbaPanel) this.getComponentAt(i)).resetHelpResourceBundle(Preferences.
          helpres);
  }

    // This key is spelled this way in the resource bundle; fixing the spelling here alone would no
    // longer find the entry.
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
    // This label was already set from the same key above; setting it twice gives the same text.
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
    // The help text is built from five resource strings joined by single spaces; each key must
    // exist in every locale bundle, and the parts are never split back apart.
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

    cacheGroupBox.setLabel(res.getString("Cache_and_Shared_Memory_Control"));

     
      // Only language choice 1 gets 20-pixel left and right padding on the cache panel; every
      // other choice gets no padding. The else branch resets the border so switching away from
      // choice 1 drops that padding again.
      if ( LocaleManager.getLanguageChoice()==1){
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
    // The "%" is put in front in code rather than kept in the resource string, so every locale
    // shows it first.
    jLabel30.setText("% "+res.getString("full_pp"));
    dbBkfomRadioButton1.setText(res.getString("No_backup_fo"));

     // This range text is not localized, so it stays the same in every language.
     dbFosubRadioButton2.setText("100 ~ 10000");

    // Titles are set by fixed tab index, so the order of tabs added to this pane has to match
    // these fifteen positions (0 to 14); a tab added, removed or moved shifts every later title,
    // and fewer than 15 tabs makes setTitleAt throw.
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
    
    dbPgsizLabel1.setText(res.getString("Database_page_size"));
    dbPgsizLabel2.setText(res.getString("page_size_K"));


    // begin, save the old Table's col width
    TableColumn tableColumn1 = udfnTable.getColumnModel().getColumn(0);
    // Widths must be read from the old udfnTable before it is replaced below; once the new
    // DbaTable is in place these columns are gone and initTableColumnSizes would get its fresh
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

    this.ivfTableCols.setTableHeader(res.getString(
        "Logical_File_Name"),
        res.getString("Physical_File_Name"));

    this.jJnlTableCols.setTableHeader(res.getString(
        "Journal_File"));
    this.tpTableCols.setTableHeader(res.getString(
        "Temporary_Files"));
    // end
    bkMoreButton.setText(res.getString("Edit"));
    odrMoreButton.setText(res.getString("Edit"));

    // begin refresh the view
    this.jJnlTableCols.fireTableStructureChanged();
    this.tpTableCols.fireTableStructureChanged();
    this.jUDFNTableCols.fireTableStructureChanged();
    this.ivfTableCols.fireTableStructureChanged();
    // end

    // begin refresh the tablehead
    DbaTable tmpTable1 = new DbaTable(this.jJnlTableCols);
    this.jnlTable = tmpTable1;
    // Swapping in a new DbaTable is what makes the header show the new column names; firing a
    // structure change on the model alone leaves the old header text showing.
    this.jScrollPane2.getViewport().removeAll();
    this.jScrollPane2.getViewport().add(this.jnlTable, null);
    DbaTable tmpTable2 = new DbaTable(this.jUDFNTableCols);
    this.udfnTable = tmpTable2;
    this.jScrollPane1.getViewport().removeAll();
    this.jScrollPane1.getViewport().add(this.udfnTable, null);
    DbaTable tmpTable3 = new DbaTable(this.tpTableCols);
    this.tpTable = tmpTable3;
    this.jScrollPane3.getViewport().removeAll();
    this.jScrollPane3.getViewport().add(this.tpTable, null);
    DbaTable tmpTable4 = new DbaTable(this.ivfTableCols);
    this.ivfTable = tmpTable4;
    this.ivfScrollPanel.getViewport().removeAll();
    this.ivfScrollPanel.getViewport().add(this.ivfTable, null);
    // end

    // begin restore the table's col width
    this.initTableColumnSizes(this.udfnTable, col1_width, col2_width, col3_width);

    // The IVF widths are read from the table just built, not saved beforehand as for the UDFN
    // table, so this call passes on the new table's own default widths and does not carry over
    // widths the user set.
    TableColumn tableColumn1_ivf = this.ivfTable.getColumnModel().getColumn(0);
    int ivf_col1_width = tableColumn1_ivf.getWidth();

    TableColumn tableColumn2_ivf = this.ivfTable.getColumnModel().getColumn(1);
    int ivf_col2_width = tableColumn2_ivf.getWidth();
    this.initTableColumnSizes(this.ivfTable, ivf_col1_width, ivf_col2_width, 0);
    // end

    logSystemPane.localeChanged(e);
    
    dbWsortGroupBox.setLabel( res.getString("DB_WSORT"));
    dbWsortRadioButton0.setText( res.getString("db_wsort_option_0"));
    dbWsortRadioButton1.setText( res.getString("db_wsort_option_1"));
    dbWsortRadioButton2.setText( res.getString("db_wsort_option_2"));
    dbNetzxCheckBox.setText( res.getString("DB_NETZC"));
    dbFltdbCheckBox.setText( res.getString("DB_FLTDB"));
    
    
    // Runs last so the state handler sees the already translated components; it is called with a
    // null event, so it must not rely on the event.
    this_stateChanged(null);
  }

}
