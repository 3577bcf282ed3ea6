package oracle.ias.update.plan;

import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.Node;

/**
 * This class manages a prerequisite check for a plan component
 * 
 * A sample XML file of the type being interpreted by this class:
 * 
 <pre>
         &lt;plan:prerequisite class="foo"&gt;
         &lt;resource tag="TEXT" id="MESSAGE"/&gt;
         &lt;resource tag="HELP" id="HELPKEY"/&gt;
         &lt;/plan:prerequisite&gt;
 </pre>
 */
public class PlanPrerequisite extends PlanConfig
{
    /**
     * Creates a new prerequisite
     * 
     * @param prerequisite DOM node: TEXT and HELP resource references may
     *            appear, plus arbitrary &lt;property />
     * @param parent a parent for this component
     *            
     * @throws UpgradeException
     */
    public PlanPrerequisite(Node prerequisite, PlanStep parent)
            throws UpgradeException
    {
        super(prerequisite, parent);

        // Both the TEXT and the helpid resource references are checked while the prerequisite is
        // being built.
        validateTextResourceTag();
        validateResourceTag("helpid", null);
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * There is no canonical name associated with prerequisites
     */
   @Override
    public String getCanonicalName()
    {
        // Callers that use canonical names must allow for null here.
        return null;
    }
}
