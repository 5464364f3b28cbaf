package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.initadapt;
import com.lorlevik.cipjava.jxenum;

public final class RenderStyle implements jxenum {
   static {
      initadapt.initadapters();
   }

   public static final int _PVC_RENDERSTYLE_WIREFRAME = 0;
   public static final RenderStyle PVC_RENDERSTYLE_WIREFRAME
       = new RenderStyle(_PVC_RENDERSTYLE_WIREFRAME);

   public static final int _PVC_RENDERSTYLE_HIDDENLINE = 1;
   public static final RenderStyle PVC_RENDERSTYLE_HIDDENLINE
       = new RenderStyle(_PVC_RENDERSTYLE_HIDDENLINE);

   public static final int _PVC_RENDERSTYLE_NOHIDDENLINE = 2;
   public static final RenderStyle PVC_RENDERSTYLE_NOHIDDENLINE
       = new RenderStyle(_PVC_RENDERSTYLE_NOHIDDENLINE);

   public static final int _PVC_RENDERSTYLE_SHADE = 3;
   public static final RenderStyle PVC_RENDERSTYLE_SHADE
       = new RenderStyle(_PVC_RENDERSTYLE_SHADE);

   public final static int __Last = 4;

   /**
    * Set only by the private constructor, so each constant keeps the code it was built with.
    */
   private int __Value;

   public int getValue() { return __Value; }

   /**
    * Because the constructor is private, these four are the only instances, and a code of 4 or
    * more, or a negative one, returns null.
    */
   static public RenderStyle FromInt(int i) {
      switch (i) {
          case _PVC_RENDERSTYLE_WIREFRAME:
            return PVC_RENDERSTYLE_WIREFRAME;
          case _PVC_RENDERSTYLE_HIDDENLINE:
            return PVC_RENDERSTYLE_HIDDENLINE;
          case _PVC_RENDERSTYLE_NOHIDDENLINE:
            return PVC_RENDERSTYLE_NOHIDDENLINE;
          case _PVC_RENDERSTYLE_SHADE:
            return PVC_RENDERSTYLE_SHADE;
         default: return null;
      }
   }
   static public RenderStyle FromInt(Integer i) {
      if( null == i ) return null;
      return FromInt(i.intValue());
   }

   private RenderStyle(int val) {
      __Value = val;
   }

   public static int getValue(RenderStyle style) {
      if( style == null )
         return __Last;
      return style.getValue();
   }
}
