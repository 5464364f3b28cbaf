/*
 * Builds the packagespace toolbar. Once DistBaseToolbar is set up with the action model,
 * buildToolbar adds five buttons in a fixed order: refresh, subscribe, transfer, modify and
 * delete. Each button carries only its action command and is handed to addActionComponent with
 * this toolbar as its container. The subscribe, transfer, modify and delete commands match those
 * in the packagespace object menu.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class DistPackagespaceToolbar extends DistBaseToolbar
{
    public DistPackagespaceToolbar(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        // buildToolbar depends on the superclass state, so it runs only after super returns.
        buildToolbar();
    }

    protected void buildToolbar()
    {
        ILToolbarButton refreshButton = new com.lorlevik.intralink.component.ILToolbarButton();
        refreshButton.setActionCommand("DERefresh");
        addActionComponent(this, refreshButton);
        ILToolbarButton subscribeButton = new com.lorlevik.intralink.component.ILToolbarButton();
        subscribeButton.setActionCommand("DESubscribe");
        addActionComponent(this, subscribeButton);
        ILToolbarButton transferButton = new com.lorlevik.intralink.component.ILToolbarButton();
        transferButton.setActionCommand("DETransfer");
        addActionComponent(this, transferButton);
        ILToolbarButton modifyButton = new com.lorlevik.intralink.component.ILToolbarButton();
        modifyButton.setActionCommand("DEModify");
        addActionComponent(this, modifyButton);
        ILToolbarButton deleteButton = new com.lorlevik.intralink.component.ILToolbarButton();
        deleteButton.setActionCommand("DEDelete");
        addActionComponent(this, deleteButton);
    }
}
