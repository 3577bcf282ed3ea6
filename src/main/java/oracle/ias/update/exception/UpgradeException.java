/*
 * Localized upgrade failure carrying a resource key, optional parameters and an optional cause,
 * all handed unchanged to MultiTextException, which turns the key into text when the message is
 * read.
 */
package oracle.ias.update.exception;

/**
 * Thrown when an upgrade step or the framework fails.
 */
public class UpgradeException extends MultiTextException
{
  public UpgradeException(String key)
  {
    super(key, null, null);
  }

  public UpgradeException(String key, Object param)
  {
    super(key, new Object[] {param}, null);
  }

  public UpgradeException(String key, Object[] params)
  {
    super(key, params, null);
  }

  public UpgradeException(String key, Throwable cause)
  {
    super(key, null, cause);
  }

  public UpgradeException(String key, Object param, Throwable cause)
  {
    super(key, new Object[] {param}, cause);
  }

  public UpgradeException(String key, Object[] params, Throwable cause)
  {
    super(key, params, cause);
  }
}
