package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setJSVoidFunction; the viewer argument tells which viewer made the
 * call.
 */
public interface Viewer_JSVoidFunction_cb extends jxobject {


   /**
    *  implements function call to the JS void interface, returns true
    *  if function is called.
    */
   public boolean JSVoidFunction(Viewer viewer, String name, String arg) throws jxthrowable;


}
