package com.lorlevik.intralink.client.deamons;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Implement service for listening the timer events. Any action listener can be added to this service.
 * It service isn't active until any listener is added.
 */
public class ILMsgTimerService extends Timer
{

    private static ILMsgTimerService	s_instance = null;

    private ILMsgTimerService()
    {
	super(1000, null);
    }

    public static ILMsgTimerService getInstance()
    {
	if (null == s_instance)
	{
	    s_instance = new ILMsgTimerService();
	}
	return s_instance;
    }
    
    public static void addListener(ActionListener l)
    {
	getInstance().addActionListener(l);
    }

    public static void removeListener(ActionListener l)
    {
	getInstance().removeActionListener(l);
    }


    /**
     * Add a listener to listen for actions performed by this Timer.
     * A listener that is already registered is not added again.
     * @param listener an ActionListener
     */
    public void addActionListener(ActionListener listener) {
	Object[] listeners = listenerList.getListenerList();
	// the list holds (class, listener) pairs
	for (int i = listeners.length - 2; i >= 0; i -= 2)
	{
	    if (listeners[i] == (actionListenerClass == null
		    ? (actionListenerClass = loadClass("java.awt.event.ActionListener"))
		    : actionListenerClass)
		    && listeners[i + 1].equals(listener))
	    {
		return;
	    }
	}
        super.addActionListener(listener);
	if (!isRunning())
	{
	    start();
        }
    }

    /**
     * Remove an actionListener from this Timer.
     * @param listener  the ActionListener to remove
     */
    public void removeActionListener(ActionListener listener) {
        super.removeActionListener(listener);
	if ((listenerList.getListenerCount() <= 0) &&
	    (isRunning()))
	{
	    stop();
	}
    }

	/**
	 * Реализация Class.forName
	 * */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    static Class actionListenerClass = null;
}
