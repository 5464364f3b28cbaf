/*
 * Wraps an existing native conflict-browser handle; only package code constructs it.
 */
package com.lorlevik.intralink.ila;

public class FetchConflictBrowser
   extends CSConflictBrowser
{
   
   FetchConflictBrowser(long handle)
   { super(handle); }

}
