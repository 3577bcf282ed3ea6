/*
 * Collects the host, port and, when the plan's "username" flag is set, the account name and
 * password for one server step, then copies them into the PlanServer and validates it when the
 * user presses Next. The constructor builds every labelled field once; prepareData lays them out
 * while the username field is empty and seeds them from the PlanServer. One shared document
 * listener re-checks on each edit whether Next may be enabled, and a validation failure is
 * reported through the message pane.
 */
package oracle.ias.update.gui;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.plan.PlanServer;

/**
 * Standard WebLogic server information page.
 *
 */
public class UAPlanServerPage extends UAPlanPage
{
  private JLabel m_hostLbl;
  private JTextField m_host;
  private JLabel m_portLbl;
  private JTextField m_port;
  private JLabel m_usernameLbl;
  private JTextField m_username;
  private JLabel m_passwordLbl;
  private JPasswordField m_password;
  private PlanServer m_server;
  private DocumentListener m_fieldListener;

  public UAPlanServerPage(PlanServer pc)
  {
    // The superclass takes the title and description from the plan's text override and the
    // component resource bundle, or from this basename with the component description as its
    // argument.
    super(pc, "WP_PLANSERVER_WLS", new Object[]{pc.getStep().getComponent().getDescription()});

    // If the PlanServer title was not overridden, use the plan default title.
    if (pc.getText() == null)
        setPageTexts("WP_PLANSERVER_WLS", new Object[]{pc.getStep().getComponent().getDescription()}, null);

    m_server = pc;

    m_hostLbl = new JLabel();
    UAUtil.setMnemonic(m_hostLbl,"WP_PLANSERVER_HOST");
    m_host = new JTextField();
    m_host.setName("host");
    m_host.setEditable(true);
    m_hostLbl.setLabelFor(m_host);

    setInitialFocus(m_host);

    m_portLbl = new JLabel();
    UAUtil.setMnemonic(m_portLbl,"WP_PLANSERVER_PORT");
    // Only allow integers for the port.
    m_port = new UAIntegerTextField();
    m_port.setName("port");
    m_port.setColumns(5);
    m_port.setEditable(true);
    m_portLbl.setLabelFor(m_port);

    m_usernameLbl = new JLabel();
    UAUtil.setMnemonic(m_usernameLbl,"WP_PLANSERVER_ACCT");
    m_username = new JTextField();
    m_username.setName("username");
    m_username.setEditable(true);
    m_usernameLbl.setLabelFor(m_username);

    m_passwordLbl = new JLabel();
    UAUtil.setMnemonic(m_passwordLbl,"WP_PLANSERVER_PASS");
    m_password = new JPasswordField();
    m_password.setName("password");
    m_password.setEditable(true);
    m_passwordLbl.setLabelFor(m_password);
  }

  /**
   * User is pressing forward/next from this page.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    // All four values are copied into the plan before validate runs, so it checks what is on
    // screen; the password goes over as a char array.
    m_server.setHost(m_host.getText());
    m_server.setPort(m_port.getText());
    m_server.setUsername(m_username.getText());
    m_server.setPassword(m_password.getPassword());

    try
    {
        // Validate the host, port, username and password.
        setWaitCursor();
        // A thrown exception means the input is invalid; the finally block restores the normal
        // cursor on both the failing and the passing path.
        m_server.validate();
    }
    catch (Exception ex)
    {
        messagePaneException(event, ex);
        // When the wizard event is Cancelable and already cancelled, Next is turned off; the next
        // edit in a watched field re-enables it through the document listener.
        if (event != null && event instanceof Cancelable)
        {
            Cancelable wizardValidateEvent = (Cancelable)event;
            if (wizardValidateEvent.isCancelled())
            {
                setCanAdvance(false);
            }
        }
        // Returning here skips the call that clears the message pane, so the error stays visible.
        return;
    }

    finally
    {
        setNormalCursor();
    }

    // Everything is OK, clear the message pane
    m_wizard.setMessagePane(this, false);
  }

  public void prepareData()
  {
    // If there is no username, then we know that we have not performed
    // the layout phase.
    if (m_username.getText().length() == 0)
    {
        _doLayout();
    }

    m_wizard.setMessagePane(this, true);
    setPageFinishedLoading(true);
  }

  private void _doLayout()
  {
    // The associated text fields have static ADA information and have
    // been created when the object was constructed.
    startLayout();

    // A single listener instance is shared by every field, because each edit triggers the same
    // whole-page check.
    m_fieldListener = new FieldDocListener();

    m_layout.nextRow(m_hostLbl, m_host, null);
    m_host.getDocument().addDocumentListener(m_fieldListener);
    m_layout.nextRow(m_portLbl, m_port, null);
    m_port.getDocument().addDocumentListener(m_fieldListener);

    // The account rows are only laid out and watched when the plan's "username" flag is set;
    // otherwise they are never shown or checked.
    if (m_server.getBoolean("username"))
    {
      m_layout.nextRow(m_usernameLbl, m_username, null);
      m_username.getDocument().addDocumentListener(m_fieldListener);
      m_layout.nextRow(m_passwordLbl, m_password, null);
      m_password.getDocument().addDocumentListener(m_fieldListener);
    }

    // Initialize the text fields
    m_host.setText(m_server.getHost());
    m_port.setText(m_server.getPort());
    m_username.setText(m_server.getUsername());
    m_password.setText(m_server.getPassword());

    finishLayout("server");

    // This is computed explicitly after layout, so the Next state is correct even if seeding the
    // fields fired no document events.
    setCanAdvance(isOkToAdvance());
  }

  private boolean isOkToAdvance()
  {
    if (m_host.getText().length() == 0)
        return false;
    if (m_port.getText().length() == 0)
        return false;
    if (m_server.getBoolean("username")) {
        if (m_username.getText().length() == 0)
            return false;
        // The password length is read from the char array without turning it into a String.
        if (m_password.getPassword().length == 0)
            return false;
    }
    return true;
  }

  private class FieldDocListener implements DocumentListener
  {
    public void changedUpdate(DocumentEvent e)
    {
        setCanAdvance(isOkToAdvance());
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
