/*
 * Stand-in for Oracle's EWT wizard toolkit (Swing): see BaseWizard for how the wizard behaves.
 */
package oracle.bali.ewt.event;

public interface Cancelable
{
  void cancel();

  boolean isCancelled();
}
