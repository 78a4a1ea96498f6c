/*
 * Panel pairing an editable path text field with a "..." button. Pressing the button opens a file
 * chooser, and on approval the chosen file's absolute path is written into the text field, whose
 * text getValue returns as is.
 */
package zenvedex.textField;

import zenvedex.comp.DbaFileChooser;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/***
 * insert file to BLOB field
 */
public class BlobField extends JPanel implements DbaTextField {

	/**
	 * Holds the chosen or typed path; it is the only state the panel keeps and the single source
	 * for getValue.
	 */
	private JTextField File_Name = new JTextField();

	public BlobField() {
		super();

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// browse Button listener
	void Browse_Button_actionPerformed(ActionEvent e) {

		DbaFileChooser chooser = new DbaFileChooser();
		// Any path already in the field, even one typed by hand, becomes the chooser's start
		// directory; an empty field falls back to the process working directory.
		String path = File_Name.getText();

		if (path != null && path.length() > 0) {
			chooser.setCurrentDirectory(path);
		} else {
			chooser.setCurrentDirectory(System.getProperty("user.dir"));
		}

		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(false);
		chooser.setEnabled(false);

		// Supplies the localized label of the dialog's approve button through the Select_File key.
		DBAResourceBundle res = new DBAResourceBundle(
				"jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());

		// The dialog has no parent component; the selected file is used only when it is approved.
		if (chooser.showDialog(null, res.getString("Select_File")) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File f = chooser.getSelectedFile();

		if (f != null) {

			File_Name.setText(f.getAbsolutePath());
		}
	}

	public Object getValue() {
		return File_Name.getText();
	}

	public boolean isChanged() {
		throw new UnsupportedOperationException(
				"Method isChanged() not yet implemented.");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException(
				"Method isEmpty() not yet implemented.");
	}

	/**
	 * The text field takes the centre so it stretches with the panel, while the button keeps its
	 * preferred width at the east edge.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());

		JButton Browse_Button = new JButton("...");
		Browse_Button.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Browse_Button_actionPerformed(e);
			}
		});

		this.add(File_Name, BorderLayout.CENTER);
		this.add(Browse_Button, BorderLayout.EAST);
	}

	public void setInitValue(String value) {
		throw new UnsupportedOperationException(
				"Method setInitValue() not yet implemented.");
	}
}
