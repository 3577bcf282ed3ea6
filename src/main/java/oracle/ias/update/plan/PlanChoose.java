package oracle.ias.update.plan;

import java.util.LinkedList;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An overlay for Plan step that captures INPUTS/CHOOSE/CHOICE
 * The construction is designed for expediency as opposed to one that accommodates
 * all possible combinations of choices.
 *
 *
 * 11g sample:
 *
 *     <INPUTS>
 *       <CHOOSE label="STARTUP_EXCEPTIONS" choicelabel="CHOOSE_STARTUP_EXCEPTION" verbiage="STARTUP_EXCEPTIONS_INSTR">
 *         <CHOICE label="SUSPEND_ON_EXCEPTION" default="false" />
 *         <CHOICE label="CLEAR_CACHE" default="false" />
 *         <CHOICE label="FAIL_ON_EXCEPTION" default="true" />
 *       </CHOOSE>
 *     </INPUTS>
 *     ...
 *     <SERVICE>false</SERVICE>
 *     <STARTUP_EXCEPTIONS>SUSPEND_ON_EXCEPTION</STARTUP_EXCEPTIONS>
 *     <SYSTEM_SPACE>4096</SYSTEM_SPACE>
 *
 * 12.0.1 Sample:
 *
 *     <INPUTS Y="" wholepage="true">
 *       <CHOOSE uilabel="Select Method" choicelabel="HTTP Method" verbiage="INPUT_UPGRADE_METHOD" interfacetype="dropdownlist">
 *         <CHOICE text="NEW_HTTP_DOMAIN" default="true"/>
 *         <CHOICE text="REUSE_HTTP_DOMAIN" default="false"/>
 *       </CHOOSE>
 *       <INPUT x="72" Y="8" label="INPUT_ADMIN_USER" value="weblogic" setinput="true" focus="true" width="24" maxsize="128"
 *         required="true" verbiage="ADMINUSER"/>
 *     ...
 *
 */
public class PlanChoose extends PlanValue {
    private static final String RF_CHOOSE = "choose";
    private static final String ATTR_INTERFACETYPE = "interfacetype";
    private static final String ATTR_RADIOBUTTONBORDER = "radiobuttonborder";
    private PlanChoice m_value;
    private LinkedList<PlanChoice> m_choices = new LinkedList<PlanChoice>();
    // UI type of this CHOICE: DropDownList or RadioButtons
    private UIType m_interfaceType;
    // Specifies whether the Add Border option is selected if the UI type is
    // RadioButtons
    private boolean m_radioButtonBorder;

    public enum UIType {
        DROPDOWNLIST, RADIOBUTTONS
    };

    /**
     * Constructor.
     * @param base node to parse
     * @param step exemplar
     */
    public PlanChoose(Node base, PlanStep step) throws UpgradeException {
        super(base, step);
        if (getText() == null) throw new UpgradeException("MISSING_TEXT_ATTRIBUTE",
                getName());
         String interfaceTypeAttr = getAttribute(ATTR_INTERFACETYPE);

         // A missing or empty attribute means a drop-down list.
         if ( (interfaceTypeAttr == null ) || (interfaceTypeAttr.isEmpty() )){
             m_interfaceType = UIType.DROPDOWNLIST;
         } else {
             // Trimmed and upper-cased, so " radioButtons" is accepted. A name matching no UIType
             // makes valueOf throw IllegalArgumentException.
             interfaceTypeAttr = interfaceTypeAttr.trim().toUpperCase();
             m_interfaceType = UIType.valueOf(interfaceTypeAttr);
         }
         if (m_interfaceType == UIType.RADIOBUTTONS) {
             // The border flag is read only for radio buttons and stays false otherwise.
             m_radioButtonBorder = getBoolean(ATTR_RADIOBUTTONBORDER, false);
         }

         NodeList nodeList = base.getChildNodes();
        PlanChoice choice;
        Node node;
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            // Nodes without a local name, such as whitespace text, are skipped. Every other child
            // becomes a PlanChoice, whatever its tag.
            if (node.getLocalName() == null) continue; // filter white space
            choice = new PlanChoice(node, getStep(), this);
            m_choices.add(choice);
            // The first choice in document order becomes the initial value. The default attribute
            // is not consulted here.
            if (m_value == null) m_value = choice;
        }
    }

    /**
     * @see PlanValue#getCanonicalName.
     */
    @Override
    public String getCanonicalName() {
        // Parent "P" with name "N" gives "P.CHOOSE.N".
        return m_parent.getCanonicalName() + ".CHOOSE." + getName();
    }

    public LinkedList<PlanChoice> getChoices() {
        return m_choices;
    }

    public UIType getInterfaceType() {
        return m_interfaceType;
    }

    public boolean isRadioButtonBorder() {
        return m_radioButtonBorder;
    }

    /**
     * @see PlanValue#setValue.
     */
    @Override
    public void setValue(String fieldName, String value) throws ValidationException {
        for (PlanChoice choice : m_choices) {
            // Compares case-insensitively, and the first match wins. An unknown name throws with
            // the field name and leaves the current value unchanged.
            if (value.equalsIgnoreCase(choice.getName())) {
                m_value = choice;
                return;
            }
        }
        throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);
    }

    public String getValue() {
        return m_value == null ? null : m_value.getName();
    }

    public String getChoiceDescription() {
        return m_value == null ? null : m_value.getValueDescription();
    }

    public void setChoice(int index) {
        // The index must be within 0 to size-1, or LinkedList throws IndexOutOfBoundsException.
        m_value = m_choices.get(index);
    }

    public int getChoice() {
        // An unset or unlisted value reads as 0, matching the first entry of the list.
        int choice = m_choices.indexOf(m_value);
        return choice < 0 ? 0 : choice;
    }


    /**
     * @see PlanValue#toString.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer(100);
        // Line breaks become spaces so the description stays on one response line.
        String filteredDescription = getValueDescription().replaceAll("[\n\r]", " ");
        addResponseItem(result, "RF_INPUT_CHOOSE", new Object[] { filteredDescription }, RF_CHOOSE,
                m_value.toString());
        return result.toString();
    }

    @Override
    public void toLog(UpgradeLogger logger) {
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_CHOOSE_VALUE", m_value.getValueDescription());
    }

    /**
     * no page
     * @see PlanValue#getPage
     */
    @Override
    public UAPlanPage getPage() {
        return null; // choose is widget and owns no page.
    }

    /**
     * Reveal the XML element tag.
     * @see PlanValue#getTypeName.
     */
    @Override
    public String getTypeName() {
        return RF_CHOOSE;
    }
    
    @Override
    public String getValueDescription() {
        return getValueDescription(getText(), new Object[]{}, null);
    }
 
}
