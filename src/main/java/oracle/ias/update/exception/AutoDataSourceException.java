package oracle.ias.update.exception;

import java.util.ArrayList;
import java.util.List;

import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.plugin.DataSource;

/**
 * Collects the connection failures of the data sources that the
 * domain-assisted schema discovery tried; its text has one line a failure.
 */
public class AutoDataSourceException extends UpgradeException
{
  private final List<String> m_lines = new ArrayList<String>();

  public AutoDataSourceException()
  {
    super("");
  }

  public void addException(DataSource ds, UpgradeException ex)
  {
    if (getCause() == null)
    {
      initCause(ex);
    }
    m_lines.add(ResourceBundleManager.getFrameworkString("DISCOVER_CONN_FAIL",
                new Object[] {ds.getDatasourceName(), ex.getLocalizedMessage()}));
  }

  @Override
  public String getTag()
  {
    return String.join(System.lineSeparator(), m_lines);
  }

  @Override
  public String getMessage()
  {
    return getTag();
  }
}
