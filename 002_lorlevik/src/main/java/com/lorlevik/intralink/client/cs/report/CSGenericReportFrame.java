/*
 * Builds the window that shows one report, wrapping a browser viewer with the menu bar, toolbars
 * and popup menu of the component model. The constructor installs the menu bar and creates the
 * popup from its object menu before buildUI runs, because buildUI hands that popup to the viewer.
 * buildUI stacks the toolbars, adds a configuration toolbar only for the where-used report, loads
 * the viewer's table configuration names and makes the viewer panel the sole content. getHlpUrl
 * picks a help page from the same report description key.
 */
package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.cs.CSBaseFrame;
import com.lorlevik.intralink.client.cs.CSMenuBar;
import com.lorlevik.intralink.client.cs.CSObjectToolBar;
import com.lorlevik.intralink.client.cs.CSReportBar;
import com.lorlevik.intralink.client.cs.CSToolBar;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonModel;

public final class CSGenericReportFrame extends CSBaseFrame
{
    /**
     * Holds the reportDesc key, not the reportType given to the superclass; buildUI and getHlpUrl
     * both branch on this value.
     */
    protected String m_reportType;

    public CSGenericReportFrame ( ILBaseBrowserViewer viewer, String reportType,
                                  ILActionComponentModel cm, String reportDesc,
                                  ButtonModel criteriaModel, ILBaseComboBoxModel modelCriteriaList )
    {
        super( reportType, cm );
        m_reportType = reportDesc;

        CSMenuBar wmb = new CSMenuBar( cm );
        this.setILMenuBar( wmb );
        // Must be assigned before buildUI, which passes m_CSPopupMenu to the viewer; called any
        // earlier, the viewer would receive an unset field.
        m_CSPopupMenu = wmb.getObjectMenu().createPopupMenu();
        setViewer( viewer );

        buildUI( viewer, criteriaModel, modelCriteriaList );
    }

    protected void buildUI( ILBaseBrowserViewer viewer, ButtonModel criteriaModel,
                            ILBaseComboBoxModel modelCriteriaList )
    {
        Container contentPane = getContentPane();
        // A 1x1 grid makes the viewer panel, added last, fill the whole content pane.
        contentPane.setLayout( new GridLayout( 1, 1 ) );

        ILActionComponentModel cm = getComponentModel();

        CSToolBar toolbar = new CSToolBar( cm );
        addToolBar( toolbar );

        CSObjectToolBar objectBar = new CSObjectToolBar( cm );
        addToolBar( objectBar );

        ILViewToolBar viewbar = new ILViewToolBar( cm );
        addToolBar( viewbar );

        CSReportBar reportbar = new CSReportBar( cm );
        addToolBar( reportbar );

        ILCommandBar commandBar = new ILCommandBar( cm );
        addToolBar( commandBar );

        // Only the where-used report gets this bar; with CONFIG_BAR it shows a combo for
        // modelCriteriaList and an Update button bound to criteriaModel, while the Advanced button
        // is skipped because its model argument is null.
        if ( "lblCSWhereUsedReportDescription".equals(m_reportType) )
        {
            CSReportToolBar reportToolbar = new CSReportToolBar
                ( cm, CSReportToolBar.CONFIG_BAR, null,
                  criteriaModel, modelCriteriaList, null, null );
            addToolBar( reportToolbar, 1 );
        }
        
        viewer.setPopupMenu( m_CSPopupMenu );
        
        // set choice of Configurations
        TableConfig config = viewer.getTableConfig();
        // Offers the viewer's table configurations, with the current one's name, as the choices
        // the frame displays.
        setTableConfigNames( config.getTableConfigs(), config.getName() );

        contentPane.add( viewer.getPanel() );
    }

    public URL getHlpUrl( ) throws MalformedURLException
    {
        URL url = null;
        // Maps the description key to a help resource key; both BOM variants share one page, and
        // any unmatched key, such as lblCSDependencyReportDescription, falls back to the
        // superclass help URL.
        if ( m_reportType.equals( "lblCSBOMReportDescription" ) ||
             m_reportType.equals( "lblCSBOMIndentedReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSBOMReport" );
        }
        else if ( m_reportType.equals( "lblObjectHistoryReport" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSObjHistory" );
        }
        else if ( m_reportType.equals( "lblCSAuthorizationReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSAuthorization" );
        }
        else if ( m_reportType.equals( "lblCSBaselineReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSBaseline" );
        }
        else if ( m_reportType.equals( "lblCSModelStructRepDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSModelStruct" );
        }
        else if ( m_reportType.equals( "lblCSExtSimpRepDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSExtSimpRep" );
        }
        else if ( m_reportType.equals( "lblCSInstanceReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSInstance" );
        }
        else if ( m_reportType.equals( "lblCSWhereUsedReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSWhereUsed" );
        }
        else if ( m_reportType.equals( "lblPendingRTPReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSPendingRTPReport" );
        }
        else if ( m_reportType.equals( "lblCSRTPReportDescription" ) )
        {
            url = ResourceManager.getHlpUrl( "hlpCSRTPReport" );
        }
        else
        {
            url = super.getHlpUrl();
        }

        return url;
    }

}
