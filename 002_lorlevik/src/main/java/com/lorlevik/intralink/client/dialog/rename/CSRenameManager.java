/*
 * Adapts the generic rename dialog manager by fixing its object type code at 5 and supplying a
 * dependency-criteria manager and help context. Both constructors only delegate to the base class
 * and then set that code.
 */
package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.dialog.dependcrit.CSDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;

/**
  * Base Dialog Manager class for CS types of objects.
  */
public class CSRenameManager extends ILRenameManager
{

	public CSRenameManager(DependencyBrowser dbrowser, String csel, String crepl)
		throws ILAppException, ILTableModelException
	{
		super(dbrowser, csel, crepl);
		// Overrides the base default of -1; createTableConfigManager passes this code and the test
		// m_type >= 0, which is then true.
		m_type = 5;
	}

	public CSRenameManager (Browser mbrowser, String csel, String crepl, ILTableSelectionModel model)
		throws ILAppException, ILTableModelException
	{
		super(mbrowser, csel, crepl, model);
		m_type = 5;
	}

	protected ILDependencyCriteriaLocalManager getDependencyCriteriaLocalManager(Browser browser)
		throws ILAppException
	{
		// The cast requires the browser to be a CSDependencyBrowser; any other Browser raises
		// ClassCastException here.
		return new CSDependencyCriteriaLocalManager(this, (CSDependencyBrowser)browser, getActionComponentModel());
	}

	protected String getHlpUrl() {
		return "hlpCSRename";
	}
}
