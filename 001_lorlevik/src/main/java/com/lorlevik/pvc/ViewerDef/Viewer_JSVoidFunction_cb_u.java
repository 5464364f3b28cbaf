/*
 * Abstract base for a Java handler of named JS void calls: a subclass implements JSVoidFunction,
 * for Viewer.setJSVoidFunction, and the constructor passes 0L up, then runs a native hook.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_JSVoidFunction_cb_u extends jxobject_u implements Viewer_JSVoidFunction_cb {
   public Viewer_JSVoidFunction_cb_u() {
      super(0L);
      Viewer_JSVoidFunction_cb_u_ctor();
   }

   private native void Viewer_JSVoidFunction_cb_u_ctor();

   public abstract boolean JSVoidFunction(Viewer viewer, String name, String arg) throws jxthrowable;
}
