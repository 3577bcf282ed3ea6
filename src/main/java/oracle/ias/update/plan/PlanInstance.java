package oracle.ias.update.plan;

import java.io.File;
import java.util.LinkedList;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanInstancePage;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.wls.WLSConfig;

import org.w3c.dom.Node;

/**
 * This class governs the gathering of a specific WebLogic instance, such as a "foo" in
 * <domain>/servers/foo/security/boot.properties
 */
public class PlanInstance extends PlanValue
{
    /** Field name for the flag indicating whether the source is 12.x */
    private static final String RF_SOURCE12       = "sourceIs12";
    
    /** Field name for the path */
    private static final String RF_IPATH          = "instancePath";

    /** If true, then 12.x is the source */
    private boolean m_source12 = false;

    /** The list of paths to instances */
    private LinkedList<String>  m_path = new LinkedList<String>();

    /**
     * Constructor for a new PlanInstance
     * 
     * @param instance DOM node representing an instance
     * @param parent step about which we will gather instance inputs
     * 
     * @throws UpgradeException
     */
    public PlanInstance(Node instance, PlanStep parent)
            throws UpgradeException
    {
        super(instance, parent);
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * It is not required that any two PlanInstance objects have identical names, so
     * there is the possibility that this name is not unique among all objects.
     * However it is unique among all siblings.
     */
    @Override
    public String getCanonicalName()
    {
        return m_parent.getCanonicalName() + ".INST." + getName();
    }
    
    /**
     * Add the path to an instance to the list.
     *
     * @param path new path to add
     */
    public void addInstancePath(String path)
    {
        m_path.add(path);
    }
    
    /**
     * Gets the list of instances associated with this value.
     * 
     * @return the list of instance paths
     */
    public LinkedList<String> getInstancePaths()
    {
        return m_path;
    }
    
    /**
     * This method returns whether the source is 12.x
     * 
     * @return true if source is 12.x
     */
    public boolean isSource12()
    {
        return m_source12;
    }
    
    /**
     * This method updates whether the source is 12.x
     * 
     * @param source12 The new value of the source12 flag
     */
    public void setSource12(boolean source12)
    {
        m_source12 = source12;
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * For a PlanInstance, the field name value is an index for an instance
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
        if (RF_SOURCE12.equalsIgnoreCase(fieldName))
        {
            // Only "yes", in any case, sets the flag; any other value clears it.
            m_source12 = "yes".equalsIgnoreCase(value);
            if (m_source12)
            {
                // Choosing a 12.x source checks the domain root as soon as the value is read.
                File root = new File(Globals.getDomainRoot());
                WLSConfig.validateDomain(root.getPath());
            }
            return;
        }
        if (RF_IPATH.equalsIgnoreCase(fieldName))
        {
            // The bare instancePath field replaces the whole list with a single entry.
            m_path.clear();
            addInstancePath(value);
            return;
        }
        // Indexed fields such as instancePath.0 split into "instancePath" and the index. The index
        // itself is not used: entries are appended in the order they are read.
        String[] parts = fieldName.split("\\.", 2);
        if (RF_IPATH.equalsIgnoreCase(parts[0]))
        {
            m_path.add(value);
            return;
        }
        
        complainBadFieldName(fieldName);
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * For an instance, verify that the path listed points to a directory
     */
    @Override
    public void validate()
            throws ValidationException,
                UpgradeException
    {
        // Each path is validated, then compared against the whole list. The count includes the
        // entry itself, so a second match means a duplicate; for ["/a", "/b", "/a"], the first
        // "/a" reaches a count of 2 and fails.
        for (String iPath : m_path)
        {
            validateOne(iPath);
    
            // Now scan the rest of the list to see if the entry appears more than once
    
            int count = 0;
            for (String dPath : m_path)
            {
                if (iPath.contentEquals(dPath) && ++count > 1)
                {
                    throw new ValidationException("ERROR_PLANINST_DIR_DUPLICATE", iPath);
                }
            }
        }
        
        // If there's a validator plugin, also run it.

        if (hasValidator())
        {
            PlanStep  step  = getStep();
            Plugin pi = step.getPlugin();

            // The plugin can perform additional validation
            pi.validate(getName());
        }
    }
    
    /**
     * Validate one instance within the overall object
     * 
     * @param iPath path to the instance
     */
    private void validateOne(String iPath) throws ValidationException
    {
        // An empty path is reported before the directory check. Outside GUI mode the message also
        // names the response file property.
        if (iPath.length() == 0)
        {
            String missing = "";
            
            if (! Options.getInstance().isGuiMode())
            {
                missing += getTranslated("WITH_PROPERTY");
                missing += makeRFName(RF_IPATH);
            }

            if (missing.length() != 0)
            {
                throw new ValidationException("ERROR_PLANINST_DIR_MISSING1", missing );
            }
            
            throw new ValidationException("ERROR_PLANINST_DIR_MISSING");
        }

        if (!checkDir(iPath))
        {
            throw new ValidationException("INVALID_DIR", iPath);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer(200);
        addIntroduction(result, "RF_INPUT_INST");
        // An empty list is written as sourceIs12=yes with no paths. Otherwise it is written as
        // sourceIs12=no followed by instancePath.0, instancePath.1 and so on, matching the indexed
        // form setValue accepts.
        if (m_path.isEmpty())
        {
            addResponseItem(result, "RF_INPUT_SOURCE_12", RF_SOURCE12, "yes");
        }
        else
        {
            addResponseItem(result, "RF_INPUT_SOURCE_12", RF_SOURCE12, "no");
            int n = 0;
            for (String iPath : m_path)
            {
                addResponseItem(result, "RF_INPUT_INST_PATH", RF_IPATH + "." + Integer.toString(n++), iPath);
            }
        }
        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
        int valueSize = m_path.size();
        if (valueSize == 0)
        {
            return;
        }

        // A single path is logged as is; with several, each carries its index, as in "0=/a" and
        // "1=/b".
        if (valueSize < 2)
        {
            logger.log(ODLLevel.NOTIFICATION, "INPUTS_INST_PATH", m_path.get(0));
        }
        else
        {
            for (int n = 0; n < valueSize; n++)
            {
                logger.log(ODLLevel.NOTIFICATION, "INPUTS_INST_PATH", n + "=" + m_path.get(n));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        if (null == m_page)
        {
            m_page = new UAPlanInstancePage(this);
        }
        return m_page;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "instance";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValueDescription()
    {
        // The description names the component of the owning step, not this value.
        return getValueDescription("WP_PLANINST", new Object[] { getStep().getComponent().getName()}, "_DESC");
    }

    /**
     * Removes all instances from the list retrieved from a profile
     * 
     */
    public void resetInstanceList()
    {
        m_path.clear();
    }
}
