/*
 * Collects advanced create-table options: permanent or temporary type, table, page or row lock
 * mode, a fill-factor percentage and a no-cache flag. A button restores the defaults. While
 * building, jbInit reads the system option ctblm through the GetSystemOption stored procedure on
 * the application's shared connection. A value of 1 makes row locking the default, and any other
 * value makes page locking the default. The value is kept in ctblm so the default button can apply
 * the same choice without querying again.
 */
package wizard.table;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.CallableStatement;
import java.sql.Types;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_tb7 extends JPanel
{    
    JRadioButton permanent_RadioButton = new JRadioButton();
    JRadioButton temporary_RadioButton = new JRadioButton();
    JRadioButton tableLockModel_RadioButton = new JRadioButton();
    JRadioButton pageLockModel_RadioButton = new JRadioButton();
    JRadioButton rowLockModel_RadioButton = new JRadioButton();
    JCheckBox NoCache_CheckBox = new JCheckBox();
    DbaButton Default_Button = new DbaButton(new Dimension(120,20),true);
    IntegerField FillFactor_TextField = new IntegerField(0,0,3);
    private Wizard_tb parentWizard = null;
    /**
     * Stays 0 until jbInit reads the system option, so if building fails before the query, the
     * defaults fall back to page locking.
     */
    int ctblm = 0;
    
    public Panel_tb7(Wizard_tb paraWizard)
    {
		try
		{
			parentWizard = paraWizard;
			jbInit();
        }
        catch(Exception ex)
        {
			// A failure while building, including the stored-procedure call, is only printed and
			// leaves the panel partly built.
			ex.printStackTrace();
        }
	}

	/**
	 * Restore default CreateTable settings
	 */	
    public void Default_Button_actionPerformed(ActionEvent e)
    {		
		// Each set of radio buttons sits in a ButtonGroup, and Swing ignores setSelected(false) on
		// a grouped button. Only the setSelected(true) calls here decide which type and lock mode
		// end up selected.
		permanent_RadioButton.setSelected(true);
		temporary_RadioButton.setSelected(false);
		tableLockModel_RadioButton.setSelected(false);
		// If ctblm is 1, row locking is chosen; otherwise page locking is chosen. This matches the
		// first choice made in jbInit.
		if (ctblm == 1)
			rowLockModel_RadioButton.setSelected(true);
		else
			pageLockModel_RadioButton.setSelected(true);
		rowLockModel_RadioButton.setSelected(false);		
		// Resets the fill factor to 100 percent and clears the no-cache box, so caching is on
		// again.
		FillFactor_TextField.setText("100");
		NoCache_CheckBox.setSelected(false);	
	}
	
	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18,12,new String(parentWizard.res.getString("Advance_information_") + parentWizard.res.getString("Specify_the_table_as") + parentWizard.res.getString("Factor_only") + parentWizard.res.getString("Cache_only")));
		setLayout(new XYLayout(640, 440));
		jScrollPane1.setBorder(null);
		jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		NoCache_CheckBox.setText(parentWizard.res.getString("no_cache"));
		
		// Each ButtonGroup makes its buttons mutually exclusive. The variable is reused for the
		// lock-mode group once the type group is filled.
		ButtonGroup bg = new ButtonGroup();
		bg.add(permanent_RadioButton);
		bg.add(temporary_RadioButton);
		permanent_RadioButton.setSelected(true);
		permanent_RadioButton.setText(parentWizard.res.getString("Permanent"));
		temporary_RadioButton.setText(parentWizard.res.getString("Temporary"));
		
		bg = new ButtonGroup();
		bg.add(tableLockModel_RadioButton);
		bg.add(pageLockModel_RadioButton);
		bg.add(rowLockModel_RadioButton);
		tableLockModel_RadioButton.setText(parentWizard.res.getString("Table"));
		// Page locking is the first choice, and it is replaced just below when the system option
		// is 1.
		pageLockModel_RadioButton.setSelected(true);
		pageLockModel_RadioButton.setText(parentWizard.res.getString("Page"));
		rowLockModel_RadioButton.setText(parentWizard.res.getString("Row"));

		DbFrame frame = DbFrame.frame;
		// The procedure's second argument is an OUT parameter. It is registered as an integer and
		// read back after the call runs.
		CallableStatement cstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareCall("{call GetSystemOption('ctblm', ?)}");
		cstmt.registerOutParameter(1, Types.INTEGER);
		cstmt.executeQuery();
		ctblm = cstmt.getInt(1);
		if (ctblm == 1)
			rowLockModel_RadioButton.setSelected(true);
		cstmt.close();		
		
		Default_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Default_Button.setText(parentWizard.res.getString("Use_Default_Setting"));
		Default_Button.addActionListener(
		new ReflectionAction(this,"Default_Button_actionPerformed"));		
		
		// The fill-factor field starts at 100, the same value the default button restores.
		FillFactor_TextField.setText("100");
		FillFactor_TextField.setHorizontalAlignment(JTextField.RIGHT);
		
		JPanel jPanel5 = new JPanel(new XYLayout());
		jPanel5.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel5.add(NoCache_CheckBox, new XYConstraints(7, 5, 148, 24));
		
		JPanel jPanel3 = new JPanel(new XYLayout());		
		jPanel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel3.add(new JLabel(parentWizard.res.getString("Fill_Factor")), new XYConstraints(8, 5, 65, 20));
		jPanel3.add(FillFactor_TextField, new XYConstraints(69, 3, 28, 24));
		jPanel3.add(new JLabel("%"), new XYConstraints(99, 7, 22, 20));
		
		JPanel jPanel2 = new JPanel(new XYLayout());		
		jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel2.add(new JLabel(parentWizard.res.getString("Table_Mode_")), new XYConstraints(6, 2, 193, 17));
		jPanel2.add(tableLockModel_RadioButton, new XYConstraints(7, 26, 100, 15));
		jPanel2.add(pageLockModel_RadioButton, new XYConstraints(117, 24, 105, 18));
		jPanel2.add(rowLockModel_RadioButton, new XYConstraints(230, 22, 105, 21));
		
		JPanel jPanel4 = new JPanel(new XYLayout());		
		jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
		jPanel4.add(new JLabel(parentWizard.res.getString("Table_Type_")), new XYConstraints(8, 5, 197, 16));
		jPanel4.add(temporary_RadioButton, new XYConstraints(139, 23, 87, 13));
		jPanel4.add(permanent_RadioButton, new XYConstraints(7, 24, 100, 13));
		
		JPanel jPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanel6.add(Default_Button);

		// The sub-panels stack from top to bottom in the order they are added: the defaults
		// button, table type, lock mode, fill factor, then cache.
		JPanel jPanel1 = new JPanel(new VerticalFlowLayout(2,10,10,true,false));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// The options column fills the right 390 by 440 pixels. The picture takes the top-left 250
		// by 150, and the instructions fill the 250 by 290 below it, so together they cover 640 by
		// 440.
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel6);
		jPanel1.add(jPanel4);
		jPanel1.add(jPanel2);
		jPanel1.add(jPanel3);
		jPanel1.add(jPanel5);
		
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(new JLabel(DBAImageResource.getResource(this.getClass(),"/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
	}
}
