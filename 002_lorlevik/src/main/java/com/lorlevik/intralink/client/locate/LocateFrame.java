/*
 * Builds the Locate window: a pair of card panels that hold saved filter lists and filter criteria
 * editors, split against a tabbed area with one browser viewer per view type, plus a menu bar and
 * toolbars. The constructor lays out the empty panes through buildUI. addTabsLists then fills all
 * three areas from a viewer manager, using each view type name as the shared key for a list card,
 * an editor card and a tab. updateViewer later uses that same name to select the tab, show both
 * matching cards and push the viewer's table configurations to the menu and toolbar. Component
 * sizes depend on the frame size, so they are set in addNotify.
 */
package com.lorlevik.intralink.client.locate;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILCommandBar;
import com.lorlevik.intralink.client.component.ILExpandablePanel;
import com.lorlevik.intralink.client.component.ILViewToolBar;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.client.cs.CSBaseFrame;
import com.lorlevik.intralink.client.cs.CSObjectToolBar;
import com.lorlevik.intralink.client.cs.CSReportBar;
import com.lorlevik.intralink.client.cs.CSToolBar;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILSplitPane;
import com.lorlevik.intralink.component.ILTabbedPane;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILSaveAsConfigDialog;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsEventManager;
import com.lorlevik.intralink.dialog.tableconfig.ILTableConfigurationFilterObjectsPanel;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;

public final class LocateFrame extends CSBaseFrame {
	/**
	 * Holds one tab per view type, so a tab is found by the same name that keys the cards.
	 */
	protected ILTabbedPane m_tabPane = null;
	protected ILViewToolBar m_viewToolBar = null;
	/**
	 * Card panel of saved filter lists, one card per view type.
	 */
	protected icLocateSearchSelectPanel m_SearchSelectionPanel = null;
	/**
	 * Card panel of filter criteria editors plus the row of filter buttons.
	 */
	protected icLocateSelectCriteriaPanel m_SearchCriteriaPanel = null;
	protected ILSplitPane m_LeftRightPanes = null;
	protected ILSplitPane m_TopBottomPane = null;
	/**
	 * Kept so the nested panels and addTabsLists can register buttons and look up actions by
	 * command string.
	 */
	protected ILActionComponentModel m_ComponentModel = null;

	public LocateFrame(String strTitle,
			ILActionComponentModel cm) {
		super(strTitle, cm);
		m_ComponentModel = cm;
		setIconKey("riLocate");
		// buildUI must run here, because addTabsLists and addNotify use the panes it creates.
		buildUI(cm);
	}

	/**
	 * Returns a two-element array: the new name and the local-preferences flag when the dialog
	 * ends with OK, or two nulls otherwise, so callers must test element 0 for null.
	 */
	public Object[] getFilterNameFromUser(boolean bEnableLocalNameFilter,
			Filter ffNamedFilter) {
		Object objList[] = { null, null };
		ILSaveAsConfigDialog saveAsDialog = new ILSaveAsConfigDialog(this, "",
				bEnableLocalNameFilter, "lblLCTCreateTip", "lblLCFilterSearch",
				ffNamedFilter);
		saveAsDialog.showDefault();
		if (saveAsDialog.getStatus() == ILBaseDialog.DS_OK) {
			objList[0] = saveAsDialog.getNewName();
			objList[1] = saveAsDialog.isLocalPrefsSelected();
		}
		return objList;
	}

	/**
	 * Returns the number of view types added, or 0 with the UI untouched when the three manager
	 * vectors differ in size or are empty. For example, three managers give three tabs, three list
	 * cards and three editor cards, and the method returns 3.
	 */
	public int addTabsLists(LocateObjectsTypeViewerManager viewerManager,
			ListSelectionListener listener, ListSelectionListener filterSelectionListener) {
		Vector filterLocalEventManagers = viewerManager
				.getLocateLocalViewerEventManagers();
		Vector altLists = viewerManager
				.getListFilterPanelEventManagers();
		Vector altFilters = viewerManager
				.getListFilterEditEventManagers();
		if (filterLocalEventManagers.size() != altLists.size()
				|| filterLocalEventManagers.size() != altFilters.size()
				|| filterLocalEventManagers.size() <= 0)
			return 0;
		// All tabs share one expand/contract action, so every expandable panel toggles the same
		// split pane.
		ILAction expAction = m_TopBottomPane.getExpandContractAction();
		for (Enumeration fLocalEvents = filterLocalEventManagers.elements(); fLocalEvents
				.hasMoreElements();) {
			ILViewerLocalEventManager levManager = (ILViewerLocalEventManager) fLocalEvents
					.nextElement();
			ILBaseBrowserViewer vwr = (ILBaseBrowserViewer) levManager.getViewer();
			String strViewTypeName = levManager.getName();
			// Each list card and editor card is looked up by the viewer's name, which is the key
			// updateViewer later uses.
			LocateListFilterPanelEventManager lflistManager = viewerManager
					.getFilterPanelEventManager(strViewTypeName);
			m_SearchSelectionPanel.addLists(this, strViewTypeName, lflistManager);
			ILTableConfigurationFilterObjectsEventManager flEditManager = viewerManager
					.getFilterObjectsEventManager(strViewTypeName);
			m_SearchCriteriaPanel.addFilterEditor(strViewTypeName, flEditManager,
					filterSelectionListener, this);
			m_tabPane.addTab(ResourceManager.getString(strViewTypeName), strViewTypeName,
					new ILExpandablePanel(vwr, expAction));
			vwr.setPopupMenu(m_CSPopupMenu);
			ILTableSelectionModel ilListSelectModel = levManager
					.getTableSelectionModel();
			// A viewer with no selection model gets no listener and simply reports no selection
			// changes.
			if (null != ilListSelectModel)
				ilListSelectModel.addListSelectionListener(listener);
		}

		// Must run after every editor has been added, because it wraps the criteria card panel and
		// adds the button row beneath it.
		m_SearchCriteriaPanel.buildUI();
		((LocateMenuBar) m_mnuBar).setViewNames(viewerManager.getApplicableViewers());
		m_tabPane.addActionListener(m_ComponentModel.getAction("baseFrameViewMode"));
		ILViewer newVwr = viewerManager
				.getCurrentViewerLocalEventManager().getViewer();
		ILViewer oldVwr = getViewer();
		// The viewer is switched only when the manager's current viewer differs from the frame's,
		// so updateViewer does not run again for the viewer already shown.
		if (oldVwr != newVwr) {
			setCurrentViewer(viewerManager.getCurrentViewerName(), newVwr);
		}
		return filterLocalEventManagers.size();
	}

	/**
	 * Runs once the frame is displayable and has a real size, so the dividers and minimum sizes
	 * can be worked out from it.
	 */
	public void addNotify() {
		super.addNotify();
		m_LeftRightPanes.setDividerLocation(0.25D);
		m_TopBottomPane.setDividerLocation(0.65D);
		m_TopBottomPane.setResizeWeight(0.65D);
		m_LeftRightPanes.setResizeWeight(0.25D);
		JComponent btmpane = (JComponent) m_TopBottomPane.getBottomComponent();
		JComponent toppane = (JComponent) m_TopBottomPane.getTopComponent();
		Dimension size = getSize();
		// For a 1000x800 frame, cellWidth is 100 and cellHeight is 200. The selection panel's
		// minimum is then 100x200, the criteria panel's 300x200, the bottom component's 400x140
		// (800*0.35/2) and the top component's 400x260 (800*0.65/2).
		int cellWidth = (int) ((double) size.width * 0.10000000000000001D);
		int cellHeight = (int) ((double) size.height * 0.25D);
		m_SearchSelectionPanel.setMinimumSize(new Dimension(cellWidth, cellHeight));
		m_SearchCriteriaPanel.setMinimumSize(new Dimension(cellWidth * 3, cellHeight));
		btmpane.setMinimumSize(new Dimension(cellWidth * 4, (int) (((double) size.height * 0.34999999999999998D) / 2D)));
		toppane.setMinimumSize(new Dimension(cellWidth * 4, (int) (((double) size.height * 0.65D) / 2D)));
	}

	public void selectTableConfig(String name) {
		m_viewToolBar.selectTableConfig(name);
	}

	/**
	 * Posts an audit message, then shows the viewer and selects it in the menu. It always returns
	 * true, even when updateViewer finds no tab for the name.
	 */
	public boolean setCurrentViewer(String strName,
			ILViewer vwr) {
		ILAuditTrail.postGlobalMessage((new StringBuffer()).append("Setting Viewer: ").append(strName).toString());
		updateViewer(strName, vwr);
		((LocateMenuBar) m_mnuBar).selectViewer(strName);
		return true;
	}

	public URL getHlpUrl() throws MalformedURLException {
		return ResourceManager.getHlpUrl("hlpLocate");
	}

	protected void buildUI(
			ILActionComponentModel cm) {
		Container pane = getContentPane();
		// The single-cell grid makes the outer split pane fill the whole content pane.
		pane.setLayout(new GridLayout(1, 1));
		m_tabPane = new ILTabbedPane(3, "riLocate");
		ILPanel tabHolder = new ILPanel(
				new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		tabHolder.add(m_tabPane, gridBagConstraints);
		m_SearchSelectionPanel = new icLocateSearchSelectPanel(this);
		m_SearchCriteriaPanel = new icLocateSelectCriteriaPanel(this);
		// The inner split pane pairs the filter list cards with the criteria editors. The outer
		// one puts that pair against the tab holder, and addNotify sizes both of them.
		m_LeftRightPanes = new ILSplitPane(1,
				m_SearchSelectionPanel, m_SearchCriteriaPanel);
		m_TopBottomPane = new ILSplitPane(
				0, m_LeftRightPanes, tabHolder);
		pane.add(m_TopBottomPane);
		setILMenuBar(new LocateMenuBar(cm));
		// The popup is built from the menu bar's object menu, so it must come after setILMenuBar.
		// The same popup is then given to every viewer.
		m_CSPopupMenu = ((LocateMenuBar) m_mnuBar).getObjectMenu().createPopupMenu();
		addToolBar(new CSToolBar(cm));
		addToolBar(new CSObjectToolBar(cm));
		// The view toolbar is kept in a field so that table configuration names can be pushed to
		// it and selected later.
		addToolBar(m_viewToolBar = new ILViewToolBar(cm));
		addToolBar(new CSReportBar(cm));
		addToolBar(new ILCommandBar(cm));
	}

	protected void updateViewer(String strViewerName,
			ILViewer vwr) {
		// A name with no tab leaves the viewer, cards and menus unchanged.
		int tabIndex = m_tabPane.getIndexForTabCommand(strViewerName);
		if (tabIndex < 0)
			return;
		// A tab with no component is filled with the viewer's panel when it is first shown, and
		// gets the shared popup at the same time.
		if (m_tabPane.getComponentAt(tabIndex) == null) {
			m_tabPane.setComponentAt(tabIndex, vwr.getPanel());
			vwr.setPopupMenu(m_CSPopupMenu);
		}
		setViewer(vwr);
		m_tabPane.setSelectedIndex(tabIndex);
		// Both card panels are switched with the same name used as the key in addTabsLists, so the
		// list and the editor always follow the selected tab.
		m_SearchSelectionPanel.showList(strViewerName);
		m_SearchCriteriaPanel.showFilterEditor(strViewerName);
		// Only browser viewers carry table configurations. Any other viewer clears the names in
		// both the menu and the toolbar by passing nulls.
		if (vwr instanceof ILBaseBrowserViewer) {
			TableConfig vwrCfg;
			String tablecfgs[] = (vwrCfg = ((ILBaseBrowserViewer) vwr).getTableConfig()).getTableConfigs();
			((LocateMenuBar) m_mnuBar).setTableConfigNames(tablecfgs,
					vwrCfg.getName());
			m_viewToolBar.setTableConfigNames(tablecfgs, vwrCfg.getName());
		} else {
			((LocateMenuBar) m_mnuBar).setTableConfigNames(null, null);
			m_viewToolBar.setTableConfigNames(null, null);
		}
		updateViewerCount();
	}

	static class icLocateSelectCriteriaPanel extends ILPanel {
		static class icLocateButtonPanel extends ILPanel {
			/**
			 * Buttons are registered with the action model under command strings, so the model's
			 * actions, not listeners here, decide what each button does.
			 */
			protected icLocateButtonPanel(icLocateSelectCriteriaPanel par,
					ILPanel saved) {
				parent = par;
				setLayout(new GridBagLayout());
				setBorder(BorderFactory.createEmptyBorder());
				GridBagConstraints c = new GridBagConstraints();
				ILPanel filterButtons = new ILPanel(new GridLayout(1, 0, 10, 10));// 横竖间隔10,
				addButton(filterButtons, "lblLCTCreate", "action save new filter");
				addButton(filterButtons, "lblLCTModify", "action save existing filter");
				addButton(filterButtons, "lblLCTReset", "action clear filter conditions");
				addButton(filterButtons, "lblLCTDelete", "action delete existing filter");
				// The 40-pixel right inset spaces the filter buttons from the apply button.
				c.insets = new Insets(4, 4, 4, 40);
				c.anchor = GridBagConstraints.CENTER;
				c.fill = GridBagConstraints.NONE;
				c.weighty = 0.0D;
				c.weightx = 0.0D;
				// The four filter buttons share one cell four columns wide; REMAINDER on the next
				// component puts the apply button at the end of the same row.
				c.gridwidth = 4;
				add(filterButtons, c);
				ILPanel applyBut = new ILPanel(new GridLayout(1, 0, 10, 10));
				addButton(applyBut, "lblLCTView", "action apply filter to table");
				c.gridwidth = GridBagConstraints.REMAINDER;
				add(applyBut, c);
			}

			/**
			 * Reaches the action model through the parent's frame reference, so the parent must
			 * already hold its frame when this panel is built.
			 */
			private void addButton(ILPanel container, String strLabel,
					String strAction) {
				ILButton.NotDefault ilb = new ILButton.NotDefault(
						ResourceManager.getString(strLabel));
				container.add(ilb);
				parent.locateFrame.m_ComponentModel.addComponent(strAction, ilb);
			}

			private final icLocateSelectCriteriaPanel parent;
		}

		public icLocateSelectCriteriaPanel(LocateFrame frame) {
			locateFrame = frame;
			m_pnlCriteria = new ILPanel();
			m_pnlCriteria.setLayout(new CardLayout());
		}

		/**
		 * The editor panel is added as a card under the view type name, and the caller's listener
		 * hears changes to that editor's list selection.
		 */
		public void addFilterEditor(String strLabel,
				ILTableConfigurationFilterObjectsEventManager flevManager,
				ListSelectionListener listener, Object obj) {
			ILTableConfigurationFilterObjectsPanel filterPanel = flevManager
					.createPanel(obj);
			m_pnlCriteria.add(strLabel, filterPanel);
			flevManager.getListSelectionModel().addListSelectionListener(listener);
		}

		/**
		 * CardLayout.show does nothing for a name with no card, so an unknown label leaves the
		 * current editor visible.
		 */
		public void showFilterEditor(String strLabel) {
			CardLayout cdl = (CardLayout) m_pnlCriteria.getLayout();
			cdl.show(m_pnlCriteria, strLabel);
		}

		public void buildUI() {
			ILPanel holder = new ILPanel();
			holder.setBorder(new TitledBorder(ResourceManager.getString("lblLCTSearchCriteria")));
			holder.setLayout(new BorderLayout());// 加上一个带title的border
			holder.add("Center", m_pnlCriteria);

			ILPanel holder2 = new ILPanel();
			holder2.setBorder(new EmptyBorder(0, 0, 5, 0));
			holder2.setLayout(new BorderLayout());
			holder2.add("Center", holder);

			ILPanel buttonPanel = new icLocateButtonPanel(this, this);

			setLayout(new BorderLayout());// 整体使用边框
			// The 1x1 minimums let the split pane drag its divider past the panels' preferred
			// sizes.
			holder.setMinimumSize(new Dimension(1, 1));
			buttonPanel.setMinimumSize(new Dimension(1, 1));
			add("Center", holder2);
			add("South", buttonPanel);
		}

		protected ILPanel m_pnlCriteria;

		private final LocateFrame locateFrame;
	}

	static class icLocateSearchSelectPanel extends ILPanel {
		public icLocateSearchSelectPanel(LocateFrame frame) {
			locateFrame = frame;
			setLayout(new CardLayout());
		}

		/**
		 * Each view type's list panel becomes one card, keyed by the same label that showList
		 * receives.
		 */
		public void addLists(ILBaseFrame frame,
				String strLabel,
				LocateListFilterPanelEventManager flevManager) {
			add(strLabel, flevManager.createPanel(frame));
		}

		public void showList(String strLabel) {
			CardLayout cdl = (CardLayout) getLayout();
			cdl.show(this, strLabel);
		}

		private final LocateFrame locateFrame;
	}
}
