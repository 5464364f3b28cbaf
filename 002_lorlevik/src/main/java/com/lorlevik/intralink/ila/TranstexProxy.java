package com.lorlevik.intralink.ila;

/**
 * <code>TranstexProxy</code> implements set of static methods that wrap
 * DB access in transactional context of table browsers.
 */
public class TranstexProxy
{
  protected static final boolean m_bDebug = false;
  /**
      Transaction mutex.
      It is used to disallow openning new transactions withing the
      scope of previous.
  */
  protected static boolean   m_bInTransaction = false;
  /**
      Reference counting.
      This mutex is reentrant - internal counter keeps references
      to table browser that caused lock operation to be executed.
      only the same browser can release it.
  */
  protected static int       m_iRefCount      = 0;

  /**
      Reference to Browser that causes transaction.
  */
  protected static Browser   m_currBrowserRef = null;
///////////////////////////////////////////////////////////////////////////////
/**
   Starts database access through the given browser.
*/
  public static void beginDatabaseAccess( Browser browser )
    throws ILAppException
  {
    // All state here is static and shared by every browser. These methods take no lock of their
    // own.
    if( browser != null )  getPseudoMutex(browser);
    else                   ThrowException("beginDatabaseAccess(null)");
  }
/**
   Ends database access through the given browser and commits.
*/
  public static void endDatabaseAccess( Browser browser )
    throws ILAppException
  {
    if( browser != null )  releasePseudoMutex(browser, true, false);
    else                   ThrowException("endDatabaseAccess(null)");
  }
///////////////////////////////////////////////////////////////////////////////
/**
   Openes transactional context around table browser that are invisible
   to the caller.
*/
  public static void xOpen(Browser browser)
    throws ILAppException
  {
    if( browser != null )
    {
      getPseudoMutex(browser);
      boolean locked = false;
      try
      {
        lockInTransaction();
        locked = true;

        // If this throws, the reference count and transaction flag set above are undone.
        if( ! browser.isXOpen() )
           ThrowException("xOpen(" + browser.getClass().getName()
                                 + ") -- already open");
      }catch( ILAppException e )
      {
        if( locked )  unlockInTransaction();
        releasePseudoMutex(browser, false, false);
        throw e;
      }
    }else{
      ThrowException("xOpen(null)");
    }
  }
/**
   Closes transactional context around table browser that are invisible
   to the caller.
*/
    public static void xCommit(Browser browser)
      throws ILAppException
    {
      if( browser != null )
      {
        // The flag must be cleared first, because releasePseudoMutex throws when the flag is still
        // set and the count reaches 0.
        unlockInTransaction();
        releasePseudoMutex(browser, true, true);
      }else{
        ThrowException("xCommit(null)");
      }
    }
/**
   Closes transactional context around table browser that are invisible
   to the caller.
*/
    public static void xAbort(Browser browser)
      throws ILAppException
    {
      if( browser != null )
      {
        unlockInTransaction();
        releasePseudoMutex(browser, false, true);
      }else{
        ThrowException("xAbort(null)");
      }
    }
    
    protected static void lockInTransaction() throws ILAppException
    {
      if( ! m_bInTransaction )      m_bInTransaction = true;
      else                          ThrowException(
                                                 "lockInTransaction() -- nested transaction" 
                                                  );
    }
    protected static void unlockInTransaction() throws ILAppException
    {
      if( m_bInTransaction )        m_bInTransaction = false;
      else                          ThrowException(
                                                 "unlockInTransaction() -- unmached trasaction" 
                                                  );
    }
    protected static void getPseudoMutex(Browser  browser)
      throws ILAppException
    {
      // The first caller opens the browser and becomes owner. Re-entry by the same browser only
      // adds a reference. Any other browser gets an exception and the count is not raised.
      if( m_iRefCount == 0 )
      {
         browser.xOpen();
         m_currBrowserRef = browser;
      }else if( m_currBrowserRef != browser )
      {
        ThrowException("getPseudoMutex(" + browser.getClass().getName()
                                + ") -- nested incompatible operations");
      }

      m_iRefCount++;
    }
    protected static void releasePseudoMutex(Browser  browser,
                                             boolean  commit,
                                             boolean  reopen)
      throws ILAppException
    {
      if( m_iRefCount > 0 )
      {
        // The count drops after the owner check, so a call with the wrong browser uses up no
        // reference.
        if( browser != m_currBrowserRef )
        {
          ThrowException("releasePseudoMutex("
                               + browser.getClass().getName()
                               + ") -- nested incompatible operations");
        }

        m_iRefCount--;

        if( m_bInTransaction && m_iRefCount == 0 )
        {
          ThrowException(
                         "releasePseudoMutex() -- unmached trasaction" 
                         );
        }else{
          // Only the last release commits or aborts. An inner release with reopen commits or
          // aborts, then reopens so the outer holder still has an open context. Example: xOpen
          // gives count 1, beginDatabaseAccess 2, endDatabaseAccess 1 with no commit, and xCommit
          // 0 with a commit.
          if( m_iRefCount == 0 )
          {
             if( commit )    browser.xCommit();
             else            browser.xAbort();
          }else if( reopen ) {
             if( commit )    browser.xCommit();
             else            browser.xAbort();

             browser.xOpen();
          }
        }
      }else{
        ThrowException("releasePseudoMutex() -- unmached trasaction");
      }
    }

    protected static void  ThrowException(String info_string)
      throws ILAppException
    {
      throw new ILAppException(info_string);
    }
    protected static String  dumpState()
    {
      StringBuffer buf = new StringBuffer(80);

      buf.append("iRefCount=");
      buf.append(m_iRefCount);
      buf.append(", ");

      buf.append("bTransLock=");
      buf.append(m_bInTransaction);

      return buf.toString();
    }

} /* class TranstexProxy */
