/*
 * Gathers modifier bit masks and static native entry points that create a Viewer for a window
 * handle, report platform and version strings, pass server details, and initialize or terminate
 * the viewer layer.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxthrowable;

public class ViewerDef {
   static {
      initadapt.initadapters();
   }
   /**
    * Each mask is one bit, so masks combine with |; Shift with Control gives 1 | 2 = 3.
    */
   public static final int ShiftMask = ( 1 << 0 ); 
   public static final int ControlMask = ( 1 << 1 ); 
   public static final int AltMask = ( 1 << 2 ); 
   public static final int MouseMinusMask = ( 1 << 4 ); 
   public static final int MousePlusMask = ( 1 << 5 ); 

   public static native Viewer Viewer_Create(String viewerName, int windowHandle) throws jxthrowable;

   public static native String Viewer_GetPlatformString() throws jxthrowable;

   public static native String Viewer_GetVersionString() throws jxthrowable;

   public static native String Viewer_setServerInfo(String desc, String info) throws jxthrowable;

   public static native void Viewer_Initialize(boolean highlighting) throws jxthrowable;

   public static native void Viewer_Terminate() throws jxthrowable;
}
