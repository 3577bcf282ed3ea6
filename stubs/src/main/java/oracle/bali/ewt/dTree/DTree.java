/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A read-only JTree over DTreeSimple nodes whose expanded flags decide what is shown: setRoot,
 * itemAdded and a node's setExpanded apply them through showExpansion, which sets m_showing so
 * that the events it causes are not passed on. Other expansion events go to fire, which stores the
 * expanded or collapsed state in the node's flag and relays will-expand, expanded, will-collapse
 * and collapsed events (kinds 0 to 3) to the added listeners.
 */
public class DTree extends JTree
{
  private final List<DTreeExpansionListener> m_listeners = new ArrayList<DTreeExpansionListener>();
  private boolean m_showing;

  public DTree()
  {
    super(new DefaultTreeModel(new DTreeSimpleRoot()));
    setRootVisible(false);
    setShowsRootHandles(true);
    setEditable(false);
    setCellRenderer(new DefaultTreeCellRenderer()
    {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                    boolean leaf, int row, boolean hasFocus)
      {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DTreeSimpleChild)
        {
          DTreeSimpleChild item = (DTreeSimpleChild)value;
          setIcon(item.getIcon());
          setFont(item.getPaintFont());
          if (!sel && item.getPaintForeground() != null)
          {
            setForeground(item.getPaintForeground());
          }
        }
        return this;
      }
    });
    addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand(TreeExpansionEvent e)
      {
        fire(e, 0);
      }

      public void treeWillCollapse(TreeExpansionEvent e)
      {
        fire(e, 2);
      }
    });
    addTreeExpansionListener(new TreeExpansionListener()
    {
      public void treeExpanded(TreeExpansionEvent e)
      {
        fire(e, 1);
      }

      public void treeCollapsed(TreeExpansionEvent e)
      {
        fire(e, 3);
      }
    });
  }

  public void addExpansionListener(DTreeExpansionListener l)
  {
    m_listeners.add(l);
  }

  public void setRoot(DTreeSimpleRoot root)
  {
    root.m_tree = this;
    setModel(new DefaultTreeModel(root));
    showExpansion(root);
  }

  void itemAdded(DTreeSimpleParent parent)
  {
    ((DefaultTreeModel)getModel()).nodeStructureChanged(parent);
    showExpansion(parent);
  }

  /**
   * Expand or collapse the node and its sub-nodes as their flags say.
   */
  void showExpansion(DTreeSimpleParent node)
  {
    if (m_showing)
    {
      return;
    }
    m_showing = true;
    try
    {
      Enumeration<?> e = node.breadthFirstEnumeration();
      while (e.hasMoreElements())
      {
        Object n = e.nextElement();
        if (n instanceof DTreeSimpleParent)
        {
          TreePath path = new TreePath(((DefaultMutableTreeNode)n).getPath());
          if (((DTreeSimpleParent)n).isExpanded())
          {
            expandPath(path);
          }
          else
          {
            collapsePath(path);
          }
        }
      }
    }
    finally
    {
      m_showing = false;
    }
  }

  private void fire(TreeExpansionEvent e, int kind)
  {
    if (m_showing)
    {
      return;
    }
    Object node = e.getPath().getLastPathComponent();
    if (node instanceof DTreeSimpleParent && kind % 2 == 1)
    {
      ((DTreeSimpleParent)node).setExpandedFlag(kind == 1);
    }
    DTreeItemEvent event = new DTreeItemEvent(this, (DTreeItem)node);
    for (DTreeExpansionListener l : new ArrayList<DTreeExpansionListener>(m_listeners))
    {
      switch (kind)
      {
        case 0:
          l.dTreeItemExpanding(event);
          break;
        case 1:
          l.dTreeItemExpanded(event);
          break;
        case 2:
          l.dTreeItemCollapsing(event);
          break;
        default:
          l.dTreeItemCollapsed(event);
      }
    }
  }
}
