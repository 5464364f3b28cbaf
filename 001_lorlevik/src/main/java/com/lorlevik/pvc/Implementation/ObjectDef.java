/*
 * Wraps a native handle as an Object whose two native getters return its type and name as the
 * ObjType and ObjName interfaces from com.lorlevik.pvc.
 */
package com.lorlevik.pvc.Implementation;

import com.lorlevik.cipjava.jxobject_i;
import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ObjNameDef.ObjName;
import com.lorlevik.pvc.ObjTypeDef.ObjType;

class  ObjectDef {
    static class Object 
        extends jxobject_i
	   implements com.lorlevik.pvc.ObjectDef.Object {
	public Object(long handle) {
	    super(handle);
	}
	native public ObjType getObjType()
	    throws jxthrowable ;
	native public ObjName getObjName()
	    throws jxthrowable ;
    }

}
