/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

public interface ValidationComponent
{
  void setValidationMessageModel(ValidationMessageModel model);

  ValidationMessageModel getValidationMessageModel();
}
