package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBLFolderBrowser;
import com.lorlevik.intralink.ila.CSBaselineObjectInfo;
import com.lorlevik.intralink.ila.CSFolderObjectInfo;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.Submit;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
import com.lorlevik.intralink.ila.WSPIPreBaselineBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ILAuditTrail;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class BLCreateModelContainer implements ChangeListener
{
    private Submit m_submitObject;
    private ILActionComponentModel m_acm;

    private CSCreateBaseLineTableModel m_blMemberBrwTableModel;
    private ILBaseComboBoxModel m_blName = new ILBaseComboBoxModel();
    private ILBaseComboBoxModel m_blReleaseLevel = new ILBaseComboBoxModel();
    private ILBaseComboBoxModel m_blType = new ILBaseComboBoxModel();
    private JToggleButton.ToggleButtonModel m_blCreateFlag = new JToggleButton.ToggleButtonModel();
    private JToggleButton.ToggleButtonModel m_blOverwriteFlag = new JToggleButton.ToggleButtonModel();
    private JToggleButton.ToggleButtonModel m_blMergeFlag = new JToggleButton.ToggleButtonModel();
    private ILPlainDocument m_blNameDocument = new ILPlainDocument();
    private ILPlainDocument m_blDesc = new ILPlainDocument();
    private Document m_blFolderDocument = new PlainDocument();
    private ILBaseTreeSelectionModel m_blFolder = null;
    private JToggleButton.ToggleButtonModel m_ProtectedFlag = new JToggleButton.ToggleButtonModel();
    private JToggleButton.ToggleButtonModel m_PublicFlag = new JToggleButton.ToggleButtonModel();
    private boolean m_needPopulateBLComboBox = true;

    public BLCreateModelContainer(Submit submit, ILActionComponentModel acm) throws ILAppException, ILTableModelException
    {
        // The delegated constructor runs initFolders, initOptions and initActions while
        // m_submitObject is still null, so none of them may rely on it. Once it is set, non-null
        // m_submitObject selects WSPIObjectInfo over CSPIVObjectInfo for Top PIV lookups and is
        // needed by moveFromNonMemberToMember.
        this(submit.getWSPIPreBaselineBrowser(), acm);
        m_submitObject = submit;
    }

    public BLCreateModelContainer(Browser brw, ILActionComponentModel acm) throws ILAppException, ILTableModelException
    {
        this.m_blMemberBrwTableModel = new CSCreateBaseLineTableModel(brw, "PIV");
        initFolders();
        initOptions();
        initActions(acm);
    }

    /**
     * Initialize baseline folder
     * 
     * @throws com.lorlevik.intralink.ila.ILAppException
     */
    private void initFolders() throws ILAppException
    {
        m_blFolder = new ILBaseTreeSelectionModel(new ILBookmarkFolderModel(null));
        String sFolder = Submit.getDefBLFolder();
        // A null or empty default folder leaves nothing selected.
        if (null != sFolder && 0 != sFolder.length())
            m_blFolder.setSelection(GenericTreeNode.eFolder, sFolder);
        else
            m_blFolder.clearSelection();
    }

    /**
     * Registers the change listener on the create baseline flag and sets the default protected/public flags
     */
    protected void initOptions() throws ILAppException
    {
        // Registered so that switching the flag on loads the baseline names (see stateChanged).
        m_blCreateFlag.addChangeListener(this);
        // Defaults are not protected and public.
        m_ProtectedFlag.setSelected(false);
        m_PublicFlag.setSelected(true);
    }

    /**
     * Stores the action component model
     * 
     * @param acm
     */
    protected void initActions(ILActionComponentModel acm)
    {
        m_acm = acm;
    }

    /**
     * Listens to changes of the create baseline flag
     * 
     * @param ce event
     */
    public void stateChanged(ChangeEvent ce)
    {
        // Acts only on the create flag being switched on. ToggleButtonModel fires only when the
        // state changes, so setting an already selected flag does not re-enter here.
        if (this.m_blCreateFlag == ce.getSource() && isCreateBaseline())
        {
            // The name list is loaded on the first switch-on only. The flag is cleared even when
            // loading fails, so a failed load is never retried.
            if (m_needPopulateBLComboBox)
            {
                try
                {
                    populateBLNameComboBox();
                }
                catch (ILAppException e)
                {
                    ILAuditTrail.postGlobalError(e);
                }

                m_needPopulateBLComboBox = false;
            }
            else
            {
                // getBaselineName falls back to the default name for a blank document, so an empty
                // name field is filled with that default.
                String candidateName = getBaselineName();
                if (this.getBaselineNameDocument().getLength() == 0 && (!"".equals(candidateName)))
                {
                    setBLname(candidateName);
                }
            }
        }
    }

    /**
     * Returns the <code>Submit</code> utility object
     * 
     * @return Submit the utility object
     */
    public Submit getSubmitObj()
    {
        return m_submitObject;
    }

    /**
     * Returns the baseline name combo box model.
     */
    public ILBaseComboBoxModel getBaselineNameMdl()
    {
        return m_blName;
    }

    /**
     * This function returns document containing baseline name
     */
    public ILPlainDocument getBaselineNameDocument()
    {
        return m_blNameDocument;
    }

    /**
     * Returns the baseline description document.
     */
    public ILPlainDocument getBaselineDescMdl()
    {
        return m_blDesc;
    }

    public ILBaseComboBoxModel getBaselineTypeModel()
    {
        return m_blType;
    }

    /**
     * Provides access to the release level model actually used to set and get values.
     * 
     * @return ILBaseComboBoxModel Release Level Model
     */
    public ILBaseComboBoxModel getBaselineReleaseLevelModel()
    {
        return m_blReleaseLevel;
    }

    public String getTopPIVNameInBaseline() throws ILAppException
    {
        return m_blMemberBrwTableModel.getTopPIVName();
    }

    public void setTopPIVNameInBaseline() throws ILAppException
    {
        // The create flag is switched on before the release levels are rebuilt, because the Top
        // PIV changes which levels are offered.
        m_blMemberBrwTableModel.setSelectedAsTopPIV();
        m_blCreateFlag.setSelected(true);
        setBLReleaseLevel();
    }

    public void clearTopPIVNameInBaseline() throws ILAppException
    {
        // Clearing still goes through setTopPIV, so it also switches the create flag on and
        // rebuilds the release levels.
        setTopPIV(null);
    }

    public boolean getTopPIVStatus()
    {
        boolean isTopPIVMember = false;
        String topPiv;

        try
        {
            topPiv = m_blMemberBrwTableModel.getTopPIVName();

            // Null, empty and lookup failures all count as no Top PIV.
            if (topPiv != null && topPiv.length() > 0)
                isTopPIVMember = true;
        }
        catch (ILAppException e)
        {

        }

        return isTopPIVMember;
    }

    public final ILBaseTreeSelectionModel getBaselineFolderMdl()
    {
        return m_blFolder;
    }

    public final JToggleButton.ToggleButtonModel getCreateBLFlag()
    {
        return m_blCreateFlag;
    }

    /**
     * Provides access to the overwrite baseline flag actually used to set and get values.
     * 
     * @return flag indicating whether to overwrite an existing baseline, or simply add to it if it exists
     */
    public final boolean isOverwriteBL()
    {
        return m_blOverwriteFlag.isSelected();
    }

    /**
     * Provides access to the baseline flag actually used to set and get values, for the "overwrite baseline" action.
     * 
     * @return flag for overwrite Baseline action
     */
    public final JToggleButton.ToggleButtonModel getOverwriteBLFlag()
    {
        return m_blOverwriteFlag;
    }

    /**
     * Provides access to the baseline flag actually used to set and get values, for the "merge into baseline" action.
     * 
     * @return flag for Merge Into Baseline action.
     */
    public JToggleButton.ToggleButtonModel getMergeBLFlag()
    {
        return m_blMergeFlag;
    }

    /**
     * Return Baseline folder document.
     * 
     * @return Document Baseline Folder Document.
     */
    public Document getBLFolderDocument()
    {
        return m_blFolderDocument;
    }

    public CSCreateBaseLineTableModel getBLMemberBrwTableModel()
    {
        return m_blMemberBrwTableModel;
    }

    /**
     * Provides a list selection model for the Baseline Member browser, for use by action handlers to see which objects are selected (for setting Top PIV and removing from baseline actions).
     * 
     * @return ListSelectionModel
     */
    public ILBrowserListSelectionModel getBLMemberSelectionModel()
    {
        return (ILBrowserListSelectionModel) m_blMemberBrwTableModel.getSelectionModel();
    }

    /**
     * Provides access to the protected flag model.
     * 
     * @return ToggleButtonModel
     */
    public JToggleButton.ToggleButtonModel getProtectedFlag()
    {
        return m_ProtectedFlag;
    }

    /**
     * Provides access to the public flag model.
     * 
     * @return ToggleButtonModel
     */
    public JToggleButton.ToggleButtonModel getPublicFlag()
    {
        return m_PublicFlag;
    }

    /**
     * retrieve the value of whether or not the user has selected the create baseline flag
     * 
     * @return the value of whether or not the user has selected the create baseline flag
     */
    public boolean isCreateBaseline()
    {
        return m_blCreateFlag.isSelected();
    }

    /**
     * Given the selected baseline folder retrieve the names of existing baselines within that folder
     * 
     * @return a collection of baseline names within the selected baseline folder
     */
    public String[] getBLNames() throws ILAppException
    {
        String[] names = null;
        String strBLFolder = getBaselineFolder();

        if (strBLFolder != null && strBLFolder.length() != 0)
        {
            ILAppObject obj = CSFolderObjectInfo.getObjectByKey(strBLFolder);
            CSBLFolderBrowser blFolderBrw = new CSBLFolderBrowser(obj);
            boolean shouldManageXEdits = false;

            try
            {
                // A transaction is opened here only if none is open. Only one opened here is
                // committed or aborted, so a caller's open transaction is left alone.
                if (!blFolderBrw.isXOpen())
                {
                    blFolderBrw.xOpen();
                    shouldManageXEdits = true;
                }
                blFolderBrw.refresh();

                int count = blFolderBrw.shownObjCount();
                names = new String[count];

                for (int i = 0; i < count; i++)
                {
                    names[i] = blFolderBrw.getKeyByIndex(i);
                }

                if (shouldManageXEdits)
                {
                    blFolderBrw.xCommit();
                    // Cleared after the commit so the finally block does not abort a committed
                    // transaction.
                    shouldManageXEdits = false;
                }
            }
            finally
            {
                // Reached with the flag still set only if something threw after xOpen, and the
                // partial work is then rolled back.
                if (shouldManageXEdits && blFolderBrw.isXOpen())
                    blFolderBrw.xAbort();
            }
        }

        // Null when no folder is chosen. Otherwise one key per shown object, in browser order.
        return names;
    }

    public void populateBLTypeComboBox() throws ILAppException
    {
        String[] allBaselineTypes = CSBaselineObjectInfo.getAllTypes();
        m_blType.setNewContents(allBaselineTypes, 0);

    }

    public void populateBLNameComboBox() throws ILAppException
    {
        // The current baseline name. It is reselected after the list
        // is replaced so the typed name is kept.
        String currentName = getBaselineName();
        ILBaseComboBoxModel baselineNameModel = getBaselineNameMdl();
        String[] baselineNames = getBLNames();

        baselineNameModel.setNewContents(baselineNames, -1);
        baselineNameModel.setSelectedItem(currentName);

    }

    public boolean isUseExistingBaseline() throws ILAppException
    {
        boolean value = false;
        String[] baselineNames = getBLNames();
        // Matches against the combo's selected item, not the name document. A null selection never
        // matches.
        String baselineName = (String) getBaselineNameMdl().getSelectedItem();

        if (baselineNames != null)
        {
            for (int i = 0; i < baselineNames.length; i++)
            {
                if (baselineNames[i].equals(baselineName))
                    value = true;
            }
        }

        return value;
    }

    public String getBaselineName()
    {
        String value = "";
        ILPlainDocument docName = getBaselineNameDocument();

        if (docName != null)
        {
            try
            {
                // If the default-name lookup throws, the blank text read here is returned
                // unchanged.
                value = docName.getText(0, docName.getLength());
                if (value == null || value.trim().length() == 0)
                    value = ObjectInfo.getDefaultName(); // Get default name, if the baseline name document is blank.
            }
            catch (ILAppException e)
            {

            }
            catch (BadLocationException e)
            {

            }
        }
        return value;
    }

    /**
     * This function returns baseline description.
     * 
     * @return String baseline description.
     */
    public String getBaselineDesc() throws ILAppException
    {
        String value = "";
        ILPlainDocument docDesc = getBaselineDescMdl();

        if (docDesc != null)
        {
            try
            {
                value = docDesc.getText(0, docDesc.getLength());
            }
            catch (BadLocationException e)
            {
                // *** Swallow Exception ***
            }
        }
        return value;

    }

    public String getBaselineFolder()
    {
        String path = null;
        try
        {
            // Text typed into the folder document takes precedence over the tree selection. The
            // tree is used only when the text is blank.
            path = m_blFolderDocument.getText(0, m_blFolderDocument.getLength());
            if (path == null || path.trim().length() == 0)
                path = m_blFolder.getTreeSelectionModelText();
        }
        catch (BadLocationException e)
        {
            // On this error the path stays null.
            ILAuditTrail.postGlobalError(e.getMessage());
        }
        return path;
    }

    /**
     * Returns the release levels defined in the selected baseline folder.
     */
    public String[] getBLFolderReleaseLevels() throws ILAppException
    {
        ILBaseTreeSelectionModel selectionModel = getBaselineFolderMdl();
        String[] relLevels = null;
        String fKey;

        if (!selectionModel.isSelectionEmpty())
        {
            GenericTreeNode fNode = (GenericTreeNode) selectionModel.getSelectionPath().getLastPathComponent();
            fKey = fNode.getKeyName();
            if (fKey.length() > 0)
            {
                relLevels = CSFolderObjectInfo.createByKey(fKey).getReleaseLevel();
            }
        }

        // Null when no folder is selected or the selected node has an empty key.
        return relLevels;
    }

    protected String getBaselineReleaseScheme() throws ILAppException
    {
        String relScheme;
        String folderKey = null;
        String topPIVName;

        String value = "";

        topPIVName = getTopPIVNameInBaseline();

        // With no Top PIV, the scheme comes from the selected folder. Otherwise it comes from the
        // Top PIV's own folder.
        if (topPIVName == null || topPIVName.length() == 0)
        {
            ILBaseTreeSelectionModel folderModel = getBaselineFolderMdl();

            if (!folderModel.isSelectionEmpty())
            {
                GenericTreeNode oldObj = (GenericTreeNode) folderModel.getSelectionPath().getLastPathComponent();
                folderKey = oldObj.getKeyName();
            }
        }
        else
        {
            if (m_submitObject != null)
                folderKey = WSPIObjectInfo.createByKey(topPIVName).getFolderPath();
            else
                folderKey = CSPIVObjectInfo.createByKey(topPIVName).getFolderPath();
        }

        if (folderKey != null && folderKey.length() > 0)
        {
            relScheme = CSFolderObjectInfo.createByKey(folderKey).getReleaseScheme();
            value = relScheme;
        }

        // Empty when no folder key could be found.
        return value;
    }

    public String getBaselineReleaseLevelKey() throws ILAppException
    {
        String value = "";
        String relLevelName;

        relLevelName = (String) getBaselineReleaseLevelModel().getSelectedItem();

        if (relLevelName != null && relLevelName.length() > 0)
        {
            // For example, scheme "S" and level "L" give "S/L". An empty scheme gives "/L".
            value = getBaselineReleaseScheme() + "/" + relLevelName;
        }

        return value;
    }

    public void setBLInfo(String sBLName, String sBLFolder, String sBLDesc, String sTopPIV, String sBLRel, String sBLType, boolean useProtect, boolean usePublic) throws ILAppException
    {

        // Order matters. The name may switch on the create flag and load names before the folder
        // is set. The folder must precede setTopPIV, which rebuilds release levels from the folder
        // when there is no Top PIV. The release level must follow setTopPIV, because that rebuild
        // reselects index 0.
        setBLname(sBLName);
        setBLdescription(sBLDesc);
        setBLfolder(sBLFolder);
        setTopPIV(sTopPIV);
        setBaselineType(sBLType);
        setBaselineReleaseLevel(sBLRel);
        setBLFlags(useProtect, usePublic);
    }

    /**
     * This function sets the baseline name to the model used by the task panel
     * 
     * @param: name, the baseline name
     */
    public void setBLname(String name)
    {
        ILBaseComboBoxModel m = getBaselineNameMdl();

        // The combo and the document are both updated so the selected item and the typed text
        // agree.
        m.setSelectedItem(name);
        ILPlainDocument doc = getBaselineNameDocument();

        if (doc != null)
        {
            try
            {
                doc.remove(0, doc.getLength());
                doc.insertString(0, name, null);
            }
            catch (BadLocationException e)
            {
            }
        }

        // If Baseline Name is not blank, set the Create Baseline button in true state, otherwise DO NOT set.
        if (name != null && name.length() != 0)
            m_blCreateFlag.setSelected(true);
    }

    /**
     * This function sets the baseline description to the model used by the task panel.
     * 
     * @param: description, the baseline description
     */
    public void setBLdescription(String description) throws ILAppException
    {
        ILPlainDocument m = getBaselineDescMdl();

        try
        {
            m.remove(0, m.getLength());
            m.insertString(0, description, null);
        }
        catch (BadLocationException e)
        {
        }
    }

    /**
     * This function sets the Baseline Type for Creation.
     * 
     * @param sBLType
     */
    public void setBaselineType(String sBLType) throws ILScriptException
    {
        // Null or empty leaves the current type selection unchanged.
        if (sBLType == null || sBLType.length() == 0)
            return;

        try
        {
            ILBaseComboBoxModel blTypeModel = getBaselineTypeModel();
            // The type list is loaded lazily on first use.
            if (blTypeModel.getSize() == 0)
                populateBLTypeComboBox();
            blTypeModel.setSelectedItem(sBLType);
        }
        catch (Exception e)
        {
            // Any failure, including runtime ones, is rethrown as ILScriptException.
            throw new ILScriptException(e);
        }
    }

    /**
     * This function selects the specified member and sets it as the Top PIV.
     * 
     * @param sTopPIV
     */
    public void setTopPIV(String sTopPIV) throws ILAppException
    {
        ILBrowserListSelectionModel member = getBLMemberSelectionModel();

        // Cleared first so at most the named member is selected when it is marked as Top PIV. With
        // null or empty nothing is selected.
        member.clearSelection();
        if (null != sTopPIV && sTopPIV.length() > 0)
        {
            member.addSelectionInterval(0, sTopPIV, sTopPIV);
        }
        // This always switches the create flag on and rebuilds the release levels, including when
        // clearing.
        setTopPIVNameInBaseline();
    }

    /**
     * This function sets the baseline folder selection model for the pick baseline folder dialog.
     * 
     * @param sFolder - bookmark path for the baseline folder
     */
    public void setBLfolder(String sFolder)
    {
        ILBaseTreeSelectionModel selectionModel = getBaselineFolderMdl();
        if (null != sFolder && 0 != sFolder.length())
            selectionModel.setSelection(GenericTreeNode.eFolder, sFolder);
        else
            selectionModel.clearSelection();

    }

    /**
     * Sets Baseline Release Level model to release level accepted by user
     * 
     * @param strReleaseLevel
     * @throws ILScriptException
     */
    public void setBaselineReleaseLevel(String strReleaseLevel) throws ILScriptException
    {
        // Null or empty leaves the current selection unchanged.
        if (strReleaseLevel == null || strReleaseLevel.length() <= 0)
            return;

        try
        {
            ILBaseComboBoxModel relLevelMdl = getBaselineReleaseLevelModel();
            // An empty list is filled from the Top PIV or the folder before selecting.
            if (relLevelMdl.getSize() == 0)
                setBLReleaseLevel();
            relLevelMdl.setSelectedItem(strReleaseLevel);
        }
        catch (Exception e)
        {
            throw new ILScriptException(e);
        }
    }

    /**
     * This function sets the protected flag and public flag.
     * 
     * @param sProtectBL use protected flag or not
     * @param sPublicBL use public flag or not
     */
    public void setBLFlags(boolean sProtectBL, boolean sPublicBL)
    {
        getProtectedFlag().setSelected(sProtectBL);
        getPublicFlag().setSelected(sPublicBL);
    }

    public void setOverwriteBL(boolean sFlag)
    {
        // Overwrite and merge are always set to opposite states.
        m_blOverwriteFlag.setSelected(sFlag);
        m_blMergeFlag.setSelected(!sFlag);
    }


    /**
     * This function sets baseline release level.
     */
    public void setBLReleaseLevel() throws ILAppException
    {
        String[] relLevelString;
        String relLevelCompareWithTopPIV;

        relLevelCompareWithTopPIV = getReleaseLevelCorrespondingToTOPPIV();

        // A Top PIV restricts the choice to its own level. Otherwise all of the folder's levels
        // are offered, which may be null.
        relLevelString = (relLevelCompareWithTopPIV != null) ? new String[]{relLevelCompareWithTopPIV} : getBLFolderReleaseLevels();

        // The first entry becomes the selection, replacing any earlier choice.
        this.m_blReleaseLevel.setNewContents(relLevelString, 0);
    }

    /**
     * Remove selected objects from the baseline
     */
    public void removeFromBaseline() throws ILAppException
    {
        m_blMemberBrwTableModel.removeSelectedObjects(false);
    }

    public void moveFromNonMemberToMember() throws ILAppException, ILTableModelException
    {
        // The cast and the use of m_submitObject below require the Submit constructor.
        WSPIPreBaselineBrowser blBrowser = (WSPIPreBaselineBrowser) getBLMemberBrwTableModel().getBrowser();

        try
        {

            if (!blBrowser.isXOpen())
                blBrowser.xOpen();

            m_submitObject.initWSPIsForBaseline();

            blBrowser.xCommit();
            m_blMemberBrwTableModel.refresh();
        }
        finally
        {
            // If anything before or during the commit throws, the still-open transaction is
            // aborted, even one opened before this call.
            if (blBrowser.isXOpen())
                blBrowser.xAbort();
        }
    }

    public void setOptionalMembers(int requestType) throws ILAppException, ILTableModelException
    {
        m_blMemberBrwTableModel.setMemberTypeStatus(requestType);
    }

    public boolean isSingleSelectionOnMemberTable()
    {
        ILBrowserListSelectionModel blSelectionModel = getBLMemberSelectionModel();
        boolean isSingle;

        int minSelected = blSelectionModel.getMinSelectionIndex();
        int maxSelected = blSelectionModel.getMaxSelectionIndex();

        // Exactly one row must be selected
        isSingle = ((minSelected != -1) && (minSelected == maxSelected));

        return isSingle;
    }

    private String getReleaseLevelCorrespondingToTOPPIV() throws ILAppException
    {
        String value = null;
        String topPIVName = getTopPIVNameInBaseline();

        if (topPIVName != null && topPIVName.length() > 0)
        {
            // The submit mode picks the object info type, matching getBaselineReleaseScheme.
            if (m_submitObject == null)
                value = CSPIVObjectInfo.createByKey(topPIVName).getRelLevel();
            else
                value = WSPIObjectInfo.createByKey(topPIVName).getRelLevel();
        }
        // Null when there is no Top PIV. setBLReleaseLevel relies on this to fall back to the
        // folder's levels.
        return value;
    }

}
