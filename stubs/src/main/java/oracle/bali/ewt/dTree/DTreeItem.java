/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

public interface DTreeItem
{
  void setExpanded(boolean expanded);
}
