/*
 * Builds the locate window's menu bar in a fixed order: Locate, Object, Filter, Edit, View,
 * Report, Intralink, an optional custom menu and Help. Items are identified by action command
 * strings. The Filter menu's strings are the same ones the filter panel manager enables and
 * disables. Through the ILTableConfigManager methods, the View menu's table-configuration and
 * viewer submenus are rebuilt from name arrays, and their check marks follow the current choice.
 */
package com.lorlevik.intralink.client.locate;

import com.lorlevik.intralink.client.component.ILCustomMenu;
import com.lorlevik.intralink.client.component.ILEditMenu;
import com.lorlevik.intralink.client.component.ILHelpMenu;
import com.lorlevik.intralink.client.component.ILIntralinkMenu;
import com.lorlevik.intralink.client.cs.CSObjectMenu;
import com.lorlevik.intralink.client.cs.CSReportMenu;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILMenu;
import com.lorlevik.intralink.component.ILMenuBar;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILMenuSupport;
import com.lorlevik.intralink.component.ILRadioButtonMenuItem;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class LocateMenuBar
	extends ILMenuBar
	implements ILTableConfigManager
{
	/**
	 * Kept so table-configuration and viewer calls can be forwarded to the View menu.
	 */
	private icViewMenu m_ViewMenu = null;
	private CSObjectMenu m_mnObject = null;

	public LocateMenuBar(ILActionComponentModel acm)
	{
		super(acm);
		buildMenuBar();
	}

	private void buildMenuBar()
	{
// Object Menu
		m_mnObject = new CSObjectMenu(mnuSupport);
		m_mnObject.buildMenu();
		addMenu(
			this,
			new icLocateMenu(this,mnuSupport),
			"mnLCTLocate");
		addMenu(
			this,
			m_mnObject,
			"mnCSBObject");
		addMenu(
			this,
			new icFilterMenu(this,mnuSupport),
			"mnLCTFilter"
			);
		addMenu(
			this,
			new ILEditMenu(mnuSupport),
			"mnCSBEdit");
		m_ViewMenu = new icViewMenu(this,mnuSupport);
		addMenu(
			this,
			m_ViewMenu,
			"mnCSBView");
		addMenu(
			this,
			new CSReportMenu(mnuSupport),
			"mnCSBReport");
		addMenu(
			this,
			new ILIntralinkMenu(mnuSupport),
			"mnMFIntralink");
        ILMenu customMenu =
            ILCustomMenu.createCustomMenu(
                mnuSupport,
                0);
		// Added only when createCustomMenu returns a menu.
		if ( customMenu != null )
			addMenu(
				this,
				customMenu,
				"mnCSBCustom");
		addMenu(
			this,
			new ILHelpMenu(mnuSupport),
			"mnMFHelp");
	}

	public CSObjectMenu getObjectMenu()
	{
		return m_mnObject;
	}

	/**
	 * A null name leaves the check marks unchanged.
	 */
	public void selectTableConfig(String confName)
	{
		if ( confName != null )
			m_ViewMenu.selectTabConfig(confName);
	}

	public void setTableConfigNames(String[] confNames, String currentConfig)
	{
		m_ViewMenu.setTabConfigNames(confNames,currentConfig);
	}

	/**
	 * A null or empty array leaves the existing viewer items in place.
	 */
	public void setViewNames(String[] viewNames)
	{
		if ( null == viewNames )
			return;

		if ( viewNames.length > 0 )
		{
			m_ViewMenu.setViewNames(viewNames);
		}
	}

	public void selectViewer(String viewerName)
	{
		if ( null == viewerName )
		{
			return;
		}

		m_ViewMenu.selectViewer(viewerName);
	}

	/**
	 * Package-private so the filter and locate menus can share it; the item is returned for
	 * further setup such as an accelerator.
	 */
	ILMenuItem createMenuItem(ILMenu parent, String sActionCommand, String sMessagePropName)
	{
		ILMenuItem mnItem = new ILMenuItem();
		mnItem.setActionCommand(sActionCommand);
		parent.addMenuItem(parent, mnItem, sMessagePropName);
        return mnItem;
	}

	/**
	 * View menu with toolbar toggles, a status bar toggle, a viewer submenu filled later by
	 * setViewNames, and a table-configuration submenu.
	 */
	static public class icViewMenu
		extends ILMenu
	{
		public icViewMenu(LocateMenuBar owner, ILMenuSupport menuSupport)
		{
			super(menuSupport);
			m_ViewMenu = owner;
			m_mnuViewers = null;
			m_mnuTableConfig = null;
			buildMenu();
		}

		private LocateMenuBar m_ViewMenu = null;
		ILMenu m_mnuViewers;
		ILMenu m_mnuTableConfig;

		private ILMenuItem createMenuItem(ILMenu parent, String sActionCommand, String sMessagePropName)
		{
			ILMenuItem mnItem = new ILMenuItem();
			mnItem.setActionCommand(sActionCommand);
			addMenuItem(parent, mnItem, sMessagePropName);
	        return mnItem;
		}

		/**
		 * Every toolbar item shares one action command and starts checked; only the component name
		 * tells the toolbars apart.
		 */
		private ILCheckBoxMenuItem createCheckBoxMenuItem(ILMenu parent, String sName, String sMessagePropName)
		{
			ILCheckBoxMenuItem mnItem = new ILCheckBoxMenuItem();
			mnItem.setName(sName);
			mnItem.setSelected(true);
			mnItem.setActionCommand("baseFrameViewToolBar");

			addMenuItem(parent, mnItem, sMessagePropName);

	        return mnItem;
		}

		private void buildMenu()
		{
			ILMenu mnuToolBars = addMenu(
				this,
				new ILMenu(mnuSupport),
				"mnMFViewToolbars");

			createCheckBoxMenuItem(mnuToolBars, "CSToolBar", "mnCSBViewToolBar");

			createCheckBoxMenuItem(mnuToolBars, "ILViewBar", "mnCSBViewViewBar");

			createCheckBoxMenuItem(mnuToolBars, "CommandBar", "mnMFViewApplicationBar");

			ILCheckBoxMenuItem mnItem = new ILCheckBoxMenuItem();
			mnItem.setActionCommand("baseFrameViewStatusBar");
			addMenuItem(this, mnItem, "mnCSBViewStatusBar");

			addSeparator();

			m_mnuViewers = addMenu(this,
				new ILMenu(mnuSupport),
				"mnCSBViewMode");

			addSeparator();

			m_mnuTableConfig= addMenu(
				this,
				new ILMenu(mnuSupport),
				"mnCSBTableConfig");
			// Placeholder content until setTabConfigNames rebuilds the submenu with the same first
			// item.
			createMenuItem(
				m_mnuTableConfig,
				"baseFrameTableConfig",
				"mnCSBConfiguration");

			addSeparator();

			createMenuItem(this,
				"CSBaseFrameShowBriefCase",
				"mnCSBShowBriefCase");

		}



		/**
		 * Returns unchanged if the action is absent. Otherwise the submenu becomes the
		 * configuration item, a separator, then one check item per name, checked when it equals
		 * currentConfig. currentConfig is compared for each name, so it must be non-null when
		 * names are given.
		 */
		public void setTabConfigNames(String[] confNames, String currentConfig)
		{
			ILAction abAction = getComponentModel().getAction("baseFrameUseTableConfig");
			if ( abAction == null )
				return;
			m_mnuTableConfig.removeAll();
			JMenuItem tablesItem = new ILMenuItem();
			tablesItem.setActionCommand("baseFrameTableConfig");
			addMenuItem(m_mnuTableConfig, tablesItem, "mnCSBConfiguration");
			m_mnuTableConfig.addSeparator();
			if ( confNames == null || confNames.length <= 0 )
				return;
			for ( int iCnt = 0; iCnt < confNames.length; iCnt++ )
			{
				JMenuItem item = new ILCheckBoxMenuItem(confNames[iCnt]);
				item.setActionCommand(confNames[iCnt]);
				item.addActionListener(abAction);
				item.setSelected(currentConfig.equals(confNames[iCnt]));
				m_mnuTableConfig.add(item);
			}
		}

		public void selectTabConfig(String confName)
		{
			int nCount = m_mnuTableConfig.getItemCount();
			ILCheckBoxMenuItem tbConfItem;
			// the first two entries are the configuration item and its separator
			for( int iCnt = 2; iCnt < nCount; iCnt++ )
			{
				tbConfItem = (ILCheckBoxMenuItem)m_mnuTableConfig.getItem(iCnt);
				tbConfItem.setSelected(confName.equals(tbConfItem.getActionCommand()));
			}
		}

		protected void buildViewModeMenu(ILMenu mnuViewMode)
		{
			// The three radio items share one ButtonGroup, so at most one is selected; latest
			// items starts selected.
			ButtonGroup bgViewMode = new ButtonGroup();

			ILRadioButtonMenuItem mnItemLatestItems;
			mnItemLatestItems = new ILRadioButtonMenuItem();
			mnItemLatestItems.setActionCommand("CSFrameModeLatestItems");
			mnItemLatestItems.setSelected(true);
			addMenuItem(mnuViewMode, mnItemLatestItems, "mnCSBModeLatestItems");
			bgViewMode.add(mnItemLatestItems);

			ILRadioButtonMenuItem mnItemBaselines;
			mnItemBaselines = new ILRadioButtonMenuItem();
			mnItemBaselines.setActionCommand("CSFrameModeBaselines");
			addMenuItem(mnuViewMode, mnItemBaselines, "mnCSBModeBaselines");
			bgViewMode.add(mnItemBaselines);

			ILRadioButtonMenuItem mnItemSubmissionForms;
			mnItemSubmissionForms = new ILRadioButtonMenuItem();
			mnItemSubmissionForms.setActionCommand("CSFrameModeSubmissionForms");
			addMenuItem(mnuViewMode, mnItemSubmissionForms, "mnCSBModeSubmissionForms");
			bgViewMode.add(mnItemSubmissionForms);
		}


		/**
		 * Labels are looked up through ResourceManager while the action command keeps the raw
		 * name; the first item starts checked. Nothing changes if the view-mode action is absent.
		 */
		public void setViewNames(String[] viewNames)
		{
			JMenuItem item = null;
			ILAction abAction = getComponentModel().getAction("baseFrameViewMode");
			if (null != abAction){

				int i = 0;
				m_mnuViewers.removeAll();
				for( i = 0; i < viewNames.length; i++ )
				{
					item = new ILCheckBoxMenuItem(ResourceManager.getString(viewNames[i]));
					if( 0 == i )
					{
						item.setSelected( true );
					}
					item.setActionCommand( viewNames[i] );
					item.addActionListener(abAction);
					m_mnuViewers.add( item );
				}
			}
		}

		/**
		 * After this, only items whose action command equals viewerName are checked; if none
		 * matches, all are unchecked. The view-mode action is detached from every item while the
		 * marks change and reattached afterwards.
		 */
		public void selectViewer(String viewerName)
		{
			ILCheckBoxMenuItem item = null;

			int count = 0;
			int i = 0;
			count = m_mnuViewers.getItemCount();
			ILAction abAction = getComponentModel().getAction("baseFrameViewMode");
			if (null == abAction){
				return;
			}

			//Remove all of the AC listeners from the check box menu
			for( i = 0; i < count; i++ )
			{
				item = (ILCheckBoxMenuItem)m_mnuViewers.getItem(i);
				item.removeActionListener(abAction);
			}

			//Select the current switch
			item = null;
			for( i = 0; i < count; i++ )
			{
				item = (ILCheckBoxMenuItem)m_mnuViewers.getItem(i);
				item.setSelected(item.getActionCommand().equals(viewerName));
			}

			//Rebind ACs to the checkbox menu
			for( i = 0; i < count; i++ )
			{
				item = (ILCheckBoxMenuItem)m_mnuViewers.getItem( i );
				item.addActionListener(abAction);
			}
		}
	}

	/**
	 * Filter actions, created through the owning bar's createMenuItem.
	 */
	static public class icFilterMenu
		extends ILMenu
	{
		private final LocateMenuBar manager;
		public icFilterMenu(LocateMenuBar aManager, ILMenuSupport mnuSupport)
		{
			super(mnuSupport);
			manager = aManager;
			buildMenu();
		}

		protected void buildMenu()
		{
			manager.createMenuItem(this,"action apply filter to table","lblLCTView");
			addSeparator();
			manager.createMenuItem(this,"action clear filter conditions","mnLCTFilterClear");
			manager.createMenuItem(this,"action save existing filter","mnLCTFilterSave");
			manager.createMenuItem(this,"action save new filter","mnLCTFilterCreate");
			manager.createMenuItem(this,"action delete existing filter","mnLCTFilterDelete");
		}
	} // class icFilterMenu

	static public class icLocateMenu
		extends ILMenu
	{
		private final LocateMenuBar manager;

		public icLocateMenu(LocateMenuBar aManager, ILMenuSupport aMenuSupport)
		{
			super(aMenuSupport);
			manager = aManager;
			buildMenu();
		}

		private void buildMenu()
		{
			// The refresh item is explicitly enabled.
			manager.createMenuItem(
				this,
				"CSBaseFrameRefresh",
				"mnCSBRefresh")
				.setEnabled(true);

			ILMenuItem mnPrint = manager.createMenuItem(
				this,
				"printContent",
				"mnCSBPrint");

			// Ctrl+P triggers the print item.
			KeyStroke ksPrint = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
			mnPrint.setAccelerator(ksPrint);

			manager.createMenuItem(this,
				"baseFrameCloseBrowser",
				"mnCSBCloseBrowser");

			addSeparator();

			manager.createMenuItem(this,
				"baseFrameExit",
				"mnCSBExit");
		}
	} // class icLocateMenu
}
