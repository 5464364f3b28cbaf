/*
 * Groups the Model binding with three callback wrappers. For each of ResolveReferenceCallBack,
 * AuthenticateCallback and SendURL, the wrapper's method takes a Model followed by exactly the
 * arguments that Model's same-named method takes. Model also has a setter that accepts the
 * matching callback interface. The classes declare no fields of their own, so any required order
 * between registering a callback and calling Model's other methods can only be enforced in native
 * code.
 */
package com.lorlevik.pvc.Implementation;

import com.lorlevik.cipjava.jxobject_i;
import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ObjNameDef.ObjName;
import com.lorlevik.pvc.ObjTypeDef.ObjType;

/**
 * Native-backed implementations of the com.lorlevik.pvc.ModelDef interfaces. Each class passes its long
 * handle to jxobject_i, and every method body runs in native code and may raise jxthrowable.
 */
class  ModelDef {
    /**
     * Wraps an existing native callback handle so it can be passed wherever the com.lorlevik.pvc
     * interface is expected, for example back into Model.setResolveReferenceCallBack.
     */
    static class Model_ResolveReferenceCallBack_cb 
        extends jxobject_i
		   implements com.lorlevik.pvc.ModelDef.Model_ResolveReferenceCallBack_cb {
	    public Model_ResolveReferenceCallBack_cb(long handle) {
		super(handle);
	    }
	native public boolean ResolveReferenceCallBack(com.lorlevik.pvc.ModelDef.Model data1, String data2, String data3, String data4) throws jxthrowable; 
    }
    static class Model_AuthenticateCallback_cb 
        extends jxobject_i
		   implements com.lorlevik.pvc.ModelDef.Model_AuthenticateCallback_cb {
	    public Model_AuthenticateCallback_cb(long handle) {
		super(handle);
	    }
	native public boolean AuthenticateCallback(com.lorlevik.pvc.ModelDef.Model data1, String data2, String data3, int data4) throws jxthrowable; 
    }
    static class Model_SendURL_cb 
        extends jxobject_i
		   implements com.lorlevik.pvc.ModelDef.Model_SendURL_cb {
	    public Model_SendURL_cb(long handle) {
		super(handle);
	    }
	native public boolean SendURL(com.lorlevik.pvc.ModelDef.Model data1, String data2, String data3, int data4) throws jxthrowable; 
    }
    static class Model 
        extends jxobject_i
	   implements com.lorlevik.pvc.ModelDef.Model {
	public Model(long handle) {
	    super(handle);
	}
	native public ObjType getObjType()
	    throws jxthrowable ;
	native public ObjName getObjName()
	    throws jxthrowable ;
	native public boolean ResolveReferenceCallBack(String p1, String p2, String p3)
	    throws jxthrowable ;
	/**
	 * The parameter is the com.lorlevik.pvc interface type, not the wrapper class above, so any
	 * object implementing that interface may be passed. The setAuthenticateCallback and setSendURL
	 * setters follow the same pattern.
	 */
	native public void setResolveReferenceCallBack(com.lorlevik.pvc.ModelDef.Model_ResolveReferenceCallBack_cb p1)
	    throws jxthrowable ;
	native public boolean AuthenticateCallback(String p1, String p2, int p3)
	    throws jxthrowable ;
	native public void setAuthenticateCallback(com.lorlevik.pvc.ModelDef.Model_AuthenticateCallback_cb p1)
	    throws jxthrowable ;
	native public boolean loadedItemsWaiting(String p1, String p2)
	    throws jxthrowable ;
	native public boolean loadingCurrentEntry()
	    throws jxthrowable ;
	native public int loadedItemsFailNumber()
	    throws jxthrowable ;
	native public boolean SendURL(String p1, String p2, int p3)
	    throws jxthrowable ;
	native public void setSendURL(com.lorlevik.pvc.ModelDef.Model_SendURL_cb p1)
	    throws jxthrowable ;
	/**
	 * The four LoadModel overloads share the leading String and add, in turn, an int, a second
	 * String, or both. Each returns an int produced by native code.
	 */
	native public int LoadModel(String p1)
	    throws jxthrowable ;
	native public int LoadModel(String p1, int p2)
	    throws jxthrowable ;
	native public int LoadModel(String p1, String p2)
	    throws jxthrowable ;
	native public int LoadModel(String p1, String p2, int p3)
	    throws jxthrowable ;
	native public void LoadInProe(String p1, String p2)
	    throws jxthrowable ;
	native public int InterruptLoading(String p1)
	    throws jxthrowable ;
	native public void SetResolvedString(String p1, String p2)
	    throws jxthrowable ;
	native public void SetAuthenticateInfo(boolean p1, String p2, String p3)
	    throws jxthrowable ;
	native public boolean SetInternalResolveReference(boolean p1)
	    throws jxthrowable ;
	/**
	 * setPVXRunHostInfo and getPVXRunHostInfo exchange a single int with the native side, and no
	 * check on its value is made in Java.
	 */
	native public void setPVXRunHostInfo(int p1)
	    throws jxthrowable ;
	native public int getPVXRunHostInfo()
	    throws jxthrowable ;
	native public int getNumberOfSheets()
	    throws jxthrowable ;
    }

}
