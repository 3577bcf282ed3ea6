/*
 * Stand-in for Oracle Help for Java: finds the help set of the default locale.
 */
package oracle.help.common.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public final class LocaleUtils
{
  private LocaleUtils()
  {
  }

  /**
   * Return prefix_language_COUNTRY + suffix, prefix_language + suffix or prefix + suffix, the first that exists.
   */
  public static URL findLocalizedHelpSet(String prefix, String suffix) throws MalformedURLException
  {
    Locale l = Locale.getDefault();
    for (String name : new String[] {prefix + "_" + l.getLanguage() + "_" + l.getCountry(),
                                     prefix + "_" + l.getLanguage()})
    {
      URL url = new URL(name + suffix);
      try
      {
        url.openStream().close();
        return url;
      }
      catch (java.io.IOException ex)
      {
        // not there; try the next one
      }
    }
    return new URL(prefix + suffix);
  }
}
