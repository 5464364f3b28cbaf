/*
 * Base for a Java authentication callback: a subclass supplies AuthenticateCallback, and every
 * construction passes 0 to jxobject_u and then runs the private native constructor hook before the
 * object can be used.
 */
package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * The class for the action function passed to the Model.setAuthenticateCallback() method
   * 
   *
   */
public abstract class Model_AuthenticateCallback_cb_u extends jxobject_u implements Model_AuthenticateCallback_cb {
    public Model_AuthenticateCallback_cb_u() {
        super(0);
        Model_AuthenticateCallback_cb_u_ctor();
    }
    private native void Model_AuthenticateCallback_cb_u_ctor();

    public abstract boolean AuthenticateCallback(Model hmdl, java.lang.String url, java.lang.String postdata, int file_type) throws jxthrowable;
}
