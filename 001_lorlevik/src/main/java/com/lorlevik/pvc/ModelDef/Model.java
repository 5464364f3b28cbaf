/*
 * Declares the model contract: loading by file name, optionally with a variant name and an int
 * representation, interrupting a load, resolving references, supplying credentials and reading the
 * sheet count. Three hooks, for reference resolution, authentication and URL sending, each pair a
 * direct method with a setter taking a _cb interface whose method gets the Model as its first
 * argument.
 */
package com.lorlevik.pvc.ModelDef;

import com.lorlevik.cipjava.jxthrowable;

public interface Model extends com.lorlevik.pvc.ObjectDef.Object  {
   public boolean ResolveReferenceCallBack(String ref_string, String local_file, String ext) throws jxthrowable;
   public void setResolveReferenceCallBack(Model_ResolveReferenceCallBack_cb callback) throws jxthrowable;
   public boolean AuthenticateCallback(String url, String file_name, int file_type) throws jxthrowable;
   public void setAuthenticateCallback(Model_AuthenticateCallback_cb callback) throws jxthrowable;
   public boolean loadedItemsWaiting(String model_name, String location) throws jxthrowable;
   public boolean loadingCurrentEntry() throws jxthrowable;
   public int loadedItemsFailNumber() throws jxthrowable;
   public boolean SendURL(String cmd, String sub_doc_index_name, int file_type) throws jxthrowable;
   public void setSendURL(Model_SendURL_cb callback) throws jxthrowable;
   /**
    * The four overloads differ only in whether a variant name and an int representation are given;
    * each returns an int.
    */
   public int LoadModel(String file_name) throws jxthrowable;
   public int LoadModel(String file_name, int representation) throws jxthrowable;
   public int LoadModel(String file_name, String variant_name) throws jxthrowable;
   public int LoadModel(String file_name, String variant_name, int representation) throws jxthrowable;
   public void LoadInProe(String file_name, String variant_root) throws jxthrowable;
   public int InterruptLoading(String file_name_only) throws jxthrowable;
   public void SetResolvedString(String ref_string, String local_file) throws jxthrowable;
   public void SetAuthenticateInfo(boolean repeat_transfer, String username, String passwd) throws jxthrowable;
   public boolean SetInternalResolveReference(boolean internal_resolve) throws jxthrowable;
   public void setPVXRunHostInfo(int pvx_run_host_int) throws jxthrowable;
   public int getPVXRunHostInfo() throws jxthrowable;
   public int getNumberOfSheets() throws jxthrowable;
}
