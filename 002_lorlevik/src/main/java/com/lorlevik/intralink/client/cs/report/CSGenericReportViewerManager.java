/*
 * Picks the viewer local event manager for one report from its name key and refuses to open the
 * report when the browser shows too few objects. The constructor sets the manager, an error
 * message key and a minimum count per report; if shownObjCount is at or below that minimum it
 * throws ILAppException with the localized message. Afterwards the report name is the only viewer
 * name, so getViewerLocalEventManager returns the stored manager for that name alone. The nested
 * managers supply per-report multiple selection action lists, or, for where-used, the update
 * button and criteria combo models that drive the browser's criteria flag.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.cs.viewer.CSDependencyBrowserViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSHistoryEventViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSPIVBaselinesViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSPIVBrowserViewerLocalEventManager;
import com.lorlevik.intralink.client.cs.viewer.CSRTPFormsViewerLocalEventManager;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSBLPIVBrowser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.CSHistoryEventBrowser;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.CSPIVWhereUsedBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;

/*  Viewer manager for reports that display a single view, with no view switching
 *  and no type iteration. */

public class CSGenericReportViewerManager extends ILObjectTypeViewerManager
{

    /**
     * Set once in the constructor and returned by getViewerLocalEventManager for the report's
     * viewer name.
     */
    protected ILViewerLocalEventManager m_viewerLocalEM = null;
    /**
     * Name key used both to pick the event manager and as the single viewer name.
     */
    protected String m_reportName = null;

    public CSGenericReportViewerManager ( String reportName, 
                                          CSBrowser browser, 
                                          ILEventManager em )
        throws ILAppException, ILTableModelException
    {
        this ( reportName, browser, null, em );
    }

    /**
     * cm may be null when the three-argument constructor is used; it is only passed on to the
     * BOM-indent based managers.
     */
    public CSGenericReportViewerManager ( String reportName,
                                          CSBrowser browser, 
                                          ILActionComponentModel cm, 
                                          ILEventManager em )
        throws ILAppException, ILTableModelException
    {
        // minSize is the highest object count still rejected: 0 rejects an empty report, 1 also
        // rejects a report that shows just one object.
        final String errKey;
        final int minSize;

        if ( "lblCSModelStructRepDescription".equals(reportName) )
        {
            // The model structure report uses the indented BOM manager subclass with its own
            // action list.
            m_viewerLocalEM = new icModelIndentBrowserViewerLocalEventManager( browser, cm, em );            
            errKey = "errCreatingModelStructReport";
            minSize = 0;
        }
        else if ( "lblCSInstanceIndentedReportDescription".equals(reportName) )
        {
            m_viewerLocalEM = new CSBomIndentBrowserViewerLocalEventManager ( "lblCSInstanceIndentedReportDescription",
                                                                              browser, cm, em, true );
            errKey = "errNoInstances";
            minSize = 0;
        }
        else if ( "lblCSBaselineReportDescription".equals(reportName) )
        {
            // Each cast requires the caller to pass the browser subtype that matches the report
            // name; otherwise a ClassCastException is thrown here before any count check.
            m_viewerLocalEM = new CSPIVBaselinesViewerLocalEventManager ( reportName, (CSBLPIVBrowser) browser, em );
            errKey = "errNoBaselines";
            minSize = 0;
        }
        // reports with PIV selection and PIV output
        else if ( "lblCSExtSimpRepDescription".equals(reportName) )
        {
            m_viewerLocalEM = new CSPIVBrowserViewerLocalEventManager ( reportName, (CSPIVBrowser) browser, em );
            errKey = "errNoSimpReps";
            minSize = 0;
        }
        else if ( "lblCSModelStructRepDescription".equals(reportName) )
        {
            m_viewerLocalEM = new CSPIVBrowserViewerLocalEventManager ( reportName, (CSPIVBrowser) browser, em );
            errKey = "errNoModels";
            minSize = 0;
        }
        else if ( "lblCSAuthorizationReportDescription".equals(reportName) )
        {
            m_viewerLocalEM = new CSPIVBrowserViewerLocalEventManager ( reportName, (CSPIVBrowser) browser, em );
            errKey = "errNoAuthorization";
            minSize = 0;
        }
        else if ( "lblObjectHistoryReport".equals(reportName) )
        {
            m_viewerLocalEM = new CSHistoryEventViewerLocalEventManager ( reportName, (CSHistoryEventBrowser) browser, em );
            errKey = "errNoObjectHistory";
            minSize = 0;
        }
        else if ( "lblPendingRTPReportDescription".equals(reportName) ||
                  "lblCSRTPReportDescription".equals(reportName) )
        {
            m_viewerLocalEM = new CSRTPFormsViewerLocalEventManager ( reportName, browser, em );
            errKey = "errNoRTP";
            minSize = 0;
        }
        // where used
        // Dependency_Report, BOM and BOM_Indent reports
        else
        {
            // Dependency, indented BOM and where-used get dedicated managers; every other name
            // reaching this branch, including lblCSBOMReportDescription and
            // lblCSInstanceReportDescription, uses the generic dependency manager with reportName.
            m_viewerLocalEM = "lblCSDependencyReportDescription".equals(reportName) ?
                new icCSDependencyBrowserViewerLocalEventManager ( (CSPIVBrowser) browser, em )
                : ( "lblCSBOMIndentedReportDescription".equals(reportName) ? 
                    new CSBomIndentBrowserViewerLocalEventManager ( "lblCSBOMIndentedReportDescription", browser, cm, em )
                    : ( "lblCSWhereUsedReportDescription".equals(reportName) ?
                        new icWhereUsedViewerLocalEventManager ( (CSPIVWhereUsedBrowser) browser, em )
                        : new CSDependencyBrowserViewerLocalEventManager ( reportName, (CSPIVBrowser) browser, em ) ) );

            // BOM and dependency reports use minSize 1, so a browser listing a single object still
            // counts as having nothing to report.
            if ( "lblCSBOMReportDescription".equals(reportName) ||
                 "lblCSBOMIndentedReportDescription".equals(reportName) )
            {
                errKey = "errNoBOMDepends";
                minSize = 1;
            }
            else if ( "lblCSWhereUsedReportDescription".equals(reportName) )
            {
                errKey = "errNoWhereUsed";
                minSize = 0;
            }
            else if ( "lblCSInstanceReportDescription".equals(reportName) )
            {
                errKey = "errNoInstances";
                minSize = 0;
            }
            else
            {
                errKey = "errNoDependencies";
                minSize = 1;
            }
        }
        
        // Example: a BOM report whose browser shows 1 object gives 1 <= 1, so the errNoBOMDepends
        // message is thrown; a where-used report with 1 object gives 1 <= 0, which is false, so it
        // opens.
        if ( errKey != null &&
             browser.shownObjCount() <= minSize )
        {
            String err = ResourceManager.getString( errKey );
            throw new ILAppException( err );
        }

        m_reportName = reportName;
        // The single-entry viewer list means there is only one view, with no view switching.
        m_viewerNames = new String[] { m_reportName };

        // The report name also serves as the viewer name.
        m_viewerName = m_reportName;
    }
    
    /**
     * Returns null before a viewer name is set; baseline maps to BASELINE, pending RTP to RTP, and
     * every other name, lblCSRTPReportDescription included, to PIV.
     */
    public String getTypeName()
    {
        String type = null;
        
        if ( null != m_viewerName ) 
        {
            if ( m_viewerName.equals( "lblCSBaselineReportDescription" ) )
            {
                type = "BASELINE";
            }
            else if ( m_viewerName.equals( "lblPendingRTPReportDescription" ) )
            {
                type = "RTP";
            }
            else
            {
                type = "PIV";
            }
        }

        return type;
    }
    /**
     * Compares with ==, so a match needs the very String instance stored in m_reportName, for
     * example the one read from m_viewerNames; an equal but distinct string returns null.
     */
    public ILViewerLocalEventManager getViewerLocalEventManager ( String viewName, Object oid )
    {
        if ( viewName == m_reportName )
            return m_viewerLocalEM;

        return null;
    }

    /**
     * Dependency report with its own multiple selection actions.
     */
    class icCSDependencyBrowserViewerLocalEventManager extends CSDependencyBrowserViewerLocalEventManager
    {
        /**
         * An inner, non-static class, so it can only be built with an enclosing manager, as the
         * constructor does.
         */
        icCSDependencyBrowserViewerLocalEventManager ( CSPIVBrowser browser, ILEventManager em )
            throws ILAppException, ILTableModelException
        {
            super ( "lblCSDependencyReportDescription", browser, em );
        }      

        /**
         * Ten action names; a new array is built on every call, so callers can change it without
         * affecting later calls.
         */
        public String[] getMultipleSelectionActions()
        {
            return new String []
            {
                "CSFrameReportAuthorization",
                "CSBaseFrameCheckout",
                "CSBaseFrameDistCheckout",
                "CSBaseFrameMove",
                "ILBaseFrameRename",
                "CSBaseFrameCreateBranch",
                "CSBaseFrameModifyBranchAttributes",
                "CSBaseFrameCreateBaseline",
                "CSBaseFrameChangeStatus",
		"CSBaseFrameAddToBriefCase"
				};
        }      
    }

    /**
     * Where-used manager that also owns the models for the report toolbar's criteria combo and
     * Update button.
     */
    public static class icWhereUsedViewerLocalEventManager extends CSDependencyBrowserViewerLocalEventManager
    {
        /**
         * The action command is set to Update in the constructor, the same command name
         * CSReportToolBar gives its Update button.
         */
        private ButtonModel m_modelUpd = new DefaultButtonModel();
        private ILBaseComboBoxModel m_modelConfigList;

        private icWhereUsedViewerLocalEventManager ( CSPIVWhereUsedBrowser browser, ILEventManager em )
            throws ILAppException, ILTableModelException
        {
            super ( "lblCSWhereUsedReportDescription", browser, em );
            m_modelUpd.setActionCommand( "Update" );
            // The combo lists the browser's where-used criteria types and starts at the browser's
            // current criteria flag.
            m_modelConfigList =
                new ILBaseComboBoxModel( CSPIVWhereUsedBrowser.getWhereUsedCriteriaTypes(),
                                         browser.getCriteriaFlag() );
            m_modelConfigList.setName( "lblCheckoutConfiguration" );
        }      

        public ButtonModel getUpdateModel()
        {
            return m_modelUpd;
        }

        public ILBaseComboBoxModel getConfigModel()
        {
            return m_modelConfigList;
        }

        /**
         * The criteria flag is the index of the selected combo item, so the flag values follow the
         * order of getWhereUsedCriteriaTypes.
         */
        public int getCriteriaFlag()
        {
            return m_modelConfigList.getIndexOf( m_modelConfigList.getSelectedItem() );
        }

        /**
         * The browser is updated and the table refreshed before the combo selection moves; if
         * either step throws, the combo keeps its old selection.
         */
        public void setCriteriaFlag( int criteria ) throws ILAppException, ILTableModelException
        {
            CSPIVWhereUsedBrowser browser = (CSPIVWhereUsedBrowser)getBrowser();
            browser .setCriteriaFlag( criteria );
            getBrowserTableModel().refresh();
            m_modelConfigList.setSelectedItemAt( criteria );
        }      
    }

    /**
     * Model structure report with its own multiple selection actions.
     */
    private static class icModelIndentBrowserViewerLocalEventManager extends CSBomIndentBrowserViewerLocalEventManager
    {
        /**
         * Model structure report built on the indented BOM manager, registered under
         * lblCSModelStructRepDescription.
         */
        private icModelIndentBrowserViewerLocalEventManager ( CSBrowser browser, ILActionComponentModel cm, ILEventManager em )
            throws ILAppException, ILTableModelException
        {
            super ( "lblCSModelStructRepDescription", browser, cm, em );
        }      

        /**
         * Thirteen actions: compared with the dependency list it adds promote, demote, BOM expand
         * and BOM collapse and leaves out modify branch attributes.
         */
        public String[] getMultipleSelectionActions()
        {
            return new String [] {
                "CSFrameReportAuthorization",
                "CSBaseFrameCheckout",
                "CSBaseFrameDistCheckout",
                "CSBaseFrameCreateBaseline",
                "CSBaseFrameCreateBranch",
                "CSBaseFramePromote",
                "CSBaseFrameDemote",
                "CSBaseFrameMove",
                "ILBaseFrameRename",
                "ACTION_BOM_EXPAND",
                "ACTION_BOM_COLLAPSE",
		"CSBaseFrameAddToBriefCase",
		"CSBaseFrameChangeStatus"};
        }      
    }
}
