package monitor;

/**
 * The items the monitor can chart. The array index is the item's place in the 34-character flag
 * string of SysInfoHistory, in the server's history order; the key is the item's resource key.
 * Items 31-33 are byte counts, shown in KB.
 */
public class DbmainDef {
  /**
   * The number with each key equals its array position and its place in the flag string.
   * Reordering or inserting moves every later item. The byte items 31-33 are the ones ChartPanel
   * lets show negative samples.
   */
  static KeyObject[] keys = {
    new KeyObject("CONNECTIONS", 0),
    new KeyObject("ACTIVE_TRANSACTIONS", 1),
    new KeyObject("LOCKS", 2),
    new KeyObject("LOCK_WAITS", 3),
    new KeyObject("LOGINS", 4),
    new KeyObject("LOGOUTS", 5),
    new KeyObject("LOGIN_FAILURES", 6),
    new KeyObject("SQL_STATEMENTS", 7),
    new KeyObject("SELECTS", 8),
    new KeyObject("INSERTS", 9),
    new KeyObject("UPDATES", 10),
    new KeyObject("DELETES", 11),
    new KeyObject("DDL_STATEMENTS", 12),
    new KeyObject("CALLS", 13),
    new KeyObject("PREPARES", 14),
    new KeyObject("COMMITS", 15),
    new KeyObject("ROLLBACKS", 16),
    new KeyObject("ROWS_FETCHED", 17),
    new KeyObject("ROWS_CHANGED", 18),
    new KeyObject("SQL_ERRORS", 19),
    new KeyObject("BLOB_READS", 20),
    new KeyObject("BACKUPS", 21),
    new KeyObject("MAINTENANCE", 22),
    new KeyObject("FILE_READS", 23),
    new KeyObject("FILE_WRITES", 24),
    new KeyObject("PAGES", 25),
    new KeyObject("LIVE_PAGES", 26),
    new KeyObject("CACHE_HIT_RATIO", 27),
    new KeyObject("FILL_RATE", 28),
    new KeyObject("TABLES", 29),
    new KeyObject("USERS", 30),
    new KeyObject("FILE_BYTES", 31),
    new KeyObject("READ_BYTES", 32),
    new KeyObject("WRITE_BYTES", 33)
  };
}
