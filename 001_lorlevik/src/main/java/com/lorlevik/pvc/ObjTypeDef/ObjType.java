/*
 * Declares a read-only accessor for an object's integer type code.
 */
package com.lorlevik.pvc.ObjTypeDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

public interface ObjType extends jxobject {


   /**
    * Returns the object type
    */
   public int getobj_type() throws jxthrowable;


}
