/*
 * Stand-in for Oracle's EWT toolkit (Swing): wrapping read-only text.
 */
package oracle.bali.ewt.text;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only text area wrapping whole words in the Label font.
 */
public class MultiLineLabel extends JTextArea
{
  public MultiLineLabel(String text)
  {
    this(WordWrapper.getTextWrapper(), text);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    super(text);
    setEditable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(false);
    setBorder(null);
    setFocusable(false);
    setFont(UIManager.getFont("Label.font"));
  }
}
