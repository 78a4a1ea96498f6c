/*
 * Collects a logical name and a physical directory path for one new entry and appends it as a row
 * to the IVFTableCols model supplied at construction. Each constructor stores its arguments and
 * calls jbInit, which places the widgets at fixed coordinates and wires up the buttons and key
 * listeners. The key handlers and the browse handler keep the OK button enabled only while both
 * fields hold non-blank text, and Enter in either field submits. On submit, a logical or physical
 * name already present in a model row is rejected; otherwise the row is added, the model's
 * listeners are notified and the dialog is disposed.
 */
package NorviRix.AllSectionInfo;

import NorviRix.MainDlg;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

public class IVFDlg extends JDialog
{
	/**
	 * Labels, buttons and messages take their strings from this bundle, which is loaded once for
	 * the locale that is current when the dialog is built.
	 */
	private DBAResourceBundle res = new
		DBAResourceBundle("configproperties.NorviRixRes",
										  LocaleManager.getLocale());

	/**
	 * Physical path field, limited to 255 characters, filled either by typing or from the
	 * directory chooser.
	 */
	private CharField 		phyName_TextField = new CharField(255, true);
	private JButton 		ivfBrowseButton = new JButton();
	private DbaButton 		ok_Button = new DbaButton();
	private DbaButton 		canecel_Button = new DbaButton();
	/**
	 * Logical name field, limited to 32 characters; it receives focus when the window opens.
	 */
	private CharField 		logName_TextField = new CharField(32, true);
	/**
	 * Model that is scanned for duplicates on OK and receives the new row.
	 */
	private IVFTableCols parentIVFTableCols = null;
	private JTable parentTable = null;
	private DbaButton helpButton = new DbaButton();
	private Component comp = null;

	// constructor
	public IVFDlg(MainDlg paraDlg,
								IVFTableCols paraIVFTableCols,
								JTable paraTable,
								Component paracomp)
	{
		// This constructor and the single-argument MainFrame variant force modality, while the
		// titled variants take it from the caller; any exception during setup is printed rather
		// than thrown, so construction still returns a dialog.
		super(paraDlg);
		setModal(true);
		try
		{
			parentIVFTableCols = paraIVFTableCols;
			parentTable = paraTable;
			comp = paracomp;

			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// constructor
	public IVFDlg(MainDlg paraDlg,
								String title,
								boolean modal,
								IVFTableCols paraIVFTableCols,
								JTable paraTable,
								Component paracomp)
	{
		super(paraDlg, title, modal);

		try
		{
			parentIVFTableCols = paraIVFTableCols;
			parentTable = paraTable;
			comp = paracomp;
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// constructor
	public IVFDlg(MainFrame paraFrame,
								IVFTableCols paraIVFTableCols,
								JTable paraTable,
								Component paracomp)
	{
		super(paraFrame);
		setModal(true);
		try
		{
			parentIVFTableCols = paraIVFTableCols;
			parentTable = paraTable;
			comp = paracomp;
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// constructor
	public IVFDlg(MainFrame paraFrame,
								String title,
								boolean modal,
								IVFTableCols paraIVFTableCols,
								JTable paraTable,
								Component paracomp)
	{
		super(paraFrame, title, modal);

		try
		{
			parentIVFTableCols = paraIVFTableCols;
			parentTable = paraTable;
			comp = paracomp;
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void canecel_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	} // end of canecel button


	/**
	 * Opens a directories-only chooser that starts at the typed path, or at the working directory
	 * when the field is blank, and copies the chosen directory's path into the physical field.
	 * Cancelling changes nothing; after a selection OK is enabled only if the logical field also
	 * holds non-blank text.
	 */
	public void ivfBrowseButton_actionPerformed(ActionEvent e)
	{
		String curDir =  phyName_TextField.getText().trim();
		if (curDir == null || curDir.length() == 0)
		{
			curDir = System.getProperty("user.dir");
		}

		JFileChooser chooser = new JFileChooser(curDir);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileHidingEnabled(false);
		chooser.setEnabled(false);
		int result = chooser.showDialog(null, res.getString("Select_Path"));
		File file = (result == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;

		if (file != null)
		{
			phyName_TextField.setText(file.getPath());

			if (logName_TextField.getText().trim().length() > 0)
			{
				ok_Button.setEnabled(true);
			}
			else
				ok_Button.setEnabled(false);
		}
	}

	//===========================================================================
	// Method      :    void jbInit() throws Exception
	// Description :    Perform the layout.  Also include the program code for
	//                  the buttons and listeners.
	// Return Value:    none
	//===========================================================================
	void jbInit() throws Exception
	{

		//=============== Read Key Help setting ====================

		try
		{
			// With a help broker, the help key on the root pane opens the topic whose id is read
			// from the help resources; without one, the help button is disabled.
			if (Preferences.mainHB != null)
			{
				Preferences.mainHB.enableHelpKey(
					this.getRootPane(),
					Preferences.helpres.getString("jconfigurationtool.userfiles"),
					null);
			}
			else
			{
				helpButton.setEnabled(false);
			}

		}
		catch (Exception ee)
		{
			// Say what the exception really is
			System.out.println("Error Message is : " + ee.getMessage());
			// An Exception during help setup returns before any component is added, whereas an
			// initializer error is only logged and setup continues.
			return;
		}
		catch (ExceptionInInitializerError er)
		{
			System.err.println("initialization error:");
			er.getException().printStackTrace();
		}

		JLabel 	jLabel2 = new JLabel();
		JPanel 	phyIndexFile_Panel = new JPanel();
		JLabel 	jLabel1 = new JLabel();

		// XYLayout places each child at the absolute position and size given in its XYConstraints
		// below, and pack sizes the dialog from the 390 by 110 preferred size.
		XYLayout lay = new XYLayout(390, 110);
		phyIndexFile_Panel.setLayout(lay);
		phyIndexFile_Panel.setBorder(BorderFactory.createRaisedBevelBorder());
		phyIndexFile_Panel.setMinimumSize(new Dimension(420, 260));
		phyIndexFile_Panel.setPreferredSize(new Dimension(390, 110));

		jLabel1.setText(res.getString("Logical_File_Name"));
		jLabel2.setText(res.getString("Physical_File_Name"));

		ivfBrowseButton.setBorder(BorderFactory.createRaisedBevelBorder());
		ivfBrowseButton.setText("...");
		// The string passed to ReflectionAction matches the handler method's name, so renaming a
		// handler means changing its string as well.
		ivfBrowseButton.addActionListener(new ReflectionAction(this, "ivfBrowseButton_actionPerformed"));

		ok_Button.setMnemonic('O');

		ok_Button.setText(res.getString("Ok"));
		ok_Button.addActionListener(new ReflectionAction(this, "ok_Button_actionPerformed"));

		canecel_Button.setMnemonic('C');
		canecel_Button.setText(res.getString("Cancel"));
		canecel_Button.addActionListener(new ReflectionAction(this, "canecel_Button_actionPerformed"));

		logName_TextField.addKeyListener(
			new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				logName_TextField_keyReleased(e);
			}
		});

		phyName_TextField.addKeyListener(
			new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				phyName_TextField_keyReleased(e);
			}
		});

		helpButton.setText(res.getString("Help"));
		helpButton.setMnemonic('H');

		ok_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
		canecel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		helpButton.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/help.gif"));

		this.getContentPane().add(phyIndexFile_Panel);

		if (Preferences.mainHB == null)
		{
			helpButton.setEnabled(false);
		}
		else
		{
			// CSH.DisplayHelpFromSource shows help for the component that fired the action,
			// through the shared broker.
			helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
		}

		phyIndexFile_Panel.add(jLabel1, new XYConstraints(20, 7, 112, -1));
		phyIndexFile_Panel.add(jLabel2, new XYConstraints(20, 49, 152, -1));
		phyIndexFile_Panel.add(ok_Button, new XYConstraints(290, 12, 80, 20));
		phyIndexFile_Panel.add(canecel_Button, new XYConstraints(290, 35, 80, 20));
		phyIndexFile_Panel.add(phyName_TextField, new XYConstraints(20, 67, 223, 22));
		phyIndexFile_Panel.add(ivfBrowseButton, new XYConstraints(243, 67, 22, 22));
		phyIndexFile_Panel.add(logName_TextField, new XYConstraints(20, 25, 254, 22));
		phyIndexFile_Panel.add(helpButton, new XYConstraints(290, 58, 80, 20));

		// OK starts disabled; the key and browse handlers enable it once both fields are
		// non-blank.
		ok_Button.setEnabled(false);
	}


	/**
	 * Enables OK when both fields are non-blank after trimming, and on Enter submits through the
	 * same path as clicking OK; otherwise OK is disabled.
	 */
	void logName_TextField_keyReleased(KeyEvent e)
	{
		if (phyName_TextField.getText().trim().length() > 0 &&
			logName_TextField.getText().trim().length() > 0)
		{
			ok_Button.setEnabled(true);

			if (e.getKeyCode() == KeyEvent.VK_ENTER &&
				phyName_TextField.getText().length() > 0 &&
				logName_TextField.getText().length() > 0)
			{
				ok_Button_actionPerformed(null);
			}
		}
		else
			ok_Button.setEnabled(false);
	}


	/**
	 * Checks every row, column 0 against the logical name and then column 1 against the physical
	 * path, and stops with an error at the first match. For example, with a row ("LOG1", "/data"),
	 * entering LOG1 with /tmp reports a duplicate logical name, while LOG2 with /data reports a
	 * duplicate physical name. The comparison is exact and case-sensitive.
	 */
	public void ok_Button_actionPerformed(ActionEvent e)
	{
		if (	logName_TextField.getText().length() != 0
		  && phyName_TextField.getText().length() != 0)
		{
			 for (int i = 0; i < parentIVFTableCols.getRowCount(); i++)
			{
				String log = parentIVFTableCols.getValueAt(i, 0).toString();
				String phy = parentIVFTableCols.getValueAt(i, 1).toString();

				if (log.equals(logName_TextField.getText()))
				{
					GuiUt.showErrorDlg(this,res.getString("user_defined_logical_filename"),null);
					return;
				}

				if ( phy.equals(phyName_TextField.getText()))
				{
					GuiUt.showErrorDlg(this,res.getString("user_defined_physical_filename"),null);
					return;
				}
			}

			IVFRowInfo newRow = new IVFRowInfo(logName_TextField.getText(), phyName_TextField.getText());
			parentIVFTableCols.addValue(newRow);
			// A TableModelEvent built from the source alone tells listeners that all rows changed,
			// so the view picks up the appended row; addValue itself sends no notification.
			parentIVFTableCols.fireTableChanged(new TableModelEvent(parentIVFTableCols));
			setVisible(false);
			dispose();
		}
		else
		{
			// When both fields are empty, only the logical-name prompt appears and focus moves to
			// that field.
			if (logName_TextField.getText().length() == 0)
			{
				GuiUt.showInformationDlg(this,res.getString("Please_enter_the_logical_file_name!"));
				logName_TextField.requestFocus();
				return;
			}
			else
			{
				GuiUt.showInformationDlg(this,res.getString("Please_enter_the_physical_file_name!"));
				phyName_TextField.requestFocus();
				return;
			}
		}
	}


	/**
	 * Applies the same enable rule as the logical field, and Enter submits once both fields are
	 * non-blank.
	 */
	void phyName_TextField_keyReleased(KeyEvent e)
	{
		if (phyName_TextField.getText().trim().length() > 0 &&
			logName_TextField.getText().trim().length() > 0)
		{

			ok_Button.setEnabled(true);

			if (e.getKeyCode() == KeyEvent.VK_ENTER &&
				phyName_TextField.getText().length() > 0 )
			{
				ok_Button_actionPerformed(null);
			}
		}
		else
			ok_Button.setEnabled(false);
	}


	public void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);

		// Focusing the logical field once the window is shown puts the cursor in the first field
		// the user must fill.
		if (e.getID() == WindowEvent.WINDOW_OPENED)
		{
			logName_TextField.requestFocus();
		}
	}

	/**
	 * Replaces the dialog title with the given text.
	 */
	public void setObject(String titleString)
	{
		setTitle(titleString);
	}
}
