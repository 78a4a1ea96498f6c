/*
 * Keeps a table of named constraints, each row holding a name and its chosen columns. The user
 * adds rows through a Wizard_unique_key dialog and removes them by selecting them. The columns
 * offered to the dialog come from the Panel_tb3 stored third in the wizard's panels, so that panel
 * must exist when Add is pressed. ReflectionAction and ReflectionListSelection bind the buttons
 * and the selection listener by method name, so renaming Add_Button_actionPerformed,
 * Remove_Button_actionPerformed or table_valueChanged breaks the wiring without any compile error.
 * Remove starts disabled and is enabled only while rows are selected.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

	public class Panel_tb55 extends JPanel
	{
	    String[] columnNames;
		DbaTableModel model;
	    JTable table;
	    DbaButton Add_Button;
		DbaButton Remove_Button;
		Wizard_unique_key dlg;
		Wizard_tb parentWizard;
    	/**
    	 * This bundle is separate from parentWizard.res and supplies only the two column headers
    	 * built in the constructor.
    	 */
    	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
	    public Panel_tb55(Wizard_tb paraWizard)
	    {
	        super();
	        columnNames = new String[]{res.getString("Constraints"),res.getString("Columns")};
			model = new DbaTableModel(columnNames);
			table = new JTable(model);
			Add_Button = new DbaButton();
			Remove_Button = new DbaButton();
			parentWizard = null;
			dlg = null;

	        try
			{
				parentWizard = paraWizard;
	        	jbInit();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}			
        }

	    /**
		 * Shows the Wizard_unique_key dialog and displays the new constraint in the table
		 */
		public void Add_Button_actionPerformed(ActionEvent e)
    	{
			// The dialog is created once and then reused; later presses call clear on it instead
			// of building a new one.
			if (dlg == null)
			{
				Panel_tb3 myTb3 = (Panel_tb3) parentWizard.panels.elementAt(2);
				// Every row of the Panel_tb3 table except the last supplies one column name, taken
				// from its first column. With five rows, four names are passed.
				String[] columns = new String[myTb3.jSchemaCols.getRowCount() - 1];
				for (int i = 0 ; i < columns.length ; i++)
				{
					columns[i] = (String)myTb3.jSchemaCols.getValueAt(i,0);
				}

				if (DbFrame.isWindows())
					dlg = new Wizard_unique_key(parentWizard, columns, model);
				else
					dlg = new Wizard_unique_key(parentWizard, "", true, columns,model);
				GuiUt.setCenterLocation(DbFrame.frame, dlg);
				dlg.setModal(true);
			}
			else
			{
				dlg.clear();
			}
			// The dialog is modal, so show blocks until the user closes it, and its name and
			// selected_cols fields are read only after that.
			dlg.show();
			
			//display new constraint in the table
            if (dlg.name != null) 
            {            	
            	Object[] one_row = new Object[2];
	            one_row[0] = dlg.name;
	            one_row[1] = dlg.selected_cols;
	            model.addValue(new DBARowInfo(one_row));
	            model.fireTableChanged(new TableModelEvent(model));
            }
			
			// Disposing releases the window but keeps the object in dlg for the next press.
			dlg.dispose();            
    	}
		
		/**
		 * Removes the selected constraints from the table model
		 */
		public void Remove_Button_actionPerformed(ActionEvent e)
    	{
    		int[] selectedRows = table.getSelectedRows();
    		// Rows are removed from the highest index down, so earlier removals don't shift the
    		// indices still to be removed. With rows 1 and 3 selected, row 3 goes first and row 1
    		// is still at index 1.
    		for(int i = selectedRows.length-1;i>=0;i--)
    		{
    			model.removeItemAt(selectedRows[i]);
    		}
    		model.fireTableChanged(new TableModelEvent(model));
    		// getSelectedRow is -1 when nothing is selected, so this test only catches a selection
    		// index left beyond the shortened table. The selection listener handles the empty
    		// case.
    		if(table.getSelectedRow() >= table.getRowCount())
    			Remove_Button.setEnabled(false);
		}
		
		private void jbInit() throws Exception
		{
			JScrollPane jScrollPane1 = new JScrollPane();
			JScrollPane jScrollPane2 = new JScrollPane();
			JLabel jLabel1=new JLabel();
			setLayout(new XYLayout(640, 440));
			setPreferredSize(new Dimension(640, 440));
			setSize(new Dimension(400, 260));
			WizardTextPane jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("Create_Column_Constraint"));
			
			jScrollPane1.setBorder(null);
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
			JPanel jPanel1 = new JPanel(new BorderLayout());
			// The buttons sit at the right edge.
			JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			panel12.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			jPanel1.add(jScrollPane2, BorderLayout.CENTER);
			panel12.add(Add_Button, null);
			panel12.add(Remove_Button, null);
			jPanel1.add(panel12 , BorderLayout.SOUTH);
			jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());			
			add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
			add(jPanel1, new XYConstraints(0, 150, 640, 290));
			add(jLabel1,  new XYConstraints(0, 0, 250, 150));
			
			jScrollPane2.getViewport().add(table, null);
			jScrollPane1.getViewport().add(jTextPane1, null);
	        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),"/jdbaimages/tblwizard-2.gif");
			jLabel1.setIcon(imgIcon);
			ListSelectionModel rowSM = table.getSelectionModel();
			rowSM.addListSelectionListener (
			new ReflectionListSelection(this,"table_valueChanged"));	
		}
		
		/**
		 * Runs on every selection change, including adjusting ones, so Remove follows the live
		 * selection.
		 */
		public void table_valueChanged(ListSelectionEvent e)
		{
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			Remove_Button.setEnabled(!lsm.isSelectionEmpty());
		}
}
