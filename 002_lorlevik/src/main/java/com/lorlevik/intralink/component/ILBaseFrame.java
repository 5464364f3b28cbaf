/*
 * Base window that splits its Swing content pane into a toolbar panel at the top, a client panel
 * in the centre and a status panel at the bottom, and hands out only the client panel as its
 * content pane. Toolbars are grouped into up to four grid rows; the frame registers itself as
 * action listener on the model of every toolbar and of its menu bar, and forwards table
 * configuration changes to both. A nesting counter keeps a wait cursor while busy, and the last
 * end of a busy period is posted to the event queue so the cursor resets on the dispatch thread.
 * Frame bounds are computed in addNotify from stored preferences or the screen size, and are saved
 * or cleared in the preferences when the window closes, depending on one flag shared by all
 * frames.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.client.ILConstants;
import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModelEvent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModelListener;
import com.lorlevik.intralink.component.table.ILTableConfigManager;
import com.lorlevik.intralink.component.table.sortheader.TableConfigChangeListener;
import com.lorlevik.intralink.event.ILEventListenerList;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.TableConfig;
import com.lorlevik.intralink.util.PreferenceManager;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.ILHlpContextInterface;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

// Base class for the application's frames: menu bar, toolbar rows,
// status bar, busy state and stored frame bounds.
public abstract class ILBaseFrame extends JFrame implements ILActionComponentModelListener,
        PrintableObjectInterface, ILBusyListener, ILTableConfigManager, ILHlpContextInterface
{
    /**
     * Action command names; ILAction is built from ACTION_VIEW_TOOLBAR, ACTION_VIEW_STATUSBAR and
     * ACTION_COPY_CLIPBOARD below, ACTION_PROHELP is the F1 command, and icViewToolBarAction also
     * compares a menu item's name with ACTION_VIEW_TOOLBAR.
     */
    public static final String LOGIN_ACTION = "login";
    public static final String OPEN_CS_ACTION = "openCS";
    public static final String OPEN_WS_ACTION = "openWS";
    public static final String OPEN_PACK_ACTION  = "openPACK";
    public static final String OPEN_ADMIN_ACTION = "openAdmin";
    public static final String OPEN_LOCATE_ACTION = "openLocate";
    public static final String OPEN_PREFS_ACTION = "openPrefs";
    public static final String OPEN_REGISTRY_ACTION = "openRegistry";
    public static final String OPEN_PURGE_ACTION = "openPurge";
    public static final String DELETE_WS_ACTION = "deleteWS";
    public static final String NEW_WS_ACTION = "newWS";
    public static final String LAUNCH_PARTSLINK_SEARCH_ACTION = "launchPartslinkSearch";
    public static final String LAUNCH_PROE_ACTION = "launchProe" ;
    public static final String LAUNCH_CUSTOM_ACTION = "launchCustom";
    public static final String LAUNCH_EDITOR_ACTION = "launchEditor";
    public static final String RUN_PROE_TRAIL_ACTION = "runProeTrail" ;
    public static final String ACTION_REPORT_PENDING_RTP = "reportPendingRTP" ;
    public static final String ACTION_CLOSE_BROWSER = "baseFrameCloseBrowser" ;
    public static final String ACTION_MODIFY = "baseFrameModify" ;
    public static final String ACTION_DELETE = "baseFrameDelete" ;
    public static final String ACTION_DELETE_ALL = "baseFrameDeleteAll" ;
    public static final String ACTION_DELETE_SELECTED = "baseFrameSelected" ;
    public static final String ACTION_INFO = "baseFrameInfo" ;
    public static final String ACTION_APPLICATION_TOOLBAR = "baseFrameViewApplicationBar";
    public static final String ACTION_REPORT_TOOLBAR = "baseFrameViewReportBar";
    public static final String ACTION_SELECT_ALL = "baseFrameSelectAll";
    public static final String ACTION_DESELECT_ALL = "baseFrameDeselectAll";
    public static final String ACTION_INVERT_SELECTION = "baseFrameInvertSelection";
    public static final String ACTION_TABLE_CONFIG = "baseFrameTableConfig";
    public static final String ACTION_USE_TABLE_CONFIG = "baseFrameUseTableConfig";
    public static final String ACTION_EXIT = "baseFrameExit";
    public static final String ACTION_COPY_CLIPBOARD = "baseFrameCopyClipboard";
    public static final String ACTION_PASTE_CLIPBOARD = "baseFramePasteClipboard";
    public static final String ACTION_VIEW_STATUSBAR = "baseFrameViewStatusBar";
    public static final String ACTION_VIEW_TOOLBAR = "baseFrameViewToolBar";
    public static final String ACTION_PROHELP  = "baseFrameProHelp";
    public static final String ACTION_ABOUT  = "baseFrameAbout";
    public static final String ACTION_PRINT  = "printContent";
    public static final String ACTION_SET_LOOKNFEEL = "baseFrameSetLookNFell";
    public static final String ACTION_RENAME = "ILBaseFrameRename";
    public static final String ACTION_VIEW_MODE = "baseFrameViewMode";
    /**
     * STORE_FRAME_BOUNDS is the key of the flag kept in the preference node for ILConstants and
     * shared by every frame; X, Y, W and H are keys in each frame's own node, named after its
     * class and the trimmed title.
     */
    public static final String STORE_FRAME_BOUNDS = "Store Bounds" ;
    public static final String FRAME_LOCATION_X = "X" ;
    public static final String FRAME_LOCATION_Y = "Y" ;
    public static final String FRAME_SIZE_W     = "W" ;
    public static final String FRAME_SIZE_H     = "H" ;


    /**
     * Fractions of the screen used by getFrameToDesktopSize; on a 1600 by 1200 screen the frame
     * gets 1200 by 792.
     */
    public static final float DESKTOP_WIDTH_PERCENTAGE = 0.75F ;
    public static final float DESKTOP_HEIGHT_PERCENTAGE = 0.66F ;
    /**
     * Step added to both coordinates of the shared last position, so each new frame opens 25
     * pixels lower and further right than the one before.
     */
    public static final int DESKTOP_CASCADE_OFFSET = 25 ;

    // This is the maximum number of toolbar rows that can show.
    public static final int TOOLBAR_MAX_ROW_COUNT = 4 ;

    /**
     * Kept so setILMenuBar can detach the frame from the old menu bar's model and so table config
     * changes can reach the menu bar.
     */
    protected ILMenuBar m_mnuBar;
    protected ILStatusBar m_sbStatus;
    protected ILPanel m_clientContents;
    protected ILPanel m_statusContents;
    /**
     * Stays false until setStatusBar installs a status bar.
     */
    protected boolean m_bStatusBarVisible = false;
    protected boolean m_bIsPrintable = true ;
    /**
     * One row container per grid row, created on the first addToolBar with TOOLBAR_MAX_ROW_COUNT
     * slots; the methods that read it expect at least one toolbar to have been added.
     */
    protected ILToolBar[] m_toolbarContents = null ;
    protected ILPanel m_toolbarPanel ;
    protected boolean m_bSizeToDesktop = true ;

    /**
     * Static, so all frames share it, and getFrameToDesktopLocation moves this very object in
     * place to build the cascade.
     */
    protected static Point m_LastWindowPos = new Point(25, 25) ;
    /**
     * Cache of the stored-bounds flag; null means it is not yet read or not set in the
     * preferences.
     */
    private static Boolean m_bStoredBounds = null;
    /**
     * Filled lazily by getClassUniqueness and used as the name of the frame's own preference node.
     */
    protected String m_ClassUniqueness;

    protected ILEventListenerList m_elList = new ILEventListenerList() ;

    /**
     * Depth of nested beginBusyState calls; the wait cursor stays while it is above zero.
     */
    private int m_nBusyCounter = 0;
    /**
     * One event object, created on first need and posted again on every later end of busy state.
     */
    private icActiveEventEndBusyState m_endBusyState;

    protected ILActionComponentModel m_model;
    /**
     * Source for copying, row counts and table config listeners; null until setViewer is called.
     */
    protected ILViewer m_Viewer = null;

    /**
     * Registers with the Intralink singleton only when one exists, then builds the layout and key
     * bindings; the model stays null, so setComponentModel must run before addStandardActions.
     */
    public ILBaseFrame(String titleResource) {
        super(titleResource) ;

        Intralink il = Intralink.getInstance() ;
        if (il != null)
            il.registerFrame(this) ;

        buildUI() ;
        registerKeyShortcuts() ;

        m_model   = null;
    }


    /**
     * Same as the other constructor, but keeps the given action model for addStandardActions and
     * getComponentModel.
     */
    public ILBaseFrame(String titleResource, ILActionComponentModel model) {
        super(titleResource) ;

        Intralink il = Intralink.getInstance() ;
        if (il != null)
            il.registerFrame(this) ;

        buildUI() ;
        registerKeyShortcuts() ;

        m_model   = model;

    }

    /**
     * Uses super.getContentPane because getContentPane is overridden to return the client panel.
     * The toolbar and status panels start with a one-row grid that addToolBar and the toolbar
     * layout code later resize.
     */
    private void buildUI() {
        Container contentPane = super.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(m_toolbarPanel = new ILPanel(new GridLayout(1, 1)), "North");
        contentPane.add(m_clientContents = new ILPanel(), "Center");
        contentPane.add(m_statusContents = new ILPanel(new GridLayout(1, 1)), "South");
        // This adapter saves or clears the frame bounds when the window closes.
        addWindowListener(new icBaseFrameWindowAdapter(this));
    }

     /**
      * Toggles toolbars from a check box menu item: the master item shows or hides the whole first
      * row, any other item shows or hides the toolbar named like it. Starts selected.
      */
     private static class icViewToolBarAction extends ILAction {
        
        private final ILBaseFrame frame;
        public icViewToolBarAction(ILBaseFrame frame) {
            super(ILBaseFrame.ACTION_VIEW_TOOLBAR) ;
            this.frame = frame;
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblViewToolbarAction")) ;
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblViewToolbarActionDescription")) ;
            setSelected(true);
        }
    
        public void actionPerformed(ActionEvent e) {
            // The event source must be an ILCheckBoxMenuItem; any other source makes the cast
            // throw.
            ILCheckBoxMenuItem item = (ILCheckBoxMenuItem) e.getSource();
            boolean selected = item.isSelected();
            // A name that is the very same String object as ACTION_VIEW_TOOLBAR selects the
            // all-toolbars branch; every other name is looked up as one toolbar.
            if (item.getName() == ILBaseFrame.ACTION_VIEW_TOOLBAR)
            {
                frame.setAllToolBarVisible(selected);
                setSelected(selected);
            }
            else
            {
                // The selection follows the item only when setToolBarVisible returns true, so the
                // action state is driven by that method's return rules.
                if (frame.setToolBarVisible(item.getName(), selected))
                    setSelected(selected);
            }
        }
    }
    
    /**
     * Puts the toolbar on the first row.
     */
    public void addToolBar(ILToolBar toolbar)
    {
        addToolBar(toolbar, 0) ;
    }
  
    /**
     * Places a toolbar on a given row, creating any missing rows up to it. Example: with no
     * toolbars yet, adding at row 2 creates the array, sets the grid to three rows, creates row
     * containers 0, 1 and 2 and puts the toolbar in row 2, leaving rows 0 and 1 empty. A row of 7
     * is clamped to row 3.
     */
    public void addToolBar(ILToolBar toolbarpart, int row)
    {
        int old_nRows ;

        // The frame listens to the actions of every toolbar it shows.
        ILActionComponentModel model = toolbarpart.getComponentModel();
        // Registered before placement so the frame gets tool tip and action events from every
        // toolbar it shows.
        model.addActionComponentModelListener(this);
        
        // Make sure we don't go above the limit. This will just make sure
        // it goes on the last row.
        if (row >= TOOLBAR_MAX_ROW_COUNT)
            row = TOOLBAR_MAX_ROW_COUNT - 1 ;            

        GridLayout l = (GridLayout)m_toolbarPanel.getLayout() ;
        
        // On the first call nothing is shown yet, so the row count starts at 0 rather than the
        // grid's initial 1.
        if (null == m_toolbarContents) { 
        	old_nRows = 0 ;
        	m_toolbarContents = new ILToolBar[TOOLBAR_MAX_ROW_COUNT] ;
        } else 
        	old_nRows = l.getRows() ;
        	
        if (row >= old_nRows) {
            l.setRows(row+1) ;

            // Every new row container is built with the added toolbar's model; only the target row
            // receives the toolbar, the rows before it stay empty.
            for (int r = old_nRows; r <= row; ++r) {
            	m_toolbarContents[r] = new ILToolBar(model);
            	if (r == row)
            		m_toolbarContents[r].add(toolbarpart);
            	m_toolbarPanel.add(m_toolbarContents[r]);            		
            }
            
        } else { // we didn't add another row, so we only have to add to a toolbar already shown
            // The row already exists, so the toolbar is appended to its container.
            m_toolbarContents[row].add(toolbarpart);
        }

        m_toolbarPanel.doLayout();
    }

    /**
     * Searches the rows in order, stopping at the first empty slot, and each row from its last
     * component backwards; returns the first toolbar whose name equals the argument, or null. The
     * name must not be null, because equals is called on it.
     */
    public ILToolBar getToolBar(String toolbarName) {
        int nRow, iter ;

        for (nRow=0; nRow<m_toolbarContents.length; nRow++) {
        	if (null == m_toolbarContents[nRow])
        		break ;
        	
        	iter = m_toolbarContents[nRow].getComponentCount();
        	
        	while (iter-- > 0) {
        		ILToolBar curToolbar = (ILToolBar)m_toolbarContents[nRow].getComponent(iter) ;
        	
        		if (toolbarName.equals(curToolbar.getName())) 
        			return curToolbar ;
        	}
        }
        // This happens when the toolbar was not in this frame
        return null ;
    }

    /**
     * Removes the first toolbar with the given name from the rows counted by the grid and stops
     * its action events. If it was the only toolbar in its row the grid loses one row; for
     * example, two rows with a single toolbar in row 1 become one row. The row container itself
     * stays in the array and the panel.
     */
    public void removeToolBar(String toolbarName) {
        int nRow, iter, nComponents ;
        GridLayout lo = (GridLayout)m_toolbarPanel.getLayout() ;
        int nRows = lo.getRows() ;

        for (nRow=0; nRow<nRows; nRow++) {
        	nComponents = m_toolbarContents[nRow].getComponentCount();
        	
        	for (iter = 0; iter<nComponents; iter++) {
        		ILToolBar curToolbar = (ILToolBar)m_toolbarContents[nRow].getComponent(iter);

        		if (toolbarName.equals(curToolbar.getName())) {
        			curToolbar.getComponentModel().removeActionComponentModelListener(this);
        			m_toolbarContents[nRow].remove(curToolbar);
        			
        			// nComponents was counted before the removal, so a value of 1 means the row is
        			// now empty.
        			if (nComponents<=1) {
        				lo.setRows(nRows-1) ;
        				m_toolbarPanel.validate();
        			}
        			// Invalidates the real content pane so the next validation lays out the frame
        			// again.
        			super.getContentPane().invalidate();
        			return;
        		}
        	}
        }
    }

    /**
     * Same as removal by name, but matches the given instance with equals; a null argument does
     * nothing.
     */
    public void removeToolBar(ILToolBar toolbarpart) {
        int nRow, iter, nComponents;
        if (null != toolbarpart) {
            GridLayout lo = (GridLayout)m_toolbarPanel.getLayout() ;
            int nRows = lo.getRows() ;

            for (nRow=0; nRow<nRows; nRow++) {
            	nComponents = m_toolbarContents[nRow].getComponentCount();
            	for (iter = 0; iter<nComponents; iter++) {
            		ILToolBar curToolbar = (ILToolBar)m_toolbarContents[nRow].getComponent(iter);
            		if (curToolbar.equals(toolbarpart)) {
            			curToolbar.getComponentModel().removeActionComponentModelListener(this);
            			m_toolbarContents[nRow].remove(curToolbar);

            			if (nComponents<=1) {
            				lo.setRows(nRows-1) ;
            				m_toolbarPanel.validate();
            			}
            			super.getContentPane().invalidate();
            			return;
            		}
            	}
            }
        }
    }

    /**
     * Bindings live on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever component
     * inside the frame has focus.
     */
    private void registerKeyShortcuts() {
        // Ctrl+S opens the user selection dialog, F1 shows the help
        getRootPane().registerKeyboardAction(new ActionControlPlusS(),
                "scriptselect",
                KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        getRootPane().registerKeyboardAction(new ActionF1(),
                ILBaseFrame.ACTION_PROHELP,
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    // Replaces the menu bar and moves the frame's listener to its model.
    public void setILMenuBar(ILMenuBar newMenuBar) {

        // The new menu bar must not be null, since its model is read first.
        ILActionComponentModel model = newMenuBar.getComponentModel() ;

        // Detaches from the old menu bar so its events no longer reach this frame.
        if (m_mnuBar != null)
            m_mnuBar.getComponentModel().removeActionComponentModelListener(this);

        m_mnuBar = newMenuBar ;

        model.addActionComponentModelListener(this) ;
        // super.setJMenuBar installs it on the JFrame; m_mnuBar keeps the typed reference.
        super.setJMenuBar(m_mnuBar);
    }

    /**
     * Model that addStandardActions fills; replaces any model given to the constructor.
     */
    public void setComponentModel(ILActionComponentModel model)
    {
        m_model = model;
    }

    public ILActionComponentModel getComponentModel()
    {
        return m_model;
    }

    // Shows or hides a toolbar of the first row. When the first toolbar is
    // shown or the last one hidden, the whole row is laid out again.
    public boolean setToolBarVisible(ILToolBar toolBar, boolean bVisible) {
        // A null toolbar, as when getToolBar finds no match, returns false and changes nothing.
        if (toolBar != null) {
        	// Visible toolbars are counted only in row 0 and before the change.
        	int nComponent = m_toolbarContents[0].getComponentCount(), totalVisible = 0 ;
        	
        	while (nComponent-- > 0) {
        		ILToolBar curToolbar = (ILToolBar)m_toolbarContents[0].getComponent(nComponent);
        		if (curToolbar.isVisible())
        			totalVisible++ ;
        	}

        	// If I make the last one invisible or this is the first time I show a toolbar
        	toolBar.setVisible(bVisible) ;
        	// Because && binds tighter than ||, this is true when showing into an empty row or
        	// hiding the only visible toolbar, and then the row is removed or restored as a whole.
        	// It returns !bVisible there; otherwise it returns bVisible only when exactly one
        	// toolbar was hidden before the call. Example: three toolbars, two visible, showing
        	// the third gives 2 + 1 == 3 and returns true; hiding one of three visible returns
        	// false.
        	if (totalVisible == 0 && bVisible || !bVisible && totalVisible == 1)
        	{
        		doAllToolBarLayout(bVisible) ;
        		return !bVisible ;
        	} 
        	else
        		return totalVisible+1 == m_toolbarContents[0].getComponentCount() ? bVisible : false ;
        } else
        	return false ;        	
    }

    /**
     * Counts the filled row slots, then removes or restores row 0 as a whole. Hiding takes row 0
     * out of the panel and leaves the grid one row shorter, so two rows become one; showing puts
     * row 0 back at index 0 if it is hidden and sets the grid to the full count. Nothing happens
     * when no row exists.
     */
    protected void doAllToolBarLayout(boolean show)
    {
        int nUsedRows = 0 ;

        // Count the toolbar rows in use.
        while (nUsedRows < m_toolbarContents.length && null != m_toolbarContents[nUsedRows]) {
            nUsedRows += 1 ;
        }
        if (nUsedRows > 0) {
        	// If I was shown and I made myself invisible
        	if (!show) {
        		nUsedRows -= 1 ;
        		m_toolbarContents[0].setVisible(false) ;
        		m_toolbarPanel.remove(m_toolbarContents[0]) ;
        	} else if (!m_toolbarContents[0].isVisible()) {
        		m_toolbarPanel.add(m_toolbarContents[0], 0) ;
        		m_toolbarContents[0].setVisible(true) ;
        	}

        	GridLayout grid = (GridLayout)m_toolbarPanel.getLayout() ;
        	grid.setRows(nUsedRows) ;
        	m_toolbarPanel.doLayout() ;
        }
    }

    /**
     * Sets every toolbar in row 0 to the same visibility, then lays out the rows again; row 0 must
     * exist.
     */
    public void setAllToolBarVisible(boolean show) {
        int iter = m_toolbarContents[0].getComponentCount() ;
        while (iter-- > 0) {
            ILToolBar curTbar = (ILToolBar)m_toolbarContents[0].getComponent(iter) ;
            curTbar.setVisible(show) ;
        }

        doAllToolBarLayout(show) ;
    }

    /**
     * An unknown name reaches the other overload as null and gives false.
     */
    public boolean setToolBarVisible(String toolbarName, boolean bVisible) {
        return setToolBarVisible(getToolBar(toolbarName), bVisible) ;
    }

    /**
     * False both for a hidden toolbar and for a name not found in any row.
     */
    public boolean isToolBarVisible(String toolbarName) {
        boolean bVisible = false;

        ILToolBar toolBar = getToolBar(toolbarName);
        if (toolBar != null)
            bVisible = toolBar.isVisible();

        return bVisible;
    }

    /**
     * Adds the bar to the bottom panel and marks it visible; the layout is only invalidated, so it
     * changes on the next validation.
     */
    public void setStatusBar(ILStatusBar newStatusBar) {
        m_statusContents.add(m_sbStatus = newStatusBar);
        m_bStatusBarVisible = true;
        super.getContentPane().invalidate();
    }

    public void setStatusBarVisible(boolean status) {
        // Does nothing without a status bar or when the state already matches, and validates at
        // once so the client area grows or shrinks immediately.
        if (m_sbStatus != null && m_bStatusBarVisible != status) {
            m_bStatusBarVisible = status ;
            m_sbStatus.setVisible(status);
            super.getContentPane().validate();
        }
    }

    public ILStatusBar getStatusBar() {
        return m_sbStatus;
    }

    public boolean isStatusBarVisible() {
        return m_bStatusBarVisible;
    }

    /**
     * Returns the centre panel instead of the real content pane, so anything callers add goes into
     * the client area while the toolbars and status bar stay outside it.
     */
    public Container getContentPane() {
        return m_clientContents;
    }

    /**
     * Called through the action model listener; shows the component's tool tip text in the status
     * bar, and a null text leaves the current message unchanged.
     */
    public void showToolTip(ILActionComponentModelEvent ame) {
        if (m_sbStatus != null) {
            String toolTip = ame.getToolTipText();
            if (toolTip != null) {
                m_sbStatus.setStatus(toolTip);
            }
        }
    }

    /**
     * Needs a status bar to have been installed with setStatusBar.
     */
    public void postToStatusBar(String message) {
        m_sbStatus.setStatus(message);
    }

    /**
     * Clears the message shown by showToolTip; without a status bar it does nothing.
     */
    public void hideToolTip(ILActionComponentModelEvent ame) {
        if (m_sbStatus != null)
            m_sbStatus.setStatus("");
    }

    public JFrame getFrame() {
        return this;
    }

    /**
     * Runs processWindowEvent directly, so the window listeners, including the bounds adapter, see
     * the event right away instead of through the event queue.
     */
    public void fireWindowEvent(WindowEvent event)
    {
        processWindowEvent(event);
    }

    public ILViewer getViewer() {
        return m_Viewer;
    }

    public void setViewer(ILViewer viewer) {
        m_Viewer = viewer;
    }

    /**
     * Only browser viewers take table config listeners; for any other viewer, or none, the
     * listener is dropped.
     */
    public void addTableConfigChangeListener(TableConfigChangeListener tclistener) {
        ILViewer viewer = getViewer();
        if (viewer instanceof ILBaseBrowserViewer)
            ((ILBaseBrowserViewer)viewer).addTableConfigChangeListener(tclistener);
    }

    /**
     * Shows the viewer's row and selection counts in the status bar, clamping a negative row count
     * to 0; for any other viewer, or none, the count is cleared. A status bar must be installed.
     */
    public void updateViewerCount() {
        ILViewer viewer = getViewer();
        if (viewer instanceof ILBaseBrowserViewer) {
            ILBaseBrowserViewer bview = (ILBaseBrowserViewer) viewer;
            int count = bview.getRowCount();
            if (count < 0)
                count = 0;

            ILStatusBar status = getStatusBar();
            status.setCount(count, bview.getSelectedRowCount());
        }
        else
        {
            ILStatusBar status = getStatusBar();
            // The cast picks the String overload of setCount.
            status.setCount((String) null);
        }
    }

    /**
     * Pushes the config names and the current name to the menu bar and toolbars, then refreshes
     * the counts.
     */
    public void setTableConfig(TableConfig config) {
        setTableConfigNames(config.getTableConfigs(), config.getName());
        updateViewerCount();
    }

    /**
     * Passes the selection to the menu bar when it manages table configs, then to the toolbars of
     * each row counted by the grid.
     */
    public void selectTableConfig(String configName) {
        if (m_mnuBar instanceof ILTableConfigManager ) {
            ((ILTableConfigManager)m_mnuBar).selectTableConfig(configName);
        }
        GridLayout grid = (GridLayout)m_toolbarPanel.getLayout() ;
    	int nRows = grid.getRows() ;

    	// Only the last table config toolbar of each row is updated.
    	for (int r = 0; r < nRows; ++r) {
    		int iter = m_toolbarContents[r].getComponentCount() ;
    		while (iter-- > 0) {      	    	  
    			ILToolBar toolbar = (ILToolBar)m_toolbarContents[r].getComponent(iter);
    			if (toolbar instanceof ILTableConfigManager) {
    				((ILTableConfigManager)toolbar).selectTableConfig(configName);
    				break;
    			}
    		}
    	}
    }

    /**
     * Unlike selectTableConfig, every table config toolbar in every row is updated, not only the
     * last one.
     */
    public void setTableConfigNames(String[] configsAr, String currentConfig) {
        if (m_mnuBar instanceof ILTableConfigManager) {
            ((ILTableConfigManager)m_mnuBar).setTableConfigNames(configsAr, currentConfig);
        }
        GridLayout grid = (GridLayout)m_toolbarPanel.getLayout() ;
    	int nRows = grid.getRows() ;

    	for (int r = 0; r < nRows; ++r) {
    		int iter = m_toolbarContents[r].getComponentCount() ;
    		while (iter-- > 0) {
    			ILToolBar toolbar = (ILToolBar)m_toolbarContents[r].getComponent(iter);
    			if (toolbar instanceof ILTableConfigManager) {
    				((ILTableConfigManager)toolbar).setTableConfigNames(configsAr, currentConfig);
    			}
    		}
    	}
    }

    /**
     * Outside Windows it first tries the icon stored under the key with "32" appended, so key k
     * becomes k32. The plain key must yield an icon, since getImage is called on the fallback
     * result.
     */
    public void setIconKey(String key) {
        Image windowIcon = null ;
        if (!OperatingSystem.isWindows()) {
            ImageIcon icon = ResourceManager.getImageIcon(key + "32", false);
            if (null != icon)
                windowIcon = icon.getImage() ;
        }

        // On Windows, or when no 32 pixel icon was found, fall back to the
        // default icon for the key.
        if (null == windowIcon)
            windowIcon = ResourceManager.getImageIcon(key).getImage();

        setIconImage(windowIcon) ;
    }

    /**
     * The cursor is set before the counter rises because the setCursor override ignores requests
     * once the counter is above zero. Two nested calls set the wait cursor once and leave the
     * counter at 2.
     */
    public void beginBusyState() {
        if (0 == m_nBusyCounter)
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        m_nBusyCounter++;
    }

    /**
     * This frame is BUSY and therefore refuses to
     * use another cursor. Because we want that the
     * user knows that the frame is busy.
     */
    public synchronized void setCursor(Cursor curs)
    {
        if( m_nBusyCounter == 0 )
        {
            super.setCursor(curs);
        }
    }

    private void restoreDefaultState() {
        // The counter is decremented before the cursor is reset; in the other order, setCursor
        // would drop the default cursor. A busy period begun while this was pending keeps it.
        if (m_nBusyCounter > 0)
            m_nBusyCounter--;
        if (0 != m_nBusyCounter)
            return;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        // Clears the status message once the last busy period has ended.
        if (m_sbStatus != null)
            m_sbStatus.setStatus(null);
    }

    /**
     * Inner levels just decrement. At the outermost level the counter stays 1 and the reset is
     * posted as an active event, so it runs on the dispatch thread after the events already
     * queued; if no queue is returned it runs at once. Example: counter 2 becomes 1, the next call
     * posts the event, and its dispatch lowers the counter to 0 and resets the cursor. With the
     * counter at 0 nothing happens.
     */
    public void endBusyState() {
        if (1 == m_nBusyCounter) {
            EventQueue eventQueue =
                    getToolkit().getSystemEventQueue();

                    if (null != eventQueue) {
                // The event object is created on first use and reused for every later post.
                if (null == m_endBusyState)
                    m_endBusyState = new icActiveEventEndBusyState(this);
                eventQueue.postEvent(m_endBusyState);
            }
            else
                restoreDefaultState();
        }
        else if (1 < m_nBusyCounter) {
            m_nBusyCounter--;
        }
    }
    /**
     * Help page for this frame, resolved from the default help key; public, so a subclass can
     * return its own page.
     */
    public URL getHlpUrl() throws MalformedURLException {
        return ResourceManager.getHlpUrl("hlpDefault");
    }

    /**
     * Starts the configured help browser with the help URL and does not wait for it. A missing
     * browser path or a failed start shows the browser error; a MalformedURLException from
     * getHlpUrl shows the help-not-installed message.
     */
    public void showHlp() {
        String browser = Application.getHelpBrowserPath();
        try {
            if (browser == null)
                showErrorMessage(ResourceManager.getString("errLaunchingBrowserError"), ResourceManager.getString("lblError"));
            else {
                // A path without a {0} placeholder gets " {0}" appended. For example,
                // "/usr/bin/browser" becomes "/usr/bin/browser {0}" and is then filled with the
                // help URL.
                if (browser.indexOf("{0}") < 0)
                    browser = browser + " {0}";

                // MessageFormat puts the external form of the help URL in place of {0}.
                String cmd = MessageFormat.format(browser, new String[]{getHlpUrl().toExternalForm()});

                try {
                    // Runtime.exec(String) splits the command on whitespace into the program and
                    // its arguments.
                    Runtime.getRuntime().exec(cmd);
                } catch (IOException e) {
                    showErrorMessage(ResourceManager.getString("errLaunchingBrowserError"), ResourceManager.getString("lblError"));
                }
            }
        } catch (MalformedURLException eurl) {
            showErrorMessage(ResourceManager.getString("errNotInstalledHlp"), ResourceManager.getString("lblError"));
        }
    }

    public void showErrorMessage(String error, String title) {
        // This frame is passed as the owner of the message box.
        ILMessageBox.showMessage(this, error, title, 0);
    }

    public void showErrorMessage(String error) {
        showErrorMessage(error, ResourceManager.getString("lblError"));
    }

    /**
     * Uses toString when the message is null or empty; for Throwable that gives the class name,
     * followed by the message when there is one.
     */
    public void showErrorMessage(Exception e)
    {
        String s = e.getMessage();
        if( s == null || s.length() == 0 )
            s = e.toString();
        showErrorMessage(s);
    }

    /**
     * When false, the frame opens at one eighth of the screen with its preferred size instead of
     * cascading at desktop fractions.
     */
    public void setSizeToDesktop(boolean status) {
        m_bSizeToDesktop = status ;
    }

    protected boolean isSizeToDesktop() { 
        return m_bSizeToDesktop ;
    }

    /**
     * Without desktop sizing, a 1280 by 1024 screen gives (160, 128). Otherwise the shared point
     * moves by 25 and returns to (25, 25) once x passes a fifth of the width or y a fifth of the
     * height: on that screen the limits are 256 and 204, so after 200 the next step to 225 resets
     * it. The shared point itself is returned.
     */
    protected Point getFrameToDesktopLocation(Dimension desktopSize) {
        if (!m_bSizeToDesktop)
            return new Point(desktopSize.width / 8, desktopSize.height / 8) ;
 
        Point loc = m_LastWindowPos ;
        loc.translate(DESKTOP_CASCADE_OFFSET, DESKTOP_CASCADE_OFFSET) ;

        // Check the last location, if it's too far down and to the right
        // take us back to the starting position.
        if (loc.x > desktopSize.width / 5 || loc.y > desktopSize.height /5) { 
        	loc.y = 25 ;
        	loc.x = 25 ;
        }
        return loc ;
    }

    /**
     * The preferred-size branch adds the frame insets, which the frame knows only once it is
     * displayable; addNotify calls this after super.addNotify for that reason.
     */
    protected Dimension getFrameToDesktopSize(Dimension desktopSize) {
        if (m_bSizeToDesktop)
            return new Dimension((int)(desktopSize.width * DESKTOP_WIDTH_PERCENTAGE),
            (int)(desktopSize.height * DESKTOP_HEIGHT_PERCENTAGE)) ;
        else
        {
            Insets frameIns = getInsets() ;
            Dimension pref = getRootPane().getPreferredSize() ;
            pref = new Dimension(frameIns.left + pref.width + frameIns.right,
            frameIns.top + pref.height + frameIns.bottom) ;
            return pref ;
        }
    }

    /**
     * Stored values win over computed ones, then the size is cut so the frame ends at the screen
     * edge. Example: on a 1280 wide screen, x 900 with width 600 gives width 380.
     */
    protected void changeFrameBounds() {
        Dimension desktopSize =
            getToolkit().getScreenSize();
        Point loc = getUserDefinedLocation();
        if( loc == null )
            loc = getFrameToDesktopLocation(desktopSize);
        Dimension dim = getUserDefinedSize();
        if( dim == null )
            dim = getFrameToDesktopSize(desktopSize);
        if( (loc.x + dim.width) > desktopSize.width )
            dim.width = desktopSize.width - loc.x;
        if( (loc.y + dim.height) > desktopSize.height )
            dim.height = desktopSize.height - loc.y;
        setSize(dim);
        setLocation(loc.x, loc.y);
    }

    // PrintableObjectInterface implementation
    public void setPrintEnabled(boolean isPrintable) {
        m_bIsPrintable = isPrintable ;
    }

    public boolean isPrintEnabled() {
        return m_bIsPrintable ;
    }

    /**
     * Writes a text dump framed by start and end markers: the title, the menu bar, the toolbar
     * panel, then each client component. Parts that implement PrintableObjectInterface print
     * themselves, the rest print toString. Nothing is written when printing is disabled.
     */
    public void printObject(PrintWriter printWriter) {
        int iter ;

        if (false == m_bIsPrintable)
            return ;

        // getContentPane is the overridden one, so only client components are listed and the
        // status bar is left out.
        Component comps[] = getContentPane().getComponents() ;
        printWriter.println(" ") ;
        printWriter.println("ILBaseFrame [START]") ;
        printWriter.println("   " + ResourceManager.getString("lblTitle") + ": " + getTitle());
        printWriter.flush();

        if (null != getJMenuBar()) {
            if (getJMenuBar() instanceof PrintableObjectInterface)
                ((PrintableObjectInterface)getJMenuBar()).printObject(printWriter);
            else
                printWriter.println(getJMenuBar().toString()) ;
        }

        if (null != m_toolbarPanel) {
            if (m_toolbarPanel instanceof PrintableObjectInterface)
                (m_toolbarPanel).printObject(printWriter);
            else
                printWriter.println(m_toolbarPanel.toString()) ;
        }

        if (null != comps) {
            printWriter.flush();

            for (iter = 0; iter < comps.length; iter++) {
                if (comps[iter] instanceof PrintableObjectInterface)
                    ((PrintableObjectInterface)comps[iter]).printObject(printWriter);
                else
                    printWriter.println(comps[iter].toString());
            }
        }

        printWriter.println(" ");
        printWriter.println("ILBaseFrame [END]");
        printWriter.flush();
    }

    /**
     * Delegates to the viewer; without a viewer it does nothing.
     */
    public void onCopy()
    {
        ILViewer viewer = getViewer();
        if(viewer != null)
            viewer.copyToClipboard();
    }

    // Stores or clears the frame bounds when the window is closing.
    private static class icBaseFrameWindowAdapter extends WindowAdapter
    {
        private final ILBaseFrame frame;

        private icBaseFrameWindowAdapter(ILBaseFrame frame)
        {
            this.frame = frame;
        }

        /**
         * With the flag on, bounds are saved only in the normal state, so maximized or iconified
         * bounds are not kept, and the size only for a resizable frame. With the flag off or
         * unset, this frame's saved values are removed.
         */
        public void windowClosing(WindowEvent e)
        {
            if( getIsStoredBounds() )
            {
                if(frame.getExtendedState() == Frame.NORMAL)
                {
                    frame.putUserDefinedLocation(e.getWindow().getLocation());
                    if( frame.isResizable() )
                        frame.putUserDefinedSize(e.getWindow().getSize());
                }
            }
            else
            {
                frame.putUserDefinedLocation(null);
                frame.putUserDefinedSize(null);
            }
        }
    }

    /**
     * Needs a component model from the constructor or setComponentModel; adds the toolbar, status
     * bar and copy actions bound to this frame.
     */
    public void addStandardActions() {
        ILActionComponentModel scheme = this.getComponentModel();
        scheme.addAction(new icViewToolBarAction(this));
        scheme.addAction(new icViewStatusBarAction(this));
        scheme.addAction(new icCopyAction(this));
    }


    /**
     * ActiveEvent, so the event queue runs dispatch on the dispatch thread instead of delivering
     * it to a component; the frame is the event source.
     */
    static class icActiveEventEndBusyState extends AWTEvent implements ActiveEvent {
        private final ILBaseFrame frame;

        icActiveEventEndBusyState(ILBaseFrame frame) {
            super(frame, 3999);
            this.frame = frame;
        }
        
        public void dispatch() {
            frame.restoreDefaultState() ;
        }
    }


    /**
     * Flips the status bar from the action's own selected state rather than the menu item's.
     * Starts selected, so the first call hides the bar and deselects the action.
     */
    public static class icViewStatusBarAction extends ILAction {
        
        private final ILBaseFrame frame;
        public icViewStatusBarAction(ILBaseFrame frame) {
            super(ILBaseFrame.ACTION_VIEW_STATUSBAR) ;
            this.frame = frame;
            setSelected(true);
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblViewStatusbarAction")) ;
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblViewStatusbarActionDescription")) ;
        }
    
        public void actionPerformed(ActionEvent e) {
            boolean show = !this.isSelected();
            
            frame.setStatusBarVisible(show);
            setSelected(show);
        }
    }

    /**
     * Inner class for Ctrl+S; calls the Intralink singleton directly.
     */
    class ActionControlPlusS implements ActionListener {
        public void actionPerformed(ActionEvent actionevent) {
            Intralink.getInstance().showUserSelectionDialog(true);
        }
    }

    /**
     * Inner class for F1; opens this frame's help through showHlp.
     */
    class ActionF1 implements ActionListener {
        public void actionPerformed(ActionEvent actionevent) {
            showHlp();
        }
    }

    /**
     * Runs the copy inside a busy period; because endBusyState defers the reset to the event
     * queue, the wait cursor stays until the events already queued have run.
     */
    public static class icCopyAction extends ILAction
    {
        private final ILBaseFrame frame;
    
        public icCopyAction(ILBaseFrame frame)
        {
            super(ILBaseFrame.ACTION_COPY_CLIPBOARD);
            this.frame = frame;
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblCopy"));
            putValue(Action.LONG_DESCRIPTION, ResourceManager.getString("lblCopyDescription"));
        }

        public void actionPerformed(ActionEvent event)
        {
            frame.beginBusyState();
            frame.onCopy();
            frame.endBusyState();
        }
    }

    /**
     * Always reports double buffering.
     */
    public boolean isDoubleBuffered(){
        return true;
    }

    /**
     * Null removes the stored flag and the cache, so getStoredBounds reads the node again; any
     * other value is cached and written. The node is flushed in both cases so the change is saved.
     */
    public static void setStoredBounds(Boolean store) {
        Preferences node = PreferenceManager.getNode(ILConstants.class, null);
        if (store == null) {
            node.remove(STORE_FRAME_BOUNDS);
            m_bStoredBounds = null;
        } else {
            m_bStoredBounds = store.booleanValue() ? Boolean.TRUE : Boolean.FALSE;
            node.putBoolean(STORE_FRAME_BOUNDS, store.booleanValue());
        }
        PreferenceManager.flush(node);
    }

    /**
     * Reads the flag once and caches it; while the key is absent from the node nothing is cached
     * and later calls read the node again.
     */
    public static Boolean getStoredBounds() {
        if( m_bStoredBounds == null) {
            Preferences node = PreferenceManager.getNode(ILConstants.class, null);
            String sValue = node.get(STORE_FRAME_BOUNDS, "");
            if( sValue.length() != 0 )
                m_bStoredBounds = node.getBoolean(STORE_FRAME_BOUNDS, false) ? Boolean.TRUE : Boolean.FALSE;
        }
        return m_bStoredBounds;
    }

    /**
     * Treats an unset flag as false.
     */
    public static boolean getIsStoredBounds() {
        Boolean b = getStoredBounds();
        return b != null && b.booleanValue();
    }

    /**
     * Drops the last word of the title, so "Object Browser main" becomes "Object Browser" and
     * frames whose titles differ only there share a preference node. A title with no space, or
     * only a leading one, is kept whole; the result is cached once it is not empty.
     */
    private final String getClassUniqueness() {
        if( m_ClassUniqueness == null || m_ClassUniqueness.length() == 0  ) {
            String title = getTitle();

            // Strip off the last word of the title so the preference
            // node depends only on the part before it.
            int space_index = title.lastIndexOf(' ');
            if( space_index > 0 )
                title = title.substring(0, space_index) ;

            m_ClassUniqueness = title ;
        }

        return m_ClassUniqueness;
    }

    /**
     * Returns a location only when the shared flag is on and both X and Y are stored;
     * Integer.MIN_VALUE as the default marks a missing key.
     */
    protected Point getUserDefinedLocation() {
        Point loc = null;
        if( getIsStoredBounds()) {
            Preferences node = PreferenceManager.getNode(getClass(), getClassUniqueness());
            int x = node.getInt(FRAME_LOCATION_X, Integer.MIN_VALUE);
            if(x != Integer.MIN_VALUE) {
                int y = node.getInt(FRAME_LOCATION_Y, Integer.MIN_VALUE);
                if(y != Integer.MIN_VALUE)
                    loc = new Point(x, y);
            }
        }
        return loc;
    }

    /**
     * Null removes both keys; the node is flushed either way so the change is saved.
     */
    protected void putUserDefinedLocation(Point point) {
        Preferences node = PreferenceManager.getNode(getClass(), getClassUniqueness());
        if(point != null)
        {
            node.putInt(FRAME_LOCATION_X, point.x);
            node.putInt(FRAME_LOCATION_Y, point.y);
        }
        else
        {
            node.remove(FRAME_LOCATION_X);
            node.remove(FRAME_LOCATION_Y);
        }
        PreferenceManager.flush(node);
    }

    /**
     * Unlike the location, the size is read whatever the shared flag says; both W and H must be
     * present, otherwise null is returned.
     */
    protected Dimension getUserDefinedSize() {
        Dimension dim = null;
        Preferences node = PreferenceManager.getNode(getClass(), getClassUniqueness());
        int w = node.getInt(FRAME_SIZE_W, Integer.MIN_VALUE);
        if(w != Integer.MIN_VALUE) {
            int h = node.getInt(FRAME_SIZE_H, Integer.MIN_VALUE);
            if(h != Integer.MIN_VALUE)
                dim = new Dimension(w, h);
        }
        return dim;
    }

    /**
     * Null removes both size keys; the node is flushed so the change is saved.
     */
    protected void putUserDefinedSize(Dimension dim) {
        Preferences node = PreferenceManager.getNode(getClass(), getClassUniqueness());
        if(dim != null) {
            node.putInt(FRAME_SIZE_W, dim.width);
            node.putInt(FRAME_SIZE_H, dim.height);
        } else {
            node.remove(FRAME_SIZE_W);
            node.remove(FRAME_SIZE_H);
        }
        PreferenceManager.flush(node);
    }

    /**
     * Computes the bounds right after the peer is created, so the insets used for the preferred
     * size are known; this runs each time the frame becomes displayable, as on pack or the first
     * setVisible.
     */
    public void addNotify() {
        super.addNotify();
        changeFrameBounds();
    }
}
