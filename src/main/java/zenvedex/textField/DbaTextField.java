/*
 * Contract shared by the field editors: value, change, emptiness and initial-value access.
 */
package zenvedex.textField;

/***
 * interface of DBA's TextField
 */
public interface DbaTextField {
	public Object getValue();

	public boolean isChanged();

	public boolean isEmpty();

	public void setInitValue(String value);
}
