/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

public class MySqlConnectionEntity extends RCUDBConnectionEntity
{
  /**
   * @param connectString host:port:database
   */
  public MySqlConnectionEntity(String connectString, String user, char[] password)
  {
    super(connectString, user, password);
  }

  @Override
  public String getURL()
  {
    String[] parts = getConnectString().split(":");
    return "jdbc:mysql://" + parts[0] + ":" + parts[1] + "/" + (parts.length > 2 ? parts[2] : "");
  }
}
