/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

import java.util.ArrayList;
import java.util.List;

public class DefaultValidationMessageModel implements ValidationMessageModel
{
  private final List<ValidationMessage> m_messages = new ArrayList<ValidationMessage>();

  public void addValidationMessage(ValidationMessage message)
  {
    m_messages.add(message);
  }

  public ValidationMessage[] getValidationMessages()
  {
    return m_messages.toArray(new ValidationMessage[m_messages.size()]);
  }
}
