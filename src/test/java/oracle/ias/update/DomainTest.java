/*
 * Checks that WLSEnvironment reads the sample domain, once offline from its files inside this JVM
 * and once online through a running server. The offline test sets the home properties, logging,
 * plan logger, WLS descriptor and Globals before reload. The online test edits a copy of the
 * domain, starts a server on port 7101 with weblogic.Server.start, runs ua -readiness against it
 * and stops the server in finally.
 */
package oracle.ias.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.management.remote.JMXConnectorServer;

import oracle.ias.update.plan.PlanConfig;
import oracle.ias.update.wls.WLSEnvironment;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading the sample WebLogic domain offline and online.
 */
public class DomainTest
{
  private static final String DOMAIN = "target/oracle_home/user_projects/domains/sample_domain";

  @Test
  public void readsTheDomainOffline(@TempDir Path logs) throws Exception
  {
    // Logging, the plan logger and the WLS descriptor are set up before the environment is loaded,
    // as the mode, config source and domain root are.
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
    // The server names go through a TreeSet so the comparison does not depend on the key order of
    // the map.
    assertEquals(List.of("AdminServer", "sample_server1"), new ArrayList<>(new java.util.TreeSet<>(wls.getServerList().keySet())));
    assertEquals("nostage", wls.getApplicationList().get("sample-app").getStagingMode());
  }

  @Test
  public void readsTheDomainOnline(@TempDir Path dir) throws Exception
  {
    File domain = dir.resolve("domain").toFile();
    // Works on a copy so the version edit below leaves the shared sample domain unchanged.
    copy(UaRun.ROOT.resolve(DOMAIN).toFile(), domain);
    Path config = domain.toPath().resolve("config/config.xml");
    // Lowers the recorded domain version so the log must show 12.2.1.2.0 accepted as a supported
    // version.
    Files.writeString(config, Files.readString(config).replace(">12.2.1.3.0<", ">12.2.1.2.0<"));
    Path rsp = dir.resolve("online.rsp");
    // Points the WLS plugin at the server started below with the same credentials, and the sample
    // config plugin at the copied domain.
    Files.writeString(rsp, "[GENERAL]\nfileFormatVersion = 3\n[UAWLSINTERNAL.UAWLS]\npluginInstance = 1\n"
                      + "UASVR.protocol = t3\nUASVR.hostName = 127.0.0.1\nUASVR.port = 7101\n"
                      + "UASVR.userName = weblogic\nUASVR.cleartextPassword = welcome1\n"
                      + "[SAMPLE.SAMPLE_CONFIG_PLUGIN]\npluginInstance = 2\nSAMPLE_CONFIG_DIR.path = " + domain
                      + "\nKEEP_BACKUP.option = no\n");
    JMXConnectorServer server = weblogic.Server.start(domain, 7101, "weblogic", "welcome1");
    try
    {
      // Online readiness checks are turned on through a system property passed in UA_JAVA_OPTIONS.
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

  /**
   * Copies a tree recursively; Files.copy throws if a target file already exists, so the
   * destination must be fresh.
   */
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
}
