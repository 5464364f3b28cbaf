package com.lorlevik.intralink.component;

import java.util.EventListener;

/*******************************************************************
 * Listener notified when a client enters and leaves a busy state.
 */
public interface ILBusyListener extends EventListener
{
    /*******************************************************************
     * Called when the client is busy and not interruptible.
     */
    public void beginBusyState();

    /*******************************************************************
     * Called when client back to stable state.
     */
    public void endBusyState();
}
