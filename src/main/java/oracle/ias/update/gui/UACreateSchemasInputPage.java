/*
 * Builds a wizard page that, when its check box is on, collects a connect string, a DBA account, a
 * schema prefix and per-component passwords, and turns them into an RCUCreateSchemas stored in
 * Globals. The constructor fills the editable connect-string combo from the schema inputs of
 * enabled steps and gives each enabled component of the schema creation configuration one table
 * row. enableFields keeps the controls and owner labels in step with the check boxes and the
 * prefix. On validation the page checks the prefix, connect string, passwords and DB2 name length,
 * then runs the schemas' own validate, and only then registers the defaults and progress pages,
 * once.
 */
package oracle.ias.update.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.RCUCreateSchemas;

/**
 * Asks for the database, prefix and passwords of the schemas that the domain
 * lacks and that can be created before the upgrade; it registers the Create
 * Schemas Defaults and Progress pages that follow it.
 */
public class UACreateSchemasInputPage extends UAPage
{
  private final JCheckBox m_create = new JCheckBox();
  private final JComboBox<String> m_connectString = new JComboBox<String>();
  private final JTextField m_dbaName = new JTextField(20);
  private final JPasswordField m_dbaPassword = new JPasswordField(20);
  private final JTextField m_prefix = new JTextField(20);
  private final JCheckBox m_samePasswords = new JCheckBox();
  /**
   * Keyed by connect string in order of first appearance; putIfAbsent keeps the first schema input
   * per database, so its DBA account, type, properties and edition are the ones used later.
   */
  private final Map<String, PlanSchema> m_databases = new LinkedHashMap<String, PlanSchema>();
  /**
   * Enabled components only; index i here matches index i of m_owners, m_passwords and m_confirms,
   * which are filled together in one loop.
   */
  private final List<RCUCreateComponent> m_components = new ArrayList<RCUCreateComponent>();
  private final List<JLabel> m_owners = new ArrayList<JLabel>();
  private final List<JPasswordField> m_passwords = new ArrayList<JPasswordField>();
  private final List<JPasswordField> m_confirms = new ArrayList<JPasswordField>();

  public UACreateSchemasInputPage()
  {
    super("WP_CREATE_SCHEMAS", new Object[] {Globals.getDomainName()});
    // Only enabled steps contribute, and schema inputs without a connect string are skipped, so
    // the combo offers only databases already entered elsewhere.
    for (PlanStep step : UpgradeDriver.getSteps())
    {
      if (step.isEnabled())
      {
        for (PlanValue v : step.getMatchingInputs(PlanSchema.class))
        {
          PlanSchema ps = (PlanSchema)v;
          if (ps.getConnectionSpec() != null)
          {
            m_databases.putIfAbsent(ps.getConnectionSpec(), ps);
          }
        }
      }
    }
    for (String spec : m_databases.keySet())
    {
      m_connectString.addItem(spec);
    }
    m_connectString.setEditable(true);
    m_connectString.getEditor().getEditorComponent().setName("connectString");
    m_dbaName.setName("dbaName");
    m_dbaPassword.setName("dbaPassword");
    m_prefix.setName("prefix");
    // Choosing or typing another connect string refills the DBA fields from that database's schema
    // input, if it has a DBA name.
    m_connectString.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fillDba();
      }
    });
    fillDba();
    m_prefix.setText(Globals.getSchemaCreationConfig().getDefaultPrefix());
    for (RCUCreateComponent comp : Globals.getSchemaCreationConfig().getComponentsList())
    {
      if (comp.isEnabled())
      {
        m_components.add(comp);
      }
    }

    startLayout();
    UAUtil.setMnemonic(m_create, "WP_CREATE_SCHEMAS_CHECKBOX");
    m_create.addActionListener(this);
    m_layout.addDescription(m_create);
    m_connectString.getAccessibleContext().setAccessibleName(getTranslated("WP_CREATE_SCHEMAS_CONNECT_STRING_COMBO_ADA"));
    addRow("WP_DATABASE_CONNECT_STRING", m_connectString);
    addRow("WP_DATABASE_DBA_NAME", m_dbaName);
    addRow("WP_DATABASE_DBA_PASSWORD", m_dbaPassword);
    addRow("WP_CREATE_SCHEMAS_PREFIX", m_prefix);
    UAUtil.setMnemonic(m_samePasswords, "WP_CREATE_SCHEMAS_PASSWORDS_CHECKBOX");
    m_samePasswords.addActionListener(this);
    m_layout.addDescription(m_samePasswords);

    // Four columns with gaps of 8 horizontally and 4 vertically: a header row, then per component
    // its name, owner label, password and confirmation.
    JPanel table = new JPanel(new GridLayout(0, 4, 8, 4));
    for (String hdr : new String[] {"WP_CREATE_SCHEMAS_COMPONENT_HDR", "WP_CREATE_SCHEMAS_OWNER_HDR",
                                    "WP_CREATE_SCHEMAS_PASSWORD_HDR", "WP_CREATE_SCHEMAS_CONF_PASSWORD_HDR"})
    {
      table.add(new JLabel(getTranslated(hdr)));
    }
    for (RCUCreateComponent comp : m_components)
    {
      JLabel owner = new JLabel();
      JPasswordField password = new JPasswordField(12);
      JPasswordField confirm = new JPasswordField(12);
      password.setName("password-" + comp.getCompId());
      confirm.setName("confirm-" + comp.getCompId());
      table.add(new JLabel(comp.getComponentName()));
      table.add(owner);
      table.add(password);
      table.add(confirm);
      m_owners.add(owner);
      m_passwords.add(password);
      m_confirms.add(confirm);
    }
    m_layout.addLightweightPanel(table);
    finishLayout("createschemas");
    // Every edit of the prefix reruns enableFields, which rewrites the owner labels; insert and
    // remove events forward to changedUpdate.
    m_prefix.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
        enableFields();
      }

      public void removeUpdate(DocumentEvent e)
      {
        changedUpdate(e);
      }

      public void insertUpdate(DocumentEvent e)
      {
        changedUpdate(e);
      }
    });
    enableFields();
    // The page can always be left; the real checks happen in wizardValidatePage.
    setCanAdvance(true);
  }

  private void addRow(String labelKey, java.awt.Component field)
  {
    JLabel label = new JLabel();
    UAUtil.setMnemonic(label, labelKey);
    label.setLabelFor(field);
    m_layout.nextRow(label, field, true);
  }

  /**
   * The connect string chosen or typed.
   */
  private String getConnectString()
  {
    // Reads the combo's editor, so a connect string that was typed counts too; a null item gives
    // the empty string, which validation reports as missing.
    Object item = m_connectString.getEditor().getItem();
    return item == null ? "" : item.toString().trim();
  }

  /**
   * Take the DBA account of the chosen database when it is one of the schema inputs.
   */
  private void fillDba()
  {
    // A connect string that matches no schema input leaves the DBA fields as the user left them.
    PlanSchema db = m_databases.get(getConnectString());
    if (db != null && db.getDBAName() != null)
    {
      m_dbaName.setText(db.getDBAName());
      m_dbaPassword.setText(db.getDBAPassword());
    }
  }

  /**
   * The database type: that of the chosen schema input, else that of a component's schema input.
   */
  private PlanSchema.DbType getDbType()
  {
    // Falls back to the type of the first component that has a schema input, and to Oracle when
    // none has.
    PlanSchema db = m_databases.get(getConnectString());
    if (db != null)
    {
      return db.getType();
    }
    for (RCUCreateComponent comp : m_components)
    {
      if (comp.getPlanSchema() != null)
      {
        return comp.getPlanSchema().getType();
      }
    }
    return PlanSchema.DbType.Oracle;
  }

  @Override
  public void prepareData()
  {
    m_wizard.setMessagePane(this, true);
    setPageFinishedLoading(true);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    enableFields();
  }

  private void enableFields()
  {
    boolean create = m_create.isSelected();
    m_connectString.setEnabled(create);
    m_dbaName.setEnabled(create);
    m_dbaPassword.setEnabled(create);
    m_prefix.setEnabled(create);
    m_samePasswords.setEnabled(create);
    for (int i = 0; i < m_components.size(); i++)
    {
      // With the same-passwords box on, only row 0 stays editable, because wizardValidatePage then
      // reads row 0 for every component.
      boolean editable = create && (i == 0 || !m_samePasswords.isSelected());
      m_passwords.get(i).setEnabled(editable);
      m_confirms.get(i).setEnabled(editable);
      // Owner label is prefix, underscore, component id, e.g. prefix DEV and id ABC show DEV_ABC.
      m_owners.get(i).setText(m_prefix.getText() + "_" + m_components.get(i).getCompId());
    }
  }

  @Override
  public void wizardValidatePage(WizardEvent event)
  {
    clearMessagePane();
    // Unchecked means no schemas are created, so any earlier choice in Globals is cleared and the
    // page passes.
    if (!m_create.isSelected())
    {
      Globals.setSchemasToCreate(null);
      return;
    }
    String prefix = m_prefix.getText().trim();
    // The prefix must start with a letter and hold only letters and digits: DEV1 passes, 1DEV and
    // DEV_1 fail.
    if (!prefix.matches("[A-Za-z][A-Za-z0-9]*"))
    {
      messagePaneError(event, "WP_ERROR_SCHEMA_PREFIX", null);
      return;
    }
    String connect = getConnectString();
    // Null when the connect string was typed and matches no schema input; it is only used after
    // the empty check below.
    PlanSchema db = m_databases.get(connect);
    if (connect.isEmpty())
    {
      messagePaneError(event, "ERROR_DATABASE_FIELDS_EMPTY_CREATE",
                       new Object[] {getTranslated("PLANSCHEMA_NO_CONNECT_STRING")});
      return;
    }
    // Connection properties come from the matching schema input only when it has any; otherwise
    // null is passed.
    Properties props = db == null || db.getConnectionProperties().isEmpty() ? null : db.getConnectionProperties();
    RCUCreateSchemas schemas = new RCUCreateSchemas(getDbType(), connect, props, prefix,
                                                    m_dbaName.getText().trim(), m_dbaPassword.getPassword(),
                                                    db == null ? null : db.getEdition());
    for (int i = 0; i < m_components.size(); i++)
    {
      RCUCreateComponent comp = m_components.get(i);
      // With shared passwords every component takes row 0's password and confirmation.
      int row = m_samePasswords.isSelected() ? 0 : i;
      char[] password = m_passwords.get(row).getPassword();
      if (!new String(password).equals(new String(m_confirms.get(row).getPassword())))
      {
        messagePaneError(event, "WP_ERROR_SCHEMA_PASSWORDS_NOTMATCH", null);
        return;
      }
      // For DB2 each schema name, as RCUCreateSchemas builds it, must be at most 8 characters
      // long.
      if (getDbType() == PlanSchema.DbType.IBM && schemas.getSchemaName(comp).length() > 8)
      {
        messagePaneError(event, "WP_ERROR_SCHEMA_DB2_SIZE", null);
        return;
      }
      comp.setPassword(password);
      schemas.addRCUCreateComponent(comp);
    }
    // A failure of the schemas' own check is shown on the page and leaves Globals unchanged.
    try
    {
      schemas.validate();
    }
    catch (Exception ex)
    {
      messagePaneException(event, ex);
      return;
    }
    // Stored only after every check passed; the following pages are registered after that.
    Globals.setSchemasToCreate(schemas);
    registerFollowingPages();
  }

  /**
   * Put the defaults page after this one and the progress page before the upgrade page.
   */
  private void registerFollowingPages()
  {
    // An existing defaults page means an earlier validation already registered both pages, so they
    // are not added twice.
    if (m_wizard.getCreateSchemasDefaultsPage() != null)
    {
      return;
    }
    UACreateSchemasDefaultsPage defaults = new UACreateSchemasDefaultsPage();
    UACreateSchemasProgressPage progress = new UACreateSchemasProgressPage();
    m_wizard.setCreateSchemasDefaultsPage(defaults);
    m_wizard.setCreateSchemasProgressPage(progress);
    m_wizard.registerPage(defaults, m_wizard.getExaminePage());
    m_wizard.registerPage(progress, m_wizard.getUpgradePage());
  }
}
