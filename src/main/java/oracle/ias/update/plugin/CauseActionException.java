package oracle.ias.update.plugin;

/**
 * Base of the exceptions that carry a cause and an action text beside
 * their message, as the resource bundles hold them under the keys
 * <code>tag-CAUSE</code> and <code>tag-ACTION</code>.
 */
public class CauseActionException extends Exception
{
  /**
   * The kinds of text a resource key stands for.
   */
  public enum TextType
  {
    BASE(""), CAUSE("-CAUSE"), ACTION("-ACTION");

    private final String m_suffix;

    private TextType(String suffix)
    {
      m_suffix = suffix;
    }

    /**
     * Return the resource key of this kind of text for the given tag.
     */
    public String getFullTag(String tag)
    {
      return tag + m_suffix;
    }
  }

  public CauseActionException(String message, Throwable cause)
  {
    super(message);
    if (cause != null)
    {
      initCause(cause);
    }
  }

  /**
   * Return the cause text, or null when there is none.
   */
  public String getCauseMessage()
  {
    return null;
  }

  /**
   * Return the action text, or null when there is none.
   */
  public String getActionMessage()
  {
    return null;
  }
}
