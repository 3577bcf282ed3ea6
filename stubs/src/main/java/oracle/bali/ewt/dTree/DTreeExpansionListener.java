/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

import java.util.EventListener;

public interface DTreeExpansionListener extends EventListener
{
  void dTreeItemExpanding(DTreeItemEvent e);

  void dTreeItemExpanded(DTreeItemEvent e);

  void dTreeItemCollapsing(DTreeItemEvent e);

  void dTreeItemCollapsed(DTreeItemEvent e);
}
