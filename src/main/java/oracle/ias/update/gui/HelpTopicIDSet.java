package oracle.ias.update.gui;

/**
 * Help topic ids of the plugin-specific input pages.
 */
public final class HelpTopicIDSet
{
    private HelpTopicIDSet()
    {
    }

    /**
     * Compose the help topic id of a component's input page.
     */
    public static String composeHelpTopicID(String componentName, String inputName)
    {
        return (componentName + "_" + inputName).toLowerCase().replaceAll("[^a-z0-9]", "_");
    }
}
