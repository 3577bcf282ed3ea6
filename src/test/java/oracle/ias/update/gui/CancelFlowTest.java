/*
 * Starts the wizard in this JVM, moves to the upgrade mode page and presses Cancel twice. It
 * answers the confirmation No, then Yes, and finally checks that the newest ua log holds the
 * framework's cancel message.
 */
package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;

/**
 * Cancel asks for confirmation: No keeps the wizard, Yes closes it.
 */
public class CancelFlowTest
{
  @Test
  public void cancelAsksAndExits() throws Exception
  {
    WizardDriver w = WizardDriver.start();
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    // This uses invokeLater because the confirmation is modal. A doClick run through invokeAndWait
    // would not return until the dialog closed, so answer() could never reach it.
    SwingUtilities.invokeLater(w.button("Cancel")::doClick);
    w.answer("No");
    // isDisplayable stays true until the dialog is disposed, so it shows that No kept the wizard.
    assertTrue(UAControl.getInstance().getWizardDialog().isDisplayable());
    SwingUtilities.invokeLater(w.button("Cancel")::doClick);
    w.answer("Yes");
    w.waitFor(() -> !UAControl.getInstance().getWizardDialog().isDisplayable(), "the wizard to close");
    assertTrue(UaRun.newest(UaRun.LOGS, "ua").contains(ResourceBundleManager.getFrameworkString(
      "WD_UPGRADE_COMPONENTS_LOG_CANCEL")));
  }
}
