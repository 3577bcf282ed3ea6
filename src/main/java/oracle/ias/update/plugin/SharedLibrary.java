/*
 * Holds a shared library's name, version, targets and source path, set only in the constructor and
 * read back through getters.
 */
package oracle.ias.update.plugin;

public class SharedLibrary
{
  private String m_libName;
  private String m_version;
  private String m_targets;
  private String m_sourcePath;

  /**
   * Values are stored as passed with no checks. A null argument stays null, and the targets string
   * is not split or parsed here.
   */
  public SharedLibrary(String libName, String version, String targets, String sourcePath)
  {
    m_libName = libName;
    m_version = version;
    m_targets = targets;
    m_sourcePath = sourcePath;
  }
  
  public String getLibName()
  {
    return m_libName;
  }
  
  public String getVersion()
  {
    return m_version;
  }
  
  public String getSourcePath()
  {
    return m_sourcePath;
  }
  
  public String getTargets()
  {
    return m_targets;
  }
}
