/*
 * Runs the workspace check-in dialog, which fills in a submission form for a workspace's items and
 * can also create a baseline from them. The constructor builds two model containers, one for the
 * submission form and one for the baseline. It also builds three local viewer event managers keyed
 * "PI", "FTObjects" and "BASELINE", and then registers the actions and selection listeners. GUI
 * handlers (on*) and the script API methods both call the same exec* methods, and most exec*
 * methods report their step through eventPerformed under a name that matches a script API method.
 * execOK opens a transaction on the submission form browser, validates the form and baseline data,
 * checks in and commits, and may then delete the workspace and queue a promote or demote dialog.
 */
package com.lorlevik.intralink.client.event;

import com.lorlevik.intralink.client.component.ILBaseBrowserViewer;
import com.lorlevik.intralink.client.cs.promotion.ILPromoteDemoteManager;
import com.lorlevik.intralink.client.dialog.ILConflictDialog;
import com.lorlevik.intralink.client.dialog.WSCheckInDialog;
import com.lorlevik.intralink.client.dialog.WSCheckInModelContainer;
import com.lorlevik.intralink.client.dialog.createbaseline.BLCreateModelContainer;
import com.lorlevik.intralink.component.ILBaseDialogEventManager;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableListSelectionModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSPromoteBrowser;
import com.lorlevik.intralink.ila.Filter;
import com.lorlevik.intralink.ila.FormInfoConflictBrowser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSLILSubmitFormBrowser;
import com.lorlevik.intralink.ila.WSSubmitFormBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * WorkspaceMgr CheckIn event manager.
 */

public class WSCheckInEventManager extends ILBaseDialogEventManager{

    /**
     * Submission form models: the form and LIL table models, the submit object and the check-in
     * flags. m_BLModels below holds the baseline creation models, including the member table and
     * its selection model.
     */
    private WSCheckInModelContainer   m_Models;
    private BLCreateModelContainer    m_BLModels;
    /**
     * One local event manager per viewer. getCurrentViewerLocalEventManager picks among these
     * three by m_viewerName.
     */
    protected ILBrowserViewerLocalEventManager
                                m_emBLBrowserViewerLocalEventManager;
    protected ILBrowserViewerLocalEventManager
                                m_emPIBrowserViewerLocalEventManager;
    protected ILBrowserViewerLocalEventManager
                                m_emLILBrowserViewerLocalEventManager;
    private ChangeListener      m_lnBLCreateChkboxListener;
    /**
     * Only passed on to the dialog in createDialog.
     */
    private boolean             m_bLILSubmit;
    /**
     * Key of the current viewer. Only execSetCurrentViewerName changes it, and it first checks
     * that the new value is "PI", "FTObjects" or "BASELINE".
     */
    private String              m_viewerName = "PI";

    public WSCheckInEventManager(
        WSSubmitFormBrowser sfBrws,
        Submit              subObj,
        WSLILSubmitFormBrowser lilsfBrws,
        boolean             bLILSubmit
    )
        throws ILAppException, ILTableModelException
    {
        super( "CheckIn" );

        m_bLILSubmit = bLILSubmit;
        // The model container must exist before the viewer managers below, because each one takes
        // one of its table models.
        m_Models = new WSCheckInModelContainer(sfBrws, subObj, lilsfBrws);

        // Anonymous subclass whose only change is the filter type: the "PI" viewer filters with
        // FILTER_WS_PI and the "FTObjects" viewer with FILTER_LIL.
        m_emPIBrowserViewerLocalEventManager =
            new ILBrowserViewerLocalEventManager(
                "PI", m_Models.getSFTableModel(), this)
        {
            public int getFilterType()
            {
                return Filter.FILTER_WS_PI;
            }
        };

        m_emLILBrowserViewerLocalEventManager =
            new ILBrowserViewerLocalEventManager(
                "FTObjects", m_Models.getLILTableModel(), this)
        {
            public int getFilterType()
            {
                return Filter.FILTER_LIL;
            }
        };

        // The baseline models need the action component model from the base class, and they must
        // exist before the BASELINE manager, which takes their member table model.
        m_BLModels   = new BLCreateModelContainer(subObj,
                                                  getActionComponentModel());
        m_emBLBrowserViewerLocalEventManager =
            new ILBrowserViewerLocalEventManager("BASELINE",
                                                 m_BLModels.getBLMemberBrwTableModel(),
                                                 this);

        // The actions are registered before the listeners, because the member selection listener
        // enables and disables them by name.
        addActions();
        initListeners();
    }

    protected void initListeners()
    {
        // "PIV" resolves to the baseline member selection model. This manager subscribes to its
        // ILEvents only when it is an ILTableListSelectionModel; the plain selection listener
        // below is always added to the same model.
        ILTableSelectionModel tsmPIB =
            getTableSelectionModel("PIV");

        if(tsmPIB!=null && tsmPIB instanceof ILTableListSelectionModel)
        {
            ILTableListSelectionModel tlsmPIB =
                (ILTableListSelectionModel)tsmPIB;
            tlsmPIB.addILEventListener(this);
        }
        m_BLModels.getBLMemberSelectionModel(
            ).addListSelectionListener(
            new icBLTableSelectionListener());
    }

    /**
     * The PI and LIL viewers are cast to ILBaseBrowserViewer and the baseline viewer to
     * ILBrowserTable. attach links the dialog to this manager, and getDialog returns null until
     * that has happened.
     */
    public ILBaseDialog createDialog(JFrame parent)
        throws ILAppException
    {
        WSCheckInDialog dialog = new WSCheckInDialog(
            parent,
            getActionComponentModel(),
            ResourceManager.getString("lblWSBCheckinWindowTitle"),
            m_Models, m_BLModels,
            (ILBaseBrowserViewer)
             m_emPIBrowserViewerLocalEventManager.getViewer(),
            (ILBaseBrowserViewer)
             m_emLILBrowserViewerLocalEventManager.getViewer(),
            (ILBrowserTable)
             m_emBLBrowserViewerLocalEventManager.getViewer(),
                                                        m_bLILSubmit);
        attach(dialog);
        return dialog;
    }

    protected void addActions()
    {
        // The base actions come first, then eight check-in actions. Six of these start disabled in
        // their constructors; icClearTopPIV sets no state and icViewModeAction starts enabled.
        super.addActions();

        ILActionComponentModel acm = getActionComponentModel();
        acm.addAction(new icAddToMembers(this));
        acm.addAction(new icRmvFromMembers(this));
        acm.addAction(new icSetOptionalPIV(this));
        acm.addAction(new icClearOptionalPIV(this));
        acm.addAction(new icSetTopPIV(this));
        acm.addAction(new icClearTopPIV(this));
        acm.addAction(new icSynchronizeBLNamesRLevels(this));
        acm.addAction(new icViewModeAction(this));

        super.addTableConfigActionActions();
    }

    /**
     * Maps a viewer key to its selection model. "PIV" is the baseline member table, "PI" and
     * "FTObjects" use the selection model of their table model, and any other key, "BASELINE"
     * included, gives null.
     */
    protected ILTableSelectionModel getTableSelectionModel(String str)
    {
        if ("PIV".equals(str))
        {
            return m_BLModels.getBLMemberSelectionModel();
        }
        else if ("PI".equals(str))
        {
            return (ILTableSelectionModel)m_Models.getSFTableModel(
                ).getSelectionModel();
        }
        else if ("FTObjects".equals(str))
        {
            return (ILTableSelectionModel)m_Models.getLILTableModel(
                ).getSelectionModel();
        }

        return null;
    }

    protected ILGenTableModel[] getTableModels()
    {
        // The three table models in the order form, LIL, baseline members.
        return new ILGenTableModel[] {
            m_Models.getSFTableModel(),
            m_Models.getLILTableModel(),
            m_BLModels.getBLMemberBrwTableModel(),
        };
    }

    public ILViewerLocalEventManager getCurrentViewerLocalEventManager()
    {
        // The last null return is reached only if m_viewerName is not one of the three keys, which
        // execSetCurrentViewerName does not allow.
        if ( "PI".equals( m_viewerName ) ){

            return m_emPIBrowserViewerLocalEventManager;
        }else if ( "FTObjects".equals( m_viewerName ) ){

            return m_emLILBrowserViewerLocalEventManager;

        }else if ( "BASELINE".equals(m_viewerName) ){

            return m_emBLBrowserViewerLocalEventManager;
        }
        return null;
    }



    /**
     * Script API:
     * Sets the submission form properties.
     *
     * @param name Name of the Submission Form.
     * @param description Description of the Submission Form.
     * @param workspaceName Folder to save the Submission Form in.
     */
    public void setSubmissionFormInfo(String name,
                                      String description,
                                      String workspaceName)
        throws ILScriptException
    {
        try
        {
            // Model errors reach the script as ILScriptException; the other exceptions pass
            // through unchanged.
            m_Models.setSFinfo(name, description, workspaceName);
        }
        catch (ILAppException e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Script API:
     * Sets the submission form flags: workspace removal, copying of
     * life cycle attributes, retaining of status, promote and demote.
     *
     * @param workspaceRemoveFlag True/False boolean for 
     *                            removing the work space.
     * 
     */
    public void setSubmissionFormFlags(
        boolean workspaceRemoveFlag,
        boolean copyAttribFlag,
        boolean retainStatusFlag,
        boolean promoteFlag,
        boolean demoteFlag)
    throws ILScriptException, ILScriptUserAbortException
    {
        m_Models.setSubmissionFormFlags(
            workspaceRemoveFlag,
            copyAttribFlag,
            retainStatusFlag,
            promoteFlag,
            demoteFlag
            );
    }


    /**
     * Script API:
     * Sets the baseline creation properties.
     * The second and third arguments are passed to the model swapped.
     *
     * @param protectionFlag Determines whether the baseline is
     *                       Protected or not.
     * @param publicFlag If true, the new Baseline is public, otherwise it
     *                   is private
     */
    public void setBaselineInfo(String releaseLevel,
                                String description,
                                String baselineName,
                                String workspaceName,
                                String baseLineType,
                                String topPIVName,
                                boolean protectionFlag,
                                boolean publicFlag)
        throws ILScriptException
    {
        try
        {
            // The baseline name goes in second and the description third, which is the reverse of
            // this method's parameter order.
            m_BLModels.setBLInfo( releaseLevel, baselineName, description,
                                  workspaceName, baseLineType, topPIVName,
                                  protectionFlag, publicFlag);

        }
        catch (ILAppException e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * Used by the event as well as script API to set the submission form name.
     * @param str
     */
    public void setSubmissionFormName(String str)
    {
        // This setter, like the folder, baseline name, folder, release level and type setters,
        // only delegates and converts no exceptions for scripts.
        m_Models.setSFname(str);
    }

    /**
     * Used by the event as well as script API to set the submission form description.
     * @param str
     */
    public void setSubmissionFormDescription(String str)
    {
        m_Models.setSFdescription(str);
    }

    /**
     * Script API:
     * Specifies whether the checkbox "Overwrite existing baseline" is selected.
     */
    public void setOverwriteBL(boolean bool)
        throws ILScriptException, ILScriptUserAbortException
    {
        m_BLModels.setOverwriteBL(bool);
    }

/*
    * Used by the event as well as script API to set the submission form folder.
    */
    public void setSubmissionFormFolder(String str)
    {
        m_Models.setSFfolder(str);
    }

    /**
     * Used by the event as well as script API to set the baseline name.
     */
    public void setBaselineName(String str)
    {
        m_BLModels.setBLname(str);
    }

    public void setBaselineDescription(String str)
        throws ILScriptException
    {
        try
        {
            // Unlike the other plain setters, setBLdescription can throw ILAppException, so it is
            // wrapped for script callers.
            m_BLModels.setBLdescription(str);
        }
        catch (ILAppException e)
        {
            throw new ILScriptException(e);
        }
    }

    public void setBaselineFolder(String str)
    {
        m_BLModels.setBLfolder(str);
    }


    public void setBaselineReleaseLevel(String str)
    {

        m_BLModels.setBaselineReleaseLevel(str);
    }

    public void setBaselineType(String str)
    {
        m_BLModels.setBaselineType(str);
    }

    public void setBaselineFlags(
        boolean protectionFlag,
        boolean publicFlag)
        throws ILScriptException, ILScriptUserAbortException
    {
        m_BLModels.setBLFlags(protectionFlag, publicFlag);
    }

    /**
     * Scrip API:
     * Add PIV / PIV's to the member list.
     */
    public void addPIVToMembers()
        throws ILScriptException
    {
        try
        {
            // Every exception, including runtime ones, is wrapped, so a script sees only
            // ILScriptException.
            execAddPIVToMembers();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Script API:
     * Remove the selected PIV from the member list..
     *
     */
    public void removeObjects(boolean orElement)
    throws ILScriptException
    {
        try
        {
            // Removes whatever is currently selected in the baseline member table.
            execRmvFromMembers();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Script API:
     * Make a PIV optional.
     */
    public void setOptionalMembers()
        throws ILScriptException
    {
        try
        {
            execSetOptionalMembers();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Script API:
     * Removes the optional status from the selected PIV.
     */
    public void clearOptionalMembers()
        throws ILScriptException
    {
        try
        {
            execClearOptionalMembers();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Script API:
     * Set the top PIV for this baseline.
     */
    public void setTopPIV( String topPIVName )
        throws ILScriptException
    {
        try
        {
            // The name is stored in the model first, because execSetTopPIV only records the event
            // and changes no model.
            m_BLModels.setTopPIV(topPIVName);
            execSetTopPIV(topPIVName);
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * Script API:
     * Clear the top PIVs name for this baseline.
     */
    public void clearTopPIV()
        throws ILScriptException
    {
        try
        {
            execClearTopPIV();
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }


    /**
     * Returns null for both null and whitespace-only input, so callers need only one null test for
     * "empty". For example, "  A1 " gives "A1" and "   " gives null.
     */
    private static String getTrimmedString(String str)
    {
        if (null != str)
        {
            str = str.trim();

            if (0 == str.length())
            {
                str = null;
            }
        }
        return str;
    }


    /**
     * Collects the form and baseline values, records them as three events, and passes them to
     * subObj.setSFInfo. The result is true when setSFInfo reports no conflicts or the user
     * overrides them in the conflict dialog. Throws IllegalArgumentException when baseline
     * creation is on but the name is blank, and onOk shows that error without cancelling the
     * check-in.
     */
    protected boolean checkSubmissionInfo(Submit subObj)
        throws ILAppException, ILTableModelException
    {
        boolean bRet = true;

        String  sf_name;
        String  sf_description;
        String  sf_folder;
        String  bl_name;
        String  bl_description;
        String  bl_folder;
        String  bl_top_piv;
        String  bl_type;
        String  auth_name;
        boolean auth_flag;
        boolean pub_flag;
        boolean bl_overwrite;
        int bl_overwrite_flag = 0;

        // When the form name is blank, the description and folder are also passed as null.
        sf_name = getTrimmedString(m_Models.getSFName());
        // remove leading and trailing spaces

        sf_description = sf_name==null? null : m_Models.getSFDesc();
        sf_folder      = sf_name==null? null : getTrimmedString(
                                               m_Models.getSFFolder() );
        boolean isCrtBaseline=m_BLModels.isCreateBaseline();
        // bl_name is null whenever no baseline is created, so the description and folder become
        // null too. The top PIV, type and flags below are still read from the models either way.
        bl_name        = isCrtBaseline? getTrimmedString(
                                        m_BLModels.getBaselineName()) : null;
        // remove leading and trailing spaces

        if (isCrtBaseline)
        {
            if ((bl_name == null))
            {
                throw new IllegalArgumentException(
                ResourceManager.getString("msgBLMustProvideAName"));
            }
        }


        bl_description = bl_name==null?null : m_BLModels.getBaselineDesc();
        bl_folder      = bl_name==null?
            null : getTrimmedString(m_BLModels.getBaselineFolder());
        bl_top_piv        = m_BLModels.getTopPIVNameInBaseline();
        bl_type        = (String) m_BLModels.getBaselineTypeModel().
                                                    getSelectedItem();
        // The author name is always an empty string here.
        auth_name      = "";
        auth_flag      = m_BLModels.getProtectedFlag().isSelected();
        pub_flag       = m_BLModels.getPublicFlag().isSelected();
        bl_overwrite   = m_BLModels.getOverwriteBLFlag().isSelected();
        // setSFInfo takes the overwrite choice as 1 or 0, while the recorded event carries the
        // Boolean.
        bl_overwrite_flag = bl_overwrite ? 1 : 0;
        String  bl_level_key = m_BLModels.getBaselineReleaseLevelKey();
        boolean bUseExistingBl = m_BLModels.isUseExistingBaseline();
        String szScopeDesc = ResourceManager.getString(
            "blScopeDescCheckin");

        String[] asClientInfoParams = { sf_name, sf_description, sf_folder };
        // These events are recorded before setSFInfo runs, so they are recorded even if the
        // conflict dialog is declined.
        eventPerformed( new WSCheckInEvent("setSubmissionFormInfo",
                           asClientInfoParams, this));

        // the recorded release level is the part after the last '/'
        String bl_name_attr   = bl_level_key;
        // A value with no '/' is kept whole, because lastIndexOf returns -1 and substring(0) is
        // used. "x/y/z" becomes "z".
        if ((bl_name_attr != null) && (!bl_name_attr.equals("")))
        {
            bl_name_attr      = bl_name_attr.
                substring((bl_name_attr.lastIndexOf('/') + 1) );

        }
        // The recorded event receives the full top PIV name, while setSFInfo receives the
        // shortened form produced below.
        Object params[] = new Object[] { bl_name, bl_description, bl_folder,
                                 bl_top_piv, bl_name_attr, bl_type,
                                 new Boolean(auth_flag),
                                 new Boolean(pub_flag) };
        eventPerformed(new WSCheckInEvent("setBaselineInfo", params, this));
        // Keeps the text after the first '/': "a/b/c" becomes "b/c", and a name with no '/' stays
        // whole.
        if ((bl_top_piv != null) && (!bl_top_piv.equals("")))
        {
            bl_top_piv           = bl_top_piv.substring(
                                   (bl_top_piv.indexOf('/') + 1));
        }
        params = new Object[] {new Boolean(bl_overwrite) };
        eventPerformed(new ILEvent("setOverwriteBL", params, this));

        // setSFInfo receives the full release level key, not the shortened bl_name_attr used in
        // the event.
        FormInfoConflictBrowser fcBrows =
            subObj.setSFInfo(bUseExistingBl,
                             bl_overwrite_flag,
                             sf_name,
                             sf_description,
                             auth_name,
                             sf_folder,
                             bl_name,
                             bl_description,
                             bl_folder,
                             auth_flag,
                             bl_type,
                             bl_top_piv,
                             bl_level_key,
                             pub_flag,
                             szScopeDesc);

        // The conflict browser is refreshed before its count is read, so shownObjCount reflects
        // the data setSFInfo just stored.
        fcBrows.refresh();

        if (0 < fcBrows.shownObjCount())
        {
            bRet = false;

            ILBaseDialog conflictDialog =
                new ILConflictDialog(getDialog(), fcBrows, getOverrideFlags());

            conflictDialog.showDefault();
            // Any status other than DS_OVERRIDE leaves bRet false, and execOK then aborts the
            // transaction.
            if (ILConflictDialog.DS_OVERRIDE == conflictDialog.getStatus())
            {
                bRet = true;
            }
        }

        return bRet;
    }

    protected void execOK()
        throws ILAppException, ILTableModelException
    {
        // Stays true unless the check-in finishes. If execOK throws, or the conflict dialog is
        // declined, a later execCancel records "ok" instead of "cancel".
        m_bOK_pending=true;
        WSSubmitFormBrowser sfobj = null;
        Submit subObj = null;
        boolean PromoteFlag = false;
        boolean DemoteFlag = false;

        sfobj       = m_Models.getSFBrowser();
        subObj      = m_Models.getSubmitObj();
        PromoteFlag = m_Models.getPromoteFlag().isSelected();
        DemoteFlag = m_Models.getDemoteFlag().isSelected();

        boolean bCheckInPI    = true;
        boolean bRet = true;

        // The flags event is sent after beginBusyState and before the transaction is opened.
        beginBusyState();
        Boolean params[] = new Boolean[] {
          new Boolean(m_Models.isRemoveWorkspace()),
          new Boolean(m_Models.isCopyLifeCycleAttr()),
          new Boolean(m_Models.isRetainStatus()),
          new Boolean (PromoteFlag),
          new Boolean (DemoteFlag),
        };

        eventPerformed(new WSCheckInEvent("setSubmissionFormFlags", params, this));
        try
        {
            // Everything from here to xCommit runs inside one transaction on the submission form
            // browser.
            sfobj.xOpen();
            bRet = checkSubmissionInfo(subObj);

            if (bRet)
            {
                subObj.checkIn(
                    bCheckInPI,
                    m_Models.isCopyLifeCycleAttr(),
                    m_Models.isRetainStatus());

                // The workspace is deleted only after the commit and only if the user answers yes.
                // A failed delete is shown to the user, but the committed check-in stands.
                sfobj.xCommit();
                if (m_Models.isRemoveWorkspace())
                {
                    if ( ILMessageBox.YES_OPTION == ILMessageBox.showDialog(getWindow(),
                        ResourceManager.getString(
                        "lblWorkspaceRemove"),
                        ResourceManager.getString(
                        "lblWorkspaceRemoveTitle"),
                        ILMessageBox.YES_NO_OPTION))
                    {
                        try
                        {
                           String wsName= subObj.getWSName();
                           Application.deleteWorkspace(wsName);

                           String sWorkspaceNames[] = new String[]
                           {
                               wsName
                           };

                           // Tells other listeners that the workspace was deleted, passing its
                           // name as a one-element array.
                           broadcastEvent(
                               new ILMainEvent("deleteWorkspace", sWorkspaceNames,
                               this, true),this);
                        }
                        catch(ILAppException e)
                        {
                           showErrorMessage(e);
                        }

                    }
                }

                if (DemoteFlag || PromoteFlag)
                {
                    // the promote/demote dialog is opened later from the event queue
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                        new icExecPromoteBrowser(this,subObj,PromoteFlag));
                }
            }
            else
            {
                sfobj.xAbort();
            }
        }
        finally
        {
            // Covers the case where checkIn or xCommit throws: the transaction is still open and
            // is aborted here. endBusyState always runs.
            if (sfobj.isXOpen())
            {
                sfobj.xAbort();
            }
            endBusyState();
        }
        // The dialog closes with code 1 only on success. When conflicts are declined it stays open
        // so the user can change the data.
        if ( bRet )
        {
            m_bOK_pending=false;
            eventPerformed(new ILEvent("ok", this, true));
            // ...broadcast the OK event before the current viewer gets closed.
            closeDialog(1);
        }
    }

    protected void execCancel()
    {
        // Aborts any open transaction and cancels the check-in. Errors here go to the audit trail
        // instead of being thrown, so the event is always recorded and the dialog always closes
        // with code 2.
        try
        {
            WSSubmitFormBrowser sfobj  = m_Models.getSFBrowser();

            if (sfobj.isXOpen())
            {
                sfobj.xAbort();
            }
            m_Models.getSubmitObj().cancelCheckIn();
        }
        catch (ILAppException e)
        {
            ILAuditTrail.postGlobalError(
            "Internal error: " + e.getMessage());
        }

        eventPerformed( new ILEvent((m_bOK_pending ? "ok" : "cancel" ), this, true));
        // ...broadcasting the cancel event, then closing the viewer.
        closeDialog(2);
    }

    protected void execAddPIVToMembers()
        throws ILAppException, ILTableModelException
    {

        // Simply add the selected PIV's to the baseline
        m_BLModels.moveFromNonMemberToMember();
        eventPerformed(new WSCheckInEvent("addPIVToMembers", this));

        // After a move the add action stays disabled until execRmvFromMembers enables it again.
        // The member selection listener never touches it.
        getActionComponentModel().setEnabled("addPIVToMembers", false);
    }


    protected void execRmvFromMembers()
        throws ILAppException, ILTableModelException
    {
        // Simply remove the selected members from the baseline
        m_BLModels.removeFromBaseline();
        // Boolean.FALSE fills the single parameter of the removeObjects script method.
        Object params[] = new Object[] { Boolean.FALSE };
        eventPerformed(new ILEvent("removeObjects", params, this));

        getActionComponentModel().setEnabled("addPIVToMembers", true);
    }


    protected void execSetOptionalMembers()
        throws ILAppException, ILTableModelException
    {
        // Simply make selected member optional
        m_BLModels.setOptionalMembers(1);
        eventPerformed(new WSCheckInEvent("setOptionalMembers", this));
    }


    protected void execClearOptionalMembers()
        throws ILAppException, ILTableModelException
    {
        // Simply make selected member not optional
        m_BLModels.setOptionalMembers(0);
        eventPerformed(new WSCheckInEvent("clearOptionalMembers", this));
    }


    protected void execSetTopPIV( String topPIVName )
        throws ILAppException
    {
        // Only records the event. The callers set the top PIV in the model before calling this.
        eventPerformed(new WSCheckInEvent("setTopPIV",
                          new Object[] { topPIVName }, this));
    }


    protected void execClearTopPIV()
        throws ILAppException
    {
        m_BLModels.clearTopPIVNameInBaseline();
        eventPerformed(new WSCheckInEvent("clearTopPIV", this));
    }


    protected void execSetBLReleaseLevel()
        throws ILAppException
    {
        // Recomputes the release level in the model before recording the event.
        m_BLModels.setBLReleaseLevel();
        eventPerformed(new WSCheckInEvent("setBLReleaseLevel", this));
    }


    protected void execSynchronizeBLNamesRLevels()
        throws ILAppException
    {
        // The release level is recomputed only when getTopPIVStatus is false, while the name combo
        // box is repopulated every time.
        if(!m_BLModels.getTopPIVStatus())
        {
            m_BLModels.setBLReleaseLevel();
        }
        m_BLModels.populateBLNameComboBox();
    }


    public void setTableConfiguration(ILEvent genericEvent)
    {
        // The event source is expected to be an ILBrowserViewerLocalEventManager, and the dialog
        // is told only after createDialog has attached one.
        super.setTableConfiguration(genericEvent);
        // notify the dialog so that it may re-invoke the table configuration
        // dialog, if that was manually triggered
        WSCheckInDialog dialog = (WSCheckInDialog)getDialog();
        if (dialog!=null)
        {
            ILBrowserViewerLocalEventManager tvlem =
                (ILBrowserViewerLocalEventManager)genericEvent.getSource();
            dialog.setTableConfig((ILBaseBrowserViewer)tvlem.getViewer());
        }
    }


    public void onOk()
    {
        try
        {
            // An IllegalArgumentException, such as a missing baseline name, only shows an error
            // and leaves the dialog open. Any other exception also cancels the check-in and closes
            // the dialog.
            execOK();
        }
        catch (IllegalArgumentException e)
        {
            showErrorMessage(e);
        }
        catch (Exception e)
        {
            showErrorMessage(e);

            execCancel();
        }
    }

    /**
     * Action to add the selected Parts index item(s) to the baseline list
     */
    protected void onAddPIVToMembers()
    {
        // The busy state wraps the exec call. endBusyState comes after the catch, so it runs
        // whether or not execAddPIVToMembers throws. The handlers below follow the same pattern.
        beginBusyState();
        try
        {
            execAddPIVToMembers();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to remove the selected baseline member from the baseline list
     */
    protected void onRmvPIVFromMembers()
    {
        beginBusyState();
        try
        {
            execRmvFromMembers();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to set the selected baseline member optional
     */
    protected void onSetOptionalPIV()
    {
        beginBusyState();
        try
        {
            execSetOptionalMembers();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to clear the status optional for selected basline member
     */
    protected void onClearOptionalPIV()
    {
        beginBusyState();
        try
        {
            execClearOptionalMembers();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to set the selected baseline member as the top one
     */
    protected void onSetTopPIV()
    {
        beginBusyState();
        try
        {
            // The top member is first taken from the current selection, then read back from the
            // model, so the recorded event carries the model's own name.
            m_BLModels.setTopPIVNameInBaseline();
            execSetTopPIV(m_BLModels.getTopPIVNameInBaseline());
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to clear the status top for selected baseline
     */
    protected void onClearTopPIV()
    {
        beginBusyState();
        try
        {
            execClearTopPIV();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }


    /**
     * Action to synchronize the baseline name and release level
     */
    protected void onSynchronizeBLNamesRLevels()
    {
        beginBusyState();
        try
        {
            execSynchronizeBLNamesRLevels();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        endBusyState();
    }

    private void execSetCurrentViewerName(String newViewerName)
    {
        // Unknown names are rejected before any event or state change, with a localized message
        // followed by the name.
        if (!"PI".equals(newViewerName) &&
            !"FTObjects".equals(newViewerName) &&
            !"BASELINE".equals(newViewerName))
        {
            throw new IllegalArgumentException(
                ResourceManager.getString("errViewerNameDoesNotExist") +
                ": " + newViewerName);
        }

        Object params[] = new Object[] {newViewerName};
        // The event is recorded before m_viewerName changes and before the tab is highlighted.
        eventPerformed(new ILEvent("setCurrentViewer", params, this));

        m_viewerName = newViewerName;

        // Highlight the tab that corresponds to the current viewer
        WSCheckInDialog dialog = (WSCheckInDialog)getDialog();
        if (dialog != null)
        {
            dialog.selectFTTab(newViewerName);
        }
    }


    /**
     * Script API: switches the current viewer; switching to the baseline
     * viewer also selects the "create baseline" flag.
     */
    public void setCurrentViewer( String newViewerName )
    {
        // Only the script path ticks the create-baseline checkbox. The GUI path through
        // setCurrentViewerName only switches viewers.
        execSetCurrentViewerName(newViewerName);
        if ("BASELINE".equals(newViewerName))
        {
            if (!m_BLModels.isCreateBaseline())
            {
                m_BLModels.getCreateBLFlag().setSelected(true);
            }
        }
    }


    /**
     * GUI event handler for switching the current viewer
     */
    protected void setCurrentViewerName(String newViewerName)
    {
        try
        {
            // beginBusyState is inside the try, so the finally block still ends the busy state
            // when an invalid name throws.
            beginBusyState();
            execSetCurrentViewerName(newViewerName);
        }
        finally
        {
            endBusyState();
        }
    }

           /************************
     * Local Listener Classes *
     ************************/

    // Listens to selection state changes occuring in the Baseline PIV table
    class icBLTableSelectionListener implements ListSelectionListener
    {
        /**
         * Enables remove, set-optional and clear-optional whenever any member row is selected.
         * setTopPIV also needs min == max, meaning a single row: rows 2 and 2 enable it, rows 2
         * and 5 do not. The empty test must come first, because an empty model returns -1 for both
         * min and max, which would compare equal.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();

              ILActionComponentModel acm = getActionComponentModel();
              boolean bCanRmvFromMembers = !lsm.isSelectionEmpty();

            acm.setEnabled("rmvFromMembers", bCanRmvFromMembers);

            acm.setEnabled("setOptionalMembers", bCanRmvFromMembers);
            acm.setEnabled("clearOptionalMembers", bCanRmvFromMembers);

            if (bCanRmvFromMembers)
            {
                bCanRmvFromMembers =
                    lsm.getMinSelectionIndex()==lsm.getMaxSelectionIndex();
                // only a single selected item can be set as top
            }
            acm.setEnabled("setTopPIV", bCanRmvFromMembers);
        }
    }

    /**
     * Each action class registers under the command name given to super, which is the name
     * setEnabled uses. Its actionPerformed only forwards to the matching on* handler of the event
     * manager.
     */
    static class icAddToMembers extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icAddToMembers(WSCheckInEventManager BLeventMgr)
     {
            super("addPIVToMembers");
            eventManager=BLeventMgr;
            setEnabled(false);
     }

     public void actionPerformed(ActionEvent e)
     {
            eventManager.onAddPIVToMembers();
     }
    }

    static class icRmvFromMembers extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icRmvFromMembers(WSCheckInEventManager BLeventMgr)
     {
            super("rmvFromMembers");
            eventManager=BLeventMgr;
            setEnabled(false);
     }

     public void actionPerformed(ActionEvent e)
     {
            eventManager.onRmvPIVFromMembers();
     }
    }

    static class icSetOptionalPIV extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icSetOptionalPIV(WSCheckInEventManager BLeventMgr)
     {
        super("setOptionalMembers");
        eventManager=BLeventMgr;
        setEnabled(false);
      }

        public void actionPerformed(ActionEvent e)
     {
            eventManager.onSetOptionalPIV();
     }
    }

    static class icClearOptionalPIV extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icClearOptionalPIV(WSCheckInEventManager BLeventMgr)
     {
            super("clearOptionalMembers");
            eventManager=BLeventMgr;
            setEnabled(false);
     }

        public void actionPerformed(ActionEvent e)
     {
            eventManager.onClearOptionalPIV();
     }
    }

    static class icSetTopPIV extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icSetTopPIV(WSCheckInEventManager BLeventMgr)
     {
            super("setTopPIV");
            eventManager=BLeventMgr;
            setEnabled(false);
     }

        public void actionPerformed(ActionEvent e)
     {
            eventManager.onSetTopPIV();
     }
    }

    static class icClearTopPIV extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icClearTopPIV(WSCheckInEventManager BLeventMgr)
     {
        // No setEnabled call here, so this action keeps ILAction's default enabled state.
        super("clearTopPIV");
        eventManager=BLeventMgr;
      }

        public void actionPerformed(ActionEvent e)
     {
            eventManager.onClearTopPIV();
     }
    }


    static class icSynchronizeBLNamesRLevels extends ILAction
    {
        private final WSCheckInEventManager eventManager;

     public icSynchronizeBLNamesRLevels(WSCheckInEventManager BLeventMgr)
     {
        // Registered under "ASynchronizeBLNameRLevels" and disabled from the start.
        super( "ASynchronizeBLNameRLevels");
        eventManager=BLeventMgr;
        setEnabled(false);
      }

        public void actionPerformed(ActionEvent e)
     {
            eventManager.onSynchronizeBLNamesRLevels();
     }
    }
    /**
     * As an ActiveEvent posted to the system queue, its dispatch() runs later on the event
     * dispatch thread. This lets execOK finish and close the check-in dialog before the promote or
     * demote dialog opens. Its ID is above RESERVED_ID_MAX, outside the range reserved for AWT's
     * own events.
     */
    static class icExecPromoteBrowser extends AWTEvent
                                             implements ActiveEvent
    {
        ILPromoteDemoteManager m_mgrPromoDemo;
        private boolean pGraphicModeFlag;
        private final WSCheckInEventManager eventManager;
        icExecPromoteBrowser(
            WSCheckInEventManager eventManager,
            Submit subObj,
            boolean promoteFlag)
            throws ILAppException
        {
            super(eventManager, AWTEvent.RESERVED_ID_MAX + 2);
            this.eventManager = eventManager;
            pGraphicModeFlag = false;
            try
            {
                // getPromoteBrowser may return null. m_mgrPromoDemo then stays null, and dispatch
                // does nothing.
                CSPromoteBrowser promotionBrwsr =
                    (CSPromoteBrowser)subObj.getPromoteBrowser(promoteFlag);
                if (promotionBrwsr != null)
                {
                    m_mgrPromoDemo =
                        new ILPromoteDemoteManager(promotionBrwsr,promoteFlag);

                    // Records the graphic mode at the time of the check-in, so dispatch still runs
                    // if that mode is off by the time the event is handled.
                    pGraphicModeFlag = eventManager.inGraphicMode();
                }
            }
            catch(ILTableModelException ilTableEx)
            {
                throw new ILAppException(ilTableEx.getMessage());
            }
        }

        public void dispatch()
        {
            // Runs when there is a manager and graphic mode is on now or was on when the event was
            // built. The parent frame is used only if graphic mode is on now; otherwise the dialog
            // is created with a null parent.
            if (m_mgrPromoDemo != null
                && (eventManager.inGraphicMode() || pGraphicModeFlag))
            {
                try
                {
                    if(eventManager.inGraphicMode())
                    {
                        m_mgrPromoDemo.createDialog(
                        (JFrame)eventManager.getWindow().getParent());
                    }
                    else
                    {
                        m_mgrPromoDemo.createDialog(null);
                    }
                    m_mgrPromoDemo.showWindow();
                }
                catch(ILAppException pubEx)
                {
                    // The error is shown in the promote or demote dialog if it was created, and
                    // otherwise posted to the global audit trail.
                    ILBaseDialog promoDemoDialog =
                                         m_mgrPromoDemo.getDialog();
                    if (promoDemoDialog != null)
                    {
                        promoDemoDialog.showErrorMessage(pubEx);
                    }
                    else
                    {
                        ILAuditTrail.postGlobalError(pubEx.getMessage());
                    }
                }
            }
        }
    }


    private static class icViewModeAction extends ILAction
    {
        private final WSCheckInEventManager eventManager;

        /**
         * m_bBusy ignores any call that arrives while a switch started by this action is still
         * running. m_prevViewerName remembers the last viewer chosen that was not the baseline.
         */
        private boolean m_bBusy = false;
        private String  m_prevViewerName = "PI";

        public icViewModeAction(WSCheckInEventManager window)
        {
            super("baseFrameViewMode");
            eventManager=window;
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e)
        {
            if (m_bBusy)
                return;

            // A null command is ignored. Example: "FTObjects" switches and stores FTObjects,
            // "BASELINE" switches but keeps FTObjects, and "baseFrameViewMode" then returns to
            // FTObjects. An invalid name throws from execSetCurrentViewerName, and the finally
            // block still clears m_bBusy.
            String cmd = e.getActionCommand();
            if (cmd != null)
            {
                try
                {
                    m_bBusy = true;

                    if ("baseFrameViewMode".equals(cmd))
                    {
                        eventManager.setCurrentViewerName(
                            m_prevViewerName);
                    }
                    else
                    {
                        if (!"BASELINE".equals(cmd))
                        {
                            m_prevViewerName = cmd;
                        }
                        eventManager.setCurrentViewerName(cmd);
                    }
                }
                finally
                {
                    m_bBusy = false;
                }
            }
        }
    }

}
