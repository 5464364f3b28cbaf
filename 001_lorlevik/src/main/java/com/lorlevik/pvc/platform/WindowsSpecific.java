package com.lorlevik.pvc.platform;

/**
 * WindowsSpecific is a utility class for methods not available on all
 * platforms.
 */
public class WindowsSpecific {

	/**
	 * Returns -1 unless dsi's peer is a Windows window, so call this only on Windows.
	 */
	public int GetWindowHandle(DrawingSurfaceInfo dsi)
	{
		try {
			return ((Number) dsi.getPeer().getClass().getMethod("getHWnd").invoke(dsi.getPeer())).intValue();
		} catch (ReflectiveOperationException e) {
			return -1;
		}
	}
}
