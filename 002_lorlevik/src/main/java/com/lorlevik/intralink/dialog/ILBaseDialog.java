/*
 * Modal Swing dialog base that sizes and places itself on screen, remembers its bounds in
 * per-class preferences, keeps a result status and manages a nested busy cursor and a wait panel.
 * Construction registers the dialog as its own window listener and binds Ctrl+S, Escape and F1 on
 * the root pane. On display, addNotify and show(int) take the size from the root pane's preferred
 * size or from stored values, then changeDialogLocation pulls the window inside the screen
 * margins. endDialog records the status, saves or clears the stored location and size, and
 * disposes the window. Busy periods nest through a counter that also blocks other cursor changes
 * until the last one ends.
 */
package com.lorlevik.intralink.dialog;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBusyListener;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILWaitAnimationPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.PreferenceManager;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIConstants;
import com.lorlevik.intralink.util.gui.ILHlpContextInterface;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ILBaseDialog extends JDialog
								implements GUIConstants,
											PrintableObjectInterface,
											WindowListener,
											ILBusyListener,
					     					ILHlpContextInterface
{
	public static final String 	OK										= "ok";
	public static final String 	CANCEL 									= "cancel";
	public static final String 	APPLY 									= "apply";

	/**
	 * Bit flags for show(int): SHOW_CENTERED and SHOW_PACKED may be combined, so 3 packs and then
	 * centers; SHOW_ANCESTOR (0) selects neither, so the dialog is sized to its preferred size and
	 * keeps its location.
	 */
	public static final int		SHOW_ANCESTOR							= 0;
	public static final int		SHOW_CENTERED							= 1;
	public static final int		SHOW_PACKED								= 2;

	public static final int		SHOW_DEFAULT							= SHOW_CENTERED;

	/**
	 * Values stored by endDialog and returned by getStatus; DS_NONE remains until the dialog is
	 * ended.
	 */
	public static final int		DS_NONE									= 0;
	public static final int		DS_OK									= 1;
	public static final int		DS_CANCEL								= 2;
	public static final int		DS_ERROR								= -1;
	public static final int		DS_USER									= 1000;

	// instance vars
	protected int				m_iDialogStatus							= DS_NONE;
	protected boolean			m_bNotifyCompletion						= false;
	protected boolean			m_bIsPrintable							= true;
	protected ILActionComponentModel			m_model;
	private ILWaitAnimationPanel m_waitPanel = null;
	/**
	 * Number of nested busy periods; while it is above zero, setCursor ignores requests and the
	 * wait cursor stays.
	 */
	private int m_nBusyCounter = 0;
	/**
	 * A single event reused for every deferred end of a busy state, created the first time it is
	 * needed.
	 */
	private icActiveEventEndBusyState m_endBusyState;

	/**
	 * Component that receives focus the next time the window is opened or activated; it is cleared
	 * after use.
	 */
	protected Component			m_compFocus								= null;
	/**
	 * Copied from the script manager at construction; when false, show(int) drops modality and
	 * isModal reports false.
	 */
	protected boolean			m_bModalStateAllowed					= true;

	public ILBaseDialog(Frame frame, String strTitle)
	{
		// The dialog is always created modal; show(int) may undo this before showing.
		super(frame, strTitle, true);
		initDialog();
	}

	public ILBaseDialog(JDialog dialog, String strTitle)
	{
		super(dialog, strTitle, true);
		initDialog();
	}

	private void initDialog()
	{
		ILScriptManager mgrScript = ILScriptManager.getScriptManager();

		// Without a script manager the default true is kept.
		if (null != mgrScript){
			m_bModalStateAllowed = mgrScript.isModalStateAllowed();
		}

		// now register some internal classes as listeners
		addWindowListener(this);

		// Adding the "modeless" keys
		registerKeyShortcuts();

		setNotifyCompletion(true);
	}
	
	/**
	 * Creates the wait panel on first use, so dialogs that never show it do not build it.
	 */
	private ILWaitAnimationPanel getWaitPanel()
	{
		if (m_waitPanel == null)
		{
			m_waitPanel = new ILWaitAnimationPanel(this,"riWaitAnim","",false);
		}
		return m_waitPanel;
	}

    /**
     * The bindings apply while focus is anywhere in the dialog window: Ctrl+S opens user selection
     * when the dialog is not modal, Escape sends a window-closing event and F1 opens help.
     */
    protected void registerKeyShortcuts() {
        getRootPane().registerKeyboardAction(new ActionControlPlusS(),
                                             "scriptselect",
                                             KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                                    ActionEvent.CTRL_MASK),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);
    	
        getRootPane().registerKeyboardAction(new ActionEscape(),
        									"cancel",
        									KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        									JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        getRootPane().registerKeyboardAction(new ActionF1(),
											"baseFrameProHelp",
											KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
											JComponent.WHEN_IN_FOCUSED_WINDOW);
        
    }
	public void setNotifyCompletion(boolean bNotifyCompletion)
		{ m_bNotifyCompletion = bNotifyCompletion;}		
	
	// Keeps the dialog inside the screen with a 5% margin, centering it on an axis where it does not fit
	protected void changeDialogLocation(Point ptNewLocation)
	{
		Dimension dimScreen = getToolkit().getScreenSize();
		Dimension dimDialog = getSize();

		// Example: on a 1000-pixel-wide screen the margin is 50; a 300-wide dialog at x=20 is
		// moved to (1000-300)/2 = 350, while a 950-wide dialog would get 25, which is raised to
		// 50.
		int iTolerance = (int)(dimScreen.width * 0.05);
		int iDlgWidth = dimDialog.width;

		if (ptNewLocation.x < iTolerance || ptNewLocation.x + iDlgWidth > dimScreen.width - iTolerance)
		{
			ptNewLocation.x = (dimScreen.width - iDlgWidth) / 2;
			if (ptNewLocation.x < iTolerance)
				ptNewLocation.x = iTolerance;
		}

		iTolerance = (int)(dimScreen.height * 0.05);
		int iDlgHeight = dimDialog.height;

		if (ptNewLocation.y < iTolerance || ptNewLocation.y + iDlgHeight > dimScreen.height - iTolerance)
		{
			ptNewLocation.y = (dimScreen.height - iDlgHeight) / 2;
			if (ptNewLocation.y < iTolerance)
				ptNewLocation.y = iTolerance;
		}

		// The passed point is modified in place before it is applied.
		setLocation(ptNewLocation);
	}

	/**
	 * The preferred size is measured before the peer is created; the insets read afterwards in
	 * changeDialogBounds come from the native window.
	 */
	public void addNotify()
	{
		// Calculate the size of the contents of the dialog
		Dimension dimPreferred = getRootPane().getPreferredSize();

		// call super method
		super.addNotify();

		// adjust the bounds
		changeDialogBounds(dimPreferred);
	}

	protected void changeDialogBounds(Dimension dimPreferred)
	{
		// With no stored location, the dialog gets its preferred size plus the window insets at
		// its current location. Otherwise a stored size, or the same computed size, is trimmed to
		// fit the screen from the stored point.
		Point 		ptStartLocation = getUserDefinedLocation();
		Dimension 	dimNewSize		= null;

		if (ptStartLocation == null)
		{
				// add the insets before the adjustments
				Insets insets = getInsets();
				// The caller's Dimension is enlarged in place rather than copied.
				dimNewSize	  = dimPreferred;

				dimNewSize.width  += insets.right + insets.left;
				dimNewSize.height += insets.top   + insets.bottom;

				setSize(dimNewSize);
				changeDialogLocation(getLocation());
		}
		else
			{
				dimNewSize = getUserDefinedSize();
				if (dimNewSize == null)
				{
					// add the insets before the adjustments
					Insets insets = getInsets();
					dimNewSize		  = dimPreferred;

					dimNewSize.width  += insets.right + insets.left;
					dimNewSize.height += insets.top   + insets.bottom;
				}

				// adjust if necessary
				Dimension dimSS = getToolkit().getScreenSize();

				// Example: with a screen width of 1280, a stored x of 1000 and a width of 400, the
				// width becomes 280 so the right edge stays on screen. changeDialogLocation may
				// still move the dialog afterwards.
				if (ptStartLocation.x + dimNewSize.width > dimSS.width )
					dimNewSize.width = dimSS.width - ptStartLocation.x;

				if (ptStartLocation.y + dimNewSize.height > dimSS.height )
					dimNewSize.height = dimSS.height - ptStartLocation.y;

				setSize(dimNewSize);

				changeDialogLocation(ptStartLocation);
			}
	}

	/**
	 * Key appended to the preference node for this class, so subclasses can keep separate bounds
	 * by returning different values. A null return makes endDialog and getUserDefinedLocation skip
	 * storing and restoring.
	 */
	protected String getClassUniqueness()
	{
		return "";
	}

	protected Point getUserDefinedLocation()
	{
		String 		strUniqueness 	= getClassUniqueness();
		Point		ptStartPoint	= null;

		if (strUniqueness != null && ILBaseFrame.getIsStoredBounds())
		{
			// Integer.MIN_VALUE marks an absent key, so a location exists only when both X and Y
			// are stored.
			Preferences 		pr  = PreferenceManager.getNode(getClass(), strUniqueness);
			int 		x 	= pr.getInt("X", Integer.MIN_VALUE);

			if (x != Integer.MIN_VALUE)
			{
				int y = pr.getInt("Y", Integer.MIN_VALUE);
				if (y != Integer.MIN_VALUE)
					ptStartPoint = new Point(x, y);
			}
		}

		return ptStartPoint;
	}

	/**
	 * A null point removes the stored keys; the node is then flushed through PreferenceManager.
	 */
	protected void putUserDefinedLocation(Point p)
	{
		Preferences 	 pr = PreferenceManager.getNode(getClass(), getClassUniqueness());
		if (p != null)
		{
			pr.putInt("X", p.x);
			pr.putInt("Y", p.y);
		} else {
			pr.remove("X");
			pr.remove("Y");
		}
		PreferenceManager.flush(pr);
	}

	/**
	 * Returns a size only when both W and H are stored, using the same Integer.MIN_VALUE sentinel.
	 * Unlike the location, it does not check the stored-bounds setting.
	 */
	protected Dimension getUserDefinedSize()
	{
		Dimension	dim 		= null;

		Preferences pr = PreferenceManager.getNode(getClass(), getClassUniqueness());
		int 		x 	= pr.getInt("W", Integer.MIN_VALUE);

		if (x != Integer.MIN_VALUE)
		{
			int y = pr.getInt("H", Integer.MIN_VALUE);
			if (y != Integer.MIN_VALUE)
				dim = new Dimension(x, y);
		}

		return dim;
	}

	protected void putUserDefinedSize(Dimension dim)
	{
		Preferences  pr = PreferenceManager.getNode(getClass(), getClassUniqueness());
		if (dim != null) {
			pr.putInt("W", dim.width);
			pr.putInt("H", dim.height);
		} else {
			pr.remove("W");
			pr.remove("H");
		}
		PreferenceManager.flush(pr);
	}

	/**
	 * Only records the component; doSetFocusTo requests focus for it when the window opens or is
	 * activated.
	 */
	protected void setFocusTo(Component compFocus)
	{
		m_compFocus = compFocus;
	}

	/**
	 * Posts a message to the audit trail pointing callers to showDefault, then shows the dialog
	 * with SHOW_DEFAULT.
	 */
	public void show()
	{
		ILAuditTrail.postGlobalMessage("******** Depricated **********\n use showDefault()");
		show(SHOW_DEFAULT);
	}
	
	public void showDefault(){
		show(SHOW_DEFAULT);
	}
	/**
	 * Calls JDialog.show directly and skips the sizing and placement in show(int); for a modal
	 * dialog it blocks until the dialog is hidden or disposed.
	 */
	protected void showSuper()
	{
		super.show();
	}
	
	public void show(int iType)
	{
		// Modality is cleared before showing, because a modal show blocks the calling thread.
		if (false == isModalStateAllowed()){
			setModal(false);
		}

		// adjust the size as per request
		if ( (iType & SHOW_PACKED) == SHOW_PACKED)
				pack();
		else
			{
					// get the preferred size
					Dimension dimPreferred = getRootPane().getPreferredSize();
					// When the dialog is not packed, its size is set to a copy of the root pane's
					// preferred size, without the window insets.
					if (dimPreferred != null)
						setSize(new Dimension(dimPreferred));
			}

		if ( (iType & SHOW_CENTERED) == SHOW_CENTERED)
		{
				Dimension dimScreen = getToolkit().getScreenSize();
				Dimension dimDialog = getSize();

				// A dialog larger than half the screen in either direction is passed to
				// changeDialogLocation from (0,0), which centers it on the screen within the
				// margins. A smaller one is centered over its parent.
				if ( dimDialog.width > dimScreen.width / 2 || dimDialog.height > dimScreen.height / 2 )
				{
					changeDialogLocation(new Point(0,0));
				}
				else
				{
					setLocationRelativeTo(getParent());
				}
		}

		// now show the dialog
		showSuper();
	}

	public JFrame getParentFrame()
		 { return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);}

	public int getStatus()
		{ return m_iDialogStatus;}

	/**
	 * The status is set before dispose so that code resuming after a modal show can read it. The
	 * size is stored only for resizable dialogs.
	 */
	public void endDialog(int iStatus)
	{
		m_iDialogStatus = iStatus;

		if (getClassUniqueness() != null)
		{
			if (ILBaseFrame.getIsStoredBounds())
			{
				putUserDefinedLocation(getLocation());
				if (isResizable())
					putUserDefinedSize(getSize());
			}
			else
			{
				// When bounds storage is turned off, previously stored values are removed.
				putUserDefinedLocation(null);
				putUserDefinedSize(null);
			}
		}

		dispose();
	}

	/**
	 * Walks up the containment hierarchy and returns the first Frame or JDialog, including the
	 * argument itself, or null when none is found.
	 */
	public static Component findParentFrame(Component compChild)
	{
		Component compParent = compChild;

		while (compParent != null)
		{
			// we may have a Frame or a Dialog
			if (compParent instanceof Frame || compParent instanceof JDialog)
				break;

			// get a parent
			compParent = compParent.getParent();
		}

		return compParent;
	}

	/**
	 * Without a script manager the dialog is treated as interactive.
	 */
	public static boolean isInteractive()
	{
		ILScriptManager mgrScript = ILScriptManager.getScriptManager();

		if (mgrScript != null)
			return mgrScript.isInteractive();
        
        return true;
	}

	public boolean isModalStateAllowed()
	{
		return m_bModalStateAllowed;
	}

	/**
	 * Reports false whenever modal state is not allowed, even if the underlying dialog flag is
	 * set.
	 */
	public boolean isModal()
	{
		return isModalStateAllowed() ? super.isModal() : false;
	}

	public void setModal(boolean bModal)
	{
		super.setModal(bModal);
	}
	public void setComponentModel(ILActionComponentModel model){ m_model = model;}
	/**
	 * Creates an empty model on first call, so callers do not receive null.
	 */
	public ILActionComponentModel getComponentModel(){
		
		
		if(m_model==null){
			m_model = new ILActionComponentModel();
		}
		return m_model;
	}
	
	/**
	 * Requests are dropped while a busy period is active, so nothing can replace the wait cursor
	 * until the last period ends.
	 */
	public synchronized void setCursor(Cursor cursor)
	{
		if (m_nBusyCounter == 0)
		{
			super.setCursor(cursor);
		}
	}

	/**
	 * The wait cursor is set before the counter rises, because setCursor ignores requests once the
	 * counter is above zero. Example: two nested begins leave the counter at 2 after a single
	 * cursor change.
	 */
	public void beginBusyState()
	{
		if (0 == m_nBusyCounter)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		m_nBusyCounter++;
	}

	/**
	 * Inner ends only decrement. The last end leaves the counter at 1 and posts an event, so the
	 * cursor is restored after events already queued are handled and stays blocked until then.
	 * Without a system event queue it restores at once. With the counter at 0 the call does
	 * nothing.
	 */
	public void endBusyState()
	{
		if (0 < m_nBusyCounter)
		{
			if (1 == m_nBusyCounter)
			{
				EventQueue icEventQueue =
					Toolkit.getDefaultToolkit().getSystemEventQueue();

				if (null != icEventQueue)
				{
					if (null == m_endBusyState)
					{
						m_endBusyState = new icActiveEventEndBusyState(this);
					}
					icEventQueue.postEvent(m_endBusyState);
				}
				else
				{
					restoreDefaultState();
				}
			}
			else
			{
				m_nBusyCounter--;
			}
		}
	}

	private void restoreDefaultState()
	{
		// The counter is decremented first, otherwise setCursor would ignore the default cursor.
		// A busy period begun while this was pending keeps the counter above zero.
		if (m_nBusyCounter > 0)
			m_nBusyCounter--;
		if (0 == m_nBusyCounter)
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Subclasses may return a page-specific URL; a MalformedURLException makes showHlp report that
	 * help is not installed.
	 */
	public URL getHlpUrl() throws MalformedURLException
	{
		return ResourceManager.getHlpUrl("hlpDefault");
	}

	/**
	 * Builds a command from the help browser path and runs it as an external process; failures are
	 * shown in an error box, not thrown.
	 */
	public void showHlp()
	{
		String strCmd = Application.getHelpBrowserPath();

		if( strCmd!=null)
		{
			// Unless {0} appears in the browser path, a space and the placeholder are appended.
			if(strCmd.indexOf("{0}") <0)
			{
				strCmd = strCmd + " {0}";
			}
			try
			{
				URL url=getHlpUrl();
				try
				{
					// Example: a path of browser becomes browser {0}, and {0} is then replaced by
					// the external form of the help URL.
					strCmd = MessageFormat.format(strCmd,new String[]{url.toExternalForm()});
					Runtime.getRuntime().exec(strCmd);
				}
				catch( IOException ioEx)
				{
					showErrorMessage(ResourceManager.getString("errLaunchingBrowserError"), ResourceManager.getString("lblError"));
				}
			}
			catch( MalformedURLException malEx)
			{
				showErrorMessage(ResourceManager.getString("errNotInstalledHlp"), ResourceManager.getString("lblError"));
			}
		}
		else
		{
			showErrorMessage(ResourceManager.getString("errLaunchingBrowserError"), ResourceManager.getString("lblError"));
		}
	}

	public void showErrorMessage(String strMsg, String strTitle)
	{
		ILMessageBox.showMessage(this, strMsg, strTitle, ILMessageBox.ERROR_MESSAGE);
	}

	public void showErrorMessage(String strMsg)
	{
		showErrorMessage(strMsg, ResourceManager.getString("lblError"));
	}

	/**
	 * Falls back to toString when the exception has no message text.
	 */
	public void showErrorMessage(Exception ex)
	{
		String strMsg = ex.getMessage();
		if (strMsg == null || strMsg.length() == 0)
			strMsg = ex.toString();
		showErrorMessage(strMsg);
	}

	/**
	 * Focus is requested once and the target is cleared, so later activations do not pull focus
	 * back to it.
	 */
	protected void doSetFocusTo()
	{
		if (m_compFocus != null)
		{
			m_compFocus.requestFocus();
			m_compFocus = null;
		}
	}

    public void windowActivated(WindowEvent ev) {
		doSetFocusTo();
    }

    public void windowClosed(WindowEvent ev) {
    }

    /**
     * Empty here; ILBasicBrowserDisplayDialog overrides it so that the close box and Escape, which
     * dispatches WINDOW_CLOSING, cancel the dialog.
     */
    public void windowClosing(WindowEvent ev) {
    }

    public void windowDeactivated(WindowEvent ev) {
    }

    public void windowDeiconified(WindowEvent ev) {
    }

    public void windowIconified(WindowEvent ev) {
    }

    public void windowOpened(WindowEvent ev) {
		doSetFocusTo();
    }
	

	public void setPrintEnabled(boolean bEnablePrint)			{ m_bIsPrintable = bEnablePrint; }
	public boolean isPrintEnabled()								{ return m_bIsPrintable; }

	/**
	 * Writes a START marker and the title, then each direct child of the content pane, through its
	 * own printObject when it implements the interface and by toString otherwise, then an END
	 * marker. Nothing is written when printing is disabled.
	 */
	public void printObject(PrintWriter pWriter)
	{
		if (false == m_bIsPrintable)
			return;

		Component[] arrComps = getContentPane().getComponents();

		pWriter.println();
		pWriter.println("ILBaseDialog [START]");
		pWriter.println("   " + ResourceManager.getString("lblTitle") + ": " + getTitle() );
		pWriter.flush();

		if (null != arrComps)
		{
			for (int x = 0; x < arrComps.length; x++)
			{
				if (arrComps[x] instanceof PrintableObjectInterface)
					((PrintableObjectInterface)arrComps[x]).printObject(pWriter);
				else pWriter.println( arrComps[x].toString() );
			}
		}

		pWriter.println();
		pWriter.println("ILBaseDialog [END]");
		pWriter.flush();
	}
	
	
	
	/**
	 * These overloads pass null for the centering component and animation name, which leaves the
	 * panel's current settings in place.
	 */
	public void showWaitAnimation() {
		 showWaitAnimation(false);
	}
	
	public void showWaitAnimation(boolean isCancelButtonVisible) {
		 showWaitAnimation(null,isCancelButtonVisible);
	}
	
	public void showWaitAnimation(String sAnimationName,boolean isCancelButtonVisible) {
		 showWaitAnimation(null,sAnimationName,isCancelButtonVisible);
	}
	
	public void registerWaitTable(JTable table)
	{
		getWaitPanel().registerTable(table);
	}
	
	
	
	/**
	 * Null arguments leave the matching panel setting unchanged; the visibility of the cancel
	 * button is always applied.
	 */
	public void showWaitAnimation(Component comp,String sAnimationName,boolean isCancelButtonVisible) {
		ILWaitAnimationPanel panel = getWaitPanel();
		if(comp!=null)
		{
			panel.setCenteringComponent(comp);
		}
		if(sAnimationName!=null){
			panel.setAnimationName(sAnimationName);
		}
		
		panel.setCancelButtonVisible(isCancelButtonVisible);
		panel.setVisible(true);
		
	}
	
	/**
	 * Does nothing if the panel was never created, and does not create it.
	 */
	public void hideWaitAnimation()
	{
		if(m_waitPanel!=null)
		{
			m_waitPanel.setVisible(false);
		}
		
	}
	
	public void setWaitMessage(String sMsg)
	{
		getWaitPanel().setStatusMessage(sMsg);
	}
	/**
	 * Ctrl+S opens the user selection dialog only when this dialog is not modal.
	 */
	class ActionControlPlusS implements ActionListener
    {
        public void actionPerformed(ActionEvent e) {
            if (!ILBaseDialog.this.isModal()) {
                Intralink.getInstance().showUserSelectionDialog(true);
            }
        }
    }
	
	class ActionF1 implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			showHlp();
		}
	}
	
	class ActionEscape implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Goes through dispatchEvent so that Escape runs the same window listeners as the
			// close box.
			dispatchEvent(new WindowEvent(ILBaseDialog.this,WindowEvent.WINDOW_CLOSING));
		}
	}
	
	
    /**
     * Event posted to the system queue by endBusyState; the queue calls dispatch on the event
     * thread, which runs restoreDefaultState.
     */
    static class icActiveEventEndBusyState
		extends AWTEvent
		implements ActiveEvent
	{
		private final ILBaseDialog m_dialog;

		/**
		 * constructor
		 */
		icActiveEventEndBusyState(ILBaseDialog dialog)
		{
			super(dialog, 3999);
			m_dialog = dialog;
		}

		/**
		 * dispatch method
		 */
		public void dispatch()
		{
			m_dialog.restoreDefaultState();
		}
	}
}
