package oracle.ias.update.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicProgressBarUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.ResourceBundleManager;
import oracle.ias.update.UpgradeStatus;
import oracle.ias.update.plan.PlanOption;

/**
 * Collection of helper classes used to customize the cells of a UAStatusJTable
 * without being too dependent on the details of JTable implementation.
 */
public class UACellRenderers
{
  /** Number of pixels to indent text inside cell */
  private static final int HORIZONTAL_INDENT = 4;

  /**
   * Border to add some padding to label cell renderers
   */
  private static final Border PADDING = 
                                        BorderFactory.createEmptyBorder(2,
                                                                        HORIZONTAL_INDENT,
                                                                        2,
                                                                        HORIZONTAL_INDENT);

  /**
   * JTable cell renderer for the plan status cell. We use a DefaultTableCellRenderer
   * and add some padding, and we make failed and skipped messages bold and red.
   */
  public static class StatusCellRenderer extends DefaultTableCellRenderer
  {
    /**
     * Constructor
     */
    public StatusCellRenderer()
    {
      super();
    }

    /**
     * Sets the value to the renderer. If the value is that of one of the failed 
     * or skipped messages, we use a red font to make the problem a bit more
     * obvious.
     *
     * @param table the JTable being rendered
     * @param value the value of the cell; can be null
     * @param isSelected true if the cell is selected
     * @param hasFocus true if the cell has the focus
     * @param rowIndex the row in which the cell is being rendered
     * @param columnIndex the column in which the cell is being rendered
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int rowIndex,
                                                   int columnIndex)
    {
      // Use the stock implementation and then customize
      Component rendererComp = 
          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
                                              rowIndex, columnIndex);

      // Forced after super, so a selected row gets no selection background here.
      rendererComp.setBackground(Color.WHITE);
      Font f = table.getFont();
      // The check uses identity, so only the UpgradeStatus.FAILED and UpgradeStatus.SKIPPED
      // instances themselves turn red. An equal but distinct object renders plain.
      if ((value == UpgradeStatus.FAILED) || (value == UpgradeStatus.SKIPPED))
      {
        rendererComp
                .setForeground(UAControl.ERROR_COLOR);
        // OR-ing BOLD into the table font's style keeps any italic. A new Font is built on every
        // call.
        rendererComp.setFont(new Font(f.getFontName(), f.getStyle() | Font.BOLD, f.getSize()));
      }
      else
      {
        rendererComp.setForeground(Color.BLACK);
        // Font.PLAIN is zero, so this keeps the table font's own style rather than forcing plain.
        // Both branches must set colour and font because one renderer instance paints every cell.
        rendererComp.setFont(new Font(f.getFontName(), f.getStyle() | Font.PLAIN, f.getSize()));
      }
      // DefaultTableCellRenderer sets a fresh border on every call, so wrapping getBorder() adds
      // the padding once per paint instead of nesting it.
      setBorder(BorderFactory.createCompoundBorder(getBorder(), PADDING));
      return rendererComp;
    }
  }

  /**
   * JTable cell renderer for the plan progress cell. This renderer returns a 
   * progress bar (whose progress and status are set in the UpgradeStatusTable 
   * model) and does quite a bit of work to keep the progress bar rendered as 
   * nicely as possible.
   */
  public static class ProgressCellRenderer extends DefaultTableCellRenderer
  {
    private Color m_defaultFGColor;

    /** Progress bar displayed. */
    private JProgressBar m_progressBar = new JProgressBar();

    /**
     * Constructor
     */
    public ProgressCellRenderer()
    {
      super();

      initProgressBarUI(m_progressBar);
    }

    /**
     * {@inheritDoc}
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int rowIndex,
                                                   int columnIndex)
    {
      // Only the border from the stock label is used, since it reflects the focus state. The label
      // itself is not returned.
      JComponent scomp =
          (JComponent) super
              .getTableCellRendererComponent(table, value, isSelected,
                                             hasFocus, rowIndex, columnIndex);
      // The value must be a NameProgressTuple or null. Any other type throws ClassCastException.
      UAStatusJTable.NameProgressTuple nameProgress =
          (UAStatusJTable.NameProgressTuple) value;

      // Fill in the progress bar value given the provided tuple
      if (nameProgress != null)
      {
        m_progressBar.setValue(nameProgress.getProgress());
        m_progressBar.setString(nameProgress.getName());
        m_progressBar.getAccessibleContext().setAccessibleDescription(nameProgress.getName());

        // The basic UI paints the filled part in the foreground colour. A finished bar is
        // therefore white on the white background, and only its string stands out.
        if (nameProgress.getProgress() == 100)
        {
          m_progressBar.setForeground(Color.WHITE);
        }
        else
        {
          // Restores the colour saved at init. The single bar is shared by all rows, so white from
          // a finished row would otherwise carry over.
          m_progressBar.setForeground(m_defaultFGColor);
        }
      }

      // The border is shown only on the focused cell. In every other cell it stays hidden, as set
      // at init.
      m_progressBar.setBorderPainted(hasFocus);
      m_progressBar.setBorder(scomp.getBorder());

      return m_progressBar;
    }

    /**
     * Initializes the progress bar UI
     *
     * @param progressBar a JProgressBar
     */
    private void initProgressBarUI(JProgressBar progressBar)
    {
      // The range is 0..100, so getProgress() is read as a percentage and 100 means complete.
      progressBar.setMinimum(0);
      progressBar.setMaximum(100);
      progressBar.setStringPainted(true);
      progressBar.setBorderPainted(false);
      progressBar.setBackground(Color.WHITE);
      progressBar.setUI(new BasicProgressBarUI()
      {
        // Move the canonical position of the progress bar message, leaving
        // a bit of a margin on the left, based on the progress bar's
        // orientation.
        protected Point getStringPlacement(Graphics g, String progressString,
                                           int x, int y, int width, int height)
        {
          Point pnt =
              super.getStringPlacement(g, progressString, x, y, width, height);

          // Alignment follows the renderer's orientation, not the bar's.
          if (ProgressCellRenderer.this.getComponentOrientation().isLeftToRight())
          {
            // Left to right: the text starts 4 px from the left edge instead of being centred. The
            // y position from super is kept.
            pnt.x = HORIZONTAL_INDENT;
          }
          else
          {
            // Measured with the bar's own font, which is the one the string is painted in.
            FontMetrics fontSizer =
                this.progressBar.getFontMetrics(this.progressBar.getFont());
            int stringWidth = fontSizer.stringWidth(progressString);
            // Example: width 200, string 60 px wide, gives x = 200 - 60 - 4 = 136, so the text
            // ends 4 px from the right edge.
            pnt.x = width - stringWidth - HORIZONTAL_INDENT;
          }

          return pnt;
        }
      });

      // Read only after setUI. Installing the UI can apply look-and-feel colours, so the saved
      // default must come from the installed UI.
      m_defaultFGColor = progressBar.getForeground();
    }
  }

  /**
   * Renderer used to display icons in a JTable cell.
   */
  public static class IconCellRenderer extends DefaultTableCellRenderer
  {
    /**
     * Constructor
     */
    public IconCellRenderer()
    {
      super();

      // Right alignment, vertically centered, as though a JLabel
      setHorizontalAlignment(JLabel.RIGHT);
      setVerticalAlignment(JLabel.CENTER);

      // On DefaultTableCellRenderer this also records the unselected background, so unselected
      // rows stay white.
      setBackground(Color.WHITE);
      // With no text, a zero gap keeps the icon flush with the padded right edge.
      setIconTextGap(0);

      setBorder(BorderFactory.createCompoundBorder(getBorder(), PADDING));

      // No text, icon only
      setText(null);
    }

    /**
     * Sets the value to the table cell, which we expect to be an Icon. A null
     * value clears the icon and text; any other non-Icon value is logged and
     * the display is left unchanged.
     *
     * @param value the value of the cell; can be null
     */
    protected void setValue(Object value)
    {
      if (value == null)
      {
        setIcon(null);
        setText("");
      }
      else if (value instanceof Icon)
      {
        setIcon((Icon) value);
        setText(null);
      }
      else
      {
        // Log the unexpected value
        LoggingManager.getLogger().log(ODLLevel.TRACE,
                                       "Unexpected value in call to " +
                                       "IconCellRenderer.setValue()");
      }
    }
  }

  /**
   * TableCellRenderer dedicated to render simple header labels. It wraps the
   * table header's default renderer, adds some padding and aligns the label
   * to the leading edge.
   */
  public static class StatusHeaderRenderer extends DefaultTableCellRenderer
  {
    /** The default JTable header renderer */
    private TableCellRenderer m_renderer;

    /**
     * Ctor 
     *
     * @param table the JTable this renderer will serve
     */
    public StatusHeaderRenderer(JTable table)
    {
      super();

      // The header renderer is captured once. The table must already have a header, and a renderer
      // set on the header later is not picked up.
      m_renderer = table.getTableHeader().getDefaultRenderer();
    }

    /**
     * {@inheritDoc}
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // Assumes the header's default renderer hands back a JLabel.
      JLabel rendererComponent =
          (JLabel) m_renderer.getTableCellRendererComponent(table, value,
                                                            isSelected,
                                                            hasFocus, row,
                                                            column);
      // The padding wraps the label's current border. This only stays one layer deep if the
      // wrapped renderer resets its border on every call.
      rendererComponent.setBorder(BorderFactory.createCompoundBorder(rendererComponent.getBorder(), PADDING));
      // LEADING follows component orientation, so the label aligns left for left-to-right and
      // right for right-to-left.
      rendererComponent.setHorizontalAlignment(JLabel.LEADING);

      return rendererComponent;
    }
  }

  /**
   * Password cell renderer displays echo characters in the same manner as a
   * JPasswordField.
   */
  public static class PasswordCellRenderer extends DefaultTableCellRenderer
  {
    /**
     * Ctor
     */
    public PasswordCellRenderer()
    {
      super();
    }

    /**
     * {@inheritDoc}
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // Use the stock implementation and then customize
      Component rendererComp = 
          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
                                              row, column);

      // Values that are neither String nor char[], including null, show as an empty cell.
      int length = 0;
      rendererComp.setBackground(Color.WHITE);

      if (value instanceof String)
      {
        length = ((String) value).length();
      }
      else if (value instanceof char[])
      {
        length = ((char[]) value).length;
      }

      // Must run after super, which has just set the real value as text. This replaces it with one
      // echo character per character of the value; "abc" shows three.
      setText(generateString(length));
      // The focused cell takes the look-and-feel focus border in place of the padding, so it has
      // no padding.
      if(hasFocus)
        this.setBorder(UIManager.getDefaults().getBorder("Table.focusCellHighlightBorder"));
      else
        this.setBorder(PADDING);
      return rendererComp;
    }

    /**
     * Generates a string of length characters, using the password field's echo 
     * character as the character to repeat. Creates a JPasswordField object
     * in order to determine what the echo character is and then discards the
     * object.
     *
     * @param length an int
     * @return the String
     */
    private String generateString(int length)
    {
      String result = "";

      // A length of 0 returns "" without creating a JPasswordField.
      if (length != 0)
      {
        // A throwaway field supplies the echo character of the current look and feel.
        final char ECHO_CHAR = new JPasswordField().getEchoChar();

        StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length; i++)
        {
          sb.append(ECHO_CHAR);
        }

        result = sb.toString();
      }

      return result;
    }
  }

  /**
   * TableCellRenderer used to render strings within a JTable.
   */
  public static class StringCellRenderer extends DefaultTableCellRenderer
  {
    /**
     * Constructor
     */
    public StringCellRenderer()
    {
      super();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // Use the stock implementation and then customize
      Component rendererComp = 
          super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
                                              row, column);

      // White is forced after super, so selection does not change the background.
      rendererComp.setBackground(Color.WHITE);
      setBorder(BorderFactory.createCompoundBorder(getBorder(), PADDING));

      return rendererComp;
    }
  }

  /**
   * TableCellRenderer used to render booleans within a JTable.
   */
  public static class BooleanCellRenderer extends JCheckBox
                                          implements TableCellRenderer, 
                                                     UIResource
  {
    public BooleanCellRenderer()
    {
      setHorizontalAlignment(JCheckBox.CENTER);
      setBorderPainted(true);
    }

    /**
     * Returns the rendered checkbox component.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // The value must be null or a String. Any other type fails the cast below with
      // ClassCastException.
      super.setBackground(Color.WHITE);

      // The cell value is a string option value, as produced by
      // PlanOption.optionAsString(); a null value leaves the box unchecked.
      boolean checkBoxSelected = 
          ((value != null) && PlanOption.stringAsOption((String) value));
      setSelected(checkBoxSelected);
      
      if(hasFocus)
        this.setBorder(BorderFactory.createCompoundBorder(UIManager.getDefaults().getBorder("Table.focusCellHighlightBorder"), 
                                                          PADDING));
      else
        setBorder(PADDING);
          
      // The same checkbox is returned for every cell, so each call must set both the selection and
      // the border.
      return this;
    }
  }

  /**
   * Editor that loads Boolean or String option values into the check box but always commits the
   * string form.
   */
  public static class BooleanCellEditor extends DefaultCellEditor
  {
    public BooleanCellEditor(final JCheckBox checkBox)
    {
      super(checkBox);

      // Replace the stock delegate so that both Boolean and String option
      // values can be loaded into the check box
      checkBox.removeActionListener(delegate);

      // The stock delegate was removed as a listener first. Otherwise both delegates would handle
      // the click and stop editing twice.
      delegate = new EditorDelegate()
      {
        /* (non-Javadoc)
         * @see javax.swing.DefaultCellEditor.EditorDelegate#setValue(java.lang.Object)
         */
        public void setValue(Object value)
        {
          // Null or any other type leaves the box unchecked.
          boolean selected = false;
          if (value instanceof Boolean)
          {
            selected = ((Boolean) value).booleanValue();
          }
          else if (value instanceof String)
          {
            selected = PlanOption.stringAsOption((String) value);
          }

          checkBox.setSelected(selected);
        }

        /* (non-Javadoc)
         * @see javax.swing.DefaultCellEditor.EditorDelegate#getCellEditorValue()
         */
        public Object getCellEditorValue()
        {
          return Boolean.valueOf(checkBox.isSelected());
        }
      };

      // Reinstall the delegate implementation
      checkBox.addActionListener(delegate);
    }

    /**
     * {@inheritDoc}
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
      // Convert the JCheckBox state to a string boolean state to be 
      // latched as the PlanOption value
      boolean isSelected = ((JCheckBox) getComponent()).isSelected();
      // The string form is what the table stores, and BooleanCellRenderer reads it back through
      // PlanOption.stringAsOption().
      return PlanOption.optionAsString(isSelected);
    }
  }

  /**
   * TableCellRenderer used to render read-only cells in a JTable.
   */
  public static class ReadonlyCellRenderer extends DefaultTableCellRenderer
  {
    public ReadonlyCellRenderer()
    {
    }

    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      Component rendererComp =
          super.getTableCellRendererComponent(table, value, 
                                              isSelected,
                                              hasFocus,
                                              row, column);

      // Set after super, so read-only cells keep this colour even when selected.
      rendererComp.setBackground(UAControl.READ_ONLY_BG_COLOR);
      
      // The focused cell gets a gray line border in place of the look-and-feel focus border.
      if (hasFocus)
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), 
                                                          PADDING));
      else
        setBorder(BorderFactory.createCompoundBorder(getBorder(), PADDING));
      

      return rendererComp;
    }
  }

  /**
   * TableCellEditor and TableCellRenderer used to render and edit file and 
   * directory string values within a JTable.
   */
  public static class FileDirCell extends AbstractCellEditor
                                  implements TableCellEditor,
                                             TableCellRenderer
  {
    /** Panel we create to hold the JComponents */
    private JPanel m_panel;

    /** Text field for the file or directory name */
    private JTextField m_text;

    /** The button to pop open a file/dir selector dialog */
    private JButton m_button;

    /** File Selector dialog, if we're not for a summary page */
    private JFileChooser m_fileDialog;

    /** Original border of the text field, restored when the cell loses focus */
    private transient Border m_textBorder;
    
    /** Table the cell being edited/rendered belongs to */
    private JTable m_table;
     
    private boolean m_fileType=false;

    /**
     * Ctor
     *
     * @param tf the JTextField to be used as both the listener and the
     *   component for this cell editor and renderer
     * @param isSummaryPage true if the context is that of a summary page
     * @param columnType "file" to select files, anything else to select
     *   directories
     */
    public FileDirCell(JTextField tf, boolean isSummaryPage, String columnType)
    {
      super();
      // Only the exact, case-sensitive "file" selects files. Null or anything else selects
      // directories.
      m_fileType=("file".equals(columnType));

      m_text = tf;
      m_text.setEditable(true);
      m_text.setFocusable(true);
      // Saved before the renderer ever swaps in the focus border, so the original can be restored.
      m_textBorder = m_text.getBorder();

      m_panel = new JPanel(new BorderLayout());
      m_panel.setBackground(Color.WHITE);
      
      m_panel.add(m_text);

      // On a summary page there is no browse button and m_fileDialog stays null.
      if (!isSummaryPage)
      {
        m_fileDialog = new JFileChooser();
        if(m_fileType)
        {
          m_fileDialog.setDialogTitle(ResourceBundleManager.getFrameworkString("WP_PLANFILE_BROWSE_FILE_TITLE"));
          m_fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }else
        {
          m_fileDialog.setDialogTitle(ResourceBundleManager.getFrameworkString("WP_PLANFILE_BROWSE_DIR_TITLE"));
          m_fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        m_button = new JButton();
        m_button.setName("fileBrowse");
        UAUtil.setMnemonic(m_button,"WP_PLANTABLE_BROWSE");
        if(m_fileType)
        {
          m_button.setToolTipText(ResourceBundleManager.getFrameworkString("WP_PLANTABLE_BROWSE_FILE_TOOLTIP"));
        }else
        {
          m_button.setToolTipText(ResourceBundleManager.getFrameworkString("WP_PLANTABLE_BROWSE_DIR_TOOLTIP"));
        }
        

        m_button.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
              
            // The chooser opens in the directory typed in the cell.
            m_fileDialog.setCurrentDirectory(new File(m_text.getText()));
            int result =
                m_fileDialog.showOpenDialog(UAControl.getInstance().getWizardDialog());

            if (result == JFileChooser.APPROVE_OPTION)
            {
              // An absolute path is stored, whatever form the typed text had.
              String fileName =
                  m_fileDialog.getSelectedFile().getAbsolutePath();

              m_text.setText(fileName);
            }
            // m_table is set in getTableCellEditorComponent, which has run before the editor
            // panel's button can be clicked. Editing stops even when the dialog is cancelled,
            // committing whatever text the field holds.
            m_table.getCellEditor().stopCellEditing();
          }
        });

        m_panel.add(m_button, BorderLayout.EAST);
      }
    }

    /**
     * {@inheritDoc}
     */
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int rowIndex,
                                                 int vColIndex)
    {
      m_table=table;
      // The value must be a String or null. JTextField treats null as empty text.
      m_text.setText((String) value);

      return m_panel;
    }

    /**
     * {@inheritDoc}
     */
    public Object getCellEditorValue()
    {
      return m_text.getText();
    }

    // /////////////////////////////////////////////////////////////////////////
    //
    // Renderer methods
    //
    // /////////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // Both branches set the border because the one text field is reused for every rendered cell.
      if (hasFocus)
      {
        m_text.setBorder(UIManager.getDefaults().
                getBorder("Table.focusCellHighlightBorder"));
      }
      else
      {
        m_text.setBorder(m_textBorder);
      }

      m_text.setText((String) value);

      return m_panel;
    }
  }
}
