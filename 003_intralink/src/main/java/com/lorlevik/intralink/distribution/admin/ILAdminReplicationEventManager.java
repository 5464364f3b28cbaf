/*
 * Drives the admin page for one node of the "Boxes" element tree. The node's path, description and
 * title live in shared PlainDocuments, and its attributes and authorizations live in two table
 * models. Actions and script entry points create, delete, move and describe elements and add or
 * remove authorizations. Changes flow into exec* or private setter methods, which update the tree
 * model, the element or the authorization table, post an event through eventPerformed and, for
 * tree changes, ask the master to select the resulting node in the global tree. setSource refills
 * every shared model from a node, so it must run after they all exist; the constructor calls it
 * last.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.ILStringConstants;
import com.lorlevik.intralink.client.admin.ILAdminEventManager;
import com.lorlevik.intralink.client.admin.ILAdminPanel;
import com.lorlevik.intralink.client.admin.ILLocalAdminEventManager;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.ilda.CSElementObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.CursorManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreePath;

/**
 * Event manager bound to the "Boxes" tree; handlers read the current element from the inherited
 * m_tnSource at call time rather than caching it.
 */
public class ILAdminReplicationEventManager extends ILLocalAdminEventManager {
	/**
	 * Box tree model fetched from the master under "Boxes"; its root node is the only one for
	 * which the element actions are disabled.
	 */
	protected ILElementTreeModel m_tm;

	/**
	 * Enables the delete-authorization action only while some row is selected;
	 * getMinSelectionIndex returns -1 for an empty selection, which leaves it disabled.
	 */
	private class ElementAuthTableModelSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = m_tbmAuth.getSelectionModel();
			int nSelIndex = lsm.getMinSelectionIndex();
			boolean bEnabled = false;

			if (nSelIndex > -1) {
				bEnabled = true;
			}
			getActionModel().setEnabled("ADeleteElementAuth", bEnabled);
		}
	}

	/**
	 * Attribute rows of the current element; edits are written back through
	 * ElementAttribTableModelListener.
	 */
	protected ILElementAttribTableModel m_tbmAttrib;

	/**
	 * Authorization rows of the current element; its selection model drives
	 * DeleteElementAuthAction and defines what execDeleteElementAuthorization removes.
	 */
	protected ILElementAuthTableModel m_tbmAuth;

	/**
	 * Full path text of the element, shared with the panel and the report writer, so setSource
	 * empties and refills it rather than replacing it.
	 */
	protected PlainDocument m_pdPath;

	/**
	 * Description text; ModifyAction reads it and the scripted setElementDescription writes it.
	 */
	protected PlainDocument m_pdDescription;

	/**
	 * Master manager owning the global tree; exec methods hand it local tree paths to convert and
	 * select.
	 */
	protected ILAdminEventManager m_emMaster;

	/**
	 * On each table change, writes the attributes flagged as modified to the element of the node
	 * that is the source at that moment, since a new CSElementObjectInfo is built from getSource()
	 * every time.
	 */
	private class ElementAttribTableModelListener implements TableModelListener {
		public void tableChanged(TableModelEvent t) {
			CSElementObjectInfo eoi = new CSElementObjectInfo(getSource().getObject());

			updateModifiedAttribs(eoi, m_tbmAttrib);
		}
	}

	/**
	 * Title text, filled with the node's name only when the source is a TreeNode; otherwise it
	 * stays empty.
	 */
	protected PlainDocument m_pdTitle;

	/**
	 * Setup failures are shown rather than thrown, so any field assigned after the failing step
	 * stays null.
	 */
	public ILAdminReplicationEventManager(ILAdminEventManager emMaster, GenericTreeNode tn) {
		super("Boxes", emMaster, tn);

		m_emMaster = emMaster;

		// This cast sits outside the try block, so a master whose "Boxes" model is not an
		// ILElementTreeModel makes construction throw ClassCastException.
		m_tm = (ILElementTreeModel) emMaster.getTreeModel("Boxes");

		ILAppObject obj = tn.getObject();
		CSElementObjectInfo eoi = new CSElementObjectInfo(obj);

		try {
			m_tbmAuth = new ILElementAuthTableModel(false, obj);

			// The cast expects the auth table to hand out an ILBrowserListSelectionModel; the
			// master is registered for its IL events so selection changes reach the master too.
			ILBrowserListSelectionModel lsm = (ILBrowserListSelectionModel) m_tbmAuth.getSelectionModel();

			// Several rows can be selected together, so one delete can act on more than one
			// authorization.
			lsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			lsm.addILEventListener(emMaster);
			lsm.addListSelectionListener(new ElementAuthTableModelSelectionListener());
			m_tbmAttrib = new ILElementAttribTableModel(eoi);
			m_tbmAttrib.addTableModelListener(new ElementAttribTableModelListener());
			m_pdPath = new PlainDocument();
			m_pdDescription = new PlainDocument();
			m_pdTitle = new PlainDocument();
			// Actions must be registered before setSource, which toggles their enabled state.
			addActions();
			setSource(tn);
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * Only "ANewElement" is force-enabled here; the element actions are switched later by
	 * setSource and createAdminPanel according to whether the root is the source.
	 */
	protected void addActions() {
		m_acm.addAction(new NewAction(this, "ANewElement"));
		m_acm.addAction(new ModifyAction(this, "AModifyElement"));
		m_acm.addAction(new DeleteAction(this, "ADeleteElement"));
		m_acm.addAction(new NewElementAuthAction(this, "ANewElementAuth"));
		m_acm.addAction(new DeleteElementAuthAction(this, "ADeleteElementAuth"));
		m_acm.setEnabled("ANewElement", true);
	}

	/**
	 * Highlights the row whose column 0 matches user, used right after adding an authorization.
	 * The selection is cleared first, so when the key is not found (row -1) nothing stays
	 * selected.
	 */
	protected void selectElementAuth(String user) {
		ListSelectionModel lsm = m_tbmAuth.getSelectionModel();

		lsm.clearSelection();
		m_tbmAuth.getRowCount();

		try {
			int nRow = ILBrowserTableModel.getRowForKey(m_tbmAuth.getBrowser(), user, 0);

			if (-1 != nRow) {
				lsm.setSelectionInterval(nRow, nRow);
			}
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * Makes tnSource current and reloads the shared models from it in a fixed order: auth table,
	 * attribute table, path, description, title. Each document is emptied with remove(0, length)
	 * and refilled so views bound to the same instance update. If a step throws, the error is
	 * shown and the models later in that order keep the previous node's content.
	 */
	public void setSource(GenericTreeNode tnSource) {
		ILAdminReplicationPanel pnl = (ILAdminReplicationPanel) getAdminPanel();
		ILAppObject objCurrent;
		String strKey = null;

		objCurrent = tnSource.getObject();
		m_tnSource = tnSource;

		CSElementObjectInfo eoiData = new CSElementObjectInfo(objCurrent);

		boolean bEnabled = false;

		try {
			strKey = tnSource.getKeyName();
			ILAuditTrail.postGlobalMessage("Selecting element " + strKey);
			m_tbmAuth.updateelement(objCurrent);
			m_tbmAttrib.setElementObjectInfo(eoiData);
			m_pdPath.remove(0, m_pdPath.getLength());
			m_pdPath.insertString(0, eoiData.getFullPath(), null);

			m_pdDescription.remove(0, m_pdDescription.getLength());
			m_pdDescription.insertString(0, eoiData.getDescription(), null);

			m_pdTitle.remove(0, m_pdTitle.getLength());

			if (tnSource instanceof TreeNode) {
				m_pdTitle.insertString(0, ((TreeNode) tnSource).getName(), null);
			}

			// Reference comparison with the tree root: selecting the root disables move, modify
			// and delete, while selecting any other node enables them.
			bEnabled = tnSource != m_tm.getRoot();

			m_acm.setEnabled("AMoveElement", bEnabled);
			m_acm.setEnabled("AModifyElement", bEnabled);
			m_acm.setEnabled("ADeleteElement", bEnabled);

			// Every node of the box tree is an element; the root has the admin page type 5002.
			Object[] saArgs = { ILStringConstants.ELEMENT_NODE, strKey, };

			// Posted only after all models are refreshed, so listeners reacting to "selectTree"
			// read the new node's data.
			eventPerformed(new ILAdminEvent("selectTree", saArgs, this));
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	protected ILActionComponentModel getActionModel() {
		return m_acm;
	}

	/**
	 * Returns the auth table's selection model for "USERELEMENTAUTH" and null for any other name.
	 */
	public ILTableSelectionModel getTableSelectionModel(String strName) {
		ILTableSelectionModel tsm = null;

		if ("USERELEMENTAUTH".equals(strName)) {
			tsm = (ILTableSelectionModel) m_tbmAuth.getSelectionModel();
		}
		return tsm;
	}

	/**
	 * Returns null when no tree model is present. Otherwise it recomputes the root-dependent
	 * action states and builds the panel on the very models and documents this manager refills, so
	 * panel edits and setSource updates act on the same objects.
	 */
	protected ILAdminPanel createAdminPanel() {
		ILAdminReplicationPanel pnl = null;

		if (null != m_tm) {
			ILAdminEventManager emMaster = (ILAdminEventManager) getMaster();
			boolean bEnabled;

			bEnabled = m_tnSource != m_tm.getRoot();
			m_acm.setEnabled("AMoveElement", bEnabled);
			m_acm.setEnabled("AModifyElement", bEnabled);
			m_acm.setEnabled("ADeleteElement", bEnabled);
			pnl = new ILAdminReplicationPanel(new CSElementObjectInfo(m_tnSource.getObject()),
					emMaster.getSelTreeActionListener(), m_acm, m_tm, m_tbmAttrib, m_tbmAuth, m_pdPath, m_pdDescription,
					m_pdTitle);

			ILAppObject objSelected = m_tnSource.getObject();

			pnl.setName(this.getName());
		}
		return pnl;
	}

	/**
	 * Stores the text now in m_pdDescription as the description of the current source element,
	 * which also posts "setElementDescription"; failures are shown.
	 */
	protected static class ModifyAction extends ILAction {
		private final ILAdminReplicationEventManager m_emOwner;

		public ModifyAction(ILAdminReplicationEventManager em, String strActionId) {
			super(strActionId);
			m_emOwner = em;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				GenericTreeNode tn = m_emOwner.getSource();

				m_emOwner.setElementDescription(new CSElementObjectInfo(tn.getObject()),
						m_emOwner.m_pdDescription.getText(0, m_emOwner.m_pdDescription.getLength()));
			} catch (Exception ex) {
				m_emOwner.showErrorMessage(ex);
			}
		}
	}

	/**
	 * Turns the Delete key into an "ADeleteElement" action event sent through the action model;
	 * DeleteAction ignores it while disabled, so the root cannot be deleted this way.
	 */
	private static class ElementTreeKeyListener extends KeyAdapter {
		private final ILAdminReplicationEventManager m_emOwner;

		private ElementTreeKeyListener(ILAdminReplicationEventManager em) {
			super();
			m_emOwner = em;
		}

		public void keyPressed(KeyEvent e) {
			// delete key triggers the delete element action
			if (KeyEvent.VK_DELETE == e.getKeyCode()) {
				m_emOwner.getActionModel().actionPerformed(
						new ActionEvent((Object) this, ActionEvent.ACTION_PERFORMED, "ADeleteElement"));
			}
		}
	}

	/**
	 * Starts disabled; ElementAuthTableModelSelectionListener enables it once a row is selected.
	 */
	private static class DeleteElementAuthAction extends ILAction {
		private final ILAdminReplicationEventManager m_emOwner;

		public DeleteElementAuthAction(ILAdminReplicationEventManager em, String strActionId) {
			super(strActionId);
			m_emOwner = em;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			m_emOwner.onDeleteElementAuth();
		}
	}

	/**
	 * Checks isEnabled itself because events can arrive without a button press, as from
	 * ElementTreeKeyListener.
	 */
	private static class DeleteAction extends ILAction {
		private final ILAdminReplicationEventManager m_emOwner;

		public DeleteAction(ILAdminReplicationEventManager em, String strActionId) {
			super(strActionId);
			m_emOwner = em;
		}

		public void actionPerformed(ActionEvent e) {
			if (isEnabled()) {
				m_emOwner.onDeleteElement();
			}
		}
	}

	/**
	 * Handles the new-authorization dialog's buttons. On "Ok" or "Apply" it grants the chosen role
	 * to each selected user or group, then drops those entries from the list so they cannot be
	 * granted again from the same dialog. Other commands return at once. The busy state begins
	 * before the command check and the finally block ends it on every path, early returns
	 * included.
	 */
	private class icElementAuthorityDialogActionListener implements ActionListener {
		private ILListModel lstUsersAndGroups = null;

		private ListSelectionModel lsmUsersAndGroups = null;

		private ComboBoxModel cmbRoles = null;

		private ILBaseDialog dialog = null;

		public void actionPerformed(ActionEvent e) {
			try {
				if (dialog != null) {
					dialog.beginBusyState();
				}
				if (!e.getActionCommand().equals("Ok") && !e.getActionCommand().equals("Apply")) {
					return;
				}
				// The combo must have a selected item here; onNewElementAuth preselects the first
				// role.
				String strRole = cmbRoles.getSelectedItem().toString();
				int nMinSelIndex = lsmUsersAndGroups.getMinSelectionIndex();
				int nMaxSelIndex = lsmUsersAndGroups.getMaxSelectionIndex();

				// An empty selection reports -1 for both bounds, so nothing is granted.
				if (nMinSelIndex < 0 || nMaxSelIndex < 0) {
					return;
				}
				Vector vAddedUsersAndGroups = new Vector();

				// Each index between the bounds is tested because a multiple-interval selection
				// can have gaps; for selection {1, 3}, rows 1 and 3 are granted and row 2 is
				// skipped.
				for (int i = nMinSelIndex; i <= nMaxSelIndex; ++i) {
					if (lsmUsersAndGroups.isSelectedIndex(i)) {
						String strUserOrGroup = lstUsersAndGroups.getElementAt(i).toString();

						vAddedUsersAndGroups.addElement(strUserOrGroup);
						execAddElementAuthorization(strUserOrGroup, strRole);
					}
				}

				// Entries are removed only after the scan so that indexes used in the loop still
				// point at the same rows. If a grant throws midway, the catch skips this step and
				// the entries already granted stay listed.
				Enumeration vEnum = vAddedUsersAndGroups.elements();

				while (vEnum.hasMoreElements()) {
					lstUsersAndGroups.removeElement(vEnum.nextElement());
				}
			} catch (Exception ex) {
				showErrorMessage(ex);
			} finally {
				if (dialog != null) {
					dialog.endBusyState();
				}
			}
		}

		public icElementAuthorityDialogActionListener(ComboBoxModel cmbRoles,
				ILListModel lstUsersAndGroups, ListSelectionModel lsmUsersAndGroups) {
			this.lstUsersAndGroups = lstUsersAndGroups;
			this.lsmUsersAndGroups = lsmUsersAndGroups;
			this.cmbRoles = cmbRoles;
		}

		/**
		 * Set after the dialog is built, because the dialog takes this listener in its
		 * constructor; until then the busy-state calls are skipped.
		 */
		private void setDialog(ILBaseDialog d) {
			dialog = d;
		}
	}

	private static class NewAction extends ILAction {
		private final ILAdminReplicationEventManager m_emOwner;

		public NewAction(ILAdminReplicationEventManager em, String strActionId) {
			super(strActionId);
			m_emOwner = em;
		}

		public void actionPerformed(ActionEvent e) {
			m_emOwner.onNewElement();
		}
	}

	/**
	 * Enabled from the start, since adding an authorization needs no table selection.
	 */
	private static class NewElementAuthAction extends ILAction {
		private final ILAdminReplicationEventManager m_emOwner;

		public NewElementAuthAction(ILAdminReplicationEventManager em, String strActionId) {
			super(strActionId);
			m_emOwner = em;
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			m_emOwner.onNewElementAuth();
		}
	}

	/**
	 * Opens the element dialog with the current node as parent and proceeds only on status 1. It
	 * creates the child from the entered name and description, then writes every non-null
	 * attribute from the attribute table to the element of m_tnSource as it stands after
	 * execCreateElement returns. Failures appear in a message box titled by "msgARepBoxOpFailed",
	 * and the cursor is restored on every path.
	 */
	public void onNewElement() {
		JFrame frmOwner = (JFrame) GUIUtil.getFrame(getAdminPanel());

		try {
			CSElementObjectInfo eoi;

			eoi = new CSElementObjectInfo(m_tnSource.getObject());

			// The parent key is taken before the dialog opens, so the new element goes under the
			// node selected at that time.
			String strParentKey = eoi.getKeyName();

			ILBaseElementInfoDialog eiid = new ILBaseElementInfoDialog(frmOwner, eoi, m_acm, m_tbmAttrib);

			eiid.show(1);

			if (1 != eiid.getStatus()) {
				return;
			} else {
				CursorManager.setPredefinedCursor(frmOwner, Frame.WAIT_CURSOR);
				execCreateElement(strParentKey, eiid.getElementName(), eiid.getDescription());

				ILAppObject objSelected = m_tnSource.getObject();
				eoi = new CSElementObjectInfo(objSelected);
				updateAllAttribs(eoi, m_tbmAttrib);
			}
		} catch (Exception e) {
			String strTitle = ResourceManager.getString("msgARepBoxOpFailed");

			ILMessageBox.showMessage(frmOwner, e.getMessage(), strTitle,
					JOptionPane.ERROR_MESSAGE);
		} finally {
			CursorManager.restoreOriginalCursor(frmOwner);
		}
	}

	/**
	 * Returns at once when the root is the source. Otherwise it asks for confirmation with the
	 * resource text followed by the key and '?', and deletes only when the dialog returns 0. The
	 * error is held and shown after the cursor is restored, so the message box does not appear
	 * under the wait cursor.
	 */
	public void onDeleteElement() {
		if (m_tnSource == m_tm.getRoot()) {
			return;
		}

		JFrame frmOwner = (JFrame) GUIUtil.getFrame(getAdminPanel());
		String strKey = m_tnSource.getKeyName();
		String strBoxMsg = ResourceManager.getString("msgARepDeleteBox") + ' ' + strKey + '?';
		String strTitle = ResourceManager.getString("msgARepConfirmDeleteBox");
		int iConfirm = ILMessageBox.showDialog(frmOwner, strBoxMsg, strTitle, JOptionPane.OK_CANCEL_OPTION);

		if (0 == iConfirm) {
			Exception eReportError = null;

			try {
				CursorManager.setPredefinedCursor(frmOwner, Frame.WAIT_CURSOR);
				execDeleteElement(strKey);
			} catch (Exception e) {
				eReportError = e;
			} finally {
				CursorManager.restoreOriginalCursor(frmOwner);
			}
			if (null != eReportError) {
				ILMessageBox.showMessage(frmOwner, eReportError.getMessage(),
						ResourceManager.getString("msgARepBoxOpFailed"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Only ILAppException is caught and shown; other exceptions reach the caller, and endBusyState
	 * runs in every case.
	 */
	public void onDeleteElementAuth() {
		try {
			beginBusyState();
			execDeleteElementAuthorization();
		} catch (ILAppException e) {
			showErrorMessage(e);
		} finally {
			endBusyState();
		}
	}

	/**
	 * Builds the role combo with the first role preselected, the candidate users and groups, and a
	 * new selection model. All three are wired to one listener, which also gets the dialog. An
	 * empty role list makes elementAt(0) throw; the error is shown and no dialog opens.
	 */
	public void onNewElementAuth() {
		try {
			JFrame frame = (JFrame) GUIUtil.getFrame(getAdminPanel());
			Vector vRoles = m_tbmAuth.getRoles();
			ILBaseComboBoxModel cmbRoles = new ILBaseComboBoxModel(vRoles);

			cmbRoles.setSelectedItem(vRoles.elementAt(0));

			ILListModel lstUsersAndGroups = new ILListModel();

			initializeUsersAndGroupsList(lstUsersAndGroups);

			DefaultListSelectionModel lsmUsersAndGroups = new DefaultListSelectionModel();
			icElementAuthorityDialogActionListener l = new icElementAuthorityDialogActionListener(
					cmbRoles, lstUsersAndGroups, lsmUsersAndGroups);

			ILNewReplicationAuthDialog dialog = new ILNewReplicationAuthDialog(frame, cmbRoles,
					lstUsersAndGroups, lsmUsersAndGroups, l);

			l.setDialog(dialog);
			dialog.show(1);
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * Clears the list first, so repeated calls never leave duplicates from an earlier fill.
	 */
	private void initializeUsersAndGroupsList(ILListModel lstUsersAndGroups) throws ILAppException,
			ILTableModelException {
		lstUsersAndGroups.removeAllElements();

		Vector vUsersAndGroups = m_tbmAuth.getAvailableUsersAndGroups();
		Enumeration vEnum = vUsersAndGroups.elements();

		while (vEnum.hasMoreElements()) {
			lstUsersAndGroups.addElement(vEnum.nextElement());
		}
	}

	private ILAppObject getCurrentElement() {
		return m_tnSource.getObject();
	}

	/**
	 * Returns the text before the last '/', or an empty string when there is no slash; for example
	 * "a/b/c" gives "a/b".
	 */
	public static String getParentElementKey(String path) {
		int pos = path.lastIndexOf('/');

		if (pos < 0) {
			return "";
		} else {
			return path.substring(0, pos);
		}
	}

	/**
	 * Failures are shown to the user rather than thrown back to the script, unlike selectTree and
	 * the attribute setters.
	 */
	public void createElement(String strParentKey, String strNewName, String strDescription)
			throws ILScriptException {
		try {
			execCreateElement(strParentKey, strNewName, strDescription);
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	public void deleteElement(String strPath) throws ILScriptException {
		try {
			execDeleteElement(strPath);
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	public void selectTree(String strObjectType, String strKey) throws ILScriptException {
		try {
			execSelectElement(strObjectType, strKey);
		} catch (Exception e) {
			/* this exception must be propagated back to the script user,
			 so we can tell if the operation has failed */
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * As with createElement, failures are shown, not thrown; a move that returns no path changes
	 * nothing.
	 */
	public void moveElement(String strSourcePath, String strTargetPath) throws ILScriptException {
		try {
			execMoveElement(strSourcePath, strTargetPath);
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}

	/**
	 * Writes every non-null attribute value to eoi, choosing the setElementAttribute overload by
	 * runtime type. Values of any other type are skipped without notice. A failing attribute is
	 * shown and the loop goes on with the next one. Unlike updateModifiedAttribs it ignores the
	 * modified flag and does not mark attributes saved.
	 */
	protected void updateAllAttribs(CSElementObjectInfo eoi, ILElementAttribTableModel tbmAttribs) {
		Object oValue;

		if (null == tbmAttribs) {
			return;
		}

		Vector vAttribs = tbmAttribs.getAttribs();
		int iAttribCount = vAttribs.size();

		for (int i = 0; iAttribCount > i; ++i) {
			ElementAttribute ea = (ElementAttribute) vAttribs.elementAt(i);

			oValue = ea.getValue();
			try {
				String strName = ea.getDefinition().getName();

				if (null == oValue) {
					// null values are left unchanged
				} else if (oValue instanceof String) {
					setElementAttribute(eoi, strName, (String) oValue);
				} else if (oValue instanceof Integer) {
					setElementAttribute(eoi, strName, (Integer) oValue);
				} else if (oValue instanceof Float) {
					setElementAttribute(eoi, strName, (Float) oValue);
				} else if (oValue instanceof Double) {
					setElementAttribute(eoi, strName, (Double) oValue);
				} else if (oValue instanceof Boolean) {
					setElementAttribute(eoi, strName, (Boolean) oValue);
				} else if (oValue instanceof Date) {
					setElementAttribute(eoi, strName, (Date) oValue);
				}
			} catch (ILAppException e) {
				showErrorMessage(e);
			}
		}
	}

	/**
	 * Looks the element up by key, stores and announces the description, then mirrors the text
	 * into m_pdDescription so the panel shows it; lookup or store failures become
	 * ILScriptException.
	 */
	public void setElementDescription(String strPath, String strDescription)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementDescription(eoi, strDescription);
			try {
				m_pdDescription.remove(0, m_pdDescription.getLength());
				m_pdDescription.insertString(0, strDescription, null);
			} catch (BadLocationException e) {
			}
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * Each scripted setter boxes its value and goes through the private overload, which also posts
	 * the event.
	 */
	public void setElementAttribute(String strPath, String strAttribName, boolean bValue)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, Boolean.valueOf(bValue));
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	public void setElementAttribute(String strPath, String strAttribName, int iValue)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, new Integer(iValue));
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	public void setElementAttribute(String strPath, String strAttribName, float fValue)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, new Float(fValue));
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	public void setElementAttribute(String strPath, String strAttribName, double dValue)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, new Double(dValue));
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	public void setElementAttribute(String strPath, String strAttribName, String strValue)
			throws ILScriptException {
		try {
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, strValue);
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * The date is built in the default time zone with Calendar's zero-based month, so iMonth 0
	 * means January; the private Date overload splits it back into the same six fields for its
	 * event.
	 */
	public void setElementAttribute(String strPath, String strAttribName, int iYear, int iMonth,
			int iDay, int iHour, int iMinute, int iSecond) throws ILScriptException {
		try {
			Date date = new GregorianCalendar(iYear, iMonth, iDay, iHour, iMinute, iSecond).getTime();
			CSElementObjectInfo eoi = CSElementObjectInfo.createByKey(strPath);

			setElementAttribute(eoi, strAttribName, date);
		} catch (ILAppException e) {
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * Add element authorization
	 */
	public void addElementAuthorization(String strUser, String strRole) throws ILScriptException {
		try {
			execAddElementAuthorization(strUser, strRole);
		} catch (Exception e) {
			/* this exception must be thrown back to the
			 script user so the failed operation can be tracked */
			throw new ILScriptException(e.getMessage());
		}
	}

	public void deleteElementAuthorization() throws ILScriptException {
		try {
			execDeleteElementAuthorization();
		} catch (Exception e) {
			/* this exception must be thrown back to the
			 script user so the failed operation can be tracked */
			throw new ILScriptException(e.getMessage());
		}
	}

	/**
	 * Like updateAllAttribs, but it skips attributes not flagged as modified and calls saved()
	 * after each successful write, so a later table change does not send the same value again.
	 */
	protected void updateModifiedAttribs(CSElementObjectInfo eoi, ILElementAttribTableModel tbmAttribs) {
		Object oValue;

		if (null == tbmAttribs) {
			return;
		}

		Vector vAttribs = tbmAttribs.getAttribs();
		int iAttribCount = vAttribs.size();

		for (int i = 0; iAttribCount > i; ++i) {
			ElementAttribute ea = (ElementAttribute) vAttribs.elementAt(i);

			if (!ea.isModified()) {
				continue;
			}

			oValue = ea.getValue();
			try {
				String strName = ea.getDefinition().getName();

				if (null == oValue) {
					// null values are left unchanged
				} else if (oValue instanceof String) {
					setElementAttribute(eoi, strName, (String) oValue);
					ea.saved();
				} else if (oValue instanceof Integer) {
					setElementAttribute(eoi, strName, (Integer) oValue);
					ea.saved();
				} else if (oValue instanceof Float) {
					setElementAttribute(eoi, strName, (Float) oValue);
					ea.saved();
				} else if (oValue instanceof Double) {
					setElementAttribute(eoi, strName, (Double) oValue);
					ea.saved();
				} else if (oValue instanceof Boolean) {
					setElementAttribute(eoi, strName, (Boolean) oValue);
					ea.saved();
				} else if (oValue instanceof Date) {
					setElementAttribute(eoi, strName, (Date) oValue);
					ea.saved();
				}
			} catch (Exception e) {
				showErrorMessage(e);
			}
		}
	}

	/**
	 * The tree model creates the node and returns its local path. The event is posted next, and
	 * then the master converts the path to the global tree and selects it.
	 */
	protected void execCreateElement(String strParentKey, String strNewName, String strDescription)
			throws ILAppException, ILTableModelException {
		TreePath tpNew = m_tm.createElement(strParentKey, strNewName, strDescription);

		Object[] saArgs = { strParentKey, strNewName, strDescription, };

		eventPerformed(new ILAdminEvent("createElement", saArgs, this));

		TreePath tpGlobalNode = m_emMaster.getGlobalTreePath(tpNew);

		m_emMaster.selectTreePath(tpGlobalNode);
	}

	/**
	 * The path returned by deleteElement is the one the master selects afterward.
	 */
	protected void execDeleteElement(String strKey) throws ILAppException, ILTableModelException {
		TreePath tpExpand = m_tm.deleteElement(strKey);

		eventPerformed(new ILAdminEvent("deleteElement", strKey, this));
		TreePath tpGlobalNode = m_emMaster.getGlobalTreePath(tpExpand);

		m_emMaster.selectTreePath(tpGlobalNode);
	}

	/**
	 * A null path means nothing was moved, so no event is posted and the selection stays as it
	 * was.
	 */
	protected void execMoveElement(String strSourceKey, String strTargetKey) throws ILAppException,
			ILTableModelException {
		TreePath tpExpand = m_tm.moveElement(strSourceKey, strTargetKey);

		if (tpExpand != null) {
			String[] saArgs = { strSourceKey, strTargetKey };

			eventPerformed(new ILAdminEvent("moveElement", saArgs, this));
			TreePath tpGlobalNode = m_emMaster.getGlobalTreePath(tpExpand);

			m_emMaster.selectTreePath(tpGlobalNode);
		}
	}

	/**
	 * Maps the script type names to node types; any other name throws IllegalArgumentException,
	 * which selectTree rethrows as ILScriptException. The found path is passed as the source of a
	 * "selectTree" action event to the master's tree listener.
	 */
	protected void execSelectElement(String strObjectType, String strPath) throws ILAppException {
		final int iNodeType;

		if ("DISTELEMENT".equals(strObjectType)) {
			iNodeType = GenericTreeNode.eElement;
		} else if ("DISTINPUTQUEUE".equals(strObjectType)) {
			iNodeType = GenericTreeNode.eDistInputQueue;
		} else if ("DISTOUTPUTQUEUE".equals(strObjectType)) {
			iNodeType = GenericTreeNode.eDistOutputQueue;
		} else {
			throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedObjectType"));
		}

		TreePath tp = m_tm.findNode(iNodeType, strPath);

		((ILAdminEventManager) getMaster()).getSelTreeActionListener().actionPerformed(new ActionEvent(tp, ActionEvent.ACTION_PERFORMED, "selectTree"));
	}

	/**
	 * The event is posted before the table changes. After the add, the table is refreshed so the
	 * new row exists before selectElementAuth looks for it.
	 */
	protected void execAddElementAuthorization(String strUser, String strRole) throws ILAppException,
			ILTableModelException {
		Object[] saArgs = { strUser, strRole, };

		eventPerformed(new ILEvent("addElementAuthorization", saArgs, this));
		m_tbmAuth.addElementAuth(strUser, strRole);

		m_tbmAuth.refresh();
		selectElementAuth(strUser);
	}

	/**
	 * The event is posted first, then the selected rows are removed and the selection is cleared,
	 * so the delete action becomes disabled again.
	 */
	protected void execDeleteElementAuthorization() throws ILAppException {
		eventPerformed(new ILEvent("deleteElementAuthorization", this));
		m_tbmAuth.removeSelectedElementAuth();
		m_tbmAuth.getSelectionModel().clearSelection();
	}

	protected void showErrorMessage(Exception e) {
		super.showErrorMessage(e);
	}

	/**
	 * Each private setter updates eoi first, then posts an event carrying the full path, the name
	 * and the value, so listeners only hear of values that were stored.
	 */
	private void setElementDescription(CSElementObjectInfo eoi, String strDescription)
			throws ILAppException {
		eoi.setDescription(strDescription);

		Object[] saArgs = { eoi.getFullPath(), strDescription };

		fireAdminEvent("setElementDescription", saArgs);
	}

	private void setElementAttribute(CSElementObjectInfo eoi, String strName, String strValue)
			throws ILAppException {
		eoi.setAttr(strName, strValue);

		Object[] saArgs = { eoi.getFullPath(), strName, strValue };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	private void setElementAttribute(CSElementObjectInfo eoi, String strName, Integer iValue)
			throws ILAppException {
		eoi.setAttr(strName, iValue);

		Object[] saArgs = { eoi.getFullPath(), strName, iValue };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	private void setElementAttribute(CSElementObjectInfo eoi, String strName, Float fValue)
			throws ILAppException {
		eoi.setAttr(strName, fValue);

		Object[] saArgs = { eoi.getFullPath(), strName, fValue };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	private void setElementAttribute(CSElementObjectInfo eoi, String strName, Double dValue)
			throws ILAppException {
		eoi.setAttr(strName, dValue);

		Object[] saArgs = { eoi.getFullPath(), strName, dValue };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	private void setElementAttribute(CSElementObjectInfo eoi, String strName, Boolean blValue)
			throws ILAppException {
		eoi.setAttr(strName, blValue);

		Object[] saArgs = { eoi.getFullPath(), strName, blValue };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	/**
	 * The event gets the date split into year, zero-based month, day, hour of day, minute and
	 * second, the same order the scripted six-field setter takes.
	 */
	private void setElementAttribute(CSElementObjectInfo eoi, String strName, Date date)
			throws ILAppException {
		eoi.setAttr(strName, date);

		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		Object[] saArgs = { eoi.getFullPath(), strName, new Integer(cal.get(Calendar.YEAR)),
				new Integer(cal.get(Calendar.MONTH)), new Integer(cal.get(Calendar.DATE)),
				new Integer(cal.get(Calendar.HOUR_OF_DAY)),
				new Integer(cal.get(Calendar.MINUTE)), new Integer(cal.get(Calendar.SECOND)) };

		fireAdminEvent("setElementAttribute", saArgs);
	}

	private void fireAdminEvent(String strName, Object[] saArgs) {
		eventPerformed(new ILAdminEvent(strName, saArgs, this));
	}

	/**
	 * Writes a heading, the path and description documents, the attribute table and the
	 * authorization table in that order, with a separator line after each block.
	 */
	protected void writeCommonToReportAdapter(ILReportAdapter ra)
			throws ILAppException, IOException {
		ra.writeHtmlResourceTag("lblAFSelectedElementInfo", ILReportAdapter.HTML_ENUM_H1, null);
		ra.writePlainDocumentToHtml("lblAFFullPath", m_pdPath);
		ra.writePlainDocumentToHtml("lblAFDescription", m_pdDescription);
		ra.writeHtmlLine();

		m_tbmAttrib.writeObjectToReportAdapter("lblAFAttributes", ra);
		ra.writeHtmlLine();

		m_tbmAuth.writeObjectToReportAdapter("lblAFAuthorizations", ra);
		ra.writeHtmlLine();
	}
}
