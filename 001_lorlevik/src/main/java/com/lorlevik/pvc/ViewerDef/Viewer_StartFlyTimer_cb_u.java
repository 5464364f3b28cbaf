/*
 * Abstract base for Java code starting the fly timer at the viewer's interval; a subclass
 * implements StartFlyTimer, and the constructor passes 0L up, then runs a native hook.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_StartFlyTimer_cb_u extends jxobject_u implements Viewer_StartFlyTimer_cb {
   public Viewer_StartFlyTimer_cb_u() {
      super(0L);
      Viewer_StartFlyTimer_cb_u_ctor();
   }

   private native void Viewer_StartFlyTimer_cb_u_ctor();

   public abstract void StartFlyTimer(Viewer viewer, int interval) throws jxthrowable;
}
