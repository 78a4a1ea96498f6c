/*
 * Value holder for one database choice in the async wizard, whose toString gives the display
 * label.
 */
package wizard.async;

import zenvedex.locale.LocaleManager;

/*
**	dbname database name
**	username user
**	type 	type of server, in wizard
*/

public class DatabaseSource {
  public String dbname = null;
  public String username = null;
  public int type = 0;

  public DatabaseSource(String source, String user, int type) {
      // The source name is trimmed and must not be null; the user name is stored as given.
      dbname = source.trim();
      username = user;
      this.type = type;
  }

  public String toString() {
    String s = null;
    // An empty name, after trimming, gives a single space rather than an empty label.
    if (dbname.length() == 0) {
        return " ";
    }	
    String dbbrand = "DBMaker";
    if (!LocaleManager.getIsDBMaker()) {
        dbbrand = "DBMaster";
    }
    // Types 1 to 4 name a specific server; any other value, 0 included, shows the local brand,
    // e.g. dbname sales with type 3 gives sales ( Oracle ) with a trailing space.
    switch (type) {
        case 4:
        s = new StringBuffer().append(dbname).append(" ( Sybase ) ").toString();
        break;
        case 3:
        s = new StringBuffer().append(dbname).append(" ( Oracle ) ").toString();
        break;
        case 1:
        s = new StringBuffer().append(dbname).append(" ( Informix ) ").toString();
        break;
        case 2:
        s = new StringBuffer().append(dbname).append(" ( Microsoft ) ").toString();
        break;
        default:
        s = new StringBuffer().append(dbname).append(" ( ").append(dbbrand).append(" ) ").toString();
        break;
    }
    return s;
  }
}
