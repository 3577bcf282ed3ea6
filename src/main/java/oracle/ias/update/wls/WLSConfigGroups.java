package oracle.ias.update.wls;

import java.io.File;

import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.NodeList;

/**
 * The configuration groups of a WebLogic domain (<code>init-info/config-groups.xml</code>).
 */
public class WLSConfigGroups
{
    private WLSConfigGroups()
    {
    }

    /**
     * Refuse a domain created with the Compact topology profile; a domain without
     * config-groups.xml is not compact.
     * @param domainRoot the domain directory
     */
    public static void checkCompactDomain(String domainRoot) throws UpgradeException
    {
        File file = new File(new File(domainRoot, "init-info"), "config-groups.xml");
        if (!file.isFile())
        {
            return;
        }
        try
        {
            NodeList profiles = XMLUtil.getGenericDocumentBuilder().parse(file)
                .getElementsByTagNameNS("*", "topology-profile");
            for (int i = 0; i < profiles.getLength(); i++)
            {
                if ("Compact".equalsIgnoreCase(profiles.item(i).getTextContent().trim()))
                {
                    throw new UpgradeException("COMPACT_DOMAIN_NOT_SUPPORTED", domainRoot);
                }
            }
        }
        catch (UpgradeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new UpgradeException("ERROR_LOADING_XML_CONFIG", new String[] {file.getPath()}, ex);
        }
    }
}
