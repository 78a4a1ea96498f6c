/*
 * Modal dialog that edits one data set's chart background color, grid line color, and maximum and
 * minimum range. jbInit fills the two color combo boxes and the two number fields from the data
 * set. OK validates the range before writing all four values back into that same DataSet object,
 * which the caller sees once the dialog is hidden. Cancel discards the edits and disposes the
 * dialog.
 */
package monitor;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  This class implements a dialog to modify chart properties (background color, grid line color, range) of a data set.
 */
public class PropertiesDialog extends JDialog {
	/**
	 * Both color lists hold the same sixteen colors, and the renderer set in jbInit draws each
	 * entry.
	 */
	private JComboBox bgColorCombo = new JComboBox(new Object[] { Color.gray, Color.darkGray, Color.pink, Color.white, Color.orange, Color.red,
			Color.blue, Color.yellow, Color.magenta, Color.black, Color.green, Color.cyan, Color.lightGray, new Color(170, 170, 0),
			new Color(54, 133, 54), new Color(170, 0, 170) });
	private DataSet dataset = null;
	private JComboBox lineColorCombo = new JComboBox(new Object[] { Color.gray, Color.darkGray, Color.pink, Color.white, Color.orange, Color.red,
			Color.blue, Color.yellow, Color.magenta, Color.black, Color.green, Color.cyan, Color.lightGray, new Color(170, 170, 0),
			new Color(54, 133, 54), new Color(170, 0, 170) });
	private IntegerRangeField rangehi = new IntegerRangeField(9000000, 0);
	private IntegerRangeField rangelow = new IntegerRangeField(8999990, 0);

	/**
	 * Add in dataset
	 * 
	 * @param frame
	 * @param dataset
	 */
	public PropertiesDialog(Frame frame, DataSet dataset) {
		// This constructor makes the dialog modal itself, so a later setVisible(true) blocks until
		// OK or Cancel hides it; the other constructor leaves modality to its caller. dataset must
		// be non-null because jbInit reads it, and a failure there is printed, leaving the dialog
		// partly built.
		super(frame);

		this.setModal(true);
		this.dataset = dataset;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Add in dataset
	 * 
	 * @param frame
	 * @param title
	 * @param modal
	 * @param dataset
	 */
	public PropertiesDialog(Frame frame, String title, boolean modal, DataSet dataset) {
		super(frame, title, modal);

		this.dataset = dataset;
		try {
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Cancel properties dialog
	 * 
	 * @param e
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Verify and Save changes in the data set properties.
	 * 
	 * @param e
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		// Empty fields are caught first, because the checks below call intValue on both values.
		if (rangehi.getValue() == null) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_maximum_value_empty"), null);
			return;
		}
		if (rangelow.getValue() == null) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_minimum_value_empty"), null);
			return;
		}
		// The checks run in order and stop at the first failure, leaving the dialog open: the
		// maximum must exceed the minimum by at least 10, and by a multiple of 10.
		if ((rangehi.getValue().intValue() - rangelow.getValue().intValue()) < 0) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_maximum_value_less"), null);
			return;
		}
		if ((rangehi.getValue().intValue() - rangelow.getValue().intValue()) == 0) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_maximum_value_equal"), null);
			return;
		}
		if ((rangehi.getValue().intValue() - rangelow.getValue().intValue()) < 10) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_maximum_value_greater"), null);
			return;
		}
		if (((rangehi.getValue().intValue() - rangelow.getValue().intValue()) % 10) != 0) {
			GuiUt.showErrorDlg(this, MonitorFrame.frame.res.getString("The_maximum_value_substract"), null);
			// round the maximum to the nearest multiple of 10 above the minimum
			int i = (rangehi.getValue().intValue() - rangelow.getValue().intValue()) % 10;
			// With maximum 105 and minimum 0 the remainder is 5, so the maximum becomes 110; with
			// maximum 103 it becomes 100. The user sees the adjusted value and must press OK again
			// to store it.
			if (i <= 4) {
				rangehi.setValue(rangehi.getInt() - i);
			} else {
				rangehi.setValue(rangehi.getInt() + (10 - i));
			}
			return;
		}

		// The colors and range are copied into the data set only after every check has passed.
		dataset.background = (Color) bgColorCombo.getSelectedItem();
		dataset.gridline = (Color) lineColorCombo.getSelectedItem();
		if (rangehi.getValue() != null) {
			dataset.rangehi = rangehi.getValue();
		}
		if (rangelow.getValue() != null) {
			dataset.rangelow = rangelow.getValue();
		}
		// OK only hides the dialog and, unlike Cancel, does not dispose it.
		this.setVisible(false);
	}

	/**
	 * Build user's interface
	 */
	void jbInit() throws Exception {
		// The buttons call back into this dialog by method name through ReflectionAction, so
		// renaming Cancel_Button_actionPerformed or OK_Button_actionPerformed disconnects them.
		HelpButton Help_Button = new HelpButton();

		DbaButton Cancel_Button = new DbaButton(MonitorFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this,
				"Cancel_Button_actionPerformed"));
		DbaButton OK_Button = new DbaButton(MonitorFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

		GroupBox chartColorGroupBox = new GroupBox(MonitorFrame.frame.res.getString("Chart_Color"));
		GroupBox chartScopeGroupBox = new GroupBox(MonitorFrame.frame.res.getString("Chart_Scope"));

		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

		JPanel panel1 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel3 = new JPanel(new GridLayout(2, 1, 2, 2));
		JPanel jPanel2 = new JPanel();

		this.setSize(340, 300);
		setTitle(MonitorFrame.frame.res.getString("Properties"));
		panel1.setLayout(new BorderLayout());
		this.getContentPane().add(panel1);
		panel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(OK_Button, null);
		jPanel4.add(Cancel_Button, null);
		jPanel4.add(Help_Button, null);

		panel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.setLayout(new VerticalFlowLayout());
		jPanel2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		jPanel2.add(jPanel3, null);

		// A data set color selects its entry only when it equals one of the sixteen listed colors.
		// Otherwise the combo stays on its first entry, gray, which OK would then write back.
		bgColorCombo.setSelectedItem(dataset.background);
		lineColorCombo.setSelectedItem(dataset.gridline);

		rangehi.setValue(dataset.rangehi);
		rangelow.setValue(dataset.rangelow);
		bgColorCombo.setRenderer(new ColorRenderer());
		lineColorCombo.setRenderer(new ColorRenderer());

		chartColorGroupBox.setLayout(new GridLayout(2, 2));
		chartScopeGroupBox.setLayout(new GridLayout(2, 2));

		jPanel3.add(chartColorGroupBox);
		jPanel3.add(chartScopeGroupBox);
		chartColorGroupBox.add(new JLabel(MonitorFrame.frame.res.getString("Background_color")));
		chartColorGroupBox.add(bgColorCombo);
		chartColorGroupBox.add(new JLabel(MonitorFrame.frame.res.getString("Grid_line_color")));
		chartColorGroupBox.add(lineColorCombo);

		chartScopeGroupBox.add(new JLabel(MonitorFrame.frame.res.getString("Maximum")));
		chartScopeGroupBox.add(rangehi);
		chartScopeGroupBox.add(new JLabel(MonitorFrame.frame.res.getString("Minimum")));
		chartScopeGroupBox.add(rangelow);

		// Attaches the help topic "monitor_PropertiesDialog" to the help button and the dialog's
		// root pane.
		monitor.MonitorFrame.frame.enableHelpAction(this.getRootPane(), Help_Button, "monitor_PropertiesDialog", null);
	}
}
