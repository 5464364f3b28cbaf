/*
 * Unchecked exception carrying a message; watcher nextMethod and script dispatch methods declare
 * it.
 */
package com.lorlevik.intralink.script;

public class ILScriptUserAbortException extends RuntimeException {
    public ILScriptUserAbortException(String include)
    {
        super(include);
    }
}
