package oracle.ias.update.exception;

/**
 * Thrown when an input value given by the user is not valid.
 */
public class ValidationException extends MultiTextException
{
  public ValidationException(String key)
  {
    super(key, null, null);
  }

  public ValidationException(String key, Object param)
  {
    super(key, new Object[] {param}, null);
  }

  public ValidationException(String key, Object[] params)
  {
    super(key, params, null);
  }

  public ValidationException(String key, Object param, Throwable cause)
  {
    super(key, new Object[] {param}, cause);
  }
}
