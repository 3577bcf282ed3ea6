package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeExpansionListener;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeItemEvent;
import oracle.bali.ewt.dTree.DTreeSimpleChild;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanChoose;
import oracle.ias.update.plan.PlanCred;
import oracle.ias.update.plan.PlanFile;
import oracle.ias.update.plan.PlanInstance;
import oracle.ias.update.plan.PlanOption;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanServer;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanString;
import oracle.ias.update.plan.PlanTable;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.RCUCreateSchemas;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * Common work class used by both types of summary pages:
 * configuration and schema. Data is kept within the driver and
 * it differs depending on the major mode which one is active.
 * Both modes display essentially the same information, one is
 * simply a subset of the other. The corresponding tags are
 * used for each major mode, but all text is retrieved here
 * from the base class translations.
 */
public class UASummaryPage extends UAPage implements DTreeExpansionListener
{
    // You want to Display a list of the context of the DTree
    private JPanel m_contentPanel;
    private JScrollPane  m_scrollPane;
    private DTree m_tree;
    private MultiLineLabel m_description;
    
    private JFileChooser m_FileDialog;
    private JButton      m_FileBrowse;
    
    private File m_saveDir;
    
    /**
     * These are translated once and used as the value text of every option row.
     */
    private final String TRUE;
    private final String FALSE;
    
    public UASummaryPage()
    {
        // The page tag depends on readiness mode, which is fixed when the page is constructed.
        super(Options.getInstance().isReadinessMode() ? "WP_READINESS_SUMMARY" : "WP_SUMMARY");
        
        // The default save location is the "upgrade" directory under the Oracle home.
        m_saveDir = new File(Globals.getOracleHome()+File.separator+"upgrade");

        TRUE = getTranslated("TRUE");
        FALSE = getTranslated("FALSE");

        // Browse button
        m_FileBrowse = new JButton();
        m_FileBrowse.setName("save-response-btn");
        UAUtil.setMnemonic(m_FileBrowse, "WP_SAVE_RESPONSE_BROWSE");
        m_FileBrowse.setToolTipText(getTranslated("WP_SUMMARY_RESP_TOOLTIP"));
        m_FileBrowse.getAccessibleContext().setAccessibleName(
            getTranslated("WP_SAVE_RESPONSE_BROWSE_ADA"));
        m_FileBrowse.addActionListener(this);
        
        m_FileDialog=new JFileChooser();
        m_FileDialog.setDialogTitle(getTranslated("WP_SAVE_RESPONSE_BROWSE_TITLE"));
        m_FileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The chooser starts with the response file name currently held in Options.
        m_FileDialog.setSelectedFile(new File(Options.getInstance().getResponseFileName()));
        m_FileDialog.setAcceptAllFileFilterUsed(false);
        m_FileDialog.setDialogType(JFileChooser.SAVE_DIALOG);        
    }

    public JFileChooser getResponseFileBrowser()
    {
        return m_FileDialog;
    }

    /**
     * Prepare the Tree data and required GUI elements for display
     */
    public void prepareData()
    {
        GridBagLayout gridbag = new GridBagLayout();
    
        // Everything is removed first, so calling prepareData again rebuilds the page instead of
        // adding a second set of components.
        m_contentPanel = (JPanel)getContent();
        m_contentPanel.removeAll();
        m_contentPanel.setLayout(gridbag);
        
        // Create the display layout
        m_description = new MultiLineLabel(WordWrapper.getTextWrapper(),"");
        // scroll pane
        m_scrollPane = new JScrollPane();
        m_scrollPane.setBorder(null);

        GridBagConstraints c = new GridBagConstraints();

        // Description at top of page
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        m_contentPanel.add(m_description,c);

        // Tree follows at midsize and can expand if available space permits
        c.gridx = 0;
        c.gridy = 1;
        // Only the tree row has a non-zero weighty, so it takes up any extra height while the
        // description and button keep their preferred size.
        c.weightx = 0.5;
        c.weighty = 0.9;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,0,0,0);
        m_contentPanel.add(m_scrollPane,c); 

        // Save response button place prominently at bottom
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.WEST;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(5,0,0,0);
        m_contentPanel.add(m_FileBrowse,c);

        m_contentPanel.validate();

        // summary tree
        m_tree = new DTree();
        m_tree.setName("summary-dtree");
        m_tree.getAccessibleContext().setAccessibleName(
            getTranslated("WP_SUMMARY_TREE_ADA"));  

        // Add an expansion listener so long lists buried in the tree
        // can be displayed when requested
        m_tree.addExpansionListener(this);
        // allow accessibility to select topics
        m_tree.setFocusable(true); 

        m_scrollPane.setViewportView(m_tree);

        // Root the Tree
        DTreeSimpleRoot simpleRoot = new DTreeSimpleRoot();
        m_tree.setRoot(simpleRoot);

        // Add the data for the WLS Domain, either offline or online
        if ( Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN )
        {
            prepareWlsOfflineData(simpleRoot);
        }
        else if ( Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSADMIN )
        {
            prepareWlsOnlineData(simpleRoot);
        }

        // For each step that might require upgrade,
        // plot relevant details on tree
        boolean optFlag = false;
        for ( PlanStep step : UpgradeDriver.getSteps() )        
        {
            // Make sure this step is live
            if ( !step.isEnabled() )
                continue;

            // Check if this step was required for upgrade
            // but it was *not* performed due to options used
            if ( !step.isUpgradeRequired() )
            {
                optFlag = true;
                continue;
            }
            
            prepareStepData(simpleRoot, step);
        }

        // Check if any schemas would be added as part of the upgrade
        if (Globals.isSchemasToCreate()) {
            // Schemas that are to be created are listed after all upgrade steps. Each component
            // gets its own top-level node.
            prepareSchemasToBeCreated(simpleRoot, Globals.getSchemasToCreate());
        }

        // Set the description for this page by determining
        // which mode is used - any mode, schema, or configuration
        String desc = null;
        switch (Globals.getMajorMode())
        {
            case SCHEMA:
                // The checks run in this order: readiness mode first, then create plus upgrade,
                // then upgrade only. Anything else falls through to create only.
                if ( isReadinessMode() )
                    desc = getTranslated("WP_READINESS_SUMMARY_SCHEMA_DESC");
                else if (UpgradeDriver.isUpgradePhaseNeeded() && Globals.isSchemasToCreate() )
                    desc = getTranslated("WP_SUMMARY_SCHEMA_DESC_CREATE_UPGRADE");
                else if (UpgradeDriver.isUpgradePhaseNeeded() )
                    desc = getTranslated("WP_SUMMARY_SCHEMA_DESC_UPGRADE");
                else
                    desc = getTranslated("WP_SUMMARY_SCHEMA_DESC_CREATE");
                break;
            case CONFIG:
                desc = getTranslated(isReadinessMode() ?
                    "WP_READINESS_SUMMARY_CONFIG_DESC" : "WP_SUMMARY_CONFIG_DESC");
                break;
            case ANY:
                desc = getTranslated("WP_READINESS_SUMMARY_ANY_DESC");
                break;
        }

        // The option note is added after the mode text and separated from it by one space.
        if ( optFlag )
            desc = desc + " " + getTranslated(isReadinessMode() ? 
                "WP_READINESS_SUMMARY_OPT_DESC" : "WP_SUMMARY_OPT_DESC");

        m_description.setText(desc);
        setAccessibleDescription(desc);      

        // The chooser opens in the last directory where a save succeeded, or in the default
        // upgrade directory.
        m_FileDialog.setCurrentDirectory(m_saveDir);
        
        m_tree.setBackground(UAControl.LAF_COLOR);
        
        // Focus is requested on a later event-dispatch cycle, after the rebuilt page has been laid
        // out and shown.
        SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {      
              m_tree.requestFocusInWindow();
            }      
          });
        
        HelpUtils.setHelpID(m_contentPanel, isReadinessMode() ?
                            "readiness_summary" : "uasummary_htm");
        
        // The page is reported as loaded only after the tree, the description and the help ID are
        // all set.
        setPageFinishedLoading(true);        
    }
    
    private void prepareStepData(DTreeSimpleRoot simpleRoot, PlanStep step)
    {
        DTreeSimpleParent parentChild = null;
        
        // Create top-level node for each component
        DTreeSimpleParent parent = createBoldSimpleParent(step.getButtonLabel(),new ImageIcon());
        parent.setAccessibleType(getTranslated("WP_SUMMARY_TREE_COMPONENT_ADA"));
        parent.setExpanded(true);

        boolean expandDefault = true;
        for ( PlanValue value : step.getInputs() )
        {
            // check that the value gets created
            if (value.isRequired() || (value instanceof PlanOption))
            {                    
                expandDefault = true;       
                if (value instanceof PlanSchema)
                    parentChild = prepareSchemaData((PlanSchema) value, step);
                else if (value instanceof PlanFile)
                    parentChild = prepareFileData((PlanFile) value);
                else if (value instanceof PlanServer)
                    parentChild = prepareServerData((PlanServer) value);        
                else if (value instanceof PlanInstance)
                    parentChild = prepareInstanceData((PlanInstance)  value);
                else if (value instanceof PlanOption)
                    parentChild = prepareOptionData((PlanOption) value);
                else if (value instanceof PlanString)
                    parentChild = prepareStringData((PlanString) value);
                else if (value instanceof PlanChoose)
                    parentChild = prepareChooseData((PlanChoose) value);
                else if (value instanceof PlanCred)
                    parentChild = prepareCredData((PlanCred) value);
                else if (value instanceof PlanTable) {
                    parentChild = prepareTableData((PlanTable) value);
                    // Table nodes start collapsed because dTreeItemExpanding opens a modal dialog
                    // whenever one expands. Every other input type resets expandDefault to true at
                    // the top of the loop.
                    expandDefault = false; 
                    // this would throw up a dialog if it were expanded by default
                }
                else
                    parentChild = null;

                if (parentChild != null)
                {
                    // Add child to parent item in tree
                    parentChild.setExpanded(expandDefault);
                    parent.addItem(parentChild);
                }
            }
        }

        // A null result means the plugin has no extra lines. Each string becomes one leaf under
        // the step's node, after its inputs.
        String[] extraText = step.getPlugin().getSummaryText();
        if ( extraText != null )
        {
            for ( String message : extraText )
                parent.addItem(new DTreeSimpleChild(message,new ImageIcon()));
        }

        simpleRoot.addItem(parent);
    }

    private void prepareSchemasToBeCreated(final DTreeSimpleRoot simpleRoot,
                                           RCUCreateSchemas createSchemas)
    {
        DTreeSimpleChild simpleChild;

        // One bold node is made per component. The database type, connection string, DBA name and
        // SSL rows are the same for every component, so they repeat under each one.
        for (RCUCreateComponent createComponent : createSchemas.getRCUCreateComponents()) {
            DTreeSimpleParent parent =
                    createBoldSimpleParent(createComponent.getComponentName(),
                                           new ImageIcon());
            parent.setAccessibleType(getTranslated("WP_SUMMARY_TREE_COMPONENT_ADA"));
            parent.setExpanded(true);

            // Populate the parent tree items
            DTreeSimpleParent parentChild =
                    new DTreeSimpleParent(
                            getTranslated("WP_SUMMARY_TREE_NODE_SCHEMA_NAME_CREATE",
                                          new Object[]{createSchemas.getSchemaName(createComponent)}),
                            new ImageIcon());

            simpleChild = new DTreeSimpleChild(
                    getTranslated("WP_SUMMARY_TREE_NODE_DATABASE_TYPE",
                                  new Object[]{createSchemas.getDbType().externalName}),
                    new ImageIcon());
            parentChild.addItem(simpleChild);

            if ( createSchemas.getEditionName() != null )
            {
                simpleChild = new DTreeSimpleChild(
                        getTranslated("WP_SUMMARY_TREE_NODE_EDITION_NAME",
                                      new Object[]{createSchemas.getEditionName()}), new ImageIcon());
                parentChild.addItem(simpleChild);
            }

            simpleChild = new DTreeSimpleChild(
                    getTranslated("WP_SUMMARY_TREE_NODE_CONNECT_STRING",
                                  new Object[]{createSchemas.getConnectString()}), new ImageIcon());
            parentChild.addItem(simpleChild);

            simpleChild = new DTreeSimpleChild(
                    getTranslated("WP_SUMMARY_TREE_NODE_DBA_NAME",
                                  new Object[]{createSchemas.getDbaUserName()}), new ImageIcon());
            parentChild.addItem(simpleChild);

            addSSLProperties(createSchemas.getConnectionProps(), parentChild);

            parentChild.setExpanded(true);
            parent.addItem(parentChild);

            simpleRoot.addItem(parent);
        }
    }

    private void addSSLProperties(final Properties connProps, DTreeSimpleParent parentChild) {
        DTreeSimpleChild simpleChild;
        // With no SSL settings, no SSL node is added at all, rather than an empty one.
        if (!PlanSchema.SSLProperty.hasSSL(connProps)) {
            return;
        }

        // create parent node for the SSL properties
        DTreeSimpleParent sslParent =
                new DTreeSimpleParent(getTranslated("WP_SUMMARY_TREE_NODE_SSL_PROPS"),
                                      new ImageIcon());

        // sort the property names
        final SortedSet<String> sortedPropNames = new TreeSet<>();
        sortedPropNames.addAll(connProps.stringPropertyNames());

        // for each SSL property, add as a child of the parent node
        for (String propName : sortedPropNames) {
            // Only names known to SSLProperty are shown. Any other connection property is left out
            // of the summary.
            if (!PlanSchema.SSLProperty.containsProperty(propName)) {
                continue;
            }

            PlanSchema.SSLProperty sslProp = PlanSchema.SSLProperty.fromPropName(propName);
            String propValue = connProps.getProperty(propName);
            // A known name that has no value gets no row.
            if (propValue == null) {
                continue;
            }

            // If the property is designated as being an encrypted value,
            // use the password placeholder rather than actual value.
            if (sslProp.isEncrypted()) {
                propValue = getTranslated("INPUTS_VALUE_PASSWORD");
            }

            simpleChild =
                    new DTreeSimpleChild(
                            getTranslated(sslProp.getSummaryTreeTag(), new Object[]{propValue}),
                            new ImageIcon());
            sslParent.addItem(simpleChild);

        }
        parentChild.addItem(sslParent);
    }

    private String stripText(String description)
    {
        // Every '&' and ':' is removed first, so "&Enable SSL:" becomes "Enable SSL". Only text
        // that then begins exactly with "<html>" (case-sensitive) is passed through the HTML
        // parser. Anything else is returned as is.
        String text = description.replaceAll("[\\&\\:]","");
        if ( !text.startsWith("<html>") )
            return text;
        else
            return (new Html2Text()).extractText(text);            
    }
 
    private DTreeSimpleParent prepareFileData(PlanFile file) {
        DTreeSimpleParent parentChild = null;

        // Custom files whose group is not required are left out, and null tells the caller to add
        // no node.
        if (file.isCustom() && !file.getCustomGroup().isRequired())
            return null;

        // Directories and files use different labels for the same path value.
        if (file.isDirOnly())
            parentChild = new DTreeSimpleParent(
                getTranslated("WP_SUMMARY_TREE_NODE_DIR_PATH",new Object[]{file.getPath()}),
                new ImageIcon());
        else
            parentChild = new DTreeSimpleParent(
                getTranslated("WP_SUMMARY_TREE_NODE_FILE_PATH",new Object[]{file.getPath()}),
                new ImageIcon());

        return parentChild;
    }

    private DTreeSimpleParent prepareInstanceData(PlanInstance instance)
    {
        DTreeSimpleParent parentChild = null;

        // Each instance path becomes its own node. An empty list leaves the "instances" header
        // with no entries under it.
        LinkedList<String> paths = instance.getInstancePaths();

        DTreeSimpleParent subTree = new DTreeSimpleParent(
                getTranslated("WP_SUMMARY_INSTANCES"), new ImageIcon());

        subTree.setExpanded(true);

        for (String path : paths)
        {
           DTreeSimpleParent subItem = new DTreeSimpleParent(path,new ImageIcon());
            subTree.addItem(subItem);
        }

        parentChild = subTree;

        return parentChild;
    }
    
    private void prepareWlsOfflineData(DTreeSimpleParent parent)
    {           
        DTreeSimpleParent subTree = 
            createBoldSimpleParent(getTranslated("WP_SUMMARY_TREE_NODE_DOMAIN"),new ImageIcon());
        subTree.setExpanded(true);
        
        // Path to offline domain root follows
        DTreeSimpleParent child = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_DOMAIN_PATH",
                           new Object[]{Globals.getDomainRoot()}),new ImageIcon());
        subTree.addItem(child);

        // Place under parent item
        parent.addItem(subTree);     
    }    

    private void prepareWlsOnlineData(DTreeSimpleParent parent)
    {
        // The online view adds host, port and user name under the same domain heading as the
        // offline view. No password is shown.
        WLSEnvironment wls = Globals.getWlsEnvironment();
        // Provide details on the WLS Administration server being used.
        DTreeSimpleParent subTree = 
            createBoldSimpleParent(getTranslated("WP_SUMMARY_TREE_NODE_DOMAIN"),new ImageIcon());
        subTree.setExpanded(true);
        
        // Display details on Path, Host, Port, Username 
        DTreeSimpleParent child = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_DOMAIN_PATH",
                           new Object[]{Globals.getDomainRoot()}),new ImageIcon());
        subTree.addItem(child);
        
        child = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_WLS_HOST",new Object[]{wls.getHost()}),new ImageIcon());
        subTree.addItem(child);
        
        child = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_WLS_PORT",new Object[]{wls.getPort()}),new ImageIcon());
        subTree.addItem(child);
        
        child = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_WLS_USER",new Object[]{wls.getUsername()}),new ImageIcon());
        subTree.addItem(child);
    
        parent.addItem(subTree);
    }
    
    private DTreeSimpleParent prepareOptionData(PlanOption opt)
    {
        DTreeSimpleParent parentChild = null;

        // Ignore any custom options which may be present and not required
        // as that would only confuse the user
        if (opt.isCustom() && !opt.getCustomGroup().isRequired())
            return null;

        // The option row shows the stripped description together with the translated TRUE or FALSE
        // label.
        parentChild = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_OPTION",
                           new Object[]{stripText(opt.getValueDescription()),
                           opt.getBoolean() ? TRUE : FALSE}),new ImageIcon());

        return parentChild;
    }

    private DTreeSimpleParent prepareStringData(PlanString str)
    {
        DTreeSimpleParent parentChild = null;
        
        // Ignore any custom bean inputs where which may be present and not required
        // as that would only confuse the user
        if (str.isCustom() && !str.getCustomGroup().isRequired())
            return null;

        // The label is translated with the step component's own resource bundle, not the page's
        // bundle.
        String label = 
            getComponentTranslated(str.getText(),str.getStep().getComponent().getResourceBundle());
        parentChild = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_STRING",new Object[]{stripText(label),str.getValue()}),
                new ImageIcon());

        return parentChild;
    }    

    private DTreeSimpleParent prepareChooseData(PlanChoose choose)
    {
        DTreeSimpleParent parentChild = null;

        // Ignore any custom choice which may be present and not required
        // as that would only confuse the user
        if ((choose.isCustom() && !choose.getCustomGroup().isRequired()))
            return null;

        parentChild = new DTreeSimpleParent(
            getTranslated(
                "WP_SUMMARY_TREE_NODE_CHOOSE",
                new Object[]{stripText(choose.getValueDescription()),
                stripText(choose.getChoiceDescription())}),
                new ImageIcon());

        return parentChild;
    }
    
    private DTreeSimpleParent prepareServerData(PlanServer server)
    {
        DTreeSimpleParent parentChild =
            new DTreeSimpleParent(getTranslated("WP_SUMMARY_TREE_NODE_SERVER",
                                  new Object[]{server.getUri()}),
                                  new ImageIcon());
        
        return parentChild;
    }

    private DTreeSimpleParent prepareCredData(PlanCred cred)
    {
        DTreeSimpleParent parentChild = null;

       // Ignore any custom credentials which may be present and not required
        // as that would only confuse the user
        if ( (cred.isCustom() && !cred.getCustomGroup().isRequired() ))
            return null;

        parentChild = new DTreeSimpleParent(
            getTranslated("WP_SUMMARY_TREE_NODE_CRED_ACCOUNT",
                          new Object[]{cred.getAccount()}), new ImageIcon());

        return parentChild;
    }

    private DTreeSimpleParent prepareSchemaData(PlanSchema schema, PlanStep step)
    {
        DTreeSimpleChild simpleChild;
        
        // Populate the parent tree items
        DTreeSimpleParent parentChild =
            new DTreeSimpleParent(getTranslated("WP_SUMMARY_TREE_NODE_SCHEMA_NAME_UPGRADE", 
                                                new Object[]{schema.getSchemaName()}),new ImageIcon());
        
        simpleChild = new DTreeSimpleChild(
            getTranslated("WP_SUMMARY_TREE_NODE_DATABASE_TYPE", 
                          new Object[]{schema.getType().externalName}),
            new ImageIcon());
        parentChild.addItem(simpleChild);
        
        // The edition row is shown only when an edition is set.
        if ( schema.getEdition() != null )
        {
            simpleChild = new DTreeSimpleChild(
                getTranslated("WP_SUMMARY_TREE_NODE_EDITION_NAME",
                              new Object[]{schema.getEdition()}),new ImageIcon());
            parentChild.addItem(simpleChild);            
        }
        
        // The DBA connection string and DBA name are shown only when the schema needs a DBA. The
        // schema's own connection string is always shown.
        if ( schema.needsDba() )
        {
            simpleChild = new DTreeSimpleChild(
                getTranslated("WP_SUMMARY_TREE_NODE_CONNECT_STRING", 
                              new Object[]{schema.getConnectionSpec()}),new ImageIcon());
            parentChild.addItem(simpleChild);
        }
        
        simpleChild = new DTreeSimpleChild(
            getTranslated("WP_SUMMARY_TREE_NODE_SCHEMA_CONNECT_STRING", 
                          new Object[]{schema.getSchemaConnectionSpec()}),new ImageIcon());
        parentChild.addItem(simpleChild);
        
        if ( schema.needsDba() )
        {
            simpleChild = new DTreeSimpleChild(
                getTranslated("WP_SUMMARY_TREE_NODE_DBA_NAME", 
                              new Object[]{schema.getDBAName()}),new ImageIcon());
            parentChild.addItem(simpleChild);
        }

        addSSLProperties(schema.getConnectionProperties(),parentChild);

        // Version rows appear only for steps of type SCHEMA. A null version is shown as the
        // translated "unavailable" text.
        if ( step.getType() == MajorMode.SCHEMA )
        {
            String previousVersion = schema.getPreUpgradeVersion();
            String newVersion = schema.getNewVersion();

            if ( previousVersion == null )
                previousVersion = getTranslated("ST_VERSION_UNAVAILABLE");
            
            if ( newVersion == null )
                newVersion = getTranslated("ST_VERSION_UNAVAILABLE");

            // A schema being modified shows both the source and target version. Otherwise only the
            // pre-upgrade version is shown.
            if ( schema.isModify() )
            {
                simpleChild = new DTreeSimpleChild(
                    getTranslated("VERSION_SRC_TARG_DATA_SUMMARY", 
                                  new Object[]{previousVersion,newVersion}), new ImageIcon());            
                parentChild.addItem(simpleChild);              
            }
            else
            {
                simpleChild = new DTreeSimpleChild(
                    getTranslated("VERSION_SRC_DATA_SUMMARY",
                                  new Object[]{previousVersion}), new ImageIcon());            
                parentChild.addItem(simpleChild);      
            }
        }

        return parentChild;
    }

    private PlanTableDTreeNode prepareTableData(PlanTable plnTbl) {
        // Ignore any custom tables which may be present and not required
        // as that would only confuse the user
        if (plnTbl.isCustom() && !plnTbl.getCustomGroup().isRequired()) {
            return null;
        }

        String tableLabel = plnTbl.getLabel();
        String treeText = getTranslated("WP_SUMMARY_TREE_NODE_TABLE", new Object[]{tableLabel});
        // The node keeps this page and the table, so the dialog content can be built later, when
        // the node is first expanded.
        PlanTableDTreeNode parentChild =
                new PlanTableDTreeNode(treeText, new ImageIcon(), this, plnTbl);

        return parentChild;
    }

    /**
     * Validate the summary page fields. If there was an
     * examine failure, confirm with user - if they cancel
     * the installation, consume the event (do not proceed
     * into the installation page).
     */
    public void wizardValidatePage(WizardEvent event)
    {
       boolean doUpgrade = true;

       // The user is asked to confirm only when an examine has failed. Otherwise the wizard
       // continues without a prompt.
       if (Globals.anyExaminesFailed)
       {
            doUpgrade =
                UAMessageDialog.confirm(
                    UAControl.getInstance().getWizardDialog(),
                        getTranslated("WD_EXAMINE_FAILURE_CONTINUE"),
                        getTranslated("WD_EXAMINE_FAILURE_TITLE"),
                        "examinefail");
       }

       if ( (!doUpgrade) )
       {
           // Cancelling the event keeps the wizard on this page. The cast assumes that the
           // validate event is always Cancelable.
           Cancelable wizardValidateEvent = (Cancelable)event;
           wizardValidateEvent.cancel();
           return;
       }

    }

    private DTreeSimpleParent createBoldSimpleParent(String nodeName,ImageIcon image)
    {
      DTreeSimpleParent component = new DTreeSimpleParent(nodeName,image){
          public Font getPaintFont()
          {        
              Font f = super.getPaintFont();
              // BOLD is OR-ed into the existing style, so an italic font stays italic. Family and
              // size come from the inherited paint font.
              return new java.awt.Font(f.getFontName(), (f.getStyle() | java.awt.Font.BOLD), f.getSize());      
          }
       };

      return component;
    }
    
    /**
     * Process the save response button command
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Only the browse button is handled. Any other source that reaches this listener is
        // ignored.
        if ( actionEvent.getSource() == m_FileBrowse )
        {
            int result=
                m_FileDialog.showSaveDialog(UAControl.getInstance().getWizardDialog());

            if ( result == JFileChooser.APPROVE_OPTION )
            {
                // The chosen path is stored in Options before the save is attempted. If the save
                // fails, the chooser goes back to m_saveDir. If it succeeds, the chosen directory
                // is remembered for the next save.
                Options.getInstance().setResponseFileName(
                    m_FileDialog.getSelectedFile().getAbsolutePath());
                // If response file cannot be written, reset path
                if ( !PlanValue.saveResponseFile() )
                    m_FileDialog.setCurrentDirectory(m_saveDir);
                else
                    m_saveDir = m_FileDialog.getCurrentDirectory();
            }
        }
    }

   /**
    * Forward to interface handler functions to classes
    * below for separate handling
    */
    public void dTreeItemExpanding(DTreeItemEvent dTreeItemEvent)
    {
        DTreeItem dti= dTreeItemEvent.getItem();

        /*
         * Special handling of TABLE type items used to display
         * details of PlanTable objects assigned to steps.
         * We need to ensure these items are display only
         */
        if ( dti instanceof PlanTableDTreeNode)
        {
            // A table node never stays open. It is collapsed again and its data is shown in a
            // modal dialog instead of as child rows.
            PlanTableDTreeNode ptdtn=
                (PlanTableDTreeNode)dti;
            // collapse the dti
            ptdtn.setExpanded(false);

            // display modal dialog with planTable as content
            String tableLabel = ptdtn.getTableLabel();
            UAMessageDialog.information(m_contentPanel,
                        ptdtn.getMessageComponent(),
                        tableLabel,
                        null);

        }
    }

    public void dTreeItemExpanded(DTreeItemEvent dTreeItemEvent)
    {
        DTreeItem dti= dTreeItemEvent.getItem();

        // This runs after the expansion has completed and collapses the node again, so a table
        // node is never left open even if collapsing during dTreeItemExpanding did not hold.
        if ( dti instanceof PlanTableDTreeNode)
            dti.setExpanded(false);
    }

    public void dTreeItemCollapsing(DTreeItemEvent dTreeItemEvent)
    {
    }

    public void dTreeItemCollapsed(DTreeItemEvent dTreeItemEvent)
    {
    }

    /**
     * Special DTreeSimpleParent derived class to transform
     * multi-line informational messages into a format
     * suitable for display in a MessageDialog .
     */
    private static class PlanTableDTreeNode extends DTreeSimpleParent
    {
        // Display the text in a scrollpane attached to content panel.
        private JScrollPane  m_scrollPane;

        // PlanTable object used with this item
        private PlanTable    m_planTable;

        // Page which created this object;
        private UAPage       m_page;

        public PlanTableDTreeNode(String label,
                                  Icon icon,
                                  UAPage page,
                                  PlanTable planTable)
        {
            super(label,icon);
            // make sure we have a child node so this will be twisty
            addItem(new DTreeSimpleChild("",new ImageIcon()));
            m_page = page;
            m_planTable = planTable;
        }

        public Component getMessageComponent()
        {
            // The dialog content is built on first use and cached, so later expansions show the
            // same scroll pane without redrawing the table.
            if ( m_scrollPane == null )
            {
                // message dialog demands a Component - scrollable
                // because we anticipate that the table data may be large
                JPanel jPanel = new JPanel();
                UALayout layout = new UALayout(jPanel);
                UAPlanTableInput planTableInput = new UAPlanTableInput(m_page,m_planTable);
                planTableInput.draw(layout);
                JTable displayTable = planTableInput.getDisplayTable();

                m_scrollPane = new JScrollPane(displayTable);
                m_scrollPane.setBorder(null);
            }

            return m_scrollPane;
        }

        public String  getTableLabel()
        {
            return m_planTable.getLabel();
        }

    }

    /**
     * Class which implements function to extract a
     * plain text version of displayable strings given
     * possibly HTML-ized data obtained from resource bundles
     * which is used in some places for layout functions.
     */
    private static class Html2Text
    {
        public String extractText(String html)
        {
            HtmlParser htmlParser = new HtmlParser();
            String result;
            try
            {
                htmlParser.parse(html);
                result = htmlParser.getText();

            }
            catch (IOException e)
            {
                // If parsing fails, the input is returned as given, with its tags still in place.
                result = html;
            }

            return result;
        }

        private static class HtmlParser extends HTMLEditorKit.ParserCallback
        {

            private StringBuffer m_text;

            public void parse(String html) throws IOException
            {
                try (StringReader strReader = new StringReader(html))
                {
                    // The buffer is replaced on every parse, so getText returns only the text of
                    // the latest input.
                    m_text = new StringBuffer();
                    ParserDelegator parserdelegator = new ParserDelegator();
                    // the third parameter is TRUE to ignore charset directive
                    parserdelegator.parse(strReader, this, Boolean.TRUE);
                }
            }

            public void handleText(char[] text, int pos)
            {
                // Text runs are appended with no separator, so "<html>A<br>B</html>" yields "AB".
                m_text.append(text);
            }

            public String getText()
            {
                return m_text.toString();
            }
        } 
    }
}
