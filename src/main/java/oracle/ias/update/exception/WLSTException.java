package oracle.ias.update.exception;

/**
 * Thrown when a WLST command or script fails; the message is already localized.
 */
public class WLSTException extends UpgradeException
{
  public WLSTException(String message)
  {
    super(message);
  }
}
