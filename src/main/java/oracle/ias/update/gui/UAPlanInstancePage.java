package oracle.ias.update.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.plan.PlanInstance;

/**
 * The instance destination page. The user can select the instances to update.
 * The page has a set of GUI elements (scroll bar, browse button, etc.) that
 * are created when the page is visited for the first time. They are not
 * re-created when the user goes back to the page for a second visit.
 *
 * This class is not thread-safe.
 */

public class UAPlanInstancePage extends UAPlanPage
{
    /**
     * The scroll pane grows one row at a time up to this many visible rows in 11g mode, then
     * scrolls.
     */
    private static final int MAX_INSTANCE_ROWS_11MODE = 11;

    /**
     * Visible-row cap used instead of the 11g cap while the plan is in 12c source mode.
     */
    private static final int MAX_INSTANCE_ROWS_12MODE = 8;
    /**
     * Preferred scroll pane width, and height per row; for example 3 rows give a 140 by 93 pane.
     */
    private static final int INSTANCE_LENGTH = 140;
    private static final int INSTANCE_HEIGHT = 31;

    private MultiLineLabel m_instanceDescription;

    private ArrayList<JTextField> m_fileName;
    private ArrayList<JButton> m_fileBrowse;
    private ArrayList<JButton> m_deleteRow;

    // If a particular row is "deleted", we set a false in this array
    // corresponding to the row we want to skip.
    private ArrayList<Boolean> m_rowActive;

    /**
     * Set on the click and read later by the deferred delete runnable.
     */
    private int m_rowToDelete;
    private FieldDocListener m_fieldListener;

    private JFileChooser m_fileDialog;
    private PlanInstance m_instance;

    private JScrollPane m_scrollPane;
    private UALayout m_scrollLayout;
    private JPanel m_scrollArea;
    private JButton m_addButton;
    private JLabel m_addButtonLabel;

    private String m_domainDir = null;
    private ButtonGroup m_sourceGroup;
    private JRadioButton m_source12;
    private JRadioButton m_source11;

    // Number of currently displayed (active) rows
    private int m_rowCount;
    
  public UAPlanInstancePage(PlanInstance pf)
  {
    super(pf, "WP_PLANINST", new Object[]{pf.getStep().getComponent().getName()});
    
    // Keep a local version of the plan object, m_value is a PlanValue object
    //  that is internal to the parent class
    m_instance = pf;
    // start with the 11g source
    m_instance.setSource12 (false);
  } 
  
  /**
   * This method is called before the page is displayed. Use this method to
   * defer initialization of expensive data structures until the user reaches
   * the page. This method can be called multiple times because users can
   * navigate the wizard back and forth.
   */
  public void prepareData()
  {
    _prepareData();    
    setPageFinishedLoading(true);   
  }

  private void _prepareData()
  {    
    m_wizard.setMessagePane(this, true);
    
    // True only when a domain root is set and that path exists on disk.
    boolean domainExists = false;
    String domain = Globals.getDomainRoot();
    if ( domain != null ) {
    	File domainDir = new File ( domain );
    	domainExists = domainDir.exists();
    }
    
    // On a revisit the layout is rebuilt only if the domain root changed and the source mode no
    // longer matches whether the domain exists.
    if (isPageLayoutComplete())
    {
        if ( domain == null )
            return;
        
        // m_domainDir may be null here, which never equals a non-null domain.
        if ( domain.equals(m_domainDir))
            return;
        
        m_domainDir = domain;
        
        // && binds tighter than ||, so this returns when the 12c flag already agrees with
        // domainExists.
        if ( domainExists && m_instance.isSource12()
             || !domainExists && !m_instance.isSource12()) 
        	return;
    }
    
    else
    {
        // First visit: every component is created here exactly once and kept for later visits.
        m_domainDir = domain;
    	
        // Initialize the row counter
        m_rowCount = 0;

        // The Radio buttons group
        m_source12 = new JRadioButton();
        UAUtil.setMnemonic(m_source12,"WP_PLANINST_12C_BUTTON");
        m_source12.setName("12Source");
        // The ButtonGroup keeps exactly one of the two source buttons selected.
        m_source12.setSelected(true);
        m_source12.addActionListener(this);

        m_source11 = new JRadioButton();
        UAUtil.setMnemonic(m_source11,"WP_PLANINST_11G_BUTTON");
        m_source11.setName("11Source");
        m_source11.setSelected(false);
        m_source11.addActionListener(this);   
        
        m_sourceGroup = new ButtonGroup();
        m_sourceGroup.add(m_source12);
        m_sourceGroup.add(m_source11);
        
        // If the instance paragraph of text has a resource provided
        // in the plan file by the installation application then
        // use that instead of the generic instance paragraph.
        String override = m_instance.getText();
        ResourceBundle rb = m_instance.getStep().getComponent().getResourceBundle();
        // A plan text override becomes a key with the _DESC suffix, looked up in the component's
        // bundle when it has one.
        if (override != null)
        {
        	// If we have an override resource bundle, use it instead of the
        	// default resource bundle and check for the override with the
        	// _DESC suffix.

        	if ( rb != null )
        		m_instanceDescription = new MultiLineLabel(getComponentTranslated(override + "_DESC", rb));
        	else
        		m_instanceDescription = new MultiLineLabel(getTranslated(override + "_DESC"));
        }
        else
        	m_instanceDescription = new MultiLineLabel(getTranslated("WP_PLANINST_DESC", new Object[] {m_instance.getStep().getComponent().getName()}));
               
        m_fileName = new ArrayList<JTextField>();
        m_fileBrowse = new ArrayList<JButton>();
        m_deleteRow = new ArrayList<JButton>();
        m_rowActive = new ArrayList<Boolean>();

        // Start with a big ScrollLayout. Change it later depending on the size of 
        // the directory view
        m_scrollArea = new JPanel();
        m_scrollPane = new JScrollPane(m_scrollArea);
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER); 
        m_scrollPane.setBorder(BorderFactory.createEmptyBorder());
        m_scrollLayout = new UALayout(m_scrollArea);
        m_scrollLayout.setRowSpacing(10);
        
        // Setup a label and add button below the scroll pane.
        m_addButtonLabel = new JLabel();
        m_addButtonLabel.setText(getTranslated("WP_PLANINST_ADDROW_DESC"));
        
        m_addButton = new JButton();
        UAUtil.setMnemonic(m_addButton, "WP_PLANINST_ADDROW");
        m_addButton.setToolTipText(getTranslated("WP_PLANINST_ADDROW_TOOLTIP"));
        m_addButton.getAccessibleContext().setAccessibleName(getTranslated("WP_PLANINST_ADDROW_TOOLTIP"));
        m_addButton.addActionListener(this);
        m_addButton.setName("instAddBtn");
        
        m_fileDialog = new JFileChooser(UAControl.START_FOLDER);
        m_fileDialog.setDialogTitle(getTranslated("WP_PLANINST_BROWSE_TITLE"));
        // Only directories can be picked; the accept-all filter is removed.
        m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        m_fileDialog.setAcceptAllFileFilterUsed(false);

        m_fieldListener = new FieldDocListener();

        // Go ahead and set the CAN_ADVANCE button but we will update it later
        setCanAdvance(false);
    }

    // OK, time to layout the screen components. For our GridBaglayout scheme,
    // we can create multiple panels and layout in each one using our UALayout
    // mechanism. We will then layout these sub panels in the main parent
    // panel. After the subpanels are laid out, we will finish it out by
    // calling finishLayout in UAPage.
    
    // Also, you will notice the use of startLayoutNoDescription() and not
    // startLayout(). We have to create the first area way differently for
    // this page. Top area is the description, 2nd area has two radio buttons
    // and third area is a scroll pane
    startLayoutNoDescription();
    
    // The source choice is offered only when the domain exists; otherwise the page is forced to
    // 11g mode.
    if (domainExists)
    { 
        m_layout.addDescription(new MultiLineLabel(getTranslated("WP_PLANINST_SOURCE_DESC")));
        m_layout.addDescription(m_source12);
        m_layout.addDescription(m_source11);
        m_instance.setSource12(true);
    }
    else 
    	m_instance.setSource12(false);
    
    m_layout.addDescription(m_instanceDescription);
    m_layout.nextArea(m_scrollPane);
    
    // We only need to create the textfields and other stuff once. Afterwards,
    // that stuff is retained.
    if (!isPageLayoutComplete())
    {         
    	// Creates the first row, so the row lists always hold at least one entry after the first
    	// visit.
    	addInstanceFields();
 
        if (!m_instance.isSource12())
        	setInitialFocus(m_fileName.get(0));
    }
    else
    {
        // See how much space it takes to display everything in the view
        setScrollPanePreferredSize();
    }
    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    
    JPanel addPanel = new JPanel();
    addPanel.setLayout(gbl);
    
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(10,0,0,0);
    m_layout.getContainer().add(addPanel, gbc);
    
    gbc.fill = GridBagConstraints.NONE;
    gbc .gridx = 0;
    gbc .gridy = 0;
    gbc.weightx = 0; 
    gbc.gridwidth = 1;
    gbc.insets = new Insets(0,0,0,0);
    addPanel.add(m_addButton, gbc);    
    
    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.insets = new Insets(0,5,0,0);
    addPanel.add(m_addButtonLabel, gbc);   
    
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.gridx = 2;
    gbc.gridwidth = GridBagConstraints.REMAINDER; 
    // An empty filler label with weightx 1 takes the extra width so the add button and its label
    // stay at the left.
    addPanel.add(new JLabel(""), gbc);
    
    // finishLayout marks the page as completely laid out.
    finishLayout("instancedir");
    
    // 12c needs both the plan flag and the selected radio button; it hides the rows and allows
    // Next without any path.
    if ( source12Selected() ) {
    	enableInstanceDirectory(false);
    	setCanAdvance ( true );
    }
    else
    	enableInstanceDirectory(true);
}
  
private void enableInstanceDirectory(boolean enable)
{
	m_instanceDescription.setVisible(enable);
	// Reads row 0, which addInstanceFields always creates on the first visit; all fields get its
	// current size as their preferred size.
	int width  = m_fileName.get(0).getWidth();
	int height = m_fileName.get(0).getHeight();
    for(JTextField file : m_fileName) {
    	file.setVisible(enable);
    	file.setPreferredSize(new Dimension(width, height));
    }
    
    for(JButton browse : m_fileBrowse) {
    	browse.setVisible(enable);
    }
    
    for(JButton delete : m_deleteRow) {
    	delete.setVisible(enable);
    }
    
    m_addButtonLabel.setVisible(enable);
    m_addButton.setVisible(enable);
}

private void setScrollPanePreferredSize()
{
    int maxRows;
	if ( m_instance.isSource12() )
		maxRows = MAX_INSTANCE_ROWS_12MODE;
	else
		maxRows = MAX_INSTANCE_ROWS_11MODE;
		 
    // Height is rowCount*31 up to maxRows rows, then fixed: in 11g mode 5 rows give 155 and 15
    // rows give 341; in 12c mode the cap is 248.
    if (m_rowCount < maxRows + 1)
        m_scrollPane.setPreferredSize(new Dimension(INSTANCE_LENGTH, m_rowCount*INSTANCE_HEIGHT));
    else if (m_rowCount >= maxRows)
        m_scrollPane.setPreferredSize(new Dimension(INSTANCE_LENGTH, maxRows*INSTANCE_HEIGHT));
}

/**
 * Appends one row; the four lists stay parallel by index and never shrink, because deleted rows
 * are only marked inactive.
 */
private void addInstanceFields() 
{       
    // Create all the fields we need for 1 row
    JTextField file = new JTextField();
    file.setEditable(true);
    file.setName("fileName");

    JLabel fileLabel = new JLabel();
    fileLabel.setLabelFor(file);

    JButton browse = new JButton();
    UAUtil.setMnemonic(browse, "WP_PLANINST_BROWSE");
    browse.setToolTipText(getTranslated("WP_PLANINST_BROWSE_TITLE"));
    
    JButton deleteRow = new JButton();
    UAUtil.setMnemonic(deleteRow, "WP_PLANINST_DELROW");
    deleteRow.getAccessibleContext().setAccessibleName(getTranslated("WP_PLANINST_DELROW_DESC"));
    // The suffix is the list size before the add, so names run instDeleteBtn0, instDeleteBtn1, and
    // so on without repeats.
    deleteRow.setName("instDeleteBtn" + m_deleteRow.size());

    browse.addActionListener(this);

    file.getDocument().addDocumentListener(m_fieldListener);
    deleteRow.addActionListener(this);

    // Save them for future reference
    m_fileName.add(file);
    m_fileBrowse.add(browse);
    m_deleteRow.add(deleteRow);
    // mark this row as being active, so that we do not skip this row
    m_rowActive.add(true);

    m_scrollLayout.nextRow(null, file, deleteRow, browse);

    m_rowCount++;

    setScrollPanePreferredSize();
    // A second active row must re-enable the delete button that was disabled while only one row
    // was active.
    setDisableRowButtons();
    updateFileAdaText();

    file.requestFocus();
}

private boolean source12Selected() {
	if (m_instance.isSource12() && m_source12.isSelected() )
		return true;
	else return false;
}

/**
 * Numbers active rows only, against m_rowCount; with row 1 of three deleted, rows 0 and 2 read "1
 * of 2" and "2 of 2".
 */
private void updateFileAdaText()
{
    int count = 1;
    int index = 0;
    for (JTextField file : m_fileName)
    {
        if (m_rowActive.get(index++) == false)
            continue;
        file.getAccessibleContext().setAccessibleDescription(getTranslated("WP_PLANINST_ROW_ADA", new Object[] {count, m_rowCount}));

        // index was already advanced by the test above, so index-1 is this field's row.
        JButton delButton = m_deleteRow.get(index-1);
        delButton.setToolTipText(getTranslated("WP_PLANINST_DELROW_TOOLTIP", new Object[] {count}));
        count++;
    }
}

/**
 * User is pressing forward/next from this page.
 */
public void wizardValidatePage(WizardEvent event)
{
    // start a fresh instance list
    m_instance.resetInstanceList();
    
    if ( source12Selected() )
    	// nothing to store for a 12c source
    	return;

	int index = -1;
    boolean pathsCopied = false;
    for (JTextField fileField : m_fileName)
    {
        index++;
        if (m_rowActive.get(index) == false) continue;

        // Whitespace-only text passes isOkToAdvance, which does not trim, but is dropped here.
        String iPath = fileField.getText().trim();
        if (iPath.length() == 0)
            continue;

        m_instance.addInstancePath(iPath);
        pathsCopied = true;
    }

    // With no non-empty path, validation is skipped and the message pane is cleared.
    if (pathsCopied)
    {
        // Validate the pathnames
	    try
	    {
	        m_instance.validate();
	    }
	    catch (Exception ex)
	    {
	        messagePaneException(event, ex);
	        // Returning here leaves the error shown and skips clearing the message pane.
	        return;
	    }
    }
    
    // Everything is OK, clear the message pane
    m_wizard.setMessagePane(this, false);
}

public void actionPerformed(ActionEvent e)
{
	if (e.getSource() == m_source12)
	{
		enableInstanceDirectory(false);
		setCanAdvance(true);
		m_instance.setSource12(true);	
		return;
	}
	
	if (e.getSource() == m_source11)
	{
		enableInstanceDirectory(true);
		// Switching back to 11g allows Next only if every active row has text.
		setCanAdvance(isOkToAdvance());
		m_instance.setSource12(false);	
		return;
	}

    // if the "+" button is pressed add a new empty row in the directory list
    if (e.getSource() == m_addButton)
    {
        // The updates to the layout needs to occur on the EDT
        SwingUtilities.invokeLater(
        new Runnable() 
        {
            public void run()
            {
                addInstanceFields();
                // After adding new row with textfield + browse + delete, disable/enable the canAdvance button
                m_contentPanel.validate();
                setCanAdvance(isOkToAdvance());
            }
        }
        );
        return;
    }
    
    // Delete a row in the directory list
    if (m_deleteRow.contains(e.getSource()))
    {
        // The index is captured now; the runnable deletes later on the event thread.
        m_rowToDelete = m_deleteRow.indexOf(e.getSource());
        
        // The updates to the layout needs to occur on the EDT
        SwingUtilities.invokeLater(
        new Runnable() 
        {
            public void run()
            {
                m_scrollLayout.removeRow(m_rowToDelete);
                m_rowCount--;
                setScrollPanePreferredSize();
                
                // Marked inactive rather than removed, so the indices of the other rows stay
                // valid.
                m_rowActive.set(m_rowToDelete, false);
                m_contentPanel.validate();
                setCanAdvance(isOkToAdvance());
                setDisableRowButtons();
                // Read before updateFileAdaText renumbers the rows, so the confirmation announces
                // the deleted row's old position text.
                JTextField jtf = m_fileName.get(m_rowToDelete);
                UAUtil.fireAccessibleContextDescriptionChange(m_scrollLayout.getContainer(), getTranslated("WP_PLANINST_DELROW_CONFIRM", new Object[] {
                        jtf.getAccessibleContext().getAccessibleDescription()
                }));
                updateFileAdaText();
                // In case the user deletes a row, put the focus on the "Add" button
                m_addButton.requestFocus();
            }
        }
        );
        return;
    }

    // Current case, user must be browsing for a directory name
    int index = m_fileBrowse.indexOf(e.getSource());
    if (index < 0)
        return;
    int result = m_fileDialog.showOpenDialog(UAControl.getInstance().getWizardDialog());
    // A cancelled dialog leaves the field unchanged.
    if (result == JFileChooser.APPROVE_OPTION)
        m_fileName.get(index).setText(m_fileDialog.getSelectedFile().getAbsolutePath());
}

/**
 * True only when every active row has non-empty text; deleted rows are not checked.
 */
private boolean isOkToAdvance()
{
    int index = -1;
    for (JTextField iPath : m_fileName)
    {
        index++;
        if (m_rowActive.get(index) == false) continue;

        if (iPath.getText().length() == 0)
            return false;
    }
    return true;
}

/**
 * One listener instance is shared by every row's document.
 */
private class FieldDocListener implements DocumentListener
{
    public void changedUpdate(DocumentEvent e)
    {
        setCanAdvance(isOkToAdvance());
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

/**
 * If there is only one active row, disable its Delete button, otherwise
 * enable all Delete buttons.
 */
private void setDisableRowButtons()
{
    // Counting stops at two active rows; firstRow is meaningful only when exactly one is found.
    int firstRow = -1;
    int activeCount = 0;
    int index = -1;
    for (Boolean active : m_rowActive)
    {
        index++;
        if (active == false)
            continue;
        if (++activeCount > 1)
            break;
        firstRow = index;
    }

    if (activeCount == 1)
    {
        // The last active row cannot be deleted, so at least one row always stays active.
        m_deleteRow.get(firstRow).setEnabled(false);
    }
    else
    {
        for (JButton btn :m_deleteRow)
        {
            if (btn.isEnabled() == false)
                btn.setEnabled(true);
        }
    }
}

}
