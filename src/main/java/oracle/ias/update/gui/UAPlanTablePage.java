package oracle.ias.update.gui;

import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ias.update.plan.PlanTable;

// this page prompts the user to provide values for a plan table
public class UAPlanTablePage extends UAPlanPage {

	private UAPlanTableInput m_planTableInput;
	private PlanTable m_planTable;
	private JPanel m_contentPanel;
	private UALayout m_layout;

	public UAPlanTablePage(PlanTable planTable) {
	
		// The component description of the table's step fills the argument of the WP_PLANTABLE
		// text.
		super(planTable, "WP_PLANTABLE", new Object[]{planTable.getStep().getComponent().getDescription()});
		m_planTableInput = new UAPlanTableInput(this, planTable);
		m_planTable = planTable;
		
	}

	@Override
	public void wizardValidatePage(WizardEvent event) {

		// If the user is editing the table (or the last row is being
		// edited), the user may not have pressed enter. The cell editor
		// and the default cell value must be synchronized.

		if (m_planTableInput.getDisplayTable().isEditing())
			m_planTableInput.getDisplayTable().getCellEditor()
					.stopCellEditing();
		
		try {
			setWaitCursor();
			// validate rejects input by throwing. The exception goes to the message pane and Next
			// is disabled.
			m_planTable.validate();
		} 
		catch (Exception ex) {
			messagePaneException(event, ex);
			setCanAdvance(false);
			return;
		} 
		finally {
			setNormalCursor();
		}

		m_wizard.setMessagePane(this, false);
	}

	@Override
	public void prepareData() {
		
		try {
			m_wizard.setMessagePane(this, true);
			m_contentPanel = recreateJPanel();
			m_layout = new UALayout(m_contentPanel);
			// draw must run before setInitialFocus, which needs the table that draw creates.
			m_planTableInput.draw(m_layout);
			m_planTableInput.initializeTableValues();
			setInitialFocus(m_planTableInput.getDisplayTable());
			String helpid = HelpTopicIDSet.composeHelpTopicID(m_planTable
					.getStep().getComponent().getName(), m_planTable.getName());
			HelpUtils.setHelpID(m_contentPanel, helpid);
			// This is set only on success, so the next draw resizes the model instead of resetting
			// it.
			setPageLayoutComplete(true);
			setPageFinishedLoading(true);
		} catch (Exception ex) {
			messagePaneException(null, ex);
			setCanAdvance(false);
		}
	}

	public PlanTable getPlanTable() {
		return m_planTable;
	}
}
