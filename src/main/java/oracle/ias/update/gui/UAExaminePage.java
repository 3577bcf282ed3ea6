/*
 * Runs the examine phase for the enabled plan steps on a worker thread and shows per-plugin status
 * in a table. In schema mode the table has an extra source version column, first filled with a
 * translated "unavailable" text. prepareData resets step and cancel flags, then starts a
 * UAPhaseThread that calls UpgradeDriver.doExamines. finished reopens navigation and tells the
 * controller whether upgrade pages are needed. doCancel asks the user to confirm and passes the
 * answer to plugins through the cancel flags.
 */
package oracle.ias.update.gui;

import javax.swing.table.DefaultTableColumnModel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Phase;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanStep;

/**
 * Make sure the component (e.g. plugin) is ready for upgrade.
 */
public class UAExaminePage extends UAProgressPage
{
  private UAPhaseThread     m_examineWorker;

  public UAExaminePage()
  {
    super("WD_EXAMINING_COMPONENTS",
          "WD_EXAMINING_COMPONENTS_DESC",
          "WD_EXAMINING_PROGRESS_FINISH");
  }

  @Override
  public Phase getPhase()
  {
    return Phase.EXAMINE;
  }

  @Override
  public UAStatusJTable createTable()
  {
    UAStatusJTable t;
    if (Globals.getMajorMode() == MajorMode.SCHEMA)
    {
      DefaultTableColumnModel cm =
        UAStatusJTable.createTableColumnModel(UAColumn.STATUS_ICON, 
                                              UAColumn.PLUGIN_NAME, 
                                              UAColumn.SOURCE_VERSION, 
                                              UAColumn.STATUS_TEXT);
      t = new UAStatusJTable(cm, "WD_EXAMINING_COMPONENTS_TABLE_DESC_ADA")
      {
        @Override
        protected void populateRow(int row, PlanStep step)
        {
          // The base class fills the row first; the source version cell is then set to the
          // placeholder.
          super.populateRow(row, step);

          String sourceVersion = UAExaminePage.this.getTranslated("ST_VERSION_UNAVAILABLE");
          int sourceVersionIdx = getColumnIndex(UAColumn.SOURCE_VERSION);
          setValueAt(sourceVersion, row, sourceVersionIdx);
        }
      };
    }
    else
    {
      DefaultTableColumnModel cm =
        UAStatusJTable.createTableColumnModel(UAColumn.STATUS_ICON, 
                                              UAColumn.PLUGIN_NAME, 
                                              UAColumn.STATUS_TEXT);
      t = new UAStatusJTable(cm, "WD_EXAMINING_COMPONENTS_TABLE_DESC_ADA");
    }
    t.setName("examine-page-table");
    return t;
  }

  @Override
  public void prepareData()
  {
    // Only recreate the panel for the page if we haven't already been to the summary page
    UAPage previousPage = UAControl.getInstance().getPreviousUAPage();
    // Coming back from the summary page keeps the earlier results and does not run the examine
    // again.
    if (previousPage instanceof UASummaryPage)
    {
      setPageFinishedLoading(true);
      return;
    }
    else
    {
      m_contentPanel = recreateJPanel();
    }

    for (PlanStep step : UpgradeDriver.getSteps())
    {
      // Only enabled steps that have a class name are reset; the other steps keep their flags.
      if (!step.isEnabledAndClassName())
        continue;

      step.setExamineAlreadyUpgraded(false);
      step.setStepDuplicate(false);
    }

    clearTable();
    _doLayout();
    HelpUtils.setHelpID(m_contentPanel, "uaexamdialog_htm");
    setCanAdvance(false);
    setCanGoBack(false);

    // Clears cancel flags left by an earlier run so the new examine does not see them.
    UAUtil.notifyCancelPending(false);
    UAUtil.notifyCanceled(false);
    UAUtil.notifyCancelingFinished(false);

    m_examineWorker = new UAPhaseThread(this)
      {
        public void doPhase()
        {
          UpgradeDriver.doExamines();
        }
      };
    m_examineWorker.start();
  }

  @Override
  public void finished()
  {
    commonFinish();

    // Whether any upgrade work remains decides if the upgrade pages stay in the wizard flow.
    boolean enable = UpgradeDriver.isUpgradePhaseNeeded();
    UAControl.getInstance().updateUpgradePageFlow(enable);

    setCanAdvance(true);
    setCanGoBack(true);
    setPageFinishedLoading(true);
  }

  /**
   * Returns true when the user confirms leaving the wizard. The pending flag is raised while the
   * dialog is open and then cleared; canceled is set only after confirmation, inside a block that
   * locks this page.
   */
  protected boolean doCancel()
  {
    boolean exitWizard = false;

    // Tell the plugins a cancel is pending.
    UAUtil.notifyCancelPending(true);

    exitWizard = UAMessageDialog.confirm(m_wizard.getWizardDialog(),
                                         getTranslated("WIZARD_CANCEL_CONTENT"),
                                         getTranslated("WIZARD_CANCEL_TITLE"),
                                         null, true);

    // Notifying plugins to stop executing is async from this thread. Make sure the operations can 
    // be synchronized.    
    synchronized (this)
    {
      UAUtil.notifyCancelPending(false);

      if (exitWizard)
      {
        UAUtil.notifyCanceled(true); // Let the script callers handle the cancel to cleanup.
      }
    }
    
    return exitWizard;
  }
}
