package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * The class for the action function passed to the Model.setSendURL() method
   * 
   *
   */
public abstract class Model_SendURL_cb_u extends jxobject_u implements Model_SendURL_cb {
    /**
     * Starts with id 0, then the native constructor sets up this object. Subclasses must invoke
     * this constructor.
     */
    public Model_SendURL_cb_u() {
        super(0);
        Model_SendURL_cb_u_ctor();
    }
    private native void Model_SendURL_cb_u_ctor();

    public abstract boolean SendURL(Model hmdl, java.lang.String url, java.lang.String postdata, int file_type) throws jxthrowable;
}
