/*
 * A wizard page that lists the database's journal files, each with a destination path under a
 * temporary directory. initRestore3 reads the DB_JNFIL and DB_DBDIR keys from dmconfig.ini for the
 * wizard's database, sets the temporary directory and adds one row per journal. It also keeps the
 * values Panel_restore2 holds at that moment. Editing the directory rewrites every destination's
 * folder and turns Next on only while the directory is non-empty. The checkbox decides whether
 * destination cells can be edited and whether clicking one starts an edit.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;
import zenvedex.ZenveDexDef;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_restore3 extends JPanel
{
  /**
   * When this is selected, the destination column can be edited and its text is black. When it is
   * cleared, the column is read-only and grey.
   */
  JCheckBox Copy_CurrentJnlFile = new JCheckBox();
  CrashTableCols jCrashTableCols = new CrashTableCols();
  private Wizard_restore parentWizard = null;
  private String fileseparator = System.getProperty("file.separator");
  /**
   * Column 0 holds each journal's source path and column 1 its destination, in the order
   * CrashRowInfo receives them.
   */
  DbaTable crash_Table = new DbaTable(jCrashTableCols);

  boolean createNewPath = false;
  FilePathField Temp_Directory = new FilePathField(parentWizard, true);
  File tmpFile = null;
  String totalPath;
  String totalDest;
  private String[] jnlFileArr = null;
  String db_dbdir = null;

  /**
   * These are copied from Panel_restore2 in initRestore3 and are not refreshed afterwards.
   */
  String bk_config_file;
  String history_file;
  String database_name;
  String restore_time;
  private Panel_restore2 restore2 = null;
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", (LocaleManager.getLocale()));

  /**
   * jbInit must run first because it sets up the destination column and the listeners.
   * initRestore3 then fills the rows.
   */
  public Panel_restore3(Wizard_restore paraWizard, Panel_restore2 paraRestore2)
  {
    try {
      parentWizard = paraWizard;
      restore2 = paraRestore2;
      jbInit();
      initRestore3();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void Copy_CurrentJnlFile_actionPerformed(ActionEvent e) {
    // Any edit in progress is ended before editability changes, so its text is not lost or left
    // half-open. jbInit passes null as the event.
    crash_Table.editingStopped(null);
    if (Copy_CurrentJnlFile.isSelected()) {
      jCrashTableCols.setCellEditable(true);
      crash_Table.setForeground(Color.black);
    }
    else
    {
      jCrashTableCols.setCellEditable(false);
      crash_Table.setForeground(Color.gray);
    }
  }
   /**
    * Starts editing the selected cell so that a single click opens the editor. Negative indices
    * mean nothing is selected.
    */
   void TableSelectionChanged(ListSelectionEvent e){
      int row = crash_Table.getSelectedRow();
      int col = crash_Table.getSelectedColumn();
      if(row < 0 || col < 0)
      	 return;

    if(row<crash_Table.getRowCount() && col<crash_Table.getColumnCount())
    { crash_Table.editCellAt(row,col); }
  }

    /**
     * Shares its logic with Temp_Directory_keyReleased, once when an action fires on the field and
     * once on each key release.
     */
    void Temp_Directory_actionPerformed(ActionEvent e)
    {
       // Each destination keeps its file name and takes the new directory. For example,
       // "/old/j1.jnl" with the directory "/t" becomes "/t/j1.jnl". A column 1 value without a
       // separator is taken whole as the file name.
       int tableRowCount = jCrashTableCols.getRowCount();
       for(int i = 0;i<tableRowCount;i++)
       {
        jCrashTableCols.setValueAt(
          Temp_Directory.getText()+fileseparator+ getJournalFileName(jCrashTableCols.getValueAt(i,1).toString()),
          i,              // int row,
          1             // int column - destFile
        );
       }
       crash_Table.revalidate();
     	crash_Table.repaint();
     	if(Temp_Directory.getText().length() == 0)
     {
           parentWizard.Next_Button.setEnabled(false);
     }
     else
     {
    	parentWizard.Next_Button.setEnabled(true);
     }
    }



    /**
     * Rewrites every destination on each key, so the table follows the directory as it is typed.
     */
    void Temp_Directory_keyReleased(KeyEvent e)
    {

       int tableRowCount = jCrashTableCols.getRowCount();
       for(int i = 0;i<tableRowCount;i++)
       {
        jCrashTableCols.setValueAt(
          Temp_Directory.getText()+fileseparator+ getJournalFileName(jCrashTableCols.getValueAt(i,1).toString()),
          i,              // int row,
          1             // int column - destFile
        );
       }
  crash_Table.revalidate();
     	crash_Table.repaint();
     	if(Temp_Directory.getText().length() == 0)
     {
           parentWizard.Next_Button.setEnabled(false);
     }
     else
     {
	parentWizard.Next_Button.setEnabled(true);
     }

  }

  /**
   * For example, "/a/b/j1.jnl" gives "j1.jnl".
   */
  public String getJournalFileName(String inStr){
  int last = inStr.lastIndexOf(fileseparator);
  int length = inStr.length();
  String cutRStr = new String(inStr.substring(last+1, length ));
  return cutRStr;
  }

  /**
   * dmconfig.ini is opened as a relative name, so it is found from the working directory.
   */
  public void initRestore3()
  {
    JdmConfig config = new JdmConfig();
			config.fileOpen("dmconfig.ini",parentWizard.databaseName,"r");
			String_array temp = (String_array)config.getPara("DB_JNFIL",ZenveDexDef.MSTR_TYP);
			jnlFileArr=temp.content;
			db_dbdir = (String) config.getPara("DB_DBDIR",ZenveDexDef.CHAR_TYP);
			config.fileClose();
			if(db_dbdir == null || db_dbdir.length()==0)
			{
				// With no DB_DBDIR, the working directory is used as the database directory.
				db_dbdir=System.getProperty("user.dir");
			}
			// A trailing separator lets db_dbdir be joined directly, as in db_dbdir+"temp" and
			// db_dbdir+journal.
			if(!db_dbdir.endsWith(fileseparator))
			{
				db_dbdir+=fileseparator;
			}
			Temp_Directory.setText( (db_dbdir)+"temp");
    // The rows are built from db_dbdir and the directory text just set, so these steps must stay
    // in this order.
    setTableContent();
    restore_time = restore2.getRestoreTime();
    database_name= restore2.getDatabaseName();
    bk_config_file = restore2.getBkIniFile();
    history_file = restore2.getHistoryFile();


  }

  private void jbInit()throws Exception {
    XYLayout panel4Layout = new XYLayout(640,440);
    this.setLayout(panel4Layout);
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);

    this.setPreferredSize(new Dimension(640, 440));
    jTextPane1.setText(res.getString("Copy_Current_Journal_File_Desc"));
    jTextPane1.setBackground(parentWizard.sysColor);
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

    // The listener is added only after this, so setSelected fires nothing. When the box starts
    // cleared, the handler is called directly to grey the table and lock its cells.
    if (parentWizard.exists)
      Copy_CurrentJnlFile.setSelected(true);
    else
    {
      Copy_CurrentJnlFile.setSelected(false);
      Copy_CurrentJnlFile_actionPerformed(null);
    }
    Copy_CurrentJnlFile.setText(res.getString("Copy_Current_Journal_File"));
    Copy_CurrentJnlFile.addActionListener(new ReflectionAction(this, "Copy_CurrentJnlFile_actionPerformed"));
    jScrollPane2.setBorder(null);
    jLabel2.setText(res.getString("Temp_Directory_"));
    Temp_Directory.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Temp_Directory_actionPerformed(e);
        }
      });
    Temp_Directory.addKeyListener(new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          Temp_Directory_keyReleased(e);
        }
      });
    jPanel1.add(jScrollPane2, new XYConstraints(0, 39, 640, 251));
    jPanel1.add(Copy_CurrentJnlFile, new XYConstraints(4, 7, -1, -1));
    jPanel1.add(Temp_Directory, new XYConstraints(380, 10, 255, 20));
    jPanel1.add(jLabel2, new XYConstraints(265, 10, -1, -1));
    Temp_Directory.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane2.getViewport().add(crash_Table, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    // Column 1, the destination, gets a CharField editor and a plain renderer.
    setDestColumn(crash_Table.getColumnModel().getColumn(1));
// Both the column and row listeners start an edit only when the checkbox is selected, column 1 is
// selected and the selection has finished adjusting.
crash_Table.addColumnSelectionListener(new TableColumnSelectionListener() {
  public void columnSelectionChanged(ListSelectionEvent e) {
  if (Copy_CurrentJnlFile.isSelected() && crash_Table.getSelectedColumn() == 1)
        {
        if (!e.getValueIsAdjusting())
          TableSelectionChanged(e);
        }
  }
});
crash_Table.addRowSelectionListener(new ListSelectionListener() {
  public void valueChanged(ListSelectionEvent e) {
       if (Copy_CurrentJnlFile.isSelected() && crash_Table.getSelectedColumn() == 1)
        {
        if (!e.getValueIsAdjusting())
          TableSelectionChanged(e);
        }
  }
});
    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restorewizard-2.gif");
    imgIcon = new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)); 
	jLabel1.setIcon(imgIcon);
  }

  private void setDestColumn(TableColumn destColumn)
  {

    CharField destField = new CharField(255,true);

    destColumn.setCellEditor(new DefaultCellEditor(destField));



		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		destColumn.setCellRenderer(renderer);
  }


  /**
   * Rows are added to the rows already there, and the loop stops at the first blank entry. With
   * db_dbdir "/db/" and directory "/db/temp", "j1.jnl" gives "/db/j1.jnl" to "/db/temp/j1.jnl",
   * and "/x/j2.jnl" keeps its source and gives "/db/temp/j2.jnl".
   */
  public void setTableContent()
  {
    String journal = "";
    for(int i=0;i<jnlFileArr.length;i++)
    {
      journal = jnlFileArr[i].trim();

      if(journal.equalsIgnoreCase(""))
      {
        System.out.println("no journal file");
        break;
      }
      if(journal.indexOf(fileseparator) < 0)
      {
         totalPath = db_dbdir+journal;
         totalDest = Temp_Directory.getText()+fileseparator+journal;
      }
      else
      {
        totalPath = journal;
        int last = journal.lastIndexOf(fileseparator);
        int length = journal.length();
        String leftStr = new String(journal.substring(0,last));
        // This substring starts at the separator itself, so no separator is added when it is
        // joined to the directory.
        String cutRStr = new String(journal.substring(last, length ));
        totalDest = Temp_Directory.getText()+cutRStr;
      }

      CrashRowInfo newRow = new  CrashRowInfo(totalPath,totalDest);

      jCrashTableCols.addValue(newRow);
    }
  }
}
