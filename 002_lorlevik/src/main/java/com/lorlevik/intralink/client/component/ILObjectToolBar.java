/*
 * Builds a toolbar named ILOBJECTBAR that holds a leading gap and three buttons. Each button is
 * given only an action command here and is then handed to addActionComponent with the component
 * model passed to the constructor.
 */
package com.lorlevik.intralink.client.component;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class ILObjectToolBar extends ILToolBar {
    public static final String ILOBJECTBAR = "ILObjectBar"; //$NON-NLS-1$

    public ILObjectToolBar(ILActionComponentModel compModel) {
        super(compModel);
        this.buildToolBar();
    }

    private void buildToolBar() {
        
        this.setName(ILOBJECTBAR);
        
        ILToolbarButton tbb = null;
    
        this.addGap();
    
        tbb = new ILToolbarButton();
        tbb.setActionCommand("baseFrameModify");
        this.addActionComponent(this, tbb);
    
        tbb = new ILToolbarButton();
        tbb.setActionCommand("baseFrameSelected");
        this.addActionComponent(this, tbb);
    
        tbb = new ILToolbarButton();
        tbb.setActionCommand("baseFrameInfo");
        this.addActionComponent(this, tbb);
    }
}
