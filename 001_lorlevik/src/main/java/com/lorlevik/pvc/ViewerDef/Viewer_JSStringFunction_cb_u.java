/*
 * Abstract base for a Java handler of named JS string calls: a subclass implements
 * JSStringFunction, for Viewer.setJSStringFunction, and the constructor passes 0L up, then runs a
 * native hook.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_JSStringFunction_cb_u extends jxobject_u implements Viewer_JSStringFunction_cb {
   public Viewer_JSStringFunction_cb_u() {
      super(0L);
      Viewer_JSStringFunction_cb_u_ctor();
   }

   private native void Viewer_JSStringFunction_cb_u_ctor();

   public abstract boolean JSStringFunction(Viewer viewer, String name, String arg) throws jxthrowable;
}
