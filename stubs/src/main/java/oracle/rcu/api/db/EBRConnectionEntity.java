/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

public class EBRConnectionEntity extends OracleConnectionEntity
{
  public EBRConnectionEntity(String connectString, String user, char[] password)
  {
    super(connectString, user, password);
  }

  /**
   * The stand-in creates schemas on MySQL only, so it has no use for an edition.
   */
  public void setEdition(String edition)
  {
  }
}
