/*
 * Wizard page that chooses the remote database for a replication schedule and the remote user ID
 * and password. On Windows the remote database can be picked from the local data source names,
 * minus any server already listed in SYSTEM.SYSTRPDEST; the user can instead tick a box and type a
 * name and pick a type. On other platforms only the typed mode is offered. The constructor calls
 * jbInit, which builds the layout and ends with assignRemoteDBInfo, which fills the lists and sets
 * the starting mode. Every handler writes the shared wizard state: parentWizard.isDBMaker, the
 * Express box, and the wizard's Next button.
 */
package wizard.schedule;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DataSource;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharPasswordField;
import zenvedex.winlib;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Panel_schedule2 extends JPanel {
    CharPasswordField Password;
    private Wizard_schedule parentWizard = null;
    private Vector existsSvrs;

    /**
     * These input fields are package-private, so other classes in wizard.schedule can reach them
     * directly.
     */
    JTextField userName_TextField;
    JTextField userRemoteDBNameTextField;
    JComboBox remoteDBNameComboBox;
    JComboBox remoteDBTypeComboBox;
    JComboBox userRemoteDBTypeComboBox;
    JCheckBox userCheckBox;
    JCheckBox expressCheckBox;
    private JLabel remoteDBKindLabel = new JLabel();
    private JLabel userRemoteDBKindLabel = new JLabel();
    private JLabel userRemoteDBNameLabel = new JLabel();
    private JLabel remoteDBNameLabel = new JLabel();
    /**
     * Must be settled before jbInit runs, because the type lists are filled with this string and
     * every type comparison in the handlers checks against it.
     */
    private String DB_BRAND = "DBMaker"; // DBMaker or DBMaster, depending on the locale



    /**
     * All components are created before jbInit, because jbInit and the handlers it wires up use
     * them. If jbInit throws, the trace is printed and the panel is left partly built.
     */
    public Panel_schedule2(Wizard_schedule paraWizard) {
        existsSvrs = new Vector();
        remoteDBNameComboBox = new JComboBox();
        remoteDBTypeComboBox = new JComboBox();
        Password = new CharPasswordField(16, true);
        userName_TextField = new JTextField();
        expressCheckBox = new JCheckBox();
        userRemoteDBTypeComboBox = new JComboBox();
        userRemoteDBNameTextField = new JTextField();
        userCheckBox = new JCheckBox();
        try {
        	parentWizard = paraWizard;
        	// The brand is chosen before jbInit so that the list items and the later comparisons
        	// use the same value.
        	if(!LocaleManager.getIsDBMaker()){
        		DB_BRAND="DBMaster";
        	}

            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the type lists with the brand, Oracle and Microsoft SQL Server. On Windows it also
     * loads the data source list and starts in list mode. Elsewhere it forces manual mode and
     * locks the check box. The handler is called directly because setSelected on a JCheckBox does
     * not fire an ActionEvent, so the enabled states would not otherwise be applied.
     */
    private void assignRemoteDBInfo() {
        if (DbFrame.isWindows()) {
            winlib lib = new winlib();
            Vector v = new Vector();
            lib.getDataSourceNames(v);
            remoteDBTypeComboBox.addItem(DB_BRAND);
            remoteDBTypeComboBox.addItem("Oracle");
            remoteDBTypeComboBox.addItem("Microsoft SQL Server");

            userRemoteDBTypeComboBox.addItem(DB_BRAND);
            userRemoteDBTypeComboBox.addItem("Oracle");
            userRemoteDBTypeComboBox.addItem("Microsoft SQL Server");
            // Filtering runs before the model is built, so data sources already used as
            // destinations are never offered.
            checkScheduleSvrName(v);
            DefaultComboBoxModel aComboModel = new DefaultComboBoxModel(v);
            remoteDBNameComboBox.setModel(aComboModel);
            userCheckBox.setSelected(false);
            userCheckBox_actionPerformed(null);
        } else {
            userRemoteDBTypeComboBox.addItem(DB_BRAND);
            userRemoteDBTypeComboBox.addItem("Oracle");
            userRemoteDBTypeComboBox.addItem("Microsoft SQL Server");
            userCheckBox.setSelected(true);
            userCheckBox_actionPerformed(null);
            // The box is locked because this branch leaves the name and type lists empty, so list
            // mode has nothing to show.
            userCheckBox.setEnabled(false);

        }
    }
    /**
     * Reads every destination server name and removes each case-insensitive, trimmed match from v.
     * For example, with v = [A, b, C] and a row "B", index 1 is dropped, leaving [A, C].
     */
    private void checkScheduleSvrName(Vector v) {
        // drop the DSNs that are already used as replication destinations
        Statement stmt = null;
        ResultSet rs = null;
           try {
	               stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
	               rs = stmt.executeQuery("select SVRNAME from SYSTEM.SYSTRPDEST order by SVRNAME");
	               // Cleared first so that repeated calls do not pile up names.
	               existsSvrs.removeAllElements();
	               while (rs.next()) {
	                   String svrname = rs.getString(1).trim();
	                   existsSvrs.addElement(svrname);
	                   // Scans from the end so that removing an element does not shift the indexes
	                   // still to be visited.
	                   for (int i=v.size()-1;i>=0;i--) {
	                       if (v.elementAt(i).toString().trim().equalsIgnoreCase(svrname)){
	                           v.removeElementAt(i);
	                       }
	                   }
	
	               }
	               rs.close();
	               stmt.close();
           }
           catch (SQLException que) {
               // On failure the error is shown and v keeps whatever filtering was done before the
               // exception.
               GuiUt.showSQLException(parentWizard, null, que);
               DbaObject.close(rs);
               DbaObject.close(stmt);
           }
    }

    /**
     * Places the image at the top left (250x150) with the help text below it. The right-hand panel
     * holds, top to bottom: the manual-entry group, the list group, the user/password group and
     * the Express box. assignRemoteDBInfo runs last because it toggles components created here.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel3 = new JLabel();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel3 = new JPanel();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel2 = new JLabel();
        this.setLayout(new XYLayout(640, 440));
        // The help text is four resource strings joined without separators.
        jTextPane1.setText(
        		 parentWizard.res.getString("Select_the_Remote_Database_Name")
                 + parentWizard.res.getString("You_can_choice_typing_the_remote_database")
                 + parentWizard.res.getString("That_might_get_poor_performance_in_a_WAN_environment")
                 + parentWizard.res.getString("Since_other_DBMSs_does_not_support_this_protocol")
        );
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new VerticalFlowLayout(0, 10, 5, true, false));
        jLabel2.setText(
        		   parentWizard.res.getString("Remote_User_ID"));
        jLabel3.setText(parentWizard.res.getString("Password"));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new VerticalFlowLayout(0, 10, 5, true, false));
        remoteDBNameLabel.setText(parentWizard.res.getString("Remote_Database_Name"));
        remoteDBKindLabel.setText(parentWizard.res.getString("Remote_Database_Type"));
        remoteDBNameComboBox.setPreferredSize(new Dimension(128, 19));
        // The listener is given the handler by its name as a string, so renaming the public
        // handler also means changing this string.
        remoteDBNameComboBox.addActionListener(new ReflectionAction(this, "remoteDBNameComboBox_actionPerformed"));
        remoteDBTypeComboBox.setPreferredSize(new Dimension(128, 19));
        remoteDBTypeComboBox.addActionListener(new ReflectionAction(this, "remoteDBTypeComboBox_actionPerformed"));
        Password.setPreferredSize(new Dimension(94, 19));
        userName_TextField.setPreferredSize(new Dimension(63, 19));
        // Key released is used so the field text already includes the key just typed when Next is
        // re-evaluated.
        userName_TextField.addKeyListener(
            new KeyListener() {
                public void keyReleased(KeyEvent e) {
                    userName_TextField_keyReleased(e);
                }

                public void keyTyped(KeyEvent e) {}

                public void keyPressed(KeyEvent e) {}
            });
        expressCheckBox.setText(parentWizard.res.getString("Express"));
        userRemoteDBKindLabel.setText(parentWizard.res.getString("Remote_Database_Type"));
        userRemoteDBNameLabel.setText(parentWizard.res.getString("Remote_Database_Name"));
        userRemoteDBTypeComboBox.setPreferredSize(new Dimension(128, 19));
        userRemoteDBTypeComboBox.addActionListener(new ReflectionAction(this, "userRemoteDBTypeComboBox_actionPerformed"));
        jPanel4.setLayout(new VerticalFlowLayout(0, 10, 5, true, false));
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        userRemoteDBNameTextField.setPreferredSize(new Dimension(4, 19));
        userRemoteDBNameTextField.addKeyListener(
            new KeyListener() {
                public void keyReleased(KeyEvent e) {
                    userRemoteDBNameTextField_keyReleased(e);
                }

                public void keyTyped(KeyEvent e) {}

                public void keyPressed(KeyEvent e) {}
            });
        userCheckBox.setText(parentWizard.res.getString("Enter_Data_Manualy")); 
        userCheckBox.addActionListener(new ReflectionAction(this, "userCheckBox_actionPerformed"));
        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(expressCheckBox, new XYConstraints(15, 403, -1, -1));
        jPanel1.add(jPanel2, new XYConstraints(13, 292, 362, 110));
        jPanel2.add(jLabel2, null);
        jPanel2.add(userName_TextField, null);
        jPanel2.add(jLabel3, null);
        jPanel2.add(Password, null);
        jPanel1.add(jPanel3, new XYConstraints(13, 173, 362, 110));
        jPanel3.add(remoteDBNameLabel, null);
        jPanel3.add(remoteDBNameComboBox, null);
        jPanel3.add(remoteDBKindLabel, null);
        jPanel3.add(remoteDBTypeComboBox, null);
        jPanel1.add(jPanel4, new XYConstraints(13, 53, 362, 110));
        jPanel4.add(userRemoteDBNameLabel, null);
        jPanel4.add(userRemoteDBNameTextField, null);
        jPanel4.add(userRemoteDBKindLabel, null);
        jPanel4.add(userRemoteDBTypeComboBox, null);
        jPanel1.add(userCheckBox, new XYConstraints(15, 21, -1, -1));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        // Next starts disabled unless the user name already holds text.
        if (userName_TextField.getText().equalsIgnoreCase("")) {
            parentWizard.Next_Button.setEnabled(false);
        } else {
            parentWizard.Next_Button.setEnabled(true);
        }
        ImageIcon imgIcon = DBAImageResource.getResource(
                this.getClass(),  "/jdbaimages/schedulewizard-2.gif");
        jLabel1.setIcon(imgIcon);
        assignRemoteDBInfo();
    }
    /**
     * Sets the database type from the description of the selected data source.
     */
    public void remoteDBNameComboBox_actionPerformed(ActionEvent e) {
        // Finds the chosen item by trimmed, case-insensitive name and casts it to DataSource. It
        // then derives the database type from that item's description and updates isDBMaker and
        // the Express box.
        int item_position = searchInDSN(remoteDBNameComboBox.getSelectedItem().toString().trim());
        if (item_position >= 0) {
            DataSource ds =
                (DataSource) remoteDBNameComboBox.getItemAt(item_position);
            String desc = ds.getDescription();
            // idx is the length of DB_BRAND (7 for "DBMaker", 8 for "DBMaster"), so the test below
            // asks whether the description starts with the brand, case-sensitively.
            int idx=7;
            if (!LocaleManager.getIsDBMaker()) {
            	idx=8;
            }
            // The checks run in order: brand prefix, "Oracle" anywhere, then the "SQL Server"
            // prefix. Anything else falls back to the brand. For example, a description "SQL
            // Server Native" selects Microsoft SQL Server, while "Text driver" selects the brand.
            if (desc.regionMatches(0, DB_BRAND, 0, idx)) {
                remoteDBTypeComboBox.setSelectedItem(DB_BRAND);
                parentWizard.isDBMaker=true;
                expressCheckBox.setEnabled(true);
            } else
                if (desc.indexOf("Oracle")>=0) { 
                    remoteDBTypeComboBox.setSelectedItem("Oracle");
                    parentWizard.isDBMaker=false;
                    expressCheckBox.setEnabled(false);
                } else
                    if (desc.regionMatches(0, "SQL Server", 0, 10)) {
                        remoteDBTypeComboBox.setSelectedItem("Microsoft SQL Server");
                        parentWizard.isDBMaker=false;
                        expressCheckBox.setEnabled(false);
                    } else {
                        remoteDBTypeComboBox.setSelectedItem(DB_BRAND);
                        parentWizard.isDBMaker=true;
                        expressCheckBox.setEnabled(true);
                    }
        }
    }
    /**
     * Choosing the brand allows Express. Any other type disallows it and also unticks it, so an
     * Express choice never stays with a different type.
     */
    public void remoteDBTypeComboBox_actionPerformed(ActionEvent e) {
        String s = remoteDBTypeComboBox.getSelectedItem().toString().trim();
        if (s.equalsIgnoreCase(DB_BRAND)) {
            parentWizard.isDBMaker = true;
            expressCheckBox.setEnabled(true);
        } else {
        	parentWizard.isDBMaker = false;
            expressCheckBox.setEnabled(false);
            expressCheckBox.setSelected(false);
        }
    }
    /**
     * Returns the index of the first item equal to inStr, ignoring case and surrounding spaces, or
     * -1 when there is no match. For example, with items [A, B, C] and inStr "c", the result is 2.
     */
    private int searchInDSN(String inStr) {
        int item_position = -1;
        int itemCount = remoteDBNameComboBox.getItemCount();
        for (int i1 = 0; i1 < itemCount; i1++) {
            if (inStr.equalsIgnoreCase(remoteDBNameComboBox.getItemAt(i1).toString().trim())) {
                item_position = i1;
                break;
            } else {
                item_position = -1;
            }
        }
        return item_position;
    }
    /**
     * Switches which group is active: manual entry or the data source list. isDBMaker and the
     * Express box are set from the active group's type list. In manual mode Next is only turned
     * off here; it is turned back on by the key handlers once both fields are filled. In list mode
     * Next follows the user name alone.
     */
    public void userCheckBox_actionPerformed(ActionEvent e) {
        if (userCheckBox.isSelected()) {
            userRemoteDBNameLabel.setEnabled(true);
            userRemoteDBNameTextField.setEnabled(true);
            userRemoteDBKindLabel.setEnabled(true);
            userRemoteDBTypeComboBox.setEnabled(true);
            remoteDBNameLabel.setEnabled(false);
            remoteDBNameComboBox.setEnabled(false);
            remoteDBKindLabel.setEnabled(false);
            remoteDBTypeComboBox.setEnabled(false);


            // The active type list must already hold items, or getSelectedItem returns null here.
            // assignRemoteDBInfo fills the lists before calling this handler.
            if (this.userRemoteDBTypeComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(DB_BRAND)) {
            	parentWizard.isDBMaker = true;
            	expressCheckBox.setEnabled(true);
            }else {
            	parentWizard.isDBMaker = false;
            	expressCheckBox.setEnabled(false);
            }




            if (userRemoteDBNameTextField.getText().length() == 0
                || userName_TextField.getText().length() == 0) {
                parentWizard.Next_Button.setEnabled(false);
            }
        } else {
            userRemoteDBNameLabel.setEnabled(false);
            userRemoteDBNameTextField.setEnabled(false);
            userRemoteDBKindLabel.setEnabled(false);
            userRemoteDBTypeComboBox.setEnabled(false);
            remoteDBNameLabel.setEnabled(true);
            remoteDBNameComboBox.setEnabled(true);
            remoteDBKindLabel.setEnabled(true);
            remoteDBTypeComboBox.setEnabled(true);


            // On platforms other than Windows, remoteDBTypeComboBox stays empty, but the locked
            // check box keeps this branch from being reached.
            if (this.remoteDBTypeComboBox.getSelectedItem().toString().trim().equalsIgnoreCase(DB_BRAND)) {
            	parentWizard.isDBMaker = true;
            	expressCheckBox.setEnabled(true);
            }else {
            	parentWizard.isDBMaker = false;
            	expressCheckBox.setEnabled(false);
            }






            if (this.userName_TextField.getText().length() == 0) {
                parentWizard.Next_Button.setEnabled(false);
            } else {
                parentWizard.Next_Button.setEnabled(true);
            }
        }
    }
    /**
     * Keeps Next enabled only when the fields the current mode needs are filled. Enter triggers
     * Next directly, and only when those fields are non-empty.
     */
    void userName_TextField_keyReleased(KeyEvent e) {
        // List mode needs only the user name. Manual mode, below, needs both the user name and the
        // remote name.
        if (!userCheckBox.isSelected()) { //Remote Database Name List
            if (userName_TextField.getText().equalsIgnoreCase("")) {
                parentWizard.Next_Button.setEnabled(false);
            } else {
                parentWizard.Next_Button.setEnabled(true);
            }
            // In list mode, Enter triggers Next only when the user name is non-empty.
            if (e.getKeyCode() == KeyEvent.VK_ENTER
                && !userName_TextField.getText().equalsIgnoreCase("")) {
                parentWizard.Next_Button_actionPerformed(null);
            }
        } else {
            if (userName_TextField.getText().equalsIgnoreCase("")
                || userRemoteDBNameTextField.getText().equalsIgnoreCase("")) {
                parentWizard.Next_Button.setEnabled(false);
            } else {

                parentWizard.Next_Button.setEnabled(true);
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER
                && !userRemoteDBNameTextField.getText().equalsIgnoreCase("")
                && !userName_TextField.getText().equalsIgnoreCase("")) {

                parentWizard.Next_Button_actionPerformed(null);
            }
        }
    }
    /**
     * This field is enabled only in manual mode, so both fields are always required here. Enter
     * with both filled runs the wizard's Next handler with a null event.
     */
    void userRemoteDBNameTextField_keyReleased(KeyEvent e) {
        if (userName_TextField.getText().equalsIgnoreCase("")
            || userRemoteDBNameTextField.getText().equalsIgnoreCase("")) {
            parentWizard.Next_Button.setEnabled(false);
        } else {

            parentWizard.Next_Button.setEnabled(true);
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER
            && !userRemoteDBNameTextField.getText().equalsIgnoreCase("")
            && !userName_TextField.getText().equalsIgnoreCase("")) {

            parentWizard.Next_Button_actionPerformed(null);
        }
    }
    /**
     * Mirrors remoteDBTypeComboBox_actionPerformed for the manual-entry type list: only the brand
     * allows Express, and any other type unticks it.
     */
    public void userRemoteDBTypeComboBox_actionPerformed(ActionEvent e) {
        String s = userRemoteDBTypeComboBox.getSelectedItem().toString().trim();
        if (s.equalsIgnoreCase(DB_BRAND)) {
        	parentWizard.isDBMaker = true;
            expressCheckBox.setEnabled(true);
        } else {
        	parentWizard.isDBMaker = false;
            expressCheckBox.setEnabled(false);
            expressCheckBox.setSelected(false);
        }
    }
}
