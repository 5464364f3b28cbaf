/*
 * Base Swing action that can be switched on and off through the IS_ON property as well as enabled.
 * Once registered on a list selection model, table or tree, it stays enabled exactly while that
 * selection is non-empty. Its name is also the action command under which ILActionComponentModel
 * stores it, and movePropertyListeners lets a newly added action take over the listeners of the
 * action it replaces.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class ILAction extends AbstractAction implements TreeSelectionListener, ListSelectionListener 
{		 
	
	public static final String IS_ON = "IsOn";
	public static final String ENABLED = "enabled";
	
	protected boolean m_bSelected = false;
	
	public ILAction () {
		// Without a name the class name is used, so the model stores this action under its fully
		// qualified class name.
		putValue (AbstractAction.NAME, getClass ().getName ());
	}	
	
	public ILAction (String sName) {
		super (sName);
	}
	
	public String getName () {
	    return (String)getValue (AbstractAction.NAME);
	}
	

	/**
	 * The model calls this hook rather than actionPerformed, so subclasses can wrap the real work;
	 * by default it runs actionPerformed directly.
	 */
	protected void actionTrPerformed (ActionEvent e) {
		actionPerformed (e);
	}

	public void setSelectionEnabled (ListSelectionModel model)
	{
		if (model != null) {
			model.addListSelectionListener (this);
			setEnabled (!model.isSelectionEmpty ());
		}
	}
	
	public void setSelectionEnabled (JTable table)
	{
		setSelectionEnabled (table.getSelectionModel ());
	}
	
	public void valueChanged (ListSelectionEvent e)
	{
		// Assumes the event source is a ListSelectionModel, as it is when this was registered
		// through setSelectionEnabled.
		setEnabled (!((ListSelectionModel)e.getSource ()).isSelectionEmpty ());
	}
	
	public void setSelectionEnabled (JTree tree)
	{
		tree.addTreeSelectionListener (this);
		setEnabled (tree.getSelectionCount () != 0);
	}
	
	public void valueChanged (TreeSelectionEvent e)
	{
		setEnabled (((JTree)e.getSource ()).getSelectionCount () != 0);
	}
	
	public void movePropertyListeners (ILAction a)
	{
		// Takes over a's property change support, so components listening to a now hear this
		// action, and detaches them from a. If the enabled states differ, an ENABLED event goes
		// from a's value to this one's; for example, a disabled placeholder replaced by an enabled
		// action fires false to true.
		if (a != null) {
			Boolean bOldEnabled = isEnabled () ? Boolean.TRUE : Boolean.FALSE;
			Boolean bNewEnabled = a.isEnabled () ? Boolean.TRUE : Boolean.FALSE;
			changeSupport = a.changeSupport;
			if (!bOldEnabled.equals (bNewEnabled))
				firePropertyChange (ENABLED, bNewEnabled, bOldEnabled);
			a.changeSupport = null;
		}
	}
	
	public void setSelected (boolean b) {
		Boolean bOldSelected = m_bSelected ? Boolean.TRUE : Boolean.FALSE;
		Boolean bNewSelected = b ? Boolean.TRUE : Boolean.FALSE;
		m_bSelected = b;
		firePropertyChange (IS_ON, bOldSelected, bNewSelected);
	}
	
	public boolean isSelected () {
		return m_bSelected;
	}

}
