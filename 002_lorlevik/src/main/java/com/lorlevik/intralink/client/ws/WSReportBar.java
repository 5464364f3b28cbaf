package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.client.component.ILReportToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

/**
 *  The WorkSpace report tool bar.
 *  This bar displays ILToolbarButton items representing
 *  the Relationships, BOM, Where Used and Instance reports.
 */
public class WSReportBar extends ILReportToolBar
{
    /**
     *  Construct the Report Bar with the given ActionComponentModel.
     *
     *  @param cm the ActionComponentModel that we use to build the
     *  tool bar.
     */
    public WSReportBar(ILActionComponentModel cm)
    {
        super(cm);
        buildToolBar();
    }

    /**
     *  Build the Report.
     */
    private void buildToolBar ()
    {
        // Buttons appear in the order added: Relationships, BOM, Where Used, Instance.
        // WSReportMenu uses these same four action commands, so each report is reachable from both
        // the bar and the menu.
        ILToolbarButton tb = new ILToolbarButton();
        tb.setActionCommand("WSBaseFrameReportRelationships");
        addActionComponent(this, tb);

	tb = new ILToolbarButton();
	tb.setActionCommand("WSBaseFrameReportBOM");
	addActionComponent(this, tb);

	tb = new ILToolbarButton();
	tb.setActionCommand("WSBaseFrameReportWhereUsed");
	addActionComponent(this, tb);

	tb = new ILToolbarButton();
	tb.setActionCommand("WSBaseFrameReportInstance");
	addActionComponent(this, tb);       
    }
}
