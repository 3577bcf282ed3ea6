/*
 * Builds a wizard page that lists, for each step with options to show, a heading with the step's
 * button label followed by an indented check box per option. getOptions decides which options
 * appear and is shared by the constructor and isNeeded, so both agree on what is shown. When the
 * page is validated each box's state is written back to its option.
 */
package oracle.ias.update.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.Globals;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanOption;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;

/**
 * Shows the options of the enabled steps as check boxes, grouped by step.
 */
public class UAOptionsPage extends UAPage
{
    /**
     * Insertion order follows step and option order; wizardValidatePage walks it to copy each box
     * back to its option.
     */
    private final Map<PlanOption, JCheckBox> m_boxes = new LinkedHashMap<PlanOption, JCheckBox>();

    public UAOptionsPage()
    {
        super("WP_OPTIONS");
        startLayout();
        for (PlanStep step : UpgradeDriver.getSteps())
        {
            // The heading is added just before a step's first option, so steps without options get
            // no heading.
            boolean header = false;
            for (PlanOption opt : getOptions(step))
            {
                if (!header)
                {
                    m_layout.addDescription(new JLabel(step.getButtonLabel()));
                    header = true;
                }
                JCheckBox cb = UAUtil.createJCheckBox(opt);
                cb.setSelected(opt.getBoolean());
                if (opt.getHelpId() != null)
                {
                    ResourceBundle rb = step.getComponent().getResourceBundle();
                    cb.setToolTipText(getComponentTranslated(opt.getHelpId(), rb));
                }
                // Added with an indent of 16 so the boxes sit under their step heading.
                m_layout.addDescription(cb, 16);
                m_boxes.put(opt, cb);
            }
        }
        finishLayout();
        setCanAdvance(true);
    }

    /**
     * Is there an option to show?
     */
    public static boolean isNeeded()
    {
        for (PlanStep step : UpgradeDriver.getSteps())
        {
            if (!getOptions(step).isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The required options of a step that is shown, which are not on a custom page.
     */
    private static java.util.List<PlanOption> getOptions(PlanStep step)
    {
        java.util.List<PlanOption> options = new java.util.ArrayList<PlanOption>();
        String root = Globals.getDomainRoot();
        // Disabled steps, and steps that need a domain root while none is set, show no options.
        if (!step.isEnabled() || (step.needsDomainRoot() && (root == null || root.isEmpty())))
        {
            return options;
        }
        for (PlanValue inp : step.getInputs())
        {
            if (inp instanceof PlanOption && !inp.isCustom())
            {
                // The || skips the plugin call for non-optional options, so only optional ones
                // reach the catch; there a plugin error counts as not required and hides the
                // option.
                boolean required = !inp.isOptional();
                try
                {
                    required = required || step.getPlugin().isOptionalInputRequired(inp.getName());
                }
                catch (UpgradeException ex)
                {
                    required = false;
                }
                if (required)
                {
                    options.add((PlanOption)inp);
                }
            }
        }
        return options;
    }

    @Override
    public void prepareData()
    {
        setPageFinishedLoading(true);
    }

    @Override
    public void wizardValidatePage(WizardEvent event)
    {
        for (Map.Entry<PlanOption, JCheckBox> e : m_boxes.entrySet())
        {
            // Every option takes its box's state, whether or not the user changed it.
            e.getKey().setBoolean(e.getValue().isSelected());
        }
    }
}
