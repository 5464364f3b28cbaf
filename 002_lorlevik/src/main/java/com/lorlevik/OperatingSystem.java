/*
 * Reads the operating system name, architecture and version from JVM system properties, and
 * reports whether the name contains "Windows", caching that answer after the first call.
 */
package com.lorlevik;

public class OperatingSystem {
	public static final String DIGITAL_UNIX = "Digital Unix";
	public static final String HP_UX		= "HP-UX";
	public static final String AIX			= "AIX";
	public static final String SOLARIS		= "Solaris";
	public static final String IRIX			= "Irix";
	public static final String WINDOWS_95	= "Windows 95";
	public static final String WINDOWS_NT	= "Windows NT";
		
    public static String getName() {
        return System.getProperty("os.name");
    }
	
	public static String getArchitecture() {
		return System.getProperty("os.arch");
	}
	
	public static String getVersion() {
		return System.getProperty("os.version");
	}
	
	public static Boolean s_is_windows = null;
	
	public static boolean isWindows() {
		// The cache is null until the first call; for "Windows NT" indexOf returns 0, so the
		// result is true.
		if (s_is_windows == null) {
			s_is_windows = new Boolean(0 <= getName().indexOf("Windows"));
		}
			
		return s_is_windows.booleanValue();
	}
}
