package com.lorlevik.pvc;

/**
 * The PVCJSStringFuncListener class is an interface used to create a JavaScript
 * call back extension.
 */
public interface PVCJSStringFuncListener {
/**
 * Called by the PVCPanel when the jsStringFunction is called by JavaScript.
 *
 * @param pvcPanelName The name of the PVCPanel.
 * @param jsArgs The JavaScript arguments.
 * @return The return string value.
 */
    String jsStringFunctionCalled(String pvcPanelName, String jsArgs);
}
