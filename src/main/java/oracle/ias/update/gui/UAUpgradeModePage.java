/*
 * Builds and drives the wizard page where the user picks an upgrade mode and, for modes that work
 * on a WebLogic domain, enters a domain directory. The constructor lays out the radio buttons and
 * the offline domain fields. Each selection change goes through setModeFromButton, which writes
 * the major mode, concurrency flag and config source into Globals, and then the wizard steps and
 * pages are rebuilt. prepareData records the mode, domain path and assisted flag on entry.
 * wizardValidatePage compares them afterwards to decide whether all page layouts must be
 * regenerated. A document listener on the path field withdraws any loaded configuration whenever
 * the text changes.
 */
package oracle.ias.update.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.DomainNameValidator;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.wls.WLSConfig;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * Page that asks the user what mode they want to be in.
 */ 
@SuppressWarnings("serial")
public class UAUpgradeModePage extends UAModePage
{

    private static final String PAGE_TITLE                = "WP_MODE";
    private JRadioButton m_modeSchema;
    private JRadioButton m_modeManaged;
    private JRadioButton m_modeUnmanaged;
    private JRadioButton m_modeAssistedSchema;
    private JRadioButton m_modeManagedOffline;
    /**
     * Set only while trim() rewrites the path field, so the document listener ignores the remove
     * and insert events that setText fires.
     */
    private boolean m_trim = false;
    private DocumentListener m_connListener;
    private JTextArea m_domainHeader;
    private ButtonGroup m_domainSelect;
    private JRadioButton m_createButton;
    private JRadioButton m_updateButton;
    private JTextArea m_offlineHeader;
    private JLabel m_fileNameLbl;
    private JTextField m_fileName;
    private JButton m_fileBrowse;
    private JFileChooser m_fileDialog;
    private File m_domainsDir = null;
    /**
     * True only after loadConfig has finished every check and load step; the document listener
     * uses it to decide whether a loaded configuration must be cleared.
     */
    private boolean m_haveConfig = false;
    /**
     * Guards the one-time chooser folder setup and step refilter in prepareData.
     */
    private boolean m_currentDirInit = false;
    /**
     * The three previous values are captured in prepareData and compared in
     * isRegeneratePageLayouts once the page is validated.
     */
    private boolean m_prevDomainAssistedSelected = false;
    private String m_prevDomainPath = null;
    private MajorMode m_prevMajorMode;
    /**
     * True when the user chose to create a new domain rather than update an existing one; it
     * switches loadConfig between the creation checks and validating an existing domain.
     */
    private boolean m_createDomainMode = false;
    /**
     * Suppresses itemStateChanged while buttons are selected programmatically during layout, so
     * those selections do not rebuild steps and pages.
     */
    private boolean m_layoutInProgress = false;
    
    /**
     * Creates the mode selection page.
     */
    public UAUpgradeModePage() {
        super(PAGE_TITLE);
        m_wls = Globals.getWlsEnvironment();
        startLayout();
        layoutSelectionButtons();
        setVisibilities();
        // A standalone install with a single choice shows only the domain fields, so the offline
        // fields start hidden and a different help topic is used.
        if (Globals.isStandaloneInstall() && !m_multipleChoicesExist) {
            setOfflineFieldVisibility(false);
            finishLayout("domaindirectory");
        } else {
            finishLayout("ua_choose_upgrade_type");
        }
        // Advancing is allowed only once a mode is selected and any required domain path or
        // create/update choice is present.
        setCanAdvance(isOkToAdvance());
    }

    private void layoutSelectionButtons() {
        m_layoutInProgress = true;
        m_multipleChoicesExist = false;
        // Schema buttons exist only when a schema is present and the run is not restricted to
        // config upgrade; config buttons are skipped in schema-only runs.
        if (Globals.hasSchema && !Options.getInstance().isConfigUpgradeMode()) {
            m_modeSchema =
                    createRadioButton("Schema", "WP_MODE_SCHEMA_BUTTON",
                            "WP_MODE_SCHEMA_BUTTON_TOOLTIP");
            m_modeAssistedSchema = 
                    createRadioButton("Assisted", "WP_MODE_ASCHEMA_BUTTON",
                            "WP_MODE_ASCHEMA_BUTTON_TOOLTIP");
        }
        if (!Options.getInstance().isSchemaUpgradeMode() ) {
            // A non-standalone install with J2EE or system components gets the managed offline
            // button; otherwise the unmanaged button is offered only if the install may be
            // standalone.
            if (!Globals.isStandaloneInstall() && (Globals.hasJ2EE || Globals.hasSystem)) {
                m_modeManagedOffline = 
                        createRadioButton("MngOffline", "WP_MODE_MANAGED_BUTTON",
                                "WP_MODE_MANAGED_BUTTON_TOOLTIP");
            } else if (Globals.maybeStandalone) {
                m_modeUnmanaged = 
                        createRadioButton("Unmanaged", "WP_MODE_UNMANAGED_BUTTON",
                                "WP_MODE_UNMANAGED_BUTTON_TOOLTIP");
            }
                    
        }
        // The offline fields are laid out before any mode is applied, because setModeFromButton
        // writes to m_offlineHeader.
        layoutOfflineFields();
        resetDefaultMode(m_selectedButton);


        if (m_multipleChoicesExist) {
            setBranching(true);
            // A preset domain path picks the mode automatically: assisted schema for schema runs,
            // managed offline for config runs. Otherwise every button is cleared so the user must
            // choose.
            if (m_haveDomainPath) {
                if (Options.getInstance().isSchemaUpgradeMode()) {
                    m_selectedButton = m_modeAssistedSchema;
                } else if (Options.getInstance().isConfigUpgradeMode()) {
                    m_selectedButton = m_modeManagedOffline;
                }
                setInitialFocus(m_selectedButton);
                m_selectedButton.setSelected(true);
                resetDefaultMode(m_selectedButton);
            } else {
                getModeSelect().clearSelection();
                m_selectedButton = null;
                setPageTexts(PAGE_TITLE, null, null);
            }
        } else {
            // With a single choice the lone button and its description are hidden, because there
            // is nothing to choose.
            m_selectedButton.setVisible(false);
            m_description.setVisible(false);
            if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) {
                setPageTexts("WP_WLS_CONNECT_OFFLINE", null, null);
            } 
        } 
        m_layoutInProgress = false;
        
    }
    
    
    /**
     * Selects the button, gives it focus and applies its mode without touching the message pane.
     */
    private void resetDefaultMode(JRadioButton which) {
        which.setSelected(true);
        which.requestFocus();
        setInitialFocus(which);
        setModeFromButton(which, false);
    }
    
    private void setModeFromButton(JRadioButton which, boolean setMessagePane) {
        // The assisted flag and the schema progress page are reset first, so only the assisted
        // branch leaves the flag set.
        Globals.setDomainAssistedSchemaUpgradeSelected(false);
        UAControl.getInstance().setCreateSchemasProgressPage(null);
        
        // Each branch sets major mode, concurrency and config source together. Only the plain
        // schema mode uses no domain (config source NONE), and only the unmanaged mode shows the
        // create/update buttons.
        if (which == m_modeSchema) {
            Globals.setMajorMode(MajorMode.SCHEMA);
            Globals.setConcurrencyEnabled(true);
            Globals.setConfigSource(WLSEnvironment.ConfigSource.NONE);
            if (setMessagePane) {
                m_wizard.setMessagePane(this, false);
            }
            setLabelAndTitle(getTranslated("WP_MODE_SCHEMA_LABEL"));
            setUpdCreateMode(false);
        } else if (which == m_modeUnmanaged) {
            Globals.setMajorMode(MajorMode.CONFIG);
            Globals.setConcurrencyEnabled(false);
            Globals.setConfigSource(WLSEnvironment.ConfigSource.WLSDOMAIN);
            if (setMessagePane) {
                m_wizard.setMessagePane(this, true);
            }
            // A standalone install with no alternative modes labels the page as a domain page
            // rather than a standalone upgrade.
            if (Globals.isStandaloneInstall() && !m_multipleChoicesExist) {
                setLabelAndTitle(getTranslated("WP_MODE_DOMAIN_LABEL"));
            } else {
                setLabelAndTitle(getTranslated("WP_MODE_STANDALONE_LABEL"));
            }           
            setUpdCreateMode(true);
        } else if (which == m_modeAssistedSchema) {
            Globals.setMajorMode(MajorMode.SCHEMA);
            Globals.setConcurrencyEnabled(true);
            Globals.setConfigSource(WLSEnvironment.ConfigSource.WLSDOMAIN);
            Globals.setDomainAssistedSchemaUpgradeSelected(true);
            if (setMessagePane) {
                m_wizard.setMessagePane(this, true);
            }
            setLabelAndTitle(getTranslated("WP_MODE_ASCHEMA_LABEL"));
            m_offlineHeader.setText(getTranslated("WP_MODE_ASCHEMA_HEADER"));
            setUpdCreateMode(false);
        } else if (which == m_modeManagedOffline) {
            Globals.setMajorMode(MajorMode.CONFIG);
            Globals.setConcurrencyEnabled(false);
            Globals.setConfigSource(WLSEnvironment.ConfigSource.WLSDOMAIN);
            if (setMessagePane) {
                m_wizard.setMessagePane(this, true);
            }
            setLabelAndTitle(getTranslated("WP_MODE_WEBLOGIC_LABEL"));
            m_offlineHeader.setText(getTranslated("WP_MODE_OFFLINE_HEADER"));
            setUpdCreateMode(false);
        }
    }
   
    
    @Override
    public void prepareData() {
        // The current path, mode and assisted flag are saved so that later validation can detect
        // whether any of them changed while on this page.
        if (m_fileName != null) {
            m_prevDomainPath = m_fileName.getText();
        }
        m_prevMajorMode = Globals.getMajorMode();
        m_prevDomainAssistedSelected =  Globals.isDomainAssistedSchemaUpgradeSelected();
        // Runs once per page instance: the chooser gets its starting folder and the wizard steps
        // are filtered for the first time.
        if (!m_currentDirInit) {
            if (m_domainsDir != null) {
                m_fileDialog.setCurrentDirectory(UAControl.START_FOLDER);
            }
            UpgradeDriver.refilterSteps();
            m_currentDirInit = true;
        }
        resetInternals();
        // The message pane is enabled for config, any-mode and assisted upgrades, and disabled for
        // plain schema upgrades.
        if (Globals.getMajorMode() == MajorMode.CONFIG) {
            m_wizard.setMessagePane(this, true);
        } else if (Globals.getMajorMode() == MajorMode.ANY) {
            m_wizard.setMessagePane(this, true);
        }  else if (Globals.isDomainAssistedSchemaUpgradeSelected()) {
            m_wizard.setMessagePane(this, true);
        } else if (Globals.getMajorMode() == MajorMode.SCHEMA) {
            m_wizard.setMessagePane(this, false);
        }
        UAUtil.repackHack(getParent());
        // Outside readiness mode the finish button gets the upgrade-specific mnemonic.
        if (!isReadinessMode()) {
            BaseWizard wizard = m_wizard.getWizardDialog().getWizard();
            UAUtil.setFinishMnemonic(wizard, "WIZARD_FINISH_UPGRADE_BUTTON");
        }
        setPageFinishedLoading(true);
    }

    /**
     * Reapplies whichever mode button is still selected, so Globals matches the UI when the page
     * is shown again. If nothing is selected, Globals is left as it is.
     */
    private void resetInternals() {
        if (m_modeSchema != null && m_modeSchema.isSelected()) {
            resetDefaultMode(m_modeSchema);
        } else if (m_modeManaged != null && m_modeManaged.isSelected()) {
            resetDefaultMode(m_modeManaged);
        } else if (m_modeUnmanaged != null && m_modeUnmanaged.isSelected()) {
            resetDefaultMode(m_modeUnmanaged);
        } else if (m_modeManagedOffline != null && m_modeManagedOffline.isSelected()) {
            resetDefaultMode(m_modeManagedOffline);
        }
    }


    @Override
    public void wizardValidatePage(WizardEvent event) {
        // Only domain-based modes load or check a domain directory here.
        if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) {
            loadConfig(event);
        } 
        // A cancelled validation event blocks advancing, so a failed domain check keeps the user
        // on this page.
        if (event!= null && event instanceof Cancelable) {
            Cancelable wizardValidateEvent = (Cancelable) event;
            if (wizardValidateEvent.isCancelled()) {
                setCanAdvance(false);
            }
        }
        // Layouts are rebuilt only when mode, domain path or assisted flag changed since
        // prepareData, which avoids needless regeneration on an unchanged revisit.
        if (isRegeneratePageLayouts()) {
            UAControl.regenerateAllPageLayouts();
        }
    }    
 
    /**
     * Order matters here: stale steps are cleaned, steps are refiltered for the new mode, labels
     * are reset, and only then are chooser pages re-registered and the page sequence rebuilt.
     */
    private void updateStepsAndPages() {
        m_wls.cleanupSteps();
        UpgradeDriver.refilterSteps();
        UAControl.resetAllPageLabelsAndTitles();
        UAControl gc = UAControl.getInstance();
        gc.resetChooserWizardPages();
        gc.registerChooserPage();
        gc.setupPageSequence();
    }
    
    private boolean isRegeneratePageLayouts() {
        if (m_prevMajorMode != Globals.getMajorMode()) {
            return true;
        }
        // Paths are compared ignoring case, so "/u01/Dom" and "/u01/dom" count as unchanged, while
        // a null saved path always counts as changed.
        if (m_fileName != null && (m_prevDomainPath == null
                || !m_prevDomainPath.equalsIgnoreCase(m_fileName.getText()))) {
            return true;
        }
        // The last two returns together are true exactly when the assisted flag differs from its
        // saved value, e.g. saved true and now false gives true.
        if (m_prevDomainAssistedSelected) {
            return !Globals.isDomainAssistedSchemaUpgradeSelected();
        } 
        return Globals.isDomainAssistedSchemaUpgradeSelected();

    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        // A button group change fires a DESELECTED event for the old button and a SELECTED event
        // for the new one; only the SELECTED event is handled. Programmatic selections during
        // layout are also ignored.
        if (e.getStateChange() == ItemEvent.DESELECTED || m_layoutInProgress) {
            return;
        }
        m_selectedButton = (JRadioButton) e.getSource();
        setModeFromButton(m_selectedButton, true);
        setVisibilities();
        setCanAdvance(isOkToAdvance());
        updateStepsAndPages();
    }
    

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_fileBrowse) {
            // Setting the chosen path fires the document listener first; advancing is then forced
            // on, since the chosen directory is non-empty.
            int result = m_fileDialog.showOpenDialog(UAControl.getInstance()
                    .getWizardDialog());
            if (result == JFileChooser.APPROVE_OPTION) {
                m_fileName.setText(m_fileDialog.getSelectedFile()
                        .getAbsolutePath());
                setCanAdvance(true);
            }
            return;
        } else if (e.getSource() == m_createButton) {
            m_offlineHeader.setText(getTranslated("WP_MODE_CREATE_HEADER"));
            setOfflineFieldVisibility(true);
            m_createDomainMode = true;
            setCanAdvance(isOkToAdvance());
            return;
        } else if (e.getSource() == m_updateButton) {
            // The update header is formatted with a fixed argument.
            m_offlineHeader.setText(getTranslated("WP_MODE_UPDATE_HEADER", new Object [] { "12.2.1.3.0" }));
            setOfflineFieldVisibility(true);
            m_createDomainMode = false;
            setCanAdvance(isOkToAdvance());
            return;
        } 
    }

    private void setVisibilities() {
        // The path fields are shown exactly when the current mode reads from a WebLogic domain.
        setOfflineFieldVisibility(Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN);
    }
    
    private void setOfflineFieldVisibility(boolean show) {
        // With none of the three domain-based buttons present, the page never shows the domain
        // fields, so visibility changes are skipped.
        if (m_modeUnmanaged == null && m_modeAssistedSchema == null && m_modeManagedOffline == null) {
            // not applicable
            return;
        }
        m_offlineHeader.setVisible(show);
        m_fileName.setVisible(show);
        m_fileNameLbl.setVisible(show);
        m_fileBrowse.setVisible(show);
    }
    

    public ButtonGroup getDomainSelect() {
        return m_domainSelect;
    }



    private void layoutOfflineFields() {
        // A standalone install with a single choice gets an extra descriptive header at the top;
        // otherwise the domain fields are indented under the mode buttons.
        if (Globals.isStandaloneInstall() && !m_multipleChoicesExist) {
            
            m_domainHeader = new JTextArea(getTranslated("WP_MODE_DOMAIN_DESC"));
            m_domainHeader.setLineWrap(true);
            m_domainHeader.setWrapStyleWord(true);
            m_domainHeader.setEditable(false);
            m_domainHeader.setBorder(BorderFactory.createEmptyBorder());
        } else {
            m_layout.addLeftIndent(16);
        }
        
        m_domainSelect = new ButtonGroup();
        m_createButton = new JRadioButton();
        m_createButton.setName("Create");
        UAUtil.setMnemonic(m_createButton, "WP_MODE_CREATE_BUTTON");
        m_createButton.setToolTipText(getTranslated("WP_MODE_CREATE_BUTTON_TOOLTIP"));
        m_createButton.addActionListener(this);
        m_domainSelect.add(m_createButton);      
        
        m_updateButton = new JRadioButton();
        m_updateButton.setName("Update");
        UAUtil.setMnemonic(m_updateButton, "WP_MODE_UPDATE_BUTTON");   
        m_updateButton.setToolTipText(getTranslated("WP_MODE_UPDATE_BUTTON_TOOLTIP"));
        m_updateButton.addActionListener(this);
        m_domainSelect.add(m_updateButton);            
          
        m_offlineHeader = new JTextArea();
        m_offlineHeader.setLineWrap(true);
        m_offlineHeader.setWrapStyleWord(true);
        m_offlineHeader.setEditable(false);
        m_offlineHeader.setBorder(BorderFactory.createEmptyBorder());
        // A preset domain path disables and locks the header, label, field and browse button, so
        // the user cannot change it.
        m_offlineHeader.setEnabled(!m_haveDomainPath);
        if (Globals.isStandaloneInstall()) {
            m_offlineHeader.setText(getTranslated("WP_MODE_CREATE_HEADER"));
        } else {
            m_offlineHeader.setText(getTranslated("WP_MODE_OFFLINE_HEADER"));
        }    
                
        m_fileNameLbl = new JLabel();
        UAUtil.setMnemonic(m_fileNameLbl, "WP_WLS_DOMAIN_PATH");
        m_fileNameLbl.setEnabled(!m_haveDomainPath);
        m_fileName = new JTextField();
        m_fileName.setName("domain-path");
        m_fileNameLbl.setLabelFor(m_fileName);
        if (m_haveDomainPath) {
            m_fileName.setText(m_domainPath);
        }
        m_fileName.setEnabled(!m_haveDomainPath);
        m_fileName.setEditable(!m_haveDomainPath);
        
        m_fileBrowse = new JButton();
        UAUtil.setMnemonic(m_fileBrowse, "WP_PLANFILE_BROWSE");
        m_fileBrowse.addActionListener(this);
        m_fileBrowse.setEnabled(!m_haveDomainPath);
        // The chooser accepts only directories, because the path is a domain root.
        m_fileDialog = new JFileChooser();
        m_fileDialog.setDialogTitle(getTranslated("WP_PLANFILE_BROWSE_DIR_TITLE"));
        m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The domains folder under the FMW home is created if it is missing.
        m_domainsDir = new File(Globals.getFMWHome() 
                            + File.separator + "user_projects" 
                            + File.separator + "domains");
        if (!m_domainsDir.exists()) {
            m_domainsDir.mkdirs();
        }
  
        m_connListener = new UAUpgradeModePage.ConnectionDocListener();
                
        m_fileName.getDocument().addDocumentListener(m_connListener);

        if (Globals.isStandaloneInstall() && !m_multipleChoicesExist) {
            m_layout.addDescription(m_domainHeader);
        }
        m_layout.addDescription(m_createButton);
        m_layout.addDescription(m_updateButton);
        // Extra spacing is used only before the offline header, then default spacing is restored
        // for the path row.
        m_layout.setRowSpacing(30);
        m_layout.addDescription(m_offlineHeader);
        m_layout.useDefaultRowSpacing();
        m_layout.nextRow(m_fileNameLbl, m_fileName, m_fileBrowse);
        if (Globals.isStandaloneInstall() && !m_multipleChoicesExist) {
            m_layout.addLeftIndent(-16);
        }
    }
    
    
    private void setUpdCreateMode(boolean show) {
        // Nothing happens before the offline fields exist.
        if (m_updateButton == null) {
            // not currently laid out
            return;
        }
        m_updateButton.setVisible(show);
        m_createButton.setVisible(show);
        // When the buttons are shown, create mode follows the create button. When they are hidden,
        // the page always works on an existing domain.
        if (show) {
            m_createDomainMode = m_createButton.isSelected();
        } else {
            m_createDomainMode = false;
        }
    }
    

    private void loadConfig(WizardEvent event) {
        // Messages are cleared and m_haveConfig is reset first, so a failure on any path leaves no
        // stale loaded state. The path is trimmed before it is checked.
        clearMessagePane();
        trim();
        m_haveConfig = false;
        if (m_fileName.getText().isEmpty()) {
            messagePaneError(event, "ERROR_DOMAIN_DIR_REQUIRED");
            return;
        }
        
        File file = new File(m_fileName.getText());
        // An existing domain must pass WLSConfig validation. A new domain needs a valid name, a
        // path that does not yet exist, and a writable parent.
        if (!m_createDomainMode) { 
            try {
                setWaitCursor();
                WLSConfig.validateDomain(m_fileName.getText());
            } catch (ValidationException ve) {
                messagePaneException(event, ve);
                return;
            } finally {
                setNormalCursor();
            }
        } else { // create domain
            // The domain name checked is the last path element, e.g. "/u01/domains/base" checks
            // "base".
            if (!DomainNameValidator.validate(file.getName())) {
                messagePaneError(event, "ERROR_WLS_DOMAIN_NAME", new String[]{file.getName()});
                return;
            }
            if (file.exists()) {
                messagePaneError(event, "DOMAIN_DIR_EXISTS", new String[]{m_fileName.getText()});
                return;
            }
            // a bare relative name has no parent of its own
            File parent = file.getAbsoluteFile().getParentFile();
            if (!parent.canWrite()) {
                messagePaneError(event, "DOMAIN_DIR_NO_WRITE", new String[]{parent.getAbsolutePath()});
                return;
            }
        }
        try {
            // The domain root is recorded before loading. An existing domain is reloaded into the
            // environment, while a new one only records its name. Any exception is reported and
            // leaves m_haveConfig false.
            Globals.setDomainRoot(m_fileName.getText());
            if (!m_createDomainMode) {
                setWaitCursor();
                m_wls.reload();
            } else {
                Globals.setDomainName(file.getName());
            }
        } catch (Exception ex) {
            messagePaneException(event, ex);
            return;
        } finally {
            setNormalCursor();
        }
        m_haveConfig = true;
    }
 

    /**
     * The m_trim flag keeps the listener from clearing config and messages while the text is
     * rewritten, e.g. " /u01/dom " becomes "/u01/dom".
     */
    private void trim() {
        m_trim = true;
        if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) {
            m_fileName.setText(m_fileName.getText().trim());
        }
        m_trim = false;
    }

    private boolean isOkToAdvance() {
        if (m_selectedButton == null) {
            return false;
        }
        // A standalone unmanaged upgrade also needs create or update to be chosen.
        if (Globals.isStandaloneInstall() && m_selectedButton.equals(m_modeUnmanaged)) {
            if (!m_createButton.isSelected() && !m_updateButton.isSelected()) {
                return false;
            }
        }
        if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) {
            // A blank path blocks advancing, e.g. "   " trims to empty and gives false.
            return !m_fileName.getText().trim().isEmpty();
        }
        return true; 
    }

    /**
     * Any edit to the path field re-evaluates advancing, discards a previously loaded
     * configuration and clears messages, so the user must validate again. Insert and remove events
     * go to the same handler.
     */
    class ConnectionDocListener implements DocumentListener {
        @Override
        public void changedUpdate(DocumentEvent e) {
            if (m_trim) return;
            setCanAdvance(isOkToAdvance());
            if (m_haveConfig) { // only cleanup if we previously loaded config
                clearConfiguration();
            }
            clearMessagePane();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }
    }
}
