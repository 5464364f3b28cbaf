/*
 * Builds the object operations menu and an optional block of graph items, chosen by the CSMenuBar
 * flag bits. One private updateMenu fills either this menu or a new popup, so the menu-bar and
 * context-menu versions get the same items. Each item is bound to an action only by its command
 * string. Items are only appended and never removed, so each target should be filled once.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILSeparator;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class CSObjectMenu extends ILMenu
{
  //----------------------------- ctor -------------------------------------
  public CSObjectMenu(ILMenuSupport p_clsCSBase)
  {
    super(p_clsCSBase);
  }//ctor

  //{{Acessors
  public ILPopupMenu createPopupMenu(int p_iFlags)
  {
    // Each call builds a new popup with fresh items; the no-argument form passes ENUM_COMMON,
    // giving the object items without graph items.
    ILPopupMenu mnObject = new ILPopupMenu(mnuSupport);

    updateMenu(mnObject, p_iFlags);

    return mnObject;
  }//createPopupMenu

  public ILPopupMenu createPopupMenu()
  {
    return createPopupMenu(CSMenuBar.ENUM_COMMON);
  }//createPopupMenu

  public void buildMenu(int p_iFlags)
  {
    // Appends to this menu, so a second call would add a second copy of every item.
    updateMenu(this, p_iFlags);
  }//buildMenu

  public void buildMenu()
  {
    updateMenu(this, CSMenuBar.ENUM_COMMON);
  }//buildMenu

  private void updateMenu(JComponent p_clsCollect, int p_iFlags)
  {
    // JComponent has no addSeparator, so separators are added as ILSeparator children, which works
    // for both menus and popups. Flag 0x1 adds the object items and 0x2 the graph items after
    // them, so 0x3 yields both.
    if ((p_iFlags & CSMenuBar.ENUM_COMMON) != 0)
    {
      ILMenuItem mnCheckout = new ILMenuItem();
      mnCheckout.setActionCommand("CSBaseFrameCheckout");
    
      addMenuItem(p_clsCollect, mnCheckout, "mnCSBCheckout");

      ILMenuItem mnDistCheckout = new ILMenuItem();
      mnDistCheckout.setActionCommand("CSBaseFrameDistCheckout");
      addMenuItem(p_clsCollect, mnDistCheckout, "mnCSBDistCheckout");

      ILMenuItem mnInfo = new ILMenuItem();
      mnInfo.setActionCommand("baseFrameInfo");
      addMenuItem(p_clsCollect, mnInfo, "mnCSBInfo");

      p_clsCollect.add(new ILSeparator());

      ILMenuItem mnModify = new ILMenuItem();
      mnModify.setActionCommand("baseFrameModify");
      // F2 is bound to modify, the same command the toolbar's modify button uses.
      mnModify.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
      addMenuItem(p_clsCollect, mnModify, "mnCSBModify");

      ILMenuItem mnChangeStatus = new ILMenuItem();
      mnChangeStatus.setActionCommand("CSBaseFrameChangeStatus");
      addMenuItem(p_clsCollect, mnChangeStatus, "mnCSBChangeStatus");

      ILMenu mnBranch = new ILMenu(mnuSupport);
      // addMenu returns the submenu it added, which is filled right away.
      buildBranchMenu(addMenu(p_clsCollect, mnBranch, "mnCSBBranch"));

      ILMenu mnBaseline = new ILMenu(mnuSupport);
      buildBaselineMenu(addMenu(p_clsCollect, mnBaseline, "mnCSBBaseline"));

      p_clsCollect.add(new ILSeparator());

      ILMenuItem mnMove = new ILMenuItem();
      mnMove.setActionCommand("CSBaseFrameMove");
      addMenuItem(p_clsCollect, mnMove, "mnCSBMove");

      ILMenuItem mnRename = new ILMenuItem();
      mnRename.setActionCommand("ILBaseFrameRename");
      addMenuItem(p_clsCollect, mnRename, "mnCSBRename");

      ILMenu mnPromoteDemote = new ILMenu(mnuSupport);
      buildPromoteDemoteMenu(addMenu(p_clsCollect, mnPromoteDemote, "mnCSBPromoteDemote"));

      ILMenu mnDelete = new ILMenu(mnuSupport);
      buildDeleteMenu(addMenu(p_clsCollect, mnDelete, "mnCSBDelete"));

      p_clsCollect.add(new ILSeparator());

      ILMenuItem mnAddToBriefCase = new ILMenuItem();
      mnAddToBriefCase.setActionCommand("CSBaseFrameAddToBriefCase");
      addMenuItem(p_clsCollect, mnAddToBriefCase, "mnCSBAddToBriefCase");

      ILMenuItem mnPartslinkPublish = new ILMenuItem();
      mnPartslinkPublish.setActionCommand("CSBaseFramePartslinkPublish");
      addMenuItem(p_clsCollect, mnPartslinkPublish, "mnCSBPartslinkPublish");
    }

    if((p_iFlags & CSMenuBar.ENUM_GRAPH) != 0)
    {
      addGraphMenuItems(p_clsCollect, p_iFlags);
    }
  }//updateMenu

  public void addGraphMenuItems(JComponent p_clsCollect, int p_iFlags)
  {
	  // This method is public so CSMenuBar can append the items to its View menu. ENUM_SEPARATOR
	  // decides only the leading separator; the two check boxes, the middle separator and the
	  // three expand/collapse items are always added.
	  if ((p_iFlags & CSMenuBar.ENUM_SEPARATOR) != 0)
	  { 
      p_clsCollect.add(new ILSeparator());
	  }
    // Each check box uses one string as both its action command and its resource key.
    addCheckBoxItem(p_clsCollect, "mnShowSystemAttributes");
	  addCheckBoxItem(p_clsCollect, "mnShowQuantities"); 

    p_clsCollect.add(new ILSeparator());

    ILMenuItem mnExpand = new ILMenuItem();
    mnExpand.setActionCommand("mnExpandGraph");
    addMenuItem(p_clsCollect, mnExpand, "mnExpandGraph");

    ILMenuItem mnExpandAll = new ILMenuItem();
    mnExpandAll.setActionCommand("mnExpandGraphAll");
    addMenuItem(p_clsCollect, mnExpandAll, "mnExpandGraphAll");

    ILMenuItem mnCollapse = new ILMenuItem();
    mnCollapse.setActionCommand("mnCollaps");
    addMenuItem(p_clsCollect, mnCollapse, "mnCollaps");
  }//addGraphMenuItems

  private void addCheckBoxItem(JComponent p_mnCollection, String p_strResourceID)
  {
    JMenuItem mnItem = new ILCheckBoxMenuItem();
    mnItem.setActionCommand(p_strResourceID);    
    addMenuItem(p_mnCollection, mnItem, p_strResourceID);
  }

  private void buildDeleteMenu(ILMenu p_mnDelete)
  {
    //--- Selected
    ILMenuItem mnSelected = new ILMenuItem();
    // Delete alone runs baseFrameSelected and Shift+Delete runs baseFrameDeleteAll; the toolbar's
    // delete button shares baseFrameSelected.
    mnSelected.setActionCommand("baseFrameSelected");
    mnSelected.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    addMenuItem(p_mnDelete, mnSelected, "mnCSBDeleteSelected");

    ILMenuItem mnDeleteAll = new ILMenuItem();
    mnDeleteAll.setActionCommand("baseFrameDeleteAll");
    mnDeleteAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK));
    addMenuItem(p_mnDelete, mnDeleteAll, "mnCSBDeleteAll");
}//buildDeleteMenu

  private void buildBranchMenu(ILMenu p_mnBranch)
  {
    ILMenuItem mnCreate = new ILMenuItem();
    mnCreate.setActionCommand("CSBaseFrameCreateBranch");
    addMenuItem(p_mnBranch, mnCreate, "mnCSBCreateBranch");

    ILMenuItem mnModify = new ILMenuItem();
    mnModify.setActionCommand("CSBaseFrameModifyBranchAttributes");
    addMenuItem(p_mnBranch, mnModify, "mnCSBModifyBranch");
  }//buildBranchMenu 

  private void buildBaselineMenu(ILMenu p_mnBaseline)
  {
    ILMenuItem mnCreate = new ILMenuItem();
    mnCreate.setActionCommand("CSBaseFrameCreateBaseline");
    addMenuItem(p_mnBaseline, mnCreate, "mnCSBCreateBaseline");

    ILMenuItem mnModifyAttr = new ILMenuItem();
    mnModifyAttr.setActionCommand("ModifyBaselineCSBaseFrame");
    addMenuItem(p_mnBaseline, mnModifyAttr, "mnCSBModifyBaselineAttr");

    ILMenuItem mnModifyContent = new ILMenuItem();
    mnModifyContent.setActionCommand("CSBaseFrameModifyBaselineContent");
    addMenuItem(p_mnBaseline, mnModifyContent, "mnCSBModifyBaselineContent");

    ILMenuItem mnDiff = new ILMenuItem();
    mnDiff.setActionCommand("CSBaseFrameDiff");
    addMenuItem(p_mnBaseline, mnDiff, "mnCSBDiff");
  }//buildBaselineMenu
  
  private void buildSimpRepMenu(ILMenu p_mnSimpRep)
  {
    ILMenuItem mnCreate = new ILMenuItem();
    mnCreate.setActionCommand("CSBSimpRepCreate");
    addMenuItem(p_mnSimpRep, mnCreate, "mnCSBSimpRepCreate");

    ILMenuItem mnModify = new ILMenuItem();
    mnModify.setActionCommand("CSBSimpRepModify");
    addMenuItem(p_mnSimpRep, mnModify, "mnCSBSimpRepModify");
  }//buildSimpRepMenu

  private void buildPromoteDemoteMenu(ILMenu p_mnPromoteDemote)
  {
    ILMenuItem mnPromote = new ILMenuItem();
    mnPromote.setActionCommand("CSBaseFramePromote");
    addMenuItem(p_mnPromoteDemote, mnPromote, "mnCSBPromote");

    ILMenuItem mnDemote = new ILMenuItem();
    mnDemote.setActionCommand("CSBaseFrameDemote");   
    addMenuItem(p_mnPromoteDemote, mnDemote, "mnCSBDemote");
  }//buildPromoteDemoteMenu 
}//class CSObjectMenu
