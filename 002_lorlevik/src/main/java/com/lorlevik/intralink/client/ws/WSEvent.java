/*
 * Defines workspace events for setting a dependency root and for adding or removing dependencies;
 * callers create them only through the static factories.
 */
package com.lorlevik.intralink.client.ws;

import com.lorlevik.intralink.event.ILEvent;

public class WSEvent extends ILEvent {
	
    
	// event types
	public static final String SET_DEPENDENCY_ROOT = "setDependencyRoot" ;					
	public static final String ADD_DEPENDENCY = "addDependency" ;	
	public static final String REMOVE_DEPENDENCY = "removeDependency" ;			

	
	public static WSEvent createWSEvent(String eventType, Object[] objects, Object eventObj) {
            return new WSEvent (eventType, objects, eventObj);
	}

	public static WSEvent createWSEvent(String eventType, Object object, Object eventObj) {
            // Wraps the single object in a one-element array so that both factories give the
            // private constructor the same shape of data.
            Object [] objects = {object};
            return new WSEvent (eventType, objects, eventObj);		    
	}
	
	private WSEvent (String eventType, Object[] objects, Object eventObj) {
            // Every WSEvent passes false as ILEvent's fourth argument; no factory offers another
            // value.
            super(eventType, objects, eventObj,false);
	}

}
