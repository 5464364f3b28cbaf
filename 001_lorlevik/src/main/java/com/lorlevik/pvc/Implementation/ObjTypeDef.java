/*
 * Wraps a native handle as an ObjType that exposes one read-only integer type code fetched by
 * native code.
 */
package com.lorlevik.pvc.Implementation;

import com.lorlevik.cipjava.jxobject_i;
import com.lorlevik.cipjava.jxthrowable;

class  ObjTypeDef {
    static class ObjType 
        extends jxobject_i
	   implements com.lorlevik.pvc.ObjTypeDef.ObjType {
	public ObjType(long handle) {
	    super(handle);
	}
	native public int getobj_type()
	    throws jxthrowable ;
    }

}
