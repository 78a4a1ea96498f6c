/*
 * A wizard page for crash journal files that reuses Panel_restore3's jCrashTableCols model instead
 * of owning one, so both panels work on the same rows. initRestore6 relabels the model's headers
 * and attaches the model to the table. It also mirrors restore3's Copy_CurrentJnlFile checkbox:
 * when that box is unchecked, it clears column 1 of every row and disables the table. The checkbox
 * here toggles the shared model's editability and the table's look. getCrashJnlFile returns column
 * 1 of each row, or null when the checkbox is off.
 */
package zallalix.restore;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Panel_restore6 extends JPanel
{
    private DBAResourceBundle res = new DBAResourceBundle( "svrmgrproperties.svrmgr.ResWizard",
                                                           LocaleManager.getLocale() );
    private JCheckBox      Restore_CrashJnlFile = new JCheckBox();
    private DbaTable       jTable1 = new DbaTable();
    private Wizard_restore parentWizard = null;
    private Panel_restore3 restore3     = null;
    /**
     * Set in initRestore6 to restore3's jCrashTableCols; this panel has no model of its own.
     */
    CrashTableCols         model = null;

    /**
     * paraRestore3 must already be built, since initRestore6 reads its model and its
     * Copy_CurrentJnlFile checkbox.
     */
    public Panel_restore6( Wizard_restore paraWizard, Panel_restore3 paraRestore3 )
    {
	try
	{
	    parentWizard      = paraWizard;
	    restore3          = paraRestore3;
	    jbInit();
	    initRestore6();
	}
	catch( Exception ex )
	{
	    ex.printStackTrace();
	}
    }

    public void Restore_CrashJnlFile_actionPerformed( ActionEvent e )
    {

    if( Restore_CrashJnlFile.isSelected() )
    {
	// Editability is set on restore3's shared model, not on this table.
	restore3.jCrashTableCols.setCellEditable(true);
	jTable1.setForeground(Color.black);
	jTable1.setEnabled( true );
    }
    else

    {
	restore3.jCrashTableCols.setCellEditable(false);
	jTable1.setForeground(Color.gray);
	// Commits and removes any open cell editor before the table is disabled.
	jTable1.editingStopped(null);
	jTable1.setEnabled( false );
    }
    }

    void TableSelectionChanged( ListSelectionEvent e )
    {
	int row = jTable1.getSelectedRow();
	int col = jTable1.getSelectedColumn();

	if( (row < 0) || (col < 0) )
	{
	    return;
	}
	if( ( row >= jTable1.getRowCount() ) || 
	    ( col >= jTable1.getColumnCount() ) ) return;
	jTable1.editCellAt(row,col);
    }

    /**
     * Returns null when the checkbox is off. Otherwise it returns one entry per row, taken from
     * column 1 of the shared model. Every value there must be a String for the cast.
     */
    public Vector getCrashJnlFile()
    {
	if( !Restore_CrashJnlFile.isSelected() )
	    return( null );

	Vector v = new Vector();
	CrashTableCols model = restore3.jCrashTableCols;

        for( int i = 0; i < model.getRowCount(); i++ )
        {
            v.addElement( ( String )model.getValueAt( i, 1 ) );
        }

	return( v );
    }

    public void initRestore6()
    {
	model = restore3.jCrashTableCols;
	model.setTableHeader( res.getString( "Journal_Files" ), 
			      res.getString( "Crash_Journal_Files" ) ); 
	jTable1.setModel( model );

	// Copies the Copy_CurrentJnlFile state as it is at call time. Later changes to that checkbox
	// reach this panel only if initRestore6 runs again.
	if( !restore3.Copy_CurrentJnlFile.isSelected() )
	{
	    Restore_CrashJnlFile.setSelected( false );
	    jTable1.setForeground( Color.gray );

        // Blanks column 1 in every row of the shared model, so restore3 sees the cleared names
        // too. If the checkbox is selected later, getCrashJnlFile returns only empty strings.
        for( int i = 0; i < model.getRowCount(); i++ )
        {
            model.setValueAt( new String( "" ), i, 1 );
	}
	    jTable1.setEnabled( false );
	}
	else
	{
	    Restore_CrashJnlFile.setSelected( true );
	    jTable1.setForeground( Color.black );
	    jTable1.setEnabled( true );
	}
    }

    private void jbInit() throws Exception
    {
	JPanel          jPanel1 = new JPanel();
	JPanel          jPanel2 = new JPanel();
	JScrollPane     jScrollPane2 = new JScrollPane();
	JScrollPane     jScrollPane1 = new JScrollPane();
	WizardTextPane  jTextPane1 = new WizardTextPane(20, 12);
	JLabel          jLabel1 = new JLabel();
    
	// Description text and image sit on top as on the other restore pages, the checkbox at y 155,
	// and the table panel from y 170 to the bottom.
	setLayout( new XYLayout( 640, 440 ) );
	setPreferredSize( new Dimension( 640, 440 ) );
	jPanel1.setBorder( BorderFactory.createCompoundBorder( 
                           new TitledBorder( 
                           new EtchedBorder( EtchedBorder.RAISED, Color.white, 
					     new Color( 134, 134, 134 ) ),res.getString("Crash_Journal_Files")), 
			   BorderFactory.createEmptyBorder(5, 5, 5, 5 ) ) );

	jPanel1.setLayout( new BorderLayout() );
	jTextPane1.setText( res.getString( "Restore_crash_journal_files_desc" ) );
	jTextPane1.setBackground( parentWizard.sysColor );
	jScrollPane1.setBorder(null);
	jLabel1.setBorder( BorderFactory.createLoweredBevelBorder() );
	jPanel2.setLayout( new BorderLayout() );
	
	Restore_CrashJnlFile.setText( res.getString("Restore_Crash_Journal_Files") );
	Restore_CrashJnlFile.addActionListener(
                             new ReflectionAction( this, 
                             "Restore_CrashJnlFile_actionPerformed" ) );

	add( jScrollPane1, new XYConstraints( 250, 0, 390, 150 ) );
	add( jLabel1, new XYConstraints( 0, 0, 250, 150 ) );
	add( jPanel1, new XYConstraints( 0, 170, 640, 270 ) );
	jPanel1.add( jScrollPane2, BorderLayout.CENTER );
	jScrollPane2.getViewport().add( jTable1, null );
	add( Restore_CrashJnlFile, new XYConstraints( 5, 155, -1, 17 ) );
	jScrollPane1.getViewport().add( jTextPane1, null );

	ImageIcon imgIcon = DBAImageResource.getResource( 
 			          this.getClass(), 
			          "/svrmgrimages/restorewizard-2.gif" );
	jLabel1.setIcon( new ImageIcon( 
			 imgIcon.getImage().getScaledInstance( 250, 150, 
			 Image.SCALE_SMOOTH ) ) );

	// Unlike the other restore pages, both listeners also require the checkbox to be selected
	// before a column 1 cell enters edit mode.
	jTable1.addColumnSelectionListener
	( 
	   new TableColumnSelectionListener()
	   {
		public void columnSelectionChanged( ListSelectionEvent e ) 
		{ 
		    if ( Restore_CrashJnlFile.isSelected() && 
		         jTable1.getSelectedColumn() == 1 && 
			 !e.getValueIsAdjusting() ) 
			TableSelectionChanged( e );
		} 
	   }
	);

	jTable1.addRowSelectionListener
	( 
	   new ListSelectionListener()
	   {
		public void valueChanged( ListSelectionEvent e ) 
		{ 
		    if ( Restore_CrashJnlFile.isSelected() && 
			 jTable1.getSelectedColumn() == 1 && 
			 !e.getValueIsAdjusting() ) 
			TableSelectionChanged( e );
		} 
	   }
	);
    }
}
