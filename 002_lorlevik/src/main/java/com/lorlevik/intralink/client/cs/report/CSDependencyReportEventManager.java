/*
 * Runs a dependency-family report window (dependency, BOM, BOM indented, instance indented or
 * model structure), chosen by the report name key. The constructor maps that key to a window type
 * and a graph type for the superclass, then installs a CSGenericReportViewerManager. Graph types 3
 * to 5 also get expand and collapse actions. These call onBomExpandCollapse, which expands or
 * collapses the browser and reloads the table. createFrame adds the UI actions before building a
 * CSDependencyReportFrame from the dependency-criteria models.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.event.CSDependencyEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.CSPIVDependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

public class CSDependencyReportEventManager extends CSDependencyEventManager
{

    /**
     * Action keys given to ILAction by the expand and collapse actions below.
     */
    public static final String ACTION_BOM_EXPAND   = "ACTION_BOM_EXPAND";

    public static final String ACTION_BOM_COLLAPSE = "ACTION_BOM_COLLAPSE";



    // graph types: 1 dependency, 2 BOM, 3 BOM indented, 4 instance indented,
    // 5 model structure
    public CSDependencyReportEventManager(CSPIVBrowser browser,
            String titleKey, String title, String reportName)
                                                             throws ILAppException,
                                                                     ILTableModelException
    {
        // Both chained conditionals test the same keys in the same order and so stay aligned:
        // lblCSBOMIndentedReportDescription gives window type BOMIndentReport and graph type 3,
        // and any unmatched name falls through to InstanceIndentReport and 4.
        super(("lblCSModelStructRepDescription".equals(reportName)) ? "ModelStructReport"
                : (("lblCSDependencyReportDescription".equals(reportName)) ? "DependencyReport"
                        : (("lblCSBOMReportDescription".equals(reportName)) ? "BOMReport"
                                : (("lblCSBOMIndentedReportDescription".equals(reportName)) ? "BOMIndentReport"
                                        : "InstanceIndentReport"))),
                title,
                null,
                (("lblCSModelStructRepDescription".equals(reportName)) ? 5
                        : ("lblCSDependencyReportDescription".equals(reportName)) ? 1
                                : (("lblCSBOMReportDescription".equals(reportName)) ? 2
                                        : ("lblCSBOMIndentedReportDescription".equals(reportName)) ? 3
                                                : 4)));

        // The window title joins the localized titleKey text and the raw title with one space.
        setEMTitle(ResourceManager.getString(titleKey) + " " + title);
        try
        {
            // This check runs after super, so the catch blocks below also clean up after it.
            if( browser == null )
            {
                throw new ILAppException(ResourceManager.getString("errNoInstances"));
            }

            // Only graph types 3, 4 and 5 hand the action component model to the viewer manager;
            // the other types pass null.
            init(
                new CSGenericReportViewerManager(
                    reportName,
                    browser,
                    ((m_graphType == 3 || m_graphType == 4 || m_graphType == 5)? getActionComponentModel(): null),
                    this
                ), reportName);
        }
        catch( ILAppException appEx )
        {
            // removeManager runs before each checked failure is rethrown unchanged.
            removeManager();
            throw appEx;
        }
        catch( ILTableModelException modelEx )
        {
            removeManager();
            throw modelEx;
        }

    }



    protected void addUIActions()
    {
        super.addUIActions();
        // Expand and collapse are added only for types 3, 4 and 5, the same types that pass the
        // action model to the viewer manager in the constructor.
        if( m_graphType == 3 || m_graphType == 4 || m_graphType == 5 )
        {
            ILActionComponentModel ui = getActionComponentModel();
            ui.addAction(new icBomExpandAction(this));
            ui.addAction(new icBomCollapseAction(this));
        }
    }



    public ILBaseFrame createFrame()
    {
        // UI actions are added here, before the frame is constructed from the action model.
        addUIActions();

        CSDependencyReportFrame frame = new CSDependencyReportFrame(
            getViewer(),
            getActionComponentModel(),
            m_depCritLocManager.getDependencyComboBoxModel(),
            m_depCritLocManager.getDependencyButtonModel(),
            m_depCritLocManager.getAdvancedComboBoxModel(),
            m_depCritLocManager.getAdvancedButtonModel(),
            m_depCritLocManager.getShowAllLevelButtonModel(),
            m_graphType
        );
        String t = getEMTitle();
        // The title is set only when one exists.
        if( t != null )
        {
            frame.setTitle(t);
        }
        attach(frame);
        // super.createFrame runs after attach, and its result is not used; this frame is returned
        // instead.
        super.createFrame();
        return frame;
    }



    protected void setDependencyCriteria(CSDependencyCriteria criteria)
                                                                       throws ILAppException
    {
        ILBaseBrowserViewer viewer = getViewer();
        // The criteria are applied directly to the viewer's browser, which must be a
        // CSDependencyBrowser for the cast to succeed; the table is then reloaded and the count
        // updated.
        CSDependencyBrowser browser = (CSDependencyBrowser)viewer.getBrowser();
        browser.setDependencyCriteria(criteria);
        try
        {
            viewer.getBrowserTableModel().refresh();
            updateViewerCount();
        }
        catch (Exception e)
        {
            // Any refresh failure, checked or not, becomes an ILAppException carrying only the
            // original message.
            throw new ILAppException(e.getMessage());
        }
    }



    protected void onBomExpandCollapse(boolean bExpand)
    {
        try
        {
            // Errors are shown to the user rather than thrown, and the busy state is ended in
            // finally on every path.
            beginBusyState();
            ILBaseBrowserViewer viewer = getViewer();
            // The browser must be a CSPIVDependencyBrowser; Expand(true) expands, Expand(false)
            // collapses, and the table is reloaded afterwards.
            CSPIVDependencyBrowser browser = (CSPIVDependencyBrowser)viewer.getBrowser();
            browser.Expand(bExpand);
            viewer.getBrowserTableModel().refresh();
            updateViewerCount();
        }
        catch( Exception ex )
        {
            showErrorMessage(ex);
        }
        finally
        {
            endBusyState();
        }
    }



    

	/**
	 * Action whose actionPerformed collapses the report through its owning event manager.
	 */
	static class icBomCollapseAction extends ILAction
    {

        private final CSDependencyReportEventManager owner;



        public icBomCollapseAction(CSDependencyReportEventManager eventmanager)
        {
            super(CSDependencyReportEventManager.ACTION_BOM_COLLAPSE);
            owner = eventmanager;
            putValue("ShortDescription",
                    ResourceManager.getString("lblCSBOMIndentedReportCollapse"));
            putValue("LongDescription",
                    ResourceManager.getString("lblCSBOMIndentedReportCollapseDescription"));
        }



        // execute the action
        public void actionPerformed(ActionEvent e)
        {
            owner.onBomExpandCollapse(false);
        }
    } // end collapse
	
	
	/**
	 * Mirror of the collapse action, passing true to onBomExpandCollapse.
	 */
	static class icBomExpandAction extends ILAction
    {

        private final CSDependencyReportEventManager owner;



        public icBomExpandAction(CSDependencyReportEventManager eventmanager)
        {
            super(CSDependencyReportEventManager.ACTION_BOM_EXPAND);
            owner = eventmanager;
            putValue("ShortDescription",
                    ResourceManager.getString("lblCSBOMIndentedReportExpand"));
            putValue("LongDescription",
                    ResourceManager.getString("lblCSBOMIndentedReportExpandDescription"));
        }



        // execute the action
        public void actionPerformed(ActionEvent e)
        {
            owner.onBomExpandCollapse(true);
        }
    } // end expand






}
