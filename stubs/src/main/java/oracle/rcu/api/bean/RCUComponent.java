/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.bean;

import java.util.List;

public class RCUComponent
{
  private final String m_id;
  private final String m_version;
  private final List<String> m_dependentIds;
  private final RCUTablespace m_tablespace;
  private final RCUTablespace m_temporaryTablespace;
  private final List<RCUAdditionalSchema> m_additionalSchemas;
  private final String m_script;
  private char[] m_schemaPassword;

  public RCUComponent(String id, String version, List<String> dependentIds, RCUTablespace tablespace,
                      RCUTablespace temporaryTablespace, List<RCUAdditionalSchema> additionalSchemas, String script)
  {
    m_id = id;
    m_version = version;
    m_dependentIds = dependentIds;
    m_tablespace = tablespace;
    m_temporaryTablespace = temporaryTablespace;
    m_additionalSchemas = additionalSchemas;
    m_script = script;
  }

  public String getId()
  {
    return m_id;
  }

  public String getVersion()
  {
    return m_version;
  }

  /**
   * The ids of the components whose schemas this one needs first.
   */
  public List<String> getDependentRCUComponentIds()
  {
    return m_dependentIds;
  }

  public RCUTablespace getRCUTablespace()
  {
    return m_tablespace;
  }

  public RCUTablespace getRCUTemporaryTablespace()
  {
    return m_temporaryTablespace;
  }

  public List<RCUAdditionalSchema> getRCUAdditionalSchemas()
  {
    return m_additionalSchemas;
  }

  /**
   * The creation script of the component's schema, or null.
   */
  public String getScript()
  {
    return m_script;
  }

  public char[] getSchemaPassword()
  {
    return m_schemaPassword;
  }

  public void setSchemaPassword(char[] password)
  {
    m_schemaPassword = password;
  }
}
