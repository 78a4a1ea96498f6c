/*
 * Contract for an object that holds a JDBC connection: report its database, user and connection
 * state, switch auto-commit, and disconnect.
 */
package zenvedex;

import java.sql.Connection;

public interface CommonDatabaseConnectionInterface
{
	public void     disconnect();

	public String   getDatabaseName();

	public Connection          getDbConnection();

	public String   getUserName();

	public boolean  isConnected();

	public void     setAutoCommit(boolean autoCommit);
}
