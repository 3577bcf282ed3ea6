/*
 * Tests the command-line parsing of CommonOptions and of the Options singleton by passing argument
 * arrays and checking either the getters or the tag of the InvalidCommandLineException thrown. The
 * common-option tests use a subclass whose parseCommandLine does nothing, so only
 * parseCommonOptions runs. The Options tests reuse the one instance from getInstance across
 * parses, so each parse has to reset the values of the one before it, which the last test checks.
 */
package oracle.ias.update;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import oracle.ias.update.exception.InvalidCommandLineException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line rules.
 */
public class CommandLineTest
{
  /**
   * Leaves parseCommandLine empty, so only the shared option handling is exercised.
   */
  private static CommonOptions newOptions()
  {
    return new CommonOptions()
    {
      @Override
      public void parseCommandLine(String[] cmdArgs)
      {
      }
    };
  }

  @Test
  public void commonOptionsTakeLogValuesAndLeaveTheRest(@TempDir Path dir) throws Exception
  {
    CommonOptions options = newOptions();
    // " -LOGDIR " still sets the log directory, so option names are trimmed and matched without
    // regard to case; the options parseCommonOptions does not handle come back in their order.
    String[] rest = options.parseCommonOptions(
      new String[] {"-logLevel", "trace", "-response", "r.txt", " -LOGDIR ", dir.toString()}, "ua");
    assertArrayEquals(new String[] {"-response", "r.txt"}, rest);
    assertEquals("trace", options.getLogLevel());
    assertTrue(options.logsDirChanged());

    // The invalid level "bogus" raises nothing here once "help" is seen.
    options.parseCommonOptions(new String[] {"help", "-logLevel", "bogus"}, "ua");
    assertTrue(options.isHelpMode());
  }

  @Test
  public void commonOptionsRejectBadValues()
  {
    CommonOptions options = newOptions();
    assertEquals("INVALID_LOG_LEVEL", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logLevel", "LOUD"}, "ua")).getTag());
    // A hyphenated word in the value position counts as a missing value, not as the directory; the
    // next case shows the directory must exist.
    assertEquals("VALUE_OF_ARG_NOT_SUPPLIED", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logDir", "-help"}, "ua")).getTag());
    assertEquals("INVALID_LOG_DIRECTORY", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logDir", "/no/such/dir"}, "ua")).getTag());
  }

  /**
   * Returns the tag of the exception that the shared Options instance throws for these arguments,
   * and fails the test if none is thrown.
   */
  private static String rejected(String... args)
  {
    return assertThrows(InvalidCommandLineException.class,
                        () -> Options.getInstance().parseCommandLine(args)).getTag();
  }

  @Test
  public void optionsRejectBadCombinationsAndValues()
  {
    assertEquals("ILLEGAL_UPGRADE_MODE_COMBO", rejected("-schemaUpgrade", "-configUpgrade"));
    assertEquals("READINESS_FLAG_PROHIBITS_UPGRADE_MODE", rejected("-readiness", "-schemaUpgrade"));
    assertEquals("READINESS_FLAG_PROHIBITS_EXAMINE_MODE", rejected("-readiness", "-examine", "-response", "r"));
    // Without -response the tool is in GUI mode, as the last test shows, so -examine alone is
    // refused.
    assertEquals("EXAMINE_FLAG_PROHIBITS_GUI_MODE", rejected("-examine"));
    assertEquals("INVALID_NUMBER_OF_THREADS", rejected("-threads", "9"));
    assertEquals("UNKNOWN_SUPPORT_OPTION", rejected("-support", "dropEverything"));
    assertEquals("INVALID_ARGUMENT_NOHYPHEN", rejected("upgrade"));
    assertEquals("VALUE_OF_ARG_NOT_SUPPLIED", rejected("-response"));
    // "-foo" is refused as an unknown argument.
    assertEquals("INVALID_ARG", rejected("-schemaScript", "-foo"));
  }

  @Test
  public void optionsTakeValues() throws Exception
  {
    Options options = Options.getInstance();
    // "-RESPONSE" in upper case is accepted, and -readinessScript makes "readiness" the invoking
    // script.
    options.parseCommandLine(new String[] {"-RESPONSE", "r.rsp", "-threads", "2", "-domainPath", "/d",
                                           "-support", "repairSchemaVersionRegistry", "-readinessScript"});
    assertEquals("r.rsp", options.getResponseFileName());
    assertEquals(false, options.isGuiMode());
    assertEquals(2, options.getNumberOfThreads());
    assertEquals("/d", options.getDomainPath());
    assertEquals("repairSchemaVersionRegistry", options.getSupportOption());
    assertEquals("readiness", options.getInvokingScript());

    // Help mode wins even though 99 threads would be refused.
    options.parseCommandLine(new String[] {"-schemaUpgrade", "-help", "-threads", "99"});
    assertTrue(options.isHelpMode());
    // An empty command line brings back GUI mode and the default thread count, proving the
    // singleton does not keep values from the previous parse.
    options.parseCommandLine(new String[0]);
    assertTrue(options.isGuiMode());
    assertEquals(Options.DEFAULT_NUMBER_OF_THREADS, options.getNumberOfThreads());
  }
}
