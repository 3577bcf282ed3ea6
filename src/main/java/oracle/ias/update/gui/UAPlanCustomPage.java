package oracle.ias.update.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.core.ojdl.logging.ODLLevel;
import oracle.ias.update.exception.UpgradeException;
import oracle.ias.update.plan.PlanChoice;
import oracle.ias.update.plan.PlanChoose;
import oracle.ias.update.plan.PlanCred;
import oracle.ias.update.plan.PlanCustom;
import oracle.ias.update.plan.PlanFile;
import oracle.ias.update.plan.PlanOption;
import oracle.ias.update.plan.PlanPassword;
import oracle.ias.update.plan.PlanStep;
import oracle.ias.update.plan.PlanString;
import oracle.ias.update.plan.PlanTable;
import oracle.ias.update.plan.PlanValue;
import oracle.ias.update.plugin.Plugin;

/**
 * User interface page which displays a set of inputs that were ascertained from
 * a plan. A custom page can be comprised of multiple value inputs such as
 * String, File, Password, Option and Choose. Each input is shown one below the
 * other in a vertical dialog layout.
 * <p>
 * All inputs which are identified as required for this page will be shown, with
 * everything else being hidden. Optional inputs ask the step's plugin whether
 * they are now required.
 */
public class UAPlanCustomPage extends UAPlanPage {
    /**
     * The custom block whose sub-values this page shows and updates.
     */
    private PlanCustom                       m_custom;
    /**
     * Keyed by the on-screen component; insertion order follows draw order. One PlanCred is
     * entered twice, once for its account field and once for its password field.
     */
    private LinkedHashMap<JComponent,PlanValue> m_valueItems;
    /**
     * Index-aligned with m_custom.getSubValues(), so that list must keep its size and order for
     * the life of the page.
     */
    private boolean[]                        m_requiredInputFlags;
    /**
     * When true, the next _doLayout keeps each item's required flag instead of asking the plugin
     * again. It is reset at the end of every layout.
     */
    private boolean                          m_redoOptionalInputs       = false;
    private boolean                          m_firstRender              = true;
    /**
     * True only during a listener-driven redraw. It makes drawPassword and drawCred refill their
     * fields from the plan values saved just before.
     */
    private boolean                          m_dynamicRedrawInProgress  = false;
  
  /* 
   * first input component drawn - receives the initial focus
   */
  private JComponent m_initialFocus;

  /**
   * Custom blocks whose page passed validation, keyed by their canonical name.
   * 
   * Their values later become the default carry forward values for 
   * a subsequent page instance of the same custom block.
   */  
  private static final Map<String, PlanCustom> m_prevCustomPages  = new HashMap<String, PlanCustom>();

    /**
     * Constructor for creating a custom page given a custom block of inputs
     * read from a plan step.
     * 
     * @param pc () The custom block of values to display.
     */
  public UAPlanCustomPage(PlanCustom pc) {
    super(pc, "WP_PLANCUSTOM", new Object[] { pc.getName() });
    m_custom = pc;

    m_valueItems = new LinkedHashMap<JComponent, PlanValue>();
    /*
       * Remember whether each value was required, so that prepareData() can
       * detect changes and redo the layout.
       */
    m_requiredInputFlags = new boolean[m_custom.getSubValues().size()];
    // idx walks the sub-values in list order, matching the later comparison in prepareData.
    int idx = 0;
    for (PlanValue item : m_custom.getSubValues()) {
      m_requiredInputFlags[idx++] = item.isRequired();
    }
  }

  /**
   * Intercept the advance and back actions so that information entered on the
   * screen can be retrieved and validated.
   * 
   * If validation fails the user is shown an error message and kept on this
   * page.
   * 
   * @param event () The wizard event that identifies whether back or next was
   *          clicked.
   */
  @Override
  public void wizardValidatePage(WizardEvent event) {

    // Runs on back as well as next. Screen contents must reach the plan values before validate()
    // reads them.
    saveCurrentUIValues();

    // Screen values must be valid.
    try {
      // The finally block restores the cursor even when validation throws.
      setWaitCursor();
      // Each shown value is checked on its own first, then the block as a whole. A PlanCred
      // appears twice in m_valueItems, so it is validated twice.
      for (PlanValue value : m_valueItems.values()) {
        value.validate();
      }
      m_custom.validate();
    }
    catch (Exception ex) {
      // Returning here keeps this block out of m_prevCustomPages, so only values that passed
      // validation are ever carried forward.
      messagePaneException(event, ex);
      return;
    }
    finally {
      setNormalCursor();
    }

    /**
     * If validation passed, the current selection values of this instance
     * are saved to be the carry forward values of the next page instance.
     */
    UAPlanCustomPage.m_prevCustomPages.put( m_custom.getCanonicalName(), m_custom );
    
    m_wizard.setMessagePane(this, false);
  }

    /**
     * Sets up the custom user interface page so that the previously entered
     * inputs are re-displayed. If the page has not yet been rendered into the
     * UI then this method will do the layout.
     * 
     * @see #_doLayout
     */
    @Override
    public void prepareData() {
        m_wizard.setMessagePane(this, true);

        // Skips the check while a redo is already pending. The flags are then compared again after
        // the layout clears m_redoOptionalInputs.
        if (!m_redoOptionalInputs) {
            // Examine optional inputs to see if any are now required
            int idx = 0;
            for (PlanValue item : m_custom.getSubValues()) {
                // Any input whose required flag flipped since the last check forces a new layout.
                // The stored flag is refreshed either way.
                if (m_requiredInputFlags[idx] != item.isRequired()) {
                    m_redoOptionalInputs = true;
                }
                m_requiredInputFlags[idx++] = item.isRequired();
                
                // if table resize input values to fit by adding or removing rows
                if (item instanceof PlanTable) {
                    PlanTable table = (PlanTable)item;
                    // A table whose row count changed needs its components rebuilt, so a layout is
                    // forced.
                    if (table.resizeTable()) {
                        m_redoOptionalInputs = true;
                    }
                }
            }
        }

        /**
         * A layout must always be done on the first rendering of the page. If an
         * optional input becomes required then the layout is redone.
         */
        if (m_redoOptionalInputs || m_firstRender) {
            _doLayout();
            // Cleared only after the layout, so the draw methods still see the first render. That
            // enables carry forward and stops the password and credential fields from being
            // refilled.
            m_firstRender = false;
        }

        setPageFinishedLoading(true);
    }

    /**
     * Builds the graphical panel for the custom page settings. This method is
     * called upon first display of the page, when an optional now needs
     * to be required, or when a value requests a redraw.
     * 
     * @see #prepareData
     */
    private void _doLayout() {
        // If more than one required PlanFile is drawn, none of them gets mnemonics.
        int drawFileCount = 0;
        PlanStep step = m_custom.getStep();

        // Count the number of required file path inputs.
        for (PlanValue item : m_custom.getSubValues()) {
            // Also runs on dynamic redraws, because the listener clears m_redoOptionalInputs
            // before calling here.
            if (!m_redoOptionalInputs && item.isOptional()) {
                Plugin pi = step.getPlugin();
                /*
                 * This code is not run during redoOptionalInputs=true.
                 * 
                 * We are calling the plugin to find out if right now we 
                 * should or should not inquire about this input.
                 */
                try {
                    // The flag is set before the PlanFile count below, so the count uses the
                    // plugin's current answer.
                    item.setRequired(pi.isOptionalInputRequired(item.getName()));
                }
                catch (UpgradeException ue) {
                    /*
                     * A failing plugin check does not stop the page;
                     * the optional input is simply not asked for.
                     */
                    m_logger.log(ODLLevel.TRACE,"Optional input "+item.getName()+" disabled because of UpgradeException"  ,ue);
                    item.setRequired(false);
                }
            }
            if (item.isRequired() && item instanceof PlanFile) {
                drawFileCount++;
            }
        }

        // Components from the previous layout must be dropped, or saveCurrentUIValues would write
        // stale fields back.
        m_valueItems.clear();
        startLayout();

        for (PlanValue item : m_custom.getSubValues()) {
            if (item.isRequired()) {
        
              // Null when no earlier instance of this block has passed validation.
              PlanCustom prevCustom = m_prevCustomPages.get(m_custom.getCanonicalName());
              PlanValue prevItem = null;
              
              // Carry forward happens only on the first render. Later redraws keep the values the
              // user already entered.
              if (m_firstRender && prevCustom != null) {
                // there is a previous PlanCustom value instance we can 
                // potentially get carry forward values from
                for (PlanValue localEntry : prevCustom.getSubValues()) {
                  // Items are matched by canonical name, and the first match wins.
                  if (item.getCanonicalName().equals(localEntry.getCanonicalName())) {
                    /*
                     *  this item by name is in the past instance of PlanCustom 
                     *  This may not have a carry forward value, 
                     *  check for that in the particular drawXXX() methods.
                    */
                    prevItem = localEntry;
                    break;
                  }
                }
              }
                // Only option, string and password inputs get a previous item. A required
                // sub-value of a type not listed here is skipped and draws nothing.
                if (item instanceof PlanOption) {
                    drawOption((PlanOption)item, (PlanOption) prevItem);
                }
                else if (item instanceof PlanString) {
                    drawString((PlanString)item, (PlanString) prevItem);
                }
                else if (item instanceof PlanPassword) {
                    drawPassword((PlanPassword)item, (PlanPassword) prevItem);
                }
                else if (item instanceof PlanChoose) {
                    drawChoose((PlanChoose)item);
                }
                else if (item instanceof PlanFile) {
              /*
               * Mnemonics are only used when the step has a single PlanFile input.
               */
                 
                    drawFile((PlanFile)item,(drawFileCount <= 1));
                }
                else if (item instanceof PlanCred) {
                    drawCred((PlanCred)item);
                }
                else if (item instanceof PlanTable) {
                    drawTable((PlanTable)item);
                }
            }
        }

        String helpid = HelpTopicIDSet.composeHelpTopicID(step.getComponent().getName(), m_custom.getName());

        finishLayout(helpid);
        // Reset so the next prepareData compares the required flags again.
        m_redoOptionalInputs = false;

        setInitialFocus(m_initialFocus);
    }

    /**
     * Processes a required PlanOption element for display within the vertical
     * dialog layout.
     * 
     * @param opt The option to display.
     * @param prevOpt The option of a previous page instance, or null.
     */
    private void drawOption(PlanOption opt,PlanOption prevOpt) {
        JCheckBox cb = UAUtil.createJCheckBox(opt);
        
        // The previous value applies only when one exists and this option allows carry forward.
        // Otherwise the plan's own value is used.
        if ( prevOpt != null && opt.isCarryForward() ) { 
        // carry forward the check box value of a previous page instance
        cb.setSelected(prevOpt.getBoolean());
        } else {
        cb.setSelected(opt.getBoolean());
        }
        
        ResourceBundle rb = opt.getStep().getComponent().getResourceBundle();
          if (opt.getHelpId() != null) {
            cb.setToolTipText(getComponentTranslated(opt.getHelpId(), rb));
        }

        // Changing this box rebuilds the whole page through DynamicUpdateListener.
        if (opt.getOnChangeRedrawPage()) {
              cb.addActionListener(new DynamicUpdateListener());
          }
          cb.setName(opt.getName());
        // No label is needed: a checkbox goes through addDescription, which does not use the
        // label.
        addItem(opt, cb, null);
    }

    /**
     * Adds a pairing of the internal plan value and the
     * user-interface component such that the eventual action of selecting
     * the next or back button on the dialog can save the current screen
     * contents into the internal representation.
     * 
     * @param value (PlanValue) The internal representation of the plan value to be displayed and later saved.
     * @param renderAs (JComponent) The screen rendering.
     * @param label (JLabel) The header label for the rendered user interface component.
     */
    private void addItem(PlanValue value, JComponent renderAs, JLabel label) {
        // Every component drawn through here is read back by saveCurrentUIValues.
        m_valueItems.put(renderAs, value);
        
        if (renderAs instanceof JCheckBox) {
            m_layout.addDescription(renderAs);
        }
        else {
            // Any component other than a checkbox needs a non-null label.
            label.setLabelFor(renderAs);
            m_layout.nextRow(label, renderAs, true);
        }
        
        // Only the first component added gets the initial focus.
        if ( m_initialFocus == null ) {
            m_initialFocus = renderAs;
        }
    }

    /**
     * Processes an required PlanString element for display within the vertical
     * dialog layout.
     * 
     * @param planString (PlanString) The plan String block of values to display.
     * @param prevString (PlanString) The string of a previous page instance, or null.
     */

    private void drawString( PlanString planString, PlanString prevString ) {
        UAPlanStringInput uaStringInput = new UAPlanStringInput( this, planString );
          uaStringInput.initializeStringField( prevString );
        addItem( planString, uaStringInput.getTextField(), uaStringInput.getStringLabel() );
    }

    /**
     * Processes a required PlanPassword element for display within the vertical
     * dialog layout.
     *
     * @param pw (PlanPassword) The plan password block of values to display.
     * @param prevPw (PlanPassword) The password of a previous page instance, or null.
       */
    private void drawPassword(PlanPassword pw, PlanPassword prevPw) {
        JLabel label = UAUtil.createJLabel(pw);

        JPasswordField jPassword = new JPasswordField();
        jPassword.setEditable(true);
        jPassword.getAccessibleContext().setAccessibleName(getTranslated("WP_PLANCUSTOM_PASSWORD_ADA", new Object[] { label.getText() }));

        // On the first render a carried-forward password is shown; otherwise the field starts
        // empty.
        if ( prevPw != null && pw.isCarryForward() ) {
          jPassword.setText(prevPw.getPassword());
        }

        ResourceBundle rb = pw.getStep().getComponent().getResourceBundle();
        if (pw.getHelpId() != null) {
          jPassword.setToolTipText(getComponentTranslated(pw.getHelpId(), rb));
        }

        // Runs after the carry forward step, so on later layouts the plan's stored password
        // replaces any carried value.
        if (m_dynamicRedrawInProgress || !m_firstRender) {
          jPassword.setText(pw.getPassword());
        }

        jPassword.setName(pw.getName());
          addItem(pw, jPassword, label);
    }

    /**
     * Processes a required PlanChoose element for display within the vertical
     * dialog layout.
     * 
     * Choose elements are rendered as a radio button panel or
     * drop-down list.
     * 
     * @param choose (PlanChoose) The choice block of values to display.
     */
    private void drawChoose(PlanChoose choose) {
        if (choose.getInterfaceType() == PlanChoose.UIType.DROPDOWNLIST) {
            JLabel label = UAUtil.createJLabel(choose);
            
            JComboBox<String> comboBox = new JComboBox<String>();

            for (PlanChoice choice : choose.getChoices()) {
                comboBox.addItem(choice.getValueDescription());
            }
            // getChoice() indexes the choices in getChoices() order. JComboBox throws
            // IllegalArgumentException for an index below -1 or past the end.
            comboBox.setSelectedIndex(choose.getChoice());
            comboBox.setName(choose.getName());
            
            if (choose.getHelpId() != null) {
                ResourceBundle rb = choose.getStep().getComponent().getResourceBundle();
                comboBox.setToolTipText(getComponentTranslated(choose.getHelpId(), rb));
             }
            
            if (choose.getOnChangeRedrawPage()) {
                comboBox.addActionListener(new DynamicUpdateListener());
            }

            addItem(choose, comboBox, label);
        }
        else {
            // The radio panel takes no label row, so it is registered and given focus here instead
            // of through addItem.
            UARadioButtonPanel buttonPanel = new UARadioButtonPanel(choose);

            if (choose.getHelpId() != null) {
                ResourceBundle rb = choose.getStep().getComponent().getResourceBundle();
                buttonPanel.setToolTipText(getComponentTranslated(choose.getHelpId(), rb));
            }

            if (choose.getOnChangeRedrawPage()) {
                buttonPanel.addActionListener(new DynamicUpdateListener());
            }

            m_layout.addLightweightPanel(buttonPanel);
            m_valueItems.put(buttonPanel, choose);
            if ( m_initialFocus == null ) {
                m_initialFocus = buttonPanel;
            }
        }
    }

    /**
     * Processes an required PlanFile element for display within the vertical
     * dialog layout.
     * 
     * @param file The plan file block of values to display.
     * @param forceStepTitleMnemonic Indicates if the file input labels use mnemonics.
     */
    private void drawFile(PlanFile file, boolean forceStepTitleMnemonic) {
        UAPlanFileInput uaFileInput = new UAPlanFileInput(this, file, forceStepTitleMnemonic);

        // Only the path field is registered. The browse button has no value to save.
        m_valueItems.put(uaFileInput.getFileNameField(), file);
        m_layout.nextRow(uaFileInput.getFileNameLabel(), uaFileInput.getFileNameField(), uaFileInput.getFileBrowse());   
        
        // if a plan value statement is present for the file, display it using multi-line description
        if (file.getText() != null) {
            String description = file.getValueDescription();
            if (description != null && description.length() > 0) {
                MultiLineLabel label = new MultiLineLabel(WordWrapper.getTextWrapper(), description);
                // Zero spacing keeps the description directly under the path row. Spacing is then
                // restored to 10.
                m_layout.setRowSpacing(0);
                m_layout.nextRow(null, label, null);
                m_layout.setRowSpacing(10);
            }
        }

        // Runs after the field is laid out. It also calls PlanFile.initialize() before reading the
        // path.
        uaFileInput.initializeFileFields();

        if (m_initialFocus == null) {
            m_initialFocus = uaFileInput.getFileNameField();
        }
    }

    /**
     * Processes an required PlanCred element for display within the vertical
     * dialog layout.
     * 
     * @param cred (PlanCred) The plan credential block of values to display.
     */
    private void drawCred(PlanCred cred) {
        UAPlanCredInput ci = new UAPlanCredInput(this, cred);

        JTextField account = ci.getAccount();
        JPasswordField password = ci.getPassword();

        // Both fields map to the same PlanCred; saveCurrentUIValues tells them apart by component
        // type.
        m_valueItems.put(account, cred);
        m_valueItems.put(password, cred);

        /* Add header and describe what the account is for. */
        MultiLineLabel label = new MultiLineLabel(WordWrapper.getTextWrapper(), cred.getValueDescription());
        m_layout.nextRow(null, label, null);

        // Spacing is 0 under the description and 3 between account and password, then restored to
        // 10.
        m_layout.setRowSpacing(0);
        
        //set label, account, password fields
        m_layout.nextRow(ci.getAccountLabel(), account, true);
        m_layout.setRowSpacing(3);
        m_layout.nextRow(ci.getPasswordLabel(), password, true);

        m_layout.setRowSpacing(10);
        
        // Fields are refilled from the plan only on later layouts or dynamic redraws.
        if (m_dynamicRedrawInProgress || !m_firstRender) {
            account.setText(cred.getAccount());
            password.setText(cred.getPassword());
        }

        if (m_initialFocus == null) {
            m_initialFocus = account;
        }
    }

  /**
   * Processes PlanTable element for display within the vertical dialog layout. 
   * 
   * @param planTable The plan table block of values to display.
   */
  private void drawTable(PlanTable planTable) {
        UAPlanTableInput uaTable = new UAPlanTableInput(this, planTable);
        
        uaTable.draw(m_layout);
        // Draw runs first, so the table components exist before their values are loaded.
        uaTable.initializeTableValues();
        
        // Registered so that a cell still being edited is committed when values are saved.
        m_valueItems.put(uaTable.getDisplayTable(), planTable);
        
        if (m_initialFocus == null) {
          m_initialFocus = uaTable.getDisplayTable();
        }
    }

    /**
     * Updates the plan elements with the user-interface values displayed on the
     * screen.
     */
    private void saveCurrentUIValues() {
        // Iterates in draw order.
        for (Component visualItem : m_valueItems.keySet()) {
            PlanValue internalItem = m_valueItems.get(visualItem);

            if (internalItem instanceof PlanOption) {
                PlanOption opt = (PlanOption)internalItem;
                JCheckBox cb = (JCheckBox)visualItem;
                opt.setBoolean(cb.isSelected());
            }
            else if (internalItem instanceof PlanChoose) {
                PlanChoose choose = (PlanChoose)internalItem;
                if (choose.getInterfaceType() == PlanChoose.UIType.DROPDOWNLIST) {
                    @SuppressWarnings("unchecked")
                    JComboBox<String> combo = (JComboBox<String>)visualItem;
                    choose.setChoice(combo.getSelectedIndex());
                }
                else {
                    UARadioButtonPanel buttonPanel = (UARadioButtonPanel)visualItem;
                    choose.setChoice(buttonPanel.getSelectedButtonIndex());
                }
            }
            else if (internalItem instanceof PlanString) {
                PlanString str = (PlanString)internalItem;
                JTextField text = (JTextField)visualItem;
                str.setString(text.getText());
            }
            else if (internalItem instanceof PlanPassword) {
                PlanPassword pw = (PlanPassword)internalItem;
                JPasswordField text = (JPasswordField)visualItem;
                pw.setPassword(text.getPassword());
            }
            else if (internalItem instanceof PlanFile) {
                PlanFile pf = (PlanFile)internalItem;
                JTextField text = (JTextField)visualItem;
                // A file path is stored trimmed, e.g. " /u01/app " becomes "/u01/app".
                pf.setPath(text.getText().trim());
            }
            else if (internalItem instanceof PlanCred) {
                PlanCred pc = (PlanCred)internalItem;
                // JPasswordField extends JTextField, so it must be tested first. Otherwise the
                // password would be saved as the account.
                if (visualItem instanceof JPasswordField) {
                    JPasswordField text = (JPasswordField)visualItem;
                    pc.setPassword(text.getPassword());
                }
                else if (visualItem instanceof JTextField) {
                    JTextField text = (JTextField)visualItem;
                    pc.setAccount(text.getText().trim());
                }
            }
            else if (internalItem instanceof PlanTable) {
                // Table cells are not copied here. Stopping the active editor commits the cell
                // being typed into the table model; without it that edit would not reach the
                // model.
                JTable jtable = (JTable)visualItem;
                if (jtable.isEditing()) {
                    jtable.getCellEditor().stopCellEditing();
                }
            }
        }
    }

    /**
     * Listener used to redraw the page if some plan element values requested
     * it.
     * 
     * The request is sent if <PlanSomething
     * onChangeRedrawPage="yes"> was present in the plan.
     */
    private class DynamicUpdateListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Deferred until the current event finishes, so the component that fired is not
            // removed while its listener is still running.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    // Saved first, so the rebuilt page shows what is on screen rather than older
                    // plan values.
                    saveCurrentUIValues();

                    setPageLayoutComplete(true);
                    setPageFinishedLoading(false);
                    // Cleared so _doLayout asks the plugin again about optional inputs, whose
                    // answer may depend on the changed value.
                    m_redoOptionalInputs = false;
                    // Makes the password and credential fields show the values saved just above.
                    m_dynamicRedrawInProgress = true;
                    
                    recreateJPanel();
                    _doLayout();
                    m_dynamicRedrawInProgress = false;

                    setPageFinishedLoading(true);
                }

            });
        }

    }
}
