package oracle.ias.update.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Feature;
import oracle.ias.update.Globals;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.SchemaConnection;
import oracle.ias.version.SchemaVersion;

/**
 * Page to prompt for database connection and schema name/password
 * for schemas needed by selected components.
 *
 * The user supplies:
 * - database type and connect string
 * - DBA login name and password, if the schema needs a DBA connection
 * - product schema name and password
 *   Given as a text field if the schema name is known, else chosen from a
 *   list read from the schema registry after connecting.
 *   If domain assisted, the values are prepopulated and not editable.
 * - edition name, for EBR databases
 *
 * On advancing from the page the schema and its connection are validated.
 */
public class UAPlanSchemaPage extends UAPlanPage
       implements UASSLDialogListener, PopupMenuListener
{
  /**
   * The type pulldown always exists, even when only one type is offered. getSelectedDbType reads
   * the type from it, and in that case it is just not laid out.
   */
  private JLabel m_dbTypeLabel;           // label for DB type pulldown
  private JComboBox<String> m_dbTypeSelector;  // for selecting the DB type
  private JTextField m_dbTypeValue;       // for showing the single DB type
  private boolean m_isDbTypeOpen;         // type selector open?
  private JLabel m_connectStringLabel;    // label for DBA connectstring
  private JTextField m_connectString;     // for DBA connectstring textbox
  private JButton m_connectButton;        // connect button (when present)
  private JLabel m_dbFormat;              // connect string format hint
  private JLabel m_dbaNameFormat;
  private MultiLineLabel m_schemaHint;
  private JLabel m_schemaNameLabel;       // product schema name label
  private JTextField m_schemaName;        // for product schema name textbox
  private JComboBox<String> m_schemaNameSelector;  // for product schema name pulldown
  private JLabel m_schemaPasswordLabel;   // product schema password label
  private JPasswordField m_schemaPassword; // for product schema password textbox
  private JLabel m_dbaPasswordLabel;      // DBA password label
  private JPasswordField m_dbaPassword;   // for DBA password textbox
  private JLabel m_dbaNameLabel;          // DBA name label
  private JTextField m_dbaName;           // for DBA name textbox
  private String m_neededBy = null;
  private PlanSchema m_schema;            // page value
  private JLabel m_editionNameLabel;      // edition label
  private JComboBox<String> m_editionNameSelector;  // for edition name pulldown
  private JButton m_openSSLDialogButton;  // for opening dialog for SSL settings
  private UASSLPropertiesDialog m_sslPropertiesDialog; // dialog for SSL settings

  private DocumentListener m_connListener;
  private DocumentListener m_schemaListener;

  /**
   * Shared by all schema pages: holds the last schema that passed validation, so its type, connect
   * string, SSL settings and credentials can be carried over to the next schema page. It is set
   * only after a successful validation and cleared by resetUserInputs.
   */
  private static PlanSchema m_lastValues;

  private boolean m_connectNeeded = false;
  private boolean m_editionsPossible = false;
  private boolean m_connectVisible = false;
  private boolean m_editionNamesPopulated = false;
  private boolean m_trimInProgress = false;

  // For ADA support
  private SkippedInputsFocusListener m_skippedInputsFL;

  // Private Layout constants
  private static final int NORMAL_ROW_SPACING = 10;

  /**
   * Constructor
   */
  public
  UAPlanSchemaPage(PlanSchema schema)
  {
    super(schema, "WP_PLANSCHEMA", new Object[] {schema.getName()});

    // Store the plan schema
    m_schema = schema;

    // Fixup the label if this is a clone component schema step
    if (m_schema.getStep().isClone())
    {
      // For a clone step the label names both this schema and the component that requires it, and
      // replaces the label set by the superclass.
      PlanComponent reqByComp = m_schema.getStep().getRequiredBy();
      String cloneLabel =
        getTranslated("WP_PLANSCHEMA_DEPEND_LABEL",
                      new Object[] {m_schema.getName(),
                                    reqByComp.getName()});
      setLabelAndTitle(cloneLabel);
    }
  }

  //-------------------------------------------------
  // Method group 1: Overridden to support page data
  //-------------------------------------------------

  /**
   * Apply defaults carried over from the previously validated schema.
   * If DBA name and password are then available, or the SSL settings use
   * an authentication service in the database, connect right away.
   */
  private void
  applyDefaults()
  {
    // By default we cannot advance
    //
    setCanAdvance(false);

    // prepareData calls this only when m_lastValues is set, so the previous type can be compared
    // here without a null check.
    if (m_schema.isInitFromWLSDomain())
    {
      // Domain assisted: connection and schema come from the domain,
      // only the DBA login can be carried over for the same database type
      //
      if (m_schema.getType() == m_lastValues.getType())
        copyDBAInfo();
    }
    else if (copyCnxInfo())
    {
      // Do not copy old connection password if s_d_s_u is selected
      copyDBAInfo();
      // The previous schema password is carried over only when domain assisted schema upgrade is
      // not selected.
      if (Boolean.valueOf(Globals.isDomainAssistedSchemaUpgradeSelected()) == false) {
          if (m_schemaPassword != null) {
            m_schemaPassword.setText(m_lastValues.getSchemaPassword());
          }
      }
    }

    // If we have DBA name and password, attempt to connect
    // or if we have auth-in-db properties

    PlanSchema.SSLUseCase sslUseCase =
      PlanSchema.SSLUseCase.settingsToUseCase(getConnectionProperties());

    // Connect right away only if both DBA name and password are non-empty, or if the SSL settings
    // select an authentication service in the database. Otherwise the page waits for the Connect
    // button.
    if (!(m_dbaName.getText().length() != 0 &&
          m_dbaPassword.getPassword().length != 0) &&
        sslUseCase != PlanSchema.SSLUseCase.AUTHENTICATION_SERVICE_IN_DB)
      return;

    // Outcome of the connect attempt: makeConnection shows any error and clears can-advance
    // itself. This line then re-enables Next after the attempt.
    makeConnection();
    setCanAdvance(true);
  }


  /**
   * Selects the given database type in the type pulldown.
   * @param setType type to set as current type
   * @return true if a connection type will have been set, else false
   */
  private boolean
  setCnxType(PlanSchema.DbType setType)
  {
    // select the database vendor pulldown item with appropriate name
    for (int idx = 0; idx < m_dbTypeSelector.getItemCount(); idx++)
      if (setType.externalName.equals(m_dbTypeSelector.getItemAt(idx)))
      {
        // Matches the type's external name against the pulldown text. A type not offered on this
        // page leaves the selection unchanged and returns false.
        m_dbTypeSelector.setSelectedIndex(idx);
        return true;
      }

    // we failed to find a useable database type
    return false;
  }


  /**
   * if m_lastValues has database connect information, fill into UI
   * invoked for immediate carry forward
   * @return true if a connection type is set
   */
  private boolean
  copyCnxInfo()
  {
    // select the database vendor pulldown item with appropriate name
    if (!setCnxType(m_lastValues.getType()))
      return false;

    // copy the connect string
    m_connectString.setText(m_lastValues.getConnectionSpec());

    // copy ssl properties as well as the connect string
    Properties sslProps = m_schema.getConnectionProperties();
    // This schema's SSL entries are removed first, and then all of the previous schema's
    // properties are copied in. Other entries are kept unless the previous properties overwrite
    // them.
    PlanSchema.SSLProperty.removeSSL(sslProps);
    sslProps.putAll(m_lastValues.getConnectionProperties());

    return true;
  }


  /**
   * If DBA info offered, copy it
   */
  private void
  copyDBAInfo()
  {
    // Fields are filled only when they are empty, so DBA input the user has already typed is never
    // overwritten.
    if (!m_schema.needsDba())
      return;

    if (m_lastValues == null)
      return;

    if (m_dbaName.getText().length() == 0 && m_lastValues.getDBAName() != null )
      m_dbaName.setText(m_lastValues.getDBAName());

    if ((m_dbaPassword.getPassword().length != 0) || m_lastValues.getDBAPassword() == null )
      return;

    m_dbaPassword.setText(m_lastValues.getDBAPassword());
  }


  /**
   * Apply defaults if possible, else extract layout information
   */
  @Override
  public void
  prepareData()
  {
    // This page performs some background validations, so warn the
    // user that it may take a few seconds to complete.
    //
    m_wizard.setMessagePane(this, true);
    // On a revisit the layout already exists and no defaults are applied again. Only the focus is
    // reset and loading is reported as finished.
    if (isPageLayoutComplete())
    {
      // This assumes that there is no data to maintain between
      // panel visits. For instance, if we store the database
      // connect string, and the user has to change this after
      // returning, we will lose any state that exists.
      //
      resetFocus(false);
      setPageFinishedLoading(true);
      return;
    }

    // Determine which components need this schema, shown as a hint
    //
    m_neededBy = m_schema.getStep().getRequiredNames();
    // The hint names the components that require this schema. If there are none, it uses the
    // parent group's description. When both are missing, no hint row is laid out.
    if (m_neededBy == null)
    {
      PlanComponent thisComp = m_schema.getStep().getComponent();
      PlanComponent group = (PlanComponent) thisComp.getParent();
      if (group != null)
        m_neededBy = group.getDescription();
    }

    // Lay the page
    //
    _doLayout();

    // if possible: fill in screen schema details for domain assistant
    if (m_schema.isInitFromWLSDomain())
    {
      // for domain assistant, schemas can change but connectstring cannot
      // Except for MySQL since connnection string includes database name
      // only MysQL schemas can be updated. For Oracle/EBR the db name
      // is part of the service name
      if (m_schema.getType() != PlanSchema.DbType.MySQL )
       {
         // Domain assisted: the connect string comes from the domain and is locked. The exception
         // is MySQL, where the connect string carries the database name and so stays editable.
         m_connectString.setText(m_schema.getConnectionSpec());
         setEditable(m_connectString, false);
       }
       else
       {
         // for MySQL allow changes of the connection string (dbname)
         setEditable(m_connectString, true);
       }
       m_connectStringLabel.setEnabled(m_connectString.isEditable());

      // Fill in schema name and password
      m_schemaName.setText(m_schema.getSchemaName());

      // apply the schema password from the domain, not editable
      String pwd = m_schema.getSchemaPassword();
      m_schemaPassword.setText(pwd);

      setEditable(m_schemaName, false);
      setEditable(m_schemaPassword, false);

      // Domain Assistant may allow updates to OracleEBR schemas
      // disable the combo box for non-Oracle products
      // also disable if Oracle does not support EBR
      m_dbTypeSelector.setEnabled(
                    (m_schema.getType() == PlanSchema.DbType.Oracle) &&
                    (m_schema.isTypeSupported(PlanSchema.DbType.EBR)) );

      // When both Oracle and EBR are possible, default to the last used type
      // see also getSelectedDbType()
      if (isOracleAndEBRSupported() && m_lastValues != null) {
         // let's display the last used value as default:
         if (m_lastValues.getType() == PlanSchema.DbType.Oracle ) {
             // Only a previous Oracle or EBR type is carried over. Any other previous type leaves
             // the domain type as it is.
             m_schema.setType(PlanSchema.DbType.Oracle);
          }
         else
         if (m_lastValues.getType() == PlanSchema.DbType.EBR ) {
             m_schema.setType(PlanSchema.DbType.EBR);
          }
      }
      // The pulldown must show the type chosen above, because getSelectedDbType reads it back from
      // the pulldown.
      setCnxType(m_schema.getType());
    }

    // If we have default, apply, else proceed manually
    //
    if (m_lastValues != null)
      applyDefaults();

    // Tell the wizard the page has finished loading
    setPageFinishedLoading(true);
  }

  /**
   * Reset any page inputs provided by the user and cached.
   */
  @Override
  public void
  resetUserInputs()
  {
    if (m_schema != null)
    {
      m_schema.resetUserInputs();
      // Clearing the shared carry-over means later schema pages start without defaults. The SSL
      // dialog is recreated when it is next opened.
      m_lastValues = null;
      m_sslPropertiesDialog = null;
    }
    super.resetUserInputs();
  }


  //---------------------------------------------
  // Method group 2: Overridden to support wizard
  //---------------------------------------------

  /**
    * - strip spaces from credentials
    * - force choices and connection to validate
    * - and then tell skeletal wizard success
   */
  @Override
  public void
  wizardValidatePage(WizardEvent event)
  {
    // Clean up the panel fields before making a connection
    trim();

    // force the relevant values into our schema ready to make a connection
    m_schema.setType(getSelectedDbType());
    // The trim above runs first so that the values stored here are trimmed. While trimming, the
    // document listeners ignore changes and do not drop an existing connection.
    m_schema.setConnectionSpec(m_connectString.getText());

    if (m_schema.needsDba())
    {
      m_schema.setDBAName(m_dbaName.getText());
      m_schema.setDBAPassword(m_dbaPassword.getPassword());
    }

    if (m_schemaName != null)
      m_schema.setSchemaName(m_schemaName.getText().trim());
    else
    {
      int idx = m_schemaNameSelector.getSelectedIndex();
      // Pulldown case: the schema name is the selected registry owner.
      m_schema.setSchemaName(m_schemaNameSelector.getItemAt(idx));
    }

    if (m_schema.needsSchemaPassword() && !m_schema.isInitFromWLSDomain() )
      m_schema.setSchemaPassword(m_schemaPassword.getPassword());

    // Now that we have a schema name and a schema password
    // or we chose to use the properties that we have
    // calculate the schema connection spec.
    m_schema.setSchemaConnectionSpec(m_schema.generateSchemaConnectionSpec());

    // Add edition to the schema if necessary
    if ((m_schema.getType() == PlanSchema.DbType.EBR) && m_editionNamesPopulated)
    {
        int idx = m_editionNameSelector.getSelectedIndex();
        m_schema.setEdition(m_editionNameSelector.getItemAt(idx));
    }

    if (m_sslPropertiesDialog != null)
    {
      m_sslPropertiesDialog.preserveSSLProperties(m_schema.getConnectionProperties());
      m_sslPropertiesDialog.uaCloseDialog(false);
    }

    try {
       setWaitCursor();

       // Validate the DBA connection unless one is needed and already made
       //
       if (!((m_schema.getDBAConnection() != null) && (m_connectNeeded == true)))
       {
          m_schema.validate();
       }
       // and validate the connection of the current product schema
       m_schema.validateSchemaConnection();
     }
    catch (Exception ex)
    {
      // On failure the method returns before caching, so m_lastValues keeps the previous good
      // schema. Next is left enabled.
      messagePaneException(event, ex);
      setCanAdvance(true);
      return;
    }
    finally
    {
      setNormalCursor();
    }

    // cache information for the next schema page,
    // then remove status messages
    //
    m_lastValues = m_schema;
    m_wizard.setMessagePane(this, false);
    resetLabelAndTitle();

    // Clear any preUpgradeVersion for this schema in order to force a DB connection
    m_schema.setPreUpgradeVersion(null);
  }

  //---------------------------------------------
  // Method group 3: Overlaid methods
  //---------------------------------------------

  /**
   * Preserve the SSL settings and close the SSL dialog when leaving the page.
   */
  @Override
  protected void
  leavingPage(WizardEvent we)
  {
    if (m_sslPropertiesDialog != null)
    {
      m_sslPropertiesDialog.preserveSSLProperties(m_schema.getConnectionProperties());
      m_sslPropertiesDialog.uaCloseDialog(false);
    }
  }

  //---------------------------------------------
  // Method group 4: Private Layout support methods
  //---------------------------------------------

  /**
   * Set description for domain assistant, readiness or normal mode.
   * In normal mode a description set by the schema text is kept, else
   * the description depends on whether a DBA connection is needed and
   * whether a connect is needed.
   */
  private void
  setSpecialDescription()
  {
    // Precedence: domain assisted, then readiness mode, then an existing schema text (which keeps
    // its own description). After that the key depends on the DBA need and whether a connect is
    // needed.
    String descKey = "WP_PLANSCHEMA_DESC_DBA";
    if (m_schema.isInitFromWLSDomain())
      descKey = "WP_PLANSCHEMA_DOMAIN_DESC";

    else
    if (isReadinessMode())
      descKey = "WP_PLANSCHEMA_READINESSS_DESC_DBA";

    else
    if (m_schema.getText() != null)
      return;

    // no readiness, no domain, and no schema text -> can adjust description
    else
    if (m_schema.needsDba())
    {
        // A DBA schema whose name is already known and has no editions needs no Connect step, so
        // it gets the no-connect wording.
        if (m_connectNeeded == false)
          descKey = "WP_PLANSCHEMA_DESC_DBA_NOCONNECT";
    }

    else
    // no DBA connection -> simplify description
      descKey = "WP_PLANSCHEMA_DESC_NODBA";

    // For example, schema "X" with value context "c" gives the text argument "X [c]".
    String name = m_schema.getName() + getLabelContext();
    m_description.setText(getTranslated(descKey, new Object[] {name}));
    setAccessibleDescription(m_description.getText());
  }


  /**
   * Control Layout for page
   */
  private void
  _doLayout()
  {
    startLayout();
    setCanAdvance(false);

    // The listeners must exist before the fields are laid out, because each field registers one of
    // them.
    m_connListener = new ConnectionDocListener();
    m_schemaListener = new SchemaDocListener();

    // Order matters here. The type pulldown sets m_editionsPossible and m_connectNeeded, and the
    // later layout steps read the selected type and those flags. The DBA fields create the Connect
    // button, and the schema fields then use its visibility.
    layoutTypeCombo();
    layoutConnectString();

    layoutSSLDialogButton();
    layoutDBAFields();
    layoutSchemaFields();
    layoutEditionFields();

    setSpecialDescription();
    updateSSLVisible();

    finishLayout(isReadinessMode() ? "readiness_schema_cred" : "schemas");
    resetFocus(false);
  }

  /**
   * Shared by above layout, then if postconnect and did
   * not need a connect enable the schema name and password
   */
  private void
  setSchemaFieldsReady()
  {
    // With a connect needed, the schema fields are enabled only while the Connect button is
    // hidden, which is the case when the schema name is known and the type is not EBR.
    boolean enableSchFields = false;

    if (m_connectNeeded)
    {
      // enable only if the connect button is not shown
      //
      if (m_connectButton.isVisible() == false)
        enableSchFields = true;
    }
    else
    {
      // no DBA connection lets just enable anyway
      enableSchFields = true;
    }

    setSchemaFieldsEnable(enableSchFields);
  }


  /**
   * Explicitly determine if Connect needed for given product type
   */
  private void
  decideConnectNeeded()
  {
    // Editions can only be listed over a connection. Outside domain assistant, a DBA schema
    // without a known name needs a connection to read candidate names from the registry.
    m_connectNeeded = false;

    // Editions can only be listed over a connection; otherwise outside
    // domain assistant a connection is needed to pick the schema from the registry
    if (m_editionsPossible)
      m_connectNeeded = true;
    else
    if (!m_schema.isInitFromWLSDomain() && m_schema.needsDba())
    {
      if (m_schema.getSchema() == null)
        m_connectNeeded = true;
    }

    // During layoutTypeCombo the Connect button does not exist yet, so this call returns at once.
    // layoutDBAFields repeats it once the button exists.
    decideConnectVisible();
  }

  /**
   * Connect button needed for consistent post-connect handling
   */
  private void
  decideConnectVisible()
  {
    if (m_connectButton == null)
      return;

    boolean editionsInUse = getSelectedDbType() == PlanSchema.DbType.EBR;
    // The button is shown when EBR is selected or when the schema name is unknown. The edition
    // pulldown visibility follows the EBR selection.
    m_connectVisible = (editionsInUse || (m_schema.getSchema() == null));

    m_connectButton.setVisible(m_connectVisible);
    if (m_editionNameSelector != null)
    {
      m_editionNameSelector.setVisible(editionsInUse);
    }
  }

  /**
   * Put up pull-down menu if more than one type possible, else create field
   * with the single type in it and disable it.
   */
  private void
  layoutTypeCombo()
  {
    // determine database vendors that are supported by the page
    m_dbTypeSelector = new JComboBox<String>();
    if (m_schema.isInitFromWLSDomain())
    {
      // Domain assisted Oracle that also supports EBR: only those two types are offered, so the
      // user can switch between them.
      if (m_schema.getType() == PlanSchema.DbType.Oracle && isOracleAndEBRSupported() )
      {
        // Add supported options whereby only Oracle or EBR are permitted
        for ( PlanSchema.DbType type : m_schema.getTypes())
          if (type == PlanSchema.DbType.Oracle || type == PlanSchema.DbType.EBR)
            m_dbTypeSelector.addItem(type.externalName);
        m_editionsPossible = true;
      }
      else
      {
        // only product type from domain permitted
        m_dbTypeSelector.addItem(m_schema.getType().externalName);
        if (m_schema.getType() == PlanSchema.DbType.EBR)
          m_editionsPossible = true;
      }
    }
    else
    {
      for ( PlanSchema.DbType type : m_schema.getTypes())
      {
        m_dbTypeSelector.addItem(type.externalName);
        if (type == PlanSchema.DbType.EBR)
          m_editionsPossible = true;
      }
    }

    // Select the first item
    m_dbTypeSelector.setSelectedIndex(0);

    // Now that editioning is known, decide whether a connect is needed
    decideConnectNeeded();

    m_dbTypeSelector.setName("dbType");

    m_dbTypeLabel = new JLabel();
    UAUtil.setMnemonic(m_dbTypeLabel, "WP_DATABASE_TYPE");

    // More than one type gives a pulldown. A single type is shown in a read-only text field
    // instead.
    if (m_dbTypeSelector.getItemCount() > 1)
    {
      // add pulldown: make not editable and register as Action listener
      // so that type changes are handled
      //
      m_dbTypeSelector.setEditable(false);

      m_dbTypeSelector.getAccessibleContext().
                       setAccessibleName(getTranslated("WP_DATABASE_TYPE_ADA"));

      // The listener is added only for a real choice, so a single-type page never reacts to type
      // events.
      m_dbTypeSelector.addActionListener(this);

      // Add the pull-down menu
      m_dbTypeLabel.setLabelFor(m_dbTypeSelector);
      m_layout.nextRow(m_dbTypeLabel, m_dbTypeSelector, true);

      // then trap the will-become-open event explicitly as well
      m_dbTypeSelector.addPopupMenuListener(this);
    }
    else
    {
      // add single static item: as is only one to offer
      m_dbTypeValue = new JTextField();
      // Shows the only item read-only, while the hidden pulldown keeps it selected for
      // getSelectedDbType.
      m_dbTypeValue.setText(m_dbTypeSelector.getItemAt(0));

      m_dbTypeValue.getAccessibleContext().setAccessibleName(
                        getTranslated("WP_DATABASE_TYPE_ADA"));

      m_dbTypeLabel.setLabelFor(m_dbTypeValue);
      setEditable(m_dbTypeValue, false);
      m_layout.nextRow(m_dbTypeLabel, m_dbTypeValue, true);

      // enable easier debugging
      m_dbTypeValue.setName("dbTypeValue");
    }
  }


  /**
   * Simply add DBA connect textbox
   */
  private void
  layoutConnectString()
  {
    m_connectStringLabel = new JLabel();
    UAUtil.setMnemonic(m_connectStringLabel, "WP_DATABASE_CONNECT_STRING");

    m_connectString = new JTextField();
    m_connectString.setName("connectString");
    m_connectString.getAccessibleContext()
                         .setAccessibleName(
                          getTranslated("WP_DATABASE_CONNECT_STRING_ADA",
                                          new Object [] {getTranslated(getSelectedDbType().dbFormat)}) );

    m_connectStringLabel.setLabelFor(m_connectString);

    m_connectString.getDocument().addDocumentListener(m_connListener);
    m_connectString.addFocusListener(new ConnectFocusListener());
    m_layout.nextRow(m_connectStringLabel, m_connectString, true);

    // add a static label with connect string explanation
    // if this page is not using a domain assistance
    // When connectstring not allow updates: not much to explain then
    // except for MySQl, where we can update the schemas
    if ((m_schema.isInitFromWLSDomain() == false) ||
        m_schema.getType() == PlanSchema.DbType.MySQL )
    {
      // The key is the upper-cased enum name plus a suffix. For example, DbType.MySQL gives
      // "MYSQL_CONNECT_STRING_FORMAT". updateConnectionFormat rebuilds it when the type changes.
      m_dbFormat = new JLabel();
      m_dbFormat.
        setText(getTranslated(getSelectedDbType().name().toUpperCase() + "_CONNECT_STRING_FORMAT"));

      // keep the format text close to the connectstring
      m_layout.setRowSpacing(0);
      m_layout.nextRow(null, m_dbFormat, true);
      m_layout.setRowSpacing(NORMAL_ROW_SPACING);
    }
  }


  /**
   * Simply add a button to open the dialog for the User to set
   * specific SSL parameters, for example a wallet file location
   */
  private void layoutSSLDialogButton()
  {
      // The SSL button exists only when the SSL connection feature is enabled. Other code checks
      // for a null button.
      if (Feature.isEnabled(Feature.SSL_DB_CONNECTIONS))
      {
         m_openSSLDialogButton = new JButton();
         m_openSSLDialogButton.setName("ssl-dialog-button");
         UAUtil.setMnemonic(m_openSSLDialogButton, "WP_PLANSCHEMA_SSL_BUTTON");
         m_openSSLDialogButton.getAccessibleContext().
               setAccessibleName(getTranslated("WP_PLANSCHEMA_SSL_BUTTON_ADA"));
         m_openSSLDialogButton.setToolTipText(getTranslated("WP_PLANSCHEMA_SSL_BUTTON_TOOLTIP"));
         m_openSSLDialogButton.addActionListener(this);
         m_layout.nextRow(null, m_openSSLDialogButton, false);

         //Limit the button size

         m_openSSLDialogButton.setMinimumSize(new Dimension( 95, 19 ));
      }
  }

  /**
   * If needed, add use of DBA credential
   */
  private void
  layoutDBAFields()
  {
    if (!m_schema.needsDba())
      return;

    m_dbaName = new JTextField();
    m_dbaName.setName("dbaName");
    // Editing the connect string, DBA name or DBA password invalidates any existing DBA connection
    // through m_connListener.
    m_dbaName.getDocument().addDocumentListener(m_connListener);

    m_dbaNameLabel = new JLabel();
    m_dbaNameLabel.setLabelFor(m_dbaName);
    UAUtil.setMnemonic(m_dbaNameLabel, "WP_DATABASE_DBA_NAME");

    m_dbaNameFormat = new JLabel();
    m_dbaNameFormat.setText(getTranslated(getSelectedDbType().name().toUpperCase() +
                                            "_DBANAME_STRING_FORMAT"));
    m_dbaName.getAccessibleContext().setAccessibleName(getTranslated("WP_DATABASE_DBA_NAME_ADA",
                                                                        new Object [] {m_dbaNameFormat.getText()}));
    m_layout.nextRow(m_dbaNameLabel, m_dbaName, true);
    
    // So that actual name is below textbox format text
    m_layout.setRowSpacing(0);
    m_layout.nextRow( null, m_dbaNameFormat, true );
    m_layout.setRowSpacing(NORMAL_ROW_SPACING);

    m_dbaPassword = new JPasswordField();
    m_dbaPassword.setName("dbaPassword");
    m_dbaPassword.getAccessibleContext().setAccessibleName(getTranslated("WP_DATABASE_DBA_PASSWORD_ADA"));
    m_dbaPassword.getDocument().addDocumentListener(m_connListener);

    m_dbaPasswordLabel = new JLabel();
    m_dbaPasswordLabel.setLabelFor(m_dbaPassword);
    UAUtil.setMnemonic(m_dbaPasswordLabel, "WP_DATABASE_DBA_PASSWORD");

    m_layout.nextRow(m_dbaPasswordLabel, m_dbaPassword, true);

    // Create the Connect button
    //
    m_connectButton = new JButton();
    m_connectButton.setName("connectButton");

    UAUtil.setMnemonic(m_connectButton, "WP_DATABASE_CONNECT_BUTTON");

    m_connectButton.getAccessibleContext().setAccessibleName(
                            getTranslated("WP_DATABASE_CONNECT_BUTTON_ADA") );

    m_connectButton.addActionListener(this);
    // The button starts disabled. forceConnectRequired below enables it through
    // enableCorrectButton once the DBA and SSL inputs are filled.
    m_connectButton.setEnabled(false);
    m_layout.nextRow(null, m_connectButton, false);

    decideConnectVisible();
    // At this point the schema fields do not exist yet. enableCorrectButton only reads them
    // through null-safe checks.
    forceConnectRequired();

    // extra space before the schema fields
    //
    m_layout.setRowSpacing(14);
  }


  /**
   * Layout product user name and password
   */
  private void
  layoutSchemaFields()
  {
    String schemaName;
    if (m_schema.isInitFromWLSDomain())
      schemaName = m_schema.getSchemaName();

    else
      schemaName = m_schema.getSchema();

    // Add label for the schema name
    m_schemaNameLabel = new JLabel();
    UAUtil.setMnemonic(m_schemaNameLabel, "WP_DATABASE_USER_NAME");

    // If the schema name is not known and a DBA connection is used,
    // a pull-down menu will be generated
    //
    m_schemaName = null;
    m_schemaNameSelector = null;
    // An unknown name with a DBA login gives a pulldown, filled from the schema registry after
    // connecting. In every other case a text field is used.
    if ((schemaName==null) && (m_schema.needsDba()))
    {
      m_schemaNameSelector = new JComboBox<String>();
      m_schemaNameSelector.setName("schemaNameCombo");

      m_schemaNameSelector.getAccessibleContext().
                           setAccessibleName(getTranslated("WP_DATABASE_USER_NAME_ADA"));

      m_schemaNameSelector.addActionListener(this);
      m_schemaNameSelector.setEditable(false);

      // not yet valid if connect is needed...
      if (m_connectNeeded)
        m_schemaNameSelector.setEnabled(false);

      m_schemaNameLabel.setLabelFor(m_schemaNameSelector);
      m_layout.nextRow(m_schemaNameLabel, m_schemaNameSelector, true);
    }
    else
    {
      // text field for the product user name
      //
      m_schemaName = new JTextField();
      m_schemaName.setText(schemaName);
      m_schemaName.setName("schemaName");
      m_schemaName.getAccessibleContext().setAccessibleName(getTranslated("WP_DATABASE_USER_NAME_ADA"));
      m_schemaName.getDocument().addDocumentListener(m_schemaListener);

      setEditable(m_schemaName, !m_schema.isInitFromWLSDomain());

      m_schemaNameLabel.setLabelFor(m_schemaName);
      m_layout.nextRow(m_schemaNameLabel, m_schemaName, true);

      // If we have no password to enter and no connect to make,
      // we can advance right away
      //
      if (!m_schema.needsSchemaPassword() && (!m_connectVisible))
        setCanAdvance(true);
    }

    // indicate which components require this credential
    //
    if (m_neededBy != null)
    {
      String hint = getTranslated("WP_PLANSCHEMA_HINT_REFBY",
                                  new Object[] {m_neededBy} );
      m_schemaHint = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                       hint );

      m_schemaHint.setEnabled(false);
      m_layout.setRowSpacing(0);
      m_layout.nextRow(null, m_schemaHint, true);
      m_layout.setRowSpacing(NORMAL_ROW_SPACING);

      // Add hint to end of accessible name for text field or pulldown
      JComponent schemaObj = (m_schemaName != null) ?
                             m_schemaName : m_schemaNameSelector;
      // The hint is appended to the field's accessible name so that screen readers also announce
      // it.
      String adaText = (schemaObj.getAccessibleContext().
                              getAccessibleName()) + hint;
      schemaObj.getAccessibleContext().setAccessibleName(adaText);
    }

    // Ensure separation up from preceding and following elements
    //
    m_layout.setRowSpacing(NORMAL_ROW_SPACING);

    // if password required do the rest
    //
    if (m_schema.needsSchemaPassword())
    {
      m_schemaPasswordLabel = new JLabel();
      UAUtil.setMnemonic(m_schemaPasswordLabel, "WP_DATABASE_PASSWORD");

      m_schemaPassword = new JPasswordField("");
      m_schemaPassword.setName("schemaPassword");

      if (m_connectNeeded)
        setEditable(m_schemaPassword, false);

      m_schemaPassword.getAccessibleContext().
                       setAccessibleName(getTranslated("WP_DATABASE_PASSWORD_ADA"));

      m_schemaPassword.getDocument().addDocumentListener(m_schemaListener);

      // This overrides the editability set just above. The final enabled state for the connect
      // case is applied by setSchemaFieldsReady at the end.
      setEditable(m_schemaPassword, !m_schema.isInitFromWLSDomain());

      m_schemaPasswordLabel.setLabelFor(m_schemaPassword);
      m_layout.nextRow(m_schemaPasswordLabel, m_schemaPassword, true);
    }

    // if connect needed, schema fields stay disabled until connected
    //
    setSchemaFieldsReady();
  }


  /**
   * Edition name layout if necessary.
   */
  private void
  layoutEditionFields()
  {
    m_editionNameLabel = new JLabel();
    UAUtil.setMnemonic(m_editionNameLabel, "WP_EDITION_NAME");

    m_editionNameSelector = new JComboBox<String>();
    m_editionNameSelector.setName("editionNameCombo");
    // Hidden and disabled until an EBR type has a DBA connection. processEditionSelection then
    // fills the pulldown and shows it.
    m_editionNameSelector.setVisible(false);
    // the edition is chosen from the names read from the database
    m_editionNameSelector.setEditable(false);
    m_editionNameSelector.setEnabled(false);

    m_editionNameLabel.setVisible(false);
    m_editionNameLabel.setEnabled(false);

    m_editionNameLabel.setLabelFor(m_editionNameSelector);
    m_layout.nextRow(m_editionNameLabel, m_editionNameSelector, true);

    m_editionNameSelector.addActionListener(this);
  }


  /**
   * Determine which field gets focus.
   * If domain assistant, focus the first field that may be used,
   * else focus the top of this page.
   */
  private void
  resetFocus(final boolean updateInitialFocus)
  {
    // Deferred so that the focus request runs after the current layout or event handling has
    // finished.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        JComponent component = null;

        // Focus the type pulldown if there is a choice to make
        if (m_dbTypeSelector.isEnabled() && (m_schema.getTypes().length > 1) )
          component = m_dbTypeSelector;

        // if domain assistant, next focus is next field that may be edited
        else
        if (m_schema.isInitFromWLSDomain())
        {
          boolean connected = ((m_schema != null) && (m_schema.getDBAConnection() != null));
          if (connected &&
              m_schemaNameSelector != null &&
              m_schemaNameSelector.isEnabled())
            component = m_schemaNameSelector;

          else
          {
            if (m_connectString.isEditable())
              component = m_connectString;

            else
              // schemas, schema password may not be enabled yet
              component = m_dbaName;
          }
        }
        else
          component = m_connectString;

        if (component != null)
        {
          // regardless of component initial focus, add skipped inputs listener
          // Except for the dbType combo box.
          if (component != m_dbTypeSelector && component != m_dbTypeValue)
          {
              // The same shared listener instance is added each time. That lets it remove itself
              // after the first focus gain.
              component.addFocusListener(getSkippedInputsFL());
          }

          if (updateInitialFocus)
              setInitialFocus(component);

          component.requestFocusInWindow();
        }
      }  // end run
    });  // end invokeLater
  }


  /**
   * One more setter to help with if connect fails and or retries
   */
  private void
  setSchemaFieldsEnable(boolean on)
  {
    if (m_schemaNameSelector != null)
      m_schemaNameSelector.setEnabled(on);

    if (m_schemaName != null)
    {
      setEditable(m_schemaName, on);
      m_schemaName.setEnabled(on);
    }

    // The hint label exists exactly when m_neededBy is non-null.
    if (m_neededBy != null)
      m_schemaHint.setEnabled(on);

    m_schemaNameLabel.setEnabled(on);

    if (m_schemaPassword != null)
    {
      setEditable(m_schemaPassword, on);
      m_schemaPassword.setEnabled(on);
      m_schemaPasswordLabel.setEnabled(on);
    }
  }


  /**
   * Helper to populate the product schema names pulldown menu
   * @param pulldown to fill
   * @param compname component id of the relevant schemas
   * @return true if suceeded, false if caller must re-prompt
   */
  private boolean
  populateSchemaCombo( JComboBox<String> pulldown, String compname )
    throws UpgradeException
  {
    // The pulldown is refilled on each connect, so the names always come from the current
    // connection.
    if (pulldown.getItemCount() != 0)
      pulldown.removeAllItems();

    Connection dbcnx = m_schema.getDBAConnection();
    if (dbcnx == null)
      return false;

    List<String> schemaNameList = getSchemaNames(dbcnx, compname);
    if (schemaNameList != null && schemaNameList.size() != 0)
    {
      for ( String schemaName : schemaNameList )
        pulldown.addItem( schemaName );
    }

    // If no schema matching this component is found,
    // throw exception up to the caller.
    //
    int possible = pulldown.getItemCount();
    // getSchemaNames returns an empty list after reporting its own errors. Finding no names is
    // therefore always turned into an exception here.
    if (possible == 0)
    {
      PlanComponent comp = m_schema.getStep().getComponent();
      m_logger.log(ODLLevel.ERROR, "ERROR_NO_MATCHING_SCHEMAS", comp.getDescription());
      throw new UpgradeException("ERROR_NO_MATCHING_SCHEMAS", comp.getDescription());
    }
    // If there is more than one schema and a previous schema was given,
    // default the selection to the one with the same prefix if possible.
    //
    else if (possible > 1 && m_lastValues != null)
    {
      // The carry-over prefix is the text before the first underscore. For example, a last schema
      // "DEV_MDS" gives "DEV", and candidate "DEV_STB" would then be preselected. A name without
      // an underscore is used whole.
      String carryForwardPrefix = m_lastValues.getSchemaName().split("_", 2)[0];
      int index = 0;
      for (String candidate : schemaNameList)
      {
        String candidatePrefix = candidate.split("_", 2)[0];
        if (candidatePrefix.equalsIgnoreCase(carryForwardPrefix))
        {
          // The list index matches the pulldown index, because the pulldown was cleared and filled
          // in list order.
          pulldown.setSelectedIndex(index);
          return true;
        }
        index++;
      }

      // No match was found.  Default to the first in the list.
      //
      pulldown.setSelectedIndex(0);
    }
    // Only one schema available, or no previous schema.  Default to the
    // first element in the list.
    //
    else
    {
      pulldown.setSelectedIndex(0);
    }

    return true;
  }


  /**
   * Helper Accessor to get Schema names from db registry by Schema search based on compid.
   *<p>
   * @param conn database connection for searching DBA registry
   * @param compid component id of the relevant schemas
   * @return <code>List&lt;String&gt;</code> of the schema owners found
   */
  private List<String>
  getSchemaNames(Connection conn, String compid)
  {
    List<String> schemaNames = new ArrayList<String>();
    SchemaVersion sver = null;
    ResultSet rset = null;

    try
    {
      // trap error if registry is definitely absent for user
      //
      sver = new SchemaVersion(conn);
    }
    catch (SQLException sqle)
    {
      // Any failure reports to the message pane and yields an empty list. The method never throws
      // to its caller.
      messagePaneError(null, "ERROR_GETTING_SCHEMAS");
      messagePaneException(null, sqle, true);
      return schemaNames;
    }

    if (!sver.registryTableExists())
    {
      messagePaneError(null, "ERROR_NO_SCHEMAS_FOUND", new Object [] {compid});
      return schemaNames;
    }

    String registryView = sver.getRegistryViewName();
    // The view name comes from the registry lookup, and the component id is bound as a parameter.
    // DISTINCT and ORDER BY give unique owners in sorted order.
    String sqltext = "SELECT DISTINCT owner FROM "
                      + registryView
                      + " WHERE comp_id=? ORDER BY owner";

    try
    {
      // The result set is closed together with the statement when the try block ends.
      try(PreparedStatement pstmt = conn.prepareStatement(sqltext))
      {
        pstmt.setString(1, compid);

        rset = pstmt.executeQuery();
        while (rset.next())
        {
          String schema = rset.getString(1);
          if (schema != null)
            schemaNames.add(schema.trim());
        }
      }
    }
    catch (SQLException sqle)
    {
      messagePaneError(null, "ERROR_GETTING_SCHEMAS");
      messagePaneException(null, sqle, true);
      return new ArrayList<String>();
    }
    if (schemaNames.size() == 0)
      messagePaneError(null, "ERROR_NO_SCHEMAS_FOUND", new Object [] {compid});

    return schemaNames;
  }

  /**
   *  Add some extra identifying text
   */
  @Override
  public String getLabelContext()
  {
    // For example, value context "c" gives " [c]". Otherwise the result is an empty string.
    String context = "";
    if (m_schema != null && m_schema.isValueContext())
      context = " [" + m_schema.getValueContext() + "]";

    return context;
  }


  /**
   * Helper to populate the edition names pulldown menu
   * @param pulldown to fill
   * @return true if suceeded, false if caller must re-prompt
   */
  private boolean
  populateEditionCombo( JComboBox<String> pulldown )
    throws UpgradeException
  {
    // Only run this routine once per connection
    //
    if (m_editionNamesPopulated)
      return true;

    try
    {
      // Apart from the early exit above, only the first call per connection fills the pulldown.
      if (pulldown.getItemCount() != 0)
        pulldown.removeAllItems();

      Connection dbcnx = m_schema.getDBAConnection();
      if (dbcnx == null)
        return false;

      List<String> editionNameList
                   = SchemaConnection.getEditionNames(dbcnx, this);
      if (editionNameList != null &&
          editionNameList.size() != 0)
      {
          for ( String editionName : editionNameList )
            pulldown.addItem( editionName );
      }

      // If no edition codes are found, throw exception up to the caller.
      //
      int possible = pulldown.getItemCount();
      if (possible == 0)
      {
         m_logger.log(ODLLevel.ERROR, "ERROR_NO_EDITIONS_FOUND");
         throw new UpgradeException("ERROR_NO_EDITIONS_FOUND");
      }

      pulldown.setSelectedIndex(0);

      // show it, as necessary
      pulldown.setVisible(true);
    }
    finally
    {
      // Only run this routine once
      //
      m_editionNamesPopulated = true;
    }

    return true;
  }



  /**
   * Make the DBA connection.
   * Put up green success, or red failure as necessary
   */
  private void
  makeConnection()
  {
    // The UI values are stored in the schema before validate, because the connection is made from
    // them.
    m_schema.setType(getSelectedDbType());
    m_schema.setConnectionSpec(m_connectString.getText());
    m_schema.setDBAName(m_dbaName.getText());
    m_schema.setDBAPassword( m_dbaPassword.getPassword() );

    if (m_sslPropertiesDialog != null)
        m_sslPropertiesDialog.preserveSSLProperties(m_schema.getConnectionProperties());

    try
    {
      setWaitCursor();
      m_schema.validate();
      messagePaneSuccess("PLANSCHEMA_DB_CONNECT_SUCCESS");

      if (m_connectButton != null)
        m_connectButton.setEnabled(false);

      // Outside domain assistant, enable product schema fields
      //
      if (!m_schema.isInitFromWLSDomain())
        setSchemaFieldsEnable(true);

      if (m_schemaNameSelector != null)
      {
        // Returns without a connection. The finally block still restores the cursor.
        if (!populateSchemaCombo(m_schemaNameSelector, m_schema.getCompID()))
          return;

        m_schemaNameSelector.setEnabled(true);
        m_schemaNameLabel.setEnabled(true);

        if (m_neededBy != null)
          m_schemaHint.setEnabled(true);

        // if there is no password, the selected schema is enough to advance
        if (!m_schema.needsSchemaPassword())
          setCanAdvance(true);

        // move focus to the now enabled schema fields
        resetFocus(true);
      }
      else
      // if not in domain assistant and the schema suffix is known,
      // prefill the schema name using the previous schema's prefix
      if (!m_schema.isInitFromWLSDomain() && m_schemaName != null && m_lastValues != null
          && m_schema.getSchema() != null)
      {
        // assume a product prefix is the same as what was before in this installation
        String carryForwardPrefix = m_lastValues.getSchemaName().split("_", 2)[0];
        // Builds the schema name from the previous schema's prefix and this schema's suffix. For
        // example, last "DEV_MDS" and suffix "IAU" give "DEV_IAU".
        m_schemaName.setText(carryForwardPrefix + "_" + m_schema.getSchema());
      }

      if (m_schema.isInitFromWLSDomain() )
        // domain assisted: schema values are already given
        setCanAdvance(true);

      // Repopulate the edition list for the new connection
      m_editionNamesPopulated = false;
      processEditionSelection();
    }
    catch (Exception ex)
    {
      messagePaneException(null, ex);
      // Any connect or fill failure is shown and blocks Next until the inputs change and a new
      // connect succeeds.
      setCanAdvance(false);
      return;
    }
    finally
    {
      setNormalCursor();
    }
  }

  //---------------------------------------------
  // Method group 6: Main event handler method
  //---------------------------------------------

  /**
   * Handles the type pulldown, SSL button, connect button and schema pulldown
   */
  @Override
  public void
  actionPerformed(ActionEvent e)
  {
    // Set description for accessability
    if (e.getSource() == m_dbTypeSelector)
    {
      // The position is 1-based. For example, selected index 1 of 3 items gives the arguments 2
      // and 3.
      String s =
        getTranslated("N_OF_N", new Object [] { Integer.valueOf(m_dbTypeSelector.getSelectedIndex()+1),
                                                Integer.valueOf(m_dbTypeSelector.getItemCount()) }
                    );
      m_dbTypeSelector.getAccessibleContext().setAccessibleDescription(s);

      decideConnectVisible();
      // A type change invalidates any existing DBA connection.
      forceConnectRequired();

      setSchemaFieldsReady();

      // While the popup is open, the format is updated when it closes.
      if (m_isDbTypeOpen == false)
        updateConnectionFormat();

      // When the connection string has a value, we need to perform the same
      // checks as we would if the focus moved to a different control.
      if (m_connectString.getText().length() > 0)
        forceConnectStringCheck();

      // Edition name pulldown must be visible only for EBR
      processEditionSelection();
      updateSSLVisible();
    }
    else
    if (m_openSSLDialogButton == e.getSource())
    {
        // The dialog is created once per page and then reused. resetUserInputs drops it.
        if (m_sslPropertiesDialog == null)
        {
            m_sslPropertiesDialog = new UASSLPropertiesDialog(this);
            m_sslPropertiesDialog.runDialog();
            m_sslPropertiesDialog.setLocation(UASSLPropertiesDialog.uaGetLocation());
        }
        else
        {
            m_sslPropertiesDialog.setVisible(true);
            if (!m_sslPropertiesDialog.isShowing())
            {
              m_sslPropertiesDialog.runDialog();
            }

            m_sslPropertiesDialog.toFront();
        }
    }
    else
    if (e.getSource() == m_connectButton)
    {
        // Clean up the panel fields before making a connection
        trim();
        makeConnection();

        //
        // Re-enable the certain button and request focus
        // be placed on the next item that is enabled.
        enableCorrectButton();

        if (m_schema.getDBAConnection() != null)
        {
            // An invokeLater() is needed so that the focus is not returned
            // to the Connect button when we exit the actionPerformed() method.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    JComponent component = null;
                    if (m_schemaNameSelector != null
                            && m_schemaNameSelector.isEnabled())
                    {
                        component = m_schemaNameSelector;
                    }
                    else
                    if (m_schemaName != null)
                    {
                        if (m_schema.isInitFromWLSDomain())
                        {
                            // Domain assisted fields stay read-only here. They are only enabled so
                            // that they can take focus.
                            m_schemaName.setEnabled(true);
                            if (m_schema.needsSchemaPassword())
                                m_schemaPassword.setEnabled(true);
                        }

                        if (m_schemaName.isEnabled())
                            component = m_schemaName;
                    }

                    if (component != null)
                        component.requestFocusInWindow();
                }
            });
        }
    }
    else
    if (e.getSource() == m_schemaNameSelector)  // n-of-n ADA description
    {
        String s =
            getTranslated("N_OF_N", new Object [] { Integer.valueOf(m_schemaNameSelector.getSelectedIndex()+1),
                                                    Integer.valueOf(m_schemaNameSelector.getItemCount()) }
                        );
        m_schemaNameSelector.getAccessibleContext().setAccessibleDescription(s);
    }
  }


  //-------------------------------------------------------
  // Method group 7: For PopupMenuListener support
  //-------------------------------------------------------

  /**
   * Implementing PopupMenuListener for PopupMenuEvent
   */
  @Override
  public void
  popupMenuWillBecomeVisible( PopupMenuEvent e )
  {
    // Remember that the type popup is open
    if (e.getSource() == m_dbTypeSelector)
      m_isDbTypeOpen = true;
  }

  /**
   * Implementing PopupMenuListener for PopupMenuEvent
   */
  @Override
  public void
  popupMenuWillBecomeInvisible( PopupMenuEvent e )
  {
    // Runs only if this page saw the popup open, so the format update happens once per close.
    if (e.getSource() == m_dbTypeSelector && m_isDbTypeOpen)
    {
      // For Accessibility, The popup just got invisible.
      m_isDbTypeOpen = false;

      // Database type may have changed, so new descriptions are needed.
      updateConnectionFormat();
    }
  }


  /**
   * Implementing PopupMenuListener for PopupMenuEvent
   */
  @Override
  public void
  popupMenuCanceled( PopupMenuEvent e )
  {
  }


  //---------------------------------------------
  // Method group 9: UI Event support methods
  //---------------------------------------------

  /**
   * Enable Use SSL Settings button for OracleType only
   */
  private void updateSSLVisible()
  {
    if (m_openSSLDialogButton == null)
      return;

    // Show the Dialog button only for oracle types DBs
    PlanSchema.DbType type = getSelectedDbType();
    boolean showUseSSLSettingsButton = type == PlanSchema.DbType.Oracle ||
                                       type == PlanSchema.DbType.EBR;
    m_openSSLDialogButton.setVisible(showUseSSLSettingsButton);

    // SSL do not apply for non oracle databases.
    // Close the dialog if it was open and remove the property collection.
    if (showUseSSLSettingsButton == false)
    {
        if (m_sslPropertiesDialog != null)
            m_sslPropertiesDialog.uaCloseDialog(true);
        // SSL settings do not apply to non-Oracle types, so they are removed from the schema's
        // properties.
        PlanSchema.SSLProperty.removeSSL(m_schema.getConnectionProperties());
    }
  }


  /**
   * If this is an EBR database with a DBA connection, fill and show the
   * edition name pulldown menu, else hide it
   */
  private void
  processEditionSelection()
  {
    // Editions are listed only for EBR and only over a live DBA connection. In every other case
    // the pulldown is hidden.
    if ((m_schema.getType() == PlanSchema.DbType.EBR && m_schema.getDBAConnection() != null))
    {
      if (m_editionNameSelector != null)
      {
        // Get the database edition names: if existing show the pulldown menu
        //
        try
        {
          if (populateEditionCombo(m_editionNameSelector))
          {
            m_editionNameSelector.setVisible(true);
            m_editionNameLabel.setVisible(true);
            m_editionNameSelector.setEnabled( true );
            m_editionNameLabel.setEnabled( true );

            enableCorrectButton();

          }
        }
        catch (Exception ex)
        {
          messagePaneException(null, ex);
          setCanAdvance(false);
          return;
        }
      }
    }
    else
    if (m_editionNameSelector != null)
    {
      m_editionNameSelector.setVisible(false);
      m_editionNameLabel.setVisible(false);
      m_editionNameSelector.setEnabled(false);
      m_editionNameLabel.setEnabled(false);

    }
  }

  /**
   * Set correct message out on page after dialog close
   */
  private void
  processSSLProperties()
  {
    // Use case AUTHENTICATION_SERVICE IN DB means no DBA name and password required
    if ((m_sslPropertiesDialog != null) &&
        m_sslPropertiesDialog.getUseCase() == PlanSchema.SSLUseCase.AUTHENTICATION_SERVICE_IN_DB)
      messagePaneInformation("WP_PLANSCHEMA_SSL_DBA_CREDS_OPTIONAL");
    else
      clearMessagePane();
  }


  /**
   * keyed off the selected database type
   * (which is calculated from the combo box index)
   */
  private void
  updateConnectionFormat()
  {
    // The enum name selects the message keys. For example, DbType.EBR gives
    // "EBR_CONNECT_STRING_FORMAT" and "EBR_DBANAME_STRING_FORMAT".
    String promptPrefix = getSelectedDbType().name().toUpperCase();

    if ( m_dbFormat != null )
      m_dbFormat.setText(getTranslated(promptPrefix + "_CONNECT_STRING_FORMAT"));

    if ( m_dbaNameFormat != null )
    {
      m_dbaNameFormat.setText(getTranslated(promptPrefix + "_DBANAME_STRING_FORMAT"));

      m_dbaName.getAccessibleContext().
        setAccessibleName( getTranslated( "WP_DATABASE_DBA_NAME_ADA",
                                            new Object [] { m_dbaNameFormat.getText() }) );
    }

    m_connectString.getAccessibleContext().
    setAccessibleName( getTranslated( "WP_DATABASE_CONNECT_STRING_ADA",
                                         new Object [] { getTranslated(getSelectedDbType().dbFormat) }) );

  }


  /**
   * Trim the input texts; the schema name is also upper-cased
   */
  private void
  trim()
  {
    // While this is set, both document listeners ignore the text changes made here.
    m_trimInProgress = true;

    m_connectString.setText(m_connectString.getText().trim());

    if (m_dbaName != null)
      m_dbaName.setText(m_dbaName.getText().trim());

    if (m_schemaName != null)
      m_schemaName.setText(m_schemaName.getText().trim().toUpperCase());

    m_trimInProgress = false;
  }


  /**
   * Common code for whenever a connect database prequisite is invalidated
   * Shared by User Action event and Focus events including programmatics
   */
  void
  forceConnectRequired()
  {
    if (m_schema.getDBAConnection() != null)
    {
      // Disconnects and clears the schema names read over the old connection, together with the
      // schema password. Domain assisted values are kept.
      m_schema.disconnect();

      // clear values read over the old connection
      if (!m_schema.isInitFromWLSDomain() &&
           m_schemaNameSelector != null )
      {
        m_schemaNameSelector.removeAllItems();
        if (m_schemaPassword != null)
          m_schemaPassword.setText(null);
      }

      if (m_connectButton != null)
        m_connectButton.setEnabled(true);

      setCanAdvance(false);
    }
    // These steps run even without a connection, so the edition visibility, SSL message and
    // buttons always match the current inputs.
    processEditionSelection(); // Insure editions pulldown is correct visible or not
    processSSLProperties();
    enableCorrectButton();
  }

  /**
   * Enable the correct push button.
   */
  private void enableCorrectButton()
  {
    boolean alreadyConnected = (m_schema.getDBAConnection() != null);
    boolean dbaFilled = isDBAFilled();
    boolean schemaFilled = isSchemaFilled();
    boolean sslFilled = isSSLFilled();

    // Connected: Next depends only on the schema fields. Not connected with a visible Connect
    // button: Next is off, and Connect needs the DBA and SSL inputs filled. Without a Connect
    // button, all inputs must be filled to advance.
    if (alreadyConnected)
    {
      // We already have a connection.
      if (m_connectVisible)
        m_connectButton.setEnabled(false);

      // schemaFilled is true if schema fields are filled
      setCanAdvance(schemaFilled);
    }
    else if (m_connectVisible)
    {
      // This is the first connection attempt.
      setCanAdvance(false);

      // both DBA and SSL fields must be filled before the connect will work.
      m_connectButton.setEnabled(dbaFilled && sslFilled);
    }
    else
    {
      // no connect button: all fields must be filled to advance
      setCanAdvance(dbaFilled && schemaFilled && sslFilled);
    }
  }


  // Private Helper methods
  //------------------------

  /**
   * @return true if oracle and EBR should be supported
   */
  private boolean isOracleAndEBRSupported()
  {
    // True when exactly two of the supported types are Oracle or EBR.
    int count = 0;
    PlanSchema.DbType[] supportedTypes = m_schema.getTypes();
    for ( int idx = 0; idx < supportedTypes.length; idx++ )
      if ((supportedTypes[idx] == PlanSchema.DbType.Oracle) ||
          (supportedTypes[idx] == PlanSchema.DbType.EBR) )
          count++;
    if (count ==2)
    return true;
    return false;
  }


  /**
   * @return true if dba fields are filled, false otherwise.
   */
  private boolean isDBAFilled()
  {
    // An authentication service in the database needs no DBA name and password
    //
    if (m_sslPropertiesDialog != null &&
         m_sslPropertiesDialog.getUseCase() == PlanSchema.SSLUseCase.AUTHENTICATION_SERVICE_IN_DB)
      return true;

    boolean dbaFilled;

    if (m_schema.needsDba())
    {
      dbaFilled = ((m_connectString != null) || (m_dbaName != null) || (m_dbaPassword != null))
                  && !m_connectString.getText().isEmpty()
                  && !m_dbaName.getText().isEmpty()
                  && m_dbaPassword.getPassword().length > 0;
    }
    else
    {
      dbaFilled = m_connectString != null
                  && !m_connectString.getText().isEmpty();
    }

    return dbaFilled;
  }


  /**
   * @return true if schema fields are filled, false otherwise.
   */
  private boolean isSchemaFilled()
  {
    // The && binds tighter than ||, so this means either no password is needed, or a non-empty
    // password was entered. A blank text name then fails, but a pulldown selection is not checked
    // here.
    boolean schemaFilled = (!m_schema.needsSchemaPassword()) ||
                           (m_schemaPassword != null)
                             && (m_schemaPassword.getPassword().length > 0);
    if (m_schemaName != null)
      if (m_schemaName.getText().trim().isEmpty())
        schemaFilled = false;

    return schemaFilled;
  }


  /**
   * @return true if SSL fields are filled, false otherwise.
   */
  private boolean isSSLFilled()
  {
    boolean sslFilled;
    // Without a dialog there are no SSL inputs to check. With a dialog, any use case other than
    // INVALID counts as filled.
    if (m_sslPropertiesDialog == null)
      sslFilled = true;
    else
      // There are various ways that the user can set the SSL props.
      if (m_sslPropertiesDialog.getUseCase() != PlanSchema.SSLUseCase.INVALID)
        sslFilled = true;
      else
        sslFilled = false;

    return sslFilled;
  }


  /**
   * returns the selected database type
   */
  private PlanSchema.DbType getSelectedDbType()
  {
    // if this is fixed domain assistance scenario with non Oracle type
    if (m_schema.isInitFromWLSDomain() && ! isOracleAndEBRSupported() )
      return m_schema.getType();

    // Otherwise let the combobox decide,
    // default to UNKNOWN
    if (m_dbTypeSelector == null)
      return PlanSchema.DbType.UNKNOWN;
    PlanSchema.DbType[] supportedTypes = m_schema.getTypes();
    int selectedIdx = m_dbTypeSelector.getSelectedIndex();
    // Maps the pulldown text back to the type by its external name. UNKNOWN is returned when
    // nothing matches.
    for ( int idx = 0; idx < supportedTypes.length; idx++ )
      if ( m_dbTypeSelector.getItemAt(selectedIdx).equals( supportedTypes[idx].externalName ))
        return supportedTypes[idx];

    return PlanSchema.DbType.UNKNOWN;
  }


  /**
   * Store the selected type and connect string in the schema
   * and clear the message pane
   */
  private void
  forceConnectStringCheck()
  {
    m_schema.setType(getSelectedDbType());
    m_schema.setConnectionSpec(m_connectString.getText());
    // Stores the type and connect string without connecting, and clears any stale message.
    clearMessagePane();
  }


  //---------------------------------------------
  // Method group 10: Listener class definitions
  //---------------------------------------------
  /**
   * Implements Document listener to handle changes to the database
   * connect string, and DBA user name and password fields which
   * require a new connection
   */
  private class ConnectionDocListener implements DocumentListener
  {
    @Override
    public void changedUpdate(DocumentEvent e)
    {
      // Insert, remove and attribute changes all lead here. Edits made by trim are ignored.
      if (m_trimInProgress)
        return;

      forceConnectRequired();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }
  }


  /**
   * Implements Document listener to handle changes to the schema
   * name and password fields
   */
  private class SchemaDocListener implements DocumentListener
  {
    @Override
    public void changedUpdate(DocumentEvent e)
    {
      if (m_trimInProgress)
        return;

      // Schema edits never drop the DBA connection. They only recompute whether Next is allowed.
      boolean schemaOK = isSchemaFilled();
      setCanAdvance(schemaOK);
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }
  }


  /**
   * Implements focus listener to store the connect string
   * when the connect string field loses focus
   */
  private class ConnectFocusListener implements FocusListener
  {
    @Override
    public void focusGained(FocusEvent e)
    {
    }
    @Override
    public void focusLost(FocusEvent e)
    {
      // Leaving the connect string field stores its text and the current type in the schema.
      forceConnectStringCheck();
    }
  }

  //---------------------------------------------
  // Method group 11: Helper class definitions
  //---------------------------------------------

   /**
   * Add the SkipppedInputs object for use by ADA interface for guidance.
   * @return the object of the SkippedInputsFocusListener
   */
   private SkippedInputsFocusListener getSkippedInputsFL() {
       if (m_skippedInputsFL == null)
           m_skippedInputsFL = new SkippedInputsFocusListener();

       return m_skippedInputsFL;
   }

   /**
   * Add Skipped inputs information to the control if going to skip it
   */
  private class SkippedInputsFocusListener implements FocusListener
  {
    @Override
    public void focusGained(FocusEvent e)
    {
      e.getComponent().
      getAccessibleContext().
      firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
                         " ",
                         getTranslated("OAG_SKIPPED_INPUTS"));

      // After first attempt just remove the FocusListener
      // and allow regular processng
      e.getComponent().removeFocusListener(getSkippedInputsFL());
    }

    @Override
    public void focusLost(FocusEvent e)
    { }
  }

  // testing support hook
public void closeConnectionForTesting() throws SQLException
{
   // Test hook: closes the DBA connection directly, without going through the page's disconnect
   // handling.
   Connection conn = m_schema.getDBAConnection();
   conn.close();
}


  /**
   * Returns the SSL connection properties of the schema.
   */
  @Override
  public Properties getConnectionProperties()
  {
    return m_schema.getConnectionProperties();
  }

  /**
   * The SSL properties cannot be changed when the values come from the domain.
   */
  @Override
  public boolean isUIReadOnly()
  {
    // Domain assisted settings come from the domain, so the SSL dialog must not change them.
    return m_schema.isInitFromWLSDomain();
  }

  /**
   * A changed SSL property needs a new connection.
   */
  @Override
  public void sslPropertiesUpdated()
  {
    // Any SSL change drops the current DBA connection, and a new connect is required.
    forceConnectRequired();
  }
} // end class
