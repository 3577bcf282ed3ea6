/*
 * Wraps one JMX MBean, named by an ObjectName, and reads its attributes over the
 * MBeanServerConnection taken from a WLSConnection. Each getter calls getAttribute on that name
 * and casts the value, and turns any failure, including a failed cast, into an UpgradeException
 * that carries the attribute name. getMBean and getMBeans follow attributes that hold ObjectNames
 * and wrap each one in a new WLSMBean on the same connection, so a tree of beans can be walked
 * from one root.
 */
package oracle.ias.update.wls;

import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.ias.update.LoggingManager;
import oracle.ias.update.exception.UpgradeException;

public class WLSMBean {
    protected ObjectName m_reference;
    protected WLSConnection m_WLS;
    protected MBeanServerConnection m_server;
    protected Logger m_logger = LoggingManager.getLogger();
    
    /**
     * Leaves the reference and the connection null, so both must be set before any attribute is
     * read; with a null connection each getter throws UpgradeException.
     */
    public WLSMBean() throws UpgradeException {   
    }
    
    public WLSMBean(ObjectName oName, WLSConnection wls) throws UpgradeException {
        m_reference = oName;
        if ( wls != null ) {
            setServer(wls);
        }
    }

    /**
     * Caches the connection's MBeanServerConnection for the getters; wls must not be null.
     */
    public void setServer(WLSConnection wls) {
        m_WLS = wls;
        m_server = wls.getMBSC();
    }
    
    public ObjectName getObject(String aName) throws UpgradeException {
        try {
            return (ObjectName) m_server.getAttribute(m_reference, aName);
        } catch (Exception e) {
            throw new UpgradeException("WLS_COMM_ERROR", new String[]{aName}, e);
        } 
    }
    
    public ObjectName[] getObjects(String aName) throws UpgradeException {
        try {
            return (ObjectName[]) m_server.getAttribute(m_reference, aName);
        } catch (Exception e) {
            throw new UpgradeException("WLS_ATTR_ERROR", new String[]{aName}, e);
        } 
    }
    
    /**
     * A blank value comes back as null: "  " gives null, while " abc " gives "abc".
     */
    public String getString(String aName) throws UpgradeException{
        try {
            String str;
            str = (String) m_server.getAttribute(m_reference, aName);
            if ( str != null ) {
                str = str.trim();
                if ( str.isEmpty() ) {
                    str = null;
                }
            }
            return str;
        } catch (Exception e) {
            throw new UpgradeException("WLS_ATTR_ERROR", new String[]{aName}, e);
        }
    }

    public Integer getInteger(String aName) throws UpgradeException {
        try {
            return (Integer) m_server.getAttribute(m_reference, aName);
        } catch (Exception e) {
            throw new UpgradeException("WLS_COMM_ERROR", new String[]{aName}, e);
        } 
    }

    public WLSMBean getMBean(String aName) throws UpgradeException{
        // If the attribute holds null, the new bean gets a null reference.
        return new WLSMBean ( getObject( aName) , m_WLS);
    }
    
    public WLSMBean[] getMBeans(String aName) throws UpgradeException{
        ObjectName objs[] = getObjects(aName);
        WLSMBean mbeans[] = new WLSMBean[objs.length];
        for(int i = 0; i < objs.length; i++) {
            mbeans[i] = new WLSMBean(objs[i], m_WLS);
        }
        return mbeans;
    }
    
    public MBeanServerConnection getConnection() {
        return m_server;
    }
    
}
