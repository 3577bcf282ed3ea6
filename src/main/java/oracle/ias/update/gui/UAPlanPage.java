package oracle.ias.update.gui;

import oracle.ias.update.plan.PlanValue;

/**
 * This abstract (base) class defines a skeleton for wizard pages that are
 * used to capture information from the user. The plan page is setup to
 * handle the generic information in the <plan> tag:
 * <pre>
 *     The class is associated with a <tt>PlanValue</tt> object that has
 *     a name which identifies what is being prompted for and a value that
 *     stores the corresponding value.
 *     <ul>
 *       <li>is there an input parameter override for the page text.
 *     </ul>
 * </pre>
 *
 * @see PlanValue
 *
 */
public abstract class UAPlanPage extends UAPage
{
    protected PlanValue m_value;

    /**
     * Constructs an instance of the UAPage and sets its title and
     * description texts.
     *
     * @param template the plan value object
     * @param basename the basename of the string to build the title (<id>_TITLE)
     *                 and description (<id>_DESC)
     * @param arglist optional list of arguments required by the generated
     *                string.
     */
    public UAPlanPage (PlanValue template,
                       String basename,
                       Object[] arglist)
    {
        m_value = template;

        // When the plan supplies text, it is used as the base key with the component's resource
        // bundle, and arglist is not used.
        String override = m_value.getText();
        if (override != null)
        {
            // No argument list is passed to the override key.
            setPageTexts(override, null, m_value.getStep().getComponent().getResourceBundle());
        }
        else
            setPageTexts(basename, arglist, null);
    }
}
