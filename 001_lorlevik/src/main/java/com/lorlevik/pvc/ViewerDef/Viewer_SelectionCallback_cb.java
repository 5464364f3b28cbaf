package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setSelectionCallback; returning false stops further selection events.
 */
public interface Viewer_SelectionCallback_cb extends jxobject {


   /**
    *  forwards selection information recognized by the cgm, returns true
    *  if selection events are to continue to be processed.
    */
   public boolean SelectionCallback(Viewer viewer, String nameInfo, String type) throws jxthrowable;


}
