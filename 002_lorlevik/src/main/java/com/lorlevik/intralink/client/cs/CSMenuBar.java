/*
 * Builds a window menu bar as a fixed sequence of top-level menus. Each item is tied to an action
 * only by its action-command string, so those strings must match the actions the application
 * registers. A bit mask chosen at construction decides the optional parts: bookmark and briefcase
 * submenus in the Commonspace menu, and graph items appended to the View menu. After construction
 * the bar keeps the Object and View menus in fields. Callers can then fill the view modes, pick
 * the selected viewer and drive table configuration through the View menu's table-config submenu.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.component.ILCustomMenu;
import com.lorlevik.intralink.client.component.ILEditMenu;
import com.lorlevik.intralink.client.component.ILHelpMenu;
import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuBar;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILRadioButtonMenuItem;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.component.table.ILTableConfigMenu;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class CSMenuBar extends ILMenuBar implements ILTableConfigManager
{
  /**
   * Options are combined with | into p_iFlags and each is tested with &. ENUM_COMMON enables the
   * common object items and ENUM_GRAPH the graph items.
   */
  public static final int ENUM_COMMON = 0x1;
  public static final int ENUM_GRAPH  = 0x2;

  /**
   * ENUM_SEPARATOR puts a separator before the graph items. ENUM_BRIEFCASE and ENUM_BOOKMARK each
   * add a submenu to the Commonspace menu.
   */
  public static final int ENUM_SEPARATOR =0x4;
  public static final int ENUM_EDIT      =0x8;
  public static final int ENUM_BRIEFCASE =0x10;
  public static final int ENUM_BOOKMARK  =0x20;

  /**
   * Both menus are kept because the public methods below delegate to them; they are set by
   * buildMenuBar during construction.
   */
  CSViewMenu m_mnView;
  CSObjectMenu m_mnObject;

  /**
   * Render a Menubar.
   *
   * @param p_mdlCSBase Action component model of the application.
   */
  public CSMenuBar(boolean p_bFullTree, ILActionComponentModel p_mdlCSBase)
  {
    // Defaults to ENUM_COMMON | ENUM_BOOKMARK (0x21). The Commonspace menu gets a Bookmarks
    // submenu but no briefcase submenu, and the View menu gets no graph items.
    this(p_bFullTree, p_mdlCSBase, ENUM_COMMON | ENUM_BOOKMARK);
  }

  /**
   * Render a Menubar.
   *
   * @param p_mdlCSBase Action component model of the application.
   */
  public CSMenuBar(ILActionComponentModel p_mdlCSBase)
  {
    // Uses only ENUM_COMMON (0x1) with the full-tree item unchecked, so the Commonspace menu has
    // neither a Bookmarks nor a briefcase submenu.
    this(false, p_mdlCSBase, ENUM_COMMON);
  }

  /**
   * Render a Menubar.
   *
   * @param p_mdlCSBase Action component model of the application.
   */
  public CSMenuBar(boolean p_bFullTree, ILActionComponentModel p_mdlCSBase, int p_iFlags)
  {
    super(p_mdlCSBase);

    // buildMenuBar runs only after the superclass constructor, and every menu it creates is given
    // the inherited mnuSupport.
    buildMenuBar(p_bFullTree, p_iFlags);
  }//CSMenuBar

  /**
   * Render a Menubar.
   *
   * @param p_clsCSBase Reference to the application CSBase.
   */
  public CSMenuBar(boolean p_bFullTree, ILMenuSupport p_clsCSBase)
  {
    // Same default flags as the model-based constructor with a full-tree argument, but built from
    // an ILMenuSupport.
    this(p_bFullTree, p_clsCSBase, ENUM_COMMON | ENUM_BOOKMARK);
  }

  /**
   * Render a Menubar.
   *
   * @param p_clsCSBase Reference to the application CSBase.
   */
  public CSMenuBar(ILMenuSupport p_clsCSBase)
  {
    this(false, p_clsCSBase, ENUM_COMMON);
  }


  /**
   * Render a Menubar.
   *
   * @param p_clsCSBase Reference to the application CSBase.
   */
  public CSMenuBar(boolean p_bFullTree, ILMenuSupport p_clsCSBase, int p_iFlags)
  {
    super(p_clsCSBase);

    buildMenuBar(p_bFullTree, p_iFlags);
  }//CSMenuBar

  /**
   * Render a Menubar.
   */
  private void buildMenuBar(boolean p_bFullTree, int p_iFlags)
  {
    // {{MenuCreation

    //--------------------- MenuCSCommonspace ---------------------------
    CSCommonspaceMenu mnCommonspace = new CSCommonspaceMenu(mnuSupport, p_iFlags);
    // Menus are added in this order: Commonspace, Object, Edit, View, Report, Intralink, an
    // optional Custom menu, then Help. The full flag mask goes to the Commonspace menu and, with
    // ENUM_GRAPH set, to the graph items.
    addMenu(this, mnCommonspace, "mnCSBCommonspace");

    //----------------------- MenuObject ---------------------------------
    m_mnObject = new CSObjectMenu(mnuSupport);
    // The no-argument buildMenu uses ENUM_COMMON only, so the Object menu never receives graph
    // items here, whatever p_iFlags holds.
    m_mnObject.buildMenu();
    addMenu(this, m_mnObject, "mnCSBObject");

    //----------------------- MenuEdit ---------------------------------
    ILEditMenu mnEdit = new ILEditMenu(mnuSupport);
    addMenu(this, mnEdit, "mnCSBEdit");
   
    //----------------------- MenuView -----------------------------------
    m_mnView = new CSViewMenu(p_bFullTree, mnuSupport);
    addMenu(this, m_mnView, "mnCSBView" );

    // This must run after the View menu exists, because the graph items are appended after its
    // last entry. Example: flags 0x7 add a separator, two check boxes, another separator and three
    // expand/collapse items.
    if ((p_iFlags & ENUM_GRAPH) != 0)
    {
      m_mnObject.addGraphMenuItems(m_mnView, p_iFlags);
    }

    //----------------------- MenuReport ----------------------------
    CSReportMenu mnReport = new CSReportMenu(mnuSupport);
    addMenu(this, mnReport, "mnCSBReport");

    //----------------------- MenuIntralink Menu------------------------------
    ILMenu mnIntralink = new ILIntralinkMenu(mnuSupport);
    addMenu(this,mnIntralink, "mnMFIntralink");

    //----------------------- MenuCustom ------------------------------
    ILMenu mnCustom = ILCustomMenu.createCustomMenu(mnuSupport, 0);
    // createCustomMenu can return null; the bar then has no Custom menu and Help follows Intralink
    // directly.
    if (mnCustom!=null)
    {
      addMenu(this, mnCustom, "mnCSBCustom");
    }

    //----------------------- Help Menu------------------------------
    ILHelpMenu mnHelp = new ILHelpMenu(mnuSupport);
    addMenu(this,mnHelp, "mnMFHelp");

  } //buildMenuBar

  //{{MenuAccess
  public CSObjectMenu getObjectMenu()
  {
    return m_mnObject;
  }//getObjectMenu
  //MenuAccess}}

  public void setViewNames(String[] p_vecViewNames, String[] p_vecViewDescriptions)
  {
    // A null or empty name array leaves the current view-mode submenu as it is. The description
    // array is not checked here and must be at least as long as the name array.
    if (p_vecViewNames!=null && p_vecViewNames.length>0)
    {
      m_mnView.setViewNames(p_vecViewNames, p_vecViewDescriptions);
    }
  }// setViewNames

  public void selectViewer(int p_iViewIndex)
  {
    // See CSViewMenu.selectViewer for how an index outside the list is handled.
    m_mnView.selectViewer(p_iViewIndex);
  }//selectViewer

  public void selectTableConfig(String p_strTableConfigName)
  {
    // Table-configuration calls are forwarded to the View menu's ILTableConfigMenu, which is how
    // this class fulfils ILTableConfigManager.
    m_mnView.getTableConfigManager().selectTableConfig(p_strTableConfigName);
  }// selectTableConfig

  public void setTableConfigNames(String[] p_vecTableConfigNames,
				  String p_strSelectedTableConfig)
  {
    m_mnView.getTableConfigManager().setTableConfigNames(p_vecTableConfigNames,
						       p_strSelectedTableConfig);
  }// setTableConfigNames


  /**
   * The View menu holds a toolbars submenu, a status-bar check box, the view-mode submenu, a
   * full-tree check box, the table-config submenu and Show Brief Case, with separators between
   * groups. The view-mode and table-config submenus are kept in fields because they are refilled
   * or queried after construction.
   */
  static public class CSViewMenu extends ILMenu
  {
    ILTableConfigMenu m_mnTabCfg;
    ILMenu m_mnViewMode;

    public CSViewMenu(boolean p_bFullTree, ILMenuSupport p_clsCSBase )
    {
      super(p_clsCSBase);

      buildMenu(p_bFullTree);
    }//ctor

    public ILTableConfigManager getTableConfigManager()
    {
      return m_mnTabCfg;
    }//getTableConfigManager

    /**
     *  build View menu
     */
    private void buildMenu(boolean p_bFullTree)
    {
      // addMenu returns the submenu it added, so the same reference can be filled right away.
      ILMenu mnViewToolBars = addMenu(this, new ILMenu(mnuSupport), "mnMFViewToolbars");
      buildViewToolbarsMenu(mnViewToolBars);

      ILCheckBoxMenuItem mnViewStatusBar = new ILCheckBoxMenuItem();
      mnViewStatusBar.setActionCommand("baseFrameViewStatusBar");
      addMenuItem(this, mnViewStatusBar, "mnCSBViewStatusBar");

      addSeparator();

      //} VIEW MODE -------------------------------------------------------
      m_mnViewMode = addMenu(this, new ILMenu(mnuSupport), "mnCSBViewMode");
      // The submenu starts empty and disabled; setViewNames fills it and enables it only when at
      // least one view is given.
      m_mnViewMode.setEnabled(false);

      //------- VIEW FULL TREE - ---------------------------------------------
      ILCheckBoxMenuItem mnFullTree = new ILCheckBoxMenuItem();
      // The checked state comes from the constructor argument.
      mnFullTree.setSelected(p_bFullTree);
      mnFullTree.setActionCommand("CSFrameViewFullTree");
      addMenuItem(this, mnFullTree, "mnCSBViewFullTree");

      addSeparator();

      //} TABLE CONFIGRATION ------------------------------------------------
      m_mnTabCfg = new ILTableConfigMenu(mnuSupport);
      addMenu(this, m_mnTabCfg, "mnCSBTableConfig");

      addSeparator();

      //} SHOW BRIEF_CASE --------------------------------------------------------
      ILMenuItem mnShowBriefCase = new ILMenuItem();
      mnShowBriefCase.setActionCommand("CSBaseFrameShowBriefCase");
      addMenuItem(this,mnShowBriefCase, "mnCSBShowBriefCase");

    }//buildMenu

    void setViewNames(String[] p_vecViews, String[] p_vecViewNames)
    {
      // The first array supplies each item's action command and the second its label, so index i
      // of both describes one view. CSMenuBar passes view names as commands and descriptions as
      // labels.
      ILActionComponentModel     mdlCSBase = getComponentModel();
	 //------------------- View Modes -------------------------
	 ILAction clsAction = mdlCSBase.getAction("baseFrameViewMode");
	 
	 // Without a registered baseFrameViewMode action nothing changes, neither the old items nor
	 // the enabled state.
	 if (clsAction!=null)
	 {
	   JMenuItem mnViewer;
	   // Old entries are removed first, so repeated calls replace the list instead of growing it.
	   m_mnViewMode.removeAll();
	   m_mnViewMode.setEnabled(p_vecViews.length!=0);
       
	   for (int i = 0; i < p_vecViews.length; i++)
	   {
	     mnViewer = new ILCheckBoxMenuItem(p_vecViewNames[i]);
	     mnViewer.setActionCommand(p_vecViews[i]);
	     // Every item shares one action object as listener, which can tell views apart only by the
	     // item's action command.
	     mnViewer.addActionListener(clsAction);
	     m_mnViewMode.add(mnViewer);
	   }//for
	   
	 }//if
	 
    }//setViewNames

    public void selectViewer(int p_iViewIndex)
    {
      // Selects only the item at p_iViewIndex and clears the rest. An index below 0 or past the
      // end, such as 5 with three items, leaves all items unselected. The cast holds because
      // setViewNames adds only ILCheckBoxMenuItem entries, and before it runs the count is 0.
      int               iMax   = m_mnViewMode.getItemCount();
      ILCheckBoxMenuItem mnItem;

      for (int i = 0; i < iMax; i++)
      {
        mnItem = (ILCheckBoxMenuItem)m_mnViewMode.getItem(i);

        mnItem.getActionCommand();

        mnItem.setSelected(p_iViewIndex == i);
      }//for
    }//selectViewer

    protected void buildViewToolbarsMenu(ILMenu p_mnToolbars)
    {
      //------------------------ Toolbars menu ---------------------------
      String strCSToolBar       = "CSToolBar";
      String strObjectBar       = "CSObjectBar";
      String strViewBar         = "ILViewBar";
      String strReportBar       = "ILReportBar";
      String strApplicationBar  = "CommandBar";
      String strToolBarAll      = "baseFrameViewToolBar";

      // Every toolbar entry shares the action command baseFrameViewToolBar, and the toolbar ID in
      // the item's component name is what tells them apart. These IDs must match the names the
      // toolbars give themselves, as CSObjectToolBar does with CSObjectBar.
      addToolbarCheckBoxItem(p_mnToolbars, strCSToolBar, "mnCSBViewToolBar"); //view ToolBar
      addToolbarCheckBoxItem(p_mnToolbars, strObjectBar, "mnCSBViewObjectBar"); //view Object bar
      addToolbarCheckBoxItem(p_mnToolbars, strViewBar, "mnCSBViewViewBar"); //view View bar
      addToolbarCheckBoxItem(p_mnToolbars, strReportBar, "mnCSBViewReportBar"); //view Report bar
      addToolbarCheckBoxItem(p_mnToolbars, strApplicationBar, "mnMFViewApplicationBar"); //view Application bar
      p_mnToolbars.addSeparator();
      addToolbarCheckBoxItem(p_mnToolbars, strToolBarAll, "mnAll"); //view all toolbars
    }

    private void addToolbarCheckBoxItem(JComponent p_mnToolbarsMenu,
                                                    String p_strToolbarID,
                                                    String p_strViewBarID)
    {
      // setName carries the toolbar ID, while the third argument is only the key handed to
      // addMenuItem.
      JMenuItem mnShowHideItem = new ILCheckBoxMenuItem();
      mnShowHideItem.setName(p_strToolbarID);   //ToolbarID
      mnShowHideItem.setActionCommand("baseFrameViewToolBar");
      addMenuItem(p_mnToolbarsMenu, mnShowHideItem, p_strViewBarID);
    }

    /**
     *  Build the view mode menu
     */
    protected void buildViewModeMenu(ILMenu p_mnViewMode)
    {
      JRadioButtonMenuItem mnLatestItems;
      JRadioButtonMenuItem mnBaselines;
      JRadioButtonMenuItem mnSubmissionForms;
      JRadioButtonMenuItem mnProductItems;

      // All four radio items share this group, so selecting one deselects the others, and Latest
      // Items starts selected.
      ButtonGroup          grpViewMode = new ButtonGroup();

      //------------------------ Latest items mode --------------------------------
      mnLatestItems = new ILRadioButtonMenuItem();
      mnLatestItems.setActionCommand("CSFrameModeLatestItems");
      mnLatestItems.setSelected(true);
      addMenuItem(p_mnViewMode, mnLatestItems, "mnCSBModeLatestItems");
      grpViewMode.add(mnLatestItems);
      //------------------------ Baselines mode-- ---------------------------------
      mnBaselines = new ILRadioButtonMenuItem();
      mnBaselines.setActionCommand("CSFrameModeBaselines");
      addMenuItem(p_mnViewMode, mnBaselines, "mnCSBModeBaselines");
      grpViewMode.add(mnBaselines);
      //------------------------ Submission forms mode --------------------------------
      mnSubmissionForms = new ILRadioButtonMenuItem();
      mnSubmissionForms.setActionCommand("CSFrameModeSubmissionForms");
      addMenuItem(p_mnViewMode, mnSubmissionForms, "mnCSBModeSubmissionForms");
      grpViewMode.add(mnSubmissionForms);
      //------------------------ Product Items mode-- ---------------------------------
      mnProductItems = new ILRadioButtonMenuItem();
      mnProductItems.setActionCommand("CSFrameModeProductItems");
      addMenuItem(p_mnViewMode, mnProductItems, "mnCSBModeProductItems");
      grpViewMode.add(mnProductItems);
    }//buildViewModeMenu

  }//MenuView

  /**
   * The Commonspace menu holds refresh and print, the optional briefcase and bookmark submenus,
   * then close and exit. Each optional block brings its own trailing separator, so with neither
   * flag a single separator follows Print.
   */
  static public class CSCommonspaceMenu extends ILMenu
  {
    public CSCommonspaceMenu(ILMenuSupport p_clsCSBase, int p_iFlags)
    {
      super(p_clsCSBase);

      buildMenu(p_iFlags);
    }//ctor

    private void buildBookmarkMenu(ILMenu p_mnBookmarks)
    {
      // The go-to entry is a CSUserBookmarksMenu submenu, followed by the add and edit items.
      addMenu(p_mnBookmarks, new CSUserBookmarksMenu(mnuSupport), "mnCSBGotoBookmark");

      ILMenuItem mnAddBookmark = new ILMenuItem();
      mnAddBookmark.setActionCommand("CSBaseFrameBookmarkAdd");
      addMenuItem(p_mnBookmarks, mnAddBookmark, "mnCSBAddBookmark");

      ILMenuItem mnEditBookmarks = new ILMenuItem();
      mnEditBookmarks.setActionCommand("CSBaseFrameBookmarkAddEdit");
      addMenuItem(p_mnBookmarks, mnEditBookmarks, "mnCSBEditBookmark");
    }

    private void buildBriefCaseMenu(ILMenu mnBriefCase)
    {
      ILMenuItem mnCleanSelected = new ILMenuItem();
      mnCleanSelected.setActionCommand("CSFrameBriefcaseCleanSelected");
      addMenuItem(mnBriefCase, mnCleanSelected, "mnCSCleanFromBriefCaseSelected");

      ILMenuItem mnCleanAll = new ILMenuItem();
      mnCleanAll.setActionCommand("CSFrameBriefcaseCleanAll");
      addMenuItem(mnBriefCase, mnCleanAll, "mnCSCleanFromBriefCaseAll");
    }//buildBriefCaseMenu

    private void buildMenu(int p_iFlags)
    {
      ILMenuItem mnRefresh = new ILMenuItem();
      mnRefresh.setActionCommand("CSBaseFrameRefresh");
      addMenuItem(this, mnRefresh, "mnCSBRefresh");

      ILMenuItem mnPrint = new ILMenuItem();
      mnPrint.setActionCommand("printContent");
      // Ctrl+P triggers printContent.
      mnPrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
      addMenuItem(this, mnPrint, "mnCSBPrint");
    
      addSeparator();

      // Each test needs that exact bit. Flags 0x30 give both submenus with the briefcase one
      // first, and 0x1 gives neither.
      if ((p_iFlags & ENUM_BRIEFCASE) == ENUM_BRIEFCASE)
      {
        ILMenu mnBriefCase = addMenu(this, new ILMenu(mnuSupport), "mnMFCleanFromBriefCase");
        buildBriefCaseMenu(mnBriefCase);

        addSeparator();
      }

      if ((p_iFlags & ENUM_BOOKMARK) == ENUM_BOOKMARK)
      {
        ILMenu mnBookmarks = addMenu(this, new ILMenu(mnuSupport), "mnCSBBookmarks");
        buildBookmarkMenu(mnBookmarks);

        addSeparator();
      }
      ILMenuItem mnCloseBrowser = new ILMenuItem();
      mnCloseBrowser.setActionCommand("baseFrameCloseBrowser");
      addMenuItem(this, mnCloseBrowser, "mnCSBCloseBrowser");

      ILMenuItem mnExit = new ILMenuItem();
      mnExit.setActionCommand("baseFrameExit");
      addMenuItem(this,mnExit, "mnCSBExit");
    }


  }//MenuCSCommonspace
} //class
