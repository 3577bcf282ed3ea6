/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.db;

public class DB2ConnectionEntity extends RCUDBConnectionEntity
{
  public DB2ConnectionEntity(String connectString, String user, char[] password)
  {
    super(connectString, user, password);
  }

  @Override
  public String getURL()
  {
    return "jdbc:weblogic:db2:" + getConnectString();
  }
}
