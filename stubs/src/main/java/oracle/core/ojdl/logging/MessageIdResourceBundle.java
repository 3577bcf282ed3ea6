/*
 * Stand-in for Oracle Diagnostic Logging (ODL): a resource bundle that knows the message id of its keys.
 */
package oracle.core.ojdl.logging;

public interface MessageIdResourceBundle
{
  String getMessageId(String key);
}
