/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

import javax.swing.Icon;
import javax.swing.tree.MutableTreeNode;

/**
 * A node with children; it shows expanded or collapsed as set.
 */
public class DTreeSimpleParent extends DTreeSimpleChild
{
  private boolean m_expanded;

  public DTreeSimpleParent(String label, Icon icon)
  {
    super(label, icon);
  }

  public void addItem(DTreeItem item)
  {
    add((MutableTreeNode)item);
    DTree tree = getTree();
    if (tree != null)
    {
      tree.itemAdded(this);
    }
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  @Override
  public void setExpanded(boolean expanded)
  {
    m_expanded = expanded;
    DTree tree = getTree();
    if (tree != null)
    {
      tree.showExpansion(this);
    }
  }

  void setExpandedFlag(boolean expanded)
  {
    m_expanded = expanded;
  }

  /**
   * The accessible role name is not used by the stand-in.
   */
  public void setAccessibleType(String type)
  {
  }

  @Override
  public boolean isLeaf()
  {
    return false;
  }

  DTree getTree()
  {
    return getRoot() instanceof DTreeSimpleRoot ? ((DTreeSimpleRoot)getRoot()).m_tree : null;
  }
}
