package dbmaker.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcOdbcTranslatorTest {

    static Connection c;
    static Statement s;

    @BeforeClass
    public static void open() throws Exception {
        JdbcOdbcDriverTest.database("SQLTEST");
        c = JdbcOdbcDriverTest.open("SQLTEST", "SYSADM", "");
        s = c.createStatement();
        s.executeUpdate("create table \"SYSADM\".\"T\" ( \"ID\" int not null , \"NAME\" char(10) , \"PIC\" file , primary key (\"ID\") )");
        s.executeUpdate("create table \"SYSADM\".\"P\" ( \"K\" int not null , \"V\" varchar(10) )");
        s.executeUpdate("insert into T values (1, 'one', null)");
        s.executeUpdate("insert into T values (2, 'two', null)");
    }

    /** the rows of a query, columns joined by '|', rows by ';' */
    static String rows(String sql) throws SQLException {
        ResultSet rs = s.executeQuery(sql);
        StringBuilder b = new StringBuilder();
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            for (int i = 1; i <= n; i++)
                b.append(i > 1 ? "|" : "").append(rs.getString(i) == null ? null : rs.getString(i).trim());
            b.append(';');
        }
        return b.toString();
    }

    @Test
    public void syntaxRewrites() throws Exception {
        // the outer table's terms, also unqualified ones, go to the join
        s.executeUpdate("grant connect to \"bob\"");
        s.executeUpdate("GRANT ALTER ON \"SYSADM\".\"T\" TO \"bob\"");
        assertEquals("BOB|BOB;SYSADM|null;", rows("select USER_NAME, au.GRANTEE from SYSAUTHUSER usr outer SYSAUTHTABLEX au"
                + " where usr.USER_NAME = au.GRANTEE and PRIV = 'ALTER' order by USER_NAME"));
        // the OID pseudo-column and hex literals
        String oid = rows("SELECT oid, * FROM \"SYSADM\".\"T\" where ID = 2").split("\\|")[0];
        assertEquals(1, s.executeUpdate("UPDATE \"SYSADM\".\"T\" SET NAME = 'deux' WHERE OID='" + oid + "'x"));
        s.executeUpdate("insert into T values (3, 'three', null)");
        String last = rows("SELECT LAST_OID FROM SYSCONINFO").replace(";", "");
        assertEquals("three;", rows("select NAME from T where OID = '" + last + "'x"));
        // UNIQUE and USER as names
        assertEquals("3|1;", rows("select UNIQUE, NUM_COL from SYSINDEX where TABLE_NAME = 'T'"));
        assertEquals("1;", rows("SELECT COUNT(user.USER_NAME) FROM SYSUSER user, SYSAUTHUSER a WHERE user.USER_NAME = a.USER_NAME"));
        // keys without ADD, DROP ... FROM, MODIFY
        s.executeUpdate("ALTER TABLE \"SYSADM\".\"P\" PRIMARY KEY (\"K\")");
        s.executeUpdate("insert into P values (1, null), (2, 'b'), (3, 'c')");
        s.executeUpdate("ALTER TABLE \"SYSADM\".\"T\" FOREIGN KEY \"FK1\" (\"ID\") REFERENCES \"SYSADM\".\"P\"(\"K\") ON DELETE CASCADE");
        assertEquals("FK1|SYSADM|T|P|0|2;", rows("select FK_NAME, FK_TBL_OWNER, FK_TBL_NAME, PK_TBL_NAME, UPD_ACT, DEL_ACT from SYSFOREIGNKEY"));
        s.executeUpdate("ALTER TABLE \"SYSADM\".\"T\" DROP FOREIGN KEY \"FK1\"");
        s.executeUpdate("create index \"IX\" on \"SYSADM\".\"T\" (\"NAME\" desc) in \"DEFTABLESPACE\"");
        s.executeUpdate("ALTER INDEX \"IX\" ON \"SYSADM\".\"T\" RENAME TO \"IX2\"");
        s.executeUpdate("DROP INDEX \"IX2\" FROM \"SYSADM\".\"T\"");
        s.executeUpdate("ALTER TABLE \"SYSADM\".\"P\" MODIFY ( \"V\" TYPE TO varchar(20), \"V\" NULL TO NOT NULL GIVE 'none',"
                + " \"V\" BEFORE \"K\", \"V\" CONSTRAINT TO CHECK (V <> ''), \"V\" NAME TO \"W\" )");
        assertEquals("0;1;", rows("select count(*) from SYSFOREIGNKEY union all select count(*) from SYSINDEX where TABLE_NAME = 'T'"));
        assertEquals("W|20|0|1|\"W\" <> '';K|32|0|2|null;", rows("select COLUMN_NAME, LENGTH, NULLABLE, COLUMN_ORDER, CONSTR from SYSCOLUMN where TABLE_NAME = 'P' order by COLUMN_ORDER"));
        assertEquals("none;", rows("select W from P where K = 1"));
        s.executeUpdate("create table \"SYSADM\".\"FKC\" ( \"R\" int , foreign key \"FK3\" (\"R\") references \"SYSADM\".\"P\"(\"K\") )");
        s.executeUpdate("ALTER TABLE \"SYSADM\".\"FKC\" MODIFY ( \"R\" TYPE TO serial(2) )");
        s.executeUpdate("insert into FKC values (default)");
        assertEquals("FK3|SERIAL|2;", rows("select FK_NAME, TYPE_NAME, R from SYSFOREIGNKEY, SYSCOLUMN, FKC where FK_TBL_NAME = 'FKC' and TABLE_NAME = 'FKC'"));
        s.executeUpdate("DROP TABLE \"SYSADM\".\"FKC\"");
        // an XML column and the index wizard's XML index on it
        s.executeUpdate("create table \"SYSADM\".\"XD\" ( \"ID\" int , \"DOC\" xmltype )");
        s.executeUpdate("create index \"XI\" on \"SYSADM\".\"XD\" (extract(DOC, '/a/b/text()', NULL))  IN DEFTABLESPACE");
        assertEquals("XMLTYPE", s.executeQuery("select * from SYSADM.XD").getMetaData().getColumnTypeName(2));
        assertEquals("DOC|XMLTYPE|XI;", rows("select c.COLUMN_NAME, TYPE_NAME, INDEX_NAME from SYSCOLUMN c, SYSINDEX i"
                + " where c.TABLE_NAME = 'XD' and i.TABLE_NAME = 'XD' and c.COLUMN_ORDER = 2"));
        // the catalog as its readers expect: the frame size first, a view's status
        s.executeUpdate("create view \"SYSADM\".\"V1\" as select ID from T");
        assertEquals("FRAME_SIZE", rows("SELECT INFO, VALUE FROM SYSTEM.SYSINFO WHERE INFO in ('VERSION','FILE_VERSION',"
                + "'CREATE_DB_TIME','START_DB_TIME','FRAME_SIZE')").split("\\|")[0]);
        assertEquals("1;", rows("select STATUS from SYSTEM.SYSVIEWDATA where VIEW_NAME = 'V1'"));
    }

    @Test
    public void linksReadTheCatalogOfTheirDatabase() throws Exception {
        JdbcOdbcDriverTest.database("LNKTEST");
        Connection other = JdbcOdbcDriverTest.open("LNKTEST", "SYSADM", "");
        other.createStatement().executeUpdate("create table \"SYSADM\".\"ONLYTHERE\" ( \"A\" int )");
        other.close();
        s.executeUpdate("CREATE PUBLIC DATABASE LINK \"TOLNK\" CONNECT TO LNKTEST IDENTIFIED BY SYSADM \"\"");
        for (String link : new String[]{"LNKTEST", "TOLNK"})
            assertEquals("SYSADM|ONLYTHERE;", rows("select TABLE_OWNER, TABLE_NAME from " + link + ":SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE'"));
        assertEquals("ID;NAME;PIC;", rows("select COLUMN_NAME from  SQLTEST:SYSTEM.SYSCOLUMN where TABLE_NAME = 'T' and TABLE_OWNER = 'SYSADM'"
                + " order by COLUMN_ORDER"));
        s.executeUpdate("DROP DATABASE LINK \"TOLNK\"");
    }

    @Test
    public void storageStatementsAreRecorded() throws Exception {
        File ini = JdbcOdbcDriver.iniFile();
        try (FileWriter w = new FileWriter(ini, true)) {
            w.write("\n[SQLTEST]\nTSTF1 = tstf1.dat 150\n"); // the wizard writes the file entry first
        }
        s.executeUpdate("Create autoextend tablespace \"TST\" datafile TSTF1");
        s.executeUpdate("ALTER TABLESPACE \"TST\" SET READ ONLY");
        s.executeUpdate("ALTER DATAFILE \"TSTF1\" ADD 50  PAGES");
        assertEquals("TST|3|1|200;", rows("select TS_NAME, TS_TYPE, NUM_FILES, NUM_PAGES from SYSTABLESPACE where TS_NAME = 'TST'"));
        assertEquals("TSTF1|200|" + new File(JdbcOdbcDriver.lookup("SQLTEST").dbDir, "tstf1.dat").getPath() + ";",
                rows("SELECT FILE_NAME, FILE_NPAGES, GETFILENAME(FILE_NAME) FROM SYSTEM.SYSFILE WHERE TS_NAME = 'TST'"));
        s.executeUpdate("create table \"SYSADM\".\"INTS\" ( \"A\" int ) in \"TST\" lock mode table nocache");
        assertEquals("TST|T|F;", rows("select TS_NAME, LOCKMODE, CACHEMODE from SYSTABLE where TABLE_NAME = 'INTS'"));
        try {
            s.executeUpdate("DROP TABLESPACE \"TST\"");
            fail("a tablespace holding a table is dropped");
        } catch (SQLException e) {
            assertEquals(1522, e.getErrorCode());
        }
        s.executeUpdate("DROP TABLE \"SYSADM\".\"INTS\"");
        s.executeUpdate("DROP TABLESPACE \"TST\"");
        assertEquals("0;", rows("select count(*) from SYSFILE where TS_NAME = 'TST'"));
        // a file dmconfig.ini does not name is one of its own in the database directory
        s.executeUpdate("create tablespace \"TS2\" datafile TS2F");
        File own = new File(JdbcOdbcDriver.lookup("SQLTEST").dbDir, "TS2F");
        assertEquals(own.getPath() + ";", rows("SELECT GETFILENAME(FILE_NAME) FROM SYSTEM.SYSFILE WHERE TS_NAME = 'TS2'"));
        assertTrue(own.isFile());
        s.executeUpdate("DROP TABLESPACE \"TS2\"");
    }

    @Test
    public void securityStatementsAreRecorded() throws Exception {
        s.executeUpdate("grant connect to \"carl\" \"pw\"");
        s.executeUpdate("grant dba to \"carl\"");
        s.executeUpdate("grant resource to \"carl\"");
        s.executeUpdate("CREATE GROUP \"GRP\"");
        s.executeUpdate("ADD \"carl\" TO GROUP \"GRP\"");
        s.executeUpdate("GRANT SELECT, ALTER, UPDATE (NAME) ON \"SYSADM\".\"T\" TO \"GRP\"");
        s.executeUpdate("GRANT ACCESS TO \"carl\" '10.0.0.1'");
        assertEquals("CARL|1|1;", rows("select USER_NAME, DBA, RESOURCE from SYSAUTHUSER where USER_NAME = 'CARL'"));
        assertEquals("GRP|CARL;", rows("select GROUP_NAME, MEMBER_NAME from SYSAUTHMEMBER"));
        assertEquals("1|0|1;", rows("select SEL_ALL, DEL_ALL, ALT_ALL from SYSAUTHTABLE where GRANTEE = 'GRP'"));
        assertEquals("NAME|0|1;", rows("select COLUMN_NAME, INS, UPD from SYSAUTHCOL where GRANTEE = 'GRP'"));
        assertEquals("CARL|10.0.0.1;", rows("select * from SYSACL"));
        s.executeUpdate("ALTER PASSWORD OF \"carl\" TO \"new\"");
        Connection carl = JdbcOdbcDriverTest.open("SQLTEST", "carl", "new");
        try {
            carl.createStatement().executeUpdate("ALTER PASSWORD \"wrong\" TO \"x\"");
            fail("old password not checked");
        } catch (SQLException e) {
            assertEquals(28000, e.getErrorCode());
        }
        carl.close();
        s.executeUpdate("REVOKE ACCESS FROM \"carl\" '10.0.0.1'");
        s.executeUpdate("REMOVE \"carl\" FROM GROUP \"GRP\"");
        s.executeUpdate("DROP GROUP \"GRP\"");
        s.executeUpdate("REVOKE CONNECT FROM \"carl\"");
        assertEquals("0|0;", rows("select (select count(*) from SYSAUTHUSER where USER_NAME = 'CARL'), (select count(*) from SYSACL)"));
    }

    @Test
    public void objectStatementsAreRecorded() throws Exception {
        s.executeUpdate("CREATE COMMAND \"BYID\" AS select NAME from T where ID = ?");
        java.sql.PreparedStatement ps = c.prepareStatement("EXEC COMMAND \"SYSADM\".\"BYID\" (?)");
        ps.setInt(1, 1);
        ResultSet rs = ps.executeQuery();
        rs.next();
        assertEquals("one", rs.getString(1).trim());
        s.executeUpdate("GRANT EXECUTE ON COMMAND \"BYID\" TO PUBLIC");
        File src = new File(System.getProperty("java.io.tmpdir"), "proctmp.ec");
        try (FileWriter w = new FileWriter(src)) {
            w.write("EXEC SQL CREATE PROCEDURE \"P1\" (INT a INPUT, CHAR(10) b OUTPUT) RETURNS STATUS;\n");
        }
        assertFalse(s.executeQuery("create procedure from '" + src.getPath() + "'").next());
        s.executeUpdate("CREATE PROCEDURE \"P2\" (INT x) LANGUAGE JAVA NAME 'pkg.Cls.run'"); // the Java procedure wizard's text
        File jar = new File(System.getProperty("java.io.tmpdir"), "jartest.jar");
        jar.createNewFile();
        s.executeUpdate("ADD JARFILE J1 " + jar.getPath());
        s.executeUpdate("create replication R2 with primary as \"SYSADM\".\"P\" replicate to LNK : \"P\""); // owner: the creating user
        s.executeUpdate("CREATE PRIVATE DATABASE LINK \"LNK\" CONNECT TO OTHERDB IDENTIFIED BY \"u\" \"p\"");
        s.executeUpdate("create replication R1 with primary as \"SYSADM\".\"T\" ( ID, NAME ) replicate to LNK : \"SYSADM\".\"T\" ( ID, NAME ) flush data");
        s.executeUpdate("ALTER REPLICATION R1 ON \"SYSADM\".\"T\" ADD REPLICATE TO LNK : \"U\".\"T2\" ( ID ) clear data");
        s.executeUpdate("create schedule for replication to \"LNK\" begin at 2026/01/02 03:04:05 every 1 days retry 2 times"
                + " after 10 seconds with no check identified by u p");
        s.executeUpdate("SUSPEND SCHEDULE FOR REPLICATION TO LNK");
        s.executeUpdate("CREATE IVF TEXT INDEX \"TX\" ON SYSADM.T ( NAME) TOTAL TEXT SIZE 10 MB");
        assertEquals("SYSADM|BYID|1;", rows("select CMDOWNER, CMDNAME, NUM_PARM from SYSCMDINFO"));
        assertEquals("PUBLIC|BYID|COMMAND;", rows("select GRANTEE, OBJNAME, OBJTYPE from SYSAUTHEXE"));
        assertEquals("P1|1|1;P2|1|0;", rows("select PROC_NAME, NUM_IN_PARAMS, NUM_OUT_PARAMS from SYSPROCINFO order by PROC_NAME"));
        assertEquals("J1|" + jar.getPath() + ";", rows("select JAR_NAME, JARFILE_NAME from SYSJARFILE"));
        assertEquals("|SYSADM;", rows("select PROJECT, (select PROJECT || TABLE_OWNER from SYSSUBSCRIBE where REPLICATION_NAME = 'R2') from SYSPUBLISH"
                + " where REPLICATION_NAME = 'R2'"));
        s.executeUpdate("DROP REPLICATION \"R2\" FROM \"SYSADM\".\"P\"");
        s.executeUpdate("DROP PROCEDURE \"SYSADM\".\"P2\"");
        s.executeUpdate("REMOVE JARFILE J1");
        assertEquals("SYSADM|LNK|OTHERDB|u;", rows("select OWNER, DB_LINK, DBSVR, USER_NAME from SYSDBLINK"));
        assertEquals("R1|S|2;", rows("select REPLICATION_NAME, TYPE, NUM_SUBSCRIBER from SYSPUBLISH where REPLICATION_NAME = 'R1'"));
        assertEquals("T|1|0;T2|0|1;", rows("select TABLE_NAME, FLUSH, CLEAR from SYSSUBSCRIBE where REPLICATION_NAME = 'R1' order by TABLE_NAME"));
        assertEquals("1|86400|2|10|1|1;", rows("select STATUS, \"INTERVAL\", RETRY, TIME_SLEEP, NOCHECK, NUM_TEXTINDEX"
                + " from SYSTRPDEST, SYSTABLE where SVRNAME = 'LNK' and TABLE_NAME = 'T'"));
        assertEquals("0200;", rows("select RESERVE2 from SYSTEXTINDEX")); // NAME's COLUMN_ORDER, ended by 0
        s.executeUpdate("DROP TEXT INDEX \"TX\" FROM SYSADM.T");
        s.executeUpdate("DROP SCHEDULE FOR REPLICATION TO \"LNK\"");
        s.executeUpdate("DROP REPLICATION \"R1\" FROM \"SYSADM\".\"T\"");
        s.executeUpdate("DROP DATABASE LINK \"LNK\"");
        // a recorded procedure: its parameters from the source; a call fails, there is nothing to run it with
        ResultSet pc = c.getMetaData().getProcedureColumns("proctmp.ec", "SYSADM", "P1", null);
        String params = "";
        while (pc.next())
            params += pc.getString(4) + "|" + pc.getShort(5) + "|" + pc.getShort(6) + "|" + pc.getString(7) + ";";
        assertEquals("A|1|4|INT;B|4|1|CHAR(10);", params);
        try {
            c.prepareCall("{ call \"proctmp.ec\".\"SYSADM\".\"P1\" (?, ?)}");
            fail("a recorded procedure runs");
        } catch (SQLException e) {
            assertEquals(1527, e.getErrorCode());
        }
        s.executeUpdate("DROP PROCEDURE \"proctmp.ec\".\"SYSADM\".\"P1\""); // module.owner.name
        s.executeUpdate("DROP COMMAND \"BYID\"");
        assertEquals("0;", rows("select (select count(*) from SYSCMDINFO) + (select count(*) from SYSAUTHEXE) + (select count(*) from SYSPROCINFO)"
                + " + (select count(*) from SYSDBLINK) + (select count(*) from SYSPUBLISH) + (select count(*) from SYSSUBSCRIBE)"
                + " + (select count(*) from SYSTRPDEST) + (select count(*) from SYSTEXTINDEX)"));
    }

    @Test
    public void triggersRunTheirActionWhileEnabled() throws Exception {
        s.executeUpdate("create table \"SYSADM\".\"LOG\" ( \"MSG\" varchar(20) , \"N\" int )");
        s.executeUpdate("create table \"SYSADM\".\"TG\" ( \"ID\" int , \"NAME\" varchar(10) )");
        s.executeUpdate("insert into TG values (1, 'one')");
        s.executeUpdate("CREATE TRIGGER \"TR\" AFTER UPDATE OF \"NAME\" ON \"SYSADM\".\"TG\" REFERENCING OLD AS \"O\" NEW AS \"N\""
                + " FOR EACH ROW (insert into LOG values (O.NAME, N.ID))");
        s.executeUpdate("CREATE TRIGGER \"TS\" BEFORE DELETE ON \"SYSADM\".\"TG\" FOR EACH STATEMENT (insert into LOG values ('del', 0))");
        s.executeUpdate("update TG set ID = ID where ID = 1"); // NAME unchanged: no action
        s.executeUpdate("update TG set NAME = 'uno' where ID = 1");
        s.executeUpdate("ALTER TRIGGER TR ON \"SYSADM\".\"TG\" DISABLE");
        s.executeUpdate("update TG set NAME = 'eins' where ID = 1");
        s.executeUpdate("ALTER TRIGGER TS REPLACE WITH AFTER DELETE ON \"SYSADM\".\"TG\" FOR EACH STATEMENT (insert into LOG values ('gone', 0))");
        s.executeUpdate("delete from TG where ID = 99");
        assertEquals("one|1;gone|0;", rows("select * from LOG"));
        assertEquals("TR|4|8|0;TS|2|4|1;", rows("select TRIGNAME, TRIGEVENT, TRIGTYPE, STATUS from SYSTRIGGER order by TRIGNAME"));
        s.executeUpdate("DROP TRIGGER \"TR\" FROM \"SYSADM\".\"TG\"");
        s.executeUpdate("DROP TRIGGER \"TS\" FROM \"SYSADM\".\"TG\"");
        assertEquals("0;", rows("select count(*) from SYSTRIGGER"));
    }

    @Test
    public void maintenanceAndBackupAsAServer() throws Exception {
        for (String q : new String[]{"CHECK CATALOG", "CHECK TABLE \"SYSADM\".\"T\"", "UPDATE STATISTICS \"SYSADM\".\"T\" SAMPLE = 30",
                "SHRINK TABLESPACE \"DEFTABLESPACE\" TRUNCATEONLY", "SET SYSINFO CLEAR"})
            assertFalse(q, s.execute(q));
        assertEquals("1;", rows("select count(*) from SYSTABLE where TABLE_NAME = 'T' and UPD_STS_TIME > 0"));
        for (String q : new String[]{"CHECK TABLE \"SYSADM\".\"NONE\"", "REBUILD INDEX \"NONE\" FOR \"SYSADM\".\"T\"", "END BACKUP DATAFILE"}) {
            try {
                s.execute(q);
                fail(q);
            } catch (SQLException e) {
                // the object or the backup is not there
            }
        }
        s.execute("BEGIN INCREMENTAL BACKUP");
        byte[] files = ((JdbcOdbcStatement) s).getOptionBytes(1103);
        assertEquals(new File(new File(JdbcOdbcDriver.lookup("SQLTEST").h2Path()).getParentFile(), "SQLTEST.JNL").getPath(),
                new String(files, 8, 255).trim());
        try {
            s.execute("BEGIN BACKUP");
            fail("two backups at once");
        } catch (SQLException e) {
            assertEquals(1530, e.getErrorCode());
        }
        s.execute("END BACKUP JOURNAL");
    }

    @Test
    public void monitorAndStatisticsReadTheServersForms() throws Exception {
        // the status page's tab is the second character of each SYSINFO ID
        assertEquals("", rows("select ID from SYSTEM.SYSINFO").replaceAll("\\d[1-8]\\d*;", ""));
        // a lock of another session joins its table by 8-byte OIDs, and comes back by its hex digits
        s.executeUpdate("create table \"SYSADM\".\"LK\" ( \"A\" int not null, \"B\" char(4), \"D\" double, primary key (\"A\") )");
        s.executeUpdate("insert into LK values (1, 'xy', 2.5), (2, 'abcd', -1)");
        assertEquals("0;", rows("select UPD_STS_TIME from SYSTABLE where TABLE_NAME = 'LK'")); // no statistics yet: 0, as the server
        Connection other = JdbcOdbcDriverTest.open("SQLTEST", "SYSADM", "");
        other.setAutoCommit(false);
        other.createStatement().executeUpdate("update LK set B = 'q' where A = 1");
        String lock = "select b.TABLE_NAME, a.LK_OBJECT_ID, a.LK_NEW_MODE from SYSTEM.SYSLOCK a, SYSTEM.SYSTABLE b where a.TABLE_ID = b.TABLE_OID"
                + " and a.TABLE_ID != '0000000000000000'x and a.HOLD_LK_CONNECTION != (select CONNECTION_ID from SYSCONINFO)";
        String oid = rows(lock).split("\\|")[1];
        assertEquals("LK|" + oid + "|;", rows(lock + " and a.LK_OBJECT_ID = '" + oid + "'x union select FILE_NAME, FILE_OID, '' from SYSFILE"
                + " where FILE_OID = '" + oid + "'x union select TS_NAME, TS_OID, '' from SYSTABLESPACE where TS_OID = '" + oid + "'x"));
        // KILL CONNECTION ends that session only
        String id = rows("select HOLD_LK_CONNECTION from SYSTEM.SYSLOCK a where HOLD_LK_CONNECTION != (select CONNECTION_ID from SYSCONINFO)");
        s.executeUpdate("KILL CONNECTION " + id.split(";")[0]);
        assertEquals("0;", rows("select count(*) from SYSUSER where CONNECTION_ID = " + id.split(";")[0]));
        try {
            s.executeUpdate("KILL CONNECTION 99999");
            fail("an unknown connection is killed");
        } catch (SQLException e) {
            assertEquals(1510, e.getErrorCode());
        }
        // statistics: lowest and highest values as text of the column's type; each index has a time
        s.executeUpdate("UPDATE STATISTICS \"SYSADM\".\"LK\" SAMPLE = 100");
        assertEquals("A|2|1|2;B|2|abcd|xy;D|2|-1.0|2.5;", rows("select COLUMN_NAME, DISTINCT_VALUE, VALUETOSTR(LOW_VALUE, RESERVE1, LENGTH),"
                + " VALUETOSTR(HIGH_VALUE, RESERVE1, LENGTH) from SYSTEM.SYSCOLUMN where TABLE_NAME = 'LK' order by COLUMN_ORDER"));
        assertEquals("0;", rows("select count(*) from SYSINDEX where CREATE_TIME is null"));
    }
}
