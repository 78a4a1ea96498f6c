/*
 * Keeps a three-column table of queries to run on the source: the QueryObject, a destination
 * TableInfoObject and a mapping cell that starts null. Rows come from QueryStatementDlg through
 * Add, which is given this page, or from the batch file in loadBatch; Remove drops the selected
 * row. jbInit fills the destination combo through assignTables before building the JTable and
 * loads the batch last. Execute hands this page to a new DetailInfo, and Save writes every row in
 * the QUERY_TYPE format that loadBatch reads, with the query text as element content.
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
 * Query page of the ODBC import wizard: lists the queries added on the source, each with its
 * destination table (an existing one or a typed name) and its column mapping. In batch mode the
 * queries come from the batch file. Execute runs the transfer on the next page.
 */
public class SqlQueryStatement extends AbstractWizardPanel {
    private odbcDialog odbcdlg = null;
    private AbstractWizardPanel previous = null;
    private boolean isBatch = false;
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_SqlQueryStatement");
    /**
     * Column 0 is the query, 1 the destination, 2 the mapping.
     */
    SqlQueryModel sqlQueryModel = null;
    private JTable sqlQueryTable = null;
    /**
     * One combo is shared by every destination cell; its first entry is blank.
     */
    JComboBox destinationCombo = new JComboBox();

    public SqlQueryStatement(odbcDialog odbcdlg, AbstractWizardPanel previous, boolean isBatch) {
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

    public void cancel_Button_actionPerformed(ActionEvent e) {
        if (odbcdlg.sourceConnection != null && odbcdlg.sourceConnection.isConnected())
            odbcdlg.sourceConnection.disconnect();
        if (odbcdlg.destinationConnection != null && odbcdlg.destinationConnection.isConnected())
            odbcdlg.destinationConnection.disconnect();
        odbcdlg.dispose();
    }

    public void add_Button_actionPerformed(ActionEvent e) {
        // The dialog is given this page so that it can add its query row here, and it is centred
        // on the wizard.
        QueryStatementDlg dlg = new QueryStatementDlg(odbcdlg, true, this);
        GuiUt.setCenterLocation(odbcdlg, dlg);
        dlg.show();
    }

    public void remove_Button_actionPerformed(ActionEvent e) {
        // The selection is -1 when nothing is selected, so Remove does nothing in that case.
        int row = sqlQueryTable.getSelectedRow();
        if (row >= 0) {
            // Cancels rather than stops the edit, so no pending value is written into the model
            // while rows shift.
            if (sqlQueryTable.isEditing())
                sqlQueryTable.getCellEditor().cancelCellEditing();
            sqlQueryModel.removeRow(row);
        }
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // Commits a half-typed destination so that DetailInfo reads it from the model.
        if (sqlQueryTable.isEditing())
            sqlQueryTable.getCellEditor().stopCellEditing();
        odbcdlg.Next(new DetailInfo(odbcdlg, this));
    }

    /**
     * Writes the checked rows as a batch file, which the copy page can load again.
     */
    public void save_Button_actionPerformed(ActionEvent e) {
        // Commits a pending edit so that the file holds what is on screen.
        if (sqlQueryTable.isEditing())
            sqlQueryTable.getCellEditor().stopCellEditing();
        JFileChooser fc = new JFileChooser();
        if (fc.showSaveDialog(odbcdlg) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            FileWriter fw = new FileWriter(fc.getSelectedFile(), StandardCharsets.UTF_8);
            odbcdlg.WriteFileContent(fw, 0, "<?xml version=\"1.0\"?>\n<IMPORT STYLE=\"IMPORT_ODBC\">\n");
            // QUERY_TYPE marks a query batch; each QUERY element carries its destination as
            // attributes and the escaped SQL as text.
            odbcdlg.WriteFileContent(fw, 2, "<TRANSFER_SETTING TYPE=\"QUERY_TYPE\">\n");
            // Every row is written, because this table has no check-box column.
            for (int i = 0; i < sqlQueryModel.getRowCount(); i++) {
                QueryObject qo = (QueryObject) sqlQueryModel.getValueAt(i, 0);
                TableInfoObject dtio = (TableInfoObject) sqlQueryModel.getValueAt(i, 1);
                // Escaping lets a query such as a < b survive the round trip; XmlFile trims the
                // text when it is read back, so leading and trailing spaces of a query are lost.
                odbcdlg.WriteFileContent(fw, 4, "<QUERY DESTINATION_OWNER=\"" + SourceTableView.xml(dtio.owner) + "\" DESTINATION_NAME=\""
                    + SourceTableView.xml(dtio.name) + "\">" + SourceTableView.xml(qo.queryData) + "</QUERY>\n");
            }
            odbcdlg.WriteFileContent(fw, 2, "</TRANSFER_SETTING>\n");
            odbcdlg.WriteFileContent(fw, 0, "</IMPORT>\n");
            fw.close();
        } catch (Exception ex) {
            GuiUt.showErrorDlg(odbcdlg, ex.getMessage(), null);
        }
    }

    public String getTitle() {
        return title;
    }

    void jbInit() throws Exception {
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton save_Button = new DbaButton(new Dimension(80, 20), res.getString("Save"), 'S', new ReflectionAction(this, "save_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new BorderLayout());
        WizardTextArea textArea = new WizardTextArea(title, res.getString("Select_source_tables"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(save_Button);
        // Add and Remove sit under the table in the content panel, not in the button bar.
        JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel5.add(new DbaButton(new Dimension(80, 20), res.getString("Add"), 'A', new ReflectionAction(this, "add_Button_actionPerformed")));
        panel5.add(new DbaButton(new Dimension(80, 20), res.getString("Remove"), 'R', new ReflectionAction(this, "remove_Button_actionPerformed")));
        panel6.add(panel5, BorderLayout.SOUTH);
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        String[] header = { res.getString("Query"), res.getString("Destination_Table"), res.getString("Column_mapping") };
        sqlQueryModel = new SqlQueryModel(header);
        // Fills the combo before the table and its editor exist.
        assignTables();
        sqlQueryTable = new DbaTable(sqlQueryModel);
        destinationCombo.setEditable(true);
        sqlQueryTable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(destinationCombo, false, odbcdlg.destinationConnection.getUserName()));
        // The mapping column uses a button both to edit and to draw.
        sqlQueryTable.getColumnModel().getColumn(2).setCellEditor(new ButtonEditor(odbcdlg));
        sqlQueryTable.getColumnModel().getColumn(2).setCellRenderer(new ButtonRenderer(odbcdlg));
        sqlQueryTable.getColumnModel().getColumn(2).setMaxWidth(90);
        panel6.add(new JScrollPane(sqlQueryTable), BorderLayout.CENTER);

        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportODBC.jpg"));
        setButtonBar(panel4);
        setTextArea(textArea);
        setContent(panel6);
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportOdbc_SqlQueryStatement", null);
        // Needs the model built above; a batch that yields no rows marks the load as failed.
        if (isBatch)
            loadBatch();
    }

    /**
     * Destination names: a blank entry first (a new table), then the destination user's tables.
     */
    private void assignTables() {
        Statement stmt = null;
        ResultSet rs = null;
        String dstUser = odbcdlg.destinationConnection.getUserName();
        // The blank first entry lets a new destination table be named; it is kept even if the
        // query below fails.
        Vector v = new Vector();
        v.add(new TableInfoObject("", "", false, false, dstUser));
        try {
            stmt = odbcdlg.destinationConnection.getDbConnection().createStatement();
            // Lists only TABLE entries of all owners, sorted by name.
            rs = stmt.executeQuery("select TABLE_OWNER, TABLE_NAME from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME");
            while (rs.next())
                v.add(new TableInfoObject(rs.getString(1).trim(), rs.getString(2).trim(), false, false, dstUser));
            DbaObject.close(rs);
            DbaObject.close(stmt);
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(odbcdlg, null, sqle);
        }
        // Set after the try, so after an SQLException the combo still offers the blank entry and
        // any tables read before the error.
        destinationCombo.setModel(new javax.swing.DefaultComboBoxModel(v));
    }

    /**
     * Adds the queries of the batch file.
     */
    private void loadBatch() {
        // Precondition: odbcdlg.xmlFile was parsed and contains a TRANSFER_SETTING element.
        XmlElement setting = odbcdlg.xmlFile.root.searchElement("TRANSFER_SETTING");
        String dstUser = odbcdlg.destinationConnection.getUserName();
        for (int k = 0; k < setting.child.size(); k++) {
            XmlElement t = (XmlElement) setting.child.elementAt(k);
            // Only QUERY children count, so a table-copy batch made of TABLE elements loads no
            // rows here.
            if (!t.name.equals("QUERY"))
                continue;
            // The QueryObject gets the trimmed element text and the current row count as its
            // index, e.g. 0 for the first query and 1 for the next.
            Object[] row = { new QueryObject(t.data, sqlQueryModel.getRowCount()),
                             new TableInfoObject(t.getAttributeValue("DESTINATION_OWNER"), t.getAttributeValue("DESTINATION_NAME"), false, false, dstUser),
                             null };
            sqlQueryModel.addValue(row);
        }
        // Checked after the loop: any loaded QUERY counts as success, with no check of the SQL or
        // the destination here.
        if (sqlQueryModel.getRowCount() == 0)
            odbcdlg.isLoadSuccess = false;
    }
}
