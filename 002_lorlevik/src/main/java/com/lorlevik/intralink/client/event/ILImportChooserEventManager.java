/*
 * Runs an import dialog in four steps: choosing a folder fills a table with the plain files in
 * that folder, a combo picks a dependency type, a toggle decides whether archived versions are
 * shown, and OK imports the selected rows. The constructor builds the combo, the toggle and the
 * table model, then wires the listeners. OK stays disabled until at least one row is selected and
 * the chosen folder is a directory. Folder, toggle, dependency and cell changes each post an
 * ILEvent whose command name matches the public script method of the same name, and those script
 * methods drive the same state.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILImportChooser;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILTableCellReference;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ImportFileBrowser;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILImportChooserEventManager extends ILBaseDialogEventManager implements FileFilter
{
	/**
	 * Stays null until setSelectedFolder succeeds, and the OK button can be enabled only while
	 * this is an existing directory.
	 */
	protected File                           m_dir                         = null;
	protected icImportTableModel             m_tbmImport                   = null;
	protected DefaultComboBoxModel           m_cbmDepType                  = null;
	/**
	 * Selected means "show versions", so the table's ignore-version flag is always the inverse of
	 * this model's state.
	 */
	protected ButtonModel                    m_chmShowVersions             = null;
	protected ILBrowserViewerLocalEventManager m_lemImport                 = null;
	/**
	 * Passed to the dialog, and reacts only to "SelectedFileChangedProperty"; the new value must
	 * be a File or null.
	 */
	protected class icFolderSelection implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			if (e.getPropertyName().equals("SelectedFileChangedProperty"))
			{
				setSelectedFolder((File)e.getNewValue());
			}
		}
	}

	/**
	 * Parallel to the combo entries: entry i is relationName(arrDepTypes[i]), so picking the
	 * second entry imports with type 2.
	 */
	static final int[] arrDepTypes = { 0, 2, 4 };
	protected class icIgnoreVersion implements ItemListener
	{
		/**
		 * Inverts the toggle state: an unchecked "show versions" box means versions are ignored.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			onIgnoreVersion(!((ButtonModel)e.getSource()).isSelected());
		}
	}
	private static class icILBaseBrowserViewer extends ILBaseBrowserViewer
	{
		private final ILImportChooserEventManager manager;
		public icILBaseBrowserViewer(ILImportChooserEventManager manager, 
			ILBrowserTableModel tbm)
		{
			super(tbm, 8);
			this.manager = manager;
		}			
		/**
		 * Asks the browser for the allowed values of the cell; it returns null for references that
		 * are not table cells, for a missing browser, or after an error has been shown.
		 */
		public Object[] getCellOptionList(ILCellReference cellRef)
		{
			Object[] arrOptions = null;
			if (cellRef instanceof ILTableCellReference)
			{
				int nCol = ((ILTableCellReference)cellRef).getColumn();
				int nRow = ((ILTableCellReference)cellRef).getRow();
				try
				{
					Browser browser = ((ILBrowserTableModel)dataModel).getBrowser();
					if (browser != null)
					{
						arrOptions = browser.enumRestriction(nRow,nCol);
					}
				}
				catch (ILAppException e)
				{
					manager.showErrorMessage(e);
				}					
			}
			return arrOptions;
		}
	}
	protected static class icImportTableModel extends ILBrowserTableModel
	{
        private final ILImportChooserEventManager manager;
		private icImportTableModel(ILImportChooserEventManager manager, String[] paths, String wsName, 
			boolean doNotShowArchivedVersions) throws ILAppException, ILTableModelException
		{
			super(new ImportFileBrowser(paths, wsName, doNotShowArchivedVersions));
			this.manager = manager;
		}
		public void setPaths(String[] paths) throws ILAppException, ILTableModelException
		{
			((ImportFileBrowser)m_browserObject).setFilePath(paths);
			refresh();
		}
		public void setIgnoreVersion(boolean ignoreVersion) throws ILAppException, ILTableModelException
		{
			((ImportFileBrowser)m_browserObject).setIgnoreVersion(ignoreVersion);
			refresh();
		}
		/**
		 * Checks conflicts first: with no conflict it imports and returns true, an overridable
		 * conflict asks the user, and anything else throws. Example: code 1 with OK becomes 0 and
		 * imports; code 1 with Cancel returns false without importing; code 2 throws
		 * IllegalStateException.
		 */
		public boolean importFiles(int dependencyType) throws ILAppException
		{
			boolean bFileImported = true;
			// 0: no conflict, 1: overridable conflict, other: non-overridable conflict
			int nMessageType = ((ImportFileBrowser)m_browserObject).hasConflictsForSelectedObjects();
			if (nMessageType == 1 && 
				ILMessageBox.showDialog(manager.getWindow(), ResourceManager.getString("imp.msgOverridable"), 
					ResourceManager.getString("lblWarning"), ILMessageBox.OK_CANCEL_OPTION, ILMessageBox.QUESTION_MESSAGE) == ILMessageBox.OK_OPTION)
			{
				// OK accepts the warning, so the conflict is treated as none and the switch
				// imports.
				nMessageType = 0;
			}
			switch (nMessageType)
			{
			case 0 :
				((ImportFileBrowser)m_browserObject).importFiles(null,dependencyType);
				break;
			// Reached only when the user cancelled the warning, so execOK then skips super.execOK.
			case 1 :
				bFileImported = false;
				break;
			default :
				throw new IllegalStateException(ResourceManager.getString("imp.msgNonOverridable"));					
			}
			return bFileImported;
		}
		/**
		 * A cell is editable only when its column definition exists, is not read-only, and the
		 * browser allows changes to that row and column.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			ILBrowserColumnDefinition columnDefinition = (ILBrowserColumnDefinition)getColumnDefinition(columnIndex);
			return (columnDefinition != null && !columnDefinition.isReadOnly() && m_browserObject.isCellModifiable(rowIndex,columnIndex));
		}
		/**
		 * Opens a transaction only if none is open, and commits only the one it opened, so an edit
		 * made inside an outer transaction is left for the caller to finish. If opening fails, the
		 * error is logged and the method returns without setting the value or posting the event.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			boolean bTransactionActive = m_browserObject.isXOpen();
			if (!bTransactionActive)
			{
				try
				{
					m_browserObject.xOpen();
				}
				catch	(ILAppException e)
				{
					ILAuditTrail.postGlobalError("Open transaction error: " + e);
					return;
				}
			}
			super.setValueAt(value, row, col);
			if (!bTransactionActive)
			{
				try
				{
					m_browserObject.xCommit();
				}
				catch (ILAppException e)
				{
					ILAuditTrail.postGlobalError("Commit Transaction error: " + e);
				}
			}
			// Records the edit as a "setAttribute" event with the column name and the value.
			Object[] args = new Object[2];
			args[0] = getColumnName(col);
			args[1] = value;
			manager.eventPerformed(new ILEvent(
				"setAttribute", args, this));
		}		
		/**
		 * Applies one value to every selected row inside a single transaction, using
		 * super.setValueAt so no transaction or event is created per row. Example: with rows 1 and
		 * 3 selected, the loop runs from 1 to 3 and skips row 2. If the commit is not reached,
		 * finally aborts the transaction.
		 */
		public void setAttribute(String attrName, Object attrValue) throws ILAppException
		{
			ListSelectionModel lsm = getSelectionModel();
			try
			{
				m_browserObject.xOpen();
				int col = getColumnIndex(attrName);
				int selMin = lsm.getMinSelectionIndex();
				int selMax = lsm.getMaxSelectionIndex();
				while (selMin <= selMax)
				{
					if (lsm.isSelectedIndex(selMin))
					{
						super.setValueAt(attrValue,selMin,col);
					}
					++selMin;
				}
				m_browserObject.xCommit();
			}
			finally
			{
				if (m_browserObject.isXOpen())
				{
					m_browserObject.xAbort();
				}
			}
		}
	}
	private class icTableSelectionModelListener implements 
		ListSelectionListener
	{
		/**
		 * OK is enabled only for a non-empty selection and a folder that is an existing directory.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			// Event is ignored while the selection is adjusting
			if (!e.getValueIsAdjusting()) 
			{
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				boolean bEnabled = !lsm.isSelectionEmpty() && m_dir != null && m_dir.isDirectory();
				getActionComponentModel().setEnabled("ok",bEnabled);
			}
		}
	}        
	public ILImportChooserEventManager(WSBrowser browser) throws ILAppException, ILTableModelException
	{
		super("ILImportChooser");
		m_bBroadcastCancel = true;
		//Dependency types comboModel.
		m_cbmDepType = new DefaultComboBoxModel();
		for (int i = 0; i < arrDepTypes.length; i++)  
		{
			m_cbmDepType.addElement(DependencyCriteria.relationName(arrDepTypes[i]));
		}
		// The first entry is selected by default, so dependency type 0 is used unless it is
		// changed.
		m_cbmDepType.setSelectedItem(m_cbmDepType.getElementAt(0)); 
		//Show Versions buttonModel
		m_chmShowVersions = new JToggleButton.ToggleButtonModel(); 
		m_chmShowVersions.setSelected(false);
		m_chmShowVersions.addItemListener(new icIgnoreVersion());
		//TBModel for FileBrowser
		m_tbmImport = new icImportTableModel(this,
			createPathList(null), 
			browser.getWSName(),
			(m_chmShowVersions.isSelected()) ? false : true);
		//ILBrowserViewerLocalEventManager
		m_lemImport = new ILBrowserViewerLocalEventManager("PI", m_tbmImport, this)
		{
			// Supplies the viewer subclass so that cell option lists come from the import browser.
			protected ILViewer createBrowserViewer()
			{ 
				return new icILBaseBrowserViewer(ILImportChooserEventManager.this,getBrowserTableModel()); 
			}
		};
		ILTableListSelectionModel tblSelModel = (ILTableListSelectionModel)m_tbmImport.getSelectionModel();
		// The selection model both notifies this manager of IL events and drives the OK enablement
		// listener.
		tblSelModel.addILEventListener(this);
		tblSelModel.addListSelectionListener(new icTableSelectionModelListener());
		//Actions adjustment
		addActions();
		setEMTitle(ResourceManager.getString("dlgTitleImport"));
	}
	protected ILGenTableModel[] getTableModels()
	{
		return new ILGenTableModel[] { m_tbmImport };
	}
	public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
	{
		return m_lemImport;
	}
	/**
	 * If attach did not register the dialog, for example because the constructor threw, finally
	 * unregisters this manager; any exception still propagates.
	 */
	public ILBaseDialog createDialog(JFrame owner) throws ILAppException
	{
		ILImportChooser dialog = null;
		try
		{
			dialog = new ILImportChooser(owner, getEMTitle(), getActionComponentModel(), 
				m_cbmDepType,
				m_chmShowVersions,
				new icFolderSelection(),
				(ILBaseBrowserViewer)m_lemImport.getViewer());
			attach(dialog);
		}
		finally
		{
			if (getDialog() == null)
			{
				removeManager();
			}
		}
		return dialog;
	}
	/**
	 * OK starts disabled, and icTableSelectionModelListener enables it later.
	 */
	protected void addActions() 
	{
		super.addActions();
		//Set enable/disable "ok" ActionComponentModel
		getActionComponentModel().setEnabled("ok",false);
	}
	protected ILTableSelectionModel getTableSelectionModel(String tableName)
	{
		return (ILTableSelectionModel)m_tbmImport.getSelectionModel();
	}
	/**
	 * Sets the pending flag before importing, and finishes the OK action only when importFiles
	 * reports success.
	 */
	protected void execOK() throws ILAppException, ILTableModelException
	{
		m_bOK_pending = true;
		if (importFiles())
		{
			super.execOK();
		}
	}
	/**
	 * Refreshes the table between beginBusyState and endBusyState; failures are shown to the user
	 * rather than thrown.
	 */
	protected void onIgnoreVersion(boolean b)
	{
		try
		{
			beginBusyState();
			m_tbmImport.setIgnoreVersion(b);
			eventPerformed(new ILEvent("setImportIgnoreVersion", 
				new Object[]{new Boolean(b)}, this, true));
		}
		catch (Exception e)
		{
			showErrorMessage(e);
		}
		finally
		{
			endBusyState();
		}
	}
	/**
	 * Maps the selected combo entry to its code in arrDepTypes and posts the event before
	 * importing. An item that is not in the combo throws IllegalArgumentException.
	 */
	protected boolean importFiles() throws ILAppException
	{
		boolean bImported = false;
		String curItem = (String)m_cbmDepType.getSelectedItem();
		int nIndex = m_cbmDepType.getIndexOf(curItem);
		if (nIndex >= 0)
		{
			eventPerformed(new ILEvent("selectImportDependency", 
				new Object[]{curItem}, this,true));
			bImported = m_tbmImport.importFiles(arrDepTypes[nIndex]);
		}
		else
		{
			throw new IllegalArgumentException(ResourceManager.getString("errIllegalDependencyTypeForImport"));
		}
		return bImported;
	}
	protected File getSelectedFolder()
	{
		return m_dir;
	}
	/**
	 * Paths are replaced first, so m_dir changes only if setPaths succeeds; failures are logged
	 * and never thrown. A null folder gives an empty table, a null m_dir and a null event
	 * argument.
	 */
	protected void setSelectedFolder(File folder)
	{
		try
		{
			m_tbmImport.setPaths(createPathList(folder));
			m_dir = folder;
			String folderPath = (m_dir != null) 
				? m_dir.getAbsolutePath() : null;
			Object[] args = new Object[1];
			args[0] = folderPath;
			eventPerformed(new ILEvent("selectImportFolder", args, 
				this, true));
		}
		catch (Exception e)
		{
			ILAuditTrail.postGlobalError("Set import folder error: " + e);
		}
	}
	/**
	 * Returns an empty array for null, for a non-directory, or when listFiles returns null.
	 * Otherwise it returns the paths of the entries accepted by this class's accept method, in
	 * listing order.
	 */
	private String[] createPathList(File folder)
	{
		String[] arrList = new String[0];
		if (folder != null && folder.isDirectory())
		{
			File[] arrFiles = folder.listFiles(this);
			if (arrFiles != null)
			{
				arrList = new String[arrFiles.length];
				int i = arrList.length;
				while(i-- > 0)
				{
					arrList[i] = arrFiles[i].getPath();
				}
			}
		}
		return arrList;
	}
	/**
	 * A value of true unselects the "show versions" toggle; its item listener then refreshes the
	 * table, but only if the state actually changes.
	 */
	public void setImportIgnoreVersion(boolean value) throws ILScriptException
	{
		try
		{
			m_chmShowVersions.setSelected(!value);
		}
		catch (Exception e)
		{
			throw new ILScriptException(e.getMessage());
		}
	}
	/**
	 * A relative path is made absolute against the working directory. If a dialog is open, the
	 * folder is selected through the dialog; if not, it is applied directly so the table is
	 * already filled when the dialog is created. A null or empty path, or a path that is not a
	 * directory, throws ILScriptException.
	 */
	public void selectImportFolder(String folderPath) throws ILScriptException 
	{
		if (folderPath != null && folderPath.length() > 0)
		{
			File folder = new File(folderPath);
			if (folder.isDirectory())
			{
				if (!folder.isAbsolute())
				{
					folder = folder.getAbsoluteFile();
				}
				ILImportChooser dialog = (ILImportChooser)getDialog();
				if (dialog != null)
				{
					dialog.selectFolder(folder);
				}
				else //Use this path at creation of the dialog
				{
					setSelectedFolder(folder);
				}
			}
			else
			{
				throw new ILScriptException("Folder not found:" + folderPath);
			}
		}
		else
		{
			throw new ILScriptException("Undefind Import Folder");
		}
	}
	/**
	 * Applies the value to all selected rows and rethrows ILAppException as ILScriptException
	 * carrying the same message.
	 */
	public void setAttribute(String name, Object value) throws ILScriptException
	{
		try
		{
			m_tbmImport.setAttribute(name, value);
		}
		catch (ILAppException e)
		{
			throw new ILScriptException(e.getMessage());
		}
	}	
	/**
	 * The name must equal one of the relationName entries built in the constructor.
	 */
	public void selectImportDependency(String depName) throws ILScriptException
	{
		if (m_cbmDepType.getIndexOf(depName) > -1)
		{
			m_cbmDepType.setSelectedItem(depName);
		}
		else
		{
			throw new ILScriptException("Invalid Dependency: " + depName);
		}		
	}
	/**
	 * Only plain files pass this filter, so subdirectories never appear in the import table.
	 */
	public boolean accept(File pathname)
	{
		return pathname.isFile();
	}
}
