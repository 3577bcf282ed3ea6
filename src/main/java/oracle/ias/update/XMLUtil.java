package oracle.ias.update;

import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * XML parsing and XPath helpers for upgrade descriptors, domain configuration
 * and the schema creation configuration.
 */
public final class XMLUtil
{
  private static final String DTD_NAME = "component.dtd";

  private XMLUtil()
  {
  }

  /**
   * Return a namespace-aware builder for upgrade descriptors; their
   * <code>component.dtd</code> is read from the class path.
   */
  public static DocumentBuilder getDTDDocumentBuilder() throws ParserConfigurationException
  {
    DocumentBuilder builder = getGenericDocumentBuilder();
    builder.setEntityResolver(new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        if (systemId != null && systemId.endsWith(DTD_NAME))
        {
          return new InputSource(XMLUtil.class.getResourceAsStream("/" + DTD_NAME));
        }
        return null;
      }
    });
    return builder;
  }

  /**
   * Return a namespace-aware builder for XML files without a DTD.
   */
  public static DocumentBuilder getGenericDocumentBuilder() throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder();
  }

  /**
   * Return the nodes that the XPath expression selects from the context node; never null.
   */
  public static NodeList selectNodes(Node context, String xpath) throws XPathExpressionException
  {
    return (NodeList)XPathFactory.newInstance().newXPath().evaluate(xpath, context, XPathConstants.NODESET);
  }

  /**
   * Return the first node that the XPath expression selects from the context node, or null.
   */
  public static Node selectSingleNode(Node context, String xpath) throws XPathExpressionException
  {
    return (Node)XPathFactory.newInstance().newXPath().evaluate(xpath, context, XPathConstants.NODE);
  }

  /**
   * Return the child elements of the parent whose local name is the given name, in document order.
   */
  public static LinkedList<Node> findMultipleNodes(Node parent, String localName)
  {
    LinkedList<Node> nodes = new LinkedList<Node>();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName()))
      {
        nodes.add(child);
      }
    }
    return nodes;
  }
}
