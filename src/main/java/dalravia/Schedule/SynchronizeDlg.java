/*
 * A modal dialog that runs SYNCHRONIZE REPLICATION toward one destination name over the shared
 * DbFrame connection. The user picks Wait or No Wait. OK builds the statement text, executes it,
 * shows a message matching the chosen mode and closes the dialog. On an SQLException the error is
 * shown and the dialog stays open. Both constructors store the name, build the layout in jbInit
 * and pack the dialog.
 */
package dalravia.Schedule;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SynchronizeDlg extends JDialog {

    private JRadioButton Wait = new JRadioButton();
    private JRadioButton No_Wait = new JRadioButton();

    /**
     * Destination name from the constructor, appended to the statement without quoting.
     */
    private String dbname = null;

    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ScheduleRes",  LocaleManager.getLocale());

    public SynchronizeDlg(Frame frame, String dbname) {
	super(frame);
	// Forced modal here; the other constructor takes modality from the caller.
	setModal(true);
	this.dbname = dbname;
	try {
	    jbInit();
	    pack();
	    setResizable(false);
	}
	catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    public SynchronizeDlg(Frame frame, String title, boolean modal, String dbname) {
	super(frame, title, modal);
	this.dbname = dbname;
	try {
	    jbInit();
	    pack();
	    setResizable(false);
	}
	catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    public void Cancel_Button_actionPerformed(ActionEvent e) {
	// Hides and then disposes; OK calls this with null to close after success.
	setVisible(false);
	dispose();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
	Statement stmt    = null;
	try {
	    stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

	    // For example, dbname DB1 with Wait selected gives "SYNCHRONIZE REPLICATION TO DB1 WAIT",
	    // and with No Wait it ends in " NO WAIT".
	    String query = new StringBuffer().append("SYNCHRONIZE REPLICATION ").append("TO ").append(dbname).toString();

	    if(Wait.isSelected()) {
		query = new StringBuffer().append(query).append(" WAIT").toString();
	    }
	    else {
		query = new StringBuffer().append(query).append(" NO WAIT").toString();
	    }

	    stmt.execute(query);

	    stmt.close();
	    // The message is chosen by reading the same radio button again, so it matches the suffix
	    // that was sent.
	    if(Wait.isSelected()) {
		GuiUt.showInformationDlg(this, res.getString("Replication_has_been_synchronized"));
	    }
	    else {
		GuiUt.showInformationDlg(this, res.getString("Replication_has_been_started"));
	    }
	    Cancel_Button_actionPerformed(null);
	}
	catch(SQLException sqle) {
	    // The statement is closed on failure too; the dialog is not disposed, so the user can
	    // retry.
	    DbaObject.close(stmt);
	    GuiUt.showSQLException(DbFrame.frame, null, sqle);
	}
    }

    /**
     * Field initializers run in textual order, so res, declared above, already exists when this
     * calls res.getString, and the button exists before jbInit adds it.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O', 
	    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
	    new ReflectionAction(this, "OK_Button_actionPerformed"));

    void jbInit() throws Exception {
	HelpButton Help_Button = new HelpButton();

	JPanel panel1 = new JPanel(new BorderLayout());
	JPanel jPanel1 = new JPanel(new GridLayout(1,2));
	JPanel jPanel2 = new JPanel();

	// Wait is the default mode.
	Wait.setSelected(true);

	Wait.setText(res.getString("Wait"));
	No_Wait.setText(res.getString("No_Wait"));

	jPanel1.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Synchronize_replication")),BorderFactory.createEmptyBorder(5,5,5,5)));

	jPanel1.setPreferredSize(new Dimension(300,60));
	DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C', 
		                DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
		                new ReflectionAction(this, "Cancel_Button_actionPerformed"));

	DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button, "schedule.info.synchronous", 
				       null);

	panel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	getContentPane().add(panel1);
	panel1.add(jPanel1,    BorderLayout.CENTER);
	// Added before Wait, so No Wait takes the left cell of the one-row, two-column grid.
	jPanel1.add(No_Wait);
	jPanel1.add(Wait);

	panel1.add(jPanel2,     BorderLayout.SOUTH);

	jPanel2.add(OK_Button, null);
	jPanel2.add(Cancel_Button, null);
	jPanel2.add(Help_Button, null);
	
	// The group makes the two choices mutually exclusive, so exactly one suffix is appended.
	ButtonGroup bg = new ButtonGroup();
	bg.add(Wait);
	bg.add(No_Wait);
    }

    public void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// Gives OK the keyboard focus once the window has opened.
	if(e.getID() == WindowEvent.WINDOW_OPENED)
	    OK_Button.requestFocus();
    }
}
