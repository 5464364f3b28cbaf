package com.lorlevik.pvc;

/**
 * The PVCJSVoidFuncListener class is an interface used to create a JavaScript
 * call back extension.
 */
public interface PVCJSVoidFuncListener {
/**
 * Called by the PVCPanel when the jsVoidFunction is called by JavaScript.
 *
 * @param pvcPanelName The name of the PVCPanel.
 * @param jsArgs The JavaScript arguments.
 */
    void jsVoidFunctionCalled(String pvcPanelName, String jsArgs);
}
