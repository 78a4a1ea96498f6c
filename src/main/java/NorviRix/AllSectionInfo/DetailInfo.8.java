package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.DbaTable;
import zenvedex.dbalib;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class DetailInfo
    extends JTabbedPane implements LocaleChangeListener {

    private DBAResourceBundle res = new DBAResourceBundle(
        "configproperties.NorviRixRes", LocaleManager.getLocale());


  public static Component comp = null;

    public DbaTable udfnTable;



    private JLabel dbRtimeLabel;
    public ConfigDateTimeObject dbRtimeConfigDateTimeObject;
    /** Whether "db_ermrv" exists in the original dmconfig.ini.
     *  If it doesn't, it is deleted again after the mail test.
     */
    boolean dbErmrvExist;
    CharField dbErmrvTextField;

    /**
     * Whether "db_ermsv" exists in the original dmconfig.ini.
     * If it doesn't, it is deleted again after the mail test.
     */
    boolean dbErmsvExist;
    CharField dbErmsvTextField;

    /**
     * Column order is fixed: 0 and 1 take text up to 18 and 255 characters, 2 takes an integer of
     * up to 10 digits, and 3 takes free text.
     */
    private void setUDFNDlgTableColumn() {
        TableColumn logTableColumn = udfnTable.getColumnModel().getColumn(0);
        TableColumn phyTableColumn = udfnTable.getColumnModel().getColumn(1);
        TableColumn offsetTableColumn = udfnTable.getColumnModel().getColumn(2);
        TableColumn pagenumTableColumn = udfnTable.getColumnModel().getColumn(3);

        CharField logTableTextField = new CharField(18, true);
        CharField phyTableTextField = new CharField(255, true);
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
     * The label and the date-time editor are always enabled or disabled together.
     */
    void set_DB_RTime_ComponentStatus(boolean blnEnabled) {
        dbRtimeLabel.setEnabled(blnEnabled);
        dbRtimeConfigDateTimeObject.setComponentEnabled(blnEnabled);
    }

    /**
     * Throws NumberFormatException when str is null or not a decimal long, for example "12a" or a
     * value beyond Long.MAX_VALUE.
     */
    public long stringToLongInt(String str) {

        Long objectLong = new Long(str);
        long lint = objectLong.longValue();

        return lint;

    }


    /** Previous value of "db_ermrv", restored after the mail test. */
    String pre_db_ermrv;

    public void testSenderButton_actionPerformed(ActionEvent e) {
        //set wait cursor
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JdmConfig jcfg = new JdmConfig();
        jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r");
         //First, remember the previous setting
         String pre_db_ermsv = "";
         String db_ermrv = dbErmrvTextField.getText();
         String db_ermsv = dbErmsvTextField.getText();
         if (dbErmsvExist) {
             pre_db_ermsv = (String) jcfg.getPara("db_ermsv", 4096);
         }
         jcfg.fileClose();
         // The file is reopened in "r+" so the values now in the text fields are written before
         // the mail test, which reads them from dmconfig.ini rather than from the dialog.
         jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r+");
         jcfg.insertPara("db_ermrv", db_ermrv, 45056);
         jcfg.insertPara("db_ermsv", db_ermsv, 4096);
         jcfg.fileClose();

        //Test mail
         dbalib dbalibLib = new dbalib();
         String name = "DBMaker mail test";
         if (!LocaleManager.getIsDBMaker())
           name = "DBMaster mail test";
         // A return code of 0 means success; any other value is reported as a failed test.
         int rc = dbalibLib.utMailTest(Preferences.selectedSection.getBytes(),
                                       new String("JConfiguration Tool").getBytes(),
                                       name.getBytes(),
                                       new String("Mail setting for error report system").getBytes());
        System.out.println("rc mail = " + rc);

         if (rc != 0) {
           GuiUt.showErrorDlg(comp,
                              res.getString("Mail_setting_test_failed"),
                              null);
         } else {
           GuiUt.showInformationDlg(comp, res.getString("Test_mail_successfully"));
         }
         // Recover the original "db_ermrv", "db_ermsv" setting
         jcfg.fileOpen("dmconfig.ini", Preferences.selectedSection, "r+");
         if (dbErmrvExist) {
             // The earlier "db_ermrv" value is put back only when this field holds one; when it is
             // null, the value written for the test stays in the file.
             if (pre_db_ermrv != null) {
                 jcfg.insertPara("db_ermrv", pre_db_ermrv, 45056);
             }
         }
         else {
             // The key was absent before the test, so it is removed again instead of being left
             // holding the test value.
             jcfg.procDelete("db_ermrv", 0);
         }
         if (dbErmsvExist) {
             if (pre_db_ermsv != null) {
                 jcfg.insertPara("db_ermsv", pre_db_ermsv, 4096);
             }
         }
         else {
             jcfg.procDelete("db_ermsv", 0);
         }
         jcfg.fileClose();
        //re-set the cursor to default
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    void this_stateChanged(ChangeEvent ce) {
        int index = getSelectedIndex();
        // getSelectedIndex returns -1 when no tab is selected, so there is no panel to read help
        // from.
        if (index < 0 || index >= getComponentCount())
            return;

        // Every tab must be a DbaPanel, or this cast throws ClassCastException.
        DbaPanel panel = (DbaPanel) getComponentAt(index);
        // comp decides whether help is bound to the dialog's root pane or to the main frame, which
        // also updates its help menu item.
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

            MainFrame.frame.setHelpMenuitem(panel.getHelpIDString());
         }
    }

    // Pads each single-character part of "a:b:c" with a leading space.
    public String tokenizer(String str) {

         int pos = 0;
         String rec[] = new String[3];

         // Requires at least two ":" separators; with fewer, indexOf returns -1 and substring
         // throws StringIndexOutOfBoundsException.
         pos = str.indexOf(":");
         rec[0] = str.substring(0,pos);
         str = str.substring(pos+1);

         pos = str.indexOf(":");
         rec[1] = str.substring(0,pos);
         rec[2] = str.substring(pos+1);

        // Padding applies whenever the trimmed part has one character, so "9:5:30" becomes " 9:
        // 5:30", and a part already written as " 9" gains a second space.
        if (rec[0].trim().length() == 1)
              rec[0] = " " + rec[0];
        if (rec[1].trim().length() == 1)
              rec[1] = " " + rec[1];
        if (rec[2].trim().length() == 1)
              rec[2] = " " + rec[2];
       return (rec[0] + ":" + rec[1] + ":" + rec[2]);
     }

    // Pads each single-character part of "a/b/c" with a leading space.
    public String tolenizerSlash(String str) {
        int pos = 0;
        String rec[] = new String[3];

        // Requires at least two "/" separators, or substring throws; for example, "1/2/2000"
        // becomes " 1/ 2/2000".
        pos = str.indexOf("/");
        rec[0] = str.substring(0, pos);
        str = str.substring(pos + 1);

        pos = str.indexOf("/");
        rec[1] = str.substring(0, pos);
        rec[2] = str.substring(pos + 1);
        if (rec[0].trim().length() == 1)
              rec[0] = " " + rec[0];
        if (rec[1].trim().length() == 1)
              rec[1] = " " + rec[1];
        if (rec[2].trim().length() == 1)
              rec[2] = " " + rec[2];

        return (rec[0] + "/" + rec[1] + "/" + rec[2]);
    }



}
