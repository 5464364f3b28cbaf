/*
 * Hooks a script exposes for interactive mode, real-play checks, command verification and
 * exception handling.
 */
package com.lorlevik.intralink.script;

public interface ILScriptInterface
{
	void setInteractive(boolean bInteractive);
	boolean isRealPlay();
	boolean verify(String sCommand, Object args[]);
	void checkException() throws ILScriptException, ILScriptUserAbortException;
	void ignoreException() throws ILScriptException, ILScriptUserAbortException;
}
