/*
 * Shows a schema's columns in an editable constraint table, placed under a picture and an
 * instruction pane. Selecting a cell outside the first column opens its editor at once. The
 * constructor wraps the given SchemaCols in a ConstraintTableCols model and builds the DbaTable on
 * it before calling jbInit, which needs both the table and parentWizard. The row and column
 * selection listeners both lead to TableSelectionChanged, which checks the selection before it
 * starts an edit.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Panel_tb4 extends JPanel
{
	ConstraintTableCols jConstraintTableCols = null;
	DbaTable jTable1 = null;
	Wizard_tb parentWizard = null;
	
	/**
	 * Any exception during building is printed and swallowed, so the panel can come back only
	 * partly built.
	 */
	public Panel_tb4(Wizard_tb paraWizard,SchemaCols model)
	{
		try
		{
			parentWizard = paraWizard;
			jConstraintTableCols = new ConstraintTableCols(model);
			jTable1 = new DbaTable(jConstraintTableCols);					
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * A selection index is -1 when nothing is selected and can outlast a shrinking model, so both
	 * bounds are checked before calling editCellAt.
	 */
	void TableSelectionChanged(ListSelectionEvent e)
	{
		int row = jTable1.getSelectedRow();
		int col = jTable1.getSelectedColumn();
		
		if(row < 0 || col < 0)
			return;			
		
		if (row >= jTable1.getRowCount() || col >= jTable1.getColumnCount())
			return;	
		jTable1.editCellAt(row,col);
	}

	/**
	 * Columns are looked up by their localized header text, so these keys must match the headers
	 * the model reports. The widths, 200 plus 430, add up to 630 of the 640 pixels.
	 */
	private void initSchemaColumnSizes(DbaTable table) 
	{
		TableColumn column = null;
		column = table.getColumn(parentWizard.res.getString("Column_Name"));
		column.setPreferredWidth(200);
		column = table.getColumn(parentWizard.res.getString("Column_Constraint"));
		column.setPreferredWidth(430);
	}

	private void jbInit() throws Exception
	{
		setLayout(new XYLayout(640, 440));
		JPanel jPanel1 = new JPanel(new BorderLayout());
		JLabel jLabel1=null;
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("Column_constraints_n") + parentWizard.res.getString("Please_select_each"));		
		
		JScrollPane jScrollPane2 = new JScrollPane();
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane1.setBorder(null);
		jScrollPane2.setBorder(null);
		
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jPanel1.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		jLabel1 = new JLabel(DBAImageResource.getResource(this.getClass(),"/jdbaimages/tblwizard-2.gif"));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1,  new XYConstraints(0, 150, 640, 290));		
		initSchemaColumnSizes(jTable1);
		jTable1.addColumnSelectionListener(new TableColumnSelectionListener()
			{
				public void columnSelectionChanged(ListSelectionEvent e)
				{
					// Column 0 never starts an edit, and adjusting events are skipped so each
					// finished selection change edits once.
					if (jTable1.getSelectedColumn() == 0 || e.getValueIsAdjusting())
						return;
					TableSelectionChanged(e);		
				}
			});
		jTable1.addRowSelectionListener(new ListSelectionListener()			
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (jTable1.getSelectedColumn() == 0 || e.getValueIsAdjusting())
					return;
				TableSelectionChanged(e);		
			}
		});
	}

}
