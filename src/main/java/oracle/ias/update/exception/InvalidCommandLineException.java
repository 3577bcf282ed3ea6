package oracle.ias.update.exception;

/**
 * Thrown when the command line holds an option or value that is not valid.
 */
public class InvalidCommandLineException extends MultiTextException
{
  public InvalidCommandLineException(String key)
  {
    super(key, null, null);
  }

  public InvalidCommandLineException(String key, Object param)
  {
    super(key, new Object[] {param}, null);
  }

  public InvalidCommandLineException(String key, Object[] params)
  {
    super(key, params, null);
  }
}
