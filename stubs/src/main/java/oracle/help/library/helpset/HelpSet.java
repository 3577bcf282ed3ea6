/*
 * Stand-in for Oracle Help for Java: a help set, known by its URL only.
 */
package oracle.help.library.helpset;

import java.net.URL;

import oracle.help.library.Book;

public class HelpSet implements Book
{
  public HelpSet(URL url)
  {
  }
}
