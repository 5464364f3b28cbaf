package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setPrintGetBitmapInfoCallback; it receives the sheet count and bitmap
 * size.
 */
public interface Viewer_PrintGetBitmapInfoCallback_cb extends jxobject {


   /**
    *  Called by the viewer to get the information for the printing stream. 
    */
   public boolean PrintGetBitmapInfoCallback(Viewer viewer, int sheets, int width, int height) throws jxthrowable;


}
