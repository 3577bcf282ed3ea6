package oracle.ias.update;

import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * Holds arguments passed to the logger in the LoggingManager collection mode, for use
 * later in actual logging.
 */
public class CollectionRecord
{
  /**
   * Fields are package-private, so classes in this package can read and change them without the
   * getters.
   */
  Level m_level;
  String m_msg;
  Object[] m_params;
  Throwable m_thrown;
  ResourceBundle m_rb;

  String m_stepName;
  
  /**
   * Construct a CollectionRecord instance.
   * @param level log investigation logging level <br/>
   * @param msg message or key in the resource bundle <br/>
   * @param params message parameters <br/>
   * @param thrown exception to log with message <br/>
   * @param rb resource bundle <br/>
   * @param stepName upgrade step name <br/>
   */
  public CollectionRecord(Level level, String msg, Object[] params, Throwable thrown, ResourceBundle rb, String stepName)
  {
      // The params array and throwable are kept as given, not copied, so later changes by the
      // caller show up when the record is finally logged.
      m_level = level;
      m_msg = msg;
      m_params = params;
      m_thrown = thrown;
      m_rb = rb;
      
      // Step name is kept so collected messages can later be tied to the upgrade step that
      // produced them.
      m_stepName = stepName;
  }

  public String getMsg()
  {
    return m_msg;
  }

  public Object[] getParams()
  {
    return m_params;
  }

  public Throwable getThrown()
  {
    return m_thrown;
  }

  public ResourceBundle getResourceBundle()
  {
    return m_rb;
  }

  public String getStepName()
  {
    return m_stepName;
  }
  
}
