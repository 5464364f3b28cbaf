/*
 * Abstract base for object-info wrappers. It forwards the handle to ObjectInfo and supplies a move
 * that rejects the call unless a subclass overrides it. Three package-private static helpers read
 * an attribute's restrictions from native code under the DBSynch lock: the enumerated allowed
 * values and the upper and lower range bounds. All three return untyped Object values.
 */
package com.lorlevik.intralink.ila;

public abstract class CSObjectInfo
	extends
	ObjectInfo
{

	public CSObjectInfo ( long lhandle )
	{
      super (lhandle);
	}

	/**
	 * By default a move is refused with an unchecked exception. The message names the runtime
	 * class and the method, for example
	 * "com.lorlevik.intralink.ila.CSFolderObjectInfo.move(ILAppObject)".
	 */
	public void move ( final ILAppObject destFolder )    throws ILAppException
	{
		throw new UnsupportedOperationException (getClass ().getName () + ".move(ILAppObject)");
	}

    static Object[] enumRestriction ( final ILAppObject attribute )
	  throws
		ILAppException
	  {
        synchronized ( DBSynch.synch )
        {
          // The elements come back as plain Object, so callers must cast them to the attribute's
          // value type.
          return ccall_enumRestriction(attribute);
        }
	  }

	static native Object[]
		ccall_enumRestriction ( final ILAppObject attribute )
	  throws
		ILAppException;


    static Object rangeRestrictionMax ( final ILAppObject attribute )
	  throws
		ILAppException
	  {
        synchronized ( DBSynch.synch )
        {
          // The maximum and the minimum are fetched by separate locked calls, so reading both
          // bounds is two native round trips, not one atomic read.
          return ccall_rangeRestrictionMax(attribute);
        }
	  }

	static native Object
		ccall_rangeRestrictionMax ( final ILAppObject attribute )
	  throws
		ILAppException;


    static Object rangeRestrictionMin ( final ILAppObject attribute )
	  throws
		ILAppException
	  {
        synchronized ( DBSynch.synch )
        {
          // Like the maximum, the result is an untyped Object that the caller must cast.
          return ccall_rangeRestrictionMin(attribute);
        }
	  }

	static native Object
		ccall_rangeRestrictionMin ( final ILAppObject attribute )
	  throws
		ILAppException;

}
