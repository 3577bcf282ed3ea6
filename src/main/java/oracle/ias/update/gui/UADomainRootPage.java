/*
 * Asks for a domain directory, typed in or picked with a directory chooser, and enables Next while
 * the field is not empty. On validation, if the path differs from the domain root recorded when
 * the page was prepared, or none was recorded, it checks the domain, stores the root and reloads
 * the WebLogic environment with the domain as config source. After that it rebuilds the page
 * sequence. On failure it clears the stored root and blocks advancing.
 */
package oracle.ias.update.gui;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.wls.WLSConfig;
import oracle.ias.update.wls.WLSEnvironment;

public class UADomainRootPage extends UAPage
{
  private JLabel           m_FileNameLbl;
  private JTextField       m_FileName;
  private JButton          m_FileBrowse;
  private JFileChooser     m_FileDialog;
  private FieldDocListener m_fieldListener;
  /**
   * Null until prepareData runs, or when Globals has no domain root; either way somethingChanged
   * reports a change.
   */
  private String           m_originalPath = null;

  public UADomainRootPage()
  {
    super("WP_DOMAINROOT", null);
    m_FileName = new JTextField();
    m_FileNameLbl = new JLabel();
    setInitialFocus(m_FileName);
    UAUtil.setMnemonic(m_FileNameLbl, "WP_PLANFILE_DIR_PATH");
    m_FileNameLbl.getAccessibleContext().setAccessibleName(getTranslated("WP_PLANFILE_DIR_PATH_ADA"));
    m_FileName.setName("domainRoot");
    m_FileName.setEditable(true);
    m_FileBrowse = new JButton();
    m_FileBrowse.setName("domainBrowse");
    UAUtil.setMnemonic(m_FileBrowse, "WP_PLANFILE_BROWSE"); 
    m_FileBrowse.addActionListener(this);
    m_FileDialog = new JFileChooser(UAControl.START_FOLDER);
    m_FileDialog.setDialogTitle(getTranslated("WP_PLANFILE_BROWSE_DIR_TITLE"));
    m_FileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    m_fieldListener = new FieldDocListener();
    // Re-evaluates whether Next is enabled after every insert, removal or attribute change in the
    // field.
    m_FileName.getDocument().addDocumentListener(m_fieldListener);

  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_FileBrowse)
    {
      int result = m_FileDialog.showOpenDialog(UAControl.getInstance().getWizardDialog());

      if (result == JFileChooser.APPROVE_OPTION)
      {
        m_FileName.setText(m_FileDialog.getSelectedFile().getAbsolutePath());
      }
    }
  }

  /**
   * Exact string comparison, so an original "/d" against a field holding "/d " counts as changed.
   */
  private boolean somethingChanged()
  {
    if (m_originalPath == null)
      return true;
    
    if (m_originalPath.compareTo(m_FileName.getText()) != 0)
      return true;
    
    return false;
  }
  
  @Override
  public void wizardValidatePage(WizardEvent event)
  {
    if (somethingChanged()== true)
    {
      // The trimmed text is written back so the stored root and later comparisons use it.
      m_FileName.setText(m_FileName.getText().trim());

      // The saved source is restored in the finally block, so the WLSDOMAIN source is in effect
      // only during the reload.
      WLSEnvironment.ConfigSource src = Globals.getConfigSource();
      try
      {
        String path = m_FileName.getText();
        setWaitCursor();

        WLSConfig.validateDomain(path);
        Globals.setDomainRoot(path);
        WLSEnvironment wls = Globals.getWlsEnvironment();
        Globals.setConfigSource(WLSEnvironment.ConfigSource.WLSDOMAIN);
        wls.reload();
      }
      catch (ValidationException | UpgradeException ex)
      {
        messagePaneException(event, ex);
        // The failed path is not kept, and the return skips rebuilding the page sequence.
        Globals.setDomainRoot(null);
        setCanAdvance(false);
        return;
      }
      finally
      {
        setNormalCursor();
        Globals.setConfigSource(src);
      }
      
      // Now that the config source has been loaded from the domain, create/categorize the list
      // of plugins and set up the page sequence.
      UpgradeDriver.getUAControl().setupPageSequence(-1);
    }
    // Reached both when nothing changed and after a successful reload.
    m_wizard.setMessagePane(this, false);
  }

  @Override
  public void prepareData()
  {
    if (!isPageLayoutComplete())
    {
      _doLayout();
    }

    m_wizard.setMessagePane(this, true);

    m_originalPath = Globals.getDomainRoot();
    
    // Uses whatever text the field already holds, for example from an earlier visit.
    boolean ok = isOkToAdvance();
    setCanAdvance(ok);

    setPageFinishedLoading(true);
  }

  private void _doLayout()
  {
    startLayout();
    m_layout.nextRow(m_FileNameLbl, m_FileName, m_FileBrowse);
    finishLayout("domain_dir_opss");
  }

  private boolean isOkToAdvance()
  {
    // Only length is checked, so whitespace alone enables Next; validation trims it later.
    return (m_FileName.getText().length() > 0);
  }
  
  private class FieldDocListener implements DocumentListener
  {
    public void changedUpdate(DocumentEvent e)
    {
      UADomainRootPage.this.setCanAdvance(isOkToAdvance());
    }

    public void removeUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }

    public void insertUpdate(DocumentEvent e)
    {
      changedUpdate(e);
    }
  }
}
