/*
 * Dialog that hosts the rename wizard, one page at a time. The four name and login fields are
 * filled by RenameDatabase when its Next is confirmed, before RenameStatus is shown.
 */
package zallalix.renameDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RenameDBDlg extends JDialog
{

    private JPanel self = new JPanel(new BorderLayout());
    String newdbname=null;
    String olddbname=null;
    String username =null;
    String password =null;
    public RenameDBDlg(JFrame parent, boolean modal)
    {
       super(parent,modal);
       this.setSize(new Dimension( 640, 480 )); 
  
       this.getContentPane().add(self);
       // The first page is installed while the dialog is being built.
       Next( new Introduction(this) );
    }
   
    
    private AbstractWizardPanel current = null;
    /**
     * Swaps in the given page, sets the title to the wizard title plus " - " and the page title,
     * then lays out and repaints the container again so the change shows on a dialog already on
     * screen.
     */
    public void Next(AbstractWizardPanel panel)
    {
        DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ReNameDBRes",LocaleManager.getLocale());
        
        // Only one page is shown at a time, so the old one is removed before the new one is added.
        self.removeAll(); 
        current=panel;
        this.setTitle(new StringBuffer().append(res.getString("Rename_db_title"))
        				.append(" - ").append(panel.getTitle()).toString());
       
        self.add(current,BorderLayout.CENTER); 
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate(); 
        self.repaint();
        current.grabFocus();
    }
}
