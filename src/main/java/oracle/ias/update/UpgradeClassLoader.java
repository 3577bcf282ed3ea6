/*
 * Extends URLClassLoader so that jar paths can be added to its search path after construction,
 * each turned into a file: URL.
 */
package oracle.ias.update;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class UpgradeClassLoader extends URLClassLoader
{
  public UpgradeClassLoader( URL[] url )
  {
    super(url);
  }
  
  public void addJar(String jarFile) throws MalformedURLException
  {
    addURL( new URL( "file:" + jarFile ) );
  }
}
