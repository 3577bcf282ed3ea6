/*
 * Stand-in for Oracle's EWT toolkit (Swing): the message pane under a wizard page.
 */
package oracle.bali.ewt.validate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Lists the messages of its validation components, one line each with a severity icon;
 * in TREE mode each message's description lines follow it, indented.
 */
public class ValidationMessagePane extends JPanel
{
  public enum MessageMode { LIST, TREE }

  private final List<ValidationComponent> m_components = new ArrayList<ValidationComponent>();
  private MessageMode m_mode = MessageMode.LIST;

  public ValidationMessagePane()
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public void addValidationComponent(ValidationComponent component)
  {
    m_components.add(component);
    refresh();
  }

  public void removeAllValidationComponents()
  {
    m_components.clear();
    refresh();
  }

  public void setMessageMode(MessageMode mode)
  {
    m_mode = mode;
    refresh();
  }

  /**
   * The stand-in has no heading label.
   */
  public void setMessageLabelVisible(boolean visible)
  {
  }

  /**
   * The text of every message line shown, in order.
   */
  public List<String> getMessageTexts()
  {
    List<String> texts = new ArrayList<String>();
    for (java.awt.Component c : getComponents())
    {
      texts.add(((JLabel)c).getText());
    }
    return texts;
  }

  private void refresh()
  {
    removeAll();
    for (ValidationComponent vc : m_components)
    {
      ValidationMessageModel model = vc.getValidationMessageModel();
      for (ValidationMessage m : model == null ? new ValidationMessage[0] : model.getValidationMessages())
      {
        String icon = m.getSeverity() == 1 ? "OptionPane.errorIcon" : m.getSeverity() == 2
          ? "OptionPane.warningIcon" : "OptionPane.informationIcon";
        add(new JLabel(m.getMessage(), UIManager.getIcon(icon), JLabel.LEFT));
        if (m_mode == MessageMode.TREE && m.getDescription() != null)
        {
          for (String line : m.getDescription())
          {
            add(new JLabel("      " + line));
          }
        }
      }
    }
    revalidate();
    repaint();
  }
}
