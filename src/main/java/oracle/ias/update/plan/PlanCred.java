package oracle.ias.update.plan;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanCredPage;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.Plugin;

import org.w3c.dom.Node;

/**
 * This class governs credentials being gathered from the customer
 *
 * A sample XML file of the type being interpreted by this class:
 * <pre>
 * &amp;plan:credential name="cells"&gt;
 * &amp;resource tag=TEXT id="RF_INPUT_CRED_CELLS"/&gt;
 * &amp;/plan:credential&gt;
 * </pre>
 */
public class PlanCred extends PlanValue
{
    /** Field name for the account input */
    private static final String RF_ACCOUNT        = "account";
    /** Field name for the encrypted password input */
    private static final String RF_EPASS         = "encryptedPassword";
    /** Field name for the cleartext password input */
    private static final String RF_CPASS         = "cleartextPassword";

    /* The account that will be used to access systems, files and so on. */
    private String              m_account;

    /** The password for the credential */
    private Password m_password                  = new Password(new char[0]);

    /**
     * Constructor for a PlanCred
     * @param credential DOM node containing a credential definition
     * @param parent parent node in the DOM tree
     *
     * @throws UpgradeException
     */
    public PlanCred(Node credential, PlanStep parent)
            throws UpgradeException
    {
        // The account starts as the empty string rather than null, so getAccount and toString see
        // "" until a value arrives.
        super(credential, parent);
        m_account = "";
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * It is not required that any two credential objects have identical names, so
     * there is the possibility that this name is not unique among all objects.
     * However it is unique among all siblings.
     */
    @Override
    public String getCanonicalName()
    {
        // For a parent whose canonical name is "P" and a credential named "cells", this gives
        // "P.CRED.cells".
        return m_parent.getCanonicalName() + ".CRED." + getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        if (null == m_page)
        {
            m_page = new UAPlanCredPage(this);
        }
        return m_page;
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * The field name specifies the sub-component that will receive the new
     * value.
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
        // Field names are matched case-insensitively. Setting a password through either field name
        // replaces the whole Password object.
        if (fieldName.equalsIgnoreCase(RF_ACCOUNT))
        {
            m_account = value;
        }
        else if (fieldName.equalsIgnoreCase(RF_EPASS))
        {
            // The encryptedPassword form is the one toString writes, as hex, so a written response
            // file reads back through this branch.
            m_password = new Password(value);
        }
        else if (fieldName.equalsIgnoreCase(RF_CPASS))
        {
            char[] clearPW = value.toCharArray();
            m_password = new Password(clearPW);
        }
        else
        {
            complainBadFieldName(fieldName);
        }
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * For credentials, the default validation is for nulls. If the credential has
     * its own validation routine in the plugin, that will be invoked instead.
     */
    @Override
    public void validate()
            throws ValidationException,
                UpgradeException
    {
        // A plugin validator replaces the built-in emptiness check entirely; nothing in the else
        // branch runs when one is present.
        if (hasValidator())
        {
            Plugin plugin = getStep().getPlugin();
            plugin.validate(getName());
        }
        else
        {
            if (m_account == null || m_account.length() == 0 ||
                m_password == null || m_password.toOriginalString().length() == 0)
            {
                throw new ValidationException("ERROR_CREDENTIAL_FIELDS_EMPTY");
            }
        }
    }

    /**
     * Gets the default user name from the credential definition
     *
     * @return user name, which may be the empty string
     */
    public String getDefaultUser()
    {
        String defuser = getAttribute("user");
        return defuser == null ? "" : defuser;
    }

    /**
     * Retrieves the account stored in the value. This method, and the next two,
     * are used by plugins that need to access the value.
     *
     * @return account
     */
    public String getAccount()
    {
        return m_account;
    }

    /**
     * Updates the account, used by plugins
     *
     * @param account new account value
     */
    public void setAccount(String account)
    {
        m_account = account;
    }

    /**
     * Updates the password
     *
     * @param password new password in original form
     * @see oracle.ias.update.plan.PlanValue#setValue(String, String)
     */
    public void setPassword(char[] password)
    {
        // This writes into the current Password object, so anyone holding that same object sees
        // the change; setValue swaps in a new object instead.
        m_password.set(password);
    }

    /**
     * Gets the password
     *
     * @return the password, or the empty string if not set
     */
    public String getPassword()
    {
        return m_password.toOriginalString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer(200);
        addIntroduction(result, "RF_INPUT_CRED");
        addResponseItem(result, "RF_INPUT_CRED_ACCOUNT", null, RF_ACCOUNT, m_account);
        // The password goes out only in hex under the encryptedPassword field, never as cleartext.
        addResponseItem(result, "RF_INPUT_CRED_PASS", null, RF_EPASS, m_password.toHex());
        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
        // Only the account is logged; the password never reaches the log.
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_ACCOUNT_VALUE", m_account);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "credential";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValueDescription()
    {
        return getValueDescription("WP_PLANCRED", new Object[] { getName() }, "_DESC");
    }
}
