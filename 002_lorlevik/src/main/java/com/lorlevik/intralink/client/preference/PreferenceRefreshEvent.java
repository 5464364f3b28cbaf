package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.event.ILEvent;

/**
 * PreferenceRefreshEvent is a delivery mechanism for notifying tabs that
 * there was global change of a type that should cause the cached preference
 * values to be fetched from the preference query again.
 *
 */
public class PreferenceRefreshEvent extends ILEvent
{

        public static final String SOURCE_SCRIPTING  = "SCRIPTING";


    /**
     * Creates a refresh event for the given refresh type and source.
     */
    public static PreferenceRefreshEvent createRefreshEvent(
           String objectType, Object source )
    {
        // The refresh type is wrapped as the only parameter, and getRefreshType() reads it from
        // index 0.
        return new PreferenceRefreshEvent( new Object[] { objectType }, source );
    }


    /**
     * Constructor.
     */
    private PreferenceRefreshEvent( Object[] objectIds, Object source )
    {
        super( "refresh", objectIds, source );
    }


    /**
     * Returns the event type.
     */
    public String getType()
    {
        // Because the constructor is private, this is always "refresh" for events of this class.
        return getVerb();
    }


    /**
     * the type of object or method that the refresh need to happen for
     */
    public String getRefreshType()
    {
        // This holds a String, because createRefreshEvent() is the only way to build the event.
        return (String)getParams()[0];
    }

} // END public class PreferenceRefreshEvent
