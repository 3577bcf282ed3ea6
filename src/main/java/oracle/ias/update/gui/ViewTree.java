package oracle.ias.update.gui;

/**
 * Overlay for ViewTree that provides tree node representation.
 *
 */
public class ViewTree extends ViewItem {
    private String m_label;

    /**
     * Constructor for tree root.
     *
     */
    public ViewTree(String label){
        // The root has no parent. Steps created with this node as parent start enabled.
        super(null);
        m_label = label;
        getCheckbox().setText(getLabel());
        setEnabled(true);
        getCheckbox().setName("ViewTree");
    }

    /**
     * @see ViewItem#getAllowsChildren.
     */
    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    /**
     * Label to display
     */
    public String getLabel() {
        return m_label;
    }

    /**
     * @see ViewItem#handleChange.
     */
    @Override
    public void handleChange(boolean newstate) {
        // Unlike a step, the root applies every change without checking whether it may.
        setTreeSelect(newstate);
    }

}
