package oracle.ias.update.rcu;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.Password;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanSchema.DbType;
import oracle.ias.update.plan.PlanSchema.SSLProperty;
import oracle.ias.update.plan.SchemaConnection;
import oracle.ias.version.SchemaVersion;

/**
 * Class for tracking information required for schema creation in an upgrade.
 *
 */
public class RCUCreateSchemas 
{
    /** database type */
    private DbType m_dbType;
    
    /** database connection string */
    private String m_connectString;
    
    /** schema prefix */
    private String m_schemaPrefix;
    
    /** name of user with DBA permissions */
    private String m_dbaUserName;
    
    /** password for user with DBA permissions */
    private char[] m_dbaPassword;
    
    /** name of edition, for EBR databases */
    private String m_editionName;
    
    /** SSL information related to the connection string */
    private Properties m_connectionProps;
    
    /** list of components that should have schemas created for them */
    private LinkedList<RCUCreateComponent> m_componentList;
 
    //
    // Response file attribute names
    
    private static final String RF_SCHEMAPREFIX = "schemaPrefix";
    private static final String RF_TYPE = "databaseType";
    private static final String RF_CONN = "databaseConnectionString";
    private static final String RF_EDBAPASS = "encryptedDbaPassword";
    private static final String RF_CDBAPASS = "cleartextDbaPassword";
    private static final String RF_DBANAME = "dbaUserName";
    private static final String RF_EDITION = "editionName";
    private static final String RF_ESCHEMAPASS = "encryptedSchemaPassword";
    private static final String RF_CSCHEMAPASS = "cleartextSchemaPassword";

    /**
     * Constructor.
     * 
     * @param dbType database type
     * @param connectString connect string for database
     * @param connectionProps SSL properties related to connect string;
     * null (not empty) if no properties are associated
     * @param schemaPrefix schema prefix
     * @param dbaUserName user with DBA permissions
     * @param dbaPassword password for DBA user
     * @param editionName name of edition (EBR only)
     */
    public RCUCreateSchemas(DbType dbType,
                              String connectString,
                              Properties connectionProps,
                              String schemaPrefix,
                              String dbaUserName,
                              char[] dbaPassword,
                              String editionName)
    {
        m_dbType = dbType;
        m_connectString = connectString;
        m_schemaPrefix = schemaPrefix;
        m_dbaUserName = dbaUserName;
        m_dbaPassword = dbaPassword;
        m_editionName = editionName;
        m_connectionProps = connectionProps;
        
        // The list is never null, so callers can iterate it even when no component was added.
        m_componentList = new LinkedList<RCUCreateComponent>();
    }
    
    /** Constructor. */
    public RCUCreateSchemas()
    {
        m_componentList = new LinkedList<RCUCreateComponent>();
    }

    /** Get database type. */
    public DbType getDbType()
    {
        return m_dbType;
    }

    /** Get database connect string. */
    public String getConnectString()
    {
        return m_connectString;
    }
 
    /** Get schema prefix (schema owner). */
    public String getSchemaPrefix()
    {
        return m_schemaPrefix;
    }

    /** Get user name for user with DBA permissions. */
    public String getDbaUserName()
    {
        return m_dbaUserName;
    }

    /** Get user password. */
    public char[] getDbaPassword()
    {
        return m_dbaPassword;
    }

    /** Get edition name. */
    public String getEditionName()
    {
        return m_editionName;
    }
    
    /** Get SSL connection properties */
    public Properties getConnectionProps()
    {
        return m_connectionProps;
    }

    /** 
     * Add a component for which a schema should be created.
     * 
     * <p>The components are added at the end of a list.  However, if
     * the schema is for the Servicetable ("STB") component, it is
     * added at the beginning of the list so that is processed first.
     */
    public void addRCUCreateComponent(RCUCreateComponent comp)
    {
        // service table needs to be first
        if (comp.getCompId().equals("STB"))
            m_componentList.addFirst(comp);
        else
            m_componentList.addLast(comp);
    }
    
    /**
     * Get the list of components for which schemas should be created.
     */
    public LinkedList<RCUCreateComponent> getRCUCreateComponents()
    {
        return m_componentList;
    }
    
    /** 
     * Return the value of these values as a RCU input command
     * response file.
     * <p>
     * Components are only included in this string if they 
     * have been chosen for this schema creation.
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        
        result.append(ResourceBundleManager.getFrameworkString(
             "RF_INPUT_SCHEMA_CREATE"));
        
        // database type
        addToResponseFile(result,"RF_INPUT_SCHEMA_CREATE_TYPE",    
                          RF_TYPE, m_dbType.externalName); 

        // connect string
        addToResponseFile(result,"RF_INPUT_SCHEMA_CONNECT",    
                RF_CONN, m_connectString); 

        // user name with DBA permissions
        addToResponseFile(result,"RF_INPUT_SCHEMA_DBA",    
                           RF_DBANAME, m_dbaUserName);

        // user password with DBA permissions
        char[] pwdCopy = m_dbaPassword.clone() ;
        // The DBA password is always written in encrypted form under RF_EDBAPASS, even when it was
        // read from RF_CDBAPASS.
        addToResponseFile(result,"RF_INPUT_SCHEMA_DBAPASS", 
                          new Object[] {""},  
                          RF_EDBAPASS, new Password(pwdCopy).toHex());

        // edition name (for EBR only)
        if (getEditionName() != null)
            addToResponseFile(result,"RF_INPUT_SCHEMA_EDITION", 
                              RF_EDITION,
                              m_editionName);

        // prefix
        addToResponseFile(result, "RF_INPUT_SCHEMA_CREATE_PREFIX",
                          RF_SCHEMAPREFIX, m_schemaPrefix);

        // component-specific information
        for (RCUCreateComponent comp : getRCUCreateComponents())
        {
            // if not enabled or prefix already exists, this schema is not created and can be ignored
            if (!(comp.isEnabled()) || comp.isPrefixExist())
                continue;
            // schema password
            pwdCopy = comp.getPassword().clone();
            // The key is the component id, a dot, then the field, e.g.
            // "STB.encryptedSchemaPassword"; setValue splits this back into valueName and
            // fieldName.
            addToResponseFile(result, "RF_INPUT_SCHEMA_CREATE_SCHPASS", 
                              new Object[] {comp.getCompId()},  
                              comp.getCompId()+"."+RF_ESCHEMAPASS, new Password(pwdCopy).toHex());
        }

        // add connection properties associated with the connect string
        if (m_connectionProps != null)
        {
            // stringPropertyNames lists only entries whose key and value are both Strings, so the
            // Boolean that validate puts for SQL Server is not written.
            Collection<String> propNames = m_connectionProps.stringPropertyNames();
            for (String propName : propNames)
            {
                SSLProperty sslProp;
                // Only properties known to SSLProperty go into the response file; any other key is
                // skipped.
                if (SSLProperty.containsProperty(propName))
                    sslProp = SSLProperty.fromPropName(propName);
                else 
                    continue;

                String fieldName = sslProp.getResponseFileField();
                String fieldValue = m_connectionProps.getProperty(propName);
                if (fieldValue == null)
                {
                    continue;
                }
                if (sslProp.isEncrypted()) 
                {
                    // Encrypted properties are kept decoded in m_connectionProps (see setValue)
                    // and are encoded again only here.
                    fieldValue = new Password(fieldValue.toCharArray()).toHex();
                }
                
                addToResponseFile(result, sslProp.getHelpTextTag(), 
                                  fieldName,
                                  fieldValue);
            }
        }

        return result.toString();
    }

    /**
     * Set the value parsed from a response file property.
     * 
     * @param valueName name of property
     * @param fieldName name of field for a component, or null
     * @param value value of property
     * @throws ValidationException
     */
    public void setValue(String valueName, String fieldName, String value) 
        throws ValidationException
    {
        // if this is a value for a field in a component, set it in that component
        if (fieldName != null)
        {
            // A component can be named only if it appears in schema-creation.xml; the id is
            // matched ignoring case.
            SchemaCreationConfig config = Globals.getSchemaCreationConfig();
            boolean found = false;
            RCUCreateComponent compMatch = null;
            for (RCUCreateComponent comp : config.getComponentsList())
            {
                if (valueName.compareToIgnoreCase(comp.getCompId()) == 0)
                {
                    found = true;
                    compMatch = comp;
                    break;
                }
            }
            if (!found)
                throw new ValidationException("ERROR_INVALID_CREATE_COMPONENT",
                                        valueName+"."+fieldName);
            if (fieldName.equalsIgnoreCase(RF_CSCHEMAPASS))
            {
                // The password and the enabled flag are set on the shared object from the global
                // config, not on a copy.
                compMatch.setPassword(value.toCharArray());
            }
            else if (fieldName.equalsIgnoreCase(RF_ESCHEMAPASS))
            {
                Password pwd = new Password(value);
                compMatch.setPassword(pwd.toOriginalString().toCharArray());
                pwd.clear();                
            }
            else
                throw new ValidationException("RESP_BAD_FIELDNAME", 
                                             valueName+"."+fieldName);
            // Enabling is what makes toString write this component's password.
            compMatch.setEnabled(true);
            // There is no duplicate check: a component named on two lines of the response file is
            // added twice.
            addRCUCreateComponent(compMatch);
            return;
        }
        
        // it is not a component; do the appropriate change
        if (valueName.equalsIgnoreCase(RF_TYPE))
        {
            for (DbType dbType : DbType.values())
            {
                if (value.equals(dbType.externalName))
                {
                    m_dbType = dbType;
                    break;
                }
            }
            // This throws only while no type has been set yet.
            if (m_dbType == null)
                throw new ValidationException("BAD_DATABASE_TYPE", value);
        }
        else if (valueName.equalsIgnoreCase(RF_CONN))
        {
            m_connectString = value;
        }
        else if (valueName.equalsIgnoreCase(RF_DBANAME))
        {
            m_dbaUserName = value;
        }
        else if (valueName.equalsIgnoreCase(RF_CDBAPASS))
        {
            // Whichever of the cleartext or encrypted DBA password comes last in the file wins.
            m_dbaPassword = value.toCharArray();
        }
        else if (valueName.equalsIgnoreCase(RF_EDBAPASS))
        {
            Password pwd = new Password(value);
            m_dbaPassword = pwd.toOriginalString().toCharArray();
            pwd.clear();
        }
        else if (valueName.equalsIgnoreCase(RF_EDITION))
        {
            m_editionName = value;
        }
        else if (valueName.equalsIgnoreCase(RF_SCHEMAPREFIX))
        {
            m_schemaPrefix = value;
        }
        else if (SSLProperty.containsField(valueName))
        {
            // this is a connection specific property; this property is stored in the connection properties
            SSLProperty sslProp = SSLProperty.fromField(valueName);
            String propVal = value;
            if (sslProp.isEncrypted())
            {
                // Stored decoded; toString encodes it again, so a read and write round trip keeps
                // the encrypted form in the file.
                propVal = new Password(value).toOriginalString();
            }
            // Created only when the first connection property is read; null means no properties.
            if (m_connectionProps == null)
                m_connectionProps = new Properties();
            m_connectionProps.put(sslProp.getPropertyName(), propVal);
        }
        else
            throw new ValidationException("RESP_BAD_FIELDNAME", valueName);
    }

    /**
     * Validate these RCU create schema values.
     * <p>
     * This method also validates the credentials using the database connection.
     * Also, components whose schema already exists are removed from the list.
     */
    public void validate()
      throws UpgradeException
    {
        // ensure there are values for all fields
        StringBuffer missing = new StringBuffer();
        // Every missing field is collected first, so a single exception lists all of them.
        if (m_dbType == null) {
            addMissingProperty(missing, "PLANSCHEMA_NO_DB_TYPE", RF_TYPE);
        }
        if (m_connectString == null) {
            addMissingProperty(missing, "PLANSCHEMA_NO_CONNECT_STRING", RF_CONN);
        }
        if (m_dbaUserName == null) {
            addMissingProperty(missing, "PLANSCHEMA_NO_USER_NAME", RF_DBANAME);
        }
        if (m_dbaPassword == null) {
            String or = ResourceBundleManager.getFrameworkString("OR");
            addMissingProperty(missing, "PLANSCHEMA_NO_PASSWORD", 
                                          RF_EDBAPASS+or+RF_CDBAPASS);
        }
        // An edition name is required only for EBR databases.
        if ((m_dbType == DbType.EBR) && (m_editionName == null)) {
            addMissingProperty(missing, "PLANSCHEMA_NO_EDITION", RF_EDITION);
        }
        if (m_schemaPrefix == null) {
            addMissingProperty(missing, "PLANSCHEMA_NO_PREFIX", 
                                              RF_SCHEMAPREFIX);
        }
        // Nothing is connected until all required fields are present.
        if (missing.length() != 0) {
            throw new UpgradeException("ERROR_DATABASE_FIELDS_EMPTY_CREATE", 
                                       missing.toString());
        }
        
        // validate connection
        SchemaVersion svr = null;
        try
        {
            // After this, m_connectionProps is never null, even if the response file gave no
            // connection properties.
            if (m_connectionProps == null)
                m_connectionProps = new Properties();

            // SQL Server connections allow a port together with a named instance
            if (m_dbType == DbType.Microsoft)
                m_connectionProps.put("allowPortWithNamedInstance", true);

            // This opens a connection as the DBA user; the same object is used below for the
            // edition and registry queries.
            svr = new SchemaVersion(m_dbaUserName,
                                    new String(m_dbaPassword),
                                    m_connectString,
                                    m_dbType.svrName,
                                    m_connectionProps);
        }
        catch (SQLException sqle)
        {
            String message = "ERROR_CONNECT_TO_DATABASE_DBA";
            if (m_connectionProps != null)
            {
                for (String propName : m_connectionProps.stringPropertyNames())
                {
                    // The SSL variant of the message is used as soon as any known SSL property is
                    // present.
                    if (SSLProperty.containsProperty(propName))
                    {
                        message = "ERROR_CONNECT_TO_SSL_DATABASE_DBA";
                        break;
                    }

                }
            }
            throw new UpgradeException(message, 
                                       new Object[] { m_dbaUserName }, 
                                       sqle);
        }        
       

        // validate the edition name, if EBR database
        if (m_dbType == DbType.EBR)
        {
            // Only EBR databases check the edition, and only after a connection has succeeded.
            if (!validateEditionName(svr))
                throw new UpgradeException("ERROR_INVALID_EDITION_NAME", 
                new Object[] { m_editionName });        
        }
        
        // remove any schema that is already in registry or has an auxiliary schema
        String schemaName = null;
        try
        {
            // The iterator is used so entries can be removed during the loop without
            // ConcurrentModificationException.
            Iterator<RCUCreateComponent> i = m_componentList.iterator();
            while (i.hasNext())
            {
                RCUCreateComponent comp = i.next();
                // Set before the query so the catch block can report which schema was being
                // checked.
                schemaName = getSchemaName(comp);
                // A schema is skipped if the registry already has an entry for this component and
                // prefix, or if an auxiliary schema is found.
                if (svr.hasRegistryEntry(comp.getCompId(), m_schemaPrefix) || 
                    comp.isAuxiliarySchemaFound(m_dbType, m_schemaPrefix, svr))
                {
                    System.out.println(" " + ResourceBundleManager.getFrameworkString("WP_WARNING_SCHEMA_MATCH", 
                                                                                      new Object[] { schemaName } ));
                    i.remove();
               }                    
            }
        }
        catch (SQLException sqle)
        {
            UpgradeLogger logger = LoggingManager.getLogger();
            logger.log(ODLLevel.ERROR, "ERROR_REGISTRY_QUERY", 
                       new Object[] { schemaName }, sqle);
            throw new UpgradeException("ERROR_REGISTRY_QUERY", 
                                       new Object[] { schemaName }, 
                                       sqle);           
        }
    }

    // for informational messages, we have compIDDb2 for IBM and compID for
    // non-IBM
    public String getSchemaName(RCUCreateComponent comp)
    {
        String compId;
        if (m_dbType == DbType.IBM && comp.getDb2CompId() != null)
            compId = comp.getDb2CompId();
        else 
            compId = comp.getCompId();
        return m_schemaPrefix+"_"+compId;
    }

    
    /** 
     * Validate the edition name.
     * <p>
     * The edition name is valid if it matches one of the existing
     * editions in the database.
     * 
     * @param svr schema version object (must have a connection)
     * @return true if edition name is valid
     */
    private boolean validateEditionName(SchemaVersion svr)
    {
        // The edition name is compared ignoring case. An empty or null list from the database
        // means the name is invalid.
        List<String> editionNameList = SchemaConnection.getEditionNames(svr.getConnection(), null);    
        if ((editionNameList != null) && (editionNameList.size() != 0))
        {
            for (String editionName : editionNameList)
            {
                if (m_editionName.equalsIgnoreCase(editionName))
                    return true;
            }    
        }
        return false;
    }
    
    /**
     * Add a new attribute/value pair to this response file.
     */
    private void addToResponseFile(StringBuffer result, 
                                   String desc,
                                   String tag, 
                                   String value)
    {
        result.append(ResourceBundleManager.getFrameworkString(desc));
        addToResponseFile(result, tag, value);
    }
    
    /**
     * Add a new attribute/value pair to this response file with arguments to description.
     */
    private void addToResponseFile(StringBuffer result, 
                                   String desc,
                                   Object[] args,
                                   String tag,
                                   String value)
    {
        
        result.append(ResourceBundleManager.getFrameworkString(desc, args));
        addToResponseFile(result, tag, value);
    }
    
    /**
     * Add a new attribute/value pair to this response file.
     */
    private void addToResponseFile(StringBuffer result, 
                                   String tag, 
                                   String value)
    {
        result.append(tag);
        result.append(" = ");
        // Each entry is written as one line in the form "tag = value".
        result.append(value);
        result.append("\n");
    }

    /**
     * Add to the error message.
     * 
     * @param missing buffer to append
     * @param propMessage the message for the missing property
     * @param prop the missing property
     */
    private void addMissingProperty(StringBuffer missing, String propMessage, String prop) 
    {
        // Entries are joined only by the text of the resource strings; nothing else separates one
        // missing property from the next.
        missing.append(ResourceBundleManager.getFrameworkString(propMessage));
        missing.append(ResourceBundleManager.getFrameworkString("WITH_PROPERTY"));
        missing.append(prop);
    }
}
