/*
 * Receives tooltip show and hide requests when the mouse enters or leaves an action component.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.util.EventListener;

public interface ILActionComponentModelListener extends EventListener {

	public void showToolTip (ILActionComponentModelEvent event);
	public void hideToolTip (ILActionComponentModelEvent event);

}
