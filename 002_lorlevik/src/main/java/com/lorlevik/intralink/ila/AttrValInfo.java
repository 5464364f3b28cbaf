package com.lorlevik.intralink.ila;

/**
 * AttrValInfo is used to retrieve the Name, Value, and whether the Attr is Versioned.
 */
	public class AttrValInfo extends CxxWrapObject
{
	AttrValInfo(long lHandle)
	{
		super(lHandle,true);
	}
	
	/**
	 * Wraps an array of native handles into AttrValInfo objects.
	 * Returns null if the array is null or empty.
	 */
	static AttrValInfo[] getArray( long[] lHandles )
	{
		AttrValInfo AVIArray[] = null;
		// Both null and empty input give null, not a zero-length array, so callers need only a
		// null check.
		if ( null != lHandles && lHandles.length > 0 )
		{
			AVIArray = new AttrValInfo[lHandles.length];
			for ( int i = 0; i < lHandles.length; i++ )
			{
				AVIArray[i] = new AttrValInfo(lHandles[i]);
			}
		}
		return AVIArray;
	}
	
/**
 * Returns the name of the Attr.
 */
	public String name()
	{
		// These accessors call native code without taking DBSynch.synch.
		return ccall_Name(Handle);
	}
	
/**
 * Get this Attr's value in JAVA format (int, double, etc).
 */
	public Object attrValue()
	{
		return ccall_AttrValue(Handle);
	}
	
/**
 * Returns true if the Attr is versioned.
 */
	public boolean isVersioned()
	{
		return ccall_IsVersioned(Handle);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize()
	{
		// The native handle is released only when destruct is set; otherwise finalize does
		// nothing.
		if ( destruct )
		{
			synchronized (DBSynch.synch)
			{
				ccall_finalize(Handle);
			}
		}
	}

	static native String ccall_Name(long lhandle);
	static native Object ccall_AttrValue(long lhandle);
	static native boolean ccall_IsVersioned(long lhandle);
	static native void ccall_finalize(long lhandle);
	
}
