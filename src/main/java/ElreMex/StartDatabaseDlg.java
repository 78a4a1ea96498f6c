/*
 * Modal dialog that starts a local database chosen from the names listed in dmconfig.ini. jbInit
 * builds the layout and fills the combo box with a blank "  " entry followed by the configured
 * names. It leaves Start and Setup disabled until Database_Name_actionPerformed sees a real name
 * selected. Start launches the server, through winlib on Windows or by running dmserver elsewhere,
 * reports the outcome and closes the dialog on success. Setup opens MainDlg for the selected name.
 * All dialog text comes from SmFrame.frame.res, so SmFrame.frame must already be set when this
 * dialog is built, since even the field initializers read it.
 */
package ElreMex;

import NorviRix.MainDlg;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StartDatabaseDlg extends JDialog{

	/**
	 * The model always holds the two-space placeholder at index 0, which the handlers treat as no
	 * selection.
	 */
	private JComboBox Database_Name = new JComboBox();
	/**
	 * Each ReflectionAction names its handler method by string, so that string has to stay in step
	 * with the public method it refers to.
	 */
	private DbaButton Setup_Button = new DbaButton(SmFrame.frame.res.getString("Setup"),'S',
		new ReflectionAction(this,"Setup_Button_actionPerformed"));
	private DbaButton Start_Button = new DbaButton(SmFrame.frame.res.getString("Start"),'T',
		new ReflectionAction(this,"Start_Button_actionPerformed"));

	/**
	 * If jbInit throws, the stack trace is printed and pack and setResizable are skipped, leaving
	 * a partly built dialog.
	 */
	public StartDatabaseDlg(Frame frame) {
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

	/**
	 * Same as the other constructor, except that modality comes from the caller instead of being
	 * forced on.
	 */
	public StartDatabaseDlg(Frame frame, String title, boolean modal) {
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
	 * Also called with a null event after a successful start, which is how the dialog closes
	 * itself.
	 */
	public void Close_Button_actionPerformed(ActionEvent e) {
		 setVisible(false);
		 this.dispose();
	}

	/**
	 * Keeps Start and Setup disabled while the placeholder is selected, so neither button can act
	 * on it.
	 */
	public void Database_Name_actionPerformed(ActionEvent e) {
		String name = (String)Database_Name.getSelectedItem();
		if( name.equals("  ")){
			Start_Button.setEnabled(false);
			Setup_Button.setEnabled(false);
	   }else{
	   	Start_Button.setEnabled(true);
	   	Setup_Button.setEnabled(true);
	   }
	}

	public void Setup_Button_actionPerformed(ActionEvent e) {
	    String name = (String)Database_Name.getSelectedItem();
		// The placeholder has length 2 and passes this check; it is kept out only because the
		// button is disabled while it is selected.
		if(name==null || name.length()==0)
		   return;
        short language = LocaleManager.getLanguageChoice();
        MainDlg dlg = new MainDlg(SmFrame.frame,
                                  SmFrame.frame.res.getString("Start_Database_Advance_Setting"),
						          true,
						          language,
						          name,
						          "start");
		dlg.setSize(620,530);
		GuiUt.setCenterLocation(SmFrame.frame,dlg);
		dlg.show();
  }

	/**
	 * Returns only after the start attempt finishes on either branch, so the dialog does not react
	 * to input in the meantime.
	 */
	public void Start_Button_actionPerformed(ActionEvent e) {
		String dbname = (String)Database_Name.getSelectedItem();
		if(SmFrame.isWindows() )     //Windows
		{
			// The wait cursor covers only the blocking winlib call and is reset before any message
			// box opens.
			setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
			winlib lib = new winlib( );
			String result = lib.StartDatabase(dbname,"","",SmFrame.frame.res);
			setCursor(Cursor.getDefaultCursor());
			// A null or empty result means success; any other text is treated as an error message.
			if(result != null && result.length() > 0 ) {
                // Messages that already contain '[' are shown unchanged, others get a brand
                // prefix: "no such database" becomes "[DBMaster] no such database" when
                // LocaleManager.getIsDBMaker() is false, "[DBMaker] no such database" otherwise.
                int location = result.indexOf('[');
                if(location >= 0){
				    GuiUt.showErrorDlg(this,result,null);
                }else {
                    String dbbrand = "DBMaker";
                    if (!LocaleManager.getIsDBMaker()) {
                        dbbrand = "DBMaster";
                    }
                    GuiUt.showErrorDlg(this,"[" + dbbrand + "] " + result,null);
                }
            } else{
				GuiUt.showInformationDlg(this,SmFrame.frame.res.getString("Start_Database_Successful"));
				Close_Button_actionPerformed(null);
			}
		}
		else          //UNIX
		{
			// ----------------------------------------------------
			// run "dmserver" and wait for its exit code
			// ----------------------------------------------------
			String cmdline = "dmserver";
			// The name is appended after one space and the whole line is passed to Runtime.exec,
			// which splits it on whitespace into program and arguments.
			cmdline = cmdline + " " + dbname;
			System.out.println(cmdline);
			try
			{
				Process p = Runtime.getRuntime().exec(cmdline);
				// Blocks until dmserver exits; only exit code 0 counts as success, and any other
				// code is printed to the console and reported with a generic error.
				int rc = p.waitFor();
				if( rc == 0 ) {
					GuiUt.showInformationDlg(this,SmFrame.frame.res.getString("Start_Database_Successful"));
					Close_Button_actionPerformed(null);
				} else {
					System.out.println("rc = " + rc);
					GuiUt.showErrorDlg(SmFrame.frame,
										SmFrame.frame.res.getString("Error_start_dmserver"),
										null);
				}
			}
			catch (IOException ex)
			{
				// An IOException from exec, such as dmserver not being found, is shown with its
				// message as the detail text.
				GuiUt.showErrorDlg(SmFrame.frame,
									SmFrame.frame.res.getString("Error_start_dmserver"),
									ex.getMessage());
			}
			catch (InterruptedException iex) {
				GuiUt.showErrorDlg(SmFrame.frame,
									SmFrame.frame.res.getString("Error_start_dmserver"),
									iex.getMessage());
			}
		} 
	}

	void jbInit() throws Exception {
		SmHelpButton help_Button = new SmHelpButton();
		// Vertical stack: the top panel holds the label, the combo box and a four-row button
		// column at fixed XY positions; the panel below holds the icon on the west and the
		// description lines in the center.
		JPanel panel1 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 10, 10, true, false));
		JPanel jPanel1 = new JPanel(new XYLayout());
		JPanel jPanel2 = new JPanel(new GridLayout(1,1,0,5));
		JLabel jLabel1 = new JLabel();
		JPanel jPanel3 = new JPanel(new GridLayout(1,1,0,5));
		JPanel jPanel5 =new JPanel(new BorderLayout());
		JLabel jLabel4 = new JLabel();
		JPanel jPanel6 = new JPanel(new GridLayout(3,1));
		DbaButton Close_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),'C',
			new ReflectionAction(this,"Close_Button_actionPerformed"));
		Start_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/database.gif"));
		Close_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/dbautimages/cancel.gif"));
		Setup_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/start_modify.gif"));
		JLabel jLabel5 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JLabel jLabel7 = new JLabel();
		JPanel jPanel4 = new JPanel(new GridLayout(4,1,0,1));

		// Binds the help button and this dialog's help ID to its root pane through the main frame.
		SmFrame.frame.enableDialogHelp(this.getRootPane(),help_Button,"StartDatabaseDlgHelpIDInformation",null);

		this.setTitle(SmFrame.frame.res.getString("Start_Database"));
		this.addKeyListener(new StartDatabaseDlg_this_keyAdapter(this));
		Database_Name.addActionListener(new ReflectionAction(this,"Database_Name_actionPerformed"));

		jLabel4.setIcon(DBAImageResource.getResource(this.getClass(),"/svrmgrimages/startdb.gif"));
		jLabel7.setText(SmFrame.frame.res.getString("startdb_desc1"));
		jLabel5.setText(SmFrame.frame.res.getString("startdb_desc2"));
		jLabel6.setText(SmFrame.frame.res.getString("startdb_desc3"));
		jPanel6.setBorder(BorderFactory.createEmptyBorder(10,40,10,10));
		Database_Name.setMaximumRowCount(6);
		this.getContentPane().add(panel1);
		jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
		Database_Name.setPreferredSize(new Dimension(128, 20));
		jPanel1.add(jPanel2,new XYConstraints(0, 0, -1, 20));
		jPanel2.add(jLabel1, null);
		jPanel1.add(jPanel3, new XYConstraints(104, 0, 296, -1));
		jPanel3.add(Database_Name, null);
		jPanel1.add(jPanel4, new XYConstraints(410, 0, -1, -1));
		jPanel4.add(Start_Button, null);
		jPanel4.add(Close_Button, null);
		jPanel4.add(Setup_Button, null);
		jPanel4.add(help_Button, null);

		panel1.add(jPanel1, null);
		panel1.add(jPanel5, null);
		jPanel5.add(jLabel4,"West");
		jPanel5.add(jPanel6,"Center");
		jPanel6.add(jLabel7,null);
		jPanel6.add(jLabel5,null);

		// Inserting "  " first makes it the initial selection, because DefaultComboBoxModel
		// selects the first element of a non-empty vector; both buttons are therefore disabled to
		// match.
		JdmConfig config = new JdmConfig();
		String filename = config.filePath("dmconfig.ini");
		Vector dbnames = JdmConfig.getDatabaseNames(filename,true,true);
		dbnames.insertElementAt(new String("  "),0);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		Database_Name.setModel(comboModel);
		Start_Button.setEnabled(false);
		Setup_Button.setEnabled(false);
	}

	/**
	 * Enter starts the selected database only when the selection is not blank; the placeholder
	 * trims to an empty string, so Enter does nothing while it is selected.
	 */
	void this_keyReleased(KeyEvent e) {
		String db_name=Database_Name.getSelectedItem().toString();
		if((db_name.trim()).length()!=0)
		  if(e.getKeyCode()==KeyEvent.VK_ENTER)
		     Start_Button_actionPerformed(null);
	}
}
