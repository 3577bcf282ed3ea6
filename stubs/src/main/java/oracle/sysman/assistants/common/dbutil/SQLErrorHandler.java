/*
 * Stand-in for RCU's SQL script engine: decides what a failing statement of a script does.
 */
package oracle.sysman.assistants.common.dbutil;

import java.sql.SQLException;

public interface SQLErrorHandler
{
  /**
   * @return true to go on with the script, false to stop it with the error
   */
  boolean handleError(SQLException error, String statement, int lineNumber);
}
