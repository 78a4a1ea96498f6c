/*
 * Wraps a resource key and a number as a list node whose text is that key translated into the
 * current locale. The text stays current through a locale listener registered at construction.
 */
package monitor;

import zenvedex.listCell.DBAListNode;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.ImageIcon;

public class KeyObject implements DBAListNode, LocaleChangeListener {
  String key = null;
  private int keynumber = 0;
  boolean isEnable = true;
  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());  


  public KeyObject(String key, int number) {
    this.key = key;
    keynumber = number;

    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  public ImageIcon getImageIcon() {
    return null;
  }

  public int getKeyNumber() {
    return keynumber;
  }

  public String getSecondArgumentString() {
    // Builds a flag string of 'n' characters with a 'y' at index keynumber. For example, keynumber
    // 2 gives "nny" followed by 'n's. A keynumber past the string's end throws
    // ArrayIndexOutOfBoundsException.
    String s = "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn";

    byte [] ba = s.getBytes();
    ba[keynumber] = 'y';
    return new String(ba);
  }

  public boolean isEnable() {
    return isEnable;
  }

  public void localeChanged(LocaleChangeEvent e) { 
    res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());  
  }

  public String toString() {
    return res.getString(key);
  }
}
