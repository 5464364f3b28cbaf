/*
 * Creates a toolbar bound to the given component model whose only setup is its component name,
 * ILREPORTBAR; it adds no buttons itself.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class ILReportToolBar extends  ILToolBar {
    public static final String ILREPORTBAR = "ILReportBar"; //$NON-NLS-1$

    public ILReportToolBar(ILActionComponentModel compModel) {
        super(compModel);
        this.setName(ILREPORTBAR);
    }
}
