package oracle.ias.update.plan;

import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;

import org.w3c.dom.Node;

/**
 * This class governs passwords being gathered from the customer
 * 
 * A sample XML file of the type being interpreted by this class:
 *     
         <plan:password name="password1">
             <resource tag=TEXT id="RF_INPUT_PASS"/>
             <sym name="NI_CIR"/>
             <sym name="NI_SSO_SERVER_1"/>
         </plan:password>

 */
public class PlanPassword extends PlanValue
{
    /** Field name for the encrypted password input */
    public static final String RF_EPASS         = "encryptedPassword";
    /** Field name for the cleartext password input */
    public static final String RF_CPASS         = "cleartextPassword";
    
    /** The password for the password */
    private Password m_password                  = new Password(new char[0]);
    
   /** 
     * Constructor for a new Password
     * @param password DOM node representing the password
     * @param parent step about which we will gather password inputs
     * 
     * @throws UpgradeException 
     */
   public PlanPassword(Node password, PlanStep parent)
            throws UpgradeException
    {
        super(password, parent);

        // The text resource is required; a password without one fails construction with
        // MISSING_TEXT_ATTRIBUTE.
        if (getText() == null)
        {
            throw new UpgradeException("MISSING_TEXT_ATTRIBUTE", getName());
        }
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * The field name specifies the sub-component that will receive the new value.
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
        if (fieldName.equalsIgnoreCase(RF_EPASS))
        {
            // encryptedPassword is the form toString writes, so a saved response file reads back
            // through here.
            m_password = new Password(value);
        }
        else if (fieldName.equalsIgnoreCase(RF_CPASS))
        {
            char [] clearPW = value.toCharArray();
            m_password = new Password(clearPW);
        }
        else
        {
            complainBadFieldName(fieldName);
        }
    }

    /**
     * Updates the password
     *
     * @param password new password in original form
     * @see oracle.ias.update.plan.PlanValue#setValue(String, String)
     */
    public void setPassword(char [] password)
    {
        // Changes the existing Password object in place, while setValue replaces it with a new
        // one.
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
     * {@inheritDoc} <br/>
     * <br/>
     * It is not required that any two password objects have identical names, so there
     * is the possibility that this name is not unique among all objects. However it is
     * unique among all siblings.
     */
   @Override
    public String getCanonicalName()
    {
        return m_parent.getCanonicalName() + ".PASS." + getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        // A password has no page of its own.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer(200);
        // Only the hex form is written, under encryptedPassword, with the input name as the
        // message argument; toLog writes nothing.
        addResponseItem(result, "RF_INPUT_PASSWORD", new String [] {getName()}, RF_EPASS, m_password.toHex());
        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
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
        return getValueDescription("WP_PLANPASS", new Object[] { getName() }, "_DESC");
    }
}
