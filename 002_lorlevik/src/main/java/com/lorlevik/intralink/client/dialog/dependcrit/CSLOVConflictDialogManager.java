/*
 * Shows a table of the versions of one object and lets the user pick one version as the preferred
 * or merged version for that object. The object is looked up by m_loKeyName in m_loBrowser, and
 * the choice is recorded on m_browser. The constructor builds a single-selection table manager
 * over a CSLOVPIVSessionBrowser for that object. createDialog then runs addActions, which creates
 * the selected-version document and the selection listener, and only after that builds the dialog.
 * A selection listener keeps the ok and Merge buttons and the "selected" text in step with the
 * chosen row. onOk and onMerge record the choice and then call execOK, which notifies m_listener.
 * The script entry points record the choice without calling execOK.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.dialog.ILTableConfigurationEventManager;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSDependencyBrowser;
import com.lorlevik.intralink.ila.CSLOBrowser;
import com.lorlevik.intralink.ila.CSLOVPIVSessionBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays Dependent LO version selection box.
 */
public final class CSLOVConflictDialogManager extends ILBaseDialogEventManager
{
    /**
     * Dependency browser that receives the chosen version through SetPrefferedLOVForLO or
     * SetMergedLOVForLO.
     */
    protected CSDependencyBrowser m_browser;
    /**
     * Manager of the "FTObjects" version table; every other method reads the selected row and the
     * row browser from it.
     */
    protected ILBrowserViewerLocalEventManager m_emLOVManager;
    /**
     * Holds the "selected" text shown by the dialog; it stays null until addActions runs, and both
     * createDialog and the selection listener use it.
     */
    protected ILPlainDocument m_docSelVersion;
    /**
     * Receives an "ok" action event from execOK once a choice has been recorded.
     */
    protected ActionListener m_listener;
    /**
     * Decides whether addActions adds the Merge action at all.
     */
    protected boolean m_bMergeApplicable;
    /**
     * Key of the object whose versions are listed; the script entry points overwrite it.
     */
    protected String m_loKeyName;
	protected CSLOBrowser m_loBrowser;

    public CSLOVConflictDialogManager(CSDependencyBrowser browser,
                                      ActionListener listener, 
                                      String loKeyName,
									  CSLOBrowser loBrowser, 
                                      boolean bMergeApplicable) throws ILAppException, ILTableModelException
    {
        super("LOVConflict");
		// The fields are assigned first because building the table manager calls getLOObject,
		// which reads m_loBrowser and m_loKeyName.
		try{
            m_browser = browser;
			m_loBrowser = loBrowser;
            m_listener = listener;
            m_bMergeApplicable = bMergeApplicable;
            m_loKeyName = loKeyName;

            // The table lists versions through a session browser opened in m_browser's session for
            // the object that getLOObject returns.
            m_emLOVManager = 
                new ILBrowserViewerLocalEventManager("FTObjects", new ILBrowserTableModel(new CSLOVPIVSessionBrowser(m_browser.getSession(), getLOObject()), "FTObjects"), this)
                {
                    public int getFilterType()
                    {
                        return 30;
                    }

                    protected ILTableConfigurationEventManager createTableConfigManager() throws ILAppException
                    {
                        // Don't allow to change visibility of sort panel
                        setInVisibleSortPanel();
                        return super.createTableConfigManager();
                    }

                    protected ILViewer createBrowserViewer()
                    {
                        return new ILBaseBrowserViewer(m_browserTableModel, 12);
                    }
                };

            // The cast assumes the manager's selection model is an ILTableListSelectionModel;
            // single selection makes getSelectedRow and getMinSelectionIndex refer to the one
            // chosen row.
            ILTableListSelectionModel model = (ILTableListSelectionModel) m_emLOVManager.getTableSelectionModel();
            model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            model.addILEventListener(this);
        }
        catch (ILAppException e)
        {
            // removeManager runs before the same exception is rethrown, on either failure path.
            removeManager();
            throw e;
        }
        catch (ILTableModelException e)
        {
            removeManager();
            throw e;
        }
    }

    /**
     * Only the name "FTObjects" maps to a model; any other name, including null, returns null.
     */
    protected ILTableSelectionModel getTableSelectionModel(String name)
    {
        if ("FTObjects".equals(name))
            return m_emLOVManager.getTableSelectionModel();

        return null;
    }

    public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
    {
        return m_emLOVManager;
    }

    protected ILGenTableModel[] getTableModels()
    {
        return new ILGenTableModel[] { m_emLOVManager.getBrowserTableModel() };
    }

    /**
     * Looks the object up by key on every call, so a key set by the script entry points takes
     * effect at once.
     */
    protected ILAppObject getLOObject() throws ILAppException
    {
		int index = m_loBrowser.getObjectIndex(m_loKeyName);
        return m_loBrowser.getObjectByIndex(index);
    }

    /**
     * After the base OK handling, the listener gets an ActionEvent with id 1 and command "ok"
     * whose source is this manager.
     */
    protected void execOK() throws ILAppException, ILTableModelException
    {
        super.execOK();
        m_listener.actionPerformed(new ActionEvent(this, 1, "ok"));
    }

    /**
     * Does nothing when no row is selected (index -1). Otherwise it first fires a
     * "setPrefferedLOVForLO" event with the data {object key, version key}, then stores the
     * selected version object as preferred on m_browser.
     */
    protected void execSet() throws ILAppException, ILTableModelException
    {
        int selectedIdx = m_emLOVManager.getSelectedRow();
        if (selectedIdx >= 0)
        {
            Browser browser = m_emLOVManager.getBrowser();
            Object data[] = { m_loKeyName, browser.getKeyByIndex(selectedIdx) };
            eventPerformed(new ILEvent("setPrefferedLOVForLO", data, this));

            ILAppObject LOVObj = browser.getObjectByIndex(selectedIdx);
            m_browser.SetPrefferedLOVForLO(getLOObject(), LOVObj);
        }
    }

    /**
     * Works like execSet, but fires "setMergedLOVForLO" and calls SetMergedLOVForLO with the
     * selected version.
     */
    protected void execMerge() throws ILAppException, ILTableModelException
    {
        int selectedIdx = m_emLOVManager.getSelectedRow();

        if (selectedIdx >= 0)
        {
            Browser browser = m_emLOVManager.getBrowser();

            Object data[] = { m_loKeyName,  browser.getKeyByIndex(selectedIdx) };
            eventPerformed(new ILEvent("setMergedLOVForLO", data, this));

            ILAppObject LOVObj = browser.getObjectByIndex(selectedIdx);
            m_browser.SetMergedLOVForLO(getLOObject(), LOVObj);
        }
    }

    protected void addActions()
    {
        super.addActions();

        ILActionComponentModel componentModel = getActionComponentModel();

        // The ok action's tooltip is replaced by the lblMergeOKToolTip resource.
        componentModel.getAction("ok").putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("lblMergeOKToolTip"));

        if(m_bMergeApplicable)
            componentModel.addAction(new icMergeAction(this));

        super.addTableConfigActionActions();

        // Setup the document and selection model listener
        m_docSelVersion = new ILPlainDocument();

        ILTableSelectionModel selModel = m_emLOVManager.getTableSelectionModel();
        selModel.addListSelectionListener(new icLOVSelectionModelListener());

        // ok starts disabled; the selection listener enables it once a row is chosen.
        disableOk();
    }

    public ILBaseDialog createDialog(JFrame parent)
    {
        // addActions has to run before the dialog is built, because it creates m_docSelVersion,
        // which is passed to the dialog.
        addActions();

        CSLOVConflictDialog dialog = new CSLOVConflictDialog(parent, getActionComponentModel(), m_emLOVManager, m_docSelVersion);
        attach(dialog);

        return dialog;
    }

    /**
     * If execSet throws, execOK is skipped, so the listener is not notified and the error is shown
     * instead; the busy state ends either way.
     */
    public void onOk()
    {
        try
        {
            beginBusyState();
            execSet();
            execOK();
        }
        catch (Exception ee)
        {
            showErrorMessage(ee);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Same flow as onOk, but records a merge instead of a preference.
     */
    protected void onMerge()
    {
        try
        {
            beginBusyState();
            execMerge();
            execOK();
        }
        catch (Exception ee)
        {
            showErrorMessage(ee);
        }
        finally
        {
            endBusyState();
        }
    }

    /**
     * Scripted form of the ok path: it selects the version row by key, then runs execSet without
     * execOK, so m_listener is not notified; any failure is wrapped in ILScriptException.
     */
    public void setPrefferedLOVForLO(String loKey, String lovKey) throws ILScriptException, ILScriptUserAbortException
    {
        try
        {
            m_loKeyName = loKey;

            ILBrowserListSelectionModel model = ((ILBrowserListSelectionModel)m_emLOVManager.getTableSelectionModel());

            model.setSelectionInterval(ObjectInfo.tLOV, lovKey, lovKey);

            execSet();

        }
        catch (Exception ex)
        {
            throw new ILScriptException(ex);
        }
    }

    /**
     * Scripted form of the merge path; like setPrefferedLOVForLO, it does not call execOK.
     */
    public void setMergedLOVForLO(String loKey, String lovKey) throws ILScriptException, ILScriptUserAbortException
    {
        try
        {
            m_loKeyName = loKey;

            ILBrowserListSelectionModel model = ((ILBrowserListSelectionModel)m_emLOVManager.getTableSelectionModel());

            model.setSelectionInterval(ObjectInfo.tLOV, lovKey, lovKey);

            execMerge();

        }
        catch (Exception ex)
        {
            throw new ILScriptException(ex);
        }
    }

    /**
     * Keeps the ok and Merge buttons and the selected-version text in step with the table
     * selection.
     */
    private class icLOVSelectionModelListener implements ListSelectionListener
    {
	    /**
	     * Label prefix with a trailing space, read once per listener instance.
	     */
	    String m_lblSelected = ResourceManager.getString("lblSelected") + " ";
        public void valueChanged(ListSelectionEvent e)
        {
            // Events sent while the selection is still changing are ignored, so the buttons and
            // text update only once per change.
            if (!e.getValueIsAdjusting())
            {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                boolean bValue = !lsm.isSelectionEmpty();

                ILActionComponentModel componentModel = getActionComponentModel();

                componentModel.setEnabled("ok", bValue);
                componentModel.setEnabled("Merge", bValue);

                StringBuffer szText = new StringBuffer("");
                if (bValue)
                {
                    szText.append(m_lblSelected);

                    try
                    {
                        Browser browser = m_emLOVManager.getBrowser();
                        // For example, if the selected row's key is "K", the text becomes the
                        // lblSelected label, a space, then "K"; if the lookup fails, the exception
                        // message is shown in place of the key.
                        String key = browser.getKeyByIndex(lsm.getMinSelectionIndex());
                        szText.append(key);
                    }
                    catch (Exception ex)
                    {
                        szText.append(ex.getMessage());
                    }

                }

                // An empty selection sets the text to an empty string.
                m_docSelVersion.setDocumentText(szText.toString());
            }
        }
    }

    /**
     * Action named "Merge", the same name the selection listener enables and disables; pressing it
     * calls onMerge on the manager.
     */
    private static class icMergeAction extends ILAction
    {
        private final CSLOVConflictDialogManager manager;

        icMergeAction(CSLOVConflictDialogManager manager)
        {
            super("Merge");

            this.manager = manager;
            putValue(SHORT_DESCRIPTION, ResourceManager.getString("lblMergeToolTip"));
            // Starts disabled until a row is selected.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            manager.onMerge();
        }
    }
}
