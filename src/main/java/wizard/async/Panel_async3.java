/*
 * Builds the wizard page where the user picks source columns for the table chosen on the
 * Panel_async2 page. The columns are read once during construction, from SYSTEM.SYSCOLUMN in
 * column order, and each one is flagged when it belongs to the table's primary key. The user moves
 * columns between jList1 (available) and jList2 (chosen) with the four buttons or by
 * double-clicking. The selection listeners keep only one list selected at a time. The move methods
 * and button handlers then set which buttons are enabled from the two lists' sizes.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * A Panel subclass - Select Source Columns for table panel.
 */
public class Panel_async3
    extends JPanel {
    JButton addButton = new JButton();
    JButton addAllButton = new JButton();
    JButton removeButton = new JButton();
    JButton removeAllButton = new JButton();
    /**
     * Both list models must be DefaultListModel instances, because the move methods cast
     * getModel() to that type. jList1's model is set by getColumnName and jList2's model by
     * jbInit.
     */
    private JList jList1 = new JList();
    JList jList2 = new JList();
    private Panel_async2 async2 = null;
    private Wizard_async parentWizard = null;
    /**
     * Holds the primary key column names of the selected table. It is filled in getColumnName
     * before the column query runs, and each column name is checked against it with indexOf.
     */
    private PrimaryKeyVector pkInfoVector;

    /**
     * The wizard and async2 are assigned before jbInit, because jbInit calls getColumnName, which
     * reads both. Any exception is printed and not rethrown, so construction still returns a
     * panel.
     */
    public Panel_async3(Wizard_async paraWizard, Panel_async2 paraasync2) {
        pkInfoVector = new PrimaryKeyVector();
        try {
            parentWizard = paraWizard;
            async2 = paraasync2;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects every row of jList1 and reuses addListToOtherList to move them. With an empty jList1
     * the interval is (0, -1), which DefaultListSelectionModel ignores, so nothing moves. All
     * buttons are then disabled, and only Remove All is re-enabled if jList2 has items.
     */
    public void addAllButton_actionPerformed(ActionEvent e) {
        jList2.clearSelection();
        jList1.setSelectionInterval(0,jList1.getModel().getSize()-1);
        addListToOtherList();
        jList1.clearSelection();
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        addAllButton.setEnabled(false);
        removeAllButton.setEnabled(false);
        if(jList2.getModel().getSize()>0)
            removeAllButton.setEnabled(true);
    }

    /**
     * After the move, Add All stays enabled only while jList1 still has items. Remove All is
     * enabled without checking jList2's size.
     */
    public void addButton_actionPerformed(ActionEvent e) {
        addListToOtherList();
        if(jList1.getModel().getSize()>0)
            addAllButton.setEnabled(true);
        removeAllButton.setEnabled(true);
    }

    /**
     * Have selected values in the From list added to the To list.
     */
    private void addListToOtherList() {
        int[]     selected  = jList1.getSelectedIndices();
        DefaultListModel listModel = (DefaultListModel)jList1.getModel(); //get the from model
        DefaultListModel otherListModel = (DefaultListModel)jList2.getModel();  //get to model
        // The selected indices are walked from highest to lowest, so each removal leaves the lower
        // indices still to be removed in place. For example, with selection {1, 3}, item 3 is
        // removed, then item 1. vField then holds [item3, item1], and the loop below walks it
        // backwards, so jList2 gets item1 then item3, keeping the source order at its end.
        Vector vField = new Vector();
        //move values from one list to another one by one, first remove then insert
        for(int i=selected.length-1;i>=0;i--) {
            vField.addElement(listModel.elementAt(selected[i]));
            listModel.removeElementAt(selected[i]);
        }
        //insert to new list
        for(int i=vField.size()-1;i>=0;i--)
            otherListModel.addElement(vField.elementAt(i));
        // Re-installs the same model instances that were just edited, then revalidates and
        // repaints both lists.
        jList2.setModel(otherListModel);  //reset the lists
        jList2.revalidate();
        jList2.repaint();
        jList1.setModel(listModel);
        jList1.revalidate();
        jList1.repaint();
        //clear the selection
        jList1.clearSelection();
        jList2.clearSelection();
        //some reset to button
        removeButton.setEnabled(false);
        // These run after the clearSelection calls because removing items and clearing the
        // selection can fire the valueChanged handlers, which would re-enable Add while jList1
        // still has items. The callers then set the two "all" buttons.
        addButton.setEnabled(false);
    }

    /**
     * Get column names and whether they are part of the primary key, given the
     * table's owner and name.
     */
    private void getColumnName() {
        // A fresh model is built on each call and installed after the try. So if the query fails,
        // jList1 shows whatever rows were read before the error, possibly none.
        DefaultListModel listModel = new DefaultListModel();
        PreparedStatement DB_statement = null;
        ResultSet DB_rs = null;
        try {
            // Owner and name come from two wizard vectors read at the same combo-box index, so
            // those vectors must line up entry for entry.
            String tb_owner = (String)parentWizard.thisDBTableOwnerVector.elementAt(async2.tableName_ComboBox.getSelectedIndex());
            String tb_name =  (String)parentWizard.thisDBTableNameVector.elementAt(async2.tableName_ComboBox.getSelectedIndex());
            // Loads the primary keys before reading the columns, so each column can be flagged
            // while it is added.
            IndexList.getIndexKeys(DbFrame.frame.conn_DatabaseConnection.getDbConnection(), pkInfoVector, (short) 3, "PRIMARYKEY", tb_owner, tb_name);
            // Table name and owner are bound as parameters 1 and 2 in the order of the
            // placeholders. ORDER BY COLUMN_ORDER lists the columns in table order.
            String DB_query = "select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? " +
                "and TABLE_OWNER = ?" + " order by COLUMN_ORDER";
            DB_statement = DbFrame.frame.conn_DatabaseConnection.getDbConnection().prepareStatement(DB_query);
            DB_statement.setString(1, tb_name);
            DB_statement.setString(2, tb_owner);
            DB_rs = DB_statement.executeQuery();
            String colname = null;
            while (DB_rs.next()) {
                // Trailing blanks are trimmed before the key lookup, so the equality check in
                // indexOf compares the bare name.
                colname = GuiUt.rightTrim(DB_rs.getString(1));
                boolean isKey = (pkInfoVector.indexOf(colname) >= 0);
                // Each list entry carries its column name together with the key flag, and the
                // entry moves between the lists as one object.
                listModel.addElement(new ShowPKImage(colname, isKey));
            }
            DB_rs.close();
            DB_statement.close();
        }
        catch (SQLException qce) {
            // On error the message is shown against the wizard and both JDBC objects are closed.
            // The success path closes them at the end of the try instead.
            GuiUt.showSQLException(parentWizard, null, qce);
            DbaObject.close(DB_statement);
            DbaObject.close(DB_rs);
        }
        jList1.setModel(listModel);
    }

    /**
     * A double-click moves the current selection; the first click of the pair has already selected
     * the item.
     */
    void jList1_mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2)
            addListToOtherList();
    }


    /**
     * A non-empty selection here clears jList2's selection, so at most one list has a selection.
     * While jList1 has items, Add and Add All are enabled even when nothing is selected. Once
     * jList1 is empty both are disabled, and Remove All stays enabled if jList2 has items.
     */
    public void jList1_valueChanged(ListSelectionEvent e) {
        if(!jList1.isSelectionEmpty()) jList2.clearSelection();
        if(jList1.getModel().getSize()>0)
        {
            addButton.setEnabled(true);
            addAllButton.setEnabled(true);
            if(jList2.getModel().getSize()>0)
            {
                removeAllButton.setEnabled(true);
                removeButton.setEnabled(false);
            }
        }
        else
        {
            addButton.setEnabled(false);
            addAllButton.setEnabled(false);
            if(jList2.getModel().getSize()>0)
            {
                removeButton.setEnabled(false);
                removeAllButton.setEnabled(true);
            }
        }
    }

    void jList2_mouseClicked(MouseEvent e) {
        if(e.getClickCount()==2)
            removeOtherListToList();
    }

    /**
     * Mirrors jList1_valueChanged for jList2. A selection here clears jList1's. Remove and Remove
     * All follow jList2's size, and Add All follows jList1's.
     */
    public void jList2_valueChanged(ListSelectionEvent e) {
        if(!jList2.isSelectionEmpty()) jList1.clearSelection();
        if(jList2.getModel().getSize()>0)
        {
            removeButton.setEnabled(true);
            removeAllButton.setEnabled(true);
            if(jList1.getModel().getSize()>0)
            {
                addAllButton.setEnabled(true);
                addButton.setEnabled(false);
            }
        }
        else
        {
            removeButton.setEnabled(false);
            removeAllButton.setEnabled(false);
            if(jList1.getModel().getSize()>0)
            {
                addButton.setEnabled(false);
                addAllButton.setEnabled(true);
            }
        }
    }

    /**
     * Lays out the page with fixed coordinates on a 640x440 grid: the image at the top left,
     * instructions at the top right, and below them the two lists with the buttons between. The
     * button wiring is set up before getColumnName runs and fills jList1. Add All is enabled only
     * if that load produced rows.
     */
    private void jbInit()
        throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane2 = new JScrollPane();
        JScrollPane jScrollPane3 = new JScrollPane();
        setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Select_Source_Columns_Projected_columns_for_every_table_must_contain_its_primary_key_columns")));
        jScrollPane1.setBorder(null);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
        addButton.setEnabled(false);
        addButton.setMaximumSize(new Dimension(90, 20));
        addButton.setMinimumSize(new Dimension(90, 20));
        addButton.setPreferredSize(new Dimension(90, 20));
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setText(parentWizard.res.getString("add_"));
        // The handler is named by a string, so the string must match the public method name
        // exactly; renaming the method without updating the string is not caught by the compiler.
        addButton.addActionListener(new ReflectionAction(this,"addButton_actionPerformed"));
        removeButton.setMaximumSize(new Dimension(90, 20));
        removeButton.setMinimumSize(new Dimension(90, 20));
        removeButton.setPreferredSize(new Dimension(90, 20));
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.setText(parentWizard.res.getString("_remove"));
        removeButton.addActionListener(new ReflectionAction(this,"removeButton_actionPerformed"));
        removeButton.setEnabled(false);
        addAllButton.setEnabled(false);
        addAllButton.setMaximumSize(new Dimension(90, 20));
        addAllButton.setMinimumSize(new Dimension(90, 20));
        addAllButton.setPreferredSize(new Dimension(90, 20));
        addAllButton.setMargin(new Insets(0, 0, 0, 0));
        addAllButton.setText(parentWizard.res.getString("add_all_"));
        addAllButton.addActionListener(new ReflectionAction(this,"addAllButton_actionPerformed"));
        removeAllButton.setMaximumSize(new Dimension(90, 20));
        removeAllButton.setMinimumSize(new Dimension(90, 20));
        removeAllButton.setPreferredSize(new Dimension(90, 20));
        removeAllButton.setMargin(new Insets(0, 0, 0, 0));
        removeAllButton.setText(parentWizard.res.getString("_remove_all"));
        removeAllButton.addActionListener(new ReflectionAction(this,"removeAllButton_actionPerformed"));
        removeAllButton.setEnabled(false);
        jPanel1.setLayout(new XYLayout());
        jList1.addMouseListener(new Panel_async3_jList1_mouseAdapter(this));
        jList2.addMouseListener(new Panel_async3_jList2_mouseAdapter(this));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jList1.addListSelectionListener(new ReflectionListSelection(this,"jList1_valueChanged"));
        jList2.addListSelectionListener(new ReflectionListSelection(this,"jList2_valueChanged"));
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(addButton, new XYConstraints(275, 35, -1, -1));
        jPanel1.add(removeButton, new XYConstraints(275, 70, -1, -1));
        jPanel1.add(addAllButton, new XYConstraints(275, 120, -1, -1));
        jPanel1.add(removeAllButton, new XYConstraints(275, 155, -1, -1));
        jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
        jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane3.getViewport().add(jList2, null);
        jScrollPane2.getViewport().add(jList1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        // jList2 starts with an empty DefaultListModel, which the move methods rely on when
        // casting.
        DefaultListModel listModel = new DefaultListModel();
        jList2.setModel(listModel);
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
            "/jdbaimages/asyncwizard-2.gif");
            jLabel1.setIcon(imgIcon);
        // Replaces jList1's model with the loaded columns. This happens after the listeners are
        // attached, so the later button states are set explicitly below.
        getColumnName();
        if(jList1.getModel().getSize()>0)
            addAllButton.setEnabled(true);

        DBAListCellRenderer renderer = new DBAListCellRenderer();
        jList1.setCellRenderer(renderer);
        jList2.setCellRenderer(renderer);
    }

    /**
     * Have all items in the To list moved to the From list.
     */
    public void removeAllButton_actionPerformed(ActionEvent e) {
        jList1.clearSelection();
        // Selects all of jList2 and moves it back through removeOtherListToList. An empty jList2
        // gives the interval (0, -1), which is ignored. Afterwards only Add All can be enabled,
        // and only when jList1 has items.
        jList2.setSelectionInterval(0,jList2.getModel().getSize()-1);
        removeOtherListToList();
        jList2.clearSelection();
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        addAllButton.setEnabled(false);
        removeAllButton.setEnabled(false);
        if(jList1.getModel().getSize()>0)
            addAllButton.setEnabled(true);
    }

    public void removeButton_actionPerformed(ActionEvent e) {
        removeOtherListToList();
        if(jList2.getModel().getSize()>0)
            removeAllButton.setEnabled(true);
        // Add All is enabled without checking jList1's size.
        addAllButton.setEnabled(true);
    }

    /**
     * Have selected values in the To list moved to the From list.
     */
    private void removeOtherListToList() {
        // Uses the same high-to-low removal and reversed re-append as addListToOtherList. Moved
        // items go to the end of jList1, not back to their original column position. For example,
        // with jList1 [A, D], moving B and C gives [A, D, B, C].
        int[]     selected  = jList2.getSelectedIndices();
        DefaultListModel otherListModel = (DefaultListModel)jList2.getModel();
        DefaultListModel listModel = (DefaultListModel)jList1.getModel();
        Vector vField = new Vector();
        for(int i=selected.length-1;i>=0;i--) {
            vField.addElement(otherListModel.elementAt(selected[i]));
            otherListModel.removeElementAt(selected[i]);
        }
        for(int i=vField.size()-1;i>=0;i--)
            listModel.addElement(vField.elementAt(i));
        jList1.setModel(listModel);
        jList1.revalidate();
        jList1.repaint();

        jList2.setModel(otherListModel);
        jList2.revalidate();
        jList2.repaint();

        jList2.clearSelection();
        jList1.clearSelection();

        addButton.setEnabled(false);
        removeButton.setEnabled(false);
    }
}

// Handle mouse clicking on a jList1 item.
class Panel_async3_jList1_mouseAdapter
    extends MouseAdapter {
    private Panel_async3 adaptee;
    Panel_async3_jList1_mouseAdapter(Panel_async3 adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.jList1_mouseClicked(e);
    }
}

// Handle mouse clicking on a jList2 item.
class Panel_async3_jList2_mouseAdapter
    extends MouseAdapter {
    private Panel_async3 adaptee;
    Panel_async3_jList2_mouseAdapter(Panel_async3 adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.jList2_mouseClicked(e);
    }
}
