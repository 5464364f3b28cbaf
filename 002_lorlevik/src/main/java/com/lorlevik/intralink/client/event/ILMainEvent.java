/*
 * ILEvent subtype naming main-window commands; its constructors default broadcast to false and
 * pass string or object argument arrays through unchanged.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.event.ILEvent;

public class ILMainEvent extends ILEvent 
{
	public final static String OPEN_WINDOW         = "openWindow";
	public final static String CREATE_WORKSPACE    = "createWorkspace";
	public final static String DELETE_WORKSPACE    = "deleteWorkspace";
	public final static String EXECUTE_PROE_TRAIL  = "executeProETrail";
	public ILMainEvent(String command, String[] params, Object src, boolean bBroadcast) 
	{
		super(command, params, src, bBroadcast);
	}
	
	public ILMainEvent(String command, String[] params, Object src) 
	{
		this(command, params, src, false);
	}

    /**
     * Passes a null parameter array, not an empty one.
     */
    public ILMainEvent(String command, Object src) 
	{
		this(command, null, src, false);
	}
	
	public ILMainEvent(String command, Object[] args, Object src) 
	{
		super(command, args, src, false);
	}
};
