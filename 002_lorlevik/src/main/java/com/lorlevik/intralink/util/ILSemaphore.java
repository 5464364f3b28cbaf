package com.lorlevik.intralink.util;

/**
 * This class provides basic semaphore capabilities.
 *
 */
public class ILSemaphore
    {

    /**
     * If the semaphore state is RUNNING, then the semaphore state will not
     * cause threads to block when they sleep.
     */
    public static final boolean RUNNING = false;

    /**
     * If the semaphore state is BLOCKED, then the semaphore state will cause
     * threads to block when they sleep.
     */
    public static final boolean BLOCKED = true;

    /**
     * The current state of the semaphore. 
     */
    protected volatile boolean m_bCurrentState;

    /**
     * Creates a semaphore with a current state of RUNNING.  Any threads that 
     * sleep will not block.
     */
    public ILSemaphore()
        {
        this( RUNNING );
        }        
        
    /**
     * Creates a semaphore with a specified state.
     */
    public ILSemaphore( boolean bState )
        {
        m_bCurrentState = bState;
        }        
    
    /**
     * Check to see if the semaphore state is blocked. 
     */
     public boolean isBlocked()
        {
        // The state is volatile, so this unsynchronized read sees the latest block or release.
        return m_bCurrentState;
        }
    
    /**
     * Use this method to change the state of the ILSemaphore to BLOCKED.
     * When the State is set to BLOCKED, then any thread that attempts to
     * sleep on this semaphore will block.
     */
     synchronized public void block()
        {
        m_bCurrentState = BLOCKED;
        }

    /**
     * Use this method to change the state of the ILSemaphore to RUNNING.
     * Every thread waiting on this semaphore gets notified and will return.
     */
     synchronized public void release()
        {
        m_bCurrentState = RUNNING;
        notifyAll();
        }
    
    /**
     * Put the current thread to sleep if the Semaphore is BLOCKED.
     */
     synchronized public void sleepWhileBlocked()
        {
        // Waits once, not in a loop, so a spurious wakeup or an interrupt returns even while the
        // state may still be BLOCKED. The interrupt is swallowed, which leaves the thread's
        // interrupt status cleared.
        if( BLOCKED == m_bCurrentState )
            {
            try
                { wait(); }
            catch( InterruptedException e )
                {} 
            }
        }
    }
