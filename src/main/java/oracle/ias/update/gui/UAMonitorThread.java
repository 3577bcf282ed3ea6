package oracle.ias.update.gui;

/**
 * Refreshes a progress page about once a second until its processing stops.
 */
class UAMonitorThread extends Thread
{
    private final UAProgressPage m_page;

    UAMonitorThread(UAProgressPage page)
    {
        m_page = page;
    }

    @Override
    public void run()
    {
        try
        {
            while (!m_page.isProcessingStopped())
            {
                m_page.updateProgress();
                sleep(1000);
            }
        }
        catch (InterruptedException ex)
        {
            // stop monitoring
        }
    }
}
