package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

/**
 * Packagespace toolbar. Apart from DERefresh, its commands are a subset of the object menu's.
 */
public class DistPackagespaceToolbar extends DistBaseToolbar
{
    public DistPackagespaceToolbar(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        buildToolbar();
    }

    protected void buildToolbar()
    {
        // Buttons appear in the order they are added, and each is bound only by its action command
        // string.
        ILToolbarButton iltoolbarbutton = new com.lorlevik.intralink.component.ILToolbarButton();
        iltoolbarbutton.setActionCommand("DERefresh");
        addActionComponent(this, iltoolbarbutton);
        ILToolbarButton iltoolbarbutton1 = new com.lorlevik.intralink.component.ILToolbarButton();
        iltoolbarbutton1.setActionCommand("DESubscribe");
        addActionComponent(this, iltoolbarbutton1);
        ILToolbarButton iltoolbarbutton2 = new com.lorlevik.intralink.component.ILToolbarButton();
        iltoolbarbutton2.setActionCommand("DETransfer");
        addActionComponent(this, iltoolbarbutton2);
        ILToolbarButton iltoolbarbutton3 = new com.lorlevik.intralink.component.ILToolbarButton();
        iltoolbarbutton3.setActionCommand("DEModify");
        addActionComponent(this, iltoolbarbutton3);
        ILToolbarButton iltoolbarbutton4 = new com.lorlevik.intralink.component.ILToolbarButton();
        iltoolbarbutton4.setActionCommand("DEDelete");
        addActionComponent(this, iltoolbarbutton4);
    }
}
