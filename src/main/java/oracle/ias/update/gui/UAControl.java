package oracle.ias.update.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardBackgroundHandler;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.bali.ewt.wizard.WizardListener2;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.help.Help;
import oracle.help.common.util.LocaleUtils;
import oracle.help.library.Book;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.SchemaCreationConfig;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * Singleton class that controls the UA application.
 */
public class UAControl extends ComponentAdapter
                       implements WizardListener2
{
  // ------------------------------------------------------------------------
  // Constants

  /**
   * The RGB for the color red that is used when drawing error items.
   */
  public static final Color ERROR_COLOR = new Color(204, 0, 0);

  /**
   * The RGB value used for Oracle L&F.
   */
  public static final Color LAF_COLOR = new Color(245, 249, 250);

  /**
   * The RGB value used for read-only components that
   * are disabled (grayed out).
   */
  public static final Color READ_ONLY_BG_COLOR = new Color(196, 206, 224);

  /**
   * The RGB value used for the table grid lines.
   */
  public static final Color GRID_LINE_COLOR =  new Color(229, 229, 229);

  /**
   * Default directory for file browsing
   */
  public static File START_FOLDER;
  static
  {
    // START_FOLDER is the root of the working directory; for example, a working directory of
    // /home/u gives /. A path without a root is used as it is.
    Path path = Paths.get(System.getProperty("user.dir"));
    if (path.getRoot() == null)
      START_FOLDER = path.toFile();
    else
      START_FOLDER = path.getRoot().toFile();
  }

  // ------------------------------------------------------------------------
  // Class variables

  /** UAWelcomePage object. */
  private UAPage m_pageWelcome;

  /** UAChooseSchemaPage object. */
  private UAPage m_pageChooseSchema;

  /** UADomainRootPage object. */
  private UAPage m_pageDomainRoot;

  /** UACreateSchemasInputPage object (for createSchemas). */
  private UAPage m_pageCreateSchemasInput;

  /** UACreateSchemasDefaultsPage object (for createSchemas). */
  private UAPage m_pageCreateSchemasDefaults;

  /** UAExaminePage object. */
  private UAPage m_pageExamine;

  /** UAReadinessPage object. */
  private UAPage m_pageReadiness;

  /** UASummaryPage object. */
  private UAPage m_pageSummary;

  /** UACreateSchemasProgressPage object (for createSchemas). */
  private UAPage m_pageCreateSchemasProgress;

  /** UAUpgradePage object. */
  private UAPage m_pageUpgrade;

  /** UAResultsPage object. */
  private UAPage m_pageResults;

  /** Mode page (UAUpgradeModePage or UAReadinessModePage). */
  private UAPage m_pageMode;

  /** UAPreviewPage object. */
  private UAPage m_pagePreview;

  /** UAOptionsPage object. */
  private UAPage m_pageOptions;

  /** UAPrerequisitesPage object. */
  private UAPage m_pagePrerequisites;

  /** Index where the component input pages start. */
  private int m_lastSetupIndex = 0;

  /** UAViewFileButton object to view upgrade log file. */
  private UAViewFileButton m_logButton = null;

  /** Helpable Wizard object. */
  private HelpWizard m_wizard;

  /** Frame containing the main window. */
  private WizardFrame m_wizFrame;

  /** URL to help. */
  private URL m_helpURL = null;

  /** Help object. */
  private Help m_help;

  /** Help book. */
  private Book m_book;

  /** Wizard Title Icon */
  private Image m_wizardTitleIcon;

  /** Singleton class object. */
  private static UAControl s_singleton = new UAControl();

  /** TRUE if the user canceled the upgrade wizard. */
  private boolean m_canceled = false;

  private boolean m_closed = false;

  /** Number of the included wizard pages that are part of all modes. */
  private int m_standardPageCount;

  /** Map containing page objects keyed by wizard panel object. */
  private HashMap<Component, UAPage> m_allPages;

  /** Error message object. */
  private ValidationMessagePane m_messagePane;

  /** Current page of the wizard panel. */
  private UAPage m_currPage;

  /** Previous page of the wizard panel. */
  private UAPage m_prevPage;

  /** Logger. */
  private UpgradeLogger m_logger;

  // ------------------------------------------------------------------------
  // Static methods

  /**
   * Static method to get the instance of this class.
   *
   * @return the instance of this class.
   */
  public static UAControl getInstance()
  {
    // The instance is created eagerly when the class is loaded.
    return s_singleton;
  }

  // ------------------------------------------------------------------------
  // Constructors

  /**
   * Construct a UAControl object.
   */
  private UAControl()
  {
    // HelpWizard is an inner class, so it can only be created once this control exists.
    m_wizard = new HelpWizard();
    m_allPages = new HashMap<Component, UAPage>();

    m_logger = LoggingManager.getLogger();
  }

  // ------------------------------------------------------------------------
  // Instance methods

  /**
   * Method to initialize the upgrade wizard.
   *
   * @param testMode                      TRUE to run in test mode.
   *
   * @return success value of method.
   */
  public boolean init(boolean testMode)
  {
    boolean isReadinessMode = Options.getInstance().isReadinessMode();
    try
    {
      m_wizFrame = new WizardFrame();
    }
    catch (HeadlessException ex)
    {
      // Without a display the GUI cannot start, so this returns false before any Swing setup.
      m_logger.log(ODLLevel.ERROR, "ERROR_NO_DISPLAY_ENV");
      System.err.println(ResourceBundleManager.getFrameworkString(
                                              "ERROR_NO_DISPLAY_ENV")); //$NON-NLS-1$
      return false;
    }

    // Setup the L&F and the caller's exception handler so that any exceptions
    // caught by the Swing AWT thread is handled
    // properly instead of the default Java thread.

    try
    {
      UAUtil.setOracleLookAndFeel();
    }
    catch (Exception ex)
    {
      m_logger.log(ODLLevel.INCIDENT_ERROR, "ERROR_SETTING_GUI_LOOKANDFEEL", ex);
      System.err.println(ResourceBundleManager.getFrameworkString(
                                              "ERROR_SETTING_GUI_LOOKANDFEEL")); //$NON-NLS-1$
      ex.printStackTrace();
      return false;
    }

    // Initialize the AWT Swing exception handler. This is for GUI mode only.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // This runs on the event dispatch thread, so the handler is installed on that thread. A
        // failure inside the handler is only printed and is not passed back to the handler.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
        {
          public void uncaughtException(Thread thread, Throwable thrown)
          {
            try
            {
              new UAGuiExceptionHandler().handle(thrown);
            }
            catch (Throwable rethrown)
            {
              rethrown.printStackTrace();
            }
          }
        });
      }
    });

    // Increase the tooltip dismiss delay to 1 minute
    ToolTipManager.sharedInstance().setDismissDelay(60000);

    // Disable Wizard image page support
    BaseWizard.setImageWizardPageSupported(false);

    // Load the common wizard properties and images
    m_wizard.loadWizardProperties(UAControl.class.getResource("/oracle/fmw/common/wizard/resources/properties/CommonWizardProperties.properties"),
                                  UAControl.class.getResource("/oracle/fmw/common/wizard/resources/images/"));

    // Change wizard background image
    WizardBackgroundHandler handler = m_wizard.getBackgroundHandler();
    final URL imgURL = UAControl.class.getResource("images/logo_upgrade_400x50_Final.png");
    handler.setBackgroundImage
        (WizardBackgroundHandler.Panel.LOGO,
         WizardBackgroundHandler.Position.CENTER_RIGHT_EDGE,
         imgURL.toExternalForm(),
         WizardBackgroundHandler.Stretch.NONE,
         WizardBackgroundHandler.ImageBoundary.PANE);

    m_wizard.setVisitedLinkEnabled(true);
    m_wizard.setAllLinksEnabled(false);
    m_wizard.addWizardListener(this);

    m_messagePane = new ValidationMessagePane();


    m_pageWelcome = new UAWelcomePage();
    m_pageSummary = new UASummaryPage();
    m_pageResults = new UAResultsPage();

    // The examine and upgrade pages exist only outside readiness mode, and the readiness page only
    // inside it. Getters for the other mode's pages return null.
    if (!isReadinessMode)
    {
      m_pageExamine = new UAExaminePage();
      m_pageUpgrade = new UAUpgradePage();
    }
    else
    {
      m_pageReadiness = new UAReadinessPage();
    }

    // The results page ends the process.
    m_wizard.setEndOfProcessWizardPage(m_pageResults);

    UAUtil.setFinishMnemonic(m_wizard,
                             isReadinessMode ? "WIZARD_FINISH_CONTINUE_BUTTON" : //$NON-NLS-1$
                                               "WIZARD_FINISH_UPGRADE_BUTTON"); //$NON-NLS-1$

    // Add the log file button to the wizard.
    m_logButton = new UAViewFileButton(UAViewFileFlavor.LOG_FILE);
    m_wizard.addCustomButton(m_logButton);

    // Setup wizard pages that will be in all the modes
    //
    registerPage(m_pageWelcome);

    // only register the Mode page if there is a chance for more than one mode or it is readiness mode.

    // in non-readiness mode, if there is no schema to upgrade, we can refilter the steps because there is no prompt
    // for doing schema assisted upgrade.
    if (!isReadinessMode && !Globals.hasMultiModes() && !Globals.hasSchema)
    {
      // Steps are refiltered before the chooser page is registered and the sequence is built, so
      // the rebuilt step list decides which input pages appear.
      UpgradeDriver.refilterSteps();

      registerChooserPage();
      // m_standardPageCount is the number of leading pages that resetWizardPages() keeps.
      // resetChooserWizardPages keeps one fewer, so the chooser slot is dropped and can be
      // registered again.
      m_standardPageCount = 2; // Includes Welcome and ChooseSchema
    }
    else
    {
      m_pageMode = isReadinessMode ? new UAReadinessModePage() : new UAUpgradeModePage();
      registerPage(m_pageMode);

      registerChooserPage();
      m_standardPageCount = 3; // Includes Welcome, Mode, and ChooseSchema
    }

    // setupPageSequence() with no page resets down to the standard pages and then builds the
    // intro, component and final pages.
    setupPageSequence();

    // Create Help object and register it with all applicable HelpUtils objects
    m_wizard.setHelpAvailable(true);

    try
    {
      m_helpURL =
          LocaleUtils.findLocalizedHelpSet("jar:file:" + Globals.getJlibDir() +
                                           File.separator +
                                           "uahelp", ".jar!/uahlp.hs");
      // Traditional Chinese help needs the Big5 encoding.
      if (Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE))
      {
        // The encoding is set before the Help object is created.
        oracle.help.Help.setHelpEncoding("Big5");
      }

      m_help = new oracle.help.Help(true, true);
      m_book = new oracle.help.library.helpset.HelpSet(m_helpURL);
      m_help.addBook(m_book);
      HelpUtils.setDefaultHelpProvider(m_help);
      HelpUtils.setDefaultHelpSet(m_book);
    }
    catch (Exception ex)
    {
      m_logger.log(ODLLevel.INCIDENT_ERROR, "ERROR_INITIALIZING_GUI_HELP", ex);
      System.err.println(ResourceBundleManager.getFrameworkString(
                                               "ERROR_INITIALIZING_GUI_HELP")); //$NON-NLS-1$
      ex.printStackTrace();
      // Any help setup failure stops the GUI from starting.
      return false;
    }

    m_wizard.restart();
    // After the restart, the first page (welcome) is selected.
    m_wizard.setCurrentPageIndex(0);

    SwingUtilities.updateComponentTreeUI(m_wizard);

    m_wizFrame.setWizard(m_wizard);
    m_wizFrame.setWizardTitle(ResourceBundleManager.getFrameworkString("WIZARD_UPDATE_TITLE"));
    m_wizardTitleIcon = ImageUtils.getImageResource(UAControl.class, "images/ua16_Icon.png");
    m_wizFrame.setIconImage(m_wizardTitleIcon);

    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // make the main window visible
        m_wizFrame.show();

        int x = Options.getInstance().getXPosition();
        int y = Options.getInstance().getYPosition();
        // An x and y of 0,0 means no position was given, so the frame keeps its default placement.
        if (x != 0 || y != 0)
          m_wizFrame.setLocation(x, y);
      }
    });

    // Blocks the calling thread until the wizard is closed or canceled, polling every 100 ms; in
    // test mode it returns at once. An interrupt is logged and the wait goes on, and the interrupt
    // status does not make the next sleep fail straight away.
    while (!testMode && !m_closed && !m_canceled)
    {
      try
      {
        Thread.sleep(100);
      }
      catch (InterruptedException e)
      {
        m_logger.log(ODLLevel.ERROR, "", e);
      }
    }
    return Globals.isUASuccessful();
  }

  public void registerChooserPage()
  {
    // The chooser page is used only in SCHEMA mode when there is no configuration source. One
    // instance is reused, so it keeps its state when it is registered again.
    switch (Globals.getMajorMode())
    {
      case SCHEMA:
        if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.NONE)
        {
          if (m_pageChooseSchema == null)
            m_pageChooseSchema = new UAChooseSchemaPage();

          registerPage(m_pageChooseSchema);
        }
        break;

      default:
        // no chooser page needed;
        break;
    }
  }

  /**
   * Update summary to show/hide upgrade pages
   * These pages should not be shown if there are no actions to apply.
   */
  public void updateUpgradePageFlow(boolean enable)
  {
    // Requires non-readiness mode, because m_pageUpgrade is only created there.
    m_pageUpgrade.setVisible(enable);
    m_pageSummary.setVisible(enable);
    if (enable)
    {
      m_wizard.setProgressWizardPage(m_pageUpgrade);
      UAUtil.setFinishMnemonic(m_wizard, "WIZARD_FINISH_UPGRADE_BUTTON"); //$NON-NLS-1$
    }
    else
    {
      if (Globals.isSchemasToCreate())
      {
        // For the case where no schemas need to be upgraded, but there are schemas to be created
        // the schema creation progress page is the processing page.
        m_pageSummary.setVisible(true);
        m_wizard.setProgressWizardPage(m_pageCreateSchemasProgress);
        UAUtil.setFinishMnemonic(m_wizard, "WIZARD_FINISH_CREATE_BUTTON"); //$NON-NLS-1$
      }
      else
      {
        // Nothing to upgrade and nothing to create: there is no processing page
        m_wizard.setProgressWizardPage(null);
        UAUtil.setFinishMnemonic(m_wizard, "WIZARD_FINISH_FINISH_BUTTON"); //$NON-NLS-1$
      }
    }
  }

  public static void resetAllPageLabelsAndTitles()
  {
    for (PlanStep s : UpgradeDriver.getSteps())
    {
      final LinkedList<PlanValue> inputs = s.getInputs();
      for (PlanValue input : inputs)
      {
        // Every input page must be a UAPage or null.
        UAPage page = (UAPage) input.getPage();
        if (page != null)
          page.resetLabelAndTitle();
      }
    }
  }

  public static void regenerateAllPageLayouts()
  {
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      LinkedList<oracle.ias.update.plan.PlanValue> inputs = step.getInputs();
      for (oracle.ias.update.plan.PlanValue input : inputs)
      {
        UAPage page = (UAPage) input.getPage();
        if (page != null)
        {
          page.setPageLayoutComplete(false, true);
        }
      }
    }
    // The preview and prerequisites pages are not plan input pages, so they are marked for
    // re-layout separately.
    UAControl.getInstance().getPreviewPage().setPageLayoutComplete(false);
    UAControl.getInstance().getPrerequisitesPage().setPageLayoutComplete(false);
  }

  public void resetWizardPages()
  {
    resetWizardPages(m_standardPageCount);
  }

  public void resetChooserWizardPages()
  {
    resetWizardPages(m_standardPageCount-1);
  }

  private void resetWizardPages(int limit)
  {
    // A negative limit means the start of the component input pages, so the intro, preview, domain
    // root and prerequisites pages are kept.
    if (limit < 0)
      limit = m_lastSetupIndex;

    synchronized(this)
    {
      // Removes from the last page backwards so the indexes still to be visited stay valid. With 8
      // pages and limit 3, pages 7 down to 3 go and pages 0 to 2 stay.
      for (int i = m_wizard.getPageCount() - 1; i >= limit; i--)
      {
        WizardPage pg = m_wizard.getPageAt(i);
        removePage(pg);
      }
    }
  }

  /**
   * Called whenever the user goes back to a page to change an input. This will remove
   * the pages after the current one.
   *
   * @param keep UAPage.
   */
  public void resetSubsequentPages(UAPage keep)
  {
    // Scans from the last page backwards and stops at the first page that is either a preview page
    // or the keep page, so everything up to and including that page survives. If keep is null or
    // nothing matches, the standard reset keeps only the first m_standardPageCount pages.
    if (keep != null)
      for (int n = m_wizard.getPageCount()-1; n >= 0; n--)
      {
        // remove the pages after the last preview page or the keep page
        UAPage candidate = (UAPage) m_wizard.getPageAt(n);
        if (candidate instanceof UAPreviewPage || m_wizard.getPageAt(n) == keep)
        {
          resetWizardPages(n+1);
          return;
        }
      }
    resetWizardPages();
  }

  public void updateComponentInputPage(PlanStep step, PlanValue input, boolean required)
  {
    // if we were not required and are now, then add the page somewhere
    // as the child of primary required input and before the next page
    if (required && !input.isRequired())
    {
      // if we have a page for the input treat as after the next required
      // page.  But that page will have to be added so that the input is
      // before, which means we have to save the page pointer
      PlanValue savedInp = null;
      // savedInp ends up as the last required top-level input seen before the target input. The
      // new page goes right after that input's page: with the parent page at index 5, it is
      // inserted before the page at index 6 and takes index 6.
      for (PlanValue inp : step.getInputs())
      {
        // we need to look for the required primary parent
        if (inp.isTopLevelInput() && inp.isRequired())
        {
          savedInp = inp;
          continue;
        }
        // as soon as we find the input add a page after its primary
        if (input.getName().equals(inp.getName()))
        {
          UAPlanPage newPage = input.getPage();

          int index = savedInp.getPage().getIndex();
          m_wizard.addPage(newPage, m_wizard.getPageAt(index+1));
          savePage(newPage);
          return;
        }
      }
    }
    // we were required and now we are not, so find the page and take it out
    else if (!required && input.isRequired())
    {
      // The page is removed only if it is currently part of the wizard.
      int pages = m_wizard.getPageCount();
      for (int i = 0; i < pages; i++)
      {
        if (m_wizard.getPageAt(i) == input.getPage())
        {
          removePage(input.getPage());
          return;
        }
      }
    }
  }

  /**
   * Adds the page of a configuration input to the end of the wizard, if the
   * input has a page.
   *
   * @param input the input whose page is added
   */

  public void addComponentInputPage(PlanValue input)
  {
    UAPlanPage newPage = input.getPage();
    if (newPage != null)
    {
      registerPage(newPage);
    }
  }

  /**
   * Wrapper to register a page at the end of the Wizard. Also saves a mapping from the
   * page panel, and this control, for later reference.
   *
   * @param newPage
   */
  public void registerPage(UAPage newPage)
  {
    m_wizard.addPage(newPage);
    savePage(newPage);
  }

  /**
   * Wrapper to position a page at a specified place relative to another page.
   *
   * @param newPage
   * @param existingPage
   */
  public void registerPage(UAPage newPage, UAPage existingPage)
  {
    m_wizard.addPage(newPage, existingPage);
    savePage(newPage);
  }

  /**
   * Update maps to link the passed argument page with its panel.
   *
   * @param newPage the page object to be mapped
   */
  private void savePage(UAPage newPage)
  {
    // The page is mapped by its content component, and this control listens for that component's
    // events. removePage undoes both, together with the wizard entry.
    Component contents = newPage.getContent();
    contents.addComponentListener(this);

    m_allPages.put(contents, newPage);
  }

  /**
   * Remove the wrapper from the page and container and any mappings.
   *
   * @param pg
   */
  public void removePage(WizardPage pg)
  {
    pg.getContent().removeComponentListener(this);
    m_wizard.removePage(pg);
    m_allPages.remove(pg.getContent());
  }

  /**
   * The final set of pages do not have any component inputs.
   */
  private void addFinalPages()
  {
    if (!Options.getInstance().isReadinessMode())
    {
      registerPage(m_pageExamine);
      registerPage(m_pageSummary);
      registerPage(m_pageUpgrade);

      // When no step is enabled, the examine and upgrade pages are still registered but hidden.
      boolean visible = UpgradeDriver.isAnyStepEnabled();
      m_pageExamine.setVisible(visible);
      m_pageUpgrade.setVisible(visible);
    }
    else
    {
      registerPage(m_pageSummary);
      registerPage(m_pageReadiness);
    }

    registerPage(m_pageResults);
  }

  /**
   * Returns the welcome page.
   *
   * @return UAWelcomePage object.
   */
  public UAWelcomePage getWelcomePage()
  {
    return ((UAWelcomePage) m_pageWelcome);
  }

  /**
   * Returns the upgrade mode page.
   *
   * @return UAUpgradeModePage object.
   */
  public UAUpgradeModePage getUpgradeModePage()
  {
    // m_pageMode holds the mode page for the current mode. Calling the getter for the other mode
    // throws ClassCastException; with no mode page registered, it returns null.
    return (UAUpgradeModePage) m_pageMode;
  }

  /**
   * Returns the readiness mode page.  Necessary because of differences vs upgrade
   * version.
   *
   * @return UAReadinessModePage object.
   */
  public UAReadinessModePage getReadinessModePage()
  {
    return (UAReadinessModePage) m_pageMode;
  }

  public UAChooseSchemaPage getChooseSchemaPage()
  {
    return (UAChooseSchemaPage) m_pageChooseSchema;
  }

  /**
   * Returns the prerequisites page.
   *
   * @return UAPrerequisitesPage object.
   */
  public UAPrerequisitesPage getPrerequisitesPage()
  {
    return (UAPrerequisitesPage) m_pagePrerequisites;
  }

  /**
   * Returns the CreateSchemasInput page.
   *
   * @return CreateSchemasInput object.
   */
  public UACreateSchemasInputPage getCreateSchemasInputPage()
  {
    return (UACreateSchemasInputPage) m_pageCreateSchemasInput;
  }

  /**
   * Returns the summary page.
   *
   * @return UASummaryPage object.
   */
  public UASummaryPage getSummaryPage()
  {
    return ((UASummaryPage) m_pageSummary);
  }

  /**
   * Returns the examine page.
   *
   * @return UAExaminePage object.
   */
  public UAExaminePage getExaminePage()
  {
    return ((UAExaminePage) m_pageExamine);
  }

  /**
   * Returns the results page.
   *
   * @return UAResultsPage object.
   */
  public UAResultsPage getResultsPage()
  {
    return ((UAResultsPage) m_pageResults);
  }

  /**
   * Returns the upgrade page.
   *
   * @return UAUpgradePage object.
   */
  public UAUpgradePage getUpgradePage()
  {
    return (UAUpgradePage) m_pageUpgrade;
  }

  public UAPreviewPage getPreviewPage()
  {
    return (UAPreviewPage) m_pagePreview;
  }

  public UAReadinessPage getReadinessPage()
  {
    return (UAReadinessPage) m_pageReadiness;
  }

  public UADomainRootPage getDomainRootPage()
  {
    return (UADomainRootPage) m_pageDomainRoot;
  }

  public UAOptionsPage getOptionsPage()
  {
    return (UAOptionsPage) m_pageOptions;
  }

  public boolean isCreateSchemasProgressPage()
  {
    return m_pageCreateSchemasProgress != null;
  }

  public UACreateSchemasProgressPage getCreateSchemasProgressPage()
  {
    return (UACreateSchemasProgressPage) m_pageCreateSchemasProgress;
  }

  public void setCreateSchemasProgressPage(UACreateSchemasProgressPage uaPage)
  {
    m_pageCreateSchemasProgress = uaPage;
  }

  public UACreateSchemasDefaultsPage getCreateSchemasDefaultsPage()
  {
    return (UACreateSchemasDefaultsPage) m_pageCreateSchemasDefaults;
  }

  public void setCreateSchemasDefaultsPage(UACreateSchemasDefaultsPage uaPage)
  {
    m_pageCreateSchemasDefaults = uaPage;
  }

  /**
   * Returns the message pane use to display errors. This pane has only
   * one instance, which is added/removed to each page as needed.
   *
   * @return ValidationMessagePane object
   */
  public ValidationMessagePane getMessagePane()
  {
    return m_messagePane;
  }

  /**
   * On enable, the shared pane is attached before the page restores its messages. On disable, the
   * page clears it before it is detached.
   */
  public void setMessagePane(UAPage page, boolean enable)
  {
    if (enable)
    {
      m_wizard.setValidationMessagePane(m_messagePane);
      page.restoreMessageComponents();
    }
    else
    {
      page.clearMessagePane();
      m_wizard.setValidationMessagePane(null);
    }
  }

  /**
   * Method invoked whenever the current page changes.
   */
  public void wizardSelectionChanged(WizardEvent p_we)
  {
    m_prevPage = m_currPage;
    m_currPage = (UAPage) p_we.getPage();

    if(m_prevPage != null)
    {
      m_prevPage.leavingPage(p_we);
      int prevIdx = m_prevPage.getIndex();
      int currIdx = m_currPage.getIndex();

      // when going back, reset the pageFinishedLoading
      // for all pages left behind
      if(prevIdx > currIdx)
      {
        // Going back from index 6 to index 3 marks pages 6, 5 and 4 as not finished loading.
        for(int i=prevIdx; i>currIdx; i--)
        {
          UAPage page = (UAPage) m_wizard.getPageAt(i);
          page.setPageFinishedLoading(false);
        }
      }
    }

    // Clear the validation message pane for the new page.
    //
    m_messagePane.removeAllValidationComponents();
    // The single message pane is detached on every page change; a page attaches it again through
    // setMessagePane.
    m_wizard.setValidationMessagePane(null);
    m_messagePane.setMessageLabelVisible(false);
    m_messagePane.setMessageMode(ValidationMessagePane.MessageMode.LIST);

    // Prepare current page data when moving to a new page
    if (m_currPage != null)
    {
      // The new current page is also marked not loaded before prepareData, whether it was reached
      // by Next or Back.
      m_currPage.setPageFinishedLoading(false);
      m_currPage.prepareData();
    }
  }

  /**
   * Diagnostic method invoked whenever the wizard completes a page.
   */
  public void wizardApplyState(WizardEvent evt)
  {
    // Do nothing for now.
  }

  /**
   * Diagnostic method invoked whenever the wizard cancel button is pressed.
   */
  public void wizardCanceled(WizardEvent p_we)
  {
    // Setting m_canceled also ends the wait loop in init.
    m_canceled = true;
    boolean isReadinessMode = Options.getInstance().isReadinessMode();
    // Only the first matching case is marked as failed. A readiness run that has not finished
    // wins; otherwise an upgrade that is needed but unfinished; otherwise a pending schema
    // creation.
    if (isReadinessMode && !UpgradeDriver.isReadinessPhaseFinished())
      Globals.anyReadinessFailed = true;
    else if (!isReadinessMode && !UpgradeDriver.isUpgradePhaseFinished() && UpgradeDriver.isUpgradePhaseNeeded())
      Globals.anyUpgradesFailed = true;
    else if (Globals.isSchemasToCreate() && !Globals.isCreateSchemasFinished())
      Globals.anyCreateSchemasFailed = true;
  }

  /**
   * Diagnostic method invoked whenever the wizard exits.
   */
  public void wizardFinished(WizardEvent p_we)
  {
    // Do nothing for now.
  }

  /**
   * Diagnostic method invoked whenever the wizard gets closed.
   */
  public void wizardClosed(WizardEvent p_we)
  {
    // Ends the wait loop in init.
    m_closed = true;
  }

  /**
   * Diagnostic method invoked whenever the wizard state is saved.
   */
  public void wizardSaveState(WizardEvent p_we)
  {
    // do Nothing
  }

  /**
   * Returns the current page.
   *
   * @return UAPage object.
   */
  public UAPage getCurrentPage()
  {
    return m_currPage;
  }

  /**
   * Returns the previous page object.
   *
   * @return UAPage instance
   */
  public UAPage getPreviousUAPage()
  {
    return m_prevPage;
  }

  /**
   * Returns the wizard dialog.
   *
   * @return WizardFrame object.
   */
  public WizardFrame getWizardDialog()
  {
    return m_wizFrame;
  }

  /**
   * Builds the page sequence after the intro pages.
   *
   * Called initially from init() to establish the base set of pages common to most modes.
   *
   * Called again when addnl mode specific pages may be added.
   *
   */
  public void setupPageSequence()
  {
    setupPageSequence(null);
  }

  /**
   * Builds and modifies the page sequence from a page.

   * If a page argument is specified, then a reset of pages from that page forward is called.
   * Otherwise, we are building out from the intro pages.
   *
   * @param limit UAPage
   */
  public void setupPageSequence(UAPage limit)
  {
    resetSubsequentPages(limit);
    // A null limit rebuilds the intro pages; otherwise building continues after the kept pages.
    buildPageSequence(limit == null);
  }

  /**
   * Builds and modifies the page sequence from a limit.
   *
   * The pages from the limit index forward are removed and the sequence is rebuilt.
   * The intro pages are rebuilt when the limit is positive.
   *
   * @param limit int page index
   */
  public void setupPageSequence(int limit)
  {
    resetWizardPages(limit);
    // The intro pages are rebuilt only for a positive limit; a limit of 0 or below builds on the
    // pages that remain.
    buildPageSequence(limit > 0);
  }

  /**
   * Workhorse to build out the wizard's page sequence with UA pages. The input pages
   * typically correspond 1-1 with each config item.
   *
   * The final pages (summary, processing and results) are added at the end.
   *
   * If introPages is true, the intro pages are added and the procedure starts from the
   * end of those pages. Otherwise, it starts from the current end.
   *
   * @param introPages true if intro pages should be registered
   */
  private void buildPageSequence(boolean introPages)
  {
    // preview and prereqs get recreated with the intro pages
    if (introPages)
    {
      // The flag is reset on every rebuild of the intro pages.
      Globals.isWLSUsed = false;

      if (Globals.getConfigSource() != WLSEnvironment.ConfigSource.NONE)
      {
        // The preview page is created anew on each intro rebuild, while the domain root page below
        // is reused.
        m_pagePreview = new UAPreviewPage();
        registerPage(m_pagePreview);
      }

      // if no domain root is provided prompt user for one
      if(Globals.getConfigSource() == WLSEnvironment.ConfigSource.NONE &&
         Globals.isDomainRootNeeded())
      {
        // in the case where the user went forward, then came back and changed mode
        // we do not want to re-create it.
        if (m_pageDomainRoot == null)
          m_pageDomainRoot = new UADomainRootPage();

        registerPage(m_pageDomainRoot);
      }

      // The prerequisites page is always created so getPrerequisitesPage has a page to return,
      // even in readiness mode where it is not registered.
      m_pagePrerequisites = new UAPrerequisitesPage();

      // the prerequisites page is not shown in readiness mode
      if (!Options.getInstance().isReadinessMode())
        registerPage(m_pagePrerequisites);
    }

    // note this is the index into which any component specific pages will be inserted
    m_lastSetupIndex = m_wizard.getPageCount();

    // Recreate and register the options page whenever it is needed.
    //
    if (UAOptionsPage.isNeeded())
    {
      // The options page is added after m_lastSetupIndex is recorded, so a reset to that index
      // removes it with the component pages.
      m_pageOptions = new UAOptionsPage();
      registerPage(m_pageOptions);
    }

    // Inputs are collected first and pages added afterwards, so pages follow step order and then
    // input order within each step.
    LinkedList<PlanValue> inputs = new LinkedList<PlanValue>();
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (step.isEnabled())
      {
        // skip steps that need a domain root when none is set
        String root = Globals.getDomainRoot();
        // An empty domain root counts the same as a missing one.
        if (!step.needsDomainRoot() || (root != null && root.length() > 0))
        {
          // collect the required top level inputs
          for (PlanValue inp : step.getInputs())
          {
            if (inp.isTopLevelInput())
            {
              // Whether an optional input is required is decided by its plugin each time the
              // sequence is built. If the plugin throws, the input is treated as not required and
              // gets no page.
              if (inp.isOptional())
              {
                Plugin pi = step.getPlugin();
                try
                {
                  inp.setRequired(pi.isOptionalInputRequired(inp.getName()));
                }
                catch (UpgradeException ue)
                {
                  m_logger.log(ODLLevel.TRACE,
                    "Optional input " + inp.getName() + " disabled because of UpgradeException"); //$NON-NLS-1$ //$NON-NLS-2$
                  inp.setRequired(false);
                }
              }

              // Only required top-level inputs get a page here; other inputs are added later
              // through updateComponentInputPage.
              if (inp.isRequired())
              {
                inputs.addLast(inp);
              }
            }
          }
        }
      }
    }

    // now that all the inputs have been found add a page for each of them in order
    for (PlanValue inp : inputs)
      addComponentInputPage(inp);

    // For domain assisted schema creation, add the schema owner input page
    // if at least one component is enabled.
    //
    if (Globals.isSchemaCreationConfig() &&
        Globals.isDomainAssistedSchemaUpgradeSelected())
    {
      SchemaCreationConfig config = Globals.getSchemaCreationConfig();
      LinkedList<RCUCreateComponent> compList = config.getComponentsList();

      // At most one schema owner page is added, however many components are enabled.
      for (RCUCreateComponent comp : compList)
      {
        // There needs to be at least one enabled component for the DomainAssistedSchemaCreation
        // Raise the owner page in this case
        if (comp.isEnabled())
        {
          m_pageCreateSchemasInput = new UACreateSchemasInputPage();
          registerPage(m_pageCreateSchemasInput);
          break;
        }
      }

      // These pages do not apply in this case.
      m_pageCreateSchemasDefaults = null;
      // Clearing the progress page makes isCreateSchemasProgressPage return false for this case.
      m_pageCreateSchemasProgress = null;
    }

    // now add on any final pages, summary/upgrade/results.
    addFinalPages();
  }

  /**
   * This is an inner class so it can use the enclosing control's logger.
   */
  class HelpWizard extends Wizard
  {
    public HelpWizard() {}

    @Override
    protected void doCancel()
    {
      boolean exitWizard = false;
      // The selected page decides whether the wizard exits; the wizard is closed only when that
      // answer is true.
      WizardPage wp = getSelectedPage();
      if (wp instanceof UAPage)
      {
        UAPage uaPage = (UAPage)wp;
        exitWizard = uaPage.doCancel();
      }
      else
        exitWizard = UAPage.cancelWizard();

      if (exitWizard)
      {
        m_logger.log(ODLLevel.NOTIFICATION, "WD_UPGRADE_COMPONENTS_LOG_CANCEL");
        super.doCancel();
      }
    }
  } // end HelpWizard class
}
