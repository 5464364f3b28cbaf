/*
 * Keeps the login dialog's five credential fields in Swing documents that the dialog edits
 * directly, and runs the login when the OK action fires. The constructor fills the two Intralink
 * fields from its arguments. It fills the three Oracle fields from statics saved by the last
 * successful login, falling back to login-data resources. execOK reads the documents, connects to
 * the LDB and then the database, fires change events for an edited user or password, closes the
 * dialog, saves the Oracle values and notifies the listener. The insert action fills the fields
 * from a schema obtained through a reflectively loaded manager, and the remove action deletes
 * entries beside the application directory.
 */
package com.lorlevik.intralink.client.dialog.login;

import com.lorlevik.intralink.client.dialog.ILLoginDialog;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.test.schema.ILSchema;
import com.lorlevik.intralink.test.schema.ILSchemaManager;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public final class ILLoginManager extends ILEventManager
{
  public static final String  PDM_ORACLE_SERVER    = "PDM_ORACLE_SERVER";
  public static final String  PDM_ORACLE_USER      = "PDM_ORACLE_USER";
  public static final String  PDM_ORACLE_PASSWD    = "PDM_ORACLE_PASSWD";
  public static final String  INTRALINK_USER       = "INTRALINK_USER";
  public static final String  INTRALINK_PASSWD     = "INTRALINK_PASSWD";

  /**
   * Of these codes, only PDMERR_LDB_PRIOR_VERSION changes behaviour here: connectToLDB offers an
   * upgrade for it.
   */
  public static final int     PDMERR_LDB_INVALID_HEADER   = 2403;
  public static final int     PDMERR_LDB_INVALID_VERSION  = 2404;
  public static final int     PDMERR_LDB_PRIOR_VERSION    = 2416;

  /**
   * The dialog is built on these same documents, so typing in the dialog changes them in place and
   * execOK reads the typed values from here.
   */
  protected PlainDocument  m_docIntralinkUser;
  protected PlainDocument  m_docIntralinkPassword;
  protected PlainDocument  m_docOracleServer;
  protected PlainDocument  m_docOracleUser;
  protected PlainDocument  m_docOraclePassword;

  /**
   * Static, so values outlive one manager; execOK writes them only after a successful connect, and
   * loadLoginParams prefers them over the resources.
   */
  protected static String      s_strOracleServer;
  protected static String      s_strOracleUser;
  protected static String      s_strOraclePassword;

  /**
   * m_acm holds the five actions handed to the dialog; m_al is notified only after a successful
   * OK.
   */
  protected ILActionComponentModel  m_acm;
  protected ActionListener          m_al;

  public ILLoginManager(String sIntralinkUser, String sIntralinkPassword, ActionListener l)
  {
    super("Login");

    m_al = l;

    // The starting user and password are kept as keys so execOK can tell whether the user edited
    // them.
    setObjectKey(sIntralinkUser);  // synonyms for user name &
    setViewKey(sIntralinkPassword);  // password

    m_docIntralinkUser = new PlainDocument();
    setText(m_docIntralinkUser, sIntralinkUser);

    m_docIntralinkPassword = new PlainDocument();
    setText(m_docIntralinkPassword, sIntralinkPassword);

    m_docOracleServer = new PlainDocument();
    m_docOracleUser = new PlainDocument();
    m_docOraclePassword = new PlainDocument();

    // Must follow the creation of the Oracle documents, since it writes into them.
    loadLoginParams();

    m_acm = new ILActionComponentModel();

    addActions();
  }

  protected void loadLoginParams()
  {
    // An empty field was saved as null by execOK, so that field falls back to the resource again
    // on the next manager.
    String sOracleServer = (s_strOracleServer == null ? ResourceManager.getLoginDataResource(PDM_ORACLE_SERVER) : s_strOracleServer);
    if (sOracleServer != null) setText(m_docOracleServer, sOracleServer);

    String sOracleUser = (s_strOracleUser == null ? ResourceManager.getLoginDataResource(PDM_ORACLE_USER) : s_strOracleUser);
    if (sOracleUser != null) setText(m_docOracleUser, sOracleUser);

    String sOraclePassword = (s_strOraclePassword == null ? ResourceManager.getLoginDataResource(PDM_ORACLE_PASSWD) : s_strOraclePassword);
    if (sOraclePassword != null) setText(m_docOraclePassword, sOraclePassword);
  }

  /**
   * Deletes depth-first, children in reverse listing order; the result reflects only the deletion
   * of dir itself, and failures on children are not reported.
   */
  public static boolean removeDir(File dir)
  {
    boolean bResult = false;
    if (dir.isDirectory())
    {
      File[] files = dir.listFiles();
      for(int i = files.length; i > 0;)
      {
        i--;
        removeDir(files[i]);
        files[i].delete();
      }
    }
    bResult = dir.delete();   // The directory is now empty so delete it
    return bResult;
  }

  /**
   * Deletes every sibling of the application directory, whether file or folder, by recursive
   * removal; nothing happens if the application path is not a directory or has no parent.
   */
  public static void removeLDB()
  throws ILAppException
  {
    // Create a new File object based on the application directory
    File root = new File(Application.appDir());
   // List the files next to the application directory
    if(root.isDirectory())
    {
      File father = root.getParentFile();
      if (father != null)
      {
        File[] files = father.listFiles();
        // Remove every entry except the application directory itself
        for(int i = files.length; i > 0;)
        {
          i--;
          // Siblings are matched by name only, which suffices because they share one parent.
          if (!root.getName().equals(files[i].getName()))
          { 
            removeDir(files[i]);
            files[i].delete();
          }
        }
      }
    }
  }

  // Get the Intralink root directory from the location of the Intralink DLL/SO
  // in the library path; the library is expected three levels below the root.
  private static URL getIntralinkRoot()
    throws MalformedURLException
  {
    // mapLibraryName adds the platform prefix and suffix, e.g. libilajavawraps.so on Linux or
    // ilajavawraps.dll on Windows; each library-path entry is checked in order and the first hit
    // wins.
    String sSONm  = System.mapLibraryName("ilajavawraps");
    StringTokenizer st = new StringTokenizer(System.getProperty( "java.library.path"), File.pathSeparator);
    while (st.hasMoreTokens())
    {
      String sPath = st.nextToken();
      File file = new File(sPath, sSONm);
      if (file.exists())
      {
         // For /r/a/b/c/lib.so: three getParentFile calls give /r/a, and getParent then gives
         // "/r", three levels above the library's folder.
         String sRoot = file.getParentFile().getParentFile().getParentFile().getParent();
         // The trailing separator makes the file URL name a directory.
         if( !sRoot.endsWith(File.separator)) sRoot += File.separator;
         return new URL("file", null, sRoot);
      }
    }
    // A null result makes insertLoginParams fail at url.getClass(); its catch then shows the
    // error.
    return null;
  }

  protected void insertLoginParams()
  {
    // The busy state is always ended in the finally block, even when a step throws.
    beginBusyState();
    try 
    { 
      URL url = getIntralinkRoot();
      // Calls the static getManager(URL) by reflection, so a null target object is passed to
      // invoke.
      ILSchemaManager mgr = (ILSchemaManager)Class.forName("com.lorlevik.intralink.test.schema.ILSchemaManagerFactory")
                             .getMethod("getManager", new Class[]{url.getClass()} )
                             .invoke(null, new Object[]{url} );
      mgr.setLocale(Locale.getDefault());
      // The Oracle user field is read as a semicolon-separated key list here, e.g.
      // "DB_TYPE=x;FV_PORT=1234", before being overwritten with the schema user.
      setManagerParams(getText(m_docOracleUser), mgr);
      ILSchema schema = mgr.getSchema();
      setText(m_docOracleServer, schema.getOracleServer());
      setText(m_docOracleUser, schema.getUser());
      setText(m_docOraclePassword, schema.getPassword());
      // Both Intralink fields receive the same literal.
      String sSchemaUser = "INTRALINK";
      setText(m_docIntralinkUser, sSchemaUser);
      setText(m_docIntralinkPassword, sSchemaUser);
      // At JVM exit the hook releases the schema obtained here.
      Runtime.getRuntime().addShutdownHook(new Thread(new icTerminator(mgr, schema)));
      // Runs after the fields are filled; an exception at any step skips the remaining steps and
      // is shown in a message box.
      removeLDB();
    }
    catch(Exception ex)
    {
      showErrorMessage(ex);
    }
    finally
    {
      endBusyState();
    }
  }

  public ILLoginDialog createLoginDialog(JFrame frm)
  {
    ILLoginDialog dlg = new ILLoginDialog(frm, m_acm, m_docIntralinkUser, m_docIntralinkPassword);
    registerCtrlOListener(dlg.getRootPane());
    m_wndObj = dlg;
    return dlg;
  }

  protected void addActions()
  {
    m_acm.addAction(new icActionOK(this));
    m_acm.addAction(new icActionCancel(this));
    m_acm.addAction(new icActionMore(this));
    m_acm.addAction(new icActionInsert(this));
    m_acm.addAction(new icActionRemove(this));
  }

  /**
   * Each key is looked up once and its pair is cut from the buffer; a missing key leaves that
   * manager setting untouched.
   */
  private static void setManagerParams(String sParams, ILSchemaManager mgr)
  {
    if (sParams != null)
    {
      StringBuffer sb = new StringBuffer(sParams);

      String s = getStringValue("DB_ENCODING=", sb);
      if (s != null)
        mgr.setDBEncoding(s);

      s = getStringValue("DB_TYPE=", sb);
      if (s != null)
        mgr.setDBServerType(s);

      s = getStringValue("DB_VERSION=", sb);
      if (s != null)
        mgr.setDBServerVersion(s);

      s = getStringValue("FV_PATH=", sb);
      if (s != null)
        mgr.setFileVaultPath(s);

      s = getStringValue("FV_HOST=", sb);
      if (s != null)
        mgr.setFileVaultServer(s);

      s = getStringValue("FV_PASS=", sb);
      if (s != null)
        mgr.setFileVaultPwd(s);

      // Integer.MIN_VALUE marks an absent key, so that value itself can never be set; a
      // non-numeric value throws NumberFormatException up to insertLoginParams.
      int iVal = getIntValue("FV_PORT=", sb);
      if (iVal != Integer.MIN_VALUE)
        mgr.setFileVaultPort(iVal);

      iVal = getIntValue("SC_LIFETIME=", sb);
      if (iVal != Integer.MIN_VALUE)
        mgr.setLifeTime(iVal);
    }
  }

  /**
   * For "A=1;B=2" and key "A=": i becomes 2, j is 3, the value is "1", and delete(0,4) leaves
   * "B=2". For key "B=" in the original buffer, there is no ';' after the value, so j becomes 7
   * and delete clamps the end at 8.
   */
  private static String getStringValue(String sKey, StringBuffer sb)
  {
    String sResult = null;
    int i = sb.indexOf(sKey);
    if (i >= 0)
    {
      i += sKey.length();
      int j = sb.indexOf(";", i);
      if (j < 0)
        j = sb.length();
      sResult = sb.substring(i, j);
      j ++;
      sb.delete(i - sKey.length(), j);
    }
    return sResult;
  }

  private static int getIntValue(String sKey, StringBuffer sb)
  {
    int iResult = Integer.MIN_VALUE;
    String sValue = getStringValue(sKey, sb);
    if (sValue != null)
      iResult = Integer.parseInt(sValue);
    return iResult;
  }

  /**
   * An empty document yields null rather than "", so empty fields reach connectToDB and the
   * statics as null.
   */
  private static String getText(Document doc)
  {
    String sText = null;
    int iLen = doc.getLength();
    if (iLen > 0)
    { try { sText = doc.getText(0, iLen); } catch (BadLocationException e) { } }
    return sText;
  }

  /**
   * Replaces the whole content; a null value leaves the document empty.
   */
  private static void setText(Document doc, String sVal)
  {
    int iLen = doc.getLength();
    try
    {
      doc.remove(0, iLen);
      if (sVal != null)
        doc.insertString(0, sVal, null);
    }
    catch (BadLocationException e) { return; }
  }

  public String getUserName()
  { return getText(m_docIntralinkUser); }

  public String getUserPassword()
  { return getText(m_docIntralinkPassword); }

  /**
   * Names are matched exactly against the five constants; any other name is ignored.
   */
  public void setLoginParameter(String sParamName, String sParamValue)
  {
    if (sParamName.equals(ILLoginManager.PDM_ORACLE_SERVER))
      setText(m_docOracleServer, sParamValue);
    else if (sParamName.equals(ILLoginManager.PDM_ORACLE_USER))
      setText(m_docOracleUser, sParamValue);
    else if (sParamName.equals(ILLoginManager.PDM_ORACLE_PASSWD))
      setText(m_docOraclePassword, sParamValue);
    else if (sParamName.equals(ILLoginManager.INTRALINK_USER))
      setText(m_docIntralinkUser, sParamValue);
    else if (sParamName.equals(ILLoginManager.INTRALINK_PASSWD))
      setText(m_docIntralinkPassword, sParamValue);
  }

  public ILLoginDialog getLoginDialog()
  { return (ILLoginDialog)getWindow(); }

  /**
   * Only the prior-version code offers an upgrade; a declined upgrade and every other code rethrow
   * the original exception.
   */
  protected void connectToLDB()
  throws ILAppException
  {
    try
    {
      Application.connectToLDB();
    }
    catch(ILAppException appx)
    {
      if (appx.Code() == PDMERR_LDB_PRIOR_VERSION)
      {
        if (JOptionPane.YES_OPTION == ILMessageBox.showDialog(getLoginDialog(), ResourceManager.getString("errIncompatibleLDBVersion"), ResourceManager.getString("errIncompatinleLDBVersionTitle"), JOptionPane.YES_NO_OPTION))
          Application.upgradeNConnectToLDB();
        else
          throw appx;
      }
      else
        throw appx;
    }
  }

  /**
   * If either connect throws, no event fires, the dialog stays open and the statics keep their old
   * values.
   */
  protected void execOK()
    throws ILAppException
  {
    beginBusyState();
    try 
    { 
      String sIntralinkUser = getText(m_docIntralinkUser);
      String sIntralinkPassword = getText(m_docIntralinkPassword);
      String sOracleServer = getText(m_docOracleServer);
      String sOracleUser = getText(m_docOracleUser);
      String sOraclePassword = getText(m_docOraclePassword);

      connectToLDB();
 
      Application.connectToDB(sIntralinkUser, sIntralinkPassword,
                              sOracleServer, sOracleUser, sOraclePassword);

      // Fires only when the user differs from the constructor value, including a change to or from
      // an empty field (null).
      if ((sIntralinkUser != null && !sIntralinkUser.equals(m_strObjectKey)) ||
          sIntralinkUser == null && m_strObjectKey != null)
        eventPerformed(new ILLoginEvent(ILLoginEvent.SET_LOGIN_PARAMETER,
                                        ILLoginManager.INTRALINK_USER,
                                        sIntralinkUser,
                                        this));

      if ((sIntralinkPassword != null && !sIntralinkPassword.equals(m_strViewKey)) ||
          sIntralinkPassword == null && m_strViewKey != null)
        eventPerformed(new ILLoginEvent(ILLoginEvent.SET_LOGIN_PARAMETER,
                                        ILLoginManager.INTRALINK_PASSWD,
                                        sIntralinkPassword,
                                        this));

      eventPerformed(new ILEvent("ok", null, this));

      // Exit code 1 marks OK; execCancel uses 2.
      closeDialog(1);

      // Saved after the connects succeed, so the next manager pre-fills the Oracle fields.
      s_strOracleServer = sOracleServer;
      s_strOracleUser = sOracleUser;
      s_strOraclePassword = sOraclePassword;
      // The listener is notified last, with command "ok".
      m_al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ok"));
    }
    finally
    {
      endBusyState();
    }
  }

  /**
   * Unlike execOK, the dialog closes before the event fires.
   */
  protected void execCancel()
  { 
    closeDialog(2);
    eventPerformed(new ILEvent("cancel", null, this));
  }

  /**
   * Script entry: an ILAppException is rethrown as ILScriptException carrying only its message.
   */
  public void ok()
  throws ILScriptException
  {
    try { execOK(); }
    catch (ILAppException e) { throw new ILScriptException(e.getMessage()); }
  }

  public void cancel()
  { execCancel(); }

  /**
   * UI entry: the failure is shown in the dialog, which stays open.
   */
  protected void onOK()
  {
    try { execOK(); }
    catch (ILAppException appx)
    { ((ILLoginDialog)getWindow()).showErrorMessage(appx); }
  }

  protected void onCancel()
  { execCancel(); }

  /**
   * Closing the window counts as cancel.
   */
  public void closeWindow()
  { execCancel(); }

  /**
   * Each action below holds its manager and forwards to it; the name passed to super differs per
   * action.
   */
  static class icActionOK extends ILAction
  {
    private final ILLoginManager loginManager;

    icActionOK(ILLoginManager cLoginManager)
    {
      super("ok");
      loginManager = cLoginManager;
    }

    public void actionPerformed(ActionEvent e)
    { loginManager.onOK(); }
  }

  static class icActionCancel extends ILAction
  {
    private final ILLoginManager loginManager;

    icActionCancel(ILLoginManager cLoginManager)
    {
      super("cancel");
      loginManager = cLoginManager;
    }

    public void actionPerformed(ActionEvent e)
    { loginManager.onCancel(); }
  }

  static class icActionMore extends ILAction
  {
    private final ILLoginManager loginManager;

    icActionMore(ILLoginManager cLoginManager)
    {
      super("more");
      loginManager = cLoginManager;
    }

    /**
     * The Oracle panel is bound to the manager's own three documents; nothing happens before a
     * dialog exists.
     */
    public void actionPerformed(ActionEvent e)
    {
      ILLoginDialog dlg = (ILLoginDialog)loginManager.getWindow();
      if (dlg != null)
        dlg.addOraclePanel(loginManager.m_docOracleServer, loginManager.m_docOracleUser, loginManager.m_docOraclePassword);
    }
  }

  static class icActionInsert extends ILAction
  {
    private final ILLoginManager loginManager;

    icActionInsert(ILLoginManager cLoginManager)
    {
      super("insert");
      loginManager = cLoginManager;
    }

    public void actionPerformed(ActionEvent e)
    { loginManager.insertLoginParams(); }
  }

  static class icActionRemove extends ILAction
  {
    private final ILLoginManager loginManager;

    icActionRemove(ILLoginManager cLoginManager)
    {
      super("remove");
      loginManager = cLoginManager;
    }

    /**
     * removeLDB runs only after a yes answer, and its errors are shown in the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
      ILLoginDialog dlg = (ILLoginDialog)loginManager.getWindow();
      if (dlg != null)
      {
        if (JOptionPane.YES_OPTION == ILMessageBox.askYesNoQuestion(dlg, "Remove LDB?"))
        {
          try
          { ILLoginManager.removeLDB(); }
          catch(Exception ex)
          {
            dlg.showErrorMessage(ex);
          }
        }
      }
    }
  }

  /**
   * Shutdown-hook task: releases the schema, then logs its connect descriptor to stderr; any
   * exception is logged by message only.
   */
  private static class icTerminator implements Runnable
  {
    private ILSchema m_schema;
    private ILSchemaManager m_mgr;

    private icTerminator(ILSchemaManager mgr, ILSchema schema)
    {
      m_mgr = mgr;
      m_schema = schema;
    }

    public void run()
    {
      try
      {
        m_mgr.releaseSchema(m_schema);
        System.err.println(m_schema.getConnectDescriptor() + " released");
      }
      catch(Exception ex)
      {
        System.err.println(ex.getMessage());
      }
    }
  }
}
