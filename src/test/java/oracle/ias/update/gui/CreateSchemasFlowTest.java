/*
 * Rebuilds the DEV sample schema, then removes the DEV and NEW registry rows and any NEW_SAMPLE
 * database and user, so the create-schemas path is offered and each run starts fresh. It checks
 * the two refusals on the input page, then goes through defaults, summary, progress and results.
 * Finally it reads the registry to confirm NEW_SAMPLE at 12.2.1.3.0 VALID.
 */
package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;

/**
 * Creating the schema that a domain lacks in a domain-assisted upgrade: the Create Schemas input
 * (the owner column following the prefix, refusing Next on an empty connect string and on passwords
 * that do not match), defaults and progress pages.
 */
public class CreateSchemasFlowTest
{
  @Test
  public void createsTheMissingSchema() throws Exception
  {
    UaRun.sampleSchema("DEV");
    UaRun.sql("DELETE FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY$ WHERE mrc_name IN ('DEV', 'NEW')",
              "DROP DATABASE IF EXISTS NEW_SAMPLE", "DROP USER IF EXISTS 'NEW_SAMPLE'@'%'");
    WizardDriver w = WizardDriver.startDomainSchemaUpgrade();
    w.waitPage(UACreateSchemasInputPage.class);
    w.click("Create missing schemas for specified domain");
    w.next();
    // Next with the connect string still empty must be refused, and the test waits for that
    // message to appear.
    w.waitFor(() -> w.messageTexts().toString().contains("Connection string is not specified"),
              "the empty connect string message");
    w.type("connectString", "//127.0.0.1:3306/");
    w.type("dbaName", "uadba");
    w.type("dbaPassword", "uadba");
    w.type("prefix", "NEW");
    Component content = w.page().getContent();
    // The owner label follows the prefix: typing NEW gives NEW_SAMPLE.
    assertEquals("NEW_SAMPLE", WizardDriver.onEDT(() -> WizardDriver.find(content, JLabel.class,
                                                  l -> l.getText().endsWith("_SAMPLE")).getText()));
    JPasswordField password = WizardDriver.find(content, JPasswordField.class,
                                                f -> "password-SAMPLE".equals(f.getName()));
    // Checks that the password field is laid out at exactly its preferred height.
    assertEquals(password.getPreferredSize().height, (int)WizardDriver.onEDT(password::getHeight));
    w.type("password-SAMPLE", "Welcome2");
    // Welcome3 does not match Welcome2, which triggers the second refusal.
    w.type("confirm-SAMPLE", "Welcome3");
    w.next();
    w.waitFor(() -> w.messageTexts().toString().contains("Password and confirm password do not match."),
              "the password mismatch message");
    w.type("confirm-SAMPLE", "Welcome2");
    w.next();
    w.waitPage(UACreateSchemasDefaultsPage.class);
    w.next();
    w.waitPage(UASummaryPage.class);
    // On this flow the button after Next, found by position, is labelled Create.
    assertEquals("Create", w.finishButton().getText());
    w.press(w.finishButton());
    w.waitPage(UACreateSchemasProgressPage.class);
    w.next();
    w.waitPage(UAResultsPage.class);
    // CONCAT_WS joins version and status with a space, so the single column compares as
    // "12.2.1.3.0 VALID".
    assertEquals(List.of("12.2.1.3.0 VALID"), UaRun.sql(
      "SELECT CONCAT_WS(' ', version, status) FROM FMWREGISTRY.SCHEMA_VERSION_REGISTRY WHERE owner = 'NEW_SAMPLE'"));
    w.press(w.finishButton());
  }
}
