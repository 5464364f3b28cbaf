package com.lorlevik.intralink.ila;

/**
   The DependencyBrowser is a browser oriented
   towards PTC Intralink dependancy relationships.
   <P>

 */
public interface DependencyBrowser
{
  /**
     returns the dependency criteria object used by the Dependency
     Browser.
     @return a dependency criteria object.
   */
  public abstract  DependencyCriteria getDependencyCriteria();


  /**
     Sets the dependency criteria object used by the Dependency
     Browser.

     @param newCriteria is the new Dependency Criteria for the Browser.
   */
  public abstract  void setDependencyCriteria(DependencyCriteria newCriteria);



  /**
     Returns an Array of objects that are dependent objects of
     the passed in object.
     @param rootObject is a wrapped C object Pointer.
     @return an Array of objects.

   */
  public abstract  ILAppObject[] getObjectDependencies(ILAppObject rootObject)
       throws ILAppException;



  /**
     Returns the root objects of the Dependency Browser.
     @return an Array of objects.

   */
  public abstract ILAppObject[] getRootObjects()
      throws ILAppException;



  /**
   * Most members here declare ILAppException. The criteria accessors, xAbort, isXOpen and
   * isModified do not, so callers can use them in cleanup and status checks without a handler.
   */
  public  abstract  void refresh()
     throws ILAppException;

  /**
     Opens a transaction for modifying lock bits on the workspace copies
     of the objects managed by the Dependancy Browser.
   */
  public  abstract  void xOpen()
     throws ILAppException;

  /**
     Commits the current transaction.
   */
  public  abstract  void xCommit()
     throws ILAppException;

  /**
     Aborts the current transaction.
   */
  public  abstract  void xAbort();

  /**
     Returns true if a transaction is open.
  */
  public  abstract  boolean isXOpen();

  /**
     Returns a boolean that is true if the state of the objects
     managed by the dependency browser has been modified.
  */
  public  abstract  boolean isModified();


   /**
      Sets or clears a lock on the workspace copies of the objects.
      @param Lock whether to lock.
      @return an array of String messages.
    */

   public abstract  String[] setStatusLock(boolean Lock)
      throws ILAppException;

   /**
      Sets or clears a lock on the workspace copies of the objects
      for the specified user.
      @param Lock whether to lock.
      @param User the user to lock the object
      @return an array of String messages.
    */

   public abstract  String[] setStatusLock(boolean Lock,String User)
    throws ILAppException;

   /**
      @param Lock whether to set intent to modify.
      @return an array of String messages.
   */

   public abstract  String[] setStatusIntentToModify(boolean Lock)
    throws ILAppException;


   /**
      @param Lock whether to set intent to modify.
      @param User the user to lock the object
      @return an array of String messages.
   */

   public abstract  String[] setStatusIntentToModify(boolean Lock,String User)
    throws ILAppException;



   /**
      @return an array of String messages.
   */

   public abstract  String[] setStatusClearAllIntentToModify()
    throws ILAppException;


   /**
      @return an array of String messages.
   */

   public abstract  String[] setStatusClearAllForCurrUser()
    throws ILAppException;

   /**
      @param User the user to transfer the lock to
      @return an array of String messages.
   */

   public abstract  String[] transferLock(String User)
    throws ILAppException;



   /**
    * Shared-lock calls take other users' names as an array. Like the status setters, they report
    * results as an array of String messages rather than one status.
    */
   public abstract  String[] setSharedLock(String User, String[] otherUsersArray)
     throws ILAppException;


   /**
    * Takes only the user array, unlike setSharedLock, which also names a user.
    */
   public abstract  String[] unsetSharedLock(String[] otherUsersArray)
     throws ILAppException;


   /**
    * Returns messages in the same array form as the other lock calls.
    */
   public abstract  String[] addSharedLockUsers(String[] otherUsersArray)
     throws ILAppException;

  }
