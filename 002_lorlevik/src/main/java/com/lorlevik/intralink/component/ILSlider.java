/*
 * A slider that turns each ChangeEvent into an ActionEvent and sends it to its own action listener
 * list, since JSlider keeps no action listeners. An ILActionComponentModel joins as action
 * listener through addListener and as mouse listener through addAction, which also takes the
 * tooltip from the action's short description. The ActionListener class object used as the list
 * key is loaded once and cached in a static field. printWindow passes the script dump file to
 * printObject.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponent;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.script.ILScriptManager;
import com.lorlevik.intralink.util.gui.PrintableObjectInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ILSlider extends JSlider implements PrintableObjectInterface, ILActionComponent
{
	/**
	 * Should the object print itself out.
	 */
	boolean m_bIsPrintable = false;

	/**
	 * Holds class and listener pairs keyed by the ActionListener class object, kept apart from the
	 * slider's change listeners.
	 */
	protected EventListenerList m_ellActionListenerList = new EventListenerList();

    /**
     * Command carried by every ActionEvent this slider fires; it is null until set.
     */
    protected String m_strActionCommand;
    
	// used by the printing functionality
	class ActionControlPlusP implements ActionListener
	{
		public void actionPerformed(ActionEvent oEvent)
		{
			ILSlider.this.printWindow();
		}//end actionPerformed
	}//end ActionControlPlusP

	class SliderListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Runs on each ChangeEvent from the slider, which can arrive many times during a
			// single drag.
			ILSlider.this.fireActionEvent();
		}
	
	}


	public ILSlider() 
	{
		addChangeListener(new SliderListener());
	}

	public ILSlider(int orientation, int min, int max, int value) 
	{
		super(orientation, min, max, value);
		addChangeListener(new SliderListener());
	}

	public void  addActionListener(ActionListener listener ) 
	{
        	m_ellActionListenerList.add(m_clsActionListener == null ? (m_clsActionListener = loadClass("java.awt.event.ActionListener")) : m_clsActionListener, listener);
    	}


        public void addListener(ILActionComponentModel actioncomponentmodel)
        {
                addActionListener(actioncomponentmodel);
        }

        public void removeListener(ILActionComponentModel actioncomponentmodel)
        {
                removeActionListener(actioncomponentmodel);
        }

        public void fireActionEvent(String s)
        {
                // Swaps in s for this one firing and then restores the previous command, so later
                // events raised by value changes still use the old one.
                String s1 = getActionCommand();
                setActionCommand(s);
                fireActionEvent();
                setActionCommand(s1);
        }

	public void  removeActionListener(ActionListener listener ) 
	{
		m_ellActionListenerList.remove(m_clsActionListener == null ? (m_clsActionListener = loadClass("java.awt.event.ActionListener")) : m_clsActionListener, listener);
    	}

	public void setActionCommand(String s) 
	{
		m_strActionCommand = s;
    	}
    
	public String getActionCommand() 
	{
		return m_strActionCommand;
    	}

	protected void fireActionEvent()
	{
		Object listeners[] = m_ellActionListenerList.getListenerList();
		// The array alternates class and listener, so i walks the class slots from the end. With
		// two listeners the length is 4 and i takes 2 then 0, so the later-added listener is told
		// first. An empty list gives -2 and nothing fires.
		int i = listeners.length - 2;
		do
		{
			if(i < 0)
			{
				break;
			}
			if(listeners[i] == (m_clsActionListener == null ? (m_clsActionListener = loadClass("java.awt.event.ActionListener")) : m_clsActionListener))
			{
				// A fresh event is built for each listener.
				ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_strActionCommand);
				((ActionListener)listeners[i + 1]).actionPerformed(event);
			}
			i -= 2;
		} while(true);
	}

	public void addAction(ILActionComponentModel model, ILAction action) 
	{
		// add mouse listener
		addMouseListener(model);

		// set tool tip
		String tip = (String)action.getValue(Action.SHORT_DESCRIPTION);
		// A null short description leaves the slider with no tooltip.
		setToolTipText(tip);
	}//end addAction

	public void removeAction(ILActionComponentModel model, ILAction action) 
	{
		// remove mouse listener
		removeMouseListener(model);
	}//end removeAction

	public void setSelected(boolean selected) 
	{
		// do nothing here
	}//end setSelected

	public void propertyChange(PropertyChangeEvent evt) 
	{
		if (evt.getPropertyName().equals("enabled"))
        {
			this.setEnabled(((Boolean)evt.getNewValue()).booleanValue());
			return;
        }
	}//end propertyChange

    public void setPrintEnabled(boolean printable)
    {
        m_bIsPrintable = printable;
    }

    public boolean isPrintEnabled()
    {
        return m_bIsPrintable;
    }

    public void printObject( PrintWriter oPrintWriter )
    {
    }

    public void printWindow()
    {
        printObject (ILScriptManager.getDumpFile());
    }


	static Class loadClass( String className ){
		try{
			return Class.forName(className);
		} catch ( ClassNotFoundException e ){
			// A missing class is turned into an error, so callers need not catch a checked
			// exception.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	static Class m_clsActionListener;











}
