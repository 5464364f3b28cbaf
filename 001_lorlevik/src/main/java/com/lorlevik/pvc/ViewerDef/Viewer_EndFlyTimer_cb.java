package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setEndFlyTimer; the viewer argument lets one implementation serve
 * several viewers.
 */
public interface Viewer_EndFlyTimer_cb extends jxobject {


   /**
    *  called when the fly timer is to be ended 
    */
   public void EndFlyTimer(Viewer viewer) throws jxthrowable;


}
