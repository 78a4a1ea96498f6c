/*
 * Builds a four-column table from the source database's table list: a check box, the source table,
 * a destination TableInfoObject that starts blank, and a mapping cell that starts null. jbInit
 * fills the model through assignTables before the JTable exists. loadBatch runs last, after the
 * combo and editors are set up, so batch rows are matched against the full list. The dialog
 * odbcdlg holds both connections, the parsed batch file and the load status. Execute hands this
 * page to a DetailInfo page, and Save writes the checked rows back out in the format loadBatch
 * reads.
 */
package dorviria.importODBC;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import dorviria.importXML.XmlElement;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Table-copy page of the ODBC import wizard: lists the source tables, each with a check box, the
 * destination table (an existing one or a typed name) and its column mapping. In batch mode the
 * rows are checked and named from the batch file. Execute runs the transfer on the next page.
 */
public class SourceTableView extends AbstractWizardPanel {
    private odbcDialog odbcdlg = null;
    /**
     * Page shown by Previous; it is kept so that going back reuses it instead of rebuilding it.
     */
    private AbstractWizardPanel previous = null;
    private boolean isBatch = false;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_SourceTableView");
    private SourceTableModel sourceTableModel = null;
    /**
     * Column 0 is the check box, 1 the source, 2 the destination, 3 the mapping.
     */
    JTable sourceTableViewTable = null;
    /**
     * One editor is shared by every destination cell and filled by assignTables; it is editable so
     * that a new table name can be typed.
     */
    private JComboBox destinationCombo = new JComboBox();

    public SourceTableView(odbcDialog odbcdlg, AbstractWizardPanel previous, boolean isBatch) {
        try {
            this.odbcdlg = odbcdlg;
            this.previous = previous;
            this.isBatch = isBatch;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        odbcdlg.Next(previous);
    }

    /**
     * Each side is disconnected only when connected, then the whole wizard is disposed, not just
     * this page.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        if (odbcdlg.sourceConnection != null && odbcdlg.sourceConnection.isConnected())
            odbcdlg.sourceConnection.disconnect();
        if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected())
            odbcdlg.destinationConnection.disconnect();
        odbcdlg.dispose();
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // Commits a half-typed cell, e.g. a destination name still in the combo editor, so that
        // the model holds it before DetailInfo is built.
        if (sourceTableViewTable.isEditing())
            sourceTableViewTable.getCellEditor().stopCellEditing();
        // A new DetailInfo is built on each Execute, with this page as its way back.
        odbcdlg.Next(new DetailInfo(odbcdlg, this));
    }

    /**
     * Writes the checked rows as a batch file, which the copy page can load again.
     */
    public void save_Button_actionPerformed(ActionEvent e) {
        if (sourceTableViewTable.isEditing())
            sourceTableViewTable.getCellEditor().stopCellEditing();
        JFileChooser fc = new JFileChooser();
        if (fc.showSaveDialog(odbcdlg) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            // UTF-8 matches the XML declaration written next, which names no encoding and so
            // defaults to UTF-8.
            FileWriter fw = new FileWriter(fc.getSelectedFile(), StandardCharsets.UTF_8);
            odbcdlg.WriteFileContent(fw, 0, "<?xml version=\"1.0\"?>\n<IMPORT STYLE=\"IMPORT_ODBC\">\n");
            // TABLE_TYPE marks a table-copy batch; the query page writes QUERY_TYPE instead.
            odbcdlg.WriteFileContent(fw, 2, "<TRANSFER_SETTING TYPE=\"TABLE_TYPE\">\n");
            for (int i = 0; i < sourceTableModel.getRowCount(); i++) {
                // Unchecked rows are left out, so reloading the file checks exactly these rows.
                if (!((Boolean) sourceTableModel.getValueAt(i, 0)).booleanValue())
                    continue;
                // Columns 1 and 2 hold TableInfoObjects; their owner and name are escaped before
                // going into attribute values.
                TableInfoObject stio = (TableInfoObject) sourceTableModel.getValueAt(i, 1);
                TableInfoObject dtio = (TableInfoObject) sourceTableModel.getValueAt(i, 2);
                odbcdlg.WriteFileContent(fw, 4, "<TABLE SOURCE_OWNER=\"" + xml(stio.owner) + "\" SOURCE_NAME=\"" + xml(stio.name)
                    + "\" DESTINATION_OWNER=\"" + xml(dtio.owner) + "\" DESTINATION_NAME=\"" + xml(dtio.name) + "\"/>\n");
            }
            odbcdlg.WriteFileContent(fw, 2, "</TRANSFER_SETTING>\n");
            odbcdlg.WriteFileContent(fw, 0, "</IMPORT>\n");
            fw.close();
        } catch (Exception ex) {
            GuiUt.showErrorDlg(odbcdlg, ex.getMessage(), null);
        }
    }

    /**
     * Escapes & first, so that the entities added by the later replacements are not escaped again;
     * e.g. a<b"c becomes a&lt;b&quot;c. The characters > and ' are left unchanged.
     */
    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public String getTitle() {
        return title;
    }

    void jbInit() throws Exception {
        // Each handler is passed to ReflectionAction by its method name as a string, so renaming a
        // handler method must be matched in these calls.
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton save_Button = new DbaButton(new Dimension(80, 20), res.getString("Save"), 'S', new ReflectionAction(this, "save_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new BorderLayout());
        WizardTextArea textArea = new WizardTextArea(title, res.getString("Select_source_tables"));
        // Puts the text left of the icon, so the Execute image sits on the right.
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(save_Button);
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        // The check-box column has an empty header and is capped at 25 pixels below.
        String[] header = { "", res.getString("Source_table"), res.getString("Destination_Table"), res.getString("Column_mapping") };
        sourceTableModel = new SourceTableModel(header);
        sourceTableModel.setParentDialog(odbcdlg);
        // Rows are added to the model before the JTable is built on it.
        assignTables();
        sourceTableViewTable = new DbaTable(sourceTableModel);
        sourceTableViewTable.getColumnModel().getColumn(0).setMaxWidth(25);
        destinationCombo.setEditable(true);
        // The destination column edits through the shared combo; the editor also gets the
        // destination user name, which every destination TableInfoObject carries.
        sourceTableViewTable.getColumnModel().getColumn(2).setCellEditor(new ComboBoxCellEditor(destinationCombo, false, odbcdlg.destinationConnection.getUserName()));
        // The mapping column uses a button both to edit and to draw, so clicks reach ButtonEditor
        // while ButtonRenderer only paints.
        sourceTableViewTable.getColumnModel().getColumn(3).setCellEditor(new ButtonEditor(odbcdlg));
        sourceTableViewTable.getColumnModel().getColumn(3).setCellRenderer(new ButtonRenderer(odbcdlg));
        sourceTableViewTable.getColumnModel().getColumn(3).setMaxWidth(90);
        panel6.add(new JScrollPane(sourceTableViewTable), BorderLayout.CENTER);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
        setButtonBar(panel4);
        setTextArea(textArea);
        setContent(panel6);
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportOdbc_SourceTableView", null);
        // Batch loading needs the rows that assignTables added; it sets odbcdlg.isLoadSuccess to
        // false when a named table is missing.
        if (isBatch)
            loadBatch();
    }

    /**
     * Source tables from the source catalog (SYSTABLE for this database, else the driver's table
     * list); destination names of the destination user's tables.
     */
    private void assignTables() {
        Statement stmt = null;
        ResultSet rs = null;
        String srcUser = odbcdlg.sourceConnection.getUserName();
        String dstUser = odbcdlg.destinationConnection.getUserName();
        try {
            // isDBMaker chooses the catalog: SYSTABLE returns owner and name in columns 1 and 2,
            // while DatabaseMetaData.getTables returns them in columns 2 and 3.
            if (odbcdlg.isDBMaker) {
                stmt = odbcdlg.sourceConnection.getDbConnection().createStatement();
                rs = stmt.executeQuery("select TABLE_OWNER, TABLE_NAME from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_OWNER, TABLE_NAME");
            } else {
                rs = odbcdlg.sourceConnection.getDbConnection().getMetaData().getTables(null, null, "%", new String[] { "TABLE" });
            }
            while (rs.next()) {
                // getTables column 2 is TABLE_SCHEM, which can be null, so the row gets an empty
                // owner in that case; column 3 is TABLE_NAME.
                String owner = odbcdlg.isDBMaker ? rs.getString(1) : rs.getString(2);
                String name = odbcdlg.isDBMaker ? rs.getString(2) : rs.getString(3);
                // Each row starts unchecked, with a blank destination and no mapping; the
                // destination is filled by editing or by loadBatch.
                Object[] row = { Boolean.FALSE,
                                 new TableInfoObject(owner == null ? "" : owner.trim(), name.trim(), false, false, srcUser),
                                 new TableInfoObject("", "", false, false, dstUser),
                                 null };
                sourceTableModel.addValue(row);
            }
            DbaObject.close(rs);
            DbaObject.close(stmt);

            // Collects every TABLE of the destination catalog across owners, ordered by name, for
            // the combo.
            Vector v = new Vector();
            stmt = odbcdlg.destinationConnection.getDbConnection().createStatement();
            // The destination is always read through SYSTABLE, whatever the source type.
            rs = stmt.executeQuery("select TABLE_OWNER, TABLE_NAME from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME");
            while (rs.next())
                v.add(new TableInfoObject(rs.getString(1).trim(), rs.getString(2).trim(), false, false, dstUser));
            DbaObject.close(rs);
            DbaObject.close(stmt);
            // Set only when both queries succeed; after an SQLException the combo keeps its empty
            // model, and the source rows read so far stay in the table.
            destinationCombo.setModel(new javax.swing.DefaultComboBoxModel(v));
        } catch (SQLException sqle) {
            // Closes whichever of rs and stmt is open when the error occurs, then reports the
            // error.
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(odbcdlg, null, sqle);
        }
    }

    /**
     * Checks the rows the batch file names; a table the source lacks fails the load.
     */
    private void loadBatch() {
        // Precondition: odbcdlg.xmlFile was parsed and contains a TRANSFER_SETTING element.
        XmlElement setting = odbcdlg.xmlFile.root.searchElement("TRANSFER_SETTING");
        String dstUser = odbcdlg.destinationConnection.getUserName();
        for (int k = 0; k < setting.child.size(); k++) {
            XmlElement t = (XmlElement) setting.child.elementAt(k);
            // Children other than TABLE, such as QUERY, are skipped.
            if (!t.name.equals("TABLE"))
                continue;
            int row = -1;
            // Scans every row and keeps the last match; owner and name must both match exactly,
            // case included, against the trimmed values from assignTables.
            for (int i = 0; i < sourceTableModel.getRowCount(); i++) {
                TableInfoObject stio = (TableInfoObject) sourceTableModel.getValueAt(i, 1);
                if (stio.name.equals(t.getAttributeValue("SOURCE_NAME")) && stio.owner.equals(t.getAttributeValue("SOURCE_OWNER")))
                    row = i;
            }
            // Stops at the first missing table: rows already checked stay checked, and the rest of
            // the file is not read.
            if (row < 0) {
                GuiUt.showErrorDlg(odbcdlg, res.getString("Source_table") + " " + t.getAttributeValue("SOURCE_OWNER") + "."
                                   + t.getAttributeValue("SOURCE_NAME") + " " + res.getString("Not_exist"), null);
                odbcdlg.isLoadSuccess = false;
                return;
            }
            // The destination is set before the row is checked, using the owner and name as
            // written in the file.
            sourceTableModel.setValueAt(new TableInfoObject(t.getAttributeValue("DESTINATION_OWNER"), t.getAttributeValue("DESTINATION_NAME"), false, false, dstUser), row, 2);
            sourceTableModel.setValueAt(Boolean.TRUE, row, 0);
        }
    }
}
