package oracle.ias.update.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Highlighter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;

/**
 * This class is responsible for managing and displaying the plugin status
 * information for the Analyze and Apply pages of the Update Assistant.
 */
public class UAProgressText extends JTextPane {

   private static final long MILLIS_IN_A_SECOND = 1000L;
   private static final long MILLIS_IN_A_MINUTE = 60000L;
   /**
    * Two minutes is the upper bound of the "2 minutes ago" bucket in getTimeAgoString().
    */
   private static final long MILLIS_IN_TWO_MINUTES = 120000L;
   private static final long MILLIS_IN_AN_HOUR = MILLIS_IN_A_MINUTE * 60L;
   
   /**
    * An element updated within this window is highlighted, and it also bypasses the one-second
    * display throttle.
    */
   private static final long FADE_DURATION = MILLIS_IN_A_SECOND * 2; // Two second fade

   private static final SimpleAttributeSet BOLD;

   /** This is the font used for most UI labels. */
   private static final Font LABEL_FONT =
      UIManager.getDefaults().getFont("Label.font");
   /**
    * Evaluated at class load; if the look and feel gives no Label.font, class initialization fails
    * here.
    */
   private static final String LABEL_FONT_FAMILY = LABEL_FONT.getFamily();
   private static final int LABEL_FONT_SIZE = LABEL_FONT.getSize();

   static {
      BOLD = new SimpleAttributeSet();
      StyleConstants.setBold(BOLD, true);
      StyleConstants.setFontFamily(BOLD, LABEL_FONT_FAMILY);
      StyleConstants.setFontSize(BOLD, LABEL_FONT_SIZE);
   }

   /** Font height in pixels */
   private int m_fontHeight = getFontMetrics(getFont()).getHeight();

   /**
    * Keyed by 0-based plugin row. Every access holds the lock on this map.
    */
   private HashMap<Integer, ProgressTextElement> m_updates = new HashMap<Integer, ProgressTextElement>();

   /**
    * Set to the creation time, so the first element can bypass the throttle only through its
    * recent timestamp.
    */
   private long m_lastDisplayTime = System.currentTimeMillis();
   
   /**
    * Configures the UAProgressText
    */
   public UAProgressText() {
         setBackground(UAControl.LAF_COLOR);
         setBorder(BorderFactory.createEmptyBorder());
         setEditable(false);
   }

   /**
    * Replace the whole content with the given text, displayed in bold.
    */
   public void setBoldText(final String newText) {
      // Runs on the event dispatch thread, in queue order with the display runnables queued by
      // sortAndDisplayProgressText.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {

            // Old highlights refer to offsets in the text being replaced.
            getHighlighter().removeAllHighlights();
            
            setText(newText);
            // Bold is applied after setText, across the full new document length.
            getStyledDocument().setCharacterAttributes(0, getStyledDocument().getLength(), BOLD, true);

         }
      });
   }

   /**
    * This method sets the primary text for an existing UAProgressText
    * element.  If no element exists for the specified plugin, then the element 
    * is created and new primary text is set.  
    * @param pluginIndex 0-based index for the plugin element
    * @param pluginName The name of the plugin
    * @param progressText The text to set on the UAProgressText element
    */
   public void setProgressText(final int pluginIndex
                             , final String pluginName
                             , final String progressText
                             ) {
      // Creating a missing element and setting its text under one lock ensures no element is ever
      // seen without a timestamp.
      synchronized(m_updates) {
         ProgressTextElement pte = m_updates.get(pluginIndex);
         if (pte == null) {
            pte = new ProgressTextElement(pluginName);
            m_updates.put(pluginIndex, pte);
         }

         // NOTE: Allow a status text update even if the text is the same
         // to update the elapsed time
      
         pte.setPrimaryText(progressText);
         // Called while still holding the lock, so the list is built from a consistent map.
         sortAndDisplayProgressText(m_updates);
      }
   } // end of setProgressText()

   /**
    * This method sets the second-level status text for an existing UAProgressText
    * element.  If no element exists for the specified plugin, then the element 
    * is created and new secondary text is set.
    * @param pluginIndex 0-based index for the plugin element
    * @param pluginName The name of the plugin
    * @param secondaryText The text to set on the UAProgressText element
    */
   public void setSecondaryProgressText(final int pluginIndex
                                      , final String pluginName
                                      , final String secondaryText
                                      ) {
      
      synchronized(m_updates) {
         ProgressTextElement pte = m_updates.get(pluginIndex);
         if (pte == null) {
            pte = new ProgressTextElement(pluginName);
            m_updates.put(pluginIndex, pte);
         }
         
         // NOTE: Allow a status text update even if the text is the same
         // to update the elapsed time
         
         pte.setSecondaryText(secondaryText);
         sortAndDisplayProgressText(m_updates);
      }
   } // end of setSecondaryProgressText()
         
   /**
    * Redisplays the current progress text, e.g. to refresh the time-ago strings.
    */
   public void updateProgressText() {
      synchronized(m_updates) {
         sortAndDisplayProgressText(m_updates);   
      }
   } // end of updateProgressText()
   
   
   /**
    * This private method sorts the m_updates and redisplays 
    * the text in the JTextPane.
    * @param progressUpdates
    */
   private void sortAndDisplayProgressText(final HashMap<Integer, ProgressTextElement> progressUpdates) {
                  
      if (progressUpdates.isEmpty()) {
         return;
      }
      List<ProgressTextElement> sortedList;

      // use the collection directly if it is already a list
      
      final Collection<ProgressTextElement> values = progressUpdates.values();
      // A HashMap's values view is not a List, so a copy is made. The display runnable gets that
      // copy and never a live view of the map.
      if (values instanceof List) {
         sortedList = (List<ProgressTextElement>) values;   
      } else {
         sortedList = new ArrayList<ProgressTextElement>(values);
      }
      
      // Sort by timeStamp: most recent times first
      Collections.sort(sortedList, new SortByTimeStamp());

      // Is the most recent status text update still within the fade animation interval
      // 
      long currTime = System.currentTimeMillis();
      
      // Never fails on an empty list, because of the early return above.
      long deltaLastUpdate = currTime - sortedList.get(0).getTimeStamp();
      long deltaLastDisplay = currTime - m_lastDisplayTime;

      // Note: Throttle the textpane updates to once per second
      // depends on priority of updateProgressText for current timestamps to 
      //  be more accurate
      if (deltaLastUpdate < FADE_DURATION || deltaLastDisplay > MILLIS_IN_A_SECOND) {
         m_lastDisplayTime = currTime;
         // Despite its name, this is a Runnable queued on the event dispatch thread; no new thread
         // is started.
         SwingUtilities.invokeLater(new ProgressTextUpdateThread( this,  sortedList));
      }
   }

   /**
    * Description: - Removes the text for 1 UAProgressTextElement 
    * @param pluginIndex -  the plugin index
    */
   public void removeTextForPlugin(final int pluginIndex) {
      synchronized(m_updates) {
         ProgressTextElement pte = m_updates.get(pluginIndex);
         if (pte != null) {
            m_updates.remove(pluginIndex);

            if(!m_updates.isEmpty()) {
               // Zero makes deltaLastDisplay exceed one second, so the remaining elements are
               // redrawn at once.
               m_lastDisplayTime = 0; // for immediate display
               sortAndDisplayProgressText(m_updates);
            } else {
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     // With no elements left, the pane is cleared, since
                     // sortAndDisplayProgressText returns early on an empty map.
                     setText(null);
                  }
               });
            }
         }
      }
   } // end of removeTextForPlugin()

   public int getFontHeight() {
      return m_fontHeight;
   }

   //////////////////////////////////////////////////////////////////////////
   //  Inner Classes:  used by UAProgressText
   //////////////////////////////////////////////////////////////////////////

   /**
    * Helper data structure class for UAProgressText element class.  This class
    * contains a plugin name, the primary and secondary progress text for
    * with the current timestamp of the last updated text status.
    */
   private class ProgressTextElement {
      /** The plugin name */
      private final String m_pluginName;

      /** Primary progress status text */
      private String m_primaryText;
      
      /** Secondary progress status text */    
      private String m_secondaryText;
      
      /** System milliseconds since epoch time the the field was set with any value */
      private Long m_timeStamp;

      /**
       * Create a UAProgressTextElement
       */
      ProgressTextElement(final String pluginName) {
         m_pluginName = pluginName;
      }

      /**
       * Set the primary status text into the specified UAProgressText 
       * element.
       * @param primaryText The text to set on the element
       */
      public void setPrimaryText(final String primaryText) {
            m_primaryText = primaryText;
            // The timestamp is refreshed even when the text is unchanged, which moves the element
            // to the top and restarts its fade.
            m_timeStamp = System.currentTimeMillis();
            LoggingManager.getLogger().log(ODLLevel.TRACE, "Primary progress text set to '"
                  + m_primaryText + "'");
      } // end of setPrimaryText()

      /**
       * Set the secondary status text into the specified UAProgressText
       * element.
       * @param secondaryText The text to set on the element
       */
      public void setSecondaryText(final String secondaryText) {
            m_secondaryText = secondaryText;
            m_timeStamp = System.currentTimeMillis();
            if (LoggingManager.getLogger().isLoggable(ODLLevel.TRACE)) {
               LoggingManager.getLogger().log(ODLLevel.TRACE, "Progress text set to '"
                     + getCombinedStatusText() + "'");
            }
      } // end of setSecondaryText()

      public long getTimeStamp() {
         // Unboxes m_timeStamp, which stays null until a setter runs. This class always sets text
         // right after creating an element.
         return m_timeStamp;
      }

      public String getTimeAgoString() {
         final long currentTime = System.currentTimeMillis();
         final long deltaTime = currentTime - m_timeStamp;
         String timeAgo;
         
         // under 1 minute
         if (deltaTime < MILLIS_IN_A_MINUTE) {
            
            // Seconds are rounded up to the next bucket: 3 s shows as 5, 20 s as 30, and 30 to 59
            // s use the one-minute string.
            final long secondsAgo = TimeUnit.MILLISECONDS.toSeconds(deltaTime);
            
            if (secondsAgo < 2) {
               timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_SECS", new Object[] {2});
            } else if (secondsAgo < 5) {
               timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_SECS", new Object[] {5});
            } else if (secondsAgo < 15) {
               timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_SECS", new Object[] {15});
            } else if (secondsAgo < 30) {
               timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_SECS", new Object[] {30});
            } else {
               timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_1MIN");
            }
         } else if (deltaTime < MILLIS_IN_TWO_MINUTES){
            timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_2MIN");
         } else if (deltaTime < MILLIS_IN_AN_HOUR) { // more than 2 minutes
            // Covers 2 to 59 minutes, truncated: 179 s shows as 2 minutes.
            long mins = TimeUnit.MILLISECONDS.toMinutes(deltaTime);
            timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_XMIN", new Object[] {mins});
         } else {
            long hr = TimeUnit.MILLISECONDS.toHours(deltaTime);
            // Example: 3,900,000 ms gives hr = 1 and min = 5.
            long min = TimeUnit.MILLISECONDS.toMinutes(deltaTime - TimeUnit.HOURS.toMillis(hr));
            timeAgo = ResourceBundleManager.getFrameworkString("WD_PP_TIMEAGO_HRMIN", new Object[] {hr, min});
         }
         return timeAgo;
      } // end of getTimeAgoString()

      /**
       * @return m_pluginName - the name of the plugin for this element info
       */
      public String getPluginName() {
         return m_pluginName;
      }
     
      /**
       * @return a combined string of both the primary and secondary text (if any)
       */
      public String getCombinedStatusText() {
         String combinedStatusText = null;
         // Never returns null. With no text set, the result is "", which can still be inserted
         // into the document.
         if (null != m_primaryText && null == m_secondaryText ) {
            combinedStatusText = m_primaryText;
         } else if (null == m_primaryText && null != m_secondaryText) {
            combinedStatusText = m_secondaryText;
         } else if (m_primaryText != null && m_secondaryText != null) {
            combinedStatusText = m_primaryText + "\n" + m_secondaryText; 
         } else {
            combinedStatusText = "";
         }   
         return combinedStatusText;
      } // end of getCombinedStatusText() 
      
   } // end of inner class: ProgressTextElement
   
   /**
    * Inner class: Implements the Comparator Sort by timestamp in desc order
    *       (i.e. most recent timestamps first).
    */
   private class SortByTimeStamp implements Comparator<ProgressTextElement> {
      
      @Override
      public int compare(final ProgressTextElement o1, final ProgressTextElement o2) {

         // Null elements sort before all others; equal timestamps compare as 0.
         if (o1 == null && o2 == null) {
            return 0;
         }
         
         if (o1 == null) {
            return -1;
         }
         
         if (o2 == null) {
            return 1;
         }
         
         // Reversed comparison gives descending order, newest first.
         if (o1.m_timeStamp > o2.m_timeStamp) {
            return -1;
         } else if (o1.m_timeStamp < o2.m_timeStamp) {
            return 1;
         } else {
            return 0;
         }
      }
   }
   
   /**
    * This class builds the display document from the list of progress status
    * elements, sets the highlight "fade" on recent status changes and
    * indents the status text.
    */
   private static class ProgressTextUpdateThread implements Runnable {

      /**
       * Shared by all instances and never modified after the static block.
       */
      private static  SimpleAttributeSet NAME = new SimpleAttributeSet();
      private static  SimpleAttributeSet STATUS_TEXT = new SimpleAttributeSet();
      private static  SimpleAttributeSet ELAPSED = new SimpleAttributeSet();
      private static  SimpleAttributeSet INDENT = new SimpleAttributeSet();
      private static  SimpleAttributeSet NO_INDENT = new SimpleAttributeSet();
      static {
         StyleConstants.setForeground(NAME, Color.BLACK);
         StyleConstants.setBold(NAME, true);
         StyleConstants.setFontFamily(NAME, LABEL_FONT_FAMILY);
         StyleConstants.setFontSize(NAME, LABEL_FONT_SIZE);

         StyleConstants.setForeground(STATUS_TEXT, Color.BLACK);
         StyleConstants.setFontFamily(STATUS_TEXT, LABEL_FONT_FAMILY);
         StyleConstants.setFontSize(STATUS_TEXT, LABEL_FONT_SIZE);

         StyleConstants.setForeground(ELAPSED, Color.DARK_GRAY);
         StyleConstants.setItalic(ELAPSED, true);
         StyleConstants.setFontFamily(ELAPSED, LABEL_FONT_FAMILY);
         StyleConstants.setFontSize(ELAPSED, LABEL_FONT_SIZE);

         StyleConstants.setLeftIndent(INDENT, 20);
         StyleConstants.setLeftIndent(NO_INDENT, 0);
      }

      private final JTextPane m_statusPane; // host JTextPane
      private final Collection<ProgressTextElement> m_statusUpdates; // status text elements


      /**
       * @param statusPane the text pane to display the status text in
       * @param statusUpdates status text elements for ProgressTextUpdateThread
       */
      ProgressTextUpdateThread(final JTextPane statusPane,
                       Collection<ProgressTextElement> statusUpdates) {
         m_statusPane = statusPane;
         m_statusUpdates = statusUpdates;
      }

      /**
       * Sets up the UAProgressText document
       */
      @Override
      public void run() {

         // A fresh document is built off-screen and swapped in, so the pane never shows a
         // half-built list.
         DefaultStyledDocument doc = new DefaultStyledDocument();

         try { // DefaultStyledDocument methods require exception handling

            int offset = 0; // All inserts happen at the end of the document
            String prefix = "";

            Highlighter highlighter = m_statusPane.getHighlighter();
            // Existing highlights use offsets from the previous document and must go before new
            // ones are added.
            highlighter.removeAllHighlights(); 

            for (ProgressTextElement pte : m_statusUpdates) {
               int pteStartOffset = offset;
               
               // Add the plugin name with prefix (if any)
               // For multiple plugin names, plugin names will be prefixed with 
               // a newline (e.g. "\n")
               String name = prefix + pte.getPluginName();
               doc.insertString(offset, name, NAME);
               // Starting at offset + 1 skips the leading newline, which belongs to the previous
               // element's indented paragraph, so that indent is kept.
               doc.setParagraphAttributes(offset+1, name.length(), NO_INDENT, true);
               offset += name.length();
               
               // Add the time ago string
               String timeAgo = " - " + pte.getTimeAgoString() + "\n";
               doc.insertString(offset, timeAgo, ELAPSED);
               doc.setParagraphAttributes(offset + 1, timeAgo.length(), NO_INDENT, true);
               offset += timeAgo.length();
               
               // Add the status text
               String statusText = pte.getCombinedStatusText();
               doc.insertString(offset, statusText, STATUS_TEXT);
               // The 20 px indent covers both status lines when primary and secondary text are
               // both set.
               doc.setParagraphAttributes(offset, statusText.length(), INDENT, true);
               offset += statusText.length();
               
               // Highlight the whole element while its last update is still fading
               DefaultHighlighter.DefaultHighlightPainter highlightPainter = getHightlightPainter(pte.getTimeStamp());
               if (highlightPainter != null) {
                  // The highlight spans the element from its name through its status text.
                  highlighter.addHighlight(pteStartOffset, offset, highlightPainter);
               }
               // Status text does not end in a newline, so this prefix starts the next element on
               // its own line.
               prefix = "\n";
            }
            
         } catch (Exception e) {
            LoggingManager.getLogger().log(ODLLevel.TRACE, "Error updating progress text", e);
            // The finally block still installs whatever was built before the error.
            return;
         } finally {
            m_statusPane.setDocument(doc);
            // Keeps the view at the top, where the most recent element is.
            m_statusPane.setCaretPosition(0);
         }
      }

      /**
       * Description: Implements the Highlight fade logic that gradually fades
       * out back to white over a specified time interval.
       * <p>
       * @param timeStamp the timestamp for which the fading logic is to be 
       * applied.
       * @return The Highlighter to paint the bluish highlight over the
       * fade duration. Once the fade duration is exceeded, no fading or 
       * highlighting happens
       */
      private DefaultHighlighter.DefaultHighlightPainter getHightlightPainter(long timeStamp) {
         DefaultHighlighter.DefaultHighlightPainter highlightPainter = null;
         // if time since last status change < highlight bleed time,
         // then calculate the color
         
         final long currentTime = System.currentTimeMillis();
         final long deltaTime = currentTime - timeStamp;
         if (deltaTime < FADE_DURATION) {
            // Interpolate linearly from the start color to white over the
            // fade duration
            Color startColor = new Color(195, 212, 232);
            Color endColor = Color.WHITE;
            
            // Example: at 1000 ms of a 2000 ms fade, fraction is 0.5, giving (225, 233, 243)
            // halfway between the start color and white.
            float fraction = (float)deltaTime/(float)FADE_DURATION;
            int red =   (int)(fraction*endColor.getRed() + (1.0F-fraction)*startColor.getRed() );
            int green = (int)(fraction*endColor.getGreen() + (1.0F-fraction)*startColor.getGreen() );
            int blue =  (int)(fraction*endColor.getBlue() + (1.0F-fraction)*startColor.getBlue() );
            final Color currentColor = new Color(red, green, blue);
            highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(currentColor);
         }
         return highlightPainter;
      } // end of getHightlightPainter()

   } //end of inner class: ProgressTextUpdateThread   
}// end of class
