/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

/**
 * A message; severity 1 = error, 2 = warning, 3 = confirmation, 6 = information.
 */
public class ValidationMessage
{
  private final int m_severity;
  private final String m_message;
  private final String[] m_description;

  public ValidationMessage(int severity, String message)
  {
    this(severity, message, null);
  }

  public ValidationMessage(int severity, String message, String[] description)
  {
    m_severity = severity;
    m_message = message;
    m_description = description;
  }

  public int getSeverity()
  {
    return m_severity;
  }

  public String getMessage()
  {
    return m_message;
  }

  public String[] getDescription()
  {
    return m_description;
  }
}
