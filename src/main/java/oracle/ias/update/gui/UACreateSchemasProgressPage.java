/*
 * Shows the live console output of schema creation while it runs. prepareData blocks navigation
 * and lays out the text area. It then queues a task on the event thread that sends System.out and
 * System.err into the text area and starts a background thread to run RCUAPI.createSchemas for
 * this page. wizardValidatePage puts back the streams saved when the class loaded.
 */
package oracle.ias.update.gui;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultCaret;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.rcu.RCUAPI;

public class UACreateSchemasProgressPage extends UAPage
{

  /**
   * Lets the anonymous Thread hand this page to RCUAPI, because inside it "this" refers to the
   * thread.
   */
  private UACreateSchemasProgressPage m_wizardPage = this;
  private JTextArea        m_textArea;
  private JScrollPane      m_scrollPane;

  private final static PrintStream    m_stdout     = System.out;
  private final static PrintStream    m_stderr     = System.err;

  public UACreateSchemasProgressPage()
  {
    super("WP_CREATE_SCHEMAS_PROGRESS");

    m_textArea = new JTextArea();
    m_textArea.setLineWrap(false);
    m_textArea.setEditable(false);
    m_textArea.setFont(new Font("monospaced", m_textArea.getFont().getStyle(), m_textArea.getFont().getSize()));

    DefaultCaret caret = (DefaultCaret)m_textArea.getCaret();
    // ALWAYS_UPDATE moves the caret to newly appended text even though the appends come from
    // queued tasks.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

    m_scrollPane = new JScrollPane(m_textArea);

    setPageFinishedLoading(false);
  }

  public void prepareData()
  {
    setCanGoBack(false);
    setCanAdvance(false);

    startLayout();
    m_layout.addPanel(m_scrollPane);
    finishLayout("create_schemas_progress");

    m_wizard.setMessagePane(this, false);

    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        PrintStream out = new PrintStream(new TextAreaOutputStream(), true);
        System.setOut(out);
        System.setErr(out);

        // Running schema creation off the event thread keeps it free to run the queued appends.
        Thread thread = new Thread()
        {
          public void run()
          {
            RCUAPI rcu = new RCUAPI(m_wizardPage);
            rcu.createSchemas();
          }
        };
        thread.start();
      }
    });
  }

  public void wizardValidatePage(WizardEvent event)
  {
    System.setOut(m_stdout);
    System.setErr(m_stderr);
  }

  private class TextAreaOutputStream extends OutputStream
  {
    private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

    /**
     * Both methods lock the stream, so a flush never reads the buffer while another write is
     * changing it.
     */
    public synchronized void write(int b) throws IOException
    {
      m_buffer.write(b);
    }

    public synchronized void flush() throws IOException
    {
      // The text is copied and the buffer cleared under the lock; the copy is appended on the
      // event thread, which is the thread where Swing components are updated.
      final String text = m_buffer.toString();
      m_buffer.reset();
      if (text.length() == 0)
        return;
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          m_textArea.append(text);
        }
      });
    }
  }
}
