package oracle.ias.update.plan;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ias.update.LoggingManager;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Contains common information for all classes representing elements in
 * the Upgrade Plan that exist as one or more attached XML sub-trees.
 * Runtime operations will associate a "live" Node object to the structure,
 * and use it for runtime diagnostics and retrieval of associated tags;
 */
public abstract class PlanConfig 
{
    /**
     * The live XML element this object was built from. It may be null, in which case no attributes
     * are loaded.
     */
    private Node                 m_node;
    protected PlanConfig         m_parent;
    protected Map<String,String> m_attributes;
    /**
     * This is null until initLogger runs. Component construction can log, for example feature-set
     * checks, so initLogger must come first.
     */
    protected static UpgradeLogger s_logger;

    // Symbol table mapping placeholder names to their concrete values.
    protected static HashMap<String, String> s_symbols = new HashMap<String, String>();

    /**
     * Base constructor. Loads commom input values from an XML element, and
     * initializes glue logic.
     * @param node XML element containing information about the item
     * @param parent Parent element this attribute is part of. Is used at
     * runtime to link associated inputs. Parent objects must be of essentially
     * the same type as the object being instantiated.
     * @throws UpgradeException
     */
    public PlanConfig( Node node, PlanConfig parent )
    throws UpgradeException
    {
        m_node   = node;
        m_parent = parent;
        if( node != null )
        {
            initAttributes( node );
            String name = getAttribute( "name" );
            if( name != null )
            {
                // Names may contain only letters, digits, underscore and hyphen. "my-comp_2"
                // passes and "my.comp" throws. An absent name is not checked here.
                if( !name.matches( "[A-Z0-9a-z_\\-]+"))
                {
                    throw new UpgradeException( "ERROR_BAD_NAME", name );
                }
            }
        }
     }

    public static void initLogger()
    {
      s_logger = LoggingManager.getLogger();
    }

    /**
     * Permits to add a new symbol to the table.
     * @param key String for the symbol placeholder
     * @param value String for the real value
     */
    public static void defineSymbol( String key, String value )
    {
      // This overwrites any earlier value under the same key.
      s_symbols.put( key, value );
    }


    private void initAttributes( Node node )
    {
      // The lock is on the shared DOM node, so objects built concurrently from the same element
      // read its attributes one at a time.
      synchronized( node )
      {
        m_attributes = new HashMap<String, String>();

        // Assemble attributes into a map to make them accessible by name.
        NamedNodeMap xmlAttrs = node.getAttributes();
        // The node must be an element. For other node types getAttributes returns null and this
        // line throws.
        int numAttrs = xmlAttrs.getLength();

        for( int i=0; i<numAttrs; i++ )
        {
          Node attrNode = xmlAttrs.item( i );
          // getLocalName is null for nodes created with DOM Level 1 methods, so the document must
          // be parsed namespace-aware for attributes to be found by name.
          m_attributes.put( attrNode.getLocalName(), attrNode.getNodeValue());
        }
      }
    }

    /**
     * The given map is stored as is, not copied.
     */
    protected void setAttributes( Map<String,String> attributes )
    {
      m_attributes = attributes;
    }

    public Map<String,String> getAttributes()
    {
        return m_attributes;
    }


    public String getAttribute( String key )
    {
      if( getAttributes() == null )
      {
        return null;
      }
      return getAttributes().get( key );
    }

    /**
     * Only "yes" in any letter case is true. "true" and an absent attribute are both false.
     */
    public boolean getBoolean( String key )
    {
      String value = getAttribute (key );
      if( value == null )
      {
        return false;
      }
      else
      {
        return value.equalsIgnoreCase( "yes" );
      }
    }

    public boolean getBoolean( String key, boolean def )
    {
      String value = getAttribute (key );
      if( value == null )
      {
        return def;
      }
      else
      {
        return value.equalsIgnoreCase( "yes" );
      }
    }

    /**
     * Check tag within an attribute provided by this element.
     * The tag, optionally concatenated with the suffix, is looked up in the
     * resource bundle of the component owning the parent step.
     * @param attribName Name of the attribute within this action that will
     * may contain a message tag.
     * @param suffix A string to concatenate with the supplied tag, may be null;
     * @throws UpgradeException Message catalog does not have this tag, or no
     * message class is defined
     */
    protected void validateResourceTag( String attribName, String suffix )
    throws UpgradeException
    {
        // An absent attribute is accepted without any check.
        String msgTag = getAttribute( attribName );
        if( msgTag == null )
        {
            return;
        }
        // For example, text "FOO" with suffix "_DESC" looks up "FOO_DESC".
        String fulltag = (suffix != null)? msgTag + suffix : msgTag;
        // The caller must have a PlanStep as its parent. Any other parent makes this cast throw.
        PlanStep step = (PlanStep)m_parent;
        ResourceBundle rb = step.getComponent().getResourceBundle();
        if( rb != null )
        {
            try
            {
                rb.getString( fulltag );
            }
            catch( MissingResourceException ex )
            {
              throw new UpgradeException( "BAD_DESC_MSG_TAG", new Object[] { fulltag, rb.getClass() });
            }
        }
        else
        {
            throw new UpgradeException( "ERROR_MISSING_MESSAGECLASS_ATTR", msgTag );
        }
    }

    /**
     * Verify the message tag of the "text" associated with this element.
     * For some elements, the text represents a topic level that maps to separately
     * defined _DESC and _LABEL message entries.
     * @throws UpgradeException tag not found in the catalog.
     */
    protected void validateTextResourceTag()
    throws UpgradeException
    {
      // These types use their text tag directly. All others need both the _DESC and _LABEL
      // entries, and the first missing one throws.
      if(    this instanceof PlanOption
          || this instanceof PlanString
          || this instanceof PlanPassword
          || this instanceof PlanChoose
          || this instanceof PlanChoice
          || this instanceof PlanColumn
          || this instanceof PlanPrerequisite
        )
      {
        validateResourceTag( "text", null );
      }
      else
      {
        validateResourceTag( "text", "_DESC" );
        validateResourceTag( "text", "_LABEL" );
      }
     }

    /**
     * Get Name associated with this object.
     * Note: All uppercase representation of the "name"
     * attribute in the configuration file. This guarantees
     * that alternate spellings of the same name are treated the same
     * way by this class.
     * @return String name of this object
     */

    public String getName()
    {
        // Throws if the element has no name attribute. For example, "MyComp" becomes "MYCOMP".
        return getAttribute( "name" ).toUpperCase();
    }

    /**
     * Get display text associated with this object.
     * The attribute is not internationalized here.
     * @return Text to be displayed.
     */
    public String getText()
    {
        return getAttribute( "text" );
    }

        /**
     * Get help topic name associated with this object.
     * @return Help Id to be used.
     */
    public String getHelpId()
    {
        return getAttribute( "helpid" );
    }

    /**
     * Get Oracle Common component path
     * @return path to Oracle Common directory
     */
    public String getOracleCommon()
    {
      // This is null until a symbol "OC" is defined. The same applies to "MH" and "WL" below.
      return s_symbols.get( "OC" );
    }
    /**
     * Get Middleware path
     * @return path to Middleware Home directory
     */

    public String getMiddlewareHome()
    {
      return s_symbols.get( "MH" );
    }

    /**
     * Get WebLogic path
     * @return path to WebLogic directory
     */
    public String getWeblogicHome()
    {
      return s_symbols.get( "WL" );
    }

    /**
     * Get the XML element from which this object was created.
     * @return XML element containing attributes and childre of this object.
     */
    public Node getNode()
    {
        return m_node;
    }

    public void setNode( Node node )
    {
      m_node = node;
    }

    /**
     * Get the parent of this object.
     * @return The parent of this object representing an object enclosing this
     * one in an XML blob.
     */
    public PlanConfig getParent()
    {
        return m_parent;
    }

    /**
     * Get the non-localizable name e.g. possibly concatenated with OH.
     * @return Canonical name
     */
    public abstract String getCanonicalName();

}
