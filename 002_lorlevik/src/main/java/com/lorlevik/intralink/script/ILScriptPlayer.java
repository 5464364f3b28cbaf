package com.lorlevik.intralink.script;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * This the class that controls the playing of scripts. 
 * This is part of the ILScriptManager and the main purpose is to shift player
 * control from the manager.
 */
public class ILScriptPlayer extends ILAbstractScriptPlayer {
	private AWTEvent m_eventException = null; // the exception event in case of exceptions
	
	protected ILScriptPlayer(Vector watchers) {
		super(watchers);
	}

	public void setExceptionEvent(AWTEvent e) {
	    m_eventException = e;
	}
	
	/**
	 * The same event object is posted each time. Nothing is posted when no event is set or when
	 * the queue is null.
	 */
	protected void postExceptionEvent() {
		// if an exception occurred we send an event to the system event queue
	    if (m_eventException != null) {	        	        
	    	// get (possibly recreated) EventQueue
	        EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
	        if (eventQueue != null)
	        	eventQueue.postEvent(m_eventException);
		}		
	}
	
	protected void postException() {
		postExceptionEvent();
	}
}
