package oracle.ias.update;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.UpgradePlugin;

/**
 * Phase enum describes the different execution phases of upgrade.
 */
public enum Phase {
    /** enum constant for examine phase. */
    EXAMINE("WD_EXAMINING_PHASE", "LOG_EXAMINE_COMPONENTS_START",
            "LOG_EXAMINE_COMPONENTS_FINISH"),
    /** enum constant for upgrade phase. */
    UPGRADE("WD_UPGRADE_PHASE", "LOG_UPGRADE_COMPONENTS_START",
            "LOG_UPGRADE_COMPONENTS_FINISH"),
    /** enum constant for readiness phase. */
    READINESS("WD_READINESS_PHASE", "LOG_READINESS_COMPONENTS_START",
              "LOG_READINESS_COMPONENTS_FINISH");

    /**
     * Text representing the Phase.
     */
    private final String m_text;

    /**
     * Key for message logged at start of phase.
     */
    private final String m_logStartKey;

    /**
     * Key for message logged at finish of phase.
     */
    private final String m_logFinishKey;

    /**
     * Private constructor for Phase enum, taking the key to be used to display
     * this Phase to user.
     *
     * @param phaseNameKey The key of the resource to load for phase summary.
     * @param logStartKey The key of the message for logging start of phase.
     * @param logFinishKey The key of the message for logging finish of phase.
     */
    private Phase(String phaseNameKey, String logStartKey, String logFinishKey) {
        // Resolved once, when the enum class is first initialized, so the framework resource
        // strings must be loadable by then. Later locale changes are not picked up.
        m_text = ResourceBundleManager.getFrameworkString(phaseNameKey);
        m_logStartKey = logStartKey;
        m_logFinishKey = logFinishKey;
    }

    /**
     * Determines if a step should be selected for processing in this phase. A
     * step is selected only if it is enabled and specifies a class name for the
     * plugin. In the UPGRADE phase, only steps which specify "upgradeRequired"
     * processing are considered. In all phases, if parallel is set to true or
     * false, the step will be selected only if the parallel processing flag
     * matches what was specified.
     *
     * @param step The step being allowed for processing.
     * @param parallel Selection parallel steps (true), or serial (false). If
     * null, both parallel and serial steps are included.
     * @return true if conditions are met.
     */
    public boolean selectStepForProcessing(PlanStep step, Boolean parallel) {
        // Must be enabled.
        if (!step.isEnabledAndClassName()) {
            return false;
        }
        // In upgrade phase, upgrade must be required.
        if (this == UPGRADE) {
            if (!step.isUpgradeRequired()) {
                return false;
            }
        }
        // Parallel steps should only be selected if caller intends.
        if (parallel != null) {
            // The null check above guarantees parallel is non-null here, so it unboxes and is
            // compared by value with the step's flag.
            if (parallel != step.allowsParallelUpgrades()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines the number of steps which will be involved in processing for
     * this phase.
     *
     * @return the number of steps.
     */
    public int getEnabledStepCount() {
        int enabledStepCount = 0;
        for (PlanStep step : UpgradeDriver.getSteps()) {
            // A null filter counts parallel and serial steps alike. The count is recomputed from
            // the driver's current steps on every call.
            if (selectStepForProcessing(step, null)) {
                enabledStepCount++;
            }
        }
        return enabledStepCount;
    }

    /**
     * Logs a message appropriate at the starting of the phase.
     *
     * @param canonicalName Canonical name of the plugin being upgraded.
     */
    public void logStart(String canonicalName) {
        LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, m_logStartKey,
                                       canonicalName);
    }

    /**
     * Logs a message appropriate at the finishing of the phase.
     * @param canonicalName the canonical name of the plugin being ran.
     * @param status the status of the plugin progress
     * @param versionData optional version strings, each appended to the
     *  message.
     */
    public void logFinish(String canonicalName,
                          UpgradePlugin.PluginStatus status,
                          String ... versionData) {
        // status must be non-null, since toString is called on it here.
        String[] fmtArgs = {canonicalName, status.toString()};
        String baseMessage = ResourceBundleManager.getFrameworkString(m_logFinishKey,
                                                                      fmtArgs);
        // With version data, append it; otherwise log the single line message.
        if (versionData != null && versionData.length != 0) {
            // Expected version data can even be null strings.
            StringBuilder messageBuffer = new StringBuilder(baseMessage);
            // An explicit null array or an empty one takes the single-line branch. A null element
            // is appended as the text "null".
            for (String version : versionData) {
                // Each version adds a space before it and a period after it. With base "X" and
                // versions "1.0" and "2.0", the result is "X 1.0. 2.0."
                messageBuffer.append(" ").append(version).append(".");
            }
            LoggingManager.getLogger().log(ODLLevel.NOTIFICATION,
                                           messageBuffer.toString());
        } else {
            LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, baseMessage);
        }
    }

    /**
     * Overridden to return the text representing the instance.
     * 
     * @return the text provided by this instance's enum constructor.
     */
    @Override
    public String toString() {
        // Returns the localized phase name, not the constant name. Use name() for lookups such as
        // valueOf.
        return m_text;
    }
}
