/*
 * Stand-in for RCU's SQL script engine. It runs a SQL script file over JDBC: statements end with ';'
 * (or a line holding only '/'), '--' and '/* ... * /' comments are skipped, &1..&n are replaced by the
 * parameters that follow the script name. Before each statement it writes to the file in the system
 * property SPOOL_FILE a line "<session id> <script path> Line Number: <n>". A failing statement goes to
 * the SQLErrorHandler, which says whether to go on; without one the error is thrown.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import oracle.sysman.assistants.common.dbutil.SQLErrorHandler;
import oracle.sysman.assistants.common.util.LoggingManager;

public class JDBCEngine
{
  private final String m_url;
  private Connection m_connection;
  private SQLErrorHandler m_errorHandler;

  public JDBCEngine(String driverClassName, String url) throws ClassNotFoundException
  {
    Class.forName(driverClassName);
    m_url = url;
  }

  public void connect(Properties props) throws SQLException
  {
    m_connection = DriverManager.getConnection(m_url, props);
  }

  public void setSQLErrorHandler(SQLErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  public Connection getCurrentConnection()
  {
    return m_connection;
  }

  /**
   * Run a script.
   * @param scriptAndParams the script file, optionally followed by its parameters
   * @param dbType the RCU database type
   * @param sessionId the id written with each progress line
   */
  public void parseNexecuteScript(String scriptAndParams, String dbType, String sessionId)
    throws IOException, SQLException
  {
    String[] words = scriptAndParams.trim().split("\\s+");
    String script = words[0];
    List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
    String spool = System.getProperty("SPOOL_FILE");
    try (PrintWriter progress = spool == null ? null : new PrintWriter(new FileWriter(spool, true), true);
         Statement st = m_connection.createStatement())
    {
      StringBuilder sql = new StringBuilder();
      boolean inComment = false;
      int start = 0;
      for (int n = 1; n <= lines.size(); n++)
      {
        String line = lines.get(n - 1);
        for (int p = words.length - 1; p > 0; p--)
        {
          line = line.replace("&" + p, words[p]);
        }
        if (inComment || line.trim().startsWith("/*"))
        {
          inComment = !line.contains("*/");
          continue;
        }
        String trimmed = line.replaceFirst("--.*$", "").trim();
        if (trimmed.isEmpty())
        {
          continue;
        }
        if (sql.length() == 0)
        {
          start = n;
        }
        boolean end = trimmed.equals("/") || trimmed.endsWith(";");
        if (!trimmed.equals("/"))
        {
          sql.append(end ? trimmed.substring(0, trimmed.length() - 1) : trimmed).append('\n');
        }
        if (end && sql.toString().trim().length() > 0)
        {
          execute(st, sql.toString(), script, start, sessionId, progress);
          sql.setLength(0);
        }
      }
      if (sql.toString().trim().length() > 0)
      {
        execute(st, sql.toString(), script, start, sessionId, progress);
      }
    }
  }

  private void execute(Statement st, String sql, String script, int lineNumber, String sessionId,
                       PrintWriter progress) throws SQLException
  {
    if (progress != null)
    {
      progress.println(sessionId + " " + script + " Line Number: " + lineNumber);
    }
    LoggingManager.getLogger().log(Level.FINE, script + ":" + lineNumber + ": " + sql);
    try
    {
      st.execute(sql);
    }
    catch (SQLException ex)
    {
      LoggingManager.getLogger().log(Level.SEVERE, script + ":" + lineNumber + ": " + ex.getMessage());
      if (m_errorHandler == null || !m_errorHandler.handleError(ex, sql, lineNumber))
      {
        throw ex;
      }
    }
  }

  /**
   * Close the connection.
   */
  public void done() throws IOException
  {
    try
    {
      if (m_connection != null)
      {
        m_connection.close();
      }
    }
    catch (SQLException ex)
    {
      throw new IOException(ex);
    }
    m_connection = null;
  }
}
