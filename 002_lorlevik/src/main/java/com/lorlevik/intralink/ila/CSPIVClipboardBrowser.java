package com.lorlevik.intralink.ila;

/**
Subclass of CSPIVBrowser.  Navigational surface for PIV clipboard.  Supports ability to add objects to clipboard and remove objects from clipboard. 
*/
public class CSPIVClipboardBrowser extends CSPIVBrowser
{
	/**
	Creates a clipboard browser object containing no objects.
	*/
	public CSPIVClipboardBrowser() throws ILAppException
	{
		// Every constructor clears the inherited destruct flag, including the handle-wrapping one,
		// so all clipboard browsers carry the same setting.
		super(ccall_CSPIVClipboardBrowser());
		destruct = false;
	}

	/**
	Create a clipboard browser object with input array of objects.
	@param objs -- Array of objects to include in this clipboard object.
	*/
	public CSPIVClipboardBrowser(ILAppObject[]	objs) throws ILAppException
	{
		// The array goes straight to the native constructor, so the clipboard starts out holding
		// these objects.
		super(ccall_CSPIVClipboardBrowser(objs));
		destruct = false;
	}

	/**
	Create a clipboard browser object with input array of object handles.
	@param pzObjects -- Array of Strings to include in this clipboard object.
	*/
	public CSPIVClipboardBrowser(String[]	pzObjects) throws ILAppException
	{
		super(ccall_CSPIVClipboardBrowser(pzObjects));
		destruct = false;
	}

	/**
	Add objects to clipboard.
	@param objs -- Array of ILAppObjects to add to clipboard.
	*/
	public void addObjects(ILAppObject[] objs)
	{		
		synchronized (DBSynch.synch)
		{
			// Changes to the clipboard contents run under the shared database lock.
			ccall_addObjects(Handle, objs);
		}
	}

	/**
	Add objects to this clipboard.
	@param pzObjects -- Array of Strings to add to clipboard.  Must be in "tablename->recnum" format. 
*/
public void addObjects(String[]	pzObjects)
{
	synchronized (DBSynch.synch)
	{
		ccall_addObjects(Handle, pzObjects);
		}
}

/**
	Remove selected objects from clipboard.
*/
public void removeSelectedObjectsFromClipboard()
{
	synchronized (DBSynch.synch)
	{
		// Which objects count as selected is kept by the native browser; this call passes no list
		// of its own.
		ccall_removeSelectedObjectsFromClipboard(Handle);
	}
}

/**
	Remove all objects from clipboard.
*/
public void	empty()
{
	synchronized (DBSynch.synch)
	{
		ccall_empty(Handle);
	}
}

/**
	This method should not be called explicitly.
	 @param handle -- internal handle used by this browser. 
	 @hidden 
	 */
CSPIVClipboardBrowser(long handle)
{
	super(handle);
	destruct = false;
}


static native long ccall_CSPIVClipboardBrowser() throws ILAppException;
static native long ccall_CSPIVClipboardBrowser(ILAppObject[] pObjs) throws ILAppException;
static native long ccall_CSPIVClipboardBrowser(String[] pzHandles) throws ILAppException;
static native void ccall_addObjects(long hbrObj, ILAppObject[] pObjs);
static native  void ccall_addObjects(long hbrObj, String[] pzHandles);
static native void ccall_removeSelectedObjectsFromClipboard(long hbrObj);
static native void ccall_empty(long hbrObj);
}
