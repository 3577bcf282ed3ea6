/*
 * Stand-in for the schema version registry library (SchemaVersion.jar): queries the registry view
 * OWNER.SCHEMA_VERSION_REGISTRY (OWNER = FMWREGISTRY or SYSTEM, looked for in that order) over JDBC.
 * See registry.sql beside this package's resources for the MySQL form of the registry.
 */
package oracle.ias.version;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;

public class SchemaVersion
{
  /** the registry owners, in the order they are looked for */
  public static final String[] OWNERS = {"FMWREGISTRY", "SYSTEM"};

  private final Connection m_conn;
  private String m_view;
  private String m_mrcName;

  public SchemaVersion(Connection conn) throws SQLException
  {
    if (conn == null || conn.isClosed())
    {
      throw new SQLException("no open database connection");
    }
    m_conn = conn;
    m_view = findRegistryView(conn);
  }

  public SchemaVersion(String user, String password, String connectString, String dbType, Properties props)
    throws SQLException
  {
    this(connect(user, password, connectString, dbType, props));
  }

  /**
   * Open a connection to a database of the given registry type (MYSQL, ORACLE, EBR, SQLSERVER, IBMDB2, JAVADB).
   */
  public static Connection connect(String user, String password, String connectString, String dbType,
                                   Properties props) throws SQLException
  {
    Properties p = new Properties();
    if (props != null)
    {
      p.putAll(props);
    }
    if (user != null && !user.isEmpty())
    {
      p.put("user", user);
      p.put("password", password == null ? "" : password);
    }
    String prefix;
    String driver;
    switch (dbType == null ? "" : dbType.toUpperCase())
    {
      case "MYSQL":
        prefix = "jdbc:mysql:";
        driver = "com.mysql.jdbc.Driver";
        break;
      case "ORACLE":
      case "EBR":
        prefix = "jdbc:oracle:thin:@";
        driver = "oracle.jdbc.OracleDriver";
        break;
      case "SQLSERVER":
        prefix = "jdbc:weblogic:sqlserver:";
        driver = "weblogic.jdbc.sqlserver.SQLServerDriver";
        break;
      case "IBMDB2":
        prefix = "jdbc:weblogic:db2:";
        driver = "weblogic.jdbc.db2.DB2Driver";
        break;
      case "JAVADB":
        prefix = "jdbc:derby:";
        driver = "org.apache.derby.jdbc.ClientDriver";
        break;
      default:
        throw new SQLException("unsupported database type " + dbType);
    }
    try
    {
      Class.forName(driver);
    }
    catch (ClassNotFoundException ex)
    {
      throw new SQLException("JDBC driver " + driver + " not found", ex);
    }
    return DriverManager.getConnection(prefix + connectString, p);
  }

  private static String findRegistryView(Connection conn)
  {
    for (String owner : OWNERS)
    {
      String view = owner + ".SCHEMA_VERSION_REGISTRY";
      try (PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + view);
           ResultSet rs = ps.executeQuery())
      {
        return view;
      }
      catch (SQLException ex)
      {
        SchemaVersionLogger.getLogger().log(Level.FINEST, view + ": " + ex.getMessage());
      }
    }
    return null;
  }

  /**
   * Create the registry table and view of the given owner (SYSTEM or FMWREGISTRY) where they are missing,
   * in the MySQL form of registry.sql.
   */
  public static void createRegistry(Statement st, String owner) throws SQLException, IOException
  {
    try (InputStream in = SchemaVersion.class.getResourceAsStream("registry.sql"))
    {
      String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
      for (String sql : script.split(";"))
      {
        if (!sql.isBlank())
        {
          st.executeUpdate(sql.replace("OWNER", owner));
        }
      }
    }
  }

  /**
   * The label of the running tool; the stand-in registry does not record it.
   */
  public static void setLabelName(String label)
  {
  }

  public boolean registryTableExists()
  {
    return m_view != null;
  }

  public String getRegistryViewName()
  {
    return m_view;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  /**
   * Limit the later look-ups to the rows of this schema prefix.
   */
  public void setMRCNamespace(String prefix) throws SQLException
  {
    m_mrcName = prefix;
  }

  public String getMRCNamespaceForSchema(String owner) throws SQLException
  {
    return query("mrc_name", "UPPER(owner) = UPPER(?)", owner);
  }

  public String getVersionFromRegistry(String compId) throws SQLException
  {
    return queryComponent("version", compId);
  }

  public String getStatusFromRegistry(String compId) throws SQLException
  {
    return queryComponent("status", compId);
  }

  public String getOwnerFromRegistry(String compId) throws SQLException
  {
    return queryComponent("owner", compId);
  }

  public boolean schemaHasBeenUpgraded(String compId, String owner) throws SQLException
  {
    return "Y".equalsIgnoreCase(query("upgraded", "comp_id = ? AND UPPER(owner) = UPPER(?)", compId, owner));
  }

  public boolean hasRegistryEntry(String compId, String prefix) throws SQLException
  {
    return query("comp_id", "comp_id = ? AND UPPER(mrc_name) = UPPER(?)", compId, prefix) != null;
  }

  private String queryComponent(String column, String compId) throws SQLException
  {
    if (m_mrcName == null)
    {
      return query(column, "comp_id = ?", compId);
    }
    return query(column, "comp_id = ? AND UPPER(mrc_name) = UPPER(?)", compId, m_mrcName);
  }

  private String query(String column, String where, String... args) throws SQLException
  {
    if (m_view == null)
    {
      throw new SQLException("the schema version registry does not exist");
    }
    try (PreparedStatement ps = m_conn.prepareStatement("SELECT " + column + " FROM " + m_view + " WHERE " + where))
    {
      for (int i = 0; i < args.length; i++)
      {
        ps.setString(i + 1, args[i]);
      }
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : null;
      }
    }
  }
}
