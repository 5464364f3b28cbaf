/*
 * Abstract base for Java code answering the viewer's end-fly-timer callback; a subclass implements
 * EndFlyTimer, and construction passes 0L to jxobject_u before a native hook runs.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_EndFlyTimer_cb_u extends jxobject_u implements Viewer_EndFlyTimer_cb {
   public Viewer_EndFlyTimer_cb_u() {
      super(0L);
      Viewer_EndFlyTimer_cb_u_ctor();
   }

   private native void Viewer_EndFlyTimer_cb_u_ctor();

   public abstract void EndFlyTimer(Viewer viewer) throws jxthrowable;
}
