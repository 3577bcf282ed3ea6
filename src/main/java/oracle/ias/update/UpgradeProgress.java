package oracle.ias.update;

import oracle.ias.update.gui.UAProgressPage;
import oracle.ias.update.plan.PlanStep;

/**
 * Abstract class to facilitate UI specific implementors
 */
public abstract class UpgradeProgress
{
  /**
   * All three arrays are sized by setPluginCount and indexed by row, from 0 to count-1. Until then
   * only getGlobalProgressPercent can be called without a NullPointerException.
   */
  protected int[] m_progressRows;        // Holds progress bar values for each row
  private   int[] m_progressBarUpdates;
  private   int[] m_progressStatusUpdates;

  protected UAProgressPage m_progressPage = null;

  public void setProgressPage( UAProgressPage progressPage )
  {
    m_progressPage = progressPage;
  }

  public UAProgressPage getProgressPage()
  {
    return m_progressPage;
  }
  
  public void setPluginCount( int rows )
  {
    m_progressRows=new int[rows];
    m_progressBarUpdates=new int[rows];
    m_progressStatusUpdates=new int[rows];
  }

  public int getGlobalProgressPercent()
  {
    synchronized( this )
    {

      // Before setPluginCount there are no rows, so progress is reported as 0.
      if( m_progressRows == null )
      {
        return 0;
      }

      int total = 0;
      for( int pluginPercent : m_progressRows )
      {
        total += pluginPercent;
      }
      // Integer average over all rows; rows 100, 50 and 0 give 50. With zero rows this division
      // throws ArithmeticException.
      return total/m_progressRows.length;
    }
  }

  // GUI wrapper methods

  /**
   * GUI wrapper for table status update
   * @param step       Upgrade plan step to get row index from
   * @param newStatus  Data to display
   */
  abstract public void updateStatusTableRow( PlanStep step, UpgradeStatus newStatus );

  /**
   * GUI wrapper for table status update
   * @param row        row number
   * @param newStatus  Data to display
   */
  abstract public void updateStatusTableRow( int row, UpgradeStatus newStatus );
  
  /**
   * GUI wrapper for table status update
   * @param step       Upgrade plan step to get the row from
   * @param column     Column to be updated within the row
   * @param value      Data to display
   */
  abstract public void updateStatusTableRow( PlanStep step, int column, Object value );
  
  /*
   * Records latest progress percentage for plugin
   */
  public void updatePluginProgress(int row, int percent)
  {
    // Locks on this, like the readers do, so the percentage and its count change together.
    synchronized( this )
    {
      m_progressRows[row] = percent;
      // Counts every call, even when the percentage has not changed.
      ++m_progressBarUpdates[row];
    }
  }

  public int getProgressBarUpdateCount(int row)
  {
    synchronized( this )
    {
      return m_progressBarUpdates[row];
    }
  }

  public int getProgressStatusUpdateCount(int row)
  {
    synchronized( this )
    {
      return m_progressStatusUpdates[row];
    }
  }

  public void setCurrentStatusText(int row, String statusText)
  {
    ++m_progressStatusUpdates[row];
  }
  
  abstract public void setSecondaryStatusText(int row, String secondaryText);

}
