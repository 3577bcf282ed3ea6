/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.operation;

import java.util.ArrayList;
import java.util.List;

import oracle.rcu.api.bean.RCUComponent;
import oracle.rcu.api.constant.RCUConstants;

public class RCUOperation
{
  private RCUConstants.DatabaseType m_dbType;
  private String m_prefix;
  private final List<String> m_componentIds = new ArrayList<String>();
  private final List<RCUComponent> m_components = new ArrayList<RCUComponent>();

  public RCUOperation(RCUConstants.Operation operation)
  {
  }

  public RCUConstants.DatabaseType getDatabaseType()
  {
    return m_dbType;
  }

  public void setDatabaseType(RCUConstants.DatabaseType dbType)
  {
    m_dbType = dbType;
  }

  public String getSchemaPrefix()
  {
    return m_prefix;
  }

  public void setSchemaPrefix(String prefix)
  {
    m_prefix = prefix;
  }

  public List<String> getComponentIds()
  {
    return m_componentIds;
  }

  public void addComponentId(String id)
  {
    m_componentIds.add(id);
  }

  public List<RCUComponent> getRCUComponents()
  {
    return m_components;
  }

  public void addRCUComponents(List<RCUComponent> components)
  {
    m_components.addAll(components);
  }
}
