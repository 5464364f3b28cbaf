package com.lorlevik.intralink.event;

import com.lorlevik.intralink.client.Intralink;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBusyListener;
import com.lorlevik.intralink.component.ILHtmlViewer;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILReportAdapterFileChooser;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptExecutor;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ILHtmlReportAdapter;
import com.lorlevik.intralink.util.ILReportAdapterCommon;
import com.lorlevik.intralink.util.ILTxtReportAdapter;
import com.lorlevik.intralink.util.ILXMLReportAdapter;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * This executor class supports two modes of operation: graphical user
 * interface (GUI) and script executor (console application). GUI components
 * override {@link #eventNotification(ILEvent)} to receive events broadcast
 * to all installed ILEventManagers.
 * <p>
 * 
 * @see #notifyEndOfScript()
 */
public class ILEventManager implements ILEventListener, ILScriptExecutor {
	/**
	 * Print parameter flags
	 */

	public static final int HTML_ENUM_OUT_TXT = 1;

	public static final int HTML_ENUM_OUT_HTML = 2;

	public static final int HTML_ENUM_SHOW_HTML = 4;

	public static final int HTML_ENUM_LOG_FILE = 8;

	public static final int HTML_ENUM_OUT_XML = 16;

	/**
	 * Each flag is a separate bit and flags are combined with '|'. This mask is 1|2|8|16 = 27 and
	 * leaves out HTML_ENUM_SHOW_HTML (4), so a state of 4 alone selects no output.
	 */
	public static final int HTML_ENUM_OUT = (HTML_ENUM_OUT_TXT
			| HTML_ENUM_OUT_HTML | HTML_ENUM_LOG_FILE | HTML_ENUM_OUT_XML);

	/**
	 * Reserved report filename extensions
	 */

	public static final String HTML_EXTENSION = ".html";

	public static final String XML_EXTENSION = ".xml";

	public static final String TXT_EXTENSION = ".txt";

	public static final String QCR_EXTENSION = ".qcr";

	public static final String TMP_REPORT_ADAPTER_FILE_NAME = "~temp";

	/**
	 * ILReportAdapterState
	 */
	protected static int s_report_adapter_state = HTML_ENUM_OUT_HTML;

	/**
	 * s_report_adapter_state is the default chosen by a script or by the print dialog.
	 * s_current_report_adapter_state is overwritten by every createReportAdapter call and tells
	 * printToReportAdapter and closeHtmlTag which format is being written.
	 */
	protected static int s_current_report_adapter_state = HTML_ENUM_OUT_HTML;

	protected static String s_szDefaultPath;

	protected static String s_szDefaultName = TMP_REPORT_ADAPTER_FILE_NAME;

	protected static String s_name_of_report_file = null;

	protected static String s_current_report_adapter_name;

	/**
	 * List of the registered event managers in their activation order; the
	 * last element is the active one.
	 * <p>
	 * ILEventManagers are added by the constructor and removed with
	 * {@link #removeManager}.
	 * <p>
	 * 
	 * @see #removeManager()
	 */
	protected static Vector m_emList = new Vector();

	/**
	 * The ILScriptManager of the application.
	 */
	protected static ILScriptManager m_ilSM = null;

	/**
	 * Whether objects are recorded by their key (true) or by their title
	 * (false).
	 * <p>
	 * 
	 * @see #isRecordByKey
	 * @see #setRecordByKey(boolean)
	 */
	protected static boolean m_bRecordByKey = true;

	/**
	 * The window attached to this event manager.
	 * <p>
	 * The class {@link ILEventManager} can be used for graphic or
	 * non-graphic-mode. Therefore this member can get the value null.
	 */
	protected Window m_wndObj = null;

	/**
	 * Listener for window-events ('windowClosing', 'windowClosed',
	 * 'windowActivated')
	 * <p>
	 * 
	 * @see icWindowAdapter
	 */
	protected WindowListener m_wndListener = null;

	/**
	 * Listener for Keyboard-event ([Ctrl]-[Z]) In this case:
	 * {@link #printWindow()}
	 */
	protected icActionCtrlPlusZ m_actCtrlDumpObjects = null;

	/**
	 * Listener for Keyboard-event ([Ctrl]-[P]) In this case:
	 * {@link #onPrintWindowToReportAdapter()}
	 */
	protected icActionCtrlPlusP m_actCtrlHtmlObjects = null;

	/**
	 * Window-type. The member gets its value in the constructor
	 * {@link #ILEventManager(String)}.
	 * 
	 * @see #getWindowType() to read the content.
	 */
	protected String m_strWindowType;

	/**
	 * The actual object (to be initialized in the constructor
	 * {@link #ILEventManager(String)}
	 */
	protected String m_strObjectKey;

	/**
	 * The definition of the view of the object or window to be initialized in
	 * the constructor {@link #ILEventManager(String)}.
	 */
	protected String m_strViewKey;

	/**
	 * Override flags set by scripts
	 */
	protected int m_iConflictStatus = 1;

	private String m_EMTitle = null;
	
	protected final ILActionComponentModel m_ActionComponentModel = new ILActionComponentModel();
	
	/**
	 * Standard instances constructor.
	 * <p>
	 * 
	 * @param strWindowType:
	 *            window type of the created window
	 */
	protected ILEventManager(String strWindowType) {
		this(strWindowType, "", "");
	}

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param strWindowType:
	 *            window type of the created window
	 * @param strObjectKey:
	 *            the object represented by the window
	 * @param strViewKey:
	 *            or essential property like the dialog title
	 * @see #getWindowType
	 * @see #getObjectKey
	 * @see #getViewKey
	 */
	protected ILEventManager(String strWindowType, String strObjectKey,
			String strViewKey) {
		setWindowType(strWindowType);
		setObjectKey(strObjectKey);
		setViewKey(strViewKey);
		// Registration happens in the constructor, so every new manager is at once the last
		// element of the shared list and therefore the active one, even before a subclass
		// constructor has finished.
		m_emList.addElement(this);
	}

	/**
	 * Define the window type
	 * <p>
	 * 
	 * @param strWindowType
	 */
	protected void setWindowType(String strWindowType) {
		m_strWindowType = strWindowType;
	}

	/**
	 * The window type supported as public method
	 * <p>
	 * 
	 * @return a string representing the window type
	 */
	public String getWindowType() {
		return m_strWindowType;
	}

	/**
	 * Installs the script manager of the application.
	 * <p>
	 * 
	 * @see #m_ilSM
	 */
	public static void setScriptManager(ILScriptManager theManager) {
		m_ilSM = theManager;
	}
	
	public static ILScriptManager getScriptManager() {
		return m_ilSM;
	}

	public final ILActionComponentModel getActionComponentModel()
	{
		return m_ActionComponentModel;		
	}
	
	protected void setObjectKey(String strObjectKey) {
		m_strObjectKey = strObjectKey;
	}

	public String getObjectKey() {
		return m_strObjectKey;
	}

	protected void setViewKey(String strViewKey) {
		m_strViewKey = strViewKey;
	}

	public String getViewKey() {
		return m_strViewKey;
	}

	/**
	 * Mark the actual Execution manger as active manager.
	 */
	public void activateEventManager() {
		// lastElement throws on an empty list. If this manager was removed earlier, removeElement
		// does nothing and addElement registers it again at the end.
		if (this != m_emList.lastElement()) {
			m_emList.removeElement(this);
			m_emList.addElement(this);
		}
	}

	/**
	 * Returns the active executor, i.e. the last element of the list of all
	 * registered ILEventManagers, or null if there is none.
	 * <p>
	 * 
	 * @see #setActiveWindow
	 */
	public static ILEventManager getActiveEventManager() {
		// Index 0 is the oldest manager and size()-1 the active one.
		int nCount = m_emList.size();
		return (nCount > 0) ? (ILEventManager) m_emList.elementAt(nCount - 1)
				: null;
	}

	/**
	 * Return the current active window or null
	 * 
	 * @return The current active window as Object of the class Window or null if
	 *         not active (not in graphic mode)
	 * @see #getActiveEventManager
	 */
	public static Window getActiveWindow() {
		ILEventManager em = getActiveEventManager();
		return (null != em) ? em.m_wndObj : null;
	}

	public static ILBusyListener getBusyListener(Component aComp) {
		// Walks up the parent chain to the first ILBusyListener. Returns null when no ancestor
		// matches and the active window is not a listener either.
		while (null != aComp && !(aComp instanceof ILBusyListener))
			aComp = aComp.getParent();
		if (aComp == null)// fall back to the active window
			aComp = getActiveWindow();
		return (aComp instanceof ILBusyListener) ? (ILBusyListener) aComp : null;
	}

	/**
	 * Removes the ILEventManager from the internal event list.
	 * <p>
	 * The member {@link #m_wndObj} is not reset here.
	 * <p>
	 * 
	 * @see #m_emList
	 * @see #closeWindow()
	 * @see #closeDialog(int)
	 */
	public void removeManager() {
		// Calling this more than once is harmless. Only an actual removal is logged.
		if (m_emList.contains(this)) {
			m_emList.removeElement(this);
			ILAuditTrail
					.postGlobalMessage(toString() + ":removed");
		}
	}

	/**
	 * Registers the Dialog or Frame as {@link #m_wndObj}. Attaches a
	 * {@link WindowListener} to handle and transfer the OS events to this
	 * ILEventManager.
	 * <p>
	 * 
	 * @param wndObj
	 * @see #m_wndObj
	 * @see #m_wndListener
	 */
	public void attach(Window wndObj) {
		// The listener leaves the previous window so it no longer forwards that window's events.
		// The adapter callbacks also compare e.getWindow() with m_wndObj.
		if (m_wndObj != null) {
			// detach the window listener
			m_wndObj.removeWindowListener(m_wndListener);
		}
		// One adapter per manager is reused across every window attached to it.
		if (m_wndListener == null) {
			m_wndListener = new icWindowAdapter(this);
		}
		m_wndObj = wndObj;
		m_wndObj.addWindowListener(m_wndListener);
		// wndObj must not be null and must be a RootPaneContainer such as JFrame or JDialog,
		// otherwise the cast fails.
		registerCtrlOListener(((RootPaneContainer) wndObj).getRootPane());
	}

	/**
	 * Install keyboard action listeners on the window
	 */
	protected void registerCtrlOListener(JRootPane rp) {
		if (m_actCtrlDumpObjects == null) {
			m_actCtrlDumpObjects = new icActionCtrlPlusZ();
		}
		// The count in the check below already includes this manager, because the constructor
		// added it. The first manager created sees a size of 1 and gets only [Ctrl]-[Z].
		rp.registerKeyboardAction(m_actCtrlDumpObjects, KeyStroke.getKeyStroke(
				KeyEvent.VK_Z, InputEvent.CTRL_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// [Ctrl]-P is registered only when more than one event manager exists
		if (m_emList.size() > 1) {
			if (m_actCtrlHtmlObjects == null) {
				m_actCtrlHtmlObjects = new icActionCtrlPlusP(this);
			}
			rp.registerKeyboardAction(m_actCtrlHtmlObjects, KeyStroke
					.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Show this window
	 */
	public void showWindow() {
		// m_wndObj must be set. A window that is not visible is shown later through an
		// icShowWindowEvent, which the queue dispatches on the event dispatch thread.
		if (m_wndObj.isVisible()) {
			m_wndObj.toFront();
		} else {
			// place the invocation in the event queue
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new icShowWindowEvent(this));
		}
	}

	/**
	 * Show this window
	 */
	protected void showWindowAsynch() {
		// ILBaseDialog windows are shown through showDefault instead of setVisible.
		if (m_wndObj instanceof ILBaseDialog) {
			((ILBaseDialog) m_wndObj).showDefault();
		} else {
			if (m_wndObj.isVisible()) {
				m_wndObj.toFront();
			} else {
				m_wndObj.setVisible(true);
			}
		}
	}

	/**
	 * Ends the dialog, if the window is an {@link ILBaseDialog}, and removes
	 * the event manager.
	 * <p>
	 * 
	 * @param iValue
	 *            : the ok parameter
	 */
	public void closeDialog(int iValue) {
		// The dialog is ended before the manager leaves the list.
		if (m_wndObj instanceof ILBaseDialog) {
			((ILBaseDialog) m_wndObj).endDialog(iValue);
		}
		removeManager();
	}

	/**
	 * Set the activated UI element to the top of list and record the
	 * activation while recording. If the current top window is a modal dialog,
	 * that dialog is brought to front instead.
	 * <p>
	 * 
	 * @see #activateEventManager()
	 */
	protected void setActiveWindow() {
		// Acts only when this manager is registered and not already on top. When the top window is
		// a modal ILBaseDialog, activation is refused: the list order stays unchanged, nothing is
		// recorded, and the modal dialog is raised again.
		if (this != m_emList.lastElement() && m_emList.contains(this)) {
			Window wndObjList = ((ILEventManager) m_emList.lastElement())
					.getWindow();
			if (wndObjList instanceof ILBaseDialog
					&& ((ILBaseDialog) wndObjList).isModal()) {
				// show this again
				wndObjList.toFront();
			} else {
				activateEventManager();
				if (m_ilSM != null && m_ilSM.isRecording()) {
					m_ilSM.record("setActiveWindow", m_strWindowType,
							m_strObjectKey, m_strViewKey);
				}
			}
		}
	}

	/**
	 * Return the value of the member {@link #m_wndObj}.
	 * <p>
	 * 
	 * @return Object of the class Window. This may be null in not-graphic mode.
	 */
	public Window getWindow() {
		return m_wndObj;
	}

	/**
	 * Returns a list of current ILEventManager objects.
	 * <p>
	 * 
	 * @see #m_emList
	 */
	public static Vector getExecutors() {
		return m_emList;
	}

	/**
	 * Returns the counter of ILEventManager objects.
	 * <p>
	 * 
	 * @see #m_emList
	 */
	public static int getCount() {
		return m_emList.size();
	}

	/**
	 * Return the i-st ILEventManager element from the list.
	 * <p>
	 * 
	 * @return An Object of the class ILEventManager to be called from script
	 *         components.
	 */
	public static ILEventManager getAt(int iIndex) {
		return (ILEventManager) m_emList.elementAt(iIndex);
	}

	/**
	 * Set the recording mode {@link #m_bRecordByKey}.
	 * <p>
	 * 
	 * @param bRecordByKey
	 */
	public static void setRecordByKey(boolean bRecordByKey) {
		m_bRecordByKey = bRecordByKey;
	}

	/**
	 * Whether objects are recorded by their key (true) or by their title
	 * (false).
	 */
	public static boolean isRecordByKey() {
		return m_bRecordByKey;
	}

	/**
	 * Return the Method object to the given {@link java.lang.reflect}'s
	 * parameters name and signature.
	 * 
	 * @param strName
	 *            Method name
	 * @param paramTypes
	 *            Parameter type signature
	 * @return The {@link ILMethod}-object
	 * @exception NoSuchMethodException
	 * @see #getEventHandler
	 */
	protected ILMethod getMethod(String strName, Class[] paramTypes)
			throws NoSuchMethodException {
		Method meth = (getClass()).getMethod(strName, paramTypes);
		return new ILMethod(this, meth);
	}

	/**
	 * Invokes the objects method.
	 * <p>
	 * 
	 * @param strMeth
	 *            The method name
	 * @param nArgs
	 *            The parameter type signature
	 * @param aod
	 *            The parameters to invoke with
	 * @return The exception that occurred, otherwise null.
	 * @exception ILScriptException
	 *                if the invoked method throws
	 */
	public Throwable invokeMethod(final String strMeth, final Class[] nArgs,
			Object[] aod) throws ILScriptException {
		String strBuffer = "Invoke: " + getClass().getName() + "." + strMeth;
		// the arguments of the login methods are not written to the log
		final boolean isOKMethod = !"setLoginParameter".equals(strMeth)
				&& !"openWindowLogin".equals(strMeth);
		// Login calls are logged by name only. Example: strMeth "select" with aod {"tbl",
		// {"a","b"}} logs "Invoke: <class>.select(tbl,{a,b})". aod must not be null here.
		if (isOKMethod) {
			StringBuffer sb = new StringBuffer(128);
			sb.append('(');
			for (int i = 0; i < aod.length; i++) {
				if (i != 0) {
					sb.append(',');
				}
				Object oo = aod[i];
				if (oo instanceof Object[]) {
					sb.append('{');
					for (int ii = 0; ii < ((Object[]) oo).length; ii++) {
						if (ii != 0) {
							sb.append(',');
						}
						sb.append(((Object[]) oo)[ii]);
					}
					sb.append('}');
				} else {
					sb.append(oo);
				}
			}
			sb.append(')');
			strBuffer += sb.toString();
		}
		Throwable error = null;
		try {
			ILAuditTrail.postGlobalMessage(strBuffer);
			// Only public methods are found, inherited ones included, and the parameter types must
			// match nArgs exactly.
			ILMethod method = getMethod(strMeth, nArgs);
			method.invoke(aod);
		} catch (InvocationTargetException e) {
			// An exception thrown by the invoked method is logged and rethrown as
			// ILScriptException with its message, or with toString() when the message is null.
			// Lookup and access failures fall into the next catch and are returned rather than
			// thrown.
			error = e.getTargetException();
			if (error != null) {
				ILAuditTrail.postGlobalError(strBuffer);
				ILAuditTrail.postGlobalError(error);
				String strMsg = error.getMessage();
				if (strMsg == null) {
					strMsg = error.toString();
				}
				throw new ILScriptException(strMsg);
			}
		} catch (Exception e) {
			error = e;
		}
		// On success "O.K." is logged at level 4 and null is returned.
		if (error == null) {
			ILAuditTrail
					.postGlobalMessage(4, strBuffer + " - O.K.");
		}
		return error;
	}

	/**
	 * Records the {@link ILEvent}information.
	 * <p>
	 * 
	 * @param evt
	 */
	public void setTableConfiguration(ILEvent evt) {
		if (m_ilSM != null) {
			// The params must be an Object[]. Null params record nothing.
			Object[] aparams = evt.getParams();
			if (aparams != null) {
				m_ilSM.record(evt.getVerb(), aparams);
			}
		}
	}

	/**
	 * Method to handle ILEvent, send from UI
	 */
	protected void eventNotification(ILEvent evt) {
	}

	/**
	 * Sends the ILEvent to {@link #eventNotification(ILEvent)} of all
	 * registered event managers except the given one and clears the broadcast
	 * flag of the event.
	 */
	protected static void broadcastEvent(ILEvent evt, ILEventManager eptr) {
		// transfer ILEvent to all other event managers
		int index = m_emList.size();
		// Walks from the active manager down to the oldest and skips the sender. Counting downward
		// keeps the remaining indexes valid if a notified manager removes itself.
		while (index-- > 0) {
			ILEventManager er = (ILEventManager) m_emList.elementAt(index);
			if (er != eptr) {
				er.eventNotification(evt);
			}
		}
		// With the flag cleared, a later eventPerformed on the same event does not broadcast it
		// again.
		evt.setBroadcast(false);
	}

	/**
	 * Drops pending input events from the system {@link EventQueue} and
	 * re-posts all other events.
	 */
	public static void cleanUpTheQueue() {
		EventQueue efQ = Toolkit.getDefaultToolkit()
				.getSystemEventQueue();
		// Events are taken off the queue with getNextEvent, so this runs only on the dispatch
		// thread, where it cannot compete with the dispatcher.
		if (efQ == null || !EventQueue.isDispatchThread()) {
			return;
		}
		// Every non-input event is taken and posted again at the tail. The first one re-posted
		// marks where the original content ended, so the loop stops when it reaches the head
		// again. Input events are taken and dropped. If only input events are queued, the queue is
		// drained until peekEvent returns null.
		AWTEvent first = null;
		AWTEvent current;
		// loop until the first re-posted event is reached again
		while ((current = efQ.peekEvent()) != null && first != current) {
			try {
				if (!((current = efQ.getNextEvent()) instanceof InputEvent)) {
					if (first == null) {
						first = current;
					}
					efQ.postEvent(current);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Use if the execution mode switch to block mode and the application UI
	 * components shall not react on user events a while.<br>
	 * To re-establish normal mode invoke {@link #endBusyState(ILBusyListener)}.
	 * <p>
	 * 
	 * @see #endBusyState(ILBusyListener)
	 */
	public static void beginBusyState(ILBusyListener busyClass) {
		if (busyClass != null) {
			busyClass.beginBusyState();
		}
	}

	/**
	 * Use if the execution switch from block mode and the application UI
	 * components should react on user events further <br>
	 * on the re-established normal mode.
	 * <p>
	 * 
	 * @param busyClass
	 */
	public static void endBusyState(ILBusyListener busyClass) {
		if (busyClass != null) {
			busyClass.endBusyState();
			// Cleaning the queue after the busy state ends discards mouse and key input queued
			// while busy, so that input is not replayed.
			cleanUpTheQueue();
		}
	}

	/**
	 * Use if the execution mode switch to block mode and the application UI
	 * components shall not react on user events a while.<br>
	 * To re-establish normal mode invoke {@link #endBusyState()}.
	 * <p>
	 * 
	 * @see #endBusyState()
	 */
	public void beginBusyState() {
		if (m_wndObj instanceof ILBusyListener) {
			((ILBusyListener) m_wndObj).beginBusyState();
		}
	}

	/**
	 * Use if the execution switch from block mode and the application UI
	 * components should react on user events further <br>
	 * on the re-established normal mode.
	 */
	public void endBusyState() {
		if (m_wndObj instanceof ILBusyListener) {
			((ILBusyListener) m_wndObj).endBusyState();
			// Same cleanup as in the static endBusyState.
			cleanUpTheQueue();
		}
	}

	public ILBusyListener getBusyListener() {
		return (m_wndObj instanceof ILBusyListener) ? (ILBusyListener) m_wndObj
				: null;
	}

	/**
	 * Returns an handler method for the given verb
	 * <p>
	 * 
	 * @param verb
	 */
	protected ILMethod getEventHandler(String verb) throws NoSuchMethodException {
		// A handler must be a public method named after the verb with exactly one ILEvent
		// parameter. Example: verb "select" resolves to select(ILEvent).
		Class pClass = ILEventManager.class$("com.lorlevik.intralink.event.ILEvent");
		Class[] paramClasses = new Class[] { pClass };
		return getMethod(verb, paramClasses);

	}

	/**
	 * Invokes the handler method named by the event verb. Without such a
	 * handler the event is recorded. Broadcast events are then sent to all
	 * other event managers.
	 * <p>
	 * 
	 * @param evt
	 */
	public void eventPerformed(ILEvent evt) {
		Object[] args = new Object[] { evt };
		String verb = evt.getVerb();

		try {
			// Handler exceptions are logged and swallowed, so a failing handler never stops the
			// broadcast below.
			getEventHandler(verb).invoke(args);
		}
		catch (InvocationTargetException ite) { // internal method exception occur
			ILAuditTrail.postGlobalMessage("Target Exception:" + ite.getTargetException().getMessage());
		}
		catch (NoSuchMethodException nsm) { // no handler method, record the event
			// No handler: the verb and its params are recorded if a script manager is installed.
			if (m_ilSM != null)
				m_ilSM.record(verb, evt.getParams());
		}
		catch (Exception e) {
			ILAuditTrail.postGlobalError(e.getMessage());
		}
		// Broadcasting runs whatever the handler outcome was.
		if (evt.isBroadcast()) {
			broadcastEvent(evt, this);
		}
	}

	/**
	 * Method that writes close event to script.
	 * <p>
	 * While recording, the event is recorded, recording is stopped and the
	 * script is compiled.
	 * <p>
	 * 
	 * @param evt
	 */
	public void exit(ILEvent evt) {
		if (m_ilSM != null) {
			if (m_ilSM.isRecording()) {
				// The verb is recorded before recording stops, and the script is compiled only
				// after stopping. Compilation errors are logged and not thrown.
				m_ilSM.record(evt.getVerb());
				m_ilSM.stopRecording();
				try {
					m_ilSM.compileInternal();
				} catch (Exception e) {
					ILAuditTrail.postGlobalMessage("Compilation Error:");
					ILAuditTrail.postGlobalMessage(4, e.getClass().getName()
							+ ": " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Method to be delete an object or document.
	 * 
	 * @param evt
	 *            ILEvent object to do the generic processing
	 */
	public void delete(ILEvent evt) {
	}

	/**
	 * Method that writes select event to script.
	 * <p>
	 * Used by simple ILComponents.
	 * <p>
	 * 
	 * @param evt
	 *            ILEvent object to do the generic processing
	 */
	public void select(ILEvent evt) throws ILScriptException {
		Object[] aparams;
		// determine wether object shall be recorded by title or oid and derive
		// the attributes accordingly.
                
		if (m_ilSM != null) {
			aparams = evt.getParams();
			// params layout: [0] component, [1] key, [2] title, so at least three elements are
			// needed.
			if (isRecordByKey()) {
				Object[] args = new Object[] { aparams[0], aparams[1] };
				m_ilSM.record(evt.getVerb(), args);
			} else {
				Object[] args = new Object[] { aparams[0], aparams[2] };
				m_ilSM.record(evt.getVerb(), args);
			}
		}
	}

	/**
	 * Method that writes deselect event to script
	 * <p>
	 * Used by simple ILComponents.
	 * <p>
	 * 
	 * @param evt
	 *            ILEvent object to do the generic processing
	 */
	public void deselect(ILEvent evt) throws ILScriptException {
		Object[] aparams;

		// determine wether object shall be recorded by title or oid and derive
		// the attributes accordingly.
		if (m_ilSM != null) {
			// Same params layout as select(ILEvent): [0] component, [1] key, [2] title.
			aparams = evt.getParams();
			if (isRecordByKey()) {
				Object[] args = new Object[] { aparams[0], aparams[1] };
				m_ilSM.record(evt.getVerb(), args);
			} else {
				Object[] args = new Object[] { aparams[0], aparams[2] };
				m_ilSM.record(evt.getVerb(), args);
			}
		}
	}

	/**
	 * Method that writes select range event to script.
	 * <p>
	 * Used by simple ILComponents.
	 * <p>
	 * 
	 * @param evt
	 *            ILEvent object to do the generic processing
	 */
	public void selectRange(ILEvent evt) throws ILScriptException {
		Object[] aparams;

		// determine wether object shall be recorded by title or oid and derive
		// the attributes accordingly.
		if (m_ilSM != null) {
			aparams = evt.getParams();
			// params layout: [0] component, [1] and [2] range by title, [3] and [4] range by key,
			// so five elements are needed.
			if (isRecordByKey()) {
				Object[] args = new Object[] { aparams[0], aparams[3],
						aparams[4] };
				m_ilSM.record(evt.getVerb(), args);
			} else {
				Object[] args = new Object[] { aparams[0], aparams[1],
						aparams[2] };
				m_ilSM.record(evt.getVerb(), args);
			}
		}
	}

	/**
	 * Called for every event manager at the end of a script execution. The
	 * default implementation does nothing and returns null.
	 * <p>
	 * 
	 * @exception Exception
	 */
	public Window notifyEndOfScript(Window wndObj) throws Exception {
		// Returning a window passes it on as the argument for the next manager in
		// notifyEndOfScript().
		return null;
	}

	/**
	 * Activates the most recent event manager matching the given window type,
	 * object key and view key and brings its window to front.
	 * 
	 * @param strType
	 *            window type of the actual object managed by window
	 * @param strKey
	 *            oid of the actual object selected by window, null matches
	 *            any
	 * @param strView
	 *            view of the actual object managed by window, null or empty
	 *            matches any
	 * @exception ILScriptException
	 *                if no event manager matches
	 * @see #getExecutors
	 * @see #m_emList
	 */
	public static void setActiveWindow(String strType, String strKey,
			String strView) throws ILScriptException {
		ILEventManager emElement;

		int nCount = m_emList.size();
		// An empty view key is turned into null and so matches any view. An empty object key is
		// not, and matches only an empty key.
		if ((strView != null) && (strView.length() == 0)) {
			strView = null; // suppress empty key entries
		}
		// Searches from the active manager downward, so the most recently activated match wins.
		for (; nCount-- > 0;) {
			emElement = (ILEventManager) m_emList.elementAt(nCount);
			// The window type is compared by reference first, then with equals.
			if (((emElement.m_strWindowType == strType) || emElement.m_strWindowType
					.equals(strType))
					&& ((strKey == null) || (strKey.equals(emElement.m_strObjectKey)))
					&& ((strView == null) || (strView
							.equals(emElement.m_strViewKey)))) {
				emElement.activateEventManager();
				Window wndCurrent = emElement.getWindow();
				if (null != wndCurrent) // might be unavailable in not-graphic mode
				{
					wndCurrent.toFront();
				}
				break;
			}
		}
		// nCount is -1 only when the loop ran out. Example with 3 managers and no match: the test
		// sees 2, 1, 0 and leaves -1. A match found at index 0 leaves 0.
		if (nCount < 0) {
			if (ILAuditTrail.getGlobalAuditTrail().isMessageLogEnabled()) {
				StringBuffer sb = new StringBuffer(512);
				sb.append("List of event managers:\n");
				nCount = m_emList.size();
				for (; nCount-- > 0;) {
					emElement = (ILEventManager) m_emList.elementAt(nCount);
					sb.append(emElement.m_strWindowType).append('|').append(
							emElement.m_strObjectKey).append('|').append(
							emElement.m_strViewKey).append('\n');
				}
				ILAuditTrail.postGlobalMessage(7, sb.toString());
			}
			throw new ILScriptException(ResourceManager.getString("errActivationError")
					+ ": " + strType + "|" + strKey + "|" + strView);
		}
	}

	/**
	 * Method that writes selectPage event to the script.
	 * <p>
	 * Used by ILTabbedComponents
	 * <p>
	 * 
	 * @param evt
	 *            An {@link ILEvent}-object to pack all neccessary informations
	 * @exception ILScriptException
	 */
	public void selectPage(ILEvent evt) throws ILScriptException {
		Object[] aparams;

		if (m_ilSM != null) {
			aparams = evt.getParams();
			Object[] args = new Object[1];
			// params[0] is cast to Integer only when recording by title. A negative index falls
			// back to params[1].
			if (!isRecordByKey() && (((Integer) aparams[0]).intValue() >= 0)) {
				args[0] = aparams[0];
			} else {
				args[0] = aparams[1];
			}
			m_ilSM.record(evt.getVerb(), args);
		}
	}

	/**
	 * Method used by {@link ILScriptExecutor}interface: calls
	 * {@link #notifyEndOfScript(Window)} of all event managers.
	 * <p>
	 * 
	 * @exception ILScriptException
	 */
	public void notifyEndOfScript() throws ILScriptException {
		Window wndTmp = null;
		// Managers are visited oldest first. The window returned by each one is handed to the
		// next, and the first receives null.
		for (Enumeration eEMs = getExecutors().elements(); eEMs
				.hasMoreElements();) {
			Object emTmp = eEMs.nextElement();
			if (emTmp instanceof ILEventManager) {
				try {
					wndTmp = ((ILEventManager) emTmp).notifyEndOfScript(wndTmp);
				}
				catch (Throwable ex) {
					// The first failure stops the remaining managers from being notified.
					throw new ILScriptException(ex.getMessage());
				}
			}
		}
	}

	/**
	 * Method to raise all windows of the current executor to top level.
	 * <p>
	 * 
	 * @exception ILScriptException
	 */
	public void raiseAllWindows() throws ILScriptException {
		notifyEndOfScript();
	}

	/**
	 * Sets the override flags.
	 * <p>
	 * 
	 * @param iValue
	 *            flags to be set
	 * @exception ILScriptException
	 */
	public void setOverrideFlags(int iValue) throws ILScriptException {
		m_iConflictStatus = iValue;
	}

	public int getOverrideFlags() {
		return m_iConflictStatus;
	}

	public static void list(PrintStream out) {
		int nCount = getCount();
		// Printed from the active manager down to the oldest.
		while (nCount-- > 0) {
			out.println(getAt(nCount).toString());
		}
	}

	public String toString() {
		return "ILEventManager:" + m_strWindowType;
	}

	public static String getType(int iType) {
		String strName;
		// Codes 1 to 12 map to names. Any other code yields null.
		switch (iType) {
			case 1:
				strName = "Folder";
				break;
			case 2:
				strName = "Object";
				break;
			case 3:
				strName = "Version";
				break;
			case 4:
				strName = "Branch";
				break;
			case 5:
				strName = "SubmissionForm";
				break;
			case 6:
				strName = "Baseline";
				break;
			case 7:
				strName = "FolderSubmissionForms";
				break;
			case 8:
				strName = "FolderBaselines";
				break;
			case 9:
				strName = "FolderObjects";
				break;
			case 10:
				strName = "Dependency";
				break;
			case 11:
				strName = "WSDependency";
				break;
			case 12:
				strName = "WSObject";
				break;
			default:
				strName = null;
				break;
		}
		return strName;
	}

	/**
	 * Initiate 'close' event processing.
	 * <p>
	 * A default implementation exists. Override this method at the UI component.
	 * <p>
	 * 
	 * @see com.lorlevik.intralink.script.ILScriptExecutor
	 * @see #m_wndObj
	 * @see #removeManager()
	 */
	public void closeWindow() {
		ILAuditTrail.postGlobalMessage(toString() + ":closeWindow() ");

		// The close event is handled while this manager is still registered, and then the manager
		// is removed.
		eventPerformed(new ILEvent("closeWindow", this));
		removeManager();
		
		if (m_wndObj != null) {
			final Window wndObj = m_wndObj;
			// m_wndObj is cleared before dispose, so the adapter's identity checks no longer match
			// this window and closing does not re-enter closeWindow. The dispose is queued to run
			// on the dispatch thread after the current event.
			m_wndObj = null;
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					if (wndObj != null) {
						wndObj.dispose(); // WINDOW_CLOSED event!
					}
				}
			});
		}
	}

	protected ILTableSelectionModel getTableSelectionModel(String table) {
		return null;
	}

	protected ILGenTableModel[] getTableModels() {
		return null;
	}

	public void getTableCellValue(String tblName, int row, int column,
			Object[] aoValues) throws ILScriptException {
		ILGenTableModel[] atm = getTableModels();
		// Tables are searched from the last model to the first, and the first name match wins. The
		// value is returned in aoValues[0]. With no models the call always throws.
		for (int index = atm != null ? atm.length : 0; index-- > 0;) {// search for the given table
			if (tblName.equals(atm[index].getObjectTypeName())) {
				aoValues[0] = atm[index].getValueAt(row, column);
				return;
			}
		}
		throw new ILScriptException("Invalid type: " + tblName);
	}

	/**
	 * Select line nLine of the given list represented by lstName dictionary
	 * string from the component identifier.
	 * <p>
	 * 
	 * @param lstName
	 *            The list identifier
	 * @param nLine
	 *            the line to select
	 * @exception ILScriptException
	 */
	public void select(String lstName, int nLine) throws ILScriptException {
		// A single line is a range from nLine to nLine.
		selectRange(lstName, nLine, nLine);
	}

	/**
	 * Select object given by object name dictionary string from the component
	 * identifier.
	 * <p>
	 * 
	 * @param tblName
	 *            the table identifier
	 * @param tblValue
	 *            the objectName
	 * @exception ILScriptException
	 */
	public void select(String tblName, String tblValue) throws ILScriptException {
		selectRange(tblName, tblValue, tblValue);
	}

	/**
	 * Method that selects all from a list.
	 * <p>
	 * 
	 * @param lstName
	 *            The table identification string (mostly the local class
	 *            identifier)
	 * @exception ILScriptException
	 */
	public void selectAll(String lstName) throws ILScriptException {
		ILTableSelectionModel tsm = getTableSelectionModel(lstName);
		if (tsm != null) {
			tsm.selectAll();
		}
	}

	/**
	 * Method that inverts the selection of a list.
	 * <p>
	 * 
	 * @param lstName
	 *            The table identification string (mostly the local class
	 *            identifier)
	 * @exception ILScriptException
	 */
	public void selectInvert(String lstName) throws ILScriptException {
		ILTableSelectionModel tsm = getTableSelectionModel(lstName);
		if (tsm != null) {
			tsm.invertSelection();
		}
	}

	/**
	 * Prints the contents of the actual UI as text to the global audit trail
	 * if its message log is enabled.
	 */
	public void printContentInMessageStream() {
		// The text rendering is skipped entirely when message logging is off. printContent
		// sets s_current_report_adapter_state to text, so the previous state is restored.
		if (ILAuditTrail.getGlobalAuditTrail().isMessageLogEnabled()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int iSavedState = s_current_report_adapter_state;
			try {
				printContent(HTML_ENUM_OUT_TXT, baos);
			} finally {
				s_current_report_adapter_state = iSavedState;
			}
			ILAuditTrail.postGlobalMessage(7, baos.toString());
		}
	}

	/**
	 * Select from the table tblName the rows from nFromNumber up to
	 * nToNumber.
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the dialog title
	 *            string)
	 */
	public void selectRange(String tblName, int nFromNumber, int nToNumber)
			throws ILScriptException {

		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		if (tsm != null) {
			try {
				// An unknown table is silently ignored. Only range errors reach the script, as
				// ILScriptException.
				tsm.addSelectionInterval(nFromNumber, nToNumber);
			} catch (IllegalArgumentException ex) {
				throw new ILScriptException(ex.getMessage());
			}
		}
	}

	/**
	 * Select from table tblName the range given from obFrom up to obTo.
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the local class
	 *            identifier)
	 */
	public void selectRange(String tblName, String obFrom, String obTo)
			throws ILScriptException {

		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		if (tsm != null) {
			try {
				// Object ranges are resolved through the object type derived from the table name.
				tsm.addSelectionInterval(Intralink.getObjectType(tblName),
						obFrom, obTo);
			} catch (IllegalArgumentException ex) {
				throw new ILScriptException(ex.getMessage());
			}
		}
	}

	/**
	 * Stores the keys of all selected elements of the table given by tblName
	 * in aasValues[0].
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the dialog title
	 *            string)
	 * @exception ILScriptException
	 *                if the table has no list selection model
	 */
	public void getSelectedObjects(String tblName, String[][] aasValues)
			throws ILScriptException {
		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		// Only list selection models can report their objects. The result is returned in
		// aasValues[0].
		if (tsm instanceof ILTableListSelectionModel) {
			aasValues[0] = ((ILTableListSelectionModel) tsm).getSelectedObjects();
		} else {
			throw new ILScriptException("Invalid type: " + tblName);
		}
	}

	/**
	 * Deselect the given object represented by name from the table identifier
	 * string from the component identifier.
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the dialog title
	 *            string)
	 * @param obName
	 *            The objectTitle
	 * @exception ILScriptException
	 */
	public void deselect(String tblName, String obName) throws ILScriptException {

		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		if (tsm != null) {
			try {
				tsm.removeSelectionInterval(Intralink.getObjectType(tblName),
						obName, obName);
			} catch (IllegalArgumentException ex) {
				throw new ILScriptException(ex.getMessage());
			}
		}
	}

	/**
	 * Deselect the given object represented by the row from the table for the
	 * given table identifier
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the dialog title
	 *            string)
	 * @param nRow
	 *            The row
	 * @exception ILScriptException
	 */
	public void deselect(String tblName, int nRow) throws ILScriptException {

		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		if (tsm != null) {
			try {
				tsm.removeSelectionInterval(nRow, nRow);
			} catch (IllegalArgumentException ex) {
				throw new ILScriptException(ex.getMessage());
			}
		}
	}

	/**
	 * Clear a selections in the table for the given table identifier
	 * <p>
	 * 
	 * @param tblName
	 *            The table identification string (mostly the dialog title
	 *            string)
	 * @exception ILScriptException
	 */
	public void deselectAll(String tblName) throws ILScriptException {

		ILTableSelectionModel tsm = getTableSelectionModel(tblName);
		if (tsm != null) {
			tsm.clearSelection();
		}

	}

	/**
	 * Prints the attached window to the dump file.
	 * <p>
	 * 
	 * @see #printWindow(Window)
	 */
	public void printWindow() {
		printWindow(m_wndObj);
	}

	/**
	 * Prints the given window to the dump file of the script manager if the
	 * window is a {@link PrintableObjectInterface}.
	 */
	protected static void printWindow(Window wndObj) {
		// Nothing is printed without a script manager, since the dump file comes from it, or when
		// the window is not a PrintableObjectInterface.
		if (m_ilSM != null && (wndObj instanceof PrintableObjectInterface)) {
			((PrintableObjectInterface) wndObj).printObject(m_ilSM
					.getDumpFile());
		}
	}

	/**
	 * Helper method that returns true if the application runs in graphic mode.
	 * <p>
	 */
	public boolean inGraphicMode() {
		// Becomes false once closeWindow or windowClosed has cleared the attached window.
		return m_wndObj != null;
	}

	/**
	 * Called on an uncaught exception; stops a running recording.
	 */
	protected void onUncaughtException() {
		ILAuditTrail.postGlobalMessage("Uncaught Exception!");
		// Recording stops so the script does not continue past the failure.
		if (m_ilSM != null && m_ilSM.isRecording()) {
			m_ilSM.stopRecording();
		}

	}

	/**
	 * Helper method to show the error message to user.
	 * <p>
	 * 
	 * @param ex:
	 *            Exception to be shown
	 */
	public static final void showErrorMessage(Window activeWindow, Exception ex) {
		// Falls back to toString() when the exception has no usable message.
		String message = ex.getMessage();
		if (message == null || message.length() == 0) {
			message = ex.toString();
		}
		ILAuditTrail.postGlobalError(ex);
		showErrorMessage(activeWindow, message, ResourceManager.getString("lblError"));
	}

	public final void showErrorMessage(Exception ex) {
		showErrorMessage(getWindow(), ex);
	}

	/**
	 * Helper method to show the error message to user.
	 * <p>
	 * 
	 * @param message:
	 *            Message to be shown
	 */
	public static final void showErrorMessage(Window activeWindow,
			String message, String title) {
		// Dialogs and frames show the error themselves, any other window gets a message box, and
		// with no window the message goes to the audit trail only.
		if (activeWindow instanceof ILBaseDialog) {
			// send error to dialog's method for handling errors
			((ILBaseDialog) activeWindow).showErrorMessage(message, title);
		} else if (activeWindow instanceof ILBaseFrame) {
			// send error to frame's method for handling errors
			((ILBaseFrame) activeWindow).showErrorMessage(message, title);
		} else {
			if (activeWindow == null) {
				ILAuditTrail.postGlobalError(message);
			} else {
				ILMessageBox.showMessage(activeWindow, message, title,
						ILMessageBox.ERROR_MESSAGE);
			}
		}

	}

	public final void showErrorMessage(String message) {
		showErrorMessage(message, ResourceManager.getString("lblError"));
	}

	public final void showErrorMessage(String message, String title) {
		showErrorMessage(getWindow(), message, title);
	}

	public String getEMTitle() {
		return m_EMTitle;
	}

	public void setEMTitle(String title) {
		m_EMTitle = title;
		// Without a window the title is only stored. Only JDialog and JFrame titles are set.
		if (inGraphicMode()) {
			if (m_wndObj instanceof JDialog) {
				((JDialog) m_wndObj).setTitle(title);
			} else if (m_wndObj instanceof JFrame) {
				((JFrame) m_wndObj).setTitle(title);
			} else {
				ILAuditTrail.postGlobalError(getClass().getName()
						+ ".setEMTitle():incorrect Window object");
			}
		}
	}

	public static void setReportAdapterDefaultState(int iState)
			throws ILScriptException {
		// Also resets the current state, so the next print uses iState.
		s_report_adapter_state = iState;
		s_current_report_adapter_state = iState;
	}

	public static void setReportAdapterDefaultPath(String strPath)
			throws ILScriptException {
		// Null stays null and a blank path becomes "". Both make getReportAdapterRootPath fall
		// back to ILScriptPath.getReportAdapterPath().
		s_szDefaultPath = strPath;
		if (s_szDefaultPath != null) {
			s_szDefaultPath = s_szDefaultPath.trim();
			if (s_szDefaultPath.length() > 0) {
				// create the path if it does not exist
				ILScriptPath.createIfNotExists(s_szDefaultPath);
				// Example with '/' as separator: " /tmp/rep " becomes "/tmp/rep/", and the
				// directory is created first.
				s_szDefaultPath = s_szDefaultPath + File.separatorChar;
			}
		}
	}

	public static void setReportAdapterDefaultName(String strName)
			throws ILScriptException {
		// Null restores TMP_REPORT_ADAPTER_FILE_NAME. Any other name is trimmed and may become "",
		// which onPrintWindowToReportAdapter treats as asking for a generated name.
		s_szDefaultName = strName;
		if (s_szDefaultName != null) {
			s_szDefaultName = s_szDefaultName.trim();
		} else {
			s_szDefaultName = TMP_REPORT_ADAPTER_FILE_NAME;
		}
	}

	public static String getReportAdapterRootPath() {
		if (s_szDefaultPath != null && s_szDefaultPath.length() > 0) {
			String szName = s_szDefaultPath;
			int nSepIdx = szName.lastIndexOf(File.separatorChar);
			// Adds a trailing separator: "/tmp/rep" becomes "/tmp/rep/" and "/tmp/rep/" stays
			// unchanged. A path with no separator, or with one only at index 0, is returned as is.
			if (nSepIdx > 0 && szName.length() != (nSepIdx + 1)) {
				szName += File.separatorChar;
			}
			return szName;
		} else {
			return ILScriptPath.getReportAdapterPath();
		}
	}

	/**
	 * Replace special characters by _ to be usable in a filename.
	 * 
	 * @param strName
	 *            : the string actually used
	 * @return: the string to be placed in the filename
	 */
	private static String getValidFileName(String strName) {

		// Null and "" are returned unchanged.
		if (strName == null || strName.length() <= 0) {
			return strName;
		}

		StringBuffer sb = new StringBuffer(256);
		String strSpecials = "\\/:!@#$?%^&*()~`'\" .";
		char[] achar = new char[1];
		for (int i = 0; i < strName.length(); i++) {
			achar[0] = strName.charAt(i);
			// Every character listed, including space and '.', becomes '_'. Example: "My Part.prt"
			// becomes "My_Part_prt".
			if (strSpecials.indexOf(new String(achar)) >= 0) {
				achar[0] = '_';
			}
			sb.append(achar);
		}
		return sb.toString();
	}

	/**
	 * Find a file name of the form title_N.ext that does not yet exist in the
	 * given directory.
	 * <p>
	 * 
	 * @see #getReportAdapterExtension
	 * @param strName
	 *            the directory path
	 * @param strTitle
	 *            the title used as base name
	 * @param strExt
	 *            the file extension
	 * @return The file name without path
	 */
	private static String getTmpFileName(String strName, String strTitle,
			String strExt) {

		String szTitleValid;
		// A null title gives "~temp" without replacement. A title that is not null is sanitized.
		if (strTitle != null) {
			szTitleValid = getValidFileName(strTitle);
		} else {
			szTitleValid = TMP_REPORT_ADAPTER_FILE_NAME;
		}
		// strName is the directory with its trailing separator and is concatenated directly.
		// Candidates are "Title_1.html", "Title_2.html" and so on, and the first that does not
		// exist is returned without its path.
		int nMax = 1;
		StringBuffer sb = new StringBuffer(512);
		while (nMax < Integer.MAX_VALUE) {
			sb.setLength(0);
			sb.append(strName);
			sb.append(szTitleValid);
			sb.append('_');
			sb.append(nMax);
			sb.append(strExt);
			File file = new File(sb.toString());
			if (!file.exists()) {
				return (file.getName());
			}
			nMax++;
		}
		// Reached only when every counter up to Integer.MAX_VALUE is taken. The name then has no
		// counter.
		return szTitleValid + strExt;
	}

	/**
	 * eliminate path and extension for a file name
	 * <p>
	 * 
	 * @param strPath
	 * @return the actual name of the file
	 */
	private static String getOnlyNameOfFile(String strPath) {
		String strTmp = strPath;
		int nSepIdx = strTmp.lastIndexOf('.');
		if (nSepIdx > 0) {
			// strip the extension
			strTmp = strTmp.substring(0, nSepIdx);
		}
		nSepIdx = strTmp.lastIndexOf(File.separatorChar);
		if (nSepIdx >= 0) {
			// strip the path
			strTmp = strTmp.substring(nSepIdx + 1);
		}
		return strTmp;
	}

	/**
	 * Call this method to properly close the html body
	 * <p>
	 * 
	 */
	protected void closeHtmlTag() {
		FileOutputStream fos = null;
		try {
			// Works only while a log file is open. The name is cleared before writing, so the file
			// is closed at most once even if writing fails. Content is appended and IO errors are
			// ignored.
			if (s_name_of_report_file != null) {
				fos = new FileOutputStream(s_name_of_report_file, true);
				s_name_of_report_file = null;
				ILReportAdapter ira = createReportAdapter(fos,
						s_current_report_adapter_state);
				if (ira != null) {
					ira.closeHtmlTag();
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Method to save window to a file chosen by the user
	 * <p>
	 * 
	 * @see #m_wndObj
	 */
	public void onPrintWindowToReportAdapter() {
		try {
			beginBusyState();
			Window window = getWindow();
			String szTargetPath = getReportAdapterRootPath();
			ILScriptPath.createIfNotExists(szTargetPath);
			// A name is generated when the default is null, empty or still the constant
			// TMP_REPORT_ADAPTER_FILE_NAME. Any other default is offered as it is.
			String szName = s_szDefaultName;
			if (szName == null || TMP_REPORT_ADAPTER_FILE_NAME.equals(szName)
					|| szName.length() <= 0) {
				szName = getTmpFileName(
						szTargetPath,
						getTitleForReportAdapter(),
						getReportAdapterExtension(s_current_report_adapter_state));
			}
			// create the file chooser
			ILReportAdapterFileChooser ilrafc = null;
			// A window that is not a JDialog is passed as a Frame.
			if (window instanceof JDialog) {
				ilrafc = new ILReportAdapterFileChooser((JDialog) (window),
						szTargetPath, szName,
						s_current_report_adapter_state);
			} else {
				ilrafc = new ILReportAdapterFileChooser((Frame) (window),
						szTargetPath, szName,
						s_current_report_adapter_state);
			}
			ilrafc.showDefault();
			// Output happens only when the dialog was confirmed and at least one
			// output flag is set. A state of 4 alone gives 4 & 27 = 0 and prints nothing.
			if (ilrafc.getStatus() == ILBaseDialog.DS_OK
					&& (ilrafc.getAdapterState() & HTML_ENUM_OUT) != 0) {
				// get the parameters
				s_report_adapter_state = ilrafc.getAdapterState();
				int iState = s_report_adapter_state;
				String strFileName = ilrafc.getSelectedFile();
				// Log files are appended to, so only other files get the overwrite prompt. The
				// chosen file name is relative to the report root path.
				if ((iState & HTML_ENUM_LOG_FILE) == 0) {
					String strFullName = getReportAdapterRootPath() + strFileName;
					File file = new File(strFullName);
					if (file.exists()) {
						if (ILMessageBox.showOptionDialog(
								window,
								ResourceManager
										.getFormatString("errPrintFileExists", strFileName),
								ResourceManager.getString("lblChoosePrintFile"),
								ILMessageBox.OK_CANCEL_OPTION,
								ILMessageBox.QUESTION_MESSAGE,
								ResourceManager.getImageIcon("riPrint"), null, null) != ILMessageBox.OK_OPTION) {
							// Returning here still runs the finally block that ends the busy
							// state.
							return;
						}
					}
				}
				// print content
				execPrintWindowToReportAdapter(strFileName, s_report_adapter_state);
			}
		} catch (Exception ex) {
			showErrorMessage(ex);
		} finally {
			// Always paired with beginBusyState above, also after an error or an early return.
			endBusyState();
		}
	}

	/**
	 * Writes all table models that implement
	 * {@link ILReportAdapterInterface} to the report adapter, separated by
	 * new lines.
	 * <p>
	 * 
	 * @exception ILAppException
	 * @exception IOException
	 */
	protected void writeCommonToReportAdapter(ILReportAdapter ira)
			throws ILAppException, IOException {
		ILGenTableModel[] atm = getTableModels();

		if (atm != null) {
			boolean boolWriteNewLine = false;
			for (int i = 0; i < atm.length; i++) {
				if (atm[i] instanceof ILReportAdapterInterface) {
					// A new line goes only between written models. Example: models A, B (not an
					// adapter) and C give A, new line, C.
					if (boolWriteNewLine) {
						ira.writeHtmlNewLine();
					}
					((ILReportAdapterInterface) atm[i])
							.writeObjectToReportAdapter(null, ira);
					boolWriteNewLine = true;
				}
			}
		}
	}

	/**
	 * Build the object title to be placed into the HTML or TXT document<br>
	 * Override this method, adding to the super class title your title fields
	 * <p>
	 * 
	 * @return The actual title to be printed into the HTML or TXT document
	 */
	protected String getTitleForReportAdapter() {
		return getEMTitle();
	}

	public void checkException() throws ILScriptException,
			ILScriptUserAbortException {
		ILAuditTrail.postGlobalMessage(9, "checkException ON");
	}

	public void ignoreException() throws ILScriptException,
			ILScriptUserAbortException {
		ILAuditTrail.postGlobalMessage(9, "ignoreException ON");
	}

	public void setUserChoice(int aType, int aChoice)
			throws ILScriptException, ILScriptUserAbortException {
		ILMessageBox.setDefault(aType, aChoice);
	}

	public void throwScriptException(String exceptionClassName)
			throws ILScriptException, ILScriptUserAbortException {
		throw new ILScriptException(ResourceManager.getFormatString("errExceptionExpected",exceptionClassName));
	}

	//
	// Writes a message describing the caught exception to the current
	// report file, or to the audit trail if there is none
	//
	public void printScriptException(String exceptionName, Exception ex)
			throws ILScriptException {
		try {
			String exceptionMessage = ex.getMessage();
			if (exceptionMessage == null || exceptionMessage.length() == 0) {
				exceptionMessage = ex.toString();
			}
			String strMessage = ResourceManager.getFormatString("errExceptionOK",exceptionName,exceptionMessage);
			// Appends to the last report file written, if any. Otherwise the message goes to the
			// audit trail.
			if (s_current_report_adapter_name != null) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(s_current_report_adapter_name,
							true);
					ILReportAdapter ira = createReportAdapter(fos,
							s_current_report_adapter_state);
					if (ira != null) {
						ira.writeTextToHtml(null, strMessage);
					}
				} finally {
					if (fos != null) {
						fos.close();
						fos = null;
					}
				}
			} else {
				ILAuditTrail.postGlobalMessage(9, strMessage);
			}
		} catch (Exception iex) {
			// Any failure, including an IO error, reaches the script as ILScriptException.
			throw new ILScriptException(iex,
					"ILEventManager.printScriptException");
		}
	}

	//
	// This method prints actual window to output stream
	//
	public void printContent(int iOptions, OutputStream os)
			throws ILScriptException {
		try {
			int newValue = iOptions;
			// 0 means the default state. The header is always written, and the caller owns and
			// closes os.
			if (newValue == 0) {
				newValue = s_report_adapter_state;
			}
			execPrintWindowToReportAdapter(os, newValue, true);
		} catch (Exception ex) {
			throw new ILScriptException(ex, "ILEventManager.printContent");
		}
	}

	public void printContent(String strFileName, int iOptions)
			throws ILScriptException {
		try {
			String strName = strFileName;
			// A null or blank name falls back to the default name.
			if (strName == null || strName.trim().length() == 0) {
				strName = s_szDefaultName;
			}
			int newValue = iOptions;
			if (newValue == 0) {
				newValue = s_report_adapter_state;
			}
			execPrintWindowToReportAdapter(strName, newValue);
		} catch (Exception ex) {
			throw new ILScriptException(ex, "ILEventManager.printContent");
		}
	}

	/**
	 * This method writes the window content to the report adapter
	 * 
	 * @param strTitle
	 *            the title, may be null
	 * @param boolAddHeader
	 *            true to open the document and write the header, false to
	 *            write a splitter line
	 */
	protected void printToReportAdapter(String strTitle, ILReportAdapter ira,
			boolean boolAddHeader) throws ILAppException, IOException {
		// Without a header, the output continues an existing log file and is set apart by a
		// splitter line.
		if (boolAddHeader) {
			// open the HTML tag
			ira.openHtmlTag();
			// write the header
			if (strTitle != null) {
				ira.writeHtmlTag(4, null);
				ira.writeHtmlTag(strTitle,
						2, null);
				ira.writeHtmlTag(32772, null);
			}
			// open the body
			ira.writeHtmlTag(8, null);
		} else {
			// write a splitter
			ira.writeHtmlLine();
		}
		if (strTitle != null) {
			ira.writeHtmlTag(strTitle, 512,
					null);
		}

		// print all registered objects
		writeCommonToReportAdapter(ira);

		// The end marker is written for text output only.
		if ((s_current_report_adapter_state & HTML_ENUM_OUT_TXT) == HTML_ENUM_OUT_TXT) {
			ira.writeHtmlTag(
					"\n#------------------- End ---------------------------------------------------------------------------\n",
					64, null);
		}

		// close the body
		if ((s_current_report_adapter_state & HTML_ENUM_LOG_FILE) != HTML_ENUM_LOG_FILE) {
			// Log files keep their body open so later prints can append. closeHtmlTag closes it
			// when another file is used.
			ira.closeHtmlTag();
		}
	}

	protected static String getReportAdapterExtension(int iState) {
		// TXT takes precedence over HTML, then XML. Examples: 9 (TXT|LOG) gives ".qcr", 1 gives
		// ".txt", 18 (HTML|XML) gives ".html", 16 gives ".xml", and 4 gives ".qcr".
		if ((iState & HTML_ENUM_OUT_TXT) == HTML_ENUM_OUT_TXT) {
			if ((iState & HTML_ENUM_LOG_FILE) == HTML_ENUM_LOG_FILE) {
				return (QCR_EXTENSION);
			} else {
				return (TXT_EXTENSION);
			}
		} else if ((iState & HTML_ENUM_OUT_HTML) == HTML_ENUM_OUT_HTML) {
			return (HTML_EXTENSION);
		} else if ((iState & HTML_ENUM_OUT_XML) == HTML_ENUM_OUT_XML) {
			return (XML_EXTENSION);
		} else {
			return (QCR_EXTENSION);
		}

	}

	/**
	 * This method create the adequate ILReportAdapter based on the ILReportAdapter
	 * state passed in parameter.
	 */
	protected ILReportAdapter createReportAdapter(OutputStream fos, int state)
			throws IOException {
		ILReportAdapterCommon ilra = null;
		// This side effect sets the state that printToReportAdapter and closeHtmlTag read
		// afterwards.
		s_current_report_adapter_state = state;
		// Same precedence as getReportAdapterExtension, with text as the fallback, so null is
		// never returned.
		if ((state & HTML_ENUM_OUT_TXT) == HTML_ENUM_OUT_TXT) {
			ilra = new ILTxtReportAdapter(fos);
		} else if ((state & HTML_ENUM_OUT_HTML) == HTML_ENUM_OUT_HTML) {
			ilra = new ILHtmlReportAdapter(fos);
		} else if ((state & HTML_ENUM_OUT_XML) == HTML_ENUM_OUT_XML) {
			ilra = new ILXMLReportAdapter(fos);
		} else {
			ilra = new ILTxtReportAdapter(fos);
		}
		return ilra;
	}

	/**
	 * Opens the given file in the configured browser, or in the internal
	 * HTML viewer if no browser is configured
	 * 
	 */
	protected void runExplorer(String strFileName) throws IOException {
		if (inGraphicMode()) {
			String szHelpPath = Application.getHelpBrowserPath();
			if (szHelpPath != null && szHelpPath.length() > 0) {
				// The browser command is split into words and the file name is passed as one
				// separate argument.
				StringTokenizer st = new StringTokenizer(szHelpPath);
				String[] astrCmd = new String[st.countTokens() + 1];
				for (int i = 0; st.hasMoreTokens(); i++) {
					astrCmd[i] = st.nextToken();
				}
				astrCmd[astrCmd.length - 1] = strFileName;
				Runtime.getRuntime().exec(astrCmd);
			} else {
				new ILHtmlViewer(strFileName, "file:///" + strFileName);
			}
		}
	}

	/**
	 * This method save the window content to the given fileName
	 * 
	 * @param strFileName
	 *            file name relative to the report root path
	 * @param iState
	 *            the report adapter state flags
	 * 
	 */
	protected void execPrintWindowToReportAdapter(String strFileName, int iState)
			throws ILAppException, IOException {
		FileOutputStream fos = null;
		try {
			// Switching to a different file closes the body of a log file left open earlier. The
			// same log file is continued without closing.
			String szTmp = getReportAdapterRootPath() + strFileName;
			// another file: close the previous log file
			if (!szTmp.equals(s_name_of_report_file)) {
				closeHtmlTag();
			}
			boolean boolAddHeader = true;
			// set the parameters
			if ((iState & HTML_ENUM_LOG_FILE) == HTML_ENUM_LOG_FILE) {
				// In log mode the name becomes the default for later prints and is remembered as
				// the open log file. A header is written only when the file does not exist yet.
				s_szDefaultName = strFileName;
				// is a continuation
				s_name_of_report_file = szTmp;
				File fileTmp = new File(s_name_of_report_file);
				boolAddHeader = !fileTmp.exists();
			}
			// log files are appended to
			fos = new FileOutputStream(szTmp,
					((iState & HTML_ENUM_LOG_FILE) == HTML_ENUM_LOG_FILE));
			// the actual name to be print to
			s_current_report_adapter_name = szTmp;
			// write to
			execPrintWindowToReportAdapter(fos, iState, boolAddHeader);
			// fire printContent
			Object[] args = new Object[] { strFileName,
					new Integer(iState) };
			// Fired after writing, with the name relative to the root path and the state, so it is
			// handled or recorded like any other event. printScriptException appends to
			// s_current_report_adapter_name.
			eventPerformed(new ILEvent("printContent", args, this));
			// force to show the report information
			if ((iState & HTML_ENUM_SHOW_HTML) == HTML_ENUM_SHOW_HTML) {
				// if the stream is opened close it
				if (fos != null) {
					// The stream is closed before the viewer opens so the content is written to
					// disk first.
					fos.close();
				}
				fos = null;
				// run Explorer
				runExplorer(szTmp);
			}
		}
		finally {
			// if the stream is opened close it
			if (fos != null) {
				// Covers every path where the stream is still open, including failures.
				fos.close();
			}
		}
	}

	/**
	 * This method writes the window content to the given stream
	 * 
	 * @param iState
	 *            the report adapter state flags
	 * @param boolAddHeader
	 *            true to write the document header
	 * 
	 */
	protected void execPrintWindowToReportAdapter(OutputStream fos, int iState,
			boolean boolAddHeader) throws ILAppException, IOException {
		// The stream is neither flushed nor closed here, so the caller keeps ownership of it.
		ILReportAdapter ilra = createReportAdapter(fos, iState);
		if (ilra != null) {
			printToReportAdapter(getTitleForReportAdapter(), ilra,
					boolAddHeader);
		}
	}

	/**
	 * Window listener forwarding the window events of the attached window to
	 * its ILEventManager.
	 * <p>
	 * 
	 * @see ILEventManager
	 * @see ILEventManager#removeManager()
	 */
	protected static class icWindowAdapter extends WindowAdapter {
		private final ILEventManager eventManager;

		protected icWindowAdapter(ILEventManager evtManager) {
			eventManager = evtManager;
		}

		/**
		 * Closes the event manager of the attached window.
		 */
		public void windowClosing(WindowEvent e) {
			// Only the currently attached window may close this manager.
			if (eventManager.m_wndObj == e.getWindow()) {
				eventManager.closeWindow();
			}
		}

		/**
		 * Removes listener for particular onboard window
		 * <p>
		 */
		public void windowClosed(WindowEvent e) {
			// The listener leaves the window only while it is still attached.
			if (eventManager.m_wndObj == e.getWindow()) {
				Window wndTemp = eventManager.m_wndObj;
				wndTemp.removeWindowListener(this);
				ILAuditTrail.postGlobalMessage(eventManager.m_wndObj.toString() + ":detached");
				eventManager.m_wndObj = null;
			}
		}

		/**
		 * Activates the event manager of the attached window unless a script
		 * is being played.
		 * 
		 * @see #m_ilSM
		 */
		public void windowActivated(WindowEvent e) {
			// Activation during playback neither reorders the manager list nor records anything. A
			// modal dialog on top can still block setActiveWindow.
			if (m_ilSM != null && !m_ilSM.isPlaying()) {
				Window wndSource = e.getWindow();
				if (eventManager.m_wndObj == wndSource) {
					// no other source is allowed to activate
					eventManager.setActiveWindow();
				}
			}
		}
	}

	/**
	 * The class icActionCtrlPlusZ is used to create the event listener for
	 * keystroke [Ctrl]-&lt;Z&gt;
	 * <p>
	 * 
	 * @see #printWindow(Window)
	 */
	class icActionCtrlPlusZ implements ActionListener {
		/**
		 * The event source is the root pane registered in registerCtrlOListener, and its parent is
		 * the window in which the key was pressed.
		 */
		public void actionPerformed(ActionEvent evt) {
			// the parent of the root pane is the window
			printWindow((Window) ((Component) evt.getSource()).getParent());
			ILEventManager.this.eventPerformed(new ILEvent("printWindow", this));
		}
	}

	/**
	 * Action for keystroke [Ctrl]-&lt;P&gt; that prints the window content to
	 * a report file
	 */
	public static class icActionCtrlPlusP extends ILAction {
		private final ILEventManager eventManager;

		icActionCtrlPlusP(ILEventManager evtManager) {
			super("printContent");
			eventManager = evtManager;
			putValue("ShortDescription", ResourceManager.getString("lblPrint"));
			putValue("LongDescription", ResourceManager.getString("lblPrintDescription"));
			putValue("SmallIcon", ResourceManager.getImageIcon("riPrint"));
		}

		public void actionPerformed(ActionEvent ae) {
			eventManager.onPrintWindowToReportAdapter();
		}
	}

	/**
	 * Event posted to the event queue that shows the window asynchronously
	 * when dispatched.<br>
	 * 
	 * @see #showWindow
	 */
	static class icShowWindowEvent extends AWTEvent implements ActiveEvent {
		private final ILEventManager eventManager;

		icShowWindowEvent(ILEventManager eventManager) {
			// The id lies above the range AWT reserves for its own events. Because the event is an
			// ActiveEvent, the queue calls dispatch() on the dispatch thread.
			super(eventManager, AWTEvent.RESERVED_ID_MAX + 1);
			this.eventManager = eventManager;
		}

		public void dispatch() {
			eventManager.showWindowAsynch();
		}
	}

	static Class class$(String className) {
		try {
			// A missing class is reported as an unchecked NoClassDefFoundError.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Cached class object of java.lang.Exception
	 */
	static Class exceptionClass = null;

	/**
	 * Action to handle uncaught exceptions.
	 */
	public static class icUncaughtExceptionAction extends ILAction {
		private final ILEventManager eventManager;

		public icUncaughtExceptionAction(ILEventManager eventManager) {
			// The action is named after java.lang.Exception. The class object is looked up once
			// and cached in exceptionClass.
			super( (exceptionClass == null ? (exceptionClass = ILEventManager.class$("java.lang.Exception")) : exceptionClass).getName() );
			this.eventManager = eventManager;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			eventManager.onUncaughtException();
		}
	}

} //== class ILEventManager
