package oracle.ias.update.gui;

import java.util.Properties;

/**
 * SSL Dialog Listener.
 */

public interface UASSLDialogListener
{
  /**
   * Notifies listener that the SSL properties were updated.
   */
  void sslPropertiesUpdated();

  /**
   * Returns flag whether UI is read-only.
   */
  public boolean isUIReadOnly();
  
  /**
   * Returns SSL connection properties
   */
  Properties getConnectionProperties();

}
