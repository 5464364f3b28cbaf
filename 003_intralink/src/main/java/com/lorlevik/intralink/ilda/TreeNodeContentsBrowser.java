package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DBSynch;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class TreeNodeContentsBrowser extends Browser {
  /**
   * Construct a TreeNodeContentsBrowser from a handle
   *  
   *    @exclude - JNI use
   */
  protected TreeNodeContentsBrowser(long newHandle) {
    super(newHandle);
  }

  /**
   * Constructs a new TreeNodeContentsBrowser.
   * 
   */
  public TreeNodeContentsBrowser(ILAppObject objParent) {
    super(ccall_TreeNodeContentsBrowser(objParent));
  }


  /**
   * Set the origin of a browser
   *
   */
  public void setOrigin(ILAppObject objOrigin) throws ILAppException {
    setSource(objOrigin);
  }

  /**
   * Get the origin of a browser
   *
   */
  public ILAppObject getOrigin() throws ILAppException {
    // The native source is the real origin, so the cached field is refreshed on every call.
    m_objOrigin = getSource();
    return m_objOrigin;
  }

  /**
   * Set the source information for a browser
   *
   */
  public void setSource(ILAppObject objSource) throws ILAppException {
    // The cached origin is updated before the native call, even if that call fails.
    m_objOrigin = objSource;
    // Native calls share the DBSynch.synch lock with other database access.
    synchronized(DBSynch.synch) {
      ccall_setSource(Handle, objSource);
    }
  }

  /**
   * Get the source information for a browser
   *
   */
  public ILAppObject getSource() throws ILAppException {
    synchronized(DBSynch.synch) {
      return ccall_getSource(Handle);
    }
  }

  /**
   * Get a modifiable clone of this browser
   *
   */
  public Browser getModifyClone() throws ILAppException {
    synchronized(DBSynch.synch) {
      // Wrapping the new handle keeps the clone a TreeNodeContentsBrowser.
      return new TreeNodeContentsBrowser(ccall_getModifyClone(Handle));
    }
  }

  // JNI access methods
  static native long ccall_TreeNodeContentsBrowser(ILAppObject objParent);

  static native void ccall_setSource(long comp, ILAppObject objSource);

  static native ILAppObject ccall_getSource(long comp);

}
