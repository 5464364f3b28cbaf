package com.lorlevik.pvc.platform;

import sun.awt.DrawingSurfaceInfo;
import sun.awt.X11DrawingSurface;

/**
 * X11Specific is a utility class for methods not available on all platforms.
 */
public class X11Specific {
	
	/**
	 * Throws ClassCastException unless dsi is an X11DrawingSurface; the drawable serves as the
	 * handle.
	 */
	public int GetWindowHandle(DrawingSurfaceInfo dsi)
	{	
		return ((X11DrawingSurface)dsi).getDrawable();
	}
}
