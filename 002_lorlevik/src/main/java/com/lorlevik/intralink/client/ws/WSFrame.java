/*
 * Builds the workspace window: a horizontal split with a captioned single-selection tree on the
 * left and a captioned tabbed pane of viewers on the right, under a menu bar and six toolbars that
 * all share one action component model. updateFolderCaption writes both captions from a tree path,
 * and updateViewerControls rebuilds the view menu and tab pages from a viewer manager.
 * setCurrentViewer and updateViewer put a viewer's panel into its tab, select that tab and refresh
 * the table-configuration choices. The full-tree mode lives in the tree model's expansion type,
 * which ToggleTreeViewMode flips through toggleTreeExpansion.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseTreeModel;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Workspace local workspace frame.
 * It contains a standard file tree and a folder browser on the right side.
 */

public final class WSFrame extends WSBaseFrame {
    /** Action command key used for view expanded mode / file tree. */
    public static final String ACTION_VIEW_FULL_TREE= "WSFrameViewFullTree";
    /**
     * Divides leftPanel and rightPanel; addNotify places its divider at a fifth of the frame
     * width.
     */
    protected ILSplitPane m_SplitPane;
    protected ILTree m_tree;
    protected ILTabbedPane m_tabPane;
    /**
     * Shows the full path of the selected folder above the tabs; written only by
     * updateFolderCaption.
     */
    protected ILLabel m_rightCaption;
    protected ILLabel m_leftCaption;
    /**
     * One popup built from the object menu and handed to every viewer panel installed by
     * updateViewer.
     */
    protected ILPopupMenu m_mnuObjectPopup;


    public WSFrame(String sWSName, ILActionComponentModel cm, ILTreeModel wsTreeModel, TreeSelectionModel wsSelectionModel) {
        super(sWSName, cm);
        buildUI(wsTreeModel, wsSelectionModel); 
    }

  
    /**
     * Steps that read m_mnuBar run after setILMenuBar, and the split pane is created only after
     * both panels are filled.
     */
    private void buildUI (ILTreeModel wsTreeModel , TreeSelectionModel wsSelectionModel)

    {
       setIconKey ("riWorkspace");
       Container cont=getContentPane ();
       cont.setLayout (new GridBagLayout ());
       //build menu,tool bars, tables and viewers
       ILActionComponentModel cm = getComponentModel();
       // The full-tree action starts checked only when the model's expansion type is -1;
       // wsTreeModel must be an ILBaseTreeModel or this cast throws.
       cm.setSelected(ACTION_VIEW_FULL_TREE, ((ILBaseTreeModel) wsTreeModel).getExpansionType() == -1);
       setILMenuBar(new WSMenuBar(cm));
       // The cast needs the WSMenuBar installed on the line above.
       m_mnuObjectPopup = ((WSMenuBar) m_mnuBar).getObjectMenu().createPopupMenu();
       addToolBar(new WSToolBar(cm));
       addToolBar(new WSObjectToolBar(cm));
       addToolBar(new WSFrameToolBar(cm));
       addToolBar(new ILViewToolBar(cm));
       addToolBar(new WSReportBar(cm));  
       addToolBar(new ILCommandBar(cm));
       // Ctrl-A style select-all in the tree is routed to the frame's baseFrameSelectAll action.
       m_tree = new ILTree.SingleSelection(wsTreeModel, wsSelectionModel, 
                                           cm.getAction("baseFrameSelectAll"));
       ILScrollPane pTreePane = new ILScrollPane(m_tree);
       // The small minimum size lets the divider be dragged far left without the tree pane
       // blocking it.
       pTreePane.setMinimumSize (new Dimension (20, 20));
       m_tabPane = new ILTabbedPane (ILTabbedPane.BOTTOM, "riWorkspace");
       // Switching tabs fires the baseFrameViewMode action.
       m_tabPane.addActionListener (cm.getAction("baseFrameViewMode"));
                       

       //create the left panel
       ILPanel leftPanel = new ILPanel (new GridBagLayout ());

       m_leftCaption = new ILLabel ();
       m_leftCaption.setHorizontalAlignment (SwingConstants.LEFT);
       // One constraints object is reused for every add; GridBagLayout copies it on each add, so
       // each field is reset before the next component.
       GridBagConstraints bagConst = new GridBagConstraints();
       // REMAINDER ends the row, so the caption sits alone above the tree; weighty 0 keeps it from
       // growing vertically.
       bagConst.gridwidth = GridBagConstraints.REMAINDER;
       bagConst.weightx = 1.0;
       bagConst.weighty = 0.0;
       bagConst.fill = GridBagConstraints.HORIZONTAL;
       leftPanel.add (m_leftCaption, bagConst);

       bagConst.gridwidth = 1;
       bagConst.weightx = 1.0;
       // The tree pane takes all extra height and width.
       bagConst.weighty = 1.0;
       bagConst.fill = GridBagConstraints.BOTH;
       leftPanel.add (pTreePane, bagConst);
      
       ILPanel rightPanel = new ILPanel (new GridBagLayout ());

       m_rightCaption = new ILLabel ();
       m_rightCaption.setHorizontalAlignment (SwingConstants.LEFT);
       // Same layout as the left panel: a fixed-height caption row, then the tab pane filling the
       // rest.
       bagConst.gridwidth = GridBagConstraints.REMAINDER;
       bagConst.weightx = 1.0;
       bagConst.weighty = 0.0;
       bagConst.fill = GridBagConstraints.HORIZONTAL;
       rightPanel.add (m_rightCaption, bagConst);

       bagConst.gridwidth = 1;
       bagConst.weightx = 1.0;
       bagConst.weighty = 1.0;
       bagConst.fill = GridBagConstraints.BOTH;
       rightPanel.add (m_tabPane, bagConst);

       //create splitpane
       m_SplitPane = new ILSplitPane (ILSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
       bagConst.gridwidth = GridBagConstraints.REMAINDER;
       bagConst.weightx = 1.0;
       bagConst.weighty = 1.0;
       bagConst.fill = GridBagConstraints.BOTH;
       // The split pane fills the whole content pane.
       cont.add (m_SplitPane, bagConst);

    }

    public void addStandardActions() {
        // Registers the full-tree toggle in the shared component model before the base frame's
        // standard actions.
        getComponentModel().addAction(new ToggleTreeViewMode(this));
        super.addStandardActions();
    }

    public void addNotify() {
        super.addNotify();
        // Example: a frame 1000 pixels wide gets the divider at 200; resize weight 0.2 then gives
        // the left side a fifth of any later growth.
        int initialDividerLocation = (int) (0.2f * getSize().width);
        m_SplitPane.setDividerLocation(initialDividerLocation);
        m_SplitPane.setResizeWeight(0.2);
    }

    static class ToggleTreeViewMode extends ILAction  {
        private final WSFrame frame;

        public ToggleTreeViewMode(WSFrame frame) {
            this(frame, ACTION_VIEW_FULL_TREE);
        }


        protected ToggleTreeViewMode(WSFrame frame, String name) {
            super(name);
            this.frame = frame;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblActShortDescTreeView"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblActLongDescTreeView"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riFullTree"));
        }

        public void actionPerformed(ActionEvent e) {
            // The source must be an AbstractButton; the tree toggles only when that button's text
            // is non-null.
            if (((AbstractButton) e.getSource()).getText() != null)
                frame.toggleTreeExpansion();
        }
    } //class


        public void updateFolderCaption (TreePath selectedPath)
        {                               
            // A null path leaves both captions unchanged.
            if (selectedPath != null)
              {
                 m_rightCaption.setText (ResourceManager.getString ("lblCSContentsOf")+" '");
                 int n = 0;
                 // Each path element is prefixed with "/": for a path [root, docs, parts] the
                 // right caption becomes the lblCSContentsOf text followed by "
                 // '/root/docs/parts'", and the left caption becomes " parts".
                 while (n < selectedPath.getPath ().length)
                      {
                          m_rightCaption.setText (m_rightCaption.getText () + "/" +
                               selectedPath.getPath ()[n++]);
                      }
                 m_rightCaption.setText (m_rightCaption.getText () + "'");
                 m_leftCaption.setText  (" "+selectedPath.getPath ()
                          [selectedPath.getPath ().length - 1]);
              }
        }

      
      public void updateViewerControls (ILObjectTypeViewerManager viewerManager)
      {
        
         // Display names and commands are parallel arrays, passed in the same order to the menu
         // bar and the tab pane.
         String[] sAllViewers    = viewerManager.getApplicableViewersUIName ();
         String[] sAllViewerCmds = viewerManager.getApplicableViewers ();
         String sCurrentViewCmd  = viewerManager.getCurrentViewerName ();
        
       
         ((WSMenuBar)m_mnuBar).setViewNames (sAllViewerCmds, sAllViewers);
         m_tabPane.createEmptyPages (sAllViewerCmds, sAllViewers);      
         // Selects the tab whose command matches the manager's current viewer.
         m_tabPane.setSelectedIndex (m_tabPane.getIndexForTabCommand (sCurrentViewCmd));
                
         refreshTabIcon ();
      }


   protected void updateViewer (String commandText, ILViewer viewer)
   {
       
    int n = m_tabPane.getIndexForTabCommand (commandText);
    Component c = m_tabPane.getComponentAt (n);
            
    // A tab still holding nothing or a panel named tmpPanel gets the viewer's panel; a tab that
    // already holds a real panel keeps it.
    if (c == null || "tmpPanel".equals(c.getName()))
        {
             JComponent jcom = viewer.getPanel ();
             // An unnamed panel takes the tab command as its name, so later calls no longer see it
             // as empty.
             if (jcom.getName () == null)
                 {
                     jcom.setName(commandText);
                 }

             m_tabPane.setComponentAt(n, jcom);
             viewer.setPopupMenu (m_mnuObjectPopup);
         }
    setViewer(viewer);
    m_tabPane.setSelectedIndex (n);
   // Only a browser viewer with a table configuration offers configuration names; any other viewer
   // clears them with nulls.
   if (viewer instanceof ILBaseBrowserViewer &&
        ((ILBaseBrowserViewer) viewer).getTableConfig() != null) {

      String [] tableConfigs;
      String currentTableConfig;
      TableConfig tc;
      tc = ((ILBaseBrowserViewer) viewer).getTableConfig();
      tableConfigs = tc.getTableConfigs();
      currentTableConfig = tc.getName();
      tc = null;
      setTableConfigNames(tableConfigs, currentTableConfig);
    } else {
      setTableConfigNames(null, null);
    }
            
          
    updateViewerCount();
    
    return;
   }


    public void refreshTabIcon() {
        m_tabPane.refreshIcons();
    }

    public boolean setCurrentViewer(String commandText, ILViewer viewer)
         {
            // The viewer change is posted to the audit trail before the panel is installed.
            ILAuditTrail.postGlobalMessage ("Setting Viewer: " + commandText);
            updateViewer (commandText, viewer);
            ((WSMenuBar) m_mnuBar).selectViewer (m_tabPane.getSelectedIndex ());
            return true;   
         }

      public void toggleTreeExpansion() {
         // endBusyState sits in finally, so the busy state ends even if setExpansionType throws.
         beginBusyState ();
         try {
            ILBaseTreeModel model = (ILBaseTreeModel) m_tree.getModel();

            // Flips between -1, the full-tree value tested in buildUI, and 65537; any value other
            // than -1 becomes -1.
            int expansionType = -1 == model.getExpansionType()
                                ? 65537
                                : -1;

            model.setExpansionType (expansionType);
         } finally {
            endBusyState ();
         }
      }
      
      public void setTreeExpansionType(int expansionType) {
          ((ILBaseTreeModel) m_tree.getModel()).setExpansionType(expansionType);
          // Keeps the full-tree action checked only for -1, matching the test in buildUI.
          getComponentModel().setSelected(ACTION_VIEW_FULL_TREE, expansionType == -1);
      }

      public URL getHlpUrl() throws MalformedURLException {
        int selectedTabIndex = m_tabPane.getSelectedIndex();
        // With no tab selected the index is -1 and the default help page is used; any selected tab
        // resolves to hlpWS, whatever its page's accessible name.
        if (selectedTabIndex < 0) {
            return ResourceManager.getHlpUrl("hlpDefault");
        }
        String accessibleName = m_tabPane.getPage(selectedTabIndex).getAccessibleName();
        if ("ObjectInfo".equals(accessibleName)) {
            return ResourceManager.getHlpUrl("hlpWS");
        } else if ("WSObjects".equals(accessibleName)) {
            return ResourceManager.getHlpUrl("hlpWS");
        } else if ("FTObjects".equals(accessibleName)) {
            return ResourceManager.getHlpUrl("hlpWS");
        } else {
            return ResourceManager.getHlpUrl("hlpWS");
        }
      }
}
