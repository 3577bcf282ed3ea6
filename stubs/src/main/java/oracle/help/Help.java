/*
 * Stand-in for Oracle Help for Java: the product's help content is not part of the project, so showing
 * a topic opens a window that names the topic asked for.
 */
package oracle.help;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import oracle.help.library.Book;

public class Help
{
  private final List<Book> m_books = new ArrayList<Book>();

  public Help(boolean useDefaultIcons, boolean combineBooks)
  {
  }

  public static void setHelpEncoding(String encoding)
  {
  }

  public void addBook(Book book)
  {
    m_books.add(book);
  }

  public void showTopic(Book book, String topicId)
  {
    JOptionPane.showMessageDialog(null, "Help topic: " + (topicId == null ? "(none)" : topicId), "Help",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
}
