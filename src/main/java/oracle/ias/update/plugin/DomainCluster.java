/*
 * Holds a WebLogic domain cluster's name with the names of the data sources it uses for the job
 * scheduler and for automatic migration, all fixed by the constructor and read through getters.
 */
package oracle.ias.update.plugin;

/**
 * A cluster of a WebLogic domain.
 */
public class DomainCluster
{
  private final String m_name;
  /**
   * Holds a data source name, not a DataSource; the constructor accepts null unchecked.
   */
  private final String m_dataSourceForJobScheduler;
  private final String m_dataSourceForAutomaticMigration;

  public DomainCluster(String name, String dataSourceForJobScheduler, String dataSourceForAutomaticMigration)
  {
    m_name = name;
    m_dataSourceForJobScheduler = dataSourceForJobScheduler;
    m_dataSourceForAutomaticMigration = dataSourceForAutomaticMigration;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDataSourceForJobScheduler()
  {
    return m_dataSourceForJobScheduler;
  }

  public String getDataSourceForAutomaticMigration()
  {
    return m_dataSourceForAutomaticMigration;
  }
}
