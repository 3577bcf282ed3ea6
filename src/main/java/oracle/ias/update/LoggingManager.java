/*
 * Sets up file logging for an upgrade run and keeps the resulting loggers and file paths in static
 * fields shared by the whole process. Constructing a LoggingManager creates the log directory and
 * opens one timestamped log file through a FileHandler. It attaches that single handler to the
 * "upgrade" parent logger and to several library loggers, then writes a header of environment
 * details. After construction, create() builds plugin loggers under the parent, getLogger()
 * returns the framework logger, and flush() and close() act on the shared handler. The
 * constructors are meant to run once per process, since every field is static and each run
 * overwrites them.
 */
package oracle.ias.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.logging.FileHandler;
import java.util.logging.Level;

import oracle.core.ojdl.MessageType;
import oracle.core.ojdl.logging.ODLFormatter;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.version.SchemaVersionLogger;

public class LoggingManager {

    /**
     * Root of the "upgrade" hierarchy and the logger in it that holds the file handler, so named
     * children reach the file by propagating to it.
     */
    private static UpgradeLogger s_parentLogger = null;
    /**
     * Framework logger "upgrade.<loggerName>"; create() copies its level into plugin loggers, and
     * beginLogging writes the header through it.
     */
    private static UpgradeLogger s_logger = null;
    /**
     * The loggers from here down are outside the "upgrade" tree, so initLogger gives each the file
     * handler directly and turns off propagation so their records are not also sent to the root
     * handlers.
     */
    private static UpgradeLogger s_oracleLogger = null;
    private static UpgradeLogger s_dmsLogger = null;
    private static UpgradeLogger s_cieLogger = null;
    private static UpgradeLogger s_hibLogger = null;

    /**
     * Single handler shared by every logger configured in initLogger; it is null until
     * createLogFile succeeds, which is why flush() and close() check it.
     */
    private static FileHandler s_fileHandler = null;

    /**
     * Paths built by createLogFile; all are null until a LoggingManager has been constructed.
     */
    private static String s_logFileSpec = null;
    private static String s_outFileSpec = null;
    private static String s_logDirSpec = null;
    private static String s_postUpgradeFileSpec = null;

    public static final String PARENT_LOGGER = "upgrade";
    public static final String FRAMEWORK_LOGGER = "Framework";
    public static final String ORACLE_LOGGER = "oracle";
    public static final String ERROR = "ERROR";
    public static final String INCIDENT_ERROR = "INCIDENT_ERROR";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String TRACE = "TRACE";
    public static final String WARNING = "WARNING";

    /**
     * Constructor must only be called once; the log file prefix is "ua".
     */
    public LoggingManager(final String logDir,
                          final String messageLevelString,
                          final String resourceBundleName,
                          final String loggerName) throws UpgradeException {
        initLogger("ua", logDir, messageLevelString, resourceBundleName, loggerName);
    }

    /**
     * Constructor must only be called once.
     */
    public LoggingManager(final String logFilePrefix,
                          final String logDir,
                          final String messageLevelString,
                          final String resourceBundleName,
                          final String loggerName) throws UpgradeException {
        initLogger(logFilePrefix, logDir, messageLevelString, resourceBundleName, loggerName);
    }

    /**
     * Order matters: the directory must exist before FileHandler opens the file, s_fileHandler
     * must exist before the formatter and loggers use it, and beginLogging runs last because it
     * writes through s_logger.
     */
    private void initLogger(final String logFilePrefix,
                            final String logDir,
                            final String messageLevelString,
                            final String resourceBundleName,
                            final String loggerName) throws UpgradeException {

        createLogDir(logDir);
        createLogFile(logFilePrefix, logDir);
        // configure logger
        s_parentLogger = UpgradeLogger.getLogger(PARENT_LOGGER);
        // A null level falls back to NOTIFICATION, which getODLLevel maps to Level.CONFIG; an
        // unrecognized name also ends at CONFIG.
        if (messageLevelString != null) {
            s_parentLogger.setLevel(getODLLevel(messageLevelString));
        } else {
            s_parentLogger.setLevel(getODLLevel(NOTIFICATION));
        }

        // define the formatter for the text log mode
        ODLFormatter formatter = new ODLFormatter("ODL-Text");
        formatter.setUseSourceClassAndMethod(Level.ALL);
        formatter.setIncludeMessageArgumentsLevel(Level.OFF);
        s_fileHandler.setFormatter(formatter);
        try {
            s_fileHandler.setEncoding("UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }

        // Stops "upgrade" records from also reaching the root logger's handlers, so they go only
        // to the file.
        s_parentLogger.setUseParentHandlers(false);
        s_parentLogger.addHandler(s_fileHandler);

        // named logger under the parent logger
        s_logger = UpgradeLogger.getLogger(PARENT_LOGGER + "." + loggerName, resourceBundleName);
        // The level is copied once here as a value; a later change to the parent's level is not
        // carried over to this logger.
        s_logger.setLevel(s_parentLogger.getLevel());
        s_logger.setUseParentHandlers(true);

        // logger for the schema version registry
        UpgradeLogger logger = UpgradeLogger.getLogger(PARENT_LOGGER + ".svr");
        logger.setLevel(s_parentLogger.getLevel());
        logger.setUseParentHandlers(true);
        // The schema version registry code receives this logger, so its records propagate up to
        // "upgrade" and into the same file.
        SchemaVersionLogger.setLogger(logger);

        // Oracle logger writing to the log file
        s_oracleLogger = UpgradeLogger.getLogger(ORACLE_LOGGER);
        s_oracleLogger.setLevel(s_parentLogger.getLevel());
        s_oracleLogger.setUseParentHandlers(false);
        s_oracleLogger.addHandler(s_fileHandler);

        s_dmsLogger = UpgradeLogger.getLogger("oracle.dms");
        // Fixed at WARNING whatever level was requested, as is the "com.oracle.cie" logger below.
        s_dmsLogger.setLevel(getODLLevel(WARNING));/* internal logging */
        // "oracle.dms" is a child of the "oracle" logger, but because propagation is off and it
        // holds the handler itself, each of its records is written once rather than twice.
        s_dmsLogger.setUseParentHandlers(false);
        s_dmsLogger.addHandler(s_fileHandler);

        s_cieLogger = UpgradeLogger.getLogger("com.oracle.cie");
        s_cieLogger.setLevel(getODLLevel(WARNING));/* internal logging */
        s_cieLogger.setUseParentHandlers(false);
        s_cieLogger.addHandler(s_fileHandler);

        // capture Hibernate logging messages in log file
        s_hibLogger = UpgradeLogger.getLogger("org");
        // Takes the requested level, so a TRACE run also records everything logged under the "org"
        // namespace.
        s_hibLogger.setLevel(s_parentLogger.getLevel());
        s_hibLogger.setUseParentHandlers(false);
        s_hibLogger.addHandler(s_fileHandler);
        beginLogging();
    }

    /**
     * This creates an upgrade plugin logger under the parent logger defined by initLogger() above. When called
     * properly, the initLogger() method will have been called previously (to define the parent).
     * 
     * @param pluginName - base name of the logger
     * @param resourceBundleName - name of the resource bundle for the logger (may be null)
     */
    public static UpgradeLogger create(String pluginName, String resourceBundleName) {
        UpgradeLogger l_logger = null;

        // Either way the name is "upgrade.<pluginName>", so the logger sits in the same hierarchy
        // as the framework logger.
        if (resourceBundleName == null) {
            l_logger = UpgradeLogger.getLogger(PARENT_LOGGER + "." + pluginName);
        } else {
            l_logger = UpgradeLogger.getLogger(PARENT_LOGGER + "." + pluginName, resourceBundleName);
        }
        // The parent is set explicitly to the "upgrade" logger, so the plugin's records reach the
        // file handler through it.
        l_logger.setParent(s_parentLogger);
        // Requires a prior constructor call, because s_logger stays null until initLogger runs.
        l_logger.setLevel(s_logger.getLevel());
        l_logger.setUseParentHandlers(true);
        return l_logger;

    }

    public static String getLogFileSpec() {
        return s_logFileSpec;
    }

    public static String getOutFileSpec() {
        return s_outFileSpec;
    }

    public static String getPostUpgradeFileSpec() {
        return s_postUpgradeFileSpec;
    }

    public static String getLogDirSpec() {
        return s_logDirSpec;
    }

    public static void flush() {
        if (s_fileHandler != null) {
            s_fileHandler.flush();
        }
    }

    public static void close() {
        if (s_fileHandler != null) {
            // Closing the shared handler ends file output for every logger configured in
            // initLogger, not just the framework logger.
            s_fileHandler.close();
        }
    }

    public static UpgradeLogger getLogger() {
        return s_logger;
    }

    private static void createLogDir(String logDir) throws UpgradeException {

        File fileObj = new File(logDir);
        // An existing path is accepted as is; mkdirs() also creates missing parents, and a false
        // result becomes FAILED_TO_CREATE_LOGDIR carrying the absolute path.
        if (!fileObj.exists() && !fileObj.mkdirs()) {
            String[] msgsArgs = { fileObj.getAbsolutePath() };
            throw new UpgradeException("FAILED_TO_CREATE_LOGDIR", msgsArgs);
        }
    }

    private static void createLogFile(String logFilePrefix, String logDir) throws UpgradeException {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ssaa");
        String dateString = date.format(new Date());
        // For example, prefix "ua" and directory "logs" give logs/ua<stamp>.log here, and
        // logs/ua<stamp>.out and logs/postupgrade<stamp>.txt below, all using the same stamp.
        String logFileSpec = logDir + File.separator + logFilePrefix + dateString + ".log";
        try {
            // The path is passed as a FileHandler pattern, so "%" sequences in it are expanded by
            // java.util.logging; any failure, including an IOException, is wrapped as
            // FAILED_TO_CREATE_LOGFILE.
            s_fileHandler = new FileHandler(logFileSpec);
        } catch (Exception ex) {
            throw new UpgradeException("FAILED_TO_CREATE_LOGFILE", ex);
        }
        // The specs are stored only after the handler opens, so when it fails the getters keep
        // their earlier values.
        s_logFileSpec = logFileSpec;
        s_logDirSpec = logDir;

        // Only the .log file is opened here; the .out and postupgrade paths are computed for other
        // code to use.
        s_outFileSpec = logDir + File.separator + logFilePrefix + dateString + ".out";
        s_postUpgradeFileSpec = logDir + File.separator + "postupgrade" + dateString + ".txt";
    }

    private static void beginLogging() {
        String hostName = null;
        // One-element array used as an out parameter: getMsgTypeAndLevel fills msgLevel[0] and
        // returns the message type, which is logged as "type:level".
        int[] msgLevel = new int[1];
        MessageType msgType = ODLLevel.getMsgTypeAndLevel(s_logger.getLevel(), msgLevel);
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_LEVEL_IS", msgType.toString() + ":" + msgLevel[0]);
        s_logger.log(ODLLevel.NOTIFICATION, "PRODUCT_NAME", "12.2.1.3.0");
        logUpgradeLabel();
        try {
            // A failed host lookup does not stop startup; HOSTNAME is then logged with a null
            // argument.
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (Exception ex) {
            hostName = null;
        }
        s_logger.log(ODLLevel.NOTIFICATION, "HOSTNAME", hostName);
        // The middleware home is derived as the parent directory of the path
        // Globals.getOracleHome() returns.
        s_logger.log(ODLLevel.NOTIFICATION, "Middleware home: " + new File(Globals.getOracleHome()).getParent());
        s_logger.log(ODLLevel.NOTIFICATION, "Oracle home: " + Globals.getOracleHome());
        s_logger.log(ODLLevel.NOTIFICATION, "WebLogic home: " + Globals.getWeblogicHome());
        s_logger.log(ODLLevel.NOTIFICATION, "os.name: " + System.getProperty("os.name"));
        s_logger.log(ODLLevel.NOTIFICATION, "os.version: " + System.getProperty("os.version"));
        s_logger.log(ODLLevel.NOTIFICATION, "os.arch: " + System.getProperty("os.arch"));
        s_logger.log(ODLLevel.NOTIFICATION, "user.name: " + System.getProperty("user.name"));
        s_logger.log(ODLLevel.NOTIFICATION, "user.home: " + System.getProperty("user.home"));
        s_logger.log(ODLLevel.NOTIFICATION, "user.dir: " + System.getProperty("user.dir"));
        s_logger.log(ODLLevel.NOTIFICATION, "user.country: " + System.getProperty("user.country"));
        s_logger.log(ODLLevel.NOTIFICATION, "user.language: " + System.getProperty("user.language"));
        s_logger.log(ODLLevel.NOTIFICATION, "file.encoding: " + System.getProperty("file.encoding"));
        s_logger.log(ODLLevel.NOTIFICATION, "java.vendor: " + System.getProperty("java.vendor"));
        s_logger.log(ODLLevel.NOTIFICATION, "java.version: " + System.getProperty("java.version"));
        s_logger.log(ODLLevel.NOTIFICATION, "java.home: " + System.getProperty("java.home"));
        s_logger.log(ODLLevel.NOTIFICATION, "Java.class.path: " + System.getProperty("java.class.path"));
        s_logger.log(ODLLevel.NOTIFICATION, "Java.library.path: " + System.getProperty("java.library.path"));

    }

    private static Level getODLLevel(String level) {
        // The match ignores case, e.g. "trace" gives Level.FINEST. NOTIFICATION maps to the
        // standard CONFIG level rather than an ODLLevel constant, and any unmatched name also
        // yields CONFIG. Callers must pass a non-null name, which initLogger ensures.
        if (level.compareToIgnoreCase(ERROR) == 0) {
            return ODLLevel.ERROR;
        } else if (level.compareToIgnoreCase(INCIDENT_ERROR) == 0) {
            return ODLLevel.INCIDENT_ERROR;
        } else if (level.compareToIgnoreCase(NOTIFICATION) == 0) {
            return Level.CONFIG;
        } else if (level.compareToIgnoreCase(TRACE) == 0) {
            return Level.FINEST;
        } else if (level.compareToIgnoreCase(WARNING) == 0) {
            return ODLLevel.WARNING;
        }
        return Level.CONFIG;
    }

    private static void logUpgradeLabel() {
        s_logger.log(ODLLevel.NOTIFICATION, "LABELNAME", getUpgradeLabel());
        s_logger.log(ODLLevel.NOTIFICATION, "LABELNAME_SCHEMAVERSION", getUpgradeLabelForSchemaVersion());
    }

    public static String getUpgradeLabel() {
        // label of ua.jar
        final String uajar = Globals.getJlibDir() + File.separator + "ua.jar";
        return getUpgradeLabel(uajar);
    }

    private static String getUpgradeLabelForSchemaVersion() {
        // label of SchemaVersion.jar
        final String uajar = Globals.getJlibDir() + File.separator + "SchemaVersion.jar";
        return getUpgradeLabel(uajar);
    }

    /**
     * Never returns null: a missing file, an unreadable jar, a jar without a manifest, or a
     * manifest without any label attribute all yield "".
     */
    public static String getUpgradeLabel(String jarfile) {
        String label = "";

        // here we read from the manifest

        Manifest manifest = null;
        Attributes attributes = null;
        try (FileInputStream fis = new FileInputStream(jarfile); JarInputStream jis = new JarInputStream(fis);) {

            manifest = jis.getManifest();
            if (null != manifest) {
                attributes = manifest.getMainAttributes();
                // Main attributes are tried in this order: Ade-Label, Oracle-Label,
                // ADE-Label-Name, Source-Repository-URI joined by "@" to
                // Source-Repository-Change-Id, then Implementation-Version; the first non-null
                // value wins.
                label = attributes.getValue("Ade-Label");
                // try other manifest attributes
                if (null == label) {
                    label = attributes.getValue("Oracle-Label");
                }
                if (null == label) {
                    label = attributes.getValue("ADE-Label-Name");
                }
                if (null == label) {
                    label = attributes.getValue("Source-Repository-URI");
                    if (null != label) {
                        label += "@" + attributes.getValue("Source-Repository-Change-Id");
                    }
                }
                if (null == label) {
                    label = attributes.getValue("Implementation-Version");
                }

                // A named "ADE Label Information" section, when present, replaces whatever the
                // main attributes gave, even when it lacks Ade-Label; the null check below then
                // turns that into "".
                attributes = manifest.getAttributes("ADE Label Information");
                if (null != attributes) {
                    label = attributes.getValue("Ade-Label");
                }

                if (null == label) {
                    label = "";
                }
            }

        } catch (Throwable ex) {
            // Catching Throwable means a failed label lookup yields "" instead of stopping the
            // startup header.
            label = "";
        }

        return label;
    }

}
