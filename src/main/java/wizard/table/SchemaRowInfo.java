/*
 * Stores one grid row as an eight-slot Object array whose slots 0–6 follow the model's column
 * order; slot 7 starts as an empty string.
 */
package wizard.table;

public class SchemaRowInfo {

	Object[] data = new Object[8];
	public SchemaRowInfo(String cName,
									 String cType,
									 String typeSize,
									 String scale,
									 Boolean nullable,
									 String defaultValue,
									 Boolean isPK) {
		int startdot=0;
		
		startdot=cName.indexOf(".");
		// A name with a dot after its first character is stored wrapped in double quotes, e.g. a.b
		// becomes "a.b".
		data[0]= (startdot>0)?"\""+cName+"\"":cName;
		data[1] = cType;
		data[2] = typeSize;
		data[3] = scale;
		data[4] = nullable;
		data[5] = defaultValue;
		data[6] = isPK;
		data[7] = "";
	}

	public String getColName() {
		return data[0].toString();
	}

	public String getColType() {
		return data[1].toString();
	}

	public String getDefaultValue() {
		return data[5].toString();
	}

	public String getNullable() {
		// Nullable is a Boolean here, so this yields "true" or "false".
		return data[4].toString().trim();
	}

	public Object getPrimaryKey() {
		return data[6];
	}

	public String getScale() {
		return data[3].toString().trim();
	}

	public String getTypeSize() {
		return data[2].toString().trim();
	}

	public Object getValueAt(int index) {
		return data[index];
	}

	public void setValueAt(Object value, int index) {
		data[index]=value;
	}
}
