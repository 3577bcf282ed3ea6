/*
 * Holds a system component's 11-suffixed values (instance path, component name, instance id) and
 * 12-suffixed values (instance name, machine name), plus a create flag. Every value is fixed in
 * the constructor and exposed only through getters.
 */
package oracle.ias.update.plugin;

public class SystemComponent
{
  private String  m_instancePath11;
  private String  m_compName11;
  private String  m_instanceId11;
  private String  m_instanceName12;
  private String  m_machineName12;
  private boolean m_create;
  
  /**
   * Parameter order differs from field order: create is the fourth argument and instanceId11 the
   * fifth, after instanceName12. Callers passing several strings by position must follow this
   * signature.
   */
  public SystemComponent(String instancePath11, String compName11, String instanceName12, 
                         boolean create, String instanceId11, String machineName12)
  {
    m_instancePath11 = instancePath11;
    m_compName11     = compName11;
    m_instanceName12 = instanceName12;
    m_create         = create;
    m_instanceId11   = instanceId11;
    m_machineName12  = machineName12;
  }
  
  public String get11InstancePath()
  {
    return m_instancePath11;
  }
  
  public String get11ComponentName()
  {
    return m_compName11;
  }
  
  public String get12InstanceName()
  {
    return m_instanceName12;
  }
  
  public String get12MachineName()
  {
    return m_machineName12;
  }
  
  public boolean isCreate()
  {
    return m_create;
  }
  
  public String get11InstanceId()
  {
    return m_instanceId11;
  }
}
