/*
 * Builds a read-only, styled listing of the default tablespaces and datafiles for each enabled
 * component whose schema prefix does not exist yet, and lets the wizard advance only when that
 * listing was built. prepareData reads the schema creation settings from Globals, lays out the
 * scroll pane on the first visit, then calls showDefaultTablespaces. That method sends System.out
 * and System.err into the text pane while RCUAPI loads its component list, and then restores the
 * saved streams. It then matches each configured component to an RCU component by id and writes
 * its tablespace and datafile lines. The inner output stream reads m_styleContext and
 * m_styledDocument, so it must be created after both are rebuilt.
 */
package oracle.ias.update.gui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.rcu.RCUAPI;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.RCUCreateSchemas;
import oracle.ias.update.rcu.SchemaCreationConfig;
import oracle.rcu.api.bean.RCUComponent;
import oracle.rcu.api.bean.RCUDatafile;
import oracle.rcu.api.exception.RCUException;

public class UACreateSchemasDefaultsPage extends UAPage
{
  private StyleContext     m_styleContext;
  private StyledDocument   m_styledDocument;
  private JTextPane        m_textPane    = new JTextPane();
  private JScrollPane      m_scrollPane;

  /**
   * Captured when the class loads so that showDefaultTablespaces can put the real streams back
   * after redirecting them.
   */
  private final static PrintStream           m_stdout      = System.out;
  private final static PrintStream           m_stderr      = System.err;

  private RCUCreateSchemas m_createSchemas;

  public UACreateSchemasDefaultsPage()
  {
    super("WP_CREATE_SCHEMAS_DEFAULTS");

    m_textPane.setName("schemaDefaultsTextPane");
    m_textPane.setEditable(false);
    m_textPane.setBackground(UAControl.LAF_COLOR);
    m_textPane.setFocusable(true);
    DefaultCaret caret = (DefaultCaret)m_textPane.getCaret();
    // NEVER_UPDATE keeps the caret, and so the scroll position, from following text appended to
    // the document.
    caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

    m_scrollPane = new JScrollPane(m_textPane);
    m_scrollPane.setName("schemaDefaultsScrollPane");
    m_scrollPane.setBorder(null);
  }

  public void prepareData()
  {
    m_createSchemas = Globals.getSchemasToCreate();

    // Advancing stays blocked unless showDefaultTablespaces reports that the listing was built.
    setCanAdvance(false);
    // The panel is laid out only once; later visits keep it and only rebuild the document text.
    if (!isPageLayoutComplete())
    {
      startLayout();
      m_layout.addPanel(m_scrollPane);
      finishLayout("create_schemas_defaults");
    }

    if (showDefaultTablespaces())
    {
      m_wizard.setMessagePane(this, false);
      setCanAdvance(true);
    }

    setPageFinishedLoading(true);
  }

  public void wizardValidatePage(WizardEvent event)
  {
    if (!UpgradeDriver.isAnyStepEnabled())
    {
      m_wizard.getWizardDialog().getWizard().setProgressWizardPage(
                                                      m_wizard.getCreateSchemasProgressPage());
    }
  }

  /**
   * Returns true when RCU returned a non-empty component list and every insert succeeded, even if
   * no component passes the filter. Returns false when the list is null or empty, or after an
   * insert fails.
   */
  private boolean showDefaultTablespaces()
  {
    m_textPane.removeAll();

    // A new context and document on each call drop text from earlier visits; the stream created
    // below reads its style from this context, so this must come first.
    m_styleContext = new StyleContext();
    m_styledDocument = new DefaultStyledDocument(m_styleContext);
    m_textPane.setStyledDocument(m_styledDocument);

    // With autoflush on, each println calls flush, which moves the buffered bytes into the
    // document.
    PrintStream out = new PrintStream(new TextPaneOutputStream(), true);
    System.setOut(out);
    System.setErr(out);

    // Anything RCUAPI prints while loading appears in the pane above the component listing.
    RCUAPI rcuapi = new RCUAPI(null);
    List<RCUComponent> rcuCompList = null;
    try
    {
      rcuCompList = rcuapi.getComponentList();
    }
    catch (RCUException rcue)
    {
      m_wizard.setMessagePane(this, true);
      messagePaneException(null, rcue);
      m_logger.log(ODLLevel.ERROR, "", rcue);
    }

    // Flushes output that has no trailing newline before the real streams are restored.
    out.flush();
    System.setOut(m_stdout);
    System.setErr(m_stderr);

    // The list stays null when getComponentList threw, which skips the listing and returns false.
    if (rcuCompList != null && rcuCompList.size() != 0)
    {
      for (RCUCreateComponent comp : getComponentList())
      {
        // Components that are disabled, or whose prefix already exists, get no entry.
        if (comp.isEnabled() && !comp.isPrefixExist())
        {
          try
          {
            // The shared default style is set to bold for the heading line and back to plain for
            // the detail lines below it.
            Style style = m_styleContext.getStyle(StyleContext.DEFAULT_STYLE);
            StyleConstants.setBold(style, true);

            // For example, prefix DEV and component id STB produce a bullet line ending in
            // "(DEV_STB)".
            m_styledDocument.insertString(m_styledDocument.getLength(),
                                          "\u2022 " + comp.getComponentName() + " ("
                                          + buildSchemaName(comp) + ")\n", style);

            StyleConstants.setBold(style, false);

            for (RCUComponent rcuComp : rcuCompList)
            {
              // An RCU component matches on either id; the break below stops at the first match.
              if (rcuComp.getId().equals(comp.getCompId()) ||
                  rcuComp.getId().equals(comp.getRcuCompId()))
              {
                String prefix = m_createSchemas.getSchemaPrefix();
                String text;

                text = getTranslated("WP_CREATE_SCHEMAS_DEFAULTS_DTBLS_HDR",
                                     new Object[]{ prefix,
                                                   rcuComp.getRCUTablespace().getName() });
                m_styledDocument.insertString(m_styledDocument.getLength(),
                                              "    " + text + "\n", style);

                // Each datafile line shows the size followed directly by its unit.
                for (RCUDatafile dataFile : rcuComp.getRCUTablespace().getRCUDatafiles())
                {
                  text = getTranslated("WP_CREATE_SCHEMAS_DEFAULTS_FILE_SIZE", new Object[]
                        { prefix, dataFile.getFileName(),
                          dataFile.getSize() + dataFile.getSizeUnit() });
                  m_styledDocument.insertString(m_styledDocument.getLength(),
                                                "      " + text + "\n", style);
                }

                text = getTranslated("WP_CREATE_SCHEMAS_DEFAULTS_TTBLS_HDR",
                                     new Object[]{ prefix,
                                                   rcuComp.getRCUTemporaryTablespace().getName() });
                m_styledDocument.insertString(m_styledDocument.getLength(),
                                              "    " + text + "\n", style);

                for (RCUDatafile dataFile : rcuComp.getRCUTemporaryTablespace().getRCUDatafiles())
                {
                  text = getTranslated("WP_CREATE_SCHEMAS_DEFAULTS_FILE_SIZE", new Object[]
                        { prefix, dataFile.getFileName(),
                          dataFile.getSize() + dataFile.getSizeUnit() });
                  m_styledDocument.insertString(m_styledDocument.getLength(),
                                                "      " + text + "\n", style);
                }
                break;
              }
            }
          }
          catch (BadLocationException ble)
          {
            m_wizard.setMessagePane(this, true);
            messagePaneException(null, ble);
            m_logger.log(ODLLevel.ERROR, "", ble);
            // Stops at the first failed insert; lines already inserted stay in the pane.
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * With prefix DEV on an IBM database, the DB2 id is used when the component has one; otherwise
   * the component id is used, giving DEV_ followed by that id.
   */
  private String buildSchemaName(RCUCreateComponent comp)
  {
    String compId;

    if(m_createSchemas.getDbType() == PlanSchema.DbType.IBM && 
        comp.getDb2CompId() != null)
      compId = comp.getDb2CompId();
    else
      compId = comp.getCompId(); 

    return m_createSchemas.getSchemaPrefix() + "_" + compId;
  }

  private LinkedList<RCUCreateComponent> getComponentList()
  {
    SchemaCreationConfig config = Globals.getSchemaCreationConfig();
    return config.getComponentsList();
  }

  /**
   * Collects bytes and appends them to the current document only on flush.
   */
  private class TextPaneOutputStream extends OutputStream
  {
    /**
     * Resolved when the stream is constructed, from the style context current at that moment.
     */
    Style m_style = m_styleContext.getStyle(StyleContext.DEFAULT_STYLE);

    private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

    public void write(int b) throws IOException
    {
      m_buffer.write(b);
    }

    public void flush() throws IOException
    {
      try
      {
        m_styledDocument.insertString(m_styledDocument.getLength(),
                                      m_buffer.toString(), m_style);
        // Clearing the buffer after the insert stops the same bytes from being written twice; if
        // the insert throws, the buffer is kept and inserted again on the next flush.
        m_buffer.reset();
      }
      catch (BadLocationException ble)
      {
        m_logger.log(ODLLevel.ERROR, "", ble);
      }
    }
  }
}
