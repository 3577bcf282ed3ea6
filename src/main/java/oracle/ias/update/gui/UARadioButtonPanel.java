package oracle.ias.update.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import oracle.ias.update.plan.PlanChoice;
import oracle.ias.update.plan.PlanChoose;

/**
 * This will create a Panel with Radio Buttons on it.  The radio buttons will be created based upon the
 * PlanChoose object that is passed to it.
 */
public class UARadioButtonPanel extends JPanel
{
   // Needed to create RadioButtons
   private ButtonGroup m_buttonGroup;
   private static final long serialVersionUID = 5204582044346129783L;

   /**
    * Rejects any PlanChoose whose interface type is not RADIOBUTTONS with an
    * IllegalArgumentException, before any button is built.
    */
   public UARadioButtonPanel( PlanChoose planChoose )
   {
      super();
      m_buttonGroup = new ButtonGroup();

      // Verify that the PlanChoose object uses the radio button interface type.
      if ( planChoose.getInterfaceType() != PlanChoose.UIType.RADIOBUTTONS )
      {
         throw new IllegalArgumentException();
      }

      // First, create the JPanel that will hold the list of radio buttons.
      // This is actually a sub-panel of this panel.
      JPanel panel = new JPanel();

      panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );

      // The border title reuses the text of the label built for this PlanChoose, so the title and
      // the label read the same.
      if ( planChoose.isRadioButtonBorder() == true )
      {
         // Add the Border to the sub-panel.
         String s = UAUtil.createJLabel( planChoose ).getText();
         panel.setBorder( BorderFactory.createTitledBorder( s ) );
      }

      // Add a radiobutton for each choice
      for ( PlanChoice planChoice : planChoose.getChoices() )
      {
         // Create the RadioButton
         JRadioButton button = new JRadioButton();

         // Get the ResourceBundle for the plugin of this Screen.
         // This is needed so we can retrieve UI string tokens from the correct ResourceBundle.
         ResourceBundle rb = planChoice.getStep().getComponent().getResourceBundle();
         UAUtil.setMnemonic( button, planChoice.getText(), rb, null );

         // Puts the text at the top, so it lines up with the button when the text is taller than
         // the button.
         button.setVerticalTextPosition( SwingConstants.TOP );

         // Set the ToolTip Text on the RadioButton
         if ( planChoice.getHelpId() != null )
         {
            button.setToolTipText( UAPage.getComponentTranslatedStatic( planChoice.getHelpId(), rb ) );
         }

         // Set the name of the RadioButton.  This should uniquely identify this RadioButton
         button.setName( planChoose.getName() + "." + planChoice.getName() );

         // If the current choice description of the PlanChoose matches the value
         // description of this PlanChoice, set this RadioButton as "selected".
         if ( planChoose.getChoiceDescription().equals( planChoice.getValueDescription() ) == true )
         {
            // This runs before the button joins the group, and ButtonGroup then keeps only the
            // first selected button it receives. If several choices match, the first wins. If none
            // match, no button starts selected.
            button.setSelected( true );
         }

         // Add the RadioButton to the sub-panel.
         panel.add( button );

         // Add the RadioButton also to the ButtonGroup so that only 1
         // button may be selected at a time.
         m_buttonGroup.add( button );
      }

      // Set our outer panel layout to a BorderLayout.  This will contain
      // the sub-panel that contains the RadioButtons with the optional Border.
      this.setLayout( new BorderLayout() );
      // PAGE_START holds the buttons at the top at their preferred height instead of stretching
      // them over the whole panel.
      this.add( panel, BorderLayout.PAGE_START );
   }

   /**
    * Return the index of the Selected Radio Button.
    */
   public int getSelectedButtonIndex()
   {
      // Indexes follow the order of getChoices(), because buttons were added to the group in that
      // order. If nothing is selected, this returns the number of buttons, one past the last
      // index.
      int i = 0;
      Enumeration<AbstractButton> enumeration = m_buttonGroup.getElements();

      while ( enumeration.hasMoreElements() == true )
      {
         AbstractButton rb = enumeration.nextElement();

         if ( rb.isSelected() == true )
         {
            break;
         }
         i++;
      }

      return i;
   }

   /**
    * Only the buttons that exist now get the listener. Adding the same listener twice means it is
    * called twice per click.
    */
   public void addActionListener( ActionListener listener )
   {
      Enumeration<AbstractButton> enumeration = m_buttonGroup.getElements();

      while ( enumeration.hasMoreElements() == true )
      {
         AbstractButton rb = enumeration.nextElement();
         rb.addActionListener( listener );
      }
   }
}
