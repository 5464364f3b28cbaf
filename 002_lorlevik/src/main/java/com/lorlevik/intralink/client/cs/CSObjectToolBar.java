/*
 * Builds the object toolbar: five buttons that reuse the Object menu's action commands for
 * checkout, modify, info, delete selected and add to briefcase, so a button and its menu item
 * trigger the same action. Both constructors build the buttons right after the superclass is set
 * up.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class CSObjectToolBar
    extends ILToolBar
{
  //------------------------------------------------------
  //------------------VARIABLES---------------------------
  //------------------------------------------------------
  public static final String CSOBJECTBAR = "CSObjectBar";
  //------------------------------------------------------
  //-------------------CONSTRUCTORS-----------------------
  //------------------------------------------------------
  public CSObjectToolBar()
  {
    super();
    // buildToolBar names this component CSOBJECTBAR, the same ID the View menu's toolbar check box
    // carries in its own name, so the two strings must stay equal.
    buildToolBar();
  }
  public CSObjectToolBar(ILActionComponentModel p_componentModel)
  {
    super(p_componentModel);
    buildToolBar();
  }

  //------------------------------------------------------
  //################### TOOLBAR BUILD ###################
  //------------------------------------------------------
  private void buildToolBar()
  {
    // {{ToolBarCreation
    setName(CSOBJECTBAR);

    ILToolbarButton itemCheckout = new ILToolbarButton();
    itemCheckout.setActionCommand("CSBaseFrameCheckout");
    addActionComponent(this, itemCheckout);

    ILToolbarButton itemModify = new ILToolbarButton();
    itemModify.setActionCommand("baseFrameModify");
    addActionComponent(this, itemModify);

    ILToolbarButton itemShowInfo = new ILToolbarButton();
    itemShowInfo.setActionCommand("baseFrameInfo");
    addActionComponent(this, itemShowInfo);

    ILToolbarButton itemDelete = new ILToolbarButton();
    // Uses the same command as the Object menu's Delete accelerator.
    itemDelete.setActionCommand("baseFrameSelected");
    addActionComponent(this, itemDelete);

    ILToolbarButton itemAddtoBriefCase = new ILToolbarButton();
    itemAddtoBriefCase.setActionCommand("CSBaseFrameAddToBriefCase");
    addActionComponent(this, itemAddtoBriefCase);
  } //buildToolBar
}//class CSObjectToolBar
