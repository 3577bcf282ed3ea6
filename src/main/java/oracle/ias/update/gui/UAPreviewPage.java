/*
 * Builds the wizard page that previews what the run will do. prepareData creates a read-only
 * styled text pane and, for domain-assisted schema upgrade, a wait label, then starts a thread
 * that hands control back to the Swing event thread to run finishPrepareData. That method enables
 * configured apps, fills schema inputs from the domain, and decides which schema components to
 * create. It then writes bulleted lists of the enabled upgrade steps and the components to create
 * into the shared styled document. The outcome decides whether the user can advance; failures go
 * to the message pane and the log.
 */
package oracle.ias.update.gui;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.Globals;
import oracle.ias.update.MajorMode;
import oracle.ias.update.PhaseProcessor;
import oracle.ias.update.UpgradeDriver;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.exception.ValidationException;
import oracle.ias.update.plan.PlanComponent;
import oracle.ias.update.plan.PlanSchema;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.rcu.RCUCreateComponent;
import oracle.ias.update.rcu.SchemaCreationConfig;
import oracle.ias.update.wls.WLSDomainInfo;
import oracle.ias.update.wls.WLSEnvironment;

public class UAPreviewPage extends UAPage
{
	/**
	 * Read once from Globals when the page is constructed; supplies the domain name and enables
	 * configured apps.
	 */
	private WLSEnvironment     m_wls         = Globals.getWlsEnvironment();
	/**
	 * Stays null unless domain-assisted schema upgrade is selected; the worker thread and
	 * finishPrepareData test it to decide whether to pause and whether to remove the label.
	 */
	private JLabel             m_progressText;
	private StyleContext       m_styleContext;
	private StyledDocument     m_styledDocument;
	private JTextPane          m_textArea;
	/**
	 * Static, so it is shared by all instances; it is assigned only when Globals holds no schema
	 * creation config yet.
	 */
	private static SchemaCreationConfig     m_schemaCreationConfig = null;
	
	public UAPreviewPage()
	{
		super("WP_PREVIEW_NORMAL");
	}
	
	public void wizardValidatePage(WizardEvent evt)
	{
	}
	
	public void prepareData()
	{
		// On later visits the built layout is reused, and the message pane is restored only if it
		// has content.
		if( isPageLayoutComplete() )
		{
			if( !isMessagePaneEmpty() )
				m_wizard.setMessagePane( this, true );
			
			setPageFinishedLoading( true );
			return;
		}
		
		setAccessibleDescription( "" );
		// Advancing stays blocked until finishPrepareData has decided what is listed.
		setCanAdvance( false );
		m_wizard.setMessagePane( this, false );
		
		final Date startTime = m_logger.logStartEvent( "Entering UAPreviewPage.prepareData" );
		startLayoutNoDescription();
		
		m_styleContext = new StyleContext();
		m_styledDocument = new DefaultStyledDocument( m_styleContext );
		m_textArea = new JTextPane( m_styledDocument );
		m_textArea.setEditable( false );
		m_textArea.setBackground( UAControl.LAF_COLOR );
		m_textArea.setFocusable( true );
		
		if( Globals.isDomainAssistedSchemaUpgradeSelected() )
		{
			m_progressText = new JLabel( getTranslated( "WP_PREVIEW_WAIT" ) );
			m_layout.addPanel( m_progressText );
			m_progressText.requestFocus();
		}
		
		// prepareData returns at once, leaving the event thread free to show the wait label; the
		// real work is queued back onto the event thread because it builds Swing components.
		Thread appThread = new Thread ()
		{
			public void run ()
			{
				if( m_progressText != null )
				{
					try
					{
						// An interrupt is ignored and the page continues loading.
						Thread.sleep( 500 );			// sleep half second for reader to comprehend message
					}
					catch( InterruptedException ex )
					{
					}
				}
				
				SwingUtilities.invokeLater( new Runnable()
				{
					public void run()
					{
						finishPrepareData( startTime );
					}
				} );
			}
		};
		appThread.start();
	}
	
	private void finishPrepareData( Date startTime )
	{
		boolean createToBeListed;
		
		// Every string inserted into the document uses this one default style.
		Style style = m_styleContext.getStyle( StyleContext.DEFAULT_STYLE );
		setWaitCursor();
		// A populate failure is held rather than thrown, so the lists are still built; it only
		// blocks advancing and is reported after the text.
		Throwable populateException = null;
		try
		{
			m_wls.enableConfiguredApps();
			prepopulateSchemaInputs();
		}
		catch( Throwable e )
		{
			populateException = e;
		}
		try
		{
			// Must run before listing: it enables the creation components that
			// listComponentsToCreate prints, and its result picks the upgrade header text.
			createToBeListed = identifyComponentsToCreate();
			boolean upgradeListed = false;
			if( UpgradeDriver.isAnyStepEnabled() )
			{
				listComponentsToUpgrade( style, createToBeListed );
				upgradeListed = true;
			}
			
			if( createToBeListed )
				listComponentsToCreate( style, upgradeListed );
			
			if( upgradeListed || createToBeListed )
			{
				// create and upgrade get listed but only create calls for different button label
				if( createToBeListed && !upgradeListed )
				{
					BaseWizard wizard = m_wizard.getWizardDialog().getWizard();
					UAUtil.setFinishMnemonic( wizard, "WIZARD_FINISH_CREATE_BUTTON" );
				}
				// For example, steps are listed but prepopulateSchemaInputs threw: the list is
				// shown but Next stays disabled.
				setCanAdvance( populateException == null );
			}
			else
			{
				String text;
				if( isReadinessMode() )
					text = getTranslated( "WP_PREVIEW_NONE_READINESS_DESC" );
				else
					text = getTranslated( "WP_PREVIEW_NONE_DESC" );
				
				// Nothing to upgrade or create, so only the explanation is shown and the user
				// cannot advance.
				m_styledDocument.insertString( m_styledDocument.getLength(), text + "\n\n", style );
				setCanAdvance( false );
			}
			
			if( populateException != null )
			{
				m_wizard.setMessagePane( this, true );
				m_logger.log( ODLLevel.ERROR, populateException.getMessage() );
				messagePaneException( null, populateException );
			}
			
			m_layout.setRowSpacing( 0 );
			m_layout.addPanel( m_textArea );
		}
		catch( Exception ex )
		{
			// Reached on BadLocationException from an insert or on UpgradeException or
			// SQLException from identifyComponentsToCreate; the page is still finished below.
			m_wizard.setMessagePane( this, true );
			messagePaneException( null, ex );
			m_logger.log( ODLLevel.ERROR, "", ex );
			setCanAdvance( false );
		}

		// The wait label is removed whether or not listing succeeded.
		if( m_progressText != null )
			m_layout.getContainer().remove( m_progressText );
		
		m_textArea.requestFocus();         // set focus to list so can read with reader
		// Page sequence is set up again with the prerequisites page once the listed work is known.
		UAControl.getInstance().setupPageSequence( UAControl.getInstance().getPrerequisitesPage() );
		setNormalCursor();
		finishLayout( "ua_comp_list" );
		setPageFinishedLoading( true );
		m_logger.logEndEvent( "Exiting UAPreviewPage.prepareData",
		                      startTime );
		
	}
	
	/**
	 * Writes the header, the domain label and one bullet per enabled step; schema steps also get
	 * indented lines for their schema value contexts.
	 */
	private void listComponentsToUpgrade( Style style, boolean createToBeListed )
		throws BadLocationException
	{
		PlanComponent.actualizeReferences( false, MajorMode.CONFIG );

		boolean schemaHeaderPrinted = false;
		boolean configHeaderPrinted = false;
		String text;
		if( isReadinessMode() )
		{
			text = getTranslated( "WP_PREVIEW_NORMAL_READINESS_DESC" );
		}
		else if( Globals.getMajorMode() == MajorMode.SCHEMA )
		{
			if( createToBeListed )
				text = getTranslated( "WP_PREVIEW_NORMAL_SCHEMA_DESC_BOTH" );
			else
				text = getTranslated( "WP_PREVIEW_NORMAL_SCHEMA_DESC" );
		}
		else
			text = getTranslated( "WP_PREVIEW_NORMAL_DESC" );

		super.setAccessibleDescription( text );
		m_styledDocument.insertString( m_styledDocument.getLength(), text + "\n\n", style );
		
		// A null or empty domain name selects the NONAME label variant.
		boolean nameExists = m_wls.getDomainName() != null && m_wls.getDomainName().length() > 0;
		if( nameExists )
		{
			if( isReadinessMode() )
				text = getTranslated( "WP_PREVIEW_NORMAL_READINESS_DOMAIN_LABEL", new Object[]{ m_wls.getDomainName() } );
			else
				text = getTranslated( "WP_PREVIEW_NORMAL_DOMAIN_LABEL", new Object[]{ m_wls.getDomainName() } );
		}
		else
		{
			if( isReadinessMode() )
				text = getTranslated( "WP_PREVIEW_NORMAL_READINESS_DOMAIN_LABEL_NONAME" );
			else
				text = getTranslated( "WP_PREVIEW_NORMAL_DOMAIN_LABEL_NONAME" );
		}
		
		m_styledDocument.insertString( m_styledDocument.getLength(), text + "\n\n", style );
		
		for( PlanStep s: UpgradeDriver.getSteps() )
		{
			if( !s.isEnabled() )
				continue;
			
			if( isReadinessMode() )
			{
				// In readiness mode each header appears once, before the first enabled step of its
				// type; the config header gets a leading blank line if the schema header came
				// first.
				if( !configHeaderPrinted && s.getType() == MajorMode.CONFIG )
				{
					text = getTranslated( "WP_PREVIEW_NORMAL_READINESS_DOMAIN_CONFIG" );
					m_styledDocument.insertString( m_styledDocument.getLength(),
					                               ((schemaHeaderPrinted) ? "\n":"") + text + "\n", style );
					configHeaderPrinted = true;
				}
				if( !schemaHeaderPrinted && s.getType() == MajorMode.SCHEMA )
				{
					text = getTranslated( "WP_PREVIEW_NORMAL_READINESS_DOMAIN_SCHEMA" );
					m_styledDocument.insertString( m_styledDocument.getLength(),
					                               text + "\n", style );
					schemaHeaderPrinted = true;
				}
			}
			
			// Steps with several plugin instances get one bullet, from the instance with sequence
			// 1.
			if( s.isMultiPluginInstances() && s.getPluginSequence() > 1 )
				continue;
			
			text = " \u2022" + "   " + s.getButtonLabel() + "\n";
			m_styledDocument.insertString( m_styledDocument.getLength(), text, style );
			
			// Config steps show only the bullet; the schema sub-list below applies to schema
			// steps.
			if( s.getType() == MajorMode.CONFIG )
				continue;
			
			//
			// Print out the schema names to be upgraded that have value contexts.
			//
			HashSet<String> valueList = new HashSet<String>();
			for( PlanValue pv: s.getMatchingInputs( PlanSchema.class ) )
			{
				if( pv.isValueContext() && !valueList.contains( pv.getValueContext() ) )
				{
					valueList.add( pv.getValueContext() );
					text = "      -" + "  " + pv.getValueContext() + "\n";
					m_styledDocument.insertString( m_styledDocument.getLength(), text, style );
				}

				for( PlanStep rps: s.getInstances() )	// repeatable steps
				{
					if( !rps.isEnabled() )
						continue;
					
					// Assumes each instance's inputs line up with the step's inputs by position:
					// the index of pv in s selects the matching value in the instance.
					PlanValue rpv = rps.getInputs().get( s.getInputs().indexOf( pv ) );
					
					if( rpv.isValueContext() && !valueList.contains( rpv.getValueContext() ) )
					{
						valueList.add( rpv.getValueContext() );
						text = "      -" + "  " + rpv.getValueContext() + "\n";
						m_styledDocument.insertString( m_styledDocument.getLength(), text, style );
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when not in readiness mode, the domain root exists on disk,
	 * domain-assisted schema upgrade is selected, the prerequisite template is in the domain, and
	 * at least one component gets enabled.
	 */
	private boolean identifyComponentsToCreate()
		throws UpgradeException, SQLException
	{
		if( !isReadinessMode() && new File( Globals.getDomainRoot() ).exists() &&
		    Globals.isDomainAssistedSchemaUpgradeSelected() )
		{
			boolean createSchemaStep = false;
			// The config is created once and registered with Globals, so later visits reuse the
			// same component list.
			if( !Globals.isSchemaCreationConfig() )
			{
				m_schemaCreationConfig = new SchemaCreationConfig();
				Globals.setSchemaCreationConfig( m_schemaCreationConfig );
			}

			//
			// Check if we really have to add schemas to this domain. It must have the 
			// correct prerequisite template.
			//
			if( !WLSDomainInfo.isTemplateInDomain( Globals.getDomainRoot(),
			                                       Globals.getSchemaCreationConfig().getPrereqTemplates() ) )
			{
				m_logger.log( ODLLevel.TRACE,
				              "Prerequisite template NOT found in domain - no schemas to be created" );
				return false;
			}

			LinkedList<RCUCreateComponent> compList = Globals.getSchemaCreationConfig().getComponentsList();

			// Each component is initialized before any matching sets its enabled flag or plan
			// schema.
			for( RCUCreateComponent comp: compList )
				comp.initialize();
			
			for( PlanStep s : UpgradeDriver.getSteps() )
			{
				for( PlanValue inp : s.getInputs() )
				{
					if( !( inp instanceof PlanSchema ) )
						continue;

					PlanSchema schema = (PlanSchema) inp;
					for( RCUCreateComponent comp: compList)
					{
						if( comp.getCompId().equals( schema.getCompID() ) )
						{
							boolean enable = false;
							// A matching component becomes a creation candidate only when the step
							// using its schema is disabled; if it names a dependent template, that
							// template must also be in the domain.
							if( !s.isEnabled() )
							{
								//
								// Check if a dependent template is also present in domain for selective creation
								//
								String dependentTemplate = comp.getDependentTemplate();
								if( dependentTemplate != null )
								{
									LinkedList<String> list = new LinkedList<String>();
									list.add( dependentTemplate );
									if( WLSDomainInfo.isTemplateInDomain( Globals.getDomainRoot(), list ) )
									{
										m_logger.log( ODLLevel.TRACE,
										              comp.getCompId() + " is a candidate for schema creation because of dependent template match" );
										enable = true;
									}
								}
								else
									enable = true;
							}
							if( enable )
							{
								createSchemaStep = true;
								comp.setEnabled( enable );
								comp.setPlanSchema( schema );
							}
							logCreationDiscovery( comp );
							// Only the first component whose id matches the schema is considered.
							break;
						}
					}
				}
			}
			
			// Second pass: a component with a base id is enabled, with no plan schema, when its
			// base was enabled. Bases enabled later in this same pass count only if they appear
			// earlier in the list.
			for( RCUCreateComponent comp : compList )
			{
				if( comp.getBaseCompId() != null )
				{
					String compId = comp.getBaseCompId();
					for( RCUCreateComponent baseComp: compList )
					{
						if( baseComp.getCompId().equals( compId ) && baseComp.isEnabled() )
						{
							createSchemaStep = true;
							comp.setEnabled( true );
							comp.setPlanSchema( null );
							break;
						}
					}
					logCreationDiscovery( comp );
				}
			}
			return createSchemaStep;
		}
		return false;
	}

	/**
	 * The enabled message cites PLUGIN_DISABLED for every enabled component, including those
	 * enabled through their base.
	 */
	private void logCreationDiscovery( RCUCreateComponent comp )
	{
		if( comp.isEnabled() )
		{
			m_logger.log( ODLLevel.TRACE,
			              comp.getCompId() + " is a candidate for schema creation using creation criteria of PLUGIN_DISABLED" );
		}
		else
			m_logger.log( ODLLevel.TRACE,
			              comp.getCompId() + " is NOT a candidate for schema creation" );
	}

	/**
	 * pageHeaderPrinted is true when the upgrade list already wrote the page description, so the
	 * create description is skipped.
	 */
	private void listComponentsToCreate( Style style, boolean pageHeaderPrinted )
		throws BadLocationException
	{
		if( !pageHeaderPrinted )
		{
			String text = getTranslated( "WP_PREVIEW_CREATE_SCHEMA_DESCR" );
			m_styledDocument.insertString( m_styledDocument.getLength(), text + "\n", style );
		}
		
		m_styledDocument.insertString( m_styledDocument.getLength(), "\n", style );
		String text = getTranslated( "WP_PREVIEW_CREATE_DOMAIN_LABEL",
		                   new Object[]{ m_wls.getDomainName() } );
		m_styledDocument.insertString( m_styledDocument.getLength(), text + "\n\n", style );

		LinkedList<RCUCreateComponent> compList = Globals.getSchemaCreationConfig().getComponentsList();
		for( RCUCreateComponent comp : compList )
		{
			if( !comp.isEnabled() )
				continue;
			text = " \u2022" + "   " + comp.getComponentName() + "\n";
			m_styledDocument.insertString( m_styledDocument.getLength(), text, style );
		}
	}
	
	/**
	 * For domain-assisted schema upgrade, fills each schema input of every enabled step from the
	 * domain and checks its connection; the first failure stops the loop.
	 */
	private void prepopulateSchemaInputs()
		throws UpgradeException, ValidationException
	{
		final Date startTime = m_logger.logStartEvent( "Entering UAPreviewPage.prepopulateSchemaInputs" );
		try
		{
			if( Globals.isDomainAssistedSchemaUpgradeSelected() )
			{
				for( PlanStep s : UpgradeDriver.getSteps() )
				{
					if( !s.isEnabled() )
						continue;
					
					LinkedList<PlanValue> inputs = s.getInputs();
					for( PlanValue input : inputs )
					{
						if( input instanceof PlanSchema )
						{
							PlanSchema schema = (PlanSchema)input;
							try
							{
								schema.initFromWLSDomain();
							}
							catch( ValidationException e )
							{
								// Wraps the validation failure with the schema name, component
								// name and original message.
								throw new UpgradeException( "ERROR_INITIALIZING_SCHEMA_INPUTS",
								                            new Object[]{ schema.getName(),
								                                          s.getComponent().getName(), 
								                                          e.getMessage() } );
							}
							
							// Only schemas actually filled from the domain are connection-checked
							// and have their page labels reset.
							if( schema.isInitFromWLSDomain() )
							{
								try
								{
									schema.validateSchemaConnection();
									schema.getPage().resetLabelAndTitle();
								}
								catch( Exception e )
								{
									throw e;
								}
							}
						}
					}
				}
				// Runs after all inputs are filled.
				PhaseProcessor.skipDuplicateSchemaSteps( true );
			}
		}
		finally
		{
			// The end event is logged even when an exception leaves the method.
			m_logger.logEndEvent( "Exiting UAPreviewPage.prepopulateSchemaInputs",
			                      startTime );
		}
	}
}
