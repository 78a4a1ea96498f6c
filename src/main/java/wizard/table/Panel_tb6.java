/*
 * Lists referential constraints in a three-column table. The user can open a Wizard_fk_ctw dialog
 * to define one, or remove the selected rows. The model is a CreateTableFKCols created along with
 * the panel. The Add handler passes the wizard's whole panel list to the dialog and never touches
 * that model itself. Buttons and the row-selection listener are bound by method name through
 * ReflectionAction and ReflectionListSelection, so those method names must not change.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

public class Panel_tb6 extends JPanel {
    DbaButton Add_Button;
    DbaButton Remove_Button;
    JTable jTable1;
    CreateTableFKCols jTableCols = new CreateTableFKCols();
    Wizard_tb parentWizard;
    public Panel_tb6(Wizard_tb paraWizard)
    {
		jTable1 = new JTable(jTableCols);
		Add_Button = new DbaButton();
		Remove_Button = new DbaButton();
		parentWizard = null;
        try {
			parentWizard = paraWizard;
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
	 * Shows the Wizard_fk_ctw dialog to construct referential constraints
	 */
	public void Add_Button_actionPerformed(ActionEvent e)
    {		
		// A new dialog is built on every press. It is modal, so show returns only after the user
		// closes it, and this method adds nothing to jTableCols afterward.
		Wizard_fk_ctw dlg = null;
		if (DbFrame.isWindows())
			dlg = new Wizard_fk_ctw(parentWizard, parentWizard.panels);
		else
			dlg = new Wizard_fk_ctw(parentWizard, "", true, parentWizard.panels);
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setModal(true);
		dlg.show();
    }
    
	/**
	 * Removes the selected constraints from the table by calling the model method removeSelectedRow
	 */
	public void Remove_Button_actionPerformed(ActionEvent e)
    {
    	int[] selectedRows = jTable1.getSelectedRows();
    	// Removing from the highest selected index down keeps the lower indices valid. If rows 0
    	// and 2 are selected, row 2 is removed first, then row 0.
    	for(int i = selectedRows.length-1;i>=0;i--)
    	{
    		jTableCols.removeSelectedRow(selectedRows[i]);
    	}
    	// This method fires no model event itself, so the table is revalidated and repainted to
    	// show the shorter model.
    	jTable1.revalidate();
    	jTable1.repaint();
    	// getSelectedRow is -1 once nothing is selected, so this test only disables Remove when a
    	// leftover selection points past the last row.
    	if(jTable1.getSelectedRow() >= jTable1.getRowCount())
    			Remove_Button.setEnabled(false);
    }
    /**
     * The model must have at least three columns, because getColumn throws for an index that
     * doesn't exist.
     */
    private void initTableColumnSizes(JTable table, int col1_width, int col2_width, int col3_width) 
    {
		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(col1_width);
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(col2_width);
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(col3_width);
    }

	private void jbInit() throws Exception {
		JPanel jPanel1 = new JPanel(new BorderLayout());
		JLabel label1 =null;
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18,12,new String(parentWizard.res.getString("For_referential_ctw")));
		setLayout(new XYLayout(640, 440));
		jScrollPane1.setBorder(null);
		
		jScrollPane2.setPreferredSize(new Dimension(220, 180));		
		Add_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Add_Button.setText(parentWizard.res.getString("Add"));
		Add_Button.addActionListener(
		new ReflectionAction(this,"Add_Button_actionPerformed"));
		Add_Button.setMnemonic('A');
		Remove_Button.setText(parentWizard.res.getString("Remove"));
		Remove_Button.addActionListener(
		new ReflectionAction(this,"Remove_Button_actionPerformed"));
		Remove_Button.setMnemonic('R');
		Remove_Button.setEnabled(false);
		Remove_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel12.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		panel12.add(Add_Button, null);
		panel12.add(Remove_Button, null);
		jPanel1.add(jScrollPane2, BorderLayout.CENTER);
		jPanel1.add(panel12 , BorderLayout.SOUTH);
		
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		ListSelectionModel rowSM = jTable1.getSelectionModel();
		rowSM.addListSelectionListener (
		new ReflectionListSelection(this,"table_valueChanged"));
		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));		
		label1 = new JLabel(
		DBAImageResource.getResource(this.getClass(),"/jdbaimages/tblwizard-2.gif"));		
		
		add(label1,  new XYConstraints(0, 0, 250, 150));
		// The widths 60, 200 and 370 add up to 630 pixels. The table keeps its default auto-resize
		// mode, so these are starting widths that it may stretch or shrink to fit the viewport.
		initTableColumnSizes(jTable1,60,200,370);
	}
	/**
	 * Remove is enabled exactly when the selection holds at least one row, on every change
	 * including adjusting ones.
	 */
	public void table_valueChanged(ListSelectionEvent e)
	{
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		if (lsm.isSelectionEmpty())
			Remove_Button.setEnabled(false);
		else
			Remove_Button.setEnabled(true);
	}
}
