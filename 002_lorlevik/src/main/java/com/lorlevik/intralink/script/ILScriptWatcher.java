/*
 * Listeners added to the player through ILScriptManager.addWatcher; nextMethod receives a method
 * name and its arguments, and may throw ILScriptUserAbortException.
 */
package com.lorlevik.intralink.script;

public interface ILScriptWatcher {
    void startScript(boolean interactive);

    void nextMethod(String methodName, Object args[]) throws ILScriptUserAbortException;

    void endScript();

    void abortScript();
};
