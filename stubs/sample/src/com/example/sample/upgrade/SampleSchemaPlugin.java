/*
 * Stand-in product: the schema upgrade plugin of the sample product.
 */
package com.example.sample.upgrade;

import java.io.File;
import java.sql.SQLException;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.SchemaReadinessQueries.SchemaTests;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.VersionComparison;
import oracle.ias.version.SchemaVersion;

public class SampleSchemaPlugin extends UpgradePlugin
{
  private static final String SCHEMA = "SAMPLE";
  private static final String COMP_ID = "SAMPLE";

  public SampleSchemaPlugin(PlanStep step)
  {
    super(step);
  }

  private SchemaVersion registry() throws UpgradeException, SQLException
  {
    SchemaVersion sv = new SchemaVersion(getDBAConnection(SCHEMA));
    sv.setMRCNamespace(sv.getMRCNamespaceForSchema(getSchemaName(SCHEMA)));
    return sv;
  }

  @Override
  public PluginStatus examine()
  {
    try
    {
      SchemaVersion sv = registry();
      String version = sv.getVersionFromRegistry(COMP_ID);
      String status = sv.getStatusFromRegistry(COMP_ID);
      getLogger().log(ODLLevel.NOTIFICATION, "SAMPLE_SCHEMA_VERSION",
                      new Object[] {getSchemaName(SCHEMA), COMP_ID, version, status});
      if (!"VALID".equals(status))
      {
        getLogger().log(ODLLevel.ERROR, "SAMPLE_SCHEMA_NOT_VALID", new Object[] {getSchemaName(SCHEMA), status});
        return PluginStatus.FAILURE;
      }
      return isUpgradeRequired() ? PluginStatus.SUCCESS : PluginStatus.ALREADY_UPGRADED;
    }
    catch (UpgradeException | SQLException ex)
    {
      getLogger().log(ODLLevel.ERROR, "", ex);
      return PluginStatus.FAILURE;
    }
  }

  @Override
  public boolean isUpgradeRequired() throws UpgradeException
  {
    try
    {
      String version = registry().getVersionFromRegistry(COMP_ID);
      return version != null && VersionComparison.compare(version, getNewVersion(SCHEMA)) < 0;
    }
    catch (SQLException ex)
    {
      throw new UpgradeException("ERROR_REGISTRY_QUERY", getSchemaName(SCHEMA), ex);
    }
  }

  @Override
  public PluginStatus readiness() throws UpgradeException
  {
    String[] tables = {"SAMPLE_ITEMS", "SAMPLE_PROPERTIES"};
    TestResult required = getSchemaQueries().runTest(SchemaTests.TEST_REQUIRED_TABLES, SCHEMA, tables.clone());
    TestResult unexpected = getSchemaQueries().runTest(SchemaTests.TEST_UNEXPECTED_TABLES, SCHEMA, tables.clone());
    return required == TestResult.FAIL || unexpected == TestResult.FAIL ? PluginStatus.FAILURE : PluginStatus.SUCCESS;
  }

  @Override
  public PluginStatus upgrade()
  {
    try
    {
      String schema = getSchemaName(SCHEMA);
      String newVersion = getNewVersion(SCHEMA);
      String script = getUpgradeDirectory() + File.separator + "sql" + File.separator + "upgrade.sql";
      String table = registry().getRegistryViewName() + "$";
      if (!executeJDBCEngineScriptAsDBA(SCHEMA, script + " " + schema + " " + table + " " + newVersion))
      {
        return PluginStatus.FAILURE;
      }
      getLogger().log(ODLLevel.NOTIFICATION, "SAMPLE_SCHEMA_UPGRADED", new Object[] {schema, newVersion});
      setPostUpgradeText(new String[] {getPluginsString("SAMPLE_POST_SCHEMA", new Object[] {schema})});
      return PluginStatus.SUCCESS;
    }
    catch (UpgradeException | SQLException ex)
    {
      getLogger().log(ODLLevel.ERROR, "", ex);
      return PluginStatus.FAILURE;
    }
  }
}
