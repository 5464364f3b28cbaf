package com.lorlevik.intralink.util;

/**
 * A modified flag guarded by a counted lock. While locked, set and clear are ignored and the flag
 * keeps its value.
 */
public class ILModifyState
{
	private boolean m_bModified = false;
	private int m_iLockCount = 0;

	/**
	 * Default constructor
	 */
	public ILModifyState()
	{
	}

	/**
	 * Set state to 'modified'.  Set does nothing if the state is currently locked
	 */
	public void set()
	{
		if( !isLocked() )
			m_bModified = true;
	}

	/**
	 * Reset state to 'not modified'.  Clear does nothing if the state is currently locked
	 */
	public void clear()
	{
		if( !isLocked() )
			m_bModified = false;
	}

	/**
	 * Check whether state is modified.  
	 * @return true if modified else false
	 */
	public boolean isModified()
	{
		return m_bModified;
	}

	/**
	 * Increments the lock count.
	 */
	public void lock()
	{
		m_iLockCount++;
	}
	
	/**
	 * Decrements the lock count, never below zero.
	 */
	public void unlock()
	{
		// Extra unlocks stop at zero, so lock and unlock calls must pair up for the count to stay
		// meaningful.
		m_iLockCount--;
		if( m_iLockCount < 0 )
			m_iLockCount = 0;
	}

	/**
	 * @return true if set and clear are currently blocked
	 */
	public boolean isLocked()
	{
		return (m_iLockCount > 0);
	}

	/**
	 * Drops every lock at once, whatever the count.
	 */
	public void resetLock()
	{
		m_iLockCount = 0;
	}
	/**
	 * Removes all locks and clears the modified state.
	 */
	public void reset()
	{
		// The lock must be reset first, or clear would be ignored while locked.
		resetLock();
		clear();
	}

	public String toString()
	{
		return "modified=" + m_bModified + ", lock count=" + m_iLockCount;
	}
}
