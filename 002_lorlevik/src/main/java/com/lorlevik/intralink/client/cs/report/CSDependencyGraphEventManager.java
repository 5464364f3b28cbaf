package com.lorlevik.intralink.client.cs.report;

import com.lorlevik.intralink.client.event.CSDependencyEventManager;
import com.lorlevik.intralink.component.ILBaseFrame;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILSlider;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.CSDependencyCriteria;
import com.lorlevik.intralink.ila.CSPIVBrowser;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

/**
 * Frame manager for both graph kinds. Type 1 is the dependency graph, and every other type is the
 * BOM graph. Every graph call goes through the current viewer local event manager, which must be a
 * CSDependencyGraphViewerLocalEventManager or the casts throw.
 */
public class CSDependencyGraphEventManager extends CSDependencyEventManager {

	// The action constants

	public static final String ACTION_DEPENDENCY_GRAPH_ZOOM = "WSFrameDependencyGraphZoom";
	public static final String ACTION_DEPENDENCY_GRAPH_XGAP = "WSFrameDependencyGraphXGap";
	public static final String ACTION_DEPENDENCY_GRAPH_YGAP = "WSFrameDependencyGraphYGap";
	public static final String ACTION_Show_Dependents = "mnShowDependents";
	public static final String ACTION_Show_System_Attributes = "mnShowSystemAttributes";
	public static final String ACTION_Show_Quantities = "mnShowQuantities";
	public static final String ACTION_Expand = "mnExpandGraph";
	public static final String ACTION_ExpandAll = "mnExpandGraphAll";
	public static final String ACTION_Collaps = "mnCollaps";

	// iGraphType 1 is the dependency graph, anything else the BOM graph
	public CSDependencyGraphEventManager(int iGraphType,
			CSPIVBrowser browser, int iSelection[]) throws ILAppException,
			ILTableModelException {
		// The same type test picks the manager name, the title and the description key, so the
		// three always agree.
		super((iGraphType == 1 ? "DependencyGraph"
				: "BOMGraph"), null, null, iGraphType);
		setEMTitle(ResourceManager.getString(iGraphType == 1 ? "lblCSDependencyGraph"
				: "lblCSBOMGraph"));
		try {
			String sKey = null;
			// Only the first selected index is used. A null or empty selection leaves sKey null,
			// and the viewer manager is built without a start object.
			if ((iSelection != null) && (iSelection.length > 0)) {
				// Set the key of selected object
				browser.xOpen();
				ILAppObject selectedObject;
				try {
					selectedObject = browser
							.getObjectByIndex(iSelection[0]);
				} finally {
					browser.xCommit();
				}
				CSPIVObjectInfo selectedObjectInfo = new CSPIVObjectInfo(
						selectedObject);
				if (selectedObjectInfo != null) {
					sKey = selectedObjectInfo.getKeyName();
					this.setObjectKey(sKey);
				}
			}
			String infoKey = "lblCSDependencyGraphDescription";
			if (iGraphType != 1)
				infoKey = "lblCSBOMGraphDescription";
			init(new CSDependencyGraphViewerManager(iGraphType, browser, sKey,
					this), infoKey);
		} catch (ILTableModelException ex) {
			removeManager();
			throw ex;
		} catch (ILAppException ex) {
			removeManager();
			throw ex;
		}
	}

	public ILBaseFrame createFrame() {
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		CSDependencyGraphViewer dgv = (CSDependencyGraphViewer) dglem
				.getViewer();
		// The graph actions are added before the frame is built, so the toolbars and menus that
		// the frame builds from this action model can find them.
		addUIActions();
		CSDependencyGraphFrame f = new CSDependencyGraphFrame(getEMTitle(),
				dgv, m_graphType, getActionComponentModel(), m_depCritLocManager
						.getDependencyComboBoxModel(), m_depCritLocManager
						.getDependencyButtonModel(), m_depCritLocManager
						.getAdvancedComboBoxModel(), m_depCritLocManager
						.getAdvancedButtonModel(), m_depCritLocManager
						.getShowAllLevelButtonModel(), dglem
						.getDependencyTypes());
		// The frame is attached before its table config is set and before the base createFrame
		// runs.
		attach(f);
		f.setTableConfig(dgv.getTableConfig());
		super.createFrame();
		return f;
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if an unique objectKey is selected Overwrite this method if
	 * another local event manager has selected this object in the
	 * objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 * @param iObjectRow
	 *            Row number which includes the selected CSId
	 */
	public void select(String eventManagerName, int iObjectRow)
			throws ILScriptException {
		// The base selection runs first, and the same row is then passed to the graph, so both
		// views show one selection. The other select and deselect methods below follow the same
		// order.
		super.select(eventManagerName, iObjectRow);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.select(iObjectRow);
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if an unique objectKey is selected in a component which
	 * extending ILILayerSelection Overwrite this method if another local event
	 * manager has selected this object in the objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 * @param objectKey
	 *            Unique object key
	 */
	public void select(String eventManagerName, String objectKey)
			throws ILScriptException {
		super.select(eventManagerName, objectKey);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.select(objectKey);
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if an unique objectKey is deselected Overwrite this method if
	 * another local event manager has selected this object in the
	 * objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 * @param iObjectRow
	 *            Row number which includes the selected CSId
	 */
	public void deselect(String eventManagerName, int iObjectRow)
			throws ILScriptException {
		super.deselect(eventManagerName, iObjectRow);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.deselect(iObjectRow);
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if an unique objectKey is deselected in a component which
	 * extending ILILayerSelection Overwrite this method if another local event
	 * manager has selected this object in the objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 * @param objectKey
	 *            Unique object key
	 */
	public void deselect(String eventManagerName, String objectKey)
			throws ILScriptException {
		super.deselect(eventManagerName, objectKey);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.deselect(objectKey);
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if a complete selection is required Overwrite this method if
	 * another local event manager has selected this object in the
	 * objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 */
	public void selectAll(String eventManagerName) throws ILScriptException {
		super.selectAll(eventManagerName);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.selectAll();
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if a complete deselection is required Overwrite this method if
	 * another local event manager has selected this object in the
	 * objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 */
	public void deselectAll(String eventManagerName) throws ILScriptException {
		super.deselectAll(eventManagerName);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.deselectAll();
	}

	// ---------------------------------------------------------------------
	/**
	 * Is called if an invert selection is required Overwrite this method if
	 * another local event manager has selected this object in the
	 * objectTypeViewerManager
	 * <p>
	 * 
	 * @param eventManagerName
	 *            Name of the event manager, which menu is active.
	 */
	public void selectInvert(String eventManagerName) throws ILScriptException {
		super.selectInvert(eventManagerName);
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.invertSelection();
	}

	/**
	 * The three slider actions share one class and differ only by action command. The show actions
	 * start as dependents on, system attributes off and quantities on.
	 */
	protected void addUIActions() {

		ILActionComponentModel rm = getActionComponentModel();

		// The zoom action
		rm.addAction(new icDependencyGraphZoomAction(this,
				ACTION_DEPENDENCY_GRAPH_ZOOM));
		// The x gap action
		rm.addAction(new icDependencyGraphZoomAction(this,
				ACTION_DEPENDENCY_GRAPH_XGAP));
		// The y gap action
		rm.addAction(new icDependencyGraphZoomAction(this,
				ACTION_DEPENDENCY_GRAPH_YGAP));

		// The show dependet action
		rm.addAction(new icShowAction(this, ACTION_Show_Dependents, true));
		// The show system attributes action
		rm.addAction(new icShowAction(this, ACTION_Show_System_Attributes,
				false));
		// The show quantities action
		rm.addAction(new icShowAction(this, ACTION_Show_Quantities, true));

		// The expand action
		rm.addAction(new icExpandAction(this, ACTION_Expand));
		// The expand all action
		rm.addAction(new icExpandAction(this, ACTION_ExpandAll));
		// The collaps action
		rm.addAction(new icExpandAction(this, ACTION_Collaps));

		// These graph actions are registered before the base actions.
		super.addUIActions();
	}

	// can be overwritten if necessary
	public void closeWindow() {
		// The graph manager is disposed before the base window closes. Either reference may be
		// null here.
		if (m_objectTypeViewerManager != null) {
			CSDependencyGraphViewerLocalEventManager dm = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
					.getCurrentViewerLocalEventManager();
			if (dm != null) {
				dm.dispose();
			}
		}
		super.closeWindow();
	}

	/**
	 * Slider values pass through unchanged except 0, which becomes 1. For example, 0 becomes 1 and
	 * 5 stays 5. Any command other than X gap or Y gap sets the zoom factor. A current manager of
	 * another type is ignored, and the slider change has no effect.
	 */
	void onDependencyGraphZoomGap(int iValue, String sActionCommand) {
		try {
			CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
					.getCurrentViewerLocalEventManager();
			if (iValue == 0)
				iValue = 1;

			if (sActionCommand.equals(ACTION_DEPENDENCY_GRAPH_XGAP))
				dglem.setXGap(iValue);
			else if (sActionCommand.equals(ACTION_DEPENDENCY_GRAPH_YGAP))
				dglem.setYGap(iValue);
			else
				dglem.setZoomFactor(iValue);

		} catch (ClassCastException e) {
		}
	}

	/**
	 * Any command other than expand or expand-all collapses the selection.
	 */
	void onExpandAction(String sActionCommand) {
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();

		if (sActionCommand.equals(ACTION_Expand))
			dglem.expandSelected();
		else if (sActionCommand.equals(ACTION_ExpandAll))
			dglem.expandSelectedAll();
		else
			dglem.collapsSelected();
	}

	/**
	 * Any command other than dependents or system attributes sets the quantities flag.
	 */
	void onShowAction(boolean bValue, String sActionCommand) {
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();

		// Show Dependents.
		if (sActionCommand.equals(ACTION_Show_Dependents))
			dglem.setShowDependents(bValue);
		// Show System Attributes.
		else if (sActionCommand.equals(ACTION_Show_System_Attributes))
			dglem.setShowSystemAttributes(bValue);
		// Show Quantities.
		else
			dglem.setShowQuantities(bValue);
	}

	/**
	 * The criteria go only to the graph's current manager.
	 */
	protected void setDependencyCriteria(CSDependencyCriteria aCSDependencyCriteria)
			throws ILAppException {
		CSDependencyGraphViewerLocalEventManager dglem = (CSDependencyGraphViewerLocalEventManager) m_objectTypeViewerManager
				.getCurrentViewerLocalEventManager();
		dglem.setDependencyCriteria(aCSDependencyCriteria);
	}

	// -----------------------------------------------------------------------------------
	static class icDependencyGraphZoomAction extends ILAction {
		private final CSDependencyGraphEventManager eventManager;

		public icDependencyGraphZoomAction(CSDependencyGraphEventManager em,
				String sActionCommand) {
			super(sActionCommand);
			this.eventManager = em;
			this.putValue("ShortDescription", ResourceManager
					.getString("lblWSDependencyGraphZoom"));
			this.putValue("LongDescription", ResourceManager
					.getString("lblWSDependencyGraphZoomDescription"));
		}

		public void actionPerformed(ActionEvent event) {
			// The event source must be an ILSlider. Any other source throws a ClassCastException.
			ILSlider slider = (ILSlider) event.getSource();
			eventManager.onDependencyGraphZoomGap(slider.getValue(), event
					.getActionCommand());
		}
	}

	// -----------------------------------------------------------------------------------
	static class icShowAction extends ILAction {
		private final CSDependencyGraphEventManager eventManager;

		public icShowAction(CSDependencyGraphEventManager em,
				String sActionCommand, boolean bValue) {
			super(sActionCommand);
			this.eventManager = em;
			setSelected(bValue);
		}

		public void actionPerformed(ActionEvent event) {
			// The event source must be an ILCheckBoxMenuItem.
			ILCheckBoxMenuItem cb = (ILCheckBoxMenuItem) event.getSource();
			boolean bValue = cb.isSelected();

			// The box is detached while the action takes its state, so the change is not sent back
			// to the box that caused it. It is attached again before the graph is updated.
			removePropertyChangeListener(cb);
			setSelected(bValue);
			addPropertyChangeListener(cb);
			eventManager.onShowAction(bValue, event.getActionCommand());
		}
	}

	// -----------------------------------------------------------------------------------
	static class icExpandAction extends ILAction {
		private final CSDependencyGraphEventManager eventManager;

		public icExpandAction(CSDependencyGraphEventManager em,
				String sActionCommand) {
			super(sActionCommand);
			this.eventManager = em;
		}

		public void actionPerformed(ActionEvent evt) {
			eventManager.onExpandAction(evt.getActionCommand());
		}
	}
}
