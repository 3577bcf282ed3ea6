package oracle.ias.update;

/**
 * This class enumerates the possible modes of a component. SCHEMA means the plugin manipulates schemas. CONFIG
 * means the plugin changes configuration artifacts. ANY means the plugin can work in all modes.
 */
public enum MajorMode {
    SCHEMA("ST_TYPE_SCHEMA"),
    CONFIG("ST_TYPE_CONFIG"),
    ANY("ST_TYPE_ANY");

    private final String m_text;

    /**
     * The text is resolved once, when the enum initializes, so the framework bundle must be
     * loadable by then.
     */
    MajorMode(String key) {
        m_text = ResourceBundleManager.getFrameworkString(key);
    }

    @Override
    public String toString() {
        return m_text;
    }
}
