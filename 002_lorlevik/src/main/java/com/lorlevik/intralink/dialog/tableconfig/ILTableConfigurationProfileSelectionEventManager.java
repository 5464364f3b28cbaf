/*
 * Keeps the list of named table configurations for a table-configuration dialog and loads
 * whichever one the user selects into the shared mutable table configuration, then hands that to
 * the display-columns, sort and filter managers. initList builds the list model from the system
 * and local names, with a local name hiding a system entry of the same name. A single-selection
 * model drives everything: its listener loads the chosen entry, or the original configuration when
 * nothing is selected, and sets the Save, Delete and OK actions. Save and delete write to
 * preferences, rebuild the list and select an entry again, and m_bReflect lets save mute the
 * listener while it rebuilds.
 */
package com.lorlevik.intralink.dialog.tableconfig;

import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILMutableTableConfiguration;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.event.ILTableConfigEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Window;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILTableConfigurationProfileSelectionEventManager
extends ILLocalEventManager
{
  public static final int LOCAL_CONFIG = 1;
  public static final int SYSTEM_CONFIG = 2;

  /**
   * Holds ConfigListData entries, and the panel's list shows this same model.
   */
  protected DefaultListModel m_lstModelProfiles;
  /**
   * Shared with the panel's list, so clicks in the list and selections made in code both reach the
   * listener.
   */
  protected icDefaultListSelectionModel m_lsmProfiles;
  protected boolean m_bConfigModified = false;
  protected boolean m_bIsAdministrator = false;
  protected Vector m_configNamesVector;
  protected TableConfig m_tableConfig;
  /**
   * Constructor argument kept so an empty selection or a null name can fall back to it.
   */
  protected TableConfig m_origTableConfig;
  protected ILMutableTableConfiguration m_mutableTableConfiguration;
  protected ILActionComponentModel m_acm;
  protected ILTableConfigurationFilterObjectsEventManager m_emLocalFilter;
  protected ILTableConfigurationDisplayColumnsEventManager m_emLocalDisplay;
  protected ILTableConfigurationSortColumnsEventManager m_emLocalSort;
  /**
   * When false, the selection listener ignores every event, so the list can be cleared and rebuilt
   * without loading configurations into the sub-managers.
   */
  protected boolean m_bReflect = true;

  public ILTableConfigurationProfileSelectionEventManager(ILMutableTableConfiguration mtc, TableConfig tc, ILTableConfigurationEventManager master, ILTableConfigurationFilterObjectsEventManager eFilter, ILTableConfigurationDisplayColumnsEventManager eDisplay, ILTableConfigurationSortColumnsEventManager eSort, ILActionComponentModel acm) throws ILAppException
  {
    super("Profile Selection", master);

    m_acm = acm;
    m_emLocalFilter = eFilter;
    m_emLocalDisplay = eDisplay;
    m_emLocalSort = eSort;
    m_configNamesVector = new Vector();
    m_mutableTableConfiguration = mtc;
    m_tableConfig = tc;
    m_origTableConfig = tc;

    m_bIsAdministrator = Application.isAdministrator();
    // Selecting a matching entry fires the listener, which loads that configuration; only when
    // nothing matches is the configuration loaded directly below.
    initModels();

    String sConfigName = tc.getName();
    if ((sConfigName != null) && (sConfigName.trim().length() > 0)) {
      for (int i = 0; i < m_lstModelProfiles.getSize(); i++) {
        if (m_lstModelProfiles.elementAt(i).toString().equals(sConfigName)) {
          m_lsmProfiles.setSelectionInterval(i, i);
          break;
        }
      }
    }
    
    if (m_lsmProfiles.isSelectionEmpty())
    {
    	this.setTableConfiguration(m_tableConfig);
    }
  }

  public void setMutableTableConfiguration(TableConfig tc, ILMutableTableConfiguration mtc)
  {
    m_mutableTableConfiguration = mtc;
    m_tableConfig = tc;

    m_acm.setEnabled("ATabConfigSave", false);
    m_acm.setEnabled("ATabConfigSaveAs", true);
    m_acm.setEnabled("ATabConfigOK", true);
    // Rebuilds the list from the new tc, keeping the selected index if it is still in range.
    initList();
  }

  public int getFilterType()
  {
    return m_mutableTableConfiguration.getFilterType();
  }

  public void setTypeOfFilter(int iType)
  {
    m_mutableTableConfiguration.setTypeOfFilter(iType);
  }

  protected void initModels()
  {
    m_lstModelProfiles = new DefaultListModel();

    m_lsmProfiles = new icDefaultListSelectionModel(this);
    m_lsmProfiles.clearSelection();
    m_lsmProfiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_lsmProfiles.addListSelectionListener(new icConfigurationProfileListSelectionListener());

    initList();
  }

  /**
   * Clearing the selection here fires the listener while m_bReflect is true, which reloads the
   * original configuration before the list is rebuilt.
   */
  protected void initList() {
    int iSave = m_lsmProfiles.getMinSelectionIndex();
    if (iSave >= 0)
    {
      m_lsmProfiles.clearSelection();
    }

    String[] sLocalConfigs = m_tableConfig.getTableConfigs(true);
    String[] sSystemConfigs1 = m_tableConfig.getTableConfigs(false);

    m_lstModelProfiles.removeAllElements();

    // System names go in first, then every local name. Example: system {A, B} and local {B, C}
    // give A (system), B (local), C (local).
    if (sSystemConfigs1 != null)
    {
    
    for (int i = 0; i < sSystemConfigs1.length; i++) {
        boolean bAddSystemConfig = true;
        if (sLocalConfigs != null) {
          for (int ii = 0; ii < sLocalConfigs.length; ii++)
          {
            if (sSystemConfigs1[i].equals(sLocalConfigs[ii]))
            {
              bAddSystemConfig = false;
              break;
            }
          }
        }

        if (bAddSystemConfig)
        {
          ConfigListData tmpData = new ConfigListData(sSystemConfigs1[i], SYSTEM_CONFIG);
          m_lstModelProfiles.addElement(tmpData);
        }
      }
    
    }

    if (sLocalConfigs != null)
      for (int i = 0; i < sLocalConfigs.length; i++)
      {
        ConfigListData tmpData = new ConfigListData(sLocalConfigs[i], LOCAL_CONFIG);
        m_lstModelProfiles.addElement(tmpData);
      }
    // Reselecting the old index fires the listener again; callers that cleared the selection
    // beforehand always land in the branch that disables the buttons.
    if ((0 <= iSave) && (iSave < m_lstModelProfiles.size()))
    {
      m_lsmProfiles.setSelectionInterval(iSave, iSave);
    }
    else
    {
      m_acm.setEnabled("ATabConfigDel", false);
      m_acm.setEnabled("ATabConfigOK", false);
      m_acm.setEnabled("ATabConfigSave", false);
    }
  }

  public ILTableConfigurationProfileSelectionPanel createPanel(Window parent)
  {
    ILTableConfigurationProfileSelectionPanel p = new ILTableConfigurationProfileSelectionPanel(parent, m_lstModelProfiles, m_lsmProfiles, m_acm);

    // m_comPanel is what getPanel returns, which the listener uses to put focus back on the list.
    m_comPanel = p;
    return p;
  }

  public boolean getIsTableConfigModified()
  {
    return this.m_bConfigModified;
  }
  public TableConfig getOrigTableConfig() {
    return m_origTableConfig;
  }

  /**
   * Pushes pending edits from the display, sort and filter managers; the sort and filter managers
   * are skipped once zeroLocalSort or zeroLocalFilter has set them to null.
   */
  public void scriptAllElements() throws ILAppException {
    m_emLocalDisplay.scriptAllElements();
    if (m_emLocalSort != null) {
      m_emLocalSort.scriptAllElements();
    }
    if (m_emLocalFilter != null)
      m_emLocalFilter.scriptAllElements();
  }

  /**
   * Returns null when either configuration is missing. With bLoadElements set, sub-manager edits
   * are pushed before the new configuration is built from m_tableConfig.
   */
  public TableConfig createTableConfig(String sName, boolean bLoadElements) throws ILAppException { if ((m_tableConfig == null) || (m_mutableTableConfiguration == null)) {
      return null;
    }
    if (bLoadElements) scriptAllElements();

    TableConfig tc = m_mutableTableConfiguration.createNewTabConfig(sName, m_tableConfig, m_emLocalFilter != null ? m_emLocalFilter.getTableModel() : null);

    return tc; }

  public void deleteTableConfiguration(String sName) throws ILAppException
  {
    String sErr = new StringBuffer().append(ResourceManager.getString("errTCONoTableConfig")).append(" ").append(sName).toString();

    // Searches from the end, so with duplicate names the last matching entry is the one deleted.
    for (int i = m_lstModelProfiles.getSize(); i > 0; i--) {
      if (m_lstModelProfiles.elementAt(i - 1).toString().equals(sName))
      {
        m_lsmProfiles.setSelectionInterval(i - 1, i - 1);
        break;
      }
    }

    int iSave = m_lsmProfiles.getMinSelectionIndex();
    if (iSave >= 0) {
      m_lsmProfiles.clearSelection();
      ConfigListData dataSel = (ConfigListData)m_lstModelProfiles.elementAt(iSave);
      // Type 1 is a local entry, deleted from local preferences; any other type is a system entry
      // and needs an administrator.
      if (dataSel.getConfigType() == 1) {
        TableConfig prevTC = m_tableConfig.getTableConfigByName(sName, Boolean.TRUE);

        if (prevTC == null)
          throw new ILAppException(sErr);
        prevTC.deleteFromPrefs(true);

        // When the deleted entry was the last one, the selection moves up. Example: in three
        // entries, deleting index 2 gives iSave 1; deleting index 0 keeps 0, so the next entry
        // takes its place.
        if (m_lstModelProfiles.getSize() <= iSave + 1)
          iSave--;
      }
      else {
        if (!m_bIsAdministrator) {
          throw new ILAppException(ResourceManager.getString("errTCOPErrorNotAdministrator"));
        }

        TableConfig prevTC = m_tableConfig.getTableConfigByName(sName, Boolean.FALSE);

        if (prevTC == null)
          throw new ILAppException(sErr);
        prevTC.deleteFromPrefs(false);

        if (m_lstModelProfiles.getSize() <= iSave + 1)
          iSave--;
      }
      // The selection was cleared above, so initList disables the buttons; selecting iSave below
      // turns them on again through the listener.
      initList();

      if (iSave < 0)
        iSave = 0;
      if (m_lstModelProfiles.getSize() > iSave)
        m_lsmProfiles.setSelectionInterval(iSave, iSave);
      else {
        // The list is empty, so only OK stays available.
        m_acm.setEnabled("ATabConfigDel", false);
        m_acm.setEnabled("ATabConfigOK", true);
        m_acm.setEnabled("ATabConfigSave", false);
      }
      Object[] args = { sName, new Boolean(dataSel.getConfigType() == 1) };
      eventPerformed(new ILTableConfigEvent("deleteTableConfiguration", sName, this, true));
    }
    else
    {
      throw new ILAppException(sErr);
    }
  }

  public void saveTableConfiguration() throws ILAppException {
    // The selected entry supplies both the name and whether the save goes to local or system
    // preferences.
    String sName = getProfileName();
    int iSelect = m_lsmProfiles.getMinSelectionIndex();
    if (iSelect >= 0) {
      ConfigListData data = (ConfigListData)m_lstModelProfiles.elementAt(iSelect);
      saveTableConfiguration(sName, data.getConfigType() == 1, true);
    }
    else {
      throw new ILAppException(ResourceManager.getString("lblTCFOPNoToUpdate"));
    }
  }

  /**
   * m_tableConfig is replaced by the new configuration before the administrator check, so a
   * refused system save still changes it.
   */
  public void saveTableConfiguration(String sName, boolean bLocal, boolean bPref) throws ILAppException {
    try {
      TableConfig tc = createTableConfig(sName, true);
      if (tc == null) {
        throw new ILAppException(new StringBuffer().append(ResourceManager.getString("errTCErrorCreating")).append(" ").append(sName).toString());
      }
      m_tableConfig = tc;

      if (!bLocal)
      {
        if (!m_bIsAdministrator) {
          throw new ILAppException(ResourceManager.getString("errTCOPErrorNotAdministrator"));
        }

        tc.createInPrefs(bLocal);
      }
      else
      {
        tc.createInPrefs(bLocal);
      }
      Object[] args = { sName, bLocal ? Boolean.TRUE : Boolean.FALSE };
      eventPerformed(new ILTableConfigEvent("saveTableConfiguration", args, this, true));
      m_bConfigModified = false;
      // Muted so clearing and rebuilding the list does not reload a configuration over the one
      // just saved.
      m_bReflect = false;

      if (m_lsmProfiles.getMinSelectionIndex() >= 0)
        m_lsmProfiles.clearSelection();
      initList();

      // The listener is switched back on just before the saved name is selected, so it loads that
      // configuration and sets the buttons. If no entry has the name, the selection stays empty
      // and the buttons stay disabled.
      for (int i = 0; i < m_lstModelProfiles.getSize(); i++)
        if (m_lstModelProfiles.elementAt(i).toString().equals(sName)) {
          m_bReflect = true;
          m_lsmProfiles.setSelectionInterval(i, i);
          return;
        }
    }
    finally
    {
      // Also runs after a return or an exception, so the listener is never left muted.
      m_bReflect = true;
    }
  }

  /**
   * Only moves the selection: the listener does the loading. A blank or null name leaves nothing
   * selected.
   */
  public void setTableConfiguration(String sName)
  {
    m_lsmProfiles.clearSelection();
    if ((sName != null) && (sName.trim().length() > 0)) {
      boolean isLocal = true;

      // Walks from the end and selects each match in turn, so the lowest index that matches is
      // what stays selected.
      for (int i = m_lstModelProfiles.getSize() - 1; i >= 0; i--) {
        if (((ConfigListData)m_lstModelProfiles.elementAt(i)).toString().compareTo(sName) != 0)
          continue;
        isLocal = ((ConfigListData)m_lstModelProfiles.elementAt(i)).getConfigType() != 2;
        m_lsmProfiles.setSelectionInterval(i, i);
      }
    }
  }

  public void zeroLocalSort()
  {
    m_emLocalSort = null;
  }
  public void zeroLocalFilter() {
    m_emLocalFilter = null;
  }

  /**
   * Sends the loaded configuration to each sub-manager; sort and filter are skipped when they have
   * been set to null.
   */
  private void setMutableTableConfiguration(ILMutableTableConfiguration mtc) throws ILAppException {
    m_emLocalDisplay.setMutableTableConfiguration(mtc);
    if (m_emLocalSort != null) {
      m_emLocalSort.setMutableTableConfiguration(mtc);
    }
    if (m_emLocalFilter != null)
      m_emLocalFilter.setMutableTableConfiguration(mtc);
  }

  /**
   * A null tc only clears m_tableConfig: nothing is loaded and no event is sent.
   */
  public void setTableConfiguration(TableConfig tc)
    throws ILAppException
  {
    m_tableConfig = tc;
    if (tc != null) {
      m_mutableTableConfiguration.loadnewtableconfig(tc);
      setMutableTableConfiguration(m_mutableTableConfiguration);

      Object[] args = { getScriptConfigName(tc) };
      eventPerformed(new ILTableConfigEvent("setTableConfiguration", args, this));
    }
  }

  /**
   * A blank name becomes null, and a null name stays null, so the event carries null for an
   * unnamed configuration.
   */
  public static String getScriptConfigName(TableConfig tc) throws ILAppException
  {
    String config = tc.getName();
    if ((config != null) && (config.trim().length() == 0))
    {
      config = null;
    }
    return config;
  }

  /**
   * Looks up the named entry in local or system preferences, and falls back to the original
   * configuration when the name is null. If the lookup returns null, m_tableConfig becomes null.
   */
  void setTableConfiguration(String sName, boolean bLocal) throws ILAppException
  {
    TableConfig tc = null;
    if ((sName != null) && (m_tableConfig != null))
    {
      tc = m_tableConfig.getTableConfigByName(sName, new Boolean(bLocal));
    }
    else tc = m_origTableConfig;

    setTableConfiguration(tc);
  }

  public String getCurrentTableConfigName()
  {
    return m_tableConfig.getName();
  }

  /**
   * Names come back in list order, system entries first and then local ones.
   */
  public String[] getTableConfigNames()
  {
    int iSizeData = m_lstModelProfiles.getSize();
    String[] sDataFiles = new String[iSizeData];
    for (int i = 0; i < iSizeData; i++) {
      sDataFiles[i] = m_lstModelProfiles.getElementAt(i).toString();
    }
    return sDataFiles;
  }

  public TableConfig getCurrentTableConfig()
  {
    return m_tableConfig;
  }

  /**
   * Returns "" when nothing is selected or the index is out of range.
   */
  public String getProfileName() {
    String name = "";
    int sel = m_lsmProfiles.getMinSelectionIndex();
    if ((sel >= 0) && (sel < m_lstModelProfiles.getSize())) {
      name = ((ConfigListData)m_lstModelProfiles.elementAt(sel)).toString();
    }
    return name;
  }

  /**
   * Puts the model back out of its adjusting state after each add or remove, so the listener,
   * which skips adjusting events, still sees the change.
   */
  static class icDefaultListSelectionModel extends DefaultListSelectionModel
  {
    private final ILTableConfigurationProfileSelectionEventManager owner;

    icDefaultListSelectionModel(ILTableConfigurationProfileSelectionEventManager eventmanager)
    {
      owner = eventmanager;
    }

    public void addSelectionInterval(int iAnchor, int iLead)
    {
      super.addSelectionInterval(iAnchor, iLead);
      setValueIsAdjusting(false);
    }

    public void removeSelectionInterval(int iAnchor, int iLead)
    {
      super.removeSelectionInterval(iAnchor, iLead);
      setValueIsAdjusting(false);
    }
  }

  class icConfigurationProfileListSelectionListener
    implements ListSelectionListener
  {
    icConfigurationProfileListSelectionListener()
    {
    }

    /**
     * Runs for each final selection change on m_lsmProfiles, inside the master's busy state; a
     * failed load is shown through the master's error dialog.
     */
    public void valueChanged(ListSelectionEvent e)
    {
      if (!m_bReflect) {
        return;
      }
      if ((e.getValueIsAdjusting()) || (e.getSource() != m_lsmProfiles)) return;
      boolean bSave = false; boolean bDelete = false; boolean bLocal = true;
      getMaster().beginBusyState();
      try {
        // Single selection makes the max index equal the min.
        int selectIndex = m_lsmProfiles.getMaxSelectionIndex();
        if (selectIndex >= 0) {
          ConfigListData tmpData = (ConfigListData)m_lstModelProfiles.elementAt(selectIndex);
          int iConfigType = tmpData.getConfigType();
          // Save and Delete are always on for local profiles. For system profiles they
          // are on only for administrators.
          bLocal = iConfigType != SYSTEM_CONFIG;
          setTableConfiguration(tmpData.toString(), bLocal);
          switch (iConfigType) {
          case LOCAL_CONFIG:
            bDelete = bSave = true;
            break;
          default:
            bDelete = bSave = m_bIsAdministrator;
          }
        }
        else {
          // With no selection, filter entries are removed and the original configuration is
          // loaded, with Save and Delete left off.
          if (m_emLocalFilter != null) {
            m_emLocalFilter.removeAllElements();
          }
          setTableConfiguration(m_origTableConfig);
        }
        if (m_emLocalFilter != null) {
          m_emLocalFilter.clearTextField();
          m_emLocalFilter.endisUnary(null, false, true);
        }
        m_acm.setEnabled("ATabConfigDel", bDelete);
        // OK is turned on in both cases; Save and Delete follow the flags set above.
        m_acm.setEnabled("ATabConfigOK", true);
        m_acm.setEnabled("ATabConfigSave", bSave);
        if (getPanel() != null) {
          ILList list = ((ILTableConfigurationProfileSelectionPanel)getPanel()).getListConfigurations();
          if (list != null)
            list.grabFocus();
        }
      }
      catch (ILAppException ex)
      {
        getMaster().showErrorMessage(ex);
      }
      finally {
        getMaster().endBusyState();
      }
    }
  }

  /**
   * List entry pairing a name with LOCAL_CONFIG or SYSTEM_CONFIG; its name is what every name
   * comparison in this class uses.
   */
  class ConfigListData
  {
    String m_strConfigName;
    int m_iConfigType;

    public ConfigListData(String strConfigName, int iConfigType)
    {
      m_strConfigName = strConfigName;
      m_iConfigType = iConfigType;
    }

    public String toString() {
      // A null name shows, and compares, as "".
      return m_strConfigName == null ? "" : m_strConfigName;
    }

    public int getConfigType() {
      return m_iConfigType;
    }
  }
}
