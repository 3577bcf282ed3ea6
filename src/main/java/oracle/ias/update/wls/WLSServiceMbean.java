/*
 * Connects to one WebLogic MBean server and points at the service MBean that serves as the root of
 * its tree. The constructor reads the credentials, host and port from the global WLS environment
 * and opens a WLSConnection for the chosen ServiceType. It then sets the reference to that type's
 * bean name, so the inherited getters read that service bean's attributes. Call disconnect when
 * finished to close the connection.
 */
package oracle.ias.update.wls;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.ias.update.Globals;
import oracle.ias.update.exception.UpgradeException;

public class WLSServiceMbean extends WLSMBean {
    protected WLSMBean m_domainConfiguration;
    protected String m_domainRootDir;
    protected ObjectName m_mbeanService;
    protected ServiceType m_serviceType;

    public static enum ServiceType {
        /**
         * Each constant holds a display label, the ObjectName of its service MBean and the JNDI
         * path of its MBean server.
         */
        DOMAINRUNTIME("Domain Runtime","com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean", "/jndi/weblogic.management.mbeanservers.domainruntime"),
        RUNTIME("Domain Runtime","com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean", "/jndi/weblogic.management.mbeanservers.runtime"),
        EDIT("Edit","com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean", "/jndi/weblogic.management.mbeanservers.edit");
        
        protected String label;
        protected String beanName;
        protected String serviceName;
     
        ServiceType(String lbl, String bname, String sname){
            label = lbl;
            serviceName = sname;
            beanName = bname;
        }
    };

    public WLSServiceMbean(ServiceType serviceType) throws UpgradeException{
        m_serviceType = serviceType;
        
        WLSEnvironment m_env = Globals.getWlsEnvironment();
        m_WLS = new WLSConnection(serviceType, 
                                   m_env.getUsername(), 
                                   m_env.getPassword(), 
                                   m_env.getHost(),
                                   m_env.getPort()
                                   );     
        // The connection must be set before any inherited getter is used.
        setServer(m_WLS);
        // now find the mbean
        try {
            m_reference = new ObjectName(serviceType.beanName);
        } catch (MalformedObjectNameException e) {
            throw new UpgradeException ("ERROR_CREATE_MBEAN");
        }
    }
    
    /**
     * Closes the connection that the constructor opened.
     */
    public void disconnect() {
        m_WLS.disconnect();
    }
}
