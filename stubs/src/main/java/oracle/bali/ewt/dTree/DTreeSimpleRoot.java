/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

public class DTreeSimpleRoot extends DTreeSimpleParent
{
  DTree m_tree;

  public DTreeSimpleRoot()
  {
    super("", null);
    setExpanded(true);
  }
}
