/*
 * Integer codes for value kinds, from VTNone 0 through VTIcon 7; nothing in this class maps them
 * to Java types.
 */
package com.lorlevik.intralink.ila;

public class ValueType
{

    public static final int VTNone = 0;
    public static final int VTInteger = 1;
    public static final int VTFloat = 2;
    public static final int VTString = 3;
    public static final int VTDate = 4;
    public static final int VTDateTime = 5;
    public static final int VTBoolean = 6;
    public static final int VTIcon = 7;

}
