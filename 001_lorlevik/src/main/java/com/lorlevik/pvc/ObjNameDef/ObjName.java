package com.lorlevik.pvc.ObjNameDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Object name that can be both read and set, unlike ObjType, which is read-only.
 */
public interface ObjName extends jxobject {


   /**
    * Returns the object name
    */
   public String getobj_name() throws jxthrowable;


   /**
    * sets the object name
    */
   public void setobj_name(String value) throws jxthrowable;


}
