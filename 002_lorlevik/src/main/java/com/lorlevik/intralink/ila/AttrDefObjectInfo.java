package com.lorlevik.intralink.ila;

/**
 * Wraps the native handle of one attribute definition. Reads and writes hold DBSynch.synch while
 * they call native code.
 */
public class AttrDefObjectInfo extends CSObjectInfo
{
/**
 * This is a hidden constructor method
 *
 * @param lHandle long handle which is used in native calls
 */
	AttrDefObjectInfo(long lHandle)
	{
		// Takes an existing native handle; no lookup is done.
		super(lHandle);
	}

/**
 * CREATE new Attr in Windchill given values
 *
 * @param objILAppObject ILAppObject
 * @param sName String
 * @param sDisplayName  String
 * @param nValueType int
 * @param ObjectDefaultValue Object
 * @param bVersioned boolean
 * @param bFileBased boolean
 * @param bPIVLifecycle boolean
 * @param bIndexed
 * @return long handle
 * @throws ILAppException
 */
	static native long ccall_create(
		ILAppObject objILAppObject, String sName, String sDisplayName, int nValueType,
		Object ObjectDefaultValue, boolean bVersioned, boolean bFileBased, boolean bPIVLifecycle, boolean bIndexed) throws ILAppException;

/**
 * CREATE new ranged Attr in Windchill given values
 *
 * @return long handle
 * @throws ILAppException
 */
	static native long ccall_create(
		ILAppObject objILAppObject, String sName, String sDisplayName, int nValueType,
		Object ObjectDefaultValue, Object objMin, Object objMax, boolean bVersioned, boolean bFileBased,
		boolean bPIVLifecycle, boolean bIndexed) throws ILAppException;

/**
 * Calls native ccall_getObjectByKey
 *
 * @param sKey String AttrID
 * @return ILAppObjectHandle
 * @throws ILAppException
 */
	static native ILAppObject ccall_getObjectByKey(String sKey) throws ILAppException;

/**
 * Calls native get restriction type
 */
	static native int ccall_getRestrictionType(long lHandle);

/**
 * Calls native get object
 */
	static native ILAppObject ccall_getObject(long lHandle);

/**
 * Calls native static method
 *
 * @param objILAppObject ILAppObject
 * @return long handle
 */
	static native long ccall_AttrDefObjectInfo(ILAppObject objILAppObject);

/**
 * Constructor
 *
 * @param objILAppObject
 */
	public AttrDefObjectInfo(ILAppObject objILAppObject)
	{
		// This constructor takes no lock itself; createByKey calls it while holding DBSynch.synch.
		super(ccall_AttrDefObjectInfo(objILAppObject));
	}

/**
 * Creates an AttrDefObjectInfo bound to the AttrDef looked up by key.
 *
 * @param sKey String AttrID
 * @return AttrDefObjectInfo
 * @throws ILAppException
 */
	public static AttrDefObjectInfo createByKey(String sKey) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The lookup and the bind share one hold of the lock. getObjectByKey re-enters the
			// same monitor, which Java permits.
			return new AttrDefObjectInfo(getObjectByKey(sKey));
		}
	}

/**
 * Gets the ILAppObject of the AttrDef by key
 *
 * @param sKey String AttrID
 * @return ILAppObject
 * @throws ILAppException
 */
	public static ILAppObject getObjectByKey(String sKey) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getObjectByKey(sKey);
		}
	}

/**
 * CREATE new Attr in Windchill
 *
 * @param objILAppObject ILAppObject
 * @param sName String
 * @param sDisplayName  String
 * @param nValueType int
 * @param ObjectDefaultValue Object
 * @param bVersioned boolean
 * @param bFileBased boolean
 * @param bPIVLifecycle boolean
 * @param bIndexed
 * @return AttrDefObjectInfo
 **/
	public static AttrDefObjectInfo createNonRestricted(
		ILAppObject objILAppObject, String sName, String sDisplayName, int nValueType,
		Object ObjectDefaultValue, boolean bVersioned, boolean bFileBased, boolean bPIVLifecycle, boolean bIndexed) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// The three factories differ only in which ccall_create overload Java resolves. There
			// are 9 arguments here, 11 with objMin and objMax in createRanged, and 10 with an
			// Object[] in createEnum.
			return new AttrDefObjectInfo(ccall_create(
				objILAppObject, sName, sDisplayName, nValueType, ObjectDefaultValue, bVersioned,
				bFileBased, bPIVLifecycle, bIndexed));
		}
	}

/**
 * CREATE new Attr in Windchill
 *
 * @param objILAppObject ILAppObject
 * @param sName String
 * @param sDisplayName  String
 * @param nValueType int
 * @param ObjectDefaultValue Object
 * @param objMin Object
 * @param objMax Object
 * @param bVersioned boolean
 * @param bFileBased boolean
 * @param bPIVLifecycle boolean
 * @param bIndexed
 * @return AttrDefObjectInfo
 **/
	public static AttrDefObjectInfo createRanged(ILAppObject objILAppObject,
												 String sName,
												 String sDisplayName,
												 int nValueType,
												 Object ObjectDefaultValue,
												 Object objMin,
												 Object objMax,
												 boolean bVersioned,
												 boolean bFileBased,
												 boolean bPIVLifecycle,
												 boolean bIndexed) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// Eleven arguments pick the ranged overload. objMin and objMax are passed through
			// without being compared to each other or to the default value.
			return new AttrDefObjectInfo(ccall_create(
				objILAppObject, sName, sDisplayName, nValueType, ObjectDefaultValue, objMin, objMax,
				bVersioned, bFileBased, bPIVLifecycle, bIndexed));
		}
	}

/**
 * CREATE new Attr in Windchill
 *
 * @param objILAppObject ILAppObject
 * @param sName String
 * @param sDisplayName  String
 * @param nValueType int
 * @param ObjectDefaultValue Object
 * @param aEnumValues Array of Objects
 * @param bVersioned boolean
 * @param bFileBased boolean
 * @param bPIVLifecycle boolean
 * @param bIndexed
 * @return AttrDefObjectInfo
 **/
	public static AttrDefObjectInfo createEnum(
		ILAppObject objILAppObject, String sName, String sDisplayName, int nValueType,
		Object ObjectDefaultValue, Object[] aEnumValues, boolean bVersioned, boolean bFileBased,
		boolean bPIVLifecycle, boolean bIndexed) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// aEnumValues is declared Object[], so with ten arguments Java binds the enumerated
			// overload, not the ranged one.
			return new AttrDefObjectInfo(ccall_create(
				objILAppObject, sName, sDisplayName, nValueType, ObjectDefaultValue,
				aEnumValues, bVersioned, bFileBased, bPIVLifecycle, bIndexed));
		}
	}

/**
 * Calls native get default value
 */
	static native Object ccall_defaultValue(long lHandle) throws ILAppException;

/**
 * Gets Object default value
 *
 * @return Object
 */
	public Object defaultValue() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_defaultValue(Handle);
		}
	}

/**
 * Calls native is versioned
 */
	static native boolean ccall_isVersioned(long lHandle) throws ILAppException;

/**
 * Return true if versioned
 *
 * @return boolean
 * @throws ILAppException
 **/
	public boolean isVersioned() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_isVersioned(Handle);
		}
	}

/**
 * Calls method
 *
 * @param lHandle long handle
 * @return boolean
 */
	static native boolean ccall_isFileBased(long lHandle) throws ILAppException;

/**
 * Return true if AttrDef has File Based flag set
 *
 * @return boolean
 **/
	public boolean isFileBased() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_isFileBased(Handle);
		}
	}

/**
 * Calls method
 *
 * @param lHandle long handle
 * @return boolean
 */
	static native boolean ccall_isPIVLifeCycle(long lHandle) throws ILAppException;

/**
 * Return true if PIV LifeCycle flag is enabled
 */
	public boolean isPIVLifeCycle() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_isPIVLifeCycle(Handle);
		}
	}

/**
 * Calls native get type
 *
 * @param lHandle long handle
 * @return int
 * @throws ILAppException
 */
	static native int ccall_valueType(long lHandle) throws ILAppException;

/**
 * Gets the value type
 *
 * @return int
 **/
	public int getValueType() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_valueType(Handle);
		}
	}

/**
 * Gets the Restriction Type
 *
 * @return int
 **/
	public int getRestrictionType()
	{
		synchronized (DBSynch.synch)
		{
			// Unlike the other accessors, this method declares no ILAppException.
			return ccall_getRestrictionType(Handle);
		}
	}

/**
 * Calls native enum rest and returns object[]
 *
 * @return Object[]
 */
	public Object[] enumRestriction() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			// getObject runs inside the same hold of the lock, and its result goes straight to the
			// overload that takes an ILAppObject. The two range methods below follow the same
			// pattern.
			return enumRestriction(getObject());
		}
	}

/**
 * Calls native max rest and returns object
 *
 * @return Object
 */
	public Object rangeRestrictionMax() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return rangeRestrictionMax(getObject());
		}
	}

/**
 * Calls native min rest and returns object
 *
 * @return Object
 */
	public Object rangeRestrictionMin() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return rangeRestrictionMin(getObject());
		}
	}

/**
 * Gets ILAppObject
 *
 * @return ILAppObject
 */
	public ILAppObject getObject()
	{
		// Takes no lock itself. Within this class it is only called from methods that already hold
		// DBSynch.synch.
		return ccall_getObject(Handle);
	}

/**
 * CREATE new enumerated Attr in Windchill given values
 */
	static native long ccall_create(
		ILAppObject objILAppObject,
		String sName,
		String sDisplayName,
		int nValueType,
		Object ObjectDefaultValue,
		Object[] aEnumValues,
		boolean bVersioned,
		boolean bFileBased,
		boolean bPIVLifecycle,
		boolean bIndexed) throws ILAppException;

/**
 * Calls native modify
 */
	static native void ccall_modify(
		long pHandle, String sDisplayName, int nRestrictionType, Object[] objects) throws ILAppException;

/**
 *  Modify AttrDef from Windchill.
 *
 * @param sDisplayName Display Name
 * @param nRestrictionType restriction Type
 * @param objects array of Java objects sent that must correspond to the restriction type
 */
	public void modify(String sDisplayName, int nRestrictionType, Object[] objects) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{

			// Nothing on this side checks objects against nRestrictionType or for null.
			ccall_modify(Handle, sDisplayName, nRestrictionType, objects);
		}
	}

/**
 * Calls native delete
 */
	static native void ccall_delete(long lHandle) throws ILAppException;

/**
 *  DELETE Attr from Windchill.
 *
 * @throws ILAppException
 */
	public void delete() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			ccall_delete(Handle);
		}
	}

/**
 * ccall_isIndexed
 * @throws ILAppException
 * @return boolean
 */
	static native boolean ccall_isIndexed(long pHandle) throws ILAppException;

/**
 * This will specify whether the Attr is Indexable or not.
 * @throws ILAppException
 * @return boolean
 */
	public boolean isIndexed() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_isIndexed(Handle);
		}
	}

/**
 * ccall_setIndexed
 * @throws ILAppException
 * @return boolean
 */
	static native boolean ccall_setIndexed(long pHandle, boolean pIndexed) throws ILAppException;

/**
 * This will specify whether the Attr should be Indexable.
 *
 * @param pIndexed - true: Indexed, false: Un-Indexed.
 */
	public boolean setIndexed(boolean pIndexed) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_setIndexed(Handle, pIndexed);
		}
	}

/**
 * ccall_removeIndexed
 * @throws ILAppException
 */
	static native void ccall_removeIndexed(long pHandle) throws ILAppException;

/**
 * This will remove the Indexed property of the Attr.
 */
	public void removeIndexed() throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			ccall_removeIndexed(Handle);
		}
	}

}
