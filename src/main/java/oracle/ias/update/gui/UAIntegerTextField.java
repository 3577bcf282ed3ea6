/*
 * Text field whose document keeps only insertions that parse as a whole non-negative int. Any
 * other insertion is dropped without notice.
 */
package oracle.ias.update.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that only accepts non-negative integer input.
 */
public class UAIntegerTextField
    extends JTextField
{

  private static final long serialVersionUID = 1L;

  @Override
  protected Document createDefaultModel()
  {
    return new IntegerDocument();
  }

  private class IntegerDocument
      extends PlainDocument
  {
    private static final long serialVersionUID = 1L;

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
      try {
        // Each inserted chunk is parsed on its own, so "12" is kept while "-3", "1a", "" or a
        // value above Integer.MAX_VALUE is ignored. Catching Throwable also swallows a
        // BadLocationException from the superclass.
        if (Integer.parseInt(str) >= 0) {
          super.insertString(offs, str, a);
        }
      } catch (Throwable e) {
        // Non-numeric input is ignored.
      }
    }
  }

}
