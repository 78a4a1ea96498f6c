/*
 * Check box that keeps a default string and copies it as its initial string; it always reports a
 * change and ignores any initial value passed in.
 */
package NorviRix;

import javax.swing.JCheckBox;

public class ConfigCheckBoxObject extends JCheckBox implements ConfigComponent
{
    public String defaultStr;
    public String initStr;

    public ConfigCheckBoxObject(String defaultStr)
    {
        this.defaultStr = defaultStr;
        initStr = this.defaultStr;
    }

    public boolean isChanged()
    {
        return true;
    }

    public void setInitValue(Object str)
    {
    }
}
