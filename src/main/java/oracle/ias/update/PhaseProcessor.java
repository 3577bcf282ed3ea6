package oracle.ias.update;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.gui.UAColumn;
import oracle.ias.update.gui.UAProgressPage;
import oracle.ias.update.gui.UAUtil;
import oracle.ias.update.plan.PlanDependency;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.plugin.UpgradePlugin;

/**
 * Abstract class that represents the base class for each phase processor
 */
public abstract class PhaseProcessor
{
  private static UpgradeLogger s_logger = LoggingManager.getLogger();
  // lazily computed maximum number of worker threads
  private static int s_maxThreads = 0;
  private final Phase m_phase;
  private final String m_startLoggingKey;
  private final String m_endLoggingKey;

  /**
   * Counters are static and shared by all phase processors. They are updated from pool threads,
   * hence atomic, and are reset only by the examine and readiness phases through
   * initializePluginCounters.
   */
  private static AtomicInteger m_successPlugins = new AtomicInteger(0);
  private static AtomicInteger m_failedPlugins = new AtomicInteger(0);
  private static AtomicInteger m_alreadyUpgradedPlugins = new AtomicInteger(0);
  private static AtomicInteger m_skippedPlugins = new AtomicInteger(0);
  private static AtomicInteger m_duplicatePlugins = new AtomicInteger(0);

  protected LinkedList<PlanStep> m_parallelSteps = new LinkedList<PlanStep>();
  protected LinkedList<PlanStep> m_serialSteps = new LinkedList<PlanStep>();

  /**
   * Create a PhaseProcessor for the given phase and start and end
   * logging keys.
   * 
   * @param phase
   * @param startLoggingKey
   * @param endLoggingKey
   */
  public PhaseProcessor(Phase phase, String startLoggingKey, String endLoggingKey)
  {
    m_phase = phase;
    m_startLoggingKey = startLoggingKey;
    m_endLoggingKey = endLoggingKey;
  }

  /**
   * Execute the phase; this method executes the following steps:
   * <ul>
   *   <li>Startup logging</li>
   *   <li>Initialize any needed phase-wide flags / state</li>
   *   <li>Prepare <code> UpgradeProgress progress</code> object for phase</li>
   *   <li>Select the steps that need to be processed for this phase</li>
   *   <li>Execute any needed phase-specific preparation</li>
   *   <li>Execute each step that applies to this phase in a thread pool</li>
   *   <li>Execute any needed phase-specific post-processing</li>
   *   <li>Shutdown logging</li>
   * </ul>
   *
   */
  protected void doPhase()
  {
    // Steps must be selected before prePhaseProcessing, because subclasses walk m_parallelSteps
    // and m_serialSteps there. postPhaseProcessing runs only after both pools have terminated.
    startLogging();
    initializeFlags();
    prepareProgressIndicator();
    selectStepsForProcessing();
    prePhaseProcessing();
    executePlanSteps();
    postPhaseProcessing();
    endLogging();
  }

  /**
   * Log the starting of the phase
   */
  protected void startLogging()
  {
    s_logger.log(ODLLevel.NOTIFICATION, m_startLoggingKey);
  }

  /**
   * Log the completion of the phase
   */
  protected void endLogging()
  {
    s_logger.log(ODLLevel.NOTIFICATION, m_endLoggingKey);
  }

  /**
   * Initialize any per-phase state
   */
  private void initializeFlags()
  {
    Globals.anyExaminesFailed = false;
    Globals.anyUpgradesFailed = false;
    Globals.anyReadinessFailed = false;
  }

  /**
   * Prepare the <code> UpgradeProgress progress</code> object for use with this phase.
   */
  private void prepareProgressIndicator()
  {
    //Prepare the progress bar
    UpgradeProgress progress = Globals.getProgressObject();
    progress.setPluginCount(m_phase.getEnabledStepCount());
  }

  /**
   * Select the steps that will be processed in this phase, either in
   * parallel or serially, and set the current phase for each step.
   */
  private void selectStepsForProcessing()
  {
	  for (PlanStep step: UpgradeDriver.getSteps())
	  {
		  // A step accepted for parallel processing is never also queued serially, so each step
		  // lands in at most one list. A step matching neither is not run in this phase, and its
		  // current phase is left unchanged.
		  if (m_phase.selectStepForProcessing(step, true))
		  {
			  m_parallelSteps.addLast(step);
			  step.setCurrentPhase(m_phase);
		  }
		  else if (m_phase.selectStepForProcessing(step, false))
		  {
			  m_serialSteps.addLast(step);
			  step.setCurrentPhase(m_phase);
		  }
	  } 

  }

  /**
   * Do any needed phase-specific pre-processing
   */
  protected abstract void prePhaseProcessing();

  /**
   * Execute the plan steps in this phase
   */
  private void executePlanSteps()
  {
	  // Every parallel step finishes before the first serial step is queued.
	  executeParallelSteps(m_parallelSteps);
	  executeSerialSteps(m_serialSteps);
  }
  
  private void executeParallelSteps(LinkedList<PlanStep> parallelSteps)
  {
	  int poolSize = getMaxThreads();
	  ExecutorService parallelExecutor = new ExtendedExecutor(poolSize, this);
	  executeSteps(parallelSteps, parallelExecutor);
	  waitUntilTasksFinish(parallelExecutor);
  }

  private void executeSerialSteps(LinkedList<PlanStep> serialSteps)
  {
	  // One thread with a FIFO queue runs the serial steps one at a time, in list order.
	  int poolSize = 1;
	  ExecutorService serialExecutor = new ExtendedExecutor(poolSize, this);
	  executeSteps(serialSteps, serialExecutor);
	  waitUntilTasksFinish(serialExecutor);
  }
  
  
  private void executeSteps(LinkedList<PlanStep> steps, ExecutorService executorService)
  {
	  for (PlanStep step : steps)
	  {
	      executorService.execute(new ExtendedRunnable(step, this));
	  }
  }
  
  /**
   * Run the plan step for this phase
   */
  protected abstract void runStepPhase(PlanStep step);
  
  
  /**
   *  Called in <method> ExtendedRunnable.run() </method> method, which is invoked by the thread executor
   *
   */
  protected final void runStep(PlanStep step)
  {
    //Set the status for plug-ins that have been skipped or are duplicates
    UpgradeProgress progress = Globals.getProgressObject();
    UAProgressPage progPage = progress.getProgressPage();
    UpgradePlugin plugin = step.getPlugin().getUpgradePlugin();

    // The skipped check comes before the duplicate check, so a step that is both is reported only
    // as skipped. Either case sets progress to 100 so the bar completes without running the
    // plug-in.
    if (step.getPlugin().isSkipped())
    {
      s_logger.log(ODLLevel.NOTIFICATION, "SETTING_PLUGIN_SKIPPED", step.getCanonicalName());
      progress.updateStatusTableRow(step, UpgradeStatus.SKIPPED);
      if (plugin != null)
      {
        plugin.setProgressPercent(100);
      }
      // A null page means headless or command-line mode, with no message pane.
      if (progPage != null) // headless and CLI
      {
        progPage.addSkippedComponentToMessagePane(step);
      }
      m_skippedPlugins.incrementAndGet();;
    }
    else if (step.isStepDuplicate())
    {
      s_logger.log(ODLLevel.NOTIFICATION, "SETTING_PLUGIN_DUPLICATE", step.getCanonicalName());
      progress.updateStatusTableRow(step, UpgradeStatus.DUPLICATE);
      if (plugin != null)
      {
        plugin.setProgressPercent(100);
      }
      m_duplicatePlugins.incrementAndGet();;
    }
    else
    {
      progress.updateStatusTableRow(step, UpgradeStatus.IN_PROGRESS);
      s_logger.log(ODLLevel.NOTIFICATION, "RUNNING_ENABLED_PLUGIN",
                                           step.getCanonicalName());
      String progressText = ResourceBundleManager.getFrameworkString(
                                                       "WP_PHASE_IN_PROGRESS",
                                                       new Object[] {step.getButtonLabel(),
                                                                     step.getType(),
                                                                     step.getCurrentPhase()});
      Globals.getProgressObject().setCurrentStatusText(step.getIndex(), progressText);
      
      // Only steps that are neither skipped nor duplicates reach the phase action. In the parallel
      // pool this runs concurrently with other steps.
      runStepPhase(step);
    }
  }

  /**
   * Do any needed phase-specific processing after a step has run
   */
  protected abstract void afterExecute(PlanStep step);

  /**
   * Do any needed phase-specific post-processing
   */
  protected abstract void postPhaseProcessing();

  
  private void waitUntilTasksFinish(ExecutorService executorService)
  {
    // shutdown lets already queued steps run but accepts no new ones.
    executorService.shutdown();

    try
    {
      // Waits with no overall limit, in one-day slices, logging each time a slice expires. On
      // interrupt it logs and returns, so the phase continues even if tasks are still running.
      while(!executorService.awaitTermination(1L, TimeUnit.DAYS))
      {
        s_logger.log(ODLLevel.NOTIFICATION, "THREAD_POOL_TIMEOUT_REACHED", m_phase);
      }
    }
    catch(InterruptedException ie)
    {
      s_logger.logAndPrint(ODLLevel.INCIDENT_ERROR, "UNABLE_TO_TERMINATE_THREAD_POOL", ie);
    }
  }

  /**
   * Reinitialize the counters that track plugin success, failure, etc.
   */
  private static void initializePluginCounters()
  {
    m_successPlugins.set(0);
    m_failedPlugins.set(0);
    m_alreadyUpgradedPlugins.set(0);
    m_skippedPlugins.set(0);
    m_duplicatePlugins.set(0);
  }
  
  
  /**
   * Returns the max of number of threads that can be created
   * @return max of number of threads that can be created.
   */
  public static int getMaxThreads()
  {
    // Zero means not yet computed. After the first call the value stays fixed for the rest of the
    // run, so later changes to the concurrency setting or thread option are not seen.
    if(s_maxThreads == 0)
    {
      if(Globals.getConcurrencyEnabled())
      {
        s_maxThreads = Options.getInstance().getNumberOfThreads();        
      }
      else
      {
        s_maxThreads = 1;
      }
      
      s_logger.log(ODLLevel.NOTIFICATION, "s_maxThreads=" + s_maxThreads);
    }
    
    return s_maxThreads;
  }

  
  /**
   * Detects enabled plugin steps that use the same schema as an earlier
   * step. Depending on <code>removeFromPageFlow</code>, each such duplicate
   * step is either removed from the page flow (its dependents are redirected
   * to the first step) or marked as a duplicate so that it is not run.
   */
  public static void skipDuplicateSchemaSteps(boolean removeFromPageFlow)
  {
    
    // NOTE: The code below is a simplified algorithm designed to detect duplicate
    //       schema upgrades so that a schema is never upgraded twice.

    Date startTime = s_logger.logStartEvent("Entering PhaseProcessor.skipDuplicateSchemaSteps");

    // n is the index of the outer step s and i is the index of the inner step. Only steps at or
    // after s are compared, so the earlier step of a matching pair is kept and the later one is
    // handled. Example: with steps 0, 1 and 2 all using the same schema, steps 1 and 2 are handled
    // while step 0 is processed. Step 2 is matched again when step 1 is processed, which repeats
    // the mark or redirection.
    int n = -1, i;

    for (PlanStep s: UpgradeDriver.getSteps())
    {
      n++;
      
      // Skip all steps that are disabled OR are not of a plug-in type.
      if (s.isEnabledAndClassName() == false)
      {
        continue;
      }
      
      // For each step, compare it to all subsequent steps in the list.
      for (PlanValue v1: s.getInputs())
      {
        if (v1 instanceof PlanSchema)
        {
          PlanSchema schema1 = (PlanSchema)v1;
          // skip all items prior to the current index
          i = -1;

          for (PlanStep step: UpgradeDriver.getSteps())
          {
            i++;
            if (i < n ||
                step == s ||
                step.isEnabledAndClassName() == false)
            {
              continue;
            }
      
            for (PlanValue v2: step.getInputs())
            {
              if (v2 instanceof PlanSchema)
              {
                PlanSchema schema2 = (PlanSchema)v2;
                
                if (schema1.equalsSchema(schema2))
                {
                  if (removeFromPageFlow)
                  {
                    removeDuplicateStepFromPageFlow(s, step);
                  }
                  else
                  {
                    s_logger.log(ODLLevel.NOTIFICATION, "MARKING_DUPLICATE_PLUGIN", 
                             step.getCanonicalName());
                    // The duplicate flag is only ever set here, never cleared. runStep reports
                    // such steps as DUPLICATE instead of running them.
                    step.setStepDuplicate(true);
                  }
                }
              }
            }
          }
        }
      }
    }
    
    s_logger.logEndEvent("Exiting PhaseProcessor.skipDuplicateSchemaSteps", startTime);
  }

  /**
   * If this is a SCHEMA step, set the source version column in the progress table.
   */
  private static void setSchemaVersion(PlanStep step, boolean setSourceColumn)
  {
    // Only SCHEMA steps get a source version.
    if (step.getType() == MajorMode.SCHEMA)
    {
      String sourceVersion = null;
  
      for (PlanValue value : step.getInputs())
      {
        // Only process required schema values
        if (!(value instanceof PlanSchema) || value.isRequired() == false)
        {
          continue;
        }
        
        PlanSchema schema = (PlanSchema)value;
        String version = schema.getPreUpgradeVersion();
        // A missing version counts as an empty string, so an empty version next to a real one
        // still gives "Various".
        if (version == null)
        {
          version = "";
        }
        // The first required schema fixes the version. Any later mismatch switches to the
        // "Various" text and stops. Example: "11.1" and "11.1" give "11.1"; "11.1" and "12.2" give
        // "Various".
        if (sourceVersion == null)
        {
          sourceVersion = version;
        }
        // If this step has multiple schema plug-ins and any of
        // them have different pre-upgrade versions, then the 
        // version should be "Various".
        else if (!sourceVersion.equals(version))
        {
          sourceVersion = ResourceBundleManager.getFrameworkString("ST_VERSION_VARIOUS");
          break;          
        }
      }

      // Nothing is written when no required schema exists or the version is empty.
      if (!setSourceColumn || sourceVersion == null || sourceVersion.isEmpty())
      {
        return;
      }
      
      UpgradeProgress progress = Globals.getProgressObject();
      UAProgressPage progPage = progress.getProgressPage();
      if (progPage != null) // GUI mode
      {
        // store the source version in the table
        int fromColumn = progPage.getTable().getColumnIndex(UAColumn.SOURCE_VERSION);
        progress.updateStatusTableRow(step, fromColumn, sourceVersion);
      }
    }
  }
  
  /**
   * Removes the PlanStep which is duplicate of another plugin.
   * The steps that depend on the duplicate step will now depend
   * on the activeStep instead.
   */
  private static void removeDuplicateStepFromPageFlow(PlanStep activeStep, PlanStep dupStep)
  {
    // The duplicate is disabled first. Then every enabled step that dupStep returns a dependency
    // for has that dependency resolved to activeStep.
    dupStep.setEnabled(false);
    for (PlanStep ps : UpgradeDriver.getSteps())
    {
      if (!ps.isEnabledAndClassName())
      {
        continue;
      }
      
      PlanDependency dependency = dupStep.getDependency(ps);
      if (dependency != null)
      {
        dependency.setResolution(activeStep);
      }
    }
  }

  /** Special processor that handles the 'Examine' phase */
  public static class ExamineProcessor extends PhaseProcessor
  {
    public ExamineProcessor()
    {
      super(Phase.EXAMINE, "LOG_EXAMINE_START", "LOG_EXAMINE_FINISH");
    }

    /**
     * Do any needed phase-specific pre-processing
     */
    @Override
    protected void prePhaseProcessing()
    {
      // Duplicates are only marked in this phase, not removed, so they stay in the step lists and
      // are reported as DUPLICATE by runStep.
      initializePluginCounters();
      // skip duplicate schema steps.
      skipDuplicateSchemaSteps(false);

      for (PlanStep step: m_parallelSteps)
      {
        setSchemaVersion(step, true);
      }

      for (PlanStep step: m_serialSteps)
      {
        setSchemaVersion(step, true);
      }
    }

    @Override
    protected void runStepPhase(PlanStep step)
    {
      step.examine();
    }

    @Override
    protected void afterExecute(PlanStep step)
    {
      // Duplicate rows already show DUPLICATE from runStep, so their status is left alone.
      if (step.isStepDuplicate())
      {
        return;
      }

      UpgradeProgress progress = Globals.getProgressObject();
      UAProgressPage progPage  = progress.getProgressPage();
      UpgradePlugin upgPlugin = step.getPlugin().getUpgradePlugin();

      UpgradePlugin.PluginStatus status = step.getPlugin().getPluginStatus();

      if (status == UpgradePlugin.PluginStatus.SUCCESS)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.READY);
      }
      else if (status == UpgradePlugin.PluginStatus.FAILURE)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.FAILED);
        Globals.anyExaminesFailed = true;

        if (progPage != null && upgPlugin != null) // GUI mode
        {
          progPage.addFailureComponentToMessagePane(step, upgPlugin);
        }
      }
      else if (status == UpgradePlugin.PluginStatus.ALREADY_UPGRADED)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.ALREADY_UPGRADED);
        m_alreadyUpgradedPlugins.incrementAndGet();
      }
    }

  
    /**
     * Do any needed phase-specific post-processing
     */
    @Override
    protected void postPhaseProcessing()
    {
      //nothing to do
    }
    
  }

  /** Special processor that handles the 'Upgrade' phase */
  public static class UpgradeProcessor extends PhaseProcessor
  {
    public UpgradeProcessor()
    {
      super(Phase.UPGRADE, "LOG_UPGRADE_START",  "LOG_UPGRADE_FINISH");
    }

    
    /**
     * Because this class manages its own logging we override these methods
     * to allow those (base class) calls to be intercepted (and ignored)
     */
    
    @Override
    protected void startLogging()
    {
      
    }
    
    @Override
    protected void endLogging()
    {
      
    }

    /**
     * Do any needed phase-specific pre-processing
     */
    @Override
    protected void prePhaseProcessing()
    {
      // Phase start is logged only when at least one step was selected. Otherwise
      // postPhaseProcessing logs that no upgrade is needed.
      if (m_parallelSteps.size() > 0 || m_serialSteps.size() > 0)
      {
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_START");
      }
      
      
      
      for (PlanStep step : m_parallelSteps)
      {
        logSchemaVersions(step);
      }

      for (PlanStep step : m_serialSteps)
      {
        logSchemaVersions(step);
      }
    }

    @Override
    protected void runStepPhase(PlanStep step)
    {
      step.upgrade();
    }

    @Override
    protected void afterExecute(PlanStep step)
    {
      UpgradeProgress progress = Globals.getProgressObject();
      UAProgressPage  progPage = progress.getProgressPage();
      UpgradePlugin   upgPlugin = step.getPlugin().getUpgradePlugin();

      UpgradePlugin.PluginStatus status = step.getPlugin().getPluginStatus();

      // Skipped steps were already reported in runStep.
      if (step.getPlugin().isSkipped())
      {
        return; 
      }
    
      if (status == UpgradePlugin.PluginStatus.SUCCESS)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.SUCCEEDED);
        m_successPlugins.incrementAndGet();;
      }
      else if (status == UpgradePlugin.PluginStatus.FAILURE)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.FAILED);
        m_failedPlugins.incrementAndGet();;
        Globals.anyUpgradesFailed = true;
        
        if (progPage != null && upgPlugin != null) // GUI mode
        {
          progPage.addFailureComponentToMessagePane(step, upgPlugin);
        }
        // without concurrency, skip the plugins that depend on the failed one
        if (!Globals.getConcurrencyEnabled())
        {
          s_logger.log(ODLLevel.TRACE, "calling skipDependentPlugins because concurrency is disabled");
          step.skipDependentPlugins();
        }
      }
      else if (status == UpgradePlugin.PluginStatus.ALREADY_UPGRADED)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.ALREADY_UPGRADED);
        m_alreadyUpgradedPlugins.incrementAndGet();
      }
    }

  
    /**
     * Do any needed phase-specific post-processing
     */
    
    @Override
    protected void postPhaseProcessing()
    {
      // Counters are not reset in this phase, so these totals include counts since the last
      // examine or readiness reset.
      if (m_parallelSteps.size() > 0 || m_serialSteps.size() > 0)
      {
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH");
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH_SUCCESS", new Object[] {m_successPlugins});
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH_FAIL",    new Object[] {m_failedPlugins});
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH_ALREADY", new Object[] {m_alreadyUpgradedPlugins});
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH_SKIP",    new Object[] {m_skippedPlugins});
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_FINISH_DUPLICATE", new Object[] {m_duplicatePlugins});
      }
      else
      {
        s_logger.log(ODLLevel.NOTIFICATION, "LOG_UPGRADE_NOT_NEEDED");
      }
    }

    /**
     * Call the plugins preUpgradeFailure() method
     */
    private void preUpgradeFailure(PlanStep step)
    {
      Plugin plugin = step.getPlugin();
      plugin.preUpgradeFailure();      
    }
    
    /**
     * Log the versions of the schemas that will be upgraded
     */
    private void logSchemaVersions(PlanStep step)
    {
      for (PlanValue value : step.getInputs())
      {
        // Only required schemas that are modified are logged, with nulls logged as empty strings.
        if (value != null && value instanceof PlanSchema && value.isRequired())
        {
          PlanSchema schema = (PlanSchema)value;
          
          if (schema.isModify())
          {
            String schemaName = schema.getSchemaName();
            String sourceVersion = schema.getPreUpgradeVersion();
            String targetVersion = schema.getNewVersion();

            s_logger.log(ODLLevel.NOTIFICATION,
                  "VERSION_DATA_PRE_UPGRADE",
                  new Object[] {schemaName == null    ? "" : schemaName,
                                sourceVersion == null ? "" : sourceVersion,
                                targetVersion == null ? "" : targetVersion});
          }
        }
      }
    }
  }

  /** Special processor that handles the 'Readiness' phase */
  public static class ReadinessProcessor extends PhaseProcessor
  {
    public ReadinessProcessor()
    {
      super(Phase.READINESS, "LOG_READINESS_START", "LOG_READINESS_FINISH");
    }

    /**
     * Do any needed phase-specific pre-processing
     */
    @Override
    protected void prePhaseProcessing()
    {
      initializePluginCounters();
      // skip duplicate schema steps.
      skipDuplicateSchemaSteps(false);
    }

    @Override
    protected void runStepPhase(PlanStep step)
    {
      step.readiness();
    }

    @Override
    protected void afterExecute(PlanStep step)
    {
      if (step.isStepDuplicate())
      {
        return;
      }
      
      UpgradeProgress progress = Globals.getProgressObject();
      UAProgressPage  progPage = progress.getProgressPage();
 
      UpgradePlugin.PluginStatus status = step.getPlugin().getPluginStatus();

      if (status == UpgradePlugin.PluginStatus.SUCCESS)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.READY);
      }
      else if (status == UpgradePlugin.PluginStatus.FAILURE)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.FAILED);
        Globals.anyReadinessFailed = true;

        UpgradePlugin upgPlugin = step.getPlugin().getUpgradePlugin();

        if (progPage != null && upgPlugin != null) // GUI mode
        {
          progPage.addFailureComponentToMessagePane(step, upgPlugin);
        }
      }
      else if (status == UpgradePlugin.PluginStatus.ALREADY_UPGRADED)
      {
        progress.updateStatusTableRow(step, UpgradeStatus.ALREADY_UPGRADED);
      }
    }

  
    /**
     * Do any needed phase-specific post-processing
     */
    @Override
    protected void postPhaseProcessing()
    {
      //nothing to do
    }
  }
  
  
  /**
   * This class will execute before and after every runnable task which will be executed in the threadpool
   * It enables the plugin's log collection before the plugin is run, and turns it off after the plugin is run
   *
   */
  private static class ExtendedExecutor extends ThreadPoolExecutor
  {
    private PhaseProcessor m_phaseProcessor;
    
    public ExtendedExecutor(int poolSize, PhaseProcessor phaseProcessor)
    {
      // Core and maximum size are both poolSize, so the pool holds a fixed number of threads. The
      // queue capacity is the total step count, which no phase list exceeds, so CallerRunsPolicy
      // should not trigger; if it did, the step would run on the submitting thread without the
      // beforeExecute and afterExecute hooks. ArrayBlockingQueue rejects a capacity below one, so
      // building a pool requires a non-empty driver step list.
      super(poolSize,                                      // core pool size
            poolSize,                                      // maximum pool size
            1,                                             // keep-alive time
            TimeUnit.MINUTES,                              // unit of keep-alive time
            new ArrayBlockingQueue(UpgradeDriver.getSteps().size(), true), // work queue
            new ThreadPoolExecutor.CallerRunsPolicy());    // handler for when saturated
      
      
      m_phaseProcessor = phaseProcessor;
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable)
    {
      // The cast holds because executeSteps submits only ExtendedRunnable tasks. This runs on the
      // worker thread just before the step.
      ExtendedRunnable er = (ExtendedRunnable)runnable;
      PlanStep step = er.getStep();
      
      s_logger.log(ODLLevel.NOTIFICATION,
                   (getMaxThreads() > 1)
                   ? "PREPARING_CONCURRENT_PLUGIN"
                   : "PREPARING_NON_CONCURRENT_PLUGIN",
                   step.getCanonicalName());
      
      // Blocks prior to plug-in 'before execute' step until cancel request has been displayed (if necessary)
      UAUtil.waitCancelPending();
      
      //Cancel if user has requested and confirmed it
      if (UAUtil.isCanceled())
      {
        s_logger.log(ODLLevel.NOTIFICATION, "WD_UPGRADE_COMPONENTS_LOG_CANCEL");
        
        //Use System.exit instead of continue currently executing plug-in 
        System.exit(UpgradeDriver._FAILURE);
      }

      UAUtil.notifyCancelingFinished(false); // stops the cancel dialog if it pops

      UpgradePlugin upgradePlugin = step.getPlugin().getUpgradePlugin();

      if (upgradePlugin != null)
      {
        // Log collection is switched on per plug-in here and switched off in afterExecute.
        upgradePlugin.getLogger().enableLogCollections(step.getCanonicalName());
      }
      
      super.beforeExecute(thread, runnable);      
    }
    
    @Override
    protected void afterExecute(Runnable runable, Throwable thrown)
    {
      // A step that threw is still logged and passed to the phase afterExecute, so its status row
      // is updated.
      super.afterExecute(runable, thrown);
      
      if (thrown != null)
      {
        s_logger.log(ODLLevel.INCIDENT_ERROR, "RUNNABLE_TASK_ERROR", thrown );
      }
      
      ExtendedRunnable er = (ExtendedRunnable)runable;
      PlanStep step = er.getStep();

      s_logger.log(ODLLevel.NOTIFICATION, 
                   (getMaxThreads() > 1)
                   ? "FINISHED_CONCURRENT_PLUGIN"
                   : "FINISHED_NON_CONCURRENT_PLUGIN",
                   step.getCanonicalName());

      // Phase-specific status handling runs on the worker thread, concurrently with other parallel
      // steps.
      m_phaseProcessor.afterExecute(step);
      
      UpgradeProgress progress = Globals.getProgressObject();
      
      s_logger.log(ODLLevel.NOTIFICATION,
                   "PLUGIN_PROGRESS_UPDATE_GRADE",
                   new Object[] {Integer.valueOf(progress.getProgressBarUpdateCount(step.getIndex())),
                                 Integer.valueOf(progress.getProgressStatusUpdateCount(step.getIndex())),
                                 step.getCanonicalName(),
                                 step.getCurrentPhase().toString()});

      UpgradePlugin upgradePlugin = step.getPlugin().getUpgradePlugin();
      if(upgradePlugin != null)
      {
        // Disabling comes last, so messages logged during status handling are still collected.
        upgradePlugin.getLogger().disableLogCollections();
      }
    }
  }
  
  
  /**
   * ExtendedRunnable represents an action that can be run. This class will call <method>runStep()</method>.
   * <method>runStep()</method> will ultimately call the upgrade plugin
   *
   */
  private static class ExtendedRunnable implements Runnable
  {
    private PlanStep m_step = null;
    private PhaseProcessor m_phaseProcessor;
    
    ExtendedRunnable(PlanStep step, PhaseProcessor phaseProcessor)
    {
      m_step = step;
      m_phaseProcessor = phaseProcessor;
    }
    
    public PlanStep getStep()
    {
      return m_step;
    }
    
    @Override
    public void run()
    {
      s_logger.log(ODLLevel.NOTIFICATION,
                   (getMaxThreads() > 1)
                   ? "STARTING_CONCURRENT_PLUGIN"
                   : "STARTING_NON_CONCURRENT_PLUGIN",
                   m_step.getCanonicalName());

      
      m_phaseProcessor.runStep(m_step);
    }
  }
}
