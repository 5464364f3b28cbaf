package com.lorlevik.pvc.platform;

import sun.awt.DrawingSurfaceInfo;
import sun.awt.windows.WDrawingSurfaceInfo;

/**
 * WindowsSpecific is a utility class for methods not available on all
 * platforms.
 */
public class WindowsSpecific {

	/**
	 * Throws ClassCastException unless dsi is a WDrawingSurfaceInfo, so call this only on Windows.
	 */
	public int GetWindowHandle(DrawingSurfaceInfo dsi)
	{
		return ((WDrawingSurfaceInfo)dsi).getHWnd();
	}
}
