/*
 * Builds the workspace window's menu bar from an OR-combination of the ENUM bit flags, adding the
 * top-level menus left to right in a fixed order: workspace, object, edit, view, report, the
 * optional frame menu, Intralink, the optional custom menu and help. The view menu owns the
 * viewer-mode submenu and the table-configuration menu, and the bar's ILTableConfigManager methods
 * forward to it. The constructors build everything, so those methods work as soon as the bar
 * exists. The frame menu rebuilds its undo and redo submenus on each opening from an LDBInfo
 * session, and each undo/redo item carries a frame index and arms the items above it while
 * hovered.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.client.component.ILCustomMenu;
import com.lorlevik.intralink.client.component.ILEditMenu;
import com.lorlevik.intralink.client.component.ILHelpMenu;
import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuBar;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.LongMenuLayout;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.component.table.ILTableConfigMenu;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
  * The menu bar of the workspace module.
  *
  */
public class WSMenuBar extends ILMenuBar implements ILTableConfigManager
{
    /**
     * Bit flags to be OR-ed together and passed to the constructors. buildMenuBar tests GRAPH,
     * WHEREUSED and NOFRAMES, and WSObjectMenu tests COMMON, GRAPH, WHEREUSED and SEPARATOR. For
     * example, ENUM_GRAPH | ENUM_SEPARATOR = 2 | 4 = 6 appends the graph items to the view menu
     * after a separator.
     */
    public static final int ENUM_COMMON = 1;
    public static final int ENUM_GRAPH = 2;
    public static final int ENUM_SEPARATOR = 4;
    public static final int ENUM_EDIT = 8;
    public static final int ENUM_WHEREUSED = 16;
    public static final int ENUM_NOFRAMES = 32;

    /**
     * View menu, kept so the table-configuration and viewer calls can be forwarded to it and so
     * graph and where-used items can be appended to it.
     */
    private WSViewMenu m_mnView;
    /**
     * Object menu, kept for getObjectMenu. It is always built with the one-argument constructor,
     * so it gets ENUM_COMMON items whatever flags the bar receives.
     */
    private WSObjectMenu m_mnObject = null;


    /**
     * Constructor of the class  WSMenuBar
     * @param _vActivityObject  the comp model action the menu bar uses.
     */
    public WSMenuBar(ILActionComponentModel _vActivityObject)
    {
        // Default flags: only ENUM_COMMON, so there are no graph or where-used items and the frame
        // menu is present.
        this(_vActivityObject, ENUM_COMMON);
    }

    public WSMenuBar(ILActionComponentModel _vActivityObject, int _nFlags)
    {
        // buildMenuBar reads the inherited mnuSupport, so it runs only after the superclass
        // constructor.
        super(_vActivityObject);
        buildMenuBar(_nFlags);
    }

    public WSMenuBar(ILMenuSupport _vActivityObject)
    {
        this(_vActivityObject, ENUM_COMMON);
    }

    public WSMenuBar(ILMenuSupport _vActivityObject, int _nFlags)
    {
        super(_vActivityObject);
        buildMenuBar(_nFlags);
    }

    public WSObjectMenu getObjectMenu()
    {
        return m_mnObject;
    }

    /**
     * Method that builds the whole menu bar and the attached sub menus.
     */
    private void buildMenuBar(int _nFlags)
    {
        // The order of the addMenu calls is the left-to-right order on the bar; the string
        // argument is the key each menu is registered under.
        addMenu(this, new WSWorkspaceMenu(mnuSupport), "mnWSBWorkspace");
        this.addMenu(this, m_mnObject = new WSObjectMenu(mnuSupport), "mnWSBObject");
        this.addMenu(this, new ILEditMenu(mnuSupport), "mnCSBEdit");
        this.addMenu(this, m_mnView = new WSViewMenu(mnuSupport), "mnCSBView");
        // The where-used and graph items go into the view menu, not the object menu, though the
        // object menu's methods build them. The flags are passed on so that ENUM_SEPARATOR puts a
        // separator before each group. Here where-used is added before graph.
        if((_nFlags & ENUM_WHEREUSED) != 0)
            m_mnObject.addWhereUsedMenuItems(m_mnView, _nFlags);
        if((_nFlags & ENUM_GRAPH) != 0)
            m_mnObject.addGraphMenuItems(m_mnView, _nFlags);

        this.addMenu(this, new WSReportMenu(mnuSupport), "mnCSBReport");
        // The frame (undo/redo) menu is left out only when ENUM_NOFRAMES is set.
        if((_nFlags & ENUM_NOFRAMES) == 0)
            this.addMenu(this, new WSAvailableFrameMenu(mnuSupport), "mnWSBFrame");
        this.addMenu(this, new ILIntralinkMenu(mnuSupport), "mnMFIntralink");
        // createCustomMenu may return null, and then no custom menu is added.
        ILMenu mnCustomMenu = ILCustomMenu.createCustomMenu(mnuSupport, 1);
        if(mnCustomMenu!= null)
            this.addMenu(this, mnCustomMenu, "mnWSBCustom");
        addMenu(this, new ILHelpMenu(mnuSupport), "mnMFHelp");
    }


    //START INTERFACE ILTableConfigManager
    public void setViewNames(String[] _strArray1, String[] _strArray2)
    {
        // A null or empty command array leaves the viewer-mode submenu as it was, including its
        // enabled state. The names array is read at the same indexes, so it needs at least as many
        // entries as the commands array.
        if(_strArray1 != null && _strArray1.length > 0)
            m_mnView.setViewNames(_strArray1, _strArray2);
    }
    public void selectViewer(int _nIndex)
    {
        // The index is a position in the viewer-mode submenu, which is the order of the commands
        // last given to setViewNames.
        m_mnView.selectViewer(_nIndex);
    }

    // Tableconfig
    public void setTableConfigNames(String[] _table, String _tableDesc)
    {
        // Delegates to the ILTableConfigMenu that WSViewMenu.buildMenu created; both table-config
        // calls go to that same instance.
        m_mnView.getTableConfigManager().setTableConfigNames(_table, _tableDesc);
    }
    public void selectTableConfig(String _tableConfig)
    {
        m_mnView.getTableConfigManager().selectTableConfig(_tableConfig);
    }
    //END INTERFACE ILTableConfigManager


    // SUB MENU CLASSES

    /**
     * Inner class of this MenuBar. A sub menu on the menu bar of the workspace.
     */
    public static class WSWorkspaceMenu extends ILMenu
    {
    /**
     * Constructor of the class WSWorkspaceMenu.
     * @param _vActivityObject  The actionmodel to use.
     */
        public WSWorkspaceMenu(ILMenuSupport _vActivityObject)
        {
            super(_vActivityObject);
            buildMenu();
        }

    /**
     *  Builds the menu and it's attached menu items.
     */

        private void buildMenu()
        {
            // Each item gets only an action command here; the string given to addMenuItem is the
            // key it is added under.
            ILMenuItem mnWSBNew;
            mnWSBNew = new ILMenuItem();
            mnWSBNew.setActionCommand("WSFrameWSNew");
            addMenuItem(this, mnWSBNew, "mnWSBNew");

            ILMenuItem mnWSBDelete;
            mnWSBDelete = new ILMenuItem();
            mnWSBDelete.setActionCommand("WSFrameWSDelete");
            addMenuItem(this, mnWSBDelete, "mnWSBDelete");

            ILMenuItem mnWSBRefresh;
            mnWSBRefresh = new ILMenuItem();
            mnWSBRefresh.setActionCommand("WSFrameRefresh");
            addMenuItem(this, mnWSBRefresh, "mnWSBRefresh");

            ILMenuItem mnWSBSync;
            mnWSBSync = new ILMenuItem();
            mnWSBSync.setActionCommand("WSFrameSynchronize");
            addMenuItem(this, mnWSBSync, "mnWSBSynchronize");
            // Print the content of the screen
            ILMenuItem mnWSBPrint;
            mnWSBPrint = new ILMenuItem();
            mnWSBPrint.setActionCommand("printContent");
            // Ctrl+P triggers printContent from anywhere the accelerator is active.
            mnWSBPrint.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
            addMenuItem(this, mnWSBPrint, "mnWSBPrint");

            // The separator sets the browser-close and exit commands apart from the workspace
            // commands above.
            addSeparator();

            ILMenuItem mnWSBCloseBrowser;
            mnWSBCloseBrowser = new ILMenuItem();
            mnWSBCloseBrowser.setActionCommand("baseFrameCloseBrowser");
            addMenuItem(this, mnWSBCloseBrowser, "mnWSBCloseBrowser");

            ILMenuItem mnWSBExit;
            mnWSBExit = new ILMenuItem();
            mnWSBExit.setActionCommand("baseFrameExit");
            addMenuItem(this, mnWSBExit, "mnWSBExit");
        }
    }

    /**
     * Inner class of this MenuBar. A sub menu on the menu bar of the workspace.
     */

    public static class WSViewMenu extends ILMenu
    {
        /**
         * Created in buildMenu and returned by getTableConfigManager, through which WSMenuBar
         * forwards its table-config calls.
         */
        ILTableConfigMenu m_mnTabCfg = null;
        /**
         * Viewer-mode submenu, filled by setViewNames. It stays disabled until a non-empty command
         * list arrives.
         */
        ILMenu m_mnViewMode;
    /**
     * Constructor of the class WSViewMenu.
     */        
        public WSViewMenu(ILMenuSupport _vActivityObject)
        {
            super(_vActivityObject);
            buildMenu();
        }


    /**
    *
     * Builds the menu and it's attached menu items.
     */

        private void buildMenu()
        {
            ILMenu mnViewToolbars = addMenu(this, new ILMenu(mnuSupport), "mnMFViewToolbars");
            buildViewToolbarsMenu(mnViewToolbars);

            addSeparator();

            m_mnViewMode = addMenu(this, new ILMenu(mnuSupport), "mnCSBViewMode");
            // Disabled at first because the submenu has no items until setViewNames runs.
            m_mnViewMode.setEnabled(false);

            ILCheckBoxMenuItem mnCSBViewStatusBar;
            mnCSBViewStatusBar = new ILCheckBoxMenuItem();
            mnCSBViewStatusBar.setActionCommand("baseFrameViewStatusBar");
            addMenuItem(this, mnCSBViewStatusBar, "mnCSBViewStatusBar");

            addSeparator();

            ILCheckBoxMenuItem mnWSViewFullTree;
            mnWSViewFullTree = new ILCheckBoxMenuItem();
            mnWSViewFullTree.setActionCommand("WSFrameViewFullTree");
            addMenuItem(this, mnWSViewFullTree, "mnCSBViewFullTree");

            // The assignment inside addMenu keeps the reference that getTableConfigManager
            // returns.
            addMenu(this, m_mnTabCfg = new ILTableConfigMenu(mnuSupport), "mnWSBTableConfig");
        }

        public ILTableConfigManager getTableConfigManager()
        {
            return m_mnTabCfg;
        }

        /**
         * Rebuilds the viewer-mode submenu with one check box per command, labelled with the name
         * at the same index. Every item is wired to the single "baseFrameViewMode" action, which
         * tells the items apart by action command. If the model has no such action, nothing
         * changes. Example: commands {c1, c2} with names {Tree, Table} give two items, and the
         * submenu is enabled.
         */
        void setViewNames(String[] _strArrayCommands, String[] _strArrayNames)
        {
            ILAction action = getComponentModel().getAction("baseFrameViewMode");
            if(action != null)
            {
                m_mnViewMode.removeAll();
                // An empty command array leaves the submenu empty and disabled.
                m_mnViewMode.setEnabled(_strArrayCommands.length != 0);
                for(int i = 0; i < _strArrayCommands.length; ++i)
                {
                    ILCheckBoxMenuItem mnViewerItem = new ILCheckBoxMenuItem(_strArrayNames[i]);
                    mnViewerItem.setActionCommand(_strArrayCommands[i]);
                    mnViewerItem.addActionListener(action);
                    m_mnViewMode.add(mnViewerItem);
                }
            }
        }

        public void selectViewer(int _nViewerIndex)
        {
            // Selects by position: only the item at _nViewerIndex is checked and all others are
            // cleared. An index outside 0..count-1, such as -1, clears every item. The cast holds
            // because setViewNames adds only ILCheckBoxMenuItem entries.
            int iCount = m_mnViewMode.getItemCount();
            for(int i = 0; i < iCount; ++i)
            {
                ILCheckBoxMenuItem mnViewerItem = (ILCheckBoxMenuItem)m_mnViewMode.getItem(i);
                String viewerCmd = mnViewerItem.getActionCommand();
                mnViewerItem.setSelected(_nViewerIndex == i);
            }
        }
        
        /**
        *
        *   Builds the View ToolBars menu with one check box item per toolbar
        *   and a final item that toggles all toolbars.
        *
        *   @param          viewtoolbar
        */
        protected void buildViewToolbarsMenu(ILMenu viewtoolbar)
        {
            // Each check box gets the toolbar's name as its component name, and all of them share
            // the action command "baseFrameViewToolBar", so the handler has to tell them apart by
            // name. "WSObjectToolBar" equals WSObjectToolBar.WSOBJECTTOOLBAR.
            addToolbarCheckBoxItem(viewtoolbar, "WSToolBar", "mnWSBViewToolBar");
            addToolbarCheckBoxItem(viewtoolbar, "WSObjectToolBar", "mnWSBViewObjectBar");
            addToolbarCheckBoxItem(viewtoolbar, "WSFrameToolBar", "mnWSFrameToolBar");
            addToolbarCheckBoxItem(viewtoolbar, "ILViewBar", "mnWSBViewViewBar");
            addToolbarCheckBoxItem(viewtoolbar, "ILReportBar", "mnCSBViewReportBar");
            addToolbarCheckBoxItem(viewtoolbar, "CommandBar", "mnMFViewApplicationBar");
            viewtoolbar.addSeparator();
            // The final item, after the separator, is named "baseFrameViewToolBar", the same
            // string as the shared action command.
            addToolbarCheckBoxItem(viewtoolbar, "baseFrameViewToolBar", "mnAll");
        }
        /**
        *
        *   Adds a check box item that toggles the toolbar with the given name.
        *
        *   @param          menu
        *   @param          toolbarname
        *   @param          menuText
        */
        private void addToolbarCheckBoxItem(JComponent menu, String toolbarname, String menuText)
        {
            ILCheckBoxMenuItem mnmenuitem = new ILCheckBoxMenuItem();
            mnmenuitem.setName(toolbarname);
            mnmenuitem.setActionCommand("baseFrameViewToolBar");
            addMenuItem(menu, mnmenuitem, menuText);
        }
        
    }
    /**
     * Inner class of this MenuBar. A sub menu on the menu bar of the workspace.
     * Menu Frame.
     */

    public static class WSAvailableFrameMenu extends ILMenu implements MenuListener
    {
        /**
         * One layout instance is shared by every frame menu's undo and redo popups.
         * populateUndoRedoMenu compares against it by identity, so the layout is installed only
         * once per popup.
         */
        protected static LayoutManager s_lmLongMenu = new LongMenuLayout();

        /**
         * Constructor of the class WSAvailableFrameMenu.
         * @param _vActivityObject  The actionmodel to use.
         */

        public WSAvailableFrameMenu(ILMenuSupport _vActivityObject)
        {
            super(_vActivityObject);
            buildMenu();
        }

        /**
         * Builds the menu and it's attached menu items.
         */

        private void buildMenu()
        {
            // The undo and redo submenus start empty. Their names let menuSelected tell them
            // apart, and this class listens to them so that each opening repopulates them.
            ILMenu mnWSUndo = new ILMenu(mnuSupport);
            addMenu(this, mnWSUndo, "mnWSBUndo");
            mnWSUndo.setName("WSFrameUndo");
            mnWSUndo.addMenuListener(this);

            ILMenu mnWSRedo = new ILMenu(mnuSupport);
            addMenu(this, mnWSRedo, "mnWSBRedo");
            mnWSRedo.setName("WSFrameRedo");
            mnWSRedo.addMenuListener(this);

            addSeparator();

            ILMenuItem mnWSPurgeFrames;
            mnWSPurgeFrames = new ILMenuItem();
            mnWSPurgeFrames.setActionCommand("WSFramePurge");
            addMenuItem(this, mnWSPurgeFrames, "mnWSBPurgeUndo");

            addSeparator();

            ILMenuItem mnFramesReport;
            mnFramesReport = new ILMenuItem();
            mnFramesReport.setActionCommand("WSFramesReport");
            addMenuItem(this, mnFramesReport, "mnWSBFramesReport");

        }


        /**
         * Handles the <code>MenuEvent</code> when the menu is selected.
         *
         * @param _vEvent the <code>MenuEvent</code>
         */
        public void menuSelected(MenuEvent _vEvent)
        {
            // Only the undo and redo submenus register this listener, so the source is one of
            // them. bUndo picks the direction, and any other name leaves the menu unchanged.
            ILMenu mnSource = (ILMenu)_vEvent.getSource();
            String sName = mnSource.getName();
            boolean bUndo = sName == "WSFrameUndo";
            if(bUndo || sName == "WSFrameRedo")
                populateUndoRedoMenu(mnSource, getWSName(), bUndo);
        }

        /**
         * Handles the <code>MenuEvent</code> when menu is deselected.
         *
         * @param _vEvent the <code>MenuEvent</code>
         */
        public void menuDeselected(MenuEvent _vEvent)
        {
        }

        /**
         * Handles the <code>MenuEvent</code> when menu is cancelled.
         *
         * @param _vEvent the <code>MenuEvent</code>
         */
        public void menuCanceled(MenuEvent _vEvent)
        {
        }

        private WSBaseFrame getWS()
        {
            // Requires the menu to sit in a window whose root pane's parent is a WSBaseFrame;
            // otherwise the cast throws ClassCastException.
            return (WSBaseFrame)getRootPane().getParent();
        }

        private String getWSName()
        {
            return getWS().getWSName();
        }

        private static String cutString(String _sText)
        {
            // Text longer than 150 characters is cut to 147 characters followed by "...", which is
            // 150 in total. A 200-character description becomes 147 + 3 = 150 characters, and one
            // of exactly 150 is kept as it is.
            final int MAXLEN = 150;
            if(_sText.length() > MAXLEN)
                _sText = _sText.substring(0, MAXLEN - "...".length()) + "...";
            return _sText;
        }

        /**
         * Adds one item that stores _iIndex. For undo the label is the description of frame
         * _iIndex + 1, and for redo it is the description of frame _iIndex itself. The item fires
         * "WSFrameManager" through the model and copies that action's enabled state, so the model
         * must contain that action. A null workspace name adds nothing.
         */
        private static void addUndoRedoMenuItem(JMenu _mnParent, LDBInfo _iDesc, String _sWSName, ILActionComponentModel _vActivityObject,
                                                int _iIndex, boolean _bUndo) throws ILAppException
        {
            if(_sWSName != null)
            {
                JMenuItem mnFrame = new icBlockMenuItem(cutString(_iDesc.getFrameDescription(_sWSName, _bUndo ? _iIndex + 1 : _iIndex)), _iIndex);
                mnFrame.addActionListener(_vActivityObject);
                mnFrame.setActionCommand("WSFrameManager");
                mnFrame.setEnabled(_vActivityObject.getAction("WSFrameManager").isEnabled());
                _mnParent.add(mnFrame);
            }
        }

        /**
         * Public entry point that uses the menu's own component model as the listener and action
         * source.
         */
        public static void populateUndoRedoMenu(ILMenu _mnParent, String _sWSName, boolean _bUndo)
        {
            populateUndoRedoMenu(_mnParent, _sWSName, _bUndo, _mnParent.getComponentModel());
        }

        private static void populateUndoRedoMenu(JMenu _mnParent, String _sWSName, boolean _bUndo, ILActionComponentModel vActivityObject)
        {
            // Clearing first makes each opening show the current frame list rather than adding to
            // the last one.
            _mnParent.removeAll();
            JPopupMenu popup = _mnParent.getPopupMenu();
            if(popup.getLayout() != s_lmLongMenu)
                popup.setLayout(s_lmLongMenu);

            // Removes the cached "maxTextWidth" client property and resets LongMenuLayout's
            // per-popup value to 0 before the new items go in.
            popup.putClientProperty("maxTextWidth", null);
            LongMenuLayout.setFrom(popup, 0);

            LDBInfo iDesc = new LDBInfo();
            // The session is opened here only if it isn't already open, and only in that case is
            // it closed in finally, so a session that was already open is left as it is.
            boolean bNeedClose = !iDesc.xIsOpen();

            try
            {
                if(bNeedClose)
                    iDesc.xOpen();

                // With frames disabled or no workspace name, the count is 0. At least two frames
                // are needed before any undo or redo item can exist.
                int iLen = LDBInfo.isFramesEnabled() && _sWSName != null ? iDesc.getTotalFrameCount(_sWSName) : 0;
                if(iLen > 1)
                {
                    int iCurFrame = iDesc.getCurrentFrameNumber(_sWSName);
                    if(_bUndo)
                    {
                        // Undo lists the frames before the current one, nearest first; redo lists
                        // the frames after it. Example: with 5 frames and current frame 2, undo
                        // shows indexes 1 and 0, and redo shows 3 and 4.
                        for(int i = iCurFrame - 1; i>= 0; i--)
                            addUndoRedoMenuItem(_mnParent, iDesc, _sWSName, vActivityObject, i, _bUndo);
                    }
                    else
                    {
                        for(int i = iCurFrame + 1; i < iLen; i++)
                            addUndoRedoMenuItem(_mnParent, iDesc, _sWSName, vActivityObject, i, _bUndo);
                    }
                }
                // When nothing was added, a single disabled placeholder item is shown.
                if(_mnParent.getItemCount() <= 0)
                    _mnParent.add(ResourceManager.getString("mnMFWorkspaceNone")).setEnabled(false);
            }
            catch(ILAppException appexc)
            {
                // On a database error, any items already added are removed and the exception
                // message is shown as the only entry.
                _mnParent.removeAll();
                _mnParent.add(appexc.getMessage());
            }
            finally
            {
                // Ends the session with xAbort only when this call opened it and it is still open.
                if(bNeedClose && iDesc.xIsOpen())
                    iDesc.xAbort();
            }
        }

        /**
         * Undo/redo item that carries its frame index. getSelectedObjects returns that index as an
         * Integer whether or not the item is selected, so a handler can read which frame was
         * chosen from the event source.
         */
        static class icBlockMenuItem extends JMenuItem
        {
            private int m_nIndex;

            icBlockMenuItem(String _sTitle, int _nIndex)
            {
                super(_sTitle);
                m_nIndex = _nIndex;
            }

            public Object[] getSelectedObjects()
            {
                return new Object[] {new Integer(m_nIndex)};
            }

            /**
             * While this item is part of the menu selection, every item above it in the same popup
             * is armed and every item below it is disarmed. The parameter is reused as the running
             * flag: it is true until the loop reaches this item and false afterwards. Hovering the
             * third of five items arms items one and two and disarms four and five.
             */
            public void menuSelectionChanged(boolean _bIsIncluded)
            {
                super.menuSelectionChanged(_bIsIncluded);
                if(_bIsIncluded)
                {
                    // Arm every item before this one, disarm the rest
                    Container cpParent = getParent();
                    for(int i = 0, iLen = cpParent.getComponentCount(); i < iLen; ++i)
                    {
                        AbstractButton mnMenu = (AbstractButton)cpParent.getComponent(i);
                        if(mnMenu == this)
                            _bIsIncluded = false;
                        else
                            mnMenu.getModel().setArmed(_bIsIncluded);
                    }
                    // An item that is not visible is handed to the parent's layout with the
                    // constraint "ensure_visible".
                    if(!isVisible())
                        cpParent.getLayout().addLayoutComponent("ensure_visible", this);
                }
            }
        }

    }

}
