package oracle.ias.update.wls;

import javax.management.ObjectName;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plugin.ManagedServer;

/**
 * Reads domain attributes, servers and application deployments from the DomainConfiguration and
 * DomainRuntime MBeans and fills the shared WLS environment lists.
 */
public class WLSDomainRuntime extends WLSServiceMbean {

	private WLSEnvironment m_wls;
	private WLSMBean m_domainRuntimeMBean;
	private String m_domainRootDir;
	private String m_domainVersion;
	private String m_adminServerName;
	private boolean m_clusterFound = false;

	public WLSDomainRuntime(WLSEnvironment wls) throws UpgradeException {
		super(WLSServiceMbean.ServiceType.DOMAINRUNTIME);
		m_wls = wls;

		try {
			// Each MBean lookup failure is logged and rethrown under its own message key, so
			// construction stops at the first one that fails.
			m_domainConfiguration = getMBean("DomainConfiguration");
		} catch (Throwable ex) {
			m_logger.log (ODLLevel.ERROR, "ERROR_WLS_DOMAIN_CONFIG", ex);					
			throw new UpgradeException("ERROR_WLS_DOMAIN_CONFIG", ex);			
		}
		try {
			m_domainRuntimeMBean = getMBean("DomainRuntime");
		} catch (Throwable ex) {
			m_logger.log (ODLLevel.ERROR, "ERROR_WLS_DOMAIN_RUNTIME", ex);					
			throw new UpgradeException("ERROR_WLS_DOMAIN_RUNTIME", ex);			
		}
		// Attributes must load first because the version check reads m_domainVersion. Servers are
		// loaded inside loadAllApps, before the applications.
		loadDomainAttributes();
		WLSEnvironment.checkDomainVersion(m_domainVersion);
		loadAllApps();
	}

	private void loadDomainAttributes() {
		try {
			// A failure here is only logged. Any field not yet read stays null, including the
			// version passed to the check.
			m_domainRootDir = m_domainConfiguration.getString("RootDirectory");
			Globals.setDomainRoot(m_domainRootDir);
			Globals.setDomainName(m_domainConfiguration.getString("Name"));
			m_domainVersion = m_domainConfiguration.getString("DomainVersion");
			m_adminServerName = m_domainConfiguration.getString("AdminServerName");
		} catch (Throwable t) {
			m_logger.log(ODLLevel.ERROR, "", t);
		}
	}

	private void loadServers() {
		m_wls.clearServerList();
		try {
			ObjectName[] serverList = m_domainConfiguration.getObjects("Servers");
			// An error stops the loop, but servers already put into the list remain.
			for (ObjectName server : serverList) {
				WLSMBean serverMBean = new WLSMBean(server, m_WLS);
				String serverName = serverMBean.getString("Name");
				String machineName = null;
				ObjectName machine = serverMBean.getObject("Machine");
				WLSMBean machineMBean = null;
				if (machine != null) {
					machineMBean = new WLSMBean(machine, m_WLS);
					machineName = machineMBean.getString("Name");
				}
				String listenAddress = null;
				boolean nmFlag = false;
				if (machineName != null) {
					ObjectName nodeManager = null;
					if (machineMBean != null) {
						nodeManager = machineMBean.getObject("NodeManager");
					}
					if (nodeManager != null) {
						WLSMBean nodeManagerMBean = new WLSMBean(nodeManager, m_WLS);
						if (nodeManagerMBean != null) {
							// As in the config.xml reader, the Node Manager address of the
							// server's machine is preferred over the server's own ListenAddress.
							listenAddress = nodeManagerMBean.getString("ListenAddress");
							if (listenAddress != null) {
								m_logger.log(ODLLevel.TRACE, "ListenAddress from Node Manager for " + serverName);
							}
							// The server's machine has a Node Manager configured.
							nmFlag = true;
						}
					}
				}
				if (listenAddress == null) {
					listenAddress = serverMBean.getString("ListenAddress");
					if (listenAddress != null) {
						m_logger.log(ODLLevel.TRACE, "ListenAddress from Managed Server for " + serverName);
					}
				}
				
				m_logger.log(ODLLevel.TRACE, "Managed Server:");
				m_logger.log(ODLLevel.TRACE, "  Name: " + serverName);
				m_logger.log(ODLLevel.TRACE, "  Machine: " + machineName);
				m_logger.log(ODLLevel.TRACE, "  ListenAddress: " + listenAddress );
				// Add to wls
				ManagedServer wls = getWlsManagedServer(serverMBean, serverName, machineName, listenAddress, nmFlag);
				m_wls.getServerList().put(serverName, wls);
			}
		} catch (Throwable t) {
			m_logger.log(ODLLevel.ERROR, "", t);
		}
	}

	private ManagedServer getWlsManagedServer(WLSMBean serverMBean, String serverName, String machine, String listenAddress, boolean nodeManager) {
		Integer listenPort = 0;
		String rootDirectory = null;
		String clusterName = null;
		try {
			listenPort = serverMBean.getInteger("ListenPort");
			ObjectName serverStart = serverMBean.getObject("ServerStart");
			WLSMBean serverStartMBean = new WLSMBean(serverStart, m_WLS);
			rootDirectory = serverStartMBean.getString("RootDirectory");
			if (rootDirectory == null) {
				// Falls back to the domain root when the server start settings give no root
				// directory. On any error the server is still built from the values read so far.
				rootDirectory = getDomainRootDir();
			}
			ObjectName cluster = serverMBean.getObject("Cluster");
			if (cluster != null) {
				WLSMBean clusterMBean = new WLSMBean(cluster, m_WLS);
				clusterName = clusterMBean.getString("Name");
				// Set once any server belongs to a cluster, and never reset here.
				m_clusterFound = true;
			}
			m_logger.log(ODLLevel.TRACE, "  ListenPort: " + listenPort );
			m_logger.log(ODLLevel.TRACE, "  RootDirectory: " + rootDirectory );
			m_logger.log(ODLLevel.TRACE, "  Cluster: " + clusterName );
			m_logger.log(ODLLevel.TRACE, "  Node Manager:  " + nodeManager);
		} catch (Throwable t) {
			m_logger.log(ODLLevel.ERROR, "", t);			
		}
		ManagedServer wls = new ManagedServer(serverName, machine, listenAddress, listenPort, rootDirectory, clusterName);
		return wls;
	}

	private void loadAllApps() {
		loadServers();
		m_wls.clearApplicationList();
		try {
			ObjectName[] appList = m_domainConfiguration.getObjects("AppDeployments");
			for (ObjectName app : appList) {
				WLSMBean appMBean = new WLSMBean(app, m_WLS);					
				// An exception for one deployment ends the loop, so later deployments are not
				// loaded.
				loadAppInfo(appMBean);
			}
		} catch (Throwable t) {
			m_logger.log(ODLLevel.ERROR, "WLS_COMM_ERROR", t);			
		}
	}

	private void loadAppInfo(WLSMBean appMBean) throws UpgradeException {
		WLSMBean[] targetList = appMBean.getMBeans("Targets");
		String targetNames = null;
		for (WLSMBean target : targetList) {
			String targetName = target.getString("Name");
			// Target names are joined with commas, for example "AdminServer,cluster1". With no
			// targets the value stays null.
			if (targetNames == null) targetNames = targetName;
			else targetNames+=","+targetName;			
		}
		String stagingMode = appMBean.getString("StagingMode");
		String appName = appMBean.getString("ApplicationName");
		m_logger.log(ODLLevel.TRACE, "Application Deployment:");
		m_logger.log(ODLLevel.TRACE, "  Name: "+appName);
		m_logger.log(ODLLevel.TRACE, "  StagingMode: "+stagingMode);
		m_logger.log(ODLLevel.TRACE, "  Target: "+targetNames);		
		String version = appMBean.getString("VersionIdentifier");
		m_logger.log(ODLLevel.TRACE, "  Application version: "+version);
		// Install, source and plan paths are not read from the MBean and are passed as empty
		// strings.
		WLSApplication wls = new WLSApplication(appName, version, targetNames, stagingMode, "","","","");
		m_wls.getApplicationList().put(appName, wls);
	}

	public String getDomainRootDir() {
		return m_domainRootDir;
	}

	public String getDomainVersion() {
		return m_domainVersion;
	}
	public String getAdminServerName() {
		return m_adminServerName;
	}
}
