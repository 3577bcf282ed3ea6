package oracle.ias.update.plan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.Options;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAControl;
import oracle.ias.update.gui.UAMessageDialog;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.plugin.ReadinessMessageWriter;
import oracle.ias.update.rcu.RCUCreateSchemas;
import oracle.ias.update.rcu.SchemaCreationConfig;
import oracle.ias.update.wls.WLSEnvironment;

import org.w3c.dom.Node;

/**
 * The PlanValue class represents a generic value used by a plan step. The
 * subclasses of this abstract class contain the specific type of value they
 * represent.
 */
public abstract class PlanValue extends PlanConfig implements Cloneable {
    /*****************************
     * DESCRIPTOR FILE VARIABLES *
     *****************************/
    /**
     * Matches line break characters, which are replaced with spaces in
     * descriptions.
     */
    protected static final String RF_DESCRIPTION_FILTER = "[\n\r]";

    /**
     * Text replacing specified password values in the response file.
     */
    protected static final String REDACTED = "********";

    /** Section label for response file "general" section. */
    private static final String RF_GENERAL_SECTION = "GENERAL";

    /** Section label for response file "create schemas" section. */
    private static final String RF_CREATE_SECTION = "CREATE-SCHEMAS";

    /** Response file property for response file format version. */
    private static final String RF_VERSION = "fileFormatVersion";

    /** Only acceptable value for response file format version. */
    private static final String FILE_FORMAT_VERSION = "3";

    /** Response file property for plugin instance. */
    private static final String RF_INSTANCE = "pluginInstance";

    /** Response file property for plugin dependencies. */
    private static final String RF_DEPENDS = "dependsOnPluginInstance";

    /**
     * Lowest version of response file format supported by this release.
     */
    private static final int LO_VERSION = 3;

    /**
     * Highest version of response file format supported by this release.
     */
    private static final int HI_VERSION = 3;

    /*********************
     * INSTANCE VARIABLES *
     *********************/
    protected boolean m_inputRequired = true; // required b/c not optional
    /**
     * Set while reading the response file and cleared at the start of each step section.
     */
    protected boolean m_isSetByFile = false; // value came from resp file
    /**
     * Cleared in clone, so a copy never shares a page with its original.
     */
    protected UAPlanPage m_page; // page holding widget to get value
    /** Whether a field is optional field. */
    protected static final String ATT_OPTIONAL = "optional";
    /** Whether a field contains initialization code. */
    protected static final String ATT_INITIALIZE = "initialize";
    /** Whether a value can be carried when the step is cloned. */
    protected static final String ATT_CARRYFORWARD = "carryforward";
    /** Whether the page should be redrawn when the value is changed * */
    protected static final String ATT_ONCHANGEREDRAWPAGE = "onchangeredrawpage";

    // custom group this value belongs to, if any.
    private PlanCustom m_customGroup = null;

    public PlanValue(Node node, PlanStep step) throws UpgradeException {
	// The text and helpid resource tags are checked while the descriptor is parsed, so a bad tag
	// fails construction.
	super(node, step);
	validateTextResourceTag();
	validateResourceTag("helpid", null);
    }

    /**
     * Assign the custom group this value belongs to.
     * @param group the custom group
     */
    public void setCustomGroup(PlanCustom group) {
	m_customGroup = group;
    }

    /**
     * Get the custom group, which is column information for a custom list. If
     * this is not a custom value, this will return null.
     * @return the column information
     */
    public PlanCustom getCustomGroup() {
	return m_customGroup;
    }

    /**
     * Does this value belong to a custom group?
     * @return boolean -- <tt>true</tt> if it does
     */
    public boolean isCustom() {
	return (m_customGroup != null);
    }

    /**
     * Return this object's step. (Shortcut to avoid so many casts).
     * @return PlanStep object
     */
    public PlanStep getStep() {
	return (PlanStep) m_parent;
    }

    /*****************************************************
     * METHODS USED BY APPLICATION TO EXAMINE THIS VALUE *
     *****************************************************/
    /**
     * Get the page in the wizard where this value should be set.
     * @return UAPlanPage
     */
    public abstract UAPlanPage getPage();

    /**
     * Is this an optional value?
     * @return boolean -- <tt>true</tt> if this is an optional value
     */
    public boolean isOptional() {
	return getBoolean(ATT_OPTIONAL);
    }

    /**
     * Is this a value that should be initialized after choosing the steps?
     * @return boolean -- <tt>true</tt> if this is an initializable value.
     */
    public boolean isInitialize() {
	return getBoolean(ATT_INITIALIZE);
    }

    /**
     * Is this a value that will be carried forward to the same value in another
     * step when this value is set?
     * @return boolean-- <tt>true</tt> if this is an carry forward value.
     */
    public boolean isCarryForward() {
	return getBoolean(ATT_CARRYFORWARD);
    }

    /**
     * Is this a value which when it is changed will cause page to be redrawn.
     * @return boolean-- <tt>true</tt> if this should cause a redraw
     */
    public boolean getOnChangeRedrawPage() {
	return getBoolean(ATT_ONCHANGEREDRAWPAGE);
    }

    /**
     * Set the "input required" flag. Optional values are required if they are
     * used by an enabled plan step, so the status might depend upon what steps
     * are currently active.
     * @param required -- <tt>true</tt> if this value must be set by the user.
     */
    public void setRequired(boolean required) {
	// Defaults to true. validateAllInputs resets it for optional values from the plugin's answer
	// for the current steps.
	m_inputRequired = required;
    }

    /**
     * Find whether this value must be set by the user before upgrade.
     * @return boolean -- <tt>true</tt> if this value must be set by the user.
     */
    public boolean isRequired() {
	return m_inputRequired;
    }

    public boolean isValueContext() {
	return false;
    }

    public String getValueContext() {
	return null;
    }

    /* *****************************************************
     * METHODS USED EACH INTERFACE TO SET VALUES IN THIS OBJECT *******************************************************
     */

    /**
     * Print information about this value to the upgrade log file.
     * @param logger the log file
     */
    public abstract void toLog(UpgradeLogger logger);

    /**
     * Set this value's value. This abstract method is overridden by each of the
     * plan value classes and takes a String parameter and a value field name.
     * The conversion of String to the required object type is also done by each
     * of the subclasses. This is called for the values that are assigned based
     * on steps.
     * @param string -- String containing the value to assign
     * @param fieldName the field name of the value (used in tables and such)
     * @exception ValidationException if value is not in the correct format for
     *            this value
     */
    public abstract void setValue(String fieldName, String string) throws ValidationException;

    /**
     * Set the value for basic inputs.
     * @param string the String to assign to the object
     * @throws ValidationException if the value cannot be assigned
     */
    public void setValue(String string) throws ValidationException {
	setValue(null, string);
    }

    /**
     * Return a string version of this object. The abstract method is overridden
     * in the subclasses.
     * @return String representation
     */
    public abstract String toString();

    /**
     * Write out the value to be entered in a readiness report
     * @param writer the output stream
     */
    public void toReadinessReport(ReadinessMessageWriter writer) {
	// do nothing for most values
    }

    /* *************************
     * METHODS FOR LOADING FROM RESPONSE FILE *
     * *************************
     */
    /**
     * Set the values of all of the values of each of the selected steps from
     * the current response file.
     * <p>
     * @throws UpgradeException if a problem occurs
     */
    public static void loadResponses() throws UpgradeException {
	String sectionName = null;
	PlanStep step = null;
	PlanValue value = null;
	MajorMode stepType = null;
	RCUCreateSchemas createSchemas = null;
	boolean inGeneralSection = false;
	boolean inCreateSection = false;
	boolean versionChecked = false;
	HashMap<Integer, PlanStep> labels = new HashMap<>();

	// pattern to match the name of a section
	Pattern sectionPattern = Pattern.compile("^\\[([A-Z0-9_\\-\\.]+)\\]$", Pattern.CASE_INSENSITIVE);
	// pattern to match a name=value string
	Pattern valuePattern = Pattern.compile("^([A-Z0-9_\\-\\.]+)\\s*=\\s*(.*)$", Pattern.CASE_INSENSITIVE);

	// read the response file, one line at a time.
	String respFileName = Options.getInstance().getResponseFileName();
	try (FileInputStream resp = new FileInputStream(respFileName);
	     InputStreamReader chars = new InputStreamReader(resp, "UTF-8");
	     BufferedReader lines = new BufferedReader(chars)) {
	    s_logger.logAndPrint(ODLLevel.NOTIFICATION, "RESPONSE_FILE_USED", new String[] { new File(respFileName).getAbsolutePath() });
	    String line;
	    // The first matching test decides how each line is read: comment, blank, section header,
	    // name=value, otherwise syntax error.
	    while ((line = lines.readLine()) != null) {

		// ignore comments
		if (line.startsWith("#")) {
		    continue;
		}

		// ignore all-whitespace lines
		line = line.trim();
		if (line.length() == 0) {
		    continue;
		}

		// match lines that look like [SECTIONNAME]
		Matcher match = sectionPattern.matcher(line);
		// Before a new section starts, the previous step's inputs are validated and any
		// create-schema list is validated and stored.
		if (match.matches()) {
		    value = null;
		    if (step != null) {
			validateAllInputs(step);
			step = null;
		    }
		    if (createSchemas != null) {
			createSchemas.validate();
			Globals.setSchemasToCreate(createSchemas);
			createSchemas = null;
		    }

		    sectionName = match.group(1);
		    s_logger.log(ODLLevel.NOTIFICATION, sectionName);
		    // These names are compared with exact case, although the pattern ignores case.
		    // "[general]" therefore falls through to the step lookup below.
		    if (sectionName.equals(RF_GENERAL_SECTION)) {
			inGeneralSection = true;
			continue;
		    }
		    if (sectionName.equals(RF_CREATE_SECTION)) {
			inCreateSection = true;
			continue;
		    }

		    // Every step section needs a fileFormatVersion already accepted in GENERAL, so GENERAL
		    // has to come before the first step section.
		    inGeneralSection = false;
		    if (!versionChecked) {
			throw new UpgradeException("RESP_BAD_VERSION", FILE_FORMAT_VERSION);
		    }
		    inCreateSection = false;
		    step = PlanStep.getStepByName(sectionName);
		    if (step == null) {
			s_logger.log(ODLLevel.ERROR, "RESP_BAD_SECTION", sectionName);
			throw new UpgradeException("RESP_BAD_SECTION", sectionName);
		    }

		    // if this is a step that can be used with other plugins, we
		    // need to create a new step for this particular plugin.
		    PlanComponent comp = step.getComponent();
		    // A sharable component's step is used as is for its first section. Once that step is
		    // enabled, each further section gets a new step appended to the driver's list. Its
		    // sequence is one more than the number of steps with the same canonical name, so two
		    // existing instances give sequence 3.
		    if (comp.isSharable()) {
			if (step.isEnabled()) {
			    // mark both steps as multi-instance
			    step.setMultiPluginInstances(true);
			    PlanStep newStep = new PlanStep(step.getNode(), step.getComponent());
			    newStep.setMultiPluginInstances(true);

			    // count previous instances of the component
			    int count = 0;
			    for (PlanStep s : UpgradeDriver.getSteps()) {
				if (step.getCanonicalName().equals(s.getCanonicalName())) {
				    count++;
				}
			    }
			    newStep.setPluginSequence(count + 1);
			    newStep.setEnabled(true);
			    UpgradeDriver.getSteps().addLast(newStep);

			    step.getComponent().addStep(newStep);
			    step = newStep;
			    UpgradeDriver.refilterSteps();
			}
		    } else {

			// if this is a non-sharable step, use a clone
			step = step.clone(null, false);
			UpgradeDriver.refilterSteps();
		    }

		    // Don't check mode match for WLS steps in any mode.
		    if (!step.getName().equalsIgnoreCase("UAWLS")) {
			// Do not check for mode in readiness mode.
			if (stepType == null) {
			    stepType = step.getType();
			} else if (!Options.getInstance().isReadinessMode() && (stepType != step.getType())) {
			    step = null;
			    throw new UpgradeException("RESP_MIXED_TYPE");
			}
		    }

		    step.setEnabled(true);
		    if (step.needsWLS()) {
			Globals.isWLSUsed = true;
		    }
		    String valueName = null;
		    value = null;

		    // reset which values were set by the file.
		    for (PlanValue v : step.getInputs()) {
			v.m_isSetByFile = false;
		    }
		    continue;
		}

		// Next, look for a line name=value
		match = valuePattern.matcher(line);
		if (match.matches()) {
		    int instanceNum;
		    String name = match.group(1);
		    String valueString = match.group(2).trim();
		    String lower = name.toLowerCase();

		    // log data (unless it's a password)
		    if (!lower.contains("password")) {
			s_logger.log(ODLLevel.NOTIFICATION, " " + name + "=" + valueString);
		    }

		    // A name=value line needs an enclosing step, GENERAL or CREATE-SCHEMAS section.
		    if ((step == null) && !inGeneralSection && !inCreateSection) {
			s_logger.log(ODLLevel.ERROR, "RESP_SYNTAX_ERROR", line);
			throw new UpgradeException("RESP_SYNTAX_ERROR", line);
		    }
		    // The first part is the value name and the rest, rejoined with dots, is the field.
		    // "DB.schema.user.x" gives value "DB" and field "schema.user.x". Five or more parts is
		    // a syntax error.
		    String[] nameParts = name.split("\\.");
		    String valueName, fieldName;
		    if (nameParts.length == 2) {
			valueName = nameParts[0];
			fieldName = nameParts[1];
		    } else if (nameParts.length == 3) {
			valueName = nameParts[0];
			fieldName = nameParts[1] + "." + nameParts[2];
		    } else if (nameParts.length == 1) {
			valueName = name;
			fieldName = null;
		    } else if (nameParts.length == 4) {
			valueName = nameParts[0];
			fieldName = nameParts[1] + "." + nameParts[2] + "." + nameParts[3];
		    } else {
			s_logger.log(ODLLevel.ERROR, "RESP_SYNTAX_ERROR", line);
			throw new UpgradeException("RESP_SYNTAX_ERROR", line);
		    }
		    // it's a global setting (only one)
		    if (inGeneralSection) {
			if (name.equalsIgnoreCase(RF_VERSION)) {
			    if (isVersionSupported(valueString)) {
				versionChecked = true;
				continue;
			    }
			    throw new UpgradeException("RESP_BAD_VERSION", FILE_FORMAT_VERSION);
			} else {
			    throw new UpgradeException("RESP_BAD_FIELDNAME", new String[] { name, RF_GENERAL_SECTION });
			}
		    }

		    // in the create schemas section, use the Create Schemas class

		    if (inCreateSection) {
			if (!Globals.isSchemaCreationConfig()) {
			    SchemaCreationConfig config = new SchemaCreationConfig();
			    Globals.setSchemaCreationConfig(config);
			}
			if (createSchemas == null) {
			    createSchemas = new RCUCreateSchemas();
			}
			try {
			    createSchemas.setValue(valueName, fieldName, valueString);
			} catch (ValidationException ex) {
			    value = null;
			    // Cleared so the finally block does not commit a partly set schema list.
			    createSchemas = null;
			    throw new UpgradeException("RESP_INVALID_CONTENT", ex);
			}
			continue;
		    }

		    // The value remembered from the previous line is dropped when this line names a
		    // different one.
		    if (value != null) {
			if (!valueName.equalsIgnoreCase(value.getName())) {
			    value = null;
			}
		    }

		    // plugin instance number
		    if (fieldName == null) {
			if (valueName.equalsIgnoreCase(RF_INSTANCE)) {
			    instanceNum = getIntValue(valueString);
			    step.setInstance(instanceNum);
			    // A later section that reuses an instance number replaces the earlier entry.
			    labels.put(instanceNum, step);
			    continue;
			}

			// An entry may only name instance numbers whose pluginInstance line came earlier in
			// the file. Each entry must match a dependency of this component by component name,
			// otherwise ERROR_BAD_RESPDEP is thrown.
			if (valueName.equalsIgnoreCase(RF_DEPENDS)) {
			    String[] depValues = valueString.split(",");
			    nextDep:
			    for (String depValue : depValues) {
				// getIntValue does not trim, so "1, 2" splits into "1" and " 2", and " 2" fails
				// with RESP_BAD_NUMBER.
				PlanStep neededStep = labels.get(Integer.valueOf(getIntValue(depValue)));
				if (neededStep != null) {
				    // add dependency on appropriate instance of
				    // plugin.
				    PlanComponent thisComp = step.getComponent();
				    PlanComponent thatComp = neededStep.getComponent();

				    // find a class dependency on the
				    // component whose name we have.
				    for (PlanDependency genericDep : thisComp.getDependencies()) {
					if (genericDep.getName().equals(thatComp.getName())) {
					    // The generic dependency is cloned and bound to the step that owns the
					    // referenced instance.
					    PlanDependency hardDep = genericDep.clone(neededStep);
					    step.addDependency(hardDep);
					    continue nextDep;
					}
				    }
				    throw new UpgradeException("ERROR_BAD_RESPDEP", depValue);
				} else {
				    throw new UpgradeException("ERROR_BAD_RESPDEP", depValue);
				}
			    }
			    continue;
			}
			// Any other name without a dot is skipped without error, so step values must be
			// written as name.field.
			continue;
		    }

		    // set the new or existing value
		    value = step.getInput(valueName);
		    if (value == null) {
			s_logger.log(ODLLevel.ERROR, "RESP_BAD_NAME", valueName);
			step = null;
			value = null;
			throw new UpgradeException("RESP_BAD_NAME", valueName);
		    }

		    try {
			value.m_isSetByFile = true;
			// An empty right-hand side is passed as null, not as an empty string.
			if (valueString.length() == 0) {
			    value.setValue(fieldName, null);
			} else {
			    value.setValue(fieldName, valueString);
			}
		    } catch (ValidationException ex) {
			value = null;
			step = null;
			throw new UpgradeException("RESP_INVALID_CONTENT", ex);
		    }
		    continue;
		}
		// unrecognized line
		s_logger.log(ODLLevel.ERROR, "RESP_SYNTAX_ERROR", line);
		// Clearing step keeps the finally block from validating the interrupted section.
		step = null;
		value = null;
		throw new UpgradeException("RESP_SYNTAX_ERROR", line);
	    }
	} catch (FileNotFoundException notFound) {
	    String filePath = new File(respFileName).getAbsolutePath();
	    s_logger.log(ODLLevel.ERROR, "INVALID_RESP_FILE", filePath);
	    throw new UpgradeException("INVALID_RESP_FILE", filePath);
	} catch (IOException ioError) {
	    if (value != null) { // if we had an open list, it's no good.
		value = null;
		step = null;
	    }
	} finally {
	    // there will likely be one last step waiting to be validated.
	    if (step != null) {
		validateAllInputs(step);
	    }

	    if (createSchemas != null) {
		createSchemas.validate();
		Globals.setSchemasToCreate(createSchemas);
	    }
	}
    }

    private static void validateAllInputs(PlanStep step) throws UpgradeException {

	// first, fix any optionals that are required this time
	for (PlanValue v : step.getInputs()) {
	    if (v.isTopLevelInput() && v.isOptional()) {
		Plugin plugin = step.getPlugin();
		v.setRequired(plugin.isOptionalInputRequired(v.getName()));
	    }
	}
	// now go through and validate every field.
	for (PlanValue v : step.getInputs()) {
	    // if it was set, it should be validated
	    if (v.m_isSetByFile || (v instanceof PlanCustom)) {
		validateResponseInput(v);
	    } else {
		// not set, so let's see if we can get away with that.

		// custom column inputs are not required unless their group
		// is required.
		if (v.isCustom()) {
		    PlanCustom custom = v.getCustomGroup();
		    if (!custom.isRequired()) {
			continue;
		    }
		    // if the list is mandatory, we need to re-plug the
		    // required state for the column value being used by this
		    // step.
		    if (v.isOptional()) {
			Plugin plugin = step.getPlugin();
			v.setRequired(plugin.isOptionalInputRequired(v.getName()));
		    }
		}

		// for an unset option type, set it (or not)
		if ((v instanceof PlanOption) && v.isOptional()) {
		    Plugin plugin = step.getPlugin();
		    v.setRequired(plugin.isOptionalInputRequired(v.getName()));
		}

		// Missing optional and missing mandatory inputs are reported with different messages.
		if (v.isRequired()) {
		    if (v.isOptional()) {
			// answers to missing optional
			// questions are required
			throw new UpgradeException("RESP_MISSING_OPT_INPUT", new String[] { v.getName(), step.getCanonicalName() });
		    }
		    throw new UpgradeException("RESP_MISSING_INPUT", new String[] { v.getName(), step.getCanonicalName() });
		}
	    }
	}
    }

    /**
     * Perform validation on an individual value read from the response file,
     * showing all messages pertinent to that value.
     * @param value the value to validate
     * @throws UpgradeException if it fails validation
     */
    private static void validateResponseInput(PlanValue value) throws UpgradeException {
	// Schema values also get a connection check after the plugin validation. A ValidationException
	// comes back as an UpgradeException carrying only its localized message.
	try {
	    value.validate();
	    if (value instanceof PlanSchema) {
		PlanSchema ps = (PlanSchema) value;
		ps.validateSchemaConnection();
	    }
	} catch (ValidationException ex) {
	    throw new UpgradeException(ex.getLocalizedMessage());
	}
    }

    /* *****************************************************
     * CLONING METHODS **************************************************/
    /**
     * Clone this value.
     * @param newStep parent PlanStep
     * @return PlanValue representing the clone
     */
    public PlanValue clone(PlanStep newStep) {
	PlanValue copy = null;
	try {
	    // This is a shallow copy that is moved under newStep. The page is cleared so the copy does
	    // not share the original's widgets. If super.clone() throws, null is returned.
	    copy = (PlanValue) super.clone();
	    copy.m_parent = newStep;
	    copy.m_page = null;
	} catch (CloneNotSupportedException ex) {
	}
	return copy;
    }

    /* *****************************************************
     * ABSTRACT METHODS OVERRIDDEN BY THE PLAN VALUE SUBCLASSES **************************************************
     */

    /**
     * Get the name of the type of value.
     */
    public abstract String getTypeName();

    /**
     * Return the text of a message used to introduce the value to a page. The
     * onAcquire() method of those pages will normally call this method and
     * insert a label into the page. The text begins with the value's
     * description.
     * @param output buffer to which the message is written
     * @param tag the resource tag of the message
     * @param extraArgs extra args to insert in the message
     */
    protected void addIntroduction(StringBuffer output, String tag, Object[] extraArgs) {
	Object[] args;
	if (extraArgs != null) {
	    int extraCount = extraArgs.length;
	    args = new Object[extraCount + 1];
	    // The description always takes argument slot 0, with line breaks turned into spaces. Two
	    // extra args give three arguments, with the extras at 1 and 2.
	    args[0] = getValueDescription().replaceAll(RF_DESCRIPTION_FILTER, " ");
	    for (int n = 0; n < extraCount; n++) {
		args[n + 1] = extraArgs[n];
	    }
	} else {
	    args = new Object[] { getValueDescription().replaceAll(RF_DESCRIPTION_FILTER, " ") };
	}
	// The message tag must expect the description as its first argument.
	output.append(getTranslated(tag, args));
    }

    /**
     * Return the text of a message used to introduce the value to a page. The
     * onAcquire() method of those pages will normally call this method and
     * insert a label into the page. The text begins with the value's
     * description. This is a shortcut for for when no extra args are needed.
     * @param output buffer to which the message is written
     * @param tag the resource tag of the message
     */
    protected void addIntroduction(StringBuffer output, String tag) {
	addIntroduction(output, tag, null);
    }

    /**
     * Determine the key to use for looking up the localized description string
     * for this value.
     * @param normal name to return if no explicit text description exists
     * <p>
     * @return String containing resource tag to use
     */
    protected String getBaseTag(String normal) {
	String override = getText();
	if (override != null) {
	    return override;
	}
	return normal;
    }

    /**
     * Get a short description of this field.
     * @return a description of the value text
     */
    public abstract String getValueDescription();

    /**
     * Get a short description of this field. If the component has a resource
     * bundle and this value has a text attribute, the description is looked up
     * in the component's bundle; otherwise it is taken from the framework
     * strings.
     * <p>
     * This method calls getBaseTag() to get the correct base resource tag to
     * use for the description. Additionally, if a suffix is provided, it will
     * be appended to the base tag. Hence if the base tag is "XX_DESC" and the
     * suffix is ".YY", the actual resource tag looked up will be "XX_DESC.YY".
     * @param base resource tag to use if no text attribute exists
     * @param args arguments to be imported into the description, if any;
     *            otherwise NULL
     * @param suffix optional text to append to the base resource tag, to
     *            locate a more detailed or formal description; otherwise NULL
     * @return a description of the value text
     */
    public String getValueDescription(String base, Object[] args, String suffix) {
	String msg;
	String baseTag = getBaseTag(base);
	// With a suffix, the key looked up is the base tag with the suffix added.
	String fullTag = (suffix != null) ? (baseTag + suffix) : baseTag;

	PlanStep step = getStep();
	ResourceBundle rb = step.getComponent().getResourceBundle();
	// The component bundle is used only when the component has one and this value has a text
	// attribute. A missing key does not throw; the exception's message becomes the description.
	if ((rb != null) && (getText() != null)) {
	    try {
		msg = rb.getString(fullTag);
	    } catch (Exception ex) {
		msg = ex.getLocalizedMessage();
	    }

	} else {
	    msg = ResourceBundleManager.getFrameworkString(fullTag, args);
	}
	return msg;
    }

    /**
     * Append a line of text to a response file buffer. The result is translated
     * and appended to the buffer.
     * @param output the String being assembled into a response file
     * @param name the name of the value, which may be null
     * @param value the value to write
     */
    protected void addResponseItem(StringBuffer output, String tag, Object[] args, String name, String value) {
	// The translated tag text goes before the entry line. The line has the form "NAME.field =
	// value". A null value is appended as the text "null".
	if (tag != null) {
	    output.append(getTranslated(tag, args));
	}
	output.append(getName());
	if (name != null) {
	    output.append(".");
	    output.append(name);
	}
	output.append(" = ");
	output.append(value);
	output.append("\n");
    }

    /**
     * Append a line of text to a response file buffer. The result is translated
     * and appended to the buffer.
     * @param output the String being assembled into a response file
     * @param name the name of the value, which may be null
     * @param value the value to write
     */
    protected void addResponseItem(StringBuffer output, String tag, String name, String value) {
	addResponseItem(output, tag, null, name, value);
    }

    /**
     * Raise an exception to be complain about an unrecognized field name.
     * @param valueName the field name
     * @throws ValidationException to complain
     */
    protected void complainBadFieldName(String valueName) throws ValidationException {
	throw new ValidationException("RESP_BAD_FIELDNAME", valueName);
    }

    /**
     * Generate a response file corresponding to the current data in the
     * descriptor files. For each step created during the wizard, a section
     * delineated by the step name is produced, and the values of the step are
     * written with relative name=value pairs. This information is sufficient to
     * replicate the answers to every question in the original wizard.
     * <p>
     * The header of the file records the response file format version.
     * @return boolean -- <tt>true</tt> if the operation succeeded
     */
    public static boolean saveResponseFile() {
	boolean saveStatus = true;

	// Enable WLS while writing if a WLS configuration source or domain is set.
	if (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSADMIN || (Globals.getConfigSource() == WLSEnvironment.ConfigSource.WLSDOMAIN) || Globals.getDomainRoot() != null) {
	    Globals.setWLSEnable(true);
	}

	// open/create the file and start writing.
	String respFileName = Options.getInstance().getResponseFileName();
	try (FileOutputStream fileOutput = new FileOutputStream(respFileName);
	     OutputStreamWriter output = new OutputStreamWriter(fileOutput, "UTF-8")) {

	    // Write comment lines describing use of the file.
	    output.write(getTranslated("RF_INTRO"));

	    // file format version
	    output.write("\n[GENERAL]\n");
	    output.write(getTranslated("RF_VERSION"));
	    output.write(RF_VERSION + " = " + FILE_FORMAT_VERSION + "\n");

	    // UAWLS steps are written before all other enabled steps.
	    for (PlanStep s : UpgradeDriver.getSteps()) {
		if (!s.isEnabled() || !s.getName().equals("UAWLS")) {
		    continue;
		}
		output.write(getTranslated("RF_WLS_STEP"));
		writeStepToRF(s, output);
	    }

	    // Write out all the other enabled steps
	    for (PlanStep s : UpgradeDriver.getSteps()) {
		if (!s.isEnabled() || s.getName().equals("UAWLS")) {
		    continue;
		}

		output.write(getTranslated("RF_STEP", new Object[] { getUpgradeTypeName(s.getType()), s.getButtonLabel(), s.getComponent().getDescriptorFile() }));
		writeStepToRF(s, output);
	    }

	    // CREATE-SCHEMAS is written last, after every step section.
	    if (Globals.isSchemasToCreate()) {
		output.write(getTranslated("RF_CREATE_SCHEMA"));
		output.write("[" + RF_CREATE_SECTION + "]\n");
		// The schema list writes its own lines under this header.
		output.write(Globals.getSchemasToCreate().toString());
	    }
	    Globals.setWLSEnable(false);
	    s_logger.log(ODLLevel.NOTIFICATION, "WP_SAVE_RESPONSE_LOG", respFileName);
	} catch (Exception ex) {
	    s_logger.log(ODLLevel.ERROR, "INVALID_SAVE_FILE", ex);
	    UAMessageDialog.critical(UAControl.getInstance().getWizardDialog(), getTranslated("INVALID_SAVE_FILE") + ": " + ex.getLocalizedMessage(),
		    getTranslated("WP_SAVE_RESPONSE_ERROR_TITLE"));
	    saveStatus = false;
	}
	return saveStatus;
    }

    private static void writeStepToRF(PlanStep s, OutputStreamWriter output) throws Exception {

	output.write("[" + s.getCanonicalName() + "]\n");
	output.write(getTranslated("RF_INSTANCE"));
	// The instance line comes before the dependency line, because the loader records the instance
	// number when it reads it.
	output.write(String.format("%1$s = %2$d\n", RF_INSTANCE, Integer.valueOf(s.getInstance())));

	// get list of plugins that this is dependent upon
	StringBuffer dependsList = new StringBuffer(10);
	for (PlanDependency dep : s.getDependencies()) {
	    PlanStep other = dep.getResolution();
	    // Only dependencies on steps of the same upgrade mode are written, for example
	    // "dependsOnPluginInstance = 1,3". Others are left out of the file.
	    if (s.getType().equals(other.getType())) {
		if (dependsList.length() > 0) {
		    dependsList.append(",");
		}
		dependsList.append(Integer.toString(other.getInstance()));
	    }
	}

	// if any of them are of the same upgrade mode, write out a depends
	// line.
	if (dependsList.length() > 0) {
	    output.write(getTranslated("RF_DEPENDS"));
	    output.write(String.format("%1$s = %2$s\n", RF_DEPENDS, dependsList.toString()));
	}

	// save each of the values
	for (PlanValue v : s.getInputs()) {
	    // ignore custom fields whose group isn't required.
	    // Don't save optional inputs unless they were required for this run.
	    if (v.isCustom() && !v.getCustomGroup().isRequired()) {
		continue;
	    }
	    // Options are always written. Other values are written only when required for this run.
	    if ((v instanceof PlanOption) || (v.isRequired())) {
		output.write(v.toString());
	    }
	}
    }

    /**
     * Get a human-readable localized string describing the upgrade mode.
     * @param stepMode the upgrade mode
     * @return a String giving name of upgrade mode
     */
    private static String getUpgradeTypeName(MajorMode stepMode) {
	// Modes other than SCHEMA and CONFIG give an empty string in the step heading.
	switch (stepMode) {
	case SCHEMA:
	    return getTranslated("RF_STEP_SCHEMA");
	case CONFIG:
	    return getTranslated("RF_STEP_CONFIG");
	default:
	    return "";
	}
    }

    /**
     * Get the integer value which is the text of a response file entry.
     * @param text the text value
     * @return the int value
     * @throws UpgradeException if an error occurs
     */
    private static int getIntValue(String text) throws UpgradeException {
	try {
	    return Integer.parseInt(text);
	} catch (NumberFormatException nfe) {
	    throw new UpgradeException("RESP_BAD_NUMBER", text);
	}
    }

    /**
     * Determine whether the specified file format is supported by this version
     * of Upgrade Assistant.
     * @param versionText the format specified in the response file
     * @return <tt>true</tt> if this is a supported format
     * @throws UpgradeException if the field is not valid
     */
    private static boolean isVersionSupported(String versionText) throws UpgradeException {
	// Non-numeric text throws RESP_BAD_NUMBER instead of returning false. With both bounds at 3,
	// only "3" passes.
	int specifiedVersion = getIntValue(versionText);

	return (specifiedVersion >= LO_VERSION) && (specifiedVersion <= HI_VERSION);
    }

    /**
     * Get the localized framework string for a tag.
     * @param tag the resource tag to look up
     * @return the String
     */
    protected static String getTranslated(String tag) {
	return ResourceBundleManager.getFrameworkString(tag);
    }

    protected static String getTranslated(String tag, Object[] args) {
	return ResourceBundleManager.getFrameworkString(tag, args);
    }

    /**
     * Complain about a bad attribute value on an element.
     * @param value the bad value
     * @param attName the attribute name
     * @throws UpgradeException to complain
     */
    protected void complainBadAttribute(String value, String attName) throws UpgradeException {
	// This expects the grandparent (value, then step, then component) to be a PlanComponent, so
	// the message can name its descriptor file.
	PlanComponent comp = (PlanComponent) m_parent.m_parent;
	throw new UpgradeException("DESC_BAD_ATTRIB", new String[] { comp.getDescriptorFile(), value, attName });
    }

    /**
     * Complain about an illegal combination of parameters. This is a shared
     * method that can be called by values that check the validity of
     * descriptor file values. (Calling this method will be more convenient in
     * most cases than throwing a ValidationException.)
     * @param attName1 name of the first parameter
     * @param attName2 name of the second parameter
     * @throws UpgradeException to complain
     */
    protected void complainBadCombinationOfAttributes(String attName1, String attName2) throws UpgradeException {

	PlanComponent comp = (PlanComponent) m_parent.m_parent;
	throw new UpgradeException("DESC_BAD_COMBO", new String[] { comp.getDescriptorFile(), attName1, attName2 });
    }

    /**
     * Make an encoded version of a value name for address in a response file.
     * Inside a step, this is sufficient, since no two values with the same name
     * can be present in a step.
     * @param prop a property name (hence unique within the value)
     * @return an encoded name for this item
     */
    protected String makeRFName(String prop) {
	// Gives "NAME.prop", the same two-part form the loader splits on.
	return getName() + "." + prop;
    }

    /**
     * Was this value set by a response file?
     * @return boolean
     */
    public boolean isSetByFile() {
	return m_isSetByFile;
    }

    /* METHODS DEALING WITH VALUE VALIDATION */
    /**
     * Find whether this value has a validate() method.
     * <p>
     * @return boolean -- <tt>true</tt> if such a method exists
     */
    public boolean hasValidator() {
	return getBoolean("validate");
    }

    /**
     * Perform validation, if this value has a validate() method. The default
     * method does nothing -- only values with a "validate" attribute
     * present anything.
     * @throws ValidationException if validation fails
     * @throws UpgradeException if an exception occurs while invoking the
     *             validator method
     */
    public void validate() throws ValidationException, UpgradeException {
	// Nothing is checked unless the "validate" attribute is true. The plugin validator is looked
	// up by this value's name and throws on an invalid value.
	if (hasValidator()) {
	    // get the name of the plugin validator
	    PlanStep step = getStep();
	    Plugin pi = step.getPlugin();

	    // this call will throw if the value is invalid.
	    pi.validate(getName());
	}
    }

    /**
     * Check whether a directory exists
     * @param fileSpec name of the directory
     * @return <tt>true</tt> if the specified directory exists
     */
    public boolean checkDir(String fileSpec) {
	File file = new File(fileSpec);
	// Only an existing directory counts; a plain file at that path gives false.
	if (file.exists() && file.isDirectory()) {
	    return true;
	}
	return false;
    }

    /**
     * Check whether a file exists
     * @param fileSpec name of the file
     * @return <tt>true</tt> if the specified file exists and is not a directory
     */
    public boolean checkFile(String fileSpec) {
	File file = new File(fileSpec);
	// Only an existing non-directory counts.
	if (file.exists() && !file.isDirectory()) {
	    return true;
	}
	return false;
    }

    /**
     * Is this a "top-level" item?<br>
     * NO -- if it's an option<br>
     * NO -- if it's part of a multi-value widget<br>
     * YES -- if it's a value that will show up on a page of its own
     * @return boolean -- <tt>true</tt> if the value will be top-level
     */
    public boolean isTopLevelInput() {
	// PlanOption is tested first, so an option is never top level. File, credential and table
	// values are top level unless custom columns, string, password and choose values never are,
	// and all others always are.
	if (this instanceof PlanOption) {
	    return false;
	}
	if ((this instanceof PlanFile) || (this instanceof PlanCred) || (this instanceof PlanTable)) {

	    // it's top level unless it's a custom column
	    return !isCustom();
	} else if ((this instanceof PlanString) || (this instanceof PlanPassword) || (this instanceof PlanChoose)) {
	    return false;
	}
	return true;
    }

    /** Override if value needs to do cleanup on cancel or step finish. */
    public void cleanup() {
    }
}
