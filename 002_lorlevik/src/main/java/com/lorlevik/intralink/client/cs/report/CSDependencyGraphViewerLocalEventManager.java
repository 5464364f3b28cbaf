/*
 * Builds and drives a dependency or BOM graph view over a browser obtained from a CSPIVBrowser,
 * keeping an ILDependencyGraph and a CSBrowserTableModel on the same dependency browser. The
 * constructor picks the report by type and builds the graph and table models. It rejects a missing
 * browser or one with too few shown objects, then attaches the browser to the graph. Most public
 * methods then forward straight to m_graph. A refresh updates the table model first and the graph
 * second. Switching table configuration re-attaches the graph to whatever browser the superclass
 * then holds.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.cs.CSBrowserTableModel;
import com.lorlevik.intralink.client.cs.viewer.CSPIVBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILDependencyGraph;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;

public class CSDependencyGraphViewerLocalEventManager extends
                                                              CSPIVBrowserViewerLocalEventManager
{

    /**
     * Assigned once in the constructor; later code only re-points it at a browser through
     * setBrowser.
     */
    protected ILDependencyGraph m_graph;



    // type 1 is the dependency graph, type 2 the BOM graph
    public CSDependencyGraphViewerLocalEventManager(int type,
            CSPIVBrowser browser, String selection, ILEventManager em)
                                                                       throws ILAppException,
                                                                               ILTableModelException
    {

        // The description key passed to super follows the type: 1 gives the dependency-graph
        // label, any other value the BOM-graph label.
        super(((type == 1) ? "lblCSDependencyGraphDescription"
                : "lblCSBOMGraphDescription"), em);

        CSDependencyBrowser db = null;
        setOnlyVisiblePanel();

        // The graph and table models are built on db before the count check, and the graph
        // receives db as its browser only after that check passes.
        try
        {
            // Type 1 asks the source browser for its dependency report and type 2 for its
            // graphical BOM report; any other type leaves db null, which checkCountDependency
            // rejects.
            if( type == 1 )
            {
                db = (CSDependencyBrowser)browser.dependencyGraphReport();
            }
            else
            {
                if( type == 2 )
                    db = (CSDependencyBrowser)browser.getGraphicalBOMReport();
            }

            // create a new graph model on the dependency browser
            m_graph = new ILDependencyGraph(this, new CSDependencyGraphModel(
                    db));

            // create a new TableModel
            m_browserTableModel = new CSBrowserTableModel(db, "PIV");

            // check the initial state of the browser
            checkCountDependency(type, db);

            // attach the browser to the graph
            m_graph.setBrowser(db);
        }
        finally
        {
            // Runs whether construction succeeds or throws: if the source browser reports isXOpen,
            // xAbort is called on it, so this constructor does not leave it in that state.
            if( browser.isXOpen() )
                browser.xAbort();
        }
    }



    public JComponent getPanel()
    {
        // The visible component is the graph's own panel.
        return m_graph.getPanel();
    }



    public void setDependencyCriteria(CSDependencyCriteria criteria)
                                                                     throws ILAppException
    {
        // The criteria reach the graph before refresh is called, so the refresh works with them.
        m_graph.setDependencyCriteria(criteria);
        refresh();
    }



    // implementation of the methods of the EventManager
    protected ILViewer createBrowserViewer()
    {
        try
        {
            // Pairs the table model with the same graph; a failure is posted as a global error and
            // null is returned instead of an exception, so callers must allow for a null viewer.
            return new CSDependencyGraphViewer((CSBrowserTableModel)m_browserTableModel,
                    m_graph);
        }
        catch( Exception ex )
        {
            ILAuditTrail.postGlobalError("Error in creating the ILBaseBrowserViewer\n" +
                                         ex.getMessage() +
                                         "\n" +
                                         ex.toString());
            return null;
        }
    }



    protected void execRefresh(boolean onlyIfNeeded)
    {
        try
        {
            // onlyIfNeeded chooses refreshIfNeeded over a full table refresh; in both cases the
            // graph is refreshed after the table.
            if( onlyIfNeeded )
                getBrowserTableModel().refreshIfNeeded();
            else
                getBrowserTableModel().refresh();

            m_graph.refresh();
        }
        catch( ILTableModelException tmex )
        {
            // A table-model failure is only logged and the method returns normally; when it comes
            // from the table refresh, the graph refresh step is skipped.
            ILAuditTrail.postGlobalError("Refresh failed in CSDependencyGraphViewerLocalEventManager " +
                                         tmex);
        }
        catch( ILAppException appex )
        {
            // An application failure is logged and then rethrown as an unchecked
            // IllegalStateException whose message joins the localized errBrowserRefresh text and
            // the original message.
            ILAuditTrail.postGlobalError("Refresh failed in CSDependencyGraphViewerLocalEventManager " +
                                         appex);
            throw new IllegalStateException(ResourceManager.getString("errBrowserRefresh") +
                                            "\n" + appex.getMessage());
        }
    }



    // expose some functionality of this viewer to the outside world
    public Vector getDependencyTypes()
    {
        return m_graph.getDependencyTypes();
    }



    public void selectAll()
    {
        m_graph.selectAll();
    }



    public void deselectAll()
    {
        m_graph.deselectAll();
    }



    public void invertSelection()
    {
        m_graph.invertSelection();
    }



    public void select(int index)
    {
        m_graph.select(index);
    }



    public void select(String type)
    {
        m_graph.select(type);
    }



    public void deselect(int index)
    {
        m_graph.deselect(index);
    }



    public void deselect(String type)
    {
        m_graph.deselect(type);
    }



    /**
     * Only the graph is disposed here; this method does not touch the table model.
     */
    public void dispose()
    {
        m_graph.dispose();
    }



    public void setShowDependents(boolean show)
    {
        m_graph.setShowDependents(show);
    }



    public void setShowSystemAttributes(boolean showAttributes)
    {
        m_graph.setShowSystemAttributes(showAttributes);
    }



    public void setShowQuantities(boolean showQuantities)
    {
        m_graph.setShowQuantities(showQuantities);
    }



    public void setZoomFactor(double factor)
    {
        m_graph.setZoomFactor(factor);
    }



    public void setXGap(int diff)
    {
        // The X and Y gap setters map onto the graph's zoom-gap setters.
        m_graph.setZoomXGap(diff);
    }



    public void setYGap(int diff)
    {
        m_graph.setZoomYGap(diff);
    }



    // re-implementation of the setTableConfig routine
    public void setTableConfig(String name)
    {
        // After the superclass switches configuration by name, the graph is pointed at whatever
        // getBrowser now returns, so graph and table use one browser.
        super.setTableConfig(name);
        m_graph.setBrowser(getBrowser());
    }



    protected void setTableConfig(TableConfig config)
    {
        // Same re-attachment as the by-name variant, for a TableConfig object.
        super.setTableConfig(config);
        m_graph.setBrowser(getBrowser());
    }



    // re-implementation of the routine to write data to the ReportAdapter
    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
                                                                      throws ILAppException,
                                                                              IOException
    {
        // store common information (title/icon etc... - all which does not go
        // to the graph.)
        super.writeCommonToReportAdapter(adapter);
        // pass null for the object part
        m_graph.writeObjectToReportAdapter(null, adapter);
    }



    // check, if the browser is initialized as expected... if not, an ex will
    // be thrown
    protected void checkCountDependency(int graphType, CSDependencyBrowser db)
                                                                              throws ILAppException
    {

        // A null browser and a browser with at most one shown object both fail; a count of 1 with
        // graphType 1 throws the errNoDependencies text, while graphType 2 or any other value
        // throws errNoBOMDepends.
        if( db == null )
        {
            throw new ILAppException(ResourceManager.getString("errCreatingDependencyBrowser"));
        }
        else
        if( db.shownObjCount() <= 1 )
        {
            throw new ILAppException(ResourceManager.getString((graphType == 1) ? "errNoDependencies"
                    : "errNoBOMDepends"));
        }
    }



    public void expandSelected()
    {
        // Expansion and collapse act on the graph's current selection through m_graph.
        m_graph.expandSelected();
    }



    public void expandSelectedAll()
    {
        m_graph.expandSelectedAll();
    }



    public void collapsSelected()
    {
        m_graph.collapsSelected();
    }



    public String[] getAlwaysEnabledActions()
    {
        // A new array is built on each call, so a caller changing it does not affect later calls;
        // the zoom, gap and show toggles are in this list.
        return new String[] { "CSBaseFrameRefresh",
                "baseFrameCopyClipboard",
                "baseFrameSelectAll",
                "baseFrameDeselectAll",
                "baseFrameInvertSelection",
                "printContent",
                "baseFrameTableConfig",
                "baseFrameUseTableConfig",
                "WSFrameDependencyGraphZoom",
                "WSFrameDependencyGraphXGap",
                "WSFrameDependencyGraphYGap",
                "mnShowDependents",
                "mnShowSystemAttributes",
                "mnShowQuantities" };
    }



    public String[] getMultipleSelectionActions()
    {
        // Also a fresh array per call; it holds the graph expand and collapse keys alongside the
        // object actions.
        return new String[] { "CSFrameReportAuthorization",
                "CSBaseFrameCheckout",
                "CSBaseFrameMove",
                "ILBaseFrameRename",
                "CSBaseFrameDistCheckout",
                "CSBaseFrameChangeStatus",
                "CSBaseFrameCreateBranch",
                "CSBaseFrameModifyBranchAttributes",
                "CSBaseFrameCreateBaseline",
                "CSBaseFrameAddToBriefCase",
                "mnExpandGraph",
                "mnExpandGraphAll",
                "mnCollaps" };
    }



    public String[] getSingleSelectionActions()
    {
        // Fresh array per call; the keys that open either graph type, CSBaseFrameDependencyGraph
        // and CSBaseFrameBOMGraph, are in this list.
        return new String[] { "baseFrameInfo",
                "CSFrameReportBaselines",
                "CSBaseFrameReportBOM",
                "CSBaseFrameBOMGraph",
                "CSBaseFrameReportBOMIndent",
                "CSBaseFrameReportRelationships",
                "CSBaseFrameDependencyGraph",
                "CSBaseFrameReportInstance",
                "CSBaseFrameReportInstanceIndent",
                "CSBaseFrameReportExtSimpRep",
                "CSBaseFrameReportModelStruct",
                "CSBaseFrameReportWhereUsed",
                "CSBaseFrameReportRTP",
                "CSFrameReportObjectHistory" };
    }
}
