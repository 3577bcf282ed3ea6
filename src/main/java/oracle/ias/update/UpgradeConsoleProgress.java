package oracle.ias.update;

import oracle.ias.update.plan.PlanStep;

/**
 * Upgrade Assistant specific implementation of UpgradeProgress
 * interface. Utilized by Console Mode operation.
 */
public class UpgradeConsoleProgress extends UpgradeProgress
{
  /*
   * Print a text line telling component name and new status
   * (non-Javadoc)
   * @see oracle.ias.update.UpgradeProgress#updateStatusTableRow(oracle.ias.update.plan.PlanStep, oracle.ias.update.UpgradeStatus)
   */
  @Override
  public void updateStatusTableRow(PlanStep step, UpgradeStatus newStatus)
  {
    String compName = step.getButtonLabel();
    String stepType = step.getType().toString();
    String phase = step.getCurrentPhase().toString();
    String report;

    // Any status other than IN_PROGRESS is reported as finished, together with its accessibility
    // text.
    if (newStatus == UpgradeStatus.IN_PROGRESS)
    {
      report = ResourceBundleManager.getFrameworkString(
                    "WP_PHASE_IN_PROGRESS",
                    new Object[] { compName, stepType, phase });
    }
    else
    {
      report = ResourceBundleManager.getFrameworkString(
                    "WP_PHASE_FINISHED",
                    new Object[] { compName, stepType, phase,
                                   newStatus.getAdaText() });
    }

    System.out.println(report);

  }

  /**
   * Row-indexed updates print nothing in console mode. Only the step overload reports.
   */
  @Override
  public void updateStatusTableRow(int index, UpgradeStatus newStatus)
  {
    // Do nothing
  }

  /*
   * Do nothing
   * (non-Javadoc)
   * @see oracle.ias.update.UpgradeProgress#updateStatusTableRow(oracle.ias.update.plan.PlanStep, int, java.lang.Object)
   */
  @Override
  public void updateStatusTableRow(PlanStep step, int column, Object value)
  {
    // Do nothing
  }

  /*
   * Print a text line with a global progress bar and the plugin progress percentage
   * (non-Javadoc)
   * @see oracle.ias.update.UpgradeProgress#updatePluginProgress(int, int)
   */
  @Override
  public void updatePluginProgress(int row, int percent)
  {
    // The row must be recorded first so the global percentage includes this update.
    super.updatePluginProgress(row, percent);

    int globalPercent = getGlobalProgressPercent();

    // The bar string has 28 dashes, and globalPercent/4 takes 0 to 25 of them for 0 to 100; 60%
    // shows 15. The trailing \r returns the cursor so the next update overwrites this line.
    System.out.format("     %1$s %2$d%%\r",
                      "----------------------------".substring(0,(globalPercent/4)),
                       percent);
  }

  /*
   * Call super methoid
   * (non-Javadoc)
   * @see oracle.ias.update.UpgradeProgress#setCurrentStatusText(int, java.lang.String)
   */
  @Override
  public void setCurrentStatusText(int row, String statusText)
  {
    // Keeps the per-row status update count, although nothing is printed.
    super.setCurrentStatusText(row, statusText);
  }

  /*
   * Do nothing
   * (non-Javadoc)
   * @see oracle.ias.update.UpgradeProgress#setSecondaryStatusText(int, java.lang.String)
   */
  @Override
  public void setSecondaryStatusText(int row, String secondaryText)
  {
    // Do nothing
  }
}
