package oracle.ias.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.domain.jdbc.DBConnection;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.management.remote.JMXConnectorServer;

import oracle.ias.update.plan.PlanConfig;
import oracle.ias.update.wls.WLSEnvironment;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading the sample WebLogic domain offline and online, and running SQL scripts.
 */
public class DomainTest
{
  private static final String DOMAIN = "target/oracle_home/user_projects/domains/sample_domain";

  @Test
  public void readsTheDomainOffline(@TempDir Path logs) throws Exception
  {
    System.setProperty("ua.home", UaRun.ROOT.resolve("target/oracle_home/oracle_common").toString());
    System.setProperty("ua.wl.home", UaRun.ROOT.resolve("target/oracle_home/wlserver").toString());
    new LoggingManager(logs.toString(), "NOTIFICATION", "oracle.ias.update.UpgradeResourceBundle", "Framework");
    PlanConfig.initLogger();
    WLSEnvironment.initWLSDescriptor();
    Globals.setMajorMode(MajorMode.CONFIG);
    Globals.setConfigSource(WLSEnvironment.ConfigSource.WLSDOMAIN);
    Globals.setDomainRoot(UaRun.ROOT.resolve(DOMAIN).toString());
    WLSEnvironment wls = Globals.getWlsEnvironment();
    wls.reload();

    assertEquals("sample_domain", wls.getDomainName());
    assertEquals(List.of("AdminServer", "sample_server1"), new ArrayList<>(new java.util.TreeSet<>(wls.getServerList().keySet())));
    assertEquals(null, wls.getServerList().get("AdminServer").getListenPort());
    assertEquals("nostage", wls.getApplicationList().get("sample-app").getStagingMode());
    DBConnection ds = wls.getDBConnectionList().get(0);
    assertEquals("SampleDS DEV_SAMPLE Welcome1 MySQL", ds.getDatasourceName() + " " + ds.getUsername() + " "
                 + new String(ds.getPasswordBytes()) + " " + ds.getDatabaseType());
  }

  @Test
  public void readsTheDomainOnline(@TempDir Path dir) throws Exception
  {
    File domain = dir.resolve("domain").toFile();
    copy(UaRun.ROOT.resolve(DOMAIN).toFile(), domain);
    Path config = domain.toPath().resolve("config/config.xml");
    Files.writeString(config, Files.readString(config).replace(">12.2.1.3.0<", ">12.2.1.2.0<"));
    Path rsp = dir.resolve("online.rsp");
    Files.writeString(rsp, "[GENERAL]\nfileFormatVersion = 3\n[UAWLSINTERNAL.UAWLS]\npluginInstance = 1\n"
                      + "UASVR.protocol = t3\nUASVR.hostName = 127.0.0.1\nUASVR.port = 7101\n"
                      + "UASVR.userName = weblogic\nUASVR.cleartextPassword = welcome1\n"
                      + "[SAMPLE.SAMPLE_CONFIG_PLUGIN]\npluginInstance = 2\nSAMPLE_CONFIG_DIR.path = " + domain
                      + "\nKEEP_BACKUP.option = no\n");
    JMXConnectorServer server = weblogic.Server.start(domain, 7101, "weblogic", "welcome1");
    try
    {
      UaRun run = UaRun.ua(null, List.of("UA_JAVA_OPTIONS=-Dua.ONLINE_READINESS_CHECKS.enabled=true"),
                           "-response", rsp.toString(), "-readiness");
      assertEquals(0, run.exitCode, run.output);
      String log = UaRun.newest(UaRun.LOGS, "ua");
      assertTrue(log.contains("supported version of 12.2.1.2.0")
                 && log.contains("Plugin SAMPLE.SAMPLE_CONFIG_PLUGIN enabled, found application sample-app"), log);
    }
    finally
    {
      server.stop();
    }
  }

  private static void copy(File from, File to) throws Exception
  {
    if (from.isDirectory())
    {
      to.mkdirs();
      for (File f : from.listFiles())
      {
        copy(f, new File(to, f.getName()));
      }
    }
    else
    {
      Files.copy(from.toPath(), to.toPath());
    }
  }

  @Test
  public void sqlEngineRunsScripts(@TempDir Path dir) throws Exception
  {
    UaRun.sql("DROP DATABASE IF EXISTS ENGINE_TEST", "CREATE DATABASE ENGINE_TEST");
    Path script = dir.resolve("script.sql");
    Files.writeString(script, "-- a comment\nCREATE TABLE T (v VARCHAR(20));\n/* block\n comment */\n"
                      + "INSERT INTO T VALUES ('&1');\nINSERT INTO MISSING VALUES (1);\nINSERT INTO T VALUES ('after')\n/\n");
    Path spool = dir.resolve("spool.out");
    System.setProperty("SPOOL_FILE", spool.toString());
    java.util.Properties dba = new java.util.Properties();
    dba.put("user", "uadba");
    dba.put("password", "uadba");

    JDBCEngine engine = new JDBCEngine("com.mysql.jdbc.Driver", "jdbc:mysql://127.0.0.1:3306/ENGINE_TEST");
    engine.connect(dba);
    List<Integer> failed = new ArrayList<>();
    engine.setSQLErrorHandler((error, sql, line) -> failed.add(line));
    engine.parseNexecuteScript(script + " first", "MYSQL", "S#1");
    engine.done();
    assertEquals(List.of(6), failed);
    assertEquals(List.of("first", "after"), UaRun.sql("SELECT v FROM ENGINE_TEST.T"));
    assertTrue(Files.readString(spool).contains("S#1 " + script + " Line Number: 7"));

    JDBCEngine strict = new JDBCEngine("com.mysql.jdbc.Driver", "jdbc:mysql://127.0.0.1:3306/ENGINE_TEST");
    strict.connect(dba);
    assertThrows(SQLException.class, () -> strict.parseNexecuteScript(script.toString(), "MYSQL", "S#2"));
    strict.done();
  }
}
