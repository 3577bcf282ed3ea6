package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * You need to have a JPanel that contains the gridbaglayout. Then
 * lots of convenience methods to do the various flavors of layout we
 * use in the helper library.
 * <p>
 * Labels and values use different ordering methods because labels
 * have a standard format and value areas are diverse (components
 * side-by-side, vertically aligned, etc.).
 */
public class UALayout
    extends GridBagLayout
{
  private static final long serialVersionUID = -5639682400943879908L;

  // Minimum size for a text field.  This is related to the font.  It is
  // the way the code tries to handle different font resolutions.
  // TODO need to correlate scaling factor of dpi to this
  private static final Dimension s_minimumSize = new Dimension(65, 19);

  private JPanel m_container;

  private boolean m_3Column = false;

  private int m_topFirstInset; // insets for the first row after panel labels

  private int m_topLaterInset; // insets for later rows

  private int m_leftInset;

  private int m_bottomInset;

  /**
   * Starts at -1 so that the first resetRow produces row 0.
   */
  private int m_row;

  private int m_col;

  private GridBagConstraints m_c;

  public UALayout(JPanel container)
  {
    m_container = container;

    container.setLayout(this);

    m_topFirstInset = 20;
    m_topLaterInset = 10;
    m_leftInset = 0;
    m_bottomInset = 0;

    // Nothing added yet.
    m_row = -1;
  }

  public JPanel getContainer()
  {
    return m_container;
  }

  private void resetCell()
  {
    m_c = new GridBagConstraints();
    m_c.anchor = GridBagConstraints.NORTHWEST;
    m_c.fill = GridBagConstraints.NONE;
    m_c.weightx = 0;
    m_c.gridy = m_row;
    // gridx takes the current column, then m_col advances. The checks below therefore see m_col
    // one past the cell: 1 means the first column, 2 the second.
    m_c.gridx = m_col++;

    // The insets are currently repeatedly set here.  Might be simpler to build them in
    // a variable and pass in.

    // Vertical
    int topInset = (m_row == 1) ? m_topFirstInset : m_topLaterInset;

    // Horizontal
    int rightInset = (m_3Column && m_col == 2) ? 80 : 4;
    // The left indent applies only to the first column.
    int leftInset = (m_col == 1) ? m_leftInset : 0;

    // For a 3 column page, a larger gap between center and right columns
    m_c.insets = new Insets(topInset, leftInset, m_bottomInset, rightInset);
  }

  private void resetRow()
  {
    m_col = 0;
    m_row++;
    resetCell();
  }

  private void nextLabel()
  {
    resetRow();
    m_c.anchor = GridBagConstraints.NORTHWEST;
    m_c.fill = GridBagConstraints.HORIZONTAL;
  }

  private void nextValue(boolean fill, Integer gridWidth)
  {
    // resetCell here isn't quite right - need the old insets to remove changes
    // made to first two radio buttons
    resetCell();

    if (fill) {
      m_c.fill = GridBagConstraints.HORIZONTAL;
      m_c.weightx = 6;
    } else {
      m_c.fill = GridBagConstraints.NONE;
      m_c.weightx = 0;
    }

    // If last cell, right align elements.
    m_c.anchor = (m_c.gridx == 2) ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTHWEST;
    // null spans two columns. 0 is GridBagConstraints.REMAINDER, which ends the row.
    m_c.gridwidth = (gridWidth != null) ? gridWidth : 2;
  }

  private void apply(Component cmp)
  {
    if (cmp == null) {
      return;
    }

    m_container.add(cmp, m_c);

    // Open issue - if we determine that we have smaller fonts, we may need to
    // set some minimums for the JTextFields.
  }

  public void nextLabel(Component cmp)
  {
    nextLabel();
    apply(cmp);
  }

  public void nextValue(Component cmp, boolean fill, Integer gridWidth)
  {
    // A null value adds nothing and does not advance the column.
    if (cmp == null) {
      // in 3 column situations, the button is optional.
      return;
    }

    nextValue(fill, gridWidth);

    // Every value component gets the same minimum size.
    cmp.setMinimumSize(s_minimumSize);
    apply(cmp);
  }

  public void nextRow(Component label, Component value, boolean fill)
  {
    m_3Column = false;
    nextLabel(label);
    nextValue(value, fill,null);
  }

  /**
   * Three-column row: label, text field spanning two cells, then a button ending the row. The 80
   * pixel gap goes right of the text field.
   */
  public void nextRow(Component label, Component textItem, Component browseButton)
  {
    m_3Column = true;
    nextLabel(label);
    nextValue(textItem, true, null);
    nextValue(browseButton, false, 0);
    m_3Column = false;
  }

  public void nextRow(Component label, Component textItem, Component button1, Component button2)
  {
    m_3Column = true;
    nextLabel(label);
    nextValue(textItem, true, null);
    nextValue(button1, false, 1);
    nextValue(button2, false, 0);
    m_3Column = false;
  }

  public void nextArea(Component cmp)
  {
    // 3 column because it will take up full width, not part of first two columns
    m_3Column = true;

    nextLabel();

    // GridBagLayout copies the constraints on add, so resetting gridwidth after apply does not
    // affect components already added.
    m_c.fill = GridBagConstraints.BOTH;
    m_c.weightx = 5;
    m_c.weighty = 0;
    m_c.insets = new Insets(5, 0, 0, 0);
    m_c.gridwidth = GridBagConstraints.REMAINDER; // wrap after this one
    apply(cmp);
    m_c.gridwidth = 1; // go back to our default
    m_3Column = false;
  }

  public void addDescription(Component cmp)
  {
    addDescription(cmp, 0);
  }

  /** Takes up all available horizontal space */
  public void addDescription(Component cmp, int leftIndent)
  {
    // The indent affects only this row and is undone below.
    addLeftIndent(leftIndent);

    resetRow();
    m_c.gridwidth = GridBagConstraints.REMAINDER; // wrap after this one
    m_c.fill = GridBagConstraints.HORIZONTAL;
    apply(cmp);
    m_c.gridwidth = 1; // go back to our default

    addLeftIndent(-leftIndent);
  }

  /** 
   * Adds the panel in the next row and allocates as much space an available 
   * for the panel
   * @param cmp Tyically a panel
   */
  public void addPanel(Component cmp)
  {
    addPanel(cmp, 20);
  }

  /** 
   * Variant for lightweight components
   * @param cmp Tyically a panel
   */
  public void addLightweightPanel(Component cmp)
  {
    addPanel(cmp, 0);
  }
  private void addPanel(Component cmp, int weight)
  {
    resetRow();
    nextLabel();
    m_c.gridwidth = GridBagConstraints.REMAINDER; // wrap after this one
    m_c.fill = GridBagConstraints.BOTH;
    m_c.weighty = weight;
    apply(cmp);
    m_c.gridwidth = 1; // go back to our default
  }

  public void addSpacer()
  {
    resetRow();

    m_c.fill = GridBagConstraints.BOTH;
    m_c.anchor = GridBagConstraints.NORTHWEST;
    m_c.gridx = 0;
    m_c.gridy++;
    m_c.gridwidth = GridBagConstraints.REMAINDER;
    m_c.gridheight = 1;
    m_c.weightx = 1;
    // A weight of 1 in both directions lets the spacer absorb leftover space and push earlier rows
    // up.
    m_c.weighty = 1;

    JLabel spacer = new JLabel("");

    m_container.add(spacer, m_c);
  }

  public void addFooter(JLabel footer)
  {
    // The bottom inset of 10 applies only to the footer and is reset after adding it.
    m_bottomInset = 10;
    resetRow();

    m_c.fill = GridBagConstraints.NONE;
    m_c.anchor = GridBagConstraints.SOUTHWEST;
    m_c.gridx = 0;
    m_c.gridy++;
    m_c.gridwidth = GridBagConstraints.REMAINDER;
    // A gridheight of 0 is GridBagConstraints.REMAINDER, making the footer last in its column.
    m_c.gridheight = 0;
    m_c.weightx = 1;
    m_c.weighty = 1;

    m_container.add(footer, m_c);
    m_bottomInset = 0;
  }

  public void setRowSpacing(int spacing)
  {
    m_topFirstInset = spacing;
    m_topLaterInset = spacing;
  }

  public void useDefaultRowSpacing()
  {
    m_topFirstInset = 20;
    m_topLaterInset = 10;
  }

  /**
   * Note that there is no function to set the indent directly because
   * we don't know what the absolute indent is at construction time.
   */
  public void addLeftIndent(int incr)
  {
    // Relative change. Callers undo it by passing the negative amount.
    m_leftInset += incr;
  }
  
  /**
   * This method is used to delete a pre-existing row, for example the
   * label and text field are hidden in page 1 and get shown in page 2
   */
  public void removeRow(int row)
  {
    // Due to the use of GridBagConstraints, removing a row is not obvious
    // A solution - find all components in the row and remove them
    
    for (Component comp : m_container.getComponents())
    {
       // Matches on the gridy recorded when the component was added. getComponents returns an
       // array, so removing inside the loop is allowed. m_row is unchanged and no revalidate
       // happens here.
       GridBagConstraints gbc = getConstraints(comp);
       if (gbc != null && gbc.gridy == row)
       {
         // Found a component to remove
         m_container.remove(comp);
       }
    }
  }
}
