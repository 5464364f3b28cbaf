package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setJSStringFunction; the viewer argument tells which viewer made the
 * call.
 */
public interface Viewer_JSStringFunction_cb extends jxobject {


   /**
    *  implements function call to the JS string interface, returns true
    *  if function is called.
    */
   public boolean JSStringFunction(Viewer viewer, String name, String arg) throws jxthrowable;


}
