package oracle.ias.update.gui;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.exception.UpgradeException;

/**
 * Defines the panel used to view a file's contents.
 * This is the abstract parent class.The subclasses deal with the details of reading in specific files.
 */
public abstract class UAFileViewPanel extends JPanel implements ActionListener, KeyListener {

    /** The absolute path name the file to view. */
    private String m_viewFilePath;

    /** The simple file name used for the panel in which the file is viewed. */
    private String m_viewFileName;

    /** The text field used to present the file to view. */
    private JTextArea m_textArea;

    /** Label that describes the content of the viewer. */
    private MultiLineLabel m_fileLabel;

    /** The scrolling/holder object for the file viewer text area. */
    private JScrollPane m_scrollPane;

    /** The text field used for entering the text to search for. */
    private JTextField m_findField;

    /** Button for finding the next occurrence of the search text after the current caret location. */
    private JButton m_nextButton;

    /** Button for finding the previous occurrence of the search text before the current caret location. */
    private JButton m_previousButton;
    
    /** The label used to inform the user that the search has wrapped around the end of the file. */
    private JLabel m_wrappedLabel;
    
    /** The text to display when a search wraps around the end of the file. */
    private String m_wrappedForwardText;
    /**
     * Shown when a reverse search wraps past the start of the file.
     */
    private String m_wrappedReverseText;
    
    
    /**
     * Enumeration used to define the search direction.
     */
    private static enum SearchDirection { FORWARD, REVERSE }

    /**
     * Used to store the buffered reader used to read the file and pass lines to be
     * added to the text area to the subclasses.
     */
    private transient BufferedReader m_reader = null;

    /**
     * Used to store the file input stream used to read the file.
     */
    private transient FileInputStream m_inputStream = null;

    /**
     * Used to store the stream reader that gets charater strings from the file input stream.
     */
    private transient InputStreamReader m_streamReader = null;

    /**
     * Creates an UAFileViewPanel instance.
     * @param filePath The path (fully qualified) of the file to view.
     */
    public UAFileViewPanel(String filePath) {
        super();

        m_viewFilePath = filePath;
        // File.getName keeps only the last path component.
        m_viewFileName = (new File(m_viewFilePath)).getName();
        GridBagLayout gridBagLayout  = new GridBagLayout();
        setLayout(gridBagLayout);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(5, 0, 0, 0);

        // Called while this constructor is still running, before any subclass fields are set; the
        // shown overrides depend only on m_viewFilePath, which is why that field is assigned
        // first.
        String labelString = getFileViewerLabel();

        m_fileLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                         labelString);
        m_fileLabel.setFocusable(true);
        gridBagLayout.setConstraints(m_fileLabel, constraints);
        add(m_fileLabel);

        // Find combination
        JLabel findLabel =
            new JLabel(ResourceBundleManager.getFrameworkString("WP_FILE_VIEWER_FIND_LABEL"));
        m_findField = new JTextField("", 20);
        m_findField.addKeyListener(this);
        m_findField.setName("FileViewFindField");
        
        m_nextButton = new JButton();
        UAUtil.setMnemonic(m_nextButton, "WP_FILE_VIEWER_FIND_NEXT_BUTTON");
        // The find buttons start disabled and are enabled only after a search finds a hit.
        m_nextButton.setEnabled(false);
        m_nextButton.addActionListener(this);
        m_nextButton.setName("FileViewNextButton");
        
        m_previousButton = new JButton();
        UAUtil.setMnemonic(m_previousButton, "WP_FILE_VIEWER_FIND_PREVIOUS_BUTTON");
        m_previousButton.setEnabled(false);
        m_previousButton.addActionListener(this);
        m_previousButton.setName("FileViewPreviousButton");
        
        m_wrappedForwardText =
            ResourceBundleManager.getFrameworkString("WP_FILE_VIEWER_WRAPPED_FORWARD");
        m_wrappedReverseText =
            ResourceBundleManager.getFrameworkString("WP_FILE_VIEWER_WRAPPED_REVERSE");
        m_wrappedLabel = new JLabel("");
        m_wrappedLabel.setFont(m_wrappedLabel.getFont().deriveFont(Font.ITALIC));
        m_wrappedLabel.setEnabled(false);
        m_wrappedLabel.setVisible(false);
        
        JPanel findPanel = new JPanel();
        findPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        findPanel.add(findLabel);
        findPanel.add(m_findField);
        findPanel.add(m_nextButton);
        findPanel.add(m_previousButton);
        findPanel.add(m_wrappedLabel);
        
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.LINE_END;
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 0, 0);
        gridBagLayout.setConstraints(findPanel, constraints);
        add(findPanel);

        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        // Rows are 0 for the label, 1 for the find row and 2 for the text area. Only the text area
        // has weight, so it takes all the extra space.
        constraints.gridy++;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(2, 0, 0, 0);

        m_textArea = new JTextArea();
        // Line wrapping is off, so each text-area line matches one line of the file; long lines
        // scroll horizontally.
        m_textArea.setLineWrap(false);
        m_textArea.setEditable(false);
        m_scrollPane = new JScrollPane(m_textArea);
        gridBagLayout.setConstraints(m_scrollPane, constraints);
        add(m_scrollPane);
        
        // The file is opened and read on a separate thread, so the constructor returns before the
        // text area has any content; a search run before loading finishes sees only the text
        // appended so far.
        Thread thread = new Thread(new FileViewerWindowThread(this));
        thread.start();
        validate();
    }

    /**
     * Method used to cause the actual reading in of the file to be viewed. It is overridden by
     * the subclass to cause the correct operations for the type of file being processed.
     * @throws UpgradeException Thrown if there is an error in reading the file.
     */
    protected abstract void readinFile() throws UpgradeException;

   /**
    * Defines the the descriptive label to display in the file panel.
    * This is overridden by the subclass.
    * @return The descriptive label.
    */
    protected abstract String getFileViewerLabel();

    /**
     * Get the title text for any error dialog box.
     * This is overridden by the subclass.
     * @return The error dialog title text.
     */
    protected abstract String getViewerErrorTitle();

    /**
     * Get the title text for the file view window.
     * This is overridden by the subclass.
     * @return The view window title.
     */
    protected abstract String getViewerTitle();

    /**
     * Get the text for the file viewer dialog's Accessible Description.
     * This is overridden by the subclass.
     * @return The accessible description text.
     */
    protected abstract String getADADescription();

    /**
     * Indicate whether this file viewer panel supports a refresh of its content.
     * This is overridden by the subclass.
     * @return true if the file refresh button is to be displayed, false if it is not to be.
     */
    protected abstract boolean showRefreshButton();

    /**
     * Returns the path name for this log file being viewed.
     * @return The path name for the log file being viewed.
     */
    public String getViewFilePath() {
        return m_viewFilePath;
    }

    /**
     * Returns the name of this log file being viewed.
     * @return the name of the log file being viewed.
     */
    public String getViewFileName() {
        return m_viewFileName;
    }

    /**
     * Opens the file being viewed and set up the reader used
     * to read it in by the subclass as opposed to the parent class.
     * @exception UpgradeException Thrown if there are any problems setting up the file to read in.
     */
    public void openFile() throws UpgradeException {

        String fileName = getViewFilePath();
        String errorKey = "FAILED_TO_OPEN_FILE";

        // Open a FileInputStream on the input file
        try {
            // A missing or unreadable file is logged and rethrown as FAILED_TO_OPEN_FILE; no
            // reader is created.
            m_inputStream = new FileInputStream(fileName);
        }
        catch (FileNotFoundException fnfe) {
            LoggingManager.getLogger().log(ODLLevel.ERROR,
                                           "FAILED_TO_OPEN_FILE", fnfe);
            throw new UpgradeException(errorKey, fnfe);
        }

        // Set up InputStreamReader to take input stream in UTF-8 format and convert to unicode
        try {
            // Decodes as UTF-8 whatever the platform default charset is.
            m_streamReader = new InputStreamReader(m_inputStream, "UTF-8");
        }
        catch (UnsupportedEncodingException uee) {
            LoggingManager.getLogger().log(ODLLevel.ERROR,
                                           "FAILED_TO_OPEN_FILE", uee);
            // Closes the already opened stream before rethrowing so the file handle is not held;
            // m_reader stays null.
            try {
                if (m_inputStream != null) {
                    m_inputStream.close();
                    m_inputStream = null;
                }
            } catch (IOException ioe) {
                LoggingManager.getLogger().log(ODLLevel.WARNING, "", ioe);
            }
            throw new UpgradeException(errorKey, uee);
        }
        
        // Wrap the stream reader with a BufferedReader to read one line a time
        m_reader = new BufferedReader(m_streamReader);
    }

    /**
     * Closes the input file.
     */
    protected void closeFile() {

        // Closing the BufferedReader also closes the reader and stream it wraps, so the later
        // closes find them already closed. The fields are not reset to null.
        try {
            if (m_reader != null) {
                m_reader.close();
            }
            if (m_streamReader != null) {
                m_streamReader.close();
            }
            if (m_inputStream != null) {
                m_inputStream.close();
            }
        } catch (IOException ioe) {
            LoggingManager.getLogger().log(ODLLevel.WARNING, "", ioe);
        }
    }

    /**
     * Handles keyboard presses while in the find text field.
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {}
    
    /**
     * Handles keyboard presses while in the find text field.
     * @param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {}
    
    /**
     * Handles keyboard presses while in the find text field.
     * @param e KeyEvent
     */
    public void keyReleased(KeyEvent e) {
        
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_KP_DOWN || key == KeyEvent.VK_DOWN) {
            
            // Moves one past the caret, which sits at the start of the current hit, so the forward
            // search does not return the same hit again.
            m_textArea.setCaretPosition(m_textArea.getCaretPosition() + 1);
            processSearchEvent(SearchDirection.FORWARD);
        }
        else if (key == KeyEvent.VK_KP_UP || key == KeyEvent.VK_UP) {
            
            processSearchEvent(SearchDirection.REVERSE);
        }
        else {
           
            // Any other key, including typing in the field, searches forward from the caret. The
            // current hit is kept while it still matches the edited text.
            processSearchEvent(SearchDirection.FORWARD);
        }
    }
    
    /**
     * Handles selection of the find next and find previous buttons.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == m_nextButton) {
            // Move to one past the current caret location
            m_textArea.setCaretPosition(m_textArea.getCaretPosition() + 1);
            processSearchEvent(SearchDirection.FORWARD);
        }
        else if (e.getSource() == m_previousButton) {
            processSearchEvent(SearchDirection.REVERSE);
        }
    }
    
    /**
     * Method to enable/disable the find buttons.
     * @param enabled true if the button are to be set enabled, false if they are to be disabled.
     */
    private void enableFindButtons(boolean enabled) {
        
        m_nextButton.setEnabled(enabled);
        m_previousButton.setEnabled(enabled);
    }
    
    /**
     * Method that performs the search and if successful sets the viewer text area
     * to the line for the found string and has the text area scroll to that point.
     * If not found then the find buttons are disabled.
     * @param dir Direction to seach for the find string.
     */
    private void processSearchEvent(SearchDirection dir) {

        String findString = m_findField.getText();
        
        // An empty find string clears all highlights. The buttons are enabled only after a search
        // finds a hit.
        if (findString == null || findString.isEmpty()) {
            m_textArea.getHighlighter().removeAllHighlights();
            enableFindButtons(false);
        }
        else {
            //search for the next occurrence after the current caret position
            boolean foundHit = searchFile(findString, dir);
            if (foundHit) {
                enableFindButtons(true);
            }
            else {
                enableFindButtons(false);
            }
        }
    }

    /**
     * Method to perform the actual search for the requested text.
     * Individual elements of the file text is searched until the find text is encountered or end of file is reached.
     * An additional wrinkle is that all the searches are case insensitive.
     * @param findString The text to find.
     */
    private boolean searchFile(String findString, SearchDirection searchDirection) {

        String lowerFindString = findString.toLowerCase();
        Document viewerDoc = m_textArea.getDocument();
        int docLen = viewerDoc.getLength();
        
        // Base the search on the current caret position and if there's nothing found,
        // wrap the search.
        
        int CHUNK_SIZE = 1024;
        int startPos = m_textArea.getCaretPosition();
        boolean found = false;
        boolean wrapped = false;
        int pos = startPos;
        String adaMsg = null;
        
        if (searchDirection == SearchDirection.REVERSE) {
            // Set the start position to logical end of search
            // Make the start point to be located at the furthest left point of the start location
            // to catch the case when the start of search is within one character of the find string
            startPos = Math.min(startPos + findString.length() - 1, docLen);
        }
        while (!found) {
            // Reset on every pass; it is also the value logged when an offset is out of range.
            int fndPos = 0;
            
            try {
                String text;
                int amt;
                
                //Get the block of text to find the find string in.
                if (searchDirection == SearchDirection.FORWARD) {
                    // Don't try to get more than there is
                    if (pos + CHUNK_SIZE > docLen) {
                        amt = docLen - pos;
                    }
                    else {
                        amt = CHUNK_SIZE;
                    }
                    //get the text range from the starting/current position to the amount left in the document.
                    text = viewerDoc.getText(pos, amt);
                }
                else {
                    // Don't try to go back passed beginning
                    if (pos - CHUNK_SIZE < 0) {
                        // Near the start, the chunk runs from offset 0 up to pos.
                        amt = pos;
                    }
                    else {
                        amt = CHUNK_SIZE;
                    }
                    //get the text range from the starting position back to the the remainging 
                    //characters in the document.
                    text = viewerDoc.getText(pos - amt, amt);
                }

                if (text != null && !text.isEmpty()) {
                    int strLoc;
                    if (searchDirection == SearchDirection.FORWARD) {
                        strLoc = text.toLowerCase().indexOf(lowerFindString);
                    }
                    else {
                        // Searching backwards takes the last match in the chunk, which is the one
                        // closest to pos.
                        strLoc = text.toLowerCase().lastIndexOf(lowerFindString);
                    }
                    if (strLoc != -1) {
                        // found it, we're done
                        found = true;
                        if (searchDirection == SearchDirection.FORWARD) {
                            fndPos = pos + strLoc;
                        }
                        else {
                            // The chunk starts at pos - amt. For example, pos 3000 and amt 1024
                            // mean the chunk starts at 1976, so strLoc 10 gives offset 1986.
                            fndPos = pos - amt + strLoc;
                        }
                        // Scroll to the found position
                        Rectangle viewRect = m_textArea.modelToView(fndPos + findString.length());
                        m_textArea.scrollRectToVisible(viewRect);
                        // Remove previous highlighting
                        m_textArea.getHighlighter().removeAllHighlights();
                        // Add a highlight around the found text
                        m_textArea.getHighlighter().addHighlight(fndPos,
                                                                 fndPos + findString.length(),
                                                                 DefaultHighlighter.DefaultPainter);
                        // Set cursor to found position
                        m_textArea.setCaretPosition(fndPos);
                        // Create the ADA message for the found text
                        int lineNo = m_textArea.getLineOfOffset(fndPos);
                        // The line text, including its line terminator, becomes the accessible
                        // description so a screen reader announces the line that holds the hit.
                        int len = m_textArea.getLineEndOffset(lineNo) - m_textArea.getLineStartOffset(lineNo);
                        adaMsg = m_textArea.getText(m_textArea.getLineStartOffset(lineNo), len);
                    }
                    else {
                        // else if the current position is at the end or begining of the document then
                        // we need to wrap the search. Otherwise continue by advancing the pool of
                        // candidates to search and continue.
                        // Don't want to infinitely loop. So don't want to wrap more than once. Also
                        // only want to search up to the initial starting position. If that gets
                        // reached then we're done.
                        if (searchDirection == SearchDirection.FORWARD) {
                            // A search wraps at most once. After wrapping, it stops as soon as it
                            // reaches the position where it started.
                            pos += amt;
                            if (pos >= docLen && !wrapped) {
                                pos = 0;
                                // The caret moves with the wrap, so it stays at the wrap point
                                // even when nothing is found.
                                m_textArea.setCaretPosition(0);
                                wrapped = true;
                            }
                            else if (pos >= startPos && wrapped) {
                                found = false;
                                break;
                            }
                        }
                        else {
                            pos -= amt;
                            if (pos <= 0 && !wrapped) {
                                pos = docLen;
                                m_textArea.setCaretPosition(docLen);
                                wrapped = true;
                            }
                            else if (pos <= startPos && wrapped) {
                                found = false;
                                break;
                            }
                        }
                    }
                }
                else if (!wrapped && docLen > 0) {
                    // Nothing left before the end or beginning of the document, wrap the search.
                    pos = (searchDirection == SearchDirection.FORWARD) ? 0 : docLen;
                    m_textArea.setCaretPosition(pos);
                    wrapped = true;
                }
                else {
                    // No text left to search in this direction, we're done.
                    LoggingManager.getLogger().log(ODLLevel.WARNING, "FILEVIEWER_SEARCH_TEXT_NOT_FOUND",
                                                   new Object[] {pos, amt, docLen});
                    found = false;
                    break;
                }
            } catch(BadLocationException e) {
                LoggingManager.getLogger().log(ODLLevel.WARNING, "FILEVIEWER_SEARCH_BAD_LOCATION",
                                               new Object[] {fndPos, e.offsetRequested(), findString}, e);
                found = false;
                break;
            }
        }
        
        // Set the wrapped text label
        if (wrapped && found) {
            if (searchDirection == SearchDirection.FORWARD) {
                m_wrappedLabel.setText(m_wrappedForwardText);
            }
            else {
                m_wrappedLabel.setText(m_wrappedReverseText);
            }
            m_wrappedLabel.setVisible(true);
        }
        else {
            m_wrappedLabel.setVisible(false);
        }
        
        if (!found) {
            // Dehighlight any previously found text
            m_textArea.getHighlighter().removeAllHighlights();
        }
        
        if (!found) {
            adaMsg = ResourceBundleManager.getFrameworkString("FVP_TEXT_NOT_FOUND_ADA",
                                                              new Object[] {findString});
        }
        
        // Set after every search, to either the line holding the hit or the not-found message.
        m_textArea.getAccessibleContext().setAccessibleDescription(adaMsg);
        return found;
    }

    /**
     * Sets the focus to the find string text field.
     */
    public void setFocus() {
        m_findField.requestFocus();
    }

    /**
     * Reads in the file, re-generates the contents of the JTextArea.
     * The subclass does the actual reading in to accomodate the differences between log
     * files and readiness reports.
     */
    public void refreshView() {
        try {
            // Save off the current cursor location
            int savedPosition = m_textArea.getCaretPosition();
            readinFile(); // Overridden by subclasses
            // Put the cursor back near where it was
            if (savedPosition <= m_textArea.getDocument().getLength()) {
                m_textArea.setCaretPosition(savedPosition);
            }
            else {
                // The document probably got shorter, force a search
                processSearchEvent(SearchDirection.REVERSE);
            }
        } catch(UpgradeException ex) {
            String text = ex.getLocalizedMessage();
            Throwable cause = ex.getCause();

            MultiLineLabel message;

            // The cause's message is shown on a second line under the main error text.
            if (ex.getCause() != null) {
                message = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                             text + "\n" + cause.getLocalizedMessage());
            }
            else {
                message = new MultiLineLabel(WordWrapper.getTextWrapper(), text);
            }
            UAMessageDialog.critical(this, message, getViewerErrorTitle(), null);
        }
    }

    /**
     * Returns the JTextArea instance used for the text field of the viewer.
     * This is used by the subclasses to append the text read from the file to be viewed.
     * @return The JTextArea that displays the text.
     */
    public JTextArea getTextArea() {
        return m_textArea;
    }

    /**
     * Returns the buffered reader used to read in the file to be viewed.
     * This is used by the subclasses to read in the file to be viewed.
     * @return The BufferedReader used to read in the file.
     */
    public BufferedReader getReader() {
        return m_reader;
    }

    /** Class used to create the upgrade log file viewer. */
    public static class UALogFileViewer extends UAFileViewPanel {

        public UALogFileViewer(String filePath) {
            super(filePath);
        }

        /**
         * The method to read in both old format and new format log files.
         * This is slightly different for the different formats, hence it is in the subclass.
         * @throws UpgradeException Thrown if there is a problem during the file read in process.
         */
        @Override
        protected void readinFile() throws UpgradeException {

            JTextArea textArea = getTextArea();
            BufferedReader reader = getReader();
            // A null reader means openFile has not set one up; the text area is left unchanged.
            if (reader == null) {
                return;
            }

            try {
                // The wait cursor is always put back in the finally block, including when reading
                // fails.
                UAControl.getInstance().getWizardDialog().setCursor(Cursor.getPredefinedCursor(Cursor .WAIT_CURSOR));
                String timeStamp = "";
                String component = "";
                String logLevel = "";
                String messageId = "";
                String moduleId = "";
                String message = "" ;

                String buffer = reader.readLine();

                while(buffer != null) {
                    // Lines containing "[dms]" are shown exactly as read and skip both parsing and
                    // the TRACE filter.
                    if(buffer.contains("[dms]")) {
                        //Its a non-canonical log line
                        textArea.append(buffer + '\n');
                        buffer = reader.readLine();
                        continue;
                    }
                    // Splitting on "[" drops the bracket but keeps each field's closing "] ". For
                    // a line "[t] [c] [LVL] [id] [mod] [o] [h] text", part 0 is empty, part 3 is
                    // "LVL] " and part 7 is "h] text". At least 8 parts are needed before the line
                    // is treated as canonical.
                    String msgParts[] = buffer.split("\\[");
                    StringBuilder msgBldr = new StringBuilder();
                    //Check if its a canonical message
                    boolean isCanonical = msgParts.length > 7 && msgParts[3].endsWith("] ");
                    if(isCanonical) {
                        timeStamp = msgParts[1];
                        component = msgParts[2];
                        logLevel =  msgParts[3];
                        messageId = msgParts[4];
                        moduleId = msgParts[5];
                        //Skipping org id
                        //Skipping host id
                        message = msgParts[7].substring(msgParts[7].indexOf(']') + 1);
                        for(int i = 8; i < msgParts.length; i++) {
                            message = message + "[" + msgParts[i];
                        }
                    }
                    // Skip trace messages so they are not shown in the viewer
                    if(logLevel.startsWith("TRACE")) {
                        buffer = reader.readLine();
                        continue;
                    }
                    if(isCanonical) {
                        // Rebuilds the line with the opening brackets restored and the two skipped
                        // fields left out.
                        msgBldr.append('[').append(timeStamp).append('[').append(component).append('[').append(logLevel);
                        // Each field still ends in "] ", so a length of 2 means the field was
                        // empty, and it is left out of the rebuilt line.
                        if(messageId.length() > 2)
                            msgBldr.append('[').append(messageId);
                        if(moduleId.length() > 2)
                            msgBldr.append('[').append(moduleId);
                        if(message.startsWith(" "))
                            msgBldr.append(message);
                        else
                            msgBldr.append(' ').append(message);
                    } else { /* Non-Canonical Message */
                        msgBldr.append(buffer);
                    }
                    textArea.append(msgBldr.append('\n').toString());
                    buffer = reader.readLine();
                }
                // Puts the view back at the top after all lines have been appended.
                textArea.setCaretPosition(0);
            } catch (Throwable e) {
                LoggingManager.getLogger().log(ODLLevel.ERROR,
                                               "FAILED_TO_READ_FILE", e);
                throw new UpgradeException("FAILED_TO_READ_FILE", e);
            } 
            finally {
                UAControl.getInstance().getWizardDialog().setCursor(Cursor.getDefaultCursor());
            }
        }

        /**
         * Defines the the descriptive label to display in the log file panel.
         * @return The descriptive label.
         */
        @Override
        protected String getFileViewerLabel() {

            // The label includes the full path of the file.
            return ResourceBundleManager
              .getFrameworkString("WIZARD_PAGE_LOG_FILE_LABEL",
                                  new Object[] {getViewFilePath()});
        }

        /**
         * Get the title text for any error dialog box.
         * @return The error dialog title text.
         */
        @Override
        protected String getViewerErrorTitle() {
            return ResourceBundleManager.getFrameworkString("WP_UPGRADE_LOGVIEWER_ERROR_TITLE");
        }

        /**
         * Get the title text for the file view window.
         * @return The view window title.
         */
        @Override
        protected String getViewerTitle() {
            return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_LOG_VIEWER_TITLE");
        }

        /**
         * Get the text for the file viewer dialog's Accessible Description.
         * @return The accessible description text.
         */
        @Override
        protected String getADADescription() {
            return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_LOG_VIEWER_UA_ADA");
        }

        /**
         * Indicate whether this file viewer panel supports a refresh of its
         * content.
         * @return true if the file refresh button is to be displayed, false
         *         if it is not to be.
         */
        @Override
        protected boolean showRefreshButton() {
            // Log viewers show a refresh button, while readiness report viewers do not.
            return true;
        }
    }

    /** Class used to create the upgrade readiness report viewer. */
    public static class UAReadinessReportViewer extends UAFileViewPanel {

        public UAReadinessReportViewer(String filePath) {
            super(filePath);
        }

        /**
        * The method to read in an upgrade readiness report file.
        * This is slightly different from the log reading.
        * @throws UpgradeException Thrown if there is a problem during the file read in process.
        */
        @Override
        protected void readinFile() throws UpgradeException {

            JTextArea textArea = getTextArea();
            BufferedReader reader = getReader();
            if (reader == null) {
                return;
            }

            try {
                UAControl.getInstance().getWizardDialog().setCursor(Cursor.getPredefinedCursor(Cursor .WAIT_CURSOR));

                // JTextComponent.read replaces the whole document instead of appending, so a
                // repeated read does not duplicate text.
                textArea.read(reader, getViewFilePath());
                textArea.setCaretPosition(0);
            } catch (Throwable e) {
                LoggingManager.getLogger().log(ODLLevel.ERROR,
                                               "FAILED_TO_READ_FILE", e);
                throw new UpgradeException("FAILED_TO_READ_FILE", e);
            } 
            finally {
                UAControl.getInstance().getWizardDialog().setCursor(Cursor.getDefaultCursor());
            }
        }

        /**
         * Defines the the descriptive label to display in the readiness report panel.
         * @return The descriptive label.
         */
        @Override
        protected String getFileViewerLabel() {

            return ResourceBundleManager
              .getFrameworkString("WIZARD_PAGE_READINESS_REPORT_LABEL",
                                  new Object[] {getViewFilePath()});
        }

        /**
         * Get the title text for any error dialog box.
         * @return The error dialog title text.
         */
        @Override
        protected String getViewerErrorTitle() {
            return ResourceBundleManager.getFrameworkString("WP_UPGRADE_READINESS_REPORT_ERROR_TITLE");
        }

        /**
         * Get the title text for the readiness report view window.
         * @return The view window title.
         */
        @Override
        protected String getViewerTitle() {
            return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_READINESS_REPORT_VIEWER_TITLE");
        }

        /**
         * Get the text for the readiness report viewer's Accessible Description.
         * @return The accessible description text.
         */
        @Override
        protected String getADADescription() {
            return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_READINESS_REPORT_VIEWER_UA_ADA");
        }

        /**
         * No readiness refresh button on readiness report views.
         * @return Always returns false as there is no refresh button for readiness report viewers.
         */
        @Override
        protected boolean showRefreshButton() { return false; }
    }
    
    /**
     * Class used to open the file and read it in in a separate
     * thread in order to make the file reading multi-threaded.
     * This retains the ability to display meaningful text when errors occur
     * during the readin of the file.
     */
    private static class FileViewerWindowThread implements Runnable {
        
        /** The dialog displayed for the file viewing. */
        private UAFileViewPanel m_dialog;
        
        /**
         * Constructor.
         * @param fileViewer The file viewer dialog instance to use as
         *                   the parent for any error messages shown during
         *                   processing.
         */
        public FileViewerWindowThread(UAFileViewPanel fileViewer) {
            
            m_dialog = fileViewer;
        }
        
        /**
         * Runnable's run method, called by the run thread when
         * this object is instantiated for processing.
         */
        public void run() {
            
            // readinFile runs only if openFile succeeded. A failure in either step is shown as a
            // critical dialog under the viewer's error title.
            try {
                //load the file, thereby creating the stream over which to read in the data
                m_dialog.openFile();
                
                // Call implementation subclass to read in the actual file being displayed
                m_dialog.readinFile();
            }
            catch (UpgradeException ex) {
                
                String text = ex.getLocalizedMessage();
                Throwable cause = ex.getCause();
                
                MultiLineLabel message;
                
                if (ex.getCause() != null) {
                    message = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                                 text + "\n" + cause.getLocalizedMessage());
                }
                else {
                    message = new MultiLineLabel(WordWrapper.getTextWrapper(), text);
                }
                UAMessageDialog.critical(m_dialog, message, m_dialog.getViewerErrorTitle(), null);
            }
        }
    }
}
