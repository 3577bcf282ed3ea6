/*
 * Stand-in for the schema version registry library: the logger that the library writes to.
 */
package oracle.ias.version;

import java.util.logging.Logger;

public final class SchemaVersionLogger
{
  private static Logger s_logger = Logger.getAnonymousLogger();

  private SchemaVersionLogger()
  {
  }

  public static void setLogger(Logger logger)
  {
    s_logger = logger;
  }

  public static Logger getLogger()
  {
    return s_logger;
  }
}
