package oracle.ias.update.gui;

import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeDriver;

/**
 * Determines related information about a file.
 */
public enum UAViewFileFlavor
{
    /**
     * Argument order is component name, mnemonic key, tooltip key, then accessible-name key. Only
     * the first argument is a literal name rather than a resource key.
     */
    LOG_FILE("ViewLogBtn", "WP_CONTROL_VIEW_LOG_BUTTON", "WP_CONTROL_VIEW_LOG_BUTTON_TOOLTIP", "WP_CONTROL_VIEW_LOG_BUTTON_ADA"),
    READINESS_REPORT("ViewReadinessReportBtn", "WP_VIEW_READINESS_REPORT", "WP_VIEW_READINESS_REPORT_TOOLTIP", "WP_VIEW_READINESS_REPORT_ADA");
    
    /** The component name of the view file button */
    private String m_buttonName;
    
    /** The resource key of the mnemonic string that is converted
        to a mnemonic character and index */
    private String m_buttonMnemonic;
    
    /** The resource key of the tooltip */
    private String m_buttonTooltip;
    
    /** The resource key of the Accessible name of the view file button*/
    private String m_buttonADAText;
    
    UAViewFileFlavor(String buttonName, String buttonMnemonic, String buttonTooltip, String buttonADAText)
    {
        m_buttonName = buttonName;
        m_buttonMnemonic = buttonMnemonic;
        m_buttonTooltip = buttonTooltip;
        m_buttonADAText = buttonADAText;
    }
    
    /**
     * The path is looked up on every call rather than stored, so it reflects the current log or
     * report location. A new constant needs a case here or this method returns null.
     */
    public String getFilePath()
    {
        switch(this)
        {
            case LOG_FILE:
                return LoggingManager.getLogFileSpec();
                
            case READINESS_REPORT:
                return UpgradeDriver.getReadinessFileSpec();
                
            default:
                return null;
        }
    }

    public String getButtonName()
    {
        return(m_buttonName);
    }
    
    public String getButtonMnemonic()
    {
        return(m_buttonMnemonic);
    }
    
    public String getButtonTooltip()
    {
        return(m_buttonTooltip);
    }
    
    public String getButtonADAText()
    {
        return(m_buttonADAText);
    }
}
