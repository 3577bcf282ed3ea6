/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.util;

import java.util.List;

import oracle.rcu.api.bean.RCUComponent;

public final class RCUClientUtil
{
  private RCUClientUtil()
  {
  }

  public static void setSchemaPassword(String compId, char[] password, List<RCUComponent> components)
  {
    for (RCUComponent comp : components)
    {
      if (comp.getId().equals(compId))
      {
        comp.setSchemaPassword(password);
      }
    }
  }
}
