/*
 * Maps action commands to ILAction objects and wires widgets to them. Each ILActionComponent
 * listens to the action stored under its command and sends its own action events to this model,
 * which looks up the action and runs it. Until a real action is added for a command, a disabled
 * placeholder stands in, and the real action inherits the placeholder's listeners. Components and
 * actions can therefore be registered in either order. Hovering a component whose action has a
 * long description raises show and hide tooltip events for this model's own listeners.
 */
package com.lorlevik.intralink.component.actionmodel;

import com.lorlevik.intralink.util.ILAuditTrail;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.event.EventListenerList;
import javax.swing.event.SwingPropertyChangeSupport;

public class ILActionComponentModel 
extends Hashtable
implements MouseListener, ActionListener
{


	protected EventListenerList	m_listeners;
	/**
	 * True by default: an action event that arrives while another is still running is dropped.
	 */
	protected boolean			m_bIgnoreActions	= true;
	protected Boolean			m_bActionInProgress = new Boolean (false);

	/**
	 * getParentContainer
	 * 
	 * Always returns null.
	 * 
	 * @return Component
	 */
	private Component getParentContainer()
	{
		return null;
	}

	/**
	 * ILActionComponentModel constructor.
	 */
	public ILActionComponentModel ()
	{
		super();
	}
	
    /**
     * setIgnoreActions
     *
     * @param newBIgnoreActions
     */
    public void setIgnoreActions (boolean newBIgnoreActions)
    {
        m_bIgnoreActions = newBIgnoreActions;
    }

	/**
	 * addActionComponentModelListener.
	 */
	public void addActionComponentModelListener (ILActionComponentModelListener alistener)
	{
		if (m_listeners == null)
			m_listeners = new EventListenerList ();
		m_listeners.add (ILActionComponentModelListener.class, alistener);
	}
	
	/**
	 * removeActionComponentModelListener.
	 */
	public void removeActionComponentModelListener (ILActionComponentModelListener alistener)
	{
		if (m_listeners != null)
			m_listeners.remove (ILActionComponentModelListener.class, alistener);
	}	    
	

	public void setEnabled (String strActionCommand, boolean bEnabled)
	{
		ILAction act = getAction (strActionCommand);
		if (act != null)
			act.setEnabled (bEnabled);
	}
	
	public void setSelected (String strActionCommand, boolean bSelected)
	{
		ILAction act = getAction (strActionCommand);
		if (act != null)
			act.setSelected (bSelected);
	}

	public void add (ILActionComponent comp, ILAction act)
	{
		addAction (act);
		addComponent (act.getName (), comp);
	}
	
	public void addAction (ILAction act)
	{
		if (act != null) {
			String sActionCommand = act.getName ();
			// A null name cannot be a Hashtable key, and placeholders return null from getName, so
			// this method never stores them.
			if (sActionCommand != null) {
				// put returns the entry being replaced; with none, a fresh placeholder is made so
				// that act still gets a new property change support whose source is this model.
				// Whatever support act held before is replaced, and re-adding the same object
				// moves nothing.
				ILAction actOldAction = (ILAction)put (sActionCommand, act);
				if (actOldAction == null)
					actOldAction = new icEmptyAction (this, sActionCommand);
				if (actOldAction != act)
					act.movePropertyListeners (actOldAction);
			}
		}
	}


	public void addComponent (ILActionComponent component)
	{
		if (component != null) {
			String sActionCommand = component.getActionCommand ();
			if (sActionCommand != null) {
				ILAction action = getAction (sActionCommand);
				// No action yet: a disabled placeholder gives the component something to listen
				// to, and a later addAction hands these listeners to the real action.
				if (action == null) {
					action = new icEmptyAction (this, sActionCommand);
					put (sActionCommand, action);
				}
				action.addPropertyChangeListener (component);
				component.addListener (this);
				// Copies the current state so the widget is right before any change event; against
				// a placeholder it starts disabled and not selected.
				component.setSelected (action.isSelected ());
				component.setEnabled (action.isEnabled ());
			}
		}
	}


	public void addComponent (String strActionCommand, ILActionComponent component)
	{
		// Overwrites the component's own command before registering it under that command.
		component.setActionCommand (strActionCommand);
		addComponent (component);
	}


	public void removeAction (ILAction action)
	{
		if (action != null) {
			String sActionCommand = action.getName ();
			// Only the map entry is removed; property listeners on the action are left in place.
			if (sActionCommand != null)
				remove (sActionCommand);
		}
	}


	public void removeComponent (ILActionComponent component)
	{
		if (component != null) {
			// The model is unregistered first, so the component stops triggering actions even when
			// its command has no entry.
			component.removeListener (this);
			String sActionCommand = component.getActionCommand ();
			if (sActionCommand != null) {
				ILAction action = getAction (sActionCommand);
				if (action != null)
					action.removePropertyChangeListener (component);
			}
		}
	}


	public ILAction getAction (String strActionCommand)
	{
		return (ILAction)get (strActionCommand);
	}


	public Enumeration actions ()
	{
		return elements ();
	}
	
	private void fireShowToolTip (String strToolTip)
	{
		if (m_listeners != null) {
			int iListeners = m_listeners.getListenerCount ();
			Object listening[] = m_listeners.getListenerList();
			ILActionComponentModelEvent	evtListener = new ILActionComponentModelEvent (this);
			evtListener.setToolTipText (strToolTip);
			// the listener list holds (class, listener) pairs
			for (int i = iListeners - 1; i >= 0; --i) {
				if (listening[i*2] == ILActionComponentModelListener.class) {
					((ILActionComponentModelListener)listening[i*2+1]).showToolTip (evtListener);
				}
			}
		}		
	}

	private void fireHideToolTip ()
	{
		if (m_listeners != null) {
			int iListeners = m_listeners.getListenerCount ();
			Object listening[] = m_listeners.getListenerList();
			ILActionComponentModelEvent	evtListener = new ILActionComponentModelEvent (this);
			// the listener list holds (class, listener) pairs
			for (int i = iListeners - 1; i >= 0; --i) {
				if (listening[i*2] == ILActionComponentModelListener.class) {
					((ILActionComponentModelListener)listening[i*2+1]).hideToolTip (evtListener);
				}
			}
		}		
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) 
	 * on a component.
	 */
	public void mouseClicked (MouseEvent e)
	{
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	public void mousePressed (MouseEvent e)
	{
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	public void mouseReleased (MouseEvent e)
	{
	}

	/**
	 * Invoked when the mouse enters a component.
	 */
	public void mouseEntered (MouseEvent e)
	{
		// Only ILActionComponent sources carry a command to look up; the action's LONG_DESCRIPTION
		// is the tooltip text, and without one no event is raised.
		if (e.getSource () instanceof ILActionComponent) {
			ILAction act = getAction (((ILActionComponent)e.getSource ()).getActionCommand ());
			if (act != null) {
				String strToolTip = (String)act.getValue (AbstractAction.LONG_DESCRIPTION);
				if (strToolTip != null)
					fireShowToolTip (strToolTip);
			}
		}
	}
	
	/**
	 * Invoked when the mouse exits a component.
	 */
	public void mouseExited (MouseEvent e)
	{
		if (e.getSource () instanceof ILActionComponent) {
			ILAction act = getAction (((ILActionComponent)e.getSource ()).getActionCommand ());
			if (act != null) {
				Object objToolTip = act.getValue (AbstractAction.LONG_DESCRIPTION);
				// Hide is raised under the same condition as show in mouseEntered, so listeners
				// get a hide only for a tooltip they were shown.
				if (objToolTip != null)
					fireHideToolTip ();
			}
		}
	}


	/**
	 * actionPerformed
	 * 
	 * Finds the coresponding action for the given command and invokes it.
	 */
	public void actionPerformed (ActionEvent e)
	{
        // The flag is read once into a local, so the finally block clears the in-progress marker
        // exactly when it was set, even if setIgnoreActions runs during the action.
        boolean bIgnoreActions = m_bIgnoreActions;
        if (bIgnoreActions) {
            synchronized (m_bActionInProgress) {
                // A re-entrant or overlapping event, such as an action that fires another command,
                // is dropped rather than queued.
                if (m_bActionInProgress)
                    return;
                else
                    m_bActionInProgress = new Boolean (true);
            }
        }
        String strActionCommand = e.getActionCommand ();
        ILAction act = getAction (strActionCommand);
        try {
            // actionTrPerformed lets subclasses run hooks around the action; an unknown command
            // only posts an error.
            if (act != null)
                act.actionTrPerformed (e);
            else
                ILAuditTrail.postGlobalError (">>> No action for: " + strActionCommand);
        } finally {
            // Runs even when the action throws, so later events are not blocked.
            if (bIgnoreActions) {
                synchronized (m_bActionInProgress) {
                    m_bActionInProgress = new Boolean (false);
                }
            }
        }
	}


	/**
	 * Placeholder kept in the map until a real action arrives. It is always disabled, never
	 * selected and does nothing, and its null name makes addAction and removeAction skip it. Its
	 * property change support reports the model as the event source.
	 */
	static class icEmptyAction extends ILAction
	{

        private final ILActionComponentModel owner;
		icEmptyAction (ILActionComponentModel model, String strName)
		{
			
			super (strName);
            owner = model;
			super.setEnabled (false);
			changeSupport = new SwingPropertyChangeSupport (model);
		}


		public String getName ()
		{
			return null;
		}

		public void actionPerformed (ActionEvent e)
		{
		}

		
		public void setEnabled (boolean b)
		{
		}

		public void setSelected (boolean b)
		{
		}

	}
}
