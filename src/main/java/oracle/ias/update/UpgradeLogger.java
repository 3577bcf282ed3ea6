/*
 * Extends java.util.logging.Logger so that non-informational messages also log the matching cause
 * and action text from the logger's resource bundle, and can be collected per step for later
 * reporting. The logAndPrint family also echoes messages to standard error, resolving keys through
 * the framework bundle. Instances are registered with the global LogManager by name, so getLogger
 * returns the same object for a given name. Collection is switched on with enableLogCollections
 * and read back with getLogCollections.
 */
package oracle.ias.update;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.MultiTextException;
import oracle.ias.update.plugin.CauseActionException;

public class UpgradeLogger extends Logger
{
  /**
   * Static, so collection mode and step name are shared by every UpgradeLogger, while each
   * instance keeps its own record list.
   */
  private static boolean m_collectionMode = false;
  private static String m_stepName = null;
  private ArrayList<CollectionRecord> m_colletionRecords = 
    new ArrayList<CollectionRecord>();

  private UpgradeLogger(String name, String resourceBundleName)
  {
    super(name, resourceBundleName);
  }

  public static UpgradeLogger getLogger(String name)
  {
    return getLogger(name, null);
  }

  public static UpgradeLogger getLogger(String name, String resourceBundleName)
  {
    LogManager lm = LogManager.getLogManager();
    Logger logger = lm.getLogger(name);

    UpgradeLogger ulogger;

    if (logger != null)
    {
      // Assumes that any logger registered under this name was made here; a logger of another type
      // under the same name would make this cast throw.
      ulogger = (UpgradeLogger)logger;
    }
    else
    {
      ulogger = new UpgradeLogger(name, resourceBundleName);
      lm.addLogger(ulogger);
    }
    return ulogger;
  }

  @Override
  public void log(Level level, String msg)
  {
    super.log(level, msg);
    logCauseActionThrow(level, msg, null, null);
  }

  @Override
  public void log(Level level, String msg, Throwable thrown)
  {
    // The throwable is not passed here; logCauseActionThrow logs it as a separate empty-message
    // record after any cause and action.
    super.log(level, msg);    
    logCauseActionThrow(level, msg, null, thrown);
  }

  @Override
  public void log(Level level, String msg, Object param1)
  {
    super.log(level, msg, param1);
    logCauseActionThrow(level, msg, new Object[] {param1}, null);
  }

  @Override
  public void log(Level level, String msg, Object[] params)
  {
    super.log(level, msg, params);
    logCauseActionThrow(level, msg, params, null);
  }

  public void log(Level level, String msg, Object param1, Throwable thrown)
  {
    super.log(level, msg, param1);
    logCauseActionThrow(level, msg, new Object[] {param1}, thrown);
  }

  public void log(Level level, String msg, Object[] params, Throwable thrown)
  {
    super.log(level, msg, params);
    logCauseActionThrow(level, msg, params, thrown);
  }
  
  
  /**
   * Keys missing from the framework bundle are printed as literal text, which lets thrown messages
   * pass through; super.log skips the cause lookup and collection.
   */
  private void logAndPrintOne(Level level, String key, Object[] params)
  {
    String message;

    if( ResourceBundleManager.isFrameworkTagValid( key ) ) 
    {
      message = ResourceBundleManager.getFrameworkString( key, params );
    }
    else
    {
      message = key;
    }

    System.err.println( message );
    super.log(level, message);
  }


  /**
   * Print and log message of given level for this given tag if the tag is in the resource bundle.
   */
  private void logIfExists(Level level, String key, Object[] params)
  {
    if( ResourceBundleManager.isFrameworkTagValid( key ) ) 
    {
      logAndPrintOne( level, key, params);
    }
  }

  /**
   * Print and log message of given level for this given tag
   *   followed by any existing cause or action messages
   *   followed by the throwable message
   *   All messages are printed to standard error and logged.
   */
  public void logAndPrint(Level level, String key, Object[] params, Throwable thrown)
  {
    logAndPrintOne( level, key, params );

    // Cause and action lines appear only when their derived tags exist in the framework bundle.
    logIfExists( level, CauseActionException.TextType.CAUSE.getFullTag(key), null );
    logIfExists( level, CauseActionException.TextType.ACTION.getFullTag(key), null );

    if (thrown != null) 
    {
      if (thrown.getMessage() != null && thrown.getMessage().length() != 0)
      {
        logAndPrintOne( level, thrown.getMessage(), null );
      }
      super.log(level, "", thrown);
    }

  }    

  public void logAndPrint(Level level, String key, Throwable thrown)
  {
    logAndPrint( level, key, null, thrown );
  }

  public void logAndPrint(Level level, String key, Object[] params)
  {
    logAndPrint( level, key, params, null );
  }

  public void logAndPrint(Level level, String key)
  {
    logAndPrint( level, key, null, null );
  }

  /**
   * Print and log message of given level for a MultiTextException
   */
  public void logAndPrint(Level level, MultiTextException ex )
  {
    logAndPrintOne( level, ex.getTag(), ex.getParameters() );
    String msg = ex.getCauseMessage();
    if (msg != null)
    {
      logAndPrintOne( level, msg, null );
    }
    msg = ex.getActionMessage();
    if (msg != null)
    {
      logAndPrintOne( level, msg, null );
    }

    Throwable thrown = ex.getCause();
    if (thrown != null) 
    {
      if (thrown.getMessage() != null && thrown.getMessage().length() != 0)
      {
        logAndPrintOne( level, thrown.getMessage(), null );
      }
      super.log(level, "", thrown);
    }

  }  

  /**
   * Optionally print .. only log in GUI mode, otherwise log and print.
   */
  public void logOptionalPrint(Level level, String key, Object[] params)
  {
    // In GUI mode the message goes through the overridden log, so cause, action and collection
    // apply; on the console logAndPrint prints it instead.
    if (Options.getInstance().isGuiMode())
    {
      log(level, key, params);
    }
    else
    {
      logAndPrint(level, key, params);
    }
  }

  public void enableLogCollections(String stepName)
  {
    // Creates a new list each time, so a list returned earlier by getLogCollections keeps the
    // previous step's records.
    m_colletionRecords = new ArrayList<CollectionRecord>();
    m_stepName = stepName;
    m_collectionMode = true;
  }

  public void disableLogCollections()
  {
    // Records are kept for reading after collection stops; only the next enable replaces them.
    m_stepName = null;
    m_collectionMode = false;
  }

  public ArrayList<CollectionRecord> getLogCollections()
  {
    return  m_colletionRecords;
  }

  public Date logStartEvent(String text)
  {
    Date date = new Date();
    log(ODLLevel.TRACE, "[start] " + text );
    return date;
  }

  public void logEndEvent(String text, Date startTime)
  {
    Date endTime = new Date();
    // Elapsed time is cut to whole seconds, so 2999 ms logs as 2.
    long elapsed = endTime.getTime() - startTime.getTime();
    log(ODLLevel.TRACE, "[end] " + text + "(Elapsed seconds = " +  (elapsed/1000) + ")");
  }

  private void logCauseActionThrow(Level level, String inMsg, Object[] params, Throwable thrown)
  {
    logCauseActionThrow(level, inMsg, params, thrown, false);
  }

  private void logCauseActionThrow(Level level, String inMsg, Object[] params, Throwable thrown, boolean console)
  {
    // Don't lookup causes and actions for info messages.
    if (level == ODLLevel.NOTIFICATION || level == ODLLevel.TRACE)
    {
      if (thrown != null)
      {
        super.log(level, "", thrown);
      }
      return;
    }

    // This is the bundle named when the logger was created; with none, the cause and action lookup
    // is skipped.
    ResourceBundle rb = getResourceBundle();
    if (rb != null)
    {
      try
      {
        // A missing cause key makes getString throw, so the action lookup is skipped as well, and
        // the catch swallows the exception.
        String cause = rb.getString(CauseActionException.TextType.CAUSE.getFullTag(inMsg));
        String outMsg = ResourceBundleManager.getFrameworkString("CAUSE_MSG", new Object[] {cause});
        // console is always false on this path, so cause and action are only logged, not printed.
        logAndPrint(level, outMsg, console);

        String action = rb.getString(CauseActionException.TextType.ACTION.getFullTag(inMsg));
        outMsg = ResourceBundleManager.getFrameworkString("ACTION_MSG", new Object[] {action});
        logAndPrint(level, outMsg, console);
      }
      catch (Throwable e)
      {
        // No cause or action text available for this message
      }
    }
    
    if (thrown != null)
    {
      super.log(level, "", thrown);
    }

    // Notification and trace messages returned earlier, so they are never collected.
    if (m_collectionMode)
    {
      addCollectionRecord(level, inMsg, params, thrown, rb);
    }
  }

  private void addCollectionRecord(Level level, String msg, Object[] params, Throwable thrown, ResourceBundle rb)
  {
    CollectionRecord rec = new CollectionRecord(level, msg, params, thrown, rb, m_stepName);
    m_colletionRecords.add(rec);
  }
  
  private void logAndPrint(Level level, String msg, boolean console)
  {
    super.log(level, msg);
    if (console) System.err.println(msg);
  }
  
}
