/*
 * Adapts the generic rename dialog manager to workspace objects: both constructors defer to
 * ILRenameManager and then set m_type, the criteria manager is built from the dependency browser's
 * criteria, and the table model is the nested class below. execApplyChanges wraps the base apply
 * step in a browser transaction with an undo/redo frame, committing on success and aborting when
 * anything throws. The nested model turns the rows that have a non-blank new name into parallel
 * old-name and new-name arrays for renameWSPIs.
 */
package com.lorlevik.intralink.client.dialog.rename;

import com.lorlevik.intralink.client.dialog.ILObjectDialogTableModel;
import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * The window manager for the dialog which allows a user to rename an
 * object or set of objects in a workspace.  The elements are:
 *
 * <P>
 * <UL>
 *      <LI> Main TableModel for the dialog
 * </UL>
 * <P>
 */
public class WSRenameManager extends ILRenameManager
{

    public WSRenameManager(
        DependencyBrowser browser,
        String docName,
        String dialogTitle) throws ILAppException, ILTableModelException
    {
        super(browser, docName, dialogTitle);
        m_type = 24;
    }

    public WSRenameManager(Browser browser, String docName,
             String dialogTitle, ILTableSelectionModel tableSelectionModel)
        throws ILAppException, ILTableModelException
    {
        super(browser, docName, dialogTitle, tableSelectionModel);
        m_type = 24;
    }

    protected ILDependencyCriteriaLocalManager
        getDependencyCriteriaLocalManager(Browser browser)
        throws ILAppException
    {
        // The browser is cast to DependencyBrowser, so only dependency browsers can supply the
        // criteria.
        return new ILDependencyCriteriaLocalManager(this,
            ((DependencyBrowser)browser).getDependencyCriteria(),
            getActionComponentModel());
    }


    protected ILObjectDialogTableModel getObjectDialogTableModel(
        Browser browser)  throws ILAppException
    {
        // The model is kept in m_TableModel as well as returned, with the model name "PI" and the
        // manager's table selection model.
        m_TableModel =
            new icILRenameTableModel(this, browser,
                "PI", m_tableSelectionModel);

        return m_TableModel;
    }

    protected boolean execApplyChanges() throws ILAppException, ILTableModelException
    {
        // wrap in trx for conflict handling
        WSDependencyBrowser browser = (WSDependencyBrowser)getBrowser();
        try
        {
            // The transaction is opened unconditionally before the undo/redo frame is created and
            // the base apply runs.
            browser.xOpen();
            ILUndoRedoFrame.createUndoRedoFrame(browser,
                ResourceManager.getString("lblFrameRenameObjects"), true);

            super.execApplyChanges();

            browser.xCommit();
        }
        finally
        {
            // The transaction is still open only if something threw before xCommit, so only a
            // failed apply is aborted; the exception still propagates, and true is returned only
            // after a commit.
            if(browser.isXOpen())
            {
                browser.xAbort();
            }
        }
        return true;
    }

    protected String getHlpUrl()
    {
        return "hlpWSRename";
    }

    static class icILRenameTableModel extends ILRenameTableModel
    {
        /**
         * the window manager which this table model is associated with.
         */
        private final WSRenameManager manager;

        public icILRenameTableModel(
            WSRenameManager manager,
            Browser browser, String initModelName,
            ILTableSelectionModel tableSelectionModel)
            throws ILAppException
        {
            super(browser, initModelName, tableSelectionModel);
            this.manager = manager;
        }

        /**
         * Applys all the changes to database. populate all the newNames
         */
        public void applyChangesToDatabase() throws ILAppException
        {
            // Does nothing unless some row is modified and rows exist, but the modified flag is
            // cleared in every case.
            int nRows = getNumElements();
            if (isModelModified() && nRows > 0)
            {
                int validRows = 0;
                // only rows with a non-blank new name are renamed
                for (int i = 0; i < nRows; i++)
                {
                    ILRenameData data = (ILRenameData)getElementAt(i);
                    if (data.getNewName().getValue().toString().trim().length() > 0)
                    {
                        validRows++;
                    }
                }

                if(validRows > 0)
                {
                    String[] oldNames = new String[validRows];
                    String[] newNames = new String[validRows];
                    for (int i = 0, j = 0; i < nRows; i++)
                    {
                        ILRenameData data = (ILRenameData)getElementAt(i);
                        // New names are trimmed but old names are passed as they are; with new
                        // names "a", "  " and "b " in rows 0 to 2, the old names of rows 0 and 2
                        // pair with {"a", "b"}.
                        String newName = data.getNewName().getValue().toString().trim();

                        if (newName.length() > 0)
                        {
                            oldNames[j] = data.getOldName().getValue().toString();
                            newNames[j] = newName;
                            j++;
                        }
                    }
                    WSDependencyBrowser wsb  = (WSDependencyBrowser)this.getBrowser();
                    wsb.renameWSPIs(oldNames, newNames);
                }
            }
            m_bModified = false;
        }
    }
}
