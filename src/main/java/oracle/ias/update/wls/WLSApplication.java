/*
 * An immutable holder for one deployed application: its name, version, targets, staging mode,
 * install directory, source path, and plan directory and path. Each value is stored as passed and
 * returned unchanged by its getter, and none is checked, so any may be null. Targets is a single
 * String, not a list, so splitting several targets apart is left to callers.
 */
package oracle.ias.update.wls;

/**
 * An application deployed in a WebLogic domain.
 */
public class WLSApplication
{
    private final String m_appName;
    private final String m_version;
    private final String m_targets;
    private final String m_stagingMode;
    private final String m_installDir;
    private final String m_sourcePath;
    private final String m_planDir;
    private final String m_planPath;

    /**
     * All eight parameters are Strings, so passing two in the wrong order still compiles and
     * silently mislabels the values.
     */
    public WLSApplication(String appName, String version, String targets, String stagingMode,
                          String installDir, String sourcePath, String planDir, String planPath)
    {
        m_appName = appName;
        m_version = version;
        m_targets = targets;
        m_stagingMode = stagingMode;
        m_installDir = installDir;
        m_sourcePath = sourcePath;
        m_planDir = planDir;
        m_planPath = planPath;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public String getVersion()
    {
        return m_version;
    }

    public String getTargets()
    {
        return m_targets;
    }

    public String getStagingMode()
    {
        return m_stagingMode;
    }

    public String getInstallDir()
    {
        return m_installDir;
    }

    public String getSourcePath()
    {
        return m_sourcePath;
    }

    public String getPlanDir()
    {
        return m_planDir;
    }

    public String getPlanPath()
    {
        return m_planPath;
    }
}
