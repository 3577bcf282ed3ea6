/*
 * Runs an external command on its own thread: run builds a ProcessBuilder from the stored
 * arguments, directory and environment, starts the child, writes any standard-input lines, then
 * waits and records the exit code. Standard error is merged into standard output. That output is
 * appended to the logging manager's output file when one is set, and is otherwise collected line
 * by line by a daemon drainer thread. Callers start the thread, wait for it, then read
 * getProcessStatus and getOutput. destroyProcess can kill the child from another thread, and an
 * interrupt before or during the wait also kills it.
 */
package oracle.ias.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.core.ojdl.logging.ODLLevel;

public class SpawnProcess extends Thread
{
  private String[] m_cmdLineArgs = null;         // Executable and arguments 
  private StringBuffer[] m_stdin = null;         // Optional array of strings to feed program's standard input
  private String[] m_envp = null;                // Optional array of environment variable tokens
  private boolean m_excludeClasspath;            // True to exclude CLASSPATH environment variable
  private File m_dir = null;                     // Running directory

  private Process m_process = null;
  private boolean m_destroyed = false;
  private int m_spawnProcessStatus = -1;
  private Collection<String> m_output = null;    // Lines read from standard output when not redirected
  /**
   * Non-null only when output is not redirected to a file; getOutput uses it to tell how the
   * output was captured.
   */
  private Thread m_drainer = null;               // Reads standard output while the process runs
  
  public SpawnProcess( String[] cmdLineArgs, StringBuffer[] stdin, String[] envp, 
                      boolean excludeClasspath, File dir ) 
  {
    m_cmdLineArgs       = cmdLineArgs;
    m_stdin             = stdin;
    m_envp              = envp;
    m_excludeClasspath  = excludeClasspath;
    m_dir               = dir;
  }

  public void run()
  {
    PrintWriter p_in = null;
    
    try 
    {
      ProcessBuilder processBuilder = new ProcessBuilder(m_cmdLineArgs);
     
      // Merge standard error into standard output
      processBuilder.redirectErrorStream(true);
      
      String outputFile = LoggingManager.getOutFileSpec();
      if (outputFile != null)
      {
        // Appending keeps earlier content of the file, and output sent there needs no pipe to be
        // drained.
        processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(outputFile)));
      }

      // Setup running directory
      processBuilder.directory(m_dir);

      // Setup environment variables
      Map<String, String> env = processBuilder.environment(); 
      
      // A supplied environment replaces the inherited one entirely; with null the child inherits
      // this JVM's environment.
      if (m_envp != null)
      {
        env.clear();
        env.putAll(toMap(m_envp));
      }

      // exclude CLASSPATH if required
      if (m_excludeClasspath) env.remove("CLASSPATH");
      
      m_process = processBuilder.start();

      // Read standard output while the process runs so it cannot fill the pipe
      if (outputFile == null)
      {
        // Only the drainer fills this list, so readers must wait for the drainer through
        // getOutput.
        m_output = new ArrayList<String>();
        final BufferedReader out = new BufferedReader(new InputStreamReader(m_process.getInputStream()));
        m_drainer = new Thread()
        {
          public void run()
          {
            try
            {
              String line;
              while ((line = out.readLine()) != null) m_output.add(line);
            }
            catch (Exception e)
            {
              LoggingManager.getLogger().log(ODLLevel.ERROR, "SUBPROCESS_ERROR", e);
            }
          }
        };
        // Daemon, so a child that never closes its output cannot keep the JVM alive.
        m_drainer.setDaemon(true);
        m_drainer.start();
      }
      
      // Feed standard input if any
      if (m_stdin != null && m_stdin.length != 0) 
      {
        p_in = new PrintWriter( new OutputStreamWriter( m_process.getOutputStream() ) );

        for (int i = 0; i < m_stdin.length; i++) p_in.println( m_stdin[i] ) ;
        
        p_in.flush();
      
        // Closing the pipe sends end-of-file, which programs that read stdin to the end need
        // before they proceed.
        p_in.close();
      }
                
      // interrupted() is the static Thread method: it tests and clears the flag of the running
      // thread, which is this one, so an earlier interrupt kills the child instead of waiting for
      // it.
      if( !this.interrupted() ) 
      {
        try 
        { 
          m_process.waitFor();
        } 
        catch( InterruptedException ie ) 
        { 
          m_process.destroy();
          m_destroyed = true;
        }
      } 
      else 
      {
        m_process.destroy();
        m_destroyed = true;
      }
      
      // If the process has not yet exited, exitValue throws and the catch logs it, so the status
      // stays -1, as it does for any failure in run.
      m_spawnProcessStatus = m_process.exitValue();
    } 
    catch (Exception e)
    {
      LoggingManager.getLogger().log(ODLLevel.ERROR, "SUBPROCESS_ERROR", e);
    }
  }
  
  /**
   * Returns false only when run has not started a process yet; later calls after a kill just
   * return true.
   */
  public boolean destroyProcess() 
  {
    if( m_process == null ) return false;
    
    if( m_destroyed )       return true;
 
    m_process.destroy();
    
    m_destroyed = true;
    
    return true;
  }
  
  public int getProcessStatus()
  {
    return m_spawnProcessStatus;
  }
  
  /*
   * Convert environemnt variable tokens array to map
   */
  private Map<String, String> toMap( String env[] )
  {
    Map<String, String> map = new HashMap<String, String>();
    for( String entry : env )
    {
      // A limit of 2 splits on the first '=' only, so "A=b=c" maps A to "b=c"; each token is
      // expected to hold an '='.
      String nameValue[] = entry.split( "=", 2 );
      map.put( nameValue[0], nameValue[1] );
    } 
    return map;
  }

  /*
   * Get array of strings formed from lines in standard output
   */
  public Collection<String> getOutput() throws Exception
  {
    Collection<String> ret = null;
    // The join waits until the drainer reaches end of stream, which happens once the child closes
    // its output.
    if (m_drainer != null)
    {
      m_drainer.join();
      return m_output;
    }
    // With output redirected to a file this stream is empty, so the loop returns an empty list.
    InputStream is = m_process.getInputStream();
    if (is == null) return ret;
    ret = new ArrayList<String>();
    String line = "";
    InputStreamReader isr = new InputStreamReader(is);
    BufferedReader br=new BufferedReader(isr);
    do 
    {
      line = br.readLine();
      if (line == null) return ret;
      ret.add(line);
    } 
    while (line != null);
    return ret;
  }
}
