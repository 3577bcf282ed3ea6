package oracle.ias.update;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.SystemComponent;
import oracle.ias.update.rcu.RCUCreateSchemas;
import oracle.ias.update.rcu.SchemaCreationConfig;
import oracle.ias.update.wls.WLSEnvironment;

public class Globals {

    // Constants
	public static final String PRODUCT_VERSION = "12.2.1.3.0";
	public static final String COMPONENT_VERSION = "12.2.1.3.0";
	public static final String UPGRADE_DIR = "upgrade";
  public static final String PLUGINS_DIR = "plugins";
  public static final String UA_HOME = "ua.home";
  public static final String WL_HOME = "ua.wl.home";
	public static final String UPGRADE_GUIDE_SCRIPT = "upgradeGuide";
	public static final int PLUGIN_PROGRESS_COUNT = 100;

	public static final String LATEST_DOMAIN_VERSION = COMPONENT_VERSION;

	// Fields

	private static MajorMode m_majorMode;

	private static WLSEnvironment.ConfigSource m_configSource = WLSEnvironment.ConfigSource.NONE;
	private static String m_domainBase = null;
	private static String m_domainName = null;

	// Progress Bar
	private static UpgradeProgress s_updateProgress;

	// MISC
  private static Boolean s_isWindows = null;

  public static boolean isWLSInstallation = true;

	// Summary Report & Chain of Execution
	public static boolean anyExaminesFailed = false;
	public static boolean anyReadinessFailed = false;
	public static boolean anyUpgradesFailed = false;
	public static boolean anyCreateSchemasFailed = false;

	private static boolean s_standaloneInstall = false;
  private static boolean s_domainAssistedSchemaUpgradeSelected = false;

  // Optimization support
	private static WLSEnvironment m_wls = null;
	public static boolean isWLSNeeded = false;
	public static boolean isWLSUsed = false;
	public static boolean hasSchema = false;
	public static boolean hasConfig = false;
	public static boolean hasDomain = false;
	public static boolean hasJ2EE = false;
	public static boolean hasSystem = false;
	public static boolean maybeStandalone = false;

	// Canonical path of ua.home
	private static String s_oracleHome;

	private static String s_weblogicHome;

	private static String s_fmwHome;

    // Concurrency enabled flag
    private static boolean s_concurrencyEnabled;

    // Set when readiness checks are to be run offline.
    public static boolean isReadinessModeOffline = false;

    private static Map<String, List<SystemComponent>> m_systemCompMap = null;
    // Schema creation step patching points
    private static SchemaCreationConfig m_schemaCreationConfig = null;
    private static RCUCreateSchemas m_schemasToCreate = null;
    private static boolean m_createSchemasFinished = false;

	// End Fields

	public static synchronized void setMajorMode(MajorMode mode) {
		m_majorMode = mode;
	}

	public static synchronized MajorMode getMajorMode() {
		return m_majorMode;
	}

	public static void setConfigSource(WLSEnvironment.ConfigSource source) {
		m_configSource = source;
	}

	public static WLSEnvironment.ConfigSource getConfigSource() {
		return m_configSource;
	}

  /**
   * Get log directory where UA places logs for this run.
   *
   * @return log directory either specified or logs under upgrade <br/>
   */
  public static String getEffectiveLogDir()
  {
    // A log directory given on the command line wins; otherwise logs go under upgrade, e.g.
    // ua.home /u01/oh gives /u01/oh/upgrade/logs.
    String logsDir = Options.getInstance().getLogDirectory();

    if ((logsDir != null) && !logsDir.isEmpty())
    {
      return logsDir;
    }

    return getUpgradeDir() + File.separator + "logs";
  }

  /**
   * Get upgrade directory under Oracle home.
   *
   * @return upgrade directory <br/>
   */
  public static String getUpgradeDir()
  {
    // Simply build upgrade dir from Oracle home.

    return getOracleHome() + File.separator + UPGRADE_DIR;
  }

    /**
     * Get upgrade temporary directory. If no log directory was specified the
     * temp directory is placed under upgrade, otherwise under the log directory.
     *
     * @return temporary directory <br/>
     */
    public static String getTempDir() {
        String logDirectory = Options.getInstance().getLogDirectory();

        // Temporary files follow the log directory when one was given, e.g. -logDir /tmp/ua gives
        // /tmp/ua/temp.
        if (logDirectory.isEmpty()) {
            return getUpgradeDir() + File.separator + "temp";
        }
        else {
            return logDirectory + File.separator + "temp";
        }
    }

	public static String getJlibDir() {
		return getUpgradeDir() + File.separator + "jlib";
	}

	public static String getBinDir() {
		return getUpgradeDir() + File.separator + "bin";
	}

	public static WLSEnvironment getWlsEnvironment() {
		// If construction throws, the field stays null, the error is dropped, and the next call
		// tries again; callers can therefore receive null.
		if (m_wls == null) {

			try {
				m_wls = new WLSEnvironment();
			} catch (UpgradeException ignore) {
			}
		}

		return m_wls;
	}

	public static void setWLSEnable(boolean flag) {
		// Before an environment has been created this call does nothing, and the flag is not
		// remembered for later.
		if (m_wls == null) {
			return; // not ready to enable yet
		}

		m_wls.setDumpEnable(flag);
	}

	public static void setStandaloneInstall(boolean standaloneInstall) {
		s_standaloneInstall = standaloneInstall;
	}

	public static boolean isStandaloneInstall() {
		return s_standaloneInstall;
	}

	public static String getFMWHome() {
		if (s_fmwHome == null) {
			File ohFile = new File(getOracleHome()); // oracle_home
			// The FMW home is the parent of the canonical Oracle home, and oracle_common is looked
			// up beneath it as a sibling of that home.
			s_fmwHome = ohFile.getParent(); // current middleware_home
		}
		return s_fmwHome;
	}

	public static void setSystemCompMap(Map<String, List<SystemComponent>> systemCompMap) {
		m_systemCompMap = systemCompMap;
	}

	public static Map<String, List<SystemComponent>> getSystemCompMap() {
		return m_systemCompMap;
	}

	public static boolean isOfflineMode() {
		// Offline also covers runs that are not in readiness mode at all.
		return !isReadinessModeOnlineChecks();
	}

  /**
   * Is OS Windows?
   *
   * @return true if OS windows <br/>
   */
  public static boolean isWindows()
  {
    if (s_isWindows == null)
    {
      // The OS check is computed once from the os.name prefix and then reused for the rest of the
      // run.
      s_isWindows = System.getProperty("os.name").startsWith("Win");
    }

    return s_isWindows;
  }

	/**
	 * Return true when upgrade run successful.
	 *
	 */
	public static boolean isUASuccessful()
	{
	    // Any one failure flag makes the whole run unsuccessful; the flags are public and only
	    // read here.
	    if (   !Globals.anyUpgradesFailed
	        && !Globals.anyCreateSchemasFailed
	        && !Globals.anyExaminesFailed
	        && !Globals.anyReadinessFailed)
	    {
	      return true;
	    }

		return false;
	}

  // setter for domain-assisted schema upgrade selection
	public static void setDomainAssistedSchemaUpgradeSelected(boolean dasuValue)
	{
	  s_domainAssistedSchemaUpgradeSelected = dasuValue;
	}

  public static boolean isDomainAssistedSchemaUpgradeSelected()
  {
    return s_domainAssistedSchemaUpgradeSelected;
  }

	/**
	 * Return true when user want to perform online readiness checks.
	 *
	 * @return true for online readiness checks <br/>
	 */
	public static boolean isReadinessModeOnlineChecks() {
		if (!Options.getInstance().isReadinessMode())
		{
			// Not in readiness mode.

			return false;
		}

		if (!isReadinessModeOffline) {
			// No decision to run readiness offline.

	        return true;
		}

		return false;
	}

	public static void setOfflineMode(Boolean offline) {
    isReadinessModeOffline = offline;
	}

    public static boolean getConcurrencyEnabled()
    {
        return s_concurrencyEnabled;
    }

    public static void setConcurrencyEnabled(boolean concurrencyEnabled)
    {
        s_concurrencyEnabled = concurrencyEnabled;
    }

    /**
     * @return canonical Oracle home directory, for example,
     * C:\Oracle\Middleware\Oracle_Home (Windows), or /u01/oracle/Middleware/Oracle_Home
     *  (Unix like systems) <br/>
     */
    public static String getOracleHome()
    {
      // The canonical path is resolved once and cached; callers see it with symbolic links and
      // relative parts removed.
      if (s_oracleHome == null)
      {
        String canonicalPath = null;

        File path = new File(System.getProperty(UA_HOME));

        try
        {
          canonicalPath = path.getCanonicalPath();
        }
        catch (Exception ex)
        {
          // Unknown exception.
          ex.printStackTrace();

          // If canonicalization fails, cleanup is called with the failure code and the cached
          // value stays null.
          UpgradeDriver.cleanup(UpgradeDriver._FAILURE);
        }

        s_oracleHome = canonicalPath;
      }

      return s_oracleHome;
    }

    public static String getOracleCommon()
    {
      String ocPath = getFMWHome() + File.separator + "oracle_common";
      return ocPath;
    }

    /**
     * @return canonical weblogic home <br/>
     */
    public static String getWeblogicHome()
    {
      if (s_weblogicHome == null)
      {
        File path = new File(System.getProperty(WL_HOME));
        String canonicalPath = null;

        try
        {
          canonicalPath = path.getCanonicalPath();
        }
        catch (Exception ex)
        {
          // Unknown exception.
          ex.printStackTrace();

          // Same failure handling as the Oracle home lookup.
          UpgradeDriver.cleanup(UpgradeDriver._FAILURE);
        }
        s_weblogicHome = canonicalPath;
      }

      return s_weblogicHome;
    }

	public static UpgradeProgress getProgressObject() {
		return s_updateProgress;
	}

	public static void setProgressObject(UpgradeProgress  p) {
		 s_updateProgress = p;
	}

	// The following are used to determine where the upgrade guide applies
	/**
	 * Note effective upgrade mode that applied to some resource.
	 * @param mode
	 */
	public static void noticeType(MajorMode mode)
	{
		// Only SCHEMA and CONFIG are recorded; other modes are ignored.
		switch (mode)
		{
		case SCHEMA:
			hasSchema = true;
			break;
		case CONFIG:
			hasConfig = true;
			break;
		default:
		}
	}

	/**
	 * Flags are only ever raised here, never cleared, so they collect results over all calls.
	 */
	public static void noticeWLS(boolean needs, boolean isJ2EE, boolean isSystem, boolean canBeStandalone) {
		if (needs)
			isWLSNeeded = true;
		if (isJ2EE)
			hasJ2EE = true;
		if (isSystem)
			hasSystem = true;
		if (canBeStandalone)
		{
			maybeStandalone = true;
		}
	}

	public static boolean hasMultiModes() {
		// hasConfig is not counted here; only the schema, J2EE, system and standalone flags are,
		// and two or more of them make this true.
		int count = 0;
		if (hasSchema)
		{
			count++;
		}
		if (hasJ2EE)
		{
			count++;
		}
		if (hasSystem)
		{
			count++;
		}
		if (maybeStandalone)
		{
			count++;
		}
		return (count > 1);
	}

	/**
	 * Is domain root directory needed ?
	 *
	 * @return true if domain root needed
	 */
	public static boolean isDomainRootNeeded() {

		// The first enabled step needing the domain root decides; disabled steps are never
		// considered.
		for (PlanStep s : UpgradeDriver.getSteps()) {

			if (!s.isEnabled()) {
				continue;
			}

			if (!s.needsDomainRoot()) {
				continue;
			}

			return true;
		}

    // No enabled step needs it; domain-assisted schema upgrade still does.
    return isDomainAssistedSchemaUpgradeSelected();
	}

	/**
	 * Set the domain root directory base that contains domains for use by this
	 * run only.
	 */
	public static void setDomainRoot(String domainRoot) {
		m_domainBase = domainRoot;
	}
	/**
	 * Get the base directory that contains domains for this run.
	 */
	public static String getDomainRoot() {
		return m_domainBase;
	}

	/**
	 * Set any name associated with a domain, e.g., "soa_twoSvr"
	 */
	public static void setDomainName(String name) {
		m_domainName = name;
	}
	/**
	 * Return a name associated with a domain e.g., "soa_twoSvr"
	 */
	public static String getDomainName() {
		return m_domainName;
	}

	public static void setSchemaCreationConfig(SchemaCreationConfig schemas)
	{
	  m_schemaCreationConfig = schemas;
	}

	public static boolean isSchemaCreationConfig()
	{
	  return m_schemaCreationConfig != null;
	}

	public static SchemaCreationConfig getSchemaCreationConfig()
	{
	  return m_schemaCreationConfig;
	}

	public static void setSchemasToCreate(RCUCreateSchemas schemas)
	{
	  m_schemasToCreate = schemas;
	}

	public static boolean isSchemasToCreate()
	{
	  return m_schemasToCreate != null;
	}

	public static RCUCreateSchemas getSchemasToCreate()
	{
	  return m_schemasToCreate;
	}

	public static boolean isCreateSchemasFinished()
	{
	  return m_createSchemasFinished;
	}

	public static void setCreateSchemasFinished(boolean createSchemasFinished)
	{
	  m_createSchemasFinished = createSchemasFinished;
	}

}
