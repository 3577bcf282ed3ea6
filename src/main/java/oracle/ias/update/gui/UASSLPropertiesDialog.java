package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.plan.PlanSchema;

/**
 * Modeless dialog for collecting SSL Properties.
 */
public class UASSLPropertiesDialog extends JEWTDialog implements ActionListener
{
  /**
   * The blank entry means "no store". It is first in STORE_TYPES, so a new combo box starts with
   * it selected.
   */
  private static final String UNSET_STORE_TYPE = "";
  private static final String[] STORE_TYPES = {UNSET_STORE_TYPE, "JKS", "PKCS12", 
    "SSO"};
  private static final String TCPS_AUTHENTICATION_SERVICE = "(TCPS)";

  /**
   * Size and location are static, so every instance reopens with the size and position last saved
   * by uaCloseDialog.
   */
  private static Dimension m_preferredSize;
  private static Point m_location;

  private UASSLDialogListener m_dialogListener;
  
  private JPanel              m_sslPanel;
  private UALayout              m_sslLayout;
  private MultiLineLabel      m_description;
  
  private JFileChooser        m_fileSelectionDialog;
  
  private JLabel              m_trustTypeLabel;  
  private JComboBox<String>   m_trustStoreType;
  private JLabel              m_trustPathLabel;  
  private JTextField          m_trustStorePath;
  private JButton             m_trustStoreBrowse;
  private JLabel              m_trustPasswordLabel;  
  private JPasswordField      m_trustStorePassword;
 
  private JLabel              m_keyTypeLabel;  
  private JComboBox<String>   m_keyStoreType;
  private JLabel              m_keyPathLabel;
  private JTextField          m_keyStorePath;
  private JButton             m_keyStoreBrowse;
  
  private JLabel              m_keyPasswordLabel;  
  private JPasswordField      m_keyStorePassword;
  
  private JLabel              m_ciphersLabel;
  private JTextField          m_cipherSuites;

  private JCheckBox           m_setNetAuthServices;  
  private JCheckBox           m_setServerDNMatch;
  
  private JButton             m_closeButton;

  /**
   * The inner browse listener uses this as the chooser's parent, because inside that class "this"
   * would be the listener, not the dialog.
   */
  private final Component m_thisDialog = this;
  
  public UASSLPropertiesDialog(UASSLDialogListener dialogListener) {
    // The dialog gets a fresh ownerless Dialog as its owner, since it is built without a reference
    // to any frame.
    super(new Dialog((Frame) null));
    m_dialogListener = dialogListener;
    
    setModalityType(Dialog.ModalityType.MODELESS);   
    setResizable(true);

    setTitle(getFrameworkString("WP_PLANSCHEMA_DIALOG_TITLE"));
    setButtonMask(4);
    
    m_closeButton = new JButton();
    UAUtil.setMnemonic(m_closeButton, "WP_PLANSCHEMA_SSL_CLOSE_BUTTON");
    addCustomButton(m_closeButton);
    m_closeButton.addActionListener(this);
    
    layoutSSLFields();
    setContent(m_sslPanel);
    
    HelpUtils.setHelpID(m_sslPanel, "ssl_properties_dialog");
    
    this.validate();
    // After the first close, the saved size is reused. pack() runs only while nothing has been
    // saved.
    if (m_preferredSize != null)
    {
      setPreferredSize(m_preferredSize);
    }
    else
    {
      pack();
    }
  }

  public void uaCloseDialog(boolean cancelled)
  {
    // Size is saved even when hidden. Location is read only while visible, since
    // getLocationOnScreen throws when the component is not showing.
    m_preferredSize = getPreferredSize();
    if (this.isVisible())
    {
      m_location = getLocationOnScreen();
    }
    super.closeDialog(cancelled);
  }
  
  public static Point uaGetLocation()
  {
    if (m_location == null)
    {
      // The default sits 80 pixels right of and below the wizard dialog. It is cached, so later
      // calls return the same point until a close overwrites it.
      Point p = UAControl.getInstance().getWizardDialog().getLocationOnScreen();
      p.translate(80, 80);
      m_location = p;
    }
    return m_location;
  }
  
  private void layoutSSLFields()
  {
    m_sslPanel = new JPanel();
    m_sslLayout = new UALayout(m_sslPanel);
    Properties currentSettings = m_dialogListener.getConnectionProperties();
    
    // Listen for either modifications to text fields or changes in state of toggle
    // button fields.
    SSLDocListener sslDocListener = new SSLDocListener();
    SSLItemListener sslItemListener = new SSLItemListener();    

    // The dialog used to select filesystem paths.
    m_fileSelectionDialog = new JFileChooser(UAControl.START_FOLDER);
    m_fileSelectionDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    m_fileSelectionDialog.setMultiSelectionEnabled(false);

    m_description = new MultiLineLabel(WordWrapper.getTextWrapper(), 
        getFrameworkString("WP_PLANSCHEMA_DIALOG_HEADING_TEXT"));
    m_sslLayout.addDescription(m_description);

    // Trust store type - ensures that either the other fields or gray or enabled.
    PlanSchema.SSLProperty sslProp = PlanSchema.SSLProperty.TRUST_STORE_TYPE;
    String propName = sslProp.getPropertyName();
    // A missing property reads as the blank type, which turns every trust-store-dependent field
    // off below.
    String propValue = currentSettings.getProperty(propName, UNSET_STORE_TYPE);

    boolean usingTrustStore = ! propValue.equals(UNSET_STORE_TYPE);
    m_trustStoreType = new JComboBox<String>(STORE_TYPES);
    m_trustStoreType.requestFocusInWindow();
    // The box is not editable, so a stored type that is not in STORE_TYPES leaves the blank entry
    // selected. usingTrustStore is still computed from the stored text.
    m_trustStoreType.setSelectedItem(propValue);
    m_trustStoreType.setName(propName);
    // The listener is added after setSelectedItem on purpose. JComboBox fires an action event from
    // setSelectedItem, and doing it in the other order would run actionPerformed during
    // construction, clearing fields and notifying the dialog listener.
    m_trustStoreType.addActionListener(this);
    
    m_trustTypeLabel = new JLabel();
    UAUtil.setMnemonic(m_trustTypeLabel, "WP_PLANSCHEMA_TRUST_STORE_TYPE");
    m_trustTypeLabel.setLabelFor(m_trustStoreType);
    m_sslLayout.nextRow(m_trustTypeLabel, m_trustStoreType, true);
    
    // The trust store path.
    sslProp = PlanSchema.SSLProperty.TRUST_STORE_PATH;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");

    m_trustStorePath = new JTextField();
    m_trustStorePath.setText(propValue);
    m_trustStorePath.setName(propName);
    m_trustStorePath.setToolTipText(getFrameworkString("WP_PLANSCHEMA_TRUST_LOC_TOOLTIP"));
    m_trustStorePath.setEnabled(usingTrustStore);
    // The document listener is attached after setText so the initial load does not notify. The
    // password, cipher and checkbox fields below follow the same order.
    m_trustStorePath.getDocument().addDocumentListener(sslDocListener);
    
    m_trustPathLabel = new JLabel();
    UAUtil.setMnemonic(m_trustPathLabel, "WP_PLANSCHEMA_TRUST_LOCATION");
    m_trustPathLabel.setEnabled(usingTrustStore);
    m_trustPathLabel.setLabelFor(m_trustStorePath);
    
    m_trustStoreBrowse = new JButton();
    m_trustStoreBrowse.setName("trust-store-browse");
    UAUtil.setMnemonic(m_trustStoreBrowse, "WP_PLANSCHEMA_BROWSE");
    m_trustStoreBrowse.setToolTipText(getFrameworkString("WP_PLANSCHEMA_BROWSE_STORE_TOOLTIP"));
    m_trustStoreBrowse.addActionListener(
        new BrowseActionListener(m_trustStorePath, 
                                 getFrameworkString("WP_PLANSCHEMA_BROWSE_TRUST_TITLE")));
    
    m_trustStoreBrowse.setEnabled(usingTrustStore);
    m_sslLayout.nextRow(m_trustPathLabel, m_trustStorePath, m_trustStoreBrowse);
    
    // The password used to access the trust store. Encrypted.
    sslProp = PlanSchema.SSLProperty.TRUST_STORE_PASSWORD_E;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");
    m_trustStorePassword = new JPasswordField();
    m_trustStorePassword.setEnabled(usingTrustStore);
    m_trustStorePassword.setText(propValue);
    m_trustStorePassword.setName(propName);
    m_trustStorePassword.getDocument().addDocumentListener(sslDocListener);
    
    m_trustPasswordLabel = new JLabel();
    UAUtil.setMnemonic(m_trustPasswordLabel, "WP_PLANSCHEMA_TRUST_PASSWORD");
    m_trustPasswordLabel.setEnabled(usingTrustStore);
    m_trustPasswordLabel.setLabelFor(m_trustStorePassword);
    
    m_sslLayout.nextRow(m_trustPasswordLabel, m_trustStorePassword, true);
    
    // The key store type. Similar to trust store type.
    sslProp = PlanSchema.SSLProperty.KEY_STORE_TYPE;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, UNSET_STORE_TYPE);
    
    boolean usingKeyStore = !propValue.equals(UNSET_STORE_TYPE);
    m_keyStoreType = new JComboBox<String>(STORE_TYPES);
    // The key store type depends on the trust store: it is editable only when a trust store type
    // is set.
    m_keyStoreType.setEnabled(usingTrustStore);
    m_keyStoreType.setSelectedItem(propValue);
    m_keyStoreType.setName(propName);
    m_keyStoreType.addActionListener(this);
    
    m_keyTypeLabel = new JLabel();
    UAUtil.setMnemonic(m_keyTypeLabel, "WP_PLANSCHEMA_KEY_STORE_TYPE");
    m_keyTypeLabel.setLabelFor(m_keyStoreType);
    m_keyTypeLabel.setEnabled(usingTrustStore);  
    m_sslLayout.nextRow(m_keyTypeLabel, m_keyStoreType, true);
    
    // The key store path.
    sslProp = PlanSchema.SSLProperty.KEY_STORE_PATH;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");

    m_keyStorePath = new JTextField();
    m_keyStorePath.setText(propValue);
    m_keyStorePath.setName(propName);
    m_keyStorePath.setToolTipText(getFrameworkString("WP_PLANSCHEMA_KEY_LOC_TOOLTIP"));
    m_keyStorePath.setEnabled(usingKeyStore);
    m_keyStorePath.getDocument().addDocumentListener(sslDocListener);
    
    m_keyPathLabel = new JLabel();
    UAUtil.setMnemonic(m_keyPathLabel, "WP_PLANSCHEMA_KEY_LOCATION");
    m_keyPathLabel.setEnabled(usingKeyStore);
    m_keyPathLabel.setLabelFor(m_keyStorePath);
    
    m_keyStoreBrowse = new JButton();
    m_keyStoreBrowse.setName("key-store-browse");
    UAUtil.setMnemonic(m_keyStoreBrowse, "WP_PLANSCHEMA_BROWSE");
    m_keyStoreBrowse.setToolTipText(getFrameworkString("WP_PLANSCHEMA_BROWSE_STORE_TOOLTIP"));
    m_keyStoreBrowse.addActionListener(
        new BrowseActionListener(m_keyStorePath, 
                          getFrameworkString("WP_PLANSCHEMA_BROWSE_KEY_TITLE")));
    m_keyStoreBrowse.setEnabled(usingKeyStore);
    m_sslLayout.nextRow(m_keyPathLabel, m_keyStorePath, m_keyStoreBrowse);
    
    // The password used to access the key store. Encrypted.
    sslProp = PlanSchema.SSLProperty.KEY_STORE_PASSWORD_E;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");
    
    m_keyStorePassword = new JPasswordField();    
    m_keyStorePassword.setText(propValue);
    m_keyStorePassword.setName(propName);
    m_keyStorePassword.setEnabled(usingKeyStore);
    m_keyStorePassword.getDocument().addDocumentListener(sslDocListener);
    
    m_keyPasswordLabel = new JLabel();
    UAUtil.setMnemonic(m_keyPasswordLabel, "WP_PLANSCHEMA_KEY_PASSWORD");
    m_keyPasswordLabel.setEnabled(usingKeyStore);
    m_keyPasswordLabel.setLabelFor(m_keyStorePassword);
    m_sslLayout.nextRow(m_keyPasswordLabel, m_keyStorePassword, true);

    // Set up the cipherSuites typing field.
    sslProp = PlanSchema.SSLProperty.CIPHER_SUITES;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");
    
    m_cipherSuites = new JTextField();
    m_cipherSuites.setText(propValue);
    m_cipherSuites.setName(propName);
    m_cipherSuites.setToolTipText(getFrameworkString("WP_PLANSCHEMA_CIPHER_SUITES_TOOLTIP"));
    m_cipherSuites.getDocument().addDocumentListener(sslDocListener); 
    
    m_ciphersLabel = new JLabel();
    UAUtil.setMnemonic(m_ciphersLabel, "WP_PLANSCHEMA_CIPHER_SUITES");
    m_ciphersLabel.setLabelFor(m_cipherSuites);
    m_sslLayout.nextRow(m_ciphersLabel, m_cipherSuites, true);

    // Set up the server dn match check box
    sslProp = PlanSchema.SSLProperty.SERVER_DN_MATCH;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");
    
    m_setServerDNMatch = new JCheckBox();
    // Boolean.valueOf is true only for "true" in any case. An absent or empty value leaves the box
    // unchecked.
    m_setServerDNMatch.setSelected(Boolean.valueOf(propValue));
    m_setServerDNMatch.setName(propName);
    m_setServerDNMatch.setEnabled(usingTrustStore);  // trust store drives this
    m_setServerDNMatch.setToolTipText(getFrameworkString("WP_PLANSCHEMA_SERVER_DN_MATCH_TOOLTIP"));    
    m_setServerDNMatch.addItemListener(sslItemListener);    
    UAUtil.setMnemonic(m_setServerDNMatch, "WP_PLANSCHEMA_SERVER_DN_MATCH");
    m_sslLayout.nextRow(null, m_setServerDNMatch, true);                    
    
    // Set up the authentication services checkbox.
    sslProp = PlanSchema.SSLProperty.AUTHENTICATION_SERVICES;
    propName = sslProp.getPropertyName();
    propValue = currentSettings.getProperty(propName, "");
    
    m_setNetAuthServices = new JCheckBox();
    // Checked only on an exact match with "(TCPS)". Other values show as unchecked and are dropped
    // on the next preserve.
    m_setNetAuthServices.setSelected(propValue.equals(TCPS_AUTHENTICATION_SERVICE));
    m_setNetAuthServices.setName(propName);
    // This needs both stores at construction time.
    m_setNetAuthServices.setEnabled(usingTrustStore && usingKeyStore);
    m_setNetAuthServices.setToolTipText(getFrameworkString("WP_PLANSCHEMA_AUTH_SERVICES_TOOLTIP"));
    m_setNetAuthServices.addItemListener(sslItemListener);    
    UAUtil.setMnemonic(m_setNetAuthServices, "WP_PLANSCHEMA_AUTH_SERVICES");
    m_sslLayout.nextRow(null, m_setNetAuthServices, true);         
    
    // Disable editing if read only mode.
    if (m_dialogListener.isUIReadOnly())
    {
      // This runs last so it overrides every per-field enabled state set above.
      UAUtil.setEnabledAll(m_sslPanel, false);
    }
  }
    
  /**
   * Update the set of SSL related properties with values set in the UI.
   * 
   * If the trust store type or key store type is blank, the related type, path
   * and password properties are removed; otherwise they are set from the UI.
   * 
   * @param props
   */
   void preserveSSLProperties(Properties props)
   {
     // Always set/update cipher suites.
     updateProperty(props, PlanSchema.SSLProperty.CIPHER_SUITES, m_cipherSuites.getText());
     
     // If the trust type has been set, then ensure the trust type, path, and password
     // are also set. Trust Type drives that dialog.
     String trustStoreType = (String) m_trustStoreType.getSelectedItem();
     // A blank type removes type, path and password together, even if the path or password fields
     // still hold text.
     if (UNSET_STORE_TYPE.equals(trustStoreType))
     {
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_TYPE, null); 
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_PATH, null); 
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_PASSWORD_E, null); 
     }
     else
     {
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_TYPE, trustStoreType);              
       
       String trustStorePath = m_trustStorePath.getText();
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_PATH, trustStorePath); 
       
       char[] trustPassword = m_trustStorePassword.getPassword();
       // Passwords go through new String(char[]). Because they are flagged encrypted,
       // updateProperty stores them untrimmed.
       updateProperty(props, PlanSchema.SSLProperty.TRUST_STORE_PASSWORD_E, 
           new String(trustPassword)); 
     }
     
     // Update the key store.
     String keyStoreType = (String) m_keyStoreType.getSelectedItem();
     if (UNSET_STORE_TYPE.equals(keyStoreType))
     {
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_TYPE, null);
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_PATH, null);
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_PASSWORD_E, null);
     }    
     else
     {
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_TYPE, keyStoreType);

       String keyStorePath = m_keyStorePath.getText();
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_PATH, keyStorePath);

       char[] keyPassword = m_keyStorePassword.getPassword();
       updateProperty(props, PlanSchema.SSLProperty.KEY_STORE_PASSWORD_E, new String(keyPassword));
     }
     
     // Update the server certificate DN match
     String serverDNMatchValue = m_setServerDNMatch.isSelected() ? "true" : null;
     updateProperty(props, PlanSchema.SSLProperty.SERVER_DN_MATCH, serverDNMatchValue);     
     
     // Update the authentication services.
     String authServiceValue = m_setNetAuthServices.isSelected() ?
         TCPS_AUTHENTICATION_SERVICE : null;
     updateProperty(props, PlanSchema.SSLProperty.AUTHENTICATION_SERVICES, authServiceValue);   
   }
   
  /**
   * Update a Properties entry.
   *
   * If value is null, removes the SSL property from the specified Properties entry, 
   * otherwise sets the named property to value. If the property is not flagged as
   * encrypted, value is trimmed of leading/trailing spaces. If the trimmed value is
   * empty, the property is removed from Properties.
   * 
   * @param props
   * @param sslProp the property to remove or update
   * @param value null or the new property value
   */
   private void updateProperty(Properties props, 
                               PlanSchema.SSLProperty sslProp, 
                               String value)
   {
     // A null value always removes the property. Non-encrypted values are trimmed first, e.g. "
     // /a/ks.jks " becomes "/a/ks.jks" and "   " is removed. An encrypted "  " is kept as is.
     if (value == null)
     {
       props.remove(sslProp.getPropertyName());
     }
     else
     {
       if (! sslProp.isEncrypted())
       {
         value = value.trim();
       }
       if (! value.isEmpty())
       {
        props.setProperty(sslProp.getPropertyName(), value);
       }
       else
       {
         props.remove(sslProp.getPropertyName());
       }
     }
   }

   /**
    * Returns the SSL use case matching the current state of the SSL checkboxes
    * and text fields.
    */
   PlanSchema.SSLUseCase getUseCase()
   {
     // preserve the properties,then create a sslUseCase from the result.
     Properties tmpProps = new Properties();
     // A scratch Properties object is used so computing the use case never changes the caller's
     // settings.
     preserveSSLProperties(tmpProps);
     return PlanSchema.SSLUseCase.settingsToUseCase(tmpProps);
   }
   
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // If the source of this action is the type of the trust store, enable or disable
    // fields related to the trust store selected -- gray out!

    if (e.getSource() == m_trustStoreType)
    {
      boolean showTrustStoreFields = !m_trustStoreType.getSelectedItem().equals(
          UNSET_STORE_TYPE);
      
      m_trustPathLabel.setEnabled(showTrustStoreFields);
      m_trustStorePath.setEnabled(showTrustStoreFields);
      m_trustStoreBrowse.setEnabled(showTrustStoreFields);
      m_trustPasswordLabel.setEnabled(showTrustStoreFields);
      m_trustStorePassword.setEnabled(showTrustStoreFields);
      m_keyStoreType.setEnabled(showTrustStoreFields);
      
      // trust store always drives server dn match, do not allow an override
      m_setServerDNMatch.setEnabled(showTrustStoreFields);
      // DN match is forced to follow the trust store: picking any type checks it and blanking
      // unchecks it, whatever the user chose before. setSelected also fires an item event that
      // notifies the listener.
      m_setServerDNMatch.setSelected(showTrustStoreFields);

      if (! showTrustStoreFields)
      {
        // Clears trust text fields and resets the key store type and fields.
        m_trustStorePath.setText("");
        m_trustStorePassword.setText("");
        // This setSelectedItem fires an action event back into this method's key store branch,
        // which disables the key fields and the authentication services box.
        m_keyStoreType.setSelectedItem(UNSET_STORE_TYPE);
        m_keyStorePath.setText("");
        m_keyStorePassword.setText("");
      }
      
      m_dialogListener.sslPropertiesUpdated();
      return; 
    }
    
    // Enable/disable all keystore related fields and clear contents if set blank.
    if (e.getSource() == m_keyStoreType)
    {
      boolean showKeyStoreFields = ! m_keyStoreType.getSelectedItem().equals(
        UNSET_STORE_TYPE);
      
      m_keyPathLabel.setEnabled(showKeyStoreFields);
      m_keyStorePath.setEnabled(showKeyStoreFields);
      m_keyStoreBrowse.setEnabled(showKeyStoreFields);
      m_keyPasswordLabel.setEnabled(showKeyStoreFields);
      m_keyStorePassword.setEnabled(showKeyStoreFields);
      // The key store type can only be changed while a trust store type is set, so enabling on the
      // key store alone matches the construction rule of needing both.
      m_setNetAuthServices.setEnabled(showKeyStoreFields);
    
      if (! showKeyStoreFields)
      {
          // Clears keystore text fields, but does not update trust.
          m_keyStorePath.setText("");
          m_keyStorePassword.setText("");
      }
      
      m_dialogListener.sslPropertiesUpdated();
      return;
    }
    
    // If none of the above, it is probably a request to close the dialog.
    if (e.getSource() == m_closeButton)
    {
      // This only hides the dialog. The size and location are saved only in uaCloseDialog.
      setVisible(false);
    }
  }
  
  private class BrowseActionListener implements ActionListener
  {
    private JTextField m_storePath;   // text field associated with the button pressed.
    private String m_titleText;       // title associated with the button pressed.
    
    public BrowseActionListener(JTextField storePath, String titleText) 
    {
      m_storePath = storePath;
      m_titleText = titleText;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_fileSelectionDialog.setDialogTitle(m_titleText);
      // The chooser is shared by both browse buttons. With an empty path it opens at its previous
      // selection, which may be the other store's file.
      if (! m_storePath.getText().isEmpty())
      {
        File storePath = new File(m_storePath.getText());
        m_fileSelectionDialog.setSelectedFile(storePath);
      }
      int result = m_fileSelectionDialog.showOpenDialog(m_thisDialog);
      if (result == JFileChooser.APPROVE_OPTION)
      {
        // The absolute path is stored, so a relative entry comes back expanded after browsing.
        m_storePath.setText(m_fileSelectionDialog.getSelectedFile().getAbsolutePath());
      }
    }   
  }
  
  /**
   *  If something in the SSL properties panel has changed, notify the dialog listener.
   */
  private class SSLItemListener implements ItemListener 
  {
    @Override
    public void itemStateChanged(ItemEvent e)
    {
      m_dialogListener.sslPropertiesUpdated();      
    }
  }

  /**
   *  If something in the SSL properties panel has changed, notify the dialog listener.
   */
  private class SSLDocListener implements DocumentListener 
  {

    @Override
    public void changedUpdate(DocumentEvent e)
    {
      m_dialogListener.sslPropertiesUpdated();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
      // All three document event kinds funnel into one notification. Replacing text with setText
      // can produce a remove followed by an insert, which gives two notifications.
      changedUpdate(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
      changedUpdate(e); 
    }
  }  
  
  private String getFrameworkString(String key)
  {
    return ResourceBundleManager.getFrameworkString(key);
  }
}
