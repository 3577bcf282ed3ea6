/*
 * Stand-in for the WebLogic domain configuration library: one JDBC data source of a domain.
 */
package com.oracle.cie.domain.jdbc;

import java.util.List;
import java.util.Properties;

public class DBConnection
{
  private final String m_name;
  private final List<String> m_jndiNames;
  private final String m_url;
  private final String m_driver;
  private final String m_username;
  private final byte[] m_password;
  private final Properties m_props;

  public DBConnection(String name, List<String> jndiNames, String url, String driver, String username,
                      byte[] password, Properties props)
  {
    m_name = name;
    m_jndiNames = jndiNames;
    m_url = url;
    m_driver = driver;
    m_username = username;
    m_password = password;
    m_props = props;
  }

  public String getDatasourceName()
  {
    return m_name;
  }

  public List<String> getJndiNames()
  {
    return m_jndiNames;
  }

  /**
   * The database type as WebLogic names it, from the JDBC URL.
   */
  public String getDatabaseType()
  {
    String url = m_url == null ? "" : m_url.toLowerCase();
    if (url.startsWith("jdbc:oracle:"))
    {
      return "Oracle";
    }
    if (url.contains("sqlserver"))
    {
      return "SQLServer";
    }
    if (url.contains("db2"))
    {
      return "DB2";
    }
    if (url.startsWith("jdbc:mysql:") || url.startsWith("jdbc:mariadb:"))
    {
      return "MySQL";
    }
    if (url.startsWith("jdbc:derby:"))
    {
      return "Derby";
    }
    return "Unknown";
  }

  /**
   * The schema component id is not kept in the stand-in's domains.
   */
  public String getSchemaComponentId()
  {
    return null;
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

  public byte[] getPasswordBytes()
  {
    return m_password;
  }

  public Properties getPropertiesObject()
  {
    return m_props;
  }
}
