/*
 * Each constant fixes one status-table column: header text looked up in the framework resource
 * bundle once, when the enum is first loaded, plus a width, a resizable flag and the class its
 * cells are rendered as.
 */
package oracle.ias.update.gui;

import javax.swing.Icon;

import oracle.ias.update.ResourceBundleManager;

/**
 * Enum of columns used by UAStatusJTable.
 */
public enum UAColumn {
   // header text width resizeable renderclass
   STATUS_ICON(null, 20, false, Icon.class), PLUGIN_NAME("ST_COLUMN_HEADER_NAME", 250, true,
         UAStatusJTable.NameProgressTuple.class), SOURCE_VERSION("ST_COLUMN_HEADER_SOURCE_VERSION", 150, false,
         String.class), TARGET_VERSION("ST_COLUMN_HEADER_TARGET_VERSION", 150, false, String.class), TYPE(
         "ST_COLUMN_HEADER_TYPE", 150, false, String.class), STATUS_TEXT("ST_COLUMN_HEADER_STATUS", 140, false,
         String.class);

   private final String m_headerText;
   private final int m_width;
   private final boolean m_resizeable;
   private final Class<?> m_class;

   private UAColumn(String resourceBundleKey, int width, boolean resizeable, Class<?> clazz) {
      if (resourceBundleKey != null) {
         m_headerText = ResourceBundleManager.getFrameworkString(resourceBundleKey);
      } else {
         // STATUS_ICON passes a null key, so no lookup is made and its header stays null.
         m_headerText = null; // blank
      }
      m_width = width;
      m_resizeable = resizeable;
      m_class = clazz;
   }

   /**
    * @return String
    */
   public String getHeaderText() {
      return m_headerText;
   }

   /**
    * @return int
    */
   public int getWidth() {
      return m_width;
   }

   /**
    * @return boolean
    */
   public boolean isResizeable() {
      return m_resizeable;
   }

   /**
    * @return Class<?>
    */
   public Class<?> getRenderClass() {
      // The cell class for that column, for example Icon for STATUS_ICON and String for the
      // version, type and status columns.
      return m_class;
   }

   @Override
   public String toString() {
      // Returns the translated header rather than the constant name, so STATUS_ICON gives null
      // here.
      return m_headerText;
   }
}
