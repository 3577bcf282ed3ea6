/*
 * Stand-in for Oracle's EWT toolkit (Swing): wrapping read-only text.
 */
package oracle.bali.ewt.text;

/**
 * A token: the stand-in's labels always wrap at word boundaries.
 */
public class WordWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  public static WordWrapper getTextWrapper()
  {
    return s_wrapper;
  }
}
