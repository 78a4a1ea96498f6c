/*
 * Dialog page that edits up to eight temporary file names in a one-column table, closed through
 * the DetailDialog it is given. jbInit fills the table with eight empty rows. It then copies the
 * non-empty entries of dio.keys.DB_TPFIL into them, or puts DBName plus ".TMP" in row 0 when the
 * first entry is null. Selecting a row or a column starts editing the selected cell at once. OK
 * commits any open edit, rejects duplicate non-empty names, copies all eight rows back into
 * DB_TPFIL and closes the dialog. Cancel closes it without saving.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Temporary file settings form.
 */
public class StartDB_StorageSetting extends AbstractWizardPanel{
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes",LocaleManager.getLocale());
  private DetailDialog dlg1 = null;
  private StartDBDialog dio = null;
  private AbstractWizardPanel previous = null;
  private AbstractWizardPanel next = null;
  private String title = res.getString("Tmp_file_setting");
  private String[] header = { res.getString("Temp_file") };
  /**
   * One column headed by the localized temp-file label; the rows are added in jbInit.
   */
  private NewJournalTableModel model = new NewJournalTableModel(header);
  private DbaTable jtable = new DbaTable(model);
  /**
   * StartDB_StorageSetting
   * @param dlg1 DetailDialog
   * @param dio StartDBDialog
   */
  public StartDB_StorageSetting(DetailDialog dlg1,StartDBDialog dio){
    try {
      this.dio = dio;
      this.dlg1 = dlg1;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Responds to form events and edits tables and cells.
   * @param e ListSelectionEvent
   */
  public void TableSelectionChanged(ListSelectionEvent e){
    // Both selection listeners route here. The row or column index is -1 when nothing is selected,
    // so editing starts only once a real cell is chosen, which lets a single click open the
    // editor.
    int row = jtable.getSelectedRow();
    int col = jtable.getSelectedColumn();
    if (row >= 0 && col >= 0)
      jtable.editCellAt(row,col);
    return;
  }

  /**
   * Cancel of the window.
   *
   * @param e ActionEvent
   */
  public void cancel_Button_actionPerformed(ActionEvent e){
    dlg1.dispose();
  }

  /**
   * classForName
   *
   * @param s String
   * @return Class
   */
  static Class classForName(String s) {
    // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
    // such as setUpEditor need no try block.
    Class dclass = null;
    try {
      dclass = Class.forName(s);
      return dclass;
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Returns the title.
   * @return String
   */
  public String getTitle(){
    return title;
  }

  /**
   * Component initialization.
   * @throws Exception
   */
  void jbInit() throws Exception {
    //Component declaration.
    DbaButton cancel_Button = new DbaButton(new Dimension(80,20),res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this,"cancel_Button_actionPerformed"));
    DbaButton next_Button = new DbaButton(new Dimension(80,20),res.getString("OK"), 'O', DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"), new ReflectionAction(this,"next_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();;
    JLabel jlabel3 = new JLabel(res.getString("Tmp_file_name"));
    WizardTextArea textArea = new WizardTextArea(title,res.getString("The_system_temp")+" "+
                                                         res.getString("The_db_such")+" "+
                                                         res.getString("This_file_will"));
    // Column 0 is the table's only column.
    TableColumn columna = jtable.getColumnModel().getColumn(0);
    setTmpColumn(columna);
    //Properties setting.
    jlabel3.setPreferredSize(new Dimension(120,20));
    jtable.addColumnSelectionListener(
      new TableColumnSelectionListener(){
      public void columnSelectionChanged(ListSelectionEvent e){
        TableSelectionChanged(e);
      }
    });
    jtable.addRowSelectionListener(
      new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e){
        TableSelectionChanged(e);
      }
    });
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    //Panel declaration.
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel1 = new JPanel(new BorderLayout());
    JPanel panel7 = new JPanel(new VerticalFlowLayout());
    panel1.setBorder(BorderFactory.createLoweredBevelBorder());
    panel1.add(jtable,BorderLayout.CENTER);
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button);
    panel4.add(help_Button);
    //Component presence.
    panel7.add(jlabel3);
    panel7.add(panel1);
    // Eight separate arrays, one per row, each holding an empty string, so every row starts blank.
    Object[] obj1 = { ""};
    Object[] obj2 = { ""};
    Object[] obj3 = { ""};
    Object[] obj4 = { ""};
    Object[] obj5 = { ""};
    Object[] obj6 = { ""};
    Object[] obj7 = { ""};
    Object[] obj8 = { ""};
    model.addValue(obj1);
    model.addValue(obj2);
    model.addValue(obj3);
    model.addValue(obj4);
    model.addValue(obj5);
    model.addValue(obj6);
    model.addValue(obj7);
    model.addValue(obj8);
    // Only entry 0 is tested for null. When it is non-null, all eight entries are read, so entries
    // 1 to 7 must then be non-null as well. For example, {"a.TMP","",...} fills row 0 with "a.TMP"
    // and leaves the other rows blank.
    if (dio.keys.DB_TPFIL[0] != null){
      for (int k=0;k<8;k++)
        if (dio.keys.DB_TPFIL[k].length() > 0)
          model.setValueAt(dio.keys.DB_TPFIL[k],k,0);
    }
    else model.setValueAt(dio.DBName+".TMP",0,0);
    setImage(DBAImageResource.getResource(this.getClass(), "/svrmgrimages/StartDB.jpg"));
    setButtonBar(panel4);
    setTextArea(textArea);
    setContent(panel7);
    // Installs the default editor for String cells. Column 0 already has its own editor from
    // setTmpColumn, and JTable uses a column's own editor in preference to the default one for its
    // class.
    setUpEditor();
    SmFrame.frame.enableDialogHelp(this,help_Button,"wizard_StartDB_StrorageSetting",null);
  }

  /**
   * After entering, determine the validity of the temporary file. If it is correct, set it to dio.keys. DB_TPFIL.
   * @param e ActionEvent
   */
  public void next_Button_actionPerformed(ActionEvent e){
    // Commits the value in any cell still being edited, so the duplicate check and the copy below
    // see the last typed text.
    jtable.editingStopped(null);
    // Compares every ordered pair of the eight rows except a row with itself, which is 56
    // comparisons. Blank rows are ignored, so several empty rows are allowed. If rows 2 and 5 both
    // hold "t.TMP", the error is shown and nothing is saved.
    for (int indexA=0;indexA < 8;indexA++)
      for (int indexB = 0; indexB < 8; indexB++)
        if (indexA != indexB && jtable.getValueAt(indexA,0).equals(jtable.getValueAt(indexB,0)))
          if (!jtable.getValueAt(indexA,0).equals("") && !jtable.getValueAt(indexB,0).equals("")){
            GuiUt.showErrorDlg(dio,res.getString("Duplicate_tmp_file"),"");
            return;
          }
    for (int k=0;k<8;k++)
      dio.keys.DB_TPFIL[k] = model.getValueAt(k,0).toString();
    dlg1.dispose();
  }

  /**
   * Caches the String class; it is filled on first use by setUpEditor.
   */
  static Class stringClass;

  /**
   * setTmpColumn
   * @param column TableColumn
   */
  private void setTmpColumn(TableColumn column){
    // Column 0 is edited through a CharField wrapped in a DefaultCellEditor and shown with the
    // standard renderer.
    CharField tmpField = new CharField(255,true);
    column.setCellEditor(new DefaultCellEditor(tmpField));
    DefaultTableCellRenderer defrender = new DefaultTableCellRenderer();
    column.setCellRenderer(defrender);
  }

  /**
   * setUpEditor
   */
  public void setUpEditor(){
    final JTextField field = new JTextField() ;
    DefaultCellEditor dce = new DefaultCellEditor(field) {
      // Hands the field's raw text back to the table as the edited value.
      public Object getCellEditorValue() {return field.getText();}
    };
    // Looks up the String class only the first time, then reuses the cached value.
    jtable.setDefaultEditor(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,dce);
  }
}
