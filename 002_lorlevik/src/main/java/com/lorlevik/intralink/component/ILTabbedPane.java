/*
 * A tabbed pane that stores a command string for each tab in that page's accessible name and fires
 * it to its own action listeners whenever the selection changes while the pane is enabled. It
 * swaps tab icons according to selection, using client properties on each page or a fallback icon.
 * With positioning enabled, a double click on a tab or placeFirst moves that tab to index 0 and
 * saves its command in a preference, and a marker icon is painted after the last tab. Tab lookup,
 * selection by name and enableTabPositioning all go through the command stored by
 * setPageActionCommand, so tabs must be inserted with their command first.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.PreferenceManager;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;

/**
 ///////////////////////////////////////////////////////////////////////////////
 Extension of the default tabbed pane with the following improvements:
 1. multiple icons support (selected tab, plus specific tab)
 2. Moving the specific tab to the position 1st by double clicking the tab
 3. Fire action event - on each tab selection, using the tab action command
    as the event command
 ///////////////////////////////////////////////////////////////////////////////
 **/

public class ILTabbedPane
        extends JTabbedPane
        implements PrintableObjectInterface, ChangeListener
{
    /**
     * Preference key under which placeFirst saves the command of the tab moved to the front.
     */
    public static final String FIRST_TAB = "FirstTab"; //$NON-NLS-1$

    /**
     * Client property keys read from each page by refreshIcons: one icon for when the page is
     * selected, one for when it is not.
     */
    public static final String SELECTED_ICON = "Selected.Icon"; //$NON-NLS-1$
    public static final String UNSELECTED_ICON = "UnSelected.Icon"; //$NON-NLS-1$
    /**
     * Name given to the placeholder panels made by createEmptyPages.
     */
    public static final String TMP_PANEL_NAME = "tmpPanel"; //$NON-NLS-1$

    /**
     * m_ico is the fallback icon for the selected tab; m_icoPos is the marker painted after the
     * last tab and, once set, marks positioning as enabled.
     */
    protected ImageIcon m_ico, m_icoPos;

    protected PreferenceManager.PropertyHandler m_phFirstTab;

    protected boolean m_bIsPrintable = true;

    /**
     * Listeners for the tab command events, called in the order they were added.
     */
    protected Vector m_vActList = new Vector();

    static class MouseDblClick
            extends MouseAdapter
    {
        private final ILTabbedPane tabbedPane;

        MouseDblClick(ILTabbedPane pane)
        {
            tabbedPane = pane;
        }

        /**
         * Only double clicks on an enabled tab past index 0 move it; indexAtLocation gives -1 off
         * any tab, and tab 0 is already first.
         */
        public void mouseClicked(MouseEvent e)
        {
            if(e.getClickCount() == 2)
            {
                int i = tabbedPane.indexAtLocation(e.getX(), e.getY());
                if(i > 0 && tabbedPane.isEnabledAt(i))
                    tabbedPane.placeFirst(i);
            }
        }
    }

    //----------------------Basic tabbed pane section-------------------------------------
    // (add icon and command parameters to the tabbed pane parameters set)
    //------------------------------------------------------------------------------------
    public ILTabbedPane()
    {
        this(JTabbedPane.TOP, (ImageIcon)null, null);
    }

    public ILTabbedPane(int tabPlacement)
    {
        this(tabPlacement, (ImageIcon)null, null);
    }

    public ILTabbedPane(ImageIcon icon)
    {
        this(JTabbedPane.TOP, icon, null);
    }

    public ILTabbedPane(ImageIcon icon, String strMsgKey)
    {
        this(JTabbedPane.TOP, icon, strMsgKey);
    }

    public ILTabbedPane(String strIco)
    {
        this(JTabbedPane.TOP, strIco, null);
    }

    public ILTabbedPane(String strIco, String strMsgKey)
    {
        this(JTabbedPane.TOP, strIco, strMsgKey);
    }

    public ILTabbedPane(int tabPlacement, String strIco)
    {
        this(tabPlacement, ResourceManager.getImageIcon(strIco), null);
    }

    public ILTabbedPane(int tabPlacement, String strIco, String strMsgKey)
    {
        this(tabPlacement, ResourceManager.getImageIcon(strIco), strMsgKey);
    }

    public ILTabbedPane(int tabPlacement, ImageIcon icon)
    {
        this(tabPlacement, icon, null);
    }

    /**
     * The icon's description, read from the resource key, later serves as the tab tool tip in
     * getToolTipText. Registering the ToolTipManager lets that tool tip appear without a fixed
     * tool tip text.
     */
    public ILTabbedPane(int tabPlacement, ImageIcon icon, String strMsgKey)
    {
        super(tabPlacement);
        m_ico = icon;
        if(null != m_ico)
            m_ico.setDescription(strMsgKey == null ? null : ResourceManager.getString(strMsgKey));
        this.addChangeListener(this);
        this.addMouseListener(ToolTipManager.sharedInstance());
    }

    public void addTab(String strTitle, String strCmd, Component cmp)
    {
        addTab(strTitle, strCmd, null, cmp, null);
    }

    public void addTab(String strTitle, String strCmd, Icon ico, Component cmp,
                       String strToolTip)
    {
        this.insertTab(strTitle, strCmd, ico, cmp, strToolTip, this.getTabCount());
    }

    /**
     * The command is written at idx after the tab exists, because getPage reads the accessible
     * child at that index.
     */
    public void insertTab(String strTitle, String strCmd, Icon ico, Component cmp,
                          String strToolTip, int idx)
    {
        super.insertTab(strTitle, ico, cmp, strToolTip, idx);
        setPageActionCommand(idx, strCmd);
    }

    /**
     * Runs its body once, and only when the frame class stores bounds; tabs must already carry
     * their commands. The saved tab is moved to the front only if it exists past index 0, so a
     * missing or already-first command leaves the order as it is.
     */
    public void enableTabPositioning(Class cls, String strSection)
    {
        if(null == m_icoPos && ILBaseFrame.getIsStoredBounds())
        {
            m_icoPos = ResourceManager.getImageIcon("riExt20");
            addMouseListener(new MouseDblClick(this));
            m_phFirstTab = PreferenceManager.createPropertyHandler(cls, strSection, FIRST_TAB);
            String strFirst = m_phFirstTab.getValue();
            if((strFirst != null) && (! strFirst.equals(getPageActionCommand(0)))
                    && (getIndexForTabCommand(strFirst) > 0))
                this.placeFirst(strFirst);
        }
    }

    //--------------------Action for each tab selection----------------------------------
    //Fires Action event and changes the tab icons if "SELECTED_ICON" is defined
    // (implementing ChangeListener.stateChanged() method)
    //-----------------------------------------------------------------------------------
    public void stateChanged(ChangeEvent e)
    {
        // Fired on each tab selection.
        int nSelTab = this.getSelectedIndex();

        // ...and fires Action event.
        // Do not fire the listener's when we're setting up the pages.
        if((nSelTab > -1) && this.isEnabled())
        {
            String strCmd = getPageActionCommand(nSelTab);
            if(null != strCmd)
                fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_FIRST, strCmd));

            // Refresh the tab icons, making them selection sensitive.
            this.refreshIcons();
        }
    }

    /**
     * cmdList and titleList are matched by index, so titleList needs at least as many entries as
     * cmdList. Clearing the selection at the end undoes the automatic selection of the first tab
     * added, leaving no tab selected.
     */
    public void createEmptyPages(String[] cmdList, String[] titleList)
    {
        this.removeAll();
        // Block events until all tabs are loaded
        setEnabled(false);

        for(int i = 0; i < cmdList.length; i++)
        {
            ILPanel panNewTab = new ILPanel();
            panNewTab.setName(TMP_PANEL_NAME);
            addTab(titleList[i], panNewTab);
            setPageActionCommand(i, cmdList[i]);
        }
        // Unregister fake selection
        setSelectedIndex(-1);
        setEnabled(true);
    }

    /**
     * Every page must be a JComponent. A missing client property passes null to setIconAt, which
     * falls back to m_ico or no icon.
     */
    public void refreshIcons()
    {
        int nTabs = this.getTabCount();

        if(nTabs > 0)
        {
            int nSelTab = this.getSelectedIndex();

            for(int i = 0; i < nTabs; i++)
            {
                JComponent jc = (JComponent)getComponentAt(i);
                this.setIconAt(i,
                        (ImageIcon)jc.getClientProperty(i == nSelTab ? SELECTED_ICON : UNSELECTED_ICON));
            }
        }
    }

    /**
     * The tab's own image wins, then m_ico when this tab is the selected one, otherwise the tab
     * shows no icon.
     */
    public void setIconAt(int idx, Icon ico)
    {
        // Use single image object for the tab icon.
        if((null != ico) && setTabImage(idx, (ImageIcon)ico))
            return;
        if((null != m_ico) && (getSelectedIndex() == idx))
            setTabImage(idx, m_ico);
        else
            super.setIconAt(idx, null);
    }

    //Set the image, making it the same image for the same tab
    private boolean setTabImage(int idx, ImageIcon ico)
    {
        Image img = ico.getImage();

        if(null != img)
        {
            ImageIcon ticon = (ImageIcon)getIconAt(idx);
            if(null != ticon)
                ticon.setImage(img);
            else
                ticon = new ImageIcon(img);
            ticon.setDescription(ico.getDescription());
            super.setIconAt(idx, ticon);
            return true;
        }
        else
            return false;
    }

    protected void fireActionEvent(ActionEvent evt)
    {
        int nLen = m_vActList.size();
        for(int i = 0; i < nLen; i++)
            ((ActionListener)m_vActList.elementAt(i)).actionPerformed(evt);
    }

    public void addActionListener(ActionListener actl)
    {
        m_vActList.addElement(actl);
    }

    public void removeActionListener(ActionListener actl)
    {
        m_vActList.removeElement(actl);
    }

    //---------------------------Tab command section-----------------------------------
    // (tabs do not have the command defined.
    // The command should be injected by setPageActionCommand())
    //---------------------------------------------------------------------------------

    public AccessibleContext getPage(int idx)
    {
        // The page's accessible name holds the tab command.
        return this.getAccessibleContext().
                getAccessibleChild(idx).getAccessibleContext();
    }

    public void setPageActionCommand(int idx, String strCmd)
    {
        getPage(idx).setAccessibleName(strCmd);
    }

    public String getPageActionCommand(int idx)
    {
        AccessibleContext acc = getPage(idx);
        return (null == acc) ? null : acc.getAccessibleName();
    }

    private int getIndexForTabTitle(String strTabTitle)
    {
        int idx = this.getTabCount();

        for(; --idx >= 0;)
        {
            if(strTabTitle.equals(this.getTitleAt(idx)))
                break;
        }
        return idx;
    }

    /**
     * Scans from the last tab down and returns -1 when nothing matches; with duplicate commands
     * the highest index wins, e.g. commands a, b, a searched for "a" give 2.
     */
    public int getIndexForTabCommand(String strTabCmd)
    {
        int idx = this.getTabCount();

        for(; --idx >= 0;)
        {
            AccessibleContext acc = getPage(idx);

            if(null != acc)
            {
                if(strTabCmd.equals(acc.getAccessibleName()))
                    break;
            }
        }
        return idx;
    }

    //----------------------------Move tabs section------------------------------------------
    // (positioning a tab to the 1st position)
    //---------------------------------------------------------------------------------------
    public String placeSelectedFirst()
    {
        return this.placeFirst(this.getSelectedIndex());
    }

    public String placeFirst(String strTabCmd)
    {
        return this.placeFirst(this.getIndexForTabCommand(strTabCmd));
    }

    /**
     * Reinserting the page at index 0 moves the existing tab there, since JTabbedPane removes a
     * component it already holds before inserting it. Clearing the selection first makes
     * setSelectedIndex(0) a real change, so stateChanged fires the moved tab's command and
     * refreshes icons. The moved command is then saved for enableTabPositioning to restore next
     * time.
     */
    public String placeFirst(int nIndexToPlace)
    {
        getPageActionCommand(0);
        String strTabCmd = this.getPageActionCommand(nIndexToPlace);

        model.clearSelection();

        // Insert the tab to the 1st position.
        insertTab(this.getTitleAt(nIndexToPlace), strTabCmd,
                this.getIconAt(nIndexToPlace), this.getComponentAt(nIndexToPlace),
                getToolTipTextAt(nIndexToPlace), 0);
        setSelectedIndex(0);

        this.m_phFirstTab.putValue(strTabCmd);

        return strTabCmd;
    }

    protected Rectangle getTabBounds(int index)
    {
        return ((TabbedPaneUI)ui).getTabBounds(this, index);
    }

    protected Rectangle getLastTabBounds()
    {
        return getTabBounds(getTabCount() - 1);
    }

    /**
     * Starts from the last tab's bounds and offsets by 3 pixels: to the right for top or bottom
     * tabs, below for left or right tabs. Example: a last tab at x=200, width 80, with tabs on top
     * puts the icon at x=283 and the same y.
     */
    protected Point getTipIconPoint()
    {
        Rectangle rc = getLastTabBounds();

        switch(getTabPlacement())
        {
            case JTabbedPane.LEFT :
            case JTabbedPane.RIGHT :
                rc.y += rc.height + 3;
                break;
            case JTabbedPane.TOP :
            case JTabbedPane.BOTTOM :
                // Place the icon to the right of the last tab
                rc.x += rc.width + 3;
                break;
        }
        return rc.getLocation();
    }

    /**
     * The marker needs the installed UI for tab bounds, so it is skipped until a UI is set.
     */
    protected void paintComponent(Graphics g)
    {
        if((null != m_icoPos) && (null != ui))
        {
            Point pt = getTipIconPoint();
            m_icoPos.paintIcon(this, g, pt.x, pt.y);
        }
        super.paintComponent(g);
    }

    //---------------------------------------------------------------------------------------
    // Selection methods
    //---------------------------------------------------------------------------------------
    public void  selectPage(String strName) throws ILScriptException
    {
        int nIndex = this.getIndexForTabCommand(strName);
        this.selectPage(nIndex);
    };

  /**
   * Only -1 is turned into an ILScriptException; other out-of-range indices go to setSelectedIndex
   * unchanged.
   */
  public void selectPage(int nIndex) throws ILScriptException
    {
        if(-1 != nIndex)
        {
            setSelectedIndex(nIndex);
        }
        else
            throw new ILScriptException(ResourceManager.getString("errNoAdminPageMatchingGivenNameOrIndex"));
    };


    //---------------------------------------------------------------------------------------
    // Print method
    //---------------------------------------------------------------------------------------
    public void setPrintEnabled(boolean b_Enabled)
    {
        this.m_bIsPrintable = b_Enabled;
    };

    public boolean isPrintEnabled()
    {
        return this.m_bIsPrintable;
    };

    /**
     * Over a tab, the tip is its icon description; off the tabs but within the marker icon's
     * rectangle, it is the place-first hint; otherwise the default tip is used.
     */
    public String getToolTipText(MouseEvent event)
    {
        Point pt = event.getPoint();
        int idx = this.indexAtLocation(pt.x, pt.y);

        if(idx >= 0)
        {
            ImageIcon ico = (ImageIcon)this.getIconAt(idx);
            if(null != ico)
                return ico.getDescription();
        }
        else if(null != m_icoPos)
        {
            Point ptIco = getTipIconPoint();
            if(ptIco.x <= pt.x && pt.x <= ptIco.x + m_icoPos.getIconWidth()
                    && ptIco.y <= pt.y && pt.y <= ptIco.y + m_icoPos.getIconHeight())
                return ResourceManager.getString("msgTipToPlaceTabFirst");
        }
        return super.getToolTipText(event);
    }

    /**
     * Writes a START/END block with the tab count and each title, marking the selected one. It
     * then prints the selected page, either through its own printObject or through toString.
     */
    public void printObject(PrintWriter out)
    {
        if(false == this.m_bIsPrintable)
            return;

        out.println(" ");
        out.println("ILTabbedPane [START]");
        final int nCount = this.getTabCount();
        out.println("   " + ResourceManager.getString("lblTabCount") + ": " + nCount);
        final int nTabIndex = this.getSelectedIndex();

        for(int i = 0; i < nCount; i++)
        {
            final String strTitle = this.getTitleAt(i);
            if(i == nTabIndex)
                out.println("   " + ResourceManager.getString("lblTab") + " [" + i + "] " + strTitle + " [" + ResourceManager.getString("lblSelected") + "]");
            else
                out.println("   " + ResourceManager.getString("lblTab") + " [" + i + "] " + strTitle);
        }

        final Component cmp = (nTabIndex > -1) ? this.getComponentAt(nTabIndex) : null;
        if(null != cmp)
        {
            out.println("   " + ResourceManager.getString("lblObjectAtSelectedTab") + "[START]");
            if(cmp instanceof PrintableObjectInterface)
            {
                ((PrintableObjectInterface)cmp).printObject(out);
            }
            else
            {
                out.println("      " + cmp.toString());
            }
            out.println("   " + ResourceManager.getString("lblObjectAtSelectedTab") + "[END]");
        }
        out.println("ILTabbedPane [END]");
        out.println(" ");

    }

};
