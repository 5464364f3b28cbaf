/*
 * Toolbar base for the distribution frames that fixes its component name to DISTTOOLBAR, the name
 * the view menu's toggle uses, and keeps itself docked by disabling floating.
 */
package com.lorlevik.intralink.distribution.component;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class DistBaseToolbar extends ILToolBar {
    public static final String DISTTOOLBAR = "DistToolBar";

    public DistBaseToolbar (ILActionComponentModel defaultModel) {
        super(defaultModel);
        setName(DISTTOOLBAR);
        setFloatable(false);
    }
}
