/*
 * Stand-in for the database server's SQL triggers. H2 triggers are Java classes, so a trigger made
 * with "CREATE TRIGGER t BEFORE|AFTER INSERT|DELETE|UPDATE [OF cols] ON o.tb [REFERENCING OLD AS x
 * NEW AS y] FOR EACH ROW|STATEMENT (action)" becomes an H2 trigger of this class; its definition
 * and status are in SYSTEM.SYSTRIGDEF. When it fires (and is enabled, and for UPDATE OF one of its
 * columns changed) it runs the action, with old.col / new.col (or the REFERENCING names) taken
 * from the row.
 */
package dbmaker.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JdbcOdbcTrigger implements org.h2.api.Trigger {

    /** a trigger definition taken apart */
    static class Definition {
        String name, timing, event, level = "STATEMENT", oldName = "OLD", newName = "NEW", action;
        List<String> columns = new ArrayList<String>();
        JdbcOdbcTranslator.Name table;
        int eventCode, typeCode;
    }

    static Definition parse(String sql, String defaultOwner) throws SQLException {
        List<JdbcOdbcTranslator.Tok> t = JdbcOdbcTranslator.lex(sql);
        Definition d = new Definition();
        int i = JdbcOdbcTranslator.find(t, 0, "TRIGGER") + 1;
        d.name = t.get(i++).id();
        if (JdbcOdbcTranslator.at(t, i, "REPLACE", "WITH"))
            i += 2;
        d.timing = t.get(i++).id();
        d.event = t.get(i++).id();
        if (d.event.equals("UPDATE") && JdbcOdbcTranslator.at(t, i, "OF")) {
            i++;
            while (!t.get(i).is("ON")) {
                if (!t.get(i).is(","))
                    d.columns.add(t.get(i).id());
                i++;
            }
        }
        if (!t.get(i).is("ON") || !(d.timing.equals("BEFORE") || d.timing.equals("AFTER")))
            throw JdbcOdbcTranslator.syntax(t.get(i).text);
        d.table = JdbcOdbcTranslator.name(t, i + 1, defaultOwner);
        i = d.table.next;
        if (JdbcOdbcTranslator.at(t, i, "REFERENCING")) {
            i++;
            while (t.get(i).is("OLD") || t.get(i).is("NEW")) {
                boolean old = t.get(i).is("OLD");
                i++;
                if (t.get(i).is("AS"))
                    i++;
                if (old)
                    d.oldName = t.get(i++).id();
                else
                    d.newName = t.get(i++).id();
            }
        }
        if (JdbcOdbcTranslator.at(t, i, "FOR", "EACH")) {
            d.level = t.get(i + 2).id();
            i += 3;
        }
        int open = i < t.size() && t.get(i).is("(") ? i : -1;
        if (open < 0 || !t.get(t.size() - 1).is(")"))
            throw JdbcOdbcTranslator.syntax(i < t.size() ? t.get(i).text : "end of statement");
        d.action = sql.substring(t.get(open).end, t.get(t.size() - 1).start).trim();
        d.eventCode = d.event.equals("INSERT") ? 1 : d.event.equals("DELETE") ? 2 : d.columns.isEmpty() ? 3 : 4;
        d.typeCode = (d.timing.equals("BEFORE") ? 1 : 4) * (d.level.equals("ROW") ? 2 : 1);
        return d;
    }

    /** CREATE TRIGGER / ALTER TRIGGER .. REPLACE WITH: the H2 trigger and its SYSTRIGDEF row */
    static void create(JdbcOdbcConnection c, String sql, boolean replace) throws SQLException {
        Definition d = parse(sql, JdbcOdbcTranslator.currentSchema(c));
        String owner = d.table.owner;
        short status = 1;
        String def = sql.trim();
        if (replace) {
            int with = def.toUpperCase().indexOf("REPLACE WITH");
            def = "CREATE TRIGGER " + JdbcOdbcCatalog.quote(d.name) + " " + def.substring(with + 12).trim();
            try (PreparedStatement ps = c.d.prepareStatement("SELECT TRIGGER_SCHEMA, COALESCE((SELECT STATUS FROM SYSTEM.SYSTRIGDEF s"
                    + " WHERE s.TBOWNER = g.TRIGGER_SCHEMA AND s.TRIGNAME = g.TRIGGER_NAME), 1) FROM INFORMATION_SCHEMA.TRIGGERS g WHERE TRIGGER_NAME = ?")) {
                ps.setString(1, d.name);
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next())
                        throw new SQLException("Trigger " + d.name + " does not exist", "42S02", 1510);
                    owner = rs.getString(1);
                    status = rs.getShort(2);
                }
            }
            JdbcOdbcTranslator.h2(c, "DROP TRIGGER " + JdbcOdbcCatalog.quote(owner) + "." + JdbcOdbcCatalog.quote(d.name));
        }
        JdbcOdbcTranslator.h2(c, "CREATE TRIGGER " + JdbcOdbcCatalog.quote(owner) + "." + JdbcOdbcCatalog.quote(d.name) + " " + d.timing + " "
                + (d.event.equals("UPDATE") ? "UPDATE" : d.event) + " ON " + d.table.sql() + " FOR EACH " + d.level
                + " CALL \"" + JdbcOdbcTrigger.class.getName() + "\"");
        JdbcOdbcTranslator.update(c, "MERGE INTO SYSTEM.SYSTRIGDEF(TBOWNER, TRIGNAME, TRIGEVENT, TRIGTYPE, STATUS, TRIGDEF) KEY(TBOWNER, TRIGNAME)"
                + " VALUES(?, ?, ?, ?, ?, ?)", owner, d.name, d.eventCode, d.typeCode, status, def);
    }

    private String schema, name, table;
    private Definition def;
    private final Map<String, Integer> columns = new HashMap<String, Integer>();

    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before, int type) throws SQLException {
        schema = schemaName;
        name = triggerName;
        table = tableName;
        try (PreparedStatement ps = conn.prepareStatement("SELECT COLUMN_NAME, ORDINAL_POSITION FROM INFORMATION_SCHEMA.COLUMNS"
                + " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
            ps.setString(1, schemaName);
            ps.setString(2, tableName);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    columns.put(rs.getString(1), rs.getInt(2) - 1);
            }
        }
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        // H2 refuses the commit an auto-committing session makes after each statement run from a
        // statement trigger: what the trigger runs belongs to the firing statement's transaction
        org.h2.engine.Session session = conn.unwrap(org.h2.jdbc.JdbcConnection.class).getSession();
        boolean auto = session.getAutoCommit();
        session.setAutoCommit(false);
        try {
            run(conn, oldRow, newRow);
        } finally {
            session.setAutoCommit(auto);
        }
    }

    private void run(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        String text;
        try (PreparedStatement ps = conn.prepareStatement("SELECT STATUS, TRIGDEF FROM SYSTEM.SYSTRIGDEF WHERE TBOWNER = ? AND TRIGNAME = ?")) {
            ps.setString(1, schema);
            ps.setString(2, name);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next() || rs.getShort(1) != 1)
                    return;
                text = rs.getString(2);
            }
        }
        if (def == null)
            def = parse(text, schema);
        if (!def.columns.isEmpty() && oldRow != null && newRow != null) {
            boolean changed = false;
            for (String col : def.columns) {
                Integer k = columns.get(col);
                if (k != null && !Objects.equals(oldRow[k], newRow[k]))
                    changed = true;
            }
            if (!changed)
                return;
        }
        // old.col and new.col become parameters
        List<JdbcOdbcTranslator.Tok> t = JdbcOdbcTranslator.lex(def.action);
        StringBuilder b = new StringBuilder();
        List<Object> values = new ArrayList<Object>();
        int last = 0;
        for (int i = 0; i + 2 < t.size(); i++) {
            JdbcOdbcTranslator.Tok k = t.get(i);
            boolean old = k.id().equals(def.oldName), nw = k.id().equals(def.newName);
            if ((old || nw) && (k.kind == 'w' || k.kind == 'q') && t.get(i + 1).is(".") && columns.containsKey(t.get(i + 2).id())) {
                Object[] row = old ? oldRow : newRow;
                values.add(row == null ? null : row[columns.get(t.get(i + 2).id())]);
                b.append(def.action, last, k.start).append('?');
                last = t.get(i + 2).end;
                i += 2;
            }
        }
        b.append(def.action.substring(last));
        try (PreparedStatement ps = conn.prepareStatement(b.toString())) {
            for (int i = 0; i < values.size(); i++)
                ps.setObject(i + 1, values.get(i));
            ps.execute();
        }
    }

    public void close() {
    }

    public void remove() {
    }
}
