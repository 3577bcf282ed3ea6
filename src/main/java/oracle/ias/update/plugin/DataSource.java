package oracle.ias.update.plugin;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.SchemaConnection;

/**
 * The connection data of a JDBC data source: one read from the WebLogic
 * domain, or one that a plugin describes.  The database type is named as
 * WebLogic names it (see <code>PlanSchema.DbType.wlsTypeName</code>).
 */
public class DataSource
{
  private static final List<String> SUPPORTED_DRIVERS = Arrays.asList(
      "oracle.jdbc.OracleDriver", "oracle.jdbc.driver.OracleDriver", "oracle.jdbc.xa.client.OracleXADataSource",
      "weblogic.jdbc.sqlserver.SQLServerDriver", "com.microsoft.sqlserver.jdbc.SQLServerDriver",
      "weblogic.jdbc.db2.DB2Driver", "com.ibm.db2.jcc.DB2Driver",
      "com.mysql.jdbc.Driver", "com.mysql.cj.jdbc.Driver", "org.apache.derby.jdbc.ClientDriver");

  private final String m_name;
  private final String m_url;
  private final String m_driver;
  private final String m_username;
  private final String m_password;
  private final String m_databaseType;
  private final Properties m_props;
  private final boolean m_definedInDomain;

  /**
   * A data source with the given connection values.
   */
  public DataSource(String name, String url, String driver, String username, String password,
                    String databaseType, Properties props, boolean definedInDomain)
  {
    m_name = name;
    m_url = url;
    m_driver = driver;
    m_username = username;
    m_password = password;
    m_databaseType = databaseType;
    m_props = props;
    m_definedInDomain = definedInDomain;
  }

  public String getDatasourceName()
  {
    return m_name;
  }

  public String getURL()
  {
    return m_url;
  }

  public String getDriver()
  {
    return m_driver;
  }

  public String getUsername()
  {
    return m_username;
  }

  public String getPassword()
  {
    return m_password;
  }

  public String getDatabaseType()
  {
    return m_databaseType;
  }

  public Properties getPropertiesObject()
  {
    return m_props;
  }

  public boolean isDefinedInDomain()
  {
    return m_definedInDomain;
  }

  /**
   * Is the driver one that the schema upgrade can use?
   */
  public boolean isSupportedDriver()
  {
    return SUPPORTED_DRIVERS.contains(m_driver);
  }

  /**
   * Open a connection to the data source's schema; the caller closes it.
   */
  public Connection getConnection() throws UpgradeException
  {
    try
    {
      return new SchemaConnection(this).getConnection();
    }
    catch (ValidationException ex)
    {
      throw new UpgradeException(ex.getLocalizedMessage(), ex);
    }
  }
}
