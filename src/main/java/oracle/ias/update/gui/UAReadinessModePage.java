package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Feature;
import oracle.ias.update.Globals;
import oracle.ias.update.InputValidation;
import oracle.ias.update.MajorMode;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.wls.WLSConfig;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * Wizard page for choosing how readiness checks are performed.
 */
public class UAReadinessModePage extends UAModePage
{
	/** Translation key of the page title. */
	private static final String PAGE_TITLE = "WP_MODE_READINESS";

	/**
	 * The various modes in which readiness checks can be done.
	 */
	private enum ReadinessMode
	{
		/** Individual schema readiness check.*/
		INDIVIDUAL_SCHEMAS(MajorMode.SCHEMA,WLSEnvironment.ConfigSource.NONE,
				"WP_MODE_SCHEMA_LABEL", null, true, false, false, true),

		/** Domain-assisted readiness check with WebLogic Server connected.*/
		DOMAIN_ASSISTED(MajorMode.SCHEMA,WLSEnvironment.ConfigSource.WLSADMIN,
				"WP_MODE_ASCHEMA_LABEL", "WP_MODE_ONLINE_READINESS_HEADER",
				false, true, true, true),

		/** Domain-assisted readiness check with WebLogic Server not connected.*/
		DOMAIN_ASSISTED_OFFLINE(MajorMode.SCHEMA,WLSEnvironment.ConfigSource.WLSDOMAIN,
				"WP_MODE_ASCHEMA_LABEL", "WP_MODE_ASCHEMA_READINESS_HEADER",
				true, true, true, true),

		/** WLS-only readiness check with WebLogic Server connected.*/
		WLS_READINESS(MajorMode.CONFIG,WLSEnvironment.ConfigSource.WLSADMIN,
				"WP_MODE_WEBLOGIC_LABEL", "WP_MODE_ONLINE_READINESS_HEADER",
				false, false, true, false),

		/** WLS-only readiness check with WebLogic Server not connected.*/
		WLS_READINESS_OFFLINE(MajorMode.CONFIG,WLSEnvironment.ConfigSource.WLSDOMAIN,
				"WP_MODE_WEBLOGIC_LABEL", "WP_MODE_OFFLINE_READINESS_HEADER",
				true, false, true, false),

		/** Schema- and WLS readiness check with WebLogic Server connected.*/
		COMBINED_READINESS(MajorMode.ANY,WLSEnvironment.ConfigSource.WLSADMIN,
				"WP_MODE_COMBINED_LABEL", "WP_MODE_COMBINED_ONLINE_READINESS_HEADER",
				false, true, true, false),

		/** Schema- and WLS readiness check with WebLogic Server not connected.*/
		COMBINED_READINESS_OFFLINE(MajorMode.ANY,WLSEnvironment.ConfigSource.WLSDOMAIN,
				"WP_MODE_COMBINED_LABEL", "WP_MODE_COMBINED_READINESS_HEADER",
				true, true, true, false);

		/** The major mode for this combination of radio button
		 * and checkboxes.*/
		private MajorMode m_majorMode;

		/** The WLS configuration source for this combination of radio
		 * button and checkboxes.*/
		private WLSEnvironment.ConfigSource m_configSource;

		/** Key of the text to display in the LabelAndTitle. */
		private String m_labelKey;

		/** If not null, key of the text to show in the fields header. */
		private String m_headerKey;

		/** True if online/offline toggle should be set to off. */
		private boolean m_offline;

		/** True if domain-assisted mode is on. */
		private boolean m_domainAssisted;

		/**
		 * Passed to the wizard's setMessagePane for this page when the mode is applied.
		 */
		private boolean m_messagePaneEnabled;

		/** True if planning-based concurrency should be enabled. */
		private boolean m_concurrencyEnabled;

		/**
		 * Argument order matches the enum constants: offline, domain-assisted, message pane,
		 * concurrency.
		 */
		ReadinessMode(MajorMode majorMode,
					  WLSEnvironment.ConfigSource configSource,
					  String labelKey,
					  String headerKey,
					  boolean isOffline,
					  boolean isDomainAssisted,
					  boolean enableMessagePane,
					  boolean enableConcurrency)
		{
			m_majorMode = majorMode;
			m_configSource = configSource;
			m_labelKey = labelKey;
			m_headerKey = headerKey;
			m_offline = isOffline;
			m_domainAssisted = isDomainAssisted;
			m_messagePaneEnabled = enableMessagePane;
			m_concurrencyEnabled = enableConcurrency;
		}

		/**
		 * Returns the major mode assigned to this object.
		 * @return  The major mode assigned to this object.
		 */
		public MajorMode getMajorMode()
		{
			return m_majorMode;
		}

		/**
		 * Returns the configuration source assigned to this object.
		 * @return  The configuration source assigned to this object.
		 */
		public WLSEnvironment.ConfigSource getConfigSource()
		{
			return m_configSource;
		}

		/**
		 * Returns the label key assigned to this object.
		 * @return  The label key assigned to this object.
		 */
		public String getLabelKey()
		{
			return m_labelKey;
		}

		/**
		 * Returns the header key assigned to this object.
		 * @return  The header key assigned to this object.
		 */
		public String getHeaderKey()
		{
			return m_headerKey;
		}

		/**
		 * Indicates whether the readiness check was performed offline.
		 * @return  True if the offline toggle was set to offline.
		 */
		public boolean isOffline()
		{
			return m_offline;
		}

		/**
		 * Returns whether this readiness check was domain-assisted.
		 * @return  True if the domain-assisted checkbox was selected.
		 */
		public boolean isDomainAssisted()
		{
			return m_domainAssisted;
		}

		/**
		 * Returns whether the wizard message pane is enabled for this page in this mode.
		 */
		public boolean isMessagePaneEnabled()
		{
			return m_messagePaneEnabled;
		}

		/**
		 * Returns whether planning-based concurrency operations may be performed.
		 * @return True if planning-based concurrency operations may be used.
		 */
		public boolean isConcurrencyEnabled()
		{
			return m_concurrencyEnabled;
		}
	}
	/** Mode selection button for individual schema readiness checks. */
	private JRadioButton m_modeIndividualSchema;
	/** Mode selection button for WebLogic domain based readiness checks. */
	private JRadioButton m_modeDomainBased;
	/** Mode selection box to choose domain-assisted readiness checks. */
	private JCheckBox m_modeDomainAssisted;
	/** Mode selection box to determine whether WLS config is checked. */
	private JCheckBox m_modeConfig;

	/** Checkbox to switch online readiness checks on or off.  */
	private JCheckBox m_onlineAndOfflineChecks;

	/** JPanel containing widgets for online WebLogic Server access. */
	private JPanel m_onlineFields;

	/** Online Readiness page header. */
	private JTextArea m_onlineHeader;

	/** Label for the WebLogic user field. */
	private JLabel m_userNameLabel;

	/** Label for the WebLogic password field. */
	private JLabel m_passwordLabel;

	/** Label for the WebLogic host field. */
	private JLabel m_hostLabel;

	/** Label for the WebLogic port field. */
	private JLabel m_portLabel;

	/** Field for the user name. */
	private JTextField m_userNameField;

	/** Field for the WebLogic password. */
	private JPasswordField m_passwordField;

	/** Text field for the hostname. */
	private JTextField m_hostField;

	private JLabel m_localhost;

	/** Text field for the port number. */
	private JTextField m_portField;

	/** JPanel containing widgets for offline WebLogic Server access. */
	private JPanel m_offlineFields;

	/**
	 * Offline Readiness page header.
	 */
	private JTextArea m_offlineHeader;

	/** Label for the domain path field. */
	private JLabel m_fileNameLbl;

	/** The domain path field. */
	private JTextField m_fileNameField;

	/** File system browse button for the domain path field. */
	private JButton m_fileBrowse;

	/** File chooser directory dialog for the domain path. */
	private JFileChooser m_fileDialog;

	/**
	 * Domains directory under the FMW home; it is created if missing during layout, and is
	 * non-null afterwards.
	 */
	private File m_domainsDir = null;

	/** True while field contents are being trimmed; the document listener ignores changes then. */
	private boolean m_trim = false;

	/** Listener for the connection and domain path fields. */
	private DocumentListener m_connListener;

	/** True if the configuration in memory corresponds to the text fields
	 * of the page. */
	private boolean m_haveConfig = false;

	/** True after the current dir has been initialized. */
	private boolean m_currentDirInit = false;

	/** Major mode prior to navigation through this page. */
	private MajorMode m_prevMajorMode;

	/**
	 * Domain-assisted selection prior to navigation through this page.
	 */
	private boolean m_prevDomainAssistedSelected = false;

	/** Value of the domain path prior to navigation through this page. */
	private String m_prevDomainPath = null;

	/**
	 * WebLogic host prior to navigation through this page.
	 */
	private String m_prevWLSHost = null;

	/**
	 * WebLogic port prior to navigation through this page.
	 */
	private String m_prevWLSPort = null;

	/** The readiness mode active on the page.*/
	private ReadinessMode m_readinessMode;

	/** True while the page is in initial layout. */
	private boolean m_layoutInProgress = false;

	/** Constructor. */
	public UAReadinessModePage()
	{
		// Layout must finish before visibilities and the Next state are evaluated, since both read
		// the widgets it creates.
		super(PAGE_TITLE);
		m_wls = Globals.getWlsEnvironment();
		startLayout();
		doInitialLayout();
		setVisibilities();
		finishLayout("readiness_schemas");
		setCanAdvance(isOkToAdvance());
	}

	private void doInitialLayout()
	{
		// createRadioButton and createCheckBox may select widgets and fire item events.
		// itemStateChanged ignores them while this flag is set, so no mode is derived from a
		// half-built page.
		m_layoutInProgress = true;

		// Reset here and read after the buttons are created to decide whether a choice is offered
		// at all.
		m_multipleChoicesExist = false;
		if (Globals.hasSchema)
		{
			m_modeIndividualSchema = createRadioButton("Schema",
				"WP_MODE_READINESS_SCHEMA_BUTTON",
				"WP_MODE_READINESS_SCHEMA_BUTTON_TOOLTIP");

		}
		if (Globals.hasSchema || Globals.hasJ2EE || Globals.hasSystem)
		{
			m_modeDomainBased = createRadioButton("WLSInfoBased",
				"WP_MODE_READINESS_WLS_INFO_BASED",
				"WP_MODE_READINESS_WLS_INFO_BASED_TOOLTIP");
			m_modeDomainAssisted = createCheckBox("DomainAssisted",
				"WP_MODE_ASCHEMA_CHECKBOX", true);
			m_layout.addDescription(m_modeDomainAssisted,
				16);
		}
		boolean needConfig = Globals.hasJ2EE || Globals.hasSystem;

		m_modeConfig = createCheckBox("Configuration",
				"WP_MODE_CONFIG_CHECKBOX", needConfig);
		m_modeConfig.setVisible(needConfig);
		m_layout.addDescription(m_modeConfig,
			16);

		layoutOnlineFields();
		layoutOfflineFields();

		// Without WLS config only the domain-assisted schema check remains. The checkbox stays
		// selected but hidden, the toggle is hidden and off, and the mode resolves to
		// DOMAIN_ASSISTED_OFFLINE. The headers get the domain-assisted texts.
		if (!needConfig)
		{
			// if we aren't showing the checkbox make sure
			// we get the appropriate text for the mode
			// (the domain-assisted schema header texts)
			m_modeDomainAssisted.setVisible(false);
			m_onlineAndOfflineChecks.setVisible(false);
			m_onlineAndOfflineChecks.setSelected(false);
			m_onlineHeader.setText(getTranslated(
							ReadinessMode.DOMAIN_ASSISTED.getHeaderKey()));
			m_offlineHeader.setText(getTranslated(
				ReadinessMode.DOMAIN_ASSISTED_OFFLINE.getHeaderKey()));
		}
		if (m_multipleChoicesExist)
		{
			// A preset domain path preselects the domain-based button; otherwise nothing is
			// selected, and Next stays disabled until the user picks one.
			if (m_haveDomainPath)
			{
				m_selectedButton = m_modeDomainBased;
				setInitialFocus(m_selectedButton);
				m_selectedButton.setSelected(true);
			}
			else
			{
				//Clear the radio button selection and reset the page texts
				getModeSelect().clearSelection();
				m_selectedButton = null;
				setPageTexts("WP_MODE_READINESS", null, null);
			}
			setBranching(true);
		}
		else
		{
			// Only one choice exists, so its button and description are hidden.
			m_selectedButton.setVisible(false);
			m_description.setVisible(false);
			// No schema button means only WebLogic configuration applies, so domain-assisted is
			// turned off and hidden.
			if (m_modeIndividualSchema == null)
			{
				/* No schema stuff at all, just use WebLogic Server config */
				m_modeDomainAssisted.setSelected(false);
				m_modeDomainAssisted.setVisible(false);
				m_modeConfig.setVisible(false);
			}
		}
		m_layoutInProgress = false;
	}

	/**
	 * Initializes the page after it is made visible.
	 */
	@Override
	public void prepareData()
	{
		// Snapshot the values as they were on arrival; wizardValidatePage compares against them to
		// decide whether page layouts must be regenerated.
		if (m_fileNameField != null)
			m_prevDomainPath = m_fileNameField.getText();
		m_prevMajorMode = Globals.getMajorMode();
		m_prevDomainAssistedSelected = Globals.isDomainAssistedSchemaUpgradeSelected();
		if (m_hostField != null)
			m_prevWLSHost = m_hostField.getText();
		if (m_portField != null)
			m_prevWLSPort = m_portField.getText();

		// Done once, on the first visit to the page only.
		if (!m_currentDirInit)
		{
			if(m_domainsDir!=null)
			{
				m_fileDialog.setCurrentDirectory(UAControl.START_FOLDER);
			}
			UpgradeDriver.refilterSteps();
			m_currentDirInit = true;
		}
		// Prefill the online fields from an earlier connection; each setText fires the document
		// listener and refreshes the Next state.
		if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSADMIN)
		{
			if (m_wls.getHost() != null)
				m_hostField.setText(m_wls.getHost());
			if (m_wls.getPort() != null)
				m_portField.setText(m_wls.getPort());
			if (m_wls.getUsername() != null)
				m_userNameField.setText(m_wls.getUsername());
		}
		// Mode from the widgets, then Globals, then page texts, then the step list and page
		// sequence rebuilt after Globals changed.
		m_readinessMode = getReadinessModeFromUI();
		updateGlobals(m_readinessMode);
		updateUI(m_readinessMode);
		updateStepsAndPages();
		UAUtil.repackHack(getParent());
		setPageFinishedLoading(true);
	}

	/**
	 * Called when the wizard advances from this page to the next.
	 * @param event  The wizard event.
	 */
	public void wizardValidatePage(WizardEvent event)
	{
		// Only the WebLogic sources need validation; individual schema mode uses NONE and passes
		// straight through.
		switch (Globals.getConfigSource())
		{
			case WLSADMIN:
				makeConnection(event);
				break;
			case WLSDOMAIN:
				loadConfig(event);
				break;
		}

		// An error reported above cancels the event; Next then stays disabled until a field edit
		// re-evaluates isOkToAdvance.
		if (event != null && event instanceof Cancelable)
		{
			Cancelable wizardValidateEvent = (Cancelable) event;
			if (wizardValidateEvent.isCancelled())
			{
				setCanAdvance(false);
			}

		}
		//Regenerate Plan steps pages when mode changes
		if (isRegeneratePageLayouts())
			UAControl.regenerateAllPageLayouts();
	}


	/**
	 * Maps the widgets to a mode, or returns null while no radio button is selected. Individual
	 * schemas ignores the checkboxes. Otherwise the two checkboxes pick combined, domain-assisted
	 * or WLS, and the toggle picks online or offline.
	 */
	private ReadinessMode getReadinessModeFromUI()
	{
		if (m_selectedButton == null)
			return null;

		if (m_selectedButton == m_modeIndividualSchema)
		{
			return ReadinessMode.INDIVIDUAL_SCHEMAS;
		}

		if (m_modeDomainAssisted.isSelected() && m_modeConfig.isSelected())
		{
			if (m_onlineAndOfflineChecks.isSelected())
				return ReadinessMode.COMBINED_READINESS;
			else
				return ReadinessMode.COMBINED_READINESS_OFFLINE;
		}
		if (m_modeDomainAssisted.isSelected())
		{
			if (m_onlineAndOfflineChecks.isSelected())
				return ReadinessMode.DOMAIN_ASSISTED;
			else
				return ReadinessMode.DOMAIN_ASSISTED_OFFLINE;
		}
		// Now it is not possible that m_modeDomainAssisted is selected.
		if (!m_modeConfig.isSelected())
		{
			// itemStateChanged keeps one checkbox checked, so reaching here with neither is only
			// logged, and the mode falls back to WLS readiness.
			m_logger.log(ODLLevel.TRACE,"Unexpected state of UI components.");
		}
		if (m_onlineAndOfflineChecks.isSelected())
			return ReadinessMode.WLS_READINESS;
		else
			return ReadinessMode.WLS_READINESS_OFFLINE;
	}

	/**
	 * A null mode leaves Globals unchanged.
	 */
	private void updateGlobals(ReadinessMode readinessMode)
	{
		if (readinessMode == null)
			return;

		Globals.setMajorMode(readinessMode.getMajorMode());
		Globals.setOfflineMode(readinessMode.isOffline());
		Globals.setConfigSource(readinessMode.getConfigSource());
		Globals.setDomainAssistedSchemaUpgradeSelected(readinessMode.isDomainAssisted());
		Globals.setConcurrencyEnabled(readinessMode.isConcurrencyEnabled());
	}

	/**
	 * With no mode only the enabled states are refreshed. A mode without a header key, individual
	 * schemas, keeps the current header texts. The header goes to the online or offline panel to
	 * match the mode.
	 */
	private void updateUI(ReadinessMode readinessMode)
	{
		if (readinessMode == null)
		{
			setVisibilities();
			return;
		}
		m_wizard.setMessagePane(this, readinessMode.isMessagePaneEnabled());
		setLabelAndTitle(getTranslated(readinessMode.getLabelKey()));
		if (readinessMode.getHeaderKey() != null)
		{
			String headerText = getTranslated(readinessMode.getHeaderKey());
			if (readinessMode.isOffline())
				m_offlineHeader.setText(headerText);
			else
				m_onlineHeader.setText(headerText);
		}
	}

	/**
	 * Old steps are cleaned up before refiltering against the new Globals; page labels and chooser
	 * pages are reset before the sequence is rebuilt.
	 */
	private void updateStepsAndPages()
	{

		m_wls.cleanupSteps();
		UpgradeDriver.refilterSteps();

		UAControl.resetAllPageLabelsAndTitles();
		UAControl uaControl = UAControl.getInstance();
		uaControl.resetChooserWizardPages();
		uaControl.registerChooserPage();
		uaControl.setupPageSequence();
	}

	/**
	 * Any difference from the values captured in prepareData forces the plan pages to be rebuilt.
	 * Text compares ignore case, so "/u01/Domain" and "/u01/domain" count as unchanged, and a null
	 * previous value always counts as a change. The final check is true only if the
	 * domain-assisted choice flipped.
	 */
	private boolean isRegeneratePageLayouts()
	{
		// Major Mode Changes
		if (m_prevMajorMode != Globals.getMajorMode())
			return true;

		// Domain File Path Changes
		if (m_fileNameField != null &&
			(m_prevDomainPath == null ||
				!m_prevDomainPath.equalsIgnoreCase(m_fileNameField.getText())))
			return true;

		// WLS Host or Port Changes
		if (m_hostField != null && m_portField != null)
		{
			if (m_prevWLSHost == null ||
				!m_prevWLSHost.equalsIgnoreCase(m_hostField.getText()))
				return true;
			if (m_prevWLSPort == null ||
				!m_prevWLSPort.equalsIgnoreCase(m_portField.getText()))
				return true;
		}

		// Domain Assisted Mode Changes
		if (m_prevDomainAssistedSelected)
			return !Globals.isDomainAssistedSchemaUpgradeSelected();
		else
			return Globals.isDomainAssistedSchemaUpgradeSelected();
	}

	/**
	 * Registered with radio buttons and checkboxes to take actions when the
	 * user clicks on them.
	 * @param e  The item event.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (m_layoutInProgress)
			return;

		// The toggle shows either the online or the offline panel, never both.
		if (e.getSource() == m_onlineAndOfflineChecks)
		{
			boolean showOnlineFields =
				e.getStateChange() == ItemEvent.SELECTED;

			setOnlineFieldVisibility(showOnlineFields);
			setOfflineFieldVisibility(!showOnlineFields);
		}

		// Domain-assisted and Configuration may not both be unchecked. Unchecking the last one
		// re-checks the other and shows a notice. The nested setSelected call re-enters this
		// method and clears the pane, but it returns before the notice below is shown, so the
		// notice stays.
		boolean autoToggle = false;
		if (e.getSource() == m_modeDomainAssisted &&
			e.getStateChange() == ItemEvent.DESELECTED &&
			!m_modeConfig.isSelected())
		{
			m_modeConfig.setSelected(true);
			autoToggle = true;
		}
		if (e.getSource() == m_modeConfig &&
			e.getStateChange() == ItemEvent.DESELECTED &&
			!m_modeDomainAssisted.isSelected())
		{
			m_modeDomainAssisted.setSelected(true);
			autoToggle = true;
		}
		if (autoToggle)
			messagePane(6,null, "WP_MODE_MUST_SCHEMA_CONFIG", null,
				false);
		else
			clearMessagePane();
		// Domain-assisted without Configuration has only an offline variant. The toggle is forced
		// off and disabled, so the mode resolves to DOMAIN_ASSISTED_OFFLINE. setSelected(false)
		// fires a nested event that swaps in the offline fields.
		if (m_modeDomainAssisted.isSelected() && ! m_modeConfig.isSelected())
		{
			m_onlineAndOfflineChecks.setSelected(false);
			m_onlineAndOfflineChecks.setEnabled(false);
		}
		if (e.getSource() == m_modeConfig &&
			e.getStateChange() == ItemEvent.SELECTED)
		{
			m_onlineAndOfflineChecks.setEnabled(true);
		}
		// Only radio buttons change the selected button; checkbox events keep it.
		if (e.getSource() instanceof JRadioButton)
		{
			m_selectedButton = ((JRadioButton) e.getSource());
		}
		m_readinessMode = getReadinessModeFromUI();
		updateGlobals(m_readinessMode);
		updateUI(m_readinessMode);
		setVisibilities();
		setCanAdvance(isOkToAdvance());
		updateStepsAndPages();
	}

	/**
	 * Processes user actions not covered in documentChanged and itemStateChanged.
	 * @param e  Action event generated by a Swing component.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == m_fileBrowse)
		{
			int result = m_fileDialog.showOpenDialog(UAControl.getInstance().getWizardDialog());

			if (result == JFileChooser.APPROVE_OPTION)
			{
				m_fileNameField.setText(m_fileDialog.getSelectedFile().getAbsolutePath());
				// The setText above already fired the listener; a chosen directory allows
				// advancing.
				setCanAdvance(true);
			}
			return;
		}
	}

	private void setVisibilities()
	{
		setOnlineFieldVisibility(m_onlineAndOfflineChecks.isSelected());
		setOfflineFieldVisibility(!m_onlineAndOfflineChecks.isSelected());
		// No selection is treated like individual schemas: every mode widget and field panel is
		// disabled.
		if (m_selectedButton == m_modeIndividualSchema || m_selectedButton == null)
			setSchemaBasedVisibility();
		else if (m_selectedButton == m_modeDomainBased)
			setDomainBasedVisibilty();

	}

	private void setSchemaBasedVisibility()
	{
		m_modeDomainAssisted.setEnabled(false);
		m_modeConfig.setEnabled(false);
		setEnabled(m_offlineFields, false);
		setEnabled(m_onlineFields, false);
		m_onlineAndOfflineChecks.setEnabled(false);
	}

	private void setDomainBasedVisibilty()
	{
		m_modeDomainAssisted.setEnabled(true);
		m_modeConfig.setEnabled(true);
		// A preset domain path is fixed, so its panel stays disabled.
		setEnabled(m_offlineFields, !m_haveDomainPath);
		setEnabled(m_onlineFields, true);
		// Matches itemStateChanged, which forces the toggle off for this mode.
		m_onlineAndOfflineChecks.setEnabled(m_readinessMode != ReadinessMode.DOMAIN_ASSISTED_OFFLINE);
	}

	/**
	 * Recurses into nested containers so every descendant follows; a null container is ignored.
	 */
	private void setEnabled(Container container, boolean enable)
	{
		if (container == null)
			return;
		Component[] components = container.getComponents();
		for (Component component: components)
		{
			component.setEnabled(enable);
			if (component instanceof Container)
				setEnabled((Container) component, enable);
		}


	}

	private void layoutOnlineFields()
	{
		m_onlineFields = new JPanel();

		UALayout layout = new UALayout(m_onlineFields);
		m_onlineFields.setLayout(layout);

		m_onlineHeader = new JTextArea();
		m_onlineHeader.setLineWrap(true);
		m_onlineHeader.setWrapStyleWord(true);
		m_onlineHeader.setEditable(false);

		// The text area otherwise appears to draw a line under itself.
		m_onlineHeader.setBorder(BorderFactory.createEmptyBorder());
		m_onlineHeader.setText(getTranslated("WP_MODE_COMBINED_ONLINE_READINESS_HEADER"));


		m_hostLabel = new JLabel();
		UAUtil.setMnemonic(m_hostLabel, "WP_WLS_CONNECT_HOST");
		m_hostLabel.getAccessibleContext().setAccessibleName(
										getTranslated("WP_WLS_CONNECT_HOST_ADA"));
		m_localhost = new JLabel();
		m_hostField = new JTextField();
		m_hostField.setName("wls-host");
		m_hostLabel.setLabelFor(m_hostField);

		m_portLabel = new JLabel();
		UAUtil.setMnemonic(m_portLabel, "WP_WLS_CONNECT_PORT");
		m_portLabel.getAccessibleContext().setAccessibleName(
										getTranslated("WP_WLS_CONNECT_PORT_ADA"));
		m_portField = new UAIntegerTextField();
		m_portField.setColumns(5);
		m_portField.setName("wls-port");
		m_portLabel.setLabelFor(m_portField);

		m_userNameLabel = new JLabel();
		UAUtil.setMnemonic(m_userNameLabel, "WP_WLS_CONNECT_USERNAME");
		m_userNameLabel.getAccessibleContext().setAccessibleName(
			getTranslated("WP_WLS_CONNECT_USERNAME_ADA"));
		m_userNameField = new JTextField();
		m_userNameField.setName("wls-username");
		m_userNameLabel.setLabelFor(m_userNameField);

		m_passwordLabel = new JLabel();
		UAUtil.setMnemonic(m_passwordLabel, "WP_WLS_CONNECT_PASSWORD");
		m_passwordLabel.getAccessibleContext().setAccessibleName(
			getTranslated("WP_WLS_CONNECT_PASSWORD_ADA"));
		m_passwordField = new JPasswordField();
		m_passwordField.setName("wls-password");
		m_passwordLabel.setLabelFor(m_passwordField);

		// The first call creates the shared toggle, selected by default. The call in
		// layoutOfflineFields returns the same box and its initialState is ignored.
		m_onlineAndOfflineChecks = getOfflineOnlineToggle(true);

		layout.addLeftIndent(16);
		layout.setRowSpacing(0);
		layout.addDescription(m_onlineHeader);
		layout.useDefaultRowSpacing();

		layout.nextRow(m_hostLabel, m_hostField, true);
		layout.nextRow(m_portLabel, m_portField, false);
		layout.nextRow(m_userNameLabel, m_userNameField, true);
		layout.nextRow(m_passwordLabel, m_passwordField, true);

		m_connListener = new ConnectionDocListener();
		m_hostField.getDocument().addDocumentListener(m_connListener);
		m_portField.getDocument().addDocumentListener(m_connListener);
		m_userNameField.getDocument().addDocumentListener(m_connListener);
		m_passwordField.getDocument().addDocumentListener(m_connListener);
		// Without the feature the online fields are built but never added to the page.
		if(Feature.isEnabled(Feature.ONLINE_READINESS_CHECKS))
		{
			m_layout.addLightweightPanel(m_onlineFields);
			m_layout.addDescription(m_onlineAndOfflineChecks,
				16);
		}
	}

	private void layoutOfflineFields()
	{
		m_offlineFields = new JPanel();
		UALayout layout = new UALayout(m_offlineFields);
		m_offlineFields.setLayout(layout);


		m_offlineHeader = new JTextArea();
		m_offlineHeader.setLineWrap(true);
		m_offlineHeader.setWrapStyleWord(true);
		m_offlineHeader.setEditable(false);

		// The text area otherwise appears to draw a line under itself.
		m_offlineHeader.setBorder(BorderFactory.createEmptyBorder());
		m_offlineHeader.setText(getTranslated("WP_MODE_COMBINED_READINESS_HEADER"));

		m_fileNameLbl = new JLabel();
		UAUtil.setMnemonic(m_fileNameLbl, "WP_WLS_DOMAIN_PATH");
		m_fileNameField = new JTextField();
		m_fileNameField.setName("domain-path");
		m_fileNameLbl.setLabelFor(m_fileNameField);

		if (m_haveDomainPath)
			m_fileNameField.setText(m_domainPath);
		m_fileNameField.setEditable(!m_haveDomainPath);

		m_fileBrowse = new JButton();
		UAUtil.setMnemonic(m_fileBrowse, "WP_PLANFILE_BROWSE");
		m_fileBrowse.addActionListener(this);
		m_fileBrowse.setEnabled(!m_haveDomainPath);

		m_fileDialog = new JFileChooser();
		m_fileDialog.setDialogTitle(getTranslated("WP_PLANFILE_BROWSE_DIR_TITLE"));
		m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		m_domainsDir = new File(Globals.getFMWHome()+File.separator+"user_projects"+
			File.separator+"domains");
		if(!m_domainsDir.exists())
			m_domainsDir.mkdirs();


		m_onlineAndOfflineChecks = getOfflineOnlineToggle(false);

		layout.addLeftIndent(16);
		layout.setRowSpacing(0);
		layout.addDescription(m_offlineHeader);
		layout.useDefaultRowSpacing();
		layout.nextRow(m_fileNameLbl, m_fileNameField, m_fileBrowse);

		// Replaces the listener reference; the online fields keep their earlier instance, which
		// behaves the same.
		m_connListener = new ConnectionDocListener();
		m_fileNameField.getDocument().addDocumentListener(m_connListener);

		m_layout.addLightweightPanel(m_offlineFields);
		m_layout.addDescription(m_onlineAndOfflineChecks,
			16);
	}

	private JCheckBox getOfflineOnlineToggle(boolean initialState)
	{
		if (m_onlineAndOfflineChecks == null)
		{
			m_onlineAndOfflineChecks
				= createCheckBox("OnOffline",
				"WP_MODE_ONLINE_CHECKBOX", initialState);
			m_onlineAndOfflineChecks.addItemListener(this);
		}
		// Without online readiness checks the toggle is hidden, off and disabled, so only offline
		// modes can be reached.
		if(!Feature.isEnabled(Feature.ONLINE_READINESS_CHECKS))
		{
			m_onlineAndOfflineChecks.setVisible(false);
			m_onlineAndOfflineChecks.setSelected(false);
			m_onlineAndOfflineChecks.setEnabled(false);
		}
		return m_onlineAndOfflineChecks;
	}

	private void setOnlineFieldVisibility(boolean show)
	{
		if (m_onlineFields != null)
		{
			m_onlineFields.setVisible(show);
		}
	}

	private void setOfflineFieldVisibility(boolean show)
	{
		if (m_offlineFields != null)
		{
			m_offlineFields.setVisible(show);
		}
	}

	/**
	 * Invoked when the user chooses to advance to the next page.  If the
	 * connection attributes that the user specified are invalid, this method
	 * generates the appropriate error message and it causes the wizard to
	 * remain on this page.  Otherwise, the wizard advances to the next page.
	 * @param event  Used to invoke the error message and the method used
	 *               to stop advancement.
	 */
	private void makeConnection(WizardEvent event)
	{
		clearMessagePane();
		trim();
		// Cleared first, so every early return leaves the page marked as having no matching
		// configuration.
		m_haveConfig = false;
		if (m_hostField.getText().length() == 0 ||
			m_portField.getText().length() == 0 ||
			m_userNameField.getText().length() == 0 ||
			m_passwordField.getPassword().length == 0)
		{
			messagePaneError(event, "ERROR_WLS_FIELDS_EMPTY");
			return;
		}

		try
		{
			// validate that the host and port number are legit
			InputValidation.parseHost(m_hostField.getText());
		}
		catch (Exception ex)
		{
			messagePaneException(event, ex);
			return;
		}
		try
		{
			InputValidation.parseIntegerPortNumber(m_portField.getText());
		}
		catch (Exception ex)
		{
			messagePaneException(event, ex);
			return;
		}

		// The old configuration is discarded before the environment is pointed at the new server
		// and reloaded.
		clearConfiguration();
		try
		{
			m_wls.setHost(m_hostField.getText());
			m_wls.setPort(m_portField.getText());
			m_wls.setUsername(m_userNameField.getText());
			m_wls.setPassword(m_passwordField.getPassword());
			setWaitCursor();
			m_wls.reload();
		}
		catch (Exception ex)
		{
			messagePaneException(event, ex);
			// Only a failed reload disables Next. Field errors leave it to the event being
			// cancelled.
			setCanAdvance(false);
			return;
		}
		finally
		{
			setNormalCursor();
		}
		m_haveConfig = true;
	}

	private void loadConfig(WizardEvent event)
	{
		clearMessagePane();
		trim();
		m_haveConfig = false;

		if (m_fileNameField.getText().isEmpty())
		{
			messagePaneError(event, "ERROR_DOMAIN_DIR_REQUIRED");
			return;
		}

		try
		{
			setWaitCursor();
			// The domain directory is validated before it is made the domain root, so a rejected
			// path never reaches Globals.
			WLSConfig.validateDomain(m_fileNameField.getText());
		}
		catch (ValidationException ve)
		{
			messagePaneException(event, ve);
			return;
		}
		finally
		{
			setNormalCursor();
		}

		try
		{
			Globals.setDomainRoot(m_fileNameField.getText());
			setWaitCursor();
			m_wls.reload();
			clearMessagePane();
		}
		catch (Exception ex)
		{
			messagePaneException(event, ex);
			return;
		}
		finally
		{
			setNormalCursor();
		}
		m_haveConfig = true;
	}

	private void trim()
	{
		// While set, ConnectionDocListener ignores the setText calls below, so trimming does not
		// drop a loaded configuration or clear messages. The password is never trimmed.
		m_trim = true;
		switch (Globals.getConfigSource())
		{
			case WLSADMIN:
				m_hostField.setText(m_hostField.getText().trim());
				m_portField.setText(m_portField.getText().trim());
				m_userNameField.setText(m_userNameField.getText().trim());
				break;
			case WLSDOMAIN:
				m_fileNameField.setText(m_fileNameField.getText().trim());
				break;
		}
		m_trim = false;
	}

	/**
	 * The checks use the untrimmed text. A host of "  " enables Next here, but trim() then empties
	 * it and makeConnection reports ERROR_WLS_FIELDS_EMPTY. ConfigSource NONE (individual schemas)
	 * needs no fields and returns true.
	 */
	private boolean isOkToAdvance()
	{
		if (m_selectedButton == null)
			return false;

		switch (Globals.getConfigSource())
		{
			case WLSADMIN:
				return !m_hostField.getText().equals("") &&
					!m_portField.getText().equals("") &&
					!m_userNameField.getText().equals("") &&
					m_passwordField.getPassword().length > 0;
			case WLSDOMAIN:
				return !m_fileNameField.getText().equals("");
		}
		return true;
	}

	/**
	 * All three document callbacks route to changedUpdate. Insertions and removals are what a
	 * plain text field reports.
	 */
	private class ConnectionDocListener implements DocumentListener
	{
		/** Constructor */
		public ConnectionDocListener() { }

		/**
		 * Unless the fields are being trimmed, updates whether the wizard
		 * may advance, drops a loaded configuration and clears the
		 * message pane.
		 * @param e  the document event.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			if (m_trim)
				return;
			setCanAdvance(isOkToAdvance());

			// A loaded configuration no longer matches the edited fields, so it is dropped and
			// must be reloaded on the next validation.
			if (m_haveConfig)
				clearConfiguration();
			clearMessagePane();
		}

		public void removeUpdate(DocumentEvent e)
		{
			changedUpdate(e);
		}

		public void insertUpdate(DocumentEvent e)
		{
			changedUpdate(e);
		}
	}
}
