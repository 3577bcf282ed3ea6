/*
 * Stand-in for the schema version registry library's registry commands (ua -showRegistry,
 * -moveRegistry, -repairRegistry, -support ...). They run before the program's logging starts and
 * take no arguments, so each asks on the console for the database type, connect string, DBA user
 * and password, then works on the registry locations FMWREGISTRY and SYSTEM (see SchemaVersion).
 */
package oracle.ias.version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class SchemaVersionMove
{
  private static final String TABLE = ".SCHEMA_VERSION_REGISTRY$";
  private static final String VIEW = ".SCHEMA_VERSION_REGISTRY";

  private SchemaVersionMove()
  {
  }

  /**
   * List the rows of every registry location.
   */
  public static void showRegistry() throws SQLException, IOException
  {
    try (Connection conn = askForConnection(); Statement st = conn.createStatement())
    {
      boolean found = false;
      for (String owner : SchemaVersion.OWNERS)
      {
        if (!exists(st, owner + VIEW))
        {
          continue;
        }
        found = true;
        System.out.println("Schema version registry " + owner + VIEW + ":");
        System.out.println(String.format("%-20s %-20s %-24s %-14s %-10s %s",
                                         "COMP_ID", "MRC_NAME", "OWNER", "VERSION", "STATUS", "UPGRADED"));
        try (ResultSet rs = st.executeQuery("SELECT comp_id, mrc_name, owner, version, status, upgraded FROM "
                                            + owner + VIEW + " ORDER BY mrc_name, comp_id"))
        {
          while (rs.next())
          {
            System.out.println(String.format("%-20s %-20s %-24s %-14s %-10s %s", rs.getString(1), rs.getString(2),
                                             rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)));
          }
        }
      }
      if (!found)
      {
        System.out.println("No schema version registry was found.");
      }
    }
  }

  /**
   * Move the registry rows from the registry location that holds them to the other one.
   */
  public static void moveRegistry() throws SQLException, IOException
  {
    try (Connection conn = askForConnection(); Statement st = conn.createStatement())
    {
      String from = exists(st, SchemaVersion.OWNERS[0] + TABLE) ? SchemaVersion.OWNERS[0]
        : exists(st, SchemaVersion.OWNERS[1] + TABLE) ? SchemaVersion.OWNERS[1] : null;
      if (from == null)
      {
        throw new SQLException("No schema version registry was found.");
      }
      String to = from.equals(SchemaVersion.OWNERS[0]) ? SchemaVersion.OWNERS[1] : SchemaVersion.OWNERS[0];
      SchemaVersion.createRegistry(st, to);
      int rows = st.executeUpdate("INSERT INTO " + to + TABLE + " SELECT * FROM " + from + TABLE);
      drop(st, from);
      System.out.println("Moved " + rows + " registry rows from " + from + " to " + to + ".");
    }
  }

  /**
   * Recreate the registry view of every registry location from its table.
   */
  public static void repairRegistry() throws SQLException, IOException
  {
    try (Connection conn = askForConnection(); Statement st = conn.createStatement())
    {
      boolean found = false;
      for (String owner : SchemaVersion.OWNERS)
      {
        if (exists(st, owner + TABLE))
        {
          st.executeUpdate("CREATE OR REPLACE VIEW " + owner + VIEW + " AS SELECT * FROM " + owner + TABLE);
          System.out.println("Repaired the schema version registry " + owner + VIEW + ".");
          found = true;
        }
      }
      if (!found)
      {
        throw new SQLException("No schema version registry was found.");
      }
    }
  }

  /**
   * Create an empty registry at the given location (SYSTEM or FMWREGISTRY).
   */
  public static void createRegistry(String owner) throws SQLException, IOException
  {
    try (Connection conn = askForConnection(); Statement st = conn.createStatement())
    {
      SchemaVersion.createRegistry(st, owner);
      System.out.println("Created the schema version registry " + owner + VIEW + ".");
    }
  }

  /**
   * Drop the registry at the given location (SYSTEM or FMWREGISTRY).
   */
  public static void dropRegistry(String owner) throws SQLException, IOException
  {
    try (Connection conn = askForConnection(); Statement st = conn.createStatement())
    {
      drop(st, owner);
      System.out.println("Dropped the schema version registry " + owner + VIEW + ".");
    }
  }

  private static void drop(Statement st, String owner) throws SQLException
  {
    st.executeUpdate("DROP VIEW IF EXISTS " + owner + VIEW);
    st.executeUpdate("DROP TABLE IF EXISTS " + owner + TABLE);
  }

  private static boolean exists(Statement st, String table)
  {
    try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table))
    {
      return true;
    }
    catch (SQLException ex)
    {
      return false;
    }
  }

  private static Connection askForConnection() throws SQLException, IOException
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String type = ask(in, "Database type [MySQL]: ");
    String connect = ask(in, "Database connect string (//host:port/database): ");
    String user = ask(in, "DBA user name: ");
    String password = ask(in, "DBA password: ");
    return SchemaVersion.connect(user, password, connect, type.isEmpty() ? "MYSQL" : type, null);
  }

  private static String ask(BufferedReader in, String prompt) throws IOException
  {
    System.out.print(prompt);
    System.out.flush();
    String line = in.readLine();
    return line == null ? "" : line.trim();
  }
}
