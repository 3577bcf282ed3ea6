package oracle.ias.update.plugin;

/**
 * Used to store data about a WLS System Component.
 */
public class WLSSystemComponent
{
  private String m_name;       // name of the system component
  private String m_componentType;
  private String m_machineName;
  
  /**
   * Class Constructor
   * @param name name of system component
   * @param componentType type of system component
   * @param machineName name of machine where component is running
   */
  public WLSSystemComponent(String name, String componentType, String machineName)
  {
    // name and componentType must be non-null because trim is called on them. machineName may be
    // null and then stays null.
    m_name = name.trim();
    m_componentType = componentType.trim();
    if (machineName != null)
    {
        m_machineName =  machineName.trim();
    }
  }

  /**
   * Get name of system component
   * @return name of system component
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * Get name of machine where system component is running
   * @return name of machine
   */
  public String getMachineName()
  {
    return(m_machineName);
  }
  
  /**
   * Get type of system component
   * @return type of system component
   */
  public String getComponentType()
  {
      return(m_componentType);
  }
}
