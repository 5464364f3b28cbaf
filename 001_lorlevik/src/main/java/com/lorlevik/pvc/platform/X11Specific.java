package com.lorlevik.pvc.platform;

/**
 * X11Specific is a utility class for methods not available on all platforms.
 */
public class X11Specific {
	
	/**
	 * Returns -1 unless dsi's peer is an X11 window; the window serves as the handle.
	 */
	public int GetWindowHandle(DrawingSurfaceInfo dsi)
	{	
		try {
			return ((Number) dsi.getPeer().getClass().getMethod("getWindow").invoke(dsi.getPeer())).intValue();
		} catch (ReflectiveOperationException e) {
			return -1;
		}
	}
}
