/*
 * Stand-in for Oracle's EWT help utilities: keeps the help topic id of components and shows the
 * topic of a component (or of the first component under it that has one) with the default help provider.
 */
package oracle.bali.ewt.help;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import oracle.help.Help;
import oracle.help.library.Book;

public final class HelpUtils
{
  private static final String HELP_ID = "oracle.bali.ewt.help.id";
  private static Help s_help;
  private static Book s_book;

  private HelpUtils()
  {
  }

  public static void setHelpID(Component c, String id)
  {
    if (c instanceof JComponent && id != null)
    {
      ((JComponent)c).putClientProperty(HELP_ID, id);
    }
  }

  public static String getHelpID(Component c)
  {
    if (c instanceof JComponent && ((JComponent)c).getClientProperty(HELP_ID) != null)
    {
      return (String)((JComponent)c).getClientProperty(HELP_ID);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container)c).getComponents())
      {
        String id = getHelpID(child);
        if (id != null)
        {
          return id;
        }
      }
    }
    return null;
  }

  public static void setDefaultHelpProvider(Help help)
  {
    s_help = help;
  }

  public static void setDefaultHelpSet(Book book)
  {
    s_book = book;
  }

  /**
   * Show the help topic of the component.
   */
  public static void showHelp(Component c)
  {
    (s_help == null ? new Help(false, false) : s_help).showTopic(s_book, getHelpID(c));
  }
}
