package zenvedex.textField;

import zenvedex.DirectoryChooser;
import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * Path Field for specifing folder by FileChooser
 */
public class DirPathField extends JPanel {
	public JButton Browse_Button = new JButton("...");
	/**
	 * The path is limited to 255 bytes by the CharField.
	 */
	public CharField File_Path = new CharField(255, true);
	private Component parent_comp = null;
	private String button_text = null;
	private String default_dir = null;
	private boolean isDirectorlyOnly = false;
	private boolean islocked = false;
	private FileFilter[] filter = null;
	private ActionListener listener = null;
	private String fileseparator = System.getProperty("file.separator");

	/**
	 * Create file path field
	 * 
	 * @param comp ....
	 *            parent component to specify for show dialog
	 * @param default_dir ....
	 *            deault directory
	 * @param buttonText ....
	 *            confirmation button text
	 * @param isDirectoryOnly ....
	 *            file or folder
	 * @param islocked ....
	 *            browse button disabled if true and no default directory
	 * @param filter ....
	 *            file filter
	 */
	public DirPathField(Component comp, String default_dir, String buttonText,
			boolean isDirectoryOnly, boolean islocked, FileFilter[] filter) {
		super();
		parent_comp = comp;
		this.default_dir = default_dir;
		this.button_text = buttonText;
		this.isDirectorlyOnly = isDirectoryOnly;
		this.islocked = islocked;
		this.filter = filter;

		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//Button listener
	void Browse_Button_actionPerformed(ActionEvent e) {

		DirectoryChooser chooser = null;
		DBAResourceBundle res = new DBAResourceBundle(
				"dbautproperties.zenvedex.Res", LocaleManager.getLocale());

		chooser = new DirectoryChooser(default_dir);
		chooser.setLocale(LocaleManager.getLocale());

		String path = File_Path.getText();

		//if path is specified
		if (path != null && path.length() > 0
				&& path.indexOf(fileseparator) > 0) {
			//set current dir
			chooser.setCurrentDirectory(new File (path));
		} else //path is not speciified
		{
			//check default dir
			if (default_dir != null) {
				chooser.setCurrentDirectory(new File (default_dir));
			} else //use working directory
			{
				chooser.setCurrentDirectory(new File (System
						.getProperty("user.dir")));

			}
		}

		//check whether dir only specified
		if (this.isDirectorlyOnly) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(false);

		//button text
		if (button_text == null) {
			// The resolved default text is saved, so it is used on later opens as well.
			button_text = res.getString("Open");
		}

		int state = chooser.showDialog(parent_comp, button_text);

		if (state != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File f = chooser.getSelectedFile();

		if (f == null) {
			return;
		}

		if (f.getPath() == null) {
			return;
		}

		// A chosen path longer than 254 characters is rejected with an error and the field is left
		// unchanged.
		if (f.getPath().length() > 254) {
			GuiUt
					.showErrorDlg(
							parent_comp,
							res
									.getString("File_path_is_longer_than"),
							null);
		} else {

			if (isDirectorlyOnly) {
				File_Path.setText(f.getPath());
				File_Path.setCaretPosition(0);
			} else {
				String pathname = f.getParent();

				// A file located directly in the default directory is stored by its name alone;
				// any other file gets its full path.
				if (pathname.equals(default_dir)) {
					File_Path.setText(f.getName());
					File_Path.setCaretPosition(0);
				} else {
					File_Path.setText(f.getPath());
					File_Path.setCaretPosition(0);
				}
			}

			if (listener != null) {
				// Listeners are notified with a null event.
				listener.actionPerformed(null);
			}
		}
	}

	void File_Path_keyReleased(KeyEvent e) {

		// Fires on every key release, even when the text did not change.
		if (listener != null) {
			listener.actionPerformed(null);
		}
	}

	/**
	 * set the listener notified when the path changes
	 * 
	 * @param l
	 */
	public void addActionListener(ActionListener l) {
		// Only one listener is kept; a new one replaces the previous one.
		listener = l;
	}

	/**
	 * getText
	 */
	public String getText() {
		return File_Path.getText();
	}

	private void jbInit() throws Exception {
		File_Path.setCaretPosition(0);
		this.setLayout(new BorderLayout());
		Browse_Button.setMargin(new Insets(2, 2, 2, 2));
		Browse_Button.setPreferredSize(new Dimension(22, 22));
		Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Browse_Button.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Browse_Button_actionPerformed(e);
			}
		});

		File_Path.setBorder(null);
		File_Path.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				File_Path_keyReleased(e);
			}
		});

		this.add(File_Path, BorderLayout.CENTER);
		this.add(Browse_Button, BorderLayout.EAST);

		// A locked field with no default directory cannot browse at all.
		if (islocked && this.default_dir == null) {
			Browse_Button.setEnabled(false);
		}
	}

	/**
	 * set confirmation button text
	 * 
	 * @param text
	 */
	public void setButtonText(String text) {
		button_text = text;
	}

	/**
	 * set ebliable for editor
	 * 
	 * @param boolean enable ....
	 *            bEnable enable ed if true
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		File_Path.setEnabled(enable);
		Browse_Button.setEnabled(enable);
	}

	/**
	 * set text to editor
	 * 
	 * @param String value ....
	 *            will be set to editor
	 */
	public void setText(String text) {
		File_Path.setText(text);
	}

	/**
	 * set background color to editor
	 * 
	 * @param Color color ....
	 *            background color
	 */
	public void setTextBackground(Color color) {
		File_Path.setBackground(color);
	}
}
