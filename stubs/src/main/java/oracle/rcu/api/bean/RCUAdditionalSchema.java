/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.bean;

public class RCUAdditionalSchema
{
  private final String m_suffix;
  private char[] m_password;

  public RCUAdditionalSchema(String suffix)
  {
    m_suffix = suffix;
  }

  /**
   * The schema is named PREFIX_&lt;suffix&gt;.
   */
  public String getSuffix()
  {
    return m_suffix;
  }

  public char[] getPassword()
  {
    return m_password;
  }

  public void setPassword(char[] password)
  {
    m_password = password;
  }
}
