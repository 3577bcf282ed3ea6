/*
 * Holds a named security configuration made of a list of realms, where each realm may carry one
 * database-backed security store. Both Realm and RdbmsSecurityStore are non-static inner classes,
 * so a realm is created from a configuration instance (config.new Realm("r1")) and a store from a
 * realm instance. The list returned by getRealms is the internal one, so realms are added by
 * changing that list directly. Names and store fields are set only through private setters called
 * from constructors, so they cannot change after construction, while the realm's store can be
 * replaced at any time.
 */
package oracle.ias.update.plugin;

import java.util.ArrayList;
import java.util.List;

public class SecurityConfiguration
{
  /**
   * Created empty in the constructor and never reassigned, so getRealms never returns null.
   */
  private List<Realm> m_realmList;
  private String      m_name;

  public SecurityConfiguration(String name)
  {
    setName(name);
    m_realmList = new ArrayList<Realm>();
  }

  private void setName(String name)
  {
    this.m_name = name;
  }

  public String getName()
  {
    return m_name;
  }
  
  /**
   * Returns the live internal list, not a copy, so adding or removing through it changes this
   * configuration.
   */
  public List<Realm> getRealms()
  {
    return m_realmList;
  }
  
  /**
   * Constructing a Realm does not add it to m_realmList; the caller must add it to the list from
   * getRealms.
   */
  public class Realm
  {
    private String m_name;
    /**
     * Stays null until setRdbmsSecurityStore is called, so getRdbmsSecurityStore returns null for
     * a realm without a store.
     */
    private RdbmsSecurityStore m_securityStore = null;

    public Realm(String name)
    {
      setName(name);
    }
  
    private void setName(String name)
    {
      this.m_name = name;
    }
  
    public String getName()
    {
      return m_name;
    }
    
    public class RdbmsSecurityStore
    {
      private String m_username;
      private String m_passwordEncrypted;
      private String m_jndiUsername;
      private String m_jndiPasswordEncrypted;
      private String m_connectionUrl;
      private String m_driverName;
      private String m_jmsTopic;
      private String m_jmsTopicConnectionFactory;
      
      /**
       * All eight values are stored exactly as passed, without checks. The password arguments are
       * kept in the form given, and this class neither encrypts nor decrypts them.
       */
      public RdbmsSecurityStore(
          String username,
          String passwordEncrypted,
          String jndiUsername,
          String jndiPasswordEncrypted,
          String connectionUrl,
          String driverName,
          String jmsTopic,
          String jmsTopicConnectionFactory)
      {
        setUsername(username);
        setPasswordEncrypted(passwordEncrypted);
        setJndiUsername(jndiUsername);
        setJndiPasswordEncrypted(jndiPasswordEncrypted);
        setConnectionUrl(connectionUrl);
        setDriverName(driverName);
        setJmsTopic(jmsTopic);
        setJmsTopicConnectionFactory(jmsTopicConnectionFactory);
      }
      
      private void setJmsTopicConnectionFactory(String jmsTopicConnectionFactory)
      {
        this.m_jmsTopicConnectionFactory = jmsTopicConnectionFactory;
      }
      
      public String getJmsTopicConnectionFactory()
      {
        return m_jmsTopicConnectionFactory;
      }
      
      private void setJmsTopic(String jmsTopic)
      {
        this.m_jmsTopic = jmsTopic;
      }
      
      public String getJmsTopic()
      {
        return m_jmsTopic;
      }
      
      private void setDriverName(String driverName)
      {
        this.m_driverName = driverName;
      }
      
      public String getDriverName()
      {
        return m_driverName;
      }
      
      private void setConnectionUrl(String connectionUrl)
      {
        this.m_connectionUrl = connectionUrl;
      }
      
      public String getConnectionUrl()
      {
        return m_connectionUrl;
      }
      
      private void setJndiPasswordEncrypted(
          String jndiPasswordEncrypted)
      {
        this.m_jndiPasswordEncrypted = jndiPasswordEncrypted;
      }
      
      public String getJndiPasswordEncrypted()
      {
        return m_jndiPasswordEncrypted;
      }
      
      private void setPasswordEncrypted(String passwordEncrypted)
      {
        this.m_passwordEncrypted = passwordEncrypted;
      }
      
      public String getPasswordEncrypted()
      {
        return m_passwordEncrypted;
      }
      
      private void setJndiUsername(String jndiUsername)
      {
        this.m_jndiUsername = jndiUsername;
      }
      
      public String getJndiUsername()
      {
        return m_jndiUsername;
      }
      
      private void setUsername(String username)
      {
        this.m_username = username;
      }
      
      public String getUsername()
      {
        return m_username;
      }
    }

    public RdbmsSecurityStore getRdbmsSecurityStore()
    {
      return m_securityStore;
    }
    
    /**
     * Replaces any store set earlier, and passing null leaves the realm without a store.
     */
    public void setRdbmsSecurityStore(RdbmsSecurityStore securityStore)
    {
      this.m_securityStore = securityStore;
    }
  }
}
