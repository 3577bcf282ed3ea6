package oracle.ias.update.plan;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Phase;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPage;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.plugin.UpgradePlugin;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to describe one step within a plan.
 */
public class PlanStep extends PlanConfig implements Cloneable
                                   
{
  /**
   * Map of inputs for the plan.
   */
  private HashMap<String, PlanValue> m_inputs;
  /**
   * A list of the inputs in order.
   */
  private LinkedList<PlanValue> m_inputsInOrder;
  
  /**
   * Prerequisites for the plan
   */
  private LinkedList<PlanPrerequisite> m_prereqs;

  private LinkedList<PlanStep> m_clones = null;
  
  private boolean        m_enabled = false;
  private Plugin m_plugin = null;
  
  private int m_sequence = 0;
  
  /**
   * Set if step is cloned.
   */
  private PlanComponent m_requiredBy = null;

  private static int lastInstance = 0;
  /**
   * The instance number of this object.
   */
  private int m_instance;
  /**
   * Steps on which this step depends, if any. This list is specific 
   * to a clone.
   */
  private LinkedList<PlanDependency> m_dependencies = null;
  private boolean m_examineAlreadyUpgraded = false;

  private boolean m_internal = false;
  
  private String m_configuredAppName= null;
  private String m_applicationList= null;
  private Phase m_currentPhase;

  /**
   * True if this step was created at runtime, either as a clone
   * or as a replicated plugin instance.
   */
  private boolean m_markedForDelete = false;

  /**
   * True if there are multiple instances of this plugin. Set at runtime based on the
   * plugin's instantiation count.
   */
  private boolean m_multiPluginInstances = false;

  /**
   * The numbered position that this plugin occurs in relation to all other instances of this plugin.
   * Only valid for plugins where there are multiple instances. That is, where m_multiPluginInstances is true.
   */
  private int m_pluginSequence = 1;
  
  private LinkedList<PlanStep> m_instances = null;

  
  private boolean m_stepDuplicate = false;

  /**
   * Construct a plan step node from XML plan
   *
   * @param step the XML node in the plan
   * @param cmp the plan component which contains this step
   * @throws UpgradeException for XML processing errors
   */
  public PlanStep(Node step, PlanComponent cmp) throws UpgradeException
  {
    super(step, cmp);
    // Must run before the child loop, because addInput writes into the maps this creates.
    setNoInputs();
    // Pre-increment, so the first step built gets instance 1. Clones draw from the same counter.
    m_instance = ++lastInstance;
    m_prereqs= new LinkedList<PlanPrerequisite>();
    m_dependencies = new LinkedList<PlanDependency>();
    m_clones = new LinkedList<PlanStep>();
    NodeList nodeList = null;
    
    if ( hasClassName() )
    {
      Globals.noticeType(getType());
      Globals.noticeWLS(needsWLS(), cmp.isJ2EE(),
                        cmp.isSystem(), cmp.canBeStandalone());
    }
    // Config steps take the component's application name. Schema steps read the application-list
    // attribute instead.
    if (isMajorModeConfig())
    {
    	setApplicationList(cmp.getAppName());
    }
    else
    {
    	setApplicationList(getAttribute("application-list"));
    }

    nodeList = step.getChildNodes();

    for(int i=0; i < nodeList.getLength(); i++)
    {
      PlanValue input;

      Node node = nodeList.item(i);
      String inputType = node.getLocalName();
      // Text and comment nodes have no local name, and are skipped along with elements whose names
      // are not matched below.
      if ( inputType == null )
        continue;
      else if ( inputType.equalsIgnoreCase("prereq") )
      {
        PlanPrerequisite pre = new PlanPrerequisite(node, this);
        m_prereqs.add(pre);
      }
      else
      {
        input = null;
        if ( inputType.equalsIgnoreCase("schema") )
        {
          input = new PlanSchema(node, this);
        }
        else if ( inputType.equalsIgnoreCase("server") )
        {
          input = new PlanServer(node, this);
        }      
        else if ( inputType.equalsIgnoreCase("file") )
        {
          input = new PlanFile(node, this);
        }
        else if ( inputType.equalsIgnoreCase("option") )
        {
          input = new PlanOption(node, this);
        }
    	else if ( inputType.equalsIgnoreCase("custom-page") )
		{
          input = new PlanCustom(node, this);
		}
    	else if ( inputType.equalsIgnoreCase("instance") )
        {
          input = new PlanInstance(node,this);
        }
        else if ( inputType.equalsIgnoreCase("credential") )
        {
        	input = new PlanCred(node, this);
        }
        else if ( inputType.equalsIgnoreCase("table") )
        {
        	input = new PlanTable(node, this);
        }

        if ( input != null )
          addInput(input);
      }
    }
  }

  /**
   * Adds a PlanValue to the plan.
   *
   * @param input The PlanValue to add to the plan.
   */
  public void addInput(PlanValue input)
  {
    // Keyed by upper-cased name, so names differing only in case share one key. getInput then
    // returns the later input, while getInputs still lists both.
    m_inputs.put(input.getName().toUpperCase(), input);
    m_inputsInOrder.add(input);
  }

  public boolean isInternal()
  {
    return m_internal;
  }

  public void setInternal(boolean isInternal)
  {
    m_internal= isInternal;
  }

  /**
   * Resets any inputs. Used by the constructor and by clone.
   */
  public void setNoInputs()
  {
    m_inputs = new HashMap<String, PlanValue>();
    m_inputsInOrder = new LinkedList<PlanValue>();
    clearInstances();
  }

  /**
   * Returns a linked list of the inputs required to be gathered by the
   * upgrade wizard to upgrade this component.
   *
   * @return a linked list of the inputs required to be gathered from the
   *         user to upgrade this component.
   */
  public LinkedList<PlanValue> getInputs()
  {
    // Returns the internal list itself, not a copy.
    return m_inputsInOrder;
  }

  /**
   * Gets the inputs of the specified type (input.getClass()).
   * 
   * @param matchClass Class which inputs must match.
   * @return LinkedList<PlanValue> linked list of inputs that match.
   */
  public LinkedList<PlanValue> getMatchingInputs(Class<?> matchClass)
  {
    LinkedList<PlanValue> inputs=new LinkedList<PlanValue>();
    
    for(PlanValue pv : getInputs())
    {
      // Exact class match, so subclasses of matchClass are not returned.
      if (pv.getClass().equals(matchClass))
      {
        inputs.add(pv);
      }
    }
    return inputs;
  } 

  public LinkedList<PlanStep> getInstances()
  {
    return m_instances;
  }

  public void clearInstances()
  {
    m_instances = new LinkedList<PlanStep>();
  }

  /**
   * Gets the prerequisites of the plan step.
   *
   * @return LinkedList<PlanPrerequisite> Linked list of prerequisites of the plan
   *     step.
   */
  public LinkedList<PlanPrerequisite> getPrereqs()
  {
    return m_prereqs;
  }

  /**
   * Returns the named input to the plan step or null if not found.
   * The name is matched case-insensitively.
   *
   * @param name the name of the input
   *
   * @return the plan value
   */
  public PlanValue getInput(String name)
  {
    // A null name throws NullPointerException.
    return m_inputs.get(name.toUpperCase());
  }
  
  public String getCanonicalName()
  {
    // Gives "component.step", the format getStepByName parses.
    return ((PlanComponent)m_parent).getName()+"."+getName();
  }

  /**
   * Returns whether this step needs WebLogic either running or available
   *
   * @return true of a WLS is required for this step
   */
  public boolean needsWLS()
  {
    // Offline mode overrides the needwls attribute.
    if (Globals.isOfflineMode())
      return false;

    String v = getAttribute("needwls");
    if (v != null)
    {
      // Only exact lower-case "yes" or "no" count. Any other value falls back to the type default.
      if (v.equals("yes"))
        return true;
      if (v.equals("no"))
        return false;
    }
    return isMajorModeConfig();
  }

  /**
   * If true this plugin can run in parallel with other plugins of the same class.
   */
  public boolean allowsParallelUpgrades()
  {
    // Config steps never run in parallel, whatever the attribute says. Other steps default to
    // parallel.
    if (getType() == MajorMode.CONFIG)
      return false;
    else
      return getBoolean("parallel", true);
  }

  /**
   * Returns whether this step needs to have a configured WebLogic Domain
   * in order to run successfully.
   *
   * @return true if a WebLogic Domain is required for this step
   */
  public boolean needsDomainRoot()
  {
    String v = getAttribute("needdomain");
    if (v != null)
    {
      if (v.equals("yes"))
        return true;
      if (v.equals("no"))
        return false;
    }
    return isMajorModeConfig();
  }

  /**
   * Returns true if a datasource file can be automatically determined from the current
   * application server's configuration file.
   *
   * @return true if a datasource file can be automatically determined.
   */
  public boolean isAutoDiscoverDatasource()
  {
    String v = getAttribute("auto-datasource");
    if (v != null)
    {
      if (v.equals("yes"))
        return true;
      if (v.equals("no"))
        return false;
    }
    return false;
  }
  
  private void setApplicationList(String list)
  {
    m_applicationList= list;
  }
  
  public String getApplicationList()
  {
    return m_applicationList;
  }
  
  public String[] getApplicationListArray()
  {
	  String appListAttr = getApplicationList();
	
	  String[] applListArray= new String[]{};
	  if (appListAttr != null && !appListAttr.trim().isEmpty())
	  { 
	    // Entries are not trimmed, and trailing empty entries are dropped. For example, "a, b,"
	    // gives "a" and " b". A null or blank list gives an empty array.
	    applListArray= appListAttr.split(",");
	  }
	  
	  return applListArray;
  }
  
  /**
   * Gets the plugin class name used for the step or null if there is none.
   *
   * @return String Plugin class name for the step.
   */
  public String getClassName()
  {
    return getAttribute("class");
  }


  /**
   * Whether a Plugin class name is defined for the step
   *
   * @return true if the step has an associated Plugin class
   *     component.
   */
  public boolean hasClassName()
  {
    String classAttr = getClassName();
    // An empty class attribute counts as having no plugin class.
    return (classAttr!=null && !classAttr.isEmpty());
  }

  /**
   * Gets the description of the step.
   *
   * @return String Description of the step.
   */
  public String getDescription()
  {
    return getAttribute("description");
  }
  
  /**
   * Returns the parent component of the step.
   * 
   * @return Component Parent component of the step.
   */
  public PlanComponent getComponent()
  {
    return (PlanComponent)m_parent;
  }

  /**
   * Whether the step is enabled to be run.
   * 
   * @return boolean True if the step is enabled to run.
   */
  public boolean isEnabled()
  {
    return m_enabled;
  }
  
  /**
   * If a class name exists for the step and the step is enabled.
   * 
   * @return boolean True if the class name exists and the component is enabled.
   */
  public boolean isEnabledAndClassName()
  {
    return isEnabled() && hasClassName();
  };

  /**
   * Set whether the step is enabled. 
   * 
   * @param enabled Whether the step is enabled for the upgrade.
   */
  public void setEnabled(boolean enabled)
  {
    m_enabled= enabled;
  }
  
  /**
   * Get the major mode of the step i.e. config or schema.
   *
   * @return MajorMode whether the step is i.e. config or schema.
   */
  public MajorMode getType()
  {
    String type = getAttribute("type");
    // A missing or unrecognized type is treated as config.
    if (type == null || type.equals("config"))
    {
      return MajorMode.CONFIG;
    }
    else if (type.equals("schema"))
    {
      return MajorMode.SCHEMA;
    }
    else
    {
      return MajorMode.CONFIG;
    }
    }

  public boolean isMajorModeSchema() { return getType()==MajorMode.SCHEMA; }
  public boolean isMajorModeConfig() { return getType()==MajorMode.CONFIG; }
  
  /**
   * Gets the description for the button label for the step that is
   * displayed on the tree node.
   * Context for schema upgrades is included if requested.
   * 
   * @param addValueContext Whether to apply context specific data
   *                        to the label.
   * @return String Label for the button.
   */
  public String getButtonLabel(boolean addValueContext)
  {
    PlanComponent comp = (PlanComponent)m_parent;
    // For example, component "Foo" with required contexts A and B and description "bar" gives "Foo
    // [A,B]  (bar)".
    StringBuffer description = new StringBuffer(comp.getDescription());
    
    if (addValueContext && getType()==MajorMode.SCHEMA)
    {
      LinkedList<PlanValue> schemaInputs = getMatchingInputs(PlanSchema.class);
      boolean  valueAdded=false, firstValue=true;
      
      for (PlanValue value : schemaInputs)
      {
        if (value.isRequired() && value.isValueContext())
        {
          if (!valueAdded)
          {
            description.append(" [");
            valueAdded=true;
          }
          if (!firstValue)
          {
            description.append(",");
          }
          description.append(value.getValueContext());
          firstValue=false;
        }
      }
      if (valueAdded)
      {
        description.append("] ");
      }
    }    
    
    String modifier = null;
    String textTag = getAttribute("text");
    // A text key takes precedence over the description attribute. The key is looked up in the
    // component's resource bundle.
    if (textTag != null)
    {
      ResourceBundle rb = comp.getResourceBundle();
      modifier = rb.getString(textTag);
    }
    else if (getDescription() != null)
    {
      modifier = getDescription();
    }
    if (modifier != null)
    {
      description.append(" ("+modifier+")");
    }
    
    return description.toString();
  }
  
  /**
   * Gets the step button description with no value context.
   * 
   * @return String Step button description.
   */
  public String getButtonLabel()
  {
    return getButtonLabel(false);
  }

  /**
   * Gets the plugin for upgrading the step.
   * 
   * @return Plugin Upgrade plugin for the step.
   */
  public Plugin getPlugin()
  {
    // The plugin is created lazily and cached. A clone resets the cache so it gets its own plugin.
    if ( m_plugin != null)
    	return m_plugin;

    m_plugin = Plugin.getPlugin(this);
    return m_plugin;
  }

  public void validate(String domain)
    throws ValidationException, UpgradeException
  {
    Plugin pi= getPlugin();
    pi.validate(domain);
  }
  
  public void examine()
  {
    Plugin pi= getPlugin();
    pi.examine();
    m_examineAlreadyUpgraded = (UpgradePlugin.PluginStatus.ALREADY_UPGRADED == pi.getPluginStatus());
  }
  
  public void readiness()
  {
    Plugin pi= getPlugin();
    pi.readiness();
  }
  
  public void upgrade()
  {
    Plugin pi= getPlugin();
    pi.upgrade();
  }
  
  public boolean isExamineAlreadyUpgraded()
  {
    return m_examineAlreadyUpgraded;
  }

  public void setExamineAlreadyUpgraded(boolean examineAlreadyUpgraded)
  {
    m_examineAlreadyUpgraded = examineAlreadyUpgraded;
  }

  public boolean isStepDuplicate()
  {
    return m_stepDuplicate;
  }

  public void setStepDuplicate(boolean duplicate)
  {
    m_stepDuplicate = duplicate;
  }

  public boolean isUpgradeRequired()
  {
    // An upgrade is needed unless examine found the step already upgraded or the step is a
    // duplicate.
    return !isExamineAlreadyUpgraded() && !isStepDuplicate();
  }

  public boolean isCorrectMode()
  {
    // ANY accepts steps of both types.
    if (Globals.getMajorMode() == MajorMode.ANY) 
    {
      return true;
    }
    else
    {
      return Globals.getMajorMode() == getType();
    }
  }
  

  /**
   * Gets Plan step based on name in the format of "component.step".
   * 
   * @param fullname Name of the plan step.
   * @return PlanStep Plan step matching the name or null.
   */
  static public PlanStep getStepByName(String fullname)
  {
    // Splits on a literal dot. Anything other than exactly two parts returns null.
    String parts[] = fullname.split("\\.");
    if (parts.length != 2)
      return null;
    PlanComponent comp = PlanComponent.getComponent(parts[0]);
    if (comp == null)
      return null;
    return comp.getStep(parts[1]);
  }


  public int getIndex()
  {
    return m_sequence;
  }
  public void setIndex(int index)
  {
    m_sequence= index;
  }

  public int getInstance() { return m_instance; }

  public void setInstance(int instanceNumber)
  { 
    m_instance = instanceNumber;
  }

  /**
   * Add a prerequisite for this step.
   */
  public void addDependency(PlanDependency dependency)
  {
    m_dependencies.add(dependency);
  }

  /**
   * Get a named prerequisite step.
   */
  public PlanStep getNamedPrereq(String name)
  {
    for (PlanDependency dep : m_dependencies)
    {
      // Case-insensitive; the first matching dependency wins.
      if ( name.equalsIgnoreCase(dep.getName()) )
	return dep.getResolution();
    }

    return null;
  }
  
  public PlanStep clone(PlanComponent neededBy, boolean markForDelete) {
    try {
      // super.clone is shallow, so every field that must not be shared is reset below. Dependency
      // and prerequisite lists are copied, but their elements stay shared. Inputs are cloned with
      // the copy as their parent. setNoInputs also gives the copy an empty replica list.
      PlanStep copy = (PlanStep) super.clone();
      
      copy.m_requiredBy= neededBy;
      copy.m_instance = ++lastInstance;
      copy.m_plugin = null;
      copy.m_dependencies = new LinkedList<PlanDependency>(m_dependencies);
      copy.m_prereqs = new LinkedList<PlanPrerequisite>(m_prereqs);
      copy.m_clones = new LinkedList<PlanStep>();
      copy.setNoInputs();
      for ( PlanValue input : m_inputs.values() ) {
        copy.addInput(input.clone(copy));
      }
      copy.setMarkedForDelete(markForDelete);
      // The copy is registered both with the component and with this step's own clone list.
      getComponent().addClone(copy);
      m_clones.add(copy);
      return copy;
    }
    catch (CloneNotSupportedException nc) {
    	return null;
    }
  }

  public LinkedList<PlanStep> getClones() {
    return m_clones;
  }
  
  public boolean isClone()
  {
    // Steps of a sharable component never count as clones, even when requiredBy is set.
    if (getComponent().isSharable()) return false;
    return m_requiredBy!=null;
  }
  
  public String getRequiredNames()
  {
    if (m_requiredBy!=null) return m_requiredBy.getDescription();
    else return null;
  }

  public PlanComponent getRequiredBy()
  {
    return m_requiredBy;
  }

  /**
   * Skip plugins on the selected component that depend on us.
   */
  public void skipDependentPlugins()
  {
      // Mark dependent components as skip
      for (PlanStep s : UpgradeDriver.getSteps())
      {
	if (s == this)
	  continue;

	// Only enabled dependents are skipped. skip recurses into this method, so the skip spreads
	// transitively through the dependency chain.
	if ( (s.isEnabled()) && (dependedOnBy(s)) )
	{
                s.skip(this);
	}
      }
  }

  /**
   * Skip this step since the supplied step was skipped.
   */
  public void skip(PlanStep blame)
  {
      getPlugin().skip();

      // Log a warning
      s_logger.logOptionalPrint(ODLLevel.WARNING, "UPGRADE_SKIPPED",
                new String[] { getButtonLabel(), blame.getButtonLabel() });

      // Recurse to dependent plugins
      skipDependentPlugins();
  }

  
  /**
   * Return true if the supplied plan step depends on the current step.
   */
  public boolean dependedOnBy(PlanStep otherStep)
  {
    return ( getDependency(otherStep) != null );
  }

  /**
   * Return the dependency if the current step is depended on by the supplied step.
   */
  public PlanDependency getDependency(PlanStep otherStep)
  {
      PlanDependency dependency = null;
      for (PlanDependency dep : otherStep.m_dependencies)
      {
	// Compares by identity, so a dependency resolved to a different clone or replica of this step
	// does not match.
	if ( dep.getResolution() == this )
	{
	    dependency = dep;
	    break;
	}
      }

      return dependency;
  }

  /**
   * Gets prerequisite steps.
   */
  public LinkedList<PlanDependency> getDependencies()
  {
    return m_dependencies;
  }

  public String getInstanceDirectory()
  {
    PlanComponent comp= getComponent();
    // Only system components have an instance directory; other components return null.
    if (comp.isSystem())
    {
      return Globals.getWlsEnvironment().getInstanceDir(comp.getSystemType());
    }
    return null;
  }

    public boolean isMarkedForDelete()
    {
        return m_markedForDelete;
    }

    private void setMarkedForDelete(boolean flag)
    {
        m_markedForDelete = flag;
    }

    public boolean isMultiPluginInstances() {
        return m_multiPluginInstances;
    }

    public void setMultiPluginInstances(boolean flag) {
        m_multiPluginInstances = flag;
    }

    public int getPluginSequence() {
        return m_pluginSequence;
    }

    public void setPluginSequence(int sequence) {
        m_pluginSequence = sequence;
    }

    /**
     * Creates the extra runtime copies when the plugin reports several instances. A null
     * addedSteps list does nothing, not even enabling the step. A count of 0 only logs. A count of
     * N enables this step, which keeps sequence 1, and adds N-1 replicas numbered 2..N. For
     * example, a count of 3 adds replicas 2 and 3.
     */
    public void setupInstances(LinkedList<PlanStep> addedSteps) throws UpgradeException
    {
        // no instances are created here for steps with an auto-discovered datasource
        if (isAutoDiscoverDatasource())
            return;

        if ( addedSteps != null )
        {
            int instanceCount=getPlugin().getPluginInstantiationCount();
            if ( instanceCount > 0 )
            {
                setEnabled(true);

                if ( instanceCount > 1 )
                {
                    setMultiPluginInstances(true);
                }
                LinkedList<PlanValue> inputs = getInputs();

                for( PlanValue input : inputs )
                {
                    UAPage page = input.getPage();
                    if ( page != null )
                    {
                        page.resetLabelAndTitle();
                    }
                }

                // Discards any replicas recorded by an earlier call before new ones are made.
                // Steps already appended to an addedSteps list stay there.
                clearInstances();
                for ( int i=1; i<instanceCount; i++ )
                {
                    replicateStep(i+1, addedSteps);
                }
            } // end if instanceCount > 0
            else
            {
                // the plugin reported no instances for this step
                s_logger.log(ODLLevel.NOTIFICATION, "DISCOVER_COMPS_NO_INSTANCE", getCanonicalName());
            }
        }
    }

    public PlanStep replicateStep(int sequenceNum, LinkedList<PlanStep> addedSteps)
        throws UpgradeException
    {
        // Save the original plugin instance's shared context
        Object sharedContext = getPlugin().getUpgradePlugin().getSharedContext();

        // The replica is rebuilt from the same XML node rather than cloned. It therefore gets
        // fresh inputs, a new instance number and its own plugin, and has no requiredBy component.
        PlanStep newStep = new PlanStep(getNode(), getComponent());

        // Give the new step instance the original plugin's shared context (if needed)
        if ( sharedContext != null )
        {
            newStep.getPlugin().getUpgradePlugin().setSharedContext(sharedContext);
        }

        // Mark the new step as one of several numbered plugin instances.
        newStep.setMultiPluginInstances(true);
        newStep.setPluginSequence(sequenceNum);

        newStep.setEnabled(true);
        // Replicas are runtime-only steps, flagged for later removal.
        newStep.setMarkedForDelete(true);

        m_instances.addLast(newStep);

        if (addedSteps != null )
            addedSteps.add(newStep);

        return newStep;
    }

    public void setConfiguredAppName(String appName)
    {
        m_configuredAppName= appName;
    }

    public String getConfiguredAppName()
    {
        return m_configuredAppName;
    }

    public void setCurrentPhase(Phase currentPhase)
    {
        m_currentPhase= currentPhase;
    }

    public Phase getCurrentPhase()
    {
        return m_currentPhase;
    }
}
