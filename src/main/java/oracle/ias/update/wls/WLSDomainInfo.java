package oracle.ias.update.wls;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The templates applied to a WebLogic domain (<code>init-info/domain-info.xml</code>).
 */
public class WLSDomainInfo
{
    private WLSDomainInfo()
    {
    }

    /**
     * Were all the named templates applied to the domain?
     * @param domainRoot the domain directory
     * @param templateNames the template names
     */
    public static boolean isTemplateInDomain(String domainRoot, List<String> templateNames) throws UpgradeException
    {
        File file = new File(new File(domainRoot, "init-info"), "domain-info.xml");
        if (!file.isFile())
        {
            return false;
        }
        Set<String> applied = new HashSet<String>();
        try
        {
            NodeList templates = XMLUtil.getGenericDocumentBuilder().parse(file)
                .getElementsByTagNameNS("*", "template-info");
            for (int i = 0; i < templates.getLength(); i++)
            {
                applied.add(((Element)templates.item(i)).getAttribute("name"));
            }
        }
        catch (Exception ex)
        {
            throw new UpgradeException("ERROR_LOADING_XML_CONFIG", new String[] {file.getPath()}, ex);
        }
        return applied.containsAll(templateNames);
    }
}
