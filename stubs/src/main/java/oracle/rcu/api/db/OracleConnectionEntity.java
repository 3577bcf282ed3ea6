/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

public class OracleConnectionEntity extends RCUDBConnectionEntity
{
  public OracleConnectionEntity(String connectString, String user, char[] password)
  {
    super(connectString, user, password);
  }

  @Override
  public String getURL()
  {
    return "jdbc:oracle:thin:@" + getConnectString();
  }
}
