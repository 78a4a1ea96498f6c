package dorviria.importODBC;

import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.infoObject.TableInfoObject;

import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

/**
 * Table model for the source table list: column 0 selects, 1 is the source table, 2 the
 * destination table and 3 the overwrite cell.
 */
public class SourceTableModel extends ColumnTableModel
{
  private ActionListener    listener     = null;
  private odbcDialog        odbcdlg      = null;

  public SourceTableModel(String[] header)
  {
    super(header);
  }

  public void addActionListener(ActionListener listener)
  {
    this.listener = listener;
  }

  /**
   *  Set following editable cells:
   *        All (first) checkbox cells
   *        Destination table
   *        Destination structure
   */
  public boolean isCellEditable(int row, int col)
  {
    // Only the select checkbox is editable on an unselected row; the overwrite cell also needs a
    // destination name.
    if (col == 0)
      return true;
    Boolean objB = (Boolean)getValueAt(row, 0);
    if (objB.booleanValue())
    {
      if (getValueAt(row, 2).toString().trim().length() == 0)
      {
        if (col == 3)
          return false;
        else
          return true;
      }
      else
        return true;
    }
    else
      return false;
  }

  public void setParentDialog(odbcDialog odbcdlg)
  {
    this.odbcdlg = odbcdlg;
  }

  public void setValueAt(Object value, int row, int col)
  {
    Object obj = super.getValueAt(row, col);
    super.setValueAt(value,row,col);

    //if checkbox is selected
    if (col == 0 && ((Boolean)value).booleanValue())
    {
      // Selecting a row with an unnamed destination gives the destination the source table's name
      // and the destination user, so odbcdlg must be set first.
      TableInfoObject    stio = (TableInfoObject) getValueAt(row, 1);
      TableInfoObject    dtio = (TableInfoObject) getValueAt(row, 2);

      //if the destination table has no name
      //then set its name to the same as the source table
      if (dtio.toString().trim().length() <= 0)
      {
        TableInfoObject tio = new TableInfoObject("",
                                     stio.getName(),
                                     false,
                                     false,
                                     odbcdlg.destinationConnection.getUserName());
        // This recursive call goes through column 2, so it also clears the overwrite cell.
        setValueAt(tio,row,2);
      }
    }

    if (col == 1 || col == 2)
    {
      String s = obj.toString();
      String d = value.toString();

      // if the source or destination table has changed then
      // clear the value of the Overwrite cell
      if (!s.equals(d))
        super.setValueAt(null,row,3);
    }
    fireTableChanged(new TableModelEvent(this));
    if (listener != null)
      listener.actionPerformed(null);
  }
}
