package oracle.ias.update.wls;

import com.oracle.cie.domain.DomainConfigException;
import com.oracle.cie.domain.jdbc.ConnectionHelper;
import com.oracle.cie.domain.jdbc.DBConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plugin.DataSource;

/**
 * Indexes the domain's data sources by data source name and by JNDI name. It is loaded once from
 * the domain root.
 */
public class WLSSchemaInfo 
{

    private HashMap<String, DBConnection>  m_knownDataSources = null;
    private HashMap<String, DBConnection>  m_knownJndiNames = null;
    private UpgradeLogger m_logger = LoggingManager.getLogger();
    private String m_root;

    public WLSSchemaInfo(String domainRoot) throws UpgradeException
    {
        List<DBConnection> allSchemas = null;
        m_root = domainRoot;
        try {
            allSchemas =  ConnectionHelper.getDatabaseConnection(domainRoot);
        } catch (DomainConfigException e) {
            m_logger.log(ODLLevel.ERROR, "", e);
            throw new UpgradeException ("BAD_DOMAIN", new String[] {domainRoot}, e);
        }

        m_knownJndiNames = new HashMap<String, DBConnection>();
        m_knownDataSources =  new HashMap<String, DBConnection>();
        m_logger.log(ODLLevel.INFO, "DOMSCH_COUNT", new Object[] {allSchemas.size()});
        
        for (DBConnection db: allSchemas ) {
            m_logger.log(ODLLevel.INFO, "DOMSCH_NAME", db.getDatasourceName());
            // A repeated data source name or JNDI name overwrites the earlier entry, so the last
            // one read wins.
            m_knownDataSources.put(db.getDatasourceName(), db);
            for ( String jndiName: db.getJndiNames()) {
                m_knownJndiNames.put(jndiName, db);
            }
                        
            // Output the found datasource schema values
            String dbtype = ResourceBundleManager.getFrameworkString("DOMSCH_DBTYPE", new Object[] {db.getDatabaseType()});
            String compid = ResourceBundleManager.getFrameworkString("DOMSCH_COMPID", new Object[] {db.getSchemaComponentId()});
            String url = ResourceBundleManager.getFrameworkString("DOMSCH_URL", new Object[] {db.getURL()});
            String driver = ResourceBundleManager.getFrameworkString("DOMSCH_DRIVER", new Object[] {db.getDriver()});
            String username = ResourceBundleManager.getFrameworkString("DOMSCH_USERNAME", new Object[] {db.getUsername()});

            String format = "%s\n\t%s\n\t%s\n\t%s\n\t%s\n";
            
            m_logger.log(ODLLevel.INFO, String.format(format, dbtype, compid, url, driver, username)); 
        }
        
    }

    public DBConnection getDBConnection(String name)
    {
        // Null or empty names return null without touching the map.
        if ((name == null) || (name.length() < 1) || (m_knownDataSources==null)) {
            return null;
        }
        return m_knownDataSources.get(name);
        
    }
    
    /**
     * Returns a new list, so changes to it do not affect the index. The order follows the HashMap
     * and is unspecified.
     */
    public List<DBConnection> getDBConnections()
    {
        List<DBConnection> dbConnLst = new ArrayList<DBConnection>();
        
        Iterator<DBConnection> dbs = m_knownDataSources.values().iterator();
        while (dbs.hasNext()) {
            DBConnection dbConn = dbs.next();
            dbConnLst.add(dbConn);
        }
        
        return dbConnLst;
    }
    
    public DBConnection getDBConnectionByJndiName(String jndiName) {
        if ((jndiName == null) || jndiName.isEmpty() || (m_knownJndiNames==null)) {
            return null;
        }
        return m_knownJndiNames.get(jndiName);
    }

    public boolean setInfo(PlanSchema sch, DataSource ds) throws ValidationException {
        String username = null;
        String password = null;
        String url = null;
        String dbType = null;
        Properties props = null;
        String dsn = null;
        String[] dsnList = null;
        DBConnection info = null;
        
        // Cleared first so that every early false return leaves the schema marked as not
        // initialised from the domain.
        sch.setInitFromWLSDomain(false);

        if (ds != null) {
            // An explicit data source takes precedence over the schema's own. Only its password is
            // checked here.
            if (ds.getPassword() == null) {
                // Missing DB connection data.  Just give up.
                return false;
            }
            username = ds.getUsername();
            password = ds.getPassword();
            url = ds.getURL();
            dbType = ds.getDatabaseType();
            props = ds.getPropertiesObject();
        } else {
            ds = sch.getDataSource();
            if (ds == null) {
                return false;
            }
            
            // Is this plan schema still defined in the domain?
            if (ds.isDefinedInDomain()) {  // The plan schema comes from a domain schema.
                // The dsn value is a comma-separated list of data source names,
                // one of which should be a valid domain datasource.
                dsn = ds.getDatasourceName();
                dsnList = new String[0];
                if (dsn != null && !dsn.isEmpty()) {
                    // Names are not trimmed, so "a, b" looks up " b". With no names at all, the
                    // loop below finds nothing and the method returns false.
                    dsnList = dsn.split(",");
                }

                info = null;
                // For each data source in the datasourcename list
                for (String dsnName : dsnList) {
                    // The first listed name that exists in the domain wins.
                    info = m_knownDataSources.get(dsnName);
                    if (info != null) {
                        m_logger.log(ODLLevel.INFO, "DOMSCH_DATASRC", new String[] {dsnName, sch.getName()});
                        break;
                    }
                }

                if ( info == null ) {
                    m_logger.log(ODLLevel.INFO, "DOMSCH_NO_DATASRC", new String[] { dsn, sch.getName() });
                    return false;
                }

                username = info.getUsername();
                // The password bytes are decoded with the platform default charset.
                password = new String (info.getPasswordBytes());
                url = info.getURL();
                dbType = info.getDatabaseType();
                props = info.getPropertiesObject();
            } else { // The plan schema is NOT from a domain schema; use the plan's data source values.
                if ((ds.getUsername() == null) || (ds.getPassword() == null) ||
                    (ds.getURL() == null) || (ds.getDatabaseType() == null)) {
                    // Missing DB connection data.  Just give up.
                    return false;
                }

                username = ds.getUsername();
                password = ds.getPassword();
                url = ds.getURL();
                dbType = ds.getDatabaseType();
                props = ds.getPropertiesObject();
            }
        }
        
        // Apply whatever connection data was found above.

        sch.setSchemaName(username);
        // The password is non-null here: every branch that reaches this point either checks it or
        // builds it.
        sch.setSchemaPassword(password.toCharArray());
        sch.setTypeFromWLS(dbType);
        sch.setInitFromWLSDomain(true);
        if (props != null) {
            // Merged into any existing properties. Keys that are already present are overwritten.
            sch.getConnectionProperties().putAll(props);
        }
        
        // Convert the url string to a connection spec by stripping out
        // everything up to the host name.
        sch.setConnectionSpec(sch.fixupConnectionSpec(
                getSimplifiedUrl(url, ds, sch)));

        // Build the schema connection spec from the appropriate pieces.
        sch.setSchemaConnectionSpec(sch.generateSchemaConnectionSpec());

        return true;
    }
    
    /**
     * Convert the full URL into a simplified value.  Note that this code also detects
     * malformed urls!
     * @param url the full JDBC url
     * @param ds the data source the url belongs to, may be null
     * @param sch the plan schema the url belongs to
     * @return the simplified url
     * @throws ValidationException if the url is malformed
     */
    private String getSimplifiedUrl(String url, DataSource ds, PlanSchema sch) throws ValidationException {
        // First validate the basic URL structure.  It's got to start with jdbc:
        if (!url.trim().startsWith("jdbc:")) {
            // invalidUrlException always throws, so this call never returns.
            invalidUrlException(ds, sch, url);
        }
        
        /*

        Reference URL forms:

        jdbc-oracle-simple:   protocol:driver:hostname:port:dbname
        jdbc-simple:   driver:host/dbname
        jdbc-mssql-simple: protocol:driver://server:port;DatabaseName=dbname
        */
        

        String header;
        String[] heads;  
        
        
        // Split off the leading colon-terminated header pieces and extract
        // the rest of the url string for processing.
        Pattern headPattern = Pattern.compile("^([A-Z0-9]*\\:)*(.+)$", Pattern.CASE_INSENSITIVE);
        String result = url.trim();
        Matcher match = headPattern.matcher(result);
        // Always matches for a non-empty string, because the header repetition may be empty.
        if (match.matches()) {
            // extract out everything after the header and process it.
            result = match.group(2);

            // Additional validation step - the header must consist of
            // 2 or 3 colon-separated pieces.
            // We searched for the result (everything AFTER the valid header)
            // so, we therefore rip out the header so we can validate it.
            int index = url.indexOf(result);
            // index - 1 drops the colon that ends the header. In the example above, index is 17
            // and the header is the first 16 characters.
            header = url.substring(0, index - 1); 
            heads = header.split(":");
            if (heads.length != 2 && heads.length != 3) {
                invalidUrlException(ds, sch, url);
            }
        }

        // At this point, the result string must be representative of the
        // base connection host:...other.info.... We also need to handle a
        // missing header in just the same way.
        // 
        // Rip apart anything before the final @ symbol 
        Pattern userPattern = Pattern.compile("^(.*@)(.+)$");
        // The greedy ".*" strips through the last "@". For example, "user/pw@h:1521:db" becomes
        // "h:1521:db".
        match = userPattern.matcher(result);
        if (match.matches()) {
            result = match.group(2);
        }
        
        // Short-circuit check: if this is a client address paren, don't process
        // this any further.
        if (result.startsWith("(")) {
            return result;
        }
            
        // Remove any query parm information from the code
        Pattern queryPattern = Pattern.compile("\\?(.+)$");
        match = queryPattern.matcher(result);
        // At least one character must follow "?", so a bare trailing "?" is kept.
        if ( match.find() ) {
            result = result.substring(0, match.start());
        }
        
        // Clear out the tail: drop everything from the first semicolon on,
        // except a DatabaseName parameter.
        Pattern tailPattern = Pattern.compile("^([^\\;]+)(.*)$", Pattern.CASE_INSENSITIVE);
        match = tailPattern.matcher(result);
        // For example, "//srv:1433;user=x;DatabaseName=db" becomes "//srv:1433;DatabaseName=db".
        // Only the first DatabaseName is kept.
        if (match.matches()) {
            String part1 = match.group(1);
            String parmlist = match.group(2);
            
            // Keep the DatabaseName parameter if present.
            Pattern dbPattern = Pattern.compile(";DatabaseName=[^\\;]+", Pattern.CASE_INSENSITIVE);
            match = dbPattern.matcher(parmlist);
            if (match.find()) {
                part1 += parmlist.substring(match.start(), match.end());
            }
            
            result = part1;
        }
        
        return result;
    }

    /**
     * Always throws. Without a data source, the error is logged as an incident and the message
     * omits the data source name.
     */
    private void invalidUrlException(DataSource ds, PlanSchema sch, String url) throws ValidationException {
        if (ds == null) {
            m_logger.log(ODLLevel.INCIDENT_ERROR,
                         "EXCEPTION_INVALID_JDBC_URL",
                         new Object[] { sch.getSchemaName(), url },
                         (new Throwable()).fillInStackTrace());
            throw new ValidationException(
            ResourceBundleManager.getFrameworkString(
            "EXCEPTION_INVALID_JDBC_URL",
            new Object[] { sch.getSchemaName(), url }));
        }
        
        m_logger.log(ODLLevel.ERROR,
                     "EXCEPTION_INVALID_JDBC_DS_URL",
                     new Object[] { ds.getDatasourceName(), sch.getSchemaName(), url },
                     (new Throwable()).fillInStackTrace());
        throw new ValidationException(
        ResourceBundleManager.getFrameworkString(
        "EXCEPTION_INVALID_JDBC_DS_URL",
        new Object[] { ds.getDatasourceName(), sch.getSchemaName(), url }));
    }

}
