package com.lorlevik.intralink.ila;

/**
    * Dependency filter backed by a native criteria handle.
 **/
public class CSDependencyCriteria extends DependencyCriteria {
   /**
    * Returns the native handle for a new criteria built from the given choice, rule flags and
    * preferred LOV.
    */
   static native long ccall_CSDependencyCriteria(int pivChoice,
		   							boolean applyReplaceRules,
		   							boolean applyDeleteRules,
									boolean allowMissingNodes,
									String pPrefLOV) throws ILAppException;
   /**
    * Passes true as the second superclass argument. The handle-wrapping package constructor below
    * uses the one-argument form instead.
    */
   public CSDependencyCriteria(int pivChoice,
		   					boolean applyReplaceRules,
		   					boolean applyDeleteRules,
							boolean allowMissingNodes,
							String pPrefLOV) throws ILAppException
	{   	super(	ccall_CSDependencyCriteria( 	pivChoice,
   												applyReplaceRules,
												applyDeleteRules,
												allowMissingNodes,
												pPrefLOV),
   				true);
	}

/**
    * To create a new instance of a dependency criteria.  All of the default
    * rules are removed.  This will need to later be more explicitly set.
 **/
   public CSDependencyCriteria() throws ILAppException
   {   super(
	         ccall_CSDependencyCriteria(	4,
						false,
						false,
						false,
						null
						),
	         true
	    );
//Remove all the default rules
     deleteAllRules();
   }

/**
    * Create a copy of CSDependencyCriteria.
 **/
   public CSDependencyCriteria(CSDependencyCriteria pFilter)
   throws ILAppException
   {   super(ccall_CSDependencyCriteria(pFilter.Handle), true);
   }
   /**
    * The long overload copies an existing criteria by its handle. A null source fails on
    * pFilter.Handle before the native call.
    */
   static native long ccall_CSDependencyCriteria(long pFilter) throws ILAppException;

/**
    * deletes all rules for the filter
 **/
   static native void ccall_deleteAllRules(long pdependencyCriteria) throws ILAppException;
   /**
    * Used by the no-argument constructor, which passes any ILAppException from it on to its
    * caller, so no object is returned that still holds default rules.
    */
   public void deleteAllRules() throws ILAppException
   {synchronized(DBSynch.synch){
   		ccall_deleteAllRules(Handle);}}

/**
    * Gets the list of all rules currently specified for the filter,
    * returns an array of strings.
 **/
   static native String[] ccall_getAllRules(long handle) throws ILAppException;
   public String[] getAllRules() throws ILAppException
   {synchronized(DBSynch.synch){
   	return ccall_getAllRules(Handle);}}

/**
    * Add a rule using the standard syntax of the rules files.
 **/
   static native void ccall_addRule(long pdependencyCriteria, String prule) throws ILAppException;
   /**
    * prule is given to the native parser unchanged. Syntax errors surface as ILAppException.
    */
   public void addRule(String prule) throws ILAppException
   {synchronized(DBSynch.synch){
      ccall_addRule(Handle,prule);}}

/**
    * Add a generic rule to get the latest version of components.
 **/
  static native void ccall_addGetLatestRule(long pdependencyCriteria) throws ILAppException;
   public void addGetLatestRule() throws ILAppException
   {synchronized(DBSynch.synch){
      ccall_addGetLatestRule(Handle);}}

/**
    * add a rule to set the "AS STORED"/ cAsStored option to AS STORED AT TOP SEED
    * for the specified object.
 **/
  static native void ccall_addAsStoredOfTopSeedRule(long pdependencyCriteria,
						ILAppObject pSeed) throws ILAppException;
   public void addAsStoredOfTopSeedRule(ILAppObject pSeed) throws ILAppException
  {
  	synchronized(DBSynch.synch){
   		ccall_addAsStoredOfTopSeedRule(Handle,pSeed);}}

/**
    * Add a rule for preferred Baseline as an ILAppObject
 **/
   static native void ccall_addBaselineRule(long pdependencyCriteria,
									ILAppObject pBaseline) throws ILAppException;
   public void addBaselineRule(ILAppObject pBaseline) throws ILAppException
	{synchronized(DBSynch.synch){
   		ccall_addBaselineRule(Handle,pBaseline);}}

/**
    * Add a rule for preferred Baseline as a String
 **/
   static native void ccall_addBaselineRule(long pdependencyCriteria,
									String pBaseline) throws ILAppException;
   public void addBaselineRule(String pBaseline) throws ILAppException
	{synchronized(DBSynch.synch){
   		ccall_addBaselineRule(Handle,pBaseline);}}

/**
    * Add a rule for preferred Branch as an ILAppObject
 **/
   static native void ccall_addBranchRule(long pdependencyCriteria,
							ILAppObject pBranch) throws ILAppException;
   public void addBranchRule(ILAppObject pBranch) throws ILAppException
	{synchronized(DBSynch.synch)
	{
   		ccall_addBranchRule(Handle,pBranch);		}}

/**
    * Add a rule for preferred Branch as a String
 **/
      static native void ccall_addBranchRule(long pdependencyCriteria,
						String pBranch) throws ILAppException;
   public void addBranchRule(String pBranch) throws ILAppException
	{synchronized(DBSynch.synch){
		   ccall_addBranchRule(Handle,pBranch);}}

/**
    * Add a rule to checkout the latest at a given releasability level
 **/
   static native void ccall_addLatestOnRelLevel(long dependencyCriteria, String pLevel) throws ILAppException;
   public void addLatestOnRelLevel(String pLevel) throws ILAppException
	{synchronized(DBSynch.synch){
   ccall_addLatestOnRelLevel(Handle,pLevel);}}

/**
    * Add a rule to checkout the latest at a given releasability level
    * on a specified branch.
 **/
   static native void ccall_addLatestOnRelLevelAtBranch(long dependencyCriteria,
						String pLevel, String pBranch) throws ILAppException;
   public void addLatestOnRelLevelAtBranch(String pLevel, String pBranch) throws ILAppException
    {synchronized(DBSynch.synch){
   ccall_addLatestOnRelLevelAtBranch(Handle,pLevel, pBranch);}}

/**
    * Add a rule to checkout the latest at a given revision level
 **/
   static native void ccall_addLatestOnRevision(long dependencyCriteria, String pRevision) throws ILAppException;
   public void addLatestOnRevision(String pRevision) throws ILAppException
   {synchronized(DBSynch.synch){
   ccall_addLatestOnRevision(Handle,pRevision);}}
/**
    * Add a rule to checkout the latest at revision level
    * on a specified branch.
 **/
   static native void ccall_addLatestOnRevisionAtBranch(long dependencyCriteria,
						String pRevision, String pBranch) throws ILAppException;
   public void addLatestOnRevisionAtBranch(String pRevision, String pBranch) throws ILAppException
   {synchronized(DBSynch.synch){
   ccall_addLatestOnRevisionAtBranch(Handle,pRevision, pBranch);}}

/**
    * Saves the current filter configuration
 **/
   static native void ccall_saveConfiguration(long pdependencyCriteria,
								String pFilterConfigName, boolean globalChange) throws ILAppException;
   public  void saveConfiguration(	String pFilterConfigName,
								boolean globalChange) throws ILAppException
	{synchronized(DBSynch.synch){
   ccall_saveConfiguration(Handle, pFilterConfigName,globalChange);}}

/**
    * This API will delete the current configuration.
 **/
   static native void ccall_deleteConfiguration(long pdependencyCriteria) throws ILAppException;
   public  void deleteConfiguration() throws ILAppException
	{synchronized(DBSynch.synch){
		ccall_deleteConfiguration(Handle);}}

/**
    * Returns the name of the configuration held in this CSDependencyCriteria
    * object.
 **/
   static native String ccall_GetConfigurationName(long pdependencyCriteria) throws ILAppException;
   public String getConfigurationName() throws ILAppException
   {synchronized(DBSynch.synch){
		return ccall_GetConfigurationName(Handle);}}


/**
    * This API will set the current filter to the named configuration.
 **/
   static native void ccall_setConfigByName(long pdependencyCriteria, String pConfigurationName) throws ILAppException;
   public void setConfigByName(String pConfigurationName) throws ILAppException
   {synchronized(DBSynch.synch){
		ccall_setConfigByName(Handle,pConfigurationName);}}

/**
    * This function returns a string array of the names of the filter
    * configurations.
    * If you pass TRUE you will get a list of global filters
    * If you pass FALSE you will get a list of user filters
 **/
   static native String[] ccall_getConfigurationList( boolean getGlobals) throws ILAppException;
   /**
    * Static, so it needs no handle. It still takes the shared lock because it reads stored
    * configurations.
    */
   public static String[] getConfigurationList(boolean getGlobals) throws ILAppException
   {synchronized(DBSynch.synch){
		return ccall_getConfigurationList(getGlobals);}}

/**
    * To change a line in a filter all together
 **/
   static native void ccall_modifyRule(long pdependencyCriteria,
						int linenum, String pRule) throws ILAppException;
   /**
    * linenum is passed as-is. Its base and valid range are defined by the native rule list, not
    * checked here.
    */
   public void modifyRule(int linenum, String pRule) throws ILAppException
	{
		synchronized(DBSynch.synch){
			ccall_modifyRule(Handle,linenum, pRule);}}

   /**
    * Returns exactly what membershipList returns.
    */
   public int[] relationshipList() throws ILAppException
   {   return membershipList();
   }

/**
    * Creates a CSDependencyCriteria object using the existing
    * native pointer.
    *<p><b>Called by: </b><br>CSDependencyBrowser.getDependencyCriteria</p>
 **/
   CSDependencyCriteria(long handle)
   {
	   // Wraps a handle obtained from an existing browser, using the one-argument superclass
	   // constructor.
	   super(handle);
   }

	/**
	* Override equals; we need to take the configuration name into account.
	* @param other Another object.
	*/
	public boolean equals(Object other)
	{
		// Starts false, so every path that does not prove equality, including an exception, yields
		// false.
		boolean result = false;
		if ( other != null)
		{
			// An object is always equal to itself, even if reading its configuration name would
			// fail.
			if (this == other)
			{
				result = true;
			}
			else if ( other instanceof CSDependencyCriteria )
			{
				// Reading either configuration name can throw. The catch below leaves result false
				// rather than letting equals throw.
				try
				{
					String configuration = this.getConfigurationName();
					// A null name is treated as empty, so a null name and an empty name compare
					// equal.
					if (configuration == null) configuration = "";
					String otherconfiguration =
						((CSDependencyCriteria)other).getConfigurationName();
					if (otherconfiguration == null) otherconfiguration = "";
					result = configuration.equals(otherconfiguration);
					// super.equals runs only after the names match, so objects with different
					// names skip the superclass comparison.
					if (result) result = super.equals(other);
				}
				catch ( ILAppException Ex )	{}
			}
		}
		// Objects of any other type, and null, reach here with false.
		return result;
	}

}
