/*
 * Tree node for a plan component, labeled with its description; it starts unselected and enabled,
 * and a change selects or clears its whole subtree and enables or disables its direct children to
 * match.
 */
package oracle.ias.update.gui;

import oracle.ias.update.plan.PlanComponent;

public class ViewComponent extends ViewItem {
  private PlanComponent m_base;

  public ViewComponent(ViewTree top, PlanComponent base) {
    super(top);
    m_base = base;
    setSelected(false);
    setEnabled(true);
    m_checkbox.setText(getLabel());
  }

  public String getLabel() {
    return m_base.getDescription();
  }
  
  public PlanComponent getComponent() {
    return m_base;
  }

  public void handleChange(boolean newstate) {
	setTreeSelect(newstate);
    for (ViewItem s : m_children) {
      s.setEnabled(newstate);
    }
  }

  public boolean getAllowsChildren() {
    return true;
  }
}
