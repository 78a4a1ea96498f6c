/*
 * Builds the column-mapping page of the ODBC import wizard. It reads the source columns, either
 * from a table through JDBC metadata or from the result metadata of a query, and reads the
 * destination table's columns from its catalogue. It pairs the two sets by name and fills an
 * editable table model with one row per source column, giving the destination column, type,
 * precision, scale and nullability. jbInit loads the data in a fixed order: both combo boxes
 * first, then the name matches, then the rows, because each step reads what the previous one
 * produced. From the rows and the chosen import mode the page builds CREATE TABLE, SELECT and
 * INSERT text, and the OK handler checks any hand-written SQL against the connections before
 * accepting. The accepted rows, mode and SQL text are kept so Cancel can restore them, and the
 * mode is stored in the shared preferences.
 */
package dorviria.importODBC;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;
import datatransfer.PreferencesXml;

import zenvedex.ComboEditorField;
import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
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

import dorviria.importText.SchemaTypes;
import dorviria.importText.TransferCols;
import dorviria.importText.TransferRowInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** import Odbc's column Mapping Transfer
 *
 **/
public class ColumnMapTransfer extends AbstractWizardPanel {
	
	//JRadioButton
	JRadioButton append_RadioButton;

	/**
	 * Table model behind jtable. Each row holds, by column index, 0 the source column, 1 the
	 * destination column, 2 the type, 3 the precision, 4 the scale and 5 the nullable flag, which
	 * is the order getCreateStr and getSelectStr read them in.
	 */
	TransferCols curTransferCols;
  
	DetailDialog ddlg;
	JRadioButton delete_RadioButton;
	/**
	 * Indexed like destinationCombo's items: entry j becomes true once some source column's name
	 * matched destination item j. Index 0 is the blank placeholder and is never set, because
	 * matching starts at 1.
	 */
	private boolean[] destinationBooleanArray ;
	private JComboBox destinationCombo;
	/**
	 * Indexed like sourceCombo's items: entry i is the destinationCombo index that source column i
	 * matched by name, or 0 (the blank placeholder) when nothing matched.
	 */
	private int[] destinationPositionIntArray;
	JTextField destinationTableInfo_TextField;
	/**
	 * Destination table; its owner and name drive the catalogue lookup, the CREATE TABLE text and
	 * the INSERT text.
	 */
	private TableInfoObject dtio;
	private String[] header;
	/**
	 * insert_Str and select_Str keep the Transformation panes' text as of the last OK, so Cancel
	 * can put back what was typed since then; jbInit clears both.
	 */
	String insert_Str;
	JTextPane insert_TextPane;
	//source is a query
	private boolean isQuery;
	//if destination table is fileobject, udf
	private boolean isUdfTable;
	DbaTable jtable;
	private DbaButton next_Button;
	private odbcDialog odlg;
	/**
	 * Copy of the table rows as last accepted, either after the initial fill or after an OK;
	 * Cancel puts it back into curTransferCols.
	 */
	Vector preVector;
	int previousSelectedItemCount ;
	private QueryObject qo ;

	
	//import button's value
	short radioButtonValue ;
	JRadioButton replace_RadioButton;
	//user defined SQL
	String select_Str;
	JTextPane select_TextPane;
	
	private JComboBox sourceCombo;
	
	//the table information
	JTextField sourceTableInfo_TextField;

	/**
	 * Source table, read only when isQuery is false; with a query source, qo is read instead.
	 */
	private TableInfoObject stio;

	private String title;

	/**
	 * Supplies every label, title and button text on this page for the current LocaleManager
	 * locale.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportOdbcRes",LocaleManager.getLocale());

	JRadioButton create_RadioButton  ;
	
	/**
	 * Used when the source is a query: qo is kept and stio stays null. jbInit and getSelectStr
	 * read qo only when isQuery is true and stio only when it is false, so the isQuery argument
	 * decides which source object must be non-null.
	 */
	public ColumnMapTransfer(DetailDialog ddlg,odbcDialog odlg,QueryObject qo,TableInfoObject dtio,
	                                          boolean isUdfTable, boolean isQuery) {
	    
		title=res.getString("Page_title_columnmaptransform");
		select_TextPane=new JTextPane();
		insert_TextPane=new JTextPane();
		create_RadioButton = new JRadioButton(res.getString("Create_dest_table"), true);		 
		delete_RadioButton = new JRadioButton(res.getString("Delete_row_in"));    
		append_RadioButton = new JRadioButton(res.getString("Append_row_to"));   
		replace_RadioButton = new JRadioButton(res.getString("Replace_dest_table"));  

		next_Button=new DbaButton(res.getString("OK"),'O',new ReflectionAction(this,"next_Button_actionPerformed"));
				
		header=new String[]{res.getString("Source_Col"),
				                              res.getString("Destination_Col"),
				                              res.getString("Data_Type"),
				                              res.getString("Precision"),
				                              res.getString("Scale"),
				                              res.getString("Nullable")};
				                              
		this.isUdfTable=false;
		this.isQuery=false;
	  
		curTransferCols=new TransferCols(true);
		jtable = new DbaTable(curTransferCols);
		previousSelectedItemCount = 0;
		//import button's value
		radioButtonValue = 1;

		sourceTableInfo_TextField =new JTextField();
		destinationTableInfo_TextField=new JTextField();
		this.ddlg=null;
		this.odlg=null;
		this.qo=null;
		this.stio=null;
		this.dtio=null;
		
		sourceCombo=new JComboBox();
		destinationCombo=new JComboBox();
		
		preVector=null;
		
		select_Str="";
		insert_Str="";
		destinationBooleanArray = null;
		destinationPositionIntArray = null;
		// An exception from jbInit is only printed; the constructor still returns, with whatever
		// part of the page jbInit had built before it failed.
		try {
			this.ddlg=ddlg;
			this.odlg=odlg;
			
			this.qo=qo;
			
			this.dtio=dtio;
			this.isUdfTable=isUdfTable;
			this.isQuery=isQuery;
			jbInit();
		} catch(Exception e) {
		    	  e.printStackTrace();
		}
	}
	/**
	 * Used when the source is a table: stio is kept and qo stays null. Apart from that it sets up
	 * the page exactly as the query constructor does.
	 */
	public ColumnMapTransfer(DetailDialog ddlg,odbcDialog odlg,TableInfoObject stio ,TableInfoObject dtio,
	                                          boolean isUdfTable, boolean isQuery) {
	    
		title=res.getString("Page_title_columnmaptransform");
		select_TextPane=new JTextPane();
		insert_TextPane=new JTextPane();
		create_RadioButton = new JRadioButton(res.getString("Create_dest_table"), true);		 
		delete_RadioButton = new JRadioButton(res.getString("Delete_row_in"));    
		append_RadioButton = new JRadioButton(res.getString("Append_row_to"));   
		replace_RadioButton = new JRadioButton(res.getString("Replace_dest_table"));  

		next_Button=new DbaButton(res.getString("OK"),'O',new ReflectionAction(this,"next_Button_actionPerformed"));
				
		header=new String[]{res.getString("Source_Col"),
				                              res.getString("Destination_Col"),
				                              res.getString("Data_Type"),
				                              res.getString("Precision"),
				                              res.getString("Scale"),
				                              res.getString("Nullable")};
				                              
		this.isUdfTable=false;
		this.isQuery=false;
	  
		curTransferCols=new TransferCols(true);
		jtable = new DbaTable(curTransferCols);
		previousSelectedItemCount = 0;
		//import button's value
		radioButtonValue = 1;

		sourceTableInfo_TextField =new JTextField();
		destinationTableInfo_TextField=new JTextField();
		this.ddlg=null;
		this.odlg=null;
		this.qo=null;
		this.stio=null;
		this.dtio=null;
		
		sourceCombo=new JComboBox();
		destinationCombo=new JComboBox();
		
		preVector=null;
		
		select_Str="";
		insert_Str="";
		destinationBooleanArray = null;
		destinationPositionIntArray = null;
		try {
			this.ddlg=ddlg;
			this.odlg=odlg;
			this.stio=stio;
			this.dtio=dtio;
			this.isUdfTable=isUdfTable;
			this.isQuery=isQuery;
			jbInit();
		} catch(Exception e) {
		    	  e.printStackTrace();
		}
	}
	/**
	 * assign columnName to available dlg
	 *
	 **/
    private Vector assignColumnName(Connection connection,boolean isSource){
		// Loads column descriptions into one combo box and returns them. For the destination
		// (isSource false) it reads the destination catalogue by owner and name, in column order,
		// and adds a blank placeholder at index 0. For the source it asks the connection's JDBC
		// DatabaseMetaData. The returned Vector is the same object that backs the new combo model.
		ResultSet rs=null;
		Vector v=new Vector();
		
		PreparedStatement stmt=null;
		
		try {
				String colname="";
				String dbmaker_type="";
			       String local_type = "";
				int precision=10;
				int scale=0;
				boolean  nullable=true;
				ColumnInfoObject cio=null;
				int isNull=0;
				if (!isSource){
					    String owner=dtio.getOwner();
					    String name=dtio.getName();
					    
					    // When the destination connection's isIDCAP flag is set, owner and name
					    // are upper-cased before the catalogue lookup; otherwise they are passed
					    // exactly as dtio holds them.
					    if (((DravazaCommonDatabaseConnection)odlg.destinationConnection).isIDCAP){
						       owner=owner.toUpperCase();
						       name=name.toUpperCase();
					    }//if IDCAP
					    // Owner and name are bound as parameters. Ordering by COLUMN_ORDER keeps
					    // the combo items in the table's column order, which the positional
					    // fallback in assignTableData relies on.
					    stmt=connection.prepareStatement("select COLUMN_NAME, TYPE_NAME, PRECISION, SCALE, NULLABLE "
										   +"from SYSCOLUMN where TABLE_OWNER = ?"
										   +" and TABLE_NAME = ?"
										   +" order by COLUMN_ORDER");
					    stmt.setString(1,owner);
					    stmt.setString(2,name);
					    rs=stmt.executeQuery();
					    while(rs.next()){
							colname=rs.getString(1).trim();
							// Type names are lower-cased, to match the lower-case type literals
							// that assignTableData compares against.
							dbmaker_type= rs.getString(2).toLowerCase().trim();
							precision =rs.getInt(3);
							
							//scale
							scale=rs.getInt(4);
							
							//nullable flag
							isNull=rs.getInt(5) ;
							// Only a catalogue NULLABLE of 1 counts as nullable; any other value
							// produces a NOT NULL column.
							if (isNull==1)
						       		 nullable=true;
							else
							     nullable=false;
							cio=new ColumnInfoObject(colname,dbmaker_type,precision,scale,nullable,false); 
							v.add(cio);
							cio=null;		
						 
					    }//while
					    rs.close();
					    stmt.close();
				}else{
					       DatabaseMetaData dbmd=connection.getMetaData();
					       // Standard JDBC getColumns with a null catalogue and a null column
					       // pattern, so every column of the owner's table is returned. The
					       // indexes read below are the JDBC positions 4 COLUMN_NAME, 5 DATA_TYPE
					       // (a java.sql.Types code), 7 COLUMN_SIZE, 9 DECIMAL_DIGITS and 11
					       // NULLABLE.
					       rs=dbmd.getColumns(null,stio.getOwner(),stio.getName(),null);
				  		while (rs.next()){
						      colname =rs.getString(4).trim();
						      int type =rs.getInt(5);//use to get the datatype
						      precision =rs.getInt(7);
						      scale =rs.getInt(9);//the local dbms datatype'scale
						      isNull=rs.getInt(11);//get the nullable ,=0 no nulls
						      // JDBC NULLABLE is 0 for no nulls, 1 for nullable and 2 for unknown.
						      // Only 0 yields a NOT NULL column; unknown and any other value are
						      // treated as nullable.
						      switch(isNull){
						      		case 0:
								       	nullable=false;
								       	break;
								case 1:
							       		nullable=true;
								       	break;
								case 2:
								       	nullable=true;
								       	break;
								default:
								       	nullable=true;
								       	break;
						       }//switch		
						       // local_type stays empty for table sources; only query sources fill
						       // it, from the result metadata.
						       cio=new ColumnInfoObject(colname,type,precision,scale,nullable,false,local_type);			       
						       v.add(cio);	
						       cio=null;
				   	  	}//while
				   	  	rs.close();
			}
			

			
			if (!isSource){
				// Placeholder meaning "no destination column": empty name, char with size 10,
				// nullable. setDestinationColumnVectorValue skips index 0 when matching and uses 0
				// as its no-match value.
				cio=new ColumnInfoObject("","char",10,0,true,true);
				v.insertElementAt(cio,0);	
				ComboBoxModel cbm= new DefaultComboBoxModel(v);
				    destinationCombo.setModel(cbm);
			}else{
				    ComboBoxModel cbm= new DefaultComboBoxModel(v);
				    	 sourceCombo.setModel(cbm);
				    	 // The first source column is preselected only when the table has columns,
				    	 // because JComboBox rejects setSelectedIndex(0) on an empty model.
				    	 if (v.size()!=0)
				    	    sourceCombo.setSelectedIndex(0);
			}	
					
	  	} catch(SQLException qce) {
		   	 // On failure the error is shown and the Vector is returned holding whatever columns
		   	 // were already read; the combo model is not replaced in that case.
		   	 GuiUt.showSQLException(ddlg,null,qce);
		   	 DbaObject.close(rs);
		
		}//try ,catch
		return v;
		
  }//private Vector assignColumnName(Connection connection);
  
      /**put the source data in the Vector
       *
       */
  private Vector assignQueryColumnName(Connection connection){
  		//get the column name information from the query
  		ResultSet rs=null;
  		// Describes the columns of the user's query qo.queryData from its ResultSetMetaData and
  		// loads them into sourceCombo. As in the source branch of assignColumnName, no placeholder
  		// entry is added.
  		Statement stmt=null;
  		Vector v=new Vector();
  		try{
  			stmt=connection.createStatement();
  			// The whole query is executed only to obtain its metadata. getMetaData describes the
  			// columns whether or not rs.next() found a row.
  			rs=stmt.executeQuery(qo.queryData);
  			rs.next();
  			    ResultSetMetaData rsmd=rs.getMetaData();
  		       int column_count=rsmd.getColumnCount();
  		       
  		         String colname="";
				int precision=10;
				int scale=0;
				
				boolean  nullable=true;
				ColumnInfoObject cio=null;
				int isNull=0;
  		       for (int i=1;i<=column_count;i++){
  		       
				       colname=rsmd.getColumnName(i);
				       int type=rsmd.getColumnType(i);//use to get the datatype
				       precision =rsmd.getPrecision(i);
				       scale=rsmd.getScale(i);
				       isNull=rsmd.isNullable(i);//get the nullable ,=0 no nulls
				       String local_type=rsmd.getColumnTypeName(i);
				       // Precision of nchar and nvarchar columns is halved with integer division,
				       // so a reported 40 becomes 20 and a reported 41 also becomes 20.
				       if (local_type.equalsIgnoreCase("nchar")||
				       	      local_type.equalsIgnoreCase("nvarchar"))
				       	        precision=precision/2;
                                       switch(isNull){
						case 0:
						       nullable=false;
						       break;
						case 1:
						       nullable=true;
						       break;
						case 2:
						       nullable=true;
						       break;
						default:
						       nullable=true;
						       break;
				  	}//switch	
				  	cio=new ColumnInfoObject(colname,type,precision,scale,nullable,false,local_type);
  		       	  v.add(cio);
  		       }//for
  		       
  		        // Combo order is the query's column order, and that index i is what
  		        // assignTableData and setDestinationColumnVectorValue use for each source column.
  		        ComboBoxModel cbm= new DefaultComboBoxModel(v);
  		 	sourceCombo.setModel(cbm);
  		 	if (v.size()!=0)
  		  	   sourceCombo.setSelectedIndex(0);
  		  	rs.close();
  		  	stmt.close();
  		}catch(SQLException sqle){
  	     	        GuiUt.showSQLException(ddlg,null,sqle);
                   	DbaObject.close(rs);
                   	DbaObject.close(stmt);
  		}//try, catch
  		
  		return v;
  }//private Vector assignQueryColumnName(Connection connection)
  
    /**put the schema's value from the column list in Vector
     *
     */
    public void assignTableData(){
      // Builds one table row per source column. For an ordinary destination, row i's destination
      // ColumnInfoObject is chosen from destinationPositionIntArray and destinationBooleanArray;
      // for a UDF destination, the source column itself is used. Type, precision and scale text
      // are then derived from that object. setDestinationColumnVectorValue must already have sized
      // the two arrays.
      TransferRowInfo rowInfo=null;
   
      ColumnInfoObject cio=null;
        String precision="";
        String scale="";
        String type="";	
	           
       for(int i=0;i<destinationPositionIntArray.length;i++) {
         if (!isUdfTable){
             // Positional fallback: when source i found no name match, destination item i+1 (the
             // i-th real column after the placeholder) is used, provided no name match claimed it.
             // Example: sources A and B against destinations blank, X, Y with no matches give the
             // rows A→X and B→Y. If A had matched Y, A gets Y (position 2) and B gets the blank
             // placeholder, because item 2 is already claimed. A source past the last destination
             // item takes its name match, or the blank when it has none.
             if (i<destinationBooleanArray.length-1) {
             	if (!destinationBooleanArray[i+1] && destinationPositionIntArray[i]==0)  
                    cio=(ColumnInfoObject)destinationCombo.getItemAt(i+1);	
               else
                    cio=(ColumnInfoObject)destinationCombo.getItemAt(destinationPositionIntArray[i]);
              } else {
                 cio=(ColumnInfoObject)destinationCombo.getItemAt(destinationPositionIntArray[i]);
              }
         
         		if (cio.getPrecision()>0)
           		   precision = Integer.toString(cio.getPrecision());

            		if (cio.getScale()>0)
           			scale = Integer.toString(cio.getScale());

            		// The destination column's own type name drives the size rules below.
            		type=cio.dataType;
           	       // Types in this list take no size in the CREATE TABLE text, so precision and
           	       // scale are blanked. For example, an integer column reported with precision 10
           	       // ends up as plain integer.
           	       if (   type.equals("smallint")
           	       	      || type.equals("integer")
           	      		     || type.equals("real")
           	      		     || type.equals("double")
           	      		     || type.equals("date")
           	      		     || type.equals("time")
           	      		     || type.equals("oid")
           	      		     || type.equals("timestamp")
           	      		     || type.equals("file")
           	      		     || type.equals("long varbinary")
           	      		     || type.equals("long varchar")
           	      		     || type.equals("serial")
           	      		     || type.equals("nclob")
           	      		|| type.equals("clob")	|| type.equals("blob")    ){
           	      		 	       precision = "";
           	      		      scale ="";        
           	       }//if
           	       // Scale is kept only for decimal, and there it is always written, even when 0:
           	       // precision 10 and scale 0 give decimal(10,0). Every other type gets an empty
           	       // scale, which getCreateStr reads as "size without scale".
           	       if(!type.equals("decimal"))
           	       	      scale="";
           	       else
           	       	      scale=Integer.toString(cio.getScale());
           	       // The row pairs the trimmed source name with the chosen destination column; its
           	       // nullable flag comes from the destination column, not from the source.
           	       rowInfo = new TransferRowInfo(sourceCombo.getItemAt(i).toString().trim(),cio,
       		                  type ,precision, scale,cio.getNullable());
       	   } else {
                    // For a UDF destination the destination combo holds only the placeholder, so
                    // each row is built from the source column itself, using the type name that
                    // getDBMakerDataType returns for its type code.
                    cio=(ColumnInfoObject)sourceCombo.getItemAt(i);
           
           	    if (cio.getPrecision()>0)
           		   precision = Integer.toString(cio.getPrecision());

            		if (cio.getScale()>0)
           	       	scale = Integer.toString(cio.getScale());

            		type=cio.getDBMakerDataType(cio.getType());
           	      
           	      if (   type.equals("smallint")
           	      		|| type.equals("integer")
           	      		|| type.equals("real")
           	      		|| type.equals("double")
           	      		|| type.equals("date")
           	      		|| type.equals("time")
           	      		|| type.equals("oid")
           	      		|| type.equals("timestamp")
           	      		|| type.equals("file")
           	      		|| type.equals("long varbinary")
           	      		|| type.equals("long varchar")
           	      		|| type.equals("serial")
           	      		|| type.equals("nclob")
           	      		|| type.equals("clob")
           	      		    || type.equals("blob")    ) {
           	      		 	    	precision = "";
           	      		    	 scale ="";        
           	      }//if	
           	      if(!type.equals("decimal"))
           	      	   scale="";
           	      else
           	      	   scale=Integer.toString(cio.getScale());
           	      rowInfo = new TransferRowInfo(sourceCombo.getItemAt(i).toString().trim(),cio,
       		             cio.getDBMakerDataType(cio.getType()),precision, scale,cio.getNullable());
       	   }//if
       	   curTransferCols.addValue(rowInfo);
       }//for
     // Snapshot of the freshly built rows, so a Cancel right after the page opens restores this
     // initial mapping.
     preVector=curTransferCols.getCloneData(); 
    
    }//public assigntableData
  
    /** user press cancel button, return to the previous stage
     * reset the transfer table data
     **/
  public void cancel_Button_actionPerformed(ActionEvent e){
		//reset the transfer table data
		curTransferCols.setData(preVector);
		// Cancel restores the rows, import mode and SQL text of the last accepted state, then
		// closes the dialog. The whole-table event tells jtable that every row may have changed
		// after setData swapped in the snapshot.
		curTransferCols.fireTableChanged(new TableModelEvent(curTransferCols));
	         // radioButtonValue is the mode from the last OK (1 create, 2 delete, 3 append, 4
	         // replace, as set in next_Button_actionPerformed), so the button group returns to
	         // that choice. Any other value leaves the buttons as they are.
	         switch(radioButtonValue){
	         	case 1:
	         			create_RadioButton.setSelected(true);
	         			break;
	         	case 2:
	         			delete_RadioButton.setSelected(true);
	         			break;
	         	case 3:
	         			append_RadioButton.setSelected(true);
	         			break;
	         	case 4:	
	         			replace_RadioButton.setSelected(true);
	         			break;
	         	default:
	         			break;
	         }//switch
	         	//update the value to variable	        
              DataTransferFrame.frame.px.updateVariables(PreferencesXml.IMPORT_ODBC_OPTION,Short.toString(radioButtonValue));       		
		// The preferences are written again with the restored mode; a failed save is only printed
		// and does not stop the dialog from closing.
		try{
		       	DataTransferFrame.frame.px.save();
		}catch(Exception eee){eee.printStackTrace();}

	  	//reset the sql
	  	select_TextPane.setText(select_Str);
	  	insert_TextPane.setText(insert_Str);
	  	
	  	ddlg.dispose();
  }//cancel_Button_actionPerformed
  
    /**parpare the create statement by the schema
     *
     */
  public String getCreateStr(){
  	    // Commits any cell still being edited, so its value is in curTransferCols before the rows
  	    // are read. Each row with a non-blank destination name contributes its name, its type with
  	    // an optional (size) or (size,scale), and NOT NULL when its nullable cell reads false.
  	    jtable.editingStopped(null);
	    boolean sign=false;
	    String createStr = "create table ";
	     // A table name already wrapped in double quotes is used verbatim; any other name goes
	     // through GuiUt.getIDString.
	     if (dtio.getName().startsWith("\"")&&dtio.getName().endsWith("\"")){
	        createStr+=dtio.getName()+" (";
	     }else  {
	         	createStr+=GuiUt.getIDString(dtio.getName())+" (";
	     }
	        int rowCount = jtable.getRowCount();
	        String tmpStr="";
	        String myStr="";
	         
	        // Rows whose destination cell is blank are left out of the statement. The sign flag
	        // records whether a column has been written yet, which decides whether a leading comma
	        // is needed.
	        for (int i=0;i<rowCount;i++)	{
		     	   if (curTransferCols.getValueAt(i,1).toString().trim().length()==0)
		               continue;
		          //else if .length>0 do the following
		          String cName = curTransferCols.getValueAt(i,1).toString().trim();
				String type = curTransferCols.getValueAt(i,2).toString().trim();
				String size = curTransferCols.getValueAt(i,3).toString().trim();
				String scale = curTransferCols.getValueAt(i,4).toString().trim();
				String nullable = curTransferCols.getValueAt(i,5).toString().trim();
				
				
				if (cName.trim().length()!=0){
					    // First column: its name goes through GuiUt.getIDString and gets no
					    // leading comma. Example: a row id, integer, blank size, blank scale,
					    // false yields the id column as integer not null.
					    if (!sign){
							  sign=true;
							  tmpStr="";
				              		  myStr+=GuiUt.getIDString(cName);
				              		  if (!size.equalsIgnoreCase("")){
				              		       tmpStr+="("+size;
				              		       
				              		       if (scale.equalsIgnoreCase(""))
				              		              tmpStr+=")";
				              		       else tmpStr+=","+scale+")";
				              		  }//if size
				              		  //quote the type name if it contains a blank
				              		  if (type.indexOf(" ")>=0){
				              		         // Multi-word type names are put in double quotes,
				              		         // except long varchar and long varbinary, which are
				              		         // written bare.
				              		         if (type.equalsIgnoreCase("long varchar")||
				              		              type.equalsIgnoreCase("long varbinary")||
				              		              type.equalsIgnoreCase("nclob")||
				              		         	       type.equalsIgnoreCase("clob")||
				              		         	       type.equalsIgnoreCase("blob"))
				              		       	  	      myStr+= " "+type+tmpStr;
				              		       	   else	
				              		                myStr+=" "+"\""+type+"\""+tmpStr;
				              		   } else
				              		         myStr+=" "+type+tmpStr;
				              		   // NOT NULL is added when the nullable cell's text is false,
				              		   // except for serial columns, which never get it.
				              		   if (nullable.equalsIgnoreCase("false")
				              		   	  && !type.equalsIgnoreCase("serial")){
				              		          myStr+=" "+"not null";
				              		   }		          		
				              		   createStr+=myStr;
					      } else	{
					     		// Later columns are prefixed with " ," and their name is always
					     		// put in double quotes exactly as typed, without
					     		// GuiUt.getIDString. Example: a following row price, decimal, 10,
					     		// 2, true adds ,"price" decimal(10,2).
					     		myStr="";
				              		tmpStr="";
				              		 myStr+="\""+cName+"\"";
				              		 
				              		  if (!size.equalsIgnoreCase("")){
				              		      tmpStr+="("+size;
				              		      if (scale.equalsIgnoreCase(""))
				              		              tmpStr+=")";
				              		       else tmpStr+=","+scale+")";
				              		  }//if size	       
				              		  if (type.indexOf(" ")>=0){
				              		    if (type.equalsIgnoreCase("long varchar")||
				              		         type.equalsIgnoreCase("long varbinary")||
				              		         type.equalsIgnoreCase("nclob")||
				              		         type.equalsIgnoreCase("clob")||
				              		         type.equalsIgnoreCase("blob"))
				              		       	  	myStr+=" "+type+tmpStr;
				              		       	   else	
				              		                myStr+=" "+"\""+type+"\""+tmpStr;
				              		   } else
				              		         myStr+=" "+type+tmpStr;
				              		   if (nullable.equalsIgnoreCase("false")
				              		   	   && !type.equalsIgnoreCase("serial"))
				              		          myStr+=" "+"not null";
				              		   createStr+=" ,"+myStr;
					     	}

			     }	      	  
	      }//for
	      createStr=createStr.trim();
	      // With no mapped rows, the text is "create table", the table name and an empty pair of
	      // parentheses.
	      if (createStr.endsWith(","))
	      	  createStr=createStr.substring(0,createStr.length()-1);
	      createStr+= ")";
	      
	     
	      return createStr;
  }//getCreateStr
  
    /** parpare the insert statement by the schema
     *
     */
  public String getInsertStr(){
  		// Returns the insert pane's text when the user typed one. Otherwise it builds a
  		// parameterised INSERT with one ? for each row whose destination cell is non-blank, in row
  		// order. Example: mapped destination columns a and b in owner o, table t give insert into
  		// "o"."t" (a,b) values ( ?, ?), with a and b in the form GuiUt.getIDString returns.
  		jtable.editingStopped(null);
  		String insertStr = "";
    
		if (insert_TextPane.getText().trim().length()==0){
				    // Owner and table are always put in double quotes here; getCreateStr instead
				    // passes the name through getIDString unless it is already quoted.
				    insertStr="insert into \""+dtio.getOwner()+"\".\""+ dtio.getName()+"\" "; 
				    int rowCount = jtable.getRowCount();
				    String s = null;
				    String valueStr = "";
			           
				    short [] shortA =new short[rowCount];
				    short insertCount = 0;
				   int j=0;
				   boolean b=false;
				    for (int i=0;i<rowCount;i++){
					s = jtable.getValueAt(i,1).toString();
					if (s.trim().length()==0) continue;
						// The first column written opens both lists with "(", and b records that
						// it has been written, so later columns are joined with commas. The i==0
						// branch and the b==false branch produce the same text.
						if (i==0){
						     insertStr+="("+GuiUt.getIDString(s);
						     valueStr+="( ?";
					   	     b=true;
					   }else if (b==false)  	{
					   	     insertStr+="("+GuiUt.getIDString(s);
					   	     valueStr+="("+" ?";
					   	     b=true;
					    }else{
					    	insertStr+=","+GuiUt.getIDString(s);
					    	valueStr+=", ?";
					   }
	               
		     		   shortA[j]=(short)(i+1);
		     		   j++;
		     		   insertCount++;
		     
		   }//for
		 
		               insertStr+=") values ";
		               insertStr+=valueStr+")";
		  }else   //previous textpane is not empty, use the textpane's content
		  	 insertStr=insert_TextPane.getText().trim() ; 
		
		return insertStr;
  }
  
    /**parpare select statement by textfield content
     *
     */
  public String getSelectStr(){
  		// Builds the source SELECT. For a table source with an empty select pane, it lists, in row
  		// order and comma-joined, the source names (column 0) of rows whose destination cell is
  		// non-blank, selected from stio. Otherwise the pane's text is used. For a query source,
  		// the pane's text, if any, replaces qo.queryData, and the mapping table is not consulted
  		// at all.
  		jtable.editingStopped(null);
  		String selectStr = "";
  		//build the select statement for the source table
  	    if (!isQuery){	
		    if (select_TextPane.getText().trim().length()==0){		    
			       
		              	boolean sign=false;
		             
		                selectStr = "select ";
		                int rowCount = jtable.getRowCount();
		                String myStr = "";
		                 
		                for (int i=0;i<rowCount;i++)	{
			              	   if (curTransferCols.getValueAt(i,1).toString().trim().length()==0)
			                       continue;
			                  //else if .length>0 do the following
			                           String cName = curTransferCols.getValueAt(i,0).toString().trim();
			                           if (!sign){
									  sign=true;
								       // With the isVFPDriver flag set, source names are written
								       // exactly as read; otherwise they go through
								       // GuiUt.getIDString.
								       if (odlg.isVFPDriver)
			                                                         myStr+= cName;
						               else  myStr+=GuiUt.getIDString(cName);
									 
									selectStr+=myStr;
								}	else	{
			                                        myStr="";
								  if (odlg.isVFPDriver)
							               myStr+= cName;	    
							          else	           
			                                               myStr+= GuiUt.getIDString(cName);
									selectStr+=" ,"+myStr;
								
								}
						   
				  }//for
			       selectStr=selectStr.trim();
			       if (selectStr.endsWith(","))
				   	  selectStr=selectStr.substring(0,selectStr.length()-1);
			       // stio.toString() supplies the FROM target. Example: rows A→X and B→(blank)
			       // give a select list containing only A.
			       selectStr+= " from "+stio.toString();
			       return selectStr;
		    }else
		        selectStr=select_TextPane.getText().trim();
	   } else	{  //if isQuery =true
		   if (select_TextPane.getText().trim().length()!=0){		    
			       selectStr=select_TextPane.getText().trim();
		   }else 
		        selectStr=qo.queryData;
		 
	   }
	   return selectStr;
  }//getSelectStr
  
  public String getTitle(){
  		return title;
  }
  
    /**check if tranfer table data is correct
     *
     */
  public boolean isCorrectStatus(){
  	// Returns true when at least one row maps to a destination column, or when create is selected,
  	// in which case an unmapped table is still accepted. The loop stops at the first non-blank
  	// destination cell; its else branch only repeats the false start value.
  	boolean b = false;
  	String s="";
  	for (int i=0;i<jtable.getRowCount();i++){
  		  if (jtable.getValueAt(i,1).toString().trim().length()!=0){
  		      b=true;
  		      break;
  		   }else if (i==jtable.getRowCount()-1 && jtable.getValueAt(i,1).toString().trim().length()==0
  		             ){
  		     
  		       b=false;
  		   }
  
  	}//for
  	
	if (!b && create_RadioButton.isSelected())
		  b=true;
  
  	return b;
  }//isCorrectStatus
  
  /**
   * Builds and wires the page, then loads data in the order later steps need: source columns,
   * destination columns (or only the placeholder for a UDF destination), name matching, and
   * finally the rows. An empty destination owner is first replaced with the login user name, so
   * the catalogue lookup and the INSERT text have an owner. It ends by choosing the import mode: a
   * UDF destination allows only create, and any other destination takes delete, replace or append
   * from the stored preference.
   */
  void  jbInit() throws Exception{
  		

	   
   	   //use the login user when the owner is empty
   	   if (dtio.getOwner().trim().length()==0)
	        dtio.owner=dtio.loginUserName;
	   
	   DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',new ReflectionAction(this,"cancel_Button_actionPerformed"));
	   HelpButton help_Button = new HelpButton(); 
	   JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	   JPanel panel6 = new JPanel(new BorderLayout());
	   JPanel panel7 = new JPanel();
	   JPanel panel8 = new JPanel(new BorderLayout());
	   JPanel panel9 = new JPanel(new GridLayout(2,2,0,0));
	   JPanel panel11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	   JPanel panel12= new JPanel(new BorderLayout());
	   JPanel panel13= new JPanel(new VerticalFlowLayout());  
	   JPanel panel14= new JPanel(new GridLayout(2,1));  
	   JPanel panel14_1= new JPanel(new FlowLayout(FlowLayout.LEFT));  
	   JPanel panel14_2= new JPanel(new FlowLayout(FlowLayout.LEFT));
	   
	   JTabbedPane tabpane=new JTabbedPane();
	   
	   JScrollPane jscroll2 = new JScrollPane (jtable);	       
	   WizardTextArea area1= new WizardTextArea(title,"");   
	   JLabel jlabel4 = new JLabel(res.getString("Destination_table"));  
	   JLabel jlabel5 = new JLabel(res.getString("Select_SQL"));    
	   JLabel jlabel6 = new JLabel(res.getString("Insert_SQL"));   
	   JLabel jlabel7 = new JLabel(res.getString("Source_table"));    
	   JLabel jlabel8 = new JLabel(res.getString("Destination_table"));  
	   
	   ButtonGroup group=new ButtonGroup();
	 
	   // Gives destinationCombo the editor it uses whenever setDestinationComboEditable makes it
	   // editable.
	   destinationCombo.setEditor(new ComboEditorField());
	  
        	  
	   ddlg.setTitle(res.getString("Import_column_odbc"));
	     
	   next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"));
	   cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));

	   
	   panel7.setPreferredSize(new Dimension(80,0));
	   panel7.setBorder(null);
	   select_TextPane.setPreferredSize(new Dimension(0,80));
	   select_TextPane.setBorder(BorderFactory.createLoweredBevelBorder());
	   insert_TextPane.setPreferredSize(new Dimension(0,80));
	   insert_TextPane.setBorder(BorderFactory.createLoweredBevelBorder());
	   
	   group.add(create_RadioButton);
	   group.add(delete_RadioButton);
	   group.add(append_RadioButton);
	   group.add(replace_RadioButton);
	
	   panel8.setBorder(BorderFactory.createEtchedBorder());
	   
	   sourceTableInfo_TextField.setEditable(false);
	   sourceTableInfo_TextField.setPreferredSize(new Dimension(350,20));
	   destinationTableInfo_TextField.setEditable(false);
	   destinationTableInfo_TextField.setPreferredSize(new Dimension(350,20));
	   
	   // Columns 3 and 4 get numeric editors; columns 2, 0 and 1 get combo editors built from
	   // SchemaTypes, sourceCombo and destinationCombo.
	   setUpSchemaSizeEditor();
	   setUpSchemaScaleEditor();
	   setColType(jtable.getColumnModel().getColumn(2));
	   setColSource(jtable.getColumnModel().getColumn(0));
	   setColDestination(jtable.getColumnModel().getColumn(1));
	  
	   
	   		    if (!isQuery){
	   		              sourceTableInfo_TextField.setText(stio.toString());
	   		              sourceTableInfo_TextField.setToolTipText(stio.toString());
	   		    
	   		    }else{
	   		              sourceTableInfo_TextField.setText(qo.toString());
	   		              sourceTableInfo_TextField.setToolTipText(qo.toString());
	   		    }
	   destinationTableInfo_TextField.setText(dtio.toString());
	   destinationTableInfo_TextField.setToolTipText(dtio.toString());
	   
	   jtable.setBorder(BorderFactory.createLoweredBevelBorder());
	   
	   jtable.setRowHeight(20);

	   // Every mode change reruns setDestinationComboEditable, which also updates the OK button.
	   create_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
	   delete_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
	   append_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
	   replace_RadioButton.addActionListener(new ReflectionAction(this,"setDestinationComboEditable"));
	   	   
	   panel4.add(next_Button);
	   panel4.add(cancel_Button);
	   panel4.add(help_Button);
	   panel4.add(panel7);
	   
	   create_RadioButton.setPreferredSize(new Dimension(130,18));
	   delete_RadioButton.setPreferredSize(new Dimension(130,18));
	   append_RadioButton.setPreferredSize(new Dimension(130,18));
	   replace_RadioButton.setPreferredSize(new Dimension(130,18));

	   panel9.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,
                   new Color(148, 145, 140)),BorderFactory.createEmptyBorder(0, 10, 5, 40)));
	   
          panel9.add(create_RadioButton);
	   panel9.add(delete_RadioButton);
	   panel9.add(replace_RadioButton);

	   panel9.add(append_RadioButton);
	   
	   panel13.add(jlabel5);
	   panel13.add(select_TextPane);
	   panel13.add(jlabel6);
	   panel13.add(insert_TextPane);
	   
	   jlabel7.setPreferredSize(new Dimension(120,20));
	   jlabel8.setPreferredSize(new Dimension(120,20));
	   panel14_1.add(jlabel7);
	   panel14_1.add(sourceTableInfo_TextField);
	   panel14_2.add(jlabel8);
	   panel14_2.add(destinationTableInfo_TextField);
	   panel14.add(panel14_1);
	   panel14.add(panel14_2);
	   
	   panel8.add(panel9,"North");
	   panel8.add(jscroll2,BorderLayout.CENTER);
	   	   
	   tabpane.addTab(res.getString("Column_mapping"),panel8);
	   tabpane.addTab(res.getString("Transformation"),panel13);
	   panel6.add(panel14,BorderLayout.NORTH);
	   panel6.add(tabpane,BorderLayout.CENTER);
	   setImage(DBAImageResource.getResource(getClass(),"/dttimages/ImportODBC.jpg"));
	   setButtonBar(panel4);
	   setTextArea(area1);
	   setContent(panel6,true);
	   //help code
	   DataTransferFrame.frame.enableDialogHelp(this,help_Button,"wizard_ImportODBC_ColumnMapTransfer",null);
	   
	   	       //setting for jtable column
		TableColumnModel tcmodel=jtable.getColumnModel();
		TableColumn col=tcmodel.getColumn(0);
		col.setPreferredWidth(110);
		col=tcmodel.getColumn(1);
		col.setPreferredWidth(110);
		col=tcmodel.getColumn(2);
		col.setPreferredWidth(140);
		col=tcmodel.getColumn(3);
		col.setPreferredWidth(60);
		col=tcmodel.getColumn(4);
		col.setPreferredWidth(45);
		col=tcmodel.getColumn(5);
		col.setPreferredWidth(55);
		
		// Source columns must be loaded before setDestinationColumnVectorValue sizes
		// destinationPositionIntArray from sourceCombo.
		if (!isQuery)
		           assignColumnName(odlg.sourceConnection.getDbConnection(),true);	
		   else
		  	    assignQueryColumnName(odlg.sourceConnection.getDbConnection());
                
                if (!isUdfTable){
			assignColumnName(odlg.destinationConnection.getDbConnection(),false);
                }	else{
                	        // A UDF destination has no catalogue columns to read, so the combo
                	        // holds only a blank placeholder and assignTableData builds its rows
                	        // from the source columns instead.
                	        ColumnInfoObject cio=new ColumnInfoObject("",1,10,0,true,true,"");
				Vector v=new Vector();
				v.insertElementAt(cio,0);	
				ComboBoxModel cbm= new DefaultComboBoxModel(v);	
			    	destinationCombo.setModel(cbm);
               }//if
       
                // Both combo models are complete at this point. Name matching fills the two
                // arrays, and assignTableData then reads them.
                setDestinationColumnVectorValue();
                assignTableData();
		//put a event listener to curTransferData

		 curTransferCols.addActionListener(new ActionListener(){
			  // Every action event from the table model rechecks whether the OK button may be
			  // enabled.
			  public void actionPerformed(ActionEvent e){
			   
			   	 setNextButton();
			}//actionPerformed
		   });
		 //add for import , when dest is fileobject ,user can not select append,replace to imports
		 if (isUdfTable){
			 // A UDF destination is fixed to create: the other three buttons are disabled and the
			 // mode is 1.
			 create_RadioButton.setSelected(true);
			 delete_RadioButton.setSelected(false);
			 append_RadioButton.setSelected(false);
			 replace_RadioButton.setSelected(false);
			 create_RadioButton.setEnabled(true);
			 delete_RadioButton.setEnabled(false);
			 append_RadioButton.setEnabled(false);
			 replace_RadioButton.setEnabled(false);
			 radioButtonValue = 1;
			 
		 } else {
                        // For an ordinary destination, create is unavailable and the stored option
                        // picks the mode: 2 gives delete, 4 gives replace, and any other value
                        // gives append (3).
                        create_RadioButton.setSelected(false);
                        create_RadioButton.setEnabled(false);
                        delete_RadioButton.setEnabled(true);
                        append_RadioButton.setEnabled(true);
			replace_RadioButton.setEnabled(true);
			if ( DataTransferFrame.frame.px.getImportOdbcOptionSetting()==2) {
				delete_RadioButton.setSelected(true);
				append_RadioButton.setSelected(false);
			        replace_RadioButton.setSelected(false);
			        radioButtonValue = 2; 		            
		 	} else if (DataTransferFrame.frame.px.getImportOdbcOptionSetting()==4){
			        delete_RadioButton.setSelected(false);
				append_RadioButton.setSelected(false);
				replace_RadioButton.setSelected(true);
				radioButtonValue = 4;
		 	} else {
				delete_RadioButton.setSelected(false);
				append_RadioButton.setSelected(true);
				replace_RadioButton.setSelected(false);
				radioButtonValue = 3;
			} //if 
		 }
		 // Applies the chosen mode to the destination combo's editability and to the OK button
		 // state; the ActionEvent argument is not used.
		 setDestinationComboEditable(null);
		 //reset the saved sql
		  select_Str="";
		  insert_Str="";

  }//jbInit
  
    /**
     * action after press next_button
     */
  public void next_Button_actionPerformed(ActionEvent e){
  		
  		// Accepts the page. Any hand-written SQL is checked first, and a failure shows the error
  		// and leaves the dialog open with nothing saved. Only after both checks pass are the rows,
  		// mode and SQL text stored and the dialog closed.
  		boolean b=true;   //set to false when an error occurs
  		
  		if (select_TextPane.getText().trim().length()!=0){
  		   // try to execute the select statement
  		   PreparedStatement pstmt=null;
  		   try {
  		   	     // The select text is actually executed with autocommit off, then rolled back.
  		   	     // Autocommit is switched back on on both the success path and the error path.
  		   	     odlg.sourceConnection.setAutoCommit(false);
  		   	     String s = select_TextPane.getText().trim();
		             pstmt = odlg.sourceConnection.getDbConnection().prepareStatement(s);
		             pstmt.executeQuery();
		             pstmt.close();
		            odlg.sourceConnection.getDbConnection().rollback();
  		   	     odlg.sourceConnection.setAutoCommit(true);
  		   }catch(SQLException sqle){
  		   	     GuiUt.showErrorDlg(ddlg, sqle.getMessage(), null);
  		   	     DbaObject.close(pstmt);
  		   	     DbaObject.rollback(odlg.sourceConnection.getDbConnection());
  		   	     DbaObject.setAutoCommit(odlg.sourceConnection.getDbConnection(),true);
  		   	     b=false;
  		   }
  		}//if select_TextPane's text is not empty
  		if (!b) return;
  			 
  		
		 // The insert pane is checked only when it has text; a generated insert is not tried here.
		 if (insert_TextPane.getText().trim().length()!=0)   {
		    // exec statements (two) in one transaction
		       b=true;
		    	Statement stmt = null;
		    	PreparedStatement pstmt = null;
		    	try {
		    		stmt = odlg.destinationConnection.getDbConnection().createStatement();
                            //set auto commit to false
                              odlg.destinationConnection.getDbConnection().setAutoCommit(false);
			      // In create mode, the generated CREATE TABLE runs first, before the insert is
			      // prepared, inside the same transaction that is rolled back below.
			      if (create_RadioButton.isSelected())
			             stmt.execute(getCreateStr());
					
					//prepare the insert statement
	             	        String s = insert_TextPane.getText().trim();
		             	// The insert is only prepared, not executed; any error the driver reports
		             	// at prepare time aborts the OK.
		             	pstmt = odlg.destinationConnection.getDbConnection().prepareStatement(s);

			    	pstmt.close();
			    	odlg.destinationConnection.getDbConnection().rollback();
			    	stmt.close();
			     //set auto commit to true
                             odlg.destinationConnection.getDbConnection().setAutoCommit(true);
			} catch(SQLException sqle) {
			    	GuiUt.showErrorDlg(ddlg, sqle.getMessage(), null);
			    	DbaObject.close(stmt);
			     	DbaObject.close(pstmt);
			    	DbaObject.rollback(odlg.destinationConnection.getDbConnection());
			    	DbaObject.setAutoCommit(odlg.destinationConnection.getDbConnection(),true);
			    	b=false;
		    	} //try catch
   		 }//if
   		 //if not b because some error , do not procedde
   		 if (!b) return;
   		 
   		 
              // The accepted rows become the new snapshot that Cancel restores.
              preVector=curTransferCols.getCloneData();
              // Mode codes are 1 create, 2 delete, 3 append and 4 replace; when none of the first
              // three is selected, 4 is stored.
              if (create_RadioButton.isSelected())
              	radioButtonValue = 1;
              else if (delete_RadioButton.isSelected())	 
                      radioButtonValue = 2;
              else if (	append_RadioButton.isSelected()) 
                      radioButtonValue = 3;
               else
              	radioButtonValue = 4;
	       // The code is written to the preferences, which jbInit reads to preselect the mode next
	       // time; a failed save is only printed.
	       DataTransferFrame.frame.px.updateVariables(PreferencesXml.IMPORT_ODBC_OPTION,Short.toString(radioButtonValue));
	       try{
		        	
		        		    DataTransferFrame.frame.px.save();
	        }catch(Exception ee){ee.printStackTrace();}
		    //save the current sql when finish nextButton event
		    select_Str=select_TextPane.getText().trim();
		    insert_Str=insert_TextPane.getText().trim();

              ddlg.dispose();
              
  }//next_Button_actionPerformed

   /**
    *set column Destination combo
    *
    *
    **/
    private void setColDestination(TableColumn colDest) {
        // Destination cells are edited with destinationCombo, which is passed to the cell editor
        // together with the destination connection's user name.
        colDest.setCellEditor(new ComboBoxCellEditor(destinationCombo,true,odlg.destinationConnection.getUserName()));
        colDest.setCellRenderer(new DefaultTableCellRenderer());
    }
    
    /** set column's source combo
     *
     */
    private void setColSource(TableColumn colSource) {
        // Source cells use a plain combo editor over sourceCombo, so a row can be pointed at any
        // source column.
        colSource.setCellEditor(new DefaultCellEditor(sourceCombo));
   	
   	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
 	renderer.setToolTipText("Click for combo box");
   	colSource.setCellRenderer(renderer);
    }
    
      
  
    /**
     * set Column Type's Editor
     *
     *
    **/
    private void setColType(TableColumn colType) {
      // Type cells are edited through a SchemaTypes combo built from the ODBC dialog.
      SteppedComboBox comboBox = new SchemaTypes(odlg); 	 
      colType.setCellEditor(new DefaultCellEditor(comboBox));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

   	colType.setCellRenderer(renderer);  
    }
    
    /**set the destination combo box's columns
       *
       */
    void setDestinationColumnVectorValue(){
    	// Matches each source column to the destination columns by right-trimmed name, skipping
    	// the placeholder at index 0; case matters unless the destination connection's isIDCAP
    	// flag is set. Example: sources ID and Name against destinations blank, ID, NAME, without
    	// the flag, give positions [1, 0] and flags [false, true, false]. With the flag set, they
    	// give positions [1, 2] and flags [false, true, true].
    	String source="";
    	ColumnInfoObject destination_cio=null;
    	
    	// Both arrays are rebuilt on every call and sized from the current combos, so both combos
    	// must be loaded first.
    	destinationBooleanArray=new boolean[destinationCombo.getItemCount()];
    	destinationPositionIntArray=new int[sourceCombo.getItemCount()]; 
    	for (int i=0;i<destinationBooleanArray.length;i++)
    		 destinationBooleanArray[i]=false;
    	for  (int i=0;i<destinationPositionIntArray.length;i++)
    		 destinationPositionIntArray[i]=0;
    	for (int i=0;i<sourceCombo.getItemCount();i++){
    	   source=GuiUt.rightTrim(sourceCombo.getItemAt(i).toString());
    	   // When several destination names match one source, each is flagged, but the position
    	   // keeps the last match.
    	   for (int j=1;j<destinationCombo.getItemCount();j++){
    	       destination_cio=(ColumnInfoObject)destinationCombo.getItemAt(j);
    	       //judge case in(if idcap)
    	       if (!((DravazaCommonDatabaseConnection)odlg.destinationConnection).isIDCAP){ 
	    	      if (source.equals(GuiUt.rightTrim(destination_cio.toString()))){
	    	      	  destinationBooleanArray[j]=true;
	    	      	  destinationPositionIntArray[i]=j;
	    	      }
    	       }else{
    	             if (source.equalsIgnoreCase(GuiUt.rightTrim(destination_cio.toString()))){
	    	      	  destinationBooleanArray[j]=true;
	    	      	  destinationPositionIntArray[i]=j;
	    	      }
    	       }
    	   }
    	}//for (int i=0;i<sourc
    	 
      }//setDestinationColumnVectorValue
    /**setup the destinationcombo can be edited or not
      *
      *
      */
    public void setDestinationComboEditable(ActionEvent e){
          // Create and replace let the user change destination names and schema cells; delete and
          // append lock both.
          if (create_RadioButton.isSelected() ||replace_RadioButton.isSelected()){
	         destinationCombo.setEditable(true);
	         curTransferCols.isSchemaEditable=true;
 	  }
	  else {
	         destinationCombo.setEditable(false);
	         curTransferCols.isSchemaEditable=false;
	 }
          setNextButton();
    
    }
    /**setup next button , if nessary to check the status
     *
     */
    public boolean setNextButton(){
          // Enables OK according to the mode: for delete and append at least one row must have a
          // non-blank destination cell, while create and replace always allow OK. Returns whether
          // such a row exists, whatever the mode.
          int rowCount=jtable.getRowCount();
          boolean b=false;
           for (int i=0;i<rowCount;i++){
    		    if (jtable.getValueAt(i,1).toString().trim().length()!=0){
	       		         b=true;
	       		         break;
	       	     }
	       	     else b=false;
	      }
	
	   	
           if ((delete_RadioButton.isSelected() || append_RadioButton.isSelected())){
             if (b)
                        next_Button.setEnabled(true);
             else    
             		next_Button.setEnabled(false);
          } else	
          	 next_Button.setEnabled(true);
          
          return b;
    }//setNextButton
    
    private void setUpSchemaScaleEditor() {
   	// The scale column (index 4) is edited through a SmallintField.
   	jtable.setUpShortEditorStr(4,new SmallintField(true));
    }
    private void setUpSchemaSizeEditor() {
   	 // The size column (index 3) is edited through an IntegerField.
   	 jtable.setUpIntegerEditorStr(3,new IntegerField(4,true,true));
   }
  
}//class ColumnMapTransfer
