package oracle.ias.update.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.ResourceBundleManager;

/**
 * This is a thread for monitoring the upgrade progress written to a log file
 */
public class UpgradeProgressMonitor extends Thread
{
    /**
     * Each update shows only the last line that holds this token and the session id; the text
     * after the token is shown as the line number.
     */
    private static final String JDBC_OUTFILE_TOKEN = "Line Number:";
    /**
     * This is 12, the number of characters skipped past the token to reach the line number.
     */
    private static final int JDBC_OUTFILE_TOKEN_LENGTH = "Line Number:".length();

    /**
     * Constructor
     * @param fileName file containing the progress data
     * @param curFileSize file position to start reading from
     * @param plugin Upgrade Plugin object
     * @param logger Logger object
     * @param sessionId identifies the session whose progress is reported
     */
    public UpgradeProgressMonitor(String fileName, long curFileSize, 
        UpgradePlugin plugin, Logger logger, String sessionId)
    {
        m_fileName = fileName;
        m_plugin = plugin;
        m_logger = logger;
        m_sessionId = sessionId;
        // Reading starts at this offset, so lines already in the file when monitoring began are
        // never reported.
        m_currentPosition = curFileSize;
    }

    /**
     * Signal thread to stop
     * @param stopThread true to stop thread, false otherwise
     */
    public void setStopThread(boolean stopThread)
    {
        m_stopThread = stopThread;
    }

    /**
     * Used by thread to check if it should stop
     * @return true to stop the thread, false otherwise
     */
    private boolean getStopThread()
    {
        return m_stopThread;
    }

    /**
     * Run method called to start thread.  Monitor the upgrade progress until signaled to stop
     */
    @Override
    public void run()
    {                   
        String fileRecord = null;
        RandomAccessFile upgFile = null;

        try
        {
            // The flag is volatile, so a stop set from another thread is seen on the next check.
            while(!getStopThread())
            {
                // Every second - process the updates
                Thread.sleep(1000);

                // If there is no opened file - open it
                while (!getStopThread() && upgFile == null)
                {
                    try
                    {
                        upgFile = new RandomAccessFile(m_fileName,"r");
                        // The file stays open across later passes and is only closed after the
                        // loop ends.
                        break;
                    }
                    catch (FileNotFoundException fnfe)
                    {
                        // upg file has not been created to be monitored yet
                        Thread.sleep(2000);
                    }
                }

                // A stop can arrive while waiting for the file; upgFile is still null then, so
                // leave before seeking.
                if (getStopThread())
                    break;

                // Seek to the position were we currently at.
                upgFile.seek(m_currentPosition);

                String savedFileRecord = null;
                int savedIndex = -1;

                // All new lines are read, but only the last matching one is kept, so a burst of
                // progress shows only its newest entry.
                while ((fileRecord = upgFile.readLine ()) != null) { 
                    int index = fileRecord.indexOf(JDBC_OUTFILE_TOKEN);

                    if (index != -1 && fileRecord.indexOf(m_sessionId) != -1)
                    {
                        savedFileRecord = fileRecord;
                        savedIndex = index;
                    }
                }
                
                if (savedFileRecord != null)
                {
                    m_logger.log(ODLLevel.TRACE, "Updating progress for " + m_sessionId);
                    
                    fileRecord = savedFileRecord;
                    int index = savedIndex;
                    
                    // The counter changes on every update, so the text differs even when the
                    // script and line repeat.
                    m_tickTock++;

                    // For a record ending "/x/run.sql Line Number: 42" this gives "run.sql" and "
                    // 42". index-1 drops the character just before the token. If no separator
                    // comes before the token, substring throws and the catch below ends
                    // monitoring.
                    int lastindex = fileRecord.lastIndexOf(File.separator);
                    String progressText = ResourceBundleManager.getFrameworkString("EXECUTING_SCRIPT", new Object[] {
                        m_tickTock,
                        fileRecord.substring(lastindex+1, index-1),
                        fileRecord.substring(index+JDBC_OUTFILE_TOKEN_LENGTH)});

                    m_plugin.setSecondaryProgressText(progressText);              
                }

                // Save the new file position.
                m_currentPosition = upgFile.getFilePointer();                            
            }
        }
        catch (Exception e)
        {
            // Any exception, including an interrupt during sleep, ends monitoring. The file is
            // still closed below.
            m_logger.log(ODLLevel.WARNING, "UPGRADE_PROGRESS_MONITOR_WARNING", e);
        }
        
        try
        {
            if (upgFile != null)
                upgFile.close();
        }
        catch (IOException ioex)
        {
            m_logger.log(ODLLevel.TRACE, "Error closing log file", ioex);
        }
        
        // The secondary progress text is cleared however the loop ended.
        m_plugin.setSecondaryProgressText(null);
    }

    private String m_fileName = "";
    private UpgradePlugin m_plugin = null;
    private long m_currentPosition;
    private int m_tickTock = 0;
    private Logger m_logger = null;
    private volatile boolean m_stopThread = false;
    private String m_sessionId = null;
}
