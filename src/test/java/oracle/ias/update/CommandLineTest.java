package oracle.ias.update;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import oracle.ias.update.exception.InvalidCommandLineException;
import oracle.ias.update.exception.UpgradeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line rules and the text of exceptions built from resource keys.
 */
public class CommandLineTest
{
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
    String[] rest = options.parseCommonOptions(
      new String[] {"-logLevel", "trace", "-response", "r.txt", " -LOGDIR ", dir.toString()}, "ua");
    assertArrayEquals(new String[] {"-response", "r.txt"}, rest);
    assertEquals("trace", options.getLogLevel());
    assertTrue(options.logsDirChanged());

    options.parseCommonOptions(new String[] {"help", "-logLevel", "bogus"}, "ua");
    assertTrue(options.isHelpMode());
  }

  @Test
  public void commonOptionsRejectBadValues()
  {
    CommonOptions options = newOptions();
    assertEquals("INVALID_LOG_LEVEL", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logLevel", "LOUD"}, "ua")).getTag());
    assertEquals("VALUE_OF_ARG_NOT_SUPPLIED", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logDir", "-help"}, "ua")).getTag());
    assertEquals("INVALID_LOG_DIRECTORY", assertThrows(InvalidCommandLineException.class,
      () -> options.parseCommonOptions(new String[] {"-logDir", "/no/such/dir"}, "ua")).getTag());
  }

  @Test
  public void exceptionTextComesFromTheBundle()
  {
    InvalidCommandLineException ex = new InvalidCommandLineException("INVALID_ARG", new String[] {"-foo", "ua"});
    assertEquals("UPGAST-00003: invalid argument -foo.  Enter the command \"ua -help\" for details.",
                 ex.getMessage());
    assertTrue(ex.getCauseMessage() != null && ex.getActionMessage() != null);

    UpgradeException text = new UpgradeException("connection refused", new IllegalStateException("x"));
    assertEquals("connection refused", text.getLocalizedMessage());
    assertEquals(null, text.getCauseMessage());
    assertEquals("x", text.getCause().getMessage());
  }
}
