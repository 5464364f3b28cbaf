/*
 * Adds eight report buttons to a report toolbar: relationships, BOM, where-used, RTP, instance,
 * baselines, authorization and object history. Each button is bound to its action only by its
 * command string. The buttons are added once, from the constructor, after the superclass has been
 * given the action component model.
 */
package com.lorlevik.intralink.client.cs;

import com.lorlevik.intralink.client.component.ILReportToolBar;
import com.lorlevik.intralink.component.ILToolbarButton;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

public class CSReportBar extends ILReportToolBar
{
   public CSReportBar(ILActionComponentModel p_componentModel)
   {
     super(p_componentModel);
     buildToolBar();
   }//ctor

   private void buildToolBar()
      {
      // {{ToolBarCreation
      ILToolbarButton itemRelationshipReport = new ILToolbarButton();
      // Buttons appear in the order added, and each command string must match a registered action
      // name for its button to do anything.
      itemRelationshipReport.setActionCommand("CSBaseFrameReportRelationships");
      addActionComponent(this, itemRelationshipReport);

      ILToolbarButton itemBOMReport = new ILToolbarButton();
      itemBOMReport.setActionCommand("CSBaseFrameReportBOM");
      addActionComponent(this, itemBOMReport);

      ILToolbarButton itemWhereUsedRepor = new ILToolbarButton();
      itemWhereUsedRepor.setActionCommand("CSBaseFrameReportWhereUsed");
      addActionComponent(this, itemWhereUsedRepor);
      
      ILToolbarButton itemRevisionReport = new ILToolbarButton();
      itemRevisionReport.setActionCommand("CSBaseFrameReportRTP");
      addActionComponent(this, itemRevisionReport);

      ILToolbarButton itemInstanceSummaryReport = new ILToolbarButton();
      itemInstanceSummaryReport.setActionCommand("CSBaseFrameReportInstance");
      addActionComponent(this, itemInstanceSummaryReport);

      ILToolbarButton itemBaselineReport = new ILToolbarButton();
      itemBaselineReport.setActionCommand("CSFrameReportBaselines");
      addActionComponent(this, itemBaselineReport);

      ILToolbarButton itemFullApprovalReport = new ILToolbarButton();
      itemFullApprovalReport.setActionCommand("CSFrameReportAuthorization");
      addActionComponent(this, itemFullApprovalReport);

      ILToolbarButton itemLifeCycleReport = new ILToolbarButton();
      itemLifeCycleReport.setActionCommand("CSFrameReportObjectHistory");
      addActionComponent(this, itemLifeCycleReport);      
      }
}
