/*
 * A wizard page that shows incremental backups in a table whose model is filled from the parent
 * wizard's rtime and incrementalInfo when the page is built. jbInit lays out the page and sets
 * column widths by localized header names. It also installs a Boolean renderer and editor for the
 * table and a text editor on column 2. initRestore5 then loads the data. Selection listeners put a
 * column 1 cell into edit mode as soon as it is selected.
 */
package zallalix.restore;

import dalravia.tableCell.BooleanEditor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_restore5 extends JPanel
{
    private DBAResourceBundle res = new DBAResourceBundle( "svrmgrproperties.svrmgr.ResWizard",
                                                           LocaleManager.getLocale() );
    DbaTable 	             incBackupTable;
    IncBackupTableCols       jIncBackupTableCols;
    private Wizard_restore   parentWizard;
    /**
     * Shared by every instance. It is set on first use in setUpBooleanRendererEditor and reused
     * afterwards.
     */
    static Class 	     booleanClass;
    
    public Panel_restore5(Wizard_restore paraWizard)
    {
	jIncBackupTableCols = new IncBackupTableCols();
	incBackupTable  = new DbaTable (jIncBackupTableCols);
	parentWizard    = null;
	
	try
	{
	    parentWizard      = paraWizard;
	    jbInit();
	    initRestore5();
	}

	catch(Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * Opens the editor of the selected cell when both indices are in range. The listeners in
     * jbInit call it only for column 1, once a selection change has settled.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
	int row = incBackupTable.getSelectedRow();
	int col = incBackupTable.getSelectedColumn();

	if ((row < 0) || (col < 0))
	{
	    return;
	}
	if ((row >= incBackupTable.getRowCount()) || (col >= incBackupTable.getColumnCount())) 
	    return;
	incBackupTable.editCellAt(row,col);
    }

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers
     * need no try block.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * Reads rtime and incrementalInfo from the wizard, so the wizard must hold them before this
     * panel is built.
     */
    public void initRestore5()
    {
	jIncBackupTableCols.rtime = parentWizard.rtime;
	jIncBackupTableCols.addAll( parentWizard.incrementalInfo );
    }

    private void jbInit() throws Exception
    {
	JPanel    jPanel1 	  = new JPanel();
	JPanel    jPanel2     = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane1 = new JScrollPane();
	WizardTextPane jTextPane1   = new WizardTextPane(20,12);
	JLabel    jLabel1     = new JLabel();
	setLayout(new XYLayout(640,440));
	setPreferredSize(new Dimension(640,440));
	jPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Restore_Incremental_Backup_Files")));
	jPanel1.setLayout(new BorderLayout());
	jTextPane1.setText(res.getString("Restore_incremental_backup_files"));
	jTextPane1.setBackground(parentWizard.sysColor);
	jScrollPane1.setBorder(null);
	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	jPanel2.setLayout(new BorderLayout());
	setColumnWidth();
	setUpBooleanRendererEditor(incBackupTable);
	add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
	add(jLabel1, new XYConstraints(0, 0, 250, 150));
	add(jPanel1, new XYConstraints(-1, 150, 640, 290));
	jPanel1.add(jScrollPane2, BorderLayout.CENTER);
	jScrollPane2.getViewport().add(incBackupTable, null);
	jScrollPane1.getViewport().add(jTextPane1, null);

	ImageIcon imgIcon = DBAImageResource.getResource( this.getClass(), "/svrmgrimages/restorewizard-2.gif" );
	jLabel1.setIcon( new ImageIcon( imgIcon.getImage().getScaledInstance( 
			 250, 150, Image.SCALE_SMOOTH ) ) );

	setDestColumn( incBackupTable.getColumnModel().getColumn(2) );
	incBackupTable.addColumnSelectionListener
	( 
	   new TableColumnSelectionListener()
	   {
		public void columnSelectionChanged( ListSelectionEvent e ) 
		{ 
		    if (incBackupTable.getSelectedColumn() == 1 && !e.getValueIsAdjusting() )
			TableSelectionChanged( e );
		} 
	   }
	);

	incBackupTable.addRowSelectionListener
	( 
	   new ListSelectionListener()
	   {
		public void valueChanged( ListSelectionEvent e ) 
		{ 
		    if (incBackupTable.getSelectedColumn() == 1 && !e.getValueIsAdjusting() )
			TableSelectionChanged( e );
		} 
	   }
	);
    }

    public void setColumnWidth()
    {
	int otherWidth = 0;

	// JTable.getColumn matches by header identifier and throws IllegalArgumentException when
	// nothing matches, so these resource strings must equal the model's header names.
	TableColumn colName = incBackupTable.getColumn(res.getString("Backup_ID"));
	TableColumn fk = incBackupTable.getColumn(res.getString("Incremental_Backup_File_Name"));
	TableColumn time = incBackupTable.getColumn(res.getString("Time"));

        fk.setPreferredWidth(400);
        colName.setPreferredWidth(60);
        time.setPreferredWidth(170);
    }

    /**
     * A column-level editor and renderer take precedence over the class defaults. Column 2
     * therefore edits through a CharField(255, true) and shows plain text, even if its values are
     * Boolean.
     */
    private void setDestColumn(TableColumn destColumn)
    {
        CharField destField = new CharField(255, true);
        destColumn.setCellEditor(new DefaultCellEditor(destField));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        destColumn.setCellRenderer(renderer);
    }

    /**
     * Installs BooleanEditor and BooleanRenderer for every column whose class is Boolean. Both
     * calls resolve that class through the cached booleanClass, so classForName runs at most once
     * per class load.
     */
    private void setUpBooleanRendererEditor(JTable table) 
    {
	table.setDefaultEditor(
		(booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
		new BooleanEditor( table, table.getModel() ) );
	table.setDefaultRenderer(
		(booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass,
		new BooleanRenderer() );
    }
}
