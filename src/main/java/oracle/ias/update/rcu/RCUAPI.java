/*
 * Creates the selected schemas through the RCU client in two client calls: a list-components query
 * built from the global set of components to create, then a create operation. getComponentList
 * runs the query, checks its result and drops components already in the schema version registry
 * under the prefix. createSchemas then copies passwords onto those components, builds a connection
 * entity for the database type, and executes the create. Each step writes its outcome to
 * m_rcuStatus, which the finally block reads to update the wizard page on the Swing event thread
 * and to set the global failure and finished flags.
 */
package oracle.ias.update.rcu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.LogRecord;

import javax.swing.SwingUtilities;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.gui.UAPage;
import oracle.ias.update.plan.PlanSchema.DbType;
import oracle.ias.update.plan.PlanSchema.SSLProperty;
import oracle.ias.version.SchemaVersion;
import oracle.rcu.api.bean.RCUAdditionalSchema;
import oracle.rcu.api.bean.RCUComponent;
import oracle.rcu.api.client.RCUClient;
import oracle.rcu.api.constant.RCUConstants.DatabaseType;
import oracle.rcu.api.constant.RCUConstants.Operation;
import oracle.rcu.api.constant.RCUConstants.Status;
import oracle.rcu.api.db.DB2ConnectionEntity;
import oracle.rcu.api.db.EBRConnectionEntity;
import oracle.rcu.api.db.MySqlConnectionEntity;
import oracle.rcu.api.db.OracleConnectionEntity;
import oracle.rcu.api.db.RCUDBConnectionEntity;
import oracle.rcu.api.db.SQLServerConnectionEntity;
import oracle.rcu.api.exception.RCUException;
import oracle.rcu.api.factory.RCUClientFactory;
import oracle.rcu.api.operation.RCUOperation;
import oracle.rcu.api.operation.RCUOperationResult;
import oracle.rcu.api.util.RCUClientUtil;

/**
 * Creates the selected schemas through the RCU client API
 */
public class RCUAPI {

    /**
     * May be null, in which case createSchemas updates no page and only sets the global flags.
     */
    private UAPage m_wizardPage;
    private RCUCreateSchemas m_schemas;
    private UpgradeLogger m_logger;
    /**
     * Starts as SUCCESS and is overwritten by each checkRCUResult call and by the catch in
     * createSchemas; only COMPLETED_WITH_ERROR is treated as failure anywhere in this class.
     */
    private Status m_rcuStatus;

    /**
     * RCUAPI constructor
     *
     */
    public RCUAPI(UAPage wizardPage) {
        m_wizardPage = wizardPage;
        // Every later method reads the database type, prefix, credentials and components from this
        // one object taken at construction.
        m_schemas = Globals.getSchemasToCreate();
        m_logger = LoggingManager.getLogger();
        m_rcuStatus = Status.SUCCESS;
    }

    /**
     * Get the list of selected rcu components
     * @throws RCUException
     */
    public List<RCUComponent> getComponentList() throws RCUException {
        
        List<RCUComponent> selectedRCUComponents = new ArrayList<RCUComponent>();
        RCUOperation rcuListComponentsOperation = new RCUOperation(Operation.RCU_LIST_COMPONENTS);
        rcuListComponentsOperation.setDatabaseType(convertDbtype(m_schemas.getDbType()));

        //Add components to the list of components we would like get from the RCUClient
        for (RCUCreateComponent comp: m_schemas.getRCUCreateComponents()) {
            // The RCU-specific id wins when set, otherwise the plain component id is used;
            // setPasswords makes the same choice so the ids match the components the client
            // returns.
            if (comp.getRcuCompId() != null)
               rcuListComponentsOperation.addComponentId(comp.getRcuCompId());
            else
               rcuListComponentsOperation.addComponentId(comp.getCompId());

        }
        
        RCUClientFactory factory = RCUClientFactory.getInstance();
        RCUClient rcuClient = factory.getRCUClient(Globals.getFMWHome());
        // This client is built from the home directory alone, without a database connection; only
        // the create call further down is given a connection entity.
        Optional<RCUOperationResult> result = rcuClient.query(rcuListComponentsOperation);
        
            
        m_rcuStatus = checkRCUResult(Operation.RCU_LIST_COMPONENTS, result);
        // Any status other than COMPLETED_WITH_ERROR, SUCCESS_WARNING included, goes on to read
        // the returned data; on error the empty list created above is returned.
        if (!m_rcuStatus.equals(Status.COMPLETED_WITH_ERROR)) {
            selectedRCUComponents = (List<RCUComponent>) result.get().getData();
            // Removes, in place, components whose schemas are already registered, so the create
            // step never receives them.
            selectedRCUComponents = filterComponents(selectedRCUComponents);
        }
        
        return selectedRCUComponents;        

    }

    /**
     * Create schemas
     */
    public void createSchemas() {

        try {

            List<RCUComponent> selectedRCUComponents = getComponentList();
            // getComponentList has already set the status; returning here still runs the finally
            // block, so the page and global flags are updated on failure too.
            if (m_rcuStatus.equals(Status.COMPLETED_WITH_ERROR))
                return;
            // Passwords must be on the components before they are added to the create operation.
            selectedRCUComponents = setPasswords(selectedRCUComponents);

            //Next, create the schemas
            RCUOperation rcuCreateOperation = new RCUOperation(Operation.RCU_CREATE);
            rcuCreateOperation.setDatabaseType(convertDbtype(m_schemas.getDbType()));
            rcuCreateOperation.setSchemaPrefix(m_schemas.getSchemaPrefix());
            
            rcuCreateOperation.addRCUComponents(selectedRCUComponents);

            // The connection entity carries the DBA credentials and any SSL properties the create
            // operation connects with.
            RCUDBConnectionEntity dbConnectionEntity = getDatabaseConnectionEntity();

            RCUClientFactory factory = RCUClientFactory.getInstance();
            RCUClient rcuClient = factory.getRCUClient(Globals.getFMWHome(), dbConnectionEntity);
            Optional<RCUOperationResult> result = rcuClient.execute(rcuCreateOperation);

            m_rcuStatus = checkRCUResult(Operation.RCU_CREATE, result);
        }
        catch(Throwable rcue) {
            // Catching Throwable covers RCUException from the list query as well as runtime
            // errors, and turns any of them into the error status.
            m_logger.log((ODLLevel.ERROR), "", rcue);
            m_rcuStatus = Status.COMPLETED_WITH_ERROR;
        }
        finally {
            if (m_wizardPage != null) {
                // The page update is queued on the Swing event thread; the runnable reads
                // m_rcuStatus when it runs, which is after this block has set the final status.
                SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        if (m_rcuStatus.equals(Status.COMPLETED_WITH_ERROR)) {
                            m_wizardPage.setValid(false);
                        }
                        // The page is marked loaded and able to advance in every outcome; an error
                        // only clears its valid flag.
                        m_wizardPage.setPageFinishedLoading(true);
                        m_wizardPage.setCanAdvance(true);
                    }
                });
            }

            if (m_rcuStatus.equals(Status.COMPLETED_WITH_ERROR))
               Globals.anyCreateSchemasFailed = true;
            
            // Set after the failure flag in every outcome, success or error.
            Globals.setCreateSchemasFinished(true);

        }
    }
    
    /**
     * Maps the plan's database type to the RCU type; Oracle, and any value not listed, including
     * null, falls back to ORACLE.
     */
    private DatabaseType convertDbtype(DbType dbType) {
        
        DatabaseType rcuType = DatabaseType.ORACLE;
        
        if (dbType == DbType.EBR)
            rcuType = DatabaseType.EBR;
        else if (dbType == DbType.IBM)
            rcuType = DatabaseType.IBMDB2;
        else if (dbType == DbType.Microsoft)
            rcuType = DatabaseType.SQLSERVER;
        else if (dbType == DbType.MySQL)
            rcuType = DatabaseType.MYSQL;
        
        return rcuType;
    }
    
    /**
     * Opens a schema version connection with the DBA credentials and removes each component whose
     * id has a registry entry for the prefix. The list passed in is changed and returned. On
     * SQLException the error is logged and the list is returned with whatever removals were made
     * before the failure.
     */
    private List<RCUComponent> filterComponents(List<RCUComponent> compList) {

        SchemaVersion svr = null;

        try {
            svr = new oracle.ias.version.SchemaVersion(m_schemas.getDbaUserName(), new String(m_schemas.getDbaPassword()), m_schemas.getConnectString(),
                    m_schemas.getDbType().svrName, m_schemas.getConnectionProps());

            Iterator<RCUComponent> i = compList.iterator();
            while(i.hasNext()) {
                RCUComponent comp = i.next();
                
                if (svr.hasRegistryEntry(comp.getId(), m_schemas.getSchemaPrefix())) {
                    i.remove();
                }
            }
        }
        catch(SQLException sqle) {
            m_logger.log((ODLLevel.ERROR), "", sqle);
        }
        
        return compList;
    }
    
    /**
     * Set passwords for each component in the list
     */
    private List<RCUComponent> setPasswords(List<RCUComponent> selectedRCUComponents) {
        //Set the schema password of each component on the matching RCU component,
        //as we would need to pass these to the RCU client
        for (RCUCreateComponent comp: m_schemas.getRCUCreateComponents()) {
            
            String compId;
            if (comp.getRcuCompId() != null) 
               compId = comp.getRcuCompId();
            else
               compId = comp.getCompId();
            
            // Sets the password on the component in the list with this id.
            RCUClientUtil.setSchemaPassword(compId, comp.getPassword(), selectedRCUComponents);
         }      

        // Go through the list of components in reverse order, and make sure each dependent component
        // has the same password as the component that depends on it.
        for (int i=selectedRCUComponents.size()-1; i>=0; i--) {

            RCUComponent comp = selectedRCUComponents.get(i);
            
            for (String id: comp.getDependentRCUComponentIds()) {
                
                for (RCUComponent depComp: selectedRCUComponents) {
                    if (id.equals(depComp.getId())) {
           
                        if (depComp.getSchemaPassword() == null) {
                            String msg = ResourceBundleManager.getFrameworkString("WP_RCU_SET_SAME_PASSWORD",
                                    new Object[] {id, comp.getId()});
                            m_logger.log((ODLLevel.NOTIFICATION), msg);
                            System.out.println(msg);                            
                            RCUClientUtil.setSchemaPassword(id, comp.getSchemaPassword(), selectedRCUComponents);
                        }

                        // Only the first component with a matching id is considered.
                        break;
                    }
                } 
            }

            // The passwords of additional schemas match their owner schemas' password 
            for (RCUAdditionalSchema addSchema : comp.getRCUAdditionalSchemas()) {
                // If the owner's password is still null here, its additional schemas get null as
                // well.
                addSchema.setPassword(comp.getSchemaPassword());
            }
        }
        
        return selectedRCUComponents;

    }        
    
    /**
     * Get database connection entity from the schemas to create
     */
    private RCUDBConnectionEntity getDatabaseConnectionEntity() {

        String connectString = m_schemas.getConnectString();
        // Removes every "//", so "//host:1521/orcl" becomes "host:1521/orcl".
        connectString = connectString.replace("//", "");

        // The Oracle entity is the default and is replaced below for EBR, DB2, SQL Server and
        // MySQL.
        RCUDBConnectionEntity o = new OracleConnectionEntity(connectString,
                                                             m_schemas.getDbaUserName(),
                                                             m_schemas.getDbaPassword());

        if (m_schemas.getDbType() == DbType.EBR) {
            EBRConnectionEntity ebrConnectionEntity = new EBRConnectionEntity(connectString,
                                                                   m_schemas.getDbaUserName(),
                                                                   m_schemas.getDbaPassword());
            ebrConnectionEntity.setEdition(m_schemas.getEditionName());

            o = ebrConnectionEntity;
        } else if (m_schemas.getDbType() == DbType.IBM) {
            connectString = getRCUConnectString(connectString);
            o = new DB2ConnectionEntity(connectString,
                                        m_schemas.getDbaUserName(),
                                        m_schemas.getDbaPassword());
        } else if (m_schemas.getDbType() == DbType.Microsoft) {
            connectString = getRCUConnectString(connectString);
            o = new SQLServerConnectionEntity(connectString,
                                              m_schemas.getDbaUserName(),
                                              m_schemas.getDbaPassword());
        } else if (m_schemas.getDbType() == DbType.MySQL) {
            // Each "/" becomes ":", so "host:3306/db" becomes "host:3306:db".
            connectString = connectString.replace("/", ":");
            o = new MySqlConnectionEntity(connectString,
                                          m_schemas.getDbaUserName(),
                                          m_schemas.getDbaPassword());        
        }
        
        // SSL properties are applied only for Oracle and EBR connections.
        if (m_schemas.getDbType() == DbType.Oracle || m_schemas.getDbType() == DbType.EBR) {
            Properties props = m_schemas.getConnectionProps();
            
            if (props != null) {

                boolean serverDNMatchFound = false;

                for (String propName : props.stringPropertyNames()) {
                    if (SSLProperty.containsProperty(propName)) {
                        String fieldValue = props.getProperty(propName);
                        SSLProperty sslProp = SSLProperty.fromPropName(propName);

                        // Properties marked encrypted are passed as char arrays, the rest as
                        // strings.
                        if (sslProp.isEncrypted()) {
                            o.addSSLConnectionProperty(propName, fieldValue.toCharArray());
                        }
                        else {
                            o.addSSLConnectionProperty(propName, fieldValue);
                        }                        
                        if (sslProp == SSLProperty.SERVER_DN_MATCH) {
                            serverDNMatchFound = true;
                        }
                        // Finding any single SSL property is enough to switch SSL on.
                        o.setUseSSL(true);
                    }
                }

                // When SSL is on but no server DN match property was given, it is added explicitly
                // as "false".
                if (o.isUseSSL() && !serverDNMatchFound) {
                    o.addSSLConnectionProperty(SSLProperty.SERVER_DN_MATCH.getPropertyName(), "false");
                }
            }                                       
        }
        
        // Prints the connect string as finally converted for the chosen database type; no password
        // is included.
        String msg = ResourceBundleManager.getFrameworkString("WP_RCU_CONNECT_STRING",
                new Object[]{connectString});
        System.out.println(msg);
        
        return o;
    }
    
    /**
     * Keeps the text before the first ";" and appends ":" plus everything after the first "=", so
     * "host:50000;databaseName=db" becomes "host:50000:db". The input must contain ";", or
     * substring throws; without "=" the whole string is appended after the colon.
     */
    private String getRCUConnectString(String connectString) {
        
        String inString = connectString.replace("//", "");;
        
        int index1 = inString.indexOf(";");
        int index2 = inString.indexOf("=");
        
        String outString = inString.substring(0, index1) + ":" + inString.substring(index2+1);
        
        return outString;
    }
    
    /**
     * Returns the result's own status, with an absent result mapped to COMPLETED_WITH_ERROR. On a
     * warning or error status, it prints each warning and error record as logger name and message.
     */
    private Status checkRCUResult(Operation operation, Optional<RCUOperationResult> result) {
        
        Status rcuStatus = Status.SUCCESS;
        
        if (result.isPresent()) {
            RCUOperationResult rcuOpResult = result.get();
            rcuStatus = rcuOpResult.getStatus();
            
            String msg = null;
            
            if (Status.SUCCESS_WARNING.equals(rcuOpResult.getStatus())) {
                if (operation.equals(Operation.RCU_CREATE))
                    msg = ResourceBundleManager.getFrameworkString("WP_RCU_CREATE_OPERATION_WARNING");
                else
                    msg = ResourceBundleManager.getFrameworkString("WP_RCU_LIST_OPERATION_WARNING");
                
            } else if (Status.COMPLETED_WITH_ERROR.equals(rcuOpResult.getStatus())) {
                
                if (operation.equals(Operation.RCU_CREATE))
                    msg = ResourceBundleManager.getFrameworkString("WP_RCU_CREATE_OPERATION_ERROR");
                else
                    msg = ResourceBundleManager.getFrameworkString("WP_RCU_LIST_OPERATION_ERROR");
                
            }

            /*
             * On warning or error, print the warning and error log records to the shell
             */
            if (msg != null) {
                List<LogRecord> warnErrorLogs = rcuOpResult.getWarnErrorLogs();
                
                if (warnErrorLogs != null && warnErrorLogs.size() > 0) {
                    for (LogRecord logRec : warnErrorLogs) {
                        System.out.println(logRec.getLoggerName() + " : " + logRec.getMessage());
                    }
                }                
            }
        }
        else {
            // An empty Optional means the client returned nothing, so this is logged as an
            // incident and the operation counted as failed.
            m_logger.log((ODLLevel.INCIDENT_ERROR), "RCU_API_RESULT_NOT_PRESENT");
            rcuStatus = Status.COMPLETED_WITH_ERROR;
        }       
        
        return rcuStatus;
    }
    
    
}
