/*
 * Shows modal option-pane dialogs for questions, information and errors, and returns only after
 * the dialog is closed. Each dialog runs on the Swing event thread: onEDT runs it directly when
 * already on that thread and otherwise waits for it through invokeAndWait.
 */
package oracle.ias.update.gui;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Modal message boxes; they may be called from any thread.
 */
public final class UAMessageDialog
{
    private UAMessageDialog()
    {
    }

    /**
     * Ask a yes/no question; the default answer is No.
     * @return true when the user answered Yes
     */
    public static boolean confirm(Component parent, Object message, String title, String helpId, boolean warning)
    {
        // Button texts come from the Swing look and feel; options[1], No, is the initially
        // selected answer.
        Object[] options = {uiText("OptionPane.yesButtonText"), uiText("OptionPane.noButtonText")};
        // A one-element array lets the anonymous Runnable hand the answer back to the calling
        // thread.
        int[] answer = new int[1];
        onEDT(new Runnable()
        {
            public void run()
            {
                answer[0] = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
                                warning ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE, null,
                                options, options[1]);
            }
        });
        // Only index 0, Yes, gives true; No or closing the dialog (CLOSED_OPTION, -1) give false.
        return answer[0] == 0;
    }

    public static boolean confirm(Component parent, Object message, String title, String helpId)
    {
        return confirm(parent, message, title, helpId, false);
    }

    public static void information(Component parent, Object message, String title, String helpId)
    {
        show(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void critical(Component parent, Object message, String title, String helpId)
    {
        show(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void critical(Component parent, Object message, String title)
    {
        critical(parent, message, title, null);
    }

    private static void show(Component parent, Object message, String title, int type)
    {
        onEDT(new Runnable()
        {
            public void run()
            {
                JOptionPane.showMessageDialog(parent, message, title, type);
            }
        });
    }

    private static String uiText(String key)
    {
        return javax.swing.UIManager.getString(key);
    }

    private static void onEDT(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InterruptedException | InvocationTargetException ex)
        {
            // An interrupt while waiting, or an exception thrown inside the dialog code, is
            // rethrown unchecked, so callers need not declare either.
            throw new IllegalStateException(ex);
        }
    }
}
