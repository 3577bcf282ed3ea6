/*
 * Lists the status values shown in the upgrade table. Each constant resolves its display text and
 * accessibility text from the framework resource bundle when the enum is first loaded, and it
 * loads a status icon only when a display is available. toString returns the localized text, so
 * code that needs the constant's name must use name().
 */
package oracle.ias.update;

import java.awt.GraphicsEnvironment;

import javax.swing.ImageIcon;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.ias.update.gui.UAColumn;
import oracle.ias.update.gui.UAControl;

/**
 * Upgrade component status as displayed in upgrade table
 */
public enum UpgradeStatus
{                           
    PENDING ( "ST_STATUS_PENDING", null ),
    IN_PROGRESS( "ST_STATUS_IN_PROGRESS", "images/progress.png" ),
    FAILED ( "ST_STATUS_FAILED", "images/error.png" ),
    SUCCEEDED ( "ST_STATUS_SUCCEEDED", "images/checkmark.png" ),
    CANCELED ( "ST_STATUS_CANCELED", "images/info.png" ),
    ALREADY_UPGRADED ( "ST_STATUS_ALREADY_UPGRADED", "images/checkmark.png" ),
    SKIPPED ( "ST_STATUS_SKIPPED", "images/warning.png" ),
    DUPLICATE ( "ST_STATUS_DUPLICATE", "images/checkmark.png" ),
    READY ( "ST_STATUS_READY", "images/checkmark.png" );
    
    private final String m_text;
    private final String m_adaText;
    private ImageIcon    m_icon;
    
    UpgradeStatus( String resourceBundleKey, String iconFileName )
    {
      m_text = ResourceBundleManager.getFrameworkString( resourceBundleKey );
      // The accessibility text uses the same key with an "_ADA" suffix and also labels the icon.
      m_adaText = ResourceBundleManager.getFrameworkString( resourceBundleKey + "_ADA" );
      // Headless runs and PENDING, which has no icon file, get a null icon; a failed load also
      // leaves it null instead of breaking enum initialization.
      if( iconFileName != null && !GraphicsEnvironment.isHeadless() ) 
      {
        try
        {
          m_icon = new ImageIcon( ImageUtils.getImageResource(UAControl.class, iconFileName ) );
          m_icon.setDescription( UAColumn.STATUS_TEXT.getHeaderText() + " " + m_adaText );
        }
        catch( Throwable e ) 
        {
          m_icon = null;
        }
      }
      else
      {
        m_icon = null;
      }
    }

    @Override
    public String toString()
    {
      return m_text;
    }
    
    /**
     * Returns the accessibility description
     */
    public String getAdaText()
    {
      return m_adaText;
    }

    public ImageIcon getIcon()
    {
      return m_icon;
    }
}
