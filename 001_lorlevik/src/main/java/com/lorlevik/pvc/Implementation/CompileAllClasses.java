/*
 * Forces a fixed set of binding classes to be loaded and initialized up front, by resolving each
 * one by name inside a static initializer and storing the resulting Class objects in
 * package-visible static fields. Reading any of those fields from other code first triggers that
 * initializer, so the whole lookup sequence runs before the value is seen. A name that cannot be
 * found becomes a NoClassDefFoundError through classForName. That error stops initialization
 * partway through the list: names before it have been loaded, and names after it are never looked
 * up.
 */
package com.lorlevik.pvc.Implementation;

/**
 * Holds one Class slot per binding type and fills every slot when this class is first initialized.
 * Class.forName(String) also initializes each class it finds. Touching this class therefore loads
 * and initializes the whole set in the order listed, with each com.lorlevik.pvc name ahead of its
 * Implementation counterpart.
 */
class CompileAllClasses {
  /**
   * Raw Class fields, one per looked-up name, declared in the same order as the lookups below. A
   * Pvc or Impl prefix mirrors whether the name lies in com.lorlevik.pvc or in its Implementation
   * subpackage, and a U suffix matches a _cb_u name.
   */
  static Class cachedPvcObjType;
  static Class cachedImplObjType;
  static Class cachedPvcObjName;
  static Class cachedImplObjName;
  static Class cachedPvcObject;
  static Class cachedImplObject;
  static Class cachedPvcModel;
  static Class cachedModelResolveReferenceCallBack;
  static Class cachedModelResolveReferenceCallBackU;
  static Class cachedModelAuthenticateCallback;
  static Class cachedModelAuthenticateCallbackU;
  static Class cachedModelSendURL;
  static Class cachedModelSendURLU;
  static Class cachedPvcModelDef;
  static Class cachedImplModelDef;
  static Class cachedViewMode;
  static Class cachedRenderStyle;
  static Class cachedEventType;
  static Class cachedMouseButton;
  static Class cachedNavigationMode;
  static Class cachedColorScheme;
  static Class cachedViewer;
  static Class cachedViewerSelectionCallback;
  static Class cachedViewerSelectionCallbackU;
  static Class cachedViewerJSStringFunction;
  static Class cachedViewerJSStringFunctionU;
  static Class cachedViewerJSVoidFunction;
  static Class cachedViewerJSVoidFunctionU;
  static Class cachedViewerStartFlyTimer;
  static Class cachedViewerStartFlyTimerU;
  static Class cachedViewerEndFlyTimer;
  static Class cachedViewerEndFlyTimerU;
  static Class cachedViewerPrintGetBitmapInfoCallback;
  static Class cachedViewerPrintGetBitmapInfoCallbackU;
  static Class cachedPvcViewerDef;
  static Class cachedImplViewerDef;

  // Looks up every binding class by name, caching each result.
  static {
    // On first initialization every field is still null, so each conditional falls through to
    // classForName and the assignment stores its result in the field.
    Class c1 = (cachedPvcObjType != null) ? cachedPvcObjType : (cachedPvcObjType = classForName("com.lorlevik.pvc.ObjTypeDef.ObjType"));
    // This name is the top-level Implementation.ObjTypeDef holder, not its nested ObjType class,
    // so the lookup loads and initializes that outer class. A nested class is not initialized
    // along with its outer class, and the same holds for the other Implementation names below.
    Class c2 = (cachedImplObjType != null) ? cachedImplObjType : (cachedImplObjType = classForName("com.lorlevik.pvc.Implementation.ObjTypeDef"));
    Class c3 = (cachedPvcObjName != null) ? cachedPvcObjName : (cachedPvcObjName = classForName("com.lorlevik.pvc.ObjNameDef.ObjName"));
    Class c4 = (cachedImplObjName != null) ? cachedImplObjName : (cachedImplObjName = classForName("com.lorlevik.pvc.Implementation.ObjNameDef"));
    Class c5 = (cachedPvcObject != null) ? cachedPvcObject : (cachedPvcObject = classForName("com.lorlevik.pvc.ObjectDef.Object"));
    Class c6 = (cachedImplObject != null) ? cachedImplObject : (cachedImplObject = classForName("com.lorlevik.pvc.Implementation.ObjectDef"));
    Class c7 = (cachedPvcModel != null) ? cachedPvcModel : (cachedPvcModel = classForName("com.lorlevik.pvc.ModelDef.Model"));
    // Each ModelDef callback name is followed by the same name with a _u suffix, and all three
    // pairs sit between Model and ModelDef.ModelDef.
    Class c8 = (cachedModelResolveReferenceCallBack != null) ? cachedModelResolveReferenceCallBack : (cachedModelResolveReferenceCallBack = classForName("com.lorlevik.pvc.ModelDef.Model_ResolveReferenceCallBack_cb"));
    Class c9 = (cachedModelResolveReferenceCallBackU != null) ? cachedModelResolveReferenceCallBackU : (cachedModelResolveReferenceCallBackU = classForName("com.lorlevik.pvc.ModelDef.Model_ResolveReferenceCallBack_cb_u"));
    Class c10 = (cachedModelAuthenticateCallback != null) ? cachedModelAuthenticateCallback : (cachedModelAuthenticateCallback = classForName("com.lorlevik.pvc.ModelDef.Model_AuthenticateCallback_cb"));
    Class c11 = (cachedModelAuthenticateCallbackU != null) ? cachedModelAuthenticateCallbackU : (cachedModelAuthenticateCallbackU = classForName("com.lorlevik.pvc.ModelDef.Model_AuthenticateCallback_cb_u"));
    Class c12 = (cachedModelSendURL != null) ? cachedModelSendURL : (cachedModelSendURL = classForName("com.lorlevik.pvc.ModelDef.Model_SendURL_cb"));
    Class c13 = (cachedModelSendURLU != null) ? cachedModelSendURLU : (cachedModelSendURLU = classForName("com.lorlevik.pvc.ModelDef.Model_SendURL_cb_u"));
    Class c14 = (cachedPvcModelDef != null) ? cachedPvcModelDef : (cachedPvcModelDef = classForName("com.lorlevik.pvc.ModelDef.ModelDef"));
    Class c15 = (cachedImplModelDef != null) ? cachedImplModelDef : (cachedImplModelDef = classForName("com.lorlevik.pvc.Implementation.ModelDef"));
    // Six ViewerDef names are looked up before Viewer itself, which is then followed by its six
    // callback pairs.
    Class c16 = (cachedViewMode != null) ? cachedViewMode : (cachedViewMode = classForName("com.lorlevik.pvc.ViewerDef.ViewMode"));
    Class c17 = (cachedRenderStyle != null) ? cachedRenderStyle : (cachedRenderStyle = classForName("com.lorlevik.pvc.ViewerDef.RenderStyle"));
    Class c18 = (cachedEventType != null) ? cachedEventType : (cachedEventType = classForName("com.lorlevik.pvc.ViewerDef.EventType"));
    Class c19 = (cachedMouseButton != null) ? cachedMouseButton : (cachedMouseButton = classForName("com.lorlevik.pvc.ViewerDef.MouseButton"));
    Class c20 = (cachedNavigationMode != null) ? cachedNavigationMode : (cachedNavigationMode = classForName("com.lorlevik.pvc.ViewerDef.NavigationMode"));
    Class c21 = (cachedColorScheme != null) ? cachedColorScheme : (cachedColorScheme = classForName("com.lorlevik.pvc.ViewerDef.ColorScheme"));
    Class c22 = (cachedViewer != null) ? cachedViewer : (cachedViewer = classForName("com.lorlevik.pvc.ViewerDef.Viewer"));
    Class c23 = (cachedViewerSelectionCallback != null) ? cachedViewerSelectionCallback : (cachedViewerSelectionCallback = classForName("com.lorlevik.pvc.ViewerDef.Viewer_SelectionCallback_cb"));
    Class c24 = (cachedViewerSelectionCallbackU != null) ? cachedViewerSelectionCallbackU : (cachedViewerSelectionCallbackU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_SelectionCallback_cb_u"));
    Class c25 = (cachedViewerJSStringFunction != null) ? cachedViewerJSStringFunction : (cachedViewerJSStringFunction = classForName("com.lorlevik.pvc.ViewerDef.Viewer_JSStringFunction_cb"));
    Class c26 = (cachedViewerJSStringFunctionU != null) ? cachedViewerJSStringFunctionU : (cachedViewerJSStringFunctionU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_JSStringFunction_cb_u"));
    Class c27 = (cachedViewerJSVoidFunction != null) ? cachedViewerJSVoidFunction : (cachedViewerJSVoidFunction = classForName("com.lorlevik.pvc.ViewerDef.Viewer_JSVoidFunction_cb"));
    Class c28 = (cachedViewerJSVoidFunctionU != null) ? cachedViewerJSVoidFunctionU : (cachedViewerJSVoidFunctionU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_JSVoidFunction_cb_u"));
    Class c29 = (cachedViewerStartFlyTimer != null) ? cachedViewerStartFlyTimer : (cachedViewerStartFlyTimer = classForName("com.lorlevik.pvc.ViewerDef.Viewer_StartFlyTimer_cb"));
    Class c30 = (cachedViewerStartFlyTimerU != null) ? cachedViewerStartFlyTimerU : (cachedViewerStartFlyTimerU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_StartFlyTimer_cb_u"));
    Class c31 = (cachedViewerEndFlyTimer != null) ? cachedViewerEndFlyTimer : (cachedViewerEndFlyTimer = classForName("com.lorlevik.pvc.ViewerDef.Viewer_EndFlyTimer_cb"));
    Class c32 = (cachedViewerEndFlyTimerU != null) ? cachedViewerEndFlyTimerU : (cachedViewerEndFlyTimerU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_EndFlyTimer_cb_u"));
    Class c33 = (cachedViewerPrintGetBitmapInfoCallback != null) ? cachedViewerPrintGetBitmapInfoCallback : (cachedViewerPrintGetBitmapInfoCallback = classForName("com.lorlevik.pvc.ViewerDef.Viewer_PrintGetBitmapInfoCallback_cb"));
    Class c34 = (cachedViewerPrintGetBitmapInfoCallbackU != null) ? cachedViewerPrintGetBitmapInfoCallbackU : (cachedViewerPrintGetBitmapInfoCallbackU = classForName("com.lorlevik.pvc.ViewerDef.Viewer_PrintGetBitmapInfoCallback_cb_u"));
    Class c35 = (cachedPvcViewerDef != null) ? cachedPvcViewerDef : (cachedPvcViewerDef = classForName("com.lorlevik.pvc.ViewerDef.ViewerDef"));
    Class c36 = (cachedImplViewerDef != null) ? cachedImplViewerDef : (cachedImplViewerDef = classForName("com.lorlevik.pvc.Implementation.ViewerDef"));
  }

  /**
   * Wraps Class.forName so each lookup fits in a single expression, since a static initializer may
   * not let the checked ClassNotFoundException escape. Because NoClassDefFoundError is an Error,
   * the JVM propagates it from the initializer as is rather than wrapping it in
   * ExceptionInInitializerError, and any later use of this class then fails with
   * NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      // The one-argument form resolves the name through the loader of this class and initializes
      // the class it returns, so that class's static initializers run at this point.
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Only the message text of the ClassNotFoundException is carried over; the original
      // exception is not attached as the cause.
      NoClassDefFoundError err = new NoClassDefFoundError(ex.getMessage());
      throw err;
    }
  }
}
