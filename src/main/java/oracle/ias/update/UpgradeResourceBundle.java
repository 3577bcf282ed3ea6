/*
 * Holds the Upgrade Assistant's message and screen text as one public table of key/value rows,
 * which lookups reach by key. Tracked errors form groups that share a base key. The base key gives
 * the message text, and rows whose keys add -ID, -CAUSE and -ACTION give its catalog number, cause
 * and remedy. An optional -TYPE row names a level such as WARNING, ERROR, INCIDENT_ERROR or
 * NOTIFICATION. After the rows marked as untracked come plain log lines, wizard labels, tooltips,
 * status words, command usage and response-file comment text, none of which has an -ID row.
 */
package oracle.ias.update;

/**
 * Resource bundle containing the upgrade messages.
 */

public class UpgradeResourceBundle extends BaseResourceBundle {


    /**
     * Every row is a two-element pair of key and text, and the field is public and static, so it
     * is read through the class without an instance. A new tracked message needs its base row plus
     * matching -ID, -CAUSE and -ACTION rows. Numbered placeholders must match the arguments the
     * caller supplies: INVALID_ARG filled with -foo and ua reads 'invalid argument -foo.  Enter
     * the command "ua -help" for details.' Some groups list their suffix rows in a different
     * order, with ERROR_BAD_NAME putting -ID last. A few keys, such as
     * MULTIPLE_UPGRADERS_FOR_COMPONENT_INCIDENT, stand alone.
     */
    public static final Object[][] s_contents = {
    // unexpected error
    { "UNEXPECTED_ERROR",
      "unable to continue due to an unexpected error" },
    { "UNEXPECTED_ERROR-ID", "UPGAST-00001"},
    { "UNEXPECTED_ERROR-CAUSE", "An unexpected error occurred."},
    { "UNEXPECTED_ERROR-ACTION", "See the secondary error message for additional details."},

    // invalid argument
    { "INVALID_ARGUMENT_NOHYPHEN",
      "Invalid argument {0}; an argument must begin with a hyphen.  Enter the command \"{1} -help\" for details." },
    { "INVALID_ARGUMENT_NOHYPHEN-ID", "UPGAST-00002"},
    { "INVALID_ARGUMENT_NOHYPHEN-CAUSE", "A command-line argument did not start with a hyphen."},
    { "INVALID_ARGUMENT_NOHYPHEN-ACTION", "Run the command again, using a hyphen to identify any arguments."},

    // invalid argument
    { "INVALID_ARG",
      "invalid argument {0}.  Enter the command \"{1} -help\" for details." },
    { "INVALID_ARG-ID", "UPGAST-00003"},
    { "INVALID_ARG-CAUSE", "The specified argument was not recognized."},
    { "INVALID_ARG-ACTION", "Run the command again, specifying a valid argument."},

    // value of argument was not supplied
    { "VALUE_OF_ARG_NOT_SUPPLIED",
      "Value for argument {0} not supplied. Enter the command \"{1} -help\" for details." },
    { "VALUE_OF_ARG_NOT_SUPPLIED-ID", "UPGAST-00004"},
    { "VALUE_OF_ARG_NOT_SUPPLIED-CAUSE", "The value for a command-line argument was not specified."},
    { "VALUE_OF_ARG_NOT_SUPPLIED-ACTION", "Run the command again, specifying the required value for the command-line argument."},

    // compact domain not supported
    { "COMPACT_DOMAIN_NOT_SUPPORTED",
      "Domain {0} is configured as a compact domain which is not a valid starting point for upgrade."},
    { "COMPACT_DOMAIN_NOT_SUPPORTED-ID", "UPGAST-00007"},
    { "COMPACT_DOMAIN_NOT_SUPPORTED-CAUSE", "A compact configured domain was specified."},
    { "COMPACT_DOMAIN_NOT_SUPPORTED-ACTION", "Specify a domain that is not configured as a compact domain."},

    // syscomp copy failed
    { "SYSCOMP_COPY_FAILED",
      "failed to copy {0} to domain" },
    { "SYSCOMP_COPY_FAILED-ID", "UPGAST-00008"},
    { "SYSCOMP_COPY_FAILED-CAUSE", "Unable to copy the specified file to the domain."},
    { "SYSCOMP_COPY_FAILED-ACTION", "See the Upgrade Assistant log file for details."},

    // invalid log level
    { "INVALID_LOG_LEVEL",
      "Invalid log level: {0}.  Enter the command \"{1} -help\" for details." },
    { "INVALID_LOG_LEVEL-ID", "UPGAST-00009"},
    { "INVALID_LOG_LEVEL-CAUSE", "The log level specified was not recognized."},
    { "INVALID_LOG_LEVEL-ACTION", "Run the command again, specifying a valid log level."},

    // invalid port number
    { "INVALID_PORT_NUMBER",
      "Port number {0} is not valid." },
    { "INVALID_PORT_NUMBER-ID", "UPGAST-00010"},
    { "INVALID_PORT_NUMBER-CAUSE", "The port number specified was not a positive numeric value or was out of range."},
    { "INVALID_PORT_NUMBER-ACTION", "Specify a valid port number."},

    // invalid host name
    { "INVALID_HOST_NAME",
      "Host name {0} is not valid or unknown."},
    { "INVALID_HOST_NAME-ID", "UPGAST-00011"},
    { "INVALID_HOST_NAME-CAUSE", "Lookup of the specified host name failed."},
    { "INVALID_HOST_NAME-ACTION", "Specify a valid host name."},

    // required port is missing
    { "ERROR_PORT_REQUIRED",
      "Required port is missing."},
    { "ERROR_PORT_REQUIRED-ID", "UPGAST-00012"},
    { "ERROR_PORT_REQUIRED-CAUSE", "A required port was not entered."},
    { "ERROR_PORT_REQUIRED-ACTION", "Enter the required port."},

    // required user name is missing
    { "ERROR_USERNAME_REQUIRED",
      "Required user name is missing."},
    { "ERROR_USERNAME_REQUIRED-ID", "UPGAST-00013"},
    { "ERROR_USERNAME_REQUIRED-CAUSE", "A required user name was not entered."},
    { "ERROR_USERNAME_REQUIRED-ACTION", "Enter the required user name."},

    // error connecting to WebLogic Server
    { "ERROR_CONNECTING_WLS",
      "unable to connect to WebLogic Server at {0}:{1}" },
    { "ERROR_CONNECTING_WLS-ID", "UPGAST-00014"},
    { "ERROR_CONNECTING_WLS-CAUSE", "Failed connecting to the WebLogic Server at the specified host and port."},
    { "ERROR_CONNECTING_WLS-ACTION", "See the secondary error message for additional details."},

    // listen address a required parameter
    { "ERROR_LISTENADDR_REQUIRED",
      "Required listen address is missing."},
    { "ERROR_LISTENADDR_REQUIRED-ID", "UPGAST-00015"},
    { "ERROR_LISTENADDR_REQUIRED-CAUSE", "A required listen address was not entered."},
    { "ERROR_LISTENADDR_REQUIRED-ACTION", "Enter the required listen address."},

    // required password is missing
    { "ERROR_PASSWORD_REQUIRED",
      "Required password is missing."},
    { "ERROR_PASSWORD_REQUIRED-ID", "UPGAST-00016"},
    { "ERROR_PASSWORD_REQUIRED-CAUSE", "A required password was not entered."},
    { "ERROR_PASSWORD_REQUIRED-ACTION", "Enter the required password."},

    // required confirm password is missing
    { "ERROR_CONFPASSWORD_REQUIRED",
      "Required confirm password is missing."},
    { "ERROR_CONFPASSWORD_REQUIRED-ID", "UPGAST-00017"},
    { "ERROR_CONFPASSWORD_REQUIRED-CAUSE", "A required confirm password was not entered."},
    { "ERROR_CONFPASSWORD_REQUIRED-ACTION", "Enter the required confirm password."},

    // password and confirm password do not match
    { "ERROR_PASSWORD_NOMATCH",
      "Password and confirm password do not match."},
    { "ERROR_PASSWORD_NOMATCH-ID", "UPGAST-00018"},
    { "ERROR_PASSWORD_NOMATCH-CAUSE", "The password and confirm password do not have the same value."},
    { "ERROR_PASSWORD_NOMATCH-ACTION", "Enter the same value for the password and confirm password."},

    // user name contains invalid characters
    { "ERROR_WLS_USERNAME",
      "User name may not contain commas, tabs, spaces, or any of the following characters: {0}"},
    { "ERROR_WLS_USERNAME-ID", "UPGAST-00019"},
    { "ERROR_WLS_USERNAME-CAUSE", "An invalid user name was specified."},
    { "ERROR_WLS_USERNAME-ACTION", "Enter the user name using only valid characters."},

    // when invalid listen address is specified
    { "INVALID_LISTENADDR_NAME",
      "Listen address {0} is not valid or unknown." },
    { "INVALID_LISTENADDR_NAME-ID", "UPGAST-00020"},
    { "INVALID_LISTENADDR_NAME-CAUSE", "Lookup of the specified listen address failed."},
    { "INVALID_LISTENADDR_NAME-ACTION", "Specify a valid listen address."},

    // wlst script failure -- message in log file points to wlst output file
    { "WLST_SCRIPT_FAILED",
      "WLST script failure, see {0} for details" },
    { "WLST_SCRIPT_FAILED-ID", "UPGAST-00021"},
    { "WLST_SCRIPT_FAILED-CAUSE", "The execution of a WLST script has failed"},
    { "WLST_SCRIPT_FAILED-ACTION", "Check the specified WLST output file for the details of the failure."},

    // system component standalone template does not exist
    { "STANDALONE_TEMPLATE_NOTFOUND",
      "Standalone template {0} does not exist for component {1} of type {2}." },
    { "STANDALONE_TEMPLATE_NOTFOUND-ID", "UPGAST-00023"},
    { "STANDALONE_TEMPLATE_NOTFOUND-CAUSE", "A template was not found for the listed component."},
    { "STANDALONE_TEMPLATE_NOTFOUND-ACTION", "Install the components standalone environment and then rerun the upgrade in that standalone environment."},
    { "STANDALONE_TEMPLATE_NOTFOUND-TYPE", "WARNING" },


    // system comp readsc error
    { "SYSCOMP_READ_FAILED", "failed reading {0}"},
    { "SYSCOMP_READ_FAILED-ID", "UPGAST-00024"},
    { "SYSCOMP_READ_FAILED-CAUSE", "Unable to read or parse the specified file."},
    { "SYSCOMP_READ_FAILED-ACTION", "See the secondary error message for additional details."},

    // password fails minimum requirements
    { "ERROR_WLS_PASSWORD",
      "The password must be at least 8 alphanumeric characters with at least one number or special character."},
    { "ERROR_WLS_PASSWORD-ID", "UPGAST-00025"},
    { "ERROR_WLS_PASSWORD-CAUSE", "An invalid password was specified."},
    { "ERROR_WLS_PASSWORD-ACTION", "Enter a password using 8 alphanumeric characters with at least one number or special character."},


    // when an opmn.xml file cannot be parsed
    { "OPMN_READ_FAILED",
      "failed reading {0}" },
    { "OPMN_READ_FAILED-ID", "UPGAST-00026"},
    { "OPMN_READ_FAILED-CAUSE", "Unable to read or parse the specified OPMN file."},
    { "OPMN_READ_FAILED-ACTION", "See the secondary error message for additional details."},

    // when the opmn directory does not exist
    { "OPMN_OPEN_FAILED",
      "OPMN file {0} does not exist in the instance directory." },
    { "OPMN_OPEN_FAILED-ID", "UPGAST-00027"},
    { "OPMN_OPEN_FAILED-CAUSE", "The specified OPMN file did not exist."},
    { "OPMN_OPEN_FAILED-ACTION", "Specify a valid instance directory where the specified OPMN file exists"},

    // managed template does not exist
    { "MANAGED_TEMPLATE_NOTFOUND",
      "Template {0} does not exist for component {1} of type {2}." },
    { "MANAGED_TEMPLATE_NOTFOUND-ID", "UPGAST-00028"},
    { "MANAGED_TEMPLATE_NOTFOUND-CAUSE", "A template was not found for the listed component."},
    { "MANAGED_TEMPLATE_NOTFOUND-ACTION", "Install the listed component and then rerun the upgrade."},

    // invalid domain
    { "STANDALONE_INVALID_DOMAIN", "Directory is not a valid domain for upgrade. {0}"},
    { "STANDALONE_INVALID_DOMAIN-ID", "UPGAST-00029"},
    { "STANDALONE_INVALID_DOMAIN-CAUSE",
      "The specified directory was not a valid Oracle WebLogic domain for standalone upgrades. " +
      "The domain was not created during a previous standalone upgrade."},
    { "STANDALONE_INVALID_DOMAIN-ACTION", "Specify an Oracle WebLogic domain that is created during a previous standalone upgrade."},

    // domain name is invalid
    { "ERROR_WLS_DOMAIN_NAME",
      "The specified domain name {0} is invalid. It must include only alphanumeric characters, hyphens (\"-\") or underscore characters (\"_\") and contain at least one letter but must not start with a number."},
    { "ERROR_WLS_DOMAIN_NAME-ID", "UPGAST-00030"},
    { "ERROR_WLS_DOMAIN_NAME-CAUSE", "An invalid domain name was specified."},
    { "ERROR_WLS_DOMAIN_NAME-ACTION", "Enter a valid domain name."},

    // unable to get active domainmbean
    { "ERROR_WLS_DOMAIN_CONFIG",
      "unable to get the active DomainMBean for the WebLogic Server domain"},
    { "ERROR_WLS_DOMAIN_CONFIG-ID", "UPGAST-00031"},
    { "ERROR_WLS_DOMAIN_CONFIG-CAUSE", "Failed getting the active DomainMBean for the WebLogic Server domain."},
    { "ERROR_WLS_DOMAIN_CONFIG-ACTION", "Contact My Oracle Support."},
    { "ERROR_WLS_DOMAIN_CONFIG-TYPE", "INCIDENT_ERROR" },

    // WLS communication error
    { "WLS_COMM_ERROR",
      "unable to communicate with the WebLogic Server"},
    { "WLS_COMM_ERROR-ID", "UPGAST-00032"},
    { "WLS_COMM_ERROR-CAUSE", "Communication with the WebLogic Administrative Server was either lost or never established."},
    { "WLS_COMM_ERROR-ACTION", "See the secondary error message for additional details."},

    // domain dir is a required parameter
    { "ERROR_DOMAIN_DIR_REQUIRED",
      "Required domain directory is missing."},
    { "ERROR_DOMAIN_DIR_REQUIRED-ID", "UPGAST-00033"},
    { "ERROR_DOMAIN_DIR_REQUIRED-CAUSE", "A required domain directory was not entered."},
    { "ERROR_DOMAIN_DIR_REQUIRED-ACTION", "Enter the required domain directory."},

    // other communication errors
    { "WLS_ATTR_ERROR",
      "unable to fetch or store attribute \"{0}\" in the WebLogic Server"},
    { "WLS_ATTR_ERROR-ID", "UPGAST-00037"},
    { "WLS_ATTR_ERROR-CAUSE", "The most common cause is an incorrect attribute name."},
    { "WLS_ATTR_ERROR-ACTION", "See the secondary error message for additional details."},

    // when an opmn file cannot be deleted
    { "OPMN_DELETE_FAILED",
      "failed deleting {0}" },
    { "OPMN_DELETE_FAILED-ID", "UPGAST-00039"},
    { "OPMN_DELETE_FAILED-CAUSE", "Unable to delete the specified file."},
    { "OPMN_DELETE_FAILED-ACTION", "Manually delete the specified file."},
    { "OPMN_DELETE_FAILED-TYPE", "WARNING" },

    // unable to get domain runtime mbean
    { "ERROR_WLS_DOMAIN_RUNTIME",
      "unable to get the DomainRuntimeMBean for the WebLogic Server domain"},
    { "ERROR_WLS_DOMAIN_RUNTIME-ID", "UPGAST-00040"},
    { "ERROR_WLS_DOMAIN_RUNTIME-CAUSE", "Failed getting the DomainRuntimeMBean for the current WebLogic Server domain."},
    { "ERROR_WLS_DOMAIN_RUNTIME-ACTION", "Contact My Oracle Support."},
    { "ERROR_WLS_DOMAIN_RUNTIME-TYPE", "INCIDENT_ERROR" },

    // error connecting to WebLogic Server (without security)
    { "ERROR_CONNECTING_WLS_NOSEC",
      "unable to connect to WebLogic Server at {0}:{1}"},
    { "ERROR_CONNECTING_WLS_NOSEC-ID", "UPGAST-00041"},
    { "ERROR_CONNECTING_WLS_NOSEC-CAUSE", "Failed connecting to the WebLogic Server at the specified host and port."},
    { "ERROR_CONNECTING_WLS_NOSEC-ACTION", "See the Upgrade Assistant log file for details."},

    // failed to read inventory
    { "ERROR_READING_INVENTORY",
      "failed to read the installer inventory"},
    { "ERROR_READING_INVENTORY-ID", "UPGAST-00047"},
    { "ERROR_READING_INVENTORY-CAUSE", "The install inventory could not be accessed."},
    { "ERROR_READING_INVENTORY-ACTION", "See the secondary error message for additional details."},

    // failed to open file
    { "FAILED_TO_OPEN_FILE",
      "unable to open the file"},
    { "FAILED_TO_OPEN_FILE-ID", "UPGAST-00048"},
    { "FAILED_TO_OPEN_FILE-CAUSE", "Failed to open the file."},
    { "FAILED_TO_OPEN_FILE-ACTION", "See the secondary error message for additional details."},

    // failed to read file
    { "FAILED_TO_READ_FILE",
      "unable to read the file"},
    { "FAILED_TO_READ_FILE-ID", "UPGAST-00049"},
    { "FAILED_TO_READ_FILE-CAUSE", "Failed to read the file."},
    { "FAILED_TO_READ_FILE-ACTION", "See the secondary error message for additional details."},

    // failed create log dir
    { "FAILED_TO_CREATE_LOGDIR",
      "unable to create logging directory: {0}"},
    { "FAILED_TO_CREATE_LOGDIR-ID", "UPGAST-00050"},
    { "FAILED_TO_CREATE_LOGDIR-CAUSE", "The directory for log files could not be created."},
    { "FAILED_TO_CREATE_LOGDIR-ACTION", "See the secondary error message for additional details."},

    // failed create log file
    { "FAILED_TO_CREATE_LOGFILE",
      "unable to create the log file"},
    { "FAILED_TO_CREATE_LOGFILE-ID", "UPGAST-00051"},
    { "FAILED_TO_CREATE_LOGFILE-CAUSE", "Failed to create the log file."},
    { "FAILED_TO_CREATE_LOGFILE-ACTION", "See the secondary error message for additional details."},

    // failed initializing logging on the log file
    { "ERROR_INITIALIZING_LOGGING",
      "unable to initialize logging"},
    { "ERROR_INITIALIZING_LOGGING-ID", "UPGAST-00052"},
    { "ERROR_INITIALIZING_LOGGING-CAUSE", "Initialization of logging failed."},
    { "ERROR_INITIALIZING_LOGGING-ACTION", "See the secondary error message for additional details."},

    // errors reading the config file
    { "ERROR_NO_PLUGINS_FOUND",
      "No upgrade components were found in the config file {0}." },
    { "ERROR_NO_PLUGINS_FOUND-ID", "UPGAST-00053"},
    { "ERROR_NO_PLUGINS_FOUND-CAUSE", "No upgrade components in the specified configuration file."},
    { "ERROR_NO_PLUGINS_FOUND-ACTION", "Contact My Oracle Support."},
    { "ERROR_NO_PLUGINS_FOUND-TYPE", "INCIDENT_ERROR" },

    //  errors in loading the xml-backed config file
    { "ERROR_LOADING_XML_CONFIG",
      "An error occurred loading the domain configuration file {0}" },
     { "ERROR_LOADING_XML_CONFIG-ID", "UPGAST-00054"},
     { "ERROR_LOADING_XML_CONFIG-CAUSE",
           "Either the specified directory does not contain the expected file, or " +
           "the file does not conform to the expected syntax."},
     { "ERROR_LOADING_XML_CONFIG-ACTION", "Specify a valid WebLogic domain root directory."},

    // errors in loading the xml-backed schema creation file
     { "ERROR_LOADING_CREATE_SCHEMA_XML",
           "An error occurred loading the schema creation configuration file {0}" },
     { "ERROR_LOADING_CREATE_SCHEMA_XML-ID", "UPGAST-00055"},
     { "ERROR_LOADING_CREATE_SCHEMA_XML-CAUSE",
           "An unexpected error occurred loading the schema creation configuration file."},
     { "ERROR_LOADING_CREATE_SCHEMA_XML-ACTION",
             "Contact My Oracle Support.  See the secondary error message for additional details."},
     { "ERROR_LOADING_CREATE_SCHEMA_XML-TYPE", "INCIDENT_ERROR" },

    // errors initializing information for a plug-in
    { "ERROR_INITIALIZING_PLUGIN",
      "error initializing upgrade plug-in for {0}"},
    { "ERROR_INITIALIZING_PLUGIN-ID", "UPGAST-00056"},
    { "ERROR_INITIALIZING_PLUGIN-CAUSE", "An unexpected error occurred initializing an upgrade plug-in."},
    { "ERROR_INITIALIZING_PLUGIN-ACTION", "Contact My Oracle Support.  See the secondary error message for additional details."},
    { "ERROR_INITIALIZING_PLUGIN-TYPE", "INCIDENT_ERROR" },

    // Required a file that does not exist
    { "FILE_NOT_FOUND",
      "{0} file does not exist or cannot be accessed." },
    { "FILE_NOT_FOUND-ID", "UPGAST-00058"},
    { "FILE_NOT_FOUND-CAUSE", "The specified file did not exist or could not be accessed."},
    { "FILE_NOT_FOUND-ACTION", "Make sure the path to the file is correct."},

    // Failed to create temporary directory
    { "FAILED_TO_CREATE_TEMPDIR",
      "failed to create temporary directory: {0}" },
    { "FAILED_TO_CREATE_TEMPDIR-ID", "UPGAST-00079"},
    { "FAILED_TO_CREATE_TEMPDIR-CAUSE", "An error was encountered creating a temporary directory."},
    { "FAILED_TO_CREATE_TEMPDIR-ACTION", "Ensure that the directory location exists and is not protected."},

    // Invalid directory specified
    { "INVALID_DIR",
     "{0} directory does not exist or is not a directory." },
    { "INVALID_DIR-ID", "UPGAST-00093"},
    { "INVALID_DIR-CAUSE", "The specified directory did not exist or was not a directory."},
    { "INVALID_DIR-ACTION", "Specify a valid directory."},

    // Directory already exists
    { "DOMAIN_DIR_EXISTS",
     "{0} directory already exists." },
    { "DOMAIN_DIR_EXISTS-ID", "UPGAST-00094"},
    { "DOMAIN_DIR_EXISTS-CAUSE", "The specified directory already existed."},
    { "DOMAIN_DIR_EXISTS-ACTION", "Specify a valid directory that does not exist."},

    // Domain directory not writable
    { "DOMAIN_DIR_NO_WRITE",
     "{0} directory is not writable." },
    { "DOMAIN_DIR_NO_WRITE-ID", "UPGAST-00095"},
    { "DOMAIN_DIR_NO_WRITE-CAUSE", "The specified directory must have write permissions."},
    { "DOMAIN_DIR_NO_WRITE-ACTION", "Specify a directory that is writable or correct the permissions."},

   // errors initializing the GUI help topics
    { "ERROR_INITIALIZING_GUI_HELP",
      "error initializing the help system"},
    { "ERROR_INITIALIZING_GUI_HELP-ID", "UPGAST-00096"},
    { "ERROR_INITIALIZING_GUI_HELP-CAUSE", "An error occurred while setting up the help system."},
    { "ERROR_INITIALIZING_GUI_HELP-ACTION", "Contact My Oracle Support."},
    { "ERROR_INITIALIZING_GUI_HELP-TYPE", "INCIDENT_ERROR" },

    // The host name could not be determined
    { "INVALID_HOST",
     "The IP address of the host {0} cannot be determined."},
    { "INVALID_HOST-ID", "UPGAST-00097"},
    { "INVALID_HOST-CAUSE", "The network address of the specified host could not be determined."},
    { "INVALID_HOST-ACTION", "Check the validity of the specified host."},

   // errors initializing the GUI look and feel
    { "ERROR_SETTING_GUI_LOOKANDFEEL",
      "error setting the Oracle look-and-feel for the graphical user interface"},
    { "ERROR_SETTING_GUI_LOOKANDFEEL-ID", "UPGAST-00098"},
    { "ERROR_SETTING_GUI_LOOKANDFEEL-CAUSE", "An error occurred while setting the appearance for the graphical user interface."},
    { "ERROR_SETTING_GUI_LOOKANDFEEL-ACTION", "Contact My Oracle Support."},
    { "ERROR_SETTING_GUI_LOOKANDFEEL-TYPE", "INCIDENT_ERROR" },

    // display environment variable is not set
    { "ERROR_NO_DISPLAY_ENV",
      "The DISPLAY environment variable is not set.  The graphical user interface (GUI) requires that this environment variable be set on UNIX."},
    { "ERROR_NO_DISPLAY_ENV-ID", "UPGAST-00107"},
    { "ERROR_NO_DISPLAY_ENV-CAUSE", "The required DISPLAY environment variable was not defined."},
    { "ERROR_NO_DISPLAY_ENV-ACTION", "Set the required DISPLAY environment variable and then rerun the Upgrade Assistant."},

    // required plugin input was not supplied
    { "PLUGIN_REQUESTS_BAD_INPUT",
      "The plugin for {0} has requested an input value named {1} but that name is not in the upgrade descriptor."},
    { "PLUGIN_REQUESTS_BAD_INPUT-ID", "UPGAST-00173"},
    { "PLUGIN_REQUESTS_BAD_INPUT-CAUSE",
      "There was an inconsistency between the plugin descriptor definition and the input values requested by the plugin."},
    { "PLUGIN_REQUESTS_BAD_INPUT-ACTION", "Contact My Oracle Support."},
    { "PLUGIN_REQUESTS_BAD_INPUT-TYPE", "INCIDENT_ERROR" },

    // Response save file is not valid
    { "INVALID_SAVE_FILE",
      "failed to create or write to response file" },
    { "INVALID_SAVE_FILE-ID", "UPGAST-00174"},
    { "INVALID_SAVE_FILE-CAUSE", "The file specified for saving responses could not be created or written to."},
    { "INVALID_SAVE_FILE-ACTION", "Specify a file in a location that is writable."},

    // Response read file is not valid
    { "INVALID_RESP_FILE",
      "Can not read response file {0}." },
    { "INVALID_RESP_FILE-ID", "UPGAST-00175"},
    { "INVALID_RESP_FILE-CAUSE", "The file specified for reading responses does not exist, or can not be read."},
    { "INVALID_RESP_FILE-ACTION", "Specify a readable response file."},

    // Response file contains unrecognized section header
    { "RESP_BAD_SECTION",
      "Response file specifies an unknown upgrade step {0}." },
    { "RESP_BAD_SECTION-ID", "UPGAST-00176"},
    { "RESP_BAD_SECTION-CAUSE",
      "The response file specifies an upgrade that is unknown in this Fusion Middleware installation.  "+
      "Either the response file is for some other environment, or the Upgrade Descriptor files " +
      "have not been properly installed."},
    { "RESP_BAD_SECTION-ACTION",
      "Specify a response file generated for this installation."},

    // response file has unknown syntax error
    { "RESP_SYNTAX_ERROR",
      "Response file line is not understood:\n {0}" },
    { "RESP_SYNTAX_ERROR-ID", "UPGAST-00177"},
    { "RESP_SYNTAX_ERROR-CAUSE",
      "The response file contains syntax errors."},
    { "RESP_SYNTAX_ERROR-ACTION",
      "Correct the syntax errors in the response file and run the Upgrade Assistant again."},

    // response file has unknown input name within a section
    { "RESP_BAD_NAME",
      "Response file specifies a bad input name, {0}." },
    { "RESP_BAD_NAME-ID", "UPGAST-00178"},
    { "RESP_BAD_NAME-CAUSE",
      "The response file contains syntax errors, or is not of the correct version."},
    { "RESP_BAD_NAME-ACTION",
      "Correct the syntax errors in the response file and run the Upgrade Assistant again."},


    // errors loading the plug-in
    { "ERROR_LOADING_PLUGIN",
      "error loading upgrade plug-in for {0}"},
    { "ERROR_LOADING_PLUGIN-ID", "UPGAST-00180"},
    { "ERROR_LOADING_PLUGIN-CAUSE", "An unexpected error occurred loading an upgrade plug-in."},
    { "ERROR_LOADING_PLUGIN-ACTION", "Contact My Oracle Support.  See the secondary error message for additional details."},
    { "ERROR_LOADING_PLUGIN-TYPE", "INCIDENT_ERROR" },

    // errors during execution of a plug-in
    { "ERROR_EXECUTING_PLUGIN",
      "error during execution of upgrade plug-in for {0}"},
    { "ERROR_EXECUTING_PLUGIN-ID", "UPGAST-00181"},
    { "ERROR_EXECUTING_PLUGIN-CAUSE", "An unexpected error occurred during execution of an upgrade plug-in."},
    { "ERROR_EXECUTING_PLUGIN-ACTION", "See the secondary error message for additional details."},

    // plug-in examination was not called because of an error during initialization
    { "ERROR_EXAMINE_NOTCALLED",
      "The examination phase for plug-in {0} will not be run due to a previous error."},
    { "ERROR_EXAMINE_NOTCALLED-ID", "UPGAST-00182"},
    { "ERROR_EXAMINE_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevented the examination phase from running."},
    { "ERROR_EXAMINE_NOTCALLED-ACTION", "Review the log file for additional details."},

    // plug-in upgrade was not called because of an error during initialization
    { "ERROR_UPGRADE_NOTCALLED",
      "The upgrade phase for plug-in {0} will not be run due to a previous error."},
    { "ERROR_UPGRADE_NOTCALLED-ID", "UPGAST-00183"},
    { "ERROR_UPGRADE_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevented the upgrade phase from running."},
    { "ERROR_UPGRADE_NOTCALLED-ACTION", "Review the log file for additional details."},

    // failure loading a JDBC driver
    { "CANNOT_LOAD_JDBC_DRIVER",
      "failed to load JDBC driver"},
    { "CANNOT_LOAD_JDBC_DRIVER-ID", "UPGAST-00185"},
    { "CANNOT_LOAD_JDBC_DRIVER-CAUSE", "There was a failure loading a JDBC driver."},
    { "CANNOT_LOAD_JDBC_DRIVER-ACTION", "See the log file for details.  Contact My Oracle Support."},
    { "CANNOT_LOAD_JDBC_DRIVER-TYPE", "INCIDENT_ERROR" },

    // JDBC fields required to connect as DBA were not supplied
    { "ERROR_DATABASE_FIELDS_EMPTY_DBA",
      "unable to connect to database as the DBA user name {0}"},
    { "ERROR_DATABASE_FIELDS_EMPTY_DBA-ID", "UPGAST-00186"},
    { "ERROR_DATABASE_FIELDS_EMPTY_DBA-CAUSE", "Required fields to connect to a database were not supplied."},
    { "ERROR_DATABASE_FIELDS_EMPTY_DBA-ACTION", "Enter the missing required fields and rerun."},

    // WLS fields required to connect to server were not supplied
    { "ERROR_WLS_FIELDS_EMPTY",
      "Unable to connect to WebLogic Admin Server. Some fields are empty."},
      { "ERROR_WLS_FIELDS_EMPTY-ID", "UPGAST-00187"},
      { "ERROR_WLS_FIELDS_EMPTY-CAUSE", "Required fields to connect to a WebLogic Admin Server were not supplied."},
      { "ERROR_WLS_FIELDS_EMPTY-ACTION", "Enter the missing required fields and rerun."},

    // exception raised in a subprocess
    { "SUBPROCESS_ERROR",
      "Exception raised while running an external command."},
    { "SUBPROCESS_ERROR-ID", "UPGAST-00189"},
    { "SUBPROCESS_ERROR-CAUSE",
      "An exception was raised while running an external command (such as sqlplus) in a subprocess. " +
      "Check the stack trace for detailed information." },
    { "SUBPROCESS_ERROR-ACTION",
      "Attempt to correct the environment problem if any, then retry the upgrade.  Contact My Oracle Support."},
    { "SUBPROCESS_ERROR-TYPE", "INCIDENT_ERROR" },

    // status is not valid after a successful schema upgrade
    { "STATUS_NOT_VALID",
      "{0} component version is {1}, status is {2}, upgraded flag is {3}"},
    { "STATUS_NOT_VALID-ID", "UPGAST-00190"},
    { "STATUS_NOT_VALID-CAUSE",
      "After a successful schema upgrade the SCHEMA_VERSION_REGISTRY status column is not \"VALID\", or " +
      "the upgraded column is not \"Y\"." },
      { "STATUS_NOT_VALID-ACTION", "Contact My Oracle Support."},
      { "STATUS_NOT_VALID-TYPE", "INCIDENT_ERROR" },

    // an internal SQL error was encountered while validating the SCHEMA_VERSION_REGISTRY
    { "INTERNAL_ERROR_VERSION_REGISTRY",
      "unable to validate the SCHEMA_VERSION_REGISTRY for component {0}"},
    { "INTERNAL_ERROR_VERSION_REGISTRY-ID", "UPGAST-00191"},
    { "INTERNAL_ERROR_VERSION_REGISTRY-CAUSE", "An unexpected error occurred validating the SCHEMA_VERSION_REGISTRY."},
    { "INTERNAL_ERROR_VERSION_REGISTRY-ACTION", "Contact My Oracle Support."},
    { "INTERNAL_ERROR_VERSION_REGISTRY-TYPE", "INCIDENT_ERROR" },

    // A component has a dependency on another which was not found
    { "UNRESOLVED_DEPENDENCY",
      "A dependency by component {0} on component {1} is unresolved."},
    { "UNRESOLVED_DEPENDENCY-ID", "UPGAST-00192"},
    { "UNRESOLVED_DEPENDENCY-CAUSE", "A required component was not found while discovering upgrade components and their dependencies."},
    { "UNRESOLVED_DEPENDENCY-ACTION", "Make sure the required component has been installed and that its upgrade descriptor XML file is in the plugins/upgrade directory of their product home."},


    // Insufficient values were supplied to create schemas in the RCU
    { "ERROR_DATABASE_FIELDS_EMPTY_CREATE",
      "unable to connect to database for creating schemas {0}"},
    { "ERROR_DATABASE_FIELDS_EMPTY_CREATE-ID", "UPGAST-00193"},
    { "ERROR_DATABASE_FIELDS_EMPTY_CREATE-CAUSE", "Required fields to connect to a database were not supplied."},
    { "ERROR_DATABASE_FIELDS_EMPTY_CREATE-ACTION", "Specify the missing required fields and rerun."},

    // An invalid component ID was passed in from the response file
    { "ERROR_INVALID_CREATE_COMPONENT",
      "An invalid component id for creating schemas was specified: {0}."},
    { "ERROR_INVALID_CREATE_COMPONENT-ID", "UPGAST-00194"},
    { "ERROR_INVALID_CREATE_COMPONENT-CAUSE", "An invalid component id was specified in the response file."},
    { "ERROR_INVALID_CREATE_COMPONENT-ACTION", "Specify a valid component for creating schemas."},

    // An edition name specified in the response file does not exist in the database
    { "ERROR_INVALID_EDITION_NAME",
      "Edition name {0} specified in response file does not exist in database."},
    { "ERROR_INVALID_EDITION_NAME-ID", "UPGAST-00195"},
    { "ERROR_INVALID_EDITION_NAME-CAUSE", "The response file specified an edition name for creating schemas that does not exist."},
    { "ERROR_INVALID_EDITION_NAME-ACTION", "Specify an existing edition name and rerun."},

    // validate plug-in was not called because of an error during initialization
    { "ERROR_VALIDATE_NOTCALLED",
      "The validate method for plug-in {0} will not be called due to a previous error."},
    { "ERROR_VALIDATE_NOTCALLED-ID", "UPGAST-00196"},
    { "ERROR_VALIDATE_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the validate method from executing."},
    { "ERROR_VALIDATE_NOTCALLED-ACTION", "Review the log file for additional details."},

    // A tag specific to one type of component was used in a descriptor for another type
    { "BAD_COMP_TYPE",
      "Descriptor tag {0} is only allowed in components of type={1}"},
    { "BAD_COMP_TYPE-ID", "UPGAST-00198"},
    { "BAD_COMP_TYPE-CAUSE", "An upgrade plugin descriptor is improperly formed."},
    { "BAD_COMP_TYPE-ACTION", "Contact My Oracle Support."},
    { "BAD_COMP_TYPE-TYPE", "INCIDENT_ERROR" },

    // Reference to an undefined message in a resource bundle
    { "BAD_DESC_MSG_TAG",
      "Message reference {0} is not defined in resource bundle {1}."},
    { "BAD_DESC_MSG_TAG-ID", "UPGAST-00200"},
    { "BAD_DESC_MSG_TAG-CAUSE", "An upgrade plugin descriptor is referencing an undefined message."},
    { "BAD_DESC_MSG_TAG-ACTION", "Contact My Oracle Support."},
    { "BAD_DESC_MSG_TAG-TYPE", "INCIDENT_ERROR" },

    // Credential fields required to connect to validate credentials were not supplied
    { "ERROR_CREDENTIAL_FIELDS_EMPTY",
      "Unable to validate credentials. Some fields are empty."},
    { "ERROR_CREDENTIAL_FIELDS_EMPTY-ID", "UPGAST-00202"},
    { "ERROR_CREDENTIAL_FIELDS_EMPTY-CAUSE", "Required fields to validate credentials were not supplied."},
    { "ERROR_CREDENTIAL_FIELDS_EMPTY-ACTION", "Enter the missing required fields and rerun."},

    // Required method is not implemented by plugin
    { "VALIDATE_METHOD_NOT_IMPLEMENTED",
      "validate method is not implemented by plug-in {0} for input named {1}."},
    { "VALIDATE_METHOD_NOT_IMPLEMENTED-ID", "UPGAST-00203"},
    { "VALIDATE_METHOD_NOT_IMPLEMENTED-CAUSE", "Required validate method was not implemented by plug-in or the signature of the validate method is incorrect."},
    { "VALIDATE_METHOD_NOT_IMPLEMENTED-ACTION", "Implement the required validate method with the correct signature."},
    { "VALIDATE_METHOD_NOT_IMPLEMENTED-TYPE", "INCIDENT_ERROR" },

    // Response file specifies a non-existent qualified name
    { "RESP_BAD_FIELDNAME",
      "Response file specifies an unknown field \"{0}\"."},
    { "RESP_BAD_FIELDNAME-ID", "UPGAST-00204"},
    { "RESP_BAD_FIELDNAME-CAUSE",
      "The response file specifies an input value with a qualified field name that is unknown for inputs of this type."  },
    { "RESP_BAD_FIELDNAME-ACTION",
      "Specify a response file generated for this installation or correct your editing error."},

    { "RESP_BAD_VERSION",
      "Response file specifies an incorrect or no format version.  Version must be {0}." },
    { "RESP_BAD_VERSION-ID", "UPGAST-00205"},
    { "RESP_BAD_VERSION-CAUSE",
      "The fileFormatVersion specified in the [GENERAL] section of the file is either missing or incorrect for " +
      "this program."},
    { "RESP_BAD_VERSION-ACTION",
      "Generate new response files using the same version of the program that is going to read them."},

    // no upgrade descriptors found (possible in gui or resp mode)
    { "ERROR_NO_DESCRIPTORSRESP",
      "No upgrade descriptor files were found in the Oracle home,\n" +
      "yet a response file was specified."},
    { "ERROR_NO_DESCRIPTORSRESP-ID", "UPGAST-00206"},
    { "ERROR_NO_DESCRIPTORSRESP-CAUSE",
      "Either this Oracle home contains no upgradable components and you are\n" +
      "using a response file generated for a different installation, or\n" +
      "the installation is incomplete or damaged." },
    { "ERROR_NO_DESCRIPTORSRESP-ACTION",
      "Make sure that this installation is the one you intended to upgrade, and" +
      "\nthat the Upgrade Descriptor files are in the plugins/upgrade" +
      "/ directories\nof the appropriate product homes."},

    // an attribute in an upgrade descriptor specifies a bad value
    { "DESC_BAD_ATTRIB",
      "The Upgrade Descriptor in file {0} specifies a bad value \"{1}\" for the attribute named \"{2}\"."},
    { "DESC_BAD_ATTRIB-ID", "UPGAST-00207"},
    { "DESC_BAD_ATTRIB-CAUSE",
      "An attribute in a tag in an Upgrade Descriptor, which provides information to the " +
      "Upgrade Assistant about individual upgrade plugins, contains an improper value." },
    { "DESC_BAD_ATTRIB-ACTION",
      "Contact My Oracle Support."},
    { "DESC_BAD_ATTRIB-TYPE", "INCIDENT_ERROR" },

    // an unrecognized database type was specified
    { "BAD_DATABASE_TYPE",
      "An unrecognized database type \"{0}\" was specified in a descriptor or response file."},
    { "BAD_DATABASE_TYPE-ID", "UPGAST-00208"},
    { "BAD_DATABASE_TYPE-CAUSE",
           "Database type names in descriptor and response files must come from a fixed list of names.  " +
           "A name was encountered which is not on the list." },
    { "BAD_DATABASE_TYPE-ACTION",
           "Correct the spelling of your database type and run the program again."},


    // plugin file/directory path
    { "ERROR_PLANFILE_DIR_MISSING",
      "directory path is not specified" },
    { "ERROR_PLANFILE_DIR_MISSING-ID", "UPGAST-00209"},
    { "ERROR_PLANFILE_DIR_MISSING-CAUSE", "A required directory path was not entered."},
    { "ERROR_PLANFILE_DIR_MISSING-ACTION", "Enter the required directory path."},

    { "ERROR_PLANFILE_FILE_MISSING",
      "file path is not specified" },
    { "ERROR_PLANFILE_FILE_MISSING-ID", "UPGAST-00210"},
    { "ERROR_PLANFILE_FILE_MISSING-CAUSE", "A required file path was not entered."},
    { "ERROR_PLANFILE_FILE_MISSING-ACTION", "Enter the required file path."},

    { "ERROR_BAD_RESPDEP",
      "The response file specified a dependency on a plugin numbered {0} " +
      "but either no plugin in the file has that as an INSTANCE value, or the descriptor file does not " +
      "indicate that such a dependency is possible." },
    { "ERROR_BAD_RESPDEP-ID", "UPGAST-00211"},
    { "ERROR_BAD_RESPDEP-CAUSE",
      "All dependsOnPluginInstance properties must refer to numbers defined earlier in the " +
      "response file with a pluginInstance property, and must refer to a plugin to which such a dependency " +
      "is allowed by the upgrade descriptor file." },
    { "ERROR_BAD_RESPDEP-ACTION",
      "If you created or edited the response file, correct the error and try again.  " +
      "If this is a response file generated by the Upgrade Assistant, contact My Oracle Support." },
    { "ERROR_BAD_RESPDEP-TYPE", "INCIDENT_ERROR" },

    // JDBC fields required to connect as schema user were not supplied
    { "ERROR_DATABASE_FIELDS_EMPTY_SCHEMA",
      "unable to connect to database as the schema user {0}"},
    { "ERROR_DATABASE_FIELDS_EMPTY_SCHEMA-ID", "UPGAST-00212"},
    { "ERROR_DATABASE_FIELDS_EMPTY_SCHEMA-CAUSE", "Required fields to connect to a database were not supplied."},
    { "ERROR_DATABASE_FIELDS_EMPTY_SCHEMA-ACTION", "Enter the missing required fields and rerun."},

    { "ERROR_CONNECT_TO_DATABASE_DBA",
       "Unable to connect to database as the dba user \"{0}\"."},
    { "ERROR_CONNECT_TO_DATABASE_DBA-ID", "UPGAST-00213"},
    { "ERROR_CONNECT_TO_DATABASE_DBA-CAUSE", "The database connection failed for the specified reason."},
    { "ERROR_CONNECT_TO_DATABASE_DBA-ACTION", "See the secondary error message for additional details."},

    { "ERROR_CONNECT_TO_DATABASE_SCHEMA",
       "Unable to connect to database as the schema user \"{0}\"."},
    { "ERROR_CONNECT_TO_DATABASE_SCHEMA-ID", "UPGAST-00214"},
    { "ERROR_CONNECT_TO_DATABASE_SCHEMA-CAUSE", "The database connection failed for the specified reason."},
    { "ERROR_CONNECT_TO_DATABASE_SCHEMA-ACTION", "See the secondary error message for additional details."},

    // errors were encountered in the examine phase
    { "STOP_AFTER_EXAMINE_FAILS",
      "Upgrade is not being done due to examine failures."},
    { "STOP_AFTER_EXAMINE_FAILS-ID", "UPGAST-00215"},
    { "STOP_AFTER_EXAMINE_FAILS-CAUSE",
      "When using a response file, actual upgrades are not done if any plugin can not complete its EXAMINE phase."},
    { "STOP_AFTER_EXAMINE_FAILS-ACTION",
      "Correct the problem using information provided in the log file; then retry the operation."},

    // An upgrade plugin named a JAR file in its descriptor that does not exist
    { "BAD_COMP_LIBRARY",
      "A library file \"{0}\" referred to in an Upgrade Descriptor file does not exist."},
    { "BAD_COMP_LIBRARY-ID", "UPGAST-00216"},
    { "BAD_COMP_LIBRARY-CAUSE", "Upgrade Plugins can refer to other JAR files.  A file in such a reference can not be found.  This can be caused by an incorrect installation."},
    { "BAD_COMP_LIBRARY-ACTION", "Contact My Oracle Support"},
    { "BAD_COMP_LIBRARY-TYPE", "INCIDENT_ERROR" },

    // plugin file/directory path
    { "ERROR_PLANFILE_DIR_MISSING1",
      "directory path is not specified {0}" },
    { "ERROR_PLANFILE_DIR_MISSING1-ID", "UPGAST-00217"},
    { "ERROR_PLANFILE_DIR_MISSING1-CAUSE", "A required directory path was not entered."},
    { "ERROR_PLANFILE_DIR_MISSING1-ACTION", "Enter the required directory path."},

    { "ERROR_PLANFILE_FILE_MISSING1",
      "file path is not specified {0}" },
    { "ERROR_PLANFILE_FILE_MISSING1-ID", "UPGAST-00218"},
    { "ERROR_PLANFILE_FILE_MISSING1-CAUSE", "A required file path was not entered."},
    { "ERROR_PLANFILE_FILE_MISSING1-ACTION", "Enter the required file path."},

    { "ERROR_NO_SCHEMAS_FOUND",
       "No schemas were found for component {0} in the Schema Version Registry."},
    { "ERROR_NO_SCHEMAS_FOUND-ID", "UPGAST-00219"},
    { "ERROR_NO_SCHEMAS_FOUND-CAUSE", "A database query to get a list of schemas from the Schema Version Registry returned an empty list."},
    { "ERROR_NO_SCHEMAS_FOUND-ACTION", "Verify that you have schemas for the specified component."},

    { "ERROR_GETTING_SCHEMAS",
       "failed to get a list of schemas from the Schema Version Registry"},
    { "ERROR_GETTING_SCHEMAS-ID", "UPGAST-00220"},
    { "ERROR_GETTING_SCHEMAS-CAUSE", "A database query to get a list of schemas from the Schema Version failed."},
    { "ERROR_GETTING_SCHEMAS-ACTION", "See the secondary error message for additional details."},

    { "JDBCENGINE_UPGRADE_ERROR",
        "unexpected error upgrading schema"},
    { "JDBCENGINE_UPGRADE_ERROR-ID", "UPGAST-00221"},
    { "JDBCENGINE_UPGRADE_ERROR-CAUSE", "An unexpected error occurred during schema upgrade."},
    { "JDBCENGINE_UPGRADE_ERROR-ACTION", "Check the error messages in the Upgrade Assistant log files. Correct the problem before running the Upgrade Assistant again."},
    { "JDBCENGINE_UPGRADE_ERROR-TYPE", "ERROR" },

    { "JDBCENGINE_DBTYPE_NOTSUPPORTED",
           "invalid database type specified"},
    { "JDBCENGINE_DBTYPE_NOTSUPPORTED-ID", "UPGAST-00222"},
    { "JDBCENGINE_DBTYPE_NOTSUPPORTED-CAUSE", "An invalid database type was specified."},
    { "JDBCENGINE_DBTYPE_NOTSUPPORTED-ACTION", "The database type specified is not supported by the RCU JDBCEngine.  Contact My Oracle Support."},
    { "JDBCENGINE_DBTYPE_NOTSUPPORTED-TYPE", "INCIDENT_ERROR" },

    { "UPGRADE_SKIPPED",
      "The upgrade of \"{0}\" is being skipped because the upgrade for \"{1}\" has either failed or been skipped."},
    { "UPGRADE_SKIPPED-ID", "UPGAST-00223"},
    { "UPGRADE_SKIPPED-CAUSE",
      "One component upgrade which is a pre-requisite for a second component's upgrade has not finished " +
      "successfully.  Therefore the second component's upgrade has not been executed."},
    { "UPGRADE_SKIPPED-ACTION",
      "Fix the original problem and run Upgrade again."},

    { "ERROR_NO_MATCHING_SCHEMAS",
      "The specified database does not contain any schemas for {0} or the database user lacks privilege to view the schemas."},
    { "ERROR_NO_MATCHING_SCHEMAS-ID", "UPGAST-00224"},
    { "ERROR_NO_MATCHING_SCHEMAS-CAUSE",
      "The database you have specified does not contain any schemas registered as " +
      "belonging to the component you are upgrading, or else the current database user " +
      "lacks privilege to query the contents of the schema version registry."},
    { "ERROR_NO_MATCHING_SCHEMAS-ACTION",
      "Verify that the database contains schema entries in schema version registry.  " +
      "If it does not, specify a different database. " +
      " Verify that the user has DBA privilege. Connect to the database as DBA."},

    // Non-numeric in a field that needs to be a number
    { "RESP_BAD_NUMBER",
      "The response file contains a non-numeric value \"{0}\" where a number is required."},
    { "RESP_BAD_NUMBER-ID", "UPGAST-00225"},
    { "RESP_BAD_NUMBER-CAUSE", "Plugin ID numbers must be decimal integers."},
    { "RESP_BAD_NUMBER-ACTION", "Correct the response file and run the program again."},

    //  Database connect string format is invalid
    { "INVALID_CONNECT_STRING_FORMAT",
      "The database connect string format is incorrect.  The correct format is: {0}"},
    { "INVALID_CONNECT_STRING_FORMAT-ID", "UPGAST-00226"},
    { "INVALID_CONNECT_STRING_FORMAT-CAUSE", "The database connect string format was specified incorrectly."},
    { "INVALID_CONNECT_STRING_FORMAT-ACTION", "Enter the database connect string using the correct format."},

    // Component directory path
    { "ERROR_PLANINST_DIR_MISSING",
      "Oracle instance directory path is not specified" },
    { "ERROR_PLANINST_DIR_MISSING-ID", "UPGAST-00227"},
    { "ERROR_PLANINST_DIR_MISSING-CAUSE", "A required Oracle instance directory path was not entered."},
    { "ERROR_PLANINST_DIR_MISSING-ACTION", "Enter the required Oracle instance directory path."},

    { "ERROR_PLANINST_DIR_MISSING1",
     "Oracle instance directory path is not specified {0}" },
    { "ERROR_PLANINST_DIR_MISSING1-ID", "UPGAST-00228"},
    { "ERROR_PLANINST_DIR_MISSING1-CAUSE", "A required Oracle instance directory path was not entered."},
    { "ERROR_PLANINST_DIR_MISSING1-ACTION", "Enter the required Oracle instance directory path."},

    // directory is not an 11g Oracle instance directory
     { "NOT_11G_INSTANCE_DIR",
       "The directory {0} is not an 11g Oracle instance directory."},
     { "NOT_11G_INSTANCE_DIR-ID", "UPGAST-00229"},
     { "NOT_11G_INSTANCE_DIR-CAUSE", "The directory specified was not a valid 11g Oracle instance directory."},
     { "NOT_11G_INSTANCE_DIR-ACTION", "Enter a valid 11g Oracle instance directory."},

     {  "ERROR_NO_EDITIONS_FOUND",
          "No editions were found"},
      { "ERROR_NO_EDITIONS_FOUND-ID", "UPGAST-00230"},
      { "ERROR_NO_EDITIONS_FOUND-CAUSE",
         "A database query to get a list of editions returned an empty list."},
      { "ERROR_NO_EDITIONS_FOUND-ACTION",
                "Verify that you have editions enabled and have created one or more editions."},

      {  "ERROR_GETTING_EDITIONS",
         "failed to get a list of editions"},
        { "ERROR_GETTING_EDITIONS-ID", "UPGAST-00231"},
        {"ERROR_GETTING_EDITIONS-CAUSE", "A database query to get a list of editions failed"},
        {"ERROR_GETTING_EDITIONS-ACTION", "See the secondary error message for additional details."},

     {  "ERROR_EDITIONS_QUERY",
              "database query for compatibility failed: {0}"},
      { "ERROR_EDITIONS_QUERY-ID", "UPGAST-00232"},
      {"ERROR_EDITIONS_QUERY-CAUSE", "A database query to check that database compatibility is 11.2.0 or greater failed"},
      {"ERROR_EDITIONS_QUERY-ACTION", "See the secondary error message for additional details."},

      {  "ERROR_EDITIONS_COMPATIBILITY",
           "database compatibility must be 11.2.0 or greater not {0}"},
       { "ERROR_EDITIONS_COMPATIBILITY-ID", "UPGAST-00233"},
       {"ERROR_EDITIONS_COMPATIBILITY-CAUSE", "An EBR-enabled Oracle database requires that compatibility parameter be set to \"11.2.0\" or greater.  However the actual compatibility was less than version 11.2.0"},
       {"ERROR_EDITIONS_COMPATIBILITY-ACTION", "Issue the SQL command ALTER SYSTEM SET COMPATIBLE = '11.2.0' SCOPE=SPFILE."},

       { "ERROR_CONNECT_TO_SSL_DATABASE_DBA",
            "Unable to connect to database using SSL settings as the dba user \"{0}\"."},
       { "ERROR_CONNECT_TO_SSL_DATABASE_DBA-ID", "UPGAST-00234"},
       { "ERROR_CONNECT_TO_SSL_DATABASE_DBA-CAUSE", "The database connection failed for the specified reason. The connection failure could be due to incorrect SSL settings or incorrect database setup."},
       { "ERROR_CONNECT_TO_SSL_DATABASE_DBA-ACTION", "See the secondary error message(s) and the Upgrade Assistant log file for additional details."},


        { "ERROR_NO_SCHEMA_VERSION_REGISTRY",
             "Schema version registry table does not exist for component {0}"},
         { "ERROR_NO_SCHEMA_VERSION_REGISTRY-ID", "UPGAST-00235"},
         { "ERROR_NO_SCHEMA_VERSION_REGISTRY-CAUSE",
                      "An attempt to list the contents of the schema version registry table for the component failed because the schema version registry does not exist."},
         {"ERROR_NO_SCHEMA_VERSION_REGISTRY-ACTION", "This is an informational message. No further action is necessary."},
         {"ERROR_NO_SCHEMA_VERSION_REGISTRY-TYPE", "NOTIFICATION"},

         { "ERROR_MISSING_REGISTRY_ENTRY",
               "There is no schema version registry entry for component {0}"},
           { "ERROR_MISSING_REGISTRY_ENTRY-ID", "UPGAST-00236"},
           { "ERROR_MISSING_REGISTRY_ENTRY-CAUSE",
                            "An attempt to list the contents of the schema version registry table for the component failed because no registry entry exists for the component."},
           {"ERROR_MISSING_REGISTRY_ENTRY-ACTION", "This is an informational message. No further action is necessary."},
           {"ERROR_MISSING_REGISTRY_ENTRY-TYPE", "NOTIFICATION"},

         { "DUPLICATE_COMP_NAME",
         "A duplicate component definition for component {0} has been detected in product home {1}."},
         { "DUPLICATE_COMP_NAME-ID", "UPGAST-00237"},
         { "DUPLICATE_COMP_NAME-CAUSE",
         "Component names must be unique within an Oracle home.  Either the component descriptor files are incorrect, or multiple copies of the same component have been installed in the same Oracle home."},
         { "DUPLICATE_COMP_NAME-ACTION",  "Remove the duplicate installations, or contact My Oracle Support."},
         { "DUPLICATE_COMP_NAME-TYPE", "INCIDENT_ERROR" },

    // This differs from UNRESOLVED_DEPENDENCY because this is not a hard error
    { "UNRESOLVED_DEPENDENCY2",
        "Warning: A dependency by component {0} on component {1} is unresolved. Upgrades of component {0} will be disabled."},
    { "UNRESOLVED_DEPENDENCY2-ID", "UPGAST-00238"},
    { "UNRESOLVED_DEPENDENCY2-CAUSE", "A dependent component was not found while discovering upgrade components and their dependencies."},
    { "UNRESOLVED_DEPENDENCY2-ACTION", "Make sure the required component has been installed."},
    { "UNRESOLVED_DEPENDENCY2-TYPE", "WARNING" },

    // There was no resource bundle specified by the plugin
    { "ERROR_MISSING_MESSAGECLASS_ATTR",
        "messageclass attribute must be specified for message reference {0}"},
    { "ERROR_MISSING_MESSAGECLASS_ATTR-ID", "UPGAST-00239"},
    { "ERROR_MISSING_MESSAGECLASS_ATTR-CAUSE", "A resource bundle was not specified in the component's upgrade descriptor."},
    { "ERROR_MISSING_MESSAGECLASS_ATTR-ACTION", "Specify the component's resource bundle using the messageclass attribute."},

    { "UPGRADE_PROGRESS_MONITOR_WARNING",
                          "An unexpected error was encountered while monitoring the progress of a plugin."},
    { "UPGRADE_PROGRESS_MONITOR_WARNING-ID", "UPGAST-00240"},
    { "UPGRADE_PROGRESS_MONITOR_WARNING-CAUSE", "During the upgrade phase of a plugin, the  upgrade monitor thread encountered an error while shutting down"},
    { "UPGRADE_PROGRESS_MONITOR_WARNING-ACTION", "The Fusion Middleware schema upgrade was not impacted and the error can be ignored."},
    { "UPGRADE_PROGRESS_MONITOR_WARNING-TYPE", "WARNING"},


    { "ERROR_SERVER_FIELDS_EMPTY",
          "unable to connect to {0} Server {1}"},
    { "ERROR_SERVER_FIELDS_EMPTY-ID", "UPGAST-00244"},
    { "ERROR_SERVER_FIELDS_EMPTY-CAUSE",
          "Required fields to connect to the specified Server were not supplied."},
    { "ERROR_SERVER_FIELDS_EMPTY-ACTION", "Enter the missing required fields and rerun."},

    { "ERROR_INIT_INTERNAL_WLS",
          "An unexpected error has occurred while initializing internal data structures."},
    { "ERROR_INIT_INTERNAL_WLS-ID", "UPGAST-00245"},
    { "ERROR_INIT_INTERNAL_WLS-CAUSE",
          "A problem was encountered while setting up the internal WLS descriptor."},
    { "ERROR_INIT_INTERNAL_WLS-ACTION", "Contact My Oracle Support"},
    { "ERROR_INIT_INTERNAL_WLS-TYPE", "INCIDENT_ERROR" },

    { "WLS_DOMAIN_VERSION_LOW",
        "The selected domain has a version of {0} which is less than the minimum of {1}."},
    { "WLS_DOMAIN_VERSION_LOW-ID", "UPGAST-00246"},
    { "WLS_DOMAIN_VERSION_LOW-CAUSE",
        "Upgrade requires the domain to be at a certain minimum version, which this domain does not meet."},
    { "WLS_DOMAIN_VERSION_LOW-ACTION",
        "Select a different domain, or run the Reconfiguration tool before trying to upgrade."},

    { "ERROR_CONNECTING_WLS2",
         "unable to connect to WebLogic Server at {0}:{1}\n{2}"},
    { "ERROR_CONNECTING_WLS2-ID", "UPGAST-00247"},
    { "ERROR_CONNECTING_WLS2-CAUSE", "Failed connecting to the WebLogic Server at the specified host and port."},
    { "ERROR_CONNECTING_WLS2-ACTION", "See the secondary error message for additional details."},

    { "MISSING_TEXT_ATTRIBUTE",
        "Descriptor item {0} missing required \"text\" attribute."},
    { "MISSING_TEXT_ATTRIBUTE-ID", "UPGAST-00248"},
    { "MISSING_TEXT_ATTRIBUTE-CAUSE",
        "The named input tag in an upgrade descriptor does not have a required \"text\" attribute."},
    { "MISSING_TEXT_ATTRIBUTE-ACTION", "Contact My Oracle Support."},
    { "MISSING_TEXT_ATTRIBUTE-TYPE", "INCIDENT_ERROR" },

    { "OPTIONAL_METHOD_NOT_IMPLEMENTED",
        "isOptionalInputRequired method is not implemented by plug-in {0} for input named {1}."},
    { "OPTIONAL_METHOD_NOT_IMPLEMENTED-ID", "UPGAST-00249"},
    { "OPTIONAL_METHOD_NOT_IMPLEMENTED-CAUSE", "Required isOptionalInputRequired method was not implemented by plug-in or the signature of the isOptionalInputRequired is incorrect."},
    { "OPTIONAL_METHOD_NOT_IMPLEMENTED-ACTION", "Implement the required isOptionalInputRequired method with the correct signature."},
    { "OPTIONAL_METHOD_NOT_IMPLEMENTED-TYPE", "INCIDENT_ERROR" },


    // A required input was missing from either a [GENERAL] or [SCHEMAS] or [WEBLOGIC] section in the response file
    { "RESP_MISSING_INPUT",
        "Required input {0} is missing from section {1} in the response file."},
    { "RESP_MISSING_INPUT-ID", "UPGAST-00250"},
    { "RESP_MISSING_INPUT-CAUSE", "The response file does not supply any values for a required input."},
    { "RESP_MISSING_INPUT-ACTION", "Correct the response file and retry the upgrade."},

    { "ERROR_LOADING_DESC",
        "An error occurred reading Upgrade Descriptor file {0}"},
       { "ERROR_LOADING_DESC-ID", "UPGAST-00251"},
       { "ERROR_LOADING_DESC-CAUSE",
             "The file does not conform to the expected syntax."},
       { "ERROR_LOADING_DESC-ACTION", "See the secondary message for additional information. Contact My Oracle Support."},
       { "ERROR_LOADING_DESC-TYPE", "INCIDENT_ERROR" },


    { "RESP_MISSING_OPT_INPUT",
        "Required input {0} is missing from section {1} in response file."},
    { "RESP_MISSING_OPT_INPUT-ID", "UPGAST-00252"},
    { "RESP_MISSING_OPT_INPUT-CAUSE", "The response file does not supply any values for an optional input that the plugin indicates it needs in this case." },
    { "RESP_MISSING_OPT_INPUT-ACTION", "Correct the response file and retry the upgrade."},

    // The response file is not a valid response file
    {  "RESP_INVALID_CONTENT",
                      "invalid response file contents"},
                    { "RESP_INVALID_CONTENT-ID", "UPGAST-00254"},
                    { "RESP_INVALID_CONTENT-CAUSE", "The response file is not a valid response file."},
                    { "RESP_INVALID_CONTENT-ACTION",
                          "Specify a response file generated for this installation or correct your editing error.  See secondary message for details."},


    // multiple upgraders upgrading the same component
    { "MULTIPLE_UPGRADERS_FOR_COMPONENT",
                      "More than one component definition contains an upgrade for a component. " +
                      "The following component descriptor files each contain an upgrade for component {0}: {1}" },
    { "MULTIPLE_UPGRADERS_FOR_COMPONENT-ID", "UPGAST-00255"},
    { "MULTIPLE_UPGRADERS_FOR_COMPONENT-CAUSE",
                      "There must be only one upgrader of a component within an Oracle home.  Two or more schema input " +
                      "declarations exist that are upgrading the same component-id."},
    { "MULTIPLE_UPGRADERS_FOR_COMPONENT-ACTION",
                      "Remove the duplicate upgrades, or contact My Oracle Support."},
    { "MULTIPLE_UPGRADERS_FOR_COMPONENT-TYPE", "INCIDENT_ERROR" },

    { "MULTIPLE_UPGRADERS_FOR_COMPONENT_INCIDENT",
                      "   The schema input step {0} in component descriptor {1}" },

    // upgrade skipped due to -examine flag
    { "STOP_AFTER_EXAMINE_SUCCEEDS",
      "Upgrade is being skipped because the -examine flag is set"},
    { "STOP_AFTER_EXAMINE_SUCCEEDS-ID", "UPGAST-00256"},
    { "STOP_AFTER_EXAMINE_SUCCEEDS-CAUSE",
      "When using a response file, actual upgrades are not done when the -examine command line option is set."},
    { "STOP_AFTER_EXAMINE_SUCCEEDS-ACTION",
      "If you want to perform an actual upgrade in response file mode remove the -examine flag " +
      "from the command line.  If you intended to perform just the examine phase, no action is necessary."},

    // -examine flag is not allowed without the response flag
    { "EXAMINE_FLAG_PROHIBITS_GUI_MODE",
      "The -examine flag is only allowed with the -response flag"},
    { "EXAMINE_FLAG_PROHIBITS_GUI_MODE-ID", "UPGAST-00257"},
    { "EXAMINE_FLAG_PROHIBITS_GUI_MODE-CAUSE",
      "You cannot specify -examine command line option without the -response option."},
    { "EXAMINE_FLAG_PROHIBITS_GUI_MODE-ACTION",
      "You cannot specify the -examine flag when running the upgrade tool in GUI mode.  " +
      "If you want to perform an examine without an actual upgrade you must also specify -response on the command line."},

    // Component named in the response file is not configured in the selected domain
    { "RESP_COMP_NOT_CONFIGURED",
      "Component plugin {0} named in response file is not in domain {1}."},
    { "RESP_COMP_NOT_CONFIGURED-ID", "UPGAST-00258"},
    { "RESP_COMP_NOT_CONFIGURED-CAUSE", "The response file references a component plugin which is not configured in the specified domain."},
    { "RESP_COMP_NOT_CONFIGURED-ACTION", "Specify a response file generated for this domain."},

    // initialization method was not called because of an error during initialization
    { "ERROR_INITIALIZE_NOTCALLED",
      "The getInitialValue method for plug-in {0} will not be called due to a previous error."},
    { "ERROR_INITIALIZE_NOTCALLED-ID", "UPGAST-00259"},
    { "ERROR_INITIALIZE_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the getInitialValue method from executing."},
    { "ERROR_INITIALIZE_NOTCALLED-ACTION", "Review the log file for additional details."},

    // Required getInitialValue is not implemented by plugin
    { "INITIALIZE_METHOD_NOT_IMPLEMENTED",
        "getInitialValue method is not implemented by plug-in {0} for input named {1}."},
    { "INITIALIZE_METHOD_NOT_IMPLEMENTED-ID", "UPGAST-00260"},
    { "INITIALIZE_METHOD_NOT_IMPLEMENTED-CAUSE", "Required getInitialValue method was not implemented by plug-in or the signature of the getInitialValue method is incorrect."},
    { "INITIALIZE_METHOD_NOT_IMPLEMENTED-ACTION", "Implement the required getInitialValue method with the correct signature."},
    { "INITIALIZE_METHOD_NOT_IMPLEMENTED-TYPE", "INCIDENT_ERROR" },

    // optional required method was not called because of an error during initialization
    { "ERROR_OPTIONAL_NOTCALLED",
      "The isOptionalInputRequired method for plug-in {0} will not be called due to a previous error."},
    { "ERROR_OPTIONAL_NOTCALLED-ID", "UPGAST-00261"},
    { "ERROR_OPTIONAL_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the isOptionalInputRequired method from executing."},
    { "ERROR_OPTIONAL_NOTCALLED-ACTION", "Review the log file for additional details."},

    { "INVALID_LOG_DIRECTORY",
        "The log directory did not exist or cannot be accessed: {0}." },
    { "INVALID_LOG_DIRECTORY-ID", "UPGAST-00262"},
    { "INVALID_LOG_DIRECTORY-CAUSE", "The log directory specified was not recognized as an existing, writable directory."},
    { "INVALID_LOG_DIRECTORY-ACTION", "Run the command again, specifying a valid log directory. If necessary create the log directory and make sure it is a writable directory.  See the command line help for details."},

// The response file contained both configuration type and schema type upgrades.
    { "RESP_MIXED_TYPE",
        "The response file contained both configuration type and schema type upgrades."},
    { "RESP_MIXED_TYPE-ID", "UPGAST-00263"},
    { "RESP_MIXED_TYPE-CAUSE", "The response file contains a mix of configuration type and schema type upgrades."},
    { "RESP_MIXED_TYPE-ACTION", "Change the response file to specify only configuration type or schema type upgrades then rerun the upgrade."},

   { "ERROR_BAD_NAME", "Bad \"name\" attribute value in Upgrade Descriptor."},
   { "ERROR_BAD_NAME-CAUSE",  "Names in Upgrade Descriptor files must be alphanumeric."},
   { "ERROR_BAD_NAME-ACTION", "Correct the name."},
   { "ERROR_BAD_NAME-ID", "UPGAST-00264"},

    // invalid domain for config upgrade
    { "INVALID_DOMAIN", "Directory is not a valid domain for upgrade. {0}"},
    { "INVALID_DOMAIN-ID", "UPGAST-00265"},
    { "INVALID_DOMAIN-CAUSE", "The specified directory was not a valid Oracle WebLogic domain."},
    { "INVALID_DOMAIN-ACTION", "Specify an existing WebLogic domain directory."},

    //Duplicate Oracle instance directory applicable for configuration fix-up only
    { "ERROR_PLANINST_DIR_DUPLICATE",
      "Oracle instance directory {0} is not a unique directory path."},
    { "ERROR_PLANINST_DIR_DUPLICATE-ID", "UPGAST-00266"},
    { "ERROR_PLANINST_DIR_DUPLICATE-CAUSE", "A duplicate Oracle instance directory path was specified."},
    { "ERROR_PLANINST_DIR_DUPLICATE-ACTION", "Specify Oracle instance directoies that are not duplicated."},
    // Required method is not implemented by plugin
    { "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED",
        "isUpgradeRequired method is not implemented by plug-in {0}."},
    { "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED-ID", "UPGAST-00267"},
    { "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED-CAUSE", "Required isUpgradeRequired method was not implemented by plug-in or the signature of the isUpgradeRequired is incorrect."},
    { "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED-ACTION", "Implement the required isUpgradeRequired method with the correct signature."},
    { "UPGRADEREQUIRED_METHOD_NOT_IMPLEMENTED-TYPE", "INCIDENT_ERROR" },


    // Response file for a managed environment contains WLS inputs
    { "ERROR_STANDALONE_RESPONSE",
      "The response file specified is not for a standalone upgrade." },
    { "ERROR_STANDALONE_RESPONSE-ID", "UPGAST-00268"},
    { "ERROR_STANDALONE_RESPONSE-CAUSE",
        "The response file contained WebLogic credentials that are not valid during a standalone upgrade."},
    { "ERROR_STANDALONE_RESPONSE-ACTION", "Regenerate the response file and rerun the upgrade."},

    // Response file for a managed environment does not contain WLS inputs
    { "ERROR_MANAGED_RESPONSE",
      "The response file specified is not for an upgrade requiring WebLogic credentials." },
    { "ERROR_MANAGED_RESPONSE-ID", "UPGAST-00269"},
    { "ERROR_MANAGED_RESPONSE-CAUSE",
        "The response file does not contain WebLogic credentials that are required during an online upgrade."},
    { "ERROR_MANAGED_RESPONSE-ACTION", "Regenerate the response file and rerun the upgrade."},

    // invalid domain for config upgrade fix-up
    { "CIE_INVALID_DOMAIN", "Directory is not a valid domain for upgrade. {0}"},
    { "CIE_INVALID_DOMAIN-ID", "UPGAST-00270"},
    { "CIE_INVALID_DOMAIN-CAUSE", "The specified directory was not a valid Oracle WebLogic domain."},
    { "CIE_INVALID_DOMAIN-ACTION", "See the log file for details. Specify a valid WebLogic domain directory."},

    // failures in attempts to validate or update an offline (11g) domain
    { "CIE_VALIDATE_DOMAIN", "Validation of specified domain failed. {0}"},
    { "CIE_VALIDATE_DOMAIN-ID", "UPGAST-00271"},
    { "CIE_VALIDATE_DOMAIN-CAUSE", "The specified domain failed validation which will prevent domain reconfiguration."},
    { "CIE_VALIDATE_DOMAIN-ACTION",
     "Refer to the Troubleshooting section of your upgrade documentation for info on supported domain upgrades." +
     " See the log file for details of the validation failure." },

    //  edition name missing for an EBR-enabled database
       { "ERROR_EDITIONS_MISSING_NAME",
         "Unable to connect to EBR-enabled Oracle database for schema {0} because an edition name was not specified."},
       { "ERROR_EDITIONS_MISSING_NAME-ID", "UPGAST-00272"},
       { "ERROR_EDITIONS_MISSING_NAME-CAUSE", "An edition name must be provided to establish a connection to an EBR-enabled Oracle Database."},
       { "ERROR_EDITIONS_MISSING_NAME-ACTION", "Add an edition name to the response file (when using response file mode)."},

    // initialization of plugins options failed
    { "ERROR_INITIALIZING_SCHEMA_INPUTS", "Initialization of the inputs for schema {0} in component {1} failed with the error: {2}"},
    { "ERROR_INITIALIZING_SCHEMA_INPUTS-ID", "UPGAST-00273"},
    { "ERROR_INITIALIZING_SCHEMA_INPUTS-CAUSE", "One of the inputs was not valid."},
    { "ERROR_INITIALIZING_SCHEMA_INPUTS-ACTION", "See the secondary error message for additional details."},

    // Readiness flag can not be specified with the Examine flag
    { "READINESS_FLAG_PROHIBITS_EXAMINE_MODE", "The -examine flag is not allowed with the -readiness flag"},
    { "READINESS_FLAG_PROHIBITS_EXAMINE_MODE-ID", "UPGAST-00280"},
    { "READINESS_FLAG_PROHIBITS_EXAMINE_MODE-CAUSE",
      "You cannot specify -examine command line option with the -readiness option."},
    { "READINESS_FLAG_PROHIBITS_EXAMINE_MODE-ACTION",
      "You cannot specify the -examine flag when running the upgrade tool in readiness check  mode.  " +
      "If you want to perform an examine without an actual upgrade you must remove the -response option from the command line."},

    // upgrade skipped due to -readiness flag
    { "STOP_AFTER_READINESS_SUCCEEDS",
      "Upgrade is being skipped because the -readiness flag is set"},
    { "STOP_AFTER_READINESS_SUCCEEDS-ID", "UPGAST-00281"},
    { "STOP_AFTER_READINESS_SUCCEEDS-CAUSE",
      "Actual upgrades are not done when the -readiness command line option is set."},
    { "STOP_AFTER_READINESS_SUCCEEDS-ACTION",
      "If you want to perform an actual upgrade remove the -readiness flag " +
      "from the command line.  If you intended to perform just the readiness phase, no action is necessary."},

    // errors were encountered in the readiness phase
    { "STOP_AFTER_READINESS_FAILS",
      "Upgrade readiness check completed with one or more errors."},
    { "STOP_AFTER_READINESS_FAILS-ID", "UPGAST-00282"},
    { "STOP_AFTER_READINESS_FAILS-CAUSE",
      "Examine the readiness check report file and the log file to understand which checks failed."},
    { "STOP_AFTER_READINESS_FAILS-ACTION",
      "Correct the problem using information provided in the log file; then retry the operation."},

    // readiness phase was not called because of an error during initialization
    { "ERROR_READINESS_NOTCALLED",
      "The readiness check phase for plug-in {0} will not be run due to a previous error."},
    { "ERROR_READINESS_NOTCALLED-ID", "UPGAST-00283"},
    { "ERROR_READINESS_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the readiness check phase from running."},
    { "ERROR_READINESS_NOTCALLED-ACTION", "Review the log file for additional details."},

    // isUpgradeRequired method was not called because of an error during initialization
    { "ERROR_UPGRADEREQUIRED_NOTCALLED",
      "The isUpgradeRequired method for plug-in {0} will not be called due to a previous error."},
    { "ERROR_UPGRADEREQUIRED_NOTCALLED-ID", "UPGAST-00284"},
    { "ERROR_UPGRADEREQUIRED_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the isUpgradeRequired method from executing."},
    { "ERROR_UPGRADEREQUIRED_NOTCALLED-ACTION", "Review the log file for additional details."},


    // auto-datasource option found a schema version registry entry with no matching datasource
    { "AUTODATASOURCE_MISSING_DATASOURCE",
      "A response file referenced one or more schema user names that did not have a matching datasource in the specified domain."},
    { "AUTODATASOURCE_MISSING_DATASOURCE-ID", "UPGAST-00286"},
    { "AUTODATASOURCE_MISSING_DATASOURCE-CAUSE",
      "The auto-datasource option found one or more schema user names that did not have a matching datasource."},
    { "AUTODATASOURCE_MISSING_DATASOURCE-ACTION",
      "Review the domain's datasources and response file specified during upgrade to identify the mismatch."},

    // getPluginInstantiationCount method was not called because of an error during initialization
    { "ERROR_PLUGINCOUNT_NOTCALLED",
      "The getPluginInstantiationCount method for plug-in {0} will not be called due to a previous error."},
    { "ERROR_PLUGINCOUNT_NOTCALLED-ID", "UPGAST-00287"},
    { "ERROR_PLUGINCOUNT_NOTCALLED-CAUSE", "An error occurred when loading or initializing the plug-in which prevents the getPluginInstantiationCount method from executing."},
    { "ERROR_PLUGINCOUNT_NOTCALLED-ACTION", "Review the log file for additional details."},

    // auto-datasource option found a schema version registry with more than one entry for a single component-id
    { "AUTODATASOURCE_DUPLICATE_ENTRIES",
      "Duplicate schema version registry entries matched the auto-datasource query."},
    { "AUTODATASOURCE_DUPLICATE_ENTRIES-ID", "UPGAST-00288"},
    { "AUTODATASOURCE_DUPLICATE_ENTRIES-CAUSE",
      "The auto-datasource option found more than one schema version registry entry " +
      "that matched the component-id and data source user name."},
    { "AUTODATASOURCE_DUPLICATE_ENTRIES-ACTION",
                  "Contact My Oracle Support."},
    { "AUTODATASOURCE_DUPLICATE_ENTRIES-TYPE", "INCIDENT_ERROR" },

    { "DISCOVER_UPGRADE_REQUIRED_FAILED",
      "Plugin {0} disabled, isUpgradeRequired returned exception."},
    { "DISCOVER_UPGRADE_REQUIRED_FAILED-ID", "UPGAST-00289"},
    { "DISCOVER_UPGRADE_REQUIRED_FAILED-CAUSE",
      "The plugin threw an exception while processing the request "+
      "to determine if it has schemas within the domain to upgrade."},
    { "DISCOVER_UPGRADE_REQUIRED_FAILED-ACTION",
            "Contact My Oracle Support."},
    { "DISCOVER_UPGRADE_REQUIRED_FAILED-TYPE", "INCIDENT_ERROR" },

    // auto-datasource option failed
    { "AUTODATASOURCE_FAILED",
      "Plugin {0} disabled, the auto-datasource request returned an error."},
    { "AUTODATASOURCE_FAILED-ID", "UPGAST-00290"},
    { "AUTODATASOURCE_FAILED-CAUSE",
      "The auto-datasource option failed while processing the request for this plugin."},
    { "AUTODATASOURCE_FAILED-ACTION",
        "Contact My Oracle Support."},
    { "AUTODATASOURCE_FAILED-TYPE", "INCIDENT_ERROR" },

    // newversion attribute of schema tag is missing
    { "NEWVERSION_ATTRIBUTE_MISSING",
      "The schema newversion attribute is missing for component {0}"},
    { "NEWVERSION_ATTRIBUTE_MISSING-ID", "UPGAST-00291"},
    { "NEWVERSION_ATTRIBUTE_MISSING-CAUSE",
        "The upgrade framework has detected that the required schema newversion= attribute was missing in "+
        "an upgrade descriptor file."},
    { "NEWVERSION_ATTRIBUTE_MISSING-ACTION",
        "Correct the upgrade descriptor file.  "+
        "Starting in release 12.1.3 the <schema> tags must include a newversion= attribute that shows what "+
        "the schema version number will become after sucecssful upgrade."},

    // A null or zero-length value of a WLS field which is needed to find a domain
    { "ERROR_NULL_DOMAIN_VALUE",
      "Null value found in UAWLSINTERNAL field \"{0}\" of the response file."},
    { "ERROR_NULL_DOMAIN_VALUE-ID", "UPGAST-00292"},
    { "ERROR_NULL_DOMAIN_VALUE-CAUSE",
          "A value necessary for identifying the WLS domain is missing."},
    { "ERROR_NULL_DOMAIN_VALUE-ACTION", "Correct the response file and rerun the upgrade."},

    // An offline dummy domain was given to the WLS connectivity subsystem
    { "ERROR_OFFLINE_UPGRADE",
      "Unable to establish a connection to a WLS server."},
    { "ERROR_OFFLINE_UPGRADE-ID", "UPGAST-00294"},
    { "ERROR_OFFLINE_UPGRADE-CAUSE",
          "Attempt was made to connect to a WLS server during an offline upgrade."},
    { "ERROR_OFFLINE_UPGRADE-ACTION", "Correct the response file and rerun the upgrade."},

    { "WLS_DOMAIN_READINESS_VERSION_TOO_HIGH",
          "The selected domain has a version of {0} which must be less than the current version {1}."},
    { "WLS_DOMAIN_READINESS_VERSION_TOO_HIGH-ID", "UPGAST-00295"},
    { "WLS_DOMAIN_READINESS_VERSION_TOO_HIGH-CAUSE",
          "Running readiness checks requires the domain to be at a version prior to the current version.  " +
          "This prerequisite has not been met."},
    { "WLS_DOMAIN_READINESS_VERSION_TOO_HIGH-ACTION",
          "Choose a different domain that is for a previous version of Oracle Fusion Middleware."},

    { "DESC_BAD_COMBO",
      "The Upgrade Descriptor in file {0} specifies an illegal combination of attributes \"{1}\" and \"{2}\"."},
    { "DESC_BAD_COMBO-ID", "UPGAST-00296"},
    { "DESC_BAD_COMBO-CAUSE",
        "A tag in an Upgrade Descriptor, which provides information to the " +
        "Upgrade Assistant about individual upgrade plugins, contains two attributes whose values are incompatible with each other."},
    { "DESC_BAD_COMBO-ACTION",
        "Contact My Oracle Support."},
    { "DESC_BAD_COMBO-TYPE", "INCIDENT_ERROR" },

    // File viewer search function failures
    {"FILEVIEWER_SEARCH_TEXT_NOT_FOUND",
        "no text found for offset {0}, read amount {1}, document length {2}"},
    {"FILEVIEWER_SEARCH_TEXT_NOT_FOUND-ID", "UPGAST-00297"},
    {"FILEVIEWER_SEARCH_TEXT_NOT_FOUND-CAUSE", "Unknown; possibly the result of previous errors."},
    {"FILEVIEWER_SEARCH_TEXT_NOT_FOUND-ACTION", "Refresh the file viewer window if possible."},
    {"FILEVIEWER_SEARCH_TEXT_NOT_FOUND-TYPE", "WARNING"},


    {"FILEVIEWER_SEARCH_BAD_LOCATION",
        "find position {0}, offset, {1}, search string {2}"},
    {"FILEVIEWER_SEARCH_BAD_LOCATION-ID", "UPGAST-00298"},
    {"FILEVIEWER_SEARCH_BAD_LOCATION-CAUSE", "Unknown; possibly the result of previous errors."},
    {"FILEVIEWER_SEARCH_BAD_LOCATION-ACTION", "Refresh the file viewer window if possible."},
    {"FILEVIEWER_SEARCH_BAD_LOCATION-TYPE", "WARNING"},

    // An item which the user had chosen to run was not checked because of pre-selection
    { "SELECTED_VALUE_UNCHECKED",
      "The preselected check box for {0} has been deselected by the user"},
    { "SELECTED_VALUE_UNCHECKED-ID", "UPGAST-00300"},
    { "SELECTED_VALUE_UNCHECKED-CAUSE",
        "The user has manually unchecked an upgrade item that was preselected by Upgrade Assistant."},
    { "SELECTED_VALUE_UNCHECKED-ACTION",
        "Make sure that Oracle's recommendation to always upgrade this item really does not apply to " +
        "your situation.   If you are unsure then this box should be checked in most cases" },
        { "SELECTED_VALUE_UNCHECKED-TYPE", "WARNING" },

    // getTableRowCount method is not implemented by plug-in
        { "ROWCOUNT_METHOD_NOT_IMPLEMENTED",
            "getTableRowCount method is not implemented by plug-in {0} for input named {1}."},
        { "ROWCOUNT_METHOD_NOT_IMPLEMENTED-ID", "UPGAST-00301"},
        { "ROWCOUNT_METHOD_NOT_IMPLEMENTED-CAUSE", "Required getTableRowCount method was not implemented by plug-in or the signature of the getTableRowCount method is incorrect."},
        { "ROWCOUNT_METHOD_NOT_IMPLEMENTED-ACTION", "Implement the required getTableRowCount method with the correct signature."},
        { "ROWCOUNT_METHOD_NOT_IMPLEMENTED-TYPE", "INCIDENT_ERROR" },

        // table model can not be constructed
        { "EXCEPTION_CREATING_TABLE_MODEL",
                "An exception occurred while constructing the backing model for table input {0}."},
        { "EXCEPTION_CREATING_TABLE_MODEL-ID", "UPGAST-00302"},
        { "EXCEPTION_CREATING_TABLE_MODEL-CAUSE", "A call to the plugin method \"getTableRowCount\" or \"getInitialValue\" failed."},
        { "EXCEPTION_CREATING_TABLE_MODEL-ACTION", "See the log file for exception details."},
        { "EXCEPTION_CREATING_TABLE_MODEL-TYPE", "INCIDENT_ERROR" },

        // A component requires a featureset which is not installed
        { "UNRESOLVED_FEATURESET_DEPENDENCY",
            "Schema upgrade disabled for plugin {0} because feature set {1} is not installed."},
        { "UNRESOLVED_FEATURESET_DEPENDENCY-ID", "UPGAST-00303"},
        { "UNRESOLVED_FEATURESET_DEPENDENCY-CAUSE",
            "A plugin declared a dependency on a feature set, and the needed feature set is not installed.  " +
            "Schema upgrade of the component is disallowed."},
        { "UNRESOLVED_FEATURESET_DEPENDENCY-ACTION", "No action is necessary."},

        // updateOptionalInputPage method was called when the input was not optional
        { "ERROR_PAGE_NOT_OPTIONAL",
                "The updateOptionalInputPage method cannot be called for the non-optional input {0}."},
        { "ERROR_PAGE_NOT_OPTIONAL-ID", "UPGAST-00304"},
        { "ERROR_PAGE_NOT_OPTIONAL-CAUSE", "An error occurred calling the updateOptionalInputPage method."},
        { "ERROR_PAGE_NOT_OPTIONAL-ACTION", "Change the specified input to be optional."},
        { "ERROR_PAGE_NOT_OPTIONAL-TYPE", "INCIDENT_ERROR" },

        // updateOptionalCustomInput method was called when the input was not optional
        { "ERROR_CUSTOM_NOT_OPTIONAL",
                "The updateOptionalCustomInput method cannot be called for the non-optional input {0}."},
        { "ERROR_CUSTOM_NOT_OPTIONAL-ID", "UPGAST-00305"},
        { "ERROR_CUSTOM_NOT_OPTIONAL-CAUSE", "An error occurred calling the updateOptionalCustomInput method."},
        { "ERROR_CUSTOM_NOT_OPTIONAL-ACTION", "Change the specified input to be optional."},
        { "ERROR_CUSTOM_NOT_OPTIONAL-TYPE", "INCIDENT_ERROR" },

        // updateOptionalInputPage method was called when the input was not top level
        { "ERROR_PAGE_NOT_TOPLEVEL",
                "The updateOptionalInputPage method can only be called for top level inputs. Input {0} is a custom input or option input."},
        { "ERROR_PAGE_NOT_TOPLEVEL-ID", "UPGAST-00306"},
        { "ERROR_PAGE_NOT_TOPLEVEL-CAUSE", "An error occurred calling the updateOptionalInputPage method."},
        { "ERROR_PAGE_NOT_TOPLEVEL-ACTION", "Change the specified input to be a top level input."},
        { "ERROR_PAGE_NOT_TOPLEVEL-TYPE", "INCIDENT_ERROR" },

        // updateOptionalCustomInput method was called when the input was not a custom page input
        { "ERROR_PAGE_NOT_CUSTOM",
                "The updateOptionalCustomInput method cannot be called for the non-custom input {0}."},
        { "ERROR_PAGE_NOT_CUSTOM-ID", "UPGAST-00307"},
        { "ERROR_PAGE_NOT_CUSTOM-CAUSE", "An error occurred calling the updateOptionalCustomInput method."},
        { "ERROR_PAGE_NOT_CUSTOM-ACTION", "Change the specified input to be a custom input."},
        { "ERROR_PAGE_NOT_CUSTOM-TYPE", "INCIDENT_ERROR" },

        // table model can not be sized
        { "EXCEPTION_RESIZING_TABLE_MODEL",
                "An exception occurred while resizing the backing model for table input {0}."},
        { "EXCEPTION_RESIZING_TABLE_MODEL-ID", "UPGAST-00308"},
        { "EXCEPTION_RESIZING_TABLE_MODEL-CAUSE", "A call to the plugin method \"getTableRowCount\" failed."},
        { "EXCEPTION_RESIZING_TABLE_MODEL-ACTION", "See the log file for exception details."},
        { "EXCEPTION_RESIZING_TABLE_MODEL-TYPE", "INCIDENT_ERROR" },

        // Nonsense JDBC URL
        { "EXCEPTION_INVALID_JDBC_URL",
                "An invalid database URL was specified for schema {0}: {1}"},
        { "EXCEPTION_INVALID_JDBC_URL-ID", "UPGAST-00309"},
        { "EXCEPTION_INVALID_JDBC_URL-CAUSE", "An incorrectly formed database URL was identified."},
        { "EXCEPTION_INVALID_JDBC_URL-ACTION", "Contact My Oracle Support."},
        { "EXCEPTION_INVALID_JDBC_URL-TYPE", "INCIDENT_ERROR" },

        // Nonsense JDBC URL
        { "EXCEPTION_INVALID_JDBC_DS_URL",
                "An invalid database URL was specified for datasource {0} with schema {1}: {2}"},
        { "EXCEPTION_INVALID_JDBC_DS_URL-ID", "UPGAST-00310"},
        { "EXCEPTION_INVALID_JDBC_DS_URL-CAUSE", "An incorrectly formed database URL was identified for the specified datasource."},
        { "EXCEPTION_INVALID_JDBC_DS_URL-ACTION", "Fix the datasource definition in your domain configuration using the WebLogic Server Administration Console."},


        //UpgradeModes checking
        {"ILLEGAL_UPGRADE_MODE_COMBO",
         "configUpgrade is not allowed in combination with schemaUpgrade."},
        { "ILLEGAL_UPGRADE_MODE_COMBO-ID", "UPGAST-00311"},
        { "ILLEGAL_UPGRADE_MODE_COMBO-CAUSE",
                "You cannot use both schemaUpgrade and configUpgrade in the same command."},
        { "ILLEGAL_UPGRADE_MODE_COMBO-ACTION",
                "Use only schemaUpgrade if you intend to upgrade your FMW schemas; use only configUpgrade if you intend to upgrade your FMW configurations."},

        {"READINESS_FLAG_PROHIBITS_UPGRADE_MODE",
                "readiness is not allowed with configUpgrade or schemaUpgrade."},
               { "READINESS_FLAG_PROHIBITS_UPGRADE_MODE-ID", "UPGAST-00312"},
               { "READINESS_FLAG_PROHIBITS_UPGRADE_MODE-CAUSE",
                       "You cannot use readiness with either configUpgrade or schemaUpgrade."},
               { "READINESS_FLAG_PROHIBITS_UPGRADE_MODE-ACTION",
                       "When performing readiness do not specify either the -configUpgrade option or the " +
                       "-schemaUpgrade option. When performing an upgrade do not specify the -readiness option."},


        { "RESPONSE_FILE_MISMATCH_UPGRADE_TYPE",
                        "The response file contains components that do not match the specified upgrade type."},
        { "RESPONSE_FILE_MISMATCH_UPGRADE_TYPE-ID", "UPGAST-00313"},
        { "RESPONSE_FILE_MISMATCH_UPGRADE_TYPE-CAUSE",
                "The response file does not contain inputs that match the type of upgrade specified."},
        { "RESPONSE_FILE_MISMATCH_UPGRADE_TYPE-ACTION",
                        "Regenerate the response file if necessary and rerun the upgrade.  " +
                        "Specify a response file with schema inputs when performing a schema upgrade." +
                        "Specify a response file with configuration inputs when performing a configuration upgrade."},

               {"XML_PARSER_MESSAGE",
                       "The XML parser reported a problem."},
               { "XML_PARSER_MESSAGE-ID", "UPGAST-00314"},
               { "XML_PARSER_MESSAGE-CAUSE",
                       "Something unexpected occurred while parsing an XML file."},
               { "XML_PARSER_MESSAGE-ACTION",
                       "No action is necessary unless XML processing was aborted and the Upgrade Assistant "+
                       "was unable to continue. " +
                       "In which case the XML file in question should be identified and corrected.  " +
                       "See the log file for exception details."},

               { "RCU_API_RESULT_NOT_PRESENT",
                       "The Repository Creation Utility (RCU) API returned an unexpected result."},
               { "RCU_API_RESULT_NOT_PRESENT-ID", "UPGAST-00315"},
               { "RCU_API_RESULT_NOT_PRESENT-CAUSE", "The RCU API completed with an unexpected result."},
               { "RCU_API_RESULT_NOT_PRESENT-ACTION", "See the log file for details.  Contact My Oracle Support."},
               { "RCU_API_RESULT_NOT_PRESENT-TYPE", "INCIDENT_ERROR" },

               {"RUNNABLE_TASK_ERROR",
                        "Exception raised while running a concurrent upgrade task. {0}"},
                { "RUNNABLE_TASK_ERROR-ID", "UPGAST-00320"},
                { "RUNNABLE_TASK_ERROR-CAUSE",
                        "An exception was raised while running a upgrade task in a concurrent thread. " +
                        "Check the stack trace for detailed information." },
                { "RUNNABLE_TASK_ERROR-ACTION",
                        "Attempt to correct the environment problem if any, then retry the upgrade.  Contact My Oracle Support."},
                { "RUNNABLE_TASK_ERROR-TYPE", "INCIDENT_ERROR" },

               { "INVALID_NUMBER_OF_THREADS",
                                       "The -threads option was passed an illegal value for number of threads: {0}. " +
                                       "Must be an integer from {1} to {2}."},
                { "INVALID_NUMBER_OF_THREADS-ID", "UPGAST-00321"},
                { "INVALID_NUMBER_OF_THREADS-CAUSE",
                            "The -threads option was passed a value that is outside the permitted range of threads." },
                { "INVALID_NUMBER_OF_THREADS-ACTION",
                        "Run the command again, specifying a valid number of threads, " +
                        "this value determines the number of schema upgrade plugins that can be run at the same time.  "+
                        "See the command line help for details."},


                { "UNABLE_TO_TERMINATE_THREAD_POOL",
                        "Was unable to terminate the thread executor pool"},
                { "UNABLE_TO_TERMINATE_THREAD_POOL-ID", "UPGAST-00323"},
                { "UNABLE_TO_TERMINATE_THREAD_POOL-CAUSE",
                        "The thread pool that is used to schedule multiple plugins concurrently, " +
                        "could not be terminated after being shut down.  The cause of this is unknown."},
                        { "UNABLE_TO_TERMINATE_THREAD_POOL-ACTION",
                                "There is a very long timeout in order to give"   +
                                " the thread pool ample time to terminate but the timeout period was still exceeded.  " +
                                "There should not be any adverse affect due to this error"},

               { "THREAD_POOL_TIMEOUT_REACHED",
                          "Was unable to terminate the thread executor pool, timeout reached while performing {0}."},
                { "THREAD_POOL_TIMEOUT_REACHED-ID", "UPGAST-00324"},
                { "THREAD_POOL_TIMEOUT_REACHED-CAUSE",
                        "The thread pool that is used to schedule multiple plugins concurrently, " +
                        "could not be terminated after being shut down.  The timeout period was reached"},
               { "THREAD_POOL_TIMEOUT_REACHED-ACTION",
                    "There is a very long timeout in order to give"       +
                    " the thread pool ample time to terminate but the "  +
                    "timeout period was still exceeded.  " +
                    "There should not be any adverse affect due to this error." },


        // The comparison query for server identity failed
            {  "ERROR_COMPARISON_QUERY",
              "database query for server identify failed: {0}"},
            { "ERROR_COMPARISON_QUERY-ID", "UPGAST-00325"},
            {"ERROR_COMPARISON_QUERY-CAUSE", "A database query to compare database server identity failed"},
            {"ERROR_COMPARISON_QUERY-ACTION", "See the secondary error message for additional details."},

               { "ERROR_REGISTRY_NOT_EXIST",
                        "The schema version registry table does not exist on this database."},
                { "ERROR_REGISTRY_NOT_EXIST-ID", "UPGAST-00328"},
                { "ERROR_REGISTRY_NOT_EXIST-CAUSE",
                             "The schema version registry table does not exist, because the required 12c schemas, such as the new Service Table schema, have not been created by RCU.  "+
                             "The registry table must exist in order to run Upgrade Assistant."},
                {"ERROR_REGISTRY_NOT_EXIST-ACTION",
                    "Create the required 12c schema using RCU before running the Upgrade Assistant. "+
                    " Refer to the upgrade planning guide for the list of required schemas for this release."},

             {"ERROR_REGISTRY_QUERY",
                             "Unable to query schema version registry for schema: {0}"},
                { "ERROR_REGISTRY_QUERY-ID", "UPGAST-00330"},
                {"ERROR_REGISTRY_QUERY-CAUSE", "An attempt to perform schema version registry queries failed."},
                {"ERROR_REGISTRY_QUERY-ACTION", "See the secondary error message for additional details."},

        // Can not specify readiness in standalone environment
        { "READINESS_FLAG_STANDALONE",
                "The -readiness option is not allowed in a standalone environment."},
        { "READINESS_FLAG_STANDALONE-ID", "UPGAST-00352"},
        { "READINESS_FLAG_STANDALONE-CAUSE",
                    "You cannot specify the -readiness option in a standalone installation."},
        {"READINESS_FLAG_STANDALONE-ACTION",  "No action is necessary."},

        // Readiness check was unable to find the code for a standard query
            { "READINESS_STANDARD_QUERY_METHOD",
                    "Upgrade readiness check was unable to locate a standard query method for {0}"},
            { "READINESS_STANDARD_QUERY_METHOD-ID", "UPGAST-00353"},
            { "READINESS_STANDARD_QUERY_METHOD-CAUSE",
                    "Readiness check was unable to locate the code for a standard query."},
            { "READINESS_STANDARD_QUERY_METHOD-ACTION", "Contact My Oracle Support."},
            { "READINESS_STANDARD_QUERY_METHOD-TYPE", "INCIDENT_ERROR" },

            { "WLS_DOMAIN_VERSION_INVALID",
                    "The selected domain has a version of {0} which appears to not be a valid version number."},
            { "WLS_DOMAIN_VERSION_INVALID-ID", "UPGAST-00355"},
            { "WLS_DOMAIN_VERSION_INVALID-CAUSE",
                    "Upgrade requires the domain to be at a certain version, which this domain does not meet."},
            { "WLS_DOMAIN_VERSION_INVALID-ACTION",
                    "Select a different domain, or run the Reconfiguration tool before trying to upgrade."},

            { "WLS_DOMAIN_VERSION_TOO_LOW",
                    "The specified domain has a version of {0} which is less than the minimum of {1}."},
            { "WLS_DOMAIN_VERSION_TOO_LOW-ID", "UPGAST-00356"},
            { "WLS_DOMAIN_VERSION_TOO_LOW-CAUSE",
                    "The domain is at a version less than the minimum version."},
            { "WLS_DOMAIN_VERSION_TOO_LOW-ACTION",
                    "Specify a domain that is more recent than the minimum viable version."},

            { "READINESS_STANDARD_QUERY_EMPTY_RESULT_SET",
                    "Upgrade readiness check returned an empty result set for test {0}, schema tag {1}, database object {2}"},
            { "READINESS_STANDARD_QUERY_EMPTY_RESULT_SET-ID", "UPGAST-00357"},
            { "READINESS_STANDARD_QUERY_EMPTY_RESULT_SET-CAUSE",
                                 "Readiness check encountered an error during execution of a standard query."},
            { "READINESS_STANDARD_QUERY_EMPTY_RESULT_SET-ACTION", "Contact My Oracle Support."},
            { "READINESS_STANDARD_QUERY_EMPTY_RESULT_SET-TYPE", "INCIDENT_ERROR" },

            { "READINESS_STANDARD_QUERY_UNKNOWN_ERROR",
                       "Upgrade readiness check encountered an unexpected error for test {0}, schema tag {1}, database object {2}"},
            { "READINESS_STANDARD_QUERY_UNKNOWN_ERROR-ID", "UPGAST-00358"},
            { "READINESS_STANDARD_QUERY_UNKNOWN_ERROR-CAUSE",
                                 "Readiness check encountered an error during execution of a standard query."},
            { "READINESS_STANDARD_QUERY_UNKNOWN_ERROR-ACTION", "Contact My Oracle Support."},
            { "READINESS_STANDARD_QUERY_UNKNOWN_ERROR-TYPE", "INCIDENT_ERROR" },

            { "READINESS_STANDARD_QUERY_INVOCATION_ERROR",
                       "Upgrade readiness check encountered a method invocation error for test {0}, schema tag {1}, database object {2}, query {3}"},
            { "READINESS_STANDARD_QUERY_INVOCATION_ERROR-ID", "UPGAST-00359"},
            { "READINESS_STANDARD_QUERY_INVOCATION_ERROR-CAUSE",
                                 "Readiness check encountered an error during execution of a standard query."},
            { "READINESS_STANDARD_QUERY_INVOCATION_ERROR-ACTION", "Contact My Oracle Support."},
            { "READINESS_STANDARD_QUERY_INVOCATION_ERROR-TYPE", "INCIDENT_ERROR" },


            { "ERROR_ORACLE_DATABASE_ONLY",
                    "getTablespaceName is only supported for Oracle Database not {0}."},
            { "ERROR_ORACLE_DATABASE_ONLY-ID", "UPGAST-0370"},
            { "ERROR_ORACLE_DATABASE_ONLY-CAUSE",
                    "An upgrade plugin used an API that is only supported for the Oracle Database."},
            { "ERROR_ORACLE_DATABASE_ONLY-ACTION", "Contact My Oracle Support."},
            { "ERROR_TABLESPACE_QUERY",
                    "A database query to return tablespace name failed: {0}"},
            { "ERROR_TABLESPACE_QUERY-ID", "UPGAST-00371"},
            { "ERROR_TABLESPACE_QUERY-CAUSE", "A database query to identify the tablespace failed"},
            { "ERROR_TABLESPACE_QUERY-ACTION", "See the secondary error message for additional details."},

            { "ERROR_CONSOLIDATED_QUERY",
                    "A database query to detect consolidated schema failed: {0}"},
            { "ERROR_CONSOLIDATED_QUERY-ID", "UPGAST-00372"},
            { "ERROR_CONSOLIDATED_QUERY-CAUSE", "A database query to detect if this schema is consolidated failed"},
            { "ERROR_CONSOLIDATED_QUERY-ACTION", "See the secondary error message for additional details."},

            { "READINESS_TEST_SKIPPED",
                    "A readiness check that does not apply to consolidated schemas has been skipped for test {0}, schema tag {1}, database object {2}"},
            { "READINESS_TEST_SKIPPED-ID", "UPGAST-00373"},
            { "READINESS_TEST_SKIPPED-CAUSE",
                    "A standard readiness test was called that does not apply to consolidated "+
                    "schemas.  The upgrade framework has skipped the test. This is a successful outcome."},
            { "READINESS_TEST_SKIPPED-ACTION", "No further action is necessary."},
            { "READINESS_TEST_SKIPPED-TYPE", "NOTIFICATION" },

            { "NON_CONSOLIDATED_QUERY",
                    "SQL Query failed because it is only applicable to a consolidated schema: {0}"},
            { "NON_CONSOLIDATED_QUERY-ID", "UPGAST-00374"},
            { "NON_CONSOLIDATED_QUERY-CAUSE",
                    "A database query that obtains information specific to consolidated schemas was called "+
                    "for a non-consolidated schema."} ,
            { "NON_CONSOLIDATED_QUERY-ACTION", "No further action is necessary."},
            { "NON_CONSOLIDATED_QUERY-TYPE", "NOTIFICATION" },


            { "READINESS_CONSOLIDATED_SCHEMA", "Readiness check is being run for a consolidated schema"},

            {"WLS_DOMAIN_VERSION", "The specified domain has a supported version of {0}."},
            {"SQLEXCEPTION_DETAIL",
                                    "SQLState: {0}, Error Code: {1}, Message: {2}"},

    //
    // Below are untracked messages.
    //

    // like below, but from a specific plugin hit during the discovery phase
    { "DECLARED_FEATURESET_DEPENDENCY",
      "Plugin {0} needs feature set {1}."},


    // no issue
    { "FEATURE_SET_INSTALLED",
      "Feature set {0} is installed."},

    { "FEATURE_SET_COMP_FOUND",
        "Feature set {0} with component {1} found."},

        // no issue
        { "FEATURE_SET_COMP_NOT_FOUND",
                "Feature set {0} with component {1} not found."},

                // no issue
                { "FEATURE_SET_FOUND",
                        "Feature set {0} found."},

                // no issue
                { "FEATURE_SET_NOT_FOUND",
                        "Feature set {0} not found."},


                // no issue
                { "STANDALONE_ENV_DETECTED",
                        "Running in a standalone environment."},

                // no issue
                { "MANAGED_ENV_DETECTED",
                        "Running in a managed environment."},




                { "CLOSING_DATABASE_CONNECTION",
    "Closing database connection for: {0}" },

    { "MARKING_DUPLICATE_PLUGIN",
    "Marking duplicate copy of plugin: {0} because another instance of that plugin is upgrading the same schema" },

    { "PREPARING_NON_CONCURRENT_PLUGIN",
    "Preparing non-concurrent plugin: {0}" },

    { "PREPARING_CONCURRENT_PLUGIN",
    "Preparing concurrent plugin: {0}" },

    { "STARTING_CONCURRENT_PLUGIN",
    "Starting concurrent plugin: {0}" },

    { "STARTING_NON_CONCURRENT_PLUGIN",
    "Starting non-concurrent plugin: {0}" },

    { "SETTING_PLUGIN_SKIPPED",
    "Setting \"skipped\" status for plugin: {0}" },

    { "SETTING_PLUGIN_DUPLICATE",
    "Setting \"duplicate\" status for plugin: {0}" },

    { "RUNNING_ENABLED_PLUGIN",
    "Running enabled plugin: {0}" },

    { "FINISHED_CONCURRENT_PLUGIN",
    "Finished concurrent plugin: {0}" },

    { "FINISHED_NON_CONCURRENT_PLUGIN",
    "Finished non-concurrent plugin: {0}" },

    { "PLUGIN_PROGRESS_UPDATE_GRADE",
    "Progress bar updated {0} times, status text {1} times, for plugin {2} executing phase {3}" },

    { "PROGRESS_BAR_INDICATOR_HINT",
    "This is not an indicator of elapsed or remaining time!" },

    // no issue
    { "NEWVERSION_ATTRIBUTE_VALUE",
             "Component {0}, newversion={1}"},


    // no issue
    { "EXECUTING_SCRIPT",
      "{0} Executing script: {1} Line Number: {2}" },


    // no issue
    { "DATABASE_COMPATIBILITY",
      "Oracle database compatibility level is {0}"},

    // log file verbose
    { "DATABASE_CONNECT_STRING_USER",
      "Database connect string for user {0}: {1}"},

    // same as prior but with an the optional component name within the plugin instance
    { "DATABASE_CONNECT_STRING_USER_FOR",
      "Database connect string for user {0} component {1}: {2}"},


    // describes the version information for a single schema right before upgrade
    // example: Schema EM will be upgraded from version 11.1.1.0 to 11.1.1.3.0
    { "VERSION_DATA_PRE_UPGRADE",
        "Schema {0} will be upgraded from version {1} to {2}"},

    // an entry in the schema version registry
    // example: Component ID=IAU, Schema=DEV_IAU, Schema version=11.1.1.2.0, Status=VALID, Upgraded=Y
    { "VERSION_DATA",
         "Component ID={0}, Schema={1}, Schema version={2}, Status={3}, " + "Upgraded={4}" },

    // From the upgrade success screen for a single schema
    // example: Schema OPSS was upgraded from version 11.1.1.0 to 11.1.1.3.0
    { "VERSION_DATA_SHORT",
         "Schema {0} was upgraded from version {1} to {2}" },

    // From the upgrade success screen for a single existing but newly-adopted schema
    // example: Schema SOAINFRA was upgraded to version 12.1.3.0
    { "VERSION_DATA_SHORT_NO_SOURCE",
         "Schema {0} was upgraded to version {1}" },

    // used when the newversion= <version> attribute of the schema version registry entry
    // is found to be <= the current version
    { "VERSION_DATA_NOT_NECESSARY",
         "Upgrade not necessary.  Schema {0} is currently at version {1}" },

    // used in the summary section of the UI to show schema version numbers
    { "VERSION_SRC_TARG_DATA_SUMMARY",
        "Source Version: {0}, Target Version: {1}" },

    // used in the summary section of the UI to show schema version numbers
    { "VERSION_SRC_DATA_SUMMARY",
           "Source Version: {0}" },

    { "DB_CONNECT_STRING",
    "Database connect string for user {0}: {1}" },

    { "PRODUCT_NAME",
    "Oracle Fusion Middleware Upgrade Assistant {0}" },

    { "NOTHING_TO_UPGRADE",
    "This Oracle home contains no upgradable components." },

    { "NOTHING_TO_UPGRADE_TYPE",
    "This Oracle home contains no upgradable components that match the selected upgrade type." },

    { "ADDITIONAL_UA_HELP",
    "For additional details, use \"{0} -help\"." },

    { "LOG_LEVEL_IS",
    "Log level is: {0}" },

    { "LABELNAME",
    "Label name: {0}" },

    { "LABELNAME_SCHEMAVERSION",
    "Label name for SchemaVersion.jar file: {0}" },

    { "HOSTNAME",
    "Host name: {0}" },

    { "LOG_DIR_LOCATION",
    "Log file is located at: {0}" },

    { "LOG_DIR_CHANGED",
 "Log file location has been changed to: {0}" },

    { "READING_OUI_INVENTORY",
    "Reading installer inventory, this will take a few moments..." },

    { "READING_OUI_INVENTORY_DONE",
    "...completed reading installer inventory."},

    { "CAUSE_MSG",
    "Cause: {0}" },

    { "ACTION_MSG",
    "Action: {0}" },

    { "READ_UPGRADE_DESCRIPTOR",
    "Reading upgrade descriptor {0}" },

    { "COMPONENTNAME",
    "  Plugin for component {0} in {1}" },

    { "READINESS_ONLY_NO_UPGRADE",
    "  Upgrade disabled for plugin {0} because this plugin is only invoked during a readiness check." },

    { "DOMAIN_ATTRIBUTES",
        "Domain Attributes" },

    { "ORACLE_PKI_PROVIDER_INSERTED",
      "Inserted Oracle PKI Provider.  Return value is {0}." },

    { "SORT_DEPENDENCIES",
    "Sorting components according to dependencies" },

    { "MOVE_DEPENDENCY",
    "  Moving component {0} ahead of component {1}" },


    { "RESPONSE_FILE_USED",
	"Using response file {0} for input" },

     { "LOG_ENABLED_STEP",
     "Plugin {0} instance {1} is enabled" },

     { "LOG_NON_STEP_TYPE",
     "Plugin {0} is not a {1} plugin" },

     { "ALL_ARE_STEP_TYPE",
     "All plugins are {0} plugins" },

     { "DATABASE_PRODUCT_VERSION",
     "  Database product version: {0}" },

     { "DATABASE_DRIVER_NAME",
     "  Database driver name: {0}" },

     { "DATABASE_DRIVER_VERSION",
     "  Database driver version: {0}" },

     { "READINESS_START_TIME",
     "This readiness check report was created on {0}" },

     { "READINESS_SUCCESS_BANNER",
     "Upgrade readiness check completed successfully." },

     { "READINESS_FAILURE_BANNER",
     "Upgrade readiness check completed with one or more errors." },

     { "READINESS_NO_TESTS_BANNER",
     "There are no configuration readiness tests for {0}." },

     { "READINESS_STANDARD_QUERY",
       "  Run standard query: {0}, Schema tag: {1}, Schema name: {2}, Object: {3}" },

     { "READINESS_MISSING_TABLE_BANNER",
     "    Schema is missing a required table: {0}" },

     { "READINESS_MISSING_VIEW_BANNER",
     "    Schema is missing a required view: {0}" },

     { "READINESS_MISSING_INDEX_BANNER",
     "    Table is missing a required index: {0}" },

     { "READINESS_MISSING_TRIGGER_BANNER",
     "    Schema is missing a required trigger: {0}" },

     { "READINESS_MISSING_COLUMN_BANNER",
          "    Schema is missing a required column: {0}" },

     { "READINESS_MISSING_PROCEDURE_BANNER",
               "    Schema is missing a required stored procedure: {0}" },

     { "READINESS_UNEXPECTED_TABLE_BANNER",
     "    Schema has an unexpected table: {0}" },

     { "READINESS_UNEXPECTED_VIEW_BANNER",
     "    Schema has an unexpected view: {0}" },

     { "READINESS_UNEXPECTED_INDEX_BANNER",
     "    Table has an unexpected index: {0}" },

     { "READINESS_UNEXPECTED_TRIGGER_BANNER",
     "    Schema has an unexpected trigger: {0}" },

     { "READINESS_UNEXPECTED_COLUMN_BANNER",
          "    Schema has an unexpected column: {0}" },

     { "READINESS_UNEXPECTED_DATATYPE_BANNER",
          "    Table has an unexpected datatype for column {0}: expected {1}, found {2}" },

     { "READINESS_UNEXPECTED_PROCEDURE_BANNER",
               "    Schema has an unexpected stored procedure: {0}" },

     { "READINESS_UNSUPPORTED_VERSION_BANNER",
               "    Database has an unsupported version: {0}" },

     { "READINESS_MISSING_DBA_GRANT_BANNER",
    "    DBA user does not have accesss to a table: {0}" },

     { "READINESS_MISSING_GRANT_BANNER",
     "    Table is missing a required grant to: {0}" },

     { "READINESS_UNEXPECTED_GRANT_BANNER",
    "    Table has an unexpected grant to: {0}" },

     { "READINESS_OBJECTS_BANNER",
           "  List of database {0} objects for user: {1}" },

     { "READINESS_TABLE_PRIVILEGE_BANNER",
           "  List of database table privileges objects for user: {0}, table {1}" },

     { "READINESS_TABLESPACE_NOT_ONLINE",
           "  Potential error detected, tablespace: {0} is not ONLINE" },

     { "READINESS_TABLESPACE_NOT_AUTOEXTENSIBLE",
           "  Potential error detected, tablespace: {0} is not auto-extensible" },

     { "READINESS_TABLESPACE_QUOTA_NOT_UNLIMITED",
           "  Potential error detected, user does not have unlimited quota on tablespace: {0}" },

     { "READINESS_EXPRESS_EDITION",
           "  Oracle Express Edition is not supported for use with Oracle Fusion Middelware." },

     { "READINESS_UNEXPECTED_TABLE_COLUMN_BANNER",
               "    Table has an unexpected column: {0}" },

     { "READINESS_MISSING_TABLE_COLUMN_BANNER",
           "    Table is missing a required column: {0}" },

     { "READINESS_RESULTSET_NOT_MATCH",
           "    The expected result contains {0} entries, the actual result has {1} entries" },

     { "READINESS_INVALID_EXPECTED_RESULT_FORMAT",
          "    The expected result \"{0}\" does not conform to the \"column-name:datatype-name\" format." },

     { "READINESS_MISSING_COLUMN",
           "    Table is missing an expected column: {0}" },

     { "READINESS_MISSING_EXPECTED_RESULT",
           "    Table contains a column that is not in the expected result: {0}" },

     { "READINESS_DUPLICATED_EXPECTED_RESULT",
           "    Expected result set contains duplicate entries for: {0}" },

     { "READINESS_EMPTY_EXPECTED_RESULT",
              "    Expected result set was empty" },







    // these are all text for UI screen items: buttons, titles, dialogs, labels, etc
    { "WIZARD_FINISH_UPGRADE_BUTTON",
    "&Upgrade" },

    { "WIZARD_FINISH_CREATE_BUTTON",
    "&Create" },

    { "WIZARD_FINISH_CONTINUE_BUTTON",
    "&Continue" },

    { "WIZARD_FINISH_FINISH_BUTTON",
    "&Finish" },

    { "WIZARD_PAGE_FILE_VIEWER_TITLE",
    "File Viewer" },

    { "WIZARD_PAGE_FILE_VIEWER_UA_ADA",
    "This dialog displays the contents of Upgrade Assistant files." },

    { "WIZARD_PAGE_LOG_VIEWER_TITLE",
    "Log File Viewer" },

    { "WIZARD_PAGE_READINESS_REPORT_VIEWER_TITLE",
    "Readiness Report Viewer" },

    { "WIZARD_PAGE_LOG_VIEWER_UA_ADA",
    "This dialog displays the contents of the Upgrade Assistant log file." },

    { "WIZARD_PAGE_READINESS_REPORT_VIEWER_UA_ADA",
    "This dialog displays the contents of the Upgrade Assistant Readiness Report file." },

    { "WIZARD_PAGE_LOG_FILE_LABEL",
    "Log File: {0}" },

    { "WIZARD_PAGE_READINESS_REPORT_LABEL",
    "Readiness Report: {0}" },

    { "WIZARD_PAGE_PROCESS_LABEL",
    "Upgrade Progress" },

    { "WIZARD_PAGE_READINESS_RESULTS_LABEL",
    "End of Readiness" },

    { "WIZARD_PAGE_RESULTS_LABEL",
    "End of Upgrade" },

    { "WIZARD_UPDATE_TITLE",
    "Oracle Fusion Middleware Upgrade Assistant" },


    { "WP_WELCOME_LABEL",
    "Welcome" },

    { "WP_WELCOME_DESC1",
    "Welcome to the Oracle Fusion Middleware 12c Upgrade Assistant.\n\n" },

    { "WP_WELCOME_DESC2",
    "This wizard will help you upgrade previous versions of Oracle Fusion Middleware to version {0}.\n\n" },

    { "WP_WELCOME_DESC3",
    "Before proceeding, back up all software that will be affected by the upgrade.  " },

    { "WP_WELCOME_DESC4",
    "This includes your Middleware home, domain homes, Oracle instances, and the databases that host your product schemas.\n\n" },

    { "WP_WELCOME_DESC5",
    "Before proceeding, verify that your databases, operating system, and hardware are certified for use with the new version of Oracle Fusion Middleware.  " },

    { "WP_WELCOME_DESC6",
    "For more information, see the upgrade documentation instructions on locating the certification and system requirements documentation.\n\n" },

    { "WP_WELCOME_DESC7",
    "Context sensitive help is available from the Help button." },

    { "WP_READINESS_WELCOME_LABEL",
    "Welcome" },

    { "WP_READINESS_WELCOME_DESC1",
    "Welcome to the Oracle Fusion Middleware 12c Upgrade Assistant - Upgrade Readiness Check.\n\n" },

    { "WP_READINESS_WELCOME_DESC2",
    "This wizard will perform a readiness check of previous versions of Oracle Fusion Middleware to help determine suitability for upgrade to version {0}.\n\nNo upgrade will be performed at this time.\n\n" },

    { "WP_READINESS_WELCOME_DESC3",
    "There is no need to perform any backups prior to performing a readiness check.  " },

    { "WP_READINESS_WELCOME_DESC4",
    "However, if you later decide to perform an actual upgrade you will need to backup your system first.\n\n" },  // "system" = FMW stuff

    { "WP_READINESS_WELCOME_DESC5",
    "Before performing an actual upgrade, verify that your databases, operating system, and hardware are certified for use with the new version of Oracle Fusion Middleware.  " },

    { "WP_READINESS_WELCOME_DESC6",
    "For more information, see the upgrade documentation instructions on locating the certification and system requirements documentation.\n\n" },

    { "WP_READINESS_WELCOME_DESC7",
    "Context sensitive help is available from the Help button." },



    { "WP_WELCOME_COPYRIGHT",
    "Copyright \u00A9 2011, 2017, Oracle and/or its affiliates.  All rights reserved." },

    { "WP_MODE_LABEL",
    "Upgrade Type" },

    { "WP_MODE_DESC",
    "Select which type of upgrade you wish to perform." },

    { "WP_MODE_SCHEMA_LABEL",
    "Selected Schemas" },

    { "WP_MODE_WEBLOGIC_LABEL",
    "All Configurations" },

    { "WP_MODE_STANDALONE_LABEL",
    "Standalone Components" },

    { "WP_MODE_COMBINED_LABEL",
    "Schemas and Configurations" },

    { "WP_MODE_READINESS_LABEL",
    "Readiness Check Type" },

    { "WP_MODE_READINESS_DESC",
    "Select which type of readiness check you wish to perform." },

    { "WP_MODE_ASCHEMA_LABEL",
    "All Schemas" },

    { "WP_MODE_SCHEMA_BUTTON",
    "&Individually Selected Schemas" },

    { "WP_MODE_SCHEMA_BUTTON_TOOLTIP",
    "Selected in advanced or less common topologies." },

    { "WP_MODE_READINESS_SCHEMA_BUTTON",
    "&Individually Selected Schemas" },

    { "WP_MODE_READINESS_SCHEMA_BUTTON_TOOLTIP",
    "Selected in advanced or less common topologies." },

    { "WP_MODE_READINESS_WLS_INFO_BASED",
    "Domain Bas&ed" },

    { "WP_MODE_READINESS_WLS_INFO_BASED_TOOLTIP",
    "Recommended selection for most topologies." },

    { "WP_MODE_MANAGED_BUTTON",
    "All &Configurations Used By a Domain" },

    { "WP_MODE_MANAGED_BUTTON_TOOLTIP",
    "Standard selection when performing configuration upgrade." },

    { "WP_MODE_UNMANAGED_BUTTON",
    "S&tandalone System Component Configurations" },

    { "WP_MODE_UNMANAGED_BUTTON_TOOLTIP",
    "Select to upgrade standalone system components, such as Oracle Data Integrator or Oracle HTTP Server" },

    { "WP_MODE_DOMAIN_LABEL",
    "Domain Directory" },

    { "WP_MODE_DOMAIN_DESC",
    "Begin your standalone system component upgrade by selecting a domain operation to perform." },

    { "WP_MODE_CREATE_BUTTON",
    "&Create a New Domain (choose when upgrading from 11g)" },

    { "WP_MODE_CREATE_BUTTON_TOOLTIP",
    "Create a new standalone domain for upgrading from 11g" },

    { "WP_MODE_UPDATE_BUTTON",
    "&Update an Existing Domain" },

    { "WP_MODE_UPDATE_BUTTON_TOOLTIP",
    "Update an existing standalone domain for upgrading from 11g or 12c" },

    { "WP_MODE_OFFLINE_HEADER",
    "Enter the WebLogic domain directory for the configurations to be upgraded." },

    { "WP_MODE_CREATE_HEADER",
    "Enter the domain directory to be created for the upgrade of system components." },

    { "WP_MODE_UPDATE_HEADER",
    "Enter an existing domain directory to be used for the upgrade of system components. The domain must be version {0}." },

    { "WP_MODE_ASCHEMA_CHECKBOX",
            "Include checks for all &schemas" },

            { "WP_MODE_CONFIG_CHECKBOX",
                    "Include checks for all &configurations" },

    { "WP_MODE_ONLINE_CHECKBOX",
            "Perform on&line and offline readiness checks" },

            { "WP_MODE_ONLINE_READINESS_HEADER",
            "Enter the WebLogic Administration Server credentials where configurations will be checked." },

            { "WP_MODE_COMBINED_ONLINE_READINESS_HEADER",
            "Enter the WebLogic Administration Server credentials where schemas and configurations will be checked." },

            { "WP_MODE_OFFLINE_READINESS_HEADER",
            "Enter the WebLogic domain directory where configurations be checked." },

            { "WP_MODE_COMBINED_READINESS_HEADER",
            "Enter the WebLogic domain directory where schemas and configurations will be checked." },

            { "WP_MODE_ASCHEMA_READINESS_HEADER",
            "Enter the WebLogic domain directory where schemas will be checked." },

            { "WP_MODE_ASCHEMA_BUTTON",
                  "All &Schemas Used By a Domain" },

          { "WP_MODE_ASCHEMA_BUTTON_TOOLTIP",
                  "Suggested schema upgrade selection for most topologies" },

          { "WP_MODE_ASCHEMA_HEADER",
                  "Enter the WebLogic domain directory for the schemas to be upgraded." },

           { "WP_MODE_MUST_SCHEMA_CONFIG",
                 "At least one of the \"all schemas\" or \"all configurations\" checkboxes must be selected." },


    { "WP_DOMAINROOT_LABEL",
    "Domain Directory" },

    { "WP_DOMAINROOT_DESC",
    "Enter the WebLogic domain directory for the domain to be upgraded." },

    { "WP_CREATE_SCHEMAS_LABEL",
    "Create Schemas" },

    { "WP_CREATE_SCHEMAS_DESC",
    "Schemas that are missing from the domain \"{0}\" can be created during the upgrade process." },

    { "WP_CREATE_SCHEMAS_CHECKBOX",
    "Create &missing schemas for specified domain" },

    { "WP_CREATE_SCHEMAS_CONNECT_STRING_COMBO_ADA",
    "select the connect string" },

    { "WP_CREATE_SCHEMAS_PREFIX",
    "&Schema Prefix" },

    { "WP_CREATE_SCHEMAS_PREFIX_COMBO_ADA",
    "select the schema prefix" },

    { "WP_CREATE_SCHEMAS_PASSWORDS_CHECKBOX",
    "&Use same passwords for all schemas" },

    { "WP_ERROR_SCHEMA_PREFIX",
    "A valid prefix can contain only alpha-numeric characters. It should not start with a number and should not contain any special characters." },

    { "WP_ERROR_SCHEMA_PASSWORDS_NOTMATCH",
    "Password and confirm password do not match." },

    { "WP_ERROR_SCHEMA_DB2_SIZE",
    "IBM DB2 schema owner names must be less than or equal to 8 characters." },

    { "WP_WARNING_SCHEMA_MATCH",
    "Schema {0} already exists.  Schema will not be created." },

    { "WP_CREATE_SCHEMAS_COMPONENT_HDR",
    "Component" },

    { "WP_CREATE_SCHEMAS_OWNER_HDR",
    "Schema Owner" },

    { "WP_CREATE_SCHEMAS_PASSWORD_HDR",
    "Schema Password" },

    { "WP_CREATE_SCHEMAS_CONF_PASSWORD_HDR",
    "Confirm Password" },

    { "WP_CREATE_SCHEMAS_ENTER_PASSWORD_ONE",
    "Enter the password to be used for schema {0}." },

    { "WP_CREATE_SCHEMAS_ENTER_CONFIRM_ONE",
    "Re enter the password to be used for schema {0}." },

    { "WP_CREATE_SCHEMAS_ENTER_PASSWORD_ALL",
    "Enter the password to be used for all schemas." },

    { "WP_CREATE_SCHEMAS_ENTER_CONFIRM_ALL",
    "Re enter the password to be used for all schemas." },

    { "WP_CREATE_SCHEMAS_ENTER_NOT_EDITABLE",
    "Not editable. Enter the password to be used for all schemas in row 1."},

    { "WP_CREATE_SCHEMAS_DEFAULTS_LABEL",
    "Create Schemas Defaults" },

    { "WP_CREATE_SCHEMAS_DEFAULTS_DESC",
    "Schemas will be created with the following default tablespaces and temporary tablespaces.  To customize tablespace settings, create schemas with the Repository Creation Utility (RCU)." },

    { "WP_CREATE_SCHEMAS_DEFAULTS_DTBLS_HDR",
    "Default Tablespace: {0}_{1}" },

    { "WP_CREATE_SCHEMAS_DEFAULTS_TTBLS_HDR",
    "Temporary Tablespace: {0}_{1}" },

    { "WP_CREATE_SCHEMAS_DEFAULTS_FILE_SIZE",
    "Data File: {0}_{1}  Size: {2}" },

    { "WP_CREATE_SCHEMAS_PROGRESS_LABEL",
    "Create Schemas Progress" },

    { "WP_CREATE_SCHEMAS_PROGRESS_DESC",
    "The following shows the progress of creating schemas with the Repository Creation Utility (RCU)." },

    { "WP_RCU_LIST_OPERATION_ERROR",
    "List Operation completed with errors" },

    { "WP_RCU_CREATE_OPERATION_ERROR",
    "Create Operation completed with errors" },

    { "WP_RCU_LIST_OPERATION_WARNING",
    "List Operation completed successfully but with warnings" },

    { "WP_RCU_CREATE_OPERATION_WARNING",
    "Create Operation completed successfully but with warnings" },

    { "WP_RCU_SET_SAME_PASSWORD",
    "Setting component {0} password to be same password as component {1}." },

    { "WP_RCU_CONNECT_STRING",
    "RCU connect string: {0}" },

    { "WP_RCU_EXECUTE_RCU",
    "Running the Repository Creation Utility" },

    { "WP_PREVIEW_NORMAL_DESC",
    "The following is a list of components that will be upgraded.  Click the Next button to start the upgrade process. Click the Back button if you wish to select a different domain." },

    { "WP_PREVIEW_NORMAL_LABEL",
    "Component List" },

    { "WP_PREVIEW_NORMAL_SCHEMA_DESC",
    "The following is a list of components whose schemas will be upgraded.  Click the Next button to start the upgrade process. Click the Back button if you wish to select a different domain." },

    { "WP_PREVIEW_NORMAL_SCHEMA_DESC_BOTH",
    "The following is a list of components whose schemas will be upgraded and a list of components whose schemas may need to be created.  Click the Next button to start the upgrade process. Click the Back button if you wish to select a different domain." },

    { "WP_PREVIEW_CREATE_DOMAIN_LABEL",
    "Components whose schemas are missing in \"{0}\" and may need to be created:" },

    { "WP_PREVIEW_CREATE_SCHEMA_DESCR",
    "The following is a list of components whose schemas may need to be created.  Click the Next button to start the upgrade process. Click the Back button if you wish to select a different domain." },

    { "WP_PREVIEW_WAIT",
    "Please wait for the processing of the component list to complete ..." },

    { "WP_PREVIEW_DATASOURCE_FAIL",
    "Failed to establish a connection to data source \"{0}\" because of the error \"{1}\"" },

    { "WP_PREVIEW_NORMAL_DOMAIN_LABEL",
    "Components to be upgraded in \"{0}\":" },

    { "WP_PREVIEW_NORMAL_DOMAIN_LABEL_NONAME",
    "Components to be upgraded:" },

    { "WP_PREVIEW_NONE_DESC",
    "There are no components that can be upgraded in the domain you selected. Click the Back button to select a new domain or the Cancel button to exit the wizard." },

    { "WP_PREVIEW_NORMAL_READINESS_DESC",
    "The following is a list of possible components to be checked.  Click the Next button to start the readiness check process. Click the Back button if you wish to select a different domain." },

    { "WP_PREVIEW_NORMAL_READINESS_DOMAIN_LABEL",
    "Components to be checked in \"{0}\":" },

    { "WP_PREVIEW_NORMAL_READINESS_DOMAIN_LABEL_NONAME",
    "Components to be checked:" },

    { "WP_PREVIEW_NORMAL_READINESS_DOMAIN_SCHEMA",
    "Schemas to be checked:" },

    { "WP_PREVIEW_NORMAL_READINESS_DOMAIN_CONFIG",
    "Configuration to be checked:" },

    { "WP_PREVIEW_NONE_READINESS_DESC",
    "There are no components that can be checked in the domain you selected. Click the Back button to select a new domain or the Cancel button to exit the wizard." },

    { "WP_SAVE_RESPONSE_BROWSE_TITLE",
    "Enter Location to Save Response File" },

    { "WP_SAVE_RESPONSE_BROWSE",
    "Save &Response File..." },

    { "WP_SAVE_RESPONSE_BROWSE_ADA",
    "Select to save response file" },

    { "WP_SAVE_RESPONSE_LOG",
    "Response file saved to {0}" },

    { "WP_SAVE_RESPONSE_ERROR_TITLE",
    "Save Response File Failed" },

    { "WP_CONTROL_VIEW_LOG_BUTTON",
    "&View Log" },

    { "WP_CONTROL_VIEW_LOG_BUTTON_ADA",
    "Select to view the contents of the log file" },

    { "WP_CONTROL_VIEW_LOG_BUTTON_TOOLTIP",
    "View the log file in a window" },

    { "WP_VIEW_READINESS_REPORT",
    "View R&eadiness Report" },

    { "WP_VIEW_READINESS_REPORT_ADA",
    "Select to view Readiness Report file" },

    { "WP_VIEW_READINESS_REPORT_TOOLTIP",
        "View the Readiness Report file in a window" },

    { "WP_PREREQUISITE_DESC",
    "Check that the following prerequisites have been met in order to continue." },

    { "WP_PREREQUISITE_MET",
    "User confirms prerequisite has been met: {0}" },

    { "WP_PREREQUISITE_LABEL",
    "Prerequisites" },

    { "WP_PREREQUISITE_SERVERS",
    "All affected &servers are down." },

    { "WP_PREREQUISITE_BACKUP",
    "All affected &data is backed up." },

    { "WP_PREREQUISITE_DBVERSION",
        "Database version is &certified by Oracle for Fusion Middleware upgrade" },

    { "WP_PREREQUISITE_SYSTEM",
        "Certification and system &requirements have been met." },

    // Available Schemas for readiness check
    { "WP_READINESS_TYPE_SCHEMA_DESC",
    "Select components for readiness check.  Dependencies will be automatically selected." },

    { "WP_READINESS_TYPE_SCHEMA_LABEL",
    "Available Components" },

    { "WP_READINESS_TYPE_SCHEMA",
    "{0} Schemas" },

    // Available Schemas for upgrade
    { "WP_UPGRADE_TYPE_SCHEMA_DESC",
    "Select components to upgrade.  Mandatory components and dependencies will be automatically selected." },

    { "WP_UPGRADE_TYPE_SCHEMA_LABEL",
    "Available Components" },

    { "WP_UPGRADE_TYPE_SCHEMA",
    "{0} Schemas" },

    { "WP_UPGRADE_TYPE_DEPENDENCY_NOTE",
        "This item is selected as a dependency of another selected component." },


    { "WP_WLS_CONNECT_OFFLINE_LABEL",
    "Domain Directory" },

    { "WP_WLS_CONNECT_OFFLINE_DESC",
    "Specify the root directory for the domain to be upgraded." },

    { "WP_WLS_CONNECT_USERNAME",
    "User Na&me:" },

    { "WP_WLS_CONNECT_USERNAME_ADA",
    "weblogic admin server username" },

    { "WP_WLS_CONNECT_PASSWORD",
    "P&assword:" },

    { "WP_WLS_CONNECT_PASSWORD_ADA",
    "weblogic admin server password" },

    { "WP_WLS_CONNECT_HOST",
    "H&ost:" },

    { "WP_WLS_CONNECT_HOST_ADA",
    "weblogic admin server host" },

    { "WP_WLS_CONNECT_PORT",
    "&Port:" },

    { "WP_WLS_CONNECT_PORT_ADA",
    "weblogic admin server port" },

    { "WP_WLS_DOMAIN_PATH",
    "&Domain Directory:" },

    { "WP_OPTIONS_LABEL",
    "Options" },

    { "WP_OPTIONS_DESC",
    "Enable or disable any desired options." },

    { "WP_EDITION_NAME",
    "&Edition Name:" },

    { "WP_EDITION_NAME_ADA",
    "select the edition name" },

    { "WP_PLANSCHEMA_LABEL",
    "{0} Schema" },

    { "WP_PLANSCHEMA_DEPEND_LABEL",
    "{0} Schema ({1})" },

    { "WP_PLANSCHEMA_DESC",
    "Specify the database containing the {0} schema." },

    { "WP_PLANSCHEMA_DOMAIN_DESC",
    "Specify the database administrator account for the database containing the {0} schema." },

    { "WP_PLANSCHEMA_DESC_DBA",
    "Specify the database containing the {0} schema that you want to upgrade and enter the Database Administrator " +
    "user name and password for that  database.  Then click Connect, and choose the schema to be upgraded." },

    { "WP_PLANSCHEMA_READINESSS_DESC_DBA",
            "Specify the database containing the {0} schema that you want to check and enter the Database Administrator " +
            "user name and password for that  database.  Then click Connect, and choose the schema to be checked." },


    { "WP_PLANSCHEMA_DESC_DBA_NOCONNECT",
    "Specify the database containing the {0} schema along with the Database Administrator and schema details." },

    { "WP_PLANSCHEMA_DESC_NODBA",
    "Specify the database containing the {0} schema along with the schema details." },

    { "WP_PLANSCHEMA_HINT_REFBY",
    "This schema is required by {0}." },

    { "WP_PLANSCHEMA_SSL_BUTTON",
    "SS&L Settings..." },

    { "WP_PLANSCHEMA_SSL_BUTTON_TOOLTIP",
    "Open a dialog window for setting SSL connection properties" },

    { "WP_PLANSCHEMA_SSL_BUTTON_ADA",
    "Open a dialog window for setting the SSL connection properties for this schema" },

    { "WP_PLANSCHEMA_SSL_DBA_CREDS_OPTIONAL",
    "Based on the current SSL settings the DBA username and password may be optional but if supplied will be used." },

    { "PLANSCHEMA_NO_DB_TYPE",
    "\nDatabase type is not specified" },

    { "PLANSCHEMA_NO_CONNECT_STRING",
    "\nConnection string is not specified" },

    { "PLANSCHEMA_NO_SCHEMA_CONNECT_STRING",
        "\nSchema connection string is not specified" },

    { "PLANSCHEMA_NO_USER_NAME",
    "\nUser name is not specified" },

    { "PLANSCHEMA_NO_PASSWORD",
    "\nPassword is not specified" },

    { "PLANSCHEMA_NO_EDITION",
    "\nEdition name is not specified" },

    { "PLANSCHEMA_NO_PREFIX",
    "\nSchema prefix is not specified" },

    { "PLANSCHEMA_DB_CONNECT_SUCCESS",
    "Connection to database successfully completed" },

    { "WP_PLANSCHEMA_DIALOG_TITLE",
    "SSL Settings" },

    { "WP_PLANSCHEMA_DIALOG_HEADING_TEXT",
    "These settings are only required for databases configured for Secure Sockets Layer (SSL) and Transport Layer " +
    "Security (TLS) protocols. If your database is not configured for these protocols you should not use the " +
    "settings in this dialog." },

    { "WP_PLANSCHEMA_TRUST_STORE_TYPE",
    "&TrustStore Type:" },

    { "WP_PLANSCHEMA_TRUST_LOCATION",
    "TrustStore &Location:" },

    { "WP_PLANSCHEMA_TRUST_LOC_TOOLTIP",
    "Enter the path to a TrustStore that matches the TrustStore type." },

    { "WP_PLANSCHEMA_TRUST_PASSWORD",
    "TrustStore &Password:" },

    { "WP_PLANSCHEMA_KEY_STORE_TYPE",
    "&KeyStore Type:" },

    { "WP_PLANSCHEMA_KEY_LOCATION",
    "KeyStore L&ocation:" },

    { "WP_PLANSCHEMA_KEY_LOC_TOOLTIP",
    "Enter the path to a KeyStore that matches the KeyStore type." },

    { "WP_PLANSCHEMA_KEY_PASSWORD",
    "KeyStore P&assword:" },

    { "WP_PLANSCHEMA_CIPHER_SUITES",
    "&Cipher Suites:" },

    { "WP_PLANSCHEMA_CIPHER_SUITES_TOOLTIP",
    "Enter the cipher suite(s) to use or leave blank to allow the client and server to negotiate the cipher suites." },

    { "WP_PLANSCHEMA_AUTH_SERVICES",
    "Set oracle.net.authentication_services to \"(TCP&S)\"" },

    { "WP_PLANSCHEMA_AUTH_SERVICES_TOOLTIP",
    "Select this to use SSL as an authentication service in the database" },

    { "WP_PLANSCHEMA_SERVER_DN_MATCH",
    "Set oracle.net.ssl_server_&dn_match to \"true\"" },

    { "WP_PLANSCHEMA_SERVER_DN_MATCH_TOOLTIP",
    "Select this to force the distinguished name (dn) of the server to match with its service name." },

    { "WP_PLANSCHEMA_BROWSE_STORE_TOOLTIP",
    "Click to browse for a store file" },

    { "WP_PLANSCHEMA_BROWSE_TRUST_TITLE",
    "Select a TrustStore file" },

    { "WP_PLANSCHEMA_BROWSE_KEY_TITLE",
    "Select a KeyStore file" },

    { "WP_PLANSCHEMA_BROWSE",
    "Browse" },

    { "WP_PLANSCHEMA_SSL_CLOSE_BUTTON",
    "&Close" },

    { "WITH_PROPERTY",
    " with property " },

    { "OR",
    " or " },

    { "PERCENT",
    "percent" },

    { "N_OF_N",
    "{0} of {1}" },

    { "WP_PLANCUSTOM_STRING_ADA",
    "enter a string value for {0}." },

    { "WP_PLANCUSTOM_PASSWORD_ADA",
    "enter a password value for {0}." },

    { "WP_PLANCUSTOM_LABEL",
    "Inputs" },

    { "WP_PLANCUSTOM_DESC",
    "Specify the required information for {0}." },

    { "WP_PLANCRED_LABEL",
    "Credentials" },

    { "WP_PLANCRED_DESC",
    "Specify user name and password for {0}" },

    { "WP_PLANCRED_ACCT",
    "User Name:" },

    { "WP_PLANCRED_ACCT_ADA",
    "enter the user name for {0}." },

    { "WP_PLANCRED_PASS",
    "Password:" },

    { "WP_PLANCRED_PASS_ADA",
    "enter the password for {0}." },

    { "WP_PLANSERVER_WLS_LABEL",
    "WebLogic Server" },

    { "WP_PLANSERVER_WLS_DESC",
    "Specify host name, port number, and connection credentials for a WebLogic Admin Server connection needed to upgrade {0}." },

    { "WP_PLANSERVER_HOST",
    "H&ost Name:" },

    { "WP_PLANSERVER_PORT",
    "&Port:" },

    { "WP_PLANSERVER_ACCT",
    "User Na&me:" },

    { "WP_PLANSERVER_PASS",
    "P&assword:" },

    { "PLANSERVER_NO_HOST",
    "\nHost name is not specified" },

    { "PLANSERVER_NO_PORT",
    "\nPort is not specified" },

    { "PLANSERVER_NO_USER_NAME",
    "\nUser name is not specified" },

    { "PLANSERVER_NO_PASSWORD",
    "\nPassword is not specified" },

    { "WP_PLANFILE_FILE_LABEL",
    "{0} File" },

    { "WP_PLANFILE_FILE_DESC",
    "Enter or browse to the file required by {0}." },

    { "WP_PLANFILE_DIR_LABEL",
    "{0} Directory" },

    { "WP_PLANFILE_DIR_DESC",
    "Enter or browse to the directory required by {0}." },

    { "WP_PLANFILE_DIR_PATH",
    "&Directory:" },

    { "WP_PLANFILE_DIR_PATH_ADA",
    "directory path" },

    { "WP_PLANFILE_FILE_PATH",
    "&File:" },

    { "WP_PLANFILE_FILE_PATH_ADA",
    "file path" },

    { "WP_PLANFILE_BROWSE",
    "B&rowse" },

    { "WP_PLANFILE_BROWSE_DIR_TITLE",
    "Select Directory" },

    { "WP_PLANFILE_BROWSE_FILE_TITLE",
    "Select File" },

    { "WP_PLANINST_LABEL",
    "{0} Instance" },

    { "WP_PLANINST_DESC",
    "Enter the path to each {0} 11g server configuration directory." },

    { "WP_PLANINST_ROW_ADA",
    "Instance directory {0} of {1}" },

    { "WP_PLANINST_BROWSE",
    "B&rowse" },

    { "WP_PLANINST_BROWSE_TITLE",
    "Select 11g Oracle Instance Directory" },

    { "WP_PLANINST_ADDROW",
    "+" },

    { "WP_PLANINST_ADDROW_DESC",
    "Enter another instance directory" },

    { "WP_PLANINST_ADDROW_TOOLTIP",
    "Enter another instance directory" },

    { "WP_PLANINST_DELROW",
    "-" },

    { "WP_PLANINST_DELROW_DESC",
    "Remove instance directory" },

    { "WP_PLANINST_DELROW_TOOLTIP",
    "Remove instance directory {0}" },

    { "WP_PLANINST_DELROW_CONFIRM",
    "{0} was deleted" },

    { "WP_PLANINST_12C_BUTTON",
    "1&2c Source" },

    { "WP_PLANINST_11G_BUTTON",
    "&11g Source" },

    { "WP_PLANINST_SOURCE_DESC",
    "Select the source version for the upgrade." },

    { "WP_PLANTABLE_LABEL",
    "Tabular Inputs" },

    { "WP_PLANTABLE_DESC",
    "Specify the required information for {0}." },

    { "WP_PLANTABLE_INSTRUCTIONS",
    "Click in a cell to add or modify values." },

    { "WP_PLANTABLE_INSTRUCTIONS_TOOLTIP",
    "Click to edit" },

    { "WP_PLANTABLE_BROWSE_DIR_TOOLTIP",
    "Click to browse for a directory" },

    { "WP_PLANTABLE_BROWSE_FILE_TOOLTIP",
    "Click to browse for a file" },

    { "WP_PLANTABLE_BROWSE",
    "Browse" },

    { "WP_UPGRADE_LOGVIEWER_ERROR_TITLE",
    "Log Viewer Error" },

    { "WP_UPGRADE_READINESS_REPORT_ERROR_TITLE",
    "Readiness Report Viewer Error" },

    { "WP_DATABASE_TYPE",
    "Database &Type:" },

    { "WP_DATABASE_TYPE_ADA",
    "select the database type" },

    { "WP_DATABASE_CONNECT_STRING",
    "Database &Connect String:" },

    { "WP_DATABASE_CONNECT_STRING_ADA",
    "enter the connect string for the database. format is {0}" },

    { "WP_DATABASE_USER_NAME",
    "&Schema User Name:" },

    { "WP_DATABASE_USER_NAME_ADA",
    "enter the schema user name for the database" },

    { "WP_DATABASE_PASSWORD",
    "Schema &Password:" },

    { "WP_DATABASE_PASSWORD_ADA",
    "enter the schema user password for the database" },

    { "WP_DATABASE_DBA_NAME",
    "&DBA User Name:" },

    { "WP_DATABASE_DBA_NAME_ADA",
    "enter the administrator user name for the database. For example {0}" },

    { "WP_DATABASE_DBA_PASSWORD",
    "DB&A Password:" },

    { "WP_DATABASE_DBA_PASSWORD_ADA",
    "enter the administrator user password for the database" },

    { "WP_DATABASE_CONNECT_BUTTON",
    "C&onnect" },

    { "WP_DATABASE_CONNECT_BUTTON_ADA",
    "connect to the specified database before proceeding" },

    { "WP_READINESS_SUMMARY_LABEL",
    "Readiness Summary" },

    { "WP_READINESS_SUMMARY_SCHEMA_DESC",
    "This is a list of the schemas that will be checked. Click the \"Next\" button to begin readiness checks." },

    { "WP_READINESS_SUMMARY_CONFIG_DESC",
    "This is a summary of the middle-tier configurations that will be checked. Click the \"Next\" button to begin readiness checks." },

    { "WP_READINESS_SUMMARY_ANY_DESC",
    "This is a list of the schemas and middle-tier configurations that will be checked. Click the \"Next\" button to begin readiness checks." },

    { "WP_READINESS_SUMMARY_OPT_DESC",
    "The Upgrade Assistant has performed some optimizations to determine what will be checked." },

    { "WP_SUMMARY_LABEL",
    "Upgrade Summary" },

    { "WP_SUMMARY_SCHEMA_DESC_CREATE",
    "This is a summary of the schemas that will be created." },

    { "WP_SUMMARY_SCHEMA_DESC_UPGRADE",
    "This is a summary of the schemas that will be upgraded." },

    { "WP_SUMMARY_SCHEMA_DESC_CREATE_UPGRADE",
    "This is a summary of the schemas that will be upgraded and created." },

    { "WP_SUMMARY_CONFIG_DESC",
    "This is a summary of the configurations that will be upgraded." },

    { "WP_SUMMARY_OPT_DESC",
    "The Upgrade Assistant has performed some optimizations to determine what will be upgraded." },

    { "WP_SUMMARY_TREE_ADA",
    "upgrade summary" },

    { "WP_SUMMARY_TREE_COMPONENT_ADA",
    "component" },

    { "WP_SUMMARY_RESP_TOOLTIP",
    "Save all your responses in a file to replay later" },

    { "WP_SUMMARY_TREE_NODE_EDITION_NAME",
    "Edition Name: {0}" },

    { "WP_SUMMARY_TREE_NODE_CONNECT_STRING",
    "Database Connect String: {0}" },

    { "WP_SUMMARY_TREE_NODE_SCHEMA_CONNECT_STRING",
            "Schema Connect String: {0}" },

    { "WP_SUMMARY_TREE_NODE_SCHEMA_NAME_UPGRADE",
    "Schema User Name: {0} [Upgrade]" },

    { "WP_SUMMARY_TREE_NODE_SCHEMA_NAME_CREATE",
    "Schema User Name: {0} [Create]" },

    { "WP_SUMMARY_TREE_NODE_DATABASE_TYPE",
    "Database Type: {0}" },

    { "WP_SUMMARY_TREE_NODE_DBA_NAME",
    "DBA User Name: {0}" },

    { "WP_SUMMARY_TREE_NODE_DIR_PATH",
    "Directory Path: {0}" },

    { "WP_SUMMARY_TREE_NODE_FILE_PATH",
    "File Path: {0}" },

    { "WP_SUMMARY_TREE_NODE_SERVER",
    "External Server: {0}" },

    { "WP_SUMMARY_TREE_NODE_CRED_ACCOUNT",
    "User Name: {0}" },

    { "WP_SUMMARY_INSTANCES",
    "11g Oracle Instance Directories" },

    { "WP_SUMMARY_TREE_NODE_OPTION",
    "Option {0}: {1}" },

    { "WP_SUMMARY_TREE_NODE_STRING",
    "{0}: {1}" },

    { "WP_SUMMARY_TREE_NODE_CHOOSE",
    "Choice {0}: {1}" },

    { "WP_SUMMARY_TREE_NODE_DOMAIN",
    "Domain" },

    { "WP_SUMMARY_TREE_NODE_DOMAIN_PATH",
    "Directory: {0}" },

    { "WP_SUMMARY_TREE_NODE_WLS_HOST",
    "Admin Server Host: {0}" },

    { "WP_SUMMARY_TREE_NODE_WLS_PORT",
    "Admin Server Port: {0}" },

    { "WP_SUMMARY_TREE_NODE_WLS_USER",
    "Admin Server User Name: {0}" },

     { "WP_SUMMARY_TREE_NODE_TABLE",
              "Table: {0} (expand this node to see a dialog containing the table content)" },

     { "WP_SUMMARY_TREE_NODE_SSL_PROPS",
     "SSL connection properties" },

     { "WP_SUMMARY_TREE_NODE_SSL_CIPHER_SUITES",
     "Cipher Suites: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_TRUST_STORE_TYPE",
     "TrustStore Type: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_TRUST_STORE_PATH",
     "TrustStore Path: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_TRUST_STORE_PASSWORD_E",
     "TrustStore Password: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_KEY_STORE_TYPE",
     "KeyStore Type: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_KEY_STORE_PATH",
     "KeyStore Path: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_KEY_STORE_PASSWORD_E",
     "KeyStore Password: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_SERVER_DN_MATCH",
     "Server DN match: {0}" },

     { "WP_SUMMARY_TREE_NODE_SSL_AUTHENTICATION_SERVICES",
     "SSL Authentication Services: {0}" },

    { "FVP_TEXT_NOT_FOUND_ADA",
    "The text {0} was not found in the log." },

     { "WP_PHASE_IN_PROGRESS",
    " {0} {1} {2} is in progress" },

     { "WP_PHASE_FINISHED",
    " {0} {1} {2} finished with status: {3}" },

    { "WD_EXAMINING_PHASE",
    "examine" },

    { "WD_UPGRADE_PHASE",
    "upgrade" },

    { "WD_READINESS_PHASE",
    "readiness check" },

    { "ST_COLUMN_HEADER_NAME",
    "Component Name" },

    { "ST_COLUMN_HEADER_TYPE",
    "Type" },

    { "ST_COLUMN_HEADER_SOURCE_VERSION",
    "Source Version" },

    { "ST_COLUMN_HEADER_TARGET_VERSION",
    "Target Version" },

    { "ST_COLUMN_HEADER_STATUS",
    "Status" },

    { "ST_TYPE_SCHEMA",
    "schema" },

    { "ST_TYPE_CONFIG",
    "configuration" },

    { "ST_TYPE_ANY",
      "any" },

    { "ST_TYPE_SCHEMA_ADA",
    "schema" },

    { "ST_TYPE_CONFIG_ADA",
    "configuration" },

    { "ST_STATUS_SUCCEEDED",
    "succeeded" },

    { "ST_STATUS_FAILED",
    "failed" },

    { "ST_STATUS_IN_PROGRESS",
    "in progress" },

    { "ST_STATUS_PENDING",
    "pending" },

    { "ST_STATUS_CANCELED",
    "canceled" },

    { "ST_STATUS_UNKNOWN",
    "unknown" },

    { "ST_STATUS_ALREADY_UPGRADED",
    "upgrade not necessary" },

    { "ST_STATUS_SKIPPED",
    "skipped" },

    { "ST_STATUS_DUPLICATE",
        "duplicate" },

    { "ST_STATUS_READY",
        "ready for upgrade" },

    { "ST_STATUS_SUCCEEDED_ADA",
    "succeeded" },

    { "ST_STATUS_FAILED_ADA",
    "failed" },

    { "ST_STATUS_IN_PROGRESS_ADA",
    "in progress" },

    { "ST_STATUS_PENDING_ADA",
    "pending" },

    { "ST_STATUS_CANCELED_ADA",
    "canceled" },

    { "ST_STATUS_UNKNOWN_ADA",
    "unknown" },

    { "ST_STATUS_ALREADY_UPGRADED_ADA",
    "upgrade not necessary" },

    { "ST_STATUS_SKIPPED_ADA",
    "skipped" },

    { "ST_STATUS_DUPLICATE_ADA",
        "duplicate" },

    { "ST_STATUS_READY_ADA",
        "ready for upgrade" },

    { "ST_VERSION_UNAVAILABLE",
    "unavailable" },

    { "ST_VERSION_VARIOUS",
    "various" },

    { "WD_OK",
    "OK" },

    { "WD_CANCEL",
    "Cancel" },

    { "WIZARD_CANCEL_TITLE",
    "Confirm Cancel" },

    { "WIZARD_CANCEL_CONTENT",
    "Are you sure you want to cancel?" },

    { "WIZARD_CANCEL_CONTENT2",
    "Warning! Canceling an upgrade in progress may leave components in an inconsistent state requiring a restore from backup.\n\nAre you sure you want to cancel?" },

    { "WD_EXAMINING_COMPONENTS_DESC",
    "This table shows the status of the examination process." },

    { "WD_EXAMINING_COMPONENTS_TABLE_DESC_ADA",
    "Components Examination Status table." },

    { "WD_EXAMINING_COMPONENTS_LABEL",
    "Examine" },

    { "WD_EXAMINING_PROGRESS_FINISH",
    "Examine finished." },

    { "WD_READINESS_COMPONENTS_DESCRIPTION",
    "Readiness Progress" },

    { "WD_READINESS_COMPONENTS_DESC",
    "This table shows the status of the Readiness Check process." },

    { "WD_READINESS_COMPONENTS_TABLE_DESC_ADA",
    "Components Readiness Check Status table." },

    { "WD_READINESS_COMPONENTS_LABEL",
    "Readiness Check" },

    { "WD_READINESS_PROGRESS_FINISH",
    "Readiness finished." },

    { "WD_UC_DESCRIPTION",
    "Upgrade Progress" },

    { "WD_UC_TABLE_DESC_ADA",
    "Components Upgrade Status table." },

    { "WD_UC_PROGRESS_FINISH",
    "Upgrade finished." },

    { "WD_UC_PROGRESS_EXECUTING",
    "Executing {0}." },

    { "WD_PP_ELAPSED_TIME",
    "Elapsed time: {0}" },

    { "WD_PP_TIMEAGO_SECS",
    "status updated less than {0} seconds ago" },

    { "WD_PP_TIMEAGO_1MIN",
    "status updated less than a minute ago" },

    { "WD_PP_TIMEAGO_2MIN",
    "status updated over a minute ago" },

    { "WD_PP_TIMEAGO_XMIN",
    "status updated about {0} minutes ago" },

    { "WD_PP_TIMEAGO_HRMIN",
    "status updated {0}h {1}m ago" },

    { "WD_UPGRADE_COMPONENTS_LOG_CANCEL",
    "Upgrade was canceled by the user." },

    { "WP_FILE_VIEWER_CLOSE_BUTTON",
    "&Close" },

    { "WP_FILE_VIEWER_REFRESH_BUTTON",
    "&Refresh" },

    { "WP_FILE_VIEWER_FIND_LABEL",
    "Find:" },

    { "WP_FILE_VIEWER_FIND_NEXT_BUTTON",
    "&Next" },

    { "WP_FILE_VIEWER_FIND_PREVIOUS_BUTTON",
    "&Previous" },

    { "WP_FILE_VIEWER_WRAPPED_FORWARD",
    "End of file reached, continued from start" },

    { "WP_FILE_VIEWER_WRAPPED_REVERSE",
    "Start of file reached, continued from end" },

    { "WD_RESULTS_COMPS_NOT_UPGRADED",
    "Components Not Upgraded" },

    { "WD_RESULTS_COMPS_SKIPPED",
    "Components Skipped" },

    { "WD_RESULTS_COMPS_READINESS_SUCCESSFUL",
    "Components Checked For Readiness Successfully" },

    { "WD_RESULTS_COMPS_READINESS_UNSUCCESSFUL",
    "Components Not Checked For Readiness Successfully" },

    { "WD_RESULTS_COMPS_SUCCESSFUL",
    "Components Upgraded Successfully" },

    { "WD_RESULTS_COMPS_ALREADY_UPGRADED",
    "Component Upgrades Not Necessary" },

    { "WD_RESULTS_COMPS_DUPLICATE_UPGRADE",
        "Components Duplicated" },

    { "WD_RESULTS_READINESS_ROOT_FAILED",
    "Readiness Check Failed" },

    { "WD_RESULTS_READINESS_ROOT_SUCCEEDED",
    "Readiness Check Succeeded" },

    { "WD_RESULTS_ROOT_FAILED",
    "Upgrade Failed" },

    { "WD_RESULTS_ROOT_SUCCEEDED",
    "Upgrade Succeeded" },

    { "WD_RESULTS_READINESS_LOCATIONS",
    "Readiness Check Locations" },

    { "WD_RESULTS_UPGRADE_LOCATIONS",
    "Upgrade Locations" },

    { "WD_RESULTS_LOG_FILE",
    "Log File: {0}" },

    { "WD_RESULTS_POST_UPGRADE_FILE",
    "Post Upgrade Text File: {0}" },

    { "WD_RESULTS_POST_READINESS_FILE",
            "Readiness Check Report File: {0}" },

    { "WD_RESULTS_UPGRADE_FAILED_ADA",
    "upgrade failed summary" },

    { "WD_RESULTS_UPGRADE_SUCCEEDEDED_ADA",
    "upgrade succeeded summary" },

    { "WD_RESULTS_COMPS_NOT_CREATED",
    "Component Schemas Not Created" },

    { "WD_RESULTS_COMPS_CREATED",
    "Component Schemas Created Successfully" },

    { "WD_RS_TITLE",
    "Readiness Success" },

    { "WD_RS_DESCRIPTION_ADA",
    "All components were checked for readiness successfully" },

    { "WD_RF_TITLE",
    "Readiness Failure" },

    { "WD_RF_DESCRIPTION_ADA",
    "One or more components could not be checked for readiness successfully." },

    { "WD_US_TITLE",
    "Upgrade Success" },

    { "WD_US_DESCRIPTION_ADA",
    "All components were upgraded successfully" },

    { "WD_UF_TITLE",
    "Upgrade Failure" },

    { "WD_UF_DESCRIPTION_ADA",
    "One or more components could not be upgraded successfully." },

    { "WD_UC_CANCELING_TITLE",
              "Canceling Upgrade" },

    { "WD_UC_CANCELING_DESCRIPTION",
                  "The upgrade process is being canceled." },

    { "WD_UC_CANCELING_PROGRESS",
          "Canceling ..." },

    { "MD_YES",
    "Yes" },

    { "MD_NO",
    "No" },

    { "MD_YES_MNEMONIC",
    "&Y" },

    { "MD_NO_MNEMONIC",
    "&N" },

  // these are all text for core configuration definitions

    { "TRUE",
    "true" },

    { "FALSE",
    "false" },

    { "SEE_LOG_FILE",
    "See the Upgrade Assistant log file for details." },

    { "WD_EXAMINE_FAILURE_TITLE",
    "Examination Failure" },

    { "WD_EXAMINE_FAILURE_CONTINUE",
    "Examination phase failed for one or more upgrade components.\n\nDo you want to continue with the upgrade?" },


    // Database connect strings and dbaname formats
    { "ORACLE_CONNECT_STRING_FORMAT",
    "host:port/service or host:port:SID or TNS connect string" },

    { "EBR_CONNECT_STRING_FORMAT",
    "host:port/service or host:port:SID or TNS connect string" },

    { "MICROSOFT_CONNECT_STRING_FORMAT",
    "//host:port;DatabaseName=dbname" },

    { "IBM_CONNECT_STRING_FORMAT",
    "//host:port;DatabaseName=dbname" },

    { "MYSQL_CONNECT_STRING_FORMAT",
    "//host:port/database" },

    { "JAVADB_CONNECT_STRING_FORMAT",
    "//host:port/database" },

    { "ORACLE_DBANAME_STRING_FORMAT",
    "User with \"DBA\" privileges." },

    { "EBR_DBANAME_STRING_FORMAT",
     "User with \"DBA\" privileges." },

    { "MICROSOFT_DBANAME_STRING_FORMAT",
    "User with DBA privileges" },

    { "IBM_DBANAME_STRING_FORMAT",
    "User with DBA privileges" },

    { "MYSQL_DBANAME_STRING_FORMAT",
    "User with DBA privileges" },

    { "JAVADB_DBANAME_STRING_FORMAT",
    "User with DBA privileges" },

    { "SYSCOMP_NODEMANAGER_DESC",
    "Create a new Node Manager for the domain with the following credentials." },

    { "SYSCOMP_NODEMANAGER_LABEL",
    "Node Manager" },

    { "SYSCOMP_NODEMANAGER_USERNAME",
    "&User Name:" },

    { "SYSCOMP_NODEMANAGER_PASSWORD",
    "&Password:" },

    { "SYSCOMP_NODEMANAGER_CONFPASSWORD",
    "&Confirm Password:" },

    { "SYSCOMP_NODEMANAGER_ADDRESS",
    "Listen &Address:" },

    { "SYSCOMP_NODEMANAGER_PORT",
    "&Listen Port:" },

    { "SYSCOMP_INSTANCES_DESC",
    "Enter the location of one or more 11g Oracle instance directories to be upgraded." },

    { "SYSCOMP_INSTANCES_LABEL",
    "Instance Directories" },

    { "SYSCOMP_PROGRESS_MSG",
    "Creating System Components" },

    { "SYSCOMP_READING_TOPOLOGY",
    "Reading {0}" },

    { "SYSCOMP_WLST_OUT",
    "wlst script output file: {0}" },

    { "SYSCOMP_FOUND",
    "Found system component {0}" },

    { "SYSCOMP_NO_COMPONENTS",
    "No system components were found that need upgrading" },

    { "SYSCOMP_ALL_UPGRADED",
    "All system components found were previously upgraded" },

    { "SYSCOMP_COMP_ALREADY_UPGRADED",
    "{0} from {1} already upgraded" },

    { "SYSCOMP_DOMAIN_ALREADY_UPGRADED",
    "Domain has already been upgraded during a previous run of the Upgrade Assistant" },

    { "SYSCOMP_NO_TOPOLOGY",
    "{0} was not found. No upgrade is needed." },

    { "SYSCOMP_NO_INSTANCES",
    "No 11g instances were found. No upgrade is needed." },

    { "SYSCOMP_PREVIOUS_UPGRADE",
    "System Components Infrastructure was previously upgraded to version {0}. No upgrade is needed." },

    { "SYSCOMP_INSTANCE_HOME",
    "Instance home: {0}" },

    { "SYSCOMP_INSTANCE_ID",
    "  Instance id: {0}" },

    { "SYSCOMP_NOT_CANDIDATE",
    "  System component named {0} of type {1} is NOT a candidate for upgrade" },

    { "SYSCOMP_IS_CANDIDATE",
    "  System component named {0} of type {1} IS a candidate for upgrade" },

    { "SYSCOMP_MAPPINGS",
    "System component 12 to 11 mappgings" },

    { "SYSCOMP_UPGRADE_MAP",
    "  {0} maps to {1} in {2}" },

    { "SYSCOMP_READINESS_CHECK",
    "Checking the source configuration." },

    { "SYSCOMP_COPY_FILE_TO_DOMAIN",
        "File {0} will be copied to {1}" },

    { "SYSCOMP_COPIED_FILE_TO_DOMAIN",
        "File {0} was copied to {1}" },

    { "SYSCOMP_COPY_FILE_PROGESS",
        "Copying file {0} to domain" },

    { "SYSCOMP_TNSNAMES_EXIST",
        "{0} already exists in domain at {1}" },


    { "SYSCOMP_POSTUPGRADE_TEXT",
    "Instance named {0} of type {1} was created at {2}.\nThe instance name will be needed to start and stop this system component." },

    { "DISCOVER_COMPS_START",
    "Started discovering components to be upgraded" },

    { "DISCOVER_COMPS_END",
    "Ended discovering components to be upgraded" },

    { "DISCOVER_COMPS_APPL",
    "Plugin {0} enabled, found application {1}" },

    { "DISCOVER_COMPS_NOAPPL",
    "Plugin {0} disabled, application {1} not found" },

    { "DISCOVER_COMPS_LIBRARY",
    "Plugin {0} enabled, found shared library {1}" },

    { "DISCOVER_COMPS_NOLIBRARY",
    "Plugin {0} disabled, shared library {1} not found" },

    { "DISCOVER_COMPS_SYSCOMP",
    "Plugin {0} enabled as system component" },

    { "DISCOVER_COMPS_DEPENDENT",
    "Dependent plugin {0} enabled" },

    { "DISCOVER_UPGRADE_REQUIRED_ENABLED",
    "Plugin {0} enabled, isUpgradeRequired is true" },

    { "DISCOVER_UPGRADE_REQUIRED_DISABLED",
    "Plugin {0} disabled, isUpgradeRequired is false" },

    { "DISCOVER_AUTO_DATASOURCE_ENABLED",
          "Plugin {0} enabled via auto-datasource option" },

   { "DISCOVER_AUTO_DATASOURCE_DISABLED",
          "Plugin {0} disabled via auto-datasource option" },

    { "DISCOVER_PLUGINCOUNT",
    "Plugin {0} instance count: {1}" },

    { "DISCOVER_ADD_PLUGIN_INSTANCE",
    "Plugin {0} instance {1} added" },

    { "DISCOVER_COMPS_NO_INSTANCE",
    "Plugin {0} disabled, instance count is zero" },

    { "DISCOVER_DATASOURCE_CHECK",
    "Processing component {0} for data source {1}" },

    { "DISCOVER_DATASOURCE_QUERY",
    "The number of schema version entries found for query \"{0}\" (comp_id={1}, owner={2}) equals {3}" },

    { "DISCOVER_DATASOURCE_UNSUPP",
    "The auto-datasource mode is ignoring data source {0} because the JDBC driver is not supported for schema upgrade: {1}" },

    { "DISCOVER_CONN_FAIL",
    "The auto-datasource mode is ignoring data source {0} because the connection failed with the error: {1}" },

    { "DISCOVER_NO_SCHEMA_REGISTRY",
    "The auto-datasource mode is ignoring data source {0} because no schema version registry was found" },

    { "DISCOVER_NO_SCHEMA_DATASOURCE",
    "The auto-datasource mode did not find a matching datasource for schema {0}" },

    { "DOMSCH_COUNT",
    "The domain knows about {0} data sources" },

   { "DOMSCH_NAME",
    "Data source {0} found" },

   { "DOMSCH_DATASRC",
    "Data source named \"{0}\" was found for schema {1}" },

   { "DOMSCH_NO_DATASRC",
     "No data source named \"{0}\" was found for schema {1}" },

   { "DOMSCH_DBTYPE",
     "Database type: {0}" },

   { "DOMSCH_COMPID",
        "Component ID: {0}" },

   { "DOMSCH_URL",
           "URL: {0}" },

   { "DOMSCH_DRIVER",
    "JDBC driver: {0}" },

   { "DOMSCH_USERNAME",
    "User name: {0}" },


    { "UA_UPGRADE_USAGE",
    "To perform upgrades using the Graphical User Interface (GUI):\n\n" +
    "  ua [-schemaUpgrade] [-configUpgrade] [-readiness]\n" +
    "     [-logLevel <log_level>] [-logDir <log_directory>]\n" +
    "     [-threads <number_of_threads>]\n\n" +
    "  -schemaUpgrade If option is present, restrict upgrade to schema upgrades.\n" +
    "  -configUpgrade If option is present, restrict upgrade to config upgrades.\n" +
    "  -readiness  If option is present, perform upgrade readiness check but do not\n" +
    "              perform any actual examines nor upgrades.\n"       +
    "              Schemas and configuration are checked.\n"  +
    "\n\n" +
    "  -loglevel <log_level> NOTIFICATION, WARNING, ERROR, INCIDENT_ERROR, or TRACE.\n" +
    "              Default is NOTIFICATION.\n\n" +
    "  -logDir <log_directory> Path of an existing, writable directory where\n" +
    "              log files and temporary files will be created.\n" +
    "              Default is ORACLE_HOME/oracle_common/upgrade/logs.\n" +
    "  -threads <number_of_threads> Number of threads available for\n" +
    "              concurrent schema upgrades or readiness checks.\n" +
    "              The value must be a positive integer in the range {0} to {1}.\n" +
    "              Default is 4 threads.  Only applies to schema upgrades or readiness checks.\n"+
    "\n" +
    "To perform upgrades using the command line interface (CLI):\n\n" +
    "  ua -response <response_file>\n" +
    "     [-logLevel <log_level>] [-logDir <log_directory>]\n" +
    "     [-schemaUpgrade] [-configUpgrade] [-readiness | -examine]\n"+
    "     [-threads <number_of_threads>]\n\n" +
    "  -schemaUpgrade If option is present, restrict upgrade to schema upgrades.\n" +
    "  -configUpgrade If option is present, restrict upgrade to config upgrades.\n" +
    "  -readiness  If option is present, perform the upgrade readiness check\n"       +
    "              but do not perform any actual examines nor upgrades.\n"       +
    "              Schemas and configuration are checked.\n"  +
    "\n" +
    "              -readiness option may not appear on the command line\n" +
    "              with -examine option.\n" +
    "\n"+
    "  -threads <number_of_threads> Number of threads available for\n" +
    "              concurrent schema upgrades or readiness checks.\n" +
    "              The value must be a positive integer in the range {0} to {1}.\n" +
    "              Default is 4 threads.  Only applies to schema upgrades or readiness checks.\n"         +
    "\n" +
    "  -response <response_file> File containing inputs required to perform\n" +
    "              an upgrade. This file can be generated from inputs entered\n" +
    "              when the GUI is run.\n\n" +
    "  -examine    If option is present, perform the examine phase but do not\n" +
    "              perform any actual upgrades.\n\n"   +
    "  -logLevel <log_level> NOTIFICATION, WARNING, ERROR, INCIDENT_ERROR, or TRACE.\n" +
    "              Default is NOTIFICATION.\n\n" +
    "  -logDir <log_directory> Path of an existing, writable directory where\n" +
    "              log files and temporary files will be created.\n" +
    "              Default is ORACLE_HOME/oracle_common/upgrade/logs.\n" +
    "\n"},

    { "UNKNOWN_SUPPORT_OPTION",
    "The value \"{0}\" is an unknown support option." },

    { "COMMAND_FAILURE",
    "The command failed to complete successfully" },

    { "NEXT_STEPS",
    "Next Steps" },

    { "LOG_READINESS_START",
    "Starting readiness check of components." },

    { "LOG_READINESS_FINISH",
    "Finished readiness check of components." },

    { "LOG_READINESS_COMPONENTS_START",
    "Starting readiness check of {0}." },

    { "LOG_READINESS_COMPONENTS_FINISH",
    "Finished readiness check of {0} with status: {1}." },

    { "LOG_EXAMINE_START",
    "Starting to examine components." },

    { "LOG_EXAMINE_FINISH",
    "Finished examining components." },

    { "LOG_EXAMINE_COMPONENTS_START",
    "Starting to examine {0}." },

    { "LOG_EXAMINE_COMPONENTS_FINISH",
    "Finished examining {0} with status: {1}." },

    { "LOG_UPGRADE_START",
    "Starting to upgrade components." },

    { "LOG_UPGRADE_FINISH",
    "Finished upgrading components." },

    { "LOG_UPGRADE_NOT_NEEDED",
    "No components needed upgrading." },

    { "LOG_UPGRADE_FINISH_SUCCESS",
    "  {0} components upgraded with success." },

    { "LOG_UPGRADE_FINISH_FAIL",
    "  {0} components upgraded with failure." },

    { "LOG_UPGRADE_FINISH_ALREADY",
    "  {0} components upgrade not necessary." },

    { "LOG_UPGRADE_FINISH_SKIP",
    "  {0} components skipped." },

    { "LOG_UPGRADE_FINISH_DUPLICATE",
        "  {0} components upgrade that are duplicate." },

    { "LOG_UPGRADE_COMPONENTS_START",
    "Starting to upgrade {0}." },

    { "LOG_UPGRADE_COMPONENTS_FINISH",
    "Finished upgrading {0} with status: {1}." },

    { "LOG_READINESS_PLUGIN_CALLED",
    "  Default readiness method called because plugin {0} has not implemented a readiness check." },

    { "READINESS_SCHEMA_TEST_START",
    "Starting schema test:  {0}  {1}" },

    { "READINESS_SCHEMA_TEST_FINISH",
    "Completed schema test: {0} --> {1} +++ {2}" },

    { "READINESS_INDEX_TEST_START",
      "Starting index test for table {0}:  {1} --> {2}" },

    { "READINESS_INDEX_TEST_FINISH",
    "Completed index test for table {0}: {1} --> {2} +++ {3}" },

    { "READINESS_DATATYPE_TEST_START",
    "Starting datatype test for table {0}:  {1} --> {2}" },

    { "READINESS_DATATYPE_TEST_FINISH",
    "Completed datatype test for table {0}: {1} --> {2} +++ {3}" },

    { "READINESS_COLUMN_TEST_START",
    "Starting column test for table {0}:  {1} --> {2}" },

    { "READINESS_COLUMN_TEST_FINISH",
    "Completed column test for table {0}: {1} --> {2} +++ {3}" },

    { "READINESS_PERMISSIONS_TEST_START",
    "Starting permissions test:  {0}  {1}" },

    { "READINESS_PERMISSIONS_TEST_FINISH",
    "Completed permissions test: {0} --> {1} +++ {2}" },

    { "READINESS_CONFIG_TEST_START",
    "Starting config test:  {0}  {1}" },

    { "READINESS_CONFIG_TEST_FINISH",
    "Completed config test: {0} --> {1} +++ {2}" },

    { "READINESS_TEST_START",
    "Starting readiness test:  {0}  {1}" },

    { "READINESS_TEST_FINISH",
    "Completed readiness test: {0} --> {1} +++ {2}" },

    { "READINESS_TABLE_PERMISSIONS_TEST_START",
    "Starting permissions test for table {0}:  {1} --> {2}" },

    { "READINESS_TABLE_PERMISSIONS_TEST_FINISH",
    "Completed permissions test for table {0}: {1} --> {2} +++ {3}" },

    { "READINESS_UNEXPECTED_TABLE_GRANTS_TEST_START",
    "Starting unexpected GRANT test for table {0}:  {1} --> {2}" },

    { "READINESS_UNEXPECTED_TABLE_GRANTS_TEST_FINISH",
    "Completed unexpected GRANT test for table {0}: {1} --> {2} +++ {3}" },

    { "READINESS_CURRENT_SCHEMA_VERSION",
     "Schema {0} is already at its newest schema version {1}. No readiness checks will be performed." },

    { "READINESS_SUPPORTED_SCHEMA_VERSION",
     "Schema {0} is currently at version {1}.  Readiness checks will now be performed." },

    { "READINESS_UNSUPPORTED_SCHEMA_VERSION",
     "Schema {0} is currently at unsupported version {1}. No readiness checks will be performed." },

    { "TEST_DATABASE_VERSION",
    "Test that the database server version number is supported for upgrade" },

    { "TEST_REQUIRED_TABLES",
    "Test that the schema contains all the required tables" },

    { "TEST_REQUIRED_PROCEDURES",
    "Test that the schema contains all the required stored procedures" },

    { "TEST_REQUIRED_VIEWS",
    "Test that the schema contains all the required database views" },

    { "TEST_REQUIRED_INDEXES",
    "Test that the table contains all the required indexes" },

    { "TEST_REQUIRED_TRIGGERS",
    "Test that the schema has all the required triggers" },

    { "TEST_MISSING_COLUMNS",
    "Test that tables and views are not missing any required columns" },

    { "TEST_UNEXPECTED_COLUMNS",
    "Test that tables and views do not contain any unexpected columns" },

    { "TEST_COLUMN_DATATYPES_V2",
        "Test that all table columns have the proper datatypes" },

    { "TEST_UNEXPECTED_TABLES",
    "Test that the schema does not contain any unexpected tables" },

    { "TEST_UNEXPECTED_VIEWS",
    "Test that the schema does not contain any unexpected views" },

    { "TEST_UNEXPECTED_PROCEDURES",
    "Test that the schema does not contain any unexpected stored procedures" },

    { "TEST_UNEXPECTED_INDEXES",
    "Test that the table does not contain any unexpected indexes" },

    { "TEST_UNEXPECTED_TRIGGERS",
    "Test that the schema does not contain any unexpected triggers" },

    { "TEST_TABLE_GRANTS",
    "Test that tables have the proper GRANT permissions" },

    {  "TEST_DBA_TABLE_GRANTS",
           "Test that DBA user has privilege to view all user tables" },

    {  "TEST_ENOUGH_TABLESPACE",
             "Test that the schema tablespaces automatically extend if full" },

     {  "TEST_ONLINE_TABLESPACE",
               "Test that schema tablespaces are online" },

    {  "TEST_USER_TABLESPACE_QUOTA",
               "Test that tablespace quota for this user is sufficient to perform the upgrade" },

    { "TEST_MISSING_TABLE_COLUMNS",
    "Test that the table is not missing any required columns" },

    { "TEST_UNEXPECTED_TABLE_COLUMNS",
    "Test that the table does not contain any unexpected columns" },

    { "TEST_UNEXPECTED_TABLE_GRANTS",
        "Test that the table does not have any unexpected GRANT permissions" },

    { "SCHEMA_TEST_ERROR",
    "Unexpected exception occurred during schema test: {0}" },

    { "INPUTS_STEP",
    "Inputs to plugin for {0}" },

    { "INPUTS_STEP_OHOME",
    "  Oracle Home {0}" },

    { "INPUTS_NAME",
    "  Input {0}" },

    { "INPUTS_NOT_REQUIRED",
    "    Optional input not required" },

    { "INPUTS_DB_TYPE",
    "    Database type: {0}" },

    { "INPUTS_DB_EDITION",
    "    Edition name: {0}" },

    { "INPUTS_DB_CONN",
    "    Connection string: {0}" },

    { "INPUTS_DB_DBANAME",
    "    DBA name: {0}" },

    { "INPUTS_DB_SCHNAME",
    "    Schema name: {0}" },

    { "INPUTS_DB_SSLPROP",
    "    SSL property: {0} is {1}" },

    { "INPUTS_FILE_PATH",
    "    File path: {0}" },

    { "INPUTS_OPTION_VALUE",
    "    Option: {0}" },

    { "INPUTS_STRING_VALUE",
    "    String: {0}" },

    { "INPUTS_CHOOSE_VALUE",
    "    Choice: {0}" },

    { "INPUTS_ACCOUNT_VALUE",
    "    Account: {0}" },

    { "INPUTS_INST_PATH",
    "    Instance path: {0}" },

    { "INPUTS_PROTOCOL",
    "    Protocol: {0}" },

    { "INPUTS_HOST",
    "    Host: {0}" },

    { "INPUTS_PORT",
    "    Port: {0}" },

    { "INPUTS_USER",
    "    User: {0}" },

    { "INPUTS_TABLE_COLUMN",
    "    Table Column: {0}" },

    { "INPUTS_TABLE_ROW",
    "      Table Row: {0}" },

    { "INPUTS_VALUE_PASSWORD",
    "<redacted>" },

    { "INPUTS_OPTIONAL_REQUIRED",
    "Optional input {0} is {1}" },

    { "INPUTS_WLS_OFFLINE",
    "  WebLogic Offline" },

    { "INPUTS_DOMAIN_PATH",
    "    Domain Directory: {0}" },

    { "INPUTS_WLS_ONLINE",
    "  WebLogic Online" },

    { "READINESS_DB_SCHEMA",                // for schema readiness check report
    "  Schema User Name: {0}" },

    { "READINESS_DB_TYPE",                  // for schema readiness check report
    "  Database Type: {0}" },

    { "READINESS_DB_EDITION",               // for schema readiness check report
    "  Edition Name: {0}" },

    { "READINESS_DB_CONN",                  // for schema readiness check report
    "  Database Connect String: {0}" },

    { "OAG_STATUS_ROW_PENDING",               // text of status row for ADA
    "Execution of plugin {0} is pending" },

    { "OAG_STATUS_ROW_SKI_CAN_AU",            // text of status row for ADA
    "Execution of plugin {0} was {1}" },

    { "OAG_STATUS_ROW_PRCNT_CMP",             // text of status row for ADA
    "Execution of plugin {0} is {1} percent complete" },

    { "OAG_STATUS_ROW_FAIL_SUC",              // text of status row for ADA
    "Execution of plugin {0} {1}" },

    { "OAG_TABLE_NAVIGATION",
    "Use the tab or arrow keys to move within the table, use control tab to move outside the table" },

    { "OAG_TREE_NAVIGATION",
    "To move through or expand items use the arrow keys" },

    { "OAG_SKIPPED_INPUTS",
    "The initial focus skipped over inputs because they were pre filled and are not editable" },

    { "RF_INTRO",
    "# This is a response file for the Fusion Middleware Upgrade Assistant.\n" +
    "# Individual component upgrades are performed in the order they are described here.\n" +
    "# Each upgrade is introduced by a section header containing the name of the\n" +
    "# component and name of the upgrade plugin. The form of the section header is\n" +
    "# [ComponentName.PluginName]\n" +
    "# These names can be found in the Upgrade Descriptor files for the components.\n\n" +
    "# Individual input lines consist of a name, an equal sign, and a value.\n" +
    "# The name is in two parts separated by a period.  The first part is the \"name\"\n" +
    "# attribute from the Descriptor File XML tag by which the plugin refers to the value.\n" +
    "# The second part of the name identifies a field within that value.  Some input\n" +
    "# types have only one field, while other types can have half a dozen.   Do not\n" +
    "# intermix input lines that apply to different XML tags.\n" },

    { "RF_VERSION",
    "# This is the file format version number.  Do not change the next line.\n" },

    { "RF_STEP",
    "\n# The next section contains the information for performing a {0}\n" +
    "# upgrade on {1}, as described in the Upgrade\n" +
    "# Descriptor file located at\n#   {2}\n" +
    "# Do not change the next line.\n" },

    { "RF_WLS_STEP",
    "\n# The next section contains information for accessing a WebLogic Server domain.\n" },

    { "RF_STEP_SCHEMA",
    "schema" },

    { "RF_STEP_CONFIG",
        "mid-tier" },

    { "RF_INSTANCE",
    "# The following number uniquely identifies this instance of an\n" +
    "# upgrade plugin.  Do not change it.\n" },

    { "RF_DEPENDS",
    "# This plugin can only execute if certain preceding plugin(s)\n" +
    "# were successful.  The number(s) on the next line must match numbers on other\n" +
    "# pluginInstance declarations.  Do not change them.\n"},

    { "RF_INPUT_SCHEMA",
    "\n# The next few lines describe a database connection.\n#  \"{0}\"\n" },

    { "RF_INPUT_SCHEMA_TYPE",
    "# Specifies the type of database.  Supported types for this product are\n#   {0}\n" },

    { "RF_INPUT_SCHEMA_CONNECT",
    "# Specifies the database connection string for the DBA user.\n" +
    "# The format depends upon the database type.\n" },

    { "RF_INPUT_SCHEMA_SCHEMACONNECT",
        "# Specifies the database connection string for the user schema.\n" +
        "# The format depends upon the database type.\n" },

    { "RF_INPUT_SCHEMA_SCHEMA",
    "# Specifies the name of the schema or database user\n" },

    { "RF_INPUT_SCHEMA_SCHPASS",
    "# Specifies the password for the schema, in encrypted form.\n" +
    "# To specify a different password in cleartext, " +
    "use the \"cleartextSchemaPassword\" keyword instead:\n" +
    "# {0}.cleartextSchemaPassword = yourpassword\n" },

    { "RF_INPUT_SCHEMA_DBA",
    "# Specifies the name of the database administrator account.\n" },

    { "RF_INPUT_SCHEMA_DBAPASS",
    "# Specifies the password for the database administrator account, in encrypted form.\n" +
    "# To specify a different password in cleartext, use the \"cleartextDbaPassword\" keyword\n" +
    "# instead:\n" +
    "# {0}cleartextDbaPassword = yourpassword\n" },

    { "RF_INPUT_SCHEMA_EDITION",
    "# Specifies the name of the database edition when the edition-based\n" +
    "# redefinition feature is enabled.\n" },

    { "RF_CREATE_SCHEMA",
    "\n# The next section contains information for creating needed schemas\n" +
    "# with the Repository Creation Utility (RCU).\n" +
    "# This section is optional and only needed if schemas are to be created.\n" },

    { "RF_INPUT_SCHEMA_CREATE",
    "\n# The next few lines describe a database connection.\n"},

    { "RF_INPUT_SCHEMA_CREATE_PREFIX",
    "# Specifies the schema prefix name.\n" },

    { "RF_INPUT_SCHEMA_CREATE_TYPE",
    "# Specifies the type of database.\n" },

    { "RF_INPUT_SCHEMA_CREATE_SCHPASS",
    "# Specifies the password for a component schema to be created, in encrypted form.\n" +
    "# To specify a different password in cleartext, use the \"cleartextSchemaPassword\" keyword instead:\n" +
    "# {0}.cleartextSchemaPassword = yourpassword\n" },

    { "RF_INPUT_SCHEMA_SSL_CIPHER_SUITES",
    "# Specifies the list of cipher suites used for encryption, separated\n" +
    "# by commas, enclosed in parentheses. e.g. \n" +
    "# (SSL_DH_anon_WITH_3DES_EDE_CBC_SHA,SSL_DH_anon_WITH_RC4_128_MD5,SSL_DH_anon_WITH_DES_CBC_SHA)\n"
    },

    { "RF_INPUT_SCHEMA_SSL_TRUST_STORE_TYPE",
    "# Specifies the type of TrustStore. Typical values are JKS, SSO, PKCS12 etc.\n" },

    { "RF_INPUT_SCHEMA_SSL_TRUST_STORE_PATH",
    "# Specifies the location of the truststore file used to validate the server's\n" +
    "# certificate. The absolute path of the truststore file (JKS/Wallet)\n" +
    "# has to be provided as a value for this property.\n" },

    { "RF_INPUT_SCHEMA_SSL_TRUST_STORE_PASSWORD_E",
    "# Specifies the password to be used for the TrustStore, in encrypted form.\n" +
    "# To specify a different password in cleartext, use the \"cleartextTrustStorePassword\"\n" +
    "# keyword instead.\n" },

    { "RF_INPUT_SCHEMA_SSL_KEY_STORE_TYPE",
    "# Specifies the type of KeyStore. Typical values are JKS, SSO, PKCS12 etc.\n" },

    { "RF_INPUT_SCHEMA_SSL_KEY_STORE_PATH",
    "# Specifies the location of the keystore file containing the client's\n" +
    "# own certificate and private key.  The absolute path of the keystore\n" +
    "# file has to be provided as the value for this property.\n" },

    { "RF_INPUT_SCHEMA_SSL_KEY_STORE_PASSWORD_E",
    "# Specifies the password to be used for the KeyStore, in encrypted form.\n" +
    "# To specify a different password in cleartext, use the \"cleartextKeyStorePassword\"\n" +
    "# keyword instead.\n" },

    { "RF_INPUT_SCHEMA_SSL_SERVER_DN_MATCH",
    "# Specifies whether or not the JDBC Thin driver will be forced to\n" +
    "# verify the server's DN.\n" },

    { "RF_INPUT_SCHEMA_SSL_AUTHENTICATION_SERVICES",
    "# Specifies that SSL authentication service in the database is to be\n" +
    "# used when set to \"tcps\".\n" },

    { "RF_INPUT_INST",
    "\n# The next few lines describe an Oracle Instance:\n#  \"{0}\"\n" },

    { "RF_INPUT_SOURCE_12",
    "# Specifies whether source of the upgrade is 12c or not\n" },

    { "RF_INPUT_INST_PATH",
    "# Specifies the file path to the instance directory\n" },

    { "RF_INPUT_OPTION",
    "\n# Specifies the choice for a yes/no option:\n#  \"{0}\"\n" },

    { "RF_INPUT_FILE",
    "\n# Specifies a file or directory:\n#  \"{0}\"\n" },

    { "RF_INPUT_DOMAIN_DIR",
    "\n# Specifies the WebLogic Server domain directory:\n" },

    { "RF_INPUT_ENFORCE",
    "\n# Specifies whether domain membership is to be enforced for plugins.\n" },

    { "RF_INPUT_CRED",
    "\n# The next few lines describe a username/password pair:\n# \"{0}\"\n" },

    { "RF_INPUT_CRED_ACCOUNT",
    "# Specifies the account name\n" },

    { "RF_INPUT_CRED_PASS",
    "# Specifies the password for that account, in encrypted form.  To specify a\n" +
    "# different password in cleartext, use the \"cleartextPassword\" keyword instead:\n" +
    "# {0}.cleartextPassword = yourpassword\n" },

    { "RF_INPUT_STRING",
    "\n# The next line specifies a string value:\n#  \"{0}\"\n" },

    { "RF_INPUT_PASSWORD",
    "# Specifies a password, in encrypted form.  To specify a\n" +
    "# different password in cleartext, use the \"cleartextPassword\" keyword instead:\n" +
    "# {0}.cleartextPassword = yourpassword\n" },

    { "RF_INPUT_CHOOSE",
    "# Specifies a choice from a collection of values,\n# \"{0}\"\n" },

    { "RF_INPUT_SERVER",
    "\n# The next few lines describe a server connection:\n#  \"{0}\"\n" },

    { "RF_INPUT_SERVER_PROT",
    "# Specifies the protocol to be used.\n" },

    { "RF_INPUT_SERVER_HOST",
    "# Specifies the hostname to connect to\n" },

    { "RF_INPUT_SERVER_PORT",
    "# Specifies the port on that server\n" },

    { "RF_INPUT_SERVER_USER",
    "# Specifies the user name of an account on the server\n" },

    { "RF_INPUT_SERVER_PASS",
    "# Specifies the password for that account, in encrypted form.  To specify a\n" +
    "# different password in cleartext, use the \"cleartextPassword\" keyword instead:\n" +
    "# {0}.cleartextPassword = yourpassword\n" },

    { "RF_INPUT_TABLE",
    "\n# The next \"{0}\" lines describe a Table input:\n" +
    "#\tEach non-comment line represents a cell in the table in the form of\n" +
    "#\tTABLE-NAME.COLUMN-NAME.ROW-NUMBER.DATATYPE-KEYWORD.\n" +
    "#\tSimple strings have a \"string\" keyword suffix.\n" +
    "#\tBoolean options have an \"option\" keyword suffix and yes/no values.\n" +
    "#\tEncrypted passwords have an \"encryptedPassword\" keyword suffix.\n" +
    "#\tTo specify a different password in cleartext, use the \"cleartextPassword\" keyword instead.\n" }


    };
}
