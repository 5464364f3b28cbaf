package com.lorlevik.pvc.platform;

import java.awt.Component;

/**
 * The drawing surface of a component: its peer, whose native window the viewer draws into, and
 * the toolkit lock held while it does. Takes the place of the JDK 1.x sun.awt.DrawingSurfaceInfo,
 * which current JDKs no longer have; the toolkit's internal classes are reached by name.
 */
public class DrawingSurfaceInfo {

	private Object peer;

	public DrawingSurfaceInfo(Component component)
	{
		try {
			Object accessor = Class.forName("sun.awt.AWTAccessor").getMethod("getComponentAccessor").invoke(null);
			peer = Class.forName("sun.awt.AWTAccessor$ComponentAccessor").getMethod("getPeer", Component.class).invoke(accessor, component);
		} catch (ReflectiveOperationException e) {
			peer = null;
		}
	}

	public Object getPeer()
	{
		return peer;
	}

	public void lock()
	{
		callToolkit("awtLock");
	}

	public void unlock()
	{
		callToolkit("awtUnlock");
	}

	private static void callToolkit(String method)
	{
		try {
			Class.forName("sun.awt.SunToolkit").getMethod(method).invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
