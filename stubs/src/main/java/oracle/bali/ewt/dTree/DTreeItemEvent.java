/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

import java.util.EventObject;

public class DTreeItemEvent extends EventObject
{
  private final DTreeItem m_item;

  public DTreeItemEvent(DTree source, DTreeItem item)
  {
    super(source);
    m_item = item;
  }

  public DTreeItem getItem()
  {
    return m_item;
  }
}
