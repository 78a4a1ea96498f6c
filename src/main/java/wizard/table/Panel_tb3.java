/*
 * Column-definition step of the table wizard: an editable grid backed by SchemaCols in which each
 * row gives a column's name, type, size, scale, nullability, default and primary-key flag. jbInit
 * installs an editor and renderer for each grid column, plus selection listeners that refresh the
 * Remove button and open the selected cell for editing. Remove and validateData both treat the
 * model's last row as an entry row: Remove never deletes it, and validateData re-adds it after
 * dropping unnamed rows. selectedPK holds the primary-key column names and is shown read-only in
 * the text field. validateData returns false after showing a localized error when a char, binary
 * or decimal column lacks a required size or scale.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.Table.PrimaryKeyEditor;
import dalravia.Table.PrimaryKeyRenderer;
import dalravia.Table.PrimaryKeyVector;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableCell.ColumnTextField;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Panel_tb3  extends JPanel {
  /**
   * Read-only; shows selectedPK.toString() and is refreshed whenever rows are removed.
   */
  JTextField PrimaryKey_TextField = new JTextField();
  /**
   * The model receives this panel and is shared by the table and by the nullability and
   * primary-key editors.
   */
  SchemaCols jSchemaCols = new SchemaCols(this);
  DbaTable jTable1 = new DbaTable(jSchemaCols);
  DbaButton  Remove_Button = new DbaButton();
  Wizard_tb parentWizard = null;                  //reference to parent wizard 
  /**
   * Names of the primary-key columns; removing a row also removes its name here.
   */
  public PrimaryKeyVector selectedPK = new PrimaryKeyVector();

  public Panel_tb3(Wizard_tb paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * editingStopped commits any cell still being edited before indices are read. Rows go from the
   * highest index down because each removal shifts later rows up. For a selection {1,3}, removing
   * 1 first would move old row 3 to index 2.
   */
  public void Remove_Button_actionPerformed(ActionEvent e) {
    jTable1.editingStopped(null);
    int[] selectedRows = jTable1.getSelectedRows();

    //For multiple selection, remove the last selected row first to prevent IndexOutOfBound exception
    for( int i = selectedRows.length -1; i >= 0; i--){
      // The model's last row is skipped, so the entry row always survives.
      if(jSchemaCols.getRowCount() - 1 != selectedRows[i]){
        selectedPK.removeElement(jSchemaCols.getColName(selectedRows[i]));//--> update primary key vector
        jSchemaCols.removeSelectedRow(selectedRows[i]);
        PrimaryKey_TextField.setText(selectedPK.toString());
        // Fires a full-table change after each removal so the view matches the smaller model.
        jSchemaCols.fireTableChanged(new TableModelEvent(jSchemaCols));
      }
    }
  }

  /**
   * Refreshes the Remove button first, then starts editing the selected cell so one click is
   * enough to edit. It returns early when no row or column is selected, since both then report -1.
   */
  void TableSelectionChanged(ListSelectionEvent e) {
    setRemoveButton();

    int row = jTable1.getSelectedRow();
    int col = jTable1.getSelectedColumn();
    if(row < 0 || col < 0) {
      return;
    }

    // Guards against a stale selection pointing past the current row or column count.
    if(row  < jTable1.getRowCount() && col < jTable1.getColumnCount()) {
      jTable1.editCellAt(row, col);
    }
  }

    /**
     * Widths and editors assume the model's seven columns in this order: name, type, size, scale,
     * nulls, default, primary key. Size and scale are right-aligned as numbers.
     */
    private void initSchemaColumnSizes(DbaTable table) {
    TableColumn column = null;
    Component comp = null;
    TableColumnModel cmodel = table.getColumnModel();

    column = cmodel.getColumn(0);         //column name
    column.setPreferredWidth(158);
    column = cmodel.getColumn(1);                             //type
    column.setPreferredWidth(143);
    column = cmodel.getColumn(2);         //size
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    column.setCellRenderer(renderer);
    column.setPreferredWidth(65);
    column = cmodel.getColumn(3);         //scale
    renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    column.setCellRenderer(renderer);
    column.setPreferredWidth(49);
    column = cmodel.getColumn(4);         //Nulls?
    column.setPreferredWidth(60);
    column.setCellEditor(new BooleanEditor(jTable1, jSchemaCols));
    column.setCellRenderer(new BooleanRenderer(jTable1.getBackground(), jTable1.getSelectionBackground()));
    column = cmodel.getColumn(5);         //Default
    column.setPreferredWidth(80);
    column = cmodel.getColumn(6);         //PK?
    column.setPreferredWidth(77);
    column.setCellEditor(new PrimaryKeyEditor(jTable1, jSchemaCols));
    column.setCellRenderer(new PrimaryKeyRenderer());
  }

  private void jbInit() throws Exception {
    JPanel jPanel1 = new JPanel(new XYLayout());
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,
      parentWizard.res.getString("Add_columns_to_the") +
      parentWizard.res.getString("For_each_row_please"));
    this.setPreferredSize(new Dimension(640, 440));
    this.setLayout(new XYLayout(640, 440));
    jScrollPane2.setBorder(null);
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setText(parentWizard.res.getString("Primary_Key_s_"));
    PrimaryKey_TextField.setBackground(parentWizard.sysColor);
    // Auto-resize is off so the preferred widths set later are kept and the scroll pane scrolls
    // horizontally instead.
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jScrollPane1.setAutoscrolls(true);
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane1.setPreferredSize(new Dimension(638, 450));
     Remove_Button.setBorder(BorderFactory.createRaisedBevelBorder());
    Remove_Button.setText(parentWizard.res.getString("Remove"));
     Remove_Button.addActionListener(new
     ReflectionAction(this, "Remove_Button_actionPerformed"));
     Remove_Button.setMnemonic('R');
    jScrollPane2.getViewport().add(jTextPane1, null);
    setColType(jTable1.getColumnModel().getColumn(1));
    jPanel1.add(jLabel1, new XYConstraints(5, 0, 95, -1));
    jPanel1.add(PrimaryKey_TextField, new XYConstraints(94, 1, 530, 15));
    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
    buttonPanel.add(Remove_Button);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jPanel2.add(buttonPanel, BorderLayout.SOUTH);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    // Single selection means Remove and the selection handlers deal with one row at a time.
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1.getViewport().add(jTable1, null);
    this.add(jScrollPane2, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 24));
    this.add(jPanel2, new XYConstraints(0, 174, 640, 266));
    this.add(new JLabel(DBAImageResource.getResource(getClass() , "/jdbaimages/tblwizard-2.gif")),
    new XYConstraints(0, 0, 250, 150));

    PrimaryKey_TextField.setEditable(false);
    // Editors are installed after the table is in its scroll pane. The default-value column is
    // found by its header text, while size and scale are found by index.
    setColumnName(jTable1.getColumnModel().getColumn(0));    //"Column Name"
    initSchemaColumnSizes(jTable1);
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setUpSchemaSizeEditor();                    //"Size"
    setUpSchemaScaleEditor();                   //"Scale"
    setUpSchemaDefaultEditor();                 //"Default"
    // Both listeners forward to TableSelectionChanged only once a selection change has settled.
    // The row listener also accepts a null event.
    jTable1.addColumnSelectionListener(
        new TableColumnSelectionListener() {
            public void columnSelectionChanged(ListSelectionEvent e) {
                if ((jTable1.getSelectedColumn() != 1 || jTable1.getSelectedColumn() != 4 || jTable1.getSelectedColumn() != 6) && !e.getValueIsAdjusting()) {
                    TableSelectionChanged(e);
                }
            }
        }
    );
    jTable1.addRowSelectionListener(
        new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if ((jTable1.getSelectedColumn() != 1 || jTable1.getSelectedColumn() != 4 || jTable1.getSelectedColumn() != 6) && (e == null || !e.getValueIsAdjusting())) {
                    TableSelectionChanged(e);
                }
            }
        }
    );
    // Nothing is selected yet, so this starts the Remove button disabled.
    setRemoveButton();
  }

  /**
   * Type cells are edited through a SchemaType combo and drawn as plain text.
   */
  private void setColType(TableColumn colType) {
    SteppedComboBox combo = new SchemaType();
    colType.setCellEditor(new DefaultCellEditor(combo));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    colType.setCellRenderer(renderer);
  }

  /**
   * Column names are edited with the same CharField settings that Panel_tb2 uses for the table
   * name.
   */
  private void setColumnName(TableColumn ColumnName) {
    CharField colNameField = new CharField(128, true);
    ColumnName.setCellEditor(new DefaultCellEditor(colNameField));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    ColumnName.setCellRenderer(renderer);
  }

  /**
   * Enabled only when a row is selected and its index is within the current row count.
   */
  void setRemoveButton() {
    int row = jTable1.getSelectedRow();
    int rowcount = jTable1.getRowCount();
    if (jTable1.getSelectionModel().isSelectionEmpty() || row < 0 || row >=  rowcount ) {
      Remove_Button.setEnabled(false);
    } else {
      Remove_Button.setEnabled(true);
    }
  }

  /**
   * The column is looked up by the localized header for Default_Value, so the model's header must
   * match that bundle string.
   */
  private void setUpSchemaDefaultEditor() {
    TableColumn column = jTable1.getColumn(parentWizard.res.getString("Default_Value"));
    ColumnTextField field = new ColumnTextField();
    column.setCellEditor(new DefaultCellEditor(field));
  }

  private void setUpSchemaScaleEditor() {
    jTable1.setUpShortEditorStr(3, new SmallintField(true));
  }

  private void setUpSchemaSizeEditor() {
    jTable1.setUpIntegerEditorStr(2, new IntegerField(4, true, true));
  }

  /**
   * The first pass drops every row with an empty name and advances i only when a row is kept,
   * because a removal moves the next row into slot i. For names A, "", "", B: i=0 keeps A, i=1
   * removes twice, then keeps B, leaving A, B. This also drops the entry row, so addEmptyRow
   * restores it and the second pass checks every row but that last one.
   */
  public boolean validateData() {                //drop unnamed columns and check required size/scale
    int i = 0;
    String scale = null;
    String name;
    while(i < jSchemaCols.getRowCount()) {
      name = (String)jSchemaCols.getValueAt(i, 0);
      if(name.length() == 0) {
        jSchemaCols.removeSelectedRow(i);
      }else {
        i++;
      }
    }
    jSchemaCols.addEmptyRow();
    int count = jSchemaCols.getRowCount() - 1;
    for (i = 0; i < count; i++) {
      String type = jSchemaCols.getColType(i);
      name = jSchemaCols.getColName(i);
      if(name.length() == 0) {
        continue;
      }
      // Only the first failing row is reported: its name and type fill the localized message, and
      // later rows are not checked.
      if ((type.equals("binary") || type.equals("char")) && jSchemaCols.getTypeSize(i).length() == 0) {
        String[] rp = {name, type};
        DBAResourceBundle tres = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
        String s = GuiUt.mapStringForProperty(tres.getString("Size_cannot_be_empty"), rp);
        GuiUt.showErrorDlg(parentWizard, s, null);
        return false;
      } else
      if (type.equals("decimal") && (jSchemaCols.getTypeSize(i).length() == 0 || jSchemaCols.getScale(i).length() == 0)) {
        String[] rp = {name, type};
        DBAResourceBundle tres = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
        String s = GuiUt.mapStringForProperty(tres.getString("Size_and_scale_cannot_be_empty"), rp);
        GuiUt.showErrorDlg(parentWizard, s, null);
        return false;
      }
    }
    return true;
  }
}
