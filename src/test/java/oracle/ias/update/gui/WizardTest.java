package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The wizard of ua under a display (Xvfb in CI): Next and Back across the first pages,
 * and Next refused when the page's validation fails.
 */
public class WizardTest
{
  @Test
  public void nextBackAndRefusedNext() throws Exception
  {
    WizardDriver w = WizardDriver.start();
    assertTrue(w.page() instanceof UAWelcomePage);
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    // Next must start disabled on this page, before any upgrade mode is picked.
    assertFalse(w.button("Next >").isEnabled());

    w.click("MngOffline");
    w.type("domain-path", "/no/such/domain");
    w.next();
    // The bad domain path fails validation, so the message appears and the wizard stays on this
    // page.
    w.waitFor(() -> w.messageTexts().toString().contains("Directory is not a valid domain for upgrade"),
              "the invalid domain message");
    assertTrue(w.page() instanceof UAUpgradeModePage);

    w.press(w.button("< Back"));
    w.waitPage(UAWelcomePage.class);
    // Back is disabled on the first page.
    assertFalse(w.button("< Back").isEnabled());
  }
}
