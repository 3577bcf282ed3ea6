/*
 * Stand-in for Oracle Diagnostic Logging (ODL): the message types of ODL records.
 */
package oracle.core.ojdl;

public enum MessageType
{
  INCIDENT_ERROR, ERROR, WARNING, NOTIFICATION, TRACE, UNKNOWN
}
