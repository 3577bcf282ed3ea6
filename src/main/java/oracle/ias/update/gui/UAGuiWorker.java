/*
 * Writes one value into a cell of the progress page's status table when run, then scrolls that
 * cell into view. The constructor only stores the target page, row, column and value.
 */
package oracle.ias.update.gui;

import oracle.ias.update.UpgradeStatus;

public class UAGuiWorker extends Thread 
{
  private UAProgressPage m_progressPage; 
  private int m_row;  
  private int m_column; 
  private Object m_value;
  
  public UAGuiWorker(UAProgressPage progressPage, int row, int column, Object value)
  { 
    m_progressPage = progressPage; 
    m_row = row; 
    m_column = column; 
    m_value = value;
  }
  
  public void run()
  {
    UAStatusJTable table = m_progressPage.getTable();
    // For the status text column the value must be an UpgradeStatus, or the cast throws. Its icon
    // is also written to the icon column of the same row.
    if (m_column == table.getColumnIndex(UAColumn.STATUS_TEXT)) {
      // Special case - we apply also the upgrade status icon
      UpgradeStatus stsVal = (UpgradeStatus)m_value;
      int statusColumnIdx = table.getColumnIndex(UAColumn.STATUS_TEXT);
      int iconColumnIdx = table.getColumnIndex(UAColumn.STATUS_ICON);
      table.setValueAt(stsVal, m_row, statusColumnIdx);
      table.setValueAt(stsVal.getIcon(), m_row, iconColumnIdx);
    }
    else 
    {
      // Regular display
      table.setValueAt(m_value, m_row, m_column);
    }
    // Scrolls to the requested column, so status updates scroll to the text column.
    table.scrollToVisible(m_row, m_column);
  }
}
