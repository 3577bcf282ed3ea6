package oracle.ias.update.plan;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;

import org.w3c.dom.Node;

/**
 * This class governs option information inputs. There are two possible
 * values for an option. It can be 'yes' or 'no'.
 *
 * A sample XML file of the type being interpreted by this class:
 * <pre>
 *         &lt;plan:option name="run"&gt;
 *             &lt;resource tag="TEXT" id="RF_INPUT_RUN" /&gt;
 *             &lt;sym name="SYMBOL" /&gt;
 *         &lt;/plan:option&gt;
 * </pre>
 *
 */
public class PlanOption extends PlanValue
{
    /** Field name for the binary option */
    public static final String RF_OPTION = "option";
    /** The option value for 'yes' */
    public static final String OPTION_YES = "yes";
    /** The option value for 'no' */
    public static final String OPTION_NO  = "no";
    
    /** The option value this represents */
    private boolean m_value = false;
    
    /**
     * Constructor for a new option
     * 
     * @param optionNode DOM node representing the option
     * @param parent step about which we will gather these component inputs
     * 
     * @throws UpgradeException
     */
   public PlanOption(Node optionNode, PlanStep parent)
            throws UpgradeException
    {
        super(optionNode, parent);
        // The default attribute sets the starting value; only "yes", in any case, makes it true.
        String defaultValue = getAttribute("default");
        m_value = stringAsOption(defaultValue);

        // The text resource is required; an option without one fails construction with
        // MISSING_TEXT_ATTRIBUTE.
        if (getText() == null)
        {
            throw new UpgradeException("MISSING_TEXT_ATTRIBUTE", getName());
        }
    }

     /**
     * Obtains the binary value associated with the option
     *
     * @return true if 'yes' was selected, false if 'no' was selected
     */
    public boolean getBoolean()
    {
        return m_value;
    }

    /**
     * Assigns a new value to the boolean
     *
     * @param newValue true for 'yes', false for 'no'
     */
    public void setBoolean(boolean newValue)
    {
        m_value = newValue;
    }

    /**
     * Returns the option value in string form (see the OPTION_ values)
     *
     * @return 'yes' or 'no'
     */
    public String optionAsString()
    {
        return optionAsString(m_value);
    }

    /**
     * Converts the option to a string
     * 
     * @param option option to convert (true for 'yes')
     * 
     * @return string version of the option ('yes' or 'no')
     */
    public static String optionAsString(boolean option)
    {
        // Always lowercase, so the output is the same whatever case was read in.
        return option ? OPTION_YES : OPTION_NO;
    }

    /**
     * Given a string (yes or no), returns the option setting as a binary value
     *
     * @param value Either OPTION_YES or OPTION_NO
     * @return true for OPTION_YES, false for OPTION_NO
     */
    public static boolean stringAsOption(String value)
    {
        // Anything but "yes" in any case, including "true" or "", gives false. The value must not
        // be null.
        return value.equalsIgnoreCase(OPTION_YES);
    }
    
    /**
     * {@inheritDoc} <br/>
     * <br/>
     * For an option, 'yes' sets the option and any other value clears it.
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
        if (fieldName.equalsIgnoreCase(RF_OPTION))
        {
            m_value = stringAsOption(value);
        }
        else
        {
            complainBadFieldName(fieldName);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer(100);
        // Line breaks in the description become spaces so the description stays on one line of the
        // written entry.
        String filteredDescription = getValueDescription().replaceAll("[\n\r]", " ");
        addResponseItem(result, "RF_INPUT_OPTION", new Object [] {filteredDescription}, RF_OPTION, optionAsString());
        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_OPTION_VALUE", optionAsString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        return null; // Options are not requested using a panel of their own
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "option";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValueDescription()
    {
        return getValueDescription(getText(), new Object[] { }, null);
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * The name of a PlanOption object may not be unique among all objects. It is,
     * however, unique among all siblings. To this extent, the canonical name
     * contains extra information that distinguishes an entry from similar entries
     * in the string storage.
     */
    @Override
    public String getCanonicalName()
    {
        // For a parent whose canonical name is "P" and an option named "run", this gives
        // "P.OPTION.run".
        return m_parent.getCanonicalName() + ".OPTION." + getName();
    }
}
