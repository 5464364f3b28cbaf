package com.lorlevik.intralink.util.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Hashtable;

/**
 * Sets a predefined cursor on a component and later restores the cursor it had before.
 */
public class CursorManager
{
	private static Hashtable m_htOriginalCursors = new Hashtable();

	/**
	 * Only the first call before a restore remembers the original cursor.
	 */
	public static void setPredefinedCursor(Component comp, int iCursorType)
	{
		if (null != comp)
		{
			if (!m_htOriginalCursors.containsKey(comp))
				m_htOriginalCursors.put(comp, comp.getCursor());
			comp.setCursor(Cursor.getPredefinedCursor(iCursorType));
		}
	}

	/**
	 * Does nothing when no cursor was set on the component.
	 */
	public static void restoreOriginalCursor(Component comp)
	{
		Cursor curOriginal = (null != comp) ? (Cursor)m_htOriginalCursors.remove(comp) : null;
		if (null != curOriginal)
			comp.setCursor(curOriginal);
	}
}
