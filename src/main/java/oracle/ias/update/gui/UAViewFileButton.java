package oracle.ias.update.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import oracle.ias.update.ResourceBundleManager;

/**
 * A button used to open up a UAFileViewerDialog with file contents
 * which are pertinent to the panel.
 */
public class UAViewFileButton extends JButton implements ActionListener
{
    private UAViewFileFlavor m_viewFlavor;						// determines which file will be viewed
    
    /**
     * All texts are read from the framework bundle using the keys in the flavor. The button is its
     * own listener.
     */
    public UAViewFileButton(UAViewFileFlavor viewFlavor)
    {
        m_viewFlavor = viewFlavor;
        
        //Button Name
        setName(m_viewFlavor.getButtonName());
        
        //Set Mnemonic
        UAUtil.setMnemonic(this, m_viewFlavor.getButtonMnemonic());
        
        //Set tooltip
        setToolTipText(ResourceBundleManager.getFrameworkString(m_viewFlavor.getButtonTooltip()));
        
        //Set up ADA
        getAccessibleContext().setAccessibleName(ResourceBundleManager.getFrameworkString(m_viewFlavor.getButtonADAText()));
        
        addActionListener(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent evt)
    {
		// The shared viewer dialog is fetched on each click and shows the file chosen by this
		// button's flavor.
		UAFileViewerDialog.getDialog().viewFile(m_viewFlavor);
    }
}
