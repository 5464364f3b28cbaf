/*
 * Specializes the modify-attributes manager for workspace dependency browsers, while both
 * constructors only delegate to CSModifyAttributesManager. The overrides build a
 * dependency-criteria manager from the browser's criteria and create a WSModifyAttributesDialog
 * titled by the "lblModifyAttributes" resource key. Aborting changes is wrapped so that the
 * workspace's undo/redo frame data, captured before the abort, is recreated after it. Browsers
 * reaching these overrides are cast to WSDependencyBrowser.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.LDBInfo;
import com.lorlevik.intralink.ila.WSDependencyBrowser;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public final class WSModifyAttributesManager
	extends CSModifyAttributesManager
{
    protected ILDependencyCriteriaLocalManager  m_depCritManager;

	public WSModifyAttributesManager( DependencyBrowser   browser,
									  ActionListener      basePanel,
									  String[]            disabledActions) 
		throws ILAppException, ILTableModelException
	{
		super( browser, basePanel, disabledActions );
		
	}

	public WSModifyAttributesManager( Browser          browser,
									  ActionListener   basePanel,
									  String[]         disabledActions) 
		throws ILAppException, ILTableModelException
	{
		super( browser, basePanel, disabledActions );
	}


	protected ILDependencyCriteriaLocalManager getDependencyCriteriaLocalManager(
		Browser	browser ) throws ILAppException {
		// Casts to WSDependencyBrowser, so any other browser type fails with ClassCastException;
		// each call builds a new manager from the current action component model.
		return new ILDependencyCriteriaLocalManager( this,
				( (WSDependencyBrowser) browser ).getDependencyCriteria(), getActionComponentModel() );
	}

    protected ILObjectDialog createModifyAttributesDialog( JFrame owner,
		    ILActionComponentModel    actionComponentModel,
		    ILObjectDialogTableModel  tableModel,
		    Component                defaultFocus )
	    throws ILAppException
    {
        return new WSModifyAttributesDialog( owner,
                                             "lblModifyAttributes",
                                             actionComponentModel,
                                             tableModel,
                                             defaultFocus );
    }

	protected void execAbortChanges( boolean checkForSave ) throws ILAppException {
		String[] currentFrameData = null;
		String   wsName           = null;
		LDBInfo  dbInfo           = null;
		// Only when checkForSave is true, the workspace name is read from the table model's
		// browser and the current frame data is captured; this has to happen before the base abort
		// runs below.
		if ( checkForSave ) {
			wsName         = ( (WSDependencyBrowser) m_TableModel.getBrowser() ).getWSName();
			dbInfo         = new LDBInfo();
			currentFrameData = ILUndoRedoFrame.getCurrentFrameData( dbInfo, wsName );
		}
		super.execAbortChanges( checkForSave );
		// A transaction is opened and the frame is then recreated from the captured data with the
		// same dbInfo and workspace name; when checkForSave is false, neither step runs and the
		// abort is the base one alone.
		if ( checkForSave ) {
			openTransaction();
			ILUndoRedoFrame.recreateFrame( dbInfo, wsName, currentFrameData );
		}
	}
}
