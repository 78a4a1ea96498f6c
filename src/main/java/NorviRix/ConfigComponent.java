/*
 * Contract for config widgets: report whether the shown value differs from the loaded one, and
 * accept that loaded value.
 */
package NorviRix;

public interface ConfigComponent
{
    public boolean isChanged();

    public void setInitValue(Object str);
}
