package oracle.ias.update.wls;

import com.oracle.cie.domain.jdbc.DBConnection;

import java.io.File;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.DomainNameValidator;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.AutoDataSourceException;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanServer;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plugin.DataSource;
import oracle.ias.update.plugin.DomainCluster;
import oracle.ias.update.plugin.Machine;
import oracle.ias.update.plugin.ManagedServer;
import oracle.ias.update.plugin.VersionComparison;
import oracle.ias.update.plugin.WLSSystemComponent;
import oracle.ias.version.SchemaVersion;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WLSEnvironment extends PlanServer {


  public enum ConfigSource {
    NONE, WLSADMIN, WLSDOMAIN;
  }

  private WLSDomainRuntime m_wlsDomainRuntime = null;

  private WLSConfig m_wlsConfig = null;

  private HashMap<String, WLSApplication> m_applicationList;
  private HashMap<String, WLSSharedLibrary> m_sharedLibraryList;
  private HashMap<String, ManagedServer> m_serverList;
  private HashMap<String, Machine> m_machineList;
  private HashMap<String, WLSSystemComponent> m_systemComponentList;
  private HashMap<String, DomainCluster> m_clusterList;

  // Response file tags (path is used for both domain and admin attributes)
  private static final String RF_PATH    = "path";
  private static final String RF_ENFORCE = "enforce";

  private static PlanComponent m_wlsComp;
  private String m_domainVersion;
  private String m_adminServerName;
  private WLSSchemaInfo m_schemaInfo = null;

  // The minimum/maximum WLS version that we can handle when running in
  // DEVUTIL/CONFIG or DEVUTIL/READINESS modes
  private final static String MINIMUM_CONFIG_DOMAIN_VERSION    = "12.2.1.3.0";
  private final static String MAXIMUM_READINESS_DOMAIN_VERSION = "12.2.1.3.0";

  // The minimum WLS version that we can handle when running in DEVUTIL/DASU
  // mode or DEVUTIL/READINESS mode
  private final static String MINIMUM_DASU_OR_READINESS_VERSION = "10.3.1.0.0";

  // WLS admin server connection steps/inputs
  private static final String INTERNAL_WLS_COMP   = "UAWLSINTERNAL";
  public static final String INTERNAL_WLS_STEP   = "UAWLS";
  private static final String INTERNAL_WLS_INPUT  = "UASVR";

  // When loading an existing domain, every configured step must be found in
  // the domain unless the enforce flag is set to no.
  // By default, we do enforce membership.
  private boolean m_enforceMembership = true;



  public WLSEnvironment() throws UpgradeException {

    // m_wlsComp is static and is set only by initWLSDescriptor, so that method must have run
    // before any WLSEnvironment is built. The internal UAWLS step becomes the parent step of this
    // input.
    super(null, m_wlsComp.getStep(INTERNAL_WLS_STEP));

    clearApplicationList();
    clearSharedLibraryList();
    clearServerList();
    clearMachineList();
    clearSystemComponentList();

    // Copy the internal component's UASVR to this WLSEnvironment object.  That
    // allows us to pass WLSEnvironment (a PlanServer subclass) around and it
    // will have all of the settings collected on the command line.

    PlanStep wlsStep = m_wlsComp.getStep(INTERNAL_WLS_STEP);
    // The internal input's host, port, credentials, parent, node and attributes are copied so this
    // object carries whatever was collected on the command line. The protocol is forced to t3
    // whatever the input held.
    PlanServer plain = (PlanServer) wlsStep.getInput(INTERNAL_WLS_INPUT);
    m_host = plain.getHost();
    m_port = plain.getPort();
    m_username = plain.getUsername();
    m_password = plain.getPasswordInternal();
    m_protocol = "t3";
    m_parent = plain.getParent();
    setNode(plain.getNode());
    setAttributes(plain.getAttributes());

    // Be sure that the UAWLS step has only one PlanInput.  Do this by removing
    // all of the inputs and adding back ourselves because we're the
    // new WLSEnvironment.
    wlsStep.setNoInputs();
    wlsStep.addInput(this);
  }


  public void reload() throws UpgradeException, ValidationException {
    switch (Globals.getConfigSource()) {
      case WLSDOMAIN:
        // For a standalone install the domain might not exist yet
        File f = new File(Globals.getDomainRoot());
        // A standalone install whose domain directory does not exist yet keeps the previous
        // config, version and admin name.
        if (Globals.isStandaloneInstall() && !f.exists()) {
          break;
        }
        m_wlsConfig = new WLSConfig(this); // parses domain config file
        m_domainVersion = m_wlsConfig.getDomainVersion();
        m_adminServerName = m_wlsConfig.getAdminServerName();

        logDomainProperties();

        loadSchemaInfo();
        break;

      case WLSADMIN:
        m_wlsDomainRuntime = new WLSDomainRuntime(this);
        m_domainVersion = m_wlsDomainRuntime.getDomainVersion();
        m_adminServerName = m_wlsDomainRuntime.getAdminServerName();
        WLSConfigGroups.checkCompactDomain(m_wlsDomainRuntime.getDomainRootDir());
        m_wlsConfig = new WLSConfig(this); // parses domain config file

        logDomainProperties();
        // Schema info is not loaded for an online CONFIG run, so the DB connection getters return
        // null there.
        if (Globals.getMajorMode() != MajorMode.CONFIG)
          loadSchemaInfo();
        break;

      case NONE:
        m_domainVersion = null;
        m_adminServerName = null;
        break;
    }
  }


  // Checks the domain version of the source domain (as obtained from config.xml
  // or the admin server console). Throws an exception if the source domain
  // version is not supported for this upgrade.
  //
  // For CONFIG -- cannot be < MINIMUM_CONFIG_DOMAIN_VERSION
  //               NO MAX. Any and all versions greater than the minimum are OK
  //
  // For READINESS -- cannot be < MINIMUM_DASU_OR_READINESS_VERSION
  //                  must be < MAXIMUM_READINESS_DOMAIN_VERSION

  // For DASU -- cannot be < MINIMUM_DASU_OR_READINESS_VERSION
  //             NO MAX . Any and all versions greater than the minimum are OK

  //
  public static void checkDomainVersion(final String domainVersion)
      throws UpgradeException {
    // A null version, as with ConfigSource NONE, skips all checks and logs nothing.
    if (domainVersion == null) {
      return;
    }

    boolean isReadinessMode = Options.getInstance().isReadinessMode();

    try{
      // The CONFIG minimum applies only outside readiness mode. Readiness runs fall through to the
      // two checks below.
      if (Globals.getMajorMode() == MajorMode.CONFIG &&
          !isReadinessMode &&
          VersionComparison.compare(domainVersion, MINIMUM_CONFIG_DOMAIN_VERSION) < 0) {

        throw new UpgradeException("WLS_DOMAIN_VERSION_LOW", new String[] {
          domainVersion, MINIMUM_CONFIG_DOMAIN_VERSION });

      } else if (isReadinessMode &&
          VersionComparison.compare(domainVersion, MAXIMUM_READINESS_DOMAIN_VERSION) != -1) {


        s_logger.log(ODLLevel.ERROR, "WLS_DOMAIN_READINESS_VERSION_TOO_HIGH", new String[] {
          domainVersion, MAXIMUM_READINESS_DOMAIN_VERSION });

        throw new UpgradeException("WLS_DOMAIN_READINESS_VERSION_TOO_HIGH", new String[] {
          domainVersion, MAXIMUM_READINESS_DOMAIN_VERSION });

      }else if ((Globals.getMajorMode() == MajorMode.SCHEMA || isReadinessMode) &&
          VersionComparison.compare(domainVersion, MINIMUM_DASU_OR_READINESS_VERSION) < 0) {

        s_logger.log(ODLLevel.ERROR, "WLS_DOMAIN_VERSION_TOO_LOW",
            new String[] { domainVersion, MINIMUM_DASU_OR_READINESS_VERSION });

        throw new UpgradeException("WLS_DOMAIN_VERSION_TOO_LOW", new String[] {
          domainVersion, MINIMUM_DASU_OR_READINESS_VERSION});
      }
    }catch (NumberFormatException nfe) {

      s_logger.log(ODLLevel.ERROR, "WLS_DOMAIN_VERSION_INVALID", domainVersion, nfe);

      throw new UpgradeException("WLS_DOMAIN_VERSION_INVALID", domainVersion, nfe);
    }

    s_logger.log(ODLLevel.NOTIFICATION, "WLS_DOMAIN_VERSION", new String[] {domainVersion});
  }


  private void logDomainProperties() throws UpgradeException {

    s_logger.log(ODLLevel.NOTIFICATION, "DOMAIN_ATTRIBUTES");
    s_logger.log(ODLLevel.NOTIFICATION, "  RootDirectory: " +
                                            Globals.getDomainRoot());

    s_logger.log(ODLLevel.NOTIFICATION, "  DomainVersion: " +
                                            m_domainVersion);
    s_logger.log(ODLLevel.NOTIFICATION, "  Name: " + m_adminServerName);

  }


  public void clearApplicationList() {

    // An existing map is cleared in place so that references from the getter stay valid.
    if (m_applicationList != null)
      m_applicationList.clear();
    else
      m_applicationList = new HashMap<String, WLSApplication>(8);
  } // clearApplicationList


  /**
   * Returns the live map, so callers' changes affect this environment.
   */
  public HashMap<String, WLSApplication>
  getApplicationList() {
    return m_applicationList;
  }


  public void clearSharedLibraryList() {

    if (m_sharedLibraryList != null)
      m_sharedLibraryList.clear();
    else
      m_sharedLibraryList = new HashMap<String, WLSSharedLibrary>();
  }


  public HashMap<String, WLSSharedLibrary>
  getSharedLibraryList() {
    return m_sharedLibraryList;
  }

  /**
   * Initialize the managed server list.
   *
   */
  public void clearServerList() {

    if (m_serverList != null)
      m_serverList.clear();
    else
      m_serverList = new HashMap<String, ManagedServer>(8);
  }


  public HashMap<String, ManagedServer>
  getServerList() {
    return m_serverList;
  }


  public void clearMachineList() {

    if (m_machineList != null)
      m_machineList.clear();
    else
      m_machineList = new HashMap<String, Machine>();
  }


  public HashMap<String, Machine>
  getMachineList() {
    return m_machineList;
  }


  /**
   * The constructor does not call this, so getClusterList returns null until it has been called
   * once.
   */
  public void clearClusterList() {

    if (m_clusterList != null)
      m_clusterList.clear();
    else
      m_clusterList = new HashMap<String, DomainCluster>();
  }


  public HashMap<String, DomainCluster>
  getClusterList() {
    return m_clusterList;
  }


  public void clearSystemComponentList() {

    if (m_systemComponentList != null)
      m_systemComponentList.clear();
    else
      m_systemComponentList = new HashMap<String, WLSSystemComponent>();
  }


  public HashMap<String, WLSSystemComponent>
  getSystemComponentList() {
    return m_systemComponentList;
  }


  public void setWlsDomainRuntime(final WLSDomainRuntime wlsDomainRuntime) {
    m_wlsDomainRuntime = wlsDomainRuntime;
  }


  public String getDomainName() {
    return Globals.getDomainName();
  }


  public WLSDomainRuntime getWlsDomainRuntime() {
    return m_wlsDomainRuntime;
  }


  public void clearWlsPassword() {
    m_password = null;
  }


  public DBConnection getDBConnection(final String dsName) {

    DBConnection dbConn = null;

    // Null when no schema info has been loaded, as in online CONFIG runs or before reload.
    if (m_schemaInfo != null)
      dbConn = m_schemaInfo.getDBConnection(dsName);

    return dbConn;
  }


  public List<DBConnection>
  getDBConnectionList() {

    List<DBConnection> dbConns = null;

    if (m_schemaInfo != null)
      dbConns = m_schemaInfo.getDBConnections();

    return dbConns;
  }


  public DBConnection
  getDBConnectionByJndiName(final String jndiName) {

    DBConnection dbConn = null;

    if (m_schemaInfo != null)
      dbConn = m_schemaInfo.getDBConnectionByJndiName(jndiName);

    return dbConn;
  }


  public void enableConfiguredApps()
      throws UpgradeException, AutoDataSourceException, SQLException, ValidationException {

    s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_START");
    Date start = s_logger.logStartEvent("Entering WLSEnvironment.enableConfiguredApps");

    // Steps and clones added by a previous discovery are removed first, so repeated calls do not
    // pile up replicas.
    cleanupSteps();

    // Steps added by autoDiscoverDASU for components with more than one
    // configured instance.
    LinkedList<PlanStep> addedSteps = new LinkedList<PlanStep>();

    for (PlanStep step : UpgradeDriver.getSteps()) {
      PlanComponent comp = step.getComponent();
      // Every step starts disabled and every component unconfigured. Only the checks below turn
      // them back on. Clones are reset but never examined.
      step.setEnabled(false);
      comp.setConfigured(false);

      if (!step.hasClassName() || step.isClone()) {
        continue;
      }

      // 1. initialize all fields
      //

      if (comp.isSystem()) {
        // A system SCHEMA step is enabled only when the domain holds a system component of the
        // same type. Other system steps are always enabled.
        if (step.getType() == MajorMode.SCHEMA) {
          String systemType = comp.getSystemType();
          WLSEnvironment wls = Globals.getWlsEnvironment();
          HashMap<String, WLSSystemComponent> map =
              wls.getSystemComponentList();
          for (Map.Entry<String, WLSSystemComponent> sysComp : map.entrySet()) {
            if (sysComp.getValue().getComponentType().equals(systemType)) {
              step.setEnabled(true);
              break;
            }
          }
        } else {
          step.setEnabled(true);
        }
        if (step.isEnabled()) {
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_SYSCOMP",
                       step.getCanonicalName());
        }
      }

      if (step.isEnabled()) {
        // This step was enabled as a system component
        continue;
      }

      // 2. for J2EE plugins, loop over the applications and see if any match
      //
      if (step.getType() == MajorMode.SCHEMA || comp.isJ2EE()) {
        // Any failure disables the step, is logged as an incident and is rethrown, which ends
        // discovery for the remaining steps.
        try {
          handleComponentInDomain(comp, step, addedSteps);
        } catch (Throwable e) {
          // Disable the step if anything goes wrong while checking it
          step.setEnabled(false);
          s_logger.log(ODLLevel.INCIDENT_ERROR, "ERROR_LOADING_PLUGIN", step.getCanonicalName(), e);
          throw e;
        }
      }
    } // loop over the steps

    // Add any new steps from DASU components which have more than 1 instance
    if (addedSteps.size() != 0) {
      // New instances are appended only after the loop so the step list is not modified while it
      // is being iterated.
      for (PlanStep addStep : addedSteps) {
        s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_ADD_PLUGIN_INSTANCE",
                     new Object[] { addStep.getCanonicalName(),
                       Integer.valueOf(addStep.getPluginSequence()) });
        UpgradeDriver.getSteps().addLast(addStep);
        addStep.getComponent().addStep(addStep);
      }
    }
    // else we never added any steps.

    s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_END");
    s_logger.logEndEvent("Exiting WLSEnvironment.enableConfiguredApps", start);
  } // enableConfiguredApps


  private void
  handleComponentInDomain(final PlanComponent comp,
                          final PlanStep step,
                          final LinkedList<PlanStep> addedSteps)
      throws UpgradeException, AutoDataSourceException, SQLException, ValidationException
  {
    // addedSteps is null when called from checkConfiguredApps, and that null is passed on to
    // setupInstances.
    boolean enablePlugin = isComponentConfiguredInDomain(comp, step, addedSteps);

    if (enablePlugin) {
      comp.setConfigured(true);


      if (step.getConfiguredAppName() != null) {
        s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_APPL", new Object[] {
          step.getCanonicalName(), step.getConfiguredAppName() });
      }

      step.setupInstances(addedSteps);
    } else if (step.getApplicationList() != null) {
      s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_NOAPPL", new Object[] {
        step.getCanonicalName(), step.getApplicationList() });
    }

  }


  private boolean isComponentConfiguredInDomain(final PlanComponent comp,
                                                final PlanStep step,
                                                final LinkedList<PlanStep> addedSteps)
      throws UpgradeException, AutoDataSourceException, SQLException, ValidationException {

    boolean configured = false;
    String appName = null;
    WLSApplication wlsApp = null;

    // Schema steps are matched by auto-discovered datasources first, then by a deployed
    // application from their list, and otherwise by asking the plugin. Config steps are matched by
    // application name, else by shared library.
    if (step.isMajorModeSchema()) {
      // Are there any datasource types that match?
      if (step.isAutoDiscoverDatasource()) {
        try {
          configured = autoDiscoverDASU(step, addedSteps);
          if (configured) {
            s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_AUTO_DATASOURCE_ENABLED",
                         step.getCanonicalName());
          } else {
            s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_AUTO_DATASOURCE_DISABLED",
                         step.getCanonicalName());
          }
        } catch (AutoDataSourceException e) {
          // Log already done in autoDiscoverDASU
          throw e;
        } catch (Exception e) {
          s_logger.log(ODLLevel.ERROR, "AUTODATASOURCE_FAILED", step.getCanonicalName(), e);
          throw e;
        }
      } else if (step.getApplicationListArray().length != 0) {
        // The step is configured when one of its applications is deployed
        // on the domain
        for (String app : step.getApplicationListArray()) {
          // The first deployed application in list order becomes the configured application.
          wlsApp = getApplicationList().get(app);
          if (wlsApp != null) {
            // We now have an assigned application
            appName = app;
            configured = true;
            break;
          }
        }
      } else {
        // Ask the plugin whether an upgrade is required.
        try {
          configured = step.getPlugin().isUpgradeRequired();
          if (configured) {
            s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_UPGRADE_REQUIRED_ENABLED",
                         step.getCanonicalName());
          } else {
            s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_UPGRADE_REQUIRED_DISABLED",
                         step.getCanonicalName());
          }
        } catch (Exception e) {
          s_logger.log(ODLLevel.ERROR, "DISCOVER_UPGRADE_REQUIRED_FAILED",
                       step.getCanonicalName(), e);
          throw e;
        }
      }
    } else if (step.isMajorModeConfig()) {
      appName = comp.getAppName();
      if (appName != null) {
        wlsApp = getApplicationList().get(appName);
        if (wlsApp != null) {
          configured = true;
        }
      } else {
        String libName = comp.getSharedLibrary();
        if (libName != null) {
          WLSSharedLibrary wlsLib = getSharedLibraryList().get(libName);

          if (wlsLib != null) {
            configured = true;
            s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_LIBRARY",
              new Object[] {step.getCanonicalName(), libName});
          } else {
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_NOLIBRARY",
            new Object[] {step.getCanonicalName(), libName});
          }

        }
      }
    }
    // On the datasource, plugin and library paths appName stays null. When nothing matched, the
    // step's previous configured name is left as it was.
    if (configured) {
      step.setConfiguredAppName(appName);
    }
    return configured;
  } // isComponentConfiguredInDomain


  private boolean
  isInputMatchDomain(final List<DataSource> dsList,
                     final List<PlanValue> pvList) throws UpgradeException {
    // count starts at the number of schema inputs and drops once per input whose name equals some
    // datasource username (case-sensitive). For example, 3 inputs with 2 matches leaves 1 and
    // throws. Every missing schema is logged before the single exception, and false is never
    // returned.
    int count = pvList.size();
    for (PlanValue pv : pvList) {

      PlanSchema ps = (PlanSchema) pv;
      boolean found = false;
      for (DataSource ds : dsList) {
        if (ds.getUsername().equals(ps.getSchemaName()))
          {
          count--;
          found = true;
          break;
          }
      }
      if (!found) {
        s_logger.log(ODLLevel.ERROR, "DISCOVER_NO_SCHEMA_DATASOURCE", new Object[] {
          ps.getSchemaName() });
      }
    }
    if (count != 0) {
      // There is a schema input that does not have a matching
      // datasource on weblogic
      throw new UpgradeException("AUTODATASOURCE_MISSING_DATASOURCE");
    }
    return true;
  }


  private boolean
  autoDiscoverDASU(final PlanStep step, final LinkedList<PlanStep> addedSteps)
      throws UpgradeException, SQLException, AutoDataSourceException, ValidationException {
    boolean enable = false;
    AutoDataSourceException dsException = null;
    List<DataSource> dsList = null;

    // A. get all SCHEMA datasources configured.
    //
    try {
      dsList =
          step.getPlugin().getUpgradePlugin().getDomainConfig().getDatasourceList();
      // With no datasources or no schema inputs the method returns false and leaves the step's
      // enabled state untouched.
      if (dsList.isEmpty())
        return false;
    } catch (UpgradeException e) {
      throw e;
    }

    List<PlanValue> pvList = step.getMatchingInputs(PlanSchema.class);
    if (pvList.isEmpty())
      return false;

    // B. outside the GUI, the schema inputs must match the domain datasources
    if (!Options.getInstance().isGuiMode()) {
      return isInputMatchDomain(dsList, pvList);
    }

    // C. connect to the datasources and determine if the schema is found.
    // The step is enabled when at least one schema is found.
    List<DataSource> dsFoundList = new ArrayList<DataSource>();
    List<SchemaVersion> svFoundList = new ArrayList<SchemaVersion>();

    for (DataSource ds : dsList) {
      if (!ds.isSupportedDriver()) {
        s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_DATASOURCE_UNSUPP",
                     new Object[] { ds.getDatasourceName(), ds.getDriver() });
        continue;
      }

      try {
        // D. we have a connection
        // check if the schema_version_registry table exists.
        // If it does not exist, log "DISCOVER_NO_SCHEMA_REGISTRY"
        Connection conn = ds.getConnection();
        SchemaVersion sver = new SchemaVersion(conn);

        if (sver.registryTableExists()) {
          dsFoundList.add(ds);
          svFoundList.add(sver);
        } else {
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_NO_SCHEMA_REGISTRY",
                       new Object[] { ds.getDatasourceName() });
        }
      } catch (UpgradeException e) {
        s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_CONN_FAIL", new Object[] {
          ds.getDatasourceName(), e.getMessage() });
        // Connection failures do not stop the scan. They are gathered into one
        // AutoDataSourceException that is thrown only after the step's enabled state has been set,
        // so matches already made are kept.
        if (dsException == null)
          dsException = new AutoDataSourceException();
        dsException.addException(ds, e);
      } catch (SQLException e) {

        s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_NO_SCHEMA_REGISTRY", new Object[] {
          ds.getDatasourceName(), e.getMessage() });
      }
    }

    if (dsFoundList.isEmpty())
      {
      return false;
      }

    int psIndex = 0;
    for (PlanValue pv : pvList) {
      PlanSchema ps = (PlanSchema) pv;
      int index = 0;
      int sequenceNum = 0; // specific for DASU - counting the number of plugins we have and can support.
      // E. for each SCHEMA, search in all the datasources for a match
      for (DataSource ds : dsFoundList) {
        // hook up to schema, and search for schema component:version

          ResultSet rset = null;
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_DATASOURCE_CHECK",
            new Object[] {ps.getCompID(), ds.getDatasourceName()});

          // The owner is matched in upper case
          String username = ds.getUsername().trim().toUpperCase();


          SchemaVersion sver = svFoundList.get(index);
          String registryTable = sver.getRegistryViewName();
          String sqltext = "SELECT COUNT(*) "+
                           " FROM "+registryTable+
                           " WHERE comp_id=? AND owner=?";

          try (PreparedStatement pstmt = sver.getConnection().prepareStatement(sqltext)) {
              pstmt.setString(1, ps.getCompID());
              pstmt.setString(2, username);
              rset = pstmt.executeQuery();
              rset.next();
              int count = rset.getInt(1);
              s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_DATASOURCE_QUERY", new Object[]
                {sqltext, ps.getCompID(), username, Integer.valueOf(count)});

              // More than one registry row for the same comp_id and owner aborts discovery. Zero
              // rows means this datasource does not hold the component.
              if(count > 1) {
                // Multiple matching rows in the registry table
                // abort the upgrade.
                throw new UpgradeException("AUTODATASOURCE_DUPLICATE_ENTRIES");
              }else if (count==0) {
                // the component is not in this table.
                continue;
              }

              // The first datasource that holds the component configures the original step. Each
              // later match replicates the step with the next sequence number and configures the
              // schema input at the same position psIndex. For example, a schema found in
              // datasources A and B leaves the original step on A and a replica with sequence 2 on
              // B.
              if (++sequenceNum > 1) {
                // duplicate this PlanStep corresponding to this datasource AND modify the Step>PlanInput
                PlanStep newStep = step.replicateStep(sequenceNum, addedSteps);

                List<PlanValue> npvList = newStep.getMatchingInputs(PlanSchema.class);
                PlanSchema nps = (PlanSchema) npvList.get(psIndex);
                setSchemaInfo(nps, ds);
                step.setMultiPluginInstances(true);

              } else {
                enable = true;
                setSchemaInfo(ps, ds);

              }

          } catch (SQLException | ValidationException e) {
            throw e;
          } finally {
            // dsFoundList and svFoundList are parallel lists, and index keeps them aligned. It
            // sits in finally, so it also advances when a datasource is skipped with continue.
            index++;
          }
      } // for each search through all data sources
      psIndex++;
    } // for all planschemas

    step.setEnabled(enable); // set step as enabled
    if (dsException != null) // report connection errors
      throw dsException;
    return enable;
  } // autoDiscoverDASU


  // Method should be called before any DiscoveryPlugin is executed when in
  // a non-seeded upgrade use case in order to reset any plugins that may have been
  // enabled/filtered during a DASU session.
  public void cleanupSteps() {
    boolean refilter = false;
    for (PlanComponent cmp : PlanComponent.getList()) {
      Iterator<PlanStep> iter = cmp.getSteps().iterator();

      while (iter.hasNext()) {
        PlanStep step = iter.next();

        // Marked steps are dropped entirely. All others are reset to a single disabled instance
        // with sequence 1. The steps are refiltered only when something was removed.
        if(step.isMarkedForDelete()) {
          // Remove steps that were added during an optional plugin discovery
          iter.remove();
          refilter = true;
        }
        else {
          step.setMultiPluginInstances(false);
          step.clearInstances();
          step.setPluginSequence(1);

          // Clear out any steps that were marked clones for deletion
          Iterator<PlanStep> citer = step.getClones().iterator();
          while(citer.hasNext()) {
            PlanStep cstep = citer.next();
            if(cstep.isMarkedForDelete()) {
              citer.remove();
              refilter = true;
            }
          }

          step.setEnabled(false);
        }
      }
    }

    if(refilter)
      UpgradeDriver.refilterSteps();
  } // cleanupSteps



  private
  void loadSchemaInfo() throws UpgradeException {

    // This will build the internal cache of JDBC connections obtained from all
    // of the contributing domain JDBC types.
    m_schemaInfo = null;
    m_schemaInfo = new WLSSchemaInfo(Globals.getDomainRoot());
  }


  public void checkConfiguredApps()
      throws UpgradeException, AutoDataSourceException, SQLException, ValidationException {
    if (Globals.getDomainRoot() == null) {
      return; // no enablement for domain-owned components required
    }
    // With enforce set to anything but yes, no membership check is made at all.
    if(!m_enforceMembership)
      return;

    s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_START");

    for (PlanStep step : UpgradeDriver.getSteps()) {


      // Only enabled steps with a plugin class are checked, and the first one that is not
      // configured aborts with RESP_COMP_NOT_CONFIGURED.
      if (!step.isEnabledAndClassName()) {
        continue;
      }

      PlanComponent comp = step.getComponent();

      // 1. initialize all fields
      //
      comp.setConfigured(false);

      if (comp.isSystem()) {

        if (step.getType() == MajorMode.SCHEMA) {
          String systemType = comp.getSystemType();
          WLSEnvironment wls = Globals.getWlsEnvironment();
          HashMap<String, WLSSystemComponent> map =
              wls.getSystemComponentList();
          for (Map.Entry<String, WLSSystemComponent> sysComp : map.entrySet()) {
            if (sysComp.getValue().getComponentType().equals(systemType)) {
              comp.setConfigured(true);
              break;
            }
          }
        }
        else {
          comp.setConfigured(true);
        }

        if (comp.isConfigured()) {
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_SYSCOMP",
                       step.getCanonicalName());
        }
      }

      // 2. find the component
      //
      if (!comp.isConfigured()) {
        handleComponentInDomain(comp, step, null);
      }
      
      // 3. a component that other components depend on counts as configured
      if (!comp.isConfigured()) {
        // A component that others depend on passes even when it is not found in the domain.
        if (comp.isDependedOn(false)) {
          comp.setConfigured(true);
          s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_DEPENDENT",
                       step.getCanonicalName());
        }
      }

      // 4. fail if the component is not configured in the domain
      if (!comp.isConfigured()) {
        throw new UpgradeException("RESP_COMP_NOT_CONFIGURED",
                                   new String[] {
                                     step.getCanonicalName(),
                                     Globals.getDomainRoot() });
      }

    } // loop over steps

    s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_END");

  } // checkConfiguredApps


  public static void initWLSDescriptor() {

    try {
      // Read descriptor from internal string//
      //
      String wlsDescr =
          "<?xml version=\"1.0\" standalone=\"no\"?>" +
              "<!DOCTYPE component SYSTEM \"component.dtd\">" +
              "<component name=\"" +
              INTERNAL_WLS_COMP +
              "\" description=\"WLS AdminServer Connection\">" +
              "<install application=\"WLS\" />" +
              "<plugin name=\"" +
              INTERNAL_WLS_STEP +
              "\" type=\"config\" needwls=\"no\" class=\"\">" +
              "<server name=\"" +
              INTERNAL_WLS_INPUT + "\" username=\"yes\" protocol=\"t3\" /></plugin></component>";


      InputSource input = new InputSource(new StringReader(wlsDescr));
      DocumentBuilder documentBuilder = XMLUtil.getDTDDocumentBuilder();
      Document xmlDoc = documentBuilder.parse(input);
      NodeList fakeWLSNode = XMLUtil.selectNodes(xmlDoc, "/component");

      // Only the first /component node of the descriptor is used.
      m_wlsComp = new PlanComponent(fakeWLSNode.item(0), "", "");

      // Mark all steps as internal so we can differentiate them from regular
      // plugins when printing (etc.) information to the user.
      for (PlanStep s : m_wlsComp.getSteps()) {
        s.setInternal(true);
      }

      // Reached only after m_wlsComp and its internal steps are in place, which the constructor
      // relies on.
      Globals.getWlsEnvironment();
    } catch (Exception ex) {
      s_logger.logAndPrint(ODLLevel.ERROR, "ERROR_INIT_INTERNAL_WLS", ex);
      ex.printStackTrace(System.err);
    }
  }


  /**
   * Get the configuration directory of an application on a managed server,
   * or null if the application is not deployed in nostage mode.
   * The information needed is the application name and the managed server
   * name from the domain configuration.
   */
  public String getAppDeploymentDir(final String appName,
                                    final String managedServer) {

    WLSApplication wlsa = getApplicationList().get(appName);
    if (wlsa == null)
      {
      return null;
      }

    ManagedServer wlsm = getServerList().get(managedServer);
    if (wlsm == null) {
      return null;
    }
    // A path is produced only for nostage deployments, compared case-insensitively. For example,
    // server ms1 with app foo at version 1.0 gives
    // <root>/config/fmwconfig/servers/ms1/applications/foo_1.0.
    if (wlsm != null &&
        wlsa.getStagingMode() != null &&
        wlsa.getStagingMode().compareToIgnoreCase("nostage") == 0) {
      String configDir =
        wlsm.getRootDirectory() + File.separator +
          "config" + File.separator +
          "fmwconfig" + File.separator +
          "servers" + File.separator +
          wlsm.getServerName() + File.separator +
          "applications" + File.separator +
          wlsa.getAppName();

      if (wlsa.getVersion() != null) {
        configDir += "_" + wlsa.getVersion();
      }
      return configDir;
    }
    return null;
  } // getAppDeploymentDir


  /**
   * Returns the fixed input name "UASVR" for all instances.
   */
  @Override
  public String getName() {
    return INTERNAL_WLS_INPUT;
  }


  /**
   * Enables or disables the parent step of this input.
   */
 public void setDumpEnable(boolean flag) {
     ((PlanStep) m_parent).setEnabled(flag);
 }


  @Override
  public void validate() throws ValidationException, UpgradeException {
    boolean validateDomain = true;

    boolean isReadinessMode = Options.getInstance().isReadinessMode();

    switch (Globals.getConfigSource()) {
      case WLSADMIN:
        // Response specific checks
        if (isSetByFile() && Globals.isStandaloneInstall()) {
          throw new UpgradeException("ERROR_STANDALONE_RESPONSE");
        }

        // Readiness forces online mode for an admin-server source and offline mode for a domain
        // source (see below).
        if (isReadinessMode == true) {
          Globals.setOfflineMode(false);
        }

        // Validate the online info
        super.validate();
        // The online checks replace the offline domain validation.
        validateDomain = false;
        break;

      case WLSDOMAIN:
        // For a standalone install the domain may not exist yet; only its
        // name is validated then.
        if (Globals.isStandaloneInstall()) {
          File f = new File(Globals.getDomainRoot());
          if (!f.exists()) {
            if (!DomainNameValidator.validate(f.getName()))
              throw new ValidationException("ERROR_WLS_DOMAIN_NAME", f.getName());
            validateDomain = false;
          }
          break;
        }

        // Response specific checks
        if (isSetByFile() == true) {
          // A domain-path response outside readiness mode is accepted only in offline mode.
          if ((isReadinessMode == false) &&
              (Globals.isOfflineMode() == false)) {
            throw new UpgradeException("ERROR_MANAGED_RESPONSE");
          }
        }
        if (isReadinessMode == true) {
          Globals.setOfflineMode(true);
        }
        break;

      case NONE:
        // Do nothing right now
        break;
    }

    if (validateDomain == true) {
      // Validate the offline info for a WLSDOMAIN or midtier-less CUP
      WLSConfig.validateDomain(Globals.getDomainRoot());
    }
  }


  @Override
  public void toLog(UpgradeLogger logger) {
    switch (Globals.getConfigSource()) {
      case WLSADMIN:
        logger.log(ODLLevel.NOTIFICATION,
                   getTranslated("INPUTS_WLS_ONLINE"));
        super.toLog(logger);
        break;

      case WLSDOMAIN:
        logger.log(ODLLevel.NOTIFICATION,
                   getTranslated("INPUTS_WLS_OFFLINE"));
        logger.log(ODLLevel.NOTIFICATION,
                   getTranslated("INPUTS_DOMAIN_PATH",
                                 new String[] { Globals.getDomainRoot() }));
        break;

      case NONE:
        // Do nothing right now
        break;
    }
  }


  @Override
  public String toString() {
    switch (Globals.getConfigSource()) {
      case WLSADMIN:
      {
        StringBuffer result = new StringBuffer(300);
        addResponseItem(result, "RF_INPUT_DOMAIN_DIR", RF_PATH, Globals.getDomainRoot());
        result.append(super.toString());
        return result.toString();
      }

      case WLSDOMAIN:
      {
        StringBuffer result = new StringBuffer(100);
        addResponseItem(result, "RF_INPUT_DOMAIN_DIR", RF_PATH, Globals.getDomainRoot());
        return result.toString();
      }

      // A domain root without an online login is written as a path plus enforce=no. Read back, the
      // path makes the source WLSDOMAIN and enforcement is turned off.
      case NONE:
        // If domain root is defined without an online login...
        if (Globals.getDomainRoot() != null) {
          StringBuffer result = new StringBuffer(100);
          addResponseItem(result, "RF_INPUT_DOMAIN_DIR", RF_PATH, Globals.getDomainRoot());
          addResponseItem(result, "RF_INPUT_ENFORCE", null, RF_ENFORCE, "no");
          return result.toString();
        }
    }
    return "";
  }
  
    /**
     * Sets the various fields that comprise a PlanInputServer.
     *
     * @param fieldName the name of the attribute
     * @param value the attribute's value
     *
     * @throws ValidationException if the value is null or the field name is not valid
     */
    @Override
    public void setValue(String fieldName, String value) throws ValidationException
    {
        // Null is rejected for every field, including enforce.
        if (value == null) {
            throw new ValidationException("ERROR_NULL_DOMAIN_VALUE", fieldName);
          }
        // A path field switches the source to WLSDOMAIN and any admin field switches it to
        // WLSADMIN, so the last such field set decides the source.
        if(fieldName.equalsIgnoreCase(RF_PATH)) {
          Globals.setDomainRoot(value);
          Globals.setConfigSource(ConfigSource.WLSDOMAIN);
          return;
        }
        else if(fieldName.equalsIgnoreCase(RF_ENFORCE)) {
          // Only yes, in any case, keeps enforcement. Any other value turns it off.
          m_enforceMembership = value.equalsIgnoreCase("yes");
          return;
        }
        else {
            super.setValue(fieldName, value);
            Globals.setConfigSource(ConfigSource.WLSADMIN);
        }
    }

    /**
     * This method relies on {@link Globals#setDomainRoot} having been
     * called before this method is called.
     */
    public String getInstanceDir(String compname) {
      // For example, component comp1 gives <root>/config/fmwconfig/components/comp1.
      return Globals.getDomainRoot() + File.separator +
             "config" + File.separator +
             "fmwconfig" + File.separator +
             "components" + File.separator +
             compname;
    }


    public boolean setSchemaInfo(final PlanSchema sch) throws ValidationException {
      return setSchemaInfo(sch, null);
    }


    public boolean setSchemaInfo(final PlanSchema sch, final DataSource ds) throws ValidationException {

      // Returns false while no schema info is loaded.
      if (m_schemaInfo == null) {
        return false;
      }

      return m_schemaInfo.setInfo(sch, ds);
    }
}
