package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import oracle.bali.ewt.olaf2.OracleFusionFXTheme;
import oracle.bali.ewt.olaf2.OracleLookAndFeel;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.share.nls.StringUtils;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.plan.PlanOption;
import oracle.ias.update.plan.PlanValue;

/**
 * Static GUI helpers. The cancel flags are process-wide and are read and written under the class
 * lock, so the GUI and worker threads see each other's changes.
 */
public class UAUtil
{
    private static boolean s_cancelPending     	= false;	// if user is asked to confirm cancel
    private static boolean s_canceled			= false;	// the upgrade has been canceled (the upgrade may be finished canceling; see isCancelingFinished())
    private static boolean s_cancelingFinished	= false; 	// if the upgrade is completely finished with canceling
    
	/**
	 * Set the mnemonic (and optionally the mnemonic index) for a label.  Labels do not
	 * support the setMnemonic() method explicitly.
	 * 
	 * @param label the JLabel to set the mnemonic
	 * @param key the key within a ResourceBundle for the string value of the label
	 * @param rb the ResourceBundle for the string value, if null, defaults to framework
	 */
	public static void setMnemonic(JLabel label, String key, ResourceBundle rb)
	{
		String txt;

		// get the string value from the ResourceBundle
		if(rb == null)
			txt = ResourceBundleManager.getFrameworkString(key);
		else
			txt = rb.getString(key);
		
		// The shown text has the mnemonic marker removed. A key code of 0 means the text has no
		// mnemonic, and the existing mnemonic is left unchanged.
		label.setText(StringUtils.stripMnemonic(txt));
		
		// Set the mnemonic for this label
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode != 0)
			label.setDisplayedMnemonic(keycode);
		
		// Set the underlined mnemonic index for this label
		int index = StringUtils.getMnemonicIndex(txt);
		label.setDisplayedMnemonicIndex(index);
	}

	/**
	 * Set the mnemonic (and optionally the mnemonic index) for a button.
	 * 
	 * This method is useful for setting mnemonics for header buttons only.
	 * 
	 * @param button the AbstractButton to set the mnemonic
	 * @param key the key within a ResourceBundle for the string value of the button
	 */
	public static void setMnemonic(AbstractButton button, String key)
	{
		// get the string value from the ResourceBundle
		String txt = ResourceBundleManager.getFrameworkString(key);
		
		button.setText(StringUtils.stripMnemonic(txt));
		
		// Set the mnemonic for this button
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode != 0)
			button.setMnemonic(keycode);
		
		// Set the underlined mnemonic index for this button
		int index = StringUtils.getMnemonicIndex(txt);
		button.setDisplayedMnemonicIndex(index);
	}
	
	/**
	 * Set the text and mnemonic for the finish button of a wizard.
	 * 
	 * @param wizard the wizard whose finish button is set
	 * @param key the key within a ResourceBundle for the string value of the button
	 */
	public static void setFinishMnemonic(BaseWizard wizard, String key)
	{
		// get the string value from the ResourceBundle
		String txt = ResourceBundleManager.getFrameworkString(key);
		
		wizard.setFinishText(StringUtils.stripMnemonic(txt));
		
		// Set the mnemonic for this button
		int keycode = StringUtils.getMnemonicKeyCode(txt);
		if (keycode != 0)
			wizard.setFinishMnemonic(keycode);
	}
    
    /**
     * Set the mnemonic (and optionally the mnemonic index) for a button.
     * 
     * @param button the AbstractButton to set the mnemonic
     * @param key the key within a ResourceBundle for the string value of the button
     * @param rb the ResourceBundle for the string value
     */
    public static void setMnemonic(AbstractButton button, String key, ResourceBundle rb)
    {
        setMnemonic(button, key, rb, null);
    }

    /**
     * Set the label and mnemonic (and optionally the mnemonic index) for a label.
     * 
     * @param lbl the JLabel to set the mnemonic
     * @param key the key within the framework ResourceBundle for the string value of the label
     */
    public static void setMnemonic(JLabel lbl, String key)
    {
        setMnemonic(lbl, key, null);
    }

    
    /**
     * Set the mnemonic (and optionally the mnemonic index) for a button.
     * Additionally, append the component label to the button label.
     * 
     * @param button the AbstractButton to set the mnemonic
     * @param key the key within a ResourceBundle for the string value of the button
     * @param rb the ResourceBundle for the string value
     * @param compLabel label to postfix as component label (can be null)
     */
    public static void setMnemonic(AbstractButton button, String key, ResourceBundle rb, String compLabel)
    {
        // get the string value from the ResourceBundle
        String txt;
        // A missing key or a null bundle does not fail; the exception message becomes the button
        // text.
        try 
        {
            txt = rb.getString(key);
            // The component label is appended after the text, e.g. "Options" becomes "Options
            // (Core)".
            if (compLabel != null)
            	txt += "  (" + compLabel + ")"; //NOI18N
        }
        catch (Exception ex)
        {
            txt = ex.getLocalizedMessage();
        }
        button.setText(StringUtils.stripMnemonic(txt));
        int keycode = StringUtils.getMnemonicKeyCode(txt);
        if (keycode != 0)
            button.setMnemonic(keycode);
        int index = StringUtils.getMnemonicIndex(txt);
        button.setDisplayedMnemonicIndex(index);
    }

    /**
     * Create a label for any item, setting the mnemonic from
     * the name of the item.
     */
	public static JLabel createJLabel(PlanValue item)
	{
		JLabel label = new JLabel();
		setItemLabel(label, item);
		return(label);
	}
    
    /**
     * Create a checkbox for any item, setting the mnemonic from
     * the name of the item.
     */
    public static JCheckBox createJCheckBox(PlanOption opt)
    {
        JCheckBox cb = new JCheckBox();
        setItemLabel(cb, opt);
        return(cb);
    }

    /**
     * Set the label and optionally mnemonic for an item.
     * @param cmp the JLabel or JCheckBox component
     * @param item the component item
     */
    private static void setItemLabel(Component cmp, PlanValue item)
    {
        ResourceBundle rb = item.getStep().getComponent().getResourceBundle();
        if (cmp instanceof AbstractButton)
        {
            setMnemonic((AbstractButton) cmp, item.getText(), rb);
        }
        else if( cmp instanceof JLabel )
        {
            setMnemonic((JLabel) cmp, item.getText(), rb);
        }
    }

    public static synchronized void notifyCancelPending(final boolean cancelPending)
    {
        s_cancelPending = cancelPending;
    }

    public static synchronized boolean isCancelPending()
    {
        return(s_cancelPending);
    }

    public static synchronized void notifyCanceled(final boolean canceled)
    {
        s_canceled = canceled;
    }

    public static synchronized boolean isCanceled()
    {
        return(s_canceled);
    }

    public static synchronized void notifyCancelingFinished(final boolean cancelingFinished)
    {
        s_cancelingFinished = cancelingFinished;
    }

    public static synchronized boolean isCancelingFinished()
    {
        return(s_cancelingFinished);
    }

    /**
     * Blocks the calling thread until no cancel confirmation is pending, polling every 500 ms. An
     * interrupt is only logged, so the method returns only after the flag is cleared.
     */
    public static void waitCancelPending()
    {
        while (isCancelPending())
        {
            try 
            {
                Thread.sleep(500);
            } 
            catch (InterruptedException ex)
            {
                LoggingManager.getLogger().log(ODLLevel.ERROR, "", ex);
            }
        }
    }
    
    public static void fireAccessibleContextNameChange(final Component component, String newVal)
    {
        // The old value is always "". Property change support drops events whose old and new
        // values are equal, so an empty newVal fires nothing.
        String oldVal = "";
        UAUtil.fireAccessibleContextChange(component, AccessibleContext.ACCESSIBLE_NAME_PROPERTY, oldVal, newVal);
    }
    
    public static void fireAccessibleContextDescriptionChange(final Component component, String newVal)
    {
        String oldVal = "";
        UAUtil.fireAccessibleContextChange(component, AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, oldVal, newVal);
    }
    
    private static void fireAccessibleContextChange(final Component component, final String property, final String oldVal, final String newVal)
    {
        // The event is posted on the event dispatch thread, and the accessible context is checked
        // only when it runs.
        SwingUtilities.invokeLater(new Runnable()
        {

            @Override
            public void run()
            {
                if (component.getAccessibleContext() != null)
                {
                    component.getAccessibleContext().firePropertyChange(property, oldVal, newVal);
                }
            }
        });
    }
    
    /**
     * Recursively sets every descendant, but not the container itself.
     */
    public static void setEnabledAll(Container container, boolean enable)
    {
        Component[] components = container.getComponents();
        
        for(Component component : components)
        {            
            component.setEnabled(enable);
            
            if(component instanceof Container)
                setEnabledAll((Container)component, enable);
        }
    }
    
    /**
     * Sets the look and feel as Oracle look and feel, Fusion theme.
     */
    public static void setOracleLookAndFeel()
        throws UnsupportedLookAndFeelException
    {
        OracleLookAndFeel oLookAndFeel = new OracleLookAndFeel();
        OracleFusionFXTheme fusionFXTheme = new OracleFusionFXTheme();
        // The theme is set before the look and feel is installed, so the installed look and feel
        // uses the Fusion theme.
        OracleLookAndFeel.setCurrentTheme(fusionFXTheme);
        UIManager.setLookAndFeel(oLookAndFeel);
    }
 
    /**
     * Hack to refresh the main Update Assistant window.
     */
    public static void repackHack(Container container)
    {
    	//If the container is not a JFrame, then walk up to the
        //parent container
		while(container != null && (!(container instanceof JFrame)))
			container = container.getParent();
			
		if(container != null)
		{
			final JFrame frame = (JFrame)container;
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					//Increase the window width by 1 pixel.
					final Dimension d = frame.getSize();
					// For example, 800x600 becomes 801x600, and the next queued event restores
					// 800x600.
					frame.setSize((int)d.getWidth() + 1, (int)d.getHeight());
					
					//Reset the window width to that of the original size.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							// The restore is posted separately so it runs after the widened size
							// has been applied.
							frame.setSize(d);
						}
					});
				}
			});
		}
    }
}
