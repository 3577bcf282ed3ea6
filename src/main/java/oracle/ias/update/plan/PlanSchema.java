/*
 * Holds one schema input of a step: the database types the descriptor allows, the chosen type,
 * connect strings, DBA and schema accounts, edition and SSL connection properties, filled from the
 * GUI, the response file or the WebLogic domain. validate checks the DBA fields and opens a DBA
 * connection that is kept until disconnect, resetUserInputs or cleanup; the registry and
 * dictionary queries use that connection and fail without it. validateSchemaConnection checks the
 * schema fields and opens and closes a schema connection as a test. setValue reads response-file
 * fields and toString writes them back, while toLog and toReadinessReport show the same values
 * without passwords.
 */
package oracle.ias.update.plan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.gui.UAPlanSchemaPage;
import oracle.ias.update.plugin.ConsolidatedComponent;
import oracle.ias.update.plugin.DataSource;
import oracle.ias.update.plugin.ReadinessMessageWriter;
import oracle.ias.version.SchemaVersion;

import org.w3c.dom.Node;

/**
 * Represents a database schema used by an upgrade plugin: the database
 * type, the connect strings, the DBA account and the schema account.
 * The descriptor element is
 * <code>&lt;schema name compid modify newversion types dba password schema/&gt;</code>.
 */
public class PlanSchema extends PlanValue
{
    /**
     * The supported database types with the names each outside party knows them by.
     */
    public enum DbType
    {
        /**
         * Each constant carries its user-facing name, registry type, RCU type, WebLogic data
         * source type and format resource key; Oracle and EBR share the WebLogic name Oracle, so
         * setTypeFromWLS picks whichever of the two comes first in the allowed types.
         */
        Oracle("Oracle Database", "ORACLE", "ORACLE", "Oracle", "ORACLE_CONNECT_STRING_FORMAT"),
        EBR("Oracle Database enabled for edition-based redefinition", "EBR", "EBR", "Oracle",
            "EBR_CONNECT_STRING_FORMAT"),
        Microsoft("Microsoft SQL Server", "SQLSERVER", "SQLSERVER", "SQLServer", "MICROSOFT_CONNECT_STRING_FORMAT"),
        IBM("IBM DB2", "IBMDB2", "IBMDB2", "DB2", "IBM_CONNECT_STRING_FORMAT"),
        MySQL("MySQL", "MYSQL", "MYSQL", "MySQL", "MYSQL_CONNECT_STRING_FORMAT"),
        JavaDB("JavaDB", "JAVADB", "JAVADB", "Derby", "JAVADB_CONNECT_STRING_FORMAT"),
        /**
         * UNKNOWN reuses the Oracle format key; validate treats it like a missing type.
         */
        UNKNOWN("Unknown", "UNKNOWN", "UNKNOWN", "Unknown", "ORACLE_CONNECT_STRING_FORMAT");

        /** name shown to users and written to response files */
        public final String externalName;
        /** type name of the schema version registry */
        public final String svrName;
        /** type name of the RCU SQL engine */
        public final String rcuName;
        /** type name of WebLogic data sources */
        public final String wlsTypeName;
        /** resource key of the connect string format */
        public final String dbFormat;

        DbType(String external, String svr, String rcu, String wls, String format)
        {
            externalName = external;
            svrName = svr;
            rcuName = rcu;
            wlsTypeName = wls;
            dbFormat = format;
        }
    }

    /**
     * The SSL connection properties with their response-file fields.
     */
    public enum SSLProperty
    {
        TRUST_STORE_TYPE("javax.net.ssl.trustStoreType", "trustStoreType"),
        TRUST_STORE_PATH("javax.net.ssl.trustStore", "trustStore"),
        TRUST_STORE_PASSWORD_E("javax.net.ssl.trustStorePassword", "encryptedTrustStorePassword"),
        KEY_STORE_TYPE("javax.net.ssl.keyStoreType", "keyStoreType"),
        KEY_STORE_PATH("javax.net.ssl.keyStore", "keyStore"),
        KEY_STORE_PASSWORD_E("javax.net.ssl.keyStorePassword", "encryptedKeyStorePassword"),
        CIPHER_SUITES("oracle.net.ssl_cipher_suites", "sslCipherSuites"),
        SERVER_DN_MATCH("oracle.net.ssl_server_dn_match", "sslServerDnMatch"),
        AUTHENTICATION_SERVICES("oracle.net.authentication_services", "authenticationServices");

        private final String m_propertyName;
        private final String m_field;

        SSLProperty(String propertyName, String field)
        {
            m_propertyName = propertyName;
            m_field = field;
        }

        public String getPropertyName()
        {
            return m_propertyName;
        }

        public String getResponseFileField()
        {
            return m_field;
        }

        /**
         * True only for TRUST_STORE_PASSWORD_E and KEY_STORE_PASSWORD_E, the two names with that
         * suffix.
         */
        public boolean isEncrypted()
        {
            return name().endsWith("_E");
        }

        /**
         * Built from the constant name, e.g. CIPHER_SUITES gives
         * RF_INPUT_SCHEMA_SSL_CIPHER_SUITES.
         */
        public String getHelpTextTag()
        {
            return "RF_INPUT_SCHEMA_SSL_" + name();
        }

        public String getSummaryTreeTag()
        {
            return "WP_SUMMARY_TREE_NODE_SSL_" + name();
        }

        public static boolean containsProperty(String propName)
        {
            return fromPropName(propName) != null;
        }

        /**
         * Property names match exactly, case included; an unknown name gives null.
         */
        public static SSLProperty fromPropName(String propName)
        {
            for (SSLProperty p : values())
            {
                if (p.m_propertyName.equals(propName))
                {
                    return p;
                }
            }
            return null;
        }

        public static boolean containsField(String field)
        {
            return fromField(field) != null;
        }

        /**
         * Unlike fromPropName, response-file fields match ignoring case, e.g. TRUSTSTORE finds
         * TRUST_STORE_PATH.
         */
        public static SSLProperty fromField(String field)
        {
            for (SSLProperty p : values())
            {
                if (p.m_field.equalsIgnoreCase(field))
                {
                    return p;
                }
            }
            return null;
        }

        /**
         * True when any one listed property name is a key; null properties count as having none.
         */
        public static boolean hasSSL(Properties props)
        {
            if (props != null)
            {
                for (SSLProperty p : values())
                {
                    if (props.containsKey(p.m_propertyName))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        public static void removeSSL(Properties props)
        {
            if (props != null)
            {
                for (SSLProperty p : values())
                {
                    props.remove(p.m_propertyName);
                }
            }
        }
    }

    /**
     * The ways a set of SSL properties can be used.
     */
    public enum SSLUseCase
    {
        NO_SSL, SERVER_AUTH, MUTUAL_AUTH, AUTHENTICATION_SERVICE_IN_DB, INVALID;

        public static SSLUseCase settingsToUseCase(Properties props)
        {
            if (!SSLProperty.hasSSL(props))
            {
                return NO_SSL;
            }
            boolean trust = props.containsKey(SSLProperty.TRUST_STORE_PATH.getPropertyName());
            boolean key = props.containsKey(SSLProperty.KEY_STORE_PATH.getPropertyName());
            boolean auth = props.containsKey(SSLProperty.AUTHENTICATION_SERVICES.getPropertyName());
            // Inconsistent sets are INVALID: a store type without its store path, a key store
            // without a trust store, or authentication services without a key store.
            if ((props.containsKey(SSLProperty.TRUST_STORE_TYPE.getPropertyName()) && !trust)
                || (props.containsKey(SSLProperty.KEY_STORE_TYPE.getPropertyName()) && !key)
                || (key && !trust) || (auth && !key))
            {
                return INVALID;
            }
            // Authentication services take precedence; at this point both store paths are known to
            // be present.
            if (auth)
            {
                return AUTHENTICATION_SERVICE_IN_DB;
            }
            // With neither path the result is NO_SSL even though hasSSL was true, e.g. properties
            // holding only the cipher suites.
            return key ? MUTUAL_AUTH : trust ? SERVER_AUTH : NO_SSL;
        }
    }

    /**
     * Response-file field names read by setValue, compared ignoring case, and written by toString.
     */
    private static final String RF_TYPE    = "databaseType";
    private static final String RF_CONNECT = "databaseConnectionString";
    private static final String RF_SCHCONN = "schemaConnectionString";
    private static final String RF_SCHEMA  = "schemaUserName";
    private static final String RF_ESCHPW  = "encryptedSchemaPassword";
    private static final String RF_CSCHPW  = "cleartextSchemaPassword";
    private static final String RF_DBA     = "dbaUserName";
    private static final String RF_EDBAPW  = "encryptedDbaPassword";
    private static final String RF_CDBAPW  = "cleartextDbaPassword";
    private static final String RF_EDITION = "editionName";
    private static final String RF_CTRUSTPW = "cleartextTrustStorePassword";
    private static final String RF_CKEYPW  = "cleartextKeyStorePassword";

    /**
     * Attribute names of the schema element in the upgrade descriptor.
     */
    private static final String ATT_COMPID     = "compid";
    private static final String ATT_MODIFY     = "modify";
    private static final String ATT_NEWVERSION = "newversion";
    private static final String ATT_TYPES      = "types";
    private static final String ATT_DBA        = "dba";
    private static final String ATT_PASSWORD   = "password";
    private static final String ATT_SCHEMA     = "schema";

    /**
     * Allowed types in descriptor order; the first is the default that the constructor and
     * resetUserInputs put into m_type.
     */
    private DbType[] m_types;
    private DbType m_type;
    private String m_connectionSpec;
    private String m_schemaConnectionSpec;
    private String m_dbaName;
    private Password m_dbaPassword;
    private String m_schemaName;
    private Password m_schemaPassword;
    private String m_edition;
    /**
     * JDBC connection properties, mainly the SSL ones; never null, cleared rather than replaced on
     * reset, and copied in clone so copies do not share it.
     */
    private Properties m_props = new Properties();
    /**
     * When true, initFromWLSDomain does not ask the domain again.
     */
    private boolean m_initFromWLSDomain = false;
    /**
     * Cache of getPreUpgradeVersion; null means not read yet or not readable.
     */
    private String m_preUpgradeVersion;
    /**
     * Kept open by validate for later queries; disconnect closes it and sets it to null.
     */
    private SchemaConnection m_dbaConnection;

    /**
     * Constructor.
     * @param schema the input node
     * @param parent the step to which we belong
     */
    public PlanSchema(Node schema, PlanStep parent)
        throws UpgradeException
    {
        super(schema, parent);
        // A missing types attribute allows Oracle only; otherwise a comma list such as "Oracle,
        // EBR" is split, trimmed and matched by enum or external name, and an unknown or UNKNOWN
        // entry is reported as a bad attribute.
        String types = getAttribute(ATT_TYPES);
        if (types == null)
        {
            m_types = new DbType[] {DbType.Oracle};
        }
        else
        {
            List<DbType> list = new ArrayList<DbType>();
            for (String t : types.split(","))
            {
                DbType type = toDbType(t.trim());
                if (type == null || type == DbType.UNKNOWN)
                {
                    complainBadAttribute(t, ATT_TYPES);
                }
                list.add(type);
            }
            m_types = list.toArray(new DbType[list.size()]);
        }
        m_type = m_types[0];
    }

    private static DbType toDbType(String name)
    {
        for (DbType t : DbType.values())
        {
            // Both names compare ignoring case, so "ibm" and "IBM DB2" both give IBM; anything
            // else gives null.
            if (t.name().equalsIgnoreCase(name) || t.externalName.equalsIgnoreCase(name))
            {
                return t;
            }
        }
        return null;
    }

    @Override
    public String getCanonicalName()
    {
        // The step's canonical name plus .SCHEMA. plus the input name, e.g. step X and schema Y
        // give X.SCHEMA.Y.
        return m_parent.getCanonicalName() + ".SCHEMA." + getName();
    }

    @Override
    public UAPlanPage getPage()
    {
        // The page is made on first request and reused afterwards.
        if (m_page == null)
        {
            m_page = new UAPlanSchemaPage(this);
        }
        return m_page;
    }

    @Override
    public String getTypeName()
    {
        return "schema";
    }

    @Override
    public String getValueDescription()
    {
        return getValueDescription("WP_PLANSCHEMA", new Object[] {getName()}, "_DESC");
    }

    @Override
    public boolean isValueContext()
    {
        // The schema name serves as value context only when it is set and the step runs several
        // plugin instances.
        return m_schemaName != null && !m_schemaName.isEmpty() && getStep().isMultiPluginInstances();
    }

    @Override
    public String getValueContext()
    {
        return m_schemaName;
    }

    // Descriptor attributes

    public String getCompID()
    {
        return getAttribute(ATT_COMPID);
    }

    public boolean isModify()
    {
        // The modify, dba and password attributes all default to true when absent.
        return getBoolean(ATT_MODIFY, true);
    }

    public String getNewVersion()
    {
        return getAttribute(ATT_NEWVERSION);
    }

    public boolean needsDba()
    {
        return getBoolean(ATT_DBA, true);
    }

    public boolean needsSchemaPassword()
    {
        return getBoolean(ATT_PASSWORD, true);
    }

    public String getSchema()
    {
        return getAttribute(ATT_SCHEMA);
    }

    public DbType[] getTypes()
    {
        return m_types;
    }

    public boolean isTypeSupported(DbType type)
    {
        for (DbType t : m_types)
        {
            if (t == type)
            {
                return true;
            }
        }
        return false;
    }

    // Values

    public DbType getType()
    {
        return m_type;
    }

    public void setType(DbType type)
    {
        m_type = type;
    }

    /**
     * Set the type from the type name of a WebLogic data source.
     */
    public void setTypeFromWLS(String wlsType) throws ValidationException
    {
        // Only the allowed types are tried, in descriptor order; a WebLogic type that matches none
        // is a validation error.
        for (DbType t : m_types)
        {
            if (t.wlsTypeName.equalsIgnoreCase(wlsType))
            {
                m_type = t;
                return;
            }
        }
        throw new ValidationException("BAD_DATABASE_TYPE", wlsType);
    }

    public String getSVRType()
    {
        return m_type.svrName;
    }

    public String getConnectionSpec()
    {
        return m_connectionSpec;
    }

    public void setConnectionSpec(String spec)
    {
        m_connectionSpec = spec;
    }

    /**
     * Turn the connect part of a data source URL into the connect string of this type.
     */
    public String fixupConnectionSpec(String url) throws ValidationException
    {
        if (url == null)
        {
            throw new ValidationException("INVALID_CONNECT_STRING_FORMAT", getTranslated(m_type.dbFormat));
        }
        String spec = url.replaceFirst("^jdbc:[^:]+:(thin:@|sqlserver:|db2:)?", "");
        // A URL that is only the prefix, such as jdbc:oracle:thin:@, leaves nothing and is refused
        // like a null URL.
        if (spec.isEmpty())
        {
            throw new ValidationException("INVALID_CONNECT_STRING_FORMAT", getTranslated(m_type.dbFormat));
        }
        return spec;
    }

    public String getSchemaConnectionSpec()
    {
        return m_schemaConnectionSpec;
    }

    public void setSchemaConnectionSpec(String spec)
    {
        m_schemaConnectionSpec = spec;
    }

    /**
     * Make the schema connect string: for MySQL the database part is the schema.
     */
    public String generateSchemaConnectionSpec()
    {
        // Other types, or a missing connect string or schema name, keep the database connect
        // string unchanged.
        if (m_connectionSpec == null || m_type != DbType.MySQL || m_schemaName == null)
        {
            return m_connectionSpec;
        }
        // The search starts after a leading // so it finds the slash before the database part:
        // //host:3306/old with schema DEV_X gives //host:3306/DEV_X, and host:3306 gives
        // host:3306/DEV_X.
        int slash = m_connectionSpec.indexOf('/', m_connectionSpec.startsWith("//") ? 2 : 0);
        String server = slash < 0 ? m_connectionSpec : m_connectionSpec.substring(0, slash);
        return server + "/" + m_schemaName;
    }

    public String getDBAName()
    {
        return m_dbaName;
    }

    public void setDBAName(String name)
    {
        m_dbaName = name;
    }

    public String getDBAPassword()
    {
        // An unset password reads as the empty string, which validate reports as missing.
        return m_dbaPassword == null ? "" : m_dbaPassword.toOriginalString();
    }

    public void setDBAPassword(char[] password)
    {
        m_dbaPassword = new Password(password);
    }

    public String getSchemaName()
    {
        return m_schemaName;
    }

    public void setSchemaName(String name)
    {
        m_schemaName = name;
    }

    public String getSchemaPassword()
    {
        return m_schemaPassword == null ? "" : m_schemaPassword.toOriginalString();
    }

    public void setSchemaPassword(char[] password)
    {
        m_schemaPassword = new Password(password);
    }

    public String getEdition()
    {
        return m_edition;
    }

    public void setEdition(String edition)
    {
        m_edition = edition;
    }

    public Properties getConnectionProperties()
    {
        return m_props;
    }

    /**
     * Forget every value the user entered.
     */
    public void resetUserInputs()
    {
        // The DBA connection is closed first, and the type goes back to the first allowed one
        // rather than to null.
        disconnect();
        m_type = m_types[0];
        m_connectionSpec = null;
        m_schemaConnectionSpec = null;
        m_dbaName = null;
        m_dbaPassword = null;
        m_schemaName = null;
        m_schemaPassword = null;
        m_edition = null;
        m_props.clear();
        m_preUpgradeVersion = null;
    }

    // Domain-assisted values

    public boolean isInitFromWLSDomain()
    {
        return m_initFromWLSDomain;
    }

    public void setInitFromWLSDomain(boolean init)
    {
        m_initFromWLSDomain = init;
    }

    /**
     * Take the values from the data source of the WebLogic domain.
     */
    public void initFromWLSDomain() throws ValidationException
    {
        if (!m_initFromWLSDomain)
        {
            Globals.getWlsEnvironment().setSchemaInfo(this);
        }
    }

    /**
     * Ask the plugin for the data source of this schema.
     */
    public DataSource getDataSource()
    {
        // The plugin is asked with this input's name and the step's plugin sequence.
        return getStep().getPlugin().getDataSourceInfo(getName(), getStep().getPluginSequence());
    }

    // Connections

    public Connection getDBAConnection()
    {
        return m_dbaConnection == null ? null : m_dbaConnection.getConnection();
    }

    public void disconnect()
    {
        if (m_dbaConnection != null)
        {
            m_dbaConnection.closeConnection();
            m_dbaConnection = null;
        }
    }

    /**
     * Open a new connection as the schema user; the caller closes it.
     */
    public Connection getSchemaConnection() throws UpgradeException
    {
        try
        {
            // Unlike the DBA connection this one is not stored; a validation failure becomes an
            // UpgradeException whose key is the localized message, which MultiTextException shows
            // as literal text when it is no resource key.
            return openSchemaConnection().getConnection();
        }
        catch (ValidationException ex)
        {
            throw new UpgradeException(ex.getLocalizedMessage(), ex);
        }
    }

    private SchemaConnection openSchemaConnection() throws ValidationException, UpgradeException
    {
        // Uses the schema connect string when set, otherwise the database one; an unset password
        // is passed as an empty one rather than null.
        String spec = m_schemaConnectionSpec == null ? m_connectionSpec : m_schemaConnectionSpec;
        return new SchemaConnection(spec, m_schemaName, m_schemaPassword == null ? new Password(new char[0])
                                    : m_schemaPassword, m_type, getCompID(), m_edition, false, m_props, isModify());
    }

    /**
     * In GUI mode only the translated text is used; on the command line the response-file property
     * name from makeRFName is appended, naming the field to fill.
     */
    private String missing(String key, String field)
    {
        String text = getTranslated(key);
        if (!Options.getInstance().isGuiMode())
        {
            text += getTranslated("WITH_PROPERTY") + makeRFName(field);
        }
        return text;
    }

    /**
     * Check the DBA fields and connect as the DBA; the connection is kept.
     */
    @Override
    public void validate()
        throws ValidationException, UpgradeException
    {
        // Gathers every missing field into one message rather than stopping at the first.
        String missing = "";
        if (m_type == null || m_type == DbType.UNKNOWN)
        {
            missing += missing("PLANSCHEMA_NO_DB_TYPE", RF_TYPE);
        }
        if (m_connectionSpec == null || m_connectionSpec.isEmpty())
        {
            missing += missing("PLANSCHEMA_NO_CONNECT_STRING", RF_CONNECT);
        }
        // With authentication services in the database (see SSLUseCase) the DBA name and password
        // may be empty.
        boolean credsOptional = SSLUseCase.settingsToUseCase(m_props) == SSLUseCase.AUTHENTICATION_SERVICE_IN_DB;
        if (needsDba() && !credsOptional)
        {
            if (m_dbaName == null || m_dbaName.isEmpty())
            {
                missing += missing("PLANSCHEMA_NO_USER_NAME", RF_DBA);
            }
            if (getDBAPassword().isEmpty())
            {
                missing += missing("PLANSCHEMA_NO_PASSWORD", RF_EDBAPW);
            }
        }
        if (!missing.isEmpty())
        {
            throw new ValidationException("ERROR_DATABASE_FIELDS_EMPTY_DBA", missing);
        }

        // Any earlier DBA connection is closed before a new one is made, so validating twice still
        // keeps a single connection; super.validate runs only after that.
        if (needsDba())
        {
            disconnect();
            m_dbaConnection = new SchemaConnection(m_connectionSpec, m_dbaName,
                                                   m_dbaPassword == null ? new Password(new char[0]) : m_dbaPassword,
                                                   m_type, getCompID(), m_edition, true, m_props, isModify());
        }
        super.validate();
    }

    /**
     * Check the schema fields and make a test connection as the schema user.
     */
    public void validateSchemaConnection()
        throws ValidationException, UpgradeException
    {
        // A missing schema connect string is derived and stored first, so for MySQL it names the
        // schema's database.
        if (m_schemaConnectionSpec == null)
        {
            m_schemaConnectionSpec = generateSchemaConnectionSpec();
        }
        String missing = "";
        if (m_schemaConnectionSpec == null || m_schemaConnectionSpec.isEmpty())
        {
            missing += missing("PLANSCHEMA_NO_SCHEMA_CONNECT_STRING", RF_SCHCONN);
        }
        if (m_schemaName == null || m_schemaName.isEmpty())
        {
            missing += missing("PLANSCHEMA_NO_USER_NAME", RF_SCHEMA);
        }
        if (needsSchemaPassword() && getSchemaPassword().isEmpty())
        {
            missing += missing("PLANSCHEMA_NO_PASSWORD", RF_ESCHPW);
        }
        // EBR databases also need an edition name.
        if (m_type == DbType.EBR && (m_edition == null || m_edition.isEmpty()))
        {
            missing += missing("PLANSCHEMA_NO_EDITION", RF_EDITION);
        }
        if (!missing.isEmpty())
        {
            throw new ValidationException("ERROR_DATABASE_FIELDS_EMPTY_SCHEMA", missing);
        }
        // When the descriptor says the schema needs no password, no test connection is made.
        if (needsSchemaPassword())
        {
            openSchemaConnection().closeConnection();
        }
    }

    // Registry

    public String getPreUpgradeVersion()
    {
        // Only a non-null result is kept, so a failed read returns null and is tried again on the
        // next call.
        if (m_preUpgradeVersion == null)
        {
            m_preUpgradeVersion = getVersionFromRegistry();
        }
        return m_preUpgradeVersion;
    }

    public void setPreUpgradeVersion(String version)
    {
        m_preUpgradeVersion = version;
    }

    /**
     * Read the current version of this schema from the schema version registry.
     * @return the version, or null when it cannot be read
     */
    public String getVersionFromRegistry()
    {
        try
        {
            // Uses the open DBA connection when there is one, else lets SchemaVersion connect with
            // the stored DBA values and properties.
            SchemaVersion sv = getDBAConnection() != null ? new SchemaVersion(getDBAConnection())
                : new SchemaVersion(m_dbaName, getDBAPassword(), m_connectionSpec, getSVRType(), m_props);
            if (m_schemaName != null)
            {
                // The schema name is upper-cased for the namespace lookup, e.g. dev_x becomes
                // DEV_X.
                sv.setMRCNamespace(sv.getMRCNamespaceForSchema(m_schemaName.toUpperCase()));
            }
            return sv.getVersionFromRegistry(getCompID());
        }
        catch (Exception ex)
        {
            // Every failure, including a missing connection, is logged at TRACE when a logger
            // exists and becomes null.
            UpgradeLogger logger = PlanConfig.s_logger;
            if (logger != null)
            {
                logger.log(ODLLevel.TRACE, "registry version of " + getCompID() + " not read", ex);
            }
            return null;
        }
    }

    /**
     * Is this the same schema of the same database as the other one?
     */
    public boolean equalsSchema(PlanSchema other)
    {
        // Component id, schema name and connect string compare ignoring case, with two nulls
        // counting as equal; type, passwords and SSL properties are not compared.
        return other != null && equalsIgnoreCase(getCompID(), other.getCompID())
            && equalsIgnoreCase(m_schemaName, other.m_schemaName)
            && equalsIgnoreCase(m_connectionSpec, other.m_connectionSpec);
    }

    private static boolean equalsIgnoreCase(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Binds the arguments in order as strings and returns the first column of every row; without a
     * DBA connection or on an SQL error it throws with the given key.
     */
    private List<String> query(String sql, String key, String... args) throws UpgradeException
    {
        List<String> rows = new ArrayList<String>();
        Connection conn = getDBAConnection();
        if (conn == null)
        {
            throw new UpgradeException(key, "no database connection");
        }
        try (PreparedStatement ps = conn.prepareStatement(sql))
        {
            for (int i = 0; i < args.length; i++)
            {
                ps.setString(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    rows.add(rs.getString(1));
                }
            }
        }
        catch (SQLException ex)
        {
            throw new UpgradeException(key, ex.getLocalizedMessage(), ex);
        }
        return rows;
    }

    /**
     * Does the schema own editioning views (Oracle with edition-based redefinition)?
     */
    public boolean hasEditioningViews() throws UpgradeException
    {
        if (m_type != DbType.EBR)
        {
            return false;
        }
        // Non-EBR types return false without touching the database; otherwise any row means
        // editioning views exist.
        return !query("SELECT view_name FROM dba_editioning_views WHERE owner = ?", "ERROR_EDITIONS_QUERY",
                      m_schemaName.toUpperCase()).isEmpty();
    }

    public String getTablespaceName(String table) throws UpgradeException
    {
        // Owner and table name are both upper-cased; no row gives null.
        List<String> rows = query("SELECT tablespace_name FROM all_tables WHERE owner = ? AND table_name = ?",
                                  "ERROR_TABLESPACE_QUERY", m_schemaName.toUpperCase(), table.toUpperCase());
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean isConsolidatedSchema() throws UpgradeException
    {
        // Consolidated means more than one registry row for this owner, i.e. several components
        // sharing the schema.
        return getRegistryRows("ERROR_CONSOLIDATED_QUERY").size() > 1;
    }

    public List<ConsolidatedComponent> getConsolidatedSchemaComponents() throws UpgradeException
    {
        List<ConsolidatedComponent> rows = getRegistryRows("ERROR_CONSOLIDATED_QUERY");
        // Zero or one row is refused, the same case in which isConsolidatedSchema returns false.
        if (rows.size() < 2)
        {
            throw new UpgradeException("NON_CONSOLIDATED_QUERY", m_schemaName);
        }
        return rows;
    }

    private List<ConsolidatedComponent> getRegistryRows(String key) throws UpgradeException
    {
        List<ConsolidatedComponent> rows = new ArrayList<ConsolidatedComponent>();
        Connection conn = getDBAConnection();
        if (conn == null)
        {
            throw new UpgradeException(key, "no database connection");
        }
        try
        {
            // The registry view name from SchemaVersion is concatenated into the SQL, while the
            // owner is bound as a parameter and compared upper-case on both sides.
            String view = new SchemaVersion(conn).getRegistryViewName();
            try (PreparedStatement ps = conn.prepareStatement(
                     "SELECT comp_id, owner, version, status FROM " + view + " WHERE UPPER(owner) = ?"))
            {
                ps.setString(1, m_schemaName.toUpperCase());
                try (ResultSet rs = ps.executeQuery())
                {
                    while (rs.next())
                    {
                        rows.add(new ConsolidatedComponent(rs.getString(1), rs.getString(2), rs.getString(3),
                                                           rs.getString(4)));
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            throw new UpgradeException(key, ex.getLocalizedMessage(), ex);
        }
        return rows;
    }

    // Response file, log and report

    @Override
    public void setValue(String fieldName, String value)
        throws ValidationException
    {
        // A null value becomes the empty string for the type, password and SSL fields, while the
        // plain string fields store null as given.
        String v = value == null ? "" : value;
        if (fieldName == null)
        {
            // A null field name is reported through the same path as an unknown one.
            complainBadFieldName(fieldName);
        }
        else if (fieldName.equalsIgnoreCase(RF_TYPE))
        {
            // The type must be one of the descriptor's allowed types, matched by enum or external
            // name.
            DbType type = toDbType(v);
            if (type == null || !isTypeSupported(type))
            {
                throw new ValidationException("BAD_DATABASE_TYPE", v);
            }
            m_type = type;
        }
        else if (fieldName.equalsIgnoreCase(RF_CONNECT))
        {
            m_connectionSpec = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_SCHCONN))
        {
            m_schemaConnectionSpec = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_SCHEMA))
        {
            m_schemaName = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_ESCHPW))
        {
            // The encrypted field's text goes to Password's String constructor, the cleartext one
            // goes in as characters; the DBA pair below does the same.
            m_schemaPassword = new Password(v);
        }
        else if (fieldName.equalsIgnoreCase(RF_CSCHPW))
        {
            m_schemaPassword = new Password(v.toCharArray());
        }
        else if (fieldName.equalsIgnoreCase(RF_DBA))
        {
            m_dbaName = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_EDBAPW))
        {
            m_dbaPassword = new Password(v);
        }
        else if (fieldName.equalsIgnoreCase(RF_CDBAPW))
        {
            m_dbaPassword = new Password(v.toCharArray());
        }
        else if (fieldName.equalsIgnoreCase(RF_EDITION))
        {
            m_edition = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_CTRUSTPW))
        {
            // Cleartext store passwords go into the properties unchanged, under the same keys the
            // encrypted fields use.
            m_props.put(SSLProperty.TRUST_STORE_PASSWORD_E.getPropertyName(), v);
        }
        else if (fieldName.equalsIgnoreCase(RF_CKEYPW))
        {
            m_props.put(SSLProperty.KEY_STORE_PASSWORD_E.getPropertyName(), v);
        }
        else if (SSLProperty.containsField(fieldName))
        {
            // Remaining SSL fields match ignoring case; encrypted ones are stored as Password's
            // toOriginalString of the field text, others as given.
            SSLProperty p = SSLProperty.fromField(fieldName);
            m_props.put(p.getPropertyName(), p.isEncrypted() ? new Password(v).toOriginalString() : v);
        }
        else
        {
            complainBadFieldName(fieldName);
        }
    }

    @Override
    public String toString()
    {
        // Each field goes through addResponseItem with its help text; the type help lists every
        // allowed type, e.g. "Oracle Database, MySQL".
        StringBuffer sb = new StringBuffer(500);
        StringBuilder types = new StringBuilder();
        for (DbType t : m_types)
        {
            types.append(types.length() == 0 ? "" : ", ").append(t.externalName);
        }
        addIntroduction(sb, "RF_INPUT_SCHEMA");
        addResponseItem(sb, "RF_INPUT_SCHEMA_TYPE", new Object[] {types.toString()}, RF_TYPE, m_type.externalName);
        addResponseItem(sb, "RF_INPUT_SCHEMA_CONNECT", RF_CONNECT, m_connectionSpec);
        addResponseItem(sb, "RF_INPUT_SCHEMA_SCHEMACONNECT", RF_SCHCONN, m_schemaConnectionSpec);
        addResponseItem(sb, "RF_INPUT_SCHEMA_SCHEMA", RF_SCHEMA, m_schemaName);
        // Passwords are written with toHex, or empty when unset, under the encrypted field names
        // that setValue reads.
        addResponseItem(sb, "RF_INPUT_SCHEMA_SCHPASS", new Object[] {getName()}, RF_ESCHPW,
                        m_schemaPassword == null ? "" : m_schemaPassword.toHex());
        // DBA fields appear only when the descriptor needs a DBA, and the edition only for EBR.
        if (needsDba())
        {
            addResponseItem(sb, "RF_INPUT_SCHEMA_DBA", RF_DBA, m_dbaName);
            addResponseItem(sb, "RF_INPUT_SCHEMA_DBAPASS", new Object[] {getName() + "."}, RF_EDBAPW,
                            m_dbaPassword == null ? "" : m_dbaPassword.toHex());
        }
        if (m_type == DbType.EBR)
        {
            addResponseItem(sb, "RF_INPUT_SCHEMA_EDITION", RF_EDITION, m_edition);
        }
        // SSL properties are written in enum order under their response-file fields; encrypted
        // ones go through toHex.
        for (SSLProperty p : SSLProperty.values())
        {
            String value = m_props.getProperty(p.getPropertyName());
            if (value != null)
            {
                addResponseItem(sb, p.getHelpTextTag(), p.getResponseFileField(),
                                p.isEncrypted() ? new Password(value.toCharArray()).toHex() : value);
            }
        }
        return sb.toString();
    }

    @Override
    public void toLog(UpgradeLogger logger)
    {
        // The log gets type, edition for EBR, connect string, DBA name when needed and schema name
        // but no passwords; encrypted SSL values are replaced by a translated placeholder.
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_TYPE", m_type.externalName);
        if (m_type == DbType.EBR)
        {
            logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_EDITION", m_edition);
        }
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_CONN", m_connectionSpec);
        if (needsDba())
        {
            logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_DBANAME", m_dbaName);
        }
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_SCHNAME", m_schemaName);
        for (SSLProperty p : SSLProperty.values())
        {
            String value = m_props.getProperty(p.getPropertyName());
            if (value != null)
            {
                logger.log(ODLLevel.NOTIFICATION, "INPUTS_DB_SSLPROP", new Object[] {p.getPropertyName(),
                           p.isEncrypted() ? getTranslated("INPUTS_VALUE_PASSWORD") : value});
            }
        }
    }

    @Override
    public void toReadinessReport(ReadinessMessageWriter writer)
    {
        // Lines are appended to the writer's shared buffer: schema, type, edition for EBR, then
        // connect string.
        List<String> lines = writer.getReadinessTextBuffer();
        lines.add(getTranslated("READINESS_DB_SCHEMA", new Object[] {m_schemaName}));
        lines.add(getTranslated("READINESS_DB_TYPE", new Object[] {m_type.externalName}));
        if (m_type == DbType.EBR)
        {
            lines.add(getTranslated("READINESS_DB_EDITION", new Object[] {m_edition}));
        }
        lines.add(getTranslated("READINESS_DB_CONN", new Object[] {m_connectionSpec}));
    }

    @Override
    public PlanValue clone(PlanStep newStep)
    {
        // The copy gets its own properties and no DBA connection or cached version, so
        // disconnecting or resetting one object leaves the other intact.
        PlanSchema copy = (PlanSchema)super.clone(newStep);
        copy.m_props = (Properties)m_props.clone();
        copy.m_dbaConnection = null;
        copy.m_preUpgradeVersion = null;
        return copy;
    }

    @Override
    public void cleanup()
    {
        // Closing the DBA connection is the only cleanup.
        disconnect();
    }
}
