/*
 * Represents one entry of the create-object list. The constructor takes one of the
 * CreateObjectsDlg codes and turns it into a localized label from the main frame's resource
 * bundle, an icon and an enabled flag. Tablespace depends on whether the main frame is on the
 * local host. User, group and ACL depend on the current connection's isSecure flag, and user and
 * ACL also depend on the login name. CreateObjectsDlg fills its list with these nodes, reads
 * isEnable to refuse disabled picks, and reads choice to report the selected code.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;

/**
 * this class is used list model of OptionList in dlg
 */
public class CreateObjectListNode implements DBAListNode {

    /**
     * The code passed to the constructor, read directly by CreateObjectsDlg when OK is accepted;
     * it is stored even when no case below matches.
     */
    int choice;
    /**
     * Starts true and is cleared only by checks in the constructor, so each node's enabled state
     * is fixed when it is built; later changes to the connection or login do not update it.
     */
    private boolean enable = true;
    private ImageIcon icon;
    private String text;

    public CreateObjectListNode(int i) {
        choice = i;
        // A code with no case here, such as ASYNCDEST, leaves text and icon null, so toString
        // returns null for that node.
        switch (i) {
            case CreateObjectsDlg.TABLESPACE:
                text = new String(DbFrame.frame.res.getString("Create_Tablespace"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/tablespace.gif");
                // Tablespace creation is disabled unless the main frame reports a local host
                // connection.
                if (!DbFrame.frame.isLocalHost) {
                    enable = false;
                }
                break;
            case CreateObjectsDlg.TABLE:
                text = new String(DbFrame.frame.res.getString("Create_Table"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/table.gif");
                break;
            case CreateObjectsDlg.FOREIGNKEY:
                text = new String(DbFrame.frame.res.getString("Create_Foreign_Key"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/foreign_key.gif");
                break;
            case CreateObjectsDlg.INDEX:
                text = new String(DbFrame.frame.res.getString("Create_Index"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/index.gif");
                break;
            case CreateObjectsDlg.TEXTINDEX:
                text = new String(DbFrame.frame.res.getString("Create_Text_Index"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/text_index.gif");
                break;
            case CreateObjectsDlg.TRIGGER:
                text = new String(DbFrame.frame.res.getString("Create_Trigger"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/trigger.gif");
                break;
            case CreateObjectsDlg.VIEW:
                text = new String(DbFrame.frame.res.getString("Create_View"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/view.gif");
                break;
            case CreateObjectsDlg.USER:
                text = new String(DbFrame.frame.res.getString("Create_User"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/user.gif");
                // User creation stays enabled only on a secure connection whose login name equals
                // exactly SYSADM; String.equals is case-sensitive, so a lowercase sysadm login
                // leaves it disabled.
                if (!(DbFrame.conn_DatabaseConnection.isSecure && LoginDlg.loginUserName.equals("SYSADM"))) {
                    enable = false;
                }
                break;

            case CreateObjectsDlg.GROUP:
                text = new String(DbFrame.frame.res.getString("Create_Group"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/group.gif");
                // Groups need only a secure connection; the login name is not checked.
                if (!DbFrame.conn_DatabaseConnection.isSecure) {
                    enable = false;
                }
                break;

            case CreateObjectsDlg.DOMAIN:
                text = new String(DbFrame.frame.res.getString("Create_Domain"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/domain.gif");
                break;

            case CreateObjectsDlg.SYNONYM:
                text = new String(DbFrame.frame.res.getString("Create_Synonym"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/synonym.gif");
                break;
            case CreateObjectsDlg.SCHEDULE:
                text = new String(DbFrame.frame.res.getString("Create_Schedule"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/schedule.gif");
                break;
            case CreateObjectsDlg.SYNC:
                text = new String(DbFrame.frame.res.getString("Create_Sync_Replication"));
                // Sync and async replication share this icon and differ only in their labels.
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/replication.gif");
                break;
            case CreateObjectsDlg.ASYNC:
                text = new String(DbFrame.frame.res.getString("Create_Async_Replication"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/replication.gif");
                break;
            case CreateObjectsDlg.STOREDCOMMAND:
                text = new String(DbFrame.frame.res.getString("Create_Stored_Command"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/stored_command.gif");
                break;
            case CreateObjectsDlg.STOREDPROCEDURE:
                text = new String(DbFrame.frame.res.getString("Create_Stored_Procedure"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/stored_procedure.gif");
                break;
            case CreateObjectsDlg.DBLINK:
                text = new String(DbFrame.frame.res.getString("Create_Database_Link"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/database_link.gif");
                break;

            case CreateObjectsDlg.IVFTEXTINDEX:
                text = new String(DbFrame.frame.res.getString("Create_Ivf_Text_Index"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/ivf_text_index.gif");
                break;

            case CreateObjectsDlg.SCHEMA:
            	text = new String(DbFrame.frame.res.getString("Create_Schema"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/schema.gif");
                break;
                
            case CreateObjectsDlg.ACL:
                text = new String(DbFrame.frame.res.getString("Create_Acl"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/acl.gif");
                // Same rule as USER: a secure connection and the login name SYSADM.
                if (!(DbFrame.conn_DatabaseConnection.isSecure && LoginDlg.loginUserName.equals("SYSADM"))) {
                    enable = false;
                }
                break;
            // This is the last case, so having no break changes nothing.
            case CreateObjectsDlg.JARFILE:
                text = new String(DbFrame.frame.res.getString("Add_Jarfile"));
                icon = DBAImageResource.getResource(getClass(), "/jdbaimages/jarfile.gif");
        }
    }

    public ImageIcon getImageIcon() {
        return icon;
    }

    /**
     * Read by CreateObjectsDlg's OK handler, which shows an error and keeps the dialog open for a
     * disabled node.
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * The error message in CreateObjectsDlg uses this label to name the refused entry.
     */
    public String toString() {
        return text;
    }
}
