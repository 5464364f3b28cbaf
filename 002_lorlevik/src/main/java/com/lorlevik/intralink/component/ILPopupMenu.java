/*
 * A popup menu whose add-menu, add-item and model calls forward to the ILMenuSupport helper kept
 * in mnuSupport. Actions added to it have their Name rewritten through the shared Mnemonic
 * instance before Swing builds the item. removeAllMenuItems walks the children and detaches
 * submenus and items.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.Mnemonic;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ILPopupMenu extends JPopupMenu 
{

	/**
	 * Assigned by the support and model constructors; every forwarding method below relies on it.
	 */
	protected ILMenuSupport mnuSupport;
	
	public ILPopupMenu()
	{
	
	}
	public ILPopupMenu(ILMenuSupport mnuSupport)
	{
		this.mnuSupport = mnuSupport;
	}
	public ILPopupMenu(ILActionComponentModel model)
	{
		mnuSupport = new ILMenuSupport(model);
	
	}
	
	public ILMenu addMenu(Container cont,ILMenu mnu,String tooltip)
	{
		return mnuSupport.addMenu(cont,mnu,tooltip);
	}
	
	public void addMenuItem(JComponent cont,JMenuItem mi, String tooltip) 
	{
		mnuSupport.addMenuItem(cont,mi,tooltip);
	}


	public void addMenuItem(JComponent cont, JMenuItem mi)
	{
		mnuSupport.addMenuItem(cont,mi);
	}


	public ILActionComponentModel getComponentModel()
	{
		return mnuSupport.getComponentModel();
	
	}
	/*Remove all the menu items and untie them from the model
	*/
	public void removeAllMenuItems() {
		// getComponents returns an array, so removing children inside the loop does not shift the
		// entries still to visit.
		Component m[] = getComponents();
		for(int i=0;i<m.length;i++)
		{
			if(m[i] instanceof ILPopupMenu)
			{
				((ILPopupMenu)(m[i])).removeAllMenuItems();
				remove((ILPopupMenu)(m[i]));
			}
			else if(m[i] instanceof ILMenu)
			{
				((ILMenu)(m[i])).removeAllMenuItems((ILMenu)m[i]);
				remove((ILMenu)(m[i]));
			}
			
			else if (m[i] instanceof ILMenuItem)
			{
				// Plain menu items are handed to mnuSupport rather than removed here directly.
				mnuSupport.removeMenuItem(this,(ILMenuItem)m[i]);
				
			} else {
				remove(m[i]);
			}
		}				
	}
	



	 public JMenuItem add(Action a) 
    {
	String sActionName = (String)a.getValue("Name");
	if (sActionName != null)
		{
		Mnemonic oMnemonics = Mnemonic.getInstance();
		String sDisplayName;
		// Locked because setMnemonic and getDisplayString are two steps on one shared instance,
		// and another caller in between could replace the parsed name.
		synchronized (oMnemonics)
			{
			oMnemonics.setMnemonic(sActionName);
			sDisplayName = oMnemonics.getDisplayString();
			}
		// This changes the Action object itself, so every component sharing this Action sees the
		// display name.
		a.putValue("Name", sDisplayName);
		}
        return super.add(a);
    }

}
