package com.lorlevik.intralink.component;

import com.lorlevik.intralink.util.gui.ILFloatFormat;

/**
 * A convenience class to wrap a double and implement a toString method that will display the double formatted.
 */
public class ILDouble
{
    protected Double doubleObject = null;

    /**
     * Constructor
     */
    public ILDouble( java.lang.Double wrappedDoubleObject )
    {
        // Null is rejected here, so doubleValue returns NaN only if a subclass clears the
        // protected field.
        if( wrappedDoubleObject == null )
          throw new IllegalArgumentException();

        doubleObject = wrappedDoubleObject;
    }

    /**
     * Retrieve the double object
     */
    public java.lang.Double getDouble()
    {
        return doubleObject;
    }

    /**
     * to string method to display the double formatted
     */
    public String toString()
    {
        // The display text comes from ILFloatFormat, not Double.toString.
        return ILFloatFormat.makeStringFromFloat( doubleObject.doubleValue() );
    }

    /**
     * Get the double value from the double object
     */
    public double doubleValue()
    {
        if( doubleObject == null )
          return Double.NaN;
        else
          return doubleObject.doubleValue();
    }
}
