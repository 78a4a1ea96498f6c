/*
 * Builds the first page of the destination dialog, where the user picks a database session or a
 * database link. The combo box holds a blank placeholder, then the session names from
 * dmconfig.ini, then one DblinkObject per row of SYSDBLINK. Its action handler enables the
 * dialog's Next button only when the placeholder is not selected. jbInit fills the combo and then
 * calls the handler once, so Next starts out disabled. The optional owner and table name are only
 * stored by the constructor.
 */
package wizard.sync;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_syncdest1 extends JPanel {
    
    JComboBox databaseSessionLinkName_ComboBox = new JComboBox();
    private Wizard_syncdest parentWizard = null;
    /**
     * Empty unless given through the three-argument constructor.
     */
    private String table_name = "";
    private String table_owner = "";
    
    public Panel_syncdest1(Wizard_syncdest paraWizard) {
        this(paraWizard, "", "");
    }

    public Panel_syncdest1(Wizard_syncdest paraWizard, String table_owner, String table_name) {
        try {
            parentWizard = paraWizard;
            this.table_owner = table_owner;
            this.table_name = table_name;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void assignSessionLink() {
        Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        // The blank entry at index 0 stands for no choice; the action handler tests for that
        // index.
        names.insertElementAt("  ", 0);

        Statement stmt = null;
        ResultSet rs = null;
        try {
            DbFrame frame = DbFrame.frame;
            // Uses the main frame's shared connection; only the statement and result set are
            // closed here, never the connection.
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

            rs = stmt.executeQuery("SELECT OWNER, DB_LINK, USER_NAME FROM SYSDBLINK ORDER BY OWNER");

            while (rs.next()) {
                // Each link row becomes a DblinkObject built from owner, link name and user name,
                // placed after the session names, so the combo mixes String and DblinkObject
                // entries.
                names.addElement( new DblinkObject(rs.getString(1), rs.getString(2), rs.getString(3)) );
            }

            rs.close();
            stmt.close();
        }
        catch (SQLException qdblinke) {
            GuiUt.showSQLException(parentWizard, null, qdblinke);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }

        DefaultComboBoxModel aComboBoxModel = new DefaultComboBoxModel(names);
        databaseSessionLinkName_ComboBox.setModel(aComboBoxModel);
    }

    /**
     * Bound by name through ReflectionAction, and also called directly with a null event from
     * jbInit.
     */
    public void databaseSessionLinkName_ComboBox_actionPerformed(ActionEvent e) {

        // Only index 0 disables Next; any other index, including -1, enables it.
        if( databaseSessionLinkName_ComboBox.getSelectedIndex() == 0 )
            parentWizard.Next_Button.setEnabled(false);
        else
            parentWizard.Next_Button.setEnabled(true);
    }

    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel(new XYLayout());
        // The vertical flow stacks the label above the combo from the top, stretching each to the
        // panel's width with 15-pixel side gaps.
        JPanel jPanel2 = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 15, 5, true, false));

        jTextPane1.setText(new String(parentWizard.res.getString("Select_the_Destination_Database_You_can_select_the_destination_session")));
        jScrollPane1.setBorder(null);
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        databaseSessionLinkName_ComboBox.setPreferredSize(new Dimension(128, 19));

        setLayout(new XYLayout(640, 440));
        add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/syncwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jPanel2, new XYConstraints(13, 364, 362, 61));
        jPanel2.add(new JLabel(parentWizard.res.getString("Database_Session_Link_Name")), null);
        jPanel2.add(databaseSessionLinkName_ComboBox, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        // Registered before the combo is filled, so model and selection changes during jbInit may
        // already reach the handler.
        databaseSessionLinkName_ComboBox.addActionListener( new ReflectionAction(this, "databaseSessionLinkName_ComboBox_actionPerformed"));

        assignSessionLink();
        databaseSessionLinkName_ComboBox.setSelectedIndex(0);
        // Called directly so Next matches the blank selection whether or not the line above raised
        // an event.
        databaseSessionLinkName_ComboBox_actionPerformed(null);
    }

}
