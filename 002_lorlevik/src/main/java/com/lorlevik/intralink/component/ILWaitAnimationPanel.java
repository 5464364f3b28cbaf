/*
 * Shows a busy panel with an animation, a status message and a cancel button over an owner
 * window's content. The panel sits in the owner's layered pane above the drag layer, with a dotted
 * shield panel one layer below it covering the whole pane. While the panel is shown, each
 * registered JTable is detached from the model it had when registered, and it is attached again
 * when the panel is hidden. A resize listener on the owner keeps the panel centred and the shield
 * full size while the panel is visible.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ILWaitAnimationPanel extends ILPanel
{
	public static final String STANDARD_WAIT_ANIMATION = "riWaitAnim";
	private Window m_wndOwner = null;
	private String m_strAnimationName = null;
	private String m_strMessage = " "; // Forces minimal height of status label
	/**
	 * Despite its name, true means the cancel button is shown.
	 */
	private boolean m_bHideCancel = true;
	private Component m_compForCentering = null;
	private JLabel m_lblAnimation = null;
	private JLabel m_lblMessage = null;
	private ILButton m_btnCancel =
		new ILButton(UIManager.getString("OptionPane.cancelButtonText"));
	/**
	 * Created here, before the constructor body runs, because buildUI adds it to the layered pane.
	 */
	private ILPanel m_pnlShield = new icShieldLayer(this);
	private icComponentAdapter m_resizer = new icComponentAdapter(this);
	/**
	 * Parallel lists: the table at index i pairs with the model at index i.
	 */
	private Vector m_regTables = new Vector();
	private Vector m_regModels = new Vector();

	public ILWaitAnimationPanel(
		Window wndOwner, String strStatusMessage,
		boolean bCancelButtonVisible)
	{
		this(wndOwner, STANDARD_WAIT_ANIMATION,
			strStatusMessage, bCancelButtonVisible);
	}

	/**
	 * setOwnerWindow must come first, since getLayeredPane reads the owner. Before buildUI the
	 * labels are null, so the setters here only store their values.
	 */
	public ILWaitAnimationPanel(
		Window wndOwner, String strAnimationName, String strStatusMessage,
		boolean bCancelButtonVisible)
	{
		setOwnerWindow(wndOwner);
		setCenteringComponent(getLayeredPane());
		setAnimationName(strAnimationName);
		setStatusMessage(strStatusMessage);
		setCancelButtonVisible(bCancelButtonVisible);
		buildUI();
	}

	public Window getOwnerWindow()
	{
		return m_wndOwner;
	}

	public void setAnimationName(String strName)
	{
		m_strAnimationName = strName;
		if (true == isVisible())
		{
			updateAnimation();
		}
	}

	public String getAnimationName()
	{
		return m_strAnimationName;
	}

	public void setStatusMessage(String strMessage)
	{
		m_strMessage = strMessage;
		if (null != m_lblMessage)
		{
			m_lblMessage.setText(m_strMessage);
			if (true == isVisible())
			{
				setSize(getPreferredSize());
				setLocation(getLocationForPanel());
			}
		}
	}

	public String getStatusMessage()
	{
		return m_strMessage;
	}

	public void setCancelButtonVisible(boolean bVisible)
	{
		m_bHideCancel = bVisible;
		m_btnCancel.setVisible(m_bHideCancel);
		repaint(0L);
	}

	public boolean isCancelButtonVisible()
	{
		return m_bHideCancel;
	}

	public void setCenteringComponent(Component compForCentering)
	{
		m_compForCentering = compForCentering;
	}

	public Component getCenteringComponent()
	{
		return m_compForCentering;
	}

	/**
	 * Calls with the current visibility do nothing. Showing adds the resize listener and detaches
	 * tables; hiding does the reverse.
	 */
	public void setVisible(boolean bVisible)
	{
		if (isVisible() != bVisible)
		{
			if (true == bVisible)
			{
				// The position uses the preferred size, so it can be worked out before the panel
				// is shown and sized.
				setLocation(getLocationForPanel());
				getOwnerWindow().addComponentListener(m_resizer);
				disableTableNotifications();
			}
			else
			{
				getOwnerWindow().removeComponentListener(m_resizer);
				enableTableNotifications();
			}
			// The shield is placed after the panel's own visibility changes, so both are shown or
			// hidden together.
			super.setVisible(bVisible);
			placeShield(bVisible);
			if (true == bVisible)
			{
				setSize(getPreferredSize());
				doLayout();
				m_pnlShield.repaint(0L);
				repaint(0L);
			}
		}
	}

	public void registerTable(JTable tblRegister)
	{
		m_regTables.addElement(tblRegister);
		// Stores the model the table has now; a model set on the table later is not the one
		// detached and reattached.
		m_regModels.addElement(tblRegister.getModel());
	}

	public void clearTableRegistration()
	{
		m_regTables.removeAllElements();
		m_regModels.removeAllElements();
	}

	/**
	 * Widens to at least the status message's pixel width in the panel's font; height comes from
	 * the layout, which the " " default keeps non-zero.
	 */
	public Dimension getPreferredSize()
	{
		// Modify the panel size so that
		// it is at least big enough to hold the status message
		Dimension dimSupers = super.getPreferredSize();
		Font fontMenu = getFont();
		if (null == fontMenu)
		{
			return dimSupers;
		}
		FontMetrics fmMenu = getFontMetrics(fontMenu);
		if (null == fmMenu)
		{
			return dimSupers;
		}
		String strStatusMessage = getStatusMessage();
		if (null == strStatusMessage)
		{
			return dimSupers;
		}
		int iWidthStatusMessage = fmMenu.stringWidth(strStatusMessage);
		dimSupers.width = Math.max(dimSupers.width, iWidthStatusMessage);
		return dimSupers;
	}

	protected void updateAnimation()
	{
		if (null == m_lblAnimation)
		{
			return;
		}
		String strAnimationName = getAnimationName();
		m_lblAnimation.setIcon(ResourceManager.getImageIcon(strAnimationName));
		doLayout();
		repaint(0L);
	}

	/**
	 * Removing each table as a listener stops model changes from reaching the table while the
	 * panel is shown.
	 */
	protected void disableTableNotifications()
	{
		int iSize = m_regModels.size();
		for (int i = 0; i < iSize; i++)
		{
			TableModel  tm = (TableModel)m_regModels.elementAt(i);
			JTable tbl = (JTable)m_regTables.elementAt(i);
			tm.removeTableModelListener(tbl);
		}
	}

	protected void enableTableNotifications()
	{
		int iSize = m_regModels.size();
		for (int i = 0; i < iSize; i++)
		{
			TableModel  tm = (TableModel)m_regModels.elementAt(i);
			TableModelListener tbl = (TableModelListener)m_regTables.elementAt(i);
			tm.addTableModelListener(tbl);
		}
	}

	// Helpers
	private void buildUI()
	{
		// The animation fills a cell in row 0, the message stretches across row 1, and the cancel
		// button keeps its natural size in row 2.
		setLayout(new GridBagLayout());
		setBorder(new BevelBorder(BevelBorder.RAISED));
		addMouseListener(new icMouseAdapter(this));
		ImageIcon imgAnim = ResourceManager.getImageIcon(getAnimationName());
		m_lblAnimation = new JLabel(imgAnim);
		imgAnim.setImageObserver(m_lblAnimation);
		m_lblMessage = new JLabel(getStatusMessage());
		m_lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
		m_lblMessage.setVerticalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(m_lblAnimation, gbc);
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy++;
		add(m_lblMessage, gbc);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridy++;
		add(m_btnCancel, gbc);
		insinuateIntoLayeredPane();
		// A new component reports itself visible, so this goes through the hide branch of
		// setVisible and leaves both the panel and the shield hidden.
		setVisible(false);
	}

	private void setOwnerWindow(Window wndOwner)
	{
		m_wndOwner = wndOwner;
	}

	/**
	 * DRAG_LAYER is 400, so the panel sits at 500 and the shield at 499, above popups and dragged
	 * items.
	 */
	private static final int ABOVE_DRAG_LAYER =
		JLayeredPane.DRAG_LAYER.intValue() + 100;
	private static final int BELOW_IMAGE_LAYER =
		ABOVE_DRAG_LAYER - 1;

	public void insinuateIntoLayeredPane()
	{
		Window wndOwner = getOwnerWindow();
		JLayeredPane pane = getLayeredPane();
		pane.add(this, Integer.valueOf(ABOVE_DRAG_LAYER));
		pane.add(m_pnlShield, Integer.valueOf(BELOW_IMAGE_LAYER));
	}

	/**
	 * Centres the panel over the centering component, in layered-pane coordinates. With the pane
	 * at screen (100,100), the component at (100,120) and 400x300, and the panel 200x100, the
	 * result is x 0+100 = 100 and y 20+100 = 120. Math.abs keeps each offset positive when the
	 * panel is larger than the component.
	 */
	protected Point getLocationForPanel()
	{
		JLayeredPane pane = getLayeredPane();
		// Get pane and panel sizes
		Dimension dimPaneSize = pane.getSize();
		Dimension dimCenterSize = getCenteringComponent().getSize();
		Dimension dimPanelSize = getPreferredSize();
		// Get locations on screen
		Point ptPaneLocation = pane.getLocationOnScreen();
		Point ptCenterLocation = getCenteringComponent().getLocationOnScreen();
		// Compute new location
		// Assume my own size is at least as big as my 'preferred size'
		int iX =
			Math.abs(ptCenterLocation.x - ptPaneLocation.x) +
			Math.abs(dimCenterSize.width - dimPanelSize.width) / 2;
		int iY =
			Math.abs(ptCenterLocation.y - ptPaneLocation.y) +
			Math.abs(dimCenterSize.height - dimPanelSize.height) / 2;
		return new Point(iX, iY);
	}

	protected void placeShield()
	{
		placeShield(isVisible());
	}

	/**
	 * When shown, the shield covers the whole layered pane from its origin.
	 */
	protected void placeShield(boolean bVisible)
	{
		if (true == bVisible)
		{
			JLayeredPane pane = getLayeredPane();
			Dimension dimPaneSize = pane.getSize();
			m_pnlShield.setSize(dimPaneSize);
			m_pnlShield.setLocation(new Point(0, 0));
		}
		m_pnlShield.setVisible(bVisible);
		m_pnlShield.repaint(0L);
	}

	/**
	 * Its mouse listener makes the shield the target for mouse events, so clicks stop here instead
	 * of reaching the components beneath.
	 */
	public static class icShieldLayer  extends ILPanel
	{
		private final ILWaitAnimationPanel owner;

		public icShieldLayer(ILWaitAnimationPanel panelOwner)
		{
			owner = panelOwner;
			addMouseListener(new icMouseAdapter(panelOwner));
		}

		/**
		 * Draws a dark gray dot at every second pixel across and down the repaint area, which
		 * gives a stippled look.
		 */
		public void paintComponent(Graphics g)
		{
			Rectangle rcClip = g.getClipBounds();
			g.setColor(Color.darkGray);
			for (int i = rcClip.x; i < rcClip.x + rcClip.width; i += 2)
			{
				for (int j = rcClip.y; j < rcClip.y + rcClip.height; j += 2)
				{
					g.drawLine(i, j, i, j);
				}
			}
		}
	}

	public static class icMouseAdapter extends MouseAdapter
	{
		private final ILWaitAnimationPanel owner;

		public icMouseAdapter(ILWaitAnimationPanel panelOwner)
		{
			owner = panelOwner;
		}
	}

	public static class icComponentAdapter extends ComponentAdapter
	{
		private final ILWaitAnimationPanel owner;

		public icComponentAdapter(ILWaitAnimationPanel panelOwner)
		{
			owner = panelOwner;
		}

		/**
		 * Registered only while the panel is visible, so resizes move the panel and resize the
		 * shield only then.
		 */
		public void componentResized(ComponentEvent ce)
		{
			owner.setLocation(owner.getLocationForPanel());
			owner.placeShield();
		}
	}

	/**
	 * Returns null for owner windows that are not JWindow, JDialog or JFrame.
	 */
	private JLayeredPane getLayeredPane()
	{
		Window window = getOwnerWindow();
		if (window instanceof JWindow)
		{
			return ((JWindow) (window)).getLayeredPane();
		}
		if (window instanceof JDialog)
		{
			return ((JDialog) (window)).getLayeredPane();
		}
		if (window instanceof JFrame)
		{
			return ((JFrame) (window)).getLayeredPane();
		}
		else
		{
			return null;
		}
	}
}
