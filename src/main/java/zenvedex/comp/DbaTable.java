package zenvedex.comp;

import zenvedex.GuiUt;
import zenvedex.textField.BinaryField;
import zenvedex.textField.CharField;
import zenvedex.textField.DecimalField;
import zenvedex.textField.DoubleField;
import zenvedex.textField.FloatField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class DbaTable extends JTable
{
  private DefaultListSelectionModel rlmodel=null;
  private DefaultListSelectionModel clmodel=null;
  private TableColumnModel tcmodel=null;
  private ListSelectionListener rowlistener=null;
  private int lasthashcode=0;

  public DbaTable()
  {
    try {
      jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
  }

  public DbaTable(TableModel model)
  {
    super(model);
    try {
      jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
  }

    public void addColumnSelectionListener(TableColumnModelListener tableColumnModelListener) {
        tcmodel.addColumnModelListener(tableColumnModelListener);
    }

    public void addColumnSelectionListener(ListSelectionListener listSelectionListener) {
        clmodel.addListSelectionListener(listSelectionListener);
    }

    public void addRowSelectionListener(ListSelectionListener listSelectionListener) {
        rlmodel.addListSelectionListener(listSelectionListener);
        rowlistener=listSelectionListener;
    }

  private int current_row=-1;
  private int current_col=-1;

  private void advanceEdit(int row,int col)
  {
    editingStopped(null);
    int cols=getModel().getColumnCount();
    int rows=getModel().getRowCount();
    for(int i=col+1;i<cols;++i) {
      if(isCellEditable(row,i)) {
        setselectedCell(row,i);
        return;
      }
    }
    if(row+1>=rows)return;
    for(int i=0;i<cols;++i) {
      if(isCellEditable(row+1,i)) {
        setselectedCell(row+1,i);
        break;
      }
    }

    // on JDK 1.3 the row listener is notified explicitly
    if(GuiUt.getJavaVersion().indexOf(GuiUt.JDK13)>=0&&rowlistener!=null) {
      rowlistener.valueChanged(null);
    }
  }

  private void advanceEdit()
  {
    int row=rlmodel.getLeadSelectionIndex();
    int col=clmodel.getLeadSelectionIndex();
    if(isEditing()==true
        &&getEditingRow()==row
        &&getEditingColumn()==col
        )advanceEdit(row,col);
  }

  public boolean editCellAt(int row,int col)
  {
    if(current_col==col
       &&current_row==row
       &&getEditingColumn()==col
       &&getEditingRow()==row
       ) {
      return true;
    }
    current_col=col;
    current_row=row;
    boolean b=super.editCellAt(row,col);
    Component c=getEditorComponent();
    if(c==null)return b;
    c.requestFocus();
    if(c instanceof JTextComponent) {
      ((JTextComponent)c).selectAll();
    }
    if(c instanceof JComponent) {
      ((JComponent)c).setNextFocusableComponent(this);
    }

   return b;
  }

  public void editingCanceled(ChangeEvent e)
  {
    super.editingCanceled(e);
  }

  public void editingStopped(ChangeEvent e)
  {
    super.editingStopped(e);
  }

  public boolean isManagingFocus()
  {
    return(false);
  }

  private class Listener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object o=e.getSource();
      int jj=0;
    }
  }


  private void jbInit() throws Exception
  {
    rlmodel=(DefaultListSelectionModel)getSelectionModel();
    tcmodel=getColumnModel();
    clmodel=(DefaultListSelectionModel)tcmodel.getSelectionModel();

    addFocusListener(new DbaTable_this_focusAdapter(this));
    setUpCharEditor();
    setUpIntegerEditor();
  }

  public void setSelectedColumn(int val)
  {
    setColumnSelectionInterval(val,val);
  }

  public void setSelectedRow(int val)
  {
    setRowSelectionInterval(val,val);
  }

  public void setUpBinaryEditor(int column)
  {
    final BinaryField edit=new BinaryField(5);
    DefaultCellEditor editor=new DefaultCellEditor(edit)
      {
        public Object getCellEditorValue()
        {
          return(edit.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
  }

  public void setUpCharEditor()
  {
    final CharField edit=new CharField();
    DefaultCellEditor editor=new DefaultCellEditor(edit)
      {
        public Object getCellEditorValue()
        {
          return(edit.getValue());
        }
      };
    setDefaultEditor(String.class,editor);
  }

  public void setUpCharEditor(int column)
  {
    setUpCharEditor(column,new CharField());
  }

  public void setUpCharEditor(int column,CharField edit)
  {
    final CharField E=edit;
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          return(E.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
  }

  public void setUpDecimalEditorStr(int column,DecimalField edit)
  {
    final DecimalField E=edit;
    E.setHorizontalAlignment(E.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          String temp = (String)E.getValue();
          return(new String(temp == null ? "" : temp));
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

  public void setUpDoubleEditor(int column)
  {
    final DoubleField edit=new DoubleField(5);
    edit.setHorizontalAlignment(edit.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(edit)
      {
        public Object getCellEditorValue()
        {
          return(edit.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

  public void setUpFloatEditor(int column)
  {
    final FloatField edit=new FloatField(5);
    edit.setHorizontalAlignment(edit.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(edit)
      {
        public Object getCellEditorValue()
        {
          return(edit.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

  public void setUpIntegerEditor(int column,IntegerField edit)
  {
    final IntegerField E=edit;
    E.setHorizontalAlignment(E.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          return(E.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

  public void setUpIntegerEditor(int column)
  {
    setUpIntegerEditor(column,new IntegerField(5));
  }

  public void setUpIntegerEditor()
  {
    final IntegerField edit=new IntegerField(0,5);
    edit.setHorizontalAlignment(edit.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(edit)
      {
        public Object getCellEditorValue()
        {
          return(edit.getValue());
        }
      };
    setDefaultEditor(Integer.class,editor);
    TableCellRenderer renderer=getDefaultRenderer(Integer.class);
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    setDefaultRenderer(Integer.class,d_renderer);
  }

  /**
   * A negative column installs the editor as the default for Integer cells.
   */
  public void setUpIntegerEditorStr(int column,IntegerField edit)
  {
    final IntegerField E=edit;
    E.setHorizontalAlignment(E.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          Integer temp=(Integer)E.getValue();
          return(new String(temp==null ? "" : temp.toString()));
        }
      };
    TableCellRenderer renderer=null;
    TableColumn col=null;
    if(column<0) {
      setDefaultEditor(Integer.class,editor);
      renderer=getDefaultRenderer(Integer.class);
    }
    else {
      col=getColumnModel().getColumn(column);
      col.setCellEditor(editor);
      renderer=col.getCellRenderer();
    }
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    if(column<0) {
      setDefaultRenderer(Integer.class,d_renderer);
    }
    else if(col!=null) {
      col.setCellRenderer(d_renderer);
    }
  }

  public void setUpIntegerEditorStr(int column)
  {
    IntegerField edit=new IntegerField();
    setUpIntegerEditorStr(column,edit);
  }

  public void setUpIntegerEditorStr()
  {
    IntegerField edit=new IntegerField();
    setUpIntegerEditorStr(-1,edit);
  }

  public void setUpShortEditor(int column,SmallintField edit)
  {
    final SmallintField E=edit;
    E.setHorizontalAlignment(E.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          return(E.getValue());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

  public void setUpShortEditor(int column)
  {
    SmallintField edit=new SmallintField();
    setUpShortEditor(column,edit);
  }

/**
 * edits only the string, the editor value is the raw text
 */
  public void setUpShortEditorStr(int column,SmallintField edit)
  {
    final SmallintField E=edit;
    E.setHorizontalAlignment(E.RIGHT);
    DefaultCellEditor editor=new DefaultCellEditor(E)
      {
        public Object getCellEditorValue()
        {
          return(E.getText());
        }
      };
    TableColumn col=getColumnModel().getColumn(column);
    col.setCellEditor(editor);
    TableCellRenderer renderer=col.getCellRenderer();
    if(renderer instanceof DefaultTableCellRenderer)return;
    DefaultTableCellRenderer d_renderer=new DefaultTableCellRenderer();
    d_renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    col.setCellRenderer(d_renderer);
  }

/**
 * edits only the string, the editor value is the raw text
 */
  public void setUpShortEditorStr(int column)
  {
    SmallintField edit=new SmallintField();
    setUpShortEditorStr(column,edit);
  }

  public void setselectedCell(int row,int col)
  {
    setRowSelectionInterval(row,row);
    setColumnSelectionInterval(col,col);
  }

  // when focus arrives through a tab key, move on to the next editable cell
  void this_focusGained(FocusEvent e)
  {
    EventQueue eq = getToolkit().getSystemEventQueue();
    AWTEvent lastEvent = eq.peekEvent();
    if(lastEvent==null)return;
    if(lasthashcode==lastEvent.hashCode())return;
    lasthashcode=lastEvent.hashCode();
    if(lastEvent.getID()==KeyEvent.KEY_TYPED) {
      KeyEvent keyEvent = (KeyEvent)lastEvent;
      if(keyEvent.getKeyCode()!=KeyEvent.VK_TAB
	  &&keyEvent.getKeyChar()!='\u0009')return;
      advanceEdit();
    }
  }
}
class DbaTable_this_focusAdapter extends java.awt.event.FocusAdapter
{
  zenvedex.comp.DbaTable adaptee;

  DbaTable_this_focusAdapter(zenvedex.comp.DbaTable adaptee)
  {
    this.adaptee=adaptee;
  }

  public void focusGained(FocusEvent e)
  {
    adaptee.this_focusGained(e);
  }
}
