/*
 * Modal dialog that shows each procedure parameter as a label with its type name, next to the
 * input component that parameter holds, and records whether the user confirmed. The caller builds
 * it with the parameter Vector, shows it, then checks getResult: 0 after OK, 2 after Cancel or
 * closing the window. Entered values stay in each parameter's component, and getParameters returns
 * the same Vector it was given.
 */
package dalravia.StoredProcedure;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GetProcParameterDlg extends JDialog {

	private Vector parameters = null;

	// 0 = OK, 2 = cancelled
	private int result = 2;

	/**
	 * This constructor sets modality itself, while the other takes the title and modal flag from
	 * the caller; both store parameters before jbInit reads it.
	 */
	public GetProcParameterDlg(Frame frame, Vector parameters) {
		super(frame);
		this.setModal(true);
		this.parameters = parameters;
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public GetProcParameterDlg(Frame frame, String title, boolean modal, Vector parameters) {
		super(frame, title, modal);
		this.parameters = parameters;
		try {
			jbInit();
			pack();
			this.setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this button exists by the time jbInit
	 * adds it and processWindowEvent focuses it.
	 */
	private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
			DbFrame.frame.res.getString("OK"), 'O',
			DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"),
			new ReflectionAction(this, "OK_Button_actionPerformed"));

	/**
	 * Leaves result at 2, which the caller reads as cancelled.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		result = 0;
		this.setVisible(false);
		this.dispose();
	}

	public Vector getParameters() {
		return parameters;
	}

	public int getResult() {
		return result;
	}

	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        HelpButton Help_Button = new HelpButton();
		panel1.setLayout(new BorderLayout());

		DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C',
				DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
				new ReflectionAction(this, "Cancel_Button_actionPerformed"));

		DbFrame.frame.enableDialogHelp(
				this.getRootPane(),
				Help_Button,
				"storedprocedure.list.execute",
				null);

        jPanel2.setLayout(new VerticalFlowLayout());
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(OK_Button, null);
        jPanel1.add(Cancel_Button, null);
        jPanel1.add(Help_Button, null);
        panel1.add(jPanel2, BorderLayout.CENTER);

		ParamObject one_row = null;
		JLabel label = null;
		JPanel tmpPanel = null;
		int size = parameters.size();
		for (int i = 0; i < size; i++) {
			tmpPanel = new JPanel(new BorderLayout());
			one_row = (ParamObject) parameters.elementAt(i);
			label = new JLabel(one_row.name + " (" + one_row.type_name + ")");
			label.setPreferredSize(new Dimension(200, 20));
			tmpPanel.add(label, BorderLayout.WEST);
			tmpPanel.add(one_row.comp, BorderLayout.CENTER);

			jPanel2.add(tmpPanel);
		}
		// Allows 33 pixels for each parameter row plus one more row for the buttons; 3 parameters
		// give 500 by 132.
		panel1.setPreferredSize(new Dimension(500, (size + 1) * 33));
		panel1.setMinimumSize(new Dimension(500, (size + 1) * 33));
	}

	/**
	 * Gives focus to OK once the window has opened.
	 */
	public void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);

		if (e.getID() == WindowEvent.WINDOW_OPENED) {
			OK_Button.requestFocus();
		}
	}

}
