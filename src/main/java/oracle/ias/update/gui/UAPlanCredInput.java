/*
 * Builds the account and password inputs for one plan credential so a UAPage can place them. Both
 * fields are editable, named, and tied to their labels, which UAUtil.setMnemonic configures from
 * framework tags. Their accessible names come from the page's framework texts with the label text
 * filled in, and both use the credential's value description as accessible description. Only the
 * components are handed out; copying the entered values back into the credential is the page's
 * job.
 */
package oracle.ias.update.gui;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.ias.update.plan.PlanCred;

public class UAPlanCredInput {
    private JLabel m_accountLbl;
    private JTextField m_account;
    private JLabel m_passwordLbl;
    private JPasswordField m_password;
    private PlanCred m_cred;
    private UAPage m_page;

    public UAPlanCredInput(UAPage page, PlanCred pc) {
        m_cred = pc;
        m_page = page;
        initCredFields();
    }

    private void initCredFields() {
        m_accountLbl = new JLabel();
        UAUtil.setMnemonic(m_accountLbl, "WP_PLANCRED_ACCT");
        m_account = new JTextField();
        m_account.setName("accountName");
        m_account.setEditable(true);
        // The account starts with the credential's default user; the password field starts empty.
        m_account.setText(m_cred.getDefaultUser());
        m_accountLbl.setLabelFor(m_account);
        m_account.getAccessibleContext().setAccessibleName(m_page.getTranslated("WP_PLANCRED_ACCT_ADA",
                                                                                new Object[] { m_accountLbl.getText() }));
        m_account.getAccessibleContext().setAccessibleDescription(m_cred.getValueDescription());
        m_passwordLbl = new JLabel();
        UAUtil.setMnemonic(m_passwordLbl, "WP_PLANCRED_PASS");
        m_password = new JPasswordField();
        m_password.setEditable(true);
        m_password.setName("accountPassword");
        m_passwordLbl.setLabelFor(m_password);
        m_password.getAccessibleContext().setAccessibleName(m_page.getTranslated("WP_PLANCRED_PASS_ADA",
                                                                                 new Object[] { m_passwordLbl.getText() }));
        m_password.getAccessibleContext().setAccessibleDescription(m_cred.getValueDescription());
    }

    public JTextField getAccount() {
        return m_account;
    }

    public JLabel getAccountLabel() {
        return m_accountLbl;
    }
    
    public JPasswordField getPassword() {
        return m_password;
    }

    public JLabel getPasswordLabel() {
        return m_passwordLbl;
    }
}
