/*
 * Carries one database column, a name and a type, through Swing's data transfer API and as a combo
 * box entry. It offers a single JVM-local object flavor and hands back the instance itself. Its
 * toString text is what the lists show, and Panel_tidx2 parses that text back into a column name.
 */
package wizard.tidx;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ColumnObject implements Transferable{

	//******************************************************
	//			dataflavors for exchange Column information
	//******************************************************
	public final static DataFlavor COLUMNOBJECT_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType,
			  													  "ColumnObject");
	/**
	 * getTransferDataFlavors returns this same array object, so every caller gets the one shared
	 * array.
	 */
	static DataFlavor flavors[] = { COLUMNOBJECT_FLAVOR  };
	public String name=null;
	public String type=null;


	//*****************************************
	//			constructor
	//*****************************************
	public ColumnObject(String name,String type)
	{
		this.name = name;
		this.type = type;
	}


	//******************************************************
	//			implemented method of Transferable Interface
	//******************************************************
	public Object getTransferData(DataFlavor df)throws
												UnsupportedFlavorException,
												IOException{
		// Any other flavor is refused with UnsupportedFlavorException, including a text flavor.
		if(df.equals(COLUMNOBJECT_FLAVOR)){
			return this;
		}
			throw new UnsupportedFlavorException(df);
	}


	//*******************************************************
	//			implemented method of Transferable Interface
	//*******************************************************
	public DataFlavor[] getTransferDataFlavors(){
		return flavors;
	}

	//*******************************************************
	//			implemented method of Transferable Interface
	//*******************************************************
	public boolean isDataFlavorSupported(DataFlavor df)
	{
		return df.equals(COLUMNOBJECT_FLAVOR);
	}

	//**************************************************
	//			overrided toString() method
	//**************************************************
	public String toString()
	{
		// For example, name TITLE and type VARCHAR give "TITLE (VARCHAR)". Panel_tidx2 cuts this
		// at the first "(" to recover the name.
		return name+ " ("+ type +")";
	}
}
