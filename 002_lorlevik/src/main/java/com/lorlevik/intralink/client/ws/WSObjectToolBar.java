/*
 * Builds a toolbar of six buttons for workspace object commands, each bound by action command to
 * the same command names the Object menu uses. Both constructors run buildToolBar after super,
 * which names the toolbar and adds the buttons left to right.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

/**
  * The toolbar for the workspace object.
  *
  */

public class WSObjectToolBar extends ILToolBar {

    /**
     * Equals the component name of the matching check box in WSMenuBar's View > Toolbars menu.
     */
    public static final String WSOBJECTTOOLBAR = "WSObjectToolBar";

    /**
      * Constructor of the class ObjectToolbar, default contructor
      */
    public WSObjectToolBar()
    {
        super();
        buildToolBar();
    }

    /** 
      * Contructor of the class ObjectToolbar, with param action object.
      * @param _vActivityObject  The actionmodel to use.
      */
    public WSObjectToolBar(ILActionComponentModel _vActivityObject)
    {
        super(_vActivityObject);
        buildToolBar();
    }

    /** 
      * Method that builds the whole tool bar.
      */
    private void buildToolBar()
    {
        // The name is set before the buttons are added, and it is the only thing that
        // distinguishes this toolbar from others.
        setName(WSOBJECTTOOLBAR);

        ILToolbarButton tbbtnObjectCheckin;
        // The buttons carry only action commands. The order of the addActionComponent calls fixes
        // their order on the toolbar: check in, modify, info, update, new, save as.
        tbbtnObjectCheckin = new ILToolbarButton();
        tbbtnObjectCheckin.setActionCommand("WSFrameCheckin");
        addActionComponent(this, tbbtnObjectCheckin);

        ILToolbarButton tbbtnObjectModify;
        tbbtnObjectModify = new ILToolbarButton();
        tbbtnObjectModify.setActionCommand("baseFrameModify");
        addActionComponent(this, tbbtnObjectModify);

        ILToolbarButton tbbtnObjectInfo;
        tbbtnObjectInfo = new ILToolbarButton();
        tbbtnObjectInfo.setActionCommand("baseFrameInfo");
        addActionComponent(this, tbbtnObjectInfo);

        ILToolbarButton tbbtnObjectUpdate;
        tbbtnObjectUpdate = new ILToolbarButton();
        tbbtnObjectUpdate.setActionCommand("WSFrameObjUpdate");
        addActionComponent(this, tbbtnObjectUpdate);

        ILToolbarButton tbbtnObjectNew;
        tbbtnObjectNew = new ILToolbarButton();
        tbbtnObjectNew.setActionCommand("WSFrameNew");
        addActionComponent(this, tbbtnObjectNew);

        ILToolbarButton tbbtnObjectSaveAs;
        tbbtnObjectSaveAs = new ILToolbarButton();
        tbbtnObjectSaveAs.setActionCommand("WSFrameObjSaveAs");
        addActionComponent(this, tbbtnObjectSaveAs);
    }
}
