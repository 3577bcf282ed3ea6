/*
 * Stand-in for Oracle Help for Java: a help topic cannot be shown.
 */
package oracle.help.topicDisplay;

public class TopicDisplayException extends Exception
{
  public TopicDisplayException(String message)
  {
    super(message);
  }
}
