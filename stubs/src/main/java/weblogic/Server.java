/*
 * Stand-in for a WebLogic admin server (a host program, not rebuilt): serves, on loopback, the domain
 * runtime MBeans that the Upgrade Assistant reads (domain, servers, machines, node managers, clusters,
 * server start, application deployments and their targets) for a domain directory's config/config.xml.
 * Usage: java weblogic.Server <domain directory> <port> <user> <password>
 */
package weblogic;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Server
{
  private static final String SERVICE =
    "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";

  private final MBeanServer m_mbs = MBeanServerFactory.newMBeanServer();
  private final Map<String, ObjectName> m_clusters = new HashMap<String, ObjectName>();

  /**
   * An MBean whose attributes are fixed values.
   */
  private static final class Bean implements DynamicMBean
  {
    private final Map<String, Object> m_attributes = new HashMap<String, Object>();

    public Object getAttribute(String name) throws AttributeNotFoundException
    {
      if (!m_attributes.containsKey(name))
      {
        throw new AttributeNotFoundException(name);
      }
      return m_attributes.get(name);
    }

    public void setAttribute(Attribute attribute)
    {
      m_attributes.put(attribute.getName(), attribute.getValue());
    }

    public AttributeList getAttributes(String[] names)
    {
      AttributeList list = new AttributeList();
      for (String name : names)
      {
        list.add(new Attribute(name, m_attributes.get(name)));
      }
      return list;
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
      return new AttributeList();
    }

    /**
     * Every operation throws here, whereas WebLogic's configuration MBeans offer operations such
     * as lookups by name.
     */
    public Object invoke(String action, Object[] params, String[] signature)
    {
      throw new UnsupportedOperationException(action);
    }

    public MBeanInfo getMBeanInfo()
    {
      return new MBeanInfo(Bean.class.getName(), "stand-in MBean", null, null, null, null);
    }
  }

  private ObjectName register(String type, String name, Object... attributes) throws Exception
  {
    Bean bean = new Bean();
    for (int i = 0; i < attributes.length; i += 2)
    {
      bean.m_attributes.put((String)attributes[i], attributes[i + 1]);
    }
    ObjectName on = new ObjectName("com.bea:Name=" + ObjectName.quote(name) + ",Type=" + type);
    m_mbs.registerMBean(bean, on);
    return on;
  }

  private static List<Element> children(Element parent, String localName)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && localName.equals(n.getLocalName()))
      {
        list.add((Element)n);
      }
    }
    return list;
  }

  private static String text(Element parent, String localName)
  {
    List<Element> list = children(parent, localName);
    return list.isEmpty() ? null : list.get(0).getTextContent().trim();
  }

  /**
   * Register the MBeans of the domain in the directory.
   */
  private void load(File domainDir) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Element domain = factory.newDocumentBuilder().parse(new File(domainDir, "config/config.xml")).getDocumentElement();
    String root = domainDir.getCanonicalPath();
    Map<String, ObjectName> machines = new HashMap<String, ObjectName>();
    for (Element m : children(domain, "machine"))
    {
      List<Element> nm = children(m, "node-manager");
      ObjectName nodeManager = nm.isEmpty() ? null
        : register("NodeManager", text(m, "name"), "ListenAddress", text(nm.get(0), "listen-address"));
      machines.put(text(m, "name"), register("Machine", text(m, "name"), "Name", text(m, "name"),
                                             "NodeManager", nodeManager));
    }
    for (Element c : children(domain, "cluster"))
    {
      m_clusters.put(text(c, "name"), register("Cluster", text(c, "name"), "Name", text(c, "name")));
    }
    List<ObjectName> servers = new ArrayList<ObjectName>();
    for (Element s : children(domain, "server"))
    {
      String name = text(s, "name");
      String port = text(s, "listen-port");
      // In this stub, RootDirectory of ServerStart is always null, while WebLogic reports the root
      // directory configured for the server's start.
      ObjectName on = register("Server", name, "Name", name, "Machine", machines.get(text(s, "machine")),
                               "ListenAddress", text(s, "listen-address"),
                               "ListenPort", port == null ? 7001 : Integer.valueOf(port),
                               "ServerStart", register("ServerStart", name, "RootDirectory", null),
                               "Cluster", m_clusters.get(text(s, "cluster")));
      servers.add(on);
      m_clusters.putIfAbsent(name, on);
    }
    List<ObjectName> apps = new ArrayList<ObjectName>();
    for (Element a : children(domain, "app-deployment"))
    {
      String[] nameVersion = text(a, "name").split("#", 2);
      List<ObjectName> targets = new ArrayList<ObjectName>();
      for (String t : String.valueOf(text(a, "target")).split(","))
      {
        if (m_clusters.containsKey(t.trim()))
        {
          targets.add(m_clusters.get(t.trim()));
        }
      }
      apps.add(register("AppDeployment", text(a, "name"), "ApplicationName", nameVersion[0],
                        "VersionIdentifier", nameVersion.length > 1 ? nameVersion[1] : null,
                        "StagingMode", text(a, "staging-mode"), "Targets", targets.toArray(new ObjectName[0])));
    }
    String name = text(domain, "name");
    ObjectName config = register("Domain", name, "Name", name, "RootDirectory", root,
                                 "DomainVersion", text(domain, "domain-version"),
                                 "AdminServerName", text(domain, "admin-server-name"),
                                 "Servers", servers.toArray(new ObjectName[0]),
                                 "AppDeployments", apps.toArray(new ObjectName[0]));
    // Here the domain runtime bean carries only Name; WebLogic's DomainRuntimeMBean exposes much
    // more runtime state.
    ObjectName runtime = register("DomainRuntime", name, "Name", name);
    Bean service = new Bean();
    service.m_attributes.put("DomainConfiguration", config);
    service.m_attributes.put("DomainRuntime", runtime);
    m_mbs.registerMBean(service, new ObjectName(SERVICE));
  }

  /**
   * Serve the domain runtime MBean server on the loopback port; return the connector server.
   */
  public static JMXConnectorServer start(File domainDir, int port, String user, String password) throws Exception
  {
    System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
    Server server = new Server();
    server.load(domainDir);
    // Sockets bind to loopback only, unlike a WebLogic admin server, which listens on its
    // configured listen address.
    RMIServerSocketFactory sockets = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
    LocateRegistry.createRegistry(port, null, sockets);
    Map<String, Object> env = new HashMap<String, Object>();
    env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, sockets);
    // Only the one user name and password given on the command line are accepted, whereas WebLogic
    // authenticates against its security realm.
    env.put(JMXConnectorServer.AUTHENTICATOR, (javax.management.remote.JMXAuthenticator)credentials ->
    {
      String[] c = (String[])credentials;
      if (c == null || c.length != 2 || !user.equals(c[0]) || !password.equals(c[1]))
      {
        throw new SecurityException("invalid user name or password");
      }
      return new javax.security.auth.Subject(true, Collections.emptySet(), Collections.emptySet(),
                                             Collections.emptySet());
    });
    String host = InetAddress.getLoopbackAddress().getHostAddress();
    // The service is exposed through the standard JMX RMI connector, not the t3 protocol that a
    // WebLogic admin server offers.
    JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://" + host + ":" + port + "/jndi/rmi://" + host + ":"
                                          + port + "/weblogic.management.mbeanservers.domainruntime");
    JMXConnectorServer cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, server.m_mbs);
    cs.start();
    return cs;
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length != 4)
    {
      System.err.println("usage: java weblogic.Server <domain directory> <port> <user> <password>");
      System.exit(2);
    }
    start(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
    System.out.println("Stand-in admin server of " + args[0] + " is listening on loopback port " + args[1]);
    Thread.currentThread().join();
  }
}
