/*
 * Stand-in for the Repository Creation Utility (RCU) client API.
 * The component catalog is the file <Oracle home>/oracle_common/rcu/catalog.properties:
 *   <ID>.name, <ID>.version, <ID>.dependencies (ids, space separated), <ID>.additionalSchemas (suffixes),
 *   <ID>.tablespace and <ID>.temporaryTablespace ("<name> <datafile> <size> <unit>"),
 *   <ID>.script (creation script, relative to the catalog's folder).
 * Listing returns the asked components, with the components they depend on ahead of them.
 * Creating works on the MySQL type only: for each component, as the DBA, the database and user
 * PREFIX_ID (and PREFIX_<suffix> for additional schemas) with the given password, the grants, the
 * creation script run into that database, and a VALID row in the schema version registry.
 */
package oracle.rcu.api.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import oracle.ias.version.SchemaVersion;
import oracle.rcu.api.bean.RCUAdditionalSchema;
import oracle.rcu.api.bean.RCUComponent;
import oracle.rcu.api.bean.RCUDatafile;
import oracle.rcu.api.bean.RCUTablespace;
import oracle.rcu.api.constant.RCUConstants.DatabaseType;
import oracle.rcu.api.constant.RCUConstants.Status;
import oracle.rcu.api.db.RCUDBConnectionEntity;
import oracle.rcu.api.operation.RCUOperation;
import oracle.rcu.api.operation.RCUOperationResult;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;

public class RCUClient
{
  private final File m_catalogDir;
  private final RCUDBConnectionEntity m_connection;
  private final List<LogRecord> m_logs = new ArrayList<LogRecord>();

  public RCUClient(String fmwHome, RCUDBConnectionEntity connection)
  {
    m_catalogDir = new File(new File(fmwHome, "oracle_common"), "rcu");
    m_connection = connection;
  }

  /**
   * List the components of the operation.
   */
  public Optional<RCUOperationResult> query(RCUOperation operation)
  {
    Properties catalog = new Properties();
    try (InputStream in = new FileInputStream(new File(m_catalogDir, "catalog.properties")))
    {
      catalog.load(in);
    }
    catch (IOException ex)
    {
      log(Level.SEVERE, "cannot read the component catalog: " + ex.getMessage());
      return result(null);
    }
    List<RCUComponent> components = new ArrayList<RCUComponent>();
    for (String id : operation.getComponentIds())
    {
      addComponent(catalog, id, components);
    }
    return result(components);
  }

  private void addComponent(Properties catalog, String id, List<RCUComponent> components)
  {
    for (RCUComponent comp : components)
    {
      if (comp.getId().equals(id))
      {
        return;
      }
    }
    if (catalog.getProperty(id + ".version") == null)
    {
      log(Level.WARNING, "component " + id + " is not in the catalog");
      return;
    }
    List<String> dependencies = words(catalog, id + ".dependencies");
    for (String dep : dependencies)
    {
      addComponent(catalog, dep, components);
    }
    List<RCUAdditionalSchema> additional = new ArrayList<RCUAdditionalSchema>();
    for (String suffix : words(catalog, id + ".additionalSchemas"))
    {
      additional.add(new RCUAdditionalSchema(suffix));
    }
    String script = catalog.getProperty(id + ".script");
    components.add(new RCUComponent(id, catalog.getProperty(id + ".version"), dependencies,
                                    tablespace(catalog, id + ".tablespace"),
                                    tablespace(catalog, id + ".temporaryTablespace"), additional,
                                    script == null ? null : new File(m_catalogDir, script.trim()).getPath()));
  }

  private static List<String> words(Properties catalog, String key)
  {
    String value = catalog.getProperty(key, "").trim();
    return value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split("\\s+")));
  }

  private static RCUTablespace tablespace(Properties catalog, String key)
  {
    List<String> w = words(catalog, key);
    List<RCUDatafile> files = new ArrayList<RCUDatafile>();
    if (w.size() >= 4)
    {
      files.add(new RCUDatafile(w.get(1), w.get(2), w.get(3)));
    }
    return new RCUTablespace(w.isEmpty() ? "" : w.get(0), files);
  }

  /**
   * Create the schemas of the operation's components, in list order.
   */
  public Optional<RCUOperationResult> execute(RCUOperation operation)
  {
    if (operation.getDatabaseType() != DatabaseType.MYSQL)
    {
      log(Level.SEVERE, "the stand-in RCU creates schemas on the MySQL type only, not " + operation.getDatabaseType());
      return result(null);
    }
    Properties props = new Properties();
    props.putAll(m_connection.getSSLConnectionProperties());
    props.put("user", m_connection.getUser());
    props.put("password", new String(m_connection.getPassword()));
    try
    {
      Class.forName("com.mysql.jdbc.Driver");
      try (Connection conn = DriverManager.getConnection(m_connection.getURL(), props);
           Statement st = conn.createStatement())
      {
        for (RCUComponent comp : operation.getRCUComponents())
        {
          create(conn, st, operation.getSchemaPrefix(), comp, props);
        }
      }
    }
    catch (Exception ex)
    {
      log(Level.SEVERE, ex.getMessage());
    }
    return result(null);
  }

  private void create(Connection conn, Statement st, String prefix, RCUComponent comp, Properties props)
    throws Exception
  {
    String schema = prefix + "_" + comp.getId();
    String password = comp.getSchemaPassword() == null ? "" : new String(comp.getSchemaPassword());
    st.executeUpdate("CREATE DATABASE " + schema);
    createUser(st, schema, schema, password);
    for (RCUAdditionalSchema add : comp.getRCUAdditionalSchemas())
    {
      createUser(st, prefix + "_" + add.getSuffix(), schema,
                 add.getPassword() == null ? password : new String(add.getPassword()));
    }
    if (comp.getScript() != null)
    {
      String base = m_connection.getURL();
      JDBCEngine engine = new JDBCEngine("com.mysql.jdbc.Driver", base.substring(0, base.lastIndexOf('/') + 1) + schema);
      engine.connect(props);
      try
      {
        engine.parseNexecuteScript(comp.getScript(), "MYSQL", "RCU#" + schema);
      }
      finally
      {
        engine.done();
      }
    }
    SchemaVersion sv = new SchemaVersion(conn);
    if (!sv.registryTableExists())
    {
      SchemaVersion.createRegistry(st, "SYSTEM");
      sv = new SchemaVersion(conn);
    }
    try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + sv.getRegistryViewName()
           + "$ (comp_id, comp_name, mrc_name, owner, version, status, upgraded) VALUES (?, ?, ?, ?, ?, 'VALID', 'N')"))
    {
      ps.setString(1, comp.getId());
      ps.setString(2, comp.getId());
      ps.setString(3, prefix);
      ps.setString(4, schema);
      ps.setString(5, comp.getVersion());
      ps.executeUpdate();
    }
  }

  private static void createUser(Statement st, String user, String database, String password) throws Exception
  {
    st.executeUpdate("CREATE USER '" + user + "'@'%' IDENTIFIED BY '" + password.replace("'", "''") + "'");
    st.executeUpdate("GRANT ALL PRIVILEGES ON " + database + ".* TO '" + user + "'@'%'");
  }

  private void log(Level level, String message)
  {
    LogRecord rec = new LogRecord(level, message);
    rec.setLoggerName("RCU");
    m_logs.add(rec);
  }

  private Optional<RCUOperationResult> result(Object data)
  {
    Status status = Status.SUCCESS;
    for (LogRecord rec : m_logs)
    {
      status = rec.getLevel() == Level.SEVERE ? Status.COMPLETED_WITH_ERROR
        : status == Status.SUCCESS ? Status.SUCCESS_WARNING : status;
    }
    return Optional.of(new RCUOperationResult(status, data, new ArrayList<LogRecord>(m_logs)));
  }
}
