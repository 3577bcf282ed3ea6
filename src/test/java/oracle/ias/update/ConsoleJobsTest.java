/*
 * Runs the ua command end to end through UaRun and checks its exit code, console output, newest
 * log files and the rows of the schema version registry. UaRun.sampleSchema("DEV") is called
 * before each test, so a test that upgrades DEV_SAMPLE does not change what the next one finds;
 * the examine test depends on the registry still showing 12.1.3.0.0. Tests that create schemas
 * drop NEW_SAMPLE first, so creation really happens.
 */
package oracle.ias.update;

import static oracle.ias.update.UaRun.sql;
import static oracle.ias.update.UaRun.ua;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The console jobs of ua on the stand-in Oracle home and the sample schema DEV_SAMPLE.
 */
public class ConsoleJobsTest
{
  /**
   * The cleanup deletes registry rows from this name with "$" appended.
   */
  private static final String REGISTRY = "FMWREGISTRY.SCHEMA_VERSION_REGISTRY";

  @BeforeEach
  public void oldSampleSchema() throws Exception
  {
    UaRun.sampleSchema("DEV");
  }

  /**
   * Removes the NEW_SAMPLE database, its user and its registry rows, so create.rsp finds no
   * schema; without it the run would take the "already exists" path.
   */
  private static void dropNewSample() throws Exception
  {
    sql("DROP DATABASE IF EXISTS NEW_SAMPLE", "DROP USER IF EXISTS 'NEW_SAMPLE'@'%'",
        "DELETE FROM " + REGISTRY + "$ WHERE mrc_name = 'NEW'");
  }

  @Test
  public void helpAndUnknownOption() throws Exception
  {
    UaRun help = ua("-help");
    assertEquals(0, help.exitCode);
    assertTrue(help.output.contains("-schemaUpgrade If option is present"), help.output);
    UaRun foo = ua("-foo");
    // 255 is the exit code of a failed run, 0 of a successful one.
    assertEquals(255, foo.exitCode);
    assertTrue(foo.output.contains("UPGAST-00003: invalid argument -foo.  Enter the command \"ua -help\""), foo.output);
  }

  @Test
  public void examineStopsBeforeUpgrade() throws Exception
  {
    UaRun run = ua("-response", "examples/schema.rsp", "-examine");
    assertEquals(0, run.exitCode, run.output);
    assertTrue(run.output.contains("examine finished with status: ready for upgrade"), run.output);
    assertTrue(run.output.contains("UPGAST-00256"), run.output);
    // Examine reports readiness but leaves the registered version untouched.
    assertEquals(List.of("12.1.3.0.0"), sql("SELECT version FROM " + REGISTRY + " WHERE owner = 'DEV_SAMPLE'"));
  }

  @Test
  public void schemaUpgrade() throws Exception
  {
    UaRun run = ua("-response", "examples/schema.rsp");
    assertEquals(0, run.exitCode, run.output);
    assertTrue(run.output.contains("1. Restart the servers of the domain that use schema DEV_SAMPLE."), run.output);
    // CONCAT_WS joins version, status and the upgraded flag into one string; the next query checks
    // that the upgrade added the description column.
    assertEquals(List.of("12.2.1.3.0 VALID Y"),
                 sql("SELECT CONCAT_WS(' ', version, status, upgraded) FROM " + REGISTRY + " WHERE owner = 'DEV_SAMPLE'"));
    assertEquals(List.of("description"), sql("SELECT column_name FROM information_schema.columns"
                                             + " WHERE table_schema = 'DEV_SAMPLE' AND column_name = 'description'"));
    assertTrue(UaRun.newest(UaRun.LOGS, "postupgrade").contains("DEV_SAMPLE"));
  }

  @Test
  public void readinessReportsAMissingTable() throws Exception
  {
    UaRun ready = ua("-response", "examples/schema.rsp", "-readiness");
    assertEquals(0, ready.exitCode, ready.output);
    assertTrue(ready.output.contains("Upgrade readiness check completed successfully."), ready.output);
    assertTrue(UaRun.newest(UaRun.LOGS, "readiness").contains("TEST_REQUIRED_TABLES"));

    // Dropping a table the readiness check requires turns the same run into a failure with exit
    // code 255, and the readiness log names the table.
    sql("DROP TABLE DEV_SAMPLE.SAMPLE_PROPERTIES");
    UaRun broken = ua("-response", "examples/schema.rsp", "-readiness");
    assertEquals(255, broken.exitCode, broken.output);
    assertTrue(UaRun.newest(UaRun.LOGS, "readiness").contains("SAMPLE_PROPERTIES"));
  }

  @Test
  public void configUpgradeRunsWlst() throws Exception
  {
    UaRun run = ua("-response", "examples/config.rsp");
    assertEquals(0, run.exitCode, run.output);
    assertTrue(run.output.contains("1. Review the Sample Product settings in"), run.output);
    assertTrue(UaRun.newest(UaRun.LOGS, "ua").contains("set('Notes', 'Sample Product configuration upgraded, backup kept')"));
  }

  @Test
  public void createSchemasThenUpgrade() throws Exception
  {
    dropNewSample();
    UaRun run = ua("-response", "examples/create.rsp");
    assertEquals(0, run.exitCode, run.output);
    assertEquals(List.of("12.2.1.3.0"), sql("SELECT version FROM " + REGISTRY + " WHERE owner = 'NEW_SAMPLE'"));
    assertEquals(List.of("SAMPLE_ITEMS", "SAMPLE_PROPERTIES"),
                 sql("SELECT table_name FROM information_schema.tables WHERE table_schema = 'NEW_SAMPLE' ORDER BY 1"));

    // A second run with the same response file finds NEW_SAMPLE and skips its creation.
    UaRun again = ua("-response", "examples/create.rsp");
    assertTrue(again.output.contains("Schema NEW_SAMPLE already exists.  Schema will not be created."), again.output);
  }

  @Test
  public void responseFileIsReadAsUtf8(@TempDir Path dir) throws Exception
  {
    dropNewSample();
    Path rsp = dir.resolve("utf8.rsp");
    // Puts a non-ASCII é into the schema password while the JVM below runs with ISO-8859-1 as its
    // default encoding; the later login with that password only works if the response file was
    // read as UTF-8.
    Files.writeString(rsp, Files.readString(UaRun.ROOT.resolve("examples/create.rsp"))
      .replace("SAMPLE.cleartextSchemaPassword = Welcome2", "SAMPLE.cleartextSchemaPassword = W\u00e9lcome2"));
    UaRun run = ua(null, List.of("UA_JAVA_OPTIONS=-Dfile.encoding=ISO-8859-1"), "-response", rsp.toString());
    assertEquals(0, run.exitCode, run.output);
    UaRun.connect("NEW_SAMPLE", "W\u00e9lcome2").close();
  }

  @Test
  public void logOptionsAndUpgradeTypeMismatch(@TempDir Path logs) throws Exception
  {
    // config.rsp describes a configuration upgrade, so adding -schemaUpgrade fails with
    // UPGAST-00313; the log in the given directory still records the TRACE level.
    UaRun run = ua("-response", "examples/config.rsp", "-schemaUpgrade", "-logDir", logs.toString(),
                   "-logLevel", "TRACE", "-threads", "2");
    assertEquals(255, run.exitCode, run.output);
    assertTrue(run.output.contains("UPGAST-00313"), run.output);
    assertTrue(UaRun.newest(logs, "ua").contains("Log level is: TRACE:32"));
  }

  @Test
  public void wrongDbaPassword(@TempDir Path dir) throws Exception
  {
    Path rsp = dir.resolve("wrong.rsp");
    // Swaps the DBA password, so examine fails at the connection as the dba user.
    Files.writeString(rsp, Files.readString(UaRun.ROOT.resolve("examples/schema.rsp"))
      .replace("cleartextDbaPassword = uadba", "cleartextDbaPassword = wrong"));
    UaRun run = ua("-response", rsp.toString(), "-examine");
    assertEquals(255, run.exitCode, run.output);
    assertTrue(run.output.contains("UPGAST-00213: Unable to connect to database as the dba user \"uadba\"."), run.output);
  }
}
