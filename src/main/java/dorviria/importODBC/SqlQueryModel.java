/*
 * Each row holds a query, its destination table and its column mapping, and only the destination
 * and mapping columns can be edited. Changing a row's destination clears its mapping, and every
 * set notifies the single registered listener with a null event.
 */
package dorviria.importODBC;

import zenvedex.CommonUt.ColumnTableModel;

import java.awt.event.ActionListener;

/**
 * Table model for the query table
 */
public class SqlQueryModel extends ColumnTableModel
{
  private     ActionListener            listener                = null;

  public SqlQueryModel(String[] header)
  {
    super(header);
  }

  public void addActionListener(ActionListener listener)
  {
    // Only one listener is kept, so a second call replaces the first.
    this.listener = listener;
  }

  /**
   * Lazily cached String class, used as the fallback column class.
   */
  static Class stringClass = null;

  static Class classForName(String className) {
  try {
      return Class.forName(className);
  }
  catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
  }
  }

  public Class getColumnClass( int c )
  {
    try
    {
      switch ( c )
      {
        case 0:
          return Class.forName("dorviria.importODBC.QueryObject" );
        case 1:
          return Class.forName(("dorviria.exportText.TableInfoObject" ));
        case 2:
          Class c1 = Class.forName("dorviria.importODBC.ColumnMapTransfer");
          return c1;

      }
    } catch( Exception e )
    {
        // A class that cannot be loaded is only printed, and the column then reports String.
        System.out.println ("e = " + e.getMessage());
    }
    return stringClass == null ?
                  (stringClass = classForName("java.lang.String")) : stringClass;
  }

  public boolean isCellEditable(int row, int col)
  {
    if (col == 1)
      return true;
    else if (col == 2)
    {
      // The mapping column is editable only once a destination is chosen, meaning column 1's text
      // is non-blank. Column 0 and any other column are never editable.
      int len = getValueAt( row, 1 ).toString().trim().length();
      if ( len == 0 )
        return false;
      else
        return true;
    }
    else
      return false;
  }

  public void setValueAt( Object value, int row, int col )
  {
    Object obj = super.getValueAt( row, col );
    super.setValueAt( value, row, col );

    // Values are compared by their text, so replacing a destination with one of the same name
    // keeps the mapping, while any other change sets the mapping to null.
    if ( col == 1 )
    {
      String s = obj.toString();
      String d = value.toString();

      // if the destination table has changed then
      // clear the column mapping cell
      if ( !s.equals( d ) )
        super.setValueAt( null, row, 2 );
    }
    if (listener != null)
      listener.actionPerformed(null);
  }
}
