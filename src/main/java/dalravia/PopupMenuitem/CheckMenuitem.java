/*
 * Provides a menu item that runs one kind of database consistency CHECK, chosen by a type constant
 * that indexes the parallel arrays of titles, confirmation messages and success messages. Clicking
 * asks for confirmation, builds the statement with quoted identifiers, and runs it on the shared
 * connection under a wait cursor. It then reports success or the SQL error.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class CheckMenuitem extends DbaMenuItem
{
    private int type = 0;

    /**
     * Each constant is an index into titles, successfulstrs and msgs, so the arrays must keep this
     * order. A type outside 0 to 4 throws in jbInit; the constructor prints it, and the item then
     * gets no listener.
     */
    public static final int CHECKDB         = 0;
    public static final int CHECKCATALOG    = 1;
    public static final int CHECKTABLE      = 2;
    public static final int CHECKINDEX      = 3;
    public static final int CHECKTABLESPACE = 4;

    /**
     * For CHECKINDEX this is the index name and for CHECKTABLESPACE the tablespace name; the owner
     * and table name are used by the table and index checks.
     */
    private String name = null;
    private String table_owner = null;
    private String table_name = null;

    private String[] titles = {
        DbFrame.frame.res.getString("Check_Database"),
        DbFrame.frame.res.getString("Check_Catalog"),
        DbFrame.frame.res.getString("Check_Table"),
        DbFrame.frame.res.getString("Check_Index"),
        DbFrame.frame.res.getString("Check_Tablespace")
    };

    private String[] successfulstrs = {
        DbFrame.frame.res.getString("Check_Database_Successful"),
        DbFrame.frame.res.getString("Check_Catalog_Successful"),
        DbFrame.frame.res.getString("Check_Table_Successful"),
        DbFrame.frame.res.getString("Check_Index_Successful"),
        DbFrame.frame.res.getString("Check_Tablespace_Successful")
    };

    private String[] msgs = {
        DbFrame.frame.res.getString("Do_you_want_to_check_database"),
        DbFrame.frame.res.getString("Do_you_want_to_check_catalog"),
        DbFrame.frame.res.getString("Do_you_want_to_check_table"),
        DbFrame.frame.res.getString("Do_you_want_to_check_index"),
        DbFrame.frame.res.getString("Do_you_want_to_check_tablespace")
    };

    public CheckMenuitem(int type, String name, String table_owner, String table_name)
    {
        this.type = type;
        this.name = name;
        this.table_owner = table_owner;
        this.table_name = table_name;

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setText(titles[type]);
        this.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }

    // doubles embedded quotes so a name stays inside its quoted identifier
    private static String quoteId(String id)
    {
        // For example, a"b becomes a""b, so the statement reads "a""b" and the name ends at the
        // closing quote.
        return id == null ? null : id.replace("\"", "\"\"");
    }

    public void this_actionPerformed(ActionEvent e)
    {
        int reply = GuiUt.showOptionDlg(DbFrame.frame, titles[type], msgs[type]);

        // Any reply other than 0 cancels without running anything.
        if (reply != 0)
            return;

        String query = null;

        switch (type)
        {
        case CHECKCATALOG:

            query = "CHECK CATALOG";

            break;

        case CHECKTABLE:

            // For example, owner SYS and table T give CHECK TABLE "SYS"."T".
            query = new StringBuffer().append("CHECK TABLE \"").
                    append(quoteId(table_owner)).append("\".\"").append(quoteId(table_name)).append("\"").toString();
            break;

        case CHECKINDEX:

             query = new StringBuffer().append("CHECK INDEX \"").
                    append(quoteId(table_owner)).append("\".\"").
                    append(quoteId(table_name)).append("\".\"").
                    append(quoteId(name)).append("\"").toString();

            break;

        case CHECKTABLESPACE:

            query = new StringBuffer().append("CHECK TABLESPACE \"").
                    append(quoteId(name)).append("\"").toString();

            break;

        // This covers CHECKDB and any other type value.
        default: //CHECKDB:

            query = "CHECK DB";

            break;
        }

        DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.
                WAIT_CURSOR));

        Statement stmt = null;

        try
        {
            Connection conn = DbFrame.conn_DatabaseConnection.
                    getDbConnection();

            stmt = conn.createStatement();
            stmt.execute(query);
            // The statement is closed here on success; the catch closes it when execution fails.
            stmt.close();

            GuiUt.showInformationDlg(DbFrame.frame,
                                     successfulstrs[type]);

        }
        catch (SQLException sqle)
        {
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }

        // The catch does not return, so an SQL failure also restores the normal cursor.
        DbFrame.frame.setCursor(Cursor.getDefaultCursor());

    }
}
