package oracle.ias.update;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.ias.update.exception.InvalidCommandLineException;

public class InputValidation {


    /**
     * Checks validity of host name.
     *
     * @param hostName hostName value to check <br/>
     * @return validated parameter value if is valid <br/>
     * @throws InvalidCommandLineException if parameter is invalid <br/>
     */
    public static String parseHost(String hostName) throws InvalidCommandLineException {
        // An empty name is rejected before any lookup.
        if (hostName.length() == 0) {
                throw new InvalidCommandLineException("INVALID_HOST_NAME",
                                hostName);
            }


            InetAddress hostInet = null;

            try
            {
              // A name counts as valid only if it resolves here; the original string, not the
              // resolved address, is returned.
              hostInet = InetAddress.getByName(hostName);

            }
            catch (UnknownHostException ex)
            {
              throw new InvalidCommandLineException("INVALID_HOST_NAME",
                      hostName);
            }

        return hostName;
    }


  /**
     * Checks whether user specified port number is valid.
     *
     * @param portAsString string representation of port number <br/>
     * @return output port <br/>
     * @throws InvalidCommandLineException if port number is invalid <br/>
     */
    public static Integer parseIntegerPortNumber(String portAsString)
            throws InvalidCommandLineException {
        Integer portNumber;

        if (portAsString.length() == 0) {
            // No port value given.
            throw new InvalidCommandLineException(
                    "ERROR_PORT_REQUIRED");
        }

        try {
            // parseInt does not trim, so " 80" is rejected, while a leading plus as in "+80" is
            // accepted.
            portNumber = Integer.parseInt(portAsString);
        } catch (NumberFormatException nfe) {
            throw new InvalidCommandLineException(
                    "INVALID_PORT_NUMBER", new String[] {portAsString});
        }

        // The range is inclusive and 0 is accepted, e.g. "0" and "65535" pass while "65536" or
        // "-1" fail.
        if ((portNumber < 0) || (portNumber > 65535)) {
          throw new InvalidCommandLineException(
                  "INVALID_PORT_NUMBER", new String[] {portAsString});
        }



        return portNumber;
}
}
