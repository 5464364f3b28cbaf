package com.lorlevik.intralink.ila;

import com.lorlevik.OperatingSystem;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/** Application wraps global methods and members.
    It provides methods to load the needed C++ libraries and resource
    strings and methods to connect to the client and local databases.
*/
public class Application
{
    /** type constant as returned by the getType member. */
    public static final int J01 = 24;
    /** type constant as returned by the getType member. */
    public static final int J03 = 25;
    
    /** current client logged on as administrator. */
    protected static boolean m_bAdministrator = false;
    /** current client working in Lite mode. */
    protected static boolean m_bLiteMode = false;
    /** logged on user name. */
    protected static String m_strCurrentUser = null;

    /** method that connects to the client database.
	param strUser  - name of the user to connect on behalf of.
	param strPass  - password of specified user.
	return an ILAppObject of JCL type.
	exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public static ILAppObject
    connectToDB(String strUser, String strPass)
	throws ILAppException
    {
	// The five-argument overload takes the same lock again. Java monitors are reentrant, so this
	// nesting does not block.
	synchronized (DBSynch.synch) {
	    return connectToDB(strUser, strPass, null, null, null);
	}
    }

    /** method that connects to the client database.
	param strUser  - name of the user to connect on behalf of.
	param strPass  - password of specified user.
	param strInst  - name of the instance to connect to.
	param strEnv   - the environment filename to use.
	param strNlsLang - the NLS_LANG to connect with.
	return an ILAppObject of JCL type.
	exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public static ILAppObject
    connectToDB(String strUser, String strPass, String strInst, String strEnv,
		String strNlsLang)
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    // Cleared before connecting, so a failed connect or failed member refresh leaves no user
	    // name or administrator flag from an earlier session. m_bLiteMode is not touched here.
	    m_bAdministrator = false;
	    m_strCurrentUser = null;
	    ILAppObject iresult =
		ccall_connectToDB(strUser, strPass, strInst, strEnv, strNlsLang);
	    // Runs only when the native connect returned normally. If it throws, the exception reaches
	    // the caller after that connect.
	    initInstanceMembers();
	    return iresult;
	}
    }

    /** method to initialize this instance. */
    private static void
    initInstanceMembers()
	throws ILAppException
    {
	// Caches the values that isAdministrator, getCurrentUser and isLiteMode return without a
	// native call. The fields are assigned in this order, so a failure part way leaves the earlier
	// ones updated.
	AdmUserObjectInfo userobjinfo = new AdmUserObjectInfo();
	m_bAdministrator = userobjinfo.isAdministrator();
	m_strCurrentUser = userobjinfo.getName();
	m_bLiteMode = ccall_isLiteMode();
    }

    /** method to load all needed C++ libraries and the module wraps
	for the Integration Layer.
    */
    public static void
    loadLibraries()
    {
	// Only AIX and HP-UX load extra libraries, and they load them before ilajavawraps. Every
	// platform loads ilajavawraps last.
	if (OperatingSystem.getName().equals("AIX"))
	    System.loadLibrary("ilawrap");
	else if (OperatingSystem.getName().equals("HP-UX"))
	{
	    System.loadLibrary("proilcspace");
	    System.loadLibrary("icswswrap");
	}
	System.loadLibrary("ilajavawraps");
    }
    
    /** method to load resource strings needed for error reporting and
	FormatString. The given locale (or the default locale if null)
	is used and the resource modules in the C++ libraries are
	initialized accordingly. The bundles "tkErrStrings",
	"applErrStrings", "colNamesStrings", "miscStrings" and
	"proeStrings" are loaded, then the IPC thread is initialized.
	exception java.util.MissingResourceException
    */
    public static void
    loadApplLayerResources(Locale locale)
	throws MissingResourceException
    {
	// Tags 0 to 4 select the native resource table each bundle fills. A missing bundle or a bad
	// key stops the remaining loads and the IPC setup.
	loadApplLayerResource(0, "com.lorlevik.intralink.client.res.tkErrStrings", locale);
	loadApplLayerResource(1, "com.lorlevik.intralink.client.res.applErrStrings",locale);
	loadApplLayerResource(2, "com.lorlevik.intralink.client.res.colNamesStrings", locale);
	loadApplLayerResource(3, "com.lorlevik.intralink.client.res.miscStrings", locale);
	loadApplLayerResource(4, "com.lorlevik.intralink.client.res.proeStrings", locale);

	// Runs only after all five bundles have loaded.
	synchronized (DBSynch.synch) {
	    initIPCThread();
	}
    }

    /**
     * Any exception from the native call, including ILAppException, is dropped.
     */
    public static void runIpc(boolean start) {
	try {
	    ccall_runIPCServer(start);
	} catch (Exception ex) {
	    // ignore
	}
    }

    /** method to efficiently set the Locale Information throughout JCL.
	@param strLocDirectory   - relative directory name for Locale Info in message file (.properties) directory.
	@param strFileName       - filename template of Locale Info in message file (.properties).
    */
    public static void
    setLocaleInfo(String strLocDirectory, String strFileName)
    {
	ccall_SetLocaleDir(strLocDirectory, strFileName);
    }

    /**  getLocaleLanguage returns Locale Language
	 @return String  - Locale Language
    */
    public static String
    getLocaleLanguage()
    {
	return ccall_GetLocaleLang();
    }

    /**  getLocaleCountry returns Locale Country
	 @return String  - Locale Country
    */
    public static String
    getLocaleCountry()
    {
	return ccall_GetLocaleLocation();
    }

    /**  getNumericLanguage returns Numeric Locale Language
	 @return String  - Numeric Locale Language
    */
    public static String
    getNumericLanguage()
    {
	return ccall_GetNumericLang();
    }

    /**  getNumericCountry returns Numeric Locale Country
	 @return String  - Numeric Locale Country
    */
    public static String
    getNumericCountry()
    {
	return ccall_GetNumericLocation();
    }

    /**  getDateLanguage returns Default Date Locale Language
	 @return String  - Date Locale Language
    */
    public static String
    getDateLanguage()
    {
	return ccall_GetDateLang();
    }

    /**  getDateCountry returns Default Date Locale Country
	 @return String  - Date Locale Country
    */
    public static String
    getDateCountry()
    {
	return ccall_GetDateLocation();
    }

    /** method that disconnects from the client database.
	exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public static void
    disconnectFromDB()
	throws ILAppException
    {
	// The cached values are reset only after the native disconnect returns. If it throws, they
	// keep their values.
	synchronized (DBSynch.synch) {
	    ccall_disconnectFromDB();
	    m_bAdministrator = false;
	    m_strCurrentUser = null;
	    m_bLiteMode = false;
	}
    }

    /** method to retrieve the current database connection.
	@return com.lorlevik.intralink.ILAppObject which is of JCl type if
	a connection is currently open else it is null.
    */
    public static ILAppObject
    db()
    {
	// Not synchronized. The native side marks "no connection" with isNull, and callers get plain
	// null instead.
	ILAppObject iobj = ccall_db();
	return iobj.isNull()? null : iobj;
    }

    /** method to check if the client is currently connected to the database.
	@return true if connection is open.
    */
    public static boolean
    isConnected()
    {
	// Besides answering, this refreshes the cached user, administrator and lite mode values. A
	// failure to read them reports not connected, and the cached fields may be partly updated.
	synchronized (DBSynch.synch) {
	    boolean bconnected = !ccall_dbisnull();
	    if (bconnected) try {
		initInstanceMembers();
	    }
	    catch (ILAppException exa) {
		bconnected = false;
	    }
	    return bconnected;
	}
    }

    /** method to retrieve the rootfolder from the client database.
	@return a gcl::ILClFolder object.
    */
    public static ILAppObject
    rootFolder()
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    return ccall_rootFolder();
	}
    }

    /** ProIL internal class.
	It launches the native function ccall_runIPCServer in a
	separate non-daemon thread.
    */
    protected static class IpcCall implements Runnable {

	/**
	 * Created lazily by getInstance, which locks the class, so all callers share one handshake
	 * monitor.
	 */
	private static IpcCall s_instance = null;

	/**
	 * True lets startIpc spawn a thread; false makes it run the IPC call directly in the caller.
	 * m_bActive reports whether the spawned thread reached the server loop.
	 */
	private boolean m_bRun = true;
	private boolean m_bActive;

        protected static void start()
            throws InterruptedException
        {
            getInstance().startIpc();
	}

	private IpcCall() {
	}

	protected static synchronized IpcCall getInstance() {
	    if (s_instance == null)
		s_instance = new IpcCall();
	    return s_instance;
	}

	/**
	 * Runs one pending IPC call. A fresh thread gets about 100 ms after the handshake to take
	 * DBSynch.synch and report itself active. If it does not, the call runs in the calling thread
	 * instead, and m_bRun stays false until the late thread catches up.
	 */
	protected synchronized void startIpc()
	    throws InterruptedException
	{
	    if (m_bRun) {
		m_bActive = false;
		// Handshake: the new thread notifies and then waits. The first wait below therefore
		// returns only once the thread is running, and the following notify releases it to go for
		// the database lock.
		Thread thread = new Thread(this);
		thread.start();
		wait();     // wait for thread to be ready
		notify();   // let thread continue
		wait(100);  // wait for a little (in ms)
		// Only the thread sets m_bActive, so false here means the wait ended before the thread got
		// DBSynch.synch.
		m_bRun = m_bActive;  // true if thread is now active
		if (! m_bRun)	// thread is shutting down
		    runIpc(false);
	    } else  // run IPC Server loop directly
		runIpc(false);
	}

	public void run() {
            try {
                synchronized (this) {
		    notify();
		    wait();
                }
                // DBSynch.synch is taken while this monitor is not held. A thread blocked on the
                // database lock therefore never keeps startIpc from timing out of its wait.
                synchronized (DBSynch.synch) {
                    synchronized (this) {
                        m_bActive = true;
                        notify();
                        // False means startIpc already gave up and ran the call itself. Resetting
                        // the flag lets the next start spawn a thread again instead of running
                        // directly.
                        if (m_bRun)
                            runIpc(true);  // enter IPC Server loop (normal)
                        else            // we arrived too late
                            m_bRun = true;  // reset flag
                    }
                }
            } catch (InterruptedException e) {
		// ignore
            }
        }

	protected static void runIpc(boolean val) {
	    try {
		ccall_runIPCServer(val);
	    } catch (Exception ex) {
		// ignore
	    }
	}
    }

    /**
     * Polling loop for the IPC server. It waits 100 ms between polls while idle and 5 ms after
     * handling a call, and it never returns.
     */
    protected static class ILProEStuff implements Runnable {

	public void run() {
	    long wait = 100L;
	    long next = 0L;

	    // The catch sits inside the loop. Any Throwable, including InterruptedException and
	    // Errors, only triggers a garbage collection, and the loop carries on.
	    for (;;) try {
		Thread.sleep(wait);

		// if the IPC server has a pending call, go handle it
		// and poll again soon.
		if (pollIPCServer()) {
		    // Blocks this thread until startIpc has finished its handshake or run the call itself.
		    IpcCall.start();

		    wait = 5;
		}
		else
		    wait = 100;

		// next starts at 0, so the status check runs on the first pass. A null or non-positive
		// interval schedules a recheck one minute later.
		long now = System.currentTimeMillis();
		if (next < now) {
		    Integer status = LDBInfo.getUpdateCSObjStatus();
		    int num = (status != null) ? status.intValue() : 0;
		    if (num > 0) {
			LDBInfo.updateCSObjStatus();
			// Example: num 15 gives now + 900000 ms. The product is int arithmetic before it is
			// added to the long, so it is exact only for num up to 35791.
			next = now + num * 60000;// num minutes in milliseconds
		    } else
			next = now + 60000; // check each minute if the interval changes
		}

	    } catch (Throwable throwable) {
		// Catch everything so the polling thread keeps running.
		System.gc();
		System.runFinalization();
	    }
	}
    }

    /**
     * Starts the IPC server; if that returns false, creates a daemon
     * thread to poll for ProE IPC messages and periodically update
     * CS Object status.
     **/
    protected static void initIPCThread() {

	// When startIPCServer returns true, no polling thread is created. The thread is a daemon at
	// minimum priority, so it does not keep the JVM alive. Each call that gets false starts its
	// own thread, and any Throwable is only printed.
	try {
	    if (!startIPCServer()) {
		Thread t = new Thread(new ILProEStuff(), "ProE IPC Server");
		t.setDaemon(true);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	    }
	} catch (Throwable exc) {
	    System.out.println("Could not start IPC server: " + exc.getMessage());
	}
    }

    /** method to connect to local database.
	@return com.lorlevik.intralink.ILAppObject which is of JCL type
	if the connection attempt was successfull.
	exception com.lorlevik.intralink.ILAppException wraps a Cx_Exception
    */
    public static ILAppObject
    connectToLDB()
	throws ILAppException
    {
	synchronized (DBSynch.synch) {

	    return ccall_connectToLDB();
	}
    }

    /** method to upgrade if needed and connect to local database.
	@return com.lorlevik.intralink.ILAppObject which is of JCL type
		if the connection attempt was successfull.
	exception com.lorlevik.intralink.ILAppException wraps a Cx_Exception
    */
    public static ILAppObject
    upgradeNConnectToLDB()
	throws ILAppException
    {
	synchronized (DBSynch.synch) {

	    // The IPC setup follows the upgrade and connect under the same lock. It is skipped if the
	    // native call throws.
	    ILAppObject obj = ccall_upgradeNConnectToLDB();
	    initIPCThread();
	    return obj;
	}
    }

    /** method to disconnect from local database.
	exception com.lorlevik.intralink.ila.ILAppException wraps a Cx_Exception
    */
    public static void
    disconnectFromLDB()
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    ccall_disconnectFromLDB();
	}
    }

    /** method to get a handle to the current local database connection.
	@return com.lorlevik.intralink.ILAppObject which is of JCL type
	if the connection attempt was successfull.
	a null reference is returned if the client is not connected
    */
    public static ILAppObject
    getLDB()
    {
	ILAppObject ildb = ccall_getLDB();
	return ildb.isNull()? null : ildb;
    }

    /** method to check if client is currently working in lite mode.
	@return true if lite mode is active.
    */
    public static boolean
    isLiteMode()
    {
	return m_bLiteMode;
    }

    /** method to check if currently logged on user belongs to administrator.
	@return true if the user is part of the administrator scheme.
    */
    public static boolean
    isAdministrator()
    {
	return m_bAdministrator;
    }

    /** method to get the current logged in users name.
	@return a String.
    */
    public static String
    getCurrentUser()
    {
	return m_strCurrentUser;
    }

    /** method to check if distributed process management is enabled.
	@return true if it is enabled.
    */
    public static boolean
    isDistEnabled()
    {
	// True only when the native side reports distribution enabled and iladistjavawraps loads. A
	// link failure turns the answer into false. Each true result repeats the load.
	boolean bistrue = ccall_isDistEnabled();
	if (bistrue) try {
	    System.loadLibrary("iladistjavawraps");
	}
	catch (UnsatisfiedLinkError uerr) {
	    bistrue = false;
	}
	return bistrue;
    }

    /** method to get the application directory as specified in the
	message file
	@return a String.
    */
    public static String
    appDir()
	throws ILAppException
    {
	return ccall_appDir();
    }

    /** method to get the root directory as specified in the message file
	@return a String.
    */
    public static String
    getSysDir()
	throws ILAppException
    {
	return ccall_getSysDir();
    }

    /** method to get the path to ptc browser as specified in the message file
	@return a String.
    */
    public static String GetPTCBrowser()
    {
	return ccall_GetPTCBrowser();
    }

    /** method to get the path to ptc help
	@return a String.
    */
    public static String GetPTCHelpPath()
    {
	return ccall_GetPTCHelpPath();
    }

    /** method to get the type of an object
    @param iobj - object
    @return int - type-number
*/
    public static int getType(ILAppObject iobj)
    {
	// Null gives 0, which differs from J01 and J03.
	return (iobj != null)? iobj.Type : 0;
    }

    /** method to get the workspace names
    @return an array of String
*/
    public static String[] getWSNames()
    {
	String[] wsn = null;
	// A connection opened here is closed again below; an existing one is left open.
	boolean newconn = (getLDB() == null);
	try {
	    if (newconn)
		ccall_connectToLDB();
	    LDBInfo ldbinfo = null;
	    try {
		ldbinfo = new LDBInfo();
		ldbinfo.xOpen();
		wsn = ldbinfo.getWSNames();
		ldbinfo.xCommit();
	    }
	    finally {
		try {
		    // Aborts whatever is still open, e.g. when getWSNames or xCommit threw.
		    if (ldbinfo != null && ldbinfo.xIsOpen())
			ldbinfo.xAbort();
		}
		finally {
		    if (newconn)
			ccall_disconnectFromLDB();
		}
	    }
	}
	catch (ILAppException apex) {
	    // ignore
	}

	// Null when any ILAppException occurred above.
	return wsn;
    }

    /**
     * Same open, commit and abort pattern as getWSNames, but the exception reaches the caller and
     * no connection is opened here.
     */
    public static void deleteWorkspace(String wsname) throws ILAppException {
	LDBInfo ldbinfo = new LDBInfo();
	try {
	    ldbinfo.xOpen();
	    ldbinfo.deleteWS(wsname);
	    ldbinfo.xCommit();
	} finally {
	    if (ldbinfo.xIsOpen())
		ldbinfo.xAbort();
	}
    }

    /**
     * These lock Application.class, not DBSynch.synch; pollIPCServer takes no lock at all.
     */
    protected static synchronized boolean startIPCServer() throws ILAppException {
	return ccall_startIPCServer();
    }

    protected static synchronized boolean stopIPCServer() throws ILAppException {
	return ccall_stopIPCServer();
    }

    protected static boolean pollIPCServer() throws ILAppException {
	return ccall_pollIPCServer();
    }

    /*-------------- --------------------------------------
	    N A T I V E   A P I
	 -------------- ------------------------------------*/
    static native ILAppObject ccall_connectToDB(String strUser, String strPass, String strInst, String strEnv, String strNlsLang) throws ILAppException;
    static native void ccall_disconnectFromDB() throws ILAppException;
    static native void ccall_SetLocaleDir(String strLocaleDirName, String strLocalesFileName);
    static native String ccall_GetLocaleLang();
    static native String ccall_GetLocaleLocation();
    static native String ccall_GetNumericLang();
    static native String ccall_GetNumericLocation();
    static native String ccall_GetDateLang();
    static native String ccall_GetDateLocation();
    static native ILAppObject ccall_db();
    static native boolean ccall_dbisnull();
    static native ILAppObject ccall_rootFolder() throws ILAppException;
    static native ILAppObject ccall_connectToLDB() throws ILAppException;
    static native ILAppObject ccall_connectToLDBnUpgradeIfNeeded() throws ILAppException;
    static native ILAppObject ccall_upgradeNConnectToLDB() throws ILAppException;
    static native void ccall_disconnectFromLDB() throws ILAppException;
    static native ILAppObject ccall_getLDB();
    static native String ccall_appDir() throws ILAppException;
    static native String ccall_getSysDir() throws ILAppException;
    static native String ccall_GetPTCBrowser();
    static native String ccall_GetPTCHelpPath();
    /**
     * ids and strs are parallel: strs[i] is the text for message id ids[i].
     */
    static native void ccall_InitApplResModule(int cat, long[] ids, String[] strs);
    static native String ccall_FormatString(String fmt, String[] strs);
    static native boolean ccall_startIPCServer() throws ILAppException;
    static native boolean ccall_stopIPCServer() throws ILAppException;
    static native boolean ccall_pollIPCServer() throws ILAppException;
    static native void ccall_runIPCServer(boolean keepRunning) throws ILAppException;
    static native boolean ccall_launchProE(String strExecutable, String strArgs) throws ILAppException;
    static native int ccall_whichProEIsActive(String strInvocation) throws ILAppException;
    static native boolean ccall_isDistEnabled();
    static native boolean ccall_isLiteMode() throws ILAppException;
    static native String ccall_getDefaultUserName();
    static native long ccall_getPIVClipboardBrowser() throws ILAppException;
    static native String ccall_getReleaseNumber();
    static native String ccall_getBuildNumber();
    static native String ccall_getManufacturingCode();
    static native String ccall_getDisplayManufacturingCode();
    static native boolean ccall_rtpMessageServiceEnabled() throws ILAppException;
    static native Integer ccall_getRTPMessageServiceTimeOut() throws ILAppException;
    static native Integer ccall_getPendingRTPsForCurrentUser() throws ILAppException;

    /*-------------- --------------------------------------
	    N A T I V E   A P I   H E L P E R S
	 -------------- ------------------------------------*/
    /** method to launch the ProE executable in a new process.
	@return true if the process creation was successfull.
    */
    public static boolean launchProE(String strExecutable, String strArgs)
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    return ccall_launchProE(strExecutable, strArgs);
	}
    }

    /** method to check if ProE released by the specified invocation is
	already active in memory.
	@return true if the ProE process is already active.
    */
    public static boolean isProEActive(String strInvocation)
	throws ILAppException
    {
	// 0 means no active version, so any other value counts as active.
	return getActiveProEVersion(strInvocation) != 0;
    }

    /** method to check which ProE version, if any, is already active in memory.
	@return the version of the active ProE process or 0 if no version is active.
    */
    public static int getActiveProEVersion(String strInvocation)
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    return ccall_whichProEIsActive(strInvocation);
	}
    }

    /**
     * Fills one native resource table. Every key must be a decimal long, or Long.parseLong throws
     * NumberFormatException. Example: key "1001" becomes id 1001, and its string goes to the same
     * index. An empty bundle passes two empty arrays.
     */
    public static
    void loadApplLayerResource(int tag, String strFileName)
    {
	loadApplLayerResource(tag, strFileName, null);
    }

    public static
    void loadApplLayerResource(int tag, String strFileName,
			       Locale locale)
	throws MissingResourceException
    {
	if (locale == null)
	    locale = Locale.getDefault();

	ResourceBundle resbundle = ResourceBundle.getBundle(strFileName, locale);
	if (resbundle != null) {
	    Enumeration keys = resbundle.getKeys();
	    Vector vector = new Vector(10, 10);
	    while (keys.hasMoreElements()) // build Vector
		vector.addElement((String)keys.nextElement());

	    int i = vector.size();
	    long[] ids = new long[i];
	    String[] texts = new String[i];
	    // getKeys has no defined order, but each id and its string share one index.
	    while (i-- > 0) {
		String s = (String)vector.elementAt(i);
		ids[i] = Long.parseLong(s);
		texts[i] = resbundle.getString(s);
	    }
	    ccall_InitApplResModule(tag, ids, texts);
	} else {
	    throw new MissingResourceException("Resource Bundle Not Found ", strFileName, locale.getDisplayName());
	}
    }

    /** method to retrieve a CSPIVClipboardBrowser object, to set selection of
	primitive objects and place in clipboard
	@return a CSPIVClipboardBrowser.
    */
    public static CSPIVClipboardBrowser
    getPIVClipboardBrowser()
	throws ILAppException
    {
	synchronized (DBSynch.synch) {
	    // The native call returns a raw handle that is wrapped here while the lock is held.
	    return new CSPIVClipboardBrowser(ccall_getPIVClipboardBrowser());
	}
    }

    /** method to initialize the c++ resource module used for error
	reporting from the applications layer.
	param tag - index of resource table.
	param ids - array of message ids
	param strs - array of message strings
    */
    public static
    void initApplResModule(int tag, long[] ids, String[] strs)
    {
	ccall_InitApplResModule(tag, ids, strs);
    }

    /** method to substitute placeholders in a format string
	with the strings from an array of substitution strings.
	param fmt - the format string.
	param strs - the array of substitution strings.
	return the substituted version of the format string.
    */
    public static String
    FormatString(String fmt, String[] strs)
    {
	return ccall_FormatString(fmt, strs);
    }

    /** method to get the root directory to the help files
	@return a String.
    */
    public static String
    getHelpRootPath()
    {
	return GetPTCHelpPath();
    }

    /** method to get the path to browser as specified in the message file
	@return a String.
    */
    public static String
    getHelpBrowserPath()
    {
	return GetPTCBrowser();
    }

    /** method to get default user name, falling back to the
       "user.name" system property
       @return
       a String
    */
    public static String getDefaultUserName()
    {
	// A null from the native side falls back to the user.name system property.
	String defUser = ccall_getDefaultUserName();
	if (defUser == null)
	    defUser = System.getProperty("user.name");
	return defUser;
    }

    /*----------------------------------------
	Get Release Number of Application Layer
     ---------------------------------------*/
    public static String
    getReleaseNumber() {
	return ccall_getReleaseNumber();
    }

    /*---------------------
	Get Build Number
     --------------------*/
    public static String
    getBuildNumber() {
	return ccall_getBuildNumber();
    }

    /*---------------------
	Get Manufacturing Code
     --------------------*/
    public static String
    getManufacturingCode() {
	return ccall_getManufacturingCode();
    }

    /*-----------------------------
	Get Display Manufacturing Code
     -----------------------------*/
    public static String
    getDisplayManufacturingCode() {
	return ccall_getDisplayManufacturingCode();
    }

    /**
     *  Checks whether the RTP Message Service is enabled.
     *
     *  @return boolean
     *   returns a status of the query, either true or false.
     **/
    public static boolean rtpMessageServiceEnabled() throws ILAppException{
    	return ccall_rtpMessageServiceEnabled();
    }

    /**
     *  Returns the RTP Message Service time out.
     *
     *  @return Integer
     **/
    public static Integer getRTPMessageServiceTimeOut() throws ILAppException {
    	return ccall_getRTPMessageServiceTimeOut();
    }


    /**
     *  Returns the count of pending RTP's for the current user.
     *
     *   @return Integer
     **/
    public static Integer getPendingRTPsForCurrentUser() throws ILAppException {
    	synchronized(DBSynch.synch){
    		return ccall_getPendingRTPsForCurrentUser();
    	}
    }
}
