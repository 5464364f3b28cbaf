/*
 * Opens an information frame for a single workspace object, selected by a type string, and routes
 * an "openPVC" request to an object viewer. The constructor registers the open action on the
 * inherited action model, builds a viewer manager that shares that model, installs it as the
 * current viewer type and sets the frame title. createFrame later builds the frame from that
 * state, attaches it and refreshes the actions. When the action fires, it reads a view mode from
 * its own values and asks the current info viewer for the object to open.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.ws.WSInfoFrame;
import com.lorlevik.intralink.client.ws.viewer.WSInfoViewerLocalEventManager;
import com.lorlevik.intralink.client.ws.viewer.WSPITypeViewerManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSBrowser;

import java.awt.event.ActionEvent;

public class WSInfoFrameEventManager extends WSBaseFrameEventManager
{
	/**
	 * Set once in the constructor and never replaced, so getViewerManager and onOpenObjectInfo
	 * always see the same manager.
	 */
	protected WSPITypeViewerManager m_wsPITypeViewerManager = null;

	public WSInfoFrameEventManager(String strTitle, String strType)
			throws ILAppException,
			ILTableModelException {
		super("WorkspaceInfo", strTitle,strType);
		ILActionComponentModel cmActions = getActionComponentModel();
		// The action must be registered before the viewer manager is built, because the manager is
		// handed this same action model.
		cmActions.addAction(new icOpenInfoAction(this));
		// Only the "FTObject" type gets a manager built with explicit type names and a back
		// reference to this event manager; every other type uses the two-argument form.
		if("FTObject".equals(strType))
			m_wsPITypeViewerManager = new WSPITypeViewerManager("FTLIL", "FTObject", cmActions, strTitle, this);
		else
			m_wsPITypeViewerManager = new WSPITypeViewerManager(cmActions, strTitle);
		addViewerManager(m_wsPITypeViewerManager);
		// The current type name comes from the manager, so it matches whichever constructor branch
		// ran.
		setCurrentTypeName(m_wsPITypeViewerManager.getTypeName());
		int resource = 59;
		if("FTObject".equals(strType))
			resource = 60;
		setFrameTitle(resource, strTitle);
	}

	public ILObjectTypeViewerManager getViewerManager()
	{
		return m_wsPITypeViewerManager;
	}

	public ILBaseFrame createFrame()
	{
		// The frame shares this manager's action model and current viewer event manager, so the
		// updateActions call afterwards enables its controls.
		WSInfoFrame frInfo = new WSInfoFrame(getEMTitle(), m_strObjectKey, getCurrentViewerLocalEventManager(), getActionComponentModel());
		attach(frInfo);
		updateActions();
		return frInfo;
	}

	public WSBrowser getWSBrowser()
	{
		return null;
	}

	protected ILBrowserTableModel getBrowserTableModel() {
		return null;
	}

	protected void onOpenObjectInfo(Integer viewMode) {
		// The cast assumes the current viewer event manager is an info viewer event manager; when
		// none is current, nothing opens.
		WSInfoViewerLocalEventManager infoEventManager = (WSInfoViewerLocalEventManager)m_wsPITypeViewerManager.getCurrentViewerLocalEventManager();
		if(infoEventManager == null)
			return;
		openObjectViewer(infoEventManager.getObjectInfo(), viewMode);
	}

	/**
	 * Cached lazily by the open action so that the class lookup runs only on its first use.
	 */
	static Class pageableClass;

	static class icOpenInfoAction extends ILAction {
		public void actionPerformed(ActionEvent actionevent) {
			// The view mode is stored on the action under the key "java.awt.print.Pageable", taken
			// from the class name; a missing value passes null on as the mode.
			Integer viewMode = (Integer)getValue((pageableClass == null ? (pageableClass = WSInfoFrameEventManager.classForName("java.awt.print.Pageable")) : pageableClass).getName());
			frame.onOpenObjectInfo(viewMode);
		}

		private final WSInfoFrameEventManager frame;

		icOpenInfoAction(WSInfoFrameEventManager wsinfoframeeventmanager) {
			super("openPVC");
			frame = wsinfoframeeventmanager;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
	 * be called inline from actionPerformed.
	 */
	static Class classForName(String s) {
		Class class1;
		try {
			class1 = Class.forName(s);
		} catch (ClassNotFoundException _ex) {
			NoClassDefFoundError noclassdeffounderror = new NoClassDefFoundError(_ex
					.getMessage());
			throw noclassdeffounderror;
		}
		return class1;
	}
}
