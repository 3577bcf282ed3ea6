package oracle.ias.update;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdResourceBundle;

/**
 * This class is responsible for all localized strings used by the upgrade
 * framework.
 */


public class ResourceBundleManager
{
  public final static String FRAMEWORK_RB_NAME = "oracle.ias.update.UpgradeResourceBundle";
  private static ResourceBundle m_frameworkResBundle = null;
  
  static
  {
    try
    {
      // If the bundle cannot be loaded it stays null, and the one-argument lookup then returns the
      // key itself.
      m_frameworkResBundle = ResourceBundle.getBundle(FRAMEWORK_RB_NAME, Locale.getDefault());
    }
    catch (Exception ex)
    {
      System.err.println("Failed to find " + FRAMEWORK_RB_NAME + ". Text messages will not be localized.");
      ex.printStackTrace();
    }
  }

  
  /**
   * Get a string from the framework resource bundle
   */
  public static String getFrameworkString(String key)
  {
    String msgId = getFrameworkMessageId(key);

    if (m_frameworkResBundle != null)
    {
      try
      {
        // When the bundle gives a message id different from the key, the text is prefixed with it,
        // as "id: text".
        if (msgId != null && msgId.equals(key) == false)
        {
          return msgId + ": " + m_frameworkResBundle.getString(key);
        }
        else
        {
          return m_frameworkResBundle.getString(key);
        }
      }
      catch (Exception ex)
      {
        return ex.getLocalizedMessage();
      }
    }

    return key;
  }

  /**
   * Get a formatted string from the framework resource bundle
   */
  public static String getFrameworkString(String key, Object [] args)
  {
    String msgId = getFrameworkMessageId(key);

    MessageFormat formatter = new MessageFormat(""); 

    try
    {
      // Any failure, including a missing bundle or key, returns the exception's message instead of
      // formatted text.
      formatter.applyPattern(m_frameworkResBundle.getString(key));
      if (msgId != null && msgId.equals(key) == false)
      {
        return msgId + ": " + formatter.format(args);
      }
      else
      {
        return formatter.format(args);
      }
    }
    catch (Exception ex)
    {
      return ex.getLocalizedMessage();
    }
  }

  
  /**
   * Get the message-id for a given resource key from the framework resource bundle
   */
  private static String getFrameworkMessageId(String key)
  {
    if (m_frameworkResBundle != null)
    {
      try
      {
        // A bundle that is not a MessageIdResourceBundle fails the cast, so the key is returned
        // and no prefix is added.
        MessageIdResourceBundle rb = (MessageIdResourceBundle)m_frameworkResBundle;
        return rb.getMessageId(key);
      }
      catch (Exception ex)
      {
        return key;
      }
    }
    return key;
  }


  /**
   * Determine if the <code>key</code> corresponds to a string in the framework resource bundle
   */
  public static boolean isFrameworkTagValid(String key)
  {    
    if (m_frameworkResBundle == null)
    {
      return false;
    }
    
    // getString throws on a null key, so null is rejected up front.
    if (key == null)
    {
      return false;
    }
    
    try
    {
      m_frameworkResBundle.getString(key);
      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
  }
}
