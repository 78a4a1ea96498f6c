package zallalix.createDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Holds the wizard's shared state. Each panel writes its entries into these package-level fields
 * before moving on, and later panels read them back to prefill their fields.
 */
public class CreateDBDialog extends JDialog {
  private AbstractWizardPanel current;
  private JPanel master;
  String DBName = null;                    //Database Name
  String DB_USRID = null;                  //Database control user id
  String DB_DBDir = null;                  //Database Directory
  String DB_DBFil = null;                  //Database filename  (with extention .SDB)
  String DB_BBFil = null;                  //Blob Buffer filename   (with extention .SBB)
  Logical_file DB_usrDB = null;
  Logical_file DB_usrBB = null;
  String[] DB_TPFil = null;                //Temporary Area of Database
  String[] DB_JNFil = null;                //after-image journal directory
  String DB_JNLsz = null;                  //maximum journal file size
  Integer DB_Lcode = null;                 //Database code page
  String DB_Order = null;
  String DB_Idcap = null;
  boolean finish =false;                   //Wizard finish status
  boolean multiuser = true;                //multi-user database
  String DB_Svadr = null;                  //Server address
  String DB_PtNum = null;                  //Server port number
  String DB_Bfrsz = null;                  //Blob frame size
  String DB_Fodir = null;                  //System file object directory
  String DB_Usrfo = null;                  //Enable user file objects, "1" or "0"



  public CreateDBDialog(Frame parent, boolean modal) {
      super(parent, modal);
      master = new JPanel(new BorderLayout());
      current = null;
      setSize(640, 480);
      getContentPane().add(master);
      Next(new CreateDB_Introduction(this));
  }

  /**
   * Shows one panel at a time. The old content is removed first so only the new panel sits in
   * CENTER. Revalidate and repaint are needed because the container changed after it was shown. A
   * panel passed in again keeps the values its fields already hold.
   */
  public void Next(AbstractWizardPanel panel) {
        DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
        master.removeAll();
        current = panel;
        setTitle(res.getString("Welcome_to_Create_Title")+ " -- " + panel.getTitle());
        master.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        master.revalidate();
        master.repaint();
        // getFocusComponent may return null, and the request is skipped then.
        Component comp = current.getFocusComponent();
        if (comp != null)
                comp.requestFocus();
        current.grabFocus();
    }

}
