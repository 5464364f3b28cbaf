package com.lorlevik.intralink.util.gui;

import java.io.PrintWriter;

/*********************************
 *
 * Allows user to obtain a formatted
 * printing of the contents of an object by implementing 
 * and calling this method.
 *
 *********************************/
 
public interface PrintableObjectInterface
{
    /**
     * Writes this object's formatted contents to the supplied writer.
     */
    public void printObject(PrintWriter writer);
}
