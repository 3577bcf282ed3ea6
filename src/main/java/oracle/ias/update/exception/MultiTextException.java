package oracle.ias.update.exception;

import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.plugin.CauseActionException;

/**
 * An exception whose text is a key of the framework resource bundle with
 * its parameters, or, when the tag is not a key, the text itself.
 */
public class MultiTextException extends CauseActionException
{
  private final String m_tag;
  private final Object[] m_params;

  protected MultiTextException(String tag, Object[] params, Throwable cause)
  {
    super(tag, cause);
    m_tag = tag;
    m_params = params;
  }

  /**
   * Return the resource key, or the literal text, given to the constructor.
   */
  public String getTag()
  {
    return m_tag;
  }

  /**
   * Return the parameters of the message; may be null.
   */
  public Object[] getParameters()
  {
    return m_params;
  }

  @Override
  public String getMessage()
  {
    if (ResourceBundleManager.isFrameworkTagValid(m_tag))
    {
      return ResourceBundleManager.getFrameworkString(m_tag, m_params);
    }
    return m_tag;
  }

  @Override
  public String getCauseMessage()
  {
    return getText(TextType.CAUSE);
  }

  @Override
  public String getActionMessage()
  {
    return getText(TextType.ACTION);
  }

  private String getText(TextType type)
  {
    String key = type.getFullTag(m_tag);
    if (ResourceBundleManager.isFrameworkTagValid(key))
    {
      return ResourceBundleManager.getFrameworkString(key);
    }
    return null;
  }
}
