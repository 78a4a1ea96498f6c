/*
 * Fifth step of the IVF text index wizard: it lets the user set the total text size and,
 * optionally, an order-by column with a direction, then hands these choices to the shared
 * IVFTidxWizardDlg. The constructor creates the widgets. jbInit then lays them out, wires the
 * buttons and fills the column list from the catalog. Pressing Next copies the choices into the
 * dialog's totalTextSize, isOrder, orderColumnObject and isAscending fields and moves to step six,
 * which reads them to build its SQL. Previous returns to the panel passed in at construction.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardPanel5
    extends AbstractWizardPanel
{

    /**
     * Shared wizard dialog: it carries the selected table and receives this step's choices, so it
     * must be set before jbInit runs.
     */
    IVFTidxWizardDlg parentDlg;
    /**
     * Step six, created on the first Next and reused on later visits.
     */
    AbstractWizardPanel next;
    AbstractWizardPanel previous;
    DbaButton cancel_Button;
    DbaButton next_Button;
    DbaButton previous_Button;
    HelpButton help_Button;
    private JPanel jPanel1;
    /**
     * Total text size in MB; an empty field is treated as 500 when Next is pressed.
     */
    IntegerRangeField totalTextSizeRangeField;
    JCheckBox userOrderByFeature_CheckBox;
    JComboBox orderColumn_ComboBox;
    JRadioButton ascending_RadioButton;
    JRadioButton descending_RadioButton;
    DBAResourceBundle res;
    String title;
    private JLabel jLabel4;
    private boolean control;


    public IVFTidxWizardPanel5(IVFTidxWizardDlg dlg, AbstractWizardPanel previous)
    {
        res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
        title = res.getString("IVF_Step5_title");
        parentDlg = null;
        next = null;
        this.previous = null;
        cancel_Button = new DbaButton();
        next_Button = new DbaButton();
        previous_Button = new DbaButton();
        help_Button = new HelpButton();
        jPanel1 = new JPanel(new XYLayout(640, 44));
        orderColumn_ComboBox = new JComboBox();
        ascending_RadioButton = new JRadioButton();
        descending_RadioButton = new JRadioButton();
        userOrderByFeature_CheckBox= new JCheckBox();
        totalTextSizeRangeField = new IntegerRangeField(500, 10000, 1);
        jLabel4 = new JLabel();

        try
        {
            // parentDlg and previous are assigned inside the try before jbInit, because jbInit
            // queries the column list through parentDlg.
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e)
        {
            // Setup failures are only printed, so the panel may still be shown partly built.
            e.printStackTrace();
        }
    }

    /**
     * Disposing the shared dialog ends the whole wizard, not just this step.
     */
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }

    /**
     * Loads the columns of the dialog's selected table, matched by name and owner, into the order
     * column combo box as ColumnObject entries with trimmed name and type. It runs once, from
     * jbInit. On SQLException the error is shown over the dialog, the result set and statement are
     * closed, and the combo keeps its previous model, which is empty at first.
     */
    public void getOrderColumnNames()
    {
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
        try 
        {
        	// columns of LOB, LONG and FILE types cannot be used for ordering
        	String s = "select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ? and TYPE_NAME <> 'CLOB' and TYPE_NAME <> 'BLOB' and TYPE_NAME <> 'NCLOB' and TYPE_NAME <> 'LONG VARBINARY' and TYPE_NAME <> 'LONG VARCHAR' and TYPE_NAME <> 'FILE'";
        	stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(s);
        	stmt.setString(1, parentDlg.selectedTableNameObject.name);
        	stmt.setString(2, parentDlg.selectedTableNameObject.owner);
        	rs = stmt.executeQuery();
        	Vector v = new Vector();
        	
            while( rs.next() ) {
                v.add(new ColumnObject(rs.getString( 1 ).trim(), rs.getString(2).trim()));
            }
            // Replacing the model means a repeated call drops the old entries instead of appending
            // to them.
            ComboBoxModel cbm = new DefaultComboBoxModel( v );
            orderColumn_ComboBox.setModel( cbm );
            rs.close();
            stmt.close();
        }
        catch( SQLException ex ) 
        {
            GuiUt.showSQLException(parentDlg, null, ex);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Builds the layout: the image and description on the left, the size box and order-by box on
     * the right, and the buttons along the bottom. The order controls start disabled with
     * Ascending preselected, which matches the unchecked Use order by box; the checkbox handler
     * keeps them in step.
     */
    void jbInit() throws Exception
    {
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();			// size description
        JLabel totalTextSize_Label = new JLabel();		// textsize_
        JPanel jPanel4 = new JPanel(new XYLayout());
        JPanel jPanel3 = new JPanel(new XYLayout());
        JPanel jPanel2 = new JPanel();
        JPanel jPanel6 = new JPanel(new BorderLayout());
        JPanel jPanel5 = new JPanel(new XYLayout());
        JPanel jPanel = new JPanel(new XYLayout(640, 480));
        jPanel2.setPreferredSize(new Dimension(5, 0));
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, new StringBuffer().append(res.getString("IVF_Step5_Description1")).append(" ").append(res.getString("IVF_Step5_Description2")).toString());
        totalTextSize_Label.setText(res.getString("IVF_Step5_text_size"));
        jLabel3.setText("(1 ~ 10000)MB");
        jPanel6.add(jTextPane1, "Center");
        jPanel6.add(jPanel2, "East");
        jLabel2 = new JLabel();
        // Grouping makes Ascending and Descending exclusive, so once Ascending is selected below,
        // exactly one of them stays selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(ascending_RadioButton);
        bg.add(descending_RadioButton);
        jLabel4.setEnabled(false);
        
        jScrollPane1.setBorder(null);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jLabel4.setText(parentDlg.res.getString("Order_Column_"));
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        ascending_RadioButton.setSelected(true);
        ascending_RadioButton.setEnabled(false);
        ascending_RadioButton.setText(parentDlg.res.getString("Ascending"));
        descending_RadioButton.setEnabled(false);
        descending_RadioButton.setText(parentDlg.res.getString("Descending"));
        orderColumn_ComboBox.setEnabled(false);
        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        userOrderByFeature_CheckBox.setText(parentDlg.res.getString("Use_order_by_feature"));
        userOrderByFeature_CheckBox.addActionListener(new ReflectionAction(this, "userOrderByFeature_CheckBox_actionPerformed"));

        jPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));
        jPanel4.add(orderColumn_ComboBox, new XYConstraints(14, 24, 300, 20));
        jPanel4.add(jLabel4, new XYConstraints(13, 4, 185, 17));
        jPanel4.add(descending_RadioButton, new XYConstraints(146, 56, -1, 16));
        jPanel4.add(ascending_RadioButton, new XYConstraints(16, 56, -1, 16));
        jPanel3.add(jPanel5, new XYConstraints(14, 230, 351, 50));
        jPanel5.add(totalTextSize_Label, new XYConstraints(5, 11, 120, 24));
        jPanel5.add(jLabel3, new XYConstraints(252, 12, 100, 25));
        jPanel5.add(totalTextSizeRangeField, new XYConstraints(136, 11, 103, 23));
        jPanel3.add(userOrderByFeature_CheckBox, new XYConstraints(17, 290, 313, 26));
        jPanel3.add(jPanel4, new XYConstraints(15, 320, 351, 93));
        jPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, "South");
        jScrollPane1.getViewport().add(jPanel6, null);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
        jLabel1.setIcon(imgIcon);
        // Needs parentDlg.selectedTableNameObject to be filled in already; the query binds its
        // name and owner.
        getOrderColumnNames();
        setBorder(null);
        setLayout(new BorderLayout());
        DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx", null);
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
        add(jPanel1, "South");
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        add(jPanel, "Center");
    }

    /**
     * Copies this step's choices into the dialog and advances. On the first visit step six is
     * constructed, and it builds its SQL during its own setup. On later visits buildSQL is called
     * again, so the script reflects any changes made after going back.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        // An empty size field falls back to 500; a filled one is stored as getValue returns it.
        if (totalTextSizeRangeField.isEmpty()) {
        	parentDlg.totalTextSize = 500;
        } else {
        	parentDlg.totalTextSize = totalTextSizeRangeField.getValue();
        }
        parentDlg.isOrder = userOrderByFeature_CheckBox.isSelected();
        if (userOrderByFeature_CheckBox.isSelected()) {
            // With the box ticked, the selected ColumnObject is kept; unticked, it is cleared so
            // no stale column remains.
            parentDlg.orderColumnObject = (ColumnObject) orderColumn_ComboBox.getSelectedItem();
        } else {
            parentDlg.orderColumnObject = null;
        }
        // isAscending is stored even when ordering is off; step six reads it only when isOrder is
        // true. Because Ascending is the default, it is true unless Descending was picked.
        if (ascending_RadioButton.isSelected()) {
            parentDlg.isAscending = true;
        } else {
            parentDlg.isAscending = false;
        }
        if(next == null)
        {
            next = new IVFTidxWizardPanel6(parentDlg, this);
        } else {
            ((IVFTidxWizardPanel6) next).buildSQL();
        }
        parentDlg.Next(next);
    }

    public void previous_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.Next(previous);
    }

    /**
     * Enables or disables the order controls and their label together, and mirrors the checkbox
     * into parentDlg.isOrder at once. Next sets isOrder again from the same checkbox, so both stay
     * consistent.
     */
    public void userOrderByFeature_CheckBox_actionPerformed(ActionEvent e)
    {
        if(userOrderByFeature_CheckBox.isSelected())
        {
        	orderColumn_ComboBox.setEnabled(true);
        	ascending_RadioButton.setEnabled(true);
            descending_RadioButton.setEnabled(true);
            jLabel4.setEnabled(true);
            parentDlg.isOrder=true;
        } else {
        	orderColumn_ComboBox.setEnabled(false);
            ascending_RadioButton.setEnabled(false);
            descending_RadioButton.setEnabled(false);
            parentDlg.isOrder=false;
            jLabel4.setEnabled(false);
        }
    }

}
