package com.lorlevik.intralink.ila;

/**
 * The list of uses of this object displayed as a set of objects.
 */
public class CSPIVWhereUsedBrowser extends CSPIVBrowser
{

	/**
	 * Where Used Criteria Attributes
	 */
	static int tLatest = 0;
	/**
	 * These fields are package-visible and not final, so code in the package can reassign them.
	 */
	static int tAsStored = 1;
	static int tAll = 2;
	
	
	// Public Constructors
	/** Empty constructor */
   public CSPIVWhereUsedBrowser() throws ILAppException
   {
		super(CSPIVWhereUsedBrowserSynch());
   }
   /**
    * Static helper so DBSynch.synch can be held while the superclass constructor argument is
    * computed.
    */
   private static long CSPIVWhereUsedBrowserSynch() throws ILAppException
   {
  		synchronized (DBSynch.synch)
  		{
  			return ccall_CSPIVWhereUsedBrowser();
  		}
   }
	
   /** 
 	 * Where Used Browser Constructor
 	 * 
 	 * @param ilas
 	 *   an array of ILAppObjects whose whereused browser you wish to display
 	 * @param criteriaAttribute
 	 *   Integer representing the criteria attribute; set on the browser after the native constructor
 	 */
  
   public CSPIVWhereUsedBrowser(ILAppObject[] ilas, int criteriaAttribute) throws ILAppException
   {
		super(CSPIVWhereUsedBrowserSynch(ilas,criteriaAttribute));
   }
   private static long CSPIVWhereUsedBrowserSynch(ILAppObject[] ilas, int criteriaAttribute) throws ILAppException
   {
  		synchronized (DBSynch.synch)
  		{
  			// Only ilas reaches the native constructor.
  			long handle = ccall_CSPIVWhereUsedBrowser(ilas);
  			ccall_setCriteriaFlag(handle, criteriaAttribute);
  			return handle;
  		}
   }

	/** Set CSPIVs */
   public void setPIV(ILAppObject[] ilas)
   {
	// Replaces the browsed objects with the whole array, without taking DBSynch.synch.
	ccall_setPIV(Handle, ilas);
   }

   /** 
 	 * get criteria attributes
 	 * 
 	 * @return
 	 * 	Array of Strings containing where used criteria attributes
 	 */
   public static String[] getWhereUsedCriteriaTypes()
   {
	// Static, so the list can be read without a browser instance.
	return ccall_getWhereUsedCriteriaTypes();
   }

   /** 
 	 * get criteria attribute
 	 * 
 	 * @return
 	 * 	integer associated with the currently set criteria attribute
 	 */
   public int getCriteriaFlag()
   {
	return ccall_getCriteriaFlag(Handle);
   }   

   /** 
 	 * set a new criteria attribute
 	 * 
 	 * @param criteriaAttribute
 	 * 	Integer indicating the criteria attribute by which to view the where used browser
 	 */
   public void setCriteriaFlag(int criteriaAttribute)
   {
	// The int is forwarded unchanged with no range check on the Java side.
	ccall_setCriteriaFlag(Handle, criteriaAttribute);
   }

   // Package Constructors
	/** Internal constructor */
   CSPIVWhereUsedBrowser(long handle)
   {
	super(handle);
   }
   
  
	/** CCall for Public constructor   */
   native static long ccall_CSPIVWhereUsedBrowser() throws ILAppException;
   
	/** CCall for Public constructor   */
   native static long ccall_CSPIVWhereUsedBrowser(ILAppObject[] ilas) throws ILAppException;
   
	/** CCall for setPIV()  */
   native static void ccall_setPIV(long handle, ILAppObject[] ilas);
   
	/** CCall for getWhereUsedCriteriaTypes  */
   native static String[] ccall_getWhereUsedCriteriaTypes();
   
	/** CCall for getCriteriaFlag  */
   native static int ccall_getCriteriaFlag(long handle);
   
	/** CCall for setCriteriaFlag  */
   native static void ccall_setCriteriaFlag(long handle, int criteriaAttribute);
   
   
}
