package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.dialog.ILBasicBrowserDisplayDialog;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.util.ResourceManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Dialog listing the browser's objects for deletion, with its own help page.
 */
public final class CSDeleteDialog extends ILBasicBrowserDisplayDialog
{
	/**
	 * @param parentFrame the owner of the dialog
	 * @param browser the browser holding the objects to delete
	 * @param isDeleteAll selects the title for deleting all or only the selected objects
	 */
	public CSDeleteDialog(JFrame parentFrame, CSBrowser browser, boolean isDeleteAll)
	{
		// isDeleteAll only chooses the title key. The trailing 3 goes to the base dialog as given.
		super(parentFrame, browser, ResourceManager.getString(isDeleteAll ? "lblDeleteAllTitle" : "lblDeleteSelTitle"), 3);
	}


	public URL getHlpUrl() throws MalformedURLException
	{
		return ResourceManager.getHlpUrl("hlpCSDelete");
	}
}
