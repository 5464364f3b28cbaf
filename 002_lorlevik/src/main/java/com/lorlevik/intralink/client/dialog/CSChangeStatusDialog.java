/*
 * A dialog for changing object status that adds nothing to ChangeStatusDialog except its own help
 * page. The constructor hands every model on to the superclass unchanged.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

public class CSChangeStatusDialog extends ChangeStatusDialog
{
	public CSChangeStatusDialog(JFrame parent, ILBrowserTableModel tableModel, ILActionComponentModel actionModel,
		ILDependencyCriteriaLocalManager dcm, ILListModel lmUsers, ListSelectionModel lsmUsers,
		JToggleButton.ToggleButtonModel ckbShareTransferLockModel)
	{
		super(parent, tableModel, actionModel, dcm, lmUsers, lsmUsers, ckbShareTransferLockModel);
	}


	// Help page for the CS status change dialog
	public URL getHlpUrl() throws MalformedURLException
	{
		// The help key differs from the base dialog's, so the help button for this dialog opens a
		// page of its own.
		return ResourceManager.getHlpUrl("hlpCSStatusChange");
	}


}
