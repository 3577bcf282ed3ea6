/*
 * Describes one table column by its name, read-only flag, preferred width, initialized flag, index
 * and data type, all set once and read through getters.
 */
package oracle.ias.update.plugin;

public class TableColumn
{
  private String  m_name;
  private boolean m_readOnly;
  private int     m_preferredWidth;
  private boolean m_initialized;
  private int     m_index;
  private String  m_dataType;

  /**
   * Nothing is validated, so a negative width or index, or a null name or data type, is stored as
   * given.
   */
  public TableColumn(String name, boolean readOnly, int preferredWidth, boolean initialized,
                     int index, String dataType)
  {
    m_name = name;
    m_readOnly = readOnly;
    m_preferredWidth = preferredWidth;
    m_initialized = initialized;
    m_index = index;
    m_dataType = dataType;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public boolean isReadOnly()
  {
    return m_readOnly;
  }
  
  public int getPreferredWidth()
  {
    return m_preferredWidth;
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  public int getIndex()
  {
    return m_index;
  }
  
  public String getDataType()
  {
    return m_dataType;
  }
}
