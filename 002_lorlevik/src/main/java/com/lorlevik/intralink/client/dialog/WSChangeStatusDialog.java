/*
 * Extends the change-status dialog by adding a working-storage tab ahead of the module tab. Both
 * tabs are built by createTableControlPanel. The working-storage tab pairs its own table model
 * with three status buttons and has no side panel. The module tab pairs the module table with the
 * parent's status buttons and its share, transfer and lock panel. All buttons are registered with
 * the dialog's component model, and their action commands are handled there.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;

public class WSChangeStatusDialog extends ChangeStatusDialog 
{
    // constants
    public static final String ACTION_SET_READONLY = "SetReadOnly";
    public static final String ACTION_SET_MOD_WITH_WARN = "SetModWithWarn";
    public static final String ACTION_CLEAR_WS = "ClearWS";
    
    // UI
    protected ILBrowserTableModel m_WStableModel;
    
    /**
     *   Constructor
     */
    public WSChangeStatusDialog(JFrame frame,
                                ILBrowserTableModel CStableModel,
                                ILBrowserTableModel WStableModel,
                                ILActionComponentModel compModel, 
                                ILDependencyCriteriaLocalManager depCriteriaManager,
                                SingleSelectionModel tabSelModel,
                                ILListModel repModel,
                                ListSelectionModel repSelModel,
                                JToggleButton.ToggleButtonModel replatestBtnModel)
    {
        super(frame);
        // createTabbedPage reads this field, so it is assigned before initUI runs.
        m_WStableModel = WStableModel;
        initUI(CStableModel, compModel, depCriteriaManager, tabSelModel, 
               repModel, repSelModel, replatestBtnModel);
    }

        /* 
         *     Creates mainPanel (with tabbed pane, table and buttons).
         */
    protected JComponent createMainPanel(ILBrowserTableModel CStableModel, 
                                         SingleSelectionModel tabSelModel,
                                         ILListModel repModel,
                                         ListSelectionModel repSelModel,
                                         JToggleButton.ToggleButtonModel replatestBtnModel)
    {
        // The main panel is just the tabbed page, so the working-storage and module views are each
        // their own tab.
        return createTabbedPage(CStableModel, tabSelModel, 
                                repModel, repSelModel, replatestBtnModel);
    }


        /**
         * Create tabbed pane
         * @return container the dialog panel
         */
    protected JComponent createTabbedPage(ILBrowserTableModel CStableModel,
                                          SingleSelectionModel tabSelModel,
                                          ILListModel repModel,
                                          ListSelectionModel repSelModel,
                                          JToggleButton.ToggleButtonModel replatestBtnModel)
    {
        // Tabs are added in order, so the working-storage tab is index 0 and the module tab is
        // index 1 in any shared selection model.
        ILTabbedPane tabbedPane = new ILTabbedPane(JTabbedPane.TOP);

    // share transfer and lock info.panel
    JComponent rightPanel = createShareTransferLockPanel(repModel,repSelModel,replatestBtnModel);
    JPanel WSButtonPanel = createWSStatusButtonPanel();

    // WorkingStorage table and control panel
    JComponent  wsPanel = createTableControlPanel(m_WStableModel, WSButtonPanel, null);

    tabbedPane.add( ResourceManager.getString("lblWSChangeStatusDialog"), wsPanel);

    // module table and control panel
    JComponent  cspanel = createTableControlPanel(CStableModel, createCSStatusButtonPanel(), rightPanel);
    tabbedPane.add( ResourceManager.getString("lblCSChangeStatusDialog"), cspanel);

        // A null model keeps the pane's own model. A shared model lets the caller read and set the
        // active tab; it is attached once the tabs are there, as its selection may already be set.
        if ( null != tabSelModel)
            tabbedPane.setModel(tabSelModel);
    
    return tabbedPane;
  }
    

  // /////////////////////////////////////////////////////////
  //    Create WS status buttons panel 
  // /////////////////////////////////////////////////////////

    protected JPanel createWSStatusButtonPanel()
    {
        // GridLayout with one row and zero columns lays the buttons side by side at equal widths,
        // however many are added.
        JPanel Panel = new JPanel(new GridLayout(1, 0, 10, 10));

        ILButton button = new ILButton(ResourceManager.getString("lblWSDSetLock"));
        button.setActionCommand(ACTION_SET_READONLY);
        // Registering each button with the component model routes its click, by action command, to
        // the dialog's action handling.
        getComponentModel().addComponent(button);
        Panel.add(button);

        button = new ILButton(ResourceManager.getString("lblWSDSetITM"));
        button.setActionCommand(ACTION_SET_MOD_WITH_WARN);
        getComponentModel().addComponent(button);
        Panel.add(button);

        button = new ILButton(ResourceManager.getString("lblWSDClear"));
        button.setActionCommand(ACTION_CLEAR_WS);
        getComponentModel().addComponent(button);
        Panel.add(button);
        return Panel;
    }


	public URL getHlpUrl() throws MalformedURLException 
	{
		// Points help at the working-storage status topic instead of the parent's.
		return ResourceManager.getHlpUrl("hlpWSObjStatus");
	}
}
