package oracle.ias.update.plan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
  * Read upgrade descriptor XML files, parse them and log the components
  * they define.
  */
public class Template
{
    private static UpgradeLogger m_logger = null;

    /**
     * Constructor for Template class.
     */
    public Template()
    {
        m_logger = LoggingManager.getLogger();
    }

    /**
     * Load all the plugin descriptors found in the plugins/upgrade directory
     * of the installation home.
     * 
     * @param oracleHome installation home directory
     * @return boolean status
     */
    public boolean loadAllTemplates(final String oracleHome)
    {
        final String configDirName = oracleHome + File.separator + "plugins" +
                                     File.separator + "upgrade";
        File configDir = new File(configDirName);
        FilenameFilter filter = new XmlFilter();
        // listFiles returns null both when the directory is missing and on an I/O error; both
        // count as success with nothing to load.
        File[] configFiles = configDir.listFiles(filter);
        // if the directory doesn't exist, just return true - not an error
        if (configFiles == null)
            return true;
        // for each config file, parse it and log its components
        for (int n = 0; n < configFiles.length; n++)
        {
            String xmlFile = configFiles[n].getName();
            String configFileName = configDirName + File.separator + xmlFile;
            // Stops at the first file that fails, so later descriptors are not loaded. listFiles
            // gives no guaranteed order.
            if (!load(oracleHome, configFileName))
                return false;
        }
        return true;
    }

    /**
     * 	 Load upgrade descriptor configuration file.
     * 
     * 	@param oracleHome installation home directory
     * 	@param configFile XML configuration file
     * 	@return boolean status
     */
    public boolean load(final String oracleHome, final String configFile)
    {
        boolean status = true;
        m_logger.log(ODLLevel.NOTIFICATION, "READ_UPGRADE_DESCRIPTOR", 
            configFile);
        try (InputStream stream = new FileInputStream(configFile))
        {
            DocumentBuilder documentBuilder = XMLUtil.getDTDDocumentBuilder();
            Document xmlDoc = documentBuilder.parse(stream);
            int compCount = 0;
            // "/component" matches only the document element, so a descriptor yields at most one
            // component.
            NodeList nodeList = XMLUtil.selectNodes(xmlDoc,"/component");
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                // A component that cannot be built throws, and that is caught below as
                // ERROR_LOADING_DESC.
                PlanComponent comp = 
                    new PlanComponent(node, oracleHome, configFile);
                m_logger.log(ODLLevel.NOTIFICATION, "COMPONENTNAME", 
                    new String[]{comp.getName(), oracleHome} );
                compCount++;
            }

            // A descriptor whose root is not component parses fine but is still treated as a
            // failure.
            if (compCount == 0)
            {
                m_logger.logAndPrint(ODLLevel.INCIDENT_ERROR, 
                    "ERROR_NO_PLUGINS_FOUND", new String[] {configFile});
                status = false;
            }
        }
        catch (Throwable ex)
        {
            m_logger.logAndPrint(ODLLevel.INCIDENT_ERROR, "ERROR_LOADING_DESC",
                new String[] {configFile}, ex);
            status = false;
        }
        return status;
    }

    /**
     * Class for XML filter.
     */
    class XmlFilter implements FilenameFilter
    {
        public boolean accept(File dir, String name) 
        {
            // The match is case-sensitive, so a name ending in ".XML" is skipped.
            return name.endsWith(".xml");
        }
    }
}
