/*
 * Builds a dialog whose body is a tabbed pane, optionally preceded on the left by a profile
 * selection panel, with OK and Cancel buttons beneath. Both constructors run the same buildUI,
 * which hands the two buttons to the caller's action component model instead of listening to them
 * itself, so whoever owns that model decides what OK and Cancel do. Callers fill the tabbed pane
 * afterwards through addTab and can read or change the selected tab by index.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationProfileSelectionPanel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ILTableConfigurationDialog extends ILBaseDialog
{

    /**
     * Created in buildUI, so addTab and the tab index methods depend on the constructor having run
     * buildUI first.
     */
    protected JTabbedPane m_tabbedPaneControl;

    /**
     * Action command strings; in this class only ACTION_OK and ACTION_CANCEL are set on
     * components, the rest are public for use elsewhere.
     */
    public static final String ACTION_OK = "ATabConfigOK";
    public static final String ACTION_CANCEL = "ATabConfigCancel";
    public static final String ACTION_ADD_FILTER = "ATabConfigAddFilter";
    public static final String ACTION_REMOVE_FILTER = "ATabConfigRemFilt";
    public static final String ACTION_ADD_SORT = "ATabConfigAddSort";
    public static final String ACTION_REMOVE_SORT = "ATabConfigRemSort";
    public static final String ACTION_UP_SORT = "ATabConfigUpSort";
    public static final String ACTION_DOWN_SORT = "ATabConfigDownSort";
    public static final String ACTION_ADD_DISPLAY = "ATabConfigAddDisp";
    public static final String ACTION_REMOVE_DISPLAY = "ATabConfigRemDisp";
    public static final String ACTION_UP_DISPLAY = "ATabConfigUpDisp";
    public static final String ACTION_DOWN_DISPLAY = "ATabConfigDownDisp";
    public static final String ACTION_SAVE = "ATabConfigSave";
    public static final String ACTION_SAVE_AS = "ATabConfigSaveAs";
    public static final String ACTION_DELETE = "ATabConfigDel";
    
    public ILTableConfigurationDialog(JFrame parentFrame, ILActionComponentModel actionModel, ILTableConfigurationProfileSelectionPanel profileSelectionPanel )
    {
        super( parentFrame, ResourceManager.getString( "lblTableConfigurationDialogTitle" ) );
        buildUI(actionModel, profileSelectionPanel);
    }
    
    public ILTableConfigurationDialog(JDialog parentDialog, ILActionComponentModel actionModel, ILTableConfigurationProfileSelectionPanel profileSelectionPanel )
    {
        super( parentDialog, ResourceManager.getString( "lblTableConfigurationDialogTitle" ) );
        buildUI(actionModel, profileSelectionPanel);
    }

    /**
     * Adds a <code>com.lorlevik.intralink.component.ILPanel</code> to the tabbed panel.
     */
    public void addTab(ILPanel tab)
    {
        // A null tab is ignored without any signal to the caller.
        if (tab != null)
        {
            m_tabbedPaneControl.add(tab);
        }
    }

    /**
     * Returns -1 when no tab is selected, for example before any tab has been added.
     */
    public int getActiveTabIndex()
    {
        return m_tabbedPaneControl.getSelectedIndex();
    }

    public void setActiveTabIndex(int nIndex)
    {
        // Out-of-range indexes are dropped here rather than passed to setSelectedIndex, which
        // would throw for them; with three tabs, -1 and 3 return early while 2 selects the last
        // tab.
        if (( nIndex < 0) ||
            (nIndex >= m_tabbedPaneControl.getComponentCount()))
        {
            return;
        }

        m_tabbedPaneControl.setSelectedIndex(nIndex);
    }

    protected void buildUI( ILActionComponentModel actionModel, ILTableConfigurationProfileSelectionPanel profileSelectionPanel)
    {
    	
        GridBagConstraints  gridCons = new GridBagConstraints();

        // A panel containing the tabbed pane and the optional profile panel
        ILPanel pane = new ILPanel( new GridBagLayout() );
        
        // When a profile panel is present it takes the first cell, filling vertically with weightx
        // 0 so all spare width goes to the tabbed pane.
        gridCons.anchor     = GridBagConstraints.NORTH;
        gridCons.gridwidth  = 1;
        gridCons.weighty    = 1.0f;
        if( profileSelectionPanel != null)
        {
	        gridCons.fill = GridBagConstraints.VERTICAL;
	        gridCons.weightx = 0f;
	        pane.add( profileSelectionPanel, gridCons );
        }
        

        // Panel containing the tab panels
        m_tabbedPaneControl = new ILTabbedPane();
        // REMAINDER closes the row so the tabbed pane fills what is left of it; without a profile
        // panel it is the only cell.
        gridCons.gridwidth  = GridBagConstraints.REMAINDER;
        gridCons.weightx = 1f;
        gridCons.fill = GridBagConstraints.BOTH;
        pane.add( m_tabbedPaneControl, gridCons );

        // The ok and cancel buttons
        ILButton okButton;
        ILButton cancelButton;
        ILPanel  bottomPanel;

        // No listener is added here; registering the button with actionModel is its only wiring,
        // so clicks reach whatever handles that model.
        okButton = new ILButton.NotDefault( ResourceManager.getString( "lblOK" ) );
        okButton.setActionCommand( ACTION_OK );
        actionModel.addComponent( okButton );
        
        cancelButton = new ILButton.NotDefault( ResourceManager.getString( "lblCancel" ) );
        cancelButton.setActionCommand( ACTION_CANCEL );
        actionModel.addComponent( cancelButton );

        bottomPanel = new ILPanel( new GridLayout( 1, 2, 10, 10 ) );
        bottomPanel.add( okButton );
        bottomPanel.add( cancelButton );

        
        // The inner pane gets all the vertical weight, while the button row added below gets
        // weighty 0 and keeps its preferred height on resize.
        Container pane2 = getContentPane();
        pane2.setLayout( new GridBagLayout() );
        
        gridCons.anchor = GridBagConstraints.CENTER;
        gridCons.gridwidth  = GridBagConstraints.REMAINDER;
        gridCons.weighty = 1.0f;
        gridCons.weightx = 1f;
        gridCons.fill = GridBagConstraints.BOTH;
        pane2.add( pane, gridCons );
        
        // The OK/Cancel buttons are alingned to the south
        gridCons.anchor = GridBagConstraints.SOUTH;
        // spacing above and below the buttons
        gridCons.insets.bottom = 8;
        // Because gridCons is reused, these insets affect only the button row; the earlier cells
        // were added with the default zero insets.
        gridCons.insets.top = 8;
        gridCons.weighty = 0f;
        gridCons.fill = GridBagConstraints.NONE;
        pane2.add( bottomPanel, gridCons );
    }
    
    public URL getHlpUrl() throws MalformedURLException
    {
        // Any MalformedURLException from the lookup passes straight to the caller.
        return ResourceManager.getHlpUrl( "hlpTableConfig" );
    }

}
