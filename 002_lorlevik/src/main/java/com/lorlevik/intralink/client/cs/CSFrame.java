/*
 * Concrete CS browser window. buildUI lays out the menus, five toolbars, and a split pane with a
 * single-selection tree on the left and a bottom-tabbed viewer area on the right, each under a
 * caption label. updateViewerControls creates empty tabs for the applicable viewers; updateViewer
 * fills a placeholder tab with a viewer's panel on first use and syncs the table-configuration
 * list. The tree model must be a CSTreeModel, whose expansion type (1, or -1 for the full tree) is
 * toggled by ToggleTreeViewMode. Bookmarks store the selected node as "type/key" and are resolved
 * back by selecting that node again.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.dialog.ILBookmarkDialog;
import com.lorlevik.intralink.component.ILLabel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILTree;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class, <b>CSFrame</b>, manages the window for CSBrowser operations:
 * a tree on the left and the viewer tabs on the right.
 *
 */
public final class CSFrame extends CSBaseFrame {
    public static final String ACTION_MODE_BASELINES = "CSFrameModeBaselines";
    public static final String ACTION_MODE_LATEST_ITEMS = "CSFrameModeLatestItems";
    public static final String ACTION_MODE_PRODUCT_ITEMS = "CSFrameModeProductItems";
    public static final String ACTION_MODE_SUBMISSION_FORMS = "CSFrameModeSubmissionForms";
	
    public static final String ACTION_OPEN = "CSFrameOpen";
	
   
    public static final String ACTION_VIEW_FULL_TREE="CSFrameViewFullTree";

    public static final String ACTION_BRIEFCASE_CLEAN_SELECTED = "CSFrameBriefcaseCleanSelected";
    public static final String ACTION_BRIEFCASE_CLEAN_ALL = "CSFrameBriefcaseCleanAll";
	
    protected ILSplitPane m_SplitPane;
    protected ILTree m_tree;
    protected ILTabbedPane m_tabPane;
    protected ILLabel m_rightCaption;
    protected ILLabel m_leftCaption;
	
	
    public CSFrame(String strTitle, ILActionComponentModel actionModel, int treeViewMode, ILTreeModel treeModel, TreeSelectionModel selModel) {
        // By the time buildUI runs, the superclass constructor has already registered the bookmark
        // actions and the status bar.
        super(strTitle, actionModel);
		
        buildUI(treeViewMode, treeModel, selModel);
    }

    
    // treeViewMode -1 shows the full tree
    protected void buildUI(int treeViewMode, ILTreeModel treeModel, TreeSelectionModel selectionModel) {
        setIconKey("riCSBrowse");
        Container contentPane = getContentPane();

        contentPane.setLayout(new GridBagLayout());
		
        // ToggleTreeViewMode is added before the menu bar and toolbars are built from the same
        // model.
        addActions();

        ILActionComponentModel model = getComponentModel();

        
       // The menu bar is told the full tree is shown only when treeViewMode is -1.
       CSMenuBar theMenuBar = new CSMenuBar(treeViewMode == -1, model);

       setILMenuBar(theMenuBar);

        // This popup is attached to every viewer that updateViewer installs into a placeholder
        // tab.
        m_CSPopupMenu = theMenuBar.getObjectMenu().createPopupMenu();

        addToolBar(new CSToolBar(model));
        addToolBar(new CSObjectToolBar(model));
        addToolBar(new ILViewToolBar(model));
        addToolBar(new CSReportBar(model));
        addToolBar(new ILCommandBar(model));
		
        // Single selection matches getTreeObjectKey and addBookmark, which read only the last
        // selected node. The tree also receives the model's "baseFrameSelectAll" action.
        m_tree = new ILTree.SingleSelection(treeModel, selectionModel, model.getAction("baseFrameSelectAll"));

        ILScrollPane spTree = new ILScrollPane(m_tree);

        // A 20x20 minimum size lets the split divider narrow the tree pane almost completely.
        spTree.setMinimumSize(new Dimension(20, 20));
        m_tabPane = new ILTabbedPane(SwingConstants.BOTTOM, "riCSBrowse");

        // Tab changes are routed to the model's "baseFrameViewMode" action.
        m_tabPane.addActionListener(model.getAction("baseFrameViewMode"));

        ILPanel pnlLeft = new ILPanel(new GridBagLayout());

	 m_leftCaption = new ILLabel();
	 m_leftCaption.setHorizontalAlignment(SwingConstants.LEFT);
        GridBagConstraints gbc = new GridBagConstraints();

        // The caption spans its row and takes no vertical weight, so the tree placed below it in
        // the next row gets all the extra height.
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlLeft.add(m_leftCaption, gbc);
        // gridwidth is reset after the caption row; weighty 1.0 and BOTH fill let the scroll pane
        // take the remaining space.
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        pnlLeft.add(spTree, gbc);

        ILPanel pnlRight = new ILPanel(new GridBagLayout());

	m_rightCaption = new ILLabel();
	m_rightCaption.setHorizontalAlignment(SwingConstants.LEFT);

        // Same layout as the left panel: a caption row with no vertical weight, then the tab pane
        // filling the rest.
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlRight.add(m_rightCaption, gbc);
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        pnlRight.add(m_tabPane, gbc);
		
        m_SplitPane = new ILSplitPane(JSplitPane.HORIZONTAL_SPLIT, pnlLeft, pnlRight);

        // One GridBagConstraints object is reused throughout, so each field is set again
        // explicitly before every add.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        contentPane.add(m_SplitPane, gbc);
		
        // Keeps the toggle action's selected state consistent with the initial tree mode.
        model.setSelected(ACTION_VIEW_FULL_TREE, treeViewMode==-1);
    }

    public ILTabbedPane getTabbedPane() {
        return m_tabPane;
    }
	
    protected void addActions() {
        ILActionComponentModel model=getComponentModel();

        model.addAction(new ToggleTreeViewMode(this));
		
       
    }

    public void addNotify() {
        super.addNotify();
        // The frame's size is read in addNotify, once the peer exists. For a 1000-pixel-wide
        // frame, the divider is placed at 200.
        int nInitialWidth = (int) (getSize().width * 0.2f);

        m_SplitPane.setDividerLocation(nInitialWidth);
        // A resize weight of 0.2 gives the tree pane 20% of any extra width when the window is
        // resized.
        m_SplitPane.setResizeWeight(0.2);
    }

    public void updateFolderCaption(TreePath treePath) {
        // With a null path, both captions keep their previous text.
        if (treePath != null) {
            m_rightCaption.setText(ResourceManager.getString("lblCSContentsOf") + " '");

            int i = 0;

            while (i < treePath.getPath().length) {
                // Each path element's toString is appended after a '/'. For the path [Root, Proj,
                // Sub], the right caption ends with "'/Root/Proj/Sub'" and the left caption reads
                // " Sub".
                m_rightCaption.setText(m_rightCaption.getText() + "/" + treePath.getPath()[i++]);
	      }

            m_rightCaption.setText(m_rightCaption.getText() + "'");
            m_leftCaption.setText(" " + treePath.getPath()[treePath.getPath().length - 1]);
        }
    }

    public void updateViewerControls(ILObjectTypeViewerManager vc) {
        // The display names and command names are parallel arrays: the menu bar and the new empty
        // tabs receive them in the same order, and the tab for the current viewer is then
        // selected.
        String strDispNames[] = vc.getApplicableViewersUIName();
        String strCommands[] = vc.getApplicableViewers();
        String strCurrCmd = vc.getCurrentViewerName();
        ILViewer viewer = null;

          ((CSMenuBar) m_mnuBar).setViewNames(strCommands, strDispNames);
          m_tabPane.createEmptyPages(strCommands, strDispNames);
          
		m_tabPane.setSelectedIndex(m_tabPane.getIndexForTabCommand(strCurrCmd));
		
		
    }

 
		
		
		
    
    protected void updateViewer(String strCommand, ILViewer viewer) {
        // The tab index is found by command name, so the tab must already exist, normally created
        // by updateViewerControls.
        int nIdx = m_tabPane.getIndexForTabCommand(strCommand);

        Component comp = m_tabPane.getComponentAt(nIdx);
			
		

        // Replace an empty placeholder tab with the viewer's panel
        if ((comp == null) || "tmpPanel".equals(comp.getName())) {
			
            JComponent jcViewComp = viewer.getPanel();
	    
			
            // An unnamed panel is given the command name, so the tab no longer matches the
            // placeholder check on later calls.
            if (jcViewComp.getName() == null) {
                jcViewComp.setName(strCommand);
            }
			
            m_tabPane.setComponentAt(nIdx, jcViewComp);
			
            viewer.setPopupMenu(m_CSPopupMenu);
        }
		

        setViewer(viewer);
        m_tabPane.setSelectedIndex(nIdx);
		
		
        // Set the TableConfig Combo if the viewer is a ILBaseBrowserViewer
        if ((viewer instanceof ILBaseBrowserViewer) && (((ILBaseBrowserViewer) viewer).getTableConfig() != null)) {
            TableConfig tc = ((ILBaseBrowserViewer) viewer).getTableConfig();
            
            
            setTableConfigNames( tc.getTableConfigs(), tc.getName());
                      
            tc = null;
            
            tc = null;
        } else {
             setTableConfigNames(null, null);
        }

        updateViewerCount();
       
    }
	
    public boolean setCurrentViewer(String strCommand, ILViewer cViewer) {
        // The switch is logged, the viewer is installed and its tab selected, and then the menu
        // bar is synced to the same tab index. This overload always returns true.
        ILAuditTrail.postGlobalMessage("Setting Viewer: " + strCommand);
		
        updateViewer(strCommand, cViewer);
		
        int nIdx = m_tabPane.getSelectedIndex();

        ((CSMenuBar) m_mnuBar).selectViewer(nIdx);
		
        return true;
    }

    public String getTreeObjectKey() {
        // The selected node must be a GenericTreeNode. The result is ILNODENAMES[type] + "/" + key
        // name, which is the format CSBookmark splits; it is null when nothing is selected.
        GenericTreeNode node = (GenericTreeNode) m_tree.getLastSelectedPathComponent();
        String strKey = null;
				
        if (null != node) {
          String strType = ILStringConstants.ILNODENAMES[node.getType()] + "/";
          strKey = strType + node.getKeyName();
       }

        return strKey;
    }


    protected void addBookmark() {
        CSBookmark bm = null;

        Object nodeSelected = m_tree.getLastSelectedPathComponent();

        // With no selection, bm stays null and the dialog is still opened with a null bookmark.
        // Otherwise the node's toString supplies the bookmark's display name.
        if (nodeSelected != null) {
            String strNodeName = nodeSelected.toString();
            String strKey = getTreeObjectKey();

            bm = new CSBookmark(strNodeName, strKey);
        }

        ILBookmarkDialog bd = new ILBookmarkDialog(this, ResourceManager.getString("lblAddBookmark"), bm);

        bd.showDefault();
    }

    protected void editBookmarks() {
        // No bookmark is passed, so this constructor is used for editing existing bookmarks rather
        // than adding one.
        ILBookmarkDialog bd = new ILBookmarkDialog(this, ResourceManager.getString("lblEditBookmark"));

        bd.showDefault();
    }

    /**
       Selects the tree node stored in the given bookmark file.
   */
    protected void gotoBookmark(String strBookmarkFilePath) {
        try {
            // beginBusyState is inside the try, so the finally block ends the busy state on every
            // path, including a failure to read the file.
            beginBusyState();

            CSBookmark bm = new CSBookmark(strBookmarkFilePath);

            int nCSType = Intralink.getNodeType(bm.getType());

            // For any node type other than 1, the selection is cleared and the tree is switched to
            // the full tree (-1) before the node is searched for.
            if (nCSType != 1) {
                m_tree.getSelectionModel().clearSelection();
                setTreeExpansionType(-1);
            }

            String strKey = bm.getKey();

            // Success is checked afterwards by comparing the selected node's key, not by a return
            // value.
            m_tree.setSelectedNode(nCSType, strKey);

            String strSelectedKey = null;
            TreePath theSelPath = m_tree.getSelectionPath();

            if (theSelPath != null) {
                strSelectedKey = ((TreeNode) theSelPath.getLastPathComponent()).getKeyName();
            }

            // file may have been corrupted
            if (null == strKey || !strKey.equals(strSelectedKey)) {
                ILMessageBox.showMessage(this, ResourceManager.getString("errInvalidBookmark"), ResourceManager.getString("lblError"), JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException Br) {
            // If reading the bookmark file fails, its message is shown and the file is then
            // deleted.
            ILMessageBox.showMessage(this, Br.getMessage(), ResourceManager.getString("lblError"), JOptionPane.ERROR_MESSAGE);

            //Delete it as it might have been corrupted
            File file = new File(strBookmarkFilePath);

            file.delete();
        } finally {
            endBusyState();
        }
    }
	
   // Switches between the full tree (-1) and the folder tree (1)
   public void toggleTreeExpansion() {
       
        // beginBusyState runs before the try, and endBusyState runs even if the cast or
        // setExpansionType throws.
        beginBusyState();
		
        try {
           CSTreeModel treeModel=(CSTreeModel)m_tree.getModel();
           // 1 becomes -1 and any other value becomes 1. Only the model changes here;
           // setTreeExpansionType also updates the action's selected state.
           int newExpType=treeModel.getExpansionType()==1?-1:1;

            treeModel.setExpansionType(newExpType);
       } finally {
            endBusyState();
       }
    }

    public void setTreeExpansionType(int nType) {
        ((CSTreeModel) m_tree.getModel()).setExpansionType(nType);
        // The full-tree action is shown as selected exactly when nType is -1.
        getComponentModel().setSelected(ACTION_VIEW_FULL_TREE,nType==-1);
    }

    // Picks the help page for the selected tab
    public URL getHlpUrl() throws MalformedURLException {
        URL url = null;
        String strHelpKey;
        // getSelectedIndex is -1 when no tab is selected; that case uses the general "hlpCS" page.
        int nSelIdx = m_tabPane.getSelectedIndex();

        if (nSelIdx >= 0) {
            //Tabs must have accessibleNames set to their window key name.
            String strSelCmdName = m_tabPane.getPage(nSelIdx).getAccessibleName();

	     // The help key is chosen from the selected tab's accessible name, with unknown names
	     // falling back to "hlpCS". "FTObject" and "ObjectLOVPIV" map to the same help key.
	     if (strSelCmdName.equals("LatestVersions")) {
                strHelpKey = "hlpCSLatestVersionsViewer";
            } else if (strSelCmdName.equals("FolderSubmissionForms")) {
                strHelpKey = "hlpCSSubmFormsViewer";
            } else if (strSelCmdName.equals("FolderBaselines")) {
                strHelpKey = "hlpCSFolderBaselinesViewer";
            } else if (strSelCmdName.equals("FolderLO")) {
                strHelpKey = "hlpCSFolderLOViewer";
            } else if (strSelCmdName.equals("ObjectInfo")) {
                strHelpKey = "hlpCSObjectInfoViewer";
            } else if (strSelCmdName.equals("RTPForm")) {
                strHelpKey = "hlpCSRTPFormViewer";
            } else if (strSelCmdName.equals("BaselineObjects")) {
                strHelpKey = "hlpCSBaselineObjectsViewer";
            } else if (strSelCmdName.equals("RTPObjects")) {
                strHelpKey = "hlpCSRTPObjects";
            } else if (strSelCmdName.equals("ObjectLOV")) {
                strHelpKey = "hlpCSLOVObjectsViewer";
	     } else if (strSelCmdName.equals("FTObject")){
                 strHelpKey = "hlpCSLOVPIVObjectsViewer";
            } else if (strSelCmdName.equals("ObjectLOVPIV")) {
                strHelpKey = "hlpCSLOVPIVObjectsViewer";
            } else if (strSelCmdName.equals("HistoryEvents")) {
                strHelpKey = "hlpCSHistoryEventsViewer";
            } else {
                strHelpKey = "hlpCS";
            }

            url = ResourceManager.getHlpUrl(strHelpKey);
        } else {
            url = ResourceManager.getHlpUrl("hlpCS");
        }

        return url;
    }

    static class ToggleTreeViewMode extends ILAction {
        /**
         * Frame whose tree expansion is toggled.
         */
        private final CSFrame frame;
	
        /**
         * Default constructor that passes default action command
         * @param theFrame the CSFrame object
         */
        public ToggleTreeViewMode(CSFrame theFrame) {
            // Registered under ACTION_VIEW_FULL_TREE, the command whose selected state
            // setTreeExpansionType and buildUI update.
            this(theFrame, ACTION_VIEW_FULL_TREE);
        }
	
        /**
         *	Passes action command to super class and assigns reference to frame.
	 * Sets short and long description to appropriate strings based on Resources file.
         *@param theFrame the CSFrame object
         *@param command the labelled command of action
         */
        protected ToggleTreeViewMode(CSFrame theFrame, String command) {
            super(command);
            frame = theFrame;
			
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblActShortDescTreeView"));
            putValue(LONG_DESCRIPTION, ResourceManager.getString("lblActLongDescTreeView"));
            putValue(SMALL_ICON, ResourceManager.getImageIcon("riFullTree"));
        }
	
        public void actionPerformed(ActionEvent e) {
            // The source must be an AbstractButton, or the cast throws ClassCastException. The
            // tree is toggled only when that button's text is non-null.
            if (((AbstractButton) e.getSource()).getText() != null) {
                frame.toggleTreeExpansion();
            }
        }
    }	 
   
}
