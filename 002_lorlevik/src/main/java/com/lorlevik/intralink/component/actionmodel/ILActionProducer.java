/*
 * Source of action events that exposes the command it fires with.
 */
package com.lorlevik.intralink.component.actionmodel;

import java.awt.event.ActionListener;

public interface ILActionProducer {

	public String getActionCommand();

	public void addActionListener(ActionListener listener);

}
