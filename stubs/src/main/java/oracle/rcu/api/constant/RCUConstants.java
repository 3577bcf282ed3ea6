/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.constant;

public final class RCUConstants
{
  public enum DatabaseType
  {
    ORACLE, EBR, IBMDB2, SQLSERVER, MYSQL
  }

  public enum Operation
  {
    RCU_LIST_COMPONENTS, RCU_CREATE
  }

  public enum Status
  {
    SUCCESS, SUCCESS_WARNING, COMPLETED_WITH_ERROR
  }

  private RCUConstants()
  {
  }
}
