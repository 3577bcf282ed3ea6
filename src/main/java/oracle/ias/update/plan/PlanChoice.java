package oracle.ias.update.plan;

import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;

import org.w3c.dom.Node;

/**
 * An overlay for Plan step that captures INPUTS/CHOOSE/CHOICE.
 * The construction is designed for expediency as opposed to one that 
 * accommodates all possible combinations of choices.
 * 
 */
public class PlanChoice extends PlanValue {
    private PlanChoose m_group;

    /**
     * Constructor.
     * @param base node to parse
     * @param step exemplar
     * @param group choose
     * @throws UpgradeException on error.
     */
    public PlanChoice(Node base, PlanStep step, PlanChoose group) throws UpgradeException {
        super(base, step);
        m_group = group;
        // A choice needs its text attribute. Without it, construction fails and names the element.
        if (getText() == null) throw new UpgradeException("MISSING_TEXT_ATTRIBUTE",
                getName());
    }

    /**
     * @see PlanValue#getCanonicalName.
     */
    @Override
    public String getCanonicalName() {
        // Built on the owning step's name, not the CHOOSE's: step "S" with choice "X" gives
        // "S.CHOICE.X".
        return m_group.getStep().getName() + ".CHOICE." + getName();
    }

    /**
     * @see PlanValue#setValue.
     */
    @Override
    public void setValue(String fieldName, String value) throws ValidationException {
    }

    /**
     * @see PlanValue#toString.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * No logging
     * @see PlanValue#toLog.
     */
    @Override
    public void toLog(UpgradeLogger logger) {
    }

    /**
     * no page
     * @see PlanValue#getPage
     */
    @Override
    public UAPlanPage getPage() {
        return null; // a choice owns no page.
    }

    /**
     * Reveal the XML element tag.
     * @see PlanValue#getTypeName.
     */
    @Override
    public String getTypeName() {
        return "choice";
    }
    
    /**
     * return description.
     * @see PlanValue#getValueDescription.
     */
    @Override
    public String getValueDescription() {
        // Described by its own text, with no arguments.
        return getValueDescription(getText(), new Object[]{}, null);
    }
    
}
