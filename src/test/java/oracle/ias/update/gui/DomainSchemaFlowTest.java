/*
 * Starts a schema upgrade of the sample domain and goes past its prerequisites straight to the
 * credentials page, with no component list. It connects as the DBA, examines and upgrades. It then
 * checks that the DEV_SAMPLE registry row reads version 12.2.1.3.0 with upgraded Y.
 */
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
    WizardDriver w = WizardDriver.startDomainSchemaUpgrade();
    w.waitPage(UAPlanSchemaPage.class);
    w.type("connectString", "//127.0.0.1:3306/");
    w.type("dbaName", "uadba");
    w.type("dbaPassword", "uadba");
    // No schema name or password is typed here, unlike connectSchema.
    w.click("connectButton");
    w.next();
    w.waitPage(UAExaminePage.class);
    w.next();
    w.upgradeToResults();
    assertEquals(List.of("12.2.1.3.0 Y"), UaRun.sql(
      "SELECT CONCAT_WS(' ', version, upgraded) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY WHERE owner = 'DEV_SAMPLE'"));
    w.press(w.finishButton());
  }
}
