/*
 * Supplies a browser viewer over local database objects through a private table model that wraps a
 * WSObjBrowser and allows only single selection. The viewer never takes a source: execSetSource
 * and the model's setSource both return false, and getSource returns null, so the listed contents
 * come from the browser alone. createBrowserViewer marks the viewer panel with a shared selected
 * icon, and the action lists state which commands stay enabled and which need a selection.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSObjBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

public class WSLDBBrowserViewerLocalEventManager extends ILBrowserViewerLocalEventManager {

	private static ImageIcon s_iLDBicon;

	public WSLDBBrowserViewerLocalEventManager(ILEventManager emMaster) throws ILAppException, ILTableModelException {
		super("LDBObjects", new LDBBrowserTableModel(), emMaster);
	}

	// The source is never accepted by this viewer.
	protected boolean execSetSource(Object source) throws ILAppException, ILTableModelException {
		return false;
	}

	protected ILViewer createBrowserViewer() {
		ILViewer v = super.createBrowserViewer();
		JComponent c = v.getPanel();

		// Call v.getPanel and put the client properties there
		if (s_iLDBicon == null) {
			// The icon is loaded once and then shared by every panel this class creates; its
			// description is cleared after loading.
			s_iLDBicon = ResourceManager.getImageIcon("riOpened57");
			s_iLDBicon.setDescription(null);
		}

		// The panel carries the icon under the "Selected.Icon" client property, set on each newly
		// created viewer.
		c.putClientProperty("Selected.Icon", s_iLDBicon);
		return v;
	}

	public int getFilterType() {
		return Filter.FILTER_WS;
	}

	public String[] getAlwaysEnabledActions() {
		return new String[] {"WSFrameWSNew",
							  "WSFrameNew",
							  "WSFrameRefresh",
							  "printContent",
							  "baseFrameTableConfig",
							  "baseFrameUseTableConfig",
							  "baseFrameCopyClipboard",
							  "baseFrameDeselectAll",
							  "WSFrameViewFullTree"};
	}

	public String[] getSingleSelectionActions() {
		return new String[] {"WSFramesReport",
							  "WSFrameSynchronize",
							  "WSFrameWSDelete",
							  "WSFrameOpen",
							  "baseFrameSelected"};
	}

	public String[] getMultipleSelectionActions() {
		// Empty, because the table's single-selection mode never allows more than one selected
		// row.
		return new String[0];
	}

	private static class LDBBrowserTableModel extends ILBrowserTableModel {

		LDBBrowserTableModel() throws ILTableModelException, ILAppException {
			super("LDBObjects", new WSObjBrowser());
			// Single selection keeps at most one row selected, which matches the empty
			// multiple-selection action list.
			getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public boolean setSource(Object source, boolean wildcard) {
			return false;
		}

		public Object getSource() throws ILAppException {
			return null;
		}
	}
}
