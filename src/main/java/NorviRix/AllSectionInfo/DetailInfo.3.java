package NorviRix.AllSectionInfo;
import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;

public class DetailInfo extends JTabbedPane implements LocaleChangeListener {

    private DBAResourceBundle  res = new DBAResourceBundle("configproperties.NorviRixRes",LocaleManager.getLocale());


    /**
     * Picks the dialog owner by Preferences.behavior: "create" and "start" run under
     * MainDlg.maindlg, every other value under MainFrame.frame. The dialog is still centred on
     * MainFrame.frame either way.
     */
    public void bkMoreButton_actionPerformed(ActionEvent e) {
        BkDirDlg dlg=null;
        if (Preferences.behavior.equals("create")||Preferences.behavior.equals("start")) {
             dlg = new BkDirDlg(MainDlg.maindlg,dbBkdir_string_array,0);
        } else {
             dlg = new BkDirDlg(MainFrame.frame,dbBkdir_string_array,0);
        }
        GuiUt. setCenterLocation(MainFrame.frame,dlg);
        dlg.show();
        // Path field and dbBkdir_string_array change only on a confirmed result; on cancel both
        // keep their old values, and the dialog is disposed in both cases.
        if (dlg.result==true) {
             dbBkdirTextField.setText(dlg.getBackUpPath());
             // Caret goes to position 0 so the start of a long path stays in view.
             dbBkdirTextField.setCaretPosition(0);
             String[] sa=dlg.getContent4SA();
             dbBkdir_string_array = new String_array(sa);
        }
        dlg.dispose();
    }



    public void dbBkfulRadioButton1_actionPerformed(ActionEvent e) {
        // The text field and jLabel30 are on only while dbBkfulRadioButton1 is not selected. A
        // field that is empty when enabled gets 50, so it never comes up blank.
        if (dbBkfulRadioButton1.isSelected()) {
            dbBkfulTextField.setEnabled(false);
            jLabel30.setEnabled(false);
        } else {
            dbBkfulTextField.setEnabled(true);
            if (dbBkfulTextField.getValue()==null) { dbBkfulTextField.setValue(50); }
            jLabel30.setEnabled(true);
        }
    }

    public void dbBkfulRadioButton2_actionPerformed(ActionEvent e) {
        // Both radio buttons share one handler, since the state depends only on whether button 1
        // is selected.
        dbBkfulRadioButton1_actionPerformed(e);
    }

    public void dbBksvrCheckBox_actionPerformed(ActionEvent e) {
        // Turning the checkbox on enables the full-backup, zip and rts controls. The incremental
        // controls are enabled first and then narrowed by mode, so with dbBmodeRadioButton1
        // selected the mode-dependent ones end up disabled.
        if(dbBksvrCheckBox.isSelected()) {
              setFullBackupComponentStatus(true);
              dbBkzipCheckBox.setEnabled(true);
              dbBkrtsCheckBox.setEnabled(true);
              if (!dbBmodeRadioButton1.isSelected()) {
                 setIncrementalBackupComponentStatus(true);
              } else {
                 setIncrementalBackupComponentStatus(true);
                 setIncrementalBackupComponentStatusByBMode(false);
              }
        } else {
              setFullBackupComponentStatus(false);
              setIncrementalBackupComponentStatus(false);
              dbBkzipCheckBox.setEnabled(false);
              dbBkrtsCheckBox.setEnabled(false);
        }
    }

    public void dbBmodeRadioButton1_actionPerformed(ActionEvent e) {
        // Mode changes take effect only while dbBksvrCheckBox is selected; when it is off, its own
        // handler keeps everything disabled.
        if (dbBksvrCheckBox.isSelected()) {
              if (dbBmodeRadioButton1.isSelected()) {
                  setIncrementalBackupComponentStatusByBMode(false);
              } else {
                  setIncrementalBackupComponentStatusByBMode(true);
              }
        }
    }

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

    public void dbErmrvTextField_actionPerformed(ActionEvent e) {
       // Assumes getValue() is never null here. A value that is blank after trimming disables the
       // test button.
       if (dbErmrvTextField.getValue().toString().trim().length()==0) {
            testSenderButton.setEnabled(false);
       } else {
            testSenderButton.setEnabled(true);
       }

    }

    void dbErmrvTextField_keyReleased(KeyEvent e) {
        // Re-checks on every key release so the button follows typing without waiting for Enter.
        dbErmrvTextField_actionPerformed(null);
    }

    /**
     * Options 1 and 2 disable dbLtimoTextField and only option 3 enables it; the field keeps its
     * value while disabled.
     */
    public void dbLtimoRadioButton1_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(false);

    }

    public void dbLtimoRadioButton2_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(false);

    }

    public void dbLtimoRadioButton3_actionPerformed(ActionEvent e) {
        dbLtimoTextField.setEnabled(true);
    }

    /**
     * Only option 3 of the six enables the RTime components; each handler acts only when its own
     * button is selected.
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



    public void dbUsrbbBrowseButton_actionPerformed(ActionEvent e) {

         String curDir=getWorkingDir();
         JFileChooser chooser=null;
         // Opens the chooser at the typed path if there is one, otherwise at the section's DB
         // directory or the process working directory.
         if (dbUsrbbTextField1.getText().trim().length()>0) {
               chooser = new JFileChooser(dbUsrbbTextField1.getText().trim());
         } else {
              chooser = new JFileChooser(curDir);
         }
         chooser.setMultiSelectionEnabled(false);
         chooser.setFileHidingEnabled(false);
         chooser.setEnabled(false);
         // The dialog is parented to the static comp, which may still be null.
         int rc = chooser.showDialog(comp,res.getString("Select_File"));
         if (rc == JFileChooser.APPROVE_OPTION) {
               // The chosen path is trimmed before it is stored, matching the trim used when the
               // field is read.
               dbUsrbbTextField1.setText(chooser.getSelectedFile().toString().trim());
         }

    }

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

    public void ddDdbmdCheckBox_actionPerformed(ActionEvent e) {
         if (ddDdbmdCheckBox.isSelected()) {
            setDDBComponentStatus(true);
         } else {
            setDDBComponentStatus(false);
         }

    }

    public static Component comp=null;  //  @jve:visual-property-type  Component

    private JLabel jLabel30;

    String_array dbBkdir_string_array;

     DbaButton testSenderButton;
     CharField dbErmrvTextField;

     public JRadioButton dbSmodeRadioButton1;
     public JRadioButton dbSmodeRadioButton2;
     public JRadioButton dbSmodeRadioButton3;
     public JRadioButton dbSmodeRadioButton4;
     public JRadioButton dbSmodeRadioButton5;
     public JRadioButton dbSmodeRadioButton6;
     public JRadioButton dbBkfulRadioButton1;

     public JRadioButton dbBmodeRadioButton1;
     public JRadioButton dbBmodeRadioButton2;
     public JRadioButton dbBmodeRadioButton3;
     public CharField dbBkdirTextField;
     public IntegerRangeField dbLtimoTextField;

     private JCheckBox dbBksvrCheckBox;
     private JCheckBox dbBkzipCheckBox;
     private JCheckBox dbBkrtsCheckBox;
     private IntegerRangeField dbBkfulTextField;

     public CharField dbUsrbbTextField1;
     public CharField dbUsrdbTextField1;

     public DbaTable tpTable;

     public DbaTable jnlTable;
     public DbaTable ivfTable;
     public DbaTable udfnTable;

     private JCheckBox ddDdbmdCheckBox;

    void IVFTableSelectionChanged(ListSelectionEvent e)  {
          int row = ivfTable.getSelectedRow();
          int col = ivfTable.getSelectedColumn();

          // A selected row or column of -1 means nothing is selected.
          if (row < 0 || col < 0) return;

          // Bounds are re-checked because the selection can point past the table after rows are
          // removed, and editCellAt needs valid indices.
          if (row < ivfTable.getRowCount() && col < ivfTable.getColumnCount()) {
              ivfTable.editCellAt(row,col);
          }
    }

    /**
     * Handles jnlTable only; tpTable has no selection handler here.
     */
    void TableSelectionChanged(ListSelectionEvent e)  {
           int row = jnlTable.getSelectedRow();
           int col = jnlTable.getSelectedColumn();

           if (row < 0 || col < 0) return;

           if (row < jnlTable.getRowCount() && col < jnlTable.getColumnCount()) {
               jnlTable.editCellAt(row,col);
           }
    }

    void UDFNTableSelectionChanged(ListSelectionEvent e)  {
        int row = udfnTable.getSelectedRow();
        int col = udfnTable.getSelectedColumn();

        if (row < 0 || col < 0) return;

        if (row < udfnTable.getRowCount() && col < udfnTable.getColumnCount()) {
             udfnTable.editCellAt(row,col);
        }
    }

    /**
     * Commits any open cell edit in all four tables so the values are in the models before they
     * are read.
     */
    public void editingStopped() {
            tpTable.editingStopped(null);
            jnlTable.editingStopped(null);
            udfnTable.editingStopped(null);
            ivfTable.editingStopped(null);

         }

    private String getWorkingDir() {
        // Falls back to the JVM's user.dir when no DB directory is set for the selected section,
        // whether it is null or empty.
        String curDir = JdmConfig.getDBDir(Preferences.selectedSection);
        if(curDir==null || curDir.length()==0) {
            curDir=System.getProperty("user.dir");
        }
        return curDir;
    }




}
