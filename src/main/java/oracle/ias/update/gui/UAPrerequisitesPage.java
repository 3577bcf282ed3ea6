package oracle.ias.update.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.plan.PlanPrerequisite;
import oracle.ias.update.plan.PlanStep;

/**
 * Lists prerequisite checkboxes the user must tick. Next enables only while every box is ticked.
 */
public class UAPrerequisitesPage extends UAPage
								 implements ItemListener {
	private LinkedList<JCheckBox> m_prereqs;
	// The fixed prerequisites are servers shutdown, backup, DB version and system reqts.
	// These are the first four checkboxes and must be checked by the user before
	// the page can advance.
	private int m_fixedPrereqs = 0;

	public UAPrerequisitesPage() {
		super("WP_PREREQUISITE");
	}

	@Override
	public void prepareData() {
		JCheckBox firstCheckbox = null;

		// Built once. On revisits the boxes keep their state, and firstCheckbox stays null when
		// passed to setInitialFocus.
		if (!isPageLayoutComplete())
		{
			m_prereqs = new LinkedList<JCheckBox>();
			startLayout();

			firstCheckbox = addCheckbox("WP_PREREQUISITE_SERVERS");
			addCheckbox("WP_PREREQUISITE_BACKUP");
			addCheckbox("WP_PREREQUISITE_DBVERSION");
			addCheckbox("WP_PREREQUISITE_SYSTEM");
			// Recorded before plan prerequisites are appended, so wizardValidatePage can log those
			// by index.
			m_fixedPrereqs = m_prereqs.size();

			for (PlanStep s: UpgradeDriver.getSteps())
			{
				// Only steps in the current mode, enabled and with plugin sequence 1 contribute
				// prerequisites.
				if (!s.isCorrectMode() ||
					 !s.isEnabled() ||
					 s.getPluginSequence() != 1)
					continue;
				for (PlanPrerequisite p: s.getPrereqs())
				{
					addCheckbox(p, p.getText());
				}
			}

			finishLayout("ua_prereq");
			// All boxes start unchecked and the four fixed ones always exist, so Next starts
			// disabled.
			setCanAdvance(false);

			UpgradeDriver.logEnabledSteps();
        }

		setInitialFocus(firstCheckbox);
		setPageFinishedLoading(true);
    }

	private JCheckBox addCheckbox(String textkey)
	{
		JCheckBox cb = new JCheckBox();
		UAUtil.setMnemonic(cb, textkey);
		cb.setSelected(false);
		cb.setEnabled(true);
		cb.addItemListener(this);

		m_prereqs.add(cb);
		m_layout.nextRow(null, cb, true);

		return cb;
	}
	// add a checkbox based on PlanPrerequisite element
	private void addCheckbox(PlanPrerequisite prereq, String textkey)
	{
		// skip duplicates
		for (JCheckBox cb: m_prereqs)
		{
			if (textkey.equals(cb.getText()))
				return;
		}

		JCheckBox cb = new JCheckBox();
		PlanStep step = (PlanStep)prereq.getParent();
		ResourceBundle rb = step.getComponent().getResourceBundle();
		// If the checkbox has a help id, set the tooltip
		if (prereq.getHelpId() != null)
			cb.setToolTipText(getComponentTranslated(prereq.getHelpId(), rb));
		UAUtil.setMnemonic(cb, textkey, rb, step.getComponent().getDescription());
		cb.setSelected(false);
		cb.setEnabled(true);
		cb.addItemListener(this);

		m_prereqs.add(cb);
		m_layout.nextRow(null, cb, true);
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Any uncheck disables Next at once; a check rescans every box.
		if (e.getStateChange() == ItemEvent.DESELECTED)
		{
			setCanAdvance(false);
			return;
		}

		for (JCheckBox cb: m_prereqs)
		{
			if (!cb.isSelected())
			{
				setCanAdvance(false);
				return;
			}
		}

		setCanAdvance(true);
	}

	/**
	 * No need to validate anything on this page -- the user is explicitly stating
	 * that all prereqs are met.
	 * Logs a notification for each prereq that the user claimed had been met.
	 */
	@Override
	public void wizardValidatePage(WizardEvent event)
	{
		// The fixed prerequisites are just language bundle strings, not actual keys
		m_logger.log(ODLLevel.NOTIFICATION, "WP_PREREQUISITE_MET",
					 getTranslated("WP_PREREQUISITE_SERVERS").replace("&",""));
		m_logger.log(ODLLevel.NOTIFICATION, "WP_PREREQUISITE_MET",
					 getTranslated("WP_PREREQUISITE_BACKUP").replace("&",""));
		m_logger.log(ODLLevel.NOTIFICATION, "WP_PREREQUISITE_MET",
					 getTranslated("WP_PREREQUISITE_DBVERSION").replace("&",""));
		m_logger.log(ODLLevel.NOTIFICATION, "WP_PREREQUISITE_MET",
					 getTranslated("WP_PREREQUISITE_SYSTEM").replace("&",""));

		// Ampersands are stripped from each checkbox text before logging, as for the fixed
		// entries.
		if (m_prereqs.size() > m_fixedPrereqs)
		{
			for (int i = m_fixedPrereqs; i < m_prereqs.size(); ++i)
			{
				JCheckBox cb = m_prereqs.get(i);
				m_logger.log(ODLLevel.NOTIFICATION, "WP_PREREQUISITE_MET", cb.getText().replace("&",""));
			}
		}
	}
}
