package oracle.ias.update.gui;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import oracle.ias.update.Options;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * Base of the pages that choose the upgrade or readiness mode with radio buttons.
 */
public abstract class UAModePage extends UAPage implements ItemListener
{
    protected WLSEnvironment m_wls;
    protected boolean m_multipleChoicesExist = false;
    protected JRadioButton m_selectedButton;
    protected boolean m_haveDomainPath;
    protected String m_domainPath;
    private final ButtonGroup m_modeSelect = new ButtonGroup();

    /**
     * Creates the page; the domain directory comes from the -domainPath option, if given.
     * @param baseName base of the page's resource keys
     */
    protected UAModePage(String baseName)
    {
        super(baseName);
        m_domainPath = Options.getInstance().getDomainPath();
        m_haveDomainPath = m_domainPath != null && !m_domainPath.trim().isEmpty();
    }

    /**
     * Create a mode button and add it to the page; the first one is the selected one.
     */
    protected JRadioButton createRadioButton(String name, String labelKey, String tooltipKey)
    {
        JRadioButton button = new JRadioButton();
        button.setName(name);
        UAUtil.setMnemonic(button, labelKey);
        button.setToolTipText(getTranslated(tooltipKey));
        m_modeSelect.add(button);
        button.addItemListener(this);
        m_layout.addDescription(button);
        if (m_selectedButton == null)
        {
            m_selectedButton = button;
        }
        else
        {
            m_multipleChoicesExist = true;
        }
        return button;
    }

    /**
     * Create a check box; the caller adds it to the page.
     */
    protected JCheckBox createCheckBox(String name, String labelKey, boolean selected)
    {
        JCheckBox box = new JCheckBox();
        box.setName(name);
        UAUtil.setMnemonic(box, labelKey);
        box.setSelected(selected);
        box.addItemListener(this);
        return box;
    }

    protected ButtonGroup getModeSelect()
    {
        return m_modeSelect;
    }

    /**
     * Forget the loaded domain configuration, so that the next page loads it again.
     */
    protected void clearConfiguration()
    {
        m_wls.cleanupSteps();
        m_wls.clearApplicationList();
        m_wls.clearSharedLibraryList();
        m_wls.clearServerList();
        m_wls.clearMachineList();
        m_wls.clearClusterList();
        m_wls.clearSystemComponentList();
    }
}
