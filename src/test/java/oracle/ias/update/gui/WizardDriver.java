/*
 * Runs ua's wizard in the test JVM and drives it as a user would, with Swing reads and clicks
 * routed through onEDT. start sets ua.home and ua.wl.home under target/oracle_home, calls
 * UpgradeDriver.main, and polls until a page is selected. After that, next, click, type and press
 * act on the current page, and the tests confirm each arrival with waitPage. Components are found
 * by a depth-first walk matching class and name or text. Modal dialogs and file choosers are
 * sought among all showing windows, outside the wizard's tree.
 */
package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.ias.update.UpgradeDriver;

/**
 * Starts ua's wizard in the test's JVM and works its controls on the event thread, as a user clicks.
 */
final class WizardDriver
{
  /**
   * The absolute sample domain path, resolved from the working directory.
   */
  static final String DOMAIN =
    Paths.get("target/oracle_home/user_projects/domains/sample_domain").toAbsolutePath().toString();

  /**
   * The wizard every method acts on, always through its currently selected page.
   */
  final BaseWizard wizard;

  private WizardDriver(BaseWizard wizard)
  {
    this.wizard = wizard;
  }

  static WizardDriver start(String... args) throws Exception
  {
    String home = Paths.get("target/oracle_home").toAbsolutePath().toString();
    // Both properties are set before main is called, so they are present when it starts.
    System.setProperty("ua.home", home + "/oracle_common");
    System.setProperty("ua.wl.home", home + "/wlserver");
    UpgradeDriver.main(args, true);
    WizardDriver d = new WizardDriver(UAControl.getInstance().getWizardDialog().getWizard());
    // A page may not yet be selected when main returns, so start polls until one is.
    d.waitFor(() -> d.wizard.getSelectedPage() != null, "the first page");
    return d;
  }

  /**
   * Start a domain-assisted schema upgrade of the sample domain and go past its prerequisites.
   */
  static WizardDriver startDomainSchemaUpgrade() throws Exception
  {
    WizardDriver w = start("-schemaUpgrade", "-domainPath", DOMAIN);
    w.next();
    w.waitPage(UAUpgradeModePage.class);
    w.next();
    w.waitPage(UAPreviewPage.class);
    w.next();
    w.prerequisites();
    return w;
  }

  /**
   * Confirm every prerequisite and go on.
   */
  void prerequisites() throws Exception
  {
    waitPage(UAPrerequisitesPage.class);
    checkAll();
    next();
  }

  /**
   * From the summary, run the upgrade and go on to the results.
   */
  void upgradeToResults() throws Exception
  {
    waitPage(UASummaryPage.class);
    // press waits for the button to be enabled before clicking it, which starts the upgrade from
    // the summary.
    press(finishButton());
    waitPage(UAUpgradePage.class);
    next();
    waitPage(UAResultsPage.class);
  }

  /**
   * Pre-order search that returns the first match, testing a parent before its children and
   * earlier children first. It returns null when nothing matches. The predicate runs only on
   * instances of type.
   */
  static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test)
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

  /**
   * Collects every instance of type, including c itself, in the same pre-order.
   */
  static <T extends Component> List<T> findAll(Component c, Class<T> type)
  {
    List<T> all = new ArrayList<T>();
    if (type.isInstance(c))
    {
      all.add(type.cast(c));
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container)c).getComponents())
      {
        all.addAll(findAll(child, type));
      }
    }
    return all;
  }

  /**
   * Select every check box of the current page.
   */
  void checkAll() throws Exception
  {
    Component content = page().getContent();
    onEDT(() ->
    {
      // Only unselected boxes are clicked, since doClick on a selected box would clear it. The
      // list is built before any click, so boxes added by a click are not included.
      findAll(content, JCheckBox.class).stream().filter(b -> !b.isSelected()).forEach(JCheckBox::doClick);
      return null;
    });
  }

  /**
   * Press the button, then choose the file in the file chooser it opens.
   */
  void chooseFile(AbstractButton opener, File file) throws Exception
  {
    // invokeLater is used because the chooser may be modal, and doClick would then block the event
    // thread call until it closed.
    SwingUtilities.invokeLater(opener::doClick);
    waitFor(() -> chooser() != null, "a file chooser");
    // approveSelection accepts the chosen file as the chooser's approve button would.
    onEDT(() -> { chooser().setSelectedFile(file); chooser().approveSelection(); return null; });
  }

  private static JFileChooser chooser()
  {
    for (Window w : Window.getWindows())
    {
      // Only showing windows count, so hidden windows left over from earlier choosers are skipped.
      JFileChooser c = w.isShowing() ? find(w, JFileChooser.class, x -> true) : null;
      if (c != null)
      {
        return c;
      }
    }
    return null;
  }

  static <T> T onEDT(Supplier<T> s) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<T>();
    // The AtomicReference carries the value out of the lambda. If s throws, invokeAndWait rethrows
    // it wrapped in InvocationTargetException.
    SwingUtilities.invokeAndWait(() -> result.set(s.get()));
    // Events queued by the first call's work run before this empty one, so their effects are
    // visible on return.
    SwingUtilities.invokeAndWait(() -> { });
    return result.get();
  }

  void waitFor(Supplier<Boolean> condition, String what) throws Exception
  {
    // 300 tries with 100 ms sleeps gives up after roughly 30 seconds, plus the time spent
    // checking.
    for (int i = 0; i < 300; i++)
    {
      if (onEDT(condition))
      {
        return;
      }
      Thread.sleep(100);
    }
    // The current page and messages in the error usually show why the wizard stopped.
    throw new AssertionError("timed out waiting for " + what + "; page " + page() + ", messages " + messages());
  }

  WizardPage page() throws Exception
  {
    return onEDT(wizard::getSelectedPage);
  }

  <T extends WizardPage> T waitPage(Class<T> type) throws Exception
  {
    waitFor(() -> type.isInstance(wizard.getSelectedPage()), type.getSimpleName());
    return type.cast(page());
  }

  AbstractButton button(String text)
  {
    // Searches the whole wizard, so it also finds the navigation buttons. Text must match exactly,
    // and null comes back when none does.
    return find(wizard, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /**
   * The wizard's Finish button, whatever the pages named it.
   */
  AbstractButton finishButton()
  {
    // The Finish button's label varies (Finish, Create or Close in these tests), so it is found as
    // the sibling right after Next. If Next is the last child, get throws
    // IndexOutOfBoundsException.
    Container bar = button("Next >").getParent();
    List<Component> buttons = List.of(bar.getComponents());
    return (AbstractButton)buttons.get(buttons.indexOf(button("Next >")) + 1);
  }

  void press(AbstractButton b) throws Exception
  {
    // Buttons may stay disabled while a page works, so press waits up to the waitFor limit before
    // clicking on the event thread.
    waitFor(b::isEnabled, "button " + b.getText() + " " + b.getName());
    onEDT(() -> { b.doClick(); return null; });
  }

  void next() throws Exception
  {
    press(button("Next >"));
  }

  /**
   * Click the button or check box of the current page with this name or text.
   */
  void click(String nameOrText) throws Exception
  {
    Component content = page().getContent();
    // Either the component name or the visible text may match, and the first match in pre-order
    // wins.
    AbstractButton b = find(content, AbstractButton.class,
                            x -> nameOrText.equals(x.getName()) || nameOrText.equals(x.getText()));
    if (b == null)
    {
      throw new AssertionError("no button " + nameOrText + " on " + page());
    }
    press(b);
  }

  void type(String name, String text) throws Exception
  {
    Component content = page().getContent();
    // A name with no matching text component makes find return null and setText throw, which
    // invokeAndWait rethrows wrapped.
    onEDT(() -> { find(content, JTextComponent.class, x -> name.equals(x.getName())).setText(text); return null; });
  }

  /**
   * On the schema page: connect as the DBA, wait for the schema pulldown, enter the schema password.
   */
  void connectSchema(String schema, String password) throws Exception
  {
    type("connectString", "//127.0.0.1:3306/");
    type("dbaName", "uadba");
    type("dbaPassword", "uadba");
    click("connectButton");
    Component content = page().getContent();
    // The combo box is looked up again on each poll. String.valueOf turns an empty selection into
    // "null", which never equals a schema name.
    waitFor(() -> schema.equals(String.valueOf(find(content, JComboBox.class,
                                                    c -> "schemaNameCombo".equals(c.getName())).getSelectedItem())),
            "schema " + schema + " in the pulldown");
    type("schemaPassword", password);
  }

  /**
   * On the component list: select the first component of the tree once the page has loaded.
   */
  void selectFirstComponent() throws Exception
  {
    UAChooseSchemaPage choose = waitPage(UAChooseSchemaPage.class);
    // The tree is only read after isPageFinishedLoading reports true.
    waitFor(choose::isPageFinishedLoading, "the component tree");
    onEDT(() ->
    {
      JTree tree = find(choose.getContent(), JTree.class, t -> true);
      ((ViewItem)tree.getModel().getChild(tree.getModel().getRoot(), 0)).getCheckbox().doClick();
      return null;
    });
  }

  List<String> messages() throws Exception
  {
    // This is the off-thread wrapper. messageTexts itself must run on the event thread, as it does
    // inside waitFor conditions.
    return onEDT(this::messageTexts);
  }

  /**
   * The lines of the message pane, read on the event thread.
   */
  List<String> messageTexts()
  {
    ValidationMessagePane pane = find(wizard, ValidationMessagePane.class, p -> true);
    // An empty list is returned when no message pane exists yet, so conditions then see "[]".
    return pane == null ? new ArrayList<String>() : pane.getMessageTexts();
  }

  /**
   * Answer the modal question that is showing by pressing its button with this text.
   */
  void answer(String buttonText) throws Exception
  {
    // Polls until a showing dialog offers this button.
    waitFor(() -> dialogButton(buttonText) != null, "a dialog with " + buttonText);
    onEDT(() -> { dialogButton(buttonText).doClick(); return null; });
  }

  /**
   * Returns the first matching button found in any showing JDialog, or null.
   */
  private static AbstractButton dialogButton(String text)
  {
    for (Window w : Window.getWindows())
    {
      if (w instanceof JDialog && w.isShowing())
      {
        AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()));
        if (b != null)
        {
          return b;
        }
      }
    }
    return null;
  }
}
