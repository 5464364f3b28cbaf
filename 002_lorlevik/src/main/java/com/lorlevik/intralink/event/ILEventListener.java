/*
 * Callback interface that receives each ILEvent delivered by ILEventListenerList.fire.
 */
package com.lorlevik.intralink.event;

import java.util.EventListener;

public interface ILEventListener extends EventListener {

    // single event interface
    public abstract void eventPerformed(ILEvent event);

}
