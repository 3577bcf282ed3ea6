/*
 * Stand-in for Oracle Diagnostic Logging (ODL): writes each record as one ODL-Text line,
 * with the record's message looked up in its resource bundle and its message id.
 */
package oracle.core.ojdl.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import oracle.core.ojdl.MessageType;

public class ODLFormatter extends Formatter
{
  private Level m_sourceLevel = Level.OFF;

  /**
   * Only the ODL-Text format is written.
   */
  public ODLFormatter(String format)
  {
  }

  public void setUseSourceClassAndMethod(Level level)
  {
    m_sourceLevel = level;
  }

  /**
   * Message arguments are never written apart from the message.
   */
  public void setIncludeMessageArgumentsLevel(Level level)
  {
  }

  @Override
  public String format(LogRecord record)
  {
    int[] msgLevel = new int[1];
    MessageType type = ODLLevel.getMsgTypeAndLevel(record.getLevel(), msgLevel);
    StringBuilder line = new StringBuilder();
    line.append('[').append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date(record.getMillis())))
        .append("] [").append(type).append(':').append(msgLevel[0])
        .append("] [").append(getMessageId(record))
        .append("] [").append(record.getLoggerName())
        .append("] [tid: ").append(record.getLongThreadID()).append(']');
    if (record.getLevel().intValue() >= m_sourceLevel.intValue() && record.getSourceClassName() != null)
    {
      line.append(" [SRC_CLASS: ").append(record.getSourceClassName())
          .append("] [SRC_METHOD: ").append(record.getSourceMethodName()).append(']');
    }
    line.append(' ').append(formatMessage(record)).append(System.lineSeparator());
    if (record.getThrown() != null)
    {
      StringWriter trace = new StringWriter();
      record.getThrown().printStackTrace(new PrintWriter(trace));
      line.append(trace);
    }
    return line.toString();
  }

  private static String getMessageId(LogRecord record)
  {
    ResourceBundle bundle = record.getResourceBundle();
    if (bundle instanceof MessageIdResourceBundle && record.getMessage() != null)
    {
      try
      {
        return ((MessageIdResourceBundle)bundle).getMessageId(record.getMessage());
      }
      catch (MissingResourceException ex)
      {
        // no message id for this key
      }
    }
    return "";
  }
}
