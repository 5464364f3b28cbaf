package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.component.ILToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

/**
 *  The WorkSpace tool bar to be utilized by ALL windows 
 *  within the workspace context, contains the refresh and
 *  synchronize buttons.
 */
public class WSToolBar extends ILToolBar
{
    /**
     * Name that setName gives to every instance, whichever constructor is used.
     */
    public static final String WSTOOLBAR		= "WSToolBar";

    /**
     *  Construct the tool bar.
     */
    public WSToolBar ()
    {
	super();
        buildToolBar();
    }

    /**
     *  Construct the tool bar with the given ActionComponentModel.
     *
     *  @param cm the ActionComponentModel that we use to build the tool bar.
     */
    public WSToolBar (ILActionComponentModel cm)
    {
	super(cm);
	buildToolBar();
    }

    /**
     *  Build the tool bar, setting the names and creating the buttons. 
     */
    private void buildToolBar ()
    {
	// Both constructors end here, so every instance gets this name and the refresh then
	// synchronize buttons, in that order.
	setName(WSTOOLBAR);

	//--- the refresh button
	ILToolbarButton tb = new ILToolbarButton();
	tb.setActionCommand("WSFrameRefresh");
	addActionComponent(this, tb);

	//--- the synchronize button
	tb = new ILToolbarButton();
	tb.setActionCommand("WSFrameSynchronize");
	addActionComponent(this, tb);
    }
}
