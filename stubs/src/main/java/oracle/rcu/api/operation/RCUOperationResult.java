/*
 * Stand-in for the Repository Creation Utility (RCU) client API: see client/RCUClient.java.
 */
package oracle.rcu.api.operation;

import java.util.List;
import java.util.logging.LogRecord;

import oracle.rcu.api.constant.RCUConstants;

public class RCUOperationResult
{
  private final RCUConstants.Status m_status;
  private final Object m_data;
  private final List<LogRecord> m_warnErrorLogs;

  public RCUOperationResult(RCUConstants.Status status, Object data, List<LogRecord> warnErrorLogs)
  {
    m_status = status;
    m_data = data;
    m_warnErrorLogs = warnErrorLogs;
  }

  public RCUConstants.Status getStatus()
  {
    return m_status;
  }

  public Object getData()
  {
    return m_data;
  }

  public List<LogRecord> getWarnErrorLogs()
  {
    return m_warnErrorLogs;
  }
}
