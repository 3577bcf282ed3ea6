package oracle.ias.update.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import oracle.bali.share.nls.StringUtils;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.plan.PlanFile;

/**
 * User interface class used to manage user input within a dialog for the plan element PlanFile. 
 * 
 * The PlanFile element is a panel that allows entry of a directory or file name.
 * 
 * The panel consists of a string input field, a browse button, and an accompanying file browser 
 * that will be invoked on clicking the button. 
 * 
 */
public class UAPlanFileInput implements ActionListener {

  private JLabel          m_fileNameLbl;
  private JTextField      m_fileName;
  private JButton         m_fileBrowse;
  private JFileChooser    m_fileDialog;
    private PlanFile        m_file;
    private UAPage m_page;
    /**
     * False when the owning page has several file inputs, so their labels do not share mnemonics.
     */
    private boolean         m_useMnemonic;

    /**
     * Instantiates an UAPlanFileInput object.
     * 
     * @param page The wizard page within which the PlanFile panel will be a part of.
     * @param pf The PlanFile definition that will be used to populate the panel.
     * @param useMnemonic True if the label and browse button get mnemonics.
     */
    public UAPlanFileInput(UAPage page, PlanFile pf, boolean useMnemonic) {
        this.m_file = pf;
        this.m_page = page;
        this.m_useMnemonic = useMnemonic;
        // Components are built here, so the getters never return null.
        createFileFields();
    }

    /**
     * @return (JTextField) The file name indicated via the panel.
     */
    public JTextField getFileNameField() {
        return m_fileName;
    }

    /**
     * @return (JButton) The browse button of the panel.
     */
    public JButton getFileBrowse() {
        return m_fileBrowse;
    }

    /**
     * @return (JLabel) The calling chain may require the ability to modify the label displayed with the panel.
     */
    public JLabel getFileNameLabel() {
        return m_fileNameLbl;
    }

    /**
     * Initializes the file components: a label, a path field, and a button on
     * the side that allows the user to browse for a different path.
     */
    private void createFileFields() {
        // ------------------------------
        // Component of File Dialog 1
        // ------------------------------

        m_fileNameLbl = new JLabel();

        if (m_file.isDirOnly()) {
            /* We are asking for a path to a directory */
            if ( m_useMnemonic ) {
                UAUtil.setMnemonic(m_fileNameLbl, "WP_PLANFILE_DIR_PATH");
            } else {
                // Without a mnemonic, the marker is stripped from the label text.
                m_fileNameLbl.setText(StringUtils.stripMnemonic(ResourceBundleManager.getFrameworkString("WP_PLANFILE_DIR_PATH")));
            }
            m_fileNameLbl.getAccessibleContext().setAccessibleName(ResourceBundleManager.getFrameworkString("WP_PLANFILE_DIR_PATH_ADA"));
        } else {
            /* We are asking for a path to a file */
            if ( m_useMnemonic ) {
                UAUtil.setMnemonic(m_fileNameLbl, "WP_PLANFILE_FILE_PATH");
            } else {
                m_fileNameLbl.setText(StringUtils.stripMnemonic(ResourceBundleManager.getFrameworkString("WP_PLANFILE_FILE_PATH")));
            }
            m_fileNameLbl.getAccessibleContext().setAccessibleName(ResourceBundleManager.getFrameworkString("WP_PLANFILE_FILE_PATH_ADA"));
        }

        m_fileName = new JTextField();

        // name the field after the PlanFile
        m_fileName.setName(m_file.getName());
        m_fileName.setEditable(true);
                
        if (m_file.getHelpId() != null) {
          ResourceBundle rb = m_file.getStep().getComponent().getResourceBundle();
          m_fileName.setToolTipText( m_page.getComponentTranslated(m_file.getHelpId(),rb) );
          // The translated help text serves as both the tooltip and the accessible name.
          m_fileName.getAccessibleContext().setAccessibleName( m_page.getComponentTranslated(m_file.getHelpId(),rb) );
        }

        m_fileNameLbl.setLabelFor(m_fileName);   
        if ( m_file.getValueDescription() != null ) {
            m_fileName.getAccessibleContext().setAccessibleDescription( m_file.getValueDescription() );
        }

        // ------------------------------
        // Component of wildcard File Dialog
        // ------------------------------
        m_fileBrowse = new JButton();
        m_fileBrowse.setName("fileBrowse");
        
        if ( m_useMnemonic ) {
            UAUtil.setMnemonic(m_fileBrowse, "WP_PLANFILE_BROWSE");
        } else {
            m_fileBrowse.setText(StringUtils.stripMnemonic( ResourceBundleManager.getFrameworkString("WP_PLANFILE_BROWSE")));
        }
        // This instance is the listener; actionPerformed reacts only to this button.
        m_fileBrowse.addActionListener(this);

        m_fileDialog = new JFileChooser();

        if (m_file.isDirOnly()) {
            m_fileDialog.setDialogTitle(ResourceBundleManager.getFrameworkString("WP_PLANFILE_BROWSE_DIR_TITLE"));
            m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        else {
            m_fileDialog.setDialogTitle(ResourceBundleManager.getFrameworkString("WP_PLANFILE_BROWSE_FILE_TITLE"));
            m_fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
      
            // With a type set, only directories and names ending in that type are listed, e.g.
            // type ".ear" shows "app.ear" under "*.ear". The match is case-sensitive, so "APP.EAR"
            // is hidden.
            if (m_file.getType() != null) {
                    /*
                     * Filter shows directories and files of the plan file's type.
                     */
                    m_fileDialog.setFileFilter(new TypeFilter());
                    // Turning off accept-all leaves the type filter as the only choice.
                    m_fileDialog.setAcceptAllFileFilterUsed(false);
                }
                else {
                    m_fileDialog.setAcceptAllFileFilterUsed(true);
                }
            }
    }

    /**
     * Initializes the fields with default values or values that have been
     * entered previously on other pages within this session.
     */
    public void initializeFileFields() {
        // initialize() must run before getPath(), so the field shows the initialized path.
        m_file.initialize();
        String initialPath = m_file.getPath();
        m_fileName.setText(initialPath);
        // An empty or missing path makes the chooser open in the working directory.
        if (initialPath == null || initialPath.isEmpty()) {
            initialPath = System.getProperty("user.dir");
        }
        m_fileDialog.setCurrentDirectory(new File(initialPath));
    }

    /**
     * Hands off the file browsing to the file chooser and puts the selected
     * path into the file name field.
     * 
     * @param e The invoked action event on an file browse button within the panel is expected.
     */

    @Override
    public void actionPerformed(ActionEvent e) {


        if (e.getSource() == m_fileBrowse) {
            // The chooser is modal, with the wizard dialog as its parent.
            int result = m_fileDialog.showOpenDialog(UAControl.getInstance().getWizardDialog());
            if (result == JFileChooser.APPROVE_OPTION) {
                // Cancel leaves the field unchanged. An approved choice is written as an absolute
                // path.
                m_fileName.setText(m_fileDialog.getSelectedFile().getAbsolutePath());
            }
        }
    }

    /**
     * Inner class for the filtering of files based on the plan file's type
     */
    private class TypeFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            return ((f.isDirectory() || f.getName().endsWith(m_file.getType())));
        }

        @Override
        public String getDescription() {
            return "*" + m_file.getType();
        }

    }
}
