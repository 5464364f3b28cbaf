package com.lorlevik.intralink.ila;

/**
Subclass of CSDependencyBrowser.  This object is similar to CSDependencyBrowser, except it has the ability to Expand 
these objects.  Whenever a node is expanded, the children of the selected node are retrieved.
*/

   public class CSPIVDependencyBrowser extends CSDependencyBrowser
{
  /**
		Builds a PIV browser associated with the supplied array of objects.
		@param objs -- Array of ILApp objects that should be used in this dependency browser.
		@param dcDependencyCriteria -- Navigation criteria to use in retrieving dependency information for the objects 
		in this browser.  {@link com.lorlevik.intralink.ila.CSDependencyCriteria}.
		*/
   public     CSPIVDependencyBrowser(ILAppObject[] objs, CSDependencyCriteria dcDependencyCriteria) throws ILAppException
{
    // super(...) must come first, so locking happens inside the static helper rather than here.
    super(CSPIVDependencyBrowserSynch(objs,dcDependencyCriteria));
}
  
 private static long CSPIVDependencyBrowserSynch(ILAppObject[] objs, CSDependencyCriteria dcDependencyCriteria)
 {
	 synchronized (DBSynch.synch)
	 {
		 // Only the criteria's native Handle is passed. A null dcDependencyCriteria throws
		 // NullPointerException here, and the lock is released as the exception leaves the block.
		 return ccall_CSPIVDependencyBrowser(objs,dcDependencyCriteria.Handle);
	 }
 }
 
  /**
		Retrieves children of node specified for a "update all" or an "update this node's" children.
		@param bAllFlag -- true == Update all: the specified children are retrieved, and then all of the child
		representations are recursed to retrieve more data.  false == retrieve just the child objects of the node.
		*/
  public void  Expand(boolean bAllFlag) throws ILAppException
  {
	  synchronized (DBSynch.synch)
	  {
		  // With bAllFlag true the expansion recurses through every child representation, so it
		  // can hold the shared lock far longer than a single-level expand.
		  ccall_Expand(Handle,bAllFlag);
	  }
  }

  /**
 * This method should not be called explicitly.
 * @param handle -- internal handle used by this browser.
 * @hidden 
 */
 protected CSPIVDependencyBrowser(long handle)
{
	  // Protected, which also gives package access, so subclasses and the report methods in this
	  // package can wrap a handle created natively.
	  super(handle);
}
  
static native long ccall_CSPIVDependencyBrowser(ILAppObject[] pObjs, long hCriteria);
static native void ccall_Expand(long hbrObj, boolean bAllFlag);
}
