/*
 * Abstract base for Java code receiving the print bitmap's sheet count, width and height as a
 * boolean-returning callback for Viewer.setPrintGetBitmapInfoCallback; the constructor passes 0L
 * to jxobject_u, then runs a native hook.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject_u;
import com.lorlevik.cipjava.jxthrowable;

public abstract class Viewer_PrintGetBitmapInfoCallback_cb_u extends jxobject_u implements Viewer_PrintGetBitmapInfoCallback_cb {
   public Viewer_PrintGetBitmapInfoCallback_cb_u() {
      super(0L);
      Viewer_PrintGetBitmapInfoCallback_cb_u_ctor();
   }

   private native void Viewer_PrintGetBitmapInfoCallback_cb_u_ctor();

   public abstract boolean PrintGetBitmapInfoCallback(Viewer viewer, int sheets, int width, int height) throws jxthrowable;
}
