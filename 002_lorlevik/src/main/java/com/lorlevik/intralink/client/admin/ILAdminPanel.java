/*
 * Base class for admin panels. It forwards the admin flag and current user to Application and
 * finds the parent frame lazily, caching it. It shows exceptions in a message box. It also listens
 * to its own component events so that hiding the panel calls the updateChanges hook. onApply,
 * updateChanges and refresh are empty here for subclasses to fill in.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

public class ILAdminPanel extends ILPanel implements ComponentListener {

	/**
	 * Cached by getParentFrame once a frame is found; while the lookup returns null, it is
	 * repeated on each call.
	 */
	private JFrame m_parentFrame = null;

	public static boolean isUserAdmin() {
		return Application.isAdministrator();
	}

	public static String getCurrentUser() {
		return Application.getCurrentUser();
	}

	protected ILAdminPanel() {
		addComponentListener(this);
	}

	protected ILAdminPanel(ILActionComponentModel acm) {
		super(acm);
		addComponentListener(this);
	}

	public void onApply() {
	}

	public void updateChanges() {
	}

	public void refresh() {
	}

	public JFrame getParentFrame() {
		if (null == m_parentFrame) {
			m_parentFrame = (JFrame) GUIUtil.getFrame(this);
		}
		return m_parentFrame;
	}

	public void showErrorMessage(Exception e, String header) {
		String message = e.getMessage();
		// Falls back to toString when the message is null or empty; for a Throwable with no
		// message that is just its class name.
		if ((null == message) || (0 == message.length())) {
			message = e.toString();
		}
		ILMessageBox.showMessage(getParentFrame(), message, header, 0);
	}

	/**
	 * Same as the two-argument form, but the header is the localized "lblError" string.
	 */
	public void showErrorMessage(Exception e) {
		String message = e.getMessage();
		if ((null == message) || (0 == message.length())) {
			message = e.toString();
		}
		ILMessageBox.showMessage(getParentFrame(), message,
				ResourceManager.getString("lblError"), 0);
	}

	// ComponentListener interface	

	public void componentHidden(ComponentEvent e) {
		// Only hiding this panel triggers updateChanges; showing, moving and resizing do nothing.
		if (this == e.getComponent()) {
			updateChanges();
		}
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
	}
}
