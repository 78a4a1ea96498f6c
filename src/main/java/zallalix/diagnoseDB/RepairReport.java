/*
 * Shows the text log collected by the repair dialog in a read-only pane, lets the user save it to
 * a file, and ends the wizard. The button bar depends on the dialog's repaired flag, which is read
 * once while the panel is built. If nothing was repaired, the forward button reads Done and closes
 * the dialog. Otherwise it reads Next and opens a FinalPanel, with a Cancel button beside it. All
 * navigation and closing go through the owning RepairTableDialog, and this panel reads that
 * dialog's log, dbname and repaired fields.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class RepairReport extends AbstractWizardPanel
{
	private DBAResourceBundle res =
			new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
	private String title = res.getString("wizard_title7");
	private RepairTableDialog redlg = null;
	private AbstractWizardPanel next1 = null;
	private AbstractWizardPanel previous = null;

	public RepairReport(RepairTableDialog redlg, AbstractWizardPanel previous)
	{
		try
		{
			this.redlg = redlg;
			this.previous = previous;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void back_Button_actionPerformed(ActionEvent e)
	{
		redlg.Next(previous);
	}

	public void cancel_Button_actionPerformed(ActionEvent e)
	{
		redlg.dispose();
	}

	public String getTitle()
	{
		return title;
	}

	void jbInit() throws Exception
	{
		DbaButton back_Button = new DbaButton(res.getString("Previous"), 'P',
						new ReflectionAction(this, "back_Button_actionPerformed"));
		DbaButton cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
						new ReflectionAction(this, "cancel_Button_actionPerformed"));
		DbaButton save_Button = new DbaButton(res.getString("Save"), 'S',
						new ReflectionAction(this, "save_Button_actionPerformed"));
		DbaButton next_Button = new DbaButton();
		SmHelpButton help_Button = new SmHelpButton();
		JTextPane textpanel = new JTextPane();
		JPanel panel1 = new JPanel(new BorderLayout(10, 0));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel panel6 = new JPanel(new BorderLayout());
		WizardTextArea area1 = new WizardTextArea(title,
						res.getString("This_is_the_status"));
		JScrollPane jscroll2 = new JScrollPane(textpanel);

		back_Button.setEnabled(false);
		next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		next_Button.setMnemonic('N');
		back_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"));
		cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));
		save_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/save.gif"));
		jscroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		textpanel.setEditable(false);
		// The log is copied into the pane once, here, so anything appended to redlg.log later only
		// shows in a newly built RepairReport.
		textpanel.setText(redlg.log.toString());
		next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));

		SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_RepairReport", null);

		JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		panel7.add(save_Button, null);
		panel6.add(jscroll2, BorderLayout.CENTER);
		panel6.add(panel7, BorderLayout.SOUTH);
		setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/DiagnoseDB.jpg"));
		setButtonBar(panel4);
		setTextArea(area1);
		setContent(panel6);
		panel4.add(next_Button);
		// When nothing was repaired, a second EmptyPanel fills the slot Cancel would take, so both
		// bars have the same number of entries before the help button.
		panel4.add(new EmptyPanel());
		if(!redlg.repaired)
		{
			panel4.add(new EmptyPanel());
			next_Button.setText(res.getString("Done"));
			next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/done.gif"));
		}
		else
		{
			panel4.add(cancel_Button);
			next_Button.setText(res.getString("Next"));
			next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"));
		}
		panel4.add(help_Button);
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		// This is the same flag jbInit used to label the button. When it is false the button read
		// Done, and it closes the dialog through the cancel handler; the dialog's dispose also
		// switches the repair option off and disconnects.
		if(!redlg.repaired)
		{
			cancel_Button_actionPerformed(e);
			return;
		}
		next1 = new FinalPanel(redlg, this);
		redlg.Next(next1);
	}

	public void save_Button_actionPerformed(ActionEvent e)
	{
		String dbname;
		String dbdir;

		dbname = redlg.dbname;
		// The chooser opens in the database's directory as reported by JdmConfig, or in the
		// working directory when that lookup gives null.
		dbdir = JdmConfig.getDBDir(dbname);

		if (dbdir == null)
		{
			dbdir = System.getProperty("user.dir");
		}

		JFileChooser chooser = new JFileChooser(dbdir);

		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);

		// Any result other than APPROVE_OPTION, such as a cancel or an error, returns without
		// writing anything.
		int state = chooser.showDialog(redlg, res.getString("Save"));

		if (state == JFileChooser.APPROVE_OPTION)
		{
			File f = chooser.getSelectedFile();

			try
			{
				// The chosen file is created or overwritten. getBytes uses the platform default
				// charset, and line ends come from the log itself: CRLF on Windows, LF elsewhere.
				FileOutputStream out = new FileOutputStream(f);

				out.write(redlg.log.toString().getBytes());
				out.close();
			}
			catch (IOException ioe)
			{
				// An I/O failure is printed and also shown in an error dialog; the panel stays
				// open so the user can try another file.
				System.out.println(ioe.getMessage());
				GuiUt.showErrorDlg(redlg, ioe.getMessage(), null);
			}
		}
	}
}
