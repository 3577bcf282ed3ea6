package oracle.ias.update.plan;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.Plugin;

import org.w3c.dom.Node;

/**
 * Class to describe the string inputs for a Plan.
 */
public class PlanString extends PlanValue
{
	  public static final String RF_STRING = "string";

  /**
   * Starts empty rather than null, so getValue returns "" until a value is set.
   */
  private String m_value = "";
  private boolean m_getInitialValueCalled = false;

  /**
   * Constructs a string object
   *
   * @param stringNode The string node from the plan.
   * @param parent The plan step that is the parent of this string.
   * @exception UpgradeException if strings are missing
   */
  public PlanString(Node stringNode, PlanStep parent) throws UpgradeException {
    super(stringNode, parent);

    if (getText() == null) {
      throw new UpgradeException("MISSING_TEXT_ATTRIBUTE", getName());
    }
    // These two attributes may not be combined.
    if (isInitialize() && isCarryForward()) {
      complainBadCombinationOfAttributes("initialize", "carryforward");
    }
  }

  /**
   * Fully qualified name of this object.
   *
   * @return Fully qualified name of this object.
   */
  public String getCanonicalName()
  {
    // For example, string "port" on step "comp.step" gives "comp.step.STRING.port".
    return m_parent.getCanonicalName()+".STRING."+getName();
  }

  /**
   * Sets a value to associate with the PlanValue.
   *
   * @param fieldName Always must be the "string" field name.
   * @param value The string to associate with the PlanValue.
   *
   * @exception ValidationException for invalid parameters
   */
  public void setValue(String fieldName, String value) throws ValidationException
  {
    // "string" is the only accepted field name, matched case-insensitively.
    if (fieldName.equalsIgnoreCase("string"))
      m_value = value;
    else
      complainBadFieldName(fieldName);
  }

  /**
   * Return a string representation of the object for logging purposes.
   *
   * @return String representation of the object for logging purposes.
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer(100);
    addResponseItem(result, "RF_INPUT_STRING",
		    new Object[] {getValueDescription()},
		    "string", m_value);
    return result.toString();
  }

  public String getValue() { return m_value; }
  
  public void setString(String string) { 
	   m_value= string; 
  }
  
  /**
   * Logs the string to a log file.
   *
   * @param logger The output logger.
   */
  public void toLog(UpgradeLogger logger)
  {
    logger.log(ODLLevel.NOTIFICATION, "INPUTS_STRING_VALUE", m_value);
  }

  @Override
  public UAPlanPage getPage() { return null; }

  @Override
  public String getTypeName() { return RF_STRING; }

  @Override
  public String getValueDescription(){ return getValueDescription(getValue(),new Object[]{}, null); }

  public void initialize() 
  {
    // The initial value is fetched only in GUI mode and at most once. The flag is set only after
    // success, so a failed attempt is retried on the next call.
    if (isInitialize() && !m_getInitialValueCalled && Options.getInstance().isGuiMode())
    {
      try
      {
        Plugin plugin = getStep().getPlugin();
    	setString(plugin.getInitialValue(getName()));
        m_getInitialValueCalled=true;
      }
      catch (UpgradeException ue)
      {
        // On failure, the current value is left unchanged.
        s_logger.log(ODLLevel.TRACE, "String input "+getName()+" not initialized because of UpgradeException", ue);
      }
    }
  }
}
