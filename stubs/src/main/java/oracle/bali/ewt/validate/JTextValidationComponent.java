/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

import javax.swing.text.JTextComponent;

public class JTextValidationComponent implements ValidationComponent
{
  private final JTextComponent m_text;
  private ValidationMessageModel m_model;

  public JTextValidationComponent(JTextComponent text)
  {
    m_text = text;
  }

  public JTextComponent getTextComponent()
  {
    return m_text;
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
