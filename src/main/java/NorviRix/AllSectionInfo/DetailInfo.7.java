package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigTimeIntervalObject;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.control.GroupBox;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class DetailInfo extends JTabbedPane implements LocaleChangeListener{
    private GroupBox settingFullBackupProcessGroupBox;
    private JLabel dbBkodrLabel;
    public CharField dbBkodrTextField;
    public DbaButton odrMoreButton;
    String_array dbBkodr_string_array;
    private JLabel dbFbktmLabel;
    public ConfigDateTimeObject dbFbktmConfigDateTimeObject;
    private JLabel dbFbktvLabel;
    public ConfigTimeIntervalObject dbFbktvConfigTimeIntervalObject;
    private GroupBox dbBkfomGroupBox;
    public JRadioButton dbBkfomRadioButton1;
    public JRadioButton dbBkfomRadioButton2;
    public JRadioButton dbBkfomRadioButton3;
    private GroupBox settingIncrementalBackupProcessGroupBox;
    private JLabel dbBktimLabel;
    public ConfigDateTimeObject dbBktimConfigDateTimeObject;
    private JLabel dbBkitvLabel;
    public ConfigTimeIntervalObject dbBkitvConfigTimeIntervalObject;
    private JCheckBox dbBkcmpCheckBox;
    private JLabel dbBkfulLabel;
    private IntegerRangeField dbBkfulTextField;
    private JLabel dbBkfrmLabel;
    public CharField dbBkfrmTextField;
    public JRadioButton dbBkfulRadioButton1;
    public JRadioButton dbBkfulRadioButton2;
    private JLabel jLabel30;
    private JLabel ddCtimoLabel;
    private IntegerRangeField ddCtimoTextField;
    private JLabel ddLtimoLabel;
    private IntegerRangeField ddLtimoTextField;
    private JLabel ddGtitvLabel;
    public ConfigTimeIntervalObject ddGtitvConfigTimeIntervalObject;
    private JCheckBox ddGtsvrCheckBox;

    public DbaTable jnlTable;
    public DbaTable udfnTable;
    public UDFNTableCols jUDFNTableCols;
    
    public AllSectionInfo allSectionInfo;
    String_array dbBkdir_string_array;
    public CharField dbBkdirTextField;
    
    public IVFTableCols ivfTableCols;
    public JRadioButton dbLtimoRadioButton1;
    public JRadioButton dbLtimoRadioButton2;
    public IntegerRangeField dbLtimoTextField;
    public static Component comp=null;
    
    public Vector ivfVector;
    public Vector udfnVector;
       
    private String lStr;
    private String rStr;
    
    /**
     * This returns the decimal text of the long, for example 4096 becomes "4096".
     */
    public String longIntToString(long l) {
        String s;
        Long Lobj = new Long(l);
        s = Lobj.toString().trim();
        return s;
    }
    
    public void newButton_actionPerformed(ActionEvent e) {
        // Any cell edit in progress is stopped first, so it is not left half-applied while rows
        // are added or removed.
        udfnTable.editingStopped(null);
        UDFNDlg myDlg = null;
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
        
        GuiUt.setCenterLocation(MainFrame.frame,myDlg);
        myDlg.setModal(true);
        myDlg.setObject(Preferences.selectedSection);
        udfnTable.invalidate();
        // After the dialog is set up, the view scrolls to the last row and selects it. When the
        // table is empty, this step is skipped.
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
        myDlg.show();
    }
    
        public void odrMoreButton_actionPerformed(ActionEvent e) {
            BkDirDlg dlg = null;
            // Only in the "create" and "start" behaviors does the dialog get the main dialog as
            // parent and start from the db_bkdir array. In every other behavior it starts from the
            // db_bkodr array.
            if (!Preferences.behavior.equals("create") && !Preferences.behavior.equals("start"))
                dlg = new BkDirDlg(MainFrame.frame,dbBkodr_string_array,1);
            else
                dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,1);
            GuiUt.setCenterLocation(MainFrame.frame,dlg);
            dlg.show();
            // The path and array change only when the dialog is confirmed. The confirmed array is
            // always stored as dbBkodr_string_array, and the dialog is disposed either way.
            if (dlg.result) {
                dbBkodrTextField.setText(dlg.getBackUpPath());

                String[] sa = dlg.getContent4SA();
                dbBkodr_string_array = new String_array(sa);

            }

            dlg.dispose();
        }
    
       public Vector parseEqualString(String inStr) {
        Vector strVector = new Vector(2);
        int equalPos=0;
            // The string is split at the first '=' only, so "a=b=c" yields "a" and "b=c".
            equalPos=inStr.indexOf("=");
            strVector.addElement(inStr.substring(0,equalPos));
            strVector.addElement(inStr.substring(equalPos+1,inStr.length()));
        return strVector;
    }
       
        public String parseSlashString(String inStr) {
            
        String otherStr="";
        inStr=inStr.trim();
        int slashPos=0;
            slashPos=inStr.indexOf("/");
            // This expands a two-digit year in front of the first slash. For example, "05/01/02"
            // becomes "2005/01/02" and "85/01/02" becomes "1985/01/02"; values below 70 map to the
            // 2000s. A year with more than two digits, such as "2005/01/02", is returned unchanged
            // apart from trimming.
            if (slashPos<= 2){
                otherStr=new String(inStr.substring(slashPos));
                inStr=new String(inStr.substring(0,slashPos));
                if (Integer.parseInt(inStr)<70)
                    inStr = "20"+inStr+otherStr;
                else
                    inStr = "19"+inStr+otherStr;
            }
        return inStr;
    }
    
        public void parseSpaceString(String inStr) {
               
                // Surrounding whitespace and one enclosing pair of quotes are stripped before
                // spaces are removed.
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
                 // lStr and rStr receive the current date as yyyy/MM/dd and the current time as
                 // HH:mm:ss.
                 SimpleDateFormat dsdf=new SimpleDateFormat("yyyy/MM/dd");
                 SimpleDateFormat tsdf=new SimpleDateFormat("HH:mm:ss");
                 String dateStr = dsdf.format(dateTime);
                 String timeStr = tsdf.format(dateTime);
    
                 lStr = dateStr;
                 rStr = timeStr;
        }

        public void parseString(String inStr) {
            
            int spacePos = 0;
            // The string is split at the first '-'. The left part is normalized through an int, so
            // "007-abc" gives lStr "7" and rStr "abc". An empty left part stays empty and is not
            // parsed.
            spacePos=inStr.indexOf("-");
            lStr = new String(inStr.substring(0,spacePos));
            rStr = new String(inStr.substring(spacePos+1,inStr.length()));
            if (lStr.length() > 0) {
                int i = Integer.parseInt(lStr);
                lStr = Integer.toString(i);
            }
        }
    
        public void removeButton_actionPerformed(ActionEvent e) {
            
            // An edit in progress is stopped before the selected indices are read and removed.
            udfnTable.editingStopped(null);
            
            int[] rows = udfnTable.getSelectedRows();
            
            // Rows are removed from the highest index down, so each removal does not shift the
            // indices of the selected rows still to be removed.
            for(int i = rows.length - 1; i >= 0; i--) {
                jUDFNTableCols.removeValue(rows[i]);
            }

            jUDFNTableCols.fireTableChanged(new TableModelEvent(jUDFNTableCols));
            //清除选中的行
            udfnTable.clearSelection();
        }
    
        /**
         * A leading quote and a trailing quote are removed independently, so a string quoted on
         * one side loses only that quote.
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
            int slashPos = 0;
            int colonPos = 0;
            while(true){
                // A space is dropped only when it sits directly before a slash, and one is removed
                // per pass until none remain. For example, "2005 /01 /02" becomes "2005/01/02". A
                // match at position 0 also ends the loop, so a leading " /" is kept.
                slashPos=inStr.indexOf(" /");
                if(slashPos<=0)
                    break;
                inStr=inStr.substring(0,slashPos)+inStr.substring(slashPos+1);
            }
            while(true){
                // The same rule applies to colons, so "12 :30 :00" becomes "12:30:00".
                colonPos=inStr.indexOf(" :");
                if(colonPos<=0)
                    break;
                inStr=inStr.substring(0,colonPos)+inStr.substring(colonPos+1);
            }
        	
            return inStr;
        }
    
    public void saveChange() {
        JdmConfig config = new JdmConfig();
        // The section is opened for read/write once. All inserts and deletes below go through this
        // handle until fileClose at the end.
        config.fileOpen("dmconfig.ini",Preferences.selectedSection,"r+");
        allSectionInfo.saveChange(config);
        // db_ltimo is written only when it changed. The second radio button stores "0" and the
        // first stores "-1". Otherwise the text field value is stored, and a null value writes
        // nothing.
        if (isDbLtimoChanged()) {
            if(dbLtimoRadioButton2.isSelected()) {
                config.insertPara("db_ltimo","0",4096);
            } else if (dbLtimoRadioButton1.isSelected()) {
                config.insertPara("db_ltimo","-1",4096);
            } else {
                String str=this.dbLtimoTextField.getStringValue();
                if (str!=null)
                    config.insertPara("db_ltimo",str,4096);
            }
        }
        //空字符串不写入配置文件，而是删除该项
        if(allSectionInfo.isChanged("db_bkdir")){
        	String value = this.dbBkdirTextField.getText();
        	if(value!=null && value.trim().length()!=0)
        		config.insertPara("db_bkdir",this.dbBkdir_string_array,53504);
            else
            	config.procDelete("db_bkdir",0);
        }
        
        // This follows the same rule as db_bkdir: blank or whitespace-only text deletes the key
        // instead of writing an empty value.
        if(allSectionInfo.isChanged("db_bkodr")){
        	String value = this.dbBkodrTextField.getText();
        	if(value!=null && value.trim().length()!=0)
        		config.insertPara("db_bkodr",this.dbBkodr_string_array,53504);
            else
            	config.procDelete("db_bkodr",0);
        }
        if(isUserDefinedFileChanged()){
            int size=udfnVector.size();
            int size1=jUDFNTableCols.getRowCount();
            int i=0,j=0;
            Logical_file logfile=null;
            boolean found = false;
            // Each logical file that was in udfnVector but no longer has a table row is deleted
            // from the file. Every row still in the table is then written back, whether or not it
            // was edited.
            for(i=size-1;i>=0;i--){
            	logfile=(Logical_file)udfnVector.elementAt(i);
            	if(jUDFNTableCols.getRowByLogicalName(logfile.getLogicalName())==null)
            		config.procDelete(logfile.getLogicalName(),0);
            }
            for(j=size1-1;j>=0;j--){
                logfile= jUDFNTableCols.newLogicalFileFromRow(j);
                config.insertPara(logfile.getLogicalName(), logfile,53760);
            }
        }
        if(isIvfChanged()){
            LogPhyInfoObject lpio=null;
            String ivf_log=null;
            String ivf_phy=null;
            boolean found=false;
            int j,k;
            int size=ivfVector.size();
            int size1=ivfTableCols.getRowCount();
            // IVF entries are matched on their logical name only, from column 0, by exact string
            // comparison. Any original entry with no matching row is deleted from the file.
            for(j=size-1;j>=0;j--){
            	lpio=(LogPhyInfoObject)ivfVector.elementAt(j);
            	found=false;
            	for(k=size1-1;k>=0;k--){
            		ivf_log=ivfTableCols.getValueAt(k,0).toString(); //得到逻辑名
            		if(ivf_log.compareTo(lpio.getLogName())==0){found=true; break;}
            	}
            	if(!found) config.procDelete(lpio.getLogName(),0);
            }
            // Every remaining IVF row is written as a logical-name and physical-name pair.
            for(k=size1-1;k>=0;k--){
                ivf_log=ivfTableCols.getValueAt(k,0).toString();
                ivf_phy=ivfTableCols.getValueAt(k,1).toString();
                config.insertPara(ivf_log,ivf_phy,4096);
            }
        }
        config.fileClose();
    }
    
    void setDDBComponentStatus(boolean flag) {
        ddCtimoLabel.setEnabled(flag);
        ddCtimoTextField.setEnabled(flag);
        ddLtimoLabel.setEnabled(flag);
        ddLtimoTextField.setEnabled(flag);
        ddGtitvLabel.setEnabled(flag);
        ddGtitvConfigTimeIntervalObject.setEnabled(flag);
        ddGtsvrCheckBox.setEnabled(flag);
    }

    void setFullBackupComponentStatus(boolean flag) {
        settingFullBackupProcessGroupBox.setEnabled(flag);
        dbBkodrLabel.setEnabled(flag);
        odrMoreButton.setEnabled(flag);
        dbFbktmLabel.setEnabled(flag);
        dbFbktmConfigDateTimeObject.setComponentEnabled(flag);
        dbFbktvLabel.setEnabled(flag);
        dbFbktvConfigTimeIntervalObject.setEnabled(flag);
        dbBkfomGroupBox.setEnabled(flag);
        dbBkfomRadioButton1.setEnabled(flag);
        dbBkfomRadioButton2.setEnabled(flag);
        dbBkfomRadioButton3.setEnabled(flag);
    }
    
    private void setIVFDlgTableColumn(TableColumn logColumn, TableColumn phyColumn){
        // The logical-name editor and the physical-name editor are given different CharField
        // settings.
        CharField logField = new CharField(18,true);
        CharField phyField = new CharField(255,true);
        logColumn.setCellEditor(new DefaultCellEditor(logField));
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        logColumn.setCellRenderer(renderer1);
        phyColumn.setCellEditor(new DefaultCellEditor(phyField));
        DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
        phyColumn.setCellRenderer(renderer2);
    }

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
        // A blank full-backup count field is seeded with 50 so the field always carries a value,
        // even when disabled.
        if (dbBkfulTextField.getValue()==null) dbBkfulTextField.setValue(50);
        jLabel30.setEnabled(flag);
    }
    
    /**
     * 根据备份模式启用或禁用增量备份相关组件
     */
    void setIncrementalBackupComponentStatusByBMode(boolean flag) {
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
        // When enabling, the full-backup count field and its label follow the radio-button handler
        // instead of the flag. When disabling, they are turned off here and the field gets the
        // default of 50 if blank.
        if(flag){
        	dbBkfulRadioButton1_actionPerformed(null);}
        else{
        	dbBkfulTextField.setEnabled(flag);
        	if (dbBkfulTextField.getValue()==null) 
                dbBkfulTextField.setValue(50);
            jLabel30.setEnabled(flag);}
    }
    
    private void setJnlColumn(TableColumn jnlColumn){
        CharField jnlField = new CharField(255,true);
        jnlColumn.setCellEditor(new DefaultCellEditor(jnlField));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        jnlColumn.setCellRenderer(renderer);
    }
    
}
