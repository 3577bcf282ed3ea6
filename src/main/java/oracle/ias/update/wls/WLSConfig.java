package oracle.ias.update.wls;

import java.io.File;

import oracle.ias.update.Globals;
import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;

import org.w3c.dom.Document;

/**
 * Reads the configuration of a WebLogic domain offline, from the
 * domain directory's <code>config/config.xml</code>.
 */
public class WLSConfig
{
    private final WLSDomainInformation m_info;

    /**
     * Parse the configuration of the domain at <code>Globals.getDomainRoot()</code>
     * into the lists of the environment, set the domain name and check the domain version.
     * @param env the WebLogic environment being loaded
     */
    public WLSConfig(WLSEnvironment env) throws UpgradeException
    {
        m_info = new WLSDomainInformation(Globals.getDomainRoot());
        Globals.setDomainName(m_info.getDomainName());
        WLSEnvironment.checkDomainVersion(m_info.getDomainVersion());
    }

    public String getDomainVersion()
    {
        return m_info.getDomainVersion();
    }

    public String getAdminServerName()
    {
        return m_info.getAdminServerName();
    }

    /**
     * Check that a directory holds a WebLogic domain: its config/config.xml
     * parses and has a domain root element.
     * @param domainDir the domain directory
     * @throws ValidationException if it is not a domain
     */
    public static void validateDomain(String domainDir) throws ValidationException
    {
        if (domainDir == null || domainDir.isEmpty() || !new File(domainDir).isDirectory())
        {
            throw new ValidationException("INVALID_DOMAIN", String.valueOf(domainDir));
        }
        File config = new File(new File(domainDir, "config"), "config.xml");
        try
        {
            Document doc = XMLUtil.getGenericDocumentBuilder().parse(config);
            if (!"domain".equals(doc.getDocumentElement().getLocalName()))
            {
                throw new ValidationException("INVALID_DOMAIN", config.getPath());
            }
        }
        catch (ValidationException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new ValidationException("INVALID_DOMAIN", config.getPath(), ex);
        }
    }
}
