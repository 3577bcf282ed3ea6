/*
 * Wizard page that asks for one plan credential's account and password. The constructor loads the
 * WP_PLANCRED texts with the credential name as argument and takes its fields from a
 * UAPlanCredInput. prepareData lays out the two rows once and shows this page's message pane. On
 * validation the entered values are copied into the credential and, when it has a validator,
 * checked under a wait cursor; an exception is shown as an error that cancels the event.
 */
package oracle.ias.update.gui;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.plan.PlanCred;

public class UAPlanCredPage extends UAPlanPage {
    private JLabel m_accountLbl;
    private JTextField m_account;
    private JLabel m_passwordLbl;
    private JPasswordField m_password;
    private PlanCred m_cred;
    private UAPlanCredInput m_credInput;

    
    public UAPlanCredPage(PlanCred pc) {
        super(pc, "WP_PLANCRED", new Object[] { pc.getName() });
        m_cred = pc;
        m_credInput = new UAPlanCredInput(this, pc);
        m_account = m_credInput.getAccount();
        m_account.setEnabled(true);
        setInitialFocus(m_account);
        m_accountLbl = m_credInput.getAccountLabel();
        m_password = m_credInput.getPassword();
        m_passwordLbl = m_credInput.getPasswordLabel();
    }

    @Override
    public void wizardValidatePage(WizardEvent event) {
        // Values are stored before validating so the validator sees what was typed; they stay
        // stored even when the check fails.
        m_cred.setAccount(m_account.getText());
        m_cred.setPassword(m_password.getPassword());
        if (m_cred.hasValidator()) {
            try {
                setWaitCursor();
                m_cred.validate();
            } catch (Exception ex) {
                messagePaneException(event, ex);
                return;
            } finally {
                setNormalCursor();
            }
        }
        m_wizard.setMessagePane(this, false);
    }

    @Override
    public void prepareData() {
        if (!isPageLayoutComplete()) {
            _doLayout();
        }
        m_wizard.setMessagePane(this, true);
        setPageFinishedLoading(true);
    }
    
    private void _doLayout() {
        startLayout();
        m_layout.nextRow(m_accountLbl,
                       m_account, null);
        m_layout.nextRow(m_passwordLbl,
                       m_password, null);
        finishLayout();
    }

}
