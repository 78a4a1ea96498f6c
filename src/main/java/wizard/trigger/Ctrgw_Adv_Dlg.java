/*
 * Lets the user edit the OLD and NEW referencing names kept on the trigger wizard, in a dialog
 * opened from the third wizard panel. Each constructor stores the wizard and that panel, then
 * builds the form. The form fills both fields from the wizard's oldStr and newStr and greys out
 * one of them depending on the event chosen on the panel. OK writes the trimmed text back to the
 * wizard and disposes the dialog, while Cancel disposes it and leaves the wizard's values as they
 * were.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
* 高级設定のダイアログです。OLD値、NEW値を設定します。
*/
public class Ctrgw_Adv_Dlg extends JDialog
{
	/**
	 * Built when the dialog is created, with the locale current at that moment; jbInit reads every
	 * label and the title from it.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
        /** Canelボタン */
	DbaButton cancel_Button = new DbaButton();
        /** OKボタン */
	DbaButton ok_Button = new DbaButton();
        /** HELPボタン */
        HelpButton help_Button = new HelpButton();
        /** OLD名入力用テキストフィールド */
	JTextField old_TextField = new JTextField();
        /** NEW名入力用テキストフィールド */
	JTextField new_TextField = new JTextField();
        /** 親ウィンドウ */
	private Wizard_trg parentWizard = null;
        /** ウィザードの3番目のパネル */
	private Panel_trg3 panel3 = null;

        /**
        * この本ダイアログを生成します。
        * @param frame 親
        * @param title ダイアログタイトル
        * @param modal 親のウィンドウへのモーダル指定
        * @param paraWizard TriggerのWizard
        */
	public Ctrgw_Adv_Dlg(Frame frame, String title, boolean modal, Wizard_trg paraWizard, Panel_trg3 panel3)
	{
		super(frame, title, modal);
		try
		{
			// Both references must be set before jbInit, because jbInit reads
			// parentWizard.oldStr/newStr and panel3's radio buttons; with either one null the
			// build fails partway and the exception is only printed.
			parentWizard = paraWizard;
	                this.panel3 = panel3;
			jbInit();
			// pack() resizes the dialog to its preferred size, so the 450x350 set inside jbInit
			// does not decide the final size.
			pack();
	                setResizable(false);
		}
		catch(Exception ex)
		{
			// A failed build is only printed, so the caller still receives a dialog that may be
			// partly built.
			ex.printStackTrace();
		}
	}
        /**
        * この本ダイアログを生成します。
        * @param frame 親
        * @param paraWizard TriggerのWizard
        */
	public Ctrgw_Adv_Dlg(Frame frame, Wizard_trg paraWizard, Panel_trg3 panel3)
	{
		// This constructor gives no title and no modality, but jbInit sets the title anyway, and
		// the caller must make the dialog modal itself, as Panel_trg3 does before showing it.
		super(frame);
		try
		{
			parentWizard = paraWizard;
	                this.panel3 = panel3;
			jbInit();
			pack();
	                setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
        /**
        * Cancelボタンが押された時の処理を行います。
        * @param e ActionEvent
        */
	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		// Nothing is copied back, so the wizard keeps the old and new names it had before the
		// dialog opened.
		setVisible(false);
		dispose();
	}

        /**
        * GUI部分を生成します。
        */
	void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20,12);
		JPanel jPanel4 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		UIManager.getColor(new UIManager());
		JLabel jLabel1 = new JLabel();
              	// Ties the help button and the root pane to this dialog's help key in the main
              	// frame.
              	DbFrame.frame.enableDialogHelp(getRootPane(), help_Button,"ctrg_adv_dlg_HelpIDInformation",null);

		getContentPane().setLayout(new BorderLayout());
		setSize(new Dimension(450,350));
		setTitle(res.getString("Create_Trigger"));
		// Everything below is placed at absolute coordinates inside a 640x440 area, so moving a
		// component means editing its XYConstraints.
		jPanel1.setLayout(new XYLayout(640,440));
		// The handlers are found by method name, so these strings must change whenever the public
		// handler methods are renamed.
		ok_Button.addActionListener(new ReflectionAction(this,"ok_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
		cancel_Button.setText(res.getString("Cancel"));
		cancel_Button.setMnemonic('C');
		ok_Button.setText(res.getString("OK"));
		ok_Button.setMnemonic('O');
		jLabel2.setText(res.getString("OLD_"));
		jLabel3.setText(res.getString("NEW_"));
		jTextPane1.setText(res.getString("Referencing_clause_n") + res.getString("In_the_trigger_action"));
		old_TextField.setMaximumSize(new Dimension(4, 20));
		new_TextField.setMaximumSize(new Dimension(4, 20));
		jScrollPane1.setBorder(null);
		jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(new XYLayout());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 250));
		jPanel1.add(jPanel4, new XYConstraints(250, 0, 390, 400));
		jPanel4.add(jPanel3, new XYConstraints(10, 334, 363, 52));
		jPanel3.add(jLabel3, new XYConstraints(9, 7, -1, -1));
		jPanel3.add(new_TextField, new XYConstraints(8, 23, 341, 17));
		jPanel4.add(jPanel2, new XYConstraints(11, 271, 363, 52));
		jPanel2.add(jLabel2, new XYConstraints(11, 5, -1, -1));
		jPanel2.add(old_TextField, new XYConstraints(8, 23, 341, 17));
		jPanel1.add(ok_Button, new XYConstraints(343, 410, -1, -1));
		jPanel1.add(cancel_Button, new XYConstraints(443, 410, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(543, 410, -1, -1));
		jPanel1.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		// Prefilling from the wizard means that reopening the dialog shows the names accepted the
		// last time OK was pressed.
		old_TextField.setText(parentWizard.oldStr);
		new_TextField.setText(parentWizard.newStr);
		// An insert has no old row, so the OLD name is disabled, and a delete has no new row, so
		// the NEW name is disabled; Update and Update on Columns leave both fields enabled.
		if(panel3.Insert_RadioButton.isSelected())
		{
			jLabel2.setEnabled(false);
			old_TextField.setEnabled(false);
        	}
		if(panel3.Delete_RadioButton.isSelected())
		{
			jLabel3.setEnabled(false);
			new_TextField.setEnabled(false);
        	}

	}

        /**
        * OKボタンが押された時の処理を行います。
        * @param e ActionEvent
        */
	public void ok_Button_actionPerformed(ActionEvent e)
	{
		// Values are trimmed before storing, so "  o1 " becomes "o1" and a field of blanks becomes
		// the empty string; a disabled field's text is still copied.
		parentWizard.oldStr = old_TextField.getText().trim();
		parentWizard.newStr = new_TextField.getText().trim();
		setVisible(false);
		dispose();
	}
}
