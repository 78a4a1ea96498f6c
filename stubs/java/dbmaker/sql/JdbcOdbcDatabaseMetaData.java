/*
 * Stand-in for the database driver's database metadata class: H2's, except getTables, which
 * answers from SYSTEM.SYSTABLE so table types read 'TABLE', 'VIEW', 'SYSTEM TABLE' as the tools
 * expect, and getProcedureColumns, which answers for a recorded procedure from its source.
 */
package dbmaker.sql;

import java.sql.*;

public class JdbcOdbcDatabaseMetaData implements DatabaseMetaData {

    final JdbcOdbcConnection c;
    final DatabaseMetaData d;

    JdbcOdbcDatabaseMetaData(JdbcOdbcConnection c, DatabaseMetaData d) {
        this.c = c;
        this.d = d;
    }

    private ResultSet wrap(ResultSet rs) {
        return rs == null ? null : new JdbcOdbcResultSet(rs, null);
    }

    public Connection getConnection() {
        return c;
    }

    /**
     * Gives five columns where the DatabaseMetaData contract for getTables lists ten (TYPE_CAT,
     * TYPE_SCHEM, TYPE_NAME, SELF_REFERENCING_COL_NAME and REF_GENERATION are missing). The
     * catalog argument is ignored, so a non-null catalog narrows nothing.
     */
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        StringBuilder q = new StringBuilder("SELECT CAST(NULL AS VARCHAR) TABLE_CAT, TABLE_OWNER TABLE_SCHEM, TABLE_NAME,"
                + " TABLE_TYPE, CAST(NULL AS VARCHAR) REMARKS FROM SYSTEM.SYSTABLE"
                + " WHERE TABLE_OWNER LIKE ? AND TABLE_NAME LIKE ?");
        if (types != null) {
            q.append(" AND TABLE_TYPE IN (");
            for (int i = 0; i < types.length; i++)
                q.append(i == 0 ? "?" : ", ?");
            q.append(")");
        }
        q.append(" ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME");
        PreparedStatement ps = c.d.prepareStatement(q.toString());
        ps.setString(1, schemaPattern == null ? "%" : schemaPattern);
        ps.setString(2, tableNamePattern == null ? "%" : tableNamePattern);
        if (types != null)
            for (int i = 0; i < types.length; i++)
                ps.setString(3 + i, types[i]);
        ps.closeOnCompletion();
        return wrap(ps.executeQuery());
    }

    /**
     * A procedure recorded in SYSTEM.SYSPROCINFO (catalog = its module) answers from its source:
     * one row per parameter, in order; any other goes to H2.
     */
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        // Builds thirteen columns where the DatabaseMetaData contract for getProcedureColumns
        // lists twenty; COLUMN_DEF, SQL_DATA_TYPE, SQL_DATETIME_SUB, CHAR_OCTET_LENGTH,
        // ORDINAL_POSITION, IS_NULLABLE and SPECIFIC_NAME are missing for recorded procedures.
        // Procedures that fall through to H2 get H2's own column set instead.
        org.h2.tools.SimpleResultSet r = new org.h2.tools.SimpleResultSet();
        r.addColumn("PROCEDURE_CAT", Types.VARCHAR, 0, 0);
        r.addColumn("PROCEDURE_SCHEM", Types.VARCHAR, 0, 0);
        r.addColumn("PROCEDURE_NAME", Types.VARCHAR, 0, 0);
        r.addColumn("COLUMN_NAME", Types.VARCHAR, 0, 0);
        r.addColumn("COLUMN_TYPE", Types.SMALLINT, 0, 0);
        r.addColumn("DATA_TYPE", Types.INTEGER, 0, 0);
        r.addColumn("TYPE_NAME", Types.VARCHAR, 0, 0);
        r.addColumn("PRECISION", Types.INTEGER, 0, 0);
        r.addColumn("LENGTH", Types.INTEGER, 0, 0);
        r.addColumn("SCALE", Types.SMALLINT, 0, 0);
        r.addColumn("RADIX", Types.SMALLINT, 0, 0);
        r.addColumn("NULLABLE", Types.SMALLINT, 0, 0);
        r.addColumn("REMARKS", Types.VARCHAR, 0, 0);
        boolean found = false;
        try (PreparedStatement ps = c.d.prepareStatement("SELECT MODULENAME, PROC_OWNER, PROC_NAME, SOURCE FROM SYSTEM.SYSPROCINFO"
                + " WHERE PROC_OWNER LIKE ? AND PROC_NAME LIKE ? AND (? IS NULL OR MODULENAME = ?) ORDER BY PROC_OWNER, PROC_NAME")) {
            ps.setString(1, schemaPattern == null ? "%" : schemaPattern);
            ps.setString(2, procedureNamePattern == null ? "%" : procedureNamePattern);
            // Both null and an empty catalog mean no narrowing by module here. The
            // DatabaseMetaData contract gives "" its own meaning: only rows without a catalog.
            ps.setString(3, catalog == null || catalog.length() == 0 ? null : catalog);
            ps.setString(4, catalog);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    found = true;
                    for (Object[] p : JdbcOdbcTranslator.procedureParams(rs.getString(4))) {
                        if (columnNamePattern != null && !((String) p[0]).matches(columnNamePattern.replace("%", ".*").replace("_", ".")))
                            continue;
                        int type = Types.OTHER, precision = 0, scale = 0;
                        try (PreparedStatement t = c.d.prepareStatement("SELECT CAST(NULL AS " + JdbcOdbcTranslator.types((String) p[2]) + ")")) {
                            ResultSetMetaData md = t.getMetaData();
                            type = md.getColumnType(1);
                            precision = md.getPrecision(1);
                            scale = md.getScale(1);
                        } catch (SQLException e) {
                            // a type H2 does not know: OTHER
                        }
                        r.addRow(rs.getString(1), rs.getString(2), rs.getString(3), p[0], p[1], type,
                                ((String) p[2]).toUpperCase(java.util.Locale.ROOT), precision, precision, (short) scale, (short) 10,
                                (short) procedureNullable, null);
                    }
                }
            }
        }
        return found ? wrap(r) : wrap(d.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern));
    }

    // ---- plain delegation to H2
    public boolean allProceduresAreCallable() throws SQLException { return d.allProceduresAreCallable(); }
    public boolean allTablesAreSelectable() throws SQLException { return d.allTablesAreSelectable(); }
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return d.autoCommitFailureClosesAllResultSets(); }
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return d.dataDefinitionCausesTransactionCommit(); }
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return d.dataDefinitionIgnoredInTransactions(); }
    public boolean deletesAreDetected(int p0) throws SQLException { return d.deletesAreDetected(p0); }
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return d.doesMaxRowSizeIncludeBlobs(); }
    public boolean generatedKeyAlwaysReturned() throws SQLException { return d.generatedKeyAlwaysReturned(); }
    public ResultSet getAttributes(String p0, String p1, String p2, String p3) throws SQLException { return wrap(d.getAttributes(p0, p1, p2, p3)); }
    public ResultSet getBestRowIdentifier(String p0, String p1, String p2, int p3, boolean p4) throws SQLException { return wrap(d.getBestRowIdentifier(p0, p1, p2, p3, p4)); }
    public String getCatalogSeparator() throws SQLException { return d.getCatalogSeparator(); }
    public String getCatalogTerm() throws SQLException { return d.getCatalogTerm(); }
    public ResultSet getCatalogs() throws SQLException { return wrap(d.getCatalogs()); }
    public ResultSet getClientInfoProperties() throws SQLException { return wrap(d.getClientInfoProperties()); }
    public ResultSet getColumnPrivileges(String p0, String p1, String p2, String p3) throws SQLException { return wrap(d.getColumnPrivileges(p0, p1, p2, p3)); }
    public ResultSet getColumns(String p0, String p1, String p2, String p3) throws SQLException { return wrap(d.getColumns(p0, p1, p2, p3)); }
    public ResultSet getCrossReference(String p0, String p1, String p2, String p3, String p4, String p5) throws SQLException { return wrap(d.getCrossReference(p0, p1, p2, p3, p4, p5)); }
    public int getDatabaseMajorVersion() throws SQLException { return d.getDatabaseMajorVersion(); }
    public int getDatabaseMinorVersion() throws SQLException { return d.getDatabaseMinorVersion(); }
    /**
     * Returns H2's product name and version, not those of the server this class imitates.
     */
    public String getDatabaseProductName() throws SQLException { return d.getDatabaseProductName(); }
    public String getDatabaseProductVersion() throws SQLException { return d.getDatabaseProductVersion(); }
    public int getDefaultTransactionIsolation() throws SQLException { return d.getDefaultTransactionIsolation(); }
    /**
     * Reports the H2 driver's version and name. JdbcOdbcDriver itself answers getMajorVersion 1
     * and getMinorVersion 0, so the two can disagree.
     */
    public int getDriverMajorVersion() { return d.getDriverMajorVersion(); }
    public int getDriverMinorVersion() { return d.getDriverMinorVersion(); }
    public String getDriverName() throws SQLException { return d.getDriverName(); }
    public String getDriverVersion() throws SQLException { return d.getDriverVersion(); }
    public ResultSet getExportedKeys(String p0, String p1, String p2) throws SQLException { return wrap(d.getExportedKeys(p0, p1, p2)); }
    public String getExtraNameCharacters() throws SQLException { return d.getExtraNameCharacters(); }
    public ResultSet getFunctionColumns(String p0, String p1, String p2, String p3) throws SQLException { return wrap(d.getFunctionColumns(p0, p1, p2, p3)); }
    public ResultSet getFunctions(String p0, String p1, String p2) throws SQLException { return wrap(d.getFunctions(p0, p1, p2)); }
    public String getIdentifierQuoteString() throws SQLException { return d.getIdentifierQuoteString(); }
    public ResultSet getImportedKeys(String p0, String p1, String p2) throws SQLException { return wrap(d.getImportedKeys(p0, p1, p2)); }
    public ResultSet getIndexInfo(String p0, String p1, String p2, boolean p3, boolean p4) throws SQLException { return wrap(d.getIndexInfo(p0, p1, p2, p3, p4)); }
    public int getJDBCMajorVersion() throws SQLException { return d.getJDBCMajorVersion(); }
    public int getJDBCMinorVersion() throws SQLException { return d.getJDBCMinorVersion(); }
    public int getMaxBinaryLiteralLength() throws SQLException { return d.getMaxBinaryLiteralLength(); }
    public int getMaxCatalogNameLength() throws SQLException { return d.getMaxCatalogNameLength(); }
    public int getMaxCharLiteralLength() throws SQLException { return d.getMaxCharLiteralLength(); }
    public int getMaxColumnNameLength() throws SQLException { return d.getMaxColumnNameLength(); }
    public int getMaxColumnsInGroupBy() throws SQLException { return d.getMaxColumnsInGroupBy(); }
    public int getMaxColumnsInIndex() throws SQLException { return d.getMaxColumnsInIndex(); }
    public int getMaxColumnsInOrderBy() throws SQLException { return d.getMaxColumnsInOrderBy(); }
    public int getMaxColumnsInSelect() throws SQLException { return d.getMaxColumnsInSelect(); }
    public int getMaxColumnsInTable() throws SQLException { return d.getMaxColumnsInTable(); }
    public int getMaxConnections() throws SQLException { return d.getMaxConnections(); }
    public int getMaxCursorNameLength() throws SQLException { return d.getMaxCursorNameLength(); }
    public int getMaxIndexLength() throws SQLException { return d.getMaxIndexLength(); }
    public int getMaxProcedureNameLength() throws SQLException { return d.getMaxProcedureNameLength(); }
    public int getMaxRowSize() throws SQLException { return d.getMaxRowSize(); }
    public int getMaxSchemaNameLength() throws SQLException { return d.getMaxSchemaNameLength(); }
    public int getMaxStatementLength() throws SQLException { return d.getMaxStatementLength(); }
    public int getMaxStatements() throws SQLException { return d.getMaxStatements(); }
    public int getMaxTableNameLength() throws SQLException { return d.getMaxTableNameLength(); }
    public int getMaxTablesInSelect() throws SQLException { return d.getMaxTablesInSelect(); }
    public int getMaxUserNameLength() throws SQLException { return d.getMaxUserNameLength(); }
    public String getNumericFunctions() throws SQLException { return d.getNumericFunctions(); }
    public ResultSet getPrimaryKeys(String p0, String p1, String p2) throws SQLException { return wrap(d.getPrimaryKeys(p0, p1, p2)); }
    public String getProcedureTerm() throws SQLException { return d.getProcedureTerm(); }
    public ResultSet getProcedures(String p0, String p1, String p2) throws SQLException { return wrap(d.getProcedures(p0, p1, p2)); }
    public ResultSet getPseudoColumns(String p0, String p1, String p2, String p3) throws SQLException { return wrap(d.getPseudoColumns(p0, p1, p2, p3)); }
    public int getResultSetHoldability() throws SQLException { return d.getResultSetHoldability(); }
    public RowIdLifetime getRowIdLifetime() throws SQLException { return d.getRowIdLifetime(); }
    public String getSQLKeywords() throws SQLException { return d.getSQLKeywords(); }
    public int getSQLStateType() throws SQLException { return d.getSQLStateType(); }
    public String getSchemaTerm() throws SQLException { return d.getSchemaTerm(); }
    public ResultSet getSchemas() throws SQLException { return wrap(d.getSchemas()); }
    public ResultSet getSchemas(String p0, String p1) throws SQLException { return wrap(d.getSchemas(p0, p1)); }
    public String getSearchStringEscape() throws SQLException { return d.getSearchStringEscape(); }
    public String getStringFunctions() throws SQLException { return d.getStringFunctions(); }
    public ResultSet getSuperTables(String p0, String p1, String p2) throws SQLException { return wrap(d.getSuperTables(p0, p1, p2)); }
    public ResultSet getSuperTypes(String p0, String p1, String p2) throws SQLException { return wrap(d.getSuperTypes(p0, p1, p2)); }
    public String getSystemFunctions() throws SQLException { return d.getSystemFunctions(); }
    public ResultSet getTablePrivileges(String p0, String p1, String p2) throws SQLException { return wrap(d.getTablePrivileges(p0, p1, p2)); }
    public ResultSet getTableTypes() throws SQLException { return wrap(d.getTableTypes()); }
    public String getTimeDateFunctions() throws SQLException { return d.getTimeDateFunctions(); }
    public ResultSet getTypeInfo() throws SQLException { return wrap(d.getTypeInfo()); }
    public ResultSet getUDTs(String p0, String p1, String p2, int[] p3) throws SQLException { return wrap(d.getUDTs(p0, p1, p2, p3)); }
    public String getURL() throws SQLException { return d.getURL(); }
    public String getUserName() throws SQLException { return d.getUserName(); }
    public ResultSet getVersionColumns(String p0, String p1, String p2) throws SQLException { return wrap(d.getVersionColumns(p0, p1, p2)); }
    public boolean insertsAreDetected(int p0) throws SQLException { return d.insertsAreDetected(p0); }
    public boolean isCatalogAtStart() throws SQLException { return d.isCatalogAtStart(); }
    public boolean isReadOnly() throws SQLException { return d.isReadOnly(); }
    /**
     * H2's metadata object answers this, so a check for this class itself is decided by H2's class
     * and not by this wrapper, as it is for unwrap below.
     */
    public boolean isWrapperFor(Class<?> p0) throws SQLException { return d.isWrapperFor(p0); }
    public boolean locatorsUpdateCopy() throws SQLException { return d.locatorsUpdateCopy(); }
    public boolean nullPlusNonNullIsNull() throws SQLException { return d.nullPlusNonNullIsNull(); }
    public boolean nullsAreSortedAtEnd() throws SQLException { return d.nullsAreSortedAtEnd(); }
    public boolean nullsAreSortedAtStart() throws SQLException { return d.nullsAreSortedAtStart(); }
    public boolean nullsAreSortedHigh() throws SQLException { return d.nullsAreSortedHigh(); }
    public boolean nullsAreSortedLow() throws SQLException { return d.nullsAreSortedLow(); }
    public boolean othersDeletesAreVisible(int p0) throws SQLException { return d.othersDeletesAreVisible(p0); }
    public boolean othersInsertsAreVisible(int p0) throws SQLException { return d.othersInsertsAreVisible(p0); }
    public boolean othersUpdatesAreVisible(int p0) throws SQLException { return d.othersUpdatesAreVisible(p0); }
    public boolean ownDeletesAreVisible(int p0) throws SQLException { return d.ownDeletesAreVisible(p0); }
    public boolean ownInsertsAreVisible(int p0) throws SQLException { return d.ownInsertsAreVisible(p0); }
    public boolean ownUpdatesAreVisible(int p0) throws SQLException { return d.ownUpdatesAreVisible(p0); }
    public boolean storesLowerCaseIdentifiers() throws SQLException { return d.storesLowerCaseIdentifiers(); }
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return d.storesLowerCaseQuotedIdentifiers(); }
    public boolean storesMixedCaseIdentifiers() throws SQLException { return d.storesMixedCaseIdentifiers(); }
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return d.storesMixedCaseQuotedIdentifiers(); }
    public boolean storesUpperCaseIdentifiers() throws SQLException { return d.storesUpperCaseIdentifiers(); }
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return d.storesUpperCaseQuotedIdentifiers(); }
    public boolean supportsANSI92EntryLevelSQL() throws SQLException { return d.supportsANSI92EntryLevelSQL(); }
    public boolean supportsANSI92FullSQL() throws SQLException { return d.supportsANSI92FullSQL(); }
    public boolean supportsANSI92IntermediateSQL() throws SQLException { return d.supportsANSI92IntermediateSQL(); }
    public boolean supportsAlterTableWithAddColumn() throws SQLException { return d.supportsAlterTableWithAddColumn(); }
    public boolean supportsAlterTableWithDropColumn() throws SQLException { return d.supportsAlterTableWithDropColumn(); }
    public boolean supportsBatchUpdates() throws SQLException { return d.supportsBatchUpdates(); }
    public boolean supportsCatalogsInDataManipulation() throws SQLException { return d.supportsCatalogsInDataManipulation(); }
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return d.supportsCatalogsInIndexDefinitions(); }
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return d.supportsCatalogsInPrivilegeDefinitions(); }
    public boolean supportsCatalogsInProcedureCalls() throws SQLException { return d.supportsCatalogsInProcedureCalls(); }
    public boolean supportsCatalogsInTableDefinitions() throws SQLException { return d.supportsCatalogsInTableDefinitions(); }
    public boolean supportsColumnAliasing() throws SQLException { return d.supportsColumnAliasing(); }
    public boolean supportsConvert() throws SQLException { return d.supportsConvert(); }
    public boolean supportsConvert(int p0, int p1) throws SQLException { return d.supportsConvert(p0, p1); }
    public boolean supportsCoreSQLGrammar() throws SQLException { return d.supportsCoreSQLGrammar(); }
    public boolean supportsCorrelatedSubqueries() throws SQLException { return d.supportsCorrelatedSubqueries(); }
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return d.supportsDataDefinitionAndDataManipulationTransactions(); }
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return d.supportsDataManipulationTransactionsOnly(); }
    public boolean supportsDifferentTableCorrelationNames() throws SQLException { return d.supportsDifferentTableCorrelationNames(); }
    public boolean supportsExpressionsInOrderBy() throws SQLException { return d.supportsExpressionsInOrderBy(); }
    public boolean supportsExtendedSQLGrammar() throws SQLException { return d.supportsExtendedSQLGrammar(); }
    public boolean supportsFullOuterJoins() throws SQLException { return d.supportsFullOuterJoins(); }
    public boolean supportsGetGeneratedKeys() throws SQLException { return d.supportsGetGeneratedKeys(); }
    public boolean supportsGroupBy() throws SQLException { return d.supportsGroupBy(); }
    public boolean supportsGroupByBeyondSelect() throws SQLException { return d.supportsGroupByBeyondSelect(); }
    public boolean supportsGroupByUnrelated() throws SQLException { return d.supportsGroupByUnrelated(); }
    public boolean supportsIntegrityEnhancementFacility() throws SQLException { return d.supportsIntegrityEnhancementFacility(); }
    public boolean supportsLikeEscapeClause() throws SQLException { return d.supportsLikeEscapeClause(); }
    public boolean supportsLimitedOuterJoins() throws SQLException { return d.supportsLimitedOuterJoins(); }
    public boolean supportsMinimumSQLGrammar() throws SQLException { return d.supportsMinimumSQLGrammar(); }
    public boolean supportsMixedCaseIdentifiers() throws SQLException { return d.supportsMixedCaseIdentifiers(); }
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return d.supportsMixedCaseQuotedIdentifiers(); }
    public boolean supportsMultipleOpenResults() throws SQLException { return d.supportsMultipleOpenResults(); }
    public boolean supportsMultipleResultSets() throws SQLException { return d.supportsMultipleResultSets(); }
    public boolean supportsMultipleTransactions() throws SQLException { return d.supportsMultipleTransactions(); }
    public boolean supportsNamedParameters() throws SQLException { return d.supportsNamedParameters(); }
    public boolean supportsNonNullableColumns() throws SQLException { return d.supportsNonNullableColumns(); }
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return d.supportsOpenCursorsAcrossCommit(); }
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return d.supportsOpenCursorsAcrossRollback(); }
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return d.supportsOpenStatementsAcrossCommit(); }
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return d.supportsOpenStatementsAcrossRollback(); }
    public boolean supportsOrderByUnrelated() throws SQLException { return d.supportsOrderByUnrelated(); }
    public boolean supportsOuterJoins() throws SQLException { return d.supportsOuterJoins(); }
    public boolean supportsPositionedDelete() throws SQLException { return d.supportsPositionedDelete(); }
    public boolean supportsPositionedUpdate() throws SQLException { return d.supportsPositionedUpdate(); }
    public boolean supportsResultSetConcurrency(int p0, int p1) throws SQLException { return d.supportsResultSetConcurrency(p0, p1); }
    public boolean supportsResultSetHoldability(int p0) throws SQLException { return d.supportsResultSetHoldability(p0); }
    public boolean supportsResultSetType(int p0) throws SQLException { return d.supportsResultSetType(p0); }
    public boolean supportsSavepoints() throws SQLException { return d.supportsSavepoints(); }
    public boolean supportsSchemasInDataManipulation() throws SQLException { return d.supportsSchemasInDataManipulation(); }
    public boolean supportsSchemasInIndexDefinitions() throws SQLException { return d.supportsSchemasInIndexDefinitions(); }
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return d.supportsSchemasInPrivilegeDefinitions(); }
    public boolean supportsSchemasInProcedureCalls() throws SQLException { return d.supportsSchemasInProcedureCalls(); }
    public boolean supportsSchemasInTableDefinitions() throws SQLException { return d.supportsSchemasInTableDefinitions(); }
    public boolean supportsSelectForUpdate() throws SQLException { return d.supportsSelectForUpdate(); }
    public boolean supportsStatementPooling() throws SQLException { return d.supportsStatementPooling(); }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return d.supportsStoredFunctionsUsingCallSyntax(); }
    public boolean supportsStoredProcedures() throws SQLException { return d.supportsStoredProcedures(); }
    public boolean supportsSubqueriesInComparisons() throws SQLException { return d.supportsSubqueriesInComparisons(); }
    public boolean supportsSubqueriesInExists() throws SQLException { return d.supportsSubqueriesInExists(); }
    public boolean supportsSubqueriesInIns() throws SQLException { return d.supportsSubqueriesInIns(); }
    public boolean supportsSubqueriesInQuantifieds() throws SQLException { return d.supportsSubqueriesInQuantifieds(); }
    public boolean supportsTableCorrelationNames() throws SQLException { return d.supportsTableCorrelationNames(); }
    public boolean supportsTransactionIsolationLevel(int p0) throws SQLException { return d.supportsTransactionIsolationLevel(p0); }
    public boolean supportsTransactions() throws SQLException { return d.supportsTransactions(); }
    public boolean supportsUnion() throws SQLException { return d.supportsUnion(); }
    public boolean supportsUnionAll() throws SQLException { return d.supportsUnionAll(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { return d.unwrap(p0); }
    public boolean updatesAreDetected(int p0) throws SQLException { return d.updatesAreDetected(p0); }
    public boolean usesLocalFilePerTable() throws SQLException { return d.usesLocalFilePerTable(); }
    public boolean usesLocalFiles() throws SQLException { return d.usesLocalFiles(); }
}
