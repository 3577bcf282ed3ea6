/*
 * Stand-in for the MySQL JDBC driver name: hands jdbc:mysql: URLs on to MariaDB Connector/J, with
 * MySQL Connector/J's defaults: a null catalog in metadata calls means the current database, and the
 * driver writes no log of its own (errors reach the caller as SQLExceptions).
 */
package com.mysql.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver
{
  private static final String PREFIX = "jdbc:mysql:";
  private final java.sql.Driver m_mariadb = new org.mariadb.jdbc.Driver();

  static
  {
    if (System.getProperty("mariadb.logging.disable") == null)
    {
      System.setProperty("mariadb.logging.disable", "true");
    }
    try
    {
      DriverManager.registerDriver(new Driver());
    }
    catch (SQLException ex)
    {
      throw new ExceptionInInitializerError(ex);
    }
  }

  private static String toMariaDB(String url)
  {
    return "jdbc:mariadb:" + url.substring(PREFIX.length());
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    Properties props = new Properties();
    props.put("nullDatabaseMeansCurrent", "true");
    if (info != null)
    {
      props.putAll(info);
    }
    return m_mariadb.connect(toMariaDB(url), props);
  }

  @Override
  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
  {
    return m_mariadb.getPropertyInfo(toMariaDB(url), info);
  }

  @Override
  public int getMajorVersion()
  {
    // Reports MariaDB Connector/J's version, not MySQL Connector/J's version as the real driver
    // does.
    return m_mariadb.getMajorVersion();
  }

  @Override
  public int getMinorVersion()
  {
    return m_mariadb.getMinorVersion();
  }

  @Override
  public boolean jdbcCompliant()
  {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    return m_mariadb.getParentLogger();
  }
}
