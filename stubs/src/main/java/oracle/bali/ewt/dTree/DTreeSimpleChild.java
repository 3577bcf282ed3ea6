/*
 * Stand-in for Oracle's EWT toolkit (Swing): read-only trees, a JTree over DTree items.
 */
package oracle.bali.ewt.dTree;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A leaf with a label and an icon.
 */
public class DTreeSimpleChild extends DefaultMutableTreeNode implements DTreeItem
{
  private final Icon m_icon;

  public DTreeSimpleChild(String label, Icon icon)
  {
    super(label);
    m_icon = icon;
  }

  public Icon getIcon()
  {
    return m_icon;
  }

  public Font getPaintFont()
  {
    return UIManager.getFont("Tree.font");
  }

  public Color getPaintForeground()
  {
    return UIManager.getColor("Tree.textForeground");
  }

  public void setExpanded(boolean expanded)
  {
  }
}
