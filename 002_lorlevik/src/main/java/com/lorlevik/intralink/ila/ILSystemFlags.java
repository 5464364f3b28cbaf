/*
 * Keeps one process-wide exit code in a static field, EXIT_NORMAL until setExitCode changes it.
 */
package com.lorlevik.intralink.ila;

public class ILSystemFlags {
	public static final int EXIT_NORMAL = 0;
	public static final int EXIT_ERROR = 1;

	private static int m_iExitCode = EXIT_NORMAL;

	public static void setExitCode(int exitCode ) {
		m_iExitCode = exitCode;
	}

	public static int getExitCode() {
		return m_iExitCode;
	}
}
