/*
 * Runs schema readiness checks by pairing each SchemaTests constant with a public query method of
 * this class, named by a string and found by reflection. runTest writes start and completion
 * messages through the plugin's message writer and calls runStandardQuery to invoke the query. It
 * then hands the returned ResultSet to compareResults, which reads one column per row and compares
 * those values with the caller's expected strings. Query methods catch their own exceptions and
 * return null, which runTest turns into an UpgradeException. Missing-object tests report expected
 * names that were not returned, other tests report returned values that were not expected, and the
 * column datatype test compares NAME:VALUE pairs per column.
 */
package oracle.ias.update.plugin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plugin.UpgradePlugin.TestResult;

/**
 * runTest and runStandardQuery are synchronized on the instance, so tests started through them on
 * one instance run one at a time; the query methods themselves carry no lock when called directly.
 */
public class SchemaReadinessQueries {

    /**
     * Source of connections, the schema name for each tag, the database type, the message writer
     * and the consolidated-schema check; set once in the constructor.
     */
    private UpgradePlugin m_plugin = null;
    /**
     * The plugin's own logger, taken in the constructor and used for notifications and test-level
     * errors.
     */
    private UpgradeLogger m_logger = null;
    /**
     * Framework logger, used where a query method swallows an exception and where closing a result
     * set fails.
     */
    private UpgradeLogger m_frameworkLogger = LoggingManager.getLogger();

    /**
     * The plugin must be non-null, since its logger is read at once.
     */
    public SchemaReadinessQueries(UpgradePlugin plugin) {
        m_plugin = plugin;
        m_logger = plugin.getLogger();
    }

    /**
     * Each constant takes, in order: a framework resource key for its description, then start,
     * exception and completion banner keys, the name of a public query method of the outer class,
     * the result column read from each row, whether it is a missing-objects test, and three flags
     * exposed through isOracleOnly, usesDatabaseMetaData and requiresObjectName.
     */
    public enum SchemaTests {
        TEST_REQUIRED_TABLES("TEST_REQUIRED_TABLES",
                             "READINESS_SCHEMA_TEST_START",
                             "READINESS_MISSING_TABLE_BANNER",
                             "READINESS_SCHEMA_TEST_FINISH",
                             "queryTableNames",
                             "TABLE_NAME",
                             true,
                             false,
                             true,
                             false),
        TEST_REQUIRED_PROCEDURES("TEST_REQUIRED_PROCEDURES",
                                 "READINESS_SCHEMA_TEST_START",
                                 "READINESS_MISSING_PROCEDURE_BANNER",
                                 "READINESS_SCHEMA_TEST_FINISH",
                                 "queryProcedureNames",
                                 "PROCEDURE_NAME",
                                 true,
                                 false,
                                 true,
                                 false),
        /**
         * Same query and column as the required-tables check, but with the missing flag false the
         * comparison reports returned names that are not in the expected list.
         */
        TEST_UNEXPECTED_TABLES("TEST_UNEXPECTED_TABLES",
                               "READINESS_SCHEMA_TEST_START",
                               "READINESS_UNEXPECTED_TABLE_BANNER",
                               "READINESS_SCHEMA_TEST_FINISH",
                               "queryTableNames",
                               "TABLE_NAME",
                               false,
                               false,
                               true,
                               false),
        TEST_UNEXPECTED_PROCEDURES("TEST_UNEXPECTED_PROCEDURES",
                                   "READINESS_SCHEMA_TEST_START",
                                   "READINESS_UNEXPECTED_PROCEDURE_BANNER",
                                   "READINESS_SCHEMA_TEST_FINISH",
                                   "queryProcedureNames",
                                   "PROCEDURE_NAME",
                                   false,
                                   false,
                                   true,
                                   false),
        TEST_REQUIRED_VIEWS("TEST_REQUIRED_VIEWS",
                            "READINESS_SCHEMA_TEST_START",
                            "READINESS_MISSING_VIEW_BANNER",
                            "READINESS_SCHEMA_TEST_FINISH",
                            "queryViewNames",
                            "TABLE_NAME",
                            true,
                            false,
                            true,
                            false),
        TEST_UNEXPECTED_VIEWS("TEST_UNEXPECTED_VIEWS",
                              "READINESS_SCHEMA_TEST_START",
                              "READINESS_UNEXPECTED_VIEW_BANNER",
                              "READINESS_SCHEMA_TEST_FINISH",
                              "queryViewNames",
                              "TABLE_NAME",
                              false,
                              false,
                              true,
                              false),
        /**
         * Trigger tests have oracleOnly set and usesDatabaseMetaData clear; their query method
         * runs SQL against all_triggers and returns no result set for database types other than
         * Oracle and EBR.
         */
        TEST_REQUIRED_TRIGGERS("TEST_REQUIRED_TRIGGERS",
                               "READINESS_SCHEMA_TEST_START",
                               "READINESS_MISSING_TRIGGER_BANNER",
                               "READINESS_SCHEMA_TEST_FINISH",
                               "queryTriggerNames",
                               "TRIGGER_NAME",
                               true,
                               true,
                               false,
                               false),
        TEST_MISSING_COLUMNS("TEST_MISSING_COLUMNS",
                             "READINESS_SCHEMA_TEST_START",
                             "READINESS_MISSING_COLUMN_BANNER",
                             "READINESS_SCHEMA_TEST_FINISH",
                             "queryColumnNames",
                             "COLUMN_NAME",
                             true,
                             false,
                             true,
                             false),
        TEST_UNEXPECTED_COLUMNS("TEST_UNEXPECTED_COLUMNS",
                                "READINESS_SCHEMA_TEST_START",
                                "READINESS_UNEXPECTED_COLUMN_BANNER",
                                "READINESS_SCHEMA_TEST_FINISH",
                                "queryColumnNames",
                                "COLUMN_NAME",
                                false,
                                false,
                                true,
                                false),
        TEST_UNEXPECTED_TRIGGERS("TEST_UNEXPECTED_TRIGGERS",
                                 "READINESS_SCHEMA_TEST_START",
                                 "READINESS_UNEXPECTED_TRIGGER_BANNER",
                                 "READINESS_SCHEMA_TEST_FINISH",
                                 "queryTriggerNames",
                                 "TRIGGER_NAME",
                                 false,
                                 true,
                                 false,
                                 false),
        /**
         * Lists tables through the DBA connection rather than the schema connection; as a missing
         * test, every expected table not seen there is reported.
         */
        TEST_DBA_TABLE_GRANTS("TEST_DBA_TABLE_GRANTS",
                              "READINESS_PERMISSIONS_TEST_START",
                              "READINESS_MISSING_DBA_GRANT_BANNER",
                              "READINESS_PERMISSIONS_TEST_FINISH",
                              "queryTableNamesAsDBA",
                              "TABLE_NAME",
                              true,
                              false,
                              true,
                              false),
        /**
         * requiresObjectName is set, and queryIndexNames exists here only with a table argument,
         * so runTest must be given an object name; without one the method lookup fails with
         * READINESS_STANDARD_QUERY_METHOD.
         */
        TEST_REQUIRED_INDEXES("TEST_REQUIRED_INDEXES",
                              "READINESS_INDEX_TEST_START",
                              "READINESS_MISSING_INDEX_BANNER",
                              "READINESS_INDEX_TEST_FINISH",
                              "queryIndexNames",
                              "INDEX_NAME",
                              true,
                              false,
                              true,
                              true),
        TEST_UNEXPECTED_INDEXES("TEST_UNEXPECTED_INDEXES",
                                "READINESS_INDEX_TEST_START",
                                "READINESS_UNEXPECTED_INDEX_BANNER",
                                "READINESS_INDEX_TEST_FINISH",
                                "queryIndexNames",
                                "INDEX_NAME",
                                false,
                                false,
                                true,
                                true),
        /**
         * Reads TYPE_NAME per row, and compareResults also collects COLUMN_NAME for this constant
         * alone, so its expected strings are NAME:VALUE pairs checked by compareResultsByColName
         * rather than by subtraction.
         */
        TEST_COLUMN_DATATYPES_V2("TEST_COLUMN_DATATYPES_V2",
                                 "READINESS_DATATYPE_TEST_START",
                                 "READINESS_UNEXPECTED_DATATYPE_BANNER",
                                 "READINESS_DATATYPE_TEST_FINISH",
                                 "queryColumnDatatypes",
                                 "TYPE_NAME",
                                 false,
                                 false,
                                 true,
                                 true),
        /**
         * Reads GRANTEE from getTablePrivileges for one table; as a missing test, each expected
         * grantee absent from the privilege rows is reported.
         */
        TEST_TABLE_GRANTS("TEST_TABLE_GRANTS",
                          "READINESS_TABLE_PERMISSIONS_TEST_START",
                          "READINESS_MISSING_GRANT_BANNER",
                          "READINESS_TABLE_PERMISSIONS_TEST_FINISH",
                          "queryTablePrivileges",
                          "GRANTEE",
                          true,
                          false,
                          true,
                          true),
        TEST_UNEXPECTED_TABLE_GRANTS("TEST_UNEXPECTED_TABLE_GRANTS",
                                     "READINESS_UNEXPECTED_TABLE_GRANTS_TEST_START",
                                     "READINESS_UNEXPECTED_GRANT_BANNER",
                                     "READINESS_UNEXPECTED_TABLE_GRANTS_TEST_FINISH",
                                     "queryTablePrivileges",
                                     "GRANTEE",
                                     false,
                                     false,
                                     true,
                                     true),
        /**
         * Tablespace tests are not missing tests, so each row their query returns counts as a
         * failure unless the same value appears in the expected list.
         */
        TEST_ENOUGH_TABLESPACE("TEST_ENOUGH_TABLESPACE",
                               "READINESS_SCHEMA_TEST_START",
                               "READINESS_TABLESPACE_NOT_AUTOEXTENSIBLE",
                               "READINESS_SCHEMA_TEST_FINISH",
                               "queryEnoughTablespace",
                               "TABLESPACE_NAME",
                               false,
                               true,
                               false,
                               false),
        TEST_ONLINE_TABLESPACE("TEST_ONLINE_TABLESPACE",
                               "READINESS_SCHEMA_TEST_START",
                               "READINESS_TABLESPACE_NOT_ONLINE",
                               "READINESS_SCHEMA_TEST_FINISH",
                               "queryOnlineTablespace",
                               "TABLESPACE_NAME",
                               false,
                               true,
                               false,
                               false),
        TEST_USER_TABLESPACE_QUOTA("TEST_USER_TABLESPACE_QUOTA",
                                   "READINESS_SCHEMA_TEST_START",
                                   "READINESS_TABLESPACE_QUOTA_NOT_UNLIMITED",
                                   "READINESS_SCHEMA_TEST_FINISH",
                                   "queryUserTablespaceQuota",
                                   "TABLESPACE_NAME",
                                   false,
                                   true,
                                   false,
                                   false),
        /**
         * The query for this constant yields a one-row proxy whose getString returns SUPPORTED or
         * the detected version, whatever column name is asked for.
         */
        TEST_DATABASE_VERSION("TEST_DATABASE_VERSION",
                              "READINESS_SCHEMA_TEST_START",
                              "READINESS_UNSUPPORTED_VERSION_BANNER",
                              "READINESS_SCHEMA_TEST_FINISH",
                              "queryDatabaseVersion",
                              "DATABASE_VERSION",
                              false,
                              false,
                              true,
                              false),
        /**
         * Same getColumns lookup as TEST_MISSING_COLUMNS, but limited to the table passed as the
         * object name instead of every table in the schema.
         */
        TEST_MISSING_TABLE_COLUMNS("TEST_MISSING_TABLE_COLUMNS",
                                   "READINESS_COLUMN_TEST_START",
                                   "READINESS_MISSING_TABLE_COLUMN_BANNER",
                                   "READINESS_COLUMN_TEST_FINISH",
                                   "queryTableColumnNames",
                                   "COLUMN_NAME",
                                   true,
                                   false,
                                   true,
                                   true),
        TEST_UNEXPECTED_TABLE_COLUMNS("TEST_UNEXPECTED_TABLE_COLUMNS",
                                      "READINESS_COLUMN_TEST_START",
                                      "READINESS_UNEXPECTED_TABLE_COLUMN_BANNER",
                                      "READINESS_COLUMN_TEST_FINISH",
                                      "queryTableColumnNames",
                                      "COLUMN_NAME",
                                      false,
                                      false,
                                      true,
                                      true);
                

        /**
         * Holds resolved text, unlike the three banner fields, which keep resource keys.
         */
        private String m_description;
        private String m_startBanner;
        private String m_exceptionBanner;
        private String m_completionBanner;
        /**
         * Method name resolved by reflection in runStandardQuery; it must be public and take one
         * String, or two when an object name is passed.
         */
        private String m_standardQuery;
        /**
         * Column label read from each row by compareResults; for the JDBC metadata queries these
         * are standard result column names such as TABLE_NAME or INDEX_NAME.
         */
        private String m_columnName;
        /**
         * Selects the subtraction direction in compareResults and exempts the test from the
         * consolidated-schema skip in runTest.
         */
        private boolean m_missingObjectsTest;
        private boolean m_oracleOnly;
        private boolean m_usesDatabaseMetaData;
        private boolean m_requiresObjectName;

        SchemaTests(String description, String startBanner,
                    String exceptionBanner, String completionBanner,
                    String standardQuery, String columnName,
                    boolean missingObjectsTest, boolean oracleOnly,
                    boolean usesDatabaseMetaData, boolean requiresObjectName) {
            // Looked up once, when the enum class is initialized, so getDescription returns that
            // text rather than the key.
            m_description =
                    ResourceBundleManager.getFrameworkString(description);
            m_startBanner = startBanner;
            m_exceptionBanner = exceptionBanner;
            m_completionBanner = completionBanner;
            m_standardQuery = standardQuery;
            m_columnName = columnName;
            m_missingObjectsTest = missingObjectsTest;
            m_oracleOnly = oracleOnly;
            m_usesDatabaseMetaData = usesDatabaseMetaData;
            m_requiresObjectName = requiresObjectName;
        }

        protected String getDescription() {
            return m_description;
        }

        protected String getStartBanner() {
            return m_startBanner;
        }

        protected String getExceptionBanner() {
            return m_exceptionBanner;
        }

        protected String getCompletionBanner() {
            return m_completionBanner;
        }

        protected String getStandardQuery() {
            return m_standardQuery;
        }

        public String getColumnName() {
            return m_columnName;
        }

        public boolean isOracleOnly() {
            return m_oracleOnly;
        }

        public boolean isMissingObjectsTest() {
            return m_missingObjectsTest;
        }

        public boolean usesDatabaseMetaData() {
            return m_usesDatabaseMetaData;
        }

        public boolean requiresObjectName() {
            return m_requiresObjectName;
        }
    };

    /**
     * With no object name, runStandardQuery looks up the one-argument query method, so this form
     * fits only tests whose query takes just the schema tag.
     */
    public synchronized TestResult runTest(SchemaTests testLabel, String schemaTag,
                                           String[] expectedResults) throws UpgradeException {
        return runTest(testLabel, schemaTag, null, expectedResults);
    }

    /**
     * Returns PASS, FAIL or SKIPPED, or throws UpgradeException when the query cannot be found,
     * returns null, or the comparison fails.
     */
    public synchronized TestResult runTest(SchemaTests testLabel, String schemaTag, String objectName,
                                           String[] expectedResults) throws UpgradeException {

        ResultSet rset = null;
        // Only a starting value; every path below either assigns the result or throws.
        TestResult testResult = TestResult.FAIL;
        ReadinessMessageWriter messageWriter = m_plugin.getMessageWriter();

        // When given, the object name goes into both the start and completion messages so
        // per-table runs of one test can be told apart in the report.
        if (objectName != null) {
            messageWriter.writeStartMessage(testLabel, objectName);
        } else {
            messageWriter.writeStartMessage(testLabel);
        }

        try {
            // For a consolidated schema, some tests are skipped and a
            // completion message explains that.
            if (m_plugin.isConsolidatedSchema(schemaTag)) {
                m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_CONSOLIDATED_SCHEMA"));
                
                // If this is a test for missing objects, it should be ran anyway.
                // If this is a negative test, no objects are allowed, so it should be skipped.
                if (!testLabel.isMissingObjectsTest()) {
                    // Only these five unexpected-object tests are skipped; other non-missing
                    // tests, such as the index, grant, datatype, tablespace and version checks,
                    // still run on a consolidated schema.
                    switch (testLabel) {
                    case TEST_UNEXPECTED_COLUMNS:
                    case TEST_UNEXPECTED_TABLES:
                    case TEST_UNEXPECTED_PROCEDURES:
                    case TEST_UNEXPECTED_VIEWS:
                    case TEST_UNEXPECTED_TRIGGERS:
                        m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_TEST_SKIPPED"),
                                                            new Object[] { testLabel.name(), schemaTag,
                                                                           objectName });
                        testResult = TestResult.SKIPPED;
                        if (objectName != null) {
                            messageWriter.writeCompletionMessage(testLabel, objectName, testResult);
                        } else {
                            messageWriter.writeCompletionMessage(testLabel, testResult);
                        }
                        // Returns before any query, so no result set is opened and the finally
                        // block has nothing to close.
                        return testResult;
                    case TEST_REQUIRED_TABLES:
                    case TEST_REQUIRED_PROCEDURES:
                    case TEST_REQUIRED_VIEWS:
                    case TEST_REQUIRED_TRIGGERS:
                    case TEST_TABLE_GRANTS:
                        // For required objects, let the test execute, so if
                        // there are any missing objects, a message can be
                        // written to the report file.
                        break;
                    case TEST_COLUMN_DATATYPES_V2:
                        break;
                    default:
                        break;
                    }
                }
            }

            // Query methods swallow their own exceptions and return null, so a null here covers
            // both a failed query and a database type the query method does not handle.
            rset = runStandardQuery(testLabel, schemaTag, objectName);
            if (rset == null) {
                m_logger.log(ODLLevel.INCIDENT_ERROR, getMsg("READINESS_STANDARD_QUERY_EMPTY_RESULT_SET",
                                                             new Object[] { testLabel.name(), schemaTag, objectName }));
                // Thrown while rset is still null, so the catch below rethrows it unchanged
                // instead of wrapping it.
                throw new UpgradeException("READINESS_STANDARD_QUERY_EMPTY_RESULT_SET", 
                        new Object[] { testLabel.name(), schemaTag, objectName });
            }
            // compareResults reads and closes rset; a failure inside it reaches the catch with
            // rset set and is wrapped as READINESS_STANDARD_QUERY_UNKNOWN_ERROR.
            testResult = compareResults(testLabel, schemaTag, rset, expectedResults);
            
            if (objectName != null) {
                messageWriter.writeCompletionMessage(testLabel, objectName, testResult);
            } else {
                messageWriter.writeCompletionMessage(testLabel, testResult);
            }
        } catch (Throwable ex) {
            // UpgradeExceptions raised before a result set exists, from the null check or from
            // runStandardQuery, pass through with their own keys; anything else, including
            // UpgradeExceptions from the comparison, is logged and wrapped.
            if (ex instanceof UpgradeException && rset == null) {
                throw (UpgradeException)ex;
            }

            m_logger.log(ODLLevel.INCIDENT_ERROR, getMsg("READINESS_STANDARD_QUERY_UNKNOWN_ERROR",
                                                         new Object[] { testLabel.name(), schemaTag, objectName }), ex);
            throw new UpgradeException("READINESS_STANDARD_QUERY_UNKNOWN_ERROR", 
                                       new Object[] { testLabel.name(), schemaTag, objectName }, ex);

        } finally {
            try {
                // compareResults has normally closed the set already, and the version proxy always
                // reports itself closed, so close is seldom reached here; a failure to close is
                // only logged so it cannot replace the test result or an exception in flight.
                if (rset != null && !rset.isClosed())
                    rset.close();
            } catch (SQLException ex) {
                m_frameworkLogger.log(ODLLevel.WARNING, "UNEXPECTED_ERROR", ex);
            }
        }

        return testResult;
    }

    /**
     * Runs the query with no object name, so only one-argument query methods can be found.
     */
    public synchronized ResultSet runStandardQuery(SchemaTests testLabel, String schemaTag) throws UpgradeException {
        return runStandardQuery(testLabel, schemaTag, null);
    }

    public synchronized ResultSet runStandardQuery(SchemaTests testLabel, String schemaTag, String objectName) throws UpgradeException {

        Object result = null;
        Method mtd = null;
        // The query string is a method name, not SQL; for example TEST_REQUIRED_TABLES maps to
        // queryTableNames.
        String query = testLabel.getStandardQuery();
        String schema = m_plugin.getSchemaName(schemaTag);

        m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_STANDARD_QUERY",
                                                   new Object[] { query, schemaTag, schema, objectName }));

        try {
            if (objectName != null) {
                // getMethod finds only public methods, so every query method named by SchemaTests
                // must stay public and keep exactly this String parameter list.
                mtd = this.getClass().getMethod(query, String.class, String.class);
            } else {
                mtd = this.getClass().getMethod(query, String.class);
            }
        } catch (NoSuchMethodException ex) {
            m_logger.log(ODLLevel.INCIDENT_ERROR, getMsg("READINESS_STANDARD_QUERY_METHOD",
                         new Object[] { query }), ex);
            throw new UpgradeException("READINESS_STANDARD_QUERY_METHOD",
                         new Object[] { query }, ex);
        }

        // Throwable is caught so that unchecked exceptions from the
        // invoked query are reported as well.
        try {
            // The query methods here catch Exception themselves, so what reaches the catch below
            // comes from the reflective call itself or is an Error thrown inside the query.
            if (objectName != null) {
                result = mtd.invoke(this, new Object[] { schemaTag, objectName });
            } else {
                result = mtd.invoke(this, new Object[] { schemaTag });
            }
        } catch (Throwable ex) {
            m_logger.log(ODLLevel.INCIDENT_ERROR, getMsg("READINESS_STANDARD_QUERY_INVOCATATION_ERROR",
                         new Object[] { testLabel.name(), schemaTag, objectName, query }), ex);
            throw new UpgradeException("READINESS_STANDARD_QUERY_INVOCATION_ERROR", 
                         new Object[] { testLabel.name(), schemaTag, objectName, query }, ex);
        }

        // Each query method here is declared to return ResultSet, so the cast holds; the value may
        // still be null.
        return (ResultSet)result;
    }

    ///////////////////////////////////// //////
    //
    // The Standard Queries
    //
    ///////////////////////////////////// //////

    public ResultSet queryTableNames(String schemaTag) {

        // Stays null when any step fails; the error goes to the framework logger and runTest
        // reports the null as an empty result.
        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String tableType = "TABLE";
            // The untrimmed name goes into the log banner; adjustSchemaFilter supplies the value
            // used as the metadata filter, and the other metadata queries follow the same order.
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { tableType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // Null catalog and null name pattern list every object of type TABLE in the schema;
            // each row's TABLE_NAME is what compareResults reads.
            rset = metadata.getTables(null, schema, null, new String[] { tableType });
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryProcedureNames(String schemaTag) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String tableType = "PROCEDURE";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { tableType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // getProcedures rows carry PROCEDURE_NAME, the column both procedure tests read.
            rset = metadata.getProcedures(null, schema, null);

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryViewNames(String schemaTag) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String tableType = "VIEW";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { tableType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // Same lookup as queryTableNames with type VIEW; view names also come back in the
            // TABLE_NAME column, which is why the view tests read that column.
            rset = metadata.getTables(null, schema, null, new String[] { tableType });

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;

    }

    public ResultSet queryTriggerNames(String schemaTag) {

        ResultSet rset = null;

        try {
            // Uses the schema connection, so all_triggers shows what the schema user can see,
            // filtered to triggers owned by the schema name.
            Connection conn = m_plugin.getSchemaConnection(schemaTag);

            String schema = m_plugin.getSchemaName(schemaTag);
            String objectType = "TRIGGER";

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { objectType, schema }));

            // The schema name is bound through a PreparedStatement.
            // Only Oracle and EBR databases are queried here.
            switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
            case Oracle:
            case EBR: {
                String sqltext =
                    "SELECT trigger_name, table_owner, table_name FROM all_triggers WHERE owner=? " +
                    "ORDER BY trigger_name";
                // compareResults reads trigger_name through the TRIGGER_NAME label; the result is
                // ordered by that name.
                PreparedStatement stmt = conn.prepareStatement(sqltext);
                stmt.setString(1, schema);
                rset = stmt.executeQuery();
                break;
            }
            // Any other database type leaves rset null, so runTest raises
            // READINESS_STANDARD_QUERY_EMPTY_RESULT_SET for it.
            case MySQL:
            case Microsoft:
            case IBM:
            default:
            }

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryColumnNames(String schemaTag) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String columnType = "COLUMN";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION,
                         getMsg("READINESS_OBJECTS_BANNER",
                                new Object[] { columnType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // Null table and column patterns return every column of every table in the schema, so
            // COLUMN_NAME values from different tables share one list and a name used in two
            // tables appears twice.
            rset = metadata.getColumns(null, schema, null, null);

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryTableNamesAsDBA(String schemaTag) {

        ResultSet rset = null;

        try {
            // The DBA connection is used here, while the other metadata queries go through
            // getMetaData and the schema connection.
            Connection conn = m_plugin.getDBAConnection(schemaTag);
            DatabaseMetaData metadata = conn.getMetaData();

            String tableType = "TABLE";
            String schema = m_plugin.getSchemaName(schemaTag);
            String catalog = null;

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { tableType, schema }));
            schema = adjustSchemaFilter(schemaTag);

            // For MySQL, use the catalog whose name matches the schema name.
            switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
            case MySQL:
                ResultSet catalogs = metadata.getCatalogs();
                String catalogName = null;

                // The catalog whose name equals the schema filter, ignoring case, narrows the
                // lookup; if none matches, catalog stays null and getTables does not filter by
                // catalog.
                while (catalogs.next()) {
                    catalogName = catalogs.getString("TABLE_CAT");

                    if (catalogName.equalsIgnoreCase(schema)) {
                        catalog = catalogName;
                        break;
                    }
                }
                catalogs.close();
                break;
            case Oracle:
            case EBR:
            case Microsoft:
            case IBM:
            default:
            }

            rset = metadata.getTables(catalog, schema, null, new String[] { tableType });
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryIndexNames(String schemaTag, String table) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String indexType = "INDEX";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { indexType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // unique=false asks for all indexes, not only unique ones, and approximate=false asks
            // for accurate values; the table argument is the object name passed to runTest.
            rset = metadata.getIndexInfo(null, schema, table, false, false);
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    /**
     * Value returned by the version proxy when queryDatabaseVersion accepts the database; an
     * expected list containing it lets TEST_DATABASE_VERSION pass, since the single returned value
     * is then subtracted away.
     */
    public static final String SUPPORTED = "SUPPORTED";

    public ResultSet queryColumnDatatypes(String schemaTag, String table) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String columnType = "COLUMN";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER", new Object[] { columnType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // Columns of only the named table; compareResults reads TYPE_NAME and COLUMN_NAME from
            // each row.
            rset = metadata.getColumns(null, schema, table, null);
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryTablePrivileges(String schemaTag, String table) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_TABLE_PRIVILEGE_BANNER",
                                                       new Object[] { schema, table }));
            schema = adjustSchemaFilter(schemaTag);
            // Rows list one privilege per grantee and privilege type, so a grantee holding SELECT
            // and INSERT appears twice, and the unexpected-grants test reports it once more than
            // it appears in the expected list.
            rset = metadata.getTablePrivileges(null, schema, table);
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryEnoughTablespace(String schemaTag) {

        ResultSet rset = null;

        try {
            // Reads the dba_ views, so it uses the DBA connection; the schema name is bound as the
            // quota username.
            Connection conn = m_plugin.getDBAConnection(schemaTag);

            String objectType = "TABLESPACE";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER",
                                                       new Object[] { objectType, schema }));

            // The schema name is bound through a PreparedStatement.
            // Only Oracle and EBR databases are queried here.
            switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
            case Oracle:
            case EBR: {
                // One row per data file that is not autoextensible in a tablespace where the
                // schema user holds a quota, so a tablespace with two such files yields two rows
                // with the same TABLESPACE_NAME and, against an empty expected list, two exception
                // messages.
                String sqltext =
                    "SELECT t1.tablespace_name, t1.autoextensible, t1.online_status, t1.file_name FROM dba_data_files t1," +
                    " dba_ts_quotas t2 WHERE t1.tablespace_name = t2.tablespace_name and " +
                    "t1.autoextensible != 'YES' and t2.username=? ORDER BY t1.tablespace_name";
                PreparedStatement stmt = conn.prepareStatement(sqltext);
                stmt.setString(1, schema);
                rset = stmt.executeQuery();
                break;
            }
            case MySQL:
            case Microsoft:
            case IBM:
            default:
            }

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryOnlineTablespace(String schemaTag) {

        ResultSet rset = null;

        try {
            Connection conn = m_plugin.getDBAConnection(schemaTag);

            String objectType = "TABLESPACE";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER",
                                                       new Object[] { objectType, schema }));

            // The schema name is bound through a PreparedStatement.
            // Only Oracle and EBR databases are queried here.
            switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
            case Oracle:
            case EBR: {
                // Same join as queryEnoughTablespace, selecting data files whose online_status is
                // anything other than ONLINE.
                String sqltext =
                    "SELECT t1.tablespace_name, t1.autoextensible, t1.online_status, t1.file_name FROM dba_data_files t1," +
                    " dba_ts_quotas t2 WHERE t1.tablespace_name = t2.tablespace_name and " +
                    "t1.online_status != 'ONLINE' and t2.username=? ORDER BY t1.tablespace_name";
                PreparedStatement stmt = conn.prepareStatement(sqltext);
                stmt.setString(1, schema);
                rset = stmt.executeQuery();
                break;
            }
            case MySQL:
            case Microsoft:
            case IBM:
            default:
            }

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryUserTablespaceQuota(String schemaTag) {

        ResultSet rset = null;

        try {
            // user_ts_quotas covers the connected user, so this uses the schema connection and
            // binds no parameter; the schema name only appears in the log banner.
            Connection conn = m_plugin.getSchemaConnection(schemaTag);

            String objectType = "TABLESPACE";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER",
                                                       new Object[] { objectType, schema }));

  
            // Only Oracle and EBR databases are queried here.
            switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
            case Oracle:
            case EBR: {
                // Keeps quota rows whose max_bytes is not -1; each such tablespace name is
                // returned for comparison.
                String sqltext =
                    "SELECT tablespace_name, bytes, max_bytes FROM user_ts_quotas " +
                    "WHERE max_bytes != -1 ORDER BY tablespace_name";
                PreparedStatement stmt = conn.prepareStatement(sqltext);
                rset = stmt.executeQuery();
                break;
            }
            case MySQL:
            case Microsoft:
            case IBM:
            default:
            }

        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    public ResultSet queryDatabaseVersion(String schemaTag) {

        ResultSet rset = null;
        // badVersion chooses what the proxy row holds: the version string when true, SUPPORTED
        // otherwise.
        boolean badVersion = false;
        boolean expressEdition = false;
        
        try {
            //Strings used for determining Oracle version and edition
            String EXPRESS_EDITION = "Express Edition";
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String columnType = "DATABASE_VERSION";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER",
                                                       new Object[] { columnType, schema }));

            String databaseProductVersion = metadata.getDatabaseProductVersion();
            int databaseMajorVersion = metadata.getDatabaseMajorVersion();
            int databaseMinorVersion = metadata.getDatabaseMinorVersion();
            // Starts as major.minor from the driver, e.g. 5.1; only the Oracle and EBR branch
            // replaces it with the longer release string.
            String version = databaseMajorVersion + "." + databaseMinorVersion;
            Matcher match = null;


                switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
                case Oracle:
                case EBR: {
                    // The lazy group stops at the first space after Release; if the product
                    // version has no such text, find fails and group(1) throws
                    // IllegalStateException, which the outer catch logs before returning null.
                    String ORACLE_VERSION_NUMBER_PATTERN = "Release (.*?) "; // matches everything between 'Release' & the following space ' '
                    Pattern oracleVersionNumberPattern = Pattern.compile(ORACLE_VERSION_NUMBER_PATTERN);
                    match = oracleVersionNumberPattern.matcher(databaseProductVersion);
                    match.find();
                    version = match.group(1);
                    //If Oracle Express Edition is detected, set badVersion to true to fail the check.
                    if(databaseProductVersion.contains(EXPRESS_EDITION)){
                        expressEdition = true;
                        badVersion = true;
                    }
                    else if (databaseMajorVersion < 11) { // Anything below major.minor (11.1.0.7.0) is not supported
                        badVersion = true;
                    } else if (VersionComparison.compare(version, "11.1.0.7.0") < 0) { // Check if the version is less than (11.1.0.7.0) 
                        badVersion = true;
                    } else if (databaseMajorVersion == 11 && databaseMinorVersion < 2 && 
                               m_plugin.getDatabaseTypeEnum(schemaTag) == PlanSchema.DbType.EBR) { 
                        badVersion = true;
                    } else if (databaseMajorVersion == 11 && databaseMinorVersion == 2 && 
                               VersionComparison.compare(version, "11.2.0.4.0") < 0) { // Check if the version is less than  (11.2.0.4.0)
                        badVersion = true;
                    }
                    break;

                }
                case MySQL:
                    // Anything below 5.5 fails: 5.1 fails on the minor check, while 5.5 and 6.0
                    // pass.
                    if (databaseMajorVersion < 5) {
                        badVersion = true;
                    } else if (databaseMajorVersion == 5 && databaseMinorVersion < 5) {
                        badVersion = true;
                    }
                    
                    break;
                case Microsoft:
                    if (databaseMajorVersion < 11) {
                        badVersion = true;
                     }
                    break;
                case IBM:
                    // At least 10.5 is needed; after these checks control falls into default,
                    // which only breaks.
                    if (databaseMajorVersion < 10) {
                        badVersion = true;
                    } else if (databaseMajorVersion == 10 && databaseMinorVersion < 5) {
                        badVersion = true;
                            }
                // Other database types set no flag and are reported as SUPPORTED.
                default:
                    break;
                
            }

            // A dynamic proxy implements ResultSet over one value so the version check goes
            // through the same compareResults path as the other tests.
            ResultSet rslt = 
            (ResultSet)Proxy.
            newProxyInstance(ResultSet.class.getClassLoader(), 
                             new Class[] { ResultSet.class }, 
                             new ProxyResultSetHandler(badVersion ? version : SUPPORTED));
            rset = rslt;
            ReadinessMessageWriter messageWriter = m_plugin.getMessageWriter();
            // The full product version goes to the report as information whatever the outcome.
            messageWriter.writeInfoMessage(getMsg("DATABASE_PRODUCT_VERSION",
                                                       new Object[] { databaseProductVersion }));
            m_logger.log(ODLLevel.NOTIFICATION, "DATABASE_PRODUCT_VERSION",databaseProductVersion);
            if(expressEdition){
                messageWriter.writeInfoMessage(getMsg("READINESS_EXPRESS_EDITION"));
                m_logger.log(ODLLevel.NOTIFICATION, "READINESS_EXPRESS_EDITION");
            }
         
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }
    
    public ResultSet queryTableColumnNames(String schemaTag, String table) {

        ResultSet rset = null;

        try {
            DatabaseMetaData metadata = getMetaData(schemaTag);

            String columnType = "COLUMN";
            String schema = m_plugin.getSchemaName(schemaTag);

            m_logger.log(ODLLevel.NOTIFICATION, getMsg("READINESS_OBJECTS_BANNER",
                                                       new Object[] { columnType, schema }));
            schema = adjustSchemaFilter(schemaTag);
            // Same lookup as queryColumnDatatypes, but the tests using it read COLUMN_NAME and
            // compare names by subtraction.
            rset = metadata.getColumns(null, schema, table, null);
        } catch (Exception ex) {
            m_frameworkLogger.log(ODLLevel.ERROR, "SCHEMA_TEST_ERROR", ex);
        }

        return rset;
    }

    private DatabaseMetaData getMetaData(String schemaTag) throws SQLException, UpgradeException {
        // Always the schema connection; queryTableNamesAsDBA fetches its metadata from the DBA
        // connection instead.
        Connection conn = m_plugin.getSchemaConnection(schemaTag);
        return conn.getMetaData();
    }

    private String getMsg(String msg) {
        return ResourceBundleManager.getFrameworkString(msg);
    }

    private String getMsg(String msg, Object[] objs) {
        return ResourceBundleManager.getFrameworkString(msg, objs);
    }

    private TestResult compareResults(SchemaTests testLabel, String schemaTag, ResultSet rset,
                                      String[] expectedResults) throws Throwable {

        // buffer holds the test's column value per row and, for the datatype test only, colNames
        // holds the upper-cased COLUMN_NAME at the same index, which compareResultsByColName
        // relies on.
        List<String> buffer = new ArrayList<String>();
        List<String> colNames = new ArrayList<String>();
        int rows = 0;

        while (rset.next()) {
            rows++;
            buffer.add(rset.getString(testLabel.getColumnName()));

            if (testLabel.equals(SchemaTests.TEST_COLUMN_DATATYPES_V2)){
                // toUpperCase matches the upper-cased keys that compareResultsByColName builds
                // from the expected pairs.
                colNames.add(rset.getString("COLUMN_NAME").toUpperCase());
            }
        }

        // An empty result becomes a single empty string, so queryResults always has at least one
        // element and that empty string takes part in the subtraction like any name.
        if (rows == 0) {
            buffer.add("");
        }

        // Closed once all rows are read, so runTest's finally finds it closed; setting the local
        // to null below leaves runTest's reference as it was.
        if (rset != null && !rset.isClosed()) {
            rset.close();
        }

        rset = null;

        String[] queryResults = buffer.toArray(new String[buffer.size()]);
        
        // Row tracing needs both the system property ua.trace.rows equal to true, in any case, and
        // the logger enabled at TRACE.
        String traceRowsProperty = System.getProperty("ua.trace.rows");
        if (traceRowsProperty != null && !traceRowsProperty.isEmpty() &&
            traceRowsProperty.equalsIgnoreCase("true")) {
            if (m_logger.isLoggable(ODLLevel.TRACE)) {
                if (queryResults.length == 0) {
                    m_logger.log(ODLLevel.TRACE, testLabel.name() + " returned no rows");
                } else {
                    for (String result : queryResults) {
                        m_logger.log(ODLLevel.TRACE, testLabel.name() + " row: '" + result + "'");
                        
                    }
                }
            }
        }

        switch (testLabel) {
        case TEST_UNEXPECTED_TABLES:
        case TEST_UNEXPECTED_PROCEDURES:
        case TEST_UNEXPECTED_VIEWS:
        case TEST_REQUIRED_TABLES:
        case TEST_REQUIRED_PROCEDURES:
        case TEST_REQUIRED_VIEWS:
        case TEST_DBA_TABLE_GRANTS:

            Connection conn = m_plugin.getSchemaConnection(schemaTag);
            DatabaseMetaData metadata = conn.getMetaData();

            // Only these exact-name tests adapt to how the database stores identifiers; the check
            // uses the schema connection's metadata for each of them.
            boolean storesLowerCaseIdentifiers = metadata.storesLowerCaseIdentifiers();
            m_logger.log(ODLLevel.TRACE, "storesLowerCaseIdentifiers()=" + storesLowerCaseIdentifiers);

            // If metadata.storesLowerCaseIdentifiers() returned true,
            // convert expectedResults to lower case and apply that to
            // table, procedure and view names. This pattern handles the
            // case for tests where the object names should be exactly matched.
            if (storesLowerCaseIdentifiers) {
              // Lowercases the caller's array in place, so an array reused for a later call
              // already holds lower-case names; null entries are left as they are.
              for (int i=0; i<expectedResults.length; i++) {
                if (expectedResults[i] != null) {
                  expectedResults[i] =
                      expectedResults[i].toLowerCase();
                }
              }
            }

            break;

        case TEST_COLUMN_DATATYPES_V2:
        case TEST_UNEXPECTED_TABLE_GRANTS:

        default:
            break;
        }

        TestResult testResult = null;

        switch (testLabel) {
        case TEST_COLUMN_DATATYPES_V2:
            // rows counts real rows, not the padded empty string, so a datatype check on a table
            // with no columns fails outright with READINESS_EMPTY_EXPECTED_RESULT.
            if(rows != 0){
            testResult =
                    compareResultsByColName(testLabel, colNames, queryResults,
                                            expectedResults);
            }
            else{
                String msg = getMsg("READINESS_EMPTY_EXPECTED_RESULT");
                m_plugin.getMessageWriter().writeExceptionMessage(msg);
                testResult = TestResult.FAIL;
            }
            break;

        default:
            // Every other test, TEST_DATABASE_VERSION included, is decided by subtraction.
            testResult = compareResults(testLabel, queryResults, expectedResults);
            break;
        }

        return testResult;
    }

    private TestResult compareResults(SchemaTests testLabel, String[] queryResults, String[] expectedResults) { 
        ReadinessMessageWriter messageWriter = m_plugin.getMessageWriter();
        int exceptions = 0;

        // Subtract values of resultExpected from resultQuery
        ArrayList<String> differences = null;
        // Missing tests keep expected names the query did not return; other tests keep returned
        // names that were not expected. Example: expected [A, B, C] and returned [A, C] leave [B]
        // for a missing test, while returned [A, C, D] against the same list leaves [D] for an
        // unexpected test. Matching is case-sensitive.
        if (testLabel.isMissingObjectsTest()) {
            differences = subtractResults(Arrays.asList(expectedResults), Arrays.asList(queryResults));
        } else {
            differences = subtractResults(Arrays.asList(queryResults), Arrays.asList(expectedResults));
        }

        // If there are any values remaining in the ArrayList,
        // write a message to the report log.
        for (String diff : differences) {
            // Each leftover value, duplicates included, gives its own exception line under the
            // test's banner.
            exceptions++;
            messageWriter.writeExceptionMessage(testLabel, diff);
        }

        return exceptions > 0 ? TestResult.FAIL : TestResult.PASS;
    }

    private TestResult compareResultsByColName(SchemaTests testLabel, List<String> colNames, String[] queryResults,
            String[] expectedResults) {
        ReadinessMessageWriter messageWriter = m_plugin.getMessageWriter();
        boolean exceptions = false;
        HashMap<String, String> expectedResultsMap = new HashMap<String, String>();
        // Builds a map from upper-cased column name to expected type; bad or repeated entries are
        // reported and skipped but still counted in the length check below.
        for (String result : expectedResults) {
            // name:value
            String[] nameValue = result.split(":");
            if (nameValue.length != 2) {
                exceptions = true;
                String msg = getMsg("READINESS_INVALID_EXPECTED_RESULT_FORMAT", new Object[] { result });
                messageWriter.writeExceptionMessage(msg);
            } else if (expectedResultsMap.containsKey(nameValue[0].toUpperCase())) {
                exceptions = true;
                String msg = getMsg("READINESS_DUPLICATED_EXPECTED_RESULT", new Object[] { nameValue[0] });
                messageWriter.writeExceptionMessage(msg);
            } else {
                expectedResultsMap.put(nameValue[0].toUpperCase(), nameValue[1]);
            }
        }

        // Each returned column is looked up by name and its type compared case-sensitively; a
        // matched key is removed, so a column name returned twice is reported as not expected on
        // its second row.
        if (!expectedResultsMap.isEmpty()) {
            int i = 0;
            for (String result : queryResults) {
                String colName = colNames.get(i);
                String colValue = expectedResultsMap.get(colName);
                if (colValue == null) {
                    exceptions = true;
                    String msg = getMsg("READINESS_MISSING_EXPECTED_RESULT", new Object[] { colName });
                    messageWriter.writeExceptionMessage(msg);
                } else if (!colValue.equals(result)) {
                    exceptions = true;
                    String msg = getMsg(testLabel.getExceptionBanner(), new Object[] { colName, colValue, result });
                    messageWriter.writeExceptionMessage(msg);
                }
                if (colValue != null) {
                    expectedResultsMap.remove(colName);
                }
                i++;
            }
        }

        // Keys never matched are expected columns the table lacks; each gets a
        // READINESS_MISSING_COLUMN message.
        if (!expectedResultsMap.isEmpty()) {
            exceptions = true;
            Iterator<String> keys = expectedResultsMap.keySet().iterator();
            while (keys.hasNext()) {
                String msg = getMsg("READINESS_MISSING_COLUMN", new Object[] { keys.next() });
                messageWriter.writeExceptionMessage(msg);
            }
        }

        // Example: expected [ID:INT, NAME:CHAR] against rows ID INT, NAME CHAR and AGE INT matches
        // both names, flags AGE as not expected, and fails again here with 2 against 3.
        if (expectedResults.length != queryResults.length) {
            exceptions = true;
            Object[] values = { expectedResults.length, queryResults.length };
            String msg = getMsg("READINESS_RESULTSET_NOT_MATCH", values);
            messageWriter.writeExceptionMessage(msg);
        }

        return exceptions ? TestResult.FAIL : TestResult.PASS;
    }

    // This method is static, because there are no non-static member variables
    // being used.
    private static ArrayList<String> subtractResults(List<String> list1, List<String> list2) {

        // Build a ArrayList from list1
        ArrayList<String> result = new ArrayList<String>(list1);

        // Example: list1 [T1, T1, T2] minus list2 [T1, T3] gives [T1, T2]; T3 is not in list1 and
        // is ignored, and the order follows list1.
        for (Iterator<String> iterator = list2.iterator(); iterator.hasNext();) {
            // Remove string from list2 from result.
            // ArrayList implementation of remove takes the element
            // and removes only the first instance in the list,
            // so duplicates beyond the expected count are left over.
            result.remove(iterator.next());
        }

        return result;
    }

    /**
     * Handler for the version proxy: it serves one row whose getString returns the stored value,
     * and it answers only the calls that compareResults and runTest make on that set.
     */
    private class ProxyResultSetHandler implements InvocationHandler {
        private String m_version = null;
        private boolean fetched = false;

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // next alternates, returning true then false, so one pass over the set sees exactly
            // one row; a third call would return true again.
            if (method.getName().equals("next")) {
                fetched = !fetched;
                return fetched ? Boolean.TRUE : Boolean.FALSE;
            }
            // Always reports closed, so the close guards in compareResults and runTest never call
            // close on the proxy.
            if (method.getName().equals("isClosed"))
                return Boolean.TRUE;
            if (method.getName().equals("close"))
                return null;
            // Ignores the column argument, so TEST_DATABASE_VERSION can read DATABASE_VERSION
            // although no such column exists.
            if (method.getName().equals("getString"))
                return m_version;

            // Throw an exception if there are any other method calls.
            throw new UnsupportedOperationException(method.getName());
        }

        public ProxyResultSetHandler(String version) {
            super();
            m_version = version;
        }
    }

    // Trim the schema name for Microsoft databases
    private String adjustSchemaFilter(String schemaTag) throws UpgradeException {
        String schema; 
        // The trimmed name serves only as the metadata filter, since callers log the untrimmed
        // name from getSchemaName; every other database type gets the name unchanged.
        switch (m_plugin.getDatabaseTypeEnum(schemaTag)) {
        case Microsoft:
            schema = m_plugin.getSchemaName(schemaTag).trim();
            break;
        default:
            schema = m_plugin.getSchemaName(schemaTag);
            break;
        }
        return schema;
    }
}
