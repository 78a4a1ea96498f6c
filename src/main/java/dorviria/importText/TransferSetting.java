/*
 * Wizard page that maps the columns of a parsed text file onto a database table and then runs the
 * import. It fills a six-column grid from imt.schema and lists the existing tables from SYSTABLE
 * in tableCombo, where index 0 is a blank entry meaning a new table. Choosing a table or radio
 * button changes which options are allowed and which values the grid holds. On Execute the page
 * builds an insert statement with "?" placeholders and an array of source column numbers, then
 * runs the create, delete or drop-and-create statements over the JDBC connection. It closes that
 * connection and passes everything to the native dttlib.importText call.
 */
package dorviria.importText;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.dttlib;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SqlTypeDef;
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Page shown inside ImTextDialog; the back handler hands control to the previous page through
 * imt.Next.
 */
public class TransferSetting extends AbstractWizardPanel {

  private JRadioButton append_RadioButton, create_RadioButton;
  private JRadioButton delete_RadioButton;
  private JComboBox destinationCombo;
  /**
   * Owning dialog; this page reads its schema, connection, dbName, userID, passwd, sourceFileName
   * and format, and disposes it on cancel or on a successful import.
   */
  private ImTextDialog imt = null;
  /**
   * Set by initResult(); false only after the SYSTEM.SYSTABLE probe fails with error 1102, in
   * which case jbInit returns before building any of the page.
   */
  public  boolean      initResult;
  private DbaButton next_Button;

  /**
   * Page that back_Button_actionPerformed returns to.
   */
  private AbstractWizardPanel previous = null;
  /**
   * Last tableCombo index handled by tableCombo_actionPerformed; when an event arrives with the
   * same index, the grid is not reloaded. It starts at 0, the blank new-table entry.
   */
  private int previousSelectedItemCount;
  private JRadioButton replace_RadioButton;

  private DBAResourceBundle res= new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes",LocaleManager.getLocale());
  private JComboBox sourceCombo;
  private JComboBox tableCombo;

  private DbaTable tableSchema_Table;
  private String title = res.getString("Page_title_TransferSetting");
  /**
   * Model behind tableSchema_Table. The code reads column 0 as the source column, 1 as the
   * destination column, 2 as the type, 3 as the size, 4 as the scale and 5 as the nullable flag.
   */
  private TransferCols transferCols;

  public TransferSetting(ImTextDialog imt, AbstractWizardPanel previous) {
    create_RadioButton  = new JRadioButton(res.getString("Create_destination_table"),true);
    delete_RadioButton  = new JRadioButton(res.getString("Delete_rows_in"));
    append_RadioButton  = new JRadioButton(res.getString("Append_rows_to"));
    replace_RadioButton = new JRadioButton(res.getString("Replace_destination_table"));

    // The ReflectionAction names its handler by string, so the handler method's name must stay in
    // step with this literal; the same holds for the other ReflectionAction bindings on this page.
    next_Button         = new DbaButton(new Dimension(80, 20),true,res.getString("Execute"),'E',DBAImageResource.getResource(getClass(), "/dbautimages/execute.gif"),new ReflectionAction(this, "next_Button_actionPerformed"));

    transferCols              = new TransferCols(this);
    tableSchema_Table         = new DbaTable(transferCols);
    tableCombo                = new JComboBox();
    previousSelectedItemCount = 0;
    destinationCombo          = new JComboBox();
    sourceCombo               = new JComboBox();
    // Default before jbInit runs initResult(), which overwrites it.
    initResult                = true;

    this.imt      = imt;
    this.previous = previous;

    // If jbInit throws, the trace is printed and the page stays only partly built.
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Gives the destination combo a single entry, an unnamed char(10) column. This is the same
   * placeholder that getColumnName puts at index 0, so a blank name stands for "no destination
   * column".
   */
  void assignDestinationColumn() {
    Vector    v = new Vector();
    ColumnInfoObject  cio = new ColumnInfoObject("", "char", 10, 0, true, true);

    v.add(cio);

    ComboBoxModel cbm = new DefaultComboBoxModel(v);
    destinationCombo.setModel(cbm);
    destinationCombo.setSelectedIndex(0);
  }

  /**
   * Appends one display string per schema entry; items are never cleared here, so a second call
   * adds them again.
   */
  void assignSourceColumn() {
    ColumnData cd = null;

    for(int i = 0; i < imt.schema.size(); i++) {
      cd = (ColumnData) imt.schema.elementAt(i);
      sourceCombo.addItem(cd.toDisplay());
    }
  }

  /**
   * Adds one grid row per source column and normalises type, size and scale. Example: a decimal of
   * 12,2 keeps "12" and "2"; an integer gets blank size and scale; a varchar with scale 5 loses
   * the scale; a char of precision 0 becomes "10". Every row starts as nullable.
   */
  void assignTableData() {
    TransferRowInfo  rowInfo = null;
    ColumnData    cd = null;
    String        type = "";
    String        precision = "";
    String        scale = "";

    for(int i=0; i <imt.schema.column_count; i++){
      type = "";
      precision = "";
      scale = "";
      cd = (ColumnData) imt.schema.elementAt(i);
      // The checks below compare against lower-case names only, so any other spelling keeps its
      // size.
      type = SqlTypeDef.getDBMakerDbType(cd.type, false);
      precision = new Integer(cd.precision).toString();
      scale = new Integer(cd.scale).toString();

      // These types take no size in the create statement, so both size and scale are blanked.
      if(type.equals("smallint") || type.equals("integer") ||
         type.equals("real") || type.equals("double") ||
         type.equals("date") || type.equals("time") ||
         type.equals("oid") || type.equals("timestamp") ||
         type.equals("file") || type.equals("long varbinary") ||
         type.equals("long varchar") || type.equals("serial") ||
         type.equals("nclob") || type.equals("clob") ||
         type.equals("blob")){
        precision = "";
        scale = "";
      }
      // Only decimal keeps a scale.
      if(!type.equals("decimal"))
        scale = "";

      // A zero length for a character or binary type is replaced by 10, so createTable never
      // writes "(0)".
      if((type.equals("char") || type.equals("varchar") || type.equals("binary") ||
         type.equals("nchar") || type.equals("nvarchar") )&&(precision.equals("0")))
        precision = "10";

      // Numeric copies for the ColumnInfoObject. A blank string leaves the defaults of 10 and 0.
      int int_precision = 10;
      int int_scale = 0;

      if(precision.length() != 0)
        int_precision = Integer.parseInt(precision);
      if(scale.length() != 0)
        int_scale = Integer.parseInt(scale);

      ColumnInfoObject cio = new ColumnInfoObject(cd.name,type, int_precision,int_scale,true,false);
      rowInfo = new TransferRowInfo(cio,cd.name,type,precision,scale,Boolean.TRUE);
      transferCols.addValue(rowInfo);
    }
  }

  /**
   * Fills tableCombo with one TableInfoObject per row of SYSTABLE whose type is TABLE, sorted by
   * name, and then puts a blank String in front. On an SQL error the error is shown and the combo
   * keeps its old model.
   */
  private void assignTableName() {
    Statement  stmt = null;
    ResultSet  rs   = null;

    try {
      stmt = imt.connection.getDbConnection().createStatement();

      String dbname = imt.dbName;

      String query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE " +
                     "from SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME ";
      rs = stmt.executeQuery(query);

      Vector    v   = new Vector();
      TableInfoObject  tio = null;

      while (rs.next()) {
        String owner = rs.getString(1).trim();
        String table = rs.getString(2).trim();
        String type  = rs.getString(3).trim();

        tio = new TableInfoObject(owner, table, false, false, imt.connection.getUserName());
        v.add(tio);
        tio = null;
      }

      // Index 0 is the blank entry that tableCombo_actionPerformed and next_Button_actionPerformed
      // treat as "create a new table".
      v.insertElementAt("",0);

      ComboBoxModel cbm = new DefaultComboBoxModel(v);
      tableCombo.setModel(cbm);
      tableCombo.setSelectedIndex(0);

      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    catch (SQLException sqle) {
      GuiUt.showSQLException(imt, null, sqle);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  /**
   * Back button listener.
   */
  public void back_Button_actionPerformed(ActionEvent e) {
    // Shows the previous page again; nothing on this page is reset.
    imt.Next(previous);
  }

  /**
   * Cancel button listener.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Closes the connection first, then the dialog, so no open session is left behind the disposed
    // window.
    if(imt.connection != null && imt.connection.isConnected) {
      imt.connection.disconnect();
    }

    imt.dispose();
  }

  /**
   * Builds the create table statement from the schema table.
   */
  String createTable() {
    // Builds the statement row by row from the model. The sign flag marks the first column so that
    // only later columns get the " ," separator; apart from that separator the two branches are
    // the same. Example: the rows ("ID", integer, "", "", true) and ("PRICE", decimal, "12", "2",
    // false) for table T give: create table "T" ("ID" integer ,"PRICE" decimal(12,2) not null).
    boolean sign = false;
    String  myStr = "", createStr = "";

    String  cName;
    String  type;
    String  size;
    String  scale;
    String  nullable;
    String  tmpStr;

    // Index -1 means the user typed a name that is not in the list, so the text is used; otherwise
    // the selection is cast to TableInfoObject, as happens on the replace path.
    if(tableCombo.getSelectedIndex()== -1){
      createStr = "create table \"" + tableCombo.getSelectedItem().toString().trim() + "\" (";
    }else{
      TableInfoObject   tio = (TableInfoObject) tableCombo.getSelectedItem();
      createStr = "create table \"" + tio.getName() + "\" (";
    }

    int rowCount = tableSchema_Table.getRowCount();

    for(int i = 0; i < rowCount; i++) {

      if(!sign){
        sign = true;
        cName     = transferCols.getValueAt(i, 1).toString().trim();
        type     = transferCols.getValueAt(i, 2).toString().trim();
        size     = transferCols.getValueAt(i, 3).toString().trim();
        scale    = transferCols.getValueAt(i, 4).toString().trim();
        nullable = transferCols.getValueAt(i, 5).toString().trim();
        tmpStr = "";

        // A row without a destination name falls back to the text of its source column.
        if(cName.length() == 0)
          cName = transferCols.getValueAt(i, 0).toString().trim();

        myStr = myStr + "\"" + cName + "\"";

        // The size goes in brackets, followed by ",scale" only when a scale is present, as in
        // "(12,2)" or "(20)".
        if(!size.equalsIgnoreCase("")) {
          tmpStr = tmpStr + "(" +  size;

          if(scale.equalsIgnoreCase("")) {
            tmpStr = tmpStr + ")";
          }
          else {
            tmpStr = tmpStr + "," + scale + ")";
          }
        }

        // A type name that contains a space is wrapped in double quotes, except long varchar and
        // long varbinary, which are written bare.
        if(type.indexOf(" ")>= 0) {
          if(type.equalsIgnoreCase("long varchar") ||
             type.equalsIgnoreCase("long varbinary")||
             type.equalsIgnoreCase("nclob") ||
             type.equalsIgnoreCase("clob") ||
             type.equalsIgnoreCase("blob") ) {
            myStr = myStr + " " + type + tmpStr;
          }
          else {
            myStr = myStr + " " + "\"" + type + "\"" + tmpStr;
          }
        }
        else {
          myStr = myStr + " " + type + tmpStr;
        }

        // "not null" is added only when column 5 reads false; serial columns never get it.
        if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial")) {
          myStr = myStr + " not null";
        }
        createStr = createStr + myStr;
      }
      else {
        myStr = "";
        cName    = transferCols.getValueAt(i, 1).toString().trim();
        type     = transferCols.getValueAt(i, 2).toString().trim();
        size     = transferCols.getValueAt(i, 3).toString().trim();
        scale    = transferCols.getValueAt(i, 4).toString().trim();
        nullable = transferCols.getValueAt(i, 5).toString().trim();
        tmpStr = "";

        if(cName.length() == 0)
          cName = transferCols.getValueAt(i, 0).toString().trim();

        myStr = myStr + "\"" + cName + "\"";

        if(!size.equalsIgnoreCase("")) {
          tmpStr = tmpStr + "(" +  size;

          if(scale.equalsIgnoreCase("")) {
            tmpStr = tmpStr + ")";
          }
          else {
            tmpStr = tmpStr + "," + scale + ")";
          }
        }

        if(type.indexOf(" ") >= 0) {
          if(type.equalsIgnoreCase("long varchar") ||
             type.equalsIgnoreCase("long varbinary")||
             type.equalsIgnoreCase("nclob") ||
             type.equalsIgnoreCase("clob") ||
             type.equalsIgnoreCase("blob") ) {
            myStr = myStr + " " + type + tmpStr;
          }
          else {
            myStr = myStr + " " + "\"" + type + "\"" + tmpStr;
          }
        }
        else {
          myStr = myStr + " " + type + tmpStr;
        }

        if(nullable.equalsIgnoreCase("false") && !type.equalsIgnoreCase("serial")) {
          myStr = myStr + " not null";
        }

        createStr = createStr + " ," + myStr;
      }

    }

    createStr = createStr + ")";
    return createStr;
  }

  /**
   * Reads the columns of the selected existing table in column order. Decimal, nchar and nvarchar
   * take their size from PRECISION, and all other types take it from LENGTH. On success a blank
   * char(10) entry is put at index 0. After an SQL error the rows read so far are returned without
   * that entry.
   */
  private Vector getColumnName() {
    PreparedStatement stmt = null;
    ResultSet rs   = null;
    Vector    v    = new Vector();

    try {
      // Only called when tableCombo's index is above 0, so the selection is a TableInfoObject.
      TableInfoObject   tio      = (TableInfoObject) tableCombo.getSelectedItem();
      String            tb_owner = tio.getOwner();
      String            tb_name  = tio.getName();

      String s = "select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, LENGTH " +
                 "from SYSTEM.SYSCOLUMN "                                 +
                 "where TABLE_NAME = ? "                                  +
                 "and TABLE_OWNER = ? "                                   +
                 "order by COLUMN_ORDER";
      stmt = imt.connection.getDbConnection().prepareStatement(s);
      stmt.setString(1, tb_name);
      stmt.setString(2, tb_owner);
      rs = stmt.executeQuery();

      String              colname = "";
      String              type = "";
      ColumnInfoObject    cio = null;
      
      while (rs.next()) {
        colname   = rs.getString(1).trim();
        type      = rs.getString(2).trim();
        int precision = rs.getInt(3);
        int scale     = rs.getInt(4);
        int length    = rs.getInt(5);
        
        if(type.equalsIgnoreCase("decimal") || type.equalsIgnoreCase("nchar") || type.equalsIgnoreCase("nvarchar")){
          cio = new ColumnInfoObject(colname, type, precision, scale, true, false);
        }
        else {
          cio = new ColumnInfoObject(colname, type, length, scale, true, false);
        }
        v.add(cio);
        cio = null;
      }

      cio = new ColumnInfoObject("", "char", 10, 0, true, true);
      v.insertElementAt(cio,0);

      rs.close();
      stmt.close();
      return v;
    }
    catch (SQLException qce) {
      GuiUt.showSQLException(imt, null, qce);

      DbaObject.close(rs);
      DbaObject.close(stmt);
    }

    return v;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Checks that the system table can be read; error 1102 is reported
   * and stops the page from being built.
   */
  public boolean initResult() {
    // Any SQL error code other than 1102 is treated as success, so the page is still built.
    Statement stmt = null;

    try{
      stmt = imt.connection.getDbConnection().createStatement();
      String  s = "select * " +
                  "from SYSTEM.SYSTABLE";
      stmt.execute(s);
      initResult = true;
      return true;
    }
    catch(SQLException sqle) {
      if (sqle.getErrorCode() == 1102) {
        GuiUt.showSQLException(imt, null, sqle);
        initResult = false;
        return false;
      }
      else {
        initResult = true;
        return true;
      }
    }
  }

  /**
   * Order matters here. The probe runs first. The cell editors are set up before the rows are
   * loaded. The table list is filled before the placeholder destination and the grid rows are
   * added.
   */
  void jbInit() throws Exception {
    if(!initResult()){
      return;
    }

    DbaButton back_Button   = new DbaButton(new Dimension(80, 20),true,res.getString("Previous"),'P',DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),true,res.getString("Cancel"),'C',DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),new ReflectionAction(this, "cancel_Button_actionPerformed"));
    HelpButton help_Button  = new HelpButton();

    JPanel          panel1  = new JPanel(new BorderLayout(10, 0));
    JPanel          panel2  = new JPanel(new VerticalFlowLayout());
    JPanel          panel3  = new JPanel();
    JPanel          panel4  = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel          panel6  = new JPanel(new BorderLayout(0, 8));
    JPanel          panel7  = new JPanel();
    JPanel          panel8  = new JPanel(new BorderLayout());
    JPanel          panel9  = new JPanel(new GridLayout(2, 2, 0, 0));
    JPanel          panel10 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel          panel13 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel          panel12 = new JPanel(new BorderLayout());
    JPanel          panel14 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    WizardTextArea  area1 = new WizardTextArea(title,res.getString("You_can_select_existing"));

    ButtonGroup     group = new ButtonGroup();

    JScrollPane     jscroll2  = new JScrollPane(tableSchema_Table);

    JLabel          jlabel1   = new JLabel(res.getString("Source_table"));
    JLabel          jlabel2   = new JLabel(res.getString("Destination_table"));
    JLabel          jlabel5   = new JLabel(res.getString("Table"));
    JLabel          jlabel7   = new JLabel(res.getString("Table_name"));

    // Both combos are editable, so the user can type a new table name or a new destination column
    // name.
    destinationCombo.setEditor(new ComboEditorField());
    tableCombo.setEditor(new ComboEditorField());
    tableCombo.setEditable(true);
    destinationCombo.setEditable(true);

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    panel7.setPreferredSize(new Dimension(80, 0));
    panel7.setBorder(null);

    jscroll2.setPreferredSize(new Dimension(520, 100));
    jscroll2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    group.add(create_RadioButton);
    group.add(delete_RadioButton);
    group.add(append_RadioButton);
    group.add(replace_RadioButton);

    panel8.setBorder(BorderFactory.createEtchedBorder());
    panel9.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0, 10, 5, 20)));

    jlabel7.setPreferredSize(new Dimension(100, 20));

    tableSchema_Table.setBorder(BorderFactory.createLoweredBevelBorder());
    tableSchema_Table.setRowHeight(20);

    // Editors for size (column 3), scale (column 4), type (column 2) and destination (column 1).
    // setColDestination reads imt.connection, so a connection must already exist here.
    setUpSchemaSizeEditor();
    setUpSchemaScaleEditor();
    setColType(tableSchema_Table.getColumnModel().getColumn(2));
    setColDestination(tableSchema_Table.getColumnModel().getColumn(1));

    // Every radio change runs setDestinationComboEditable, which updates the schema lock and the
    // Execute button.
    create_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
    delete_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
    append_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));
    replace_RadioButton.addActionListener(new ReflectionAction(this, "setDestinationComboEditable"));

    tableCombo.addActionListener(new ReflectionAction(this, "tableCombo_actionPerformed"));

    // Key releases are handled separately from the action events so that typed text, which is not
    // yet a selection, can turn Execute on.
    tableCombo.addKeyListener(
      new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          tableCombo_keyReleased(e);
        }
      }
    );

    tableCombo.setPreferredSize(new Dimension(280, 22));

    panel4.add(back_Button);
    panel4.add(next_Button);
    panel4.add(panel7);
    panel4.add(cancel_Button);
    panel4.add(help_Button);

    // The 2x2 grid puts create and delete on the first row and replace and append on the second.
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

    setImage(DBAImageResource.getResource(getClass(), "/dttimages/ImportText.jpg"));
    setButtonBar(panel4);
    setTextArea(area1);
    setContent(panel6,false);

    DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportText_TransferSetting", null);

    // Execute stays off until a table is chosen or a name is typed.
    next_Button.setEnabled(false);

    TableColumnModel tcmodel = tableSchema_Table.getColumnModel();
    TableColumn col = tcmodel.getColumn(0);
    col.setPreferredWidth(110);

    col = tcmodel.getColumn(1);
    col.setPreferredWidth(130);

    col = tcmodel.getColumn(2);
    col.setPreferredWidth(120);

    col = tcmodel.getColumn(3);
    col.setPreferredWidth(60);

    col = tcmodel.getColumn(4);
    col.setPreferredWidth(45);

    col = tcmodel.getColumn(5);
    col.setPreferredWidth(55);

    assignTableName();
    assignDestinationColumn();
    assignTableData();

    // The listener is attached after the rows are loaded; later model events rerun setNextButton.
    transferCols.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setNextButton();
        }
      }
    );

    // With no source columns there is nothing to import, so the table choice is locked as well.
    if(tableSchema_Table.getRowCount() <=0) {
      next_Button.setEnabled(false);
      tableCombo.setEnabled(false);
    }
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // The import goes ahead when an existing table is selected (index above 0) or some text has
    // been typed. A blank entry at index 0 is rejected.
    if(!(tableCombo.getSelectedIndex() > 0) && (tableCombo.getSelectedItem().toString().trim().length() == 0)) {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      GuiUt.showErrorDlg(imt,res.getString("Please_input_tablename"), null);
      return;
    }

    // Ends any cell edit in progress so the values read below include it.
    tableSchema_Table.editingStopped(null);

    String insertStr;

    // A new table name is quoted, matching the quoted name in createTable. An existing table is
    // written as its display text, without quotes.
    if(tableCombo.getSelectedIndex() <= 0) {
      insertStr = "insert into " + "\"" + tableCombo.getSelectedItem().toString().trim() + "\"" + " (";
    }
    else {
      insertStr = "insert into " + tableCombo.getSelectedItem().toString().trim() + " (";
    }
    int rowCount = tableSchema_Table.getRowCount();

    if(rowCount > 1) {
      // New table: every row becomes a column. A row with no destination name falls back to the
      // source name in column 0, quoted.
      if(tableCombo.getSelectedIndex()<=0) {
        for(int i = 0; i < rowCount; i++) {
          if(i == rowCount-1) {
            if(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0)
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,0).toString().trim() + "\")";
            else
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim()  + "\")";
          }
          else {
            if(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0)
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,0).toString().trim() + "\",";
            else
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim() + "\",";
          }
        }
      }
      else {
        // Rows on an existing table that have a blank destination are left out. Example: the
        // destinations "A", blank, blank give `("A",`, and the last blank row removes the trailing
        // comma, which leaves ("A").
        for(int i = 0; i < rowCount; i++) {
          if(i == rowCount-1) {
            if(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0) {
              if(insertStr.endsWith(",")) {
                insertStr = insertStr.substring(0,insertStr.length()-1);
              }
              insertStr = insertStr + ")";
            }
            else {
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim()  + "\")";
            }
          }
          else {
            if(!(tableSchema_Table.getValueAt(i,1).toString().trim().length() == 0))
              insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(i,1).toString().trim() + "\",";
          }
        }
      }
    }
    else {
      // A single row on an existing table with no destination falls back to the quoted source
      // name, as the rebuilt table for replace uses it; the send button is kept disabled for that
      // case by setNextButton when delete or append is chosen.
      if(tableCombo.getSelectedIndex()<=0) {
        if(tableSchema_Table.getValueAt(0,1).toString().trim().length() == 0)
          insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,0).toString().trim() + "\")";
        else
          insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,1).toString().trim()+ "\")";
      }
      else {
        if(tableSchema_Table.getValueAt(0,1).toString().trim().length() != 0)
          insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,1).toString().trim()  + "\")";
        else
          insertStr = insertStr + "\"" + tableSchema_Table.getValueAt(0,0).toString().trim() + "\")";
      }
    }

    // The values list below has to match the column list built above, one placeholder for each
    // listed column.
    insertStr = insertStr + " values (";

    // Number of placeholders; only the first insertCount entries of shortA are filled, and the
    // rest stay 0.
    short insertCount = 0;
    // 1-based numbers of the mapped source columns, passed to the native import
    short[] shortA = new short[rowCount];
    int j = 0;

    // For a new table a "?" and a shortA entry are added for every row, since a blank destination
    // falls back to the source name. Example: rows A, blank, C give "(?,?,?)" with shortA = {1,2,3}.
    if(rowCount > 1) {
      if(tableCombo.getSelectedIndex()<=0) {
        for(int i = 0; i < rowCount; i++) {
          if(i == rowCount-1) {
            if(tableSchema_Table.getValueAt(i, 1).toString().trim().length() == 0) {
              shortA[j++] = (short)(i+1);
            }
            else {
              shortA[j++] = (short)(i+1);
            }
             insertStr = insertStr + "?)";
             insertCount++;
          }
          else {
            if(tableSchema_Table.getValueAt(i, 1).toString().trim().length() == 0) {
              shortA[j++] = (short)(i+1);
            }
            else {
              shortA[j++] = (short)(i+1);
            }
            insertStr = insertStr + "?,";
            insertCount++;
          }
        }
      }
      else {
        // For an existing table, placeholders and shortA entries are added only for rows that have
        // a destination. Example: the destinations A, blank, C give "(?,?)", shortA = {1,3,0} and
        // insertCount = 2.
        for(int i = 0; i < rowCount; i++) {
          if(i == rowCount-1) {
            if(tableSchema_Table.getValueAt(i, 1).toString().trim().length() == 0) {
              if(insertStr.endsWith(",")) {
                insertStr = insertStr.substring(0,insertStr.length()-1);
              }
              insertStr = insertStr + ")";
            }
            else {
              insertStr = insertStr + "?)";
              shortA[j++] = (short)(i+1);
              insertCount++;
            }
          }
          else {
            if(tableSchema_Table.getValueAt(i, 1).toString().trim().length() == 0) {
            }
            else {
              insertStr = insertStr + "?,";
              shortA[j++] = (short)(i+1);
              insertCount++;
            }
          }
        }
      }
    }
    else {
      // A single row always gets one placeholder mapped to source column 1, whatever its
      // destination.
      insertStr = insertStr + "?)";
      shortA[0] = 1;
      insertCount++;
    }
    Statement   stmt = null;
    String      sqlStr;

    // Only create, delete and replace touch the table before the import; append runs no statement.
    // Any SQL error restores the cursor, shows the error and returns before the native call.
    if(create_RadioButton.isSelected()) {
      try {
        // Create a new table first for the Create option.
        sqlStr = createTable();
        stmt = imt.connection.getDbConnection().createStatement();
        stmt.execute(sqlStr);
        DbaObject.close(stmt);
        stmt = null;
      }
      catch(SQLException sqle) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        DbaObject.close(stmt);
        GuiUt.showSQLException(imt,null,sqle);
        return;
      }
    }
    else if(delete_RadioButton.isSelected()) {
      try {
        // The delete and drop statements use the display text of the selection, without quotes.
        sqlStr = "delete from " + tableCombo.getSelectedItem().toString().trim();
        stmt = imt.connection.getDbConnection().createStatement();
        stmt.execute(sqlStr);
        DbaObject.close(stmt);
        stmt = null;
      }
      catch(SQLException sqle) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        DbaObject.close(stmt);
        GuiUt.showSQLException(imt,null,sqle);
        return;
      }
    }
    else if(append_RadioButton.isSelected()) {
    }
    else { // replace
      // The drop and the create run as separate statements, so if the create fails the table stays
      // dropped.
      try {
        sqlStr = "drop table " + tableCombo.getSelectedItem().toString().trim();
        stmt = imt.connection.getDbConnection().createStatement();
        stmt.execute(sqlStr);
        DbaObject.close(stmt);
        stmt = null;

        sqlStr = createTable();
        stmt = imt.connection.getDbConnection().createStatement();
        stmt.execute(sqlStr);
        DbaObject.close(stmt);
        stmt = null;
      }
      catch(SQLException sqle) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        DbaObject.close(stmt);
        GuiUt.showSQLException(imt,null,sqle);
        return;
      }
    }
    // The JDBC session is closed before the native import; that call is given the database name,
    // user and password instead.
    if(imt.connection != null && imt.connection.isConnected) {
      imt.connection.disconnect();
    }

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

     dttlib lib = new dttlib();

     // Each string is passed as bytes in the platform default charset. Rejected rows go to the log
     // file named here.
     int result = lib.importText(imt.dbName.getBytes(),
                                 imt.userID.getBytes(),
                                 imt.passwd.getBytes(),
                                 imt.sourceFileName.getBytes(),
                                 insertStr.getBytes(),
                                 insertCount,
                                 shortA,
                                 (new String("ErrImportText.Log")).getBytes(),
                                 imt.format);

    // A result of 0 counts as success: a message is shown and the wizard closes.
    if(result ==0) {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      GuiUt.showInformationDlg(imt,res.getString("Import_text_file") + imt.sourceFileName + " " +
                               res.getString("To_DB") + " " + imt.dbName + " " + res.getString("successfully"));
      imt.dispose();
    }
    else {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // Any other result opens the modal log viewer, and the closed connection is then replaced by
      // a new connection object built from the same credentials, so that the page can be run
      // again.
      LogDialog logdlg = new LogDialog(imt, true);
      logdlg.show();
        
      imt.connection = null;
      imt.connection = new DravazaCommonDatabaseConnection(imt.dbName,imt.userID,imt.passwd,imt);
    }
  }

  private void setColDestination(TableColumn colDest) {
    // The editor wraps the shared destinationCombo, so replacing that combo's model in
    // tableCombo_actionPerformed changes the choices offered in column 1.
    colDest.setCellEditor(new ComboBoxCellEditor(destinationCombo, true, imt.connection.getUserName()));

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    colDest.setCellRenderer(renderer);
  }

  private void setColSource(TableColumn colSource) {
    colSource.setCellEditor(new DefaultCellEditor(sourceCombo));

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(res.getString("TipText_click_for_comboBox"));
    colSource.setCellRenderer(renderer);
  }

  private void setColType(TableColumn colType) {
    // The type column is edited through a SchemaTypes drop-down.
    SteppedComboBox comboBox = new SchemaTypes(imt);
    colType.setCellEditor(new DefaultCellEditor(comboBox));

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText(res.getString("TipText_click_for_comboBox"));
    colType.setCellRenderer(renderer);
  }

  /**
   * Create and replace allow the schema to be edited and new destination names to be typed. Delete
   * and append lock the grid to the existing columns. Execute is then re-evaluated.
   */
  public void setDestinationComboEditable(ActionEvent e) {
    if(create_RadioButton.isSelected() || replace_RadioButton.isSelected()) {
      destinationCombo.setEditable(true);
      transferCols.isSchemaEditable = true;
    }
    else {
      destinationCombo.setEditable(false);
      transferCols.isSchemaEditable = false;
    }
    setNextButton();
  }

  /**
   * b is true when at least one row has a destination name. Delete and append need such a row
   * before Execute is enabled, while create and replace always enable it. Example: all
   * destinations blank with append selected turns Execute off and returns false.
   */
  public boolean setNextButton() {
    int rowCount = tableSchema_Table.getRowCount();
    boolean b = false;

    for(int i = 0; i < rowCount; i++) {
      if((tableSchema_Table.getValueAt(i,1).toString().trim().length() != 0)) {
        b = true;
        break;
      }
      else
        b = false;
    }

    if(delete_RadioButton.isSelected() || append_RadioButton.isSelected()) {
      if(b)
        next_Button.setEnabled(true);
      else
        next_Button.setEnabled(false);
    }
    else
      next_Button.setEnabled(true);

    return b;
  }

  private void setUpSchemaScaleEditor() {
    // Scale column 4 is edited as a smallint.
    tableSchema_Table.setUpShortEditorStr(4,new SmallintField(true));
  }

  private void setUpSchemaSizeEditor() {
    // Size column 3 is edited as an integer.
    tableSchema_Table.setUpIntegerEditorStr(3,new IntegerField(4,true,true));
  }

  /**
   * Sets only the schema-editable flag from the radio state; the destination combo and the Execute
   * button are left as they are.
   */
  public void set_TableTransferCols_Editable(ActionEvent e) {
    if(create_RadioButton.isSelected() || replace_RadioButton.isSelected()) {
      transferCols.isSchemaEditable = true;
    }
    else {
      transferCols.isSchemaEditable = false;
    }
  }

  /**
   * Switches the page between new-table mode (index 0 or typed text) and existing-table mode
   * (index above 0). An existing table locks the combo, selects append and disables create; a new
   * table forces create.
   */
  public void tableCombo_actionPerformed(ActionEvent e) {
    int index = tableCombo.getSelectedIndex();

    if(!(tableCombo.getSelectedIndex()<=0)) {
      tableCombo.setEditable(false);
      tableCombo.setSelectedIndex(index);
    }
    else {
      tableCombo.setEditable(true);
    }

    // The same index as last time means the event repeats the current selection, so only the radio
    // states are reset and the grid is left alone.
    if(previousSelectedItemCount == tableCombo.getSelectedIndex()) {
      previousSelectedItemCount = tableCombo.getSelectedIndex();

      if(previousSelectedItemCount<=0) {
        next_Button.setEnabled(false);
        create_RadioButton.setSelected(true);
        create_RadioButton.setEnabled(true);
        delete_RadioButton.setEnabled(false);
        append_RadioButton.setEnabled(false);
        replace_RadioButton.setEnabled(false);
        setDestinationComboEditable(null);
      }
      else {
        append_RadioButton.setSelected(true);
        append_RadioButton.setEnabled(true);
        create_RadioButton.setEnabled(false);
        delete_RadioButton.setEnabled(true);
        replace_RadioButton.setEnabled(true);
        setDestinationComboEditable(null);
      }
    }
    else {
      if(tableCombo.getSelectedIndex()> 0) {
        next_Button.setEnabled(true);
        append_RadioButton.setEnabled(true);
        append_RadioButton.setSelected(true);
        create_RadioButton.setEnabled(false);
        delete_RadioButton.setEnabled(true);
        replace_RadioButton.setEnabled(true);
        // Loads the table's columns, with the blank entry first, into the destination combo shared
        // with the column 1 editor.
        Vector    v = getColumnName();
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        destinationCombo.setModel(cbm);

        ColumnInfoObject  cio;
        String    type = "";
        String    precision = "";
        String scale    = "";

        // Row i is given the table's column i+1, skipping the blank entry, and rows past the last
        // column get the blank entry. Example: columns A, B (item count 3) and 3 rows give A, B,
        // blank.
        for(int i = 0; i < tableSchema_Table.getRowCount(); i++) {
          if(i >= destinationCombo.getItemCount()-1)
            cio = (ColumnInfoObject)destinationCombo.getItemAt(0);
          else
            cio = (ColumnInfoObject) destinationCombo.getItemAt(i+1);

          type = cio.dataType.toLowerCase().trim();
          precision = (new Integer(cio.precision)).toString();
          scale = (new Integer(cio.scale)).toString();

          if(type.equals("smallint") || type.equals("integer") ||
             type.equals("real") || type.equals("double") ||
             type.equals("date") || type.equals("time") ||
             type.equals("oid") || type.equals("timestamp") ||
             type.equals("file") || type.equals("long varbinary") ||
             type.equals("long varchar") || type.equals("serial") ||
             type.equals("nclob") || type.equals("clob") ||
             type.equals("blob"))
          {
            precision = "";
            scale = "";
          }
          if(!type.equals("decimal"))
            scale = "";

          tableSchema_Table.setValueAt(cio,i,1);
          tableSchema_Table.setValueAt(type,i,2);
          tableSchema_Table.setValueAt(precision,i,3);
          tableSchema_Table.setValueAt(scale,i,4);
        }
        tableSchema_Table.editingStopped(null);
        setDestinationComboEditable(null);
      }
      else {
        tableSchema_Table.editingStopped(null);

        // Back to a new table: the destination choices shrink to the blank placeholder.
        destinationCombo.removeAllItems();

        assignDestinationColumn();

        create_RadioButton.setSelected(true);
        create_RadioButton.setEnabled(true);
        delete_RadioButton.setEnabled(false);
        append_RadioButton.setEnabled(false);
        replace_RadioButton.setEnabled(false);

        // When the name is blank, each row's destination and type, size and scale are reset from
        // its source column, using the same blanking rules as assignTableData. A typed name keeps
        // the grid as it is.
        if(tableCombo.getSelectedItem().toString().trim().length() == 0) {
          ColumnInfoObject  cio;
          String type     = "";
          String precision = "";
          String scale     = "";

          for(int i = 0; i < tableSchema_Table.getRowCount(); i++){
            // Column 0 holds the source ColumnInfoObject, which is used directly as the new
            // destination.
            cio = (ColumnInfoObject) tableSchema_Table.getValueAt(i,0);
            transferCols.setValueAt(cio, i , 1);
            type = cio.dataType.toLowerCase().trim();
            precision = (new Integer(cio.precision)).toString();
            scale = (new Integer(cio.scale)).toString();

            if(type.equals("smallint") || type.equals("integer") ||
               type.equals("real") || type.equals("double") ||
               type.equals("date") || type.equals("time") ||
               type.equals("oid") || type.equals("timestamp") ||
               type.equals("file") || type.equals("long varbinary") ||
               type.equals("long varchar") || type.equals("serial") ||
               type.equals("nclob") || type.equals("clob") ||
               type.equals("blob"))
            {
              precision = "";
              scale = "";
            }
            if(!type.equals("decimal"))
              scale = "";

            tableSchema_Table.setValueAt(type, i, 2);
            tableSchema_Table.setValueAt(precision, i, 3);
            tableSchema_Table.setValueAt(scale, i, 4);
          }
          tableSchema_Table.editingStopped(null);
          next_Button.setEnabled(false);
          setDestinationComboEditable(null);
        }
      }
      // The index is stored only when it has changed, so the next repeat of this selection takes
      // the short path above.
      previousSelectedItemCount = tableCombo.getSelectedIndex();
    }
    // Runs on every path, so the schema lock and Execute always match the final radio state.
    setDestinationComboEditable(null);
    tableSchema_Table.revalidate();
    tableSchema_Table.repaint();
  }

  /**
   * Reads the editor text rather than the selection, so a name that is typed but not yet committed
   * counts. Enter with some text runs the import as if Execute were pressed.
   */
  void tableCombo_keyReleased(KeyEvent e) {
    String s = tableCombo.getEditor().getItem().toString();
    next_Button.setEnabled(s.length() > 0);

    if(s.length() > 0) {
      switch(e.getKeyCode()) {
        case KeyEvent.VK_ENTER: {
          next_Button_actionPerformed(null);
        }
      }
    }
  }
}
