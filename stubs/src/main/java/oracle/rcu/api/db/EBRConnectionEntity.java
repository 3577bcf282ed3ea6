/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

public class EBRConnectionEntity extends OracleConnectionEntity
{
  private String m_edition;

  public EBRConnectionEntity(String connectString, String user, char[] password)
  {
    super(connectString, user, password);
  }

  public String getEdition()
  {
    return m_edition;
  }

  public void setEdition(String edition)
  {
    m_edition = edition;
  }
}
