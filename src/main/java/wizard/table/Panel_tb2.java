/*
 * Second step of the table-creation wizard, where the user picks the owning schema, names the
 * table, chooses a tablespace and can pick an existing table to import a schema from. The
 * constructor stores the wizard and calls jbInit, which lays out the widgets and then uses the
 * shared DbFrame connection to fill the tablespace and schema lists and to see whether any tables
 * exist. Key and property listeners on the name field keep the wizard's Next button enabled only
 * while the name is non-empty and the wizard is on step 1. The import table list is loaded only
 * the first time the import checkbox is ticked.
 */
package wizard.table;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_tb2  extends JPanel  {

  CharField TableName_TextField = new CharField(128, true);
  SteppedComboBox Tablespace_ComboBox = new SteppedComboBox();
  /**
   * Must be set before jbInit runs, since jbInit reads res from it for every label and the
   * name-field handlers use its step and Next button.
   */
  public Wizard_tb parentWizard = null;                  //reference to parent wizard 
  /**
   * Stays empty until the import checkbox is first ticked, and is enabled only while that checkbox
   * is selected.
   */
  SteppedComboBox ImportedTableName_ComboBox = new SteppedComboBox();
  JCheckBox UseImportSchema_CheckBox = new JCheckBox();
  SteppedComboBox ownerComboBox = new SteppedComboBox();

  /**
   * The wizard is stored first because jbInit depends on it; any exception while building is only
   * printed, which can leave the panel partly built.
   */
  public Panel_tb2(Wizard_tb paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Re-checks the Next button on every key release, then on Enter calls the wizard's Next handler
   * with a null event, so that handler has to accept null.
   */
  void TableName_TextField_keyReleased(KeyEvent e) {
    TableName_TextField_propertyChange(null);
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      parentWizard.Next_Button_actionPerformed(null);
    }
  }

  /**
   * The event is never read, so callers pass null freely. At any step other than 1 the button is
   * left alone; at step 1 a name "" disables Next and "T" enables it.
   */
  void TableName_TextField_propertyChange(PropertyChangeEvent e) {                        //enable/disable the next button
    if(parentWizard.getCurrentStep() == 1) {
      parentWizard.Next_Button.setEnabled((TableName_TextField.getText().length() > 0));
    }
  }

  /**
   * The wait cursor covers a possibly slow load. Names are fetched only when the combo is empty,
   * so later toggles reuse the first list, and unticking only disables the combo without clearing
   * it.
   */
  public void UseImportSchema_CheckBox_actionPerformed(ActionEvent e) {
    if (UseImportSchema_CheckBox.isSelected()) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if(ImportedTableName_ComboBox.getItemCount() == 0) getTableNames();
      setCursor(Cursor.getDefaultCursor());
      ImportedTableName_ComboBox.setEnabled(true);
    } else {
      ImportedTableName_ComboBox.setEnabled(false);
    }
  }

  /**
   * Replaces the combo's model with the non-SYSTEM schema names sorted by name and returns the
   * same combo. The model is set only after every row is read, so on an SQLException the error
   * dialog is shown, the statement and result set are closed, and the old model stays in place.
   */
  private JComboBox getOwnerWithDBAResource(JComboBox combo) {
    Statement stmt = null;
    ResultSet rs = null;
    Vector v = new Vector();


    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select SCHEMA_NAME from SYSSCHEMA where SCHEMA_OWNER != 'SYSTEM' order by SCHEMA_NAME");

      String s = null;
      while (rs.next()) {
        s = rs.getString(1);
        // Trailing blanks are trimmed unless that leaves nothing: "DBA  " becomes "DBA", but "   "
        // is kept as it is.
        if (GuiUt.rightTrim(s).length() > 0) s = GuiUt.rightTrim(s);
        v.add(s);
      }

      ComboBoxModel cbm = new DefaultComboBoxModel(v);
      combo.setModel(cbm);
      rs.close();
      stmt.close();
      return combo;

    } catch (SQLException qune) {
      GuiUt.showSQLException(parentWizard, null, qune);
     DbaObject.close(rs);
     DbaObject.close(stmt);
    }

    return combo;
  }

  
  /**
   * Builds a fresh model from the connection's table-name list on each call, discarding any
   * earlier items.
   */
  private void getTableNames() {
    Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
    ImportedTableName_ComboBox.setModel(cbModel);
  }

  /**
   * Items are appended to whatever the combo already holds; SYSTABLESPACE itself is left out. On
   * failure, rows read before the error stay in the list.
   */
  private void getTableSpaceInfo() {                //get the table space information
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select TS_NAME from SYSTABLESPACE where TS_NAME != 'SYSTABLESPACE'");
      while(rs.next()) {
        Tablespace_ComboBox.addItem(GuiUt.rightTrim(rs.getString(1)));
      }
      rs.close();
      stmt.close();
    } catch(SQLException qtse) {
      GuiUt.showSQLException(parentWizard, null, qtse);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  /**
   * Only the first row matters: true if at least one TABLE-type entry exists. It returns false
   * both when there are none and when the query fails, after the error dialog.
   */
  private boolean hasTables() {                //check the existence of non-system table within the database
    boolean hasTables = false;
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME");
      if(rs.next()) {
        hasTables = true;
      }
      rs.close();
      stmt.close();
    } catch(SQLException qtnex) {
      GuiUt.showSQLException(parentWizard, null, qtnex);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    return hasTables;
  }

  /**
   * Absolute XY layout: an image at top left, help text under it, and the field panel filling the
   * right side.
   */
  private void jbInit() throws Exception {
    JPanel jPanel1 = new JPanel(new XYLayout());
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,
       parentWizard.res.getString("Name_the_table_choose") +
       parentWizard.res.getString("The_combination_of"));
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    GroupBox groupBox1 = new GroupBox(parentWizard.res.getString("Import_Schema"));
    groupBox1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder
    (Color.white,new Color(148, 145, 140)),BorderFactory.createEmptyBorder(2,2,2,2)));
    jScrollPane1.setBorder(null);
    jLabel1.setText(parentWizard.res.getString("Table_Name_X"));
    jLabel2.setText(parentWizard.res.getString("Tablespace_"));
    jLabel4.setText(parentWizard.res.getString("Table_Name_X"));
    jLabel5.setText(parentWizard.res.getString("Schema_name_b"));
    UseImportSchema_CheckBox.setText(parentWizard.res.getString("Use_Import_Schema"));
    UseImportSchema_CheckBox.addActionListener(new ReflectionAction(this, "UseImportSchema_CheckBox_actionPerformed"));
    TableName_TextField.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) { }
        public void keyReleased(KeyEvent e) {
            TableName_TextField_keyReleased(e);
        }
        public void keyPressed(KeyEvent e) { }
    });
    TableName_TextField.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            TableName_TextField_propertyChange(e);
        }
    });
    // Although added in a different order, the y coordinates place them on screen as schema, table
    // name, tablespace, import checkbox, then the import group.
    jPanel1.add(UseImportSchema_CheckBox, new XYConstraints(14, 323, 159, -1));
    jPanel1.add(Tablespace_ComboBox, new XYConstraints(14, 297, 345, 19));
    jPanel1.add(jLabel2, new XYConstraints(14, 278, 95, -1));
    jPanel1.add(TableName_TextField, new XYConstraints(14, 250, 345, 17));
    jPanel1.add(jLabel1, new XYConstraints(14, 230, 94, -1));
    jPanel1.add(ownerComboBox, new XYConstraints(14, 199, 345, 19));
    jPanel1.add(jLabel5, new XYConstraints(14, 179, 94, -1));
    jPanel1.add(groupBox1, new XYConstraints(6, 347, 361, 78));
    groupBox1.add(ImportedTableName_ComboBox, new XYConstraints(1, 25, 321, 19));
    groupBox1.add(jLabel4, new XYConstraints(1, 3, 122, -1));
    jScrollPane1.getViewport().add(jTextPane1, null);
    this.setLayout(new XYLayout(640, 440));
    this.add(jScrollPane1 , new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    this.add(new JLabel(DBAImageResource.getResource(getClass() , "/jdbaimages/tblwizard-2.gif")),
    new XYConstraints(0, 0, 250, 150));

    // Loading runs after the widgets are placed; the tablespace named DEFTABLESPACE and the schema
    // matching the login user are then preselected.
    getTableSpaceInfo();
    Tablespace_ComboBox.setSelectedItem("DEFTABLESPACE");
    getOwnerWithDBAResource(ownerComboBox);
    ownerComboBox.setSelectedItem(LoginDlg.loginUserName);
    // Sets the initial Next state from the still-empty name field.
    TableName_TextField_propertyChange(null);
    // With no tables there is nothing to import from, so the option is cleared and locked.
    if(!hasTables() ) {
      UseImportSchema_CheckBox.setSelected(false);
      UseImportSchema_CheckBox.setEnabled(false);
      ImportedTableName_ComboBox.setEnabled(false);
    }
    // Keeps the import combo's enabled state in step with the checkbox whichever branch ran above.
    ImportedTableName_ComboBox.setEnabled(UseImportSchema_CheckBox.isSelected());
  }
}
