/*
 * Shared base for the administration browsers; it only passes a native handle up to CSBrowser.
 */
package com.lorlevik.intralink.ila;

public class AdmBrowser extends CSBrowser
{
    protected AdmBrowser(long Handle)
    {
        super(Handle);
    }
}
