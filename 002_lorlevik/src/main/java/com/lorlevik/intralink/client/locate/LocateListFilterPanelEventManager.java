/*
 * Keeps the list of saved filters for the locate filter panel and turns a selection in that list
 * into the owning viewer manager's current filter. initList fills one DefaultListModel with local
 * filters first and shared ones after. It does this under m_bRefreshingList so the selection
 * listener ignores the rebuild, then reselects the remembered filter by name and locality. The
 * selection listener saves a tested and modified filter before switching, hands the new one to the
 * owner, and either records it or resets through clearAllStuff. The modified and tested flags
 * decide the save prompt in canClose, the enabled save and delete actions, and the locate title.
 */
package com.lorlevik.intralink.client.locate;

import com.lorlevik.intralink.client.event.LocateEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LocateListFilterPanelEventManager extends ILLocalEventManager
{
	/**
	 * Shared by every instance; getDefaultName turns null or empty into "".
	 */
	protected static String s_default_name = null;
	protected DefaultListModel m_lstModelProfiles = null;
	protected icDefaultListSelectionModel m_lsmProfiles = null;
	/**
	 * Name of the selected filter; null means the default filter, which is how isItDefaultFilter
	 * and getFilterName tell the two apart.
	 */
	protected String m_curFilter = null;
	/**
	 * Name last accepted by the owner; the listener tells the owner whether the new name differs
	 * from it.
	 */
	protected String m_PrevFilterName = null;
	protected boolean m_bLocalFilter = true;
	protected boolean m_bFilterModified = false;
	protected boolean m_bFilterTested = false;
	protected boolean m_bIsAdministrator = false;
	protected ILActionComponentModel m_acm = null;
	protected LocateObjectsTypeViewerManager m_owner = null;
	/**
	 * True only while initList rebuilds the list, so the listener returns early instead of
	 * applying half-built selections.
	 */
	protected boolean m_bRefreshingList = false;
	protected int m_eFilterType = 5;
	/**
	 * Cleared while several fields change together, so setLocateTitle does not post an
	 * inconsistent title.
	 */
	protected boolean m_bSetTitle = true;

	public LocateListFilterPanelEventManager(LocateEventManager locateManager, boolean isAdministrator, int filterType, LocateObjectsTypeViewerManager owner) throws ILAppException
	{
		super("Filter Selection",locateManager);

		m_acm = locateManager.getActionComponentModel();
		m_eFilterType = filterType;

		m_owner = owner;
		m_bIsAdministrator = isAdministrator;

		m_lstModelProfiles = new DefaultListModel();
		m_lsmProfiles = new icDefaultListSelectionModel(this);
		m_lsmProfiles.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		m_lsmProfiles.addListSelectionListener(new icConfigurationProfileListSelectionListener());
		// The listener is attached first, so the reselection at the end of initList reaches the
		// owner; at construction m_curFilter is null and the list ends with nothing selected.
		initList();
	}

	public static void setFilterName(String sFilterName)
	{
		s_default_name = sFilterName;
	}

	public boolean isLocal()
	{
		return m_bLocalFilter;
	}

	public boolean isAdmin()
	{
		return m_bIsAdministrator;
	}

	public String getFilterName()
	{
		return ( m_curFilter == null ) ? getDefaultName() : m_curFilter;
	}

	public boolean isItDefaultFilter()
	{
		return (m_curFilter == null);
	}

	static public String getDefaultName()
	{
		return ( ( s_default_name != null ) && ( s_default_name.length() > 0 ) ) ? s_default_name : "";
	}

	public void clearFilter()
	{
		m_bLocalFilter = true;
		m_PrevFilterName = null;
		setLocateTitle();
		// If a row was selected, clearing it runs the listener, which resets to the default filter
		// through clearAllStuff.
		m_lsmProfiles.clearSelection();
	}

	public void setLocateTitle()
	{
		if ( m_bSetTitle == true)
		{
			ILEventManager eventManager = getMaster();
			if ( ( eventManager != null ) && ( eventManager instanceof LocateEventManager ) )
			{
				( (LocateEventManager) eventManager ).setLocateTitle(m_owner.getCurrentViewerName(), getFilterName(), m_bLocalFilter, false);
			}
			else
			{
				// Posted when there is no master or it is not a LocateEventManager.
				ILAuditTrail.postGlobalError("Wrong EM type");
			}
		}
	}

	public void initList() throws ILAppException
	{
		try
		{
			m_bSetTitle = false;
			m_bRefreshingList = true;
			m_lsmProfiles.clearSelection();
			m_lstModelProfiles.removeAllElements();
			// Local filters are added before shared ones, so a local filter always precedes a
			// shared one in the list.
			populate_list(true);
			populate_list(false);
			m_bFilterModified = false;
			m_bFilterTested   = false;
		}
		finally
		{
			// The title and the listener are re-enabled even when loading the filters throws.
			m_bRefreshingList = false;
			m_bSetTitle = true;
		}
		// Runs after the flags are restored, so the listener reapplies the filter; if it no longer
		// exists, m_curFilter becomes null.
		setFocusedFilter(m_curFilter, m_bLocalFilter);
	}

	public LocateListFilterPanel createPanel(JFrame parentFrame)
	{
		LocateListFilterPanel panel = new LocateListFilterPanel(parentFrame, m_lstModelProfiles, m_lsmProfiles, m_acm, m_bIsAdministrator);
		m_comPanel = panel;
		return panel;
	}

	public void setTested()
	{
		m_bFilterTested = true;
	}

	public boolean getTested()
	{
		return m_bFilterTested;
	}

	public void clrTested()
	{
		m_bFilterTested = false;
	}

	public void setModified()
	{
		m_bFilterModified = true;
		setLocateTitle();
	}

	public boolean getModified()
	{
		return m_bFilterModified;
	}

	public void clrModified()
	{
		m_bFilterModified = false;
		m_bFilterTested = false;
		setLocateTitle();
	}

	/**
	 * Only a filter that is both tested and modified is offered for saving; a null result from
	 * onSaveFilter keeps the panel open, and a filter that cannot be found lets it close unsaved.
	 */
	public boolean canClose()
	{
		if ( m_bFilterTested && m_bFilterModified )
		{
			icConfigListData itemData = getFocusedData();
			if ( itemData == null )
				itemData = getDataByName(m_curFilter);
			if ( itemData == null )
				return true;
			if ( m_owner.onSaveFilter(itemData.getFilter(), itemData.getLocal()) == null )
				return false;
			clrModified();
		}
		return true;
	}

	public void deleteCurrentFilter() throws ILAppException
	{
		// Index captured before the selection is cleared; shared filters need an administrator to
		// delete, local ones do not.
		int nSelected = m_lsmProfiles.getMinSelectionIndex();
		if ( nSelected >= 0 && !isLocal() && !isAdmin() )
			throw new ILAppException(ResourceManager.getString("errTCOPErrorNotAdministrator"));
		m_lsmProfiles.clearSelection();
		clearFilter();
		if ( nSelected >= 0 )
		{
			icConfigListData itemData = (icConfigListData)m_lstModelProfiles.elementAt(nSelected);
			itemData.getFilter().delete(itemData.getLocal());
			m_owner.initList(this);
		}
		// select the entry nearest to the deleted one, if any remain
		if ( m_lstModelProfiles.getSize() > 0 )
		{
			// Keeps the nearest row: deleting index 2 of three rows leaves two, so index 1 is
			// selected; with nothing selected before, -1 becomes 0.
			if ( nSelected >= m_lstModelProfiles.getSize() )
				nSelected = m_lstModelProfiles.getSize() - 1;
			if ( nSelected < 0 )
				nSelected = 0;
			m_lsmProfiles.setSelectionInterval(nSelected, nSelected);
		}
		else
		{
			// Empty list: fall back to the default filter.
			m_curFilter = null;
			m_bLocalFilter = true;
			clrModified();
		}
	}

	/**
	 * One list row; toString supplies both the shown text and the key that name lookups compare.
	 * The name is taken once, so setFilter does not change it.
	 */
	class icConfigListData
	{
		String m_strConfigName;
		boolean m_bIsLocal;
		Filter m_filter;

		public icConfigListData(Filter filter, boolean bIsLocal)
		{
			m_strConfigName = filter.name();
			m_bIsLocal = bIsLocal;
			m_filter = filter;
		}

		public String toString()
		{
			return m_strConfigName;
		}

		public boolean getLocal()
		{
			return m_bIsLocal;
		}

		public Filter getFilter()
		{
			return m_filter;
		}

		public void setFilter(Filter filter)
		{
			m_filter = filter;
		}
	}

	/**
	 * Returns to the default filter, tells the owner there is no filter and disables delete, save
	 * and save-new.
	 */
	private void clearAllStuff()
	{
		m_curFilter = null;
		m_bLocalFilter = true;
		m_PrevFilterName = null;
		setLocateTitle();
		m_owner.setCurrentFilter(null, true, false);
		m_acm.setEnabled("action delete existing filter", false);
		m_acm.setEnabled("action save existing filter", false);
		m_acm.setEnabled("action save new filter",false);
	}

	public void enableUpdateDelete()
	{
		// A named filter may be deleted or updated by an administrator or when it is local; for
		// example a shared filter for a non-administrator gives false. Saving over it further
		// needs a modification.
		boolean bDeleteOrUpdate = ( isItDefaultFilter() ) ? false : ( m_bIsAdministrator || m_bLocalFilter );
		m_acm.setEnabled("action save new filter", true);
		m_acm.setEnabled("action delete existing filter", bDeleteOrUpdate);
		m_acm.setEnabled("action save existing filter", ( bDeleteOrUpdate && getModified() ) );
	}

	class icConfigurationProfileListSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// do not react to values being adjusted.
			if (e.getValueIsAdjusting())
				return;

			if ( m_bRefreshingList ) return;
			if ( e.getSource() != m_lsmProfiles )
				return;

			// Flags are captured and cleared first so the old filter's state decides the save
			// below and does not carry over to the new one.
			boolean bWasTested   = m_bFilterTested;
			boolean bWasModified = m_bFilterModified;
			m_bFilterModified = false;
			m_bFilterTested   = false;

			// Single selection, so the maximum index is the selected row; -1 means the selection
			// was cleared.
			int nMax = m_lsmProfiles.getMaxSelectionIndex();
			if ( nMax < 0 )
			{
				clearAllStuff();
				return;
			}

			icConfigListData confData = (icConfigListData)m_lstModelProfiles.elementAt(nMax);
			boolean local = confData.getLocal();
			String name = confData.toString();
			Filter filter = confData.getFilter();
			if ( bWasTested && bWasModified )
			{
				// m_curFilter still holds the previous name here, so the filter being left is the
				// one saved.
				m_owner.onSaveFilter(getFilterByName(m_curFilter), m_bLocalFilter);
			}
			m_bSetTitle = false;
			m_curFilter = name;
			m_bLocalFilter = local;
			// A false return from the owner rejects the switch and everything is reset to the
			// default filter.
			if ( m_owner.setCurrentFilter(filter, (!name.equals(m_PrevFilterName)), local) == false )
			{
				m_bFilterModified = false;
				m_bFilterTested   = false;
				m_bSetTitle = true;
				clearAllStuff();
				return;
			}
			m_PrevFilterName = name;
			m_bSetTitle = true;
			// clrModified also posts the title now that name and locality are consistent.
			clrModified();
			enableUpdateDelete();
		}
	}

	/**
	 * Each add or remove ends any adjusting state, so the listener, which skips adjusting events,
	 * still receives a final event.
	 */
	static class icDefaultListSelectionModel extends DefaultListSelectionModel
	{
		private final LocateListFilterPanelEventManager manager;

		icDefaultListSelectionModel(LocateListFilterPanelEventManager aManager)
		{
			manager = aManager;
		}

		public void addSelectionInterval(int index0, int index1)
		{
			super.addSelectionInterval(index0, index1);
			setValueIsAdjusting(false);
		}
		public void removeSelectionInterval(int index0, int index1)
		{
			super.removeSelectionInterval(index0, index1);
			setValueIsAdjusting(false);
		}
	}


	private void populate_list(boolean bLocalFilters) throws ILAppException
	{
		// A null array or null entries add nothing.
		Filter[] filters = Filter.getFilters(m_eFilterType, bLocalFilters);
		if ( filters == null )
			return;
		for ( int index = 0; index < filters.length; index++ )
		{
			Filter filter = filters[index];
			if ( filter == null )
				continue;
			icConfigListData profileData = new icConfigListData(filter,bLocalFilters);
			m_lstModelProfiles.addElement(profileData);
		}
	}

	private icConfigListData getFocusedData()
	{
		int nFocused = m_lsmProfiles.getMinSelectionIndex();
		// Also rejects an index beyond the model, returning null as for no selection.
		if (nFocused < 0 || nFocused > (m_lstModelProfiles.getSize()-1))
			return null;
		return (icConfigListData)m_lstModelProfiles.elementAt(nFocused);
	}

	private icConfigListData getDataByName(String sName)
	{
		if ( sName == null || sName.length() <= 0 )
			return null;
		icConfigListData item;
		int nCount = m_lstModelProfiles.getSize();
		for ( int iCnt = 0; iCnt < nCount; iCnt++ )
		{
			item = (icConfigListData)m_lstModelProfiles.elementAt(iCnt);
			if ( sName.equals(item.toString()) )
			{
				m_lsmProfiles.setSelectionInterval(iCnt,iCnt);
				return item;
			}
		}
		m_lsmProfiles.clearSelection();
		m_curFilter = null;
		return null;
	}

	/**
	 * Matches name and locality, so equal names in the local and shared groups select the right
	 * row; selecting drives the listener. A miss clears selection and m_curFilter and returns
	 * false.
	 */
	public boolean setFocusedFilter(String name, boolean isLocal)
	{
		if ( name == null )
		{
			m_lsmProfiles.clearSelection();
			m_curFilter = null;
			return false;
		}
		for ( int iCnt = m_lstModelProfiles.getSize()-1; iCnt >=0; iCnt-- )
		{
			icConfigListData item = (icConfigListData)m_lstModelProfiles.elementAt(iCnt);
			if ( (item.getLocal() == isLocal) && ( item.toString().equals(name) ) )
			{
				m_lsmProfiles.setSelectionInterval(iCnt,iCnt);
				return true;
			}
		}
		m_lsmProfiles.clearSelection();
		m_curFilter = null;
		return false;
	}

	/**
	 * Names in list order, local ones first.
	 */
	public String[] getFilterNames()
	{
		int nCount = m_lstModelProfiles.getSize();
		String[] sNames = new String[nCount];
		for ( int iCnt = 0; iCnt < nCount; iCnt++ )
			sNames[iCnt] = m_lstModelProfiles.getElementAt(iCnt).toString();
		return sNames;
	}

	public String getFocusedFilterName()
	{
		icConfigListData confListData = getFocusedData();
		if ( confListData == null )
			return "";
		return confListData.toString();
	}

	/**
	 * Matches by name only and returns the first hit, so a local filter wins over a shared one of
	 * the same name; does not change the selection.
	 */
	public Filter getFilterByName(String sName)
	{
		if ( sName == null || sName.length() <= 0 )
			return null;
		int nCount = m_lstModelProfiles.getSize();
		for ( int iCnt = 0; iCnt < nCount; iCnt++ )
		{
			icConfigListData confListData = (icConfigListData)m_lstModelProfiles.elementAt(iCnt);
			if ( sName.equals(confListData.toString()) )
			{
				return confListData.getFilter();
			}
		}
		return null;
	}

	public Filter getFocusedFilter()
	{
		icConfigListData confListData = getFocusedData();
		if ( confListData != null )
			return confListData.getFilter();
		return null;
	}

	/**
	 * Returns false when nothing is selected, the same value as for a shared filter.
	 */
	public boolean getFocusedFilterType()
	{
		icConfigListData confListData = getFocusedData();
		if ( confListData != null )
			return confListData.getLocal();
		return false;
	}
}
