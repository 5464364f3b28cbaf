package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class CSToolBar extends ILToolBar
{
  /**
   * The name given to the CSToolBar component.
   */
  public static final String CSTOOLBAR = "CSToolBar";
   //**************************
   //* Member Variables       *
   //**************************
   
   protected String[] m_strActions = {};

   //**************
   //*  Methods   *
   //**************

   public CSToolBar()
   {
      buildToolBar();
   }

   public CSToolBar(ILActionComponentModel ilm)
   {
	  super(ilm);  
      buildToolBar();
   }

   /**
    * Refresh is always added first. Bookmark is added only when the model has an action for it, so
    * no button is bound to a missing action.
    */
   private void buildToolBar()
   {
	   ILActionComponentModel ilm = getComponentModel();
	   setName(CSTOOLBAR);
	   // Add Refresh button
	   ILToolbarButton ilb = new ILToolbarButton();
	   ilb.setActionCommand("CSBaseFrameRefresh");
	   addActionComponent(this, ilb);
	   
	   // Add Bookmark button
	   // protect against models that return null for the action
	   if(null != ilm.getAction("CSBaseFrameBookmarkAdd")){
		   ilb = new ILToolbarButton();
		   ilb.setActionCommand("CSBaseFrameBookmarkAdd");
		   addActionComponent(this, ilb);
	   }
	   
   }

}
