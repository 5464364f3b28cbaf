package com.lorlevik.intralink.ila;

/**
 * Methods are used to get some information about object's status and its state.
 * Transfer and share lock.
 */
public interface ObjectStatusInterface
{
  /**
   * Determines whether current user has an intent to modify (ITM) attached to the object or not.
   * @return true if has, false if hasn't
   * @exception ILAppException
   */
  public boolean currUserHasITM() throws ILAppException;

  /**
   * Determines whether current user has a lock attached to the object or not.
   * @return true if has, false if hasn't
   * @exception ILAppException
   */
  public boolean currUserHasLock() throws ILAppException;

  /**
   * Returns a name of user who has set a lock on the object.
   * @return String - a user's name or null if a lock is not set to the object
   * @exception ILAppException
   */
  public String getUserWhoSetLock() throws ILAppException;

  /**
   * Returns a list of users who has set an ITM on the object.
   * @return String[] - an array of names
   * @exception ILAppException
   */
  public String[] getUsersWhoIntendToModify() throws ILAppException;

  /**
   * Set or unset a lock on the object.
   * @param lock true - means to set a lock, false - means to unset a lock
   * @exception ILAppException
   */
  public void setStatusLock( boolean lock ) throws ILAppException;

  /**
   * Set or unset current user to have an ITM attached on the object.
   * @param itm true - means to set an ITM, false - means to unset an ITM
   * @exception ILAppException
   */
  public void setStatusIntentToModify( boolean itm ) throws ILAppException;

  /**
   * Unset an ITM from all users that are set of the object.
   */
  public void setStatusClearAllIntentToModify() throws ILAppException;

  public String getName() throws ILAppException;

  /**
   * Hands the object's lock to the named user.
   */
  public void transferLock( String userName ) throws ILAppException;

  /**
   * Returns the names of the users who share the lock.
   */
  public String[] getSharedLockUsers() throws ILAppException;

  /**
   * Sets a shared lock for the client name, with transferUsers as the users who share it.
   */
  public void setSharedLock( String clientName, String[] transferUsers ) throws ILAppException;

  /**
   * Releases the shared lock for the given users.
   */
  public void unsetSharedLock( String[] transferUsers ) throws ILAppException;

  /**
   * Adds users to an existing shared lock.
   */
  public void addSharedLockUsers( String[] transferUsers ) throws ILAppException;
}
