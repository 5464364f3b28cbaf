package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * Base class for the tabbed JTabbedPane portion of the
 * Preference frame.  This class maintains the tabs and
 * provides access to the currently selected PreferenceBasePanel.
 *
 * This class includes support for passing along refresh events
 * to any tabs that implement the refresh functionality.
 */
public class PreferenceTabbedPane extends ILTabbedPane
                                  implements PreferenceRefreshListener
{
   protected PreferenceFrame m_frame = null;
   /**
    * m_PrefPanels keeps every panel in tab order, so an index from getSelectedIndex() selects the
    * matching panel. m_RefreshTabs keeps only the panels that accept refresh events.
    */
   protected Vector m_RefreshTabs = new Vector();
   protected Vector m_PrefPanels = new Vector();
   protected PreferenceCheckInPanel m_pnlCheckIn;
   protected PreferenceCheckOutPanel m_pnlCheckOut;
   protected PreferencePromDemPanel m_pnlPromDem;
   protected PreferenceConfigurationsPanel m_pnlConfigurations;
   protected PreferenceApplicationBehaviorPanel  m_pnlApplication;
   protected PreferenceReplicasPanel m_pnlReplicas;
   protected PreferencePartslinkPanel m_pnlPartslink;
   protected PreferenceDistributionPanel m_pnlDistribution;

    /**
     * Constructor that takes a PreferenceFrame is the
     * parent JFrame in which this tabbed pane lives.
     * @param parent the PreferenceFrame that will
     *        be used for this object's model and parent window.
     */
  public PreferenceTabbedPane(PreferenceFrame parent)
  {
    super("riPreference");
    m_frame = parent;

    // create and add the tabs
    buildTabs();
  }

  /**
   * Every panel is constructed before any tab is added, so a panel can reach the others while it
   * is being built.
   */
  private void buildTabs()
  {
    // Make sure all the panels are created first so that
    // if one panel needs access to other panels, they are
    // available now and cached.
    createTabPanels();

    // Check In panel
    addTab(m_pnlCheckIn.getName(), m_pnlCheckIn);

    // Check Out
    addTab(m_pnlCheckOut.getName(), m_pnlCheckOut);

    // Promote Demote
    addTab(m_pnlPromDem.getName(), m_pnlPromDem);

    // Configurations Panel
    addTab(m_pnlConfigurations.getName(), m_pnlConfigurations);

        // application behavior
    addTab(m_pnlApplication.getName(), m_pnlApplication);

    // Replicas Panel
    addTab(m_pnlReplicas.getName(), m_pnlReplicas);

    // Partslink customizations
    addTab(m_pnlPartslink.getName(), m_pnlPartslink);

        // Distribution only shows up if Dist is enabled
    if (Application.isDistEnabled())
    {
          // This check must match the one in createTabPanels(). Otherwise m_pnlDistribution is
          // null here.
          addTab(m_pnlDistribution.getName(), m_pnlDistribution);
    }
  }

  private void createTabPanels()
  {
    // All panels share the frame's component model, model producer and enabled-label manager.
    m_pnlCheckIn          = new PreferenceCheckInPanel(m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlCheckOut         = new PreferenceCheckOutPanel(m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlPromDem          = new PreferencePromDemPanel(m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlConfigurations   = new PreferenceConfigurationsPanel(m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlApplication = new PreferenceApplicationBehaviorPanel(
                            m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlReplicas = new PreferenceReplicasPanel(
                            m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    m_pnlPartslink = new PreferencePartslinkPanel(
                            m_frame.getComponentModel(),
                            m_frame.getModelProducer(),
                            m_frame.getEnabledLabelManager());

    // only creates a distribution panel if distribution is enabled
        if (Application.isDistEnabled())
        {
      // When distribution is disabled, this field stays null.
      m_pnlDistribution = new PreferenceDistributionPanel(
            m_frame.getComponentModel(),
            m_frame.getModelProducer(),
            m_frame.getEnabledLabelManager());
        }
  }

    /**
     * Adds a new panel as a tab to this tab pane - at the end.
     * @param name - localized string for the tab name.
     * @param comp - component to be used for the panel contents.
     */
  public void addTab(String name, Component comp)
  {
    if (comp instanceof PreferenceRefreshListener)
      m_RefreshTabs.addElement(comp);
    m_PrefPanels.addElement(comp);
    // The tab holds a scroll pane, not the panel itself. That is why panels are looked up through
    // m_PrefPanels.
    super.addTab(name, new JScrollPane(comp));
  }

  /**
   * Listener for refresh events triggered elsewhere in the
   * preference UI, typically causes the preference values
   * to be fetched again.
   */
  public void refreshRequested( PreferenceRefreshEvent event )
  throws ILAppException
  {
     //just call refresh of all sub panels that support this event
     int size = m_RefreshTabs.size();
     // Listeners are called in tab order. The first exception stops the rest and is passed to the
     // caller.
     for (int i=0;i<size;i++)
     {
        PreferenceRefreshListener prl = (PreferenceRefreshListener)m_RefreshTabs.elementAt(i);
        prl.refreshRequested(event);
     }
  }

  /**
   * Returns the title of the tab at the given index.
   */
  public String getNameOfTabAt(int idx)
  {
    return getTitleAt(idx);
  }

  /**
   * Returns the configurations panel.
   */
  public PreferenceConfigurationsPanel getConfigurationsPanel()
  {
    return m_pnlConfigurations;
  }


  /**
   * Return the currently selected Preference Tab panel
   */
  public PreferenceBasePanel getCurrentTabPanel()
  {
     int index = getSelectedIndex();
     // getSelectedIndex() returns -1 when there are no tabs or none is selected.
     if (index==-1)
        return null;
     // Tabs must be added only through addTab() and must be PreferenceBasePanel instances.
     // Otherwise the index goes out of step or the cast throws ClassCastException.
     return (PreferenceBasePanel)m_PrefPanels.elementAt(index);
  }

} // END public class PreferenceTabbedPane
