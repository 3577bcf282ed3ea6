/*
 * Base for wizard pages: it loads a page's label, title and description from resource tags built
 * on a base name, lays out the content panel through a UALayout between startLayout and
 * finishLayout, and reports results in the wizard's shared message pane. Each message is wrapped
 * in a validation component that is both added to that pane and recorded in
 * m_validationComponents, so later calls can test for errors, list the texts, or re-add them with
 * restoreMessageComponents. Subclasses supply wizardValidatePage and prepareData. Message calls
 * given a non-null event cancel it and put back the normal cursor. The UAControl reference is a
 * static shared by every page and is fetched on the first setPageTexts call.
 */
package oracle.ias.update.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.validate.DefaultValidationMessageModel;
import oracle.bali.ewt.validate.JTextValidationComponent;
import oracle.bali.ewt.validate.ValidationComponent;
import oracle.bali.ewt.validate.ValidationMessage;
import oracle.bali.ewt.validate.ValidationMessageModel;
import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.CollectionRecord;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.plan.PlanDependency;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.CauseActionException;
import oracle.ias.update.plugin.UpgradePlugin;

public abstract class UAPage extends WizardPage implements
        WizardValidateListener, ActionListener {
    protected JPanel m_contentPanel;
    protected UALayout m_layout;
    protected String m_baseName;
    protected MultiLineLabel m_description;
    /**
     * Shared by all pages and null until some page's setPageTexts runs, so the message-pane
     * methods, which reach the pane through it, need such a call to have happened first.
     */
    protected static UAControl m_wizard;
    protected UpgradeLogger m_logger;
    /**
     * Every validation component this page has put into the shared message pane, in the order
     * added; it is cleared along with the pane and used to rebuild it.
     */
    protected LinkedList<ValidationComponent> m_validationComponents;
    protected boolean m_pageFinishedLoading = false;
    protected String m_labelTitle;
    /**
     * Set true by finishLayout; prepareData implementations check it to lay out only once, and
     * clearing it through setPageLayoutComplete(false) re-applies the label and title.
     */
    private boolean m_pageLayoutComplete = false;
    /**
     * Label colours read from UIManager on the first setEditable call and cached for later calls.
     */
    private Color m_disabledColor;
    private Color m_enabledColor;

    public void setPageFinishedLoading(boolean pageFinishedLoading) {
        m_pageFinishedLoading = pageFinishedLoading;
    }

    public boolean isPageFinishedLoading() {
        return m_pageFinishedLoading;
    }

    public boolean isPageLayoutComplete() {
        return m_pageLayoutComplete;
    }

    public boolean isReadinessMode() {
        return Options.getInstance().isReadinessMode();
    }

    public void setPageLayoutComplete(boolean pageLayoutComplete) {
        setPageLayoutComplete(pageLayoutComplete, false);
    }

    /**
     * Inputs are reset before the flag changes when asked. Marking the layout incomplete also
     * recomputes label and title, so a different getLabelContext result takes effect.
     */
    public void setPageLayoutComplete(boolean pageLayoutComplete,
                                      boolean resetUserInputs) {
        if (resetUserInputs) {
            resetUserInputs();
        }
        m_pageLayoutComplete = pageLayoutComplete;
        if (!pageLayoutComplete) {
            resetLabelAndTitle();
        }
    }

    /**
     * Empty hook; a subclass overrides it to clear its fields when setPageLayoutComplete is called
     * with resetUserInputs true.
     */
    public void resetUserInputs() {
    }

    /**
     * Each constructor gives the wizard framework a fresh JPanel as content before init names it;
     * the base-name forms also load texts, with arglist filling placeholders.
     */
    public UAPage(String baseName, Object[] arglist) {
        super(new JPanel());
        init();
        setPageTexts(baseName, arglist, null);
    }

    public UAPage(String baseName) {
        super(new JPanel());
        init();
        setPageTexts(baseName, null, null);
    }

    /**
     * Until setPageTexts runs, the base name, texts and m_description stay unset, and startLayout
     * would pass that null description to the layout.
     */
    public UAPage() {
        super(new JPanel());
        init();
    }

    private void init() {
        m_validationComponents = new LinkedList<ValidationComponent>();
        setJPanelName();
    }

    public String getBaseName() {
        return m_baseName;
    }

    /**
     * Replaces the content with an empty, renamed panel and returns it; m_contentPanel keeps
     * pointing at the old panel until the next startLayout calls initLayout.
     */
    public JPanel recreateJPanel() {
        setContent(new JPanel());
        setJPanelName();
        return (JPanel)getContent();
    }

    private void setJPanelName() {
        getContent().setName("uapage");
    }

    /**
     * Sets label and title to the text as given, without getLabelContext, and stores it so a later
     * resetLabelAndTitle appends the context to this text.
     */
    public void setLabelAndTitle(String text) {
        m_labelTitle = text;
        setLabel(text);
        setPageTitle(text);
    }

    /**
     * With no bundle, texts come from the framework bundle under baseName plus _DESC, _LABEL and
     * _DESC_ADA; for example base WP_PLANCRED gives WP_PLANCRED_LABEL. There the description and
     * accessibility text are optional, but _LABEL is always looked up. With a bundle, _DESC and
     * _LABEL are read from it through getComponentTranslated, and the description is also used as
     * the accessible description.
     */
    public void setPageTexts(String baseName, Object[] arglist,
                             ResourceBundle rb) {
        if (m_wizard == null) {
            m_wizard = UAControl.getInstance();
        }
        m_baseName = baseName;
        m_logger = LoggingManager.getLogger();
        String tempDescription;
        if (rb == null) {
            if (ResourceBundleManager.isFrameworkTagValid(m_baseName +
                                                          "_DESC")) {
                tempDescription = getTranslated(m_baseName + "_DESC", arglist);
            } else {
                tempDescription = "";
            }
            m_labelTitle = getTranslated(m_baseName + "_LABEL", arglist);
            if (ResourceBundleManager.isFrameworkTagValid(m_baseName +
                                                          "_DESC_ADA")) {
                // A dedicated _DESC_ADA text takes precedence for assistive technology; otherwise
                // a non-empty visible description is reused.
                setAccessibleDescription(getTranslated(m_baseName +
                                                       "_DESC_ADA", arglist));
            } else if (!tempDescription.isEmpty()) {
                setAccessibleDescription(tempDescription);
            }
        } else {
            tempDescription = getComponentTranslated(m_baseName + "_DESC", rb);
            m_labelTitle = getComponentTranslated(m_baseName + "_LABEL", rb);
            setAccessibleDescription(tempDescription);
        }
        resetLabelAndTitle();
        // The label object is kept across calls, so one already placed by startLayout shows the
        // new text.
        if (m_description == null) {
            m_description =
                    new MultiLineLabel(WordWrapper.getTextWrapper(), tempDescription);
        } else {
            m_description.setText(tempDescription);
        }
        // Removing before adding means repeated setPageTexts calls leave this page registered as
        // its own validate listener once, not several times.
        removeWizardValidateListener(this);
        addWizardValidateListener(this);
        m_wizard.getMessagePane().setName("uamessagepane");
    }

    /**
     * Label and title are the stored text plus getLabelContext(); with the default empty context
     * they equal m_labelTitle.
     */
    public void resetLabelAndTitle() {
        setLabel(m_labelTitle + getLabelContext());
        setPageTitle(m_labelTitle + getLabelContext());
    }

    /**
     * Optionally provide context to the label during certain views
     *
     * @return empty string is default, can be overridden to add
     * text to the label
     */
    public String getLabelContext() {
        return "";
    }

    protected String getComponentTranslated(String tag,
                                            ResourceBundle rb) {
        return getComponentTranslatedStatic(tag, rb);
    }
    
    /**
     * Returns the bundle value for the tag; when the lookup throws for any reason, such as a
     * missing key, the exception's localized message is returned instead, and that may be null.
     */
    public static String getComponentTranslatedStatic(String tag,
                                                      ResourceBundle rb) {
        String msg;
        try {
            msg = rb.getString(tag);
        } catch (Exception ex) {
            msg = ex.getLocalizedMessage();
        }
        return msg;
    }

    /**
     * Both forms read the framework bundle; the second fills placeholders from args.
     */
    protected String getTranslated(String tag) {
        return ResourceBundleManager.getFrameworkString(tag);
    }

    protected String getTranslated(String tag, Object[] args) {
        return ResourceBundleManager.getFrameworkString(tag, args);
    }

    /**
     * Called when the wizard validates this page; implementations report problems through the
     * messagePane methods, which cancel the event they are given.
     */
    public abstract void wizardValidatePage(WizardEvent wizardEvent);

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
    
    /**
     * Called to fill the page before it is shown; UAPlanCredPage, for one, lays out here only
     * while isPageLayoutComplete is false.
     */
    abstract public void prepareData();

    /**
     * Empties the content panel and starts a fresh UALayout on it, so running a layout again does
     * not duplicate rows.
     */
    private void initLayout() {
        m_contentPanel = (JPanel)getContent();
        m_contentPanel.removeAll();
        m_layout = new UALayout(m_contentPanel);
    }

    /**
     * The description goes first, above the rows a subclass then adds through m_layout.
     */
    protected void startLayout() {
        initLayout();
        m_layout.addDescription(m_description);
    }

    protected void startLayoutNoDescription() {
        initLayout();
    }

    /**
     * The trailing spacer goes in before validate, and the complete flag is set last. A null
     * helpid sets no help ID on the panel.
     */
    protected void finishLayout(String helpid) {
        m_layout.addSpacer();
        if (helpid != null) {
            HelpUtils.setHelpID(m_contentPanel, helpid);
        }
        m_contentPanel.validate();
        setPageLayoutComplete(true);
    }

    /**
     * Same steps as finishLayout(String), but the footer label ends the layout instead of a
     * spacer.
     */
    protected void finishLayoutWithFooter(String helpid,
                                          JLabel footer) {
        m_layout.addFooter(footer);
        if (helpid != null) {
            HelpUtils.setHelpID(m_contentPanel, helpid);
        }
        m_contentPanel.validate();
        setPageLayoutComplete(true);
    }

    protected void finishLayout() {
        finishLayout(null);
    }
    
    protected void leavingPage(WizardEvent we) {
        
    }

    /**
     * Both cursor methods go through UAControl.getInstance() rather than m_wizard, so they work
     * even before setPageTexts has set the static field.
     */
    protected void setNormalCursor() {
        UAControl.getInstance().getWizardDialog().setCursor(Cursor.getDefaultCursor());
    }

    protected void setWaitCursor() {
        UAControl.getInstance().getWizardDialog().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Severity codes passed to messagePane: 3 here, 6 for information, 2 for warnings and 1 for
     * errors.
     */
    protected void messagePaneSuccess(String message) {
        messagePane(3, null, message, new Object[0],
                    false);
    }

    protected void messagePaneInformation(String message) {
        messagePane(6, null, message, new Object[0],
                    false);
    }

    protected void messagePaneWarning(String message, Object[] args,
                                      boolean append) {
        messagePane(2, null, message, args, append);
    }

    /*
    Display an error message.  @param message should be a key to the
    framework resource bundle.  Optional cause and action texts defined
    for that key are appended to the message.
    */
    public void messagePaneError(WizardEvent event,
                                 String message) {
        messagePane(1, event, message, new Object[0],
                    false);
    }

    protected void messagePaneError(WizardEvent event, String message,
                                    Object[] args) {
        messagePane(1, event, message, args, false);
    }

    protected void messagePaneError(WizardEvent event, String message,
                                    Object[] args,
                                    boolean append) {
        messagePane(1, event, message, args, append);
    }

    /**
     * Looks up the CAUSE or ACTION variant of a tag, whose full tag comes from the TextType, and
     * wraps its text in the CAUSE_MSG or ACTION_MSG template; BASE returns the text unwrapped.
     * Returns null when the variant tag is not defined, which messagePane reads as nothing to
     * append.
     */
    private String getExtraText(String tag,
                                CauseActionException.TextType type) {
        String fullTag = type.getFullTag(tag);
        if (!ResourceBundleManager.isFrameworkTagValid(fullTag)) {
            return null;
        }
        String msg = getTranslated(fullTag);
        switch (type) {
        case CAUSE:
            return getTranslated("CAUSE_MSG", new String[] { msg });
        case ACTION:
            return getTranslated("ACTION_MSG", new String[] { msg });
        case BASE:
            return msg;
        }
        return null;
    }

    /**
     * Builds one message from the framework text for msgTag, followed by the optional cause and
     * action lines joined by newlines; a tag with only a cause defined yields two lines. Unless
     * append is true, the pane and m_validationComponents are cleared first, which also sets the
     * page valid.
     */
    protected void messagePane(int type, WizardEvent event,
                               String msgTag,
                               Object[] args,
                               boolean append) {
        if (!append) {
            clearMessagePane();
        }
        String mainMessage =
            ResourceBundleManager.getFrameworkString(msgTag, args);
        String extra = getExtraText(msgTag, CauseActionException.TextType.CAUSE);
        if (extra != null) {
            mainMessage += "\n" + extra;
        }
        extra = getExtraText(msgTag, CauseActionException.TextType.ACTION);
        if (extra != null) {
            mainMessage += "\n" + extra;
        }
        ValidationMessageModel validationMessageModel =
            new DefaultValidationMessageModel();
        validationMessageModel.addValidationMessage(new ValidationMessage(type,
                                                                          mainMessage));
        // The message model is attached to a new text field because the pane takes validation
        // components, not bare messages.
        ValidationComponent validationComponent =
            new JTextValidationComponent(new JTextField());
        validationComponent.setValidationMessageModel(validationMessageModel);
        addMessageComponent(validationComponent);
        // Only the success and information codes update the message pane's accessible name.
        if (type == 3 ||
            type == 6) {
            UAUtil.fireAccessibleContextNameChange(m_wizard.getMessagePane(),
                                                   mainMessage);
        }
        // A non-null event is cast to Cancelable and cancelled whatever the severity.
        if (event != null) {
            Cancelable wizardValidateEvent = (Cancelable)event;
            wizardValidateEvent.cancel();
        }
        // Restores the normal cursor after any wait cursor a caller set before a long check.
        setNormalCursor();
    }

    protected void messagePaneException(WizardEvent event, Throwable ex) {
        messagePaneException(event, ex, false);
    }

    /**
     * Shows an exception as an error: its localized message, plus translated cause and action
     * lines for a CauseActionException, then one more error entry per nested cause. When the
     * exception has no message, its toString and the SEE_LOG_FILE text are shown instead, its
     * stack is logged at ERROR, and cause and action lines are skipped.
     */
    public void messagePaneException(WizardEvent event, Throwable ex,
                                     boolean append) {
        if (!append) {
            clearMessagePane();
        }
        String mainMessage = ex.getLocalizedMessage();
        if (mainMessage == null || mainMessage.isEmpty()) {
            mainMessage = ex.toString() + ": " + getTranslated("SEE_LOG_FILE");
            m_logger.log(ODLLevel.ERROR, "", ex);
        } else if (ex instanceof CauseActionException) {
            CauseActionException cae = (CauseActionException)ex;
            String extra = cae.getCauseMessage();
            if (extra != null) {
                mainMessage += "\n" + getTranslated("CAUSE_MSG", new String[] { extra });
            }
            extra = cae.getActionMessage();
            if (extra != null) {
                mainMessage += "\n" + getTranslated("ACTION_MSG", new String[] { extra });
            }
        }
        // Logs the composed text at TRACE in every case, in addition to the ERROR log above for
        // exceptions without a message.
        m_logger.log(ODLLevel.TRACE, mainMessage);
        ValidationMessageModel validationMessageModel =
            new DefaultValidationMessageModel();
        validationMessageModel.addValidationMessage(new ValidationMessage(1,
                                                                          mainMessage));

        //get all nested messages
        Throwable cause = ex.getCause();
        // Walks the cause chain to its end; each cause's localized message, which may be null,
        // becomes its own error entry in the same model.
        while (cause != null) {
            validationMessageModel.addValidationMessage(new ValidationMessage(1,
                                                                              cause.getLocalizedMessage()));
            cause = cause.getCause();
        }
        ValidationComponent validationComponent =
            new JTextValidationComponent(new JTextField());
        validationComponent.setValidationMessageModel(validationMessageModel);
        addMessageComponent(validationComponent);
        if (event != null) {
            Cancelable wizardValidateEvent = (Cancelable)event;
            wizardValidateEvent.cancel();
        }
        setNormalCursor();
    }

    /**
     * Empties both the shared pane and this page's record of it, and sets the page valid since no
     * message remains.
     */
    protected void clearMessagePane() {
        m_wizard.getMessagePane().removeAllValidationComponents();
        m_validationComponents.clear();
        setValid(true);
    }

    /**
     * Gathers the plugin logger's records for this step, matched case-insensitively on the
     * canonical name, into detail lines. A tag found in the record's bundle is translated through
     * the plugin with the record's params and followed by optional cause and action lines; a tag
     * not found, or one with no bundle, is shown as is; a thrown exception adds its trimmed
     * message. Nothing is posted when no line results.
     */
    public void addFailureComponentToMessagePane(PlanStep step,
                                                 UpgradePlugin plugin) {
        final ArrayList<CollectionRecord> collRec =
            plugin.getLogger().getLogCollections();
        if (collRec.size() == 0) {
            return;
        }
        ArrayList<String> details = new ArrayList<String>();
        for (CollectionRecord rec : collRec) {
            if (rec.getStepName().compareToIgnoreCase(step.getCanonicalName()) !=
                0) {
                continue;
            }
            String tag = rec.getMsg();
            if (tag != null && tag.length() != 0) {
                tag = tag.trim();
                ResourceBundle rb = rec.getResourceBundle();
                if (rb != null) {
                    boolean baseFound = true;
                    try {
                        // This lookup only tests that the key exists; the text shown comes from
                        // the plugin, and a missing key falls back to the raw tag.
                        rb.getString(tag);
                        details.add(plugin.getPluginsString(tag,
                                                            rec.getParams()));
                    } catch (Throwable ex) {
                        baseFound = false;
                        details.add(tag);
                    }
                    if (baseFound) {
                        // Cause and action variants are optional; a missing key throws and is
                        // ignored, so only the defined ones are added.
                        try {
                            String fullTag;
                            String msg;
                            fullTag =
                                    CauseActionException.TextType.CAUSE.getFullTag(tag);
                            msg = rb.getString(fullTag);
                            details.add(getTranslated("CAUSE_MSG",
                                                      new String[]{msg}));
                        } catch (Throwable e) {
                        }
                        try {
                            String fullTag;
                            String msg;
                            fullTag =
                                    CauseActionException.TextType.ACTION.getFullTag(tag);
                            msg = rb.getString(fullTag);
                            details.add(getTranslated("ACTION_MSG",
                                                      new String[]{msg}));
                        } catch (Throwable e) {
                        }
                    }
                } else {
                    details.add(tag);
                }
            }
            // Checked for every matching record, even one without a message tag.
            Throwable t = rec.getThrown();
            if (t != null && t.getLocalizedMessage() != null) {
                details.add(t.getLocalizedMessage().trim());
            }
        }
        if (details.size() > 0) {
            // Posted as one error-coded entry titled with the step's button label, with the
            // details under it.
            addTranslatedMessage(1, step.getButtonLabel(),
                                 details.toArray(new String[details.size()]));
        }
    }

    /**
     * Adds one UPGRADE_SKIPPED line naming this step and the blamed step for each dependency whose
     * resolving step's plugin was skipped or failed. The warning-coded entry is posted whatever
     * the count, so with no match it carries only the step label.
     */
    public void addSkippedComponentToMessagePane(PlanStep step) {
        LinkedList<PlanDependency> dependencies = step.getDependencies();
        ArrayList<String> details = new ArrayList<String>();
        for (PlanDependency depend : dependencies) {
            PlanStep blame = depend.getResolution();
            if (blame.getPlugin().isSkipped() ||
                blame.getPlugin().getPluginStatus() ==
                UpgradePlugin.PluginStatus.FAILURE) {
                details.add(ResourceBundleManager.getFrameworkString("UPGRADE_SKIPPED",
                                                                     new String[] { step.getButtonLabel(),
                                                                                    blame.getButtonLabel() }));
            }
        }
        addTranslatedMessage(2, step.getButtonLabel(),
                             details.toArray(new String[details.size()]));

    }

    /**
     * Runs on the Swing event thread through invokeLater, so the failure and skip reporters can be
     * called from another thread. There it shows this page's pane, switches the pane to TREE mode
     * and adds the entry without clearing earlier ones.
     */
    private void addTranslatedMessage(final int type, final String message,
                                      final String[] details) {
        // Kept in a local because inside the anonymous Runnable, this refers to the Runnable.
        final UAPage uaPage = this;
        SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    m_wizard.setMessagePane(uaPage, true);
                    m_wizard.getMessagePane().setMessageMode(ValidationMessagePane.MessageMode.TREE);
                    ValidationMessageModel validationMessageModel =
                        new DefaultValidationMessageModel();
                    validationMessageModel.addValidationMessage(new ValidationMessage(type,
                                                                                      message,
                                                                                      details));

                    ValidationComponent validationComponent =
                        new JTextValidationComponent(new JTextField());
                    validationComponent.setValidationMessageModel(validationMessageModel);
                    addMessageComponent(validationComponent);
                }
            });
    }

    /**
     * The single path for adding entries, which keeps the pane and m_validationComponents in step;
     * clearMessagePane and restoreMessageComponents depend on that.
     */
    private void addMessageComponent(ValidationComponent comp) {
        m_wizard.getMessagePane().addValidationComponent(comp);
        m_validationComponents.add(comp);
    }

    public boolean isMessagePaneEmpty() {
        return m_validationComponents.isEmpty();
    }

    /**
     * True when any entry in any recorded component has severity 1, the code the error methods
     * use; warning, success and information entries do not count.
     */
    public boolean isMessagePaneContainErrors() {
        if (m_validationComponents.isEmpty()) {
            return false;
        } else {
            Iterator<ValidationComponent> i = m_validationComponents.iterator();
            while (i.hasNext()) {
                ValidationComponent comp = i.next();
                ValidationMessage[] messages =
                    comp.getValidationMessageModel().getValidationMessages();
                for (ValidationMessage message : messages) {
                    if (message.getSeverity() ==
                        1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Flattens the entries in the order added: each message's text, then its detail lines, so a
     * failure entry with two details gives three strings.
     */
    public List<String> getMessagePaneContents() {
        List<String> contents = new ArrayList<String>();
        for (Iterator<ValidationComponent> iter =
             m_validationComponents.iterator();
             iter.hasNext(); ) {
            ValidationComponent comp = iter.next();
            ValidationMessage[] messages =
                comp.getValidationMessageModel().getValidationMessages();
            for (ValidationMessage message : messages) {
                contents.add(message.getMessage());
                String[] descriptions = message.getDescription();
                if (descriptions != null) {
                    for (String description : descriptions) {
                        contents.add(description);
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Re-adds this page's entries to the shared pane after clearing it. The list is copied and
     * emptied first because addMessageComponent appends to it; looping over the live list while
     * adding would fail with a concurrent modification.
     */
    public void restoreMessageComponents() {
        ValidationMessagePane pane = m_wizard.getMessagePane();
        pane.removeAllValidationComponents();
        if (!m_validationComponents.isEmpty()) {
            LinkedList<ValidationComponent> compList =
                (LinkedList<ValidationComponent>)m_validationComponents.clone();
            m_validationComponents.clear();
            for (ValidationComponent comp : compList) {
                addMessageComponent(comp);
            }
        }
    }

    /**
     * Extend this method in child classes to define page specific
     * cancel behavior
     * @return true if the wizard should exit
     */
    protected boolean doCancel() {
        return cancelWizard();
    }
    
    /**
     * Shows a confirmation dialog over the wizard window with the framework cancel texts and
     * returns the user's answer.
     */
    protected static boolean cancelWizard() {
        boolean exitWizard =
            UAMessageDialog.confirm(UAControl.getInstance().getWizardDialog(),
                                 ResourceBundleManager.getFrameworkString("WIZARD_CANCEL_CONTENT"),
                                 ResourceBundleManager.getFrameworkString("WIZARD_CANCEL_TITLE"),
                                 null, true);
        return exitWizard;
    }

    /**
     * Toggles editability for text fields, password fields and combo boxes, and for any component
     * sets the foreground to the label colour or the disabled label colour, so a non-editable
     * field looks greyed while it stays enabled.
     */
    public void setEditable(JComponent comp, boolean value) {
        if (m_disabledColor == null) {
            m_disabledColor =
                    UIManager.getDefaults().getColor("Label.disabledForeground");
        }
        if (m_enabledColor == null) {
            m_enabledColor =
                    UIManager.getDefaults().getColor("Label.foreground");
        }
        java.awt.Color color = (value) ? m_enabledColor : m_disabledColor;
        if (comp instanceof JTextField) {
            ((JTextField)comp).setEditable(value);
        }
        if (comp instanceof JPasswordField) {
            ((JPasswordField)comp).setEditable(value);
        } else if (comp instanceof JComboBox) {
            ((JComboBox)comp).setEditable(value);
        }
        comp.setForeground(color);
    }
}
