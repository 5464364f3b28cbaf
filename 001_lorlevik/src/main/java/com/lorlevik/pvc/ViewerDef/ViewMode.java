/*
 * Names the two projections, orthographic 0 and perspective 1, as shared instances for Viewer's
 * view mode accessors, with lookups by int or Integer.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class ViewMode implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_VIEWMODE_ORTHOGRAPHIC = 0;
   public static final ViewMode PVC_VIEWMODE_ORTHOGRAPHIC
       = new ViewMode(_PVC_VIEWMODE_ORTHOGRAPHIC);

   public static final int _PVC_VIEWMODE_PERSPECTIVE = 1;
   public static final ViewMode PVC_VIEWMODE_PERSPECTIVE
       = new ViewMode(_PVC_VIEWMODE_PERSPECTIVE);

   public final static int __Last = 2;

   private int __Value;

   public int getValue() { return __Value; }

   static public ViewMode FromInt(int i) {
      switch (i) {
          case _PVC_VIEWMODE_ORTHOGRAPHIC:
            return PVC_VIEWMODE_ORTHOGRAPHIC;
          case _PVC_VIEWMODE_PERSPECTIVE:
            return PVC_VIEWMODE_PERSPECTIVE;
         default: return null;
      }
   }
   /**
    * Null in, null out; an Integer of 1 unboxes to 1 and returns the perspective instance.
    */
   static public ViewMode FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private ViewMode(int val) {
      __Value = val;
   }

   /**
    * Returns __Last, 2, for null; FromInt maps 2 to null.
    */
   public static int getValue(ViewMode mode) {
      if( mode == null )
         return __Last;
      return mode.getValue();
   }
}
