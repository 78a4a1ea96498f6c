/*
 * Holds one row of the import column mapping as a fixed array of seven cells, read and written by
 * column index. Cells 0 to 5 carry source, destination, type, precision and scale text, and the
 * nullable flag, and the constructors accept either a String or a ColumnInfoObject for the source
 * and the destination. The typed getters convert a cell with toString, so they need a non-null
 * cell.
 */
package dorviria.importText;

import zenvedex.infoObject.ColumnInfoObject;

public class TransferRowInfo{
  
  /**
   * Seven slots; the named constructors fill slot 6 with an empty string, and no getter in this
   * class reads it.
   */
  private Object[] data = new Object[7];
	
  /**
   * Copies as many elements as the argument holds, so an array longer than seven throws
   * ArrayIndexOutOfBoundsException, while a shorter one leaves the trailing slots null.
   */
  public TransferRowInfo(Object[] data){
	  for(int i=0;i<data.length;i++){
	  	this.data[i]= data[i];
	  }
  }
  public TransferRowInfo(ColumnInfoObject source,String destination, 
		String type, String precision, String scale, Boolean nullable){
	this.data[0] = source;
	this.data[1] = destination;
	this.data[2] = type;
	this.data[3] = precision;
	this.data[4] = scale;
	this.data[5] = nullable;
	this.data[6] = "";
  }
  public TransferRowInfo(ColumnInfoObject source,ColumnInfoObject destination, 
		String type, String precision, String scale, Boolean nullable){
	this.data[0] = source;
	this.data[1] = destination;
	this.data[2] = type;
	this.data[3] = precision;
	this.data[4] = scale;
	this.data[5] = nullable;
	this.data[6] = "";
  }

  public TransferRowInfo(String source,String destination, 
		String type, String precision, String scale, Boolean nullable){
	this.data[0] = source;
	this.data[1] = destination;
	this.data[2] = type;
	this.data[3] = precision;
	this.data[4] = scale;
	this.data[5] = nullable;
	this.data[6] = "";
  }

  public TransferRowInfo(String source,ColumnInfoObject destination, 
		String type, String precision, String scale, Boolean nullable){
	this.data[0] = source;
	this.data[1] = destination;
	this.data[2] = type;
	this.data[3] = precision;
	this.data[4] = scale;
	this.data[5] = nullable;
	this.data[6] = "";
  }
		
  public String getDestination(){
	return this.data[1].toString();
  }
  /**
   * The array constructor copies references, so mutable cells such as a ColumnInfoObject are
   * shared by the original and the duplicate.
   */
  public TransferRowInfo getDuplicate(){
  	return new TransferRowInfo(this.data);
  }
  public Object getNullable(){
	return this.data[5];
  }
  /**
   * Precision and scale come back trimmed, so a cell holding " " reads as empty.
   */
  public String getPrecision(){
  	return this.data[3].toString().trim();
  }
  public String getScale(){
  	return this.data[4].toString().trim();
  }
  public String getSource(){
	return this.data[0].toString();
  } 
  public String getType(){
	return this.data[2].toString();
  }
  public Object getValueAt(int col){
  	return this.data[col];
  }
  public void setValueAt(Object value, int col){
  	this.data[col] = value;
  }
}
