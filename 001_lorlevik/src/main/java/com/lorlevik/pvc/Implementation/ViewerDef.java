/*
 * Java-side wrappers for native viewer objects: every nested class extends jxobject_i, is built
 * from a long handle and declares only native methods, so all work is done by native code. Viewer
 * implements the public viewer interface, covering the attached model, render style, view and
 * navigation modes, native window, size, frame rate, background and print pixel transfer. Its
 * callback setters each take one of the _cb interface types. The five nested _cb classes implement
 * those interfaces over a handle, and each callback method receives the calling Viewer as its
 * first argument.
 */
package com.lorlevik.pvc.Implementation;

import com.lorlevik.cipjava.jxobject_i;
import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ModelDef.Model;
import com.lorlevik.pvc.ObjNameDef.ObjName;
import com.lorlevik.pvc.ObjTypeDef.ObjType;
import com.lorlevik.pvc.ViewerDef.ColorScheme;
import com.lorlevik.pvc.ViewerDef.EventType;
import com.lorlevik.pvc.ViewerDef.MouseButton;
import com.lorlevik.pvc.ViewerDef.NavigationMode;
import com.lorlevik.pvc.ViewerDef.RenderStyle;
import com.lorlevik.pvc.ViewerDef.ViewMode;

/**
 * The holder and its nested classes are package-private, so code outside this package reaches them
 * only through the public interfaces they implement.
 */
class ViewerDef {
   static class Viewer extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer {
      /**
       * The handle goes unchanged to jxobject_i; Viewer declares no fields of its own.
       */
      public Viewer(long jxobjectId) {
         super(jxobjectId);
      }

      public native ObjType getObjType() throws jxthrowable;
      public native ObjName getObjName() throws jxthrowable;
      public native Model getModel() throws jxthrowable;
      /**
       * Takes the Model interface, so a model made by ModelDef.Model_Create can be passed here.
       */
      public native void setModel(Model model)  throws jxthrowable;
      public native RenderStyle getRenderStyle() throws jxthrowable;
      public native void setRenderStyle(RenderStyle value) throws jxthrowable;
      public native ViewMode getViewMode() throws jxthrowable;
      public native void setViewMode(ViewMode value) throws jxthrowable;
      public native NavigationMode getNavigationMode() throws jxthrowable;
      public native void setNavigationMode(NavigationMode value) throws jxthrowable;
      public native ColorScheme getColorScheme() throws jxthrowable;
      public native void setColorScheme(ColorScheme value) throws jxthrowable;
      public native void RemoveNativeWindow() throws jxthrowable;
      /**
       * The window handle is a Java int, so only 32 bits of a handle can pass through this call.
       */
      public native boolean CreateNativeWindow(int windowHandle) throws jxthrowable;
      /**
       * Render and UpdateRender both return an int produced on the native side.
       */
      public native int Render() throws jxthrowable;
      public native int UpdateRender() throws jxthrowable;
      public native void Refit() throws jxthrowable;
      public native void SetSize(int sizeX, int sizeY) throws jxthrowable;
      /**
       * Here the calling object is a String and there is no data argument, while
       * Viewer_SelectionCallback_cb.SelectionCallback gets a Viewer plus item_info and data, so
       * the two signatures do not line up one to one.
       */
      public native boolean SelectionCallback(String calling_object, String item_info) throws jxthrowable;
      public native void setSelectionCallback(com.lorlevik.pvc.ViewerDef.Viewer_SelectionCallback_cb callback) throws jxthrowable;
      public native boolean JSStringFunction(String name, String data) throws jxthrowable;
      public native void setJSStringFunction(com.lorlevik.pvc.ViewerDef.Viewer_JSStringFunction_cb callback) throws jxthrowable;
      public native boolean JSVoidFunction(String name, String data) throws jxthrowable;
      public native void setJSVoidFunction(com.lorlevik.pvc.ViewerDef.Viewer_JSVoidFunction_cb callback) throws jxthrowable;
      /**
       * StartFlyTimer takes an int time, EndFlyTimer takes nothing; each has a setter taking its
       * own _cb type, and FlyTimerEvent is a separate parameterless call.
       */
      public native void StartFlyTimer(int time) throws jxthrowable;
      public native void setStartFlyTimer(com.lorlevik.pvc.ViewerDef.Viewer_StartFlyTimer_cb callback) throws jxthrowable;
      public native void EndFlyTimer() throws jxthrowable;
      public native void setEndFlyTimer(com.lorlevik.pvc.ViewerDef.Viewer_EndFlyTimer_cb callback) throws jxthrowable;
      public native void setJSStringValue(String str) throws jxthrowable;
      /**
       * Event type and mouse button travel as enum objects, the position as ints x and y, together
       * with an int flags value and a status string, all in a single native call.
       */
      public native void ProcessEvent(EventType event_type, MouseButton button, int x, int y, int flags, String status) throws jxthrowable;
      public native void ProcessTrailLine(String data) throws jxthrowable;
      public native boolean HistoryForward() throws jxthrowable;
      public native boolean HistoryBack() throws jxthrowable;
      public native void cleanup() throws jxthrowable;
      public native int getCurrentSheet() throws jxthrowable;
      public native void setCurrentSheet(int sheet) throws jxthrowable;
      /**
       * The rate and the capped flag are set together in one call, while getFPS returns only the
       * int rate.
       */
      public native void setFPS(int frames_per_second, boolean capped) throws jxthrowable;
      public native int getFPS() throws jxthrowable;
      /**
       * The scale is a double and Java applies no range check before the native call.
       */
      public native void SetLODScale(double scale) throws jxthrowable;
      /**
       * Colour components are plain ints with no check in Java; setBlendedBackground below takes
       * two such triplets, red, green, blue for the first colour and then for the second.
       */
      public native boolean setBackground(int red, int green, int blue) throws jxthrowable;
      public native boolean setBlendedBackground(int red1, int green1, int blue1, int red2, int green2, int blue2) throws jxthrowable;
      /**
       * Java enforces no order among the Print calls; any sequence of begin, next and end
       * transfers is left to the native side.
       */
      public native void PrintGetBitmapInfo() throws jxthrowable;
      public native void PrintBeginPixelTransfer() throws jxthrowable;
      public native void PrintEndPixelTransfer() throws jxthrowable;
      public native int PrintNextPixelTransfer() throws jxthrowable;
      /**
       * Width, height and depth are ints; the callback registered by the setter below gets the
       * same three values plus the calling Viewer.
       */
      public native boolean PrintGetBitmapInfoCallback(int width, int height, int depth) throws jxthrowable;
      public native void setPrintGetBitmapInfoCallback(com.lorlevik.pvc.ViewerDef.Viewer_PrintGetBitmapInfoCallback_cb callback) throws jxthrowable;
      public native boolean CheckForExposures() throws jxthrowable;
      public native void FlyTimerEvent() throws jxthrowable;
   };

   

   static class Viewer_SelectionCallback_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_SelectionCallback_cb {
      public Viewer_SelectionCallback_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native boolean SelectionCallback(com.lorlevik.pvc.ViewerDef.Viewer calling_object, String item_info, String data) throws jxthrowable;
   };


   static class Viewer_JSStringFunction_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_JSStringFunction_cb {
      public Viewer_JSStringFunction_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native boolean JSStringFunction(com.lorlevik.pvc.ViewerDef.Viewer calling_object, String name, String data) throws jxthrowable;
   };


   static class Viewer_JSVoidFunction_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_JSVoidFunction_cb {
      public Viewer_JSVoidFunction_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native boolean JSVoidFunction(com.lorlevik.pvc.ViewerDef.Viewer calling_object, String name, String data) throws jxthrowable;
   };


   static class Viewer_StartFlyTimer_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_StartFlyTimer_cb {
      public Viewer_StartFlyTimer_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native void StartFlyTimer(com.lorlevik.pvc.ViewerDef.Viewer calling_object, int time) throws jxthrowable;
   };


   static class Viewer_EndFlyTimer_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_EndFlyTimer_cb {
      public Viewer_EndFlyTimer_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native void EndFlyTimer(com.lorlevik.pvc.ViewerDef.Viewer calling_object) throws jxthrowable;
   };


   static class Viewer_PrintGetBitmapInfoCallback_cb extends jxobject_i implements com.lorlevik.pvc.ViewerDef.Viewer_PrintGetBitmapInfoCallback_cb {
      public Viewer_PrintGetBitmapInfoCallback_cb(long jxobjectId) {
         super(jxobjectId);
      }

      public native boolean PrintGetBitmapInfoCallback(com.lorlevik.pvc.ViewerDef.Viewer calling_object, int width, int height, int depth) throws jxthrowable;
   };



}
