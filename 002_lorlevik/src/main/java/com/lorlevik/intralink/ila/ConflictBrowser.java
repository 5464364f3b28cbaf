package com.lorlevik.intralink.ila;

/**
   Base class for browsers that return information about
   Conflicting Objects.
*/
public abstract class ConflictBrowser
   extends Browser
{
   /**
    * Subclasses pass the handle of a native browser they have already created. This class adds no
    * native calls of its own.
    */
   protected ConflictBrowser(long handle)
   { super(handle); }

   /**
      Returns information listing the Conflicting Objects in the
      ConflictBrowser.
      @return an array of Name_ilaValuePair objects.
    */
   public abstract Name_ilaValuePair[] getInfoList()
      throws ILAppException;


   /**
      Returns information listing the Conflicting Objects in the
      ConflictBrowser.
      @param folder a folder object
      @return an array of Name_ilaValuePair objects
    */
   public abstract Name_ilaValuePair[] getInfoList(ILAppObject folder)
      throws ILAppException;


   /**
      Returns <code>true</code> if the conflicts in the ConflictBrowser can
      be overridden.
      @return a boolean, <code>true</code> if the conflicts can be overridden.
    */
   public abstract boolean isOverridable()
      throws ILAppException;
}
