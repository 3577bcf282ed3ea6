/*
 * Stand-in for Oracle's EWT graphics utilities: loads an image resource, or a blank placeholder when it is missing.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public final class ImageUtils
{
  private ImageUtils()
  {
  }

  public static Image getImageResource(Class<?> base, String name)
  {
    URL url = base.getResource(name);
    return url == null ? new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB) : new ImageIcon(url).getImage();
  }
}
