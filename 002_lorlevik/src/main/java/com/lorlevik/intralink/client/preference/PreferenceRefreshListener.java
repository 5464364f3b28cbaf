package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.ila.ILAppException;

/**
 * PreferenceRefreshListener declares and describes the standard
 * method signatures for classes that listen for
 * PreferenceRefreshEvents and perform operations as a result.
 */
public interface PreferenceRefreshListener
{
    
    /**
     * There has been a global change in the preferences that the listener
     * should refresh the preference information that is cached on the client.
     * @param event - event indicates the type of refresh that is required.
     */
    public void refreshRequested( PreferenceRefreshEvent event )
    throws ILAppException;
    
} // END public interface PreferenceRefreshListener
