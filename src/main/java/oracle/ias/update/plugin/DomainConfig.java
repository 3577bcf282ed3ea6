/*
 * Turns the JDBC connections of the global WebLogic environment into DataSource objects marked as
 * defined in the domain, logging each at trace level. The constructor's logger is the only state,
 * and each call builds a new list.
 */
package oracle.ias.update.plugin;

import com.oracle.cie.domain.jdbc.DBConnection;

import java.util.ArrayList;
import java.util.List;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.wls.WLSEnvironment;

/**
 * The schema configuration of the WebLogic domain, as a plugin sees it.
 */
public class DomainConfig
{
    private final UpgradeLogger m_logger;

    public DomainConfig(UpgradeLogger logger)
    {
        m_logger = logger;
    }

    /**
     * Return the data sources of the domain; empty when no domain was read.
     */
    public List<DataSource> getDatasourceList() throws UpgradeException
    {
        List<DataSource> list = new ArrayList<DataSource>();
        WLSEnvironment wls = Globals.getWlsEnvironment();
        // A missing environment and a missing connection list both end in an empty list, never
        // null.
        List<DBConnection> conns = wls == null ? null : wls.getDBConnectionList();
        if (conns == null)
        {
            return list;
        }
        for (DBConnection db : conns)
        {
            m_logger.log(ODLLevel.TRACE, "domain data source " + db.getDatasourceName());
            // The password bytes are decoded with the platform default charset, and true flags the
            // source as read from the domain.
            list.add(new DataSource(db.getDatasourceName(), db.getURL(), db.getDriver(), db.getUsername(),
                                    new String(db.getPasswordBytes()), db.getDatabaseType(),
                                    db.getPropertiesObject(), true));
        }
        return list;
    }
}
