package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * @see Model_ResolveReferenceCallBack_cb_u.ResolveReferenceCallBack()
   * 
   *
   */
public abstract interface Model_ResolveReferenceCallBack_cb extends jxobject {
    /**
    * The ResolveReferenceCallBack() callback action function
    * 
    * @see Model.setResolveReferenceCallBack()
    *
    * @param hmdl Handle of the model.
    * @param ref_string Reference string.
    * @param local_file Name of the local file used for the reference string.
    * @param ext Reference extension, text.
    */
    public abstract boolean ResolveReferenceCallBack(Model hmdl, java.lang.String ref_string, java.lang.String local_file, java.lang.String ext) throws jxthrowable;
}
