/*
 * Wraps a native handle as an ObjName whose name string is read and written through native getter
 * and setter calls.
 */
package com.lorlevik.pvc.Implementation;

import com.lorlevik.cipjava.jxobject_i;
import com.lorlevik.cipjava.jxthrowable;

class  ObjNameDef {
    static class ObjName 
        extends jxobject_i
	   implements com.lorlevik.pvc.ObjNameDef.ObjName {
	public ObjName(long handle) {
	    super(handle);
	}
	native public String getobj_name()
	    throws jxthrowable ;
	native public void setobj_name(String p1)
	    throws jxthrowable ;
    }

}
