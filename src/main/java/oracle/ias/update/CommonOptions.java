package oracle.ias.update;

import java.io.File;
import java.util.ArrayList;

import oracle.ias.update.exception.InvalidCommandLineException;

/**
 * Basic commonly used command line options for upgrade.
 * 
 */
public abstract class CommonOptions
{

  // Public constants

  /** Step logging directory command line option */
  public static final String LOGDIR_OPTION = "-logDir";

  /** Step logging level command line option */
  public static final String LOGLEVEL_OPTION = "-logLevel";

  // Private constants

  /** Help command line option */
  private static final String HELP_OPTION = "-help";

  /** Help "command" to put UA into help mode */
  private static final String HELP_KEYWORD = "help";

  // Fields

  private String m_logDirectory;

  private String m_logLevel;

  private boolean m_helpMode;

  /**
   * Apply defaults for common options.
   */
  private void applyDefaults()
  {
    m_logDirectory = "";

    m_logLevel = "NOTIFICATION";

    // Do not explicitly display usage.

    m_helpMode = false;
  }

  /**
   * Implemented by sub-class to parse sub-class specific command line options.
   * 
   * @param cmdArgs Command line arguments in regular form (e.g., contains
   * "help" if given). <br/>
   * 
   * @throws InvalidCommandLineException if an error occurred while parsing <br/>
   */
  public abstract void parseCommandLine(String[] cmdArgs)
          throws InvalidCommandLineException;

  /**
   * Parse command line.
   * 
   * @param cmdArgs Command line arguments in regular form (e.g., contains
   * "help" if given). <br/>
   * 
   * @param command name of command being parsed (e.g. "feature" for
   * "upgrade feature" <br/>
   * 
   * @return arrayList of arg options not handled here <br/>
   * 
   * @throws InvalidCommandLineException if an error occurred while parsing <br/>
   */
  public  String[] parseCommonOptions(String[] cmdArgs, String command)
          throws InvalidCommandLineException
  {
    // Extract arguments not consumed here.

    ArrayList<String> unhandledArgs = new ArrayList<String>();

    int numArgs = cmdArgs.length;

    // Defaults are reset on every call, so options from an earlier parse never survive into this
    // one.
    applyDefaults();

    if (numArgs == 0)
    {
      // With no arguments, the result is an empty array and the defaults stand.
      return unhandledArgs.toArray(new String[unhandledArgs.size()]);
    }

    // Trim all arguments.

    for (int i = 0; i < numArgs; i++)
    {
      // Trimming writes back into the caller's array, so the caller sees the trimmed values
      // afterwards.
      cmdArgs[i] = cmdArgs[i].trim();
    }

    // Check first argument to see if it is help keyword (not a switch).
    // If it is present, enter help mode and return.

    String keyword = cmdArgs[0];

    // The bare help keyword is only recognized in first position and then ends parsing, so any
    // arguments after it are ignored and not returned.
    if (keyword.equalsIgnoreCase(HELP_KEYWORD))
    {
      m_helpMode = true;

      return unhandledArgs.toArray(new String[unhandledArgs.size()]);
    }

    int i = 0;

    while (i < numArgs)
    {
      // Options match case-insensitively, and a repeated option overwrites the earlier value, e.g.
      // "-logLevel ERROR -logLevel TRACE" leaves TRACE.
      keyword = cmdArgs[i++];

      if (!keyword.startsWith("-"))
      {
        // Bare argument is left to the caller.
        unhandledArgs.add(keyword);

        continue;
      }

      if (keyword.equalsIgnoreCase(HELP_OPTION))
      {
        m_helpMode = true;

        continue;
      }
      else if (keyword.equalsIgnoreCase(LOGLEVEL_OPTION)
              || keyword.equalsIgnoreCase(LOGDIR_OPTION))
      {
        // The option is the last argument, so it has no value.
        if (i >= numArgs)
        {
          // No value of argument supplied.
          throw new InvalidCommandLineException(
                  "VALUE_OF_ARG_NOT_SUPPLIED", new String[] {keyword, command});
        }

        String value = cmdArgs[i++];

        // A value starting with "-" is taken to be the next option, so such a value cannot be
        // given, even as a directory name.
        if (value.startsWith("-"))
        {
          // No value of argument supplied.
          throw new InvalidCommandLineException(
                  "VALUE_OF_ARG_NOT_SUPPLIED", new String[] {keyword, command});
        }

        if (keyword.equalsIgnoreCase(LOGDIR_OPTION))
        {
          m_logDirectory = parseLogDirectory(value);
        }
        else if (keyword.equalsIgnoreCase(LOGLEVEL_OPTION))
        {
          m_logLevel = parseLogLevel(value, command);
        }

        continue;
      }
      // Argument not consumed.

      unhandledArgs.add(keyword);
    }

    // Unhandled arguments keep their original order for the subclass parser.
    return unhandledArgs.toArray(new String[unhandledArgs.size()]);

  }

  /**
   * @return log directory where log files contained in upgrade are written
   */
  public String getLogDirectory()
  {
    return m_logDirectory;
  }

  /**
   * @return log level used for informational messages written to logs
   */
  public String getLogLevel()
  {
    return m_logLevel;
  }

  /**
   * @return true if should display command usage
   */
  public boolean isHelpMode()
  {
    return m_helpMode;
  }

  /**
   * @return true if logs directory changed
   */
  public boolean logsDirChanged()
  {
    // The empty string set by applyDefaults means no log directory was given.
    return !m_logDirectory.isEmpty();
  }

  /**
   * Parse a log directory given as a command line argument. This assumes the
   * caller decides whether this parsing should throw an exception or not.
   * 
   * @param logDirectory input log directory <br/>
   * 
   * @return the given log directory <br/>
   * 
   * @throws InvalidCommandLineException if log directory is invalid <br/>
   */
  protected static String parseLogDirectory(String logDirectory)
          throws InvalidCommandLineException
  {
    // The path is returned exactly as typed, not made absolute or canonical.
    File path = new File(logDirectory);

    // File must exist, be a directory and be writable.

    if (path.exists() && path.isDirectory() && path.canWrite())
    {
      return logDirectory;
    }

    throw new InvalidCommandLineException("INVALID_LOG_DIRECTORY",
            logDirectory);
  }

  /**
   * Parse a log level given as a command line argument.
   * 
   * @param logLevel specified log level
   * @param command name of command calling this method <br/>
   * 
   * @throws InvalidCommandLineException if log level is invalid <br/>
   */
  protected static String parseLogLevel(String logLevel, String command)
          throws InvalidCommandLineException
  {
    // Accepted levels are matched case-insensitively, but the value comes back with its original
    // case, e.g. "warning" stays "warning".
    if (   (logLevel.compareToIgnoreCase("NOTIFICATION") != 0)
        && (logLevel.compareToIgnoreCase("WARNING")      != 0)
        && (logLevel.compareToIgnoreCase("ERROR")        != 0)
        && (logLevel.compareToIgnoreCase("INCIDENT_ERROR") != 0)
        && (logLevel.compareToIgnoreCase("TRACE")        != 0))
    {
      throw new InvalidCommandLineException("INVALID_LOG_LEVEL",
              new String[] {logLevel, command});
    }

    return logLevel;
  }
}
