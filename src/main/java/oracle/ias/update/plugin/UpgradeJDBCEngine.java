/*
 * Runs an upgrade SQL script against a database schema through an external JDBCEngine. execute
 * first rejects unsupported database types, then derives the driver class name and JDBC URL from
 * the type. It connects with a local copy of the properties plus user and password, and switches
 * the session edition for EBR when one is given. It then starts an UpgradeProgressMonitor thread
 * on the shared out log while the script runs, and stops and joins that thread afterwards.
 * Exceptions turn into a false result, and the engine is released in finally.
 */
package oracle.ias.update.plugin;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.SchemaConnection;
import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;

public class UpgradeJDBCEngine
{
  private UpgradePlugin m_plugin;
  private UpgradeLogger m_logger;

  public UpgradeJDBCEngine(UpgradePlugin plugin)
  {
    m_plugin = plugin;
    m_logger = LoggingManager.getLogger();
  }

  /**
   * Returns false for an unsupported type or when any Exception is thrown during connection, setup
   * or the script run, and true otherwise.
   */
  public boolean execute(
      PlanSchema.DbType dbType, 
      String connectString, 
      String dbUser, 
      String dbPassword, 
      Properties properties, 
      String edition, 
      String upgradeScriptAndParams, 
      SQLErrorHandler sqlerror)
  {
    boolean success = true;
    JDBCEngine jengine = null;
    
    // Sends the external engine's logging to the "upgrade.RCU.jdbcEngine" logger at TRACE, passing
    // records on to parent handlers.
    UpgradeLogger logger = UpgradeLogger.getLogger("upgrade.RCU.jdbcEngine");
    logger.setLevel(ODLLevel.TRACE);
    logger.setUseParentHandlers(true);
    oracle.sysman.assistants.common.util.LoggingManager.setExternalLogger(logger);

    try
    {
      m_logger.log(ODLLevel.TRACE, "Building JDBCEngine parameters");
      m_logger.log(ODLLevel.TRACE, "RCU dbType = " + dbType.rcuName);
      m_logger.log(ODLLevel.TRACE, "dbUser = " + dbUser);
      m_logger.log(ODLLevel.TRACE, "connectString = " + connectString);

      // The URL and driver helpers return empty strings for other types, so they are rejected
      // first. Returning here still runs finally, where jengine is still null.
      if (!isSupportedByRcu(dbType))
      {
        m_logger.log(ODLLevel.INCIDENT_ERROR, "JDBCENGINE_DBTYPE_NOTSUPPORTED");
        return false;
      }

      m_logger.log(ODLLevel.TRACE, "Calling getJdbcUrl");
      String url = getJdbcUrl(dbType, dbUser, connectString);

      m_logger.log(ODLLevel.TRACE, "Calling JDBCEngine constructor");
      jengine = new JDBCEngine(getJdbcDriverClassName(dbType), url);

      // the 'properties' object can be shared across calls to the command so
      // must only be modified locally
      Properties outProps = SchemaConnection.copyProperties(properties);
      outProps.put("user", dbUser);
      outProps.put("password", dbPassword);
      jengine.connect(outProps);

      jengine.setSQLErrorHandler(sqlerror);

      m_logger.log(ODLLevel.NOTIFICATION, "upgradeScript=" + upgradeScriptAndParams);
      m_plugin.setProgressExecuting(upgradeScriptAndParams);

      // System properties are JVM-wide, so both values set here are visible to all code in this
      // process.
      System.setProperty("canContinueIfLogLevelIsPerformance", "false");
      String outLog = LoggingManager.getOutFileSpec();

      m_logger.log(ODLLevel.TRACE, "JDBCEngine .out log: " + outLog);
      m_logger.log(ODLLevel.TRACE, "JDBCEngine .err log: " + outLog);

      System.setProperty("SPOOL_FILE", outLog);

      // Runs only for EBR with a non-null edition, and the ALTER SESSION is issued on the
      // connection the engine currently holds.
      if (dbType == PlanSchema.DbType.EBR && edition != null)
      {
        m_logger.log(ODLLevel.TRACE, "Setting edition " + edition + " for schema " + dbUser);
        Connection conn = jengine.getCurrentConnection();
        Statement stmt = conn.createStatement();
        String sqltext = "ALTER SESSION SET EDITION=" + edition;
        m_logger.log(ODLLevel.NOTIFICATION, sqltext);
        stmt.execute(sqltext);
      }

      long outFileLen;
      
      // The log length is taken before the script runs and handed to the monitor with the path. If
      // reading it throws, 0 is used instead.
      try
      {
        outFileLen = (new File(outLog).length());
      }
      catch (Throwable t)
      {
        outFileLen = 0L;
      }
      
      // Example: plugin name "P" on thread 42 gives "P#42". The same id goes to both the monitor
      // and the script run.
      String sessionId = m_plugin.getPluginName() + '#' + 
          Thread.currentThread().getId();

      UpgradeProgressMonitor progressMonitor = 
          new UpgradeProgressMonitor(outLog, outFileLen, m_plugin, m_logger, sessionId);
      progressMonitor.start();
      
      m_logger.log(ODLLevel.TRACE, "Running SQL script for " + sessionId);
      jengine.parseNexecuteScript(upgradeScriptAndParams, dbType.rcuName, sessionId);
      
      // Signals the monitor to stop, then joins it so the thread has finished before execute
      // returns, unless the join is interrupted.
      progressMonitor.setStopThread(true);

      if (progressMonitor != null && progressMonitor.isAlive())
      {
        try
        {
          progressMonitor.join();
        }
        catch (InterruptedException e)
        {
          m_logger.log(ODLLevel.WARNING, 
              "UPGRADE_PROGRESS_MONITOR_WARNING", e);
        }
      }
    }
    catch (Exception e)
    {
      m_logger.log(ODLLevel.ERROR, "JDBCENGINE_UPGRADE_ERROR", e);
      success = false;
    }
    finally
    {
      // done() runs after success, failure or an early return, provided the engine was built. An
      // IOException from it is only logged and does not change the result.
      try
      {
        if (jengine != null)
        {
          jengine.done();
        }
      }
      catch (IOException e)
      {
        m_logger.log(ODLLevel.TRACE, "Error closing database connection", e);
      }
    }

    return success;
  }

  private boolean isSupportedByRcu(PlanSchema.DbType type)
  {
    // Six types are accepted, and EBR is handled like Oracle throughout this class apart from the
    // edition step.
    if (type == PlanSchema.DbType.Oracle || type == PlanSchema.DbType.EBR
        || type == PlanSchema.DbType.Microsoft || type == PlanSchema.DbType.IBM
        || type == PlanSchema.DbType.MySQL || type == PlanSchema.DbType.JavaDB)
        return true;

    return false;
  }

  private String getJdbcUrl(PlanSchema.DbType type, String username, String connstr)
  {
    String url = "";

    if (type == PlanSchema.DbType.Oracle || type == PlanSchema.DbType.EBR)
    {
      // Example: "//host:1521/svc" becomes "jdbc:oracle:thin:@host:1521/svc". A string without a
      // leading "//" is appended unchanged.
      if (connstr.startsWith("//"))
      {
        connstr = connstr.replaceFirst("//", "");
      }

      url = "jdbc:oracle:thin:@" + connstr;
    }
    else if (type == PlanSchema.DbType.Microsoft)
    {
      url = "jdbc:weblogic:sqlserver:" + connstr + ";" + "allowPortWithNamedInstance=true";
    }
    else if (type == PlanSchema.DbType.IBM)
    {
      url = "jdbc:weblogic:db2:" + connstr;
    }
    else if (type == PlanSchema.DbType.MySQL)
    {
      url = "jdbc:mysql:" + connstr;
    }
    else if (type == PlanSchema.DbType.JavaDB)
    {
      url = "jdbc:derby:" + connstr;
    }

    // Only the user and URL are logged here, not the password.
    m_logger.log(ODLLevel.NOTIFICATION,
        "DB_CONNECT_STRING", new Object[] {username, url});

    return url;
  }

  private String getJdbcDriverClassName(PlanSchema.DbType type)
  {
    // Stays empty for any type without a branch; execute never calls this for such types because
    // isSupportedByRcu rejects them first.
    String className = "";

    if (type == PlanSchema.DbType.Oracle || type == PlanSchema.DbType.EBR)
    {
      className = "oracle.jdbc.driver.OracleDriver";
    }
    else if (type == PlanSchema.DbType.Microsoft)
    {
      className = "weblogic.jdbc.sqlserver.SQLServerDriver";
    }
    else if (type == PlanSchema.DbType.IBM)
    {
      className = "weblogic.jdbc.db2.DB2Driver";
    }
    else if (type == PlanSchema.DbType.MySQL)
    {
      className = "com.mysql.jdbc.Driver";
    }
    else if (type == PlanSchema.DbType.JavaDB)
    {
      className = "org.apache.derby.jdbc.ClientDriver";
    }

    return className;
  }
}
