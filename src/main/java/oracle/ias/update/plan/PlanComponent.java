package oracle.ias.update.plan;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.xpath.XPathExpressionException;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.XMLUtil;
import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A component read from one plan element. Each instance registers itself in a table shared by all
 * components under its uppercase canonical name. Instances sort by their description text.
 */
public class PlanComponent extends PlanConfig implements Comparable<PlanComponent> 
{

  // Types of components. Normal or Collection.
  public static enum CompType
  {
    NORMAL, COLLECTION
  };

  // Each single component has a hierarchy of actions, prerequisites and input values.
  // All Steps associated with the component might not be usable, because only
  // one of several alternative plugins (e.g. generation-specific) must be used.
  // However, all of the steps will be represented here. A hash table is used
  // to hold the pristine step information, which is subject to uniquification without
  // having to update all Dependencies and constituent references. Uniqueness is based only
  // on the plugin name. All steps actually used are are dumped into a linked list
  // to be used for traversing.
  private HashMap<String, PlanStep> m_steps;
  private LinkedList<PlanStep>      m_usedSteps;

  private LinkedList<PlanDependency> m_dependencies;
  private LinkedList<PlanDependency> m_constituents;
  private LinkedList<PlanLibrary>    m_libraries;
  private String                     m_oracleHome;
  private String                     m_appName;
  private String                     m_sharedLibrary;
  private String                     m_sysType;
  private boolean                    m_configured = false;
  private LinkedList<PlanComponent>  m_requiredBy;
  private String                     m_descriptorFile;
  private ResourceBundle             m_resourceBundle = null;
  private URLClassLoader             m_msgLoader;

  /**
   * Created by the first constructor call. The static lookups and scans below therefore need at
   * least one component to exist before they run.
   */
  private static Hashtable<String, PlanComponent> s_allComponents;
  private boolean                    m_canBeStandalone = false;

  /**
   * Configure a component from a Plan.
   * @param cmp Node containg all information about this component.
   * @param oracleHome Oracle Home associated with this component.
   * @param fileName Name of the file containing descriptions of the component.
   * @throws UpgradeException
   */
  public PlanComponent( Node cmp, String oracleHome, String fileName )
    throws UpgradeException
  {
    super( cmp, null );
    m_oracleHome = oracleHome;
    m_descriptorFile = fileName;
    m_steps = new HashMap<String, PlanStep>();
    m_usedSteps = new LinkedList<PlanStep>();
    m_dependencies = new LinkedList<PlanDependency>();
    m_constituents = new LinkedList<PlanDependency>();
    m_libraries = new LinkedList<PlanLibrary>();
    m_requiredBy = new LinkedList<PlanComponent>();

    if( s_allComponents == null )
    {
      s_allComponents = new Hashtable<String, PlanComponent>();
    }
    // Names are compared case-insensitively, so "abc" and "ABC" in any two descriptor files
    // collide even when their Oracle Homes differ.
    String cName = getCanonicalName().toUpperCase();
    if( s_allComponents.containsKey( cName ))
    {
      throw new UpgradeException( "DUPLICATE_COMP_NAME", new Object[] { cName, m_oracleHome });
    }
    // Registration happens before the child elements are parsed, so an exception thrown further
    // down leaves this name in the table.
    s_allComponents.put( cName, this );
    // Define a symbol which resolves to the corresponding ORACLE_HOME.
    defineSymbol( "OH_" + cName, m_oracleHome );

    NodeList nodeList = null;
    try
    {
      // The "install" element defines the J2EE application, shared library or
      // system type (if any) associated with the component.
      Node inode = XMLUtil.selectSingleNode( cmp, "install" );
      // If an install element is present, each loader first requires a normal component, so
      // install on a collection throws.
      loadAppName               ( inode );
      loadSharedLibraryName     ( inode );
      loadSysName               ( inode );

      nodeList = XMLUtil.selectNodes( cmp, "libraries/library" );
      int count = nodeList.getLength();
      // Every library file must exist when the component is built. getResourceBundle relies on
      // this when it turns the names into URLs.
      if( count > 0 )
      {
        mustBeNormal( "plugin" );
        for( int i = 0; i < count; i++ )
        {
          PlanLibrary lib = new PlanLibrary( nodeList.item( i ), this );
          String fullFileName = lib.getName();
          File testJar = new File( fullFileName );
          if( !testJar.exists() )
          {
            throw new UpgradeException( "BAD_COMP_LIBRARY", fullFileName );
          }
          m_libraries.add( lib );
        }
      }

      nodeList = XMLUtil.selectNodes( cmp, "plugin" );
      if( nodeList.getLength() > 0 )
      {
        mustBeNormal("plugin");
      }
      // Plugins whose feature set is missing, or which are readiness-only outside readiness mode,
      // are never added as steps.
      for( int i = 0; i < nodeList.getLength(); i++ )
      {
        if( isPluginAvailable( nodeList.item( i )))
        {
          PlanStep step = new PlanStep( nodeList.item( i ), this );
          addStep( step );
        }
      }

      nodeList = XMLUtil.selectNodes( cmp, "dependencies/upgradefirst" );
      count = nodeList.getLength();
      if( count > 0 )
      {
        mustBeNormal("upgradefirst");
      }
      for( int i = 0; i < count; i++ )
      {
        PlanDependency lib = new PlanDependency( nodeList.item( i ), this );
        m_dependencies.add( lib );
      }

      // Only collections may list constituents. Having any constituent is what makes isGroup true.
      nodeList = XMLUtil.selectNodes( cmp, "dependencies/contains" );
      count = nodeList.getLength();
      if( count > 0 )
      {
        mustBeColl("contains");
        for( int i = 0; i < count; i++ )
        {
          PlanDependency lib = new PlanDependency( nodeList.item( i ), this );
          m_constituents.add( lib );
        }
      }
    }
    catch( XPathExpressionException e )
    {
      // A bad XPath only stops the remaining parsing. The component stays registered with whatever
      // was loaded up to this point.
      s_logger.log( ODLLevel.TRACE, "", e );
    }
  }

  private void loadAppName( Node inode )
    throws UpgradeException
  {
    if( inode == null )
    {
      return;
    }
    mustBeNormal("install");
    NamedNodeMap attrs = inode.getAttributes();
    if( attrs == null )
    {
      return;
    }

    Node n = attrs.getNamedItem( "application");
    if( n != null )
     {
        m_appName = n.getNodeValue();
        return;
      }
   }

  private void loadSharedLibraryName( Node inode )
    throws UpgradeException
  {
    if( inode == null )
    {
      return;
    }
    mustBeNormal("install");
    NamedNodeMap attrs = inode.getAttributes();
    if( attrs == null )
    {
      return;
    }

    Node n = attrs.getNamedItem( "sharedlibrary");
    if( n != null )
     {
        m_sharedLibrary = n.getNodeValue();
        return;
      }
  }

  /**
   * The dotted name, for example "ABC.MYPLUGIN", is used only for logging. If the plugin has no
   * name, it reads "ABC.null".
   */
  private boolean isPluginAvailable( Node inode )
  {
    String featuresetName = getFeaturesetName( inode );
    String canonicalName  = getCanonicalName() + "." + getPluginName( inode );
    boolean featuresetInstalled = isRequiredFeatureSetInstalled( canonicalName, featuresetName );
    if( !featuresetInstalled )
    {
      return false;
    }
    if( isReadinessOnly( inode ) && !Options.getInstance().isReadinessMode() )
    {
      s_logger.log( ODLLevel.NOTIFICATION, "READINESS_ONLY_NO_UPGRADE", canonicalName );
      return false;
    }
    return true;
  }

  private String getPluginName( Node inode )
  {
    if( inode != null )
    {
      NamedNodeMap attrs = inode.getAttributes();
      if( attrs != null )
      {
        Node n = attrs.getNamedItem( "name");
        if( n != null )
        {
           return n.getNodeValue();
        }
      }
    }
    return null;
  }

  private boolean isReadinessOnly( Node inode )
  {
    if( inode == null )
    {
      return false;
    }
    NamedNodeMap attrs = inode.getAttributes();
    if( attrs == null )
    {
      return false;
    }

    Node n = attrs.getNamedItem( "readinessonly");
    if( n == null )
    {
      return false;
    }

    // Only "yes" in any letter case counts. Every other value means false.
    return n.getNodeValue().equalsIgnoreCase( "yes");
  }

  private String getFeaturesetName( Node inode )
  {
    if( inode == null )
    {
      return null;
    }
    NamedNodeMap attrs = inode.getAttributes();
    if( attrs == null )
    {
      return null;
    }

    Node n = attrs.getNamedItem( "featureset");
    return (n != null) ? n.getNodeValue() : null;
  }

  /**
   * A systemtype makes the component standalone-capable by default. An explicit standalonepossible
   * overrides this, and only "yes" keeps it true.
   */
  private void loadSysName( Node inode )
    throws UpgradeException
  {
    if( inode == null )
    {
      return;
    }
    mustBeNormal("install");
    NamedNodeMap attrs = inode.getAttributes();
    if( attrs == null )
    {
      return;
    }

    Node n = attrs.getNamedItem( "systemtype");
    if( n == null )
     {
        return;
      }
    // System components such as OHS do not have applications.
    m_sysType = n.getNodeValue().toUpperCase();
    m_canBeStandalone = true;

    n = attrs.getNamedItem( "standalonepossible");
    if( n == null )
     {
        return;
      }
    m_canBeStandalone = n.getNodeValue().equalsIgnoreCase( "yes");
   }

  private void mustBeNormal( String tag )
    throws UpgradeException
  {
    if( getComponentType() != CompType.NORMAL )
    {
      throw new UpgradeException( "BAD_COMP_TYPE", new Object[] { tag, "normal" });
    }
  }

  private void mustBeColl( String tag )
    throws UpgradeException
  {
    if( getComponentType() != CompType.COLLECTION )
    {
      throw new UpgradeException( "BAD_COMP_TYPE", new Object[] { tag, "collection" });
    }
  }

  /**
   * An absent type attribute, or any value other than "collection" in any letter case, is NORMAL.
   */
  public CompType getComponentType()
  {
    String type = getAttribute( "type" );
    if( type == null )
    {
      return  CompType.NORMAL;
    }
    if( type.equalsIgnoreCase("collection"))
    {
      return CompType.COLLECTION;
    }
    return CompType.NORMAL;
  }

  /**
   * See whether this component will be upgraded.
   * @return true if this component will be upgraded
   */
  public boolean isEnabled()
  {
    // A component marked "group" can never be upgraded.
    if( isGroup() )
    {
      return false;
    }
    // Only the first step stored under each name is checked. Clones and later same-named steps,
    // which live only in m_usedSteps, are ignored.
    for( PlanStep s : m_steps.values() )
    {
      if( s.isCorrectMode() && s.isEnabled() )
      {
        return true;
      }
    }
    return false;
  }


  public boolean isMandatory()
  {
    return getBoolean( "selected" );
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public String getDescription()
  {
    return getAttribute( "description" );
  }

  public String getCanonicalName()
  {
    return getName();
  }

  /**
   * The first step with a given name is the one that getStep and isEnabled see. Every step,
   * duplicates included, goes into the traversal list.
   */
  public void addStep( PlanStep step )
  {
    String name = step.getName().toUpperCase();
    // Make sure only one step of a given name is in the hash table, but
    // keep them all here for convenient access.
    if( m_steps.get( name ) == null )
    {
      m_steps.put( name, step );
    }
    m_usedSteps.add( step );
  }

  /**
   * Clones go only into the traversal list and never into the name lookup.
   */
  protected void addClone( PlanStep step )
  {
    m_usedSteps.add( step );
  }

  /**
   * This covers clones and same-named duplicates too. A step that already has a prerequisite with
   * this name keeps its own.
   */
  public void recordSpecificDependency( PlanDependency newDep )
  {
    // Add this dependency to every step of this component,
    // unless the step already has a prerequisite of that name.
     for( PlanStep s : m_usedSteps )
    {
      if( s.getNamedPrereq( newDep.getName()) == null )
        s.addDependency( newDep );
    }
  }

  /**
   * This returns the live list, so changes made by callers affect this component.
   */
  public LinkedList<PlanDependency> getDependencies()
  {
    return m_dependencies;
  }

  public LinkedList<PlanDependency> getConstituents()
  {
    return m_constituents;
  }

  public String getMessageClass()
  {
    String messageClass = getAttribute( "messageclass" );
    return messageClass;
  }

  /**
   * Get the resource bundle used by this file, if it has been specified.
   * @return an instantiated ResourceBundle object
   */
  public ResourceBundle getResourceBundle()
  {
    // A loaded bundle is cached. Without a messageclass, null is returned on every call and
    // nothing is cached.
    if( m_resourceBundle != null )
    {
      return m_resourceBundle;
    }

    if( getMessageClass() != null )
    {
      // Load the requested resource bundle.
      URL[] urls = new URL[getLibraries().size()];
      try
      {
        int i = 0;
        for( PlanLibrary lib : getLibraries() )
        {
          // For example, library "/a/b.jar" becomes the URL "file:/a/b.jar".
          urls[i++] = new URL( "file:" + lib.getName());
        }
      }
      catch( MalformedURLException e )
      {
        // Will not happen, file names have already been checked.
      }
      m_msgLoader         = new URLClassLoader( urls );
      // ResourceBundle.getBundle throws MissingResourceException if no bundle is found through
      // these jars or the parent loader.
      m_resourceBundle = ResourceBundle.getBundle( getMessageClass(), Locale.getDefault(), m_msgLoader );
      return m_resourceBundle;
    }
    return null;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public String getSharedLibrary()
  {
    return m_sharedLibrary;
  }

  public String getSystemType()
  {
    return m_sysType;
  }

    /**
   * See whether this component is a dependency of any other component.
   * @param andSelected if true, perform test only with the component is
   * actually selected.
   * @return true if this component is a dependency.
   */
  public boolean isDependedOn( boolean andSelected )
  {
    // This scans the upgradefirst dependencies of every registered component and matches by
    // identity. With andSelected, only enabled dependants count.
    for( PlanComponent component : s_allComponents.values() )
    {
      for( PlanDependency dep  : component.getDependencies() )
      {
        PlanComponent test = getComponent( dep.getName() );
        if( test != null && test == this )
        {
          if( !andSelected || component.isEnabled() )
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean isGroup()
  {
    return !m_constituents.isEmpty();
  }

  /**
   * This is null until resolveConstituents assigns a group.
   */
  public PlanComponent inGroup()
  {
    return (PlanComponent)m_parent;
  }

  public boolean isSelectable()
  {
    return getBoolean( "selectable" );
  }

  /**
   * Find out whether resources of this component may be shared.
   * @return true if this component is ok to share.
   */
  public boolean isSharable()
  {
    // Unlike the other flags, this defaults to true when the attribute is absent.
    return getBoolean( "shared", true );
  }

  public static PlanComponent getComponent( String name )
  {
    // The lookup is case-insensitive. A null name throws.
    String seek = name.toUpperCase();

    if( s_allComponents.containsKey( seek ))
    {
      return s_allComponents.get(seek);
    }
    return null;
  }

  /**
   * This returns a copy, so later registrations or removals are not reflected in it.
   */
  public static LinkedList<PlanComponent> getList()
  {
    Collection<PlanComponent> all = s_allComponents.values();
    LinkedList<PlanComponent> compList = new LinkedList<PlanComponent>( all );
    return compList;
  }

  public LinkedList<PlanStep>getSteps()
  {
    return m_usedSteps;
  }

  public PlanStep getStep( String sname )
  {
    return m_steps.get( sname.toUpperCase());
  }


  public LinkedList<PlanLibrary> getLibraries()
  {
    return m_libraries;
  }

  public void setGroup( PlanComponent componentGroup )
  {
    m_parent = componentGroup;
  }

  /**
   * Every contains entry must name a registered component. The first unresolved name is logged and
   * aborts the run, while members assigned before that keep their group. A component listed by two
   * groups ends up in whichever one the table visits last.
   */
  public static void resolveConstituents()
    throws UpgradeException
  {
    for( PlanComponent groupComp : s_allComponents.values() )
    {
      if( !groupComp.isGroup() )
      {
        continue;
      }
      // W/ each component identify the containing group and resolve its name.
      for( PlanDependency contains : groupComp.getConstituents() )
      {
        PlanComponent member = getComponent( contains.getName() );
        if( member != null )
        {
          member.setGroup( groupComp );
        }
        else
        {
          s_logger.logAndPrint( ODLLevel.ERROR,  "UNRESOLVED_DEPENDENCY", new String[] { groupComp.getName(), contains.getName() });
          throw new UpgradeException( "UNEXPECTED_ERROR" );
        }
      }
    }
  }

  /**
   * Determine if a component is an optional member of the current group.
   * This is only useful when the current component is indeed a group by itself.
   * @param component to test for group membership
   * @return true if PlanComponent is an optional member of the group.
   */
  public boolean isOptionalMember( PlanComponent component )
  {
    // Find corresponding dependency to verify whether it is optional.
    for( PlanDependency myDep : getConstituents() )
    {
      // Both names come from getName and are therefore uppercase. A component that is not a member
      // returns false.
      if( myDep.getName().equals( component.getName() ))
      {
        return myDep.isOptional();
      }
    }
    return false;
  }

  public void addRequired( PlanComponent needs )
  {
    m_requiredBy.add( needs );
  }

  public int compareTo( PlanComponent other )
  {
    // Sorting requires every component to have a description attribute. A missing one throws.
    return getDescription().compareTo( other.getDescription() );
  }

  /**
   * This drops any component whose upgradefirst target is not registered and links every other
   * target back to its dependant.
   */
  public static void fixupReferences()
  {
    Iterator<PlanComponent> iter = s_allComponents.values().iterator();
    while( iter.hasNext() )
    {
      PlanComponent cmp = iter.next();
      for( PlanDependency dep : cmp.getDependencies() )
      {
        PlanComponent mustComeFirst = getComponent( dep.getName() );
        if( mustComeFirst == null )
        {
          // Prerequisite component is not even present.
          s_logger.logAndPrint( ODLLevel.WARNING, "UNRESOLVED_DEPENDENCY2",
                                new String[] { cmp.getName(), dep.getName() } );
          // Remove from active components, because it can never work.
          iter.remove();
          // The removed component's remaining dependencies are skipped. Targets linked before this
          // point keep it in their required-by list.
          break;
        }
        mustComeFirst.addRequired( cmp );
      }
    }
  }

  public static void actualizeReferences( boolean markForDelete, MajorMode stepType )
  {
    for( PlanComponent cmp : s_allComponents.values() )
    {
      for( PlanDependency dep : cmp.getDependencies() )
      {
        // This is null when the named component is not registered, and the null is passed on to
        // resolve.
        PlanComponent mustComeFirst = getComponent( dep.getName() );
        dep.resolve( cmp, mustComeFirst, markForDelete, stepType );
      }
    }
  }

  /**
   * Examine the Plan in detail to detect potentially inconsistent usages. At the moment, only
   * checks for multiple installers updating the same component are performed.
   * @return boolean <CODE>true</CODE> if the plan looks consistent, <CODE>false</CODE> otherwise
   */
  public static boolean isConfigurationValid()
  {
    // Modify-mode schema inputs from every used step of every component are grouped by COMPID.
    // Each COMPID claimed more than once is logged, and all such groups are reported, not only the
    // first.
    boolean isValid = true;

    /**
     * Local data structure used to accumulate schema inputs that have a COMPID attribute
     */
    class CompInput
    {
      /**
       * Schema inputs sharing the same COMPID.
       */
      private LinkedList<PlanSchema> m_schema = null;

      private String m_compId;

      public CompInput(PlanSchema schema)
      {
        m_schema = new LinkedList<PlanSchema>();
        addInput(schema);
        m_compId = schema.getCompID();
      }

      /**
       * Adds additional schema element to the list.
       */
      public void addInput(PlanSchema schema)
      {
        m_schema.add(schema);
      }

      /**
       * Checks to see if there are more than one input elements with the same COMPID
       * @return true if there are multiple inputs with the same COMPID
       */
      public boolean hasDuplicates()
      {
        return (m_schema.size() > 1);
      }

      /**
       * Returns the COMPID for this input.
       */
      public String getCompId()
      {
        return m_compId;
      }

      /**
       * Returns the list of schema inputs
       */
      public LinkedList<PlanSchema> getSchemaInputs()
      {
        return m_schema;
      }
    }

    // Loop through all components and find schema elements with COMPID
    HashMap<String, CompInput> compInputs = new HashMap<String, CompInput>();
    for (PlanComponent cmp : s_allComponents.values())
    {
      for (PlanStep step : cmp.getSteps())
      {
        for (PlanValue nv : step.getInputs())
        {
          if (nv instanceof PlanSchema)
          {
            PlanSchema schema = (PlanSchema) nv;

            // Only schemas in modify mode are considered.
            if (schema.isModify())
            {
              String compId = schema.getCompID();
              CompInput ci = compInputs.get(compId);
              // HashMap accepts a null key, so schemas without a COMPID are grouped together under
              // it.
              if (ci == null)
              {
                compInputs.put(compId, new CompInput(schema));
              }
              else
              {
                ci.addInput(schema);
              }
            }
          }
        }
      }
    }

    // Now check to see if multiple schema inputs exist for a given component
    for (CompInput ci : compInputs.values())
    {
      if (ci.hasDuplicates())
      {
        StringBuffer fileList = new StringBuffer();
        for (PlanSchema schema : ci.getSchemaInputs())
        {
          String incident = ResourceBundleManager.getFrameworkString(
            "MULTIPLE_UPGRADERS_FOR_COMPONENT_INCIDENT",
            new Object[] {
              schema.getName(),
              schema.getStep().getComponent().getDescriptorFile()
            });
          // Each conflicting schema is listed on its own indented line, together with the
          // descriptor file of its component.
          fileList.append("\n   " + incident);
        }
        s_logger.log(ODLLevel.ERROR, "MULTIPLE_UPGRADERS_FOR_COMPONENT",
          new Object[] { ci.getCompId(), fileList.toString() });
        isValid = false;
      }
    }
    return isValid;
  }

  /**
   * Return the name of the file from which this component came from.
   * This is useful for tracing issues with duplicate components.
   * @return String name of the configuration file this component has been retrieved from.
   */
  public String getDescriptorFile()
  {
    return m_descriptorFile;
  }

  /**
   * See whether this component is a J2EE component.
   * @return true if a defined J2EE application or a shared library can be associated with it.
   */
  public boolean isJ2EE()
  {
    return m_appName != null || m_sharedLibrary != null;
  }

  /** 
   * See whether this component is a system component.
   * @return true if the component defines a system type.
   */
  public boolean isSystem()
  {
    return m_sysType != null;
  }

  /**
   * See whether the product is a put of system products that can be executed 
   * independently of the CFG framework.
   * @return true if the component can have steps independently upgraded. 
   */
  public boolean canBeStandalone()
  {
    return m_canBeStandalone;
  }
  
  /**
   * Check whether this component is configured to run.
   * @return true if component is configured to run.
   */
  public boolean isConfigured()
  {
    return m_configured;
  }
  
  public void setConfigured( boolean configured )
  {
    m_configured = configured;
  }
  
  public boolean isInternal()
  {
    // Only the first step stored under each name is consulted.
    for( PlanStep s : m_steps.values() )
    {
      if( s.isInternal() )
      {
        return true;
      }
    }
    return false;
  }
  
  public boolean isRequiredFeatureSetInstalled( String pluginName, String featuresetName )
  {
    // Stop processing if no feature set is defined for this plug-in. 
    if( featuresetName == null )
    {
      return true;
    }
    s_logger.log( ODLLevel.NOTIFICATION, "DECLARED_FEATURESET_DEPENDENCY", new Object[] { pluginName, featuresetName });
    
    boolean installed = UpgradeDriver.isInstalled( featuresetName, null );
    
    if( !installed )
    {
      s_logger.log( ODLLevel.NOTIFICATION, "UNRESOLVED_FEATURESET_DEPENDENCY", new Object[] { pluginName, featuresetName });
    }

    return installed;
  }
}
