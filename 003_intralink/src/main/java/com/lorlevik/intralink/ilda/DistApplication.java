package com.lorlevik.intralink.ilda;

/**
 * Controls the initialization of the distribution application.
 * App must be initialized prior to any other distribution operation.
 */
public class DistApplication
{

	/****************************************************************
	 * Data members.
	 ****************************************************************/

	/**
	 *  Indicates whether or not distribution was started.
	 */
	protected static boolean m_bDistAppStarted = false;


	/****************************************************************
	 * public methods.
	 ****************************************************************/

	/**
	 *  Initalizes the distribution application.
	 */
	public static void initDistribution()
	{
		if ( !m_bDistAppStarted )
		{
			try
			{
				// If the library cannot be loaded, the flag stays false, so a later call tries
				// again and reset and cleanup do nothing.
				System.loadLibrary("iladistjavawraps");
				ccall_initDistribution();
				// Set only after both the load and the native init succeed.
				m_bDistAppStarted = true;
			}
			catch ( UnsatisfiedLinkError ule)
			{
				// distribution library not available, continue without it
			}
		}
	}

	/**
	 *  Resets the distribution application.
	 */
	public static void resetDistribution()
	{
		if ( m_bDistAppStarted )
		{
			// Reset is cleanup followed by init; the started flag is left true.
			ccall_cleanup();
			ccall_initDistribution();
		}
	}

	/**
	 *  Cleans up the distribution application.
	 */
	public static void cleanup()
	{
		if ( m_bDistAppStarted )
		{
			ccall_cleanup();
			// Clearing the flag lets initDistribution start again; System.loadLibrary ignores a
			// repeated call for an already loaded library.
			m_bDistAppStarted = false;
		}
	}


	/****************************************************************
	 * private native methods.
	 ****************************************************************/

	/**
	 *  Native method called to initailize distribution.
	 */
	private static native void ccall_initDistribution();

	/**
	 *  Native method called to cleanup distribution.
	 */
	private static native void ccall_cleanup();
}
