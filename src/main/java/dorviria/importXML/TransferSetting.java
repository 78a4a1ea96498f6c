/*
 * Final step of an XML import: it lists one row per column taken from the chosen XML base element,
 * lets the user name a new table or pick an existing one, and edit each row's destination column,
 * type, size, scale and nullability. It also lets the user choose to create, delete rows in,
 * append to or replace that table. The table combo's action handler loads the chosen table's
 * columns and maps them onto the rows. The radio buttons switch whether the schema and destination
 * names can be edited, and setNextButton keeps Execute enabled only when the current mode has
 * enough mapping. Execute builds an insert statement plus a list of source names from the rows and
 * runs any create, delete or drop DDL first. It then disconnects the JDBC connection and hands the
 * statement to dttlib.importXML, reconnecting only if the import reports failure.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.dttlib;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.DravazaCommonDatabaseConnection;
import zenvedex.comp.ComboBoxCellEditor;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.infoObject.TableInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import dorviria.importODBC.LogDialog;
import dorviria.importText.SchemaTypes;
import dorviria.importText.TransferCols;
import dorviria.importText.TransferRowInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TransferSetting extends AbstractWizardPanel
{
    /**
     * Localized strings for every label, button, title and message on this page come from this
     * bundle.
     */
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_trnasferset");
    /**
     * The four mode buttons are placed in one ButtonGroup in jbInit, so exactly one is selected;
     * create starts selected because the table combo starts on its blank "new table" entry.
     */
    private JRadioButton create_RadioButton = new JRadioButton(res.getString("Create_destination_table"), true);
    private JRadioButton delete_RadioButton = new JRadioButton(res.getString("Delete_rows_in"));
    private JRadioButton append_RadioButton = new JRadioButton(res.getString("Append_rows_to"));
    private JRadioButton replace_RadioButton = new JRadioButton(res.getString("Replace_destination_table"));
    /**
     * Execute is wired by method name through ReflectionAction, so renaming
     * next_Button_actionPerformed silently breaks the button.
     */
    private DbaButton next_Button = new DbaButton(new Dimension(80,20), true,res.getString("Execute"), 'E', DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
    private ImXmlDialog imx = null;

    /**
     * Row model shared by the schema table; its columns are 0 source column object, 1 destination
     * column, 2 type, 3 size, 4 scale, 5 nullable, and every method below reads and writes them by
     * those indexes.
     */
    private TransferCols transferCols = new TransferCols();
    private DbaTable tableSchema_Table = new DbaTable(transferCols);
    private SteppedComboBox tableCombo = new SteppedComboBox();
    /**
     * Index of the table combo entry seen at the previous action event, used by
     * tableCombo_actionPerformed to tell a real change of table from a repeated event on the same
     * entry.
     */
    private int previousSelectedItemCount = 0;
    private JComboBox sourceCombo = new JComboBox();
    private JComboBox destinationCombo = new JComboBox();
    /**
     * Set by initResult(); false means the catalog probe failed and jbInit built no controls.
     */
    boolean initResult = true;
    /**
     * Page shown again when the Previous button is pressed.
     */
    private AbstractWizardPanel previous = null;

    /**
     * Layout and data loading all happen in jbInit; an exception there is only printed, leaving a
     * partly built panel.
     */
    public TransferSetting(ImXmlDialog imx, AbstractWizardPanel previous)
    {
        try
        {
            this.imx = imx;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Resets the destination column choices to a single blank entry, so a new table offers no
     * existing names to pick from.
     */
    void assignDestinationColumn()
    {
        Vector v = new Vector();
        // A blank name of type char(10) marks "no destination column"; getColumnName puts the same
        // placeholder at index 0 for existing tables.
        ColumnInfoObject cio = new ColumnInfoObject("","char",10,0,true,true);
        v.add(cio);
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        destinationCombo.setModel(cbm);
        destinationCombo.setSelectedIndex(0);
    }

    /**
     * Fills transferCols with one row per child element of the selected base element, or one per
     * attribute when imx.asAttribute is set, deriving type, size, scale and nullability from the
     * DTD.
     */
    void assignTableData()
    {
        TransferRowInfo rowInfo = null;
        XmlElement xmlElement = null;
        // The element is looked up by name in the parsed DTD; the rest of this method reads its
        // child and attribute vectors.
        xmlElement = imx.dtd.searchElement(imx.selectedBaseElement);
        if(!imx.asAttribute)
        {
            XmlElement element = null;
            String precision = "";
            String scale = "";
            String temp = "";
            String nullable = "";
            String type = "";
            // Each child element becomes one column row; precision and scale are reset per element
            // so one element's values never carry into the next.
            for(int i = 0; i< xmlElement.child.size(); i++)
            {
                element = (XmlElement)xmlElement.child.elementAt(i);
                // A "storage" attribute takes priority over "length"; both accept either a bare
                // number or a parenthesized "(precision[,scale])" form.
                temp = element.getAttributeValue("storage");
                precision = "";
                scale = "";
                type = element.getType();
                if (temp != null)
                {
                    // For "(10,2)" the parentheses are stripped to "10,2", giving precision "10"
                    // and scale "2"; for "(8)" a comma is appended to make "8,", giving precision
                    // "8" and an empty scale.
                    if (temp.startsWith("(", 0) && temp.endsWith(")"))
                    {
                        temp = temp.substring(1,temp.length()-1);
                        // Appending the comma lets the same substring split work when no scale is
                        // given.
                        if (temp.indexOf(",") < 0)
                            temp = temp + ",";
                        precision = temp.substring(0, temp.indexOf(",")).trim();
                        scale=temp.substring(temp.indexOf(",")+1, temp.length()).trim();
                    }
                    else
                    precision= temp;
                }
                else
                {
                   // Without a storage attribute the size comes from "length", parsed the same
                   // way.
                   temp = element.getAttributeValue("length");
                    if (temp != null)
                    {
                        if (temp.startsWith("(", 0) && temp.endsWith(")"))
                        {
                            temp = temp.substring(1,temp.length()-1);
                            if (temp.indexOf(",") < 0)
                                temp = temp + ",";
                            precision = temp.substring(0, temp.indexOf(",")).trim();
                            scale=temp.substring(temp.indexOf(",")+1).trim();
                        }
                        else                        
                        {
                            precision = temp;
                            // A bare length for nchar or nvarchar is halved, so length "20"
                            // becomes precision "10"; this path needs a whole number, as parseInt
                            // throws otherwise.
                            if(type.equals("nchar") || type.equals("nvarchar"))
                                precision = Integer.toString(Integer.parseInt(precision) / 2);
                        }
                    }
                    else
                    {
                        precision = ""; scale = "";
                    }
                }
                // These types take no size or scale in the generated DDL, so any parsed values are
                // dropped.
                if(type.equals("smallint") || type.equals("integer") || type.equals("real") || type.equals("double") || type.equals("date") || type.equals("time") || type.equals("oid") || type.equals("timestamp") || type.equals("file") || type.equals("long varbinary") || type.equals("long varchar") || type.equals("serial")  || type.equals("nclob") || type.equals("clob") || type.equals("blob"))
                {
                    precision = ""; scale = "";
                }
                // The ColumnInfoObject needs numbers, so an empty precision defaults to 10 and an
                // empty scale to 0; the row keeps the original strings, possibly empty.
                int int_precision = 10; int int_scale = 0;
                if(precision.length() != 0)
                    int_precision = Integer.parseInt(precision);
                if(scale.length() != 0)
                    int_scale = Integer.parseInt(scale);
                // Only an "isnull" value of "false" (any case) makes the column not nullable;
                // "true", any other value or a missing attribute gives a nullable column.
                nullable = element.getAttributeValue("isnull");
                ColumnInfoObject cio = null;
                if(nullable != null)
                {
                    if(nullable.equalsIgnoreCase("true"))
                        cio = new ColumnInfoObject(element.name, type, int_precision, int_scale, true, false);
                    else if(nullable.equalsIgnoreCase("false"))
                        cio = new ColumnInfoObject(element.name, type, int_precision, int_scale, false, false);
                    else
                        cio = new ColumnInfoObject(element.name, type, int_precision, int_scale, true, false);

                }
                else
                    cio = new ColumnInfoObject(element.name, type, int_precision, int_scale, true, false);

                // The row keeps the column object as its source, the element name as its initial
                // destination, and the raw precision and scale strings for display.
                rowInfo = new TransferRowInfo(cio,element.name,element.getType(),precision,scale,cio.getNullable());
                transferCols.addValue(rowInfo);
            }
        }
        else
        {
            // In attribute mode every attribute becomes a nullable char(10) column named after the
            // attribute; the DTD gives no size here.
            XmlAttribute attribute = null;
            for(int i = 0; i< xmlElement.attribute.size(); i++)
            {
                attribute = (XmlAttribute)xmlElement.attribute.elementAt(i);
                rowInfo = new TransferRowInfo(attribute.name,attribute.name,"char","10","",Boolean.TRUE);
                transferCols.addValue(rowInfo);
            }
        }
    }

    /**
     * Loads the table combo with every catalog row whose TABLE_TYPE is 'TABLE', ordered by name,
     * behind a blank first entry.
     */
    private void assignTableName()
    {
        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = imx.connection.getDbConnection().createStatement();
            String dbname = imx.dbName;
            // SYSTABLE is read directly rather than through JDBC metadata, so this depends on that
            // catalog view with these column names.
            String query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME ";
            rs = stmt.executeQuery(query);
            Vector v = new Vector();
            TableInfoObject tio = null;
            while (rs.next())
            {
                String owner = rs.getString(1).trim();
                String table = rs.getString(2).trim();
                String type = rs.getString(3).trim();
                // Each entry carries owner and name plus the connection's user name; getColumnName
                // later reads owner and name back from the selected entry.
                tio = new TableInfoObject(owner,table,false,false,(imx.connection).getUserName());
                v.add(tio);
                tio = null;
            }
            // Index 0 is the blank entry; the rest of the page treats any index of 0 or below as
            // "new table typed by the user" and any index above 0 as an existing table.
            v.insertElementAt("",0);
            ComboBoxModel cbm = new DefaultComboBoxModel(v);
            tableCombo.setModel(cbm);
            tableCombo.setSelectedIndex(0);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        catch (SQLException sqle)
        {
            // On a query error the combo keeps its earlier model, and the error is shown in the
            // dialog.
            GuiUt.showSQLException(imx, null, sqle);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
    }

    /**
     * Returns to the previous page through the dialog, leaving this page's mapping state in place.
     */
    public void back_Button_actionPerformed(ActionEvent e)
    {
        imx.Next(previous);
    }

    /**
     * Closes the database connection only when one is open, then closes the whole dialog.
     */
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        if(imx.connection != null && imx.connection.isConnected)
            imx.connection.disconnect();
        imx.dispose();
    }

    /**
     * Builds a CREATE TABLE statement from the table name in the combo and all rows of the schema
     * table, quoting the table and column names.
     */
    String createTable()
    {
        boolean sign = false;
        String createStr = "";
        // An index of -1 means the user typed a name that is not in the list, so the typed text is
        // used; otherwise the selected entry's name is taken.
        if (tableCombo.getSelectedIndex() == -1)
        {
            createStr = "create table \"" + tableCombo.getSelectedItem().toString().trim() + "\" (";
        }
        else
        {
            TableInfoObject tio = (TableInfoObject)tableCombo.getSelectedItem();
            createStr = "create table \"" + tio.getName() + "\" (";
        }
        int rowCount = tableSchema_Table.getRowCount();
        String tmpStr = ""; String myStr = "";
        // Every row becomes a column, whether or not it has a destination name, so the new table
        // always has as many columns as the model has rows.
        for (int i = 0; i < rowCount; i++)
        {
            String cName, type, size, scale, nullable;
            if (sign == false)   // first column: no leading separator
            {
                sign = true;
                cName = transferCols.getValueAt(i, 1).toString().trim();
                type = transferCols.getValueAt(i, 2).toString().trim();
                size = transferCols.getValueAt(i, 3).toString().trim();
                scale = transferCols.getValueAt(i, 4).toString().trim();
                nullable = transferCols.getValueAt(i, 5).toString().trim();
                tmpStr = "";
                // An empty destination falls back to the source column's text, so an element named
                // "price" with no destination still produces a "price" column.
                if (cName.length() == 0)
                    cName = transferCols.getValueAt(i, 0).toString().trim();
                myStr = myStr + "\"" + cName+ "\"";
                // Size and scale become "(size)" or "(size,scale)"; for size "10" and scale "2"
                // the suffix is "(10,2)", and an empty size adds nothing even if a scale is set.
                if (!size.equalsIgnoreCase(""))
                {
                    tmpStr = tmpStr + "(" + size;
                    if (scale.equalsIgnoreCase(""))
                        tmpStr = tmpStr + ")";
                    else
                        tmpStr = tmpStr + "," + scale + ")";
                }
                    // Type names with a space are quoted, except the multi-word built-in types
                    // listed here, which stay bare; single-word types are never quoted.
                    if(type.indexOf(" ") >= 0)
                    {
                        if (!type.equalsIgnoreCase("long varchar") && !type.equalsIgnoreCase("long varbinary") && !type.equalsIgnoreCase("nclob")  && !type.equalsIgnoreCase("clob") && !type.equalsIgnoreCase("blob"))
                            myStr = myStr + " " + "\"" + type + "\"" + tmpStr;
                        else
                            myStr = myStr + " " + type + tmpStr;
                    }
                    else
                        myStr = myStr + " " + type + tmpStr;
                // A nullable value of "false" adds "not null", except for serial; for example, id,
                // decimal, 10, 2, false becomes "id" decimal(10,2) not null.
                if (nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial"))
                    myStr = myStr + " not null";
                createStr = createStr + myStr;
            }
            else
            {
                myStr = "";
                cName = transferCols.getValueAt(i, 1).toString().trim();
                type = transferCols.getValueAt(i, 2).toString().trim();
                size = transferCols.getValueAt(i, 3).toString().trim();
                scale = transferCols.getValueAt(i, 4).toString().trim();
                nullable = transferCols.getValueAt(i, 5).toString().trim();
                tmpStr = "";
                if (cName.length() == 0)
                    cName = transferCols.getValueAt(i, 0).toString().trim();
                myStr = myStr + "\"" + cName + "\"";
                if (!size.equalsIgnoreCase(""))
                {
                    tmpStr = tmpStr + "(" + size;
                    if (scale.equalsIgnoreCase(""))
                        tmpStr = tmpStr + ")";
                    else
                        tmpStr = tmpStr + "," + scale + ")";
                }
                if(type.indexOf(" ") >= 0)
                {
                    if (!type.equalsIgnoreCase("long varchar") && !type.equalsIgnoreCase("long varbinary") && !type.equalsIgnoreCase("nclob")  && !type.equalsIgnoreCase("clob") && !type.equalsIgnoreCase("blob"))
                        myStr = myStr + " " + "\"" + type + "\"" + tmpStr;
                    else
                        myStr = myStr + " " + type + tmpStr;
                }
                else
                    myStr = myStr + " " + type + tmpStr;
                if (nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial"))
                    myStr = myStr + " not null";
                // Later columns are joined with " ,", so two rows give create table "t" ("a"
                // char(10) ,"b" integer).
                createStr = createStr + " ," + myStr;
            }
        }
        // With zero rows this yields an empty column list "()".
        createStr = createStr + ")";
        return createStr;
    }

    /**
     * Reads the columns of the selected existing table in column order and returns them behind a
     * blank placeholder at index 0.
     */
    private Vector getColumnName()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector v = new Vector();
        try
        {
            TableInfoObject tio = (TableInfoObject)tableCombo.getSelectedItem();
            String tb_owner = tio.getOwner();
            String tb_name = tio.getName();
            // Owner and name are bound as parameters, so quotes or spaces in a table name do not
            // change the query text.
            String s = "select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, LENGTH from SYSTEM.SYSCOLUMN where TABLE_NAME = ? " +
                        "and TABLE_OWNER = ? order by COLUMN_ORDER";
            stmt = imx.connection.getDbConnection().prepareStatement(s);
            stmt.setString(1, tb_name);
            stmt.setString(2, tb_owner);
            rs = stmt.executeQuery();

            String colname = "";
            String type = "";
            int precision = 0, scale = 0, length = 0;
            ColumnInfoObject cio = null;
            while (rs.next())
            {
                colname = rs.getString(1).trim();
                type = rs.getString(2).trim();
                precision = rs.getInt(3);
                scale = rs.getInt(4);
                length = rs.getInt(5);
                // Decimal, nchar and nvarchar report their size in PRECISION; every other type
                // uses LENGTH as its size.
                if(type.equalsIgnoreCase("decimal")  || type.equalsIgnoreCase("nchar") || type.equalsIgnoreCase("nvarchar"))
                    cio = new ColumnInfoObject(colname,type,precision,scale,true,false);
                else
                    cio = new ColumnInfoObject(colname,type,length,scale,true,false);

                v.add(cio);
                cio = null;
            }
            // The placeholder at index 0 lets tableCombo_actionPerformed offer row i the table
            // column at index i + 1.
            cio = new ColumnInfoObject("","char",10,0,true,true);
            v.insertElementAt(cio,0);
            rs.close();
            stmt.close();
        }
        catch (SQLException qce)
        {
            // On error the vector may already hold some columns but will lack the leading
            // placeholder.
            GuiUt.showSQLException(imx, null, qce);
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        return v;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Probes the connection by selecting from SYSTEM.SYSTABLE; only SQL error code 1102 is
     * reported and makes the page fail, and any other SQLException is treated as success.
     */
    public boolean initResult()
    {
        Statement stmt = null;
        try
        {
            stmt = imx.connection.getDbConnection().createStatement();
            String s = "select * from SYSTEM.SYSTABLE";
            stmt.execute(s);
        }
        catch (SQLException sqle)
        {
            if(sqle.getErrorCode() == 1102)
            {
                GuiUt.showSQLException(imx, null, sqle);
                initResult = false;
                return false;
            }
            initResult = true;
            return true;
        }
        initResult = true;
        return true;
    }

    void jbInit() throws Exception
    {
        // If the probe fails, nothing is laid out and no data is loaded.
        if(!initResult())
            return;
        DbaButton back_Button = new DbaButton(new Dimension(80,20), true,res.getString("Previous"), 'P', DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80,20), true,res.getString("Cancel"), 'C', DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new BorderLayout(0, 8));
        JPanel panel7 = new JPanel();
        JPanel panel8 = new JPanel(new BorderLayout());
        JPanel panel9 = new JPanel(new GridLayout(2, 2, 0, 0));
        JPanel panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JPanel panel11 = new JPanel(new BorderLayout());
        JPanel panel14  = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        WizardTextArea area1 = new WizardTextArea(title, res.getString("You_can_select_exist"));
        JScrollPane jscroll2 = new JScrollPane(tableSchema_Table);
        ButtonGroup group = new ButtonGroup();
        JLabel jlabel4 = new JLabel(res.getString("Source_table"));
        JLabel jlabel5 = new JLabel(res.getString("Destination_table"));
        JLabel jlabel7 = new JLabel(res.getString("Table_name"));
        // Both combos use ComboEditorField as their editor, so the typed table name and
        // destination names are read back through that editor.
        destinationCombo.setEditor(new ComboEditorField());
        tableCombo.setEditor(new ComboEditorField());
        imx.setTitle(res.getString("Import_from_odbc"));
        tableCombo.setEditable(true);
        destinationCombo.setEditable(true);
        next_Button.setHorizontalTextPosition(AbstractButton.LEFT);
        panel7.setPreferredSize(new Dimension(80, 0));
        panel7.setBorder(null);
        jscroll2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        group.add(create_RadioButton);
        group.add(delete_RadioButton);
        group.add(append_RadioButton);
        group.add(replace_RadioButton);
        panel8.setBorder(BorderFactory.createEtchedBorder());
        jlabel7.setPreferredSize(new Dimension(100, 20));
        tableSchema_Table.setBorder(BorderFactory.createLoweredBevelBorder());
        tableSchema_Table.setRowHeight(20);
        // Type column 2 edits through a SchemaTypes combo, and destination column 1 through the
        // shared destinationCombo, whose model is swapped as tables change.
        setColType(tableSchema_Table.getColumnModel().getColumn(2));

        // This reads imx.connection, so the dialog must hold a connection before the page is
        // built.
        setColDestination(tableSchema_Table.getColumnModel().getColumn(1));
        panel9.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(0, 10, 5, 20)));
        // Each mode button re-runs setDestinationComboEditable, which also recomputes whether
        // Execute is enabled.
        create_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
        delete_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
        append_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
        replace_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
        // Selecting a table runs tableCombo_actionPerformed; typing runs tableCombo_keyReleased,
        // which can also start the import on Enter.
        tableCombo.addActionListener(new ReflectionAction(this, "tableCombo_actionPerformed"));
        tableCombo.addKeyListener(new KeyAdapter()
                                { public void keyReleased(KeyEvent e)
                                    {tableCombo_keyReleased(e); } } );

        // Size column 3 and scale column 4 get numeric editors, so edited size and scale cells
        // hold digit strings that createTable pastes into the DDL unchanged.
        setUpSchemaSizeEditor();
        setUpSchemaScaleEditor();
        tableCombo.setPreferredSize(new java.awt.Dimension(280, 22));
        tableCombo.setMaximumSize(new java.awt.Dimension(280, 22));
        tableCombo.setMinimumSize(new java.awt.Dimension(280, 22));
        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(panel7);
        panel4.add(cancel_Button);
        panel4.add(help_Button);
        panel9.add(create_RadioButton);
        panel9.add(delete_RadioButton);
        panel9.add(replace_RadioButton);
        panel9.add(append_RadioButton);
        panel14.add(jlabel7);
        panel14.add(tableCombo);
        panel8.add(panel9, BorderLayout.NORTH);
        panel8.add(jscroll2, BorderLayout.CENTER);
        panel6.add(panel14, BorderLayout.NORTH);
        panel6.add(panel8, BorderLayout.CENTER);
        setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportXML.jpg"));
        setButtonBar(panel4);
        setTextArea(area1);
        setContent(panel6, false);
        DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ImportXml_TransferSetting",null);
        // Preferred widths follow the six model columns in order: source, destination, type, size,
        // scale, nullable.
        TableColumnModel tcmodel = tableSchema_Table.getColumnModel();
        TableColumn col=tcmodel.getColumn(0);
        col.setPreferredWidth(110);
        col=tcmodel.getColumn(1);
        col.setPreferredWidth(130);
        col=tcmodel.getColumn(2);
        col.setPreferredWidth(120);
        col=tcmodel.getColumn(3);
        col.setPreferredWidth(60);
        col=tcmodel.getColumn(4);
        col.setPreferredWidth(45);
        col=tcmodel.getColumn(5);
        col.setPreferredWidth(55);
        // The order matters: the table list and the blank destination choice are set before the
        // rows are built from the DTD.
        assignTableName();
        assignDestinationColumn();
        assignTableData();
        // Any change to the row model re-checks whether Execute may be enabled.
        transferCols.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setNextButton();
            }
        });
        // With no columns to import, both Execute and table selection are turned off.
        if(tableSchema_Table.getRowCount() <= 0)
        {
            next_Button.setEnabled(false);
            tableCombo.setEnabled(false);
        }
    }

    /**
     * Runs the import: it checks the table name, builds the insert statement and source list, runs
     * the DDL for the chosen mode, then calls dttlib.importXML and reports the result.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        (this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Index 0 or below with empty text means no table was chosen or typed; the user is told to
        // enter a name and nothing runs.
        if(tableCombo.getSelectedIndex() <= 0 && (tableCombo.getSelectedItem().toString().trim().length() == 0))
        {
            (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            GuiUt.showErrorDlg(imx, res.getString("Please_input_table_name"),null);
            return;
        }
        // Ends any cell edit in progress so the value being typed reaches the model before the
        // rows are read.
        tableSchema_Table.editingStopped(null);
        String insertStr;
        // A new or typed table name is quoted; an existing entry is inserted through its toString
        // text unquoted.
        if(tableCombo.getSelectedIndex() <= 0)
        {
            insertStr = "insert into \"" + tableCombo.getSelectedItem().toString().trim() + "\" (";
        }
        else
        {
            insertStr = "insert into " + tableCombo.getSelectedItem().toString().trim() + " (";
        }
        int rowCount = tableSchema_Table.getRowCount();
        // A new table takes every row, using the destination name or else the source name; an
        // existing table with several rows takes only rows mapped to a destination column, with a
        // trailing comma trimmed at the end.
        if(rowCount > 1)
        {
            if (tableCombo.getSelectedIndex() <= 0)
            {
                for(int i=0; i < rowCount; i++)
                {
                    if(i == rowCount-1)
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0)
                            insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,0).toString().trim() + "\")";
                        else
                            insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1) + "\")";
                    }
                    else
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0)
                               insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,0).toString().trim() + "\",";
                        else
                            insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1) + "\",";
                    }
                }
            }
            else
            {
                // For an existing table, rows without a destination are left out of the column
                // list; for destinations "a", "", "b" the list becomes ("a","b").
                for(int i=0;i<rowCount;i++)
                {
                    if(i == rowCount-1)
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
                            insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim() + "\")";
                        else
                        {
                            // When the last row is unmapped, the comma left by the previous mapped
                            // row is removed before closing the list.
                            if(insertStr.endsWith(","))
                                insertStr = insertStr.substring(0,insertStr.length()-1);
                            insertStr = insertStr + ")";
                        }
                    }
                    else
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
                            insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim() + "\",";
                    }
                }
            }
        }
        else
        {
            if (tableCombo.getSelectedIndex() <= 0)
            {
                if(tableSchema_Table.getValueAt(0,1).toString().trim().length() != 0)
                    insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,1).toString().trim() + "\")";
                else
                    insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,0).toString().trim() + "\")";
            }
            else
            {
                if(tableSchema_Table.getValueAt(0,1).toString().trim().length() != 0)
                    insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,1).toString().trim() + "\")";
                else
                    insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,0).toString().trim() + "\")";
            }
        }
        // The values list must match the column list one-for-one, so it is built with the same
        // branches and skip rules.
        insertStr = insertStr + " values (";
        // stringA holds, in insert order, the source name of each included row; only its first
        // insertCount slots are filled.
        String[] stringA = new String[rowCount];
        // insertCount is the number of placeholders and of filled stringA entries, and is passed
        // to importXML with them.
        short insertCount = 0; int j=0;
        if(rowCount > 1)
        {
            if (tableCombo.getSelectedIndex() <= 0)
            {
                for(int i=0; i < rowCount; i++)
                {
                    if(i == rowCount-1)
                        insertStr = insertStr + "?)";
                    else
                        insertStr = insertStr + "?,";
                    // For a new table every row is included, so each row adds one "?" and its
                    // source name.
                    stringA[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
                    insertCount ++;
                }
            }
            else
            {
                // For an existing table only rows with a destination add a "?" and a source name,
                // keeping the placeholders in step with the column list built above.
                for(int i=0;i<rowCount;i++)
                {
                    if(i == rowCount-1)
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
                        {
                            insertStr = insertStr + "?)";
                            stringA[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
                            insertCount ++;
                        }
                        else
                        {
                            // As with the column list, a trailing comma is removed when the last
                            // row is skipped.
                            if(insertStr.endsWith(","))
                                insertStr = insertStr.substring(0,insertStr.length()-1);
                            insertStr = insertStr + ")";
                        }
                    }
                    else
                    {
                        if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
                        {
                            insertStr = insertStr + "?,";
                            stringA[j++] = tableSchema_Table.getValueAt(i,0).toString().trim();
                            insertCount ++;
                        }
                    }
                }
            }
        }
        else
        {
            // With one row the source name is passed, as in the multi-row case.
            if (tableCombo.getSelectedIndex() <= 0)
            {
                // Both branches store the source column text of row 0.
                if(tableSchema_Table.getValueAt(0,1).toString().trim().length() != 0)
                    stringA[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
                else
                    stringA[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
                insertStr = insertStr + "?)";
                insertCount ++;
            }
            else
            {
                if(tableSchema_Table.getValueAt(0,1).toString().trim().length() != 0)
                    stringA[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
                else
                    stringA[j++] = tableSchema_Table.getValueAt(0,0).toString().trim();
                insertStr = insertStr + "?)";
                insertCount ++;
            }
        }
        Statement stmt = null;
        String sqlStr;
        // DDL runs before the import: create builds the table from the schema rows, and a failure
        // shows the SQL error and stops without importing.
        if(create_RadioButton.isSelected())
        {
            try
            {
                sqlStr = createTable();
                stmt = imx.connection.getDbConnection().createStatement();

                stmt.execute(sqlStr);
                DbaObject.close(stmt); stmt = null;
            }
            catch (SQLException sqle)
            {
                (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                DbaObject.close(stmt);
                GuiUt.showSQLException(imx, null, sqle);
                return;
            }
        }
        else if(delete_RadioButton.isSelected())
        {
            // Delete mode empties the existing table before importing; the name is used as the
            // combo shows it, unquoted.
            try
            {
                sqlStr = "delete from "+ tableCombo.getSelectedItem().toString().trim();
                stmt = imx.connection.getDbConnection().createStatement();
                stmt.execute(sqlStr);
                DbaObject.close(stmt);stmt = null;
            }                           
            catch (SQLException sqle)
            {
                (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                DbaObject.close(stmt);
                GuiUt.showSQLException(imx, null, sqle);
                return;
            }
        }
        else if(!append_RadioButton.isSelected())
        {
            // Reached only when replace is selected: the table is dropped and then rebuilt from
            // the edited schema; append runs no DDL.
            try
            {
                sqlStr = "drop table "+ tableCombo.getSelectedItem().toString().trim();
                stmt = imx.connection.getDbConnection().createStatement();
                stmt.execute(sqlStr);
                DbaObject.close(stmt); stmt = null;
                sqlStr = createTable();
                stmt = imx.connection.getDbConnection().createStatement();
                stmt.execute(sqlStr);
                DbaObject.close(stmt); stmt = null;
            }
            catch (SQLException sqle)
            {
                (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                DbaObject.close(stmt);
                GuiUt.showSQLException(imx, null, sqle);
                return;
            }
        }
        // The flag bit tells the import whether values are read from attributes or from child
        // elements, and it is set or cleared to match imx.asAttribute.
        if(imx.asAttribute)
                imx.format.flags = imx.format.flags | dttlib.DT_COLUMN_AS_ATTRIBUTE;
        else
                imx.format.flags = imx.format.flags & ~dttlib.DT_COLUMN_AS_ATTRIBUTE;
        // The dialog's connection is closed before the import call, which is given the database
        // name, user and password to use on its own.
        if(imx.connection != null && imx.connection.isConnected)
            imx.connection.disconnect();
        dttlib lib = new dttlib();
        (this).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // All text arguments are passed as byte arrays in the platform default charset; errors are
        // written to ErrImportXml.Log, and a result of 0 means success.
        int result = lib.importXML(imx.dbName.getBytes(),imx.userID.getBytes(),imx.passwd.getBytes(),imx.sourceFileName.getBytes(),insertStr.getBytes(),imx.baseElement.getBytes(),insertCount,stringA,new String("ErrImportXml.Log").getBytes(),imx.format.flags);
        // On success the dialog closes; on failure the log dialog is shown and the page stays
        // open.
        if(result == 0)
        {
            (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            GuiUt.showInformationDlg(imx, res.getString("Import_xml_file") + imx.sourceFileName + " " + res.getString("To_database") + imx.dbName + " " +res.getString("successfully"));
            imx.dispose();
        }
        else
        {
            (this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // The log dialog is opened with true as its second argument before the page is used
            // again.
            LogDialog logdlg = new LogDialog(imx,true);
            logdlg.show();
            imx.connection = null;
            // A fresh connection is opened so the page can query the catalog again after the
            // failed import.
            imx.connection = new DravazaCommonDatabaseConnection(imx.dbName, imx.userID, imx.passwd, imx);
        }
    }

    /**
     * Destination cells edit through destinationCombo wrapped in a ComboBoxCellEditor that also
     * gets the connection's user name, and they render with a default renderer.
     */
    private void setColDestination(TableColumn colDest)
    {
        colDest.setCellEditor(new ComboBoxCellEditor(destinationCombo,true,(imx.connection).getUserName()));
        colDest.setCellRenderer(new DefaultTableCellRenderer());
    }

    /**
     * Gives the source column a combo editor over sourceCombo and a renderer with the combo
     * tooltip.
     */
    private void setColSource(TableColumn colSource)
    {
        colSource.setCellEditor(new DefaultCellEditor(sourceCombo));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(res.getString("Click_for_combo"));
        colSource.setCellRenderer(renderer);
    }

    /**
     * Type cells pick from a SchemaTypes combo built for this dialog, with a tooltip telling the
     * user to click for the list.
     */
    private void setColType(TableColumn colType)
    {
        SteppedComboBox comboBox = new SchemaTypes(imx);
        colType.setCellEditor(new DefaultCellEditor(comboBox));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(res.getString("Click_for_combo"));
        colType.setCellRenderer(renderer);
    }

    /**
     * Create and replace let the user type new destination names and edit the schema columns;
     * delete and append lock both to the existing table's columns.
     */
    public void setDestinationComboEditable(ActionEvent e)
    {
        if(create_RadioButton.isSelected() == false && replace_RadioButton.isSelected() == false)
        {
            destinationCombo.setEditable(false);
            transferCols.isSchemaEditable = false;
        }
        else
        {
            destinationCombo.setEditable(true);
            transferCols.isSchemaEditable = true;
        }
        setNextButton();
    }

    /**
     * Returns true when at least one row has a non-empty destination, and enables Execute from
     * that result.
     */
    public boolean setNextButton()
    {
        int rowCount = tableSchema_Table.getRowCount();
        boolean b = false;
        for(int i=0; i<rowCount; i++)
        {
            if(tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)
            {
                b = true;
                break;
            }
            else b = false;
        }

        // Delete and append need at least one mapped column, since unmapped rows are left out of
        // the insert; create and replace always enable Execute because every row becomes a column.
        if(delete_RadioButton.isSelected() == true || append_RadioButton.isSelected() == true)
        {
            if(b)
                next_Button.setEnabled(true);
            else
                next_Button.setEnabled(false);
        }
        else
            next_Button.setEnabled(true);
         return b;
    }

    /**
     * Scale cells in column 4 are edited through a SmallintField.
     */
    private void setUpSchemaScaleEditor()
    {
        tableSchema_Table.setUpShortEditorStr(4, new SmallintField(true));
    }

    /**
     * Size cells in column 3 are edited through an IntegerField.
     */
    private void setUpSchemaSizeEditor()
    {
        tableSchema_Table.setUpIntegerEditorStr(3, new IntegerField(4, true, true));
    }

    /**
     * Sets only the schema-editable flag from the mode buttons, without touching the destination
     * combo or the Execute button.
     */
    public void set_TableTransferCols_Editable(ActionEvent e)
    {
        if(create_RadioButton.isSelected() == false && replace_RadioButton.isSelected() == false)
        {
             transferCols.isSchemaEditable = false;
        }
        else
        {
            transferCols.isSchemaEditable = true;
        }
    }

    /**
     * Responds to a table combo event: it sets whether the combo is editable, enables the mode
     * buttons for a new or existing table, and on a real change refills the destination columns
     * and row types.
     */
    public void tableCombo_actionPerformed(ActionEvent e)
    {
        int index = tableCombo.getSelectedIndex();
        // Only the blank or typed entry stays editable; picking an existing table makes the combo
        // read-only and re-selects the same index.
        if (tableCombo.getSelectedIndex() <= 0)
        {
            tableCombo.setEditable(true);
        }
        else
        {
            tableCombo.setEditable(false);
            tableCombo.setSelectedIndex(index);
        }
        // An event on the same index as before only resets the mode buttons and leaves the rows as
        // they are.
        if(previousSelectedItemCount == tableCombo.getSelectedIndex())
        {
            previousSelectedItemCount = tableCombo.getSelectedIndex();
            // With the blank entry again, Execute stays off until a name is typed, and only create
            // is allowed.
            if (previousSelectedItemCount <= 0)
            {
                next_Button.setEnabled(false);
                create_RadioButton.setSelected(true);
                create_RadioButton.setEnabled(true);
                delete_RadioButton.setEnabled(false);
                append_RadioButton.setEnabled(false);
                replace_RadioButton.setEnabled(false);
                setDestinationComboEditable(null);
            }
            else
            {
                // An existing table defaults to append, with delete and replace allowed and create
                // disabled.
                append_RadioButton.setSelected(true);
                append_RadioButton.setEnabled(true);
                create_RadioButton.setEnabled(false);
                delete_RadioButton.setEnabled(true);
                replace_RadioButton.setEnabled(true);
                setDestinationComboEditable(null);
            }
        }
        else
        {
            if (tableCombo.getSelectedIndex() > 0)
            {
                next_Button.setEnabled(true);
                append_RadioButton.setEnabled(true);
                append_RadioButton.setSelected(true);
                create_RadioButton.setEnabled(false);
                delete_RadioButton.setEnabled(true);
                replace_RadioButton.setEnabled(true);
                // Loads the chosen table's columns so each row can be pointed at one of them.
                Vector v = getColumnName();
                ComboBoxModel cbm = new DefaultComboBoxModel(v);
                destinationCombo.setModel(cbm);
                ColumnInfoObject cio = null;
                String type = "";
                String precision = "";
                String scale = "";
                // Rows are mapped to table columns by position: with 3 rows and a table of 2
                // columns, the combo holds 3 items, so rows 0 and 1 get items 1 and 2, and row 2
                // gets the blank placeholder.
                for (int i = 0;i < tableSchema_Table.getRowCount(); i++)
                {
                    if(i >= destinationCombo.getItemCount() - 1)
                        cio = (ColumnInfoObject)destinationCombo.getItemAt(0);
                    else
                        cio = (ColumnInfoObject)destinationCombo.getItemAt(i + 1);
                    type =  cio.dataType.toLowerCase().trim();
                    precision =  (new Integer(cio.precision)).toString();
                    scale = (new Integer(cio.scale)).toString();
                    // Each row's type, size and scale are copied from its mapped column;
                    // fixed-size types get an empty size and scale, and only decimal keeps its
                    // scale.
                    if(type.equals("smallint") || type.equals("integer") || type.equals("real") || type.equals("double") || type.equals("date") || type.equals("time") || type.equals("oid") || type.equals("timestamp") || type.equals("file") || type.equals("long varbinary") || type.equals("long varchar") || type.equals("serial")  || type.equals("nclob") || type.equals("clob") || type.equals("blob"))
                    {
                        precision = ""; scale = "";
                    }
                    if(!type.equals("decimal"))
                        scale = "";
                    tableSchema_Table.setValueAt(cio, i, 1);
                    tableSchema_Table.setValueAt(type, i, 2);
                    tableSchema_Table.setValueAt(precision, i, 3);
                    tableSchema_Table.setValueAt(scale, i, 4);
                }
                tableSchema_Table.editingStopped(null);
                setDestinationComboEditable(null);
            }
            else
            {
                // Returning to the blank or typed entry commits any open edit and restores the
                // single blank destination choice, with only create allowed.
                tableSchema_Table.editingStopped(null);
                destinationCombo.removeAllItems();
                assignDestinationColumn();
                create_RadioButton.setSelected(true);
                create_RadioButton.setEnabled(true);
                delete_RadioButton.setEnabled(false);
                append_RadioButton.setEnabled(false);
                replace_RadioButton.setEnabled(false);
                // When the entry is blank, each row's destination is reset to its own source
                // column and its type, size and scale are taken from that column.
                if(tableCombo.getSelectedItem().toString().trim().length() == 0) 
                {
                    ColumnInfoObject cio = null;
                    String type = "";
                    String precision = "";
                    String scale = "";
                    for (int i = 0;i < tableSchema_Table.getRowCount(); i++)
                    {
                       cio = (ColumnInfoObject)tableSchema_Table.getValueAt(i, 0);
                       tableSchema_Table.setValueAt(cio, i, 1);
                       type = cio.dataType.toLowerCase().trim();
                       precision =  (new Integer(cio.precision)).toString();
                       scale = (new Integer(cio.scale)).toString();
                       if(type.equals("smallint") || type.equals("integer") || type.equals("real") || type.equals("double") || type.equals("date") || type.equals("time") || type.equals("oid") || type.equals("timestamp") || type.equals("file") || type.equals("long varbinary") || type.equals("long varchar") || type.equals("serial")||  type.equals("nclob") || type.equals("clob") || type.equals("blob"))
                       {
                           precision = ""; scale = "";
                       }
                       if(!type.equals("decimal"))
                          scale = "";
                       tableSchema_Table.setValueAt(cio, i, 1);
                       tableSchema_Table.setValueAt(type, i, 2);
                       tableSchema_Table.setValueAt(precision, i, 3);
                       tableSchema_Table.setValueAt(scale, i, 4);
                    }
                    tableSchema_Table.editingStopped(null);
                    next_Button.setEnabled(false);
                    setDestinationComboEditable(null);
                }
            }
            // Recorded only here, so a later event on the same index takes the early branch above.
            previousSelectedItemCount = tableCombo.getSelectedIndex(); //only change if different
        }
        // Runs after either branch so the editability flags and Execute state match the radio
        // button now selected.
        setDestinationComboEditable(null);
        tableSchema_Table.revalidate();
        tableSchema_Table.repaint();
    }

    /**
     * Enables Execute only while the typed table name is non-empty, and starts the import when
     * Enter is released with a name present.
     */
    void tableCombo_keyReleased(KeyEvent e)
    {
        String s = tableCombo.getEditor().getItem().toString(); //this should be a String
        next_Button.setEnabled(s.length() > 0);                 //dis/enable the execute button depending
                                                                //on if the editor has a value or not.
        if(s.length() > 0)
        {
            tableCombo.getEditor().setItem(s);
            // Enter starts the import with a null event, which next_Button_actionPerformed does
            // not read.
            if(e.getKeyCode() == KeyEvent.VK_ENTER)
                next_Button_actionPerformed(null);
        }
    }
}
