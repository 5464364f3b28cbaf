package com.lorlevik.intralink.ila;

/*
* Subclass of CSPIVBrowser.  Navigational surface for PaRT performing outputs of delete ops.
*/

   public class CSPIVDeleteBrowser extends CSPIVBrowser
{

  //object deletion values
  
  /**
		Object was actually completely deleted from the database.
		*/
   public   static final int eFullyDeleted = 0;
  
  /**
		Object was last version, and objects remains in a history.
		*/
    public  static final int eLastVersionDeleted = 1;
  
  /**
	    Only actual PIV deleted, parent and grandparent still remain.
		*/
   public   static final int ePIVsOnlyDeleted = 2;
  
  /**
		Other object was the last version, and objects remains in a history. 
		*/
    public  static final int eOtherLastVersionDeleted = 3;
  
  /**
	    Only actual PIV of other object deleted, parent and grandparent still remain.
		*/
    public  static final int eOthersPIVSOnlyDeleted = 4;
  
  /**
	    No message to display.
		*/
   public   static final int eNoMessage = 5;
  
  
  /**
		Max total.
		*/
    public  static final int eTotalTypes = 6;
    
    
  
  
  /**
		Build a Delete browser associated with the supplied PIV objects.
		@param objs -- Objects to be analyzed for deletion as child object representations.
		@param bIterationDelete -- Determines whether iteration deletion was specified. true == iteration delete. false == version delete.
		*/
    
   public     CSPIVDeleteBrowser(ILAppObject[] objs, boolean bIterationDelete) throws ILAppException
{
    // Java requires super(...) to be the first statement, so no synchronized block can wrap it.
    // The static helper takes the lock around the native call instead.
    super(CSPIVDeleteBrowserSynch(objs,bIterationDelete));
}

private static long CSPIVDeleteBrowserSynch(ILAppObject[] objs, boolean bIterationDelete) throws ILAppException
{
	synchronized (DBSynch.synch)
	{
		return ccall_CSPIVDeleteBrowser(objs,bIterationDelete);
	}
}
  
  
  /**
		Sets whether to perform iteration delete with this operation.
		@param bDelete -- if true, then delete iteration.  If false, then delete version.
		*/
  public void setWhatToDelete(boolean bDelete)
  {
	  // This overrides the constructor's bIterationDelete choice: true deletes iterations, false
	  // deletes versions.
	  ccall_setWhatToDelete(Handle, bDelete);
  }
  
  /**
		Gets what the current delete operation should perform.
		@return -- if true, then should delete iterations, if false then should delete versions.
		*/
  public boolean	getWhatToDelete()
  {
	  return ccall_getWhatToDelete(Handle);
  }

  /**
		Determines whether the primary objects associated with this delete browser contain conflicts.
		@return -- true if there are conflicts.
		*/
  public boolean hasConflicts()
  {
	  return ccall_hasConflicts(Handle);
  }
  
  /**
		Get a conflict browser associated with this objects associated with this deletion request.
		@return -- Returns browser associated with conflict information for the objects within this browser. {@link CSConflictBrowser}.
		*/
  public CSConflictBrowser getConflictBrowser() throws ILAppException
  {
	 	synchronized (DBSynch.synch)
	 	{
	 		// The conflict browser is built while the lock that guarded the native call is still
	 		// held.
	 		return new CSConflictBrowser(ccall_getConflictBrowser(Handle)); 		
	 	}
  } 
    
  /**
		Get the deletion type associated with the object by index.  
		@param index -- The index of the child representative of the objects in the inputted array.
		@return -- The deletion Type value associated with this index.  One value returned for each child.
		*/
  public int getObjectDeletionTypeByIndex(int index)
  {
	  // index is the position of the object in the array given to the constructor. It reaches
	  // native code without a range check here.
	  return ccall_getObjectDeletionTypeByIndex(Handle, index);
  }
  
   
  /**
		Returns if there is a warning message associated with this deletion.
		@return eNoMessage if no special message displayed otherwise an returns value representing
		the message that should be displayed.  These values are named the same as their relevant values 
		for getObjectDeletionTypeByIndex.
*/
  public int warningType()
  {
	  // The result is one of the e constants above, with eNoMessage (5) when no warning applies.
	  return ccall_warningType(Handle);
  }
  
  /**
		Returns the message to display for the delete warning.
		@return NULL if no special message displayed otherwise an returns the message that should be displayed.
*/
  public String warningTypeMessage()
  {
	  return ccall_warningTypeMessage(Handle);
  }

  /**
 * This method should not be called explicitly.
 * @param handle -- internal handle used by this browser.
 * @hidden 
 */
CSPIVDeleteBrowser(long handle)
{
	  super(handle);
}

static native long ccall_CSPIVDeleteBrowser(ILAppObject[] pObjs,boolean bDeleteIteration) throws ILAppException; 
static native void ccall_setWhatToDelete(long hbrObj,boolean bDelete); 
static native boolean ccall_getWhatToDelete(long hbrObj); 
static native boolean ccall_hasConflicts(long hbrObj); 
static native long ccall_getConflictBrowser(long hbrObj) throws ILAppException; 
static native int ccall_getObjectDeletionTypeByIndex(long hbrObj, int iIndex); 
static native int ccall_warningType(long hbrObj); 
static native String ccall_warningTypeMessage(long hbrObj); 
}
