/*
 * A wizard page that lists the full backups recorded in a backup history file and shows the files
 * of the chosen backup in a table. The constructor builds the components in jbInit and then calls
 * initRestore4. That method opens the history file, adds one list entry per full backup and caches
 * each backup's file info in fullInfoVector at the matching index. Selecting a list entry copies
 * that backup's begin time and online flag into the parent wizard and rebuilds the table from the
 * cached entry through setTable. The checkbox enables or disables the list and table and records
 * the choice in the wizard.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.ZenveDexDef;
import zenvedex.FullBackupFile;
import zenvedex.JBackupHistory;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Panel_restore4 extends JPanel
{
    private DBAResourceBundle           res = new DBAResourceBundle( "svrmgrproperties.svrmgr.ResWizard",
                                                                     LocaleManager.getLocale() );
    JCheckBox              restoreFullBackup_CheckBox = new JCheckBox();
    private Wizard_restore parentWizard;
    /**
     * Holds one Vector of FullBackupFile entries per full backup, at the same index as that
     * backup's entry in backupHistoryList. It is filled in initRestore4 and read in
     * backupHistoryList_valueChanged.
     */
    private Vector         fullInfoVector;
    FullBackupTableCols    jFullBackupTableCols; 
    private JList          backupHistoryList;
    private DbaTable       table;
    int                    fullBackupListSize;
    
    public Panel_restore4(Wizard_restore paraWizard)
    {
	jFullBackupTableCols = new FullBackupTableCols(); 
	backupHistoryList    = new JList();
	table                = new DbaTable (jFullBackupTableCols);

	parentWizard    = null;
	fullInfoVector  = new Vector();
	
	try
	{
	    // The wizard must be set before jbInit, which reads its sysColor, and before initRestore4,
	    // which reads its databaseName and historyPath.
	    parentWizard      = paraWizard;
	    jbInit();
	    initRestore4();
	}

	catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * Starts editing the selected cell at once, so one click in column 1 opens its editor. The
     * listeners in jbInit call this only for column 1, and only once a selection change has
     * settled. An empty or out-of-range selection is ignored.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
	int row = table.getSelectedRow();
	int col = table.getSelectedColumn();

	if ((row < 0) || (col < 0))
	{
	    return;
	}
	if ((row >= table.getRowCount()) || (col >= table.getColumnCount())) 
	    return;
	table.editCellAt(row,col);
    }

    /**
     * Runs on every list selection change, including the one initRestore4 makes. The list index
     * picks the matching entry of fullInfoVector.
     */
    public void backupHistoryList_valueChanged(ListSelectionEvent e)
    {
	int index = backupHistoryList.getSelectedIndex();
	String listValue = backupHistoryList.getSelectedValue().toString().trim();
	parentWizard.full_backup_begin_time = getFullBackupTime( listValue );

	// Any entry whose text contains the lowercase substring "off" counts as offline; every other
	// entry sets isOnline.
	if(listValue.indexOf("off") == -1)
	    parentWizard.isOnline = true;
	else
	    parentWizard.isOnline = false;

	Vector    tableVector = (Vector)fullInfoVector.elementAt(index);
	setTable(tableVector);
	table.revalidate();
	table.repaint();
    }

    // Takes the text after the first ':' up to a triple-space separator
    public String getFullBackupTime( String inStr )
    {
	String s = "";
	int index = 0;

	// Example: for "A: xyz   off" the text after ':' is " xyz   off", the triple space at index 4
	// cuts it to " xyz", and trim gives "xyz". With no ':', or a ':' at index 0, s stays empty and
	// "" is returned.
	if( (index = inStr.indexOf(":")) > 0 )
	    s = inStr.substring( index+1, inStr.length() );
	if( (index = s.indexOf("   ")) > 0 )
	    s = s.substring(0, index); 
	s = s.trim();

	return( s );
    }

    private void initColumnSizes(JTable table)
    {
	TableColumn column = null;

	column = table.getColumnModel().getColumn(0);
	column.setPreferredWidth( 100 );

	column = table.getColumnModel().getColumn(1);
	column.setPreferredWidth( 220 );

	column = table.getColumnModel().getColumn(2);
	column.setPreferredWidth( 220 );
    }

    public void initRestore4()
    {
	// Opens the history file read-only. If the open does not return RTN_OK, the method returns at
	// once and the list keeps its empty default model.
	JBackupHistory historyFile = new JBackupHistory();
	int rc = historyFile.FileOpen( parentWizard.databaseName, parentWizard.historyPath, ZenveDexDef.READ_ONLY );
	if( rc != ZenveDexDef.RTN_OK ) return;
	Vector listVector = historyFile.getFullBackupList();
	fullBackupListSize = listVector.size();

	DefaultListModel listModel = new DefaultListModel();
	for(int i = 0; i<listVector.size(); i++)
	{
	    listModel.addElement(listVector.elementAt(i).toString().trim());
	    // History entries are numbered from 1, so list index i stores entry i + 1, and
	    // fullInfoVector keeps list order.
	    fullInfoVector.addElement(historyFile.getFullBackupInfo(i + 1));
	}
	historyFile.FileClose();

	backupHistoryList.setModel(listModel);
	// Selects the last entry. The listener added in jbInit then fires
	// backupHistoryList_valueChanged, which sets the wizard's begin time and online flag and fills
	// the table.
	backupHistoryList.setSelectedIndex(listModel.size() - 1);

	// With no full backups, the table, checkbox and list are all disabled, so nothing on the page
	// can be picked or edited.
	if( fullBackupListSize <= 0 )
	{
	    table.setEnabled( false );
	    restoreFullBackup_CheckBox.setEnabled( false );
	    backupHistoryList.setEnabled( false );
	}
    }

    private void jbInit() throws Exception
    {
	JScrollPane     jScrollPane1 = new JScrollPane();
	JPanel          jPanel1 = new JPanel();
	JSplitPane      jSplitPane1 = new JSplitPane();
	JScrollPane     jScrollPane2 = new JScrollPane();
	JScrollPane     jScrollPane3 = new JScrollPane();
	JLabel          jLabel1 = new JLabel();
	WizardTextPane  jTextPane1	= new WizardTextPane(20,12);
	// Uses a fixed 640x440 layout. The image label sits top left (250x150) and the description
	// text top right (390x150). Below them, a panel holds the checkbox and a split pane with the
	// list and the table.
	setLayout(new XYLayout(640,440));
	setPreferredSize(new Dimension(640,440));

	jTextPane1.setText(res.getString("Restore_full_backup_files"));
	jTextPane1.setBackground(parentWizard.sysColor);
	jScrollPane1.setBorder(null);
	jPanel1.setLayout(new XYLayout());
	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	restoreFullBackup_CheckBox.setSelected(true);
	restoreFullBackup_CheckBox.setText(res.getString("Restore_full_backup"));
	restoreFullBackup_CheckBox.addActionListener(
                               new ReflectionAction( this, 
                               "restoreFullBackup_CheckBox_actionPerformed" ) );
        // In a vertical split the "left" component sits on top, so the history list is above the
        // file table. The divider starts 100 pixels down.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setDividerSize(2);
	backupHistoryList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	backupHistoryList.addListSelectionListener(
                               new ReflectionListSelection( this, 
                               "backupHistoryList_valueChanged" ) );
	add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
	add(jPanel1, new XYConstraints(0, 150, 640, 290));
	jPanel1.add(restoreFullBackup_CheckBox, new XYConstraints(12, 7, -1, -1));
        jPanel1.add(jSplitPane1, new XYConstraints(0, 40, 640, 250));
	jSplitPane1.add(jScrollPane2, "left");
	jScrollPane2.getViewport().add(backupHistoryList, null);
	jSplitPane1.add(jScrollPane3, "right");
	jScrollPane3.getViewport().add(table, null);
	add(jLabel1, new XYConstraints(0, 0, 250, 150));
	jScrollPane1.getViewport().add(jTextPane1, null);

	DefaultListModel listModel = new DefaultListModel();

	ImageIcon imgIcon = DBAImageResource.getResource( this.getClass(), "/svrmgrimages/restorewizard-2.gif" );
	jLabel1.setIcon( new ImageIcon( imgIcon.getImage().getScaledInstance( 
			 250, 150, Image.SCALE_SMOOTH ) ) );
        jSplitPane1.setDividerLocation(100);


	initColumnSizes(table);
	// Either a column or a row selection change can land on a column 1 cell, so both listeners
	// forward to TableSelectionChanged.
	table.addColumnSelectionListener
	( 
	   new TableColumnSelectionListener()
	   {
		public void columnSelectionChanged( ListSelectionEvent e ) 
		{ 
		    if (table.getSelectedColumn() == 1 && !e.getValueIsAdjusting() )
			TableSelectionChanged( e );
		} 
	   }
	);

	table.addRowSelectionListener
	( 
	   new ListSelectionListener()
	   {
		public void valueChanged( ListSelectionEvent e ) 
		{ 
		    if (table.getSelectedColumn() == 1 && !e.getValueIsAdjusting() )
			TableSelectionChanged( e );
		} 
	   }
	);
    }

    public void restoreFullBackup_CheckBox_actionPerformed(ActionEvent e)
    {
	if( restoreFullBackup_CheckBox.isSelected() )
	{
	    backupHistoryList.setEnabled( true );
	    table.setEnabled( true );
	    table.setForeground( Color.black );
	    parentWizard.isRestoreFullBackup = true;
	}

	else
	{
	    backupHistoryList.setEnabled( false );
	    // Commits and removes any open cell editor before the table is disabled, so no edit stays
	    // active on the grayed table.
	    table.editingStopped( null );
	    table.setEnabled( false );
	    table.setForeground( Color.gray );
	    parentWizard.isRestoreFullBackup = false;
	}
    }

    /**
     * Replaces every row with the files of one backup. Each element of paraVector must be a
     * FullBackupFile whose three name fields are not null, since they are trimmed.
     */
    public void setTable(Vector paraVector)
    {
	jFullBackupTableCols.removeAll();
	parentWizard.isFileObjectBackup = false;
	FullBackupRowInfo newRow           = null;
	FullBackupFile    myFullBackupFile = null;
	String backupFile, logicalFile, physicalFile;

	// backupFile, physicalFile, logicalFile

	for(int i=0; i<paraVector.size(); i++)
	{
	    myFullBackupFile = (FullBackupFile)paraVector.elementAt(i);
	    backupFile       = myFullBackupFile.backup_file.trim();
	    logicalFile      = myFullBackupFile.logical_file.trim();
	    physicalFile     = myFullBackupFile.physical_file.trim();

	    // A "FILEOBJ" entry only marks the wizard as a file object backup and gets no row. The
	    // flag is cleared above, so it reflects only the backup being shown.
	    if(backupFile.equals("FILEOBJ"))
		parentWizard.isFileObjectBackup = true;
	    else
	    {
	    	newRow         = new FullBackupRowInfo( backupFile, 
	                                            physicalFile, 
						    logicalFile);
	    	jFullBackupTableCols.addValue(newRow);
	    }
	} 
    }
}
