/*
 * Builds a JEditorPane for SQL text that paints through ColorEditorKit and fills the static
 * keyword-to-colour table that ColorView reads while drawing. Constructing a pane installs the kit
 * and rebuilds that table. Every pane and view therefore shares one table, and the latest build
 * replaces the one before it. isKeyword answers from the same table and builds it first if none
 * exists yet. Any exception during setup is printed, and construction still completes.
 */
package zenvedex.editorPanel;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JEditorPane;

public class SQLTextPane extends JEditorPane
{

    /**
     * Colour for text inside single quotes. ColorView applies it to every token while a quote is
     * open, and the table gives the quote character the same RGB values. It is public, static and
     * not final, so reassigning it changes later paints of all panes.
     */
    public static Color STRING_LITERAL_COLOR = new Color(0, 120, 0);

    /**
     * Setup runs inside jbInit, so a failure there is caught and printed here instead of reaching
     * whoever creates the pane.
     */
    public SQLTextPane()
    {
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
     * Fills a fresh local table and assigns it to ColorView.keywords only once every entry is in,
     * so the shared field is never set to a partly filled table.
     */
    private static void initColors()
    {
        Hashtable keys = new Hashtable();
        // Keys must be upper case: ColorView and isKeyword upper-case each token before the
        // lookup, so select, Select and SELECT all find this table's SELECT entry, while a key
        // with a lower-case letter would never match.
        keys.put("AUTHORIZATION", Color.BLUE);
        keys.put("ABORT", Color.BLUE);
        keys.put("ACTION", Color.BLUE);
        keys.put("ADD", Color.BLUE);
        keys.put("AFTER", Color.BLUE);
        keys.put("ALL", Color.BLUE);
        keys.put("ALTER", Color.BLUE);
        keys.put("AND", Color.BLUE);
        keys.put("ANY", Color.BLUE);
        // A key matches only a whole token cut at space, semicolon, =, >, <, parentheses, quote
        // and comma, plus tab and newline in drawUnselectedText. So AS colours the word in x AS y
        // but not the AS inside CAST or ASC.
        keys.put("AS", Color.BLUE);
        keys.put("ASC", Color.BLUE);
        keys.put("ASYNC", Color.BLUE);
        keys.put("AT", Color.BLUE);
        keys.put("AUTOEXTEND", Color.BLUE);
        keys.put("AUTOCOMMIT", Color.BLUE);
        keys.put("AVG", Color.BLUE);
        keys.put("BACKUP", Color.BLUE);
        keys.put("BASIC", Color.BLUE);
        keys.put("BEFORE", Color.BLUE);
        keys.put("BEGIN", Color.BLUE);
        keys.put("BETWEEN", Color.BLUE);
        keys.put("BINARY", Color.BLUE);
        keys.put("BIT", Color.BLUE);
        keys.put("BLOB", Color.BLUE);
        keys.put("BLOCK", Color.BLUE);
        keys.put("BROWSE", Color.BLUE);
        keys.put("BUILTIN", Color.BLUE);
        keys.put("BULK", Color.BLUE);
        keys.put("BY", Color.BLUE);
        keys.put("CALL", Color.BLUE);
        keys.put("CASCADE", Color.BLUE);
        keys.put("CASE", Color.BLUE);
        keys.put("CASECONTAIN", Color.BLUE);
        keys.put("CASEMATCH", Color.BLUE);
        keys.put("CAST", Color.BLUE);
        keys.put("CATALOG", Color.BLUE);
        keys.put("CHAR", Color.BLUE);
        keys.put("CHARACTER", Color.BLUE);
        keys.put("CHECK", Color.BLUE);
        keys.put("CHECKPOINT", Color.BLUE);
        keys.put("CLEAR", Color.BLUE);
        keys.put("CLOB", Color.BLUE);
        keys.put("CLOSE", Color.BLUE);
        keys.put("CLUSTER", Color.BLUE);
        keys.put("CLUSTERING", Color.BLUE);
        keys.put("COLD", Color.BLUE);
        keys.put("COLUMN", Color.BLUE);
        keys.put("COLUMNS", Color.BLUE);
        keys.put("COMMAND", Color.BLUE);
        keys.put("COMMENT", Color.BLUE);
        keys.put("COMMIT", Color.BLUE);
        keys.put("COMPRESS", Color.BLUE);
        keys.put("CONNECT", Color.BLUE);
        keys.put("CONNECTION", Color.BLUE);
        keys.put("CONSTRAINT", Color.BLUE);
        keys.put("CONTAIN", Color.BLUE);
        keys.put("CONTINUE", Color.BLUE);
        // In COUNT(*) the tokenizer yields COUNT, (, * and ), so COUNT is blue and the other three
        // tokens are red.
        keys.put("COUNT", Color.BLUE);
        keys.put("CREATE", Color.BLUE);
        keys.put("CURRENT", Color.BLUE);
        keys.put("CURSOR", Color.BLUE);
        keys.put("DATA", Color.BLUE);
        keys.put("DATABASE", Color.BLUE);
        keys.put("DATAFILE", Color.BLUE);
        keys.put("DATE", Color.BLUE);
        keys.put("DAYS", Color.BLUE);
        keys.put("DB", Color.BLUE);
        keys.put("DBA", Color.BLUE);
        keys.put("DEBUG", Color.BLUE);
        keys.put("DEC", Color.BLUE);
        keys.put("DECIMAL", Color.BLUE);
        keys.put("DECLARE", Color.BLUE);
        keys.put("DEFAULT", Color.BLUE);
        keys.put("DEFINITION", Color.BLUE);
        keys.put("DELETE", Color.BLUE);
        keys.put("DESC", Color.BLUE);
        keys.put("DESCRIBE", Color.BLUE);
        keys.put("DESCRIPTOR", Color.BLUE);
        keys.put("DISABLE", Color.BLUE);
        keys.put("DISCONNECT", Color.BLUE);
        keys.put("DISTINCT", Color.BLUE);
        keys.put("DOMAIN", Color.BLUE);
        // Multi-word types are coloured word by word: DOUBLE PRECISION splits at the space into
        // DOUBLE and PRECISION, and both are present here.
        keys.put("DOUBLE", Color.BLUE);
        keys.put("DROP", Color.BLUE);
        keys.put("DUAL", Color.BLUE);
        keys.put("EACH", Color.BLUE);
        keys.put("ENABLE", Color.BLUE);
        keys.put("END", Color.BLUE);
        keys.put("ERROR", Color.BLUE);
        keys.put("ESCAPE", Color.BLUE);
        keys.put("EVERY", Color.BLUE);
        keys.put("EXCLUSIVE", Color.BLUE);
        keys.put("EXEC", Color.BLUE);
        keys.put("EXECUTE", Color.BLUE);
        keys.put("EXISTS", Color.BLUE);
        keys.put("EXTENDED", Color.BLUE);
        keys.put("EXPRESS", Color.BLUE);
        keys.put("FETCH", Color.BLUE);
        keys.put("FILE", Color.BLUE);
        keys.put("FILLFACTOR", Color.BLUE);
        keys.put("FLOAT", Color.BLUE);
        keys.put("FLUSH", Color.BLUE);
        keys.put("FOR", Color.BLUE);
        keys.put("FOREIGN", Color.BLUE);
        keys.put("FOUND", Color.BLUE);
        keys.put("FROM", Color.BLUE);
        keys.put("FUNCTION", Color.BLUE);
        keys.put("GIVE", Color.BLUE);
        keys.put("GO", Color.BLUE);
        keys.put("GOTO", Color.BLUE);
        keys.put("GRANT", Color.BLUE);
        keys.put("GROUP", Color.BLUE);
        keys.put("HAVING", Color.BLUE);
        keys.put("IDENTIFIED", Color.BLUE);
        keys.put("IGNORE", Color.BLUE);
        keys.put("IMMEDIATE", Color.BLUE);
        keys.put("IN", Color.BLUE);
        keys.put("INCLUDE", Color.BLUE);
        keys.put("INCREMENTAL", Color.BLUE);
        keys.put("INDEX", Color.BLUE);
        keys.put("INFORMIX", Color.BLUE);
        keys.put("INHERIT", Color.BLUE);
        keys.put("INPUT", Color.BLUE);
        keys.put("INSERT", Color.BLUE);
        keys.put("INT", Color.BLUE);
        keys.put("INTEGER", Color.BLUE);
        keys.put("INTERNAL", Color.BLUE);
        keys.put("INTO", Color.BLUE);
        keys.put("IS", Color.BLUE);
        keys.put("JOIN", Color.BLUE);
        keys.put("JOURNAL", Color.BLUE);
        keys.put("KEY", Color.BLUE);
        keys.put("KILL", Color.BLUE);
        keys.put("LEFT", Color.BLUE);
        keys.put("LENGTH", Color.BLUE);
        keys.put("LIKE", Color.BLUE);
        keys.put("LINK", Color.BLUE);
        keys.put("LOAD", Color.BLUE);
        keys.put("LOCK", Color.BLUE);
        keys.put("LONG", Color.BLUE);
        keys.put("MATCH", Color.BLUE);
        keys.put("MAX", Color.BLUE);
        keys.put("MICROSOFT", Color.BLUE);
        keys.put("MIN", Color.BLUE);
        keys.put("MIXED", Color.BLUE);
        keys.put("MODE", Color.BLUE);
        keys.put("MODIFY", Color.BLUE);
        keys.put("MODULE", Color.BLUE);
        keys.put("MONEY", Color.BLUE);
        keys.put("MOVE", Color.BLUE);
        // Dots are not delimiters, so in t.name the whole token T.NAME is looked up, is not found
        // and stays black, even though NAME alone is blue.
        keys.put("NAME", Color.BLUE);
        keys.put("NEW", Color.BLUE);
        keys.put("NO", Color.BLUE);
        keys.put("NOCACHE", Color.BLUE);
        keys.put("NOT", Color.BLUE);
        keys.put("NOW", Color.BLUE);
        keys.put("NULL", Color.BLUE);
        keys.put("NUMERIC", Color.BLUE);
        keys.put("OBJECT", Color.BLUE);
        keys.put("OF", Color.BLUE);
        keys.put("OFF", Color.BLUE);
        keys.put("OID", Color.BLUE);
        keys.put("OLD", Color.BLUE);
        keys.put("ON", Color.BLUE);
        keys.put("ONLY", Color.BLUE);
        keys.put("OPEN", Color.BLUE);
        keys.put("OPTION", Color.BLUE);
        keys.put("OR", Color.BLUE);
        keys.put("ORACLE", Color.BLUE);
        keys.put("ORDER", Color.BLUE);
        keys.put("OUT", Color.BLUE);
        keys.put("OUTER", Color.BLUE);
        keys.put("OUTPUT", Color.BLUE);
        keys.put("PAGE", Color.BLUE);
        keys.put("PAGES", Color.BLUE);
        keys.put("PARSE", Color.BLUE);
        keys.put("PASSWORD", Color.BLUE);
        keys.put("PLAN", Color.BLUE);
        keys.put("PRECISION", Color.BLUE);
        keys.put("PREPARE", Color.BLUE);
        keys.put("PRESERVE", Color.BLUE);
        keys.put("PRIMARY", Color.BLUE);
        keys.put("PRIVATE", Color.BLUE);
        keys.put("PRIVILEGES", Color.BLUE);
        keys.put("PROC", Color.BLUE);
        keys.put("PROCEDURE", Color.BLUE);
        keys.put("PROJECT", Color.BLUE);
        keys.put("PUBLIC", Color.BLUE);
        keys.put("READ", Color.BLUE);
        keys.put("REAL", Color.BLUE);
        keys.put("REBUILD", Color.BLUE);
        keys.put("RECOVER", Color.BLUE);
        keys.put("REFERENCE", Color.BLUE);
        keys.put("REFERENCES", Color.BLUE);
        keys.put("REFERENCING", Color.BLUE);
        keys.put("REINDEX", Color.BLUE);
        keys.put("REMOVE", Color.BLUE);
        keys.put("REPAIR", Color.BLUE);
        keys.put("REPLACE", Color.BLUE);
        keys.put("REPLICATE", Color.BLUE);
        keys.put("REPLICATION", Color.BLUE);
        keys.put("RESET", Color.BLUE);
        keys.put("RESIGNATURE", Color.BLUE);
        keys.put("RESOURCE", Color.BLUE);
        keys.put("RESTRICT", Color.BLUE);
        keys.put("RESUME", Color.BLUE);
        keys.put("RETRY", Color.BLUE);
        keys.put("RETURNS", Color.BLUE);
        keys.put("REVOKE", Color.BLUE);
        keys.put("ROLLBACK", Color.BLUE);
        keys.put("ROW", Color.BLUE);
        keys.put("RUN", Color.BLUE);
        keys.put("SAMPLE", Color.BLUE);
        keys.put("SAVEPOINT", Color.BLUE);
        keys.put("SCHEDULE", Color.BLUE);
        keys.put("SECONDS", Color.BLUE);
        keys.put("SECTION", Color.BLUE);
        keys.put("SELECT", Color.BLUE);
        keys.put("SEQ", Color.BLUE);
        keys.put("SEQUENTIAL", Color.BLUE);
        keys.put("SERIAL", Color.BLUE);
        keys.put("SERVER", Color.BLUE);
        keys.put("SET", Color.BLUE);
        keys.put("SHARE", Color.BLUE);
        keys.put("SHRINK", Color.BLUE);
        keys.put("SIGNATURE", Color.BLUE);
        keys.put("SIZE", Color.BLUE);
        keys.put("SMALLINT", Color.BLUE);
        keys.put("SOME", Color.BLUE);
        keys.put("SQLCA", Color.BLUE);
        keys.put("SQLDA", Color.BLUE);
        keys.put("SQLERROR", Color.BLUE);
        keys.put("SQLWARNING", Color.BLUE);
        keys.put("START", Color.BLUE);
        keys.put("STATEMENT", Color.BLUE);
        keys.put("STATISTICS", Color.BLUE);
        keys.put("STATUS", Color.BLUE);
        keys.put("STOP", Color.BLUE);
        keys.put("STRING", Color.BLUE);
        keys.put("SUM", Color.BLUE);
        keys.put("SUSPEND", Color.BLUE);
        keys.put("SYBASE", Color.BLUE);
        keys.put("SYNC", Color.BLUE);
        keys.put("SYNCHRONIZE", Color.BLUE);
        keys.put("SYNONYM", Color.BLUE);
        keys.put("TABLE", Color.BLUE);
        keys.put("TABLESPACE", Color.BLUE);
        keys.put("TEMP", Color.BLUE);
        keys.put("TEMPORARY", Color.BLUE);
        keys.put("TERMINATE", Color.BLUE);
        keys.put("TEXT", Color.BLUE);
        keys.put("TIME", Color.BLUE);
        keys.put("TIMES", Color.BLUE);
        keys.put("TIMESTAMP", Color.BLUE);
        keys.put("TO", Color.BLUE);
        keys.put("TRANSFER", Color.BLUE);
        keys.put("TRIGGER", Color.BLUE);
        // Matches only when written as one unbroken word; TRUNCATE ONLY with a space gives two
        // tokens, and neither is in this table.
        keys.put("TRUNCATEONLY", Color.BLUE);
        keys.put("TYPE", Color.BLUE);
        keys.put("UNION", Color.BLUE);
        keys.put("UNIQUE", Color.BLUE);
        keys.put("UNLOAD", Color.BLUE);
        keys.put("UPDATE", Color.BLUE);
        keys.put("USER", Color.BLUE);
        keys.put("USING", Color.BLUE);
        keys.put("VALUE", Color.BLUE);
        keys.put("VALUES", Color.BLUE);
        keys.put("VARBINARY", Color.BLUE);
        keys.put("VARCHAR", Color.BLUE);
        keys.put("VARYING", Color.BLUE);
        keys.put("VIEW", Color.BLUE);
        keys.put("WAIT", Color.BLUE);
        keys.put("WARM", Color.BLUE);
        keys.put("WHEN", Color.BLUE);
        keys.put("WHENEVER", Color.BLUE);
        keys.put("WHERE", Color.BLUE);
        keys.put("WIDTH", Color.BLUE);
        keys.put("WITH", Color.BLUE);
        keys.put("WORK", Color.BLUE);
        // From here on the list leaves alphabetical order; Hashtable keeps no ordering, so a new
        // key can be added anywhere in this method.
        keys.put("BOOLEAN", Color.BLUE);
        keys.put("IVF", Color.BLUE);
        keys.put("TOTAL", Color.BLUE);
        keys.put("STORAGE", Color.BLUE);
        keys.put("PATH", Color.BLUE);
        // SIGNATURE was already put above. Hashtable.put replaces the value, and since the colour
        // is the same, the table keeps a single SIGNATURE entry with no change.
        keys.put("SIGNATURE", Color.BLUE);
        keys.put("NCHAR", Color.BLUE);
        keys.put("NVARCHAR", Color.BLUE);
        keys.put("NCLOB", Color.BLUE);
        // PUBLIC is also a repeat; the put replaces the earlier entry with the same colour, so
        // lookups are unaffected.
        keys.put("PUBLIC", Color.BLUE);
        // Each punctuation character here is a delimiter in ColorView's tokenizer, so it always
        // arrives as a one-character token and is painted red outside quotes. The comma is a
        // delimiter too but has no entry, so it falls back to black.
        keys.put(";", Color.RED);
        // This entry matters only for the closing quote, because ColorView flips its in-quote flag
        // before choosing a colour. In 'ab' the opening quote turns the flag on and gets the
        // literal colour from the flag. The closing quote has already turned the flag off, so it
        // gets this entry's matching green.
        keys.put("'", new Color(0, 120, 0));
        keys.put("(", Color.RED);
        keys.put(")", Color.RED);
        keys.put("=", Color.RED);
        keys.put(">", Color.RED);
        keys.put("<", Color.RED);
        // The star is not a delimiter, so it is red only when it stands alone, as in SELECT * FROM
        // t. In a*b the single token A*B is not found and stays black.
        keys.put("*", Color.RED);
        // Storing the table in the static field makes it visible to every ColorView and to
        // isKeyword at once; any earlier table is dropped.
        ColorView.keywords = keys;
    }

    /**
     * Reports whether a token has an entry in the shared table, ignoring case. Punctuation entries
     * count too, so isKeyword(";") is true while isKeyword(",") is false.
     */
    public static boolean isKeyword(String s)
    {
        // The table is built lazily here, so isKeyword works even before any SQLTextPane has been
        // constructed.
        if (ColorView.keywords == null)
        {
            initColors();
        }
        Color c = (Color) ColorView.keywords.get(s.toUpperCase());
        return c != null;
    }

    /**
     * Installs the colouring kit, so the pane's views come from ColorEditorKit as ColorViews, then
     * rebuilds the shared table. Each new pane therefore replaces the table again with an
     * identical one.
     */
    private void jbInit() throws Exception
    {
        setEditorKit(new ColorEditorKit());
        initColors();
    }
}
