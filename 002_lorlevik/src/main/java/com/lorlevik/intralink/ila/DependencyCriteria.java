/*
 * Holds filter criteria for dependency-browser queries in a native object: a relationship type
 * plus flags for drawings, instances, generics and showing all levels, each read or set by a
 * native call on Handle. Static helpers look up relationship lists, relationship names and whether
 * a named dependency is required or BOM. equals and hashCode read the same five values from the
 * native object at call time, so any setter changes both results. A criteria object used as a hash
 * key must therefore not be modified while it is stored.
 */
package com.lorlevik.intralink.ila;

/**
   This class encapsulates Filter Criteria for Dependency Browser queries.
 */

public class DependencyCriteria
   extends CxxWrapObject
{

   /**
      For all relations
    */
   public static final int eAll = 0;
   /**
      For Pro/ENGINEER relations
    */
   public static final int eProE = 1;
   /**
      For required relations
    */
   public static final int eRequired = 2;
   /**
      For membership relations
    */
   public static final int eMembership = 3;


   /**
      Requests no dependencies to be returned
    */
   public static final int eNone = 4;

   /**
      Requests only members to be returned
    */
   public static final int eMembersOnly = 6;

   /**
      Returns an Array of relationship constants.
      @return an array of Integers.
   */

   public int[] relationshipList()
      throws ILAppException
   { return ccall_relationshipList(); }


   /**
      Returns an Array of consistency set relationship types
      @return an Array of integer objects.
   */
   public int[] membershipList()
      throws ILAppException
   { return ccall_csRelationshipList(); }


   /**
      Returns the name of a relationship constant.
      @return the relationship name.
   */
   public static String relationName(int relationshipType)
      throws ILAppException
   { return ccall_relationName(relationshipType); }


   /**
    * Creates the native object and takes ownership of it (destruct is true), so finalize frees it
    * under DBSynch.synch.
    */
   public DependencyCriteria(int depType, boolean drawing, boolean  instance,
                boolean generic)
   { super(ccall_DependancyCriteria(depType, drawing, instance, generic),true); }


   public int getRelationshipType()
   { return ccall_getRelationshipType(Handle); }


   public void setRelationshipType(int t)
   { ccall_setRelationshipType(Handle,t); }



   public String getConfigurationName()
      throws ILAppException
   { return null; }



   /**
    * Only null is accepted, and it changes nothing; any non-null name raises ILAppException with
    * that name as its message.
    */
   public void setConfigByName(String configName)
      throws ILAppException
   {
      if(configName != null)
         throw new ILAppException(configName);
   }


   public boolean includeDrawings()
   { return ccall_getDrawing(Handle); }


   public void setIncludeDrawing(boolean drawing)
   { ccall_setGetDrawing(Handle,drawing); }

   /**
    * Static and independent of Handle: the answer depends only on the name and kind passed in.
    */
   public static boolean isRequiredDependancy(String name, int kind)
   { return ccall_isRequiredDependancy(name,kind); }

   public static boolean isBOMDependancy(String name, int kind)
   { return ccall_isBOMDependancy(name,kind); }



   public boolean getIncludeInstances()
   { return ccall_getIncludeInstances(Handle); }


   public void setIncludeInstances(boolean instances)
   { ccall_setIncludeInstances(Handle,instances); }




   public boolean getIncludeGenerics()
   { return ccall_getIncludeGenerics(Handle); }


   public void setIncludeGenerics(boolean generics)
   { ccall_setIncludeGenerics(Handle,generics); }

   public void setShowAllLevels(boolean show)
   { ccall_setShowAllLevels(Handle,show); }

   public boolean getShowAllLevels()
   { return ccall_getShowAllLevels(Handle); }


   /**
      Releases the native object if this wrapper owns it.
    */
   protected void finalize()
   { if(destruct) synchronized(DBSynch.synch) { ccall_finalize(Handle); } }


   /**
    * Wraps a handle without owning it, so finalize leaves the native object alive.
    */
   DependencyCriteria(long handle)
   {super(handle, false);}

   /**
    * Lets package code choose ownership; pass true only when this wrapper alone must free the
    * native object.
    */
   DependencyCriteria(long handle, boolean destruct)
   {super(handle, destruct);}

   /**
    * Null gives false, the same reference gives true, and a non-DependencyCriteria gives false.
    * Otherwise the five properties are compared in order, stopping at the first mismatch, and each
    * comparison makes two native calls.
    */
   public boolean equals(Object other) {
     boolean result = false;
     if (other != null) {
       if (this == other) {
         result = true;
       } else if (other instanceof DependencyCriteria) {
         result = getRelationshipType() == ((DependencyCriteria)other).getRelationshipType();
         if (result)
           result = includeDrawings() == ((DependencyCriteria)other).includeDrawings();
         if (result)
           result = getIncludeInstances() == ((DependencyCriteria)other).getIncludeInstances();
         if (result)
           result = getIncludeGenerics() == ((DependencyCriteria)other).getIncludeGenerics();
         if (result)
           result = getShowAllLevels() == ((DependencyCriteria)other).getShowAllLevels();
       }
     }
     return result;
   }

   /**
    * Derived from the same five properties that equals compares.
    */
   public int hashCode() {
     // Combines the same five values equals compares, so equal criteria hash alike. For type 2
     // with drawings only, h goes 2, 63, 1953, 60543 and ends at 1876833.
     int h = getRelationshipType();
     h = 31 * h + (includeDrawings() ? 1 : 0);
     h = 31 * h + (getIncludeInstances() ? 1 : 0);
     h = 31 * h + (getIncludeGenerics() ? 1 : 0);
     h = 31 * h + (getShowAllLevels() ? 1 : 0);
     return h;
   }


   // -------- C functions --------

   static native int[] ccall_relationshipList()
       throws ILAppException;

   static native int[] ccall_csRelationshipList()
       throws ILAppException;

   static native String ccall_relationName(int relationshipType)
       throws ILAppException;

   static native long ccall_DependancyCriteria(int depType, boolean drawing, boolean  instance,
                boolean generic);

   native int ccall_getRelationshipType(long Handle);



   native void ccall_setRelationshipType(long Handle, int t);



   native boolean ccall_getDrawing(long Handle);

   native void ccall_setGetDrawing(long Handle, boolean value);


   static   native boolean ccall_isRequiredDependancy(String name, int kind);

    static   native boolean ccall_isBOMDependancy(String name, int kind);


    static   native boolean ccall_getIncludeInstances(long Handle);

  static native void ccall_setIncludeInstances(long Handle,boolean value);




   static native boolean ccall_getIncludeGenerics(long Handle);

  static native void ccall_setIncludeGenerics(long Handle,boolean value);

 static native void ccall_finalize(long Handle);

    static native void ccall_setShowAllLevels(long Handle, boolean b);
    static native boolean ccall_getShowAllLevels(long Handle);
}
