package com.lorlevik.intralink.client.cs.briefcase;

import com.lorlevik.intralink.client.cs.viewer.CSPIVBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;

/**
 * util class for the BriefCaseFrame
 *
 */
public class CSBriefCaseBrowserViewerLocalEventManager extends CSPIVBrowserViewerLocalEventManager
{

    /**
     * The browser is passed through unchanged; the briefcase viewer keeps all of the superclass
     * setup and changes only the table configuration manager and the action lists below.
     */
    public CSBriefCaseBrowserViewerLocalEventManager(String viewerName, CSPIVBrowser browser, ILEventManager em)
        throws ILAppException, ILTableModelException
    {
        super(viewerName, browser, em);
    }

    /**
	 * Overridden method to hide the filter panel no matter what the TableConfigManager
	 * 
	 */
    @Override
	public ILTableConfigurationEventManager createTableConfigManager() throws ILAppException
    {
        ILTableConfigurationEventManager tcem = super.createTableConfigManager();
        // Done after the superclass has built the manager, so the filter panel stays hidden
        // whatever that manager would otherwise show.
        tcem.setInVisibleFilterPanel();
        return tcem;
    }

    /**
	 * Overridden method. This returns the list of action names that should always be
	 * enabled in the menu.
	 */
    @Override
	public String[] getAlwaysEnabledActions()
    {
        // Each name must match an action registered in the action model, for example
        // "CSFrameBriefcaseCleanAll", which is added by CSBriefCaseEventManager. A fresh array is
        // built on each call.
        String actionsStr[] = { "CSBaseFrameRefresh", "baseFrameTableConfig", "baseFrameUseTableConfig",
            "baseFrameSelectAll", "baseFrameDeselectAll", "baseFrameInvertSelection", "CSFrameViewFullTree",
            "printContent", "CSFrameBriefcaseCleanAll", "baseFrameCopyClipboard", "baseFramePasteClipboard" };
        return actionsStr;
    }

    /**
	 * Overridden method. This returns the list of action names that should be
	 * enabled/disabled depending on whether a single row is selected in the table.
	 */
    @Override
	public String[] getSingleSelectionActions()
    {
        // These actions need exactly one selected row.
        String actionsStr[] = { "baseFrameInfo", "CSFrameReportBaselines", "CSBaseFrameReportBOM",
            "CSBaseFrameBOMGraph", "CSBaseFrameReportBOMIndent", "CSBaseFrameReportRelationships",
            "CSBaseFrameDependencyGraph", "CSBaseFrameReportInstance", "CSBaseFrameReportInstanceIndent",
            "CSBaseFrameReportExtSimpRep", "CSBaseFrameReportModelStruct", "CSBaseFrameReportWhereUsed",
            "CSFrameReportObjectHistory" };
        return actionsStr;
    }

    /**
	 * Overridden method. This returns the list of action names that should be enabled on
	 * selection of more than one rows of table.
	 */
    @Override
	public String[] getMultipleSelectionActions()
    {
        // "CSFrameBriefcaseCleanSelected" is in this list, so cleaning out selected objects
        // follows the multiple selection rule rather than being always enabled.
        String actionsStr[] = { "CSFrameReportAuthorization", "CSBaseFrameCheckout", "CSBaseFramePromote",
            "CSBaseFrameDemote", "CSBaseFrameDistCheckout", "baseFrameModify", "baseFrameDeleteAll", "baseFrameSelected",
            "CSBaseFrameMove", "ILBaseFrameRename", "CSBaseFrameCreateBranch", "CSBaseFrameChangeStatus",
            "CSBaseFrameCreateBaseline", "CSBaseFrameDistCheckout", "CSFrameBriefcaseCleanSelected" };
        return actionsStr;
    }
}
