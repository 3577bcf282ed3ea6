/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

import javax.swing.text.JTextComponent;

public class JTextValidationComponent implements ValidationComponent
{
  private ValidationMessageModel m_model;

  public JTextValidationComponent(JTextComponent text)
  {
  }

  public void setValidationMessageModel(ValidationMessageModel model)
  {
    m_model = model;
  }

  public ValidationMessageModel getValidationMessageModel()
  {
    return m_model;
  }
}
