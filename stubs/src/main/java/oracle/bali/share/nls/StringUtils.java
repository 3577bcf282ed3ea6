/*
 * Stand-in for Oracle's Bali NLS helpers: mnemonics marked by '&' in label texts ("&&" is a literal '&').
 */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * Return the text without its mnemonic marker.
   */
  public static String stripMnemonic(String text)
  {
    int index = getMarkerIndex(text);
    String stripped = index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
    return stripped == null ? null : stripped.replace("&&", "&");
  }

  /**
   * Return the key code of the mnemonic character, or 0 if there is none.
   */
  public static int getMnemonicKeyCode(String text)
  {
    int index = getMarkerIndex(text);
    return index < 0 ? 0 : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(text.charAt(index + 1)));
  }

  /**
   * Return the index of the mnemonic character in the stripped text, or -1 if there is none.
   */
  public static int getMnemonicIndex(String text)
  {
    int index = getMarkerIndex(text);
    return index < 0 ? -1 : text.substring(0, index).replace("&&", "&").length();
  }

  private static int getMarkerIndex(String text)
  {
    if (text == null)
    {
      return -1;
    }
    for (int i = 0; i < text.length() - 1; i++)
    {
      if (text.charAt(i) == '&')
      {
        if (text.charAt(i + 1) != '&')
        {
          return i;
        }
        i++;
      }
    }
    return -1;
  }
}
