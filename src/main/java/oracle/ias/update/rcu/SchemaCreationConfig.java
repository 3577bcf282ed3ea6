/*
 * Reads the bundled schema-creation XML once, during construction, into a default schema prefix, a
 * list of prerequisite template names and a list of RCUCreateComponent entries built from the
 * component elements under nonconsolidated-env. The getters return the live lists rather than
 * copies, so callers share this state; RCUCreateSchemas.setValue searches the component list from
 * the SchemaCreationConfig it gets through Globals to match a response-file component id.
 */
package oracle.ias.update.rcu;

import java.io.InputStream;
import java.util.LinkedList;

import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that loads information from the schema creation xml file.
 *
 */
public class SchemaCreationConfig 
{
    /** default prefix */
    private String m_defaultPrefix;
    
    /** prerequisite templates */
    private LinkedList<String> m_prereqTemplates;
    
    /** list of components that can have schemas created */
    private LinkedList<RCUCreateComponent> m_componentsList;
    
    private UpgradeLogger m_logger;
  
    /** constructor */
    public SchemaCreationConfig()
      throws UpgradeException
    {
        // Both lists must exist before loadConfig runs, because it appends to them.
        m_prereqTemplates = new LinkedList<String>();
        m_componentsList = new LinkedList<RCUCreateComponent>();

        m_logger = LoggingManager.getLogger();
        
        // Any load failure makes the constructor throw, so no instance with partly filled lists
        // escapes.
        loadConfig();
    }

    public String getDefaultPrefix() 
    {
        return m_defaultPrefix;
    }

    public LinkedList<String> getPrereqTemplates()
    {
        return m_prereqTemplates;
    }

    public LinkedList<RCUCreateComponent> getComponentsList()
    {
        return m_componentsList;
    }

    private void loadConfig() 
      throws UpgradeException
    {
        // The leading slash makes Class.getResourceAsStream resolve this from the classpath root,
        // not relative to this package.
        String configFile = "/oracle/ias/update/rcu/schema-creation.xml";
        try
        {
            InputStream stream = getClass().getResourceAsStream(configFile);
            // Try-with-resources on the existing variable closes the stream once parsing ends, on
            // success or failure.
            try (stream)
            {
                Document xmlDoc = XMLUtil.getGenericDocumentBuilder().parse(stream);
    
                /*
                 * Top node
                 */
                Node configTopNode = XMLUtil.selectSingleNode(xmlDoc, "schema-creation");
                
                /*
                 * Default prefix
                 */
                Node defaultsNode = XMLUtil.selectSingleNode(configTopNode, "defaults/prefix");
                NamedNodeMap attrs = defaultsNode.getAttributes();
                // The prefix element and its name attribute are required; if either is absent, a
                // NullPointerException occurs here and is wrapped by the catch below.
                m_defaultPrefix = attrs.getNamedItem("name").getNodeValue();
    
                /*
                 * Prerequisites
                 */
                NodeList nodeList = XMLUtil.selectNodes(configTopNode, "prerequisites/template");
                int count = nodeList.getLength();
                // Template names are stored in document order, and duplicates are kept.
                for (int i = 0; i < count; i++)
                {
                    attrs = nodeList.item(i).getAttributes();
                    String name =  attrs.getNamedItem("name").getNodeValue();
                    m_prereqTemplates.add(name);
                }
    
                /*
                 * Components settings
                 */
                nodeList = XMLUtil.selectNodes(configTopNode, "nonconsolidated-env/component");
                count = nodeList.getLength();
                for (int i = 0; i < count; i++)
                {
                    attrs = nodeList.item(i).getAttributes();
                    String name =  attrs.getNamedItem("name").getNodeValue();
                    String compid =  attrs.getNamedItem("component-id").getNodeValue();
                    // Only name and component-id are required; the optional attributes read below
                    // become null when absent rather than empty strings.
                    Node baseCompIdNode =  attrs.getNamedItem("base-component-id");
                    String baseCompId;
                    if (baseCompIdNode != null)
                        baseCompId = baseCompIdNode.getNodeValue();
                    else
                        baseCompId = null;
                    Node db2CompIdNode =  attrs.getNamedItem("db2-component-id");
                    String db2CompId;
                    if (db2CompIdNode != null)
                        db2CompId = db2CompIdNode.getNodeValue();
                    else
                        db2CompId = null;
                    Node rcuCompIdNode =  attrs.getNamedItem("rcu-component-id");
                    String rcuCompId;
                    if (rcuCompIdNode != null)
                        rcuCompId = rcuCompIdNode.getNodeValue();
                    else
                        rcuCompId = null;
                    Node dependentTemplateNode =  attrs.getNamedItem("dependent-template");
                    String dependentTemplate;
                    if (dependentTemplateNode != null)
                        dependentTemplate = dependentTemplateNode.getNodeValue();
                    else
                        dependentTemplate = null;
                        
                    // Components keep the XML order, and RCUCreateSchemas.setValue's match takes
                    // the first one whose id equals the requested value ignoring case.
                    m_componentsList.add(new RCUCreateComponent(name, compid,
                        baseCompId, db2CompId, rcuCompId, dependentTemplate));                    
                }
            }
        }
        catch (Exception ex)
        {
            // Every kind of failure, including a missing resource, malformed XML or a missing
            // required attribute, is reported as this single error carrying the resource path.
            throw new UpgradeException("ERROR_LOADING_CREATE_SCHEMA_XML", 
                                       new String[] { configFile }, 
                                       ex);
        }
    }
}
