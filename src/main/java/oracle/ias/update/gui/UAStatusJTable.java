package oracle.ias.update.gui;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import oracle.ias.update.Phase;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.UpgradeStatus;
import oracle.ias.update.plan.PlanStep;

/**
 * Subclassed JTable used for the status table of the update assistant.
 */
public class UAStatusJTable extends JTable
{
    private static final long serialVersionUID = 2124944028263241457L;

    private static final int ROW_HEIGHT = 22;

    private DefaultTableModel m_dataModel;

    /**
     * Create a Phase table for the update assistant.
     * 
     * @param columnModel The table's column model.
     * 
     * @param adaDescriptionKey The key to use to retrieve the table's
     *        accessibility description.
     */
    public UAStatusJTable(DefaultTableColumnModel columnModel,
                          String adaDescriptionKey)
    {
        super();
        // The data model gets one column per column-model entry, in the same order, so TableColumn
        // model index i (assigned by createTableColumnModel) matches data column i.
        m_dataModel = (DefaultTableModel)this.createDefaultDataModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            m_dataModel.addColumn(columnModel.getColumn(i).getIdentifier());
        }
        // setModel must come before setColumnModel: with auto-create on, setModel rebuilds the
        // column model from the data model, which would drop the supplied renderers, widths and
        // UAColumn identifiers.
        setModel(m_dataModel);
        setColumnModel(columnModel);
        _customizeTable();

        this.setAccessibleDescription(
                  ResourceBundleManager.getFrameworkString(adaDescriptionKey));
    }


    private void _customizeTable()
    {
        UIDefaults defaults = UIManager.getDefaults();
        Font chf = defaults.getFont("Table.font");
        // The header keeps the table font's name and size and changes only the weight.
        Font boldCHF = new Font(chf.getName(), Font.BOLD, chf.getSize());
        getTableHeader().setFont(boldCHF);
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setDefaultRenderer(
                         new UACellRenderers.StatusHeaderRenderer(this));

        // Cell selection means row and column selection both allowed. The two calls after it
        // switch both off again.
        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setBackground(UAControl.LAF_COLOR);
        setGridColor(UAControl.GRID_LINE_COLOR);
        this.setShowHorizontalLines(true);
        this.setShowVerticalLines(true);
    }


    /**
     * Set the table's accessibility description.  The description
     * is built from the given description text followed by the
     * navigation information.
     *
     * @param adaDescription The table description text.
     */
    private void setAccessibleDescription(String adaDescription)
    {
        // The navigation text is appended directly, with no separator added here.
        this.getAccessibleContext().setAccessibleDescription(adaDescription +
        ResourceBundleManager.getFrameworkString("OAG_TABLE_NAVIGATION"));
    }


    @Override
    public boolean isCellEditable(int row, int column)
    {
        // The table is read-only for the user. Values change only through setValueAt calls from
        // code.
        return false;
    }


    @Override
    public Class<?> getColumnClass(int column)
    {
        // Every column identifier must be a UAColumn, as set by createTableColumn, or this cast
        // fails.
        UAColumn columnId =
                 (UAColumn)getColumnModel().getColumn(column).getIdentifier();
        return columnId.getRenderClass();
    }


    /**
     * Override so that the tool tip describes the whole row.  The tool
     * tip normally changes as the mouse moves across columns in the same
     * row.  Here, every cell of a row has the same tool tip.
     *
     * @param e The event that characterizes the mouse event.
     */
    @Override
    public String getToolTipText(MouseEvent e)
    {
        Point p = e.getPoint();
        int rowIndex = rowAtPoint(p);
        String ttText = getRowDescription(rowIndex);
        return ttText;
    }


    /**
     * Set the value at a specific table location.  Values in the plugin
     * name column are stored as NameProgressTuples: a String creates a
     * new tuple and an Integer updates the progress of the existing one.
     *
     * @param aValue The value to possibly wrap and save at a given cell.
     *
     * @param row The row index of the cell to set.
     *
     * @param column The column index of the cell to set.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column)
    {
        // Only the plugin name column is wrapped; every other column stores the value as given.
        if (column == getColumnIndex(UAColumn.PLUGIN_NAME))
        {
            // A String always starts a new tuple with progress 0. An Integer needs a tuple already
            // in this cell, so the name must be set on the row first. Any other type is stored as
            // null.
            if (!(aValue instanceof NameProgressTuple))
            {
                NameProgressTuple nameProgress = null;
                if (aValue instanceof String)
                {
                    nameProgress = new NameProgressTuple((String)aValue);
                }
                else if (aValue instanceof Integer)
                {
                    // The existing tuple is updated in place and then set again, so the model
                    // still fires a change event for the cell.
                    Object old = getValueAt(row, column);
                    nameProgress = (NameProgressTuple)old;
                    nameProgress.setProgress((Integer)aValue);
                }
                aValue = nameProgress;
            }
        }
        super.setValueAt(aValue, row, column);
    }


    /**
     * Returns null when the row has no status or no name yet, such as a row sized by
     * populatePluginTable but not filled.
     */
    private String getRowDescription(int row)
    {
        UpgradeStatus sts = (UpgradeStatus)
                          getValueAt(row, getColumnIndex(UAColumn.STATUS_TEXT));
        NameProgressTuple npt = (NameProgressTuple)
                                getValueAt(row,
                                           getColumnIndex(UAColumn.PLUGIN_NAME));

        if (sts != null && npt != null)
        {
            String name = npt.getName();
            String rowDescription = null;
            switch (sts)
            {
                case PENDING:
                    rowDescription = ResourceBundleManager.getFrameworkString(
                       "OAG_STATUS_ROW_PENDING",
                       new String[]{name});
                    break;
                case FAILED:
                case SUCCEEDED:
                case READY:
                    rowDescription = ResourceBundleManager.getFrameworkString(
                      "OAG_STATUS_ROW_FAIL_SUC",
                      new String[]{name, sts.getAdaText()});
                    break;
                case SKIPPED:
                case CANCELED:
                case ALREADY_UPGRADED:
                case DUPLICATE:
                    rowDescription = ResourceBundleManager.getFrameworkString(
                      "OAG_STATUS_ROW_SKI_CAN_AU",
                      new String[] {name, sts.getAdaText()});
                    break;
                case IN_PROGRESS:
                    // Progress comes from the name tuple, which reads 0 until an Integer has been
                    // set for the row.
                    String percentDone = npt.getProgress().toString();

                    rowDescription = ResourceBundleManager.getFrameworkString(
                      "OAG_STATUS_ROW_PRCNT_CMP",
                      new String[] {name, percentDone});
                    break;
                default:
                    rowDescription = sts.getAdaText();
                    break;
            }
            return rowDescription;
        }
        return null;
    }


    /**
     * Get the current view index of the column with the given column
     * identifier.  This is for convenience so callers can always get an
     * up-to-date index based on the identifier rather than on the column
     * index when the identifier was constructed.
     *
     * @param columnIdentifier the UAColumn identifier added to the table.
     *
     * @return The index of the column with the corresponding identifier.
     */
    public int getColumnIndex(Object columnIdentifier)
    {
        // DefaultTableColumnModel throws IllegalArgumentException when no column has this
        // identifier.
        return getColumnModel().getColumnIndex(columnIdentifier);
    }


    /**
     * Get the phase/plugin name value from the table for this row.
     *
     * @param row The row index from which to get the name.
     *
     * @return The plugin name for the given row.
     */
    public String getPluginName(int row)
    {
        int nameColumn = getColumnIndex(UAColumn.PLUGIN_NAME);
        NameProgressTuple value = (NameProgressTuple)getValueAt(row,
                                                                nameColumn);
        if (value != null)
        {
            return value.getName();
        }
        return null;
    }


    /**
     * Populate the plugin table.  This determines the number of table
     * rows and populates the table with name/status/icon values.
     *
     * @param phase the phase whose selected steps are shown in the table.
     */
    public void populatePluginTable(Phase phase)
    {
        int totalRows = phase.getEnabledStepCount();

        // Clearing to zero first discards the previous phase's values, so the rows set up next
        // start out empty.
        if ( m_dataModel.getRowCount() > 0)
        {
            m_dataModel.setRowCount(0);  // Clean out old values
        }
        m_dataModel.setRowCount(totalRows);

        // Show just the steps selected for processing in this phase
        int row = 0;
        // Rows are numbered from 0 in getSteps order, counting only steps this phase selects. Each
        // step records its row through setIndex.
        for (PlanStep step : UpgradeDriver.getSteps())
        {
            if (!phase.selectStepForProcessing(step, null))
            {
                continue;
            }
            step.setIndex(row);
            // ROW_HEIGHT is in pixels and is applied only to rows that get populated.
            this.setRowHeight(row, ROW_HEIGHT);
            populateRow(row, step);
            ++row;
        }
    }


    /**
     * Populate a single line in the display table.
     *
     * @param row The table row to populate.
     *
     * @param step The upgrade step to use to read the data to place into
     *        the table row.
     */
    protected void populateRow(int row, PlanStep step)
    {
        int nameIdx   = getColumnIndex(UAColumn.PLUGIN_NAME);
        int stsIdx    = getColumnIndex(UAColumn.STATUS_TEXT);
        int iconIdx   = getColumnIndex(UAColumn.STATUS_ICON);

        // The name is passed as a String so setValueAt wraps it in a fresh tuple with progress 0.
        setValueAt(step.getButtonLabel(true), row, nameIdx);
        setValueAt(UpgradeStatus.PENDING, row, stsIdx);
        setValueAt(UpgradeStatus.PENDING.getIcon(), row, iconIdx);
    }


     /**
      * Set all pending table values to cancelled.
      */
    public void setCancelled()
    {
        int rows = getRowCount();
        int stsIdx    = getColumnIndex(UAColumn.STATUS_TEXT);
        int iconIdx   = getColumnIndex(UAColumn.STATUS_ICON);

        // Only rows still PENDING change. Rows with any other status keep it.
        for (int row = 0; row < rows; row++)
        {
            UpgradeStatus status =
              (UpgradeStatus)getValueAt(row, stsIdx);
            if (status == UpgradeStatus.PENDING)
            {
                setValueAt(UpgradeStatus.CANCELED.getIcon(), row, iconIdx);
                setValueAt(UpgradeStatus.CANCELED, row, stsIdx);
            }
        }
    }


    /**
     * Scroll the table so that the given cell is visible.
     *
     * @param rowIndex The row index to check for visibility.
     *
     * @param vColIndex The view column index (as compared to model
     *        column index) to check for visibility.
     */
    public void scrollToVisible(int rowIndex, int vColIndex)
    {
        // Scrolling happens only when the table sits directly inside a JViewport. Otherwise
        // nothing is done.
        if (!(getParent() instanceof JViewport))
        {
            return;
        }
        JViewport viewport = (JViewport)getParent();

        // This rectangle is relative to the table where the
        // northwest corner of cell (0,0) is always (0,0).
        Rectangle rect = getCellRect(rowIndex, vColIndex, true);

        // The location of the view relative to the table
        Point pt = viewport.getViewPosition();

        // Translate the cell location so that it is relative
        // to the view, assuming the northwest corner of the
        // view is (0,0)
        rect.setLocation(rect.x-pt.x, rect.y-pt.y);

        // Scroll the area into view.
        viewport.scrollRectToVisible(rect);
    }


    private static TableColumn createTableColumn(int dataModelIndex,
                                                 UAColumn column)
    {
        // The column width is used both as the initial width and as the preferred width.
        TableColumn newColumn = new TableColumn(dataModelIndex,
                                                column.getWidth());
        newColumn.setIdentifier(column);
        newColumn.setPreferredWidth(column.getWidth());
        newColumn.setResizable(column.isResizeable());
        // A fixed column is also capped at that width, so layout cannot stretch it.
        if (!column.isResizeable())
        {
            newColumn.setMaxWidth(column.getWidth());
        }
        // With no header text, the header value is left at the TableColumn default.
        if (column.getHeaderText() != null)
        {
            newColumn.setHeaderValue(column.getHeaderText());
        }
        // The renderer is picked by column identifier. Any column not listed here gets the string
        // renderer.
        if (column == UAColumn.STATUS_TEXT)
        {
            newColumn.setCellRenderer(new UACellRenderers.StatusCellRenderer());
        }
        else if (column == UAColumn.PLUGIN_NAME)
        {
            newColumn.setCellRenderer(
                              new UACellRenderers.ProgressCellRenderer());
        }
        else if (column == UAColumn.STATUS_ICON)
        {
            newColumn.setCellRenderer(new UACellRenderers.IconCellRenderer());
        }
        else
        {
            newColumn.setCellRenderer(
                              new UACellRenderers.StringCellRenderer());
        }
        return newColumn;
    }


    /**
     * Create and return a default table column model having the supplied
     * columns.
     * 
     * @param columns One or more UAColumn values where each supplied
     *        value represents a column.
     * 
     * @return The column model for the supplied columns.
     */
    public static DefaultTableColumnModel createTableColumnModel(
                                                      UAColumn... columns)
    {
        DefaultTableColumnModel columnModel = new DefaultTableColumnModel();

        for (int i = 0; i < columns.length; i++)
        {
            // The model index is the argument position, which the constructor relies on to line up
            // data columns.
            columnModel.addColumn(createTableColumn(i, columns[i]));
        }
        return columnModel;
    }


    /**
     * Pairs a plugin name with its progress value.
     */
    public static class NameProgressTuple
    {
        /**
         * The name is fixed for the life of the tuple. Only the progress changes.
         */
        private final String m_name;
        private Integer m_progress;

        public NameProgressTuple(String name)
        {
            m_name = name;
            m_progress = 0;
        }

        public String getName()
        {
            return m_name;
        }

        public void setProgress(Integer progress)
        {
            m_progress = progress;
        }

        public Integer getProgress()
        {
            return m_progress;
        }

        /**
         * Returning only the name keeps text-based rendering and comparison independent of
         * progress.
         */
        @Override
        public String toString()
        {
            return m_name;
        }
    }
}
