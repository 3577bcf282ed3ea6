/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.wizard;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows the logo image in the wizard's header.
 */
public class WizardBackgroundHandler
{
  public enum Panel { LOGO }

  public enum Position { CENTER_RIGHT_EDGE }

  public enum Stretch { NONE }

  public enum ImageBoundary { PANE }

  private final JLabel m_logo;

  WizardBackgroundHandler(JLabel logo)
  {
    m_logo = logo;
  }

  public void setBackgroundImage(Panel panel, Position position, String imageUrl, Stretch stretch,
                                 ImageBoundary boundary)
  {
    try
    {
      m_logo.setIcon(new ImageIcon(new java.net.URL(imageUrl)));
    }
    catch (java.net.MalformedURLException ex)
    {
      m_logo.setIcon(null);
    }
  }
}
