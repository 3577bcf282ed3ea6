/*
 * Orders plan components so that each internal component is moved to the front once and every
 * component ends up after the components it depends on, then flattens their steps into a run list.
 * The constructor sorts once, and it logs and throws if a dependency names an unknown component.
 * getList filters the sorted steps by the global major mode and, in readiness mode, puts schema
 * steps first.
 */
package oracle.ias.update;

import java.util.LinkedList;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanDependency;
import oracle.ias.update.plan.PlanStep;

public class StepOrder 
{
  private static UpgradeLogger m_logger;

  private LinkedList<PlanComponent> m_sortedComponents;

  public StepOrder() throws UpgradeException
  {
    m_logger = LoggingManager.getLogger();
    m_sortedComponents = PlanComponent.getList();

    m_logger.log( ODLLevel.NOTIFICATION, "SORT_DEPENDENCIES" );

    boolean changed    = false;
    int count          = m_sortedComponents.size();
    // Records the internals already moved to the front so each moves only once; without it, two
    // internals would keep swapping places and the passes would never settle.
    LinkedList<PlanComponent> movedInternals = new LinkedList<PlanComponent>();

    do
    {
      changed = false;

      // Each removal is paired with an insertion, so the list size stays count while the index
      // runs.
      for( int first=0; first<count; first++ )
      {
        PlanComponent cmp    = m_sortedComponents.get( first );
        
        // if internal and not put as 1st one yet, put it as 1st one once
        if ((first > 0) && cmp.isInternal() && !movedInternals.contains(cmp))
        {
          movedInternals.add(cmp);
          m_sortedComponents.remove(cmp);
          m_sortedComponents.add(0, cmp);
          changed = true;
          continue;
        }

        for( PlanDependency dep : cmp.getDependencies() )
        {
          PlanComponent mustComeFirst = PlanComponent.getComponent( dep.getName() );

          if ( mustComeFirst == null )
          {
            m_logger.logAndPrint( ODLLevel.ERROR, "UNRESOLVED_DEPENDENCY", new String[] {cmp.getName(), dep.getName()} );
            m_sortedComponents.clear();
            throw new UpgradeException("UNEXPECTED_ERROR");
          }

          int position = m_sortedComponents.indexOf( mustComeFirst );

          // A dependency found behind its dependent is pulled into the dependent's slot, pushing
          // the dependent back one place; e.g. [A, B] with A needing B becomes [B, A], and the
          // next pass finds no change.
          if( position > first )
          {
            m_sortedComponents.remove( mustComeFirst );
            m_sortedComponents.add( first, mustComeFirst );
            changed = true;
          }
        }
      }
    } while( changed );
  }

  public LinkedList<PlanStep> getList()
  {
    LinkedList<PlanStep> orderedSteps = new LinkedList<PlanStep>();
    LinkedList<PlanStep> schemaSteps = new LinkedList<PlanStep>();
    LinkedList<PlanStep> configSteps = new LinkedList<PlanStep>();
    MajorMode mode = Globals.getMajorMode();

    for( PlanComponent cmp : m_sortedComponents )
    {
      for( PlanStep step : cmp.getSteps() )
      {
        // Internal steps are kept in every mode, and ANY keeps all steps.
        if( mode == MajorMode.ANY || mode == step.getType() || step.isInternal())
        {
          orderedSteps.addLast( step );
        }
      }
    }
    
    // A stable split that puts schema steps first and the rest after them, with each group keeping
    // component order; e.g. [cfg1, sch1, cfg2, sch2] gives [sch1, sch2, cfg1, cfg2].
    if (Options.getInstance().isReadinessMode() && (mode == MajorMode.ANY))
    {
      for (PlanStep step : orderedSteps)
      {
        if (step.getType() == MajorMode.SCHEMA)
        {
          schemaSteps.addLast(step);
        }
        else
        {
          configSteps.addLast(step);          
        }
      }
      schemaSteps.addAll(configSteps);
      orderedSteps = schemaSteps;
    }

    return orderedSteps;
  }
}
