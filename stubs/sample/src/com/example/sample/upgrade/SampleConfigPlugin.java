/*
 * Stand-in product: the configuration upgrade plugin of the sample product; it changes the
 * domain through WLST.
 */
package com.example.sample.upgrade;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plugin.UpgradePlugin;
import oracle.ias.update.plugin.WLSTCommand;

public class SampleConfigPlugin extends UpgradePlugin
{
  public SampleConfigPlugin(PlanStep step)
  {
    super(step);
  }

  @Override
  public PluginStatus examine()
  {
    try
    {
      WLSTCommand wlst = getWLSTCommandInstance();
      wlst.readDomain(Globals.getDomainRoot());
      wlst.cd("/AppDeployments/sample-app");
      wlst.closeDomain();
      wlst.execute(null);
      return PluginStatus.SUCCESS;
    }
    catch (UpgradeException ex)
    {
      getLogger().log(ODLLevel.ERROR, "", ex);
      return PluginStatus.FAILURE;
    }
  }

  @Override
  public boolean isUpgradeRequired()
  {
    return true;
  }

  @Override
  public PluginStatus upgrade()
  {
    try
    {
      String configDir = getFile("SAMPLE_CONFIG_DIR");
      WLSTCommand wlst = getWLSTCommandInstance();
      wlst.readDomain(Globals.getDomainRoot());
      wlst.cd("/AppDeployments/sample-app");
      wlst.set("Notes", "Sample Product configuration upgraded" + (getOption("KEEP_BACKUP") ? ", backup kept" : ""));
      wlst.updateDomain();
      wlst.closeDomain();
      wlst.execute(null);
      getLogger().log(ODLLevel.NOTIFICATION, "SAMPLE_CONFIG_UPGRADED", Globals.getDomainRoot());
      setPostUpgradeText(new String[] {getPluginsString("SAMPLE_POST_CONFIG", new Object[] {configDir})});
      return PluginStatus.SUCCESS;
    }
    catch (UpgradeException ex)
    {
      getLogger().log(ODLLevel.ERROR, "", ex);
      return PluginStatus.FAILURE;
    }
  }
}
