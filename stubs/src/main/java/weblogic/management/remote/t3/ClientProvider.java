/*
 * Stand-in for WebLogic's t3 JMX client: a t3 service URL reaches the stand-in admin server
 * (weblogic.Server) over RMI on the same host and port, with the JNDI principal and credentials.
 */
package weblogic.management.remote.t3;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

public class ClientProvider implements JMXConnectorProvider
{
  @Override
  public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> environment) throws IOException
  {
    if (!"t3".equals(url.getProtocol()) || !url.getURLPath().startsWith("/jndi/"))
    {
      throw new MalformedURLException("not a t3 JNDI service URL: " + url);
    }
    JMXServiceURL rmi = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + url.getHost() + ":" + url.getPort()
                                          + "/" + url.getURLPath().substring("/jndi/".length()));
    Map<String, Object> env = new HashMap<String, Object>(environment);
    env.put(JMXConnector.CREDENTIALS, new String[] {(String)environment.get(Context.SECURITY_PRINCIPAL),
                                                    (String)environment.get(Context.SECURITY_CREDENTIALS)});
    return JMXConnectorFactory.newJMXConnector(rmi, env);
  }
}
