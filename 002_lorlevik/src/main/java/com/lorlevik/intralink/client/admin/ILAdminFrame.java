package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Admin application main window.
 */
public class ILAdminFrame extends ILBaseFrame implements ActionListener
{

  /**
   * The action key for the close button.
   */
  public static final String ACTION_CLOSE = "close";

  // Fields
  
  /**
   * The main admin tree.
   */
  protected ILTree m_treePane;
  
  /**
   * The card panel for the right region of the window
   */
  protected ILPanel m_cardPane;
  
  /**
   * Close button; its ACTION_CLOSE command is handled by actionPerformed on this frame.
   */
  protected ILButton m_closeButton;

  /**
   * Creates a new main ADMIN window.
   * @param treeModel The administration application tree model.
   */
  public ILAdminFrame(ILTreeModel treeModel, TreeSelectionModel treeSelectModel)
  {
    this(ResourceManager.getString("lblAdminWindowTitle"), treeModel, treeSelectModel);
  }  // +++ end constructor

  /**
   * Creates a new main ADMIN window.
   */
  public ILAdminFrame(
      String windowTitle,
      ILTreeModel treeModel,
      TreeSelectionModel treeSelectModel)
  {
    super(windowTitle, null);
    setIconKey("riAdmin");

    // Top-level window layout
    //
    JComponent contentPane = (JComponent) getContentPane();
    // A raised bevel on the outside with 5 pixels of padding inside it.
    Border raisedBorder = BorderUIResource.getRaisedBevelBorderUIResource();
    Border emptyBorder = new EmptyBorder(5, 5, 5, 5);

    contentPane.setLayout(new BorderLayout(5, 5));
    contentPane.setBorder(new CompoundBorder(raisedBorder, emptyBorder));

    //
    //  Add tree and folder edit regions
    //
    contentPane.add(createTopPanel(treeModel, treeSelectModel), BorderLayout.CENTER);

    // 
    // Add button panel
    //
    contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
    
  }  // +++ end constructor

  /**
   * Creates the main window upper view.
   */
  protected Container createTopPanel(
      ILTreeModel treeModel,
      TreeSelectionModel treeSelectModel)
  {
    // Create a split pane to hold the tree and folder details region
    //
    ILSplitPane spMain = new ILSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);

    // Add left region
    //
    spMain.setLeftComponent(createAdminTree(treeModel, treeSelectModel));

    // Add right region
    //
    spMain.setRightComponent(createAdminDialogs());

    // Position and weight left/right components
    //
    spMain.setDividerLocation(spMain.getLeftComponent().getPreferredSize().width + 10);
    // Extra width is split 20/80. For example, widening the window by 100 pixels gives the tree 20
    // and the card pane 80.
    spMain.setResizeWeight(0.2);

    return spMain;
  } // +++ end createTopPanel

  /**
   * Creates the main admin tree view.
   */
  protected Container createAdminTree(
      ILTreeModel treeModel,
      TreeSelectionModel treeSelectModel)
  {
    // Create the tree component
    //
    m_treePane = new ILTree.SingleSelection(
        treeModel,
        treeSelectModel,
        new icSelectAllAction(this));
    
    // Expand the parent of the selected node
    //
    TreePath rootPath = treeSelectModel.getSelectionPath();
    // No selection gives a null path, and a selected root has no parent path. In both cases
    // nothing is expanded.
    if (rootPath != null)
    {
    	rootPath = rootPath.getParentPath();
    	if (rootPath != null)
    		m_treePane.expandPath(rootPath);
    }
    
    // Add scrollbar
    //
    javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(m_treePane);
    scrollPane.setBorder(BorderUIResource.getLoweredBevelBorderUIResource());
    
    return scrollPane;
  } // +++ end createAdminTree

  /**
   * Creates and returns a Component holding window control buttons.
   */
  protected Container createButtonPanel()
  {
    ILPanel pButtons = new ILPanel();

    m_closeButton = new ILButton(ResourceManager.getString("btnGPClose"));
    m_closeButton.setActionCommand(ACTION_CLOSE);
    m_closeButton.addActionListener(this);
    pButtons.add(m_closeButton);
    
    return pButtons;
  }  // +++ end createButtonPanel

  /**
   * Creates the CardLayout used in the active region of the admin main window.
   * Each visual is selected and displayed in a card layout main panel
   */
  protected Container createAdminDialogs()
  {
    // Only the shown card is visible, which getActivePanelIndex relies on. The 5,5 gaps are
    // margins around the cards.
    m_cardPane = new ILPanel(new CardLayout(5, 5));
    Border loweredBorder = BorderUIResource.getLoweredBevelBorderUIResource();
    m_cardPane.setBorder(loweredBorder);
    
    return m_cardPane;
  }  //  +++ end createAdminDialogs()

  /**
   * Returns the visible (active) panel.
   */
  protected ILAdminPanel getActivePanel()
  {
    ILAdminPanel activePanel = null;
    
    // Get active panel index
    //
    int activeIndex = getActivePanelIndex();
    
    // Return active panel
    //
    if (activeIndex >= 0)
    {
      // Every card is assumed to be an ILAdminPanel; a component of any other type here would
      // throw ClassCastException.
      activePanel = (ILAdminPanel) m_cardPane.getComponent(activeIndex);
    }
    
    return activePanel;
  }  //  +++ end getActivePanel()

  /**
   * Find the index of the active (visible) panel, or -1 if none is visible.
   */
  protected int getActivePanelIndex()
  {
  	// The do-while decrements first, so the scan starts at count - 1. An empty card pane returns
  	// -1 at once, and the index >= 0 test stops getComponent(-1).
  	int index = m_cardPane.getComponentCount();
    
  	do
  	{		
  		index--;
  	}
  	while (index >= 0 && ! m_cardPane.getComponent(index).isVisible());
  	
    return index;
  } // +++ end getActivePanelIndex()

  /**
   * Returns the admin panel with the given name, or null if there is none.
   */
  protected ILAdminPanel getPanel(String panelName)
  {
    ILAdminPanel panel = null;
    
    // Get panel index
    //
    int nPanelIndex = getPanelIndex(panelName);
    
    // Return the panel
    //
    if (nPanelIndex >= 0)
    {
      // Same cast assumption as in getActivePanel.
      panel = (ILAdminPanel) m_cardPane.getComponent(nPanelIndex);
    }
    
    return panel;
  }  //  +++ end getPanel()
  
  /**
   * Returns the index of the panel with the given name, or -1 if there is none.
   */
  protected int getPanelIndex(String panelName)
  {
    // Matching is against getName(), which addAdminPanel also uses as the card name, so getPanel
    // and selectPage agree. Scanning from the end means a later panel wins over an earlier one
    // with the same name. panelName must not be null.
    int nPanelCount = m_cardPane.getComponentCount(); 
    
    // Search panel index
    //
    do
    {
      nPanelCount--;
    }
    while (nPanelCount >= 0  
           && ! panelName.equals(m_cardPane.getComponent(nPanelCount).getName()));
    
    return nPanelCount;
  }  //  +++ end getPanelIndex()

  /**
   * Fulfills ActionListener API. Used for handling button presses.
   */
  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();

    if (cmd.equals(ACTION_CLOSE))
    {
      // Posting WINDOW_CLOSING goes through the frame's window listeners, the same path as the
      // title-bar close, instead of disposing the window directly.
      Toolkit.getDefaultToolkit().getSystemEventQueue()
          .postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    
  }  // +++ actionPerformed

  /**
   * Adds a new panel to the main card pane.
   * @param panel New panel to add to card pane.
   */
  public void addAdminPanel(ILAdminPanel panel)
  {
    if (panel != null)
    {
      m_cardPane.add(panel, panel.getName());
    }
    else
    {      
      // A null panel is only logged and the card pane is left unchanged.
      ILAuditTrail.postGlobalMessage("Admin: Invalid panel - " + panel);
    }
  }  //  +++ end addAdminPanel()
  
  public void selectPage(String page)
  {
    CardLayout cl = (CardLayout) (m_cardPane.getLayout());
    // CardLayout.show does nothing when no card has this name.
    cl.show(m_cardPane, page);
  }

  protected GenericTreeNode getNodeByType(TreePath path, int type)
  {
    GenericTreeNode node = null;
    int index;
    GenericTreeNode nodeTmp;
    index = path.getPathCount();
    // The walk goes from the leaf toward the root, so the nearest node of the type wins, including
    // the last node itself. It returns null when none matches. Every path component must be a
    // GenericTreeNode.
    while (index-- > 0)
    {
      nodeTmp = (GenericTreeNode) path.getPathComponent(index);
      if (nodeTmp.getType() == type)
      {
        node = nodeTmp;
        break;
      }
    }

    return node;
  }
  
  /**
   * Get the HLP URL to display for the active admin panel.
   */
  public URL getHlpUrl()
  throws MalformedURLException
  {
    ILAdminPanel activePanel = this.getActivePanel(); 
    if (activePanel == null)
      return ResourceManager.getHlpUrl("hlpDefault");
    // The help topic is chosen by the active panel's name. Names not listed here fall back to
    // hlpDefault.
    if(activePanel.getName().equals("AdminAuthorization"))
      return ResourceManager.getHlpUrl("hlpAdminAuth");
    else if(activePanel.getName().equals("Attributes"))
      return ResourceManager.getHlpUrl("hlpAdminAttributes");
    else if(activePanel.getName().equals("AttributeAuthorization"))
      return ResourceManager.getHlpUrl("hlpAdminAttributeAuth");
    else if(activePanel.getName().equals("Folders"))
      return ResourceManager.getHlpUrl("hlpAdminFolders");
    else if(activePanel.getName().equals("Groups"))
      return ResourceManager.getHlpUrl("hlpAdminGroups");
    else if(activePanel.getName().equals("ObjectTypes"))
      return ResourceManager.getHlpUrl("hlpAdminObjectTypes");
    else if(activePanel.getName().equals("ReleaseLevels"))
      return ResourceManager.getHlpUrl("hlpAdminReleaseLevels");
    else if(activePanel.getName().equals("ReleaseProcedures"))
      return ResourceManager.getHlpUrl("hlpAdminReleaseProcedure");
    else if(activePanel.getName().equals("Revisions"))
      return ResourceManager.getHlpUrl("hlpAdminRevisions");
    else if(activePanel.getName().equals("Roles"))
      return ResourceManager.getHlpUrl("hlpAdminRoles");
    else if(activePanel.getName().equals("Storage"))
      return ResourceManager.getHlpUrl("hlpAdminStorage");
    else if(activePanel.getName().equals("Vaults"))
      return ResourceManager.getHlpUrl("hlpAdminVaults");
    else if(activePanel.getName().equals("Triggers"))
        return ResourceManager.getHlpUrl("hlpAdminTriggers");
    else if(activePanel.getName().equals("Users"))
      return ResourceManager.getHlpUrl("hlpAdminUsers");
    else if(activePanel.getName().equals("History"))
        return ResourceManager.getHlpUrl("hlpAdminHistory");
    else if(activePanel.getName().equals("DependencyConfigurations"))
                    return ResourceManager.getHlpUrl("hlpAdminDependencyConfigurations");
    else if(activePanel.getName().equals("Boxes"))
                    return ResourceManager.getHlpUrl("hlpAdminDistBoxes");
    else if(activePanel.getName().equals("DistRoles"))
                    return ResourceManager.getHlpUrl("hlpAdminDistRoles");
    else
      return ResourceManager.getHlpUrl("hlpDefault");
    
  }

  
  //
  // Inner Classes
  //
  
  private static class icSelectAllAction extends ILAction
  {
    /**
     * The class is static, so it keeps an explicit reference to the frame whose active panel it
     * focuses.
     */
    private final ILAdminFrame frame; 
      
    public icSelectAllAction(ILAdminFrame frame )
    {
      super("baseFrameSelectAll");
      this.frame = frame; 
    }

    public void actionPerformed(ActionEvent e)
    {
      ILAdminPanel activePanel = frame.getActivePanel();
      
      // When no card is visible, select-all does nothing.
      if (activePanel != null)
      {
        activePanel.requestFocus();
      }
    }

  }  // +++ class icSelectAllAction



}  //  +++ end ILAdminFrame
