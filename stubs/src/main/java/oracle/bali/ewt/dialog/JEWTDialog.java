/*
 * Stand-in for Oracle's EWT toolkit (Swing): a dialog with a content component and a button bar
 * (custom buttons, then OK, Cancel and Help as the button mask asks: 1 = OK, 2 = Cancel, 4 = Help).
 * Closing it fires the property change "closed".
 */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpUtils;

public class JEWTDialog extends JDialog
{
  private final JPanel m_custom = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JPanel m_standard = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private Component m_content;
  private boolean m_cancelled;

  public JEWTDialog(Dialog owner)
  {
    super(owner);
    JPanel south = new JPanel(new BorderLayout());
    south.add(m_custom, BorderLayout.WEST);
    south.add(m_standard, BorderLayout.EAST);
    getContentPane().add(south, BorderLayout.SOUTH);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        closeDialog(true);
      }
    });
    setButtonMask(3);
  }

  public void setButtonMask(int mask)
  {
    m_standard.removeAll();
    if ((mask & 1) != 0)
    {
      addButton("OK", () -> closeDialog(false));
    }
    if ((mask & 2) != 0)
    {
      addButton("Cancel", () -> closeDialog(true));
    }
    if ((mask & 4) != 0)
    {
      addButton("Help", () -> HelpUtils.showHelp(m_content));
    }
  }

  private void addButton(String text, Runnable action)
  {
    JButton b = new JButton(text);
    b.addActionListener(e -> action.run());
    m_standard.add(b);
  }

  public void addCustomButton(JButton button)
  {
    m_custom.add(button);
  }

  public void setContent(Component content)
  {
    if (m_content != null)
    {
      getContentPane().remove(m_content);
    }
    m_content = content;
    getContentPane().add(content, BorderLayout.CENTER);
  }

  /**
   * Show the dialog; a modal one returns when it is closed, with true unless it was cancelled,
   * a modeless one returns at once.
   */
  public boolean runDialog()
  {
    m_cancelled = false;
    pack();
    setVisible(true);
    return !m_cancelled;
  }

  protected void closeDialog(boolean cancelled)
  {
    m_cancelled = cancelled;
    setVisible(false);
    firePropertyChange("closed", false, true);
  }
}
