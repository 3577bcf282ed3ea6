package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanDependency;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * UAChooseSchemaPage prompts the user for upgrade components.
 * 
 */
public class UAChooseSchemaPage extends UAPage {
    
    /** UAControl singleton */
    private UAControl m_control;
   
    /** Tree containing plugin components */
    private JTree m_tree;
    
    // enum for JTree keyboard commands. Used for both the command name and
    // the key stroke name
    private static enum JTreeKey {
        /**
         * The enum name is the action command and the string is the KeyStroke name.
         * TreeActionListener maps the command back with valueOf, so the two must stay in step
         * (SHIFT_TAB differs from its stroke name).
         */
        UP("UP"),
        DOWN("DOWN"),
        LEFT("LEFT"),
        RIGHT("RIGHT"),
        SPACE("SPACE"),
        SHIFT_TAB("shift TAB");
        
        private String m_keyStrokeName;
        
        private JTreeKey(String keyStrokeName) {
            m_keyStrokeName = keyStrokeName;
        }
        
        public KeyStroke getKeyStroke() {
            return KeyStroke.getKeyStroke(m_keyStrokeName);
        }
    }    
    
    /** Used for updating selection status of nodes */
    private CheckBoxNodeEditor m_selectedNode = null;
    
    /** Parent scroll pane for JTree */
    private JScrollPane m_scrollPane;
    
    /** TreeModel used to construct JTree */
    private DefaultTreeModel m_model;
    
    /** Item whose check box requests focus when rendered */
    private ViewItem m_selectedItem;
    
    /** ItemListener for handling check box changes */
    private ItemListener m_itemHandler;
    
    /** Row that receives focus; defaults to 1 */
    private int m_focusRow = 1;
    
    /** True if the page has mandatory flagged components to display. Otherwise, false */
    private boolean m_hasMandatoryComponents = false;

    /**
     *  Default constructor.
     */
    public UAChooseSchemaPage() {
        
        super( Options.getInstance().isReadinessMode() ?
                "WP_READINESS_TYPE_SCHEMA" : "WP_UPGRADE_TYPE_SCHEMA");
                
        m_control = UAControl.getInstance();
    }
    
    
    @Override
    public void prepareData() {
        
        m_wizard.setMessagePane(this, false);
        
        Globals.setConfigSource(WLSEnvironment.ConfigSource.NONE);
        
        // on a wizard reset, these components are still in memory so all we need to do 
        // is resynchronize the display with existing state. Thus, no need to load the
        // display data.
        if (m_tree != null) {
            // synch-up checkbox status
            pushSelection();
            resetFocus(m_focusRow);
            setPageFinishedLoading(true);
            return;
        }
        
        // References are resolved before steps are disabled and mandatory flags are read from
        // them.
        PlanComponent.actualizeReferences(false, MajorMode.SCHEMA);
        
        // if mandatory component(s) exist, the page may advance without a new selection
        disableEverything();
        markMandatoryComponents();
        if (true == hasMandatoryComponents()) {
            setCanAdvance(true);
        } else {
            // when no mandatory components exist, only enable the Next button upon 
            // plugin selection
            setCanAdvance(false);
        }
        
        m_itemHandler = new ItemHandler();        
        
        // The tree is built later on the event thread, after prepareData returns.
        SwingUtilities.invokeLater(new Runnable () {
            public void run() {
                initDisplay();                
            }
        });
    }
    
    /**
     * Initializes tree display view with selectable components.
     */
    private void initDisplay() {
        startLayout();
        ViewTree top = new ViewTree(getTranslated("WP_UPGRADE_TYPE_SCHEMA_LABEL"));
        
        //Display selectable components
        try {
            Iterator<PlanComponent> iter = getTopComponents().iterator();

            while (iter.hasNext()) {
                PlanComponent c = iter.next();

                if (c.isGroup()) {
                    ViewComponent vc = new ViewComponent(top, c);
                    ViewItem.addTopItem(vc);
                    
                    addCompNode(vc);
                } else {
                    Iterator<PlanStep> it1 = c.getSteps().iterator();

                    while (it1.hasNext()) {
                        PlanStep ss = it1.next();
                        if (ss.isCorrectMode() && !ss.isClone()) {
                            ViewStep vs = new ViewStep(top, ss);
                            ViewItem.addTopItem(vs);
                        }
                    }
                }
            }
        } catch (java.lang.Exception e1) {
        }
        
        // tree initialization
        m_model = new DefaultTreeModel(top);
        m_tree = new JTree(m_model);
        ViewItem.setTree(m_tree);

        // capture treepaths on initial expansion
        for (int row = 0; row <= m_tree.getRowCount(); row++) {
            TreePath path = m_tree.getPathForRow(row);
            if (path != null) {
                ViewItem item = (ViewItem) path.getLastPathComponent();
                item.setPath(path);
            }
        }
        
        // setup tree
        m_tree.setBackground(UAControl.LAF_COLOR);
        m_tree.setRowHeight(20);
        m_tree.setRootVisible(true);
        m_tree.setCellRenderer(new CheckBoxNodeRenderer());
        m_tree.setCellEditor(new CheckBoxNodeEditor(m_tree));
        m_tree.setEditable(true);
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addMouseListener(new MouseClickedListener());
        m_tree.setFocusable(true);
        
        // add JTree keyboard actions
        ActionListener jtreeKeyboardAction = new TreeActionListener();

        for (JTreeKey key : JTreeKey.values()) {
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys fire while the editing check box
            // inside the tree has focus, not just the tree.
            m_tree.registerKeyboardAction(jtreeKeyboardAction, key.name(), key.getKeyStroke(), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }
        
        m_scrollPane = new JScrollPane(m_tree);
        m_scrollPane.setBorder(null);
        m_layout.addPanel(m_scrollPane);
        m_scrollPane.setFocusable(true);
        m_scrollPane.addFocusListener(new TreeFocusListener());
        
        m_scrollPane.getAccessibleContext().setAccessibleDescription(getTranslated("OAG_TREE_NAVIGATION"));
        
        setBranching(true); 
        
        finishLayout(isReadinessMode() ? 
                "readiness_avail_comp" : "ua_avail_comp");

        // The root is visible at row 0, so row 1 is the first component.
        resetFocus(1);
        
        // refresh selection state shortly after the display is shown
        Runnable doPushSelection = new Runnable() {
            public void run() {
                pushSelection();
            }
        };
        
        // Waits 250 ms, then runs pushSelection on the event thread. If the sleep is interrupted
        // or invokeAndWait fails, the catch calls pushSelection directly on this background thread
        // instead.
        Thread appThread = new Thread() {
            public void run() {
                try {
                    sleep(250L);
                    SwingUtilities.invokeAndWait(doPushSelection);
                } catch (Exception e) {
                    pushSelection();
                }
            }
        };
        appThread.start();
    }
    
    /**
     * Returns selected row of JTree.
     * 
     * @return int
     */
    private int getSelectedRow() {
        // With no selection, row 1 is assumed. Single selection mode means only rows[0] matters.
        int row = 1;    // default to top
        int[] rows = m_tree.getSelectionRows();
        if (rows != null) {
            row = rows[0];
        }
        return row;
    }
    
    /**
     * Moves JTree focus to next row.
     */
    private void moveFocusDown() {
        int row = getSelectedRow();
        int newrow = row + 1;
        if (newrow >= m_tree.getRowCount()) {
            return;
        }
        moveFocusToRow(newrow);
    }
    
    /**
     * Moves JTree focus to previous row.
     */
    private void moveFocusUp() {
        int row = getSelectedRow();
        int newrow = row - 1;
        // Row 0 is the visible root, so moving up may reach it but not go past it.
        if (newrow < 0) {
            return;
        }
        moveFocusToRow(newrow);
    }
    
    /**
     * Moves JTree focus to indicated row and starts editing so checkbox
     * icon of row doesn't display "selected" state.
     * 
     * @param newrow
     */
    private void moveFocusToRow(int newrow) {
        m_focusRow = newrow;
        TreePath newpath = m_tree.getPathForRow(newrow);
        m_tree.setSelectionRow(newrow);
        // Editing puts the item's live check box in the row rather than a painted image.
        m_tree.startEditingAtPath(newpath);
    }
    
    /**
     * Toggles current check box.
     */
    private void toggleCurrentRow() {
        
        TreePath path = m_tree.getSelectionPath();
        if (path == null) {
            // With no selection, the first row below the root is toggled.
            path = m_tree.getPathForRow(1);
        }
        m_tree.startEditingAtPath(path);            
        ViewItem item = (ViewItem) path.getLastPathComponent();
        // The item is expanded before toggling, and its row is looked up again afterwards from the
        // path.
        item.setTreeExpand();
        // only enabled items can be toggled
        if (item.getCheckbox().isEnabled()) {
            item.handleChange();
            pushSelection();
        }
        resetFocus(m_tree.getRowForPath(path));
    }
    
    /**
     * Adds component node to display tree.
     * 
     * @param vc ViewComponent
     */
    private void addCompNode(ViewComponent vc) {
        Iterator<PlanDependency> iter = vc.getComponent().getConstituents().iterator();

        while (iter.hasNext()) {
            PlanDependency dep = iter.next();
            // Constituents are looked up by name in the global component list.
            PlanComponent childC = PlanComponent.getComponent(dep.getName());
            addStepNodes(vc, childC);
        }
    }
    
    /**
     * Adds checkbox nodes onto display tree. Called from <code>addCompNode</code>
     * for each component.
     * 
     * @param parent ViewComponent
     * @param c PlanComponent
     */
    private void addStepNodes(ViewComponent parent, PlanComponent c) {
        Iterator<PlanStep> it1 = c.getSteps().iterator();

        while (it1.hasNext()) {
            PlanStep s = it1.next();

            // Skip clones and steps not meant for the current mode
            if (!s.isCorrectMode() || s.isClone()) {
                continue;
            }

            // Add this step to the hierarchy model we're constructing
            new ViewStep(parent, s);
        }
    }
    
    /**
     * Helper method that returns all components that can be
     * upgraded, sorted.
     * 
     * @return LinkedList<PlanComponent>
     */
    private LinkedList<PlanComponent> getTopComponents() {
        LinkedList<PlanComponent> compList = new LinkedList<PlanComponent>();

        Iterator<PlanComponent> iter = PlanComponent.getList().iterator();

        while (iter.hasNext()) {
            PlanComponent c = iter.next();

            // Only selectable components that are not part of a group
            if (!c.isSelectable() || c.inGroup() != null) {
                continue;
            }

            compList.add(c);
        }

        // The order comes from PlanComponent's natural ordering.
        Collections.sort(compList);

        return compList;
    }
    
    /**
     * Locates and marks "Mandatory"ly flagged components. If at least one mandatory component is
     * located, then the page can advance regardless of user selection for any of the other components.
     * @see setMandatoryComponents() 
     */
    private void markMandatoryComponents() {
       Iterator <PlanStep> iter = UpgradeDriver.getSteps().iterator();
       while (iter.hasNext()) {
           PlanStep s = iter.next();
           // The flag is only ever set to true here, never cleared.
           if (true == s.getComponent().isMandatory()) {
               setMandatoryComponents( true );
           }
       }
    }
    
    /** Returns true if the page has mandatory flagged components, otherwise false
     *  @return true | false 
     */
    public boolean hasMandatoryComponents() {
        return m_hasMandatoryComponents;
    }
    
    /** Set whether the page has mandatory flagged components or not */
    private void setMandatoryComponents(boolean state) {
        m_hasMandatoryComponents = state;
    }
    
    /**
     * Disables all steps in tree display.
     */
    private void disableEverything() {
        Iterator<PlanStep> iter = UpgradeDriver.getSteps().iterator();

        while (iter.hasNext()) {
            PlanStep s = iter.next();
            s.setEnabled(false);
        }
    }
    
    /**
     * Refresh status of all steps in tree.
     */
    private void pushSelection() {
        // Order matters: every step is disabled first, then selected steps are re-enabled, and
        // only then are clones checked. The clone pass reads isEnabled on the requiring
        // component's steps, so it must come after the selection pass.
        disableEverything();

        // Re-enable the necessary steps.
        Globals.isWLSUsed = false;
        boolean anySet = false;

        Iterator<ViewStep> iter = ViewStep.getSteps().iterator();

        while (iter.hasNext()) {
            ViewStep vs = iter.next();
            PlanStep s = vs.getStep();
            if (vs.isSelected()) {
                if (s.needsWLS()) {
                    Globals.isWLSUsed = true;
                }

                int count = vs.getDependentReferences().size();

                // if no clones or clone without any required steps
                // then this step is ok to enable if passing rule
                // validation
                if (s.getClones().isEmpty() || count == 0) {
                    s.setEnabled(true);
                    vs.setEnabled(vs.mayEnable());
                }
                anySet = true;
            }
        }

        // A new selection was made; recheck what needs to be enabled.
        Iterator<PlanStep> iter1 = UpgradeDriver.getSteps().iterator();

        while (iter1.hasNext()) {
            PlanStep steps = iter1.next();
            Iterator<PlanStep> it3 = steps.getClones().iterator();

            // Look at each clone (if any) and see if its parent was selected.
            // If so, this clone should be enabled.
            while (it3.hasNext()) {
                PlanStep clone = it3.next();
                // A clone is enabled when at least one step of the component that requires it is
                // enabled. It stays disabled otherwise.
                PlanComponent reqByComp = clone.getRequiredBy();
                Iterator<PlanStep> it4 = reqByComp.getSteps().iterator();

                while (it4.hasNext()) {
                    PlanStep reqByStep = it4.next();
                    if (reqByStep.isEnabled()) {
                        clone.setEnabled(true);
                        break;
                    }
                }
            }
        }

        m_tree.treeDidChange();
        // Next stays available with no selection at all when a mandatory component exists.
        setCanAdvance(anySet || hasMandatoryComponents());
        // The page sequence is rebuilt only after every enable flag has been settled above.
        m_control.setupPageSequence();        
        setPageFinishedLoading(true);
    }
    
    /* (non-Javadoc)
     * @see oracle.bali.ewt.wizard.WizardListener#wizardValidatePage(oracle.bali.ewt.wizard.WizardEvent)
     */
    @Override
    public void wizardValidatePage(WizardEvent event) {
    }
    
    /**
     * When JTree keyboard operations update/change nodes, we lose focus 
     * (needs investigating). This method returns focus to JTree, selects
     * row, and begins editing.
     */
    private void resetFocus(final int row) {
        // The field is stored before scheduling, and the runnable reads the field rather than the
        // parameter. If a later call comes before it runs, the newer row wins.
        m_focusRow = row;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                m_tree.requestFocusInWindow();
                m_tree.setSelectionRow(m_focusRow);
                m_tree.startEditingAtPath(m_tree.getPathForRow( m_focusRow ));                
            }
        });
    }
    
    /**
     * Register item changed state listener
     * 
     * @param cb JCheckBox
     */
    private void registerItemHandler(JCheckBox cb) {
        // The renderer and editor hand out each item's own check box on every paint. This check
        // keeps the handler from being added more than once.
        boolean already = false;
        
        for (ItemListener l : cb.getItemListeners()) {
            if (l == m_itemHandler) {
                already = true;
                break;
            }
        }
        
        if (!already) {
            cb.addItemListener(m_itemHandler);
        }        
    }

    // Keyboard controls for JTree
    private class TreeActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ae) {
            // determine keystroke by action
            String command = ae.getActionCommand();

            // The command is the constant name registered in initDisplay.
            switch (JTreeKey.valueOf(command)) {
            case DOWN:
                moveFocusDown();
                break;
            case UP:
                moveFocusUp();
                break;
            case SPACE:
                toggleCurrentRow();
                break;
            case RIGHT: { // open braces delimit scope of variable declarations below
                int row = getSelectedRow();
                TreePath xpath = m_tree.getPathForRow(row);
                ViewItem xitem = (ViewItem) xpath.getLastPathComponent();
                xitem.setTreeExpand();
                resetFocus(row);
                break;
            }
            case LEFT: {
                int row = getSelectedRow();
                TreePath cpath = m_tree.getPathForRow(row);
                m_tree.collapsePath(cpath);
                resetFocus(row);
                break;
            }
            case SHIFT_TAB: // tab out of scroll pane, otherwise default action is to move to next row
                m_scrollPane.transferFocusBackward();
                break;
            default:
                m_logger.log(ODLLevel.TRACE,"Unexpected key command: " + command);
                break;
            }
        }
    }
    
    private class ItemHandler implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            JCheckBox cb = (JCheckBox) e.getItem();
            ViewItem item = ViewItem.getItemForCheckbox(cb);
            if (item == null) {
                return;
            }
            // 1 is ItemEvent.SELECTED, so any other change counts as deselection.
            boolean newstate = (e.getStateChange() == 1);
            // Events where the item already matches the new state are ignored. The renderer's
            // setSelected call fires item events just to sync the box, and those must not toggle
            // the item again.
            if (item.isSelected() != newstate) {
                item.handleChange(newstate);
                if (newstate) {
                    item.setTreeExpand();
                }
                // The row is recorded so a later resetFocus returns to the item that changed.
                m_focusRow = m_tree.getRowForPath(item.m_path);
                pushSelection();
            }            
        }
    }
    
    /**
     * Cell renderer for JTree nodes.
     */
    private class CheckBoxNodeRenderer implements TreeCellRenderer {

        public CheckBoxNodeRenderer() {
        }

        protected JCheckBox getLeafRenderer() {
            // Returns a fresh box each call, not one of the items' check boxes.
            return new JCheckBox("?");
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {            
            ViewItem item = (ViewItem) value;
            JCheckBox treeCB = item.getCheckbox();
            
            // Each item owns its check box, so state, enablement and text are rewritten on every
            // paint.
            treeCB.setSelected(item.isSelected());
            treeCB.setEnabled(item.isEnabled());
            treeCB.setBorderPainted(true);
            if (item == m_selectedItem) {
                treeCB.requestFocusInWindow();
            }
            String a11yDescription;
            
            // non-leaf nodes report their child count
            if (!item.isLeaf()) {
                // Non-leaf nodes report their child count as count/count, e.g. 3/3.
                a11yDescription = item.getLabel() + ". " + 
                                  item.getChildCount() + "/" + item.getChildCount();
            } else {
                ViewItem parent = item.getParent();
                // <index value> + 1 because index starts with 0 and we start with 1
                a11yDescription =  item.getLabel() + ". " + 
                                   (parent.getIndex(item) + 1) + "/" + parent.getChildCount();
            }
            
            // add tooltip for disabled items
            String dependencyNote = getTranslated("WP_UPGRADE_TYPE_DEPENDENCY_NOTE");
            if (!item.isEnabled()) {
                treeCB.setToolTipText(a11yDescription + ". " + dependencyNote);
                // adding dependency note to accessible description causes a11y to read this immediately when the node 
                // receives focus. Otherwise, a talking label-type a11y app has to wait for the tooltip to display
                // before this data gets accessed
                a11yDescription += ".\n" + dependencyNote;
            } else {
                treeCB.setToolTipText(a11yDescription);
            }             
            treeCB.getAccessibleContext().setAccessibleDescription(a11yDescription);
            
            registerItemHandler(treeCB);
            return treeCB;
        }         
    }
    
    private class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {
        private static final long serialVersionUID = 1L;
        private transient CheckBoxNodeRenderer m_renderer = new CheckBoxNodeRenderer();
        private transient ViewItem m_data = null;
        private JTree m_tree;

        public CheckBoxNodeEditor(JTree basetree) {
            m_tree = basetree;
        }

        @Override
        public Component getTreeCellEditorComponent(JTree tree, Object value,
                boolean isSelected, boolean expanded, boolean leaf, int row) {
            // The editor reuses the renderer with hasFocus true and records the row's current path
            // on the item.
            Component editor = m_renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
            ViewItem under = (ViewItem) value;
            under.setPath(tree.getPathForRow( row ));
            if (editor instanceof JCheckBox) {
                JCheckBox cb = (JCheckBox) editor;
                registerItemHandler(cb);
            }
            return editor;
        }

        @Override
        public Object getCellEditorValue() {
            JCheckBox cb = m_renderer.getLeafRenderer();
            return cb;
        }

        /**
         * Stops the editing session and clears the edited item.
         */

        @Override
        public boolean stopCellEditing() {
            // Editing always stops when asked, and the edited item is cleared.
            m_data = null;
            m_selectedNode = null;
            return true;
        }

        /**
         * This is the callback made by the driver to determine if a cell can be edited.
         * Returns true for a null event; for a mouse event on a tree node,
         * returns whether that node is enabled.
         */

        @Override
        public boolean isCellEditable(EventObject event) {
            // JTree calls this with a null event when editing starts programmatically. Returning
            // true lets startEditingAtPath work on any row, including disabled ones.
            if (event == null) {
                return true;
            }

            if (event instanceof MouseEvent) {
                MouseEvent mEvent = (MouseEvent) event;

                TreePath path = m_tree.getPathForLocation(mEvent.getX(), mEvent.getY());

                if (path != null) {
                    m_data = (ViewItem) path.getLastPathComponent();
                    m_selectedNode = this;
                    return m_data.isEnabled();
                }
            }
            // Events that are neither null nor a mouse click on a node never start editing.
            // Keyboard editing goes through startEditingAtPath instead.
            return false;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;               //Always true per JavaDoc remarks.
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
        }

    }
    
   private class MouseClickedListener implements MouseListener {
        @Override
        public void mouseClicked(MouseEvent e) {
            int newrow = m_tree.getRowForLocation(e.getX(), e.getY());
            // -1 means the click fell outside every row.
            if (newrow != -1) {
                moveFocusToRow(newrow);
            }
        }
        @Override
        public void mousePressed(MouseEvent e) {}
        @Override
        public void mouseReleased(MouseEvent e) {}
        @Override
        public void mouseEntered(MouseEvent e) {}
        @Override
        public void mouseExited(MouseEvent e) {}        
    }
    
    private class TreeFocusListener implements FocusListener {
        
        @Override
        public void focusGained(FocusEvent e) {
            // return focus to the tree at the focus row
            resetFocus(m_focusRow); 
        }
        
        @Override
        public void focusLost(FocusEvent e) {}
    }
    
}
