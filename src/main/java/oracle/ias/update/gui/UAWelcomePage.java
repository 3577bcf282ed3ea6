package oracle.ias.update.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Options;

/**
 * The welcome page.
 */
public class UAWelcomePage extends UAPage
{
	private Component  m_initialFocus = null;	// initial focus component

	public UAWelcomePage()
	{
		// title dependent on readiness mode
		super((Options.getInstance().isReadinessMode() ? "WP_READINESS_WELCOME" : "WP_WELCOME"), new Object[]{"12.2.1.3.0"});
		
		// set no title or description
		startLayoutNoDescription();

		final StyleContext context = new StyleContext();
		final StyledDocument document = new DefaultStyledDocument(context);
		// Every paragraph is inserted with this single Style. Bold is switched on only for DESC3
		// and DESC5 and off again after each, so the order of these statements sets which text
		// appears bold.
		final Style style = context.getStyle(StyleContext.DEFAULT_STYLE);

		JTextPane textArea = new JTextPane(document);
		textArea.setEditable(false);
		textArea.setBackground(UAControl.LAF_COLOR);

		try
		{
			// if performing readiness check, add correct task list paragraph
			
			document.insertString(document.getLength(), 
					getTranslated((isReadinessMode() ? "WP_READINESS_WELCOME_DESC1" : "WP_WELCOME_DESC1")), style);

			document.insertString(
					document.getLength(), 
					getTranslated(isReadinessMode() ? "WP_READINESS_WELCOME_DESC2"
										  : "WP_WELCOME_DESC2",
											new Object[]{"12.2.1.3.0"}),
					style);
			
			StyleConstants.setBold(style, true);
			document.insertString(document.getLength(), 
					getTranslated(isReadinessMode() ? "WP_READINESS_WELCOME_DESC3"
										  : "WP_WELCOME_DESC3"),
					style);
			StyleConstants.setBold(style, false);

			document.insertString(document.getLength(), 
					getTranslated((isReadinessMode() ? "WP_READINESS_WELCOME_DESC4" : "WP_WELCOME_DESC4")), style);

			StyleConstants.setBold(style, true);
			document.insertString(document.getLength(), 
					getTranslated((isReadinessMode() ? "WP_READINESS_WELCOME_DESC5" : "WP_WELCOME_DESC5")), style);
			StyleConstants.setBold(style, false);
			
			document.insertString(document.getLength(), 
					getTranslated((isReadinessMode() ? "WP_READINESS_WELCOME_DESC6" : "WP_WELCOME_DESC6")), style);
			document.insertString(document.getLength(), 
					getTranslated((isReadinessMode() ? "WP_READINESS_WELCOME_DESC7" : "WP_WELCOME_DESC7")), style);
			
		}
		catch(BadLocationException ex)
		{
			// A failed insert is only logged, and the page is still built with whatever text was
			// already inserted.
			m_logger.log(ODLLevel.ERROR, "", ex);
		}

		// setup layout
		m_layout.setRowSpacing(0);
		m_layout.addPanel(textArea);
		
		// add a label with the copyright
		final JLabel copyright = new JLabel(getTranslated("WP_WELCOME_COPYRIGHT"));
		copyright.getAccessibleContext().setAccessibleDescription(copyright.getText());
		copyright.setFocusable(true);
		
	    // end layout with footer and copyright
		finishLayoutWithFooter((isReadinessMode() ? "readiness_welcome" : "uawelcome_htm"), copyright);

		// text pane is initial focus
		textArea.setFocusable(true);
		m_initialFocus = textArea;
	}

	//
	// prepare the page data
	//
	// the welcome page has no data to populate
	//
	@Override
	public void prepareData()
	{
		// Focus is set only if the constructor assigned an initial component.
		if (m_initialFocus != null)
			setInitialFocus(m_initialFocus);

	    // signal all done loading
		setPageFinishedLoading(true);
	}

	//
	// perform page validation
	//
	// the welcome page has nothing to validate
	//
	@Override
	public void wizardValidatePage(WizardEvent e)
	{
		// nothing that can be validated
	}
}
