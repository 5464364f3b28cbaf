/*
 * Builds the window for the dependency-family reports: a menu bar, toolbars, a popup menu and the
 * viewer panel in a single-cell grid. The report type number is stored in m_type_of_report before
 * buildUI runs. It selects the icon key, the CSReportToolBar argument and the help page.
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

public final class CSDependencyReportFrame extends CSBaseFrame {
    // report types: 1 dependency, 2 BOM, 3 BOM indented, 4 instance indented,
    // 5 model structure
    int m_type_of_report = 0;



    public CSDependencyReportFrame(ILBaseBrowserViewer viewer,
                                   ILActionComponentModel model,
                                   ILBaseComboBoxModel cbModel,
                                   ButtonModel dependencyModel,
                                   ILBaseComboBoxModel acbModel,
                                   ButtonModel advancedModel,
                                   ButtonModel showAllLevelButtonModel, int type) {
        super(null, model);

        // The type must be stored before setIconKey and buildUI, both of which read it.
        m_type_of_report = type;


        setViewer(viewer);
        // Types 1 and 5 share the relationships icon, 4 uses the instance icon, and 2, 3 or any
        // other value the BOM icon.
        setIconKey((m_type_of_report == 5) ? "riCSRelationships" :
                ((m_type_of_report == 1) ? "riCSRelationships" :
                        ((m_type_of_report == 4) ? "riCSInstance" :
                                "riCSBOMReport")));

        buildUI(viewer, model, cbModel, dependencyModel, acbModel, advancedModel, showAllLevelButtonModel);

    }



    protected void buildUI(ILBaseBrowserViewer viewer,
                           ILActionComponentModel model,
                           ILBaseComboBoxModel cbModel,
                           ButtonModel dependencyModel,
                           ILBaseComboBoxModel acbModel,
                           ButtonModel advancedModel,
                           ButtonModel showAllLevelButtonModel) {

        // With no viewer the frame is left without menu bar, toolbars or content.
        if( viewer == null )
        {
            return;
        }

        // create the MenuBar
        CSMenuBar menuBar = new CSMenuBar(model);
        setILMenuBar(menuBar);

        Container container = getContentPane();
        // A 1x1 grid makes the viewer panel fill the content pane.
        container.setLayout(new GridLayout(1, 1));


        // create the toolbars
        addToolBar(new CSToolBar(model));
        addToolBar(new CSObjectToolBar(model));
        addToolBar(new ILViewToolBar(model));
        addToolBar(new CSReportBar(model));
        addToolBar(new ILCommandBar(model));

        // The numeric argument is picked per type: 4 gives 8, 5 gives 12, 1 gives 6, 2 gives 4,
        // and 3 or any other type gives 12; the trailing 1 goes to addToolBar.
        addToolBar(new CSReportToolBar(
                model,
                ((m_type_of_report == 4) ? 8 :
                        ((m_type_of_report == 5) ? 12 :
                                ((m_type_of_report == 1) ? 6 :
                                        ((m_type_of_report == 2) ? 4 :
                                                12)))),
                cbModel, dependencyModel, acbModel, advancedModel, showAllLevelButtonModel), 1);

        // Built from the menu bar's object menu, so the table's popup offers the same object
        // actions.
        m_CSPopupMenu = menuBar.getObjectMenu().createPopupMenu();
        viewer.setPopupMenu(m_CSPopupMenu);
        // Lists the viewer's known table configurations, naming its current one.
        TableConfig tableConfig = viewer.getTableConfig();
        setTableConfigNames(tableConfig.getTableConfigs(), tableConfig.getName());

        container.add(viewer.getPanel());
    }



    public URL getHlpUrl() throws MalformedURLException
    {

        // Help key by type: 5 model structure, 4 instance indent, 1 relationships, 3 BOM
        // structure, and 2 or anything else BOM report.
        return ResourceManager.getHlpUrl(
            (m_type_of_report == 5) ? "hlpCSModelStruct" :
            ((m_type_of_report == 4) ? "hlpCSInstanceIndent" :
            ((m_type_of_report == 1) ? "hlpCSRelReport" :
            ((m_type_of_report == 3) ? "hlpCSBOMStructure" :
            "hlpCSBOMReport")))
        );
    }

}
