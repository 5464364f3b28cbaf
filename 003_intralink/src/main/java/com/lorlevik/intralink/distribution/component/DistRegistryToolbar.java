/*
 * Builds the registry toolbar, which holds a single refresh button bound by its action command;
 * buildToolbar runs from the constructor once DistBaseToolbar has been set up with the action
 * model.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class DistRegistryToolbar extends DistBaseToolbar
{

    public DistRegistryToolbar(ILActionComponentModel actioncomponentmodel)
    {
        super(actioncomponentmodel);
        buildToolbar();
    }

    protected void buildToolbar()
    {
        ILToolbarButton refreshButton = new com.lorlevik.intralink.component.ILToolbarButton();
        refreshButton.setActionCommand("DERefresh");
        addActionComponent(this, refreshButton);
    }
}
