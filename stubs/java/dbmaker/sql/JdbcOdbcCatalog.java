/*
 * Stand-in for the database server's system catalog: schema SYSTEM in each H2 database.
 * Views over H2's INFORMATION_SCHEMA (so objects made through the tools show at once):
 *   SYSTABLE, SYSCOLUMN, SYSINDEX, SYSVIEWDATA, SYSAUTHUSER, SYSAUTHGROUP (H2 roles),
 *   SYSAUTHMEMBER (role grants), SYSAUTHTABLE (H2 table rights + SYSAUTHTABLEX), SYSSCHEMA,
 *   SYSDOMAIN, SYSSYNONYM, SYSTRIGGER, SYSFOREIGNKEY, SYSUSER and SYSCONINFO (sessions), SYSLOCK,
 *   SYSWAIT.
 * Tables of the stand-in (filled by the statements JdbcOdbcTranslator records):
 *   SYSINFO, SYSTABLESPACE, SYSFILE, SYSAUTHCOL, SYSAUTHEXE, SYSACL, SYSPENDTRANX, SYSDEPENDS,
 *   SYSPROCINFO, SYSCMDINFO, SYSUSERFUNC, SYSJARFILE, SYSPUBLISH, SYSSUBSCRIBE, SYSTRPDEST,
 *   SYSDBLINK, SYSTEXTINDEX; and for the stand-in's own bookkeeping SYSOPTION (system options),
 *   SYSTABLEPROP (tablespace, lock mode, cache, fill factor, times of tables), SYSAUTHTABLEX
 *   (ALTER/INDEX/REFERENCE rights), SYSUSERRES (RESOURCE right), SYSTRIGDEF (trigger actions),
 *   SYSINFOSTAT and SYSINFOSAMPLE (statistics of SYSINFOHISTORY), SYSSESSIONSTAT (each session's
 *   own counters, shown in SYSUSER).
 * SYSINFO and SYSTABLESPACE are brought up to date before each read (JdbcOdbcHistory.Live): the
 * activity of the database and the pages and frames its content takes.
 * The server's XMLTYPE is the domain SYSTEM.XMLTYPE (text).
 * Built-in functions (H2 aliases of JdbcOdbcFunctions): GETSYSINFO, GETFILENAME, DWTOSTR,
 * OIDTOSTR, GETEXTNAME, SYSINFOHISTORY, GETSYSTEMOPTION, SETSYSTEMOPTION, VALUETOSTR.
 * Times (CREATE_TIME ...) are seconds since 1970, as DWTOSTR expects.
 */
package dbmaker.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class JdbcOdbcCatalog {

    /** Raised whenever the catalog below changes, so older databases get it on the next connect. */
    static final String LEVEL = "15";

    /** object ids are 8 bytes, as the server's OIDs (compared with '..'x literals) */
    static final String OID = "CAST(ORA_HASH(%s || '.' || %s) AS BINARY(8))";

    /** the OID column of a catalog table, made from the object's name */
    static String oid(String name) {
        return "BINARY(8) GENERATED ALWAYS AS (CAST(ORA_HASH(" + name + ") AS BINARY(8)))";
    }

    static final String TYPE_NAME = "CASE WHEN c.DOMAIN_NAME IS NOT NULL THEN c.DOMAIN_NAME"
            + " WHEN c.DATA_TYPE = 'CHARACTER' THEN 'CHAR' WHEN c.DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR'"
            + " WHEN c.DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'LONG VARCHAR' WHEN c.DATA_TYPE = 'BINARY VARYING' THEN 'BINARY'"
            + " WHEN c.DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'LONG VARBINARY'"
            + " WHEN c.DATA_TYPE = 'INTEGER' AND c.IS_IDENTITY = 'YES' THEN 'SERIAL'"
            + " WHEN c.DATA_TYPE = 'BIGINT' AND c.IS_IDENTITY = 'YES' THEN 'BIGSERIAL'"
            + " WHEN c.DATA_TYPE = 'DOUBLE PRECISION' THEN 'DOUBLE' WHEN c.DATA_TYPE = 'NUMERIC' THEN 'DECIMAL'"
            + " ELSE c.DATA_TYPE END";

    static final String DATA_TYPE = "CASE c.DATA_TYPE WHEN 'CHARACTER' THEN 1 WHEN 'CHARACTER VARYING' THEN 12"
            + " WHEN 'CHARACTER LARGE OBJECT' THEN -1 WHEN 'BINARY' THEN -2 WHEN 'BINARY VARYING' THEN -2"
            + " WHEN 'BINARY LARGE OBJECT' THEN -4 WHEN 'SMALLINT' THEN 5 WHEN 'INTEGER' THEN 4 WHEN 'BIGINT' THEN -5"
            + " WHEN 'REAL' THEN 7 WHEN 'DOUBLE PRECISION' THEN 8 WHEN 'FLOAT' THEN 6 WHEN 'NUMERIC' THEN 3"
            + " WHEN 'DECIMAL' THEN 3 WHEN 'DATE' THEN 91 WHEN 'TIME' THEN 92 WHEN 'TIMESTAMP' THEN 93"
            + " WHEN 'BOOLEAN' THEN 16 ELSE 1111 END";

    /** the database's creation time (CREATE_DB_TIME of SYSINFO), the time of the objects it was made with */
    static final String DB_TIME = "(SELECT CAST(OPTION_VALUE AS BIGINT) FROM SYSTEM.SYSOPTION WHERE OPTION_NAME = 'CREATE_DB_TIME')";

    /** an index made with its table has the table's time; else the database's creation time */
    static final String INDEX_TIME = "COALESCE(x.CREATE_TIME, (SELECT p.CREATE_TIME FROM SYSTEM.SYSTABLEPROP p"
            + " WHERE p.TABLE_OWNER = i.TABLE_SCHEMA AND p.TABLE_NAME = i.TABLE_NAME), " + DB_TIME + ")";

    static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSINFO(ID VARCHAR(8) PRIMARY KEY, INFO VARCHAR(64), VALUE VARCHAR(1024))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSTABLESPACE(TS_NAME VARCHAR(128) PRIMARY KEY, TS_TYPE SMALLINT DEFAULT 0,"
                + " NUM_FILES INT DEFAULT 0, NUM_PAGES INT DEFAULT 0, NUM_FREE_PAGES INT DEFAULT 0, NUM_FRAMES INT DEFAULT 0,"
                + " NUM_FREE_FRAMES INT DEFAULT 0, CREATE_TIME BIGINT, TS_OID " + oid("'TS.' || TS_NAME") + ")",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSFILE(FILE_NAME VARCHAR(128) PRIMARY KEY, TS_NAME VARCHAR(128),"
                + " FILE_NPAGES INT DEFAULT 0, FILE_TYPE SMALLINT DEFAULT 1, FILE_FREEPAGES INT DEFAULT 0, CREATE_TIME BIGINT,"
                + " FILE_OID " + oid("'FILE.' || FILE_NAME") + ")",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSAUTHCOL(GRANTEE VARCHAR(128), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
                + " COLUMN_NAME VARCHAR(128), INS SMALLINT DEFAULT 0, UPD SMALLINT DEFAULT 0, REF SMALLINT DEFAULT 0,"
                + " PRIMARY KEY(GRANTEE, TABLE_OWNER, TABLE_NAME, COLUMN_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSAUTHEXE(GRANTEE VARCHAR(128), OWNER VARCHAR(128), OBJNAME VARCHAR(128),"
                + " OBJTYPE VARCHAR(16), PRIMARY KEY(GRANTEE, OWNER, OBJNAME, OBJTYPE))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSACL(USER_NAME VARCHAR(128), ADDRESS VARCHAR(128), PRIMARY KEY(USER_NAME, ADDRESS))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSPENDTRANX(XIDFORMAT INT, PREPAREDTIME VARCHAR(32), GLBTRANXID VARBINARY(140))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSDEPENDS(DEPEND_ID BIGINT, DEPEND_NAME VARCHAR(128), DEPEND_OWNER VARCHAR(128))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSPROCINFO(MODULENAME VARCHAR(256), PROC_OWNER VARCHAR(128), PROC_NAME VARCHAR(128),"
                + " NUM_IN_PARAMS INT DEFAULT 0, NUM_OUT_PARAMS INT DEFAULT 0, SOURCE CLOB, PRIMARY KEY(PROC_OWNER, PROC_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSCMDINFO(MODULENAME VARCHAR(256), CMDOWNER VARCHAR(128), CMDNAME VARCHAR(128),"
                + " NUM_PARM INT DEFAULT 0, STATUS SMALLINT DEFAULT 1, CMDTYPE SMALLINT DEFAULT 0, STATEMENT CLOB,"
                + " PRIMARY KEY(CMDOWNER, CMDNAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSUSERFUNC(FUNC_NAME VARCHAR(128) PRIMARY KEY, RETURN_TYPE VARCHAR(64),"
                + " NUM_OF_PARAMETER INT DEFAULT 0, PARAMETER VARCHAR(1024))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSJARFILE(JAR_OWNER VARCHAR(128), JAR_NAME VARCHAR(128), JARFILE_NAME VARCHAR(1024),"
                + " PRIMARY KEY(JAR_OWNER, JAR_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSPUBLISH(REPLICATION_NAME VARCHAR(128), TYPE CHAR(1), TABLE_OWNER VARCHAR(128),"
                + " TABLE_NAME VARCHAR(128), PROJECT VARCHAR(4096), NUM_SUBSCRIBER INT DEFAULT 0, PRIMARY KEY(REPLICATION_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSSUBSCRIBE(DB_LINK VARCHAR(128), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
                + " PROJECT VARCHAR(4096), FLUSH SMALLINT DEFAULT 0, CLEAR SMALLINT DEFAULT 0, BASE_TABLE_OWNER VARCHAR(128),"
                + " BASE_TABLE_NAME VARCHAR(128), REPLICATION_NAME VARCHAR(128))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSTRPDEST(SVRNAME VARCHAR(128) PRIMARY KEY, SVRTYPE SMALLINT DEFAULT 0,"
                + " USER_NAME VARCHAR(128), STATUS SMALLINT DEFAULT 1, BEGTIME BIGINT, \"INTERVAL\" INT DEFAULT 0,"
                + " RETRY INT DEFAULT 0, TIME_SLEEP INT DEFAULT 0, STOP_ON_ERR CHAR(1), NOCHECK SMALLINT DEFAULT 0,"
                + " RESERVE1 VARCHAR(256))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSDBLINK(OWNER VARCHAR(128), DB_LINK VARCHAR(128), DBSVR VARCHAR(128),"
                + " USER_NAME VARCHAR(128), PASSWORD VARCHAR(128), PRIMARY KEY(OWNER, DB_LINK))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSTEXTINDEX(TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
                + " TEXTINDEX_NAME VARCHAR(128), TYPE SMALLINT DEFAULT 1, RESERVE2 VARBINARY(1024), FACTOR1 INT DEFAULT 0,"
                + " FACTOR2 INT DEFAULT 0, FACTOR3 INT DEFAULT 0, FACTOR4 INT DEFAULT 0, FACTOR5 INT DEFAULT 0, FACTOR6 INT DEFAULT 0,"
                + " DEFINITION VARCHAR(4096), PRIMARY KEY(TABLE_OWNER, TABLE_NAME, TEXTINDEX_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSOPTION(OPTION_NAME VARCHAR(128) PRIMARY KEY, OPTION_VALUE VARCHAR(4096))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSTABLEPROP(TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
                + " TS_NAME VARCHAR(128), LOCKMODE CHAR(1) DEFAULT 'R', CACHEMODE CHAR(1) DEFAULT 'T', FILLFACTOR SMALLINT DEFAULT 100,"
                + " CREATE_TIME BIGINT, UPD_STS_TIME BIGINT, PRIMARY KEY(TABLE_OWNER, TABLE_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSINDEXPROP(TABLE_OWNER VARCHAR(128), INDEX_NAME VARCHAR(128), TS_NAME VARCHAR(128),"
                + " CREATE_TIME BIGINT, PRIMARY KEY(TABLE_OWNER, INDEX_NAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSAUTHTABLEX(GRANTEE VARCHAR(128), TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
                + " PRIV VARCHAR(16), PRIMARY KEY(GRANTEE, TABLE_OWNER, TABLE_NAME, PRIV))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSUSERRES(USER_NAME VARCHAR(128) PRIMARY KEY)",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSTRIGDEF(TBOWNER VARCHAR(128), TRIGNAME VARCHAR(128), TRIGEVENT SMALLINT,"
                + " TRIGTYPE SMALLINT, STATUS SMALLINT DEFAULT 1, TRIGDEF CLOB, PRIMARY KEY(TBOWNER, TRIGNAME))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSINFOSTAT(ID INT PRIMARY KEY, N BIGINT DEFAULT 0)",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSINFOSAMPLE(T BIGINT, ID INT, N BIGINT, PRIMARY KEY(T, ID))",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSSESSIONSTAT(SESSION_ID INT PRIMARY KEY, NUM_SCAN BIGINT, NUM_INSERT BIGINT,"
                + " NUM_UPDATE BIGINT, NUM_DELETE BIGINT, NUM_TRANX BIGINT, NUM_JBYTE_PER_TRAN BIGINT, FIRST_W_JNR_FN BIGINT,"
                + " FIRST_W_JNR_BN BIGINT, NUM_BYTE_JNR_DATA BIGINT, NUM_J_BLOCK_DURATN BIGINT)",
        "CREATE TABLE IF NOT EXISTS SYSTEM.SYSCOLSTAT(TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), COLUMN_NAME VARCHAR(128),"
                + " DISTINCT_VALUE INT, AVERAGE_LENGTH INT, LOW_VALUE VARBINARY(256), HIGH_VALUE VARBINARY(256),"
                + " PRIMARY KEY(TABLE_OWNER, TABLE_NAME, COLUMN_NAME))",
        // the server's XML column type, kept as text
        "CREATE DOMAIN IF NOT EXISTS SYSTEM.XMLTYPE AS VARCHAR",
    };

    static final String[] VIEWS = {
        "CREATE OR REPLACE VIEW SYSTEM.SYSTABLE AS SELECT t.TABLE_SCHEMA TABLE_OWNER, t.TABLE_NAME,"
                + " CASE WHEN t.TABLE_SCHEMA = 'SYSTEM' THEN (CASE WHEN t.TABLE_TYPE = 'VIEW' THEN 'SYSTEM VIEW' ELSE 'SYSTEM TABLE' END)"
                + " WHEN t.TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END TABLE_TYPE,"
                + " COALESCE(p.TS_NAME, CASE WHEN t.TABLE_SCHEMA = 'SYSTEM' THEN 'SYSTABLESPACE' ELSE 'DEFTABLESPACE' END) TS_NAME,"
                + " " + String.format(OID, "t.TABLE_SCHEMA", "t.TABLE_NAME") + " TABLE_OID,"
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS c WHERE c.TABLE_SCHEMA = t.TABLE_SCHEMA AND c.TABLE_NAME = t.TABLE_NAME) NUM_COL,"
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEXES i WHERE i.TABLE_SCHEMA = t.TABLE_SCHEMA AND i.TABLE_NAME = t.TABLE_NAME) NUM_INDEX,"
                + " CAST((COALESCE(t.ROW_COUNT_ESTIMATE, 0) + 99) / 100 AS INT) NUM_PAGE, CAST(COALESCE(t.ROW_COUNT_ESTIMATE, 0) AS INT) NUM_ROW,"
                + " 0 AVERAGE_LENGTH,"
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.TRIGGERS g WHERE g.EVENT_OBJECT_SCHEMA = t.TABLE_SCHEMA AND g.EVENT_OBJECT_TABLE = t.TABLE_NAME"
                + " AND g.EVENT_MANIPULATION <> 'SELECT') NUM_TRIG,"
                + " (SELECT COUNT(*) FROM SYSTEM.SYSTEXTINDEX x WHERE x.TABLE_OWNER = t.TABLE_SCHEMA AND x.TABLE_NAME = t.TABLE_NAME) NUM_TEXTINDEX,"
                + " (SELECT COUNT(*) FROM SYSTEM.SYSPUBLISH b WHERE b.TABLE_OWNER = t.TABLE_SCHEMA AND b.TABLE_NAME = t.TABLE_NAME) NUM_PUBLICATION,"
                + " COALESCE(p.UPD_STS_TIME, 0) UPD_STS_TIME, 0 NUM_INDIRECT_ROW, 0 NUM_FRAME, COALESCE(p.LOCKMODE, 'R') LOCKMODE, COALESCE(p.CACHEMODE, 'T') CACHEMODE,"
                + " COALESCE(p.FILLFACTOR, 100) FILLFACTOR,"
                + " (SELECT LISTAGG(k.CHECK_CLAUSE, ' AND ') FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS s JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS k"
                + " ON k.CONSTRAINT_SCHEMA = s.CONSTRAINT_SCHEMA AND k.CONSTRAINT_NAME = s.CONSTRAINT_NAME"
                + " WHERE s.TABLE_SCHEMA = t.TABLE_SCHEMA AND s.TABLE_NAME = t.TABLE_NAME AND s.CONSTRAINT_TYPE = 'CHECK') CONSTR,"
                + " COALESCE(p.CREATE_TIME, " + DB_TIME + ") CREATE_TIME"
                + " FROM INFORMATION_SCHEMA.TABLES t LEFT JOIN SYSTEM.SYSTABLEPROP p ON p.TABLE_OWNER = t.TABLE_SCHEMA AND p.TABLE_NAME = t.TABLE_NAME"
                + " WHERE t.TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSCOLUMN AS SELECT c.TABLE_SCHEMA TABLE_OWNER, c.TABLE_NAME, c.COLUMN_NAME,"
                + " c.ORDINAL_POSITION COLUMN_ORDER, " + TYPE_NAME + " TYPE_NAME, " + DATA_TYPE + " DATA_TYPE,"
                + " CAST(LEAST(COALESCE(c.CHARACTER_MAXIMUM_LENGTH, c.NUMERIC_PRECISION, c.DATETIME_PRECISION, 0), 2147483647) AS INT) LENGTH,"
                + " CAST(LEAST(COALESCE(c.NUMERIC_PRECISION, c.CHARACTER_MAXIMUM_LENGTH, 0), 2147483647) AS INT) PRECISION,"
                + " CAST(COALESCE(c.NUMERIC_SCALE, 0) AS SMALLINT) SCALE,"
                + " CAST(CASE WHEN c.IS_NULLABLE = 'YES' THEN 1 ELSE 0 END AS SMALLINT) NULLABLE,"
                + " (SELECT k.CHECK_CLAUSE FROM INFORMATION_SCHEMA.CHECK_CONSTRAINTS k WHERE k.CONSTRAINT_SCHEMA = c.TABLE_SCHEMA"
                + " AND k.CONSTRAINT_NAME = 'DM_CHK_' || c.TABLE_NAME || '_' || c.COLUMN_NAME) CONSTR,"
                + " CASE WHEN c.IS_IDENTITY = 'YES' THEN NULL ELSE c.COLUMN_DEFAULT END ASCII_DEF,"
                + " COALESCE(z.DISTINCT_VALUE, 0) DISTINCT_VALUE, COALESCE(z.AVERAGE_LENGTH, 0) AVERAGE_LENGTH, z.LOW_VALUE, z.HIGH_VALUE,"
                + " CAST(" + DATA_TYPE + " AS SMALLINT) RESERVE1"
                + " FROM INFORMATION_SCHEMA.COLUMNS c LEFT JOIN SYSTEM.SYSCOLSTAT z ON z.TABLE_OWNER = c.TABLE_SCHEMA"
                + " AND z.TABLE_NAME = c.TABLE_NAME AND z.COLUMN_NAME = c.COLUMN_NAME WHERE c.TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSINDEX AS SELECT i.TABLE_SCHEMA TABLE_OWNER, i.TABLE_NAME, i.INDEX_NAME,"
                + " CAST(CASE i.INDEX_TYPE_NAME WHEN 'PRIMARY KEY' THEN 3 WHEN 'UNIQUE INDEX' THEN 1 ELSE 0 END AS SMALLINT) \"UNIQUE\","
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEX_COLUMNS n WHERE n.INDEX_SCHEMA = i.INDEX_SCHEMA AND n.INDEX_NAME = i.INDEX_NAME) NUM_COL,"
                + " SYSTEM.DM_INDEXCOLS(i.INDEX_SCHEMA, i.INDEX_NAME) RESERVE3, 1 NUM_PAGE, 1 NUM_LEVEL, 1 NUM_LEAF, 0 DIST_KEY,"
                + " 0 NUM_PAGE_KEY, 0 CLSTR_COUNT, " + INDEX_TIME + " CREATE_TIME,"
                + " COALESCE(x.TS_NAME, CASE WHEN i.TABLE_SCHEMA = 'SYSTEM' THEN 'SYSTABLESPACE' ELSE 'DEFTABLESPACE' END) TS_NAME"
                + " FROM INFORMATION_SCHEMA.INDEXES i LEFT JOIN SYSTEM.SYSINDEXPROP x ON x.TABLE_OWNER = i.INDEX_SCHEMA AND x.INDEX_NAME = i.INDEX_NAME"
                + " WHERE i.TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSVIEWDATA AS SELECT TABLE_SCHEMA VIEW_OWNER, TABLE_NAME VIEW_NAME, VIEW_DEFINITION,"
                + " CAST(CASE WHEN STATUS = 'INVALID' THEN 0 ELSE 1 END AS SMALLINT) STATUS"
                + " FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSAUTHUSER AS SELECT u.USER_NAME,"
                + " CAST(CASE WHEN u.IS_ADMIN THEN 1 ELSE 0 END AS SMALLINT) DBA,"
                + " CAST(CASE WHEN u.IS_ADMIN OR r.USER_NAME IS NOT NULL THEN 1 ELSE 0 END AS SMALLINT) RESOURCE"
                + " FROM INFORMATION_SCHEMA.USERS u LEFT JOIN SYSTEM.SYSUSERRES r ON r.USER_NAME = u.USER_NAME",
        "CREATE OR REPLACE VIEW SYSTEM.SYSAUTHGROUP AS SELECT COALESCE(r.REMARKS, 'SYSADM') GROUP_OWNER, r.ROLE_NAME GROUP_NAME,"
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.RIGHTS m WHERE m.GRANTEDROLE = r.ROLE_NAME) NUM_MEMBERS"
                + " FROM INFORMATION_SCHEMA.ROLES r WHERE r.ROLE_NAME <> 'PUBLIC'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSAUTHMEMBER AS SELECT GRANTEDROLE GROUP_NAME, GRANTEE MEMBER_NAME"
                + " FROM INFORMATION_SCHEMA.RIGHTS WHERE GRANTEDROLE IS NOT NULL",
        "CREATE OR REPLACE VIEW SYSTEM.SYSAUTHTABLE AS SELECT g.GRANTEE, g.TABLE_OWNER, g.TABLE_NAME,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'SELECT' THEN 1 ELSE 0 END) AS SMALLINT) SEL_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'DELETE' THEN 1 ELSE 0 END) AS SMALLINT) DEL_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'INSERT' THEN 1 ELSE 0 END) AS SMALLINT) INS_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'UPDATE' THEN 1 ELSE 0 END) AS SMALLINT) UPD_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'ALTER' THEN 1 ELSE 0 END) AS SMALLINT) ALT_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'INDEX' THEN 1 ELSE 0 END) AS SMALLINT) IDX_ALL,"
                + " CAST(MAX(CASE WHEN g.PRIV = 'REFERENCE' THEN 1 ELSE 0 END) AS SMALLINT) REF_ALL"
                + " FROM (SELECT GRANTEE, TABLE_SCHEMA TABLE_OWNER, TABLE_NAME, PRIVILEGE_TYPE PRIV FROM INFORMATION_SCHEMA.TABLE_PRIVILEGES"
                + " UNION SELECT GRANTEE, TABLE_OWNER, TABLE_NAME, PRIV FROM SYSTEM.SYSAUTHTABLEX) g"
                + " GROUP BY g.GRANTEE, g.TABLE_OWNER, g.TABLE_NAME",
        "CREATE OR REPLACE VIEW SYSTEM.SYSSCHEMA AS SELECT SCHEMA_NAME, SCHEMA_OWNER FROM INFORMATION_SCHEMA.SCHEMATA"
                + " WHERE SCHEMA_NAME <> 'INFORMATION_SCHEMA'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSDOMAIN AS SELECT d.DOMAIN_SCHEMA DOMAIN_OWNER, d.DOMAIN_NAME,"
                + " CASE d.DATA_TYPE WHEN 'CHARACTER' THEN 'CHAR' WHEN 'CHARACTER VARYING' THEN 'VARCHAR'"
                + " WHEN 'CHARACTER LARGE OBJECT' THEN 'LONG VARCHAR' WHEN 'BINARY LARGE OBJECT' THEN 'LONG VARBINARY'"
                + " WHEN 'DOUBLE PRECISION' THEN 'DOUBLE' WHEN 'NUMERIC' THEN 'DECIMAL' ELSE d.DATA_TYPE END TYPE_NAME,"
                + " CAST(LEAST(COALESCE(d.CHARACTER_MAXIMUM_LENGTH, d.NUMERIC_PRECISION, 0), 2147483647) AS INT) DATA_LEN,"
                + " CAST(COALESCE(d.NUMERIC_PRECISION, 0) AS INT) PRECISION, CAST(COALESCE(d.NUMERIC_SCALE, 0) AS SMALLINT) SCALE,"
                + " (SELECT LISTAGG(k.CHECK_CLAUSE, ' AND ') FROM INFORMATION_SCHEMA.DOMAIN_CONSTRAINTS s JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS k"
                + " ON k.CONSTRAINT_SCHEMA = s.CONSTRAINT_SCHEMA AND k.CONSTRAINT_NAME = s.CONSTRAINT_NAME"
                + " WHERE s.DOMAIN_SCHEMA = d.DOMAIN_SCHEMA AND s.DOMAIN_NAME = d.DOMAIN_NAME) CONSTR, d.DOMAIN_DEFAULT ASCII_DEF"
                + " FROM INFORMATION_SCHEMA.DOMAINS d WHERE d.DOMAIN_SCHEMA <> 'SYSTEM'",
        "CREATE OR REPLACE VIEW SYSTEM.SYSSYNONYM AS SELECT SYNONYM_SCHEMA OWNER, SYNONYM_NAME SNAME, SYNONYM_FOR_SCHEMA TV_OWNER,"
                + " SYNONYM_FOR TV_NAME, CAST(NULL AS VARCHAR) TV_LINK, CAST(NULL AS VARCHAR) TV_SERVER FROM INFORMATION_SCHEMA.SYNONYMS",
        "CREATE OR REPLACE VIEW SYSTEM.SYSTRIGGER AS SELECT g.EVENT_OBJECT_SCHEMA TBOWNER, g.EVENT_OBJECT_TABLE TBNAME,"
                + " g.TRIGGER_NAME TRIGNAME,"
                + " COALESCE(d.TRIGEVENT, CAST(CASE WHEN g.EVENT_MANIPULATION LIKE 'INSERT%' THEN 1 WHEN g.EVENT_MANIPULATION LIKE 'DELETE%' THEN 2"
                + " ELSE 3 END AS SMALLINT)) TRIGEVENT,"
                + " COALESCE(d.TRIGTYPE, CAST(CASE WHEN g.ACTION_TIMING = 'BEFORE' THEN 1 ELSE 4 END * CASE WHEN g.ACTION_ORIENTATION = 'ROW' THEN 2 ELSE 1 END AS SMALLINT)) TRIGTYPE,"
                + " COALESCE(d.STATUS, CAST(1 AS SMALLINT)) STATUS, d.TRIGDEF, 0 RESERVE1"
                + " FROM INFORMATION_SCHEMA.TRIGGERS g LEFT JOIN SYSTEM.SYSTRIGDEF d ON d.TBOWNER = g.TRIGGER_SCHEMA AND d.TRIGNAME = g.TRIGGER_NAME"
                + " WHERE g.EVENT_MANIPULATION <> 'SELECT'", // the stand-in's own (JdbcOdbcHistory.Live)
        "CREATE OR REPLACE VIEW SYSTEM.SYSFOREIGNKEY AS SELECT r.CONSTRAINT_NAME FK_NAME, f.TABLE_SCHEMA FK_TBL_OWNER, f.TABLE_NAME FK_TBL_NAME,"
                + " SYSTEM.DM_KEYCOLS(r.CONSTRAINT_SCHEMA, r.CONSTRAINT_NAME) FK_COL_ORDER, p.TABLE_SCHEMA PK_TBL_OWNER, p.TABLE_NAME PK_TBL_NAME,"
                + " SYSTEM.DM_KEYCOLS(r.UNIQUE_CONSTRAINT_SCHEMA, r.UNIQUE_CONSTRAINT_NAME) PK_COL_ORDER,"
                + " CAST(CASE r.UPDATE_RULE WHEN 'SET NULL' THEN 1 WHEN 'CASCADE' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END AS SMALLINT) UPD_ACT,"
                + " CAST(CASE r.DELETE_RULE WHEN 'SET NULL' THEN 1 WHEN 'CASCADE' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END AS SMALLINT) DEL_ACT"
                + " FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS r"
                + " JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS f ON f.CONSTRAINT_SCHEMA = r.CONSTRAINT_SCHEMA AND f.CONSTRAINT_NAME = r.CONSTRAINT_NAME"
                + " JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS p ON p.CONSTRAINT_SCHEMA = r.UNIQUE_CONSTRAINT_SCHEMA AND p.CONSTRAINT_NAME = r.UNIQUE_CONSTRAINT_NAME",
        "CREATE OR REPLACE VIEW SYSTEM.SYSUSER AS SELECT s.SESSION_ID CONNECTION_ID, s.USER_NAME,"
                + " FORMATDATETIME(s.SESSION_START, 'yyyy/MM/dd HH:mm:ss') LOGIN_TIME, COALESCE(s.CLIENT_ADDR, '127.0.0.1') LOGIN_IP_ADDR,"
                + " COALESCE(s.CLIENT_INFO, 'localhost') LOGIN_HOST, s.EXECUTING_STATEMENT SQL_CMD,"
                + " FORMATDATETIME(s.EXECUTING_STATEMENT_START, 'yyyy/MM/dd HH:mm:ss') TIME_OF_SQL_CMD,"
                + " COALESCE(z.NUM_SCAN, 0) NUM_SCAN, COALESCE(z.NUM_INSERT, 0) NUM_INSERT, COALESCE(z.NUM_UPDATE, 0) NUM_UPDATE,"
                + " COALESCE(z.NUM_DELETE, 0) NUM_DELETE, COALESCE(z.NUM_TRANX, 0) NUM_TRANX,"
                + " COALESCE(z.NUM_JBYTE_PER_TRAN, 0) NUM_JBYTE_PER_TRAN, COALESCE(z.FIRST_W_JNR_FN, 0) FIRST_W_JNR_FN,"
                + " COALESCE(z.FIRST_W_JNR_BN, 0) FIRST_W_JNR_BN, COALESCE(z.NUM_BYTE_JNR_DATA, 0) NUM_BYTE_JNR_DATA,"
                + " COALESCE(z.NUM_J_BLOCK_DURATN, 0) NUM_J_BLOCK_DURATN"
                + " FROM INFORMATION_SCHEMA.SESSIONS s LEFT JOIN SYSTEM.SYSSESSIONSTAT z ON z.SESSION_ID = s.SESSION_ID",
        "CREATE OR REPLACE VIEW SYSTEM.SYSCONINFO AS SELECT SESSION_ID() CONNECTION_ID, CAST(@LAST_OID AS VARCHAR) LAST_OID",
        "CREATE OR REPLACE VIEW SYSTEM.SYSLOCK AS SELECT " + String.format(OID, "l.TABLE_SCHEMA", "l.TABLE_NAME") + " LK_OBJECT_ID,"
                + " " + String.format(OID, "l.TABLE_SCHEMA", "l.TABLE_NAME") + " TABLE_ID, 'T' LK_GRAN, 'G' LK_STATUS,"
                + " CASE l.LOCK_TYPE WHEN 'WRITE' THEN 'X' WHEN 'READ' THEN 'S' ELSE l.LOCK_TYPE END LK_CURRENT_MODE,"
                + " CAST('' AS VARCHAR) LK_NEW_MODE, l.SESSION_ID HOLD_LK_CONNECTION FROM INFORMATION_SCHEMA.LOCKS l",
        "CREATE OR REPLACE VIEW SYSTEM.SYSWAIT AS SELECT SESSION_ID WAITING_CONNECTION, BLOCKER_ID WAITED_CONNECTION"
                + " FROM INFORMATION_SCHEMA.SESSIONS WHERE BLOCKER_ID IS NOT NULL",
    };

    static final String[][] FUNCTIONS = {
        {"GETSYSINFO", "getSysInfo"}, {"GETFILENAME", "getFileName"}, {"DWTOSTR", "dwToStr"}, {"OIDTOSTR", "oidToStr"},
        {"GETEXTNAME", "getExtName"}, {"SYSINFOHISTORY", "sysInfoHistory"}, {"GETSYSTEMOPTION", "getSystemOption"},
        {"SETSYSTEMOPTION", "setSystemOption"}, {"SYSTEM.DM_INDEXCOLS", "indexCols"}, {"SYSTEM.DM_KEYCOLS", "keyCols"},
        {"VALUETOSTR", "valueToStr"},
    };

    /** Creates the catalog in a new database (or brings an older one up to LEVEL). */
    static void install(Connection c, JdbcOdbcDriver.DbInfo db) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.execute("CREATE SCHEMA IF NOT EXISTS SYSTEM AUTHORIZATION SYSADM");
            s.execute("CREATE SCHEMA IF NOT EXISTS SYSADM AUTHORIZATION SYSADM");
            for (String t : TABLES)
                s.execute(t);
            for (String[] f : FUNCTIONS) {
                s.execute("DROP ALIAS IF EXISTS " + f[0]);
                s.execute("CREATE ALIAS " + f[0] + " FOR 'dbmaker.sql.JdbcOdbcFunctions." + f[1] + "'");
            }
            for (String v : VIEWS)
                s.execute(v);
            s.execute("GRANT SELECT ON SCHEMA SYSTEM TO PUBLIC");
            // every user's activity is counted; users with RESOURCE make objects the stand-in records
            s.execute("GRANT SELECT, INSERT, UPDATE, DELETE ON SYSTEM.SYSINFOSTAT, SYSTEM.SYSINFOSAMPLE, SYSTEM.SYSTABLEPROP,"
                    + " SYSTEM.SYSINDEXPROP, SYSTEM.SYSTRIGDEF, SYSTEM.SYSCMDINFO, SYSTEM.SYSPROCINFO, SYSTEM.SYSDBLINK,"
                    + " SYSTEM.SYSTEXTINDEX, SYSTEM.SYSJARFILE, SYSTEM.SYSAUTHEXE, SYSTEM.SYSAUTHCOL, SYSTEM.SYSAUTHTABLEX,"
                    + " SYSTEM.SYSPUBLISH, SYSTEM.SYSSUBSCRIBE, SYSTEM.SYSCOLSTAT, SYSTEM.SYSSESSIONSTAT TO PUBLIC");
        }
        long now = System.currentTimeMillis() / 1000;
        boolean fresh;
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM SYSTEM.SYSINFO")) {
            rs.next();
            fresh = rs.getInt(1) == 0;
        }
        if (fresh) {
            // ORDER BY ID gives the page size, the version and the file version in this order;
            // the rows come in ID order, so the frame size is first (DatabaseInfo reads it there)
            Object[][] info = {
                {0, "FRAME_SIZE", "8192"}, {1, "DB_PAGE_SIZE", pageSize(c)}, {2, "VERSION", "4.3"}, {3, "FILE_VERSION", "4.3"},
                {4, "CREATE_DB_TIME", JdbcOdbcFunctions.dwToStr(now)}, {5, "START_DB_TIME", JdbcOdbcFunctions.dwToStr(now)},
                {7, "LCODE", "0"}, {8, "DBNAME", db.name},
            };
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO SYSTEM.SYSINFO(ID, INFO, VALUE) VALUES(?, ?, ?)")) {
                for (Object[] row : info) {
                    ps.setInt(1, (Integer) row[0]);
                    ps.setString(2, (String) row[1]);
                    ps.setString(3, (String) row[2]);
                    ps.executeUpdate();
                }
            }
            try (PreparedStatement ts = c.prepareStatement("INSERT INTO SYSTEM.SYSTABLESPACE(TS_NAME, TS_TYPE, NUM_FILES, CREATE_TIME) VALUES(?, 1, 1, ?)");
                 PreparedStatement f = c.prepareStatement("INSERT INTO SYSTEM.SYSFILE(FILE_NAME, TS_NAME, CREATE_TIME) VALUES(?, ?, ?)")) {
                String[][] rows = {{"SYSTABLESPACE", db.name + "_SYSDB"}, {"DEFTABLESPACE", db.name + "_USERDB"}};
                for (String[] r : rows) {
                    ts.setString(1, r[0]);
                    ts.setLong(2, now);
                    ts.executeUpdate();
                    f.setString(1, r[1]);
                    f.setString(2, r[0]);
                    f.setLong(3, now);
                    f.executeUpdate();
                }
            }
        }
        try (Statement s = c.createStatement()) { // databases of older levels
            s.execute("UPDATE SYSTEM.SYSINFO SET ID = 0 WHERE INFO = 'FRAME_SIZE'");
            s.execute("UPDATE SYSTEM.SYSPUBLISH SET PROJECT = '' WHERE PROJECT IS NULL");
            s.execute("UPDATE SYSTEM.SYSSUBSCRIBE SET PROJECT = '' WHERE PROJECT IS NULL");
        }
        upgrade(c);
        try (Statement s = c.createStatement()) { // SYSINFO's rows in ID order, the order the server answers them in
            s.execute("CREATE LOCAL TEMPORARY TABLE DM_INFO AS SELECT * FROM SYSTEM.SYSINFO");
            s.execute("DELETE FROM SYSTEM.SYSINFO");
            s.execute("INSERT INTO SYSTEM.SYSINFO SELECT * FROM DM_INFO ORDER BY ID");
            s.execute("DROP TABLE DM_INFO");
            for (String t : new String[]{"SYSINFO", "SYSTABLESPACE"})
                s.execute("CREATE TRIGGER IF NOT EXISTS SYSTEM.DM_" + t + "_LIVE BEFORE SELECT ON SYSTEM." + t
                        + " CALL 'dbmaker.sql.JdbcOdbcHistory$Live'");
        }
        try (Statement s = c.createStatement()) {
            s.execute("MERGE INTO SYSTEM.SYSOPTION(OPTION_NAME, OPTION_VALUE) KEY(OPTION_NAME) SELECT 'CREATE_DB_TIME',"
                    + " CAST(EXTRACT(EPOCH FROM PARSEDATETIME(VALUE, 'yyyy/MM/dd HH:mm:ss')) AS BIGINT) FROM SYSTEM.SYSINFO"
                    + " WHERE INFO = 'CREATE_DB_TIME'");
        }
        if (getOption(c, "STATS_START") == null)
            setOption(c, "STATS_START", String.valueOf(now));
        setOption(c, "CATALOG_LEVEL", LEVEL);
    }

    /**
     * Brings the catalog of an older level to this one: the SYSINFO IDs become the server's
     * strings, whose second character is the group of the status page (7: database information),
     * the rest keeps their order; the OIDs of tablespaces and files become 8 bytes; the file
     * types DATA 0 and BLOB 1 become 1 and 2.
     */
    private static void upgrade(Connection c) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.execute("ALTER TABLE SYSTEM.SYSFILE ALTER COLUMN FILE_TYPE SET DEFAULT 1");
            boolean oldTypes;
            try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM SYSTEM.SYSFILE WHERE FILE_TYPE = 0")) {
                rs.next();
                oldTypes = rs.getInt(1) > 0;
            }
            if (oldTypes)
                s.execute("UPDATE SYSTEM.SYSFILE SET FILE_TYPE = CASE FILE_TYPE WHEN 1 THEN 2 ELSE 1 END");
            s.execute("ALTER TABLE SYSTEM.SYSINFO ALTER COLUMN ID SET DATA TYPE VARCHAR(8)");
            s.execute("UPDATE SYSTEM.SYSINFO SET ID = '07' || LPAD(ID, 2, '0') WHERE LENGTH(ID) < 4");
            String[][] oids = {{"SYSTABLESPACE", "TS_OID", "'TS.' || TS_NAME"}, {"SYSFILE", "FILE_OID", "'FILE.' || FILE_NAME"}};
            for (String[] o : oids) {
                boolean old;
                try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'SYSTEM'"
                        + " AND TABLE_NAME = '" + o[0] + "' AND COLUMN_NAME = '" + o[1] + "' AND DATA_TYPE <> 'BINARY'")) {
                    rs.next();
                    old = rs.getInt(1) > 0;
                }
                if (old) {
                    s.execute("ALTER TABLE SYSTEM." + o[0] + " DROP COLUMN " + o[1]);
                    s.execute("ALTER TABLE SYSTEM." + o[0] + " ADD COLUMN " + o[1] + " " + oid(o[2]));
                }
            }
        }
        textIndexColumns(c);
    }

    /** SYSTEXTINDEX.RESERVE2 of an older level holds the column list as text: it becomes the column orders */
    private static void textIndexColumns(Connection c) throws SQLException {
        try (Statement s = c.createStatement()) {
            try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'SYSTEM'"
                    + " AND TABLE_NAME = 'SYSTEXTINDEX' AND COLUMN_NAME = 'RESERVE2' AND DATA_TYPE <> 'BINARY VARYING'")) {
                rs.next();
                if (rs.getInt(1) == 0)
                    return;
            }
            s.execute("ALTER TABLE SYSTEM.SYSTEXTINDEX ADD COLUMN RESERVE2X VARBINARY(1024)");
            try (ResultSet rs = s.executeQuery("SELECT TABLE_OWNER, TABLE_NAME, TEXTINDEX_NAME, RESERVE2 FROM SYSTEM.SYSTEXTINDEX");
                 PreparedStatement ps = c.prepareStatement("UPDATE SYSTEM.SYSTEXTINDEX SET RESERVE2X = ?"
                         + " WHERE TABLE_OWNER = ? AND TABLE_NAME = ? AND TEXTINDEX_NAME = ?")) {
                while (rs.next()) {
                    JdbcOdbcTranslator.Name tb = new JdbcOdbcTranslator.Name();
                    tb.owner = rs.getString(1);
                    tb.name = rs.getString(2);
                    java.util.List<JdbcOdbcTranslator.Tok> t = JdbcOdbcTranslator.lex(rs.getString(4) == null ? "" : rs.getString(4));
                    ps.setBytes(1, JdbcOdbcTranslator.columnOrders(c, tb, t, 0, t.size()));
                    ps.setString(2, tb.owner);
                    ps.setString(3, tb.name);
                    ps.setString(4, rs.getString(3));
                    ps.executeUpdate();
                }
            }
            s.execute("ALTER TABLE SYSTEM.SYSTEXTINDEX DROP COLUMN RESERVE2");
            s.execute("ALTER TABLE SYSTEM.SYSTEXTINDEX ALTER COLUMN RESERVE2X RENAME TO RESERVE2");
        }
    }

    private static String pageSize(Connection c) throws SQLException {
        try (Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME = 'info.PAGE_SIZE'")) {
            return rs.next() ? rs.getString(1) : "4096";
        }
    }

    /** Per-connection set-up: catalog level, schema and search path of the user. */
    static void session(JdbcOdbcConnection jc) throws SQLException {
        Connection c = jc.d;
        String level;
        try {
            level = getOption(c, "CATALOG_LEVEL");
        } catch (SQLException e) {
            level = null;
        }
        if (!LEVEL.equals(level) && isAdmin(c, jc.user))
            install(c, jc.db);
        boolean own;
        try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?")) {
            ps.setString(1, jc.user);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                own = rs.getInt(1) > 0;
            }
        }
        try (Statement s = c.createStatement()) {
            if (own)
                s.execute("SET SCHEMA " + quote(jc.user));
            s.execute("SET SCHEMA_SEARCH_PATH " + (own ? quote(jc.user) + ", " : "") + "PUBLIC, SYSTEM");
            s.execute("SET @LAST_OID = NULL");
        }
    }

    static boolean isAdmin(Connection c, String user) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT IS_ADMIN FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = ?")) {
            ps.setString(1, user);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getBoolean(1);
            }
        }
    }

    static String quote(String id) {
        return "\"" + id.replace("\"", "\"\"") + "\"";
    }

    static String getOption(Connection c, String name) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT OPTION_VALUE FROM SYSTEM.SYSOPTION WHERE OPTION_NAME = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    static void setOption(Connection c, String name, String value) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("MERGE INTO SYSTEM.SYSOPTION(OPTION_NAME, OPTION_VALUE) KEY(OPTION_NAME) VALUES(?, ?)")) {
            ps.setString(1, name);
            ps.setString(2, value);
            ps.executeUpdate();
        }
    }
}
