/*
 * Modal dialog that shuts down a database after logging in to it as a user with DBA rights.
 * Selecting a name from dmconfig.ini prompts for user and password with UserPasswordDlg and opens
 * a DatabaseConnection. That connection is held in the connection field and enables Stop only when
 * it reports success. Stop disconnects with the JVM system property DM_DISCONNECT_MODE set to
 * TERMINATE_DB, then sets it back to DISCONNECT_DB. Cancel, closing the window and each new
 * selection drop the held connection first, so the field holds at most one open connection.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StopDatabaseDlg extends JDialog{

	/**
	 * Null whenever no successful login is held; Stop_Button_actionPerformed and this_keyReleased
	 * both test it before acting.
	 */
	private DatabaseConnection connection     =null;
	private SteppedComboBox Database_Name     = new SteppedComboBox();
	/**
	 * Set to the chosen name before the login prompt, so it keeps that name even if the login then
	 * fails.
	 */
	private String dbname                     = "";
	private DbaButton Stop_Button             = new DbaButton(SmFrame.frame.res.getString("Stop"),'S',
		new ReflectionAction(this,"Stop_Button_actionPerformed"));

	public StopDatabaseDlg(Frame frame) {
		super(frame);

		setModal(true);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public StopDatabaseDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			this.setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Disconnects any held connection before disposing, so leaving the dialog this way does not
	 * keep the login open.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		if(connection != null) {
			connection.disconnect();
			connection = null;
		}
		setVisible(false);
		this.dispose();
	}

	/**
	 * Closing the window goes through Cancel, so the open connection is disconnected there too.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) Cancel_Button_actionPerformed(null);
		super.processWindowEvent(e);
	}

	/**
	 * Runs on each committed selection; Stop is disabled and the old connection dropped before
	 * anything else, so a failed or cancelled login leaves Stop disabled.
	 */
	public void Database_Name_actionPerformed(ActionEvent e) {
		this.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
		Stop_Button.setEnabled(false);
		if(connection != null) {
			connection.disconnect();
			connection = null;
		}
		String name = (String)Database_Name.getSelectedItem();
		if(name.equals("  ")){
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}
		dbname = name;
		UserPasswordDlg dlg = null;
		if(SmFrame.isWindows())
			dlg = new UserPasswordDlg(this,name,"StopDatabaseDlgHelpIDInformation");
		else
			dlg = new UserPasswordDlg(this,"",true,name,"StopDatabaseDlgHelpIDInformation");

		GuiUt.setCenterLocation(this,dlg);
		dlg.show();
		// A false result from the login dialog leaves connection null and Stop disabled.
		if(dlg.getResult()){
			connection = new DatabaseConnection(name,dlg.getUserName(),dlg.getPassword(),this);
			// A connection whose result flag is false is discarded, so Stop stays disabled and the
			// user must pick the name again to retry.
			if(connection != null && connection.result) {
				Stop_Button.setEnabled(true);
				Database_Name.hidePopup();
			}
			else {
				connection = null;
				this.setCursor(Cursor.getDefaultCursor());
				return;
			}
		}
		this.setCursor(Cursor.getDefaultCursor());
	}

	public void Stop_Button_actionPerformed(ActionEvent e) {

		if(connection == null) {
			System.out.println(SmFrame.frame.res.getString("can_t_connect_to_database"));
			return;
		}

		// Only a connection flagged isDBA may terminate the database; any other user gets an error
		// and keeps the connection.
		if(connection.isDBA != true){
			String msg= SmFrame.frame.res.getString("User_no_privilege_to_shutdown_db");
			GuiUt.showErrorDlg(this,msg,null);
			return;
		}

		// The property is process-wide; it is set only around this disconnect call and restored to
		// DISCONNECT_DB on both branches, so other disconnects in the same JVM see the normal
		// value.
		System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
		System.setProperty("DM_DISCONNECT_MODE","TERMINATE_DB");
		boolean b=connection.disconnect();
		if(b){
			connection=null;
			System.setProperty("DM_DISCONNECT_MODE","DISCONNECT_DB");
			GuiUt.showInformationDlg(this,SmFrame.frame.res.getString("Stop_Database_Successfully"));
			setVisible(false);
			this.dispose();
		}else{
			System.setProperty("DM_DISCONNECT_MODE","DISCONNECT_DB");
			connection.disconnect();
			connection=null;
			Stop_Button.setEnabled(false);
		}
	}

	void jbInit() throws Exception {
		// jvm_version is parsed as a float, so "1.4" gives 1.4 and takes the first branch; a value
		// that is not a plain number, such as one with two dots, makes parseFloat throw, which
		// ends jbInit and is printed by the constructor.
		float fvm=Float.parseFloat(SmFrame.frame.jvm_version);
        if( fvm > 1.3) {
            // With this client property, moving through the list with arrow keys does not fire an
            // action for each item passed, so the login prompt appears only for a committed
            // choice.
            Database_Name.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        }else {
            Database_Name.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        }
		JPanel jPanel2 = new JPanel();
		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),'C',
			new ReflectionAction(this,"Cancel_Button_actionPerformed"));
		

		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));
		Stop_Button.setIcon(DBAImageResource.getResource(this.getClass(),
				"/svrmgrimages/offline_full_backup.gif"));
		SmHelpButton help_Button = new SmHelpButton();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel3 = new JLabel();

		JLabel jLabel4 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JLabel jLabel6 = new JLabel();
		
		SmFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,"StopDatabaseDlgHelpIDInformation",null);
		
		this.setTitle(SmFrame.frame.res.getString("Shutdown_database"));
		panel1.setLayout(new VerticalFlowLayout());
		jPanel1.setLayout(new XYLayout());

		jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
		Database_Name.setPreferredSize(new Dimension(128, 20));
		Database_Name.setMaximumRowCount(6);
		Database_Name.addActionListener(new ReflectionAction(this,"Database_Name_actionPerformed"));

		jPanel2.setLayout(new BorderLayout());
		jLabel2.setIcon(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/stopdb.gif"));
		jPanel3.setBorder(BorderFactory.createEmptyBorder(10,40,10,10));
		jPanel3.setLayout(new GridLayout(4,1));

		jLabel4.setText(SmFrame.frame.res.getString("stopdb_desc3"));
		jLabel5.setText(SmFrame.frame.res.getString("stopdb_desc1"));
		jLabel6.setText(SmFrame.frame.res.getString("stopdb_desc2"));

		jPanel1.setPreferredSize(new Dimension(490, 63));
		this.getContentPane().add(panel1);
		// Combo box, the button column and the label sit at fixed XY positions inside a panel of
		// preferred size 490 by 63.
		jPanel1.add( Database_Name, new XYConstraints(110, 14, 267, -1));
		jPanel1.add( Stop_Button, new XYConstraints(388, 0, 80, -1));
		jPanel1.add( Cancel_Button, new XYConstraints(388, 21, 80, -1));
		jPanel1.add( help_Button, new XYConstraints(388, 42, 80, -1));
		jPanel1.add( jLabel1, new XYConstraints(0, 14, 100, 20 ));
		panel1.add(jPanel1, null);
		panel1.add(jPanel2, null);

		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jLabel6, null);
		jPanel3.add(jLabel5, null);
		jPanel3.add(jLabel4, null);
		jPanel3.add(jLabel3, null);

		JdmConfig config = new JdmConfig();
		String filename = config.filePath("dmconfig.ini");
		Vector dbnames = JdmConfig.getDatabaseNames(filename,true,true);
		// The "  " entry becomes the initial selection, matching the disabled Stop button.
		dbnames.insertElementAt(new String("  "),0);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel);
		Stop_Button.setEnabled(false);
	}

	/**
	 * Reacts to any released key, not only Enter, once Stop is enabled and a successful connection
	 * is held.
	 */
	void this_keyReleased(KeyEvent e) {
		if((Stop_Button.isEnabled()) && connection!=null && connection.result)
			Stop_Button_actionPerformed(null);
	}
}
