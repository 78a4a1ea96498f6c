/*
 * Table model for the text-import column mapping grid, where each row is a TransferRowInfo whose
 * cells 0 to 5 are source, destination, type, precision, scale and nullable. isCellEditable uses
 * the row's current type to decide which cells the user may edit. setValueAt keeps a row
 * consistent by clearing or defaulting precision, scale and nullable whenever the type or the
 * destination changes. After an accepted edit the model fires a whole-table change event and
 * notifies its single ActionListener.
 */
package dorviria.importText;

import zenvedex.SqlTypeDef;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class TransferCols extends AbstractTableModel{
  private final String[] columnNames;

  /**
   * Field initializers run before any constructor body, so this bundle is ready when each
   * constructor reads the header labels from it.
   */
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes", LocaleManager.getLocale());
  public TransferCols(){
    columnNames = new String[]{	res.getString("Source_Col"),
							 	res.getString("Destination_Col"),
							 	res.getString("Type"),
							 	res.getString("Precision"),
							 	res.getString("Scale"),
							 	res.getString("Nullable")
							};
  }
  /**
   * With isColumn true, setValueAt takes a new destination's type from cio.getType() mapped
   * through getDBMakerDataType, instead of from cio.dataType.
   */
  public TransferCols(boolean isColumn){
    columnNames = new String[]{	res.getString("Source_Col"),
							 	res.getString("Destination_Col"),
							 	res.getString("Type"),
							 	res.getString("Precision"),
							 	res.getString("Scale"),
							 	res.getString("Nullable")
							};
    this.isColumn = isColumn;
  }
  /**
   * Only one listener is kept, so a second addActionListener call replaces the first.
   */
  private ActionListener listener=null;
  public void addActionListener(ActionListener listener){
	this.listener = listener;
  }
  private Vector data = new Vector();
  private boolean isColumn=false;
  /**
   * When false, every row is locked except the destination column (1).
   */
  public boolean isSchemaEditable=true;
  private TransferSetting transferSetting=null;

  public TransferCols(TransferSetting paraTransferSetting){
    this.columnNames = new String[]{	res.getString("Source_Col"),
							 			res.getString("Destination_Col"),
							 			res.getString("Type"),
							 			res.getString("Precision"),
							 			res.getString("Scale"),
							 			res.getString("Nullable")
									};
    this.transferSetting = paraTransferSetting;
  }

  public void addValue(TransferRowInfo newData){
    this.data.addElement(newData);
  }
  /**
   * Builds a new Vector holding getDuplicate() of each row, so adding or removing rows in the copy
   * leaves this model untouched; because getDuplicate copies references, cell objects are still
   * shared.
   */
  public Vector getCloneData(){
  	Object[] elements = this.data.toArray();
	Vector clone = new Vector(elements.length);
 	for(int i=0; i<elements.length;i++){
  		clone.add(((TransferRowInfo)elements[i]).getDuplicate());
  	}
	return clone;
  }
  public String getColType(int row){
	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	return rowData.getType();
  }
  /**
   * Takes the class from row 0 only, so the model must hold at least one row, and every row should
   * keep the same class in a given column.
   */
  public Class getColumnClass(int col) {
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(0);
    return rowData.getValueAt(col).getClass();
  }
  public int getColumnCount(){
    return this.columnNames.length;
  }
 /*
  * @see TableModel#getColumnName(int)
  */
  public String getColumnName(int col) {
    return ( this.columnNames[col].toString());
  }

  public Object getNullable(int row){
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	return rowData.getNullable();
  }

  /*
  * @see TableModel#getRowCount()
  */
  public int getRowCount(){
    return this.data.size();
  }
  public String getScale(int row){
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	return rowData.getScale();
  }
  public String getTypeSize(int row){
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	return rowData.getPrecision();
  }
  /*
  * @see TableModel#getValueAt(int, int)
  */
  public Object getValueAt(int row, int col) {
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
    return rowData.getValueAt(col);
  }
  /*
  * @see TableModel#isCellEditable(int, int)
  */
  public boolean isCellEditable(int row, int col){
  	// Example: a "decimal" row lets the user edit scale (4) and precision (3), while an "integer"
  	// row locks both; column 5 stays editable unless the type is "serial" or "file".
  	TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	if(isSchemaEditable){
		String type = rowData.getType();
		rowData.getDestination();
		// The source column is never editable.
		if(col==0){
			return false;
		}else if(col==4){
			if(type.equals("decimal")) return true;
  			return false;
		}else if(col==3){
			if(type.equals("smallint") ||
  				type.equals("integer") ||
  				type.equals("real") ||
  				type.equals("double") ||
  				type.equals("date") ||
  				type.equals("time") ||
  				type.equals("oid") ||
  				type.equals("timestamp")||
  				type.equals("file") ||
  				type.equals("long varbinary")||
  				type.equals("long varchar")||
  				type.equals("serial")||
  				type.equals("nclob") ||
  				type.equals("clob") ||
  				type.equals("blob")){
  				return false;
  			}
			else if (SchemaTypes.isDomainType(type))
				return false;
  			return true;
		}else if(col==5){
  			if(type.equals("serial") ||type.equals("file")){
  				return false;
  			}
  			return true;
  		}else{
  			return true;
  		}
  	}else{
  		if(col==1){
  			return true;
  		}else{
  			return false;
  		}
  	}
  }
  public void removeAll(){
  	this.data.removeAllElements();
  }
  public void removeSelectedRow(int row){
  	this.data.remove(row);
  }
  /**
   * Stores the given Vector itself, so later edits land in the caller's object; every element must
   * be a TransferRowInfo or the casts in the getters fail.
   */
  public void setData(Vector v){
    this.data = v;
  }
  /*
  * @see TableModel#setValueAt(Object, int, int)
  */
  public void setValueAt(Object value, int row, int col){
  	// A null value is dropped without firing any event or notifying the listener.
  	if(value==null) return;
    TransferRowInfo rowData = (TransferRowInfo)data.elementAt(row);
	Object oldValue = rowData.getValueAt(col);
	// An unchanged value still notifies the listener but fires no table event.
	if(value.equals(oldValue)){
		if(listener!=null) listener.actionPerformed(null);
		return;
	}
  	rowData.setValueAt(value,col);
  	// A new destination replaces the row's type, precision, scale and nullable, so the value must
  	// be a ColumnInfoObject or the cast fails.
  	if(col==1){
  		Object cellValue = rowData.getValueAt(col);
  		ColumnInfoObject cio = (ColumnInfoObject) cellValue;
  		// An editable destination first takes the row's current type and sizes; a non-numeric
  		// precision or scale makes parseInt throw NumberFormatException.
  		if(cio.isEditable){
            cio.dataType = getValueAt(row,2).toString().toLowerCase().trim();
            cio.type = SqlTypeDef.getDBMakerDataTypeToInt(cio.dataType);
            if((getValueAt(row, 3).toString().trim()).length()!=0)
	            cio.precision = Integer.parseInt(getValueAt(row,3).toString().trim());
    	    if((getValueAt(row, 4).toString().trim()).length()!=0)
            	cio.scale = Integer.parseInt(getValueAt(row,4).toString().trim());
        }

        String type ="";
        String precision = "";
        String scale = "";
        if(isColumn){
            type = cio.getDBMakerDataType(cio.getType());
        }
		else{
            type = cio.dataType.toLowerCase().trim();
        }
		// Example: precision 12 and scale 2 become "12" and "2", and both are blanked below if the
		// type is fixed-size such as "integer".
		precision = (new Integer(cio.precision)).toString();
        scale = (new Integer(cio.scale)).toString();

        if(type.equals("smallint") ||
  				type.equals("integer") ||
  				type.equals("real") ||
  				type.equals("double") ||
  				type.equals("date") ||
  				type.equals("time") ||
  				type.equals("oid") ||
  				type.equals("timestamp")||
  				type.equals("file") ||
  				type.equals("long varbinary")||
  				type.equals("long varchar")||
  				type.equals("serial")||
  				type.equals("nclob") ||
  				type.equals("clob") ||
  				type.equals("blob")){
  				precision = "";
  				scale ="";
  		}
        if (!type.equals("decimal")){
  			scale ="";
  		}
        // Each write goes through setValueAt, so the type rules below run and each call fires its
        // own events; precision and scale are written after the type and overwrite its defaults,
        // e.g. a decimal of 12,2 first gets 10,0 and then 12 and 2.
        setValueAt(type,row,2);
        setValueAt(precision,row,3);
  	    setValueAt(scale,row,4);
	    setValueAt(cio.getNullable(),row,5);
  	}
  	if(col==2){
    	// Type matching is case-insensitive, since the entered value is lowercased first.
    	String type = value.toString().toLowerCase();
  		if(type.equals("smallint") ||
  				type.equals("integer") ||
  				type.equals("real") ||
  				type.equals("double") ||
  				type.equals("date") ||
  				type.equals("time") ||
  				type.equals("oid") ||
  				type.equals("timestamp")||
  				type.equals("file") ||
  				type.equals("long varbinary")||
  				type.equals("long varchar")||
  				type.equals("serial")||
				type.equals("nclob") ||
  				type.equals("clob") ||
  				type.equals("blob")){
  			rowData.setValueAt("",col+1);
  		}
  		if (!type.equals("decimal")){
  			rowData.setValueAt("",col+2);
  		}
  		// A char, binary, varchar, nchar or nvarchar type with an empty precision gets "10"; a
  		// precision that is already filled is kept.
  		if(!(type.equals("char")||
				type.equals("binary")||
  				type.equals("varchar") ||
				type.equals("nchar") ||
				type.equals("nvarchar")) ||
				rowData.getValueAt(col+1).toString().length() != 0){
			//Do nothing
  		}
  		else{
  			rowData.setValueAt("10",col+1);
  		}
  		// Decimal always resets to precision "10" and scale "0", replacing whatever sizes were
  		// there.
  		if (type.equals("decimal")){
  			rowData.setValueAt("10",col+1);
			rowData.setValueAt("0",col+2);
  		}
  		// Serial clears precision and sets the nullable cell (column 5) to TRUE.
  		if (type.equals("serial")){
  			rowData.setValueAt("",col+1);
  			rowData.setValueAt(Boolean.TRUE,col+3);
  		}
		if (SchemaTypes.isDomainType(type)){
			rowData.setValueAt("",col+1);
			rowData.setValueAt("",col+2);
		}
		fireTableChanged(new TableModelEvent(this));
    }
	fireTableChanged(new TableModelEvent(this));
	if(listener!=null) listener.actionPerformed(null);
  }
}
