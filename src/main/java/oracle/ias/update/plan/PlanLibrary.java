package oracle.ias.update.plan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ias.update.exception.UpgradeException;

import org.w3c.dom.Node;

/**
 * This class governs the library that will be patched during the upgrade.
 * 
 * A sample XML file of the type being interpreted by this class:
 * <plan:library path="$OH/bin/moveRepository"/>
 * The information about the component. No text is required
 */
public class PlanLibrary extends PlanConfig
{
    /** Pattern of the name substitution for a library component */
    static private final Pattern s_namePattern    = Pattern.compile("\\$([A-Za-z_])+");

    /**
     * Creates a new library
     * 
     * @param library DOM object for the installation component
     * @param parent a parent for this component
     * 
     * @throws UpgradeException
     */
    public PlanLibrary(Node library, PlanConfig parent)
            throws UpgradeException
    {
        super(library, parent);
    }

    /**
     * {@inheritDoc}
     * 
     * For a library, use the path
     */
    @Override
    public String getName()
    {
        // Each $NAME in the path is replaced from the symbol table. For example,
        // $OH/bin/moveRepository looks up "OH_" followed by the parent's name as it stands.
        String  path = getAttribute("path");

        // Check for and replace library symbols with the real name of the product
        StringBuffer results = new StringBuffer();
        Matcher subs = s_namePattern.matcher(path);
        while (subs.find())
        {
            // The leading $ is dropped and the rest upper-cased, so $oh and $OH both become OH.
            String reference = subs.group().substring(1).toUpperCase();
            // As a special case, OH is short for the OH of the particular component having the library.
            if (reference.equals("OH"))
            {
                reference = "OH_" + m_parent.getName();
            }
            
            // A symbol with no entry stays visible in the result as {Error NAME}.
            String repl = "{Error " + reference + "}";
            if (s_symbols.containsKey(reference))
            {
                repl = s_symbols.get(reference);
            }

            // Use forward slashes so that appendReplacement does not treat \ as an escape
            repl = repl.replace('\\', '/');

            subs.appendReplacement(results, repl);
        }
        subs.appendTail(results);
        
        return results.toString();
    }

    /**
     * {@inheritDoc} <br/>
     * <br/>
     * It is not required that any two components have identical names, so there is
     * the possibility that this name is not unique among all objects. However it is
     * unique among all siblings.
     */
    @Override
    public String getCanonicalName()
    {
        // Computed on every call from the current symbol values.
        return getName();
    }
}
