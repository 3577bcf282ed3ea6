package oracle.ias.update.plugin;

/**
 * A component registered in the schema version registry under the owner of a
 * consolidated schema.
 */
public class ConsolidatedComponent
{
  private final String m_compId;
  private final String m_owner;
  private final String m_version;
  private final String m_status;

  public ConsolidatedComponent(String compId, String owner, String version, String status)
  {
    m_compId = compId;
    m_owner = owner;
    m_version = version;
    m_status = status;
  }

  public String getCompId()
  {
    return m_compId;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getVersion()
  {
    return m_version;
  }

  public String getStatus()
  {
    return m_status;
  }
}
