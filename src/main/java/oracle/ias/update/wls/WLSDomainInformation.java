package oracle.ias.update.wls;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedList;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plugin.DomainCluster;
import oracle.ias.update.plugin.Machine;
import oracle.ias.update.plugin.ManagedServer;
import oracle.ias.update.plugin.SecurityConfiguration;
import oracle.ias.update.plugin.WLSSystemComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* Retrieves information about a WebLogic domain from the domain's config.xml.
*/
public class WLSDomainInformation 
{
	private static UpgradeLogger m_logger = null;
	private Node m_domain;
	private WLSEnvironment m_wls;
	private String m_domainRootDir;
	private String m_domainName = null;
	private String m_domainVersion = null;
	private String m_adminServerName = null;
	private SecurityConfiguration m_securityConfig = null;

	/**
	* Creates with given domain path.
	*/
	public WLSDomainInformation (String root) throws UpgradeException
	{
		m_domainRootDir = root;
		// The logger is static but reassigned on every construction, so all instances share
		// whichever logger was fetched last.
		m_logger = LoggingManager.getLogger();
		m_wls = Globals.getWlsEnvironment();
		// For example, root "/d/base" gives "/d/base/config/config.xml" on a system whose
		// separator is "/".
		String configFileName = root + File.separator + "config" + File.separator + "config.xml";
		try 
		{
			try (final InputStream stream = new FileInputStream (configFileName)) 
			{
				final Document xmlDoc = XMLUtil.getGenericDocumentBuilder().parse (stream);
				// The document's first child is taken as the domain element, and every later
				// lookup in this class searches only its direct children.
				m_domain = xmlDoc.getFirstChild();
				// Each loader clears its list in the shared WLS environment before filling it, so
				// building another instance replaces what an earlier one loaded.
				loadServers();
				loadApps();
				loadSharedLibraries();
				loadMachines();
				loadClusters();
				loadSystemComponents();
			}
		} 
		catch (final Throwable ex) 
		{
			// Every failure becomes this exception naming the file. That includes a missing file,
			// a parse error, or a loader throwing, such as an app-deployment or library without a
			// name.
			throw new UpgradeException ("ERROR_LOADING_XML_CONFIG", new String[] {configFileName}, ex);
		}
	}

	/**
	* Return the name of the AdminServer for this domain.
	* @return	AdminServer name or null
	*/
	public String getAdminServerName()
	{
		// Caches the value on first call. An absent or blank element leaves it null, so the domain
		// is searched again on each call.
		if (m_adminServerName == null)
		{
			m_adminServerName = getSingleText (m_domain, "admin-server-name");
		}
		return m_adminServerName;
	}

	/**
	* Return the name for this domain.
	* @return	The name for this domain or null.
	*/
	public String getDomainName()
	{
		if (m_domainName == null)
		{
			m_domainName = getSingleText (m_domain, "name");
		}
		return m_domainName;
	}

	/**
	* Return the version of this domain.
	* @return		Domain version string or null
	*/
	public String getDomainVersion()
	{
		if (m_domainVersion == null)
		{
			m_domainVersion = getSingleText (m_domain, "domain-version");
		}
		return m_domainVersion;
	}

	/**
	* Return the security configuration for this domain.
	* @return		The security configuration object for this domain or null
	*/
	public SecurityConfiguration getSecurityConfiguration()
	{
		// Security configuration is read only on first request, not in the constructor. If the
		// element is absent the field stays null and each call searches again.
		if (m_securityConfig == null)
		{
			loadSecurityConfiguration();
		}
		return m_securityConfig;
	}


	/**
	* Find and return the text of the node with the given name as the single child of the given start node.
	* @param start		Start node
	* @param name			Name of node to find
	* @return		Text of found node or null
	*/
	private String getSingleText (final Node start, final String name)
	{
		final Node n = findSingleNode (start, name);
		if (null == n) return null;
		// Surrounding whitespace is dropped and blank text counts as absent, so "  base  " gives
		// "base" and "   " gives null.
		final String text = n.getTextContent().trim();
		if (text.isEmpty()) return null;
		return text;
	}


	/**
	* Find the node with the given name as the single child of the given start node and return its text as an Integer.
	* @param start		Start node
	* @param name			Name of node to find
	* @return		Integer value of found node or null.
	*/
	private Integer getSingleInteger (final Node start, final String name)
	{
		final Node n = findSingleNode (start, name);
		if (null == n) return null;
		Integer value;
		try
		{
			// "7001" gives 7001. Non-numeric text or a value outside int range, such as
			// "99999999999", gives null, as does a missing element.
			value = new Integer(n.getTextContent().trim());
		}
		catch (final Exception e)
		{
			value = null;
		}
		return value;
	}

	/**
	* Find and return the first child of the start node with the given local name.
	* @param start		Start node
	* @param name			Name of node to find
	* @return		The found node or null
	*/
	private Node findSingleNode (final Node start, final String name)
	{
		final NodeList children = start.getChildNodes();
		final int count = children.getLength();
		for (int n = 0 ; n < count ; n++)
		{
			final Node c = children.item (n);
			if (c != null)
			{
				final String isnamed = c.getLocalName();
				// Matching is by local name, so a namespace prefix is ignored. Only direct
				// children are searched and the first match wins. Text and comment nodes have no
				// local name and are skipped.
				if (isnamed != null && c.getLocalName().equals(name)) return c;
			}
		}
		return null;
	}



    /**
    * Reads and logs applications in domain.
    */
	private void loadApps()
	{
		m_wls.clearApplicationList();
		final LinkedList<Node> apps = XMLUtil.findMultipleNodes (m_domain, "app-deployment");
		for (final Node app : apps)
		{
			String name = getSingleText (app, "name");
			String version = null;
			// "app#1.0" gives name "app" and version "1.0". "a#b#c" gives version "b". With no
			// "#", or a trailing one as in "app#", the version stays null because split drops
			// trailing empty parts.
			String[] parts = name.split ("#");
			if (parts.length > 1)
			{
				version = parts[1];
				name = parts[0];
			}
			final String target = getSingleText (app, "target");
			final String staging = getSingleText (app, "staging-mode");
			final String installDir = getSingleText (app, "install-dir");
			final String planDir = getSingleText (app, "plan-dir");
			final String planPath = getSingleText (app, "plan-path");
			final String sourcePath = getSingleText (app, "source-path");
			m_logger.log (ODLLevel.TRACE, "Application Deployment:");
			m_logger.log (ODLLevel.TRACE, "  Name: " + name);
			m_logger.log (ODLLevel.TRACE, "  StagingMode: " + staging);
			m_logger.log (ODLLevel.TRACE, "  Target: " + target);
			m_logger.log (ODLLevel.TRACE, "  Application version: " + version);
			m_logger.log (ODLLevel.TRACE, "  InstallDir: " + installDir);
			m_logger.log (ODLLevel.TRACE, "  SourcePath: " + sourcePath);
			m_logger.log (ODLLevel.TRACE, "  PlanDir: " + planDir);
			m_logger.log (ODLLevel.TRACE, "  PlanPath: " + planPath);
			// The entry is keyed by the base name, without the version suffix.
			m_wls.getApplicationList().put (name, new WLSApplication (name, version, target, staging, installDir, sourcePath, planDir, planPath));
		}
	}

    /**
    * Reads and logs shared libraries in domain.
    */
	private void loadSharedLibraries()
	{
		m_wls.clearSharedLibraryList();
		final LinkedList<Node> libs = XMLUtil.findMultipleNodes (m_domain, "library");
		for (final Node lib : libs)
		{
			String name = getSingleText (lib, "name");
			String version = null;
			// Same name#version split as for application deployments.
			final String[] parts = name.split ("#");
			if (parts.length > 1)
			{
				version = parts[1];
				name = parts[0];
			}
			final String target = getSingleText (lib, "target");
			final String sourcePath = getSingleText (lib, "source-path");
			m_logger.log (ODLLevel.TRACE, "Library:");
			m_logger.log (ODLLevel.TRACE, "  Name: " + name);
			m_logger.log (ODLLevel.TRACE, "  Target: " + target);
			m_logger.log (ODLLevel.TRACE, "  Library version: " + version);
			m_logger.log (ODLLevel.TRACE, "  SourcePath: " + sourcePath);
			m_wls.getSharedLibraryList().put (name, new WLSSharedLibrary (name, version, target, sourcePath));
		}
	}

    /**
    * Reads and logs servers in domain.
    */
	private void loadServers()
	{
		m_wls.clearServerList();
		final LinkedList<Node> servers = XMLUtil.findMultipleNodes (m_domain, "server");
		for (final Node server : servers)
		{
			final String name = getSingleText (server, "name");
			final String machine = getSingleText (server, "machine");
			final Integer listenPort = getSingleInteger (server, "listen-port");
			final String clusterName = getSingleText (server, "cluster");
			String listenAddress = null;
			boolean nmFlag = false;
			// Machines are looked up directly in the XML, not in the machine list, so this does
			// not depend on loadMachines, which runs later.
			if (machine != null)
			{
				final LinkedList<Node> machines = XMLUtil.findMultipleNodes (m_domain, "machine");
				for (final Node machineNode : machines)
				{
					final String machineName = getSingleText (machineNode, "name");
					if (machineName != null && machineName.equals (machine))
					{
						final Node nm = findSingleNode (machineNode, "node-manager");
						if (nm != null)
						{
							listenAddress = getSingleText (nm, "listen-address");
							if (listenAddress != null)
							{
								m_logger.log (ODLLevel.TRACE, "ListenAddress from Node Manager for " + name);
							}
							// The flag is set whenever the machine has a node-manager element,
							// even if that element has no listen address.
							nmFlag = true;
						}
						// Only the first machine whose name matches is used.
						break;
					}
				}
			}

			// The Node Manager address of the server's machine takes precedence, and the server's
			// own listen-address is only the fallback.
			if (listenAddress == null)
			{
				// No listen address yet, take the one from the Managed Server
				listenAddress = getSingleText (server, "listen-address");
				if (listenAddress != null)
				{
					m_logger.log (ODLLevel.TRACE, "ListenAddress from Managed Server for " + name);
				}
			}

			final ManagedServer mserver = new ManagedServer (name, machine, listenAddress, listenPort, m_domainRootDir, clusterName);

			// Other properties
			final Node dcNode = findSingleNode (server, "server-diagnostic-config");
			ManagedServer.DiagnosticConfig dc = null;
			if (dcNode != null )
			{
				final String dataArchiveType = getSingleText (dcNode, "diagnostic-data-archive-type");
				final String jdbcResource = getSingleText (dcNode, "diagnostic-jdbc-resource");
				// A DiagnosticConfig is attached only when at least one of the two values is
				// present. Otherwise the server has none.
				if (dataArchiveType != null || jdbcResource != null)
				{
					dc = mserver.new DiagnosticConfig();
					mserver.setDiagnosticConfig(dc);
					dc.setDataArchiveType(dataArchiveType);
					dc.setJDBCResource(jdbcResource);
				}
			}

			m_logger.log (ODLLevel.TRACE, "Managed Server:");
			m_logger.log (ODLLevel.TRACE, "  Name: " + name);
			m_logger.log (ODLLevel.TRACE, "  Machine: " + machine);
			m_logger.log (ODLLevel.TRACE, "  ListenAddress: " + listenAddress);
			m_logger.log (ODLLevel.TRACE, "  ListenPort: " + listenPort);
			m_logger.log (ODLLevel.TRACE, "  RootDirectory: " + m_domainRootDir);
			m_logger.log (ODLLevel.TRACE, "  Cluster: " + clusterName);
			m_logger.log (ODLLevel.TRACE, "  Node Manager: " + nmFlag);
			if (dc != null)
			{
				m_logger.log (ODLLevel.TRACE, "  Diagnostic Config: ");
				m_logger.log (ODLLevel.TRACE, "    Data Archive Type: " + dc.getDataArchiveType());
				m_logger.log (ODLLevel.TRACE, "    JDBC Resource: " + dc.getJDBCResource());
			}

			// Add to wls
			m_wls.getServerList().put (name, mserver);
		}
	}


	/**
	* Load the machines from the domain config XML.
	*/
	private void loadMachines()
	{
		m_wls.clearMachineList();
		final LinkedList<Node> machines = XMLUtil.findMultipleNodes (m_domain, "machine");
		if (machines != null)
		{
			for (final Node machine : machines)
			{
				final String name = getSingleText (machine, "name");
				// Get node manager info of machine
				final Node nodeManager = findSingleNode (machine, "node-manager");
				// Machines without a node-manager element are not added to the machine list.
				if (nodeManager != null)
				{
					final String listenAddress = getSingleText (nodeManager, "listen-address");
					final Integer listenPort = getSingleInteger (nodeManager, "listen-port");

					// Log the machine info and node manger info of machine
					m_logger.log (ODLLevel.TRACE, "Machine:");
					m_logger.log (ODLLevel.TRACE, "  Name: " + name);
					m_logger.log (ODLLevel.TRACE, "  Node Manager ListenAddress: " + listenAddress);
					m_logger.log (ODLLevel.TRACE, "  Node Manager ListenPort: " + listenPort);

					// Instantiate and load Machine Object
					final Machine mach = new Machine (name, listenAddress, (listenPort != null ? listenPort.toString() : null));
					m_wls.getMachineList().put (name, mach);
				}
			}
		}
	}


	/**
	* Load the clusters from the domain config.
	*/
	private void loadClusters()
	{
		m_wls.clearClusterList();
		final LinkedList<Node> clusters = XMLUtil.findMultipleNodes (m_domain, "cluster");
		if (clusters != null)
		{
			for (final Node cluster : clusters)
			{
				// Get cluster info
				final String name = getSingleText (cluster, "name");
				final String dsJobSched = getSingleText (cluster, "data-source-for-job-scheduler");
				final String dsAutoMig = getSingleText (cluster, "data-source-for-automatic-migration");

				// Log the cluster info
				m_logger.log (ODLLevel.TRACE, "Cluster:");
				m_logger.log (ODLLevel.TRACE, "  Name: " + name);
				m_logger.log (ODLLevel.TRACE, "  Data Source For Job Scheduler: " + dsJobSched);
				m_logger.log (ODLLevel.TRACE, "  Data Source For Automatic Migration: " + dsAutoMig);

				// Instantiate and load the Cluster Object
				final DomainCluster clusterObj = new DomainCluster (name, dsJobSched, dsAutoMig);
				m_wls.getClusterList().put (name, clusterObj);
			}
		}
	}


	/**
	* Load the system components from the domain config.
	*/
	private void loadSystemComponents()
	{
		m_wls.clearSystemComponentList();
		final LinkedList<Node> sysComponents = XMLUtil.findMultipleNodes (m_domain, "system-component");
		if (sysComponents != null)
		{
			for (final Node sysComponent : sysComponents)
			{
				// Get system component info
				final String name = getSingleText (sysComponent, "name");
				final String componentType = getSingleText (sysComponent, "component-type");
				final String machine = getSingleText (sysComponent, "machine");

				// Log the system component info
				m_logger.log (ODLLevel.TRACE, "System Component:");
				m_logger.log (ODLLevel.TRACE, "  Name: " + name);
				m_logger.log (ODLLevel.TRACE, "  Component Type: " + componentType);
				m_logger.log (ODLLevel.TRACE, "  Machine: " + machine);

				// Instantiate and load the System Component Object
				final WLSSystemComponent comp = new WLSSystemComponent (name, componentType, machine);
				m_wls.getSystemComponentList().put (name, comp);
			}
		}
	}


	/**
	* Load the security configuration from the domain config.
	*/
	private void loadSecurityConfiguration()
	{
		// Only the first security-configuration child of the domain is used.
		final Node securityConfig = findSingleNode (m_domain, "security-configuration");
		if (securityConfig != null)
		{
			final String name = getSingleText (securityConfig, "name");
			m_securityConfig = new SecurityConfiguration (name);

			// Log info
			m_logger.log (ODLLevel.TRACE, "Security Configuration:");
			m_logger.log (ODLLevel.TRACE, "  Name: " + m_securityConfig.getName());

			// Get and log realms, store them in security config
			final LinkedList <Node> realms = XMLUtil.findMultipleNodes (securityConfig, "realm");
			for (final Node realmNode : realms)
			{
				// Create realm
				SecurityConfiguration.Realm realm = null;
				final String rname = getSingleText (realmNode, "name");
				// The realm is added below whether or not it has an RDBMS security store.
				realm = m_securityConfig.new Realm (rname);
				m_logger.log (ODLLevel.TRACE, "  Realm (" + realm.getName() + ")");

				// Get RDBMS security store
				final Node rss = findSingleNode (realmNode, "rdbms-security-store");
				if (rss != null)
				{
					// Extract contents
					final String username = getSingleText (rss, "username");
					final String passwordEncrypted = getSingleText (rss, "password-encrypted");
					final String jndiUsername = getSingleText (rss, "jndi-username");
					final String jndiPasswordEncrypted = getSingleText (rss, "jndi-password-encrypted");
					final String connectionUrl = getSingleText (rss, "connection-url");
					final String driverName = getSingleText (rss, "driver-name");
					final String jmsTopic = getSingleText (rss, "jms-topic");
					final String jmsTopicConnectionFactory = getSingleText (rss, "jms-topic-connection-factory");

					// Create and load the security store
					final SecurityConfiguration.Realm.RdbmsSecurityStore ss = realm.new RdbmsSecurityStore (username, passwordEncrypted,
						jndiUsername, jndiPasswordEncrypted, connectionUrl, driverName, jmsTopic, jmsTopicConnectionFactory);

					// Set the RdbmsSecurityStore in the Realm
					realm.setRdbmsSecurityStore (ss);

					// Log the information
					m_logger.log (ODLLevel.TRACE, "    Username = '" + ss.getUsername() + "'");
					m_logger.log (ODLLevel.TRACE, "    JNDI Username = '" + ss.getJndiUsername() + "'");
					m_logger.log (ODLLevel.TRACE, "    Connection Url = '" + ss.getConnectionUrl() + "'");
					m_logger.log (ODLLevel.TRACE, "    Driver Name = '" + ss.getDriverName() + "'");
					m_logger.log (ODLLevel.TRACE, "    JMS Topic = '" + ss.getJmsTopic() + "'");
					m_logger.log (ODLLevel.TRACE, "    JMS Topic Connection Factory = '" + ss.getJmsTopicConnectionFactory() + "'");
				}

				// Add the realm to the security configuration
				m_securityConfig.getRealms().add (realm);
			}
		}
	}
}
