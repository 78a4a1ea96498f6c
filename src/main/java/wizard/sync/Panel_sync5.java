/*
 * Builds a wizard page showing an image, an instruction pane and a table of destination column
 * entries, with Add and Remove buttons under it. Add ends any cell edit and opens a modal
 * Wizard_syncdest dialog, passing it the parent wizard's panels. Remove deletes the selected row
 * from the SyncTableCols model. Row and column selection events both go to TableSelectionChanged,
 * which keeps Remove enabled only while something is selected and opens the chosen cell for
 * editing. The parent wizard must be set before jbInit runs, because every label is read from its
 * res bundle.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Panel_sync5 extends JPanel {

    /**
     * Enabled only while the table has a selection; setRemoveButton keeps it in step.
     */
    JButton Remove_Button = new JButton();
    /**
     * Model behind jTable1; Remove deletes rows through this model, not through the table.
     */
    SyncTableCols jSyncTableCols = new SyncTableCols();
    DbaTable jTable1 = new DbaTable(jSyncTableCols);
    private Wizard_sync parentWizard = null;
    private JButton Add_Button = new JButton();

    /**
     * Exceptions from jbInit are printed and swallowed, so a failed build leaves a partly
     * assembled panel instead of failing construction.
     */
    public Panel_sync5(Wizard_sync paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bound by name through ReflectionAction in jbInit, so the method name must match that string
     * exactly.
     */
    public void Add_Button_actionPerformed(ActionEvent e) {

        // Ends any cell edit in progress so the typed value reaches the model before the dialog
        // opens.
        jTable1.editingStopped(null);

        Wizard_syncdest dlg = null;
        if (DbFrame.isWindows) {
            dlg = new Wizard_syncdest(DbFrame.frame, parentWizard.panels);
        } else {
            dlg = new Wizard_syncdest(DbFrame.frame, parentWizard.panels);
        }

        GuiUt.setCenterLocation(DbFrame.frame, dlg);

        // Modal, so show() blocks here until the dialog is closed.
        dlg.setModal(true);
        dlg.show();
    }

    public void Remove_Button_actionPerformed(ActionEvent e) {

        // Commits a pending edit before the selected row is looked up and removed.
        jTable1.editingStopped(null);
        int row = jTable1.getSelectedRow();
        // The bounds check skips the -1 that getSelectedRow returns when nothing is selected.
        if (row >= 0 && row < jTable1.getRowCount()) {
            jSyncTableCols.removeValue(row);
        }

        // Clearing the selection makes setRemoveButton disable Remove until the user picks another
        // row.
        jTable1.clearSelection();
        setRemoveButton();
    }

    /**
     * Updates the Remove button first, so the button also follows the selection when it becomes
     * empty.
     */
    void TableSelectionChanged(ListSelectionEvent e) {

        setRemoveButton();

        if (jTable1.getSelectionModel().isSelectionEmpty()) {
            return;
        }
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();

        if (row >= 0 && col >= 0) {
            // Rechecks the indices against the current row and column counts, because the
            // selection can outlast rows removed from the model; editCellAt then opens the editor
            // on one click.
            if (row < jTable1.getRowCount() && col < jTable1.getColumnCount()) {
                jTable1.editCellAt(row, col);
            }
        }
    }

    /**
     * Widths are set by column index, so the table needs at least five columns or getColumn
     * throws.
     */
    void initColumnSizes(JTable jTable1) {
        TableColumn column = null;
        Component comp = null;
        int[] sizes = {130, 120, 120, 160, 100};

        for (int i = 0; i < sizes.length; i++) {
            column = jTable1.getColumnModel().getColumn(i);
            column.setPreferredWidth(sizes[i]);
        }
    }

    /**
     * Uses a fixed 640x440 XY layout: the image sits at top left (250x150), the instructions at
     * top right (390x150), and the table panel fills the lower 290 pixels with a 40-pixel button
     * bar.
     */
    private void jbInit() throws Exception {
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JScrollPane jScrollPane2 = new JScrollPane();

        setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Select_Destination_Columns_Press_add_button_to_set_the_destination_columns_It_can")));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new BorderLayout());
        jPanel2.setLayout(new XYLayout());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(4, 40));

        Add_Button.setText(parentWizard.res.getString("Add"));
        Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
        Remove_Button.setText(parentWizard.res.getString("Remove"));
        Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
        Remove_Button.setEnabled(false);
        
        // With auto resize off, the widths from initColumnSizes (130+120+120+160+100 = 630) are
        // kept and the table scrolls sideways instead of squeezing.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(Remove_Button, new XYConstraints(544, 9, 80, 20));
        jPanel2.add(Add_Button, new XYConstraints(457, 9, 80, 20));
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTable1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        DefaultListModel aDefaultListModel = new DefaultListModel();

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
                "/jdbaimages/syncwizard-2.gif");
        jLabel1.setIcon(imgIcon);

        initColumnSizes(jTable1);

        jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {
            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
                // Ignoring adjusting events means a drag across cells triggers only one update,
                // when it ends.
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });

        jTable1.addRowSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        });

        if (jSyncTableCols.getRowCount() == 0) {
            Remove_Button.setEnabled(false);
        }

    }

    /**
     * Remove is enabled exactly when the table's row selection is not empty.
     */
    void setRemoveButton() {
        Remove_Button.setEnabled(!jTable1.getSelectionModel().isSelectionEmpty());
    }
}
