/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a wizard: its content and its navigation state.
 */
public class WizardPage
{
  private Component m_content;
  private String m_label;
  private String m_title;
  private boolean m_canAdvance = true;
  private boolean m_canGoBack = true;
  private boolean m_visible = true;
  private Component m_initialFocus;
  private final List<WizardValidateListener> m_listeners = new ArrayList<WizardValidateListener>();
  BaseWizard m_parent;

  public WizardPage(Component content)
  {
    m_content = content;
  }

  public Component getContent()
  {
    return m_content;
  }

  public void setContent(Component content)
  {
    m_content = content;
    changed();
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
    changed();
  }

  public String getPageTitle()
  {
    return m_title;
  }

  public void setPageTitle(String title)
  {
    m_title = title;
    changed();
  }

  public void setAccessibleDescription(String description)
  {
    m_content.getAccessibleContext().setAccessibleDescription(description);
  }

  public void addWizardValidateListener(WizardValidateListener l)
  {
    m_listeners.add(l);
  }

  public void removeWizardValidateListener(WizardValidateListener l)
  {
    m_listeners.remove(l);
  }

  /**
   * Ask the validate listeners; false when one cancelled the event.
   */
  boolean validatePage(WizardEvent e)
  {
    for (WizardValidateListener l : new ArrayList<WizardValidateListener>(m_listeners))
    {
      l.wizardValidatePage(e);
    }
    return !e.isCancelled();
  }

  public boolean canAdvance()
  {
    return m_canAdvance;
  }

  public void setCanAdvance(boolean canAdvance)
  {
    m_canAdvance = canAdvance;
    changed();
  }

  public boolean canGoBack()
  {
    return m_canGoBack;
  }

  public void setCanGoBack(boolean canGoBack)
  {
    m_canGoBack = canGoBack;
    changed();
  }

  public Component getInitialFocus()
  {
    return m_initialFocus;
  }

  public void setInitialFocus(Component c)
  {
    m_initialFocus = c;
  }

  /**
   * Later pages depend on this one; the stand-in shows every page anyway.
   */
  public void setBranching(boolean branching)
  {
  }

  /**
   * The stand-in's buttons do not depend on a page's validity.
   */
  public void setValid(boolean valid)
  {
  }

  public boolean isVisible()
  {
    return m_visible;
  }

  public void setVisible(boolean visible)
  {
    m_visible = visible;
    changed();
  }

  public BaseWizard getParent()
  {
    return m_parent;
  }

  public int getIndex()
  {
    return m_parent == null ? -1 : m_parent.indexOf(this);
  }

  private void changed()
  {
    if (m_parent != null)
    {
      m_parent.pageChanged(this);
    }
  }
}
