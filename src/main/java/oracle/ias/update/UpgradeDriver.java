/*
 * Runs the upgrade tool from the command line. main parses options and handles the registry
 * maintenance modes, which exit at once. It then starts logging, decides from the installed
 * inventory whether the home is standalone or managed, loads product descriptors into plan
 * components and builds the ordered step list. In GUI mode the driver hands over to UAControl's
 * init. In console mode it loads response files, checks the WebLogic environment and runs either
 * the readiness phase or examine followed by optional schema creation and the upgrade phase. State
 * lives in static fields shared by all methods: the step list, cached inventory feature sets, the
 * logger and the phase-finished flags. Because of this, logging must be set up before inventory
 * checks, and loadConfiguration must run before any step query; error paths call cleanup, which
 * releases step inputs, closes the logs and normally ends the JVM.
 */
package oracle.ias.update;

import com.oracle.cie.gdr.external.Component;
import com.oracle.cie.gdr.external.FeatureSet;
import com.oracle.cie.gdr.external.FederatedRelationship;
import com.oracle.cie.gdr.external.FederatedSorting;
import com.oracle.cie.gdr.external.InventoryException;
import com.oracle.cie.gdr.external.InventoryFactory;
import com.oracle.cie.gdr.external.InventoryUtil;
import com.oracle.cie.gdr.external.OracleHomeInventory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.InvalidCommandLineException;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAControl;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanConfig;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plan.Template;
import oracle.ias.update.rcu.RCUAPI;
import oracle.ias.update.rcu.RCUCreateSchemas;
import oracle.ias.update.wls.WLSEnvironment;
import oracle.ias.version.SchemaVersion;
import oracle.ias.version.SchemaVersionMove;

public class UpgradeDriver
{
    /**
     * Exit status for success; cleanupCommon compares against it to decide whether to print the
     * generic failure message.
     */
    public static final int _SUCCESS = 0;

    /**
     * Exit status for any failure; System.exit receives -1, which POSIX shells report as 255
     * because only the low eight bits are kept.
     */
    public static final int _FAILURE = -1;

    /**
     * Steps that the phase loops and step queries iterate. It starts empty and is pointed at the
     * master step order's list by refilterSteps, so until then cleanup and the queries see no
     * steps.
     */
    private static LinkedList<PlanStep> s_steps = new LinkedList<>();

    /**
     * Ordered set of all steps, built in main after component references are fixed up;
     * refilterSteps and allStepsMatchType read it, so neither may run before that point.
     */
    private static StepOrder s_masterStepList;

    /**
     * Path of the readiness report; stays null until writeReadinessReportFile builds it from the
     * log directory and a timestamp.
     */
    private static String s_readinessFileSpec = null;

    /**
     * Assigned once logging is initialized in main; checkInventory, isInstalled and most helpers
     * log through it and so depend on being called after that point.
     */
    private static UpgradeLogger s_logger = null;

    /**
     ** Number of components known before the product descriptors are loaded.
     */
    private static int s_initialCompCount = 0;

    /**
     * GUI controller, assigned only when main runs in GUI mode; it stays null in console mode.
     */
    private static UAControl s_uaControl = null;

    /**
     ** We may have to look up the feature sets twice to deal with WLS and OH installations.
     ** So we save the results and read the inventory only once.
     */
    private static Collection< FeatureSet > s_fsets = null;

    /**
     * Set after the first successful inventory read so that isInstalled reuses s_fsets; it stays
     * false if that read throws.
     */
    private static boolean s_inventoryRead = false;

    /**
     * Set by doUpgrades after the upgrade phase returns; it remains false if doPhase throws.
     */
    private static boolean s_upgradePhaseFinished = false;

    /**
     * Set by doReadiness after the readiness phase returns; it is likewise left false if that
     * phase throws.
     */
    private static boolean s_readinessPhaseFinished = false;

    /**
     * Command-line entry point; it always runs with the test flag off, so every exit path ends the
     * JVM.
     */
    public static void main(String[] argv) {
        boolean testMode = false;
        main(argv, testMode);
    }
    
    /**
     * Drives a full run. With testMode true, only the abort path after loadConfiguration and the
     * finally block skip System.exit; the other cleanup(int) calls inside still exit, because that
     * overload always passes testMode false. In console mode exitCode collects readiness, examine
     * and upgrade failures and is handed to cleanup at the end.
     */
    public static void main(String[] argv, boolean testMode)
    {
        int exitCode = _SUCCESS;

        Options options = Options.getInstance();

        // The localized product banner is formatted with the release string and printed before
        // option parsing, so it appears even for help or bad arguments.
        String productName =
            ResourceBundleManager.getFrameworkString("PRODUCT_NAME",
                                                     new Object[] { "12.2.1.3.0" });
        System.out.println(productName);

        /*
       **
       ** Start command line usage output section
       **
       */
        try {
            //--------------------------
            // Command line processing.
            //--------------------------
            try {
                // A parse failure prints the message and a pointer to extra help, then cleanup
                // exits with failure, so nothing below runs.
                options.parseCommandLine(argv);
            } catch (InvalidCommandLineException ex) {
                System.err.println(ex.getLocalizedMessage());
                System.err.println(ResourceBundleManager.getFrameworkString("ADDITIONAL_UA_HELP",
                                                                            new String[] {
                                                                                options.getInvokingScript() }));
                cleanup(_FAILURE);
            }

            // Help and the registry maintenance modes each exit through cleanup before logging is
            // initialized, so only the first matching mode takes effect.
            if (options.isHelpMode()) {
                System.out.println(ResourceBundleManager.getFrameworkString("UA_UPGRADE_USAGE",
                                                                            new Object[] {
                                                                                Integer.valueOf(1),
                                                                                Integer.valueOf(8) }));
                cleanup(_SUCCESS);
            }

            if (options.isMoveSvrMode()) {
                SchemaVersionMove.moveRegistry();
                cleanup(_SUCCESS);
            }

            if (options.isShowSvrMode()) {
                SchemaVersionMove.showRegistry();
                cleanup(_SUCCESS);
            }

            if (options.isRepairSvrMode()) {
                SchemaVersionMove.repairRegistry();
                cleanup(_SUCCESS);
            }

            if (options.isSupportMode()) {
                String support = options.getSupportOption();
                // Each recognized support option picks a registry action and an owner name; any
                // other support value falls back to a repair.
                if (support.equalsIgnoreCase(Options.SUPPORT_OPT_CREATE_SVR)) {
                    SchemaVersionMove.createRegistry("SYSTEM");
                } else if (support.equalsIgnoreCase(Options.SUPPORT_OPT_DROP_SVR)) {
                    SchemaVersionMove.dropRegistry("SYSTEM");
                } else if (support.equalsIgnoreCase(Options.SUPPORT_OPT_DROP_FMWREG_SVR)) {
                    SchemaVersionMove.dropRegistry("FMWREGISTRY");
                } else {
                    SchemaVersionMove.repairRegistry();
                }
                cleanup(_SUCCESS);
            }

            //-----------------------
            // Logging initialization.
            //-----------------------
            try {
                // The LoggingManager instance is created only for its side effect of configuring
                // logging; later code reaches the logger through the static getLogger.
                @SuppressWarnings("unused")
                LoggingManager loggingManager = new LoggingManager(Globals.getEffectiveLogDir(), options.getLogLevel(),
                                                                   "oracle.ias.update.UpgradeResourceBundle", "Framework");
                s_logger = LoggingManager.getLogger();
            } catch (Exception ex) {
                System.err.println(ResourceBundleManager.getFrameworkString("ERROR_INITIALIZING_LOGGING"));
                ex.printStackTrace();
                // cleanup exits here, so the code below never runs with s_logger still null.
                cleanup(_FAILURE);

            }
            String logFile = LoggingManager.getLogFileSpec();
            System.out.println(ResourceBundleManager.getFrameworkString("LOG_DIR_LOCATION",
                                                                        new Object[] { logFile }));

            // A notice is logged only when options report a changed log directory; the location
            // itself is logged in every case.
            if (options.logsDirChanged()) {
                s_logger.log(ODLLevel.NOTIFICATION, "LOG_DIR_CHANGED", Globals.getEffectiveLogDir());
            }
            s_logger.log(ODLLevel.NOTIFICATION, "LOG_DIR_LOCATION", logFile);

            //----------------------------------------------------
            // Detect managed vs standalone / distributed framework
            //----------------------------------------------------
            checkInventory();
            // checkInventory has just set the standalone flag; readiness mode is refused for a
            // standalone install.
            if (options.isReadinessMode() && Globals.isStandaloneInstall()) {
                s_logger.logAndPrint(ODLLevel.ERROR, "READINESS_FLAG_STANDALONE");
                cleanup(_FAILURE);
            }

            //----------------------------------------------------
            // Validate the upgrade type string (for Schema label).
            //----------------------------------------------------

            String label = LoggingManager.getUpgradeLabel();
            // A null label becomes empty, so the replace and length checks below never see null.
            if (null == label) {
                label = "";
            }
            // Each "_GENERIC_" run collapses to one underscore, so "A_GENERIC_B" becomes "A_B";
            // the result is then cut to its first 30 characters if it is longer.
            label = label.replace("_GENERIC_", "_");

            // Do not let the label exceed 30 characters.
            if (label.length() > 30) {
                label = label.substring(0, 30);
            }

            SchemaVersion.setLabelName(label);

            //---------------------------------------------
            // Fill up our collections with descriptor data.
            //---------------------------------------------
            boolean abort = loadConfiguration();
            // abort is true when a descriptor failed to load or the resulting configuration is
            // invalid. In test mode the method returns without exiting; otherwise cleanup ends the
            // process.
            if (abort) {
                if (!testMode) {
                    cleanup(_FAILURE);
                }
                return; // return immediately without calling cleanup to re-enable all the tests to run properly
                // and return proper exit code without actually halting the JVM
            }

            //--------------------
            // Handle the no-op.
            //--------------------
            if (s_initialCompCount == PlanComponent.getList().size()) {
                // The descriptors added no components, so we have nothing to do.
                s_logger.logAndPrint(ODLLevel.NOTIFICATION, "NOTHING_TO_UPGRADE");
                // In GUI mode this may be acceptable. In Console mode it can't be processed anyway.
                if (options.isGuiMode()) {
                    cleanup(_SUCCESS);
                } else {
                    s_logger.logAndPrint(ODLLevel.ERROR, "ERROR_NO_DESCRIPTORSRESP");
                    cleanup(_FAILURE);
                }
            }

            //-----------------------------------------------------
            // Fiddle with the dependency tracking for checkboxes.
            //-----------------------------------------------------
            try {
                // Component references are fixed before the master step order is built, and
                // constituents are resolved after it. An UpgradeException from any of the three
                // ends the run with failure and no message from this method.
                PlanComponent.fixupReferences();
                s_masterStepList = new StepOrder();
                PlanComponent.resolveConstituents();
            } catch (UpgradeException ex) {
                cleanup(_FAILURE);
            }

            // The first two branches both select schema mode; when neither flag is set, the major
            // mode is left unchanged.
            if (Globals.hasSchema && Globals.hasConfig) {
                // If both config and schema are needed, we prefer to run schema phase first.
                Globals.setMajorMode(MajorMode.SCHEMA);
            } else if (Globals.hasSchema) {
                Globals.setMajorMode(MajorMode.SCHEMA);
            } else if (Globals.hasConfig) {
                Globals.setMajorMode(MajorMode.CONFIG);
            }

            // An empty master list means no steps were ordered, so the run ends with success
            // rather than failure.
            if (s_masterStepList.getList().size() < 1) {
                System.err.println(ResourceBundleManager.getFrameworkString("NOTHING_TO_UPGRADE"));
                cleanup(_SUCCESS);
            }

            // Both checks scan every step in the master list, enabled or not; since the list is
            // non-empty here, the two cannot both be true.
            boolean allStepsAreSchemaSteps = allStepsMatchType(MajorMode.SCHEMA);
            boolean allStepsAreConfigSteps = allStepsMatchType(MajorMode.CONFIG);

            // A requested upgrade type that no step supports ends the run with success, for
            // example config mode when every step is a schema step.
            if (( allStepsAreSchemaSteps && options.isConfigUpgradeMode() ) ||
                ( allStepsAreConfigSteps && options.isSchemaUpgradeMode() )) {
                System.err.println(ResourceBundleManager.getFrameworkString("NOTHING_TO_UPGRADE_TYPE"));
                cleanup(_SUCCESS);
            }
            //------------------------------
            // Process the command location.
            //------------------------------
            if (options.isGuiMode()) {
                //--------------------------
                // Set up the GUI.
                //--------------------------
                s_uaControl = UAControl.getInstance();
                // The GUI progress object is registered before init, and a false return from init
                // ends the run with failure. After init returns, nothing else runs in this branch,
                // and the finally block calls cleanup with the current exit code unless testMode
                // is set.
                Globals.setProgressObject(new UpgradeGuiProgress());
                if (!s_uaControl.init(testMode)) {
                    cleanup(_FAILURE);
                }
                // The UpgradeGuiProgress object is stored in the Globals object.
            } else {
                //--------------------------
                // Console Mode
                //--------------------------
                Globals.setMajorMode(MajorMode.ANY); // We don't care in Console mode
                // Console mode points s_steps at the master list here; the response loading,
                // checks and phase runs below all iterate s_steps.
                refilterSteps();
                try {
                    //----------------------------------------------------
                    // Load per-plugin response files.
                    //----------------------------------------------------
                    PlanValue.loadResponses();
                    // Constituents are resolved again after the per-plugin response files are
                    // loaded; a failure in either call is logged and ends the run.
                    PlanComponent.resolveConstituents();
                } catch (UpgradeException ex) {
                    s_logger.logAndPrint(ODLLevel.ERROR, ex);
                    cleanup(_FAILURE);
                }

                // The WebLogic environment is reloaded and its configured applications are checked
                // before any phase runs; validation or upgrade errors are logged and end the run.
                WLSEnvironment wls = Globals.getWlsEnvironment();
                try {
                    wls.reload();
                    wls.checkConfiguredApps();
                } catch (ValidationException | UpgradeException ue) {
                    s_logger.logAndPrint(ODLLevel.ERROR, ue);
                    cleanup(_FAILURE);
                }

                //-------------------------------------------------------
                // Let's look at what's enabled, and figure out what to do
                //-------------------------------------------------------
                logEnabledSteps();

                // Unlike allStepsMatchType, these checks look only at enabled steps that have a
                // class name. With none enabled, both return true, so concurrency is switched on
                // and an explicit schema or config mode option then fails the consistency check
                // below.
                boolean allEnabledStepsAreSchemaSteps = allEnabledStepsMatchType(MajorMode.SCHEMA);
                boolean allEnabledStepsAreConfigSteps = allEnabledStepsMatchType(MajorMode.CONFIG);

                // Inform other classes of the situation
                Globals.setConcurrencyEnabled(allEnabledStepsAreSchemaSteps);
                s_logger.log(ODLLevel.NOTIFICATION,
                             "Options.setConcurrencyEnabled(" + allEnabledStepsAreSchemaSteps + ");");

                // Verify major mode consistency
                if (( options.isSchemaUpgradeMode() && allEnabledStepsAreConfigSteps ) ||
                    ( options.isConfigUpgradeMode() && allEnabledStepsAreSchemaSteps )) {
                    s_logger.logAndPrint(ODLLevel.ERROR, "RESPONSE_FILE_MISMATCH_UPGRADE_TYPE");
                    cleanup(_FAILURE);
                }

                //------------------------------------------
                // Run upgrades for all enabled plugin types
                //------------------------------------------
                Globals.setProgressObject(new UpgradeConsoleProgress());

                // Readiness runs instead of examine and upgrade. Its report is written even when
                // checks fail; a failure only sets the exit code, which the finally block hands to
                // cleanup.
                if (options.isReadinessMode()) {
                    //------------------------------------------
                    // Run readiness phase for all enabled plugin types
                    //------------------------------------------
                    doReadiness();
                    //------------------------------------------
                    // Write readiness summary report to file
                    //------------------------------------------
                    doPostReadiness();

                    if (Globals.anyReadinessFailed) {
                        s_logger.logAndPrint(ODLLevel.ERROR, "STOP_AFTER_READINESS_FAILS");
                        exitCode = _FAILURE;
                    } else {
                        s_logger.logAndPrint(ODLLevel.NOTIFICATION, "STOP_AFTER_READINESS_SUCCEEDS");
                    }
                } else { // Not readiness mode
                    //-----------------------------------------
                    // Run examine for all enabled plugin types
                    //-----------------------------------------
                    doExamines();
                    // A failed examine stops before schema creation and upgrade; a successful one
                    // also stops here when only examination was requested.
                    if (Globals.anyExaminesFailed) {
                        s_logger.logAndPrint(ODLLevel.ERROR, "STOP_AFTER_EXAMINE_FAILS");
                        exitCode = _FAILURE;
                    } else if (options.isExamineMode()) {
                        s_logger.logAndPrint(ODLLevel.NOTIFICATION, "STOP_AFTER_EXAMINE_SUCCEEDS");
                    } else { // not examine mode
                        //-----------------------------------------
                        // Run the RCU create process
                        //-----------------------------------------
                        if(Globals.isSchemasToCreate()) {
                            // Schema creation runs only when a create request exists and that
                            // request lists at least one component.
                            RCUCreateSchemas createSchemas = Globals.getSchemasToCreate();
                            if(!createSchemas.getRCUCreateComponents().isEmpty()) {
                                System.out.println(ResourceBundleManager.getFrameworkString("WP_RCU_EXECUTE_RCU"));
                                doCreates();
                            }
                        }
                        //--------------------------
                        // Run upgrades
                        //--------------------------
                        doUpgrades();
                        // Post-upgrade text is gathered and printed even if some upgrades failed;
                        // a failure in either the upgrades or schema creation gives a failing exit
                        // code.
                        doPostUpgrade();
                        if (Globals.anyUpgradesFailed || Globals.anyCreateSchemasFailed) {
                            exitCode = _FAILURE;
                        }
                    }
                }
            }
        } catch (Throwable ex) { //NOSONAR
            // This checks LoggingManager rather than s_logger; for failures before logging is
            // configured, only a localized message goes to standard error.
            if (LoggingManager.getLogger() != null) {
                s_logger.logAndPrint(ODLLevel.ERROR, "UNEXPECTED_ERROR", null, ex);
            } else {
                System.err.println(ResourceBundleManager.getFrameworkString("UNEXPECTED_ERROR"));
            }
            ex.printStackTrace(System.err);
            exitCode = _FAILURE;
        } finally {
            // In test mode the JVM keeps running and the exit code is not reported anywhere;
            // otherwise cleanup exits with the accumulated code.
            if(!testMode){
                cleanup(exitCode);
            }
        }
    }

    /**
     * Decides whether the home is standalone or managed and records the answer in Globals. When
     * the ua.cache.inventory system property is true or yes in any case, the answer is kept as an
     * empty breadcrumb file in the temp directory, so later invocations skip the inventory read.
     */
    private static void checkInventory()
    {
        boolean standalone = true;
        String cacheProp = System.getProperty("ua.cache.inventory");
        boolean cacheFlag = false;
        if (cacheProp != null && ( cacheProp.equalsIgnoreCase("true") ||
                                   cacheProp.equalsIgnoreCase("yes") )) {
            cacheFlag = true;
        }

        // Read the inventory once and cache the standalone flag in the temp directory.
        if (cacheFlag) {
            // Only the presence of these empty breadcrumb files matters; their contents are never
            // read.
            File wlsserverFile = new File(Globals.getTempDir() + File.separator + "wls_server.uabreadcrumb");
            File standaloneFile = new File(Globals.getTempDir() + File.separator + "standalone.uabreadcrumb");
            //look for cache file
            if (wlsserverFile.exists()) {
                // The managed breadcrumb is checked first, so if both files exist the install is
                // treated as managed.
                standalone = false;
                s_logger.log(ODLLevel.TRACE, "Using saved wls_server setting");
            } else if (standaloneFile.exists()) {
                standalone = true;
                s_logger.log(ODLLevel.TRACE, "Using saved standalone setting");
            } else {
                // With no breadcrumb yet, the inventory is read, the temp directory is created if
                // missing and the file matching the result is created; an IOException ends the
                // run.
                standalone = isStandalone();
                try {
                    File temp = new File(Globals.getTempDir());
                    if (!temp.exists()) {
                        temp.mkdirs();
                    }

                    if (standalone) {
                        standaloneFile.createNewFile();
                    } else {
                        wlsserverFile.createNewFile();
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                    cleanup(_FAILURE);
                }
            }
        } else {
            standalone = isStandalone();
        }

        //If standalone is true, then we are doing a middle tier upgrade, otherwise, it is managed
        if (!standalone) {
            // The standalone and WLS-installation flags are always set as opposites.
            Globals.setStandaloneInstall(false);
            Globals.isWLSInstallation = true;
            s_logger.log(ODLLevel.NOTIFICATION, "MANAGED_ENV_DETECTED");
        } else {
            Globals.setStandaloneInstall(true);
            Globals.isWLSInstallation = false;
            s_logger.log(ODLLevel.NOTIFICATION, "STANDALONE_ENV_DETECTED");
        }
    }

    /**
     * The home counts as standalone when the cam component is in the cieCfg_cam_hybrid feature
     * set, or when no wls_server feature set is installed. Only a wls_server install without that
     * component counts as managed, and each lookup is logged by isInstalled.
     */
    private static boolean isStandalone()
    {
        // if we see oracle.fmwconfig.common.cam in the inventory, the install is treated as standalone
        if (isInstalled("cieCfg_cam_hybrid", "oracle.fmwconfig.common.cam")) {
            return true;
        }

        // Managed env is identified by the presence of weblogic
        if (!isInstalled("wls_server", null)) {
            return true;
        }

        return false;
    }

    /**
     * Returns whether a feature set named featureSetName is installed and, when componentName is
     * non-null, whether that set also holds a component of that name. The first call reads the
     * Oracle home inventory and caches its feature sets in s_fsets; later calls only scan the
     * cache. An InventoryException logs an error and ends the run.
     */
    public static boolean isInstalled(String featureSetName, String componentName)
    {
        boolean installed = false; // will only be positive if we find the match
        OracleHomeInventory inv = null;

        try {
            if (!s_inventoryRead) {
                s_logger.logAndPrint(ODLLevel.NOTIFICATION, "READING_OUI_INVENTORY");
                // The inventory is located from the FMW home path held in Globals.
                inv = InventoryFactory.getOracleHomeInventory(new File(Globals.getFMWHome()));
                s_fsets = inv.getInstalledFeatureSets();

                // Each installed feature set name is traced once, on the first read only.
                for (FeatureSet fs : s_fsets) {
                    s_logger.log(ODLLevel.TRACE, "FEATURE_SET_INSTALLED", fs.getName());
                }
                s_inventoryRead = true;
                s_logger.logAndPrint(ODLLevel.NOTIFICATION, "READING_OUI_INVENTORY_DONE");
            }
            // Names are compared exactly and case-sensitively with equals.
            for (FeatureSet fs : s_fsets) {
                if (fs.getName().equals(featureSetName)) {

                    // If a component name is supplied for match purposes, we need to see if the
                    // feature set in question contains that component, along with the name match.
                    // If such a component is not part of the feature set, we ignore it, as if the
                    // feature set contains no such component.
                    if (null != componentName) {
                        List<Component> compList = fs.getComponents();

                        for (Component comp : compList) {
                            if (comp.getName().equals(componentName)) {
                                installed = true;
                                // This leaves only the component loop; the outer loop keeps
                                // scanning, which cannot reset installed to false.
                                break;
                            }
                        }
                    } else {
                        // With no subcomponent to worry about, we do not ignore the equivalence
                        // of feature set names as a match.
                        installed = true;
                        break;
                    }
                }
            }

        } catch (InventoryException ie) {
            s_logger.logAndPrint(ODLLevel.ERROR, "ERROR_READING_INVENTORY", null, ie);
            cleanup(_FAILURE);
        }
        // The outcome is logged under a message key chosen by whether a component name was given.
        if (null == componentName) {
            String msg = installed ? "FEATURE_SET_FOUND" : "FEATURE_SET_NOT_FOUND";
            s_logger.log(ODLLevel.NOTIFICATION, msg, featureSetName);
        } else {
            String msg = installed ? "FEATURE_SET_COMP_FOUND" : "FEATURE_SET_COMP_NOT_FOUND";
            s_logger.log(ODLLevel.NOTIFICATION, msg, new Object[] { featureSetName, componentName });
        }
        return installed;
    }

    /**
     * Instance-level pass-through to the static log file path held by LoggingManager.
     */
    public String getLogFileSpec()
    {
        return LoggingManager.getLogFileSpec();
    }

    /**
     * Null until doPostReadiness has written a report during this run.
     */
    public static String getReadinessFileSpec()
    {
        return s_readinessFileSpec;
    }

    public String getPostUpgradeFileSpec()
    {
        return LoggingManager.getPostUpgradeFileSpec();
    }

    public void flushLogFile()
    {
        LoggingManager.flush();
    }

    /**
     * Points s_steps at the master step order's list. This must follow construction of
     * s_masterStepList in main; otherwise getList is called on null and throws
     * NullPointerException.
     */
    public static void refilterSteps()
    {
        s_steps = s_masterStepList.getList();
    }

    /**
     * True as soon as one step in s_steps is enabled; false for an empty list.
     */
    public static boolean isAnyStepEnabled()
    {
        for (PlanStep step : getSteps()) {
            if (step.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some step in s_steps is both enabled and requires an upgrade; false for an empty
     * list.
     */
    public static boolean isUpgradePhaseNeeded()
    {
        for (PlanStep step : getSteps()) {
            if (step.isEnabled() && step.isUpgradeRequired()) {
                return true;
            }
        }
        return false;
    }

    public static UAControl getUAControl()
    {
        return s_uaControl;
    }

    public static LinkedList<PlanStep> getSteps()
    {
        return s_steps;
    }

    /**
     * The static overload always exits the JVM, whatever mode main was started in.
     */
    public static void cleanup(int exitCode)
    {
        boolean testMode = false;
        cleanupCommon(exitCode, testMode);
    }

    /**
     * Instance overload that lets a caller keep the JVM running by passing testMode true.
     */
    public void cleanup(int exitCode, boolean testMode)
    {
        cleanupCommon(exitCode, testMode);
    }
    
    /**
     * Prints the generic failure message for any non-success code unless help mode is active. It
     * then releases the inputs of each step currently in s_steps, flushes and closes the logs, and
     * exits unless testMode is set. Because System.exit does not return, code after a cleanup call
     * with testMode false never runs.
     */
    private static void cleanupCommon(int exitCode, boolean testMode) {
        if (!Options.getInstance().isHelpMode() && exitCode != _SUCCESS) {
            System.err.println(ResourceBundleManager.getFrameworkString("COMMAND_FAILURE"));
        }
        for (PlanStep step : getSteps()) {
            for (PlanValue value : step.getInputs()) {
                value.cleanup();
            }
        }
        // Flush and close all informational logs
        LoggingManager.flush();
        LoggingManager.close();
        if(!testMode){
            System.exit(exitCode);
        }
    }

    /**
     * Runs the examine phase through a PhaseProcessor; main judges the outcome afterwards from
     * Globals.anyExaminesFailed.
     */
    public static void doExamines()
    {
        PhaseProcessor phaseProcessor = new PhaseProcessor.ExamineProcessor();
        phaseProcessor.doPhase();
    }

    /**
     * Runs the readiness phase and marks it finished only after doPhase returns; main reads
     * Globals.anyReadinessFailed for the outcome.
     */
    public static void doReadiness()
    {
        PhaseProcessor phaseProcessor = new PhaseProcessor.ReadinessProcessor();
        phaseProcessor.doPhase();
        s_readinessPhaseFinished = true;
    }

    /**
     * Runs the upgrade phase, then sets the flag that isUpgradePhaseFinished reports.
     */
    public static void doUpgrades()
    {
        PhaseProcessor phaseProcessor = new PhaseProcessor.UpgradeProcessor();
        phaseProcessor.doPhase();
        s_upgradePhaseFinished = true;
    }

    private static void doPostUpgrade()
    {
        // This does not really have to return text. We can simply determine
        // whether it is empty or not, and then just issue the print.
        // By doing it this way, we can save the full string for later.
        StringBuffer buffer = getPostUpgradeText();
        // getPostUpgradeText returns null when no step produced text, so nothing is printed then;
        // otherwise a blank line precedes the text.
        if (( buffer != null ) && ( buffer.length() > 0 )) {
            System.out.println();
            System.out.print(buffer.toString());
        }
    }

    private static void doCreates()
    {
        // Creates the requested schemas through RCUAPI, constructed here with a null argument;
        // main reads Globals.anyCreateSchemasFailed for the outcome.
        RCUAPI rcu = new RCUAPI(null);
        rcu.createSchemas();
    }

    /**
     * Collects post-upgrade instructions from each enabled step that has a class name, each block
     * headed by the step's button label and numbered from 1. Non-empty output is saved as UTF-8 to
     * the post-upgrade file in the log directory and returned; with no output, the method writes
     * no file and returns null.
     */
    public static StringBuffer getPostUpgradeText()
    {
        final String _LINE_BREAK = System.lineSeparator();
        StringBuffer buffer = new StringBuffer();

        for (PlanStep step : getSteps()) {

            if (!step.isEnabledAndClassName()) {
                continue;
            }

            try {
                String[] postText = step.getPlugin().getPostUpgradeText();
                if (postText != null) {
                    buffer.append(step.getButtonLabel()).append(_LINE_BREAK);
                    // Blank entries are skipped without using up a number, so {"a", " ", "b"}
                    // yields "1. a" and "2. b".
                    int listNumber = 1;
                    for (int i = 0; i < postText.length; i++) {
                        if (postText[i].trim().length() != 0) {
                            buffer.append(listNumber++ + ". ").append(postText[i]).append(_LINE_BREAK);
                        }
                    }
                    buffer.append(_LINE_BREAK);
                }
            } catch (Exception ex) { //NOSONAR
                // A failure in one step's plugin is logged and the loop moves on; anything already
                // appended for that step stays in the buffer.
                s_logger.log(ODLLevel.ERROR, "", ex);
            }
        }

        // If output is produced, save it in the log directory
        if (buffer.length() > 0) {
            String postUpgradeFile = LoggingManager.getPostUpgradeFileSpec();
            // The nested try-with-resources closes the writer and then the stream; a write failure
            // is only logged, and the text is still returned for printing.
            try (FileOutputStream fos = new FileOutputStream(postUpgradeFile)) {
                try (OutputStreamWriter output = new OutputStreamWriter(fos, "UTF-8")) {
                    output.write(buffer.toString(), 0, buffer.length());
                }
            } catch (Exception ex) { //NOSONAR
                s_logger.log(ODLLevel.ERROR, "", ex);
            }
            return buffer;
        }
        return null;
    }

    /*
     * Write the readiness report file.
     */

    public static void doPostReadiness()
    {
        writeReadinessReportFile();
    }

    /**
     * Builds the readiness report. It holds a pass or fail banner (also printed), the start time,
     * the log and report paths and the domain path when needed. After that come the readiness
     * lines of each enabled, non-duplicate step, between start and finish markers. The file is
     * written as UTF-8 and the buffer is returned.
     */
    private static StringBuffer writeReadinessReportFile()
    {
        // prepare writing the readiness report file
        Date date = new Date();
        final String _LINE_BREAK = System.lineSeparator();
        StringBuffer buffer = new StringBuffer();
        // The timestamp combines 24-hour HH with an am/pm marker and is built from the same Date
        // shown as the start time.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ssaa");
        String dateString = dateformat.format(date);
        // The path is stored before the report-file message below is formatted, because that
        // message reads it back through getReadinessFileSpec.
        s_readinessFileSpec =
            LoggingManager.getLogDirSpec() + File.separator + "readiness" + dateString + ".txt";
        String dateAndTime =
            ResourceBundleManager.getFrameworkString("READINESS_START_TIME", new Object[] { date.toString() });
        String logFile =
            ResourceBundleManager.getFrameworkString("LOG_DIR_LOCATION",
                                                     new Object[] { LoggingManager.getLogFileSpec() });
        String reportFile =
            ResourceBundleManager.getFrameworkString("WD_RESULTS_POST_READINESS_FILE",
                                                     new Object[] { getReadinessFileSpec() });
        System.out.println(reportFile);

        String startMsg = ResourceBundleManager.getFrameworkString("LOG_READINESS_START");
        String finishMsg = ResourceBundleManager.getFrameworkString("LOG_READINESS_FINISH");
        String passedMsg = ResourceBundleManager.getFrameworkString("READINESS_SUCCESS_BANNER");
        String failedMsg = ResourceBundleManager.getFrameworkString("READINESS_FAILURE_BANNER");
        if (Globals.anyReadinessFailed) {
            buffer.append(failedMsg);
            buffer.append(_LINE_BREAK);
            buffer.append(_LINE_BREAK);
            System.out.println(failedMsg);
        } else {
            buffer.append(passedMsg);
            buffer.append(_LINE_BREAK);
            buffer.append(_LINE_BREAK);
            System.out.println(passedMsg);
        }
        buffer.append(dateAndTime);
        buffer.append(_LINE_BREAK);
        buffer.append(logFile);
        buffer.append(_LINE_BREAK);
        buffer.append(reportFile);
        buffer.append(_LINE_BREAK);
        // The domain line is trimmed before it enters the report, while the untrimmed text is
        // traced to the log.
        if (Globals.isDomainRootNeeded()) {
            String domainRoot =
                ResourceBundleManager.getFrameworkString("INPUTS_DOMAIN_PATH",
                                                         new String[] { Globals.getDomainRoot() });
            buffer.append(domainRoot.trim());
            buffer.append(_LINE_BREAK);
            s_logger.log(ODLLevel.TRACE, domainRoot);
        }
        buffer.append(_LINE_BREAK);
        buffer.append(startMsg);
        buffer.append(_LINE_BREAK);
        buffer.append(_LINE_BREAK);

        for (PlanStep step : getSteps()) {

            // Steps flagged as duplicates contribute no text, and a plugin that throws is logged
            // and skipped.
            if (step.isEnabledAndClassName() && !step.isStepDuplicate()) {
                try {
                    List<String> postTextList = step.getPlugin().getMessageWriter().getReadinessTextBuffer();
                    if (postTextList != null) {
                        buffer.append(step.getButtonLabel()).append(_LINE_BREAK);
                        for (String postText : postTextList) {
                            if (postText.trim().length() == 0) {
                                continue;
                            }
                            // Blank lines are dropped, and the remaining ones are indented three
                            // spaces under the step's label.
                            buffer.append("   " + postText).append(_LINE_BREAK);
                        }
                        buffer.append(_LINE_BREAK);
                    }
                } catch (Exception ex) { //NOSONAR
                    s_logger.log(ODLLevel.ERROR, "", ex);
                }
            } // if step.isEnabledAndClassName()

        }

        buffer.append(finishMsg);
        buffer.append(_LINE_BREAK);
        buffer.append(_LINE_BREAK);

        // If output is produced, save it in the readiness file
        if (buffer.length() > 0) {
            // The banner and line breaks are always appended, so the buffer is never empty here
            // and the file is always attempted.
            try (FileOutputStream fos = new FileOutputStream(s_readinessFileSpec)) {
                try (OutputStreamWriter output = new OutputStreamWriter(fos, "UTF-8")) {
                    output.write(buffer.toString(), 0, buffer.length());
                }
            } catch (Exception ex) { //NOSONAR
                s_logger.log(ODLLevel.ERROR, "", ex);
            }
            return buffer;
        }
        return null;
    }

    public static boolean isUpgradePhaseFinished()
    {
        return s_upgradePhaseFinished;
    }

    public static boolean isReadinessPhaseFinished()
    {
        return s_readinessPhaseFinished;
    }

    /**
     * Loads every product's descriptor templates into the plan and reports whether to abort.
     * Product directories come from the federated inventory; if none are found, every direct
     * subdirectory of the FMW home is used instead. The component count is taken before any
     * template loads, so main can tell whether loading added components.
     */
    private static boolean loadConfiguration()
    {
        Template t = new Template();
        PlanConfig.initLogger();
        WLSEnvironment.initWLSDescriptor();

        // These symbols are defined before any template loads, so descriptors read below can refer
        // to the FMW, common and WebLogic homes by symbol.
        PlanConfig.defineSymbol("MH", Globals.getFMWHome()); // expanded when needed from configuration files
        PlanConfig.defineSymbol("OC", Globals.getOracleCommon()); // expanded when needed from configuration files
        PlanConfig.defineSymbol("WL", Globals.getWeblogicHome());

        // Read the descriptors from all the products
        File fmwHome = new File(Globals.getFMWHome());
        File[] children = fmwHome.listFiles();

        List<File> prodDirs = null;
        boolean abort = false;
        prodDirs = new ArrayList<>();
        findFederatedProductDirectories(fmwHome, prodDirs);

        s_initialCompCount = PlanComponent.getList().size();

        // fall back to reading all directories
        if (prodDirs.isEmpty()) {
            for (File oh : children) {
                if (oh.isDirectory()) {
                    prodDirs.add(oh);
                }
            }
        }
        for (File oh : prodDirs) {
            try {
                // A load that returns false marks the run for abort, but the remaining directories
                // are still loaded; an exception ends the run at once.
                if (!t.loadAllTemplates(oh.toString())) {
                    abort = true;
                }
            } catch (Exception ex) { //NOSONAR
                System.err.println(ex.getMessage());
                cleanup(_FAILURE); // No formatted logging at this point.
            }
        }

        // If we got no descriptors, we cannot log anything.
        // So "no-op" processing must be handled elsewhere.
        if (!abort) {
            // Validity is checked only when every directory loaded, so abort then reflects whether
            // PlanComponent accepts the combined configuration.
            abort = !PlanComponent.isConfigurationValid();
        }
        return abort;
    }

    /**
     * Logs each enabled step that has a class name, with its canonical name and plugin sequence,
     * in s_steps order.
     */
    public static void logEnabledSteps()
    {
        for (PlanStep s : getSteps()) {
            if (s.isEnabledAndClassName()) {
                s_logger.log(ODLLevel.NOTIFICATION, "LOG_ENABLED_STEP",
                             new Object[] { s.getCanonicalName(), Integer.valueOf(s.getPluginSequence()) });
            }
        }
    }

    /**
     * Returns false at the first enabled step of another type and logs which step it was; with no
     * enabled steps it returns true.
     */
    private static boolean allEnabledStepsMatchType(MajorMode type)
    {
        for (PlanStep s : getSteps()) {
            if (s.isEnabledAndClassName() && s.getType() != type) {
                s_logger.log(ODLLevel.NOTIFICATION, "LOG_NON_STEP_TYPE",
                             new String[] { s.getCanonicalName(), type.toString() });
                return false;
            }
        }
        s_logger.log(ODLLevel.NOTIFICATION, "ALL_ARE_STEP_TYPE", type.toString());
        return true;
    }

    /**
     * Same check over every step in the master list, enabled or not. An empty list gives true,
     * which is why main checks for an empty list before calling.
     */
    private static boolean allStepsMatchType(MajorMode type)
    {
        for (PlanStep s : s_masterStepList.getList()) {
            if (s.getType() != type) {
                s_logger.log(ODLLevel.NOTIFICATION, "LOG_NON_STEP_TYPE",
                             new String[] { s.getCanonicalName(), type.toString() });
                return false;
            }
        }
        s_logger.log(ODLLevel.NOTIFICATION, "ALL_ARE_STEP_TYPE", type.toString());
        return true;
    }

    /**
     ** Find the product directories which are federated with
     ** OUI - from all Inventories.
     **/
    private static void findFederatedProductDirectories(File oracleHome, List< File > prodDirs)
    {
        try {
            // Asks the inventory of this Oracle home for product directories in every federated
            // relationship, direct ones first. The map's value sets are flattened into prodDirs in
            // iteration order, and entries that are not existing directories are dropped.
            InventoryUtil u = InventoryFactory.getInventoryUtil(oracleHome);
            Map<String, Set<File>> fedProdDirsMap =
                u.getFederatedProductDirectories(FederatedRelationship.ALL, FederatedSorting.DIRECT_FIRST, true);
            Collection<Set<File>> fedProdDirs = fedProdDirsMap.values();
            for (Set<File> dirs : fedProdDirs) {
                for (File dir : dirs) {
                    if (dir.isDirectory()) {
                        prodDirs.add(dir);
                    }
                }
            }
        } catch (Exception ex) { //NOSONAR
            // Any failure ends the run, so loadConfiguration falls back to scanning subdirectories
            // only after an empty result, never after an error.
            if (LoggingManager.getLogger() != null) {
                s_logger.logAndPrint(ODLLevel.ERROR, "UNEXPECTED_ERROR", null, ex);
            } else {
                System.err.println(ResourceBundleManager.getFrameworkString("UNEXPECTED_ERROR"));
            }
            ex.printStackTrace(System.err);
            cleanup(_FAILURE);
        }
    }
}
