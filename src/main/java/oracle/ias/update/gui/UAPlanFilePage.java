package oracle.ias.update.gui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.plan.PlanFile;

/**
 * User interface page which can prompt the user to enter directory or file path
 * information from a <i>PlanFile</i> element.
 * 
 * The entered path is validated by the <i>PlanFile</i> element before the
 * wizard advances.
 * 
 */
public class UAPlanFilePage extends UAPlanPage {

    private UAPlanFileInput m_fileInput;
    
    private JLabel          m_FileNameLbl;
    private JTextField      m_FileName;
    private JButton         m_FileBrowse;
    
    private FieldDocListener m_fieldListener;
    private PlanFile         m_file;

    /**
     * Instantiates a page to query for a directory or file path.
     * 
     * @param pf The plan file to get path information from.
     */
    public UAPlanFilePage( PlanFile pf ) {
        super( pf, "WP_PLANFILE_FILE", new Object[] { pf.getName() } );

        // Kept so the wizard checks can read and reset the stored path.
        m_file = pf;
        
        /*
         * Optional contextual paragraph statement if the plan did not supply its own value statement.
         */
        if (pf.getText() == null) {
          if (pf.isDirOnly()) {
              setPageTexts("WP_PLANFILE_DIR", new Object[] { pf.getName() }, null );
          } else {
              setPageTexts("WP_PLANFILE_FILE", new Object[] { pf.getName() }, null );
          }
        }

        /* Initialize all the fields within the file input component or this instance. */
        m_fileInput = new UAPlanFileInput( this, pf, true );

        m_FileName = m_fileInput.getFileNameField();
        m_FileBrowse = m_fileInput.getFileBrowse();
        m_FileNameLbl = m_fileInput.getFileNameLabel();
        setInitialFocus(m_FileName);
        
        m_fieldListener = new FieldDocListener();
        // Keeps the enabled state of next in step with every edit to the path field.
        m_FileName.getDocument().addDocumentListener( m_fieldListener );
    }

    /**
     * Determines if the FileName field has had any change.
     * 
     * @return (boolean) True if no path is set yet or the field differs
     *         from the current path, otherwise, false.
     */
    private boolean somethingChanged() {

        String oldValue = m_file.getPath();
        
        // no path set yet
        if ( oldValue == null )
          return true;

        // Compares the raw field text with the stored path. For example, stored "/u01" against
        // typed "/u01 " counts as a change and is validated again.
        if ( oldValue.compareTo( m_FileName.getText() )!= 0 ) {
          return true;
        }

        return false;
    }

    /**
     * Before proceeding to the next screen, validate the entry, and we will
     * provide the error if the validation has problem.
     * 
     * @param event (WizardEvent) On clicking the next button. If the data
     *        entry is fine this page will be dismissed else this page is
     *        re-raised and provides the error message.
     */
    @Override
    public void wizardValidatePage( WizardEvent event ) {
        /*
         * If something changes, validates it and display error message if there
         * is
         * a problem; otherwise, dismiss this page.
         */
        if ( somethingChanged() ) {
            // Trimmed first, so the field and the stored path hold the same text.
            m_FileName.setText( m_FileName.getText().trim() );
            try {
                m_file.setPath( m_FileName.getText() );
                m_file.validate();
            }
            catch ( Exception ex ) {
                messagePaneException(event, ex); 
                // A null path makes somethingChanged() return true, so an unchanged bad path is
                // validated again on the next attempt.
                m_file.setPath(null);
                return;
            }
        }
        m_wizard.setMessagePane( this, false );
    }


    /**
     * Sets up the user interface page so that the previously entered
     * inputs are re-displayed. If the page has not yet been rendered into the
     * UI then this method will do the layout.
     */
    @Override
    public void prepareData() {        

      // The layout is built only once. Later visits reuse the existing components.
      if ( ! isPageLayoutComplete() ) {
         _doLayout();
      }

      m_wizard.setMessagePane( this, true );
            
      setCanAdvance( isOkToAdvance() );
      setPageFinishedLoading(true);
    }
  
    /**
     * Builds the graphical panel for the page. This method is called only when
     * the page layout is not yet complete.
     */
    private void _doLayout() {
      startLayout();
      
      // Must precede adding the row, so the field shows the initialized path.
      m_fileInput.initializeFileFields();
      m_layout.nextRow( m_FileNameLbl, m_FileName, m_FileBrowse );
      
      finishLayout("ua_gen_directory_loc");
    }

    /**
     * 
     * @return (boolean) True is path entered is of non-zero length, or if is validator
     */
    private boolean isOkToAdvance() {
      // With a validator, an empty field may advance; wizardValidatePage decides.
      if ( m_file.hasValidator()) {
        return true;
      }
      return m_FileName.getText().length() > 0;
    }

    /**
     * FieldDocListener updates whether the page can advance whenever the
     * file name field changes.
     * 
     */
    private class FieldDocListener implements DocumentListener {

        @Override
        public void changedUpdate( DocumentEvent e ) {
            // Insert and remove events route here too, so every edit refreshes the advance state.
            setCanAdvance( isOkToAdvance() );
        }

        @Override
        public void removeUpdate( DocumentEvent e ) {
            changedUpdate( e );
        }

        @Override
        public void insertUpdate( DocumentEvent e ) {
            changedUpdate( e );
        }
    }
}
