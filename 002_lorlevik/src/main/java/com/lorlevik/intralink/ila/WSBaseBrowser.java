/*
 * Browser subclass with no members of its own; its package-private constructor only forwards the
 * native handle.
 */
package com.lorlevik.intralink.ila;

public class WSBaseBrowser extends Browser
{

WSBaseBrowser(long l)
{
        super(l);

}
}
