/*
 * Event sent from ILActionComponentModel to its listeners; it carries the tooltip text for show
 * events and stays null for hide events.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.util.EventObject;

public class ILActionComponentModelEvent extends EventObject {

	String	m_strToolTipText;


	/**
	 * ILActionComponentModelEvent constructor.
	 * 
	 * @param source java.lang.Object
	 */
	public ILActionComponentModelEvent (Object source)
	{
		super (source);
	}
	
    public void setToolTipText (String strToolTipText)
    {
        m_strToolTipText = strToolTipText;
    }

	public String getToolTipText () {
		return m_strToolTipText;
	}

}
