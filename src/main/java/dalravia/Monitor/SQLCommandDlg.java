/*
 * Modal dialog that shows an SQL command read-only in an editor pane with OK, Cancel and Help
 * buttons. The command text passed to a constructor or setSQLCommandText is placed in the editor;
 * OK copies the editor text back, closes the dialog and then calls the one listener registered
 * with addActionListener. Cancel only closes it, leaving the stored command as it was.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SQLCommandDlg extends JDialog
{
	/**
	 * Built as a field so processWindowEvent can give it focus when the window opens.
	 */
	private DbaButton OK_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("OK"), 'O',
												DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
												new ReflectionAction(this, "OK_Button_actionPerformed"));
	/**
	 * Only one listener is kept; a later addActionListener replaces the earlier one.
	 */
	private ActionListener okListener;
	private JEditorPane editorPanel = new JEditorPane();
	private String sql_command = "";

	public SQLCommandDlg(Frame frame, String sql_command)
	{
		super(frame);

		setModal(true);
		this.sql_command = sql_command; 
		try 
		{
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
	 * Modality comes from the modal argument here, while the other constructor always sets it.
	 */
	public SQLCommandDlg(Frame frame, String title, boolean modal, String sql_command)
	{
		super(frame, title, modal);
		this.sql_command = sql_command; 
		try 
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * The dialog is disposed before the listener runs, so the listener reads the result with
	 * getSQLCommandText. addActionListener must have been called beforehand, since okListener is
	 * invoked without a check.
	 */
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		String temp = new String(editorPanel.getText());
		sql_command = temp;
		setVisible(false);
		dispose();
		okListener.actionPerformed(e);
	}

	public void addActionListener(ActionListener listener)
	{
		okListener = listener;
	}

	public String getSQLCommandText()
	{
		return sql_command;
	}

	private void jbInit() throws Exception
	{
		HelpButton Help_Button = new HelpButton();
		JPanel panel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();

		setTitle(DbFrame.frame.res.getString( "Current_SQL_Command"));
		panel1.setLayout(new BorderLayout());
		editorPanel.setText(sql_command);
		// Because the editor is read-only, the text copied back on OK equals the text last set.
		editorPanel.setEditable(false);
		panel1.setPreferredSize(new Dimension(640, 240));
		DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C',
												DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
												new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "showsqlcommand", null);

		getContentPane().add(panel1);
		panel1.add(jScrollPane1,BorderLayout.CENTER);
		panel1.add(jPanel1,BorderLayout.SOUTH);
		jPanel1.add(OK_Button,null);
		jPanel1.add(Cancel_Button,null);
		jPanel1.add(Help_Button,null);
		jScrollPane1.getViewport().add(editorPanel, null);
	}

	public void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_OPENED)
		{
			OK_Button.requestFocus();
		}
	}

	/**
	 * Updates both the stored command and the shown text, so the two stay equal until OK is
	 * pressed.
	 */
	public void setSQLCommandText(String sql_command)
	{
		this.sql_command = sql_command;
		editorPanel.setText(sql_command);
	}
}
