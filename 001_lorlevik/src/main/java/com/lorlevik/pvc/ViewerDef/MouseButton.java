/*
 * Lists the mouse button values passed to Viewer.ProcessEvent, with code 0 for no button and codes
 * 1 to 3 for the buttons, each held as one shared instance built after initadapt.initadapters()
 * runs in the static block.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class MouseButton implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_NOMOUSEBUTTON = 0;
   public static final MouseButton PVC_NOMOUSEBUTTON
       = new MouseButton(_PVC_NOMOUSEBUTTON);

   public static final int _PVC_MOUSEBUTTON1 = 1;
   public static final MouseButton PVC_MOUSEBUTTON1
       = new MouseButton(_PVC_MOUSEBUTTON1);

   public static final int _PVC_MOUSEBUTTON2 = 2;
   public static final MouseButton PVC_MOUSEBUTTON2
       = new MouseButton(_PVC_MOUSEBUTTON2);

   public static final int _PVC_MOUSEBUTTON3 = 3;
   public static final MouseButton PVC_MOUSEBUTTON3
       = new MouseButton(_PVC_MOUSEBUTTON3);

   public final static int __Last = 4;

   private int __Value;

   public int getValue() { return __Value; }

   static public MouseButton FromInt(int i) {
      switch (i) {
          case _PVC_NOMOUSEBUTTON:
            return PVC_NOMOUSEBUTTON;
          case _PVC_MOUSEBUTTON1:
            return PVC_MOUSEBUTTON1;
          case _PVC_MOUSEBUTTON2:
            return PVC_MOUSEBUTTON2;
          case _PVC_MOUSEBUTTON3:
            return PVC_MOUSEBUTTON3;
         default: return null;
      }
   }
   /**
    * A null Integer returns null before unboxing, so it never throws; any other value goes through
    * the int lookup, where 4 gives null.
    */
   static public MouseButton FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private MouseButton(int val) {
      __Value = val;
   }

   /**
    * A null button gives __Last, which is 4, and FromInt turns 4 back into null.
    */
   public static int getValue(MouseButton button) {
      if( button == null )
         return __Last;
      return button.getValue();
   }
}
