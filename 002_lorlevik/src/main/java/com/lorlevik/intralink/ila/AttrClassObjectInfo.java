package com.lorlevik.intralink.ila;

/**
 * Unlike most wrappers in this package, only getObjectByKey takes DBSynch.synch. The constructors
 * and getClassType call native code without it.
 */
public class AttrClassObjectInfo extends CSObjectInfo
{
	/**
	 * Type codes for the int constructor, numbered 1 to 7; no constant uses 0.
	 */
	public static final int Baseline = 1;
	public static final int Branch = 2;
	public static final int Dependency = 3;
	public static final int Folder = 4;
	public static final int User = 5;
	public static final int UserGroup = 6;
	public static final int Object = 7;

	/**
	 * This is a hidden constructor method and is only used by the Wrapper.
	 *
	 * @param pHandle  The long handle   which is used in native calls
	 */
	AttrClassObjectInfo(long pHandle)
	{
		super(pHandle);
	}

/**
 * Calls native static method
 * @param objILAppObject
 * @return long handle
 */
	static native long ccall_AttrClassObjectInfo(ILAppObject objILAppObject);

/**
 *  Constructor : MUST USE ILAPPObject of one of the follwing types Object, Baseline, Branch, Dependency, Folder,
 *  User, UserGroup
 * @param objILAppObject : ILAppObject
 */
	public AttrClassObjectInfo(ILAppObject objILAppObject)
	{
		super(ccall_AttrClassObjectInfo(objILAppObject));
	}

/**
 * Calls native static method
 *
 * @param nILAppType int
 * @return long handle
 */
	static native long ccall_AttrClassObjectInfo(int nILAppType);

/**
 * Constructor use to generate predefined AttrClass for AttrValInfo objects when all the generic object
 * types are required. The call returns a Handle with the desired AttrClass
 *
 * @param nILAppType
 */
	public AttrClassObjectInfo(int nILAppType)
	{
		// nILAppType is passed to native code without checking that it is one of the codes above.
		super(ccall_AttrClassObjectInfo(nILAppType));

	}

/**
 * Calls native method
 *
 * @param lHandle long AttrClassObjectInfo  handle
 * @return int class Type
 * @throws ILAppException
 */
	static native int ccall_getClassType(long lHandle) throws ILAppException;

/**
 * Gets Class Type
 *
 * @return int
 * @throws ILAppException
 */
	public int getClassType() throws ILAppException
	{
		return ccall_getClassType(Handle);
	}

/**
 * Calls native get ID from StringName reference
 *
 * @param key java String ,key value to look up IDE or an SKey
 * @return ILAppObject
 * @throws ILAppException
 */
	static native ILAppObject ccall_getObjectByKey(String key)
		throws ILAppException;

/**
 * Gets ID from Name
 *
 * @param key java String ,key value to look up ID or an SKey
 * @return ILAppObject
 * @throws ILAppException
 */
	public static ILAppObject getObjectByKey(String key) throws ILAppException
	{
		synchronized (DBSynch.synch)
		{
			return ccall_getObjectByKey(key);
		}
	}

}
