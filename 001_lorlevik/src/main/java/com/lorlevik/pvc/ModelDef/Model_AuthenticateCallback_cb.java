package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * @see Model_AuthenticateCallback_cb_u.AuthenticateCallback()
   * 
   *
   */
public abstract interface Model_AuthenticateCallback_cb extends jxobject {
    /**
    * The AuthenticateCallback() callback action function
    * 
    * @see Model.setAuthenticateCallback()
    *
    * @param hmdl Handle of the model.
    * @param url Current URL being processed.
    * @param postdata POST data string if available.
    * @param file_type One of the permitted values in the per_enum FILEINFO_TYPE
    */
    public abstract boolean AuthenticateCallback(Model hmdl, java.lang.String url, java.lang.String postdata, int file_type) throws jxthrowable;
}
