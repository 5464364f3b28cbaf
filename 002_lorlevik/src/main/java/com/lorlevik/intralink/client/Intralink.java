/*
 * Starts the desktop client. main parses the command line, loads string resources, optionally
 * shows a splash page, initializes the application layer and locales, installs an AWT exception
 * handler, then creates the singleton and calls runApp. runApp configures look and feel, colors
 * and the message stream, creates the script manager, builds the main frame in graphic mode, and
 * then does one of three things: plays a script (-p), records one (-r), or starts an HTTP server
 * on the port in il.server. The static fields m_arguments and s_graphic are set in main and must
 * be in place before runApp reads them. Login state is polled on timer ticks, and every shutdown
 * path ends in execOnExit, which closes windows, logs out of the databases and calls System.exit.
 */
package com.lorlevik.intralink.client;

import com.lorlevik.OperatingSystem;
import com.lorlevik.intralink.client.deamons.ILMsgTimerService;
import com.lorlevik.intralink.client.deamons.ILRTPMsgServiceEventManager;
import com.lorlevik.intralink.client.deamons.IntralinkHttpServer;
import com.lorlevik.intralink.client.dialog.login.ILLoginManager;
import com.lorlevik.intralink.client.script.ILIntralinkScript;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILBaseFrameEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.script.ILScriptRecorder;
import com.lorlevik.intralink.scriptcomponent.ILScriptPath;
import com.lorlevik.intralink.scriptcomponent.ILScriptUserSelectionDialog;
import com.lorlevik.intralink.util.ILArgumentParser;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.color.ILColorScheme;
import com.lorlevik.intralink.util.color.ILMetalColorScheme;
import com.lorlevik.intralink.util.color.ILMotifColorScheme;
import com.lorlevik.intralink.util.gui.ILDateFormat;
import com.lorlevik.intralink.util.gui.ILFloatFormat;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 *
 * This class is the Visual JFC entry point for Intralink
 *
 * 
 */
public class Intralink extends ILBaseFrameEventManager implements ActionListener
{

  /**
   * Members...
   */
  protected static Intralink   m_instance = null;
  /**
   * Set to true in main unless -nographics is given. runApp checks it to decide whether to build
   * the main frame.
   */
  protected static boolean     s_graphic  = false;
  /**
   * Parsed in main with '-' as the option prefix. The static setup methods and runApp all read it,
   * so they fail with a NullPointerException if called before main assigns it.
   */
  public static ILArgumentParser           m_arguments = null;
  /**
   * Created only in createFrame, so a non-null value means graphic mode. playbackRequested and
   * recordRequested branch on this.
   */
  protected ILScriptUserSelectionDialog  m_dlgScriptOptions = null;
  /**
   * Created only in graphic mode, right after the main frame is shown. setLoginSuccessful(true)
   * initializes it once a login succeeds.
   */
  protected ILRTPMsgServiceEventManager  m_RTPMsgService = null;

  /**
   * Lazily filled cache for the handler class; main resolves it on first use through classForName.
   */
  static Class ilExceptionHandlerClass; //used for loading the ExceptionHandler class
  static Class intralinkClass; //used for loading the Intralink class

  /**
   * Created by main unless -nographics or -nosplash is given. runApp disposes it once the main
   * frame is visible.
   */
  private static ILSplashPage m_wndSplash =null;

  /**
   * Countdown in milliseconds until the next connection check. Each timer tick subtracts the
   * timer's delay, and the value is reset to 2000 when it reaches zero or on logout.
   */
  private long m_delayCheckLogin = 2000;

  /**
   * Private so that only main creates the instance. The first constructed object becomes the
   * shared m_instance, and later ones would not replace it.
   */
  private Intralink() {
    super("Intralink");
    if (m_instance==null) {
      m_instance = this;
    }
  }

  public void runApp()
  {
    // The look and feel must be set before the color scheme, because setColorScheme picks a scheme
    // from the active look and feel's ID.
    setLookAndFeel();
    setColorScheme();
    setMessageFile();
    ILMsgTimerService.addListener(this);
    // The script manager is created here, before setExitOnError and createFrame, because both
    // fetch it through getScriptManager.
    m_ilSM = ILScriptManager.createScriptManager(new ILIntralinkScript(), m_emList,
                                                 ResourceManager.getRuntimeIntralinkURLs(), ILScriptPath.getLibPath());
    setExitOnError();
    setEMTitle(ILMainFrame.INTRALINK);

    // In graphic mode the frame is shown before the splash reference is cleared. The message
    // service is created only after the frame exists.
    if (s_graphic) {
        ILBaseFrame _frame = createFrame();
        if (m_wndSplash != null) {
            m_wndSplash.dispose();
        }
        _frame.setVisible(true);
        m_wndSplash = null;
        createRTPMessageService();
    }

    // The options are checked in priority order: -p wins over -r, and both win over the il.server
    // property.
    if (m_arguments.containsKey("-p")) {

      // Playback is posted as an event, not run directly. The event queue calls its dispatch on
      // the event thread after the frame events already queued, and dispatch then calls
      // playbackRequested.
      icLaunchCommandLineScriptEvent ev =
      new icLaunchCommandLineScriptEvent(this, m_arguments.getValue("-p"),
        m_arguments.containsKey("-watch"));
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ev);
    } else if (m_arguments.containsKey("-r")) {
      recordRequested(m_arguments.getValue("-r"), m_arguments.containsKey("-key"));
    } else {
      String strTemp = System.getProperty("il.server");
      if (strTemp != null) {
        try {
          // il.server holds the port number. A non-numeric value is reported, and without
          // graphics the process then exits with status 1. The port itself is bound later, on the
          // server's own thread, which reports a failure there.
          int iPort = Integer.parseInt(strTemp);
          IntralinkHttpServer IHTTPServer = new IntralinkHttpServer(ILScriptPath.getLibPath());
          IHTTPServer.start(iPort);
        } catch (Exception e) {
          ILAuditTrail.postGlobalError("Exception: " + e.getMessage());
          if (!inGraphicMode()) {
            execOnExit(1);
          }
        }
      } else if (!inGraphicMode()) {
        execOnExit(1);
      }
    }
  }

  public ILBaseFrame createFrame()
  {
    ILMainFrame _frame = new ILMainFrame(getEMTitle(), getActionComponentModel());

    // The listener is kept in the inherited field so that registerFrame and unregisterFrame can
    // attach it to other frames later.
    m_wndListener = new ILMainFrameWindowListener(this);
    attach(_frame);
    _frame.setIconKey("riSmallAppLogo");

    ILScriptManager SM = ILScriptManager.getScriptManager();
    m_dlgScriptOptions = new ILScriptUserSelectionDialog(JOptionPane.getRootFrame(), Application.isLiteMode());
    // Assign output writers to the player at creation
    SM.getPlayer().setOutputWriters(m_dlgScriptOptions.getMessageStream(), m_dlgScriptOptions.getErrorStream());
    // With -exit, setExitOnError has already installed icExitOnError as the exception event.
    // Skipping this step keeps the dialog's event from overwriting it.
    if (!m_arguments.containsKey("-exit")) {
      //take the exception event from the dialog
      SM.setExceptionEvent(m_dlgScriptOptions.getExceptionEvent());
    }

    // remove the startEditing action from the table action map
    Object obj =  UIManager.get("Table.actionMap");
    if (obj != null) {
       ((ActionMap) obj).remove("startEditing");
    }

    return _frame;
  }

  public static ILMainFrame getMainFrame()
  {
    // The cast assumes the managed window is an ILMainFrame. Calling this before main has
    // constructed the instance throws a NullPointerException.
    return (ILMainFrame)m_instance.getWindow();
  }

  public static Intralink getInstance()
  {
    return m_instance;
  }

  public static void main(String[] arg)
  {
    Locale uiLocale = null;
    // The arguments are parsed first, since every later step, including the version and help
    // output, reads them.
    m_arguments = new ILArgumentParser('-', arg);
    boolean bVersion = m_arguments.containsKey("-version");
    // The UI version needs only package or manifest data, so it is printed before resources load.
    // The application version is printed later, after initApplLayer, because it reads Application.
    if (bVersion) {
      printUIVersion();
    }
    try{
      uiLocale = getUILocale ();                 // Locale set by system properties.
      loadPreAppResources(uiLocale);
      // -help is handled only after the pre-application strings are loaded, because the help text
      // comes from them. The process then exits with status 0.
      if (m_arguments.containsKey("-help")) {
        listRecognizedKeys();
        System.exit(0);
      }
      if (m_arguments.containsKey("-debug")) {
        ILAuditTrail.enableGlobal(true);
        ILAuditTrail.postGlobalMessage("Audit Trail enabled from command line");
      }
      if (m_arguments.containsKey("-nographics")) {
        System.out.println(ResourceManager.getPreAppString("lblNoGraphics"));
      } else {
        s_graphic = true;
        if (!m_arguments.containsKey("-nosplash")) {
          m_wndSplash = new ILSplashPage();
          m_wndSplash.setVisible(true);
        }
      }
      initApplLayer (uiLocale);
      if (bVersion) {
        System.out.println(printAppVersion());
      }
      loadGlobalResources (uiLocale);
      Class handlerClass;
      // classForName turns ClassNotFoundException into NoClassDefFoundError, which the catch of
      // Throwable below reports.
      handlerClass = ilExceptionHandlerClass == null ?
                (ilExceptionHandlerClass = classForName("com.lorlevik.intralink.client.ILExceptionHandler")) :
                ilExceptionHandlerClass;
      // The AWT event dispatch thread reads this system property to find a class for handling
      // uncaught exceptions.
      System.setProperty ("sun.awt.exception.handler", handlerClass.getName());

      new Intralink ().runApp();
    }
    catch (Throwable t) {
      // Any failure during startup, including Errors, prints the class name and message and ends
      // the process with status 1.
      System.out.println (t.getClass().getName() + "\n\t" + t.getMessage());
      System.exit (1);
    }
  }

  protected static void listRecognizedKeys () throws MissingResourceException
  {
      System.out.println(ResourceManager.getPreAppString("hlpCommandLineOptions"));
  }

  protected static String printAppVersion ()
  {
    StringBuffer sb = new StringBuffer (128);
    // Example: release "5", display code "0", manufacturing code "M010" and build "3" give
    // "Intralink v.5.0 (M010-3)".
    sb.append ("Intralink v.")
      .append (Application.getReleaseNumber())
      .append ('.')
      .append (Application.getDisplayManufacturingCode())
      .append (" (")
      .append (Application.getManufacturingCode())
      .append ('-')
      .append (Application.getBuildNumber())
      .append (')');
    return (sb.toString());
  }

  protected static void printUIVersion ()
  {
    try
    {
      Package packInstance;
      URL      url;
      String   strTitle, strSpecVer, strImplVer;

      String dispVer = null;
      String dispBuildMajor = null;
      strTitle = null;
      strSpecVer = null;
      strImplVer = null;

      // The package's specification title is used when it is present. Otherwise the version comes
      // from an Intralink.mf resource on the class path, and the output is prefixed with
      // "Development ".
      packInstance = (intralinkClass == null ?
                      (intralinkClass = classForName("com.lorlevik.intralink.client.Intralink")) :
                      intralinkClass).getPackage ();
      strTitle   = packInstance.getSpecificationTitle();
      if (null == strTitle) {
        strTitle   = null;
        url        = ClassLoader.getSystemResource ("Intralink.mf");
        // A missing manifest throws an IOException. The catch below prints it, and startup then
        // continues.
        if (null == url) throw new IOException ("Manifest not found");
        InputStream is = url.openStream();
        Manifest m;
        try {
          m = new Manifest (is);
        } finally {
          is.close();
        }
        Attributes att = m.getMainAttributes();
        strTitle   = att.getValue (Attributes.Name.SPECIFICATION_TITLE);
        strSpecVer = att.getValue (Attributes.Name.SPECIFICATION_VERSION);
        strImplVer = att.getValue (Attributes.Name.IMPLEMENTATION_VERSION);
        System.out.print ("Development ");
      } else {
        // The package data comes from the manifest the class was loaded with, so both versions are
        // read from the same source as the title.
        strSpecVer = packInstance.getSpecificationVersion ();
        strImplVer = packInstance.getImplementationVersion();
      }

      StringBuffer sb = new StringBuffer (strTitle);
      sb.append (" v.")
        .append (strSpecVer)
        .append (" (")
        .append (strImplVer)
        .append (')')
        .append (", JDK: ")
        .append (System.getProperty("java.version"))
        .append ('/')
        .append (System.getProperty("java.vendor"))
        .append ('/')
        .append (System.getProperty("java.class.version"))
        .append (", OS: ")
        .append (System.getProperty ("os.name"))
        .append ('/')
        .append (System.getProperty ("os.version"))
        .append ('/')
        .append (System.getProperty ("os.arch"));

      System.out.println(sb.toString());
    }
    catch (IOException e)
    {
      System.out.print (e.getClass().getName());
      System.out.print (": ");
      System.out.println (e.getMessage());
    }
  }

  protected static void setColorScheme()
  {
    // With -neutral the look and feel keeps its own colors.
    if (!m_arguments.containsKey("-neutral"))
    { //instantiate adjusted color scheme
      ILColorScheme cs = null;
      LookAndFeel laf = UIManager.getLookAndFeel();
      boolean isWin = OperatingSystem.isWindows();
      // Only the Motif and Metal IDs get an adjusted scheme. Any other look and feel leaves cs
      // null, and nothing is changed.
      if (laf.getID().equals("Motif"))
        cs = new ILMotifColorScheme(isWin);
      else if (laf.getID().equals("Metal"))
        cs = new ILMetalColorScheme(isWin);
      if (cs != null)
        cs.setAsDefault();
    }
  }

  protected static void setLookAndFeel()
  {
    int i;
    String strCName;
    // The system look and feel is the default whenever -l is missing or names no installed,
    // supported look and feel.
    strCName = UIManager.getSystemLookAndFeelClassName();

    if (m_arguments.containsKey("-l"))
    {
      String strLFID;
      strLFID = m_arguments.getValue("-l");
      UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
      // Installed looks and feels are searched from last to first, and the first supported one
      // whose ID equals the -l value wins. Classes that fail to load or instantiate are skipped
      // silently.
      for(i=installedLookAndFeels.length; i-->0;)
      {
        try
        {
          Class clTemp;
          clTemp = Class.forName(installedLookAndFeels[i].getClassName());
          LookAndFeel slf = (LookAndFeel) clTemp.newInstance();
          if (slf.isSupportedLookAndFeel() && strLFID.equals(slf.getID()))
          {
            strCName = clTemp.getName();
            break;
          }
        }
        catch (Exception eTemp) { }
      }
    }
    try {
      // If this fails, the error is logged and the previous look and feel stays active.
      UIManager.setLookAndFeel(strCName);
    } catch (Exception eTemp) {
        ILAuditTrail.postGlobalError(eTemp.getMessage());
    }
    // Shift+Delete is unbound in table and tree input maps. This runs after setLookAndFeel so that
    // it edits the chosen look and feel's defaults rather than ones that are about to be replaced.
    KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK);
    InputMap im = (InputMap)UIManager.get("Table.ancestorInputMap");
    if (im != null) {
      im.remove(ks);
    }
    im = (InputMap)UIManager.get("Tree.focusInputMap");
    if (im != null) {
      im.remove(ks);
    }

  }

  protected static void setMessageFile()
  {
    if (m_arguments.containsKey("-messages"))
    {
      String strFile = m_arguments.getValue("-messages");
      ILAuditTrail at;
      at = ILAuditTrail.getGlobalAuditTrail();
      // A null result from changeMessageStream is treated as failure and reported together with
      // the file name.
      if (null == at.changeMessageStream(strFile))
        ILAuditTrail.postGlobalError("Error:\n\t-messages" +
          ResourceManager.getString("errMFMessageReassignError") + strFile);
    }
  }
  public void setExitOnError()
  {
    // With -exit, any script exception event will end the process with status 1 (see
    // icExitOnError).
    if (m_arguments.containsKey("-exit"))
    {
      ILScriptManager SM = ILScriptManager.getScriptManager();
      SM.setExceptionEvent(new icExitOnError(this));
    }
  }
  public void registerFrame(ILBaseFrame frmWnd)
  {
    // The main window, m_wndObj, is skipped; only other frames get the shared listener.
    if (frmWnd!=m_wndObj)
      frmWnd.addWindowListener(m_wndListener);
  }
  public void unregisterFrame(ILBaseFrame frmWnd)
  {
    if (frmWnd!=m_wndObj)
      frmWnd.removeWindowListener(m_wndListener);
  }

  public void closeAllWindows()
  {
    // Managers are walked from the end of the list. This manager is skipped because its own
    // closeWindow() calls exit(), which would end the process.
    for (int j = m_emList.size(); j-->0;)
    {
      ILEventManager eM = (ILEventManager) m_emList.elementAt(j);
      if (eM != this)
      {
        eM.closeWindow();
      }
    }
    ILRTPMsgServiceEventManager msgService = getRTPMsgService();
    if(msgService != null)
    {
      msgService.closeWindow();
    }
    // Marking the login as failed re-adds the timer listener and resets the countdown, so
    // connection polling resumes.
    setLoginSuccessful(false);
  }
  public void closeWindow(ILEvent ae)
  {
  }
  public void setActiveWindow(ILEvent ae)
  {
  }

  private void createRTPMessageService() {
    m_RTPMsgService = new ILRTPMsgServiceEventManager();
  }

  public ILRTPMsgServiceEventManager getRTPMsgService() {
    return m_RTPMsgService;
  }
  public static int getObjectType (String strType)
  {
    // The search runs backwards and returns the matching index, -1 if there is no match, or 0 for
    // null. Example: names {"a","b","c"} and "b": iType goes 3→2 ("c", no match), then 2→1 ("b",
    // match), so 1 is returned.
    int iType = ILStringConstants.ILTYPENAMES.length;
    if (strType == null) {
      return 0;
    }
    for (; (iType-->0) && (!(strType.equals (ILStringConstants.ILTYPENAMES[iType])));)
      ; // empty body: the loop condition does the search
    return iType;
  }
  public static String getObjectType (int nType) {
    // An index outside the array maps to entry 0 instead of throwing.
    if ((nType < 0) || (nType >= ILStringConstants.ILTYPENAMES.length)) {
      nType = 0;
    }
    return ILStringConstants.ILTYPENAMES[nType];
  }
  public static int getNodeType (String strType)
  {
    // Uses the same backward search over the node names; an unmatched name gives -1.
    int iType = ILStringConstants.ILNODENAMES.length;
    for (; (iType-->0) && (!(strType.equals (ILStringConstants.ILNODENAMES[iType])));)
      ; // empty body: the loop condition does the search
    return iType;
  }
  public static String getNodeType (int nType) {
    if ((nType < 0) || (nType >= ILStringConstants.ILNODENAMES.length)) {
      nType = 0;
    }
    return ILStringConstants.ILNODENAMES[nType];
  }

  public static ILAppObject getObjectByTypeAndKey (String strType, String strKey) throws ILAppException
  {
    // The type name is first turned into its index through getObjectType(String).
    return ObjectInfo.getObjectByKey (getObjectType(strType), strKey);
  }

  /**
   * These operations do nothing for this manager.
   */
  protected void execObjectInfo()    throws ILAppException, ILTableModelException {}
  protected void execDeleteSelected() throws ILAppException, ILTableModelException {}
  protected void execDeleteAll()     throws ILAppException, ILTableModelException {}
  protected void execModify()        throws ILAppException, ILTableModelException {}

  public void execLogout ()         throws ILAppException // closes the database sessions
  {
    // Garbage collection and finalization run twice, each followed by a one-second sleep, so
    // logout takes about two seconds before disconnecting. Any Throwable thrown during a round is
    // ignored.
    for (int i = 0; i < 2; ++i) {
      try {
        System.gc ();
        System.runFinalization ();
        Thread.currentThread().sleep (1000);
      }
      catch (Throwable thr) { }
    }
    // Each connection is closed only if it exists, so a logout without a login does nothing here.
    if (Application.db() != null)
      Application.disconnectFromDB();
    if (Application.getLDB() != null) {
      Application.disconnectFromLDB();
    }  
  }

  protected void execOnExit (int status)
  {
    ILAuditTrail.postGlobalMessage ("Exiting from Intralink.");
    // The exit event is broadcast before any windows close, so listeners still see their windows.
    eventPerformed(new ILEvent("exit", null, this));
    closeAllWindows();
    if (m_wndSplash!=null)
      m_wndSplash.dispose();
    if (m_dlgScriptOptions != null) {
        m_dlgScriptOptions.dispose();
    }
    if (m_wndObj!=null) {
       m_wndObj.dispose();
    }
    // Shutdown order: windows and dialogs are disposed, the manager is removed, the database
    // sessions are closed, and the audit streams are flushed and closed before exit.
    closeHtmlTag();
    removeManager();
    ILAuditTrail.postGlobalMessage(
                 "Event Managers Left: " + String.valueOf (m_emList.size()));
    // To logout from the database
    try {
      execLogout ();
    }
    catch(ILAppException ae) {
        ILAuditTrail.postGlobalError(ae);
    }
    ILAuditTrail.getGlobalAuditTrail().closeOpenedStreams();
    // The standard streams are closed just before exit, so any output written after this point is
    // lost.
    System.out.close();
    System.err.close();
    System.exit(status);
  }

  public void exit()
  {
    execOnExit(0);
  }

  public void closeWindow()
  {
    // Closing this manager closes the whole application, which is why closeAllWindows skips it.
    exit();
  }

  public void logout() throws ILScriptException
  {
   closeAllWindows();
  }

  /**
   * Retrieves UI locale to run in from the "il.language" and "il.country" system properties
   * @return the locale from the system properties, or null if no language is set.
   */
  private static Locale getUILocale () {
    // il.country defaults to an empty string; without il.language the result is null, and the
    // resource loaders get a null locale.
    Locale locale = null;
    String strTemp = System.getProperty ("il.language");
    if (strTemp != null) {
      locale = new Locale (strTemp, System.getProperty ("il.country", ""));
    }
    return (locale);
  }

  /**
   * Loads preapplication resources
   * @param locale the locale to load
   * @throw MissingResourceException if the resources are not found or corrupted
   */
  private static void loadPreAppResources (Locale locale) throws MissingResourceException {
    ResourceManager.loadPreAppStringResource
      ("com.lorlevik.intralink.client.res.preAppStrings", locale);
  }

  /**
   * Loads application resources
   * @param locale the locale to load
   * @throw MissingResourceException if the resources are not found or corrupted
   */
  private static void loadGlobalResources (Locale locale) throws MissingResourceException {
    // Resources are loaded after initApplLayer, so the application's locale settings are already
    // in place.
    ResourceManager.loadStringResource ("com.lorlevik.intralink.client.res.LocalStrings", locale);
    ResourceManager.loadImageIconResource ("com.lorlevik.intralink.client.res.Images");
    ResourceManager.loadHlpUrlResource ("com.lorlevik.intralink.client.res.helpLocation");
    ResourceManager.loadActionTriggerResource ();
  }

  /**
   * Finds given Locale from array of available locales using language
   * and country as strings. Locale must match by language and country.
   * If no country info available only language must match.
   * If the match was not found return null.
   */                      
  private static Locale findLocale (Locale[] aLocale, String language, String country) {
    Locale locale = null;
    // A null array, or a null or empty language, yields null.
    if (aLocale != null && language != null && language.length() > 0) {
      for (int i = 0; i < aLocale.length; i++) {
        if (language.equals(aLocale[i].getLanguage())) {
          // Example: with "en" and "GB", only an available en_GB matches. With "en" and an empty
          // country, the first locale with language "en" gives new Locale("en", "").
          if (country != null && country.length() > 0) {
            if (country.equals(aLocale[i].getCountry())) {
              locale = new Locale(language, country);
              break;
            }
          } else {
            locale = new Locale(language, "");
            break;
          }
        }
      }
    }
    return (locale);
  }

  /**
   * Initializes UI, number and date locales from the application layer settings.
   */                      
  private static void initLocales () {
    Locale locale = null;                    
    // initialize UI info
    String uiLanguage = Application.getLocaleLanguage();
    String uiCountry  = Application.getLocaleCountry();
    // If the configured UI locale is not available, the JVM default is used, and the choice is
    // written back to the application layer.
    locale = findLocale(Locale.getAvailableLocales(), uiLanguage, uiCountry);
    if (locale == null) {
      locale = Locale.getDefault();
    }
    Application.setLocaleInfo(locale.getLanguage(), locale.getCountry());

    ILAuditTrail.postGlobalMessage
        (3, "ILA - Language: " + locale.getLanguage() +
        ", Country: " + locale.getCountry());

    // The JVM default locale is changed only when it differs, and the change is logged.
    if (!locale.equals(Locale.getDefault())) {
      Locale.setDefault(locale);
      ILAuditTrail.postGlobalMessage
        (3, "Java Default locale set to " + locale.toString());
    }

    // initialize number info
    String nfLanguage = Application.getNumericLanguage();
    String nfCountry  = Application.getNumericCountry();
    locale = findLocale(NumberFormat.getAvailableLocales(), nfLanguage, nfCountry);
    // The number and date locales are changed only when a match is found; otherwise the formats
    // keep their current locale.
    if (locale != null) {
      ILFloatFormat.setLocale(locale);
      ILAuditTrail.postGlobalMessage
        (3, "Number - Language: " + locale.getLanguage() +
         ", Country: " + locale.getCountry());
    }      

    // initialize date info
    String dfLanguage = Application.getDateLanguage();
    String dfCountry  = Application.getDateCountry();
    locale = findLocale(DateFormat.getAvailableLocales(), dfLanguage, dfCountry);
    if (locale != null) {
      ILDateFormat.setLocale(locale);
      ILAuditTrail.postGlobalMessage
        (3, "Date - Language: " + locale.getLanguage() +
         ", Country: " + locale.getCountry());
    }

  }

  /**
   * Initializes application layer and application resources contained in
   * apllication layer
   * @param locale the locale to load
   * @throw MissingResourceException if the resources are not found or corrupted
   */
  private static void initApplLayer (Locale locale) throws MissingResourceException, ILAppException {

    //create appl. layer and load its libraries
    Application.loadLibraries();
    //  create application user root path for scripts
    ILScriptPath.initUserRootPath(Application.appDir());
    //  pass the application version to ILScriptRecorder
    ILScriptRecorder.setRecorderVersion(printAppVersion());
    //  create application user root path for ResourceManager
    ResourceManager.createIntralinkRoot(ILScriptPath.getUserRootPath());

    //initialize locales
    initLocales();
    //load appl. layer resources
    Application.loadApplLayerResources(locale);
    // The help URL is built last, after the application layer's resources are loaded.
    ResourceManager.makeHelpRootURL(Application.getHelpRootPath());
  }

  public void setLoginSuccessful(boolean onOff)
  {
    super.setLoginSuccessful(onOff);

    // On success, polling stops and the message service is initialized if it exists, which happens
    // only in graphic mode. On failure, polling restarts with a fresh 2000 ms countdown.
    if(onOff == true) {
      // Already logged in: stop checking
      ILMsgTimerService.removeListener(this);
      // Initialize message service
      if (m_RTPMsgService != null) {
          m_RTPMsgService.initService();
      }
    }
    else {
      // Check login state again
      ILMsgTimerService.addListener(this);
      m_delayCheckLogin = 2000;
    }
  }

  public void actionPerformed(ActionEvent ae) {
    // Login manager events mark success only when the action command is "ok"; any other command
    // marks failure.
    if (ae.getSource() instanceof ILLoginManager) {
      setLoginSuccessful(ae.getActionCommand() == "ok");
    }
    else if (ae.getSource() instanceof ILMsgTimerService) {
      // Check still logged in every 2 second
      m_delayCheckLogin = m_delayCheckLogin - ((ILMsgTimerService)ae.getSource()).getDelay();
      if(m_delayCheckLogin <= 0) {
        m_delayCheckLogin = 2000;
        if (Application.isConnected()) {
          // Set logged in controls ( for new login )
          setLoginSuccessful(true);
        }
      }
    }
  }

  /**
   * Converts the checked ClassNotFoundException into an Error so that callers need no try block.
   */
  static Class classForName(String strClass)
  {
    Class c;
    try
    {
      c = Class.forName(strClass);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return c;
  }

  /**
   * Listener for the Main Frame window events
   */
  private static class ILMainFrameWindowListener extends WindowAdapter {

    /**
     * The child windows currently open; the main window is hidden while this list is non-empty.
     */
    protected Vector  m_wndList;

    public ILMainFrameWindowListener(Intralink iparent) {
      super();
      m_wndList = new Vector();
    }

    /**
     * Closing the main window goes through the "baseFrameExit" action, and only if that action is
     * enabled. Otherwise the close request is ignored here.
     */
    public void windowClosing(WindowEvent e) {
      if (e.getWindow() == Intralink.getInstance().getWindow()) {
        ILAction acAction = Intralink.getInstance().getActionComponentModel().getAction("baseFrameExit");
        if ((acAction != null) && acAction.isEnabled()) {
          acAction.actionPerformed(null);
        }
      }
    }

    public void windowClosed(WindowEvent e) {
      ILAuditTrail.postGlobalMessage("Intralink: windowClosed( " + e.toString() + " ) ");
      Window wndSource = e.getWindow();
      // The listener detaches itself from every window that closes.
      wndSource.removeWindowListener(this);
      if (wndSource != Intralink.getInstance().getWindow()) {
        // One of child windows of the Main Window is closed
        if (m_wndList.contains(wndSource)) m_wndList.removeElement(wndSource);
        // The main window is shown again only when the last tracked child window has closed.
        if (m_wndList.size() > 0) {
          // There are some child windows are left opened
        }
        else {
          Intralink.getInstance().getWindow().setVisible(true);
        }
      }
      else {
        // Closing the main window ends the process with status 0.
        Intralink.getInstance().execOnExit(0);
      }
    }

    public void windowOpened(WindowEvent e) {
      Window wndSource = e.getWindow();
      ILAuditTrail.postGlobalMessage("Intralink: windowOpened( " + e.toString() + " ) ");
      // Opening a child window hides the main window and records the child once; duplicates are
      // not added.
      if (wndSource != Intralink.getInstance().getWindow()) {
        // One of child windows of the Main Window is opened
        Intralink.getInstance().getWindow().setVisible(false);
        if (!m_wndList.contains(wndSource))
          m_wndList.addElement(wndSource);
      }
    }

  }

  /**
   * Carries a script request through the system event queue. Its ID lies above RESERVED_ID_MAX so
   * it does not clash with AWT's own event IDs, and the queue calls dispatch on the event thread.
   */
  static class icLaunchCommandLineScriptEvent extends AWTEvent implements ActiveEvent
  {
    private String m_strScript;
    private boolean m_bIsWatch;

    public icLaunchCommandLineScriptEvent(Intralink iParent, String strScript, boolean bIsWatch)
    {
      super(iParent, AWTEvent.RESERVED_ID_MAX+2);
      m_strScript = strScript;
      m_bIsWatch  = bIsWatch;
    }

    public void dispatch()
    {
        Intralink iParent =  (Intralink) getSource();
        iParent.playbackRequested(m_strScript, m_bIsWatch);
    }
  }
  /**
   * Installed by setExitOnError as the script manager's exception event. When it is dispatched,
   * the process exits with status 1.
   */
  static class icExitOnError extends AWTEvent implements ActiveEvent
  {

    public icExitOnError(Intralink iParent)
    {
      super(iParent, AWTEvent.RESERVED_ID_MAX+3);
    }

    public void dispatch()
    {
        Intralink iParent =  (Intralink) getSource();
        iParent.execOnExit(1);
    }
  }

  public void playbackRequested(String strFile, boolean bWatch)
  {
    //playback now or on exit
    if (ILScriptManager.isCompilerAvailable() && strFile.endsWith(".java")) {
      //compile the code
      try {
        ILScriptManager SM = ILScriptManager.getScriptManager();
        SM.setClassRootDir(ILScriptPath.getLibPath());
        SM.setCompilerClassPath(ResourceManager.getCompilerClasspath());
        String strSource;
        // Example: "Foo.java" is compiled from the source path as the source path plus "Foo.java",
        // while "scripts/Foo.java" is used as given. Either way, strFile becomes the ".class" name
        // for the run step.
        if(strFile.indexOf('\\') == -1 && strFile.indexOf('/') == -1) {
          // Not a full path name: compile from the source path
          strSource = ILScriptPath.getSourcePath() + strFile;
        } else {
          strSource = strFile;
        }
        SM.compileInternal (strSource);
        // k is 0 only when the name is exactly ".java"; in that case the name is kept unchanged.
        int k = strFile.lastIndexOf(".java");
        if (k > 0)
          strFile = strFile.substring(0, k) + ".class";
      } catch (Exception e){
        showErrorMessage (e);
        // A compile error ends playback. In graphic mode the error is shown and the method
        // returns; without graphics the process exits with status 1.
        if (m_dlgScriptOptions != null) return; // We are in graphic mode
        execOnExit(1);
      }
    }
    //run the script
    if (m_dlgScriptOptions != null) {
      // In graphic mode the dialog runs the script and receives the watch flag. Without graphics
      // the script manager runs it directly, and any exception ends the process with status 1.
      m_dlgScriptOptions.playbackRequested(strFile, bWatch);
    }
    else {
      try {
        ILScriptManager SM = ILScriptManager.getScriptManager();
        SM.runScript(strFile);
      }
      catch (Exception e){
      // The execution of script caused an exception
        ILAuditTrail.postGlobalError("Exception: " + e.getMessage());
        execOnExit(1);
      }
    }
  }
  public void recordRequested(String strFile, boolean bTemp)
  {
    // Recording needs the dialog, so without graphics it is refused and the process exits with
    // status 1.
    if (m_dlgScriptOptions != null) {
      m_dlgScriptOptions.recordRequested(strFile, bTemp);
    }
    else {
      ILAuditTrail.postGlobalError("Warning: Recording not supported in background!");
      execOnExit(1);
    }
  }

  public void showUserSelectionDialog(boolean isRecord) {
    //Show Script User Selection Dialog
    if (isRecord) {
      // When isRecord is true the dialog is shown in its default state; when false,
      // setVisible(false) hides it.
      m_dlgScriptOptions.showDefault();
    } else {
      m_dlgScriptOptions.setVisible(isRecord);
    }
  }

}
