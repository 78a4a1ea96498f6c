/*
 * Provides a menu item that opens the replication dialog, either blank or preset for a given owner
 * and name. It then forwards the user's choice to the menubar's CreateObjectChoice, passing the
 * owner and name along when a name was given.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.MenuObject.CreateReplicationDlg;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateReplicationMenuitem extends JMenuItem
{
  private DefaultMutableTreeNode node=null;
  private String owner=null;
  private String name=null;

  public CreateReplicationMenuitem(String owner, String name, DefaultMutableTreeNode node)
  {
    this.node=node;
    this.owner=owner;
    this.name=name;
    this.setText(DbFrame.frame.res.getString("Create_Replication"));

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same as passing null for all three, which leads to the blank dialog.
   */
  public CreateReplicationMenuitem()
  {
    this(null,null,null);
  }

  private void jbInit() throws Exception
  {
    this.addActionListener(new ReflectionAction(this,
                                                "this_actionPerformed"));
  }

  public void this_actionPerformed(ActionEvent e)
  {
      CreateReplicationDlg dlg = null;

      // The null test on name alone picks the blank dialog; owner may still be null when a name is
      // set.
      if (name==null)
      {
        if(DbFrame.isWindows)
          dlg = new CreateReplicationDlg(DbFrame.frame);
        else
          dlg = new CreateReplicationDlg(DbFrame.frame,"",true);
      }
      else
      {
        // On Windows the three-argument constructor is used; otherwise the form with an empty
        // string and true, plus owner and name.
        if(DbFrame.isWindows)
          dlg = new CreateReplicationDlg(DbFrame.frame,owner,name);
        else
          dlg = new CreateReplicationDlg(DbFrame.frame,"",true,owner,name);

      }

      GuiUt.setCenterLocation(DbFrame.frame, dlg);
      dlg.show();

      int choice = dlg.getChoice();
      dlg = null;
      System.gc();

      // The same name test decides whether owner and name go along with the choice.
      if (name!=null)
        DbFrame.frame.menubar.CreateObjectChoice(choice,owner,name);
      else
        DbFrame.frame.menubar.CreateObjectChoice(choice);
  }
}
