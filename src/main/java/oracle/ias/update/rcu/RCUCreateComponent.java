/*
 * Holds one component's fixed names and ids together with its selection state: the enabled and
 * prefix-exists flags, the schema password and the plan schema. initialize() resets that state and
 * leaves the ids alone. RCUAPI reads the RCU id, or the plain id when that is null, and the
 * password when building its operations. isAuxiliarySchemaFound checks dba_users for a user named
 * after the prefix and plain id, on Oracle and EBR only.
 */
package oracle.ias.update.rcu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanSchema.DbType;
import oracle.ias.version.SchemaVersion;

/**
 * Class that contains all the component information of a given component
 */
public class RCUCreateComponent {

    private final String m_componentName;
    private final String m_compId;
    private final String m_baseCompId;
    private final String m_db2CompId;
    private final String m_rcuCompId;
    private final String m_dependentTemplate;

    private boolean m_enabled;
    private boolean m_prefixExist;
    /**
     * Null until a password is set.
     */
    private char[] m_password;
    private PlanSchema m_planSchema;
    
    /**
     * Creates a component from its names and ids, with its state reset
     */
    public RCUCreateComponent(String componentName,
                     String compId,
                     String baseCompId,
                     String db2CompId,
                     String rcuCompId,
                     String dependentTemplate) {
        super();
        m_componentName = componentName;
        m_compId = compId;
        m_baseCompId = baseCompId;
        m_db2CompId = db2CompId;
        m_rcuCompId= rcuCompId;
        m_dependentTemplate = dependentTemplate;

        // Starts the component unselected with no password or plan schema; calling initialize()
        // again later gives the same reset while keeping the ids.
        initialize();
    }

    /**
     * Initialize variables
     */
    public void initialize() {
        
        m_enabled = false;
        m_prefixExist = false;
        m_password = null;
        m_planSchema = null;

    }

    public String getComponentName() {
        return m_componentName;
    }

    public String getCompId() {
        return m_compId;
    }

    public String getBaseCompId() {
        return m_baseCompId;
    }

    public String getDb2CompId() {
        return m_db2CompId;
    }

    public String getRcuCompId() {
        return m_rcuCompId;
    }

    public String getDependentTemplate() {
        return m_dependentTemplate;
    }

    public char[] getPassword() {
        return m_password;
    }
    
    public void setPassword(char[] password) {
        // Stores the caller's array itself, so later changes to that array show through this
        // component.
        m_password = password;
    }

    /**
     * Check if component is enabled
     */
    public boolean isEnabled() {
        return m_enabled;
    }

    /**
     * Set component enabled
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    /**
     * Check if schema prefix exists
     */
    public boolean isPrefixExist() {
        return m_prefixExist;
    }

    /**
     * Set schema prefix exist
     * @param prefixExist
     */
    public void setPrefixExist(boolean prefixExist) {
        m_prefixExist = prefixExist;
    }

    public PlanSchema getPlanSchema() {
        return m_planSchema;
    }

    public void setPlanSchema(PlanSchema planSchema) {
        m_planSchema = planSchema;
    }
    
    
    /**
     * Returns true if auxiliary schema exists for the component, ex. PLATFORM_STB
     * @throws SQLException 
     */
    public boolean isAuxiliarySchemaFound(DbType dbType, String schemaPrefix, SchemaVersion svr) throws SQLException {
        // Returns false without querying when the component has no base id or the database is
        // neither Oracle nor EBR. Otherwise it counts users named prefix plus "_" plus the plain
        // id, for example "DEV" and "XYZ" give "DEV_XYZ", on the schema version's connection. A
        // SQLException from the query propagates to the caller.
        int      count = 0;
        
        if (m_baseCompId == null)
            return false;
        
        if (dbType != DbType.Oracle && dbType != DbType.EBR)
            return false;
        
        String   sqltext = "SELECT COUNT(username) FROM dba_users WHERE username=?";
        String   username = schemaPrefix + "_" + getCompId();

        try (PreparedStatement pstmt = svr.getConnection().prepareStatement(sqltext)) {
            pstmt.setString(1, username);
            ResultSet rset = pstmt.executeQuery();
            
            // COUNT returns one row, so the loop reads that single value.
            while(rset.next()) {
                count = rset.getInt(1);
            }            
        }
                
        // A trace entry is logged only when the user exists.
        if (count > 0)
            LoggingManager.getLogger().log((ODLLevel.TRACE),
                                           "Auxiliary schema " + username + " exists but not in the schema version registry.");
        
        return (count > 0);            
    }

}
