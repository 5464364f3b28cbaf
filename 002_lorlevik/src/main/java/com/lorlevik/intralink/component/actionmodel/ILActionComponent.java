/*
 * Contract for a widget that mirrors one action: it takes the action's property changes and state,
 * and carries the command the model looks up.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.beans.PropertyChangeListener;

public interface ILActionComponent 
extends PropertyChangeListener
{
    public void setActionCommand (String sCommand);
    public String getActionCommand ();
	
	public void setEnabled (boolean bEnabled);
	public void setSelected (boolean bSelected);
	
    public void addListener (ILActionComponentModel listener);
    public void removeListener (ILActionComponentModel listener);
    
    public void fireActionEvent (String strActionCmd);
}
