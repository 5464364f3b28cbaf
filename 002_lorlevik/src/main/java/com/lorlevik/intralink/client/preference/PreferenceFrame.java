package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultButtonModel;

/**
 * The preference window: a tabbed pane in the centre and the state button panel at the bottom.
 */
public final class PreferenceFrame extends ILBaseFrame
{
    protected PreferenceTabbedPane m_TabbedPane = null;
    protected PreferenceStateButtonPanel m_StatePanel = null;
	private PreferenceModelProducer modelProducer = null;

	private PreferenceEnabledLabelManager m_elManager = null;
    
    //************************************************************************
    // Action constants
    //************************************************************************

    /**
    * A String constant to relate to the action, which closes the frame and
    * saves the changes made
    */
    public final static String ACTION_OK = "PreferenceFrameOK";
    
    /**
    * A String constant to relate to the action, which applies all changes
    * but keeps the frame open for further changes.
    */
    public final static String ACTION_APPLY = "PreferenceFrameApply";

    /**
    * A String constant to relate to the action, which closes the frame.
    */
    public final static String ACTION_CLOSE = "PreferenceFrameClose";

    /**
    * A String constant to relate to the preference state action.
    */
    public final static String ACTION_STATE = "PreferenceState";

    /**
    * A String constant to relate to the action related to an explicit PreferenceEnabledLabel.
    */
    public final static String ACTION_ENLABEL = "PreferenceEnableLabel";

    //************************************************************************
    // Constructors
    //************************************************************************

  /**
   * a constructor taking all parameters for operation
   */
    public PreferenceFrame(String aTitle, ILActionComponentModel aComponentModel, DefaultButtonModel userButtonModel, DefaultButtonModel systemButtonModel, PreferenceModelProducer modelProducer, PreferenceEnabledLabelManager labelManager)
    {
        super(aTitle, aComponentModel);
		// Both fields are set before buildUI, so they are already available when the tabbed pane
		// is created with this frame.
		this.modelProducer = modelProducer;
		this.m_elManager = labelManager;
        buildUI(userButtonModel, systemButtonModel);
    }
    
    /**
    * This method will build the GUI for this frame
    */
    private void buildUI(DefaultButtonModel userButtonModel, DefaultButtonModel systemButtonModel)
    {
        setIconKey("riPreference");
        Container contentPane = getContentPane();
        // set the layout of the pane to BorderLayout
        contentPane.setLayout(new BorderLayout());

        m_TabbedPane = new PreferenceTabbedPane(this);
		// Index 2 is selected first, then the first tab, so the frame opens on the first tab.
		m_TabbedPane.setSelectedIndex(2);
		m_TabbedPane.setSelectedIndex(0);

        m_StatePanel = new PreferenceStateButtonPanel(getComponentModel(), userButtonModel, systemButtonModel);

        // The string names match BorderLayout.CENTER and BorderLayout.SOUTH.
        contentPane.add("Center", m_TabbedPane);
        contentPane.add("South", m_StatePanel);
        
        // Disable the apply button by default
        getComponentModel().getAction("PreferenceFrameApply").setEnabled(false);
    }
    //************************************************************************
    // getter/setter methods
    //************************************************************************

    /**
    * Returns this frame's PreferenceStateButtonPanel
    */
    public PreferenceStateButtonPanel getStatePanel()
    {
        return m_StatePanel;
    }
    /**
    * Returns this frame's PreferenceConfigurationsPanel
    */
	public PreferenceConfigurationsPanel getConfigurationsPanel()
    {
        return m_TabbedPane.getConfigurationsPanel();
    }

    /**
    * Returns this frame's PreferenceTabbedPane
    */
    public PreferenceTabbedPane getTabbedPane()
    {
        return m_TabbedPane;
    }
    /**
    * Returns this frame's PreferenceEnabledLabelManager
	* @return the PreferenceEnabledLabelManager
    */
    public PreferenceEnabledLabelManager getEnabledLabelManager()
    {
        return m_elManager;
    }

    /**
     * Returns this frame's PreferenceModelProducer
	 * @return the PreferenceModelProducer
     */
    public PreferenceModelProducer getModelProducer()
    {
        return modelProducer;
    }

    //************************************************************************
    // Overridden methods
    //************************************************************************    
    
    public URL getHlpUrl() throws MalformedURLException
    {
        // The general preference help is the fallback. When a tab panel is current, its URL
        // replaces the fallback even if that URL is null.
        URL hlpUrl = ResourceManager.getHlpUrl("hlpPref");
        PreferenceTabbedPane tabbedPane = getTabbedPane();
        PreferenceBasePanel currentTabPanel = tabbedPane.getCurrentTabPanel();

        if(currentTabPanel != null)
        {
            hlpUrl = currentTabPanel.getHlpUrl();
        }
        return hlpUrl;
    }

  
}
