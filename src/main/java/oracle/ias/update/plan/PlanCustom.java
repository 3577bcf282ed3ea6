package oracle.ias.update.plan;

import java.util.LinkedList;

import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanCustomPage;
import oracle.ias.update.gui.UAPlanPage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class governs the gathering of product-specific inputs
 * 
 * A sample XML file of the type being interpreted by this class:
 *     
         <plan:custom name="type">
         </plan:custom>

 */
public class PlanCustom extends PlanValue
{
    /** The sub values referenced by this value */
    private LinkedList<PlanValue> m_subValues       = new LinkedList<PlanValue>();

    /** 
     * Constructor for a new Custom
     * @param custom DOM node representing a custom entry
     * @param step associated step node in the DOM tree
     * 
     * @throws UpgradeException 
     */
   public PlanCustom(Node custom, PlanStep step)
            throws UpgradeException
    {
        super(custom, step);
        NodeList nodeList                         = custom.getChildNodes();
        Node     node;
        PlanValue input;
        
        // Children are matched by local name, case-insensitively; any name other than the seven
        // listed is skipped without error.
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            node = nodeList.item(i);
            String inputName = node.getLocalName();
            // Text, comment and other non-element children have no local name and are skipped
            // here.
            if (null == inputName)
            {
                continue;
            }
            input = null;
            if (inputName.equalsIgnoreCase("option"))
            {
                // Each sub-value is built with the step as its parent, not with this group.
                input = new PlanOption(node, step);
            }
            else if (inputName.equalsIgnoreCase("choose"))
            {
                input = new PlanChoose(node, step);
            }
            else if (inputName.equalsIgnoreCase("string"))
            {
                input = new PlanString(node, step);
            }
            else if (inputName.equalsIgnoreCase("password"))
            {
                input = new PlanPassword(node, step);
            }
            else if (inputName.equalsIgnoreCase("file"))
            {
                input = new PlanFile(node, step);
            }
            else if (inputName.equalsIgnoreCase("credential"))
            {
                input = new PlanCred(node, step);
            }
            else if (inputName.equalsIgnoreCase("table"))
            {
                input = new PlanTable(node, step);
            }
            if (null != input)
            {
                // Each recognised child is linked back to this group, registered with the step as
                // an ordinary input, and kept here in document order.
                input.setCustomGroup(this);
                step.addInput(input);
                m_subValues.add(input);
            }
        }
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * The name of the option may not be unique among all objects. 
     * It is, however, unique among all siblings.
     */
    @Override
    public String getCanonicalName()
    {
        return m_parent.getCanonicalName() + ".CUSTOM." + getName();
    }

    /**
     * Retrieves the sub-values attached to the custom group
     *
     * @return sub-values
     */
    public LinkedList<PlanValue> getSubValues()
    {
        // Returns the live list, not a copy, so changes made by the caller affect this group.
        return m_subValues;
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * Custom groups are just containers, and cannot be set directly.
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
    }
    
    /**
     * {@inheritDoc} <br/>
     * <br/>
     * Custom groups are just containers, and will not be output
     */
    @Override
    public String toString()
    {
        // An empty string keeps the container itself out of the response file output.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        if (null == m_page)
        {
            m_page = new UAPlanCustomPage(this);
        }
        return m_page;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "custom";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValueDescription()
    {
        // The group's own text is used directly as the description key, with no arguments and no
        // suffix.
        return getValueDescription(getText(), new Object[] { }, null);
    }
}
