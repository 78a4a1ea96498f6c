/*
 * File chooser that disables its own controls so that the user can only pick a file. lock() walks
 * the chooser's child panels and disables the combo boxes, buttons and toggle buttons inside them.
 */
package zenvedex.comp;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/****************************************************************/
/**
 *
 * LockedJFileChooser:
 * <DL>
 * <DD> Creates a open dialog window. All buttons are disabled, only
 * <DD> selecting a file is possible.
 * </DL>
 */
/********************************************************************/

public class LockedJFileChooser extends DbaFileChooser {

  /**
   * The chooser is built first, then locked, so the controls being disabled already exist.
   */
  public LockedJFileChooser(String _currentDirectoryPath) {
     super(_currentDirectoryPath);
     lock(this, true);
  }

  public LockedJFileChooser() {
     // Relies on the superclass's no-argument constructor to build the components before locking.
     lock(this, true);
  }

 /**********************************************************************/
   public void  lock(Container _container,boolean _b) {

      // Called with true on the chooser itself: the pass recurses once into each direct JPanel
      // child with false, and that second pass disables the controls it finds. Panels nested
      // deeper are not entered, and controls placed directly in the chooser are left enabled.
      Component c[] = _container.getComponents() ;
      int    size = c.length ;

      for (int i=0; i<size ; i++) {
       if (c[i] instanceof JPanel) {
        if (_b) lock((Container)c[i], false) ;
       }
        else
         if (!_b && (c[i] instanceof JComboBox ||
            c[i] instanceof JButton || c[i] instanceof JToggleButton)) {
            JComponent jc = (JComponent)c[i] ;
              jc.setEnabled(false) ;
          }
      }
    }
 /**********************************************************************/
 /**
  * @param path the path to make the current directory
  */
 public void setCurrentDirectory(String path) {
     // Wraps the string path as a File for the inherited setCurrentDirectory(File).
     File f = new File(path);
     super.setCurrentDirectory(f);
 }

}
