package oracle.ias.update.plan;

import java.security.Security;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPage;
import oracle.ias.update.plugin.DataSource;
import oracle.ias.update.plugin.VersionComparison;
import oracle.ias.version.SchemaVersion;
import oracle.security.pki.OraclePKIProvider;

/**
 * Database connection (physical and JDBC).
 */
public class SchemaConnection
{
    private UpgradeLogger m_logger;
    private Connection m_connection;
    private String m_compName;
    private String m_edition;

    /**
     * Create a database connection for use by a plugin.
     * <p>
     * The DataSource is created by an upgrade plugin and this constructor
     * will use the DataSource parameters (jdbcUrl, username, password,
     * databaseType, driverProperties) to make a connection to the database.
     * 
     * @param ds DataSource
     * @throws ValidationException if connection fails
     * @throws UpgradeException if DataSource is null
     */
    public SchemaConnection(DataSource ds) throws ValidationException, 
                                               UpgradeException
    {
        init();

        if (ds == null)
        {
            // theoretically this should never happen
            throw new UpgradeException("UNEXPECTED_ERROR");
        }

        logConnectString(ds.getUsername(), ds.getURL());

        // Plugin connections are never DBA connections
        final boolean dbaConnect = false;

        // Work on a copy so the user and password entries added below never change the
        // DataSource's own properties.
        final Properties props = copyProperties(ds.getPropertiesObject());
        if (ds.getUsername() != null)
        {
            props.put("user", ds.getUsername());
        }
        props.put("password", ds.getPassword());

        // Set SQL Server non-standard port URL property if needed
        if (ds.getDatabaseType().equals(PlanSchema.DbType.Microsoft.wlsTypeName))
        {
            props.put("allowPortWithNamedInstance", true);
        }

        m_connection = getJdbcConnection(ds.getURL(), ds.getUsername(), dbaConnect, 
            props);

    }

    /**
     * Create a database connection.
     * <br>
     * Used by upgrade framework to create connections to an arbitrary database
     * on which to operate; e.g. for upgrade, to schemas/databases specified
     * by the user on the upgrade UI.
     * <br>
     * It is assumed that any parameters validations have already be done. If 
     * any database-specific input requires validation (such as username, 
     * password), this must be done beforehand.
     * 
     * @param connectSpec
     * @param username
     * @param password
     * @param dbaConnect
     * @param props A Properties object or null.
     * @param isModify connection is for modification
     * @throws ValidationException 
     * @throws UpgradeException 
     */
    public SchemaConnection(String connectSpec, String username,
                            Password password, PlanSchema.DbType dbType,  
                            String compName, String edition,
                            boolean dbaConnect, Properties props,
                            boolean isModify)
                            throws ValidationException, UpgradeException
    {
        init();
        m_compName = compName;
        m_edition  = edition;

        // The password must be non-null here because toOriginalString is called on it.
        m_connection = getVendorConnection(connectSpec, username, 
            password.toOriginalString(), dbType, dbaConnect, props);

        // The registry check runs only for a modifying DBA connection outside readiness mode. On
        // failure the connection is closed before rethrowing, because no object reaches the caller
        // to close it later.
        if (isModify && dbaConnect && !Options.getInstance().isReadinessMode())
        {
            // The registry table check is not run in readiness mode.
            m_logger.log(ODLLevel.TRACE, "making registry table existence check");
            try
            {
                checkRegistryPrerequisites(m_connection);
            }
            catch (ValidationException e)
            {
                closeConnection();
                throw e;
            }
        }
        else if (!isModify)
        {
            m_logger.log(ODLLevel.TRACE, "skipping registry table existence check because modify='no'");
        }
        else
        {
            m_logger.log(ODLLevel.TRACE, "skipping registry table existence check");
        }
    }

    /**
     * Initialize logger.
     */
    private void init() 
    {
        m_logger = LoggingManager.getLogger();
    }

    public DatabaseMetaData getMetaData() throws SQLException 
    {
        return m_connection != null ? m_connection.getMetaData() : null;
    }

    public Connection getConnection() 
    {
        return m_connection;
    }

    public Statement createStatement() throws SQLException
    {
        return m_connection != null ? m_connection.createStatement() : null;
    }

    public PreparedStatement createPreparedStatement(String sqltext) throws SQLException
    {
        return m_connection != null ? m_connection.prepareStatement(sqltext) : null;
    }

    /**
     * Close the schema connection.
     */
    public void closeConnection() 
    {
        try 
        {
            // Calling this again after the connection is closed, or when none was opened, does
            // nothing.
            if (m_connection != null && !m_connection.isClosed()) 
            {
                // The name lookup makes driver calls, so it is done only when TRACE output will be
                // written.
                if (m_logger.isLoggable(ODLLevel.TRACE))
                {
                    String name = getSchemaOrUserName(m_connection);
                    m_logger.log(ODLLevel.TRACE, 
                        "CLOSING_DATABASE_CONNECTION", name);
                }
                m_connection.close();
            }
        } 
        catch (SQLException se) 
        {
            m_logger.log(ODLLevel.WARNING, "", se);
        }
    }

    /**
     * Get a list of editions defined in the database.
     * 
     * @param conn database connection
     * @param gui graphic user interface (this may be null if not needed)
     * @return list of edition names (may be empty if no editions found)
     */
    public static List<String> getEditionNames(Connection conn, UAPage gui)
    {
        List<String> editionNames = new ArrayList<String>();
        Throwable saveEx = null;
        // The root edition ORA$BASE is excluded; the most recently changed edition comes first.
        String sqltext = "SELECT object_name FROM all_objects WHERE object_type='EDITION' AND object_name != 'ORA$BASE' ORDER BY last_ddl_time DESC";
        try 
        {
            try (Statement stmt = conn.createStatement();
                 ResultSet rset = stmt.executeQuery(sqltext)) 
            {
                while (rset.next()) 
                {
                    String edition = rset.getString(1);
                    editionNames.add(edition);
                }
            }
        }
        catch (Throwable ex) 
        {
            saveEx = ex;
        }
        // Any failure returns a new empty list, discarding rows read before the error, so callers
        // cannot tell failure from no editions unless a gui is given.
        if (saveEx != null)
        {
            if (gui != null)
            {
                gui.messagePaneError(null, "ERROR_GETTING_EDITIONS");
                gui.messagePaneException(null, saveEx, true);
            }
            return new ArrayList<String>(); // so code calling this function sees empty list
        }
        else if (editionNames.size() == 0 && gui != null)
        {
            gui.messagePaneError(null, "ERROR_NO_EDITIONS_FOUND");
        }
        return editionNames;
    }

    /**
     * Copy properties from input object to new object.
     * 
     * @param inProps input properties (may be null)
     * @return independent copy of input properties
     */
    public static Properties copyProperties(Properties inProps)
    {
        // Entries are copied one by one, so later put or remove calls on the result do not affect
        // inProps. A null input gives an empty object.
        Properties outProps = new Properties();
        if (inProps != null)
        {
            Enumeration<?> propertyNames = inProps.propertyNames();
            while (propertyNames.hasMoreElements())
            {
                Object key = propertyNames.nextElement();
                outProps.put(key, inProps.get(key));
            }
        }
        return outProps;
    }

    /////////////////////////////////////////
    // Vendor database connection logic
    /////////////////////////////////////////

    /**
     * Create a vendor-specific database connection.
     * <br>
     * It is assumed that any parameters validations have already be done. If 
     * any database-specific input requires validation (such as username, 
     * password), this must be done beforehand.
     * 
     * @param connectSpec
     * @param username can be null or empty string
     * @param password can be null or empty string
     * @param dbType database type
     * @param dbaConnect connect as DBA, if true
     * @param inProps optional connection properties
     * @return database connection
     * @throws ValidationException
     * @throws UpgradeException
     */
    private Connection getVendorConnection(
        String connectSpec, String username, String password, 
        PlanSchema.DbType dbType, boolean dbaConnect, Properties inProps) 
        throws ValidationException, UpgradeException
    {
        Connection conn = null;
        
        try 
        {
            Properties outProps = copyProperties(inProps);
            
            // With no username, credentials are removed from the copy, so a "user" or "password"
            // entry in the caller's properties is never sent.
            if (username != null && !username.isEmpty())
            {
                outProps.put("user", username);
                outProps.put("password", password);
            }
            else
            {
                outProps.remove("user");
                outProps.remove("password");
            }

            // Only the vendor-specific tail of the URL comes from the caller; each branch adds its
            // JDBC prefix, e.g. "host:1521/svc" becomes "jdbc:oracle:thin:@host:1521/svc" for
            // Oracle and EBR.
            switch (dbType) 
            {
            case EBR:
            case Oracle:
                connectSpec = "jdbc:oracle:thin:@" + connectSpec;
                loadJdbcDriver("oracle.jdbc.driver.OracleDriver");
                // Schema connections are pinned to the requested edition; DBA connections use the
                // database default edition.
                if (dbType == PlanSchema.DbType.EBR && !dbaConnect)
                {
                    // Connect to the requested edition via the oracle.jdbc.editionName property
                    outProps.put("oracle.jdbc.editionName", getEdition());
                }
                if (PlanSchema.SSLProperty.hasSSL(outProps))
                {
                    // Must run before the connection is opened so the SSL handshake can find the
                    // PKI provider. The result is the position actually used, or -1 if the
                    // provider is already installed, in which case the provider list is left
                    // unchanged.
                    int pos = Security.insertProviderAt(new OraclePKIProvider(), 3);
                    m_logger.log(ODLLevel.NOTIFICATION, "ORACLE_PKI_PROVIDER_INSERTED", Integer.toString(pos));
                }
                break;
            case Microsoft:
                connectSpec = "jdbc:weblogic:sqlserver:" + connectSpec;
                loadJdbcDriver("weblogic.jdbc.sqlserver.SQLServerDriver");
                // Add property to connect to named instance with non-standard port
                if (!connectSpec.toLowerCase().contains(";allowPortWithNamedInstance"))
                {
                    outProps.put("allowPortWithNamedInstance", true);
                }
                break;
            case IBM:
                connectSpec = "jdbc:weblogic:db2:" + connectSpec;
                loadJdbcDriver("weblogic.jdbc.db2.DB2Driver");
                break;
            case MySQL:
                connectSpec = "jdbc:mysql:" + connectSpec;
                loadJdbcDriver("com.mysql.jdbc.Driver");
                break;
            case JavaDB:
                connectSpec = "jdbc:derby:" + connectSpec;
                loadJdbcDriver("org.apache.derby.jdbc.ClientDriver");
                break;
            default:
                throw new ValidationException("BAD_DATABASE_TYPE", 
                    dbType.toString());
            }

            logConnectString(username, connectSpec);
            conn = getJdbcConnection(connectSpec, username, dbaConnect, outProps);
            // Keep the connection reachable so closeConnection can release it on failure
            m_connection = conn;

            // Only DBA connections to an EBR database check compatibility, since that reads
            // v$parameter. A failure there leaves an open connection, which the catch below closes
            // through m_connection.
            if (dbType == PlanSchema.DbType.EBR && dbaConnect)
            {
                checkEBRPrerequisites(conn);
            }
        }
        catch (UpgradeException | ValidationException e)
        {
            closeConnection();
            throw e;
        }
        return conn;
    }

    /**
     * Load the specified JDBC driver. 
     * 
     * @param drivername
     * @throws UpgradeException if driver cannot be loaded
     */
    @SuppressWarnings("unchecked")
    private void loadJdbcDriver(String drivername) throws UpgradeException 
    {
        try 
        {
            Driver driverObject;

            // asSubclass fails for a class that is not a Driver; that error, like a missing class,
            // is caught below and reported as CANNOT_LOAD_JDBC_DRIVER.
            Class<? extends Driver> driverClass = Class.forName(drivername).asSubclass(Driver.class);
            driverObject = driverClass.newInstance();
            // Each call registers a new driver instance with DriverManager.
            DriverManager.registerDriver(driverObject);

        } 
        catch (Throwable e) 
        {
            m_logger.log(ODLLevel.INCIDENT_ERROR, 
                "CANNOT_LOAD_JDBC_DRIVER", e);
            throw new UpgradeException("CANNOT_LOAD_JDBC_DRIVER", e);
        }
    }

    /**
     * Connect to the database using the specified JDBC connect string.
     * 
     * @param connStr
     * @param username
     * @param dbaConnect
     * @param props connection properties (optional, can be null)
     * @return database connection
     * @throws ValidationException
     */
    private Connection getJdbcConnection(String connStr, String username, 
        boolean dbaConnect, Properties props) throws ValidationException
    {
        try 
        {
            // The timeout is 30 seconds and is a DriverManager-wide setting, so it also applies to
            // connections opened elsewhere in the process afterwards.
            DriverManager.setLoginTimeout(30);
            m_logger.log(ODLLevel.TRACE, "Calling DriverManager.getConnection for "+username);
            Connection conn = DriverManager.getConnection(connStr, props);
            m_logger.log(ODLLevel.TRACE, "...DriverManager.getConnection returned.");
            return conn;
        } 
        catch (Throwable e) 
        {
            logExceptionChain(e);
            if (dbaConnect) 
            {
                String message = "ERROR_CONNECT_TO_DATABASE_DBA";
                if (props != null)
                {
                    // Check for SSL properties
                    for(Object propname : props.stringPropertyNames())
                    {
                        if (PlanSchema.SSLProperty.containsProperty((String)propname))
                        {
                            message = "ERROR_CONNECT_TO_SSL_DATABASE_DBA";
                            break;
                        }
                    }
                }

                m_logger.log(ODLLevel.ERROR, message, username, e);
                throw new ValidationException(message, username, e);
            } 
            else 
            {
                m_logger.log(ODLLevel.ERROR, 
                    "ERROR_CONNECT_TO_DATABASE_SCHEMA", username, e);
                throw new ValidationException("ERROR_CONNECT_TO_DATABASE_SCHEMA", username, e);
            }
        }
    }

    /**
     * Check registry table existence.
     * 
     * @param conn database connection
     * @throws ValidationException if registry table not found
     */
    private void checkRegistryPrerequisites(Connection conn) throws ValidationException
    {
        SchemaVersion sver = null;
        final String schema = getSchemaOrUserName(conn);
        m_logger.log(ODLLevel.TRACE, "checkRegistryPrerequisites: schema='"+schema+"'");

        try 
        {
            sver = new SchemaVersion(conn);
        } 
        catch (Throwable e) 
        {
            m_logger.log(ODLLevel.INCIDENT_ERROR, "ERROR_REGISTRY_QUERY", schema, e);
            throw new ValidationException("ERROR_REGISTRY_QUERY",
                schema, e);
        }
        // A readable schema without the registry table is still rejected.
        if (!sver.registryTableExists())
        {
            m_logger.log(ODLLevel.INCIDENT_ERROR, "ERROR_REGISTRY_NOT_EXIST");
            throw new ValidationException("ERROR_REGISTRY_NOT_EXIST");
        }
    }

    /**
     * Check editions prerequisites.
     * <br>
     * This function compares the current database compatibility with 11.2.0.
     * 
     * @param conn database connection
     * @throws ValidationException
     */
    public static void checkEBRPrerequisites(Connection conn)
        throws ValidationException
    {
        String compatibility = null;
        String sqltext = " SELECT value FROM v$parameter " + 
                         " WHERE name = 'compatible' ";
        try
        {
            try (Statement stmt = conn.createStatement();
                    ResultSet rset = stmt.executeQuery(sqltext)) 
            {
                // The loop keeps the last row read; 'compatible' is a single parameter, so at most
                // one row is expected.
                while (rset.next()) 
                {
                    compatibility = rset.getString(1);
                }
            }
        } 
        catch (SQLException e) 
        {
            // a failed query is reported below as a missing compatibility value
        }
        UpgradeLogger logger = LoggingManager.getLogger();
        if (compatibility == null)
        {
            logger.log(ODLLevel.ERROR, "ERROR_EDITIONS_QUERY", sqltext);
            throw new ValidationException("ERROR_EDITIONS_QUERY", sqltext);
        }

        logger.log(ODLLevel.NOTIFICATION, "DATABASE_COMPATIBILITY", compatibility);

        int compare;
        try 
        {
            // A value VersionComparison cannot parse counts as older than 11.2.0, so the
            // connection is rejected rather than accepted.
            compare = VersionComparison.compare(compatibility, "11.2.0");
        } 
        catch (Exception e) 
        {
            compare = -1;
        }
        if (compare < 0)
        {
            logger.log(ODLLevel.ERROR, 
                "ERROR_EDITIONS_COMPATIBILITY", 
                compatibility);
            throw new ValidationException(
                "ERROR_EDITIONS_COMPATIBILITY", 
                compatibility);
        }
    }

    /**
     * Log a message with database user name and connect string-- differentiating
     * connect logging from others.
     * 
     * @param username
     * @param connectString
     */
    private void logConnectString(String username, String connectString)
    {
        if (getCompName() == null)
        {
            m_logger.log(ODLLevel.NOTIFICATION, 
                "DATABASE_CONNECT_STRING_USER",
                new String[] {username, connectString} );
        }
        else
        {
            m_logger.log(ODLLevel.NOTIFICATION, 
                "DATABASE_CONNECT_STRING_USER_FOR",
                new String[] {username, getCompName(), connectString} );
        }
    }

    private String getCompName()
    {
        return m_compName;
    }

    private String getEdition()
    {
        return m_edition;
    }

    /**
     * Get default schema or username of optional database connection (for
     * logging purposes).
     * 
     * @param conn
     * @return schema or username if available; ResourceBundleManager.getFrameworkString("ST_STATUS_UNKNOWN") if not
     */
    private String getSchemaOrUserName(Connection conn)
    {
        String schema = null;

        // getSchema was added to JDBC later than the other calls used here, and older drivers can
        // fail with an Error rather than SQLException, hence Throwable. The metadata user name is
        // the fallback.
        try 
        {
            schema = conn.getSchema();
        }
        catch (Throwable e) 
        {
            // ignore
        }
        try 
        {
            if (schema == null)
            {
                schema = conn.getMetaData().getUserName();
            }
        } 
        catch (Throwable e) 
        {
            // Only a failing metadata call yields the localized unknown text; if both calls return
            // null, null is returned.
            schema = ResourceBundleManager.getFrameworkString("ST_STATUS_UNKNOWN");
        }
        return schema;
    }

    /**
     * Log complete chain of exceptions.
     * 
     * @param e
     */
    private void logExceptionChain(Throwable e) 
    {
        Throwable ex = e;
        // Walks getCause until null, so every wrapped cause is logged. For SQLExceptions the SQL
        // state, vendor error code and message are logged.
        do 
        {
            if (ex instanceof SQLException) 
            {
                SQLException sqlEx = (SQLException) ex;
                m_logger.log(ODLLevel.ERROR, "SQLEXCEPTION_DETAIL",
                    new Object[] { sqlEx.getSQLState(), sqlEx.getErrorCode(),
                                   sqlEx.getLocalizedMessage() });
            } 
            else 
            {
                m_logger.log(ODLLevel.ERROR, ex.toString());
            }
        } 
        while ((ex = ex.getCause()) != null);
    }
}
