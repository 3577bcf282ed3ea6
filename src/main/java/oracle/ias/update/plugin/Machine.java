/*
 * An immutable record of one domain machine: its name and the listen address and port of its node
 * manager, all kept exactly as passed to the constructor.
 */
package oracle.ias.update.plugin;

/**
 * A machine of a WebLogic domain with its node manager.
 */
public class Machine
{
  private final String m_name;
  private final String m_listenAddress;
  /**
   * The port stays a String as given; nothing here parses or checks it, so a non-numeric or null
   * value is kept unchanged.
   */
  private final String m_listenPort;

  public Machine(String name, String nodeManagerListenAddress, String nodeManagerListenPort)
  {
    m_name = name;
    m_listenAddress = nodeManagerListenAddress;
    m_listenPort = nodeManagerListenPort;
  }

  public String getName()
  {
    return m_name;
  }

  public String getListenAddress()
  {
    return m_listenAddress;
  }

  public String getListenPort()
  {
    return m_listenPort;
  }
}
