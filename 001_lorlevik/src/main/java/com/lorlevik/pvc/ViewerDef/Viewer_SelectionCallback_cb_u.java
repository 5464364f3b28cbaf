/*
 * Abstract base for a Java selection handler: a subclass implements SelectionCallback, for
 * Viewer.setSelectionCallback, and the constructor passes 0L to jxobject_u before running a native
 * hook.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_SelectionCallback_cb_u extends jxobject_u implements Viewer_SelectionCallback_cb {
   public Viewer_SelectionCallback_cb_u() {
      super(0L);
      Viewer_SelectionCallback_cb_u_ctor();
   }

   private native void Viewer_SelectionCallback_cb_u_ctor();

   public abstract boolean SelectionCallback(Viewer viewer, String nameInfo, String type) throws jxthrowable;
}
