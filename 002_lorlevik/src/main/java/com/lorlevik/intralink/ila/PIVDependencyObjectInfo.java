/*
 * Wraps a native dependency record between two objects and exposes its child, parent, type, class,
 * group and quantity through the handle-based pattern of the superclass. Instances come either
 * from an ILAppObject through a native factory or from an existing handle. Every accessor holds
 * DBSynch.synch. The two static helpers turn type and group codes into text without needing an
 * instance.
 */
package com.lorlevik.intralink.ila;

public class PIVDependencyObjectInfo extends CSObjectInfo
{
  /**
   * Fixed integer group codes 0 through 4 exposed to callers.
   */
  public static final int DEP_GR_PROEMEMBER    = 0;
  public static final int DEP_GR_PROEREQUIRED  = 1;
  public static final int DEP_GR_PROEOTHER     = 2;
  public static final int DEP_GR_MEMBER        = 3;
  public static final int DEP_GR_OTHER         = 4;

  public PIVDependencyObjectInfo( ILAppObject appObject )
  {
    // The native factory is called before the superclass constructor runs, and not under
    // DBSynch.synch.
    super( ccall_PIVDependencyObjectInfo( appObject ) );
  }

  public ILAppObject getChild()
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getChild( Handle );
    }
  }

  public ILAppObject getParent()
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getParent( Handle );
    }
  }

  public int getDepType()
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDepType( Handle );
    }
  }

  public String getDepClass()
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDepClass( Handle );
    }
  }

  public int getDepGroup()
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDepGroup( Handle );
    }
  }

  /**
   * Static and handle-free; the text depends on both the numeric type and the class string.
   */
  public static String getDepTypeString( int depType, String depClass )
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDepTypeString( depType, depClass );
    }
  }

  public static String getDepGroupString( int depGroup )
  {
    synchronized ( DBSynch.synch )
    {
      return ccall_getDepGroupString( depGroup );
    }
  }

  /**
   * The native result is declared as Object and cast here. A null passes through as null, and a
   * non-Integer throws ClassCastException.
   */
  public Integer getProEQuantity()
  {
    synchronized ( DBSynch.synch )
    {
      return (Integer)ccall_getProEQuantity( Handle );
    }
  }

  /**
   * Package-private; wraps a handle that already exists instead of creating one from an
   * ILAppObject.
   */
  PIVDependencyObjectInfo( long handle )
  {
    super( handle );
  }

  static native long ccall_PIVDependencyObjectInfo( ILAppObject appObject );
  static native ILAppObject ccall_getChild( long Handle );
  static native ILAppObject ccall_getParent( long Handle );
  static native int ccall_getDepType( long Handle );
  static native String ccall_getDepClass( long Handle );
  static native int ccall_getDepGroup( long Handle );
  static native Object ccall_getProEQuantity( long Handle );
  static native String ccall_getDepTypeString( int depType, String depClass );
  static native String ccall_getDepGroupString( int depGroup );
}
