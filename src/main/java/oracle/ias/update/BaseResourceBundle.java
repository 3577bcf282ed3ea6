package oracle.ias.update;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdResourceBundle;

/**
 * Class to extend ListResourceBundle to implement methods to support
 * message ids on keys, and getting contents array. It also eliminates
 * updaters having to explicitly implement the two methods getMessageId and
 * getContents.
 */
public class BaseResourceBundle extends ListResourceBundle implements MessageIdResourceBundle {
  /** 
   * Return the message id for the given key.
   * @param key the resource bundle key to look up <br/>
   */
  @Override
  public String getMessageId(String key) {
    // Message ids live under a parallel key with an "-ID" suffix, e.g. "INVALID_HOST" is looked up
    // as "INVALID_HOST-ID". getString throws MissingResourceException when that key is absent.
    String msgIdKey = key + "-ID";
    String messageId = getString(msgIdKey);
    return messageId;
  }

  /** 
   * Return the static s_contents array of the actual resource bundle class,
   * falling back to UpgradeResourceBundle.s_contents if it cannot be read.
   * @return the 2-d array containing the resource bundle key/value mappings <br/>
   */
  @Override
  public Object[][] getContents()
  {
    Object[][] contents;
    try
    {
      // Reads the static s_contents field declared on the runtime subclass itself;
      // getDeclaredField does not search superclasses, and get(null) works because the field is
      // static. A subclass that does not declare s_contents falls back to UpgradeResourceBundle's
      // table.
      contents = (Object[][])this.getClass().getDeclaredField("s_contents").get(null);
    }
    catch (NoSuchFieldException | IllegalAccessException ex)
    {
      ex.printStackTrace();
      contents = UpgradeResourceBundle.s_contents;
    }
    
    return contents;
  }

}
