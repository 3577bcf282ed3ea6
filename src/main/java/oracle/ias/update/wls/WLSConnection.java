/*
 * Connects over JMX to a WebLogic MBean server when constructed, picking the service from the
 * type, and hands out the MBeanServerConnection until disconnect is called. A failure to connect
 * is raised as UpgradeException, so a constructed instance was connected. After disconnect,
 * getMBSC returns null and further disconnect calls do nothing.
 */
package oracle.ias.update.wls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.ias.update.exception.UpgradeException;

/**
 * A JMX connection over t3 to an MBean server of a WebLogic admin server.
 */
public class WLSConnection
{
    private JMXConnector m_connector;
    private MBeanServerConnection m_mbsc;

    public WLSConnection(WLSServiceMbean.ServiceType type, String user, String password, String host, String port)
        throws UpgradeException
    {
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(Context.SECURITY_PRINCIPAL, user);
        env.put(Context.SECURITY_CREDENTIALS, password);
        // This tells JMXConnectorFactory which package provides the t3 protocol; without those
        // classes on the classpath, connect cannot handle a t3 URL.
        env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
        try
        {
            // For a non-numeric port, parseInt throws NumberFormatException, which is a
            // RuntimeException, so the catch below reports it as ERROR_CONNECTING_WLS too.
            JMXServiceURL url = new JMXServiceURL("t3", host, Integer.parseInt(port), type.serviceName);
            m_connector = JMXConnectorFactory.connect(url, env);
            m_mbsc = m_connector.getMBeanServerConnection();
        }
        catch (IOException | RuntimeException ex)
        {
            throw new UpgradeException("ERROR_CONNECTING_WLS", new Object[] {host, port}, ex);
        }
    }

    public MBeanServerConnection getMBSC()
    {
        return m_mbsc;
    }

    public void disconnect()
    {
        try
        {
            if (m_connector != null)
            {
                m_connector.close();
            }
        }
        catch (IOException ex)
        {
            // the connection is gone either way
        }
        m_connector = null;
        m_mbsc = null;
    }
}
