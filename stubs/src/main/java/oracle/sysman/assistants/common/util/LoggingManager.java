/*
 * Stand-in for RCU's logging manager: the logger the SQL script engine writes to.
 */
package oracle.sysman.assistants.common.util;

import java.util.logging.Logger;

public final class LoggingManager
{
  private static Logger s_logger = Logger.getAnonymousLogger();

  private LoggingManager()
  {
  }

  public static void setExternalLogger(Logger logger)
  {
    s_logger = logger;
  }

  public static Logger getLogger()
  {
    return s_logger;
  }
}
