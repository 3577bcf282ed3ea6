/*
 * Builds the Swing table through which a wizard page shows and edits a PlanTable's values, and
 * keeps the page's advance state in step with that table. draw lays out description text, optional
 * usage instructions and a scroll pane holding a JTable over the plan table's model, choosing a
 * renderer and an editor for each column from its data type. The same object listens to the text
 * editors' documents and to the checkbox editor, and re-evaluates after each change whether the
 * page may advance. draw must run before those callbacks, because they read the editing row and
 * column from the table it creates. On summary pages the model is replaced by a read-only variant.
 */
package oracle.ias.update.gui;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.LoggingManager;
import oracle.ias.update.plan.PlanTable;

public class UAPlanTableInput implements DocumentListener, ActionListener {

	private UAPage m_page;
	private PlanTable m_planTable;
	/**
	 * Null until draw runs, so getDisplayTable returns null before the first draw.
	 */
	private JTable m_displayTable;

	public UAPlanTableInput(UAPage page, PlanTable planTable) {
		m_page = page;
		m_planTable = planTable;
	}

	public JTable getDisplayTable() {
		return m_displayTable;
	}

	public void draw(UALayout layout) {
		boolean isPlanTablePage = m_page instanceof UAPlanTablePage;
		boolean isSummaryPage = m_page instanceof UASummaryPage;

		// Summary pages leave the model alone; otherwise the first layout of a page resets the
		// model, and later redraws only resize it.
		if (!isSummaryPage) {
			if (!m_page.isPageLayoutComplete()) {
				m_planTable.resetModel();
			} else {
				m_planTable.resizeTable();
			}
		}
		if (isPlanTablePage) {
			layout.addDescription(m_page.m_description);
			if (!m_planTable.isShowUsageInstructions()) {
				layout.setRowSpacing(0);
				layout.addSpacer();
				layout.useDefaultRowSpacing();
			}
		} else {
			// Pages other than the plan table page show the plan table's value description in a
			// read-only text pane in place of the page's own description.
			String descText = m_planTable.getValueDescription();
			JTextPane textArea = getTextPane(descText);
			layout.addDescription(textArea);
		}

		if (m_planTable.isShowUsageInstructions()) {
			if (isPlanTablePage) {
				layout.addSpacer();
			}
			JTextPane textArea = getTextPane(m_page
					.getTranslated("WP_PLANTABLE_INSTRUCTIONS"));
			layout.addDescription(textArea);
			// Row spacing stays at zero so the table sits directly below the instructions;
			// useDefaultRowSpacing restores it after the table is added.
			layout.setRowSpacing(0);
		}

		int numColumns = m_planTable.getNumColumns();
		PlanTable.Model dataModel = m_planTable.getModel();
		if (isSummaryPage) {
			dataModel = dataModel.createReadOnlyVariant();
		}

		m_displayTable = new UAPlanTable(dataModel);
		// The header font is the table font made bold, so a plain 12 point font becomes a bold 12
		// point font of the same family.
		Font chf = javax.swing.UIManager.getDefaults().getFont("Table.font");
		Font boldCHF = new Font(chf.getName(), Font.BOLD, chf.getSize());
		m_displayTable.getTableHeader().setFont(boldCHF);

		// Swing columns and plan table columns are paired by position, so getColumns must hold at
		// least numColumns entries.
		for (int i = 0; i < numColumns; i++) {
			TableColumn swingColumn = m_displayTable.getColumnModel().getColumn(
					i);
			oracle.ias.update.plugin.TableColumn uaColumn = m_planTable
					.getColumns().get(i);

			swingColumn.setPreferredWidth(uaColumn.getPreferredWidth());
			swingColumn.setResizable(true);
			Object headerValue = dataModel.getColumnName(i);
			
			swingColumn.setHeaderValue(headerValue);
			// The type is lowercased before matching, so "Password" and "PASSWORD" both pick the
			// password editor; a type outside the four handled here keeps JTable's default
			// renderer and editor.
			String type = uaColumn.getDataType().toLowerCase();
			if (uaColumn.isReadOnly()) {
				swingColumn
						.setCellRenderer(new UACellRenderers.ReadonlyCellRenderer());
			} else {
				if ("password".equals(type)) {
					JPasswordField pw = new JPasswordField();
					pw.getDocument().addDocumentListener(this);
					DefaultCellEditor passwordEditor = new DefaultCellEditor(pw);
					// A click count of one starts editing on a single click instead of the double
					// click that JTable's text editors wait for by default.
					passwordEditor.setClickCountToStart(1);
					swingColumn.setCellEditor(passwordEditor);
					// takes care of masking characters
					swingColumn
							.setCellRenderer(new UACellRenderers.PasswordCellRenderer());
				} else if ("string".equals(type)) {
					JTextField tf = new JTextField();
					tf.getDocument().addDocumentListener(this);
					DefaultCellEditor stringEditor = new DefaultCellEditor(tf);
					stringEditor.setClickCountToStart(1);
						swingColumn.setCellEditor(stringEditor);
					swingColumn
							.setCellRenderer(new UACellRenderers.StringCellRenderer());
				} else if ("option".equals(type)) {
					swingColumn
							.setCellRenderer(new UACellRenderers.BooleanCellRenderer());

					JCheckBox checkBox = new JCheckBox();
					checkBox.setHorizontalAlignment(SwingConstants.CENTER);
					DefaultCellEditor booleanEditor = new UACellRenderers.BooleanCellEditor(checkBox);
					booleanEditor.setClickCountToStart(1);
						swingColumn.setCellEditor(booleanEditor);
					// Checkbox toggles reach actionPerformed rather than the document callbacks.
					checkBox.addActionListener(this);
				} else if ("directory".equals(type) || "file".equals(type)) {
					// Rendering and editing use separate FileDirCell instances, and only the
					// editor's text field reports document changes.
					swingColumn
							.setCellRenderer(new UACellRenderers.FileDirCell(
									new JTextField(), isSummaryPage, type));

					JTextField tf = new JTextField();
					tf.getDocument().addDocumentListener(this);
					swingColumn
							.setCellEditor(new UACellRenderers.FileDirCell(tf,
									isSummaryPage, type));
				}
			}
		}
		m_displayTable.setCellSelectionEnabled(true);
		m_displayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_displayTable.setRowSelectionAllowed(false);
		m_displayTable.setColumnSelectionAllowed(false);
		m_displayTable.getTableHeader().setReorderingAllowed(false);
		m_displayTable.setBackground(UAControl.LAF_COLOR);
		m_displayTable.setGridColor(UAControl.GRID_LINE_COLOR);
		m_displayTable.setShowHorizontalLines(true);
		m_displayTable.setShowVerticalLines(true);

		// This JTable client property ends editing when the table loses focus, so typed text
		// reaches the model.
		m_displayTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		JScrollPane scrollPane = new JScrollPane(m_displayTable);
		scrollPane.setBorder(null);
		layout.addPanel(scrollPane);

		layout.useDefaultRowSpacing();
		// The first advance state comes from the model once the table exists.
		m_page.setCanAdvance(canAdvance());
	}

	public void initializeTableValues() {
		m_planTable.initialize();
	}

	/**
	 * Returns false only when empty cells are disallowed and the model still holds an empty cell.
	 */
	private boolean canAdvance() {
		if (!m_planTable.isAllowEmptyCells() && m_planTable.getModel().hasEmptyCell())
			return false;
		return true;
	}

	private JTextPane getTextPane(String descText) {

		StyleContext context = new StyleContext();
		StyledDocument document = new DefaultStyledDocument(context);
		Style style = context.getStyle("default");
		try {
			// The document is empty here, so the text is inserted at offset zero; if insertion
			// fails, the error is logged and the pane is still returned.
			document.insertString(document.getLength(), descText, style);
		} catch (BadLocationException ex) {
			LoggingManager.getLogger().log(ODLLevel.ERROR, "", ex);
		}
		JTextPane textArea = new JTextPane(document);
		textArea.setBackground(UAControl.LAF_COLOR);
		textArea.setEditable(false);
		textArea.setFocusable(true);
		return textArea;

	}

	@Override
	public void changedUpdate(final DocumentEvent e) {
		updateCanAdvance(e);

	}

	@Override
	public void insertUpdate(final DocumentEvent e) {
		updateCanAdvance(e);
	}

	@Override
	public void removeUpdate(final DocumentEvent e) {

		updateCanAdvance(e);
	}

	/**
	 * Uses the length of the active editor's document rather than the model, since typed text is
	 * not yet committed; clearing the text to length zero disables advancing whatever the other
	 * cells hold.
	 */
	private void updateCanAdvance(final DocumentEvent e) {

		if (m_planTable.isAllowEmptyCells()) {

			m_page.setCanAdvance(true);
			
			return;
		}


		final int len = e.getDocument().getLength();

		// JTable reports -1 for both values when no cell is being edited.
		final int row = m_displayTable.getEditingRow();
		final int col = m_displayTable.getEditingColumn();


		if (len > 0 && m_planTable.getModel().isLastEmptyCellOrNone(row, col)) {
			m_page.setCanAdvance(true);
			
		}

		else {
			
			m_page.setCanAdvance(false);
			
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only ever enables advancing; when the condition fails, the current state is left
		// unchanged.
		if (m_planTable.isAllowEmptyCells() || !m_planTable.getModel().hasEmptyCell())
			m_page.setCanAdvance(true);
		
		
	}

	/**
	 * Adds tooltips: header tooltips come from the model's column tooltip, and cells in editable
	 * columns show the translated instructions tooltip.
	 */
	private class UAPlanTable extends JTable {
		public UAPlanTable(PlanTable.Model tableModel) {
			super(tableModel);
		}

		protected JTableHeader createDefaultTableHeader() {
			return new JTableHeader(columnModel) {
				public String getToolTipText(MouseEvent e) {
					Point p = e.getPoint();
					int index = columnModel.getColumnIndexAtX(p.x);
					// Converts the view index to a model index so that a header tooltip follows
					// its model column.
					int realIndex = columnModel.getColumn(index).getModelIndex();

					return ((PlanTable.Model) UAPlanTable.this.getModel())
							.getColumnTooltip(realIndex);
				}
			};
		}

		@Override
		public String getToolTipText(MouseEvent e) {
			Point p = e.getPoint();
			int colIndex = columnAtPoint(p);
			int realColumnIndex = convertColumnIndexToModel(colIndex);

			// Editability is checked on row 0 only, so the whole column is treated as editable or
			// not.
			if (((PlanTable.Model) getModel()).isCellEditable(0,
					realColumnIndex))
				return m_page
						.getTranslated("WP_PLANTABLE_INSTRUCTIONS_TOOLTIP");
			// For other columns, JTable's default asks the cell renderer for its tooltip.
			return super.getToolTipText(e);
		} 		
	}
	
}
