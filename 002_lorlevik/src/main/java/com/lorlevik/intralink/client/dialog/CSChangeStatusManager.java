/*
 * An event manager for the status-change dialog. It swaps in a dependency-criteria manager bound
 * to a CSDependencyBrowser and builds a CSChangeStatusDialog. initializeModels must have set
 * m_depCritManager before createDialog runs, because the dialog receives that manager as it stands
 * at that moment.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;

import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class CSChangeStatusManager extends ChangeStatusManager
{
	public static final String EM_NAME = "CSChangeStatusManager";


	public CSChangeStatusManager(Browser browser, ActionListener hlpListener)
		throws ILAppException, ILTableModelException
	{
		// EM_NAME names this manager, and a fresh table model is built on the same browser that
		// the manager itself receives.
		super(EM_NAME, browser, hlpListener, new ILBrowserTableModel(browser));
	}


	protected void initializeModels() throws ILAppException, ILTableModelException
	{
		// The superclass setup runs first, so the assignment below is the value left in
		// m_depCritManager and replaces whatever the superclass put there.
		super.initializeModels();

		// The cast throws ClassCastException unless the browser given to the constructor is a
		// CSDependencyBrowser.
		m_depCritManager =
			new CSDependencyCriteriaLocalManager(
				this,
				(CSDependencyBrowser) m_browser,
				this
					.getActionComponentModel()); //dialog specific - use the CS dependency criteria local manager

	}


	public ILBaseDialog createDialog(JFrame parentDialog)
	{
		// The dialog gets the manager's own table, user-list, selection and transfer-lock models,
		// so what it shows and edits is this manager's state.
		CSChangeStatusDialog dialog =
			new CSChangeStatusDialog(
				parentDialog,
				m_tableModel,
				this.getActionComponentModel(),
				m_depCritManager,
				m_lmUsers,
				m_lsmUsers,
				m_ckbShareTransferLockModel);
		attach(dialog); //attach the event manager. this gives it access to relevant models etc.

		return dialog;
	}


}
