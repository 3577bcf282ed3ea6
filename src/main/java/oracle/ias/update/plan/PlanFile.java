package oracle.ias.update.plan;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanFilePage;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.Plugin;

import org.w3c.dom.Node;

/**
 * This class governs a location accessible from the file system, such as a path
 * 
 * A sample XML file of the type being interpreted by this class:
 * 
 * <pre>
 * &amp;plan:file name="dir1"&gt;
 * &amp;resource tag=TEXT id="RF_INPUT_CONFIG_DIR"/&gt;
 * &amp;/plan:file&gt;
 * </pre>
 */
public class PlanFile extends PlanValue
{
    /** Field name for the path to be associated with the value */
    private static final String RF_PATH     = "path";

    /** The path of this directory/file */
    private String              m_path;
    
    /** Var that stores if getInitialValue for this object is called */    
    boolean m_getInitialValueCalled = false; 

    /**
     * Constructor for a PlanFile
     * 
     * @param file DOM node containing a file/dir definition
     * @param parent parent node in the DOM tree
     * 
     * @throws UpgradeException
     */
    public PlanFile(Node file, PlanStep parent)
            throws UpgradeException
    {
        super(file, parent);
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * It is not required that any two file objects have identical names, so
     * there is the possibility that this name is not unique among all objects.
     * However it is unique among all siblings.
     */
    @Override
    public String getCanonicalName()
    {
        return m_parent.getCanonicalName() + ".FILE." + getName();
    }

    /**
     * Gets the type of the file system object.
     * 
     * @return the type of the file system object
     */
    public String getType()
    {
        return getAttribute("type");
    }

    /**
     * Tells whether this is a directory only, rather than also allowing a file
     * 
     * @return true if only a directory is requested
     */
    public boolean isDirOnly()
    {
        return getBoolean("dironly");
    }

    /**
     * Retrieves the path associated with the directory
     * 
     * @return the path that the user has selected
     */
    public String getPath()
    {
        return m_path;
    }

    /**
     * Updates the path associated with the directory
     *
     * @param path new path
     */
    public void setPath(String path)
    {
        m_path = path;
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * For a PlanFile, the value is the new path
     */
    @Override
    public void setValue(String fieldName, String value)
            throws ValidationException
    {
        if (fieldName.equalsIgnoreCase(RF_PATH))
        {
            // The path is stored as given; whether it exists is only checked by validate.
            m_path = value;
        }
        else
        {
            complainBadFieldName(fieldName);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer(100);
        // Line breaks in the description become spaces so the description stays on one line of the
        // written entry.
        String filteredDescription = getValueDescription().replaceAll("[\n\r]", " ");
        addResponseItem(result, "RF_INPUT_FILE", new Object [] {filteredDescription}, RF_PATH, m_path);
        return result.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_FILE_PATH", m_path);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UAPlanPage getPage()
    {
        if (null == m_page)
        {
            m_page = new UAPlanFilePage(this);
        }
        return m_page;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "file";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValueDescription()
    {
        // For example, a dironly input named dir1 uses the key WP_PLANFILE_DIR with dir1 as
        // argument and the _DESC suffix.
        String type = isDirOnly() ? "_DIR" : "_FILE";
        return getValueDescription("WP_PLANFILE" + type, new Object[] { getName() }, "_DESC");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasValidator()
    {
        // The plugin validator is used only when the validate attribute is true.
        return getBoolean("validate");
    }

    /**
     * Validates a file system object. Sub-classes should override this routine
     * if they have additional processing to do.
     * 
     * @throws ValidationException if the object is not valid
     * @throws UpgradeException 
     */
    @Override
    public void validate()
            throws ValidationException,
                UpgradeException
    {
        // With a plugin validator, the built-in empty-path and existence checks are skipped
        // entirely.
        if (hasValidator())
        {
            Plugin plugin = getStep().getPlugin();
            plugin.validate(getName());
        }
        else
        {
            if (m_path == null || m_path.length() == 0)
            {
                String missing = "";
                // Outside GUI mode the message also names the response file property to set, since
                // there is no field on screen to point at.
                if (!Options.getInstance().isGuiMode())
                {
                    missing += getTranslated("WITH_PROPERTY");
                    missing += makeRFName(RF_PATH);
                }
                // Four outcomes: directory or file, each with or without the property name
                // appended.
                if (isDirOnly())
                {
                    if (missing.length() != 0)
                    {
                        throw new ValidationException("ERROR_PLANFILE_DIR_MISSING1", missing);
                    }
                    throw new ValidationException("ERROR_PLANFILE_DIR_MISSING");
                }
                if (missing.length() != 0)
                {
                    throw new ValidationException("ERROR_PLANFILE_FILE_MISSING1", missing);
                }
                throw new ValidationException("ERROR_PLANFILE_FILE_MISSING");
            }
            // A dironly input must name an existing directory; any other input must pass
            // checkFile.
            if (isDirOnly())
            {
                if (!checkDir(m_path))
                {
                    throw new ValidationException("INVALID_DIR", m_path);
                }
            }
            else
            {
                if (!checkFile(m_path))
                {
                    throw new ValidationException("FILE_NOT_FOUND", m_path);
                }
            }
        }
    }
    
    /**
     * In GUI mode, fetches the initial path from the plugin, at most once
     */
    public void initialize()
    {
        // Runs only in GUI mode, for inputs marked to initialize, and at most once after a
        // successful fetch.
        if (isInitialize() && !m_getInitialValueCalled && Options.getInstance().isGuiMode())
        {
            try
            {
                Plugin plugin = getStep().getPlugin();
                setPath(plugin.getInitialValue(getName()));
                // The flag is set only after the plugin answers, so a failed fetch is tried again
                // on the next call.
                m_getInitialValueCalled = true;
            }
            catch (UpgradeException ue)
            {
                // Report at debug level only
                s_logger.log(ODLLevel.TRACE, "String input " + getName() + " not initialized because of UpgradeException", ue);
            }
        }
    }
}
