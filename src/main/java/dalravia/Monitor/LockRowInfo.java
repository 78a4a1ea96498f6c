/*
 * Holds one lock row as nine values in an array indexed by the public column constants, which
 * LockInfo's table model and filters read through getValueAt.
 */
package dalravia.Monitor;

public class LockRowInfo {
	
	public static int NAME = 0,
						LK_GRAM = 1,
						ID = 2,
						USER_NAME = 3,
						LK_CONNECTION = 4,
						LK_CURRENT_MODE = 5,
						LK_NEW_MODE = 6,
						LK_STATUS = 7,
						OID = 8;
						
	private Object data[] = new Object[9];
						
	public LockRowInfo(String id, String name, String lk_gram, int lk_connection, String user_name, String lk_status,
		String lk_current_mode, String lk_new_mode, String oid) {
		
		data[ID] = id;
		data[NAME] = name;
		// TUPLE is shown as ROW, and FILE and TABLESPACE are both shown as SYSTEM; any other value
		// is kept as given.
		if (lk_gram.equals("TUPLE"))
			data[LK_GRAM] = new String("ROW");
		else if (lk_gram.equals("FILE") || lk_gram.equals("TABLESPACE"))
			data[LK_GRAM] = "SYSTEM";
		else
			data[LK_GRAM] = lk_gram;
		data[LK_CONNECTION] = new Integer(lk_connection);
		data[USER_NAME] = user_name;
		data[LK_STATUS] = lk_status;
		data[LK_CURRENT_MODE] = lk_current_mode;
		data[LK_NEW_MODE] = lk_new_mode;
		data[OID] = oid;
		
	}
	
	public Object getValueAt(int index) {
		return data[index];
	}
	
	public void setValueAt(Object value, int col){
		data[col] = value;
	}	
	
	/**
	 * The name is what the object filter list displays and what LockInfo compares when it restores
	 * a selection.
	 */
	public String toString() {
		return (String)data[NAME];
	}
	
}
