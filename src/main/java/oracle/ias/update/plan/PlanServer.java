package oracle.ias.update.plan;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.management.MBeanServerConnection;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.HostNames;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.gui.UAPlanServerPage;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.wls.WLSConnection;
import oracle.ias.update.wls.WLSEnvironment;
import oracle.ias.update.wls.WLSServiceMbean;

import org.w3c.dom.Node;

/**
 * Represents a server endpoint for making connections to some
 * remote machine. At the moment, we only use it to open JMX-over-t3
 * connections.
 */
public class PlanServer extends PlanValue
{
    protected String       m_protocol = null;
    protected String       m_host     = "";
    protected String       m_port     = "";
    protected String       m_username = "";
    protected Password     m_password = null;
    private WLSConnection  m_t3Connection = null;

    private static final String RF_PROT  = "protocol";
    private static final String RF_HOST  = "hostName";
    private static final String RF_PORT  = "port";
    private static final String RF_USER  = "userName";
    private static final String RF_EPASS = "encryptedPassword";
    private static final String RF_CPASS = "cleartextPassword";

    private static final String ATT_PROT  = "protocol";
    private static final String ATT_USER  = "username";
    private static final String ATT_VALUE = "value";

    /**
     * Constructor.
     * Constructs an object from some nodes in the XML response file.
     * @param server the input node
     * @param parent the step to which we belong
     */
    public PlanServer(Node server, PlanStep parent)
        throws UpgradeException
    {
        super(server, parent);
        m_protocol = getAttribute(ATT_PROT);
        // A missing protocol attribute means t3. Any other value goes to complainBadAttribute. The
        // match ignores case, so "T3" is accepted and kept as written.
        if (m_protocol==null)
            // Default to t3
            m_protocol = "t3";
        else if (!m_protocol.equalsIgnoreCase("t3"))
            complainBadAttribute(m_protocol, ATT_PROT);

        // These defaults are set before the value attribute is read so that attribute can override
        // them. Outside GUI mode host and port stay empty, and validate reports them as missing.
        if (Options.getInstance().isGuiMode()) {
            // Give these real GUI defaults
            m_host     = "localhost";
            m_port     = "7001";
            m_username = "";
        }

        // But if we have a value attribute, reset from that.
        String def = getAttribute(ATT_VALUE);
        if (def!=null) {
            // The limit of 2 splits only at the first colon, so "myhost:7001" gives host "myhost"
            // and port "7001", and "h:1:2" keeps "1:2" as the port. With no colon, only the host
            // is replaced and the earlier port default stays.
            String[] parts = def.split(":",2);
            m_host = parts[0];
            if (parts.length>1)
                m_port = parts[1];
        }

        // Resolve "localhost" to the real local host name
        if (m_host.equals("localhost"))
            m_host = HostNames.getLocalHostName();
    }

    /**
     * Discover my canonical name for message purposes.
     * @return the full pathspec name
     */
    @Override
    public String getCanonicalName()
    {
       // For example, a parent named "P" and a value named "admin" give "P.SERVER.admin".
       return m_parent.getCanonicalName()+".SERVER."+getName();
    }

    // Accessors

    /**
     * Generate my URI, for use in accessing the server.
     * @return the URI as a string
     */
    public String getUri()
    {
        return m_protocol+"://"+m_host+":"+m_port;
    }

    /**
     * Get the current value of the protocol component
     * @return a String whose value is the protocol
     */
    public String getProtocol()
    {
        return m_protocol;
    }

    /**
     * Get the current value of the host component
     * @return a String whose value is the host, domain, or IP address
     */
    public String getHost()
    {
        return m_host;
    }

    /**
     * Get the current value of the port number component
     * @return a String whose value is the port
     */
    public String getPort()
    {
        return m_port;
    }

    /**
     * Get the current value of the username component
     * @return a String whose value is the username
     */
    public String getUsername()
    {
        return m_username;
    }

    /**
     * Get the current value of the password
     * @return a String whose value is cleartext password
     */
    public String getPassword()
    {
        // An unset password reads as an empty string. validate treats that as missing.
        return m_password==null ? "" : m_password.toOriginalString();
    }

    /**
     * Return our password field
     * @return our password field
     */
    public Password getPasswordInternal()
    {
        return m_password;
    }

    /**
     * Set a new value for the host component.
     * We don't do this via setValue so we don't have to cope
     * with the protocol headers.
     * @param host a host name, domain, or IP address
     */
    public void setHost(String host)
    {
        m_host = host;
    }

    /**
     * Set a new value for the port number component.
     * We don't do this via setValue so we don't have to cope
     * with the protocol headers.
     * @param port a port number
     */
    public void setPort(String port)
    {
        m_port = port;
    }

    /**
     * Set a new value for the username.
     * We don't do this via setValue so we don't have to cope
     * with the protocol headers.
     * @param username a user name
     */
    public void setUsername(String username)
    {
        m_username = username;
    }

    /**
     * Set a new value for the password.
     * We don't do this via setValue so we don't have to cope
     * with the protocol headers.
     * @param password a password
     */
    public void setPassword(char[] password)
    {
        m_password = new Password(password);
    }

    /**
     * Get our t3 connection's MBSC.
     * @return our t3 connection's MBSC
     */
    public MBeanServerConnection getT3Connection()
    {
        return m_t3Connection.getMBSC();
    }

    /**
     * Get the associated page for this PlanValue.
     * @return PlanValue's page field
     */
    @Override
    public UAPlanPage getPage()
    {
        // The page is created on first use and then reused for this value.
        if (m_page==null)
            m_page =  new UAPlanServerPage(this);
        return m_page;
    }

    // Other methods

    /**
     * Render the server as a URL.
     * @param obfuscate true if password is to be obfuscated. false if it is to be in the clear
     * @return the rendered URL as a string.
     */
    private String toURL(boolean obfuscate)
    {
        StringBuffer sb = new StringBuffer(100);
        sb.append(m_protocol);
        sb.append("://");
        // Only include the username/password part if that's required
        // by the component.
        if (getBoolean(ATT_USER)) {
            sb.append(m_username);
            // Obfuscate the password if asked
            if (obfuscate) {
                sb.append("\\");
                sb.append(m_password.toHex());
            } else {
                sb.append("/");
                sb.append(getPassword());
            }
            sb.append("@");
        }
        sb.append(m_host);
        sb.append(":");
        sb.append(m_port);
        String ret = sb.toString();
        return ret;
    }

    /**
     * Show the server in a printable form, suitable for inclusion
     * in the response file comments.
     * @return the rendered server, as a String
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(200);
        addIntroduction(sb, "RF_INPUT_SERVER");
        addResponseItem(sb, "RF_INPUT_SERVER_PROT", RF_PROT, m_protocol);
        addResponseItem(sb, "RF_INPUT_SERVER_HOST", RF_HOST, m_host);
        addResponseItem(sb, "RF_INPUT_SERVER_PORT", RF_PORT, m_port);
        // Only include the username/password part if that's required
        // by the component.
        if (getBoolean(ATT_USER)) {
            addResponseItem(sb, "RF_INPUT_SERVER_USER", RF_USER,  m_username);
            // Only the hex form of the password is written to the response file, never the
            // cleartext. setValue reads it back through the encryptedPassword field.
            addResponseItem(sb, "RF_INPUT_SERVER_PASS", new String[] {getName()},
                            RF_EPASS, m_password==null ? "" : m_password.toHex());
        }

        return sb.toString();
    }

    /**
     * Discover our current value, rendered as a URL with the
     * password (if any) in the clear.
     * @return a string representing the URL.
     */
    public String getValue()
    {
        return toURL(false);
    }

    /**
     * Set new field values from the response file.
     * Valid fields are protocol, hostName, port, userName,
     * encryptedPassword and cleartextPassword.
     * @param fieldName the name of the field to fill in
     * @param value a String representing the value
     * @throws ValidationException if the field name is not recognized
     */
    @Override
    public void setValue(String fieldName, String value)
        throws ValidationException
    {
        // Field names match ignoring case. A protocol set here is not checked against t3 the way
        // the constructor attribute is.
        if (fieldName.equalsIgnoreCase(RF_PROT))
            m_protocol = value;
        else if (fieldName.equalsIgnoreCase(RF_HOST))
            m_host = value;
        else if (fieldName.equalsIgnoreCase(RF_PORT))
            m_port = value;
        else if (fieldName.equalsIgnoreCase(RF_USER))
            m_username = value;
        else if (fieldName.equalsIgnoreCase(RF_EPASS))
            // The password is parsed from its hex value
            m_password = new Password(value);
        else if (fieldName.equalsIgnoreCase(RF_CPASS)) {
            char[] clearpw = value.toCharArray();
            m_password = new Password(clearpw);
        }
        else
            complainBadFieldName(fieldName);
    }

    /**
     * Save our data to the log file.
     * @param logger the UpgradeLogger to write the log record
     */
    @Override
    public void toLog(UpgradeLogger logger)
    {
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_PROTOCOL", m_protocol);
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_HOST", m_host);
        logger.log(ODLLevel.NOTIFICATION, "INPUTS_PORT", m_port);
        // The password is never logged, and the user name is logged only when the component asks
        // for credentials.
        if (getBoolean(ATT_USER))
            logger.log(ODLLevel.NOTIFICATION, "INPUTS_USER", m_username);
    }

    /**
     * To validate, we make sure we have values for the various subfields
     * and that they seem at least mostly valid.
     * @throws ValidationException if validation fails for any reason
     */
    @Override
    public void validate()
       throws ValidationException, UpgradeException
    {
        // When a validator is declared, the plugin's check replaces all the checks below,
        // including the t3 connection attempt.
        if (hasValidator()) {
            PlanStep step = getStep();
            Plugin pi = step.getPlugin();

            // Hand off to the plugin to do the validation.
            // Note that this call will not return if validation fails,
            // a ValidationException will be thrown instead.
            pi.validate(getName());

            // If validation passes, nothing more to do
            return;
        }

        boolean isGuiMode = Options.getInstance().isGuiMode();
        // Missing fields are collected so one exception reports all of them. Response file
        // property names are added only outside GUI mode, where the user edits the file rather
        // than the page fields.
        String missing = "";
        if (m_host==null || m_host.length()==0) {
            missing += getTranslated("PLANSERVER_NO_HOST");
            if (!isGuiMode) {
                missing += getTranslated("WITH_PROPERTY");
                missing += makeRFName(RF_HOST);
            }
        }
        if (m_port==null || m_port.length()==0) {
            missing += getTranslated("PLANSERVER_NO_PORT");
            if (!isGuiMode) {
                missing += getTranslated("WITH_PROPERTY");
                missing += makeRFName(RF_PORT);
            }
        }
        // Only include the username/password part if that's required
        // by the component.
        if (getBoolean(ATT_USER)) {
            if (m_username==null || m_username.length()==0) {
                missing += getTranslated("PLANSERVER_NO_USER_NAME");
                if (!isGuiMode) {
                    missing += getTranslated("WITH_PROPERTY");
                    missing += makeRFName(RF_USER);
                }
            }
            if (m_password==null || getPassword().length()==0) {
                missing += getTranslated("PLANSERVER_NO_PASSWORD");
                if (!isGuiMode) {
                    missing += getTranslated("WITH_PROPERTY");
                    String or = getTranslated("OR");
                    missing += makeRFName(RF_EPASS)+or+makeRFName(RF_CPASS);
                }
            }
        }
        // This throws before the host lookup and port parse, so those only ever see non-empty
        // values.
        if (missing.length()!=0)
            throw new ValidationException(
                "ERROR_SERVER_FIELDS_EMPTY",
                new Object[] {m_protocol.toUpperCase(), missing});

        // Check for valid host name
        try {
            // Only resolvability is tested and the address is discarded. This may do a name
            // service lookup and can be slow.
            InetAddress.getByName(m_host);
        } catch (UnknownHostException ex) {
            throw new ValidationException(
                "INVALID_HOST_NAME",
                m_host);
        }
        try {
            // This checks the number format only, so a value such as "99999" passes here.
            Integer.parseInt(m_port);
        } catch (Exception ex) {
            throw new ValidationException(
                "INVALID_PORT_NUMBER",
                m_port);
        }

        // Connect to the domain runtime unless this is a WLS environment
        if (!(this instanceof WLSEnvironment))
           validateT3();
    }

    /**
     * Internal method to try to make a t3 connection to WLS.
     * If successful, the connection is kept for later use.
     * If not successful, we throw an exception.
     * @throws ValidationException if we can't connect
     */
    private void validateT3()
        throws ValidationException
    {
        // Any earlier connection is dropped before reconnecting, so validating again after the
        // fields change does not leave the old one open. If the new attempt fails, the field stays
        // null.
        if (m_t3Connection!=null) {
            m_t3Connection.disconnect();
            m_t3Connection = null;
        }
        // Make the connection. This generates the MBSC
        try {
           // The connection is kept in the field for getT3Connection. That method needs a
           // successful validateT3 first, since the field is null until then.
           m_t3Connection = new WLSConnection(
                                    WLSServiceMbean.ServiceType.DOMAINRUNTIME,
                                    m_username,
                                    getPassword(),
                                    m_host,
                                    m_port);
        } catch (UpgradeException ue) {
            // Wrap the original exception and arguments in with ours
            throw new ValidationException(
                          "ERROR_CONNECTING_WLS2",
                          new Object[]{m_host,
                                       m_port,
                                       ue.getCause().getLocalizedMessage()});
        }
    }

    /**
     * Get my type name.
     * We only support server at the moment.
     * @return the String "server".
     */
    @Override
    public String getTypeName()
    {
        return "server";
    }

    /**
     * Get the value description of the PlanServer object.
     * Returns the appropriate description as a String.
     * @return the value description
     */
    @Override
    public String getValueDescription()
    {
        return getValueDescription("WP_PLANSERVER_WLS",
                  new Object[]{getName(), getProtocol()}, "_DESC");
    }

    /**
     * Cleans up everything before exiting.
     * We don't null out the permanent data, so we can generate a
     * complete output response file in the GUI.
     * But we always disconnect any open connection.
     */
    @Override
    public void cleanup()
    {
        // Only the connection is released; field values stay so the GUI can still write a full
        // response file. Clearing the field makes a second call do nothing.
        if (m_t3Connection!=null) {
            m_t3Connection.disconnect();
            m_t3Connection = null;
        }
    }
}
