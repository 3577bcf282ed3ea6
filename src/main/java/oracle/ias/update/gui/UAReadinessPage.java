package oracle.ias.update.gui;

import javax.swing.table.DefaultTableColumnModel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.ias.update.Phase;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanStep;

/**
 * Wizard page that runs the readiness check in the background and shows one status row per plan
 * step.
 */
public class UAReadinessPage extends UAProgressPage
{
   private UAPhaseThread m_readinessWorker;

   public UAReadinessPage()
   {
      super( "WD_READINESS_COMPONENTS",
             "WD_READINESS_COMPONENTS_DESCRIPTION",
             "WD_READINESS_PROGRESS_FINISH" );
   }

   @Override
   public Phase getPhase()
   {
      return Phase.READINESS;
   }

   @Override
   public UAStatusJTable createTable()
   {
      DefaultTableColumnModel columnModel = UAStatusJTable.createTableColumnModel( UAColumn.STATUS_ICON,
                                                                                   UAColumn.PLUGIN_NAME,
                                                                                   UAColumn.TYPE,
                                                                                   UAColumn.STATUS_TEXT );
      UAStatusJTable statusTable = new UAStatusJTable( columnModel,
                                                       "WD_READINESS_COMPONENTS_TABLE_DESC_ADA" )
      {
         @Override
         protected void populateRow( int row, PlanStep step )
         {
            super.populateRow( row, step );

            // The base row is filled first, then the TYPE column is set from the step's type.
            int typeIdx = getColumnIndex( UAColumn.TYPE );
            setValueAt( step.getType(), row, typeIdx );
         }
      };

      return statusTable;
   }

   @Override
   public void prepareData()
   {
      // If we came back to this page from the results page,
      // there's no need to redo the readiness check.
      if ( UAControl.getInstance().getPreviousUAPage() instanceof UAResultsPage )
      {
         setPageFinishedLoading( true );
         return;
      }

      _doLayout();

      // Hide the utility buttons until processing is complete
      getUtilityPanel().setVisible( false );
      // finished() adds a new view-file button each time, so clearing here keeps it from being
      // duplicated when the check runs again.
      getUtilityPanel().removeAll();

      HelpUtils.setHelpID( m_contentPanel, "readiness_check" );

      // Navigation stays off until finished() turns it back on.
      setCanAdvance( false );
      setCanGoBack( false );

      // Worker for threading
      m_readinessWorker = new UAPhaseThread( this )
      {
         @Override
         public void doPhase()
         {
            // Post-readiness runs only after the readiness check has returned.
            UpgradeDriver.doReadiness();
            UpgradeDriver.doPostReadiness();
         }
      };

      m_readinessWorker.start();
   }

   @Override
   public void finished()
   {
      commonFinish();

      getUtilityPanel().setVisible( true );
      getUtilityPanel().add( new UAViewFileButton( UAViewFileFlavor.READINESS_REPORT ) );

      setCanAdvance( true );
      setCanGoBack( true );

      setPageFinishedLoading( true );
   }

   @Override
   protected boolean doCancel()
   {
      boolean exitWizard = false;

      // Mark a cancel as pending while the modal dialog is open.
      UAUtil.notifyCancelPending( true );

      // Prompt if they really want to cancel
      exitWizard = UAMessageDialog.confirm( m_wizard.getWizardDialog(),
                                            getTranslated( "WIZARD_CANCEL_CONTENT" ),
                                            getTranslated( "WIZARD_CANCEL_TITLE" ),
                                            null, true );
      // Synchronize on this because when we return, the state of the UA may
      // have changed because the thread may no longer be executing.
      synchronized ( this )
      {
         // The pending flag is cleared under the same lock that guards the stop-and-cancel
         // decision.
         UAUtil.notifyCancelPending( false );

         if ( exitWizard == true )
         {
            setProcessingStopped( exitWizard );
            UAUtil.notifyCanceled( true );
         }
      }

      return exitWizard;
   }
}
