package oracle.ias.update.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Paths;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.ias.update.UpgradeDriver;

import org.junit.jupiter.api.Test;

/**
 * The wizard of ua under a display (Xvfb in CI): Next and Back across the first pages,
 * and Next refused when the page's validation fails.
 */
public class WizardTest
{
  private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test)
  {
    if (type.isInstance(c) && test.test(type.cast(c)))
    {
      return type.cast(c);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container)c).getComponents())
      {
        T found = find(child, type, test);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  private static void onEDT(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  public void nextBackAndRefusedNext() throws Exception
  {
    String home = Paths.get("target/oracle_home").toAbsolutePath().toString();
    System.setProperty("ua.home", home + "/oracle_common");
    System.setProperty("ua.wl.home", home + "/wlserver");
    UpgradeDriver.main(new String[0], true);
    BaseWizard wizard = UAControl.getInstance().getWizardDialog().getWizard();
    AbstractButton next = find(wizard, AbstractButton.class, b -> "Next >".equals(b.getText()));
    AbstractButton back = find(wizard, AbstractButton.class, b -> "< Back".equals(b.getText()));
    onEDT(() -> { });
    assertTrue(wizard.getSelectedPage() instanceof UAWelcomePage);

    onEDT(next::doClick);
    assertTrue(wizard.getSelectedPage() instanceof UAUpgradeModePage);
    assertFalse(next.isEnabled());

    Component page = wizard.getSelectedPage().getContent();
    onEDT(() -> find(page, AbstractButton.class, b -> "MngOffline".equals(b.getName())).doClick());
    onEDT(() -> find(page, JTextField.class, f -> "domain-path".equals(f.getName())).setText("/no/such/domain"));
    assertTrue(next.isEnabled());
    onEDT(next::doClick);
    assertTrue(wizard.getSelectedPage() instanceof UAUpgradeModePage);
    ValidationMessagePane pane = find(wizard, ValidationMessagePane.class, p -> true);
    assertTrue(pane.getMessageTexts().toString().contains("Directory is not a valid domain for upgrade"),
               pane.getMessageTexts().toString());

    onEDT(back::doClick);
    assertTrue(wizard.getSelectedPage() instanceof UAWelcomePage);
    assertEquals(false, back.isEnabled());
    onEDT(() -> UAControl.getInstance().getWizardDialog().dispose());
  }
}
