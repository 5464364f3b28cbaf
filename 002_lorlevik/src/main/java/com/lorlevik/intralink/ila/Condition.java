package com.lorlevik.intralink.ila;

/**
   Condition class defines a condition (query criterion) for object selection.<BR>
 */
public class Condition
   extends CxxWrapObject
{
   /**
    * returns column description object specified as 'first operand'.
    * @return column description object.
    */
   public ColumnDesc getOperand()
      throws ILAppException
   {
      // Each call returns a new ColumnDesc that does not free the native column when collected.
      synchronized(DBSynch.synch){
         return new ColumnDesc(ccall_getOperand(Handle));
      }
   }

   /**
    * returns operator object specified as 'operation'.
    * @return operator object.
    */
   public Operator getOperator()
   { return new Operator(ccall_getOperator(Handle)); }


   /**
    * returns operator type as it was specified for its initialisation.
    * @see Operator
    */
   public int getOperatorType()
   { return ccall_getOperator(Handle); }


   /**
    * returns array of 'second operand' values specified for this condition.
    * @return array of value objects.
    */
   public Object[] getValue()
   { return ccall_getValue(Handle); }


   /**
    * returns 'second operand' value array length.
    */
   public int getValueCount()
   { return ccall_getValueCount(Handle); }


   /**
    * signals whether this condition is unary.
    *
    * @return true if this is unary condition.
    */
   public boolean isUnary()
   { return 8 == ccall_getOperator(Handle); }


   /**
    * Releases the native object if this wrapper owns it.
    */
   protected void finalize()
   { if(destruct) ccall_finalize(Handle); }


   /**
    * Non-owning: with destruct false, finalize does nothing for wrappers built here.
    */
   Condition(long handle)
   { super(handle, false); }


   static native long ccall_getOperand(long Handle)
      throws ILAppException;
   /**
    * getOperator, getOperatorType and isUnary all read this one code. isUnary is true only for
    * code 8.
    */
   static native int ccall_getOperator(long Handle);
   static native Object[] ccall_getValue(long Handle);
   static native int ccall_getValueCount(long Handle);
   static native void ccall_finalize(long Handle);
}
