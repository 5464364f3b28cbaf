package com.lorlevik.intralink.util.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;

/**************************
 * <BR><BR><B>Description:</B><BR>
 *      Container for static GUI helper methods
 * 
 *      
 * <BR><BR>
 **************************/ 
public class GUIUtil 
{
	/*************************************
	* 
	* Get the frame in which this component is contained
	* 
    **************************************/
	public static Frame getFrame(Component c)
	{
		// c itself is checked first, so passing a Frame returns it. c must not be null, since
		// getParent is called on it otherwise.
		Component work = c;
		
		if(work instanceof Frame)
			return (Frame)work;
			
		// Walks up the parent chain to the nearest enclosing Frame and returns null when the chain
		// ends without one.
		while(null != (work = work.getParent()))
			if(work instanceof Frame)
				return (Frame)work;
		
		return null;
	}

	/*************************************
	* 
	* Return the Dialog in which this component is contained
	* 
    **************************************/
	public static Dialog getDialog(Component c)
	{
		Component work = c;
		
		// Same walk as getFrame, but it stops at the nearest Dialog, including c itself.
		if(work instanceof Dialog)
			return (Dialog)work;
			
		while(null != (work = work.getParent()))
			if(work instanceof Dialog)
				return (Dialog)work;
		
		return null;
	}
	
	/*************************************
	* 
	* Set minimum and preferred size to an empty JComponent
	* This is useful when a component contains an inner component which isn't
	* currently visible.  Setting the minimum an preferred sizes to (0,0)
	* is the only way to give the layout manager a clue that this component
	* should currently appear as empty.
    **************************************/
	public static void setMinAndPrefSizeToZero(JComponent comp)
	{
		// A null component is ignored.
		if(null != comp)
		{
			comp.setMinimumSize(new Dimension(0,0));
			comp.setPreferredSize(new Dimension(0,0));
		}
	}

}
