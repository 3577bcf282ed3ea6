package oracle.ias.update.gui;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.help.topicDisplay.TopicDisplayException;
import oracle.ias.update.LoggingManager;

/**
 * A java exception handler that logs the exception to our log file
 * so that in case of catastrophe around the time popup is shown, we
 * can still have a handle on it.  Exception is still raised though.
 * <p>
 * Due to class name requirement of sun.awt.exception.handler, this
 * class must have the default constructor.
 * 
 * Note that the exceptions thrown by listeners of the GUI objects (such as
 * the ActionEvent listeners) are not propagated to main and cannot be
 * caught anywhere else. This handler will catch them and log them.
 */
public class UAGuiExceptionHandler
{
  /**
   * TopicDisplayException is logged as a warning and swallowed. Every other throwable is logged as
   * an error and rethrown, so default handling still happens.
   */
  public void handle(Throwable thrown) throws Throwable
  {
    // Help topic display failures are only logged as warnings, not rethrown.
    if (thrown instanceof TopicDisplayException) {
      LoggingManager.getLogger().log(ODLLevel.WARNING, "", thrown);
      return;
    }
    
    LoggingManager.getLogger().log(ODLLevel.ERROR, "", thrown);
    throw thrown;
  }
}
