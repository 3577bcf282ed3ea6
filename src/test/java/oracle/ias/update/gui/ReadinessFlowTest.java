/*
 * Runs -readiness for DEV_SAMPLE through the mode, component, credentials, summary and readiness
 * pages to the results. There it opens the report viewer and waits for one of its text components
 * to show the required-tables test. It then searches backwards from the top and checks the
 * readiness log for the success line.
 */
package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import oracle.ias.update.UaRun;

import org.junit.jupiter.api.Test;

/**
 * The readiness check in the wizard: its mode page, the checks, and the results with the report.
 */
public class ReadinessFlowTest
{
  @Test
  public void checksReadiness() throws Exception
  {
    UaRun.sampleSchema("DEV");
    WizardDriver w = WizardDriver.start("-readiness");
    w.next();
    w.waitPage(UAReadinessModePage.class);
    w.click("Schema");
    w.next();
    w.selectFirstComponent();
    w.next();
    w.waitPage(UAPlanSchemaPage.class);
    w.connectSchema("DEV_SAMPLE", "Welcome1");
    w.next();
    w.waitPage(UASummaryPage.class);
    w.next();
    w.waitPage(UAReadinessPage.class);
    w.next();
    w.waitPage(UAResultsPage.class);
    w.click("ViewReadinessReportBtn");
    // The viewer is a separate window, so it is sought among all showing windows. findAll gathers
    // every text component in it, because the report's component is not picked out by name.
    w.waitFor(() -> Arrays.stream(Window.getWindows())
      .filter(x -> x.isShowing() && x instanceof UAFileViewerDialog)
      .flatMap(x -> WizardDriver.findAll(x, javax.swing.text.JTextComponent.class).stream())
      .anyMatch(t -> t.getText().contains("Completed schema test: TEST_REQUIRED_TABLES")), "the readiness report");

    // Find Previous from the top of the report wraps to the last match
    JTextField find = WizardDriver.onEDT(() -> Arrays.stream(Window.getWindows())
      .filter(x -> x.isShowing() && x instanceof UAFileViewerDialog)
      .map(x -> WizardDriver.find(x, JTextField.class, f -> "FileViewFindField".equals(f.getName())))
      .findFirst().get());
    // setText and the event run on the event thread. dispatchEvent delivers the KEY_RELEASED Up
    // key to the field's listeners synchronously, as if the user had released Up.
    WizardDriver.onEDT(() -> {
      find.setText("schema test");
      find.dispatchEvent(new KeyEvent(find, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
      return null;
    });
    // The Previous button is looked up in the find field's parent, and being enabled after the
    // search is what the test checks.
    assertTrue(WizardDriver.onEDT(() -> WizardDriver.find(find.getParent(), JButton.class,
                                                          b -> "FileViewPreviousButton".equals(b.getName())).isEnabled()));
    // The readiness check writes its own log, whose name starts with "readiness".
    assertTrue(UaRun.newest(UaRun.LOGS, "readiness").contains("Upgrade readiness check completed successfully."));
  }
}
