/*
 * Defines a closed set of two color schemes as shared singleton instances, each wrapping an int
 * code, for Viewer's color scheme getter and setter. The static block runs
 * initadapt.initadapters() before the constants are built, since static initializers run in
 * textual order. The static methods convert between codes and instances in both directions.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class ColorScheme implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_COLORSCHEME_WILDFIRE = 0;
   public static final ColorScheme PVC_COLORSCHEME_WILDFIRE
       = new ColorScheme(_PVC_COLORSCHEME_WILDFIRE);

   public static final int _PVC_COLORSCHEME_PRE_WILDFIRE = 1;
   public static final ColorScheme PVC_COLORSCHEME_PRE_WILDFIRE
       = new ColorScheme(_PVC_COLORSCHEME_PRE_WILDFIRE);

   public final static int __Last = 2;

   private int __Value;

   public int getValue() { return __Value; }

   static public ColorScheme FromInt(int i) {
      switch (i) {
          case _PVC_COLORSCHEME_WILDFIRE:
            return PVC_COLORSCHEME_WILDFIRE;
          case _PVC_COLORSCHEME_PRE_WILDFIRE:
            return PVC_COLORSCHEME_PRE_WILDFIRE;
         default: return null;
      }
   }
   static public ColorScheme FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private ColorScheme(int val) {
      __Value = val;
   }

   /**
    * Maps null to __Last (2), a code that FromInt answers with null, so a null scheme survives an
    * int round trip as null.
    */
   public static int getValue(ColorScheme scheme) {
      if( scheme == null )
         return __Last;
      return scheme.getValue();
   }
}
