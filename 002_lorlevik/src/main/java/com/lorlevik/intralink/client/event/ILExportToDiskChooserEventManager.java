/*
 * Drives an export-to-disk dialog: the user or a script picks a dependency criterion from a combo
 * box and a target folder, and on OK the workspace browser writes the files there. The constructor
 * fills the combo model with relation names for the codes in arrDepTypes, and createDialog hands
 * that same model plus a folder listener to the dialog, so the UI and the script methods share one
 * selection state. Selection changes are re-emitted as "selectExportDependency" events. onOk wraps
 * the work in a busy state, offers to create a missing folder, then execOK records the folder,
 * exports, and lets the base class finish.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.dialog.ILExportToDiskDialog;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ILExportToDiskChooserEventManager extends ILBaseDialogEventManager
{
	// dependency criteria offered in the combo box, in display order
	static final int[] arrDepTypes = { 0, 2, 4 };

	protected WSBrowser m_wsBrowser = null;
	protected File m_dir = null;

	protected DefaultComboBoxModel m_cbmDepType = null;

	public ILExportToDiskChooserEventManager(WSBrowser ws) throws ILAppException
	{
		super( "ILExportToDiskChooser" );

		m_cbmDepType = new DefaultComboBoxModel();
		for( int i = 0; i < arrDepTypes.length; ++i )
			m_cbmDepType.addElement(DependencyCriteria.relationName(arrDepTypes[i]));
		// Selecting the first entry before the listener is attached on the next lines means this
		// initial choice raises no selectExportDependency event.
		m_cbmDepType.setSelectedItem( m_cbmDepType.getElementAt(0) );

		m_wsBrowser = ws;
		m_cbmDepType.addListDataListener( new icDepTypeListDataListener() );
		addActions();
	}

	public ILBaseDialog createDialog( JFrame frame ) throws ILAppException
	{
		attach( new ILExportToDiskDialog( frame, getActionComponentModel(),
									m_cbmDepType, new icFileSelectionListener() ) );
		return getDialog();
	}

	public void selectExportDependency( String strName ) throws ILScriptException
	{
		// getIndexOf returns -1 for a name not in the combo box, so unknown names are rejected
		// with a script exception.
		if( m_cbmDepType.getIndexOf(strName) > -1 )
		{
			Object objOld = m_cbmDepType.getSelectedItem();
			m_cbmDepType.setSelectedItem(strName);
			// DefaultComboBoxModel fires no change when the item is already selected, so the event
			// is raised explicitly here; re-selecting the current name still records exactly one
			// event.
			if( strName.equals(objOld) )
				execSelectExportDependency();
		}
		else
			throw new ILScriptException( "Invalid object " + strName );
	}

	public void selectExportFolder( String strPath ) throws ILScriptException
	{
		// A null or empty path is rejected before any file work.
		if( strPath == null || strPath.length() <= 0)
		{
			throw new ILScriptException( "Undefind Export Folder" );
		}

		File dir = new File(strPath);
		if(!dir.exists())
		{
			// mkdirs also creates missing parent folders, so a script can name a nested path that
			// does not exist yet; creation happens even when no dialog is open.
			if(!dir.mkdirs())
				throw new ILScriptException( "Invalid Export Path:" +strPath );
		}

		// A relative path is resolved against the process working directory, so later code always
		// stores an absolute folder.
		if(!dir.isAbsolute())
			dir = dir.getAbsoluteFile();

		ILExportToDiskDialog dlg = (ILExportToDiskDialog)getDialog();

		// With a dialog open the folder goes through the dialog; without one it is stored directly
		// as the selected folder.
		if(dlg != null)
			dlg.selectFolder(dir);
		else
			setSelectedFolder(dir);
	}

	protected void execSelectExportDependency()
	{
		Object objSelection = m_cbmDepType.getSelectedItem();
		ILEvent evt = new ILEvent(	"selectExportDependency", new Object[]{objSelection},
									this, true );
		eventPerformed( evt );
	}

	protected File getSelectedFolder()
	{
		// Stays null until a folder is chosen through the chooser listener or selectExportFolder.
		return m_dir ;
	}

	protected void setSelectedFolder(File dir)
	{
		m_dir = dir;
	}

	protected int getDependencyType()
	{
		// Maps the selected entry's position back to its code; selecting the second entry gives
		// index 1 and returns arrDepTypes[1], which is 2. No selection gives -1 and throws.
		int nType = m_cbmDepType.getIndexOf(m_cbmDepType.getSelectedItem());
		if( 0 <= nType )
			return arrDepTypes[nType];
		throw new IllegalArgumentException(ResourceManager.getString("errUnexpectedDependencyType"));
	}

	protected void execOK() throws ILAppException, ILTableModelException
	{
		File dir = getSelectedFolder();

		String strPath = dir.getPath();
		// The folder event is raised before exporting, so it is recorded even if the export then
		// fails.
		ILEvent evt = new ILEvent(	"selectExportFolder", new Object[]{strPath},
									this, true );
	    eventPerformed( evt );

		exportFiles(strPath, getDependencyType());
		// Reached only after exportFiles returns, so a failed export skips the base completion
		// step.
		super.execOK();
	}

	protected void exportFiles(String strPath, int nDepType) throws ILAppException
	{
		// With no browser the export is silently skipped and OK still completes.
		if(null != m_wsBrowser)
		{
			m_wsBrowser.exportToDisk( strPath, nDepType );
		}
	}
	
	public void onOk()
	{
		beginBusyState();

		try
		{
			File dir = getSelectedFolder();
			// A missing folder needs a yes from the user; declining returns without exporting, and
			// a refused mkdirs becomes an error shown below.
			if(!dir.exists())
			{
				// Declining cancels without exporting. The busy state still ends in
				// finally.
				int roption = ILMessageBox.askYesNoQuestion((ILBaseDialog)getWindow(),
													ResourceManager.getString("lblCreateNewFolderWarning"));
				if(roption != ILMessageBox.YES_OPTION)
					return;
				else if(!dir.mkdirs())
					throw new IllegalArgumentException(ResourceManager.getString("errAccessDenied") + dir.getPath());
			}

			execOK();
		}
		catch( Exception e )
		{
			// Every failure from folder creation, export or the base OK step is shown as a message
			// instead of propagating.
			showErrorMessage( e );
		}
		finally
		{
			endBusyState();
		}
	}

	protected class icDepTypeListDataListener implements ListDataListener
	{
		public void intervalAdded( ListDataEvent e ) { }
		public void intervalRemoved( ListDataEvent e ) { }

		public void contentsChanged( ListDataEvent e )
		{
			// DefaultComboBoxModel reports a selection change through contentsChanged, so this
			// runs once for each new selection made in the dialog.
			execSelectExportDependency();
		}
	}

	protected class icFileSelectionListener implements PropertyChangeListener
	{
		public void propertyChange( PropertyChangeEvent evt )
		{
			// Only chooser selection changes update the folder; other chooser properties are
			// ignored.
			if( evt.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) )
				setSelectedFolder((File)evt.getNewValue());
		}
	}
}
