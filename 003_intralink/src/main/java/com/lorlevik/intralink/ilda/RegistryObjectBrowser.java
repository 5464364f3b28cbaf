package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

/**
 * Browser whose native handle comes from ccall_RegistryObjectBrowser or is passed in by JNI code.
 */
public class RegistryObjectBrowser extends Browser {
  /**
   * Constructs a new RegistryObjectBrowser.
   * 
   */
  public RegistryObjectBrowser() throws ILAppException {
    super(ccall_RegistryObjectBrowser());
  }

  /**
   * Construct a RegistryObjectBrowser from a handle
   *  
   *    @exclude - JNI use
   */
  RegistryObjectBrowser(long newHandle) {
    super(newHandle);
  }

  /**
   * Get the handle associated with this browser
   *  
   *    @exclude - JNI use
   */
  public long getHandle() {
    return Handle;
  }


  /**
   * Set the origin of a browser
   *
   */
  public void setOrigin(ILAppObject objOrigin) throws ILAppException {
    // Only records the origin locally; this neither calls super.setOrigin nor makes a native call.
    m_objOrigin = objOrigin;
  }

  // JNI access methods
  static native long ccall_RegistryObjectBrowser() throws ILAppException;

}
