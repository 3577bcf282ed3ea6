/*
 * Sends upgrade progress to the GUI progress page. Status changes, percentages and texts become
 * table-cell updates queued on the Swing event thread through UAGuiWorker. Page updates are
 * skipped while no page is set.
 */
package oracle.ias.update;

import javax.swing.SwingUtilities;

import oracle.ias.update.gui.UAColumn;
import oracle.ias.update.gui.UAGuiWorker;
import oracle.ias.update.plan.PlanStep;

/**
 * Upgrade Assistant specific implementation of UpgradeProgress
 * interface. Utilized by GUI Mode operation.
 */
public class UpgradeGuiProgress extends UpgradeProgress
{
  @Override
  public void updateStatusTableRow(PlanStep step, UpgradeStatus newStatus)
  {
    updateStatusTableRow( step.getIndex(), newStatus );
  }

  @Override
  public void updateStatusTableRow(int row, UpgradeStatus newStatus)
  {
    if (m_progressPage == null) return;
    int stsColIdx = m_progressPage.getTable().getColumnIndex( UAColumn.STATUS_TEXT );
    doStatusTableUpdate(row, stsColIdx, newStatus);
  }
  
  @Override
  public void updateStatusTableRow(PlanStep step, int column, Object value)
  {
    doStatusTableUpdate(step.getIndex(), column, value);
  }
  
  private void doStatusTableUpdate( int row, int column, Object value )
  {
    if (m_progressPage == null) return;
    // invokeLater keeps table changes on the event thread, and yield gives that thread a chance to
    // run them promptly.
    SwingUtilities.invokeLater( new UAGuiWorker( m_progressPage, row, column, value ) );
    Thread.yield();
  }

  @Override
  public void updatePluginProgress(int row, int percent)
  {
    // The base class records the percent even without a page, so the global percentage stays
    // current.
    super.updatePluginProgress(row, percent);
    if (m_progressPage == null) return;
    int column = m_progressPage.getTable().getColumnIndex( UAColumn.PLUGIN_NAME );
    Integer progressPercentage = new Integer( percent );
    SwingUtilities.invokeLater( new UAGuiWorker( m_progressPage, row, column, progressPercentage ) );
    
    // A finished plugin drops its running status text from the page.
    if (percent >= 100)
    {
      m_progressPage.removeStatusText(row);
    }
    
    Thread.yield();
  }

  @Override
  public void setCurrentStatusText(int row, String statusText)
  {
    super.setCurrentStatusText(row, statusText);
    
    if (m_progressPage == null) return;

    m_progressPage.setCurrentStatusText(row, statusText);
  }

  @Override
  public void setSecondaryStatusText(int row, String secondaryText)
  {
    if (m_progressPage == null) return;
    m_progressPage.setSecondaryStatusText(row, secondaryText);
  }
}
