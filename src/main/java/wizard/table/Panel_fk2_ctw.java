/*
 * Second page of a foreign-key wizard, where the user names the key and ticks the new table's
 * columns that form it. On construction it reads the column list from the third panel of Wizard_tb
 * and loads one unticked row per column. It also disables the parent's Next button until the name
 * field has text. The model writes the ticked columns, with their types and lengths, into
 * selectedFk and mirrors them in the read-only column-order field.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class Panel_fk2_ctw extends JPanel 
{

	CharField ForignKeyName_TextField = new CharField(128,true);
	JLabel columnOrderLabel = new JLabel();
	JTextField columnOrderTextField = new JTextField();
	/**
	 * The model is given this panel so its edits can reach selectedFk and columnOrderTextField.
	 */
	FKTableCols_ctw model = new FKTableCols_ctw(this);

	JTable table = new JTable(model);

	//Select Cols from FK to this variable;
	public SelectedFkDescVector selectedFk = new SelectedFkDescVector();

	private Wizard_fk_ctw parentWizard = null;


	public Panel_fk2_ctw(Wizard_fk_ctw paraWizard)
	{
		super();
		try
		{
			parentWizard = paraWizard;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	void ForignKeyName_TextField_keyReleased(KeyEvent e)
	{
		// Checked on each key release so the Next button follows the field: an empty field
		// disables it, and any text, even spaces, enables it.
		if(ForignKeyName_TextField.getText().equalsIgnoreCase(""))
			parentWizard.Next_Button.setEnabled(false);
		else
			parentWizard.Next_Button.setEnabled(true);

		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER && parentWizard.Next_Button.isEnabled()){
						
			// Enter moves to the next page only while Next is enabled; the action is
			// called directly and not through the button.
			parentWizard.Next_Button_actionPerformed(null);						
			}
	}

	private void getColNames(SchemaCols tmpSchemaCols)
	{
		// Skips the last SchemaCols row, as ConstraintTableCols does. Names are trimmed, and the
		// table name and owner start empty.
		for(int i=0; i< tmpSchemaCols.getRowCount()-1;i++)
		{
			model.addValue(	new FkRowInfo_ctw(tmpSchemaCols.getColName(i).trim(),
											  tmpSchemaCols.getColType(i),
											  tmpSchemaCols.getTypeSize(i),
											  "",
											  ""));

		}
	}

	private void jbInit() throws Exception 
	{
		JScrollPane jScrollPane1    = new JScrollPane();
		JScrollPane jScrollPane2    = new JScrollPane(); 
		WizardTextPane jTextPane1   = new WizardTextPane(15,12);
		JPanel jPanel1              = new JPanel();
		JLabel jLabel2              = new JLabel();
		JLabel jLabel1              = new JLabel();

		this.setLayout(new XYLayout(640, 440));
		this.setPreferredSize(new Dimension(640, 440));
		this.setSize(new Dimension(623, 567));
		jTextPane1.setText(new String(parentWizard.res.getString("Name_the_foreign_key_ctw")+parentWizard.res.getString("Please_enter_the")));

		jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.setPreferredSize(new Dimension(220, 180));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
		jLabel2.setText(parentWizard.res.getString("Foreign_Key_Name_"));
		ForignKeyName_TextField.setMaximumSize(new Dimension(4, 20));
		ForignKeyName_TextField.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e){
				ForignKeyName_TextField_keyReleased(e);
			}
		});
		columnOrderLabel.setText(parentWizard.res.getString("Column_Order"));
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jScrollPane2, new XYConstraints(0, 110, 388, 328));
		jPanel1.add(ForignKeyName_TextField, new XYConstraints(13, 33, 361, 17));
		jPanel1.add(jLabel2, new XYConstraints(13, 13, -1, -1));
		jPanel1.add(columnOrderLabel, new XYConstraints(13, 60, -1, -1));
		jPanel1.add(columnOrderTextField, new XYConstraints(13, 80, 361, 17));
		columnOrderTextField.setEnabled(false);
		columnOrderTextField.setBackground(parentWizard.sysColor);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane2.getViewport().add(table, null);
		jScrollPane1.getViewport().add(jTextPane1, null);

		// The table is emptied before loading, so its rows come only from the current column list.
		model.removeAll();
		
		// Columns are found by header text, so these resource strings must equal the model's
		// headers. JTable.getColumn throws IllegalArgumentException when no header matches.
		setColumnWidth();

		// Element 2 of Wizard_tb.panels must be a Panel_tb3, or the cast throws
		// ClassCastException. Its jSchemaCols supplies the columns.
		Panel_tb3 tmpTb3 = (Panel_tb3)Wizard_tb.panels.elementAt(2);	
		getColNames(tmpTb3.jSchemaCols);

		// Uses the same rule as the key listener, so Next starts disabled while the name is empty.
		if(ForignKeyName_TextField.getText().equalsIgnoreCase(""))
			parentWizard.Next_Button.setEnabled(false);
		else
			parentWizard.Next_Button.setEnabled(true);
			
		//Image resource
		ImageIcon	imgIcon = 	DBAImageResource.getResource(this.getClass(),"/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);	
	}
	private void setColumnWidth()
{
	int otherWidth = 0;

   	// get the table column and set its width    		
	TableColumn colName = table.getColumn(parentWizard.res.getString("Column"));
	TableColumn fk = table.getColumn(parentWizard.res.getString("Foreign_Key"));

	//setting columns width with fixed values
	colName.setPreferredWidth(300);
	fk.setPreferredWidth(84);
}

}
