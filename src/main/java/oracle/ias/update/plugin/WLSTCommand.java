package oracle.ias.update.plugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.SpawnProcess;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.WLSTException;

/**
 * Builds a WLST script one line at a time, then runs it through the wlst launcher. execute closes
 * the script, so an instance runs once.
 */
public class WLSTCommand
{
    /**
     * Class Constructor
     * Sets up a WLST Script to be run when execute method is called.
     * The script is written to the plugin's temp directory
     * @param plugin An upgrade plugin object 
     * @throws WLSTException
     */
    public WLSTCommand(UpgradePlugin plugin) throws WLSTException
    {
        m_plugin = plugin;
        m_logger = plugin.getLogger();
        initialize();
    }

    /**
     * Initialize the WLST Command object by setting up a wlst startup script
     * @throws WLSTException
     */
    private void initialize() throws WLSTException
    {
        try
        {
            m_tmpDir = m_plugin.getTempDirectory();

            // Names are unique only to the second. A second command created in the same second in
            // the same temp directory opens the same file and truncates it.
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ssaa");
            String dateString = date.format(new Date());
            
            m_script = m_tmpDir + File.separator + "ua" + dateString + ".py";
            // The writer stays open until execute. Later writes fail with IOException and surface
            // as WLSTException.
            m_writer = new BufferedWriter(new FileWriter(m_script));
        }
        catch (Exception e)
        {
            m_logger.log(ODLLevel.ERROR, "", e);
            throw new WLSTException(e.getLocalizedMessage());
        }
    }

    /**
     * Write data to WLST Script in wlstCommand(arg1, arg2, ... argX) format
     * @param command the WLST command to execute
     * @param args the WLST command arguments
     * @throws WLSTException
     */
    public void write(String command, Object ... args) throws WLSTException
    {
        // This public form never masks arguments in the log.
        write(command, false, args);
    }

    /**
     * Write data to WLST Script in wlstCommand(arg1, arg2, ... argX) format
     * @param command the WLST command to execute
     * @param password true if last argument represents sensitive data like a password
     * @param args the WLST command arguments
     * @throws WLSTException
     */
    private void write(String command, boolean password, Object ... args) throws WLSTException
    {
        // Setup Command
        
        StringBuilder b = new StringBuilder();
        
        // Builds lines like set('Name', 5). String arguments are wrapped in single quotes without
        // escaping, so they must already be valid inside a Python single-quoted literal. Other
        // values use their toString.
        b.append(command).append("(");

        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
                b.append(", ");

            if (args[i] instanceof String)
                b.append("'").append(args[i]).append("'");
            else
                b.append(args[i]);
        }
        
        b.append(")");

        try
        {
            m_writer.write(b.toString());
            m_writer.newLine();
            
            // Masking happens after the real value is written, so only the log line is hidden. For
            // example, set('Pwd', 'abc') is logged as set('Pwd', '***'). The last argument must be
            // a String.
            if (password)
            {
                String pass = (String) args[args.length - 1];
                // Finds the first quoted occurrence of the value, so an earlier argument with the
                // same text is masked instead. index++ skips the opening quote.
                int index = b.indexOf("'" + pass + "'");
                index++;
                int len = pass.length();
                for (int i = index; i < index + len; i++)
                {
                    // Each replacement keeps the length, so the index range stays valid.
                    b = b.replace(i, i + 1, "*");
                }
            }            
            
            m_logger.log(ODLLevel.NOTIFICATION, "wlst: " + b.toString());           

        }
        catch (IOException ioex)
        {
            m_logger.log(ODLLevel.ERROR, "", ioex);
            throw new WLSTException(ioex.getLocalizedMessage());
        }
    }
    
    /**
     * Write WLST command data to the WLST startup script
     * @param command the complete command to add to the wlst script
     * @throws WLSTException
     */
    public void write(String command) throws WLSTException
    {
        try
        {
            // Written verbatim, with no quoting or escaping.
            m_writer.write(command);
            m_writer.newLine();

            m_logger.log(ODLLevel.NOTIFICATION, "wlst: " + command);
        }
        catch (IOException ioex)
        {
            m_logger.log(ODLLevel.ERROR, "", ioex);
            throw new WLSTException(ioex.getLocalizedMessage());
        }
    }

    /**
     * Write a dumpStack operation to force exception details if wlst fails
     * @throws WLSTException
     */    
    public void dumpStack() throws WLSTException
    {
        write("dumpStack()");
    }

    /**
     * readDomain( path ) - Read domain at given path into wlst
     * @param path
     * @throws WLSTException
     */    
    public void readDomain(String path) throws WLSTException
    {
        // Doubles backslashes so a Windows path survives as a Python string literal: C:\dom
        // becomes 'C:\\dom'.
        if (Globals.isWindows())
            path = path.replace("\\", "\\\\");

        write("readDomain", path);
    }
    
    /**
     * writeDomain( path ) - Write domain to given path
     * @param path
     * @throws WLSTException
     */    
    public void writeDomain(String path) throws WLSTException
    {
        if (Globals.isWindows())
            path = path.replace("\\", "\\\\");

        write("writeDomain", path);
    }
    
    /**
     * updateDomain() - update product in the domain
     * @throws WLSTException
     */
    public void updateDomain() throws WLSTException
    {
        write("updateDomain()");
    }
    
    /**
     * close the domain
     * @throws WLSTException
     */
    public void closeDomain() throws WLSTException
    {
        write("closeDomain()");
    }    

    /**
     * close the template
     * @throws WLSTException
     */
    public void closeTemplate() throws WLSTException
    {
        write("closeTemplate()");
    }    
    
    /**
     * readTemplate( path ) - Read template at given path into wlst
     * @param path
     * @throws WLSTException
     */    
    public void readTemplate(String path) throws WLSTException
    {
        if (Globals.isWindows())
            path = path.replace("\\", "\\\\");
        
        write("readTemplate", path);        
    }
    
    /**
     * addTemplate( path ) - Add template at given path into wlst
     * @param path
     * @throws WLSTException
     */ 
    public void addTemplate(String path) throws WLSTException
    {
        if (Globals.isWindows())
            path = path.replace("\\", "\\\\");
        
        write("addTemplate", path);        
    }

    /**
     * cd into a dir in the wlst script to do commands in that context
     * @param path context
     * @throws WLSTException
     */    
    public void cd(String path) throws WLSTException
    {
        write("cd", path);        
    }
    
    /**
     * Create
     * @param args the arguments needed to create a resource
     * @throws WLSTException
     */    
    public void create(Object ... args) throws WLSTException
    {
        write("create", args);        
    }

    /**
     * Delete 
     * @param args the arguments needed to delete a resource
     * @throws WLSTException
     */    
    public void delete(Object ... args) throws WLSTException
    {
        write("delete", args);        
    }
    
    /**
     * Set the property to a value in the current context
     * @param prop the property to set
     * @param value the value of the property
     * @throws WLSTException
     */    
    public void set(String prop, Object value) throws WLSTException
    {
        write("set", prop, value);        
    }

    /**
     * Run the WLST Script in a process
     * Dump response to logger in ODL
     * 
     * @param stdin any stdin commands to feed script
     * @throws WLSTException
     */
    public void execute(StringBuffer[] stdin) throws WLSTException
    {
        try
        {
            // Flush and close before launching so WLST reads the complete script.
            m_writer.flush();
            m_writer.close();
        }
        catch (IOException ioex)
        {
            m_logger.log(ODLLevel.ERROR, "", ioex);
            throw new WLSTException(ioex.getLocalizedMessage());
        }

        // Gives <middleware home>/oracle_common/common/bin/wlst.sh, or wlst.cmd on Windows.
        String wlstScript = m_plugin.getMiddlewareHome() + File.separator + 
            "oracle_common" + File.separator +
            "common" + File.separator + "bin" + 
            File.separator;

        String ext = null;
        if (Globals.isWindows())
            ext = ".cmd";
        else
            ext = ".sh";
        
        wlstScript += "wlst" + ext;
        
        int status = runWlstScript(new String[] {wlstScript, m_script}, stdin);
        
        // If the user doesn't want to keep the wlst.py script file
        // Remove the file 
        String prop = System.getProperty("ua.keep.wlst.py");
        // The script is kept only when ua.keep.wlst.py is "true" or "yes" in any case. Otherwise
        // it is deleted before the status is checked, even after a failure.
        if (prop == null || (!prop.equalsIgnoreCase("true") && 
            !prop.equalsIgnoreCase("yes")))
        {
            new File(m_script).delete();
        }
        
        m_logger.log(ODLLevel.TRACE,  "Status returned from wlst was: " + status);
        m_logger.log(ODLLevel.NOTIFICATION, "SYSCOMP_WLST_OUT", 
            LoggingManager.getOutFileSpec());
        
        // Any non-zero status fails, including -1 when the wait was interrupted.
        if (status != 0)
        {
            m_logger.log(ODLLevel.ERROR, "WLST_SCRIPT_FAILED", LoggingManager.getOutFileSpec());
            String msg = ResourceBundleManager.getFrameworkString("WLST_SCRIPT_FAILED", 
                new Object[] {LoggingManager.getOutFileSpec()});
            throw new WLSTException(msg);
        }
    }

    /**
     * Run the WLST Script
     * @param cmdLineArgs 
     * @param stdin
     */
    private int runWlstScript(String[] cmdLineArgs, StringBuffer[] stdin)
    {
        // Stays -1 if the wait is interrupted before a status is read.
        int spawnProcessStatus = -1;
        
        try
        {
            m_thread = new SpawnProcess(cmdLineArgs, stdin, null, true, null);
            m_thread.start();
            
            // Wait for the process thread to finish
            m_thread.join(0);
            if (m_thread.isAlive())
            {
                cancel();
            }
            
            spawnProcessStatus = m_thread.getProcessStatus();
        }
        catch (InterruptedException e)
        {
            // Thread was interrupted - attempt to destroy process
            cancel();
        }
        finally
        {
            // Cleared so a later cancel() returns false instead of touching a finished process.
            m_thread = null;
        }

        return spawnProcessStatus;
    }

    /**
     * Cancel the spawned process
     * @return true if able to destroy process, false if not able to destroy thread
     */
    private boolean cancel()
    {
        // Cancel the spawned process
        if (m_thread == null)
            return false;
        
        return m_thread.destroyProcess();
    }
   
    private UpgradePlugin m_plugin;
    private UpgradeLogger m_logger;
    private String m_tmpDir;
    private String m_script;
    private BufferedWriter m_writer;
    private SpawnProcess m_thread;
}
