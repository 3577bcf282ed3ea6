package oracle.ias.update.plan;

import oracle.ias.update.MajorMode;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.Node;

/**
 * This class manages a plan component that is dependent on another component
 * 
 * A sample XML file of the type being interpreted by this class: <plan:component
 * name="dep1"> </plan:component>
 */
public class PlanDependency extends PlanConfig implements Cloneable
{
    /** The object that resolves this dependency */
    private PlanStep m_resolved                            = null;

    /**
     * Creates a new dependency
     * 
     * @param dependencyComponent DOM object for the component: The normal set of attributes
     *            and subordinates are expected
     * @param parent a parent for this component
     * 
     * @throws UpgradeException
     */
    public PlanDependency(Node dependencyComponent, PlanComponent parent)
        throws UpgradeException
    {
        super(dependencyComponent, parent);
    }

    /**
     * {@inheritDoc}. <br/>
     * <br/>
     * Dependencies are unique by the component being depended on, so that is the
     * proper name for a dependency
     */
    @Override
    public String getCanonicalName()
    {
        // Named only by the depended-on component, so two dependencies on the same component share
        // a canonical name whatever their parent.
        return getName();
    }

    /**
     * Tells whether or not this dependency is required
     * 
     * @return true if the dependency is not required, false if it is required in order to
     *         satisfy the needs of the parent component
     */
    public boolean isOptional()
    {
        return getBoolean("optional");
    }

    /**
     * Resolves this dependency. To resolve a dependency, a missing step must be located
     * (which may have to be cloned,) or possibly an existing shared step can be identified
     * 
     * @param needs the component that needs this dependency
     * @param needed the component being sought as a depdendency
     * @param markForDelete true if the new plan steps created by this dependency are to be
     *            marked for delete
     * @param stepType type of step requested from the dependency
     */
    public void resolve(PlanComponent needs, PlanComponent needed, boolean markForDelete,
            MajorMode stepType)
    {
        // Only the first step of the requested type is used. If no step matches, nothing is
        // recorded and m_resolved keeps its earlier value.
        for (PlanStep step : needed.getSteps())
        {

            if (step.getType() == stepType)
            {
                // A sharable component serves every dependent from the same step; otherwise each
                // dependent gets its own clone.
                if (needed.isSharable())
                {
                    m_resolved = step;
                }
                else
                {
                    m_resolved = step.clone(needs, markForDelete);

                    // Cloning adds a new step, so the step filtering is run again to take it into
                    // account.
                    UpgradeDriver.refilterSteps();
                }

                needs.recordSpecificDependency(this);

                return;
            }
        }
    }

    /**
     * Retrieves the resolution step
     *
     * @return step resolved via this dependency
     */
    public PlanStep getResolution()
    {
        return m_resolved;
    }

    /**
     * Updates the internal resolution record
     *
     * @param step new value for the resolution
     */
    public void setResolution(PlanStep step)
    {
        m_resolved = step;
    }

    /**
     * Makes a copy of this particular dependency so that another step can use the same
     * dependency, with a different target resolution. For example, if foo depends on bar
     * and two different steps attempt to satisfy bar, each needs its own copy of the
     * dependency.
     * 
     * @param resolution plan step that satisfies the dependency
     * @return the new dependency, or null if it cannot be cloned
     */
    public PlanDependency clone(PlanStep resolution)
    {
        PlanDependency copy;
        try
        {
            // Only the copy's resolution is changed; this dependency keeps its own.
            copy = (PlanDependency) clone();
            copy.setResolution(resolution);
        }
        catch (CloneNotSupportedException nc)
        {
            // Callers must allow for a null result when cloning is refused.
            return null;
        }
        return copy;
    }
}
