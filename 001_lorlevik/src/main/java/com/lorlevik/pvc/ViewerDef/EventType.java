/*
 * Enumerates the seven input event kinds, codes 0 to 6, as shared instances that
 * Viewer.ProcessEvent takes along with a mouse button, a position, modifier bits and key text. The
 * static block runs initadapt.initadapters() before any constant is built, because static
 * initializers run in textual order. FromInt turns a code back into its instance, and
 * getValue(EventType) turns an instance, or null, into a code.
 */
package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class EventType implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_EVENT_MOUSEPRESS = 0;
   public static final EventType PVC_EVENT_MOUSEPRESS
       = new EventType(_PVC_EVENT_MOUSEPRESS);

   public static final int _PVC_EVENT_MOUSERELEASE = 1;
   public static final EventType PVC_EVENT_MOUSERELEASE
       = new EventType(_PVC_EVENT_MOUSERELEASE);

   public static final int _PVC_EVENT_MOUSEDBLCLK = 2;
   public static final EventType PVC_EVENT_MOUSEDBLCLK
       = new EventType(_PVC_EVENT_MOUSEDBLCLK);

   public static final int _PVC_EVENT_MOUSEMOVE = 3;
   public static final EventType PVC_EVENT_MOUSEMOVE
       = new EventType(_PVC_EVENT_MOUSEMOVE);

   public static final int _PVC_EVENT_KEYDOWN = 4;
   public static final EventType PVC_EVENT_KEYDOWN
       = new EventType(_PVC_EVENT_KEYDOWN);

   public static final int _PVC_EVENT_KEYUP = 5;
   public static final EventType PVC_EVENT_KEYUP
       = new EventType(_PVC_EVENT_KEYUP);

   public static final int _PVC_EVENT_MOUSEWHEEL = 6;
   public static final EventType PVC_EVENT_MOUSEWHEEL
       = new EventType(_PVC_EVENT_MOUSEWHEEL);

   /**
    * One past the highest code; FromInt has no case for it, so it stands for no event.
    */
   public final static int __Last = 7;

   private int __Value;

   public int getValue() { return __Value; }

   /**
    * Returns the same shared instance for a code every time, so callers may compare with ==; any
    * code outside 0 to 6, such as 7 or -1, yields null.
    */
   static public EventType FromInt(int i) {
      switch (i) {
          case _PVC_EVENT_MOUSEPRESS:
            return PVC_EVENT_MOUSEPRESS;
          case _PVC_EVENT_MOUSERELEASE:
            return PVC_EVENT_MOUSERELEASE;
          case _PVC_EVENT_MOUSEDBLCLK:
            return PVC_EVENT_MOUSEDBLCLK;
          case _PVC_EVENT_MOUSEMOVE:
            return PVC_EVENT_MOUSEMOVE;
          case _PVC_EVENT_KEYDOWN:
            return PVC_EVENT_KEYDOWN;
          case _PVC_EVENT_KEYUP:
            return PVC_EVENT_KEYUP;
          case _PVC_EVENT_MOUSEWHEEL:
            return PVC_EVENT_MOUSEWHEEL;
         default: return null;
      }
   }
   static public EventType FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private EventType(int val) {
      __Value = val;
   }

   public static int getValue(EventType type) {
      if( type == null )
         return __Last;
      return type.getValue();
   }
}
