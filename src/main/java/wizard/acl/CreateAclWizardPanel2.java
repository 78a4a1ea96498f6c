/*
 * Shows every user name read from SYSAUTHUSER in a table with an Allow check column. Next is
 * enabled only while at least one row is checked. Pressing Next joins the checked names into the
 * dialog's userlist and moves to panel 3, which is created once and then reused. Previous goes
 * back to the panel instance passed in at construction.
 */
package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

/**
 * Second panel of the Create Acl Wizard.
 */

public class CreateAclWizardPanel2
    extends AbstractWizardPanel
{
    CreateAclWizardDlg parentDlg = null;

    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Create_Acl_Step2_title");
    /**
     * Model behind userTable, filled by getUserList.
     */
    private CreateAclTableCols createAclTableCols;
    private DbaTable userTable;


    /**
     * The model and table must exist before jbInit, because jbInit sizes the table's columns and
     * loads its rows.
     */
    public CreateAclWizardPanel2(CreateAclWizardDlg dlg, AbstractWizardPanel previous)
    {
        createAclTableCols = new CreateAclTableCols();
        userTable = new DbaTable(createAclTableCols);
        try
        {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Writes the checked user names, trimmed, to parentDlg.userlist as a comma-separated string.
     * For example, rows alice=true, bob=false and carol=true give "alice,carol", and no checked
     * rows give "".
     */
    void buildUserList()
    {
        int rowCount = userTable.getRowCount();
        Boolean objB = null;
        boolean b = false;

        // Reset first so that pressing Next again does not append to the earlier list.
        parentDlg.userlist = "";
        for (int i = 0; i < rowCount; i++)
        {
            objB = (Boolean) userTable.getValueAt(i, 1);
            b = objB.booleanValue();
            if (b == true)
            {
                parentDlg.userlist += userTable.getValueAt(i, 0).toString().
                    trim() + ",";

            }
        }
        // Every name is added with a trailing comma, so the last one is cut off here.
        if (parentDlg.userlist.endsWith(","))
        {
            parentDlg.userlist = parentDlg.userlist.substring(0, parentDlg.userlist.length() - 1);
        }
    }


    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }


    public String getTitle()
    {
        return title;
    }


    /**
     * Runs the SYSAUTHUSER query and appends one row per user name to the model, in result order.
     * On SQLException it shows the error in the dialog and closes the result set and statement;
     * rows read before the error stay in the table.
     */
    private void getUserList()
    {
        Statement stmt = null;
        ResultSet rs = null;

        try
        {
            DbFrame frame = DbFrame.frame;
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
                createStatement();
            rs = stmt.executeQuery("select USER_NAME from SYSAUTHUSER");
            CreateAclRowInfo rowInfo = null;
            while (rs.next())
            {
                rowInfo = new CreateAclRowInfo(rs.getString(1));
                createAclTableCols.addValue(rowInfo);
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException sqle)
        {
            GuiUt.showSQLException(parentDlg, null, sqle);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }


    void jbInit()
        throws Exception
    {
        JLabel jLabel1 = new JLabel();
        JScrollPane userScrollPane = new JScrollPane();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));
        JPanel emptyPane = new JPanel();
        JPanel panel6 = new JPanel(new BorderLayout());

        emptyPane.setPreferredSize(new Dimension(5, 0));

        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 =
            new WizardTextPane(18, 12, res.getString("Create_Acl_Step2_Description"));

        panel6.add(jTextPane1, BorderLayout.CENTER);
        panel6.add(emptyPane, BorderLayout.EAST);
        jScrollPane1.setBorder(null);
        this.setBorder(null);
        // Columns are found by header text, so the "User" and "Allow" lookups must give the same
        // strings as the model's headers.
        setColumnWidth();

        // Loads the users once, while the panel is being built.
        getUserList();

        userScrollPane.getViewport().add(userTable);

        // Left side: the description sits below a 250×150 picture in the remaining 273 pixels.
        // Right side: the 390-pixel-wide user table.
        centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 273));
        centerPanel.add(userScrollPane, new XYConstraints(250, 0, 390, 423));
        centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(panel6, null);
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/aclwizard-2.gif");

        jLabel1.setIcon(imgIcon);
        // Disabled until a mouse release on the table finds a checked row.
        next_Button.setEnabled(false);
        this.setLayout(new BorderLayout());
        DbFrame.frame.enableDialogHelp(this, help_Button,
                                       "wizard.create.acl", null);

        previous_Button.addActionListener(new ReflectionAction(this,
            "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this,
            "cancel_Button_actionPerformed"));

        next_Button.addActionListener(new ReflectionAction(this,
            "next_Button_actionPerformed"));

        // Re-checks the Allow column after each mouse release on the table.
        userTable.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                userTable_mouseReleased(e);
            }
        });
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(),
            "/jdbaimages/help.gif"));
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);
    }


    /**
     * Panel 3 is created on the first Next and reused after that; the user list is rebuilt on
     * every Next so that it matches the current check marks.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        if (next == null)
        {
            next = new CreateAclWizardPanel3(parentDlg, this);
        }

        buildUserList();
        parentDlg.Next(next);

    }


    /**
     * Returns to the exact panel instance that created this one.
     */
    public void previous_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.Next(previous);
    }


    private void setColumnWidth()
    {
        // Preferred widths are 196 for the user name and 50 for the allow check.
        TableColumn colName = userTable.getColumn(res.getString("User"));
        TableColumn desc = userTable.getColumn(res.getString("Allow"));

        colName.setPreferredWidth(196);

        desc.setPreferredWidth(50);

    }


    /**
     * Enables Next when any row is checked. The loop stops at the first true row, leaving b true;
     * if no row is checked, b keeps the last row's false; with zero rows b stays false.
     */
    void userTable_mouseReleased(MouseEvent e)
    {
        int rowCount = userTable.getRowCount();
        Boolean objB = null;
        boolean b = false;

        // Next is enabled only while at least one user is allowed
        for (int i = 0; i < rowCount; i++)
        {
            objB = (Boolean) userTable.getValueAt(i, 1);
            b = objB.booleanValue();
            if (b == true)
            {
                break;

            }
        }
        next_Button.setEnabled(b);
    }
}
