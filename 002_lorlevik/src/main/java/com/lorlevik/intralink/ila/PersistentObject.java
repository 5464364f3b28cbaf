/*
 * Base for native-backed objects whose finalizer frees the native side under DBSynch.synch, only
 * when the inherited destruct flag is set.
 */
package com.lorlevik.intralink.ila;

public class PersistentObject extends CxxWrapObject
{
  protected void finalize()
  {
    if (destruct)
      synchronized ( DBSynch.synch )
      {
        ccall_finalize( Handle );
      }
  }

  protected PersistentObject( long handle, boolean setToDestruct )
  {
    super( handle, setToDestruct );
  }

  static native void ccall_finalize( long Handle );
}
