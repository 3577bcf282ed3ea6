package oracle.ias.update.gui;

import java.util.LinkedList;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanDependency;
import oracle.ias.update.plan.PlanStep;

/**
 * Overlay for PlanStep that provides tree node representation.
 */
public class ViewStep extends ViewItem {
    private PlanStep m_base;
    private Boolean m_haveLoggedBefore = false;

    /**
     * Shared by every instance and only ever added to, so getSteps returns every step constructed
     * so far. The first constructor call creates it.
     */
    private static LinkedList<ViewStep> m_allSteps;

    /**
     * Constructor for step that inherits the parent, checkbox and base.
     */
    public ViewStep(ViewItem parent, PlanStep base) {
        super(parent);
        m_base = base;
        if (m_allSteps == null){
            m_allSteps = new LinkedList<ViewStep>();
        }
        m_allSteps.add(this);
        // Runs before the label is set. For a mandatory component whose base step is still
        // disabled, this enables the base and locks the node as selected.
        setSelected(false);
        m_checkbox.setText(getLabel());
        // Only steps placed directly under the tree root start enabled.
        setEnabled(parent instanceof ViewTree);
    }

    /**
     * Commonly used display name for the node as displayed in the tree.
     * @return some name
     */
    public String getLabel() {
        return m_base.getButtonLabel();
    }

    public static LinkedList<ViewStep> getSteps(){
        return m_allSteps;
    }

    /**
     * @see ViewItem#setSelected.
     * mutually maintains enabled state with underlying model.
     */
    @Override
    public void setSelected(boolean selected) {
        // A mandatory step is forced on the first time. Later calls keep the requested value but
        // log the warning only once per node.
        if(true==m_base.getComponent().isMandatory()){
            if(!m_base.isEnabled()){ //first time
                m_base.setEnabled(true);
                selected = true;
                setEnabled(false);
            }else if(!m_haveLoggedBefore){
                // currently user cannot overwrite below value.
                String compName = m_base.getCanonicalName();
                LoggingManager.getLogger().log(ODLLevel.WARNING,
                        "SELECTED_VALUE_UNCHECKED", compName);
                m_haveLoggedBefore = true;
            }
        }
        super.setSelected(selected);
        // Every step whose canonical name matches a dependency's resolution follows this
        // selection. The scan covers all constructed steps, so cost grows with steps times
        // dependencies.
        for(PlanDependency dep : getStep().getDependencies()){
            for(ViewStep vStep : getSteps()){
                if(vStep.getStep().getCanonicalName().equals(
                        dep.getResolution().getCanonicalName())){
                    vStep.setDependentReference(selected, this);
                }
            }
        }
    }

    public void setViewSelected(boolean s){
        setSelected(s);
        // Unlike setSelected, this also pushes the value into the underlying PlanStep.
        m_base.setEnabled(s);
    }

    /**
     * Whether the user may change the selection of this step.
     */
    public boolean mayEnable() {
        PlanComponent comp = m_base.getComponent();
        // Order matters: non-selectable components and dependency-driven steps are refused before
        // the top-level shortcut can allow them.
        if(!comp.isSelectable()) return false;
        if(isDependentReference()) return false; //-- always enabled by an event.
        if(isTop()) return true;                 //-- always selectable at top.
        if (m_parent instanceof ViewComponent) {
            if(!m_parent.isSelected()) return false; //-- receive from parent.
            PlanComponent group = comp.inGroup();
            if(!group.isOptionalMember(comp)) return false;
            return true;
        }
        return false;
    }

    public PlanStep getStep() {
        return m_base;
    }

    /**
     * Event when tree node is actuated.
     * @see ViewItem#handleChange
     */
    @Override
    public void handleChange(boolean newstate) {
        // Changes to a step the user may not alter are dropped, and the tree is not refreshed.
        if (!mayEnable()) {
            return;
        }
        setTreeSelect(newstate);
        m_tree.treeDidChange();
    }

    /**
     * @see ViewItem#getAllowsChildren
     */
    @Override
    public boolean getAllowsChildren() {
        return true;
    }

}
