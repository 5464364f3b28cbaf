package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

   /**
   * @see Model_SendURL_cb_u.SendURL()
   * 
   *
   */
public abstract interface Model_SendURL_cb extends jxobject {
    /**
    * The SendURL() callback action function
    * 
    * @see Model.setSendURL()
    *
    * @param hmdl Handle of the model.
    * @param url Current URL being processed.
    * @param postdata POST data string if available.
    * @param file_type One of the permitted values in the per_enum FILEINFO_TYPE
    */
    public abstract boolean SendURL(Model hmdl, java.lang.String url, java.lang.String postdata, int file_type) throws jxthrowable;
}
