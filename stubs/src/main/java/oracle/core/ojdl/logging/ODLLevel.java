/*
 * Stand-in for Oracle Diagnostic Logging (ODL): the ODL levels as java.util.logging levels,
 * INCIDENT_ERROR > ERROR > WARNING > NOTIFICATION > TRACE.
 */
package oracle.core.ojdl.logging;

import java.util.logging.Level;

import oracle.core.ojdl.MessageType;

public class ODLLevel extends Level
{
  public static final ODLLevel INCIDENT_ERROR = new ODLLevel("INCIDENT_ERROR", 1100);
  public static final ODLLevel ERROR = new ODLLevel("ERROR", 1000);
  public static final ODLLevel WARNING = new ODLLevel("WARNING", 900);
  public static final ODLLevel NOTIFICATION = new ODLLevel("NOTIFICATION", 800);
  public static final ODLLevel TRACE = new ODLLevel("TRACE", 500);

  protected ODLLevel(String name, int value)
  {
    super(name, value);
  }

  /**
   * Return the ODL message type of a level, and its ODL level (1, 16 or 32) in msgLevel[0].
   */
  public static MessageType getMsgTypeAndLevel(Level level, int[] msgLevel)
  {
    int value = level.intValue();
    msgLevel[0] = 1;
    if (value > ERROR.intValue())
    {
      return MessageType.INCIDENT_ERROR;
    }
    if (value > WARNING.intValue())
    {
      return MessageType.ERROR;
    }
    if (value > NOTIFICATION.intValue())
    {
      return MessageType.WARNING;
    }
    if (value >= Level.CONFIG.intValue())
    {
      msgLevel[0] = value >= NOTIFICATION.intValue() ? 1 : 16;
      return MessageType.NOTIFICATION;
    }
    msgLevel[0] = value >= TRACE.intValue() ? 1 : value >= Level.FINER.intValue() ? 16 : 32;
    return MessageType.TRACE;
  }
}
