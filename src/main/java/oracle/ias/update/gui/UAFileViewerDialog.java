package oracle.ias.update.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ias.update.ResourceBundleManager;

/**
 * To view file, don't create dialog instance directly but use getDialog method.
 * viewFile can be called multiple times for same file.
 */
public class UAFileViewerDialog extends JEWTDialog
    implements ActionListener, PropertyChangeListener
{
  
  /**
   * Single shared instance, created on first getDialog call under the class lock and reused
   * afterwards.
   */
  private static UAFileViewerDialog s_fileViewerDialog;

  /**
   * Keyed by file path, so each file has at most one tab. viewFile and closeTab keep this map and
   * the tab pane in step.
   */
  private HashMap<String, UAFileViewPanel> m_fileViewPanels =
                                                      new HashMap<String, UAFileViewPanel>();
  private JTabbedPane m_tabbedPane;
  private JButton m_closeButton;
  private JButton m_refreshButton;

  /**
   * This is a singleton. To get an instance, use getDialog instead
   */
  private UAFileViewerDialog()
  {
    // Create the component using an ownerless parent dialog.
    super(new Dialog((Frame)null));

    // Modeless, so the wizard stays usable while files are open.
    setModalityType(Dialog.ModalityType.MODELESS);
    // Sized like the wizard dialog, so the wizard dialog must already exist when getDialog first
    // runs.
    setPreferredSize(UAControl.getInstance().getWizardDialog().getPreferredSize());
    setResizable(true);
    // With mask 0 the standard buttons are removed; Refresh and Close below are the only buttons.
    setButtonMask(0); // no OK or CANCEL buttons

    m_refreshButton = new JButton();
    UAUtil.setMnemonic(m_refreshButton, "WP_FILE_VIEWER_REFRESH_BUTTON");
    addCustomButton(m_refreshButton);
    m_closeButton = new JButton();
    UAUtil.setMnemonic(m_closeButton, "WP_FILE_VIEWER_CLOSE_BUTTON");
    addCustomButton(m_closeButton);
    m_refreshButton.addActionListener(this);
    m_closeButton.addActionListener(this);
    // The dialog listens to itself for the "closed" property, which closes every tab.
    addPropertyChangeListener(this);

    m_tabbedPane = new JTabbedPane();
    m_tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    m_tabbedPane.setUI(new FileViewTabbedPaneUI());
    // The title, accessible description and Refresh visibility follow the selected tab.
    m_tabbedPane.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          updateDialogUI();
        }
      });

    setContent(m_tabbedPane);

    setVisible(false);
    validate();
    pack();
  }

  private void updateDialogUI()
  {
    setTitle(getDialogTitle());
    
    // ADA Description
    getAccessibleContext().setAccessibleDescription(getADADescription());
    
    hideOrShowRefreshButton();
  }

  private void hideOrShowRefreshButton()
  {
    // Default to showing it if no tab selected.
    Component component = m_tabbedPane.getSelectedComponent();
    boolean showRefresh = true;
    if (component != null) {
      UAFileViewPanel fileViewPanel = (UAFileViewPanel)component;
      showRefresh = fileViewPanel.showRefreshButton();
    }
    m_refreshButton.setVisible(showRefresh);
  }

  private String getDialogTitle()
  {
    // With zero or several files open the generic title is used; with exactly one, that viewer's
    // own title.
    if (m_fileViewPanels.size() != 1) {
      return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_FILE_VIEWER_TITLE");
    }
    return m_fileViewPanels.values().iterator().next().getViewerTitle();
  }

  private String getADADescription()
  {
    Component component = m_tabbedPane.getSelectedComponent();
    if (component == null) {
      return ResourceBundleManager.getFrameworkString("WIZARD_PAGE_FILE_VIEWER_UA_ADA");
    }
    UAFileViewPanel fileViewPanel = (UAFileViewPanel)component;
    return fileViewPanel.getADADescription();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_closeButton) {
      Component component = m_tabbedPane.getSelectedComponent();
      if (component != null) {
        UAFileViewPanel fileViewPanel = (UAFileViewPanel)component;
        closeTab(fileViewPanel);
      }
    } else if (e.getSource() == m_refreshButton) {
      Component component = m_tabbedPane.getSelectedComponent();
      if (component != null) {
        UAFileViewPanel fileViewPanel = (UAFileViewPanel)component;
        fileViewPanel.refreshView();
      }
      
    }
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    // Copies the panels first because closeTab removes them from the map; iterating the map's
    // values directly would throw ConcurrentModificationException.
    if (e.getPropertyName().equals("closed")) {
      UAFileViewPanel[] viewPanels = m_fileViewPanels.values().toArray(
          new UAFileViewPanel[m_fileViewPanels.size()]);
      for (UAFileViewPanel viewPanel : viewPanels) {
        closeTab(viewPanel);
      }
    }
  }

  /**
   * Drops the panel from the map and the pane before closing its file, and hides the dialog once
   * the last tab is gone.
   */
  protected void closeTab(UAFileViewPanel fileViewPanel)
  {
    String filePath = fileViewPanel.getViewFilePath();
    m_fileViewPanels.remove(filePath);
    m_tabbedPane.remove(fileViewPanel);
    fileViewPanel.closeFile();
    if (m_tabbedPane.getTabCount() == 0) {
      // Only way to "close" this dialog is to set visibility to false.
      setVisible(false);
    }
  }

  public UAFileViewPanel getFileViewPanel(String filePath)
  {
    return m_fileViewPanels.get(filePath);
  }

  public JButton getCloseButton()
  {
    return m_closeButton;
  }

  public int getTabCount()
  {
    return m_fileViewPanels.size();
  }

  /** Creates and adds a new file viewer tab or brings the indicated file to front */
  public void viewFile(UAViewFileFlavor fileFlavor)
  {
    String filePath = fileFlavor.getFilePath();
    
    // Check if a viewer already exists for this file
    UAFileViewPanel viewer = m_fileViewPanels.get(filePath);
    
    if (viewer == null) 
    {
      // Need to create a new tab
      switch (fileFlavor)
      {
        case LOG_FILE:
          viewer = new UAFileViewPanel.UALogFileViewer(filePath);
          break;
        case READINESS_REPORT:
          viewer = new UAFileViewPanel.UAReadinessReportViewer(filePath);
          break;
        default:
          // Only LOG_FILE and READINESS_REPORT flavors have a viewer.
          throw new IllegalArgumentException();
      }
      
      m_tabbedPane.add(viewer, viewer.getViewFileName());
      m_fileViewPanels.put(filePath, viewer);
    }    
    
    // Runs when the first file is added, and also when the single open file is requested again.
    // With more tabs the dialog is assumed to be visible already.
    if (m_fileViewPanels.size() == 1)
    {
      SwingUtilities.invokeLater(new Runnable() 
        {
          public void run()
          {
            setVisible(true);
            updateDialogUI();
          }
        });
    }
    // Then make this tab the current one
    final UAFileViewPanel newTab = viewer;
    // invokeLater tasks run in order, so selection and focus happen after the show scheduled
    // above.
    SwingUtilities.invokeLater(new Runnable() 
      {
        public void run()
        {
          m_tabbedPane.setSelectedComponent(newTab);
          newTab.setFocus();
          toFront();
        }
      });
  }

  /**
   * Inner class because it reads the dialog's tab pane to count tabs.
   */
  public class FileViewTabbedPaneUI
      extends BasicTabbedPaneUI
  {
    protected void installDefaults()
    {
      super.installDefaults();

      // Draw the light highlight as dark gray so that the tabs stand out
      // from the content area.
      lightHighlight = Color.darkGray;
    }

    /**
     * A height of 0 hides the tab strip while only one tab is open.
     */
    protected int calculateTabAreaHeight(int tabPlacement, int runCount, int maxTabHeight)
    {
      // If only one tab visible, don't even show for tab area
      if (m_tabbedPane.getTabCount() > 1) {
        return super.calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
      }
      return 0;
    }

    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex,
        int x, int y, int w, int h)
    {
      // If only one tab visible, don't even show content area top border
      if (m_tabbedPane.getTabCount() > 1) {
        super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
      }
    }

    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex,
        int x, int y, int w, int h)
    {
      // Do nothing
    }

    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex,
        int x, int y, int w, int h)
    {
      // Do nothing
    }

    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex,
        int x, int y, int w, int h)
    {
      // Do nothing
    }
  }
  
  public static synchronized UAFileViewerDialog getDialog()
  {
    if (s_fileViewerDialog == null) {
      s_fileViewerDialog = new UAFileViewerDialog();
      // The dialog is started before it is positioned. getLocationOnScreen throws if the wizard
      // dialog is not showing.
      s_fileViewerDialog.runDialog();

      // Position the dialog offset from the wizard dialog.
      Point p = UAControl.getInstance().getWizardDialog().getLocationOnScreen();
      // The dialog opens 80 pixels right of and below the wizard's corner.
      p.translate(80, 80);
      s_fileViewerDialog.setLocation(p);
    }

    return s_fileViewerDialog;
  }

}
