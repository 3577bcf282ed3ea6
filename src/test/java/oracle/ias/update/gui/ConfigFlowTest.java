/*
 * Drives the sample domain's configuration upgrade through the wizard, started with
 * -configUpgrade. It enters the domain path, confirms the prerequisites, clicks the backup check
 * box and enters the plugin's config directory. It then examines, upgrades, and checks the log for
 * the WLST set command.
 */
package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;

/**
 * The configuration upgrade in the wizard: the sample domain, the config plugin's inputs,
 * examine, summary, upgrade through WLST and results.
 */
public class ConfigFlowTest
{
  @Test
  public void upgradesTheDomainConfiguration() throws Exception
  {
    WizardDriver w = WizardDriver.start("-configUpgrade");
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    // "domain-path" is the component name of the text field, which type() looks up by name.
    w.type("domain-path", WizardDriver.DOMAIN);
    w.next();
    w.waitPage(UAPreviewPage.class);
    w.next();
    w.prerequisites();
    w.waitPage(UAOptionsPage.class);
    w.click("Keep a backup of the Sample Product configuration");
    w.next();
    w.waitPage(UAPlanFilePage.class);
    // The plan file page names its input field after the plugin's SAMPLE_CONFIG_DIR input.
    w.type("SAMPLE_CONFIG_DIR", WizardDriver.DOMAIN + "/config/fmwconfig/sample");
    w.next();
    w.waitPage(UAExaminePage.class);
    w.next();
    w.upgradeToResults();
    assertTrue(UaRun.newest(UaRun.LOGS, "ua").contains("set('Notes', 'Sample Product configuration upgraded')"));
    w.press(w.finishButton());
  }
}
