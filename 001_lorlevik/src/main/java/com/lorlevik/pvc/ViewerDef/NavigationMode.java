/*
 * Holds the two navigation modes, spin as 0 and fly-through as 1, as shared instances read and set
 * through Viewer's navigation mode accessors, with conversions between codes and instances.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class NavigationMode implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_NAVIGATIONMODE_SPIN = 0;
   public static final NavigationMode PVC_NAVIGATIONMODE_SPIN
       = new NavigationMode(_PVC_NAVIGATIONMODE_SPIN);

   public static final int _PVC_NAVIGATIONMODE_FLYTHROUGH = 1;
   public static final NavigationMode PVC_NAVIGATIONMODE_FLYTHROUGH
       = new NavigationMode(_PVC_NAVIGATIONMODE_FLYTHROUGH);

   public final static int __Last = 2;

   private int __Value;

   public int getValue() { return __Value; }

   /**
    * Codes 0 and 1 map to their instances; anything else, including __Last (2), returns null.
    */
   static public NavigationMode FromInt(int i) {
      switch (i) {
          case _PVC_NAVIGATIONMODE_SPIN:
            return PVC_NAVIGATIONMODE_SPIN;
          case _PVC_NAVIGATIONMODE_FLYTHROUGH:
            return PVC_NAVIGATIONMODE_FLYTHROUGH;
         default: return null;
      }
   }
   static public NavigationMode FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private NavigationMode(int val) {
      __Value = val;
   }

   /**
    * Null maps to 2, so FromInt(getValue(null)) is null again.
    */
   public static int getValue(NavigationMode mode) {
      if( mode == null )
         return __Last;
      return mode.getValue();
   }
}
