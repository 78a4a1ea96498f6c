/*
 * Drives the table dialog one page at a time. Next checks the page on screen, builds the following
 * page the first time it is needed, passes data forward and swaps the page in. Previous only swaps
 * back, so each page keeps what was entered on it. Data moves forward at three points: leaving the
 * name page fills the column page from an existing table, leaving the column page refreshes the
 * constraint page that shares its model, and leaving step 7 writes combineSqlString into the
 * review editor. Cancel and a successful Finish both clear the static panels vector and dispose
 * the dialog.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;
import dalravia.Table.SchemaType;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;

/**
 * Nine-step dialog that builds and runs the SQL creating a table: intro, name, columns, column
 * constraints, table constraint, unique keys, foreign keys, options and the final review. Each
 * page is stored in panels at its step index, built the first time the step is reached and reused
 * later. panels is static because the foreign key sub-wizard reads the column page through the
 * class (Panel_fk2_ctw); each new dialog starts a fresh vector.
 */
public class Wizard_tb extends JDialog {
    /**
     * Package-visible because every page looks up its captions here. The locale is read once, when
     * the dialog is created.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    /**
     * Element i is always the page for step i. Code below casts elementAt(n) to a fixed page
     * class, so the order must not change.
     */
    static Vector panels = new Vector();
    Color sysColor = UIManager.getColor(new UIManager());
    private JPanel jPanel1 = new JPanel();
    DbaButton cancel_Button = new DbaButton();
    DbaButton Next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    private HelpButton help_Button = new HelpButton();
    /** Index in panels of the page on screen. */
    private int cur_step = 0;
    /** The table whose columns were last imported into the column page. */
    private TableNameObject importedTable = null;

    public Wizard_tb(Frame frame) {
        super(frame);
        // Modal, so while the dialog is shown, input to other windows of the owner is blocked
        // until it is hidden.
        setModal(true);
        try {
            jbInit();
            // Sizes the dialog to jPanel1's preferred 640 by 480. The top 440 hold the page and
            // the bottom row holds the buttons at y 450.
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Wizard_tb(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Index of the page on screen: 0 is the intro, 1 the name page.
     */
    int getCurrentStep() {
        return cur_step;
    }

    void jbInit() throws Exception {
        // A new vector for each dialog, so pages left over from an earlier dialog are never shown
        // or read.
        panels = new Vector();
        getContentPane().setLayout(new BorderLayout());
        setTitle(res.getString("Create_Table_Wizard"));
        jPanel1.setLayout(new XYLayout(640, 480));
        jPanel1.setPreferredSize(new Dimension(640, 480));
        // Each string names one of the public handler methods below, so renaming a handler means
        // changing its string too.
        Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

        // Only the intro page is built here. The other pages are created by Next when their step
        // is first reached.
        panels.addElement(new Panel_tb1(this));
        jPanel1.add((JPanel) panels.elementAt(0), new XYConstraints(0, 0, 640, 440));

        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(cancel_Button, new XYConstraints(462, 450, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(246, 450, -1, -1));
        jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
        updateButtons();
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        setVisible(false);
        // Emptying the shared static vector drops this dialog's pages before it is disposed.
        panels.removeAllElements();
        dispose();
    }

    public void Next_Button_actionPerformed(ActionEvent e) {
        JPanel cur_panel = (JPanel) panels.elementAt(cur_step);

        // On the last page Next is Finish: the text in the editor runs as it stands; on failure
        // the dialog stays open.
        if (cur_panel instanceof Panel_tb8) {
            // executeSQL returning false leaves the dialog open on the review page, so the user
            // can edit the SQL and press Finish again.
            if (DatabaseConnection.executeSQL(this, ((Panel_tb8) cur_panel).jEditorPane1.getText().trim(), false)) {
                setVisible(false);
                panels.removeAllElements();
                dispose();
            }
            return;
        }

        // Leaving the name page: an empty name or no owner returns silently, and a name already
        // taken by that owner shows a warning and stays on the page.
        if (cur_step == 1) {
            Panel_tb2 tb2 = (Panel_tb2) cur_panel;
            String name = tb2.TableName_TextField.getText().trim();
            // Enter in the name field calls this with an empty name as well.
            if (name.length() == 0 || tb2.ownerComboBox.getSelectedItem() == null) return;
            if (DbFrame.conn_DatabaseConnection.isTableNameExist((String) tb2.ownerComboBox.getSelectedItem(), name)) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), name + " " + res.getString("already_exist"));
                return;
            }
        } else if (cur_step == 2) {
            Panel_tb3 tb3 = (Panel_tb3) cur_panel;
            // Commits any cell still being edited, so the model holds the typed value before
            // validateData checks it.
            tb3.jTable1.editingStopped(null);
            if (!tb3.validateData()) return;
            tb3.jSchemaCols.fireTableChanged(new TableModelEvent(tb3.jSchemaCols));
            // The last row is always the blank entry row.
            if (tb3.jSchemaCols.getRowCount() <= 1) {
                GuiUt.showWarningDlg(this, res.getString("Warning"), res.getString("Please_add_some_columns"));
                return;
            }
        } else if (cur_step == 3) {
            ((Panel_tb4) cur_panel).jTable1.editingStopped(null);
        }

        // A page is built only when none exists for the next step. At step 2 with three pages,
        // Panel_tb4 is built. Going back from step 5 to step 2 and pressing Next finds six pages,
        // so the existing constraint page is reused with its entries.
        if (panels.size() == cur_step + 1) {
            switch (cur_step) {
                case 0: panels.addElement(new Panel_tb2(this)); break;
                case 1:
                    Panel_tb3 tb3 = new Panel_tb3(this);
                    // Gives the new column table its blank entry row. Later code relies on the
                    // last row being blank and skips it.
                    tb3.jSchemaCols.addEmptyRow();
                    panels.addElement(tb3);
                    break;
                // Panel_tb4 gets the column page's own model object, so both pages work on the
                // same column list.
                case 2: panels.addElement(new Panel_tb4(this, ((Panel_tb3) panels.elementAt(2)).jSchemaCols)); break;
                case 3: panels.addElement(new Panel_tb5(this)); break;
                case 4: panels.addElement(new Panel_tb55(this)); break;
                case 5: panels.addElement(new Panel_tb6(this)); break;
                case 6: panels.addElement(new Panel_tb7(this)); break;
                case 7: panels.addElement(new Panel_tb8(this)); break;
            }
        }
        // Runs every time the name page is left, after the column page is sure to exist.
        // importColumns itself skips the import when it would repeat the last one.
        if (cur_step == 1) importColumns();
        if (cur_step == 2) {
            Panel_tb4 tb4 = (Panel_tb4) panels.elementAt(3);
            // Refreshes the constraint page's model so it reflects any column edits made since it
            // was built.
            tb4.jConstraintTableCols.fireTableChanged(new TableModelEvent(tb4.jConstraintTableCols));
        }
        // Regenerated every time step 7 is left, which replaces any edits made in the review
        // editor on an earlier visit.
        if (cur_step == 7) ((Panel_tb8) panels.elementAt(8)).jEditorPane1.setText(combineSqlString());

        // Swaps the pages: the old page is removed, the step advances, and the page at the new
        // index is added in the same area.
        jPanel1.remove(cur_panel);
        cur_step++;
        jPanel1.add((JPanel) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
        updateButtons();
    }

    public void previous_Button_actionPerformed(ActionEvent e) {
        // Going back does no validation and builds nothing; the page being left stays in panels
        // with its entries.
        jPanel1.remove((JPanel) panels.elementAt(cur_step));
        cur_step--;
        jPanel1.add((JPanel) panels.elementAt(cur_step), new XYConstraints(0, 0, 640, 440));
        updateButtons();
    }

    /**
     * Sets Previous, Next (or Finish), the title and the help of the page now on screen.
     */
    private void updateButtons() {
        // Both arrays are indexed by cur_step, one entry for each of the nine steps 0 to 8. A new
        // page needs an entry in each.
        String[] titles = {"Create_Table_Wizard", "Create_Table_Wizard_Name_the_Table",
            "Create_Table_Wizard_Define_the_Columns", "Create_Table_Wizard_Column_Constraints",
            "Create_Table_Wizard_Table_Constraint", "Create_Table_Wizard_Unique_Constraints",
            "Create_Table_Wizard_Foreign_Keys", "Create_Table_Wizard_Advance_Information",
            "Create_Table_Wizard_Final_review"};
        String[] ids = {"Wizard_tb_StepOneHelpIDInformation", "Wizard_tb_StepTwoHelpIDInformation",
            "Wizard_tb_StepThreeHelpIDInformation", "Wizard_tb_StepFourHelpIDInformation",
            "Wizard_tb_StepFiveHelpIDInformation", "Wizard_tb_StepSixHelpIDInformation",
            "Wizard_tb_StepSevenHelpIDInformation", "Wizard_tb_StepEightHelpIDInformation",
            "Wizard_tb_StepNineHelpIDInformation"};
        previous_Button.setEnabled(cur_step > 0);
        if (cur_step == 1) {
            // On the name page, Next is enabled only if the name field holds text at the moment
            // this runs.
            Next_Button.setEnabled(((Panel_tb2) panels.elementAt(1)).TableName_TextField.getText().length() > 0);
        } else {
            Next_Button.setEnabled(true);
        }
        // Step 8 is the last page, so Next is relabelled Finish there and gets its own icon and
        // mnemonic.
        if (cur_step == 8) {
            Next_Button.setText(res.getString("Finish"));
            Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
            Next_Button.setMnemonic('F');
        } else {
            Next_Button.setText(res.getString("Next_"));
            Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
            Next_Button.setMnemonic('N');
        }
        setTitle(res.getString(titles[cur_step]));
        DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, ids[cur_step], null);
        jPanel1.revalidate();
        jPanel1.repaint();
    }

    /**
     * When "Use Import Schema" is ticked on the name page, the column page is filled with the
     * columns of the chosen table; done again only when another table is chosen.
     */
    private void importColumns() {
        Panel_tb2 tb2 = (Panel_tb2) panels.elementAt(1);
        Panel_tb3 tb3 = (Panel_tb3) panels.elementAt(2);
        TableNameObject table = (TableNameObject) tb2.ImportedTableName_ComboBox.getSelectedItem();
        // Skips when the box is unticked, no table is chosen, or the same table was imported last
        // time. Returning to the name page and pressing Next again therefore keeps the column
        // edits unless a different table is picked. importedTable is recorded before the query,
        // even if the query then fails.
        if (!tb2.UseImportSchema_CheckBox.isSelected() || table == null || table == importedTable) return;
        importedTable = table;
        // Clears the columns, the primary key selection and its text field before filling, so the
        // page shows only the imported table.
        tb3.jSchemaCols.removeAll();
        tb3.selectedPK.removeAllElements();
        tb3.PrimaryKey_TextField.setText("");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Owner and name are bound as parameters. Ordering by COLUMN_ORDER keeps the source
            // table's column order.
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
                "select COLUMN_NAME, TYPE_NAME, LENGTH, SCALE, NULLABLE, PRECISION from SYSTEM.SYSCOLUMN "
                + "where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
            stmt.setString(1, table.owner);
            stmt.setString(2, table.name);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String type = rs.getString(2).trim();
                // Domain type names keep their case, because combineSqlString quotes them. Other
                // type names are lowercased so the lowercase comparisons below match them.
                if (!SchemaType.isDomainType(type)) type = type.toLowerCase();
                // As in the table schema tab: decimal, nchar and nvarchar take their size from
                // PRECISION, the other types from LENGTH.
                int length = (type.equals("decimal") || type.equals("nchar") || type.equals("nvarchar")) ? rs.getInt(6) : rs.getInt(3);
                String size = "";
                String scale = "";
                // Only these types get a size; any other type is left with an empty size, except
                // serial, which is given 1 just below.
                if (type.equals("char") || type.equals("binary") || type.equals("varchar")
                        || type.equals("nchar") || type.equals("nvarchar") || type.equals("decimal"))
                    size = String.valueOf(length);
                if (type.equals("decimal")) scale = String.valueOf(rs.getShort(4));
                if (type.equals("serial")) size = "1";
                // The name is right-trimmed. Nullable is true when NULLABLE is nonzero. The
                // default starts empty and the final flag starts false.
                tb3.jSchemaCols.addValue(new SchemaRowInfo(GuiUt.rightTrim(rs.getString(1)), type, size, scale,
                        Boolean.valueOf(rs.getShort(5) != 0), "", Boolean.FALSE));
            }
        } catch (SQLException sqle) {
            // On an SQL error the message is shown, and any rows already added stay in the table.
            GuiUt.showSQLException(this, null, sqle);
        } finally {
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        // The blank entry row is added back after the import, whether or not it succeeded, so it
        // is again the last row.
        tb3.jSchemaCols.addEmptyRow();
        tb3.jSchemaCols.fireTableChanged(new TableModelEvent(tb3.jSchemaCols));
    }

    /**
     * create [temp ]table O.T ( col type[(size[,scale])] NULL|NOT NULL [DEFAULT v] [CHECK c], ...,
     * primary key (k), constraint n unique (cols), constraint "f" foreign key (cols) references o.t( "c" )
     * on update x on delete y, CHECK t ) in TS lock mode m fillfactor n [nocache]
     */
    String combineSqlString() {
        // Reads pages 1 to 7 by index, so this may run only after all of them are built, as it is
        // when step 7 is left.
        Panel_tb2 tb2 = (Panel_tb2) panels.elementAt(1);
        Panel_tb3 tb3 = (Panel_tb3) panels.elementAt(2);
        Panel_tb5 tb5 = (Panel_tb5) panels.elementAt(4);
        Panel_tb55 tb55 = (Panel_tb55) panels.elementAt(5);
        Panel_tb6 tb6 = (Panel_tb6) panels.elementAt(6);
        Panel_tb7 tb7 = (Panel_tb7) panels.elementAt(7);
        SchemaCols cols = tb3.jSchemaCols;

        String sqlString = tb7.temporary_RadioButton.isSelected() ? "create temp table " : "create table ";
        sqlString += GuiUt.getIDString((String) tb2.ownerComboBox.getSelectedItem()) + "."
                + GuiUt.getIDString(tb2.TableName_TextField.getText().trim()) + " (\n";

        Vector items = new Vector();
        // The last row of the column model is the blank entry row.
        for (int i = 0; i < cols.getRowCount() - 1; i++) {
            String type = cols.getColType(i);
            String size = cols.getTypeSize(i);
            String item = "  " + GuiUt.getIDString(cols.getColName(i)) + " ";
            // Domain types are double-quoted; built-in types are written as they stand.
            item += SchemaType.isDomainType(type) ? "\"" + type + "\"" : type;
            // For example, varchar with size 20 gives "varchar (20)", decimal with size 10 and
            // scale 2 gives "decimal (10,2)", and serial gets a size only when one is set.
            if (type.equals("binary") || type.equals("char") || type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar"))
                item += " (" + size + ")";
            else if (type.equals("decimal"))
                item += " (" + size + "," + cols.getScale(i) + ")";
            else if (type.equals("serial") && size.length() > 0)
                item += " (" + size + ")";
            // Serial columns get neither NULL nor NOT NULL.
            if (!type.equals("serial"))
                item += cols.getNullable(i).equals("true") ? " NULL" : " NOT NULL";
            String default_value = cols.getDefaultValue(i);
            if (default_value.length() > 0) {
                // Number defaults, and date/time defaults containing "(", are written bare. Any
                // other default is put in single quotes, so a char default abc becomes DEFAULT
                // 'abc'.
                if (SchemaType.isNumberType(type) || (SchemaType.isDateTimeType(type) && default_value.indexOf('(') >= 0))
                    item += " DEFAULT " + default_value;
                else
                    item += " DEFAULT '" + default_value + "'";
            }
            // Model column 7 holds the column-level check condition; blank means no CHECK clause.
            String constraint = ((String) cols.getValueAt(i, 7)).trim();
            if (constraint.length() > 0) item += " CHECK " + constraint;
            items.addElement(item);
        }
        if (tb3.selectedPK.size() > 0)
            items.addElement("  primary key (" + tb3.selectedPK.toSQLString() + ")");
        for (int i = 0; i < tb55.model.getRowCount(); i++)
            items.addElement("  constraint " + GuiUt.getIDString((String) tb55.model.getValueAt(i, 0))
                    + " unique (" + tb55.model.getValueAt(i, 1) + ")");
        for (int i = 0; i < tb6.jTableCols.getRowCount(); i++) {
            // The values in model columns 1 and 2 are inserted as they stand, so they must already
            // carry their own brackets and quoting.
            items.addElement("  constraint \"" + tb6.jTableCols.getValueAt(i, 0) + "\" foreign key " + tb6.jTableCols.getValueAt(i, 1)
                    + " references " + tb6.jTableCols.getValueAt(i, 2) + " on update " + tb6.jTableCols.getValueAt(i, 3)
                    + " on delete " + tb6.jTableCols.getValueAt(i, 4));
        }
        String check = tb5.jEditorPane1.getText().trim();
        if (check.length() > 0) items.addElement("  CHECK " + check);
        // Items are joined with a comma and newline, and the last gets only a newline. For items A
        // and B this gives "A,\nB\n".
        for (int i = 0; i < items.size(); i++)
            sqlString += items.elementAt(i) + ((i < items.size() - 1) ? ",\n" : "\n");
        sqlString += ")";

        // The tablespace clause is added only when one is selected.
        if (tb2.Tablespace_ComboBox.getSelectedItem() != null)
            sqlString += " in " + GuiUt.getIDString((String) tb2.Tablespace_ComboBox.getSelectedItem());
        // The first selected lock radio button wins; if none is selected, no lock mode is written.
        if (tb7.tableLockModel_RadioButton.isSelected()) sqlString += " lock mode table";
        else if (tb7.pageLockModel_RadioButton.isSelected()) sqlString += " lock mode page";
        else if (tb7.rowLockModel_RadioButton.isSelected()) sqlString += " lock mode row";
        // The fill factor is written as typed, trimmed, and only when the field is not empty.
        if (tb7.FillFactor_TextField.getText().trim().length() > 0)
            sqlString += " fillfactor " + tb7.FillFactor_TextField.getText().trim();
        if (tb7.NoCache_CheckBox.isSelected()) sqlString += " nocache";
        return sqlString;
    }
}
