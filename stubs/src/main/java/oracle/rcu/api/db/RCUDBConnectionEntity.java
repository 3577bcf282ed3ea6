/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

import java.util.Properties;

public abstract class RCUDBConnectionEntity
{
  private final String m_connectString;
  private final String m_user;
  private final char[] m_password;
  private final Properties m_sslProps = new Properties();
  private boolean m_useSSL;

  protected RCUDBConnectionEntity(String connectString, String user, char[] password)
  {
    m_connectString = connectString;
    m_user = user;
    m_password = password;
  }

  /**
   * The JDBC URL of the database.
   */
  public abstract String getURL();

  public String getConnectString()
  {
    return m_connectString;
  }

  public String getUser()
  {
    return m_user;
  }

  public char[] getPassword()
  {
    return m_password;
  }

  public void addSSLConnectionProperty(String name, char[] value)
  {
    m_sslProps.put(name, new String(value));
  }

  public void addSSLConnectionProperty(String name, String value)
  {
    m_sslProps.put(name, value);
  }

  public Properties getSSLConnectionProperties()
  {
    return m_sslProps;
  }

  public boolean isUseSSL()
  {
    return m_useSSL;
  }

  public void setUseSSL(boolean useSSL)
  {
    m_useSSL = useSSL;
  }
}
