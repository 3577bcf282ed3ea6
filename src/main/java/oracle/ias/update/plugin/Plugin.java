package oracle.ias.update.plugin;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.Phase;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeClassLoader;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.PlanCustom;
import oracle.ias.update.plan.PlanLibrary;
import oracle.ias.update.plan.PlanPassword;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.wls.WLSEnvironment;
import oracle.ias.version.SchemaVersion;

/**
 * Wrapper around the UpgradePlugin object for the plan step.
 *
 */
public class Plugin {
    /** Field reference to the Framework Logger */
    private UpgradeLogger m_fmwkLogger;

    /**
     * Stores the current processing state of the plugin.
     */
    private static enum PluginState {
        /**
         * Transitions: the constructor leads to LOADED, or to MISSING when the class cannot be
         * loaded, or to INIT_FAILED when it cannot be constructed. examine() leads to EXAMINED,
         * readiness() to READINESS_CHECKED, upgrade() to UPDATED, and preUpgradeFailure() back to
         * NONE.
         */
        NONE, MISSING, LOADED, EXAMINED, READINESS_CHECKED, UPDATED, INIT_FAILED
    }

    /** Field for the gathered Readiness messages */
    private ReadinessMessageWriter m_messageWriter = null;

    /** Field for the plugin processing state */
    private PluginState m_state;

    /** Field for the plugin status */
    private UpgradePlugin.PluginStatus m_status;

    /** Field for the plan step */
    private PlanStep m_step;

    /** Field for the upgrade code */
    private Class<? extends UpgradePlugin> m_pluginCode = null;

    /** Field for upgrade plugin class loader */
    private UpgradeClassLoader m_classLoader;

    /** Field to indicate if plugin was skipped */
    private boolean m_skipped = false;

    /** Field for upgrade plugin instance */
    private UpgradePlugin m_upgradePlugin;

    /** Field for the upgrade plugin post-update text */
    private String[] m_postUpgradeText = null;

    /** Field for the upgrade plugin summary text */
    private String[] m_summaryText = null;

    /** Field for the upgrade plugin jar file name */
    private String m_jarFileName = null;

    /** Field for collected version data, for logging only, similar to Summary */
    private ArrayList<String> m_versionData = new ArrayList<String>();

    // Global List of plugins used by threads
    private static HashMap<String, Plugin> m_loadedPlugins = null;

    /**
     * Factory method to return an instantiated plugin
     *
     * @param step the plan step to create a plugin for
     * @return the plugin
     */
    public static Plugin getPlugin(PlanStep step) {
        // The map is created on the first factory call and shared by every later Plugin. It is
        // never cleared here, so entries accumulate for the life of the class.
        if (m_loadedPlugins == null) {
            m_loadedPlugins = new HashMap<String, Plugin>();
        }
        // A new Plugin is built on every call; the shared map is written to but not consulted for
        // reuse.
        return new Plugin(step);
    }

    /**
     * Private constructor
     *
     * @param step the plan step to create a plugin from
     */
    private Plugin(PlanStep step) {
        m_fmwkLogger = LoggingManager.getLogger();
        m_step = step;
        m_state = PluginState.NONE;
        try {
            // Starts with no URLs; the component's library jars are added one by one below.
            m_classLoader = new UpgradeClassLoader(new URL[] {});
            boolean firstLib = true;
            for (PlanLibrary lib : m_step.getComponent().getLibraries()) {
                // Only the first library becomes the jar file name, and getUpgradeLabel() depends
                // on it. With no libraries the name stays null.
                if (firstLib == true) {
                    m_fmwkLogger.log(ODLLevel.NOTIFICATION, "Libraries for " + m_step.getCanonicalName());
                    setJarFileName(lib.getName());
                    firstLib = false;
                }
                m_fmwkLogger.log(ODLLevel.NOTIFICATION, "  " + lib.getName());
                m_classLoader.addJar(lib.getName());
            }
            // Must come after the loop, since the label is derived from the jar name set from the
            // first library.
            m_fmwkLogger.log(ODLLevel.NOTIFICATION, "LABELNAME", getUpgradeLabel());

            // Passing false defers static initialization of the plugin class until
            // instantiatePlugin(), which runs after the context class loader has been switched to
            // the plugin's loader.
            Class<?> pluginClass = Class.forName(step.getClassName(), false, m_classLoader);
            // asSubclass throws ClassCastException when the class does not extend UpgradePlugin,
            // which lands in the catch below just like a missing class.
            m_pluginCode = pluginClass.asSubclass(UpgradePlugin.class);
        } catch (Exception e) {
            // Any load failure leaves m_upgradePlugin null and returns before registration. A
            // MISSING plugin is therefore never added to the shared map, and checkState() rejects
            // every later call.
            m_state = PluginState.MISSING;
            m_status = UpgradePlugin.PluginStatus.FAILURE;
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_LOADING_PLUGIN", m_step.getCanonicalName(), e);
            return;
        }
        // Reached only when the class resolved. A constructor failure still returns normally, so
        // INIT_FAILED plugins are registered too.
        instantiatePlugin(); // Instantiate the plugin with the current thread's context class loader
        // Keyed by canonical name; a later plugin with the same name replaces the earlier entry.
        m_loadedPlugins.put(step.getCanonicalName(), this);
    }

    /**
     * Method to set the context class loader for the thread to the upgrade plugin's class loader
     */
    private void setClassLoader() {
        // Called before every call into plugin code because the calling thread may differ between
        // calls. The previous context loader is not restored afterwards.
        Thread.currentThread().setContextClassLoader(m_classLoader);
    }

    /**
     * Method to instantiate the plugin
     */
    private void instantiatePlugin() {
        Class<? extends UpgradePlugin> pluginType = m_pluginCode;
        setClassLoader();

        try {
            // Requires a public constructor taking exactly a PlanStep; getConstructor finds no
            // other.
            Constructor<? extends UpgradePlugin> constructor = pluginType.getConstructor(PlanStep.class);
            m_upgradePlugin = constructor.newInstance(m_step);
        } catch (Exception e) {
            // m_upgradePlugin stays null here, so checkState() must keep INIT_FAILED out of its
            // accepted states.
            m_state = PluginState.INIT_FAILED;
            m_status = UpgradePlugin.PluginStatus.FAILURE;
            m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "ERROR_INITIALIZING_PLUGIN", m_step.getCanonicalName(), e);
            return;
        }
        m_state = PluginState.LOADED;
    }

    /**
     * Method to return the path of the JAR file that contains the plugin class
     *
     * @return the path to the JAR file
     */
    public String getJarFileName() {
        return m_jarFileName;
    }

    /**
     * Method to store the path of the JAR file that contains the plugin class
     *
     * @param pathname the path to the JAR file
     */
    private void setJarFileName(String pathname) {
        m_jarFileName = pathname;
    }

    /**
     * Method to verify that an action can be taken on the plugin object in its current state.
     *
     * @param errorMesage probable cause message for thrown exception
     * @throws UpgradeException
     */
    private void checkState(String errorMesage) throws UpgradeException {
        // Accepted states are the ones before upgrade. NONE, MISSING, INIT_FAILED and UPDATED log
        // the given message key and throw an UpgradeException carrying it.
        if (m_state == PluginState.LOADED || m_state == PluginState.EXAMINED
                || m_state == PluginState.READINESS_CHECKED) {
            return;
        }
        m_fmwkLogger.log(ODLLevel.ERROR, errorMesage, m_step.getCanonicalName());
        throw new UpgradeException(errorMesage, m_step.getCanonicalName());
    }

    /**
     * Test whether the specified optional input is required for the upgrade.
     *
     * @param name input name
     * @return true required, false optional
     * @throws UpgradeException
     */
    public boolean isOptionalInputRequired(String name) throws UpgradeException {
        checkState("ERROR_OPTIONAL_NOTCALLED");
        setClassLoader();
        boolean result = m_upgradePlugin.isOptionalInputRequired(name);
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, "INPUTS_OPTIONAL_REQUIRED", new Object[] {
                m_step.getCanonicalName() + "." + name, result });
        return result;
    }

    /**
     * Test whether the component is at the required version for the upgrade
     *
     * @return true, upgrade required false, upgrade not required
     * @throws UpgradeException
     */
    public boolean isUpgradeRequired() throws UpgradeException {
        checkState("ERROR_UPGRADEREQUIRED_NOTCALLED");
        setClassLoader();
        Date startTime = m_fmwkLogger.logStartEvent("Calling isUpgradeRequired for " + m_step.getCanonicalName());
        boolean result;
        try {
            result = m_upgradePlugin.isUpgradeRequired();
        } finally {
            m_fmwkLogger.logEndEvent("isUpgradeRequired returned for " + m_step.getCanonicalName(), startTime);
        }
        return result;
    }

    /**
     * Return the number of times the step is repeated, when using per-instance upgrade, this
     * would be the number of times the plugin is instantiated.
     *
     * @return number of plugin instantiations
     * @throws UpgradeException
     */
    public int getPluginInstantiationCount() throws UpgradeException {
        checkState("ERROR_PLUGINCOUNT_NOTCALLED");
        setClassLoader();
        int count = m_upgradePlugin.getPluginInstantiationCount();
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, "DISCOVER_PLUGINCOUNT", new Object[] {
                m_step.getCanonicalName(), count });
        return count;
    }

    /**
     * Validate the inputs for an upgrade.
     *
     * @throws ValidationException if invalid value
     * @throws UpgradeException wrapper for other exceptions
     */
    public void validate(String name) throws ValidationException, UpgradeException {
        checkState("ERROR_VALIDATE_NOTCALLED");
        setClassLoader();
        m_upgradePlugin.validate(name);
    }

    /**
     * Method to return the data source based on the name and the instance number
     *
     * @param name the datasource name
     * @param instanceId the plugin instance unique id
     * @return the datasource
     */
    public DataSource getDataSourceInfo(String name, int instanceId) {
        // Not guarded by checkState(). The caller must ensure the plugin instance exists, which is
        // not the case for MISSING or INIT_FAILED.
        setClassLoader();
        return m_upgradePlugin.getDataSourceInfo(name, instanceId);
    }

    /**
     * Method to return the suggested input value for the specified input.
     *
     * Intended to be used during the development of upgrade plugins, this method provides a way to
     * get the plugin's suggested value for a prompt. The plugin code should override the base code
     * in the UpgradePlugin.Base class if it is expected to take advantage of this method.
     *
     * @param name
     * @return The initial value for the prompt
     * @throws UpgradeException
     */
    public String getInitialValue(String name) throws UpgradeException {
        checkState("ERROR_INITIALIZE_NOTCALLED");
        setClassLoader();
        return m_upgradePlugin.getInitialValue(name);
    }

    /**
     * Method to return the suggested input value for the specified datasource/column based on a
     * specific row of the result query.
     *
     * Intended to be used during the development of upgrade plugins, this method provides a way to
     * get the plugin's suggested value for a prompt. The plugin code should override the base code
     * in the UpgradePlugin.Base class if it is expected to take advantage of this method.
     *
     * @param tableName the table name
     * @param columnName the column name
     * @param row the row of the result query
     * @return The initial value for the prompt
     * @throws UpgradeException
     */
    public String getInitialValue(String tableName, String columnName, int row) throws UpgradeException {
        checkState("ERROR_INITIALIZE_NOTCALLED");
        setClassLoader();
        return m_upgradePlugin.getInitialValue(tableName, columnName, row);
    }

    /**
     * Perform a Readiness check for the upgrade.
     *
     */
    public void readiness() {
        setClassLoader();
        // Readiness may be repeated from READINESS_CHECKED but is refused after examine() or
        // upgrade(). A refused call only logs and returns, leaving status and state unchanged.
        if (m_state != PluginState.LOADED && m_state != PluginState.READINESS_CHECKED) {
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_READINESS_NOTCALLED", m_step.getCanonicalName());
            return;
        }
        Phase.READINESS.logStart(m_step.getCanonicalName());
        m_upgradePlugin.setProgressPercent(0);
        logPluginInputs();
        // always create Readiness message writer before invoking
        // upgradePlugin.readiness
        m_messageWriter = new ReadinessMessageWriter(this);

        String msg = ResourceBundleManager.getFrameworkString("LOG_READINESS_COMPONENTS_START", 
                new Object[]{m_step.getComponent().getDescription()});
        m_messageWriter.getReadinessTextBuffer().add(msg); // force to top of html list     
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, msg);
        
        // Only required inputs are reported, and they are written before any of the plugin's own
        // test messages.
        for (PlanValue input : m_step.getInputs()) {
            if (input.isRequired()) {
                input.toReadinessReport(m_messageWriter);
            }
        }
        try {
            m_status = m_upgradePlugin.readiness();
        } catch (Throwable e) {
            m_status = UpgradePlugin.PluginStatus.FAILURE;
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_EXECUTING_PLUGIN", m_step.getCanonicalName(), e);
        }
        // A reported SUCCESS is downgraded when any test completed with FAIL. For example, SUCCESS
        // with one failed test becomes FAILURE; other statuses are left as returned.
        if (m_status == UpgradePlugin.PluginStatus.SUCCESS && m_messageWriter.getFailedTestCount() > 0) {
            m_status = UpgradePlugin.PluginStatus.FAILURE;
        }
        msg = ResourceBundleManager.getFrameworkString("LOG_READINESS_COMPONENTS_FINISH", new Object[]{m_step.getComponent().getDescription(), m_status});
        m_messageWriter.getReadinessTextBuffer().add(msg);
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, msg);
        m_upgradePlugin.setProgressPercent(100);
        // The state advances even when the check failed, so readiness can run again, but examine()
        // will now be refused.
        m_state = PluginState.READINESS_CHECKED;
        logSchemaVersionRegistry();
        Phase.READINESS.logFinish(m_step.getCanonicalName(), m_status);
    }

    /**
     * Examines the preconditions for the upgrade.
     */
    public void examine() {
        setClassLoader();
        // Examine may be repeated but is refused once readiness() has run on this instance, since
        // READINESS_CHECKED is not accepted.
        if (m_state != PluginState.LOADED && m_state != PluginState.EXAMINED) {
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_EXAMINE_NOTCALLED", m_step.getCanonicalName());
            return;
        }
        Phase.EXAMINE.logStart(m_step.getCanonicalName());
        logPluginInputs();
        m_upgradePlugin.setProgressPercent(0);
        try {
            m_status = m_upgradePlugin.examine();
        } catch (Throwable e) {
            m_status = UpgradePlugin.PluginStatus.FAILURE;
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_EXECUTING_PLUGIN", m_step.getCanonicalName(), e);
        }
        m_upgradePlugin.setProgressPercent(100);
        // The state advances whatever the status; upgrade() checks only the state.
        m_state = PluginState.EXAMINED;
        logNewVersionAttribute();
        logSchemaVersionRegistry();
        Phase.EXAMINE.logFinish(m_step.getCanonicalName(), m_status);
    }

    /**
     * Method to signal a failure before an upgrade.
     */
    public void preUpgradeFailure() {
        // Resetting to NONE makes examine(), readiness(), upgrade() and every checkState() call
        // refuse this plugin from now on.
        m_state = PluginState.NONE;
        m_status = UpgradePlugin.PluginStatus.FAILURE;
    }

    /**
     * Perform the upgrade.
     */
    public void upgrade() {
        setClassLoader();
        // Only an examined plugin can be upgraded, and only once, since both success and failure
        // move the state to UPDATED.
        if (m_state != PluginState.EXAMINED) {
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_UPGRADE_NOTCALLED", m_step.getCanonicalName());
            return;
        }
        Phase.UPGRADE.logStart(m_step.getCanonicalName());
        m_upgradePlugin.setProgressPercent(0);
        try {
            m_status = m_upgradePlugin.upgrade();
        } catch (Throwable e) {
            m_status = UpgradePlugin.PluginStatus.FAILURE;
            m_fmwkLogger.log(ODLLevel.ERROR, "ERROR_EXECUTING_PLUGIN", m_step.getCanonicalName(), e);
        }
        m_upgradePlugin.setProgressPercent(100);
        // NOTE: we run the protocol checks and store schema version and status
        // data for logging END_UPGRADE at this point, even if marked "ALREADY_UPGRADED"
        if (m_status == UpgradePlugin.PluginStatus.SUCCESS || m_status == UpgradePlugin.PluginStatus.ALREADY_UPGRADED) {
            protocolViolationCheck();
        }
        m_state = PluginState.UPDATED;
        // Version data is filled only by protocolViolationCheck(), so it is empty when the upgrade
        // did not report SUCCESS or ALREADY_UPGRADED.
        Phase.UPGRADE.logFinish(m_step.getCanonicalName(), m_status, m_versionData.toArray(new String[m_versionData.size()]));
    }

    /**
     * Method to log all step inputs for the plugin, except custom and password inputs.
     * Required inputs are logged with their values; inputs that are not required are
     * logged as such.
     */
    private void logPluginInputs() {
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, "INPUTS_STEP", m_step.getCanonicalName());
        m_fmwkLogger.log(ODLLevel.NOTIFICATION, "INPUTS_STEP_OHOME", m_step.getComponent().getOracleHome());
        // WebLogic environment details are logged only for the WLSADMIN and WLSDOMAIN
        // configuration sources.
        if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSADMIN
                || Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) {
            Globals.getWlsEnvironment().toLog(m_fmwkLogger);
        }
        for (PlanValue input : m_step.getInputs()) {
            // Custom and password inputs are skipped entirely; not even their names are logged.
            if (input instanceof PlanCustom || input instanceof PlanPassword) {
                continue;
            }
            m_fmwkLogger.log(ODLLevel.NOTIFICATION, "INPUTS_NAME", input.getCanonicalName());
            if (input.isRequired()) {
                input.toLog(m_fmwkLogger);
            } else {
                m_fmwkLogger.log(ODLLevel.NOTIFICATION, "INPUTS_NOT_REQUIRED");
            }
        }
    }

    /**
     * Perform a protocol violation check, i.e. after the plugin was run and marked SUCCESS or
     * ALREADY_UPGRADED, and the schema(s) version table as well as status are not up to date. It is a
     * protocol violation to not have the schema(s) pass specific verification checks post upgrade.
     * Violations and registry errors are logged and mark the plugin status as FAILURE.
     */
    private void protocolViolationCheck() {
        String compName = null;
        // Only schemas that have a DBA connection, need DBA access and are modified get checked;
        // all other inputs are ignored.
        for (PlanValue value : m_step.getInputs()) {
            if (value instanceof PlanSchema) {
                PlanSchema schema = (PlanSchema) value;
                if (schema.getDBAConnection() != null) {
                    if (schema.needsDba()) {
                        if (schema.isModify()) {
                            compName = schema.getCompID();

                            String version;
                            String status;
                            boolean upgraded;

                            try {
                                SchemaVersion sVersion;
                                // A closed connection is replaced by a new SchemaVersion built
                                // from the stored DBA credentials; an open one is reused.
                                if (schema.getDBAConnection().isClosed()) {
                                    sVersion =
                                            new SchemaVersion(schema.getDBAName(), schema.getDBAPassword(),
                                                    schema.getConnectionSpec(), schema.getSVRType(),
                                                    schema.getConnectionProperties());
                                } else {
                                    sVersion = new SchemaVersion(schema.getDBAConnection());
                                }

                                sVersion.setMRCNamespace(sVersion.getMRCNamespaceForSchema(schema.getSchemaName()));
                                version = sVersion.getVersionFromRegistry(compName);
                                status = sVersion.getStatusFromRegistry(compName);
                                String owner = sVersion.getOwnerFromRegistry(compName);
                                upgraded = sVersion.schemaHasBeenUpgraded(compName, owner);

                                m_versionData.add(ResourceBundleManager.getFrameworkString("VERSION_DATA", new Object[] {
                                        compName, owner, version, status, upgraded }));
                                m_fmwkLogger.log(ODLLevel.NOTIFICATION, "VERSION_DATA", new Object[] {
                                        compName, owner, version, status, upgraded });
                            } catch (SQLException ex) {
                                m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "INTERNAL_ERROR_VERSION_REGISTRY", compName,
                                        ex);
                                // A registry error fails the plugin and stops the loop, so later
                                // schemas are neither checked nor added to the version data.
                                m_status = UpgradePlugin.PluginStatus.FAILURE;
                                return;
                            }

                            // FAILURE when the registry status is anything but VALID, or when the
                            // plugin claimed SUCCESS but the registry shows no upgrade.
                            // ALREADY_UPGRADED passes with upgraded false as long as the status is
                            // VALID. The loop continues, and a FAILURE set here is never reset.
                            if ((m_status == UpgradePlugin.PluginStatus.SUCCESS && !upgraded)
                                    || !status.equals("VALID")) {
                                m_fmwkLogger.log(ODLLevel.INCIDENT_ERROR, "STATUS_NOT_VALID", new Object[] {
                                        compName, version, status, upgraded ? "Y" : "N" });
                                m_status = UpgradePlugin.PluginStatus.FAILURE;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Log the schema version
     */
    private void logSchemaVersionRegistry() {
        // Uses the same schema filter as protocolViolationCheck() but only logs; it never changes
        // the status.
        for (PlanValue value : m_step.getInputs()) {
            if (value instanceof PlanSchema) {
                PlanSchema schema = (PlanSchema) value;
                if (schema.getDBAConnection() != null) {
                    if (schema.needsDba()) {
                        if (schema.isModify()) {
                            String compName = schema.getCompID();

                            try {
                                SchemaVersion sVersion;
                                if (schema.getDBAConnection().isClosed()) {
                                    sVersion =
                                            new SchemaVersion(schema.getDBAName(), schema.getDBAPassword(),
                                                    schema.getConnectionSpec(), schema.getSVRType(),
                                                    schema.getConnectionProperties());
                                } else {
                                    sVersion = new SchemaVersion(schema.getDBAConnection());
                                }

                                // A missing registry table is only logged. The queries below still
                                // run, and any resulting SQLException goes to the catch.
                                if (!sVersion.registryTableExists()) {
                                    m_fmwkLogger.log(ODLLevel.NOTIFICATION, "ERROR_NO_SCHEMA_VERSION_REGISTRY",
                                            compName);
                                }
                                
                                sVersion.setMRCNamespace(sVersion.getMRCNamespaceForSchema(schema.getSchemaName().toUpperCase()));
                                String version = sVersion.getVersionFromRegistry(compName);
                                String status = sVersion.getStatusFromRegistry(compName);
                                String owner = sVersion.getOwnerFromRegistry(compName);
                                boolean upgraded = sVersion.schemaHasBeenUpgraded(compName, owner);
                                m_fmwkLogger.log(ODLLevel.NOTIFICATION, "VERSION_DATA", new Object[] {
                                        compName, owner, version, status, upgraded });
                            } catch (SQLException ex) {
                                // The first registry error stops logging for the remaining
                                // schemas.
                                m_fmwkLogger.log(ODLLevel.NOTIFICATION, "ERROR_MISSING_REGISTRY_ENTRY", compName);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Log the NewVersion attribute for a modified schema
     */
    private void logNewVersionAttribute() {

        // Logs every modified schema, without the DBA filters that the registry methods apply.
        for (PlanValue value : m_step.getInputs()) {
            if (value instanceof PlanSchema) {
                PlanSchema schema = (PlanSchema) value;
                if (schema.isModify()) {
                    m_fmwkLogger.log(
                            ODLLevel.NOTIFICATION,
                            "NEWVERSION_ATTRIBUTE_VALUE",
                            new Object[] { schema.getCompID(), schema.getNewVersion() });
                }
            }
        }
    }

    /**
     * Method to return the upgrade plugin post-update text.
     *
     * @return post-update text
     */
    public String[] getPostUpgradeText() {
        return m_postUpgradeText;
    }

    /**
     * Method to return the upgrade plugin summary text.
     *
     * @return summary text
     */
    public String[] getSummaryText() {
        return m_summaryText;
    }

    /**
     * Method to set the upgrade plugin post-update text.
     *
     * @param postUpgradeText post-update text
     */
    public void setPostUpgradeText(String[] postUpgradeText) {
        m_postUpgradeText = postUpgradeText;
    }

    /**
     * Method to set the upgrade plugin summary text.
     *
     * @param summaryText summary text
     */
    public void setSummaryText(String[] summaryText) {
        m_summaryText = summaryText;
    }

    /**
     * Method to return the plugin status.
     *
     * @return status
     */
    public UpgradePlugin.PluginStatus getPluginStatus() {
        return m_status;
    }

    /**
     * Method to return the actual plugin instance.
     *
     * @return upgrade plugin
     */
    public UpgradePlugin getUpgradePlugin() {
        return m_upgradePlugin;
    }

    /**
     * Method to return the raw step element from the plan
     *
     * @return the plan step
     */
    public PlanStep getStep() {
        return m_step;
    }

    /**
     * Method to determine if step was skipped.
     *
     * @return true skipped false not skipped
     */
    public boolean isSkipped() {
        return m_skipped;
    }

    /**
     * Method to mark the step as skipped.
     */
    public void skip() {
        m_skipped = true;
    }
    
    /**
     * Method to get the upgrade plugin name for the currently processed 
     * ofmwUpdate Plugin
     * @return the upgrade label for the plugin's JAR file
     */
    public String getUpgradeLabel() {
        // Null when the component lists no libraries.
        String jarfile = getJarFileName();
        return LoggingManager.getUpgradeLabel(jarfile);
    }
    
    /**
     * Method to get the readiness message writer for this plugin
     * @return  messageWriter for this plugin
     */
    public synchronized ReadinessMessageWriter getMessageWriter() {
        // Created lazily here if it has not yet been created;
        // readiness() always creates a new writer as well.
        if (m_messageWriter == null) 
            m_messageWriter = new ReadinessMessageWriter(this);
        return m_messageWriter;
    } 
}
