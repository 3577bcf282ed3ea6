/*
 * Holds one server's settings: name, machine, listen address and port, root directory and cluster,
 * all fixed at construction. It also holds a diagnostic archive configuration, which is set
 * afterwards and can be replaced. The machine is kept only as a name, not as a Machine object.
 * DiagnosticConfig is an inner, non-static class, so a new one must be created through a server
 * instance (server.new DiagnosticConfig()), and it starts with both of its values null.
 */
package oracle.ias.update.plugin;

/**
 * A server of a WebLogic domain; the listen port is null when the domain leaves the default.
 */
public class ManagedServer
{
  private final String m_name;
  private final String m_machine;
  private final String m_listenAddress;
  /**
   * This is an Integer rather than an int, so it can be null; callers that unbox it must check for
   * null first or they get a NullPointerException.
   */
  private final Integer m_listenPort;
  private final String m_rootDirectory;
  private final String m_clusterName;
  /**
   * This field is not final and the constructor does not set it, so it stays null until
   * setDiagnosticConfig is called.
   */
  private DiagnosticConfig m_diagnosticConfig;

  /**
   * The diagnostic archive settings of the server.
   */
  public class DiagnosticConfig
  {
    private String m_dataArchiveType;
    private String m_jdbcResource;

    public String getDataArchiveType()
    {
      return m_dataArchiveType;
    }

    public void setDataArchiveType(String type)
    {
      m_dataArchiveType = type;
    }

    public String getJDBCResource()
    {
      return m_jdbcResource;
    }

    public void setJDBCResource(String resource)
    {
      m_jdbcResource = resource;
    }
  }

  public ManagedServer(String name, String machine, String listenAddress, Integer listenPort,
                       String rootDirectory, String clusterName)
  {
    m_name = name;
    m_machine = machine;
    m_listenAddress = listenAddress;
    m_listenPort = listenPort;
    m_rootDirectory = rootDirectory;
    m_clusterName = clusterName;
  }

  public String getServerName()
  {
    return m_name;
  }

  public String getMachine()
  {
    return m_machine;
  }

  public String getListenAddress()
  {
    return m_listenAddress;
  }

  public Integer getListenPort()
  {
    return m_listenPort;
  }

  public String getRootDirectory()
  {
    return m_rootDirectory;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public DiagnosticConfig getDiagnosticConfig()
  {
    return m_diagnosticConfig;
  }

  public void setDiagnosticConfig(DiagnosticConfig config)
  {
    m_diagnosticConfig = config;
  }
}
