/*
 * List selection listener that enables each action named in its list while the selection is
 * non-empty and disables them when it empties. It goes through the model, which ignores names that
 * have no action and placeholders, whose setEnabled does nothing.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILSelectionBasedActionEnabler 
implements ListSelectionListener 
{
    
	private ILActionComponentModel m_acm;
	private Vector m_vecActionStrings = null;
	
	public ILSelectionBasedActionEnabler (ILActionComponentModel acm, String newActionName)
	{
		m_acm = acm;
		m_vecActionStrings = new Vector ();
		m_vecActionStrings.addElement (newActionName);
	}
	
	public void addAction (String newActionName)
	{
		m_vecActionStrings.addElement (newActionName);
	}
	
	public void removeAction (String actionName)
	{
		// Removes only the first occurrence, so a name added twice still stays once.
		m_vecActionStrings.removeElement (actionName);
	}
	
	public void valueChanged (ListSelectionEvent e)
	{
		boolean bEnabled = !((ListSelectionModel)e.getSource ()).isSelectionEmpty ();
		for (int i = 0; i < m_vecActionStrings.size (); ++i)
			m_acm.setEnabled ((String)m_vecActionStrings.elementAt (i), bEnabled);
	}


}
