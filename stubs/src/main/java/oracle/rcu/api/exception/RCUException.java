/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.exception;

public class RCUException extends Exception
{
  public RCUException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
