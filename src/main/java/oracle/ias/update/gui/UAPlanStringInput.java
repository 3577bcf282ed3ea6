/*
 * Wraps one PlanString as a label and text field pair for a UAPage. The constructor builds both,
 * the getters hand them to the page layout, and initializeStringField sets the starting text.
 */
package oracle.ias.update.gui;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ias.update.plan.PlanString;

public class UAPlanStringInput
{
    private PlanString m_planString;
    private UAPage m_page;
    private JLabel  m_stringLabel;
    private JTextField  m_textField;

  public UAPlanStringInput(
      UAPage page,
      PlanString planString)
  {
      m_page = page;
      m_planString = planString;
      createStringFields();
  }

  private void createStringFields()
  {
      m_stringLabel = UAUtil.createJLabel(m_planString);

      // Create the text field for the string value
      m_textField = new JTextField();
      m_textField.setEditable(true);
      // The accessible name embeds the label text, so screen readers can tell apart pages with
      // several such fields.
      m_textField.getAccessibleContext().setAccessibleName(m_page.getTranslated("WP_PLANCUSTOM_STRING_ADA", new Object[] {m_stringLabel.getText()}));
      ResourceBundle rb = m_planString.getStep().getComponent().getResourceBundle();
      // A tooltip is added only when the plan string has a help id; it is translated from the
      // component's resource bundle.
      if ( m_planString.getHelpId() != null ) {
    	  m_textField.setToolTipText(m_page.getComponentTranslated(m_planString.getHelpId(),rb));
      }

      m_textField.setName(m_planString.getName());
  }

  public void initializeStringField(PlanString prevString)
  {
      String intialString;

      // With a previous value and carry-forward set, the old value is reused and this plan string
      // is not re-initialized; otherwise it is initialized and its own value is shown.
      if ((prevString != null) && m_planString.isCarryForward())
      {
          intialString = prevString.getValue();
      }
      else
      {
          m_planString.initialize();
          intialString = m_planString.getValue();
      }

      m_textField.setText(intialString);
  }

  public JLabel getStringLabel()
  {
      return m_stringLabel;
  }

  public JTextField getTextField()
  {
      return m_textField;
  }
}
