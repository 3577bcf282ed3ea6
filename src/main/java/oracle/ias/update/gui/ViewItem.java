package oracle.ias.update.gui;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree node backed by a checkbox. The top-item list, the checkbox-to-item map and the tree are
 * static and shared by all items.
 */
public abstract class ViewItem implements TreeNode	
{	
	private static LinkedList<ViewItem> m_topItems = null;
	private static HashMap<JCheckBox,ViewItem> m_enablers = null;
	protected TreePath m_path;

	protected LinkedList<ViewItem> m_children;
    protected ViewItem m_parent = null;
	protected static JTree m_tree;
	protected boolean m_hasFocus = false;
	protected boolean m_enabled = false;
	protected boolean m_selected = false;
	protected JCheckBox m_checkbox;

	// the items holding a dependent reference to this item
	private HashSet<ViewItem> m_dependentReferences = null;

	public ViewItem(ViewItem parent)
	{
		// The first constructed item creates the shared registries. Any later call to init()
		// replaces them, which drops every earlier registration.
		if (m_topItems == null) {
			init();
		}
		m_dependentReferences = new HashSet<ViewItem>();
		m_children = new LinkedList<ViewItem>();
		m_checkbox = new JCheckBox();
		Set<AWTKeyStroke> emptySet = Collections.emptySet();
		// clear the backward focus traversal keys of the checkbox
		m_checkbox.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,emptySet);
		
		// Registers the checkbox so getItemForCheckbox() can map it back to this item.
		m_enablers.put(m_checkbox,this);
		if (parent != null)
		{
			m_parent = parent;
			// Children are kept in construction order, which is also their tree order.
			parent.m_children.add(this);
		}
	}

	public void setPath(TreePath p)
	{
		m_path = p;
	}

	public void init()
	{
		m_topItems = new LinkedList<ViewItem>();
		m_enablers = new HashMap<JCheckBox,ViewItem>();
	}
	
	public void setEnabled(boolean b)
	{
		m_enabled = b;
	}
	
	public boolean isEnabled()
	{
		return m_enabled;
	}

	public void setSelected(boolean b)
	{
		m_selected = b;
		// Push the selection up the tree to the ViewTree node associated with this component
		if ( !(this instanceof ViewTree)) {
			ViewItem viewTree = getTop().getParent();
			if (!b && viewTree.isSelected()) {
			  viewTree.setSelected(false);
			}
			else if (!viewTree.isSelected() && !getTopItems().isEmpty()) {
				boolean allSelected = true;
				for (ViewItem item: getTopItems()) {
				  if (!item.isSelected()) {
				    allSelected = false;
				    break;
				  }
				}
				if (allSelected) {
				  viewTree.setSelected(true);
				}
			}
		}
	}

	public boolean isSelected()
	{
		return m_selected;
	}
	
	// Returns the collection of dependent references to this view item.		
	public HashSet<ViewItem> getDependentReferences() {
		return(m_dependentReferences);
	}
	
	/**
	 * Returns true when other items hold a dependent reference to this view item.
	 */
	public boolean isDependentReference() {
	  return !m_dependentReferences.isEmpty();
	}
	
	/**
	 * Adds or removes referenceCheckbox as a dependent reference of this item.  While any
	 * reference is held, this item is selected and disabled.
	 */
	public void setDependentReference(boolean selected, ViewItem referenceCheckbox) {
      // References are held in a set, so adding the same referrer twice counts once. The item is
      // deselected and re-enabled only when the last reference is removed, and also when an
      // unknown referrer is removed while the set is empty.
      if (selected) {
        m_dependentReferences.add(referenceCheckbox);
        setTreeSelect(true);
        setEnabled(false);
      }
      else {
        m_dependentReferences.remove(referenceCheckbox);
        if (m_dependentReferences.isEmpty()) {
          setTreeSelect(false);
          setEnabled(true);
        }
      }
 
    }
	
	public static void setTree(JTree t)
	{
		m_tree = t;
	}

	public static LinkedList<ViewItem> getTopItems()
	{
		return m_topItems;
	}

	public static void addTopItem(ViewItem i)
	{
		m_topItems.add(i);
	}

	public LinkedList<ViewItem> getChildren()
	{
		return m_children;
	}

	public void setTreeExpand()
	{
		TreePath cpath;

		// Paths are assigned top-down from this node. A node without a path is skipped, together
		// with its whole subtree.
		if (m_path == null) return;

		for (ViewItem child : getChildren())
		{
			cpath = m_path.pathByAddingChild(child);
			child.setPath(cpath);
			child.setTreeExpand();
		}

		// This node is expanded only after all its descendants have their paths.
		m_tree.expandPath(m_path);
	}

	public void setTreeSelect(boolean newstate)
	{
		setSelected(newstate);

		for (ViewItem sub : m_children)
		{
			sub.setTreeSelect(newstate);
		}
	}
	
	public boolean isTop()
	{
		return m_parent instanceof ViewTree;
	}
	
	public ViewItem getParent() {
      return m_parent;
    }

    public ViewItem getTop() {
      if (isTop()) return(this);
      return (m_parent.getTop());
    }
	
	// Returns a user friendly label of the view item 
	public abstract String getLabel();
	
	// Handling of the checkbox selection change event. 
	public abstract void handleChange(boolean newstate);

	public void handleChange()
	{
		// Toggles the current selection state.
		handleChange(!isSelected());
	}

	//
	// TreeNode interface implementation
	//
	public Enumeration<ViewItem> children()
	{
		return Collections.enumeration(m_children);
	}

	public boolean isLeaf()
	{
		return m_children.isEmpty();
	}

	public int getIndex(TreeNode child) {
	  // Returns -1 when child is not a direct child.
	  return  m_children.indexOf(child);
	}

	public int getChildCount()
	{
		return m_children.size();
	}

	public TreeNode getChildAt(int index)
	{
		return m_children.get(index);
	}

	public JCheckBox getCheckbox()
	{
		return m_checkbox;
	}

	public static ViewItem getItemForCheckbox(JCheckBox cb)
	{
		return m_enablers.get(cb);
	}
}
