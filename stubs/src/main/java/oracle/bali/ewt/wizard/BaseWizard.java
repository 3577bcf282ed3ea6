/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing). The wizard shows one page at a time: the page
 * title and logo on top, the labels of the visible pages on the left, the page's content with the
 * message pane under it, and the buttons (custom ones, Help, Back, Next, Finish, Cancel) at the bottom.
 * Next asks the page's validate listeners with a cancellable event, then selects the next visible page
 * and tells the wizard listeners. When the next page is the progress page, Finish leads to it instead
 * of Next, and once it is entered Back no longer reaches it or anything before it. On the
 * end-of-process page (or the last page when there is no progress page) Finish closes the wizard; after
 * the progress page it reads Close.
 */
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.validate.ValidationMessagePane;

public class BaseWizard extends JPanel
{
  private final List<WizardPage> m_pages = new ArrayList<WizardPage>();
  private final List<WizardListener> m_listeners = new ArrayList<WizardListener>();
  private WizardPage m_current;
  private int m_currentIndex = -1;
  private WizardPage m_progressPage;
  private WizardPage m_endPage;
  private boolean m_progressEntered;
  private String m_finishText = "Finish";
  private Component m_messagePane;

  private final JLabel m_title = new JLabel();
  private final JLabel m_logo = new JLabel();
  private final JPanel m_steps = new JPanel();
  private final JPanel m_center = new JPanel(new BorderLayout());
  private final JPanel m_custom = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JButton m_help = new JButton("Help");
  private final JButton m_back = new JButton("< Back");
  private final JButton m_next = new JButton("Next >");
  private final JButton m_finish = new JButton("Finish");
  private final JButton m_cancel = new JButton("Cancel");

  public BaseWizard()
  {
    super(new BorderLayout());
    JPanel header = new JPanel(new BorderLayout());
    m_title.setFont(m_title.getFont().deriveFont(Font.BOLD, 16f));
    header.add(m_title, BorderLayout.CENTER);
    header.add(m_logo, BorderLayout.EAST);
    header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    m_steps.setLayout(new BoxLayout(m_steps, BoxLayout.Y_AXIS));
    m_steps.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 16));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    m_help.setVisible(false);
    for (JButton b : new JButton[] {m_help, m_back, m_next, m_finish, m_cancel})
    {
      buttons.add(b);
    }
    JPanel south = new JPanel(new BorderLayout());
    south.add(m_custom, BorderLayout.WEST);
    south.add(buttons, BorderLayout.EAST);
    add(header, BorderLayout.NORTH);
    add(m_steps, BorderLayout.WEST);
    add(m_center, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    m_next.addActionListener(e -> next(false));
    m_finish.addActionListener(e -> finish());
    m_back.addActionListener(e -> back());
    m_cancel.addActionListener(e -> doCancel());
    m_help.addActionListener(e -> HelpUtils.showHelp(m_current == null ? null : m_current.getContent()));
  }

  /**
   * Image pages are not drawn by the stand-in.
   */
  public static void setImageWizardPageSupported(boolean supported)
  {
  }

  /**
   * The look of the stand-in is fixed; the properties are not read.
   */
  public void loadWizardProperties(URL properties, URL imageDir)
  {
  }

  public WizardBackgroundHandler getBackgroundHandler()
  {
    return new WizardBackgroundHandler(m_logo);
  }

  /**
   * The page list on the left is not clickable in the stand-in.
   */
  public void setVisitedLinkEnabled(boolean enabled)
  {
  }

  public void setAllLinksEnabled(boolean enabled)
  {
  }

  public void addWizardListener(WizardListener l)
  {
    m_listeners.add(l);
  }

  public void setEndOfProcessWizardPage(WizardPage page)
  {
    m_endPage = page;
    updateButtons();
  }

  public void setProgressWizardPage(WizardPage page)
  {
    m_progressPage = page;
    updateButtons();
  }

  public void setFinishText(String text)
  {
    m_finishText = text;
    updateButtons();
  }

  public void setFinishMnemonic(int keyCode)
  {
    m_finish.setMnemonic(keyCode);
  }

  public void addCustomButton(JButton button)
  {
    m_custom.add(button);
  }

  public void setHelpAvailable(boolean available)
  {
    m_help.setVisible(available);
  }

  public void restart()
  {
    m_current = null;
    m_progressEntered = false;
  }

  public void setCurrentPageIndex(int index)
  {
    select(getPageAt(index));
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public WizardPage getPageAt(int index)
  {
    return index >= 0 && index < m_pages.size() ? m_pages.get(index) : null;
  }

  public WizardPage getSelectedPage()
  {
    return m_current;
  }

  public void addPage(WizardPage page)
  {
    addPage(page, null);
  }

  /**
   * Insert a page before another one, or at the end when that one is not in the wizard.
   */
  public void addPage(WizardPage page, WizardPage before)
  {
    int index = before == null ? -1 : m_pages.indexOf(before);
    m_pages.add(index < 0 ? m_pages.size() : index, page);
    page.m_parent = this;
    updateButtons();
  }

  public void removePage(WizardPage page)
  {
    if (m_pages.remove(page))
    {
      page.m_parent = null;
    }
    updateButtons();
  }

  int indexOf(WizardPage page)
  {
    return m_pages.indexOf(page);
  }

  /**
   * The position of the current page; where it stood when it was removed while current.
   */
  private int currentIndex()
  {
    int index = m_pages.indexOf(m_current);
    return index < 0 ? m_currentIndex : index;
  }

  public void setValidationMessagePane(ValidationMessagePane pane)
  {
    m_messagePane = pane;
    showCurrent();
  }

  /**
   * Cancel the wizard: tell the listeners and close the window.
   */
  protected void doCancel()
  {
    WizardEvent e = new WizardEvent(this, m_current);
    for (WizardListener l : new ArrayList<WizardListener>(m_listeners))
    {
      l.wizardCanceled(e);
    }
    close(e);
  }

  private void close(WizardEvent e)
  {
    for (WizardListener l : new ArrayList<WizardListener>(m_listeners))
    {
      if (l instanceof WizardListener2)
      {
        ((WizardListener2)l).wizardClosed(e);
      }
    }
    Window w = SwingUtilities.getWindowAncestor(this);
    if (w != null)
    {
      w.dispose();
    }
  }

  private int visible(int from, int step)
  {
    for (int i = from + step; i >= 0 && i < m_pages.size(); i += step)
    {
      if (m_pages.get(i).isVisible())
      {
        return i;
      }
    }
    return -1;
  }

  private void next(boolean toProgress)
  {
    WizardPage page = m_current;
    if (page == null || !page.validatePage(new WizardEvent(this, page)))
    {
      updateButtons();
      return;
    }
    WizardPage target = getPageAt(visible(currentIndex(), 1));
    if (target != null && (target != m_progressPage || toProgress))
    {
      m_progressEntered |= target == m_progressPage;
      select(target);
    }
    else
    {
      updateButtons();
    }
  }

  private void finish()
  {
    WizardPage target = m_current == null ? null : getPageAt(visible(currentIndex(), 1));
    if (target != null && target == m_progressPage)
    {
      next(true);
      return;
    }
    WizardEvent e = new WizardEvent(this, m_current);
    for (WizardListener l : new ArrayList<WizardListener>(m_listeners))
    {
      l.wizardFinished(e);
    }
    close(e);
  }

  private void back()
  {
    int prev = m_current == null ? -1 : visible(currentIndex(), -1);
    if (prev >= 0)
    {
      select(m_pages.get(prev));
    }
  }

  private void select(WizardPage page)
  {
    m_current = page;
    m_currentIndex = indexOf(page);
    showCurrent();
    if (page != null)
    {
      WizardEvent e = new WizardEvent(this, page);
      for (WizardListener l : new ArrayList<WizardListener>(m_listeners))
      {
        l.wizardSelectionChanged(e);
      }
      if (page.getInitialFocus() != null)
      {
        page.getInitialFocus().requestFocusInWindow();
      }
    }
  }

  /**
   * A page's content, texts or state changed.
   */
  void pageChanged(WizardPage page)
  {
    if (page == m_current)
    {
      showCurrent();
    }
    else
    {
      updateButtons();
    }
  }

  private void showCurrent()
  {
    Component content = m_current == null ? null : m_current.getContent();
    BorderLayout layout = (BorderLayout)m_center.getLayout();
    if (layout.getLayoutComponent(BorderLayout.CENTER) != content)
    {
      if (layout.getLayoutComponent(BorderLayout.CENTER) != null)
      {
        m_center.remove(layout.getLayoutComponent(BorderLayout.CENTER));
      }
      if (content != null)
      {
        m_center.add(content, BorderLayout.CENTER);
      }
    }
    if (layout.getLayoutComponent(BorderLayout.SOUTH) != m_messagePane)
    {
      if (layout.getLayoutComponent(BorderLayout.SOUTH) != null)
      {
        m_center.remove(layout.getLayoutComponent(BorderLayout.SOUTH));
      }
      if (m_messagePane != null)
      {
        m_center.add(m_messagePane, BorderLayout.SOUTH);
      }
    }
    m_title.setText(m_current == null ? null : m_current.getPageTitle());
    updateButtons();
    m_center.revalidate();
    m_center.repaint();
  }

  private void updateButtons()
  {
    m_steps.removeAll();
    for (WizardPage p : m_pages)
    {
      if (p.isVisible())
      {
        JLabel label = new JLabel(p.getLabel());
        label.setFont(label.getFont().deriveFont(p == m_current ? Font.BOLD : Font.PLAIN));
        m_steps.add(label);
      }
    }
    m_steps.revalidate();
    m_steps.repaint();
    int index = m_current == null ? -1 : currentIndex();
    WizardPage next = getPageAt(visible(index, 1));
    int prev = visible(index, -1);
    int progress = m_progressPage == null ? -1 : indexOf(m_progressPage);
    boolean advance = m_current != null && m_current.canAdvance();
    m_next.setEnabled(advance && next != null && next != m_progressPage && m_current != m_endPage);
    m_finish.setText(m_current == m_endPage && m_progressEntered ? "Close" : m_finishText);
    m_finish.setEnabled(m_current != null && ((advance && next != null && next == m_progressPage)
                                              || m_current == m_endPage || (next == null && advance)));
    m_back.setEnabled(m_current != null && m_current.canGoBack() && prev >= 0
                      && !(m_progressEntered && prev <= progress));
  }
}
