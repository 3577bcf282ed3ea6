/*
 * Runs the ua launcher as a separate process against the local database and checks its schema
 * version registry commands. Before each test, twoRows rebuilds the DEV sample schema and drops
 * any registry copy under SYSTEM. It then deletes every FMWREGISTRY row not named DEV and adds a
 * PROD row. The tests therefore expect two rows, DEV's and PROD's.
 */
package oracle.ias.update;

import static oracle.ias.update.UaRun.sql;
import static oracle.ias.update.UaRun.ua;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.util.List;

import oracle.ias.version.SchemaVersion;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The registry commands of ua.
 */
public class RegistryTest
{
  /**
   * Newline-terminated answers fed to ua's standard input: a database type, the connect string,
   * and the DBA name and password.
   */
  private static final String DBA = "MySQL\n//127.0.0.1:3306/\nuadba\nuadba\n";

  @BeforeEach
  public void twoRows() throws Exception
  {
    UaRun.sampleSchema("DEV");
    // Dropping the SYSTEM view and table undoes an earlier -moveRegistry, so each test starts with
    // the registry only in FMWREGISTRY.
    sql("DROP VIEW IF EXISTS SYSTEM.SCHEMA_VERSION_REGISTRY", "DROP TABLE IF EXISTS SYSTEM.SCHEMA_VERSION_REGISTRY$",
        "DELETE FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY$ WHERE mrc_name <> 'DEV'",
        "INSERT INTO FMWREGISTRY.SCHEMA_VERSION_REGISTRY$ (comp_id, mrc_name, owner, version, status, upgraded)"
        + " VALUES ('SAMPLE', 'PROD', 'PROD_SAMPLE', '12.2.1.3.0', 'UPGRADING', 'Y')");
  }

  @Test
  public void showRegistry() throws Exception
  {
    UaRun run = ua(DBA, List.of(), "-showRegistry");
    assertEquals(0, run.exitCode, run.output);
    // The (?s) flag lets . match newlines, so matches() can find the row anywhere in the whole
    // output. Each " +" allows for any column padding.
    assertTrue(run.output.matches("(?s).*SAMPLE +DEV +DEV_SAMPLE +12\\.1\\.3\\.0\\.0 +VALID +N.*"), run.output);
    assertTrue(run.output.matches("(?s).*SAMPLE +PROD +PROD_SAMPLE +12\\.2\\.1\\.3\\.0 +UPGRADING +Y.*"), run.output);
  }

  @Test
  public void repairAndMoveRegistry() throws Exception
  {
    // With the view gone, repairSchemaVersionRegistry has something to rebuild, and the count
    // below reads through the rebuilt view.
    sql("DROP VIEW FMWREGISTRY.SCHEMA_VERSION_REGISTRY");
    assertEquals(0, ua(DBA, List.of(), "-support", "repairSchemaVersionRegistry").exitCode);
    assertEquals(List.of("2"), sql("SELECT COUNT(*) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY"));

    // The first move puts the registry under SYSTEM. The second run, below, moves it back to
    // FMWREGISTRY, so the command toggles between the two.
    assertEquals(0, ua(DBA, List.of(), "-moveRegistry").exitCode);
    assertEquals(List.of("2"), sql("SELECT COUNT(*) FROM SYSTEM.SCHEMA_VERSION_REGISTRY"));
    try (Connection c = UaRun.dba())
    {
      assertEquals("SYSTEM.SCHEMA_VERSION_REGISTRY", new SchemaVersion(c).getRegistryViewName());
    }
    assertEquals(0, ua(DBA, List.of(), "-moveRegistry").exitCode);
    assertEquals(List.of("2"), sql("SELECT COUNT(*) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY"));
  }
}
