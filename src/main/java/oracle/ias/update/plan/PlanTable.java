package oracle.ias.update.plan;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Options;
import oracle.ias.update.UpgradeLogger;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.gui.UAPage;
import oracle.ias.update.gui.UAPlanPage;
import oracle.ias.update.gui.UAPlanTablePage;
import oracle.ias.update.plugin.Plugin;
import oracle.ias.update.plugin.TableColumn;
import oracle.ias.update.plugin.UpgradePlugin;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents a plan element for essentially a table of values. It
 * more or less extends {@link PlanValue} with a KVP for each column on a row, so
 * the column names provide the "value name" for the KVP, and the text value at
 * the row and column position provides the "value".
 */
public class PlanTable extends PlanValue
{
  // XML element attributes associated with a planTable element
  private static final String ATTR_ALLOW_EMPTY_CELLS = "allowemptycells";
  private static final String ATTR_SHOW_USAGE_INSTRUCTIONS = "showusageinstructions";

  // Keys for return field names
  private static final String RF_FILE      = "file";
  private static final String RF_DIRECTORY = "directory";

  // The list of column names associated with the table
  private ArrayList<TableColumn> m_columns;

  // The list of plan columns themselves.
  private ArrayList<PlanColumn> m_planColumns;

  // The model representing cell values for this table in GUI mode
  private Model m_model;

  // Whether or not the table contents can include one or more empty cells
  private boolean m_allowEmptyCells;

  // Whether or not page usage instructions should be included in the page by
  // default.
  private boolean m_showUsageInstructions;

  // Whether or not we've called getInitialValue() on this table
  private boolean m_getInitialValueCalled = false;

  /**
   * Constructor.
   *
   * @param node
   *          The internal table node
   * @param step
   *          The owning step
   *
   * @throws UpgradeException
   *           If a severe exception occurred while initializing this object
   */
  public PlanTable(Node node, PlanStep step) throws UpgradeException
  {
    super(node, step);

    m_allowEmptyCells = getBoolean(ATTR_ALLOW_EMPTY_CELLS, false);
    m_showUsageInstructions = getBoolean(ATTR_SHOW_USAGE_INSTRUCTIONS, true);
    m_planColumns = new ArrayList<PlanColumn>();
    m_columns = new ArrayList<TableColumn>();

    // Iterate over all of the children
    NodeList nodeList = node.getChildNodes();
    int columnIndex = 0;
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      Node column = nodeList.item(i);

      // Only "column" children take an index. Text and comment nodes have no local name and are
      // skipped, so indexes stay contiguous from 0. The same index is used in both lists and later
      // to address cells.
      if ("column".equalsIgnoreCase(column.getLocalName()))
      {
        PlanColumn pc = new PlanColumn(column, step, columnIndex);
        m_planColumns.add(columnIndex, pc);
        m_columns.add(columnIndex, pc.toTableColumn());
        columnIndex++;
      }
    }
  }

  /**
   * Get the page for this object. This will construct it if necessary.
   */
  @Override
  public UAPlanPage getPage()
  {
    if (m_page == null)
    {
      m_page = new UAPlanTablePage(this);
    }
    return m_page;
  }

  /**
   * @return The number of columns for the table.
   */
  public int getNumColumns()
  {
    return m_columns.size();
  }

  /**
   * Get the columns associated with this table
   * 
   * @return the columns
   */
  public List<TableColumn> getColumns()
  {
    return m_columns;
  }

  /**
   * Get the value of the cell in the table model at the position indicated
   * by the row and column.
   *
   * @param row
   *          The row for which a value is desired (from 0 to getRowCount() - 1)
   * @param column
   *          The column for which a value is desired (from 0 to
   *          getColumnCount() - 1)
   * @return The value at the indicated row and column
   */
  public String getCellValue(int row, int column)
  {
    return (String) getModel().getValueAt(row, column);
  }

  @Override
  public String getCanonicalName()
  {
    // For example, a parent named "P" and a table named "hosts" give "P.TABLE.hosts".
    return m_parent.getCanonicalName() + ".TABLE." + getName();
  }

  @Override
  public String getTypeName()
  {
    return "table";
  }

  @Override
  public String getValueDescription()
  {
    return getValueDescription("WP_PLANTABLE", new Object[] { getName() }, "_DESC");
  }

  /**
   * Send appropriate log information for this item to the given log: one
   * message per column, followed by one message per row of that column.
   * Password values are replaced by a translated placeholder.
   */
  @Override
  public void toLog(UpgradeLogger logger)
  {
    Model model = getModel();
    int rowCount = model.getRowCount();
    for (TableColumn column : getColumns())
    {
      String dataType = column.getDataType();
      int index = column.getIndex();

      logger.log(ODLLevel.NOTIFICATION, "INPUTS_TABLE_COLUMN", column.getName());
      for (int rowNum = 0; rowNum < rowCount; rowNum++)
      {
        // Password cells always log the translated placeholder, even when the cell is null.
        String value;
        if (dataType.equalsIgnoreCase("password"))
          value = getTranslated("INPUTS_VALUE_PASSWORD");
        else
          value = (String) model.getValueAt(rowNum, index);

        logger.log(ODLLevel.NOTIFICATION, "INPUTS_TABLE_ROW", value);
      }
    }
  }

  /**
   * Text content for the response file.
   */
  @Override
  public String toString()
  {
    final int charsPerCell = 50;
    Model model = getModel();
    int rowCount = model.getRowCount();
    int colCount = model.getColumnCount();
    // Used both for the introduction and to presize the buffer. For example, 3 rows by 4 columns
    // gives 12 cells and an initial capacity of 600 characters.
    int numCells = rowCount * colCount;
    StringBuffer result = new StringBuffer(charsPerCell * numCells);

    addIntroduction(result, "RF_INPUT_TABLE", new Object[] { numCells } );

    for (TableColumn column : getColumns())
    {
      String dataType = column.getDataType();
      int index = column.getIndex();
      for (int rowNum = 0; rowNum < rowCount; rowNum++)
      {
        String value = (String) model.getValueAt(rowNum, index);
        StringBuilder nameSuffix = new StringBuilder(charsPerCell);
        // Each cell becomes one response entry named column.row.type. This is the same three-part
        // form that setValue() parses back.
        nameSuffix.append(column.getName()).append(".").append(rowNum).append(".");
        if (dataType.equalsIgnoreCase("password"))
        {
          nameSuffix.append("encryptedPassword");
          String hexPW;
          // A null password is still written, as the hex of an empty password, so every cell of a
          // password column gets an entry.
          if (value == null)
            hexPW = new Password(new char[0]).toHex();
          else
            hexPW = new Password(value.toCharArray()).toHex();
          addResponseItem(result, null, nameSuffix.toString(), hexPW);
        }
        else if (dataType.equalsIgnoreCase("string"))
        {
          nameSuffix.append("string");
          if (value == null)
            value = "";
          addResponseItem(result, null, nameSuffix.toString(), value);
        }
        else if (dataType.equalsIgnoreCase("file"))
        {
          nameSuffix.append(RF_FILE);
          if (value == null)
            value = "";
          addResponseItem(result, null, nameSuffix.toString(), value);
        }
        else if (dataType.equalsIgnoreCase("directory"))
        {
          nameSuffix.append(RF_DIRECTORY);
          if (value == null)
            value = "";
          addResponseItem(result, null, nameSuffix.toString(), value);
        }
        else
        {
          nameSuffix.append("option");
          if (value == null)
            value = "no";
          addResponseItem(result, null, nameSuffix.toString(), value);
        }
      }
    }

    return result.toString();
  }

  @Override
  public void setValue(String fieldName, String value) throws ValidationException
  {
    final int COLUMN_POSITION = 0;
    final int ROW_POSITION = 1;
    final int DATATYPE_POSITION = 2;
    if (fieldName == null)
      throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);
    // The name must have exactly three dot-separated parts, column.row.type, matching what
    // toString() writes (e.g. "hosts.2.string"). A column name containing a dot, or a trailing dot
    // (split drops trailing empty parts), yields a different count and is rejected.
    String[] nameComponents = fieldName.split("\\.");
    if (nameComponents.length != 3)
      throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);

    // Grab and validate the column-related portion of the field name
    TableColumn column = null;
    for (TableColumn c : getColumns())
    {
      if (c.getName().equalsIgnoreCase(nameComponents[COLUMN_POSITION]))
      {
        column = c;
        break;
      }
    }
    if (column == null)
      throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);
    int columnIndex = column.getIndex();

    // Grab and validate the row-related portion of the field name
    int rowIndex = 0;
    try
    {
      rowIndex = Integer.parseInt(nameComponents[ROW_POSITION]);
    }
    catch (NumberFormatException nfe)
    {
      throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);
    }

    // Get the value of the last token... this can give us more information
    String dataType = nameComponents[DATATYPE_POSITION];
    String finalValue;
    // The suffix is matched only against the known type names, not against the column's declared
    // data type. An encryptedPassword value is decoded back to plain text before it is stored.
    if ("encryptedPassword".equalsIgnoreCase(dataType))
    {
      Password pw = new Password(value);
      finalValue = pw.toOriginalString();
    }
    else if ("cleartextPassword".equalsIgnoreCase(dataType)
        || "string".equalsIgnoreCase(dataType)
        || "option".equalsIgnoreCase(dataType) || RF_FILE.equalsIgnoreCase(dataType)
        || RF_DIRECTORY.equalsIgnoreCase(dataType))
    {
      finalValue = value;
    }
    else
      throw new ValidationException("RESP_BAD_FIELDNAME", fieldName);

    String loggedValue = value;
    // Masking follows the column's declared type, not the suffix, so a cleartextPassword value for
    // a password column is also kept out of the trace log.
    if ("password".equalsIgnoreCase(column.getDataType()))
      loggedValue = "********";
    s_logger.log(ODLLevel.TRACE, "Storing '" + loggedValue + "' at row " + rowIndex
        + ", column " + columnIndex + " in table " + getName());
    Model model = getModel();
    int rowCount = model.getRowCount();
    // Setting a row past the end grows the model first, so response-file entries may arrive in any
    // row order. For example, 2 existing rows and row index 4 adds rows 2, 3 and 4, leaving the
    // new cells null until set.
    if (rowCount < (rowIndex + 1))
    {
      // Make the model big enough.
      for (int i = rowCount; i < (rowIndex + 1); i++)
      {
        model.addRow(getColumns());
      }
    }
    model.setValueAt(finalValue, rowIndex, columnIndex);
  }

  @Override
  public void validate() throws ValidationException, UpgradeException
  {
    // If we have a validator, defer to it
    if (hasValidator())
    {
      PlanStep step = getStep();
      Plugin plugin = step.getPlugin();
      plugin.validate(getName());
    }
  }

  /**
   * Reset the model. Calling getModel() after this point will construct a new
   * model.
   */
  public void resetModel()
  {
    // The initial-value flag is not cleared here, so initialize() will not refill a model rebuilt
    // after this call.
    m_model = null;
  }

  /**
   * Resize the model to match the results of UpgradePlugin.getTableRowCount().
   * 
   * @return <code>true</code> if resizing was performed; <code>false</code>
   *         otherwise.
   */
  public boolean resizeTable()
  {
    boolean resized = false;
    // With no model yet there is nothing to resize, because getModel() sizes a new model from the
    // plugin. If the plugin throws, the rows stay as they are and false is returned.
    if (m_model != null)
    {
      Plugin plugin = getStep().getPlugin();
      UpgradePlugin upgradePlugin = plugin.getUpgradePlugin();
      int numRows = 0;
      try
      {
        // Find out how many rows we should have
        numRows = upgradePlugin.getTableRowCount(getName());

        // If there are more, add more. If fewer, remove from the end.
        int modelCount = m_model.getRowCount();
        if (numRows > modelCount)
        {
          // Rows are appended, and they are removed from the end, so values in the rows that
          // remain keep their positions.
          for (int i = numRows; i > modelCount; i--)
          {
            m_model.addRow(getColumns());
          }
          resized = true;
        }
        else if (numRows < modelCount)
        {
          for (int i = modelCount; i > numRows; i--)
          {
            // Removes the last index each time. For example, 5 rows down to 3 removes index 4 and
            // then index 3.
            m_model.removeRow(i - 1);
          }
          resized = true;
        }
      }
      catch (UpgradeException ue)
      {
        s_logger.log(ODLLevel.INCIDENT_ERROR, "EXCEPTION_RESIZING_TABLE_MODEL", getName(), ue);
      }
    }
    return resized;
  }

  /**
   * Ask the plugin for the initial values of the readonly and pre-initialized
   * table cells. This is only done once, and only in GUI mode.
   */
  public void initialize()
  {
    // The flag is set only after the data has been fetched, and only in GUI mode. Outside GUI mode
    // no initial values are requested.
    if (!m_getInitialValueCalled && Options.getInstance().isGuiMode())
    {
      getModel().initializeData(getColumns());
      m_getInitialValueCalled = true;
    }
  }

  /**
   * Get the model associated with this table.
   * 
   * @return the model
   */
  public Model getModel()
  {
    // Built lazily with as many rows as the plugin reports. If the plugin throws, the failure is
    // logged and null is returned, and the next call tries again.
    if (m_model == null)
    {
      try
      {
        Plugin plugin = getStep().getPlugin();
        UpgradePlugin upgradePlugin = plugin.getUpgradePlugin();
        PlanColumn[] colArray = m_planColumns.toArray(new PlanColumn[m_planColumns.size()]);
        int numRows = upgradePlugin.getTableRowCount(getName());
        ArrayList<String[]> data = new ArrayList<String[]>(numRows);
        m_model = new Model(colArray, data);

        // Allocate the rows within the model
        for (int rowIdx = 0; rowIdx < numRows; rowIdx++)
        {
          m_model.addRow(getColumns());
        }
      }
      catch (UpgradeException ue)
      {
        s_logger.log(ODLLevel.INCIDENT_ERROR, "EXCEPTION_CREATING_TABLE_MODEL", getName(), ue);
      }
    }
    return m_model;
  }

  /**
   * @return the 'allowemptycells' property.
   */
  public boolean isAllowEmptyCells()
  {
    return m_allowEmptyCells;
  }

  /**
   * @return the 'showusageinstructions' property.
   */
  public boolean isShowUsageInstructions()
  {
    return m_showUsageInstructions;
  }

  /**
   * @return the label for this table
   */
  public String getLabel()
  {
    return UAPage.getComponentTranslatedStatic(getText() + "_LABEL",
        getStep().getComponent().getResourceBundle());
  }

  /**
   * The <code>PlanTable.Model</code> gives a table model customized to work with
   * the special features of this table. Note that all cells in a plan table are
   * of the String data type.
   */
  public class Model extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;

    // Contents of the cells in the table, one array per row
    private ArrayList<String[]> m_data;
    // Column info.
    private transient TableColumn[] m_columnInfo;
    // Header strings, translated where possible
    private String[] m_headerStrings;
    // Tool tip strings
    private String[] m_toolTips;

    /**
     * Constructor.
     *
     * @param columnInfo
     *          Array of column specifications.
     * @param data
     *          The row data backing this model
     */
    public Model(PlanColumn[] columnInfo, ArrayList<String[]> data)
    {
      this.m_columnInfo = createTableColumns(columnInfo);
      this.m_data = data;

      // Grab the header strings, translated
      m_headerStrings = new String[columnInfo.length];
      m_toolTips = new String[columnInfo.length];
      for (int i = 0; i < columnInfo.length; i++)
      {
        String headerKey = columnInfo[i].getText();
        String tooltipKey = columnInfo[i].getHelpId();
        PlanStep step = columnInfo[i].getStep();
        ResourceBundle rb = step.getComponent().getResourceBundle();
        // With no help id, the header key doubles as the tooltip key. Without a resource bundle,
        // the raw keys are shown untranslated.
        if (tooltipKey == null || tooltipKey.isEmpty())
        {
          tooltipKey = headerKey;
        }
        if (rb != null)
        {
          m_headerStrings[i] = UAPage.getComponentTranslatedStatic(headerKey, rb);
          m_toolTips[i] = UAPage.getComponentTranslatedStatic(tooltipKey, rb);
        }
        else
        {
          m_headerStrings[i] = headerKey;
          m_toolTips[i] = tooltipKey;
        }
      }
    }

    /**
     * Private helper constructor, used by createReadOnlyVariant().
     *
     * @param tableColumns
     *          The table columns
     * @param data
     *          The data itself
     * @param headers
     *          The header values
     * @param toolTips
     *          The tool tip values
     */
    private Model(TableColumn[] tableColumns, ArrayList<String[]> data, String[] headers,
        String[] toolTips)
    {
      m_columnInfo = tableColumns;
      m_data = data;
      m_headerStrings = headers;
      m_toolTips = toolTips;
    }

    /**
     * Add a row to the model.
     *
     * @param columnInfo
     *          Table column information
     */
    public void addRow(List<TableColumn> columnInfo)
    {
      // New rows are always appended to the end
      int rowIdx = m_data.size();
      // The row width comes from the size of the column list, and cells are placed by each
      // column's own index. The list therefore has to hold one entry per model column with indexes
      // 0 to size - 1.
      m_data.add(rowIdx, new String[columnInfo.size()]);
      for (TableColumn column : columnInfo)
      {
        int columnIdx = column.getIndex();
        m_data.get(rowIdx)[columnIdx] = null;
      }
    }

    /**
     * Remove a row from the model.
     *
     * @param index
     *          The index of the row to remove.
     */
    public void removeRow(int index)
    {
      m_data.remove(index);
    }

    /**
     * Collect initial data for all readonly and pre-initialized table cells
     * and set them in the model.
     *
     * @param columnInfo
     *          Table column information
     */
    protected void initializeData(List<TableColumn> columnInfo)
    {
      Plugin plugin = getStep().getPlugin();

      // Go through the list of table cells
      int rowCount = getModel().getRowCount();
      for (TableColumn column : columnInfo)
      {
        // Initial values are only grabbed for readonly columns and
        // pre-initialized columns.
        if (column.isReadOnly() || column.isInitialized())
        {
          String columnName = column.getName();
          int columnIdx = column.getIndex();
          String cellValue = null;
          for (int rowIdx = 0; rowIdx < rowCount; rowIdx++)
          {
            // A failure for one cell leaves that cell unchanged and moves on to the next. Any
            // Throwable from the plugin is caught, so one bad cell does not stop the rest.
            try
            {
              cellValue = plugin.getInitialValue(getName(), columnName, rowIdx);
              m_data.get(rowIdx)[columnIdx] = cellValue;
              // The password placeholder keeps password values out of the trace log.
              String loggedValue = cellValue;
              if ("password".equalsIgnoreCase(column.getDataType()))
              {
                loggedValue = "********";
              }
              s_logger.log(ODLLevel.TRACE, "Initial value for row " + rowIdx + ", column "
                  + columnName + " in table " + getName() + " is '" + loggedValue + "'");
            }
            catch (Throwable e)
            {
              // Cell value remains unchanged
              s_logger.log(ODLLevel.TRACE, "Initial value for row " + rowIdx + ", column "
                  + columnName + " in table " + getName() + " not set due to exception.", e);
            }
          }
        }
      }
    }

    /**
     * @return the column tooltip for a given column number.
     */
    public String getColumnTooltip(int columnIndex)
    {
      return m_toolTips[columnIndex];
    }

    /**
     * @return whether the table has any empty cells at all.
     */
    public boolean hasEmptyCell()
    {
      int rowCount = this.getRowCount();
      int columnCount = getColumnCount();
      for (int row = 0; row < rowCount; row++)
      {
        for (int column = 0; column < columnCount; column++)
        {
          String data = m_data.get(row)[column];
          // Null and the empty string both count as empty.
          if (data == null || data.isEmpty())
          {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * @return whether there is no empty cell other than
     *         <code>(targetRow, targetColumn)</code>.
     */
    public boolean isLastEmptyCellOrNone(int targetRow, int targetColumn)
    {
      int rowCount = this.getRowCount();
      int columnCount = getColumnCount();
      for (int row = 0; row < rowCount; row++)
      {
        for (int column = 0; column < columnCount; column++)
        {
          String data = m_data.get(row)[column];
          if (data == null || data.isEmpty())
          {
            // Empty cell found
            if (row == targetRow && column == targetColumn)
            {
              // But it's the target cell we don't care about
            }
            else
            {
              // Found another empty cell
              return false;
            }
          }
        }
      }
      return true;
    }

    /**
     * @return the created table columns
     */
    private TableColumn[] createTableColumns(PlanColumn[] pcs)
    {
      TableColumn[] tableColumns = new TableColumn[pcs.length];
      for (PlanColumn pc : pcs)
      {
        // Columns are placed by their own index rather than by array order.
        tableColumns[pc.getIndex()] = pc.toTableColumn();
      }
      return tableColumns;
    }

    /**
     * Create a *new* model which is a "read-only" variant of this one. This means that
     * all columns are marked readonly. The data, headers and tool tips are shared with
     * this model.
     */
    public Model createReadOnlyVariant()
    {
      // Only the read-only flag differs from the source column. Name, width, initialization flag,
      // index and type are copied.
      TableColumn[] readOnlyColumns = new TableColumn[m_columnInfo.length];
      for (TableColumn tc : m_columnInfo)
      {
        TableColumn readOnlyTC = new TableColumn(tc.getName(),
          true, tc.getPreferredWidth(), tc.isInitialized(),
          tc.getIndex(), tc.getDataType());
        readOnlyColumns[tc.getIndex()] = readOnlyTC;
      }
      // The row list is shared rather than copied, so cell changes made through either model show
      // in both.
      return new Model(readOnlyColumns, m_data, m_headerStrings, m_toolTips);
    }

    @Override
    public int getRowCount()
    {
      return m_data.size();
    }

    @Override
    public int getColumnCount()
    {
      return m_columnInfo.length;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
      return m_headerStrings[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
      return m_data.get(rowIndex)[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      // Editability comes only from the column's read-only flag. All rows of a column behave the
      // same.
      return !m_columnInfo[columnIndex].isReadOnly();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
      m_data.get(rowIndex)[columnIndex] = (String) aValue;
      // Listeners are told about cell edits. addRow() and removeRow() do not fire events
      // themselves.
      fireTableCellUpdated(rowIndex, columnIndex);
    }
  }
}
