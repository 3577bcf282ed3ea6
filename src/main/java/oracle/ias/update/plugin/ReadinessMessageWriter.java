package oracle.ias.update.plugin;

import java.util.ArrayList;
import java.util.List;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.plan.PlanStep;

/**
 * The Readiness Message Writer is a Helper class used to write messages to the log in a
 * standardized way for Readiness checks.
 * 
 * Basic usage is that multiple tests are run for a single Plugin, and each test results in
 * multiple
 * messages of various types such as START, WARNING, EXCEPTION, END. Each Test can clean up and
 * free all its resources after writing the final test result is written. This class keeps track
 * of the failed test count for each Plugin.
 * For Readiness report only, the content is locally buffered. The content is returned as a List<String>. 
 * 
 */
public class ReadinessMessageWriter {
    // Field for the plugin instance associated with this writer
    private UpgradePlugin m_plugin = null;
    // Field for the plan step associated with this writer
    private PlanStep m_step;
    // Field for the logger
    private UpgradeLogger m_logger;
    // Field for the failed test count
    private int m_failedTestCount = 0;
    // Field for the message list that accumulates for Readiness content
    private List<String> m_readinessTextBuffer = null;
    
    /**
     * Creates a message writer for the given plugin.
     * 
     * @param plugin the full plugin reference (always needed)
     */
    public ReadinessMessageWriter(Plugin plugin) {
        // The plugin must already be instantiated, because the logger is taken from its
        // UpgradePlugin. A Plugin whose class failed to load or construct cannot get a writer.
        m_plugin = plugin.getUpgradePlugin();
        m_step = plugin.getStep();
        // Each writer starts with an empty buffer and zero failures. Plugin.readiness() builds a
        // new one per run, which resets both.
        m_readinessTextBuffer = new ArrayList<String>();
        m_logger =  m_plugin.getLogger();
    }


    // Helper Enumeration for Message formatting.
    private static enum MessageType { START, INFO, WARNING, EXCEPTION, COMPLETION, VERSION};
    
    /**
     * Method used to write messages about unsupported starting Versions
     * @param schema   the schema short name (e.g. ORASDPM)
     * @param version  the schemas current Version (e.g. 11.1.1.5.0)
     */
    public void writeUnsupportedVersionMessage(String schema, String version) {
        String versionMsg =
            getMsg("READINESS_UNSUPPORTED_SCHEMA_VERSION", new Object[] { schema, version });
        // Detail lines are indented by two spaces and tagged with the type name, e.g. "  VERSION "
        // followed by the formatted text. START and COMPLETION banners are not indented.
        writeAndLogMessage("  " + MessageType.VERSION.name() + " " + versionMsg);
    }

    /**
     * Method used to write messages about supported starting Versions
     * @param schema   the schema short name (e.g. ORASDPM)
     * @param version  the schemas current Version (e.g. 11.1.1.5.0)
     */
    public void writeSupportedVersionMessage(String schema, String version) {
        String versionMsg =
            getMsg("READINESS_SUPPORTED_SCHEMA_VERSION", new Object[] { schema, version });
        writeAndLogMessage("  " + MessageType.VERSION.name() + " " + versionMsg);
    }

    /**
     * Method used to write messages about starting Versions that are already at the version the
     * current upgrades are going to.
     * @param schema   the schema short name (e.g. ORASDPM)
     * @param version  the schemas current Version (e.g. 11.1.1.5.0)
     */
    public void writeCurrentVersionMessage(String schema, String version) {
        String versionMsg =
            getMsg("READINESS_CURRENT_SCHEMA_VERSION", new Object[] { schema, version });
        writeAndLogMessage("  " + MessageType.VERSION.name() + " " + versionMsg);
    }
    
    /**
     * Method used to write a START Message indicating that a Schema Readiness tests is starting.
     * @param testLabel   the Schema Test Enumeration label
     */
    public void writeStartMessage(SchemaReadinessQueries.SchemaTests testLabel) {
        writeStartMessage(testLabel, null);
    }


    /**
     * Method used to write a START Message indicating that a Schema Readiness tests is starting.
     * @param testLabel      the Schema Test Enumeration label
     * @param additionalInfo additional information regarding a specific test on a table or view
     */
    public void writeStartMessage(SchemaReadinessQueries.SchemaTests testLabel, String additionalInfo) {
        String msg = null;
        // The same banner key is formatted with two argument layouts. With additionalInfo it is
        // argument 0, and the test name and description shift to 1 and 2; without it they are 0
        // and 1.
        if (additionalInfo != null) {
            msg = getMsg(testLabel.getStartBanner(), new Object[] { additionalInfo, testLabel.name(), testLabel.getDescription() });
        } else {
            msg = getMsg(testLabel.getStartBanner(), new Object[] { testLabel.name(), testLabel.getDescription() });
        }
        writeAndLogMessage(msg);
        // Progress text here is the whole formatted start message, whereas the overload taking a
        // test name shows only the description.
        m_plugin.setProgressText(msg);
    }

    /**
     * Method used to write an EXCEPTION Message indicating that a Schema Readiness tests hit an
     * exception.
     * 
     * @param testLabel       the Schema Test Enumeration label
     * @param unexpectedItem  the unique internal reference to what it was for
     */
    public void writeExceptionMessage(SchemaReadinessQueries.SchemaTests testLabel, String unexpectedItem) {
        writeAndLogMessage("  " + MessageType.EXCEPTION.name() + getMsg(testLabel.getExceptionBanner(), new Object[] { unexpectedItem }));
    }
    
    
    /**
     * Method used to write a INFO Message with supporting details
     * @param infoMsg  the information message
     */
    public void writeInfoMessage(String infoMsg) {
        writeAndLogMessage("  " + MessageType.INFO.name() + " " + infoMsg);
    }
    
    /**
     * Method used to write a WARNING Message indicating that a Schema Readiness tests hit has a
     * non-preferred or unsupported configuration.
     * @param testLabel  the Schema Test Enumeration label for which test
     * @param warningMsg the warning banner resource string plus any supporting details
     */
    public void writeWarningMessage(SchemaReadinessQueries.SchemaTests testLabel, String warningMsg ) {
        // The prefix is the framework string keyed by the test enum's name, not one of its
        // banners.
        writeAndLogMessage("  " + MessageType.WARNING.name() + " " + ResourceBundleManager.getFrameworkString(testLabel.name())
                        + ": " + warningMsg);
    }

    /**
     * Method used to write a WARNING Message indicating that a Schema Readiness tests hit has a
     * non-preferred or unsupported configuration.
     * @param warningMsg the warning banner resource string plus any supporting details
     */
    public void writeWarningMessage(String warningMsg) {
        writeAndLogMessage("  " + MessageType.WARNING.name()  + " " + warningMsg);
    }
    

    /**
     * Method used to write a COMPLETION Message indicating that a Schema Readiness tests has just
     * finished with the specified result. It is now free to clean up and release resources.
     * (Assumes there are no additional details worth adding)
     * 
     * @param testLabel     the Schema Test Enumeration test item
     * @param testResult    the result of this test
     */
    public void writeCompletionMessage(SchemaReadinessQueries.SchemaTests testLabel,
            UpgradePlugin.TestResult testResult) {
        writeCompletionMessage(testLabel, null, testResult);
    }
    
    /**
     * Method used to write a COMPLETION Message indicating that a Schema Readiness tests has just
     * finished with the specified result. It is now free to clean up and release resources.
     * 
     * @param testLabel     the Schema Test Enumeration test item
     * @param additionalInfo additional info about this specific test instance (table or view name, etc.)
     * @param testResult    the result of this test
     */
    public void writeCompletionMessage(SchemaReadinessQueries.SchemaTests testLabel, String additionalInfo,
            UpgradePlugin.TestResult testResult) {
        // Only FAIL is counted, and the count rises before the message is written.
        // Plugin.readiness() turns a SUCCESS into FAILURE when this count is above zero.
        if (testResult == UpgradePlugin.TestResult.FAIL) {
            m_failedTestCount ++;
        }
        // As in writeStartMessage, additionalInfo takes argument 0 and shifts the name,
        // description and result to arguments 1 to 3.
        if (additionalInfo != null) {
            writeAndLogMessage(getMsg(testLabel.getCompletionBanner(),
                    new Object[] { additionalInfo, testLabel.name(), testLabel.getDescription(), testResult.name() }));
        } else {
            writeAndLogMessage(getMsg(testLabel.getCompletionBanner(),
                    new Object[] { testLabel.name(), testLabel.getDescription(), testResult.name() }));
        }
    }

    
    /**
     * Method used to write a START Message indicating that a Readiness tests is starting. It
     * indicates the type of step we are starting a test for, as well as the test name and
     * description.
     * 
     * @param testName
     * @param testDescription
     */
    public void writeStartMessage(String testName, String testDescription) {
        String banner = null;
        // The banner family follows the step type, and writeCompletionMessage chooses the matching
        // finish banner the same way.
        switch (m_step.getType()) {
            case SCHEMA: banner = "READINESS_SCHEMA_TEST_START"; break;
            case CONFIG: banner = "READINESS_CONFIG_TEST_START"; break;
            default: banner = "READINESS_TEST_START"; break;
        }
        writeAndLogMessage(ResourceBundleManager.getFrameworkString(banner, new Object[] { testName, testDescription }));
        m_plugin.setProgressText(testDescription);
    }
    
    /**
     * Method to write an Exception Start Message (exceptions that prevent running the entire test)
     * @param exceptionMsg the exception message string, not including type string
     */
    public void writeExceptionMessage(String exceptionMsg) {
        writeAndLogMessage("  " + MessageType.EXCEPTION.name() + " " + exceptionMsg);
    }


    /**
     * Method used to finish writing a custom readiness message and a release
     * of the test resources. It is used for both standard and schema plugins.
     * 
     * @param testName
     * @param testDescription
     * @param testResult
     */
    public void writeCompletionMessage(String testName, String testDescription, UpgradePlugin.TestResult testResult) {
        // Counted the same way as the schema-test overload, so both feed the same failure total.
        if (testResult == UpgradePlugin.TestResult.FAIL) {
            m_failedTestCount ++;
        }
        String banner = null;
        switch (m_step.getType()) {
            case SCHEMA: banner = "READINESS_SCHEMA_TEST_FINISH"; break;
            case CONFIG: banner = "READINESS_CONFIG_TEST_FINISH"; break;
            default: banner = "READINESS_TEST_FINISH"; break;
        }

        writeAndLogMessage(ResourceBundleManager.getFrameworkString(banner, new Object[] { testName, testDescription, testResult }));
    }


    /**
     * Getter method for the buffer containing Readiness messages
     * @return the Readiness message buffer
     */
    public List<String> getReadinessTextBuffer() {
        // Returns the live list, not a copy. Plugin.readiness() adds its own opening and closing
        // lines directly to it.
        return m_readinessTextBuffer;
    }
    
    /**
     * Getter method for the number of Failed Tests
     * @return the number of Failed Tests
     */
    public int getFailedTestCount(){
        return m_failedTestCount;
    }


    /**
     * Add the message to the Readiness buffer and write it to the log
     */
    private void writeAndLogMessage(String msg) {
        // Every message goes both to the report buffer and to the log, buffered first.
        addReadinessMessage(msg);
        m_logger.log(ODLLevel.NOTIFICATION, msg);
    }
    private String getMsg(String msg, Object[] objs) {
        return ResourceBundleManager.getFrameworkString(msg, objs);
    }


    /**
     * Helper method to buffer messages for the Readiness report.
     */
    private void addReadinessMessage(String msg) {
        getReadinessTextBuffer().add(msg);
    }
}
