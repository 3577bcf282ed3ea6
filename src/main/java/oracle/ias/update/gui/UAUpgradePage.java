/*
 * Wizard page for the upgrade phase: prepareData lays out the page and starts a UAPhaseThread
 * whose doPhase runs UpgradeDriver.doUpgrades off the event thread, and finished lets the wizard
 * advance. Canceling goes through a confirmation dialog, bracketed by the shared cancel-pending
 * flag in UAUtil; on confirmation the page marks processing stopped, sets the global canceled flag
 * and switches its display to the canceling state. In schema mode the status table adds a target
 * version column computed from each step's schema inputs.
 */
package oracle.ias.update.gui;

import javax.swing.table.DefaultTableColumnModel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Phase;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;

public class UAUpgradePage extends UAProgressPage
{
	private UAPhaseThread m_upgradeWorker = null;
	
	public UAUpgradePage()
	{
		super("WIZARD_PAGE_PROCESS", "WD_UC_DESCRIPTION", "WD_UC_PROGRESS_FINISH");
	}

	@Override
	public Phase getPhase()
	{
		return Phase.UPGRADE;
	}
	
	/**
	 * Pop dialog to determine if user is actually sure about canceling.
	 * 
	 * @return true if the wizard is to be finished, otherwise false
	 */
	@Override
	protected boolean doCancel()
	{
		// Set before the dialog and cleared after it, so code polling UAUtil.waitCancelPending
		// holds off while the user decides.
		UAUtil.notifyCancelPending(true);
		boolean exitWizard = false;
		// Picks the message: one text once processing has stopped or canceling is finished, a
		// different one while upgrades may still be running.
		if (isProcessingStopped() || UAUtil.isCancelingFinished())
		{
			exitWizard = UAMessageDialog.confirm(m_wizard.getWizardDialog(), 
		               getTranslated("WIZARD_CANCEL_CONTENT"), 
		               getTranslated("WIZARD_CANCEL_TITLE"), "cancelupgrade", true);

		}
		else
		{
			exitWizard = UAMessageDialog.confirm(m_wizard.getWizardDialog(), 
					getTranslated("WIZARD_CANCEL_CONTENT2"), 
					getTranslated("WIZARD_CANCEL_TITLE"), "cancelupgrade", true);
		}
		// Locking the page makes the stopped flag, canceled flag and display switch one step
		// relative to other code that locks this page.
		synchronized (this)
		{
			if (exitWizard)
			{
				setProcessingStopped(true);
				UAUtil.notifyCanceled(true);
				canceling();
			}
		}
		// Cleared whether or not the user confirmed, so any waiter is released.
		UAUtil.notifyCancelPending(false);
		return(exitWizard);
	}
	
	// signal page that upgrades are being cancelled 
	public void canceling()
	{
	    // The progress bar becomes indeterminate because no progress count applies while
	    // canceling.
	    setPageTitle(getTranslated("WD_UC_CANCELING_TITLE"));
	    m_description.setText(getTranslated("WD_UC_CANCELING_DESCRIPTION"));
	    m_progressBar.setIndeterminate(true);
	    m_progressBar.setString(getTranslated("WD_UC_CANCELING_PROGRESS"));
	    super.setAccessibleDescription(getTranslated("WD_UC_CANCELING_DESCRIPTION"));
        getTable().setCancelled();
	}

	@Override
	public UAStatusJTable createTable()
	{
		final UAStatusJTable statusTable;
		
        // Only schema mode gets the fourth, target version column.
        if(Globals.getMajorMode() == MajorMode.SCHEMA)
        {
            //Get column model
            final DefaultTableColumnModel colModel = 
                UAStatusJTable.createTableColumnModel(UAColumn.STATUS_ICON, UAColumn.PLUGIN_NAME,
                        UAColumn.TARGET_VERSION, UAColumn.STATUS_TEXT);
            
            statusTable = new UAStatusJTable(colModel, "WD_UC_TABLE_DESC_ADA")
            {
                @Override
                protected void populateRow(int row, PlanStep step)
                {
                    // The base columns are filled first, then the target version cell is written
                    // over.
                    super.populateRow(row, step);
                    
                    int targetIdx
                              = getColumnIndex(UAColumn.TARGET_VERSION);
                    
                    setValueAt(getUpgradeToVersion(step), row, targetIdx);
                }
            };
        }
        else
        {
          /**
           * Set up the column model for the status table. We always show the
           * Status, Plugin and Status Text columns.
           */
          final DefaultTableColumnModel colModel = 
              UAStatusJTable.createTableColumnModel(UAColumn.STATUS_ICON, UAColumn.PLUGIN_NAME,
                      UAColumn.STATUS_TEXT);
          
          statusTable = new UAStatusJTable(colModel, "WD_UC_TABLE_DESC_ADA");
        }
        
        statusTable.setName("upgrade-page-table");
        
        return statusTable;

	}
	
    /**
     * Compares getNewVersion across the step's PlanSchema inputs: versions "A","A" give "A";
     * "A","B" give the translated various text and stop the scan; no schema inputs, or an empty or
     * null result, give the unavailable text.
     */
    private String getUpgradeToVersion(final PlanStep step)
    {
        String targetVersion = null;
        PlanSchema schemaAtt;
        String tmpVersion;
        
        for(PlanValue att : step.getInputs())
        {
            if(!(att instanceof PlanSchema))
                continue;
            
            schemaAtt = (PlanSchema)att;
            
            tmpVersion = schemaAtt.getNewVersion();
            
            if(targetVersion == null)
            {
                targetVersion = tmpVersion;
            }
            else if(!targetVersion.equals(tmpVersion))
            {
                targetVersion = getTranslated("ST_VERSION_VARIOUS");
                break;
            }
        }
            
        if(targetVersion == null || targetVersion.isEmpty())
            targetVersion = getTranslated("ST_VERSION_UNAVAILABLE");
        
        return targetVersion;
    }

	@Override
	public void prepareData()
	{
		_doLayout();
		HelpUtils.setHelpID(m_contentPanel, "uaupgradingcomp_htm");
		
		// A new worker is built on each call and kept in m_upgradeWorker.
		m_upgradeWorker = new UAPhaseThread(this)
		{
			@Override
			public void doPhase()
			{
				UpgradeDriver.doUpgrades();
			}
		};
		m_upgradeWorker.start();
	}

	@Override
	public void finished()
	{
		// Advancing is allowed only after commonFinish has run.
		commonFinish();
		setCanAdvance(true);
		setPageFinishedLoading(true);
	}
}
