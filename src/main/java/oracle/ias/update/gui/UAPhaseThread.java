/*
 * Runs a subclass's doPhase on its own thread, then, if it returns normally, calls the progress
 * page's finished() on the Swing event thread.
 */
package oracle.ias.update.gui;

import javax.swing.SwingUtilities;

public abstract class UAPhaseThread extends Thread {
    private UAProgressPage m_phasePage;

    public UAPhaseThread(UAProgressPage phasePage) {
        m_phasePage = phasePage;
    }

    abstract public void doPhase();

    @Override
    public void run() {
        doPhase();
        SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    m_phasePage.finished();
                }
            });
    }
}
