package oracle.ias.update.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.Phase;
import oracle.ias.update.PhaseProcessor;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeProgress;

/**
 * Base class for the Analyze and Apply progress pages.
 * <p>
 * This base class provides the appropriate layout and also the hooks called by
 * the wizard.
 */
public abstract class UAProgressPage extends UAPage {
   /** 
    * Size of the split pane divider in pixels; also added as padding when
    * placing the divider.
    */
   private static final int VERTICAL_PADDING = 4;

   protected JProgressBar m_progressBar;
   private UAProgressText m_progressBarStatus;
   private UAStatusJTable m_table;
   private final String m_descriptionKey;
   private final String m_progressFinishKey;
   private long m_startTime = 0L;
   private JLabel m_elapsedLabel;
   private long m_accessibilityReportTime;
   private JSplitPane m_splitPane;

   /** 
    * Utility panel, currently hidden and not used.
    */
   private JPanel m_utilityPanel;
   
   /** 
    * Whether processing has stopped; once set, progress updates are ignored.
    */
   private boolean m_processingStopped = false; 
   
   /**
    * Create a progress page.
    * @param baseName A unique base name for this page instance.
    * @param descriptionKey The base for the resource key for the file to display.
    * @param progressFinishKey The phase-specific string that indicated progress has completed.
    */
   public UAProgressPage(final String baseName, 
                             final String descriptionKey, 
                             final String progressFinishKey) {
      super(baseName);
      m_descriptionKey = descriptionKey;
      m_progressFinishKey = progressFinishKey;
   }
   
   /**
    * Get the phase represented by this page.
    * @return The phase represented by this page.
    */
   public abstract Phase getPhase();

   /**
    * Create a new JTable for this page.
    * @return A new JTable
    */
   public abstract UAStatusJTable createTable();
   
   /**
    * In the derived classes, when this method is implemented make sure
    *    that the following is taken care of in any way:
    *    1) finished() will be the consumer of the PhaseProcessor's complete
    *           event. This event will be delivered to finished(). 
    *    2) The implementations of finished() must stick to the contracts/rules
    *    for finishing.
    *    3) finished() should use commonFinish() to finish off the shared
    *    functionality of showing the "Finished" message consistently.
    * */
   public abstract void finished();

   /**
    * Set up the layout for the progress page wizard page.
    */
   protected void _doLayout() {
      // Resets the clock so a re-laid-out page measures elapsed time afresh; getStartTime() starts
      // it again on the first progress update.
      clearStartTime(); // Always start from scratch
      startLayoutNoDescription();

      final GridBagLayout gridbag = new GridBagLayout();
      m_contentPanel.setLayout(gridbag);
      
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      final JPanel descriptionPanel = new JPanel(new BorderLayout());
      m_contentPanel.add(descriptionPanel, constraints);
      // The description key is passed through getTranslated, so it is a resource key and not
      // display text.
      m_description = new MultiLineLabel(getTranslated(m_descriptionKey));
      descriptionPanel.add(m_description, BorderLayout.BEFORE_LINE_BEGINS);

      // add a label for the elapsed time
      m_elapsedLabel = new JLabel("");
      descriptionPanel.add(m_elapsedLabel, BorderLayout.AFTER_LINE_ENDS);
      

      // constraints for progress bar
      m_progressBar = new JProgressBar(0, 100);
      m_progressBar.setValue(0);
      m_progressBar.setStringPainted(true); // percentage
      m_progressBar.setToolTipText(getTranslated("PROGRESS_BAR_INDICATOR_HINT"));
      constraints.gridy++;
      
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(10, 0, 0, 0);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      
      m_progressBar.setFocusable(true);
      m_contentPanel.add(m_progressBar, constraints);
      
      // progress status text pane; its minimum height is two text lines
      m_progressBarStatus = new UAProgressText();
      final int progressTextHeight = m_progressBarStatus.getFontHeight();
      final JScrollPane textScrollPane = new JScrollPane(m_progressBarStatus);
      textScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      textScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      textScrollPane.setBorder(BorderFactory.createEmptyBorder());
      // Keeps room for two text lines when the divider is dragged up, enough for one plugin's name
      // line and status line.
      textScrollPane.setMinimumSize(new Dimension(0, progressTextHeight * 2));
      
      // setup the JTable of plugins information
      final JScrollPane tableScrollPane = new JScrollPane(this.getTable());
      // The table must be populated before its row count is read, because that count sizes the
      // divider and is registered with the progress object.
      this.getTable().populatePluginTable(this.getPhase());
      // get the plug-in table row count    
      final int tableRowCount = getTable().getRowCount();
      
      // prevent horiz & vert scrollbar from getting focus so tabbing cycles between
      //  primary components
      tableScrollPane.getHorizontalScrollBar().setFocusable(false);
      // Without this, tabbing would stop on the table's scroll bars.
      tableScrollPane.getVerticalScrollBar().setFocusable(false);
      
      m_splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textScrollPane, tableScrollPane);
      m_splitPane.setOneTouchExpandable(true);
      m_splitPane.setResizeWeight(0.0); // give all of the extra, resizing weight to lower component (e.g. JTable)
      m_splitPane.setContinuousLayout(true);
      
      // VERTICAL_PADDING is also added when the divider is placed, so both values must change
      // together.
      m_splitPane.setDividerSize(VERTICAL_PADDING);
      
      // Show a border line on the divider by setting it on the
      // BasicSplitPaneDivider component directly
      for (int i = 0; i < m_splitPane.getComponentCount(); i++) {
         // Only the first divider child gets the border; the loop stops once it is found.
         if (m_splitPane.getComponent(i) instanceof BasicSplitPaneDivider) {
            final BasicSplitPaneDivider dividerContainer = (BasicSplitPaneDivider) m_splitPane.getComponent(i);
            dividerContainer.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
            break;
         }
      }
      
      constraints.gridy++;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.insets = new Insets(5, 0, 0, 0);
      
      m_contentPanel.add(m_splitPane, constraints);
      
      // Set the inital size of the textpane & the JTable
      setInitialDividerLocation(m_splitPane, tableRowCount, progressTextHeight);
      
      // utility panel
      constraints.gridy++;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 0, 0, 0); // top margin
      constraints.fill = GridBagConstraints.NORTHWEST;
      
      // The utility panel is currently hidden.
      m_utilityPanel = new JPanel();
      m_utilityPanel.setVisible(false);
      m_contentPanel.add(m_utilityPanel, constraints);
      
      setAccessibleDescription(m_description.getText());
      m_progressBar.setValue(0);
      // Restores the 0..100 range in case a previous run changed it.
      m_progressBar.setMaximum(100);

      m_contentPanel.requestFocusInWindow();

      // Register this page and the plugin count with the progress object
      Globals.getProgressObject().setProgressPage(this);
      // Uses the row count from the populated table, so it equals the number of plugin rows shown.
      Globals.getProgressObject().setPluginCount(tableRowCount);
      
      // initialize the canceling variables
      UAUtil.notifyCancelPending(false);
      UAUtil.notifyCanceled(false);
      UAUtil.notifyCancelingFinished(false);
      setProcessingStopped(false);

      // start the monitor thread to update the progress status
      UAMonitorThread monitor = new UAMonitorThread(this);
      // As a daemon thread, the monitor does not keep the JVM alive after the wizard exits.
      monitor.setDaemon(true);
      monitor.start();
   } // end of _doLayout()
   
   /** 
   * Get the utility panel of this page.
   *
   * @return m_utilityPanel - for adding components to the UI.
    */
   public JPanel getUtilityPanel() {
      return m_utilityPanel;
   }
   
   /**
    * Nothing needs to be validated on this page.
    * @param evt The Wizard event not used.
    */
   @Override
   public void wizardValidatePage(final WizardEvent evt) {
   }
   
   /**
    * This method handles any pending UI updates coming from the current processor.
    */
   public void updateProgress() {
      // Every Swing change here is queued to the event dispatch thread, so this method can be
      // called from any thread.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            // Checked when the runnable runs rather than when it is queued, so updates queued
            // before commonFinish() do not overwrite the finished state.
            if (!isProcessingStopped()) {
               final UpgradeProgress upgradeProgress = Globals.getProgressObject();

               // update the screen accessibility with info every 10 seconds 
               // and at the 1st time.
               final long currentTime = System.currentTimeMillis();
               final long duration = currentTime - m_accessibilityReportTime;
               // The equality holds until a report moves m_accessibilityReportTime past the start
               // time, so the first update always reports. After that, a report is made at most
               // once every 10 seconds.
               if (duration >= 1000 * 10 || m_accessibilityReportTime == m_startTime) {
                  m_progressBar.getAccessibleContext().setAccessibleDescription(
                     upgradeProgress.getGlobalProgressPercent() + " " 
                        + ResourceBundleManager.getFrameworkString("PERCENT"));
                  m_accessibilityReportTime = currentTime;
               }
               m_progressBar.setValue(upgradeProgress.getGlobalProgressPercent());

               // The first call starts the clock, so elapsed time counts from the first progress
               // update, not from layout.
               String elapsedTime = formatElapsedTime(currentTime, getStartTime());

               String elapsedLabelText = ResourceBundleManager.getFrameworkString("WD_PP_ELAPSED_TIME", new Object[] {elapsedTime});
               m_elapsedLabel.setText(elapsedLabelText);
               
               // refresh the progress text so its time-ago strings stay current
               m_progressBarStatus.updateProgressText();
            }
         }
      });

   } // end of updateProgress()

   /**
    * Set the primary plugin status text for a given plugin row.
    * @param row The plugin index (0-based)
    * @param statusText The primary status text to display in the text JPanel for 
    *    the specified row parameter
    */
   public void setCurrentStatusText(final int row, final String statusText) {
       // get the plugin name for the Plugin Table row
       final String pluginName = m_table.getPluginName(row);
       m_progressBarStatus.setProgressText(row, pluginName, statusText);
   }
   
   /**
    * Set the secondary plugin status text for a given plugin row.
    * @param row The plugin index (0-based)
    * @param secondaryText The secondary status text to display in the text JPanel for 
    *    the specified row parameter
    */
    public void setSecondaryStatusText(final int row, final String secondaryText) {
       // get the plugin name for the Plugin Table row
       final String pluginName = m_table.getPluginName(row);
       m_progressBarStatus.setSecondaryProgressText(row, pluginName, secondaryText);
   }
    
   /**
    * Removes the specified progress text from the display.  If there are other
    *   progress text elements remaining, they will be processed and
    *   re-displayed.
    * @param row The plugin index (0-based)
    */
   public void removeStatusText(final int row) {
      m_progressBarStatus.removeTextForPlugin(row);
   }

   /**
    * Formats the elapsed time between the start time and the current time in
    *    as format "HH:MM:SS" (hours, minutes, seconds), and localizes the 
    *    number for the specific Locale.
    * @param currentTime The current time represented as the number of milliseconds 
    *    since January 1, 1970, 00:00:00 GMT.
    * @param startTime The start time represented as the number of milliseconds 
    *    since January 1, 1970, 00:00:00 GMT.
    * @return - formatted time string, e.g. 01:10:07 for 1 hour, 10 minutes
    *         and 7 seconds.
    */
   private static String formatElapsedTime(final long currentTime, final long startTime) {
      // Example: 4,207,000 ms is 1 hour, 10 minutes and 7 seconds, formatted as "01:10:07".
      long deltaTime = currentTime - startTime;
      
      // need to get rid of the hours
      long hr = TimeUnit.MILLISECONDS.toHours(deltaTime);
      // The whole hours are subtracted first, so min is 0..59 and sec is 0..59.
      long min = TimeUnit.MILLISECONDS.toMinutes(deltaTime - 
                                   TimeUnit.HOURS.toMillis(hr));
      long sec = TimeUnit.MILLISECONDS.toSeconds(deltaTime - 
                                   TimeUnit.HOURS.toMillis(hr) - 
                                   TimeUnit.MINUTES.toMillis(min));
      
      // format for right-aligned with width of 2 padded w/zeros
      // for example, "01:10:09" = 1hr, 10 mins and 9 seconds
      String elapsedTime = String.format("%02d:%02d:%02d"
                                       , hr
                                       , min
                                       , sec
                                       );
      return elapsedTime;
   } // end formatElapsedTime()
   
   /**
    * Get the start time represented as the number of milliseconds 
    *    since January 1, 1970, 00:00:00 GMT.
    * @return start time expressed as the number of milliseconds 
    *    since January 1, 1970, 00:00:00 GMT.
   */
   private long getStartTime() {
      // Zero means the clock has not started. The first call sets both times equal, which also
      // triggers the first accessibility report.
      if (m_startTime == 0L) {
         m_startTime = System.currentTimeMillis();
         m_accessibilityReportTime = m_startTime;
      }
      return m_startTime;
   } // end of getStartTime() 
   
   /** Set the start time back to Zero */
   private void clearStartTime() {
      m_startTime = 0L;
   } // end of clearStartTime()
   
   /** 
    * Code to factor out the finish of the apply phase since it applies
    *    to other pages as well.
    */
   protected final void commonFinish() {
      // Must come first: queued updateProgress() runnables check this flag, and would otherwise
      // overwrite the full bar and the finish text.
      setProcessingStopped(true);
      
      m_progressBar.setValue(m_progressBar.getMaximum());

      final String text = getTranslated(m_progressFinishKey);

      // Replaces all per-plugin text; the divider is then narrowed to two lines to fit this single
      // message.
      m_progressBarStatus.setBoldText(text);

      // setDividerLocation
         m_splitPane.setDividerLocation(m_progressBarStatus.getFontHeight() * 2 + VERTICAL_PADDING);
         
      setAccessibleDescription(text);
      // Drops the percent description now that the finish text is announced on the page.
      m_progressBar.getAccessibleContext().setAccessibleDescription("");

      // progress bar is focused
      SwingUtilities.invokeLater(new Runnable() {
         
         @Override
         public void run() {
            // Deferred so the focus change runs after the bold-text update already queued on the
            // event dispatch thread.
            m_progressBar.requestFocusInWindow();
         }
      });
   }

   protected boolean isProcessingStopped() {
      return m_processingStopped;
   }

   protected void setProcessingStopped(boolean processingStopped) {
      m_processingStopped = processingStopped;
   }

   /**
    * Get the JTable for this page.  This may create the table as necessary.  This method will always return the same
    * table.
    * @return The JTable used by this page.
    */
   public UAStatusJTable getTable() {
      // The table is created lazily; the same instance is returned until clearTable() is called.
      if (m_table == null) {
         m_table = createTable();
      }

      return m_table;
   }

   /**
    * Remove any reference to the table so that when getTable() is called a new table is created.
    */
   protected void clearTable() {
      // The next getTable() call will call createTable() again.
      m_table = null;
   }
   
   /**
    * Sets the initial size of the 2 panels in the SplitPane (e.g. 
    * JTextPane and the PluginTable JTable
    * */
   private void setInitialDividerLocation(final JSplitPane splitPane,
                                          final int rowCount,
                                          final int textHeight
                                          ) {
      final int MAX_LOCATION = 230; 
      final int maxThreads = PhaseProcessor.getMaxThreads();
      // Two text lines per plugin, but only as many plugins as can run at once. Example: 16 px
      // font, 5 rows, 4 threads gives 16*2*4 = 128.
      final int desiredLoc = textHeight * 2 * Math.min(rowCount, maxThreads);

      // NOTE: Need to account for the divider border size (VERTICAL_PADDING)
      int dividerLoc = (Math.min(desiredLoc, MAX_LOCATION));
      // The result is capped at 230 and then offset by the divider size. Example: 128 gives 132; a
      // desired 256 is capped to 230, giving 234.
      splitPane.setDividerLocation(dividerLoc + VERTICAL_PADDING);
   }
}
