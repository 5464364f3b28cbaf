/*
 * Extends Swing's EventListenerList so it can store ILEventListener entries keyed by the
 * ILEventListener class object. The class object is looked up by name on first use and cached in a
 * static field. add, addSafety and remove are synchronized on the list. fire takes the array from
 * getListenerList and calls eventPerformed on every registered listener.
 */
package com.lorlevik.intralink.event;

import javax.swing.event.EventListenerList;

public class ILEventListenerList extends EventListenerList {

    // convenience method
    public synchronized void add(ILEventListener l) {
        add(ilEventListenerClass == null
            ?
            (ilEventListenerClass = classForName("com.lorlevik.intralink.event.ILEventListener"))
            :
            ilEventListenerClass,
            l);
    }
    
    // convenience method that doesn't add if already present
    public synchronized void addSafety(ILEventListener l) {
        // The inherited array holds class/listener pairs, with the class at even indices. A pair
        // matches when the class is the same object and the listener is equal, and a match returns
        // without adding; being synchronized, the check and the add happen together.
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == (ilEventListenerClass == null
                                    ?
                                    (ilEventListenerClass = classForName("com.lorlevik.intralink.event.ILEventListener"))
                                    :
                                    ilEventListenerClass) &&
                listenerList[i+1].equals(l)) {
                return;
            }
        }
        
        add(ilEventListenerClass == null
            ?
            (ilEventListenerClass = classForName("com.lorlevik.intralink.event.ILEventListener"))
            :
            ilEventListenerClass,
            l);
    }

    // convenience method
    public synchronized void remove(ILEventListener l) {
        remove(ilEventListenerClass == null
               ?
               (ilEventListenerClass = classForName("com.lorlevik.intralink.event.ILEventListener"))
               :
               ilEventListenerClass,
               l);
    }

    // reduces several lines of code in event broadcast
    public void fire(ILEvent e) {
        Object[] listeners = getListenerList();
        // Walks odd indices from the end, so the most recently added listener is called first;
        // every entry is cast to ILEventListener, so all entries must be of that type.
        for (int i = listeners.length - 1; i > 0; i -= 2) {
            ((ILEventListener)listeners[i]).eventPerformed(e);
        }
    }
    
    // lazily resolved listener class used as the key in the listener list
    static Class ilEventListenerClass;

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the callers declare
     * no checked exception.
     */
    static Class classForName(String class_name) {
        try {
            return Class.forName(class_name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
