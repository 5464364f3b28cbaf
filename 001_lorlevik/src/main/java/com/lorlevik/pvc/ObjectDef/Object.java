package com.lorlevik.pvc.ObjectDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ObjNameDef.ObjName;
import com.lorlevik.pvc.ObjTypeDef.ObjType;

/**
 * Named Object, so it must be written fully qualified wherever java.lang.Object is also meant, as
 * Viewer does.
 */
public interface Object extends jxobject {


   /**
    * returns the interface to the object's type interface.
    */
   public ObjType getObjType() throws jxthrowable;


   /**
    * returns the qualified name interface to the objects name interface.
    */
   public ObjName getObjName() throws jxthrowable;


}
