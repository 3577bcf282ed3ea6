/*
 * Helper with two halves. ua() launches the ua script through bash in ROOT and returns an
 * immutable UaRun holding the exit code and the merged stdout and stderr. dba, connect and sql
 * reach the local MySQL-protocol server over JDBC; UA_DB_PORT, UA_DBA_USER and UA_DBA_PASSWORD
 * override the port and credentials. sampleSchema runs a shell script and fails with its output,
 * and newest reads the most recently modified matching log. Every path resolves against ROOT, so
 * the tests rely on starting in the directory that holds ua.
 */
package oracle.ias.update;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Runs the ua launcher the way a user does, and reaches the MariaDB server of
 * stubs/db/start-mariadb.sh as its DBA.
 */
public final class UaRun
{
  /**
   * The absolute form of the empty path, which is the JVM's working directory.
   */
  public static final Path ROOT = Paths.get("").toAbsolutePath();
  /**
   * The log directory the GUI tests search with newest().
   */
  public static final Path LOGS = ROOT.resolve("target/oracle_home/oracle_common/upgrade/logs");

  public final int exitCode;
  public final String output;

  private UaRun(int exitCode, String output)
  {
    this.exitCode = exitCode;
    this.output = output;
  }

  /**
   * Run ua with the arguments; stdin is fed to it (may be null); extra environment as NAME=value pairs.
   */
  public static UaRun ua(String stdin, List<String> env, String... args) throws IOException, InterruptedException
  {
    // Running the script as an argument to bash means it needs no execute permission.
    List<String> cmd = new ArrayList<String>(Arrays.asList("bash", ROOT.resolve("ua").toString()));
    cmd.addAll(Arrays.asList(args));
    // Merging stderr into stdout lets one read capture both, and no unread second pipe can fill
    // and block the child.
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(ROOT.toFile()).redirectErrorStream(true);
    for (String e : env)
    {
      // Splits at the first '=', so "A=b=c" sets A to "b=c". An entry without '=' gives indexOf
      // -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
      pb.environment().put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
    }
    Process p = pb.start();
    if (stdin != null)
    {
      p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
    }
    // Stdin is closed even when nothing was written, so a prompt reading it gets end-of-file
    // instead of waiting.
    p.getOutputStream().close();
    // All output is read before waitFor. readAllBytes returns only at end of stream, and draining
    // the pipe keeps the child from blocking on it.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new UaRun(p.waitFor(), out);
  }

  public static UaRun ua(String... args) throws IOException, InterruptedException
  {
    return ua(null, List.of(), args);
  }

  public static Connection dba() throws SQLException, ClassNotFoundException
  {
    return connect(System.getenv().getOrDefault("UA_DBA_USER", "uadba"),
                   System.getenv().getOrDefault("UA_DBA_PASSWORD", "uadba"));
  }

  public static Connection connect(String user, String password) throws SQLException, ClassNotFoundException
  {
    // Loads the Connector/J driver class so DriverManager can serve jdbc:mysql URLs.
    Class.forName("com.mysql.jdbc.Driver");
    // No database follows the slash, so every statement must qualify its tables with a schema, as
    // the tests do.
    return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + System.getenv().getOrDefault("UA_DB_PORT", "3306")
                                       + "/", user, password);
  }

  /**
   * Run SQL as the DBA; return the first column of the last query's rows.
   */
  public static List<String> sql(String... statements) throws Exception
  {
    List<String> rows = new ArrayList<String>();
    try (Connection c = dba(); Statement st = c.createStatement())
    {
      for (String s : statements)
      {
        // execute is true only for statements that return a result set, and each such statement
        // clears rows. Only the last query's rows survive. For example, sql("DELETE ...", "SELECT
        // COUNT(*) ...") returns ["2"], and a call with no query returns an empty list.
        if (st.execute(s))
        {
          rows.clear();
          try (ResultSet rs = st.getResultSet())
          {
            while (rs.next())
            {
              // getString turns a numeric COUNT into text, which is why callers compare against
              // "2".
              rows.add(rs.getString(1));
            }
          }
        }
      }
    }
    return rows;
  }

  /**
   * Create the sample schema PREFIX_SAMPLE at its old version.
   */
  public static void sampleSchema(String prefix) throws IOException, InterruptedException
  {
    // The relative script path works because the process runs in ROOT.
    Process p = new ProcessBuilder("bash", "stubs/db/sample-schema.sh", prefix).directory(ROOT.toFile())
      .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0)
    {
      throw new IllegalStateException(out);
    }
  }

  /**
   * The newest file of the log directory whose name starts with the prefix.
   */
  public static String newest(Path dir, String prefix) throws IOException
  {
    try (Stream<Path> files = Files.list(dir))
    {
      // Files.list is not recursive. When no name matches, orElseThrow throws
      // NoSuchElementException, and when modification times tie, any of the tied files may win.
      File f = files.map(Path::toFile).filter(x -> x.getName().startsWith(prefix))
        .max(Comparator.comparingLong(File::lastModified)).orElseThrow();
      // Files.readString decodes as UTF-8.
      return Files.readString(f.toPath());
    }
  }
}
