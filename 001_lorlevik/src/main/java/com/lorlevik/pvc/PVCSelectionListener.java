package com.lorlevik.pvc;

/**
 * The PVCSelectionListener provides methods for monitoring the selection of  
 * an object in the viewing window with a mouse or keyboard action.
 */
public interface PVCSelectionListener {

/**
 * Called by the PVCPanel when an object is selected in the viewing window.
 *
 * @param sname The name of the mouse-selected entity.
 * @param stype The type name of the mouse-selected entity.
 */
    void objectSelected(String sname, String stype);
}
