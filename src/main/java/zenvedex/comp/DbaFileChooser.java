/*
 * JFileChooser with an extra setCurrentDirectory overload that takes a path string and wraps it in
 * a File. The other members only delegate to the superclass.
 */
package zenvedex.comp;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DbaFileChooser extends JFileChooser {

    public DbaFileChooser() {
        super();
    }

    public DbaFileChooser(String path) {
        super(path);
    }

    public void setCurrentDirectory(String path) {
        File f = new File(path);
        super.setCurrentDirectory(f);
    }

    public void setFileFilter(FileFilter flt) {
        super.setFileFilter(flt);
    }
}
