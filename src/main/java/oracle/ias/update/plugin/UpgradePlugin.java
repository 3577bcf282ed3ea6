package oracle.ias.update.plugin;

import java.io.File;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;

import oracle.core.ojdl.logging.MessageIdResourceBundle;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.WLSTException;
import oracle.ias.update.gui.UAControl;
import oracle.ias.update.plan.PlanChoose;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanCred;
import oracle.ias.update.plan.PlanFile;
import oracle.ias.update.plan.PlanInstance;
import oracle.ias.update.plan.PlanOption;
import oracle.ias.update.plan.PlanPassword;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanServer;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanString;
import oracle.ias.update.plan.PlanTable;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.wls.WLSDomainRuntime;
import oracle.ias.update.wls.WLSEnvironment;
import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;

/**
 * The parent class for upgrade plugins. A plugin instance is bound to a
 * plan step, which supplies its configuration and input data.
 *
 */
public abstract class UpgradePlugin {

    // configuration data
    private PlanStep m_step;
    
    /**
     * ALREADY_UPGRADED lets upgrade() report that no work was needed without signalling failure.
     */
    public enum PluginStatus {
        FAILURE,
        SUCCESS,
        ALREADY_UPGRADED
    };
    
    /**
     * the different result values for a test executed during readiness
     */
    public enum TestResult {
        /**
         * Outcomes a single readiness test can report.
         */
        PASS,
        INFORMATIONAL,
        SKIPPED,
        FAIL
    }

    private DomainConfig m_domainConfig = null;
    
    private SchemaReadinessQueries m_schemaReadinessQueries = null;
    
    protected UpgradeLogger m_logger;
    
    /**
     * Framework logger, used for misuse of this API such as unimplemented defaults and bad input
     * names.
     */
    private UpgradeLogger m_fmwkLogger = LoggingManager.getLogger(); 
    
    /**
     * Set and read without synchronization. Each plugin instance holds its own reference, and the
     * framework moves it between instances.
     */
    private Object m_sharedContext;
    
    /**
     * construct a plugin instance using data from the plan step.  
     * 
     * @param s - the plan step containing the data for this plugin instance
     */
    public UpgradePlugin(PlanStep s) {
        // The step must be set before the logger is created, because the logger's name and message
        // class both come from it.
        m_step = s;
        createPluginLogger();
    }   

    /**
     * Creates the incident-oriented logger for a plugin instance, using the 
     * component's message class. 
     */
    private void createPluginLogger() {
        String messageClass = m_step.getComponent().getMessageClass();
        // This logger uses the component's message class. Framework-level incidents go to
        // m_fmwkLogger instead.
        m_logger = LoggingManager.create(m_step.getCanonicalName(), messageClass);
    }
    
    /**
     * Allows the plugin to return an object to the framework, which that may
     * be used later in the plugin processing. The object should be referenced
     * in the plugin class using getSharedContext()
     * 
     * @return an object referenced by the plugin to allow plugin instances to
     * share information.
     */
    public Object getSharedContext(){
    	return m_sharedContext;
    }
    
    /**
     * Allows a plugin instance to set an object that may later be returned to
     * another plugin instance by the framework, using getSharedContext()
     * 
     * @param sharedContext - an object that will be made available to plugins
     */
    public void setSharedContext(Object sharedContext){
    	m_sharedContext = sharedContext;
    }
    
    /**
     * Fetch the message writer for the plugin to use to provide text to the 
     * GUI or console. The writer is supplied by the plan step's plugin
     * configuration.
     * 
     * @return a message writer interface implementation for use by the plugin.
     * 
     */
    public synchronized ReadinessMessageWriter getMessageWriter() {
        // The writer belongs to the step's plugin configuration, so all instances for that
        // configuration share it.
        return m_step.getPlugin().getMessageWriter();
    }

    /*
     * create a SchemaReadinessQueries object for use in running readiness
     * queries against the schema.
     * 
     * @return the SchemaReadinessQueries object for the plugin.

     */
    public synchronized SchemaReadinessQueries getSchemaQueries() {
        // Created on the first call and reused for the life of this plugin instance. The method is
        // synchronized, so concurrent first calls get the same object.
        if (m_schemaReadinessQueries == null) {
            m_schemaReadinessQueries = new SchemaReadinessQueries(this);
        }
        return m_schemaReadinessQueries;
    }
    
    /**
     * Examine present state of hosting environment.
     * 
     * MINIMIZE the amount of work done during this phase!
     * 
     * This method is invoked prior to valiation. Implementors use the API to 
     * collect information required for Initialize() or examining values in the 
     * inventory. Retain lightweight state, as this plugin may be used to upgrade 
     * other components (in addition to the one for which it was instantiated), 
     * and the plugin will be re-instantiated during the Upgrade phase.
     * 
     * This value is mandatory. Returning FAILURE will abort the upgrade. The
     * implementation should log all failures.
     * 
     * @return SUCCESS, FAILURE.
     */
    public abstract PluginStatus examine();

    /**
     * Perform readiness checking on the target environment, prior to upgrading. 
     * This method is invoked after validation. This method should be used to 
     * compare the results from running examine on the target host. It should 
     * NOT be used to fetch additional information from the host. Any additional 
     * information required must be returned by the examine method. The method 
     * implementation should log information about each readiness test it runs. 
     * 
     * This method may be called apart from the normal upgrade flow. 
     * Implementations should  not assume that the upgrade will immediately
     * follow, i.e., acquire  resources for use exclusively for the duration of 
     * readiness checking.
     * 
     * The plugin is supplied with an object for use in sending summary information
     * into the framework, which is displayed in the GUI upon completion of 
     * readiness checking, and is displayed in the readiness support
     * file, launched by the command-line console when readiness checking is 
     * complete. An implementation for this interface can be retrieved using
     * getMessageWriter(). Obviously it should be the same configuration
     * data used in reporting results. The summary information differs from
     * standard logging in that it is intended for a user and not an upgrade 
     * engineer. It should be concise, and designed to convey summary information 
     * rather than a laundry list of issues.
     */  
    public PluginStatus readiness() throws UpgradeException {
    	String pluginName =  m_step.getCanonicalName();
    	// Schema-mode plugins must supply their own readiness tests. Reaching this default is an
    	// incident and aborts with an exception. Other plugins only log a warning and report that
    	// no tests ran.
    	if (m_step.isMajorModeSchema()) {
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "LOG_READINESS_PLUGIN_CALLED", pluginName);
    		throw new UpgradeException("LOG_READINESS_PLUGIN_CALLED", pluginName);
    	}
		m_fmwkLogger.log(ODLLevel.WARNING, "LOG_READINESS_PLUGIN_CALLED", pluginName);

		// The banner goes to the user-facing readiness summary, not the log.
		getMessageWriter().writeInfoMessage(ResourceBundleManager.getFrameworkString("READINESS_NO_TESTS_BANNER", new Object[]{m_step.getComponent().getDescription()}));

        // No testing performed at this level. 
        return PluginStatus.SUCCESS;
    }

    /**
     * Upgrade the hosting environment. This method is called after readiness.  
     * The method implementation should use the plan to access execution 
     * parameters. If this upgrades a managed component, as opposed to an
     * unmanaged component, the method implementation should first check to see 
     * whether upgrading this component is required. If upgrading is not 
     * required, the method should return ALREADY_UPGRADED.
     * 
     * The method *must* return a non-null value for this parameter. The 
     * framework will abort upgrading (terminate the process after rolling
     * back), if this method returns FAILURE. 
     */
    public abstract PluginStatus upgrade();
    
    /**
     * should return true if schema or other non component-oriented plugin
     * requires upgrading. Can return false to avoid upgrading if the plugin
     * does not need to be run.
     * 
     * @return boolean - true indicates upgrade is required.
     * @throws UpgradeException
     */
    public boolean isUpgradeRequired() throws UpgradeException {
    	// The default always logs an incident and throws. A plugin whose plan makes the framework
    	// ask this must override it.
    	m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED", m_step.getCanonicalName());
    	throw new UpgradeException("UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED",
    				m_step.getCanonicalName());
    }
    
    /**
     * ask the plugin if the input thas been marked as optional, is required. 
     * 
     * @param parmName - the input data name
     * @return boolean - true indicates input is required.
     * @throws UpgradeException
     */
    public boolean isOptionalInputRequired(String parmName) throws UpgradeException {
        // The default always logs an incident and throws. Plugins that declare optional inputs
        // must override this to decide whether each one is needed.
        String[] args ={ m_step.getCanonicalName(), parmName};
    	m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "OPTIONAL_METHOD_NOT_IMPLEMENTED", args);
    	throw new UpgradeException("OPTIONAL_METHOD_NOT_IMPLEMENTED", args);
    }

    /**
     * Get the datasources for the appserver instance identified
     * by instanceID. The default implementation returns null.
     * 
     * @param asDomainHome - appserver domain home
     * @param instanceID - instance Id
     */
    public DataSource getDataSourceInfo(String asDomainHome, int instanceID) {
    	return null;
    }        
    /**
     * parameter validation
     * @param input - the input name.
     */
    public void validate(String input) throws UpgradeException {
    	// The default always fails. Plugins with inputs that need validation must override this.
    	String[] args ={ m_step.getCanonicalName(), input};
    	m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "VALIDATE_METHOD_NOT_IMPLEMENTED", args);
        throw new UpgradeException("VALIDATE_METHOD_NOT_IMPLEMENTED", args);
    }

    /**
     * initialize input data, supply a value to the GUI to display
     * 
     * @param input - the input name or tooltip
     * @return String - the default value
     */
    public String getInitialValue(String input) throws UpgradeException {
    	// The default always fails. Plugins that supply GUI defaults must override this.
    	String[] args ={ m_step.getCanonicalName(), input};
  	    m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "INITIALIZE_METHOD_NOT_IMPLEMENTED", args);
        throw new UpgradeException("INITIALIZE_METHOD_NOT_IMPLEMENTED", args);
    }
 
    /**
     * initialize input data, supply a value to the GUI to display
     * 
     * @param table identifier and tooltip 
     * @param column identifier and tooltip
     * @return String - the default value
     */
    public String getInitialValue(String table, String column, int instance) throws UpgradeException {
    	// Only the table name is reported in the error; column and instance are not included.
    	String[] args ={ m_step.getCanonicalName(), table};
    	m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "INITIALIZE_METHOD_NOT_IMPLEMENTED", args);
        throw new UpgradeException("INITIALIZE_METHOD_NOT_IMPLEMENTED", args);
    }
    
    /**
     * supply the number of instances to allow for upgrading multiple 
     * domains with the same container.
     *  
     * @param  table identifer or tooltip 
     * @return int - the number of instances required
     */
    public int getTableRowCount(String table) throws UpgradeException {
    	// The default always fails. Plugins that use TABLE inputs must override this to give the
    	// row count.
    	String[] args ={ m_step.getCanonicalName(), table};
    	m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ROWCOUNT_METHOD_NOT_IMPLEMENTED", args);
        throw new UpgradeException("ROWCOUNT_METHOD_NOT_IMPLEMENTED", args);
    }

    /**
     * fetch an instance object for use to execute WLST scripts
     * 
     * @throws WLSTException
     */
    public WLSTCommand getWLSTCommandInstance() throws WLSTException {
        return new WLSTCommand(this);
    }
    
    /**
     * retrieve logger instance to use in logging activities. The properties for
     * the logger are derived from the ResourceBundle and plan file. Plugins must
     * log activities they perform. By default the log is the combined log for the
     * upgrade. The resource bundle specified for the plugin must be derived from
     * class oracle.core.ojdl.logging.MessageIdResourceBundle so the instance can
     * include message IDs, which can be used by the support organization in 
     * incident analysis.
     * 
     * @return the ODL-based logger instance
     */
    
    public UpgradeLogger getLogger(){
        return m_logger;
    }

    /**
     * this is the common method used to report bad inputs, i.e., inputs that
     * are not in the plugin configuration.
     * 
     * @param name
     * @throws UpgradeException
     */
    private void reportBadInput(String name) throws UpgradeException {
        // Always throws, naming both this step and the requested input.
        throw new UpgradeException("PLUGIN_REQUESTS_BAD_INPUT",
                new String[] {m_step.getCanonicalName(), name} );
    }
    
    /**
     * Fetch a file input file
     * 
     * @param name - the input name, either prfixed with the name of the 
     * prereq step, or not, if the input is specified in the configuration
     * file for this step. 
     * @return the path to the input file
     */
    public String getFile(String name) throws UpgradeException {
        // Each typed getter casts the resolved input to the plan type it expects. An input of a
        // different type raises ClassCastException, not UpgradeException.
        return ((PlanFile)getInputData(name)).getPath();
    }
    
    /**
     * Fetch a list of the source instance paths (identified by the base domain directory)
     *  
     * @param name is the name or tooltip of the instance page
     * @returns a list of strings containing the paths to the managed 
     * instances for an source Oracle component (e.g. ohs). If the component
     * is not managed (e.g., config only), then it returns a list containing
     * only the component's ORACLE_HOME.
     */
    public LinkedList<String> getSourceInstancePaths(String name) throws UpgradeException {
        return ((PlanInstance)getInputData(name)).getInstancePaths();
    }
    
    /**
     * True when the source instance input comes from a 12c source.
     */
    public boolean isSource12(String name) throws UpgradeException {
        return ((PlanInstance)getInputData(name)).isSource12();
    }    
       
    /**
     * get the planvalue for named data value (e.g., username or databaseInfo).
     * The name is either simple or a name-qualified name, of the form 
     * <i>prereq-name</i>.name. 
     * 
     * @param name the text or tooltip for the input or the optional function
     * @return the matching PlanValue for the specified input
     */
    private PlanValue getInputData(String name) throws UpgradeException {
       // if the name is a reference to a prereq value, get the prereq step
       // and fetch the named input
       String[] nameParts = name.split("\\.");
       // A qualified name like "dbPrereq.schema" reads input "schema" from the prereq step named
       // "dbPrereq". A plain name like "schema" reads from this step. A name with more than one
       // dot, such as "a.b.c", is rejected. String.split drops trailing empty parts, so "a." takes
       // the single-part path and is looked up under its full text. reportBadInput always throws,
       // so step and v are never null once this method returns.
       PlanStep step = m_step;
       String inputName = name;
       if(nameParts.length == 2 ){
           step = m_step.getNamedPrereq(nameParts[0]);
           if (step == null){
               reportBadInput(name);
           }
           inputName = nameParts[1];
       } else if( nameParts.length == 1){
           // no prereq specified, so its in this steps parameter list
           step = m_step;
           inputName = name;
       }else {
           reportBadInput(name);
       }
       
       PlanValue v = step.getInput(inputName);
       
       if( v == null ){
           reportBadInput(name);
           
       }
       return v;
    }
    
    /**
     * bring an optional input (or any input) into play. Optional input 
     * is ignored by the framework unless it is integrated into the 
     * execution stream by this plugin.
     *  
     * Optional data values must be included in the 
     * prereq.xml file. The typical use for this is to allow conditional
     * input screens to be part of the input set, as in the case of 
     * files or instance paths for a component that is optional, such
     * as webgate.
     * 
     * The plugin should be aware that in many cases, performance depends
     * on docking items in the first pages of the upgrade Wizard, so that
     * users can enter all required data as quickly as possible. Thus 
     * optional pages might only be used for data that is not very often
     * included.
     * 
     *  
     * @param name is the name or tooltip of the page to be enabled.
     */
    public void updateOptionalInputPage(String name, boolean add) throws UpgradeException {
        // Resolution follows the same prereq-qualified naming rules as every other input getter.
        PlanValue input = getInputData(name); // finds the input from the references
                                                // or the value (redundant)
        String inputName = input.getCanonicalName();
        // Both checks run before any state changes. A rejected page leaves the GUI and the input's
        // required flag untouched.
        if (!input.isTopLevelInput()) {
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_PAGE_NOT_TOPLEVEL", inputName);
            throw new UpgradeException("ERROR_PAGE_NOT_TOPLEVEL", inputName);
        }
        
        if (!input.isOptional()) {
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_PAGE_NOT_OPTIONAL", inputName);
            throw new UpgradeException("ERROR_PAGE_NOT_OPTIONAL", inputName);
        }
        
		// The GUI page list is updated only in GUI mode and before the flag is set. Console runs
		// rely on the required flag alone.
		if (Options.getInstance().isGuiMode()) {
			UAControl.getInstance().updateComponentInputPage(m_step, input, add);
		}
		
        // The required flag decides whether the input takes part in the run. The getCustom*
        // methods return "" while it is false.
        input.setRequired(add);
        m_fmwkLogger.log(ODLLevel.TRACE, "Input page " + inputName + (add ? " added" : " removed"));
	}

    /**
     * bring an optional custom input (or any input) into play. Optional input 
     * is ignored by the framework unless it is integrated into the 
     * execution stream by this plugin.
     *  
     * Optional custom input fields must be included in the 
     * prereq.xml file. The typical use for this is to allow conditional
     * input within a given page, as in the case of 
     * files or instance paths for a component that is optional, such
     * as Access Manager (webgate).
     * 
     * The plugin should be aware that in many cases, performance depends
     * on docking items in the first pages of the upgrade Wizard, so that
     * users can enter all required data as quickly as possible. Thus 
     * optional pages might only be used for data that is not very often
     * included.
     *  
     * @param name is the name or tooltip of the page to be enabled.
     */
    public void updateOptionalCustomInput(String name, boolean add) throws UpgradeException {
        PlanValue input = getInputData(name);
        String inputName = input.getCanonicalName();

        // Custom inputs live inside a page, so only the required flag changes and the GUI is not
        // asked to add or remove a page.
        if (!input.isCustom()) {
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_PAGE_NOT_CUSTOM", inputName);
            throw new UpgradeException("ERROR_PAGE_NOT_CUSTOM", inputName);
        }
        
        if (!input.isOptional()) {
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_CUSTOM_NOT_OPTIONAL", inputName);
            throw new UpgradeException("ERROR_CUSTOM_NOT_OPTIONAL", inputName);
        }
        
        input.setRequired(add);
        m_fmwkLogger.log(ODLLevel.TRACE, "Custom input " + inputName + (add ? " added" : " removed"));
    }  
    
    /**
     * get a target server (usually the AdminServer or AdminNode) value.
     * The value is returned as <host:port>, which is the required 
     * value for launching an Ant WLST task
     *  
     * @param name is the name or tooltip of the host server spec
     */
    public String getServer(String name) throws UpgradeException {
        return ((PlanServer)getInputData(name)).getValue();
    }

    /**
     * get a target server host. 
     * 
     * @param name is the name or tooltip of server input.
     */
    public String getServerHost(String name) throws UpgradeException {
        return ((PlanServer)getInputData(name)).getHost();
    }
    
    /**
     * get a target server port. 
     * 
     * @param name is the name or tooltip of the server input.
     */
    public String getServerPort(String name) throws UpgradeException {
        return ((PlanServer)getInputData(name)).getPort();
    }    
    
    /**
     * get a target server WLS user. 
     * 
     * @param name is the name or tooltip of the server input.
     */
    public String getServerUser(String name) throws UpgradeException {
        return ((PlanServer)getInputData(name)).getUsername();
    }
    
    /**
     * get a target server WLS password. 
     * 
     * @param name is the name or tooltip of the server input.
     */
    public String getServerPassword(String name) throws UpgradeException {
        return ((PlanServer)getInputData(name)).getPassword();
    }

    /**
     * The connection comes from the named server input, not from the global WLS environment.
     */
    public MBeanServerConnection getT3Connection(String server) throws UpgradeException {
        return ((PlanServer)getInputData(server)).getT3Connection();
    }
    
    /**
     * get the edition information for a schema.
     * 
     * @param name is the name or tooltip of the input.
     */
    public String getEdition(String name) throws UpgradeException {
        return ((PlanSchema)getInputData(name)).getEdition();
    }
    
    /**
     * determine whether the editioning views connected to the subject plan schema exist
     * in the DBA editions or not.
     * 
     * @param name is the name or tooltip of the schema input.
     */
    public boolean hasEditioningViews(String name) throws UpgradeException {
        return ((PlanSchema)getInputData(name)).hasEditioningViews();
    }
    
    /**
     * determines if upgrade is running in readiness mode
     * 
     * @return boolean: true indicates upgrade is in readiness mode
     */
    public boolean isReadinessMode(){
        return Options.getInstance().isReadinessMode();
    }
    
    /**
     * determines if readiness mode is online or offline. This method is only
     * used within the context of readiness.
     */
    public boolean isOfflineReadiness(){
    	// Reads a global flag. The value is meaningful only during readiness checking.
    	return Globals.isReadinessModeOffline;
    }
    
    /**
     * get the properties associated with a specified connection string
     * @param planSchemaName is the name or tooltip of the db input.
     * @return the properties object
     */
    public Properties getConnectionProperties(String planSchemaName) throws UpgradeException {
    	return ((PlanSchema)getInputData(planSchemaName)).getConnectionProperties();
    }
  
    /**
     * JDBC connection String. 
     * 
     * @param name is the name or tooltip of the db input.
     */
    public String getConnectionString(String name) throws UpgradeException {
    	String spec = ((PlanSchema)getInputData(name)).getConnectionSpec();
    	spec = fixupConnectionSpec(name, spec);
    	return spec;
    }
  
    /**
     * get the schema connect string. It may be different to the connection
     * data supplied to identify the databaseInfo. If the connect string was
     * not included in the plan, the method returns the spec for the databaseInfo.
     *  
     * @param planSchemaName is the name or tooltip of the schema input.
     */
    public String getSchemaConnectionString(String planSchemaName) throws UpgradeException {
        String connSpec =  ((PlanSchema)getInputData(planSchemaName)).getSchemaConnectionSpec();
        // No separate schema connect string in the plan means the databaseInfo spec is used. Both
        // paths pass through the SQL Server named-instance fixup.
        if (connSpec == null) {
        	return getConnectionString(planSchemaName);
        }else{
        	return fixupConnectionSpec(planSchemaName, connSpec);
        }
    }
    
    /**
     * Fixes up the connection string by adding the necessary string for using named instance 
     * properties for mssql server.
     * 
     * @param planSchemaName - The plan schema name
     * 
     * @param connectionSpec - The connection string
     * @return the connection string, with the named instance property added if needed
     * @throws UpgradeException
     */
    private String fixupConnectionSpec(String planSchemaName, String connectionSpec) throws UpgradeException
    {
    	String spec = connectionSpec;
    	
    	// The database type is resolved again from the same schema input. Only Microsoft SQL
    	// Server specs are altered; every other type is returned exactly as given.
    	if (getDatabaseTypeEnum(planSchemaName) == PlanSchema.DbType.Microsoft) {
    		// The match ignores case, so a spec that already carries the property under any casing
    		// is left unchanged. This keeps the property from being appended twice. For example,
    		// "...;databaseName=x" becomes "...;databaseName=x;allowPortWithNamedInstance=true".
    		if ((!spec.toLowerCase().contains(";allowportwithnamedinstance"))) {
    			spec += ";allowPortWithNamedInstance=true";
    		}
    	}
    	
    	return spec;
    }
   
    /**
     * get the consolidated schema components (used for 11g RCU).
     * 
     * @param name is the name or tooltip of the db input.
     */
    public List<ConsolidatedComponent> getConsolidatedSchemaComponents(String name) throws UpgradeException {
        return ((PlanSchema)getInputData(name)).getConsolidatedSchemaComponents();
    }
    
    /**
     * used for exclusion testing
     * 
     * @param name is the name or tooltip of the db input.
     */
    public boolean isConsolidatedSchema(String name) throws UpgradeException {
        return ((PlanSchema)getInputData(name)).isConsolidatedSchema();
    }
    
    /**
     * get the tablespace where the specified table is located.
     * 
     * @param planSchemaName is the name or tooltip of the db input.
     */
    public String getTablespaceName(String planSchemaName, String tableName) throws UpgradeException {
    	// Tablespace lookup is supported only for Oracle and EBR databases. Any other type throws,
    	// naming the type's external name.
    	if((getDatabaseTypeEnum(planSchemaName) != PlanSchema.DbType.Oracle) && (getDatabaseTypeEnum(planSchemaName) != PlanSchema.DbType.EBR)) {
    		throw new UpgradeException("ERROR_ORACLE_DATABASE_ONLY", getDatabaseTypeEnum(planSchemaName).externalName);
    	}
        return ((PlanSchema)getInputData(planSchemaName)).getTablespaceName(tableName);
    }
    
    /**
     * return the target version associated with a particular schema.
     * This data requires a schema identifier as the first argument,
     * the identifier might be a tool-tip or just the text in a GUI page
     * corresponding to the schemas
     * 
     * @param planSchemaName is the name or tooltip of the db input.
     */
    public String getNewVersion(String planSchemaName) throws UpgradeException {
        return ((PlanSchema)getInputData(planSchemaName)).getNewVersion();
    }
    
    /**
     * return the database type for a given connection type
     * 
     * @param planSchemaName is the name or tooltip of the db input.
     */
    public String getDatabaseType(String planSchemaName) throws UpgradeException {
        return ((PlanSchema)getInputData(planSchemaName)).getSVRType();
    }

    /**
     * return the database type for a given connection type
     * 
     * @param planSchemaName is the name or tooltip of the db input.
     */
    public PlanSchema.DbType getDatabaseTypeEnum(String planSchemaName) throws UpgradeException {
        return ((PlanSchema)getInputData(planSchemaName)).getType();
    }
    
    /**
     * get the DBA account name. 
     * 
     * @param planSchemaName is the name or tooltip of the schema table input.
     */
    public String getDBAName(String planSchemaName) throws UpgradeException {
        return ((PlanSchema)getInputData(planSchemaName)).getDBAName();
    }
    
    /**
     * get the DBA account password.
     * 
     * @param planSchemaName is the name or tooltip of the schema table input.   
     */
    public String getDBAPassword(String planSchemaName) throws UpgradeException {
        return ((PlanSchema)getInputData(planSchemaName)).getDBAPassword();
    }
    
    /**
     * get a connection for use in running queries via a JDBC connection.
     * Caller is responsible for closing the connection
     *  
     * @param schemaName is the name or tooltip of the schema table input.
     */

    public Connection getDBAConnection(String schemaName) throws UpgradeException {
    	// The caller owns the returned connection and must close it.
    	Connection conn = ((PlanSchema)getInputData(schemaName)).getDBAConnection();
    	return conn;
	}
    /**
     * get the database schema name.
     * 
     * @param schema is the name or tooltip of the schema table input.
     */
    public String getSchemaName(String schema) throws UpgradeException {
        return ((PlanSchema)getInputData(schema)).getSchemaName();
    }
    
    /**
     * get the database schema password.
     * 
     * @param schema is the name or tooltip of the schema table input.
     */
    public String getSchemaPassword(String schema) throws UpgradeException {
        return ((PlanSchema)getInputData(schema)).getSchemaPassword();
    }
    
    /**
     * get a connection for use in running queries via a JDBC connection.
     * Caller is responsible for closing the connection
     *  
     * @param schemaName is the name or tooltip of the schema table input.
     */
    public Connection getSchemaConnection(String schemaName) throws UpgradeException {
    	// The caller owns the returned connection and must close it.
    	Connection conn =  ((PlanSchema)getInputData(schemaName)).getSchemaConnection();
        return conn;
    }   
 
    /**
     * Fetch the account associated with a named credential.
     * 
     * @param name is the name or tooltip of the credential (account) input.
     */
    public String getCredAcct(String name) throws UpgradeException {
        return ((PlanCred)getInputData(name)).getAccount(); 
    }
   
    /**
     * Fetch the password corresponding to a named credential.
     * 
     * @param name is the name or tooltip of the credential (passsword) input.
     */
    public String getCredPass(String name) throws UpgradeException {
        return ((PlanCred)getInputData(name)).getPassword();
    }
    
    /**
     * Fetch the status of an option (true or false) corresponding to a named option
     * 
     * @param name is the name or tooltip of the option input.
     */
    public boolean getOption(String name) throws UpgradeException {
        return ((PlanOption)getInputData(name)).getBoolean();
    }	
    
   /**
	* Fetch the TABLE column information (for arrays) by table and row value, 
	* The name should be fully qualified or simple, depending on whether it
	* belongs to a prereq. Rows and columns are zero-based.
	* 
	* @param name of the TABLE
	* @return the column data list
	* @throws UpgradeException if the table is invalid.
	*/
	public List<TableColumn> getTableColumns(String name) throws UpgradeException {
		
		PlanTable t =  (PlanTable)getInputData(name);
		return t.getColumns();
	}
	
	/**
	 * Gets a value from a TABLE. The name should be fully qualified or simple, 
	 * depending on whether it belongs to a prereq. Rows and columns are zero-based.
	 * @param name of the TABLE
	 * @param row 
	 * @return the value from the specified cell
	 * @throws UpgradeException if the table is invalid.
	 */
	public String getTableValue(String name, int row, int column) throws UpgradeException
	{
		PlanTable t = (PlanTable)getInputData(name);
		// Rows and columns are zero-based. Range handling is left to the table.
		m_fmwkLogger.log(ODLLevel.TRACE, "Fetching row " + row + ", column " + column + ", from TABLE " + t.getCanonicalName());
		return t.getCellValue(row, column);
	}
	
    /**
     * Same as getOption; input is supplied from the input set only.
     */
    public boolean getCustomOption(String name) throws UpgradeException {
        // Resolves and casts exactly as getOption does; there is no custom-only lookup.
        return getOption(name);
    }
    
    /**
     * Fetch the string value for a named custom string input. The string 
     * is stored in the plugin state. If the input is optional, and the string
     * is not marked as required, a "" is returned.
     * 
     * @param name is the plugin-supplied custom string tooltip or name.
     */
    public String getCustomString(String name) throws UpgradeException {
        PlanString v =  (PlanString) getInputData(name);
        // Optional inputs not switched on through updateOptionalCustomInput yield "" without
        // reading the stored value.
        if (!v.isRequired()) {
            return "";
        }
        return v.getValue();
    }
    
    /**
     * Fetch the password for a named custom password input. The string 
     * is stored in the plugin state. If the input is optional, and the string
     * is not marked as required, a "" is returned.
     * 
     * @param name is the plugin-supplied custom string tooltip or name.
     */
    public String getCustomPassword(String name) throws UpgradeException {
        PlanPassword v =  (PlanPassword) getInputData(name);
        // Returns "" while the input is not required, so an unused optional password is never
        // read.
        if (!v.isRequired()) {
            return "";
        }
        return v.getPassword();
    }

    /**
     * Fetch the selected item for a named custom choice input. If the 
     * input is optional, and not marked as required, a "" is returned.
     *  
     * @param name is the plugin-supplied custom string tooltip or name.
     */
    public String getCustomChoice(String name) throws UpgradeException {
        PlanChoose v =  (PlanChoose) getInputData(name);
        // Returns "" while the input is not required.
        if (!v.isRequired()) {
            return "";
        }
        return v.getValue();
    }
        
    /**
     * Fetch the ORACLE_HOME for the component being upgraded.
     */
    public String getComponentOracleHome(){
        // fetch the current step for the component and the oracle_home name
        PlanComponent comp = m_step.getComponent();
        return comp.getOracleHome();
    }
    
    /**
     * For the common directory location passed to the plugin (-common_dir). This is either the
     * common oracle_home or the specified common_location directory for 12c plugins.
     * 
     * @return the common oracle_home or the common_location directory
     */
    public String getOracleCommon(){
    	return m_step.getOracleCommon();
    }

    /**
     * For 11g ORACLE_HOME, this method fetch the MW_HOME for the component being upgraded.
     */
    public String getMiddlewareHome(){
    	
    	return m_step.getMiddlewareHome();
    }

    /**
     * For 11g ORACLE_HOME, this method fetch the WLS_HOME for the component being upgraded.
     */
    public String getWeblogicHome(){
    	return m_step.getWeblogicHome();
    }
    
    /**
     * Return the version from which this component is upgrading. The version 
     * value should match the entry in file <version>.txt which is located 
     * in the upgrade directory. A return value of "" is the same as returning 
     * the value for the version that indicates that upgrading is not possible. 
     * For managed components, returning NULL is treated as an error, as plugins 
     * should return upgrade false for components not eligible for upgrading.
     * 
     * Considerations when supplying a value for this method: 
     * 
     * For 1x (upgrades of 10g to 12c)the string in the 
     * <version>.txt file must match the upgradable-from version value in
     * the plan file.
     * 
     * For 2x upgrades, i.e., upgrades to a patched version of a prior 
     * 12.1 release, this method should return the 12.1 string if the 
     * installed and requested version are  
     * different. Otherwise the method should return the patched version.
     *  
     * For example, to patch from 12.1.2 to 12.1.3, the method should return
     * 12.1.3 and the upgrade from version.txt file in the component should
     * be set to 12.1.2. If the requested patch from value is the same 
     * as the new version value, then the method should return the 12.1.2
     * value and the upgradable-from version in the plan should be set to 
     * 12.1.2. The 2x supports staged patching. 
     */
    public String getUpgradeFromVersion(String version) {
    	// Unless overridden, every version query answers with the framework's "version
    	// unavailable" text.
    	return ResourceBundleManager.getFrameworkString("ST_VERSION_UNAVAILABLE");
    }

    /**
     * Fetch the directory for storing temporary artifacts created by this instance of 
     * the plugin.
     * @throws UpgradeException 
     */
    public String getTempDirectory() throws UpgradeException {
        // The temp directory is created on demand, including any missing parents. A failed
        // creation aborts with an exception rather than returning a path that does not exist.
        File fileObj = new File(Globals.getTempDir());
        if(!fileObj.exists()){
            if(!fileObj.mkdirs()){
                throw new UpgradeException("FAILED_TO_CREATE_TEMPDIR", fileObj.getAbsolutePath());
            }
        }
        return Globals.getTempDir();
    }
    
    /**
     * Fetch the directory for storing log artifacts created by this instance of 
     * the plugin.
     */
    public String getLogDirectory() {
        return LoggingManager.getLogDirSpec();
    }
    /**
     * Fetch the upgrade log file specification.
     */
    public String getLogFile() {
        return LoggingManager.getLogFileSpec();
    }
    
    /**
     * Fetch the directory in which component upgrading files are stored.
     */
    public String getUpgradeDirectory() {
        // For example, an ORACLE_HOME of "/u01/oh" gives "/u01/oh/upgrade" on a platform using
        // "/".
        return getComponentOracleHome() + File.separator + "upgrade";
    }
    
    /**
     * Fetch the name of the component that is the subject of plugin execution
     */
    public String getComponentName() {
        return m_step.getComponent().getName();
    }
    
    /**
     * Fetch the name defined for the plugin
     */
    public String getPluginName() {
    	return m_step.getName();
    }


    public void setProgressPercent(int percent) {
        // Out-of-range values are clamped rather than rejected. For example, 150 is reported as
        // 100 and -5 as 0.
        if(percent > 100){
            percent = 100;
        }else if(percent < 0){
            percent = 0;
        }
        m_fmwkLogger.log(ODLLevel.TRACE, m_step.getCanonicalName() + " progress percent: " + percent + "%");
        // Progress is keyed by the step index, so each plugin instance updates only its own entry.
        Globals.getProgressObject().updatePluginProgress(m_step.getIndex(), percent);
    }

    public void setProgressText(String text) {
        // Setting new main text clears any secondary text left from the previous operation.
        Globals.getProgressObject().setCurrentStatusText(m_step.getIndex(), text);
        Globals.getProgressObject().setSecondaryStatusText(m_step.getIndex(), null);
    }
    
    /**
     * Sets the secondary progress text shown while executing a particular file.
     * Plugins which control their own execution may wish to
     * call this method upon execution of individual steps.  
     * 
     * Designed to give users feedback on progress when executing a plugin
     * that performs many different operations for any single step.  If you simply wish to provide some 
     * information about the status currently in the secondary area, call setSecondaryProgressText 
     * 
     * @param filename The executable about to be run.
     */    
    public void setProgressExecuting(String filename) {
    	// Sets only the secondary line. The main status text set by setProgressText stays in
    	// place.
    	String text = ResourceBundleManager.getFrameworkString("WD_UC_PROGRESS_EXECUTING", new Object[]{filename});
    	Globals.getProgressObject().setSecondaryStatusText(m_step.getIndex(), text);
    }
    /**
     * Replaces the secondary line with the given text as is, without the "executing" message
     * wrapped by setProgressExecuting.
     */
    public void setSecondaryProgressText(String secondaryText) {
    	Globals.getProgressObject().setSecondaryStatusText(m_step.getIndex(), secondaryText);
    }
    
	public void setPostUpgradeText(String[] postUpgradeText)
	{
		// The text is stored on the step's plugin configuration, so it is shared by all instances
		// of that configuration.
		m_step.getPlugin().setPostUpgradeText(postUpgradeText);
	}
    
    /**
     * Fetches a string from the resource bundle and formats it using the
     * key and properties defined in the plugin's resource bundle for
     * a specific format.
     * 
     * @param key - the resource key string
     * @param args - a list of object types. The arguments must match the
     * properties in the resource string. Note that there is always a performance
     * hit in instantiating the formatter. Fetch the values from a for loop 
     * before calling this method to avoid repeatedly instantiating the formatter. 
     * 
     * @return the formatted string, prefixed with its message id when one
     * exists, or the key if the plugin has no resource bundle.
     */
    public String getPluginsString(String key, Object[] args) {
        // This cast assumes the plugin logger's bundle is a MessageIdResourceBundle. Any other
        // bundle type raises ClassCastException here, before the null check.
        MessageIdResourceBundle rb = (MessageIdResourceBundle) m_logger.getResourceBundle();
        ResourceBundle rb2 = m_logger.getResourceBundle();
        String msgId;
        if(rb != null && rb2 != null){
            // A failed message-id lookup falls back to the key. The result is then formatted
            // without an id prefix.
            try{
                msgId = rb.getMessageId(key);
            } catch(Exception ex){
                msgId = key;
            }
            MessageFormat formatter = new MessageFormat("");
            try {
                formatter.applyPattern(rb2.getString(key));
                // The id is prefixed only when it exists and differs from the key. For example,
                // key "FOO" with id "ID-1" and text "Done {0}" formats args {"x"} as "ID-1: Done
                // x".
                if(msgId != null && !msgId.equals(key)){
                    return msgId + ": " + formatter.format(args);
                }else{
                    return formatter.format(args);
                }
            } catch (Exception ex) {
                // Formatting errors, including a missing key, are returned as the exception's
                // message rather than thrown. Callers always get a string.
                return ex.getLocalizedMessage(); 
            } 
        }
        // With no resource bundle the key itself is returned, unformatted.
        return key;
    }
    
    /**
     * Utility method provides a means for lazily fetching a parser object
     * to obtain the schema configuration data.
     * 
     */
    public DomainConfig getDomainConfig() {
       // Created on the first call and then reused. Unlike getSchemaQueries, this method is not
       // synchronized.
       if(m_domainConfig == null){
           m_domainConfig = new DomainConfig(m_logger);
       }
       
       return m_domainConfig;
    }
    
    /**
     * returns the deploymentdir for an application to be deployed
     * 
     * @param appname
     */
    public String getApplicationConfigDir(String appname, String instance) {
        WLSEnvironment wls = Globals.getWlsEnvironment();
        // Returns null when no WLS environment has been set up.
        if(wls != null){
            return wls.getAppDeploymentDir(appname, instance);
        }
        return null;
    }
    /**
     * provide summary information for collection by the framework, and result in
     * display in the GUI instance tree, either in the form of a summary provided in 
     * a ReadinessMessageWriter interface or (preferably) by setting summary
     * text in that interface and this method. Note that this method overwrites the 
     * text set by the caller interface ReadinessMessageWriter.
     * 
     * @param text - array of string containing summary information. The values
     * may be set in a resource bundle so that they are properly localized. The display
     * of this information is controlled by the framework.
     */
    public void setSummaryText(String[] text) {
    	// Replaces any summary text previously set through ReadinessMessageWriter for this
    	// configuration.
    	m_step.getPlugin().setSummaryText(text);
    }
    
    /**
     * Executes a script as the schema user of the named schema input.
     * 
     * @param name is the name or tooltip of the schema input.
     * @param upgradeScriptAndParams Script in relative upgrade directory, optionally followed by parameters.
     * @param sqlerror JDBC engine SQL error handler
     * @return true if executed, false if not executed.
     */
    public boolean executeJDBCEngineScript(String name, String upgradeScriptAndParams, SQLErrorHandler sqlerror)
            throws UpgradeException {
        PlanSchema sch = (PlanSchema)getInputData(name);
        // Runs with the schema connect string, which falls back to the databaseInfo spec, and with
        // the schema account's credentials, edition and connection properties.
        return executeJDBCEngineScript(sch.getType(), getSchemaConnectionString(name), sch.getSchemaName(),
                sch.getSchemaPassword(), sch.getConnectionProperties(), sch.getEdition(), upgradeScriptAndParams,
                sqlerror);
    }
    
    /**
     * Executes a script as the DBA of the named schema input.
     * 
     * @param name is the name or tooltip of the schema input.
     * @param upgradeScriptAndParams Script in relative upgrade directory, optionally followed by parameters.
     * @param sqlerror JDBC engine SQL error handler
     * @return true if executed, false if not executed.
     */
    public boolean executeJDBCEngineScriptAsDBA(String name, String upgradeScriptAndParams, SQLErrorHandler sqlerror)
            throws UpgradeException {
        PlanSchema sch = (PlanSchema)getInputData(name);
        // The DBA path uses the databaseInfo connection spec directly, with DBA credentials. It
        // does not use the schema connect string, and it does not apply the named-instance fixup.
        return executeJDBCEngineScript(sch.getType(), sch.getConnectionSpec(), sch.getDBAName(), sch.getDBAPassword(),
                sch.getConnectionProperties(), sch.getEdition(), upgradeScriptAndParams, sqlerror);
    }
    
    public boolean executeJDBCEngineScriptAsDBA(String name, String upgradeScriptAndParams) throws UpgradeException {
        // A null handler is passed when the caller supplies none.
        return executeJDBCEngineScriptAsDBA(name, upgradeScriptAndParams, null);
    }
    
    public boolean executeJDBCEngineScript(String name, String upgradeScriptAndParams) throws UpgradeException {
        return executeJDBCEngineScript(name, upgradeScriptAndParams, null);
    }
    
    /**
     * @deprecated use the overload that takes connection properties and an edition.
     */
    @Deprecated
    public boolean executeJDBCEngineScript(PlanSchema.DbType dbType, String connectString, String dbUser, String dbPass, 
    		String upgradeScriptAndParams)
    {
    	// Connection properties, edition and error handler are all passed as null.
    	return executeJDBCEngineScript(dbType, connectString, dbUser, dbPass, null, null, upgradeScriptAndParams, null);
    }
    
    /**
     * @deprecated use the overload that takes connection properties and an edition.
     */
    @Deprecated
    public boolean executeJDBCEngineScript(PlanSchema.DbType dbType, String connectString, String dbUser, String dbPass, 
    		String upgradeScriptAndParams, SQLErrorHandler sqlerrorHandler)
    {
    	return executeJDBCEngineScript(dbType, connectString, dbUser, dbPass, null, null, upgradeScriptAndParams, sqlerrorHandler);
    }
    
    /**
     * @deprecated use the overload that takes connection properties.
     */
    @Deprecated
    public boolean executeJDBCEngineScript(PlanSchema.DbType dbType, String connectString, String dbUser, String dbPass, 
    		String edition,	String upgradeScriptAndParams, SQLErrorHandler sqlerrorHandler) 
    {
    	// Connection properties are passed as null; the edition is passed through.
    	return executeJDBCEngineScript(dbType, connectString, dbUser, dbPass, null, edition, upgradeScriptAndParams, sqlerrorHandler);
    }

    /**
     * Executes a script against a JDBC connection, using an explicitly provided connectString.
     * 
     * @param dbType The type of database string to execute against
     * @param connectString Full connect string to be used for the connection.
     * @param dbUser The username to be used to connect to the database
     * @param dbPass The password to be used to connect to the database
     * @param props Connection properties; may be null
     * @param edition Edition for the connection. This parameter can be null if the database edition is not applicable
     * @param upgradeScriptAndParams Script in relative upgrade directory.  New optional parameters can follow.
     * @param sqlerror JDBC engine SQL error handler
     * @return true if executed, false if not executed.
     */
    public boolean executeJDBCEngineScript(PlanSchema.DbType dbType, String connectString, String dbUser, String dbPass, Properties props, 
    		String edition, String upgradeScriptAndParams, SQLErrorHandler sqlerror) 
    {
    	UpgradeJDBCEngine jdbc = new UpgradeJDBCEngine(this);
    	// A new engine is created for each call, bound to this plugin.
    	return jdbc.execute(dbType, connectString, dbUser, dbPass, props, edition, upgradeScriptAndParams, sqlerror);
    }
    
    /**
     * Allows a plugin to specify that multiple instances of itself need to be instantiated -- one for each schema.  Only available
     * in indirect execution plugins.
     * 
     * @return the number of plugin instances; 1 by default
     */
    public int getPluginInstantiationCount() {
    	// Plugins that need one instance per schema override this to return a larger count.
    	return 1;
    }

    
    /**
     * 
     * @return WLS Host
     * @throws UpgradeException 
     */
    public String getWLSHost() throws UpgradeException {
    	// The WLS accessors are refused in offline mode. Online, they use the global WLS
    	// environment without a null check, unlike getWLSConnection.
    	if(Globals.isOfflineMode()) {
    		throw new UpgradeException("ERROR_OFFLINE_UPGRADE");
    	}
    	else {
    		return Globals.getWlsEnvironment().getHost();
    	}
    }
    
    /**
     * 
     * @return WLS Port
     * @throws UpgradeException 
     */
    public String getWLSPort() throws UpgradeException {
    	if(Globals.isOfflineMode()) {
    		throw new UpgradeException("ERROR_OFFLINE_UPGRADE");
    	}
    	else {
    		return Globals.getWlsEnvironment().getPort();
    	}
    }
    
    /**
     * 
     * @return WLS Username
     * @throws UpgradeException 
     */
    public String getWLSUsername() throws UpgradeException {
    	if(Globals.isOfflineMode()) {
    		throw new UpgradeException("ERROR_OFFLINE_UPGRADE");
    	}
    	else {
    		return Globals.getWlsEnvironment().getUsername();
    	}
    }
    
    /**
     * 
     * @return WLS Password
     * @throws UpgradeException 
     */
    public String getWLSPassword() throws UpgradeException {
    	if(Globals.isOfflineMode()) {
    		throw new UpgradeException("ERROR_OFFLINE_UPGRADE");
    	}
    	else {
    		return Globals.getWlsEnvironment().getPassword();
    	}
    }
    
    public MBeanServerConnection getWLSConnection() throws UpgradeException {
    	// Offline mode throws. Online, a missing WLS environment or domain runtime yields null
    	// rather than an error, so callers must check the result.
    	if (Globals.isOfflineMode()) {
    		throw new UpgradeException("ERROR_OFFLINE_UPGRADE");
    	}
    	else {
    		WLSEnvironment wls = Globals.getWlsEnvironment();
    		if (wls == null) {
    			return null;	
    		}
    		WLSDomainRuntime domainRuntime = wls.getWlsDomainRuntime();
    		if (domainRuntime == null) {
    			return null;
    		}
    		return domainRuntime.getConnection();
    	}
    }
    
    /**
     * 
     * @return ${INSTANCE_HOME} for the component instance.  This maps to
     * the INSTANCE_DIRECTORY section within OUI inventory for the component.
     */
    public String getInstanceDirectory(){
    	
    	return m_step.getInstanceDirectory();
    }
    
    /**
     * 
     * @return boolean - true if this component has been designated for a standalone
     * install, is running using an install service specific to the subject component.
     */
    public boolean isStandaloneInstall(){
        return Globals.isStandaloneInstall();
    }
    
    public List<SystemComponent> getSystemComponents(String type) {
        Map<String, List<SystemComponent>> systemCompMap = Globals.getSystemCompMap();
        // The result is never null. A missing map or an unknown type gives a new empty list.
        if (systemCompMap == null) {
            return new ArrayList<SystemComponent>();
        }
        List<SystemComponent> systemComp = systemCompMap.get(type);
        if (systemComp != null) {
            // The list stored in the global map is returned as is, so changes to it are seen by
            // other callers.
            return systemComp;
        }
        else
            return new ArrayList<SystemComponent>();
    }
}
