/*
 * Static helpers that close JDBC objects and I/O streams, roll back, or set auto-commit without
 * throwing checked exceptions. close reports success as a boolean, while rollback and
 * setAutoCommit discard any SQLException.
 */
package zenvedex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbaObject
{
    /**
     * Returns true for null or a successful close and false when closing fails or the type is not
     * handled. The instanceof tests run in order, so an object that matches several types is
     * closed by the first matching branch. Writers other than OutputStreamWriter fall into the
     * unhandled case.
     */
    public static boolean close(Object obj)
    {
        if (obj == null)
            return true;

        if (obj instanceof Statement)
        {
            try
            {
                ((Statement) obj).close();
            } catch (SQLException sqle)
            {
                return false;
            }
            return true;
        } else if (obj instanceof ResultSet)
        {
            try
            {
                ((ResultSet) obj).close();
            } catch (SQLException sqle)
            {
                return false;
            }
            return true;

        } else if (obj instanceof PreparedStatement)
        {
            try
            {
                ((PreparedStatement) obj).close();
            } catch (SQLException sqle)
            {
                return false;
            }
            return true;
        } 
        else if (obj instanceof OutputStreamWriter)
        {
            try
            {
                ((OutputStreamWriter) obj).close();
            } catch (IOException ioe)
            {
                return false;
            }
            return true;
        } 
        else if (obj instanceof InputStream)
        {
            try
            {
                ((InputStream) obj).close();
            } catch (IOException ioe)
            {
                return false;
            }
            return true;

        } else if (obj instanceof OutputStream)
        {
            try
            {
                ((OutputStream) obj).close();
            } catch (IOException ioe)
            {
                return false;
            }
            return true;

        } else if (obj instanceof Connection)
        {
            try
            {
                if (obj != null)
                {
                    ((Connection) obj).close();
                }
                return true;
            } catch (SQLException E)
            {
                // Unlike the other branches, a failed connection close prints the message and the
                // stack trace.
                System.out.println("Transaction failed : " + E.getMessage());
                E.printStackTrace();
                return false;
            }

        } else
        {
            // Unhandled types are left open, and their class name is printed.
            System.out.println("obj is not closed, obj class = " + obj.getClass());
            return false;
        }
    }

    /**
     * conn must not be null; a failed rollback gives no signal to the caller.
     */
    public static void rollback(Connection conn)
    {
        try
        {
            conn.rollback();
        } catch (SQLException sqle)
        {
        }
    }

    /**
     * conn must not be null; if the change fails, the connection keeps its previous auto-commit
     * mode and the caller is not told.
     */
    public static void setAutoCommit(Connection conn, boolean b)
    {
        try
        {
            conn.setAutoCommit(b);
        } catch (SQLException sqle)
        {
        }
    }
}
