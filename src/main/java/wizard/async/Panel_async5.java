/*
 * Builds the wizard page for destination columns: a table backed by an ASyncTableCols model, with
 * Add and Remove buttons. Add commits any open cell edit and opens a modal Wizard_asyncdest dialog
 * built from the wizard's panels. Remove deletes the selected row from the model. Row and column
 * selection listeners both route into TableSelectionChanged, which updates Remove and starts
 * editing the selected cell.
 */
package wizard.async;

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

/**
 * A Panel subclass - Select Destination Columns panel.
 *
 */
public class Panel_async5
    extends JPanel {
    JButton addButton = new JButton();
    JButton removeButton = new JButton();
    /**
     * jTable1 is built on this model, and removal goes straight through the model's removeValue.
     */
    ASyncTableCols jASyncTableCols = new ASyncTableCols();
    DbaTable jTable1 = new DbaTable(jASyncTableCols);

    private Wizard_async parentWizard = null;

    public Panel_async5(Wizard_async paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for both row and column selection changes. Remove is updated first, then a single
     * selected cell is put into edit mode, so one click opens its editor. getSelectedRow and
     * getSelectedColumn return -1 with no selection, and the bounds checks skip indices outside
     * the current row or column count.
     */
    void TableSelectionChanged(ListSelectionEvent e) {
        setRemoveButton();
        if (jTable1.getSelectionModel().isSelectionEmpty())
            return;
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();
        if (row < 0 || col < 0)
            return;
        if (row >= jTable1.getRowCount() || col >= jTable1.getColumnCount())
            return;
        jTable1.editCellAt(row, col);
    }

    /**
     * Perform action when the add button is pressed - instantiate Wizard_asyncdest and
     * show.
     */
    public void addButton_actionPerformed(ActionEvent e) {
        // editingStopped writes the open editor's value into the model and removes the editor
        // before the dialog opens.
        jTable1.editingStopped(null);
        Wizard_asyncdest dlg = null;
        if (DbFrame.isWindows)
            dlg = new Wizard_asyncdest(DbFrame.frame, parentWizard.panels);
        else
            dlg = new Wizard_asyncdest(DbFrame.frame, parentWizard.panels);
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        // Because the dialog is modal, show blocks until it closes.
        dlg.setModal(true);
        dlg.show();
    }

    /**
     * Sets preferred widths for the first five columns, for example 160 for column 3. The model
     * must have at least five columns, because getColumn throws on a missing index.
     */
    void initColumnSizes(JTable jTable1) {
        TableColumn column = null;
        Component comp = null;
        int[] width = new int[] {
            130, 120, 120, 160, 100};
        for (int i = 0; i < width.length; i++) {
            column = jTable1.getColumnModel().getColumn(i);
            column.setPreferredWidth(width[i]);
        }
    }

    private void jbInit()
        throws Exception {

        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
        JLabel jLabel1 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JScrollPane jScrollPane2 = new JScrollPane();
        setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Select_Destination_Columns_Press_add_button_to_set_the_destination_columns")));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new BorderLayout());
        jPanel2.setLayout(new XYLayout());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(4, 40));
        addButton.setText(parentWizard.res.getString("Add"));
        addButton.addActionListener(new ReflectionAction(this, "addButton_actionPerformed"));
        removeButton.setText(parentWizard.res.getString("Remove"));
        removeButton.addActionListener(new ReflectionAction(this, "removeButton_actionPerformed"));
        removeButton.setEnabled(false);
        jScrollPane2.setAutoscrolls(true);
        // With auto-resize off the preferred widths hold, 630 pixels in total, and the scroll pane
        // scrolls horizontally when needed.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(removeButton, new XYConstraints(544, 9, 80, 20));
        jPanel2.add(addButton, new XYConstraints(457, 9, 80, 20));
        jPanel1.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTable1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        DefaultListModel listModel = new DefaultListModel();

        //Set image
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),
            "/jdbaimages/asyncwizard-2.gif");
        jLabel1.setIcon(imgIcon);

        initColumnSizes(jTable1);
        jTable1.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped, so the handler runs once per settled selection
                // change.
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
        jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    TableSelectionChanged(e);
            }
        });
    }

    public void removeButton_actionPerformed(ActionEvent e) {
        // Commits any open edit before the row is removed, so the editor's value is written back
        // while the rows are still in place.
        jTable1.editingStopped(null);
        int row = jTable1.getSelectedRow();
        jASyncTableCols.removeValue(row);
        // With the selection cleared, setRemoveButton disables Remove.
        jTable1.clearSelection();
        setRemoveButton();
    }

    /**
     * Remove is enabled exactly when the selection model is not empty.
     */
    void setRemoveButton() {
        removeButton.setEnabled(!jTable1.getSelectionModel().
                                isSelectionEmpty());
    }
}
