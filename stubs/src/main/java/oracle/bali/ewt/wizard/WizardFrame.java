/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.wizard;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class WizardFrame extends JFrame
{
  private BaseWizard m_wizard;

  public WizardFrame()
  {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        if (m_wizard != null)
        {
          m_wizard.doCancel();
        }
      }
    });
  }

  public void setWizard(BaseWizard wizard)
  {
    m_wizard = wizard;
    getContentPane().add(wizard);
    setSize(new Dimension(1024, 720));
  }

  public BaseWizard getWizard()
  {
    return m_wizard;
  }

  public void setWizardTitle(String title)
  {
    setTitle(title);
  }
}
