/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.factory;

import oracle.rcu.api.client.RCUClient;
import oracle.rcu.api.db.RCUDBConnectionEntity;

public final class RCUClientFactory
{
  private static final RCUClientFactory s_instance = new RCUClientFactory();

  private RCUClientFactory()
  {
  }

  public static RCUClientFactory getInstance()
  {
    return s_instance;
  }

  public RCUClient getRCUClient(String fmwHome)
  {
    return new RCUClient(fmwHome, null);
  }

  public RCUClient getRCUClient(String fmwHome, RCUDBConnectionEntity connection)
  {
    return new RCUClient(fmwHome, connection);
  }
}
