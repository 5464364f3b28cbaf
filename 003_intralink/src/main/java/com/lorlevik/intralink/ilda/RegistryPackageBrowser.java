package com.lorlevik.intralink.ilda;

import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;

public class RegistryPackageBrowser extends Browser {
  /**
   * Constructs a new RegistryPackageBrowser.
   * 
   */
  public RegistryPackageBrowser() throws ILAppException {
    // The native constructor runs before the superclass sees the handle, so any ILAppException
    // leaves no object built.
    super(ccall_RegistryPackageBrowser());
  }

  /**
   * Construct a RegistryPackageBrowser from a handle
   *  
   *    @exclude - JNI use
   */
  RegistryPackageBrowser(long newHandle) {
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
    // An origin that reports isNull is ignored and the previous origin stays; a Java null throws
    // NullPointerException.
    if(!objOrigin.isNull())super.setOrigin(objOrigin);
  }

  // JNI access methods
  static native long ccall_RegistryPackageBrowser() throws ILAppException;

}
