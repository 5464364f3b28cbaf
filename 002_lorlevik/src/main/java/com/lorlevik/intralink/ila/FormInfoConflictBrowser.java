/*
 * Builds a conflict browser for a Submit: the static helper sharing the class name fetches the
 * native browser handle under DBSynch.synch, and the constructor hands it to WSConflictBrowser,
 * because the call to super must come first.
 */
package com.lorlevik.intralink.ila;

public class FormInfoConflictBrowser extends WSConflictBrowser
{
    public FormInfoConflictBrowser(Submit s) throws ILAppException
    {
        super(FormInfoConflictBrowser(s));
    }
    
    private static long FormInfoConflictBrowser(Submit s) throws ILAppException
    {
        long b=0;
        synchronized (DBSynch.synch)
        {
            b = ccall_FormInfoConflictBrowser(s.Handle);
        }
        return b;
    }
    
    FormInfoConflictBrowser(long b)
    {
        super(b);
    }
    
    static native long ccall_FormInfoConflictBrowser(long s) throws ILAppException;
}
