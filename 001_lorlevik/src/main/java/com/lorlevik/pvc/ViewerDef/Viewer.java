package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxthrowable;
import com.lorlevik.pvc.ModelDef.Model;

/**
 * The supertype is written fully qualified because a bare Object here would resolve to
 * java.lang.Object.
 */
public interface Viewer extends com.lorlevik.pvc.ObjectDef.Object {


   /**
    *  return the associated model interface 
    */
   public Model getModel() throws jxthrowable;


   /**
    *  associate a model with this viewer 
    */
   public void setModel(Model value) throws jxthrowable;


   /**
    *  return the render style 
    */
   public RenderStyle getRenderStyle() throws jxthrowable;


   /**
    *  Set the render style 
    */
   public void setRenderStyle(RenderStyle value) throws jxthrowable;


   /**
    *  return the view mode 
    */
   public ViewMode getViewMode() throws jxthrowable;


   /**
    *  Set the view mode 
    */
   public void setViewMode(ViewMode value) throws jxthrowable;


   /**
    *  return the navigation mode 
    */
   public NavigationMode getNavigationMode() throws jxthrowable;


   /**
    *  Set the navigation mode 
    */
   public void setNavigationMode(NavigationMode value) throws jxthrowable;


   /**
    *  return the color scheme 
    */
   public ColorScheme getColorScheme() throws jxthrowable;


   /**
    *  Set the color scheme 
    */
   public void setColorScheme(ColorScheme value) throws jxthrowable;


   /**
    *  remove the native window 
    */
   public void RemoveNativeWindow() throws jxthrowable;


   /**
    *  create a native window, returns true on success 
    */
   public boolean CreateNativeWindow(int windowHandle) throws jxthrowable;


   /**
    *  request the viewer to render 
    */
   public int Render() throws jxthrowable;


   /**
    *  performs the actual rendering 
    */
   public int UpdateRender() throws jxthrowable;


   /**
    *  refit the model to the client window 
    */
   public void Refit() throws jxthrowable;


   /**
    *  set the size of the client window 
    */
   public void SetSize(int xsize, int ysize) throws jxthrowable;


   /**
    *  forwards selection information recognized by the cgm, returns true
    *  if selection events are to continue to be processed.
    */
   public boolean SelectionCallback(String nameInfo, String type) throws jxthrowable;

   /**
    *  set the selection callback 
    */
   public void setSelectionCallback(Viewer_SelectionCallback_cb cb) throws jxthrowable;


   /**
    *  implements function call to the JS string interface, returns true
    *  if function is called.
    */
   public boolean JSStringFunction(String name, String arg) throws jxthrowable;

   /**
    *  set the js string function callback 
    */
   public void setJSStringFunction(Viewer_JSStringFunction_cb cb) throws jxthrowable;


   /**
    *  implements function call to the JS void interface, returns true
    *  if function is called.
    */
   public boolean JSVoidFunction(String name, String arg) throws jxthrowable;

   /**
    *  set the js void function callback 
    */
   public void setJSVoidFunction(Viewer_JSVoidFunction_cb cb) throws jxthrowable;


   /**
    *  start the fly timer with the given interval 
    */
   public void StartFlyTimer(int interval) throws jxthrowable;

   /**
    *  set the start fly timer callback 
    */
   public void setStartFlyTimer(Viewer_StartFlyTimer_cb cb) throws jxthrowable;


   /**
    *  end the fly timer 
    */
   public void EndFlyTimer() throws jxthrowable;

   /**
    *  set the end fly timer callback 
    */
   public void setEndFlyTimer(Viewer_EndFlyTimer_cb cb) throws jxthrowable;


   /**
    *  sets the JS string value 
    */
   public void setJSStringValue(String value) throws jxthrowable;


   /**
    *  processes events 
    */
   public void ProcessEvent(EventType eventType, MouseButton mouseButton, int x, int y, int modifiers, String keyInfo) throws jxthrowable;


   /**
    *  processes trail commands 
    */
   public void ProcessTrailLine(String line) throws jxthrowable;


   /**
    *  process a history forward action 
    */
   public boolean HistoryForward() throws jxthrowable;


   /**
    *  process a history back action 
    */
   public boolean HistoryBack() throws jxthrowable;


   /**
    *  clean up the viewer's data 
    */
   public void cleanup() throws jxthrowable;


   /**
    *  get the current sheet number 
    */
   public int getCurrentSheet() throws jxthrowable;


   /**
    *  set the current sheet number 
    */
   public void setCurrentSheet(int index) throws jxthrowable;


   /**
    *  toggle display the frames per second 
    */
   public void setFPS(int framesPerSecond, boolean setit) throws jxthrowable;


   /**
    *  obtain the current FPS 
    */
   public int getFPS() throws jxthrowable;


   /**
    *  Sets the LOD scale value 
    */
   public void SetLODScale(double scale) throws jxthrowable;


   /**
    *  Sets the viewers background color 
    */
   public boolean setBackground(int red, int green, int blue) throws jxthrowable;


   /**
    *  Sets the viewers background color to a blended background 
    */
   public boolean setBlendedBackground(int top_red, int top_green, int top_blue, int bottom_red, int bottom_green, int bottom_blue) throws jxthrowable;


   /**
    *  prepare the arguments for PrintNextPixelTransfer call, used
    *  with the PrintBeginPixelTransfer and PrintEndPixelTransfer. This
    *  will cause a call to the PrintGetBitmapInfoCallback 
    */
   public void PrintGetBitmapInfo() throws jxthrowable;


   /**
    *  begins the transfer of pixel information for printing 
    */
   public void PrintBeginPixelTransfer() throws jxthrowable;


   /**
    *  ends the transfer of pixel information for printing 
    */
   public void PrintEndPixelTransfer() throws jxthrowable;


   /**
    *  obtains the next line of pixel information. Called between the
    *  Begin and End calls. 
    */
   public int PrintNextPixelTransfer() throws jxthrowable;


   /**
    *  Called by the viewer to get the information for the printing stream. 
    */
   public boolean PrintGetBitmapInfoCallback(int sheets, int width, int height) throws jxthrowable;


   /**
    *  set the printing bitmap information callback 
    */
   public void setPrintGetBitmapInfoCallback(Viewer_PrintGetBitmapInfoCallback_cb cb) throws jxthrowable;


   /**
    *  Checks the windows message queue, returns true if something was
    *  processed 
    */
   public boolean CheckForExposures() throws jxthrowable;


   /**
    *  Called by the system to process timer events 
    */
   public void FlyTimerEvent() throws jxthrowable;


}
