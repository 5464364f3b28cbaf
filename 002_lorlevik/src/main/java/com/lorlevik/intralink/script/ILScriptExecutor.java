/*
 * Runs a named command; a null return tells the engine it was handled.
 */
package com.lorlevik.intralink.script;

public interface ILScriptExecutor {
	public Throwable invokeMethod(
		String methodName, 
		Class params[],
		Object args[])
		throws ILScriptException;
}
