/*
 * Hosts a native model viewer inside an AWT panel and forwards load requests, display settings and
 * input to it through the native Model and Viewer wrappers. loadFilename creates a Model,
 * registers its callbacks and starts the load. The Viewer is created lazily by createViewer on the
 * first setVisible, componentShown or paint, once the panel has a native window handle, and then
 * receives the settings stored on the panel. AWT mouse and key events go through ProcessEvent, and
 * three Swing timers poll load progress, exposures and flythrough steps. Native viewer calls are
 * bracketed by locking the drawing surface, and doNativeCalls set to false bypasses the native
 * layer.
 */
package com.lorlevik.pvc;

import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ModelDef.Model;
import com.lorlevik.pvc.ModelDef.ModelDef;
import com.lorlevik.pvc.ViewerDef.EventType;
import com.lorlevik.pvc.ViewerDef.MouseButton;
import com.lorlevik.pvc.ViewerDef.NavigationMode;
import com.lorlevik.pvc.ViewerDef.RenderStyle;
import com.lorlevik.pvc.ViewerDef.ViewMode;
import com.lorlevik.pvc.ViewerDef.Viewer;
import com.lorlevik.pvc.ViewerDef.ViewerDef;
import com.lorlevik.pvc.platform.DrawingSurfaceInfo;
import com.lorlevik.pvc.platform.WindowsSpecific;
import com.lorlevik.pvc.platform.X11Specific;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class PVCPanel extends Panel {

	
	/************************************************************************/
	/*                                     */
	/* Internal Data.                    */
	/*                                     */
	/************************************************************************/

	protected Viewer pvviewer;
	/**
	 * Current model; replaced on every load and set to null when a load fails with a
	 * model-deleting failure or on cleanup.
	 */
	protected Model pvmodel;
	private boolean isWindows;

	/**
	 * Set when a model finished loading before any viewer existed; createViewer then attaches the
	 * model and clears the flag.
	 */
	protected boolean setModelOnViewerCreate;
	protected RenderStyle renderStyle = RenderStyle.PVC_RENDERSTYLE_SHADE;
	protected ViewMode viewMode = ViewMode.PVC_VIEWMODE_ORTHOGRAPHIC;
	protected NavigationMode navigationMode = NavigationMode.PVC_NAVIGATIONMODE_SPIN;
	/**
	 * Negative means "not set": setLODScale ignores negative values, so the default -1.0 is never
	 * passed to the viewer.
	 */
	protected double lodScale = -1.0;
	/**
	 * Native window id from the drawing surface, or -1 while there is none; most native viewer
	 * calls are skipped while it is -1.
	 */
	protected int windowHandle = -1;
	
	/**
	 * Callback wrappers created per load or per viewer and handed to the native model or viewer;
	 * cleanup drops them.
	 */
	private User_AuthenticateCallback authCB;
	private User_SendURL urlFunc;
	private User_ResolveReferenceCallBack resolveReferenceCallBack;
	private User_SelectionCallback selectionCB;
	private User_StartFlyTimer start_flyCB;
	private User_EndFlyTimer end_flyCB;
	private User_JSStringFunction stringFuncCB;
	private User_JSVoidFunction voidFuncCB;
	private User_PrintGetBitmapInfoCallback printGetBitmapInfoCB;
	
	/**
	 * Each listener kind has a single slot, so the add methods replace any earlier listener rather
	 * than adding one.
	 */
	private PVCResolveListener r_listener;
	private PVCSelectionListener s_listener;
	private PVCJSStringFuncListener js_listener;
	private PVCJSVoidFuncListener js_void_listener;
	
	
	/**
	 * Rebuilt by every getNativeWindowId call; its lock brackets native viewer calls that draw
	 * into or change the window.
	 */
	private DrawingSurfaceInfo pvcDrawSurfInf;

	/**
	 * Sheet count reported by the model after a successful load; selectSheet uses it as the upper
	 * bound of the 1-based sheet number.
	 */
	private int num_sheets;
	/**
	 * Result of the last LoadModel call: -2 marks a version failure, any other negative value a
	 * missing-graphics failure.
	 */
	private int load_status = -1;

	/**
	 * Passed to the model on every load, and Initialize passes pvx_run_host == 0 to
	 * Viewer_Initialize.
	 */
	private int pvx_run_host;
	
	/**
	 * Set by selectionCallback and consumed (then reset to null) by ProcessEvent.
	 */
	private String selectedURL;
	private String selectedDbName;
	
	// Parameter management
	protected boolean skipLoad = false; // If pvc should be loaded
	private javax.swing.Timer repaintTimer; // polls the model while it
	// is still loading
	private int repaintTimerCount; // Number of timer ticks without progress
	// before timer is stopped.
	protected javax.swing.Timer exposeTimer;
	/**
	 * Interval at which exposeProcessor asks the viewer whether the window needs a repaint.
	 */
	protected int exposeTimerDelay = 100; // 100ms duration
	protected javax.swing.Timer flythroughTimer; // timer for the
	// flythrough
	// navigation mode
	private int timerDelay = 80; // 80ms delay (thereabouts)
	/**
	 * Last accepted frame rate; 0 restores the default 80 ms repaint delay in setFPS.
	 */
	private int fpsSetting;
	private String auth_username;
	private String auth_passwd;

	private String currentURL;
	private boolean no_preview_info = false;
	protected int model_fail = 0; // Panel failure state
	// 0...ok
	// 1...version failure
	// 2...no graphics
	// 3...checking data
	protected boolean wait_for_map = true; // Wait for window to be visible
	private String no_graphics_message;

	protected Color bgColor;
	protected Color topBgColor;
	protected Color bottomBgColor;

	// listeners for component events and mouse events
	private pvcComponentListener cListener;
	private pvcMouseListener mListener;
	/**
	 * True while the viewer must be reattached to a fresh native window; set by addNotify and
	 * cleared once CreateNativeWindow succeeds.
	 */
	protected boolean recreateWindow = true;

	// print bitmap dimensions, reported back by the viewer
	private int print_bitmap_width;
	private int print_bitmap_height;
	private int print_bitmap_pixel_format;
	private java.awt.Image printImage;

	/**
	 * Incremented before each load so every model gets a distinct name: the first load creates
	 * "Model1", the next "Model2".
	 */
	protected static int iCounterModel = 0;
	protected static int iCounterViewer = 0;
	private static int iCounterObj = 0;

	// Internal Work flags
	private static boolean bInitialized = false;

	/**
	 * Guards System.loadLibrary so the shared library is loaded only once per process, whatever
	 * later instances request.
	 */
	protected static boolean bFirstTime = true;

	// Debug output flags
	protected static boolean errPrint = false;
	protected static boolean debugPrint = false;
	protected static boolean debugSize = false;
	protected static boolean debugEventPrint = false;
	protected static boolean debugThread = false;
	/**
	 * When false, native calls are skipped and a load is treated as successful, so the panel logic
	 * can run without the library.
	 */
	protected static boolean doNativeCalls = true;

	// For mouse events
	private MouseEvent lastMouseEvent;

	/************************************************************************/
	/*                                            */
	/* Public Data.                    */
	/*                                             */
	/************************************************************************/
	public static final int PVC_RENDERSTYLE_WIREFRAME = 0;
	public static final int PVC_RENDERSTYLE_HIDDENLINE = 1;
	public static final int PVC_RENDERSTYLE_NOHIDDENLINE = 2;
	public static final int PVC_RENDERSTYLE_SHADE = 3;
	/**
	 * Integer forms of the view and navigation modes, converted with FromInt by the int setters.
	 */
	public static final int PVC_VIEWMODE_ORTHOGRAPHIC = 0;
	public static final int PVC_VIEWMODE_PERSPECTIVE = 1;
	public static final int PVC_NAVIGATIONMODE_SPIN = 0;
	public static final int PVC_NAVIGATIONMODE_FLYTHROUGH = 1;
	/**
	 * These four codes are the values model_fail takes; paint picks its message from them.
	 */
	public static final int PVC_OBJECT_LOAD_OK = 0;
	public static final int PVC_OBJECT_VERSION_FAILURE = 1;
	public static final int PVC_OBJECT_NO_GRAPHICS_FAILURE = 2;
	public static final int PVC_OBJECT_CHECKING_DATA = 3;

	/**
	 * Loads the native library on the first construction in the process.
	 */
	public PVCPanel() {
		if (debugPrint)
			System.out.println("PVCPanel() Constructor\n");
		PVCPanelInit();
	}

	/**
	 * Passing false suppresses the library load; it only has an effect if this is the first
	 * instance, since Initialize loads the library once.
	 */
	public PVCPanel(boolean load) {
		if (debugPrint)
			System.out.println("PVCPanel(" + load + ") Constructor\n");
		if (!load)
			skipLoad = true;
		PVCPanelInit();
	}

	/**
	 * skipLoad and pvx_run_host are set before PVCPanelInit because Initialize reads both on the
	 * first construction.
	 */
	public PVCPanel(boolean load, int is_p4_run) {
		if (debugPrint)
			System.out.println("PVCPanel(" + load + ", " + is_p4_run + ") Constructor\n");
		if (!load)
			skipLoad = true;
		pvx_run_host = is_p4_run;
		PVCPanelInit();
	}
	
	/**
	 * Resets display defaults and runs the one-time static initialization; bInitialized keeps
	 * later instances from reinitializing the viewer library.
	 */
	private void PVCPanelInit()
	{
		if (debugPrint)
			System.out.print("PVCPanel Constructor...");
		
		checkIsWindows();

		// Set up defaults.
		setModelOnViewerCreate = false;

		renderStyle = RenderStyle.PVC_RENDERSTYLE_SHADE;
		viewMode = ViewMode.PVC_VIEWMODE_ORTHOGRAPHIC;
		navigationMode = NavigationMode.PVC_NAVIGATIONMODE_SPIN;
		lodScale = -1.0;

		pvmodel = null;
		pvviewer = null;

		if (bInitialized == false) {
			Initialize();
			bInitialized = true;
		}
	}

	private void debugShowThreadName(String message)
	{
		if (debugThread) {
			System.out.println(message + " in "
					+ Thread.currentThread().getName());
		}
	}
	
	/**
	 * The panel's render style is pushed first so the model is shown in that style; the render
	 * afterwards goes through Render, which only draws natively once the window is mapped.
	 */
	private void setModelToViewer() 
	{
		try {
			// before calling setModel, make sure render style from PVCPanel is
			// passed to Viewer
			setRenderStyle(renderStyle);
			if (doNativeCalls)
				pvviewer.setModel(pvmodel);
			if (debugPrint)
				System.out.println("setting Model in Viewer");
			this.Render();
		} catch (jxthrowable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when no viewer exists or the native call fails; otherwise the viewer's own style,
	 * not the stored field.
	 */
	public synchronized int getRenderStyle() {
		int ret = -1;
		if (pvviewer != null && doNativeCalls) {
			try {
				ret = pvviewer.getRenderStyle().getValue();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
			return ret;
		}
		return ret;
	}

	/**
	 * A null result from FromInt is ignored by the overload below, leaving the current style.
	 */
	public synchronized void setRenderStyle(int renderStyleInt) {
		setRenderStyle(RenderStyle.FromInt(renderStyleInt));
	}

	protected synchronized void setRenderStyle(RenderStyle renderStyle) 
	{
		debugShowThreadName("setRenderStyle");
		if (renderStyle == null)
			return;

		this.renderStyle = renderStyle;

		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.setRenderStyle(this.renderStyle);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the viewer's drawing size equal to the panel size; componentResized calls this with
	 * the new bounds after every resize.
	 */
	public void setSize(int width, int height) 
	{
		if (debugPrint)
			System.out.println("PVCPanel::setSize - width: " + width + "height: "
					+ height);

		super.setSize(width, height);

		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.SetSize(width, height);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}

		this.repaint();

	}

	private void DeleteModels() 
	{
		if (!doNativeCalls)
			return;
		try {
			ModelDef.Model_DeleteAllModels();
		} catch (jxthrowable e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * All overloads funnel into _loadFilename; db_name defaults to null and currentModel to false.
	 */
	public void loadFilename(String filename) {
		_loadFilename(filename, null, false);
	}

	public void loadFilename(String filename, boolean currentModel) {
		_loadFilename(filename, null, currentModel);
	}

	public void loadFilename(String filename, String db_name) {
		_loadFilename(filename, db_name, false);
	}

	public void loadFilename(String filename, String db_name,
			boolean currentModel) {
		_loadFilename(filename, db_name, currentModel);
	}
	
	/**
	 * Starts a load and decides the panel state from the result. Any previous load is interrupted
	 * first, a new named model is created and its callbacks registered, and LoadModel is called
	 * with mode 1 for the current entry or 0 otherwise. A negative status ends in a failure state
	 * and drops viewer and model; a load that reports no sheets yet starts the repaint timer to
	 * poll progress. Finally the model is attached now or deferred until a viewer exists.
	 */
	private final synchronized void _loadFilename(String filename, String db_name,
			boolean currentModel) {
		currentURL = new String(filename);
		if (debugPrint)
			System.out.println("pvc.loadFilename " + filename + " "
					+ currentModel);

		// Clears any earlier failure so the new load starts from the OK state.
		model_fail = PVC_OBJECT_LOAD_OK;
		iCounterModel++;
		try {
			// Interrupts the previous model's load and stops its polling before pvmodel is
			// replaced.
			stopLoading();
			repaintTimerCount = 0;

			if (doNativeCalls) {
				// Only replaced when native calls are enabled; otherwise pvmodel keeps its
				// previous value.
				pvmodel = ModelDef.Model_Create("Model" + iCounterModel);
				debugShowThreadName("pvc.Model_Create");
			}
			if (pvmodel != null) {
				resolveReferenceCallBack = new User_ResolveReferenceCallBack(
						this);
				authCB = new User_AuthenticateCallback(this);
				urlFunc = new User_SendURL(this);
				if (doNativeCalls) {
					pvmodel.setSendURL(urlFunc);
					pvmodel.setAuthenticateCallback(authCB);
					pvmodel.setResolveReferenceCallBack(resolveReferenceCallBack);
					// With no resolve listener the model resolves references itself; otherwise
					// resolution is routed through processResolveEvent to the listener.
					if (r_listener == null)
						pvmodel.SetInternalResolveReference(true);
					else
						pvmodel.SetInternalResolveReference(false);
					
					// Send PVX Run Information.
					pvmodel.setPVXRunHostInfo(getPvxRunHost());
				}

				// If the model is already loading its current entry no second load starts and the
				// status -1 leads to the no-graphics failure below.
				if (currentModel) {
					debugShowThreadName("LoadModel");
					if (doNativeCalls) {
						if (!pvmodel.loadingCurrentEntry())
							load_status = pvmodel.LoadModel(filename, db_name,
									1);
						else
							load_status = -1;
					}
				} else {
					if (doNativeCalls)
						load_status = pvmodel.LoadModel(filename, db_name, 0);
				}

				if (debugPrint)
					System.out
							.println("loadFilename returned from native code... ");

				// Without native calls, treat the load as successful.
				if (!doNativeCalls)
					load_status = 0;

				// Example: -2 gives the version failure, -1 the no-graphics failure; both delete
				// the model and viewer so paint shows the message text.
				if (load_status < 0) {
					if (load_status == -2)
						model_fail = PVC_OBJECT_VERSION_FAILURE; // version fail
					else
						model_fail = PVC_OBJECT_NO_GRAPHICS_FAILURE; // no graphics
					removePGLPanel(true);
				} else {
					if (doNativeCalls)
						num_sheets = pvmodel.getNumberOfSheets();

					// Zero sheets means data is still arriving. Only status 0 switches to the
					// "checking data" state and removes the viewer while keeping the model; a
					// positive status keeps the OK state. In both cases the timer polls until
					// items are loaded.
					if (num_sheets < 1) {
						// Checking data..Start timer...
						if (load_status == 0) {
							model_fail = PVC_OBJECT_CHECKING_DATA;
							removePGLPanel(false);
						}
						// The timer is created once and reused by later loads, keeping its last
						// delay.
						if (repaintTimer == null) {
							repaintTimer = new javax.swing.Timer(timerDelay,
									new repaintProcessor(this));
						}
						repaintTimerCount = 0;

						repaintTimer.start();
					}

				}
			}

			// Three outcomes: attach the model to an existing viewer, give up when there is no
			// model, or defer attachment to createViewer via setModelOnViewerCreate.
			if ((pvviewer != null) && (pvmodel != null)) {
				setModelToViewer();
			} else if (pvmodel == null) {
				return;
			} else {
				setModelOnViewerCreate = true;
			}

		} catch (jxthrowable e) {
			e.printStackTrace();
		}
	}

	public void setPvxRunHost(int is_p4_run) 
	{
		pvx_run_host = is_p4_run;
	}
	
	public int getPvxRunHost() 
	{
		return pvx_run_host;
	} 
	
	/**
	 * Returns "" when native calls are disabled or the native call throws.
	 */
	public String setServerInfo(String host_name, String user_name)
	{
		String result = "";
		
		if (debugPrint)
			System.out.println("pvc.setServerInfo");
	
		if (doNativeCalls) {
			try {
				result = ViewerDef.Viewer_setServerInfo(host_name, user_name);
			} 
			catch (jxthrowable e) {
				e.printStackTrace();
			}
		}

		if (debugPrint)
			System.out.println("pvc.setServerInfo... continuing");
		
		return result;
	}
	
	/**
	 * Reports "no native calls" when the native layer is bypassed.
	 */
	public String getVersionString() 
	{
		String result = "no native calls";
		if (doNativeCalls) {
			try {
				result = ViewerDef.Viewer_GetVersionString();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}

		if (debugPrint)
			System.out.println("pvc.getVersionString version " + result);

		return result;
	}

	public String getPlatformString() 
	{
		String result = "no native calls";
		if (doNativeCalls) {
			try {
				result = ViewerDef.Viewer_GetPlatformString();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}

		if (debugPrint)
			System.out.println("pvc.getPlatformString platform " + result);

		return result;
	}

	// override Panel.setBackground. Keep a copy of the color. Intercept
	// the color pass it along to viewer. Null colors are ignored.
	public void setBackground(Color color) {
		// The stored copy is reused by createViewer to give a new viewer the same background.
		if (color == null)
			return;

		bgColor = new Color(color.getRGB());
		super.setBackground(bgColor);

		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.setBackground(color.getRed(), color.getGreen(), color
						.getBlue());
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both colors are stored so createViewer can repeat the call; nothing happens if either is
	 * null.
	 */
	public void setBlendedBackground(Color topColor, Color bottomColor) 
	{
		if (topColor == null || bottomColor == null)
			return;

		topBgColor = new Color(topColor.getRGB());
		bottomBgColor = new Color(bottomColor.getRGB());

		if (pvviewer != null && doNativeCalls) {
			try {
			    pvviewer.setBlendedBackground( topColor.getRed(), topColor.getGreen(), topColor.getBlue(), bottomColor.getRed(), bottomColor.getGreen(), bottomColor.getBlue());
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	public int getNumberOfSheets() 
	{
		return num_sheets;
	}

	/**
	 * Sheet numbers are 1-based: with num_sheets 3, values 1 to 3 switch the sheet and 0 or 4 are
	 * ignored.
	 */
	public void selectSheet(int sheet) 
	{
		if (pvmodel != null && pvviewer != null && sheet > 0
				&& sheet <= num_sheets && doNativeCalls) {
			pvcDrawSurfInf.lock();
			try {
				pvviewer.setCurrentSheet(sheet);
			} catch (jxthrowable e) {
				e.printStackTrace();
			} finally {
				pvcDrawSurfInf.unlock();
			}
		}
	}

	/**
	 * Returns -1 without a model and viewer, or if the native call fails.
	 */
	public int getCurrentSheet() 
	{
		int currentSheet = -1;
		if (pvmodel != null && pvviewer != null && doNativeCalls) {
			try {
				currentSheet = pvviewer.getCurrentSheet();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
			return currentSheet;
		}
		return currentSheet;
	}

	/**
	 * Called at the start of every load; interrupts the native load and stops the polling timer so
	 * it no longer checks the old model.
	 */
	public void stopLoading() {
		try {
			if (debugPrint)
				System.out.println("pvc.stopLoading 1");

			if (pvmodel != null && doNativeCalls) {
				pvmodel.InterruptLoading("dummy");

			}

			if (debugPrint)
				System.out.println("pvc.stopLoading 2");

			if (repaintTimer != null) {
				repaintTimer.stop();
			}

			if (debugPrint)
				System.out.println("pvc.stopLoading 3");

		} catch (jxthrowable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Negative scales are ignored; a valid scale is stored even without a viewer and applied when
	 * one is created.
	 */
	public void setLODScale(double scale) 
	{
		if (scale < 0.0)
			return;

		this.lodScale = scale;
		if (debugPrint)
			System.out.println("pvc.setLODScale " + this.lodScale);
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.SetLODScale(this.lodScale);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	public void refit() {
		if (debugPrint)
			System.out.println("pvc.refit");
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.Refit();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null result from FromInt is ignored by the overload below.
	 */
	public synchronized void setNavigationMode(int type) {
		setNavigationMode(NavigationMode.FromInt(type));
	}

	protected synchronized void setNavigationMode(NavigationMode type) {
		debugShowThreadName("setNavigationMode");
		if (type == null)
			return;

		navigationMode = type;
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.setNavigationMode(navigationMode);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void setViewMode(int type) {
		setViewMode(ViewMode.FromInt(type));
	}

	protected synchronized void setViewMode(ViewMode viewModeType) {
		debugShowThreadName("setViewMode");
		if (viewModeType == null)
			return;

		viewMode = viewModeType;
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.setViewMode(viewMode);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves through the viewer's view history and redraws from the new position.
	 */
	public void historyForward() {
		if (debugPrint)
			System.out.println("pvc.historyForward");
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.HistoryForward();
				this.Render(); // repaint from new position
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	public void historyBack() {
		if (debugPrint)
			System.out.println("pvc.historyBack");
		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.HistoryBack();
				this.Render(); // repaint from new position
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * setFPS: Sets the frame rate and derives the repaint timer delay from
	 * it, then passes the setting on to the viewer.
	 */
	public void setFPS(int frame_rate, boolean isFly) {
		if (debugPrint)
			System.out.println("pvc.setFPS");
		// Only negative rates are rejected, so 0 reaches the default-delay branch. Example: 25 fps
		// gives (int)(1000 / 27.5) = 36 ms; 0 gives 80 ms.
		if (frame_rate < 0)
			return;

		fpsSetting = frame_rate;

		// Safety factor of 10% to keep the timer slightly faster than the
		// requested frame rate.
		if (fpsSetting <= 0)
			timerDelay = 80;
		else
			timerDelay = (int) (1000.0 / (fpsSetting * 1.1));

		// A running timer picks up the new delay; a stopped one is restarted with its no-progress
		// counter reset.
		if (repaintTimer != null) {
			repaintTimer.setDelay(timerDelay);
			if (!repaintTimer.isRunning()) {
				repaintTimerCount = 0;
				repaintTimer.start();
			}
		}

		if (pvviewer != null && doNativeCalls) {
			try {
				pvviewer.setFPS(fpsSetting, isFly);
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Replaces any earlier selection listener; ProcessEvent notifies it after a native event
	 * produces a selection.
	 */
	public void addPVCSelectionListener(PVCSelectionListener listener) {
		s_listener = listener;
	}

	public void addPVCJSVoidFuncListener(PVCJSVoidFuncListener listener) {
		js_void_listener = listener;
	}

	public void addPVCJSStringFuncListener(PVCJSStringFuncListener listener) {
		js_listener = listener;
	}

	public void addPVCResolveListener(PVCResolveListener listener) {
		r_listener = listener;
	}

	/**
	 * Debug output shows the request before and the resolved child URL and database name
	 * afterwards, so the listener is expected to fill the r_ fields of the event.
	 */
	public final void processResolveEvent(PVCResolveEvent e) {
		debugShowThreadName("processResolveEvent");
		if (debugPrint) {
			System.out.println("processResolveEvent m_child: " + e.m_child);
			System.out.println("processResolveEvent m_parent_url: "
					+ e.m_parent_url);
			System.out.println("processResolveEvent m_parent_dbname: "
					+ e.m_parent_dbname);
		}
		if (r_listener != null)
			r_listener.resolveReference(e);
		if (debugPrint) {
			System.out.println("processResolveEvent r_child_url: "
					+ e.r_child_url);
			System.out.println("processResolveEvent r_child_dbname: "
					+ e.r_child_dbname);
		}
	}

	// Authentication callback. Uses stored credentials on the first try,
	// otherwise asks the user with a dialog.
	public final void authenticateCallback(PVCAuthenticateEvent e) {
		debugShowThreadName("authenticateCallback");
		boolean ok = false;
		PVCAuthenticate auth;
		if (debugPrint)
			System.out.println("pvc.authenticateCallback");
		// Stored credentials are used only on the first attempt (m_retry 0); a retry means they
		// were rejected, so the user is asked again.
		if ((e.m_retry == 0) && (auth_username != null)
				&& (auth_passwd != null)) {
			ok = true;
		} else {
			// Whatever the user enters is kept, so the next first attempt reuses it without a
			// dialog.
			auth = new PVCAuthenticate(javax.swing.JOptionPane.getRootFrame(),
					true);

			ok = auth.okPressed();
			auth_username = auth.getUsername();
			auth_passwd = auth.getPassword();
		}
		e.m_username = auth_username;
		e.r_password = auth_passwd;
		e.r_ok_pressed = ok;
	}

	// Callback that JavaScript has made a function call without a return
	// value. It is passed on to the registered PVCJSVoidFuncListener.
	public final void JSVoidFunc(String name, String data) {
		if (js_void_listener != null)
			js_void_listener.jsVoidFunctionCalled(name, data);

		if (debugPrint)
			System.out.println("JSVoidFunc: " + name + "(" + data + ")");
	}

	// Callback that JavaScript has made a function call returning a String.
	// It is passed on to the registered PVCJSStringFuncListener.
	public final String JSStringFunc(String name, String data) {
		// Without a registered listener the script call gets an empty string.
		String retval = "";
		if (js_listener != null)
			retval = js_listener.jsStringFunctionCalled(name, data);

		if (debugPrint)
			System.out.println("JSStringFunc: " + name + "(" + data
					+ ") returns " + retval);

		return retval;
	}

	// Callback with the print bitmap info. Store the bitmap width, height
	// and pixel format so print() can use them later.
	public final void printGetBitmapInfoCallback(int width, int height,
			int pixelFormat) {
		// print sizes its pixel array from these values after asking the viewer for the bitmap
		// info; before any callback they are 0.
		print_bitmap_width = width;
		print_bitmap_height = height;
		print_bitmap_pixel_format = pixelFormat;
	}

	// Selection callback method. This is called from the native user routine.
	// The selection is handed to the selection listener in ProcessEvent.
	public final void selectionCallback(String item_name, String db_name) 
	{
		debugShowThreadName("selectionCallback");
		// Only the last selection is kept; ProcessEvent hands it to the listener and clears it.
		selectedURL = new String(item_name);
		selectedDbName = new String(db_name);
		if (debugPrint)
			System.out.println("PVCPanel.selectionCallback: " + item_name
					+ " selected. (" + db_name + ")");		
	}

	// Flythrough Timer management. Sets up a timer that drives the
	// flythrough navigation.
	public final void StartFlyTimer(int delay) 
	{
		// A second start while a timer exists is ignored, so the delay of the first call stays in
		// effect until EndFlyTimer.
		if (flythroughTimer == null) {
			flythroughTimer = new javax.swing.Timer(delay,
					new flythroughTimerProcessor(this));
			flythroughTimer.start();
		}
	}

	/**
	 * Setting the field to null lets the next StartFlyTimer create a timer with a new delay.
	 */
	public final void EndFlyTimer() 
	{
		if (flythroughTimer != null) {
			flythroughTimer.stop();
			flythroughTimer = null;
		}
	}

	// Asks the HTTP server at host:port to open the given URL.
	// Non-http(s) URLs are turned into file: URLs first.
	public boolean sendURL(String url, String host, int port) 
	{
		// Returns true only when the connection opened and its response stream could be read and
		// closed; IO and URL errors return false.
		URL httpURL;
		HttpURLConnection httpcon = null;
		InputStream is;
		boolean retval = false;

		// Non-http(s) URLs become file: URLs. "/a/b.pvs" becomes "file:/a/b.pvs", and "a/b.pvs"
		// becomes "file:/a/b.pvs" as well.
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			if (url.startsWith("/")) {
				url = new String("file:" + url);
			} else {
				url = new String("file:/" + url);
			}
		}
		if (debugPrint)
			System.out.println("pvc.sendURL: URL: " + url + "Server: " + host
					+ " Port: " + port);

		try {
			httpURL = new URL("http://" + host + ":" + port + "/FileOpen?fileurl=" + url);
			try {
				if (debugPrint)
					System.out.println("Requesting URL: " + httpURL.toString());
				httpcon = (HttpURLConnection) httpURL.openConnection();
				if (debugPrint)
					System.out.println("opened Connection");
				httpcon.connect();
				if (debugPrint)
					System.out.println("Connected");

				try {
					// Blocks the calling thread for 5 seconds between connecting and reading the
					// response.
					Thread.sleep(5000);
				} catch (java.lang.InterruptedException i) {
				}

				if (debugPrint)
					System.out.println("getting Stream");

				is = httpcon.getInputStream();

				if (debugPrint)
					System.out.println("got Stream");

				is.close();

				if (debugPrint)
					System.out.println("stream closed");

				httpcon.disconnect();

				if (debugPrint)
					System.out.println("httpcon disconnected");

				retval = true;
			} // end inner try
			catch (IOException e) {
				System.out.println("IO exception: ");
				if (httpcon != null)
					httpcon.disconnect();
			}
		} // end outer try
		
		catch (MalformedURLException e) {
			System.out.println("URL  is malformed ");
		}

		return retval;
	}

	/**
	 * Credentials stored here are used by authenticateCallback on the first authentication
	 * attempt.
	 */
	public final void setAuthenticateInfo(String username, String passwd) 
	{
		auth_username = username;
		auth_passwd = passwd;
	}

	// Render natively only if the model loaded fine and the window is
	// mapped; otherwise just request a repaint.
	public void Render() 
	{
		// Native drawing needs a successful load and a mapped window; wait_for_map is cleared only
		// by paint once a viewer already exists, so early calls become AWT repaints.
		if (model_fail == PVC_OBJECT_LOAD_OK && wait_for_map == false)
			NativeRender();
		else {
			if (debugPrint)
				System.out.println("Calling repaint from Render");
			this.repaint();
		}
	}

	/**
	 * Any failure code also turns the background gray; paint then draws the message for the code.
	 */
	public void setModelFail(int code) 
	{
		model_fail = code;
		setBackground(Color.gray);
	}

	/**
	 * Stored copy of the text for the no-graphics state.
	 */
	public void setModelFailMessage(String message) 
	{
		no_graphics_message = new String(message);
	}

	protected void finalize() throws Throwable 
	{
		if (debugPrint)
			System.out.println("PVCPanel.finalize");
	}

	/**
	 * Releases the viewer natively and drops every reference, timer and stored credential; the
	 * panel needs a new load and viewer to be used again.
	 */
	public void cleanup() 
	{
		boolean locked = false;

		if (pvviewer != null) {
			// The surface is locked only when both drawing-surface info and a window handle exist;
			// a viewer without a window is cleaned up without the lock.
			if (pvcDrawSurfInf != null && windowHandle != -1)
				locked = true;
			if (locked) {
				pvcDrawSurfInf.lock();
			}
			try {
				if (doNativeCalls)
					pvviewer.cleanup();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}

			if (locked)
				pvcDrawSurfInf.unlock();
		}

		pvviewer = null;
		pvmodel = null;
		authCB = null;
		urlFunc = null;
		resolveReferenceCallBack = null;
		selectionCB = null;
		start_flyCB = null;
		end_flyCB = null;
		printGetBitmapInfoCB = null;
		r_listener = null;
		s_listener = null;
		js_listener = null;
		pvcDrawSurfInf = null;
		windowHandle = -1;
		if (repaintTimer != null)
			repaintTimer.stop();
		repaintTimer = null;
		if (exposeTimer != null)
			exposeTimer.stop();
		exposeTimer = null;
		if (flythroughTimer != null)
			flythroughTimer.stop();
		flythroughTimer = null;
		mListener = null;
		cListener = null;
		printImage = null;
		selectedURL = null;
		selectedDbName = null;
		auth_username = null;
		auth_passwd = null;

		currentURL = null;
		no_graphics_message = null;
	} // end cleanup

	// private functions

	private synchronized void removePGLPanel(boolean delmodel) 
	{
		// The model reference is dropped only for failures; the "checking data" case keeps the
		// model so polling can continue.
		if (delmodel)
			pvmodel = null;

		// The viewer is cleaned up under the surface lock and set to null, so the next paint with
		// an OK state creates a new one.
		if (pvviewer != null) {
			pvcDrawSurfInf.lock();
			try {
				if (doNativeCalls)
					pvviewer.cleanup();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
			pvviewer = null;
			pvcDrawSurfInf.unlock();
		}

	} // end removePGLPanel

	/**
	 * Reattaches the viewer to a fresh native window first when addNotify requested it, then
	 * renders under the surface lock.
	 */
	protected synchronized void NativeRender() 
	{
		debugShowThreadName("NativeRender");
		if (debugPrint)
			System.out.println("PVCPanel::NativeRender");
		if (recreateWindow) {
			if (debugPrint)
				System.out.println("PVCPanel::NativeRender recreateWindow is true");
			createNativeWindow();
		}

		if (pvviewer != null && windowHandle != -1) {
			pvcDrawSurfInf.lock();
			try {
				if (doNativeCalls)
					pvviewer.Render();
			} catch (jxthrowable e) {
				e.printStackTrace();
			} finally {
				pvcDrawSurfInf.unlock();
			}
		}

	} // end NativeRender

	/**
	 * Passes one input event to the viewer under the surface lock; nothing is sent without a
	 * viewer and window.
	 */
	protected void ProcessEvent(EventType eventType, MouseButton button, int x, int y, int modifier, String key_string) 
	{
		if (pvviewer != null && windowHandle != -1) {
			pvcDrawSurfInf.lock();
			try {
				if (doNativeCalls)
					pvviewer.ProcessEvent(eventType, button, x, y, modifier,
							key_string);
			} catch (jxthrowable e) {
				e.printStackTrace();
			} finally {
				pvcDrawSurfInf.unlock();
			}
			// A selection recorded by the time the native call returns is reported once to the
			// listener and then cleared, so later events do not repeat it.
			if (selectedURL != null) {
				debugShowThreadName("objectSelected");
				if (s_listener != null)
					s_listener.objectSelected(selectedURL, selectedDbName);

				selectedURL = null;
				selectedDbName = null;
			}
		}

	} // end ProcessEvent

	/**
	 * Decides which platform helper reads the native window handle; any os.name starting with
	 * "Wind" counts as Windows.
	 */
	private void checkIsWindows() {
		String s = System.getProperty("os.name");
		if (debugPrint)
			System.out.println(s);
		// os.name is assumed present; a null property would fail on startsWith.
		if (s.startsWith("Wind")) {
			isWindows = true;
			if (debugPrint)
				System.out.println("isWindows == true");
		} else {
			isWindows = false;
			if (debugPrint)
				System.out.println("isWindows == false");
		}
	}

	/**
	 * Runs once per process through PVCPanelInit. The library load is skipped when the first
	 * instance was built with load false; load errors are printed and initialization continues.
	 */
	protected synchronized void Initialize() 
	{
		if (bFirstTime) {
			if (debugPrint)
				System.out.print("Trying to load pvc shared object...");

			try {
				if (skipLoad == false) {
					System.loadLibrary("pvc");

					// Set only after the library loaded.
					System.getProperties().put("cipCipjavaLib", "none");
				} else {
					if (debugPrint)
						System.out.println("Skipping load of pvc");
				}
			} catch (SecurityException se) {
				System.out.println("SecurityError trying to load pvc lib");
			} catch (UnsatisfiedLinkError ul) {
				System.out.println("Unsatisfied Link trying to load pvc lib");
			}

			// Set even after a failed load, so no later instance retries the library load.
			bFirstTime = false;
			if (debugPrint)
				System.out.println(" Success.");
		}

		// native initialization must happen before any other native call
		if (debugPrint)
			System.out.println("Calling native_initialize");
		// Must run before Viewer_Initialize and any other native call.
		native_initialize();

		if (debugPrint)
			System.out.println("native_initialize done");

		if (debugPrint)
			System.out
					.println(" Calling native method ViewerDef.Viewer_Initialize.");

		try {
			debugShowThreadName("Viewer_Initialize");
			// true is passed when pvx_run_host is 0, i.e. for the default constructors.
			ViewerDef.Viewer_Initialize(pvx_run_host == 0);
			if (debugPrint)
				System.out.println(" Viewer_Initialize done.");
		} catch (jxthrowable e) {
			if (debugPrint)
				System.out.println(" Exception Thrown in Viewer_Initialize.");
		} catch (java.lang.NullPointerException ne) {
			System.out.println("toString: " + ne.toString());
			System.out.println("getMessage: " + ne.getMessage());
			ne.printStackTrace();
		}
	}

	// Not currently used
	private void Terminate() 
	{
		if (debugPrint)
			System.out.println(" Terminate. Calling ViewerDef.Viewer_Terminate().");
		// Clearing bInitialized makes the next constructed panel run Initialize again, though the
		// library load itself is not repeated.
		try {
			ViewerDef.Viewer_Terminate();
			bInitialized = false;
		} catch (jxthrowable e) {
			e.printStackTrace();
		}
		if (debugPrint)
			System.out.println(" Terminate. Done.");
	}

	

	/**
	 * Creates new drawing-surface info on every call and reads the platform window handle under
	 * its lock; -1 on any runtime failure.
	 */
	protected int getNativeWindowId() 
	{
		int windowId;
		try {
			pvcDrawSurfInf = new DrawingSurfaceInfo(this);
			pvcDrawSurfInf.lock();
			if (isWindows)
				windowId = (new WindowsSpecific())
						.GetWindowHandle(pvcDrawSurfInf);
			else
				windowId = (new X11Specific()).GetWindowHandle(pvcDrawSurfInf);
			pvcDrawSurfInf.unlock();

		} catch (java.lang.RuntimeException r) {
			windowId = -1;
			if (debugPrint || errPrint)
				System.out
						.println("RuntimeException in PVCPanel.getNativeWindowId.");
			if (debugPrint) {
				System.out.println(r.toString());
				r.printStackTrace();
			}

			// Releases the lock if the failure happened after locking.
			if (pvcDrawSurfInf != null)
				pvcDrawSurfInf.unlock();
		}

		return windowId;
	}

	/**
	 * recreateWindow stays true when there is no viewer, no handle or the native call fails, so
	 * every NativeRender retries.
	 */
	private synchronized void createNativeWindow() 
	{		
		windowHandle = getNativeWindowId();

		if (pvviewer != null && windowHandle != -1) {
			// We are using the whole panel as our drawing area
			try 
			{
				pvviewer.CreateNativeWindow(windowHandle);
				recreateWindow = false;
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
		}
	}

	// Create and Attach
	protected synchronized void createViewer() 
	{
		// No viewer is created while the panel is in a failure or "checking data" state; paint
		// then shows the message instead.
		if (model_fail != PVC_OBJECT_LOAD_OK)
			return;

		// Native rendering through Render stays off until a later paint sees the viewer and clears
		// the flag.
		wait_for_map = true;

		if (debugPrint)
			System.out.print("Realizing...");

		// A negative handle means the window is not available yet; the viewer is then created on a
		// later call.
		windowHandle = getNativeWindowId();

		if (debugPrint)
			System.out.println("WindowHandle: " + windowHandle);

		try {
			if (windowHandle >= 0) {
				if (debugPrint)
					System.out.println("Creating viewer");
				debugShowThreadName("Viewer_Create");

				if (doNativeCalls)
					createNativeViewer();

				if (pvviewer != null) {
					if (debugPrint)
						System.out.println("Created viewer");

					// The viewer was created on the current window, so no reattachment is needed
					// on the next render.
					recreateWindow = false;
					Rectangle bounds = getBounds();
					if (debugPrint)
						System.out.println("PVCPanel::createViewer - width: "
								+ bounds.width + " height: " + bounds.height
								+ " x: " + bounds.x + " y: " + bounds.y);
					// Replays the panel's stored state onto the new viewer; null colors and the
					// default negative LOD scale are ignored by their setters.
					setBackground(bgColor);
					setBlendedBackground(topBgColor, bottomBgColor);
					setSize(bounds.width, bounds.height);
					// A model that finished loading before the viewer existed is attached here,
					// after background and size are set.
					if (setModelOnViewerCreate && pvmodel != null)
						setModelToViewer();
					setViewMode(viewMode);
					setNavigationMode(navigationMode);
					setLODScale(lodScale);

					// Callbacks are registered per viewer since each createViewer builds a new
					// one.
					selectionCB = new User_SelectionCallback(this);
					if (doNativeCalls)
						pvviewer.setSelectionCallback(selectionCB);

					start_flyCB = new User_StartFlyTimer(this);
					if (doNativeCalls)
						pvviewer.setStartFlyTimer(start_flyCB);
					end_flyCB = new User_EndFlyTimer(this);
					if (doNativeCalls)
						pvviewer.setEndFlyTimer(end_flyCB);

					voidFuncCB = new User_JSVoidFunction(this);
					if (doNativeCalls)
						pvviewer.setJSVoidFunction(voidFuncCB);

					stringFuncCB = new User_JSStringFunction(this);
					if (doNativeCalls)
						pvviewer.setJSStringFunction(stringFuncCB);

					printGetBitmapInfoCB = new User_PrintGetBitmapInfoCallback(
							this);
					if (doNativeCalls)
						pvviewer
								.setPrintGetBitmapInfoCallback(printGetBitmapInfoCB);

					// The expose timer is created once and keeps polling whichever viewer the
					// panel currently holds.
					if (exposeTimer == null)
						exposeTimer = new javax.swing.Timer(exposeTimerDelay,
								new exposeProcessor(this));
					exposeTimer.start();
					if (debugPrint)
						System.out
								.println("calling repaint from createViewer");
					this.repaint();
					// The deferred model, if any, has been attached, so the flag is cleared.
					setModelOnViewerCreate = false;
				} else
					if (debugPrint)
						System.out.println("Viewer_Create failed");
			} else {
				if (debugPrint)
					System.out.println("windowHandle is invalid");
			}
		} catch (jxthrowable e) {
			if (debugPrint)
				System.out.println("OH, NO!");
		}
		
		// Listener objects are created and added once; later createViewer calls keep them.
		if (cListener == null) {
			// Listeners are added even when viewer creation failed, so input and resize events are
			// wired from the first call.
			cListener = new pvcComponentListener(this);
			addComponentListener(cListener);
			addContainerListener(cListener);
		}
		
		if (mListener == null) {
			mListener = new pvcMouseListener(this, debugEventPrint);
			this.addMouseListener(mListener);
			addMouseMotionListener(mListener);
			addKeyListener(mListener);
		}
		// Incremented on every call, whether or not a viewer was created.
		iCounterViewer++;
		
		if (debugPrint)
			System.out.println("Done.");
	}

	/**
	 * On failure pvviewer keeps its previous value, usually null.
	 */
	protected void createNativeViewer()
	{
		try 
		{
			// Uses the current windowHandle, so getNativeWindowId must have run first;
			// initMemoryWindow calls it with whatever handle is stored.
			pvviewer = ViewerDef.Viewer_Create("viewer_name", windowHandle);
		} 
		catch (jxthrowable e) 
		{
			e.printStackTrace();
		}
	}
	
	public void setVisible(boolean beVisible) 
	{
		super.setVisible(beVisible);
		if (debugPrint)
			System.out.println("PVCPanel:setVisible(" + beVisible
					+ "). Calling createViewer");
		// Showing the panel is one of the triggers for lazy viewer creation; hiding it does
		// nothing to the viewer.
		if (beVisible == true && pvviewer == null)
			createViewer();
	}

	// detach the native window before the peer goes away
	public synchronized void removeNotify() 
	{
		if (debugPrint)
			System.out.println("PVCPanel removeNotify ");

		// The viewer is detached from the native window before AWT destroys the peer, while the
		// window still exists.
		if (pvviewer != null && windowHandle != -1 && doNativeCalls) {
			pvcDrawSurfInf.lock();
			try 
			{
				pvviewer.RemoveNativeWindow();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
			pvcDrawSurfInf.unlock();
		}
		// Marks the window as gone so render and event calls are skipped until a new one is
		// attached.
		windowHandle = -1;

		// Paired with the increment in addNotify.
		iCounterViewer--;
		super.removeNotify();
	}

	/**
	 * A new peer means a new native window, so recreateWindow makes the next render reattach the
	 * viewer.
	 */
	public synchronized void addNotify() 
	{
		if (debugPrint)
			System.out.println("PVCPanel addNotify ");
		super.addNotify();
		recreateWindow = true;
		iCounterViewer++;
	}

	// paint is called from when the panel is mapped, iconified,
	// uniconified, etc.
	// call createViewer while there is no viewer yet, and
	// call native render for all paints once it exists.
	public void paint(Graphics g) {
		if (debugPrint)
			System.out.println("PVCPanel::paint");
		// In a failure or checking state only two text lines are drawn; the gray background is set
		// for the two failure codes.
		if (model_fail != PVC_OBJECT_LOAD_OK) {
			String line1, line2;
			Rectangle bounds = getBounds();
			if (bounds != null) {
				if (model_fail == PVC_OBJECT_CHECKING_DATA) {
					line1 = new String("Verifying data.");
					line2 = new String("");
				} else {

					if (model_fail == PVC_OBJECT_VERSION_FAILURE) {
						setBackground(Color.gray);
						line1 = new String("Incompatible");
						line2 = new String("File Version.");
					} else {
						setBackground(Color.gray);
						line1 = new String("Graphics Data");
						line2 = new String("not Available.");
					}

				}

				// Text starts 30 px left of center, 10 px above and below it: a 400x300 panel
				// draws at x 170, y 140 and 160.
				g.drawString(line1, bounds.width / 2 - 30, bounds.height / 2
						- 10);
				g.drawString(line2, bounds.width / 2 - 30, bounds.height / 2
						+ 10);
			}

		} else {

			// The first paint creates the viewer; only a later paint with a viewer present clears
			// wait_for_map and so enables Render.
			if (pvviewer == null) {
				if (debugPrint)
					System.out
							.println("PVCPanel calling createViewer from paint");
				createViewer();

			} else
				wait_for_map = false;
			// NativeRender skips drawing if the viewer or window handle is still missing.
			NativeRender();
		}

		if (debugPrint)
			System.out.println("Done (paint).");
	}

	// print is called when the Component is printed.
	// Grab the bitmap pixels from the viewer, turn them into an Image
	// and draw that on Graphics g.
	public void print(Graphics g) {
		if (debugPrint)
			System.out.println("Printing...");
		try {
			// Get the pixel info from the viewer
			if (doNativeCalls)
				pvviewer.PrintGetBitmapInfo();
			// Sized from the values the bitmap-info callback stored; zero dimensions give an empty
			// image.
			int[] pixels = new int[print_bitmap_width * print_bitmap_height];
			if (doNativeCalls)
				pvviewer.PrintBeginPixelTransfer();
			// Rows are filled from the bottom up: with width 4 and height 2 the first four
			// transferred pixels go to indices 4 to 7, the next four to 0 to 3.
			for (int row = print_bitmap_height - 1; row >= 0; row--) {
				for (int column = 0; column < print_bitmap_width; column++) {
					int pixel_idx = row * print_bitmap_width + column;
					if (doNativeCalls)
						pixels[pixel_idx] = pvviewer.PrintNextPixelTransfer();
					else
						pixels[pixel_idx] = 0;
					// force a fixed alpha value of 0xAA on each pixel
					pixels[pixel_idx] = 0xffffffff & pixels[pixel_idx]
							| 0xAA000000;
				}
			}
			if (doNativeCalls)
				pvviewer.PrintEndPixelTransfer();

			// Turn it into an image
			MemoryImageSource img_src = new MemoryImageSource(
					print_bitmap_width, print_bitmap_height, pixels, 0,
					print_bitmap_width);
			// The pixel values are read as default ARGB by MemoryImageSource.
			printImage = createImage(img_src);

			// draw it to the graphics context
			g.drawImage(printImage, 0, 0, null);

		} catch (jxthrowable x) {
			x.printStackTrace();
			return;
		}
	}

	// Create a viewer with a memory window instead of a native window
	// handle, bound to the current model, for printing.
	public synchronized void initMemoryWindow() 
	{
		// Creates a viewer from the current windowHandle field and then binds it to an off-screen
		// window with handle -1.
		createNativeViewer();
		if (pvviewer != null) {
			try {
				if (doNativeCalls) {
					// Only the print callback and the model are set here; the other settings
					// createViewer would replay are not applied.
					pvviewer.CreateNativeWindow(-1);
					// these would get called from createViewer
					printGetBitmapInfoCB = new User_PrintGetBitmapInfoCallback(
							this);
					pvviewer.setPrintGetBitmapInfoCallback(printGetBitmapInfoCB);

					// register the model with the viewer
					pvviewer.setModel(pvmodel);
				}

				

			} catch (jxthrowable x) {
				x.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Like NativeRender, but asks the viewer for an incremental update while a load is still in
	 * progress.
	 */
	private synchronized void updateRender() 
	{
		debugShowThreadName("UpdateRender");
		if (recreateWindow) {
			if (debugPrint)
				System.out
						.println("PVCPanel::NativeRender recreateWindow is true");
			createNativeWindow();
		}

		if (pvviewer != null && windowHandle != -1) {

			pvcDrawSurfInf.lock();
			try {
				if (doNativeCalls)
					pvviewer.UpdateRender();
			} catch (jxthrowable e) {
				e.printStackTrace();
			}
			pvcDrawSurfInf.unlock();

			// A successful update counts as progress, restarting the repaint timer's no-progress
			// count.
			repaintTimerCount = 0;
		}

	} // end updateRender

	/**
	 * Keeps the viewer's size in step with the panel and creates the viewer when the panel is
	 * first shown.
	 */
	protected class pvcComponentListener implements ComponentListener,
			ContainerListener {
		PVCPanel pvc;

		public pvcComponentListener(PVCPanel container) {
			pvc = container;
		}

		// Component Listener functions
		public void componentResized(ComponentEvent e) {
			if (pvc == null)
				return;
			Rectangle bounds = pvc.getBounds();
			if (debugPrint || debugSize)
				System.out.println("PVCPanel.componentResized - width: "
						+ bounds.width + " height: " + bounds.height + " x: "
						+ bounds.x + " y: " + bounds.y);
			// setSize also resizes the viewer and repaints.
			pvc.setSize(bounds.width, bounds.height);
			if (debugPrint)
				System.out.println("Done.");
		}

		public void componentShown(ComponentEvent e) {
			if (pvc == null)
				return;
			if (debugPrint)
				System.out.println("PVCPanel.componentShown"
						+ "...calling createViewer");
			// Only the first show creates a viewer; later shows just repaint.
			if (pvc.pvviewer == null)
				pvc.createViewer();
			if (debugPrint)
				System.out.println("calling repaint from componentShown");
			pvc.repaint();
		}

		public void componentMoved(ComponentEvent e) {
			if (pvc == null)
				return;
			if (debugPrint)
				System.out.println("PVCPanel.componentMoved");
		}

		public void componentHidden(ComponentEvent e) {
			if (pvc == null)
				return;
			if (debugPrint)
				System.out.println("PVCPanel.componentHidden");
		}

		// Container Listener functions
		public void componentAdded(ContainerEvent e) {
			if (pvc == null)
				return;
			if (debugPrint)
				System.out.println("PVCPanel.componentAdded");
		}

		public void componentRemoved(ContainerEvent e) {
			if (pvc == null)
				return;
			if (debugPrint)
				System.out.println("PVCPanel.componentRemoved");
		}

	} // end Component/Container Listeners pvcComponentListener class

	/**
	 * Each tick asks the viewer whether its window was exposed and repaints when it was.
	 */
	protected class exposeProcessor implements ActionListener {
		PVCPanel pvc;

		public exposeProcessor(PVCPanel container) {
			pvc = container;
		}

		public synchronized void actionPerformed(ActionEvent e) {
			if (pvc != null && pvc.pvviewer != null) {
				try {
					if (pvc.pvviewer.CheckForExposures()) {
						if (debugPrint)
							System.out
									.println("calling repaint from exposeProcessor");
						pvc.repaint();
					}
				} catch (jxthrowable r) {
					r.printStackTrace();
				}
			}
		}
	} // end exposeEvent processor

	/**
	 * Converts AWT mouse input into viewer events and tracks control and alt from key events for
	 * the modifier mask.
	 */
	protected class pvcMouseListener implements MouseListener,
			MouseMotionListener, KeyListener {
		PVCPanel pvc;

		boolean debugEventPrint = false;

		/**
		 * Used for control on Windows instead of the mouse event's own flag.
		 */
		boolean ctrlDown = false;

		/**
		 * Alt comes only from key tracking on all platforms.
		 */
		boolean altDown = false;

		public pvcMouseListener(PVCPanel container, boolean debug) {
			pvc = container;
			debugEventPrint = debug;
		}

		// Builds the modifier mask passed to the viewer:
		// 1 = shift, 2 = control, 4 = alt
		private int getModState(MouseEvent me) 
		{
			int pvcModState = 0;
			// Example: with shift held and alt pressed earlier, the mask is ShiftMask | AltMask.
			if ((pvc.isWindows && ctrlDown)
					|| (!pvc.isWindows && me.isControlDown()))
				pvcModState |= ViewerDef.ControlMask;
			if (me.isShiftDown())
				pvcModState |= ViewerDef.ShiftMask;
			if (altDown)
				pvcModState |= ViewerDef.AltMask;
			return pvcModState;
		}

		// Mouse Listeners
		public void mouseClicked(MouseEvent e) {
			if (pvc == null)
				return;
			int x = e.getX();
			int y = e.getY();
			int pvcModifier = getModState(e);
			int modifiers = e.getModifiers();
			int clickCount = e.getClickCount();

			// Kept for getLastMouseEvent.
			pvc.lastMouseEvent = e;

			// do nothing on plain "single" mouse clicks...
			if (clickCount == 2) {
				// Only double clicks reach the viewer. Button 2 is checked before button 3 and
				// anything else counts as button 1; triple clicks are ignored.
				if ((modifiers & InputEvent.BUTTON2_MASK) != 0) {
					pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEDBLCLK,
							MouseButton.PVC_MOUSEBUTTON2, x, y, pvcModifier, "");
					if (debugEventPrint)
						System.out
								.println("PVCPanel.mouseDoubleClicked (2): x: "
										+ x
										+ " y: "
										+ y
										+ " mod: "
										+ pvcModifier);
				} else if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
					pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEDBLCLK,
							MouseButton.PVC_MOUSEBUTTON3, x, y, pvcModifier, "");
					if (debugEventPrint)
						System.out
								.println("PVCPanel.mouseDoubleClicked (3): x: "
										+ x
										+ " y: "
										+ y
										+ " mod: "
										+ pvcModifier);
				} else {
					pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEDBLCLK,
							MouseButton.PVC_MOUSEBUTTON1, x, y, pvcModifier, "");
					if (debugEventPrint)
						System.out
								.println("PVCPanel.mouseDoubleClicked (1): x: "
										+ x
										+ " y: "
										+ y
										+ " mod: "
										+ pvcModifier);
				}
			}

		} // end mouseClicked

		public void mousePressed(MouseEvent e) {
			if (pvc == null)
				return;
			int x = e.getX();
			int y = e.getY();
			int pvcModifier = getModState(e);
			int modifiers = e.getModifiers();
			pvc.lastMouseEvent = e;

			// Same button order as for clicks: 2, then 3, else 1.
			if ((modifiers & InputEvent.BUTTON2_MASK) != 0) {

				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEPRESS,
						MouseButton.PVC_MOUSEBUTTON2, x, y, pvcModifier, "");
				debugShowThreadName("MiddleMousePress");
				if (debugEventPrint)
					System.out.println("PVCPanel.mousePressed (2): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			} else if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEPRESS,
						MouseButton.PVC_MOUSEBUTTON3, x, y, pvcModifier, "");
				if (debugEventPrint)
					System.out.println("PVCPanel.mousePressed (3): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			} else {
				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSEPRESS,
						MouseButton.PVC_MOUSEBUTTON1, x, y, pvcModifier, "");
				if (debugEventPrint)
					System.out.println("PVCPanel.mousePressed (1): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			}

		} // end mousePressed

		public void mouseReleased(MouseEvent e) {
			if (pvc == null)
				return;
			int x = e.getX();
			int y = e.getY();
			int pvcModifier = getModState(e);
			int modifiers = e.getModifiers();
			pvc.lastMouseEvent = e;

			if ((modifiers & InputEvent.BUTTON2_MASK) != 0) {
				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSERELEASE,
						MouseButton.PVC_MOUSEBUTTON2, x, y, pvcModifier, "");
				if (debugEventPrint)
					System.out.println("PVCPanel.mouseReleased (2): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			} else if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSERELEASE,
						MouseButton.PVC_MOUSEBUTTON3, x, y, pvcModifier, "");
				if (debugEventPrint)
					System.out.println("PVCPanel.mouseReleased (3): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			} else {
				pvc.ProcessEvent(EventType.PVC_EVENT_MOUSERELEASE,
						MouseButton.PVC_MOUSEBUTTON1, x, y, pvcModifier, "");
				if (debugEventPrint)
					System.out.println("PVCPanel.mouseReleased (1): x: " + x
							+ " y: " + y + " mod: " + pvcModifier);
			}

		} // end mouseReleased

		public void mouseEntered(MouseEvent e) {
			if (pvc == null)
				return;
			if (debugEventPrint)
				System.out.println("PVCPanel: Mouse entered");
			// Focus follows the pointer so key events, and with them the control and alt state,
			// reach this listener.
			pvc.requestFocus();
		}

		public void mouseExited(MouseEvent e) {
			if (pvc == null)
				return;
			if (debugEventPrint)
				System.out.println("PVCPanel: Mouse exited");
			// Leaving the panel passes focus on; a modifier still held keeps its tracked state
			// until its release reaches this listener.
			pvc.transferFocus();
		}

		// Mouse Motion Listeners
		public void mouseDragged(MouseEvent e) {
			if (pvc == null)
				return;
			int x = e.getX();
			int y = e.getY();
			int pvcModifier = getModState(e);
			pvc.lastMouseEvent = e;

			if (debugEventPrint)
				System.out.println("PVCPanel.mouseDragged: x: " + x + " y: "
						+ y + " mod: " + pvcModifier);
			// Drags and plain moves are both sent as moves without a button; the viewer gets the
			// pressed button from the earlier press event.
			pvc
					.ProcessEvent(EventType.PVC_EVENT_MOUSEMOVE,
							MouseButton.PVC_NOMOUSEBUTTON, x, y, pvcModifier,
							"");

		} // end mouseDragged

		public void mouseMoved(MouseEvent e) {
			if (pvc == null)
				return;
			int x = e.getX();
			int y = e.getY();
			int pvcModifier = getModState(e);
			pvc.lastMouseEvent = e;

			if (debugEventPrint)
				System.out.println("PVCPanel.mouseMoved: x: " + x + " y: " + y
						+ " mod: " + pvcModifier);
			pvc
					.ProcessEvent(EventType.PVC_EVENT_MOUSEMOVE,
							MouseButton.PVC_NOMOUSEBUTTON, x, y, pvcModifier,
							"");

		} // end mouseMoved

		// Key listener. Tracks the control and alt key state for the
		// modifier mask.
		public void keyPressed(KeyEvent e) {
			// Only control and alt change state; all other keys are ignored.
			if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
				ctrlDown = true;
			}
			if (e.getKeyCode() == KeyEvent.VK_ALT) {
				altDown = true;
			}
		}

		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
				ctrlDown = false;
			}
			if (e.getKeyCode() == KeyEvent.VK_ALT) {
				altDown = false;
			}
		}

		public void keyTyped(KeyEvent e) {
		}

	} // end mouse and keyboard pvcMouseListener class

	/**
	 * Drives flythrough navigation by sending one fly step to the viewer per timer tick.
	 */
	protected class flythroughTimerProcessor implements ActionListener {
		PVCPanel pvc;

		public flythroughTimerProcessor(PVCPanel container) {
			pvc = container;
		}

		public synchronized void actionPerformed(ActionEvent e) {
			if (pvc != null && pvc.pvviewer != null) {
				try {
					System.out.println("PVCPanel.flythroughTimerProcessor.event");
					pvc.pvviewer.FlyTimerEvent();

				} catch (jxthrowable r) {
					r.printStackTrace();
				}
			}
		}
	} // end flythroughTimerProcessor

	/**
	 * Polls a loading model until items are waiting, then updates the display or switches to the
	 * no-graphics failure.
	 */
	private class repaintProcessor implements ActionListener {
		PVCPanel pvc;

		public repaintProcessor(PVCPanel container) {
			pvc = container;
		}

		public final void actionPerformed(ActionEvent e) {
			// Note: sequence is important. Keep setting timer counter to 0
			// till we are done.
			if (pvc == null)
				return;
			try {
				// While nothing is waiting the tick counts as "no progress".
				if (pvc.pvmodel != null && doNativeCalls
						&& pvc.pvmodel.loadedItemsWaiting("dummy", "dummy")) {
					// Any failed item ends in the no-graphics failure; the state check makes the
					// viewer and model removal happen only once.
					if (pvc.pvmodel.loadedItemsFailNumber() > 0) {

						if (model_fail != PVC_OBJECT_NO_GRAPHICS_FAILURE) {
							model_fail = PVC_OBJECT_NO_GRAPHICS_FAILURE;
							removePGLPanel(true);
							pvc.repaint();
						}
					} else {
						// Waiting items without failures clear "checking data", so paint can
						// create the viewer and updateRender shows the new data.
						model_fail = PVC_OBJECT_LOAD_OK;
						pvc.repaint();
						pvc.updateRender();
					}
					// Progress restarts the count, so the timer runs as long as items keep
					// arriving.
					pvc.repaintTimerCount = 0;

				} else
					pvc.repaintTimerCount++;
			} catch (jxthrowable j) {
				j.printStackTrace();
			}

			// Emergency shutoff, hopefully never encountered.
			if (pvc.repaintTimerCount > 500) {
				if (debugPrint)
					System.out
							.println("PVCPanel.actionPerformed - stopping timer");
				// After 501 ticks without progress the timer stops; at the default 80 ms that is
				// about 40 seconds.
				pvc.repaintTimer.stop();
				pvc.repaintTimerCount = 0;
			}

		}

	}

	/**
	 * Set by press, release, click, drag and move handlers; null until the first of these.
	 */
	public MouseEvent getLastMouseEvent() {
		return lastMouseEvent;
	}

	/**
	 * Implemented in the library loaded by Initialize, which calls it before Viewer_Initialize.
	 */
	protected static native void native_initialize();

} // end PVCPanel
