/*
 * Forwards each key release on the component it is registered with to
 * StartDatabaseDlg.this_keyReleased of the dialog it was built with.
 */
package ElreMex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class StartDatabaseDlg_this_keyAdapter extends KeyAdapter {
  StartDatabaseDlg adaptee;

  StartDatabaseDlg_this_keyAdapter(StartDatabaseDlg adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.this_keyReleased(e);
  }
}
