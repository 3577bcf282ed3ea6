/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.wizard;

public interface WizardListener2 extends WizardListener
{
  void wizardClosed(WizardEvent e);

  void wizardSaveState(WizardEvent e);
}
