/*
 * Fills the workspace Object menu and can fill any other container with the same items, so
 * createPopupMenu builds an ILPopupMenu from the same buildMenu. Which groups appear depends on
 * WSMenuBar ENUM bit flags. COMMON adds the main object commands with Export and Integrate
 * submenus, and GRAPH and WHEREUSED add check boxes and graph expand/collapse items, each preceded
 * by a separator when SEPARATOR is set. addGraphMenuItems and addWhereUsedMenuItems are public so
 * that WSMenuBar can put those groups into its View menu instead.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILSeparator;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The OBJECTmenu of the workspace module.
 *
 *
 */
public class WSObjectMenu extends ILMenu
{
    /**
     * Constructor of the class WSObjectMenu.
     * @param _vActivityObject  The actionmodel to use.
     */

    public WSObjectMenu(ILMenuSupport _vActivityObject)
    {
        // Default flags: only the common object commands.
        this(_vActivityObject, WSMenuBar.ENUM_COMMON);
    }

    public WSObjectMenu(ILMenuSupport _vActivityObject, int _nFlags)
    {
        super(_vActivityObject);
        // The menu fills itself through the same buildMenu that createPopupMenu uses for popups.
        buildMenu(this, _nFlags);
    }

    /**
     * Builds the menu and it's attached menu items.
     */

    protected void buildMenu(JComponent _cpParent, int _nFlags)
    {
        // _cpParent may be this menu or a popup, so separators are added with add(new
        // ILSeparator()), which works on any JComponent, rather than with addSeparator.
        if((_nFlags & WSMenuBar.ENUM_COMMON) != 0)
        {
            ILMenuItem mnObjectNew;
            mnObjectNew = new ILMenuItem();
            mnObjectNew.setActionCommand("WSFrameNew");
            // Ctrl+N, Ctrl+O, F2 and Delete are set on the new item instances, so every popup
            // built from this method gets its own copies of these accelerators.
            mnObjectNew.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
            addMenuItem(_cpParent, mnObjectNew, "mnWSBNew");

            ILMenuItem mnObjectCheckin;
            mnObjectCheckin = new ILMenuItem();
            mnObjectCheckin.setActionCommand("WSFrameCheckin");
            addMenuItem(_cpParent, mnObjectCheckin, "mnWSBCheckIn");

            ILMenuItem mnObjectSaveAs;
            mnObjectSaveAs = new ILMenuItem();
            mnObjectSaveAs.setActionCommand("WSFrameObjSaveAs");
            addMenuItem(_cpParent, mnObjectSaveAs, "mnWSBSaveAs");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnObjectInfo;
            mnObjectInfo = new ILMenuItem();
            mnObjectInfo.setActionCommand("baseFrameInfo");
            addMenuItem(_cpParent, mnObjectInfo, "mnCSBInfo");

            ILMenuItem mnObjectOpen;
            mnObjectOpen = new ILMenuItem();
            mnObjectOpen.setActionCommand("WSFrameOpen");
            mnObjectOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
            addMenuItem(_cpParent, mnObjectOpen, "mnWSBOpen");

            ILMenuItem mnObjectOpenView;
            mnObjectOpenView = new ILMenuItem();
            mnObjectOpenView.setActionCommand("WSFrameView");
            addMenuItem(_cpParent, mnObjectOpenView, "mnWSBView");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnObjectModify;
            mnObjectModify = new ILMenuItem();
            mnObjectModify.setActionCommand("baseFrameModify");
            mnObjectModify.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0)); /*modify*/
            addMenuItem(_cpParent, mnObjectModify, "mnWSBModify");

            ILMenuItem mnObjectChangeStatus;
            mnObjectChangeStatus = new ILMenuItem();
            mnObjectChangeStatus.setActionCommand("WSFrameObjChangeStatus");
            addMenuItem(_cpParent, mnObjectChangeStatus, "mnWSBChangeStatus");

            ILMenuItem mnObjectModifyRelationships;
            mnObjectModifyRelationships = new ILMenuItem();
            mnObjectModifyRelationships.setActionCommand("WSFrameObjModifyRelationships");
            addMenuItem(_cpParent, mnObjectModifyRelationships, "mnWSBModifyRelationships");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnObjectRetrieveInstances;
            mnObjectRetrieveInstances = new ILMenuItem();
            mnObjectRetrieveInstances.setActionCommand("WSFrameObjRetrieveInstances");
            addMenuItem(_cpParent, mnObjectRetrieveInstances, "mnWSBRetrieveInstances");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnObjectRename;
            mnObjectRename = new ILMenuItem();
            mnObjectRename.setActionCommand("ILBaseFrameRename");
            addMenuItem(_cpParent, mnObjectRename, "mnCSBRename");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnObjectImport;
            mnObjectImport = new ILMenuItem();
            mnObjectImport.setActionCommand("WSFrameImport");
            addMenuItem(_cpParent, mnObjectImport, "mnWSBImport");

            // A new Export submenu, and below a new Integrate submenu, is created on every call,
            // so the menu and each popup own separate instances.
            addMenu(_cpParent, new ExportListMenu(this, mnuSupport), "mnWSBExport");

            _cpParent.add(new ILSeparator());

            ILMenuItem mnWSBUpdate;
            mnWSBUpdate = new ILMenuItem();
            mnWSBUpdate.setActionCommand("WSFrameObjUpdate");
            addMenuItem(_cpParent, mnWSBUpdate, "mnWSBUpdate");

            ILMenuItem mnWSBUpdateGhost;
            mnWSBUpdateGhost = new ILMenuItem();
            mnWSBUpdateGhost.setActionCommand("WSUpdateGhost");
            addMenuItem(_cpParent, mnWSBUpdateGhost, "mnWSBUpdateGhost");

            ILMenuItem mnDelete;
            mnDelete = new ILMenuItem();
            // The Delete item is added under the key mnWSBDelete but fires the command
            // "baseFrameSelected".
            mnDelete.setActionCommand("baseFrameSelected");
            mnDelete.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            addMenuItem(_cpParent, mnDelete, "mnWSBDelete");

            addMenu(_cpParent, new IntegrateMenu(this, mnuSupport), "mnWSBIntegrate");
        }
        // Graph items come before where-used items here. For example, flags 7 (COMMON | GRAPH |
        // SEPARATOR) give the common items, then a separator, then the graph items.
        if((_nFlags & WSMenuBar.ENUM_GRAPH) != 0)
            addGraphMenuItems(_cpParent, _nFlags);
        if((_nFlags & WSMenuBar.ENUM_WHEREUSED) != 0)
            addWhereUsedMenuItems(_cpParent, _nFlags);
    }

    public void addWhereUsedMenuItems(JComponent _cpParent, int _nFlags)
    {
        // The leading separator is added only when ENUM_SEPARATOR is in the flags.
        if((_nFlags & WSMenuBar.ENUM_SEPARATOR) != 0)
            _cpParent.add(new ILSeparator());
        addCheckBoxItem(_cpParent, "mnWSWhereGhostUsed");
    }

    public void addGraphMenuItems(JComponent _cpParent, int _nFlags)
    {
        if((_nFlags & WSMenuBar.ENUM_SEPARATOR) != 0)
            _cpParent.add(new ILSeparator());

        //add menu for switch show system attributes
        addCheckBoxItem(_cpParent, "mnShowSystemAttributes");

        //add menu for switch show quantities
        addCheckBoxItem(_cpParent, "mnShowQuantities");

        // This separator between the two check boxes and the expand/collapse items is added
        // whatever the flags.
        _cpParent.add(new ILSeparator());
        //Start TO EXPAND GRAPH
        ILMenuItem mnExpand;
        mnExpand = new ILMenuItem();
        mnExpand.setActionCommand("mnExpandGraph");
        addMenuItem(_cpParent, mnExpand, "mnExpandGraph");
        //End TO EXPAND GRAPH

        //Start TO EXPAND WHOLE GRAPH
        ILMenuItem mnExpandAll;
        mnExpandAll = new ILMenuItem();
        mnExpandAll.setActionCommand("mnExpandGraphAll");
        addMenuItem(_cpParent, mnExpandAll, "mnExpandGraphAll");
        //End TO EXPAND WHOLE GRAPH

        //Start TO COLLAPS GRAPH
        ILMenuItem mnCollaps;
        mnCollaps = new ILMenuItem();
        mnCollaps.setActionCommand("mnCollaps");
        addMenuItem(_cpParent, mnCollaps, "mnCollaps");
        //End TO COLLAPS GRAPH
    }

    /**
     * The same key serves as the action command and as the key given to addMenuItem.
     */
    private void addCheckBoxItem(JComponent _cpParent, String _sKey)
    {
        JMenuItem mnMenu = new ILCheckBoxMenuItem();
        mnMenu.setActionCommand(_sKey);
        addMenuItem(_cpParent, mnMenu, _sKey);
    }

    public ILPopupMenu createPopupMenu()
    {
        return createPopupMenu(WSMenuBar.ENUM_COMMON);
    }

    /**
     * Each call builds a new ILPopupMenu on this menu's mnuSupport and fills it with new item
     * instances; no items are shared with the menu bar.
     */
    public ILPopupMenu createPopupMenu(int _nFlags)
    {
        ILPopupMenu popup = new ILPopupMenu(mnuSupport);
        buildMenu(popup, _nFlags);
        return popup;
    }

    public static class IntegrateMenu extends ILMenu implements MenuListener
    {
        private final WSObjectMenu objectMenu;

        /**
         * Constructor of the class IntegrateMenu.
         * @param _vActivityObject  The actionmodel to use.
         */

        public IntegrateMenu(WSObjectMenu objectMenu, ILMenuSupport _vActivityObject)
        {
            super(_vActivityObject);
            this.objectMenu = objectMenu;
            buildMenu();
        }

        /**
         * Builds the menu and it's attached menu items.
         */

        protected void buildMenu()
        {
            // Start, finish and cancel items for integration, each bound only by its action
            // command.
            ILMenuItem mnWSBIntegrateStart;
            mnWSBIntegrateStart = new ILMenuItem();
            mnWSBIntegrateStart.setActionCommand("WSFrameObjIntegrateStart");
            addMenuItem(this, mnWSBIntegrateStart, "mnWSBIntegrateStart");

            ILMenuItem mnWSBIntegrateFinish;
            mnWSBIntegrateFinish = new ILMenuItem();
            mnWSBIntegrateFinish.setActionCommand("WSFrameObjIntegrateFinish");
            addMenuItem(this, mnWSBIntegrateFinish, "mnWSBIntegrateFinish");

            ILMenuItem mnWSBIntegrateCancel;
            mnWSBIntegrateCancel = new ILMenuItem();
            mnWSBIntegrateCancel.setActionCommand("WSFrameObjIntegrateCancel");
            addMenuItem(this, mnWSBIntegrateCancel, "mnWSBIntegrateCancel");

            addMenuListener(this);
        }

        /**
         * Handles the <code>MenuEvent</code> when the menu is selected.
         *
         * @param _vEvent the <code>MenuEvent</code>
         */
        public void menuSelected(MenuEvent _vEvent)
        {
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

    }


    public static class ExportListMenu extends ILMenu
    {
        private final WSObjectMenu objectMenu;

        ILMenu m_WSnames;

        /**
          * Constructor of the class ExportListMenu.
          * @param _vActivityObject  The actionmodel to use.
          */
        public ExportListMenu(WSObjectMenu objectMenu, ILMenuSupport _vActivityObject)
        {
            super(_vActivityObject);
            this.objectMenu = objectMenu;
            buildMenu();
        }
        /**
          * Builds the menu and it's attached menu items.
          */
        protected void buildMenu()
        {
            // Two export targets, disk and workspace, each bound only by its action command.
            ILMenuItem mnWSExportListDisk;
            mnWSExportListDisk = new ILMenuItem();
            mnWSExportListDisk.setActionCommand("WSFrameObjExportDisk");
            addMenuItem(this, mnWSExportListDisk, "mnWSBExportDisk");

            ILMenuItem mnWSExportListWorkspace;
            mnWSExportListWorkspace = new ILMenuItem();
            mnWSExportListWorkspace.setActionCommand("WSFrameObjExportWorkspace");
            addMenuItem(this, mnWSExportListWorkspace, "mnWSBExportWorkspace");
        }
    }
}
