/*
 * Wraps an existing native conflict-browser handle; only package code constructs it.
 */
package com.lorlevik.intralink.ila;

public class ExportToWsConflictBrowser
   extends WSConflictBrowser
{

   ExportToWsConflictBrowser(long handle)
   { super(handle); }

}
