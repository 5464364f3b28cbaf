/*
 * Integer codes for column kinds, combining a type code with a flag bit.
 */
package com.lorlevik.intralink.ila;

public class ColumnType
{
   public static final int tNone = 0;
   public static final int tNormal = 1; 
   public static final int tEnum = 2; 
   public static final int tRange = 3; 
   public static final int tFolder = 4;
   public static final int tBranch = 5;
   public static final int tEditableEnum = 6; 
   public static final int tDisplayLevel = 7; 
   /**
    * The low three bits hold the type code, so tModifiable can be ORed in: 2050 & tTypeMask gives
    * tEnum (2).
    */
   public static final int tTypeMask = 0x07; 

   public static final int tModifiable = 2048; 
}
