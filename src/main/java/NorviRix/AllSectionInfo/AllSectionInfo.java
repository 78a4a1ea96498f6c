/*
 * Holds the settings of one dmconfig.ini section in a table keyed by keyword, each value a
 * ConfigItem built from a keyword, component, value and style. Items are registered with add,
 * after which the bulk methods walk every stored item to set up components, detect edits, reset
 * values or write edits to a JdmConfig. Keyword lookups that find no item return a default (false,
 * -1 or null) rather than throwing.
 */
package NorviRix.AllSectionInfo;

import zenvedex.JdmConfig;

import java.util.Enumeration;
import java.util.Hashtable;

//This is a class to save all the items for a dmconfig.ini section setting
public class AllSectionInfo {
    private Hashtable ht = new Hashtable();

    public AllSectionInfo() {}

    /**
     * A second add with the same keyword replaces the earlier item, since the table holds one
     * entry per key.
     */
    public void add(String keyword, Object comp, Object value, short style) {
        ht.put(keyword,
               new ConfigItem(keyword, comp, value, style));

    }

    public boolean booleanValue(String keyword) {
        boolean result = false;
        ConfigItem item = (ConfigItem)ht.get(keyword);
        if (item != null) {
            // The cast throws ClassCastException if the item's value for TYPE_BOOLEAN is not a
            // Boolean; a missing keyword instead yields false plus a message on stderr.
            result = ((Boolean)item.getOrigValue(ConfigItem.TYPE_BOOLEAN)).booleanValue();
        } else {
            System.err.println("can't find the setting for " + keyword + ".");
        }
        return result;
    }

    public ConfigItem getItem(String keyword) {
        return (ConfigItem)ht.get(keyword);
    }

    public short getStyle(String keyword) {

        // -1 marks an unknown keyword.
        short result = -1;
        ConfigItem item = (ConfigItem)ht.get(keyword);
        if (item != null) {
            result = item.getStyle();
        }
        return result;
    }

    public void initComponents() {
        Enumeration enu = ht.elements();
        ConfigItem item = null;
        while (enu.hasMoreElements()) {
            item = (ConfigItem)enu.nextElement();
            item.initComponent();
        }
    }

    /**
     * Stops at the first changed item, so only one keyword is printed; Hashtable enumeration order
     * is not defined, so which one is unpredictable.
     */
    public boolean isChanged() {
        Enumeration enu = ht.elements();
        ConfigItem item = null;
        while (enu.hasMoreElements()) {
            item = (ConfigItem)enu.nextElement();
            if (item.isChanged()) {
                System.out.println(item.getKeyword() + " has been changed.");
                return true;
            }
        }
        return false;
    }

    public boolean isChanged(String keyword) {
        ConfigItem item = (ConfigItem)ht.get(keyword);
        if (item != null) {
            if (item.isChanged())
                return true;
            else
                return false;
        } else
            return false;

    }

    public void resetValues() {
        Enumeration enu = ht.elements();
        ConfigItem item = null;
        while (enu.hasMoreElements()) {
            item = (ConfigItem)enu.nextElement();
            item.resetValue();
        }
    }

    public void saveChange(JdmConfig config) {
        Enumeration enu = ht.elements();
        ConfigItem item = null;
        // Unchanged items are skipped, so only edited settings reach the config.
        while (enu.hasMoreElements()) {
            item = (ConfigItem)enu.nextElement();
            if (item.isChanged()) {
                item.saveChange(config);
            }

        }
    }

    /**
     * Unknown keywords are ignored silently.
     */
    public void setValue(String keyword, Object value) {
        ConfigItem item = (ConfigItem)ht.get(keyword);
        if (item != null) {
            item.setValue(value);
        }
    }
}
