package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;

/**
 * The domain-based schema upgrade with -domainPath: the schema is found through the domain's data source.
 */
public class DomainSchemaFlowTest
{
  @Test
  public void upgradesTheDomainsSchema() throws Exception
  {
    UaRun.sampleSchema("DEV");
    String domain = UaRun.ROOT.resolve("target/oracle_home/user_projects/domains/sample_domain").toString();
    WizardDriver w = WizardDriver.start("-schemaUpgrade", "-domainPath", domain);
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    w.next();
    w.waitPage(UAPreviewPage.class);
    w.next();
    w.waitPage(UAPrerequisitesPage.class);
    w.checkAll();
    w.next();
    w.waitPage(UAPlanSchemaPage.class);
    w.type("connectString", "//127.0.0.1:3306/");
    w.type("dbaName", "uadba");
    w.type("dbaPassword", "uadba");
    w.click("connectButton");
    w.next();
    w.waitPage(UAExaminePage.class);
    w.next();
    w.waitPage(UASummaryPage.class);
    w.press(w.finishButton());
    w.waitPage(UAUpgradePage.class);
    w.next();
    w.waitPage(UAResultsPage.class);
    assertEquals(List.of("12.2.1.3.0 Y"), UaRun.sql(
      "SELECT CONCAT_WS(' ', version, upgraded) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY WHERE owner = 'DEV_SAMPLE'"));
    w.press(w.finishButton());
  }
}
