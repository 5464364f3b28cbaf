/*
 * Base for a Java reference-resolution callback: a subclass supplies ResolveReferenceCallBack, and
 * every construction passes 0 to jxobject_u, then runs the private native constructor hook, so
 * each instance gets native setup first.
 */
package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * The class for the action function passed to the Model.setResolveReferenceCallBack() method
   * 
   *
   */
public abstract class Model_ResolveReferenceCallBack_cb_u extends jxobject_u implements Model_ResolveReferenceCallBack_cb {
    public Model_ResolveReferenceCallBack_cb_u() {
        super(0);
        Model_ResolveReferenceCallBack_cb_u_ctor();
    }
    private native void Model_ResolveReferenceCallBack_cb_u_ctor();

    public abstract boolean ResolveReferenceCallBack(Model hmdl, java.lang.String ref_string, java.lang.String local_file, java.lang.String ext) throws jxthrowable;
}
