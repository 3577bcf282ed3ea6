/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.bean;

import java.util.List;

public class RCUTablespace
{
  private final String m_name;
  private final List<RCUDatafile> m_datafiles;

  public RCUTablespace(String name, List<RCUDatafile> datafiles)
  {
    m_name = name;
    m_datafiles = datafiles;
  }

  public String getName()
  {
    return m_name;
  }

  public List<RCUDatafile> getRCUDatafiles()
  {
    return m_datafiles;
  }
}
