/*
 * ChangeStatusEvent subtype naming workspace status commands (read-only, modify with warning,
 * clear); the three-argument constructor defaults broadcast to false.
 */
package com.lorlevik.intralink.client.event;

public class WSChangeStatusEvent extends ChangeStatusEvent 
{
	public final static String SET_READONLY = "setStatusReadOnly";
	public final static String SET_MOD_WITH_WARN = "setStatusModWithWarn";
	public final static String CLEAR_WS = "clearWSStatus";
	
	public WSChangeStatusEvent(String command, Object[] args, Object src, boolean bBroadcast) 
	{
		super(command,args, src, bBroadcast);
	}
	
	public WSChangeStatusEvent(String command, Object[] args, Object src) 
	{
		this(command,args, src, false);
	}
};
