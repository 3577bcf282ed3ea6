/*
 * Parses the upgrade tool's command line into mode flags and option values held by one
 * process-wide instance from getInstance(). parseCommandLine first resets every field through
 * applyDefaults and lets the inherited parseCommonOptions consume the shared options. It then
 * walks the remaining arguments: flag options set booleans, and valued options consume the next
 * argument. Afterwards it fills in the thread count and rejects forbidden mode combinations, so
 * the getters reflect a command line only after a successful parse. Thread counts come from
 * -threads, the ua.concurrent.threads system property or a default, each checked by
 * parseNumberOfThreads.
 */
package oracle.ias.update;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.InvalidCommandLineException;

public class Options extends CommonOptions {
    /**
     * Keywords are matched ignoring case, so "-EXAMINE" also sets examine mode.
     */
    private static final String EXAMINE_OPTION = "-examine";
    private static final String READINESS_OPTION = "-readiness";
    private static final String RESPONSE_OPTION = "-response";
    private static final String THREADS_OPTION = "-threads";
    private static final String SCHEMA_UPGRADE_OPTION = "-schemaUpgrade";
    private static final String CONFIG_UPGRADE_OPTION = "-configUpgrade";
    private static final String SCHEMA_SCRIPT_OPTION = "-schemaScript";
    private static final String CONFIG_SCRIPT_OPTION = "-configScript";
    private static final String READINESS_SCRIPT_OPTION = "-readinessScript";
    public static final String X_POSITION_OPTION = "-xPosition";
    public static final String Y_POSITION_OPTION = "-yPosition";
    public static final String DOMAIN_PATH_OPTION = "-domainPath";
    private static final String MOVE_SVR_OPTION = "-moveRegistry";
    private static final String SHOW_SVR_OPTION = "-showRegistry";
    private static final String REPAIR_SVR_OPTION = "-repairRegistry";
    private static final String SUPPORT_OPTION = "-support";

    // Option values for "-support"
    public static final String SUPPORT_OPT_CREATE_SVR = "createSystemSchemaVersionRegistry";
    public static final String SUPPORT_OPT_DROP_SVR = "dropSystemSchemaVersionRegistry";
    public static final String SUPPORT_OPT_DROP_FMWREG_SVR = "dropFmwregistrySchemaVersionRegistry";
    public static final String SUPPORT_OPT_REPAIR_SVR = "repairSchemaVersionRegistry";

    private boolean m_supportMode;
    private String m_supportOption;

    /**
     * Bounds for -threads are 1 to 8 inclusive; the system property may exceed 8 but may not go
     * below 1.
     */
    public static final int MINIMUM_NUMBER_OF_THREADS = 1;
    public static final int DEFAULT_NUMBER_OF_THREADS = 4;
    public static final int MAXIMUM_NUMBER_OF_THREADS = 8;

    /**
     * Starts true and is cleared only by -response, so a run without a response file is a GUI run.
     */
    private boolean m_guiMode;
    private boolean m_examineMode;
    private boolean m_readinessMode;
    private boolean m_schemaUpgradeMode;
    private boolean m_configUpgradeMode;
    private boolean m_moveSvrMode;
    private boolean m_showSvrMode;
    private boolean m_repairSvrMode;
    /**
     * Records whether -threads appeared, so an explicit count is not overwritten by the default
     * after the loop.
     */
    private boolean m_threadsOptionUsed;
    private int m_numberOfThreads;
    private String m_responseFileName;
    private int m_xPosition;
    private int m_yPosition;
    private String m_domainPath;
    /**
     * Script name shown in error messages; it is reset to "ua" on each parse and changed by the
     * script flags.
     */
    private String m_invokingScript;

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls share one
     * object.
     */
    private static Options s_options;

    public static synchronized Options getInstance() {
        if (s_options == null)
            s_options = new Options();
        return s_options;
    }

    /**
     * This method sets the defaults for all of the command line options.
     * 
     * The defaults are used as initial values for all of the instance variables, thus allowing the instance
     * to be re-used: each caller can invoke parseCommandLine and then examine the results.
     */
    private void applyDefaults() {
        m_guiMode = true;
        m_examineMode = false;
        m_readinessMode = false;

        m_schemaUpgradeMode = false;
        m_configUpgradeMode = false;
        m_moveSvrMode = false;
        m_showSvrMode = false;
        m_repairSvrMode = false;

        m_threadsOptionUsed = false;
        // Stays 0 until the argument loop finishes, and remains 0 if help mode returns early.
        m_numberOfThreads = 0;

        // Default name used when -response is absent; it does not by itself leave GUI mode.
        m_responseFileName = "responses.txt";
        m_xPosition = 0;
        m_yPosition = 0;
        m_domainPath = null;
        m_invokingScript = "ua";

        m_supportMode = false;
        m_supportOption = null;
    }

    /**
     * This method parses the command line and sets the appropriate command line options.
     * 
     * @param cmdArgs
     * @throws InvalidCommandLineException With a MessageKey that identifies the offending part of the
     *             command line.
     */
    @Override
    public void parseCommandLine(String[] cmdArgs) throws InvalidCommandLineException {
        // Resetting first keeps flags from an earlier parse on the shared instance out of this
        // one.
        applyDefaults();

        // The superclass consumes the shared options; only the arguments it leaves are examined
        // below.
        String[] remainingArgs = parseCommonOptions(cmdArgs, m_invokingScript);

        // if help is requested, exit now
        if (isHelpMode()) {
            // Help mode returns before any validation, leaving the other fields at their defaults.
            return;
        } else {
            // else continue on
            cmdArgs = remainingArgs;
        }

        m_threadsOptionUsed = false;

        final int numArgs = cmdArgs.length;
        int i = 0;
        while (i < numArgs) {
            // i advances past the keyword here and past a value further down, so each valued
            // option consumes two entries.
            final String keyword = cmdArgs[i++];

            if (!keyword.startsWith("-"))
                throw new InvalidCommandLineException("INVALID_ARGUMENT_NOHYPHEN", new String[] { keyword,
                        m_invokingScript });

            if (keyword.equalsIgnoreCase(SCHEMA_UPGRADE_OPTION)) {
                m_schemaUpgradeMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(CONFIG_UPGRADE_OPTION)) {
                m_configUpgradeMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(READINESS_OPTION)) {
                m_readinessMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(SCHEMA_SCRIPT_OPTION)) {
                // Changes only the name shown in error messages raised later in this parse.
                m_invokingScript = "schemaUpgrade";
                continue;
            }

            if (keyword.equalsIgnoreCase(CONFIG_SCRIPT_OPTION)) {
                m_invokingScript = "configUpgrade";
                continue;
            }

            if (keyword.equalsIgnoreCase(READINESS_SCRIPT_OPTION)) {
                m_invokingScript = "readiness";
                continue;
            }

            if (keyword.equalsIgnoreCase(EXAMINE_OPTION)) {
                m_examineMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(MOVE_SVR_OPTION)) {
                m_moveSvrMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(SHOW_SVR_OPTION)) {
                m_showSvrMode = true;
                continue;
            }

            if (keyword.equalsIgnoreCase(REPAIR_SVR_OPTION)) {
                m_repairSvrMode = true;
                continue;
            }

            // Anything that reaches this point is either one of the six valued options or unknown;
            // unknown keywords fail with INVALID_ARG.
            if (!keyword.equalsIgnoreCase(RESPONSE_OPTION) && !keyword.equalsIgnoreCase(THREADS_OPTION)
                    && !keyword.equalsIgnoreCase(X_POSITION_OPTION)
                    && !keyword.equalsIgnoreCase(Y_POSITION_OPTION)
                    && !keyword.equalsIgnoreCase(SUPPORT_OPTION)
                    && !keyword.equalsIgnoreCase(DOMAIN_PATH_OPTION))
                throw new InvalidCommandLineException("INVALID_ARG", new String[] { keyword, m_invokingScript }); // unknown
                                                                                                                 // argument

            // Only "-response", "-threads", "-xPosition", "-yPosition", "-support" and "-domainPath" take
            // values, all others must be simple flags
            if (i >= numArgs)
                throw new InvalidCommandLineException("VALUE_OF_ARG_NOT_SUPPLIED", new String[] { keyword,
                        m_invokingScript });

            // A value starting with "-" counts as missing, e.g. "-threads -1" fails with
            // VALUE_OF_ARG_NOT_SUPPLIED rather than INVALID_NUMBER_OF_THREADS, and a negative
            // -xPosition cannot be given.
            final String value = cmdArgs[i++];

            // mal-formed argument

            if (value.startsWith("-"))
                throw new InvalidCommandLineException("VALUE_OF_ARG_NOT_SUPPLIED", new String[] { keyword,
                        m_invokingScript });

            if (keyword.equalsIgnoreCase(SUPPORT_OPTION)) {
                if (value != null && !value.equalsIgnoreCase(SUPPORT_OPT_DROP_SVR)
                        && !value.equalsIgnoreCase(SUPPORT_OPT_CREATE_SVR)
                        && !value.equalsIgnoreCase(SUPPORT_OPT_DROP_FMWREG_SVR)
                        && !value.equalsIgnoreCase(SUPPORT_OPT_REPAIR_SVR)) {
                    throw new InvalidCommandLineException("UNKNOWN_SUPPORT_OPTION",
                            new Object[] { value });
                }
                // Enables support mode; a repeated -support replaces the earlier value.
                m_supportMode = true;
                m_supportOption = value;
                continue;
            }

            if (keyword.equalsIgnoreCase(RESPONSE_OPTION)) {
                m_responseFileName = value;
                // Giving a response file switches to non-GUI mode, which is what lets -examine
                // pass the checks after the loop.
                m_guiMode = false;
                continue;
            }

            if (keyword.equalsIgnoreCase(THREADS_OPTION)) {
                m_threadsOptionUsed = true;
                // Explicit counts above 8 are rejected here, unlike counts from the system
                // property.
                m_numberOfThreads = parseNumberOfThreads(value, false);
                continue;
            }

            if (keyword.equalsIgnoreCase(X_POSITION_OPTION)) {
                try {
                    // A non-numeric position is logged and treated as 0 instead of failing the
                    // parse; the logging needs a constructed LoggingManager, since getLogger()
                    // returns null before then.
                    m_xPosition = Integer.parseInt(value);
                } catch (NumberFormatException ex) {
                    LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, value, ex);
                    m_xPosition = 0; // will default to window fully left
                }
                continue;
            }

            if (keyword.equalsIgnoreCase(Y_POSITION_OPTION)) {
                try {
                    m_yPosition = Integer.parseInt(value);
                } catch (NumberFormatException ex) {
                    LoggingManager.getLogger().log(ODLLevel.NOTIFICATION, value, ex);
                    m_yPosition = 0; // will default to window fully top
                }
                continue;
            }

            if (keyword.equalsIgnoreCase(DOMAIN_PATH_OPTION)) {
                // Last valued option, so no continue is needed before the loop repeats.
                m_domainPath = value;
            }

        }

        // validate the combination of modes and parameters

        if (!m_threadsOptionUsed) {
            // Without -threads the count comes from ua.concurrent.threads or the default of 4, so
            // a bad property value fails the whole parse even though no thread option was typed.
            m_numberOfThreads = getDefaultNumberOfThreads();
        }

        // Schema and config upgrade exclude each other, readiness excludes both upgrades and
        // examine, and examine needs a response file because GUI mode forbids it; e.g. "-examine"
        // alone fails while "-examine -response r.txt" passes.
        if (m_schemaUpgradeMode && m_configUpgradeMode)
            throw new InvalidCommandLineException("ILLEGAL_UPGRADE_MODE_COMBO"); // can't be both upgrades

        if (m_readinessMode && (m_schemaUpgradeMode || m_configUpgradeMode))
            throw new InvalidCommandLineException("READINESS_FLAG_PROHIBITS_UPGRADE_MODE");

        if (m_readinessMode && m_examineMode)
            throw new InvalidCommandLineException("READINESS_FLAG_PROHIBITS_EXAMINE_MODE");

        if (m_guiMode && m_examineMode)
            throw new InvalidCommandLineException("EXAMINE_FLAG_PROHIBITS_GUI_MODE");

        if (!m_threadsOptionUsed) {
            m_numberOfThreads = getDefaultNumberOfThreads();
        }
    }

    public boolean isSupportMode() {
        return m_supportMode;
    }

    public String getSupportOption() {
        return m_supportOption;
    }

    public boolean isGuiMode() {
        return m_guiMode;
    }

    public boolean isExamineMode() {
        return m_examineMode;
    }

    public boolean isReadinessMode() {
        return m_readinessMode;
    }

    public boolean isSchemaUpgradeMode() {
        return m_schemaUpgradeMode;
    }

    public boolean isConfigUpgradeMode() {
        return m_configUpgradeMode;
    }

    public boolean isMoveSvrMode() {
        return m_moveSvrMode;
    }

    public boolean isShowSvrMode() {
        return m_showSvrMode;
    }

    public boolean isRepairSvrMode() {
        return m_repairSvrMode;
    }

    public int getNumberOfThreads() {
        return m_numberOfThreads;
    }

    /**
     * Replaces the response file name without changing GUI mode.
     */
    public void setResponseFileName(String responseFileName) {
        this.m_responseFileName = responseFileName;
    }

    public String getResponseFileName() {
        return m_responseFileName;
    }

    public int getXPosition() {
        return m_xPosition;
    }

    public int getYPosition() {
        return m_yPosition;
    }

    public String getDomainPath() {
        return m_domainPath;
    }

    public String getInvokingScript() {
        return m_invokingScript;
    }

    /**
     * Validates and parses the value for the "-threads" command-line option.
     * <p/>
     * Will throw an InvalidCommandLineException if the argument is not valid.
     */
    private static int parseNumberOfThreads(String threadsString, boolean allowExceedMax)
            throws InvalidCommandLineException {
        try {
            // Non-numeric and out-of-range input raise the same INVALID_NUMBER_OF_THREADS error
            // with the bounds as arguments; e.g. "9" fails for -threads but is accepted from the
            // system property, while "0" fails either way.
            int numThreads = Integer.parseInt(threadsString);
            if (numThreads < MINIMUM_NUMBER_OF_THREADS
                    || (numThreads > MAXIMUM_NUMBER_OF_THREADS && !allowExceedMax)) {
                throw new InvalidCommandLineException("INVALID_NUMBER_OF_THREADS", new Object[] {
                        threadsString, MINIMUM_NUMBER_OF_THREADS, MAXIMUM_NUMBER_OF_THREADS });
            }

            return numThreads;

        } catch (NumberFormatException e) {
            throw new InvalidCommandLineException("INVALID_NUMBER_OF_THREADS", new Object[] {
                    threadsString, MINIMUM_NUMBER_OF_THREADS, MAXIMUM_NUMBER_OF_THREADS });
        }
    }

    private static int getDefaultNumberOfThreads() throws InvalidCommandLineException {
        int nthreads = DEFAULT_NUMBER_OF_THREADS;

        String threadsProperty = System.getProperty("ua.concurrent.threads");
        // An unset or empty property keeps the default of 4; any other value must parse and be at
        // least 1, with no upper limit.
        if (threadsProperty != null && !threadsProperty.isEmpty()) {
            nthreads = parseNumberOfThreads(threadsProperty, true);
        }

        return nthreads;
    }

}
