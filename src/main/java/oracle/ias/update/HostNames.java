package oracle.ias.update;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * Host names utility.
 * 
 */
public class HostNames {

	// Fields
	private static String m_localHostName = null;

	/**
	 * Return canonical name of local host.
	 * 
	 * @return canonical name of local host <br/>
	 */
	public static String getLocalHostName() {
		// Only a successful lookup is cached; after a failure, later calls try again.
		if (m_localHostName != null) {
			return m_localHostName;
		}

		InetAddress host;

		try {
			host = InetAddress.getLocalHost();
		} catch (UnknownHostException ex) {
			// The fallback name is returned but not cached.
			return "localHost"; // unlikely to happen
		}

		m_localHostName = host.getCanonicalHostName();

		return m_localHostName;
	}

    /**
     * Are host name strings equal, or are they both logically names for the same host?
     *
     *
     * @param host1 first host name to compare <br/>
     * @param host2 second host name to compare <br/>
     *
     *
     * @return true if hosts are equal <br/>
     */
    public static boolean areHostsEqual(String host1, String host2)
    {

    	// A case-insensitive string match is accepted first without any name resolution, e.g.
    	// "HostA" and "hosta".
    	if (host1.compareToIgnoreCase(host2) == 0) {
    		return true;
    	}


        // "localhost" and "0" are replaced by the local canonical name so they compare equal to
        // the machine's real name.
        if ((host1.compareToIgnoreCase("localhost") == 0)
            || (host1.compareToIgnoreCase("0") == 0))
        {
            host1 = HostNames.getLocalHostName();
        }

        InetAddress host1Inet;

        try
        {
          host1Inet = InetAddress.getByName(host1);

          LoggingManager.getLogger().log(ODLLevel.TRACE,
                  "Host name " + host1 + " resolves to IP address "
                          + host1Inet.getHostAddress());
        }
        catch (UnknownHostException ex)
        {
          // This should never occur here, but we give extra caution

          host1Inet = null;

          String[] msgArgs = new String[]
          { host1 };

          LoggingManager.getLogger().log(ODLLevel.ERROR, "INVALID_HOST",
                  msgArgs, ex);
        }

        if ((host2.compareToIgnoreCase("localhost") == 0)
            || (host2.compareToIgnoreCase("0") == 0))
        {
            host2 = HostNames.getLocalHostName();
        }

        InetAddress host2Inet;

        try
        {
          host2Inet = InetAddress.getByName(host2);

          LoggingManager.getLogger().log(ODLLevel.TRACE,
                  "Host name " + host2 + " resolves to IP address "
                          + host2Inet.getHostAddress());
        }
        catch (UnknownHostException ex)
        {
          // This should never occur here, but we give extra caution

          host2Inet = null;

          String[] msgArgs = new String[]
          { host2 };

          LoggingManager.getLogger().log(ODLLevel.ERROR, "INVALID_HOST",
                  msgArgs, ex);
        }

        // If either name cannot be resolved the hosts count as different, after an error has been
        // logged.
        if ((host1Inet == null) || (host2Inet == null))
        {
          return false;
        }

        // InetAddress equality compares IP addresses, so two different names for one address are
        // equal.
        return host1Inet.equals(host2Inet);
    }
}
