/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.wizard;

public class Wizard extends BaseWizard
{
  public Wizard()
  {
  }
}
