package com.lorlevik.intralink.ila;

/**
 * Wrapper over a native column description. Property reads and cell access all go to native code
 * through Handle.
 */
public class ColumnDesc
   extends CxxWrapObject
{

   /**
    * returns column type. for codes see
    * {@link com.lorlevik.intralink.ila.ColumnType}
    * @return result code.
    */
   public int getColumnType()
   { return ccall_getColumnType(Handle); }


   /**
    * returns value type. for codes see
    * {@link com.lorlevik.intralink.ila.ValueType}
    * @return result code.
    */
   public int getValueType()
   { return ccall_getValueType(Handle); }

   /**
    * returns cell value for specified object.
    * @throws ILAppException
    * @see TblCellValue
    */
   public TblCellValue getCellValue(ILAppObject obj)
      throws ILAppException
   {
      // Cell reads and writes run under DBSynch.synch, so they are serialized with every other
      // locked native call.
      synchronized(DBSynch.synch){
         return ccall_getCellValue(Handle, obj);
      }
   }


   public void setCellValue(ILAppObject obj, Object value)
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         ccall_setCellValue(Handle, obj, value);
      }
   }


   public TblCellValue getCellDefaultValue(ILAppObject obj)
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_getCellDefaultValue(Handle, obj);
      }
   }



   public boolean isReadOnly()
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_isReadOnly(Handle);
      }
   }


   public boolean isCellModifiable(ILAppObject obj)
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_isCellModifiable(Handle, obj);
      }
   }


   public int compareObjects(ILAppObject obj, ILAppObject obj1)
      throws ILAppException
   {
      return ccall_compareObjects(Handle, obj, obj1);
   }


   /**
    * returns information about searching capability for this column.
    * @return true if this column is applicable for searching.
    */
   public boolean isSearchable()
   { return ccall_isSearchable(Handle); }


   /**
    * returns an array of operators applicable for searching
    * performed by this column.
    */
   public Operator[] applicableOperators()
   {
      // Each native operator code becomes a new Operator in the same order. An empty code array
      // gives an empty result.
      int[] opIds = ccall_applicableOperators(Handle);
      Operator[] result = new Operator[opIds.length];
      for(int i = 0; i != opIds.length; i++)
         result[i] = new Operator(opIds[i]);
      return result;
   }


   /**
    *    returns an array of applicable operators
    */
   public int[] getApplicableOperators()
   { return ccall_applicableOperators(Handle); }


   /**
    * returns array of allowable values for this column.
    */
   public Object[] enumRestriction()
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_enumRestriction(Handle);
      }
   }


   /**
    * returns array of allowable values for this column.
    */
   public Object[] enumRestrictionByObject(ILAppObject obj)
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_enumRestrictionByObject(Handle, obj);
      }
   }


   /**
    * returns maximal value for this column.
    */
   public Object rangeRestrictionMax()
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_rangeRestrictionMax(Handle);
      }
   }


   /**
    * returns minimal value for this column.
    */
   public Object rangeRestrictionMin()
      throws ILAppException
   {
      synchronized(DBSynch.synch){
         return ccall_rangeRestrictionMin(Handle);
      }
   }


   /**
    * returns column name as value of this column object.
    */
   public String getName() { return ccall_getName(Handle); }


   /**
    * returns column name as string representation of this column object.
    */
   public String toString() { return ccall_getName(Handle); }


   /**
    * returns column kind.
    * @return true if this column is system (not user-defined)
    */
   public boolean isSystem()
   { return 0 != getID(); }


   /**
    * returns column ID
    * 0 for user defined columns
    */
   public int getID()
   { return ccall_getID(Handle); }


   /**
    * Frees the native column only when destruct is set. The constructor below passes false, so
    * wrappers it creates leave the native object alone.
    */
   protected void finalize()
   { if(destruct) ccall_finalize(Handle); }

   /**
    * Non-owning wrapper, as built by getArray and by Condition.getOperand.
    */
   ColumnDesc(long handle)
   { super(handle, false); }

   /**
    * Copies handles in array order. A null element throws NullPointerException.
    */
   static long[] getHArray(ColumnDesc[] stArray) {
      long[] res = new long[stArray.length];
      for(int i = 0; i != stArray.length; i++)
         res[i] = stArray[i].Handle;
      return res;
   }

   /**
    * Builds one new non-owning wrapper per handle, keeping the order. Repeated calls give fresh
    * objects even for the same handles.
    */
   static ColumnDesc[] getArray(long[] stArray) {
      ColumnDesc[] res = new ColumnDesc[stArray.length];
      for(int i = 0; i != stArray.length; i++)
         res[i] = new ColumnDesc(stArray[i]);
      return res;
   }

   static native int ccall_getColumnType(long Handle);
   static native int ccall_getValueType(long Handle);

   static native TblCellValue ccall_getCellValue(long Handle, ILAppObject obj)
      throws ILAppException;
   static native void ccall_setCellValue(long Handle, ILAppObject obj, Object value)
      throws ILAppException;
   static native TblCellValue ccall_getCellDefaultValue(long Handle, ILAppObject obj)
      throws ILAppException;
   static native boolean ccall_isReadOnly(long Handle)
      throws ILAppException;
   static native boolean ccall_isCellModifiable(long Handle, ILAppObject obj)
      throws ILAppException;
   static native boolean ccall_isSearchable(long Handle);
   static native int ccall_compareObjects(long Handle, ILAppObject obj, ILAppObject obj1)
      throws ILAppException;

   static native int[] ccall_applicableOperators(long Handle);

   static native Object[] ccall_enumRestriction(long Handle)
      throws ILAppException;
   static native Object[] ccall_enumRestrictionByObject(long Handle, ILAppObject obj)
      throws ILAppException;

   static native Object ccall_rangeRestrictionMax(long Handle)
      throws ILAppException;
   static native Object ccall_rangeRestrictionMin(long Handle)
      throws ILAppException;
   static native String ccall_getName(long Handle);

   static native int ccall_getID(long Handle);

   static native void ccall_finalize(long Handle);
}
