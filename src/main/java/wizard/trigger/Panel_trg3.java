/*
 * Third wizard page, which chooses when the trigger fires, on which event and whether it runs per
 * row or per statement. Three button groups keep one choice per question, with Before, Insert and
 * For each statement selected at start. The radio button fields are package-visible, and the
 * advanced dialog reads the Insert and Delete selections to decide which name fields to disable.
 * The Advance Setting button is enabled only while For each row is selected and opens that dialog
 * modally. The dialog then stores the old and new names on the shared wizard.
 */
package wizard.trigger;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
* これは、ウィザードの３番目のパネルです。
*/
public class Panel_trg3 extends JPanel
{
        /** Trigger Action Timeのラジオボタン
        */
	JRadioButton Before_RadioButton = new JRadioButton();
        /** Trigger Action Timeのラジオボタン
        */
	JRadioButton After_RadioButton = new JRadioButton();
        /** Trigger Eventのラジオボタン
        */
	JRadioButton Insert_RadioButton = new JRadioButton();
        /** Trigger Eventのラジオボタン
        */
	JRadioButton Update_RadioButton = new JRadioButton();
        /** Trigger Eventのラジオボタン
        */
	JRadioButton Delete_RadioButton = new JRadioButton();
        /** Trigger Typeのラジオボタン
        */
	JRadioButton forEachRow_RadioButton = new JRadioButton();
        /** Trigger Typeのラジオボタン
        */
	JRadioButton forEachStatement_RadioButton = new JRadioButton();
        /** Trigger Eventのラジオボタン
        */
	JRadioButton updateOnColumns_RadioButton = new JRadioButton();
       	/**
       	 * Starts disabled and is switched by radioButton67_actionPerformed; clicking it runs
       	 * advButton_actionPerformed.
       	 */
       	DbaButton advButton = new DbaButton();

        /** 親ウィンドウ
        */
	private Wizard_trg parentWizard = null;

        /**
        * この本パネルを生成します。
        * @param paraWizard Wizardのthis
        */
	public Panel_trg3(Wizard_trg paraWizard)
	{
		try
		{
			parentWizard = paraWizard;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
        /**
        * Advance Settingボタンが押された時の処理をします。
        * @param e ActionEvent
        */
	public void advButton_actionPerformed(ActionEvent e)
	{
		Ctrgw_Adv_Dlg dlg = null;
		// Either constructor ends up with the dialog's resource title, because jbInit sets the
		// title after the super call; here the Windows branch gets no modality until setModal
		// below.
		if(DbFrame.isWindows)
		{
			dlg = new Ctrgw_Adv_Dlg(DbFrame.frame, parentWizard, this);
		}
		else
		{
			dlg = new Ctrgw_Adv_Dlg(DbFrame.frame, "", true, parentWizard, this);
		}

		// The dialog is centred on the main frame before it is shown, so it opens over the wizard.
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setModal(true);
		// Because the dialog is modal, this call returns only after OK or Cancel disposes it, and
		// by then the wizard holds any accepted OLD and NEW names.
		dlg.show();
	}

	private void jbInit() throws Exception
	{
		JPanel jPanel2 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel1 = new JLabel();

		setLayout(new XYLayout(640,440));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
	        jTextPane1.setText(parentWizard.res.getString("Please_choose_the_trg3"));
	        jScrollPane1.setBorder(null);
		jLabel3.setText(parentWizard.res.getString("Trigger_Action_Time_"));
		// These defaults must stay consistent with the state of advButton: For each statement is
		// selected, so the button starts disabled.
		Before_RadioButton.setSelected(true);
		Before_RadioButton.setText(parentWizard.res.getString("Before"));
		After_RadioButton.setText(parentWizard.res.getString("After"));
		jLabel4.setText(parentWizard.res.getString("Trigger_Event_"));
		Insert_RadioButton.setSelected(true);
		Insert_RadioButton.setText(parentWizard.res.getString("Insert"));
		Update_RadioButton.setText(parentWizard.res.getString("Update"));
		Delete_RadioButton.setText(parentWizard.res.getString("Delete"));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(new XYLayout());
		jLabel5.setText(parentWizard.res.getString("Trigger_Type_"));
		forEachRow_RadioButton.setText(parentWizard.res.getString("For_each_row"));
		forEachStatement_RadioButton.setSelected(true);
		forEachStatement_RadioButton.setText(parentWizard.res.getString("For_each_statement"));
		updateOnColumns_RadioButton.setText(parentWizard.res.getString("Update_on_Columns"));
		advButton.addActionListener(new ReflectionAction(this, "advButton_actionPerformed"));
		// If the default Trigger Type is changed to For each row, this initial state must change
		// with it.
		advButton.setEnabled(false);
		advButton.setPreferredSize(new Dimension(120, 20));
		advButton.setMargin(new Insets(0, 0, 0, 0));
		advButton.setText(parentWizard.res.getString("Advance_Setting"));
		advButton.setMnemonic('A');
		// All four event buttons, including Update on Columns, are in one group, so exactly one
		// event is selected at a time.
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(Update_RadioButton);
		bg1.add(Delete_RadioButton);
		bg1.add(updateOnColumns_RadioButton);
		bg1.add(Insert_RadioButton);
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(forEachRow_RadioButton);
		bg2.add(forEachStatement_RadioButton);
		// Both type buttons share one handler, and it runs on whichever one is clicked, since a
		// ButtonGroup deselecting the other button fires no action on that button.
		forEachRow_RadioButton.addActionListener(new ReflectionAction(this, "radioButton67_actionPerformed"));
		forEachStatement_RadioButton.addActionListener(new ReflectionAction(this, "radioButton67_actionPerformed"));
		ButtonGroup bg3 = new ButtonGroup();
		bg3.add(Before_RadioButton);
		bg3.add(After_RadioButton);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel4, new XYConstraints(14, 340, 355, -1));
		jPanel4.add(forEachRow_RadioButton, new XYConstraints(176, 21, 155, -1));
		jPanel4.add(forEachStatement_RadioButton, new XYConstraints(8, 19, 165, -1));
		jPanel4.add(jLabel5, new XYConstraints(8, 2, -1, -1));
		jPanel1.add(jPanel3, new XYConstraints(14, 232, 355, 95));

		// This replaces the XYLayout set on jPanel3 earlier, so the event label and the grid below
		// are stacked vertically without coordinates.
		jPanel3.setLayout(new VerticalFlowLayout(0, 10, 5, true, false));
		JPanel jPanel3_1 = new JPanel();
		// The 2x2 grid fills row by row: Insert and Update on the first row, Delete and Update on
		// Columns on the second.
		jPanel3_1.setLayout(new GridLayout(2,2));
		jPanel3.add(jLabel4);
		jPanel3.add(jPanel3_1);

		jPanel3_1.add(Insert_RadioButton);
		jPanel3_1.add(Update_RadioButton);
		jPanel3_1.add(Delete_RadioButton);
		jPanel3_1.add(updateOnColumns_RadioButton);

		jPanel1.add(advButton, new XYConstraints(237, 400, 130, -1));
		jPanel1.add(jPanel2, new XYConstraints(14, 165, 355, -1));
		jPanel2.add(jLabel3, new XYConstraints(10, 0, -1, 24));
		jPanel2.add(After_RadioButton, new XYConstraints(84, 23, -1, -1));
		jPanel2.add(Before_RadioButton, new XYConstraints(10, 19, -1, 33));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}


        /**
        * Trigger Typeのラジオボタンに従ってAdvanceSettingボタンの有効無効
        * を決めます。
        * @param e ActionEvent
        */
	public void radioButton67_actionPerformed(ActionEvent e)
	{
		// The button is enabled exactly when For each row is selected and disabled for For each
		// statement.
		if(forEachRow_RadioButton.isSelected())
		{
			advButton.setEnabled(true);
		}
		else
		{
			advButton.setEnabled(false);
		}
	}

}
