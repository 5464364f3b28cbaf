/*
 * Shows a scrolling list of saved filter configurations inside a titled border, with a right-click
 * popup for applying or deleting the selected filter. The list model and the selection model come
 * from the caller, so selection changes reach whatever listeners the caller put on that selection
 * model. The mouse adapter opens the popup, whose items carry the same action command strings that
 * the Locate frame registers for its criteria buttons. The renderer shows each entry with a local
 * or system icon.
 */
package com.lorlevik.intralink.client.locate;

import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILMenuItem;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class LocateListFilterPanel extends ILPanel
{

	/**
	 * Builds the list around the caller's selection model, then lays out the controls before the
	 * popup and its mouse listener are attached.
	 */
	public LocateListFilterPanel(JFrame frmParent, ListModel lmodelConfig, ListSelectionModel selectionModel,ILActionComponentModel cm, boolean bIsAdministrator)
	{
		super(cm);
		m_bConfigModified = false;
		m_bIsAdministrator = false;
		m_bRefreshingList = false;
		m_PopupMenu = null;
		m_frmParent = frmParent;
		m_bIsAdministrator = bIsAdministrator;
		m_lstConfigurations = new ILList(lmodelConfig);
		m_lstConfigurations.setValueIsAdjusting(true);
		m_lstConfigurations.setSelectionModel(selectionModel);
		layoutControls();
		m_PopupMenu = new icFilterSelectPopupMenu(this, cm);
		m_lstConfigurations.addMouseListener(new icFilterSelectMouseAdapter(this));
	}


	public ILList getList()
	{
		return m_lstConfigurations;
	}


	/**
	 * Pairs a configuration name with a type code; toString returns the name, so a list holding
	 * these displays the name.
	 */
	public class icConfigListData
	{

		public icConfigListData(String strConfig, int nConfigType)
		{
			m_strConfigName = strConfig;
			m_iConfigType = nConfigType;
		}


		public String toString()
		{
			return m_strConfigName;
		}

		public int getConfigType() {
			return m_iConfigType;
		}

		String m_strConfigName;
		int m_iConfigType;
	}


	protected void layoutControls()
	{
		GridBagConstraints cBag = new GridBagConstraints();
		GridBagLayout gbLayout = new GridBagLayout();
		m_lstConfigurations.setCellRenderer(new icConfigListCellRenderer(this));
		setLayout(gbLayout);
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceManager.getString("lblLCFilterSearch")));
		cBag.insets = new Insets(2, 2, 1, 2);
		// The list is the panel's only component, so its positive weights let it take all the
		// spare space.
		cBag.weighty = 20D;
		cBag.weightx = 1.0D;
		cBag.fill = GridBagConstraints.BOTH;
		cBag.gridwidth = GridBagConstraints.REMAINDER;
		add(new ILScrollPane(m_lstConfigurations), cBag);
	}


	/**
	 * A single label is reused for every cell. Each list value must be a
	 * LocateListFilterPanelEventManager.icConfigListData, or the cast throws ClassCastException.
	 */
	public static class icConfigListCellRenderer extends JLabel implements ListCellRenderer
	{
		public icConfigListCellRenderer(LocateListFilterPanel lfp)
		{
			panel = lfp;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			setText(value.toString());
			String strIconKey;
			// Local configurations get the local icon; all others get the system icon.
			if(((LocateListFilterPanelEventManager.icConfigListData)value).getLocal())
				strIconKey = "riLocalTableConfig";
			else
				strIconKey = "riSystemTableConfig";
			setIcon(ResourceManager.getImageIcon(strIconKey));
			// The label must be opaque, or the selection background set below would not be
			// painted.
			setOpaque(true);
			setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			return this;
		}

		private final LocateListFilterPanel panel;

	}


	static class icFilterSelectPopupMenu extends ILPopupMenu
	{
		public icFilterSelectPopupMenu(LocateListFilterPanel glfPanel, ILActionComponentModel cm)
		{
			super(cm);
			panel = glfPanel;
			// These command strings match the apply and delete buttons that the Locate frame
			// registers with the action model, so the menu and the buttons fire the same actions.
			addItem("lblLCTView", "action apply filter to table");
			addSeparator();
			addItem("mnLCTFilterDelete", "action delete existing filter");
		}

		private void addItem(String strLocKey, String strCommand)
		{
			ILMenuItem icView = new ILMenuItem();
			icView.setActionCommand(strCommand);
			addMenuItem(this, icView, strLocKey);
		}

		private final LocateListFilterPanel panel;
	}


	static class icFilterSelectMouseAdapter extends MouseAdapter
	{
		public icFilterSelectMouseAdapter(LocateListFilterPanel glfPanel)
		{
			panel = glfPanel;
		}

		public void mousePressed(MouseEvent e)
		{
			popupTest(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			popupTest(e);
		}

		/**
		 * Called on both press and release because Swing platforms differ on which of those two
		 * events reports isPopupTrigger.
		 */
		protected void popupTest(MouseEvent e)
		{
			if(e.isPopupTrigger())
				panel.m_PopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}

		private final LocateListFilterPanel panel;

	}

	protected JFrame	m_frmParent;
	protected ILList m_lstConfigurations;
	/**
	 * Set to false in the constructor and not changed by any of the shown code.
	 */
	protected boolean m_bConfigModified;
	protected boolean m_bIsAdministrator;
	protected boolean m_bRefreshingList;
	protected icFilterSelectPopupMenu m_PopupMenu;

}
