package com.lorlevik.pvc.ViewerDef;

import com.lorlevik.cipjava.jxobject;
import com.lorlevik.cipjava.jxthrowable;

/**
 * Registered through Viewer.setStartFlyTimer; it receives the interval given to StartFlyTimer.
 */
public interface Viewer_StartFlyTimer_cb extends jxobject {


   /**
    *  called when the fly timer is to be started with the given interval 
    */
   public void StartFlyTimer(Viewer viewer, int interval) throws jxthrowable;


}
