package oracle.ias.update.plan;

import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.TableColumn;

import org.w3c.dom.Node;

/**
 * An overlay for Plan step that captures INPUTS/INPUT_TABLE/COLUMN/COLUMNVALUE
 *
 */
public class PlanColumn extends PlanValue {

    public static final String TYPE_STRING = "string";
    public static final String TYPE_PASSWORD = "password";
    public static final String TYPE_OPTION = "option";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_DIRECTORY = "directory";

    // Width attribute tag value.
    private static final String ATTR_WIDTH = "preferredwidth";
    // Read-only attribute tag value.
    private static final String ATTR_READ_ONLY = "readonly";
    // Field data type attribute tag value.
    private static final String ATTR_TYPE = "type";

    // Preferred width of column.
    private int m_preferredWidth;
    // Column  its read only or editable.
    private boolean m_readOnly;
    // The ordinal order of column, which nth column.
    private int m_index;
    // Value of ATTR_TYPE attribute tag.
    private String m_dataType;

    /**
     * Contructor.
     * 
     * @param column tag of INPUTS/INPUT_TABLE/COLUMN
     * @param planStep master
     * @param index ordinal order of column
     * @throws UpgradeException on error
     */
    public PlanColumn(Node column, PlanStep planStep, int index) throws UpgradeException {
        super(column, planStep);
        m_index = index;
        m_readOnly = getBoolean(ATTR_READ_ONLY);
        String widthStr = getAttribute(ATTR_WIDTH);
        // Width stays 0 when the attribute is missing or empty. A non-numeric value throws
        // NumberFormatException out of the constructor.
        if (widthStr != null && !widthStr.isEmpty()) {
            m_preferredWidth = Integer.parseInt(widthStr);
        }
        m_dataType = getAttribute(ATTR_TYPE);
        if (m_dataType == null || m_dataType.isEmpty()) {
            // Other values are kept as written and are not checked against the TYPE_ constants.
            m_dataType = TYPE_STRING; // default to simple string.
        }
    }

    /**
     * Get the ordinal index of column.
     * 
     * @return index
     */
    public int getIndex() {
        return m_index;
    }

    /**
     * Get the preferred width for column as indicated by XML.
     * 
     * @return
     */
    public int getPreferredWidth() {
        return m_preferredWidth;
    }

    /**
     * Get the read only status of column as indicated by XML.
     * 
     * @return True if read only.
     */
    public boolean isReadOnly() {
        return m_readOnly;
    }

    /**
     * Get the data type of column as indicated by XML.
     * 
     * @return
     */
    public String getDataType() {
        return m_dataType;
    }

    /**
     * Produce data holder in runtime.
     * 
     * @return
     */
    public TableColumn toTableColumn() {
        // Arguments are positional: name, read-only, width, initialize flag, index, type. Swapping
        // the two ints would go unnoticed by the compiler.
        return new TableColumn(getName(), m_readOnly, m_preferredWidth, isInitialize(), m_index,
                m_dataType);
    }

    /**
     * @see PlanValue#getCanonicalName.
     */
    @Override
    public String getCanonicalName() {
        // Parent "P" with column "C" gives "P.COLUMN.C".
        return m_parent.getCanonicalName() + ".COLUMN." + getName();
    }

    /**
     * no page
     * @see PlanValue#getPage
     */
    @Override
    public UAPlanPage getPage() {
        return null; // columns are data-only.
    }

    @Override
    public void toLog(UpgradeLogger logger){
    }

    /**
     * null op.
     * @see PlanValue#setValue.
     */
    @Override
    public void setValue(String fieldName, String value) throws ValidationException {
    }

    /**
     * Reveal the XML element tag.
     * @see PlanValue#getTypeName.
     */
    @Override
    public String getTypeName() {
        return "column";
    }

    /**
     * @see PlanValue#getValueDescription.
     */
    @Override
    public String getValueDescription() {
        // A column contributes nothing to descriptions.
        return "";
    }

    @Override
    public String toString() {
        // A column contributes nothing to response text.
        return "";
    }

}
