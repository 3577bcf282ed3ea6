/*
 * Walks a DEV_SAMPLE schema upgrade through the wizard and saves a response file from the summary
 * into a JUnit temporary directory before upgrading. It then checks the registry row. Next it
 * rebuilds the old schema and runs ua -response with the saved file outside the wizard, expecting
 * exit code 0.
 */
package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;


import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The schema upgrade in the wizard: mode, components, prerequisites, credentials, examine,
 * summary with Save Response, upgrade and results; the saved file then runs from ua.
 */
public class SchemaFlowTest
{
  @Test
  public void upgradesASchema(@TempDir Path dir) throws Exception
  {
    UaRun.sampleSchema("DEV");
    WizardDriver w = WizardDriver.start();
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    w.click("Schema");
    w.next();
    w.selectFirstComponent();
    w.next();
    w.prerequisites();
    w.waitPage(UAPlanSchemaPage.class);
    w.connectSchema("DEV_SAMPLE", "Welcome1");
    w.next();
    w.waitPage(UAExaminePage.class);
    w.next();
    w.waitPage(UASummaryPage.class);

    // The Save Response button is matched by the start of its text. chooseFile then answers the
    // file chooser that it opens.
    w.chooseFile(WizardDriver.find(w.page().getContent(), javax.swing.AbstractButton.class,
                                   b -> b.getText().startsWith("Save Response")), dir.resolve("saved.rsp").toFile());
    // Waits until the file exists before starting the upgrade.
    w.waitFor(() -> Files.exists(dir.resolve("saved.rsp")), "the saved response file");
    w.upgradeToResults();
    // After the upgrade, the button after Next reads Close.
    assertEquals("Close", w.finishButton().getText());
    assertEquals(List.of("12.2.1.3.0 Y"), UaRun.sql(
      "SELECT CONCAT_WS(' ', version, upgraded) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY WHERE owner = 'DEV_SAMPLE'"));
    w.press(w.finishButton());

    // Restoring the old version gives the response run something to upgrade, since the wizard has
    // already brought the schema to 12.2.1.3.0.
    UaRun.sampleSchema("DEV");
    assertTrue(Files.readString(dir.resolve("saved.rsp")).contains("SAMPLE.schemaUserName = DEV_SAMPLE"));
    UaRun run = UaRun.ua("-response", dir.resolve("saved.rsp").toString());
    assertEquals(0, run.exitCode, run.output);
  }
}
