package oracle.ias.update.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeSimpleChild;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.RCUCreateSchemas;

/**
 * The wizard page for displaying the results of an upgrade
 */
public class UAResultsPage
    extends UAPage
{
  /** The content panel for the page */
  private JPanel m_contentPanel;
  
  /** The scrollpane for the tree */
  private JScrollPane m_scrollPane;
  
  /** The tree itself */
  private DTree m_tree;
  
  /** The scrollpane for the post-upgrade information */
  private JScrollPane m_postUpgradePane;
  
  /** Buffer for the post-upgrade information text */
  private StringBuffer m_postUpgradeBuffer;
  
  /** Checkmark icon */
  private Icon m_succeededIcon;
  
  /** Error icon */
  private Icon m_failedIcon;
  
  /** Warning icon */
  private Icon m_warningIcon;
  
  /**
   * Constructor
   */
  public UAResultsPage()
  {
    // The page name key is chosen once, at construction, from the readiness flag; switching modes
    // afterwards does not rename the page.
    super(Options.getInstance().isReadinessMode() ? 
          "WIZARD_PAGE_READINESS_RESULTS" : "WIZARD_PAGE_RESULTS");
  }
  
  /**
   * Prepares the data in the page (called before the page is displayed)
   */
  @Override
  public void prepareData()
  {
    // Every call rebuilds the whole panel, so coming back to this page shows the current results
    // instead of adding a second copy of the tree and text.
    m_contentPanel = recreateJPanel();
    clearMessagePane();
    m_succeededIcon = new ImageIcon(ImageUtils.getImageResource(UAControl.class, "images/checkmark.png"));
    m_failedIcon = new ImageIcon(ImageUtils.getImageResource(UAControl.class, "images/error.png"));
    m_warningIcon = new ImageIcon(ImageUtils.getImageResource(UAControl.class, "images/warning.png"));    
    
    if (isReadinessMode())
      UAUtil.setFinishMnemonic(getParent(), "WIZARD_FINISH_FINISH_BUTTON");
    if (anyFailures())
    {
      // not all of the upgrades were successful
      this.setPageTitle(getTranslated(isReadinessMode() ? "WD_RF_TITLE" : "WD_UF_TITLE"));
      this.setLabel(getTranslated(isReadinessMode() ? "WD_RF_TITLE" : "WD_UF_TITLE"));
      HelpUtils.setHelpID(m_contentPanel, isReadinessMode() ? "readiness_fail" : "upgradefail");
      setValid(false);
    }
    else
    {
      // we were successful
      this.setPageTitle(getTranslated(isReadinessMode() ? "WD_RS_TITLE" : "WD_US_TITLE"));
      this.setLabel(getTranslated(isReadinessMode() ? "WD_RS_TITLE" : "WD_US_TITLE"));
      HelpUtils.setHelpID(m_contentPanel, isReadinessMode() ? "readiness_success" : "uaupgradesuccess_htm");
      setValid(true);
    }
 
    // get the post-upgrade information
    if (!isReadinessMode())
      m_postUpgradeBuffer = UpgradeDriver.getPostUpgradeText();
    else
      m_postUpgradeBuffer = null;
      
    // first lay out the spacer
    GridBagLayout gridbag = new GridBagLayout();
    m_contentPanel.setLayout(gridbag);

    // One constraints object is reused for every component, so each field that matters has to be
    // set again before each add. Any field left alone keeps the value from the previous component.
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // The empty label holds row 0, which puts the tree in row 1.
    JLabel spacer = new JLabel("");
    gridbag.setConstraints(spacer, c);
    m_contentPanel.add(spacer);
    
    // now layout out the dtree
    m_scrollPane = new JScrollPane();
    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0.5;
    // The tree and the post-upgrade pane both get a vertical weight of 0.9, so they split any
    // extra height evenly. The separator has weight 0 and keeps its preferred height.
    c.weighty = 0.9;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(m_scrollPane, c);
    m_contentPanel.add(m_scrollPane);

    // layout out the next steps
    if (m_postUpgradeBuffer != null)
    {
      JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
      c.gridx = 0;
      c.gridy = 2;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      gridbag.setConstraints(separator, c);
      m_contentPanel.add(separator);

   // The styled document I will use.
      StyleContext context = new StyleContext();
      StyledDocument document = new DefaultStyledDocument(context);

      // Getting the default style for this context and using it as a prototype.
      Style style = context.getStyle(StyleContext.DEFAULT_STYLE);

      JTextPane textArea = new JTextPane(document);
      textArea.setEditable(false);
      textArea.setBackground(UAControl.LAF_COLOR);
      try
      {
        // Bold is turned on for the heading and off again before the body text, so only the
        // translated "next steps" line and its two line breaks appear bold.
        StyleConstants.setBold(style, true);
        document.insertString(document.getLength(),getTranslated("NEXT_STEPS")+"\n\n", style);
        StyleConstants.setBold(style, false);
        document.insertString(document.getLength(),m_postUpgradeBuffer.toString(), style);
      }
      catch (BadLocationException ex)
      {
        // If the insert fails, the error is logged and the pane is still added with whatever text
        // made it in.
        m_logger.log(ODLLevel.ERROR,"",ex);
      }
      m_postUpgradePane = new JScrollPane(textArea);
      m_postUpgradePane.setBorder(null);
      c.gridx = 0;
      c.gridy = 3;
      c.weightx = 0.5;
      c.weighty = 0.9;
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      gridbag.setConstraints(m_postUpgradePane, c);
      m_contentPanel.add(m_postUpgradePane);
    }
    // update the tree
    m_tree = new DTree();
    m_tree.setName("results-dtree");
    // add the accessible name
    if (anyFailures())
        m_tree.getAccessibleContext().setAccessibleName(getTranslated(isReadinessMode() ? "WD_RESULTS_READINESS_FAILED_ADA" : 
                                                                                           "WD_RESULTS_UPGRADE_FAILED_ADA"));
    else
        m_tree.getAccessibleContext().setAccessibleName(getTranslated(isReadinessMode() ? "WD_RESULTS_READINESS_SUCCEEDEDED_ADA" : 
                                                                                           "WD_RESULTS_UPGRADE_SUCCEEDEDED_ADA"));

    m_scrollPane.setViewportView(m_tree);
    m_scrollPane.setBorder(null);
    DTreeSimpleRoot root = new DTreeSimpleRoot();
    m_tree.setRoot(root);
    DTreeSimpleParent parent;
    // The root label, colour and icon depend only on the global failure flags, not on the per-step
    // statuses listed below it.
    if (anyFailures())
    {
      // build the tree
      parent = getRedBoldSimpleParent(isReadinessMode() ? "WD_RESULTS_READINESS_ROOT_FAILED" : 
                                                          "WD_RESULTS_ROOT_FAILED", 
                                      (ImageIcon)m_failedIcon);
      parent.setExpanded(true);
      root.addItem(parent);
    }
    else
    {
      // build the tree
      parent = getBoldSimpleParent(isReadinessMode() ? "WD_RESULTS_READINESS_ROOT_SUCCEEDED" : 
                                                       "WD_RESULTS_ROOT_SUCCEEDED", 
                                   (ImageIcon)m_succeededIcon);
      parent.setExpanded(true);
      root.addItem(parent);
    }
    
    // the 'Locations' node
    DTreeSimpleParent locations = getBoldSimpleParent(isReadinessMode() ? "WD_RESULTS_READINESS_LOCATIONS" : 
                                                                          "WD_RESULTS_UPGRADE_LOCATIONS", 
                                                      new ImageIcon());
    parent.addItem(locations);
    locations.setExpanded(true);

    // add the log filename
    DTreeSimpleChild logFile = new DTreeSimpleChild(getTranslated("WD_RESULTS_LOG_FILE", 
                                                                  new Object[]{LoggingManager.getLogFileSpec()}), 
                                                    new ImageIcon());
    locations.addItem(logFile);
    
    // add the post-upgrade filename
    if (m_postUpgradeBuffer != null)
    {
      DTreeSimpleChild puFile = new DTreeSimpleChild(getTranslated("WD_RESULTS_POST_UPGRADE_FILE", 
                                                                   new Object[]{LoggingManager.getPostUpgradeFileSpec()}), 
                                                     new ImageIcon());
      locations.addItem(puFile);
    }

    // add the readiness filename
    if (isReadinessMode())
    {
      DTreeSimpleChild prFile = new DTreeSimpleChild(getTranslated("WD_RESULTS_POST_READINESS_FILE", 
                                                                   new Object[]{UpgradeDriver.getReadinessFileSpec()}), 
                                                     new ImageIcon());
      locations.addItem(prFile);
    }

    // create components
    addCreateComponentsToTree(parent);

    // upgrade components
    addUpgradeComponentsToTree(parent);

    // set background of tree
    m_tree.setBackground(UAControl.LAF_COLOR);
    
    if (isReadinessMode()) 
    {
      // view report in a browser
      ++c.gridy;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.insets = new Insets(5, 0, 0, 0);
      c.fill = GridBagConstraints.NORTHWEST;
      JButton viewReportButton = new UAViewFileButton(UAViewFileFlavor.READINESS_REPORT);
      m_contentPanel.add(viewReportButton, c);
    }
      
    // make sure we updated the UI properly
    m_contentPanel.validate();
      
   // update the description
    if (anyFailures())
      setAccessibleDescription(getTranslated(isReadinessMode() ? "WD_RF_DESCRIPTION_ADA" : "WD_UF_DESCRIPTION_ADA"));
    else
      setAccessibleDescription(getTranslated(isReadinessMode() ? "WD_RS_DESCRIPTION_ADA" : "WD_US_DESCRIPTION_ADA"));

    // The content is handed over only after it is fully built and validated. After that the page
    // is flagged as finished loading.
    setContent(m_contentPanel);
    setPageFinishedLoading(true);    
  }

  /**
   * Validates the page (called before the page is exited)
   * 
   * @param e
   *          A wizard event
   */
  @Override
  public void wizardValidatePage(WizardEvent e)
  {
    
  }
  
  /** Called before we leave the page **/
 @Override
 protected void leavingPage(WizardEvent we) {
     // prepareData replaced the title and label with a success or failure wording. Leaving the
     // page puts back the readiness page's own title and label.
     if (isReadinessMode()) {
         setPageTitle(getTranslated("WIZARD_PAGE_READINESS_RESULTS"));
         setLabel(getTranslated("WIZARD_PAGE_READINESS_RESULTS_LABEL"));
    }
 }

  /**
   * Adds the 'Schemas Create' status to the tree.
   * 
   * @param parent
   *          The parent node to plug in under
   */
  private void addCreateComponentsToTree(DTreeSimpleParent parent)
  {
    if (Globals.isSchemasToCreate())
    {
      DTreeSimpleParent createNode;
      // upgrade components
      if (Globals.anyCreateSchemasFailed)
        // schema creation failed
        createNode = getRedBoldSimpleParent("WD_RESULTS_COMPS_NOT_CREATED", 
                                            (ImageIcon) m_failedIcon);
      else
      {
        // schema creation succeeded
        createNode = getBoldSimpleParent("WD_RESULTS_COMPS_CREATED", 
                                         (ImageIcon) m_succeededIcon);

        // add each created component
        RCUCreateSchemas schemas = Globals.getSchemasToCreate();
        for (RCUCreateComponent comp : schemas.getRCUCreateComponents())
        {
          String compId;
          // For IBM databases the Db2-specific id is used when a component has one. Otherwise the
          // generic id applies. For example, component name "Audit", prefix "DEV" and id "IAU"
          // give the label "Audit [DEV_IAU]".
          if (schemas.getDbType() == PlanSchema.DbType.IBM &&
              comp.getDb2CompId() != null)
            compId = comp.getDb2CompId();
          else 
            compId= comp.getCompId();
          DTreeSimpleParent compNode = new DTreeSimpleParent(comp.getComponentName() + " [" + 
                                                             schemas.getSchemaPrefix() + "_" + 
                                                             compId + "]", 
                                                             new ImageIcon());
          createNode.addItem(compNode);
        }
      }
      parent.addItem(createNode);
      createNode.setExpanded(true);
    }
  }
  
  /**
   * Adds the 'Schemas Upgrade' status to the tree.
   * 
   * @param parent
   *          The parent node to plug in under
   */
  private void addUpgradeComponentsToTree(DTreeSimpleParent parent)
  {
    DTreeSimpleParent child = null;
    
    
    // update the message pane to use a tree mode
    m_wizard.getMessagePane().setMessageMode(ValidationMessagePane.MessageMode.TREE);
    
    // failed upgrade components
    boolean firstComponent = true;
    // The steps are scanned five times, once per group. The groups appear in this order: failed,
    // skipped, successful, already upgraded, duplicates. A group node is created only when its
    // first matching step is found, so empty groups never appear. Disabled steps are ignored in
    // every pass.
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (!step.isEnabled()) continue;
      Plugin plugin = step.getPlugin();
      // A skipped step is left out of the failed group even when its status is FAILURE; it is
      // listed under the skipped group instead.
      if (plugin.getPluginStatus() == UpgradePlugin.PluginStatus.FAILURE &&
          !step.getPlugin().isSkipped())
      {
        if (firstComponent)
        {
          // upgrade components
          child = getRedBoldSimpleParent(isReadinessMode() ? 
                                         "WD_RESULTS_COMPS_READINESS_UNSUCCESSFUL" : 
                                         "WD_RESULTS_COMPS_NOT_UPGRADED", 
                                         (ImageIcon) m_failedIcon);
          parent.addItem(child);
          child.setExpanded(true);
          firstComponent = false;
        }
        DTreeSimpleParent component = new DTreeSimpleParent(step.getButtonLabel(true), 
                                                            new ImageIcon());
        if (child != null) child.addItem(component);
        
        // now add the message to the message pane
        UpgradePlugin uplugin = plugin.getUpgradePlugin();
        // The tree entry is always added, but the message pane gets an entry only when the plugin
        // supplies an upgrade plugin.
        if (uplugin != null)
          addFailureComponentToMessagePane(step, uplugin);
      }
    }
    
    // skipped components
    firstComponent = true;
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (!step.isEnabled()) continue;
      if (step.getPlugin().isSkipped())
      {
        if (firstComponent)
        {
          // upgrade components
          child = getBoldSimpleParent("WD_RESULTS_COMPS_SKIPPED", 
                                      (ImageIcon) m_warningIcon);
          parent.addItem(child);
          child.setExpanded(true);
          firstComponent = false;
        }
        DTreeSimpleParent component = new DTreeSimpleParent(step.getButtonLabel(true), new ImageIcon());
        if (child != null) child.addItem(component);
        
        // now add the message to the message pane
        addSkippedComponentToMessagePane(step);
      }
    }
    
    // successful upgrade components
    firstComponent = true;
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (!step.isEnabled()) continue;
      Plugin plugin = step.getPlugin();
      if (plugin.getPluginStatus() == UpgradePlugin.PluginStatus.SUCCESS && 
          !plugin.isSkipped())
      {
        if (firstComponent)
        {
          // upgrade components
          child = getBoldSimpleParent(isReadinessMode() ? 
                                      "WD_RESULTS_COMPS_READINESS_SUCCESSFUL" : 
                                      "WD_RESULTS_COMPS_SUCCESSFUL", 
                                      (ImageIcon) m_succeededIcon);
          parent.addItem(child);
          child.setExpanded(true);
          firstComponent = false;
        }
        DTreeSimpleParent component = new DTreeSimpleParent(step.getButtonLabel(true), 
                                                            new ImageIcon());
        if (child != null) 
        {
          component.setExpanded(true);
          child.addItem(component);
        }
        // now add the version info
        if (Globals.getMajorMode() == MajorMode.SCHEMA && !isReadinessMode())
        {
          // Only inputs that are required, are schemas and are marked as modified get a version
          // line. Every other input adds nothing.
          for (PlanValue value : step.getInputs())
          {
            if (!value.isRequired()) continue;
            if (!(value instanceof PlanSchema)) continue;
            PlanSchema schema = (PlanSchema) value;
            if (schema.isModify())
            {
              // The schema name is upper-cased for display. A null name here would throw.
              String schemaName = schema.getSchemaName().toUpperCase(); 
              String fromVersion = schema.getPreUpgradeVersion(); 
              String toVersion = schema.getVersionFromRegistry(); 
              String versionData = null;
              // An unknown target version is shown with the translated "unavailable" text. A
              // missing source version switches to the message form that has no "from" value.
              if (toVersion == null || toVersion.isEmpty())
                toVersion = getTranslated("ST_VERSION_UNAVAILABLE");
              if (fromVersion != null) 
                versionData = getTranslated("VERSION_DATA_SHORT", new Object[]{schemaName, fromVersion, toVersion});
              else
                versionData = getTranslated("VERSION_DATA_SHORT_NO_SOURCE", new Object[]{schemaName, toVersion});
              if (versionData != null && !versionData.isEmpty()) 
              {
                DTreeSimpleChild version = new DTreeSimpleChild(versionData, new ImageIcon());
                component.addItem(version);
              }
            }
          }
        }
      }
    }
    
    // already upgraded components
    firstComponent = true;
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (!step.isEnabled()) continue;
      Plugin plugin = step.getPlugin();
      if (plugin.getPluginStatus() == UpgradePlugin.PluginStatus.ALREADY_UPGRADED)
      {
        if (firstComponent)
        {
          // upgrade components
          child = getBoldSimpleParent("WD_RESULTS_COMPS_ALREADY_UPGRADED", 
                                      (ImageIcon) m_succeededIcon);
          parent.addItem(child);
          child.setExpanded(true);
          firstComponent = false;
        }
        DTreeSimpleParent component = new DTreeSimpleParent(step.getButtonLabel(true), 
                                                            new ImageIcon());
        if (child != null) 
        {
          component.setExpanded(true);
          child.addItem(component);
        }

        // now add the version info
        if (Globals.getMajorMode() == MajorMode.SCHEMA)
        {
          for (PlanValue value : step.getInputs())
          {
            if (!value.isRequired()) continue;
            if (!(value instanceof PlanSchema)) continue;
            PlanSchema schema = (PlanSchema) value;
            if (schema.isModify())
            {
              String schemaName = schema.getSchemaName().toUpperCase(); 
              String toVersion = schema.getVersionFromRegistry(); 
              if (toVersion == null || toVersion.isEmpty())
                toVersion = getTranslated("ST_VERSION_UNAVAILABLE");
              String versionData = getTranslated("VERSION_DATA_NOT_NECESSARY", new Object[]{schemaName, toVersion});
              if (versionData != null && !versionData.isEmpty()) 
              {
                DTreeSimpleChild version = new DTreeSimpleChild(versionData, new ImageIcon());
                component.addItem(version);
              }
            }
          }
        }
      }
    }
    
    // duplicates
    firstComponent = true;
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (!step.isEnabled()) continue;
      // The duplicate test ignores plugin status, so a duplicate step can also be listed in one of
      // the groups above.
      if (step.isStepDuplicate())
      {
        if (firstComponent)
        {
          // upgrade components
          child = getBoldSimpleParent("WD_RESULTS_COMPS_DUPLICATE_UPGRADE",
                                      (ImageIcon) m_succeededIcon);
          parent.addItem(child);
          child.setExpanded(true);
          firstComponent = false;
        }
        DTreeSimpleParent component = new DTreeSimpleParent(step.getButtonLabel(true), new ImageIcon());
        if (child != null) 
        {
          component.setExpanded(true);
          child.addItem(component);
        }
      }
    }
  }  

  /**
   * Utility to get a bold parent
   */
  private DTreeSimpleParent getBoldSimpleParent(String nodeName, ImageIcon image)
  {
    // The font is recomputed on every paint. Bold is added on top of the inherited style, so an
    // italic base font stays italic. Name and size are unchanged.
    DTreeSimpleParent component = new DTreeSimpleParent(getTranslated(nodeName), 
                                                        image)
    {
      @Override
      public Font getPaintFont()
      {
        Font f = super.getPaintFont();
        return new Font(f.getFontName(), 
                        (f.getStyle() | Font.BOLD), 
                        f.getSize());
      }
    };
    return component;
  }

  /**
   * Utility to get a bold red parent
   */
  private DTreeSimpleParent getRedBoldSimpleParent(String nodeName, ImageIcon image)
  {
    DTreeSimpleParent component = new DTreeSimpleParent(getTranslated(nodeName), 
                                                        image)
    {
      // The foreground is always the error colour, whatever colour the tree would otherwise use.
      public Color getPaintForeground()
      {
        return UAControl.ERROR_COLOR;
      }
      
      @Override
      public Font getPaintFont()
      {
        Font f = super.getPaintFont();
        return new Font(f.getFontName(), 
                        (f.getStyle() | Font.BOLD), 
                        f.getSize());
      }
    };
    return component;
  }
  
  /** 
   * Test the result to determine if any upgrade, readiness check or
   * schema creation failed
   * 
   * @return true, if anything failed; 
   *         false otherwise
   */
  private boolean anyFailures()
  {
    // The result is read from three global flags on every call. prepareData calls this several
    // times, so the flags must not change while the page is being built, or the title, tree root
    // and description could disagree.
    if (!Globals.anyUpgradesFailed &&
        !Globals.anyReadinessFailed &&
        !Globals.anyCreateSchemasFailed) 
      return false;
    else 
      return true;
  }

}
