/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.bean;

public class RCUDatafile
{
  private final String m_fileName;
  private final String m_size;
  private final String m_sizeUnit;

  public RCUDatafile(String fileName, String size, String sizeUnit)
  {
    m_fileName = fileName;
    m_size = size;
    m_sizeUnit = sizeUnit;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public String getSize()
  {
    return m_size;
  }

  public String getSizeUnit()
  {
    return m_sizeUnit;
  }
}
