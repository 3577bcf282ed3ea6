/*
 * Stand-in for the WebLogic domain configuration library: reads the JDBC data sources of a domain
 * from DOMAIN/config/config.xml (jdbc-system-resource: name, descriptor-file-name) and the JDBC
 * modules it names (jdbc-data-source: name, jdbc-driver-params url, driver-name, password-encrypted,
 * properties/property, "user" among them, jdbc-data-source-params/jndi-name).
 * Passwords: a password-encrypted value "{BASE64}<text>" is Base64 of the password; any other value is
 * the password in clear text (WebLogic's own encryption is not rebuilt).
 */
package com.oracle.cie.domain.jdbc;

import com.oracle.cie.domain.DomainConfigException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ConnectionHelper
{
  private ConnectionHelper()
  {
  }

  public static List<DBConnection> getDatabaseConnection(String domainRoot) throws DomainConfigException
  {
    File configDir = new File(domainRoot, "config");
    List<DBConnection> result = new ArrayList<DBConnection>();
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      NodeList resources = factory.newDocumentBuilder().parse(new File(configDir, "config.xml"))
        .getElementsByTagNameNS("*", "jdbc-system-resource");
      for (int i = 0; i < resources.getLength(); i++)
      {
        String descriptor = text((Element)resources.item(i), "descriptor-file-name");
        Element ds = factory.newDocumentBuilder().parse(new File(configDir, descriptor)).getDocumentElement();
        Properties props = new Properties();
        NodeList properties = ds.getElementsByTagNameNS("*", "property");
        for (int p = 0; p < properties.getLength(); p++)
        {
          Element property = (Element)properties.item(p);
          props.put(text(property, "name"), text(property, "value"));
        }
        String user = props.getProperty("user");
        List<String> jndiNames = new ArrayList<String>();
        NodeList jndi = ds.getElementsByTagNameNS("*", "jndi-name");
        for (int j = 0; j < jndi.getLength(); j++)
        {
          jndiNames.add(jndi.item(j).getTextContent().trim());
        }
        result.add(new DBConnection(text(ds, "name"), jndiNames, text(ds, "url"), text(ds, "driver-name"), user,
                                    decode(text(ds, "password-encrypted")), props));
      }
    }
    catch (Exception ex)
    {
      throw new DomainConfigException("cannot read the data sources of domain " + domainRoot, ex);
    }
    return result;
  }

  private static byte[] decode(String password)
  {
    if (password == null)
    {
      return new byte[0];
    }
    if (password.startsWith("{BASE64}"))
    {
      return Base64.getDecoder().decode(password.substring("{BASE64}".length()));
    }
    return password.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * The text of the first descendant element of the given local name, or null.
   */
  private static String text(Element parent, String localName)
  {
    NodeList nodes = parent.getElementsByTagNameNS("*", localName);
    return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
  }
}
