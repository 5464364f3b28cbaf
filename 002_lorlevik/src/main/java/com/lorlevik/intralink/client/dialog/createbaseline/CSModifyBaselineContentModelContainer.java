/*
 * Holds the models the baseline dialog shares. A member table reads the baseline browser, and two
 * non-member tables, one over a folder browser and one over a clipboard browser, sit in an array
 * indexed by the tab constants. A single-selection model for the tabs decides which non-member
 * table is current, and a folder tree has its own selection model. The baseline browser is reached
 * through the member table model, and transaction start and abort, top-PIV changes and shared
 * event listeners all go through it or through the three table selection models.
 */
package com.lorlevik.intralink.client.dialog.createbaseline;

import com.lorlevik.intralink.component.ILBaseTreeSelectionModel;
import com.lorlevik.intralink.component.ILBookmarkFolderModel;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILTreeModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventListener;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSPIVBaselineBrowser;
import com.lorlevik.intralink.ila.CSPIVRTPClipboardBrowser;
import com.lorlevik.intralink.ila.CSPIVRTPFolderBrowser;
import com.lorlevik.intralink.ila.ILAppException;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;

/**
 * This class stores models used in the dialog
 */

public class CSModifyBaselineContentModelContainer {
    /**
     * Table type names given to the non-member table models and matched by the manager's
     * getTableSelectionModel.
     */
    public static final String FOLDER_PIV_TYPE = "FOLDER_PIV";
    public static final String BRIEFCASE_PIV_TYPE = "BRIEFCASE_PIV";
    
    /**
     * Index into m_arrTbm and tab index at once, so these values must follow the array order built
     * in initModels.
     */
    public static final int FOLDER_PIV_INDEX = 0;
    public static final int BRIEFCASE_PIV_INDEX = 1;
    
    private ILBrowserTableModel m_membTableModel;
    /**
     * Index 0 holds the folder table and index 1 the briefcase table.
     */
    private ILBrowserTableModel[] m_arrTbm;
    /**
     * A new DefaultSingleSelectionModel reports -1 until a tab is selected, so no non-member table
     * is current until the manager selects the folder tab.
     */
    private SingleSelectionModel m_tabbedPaneSelectionModel;
    
    private ILTreeModel m_folderTreeModel;
    private ILBaseTreeSelectionModel m_folderTreeSelModel;
    
    public CSModifyBaselineContentModelContainer(CSPIVBaselineBrowser baseline) throws ILAppException,
    ILTableModelException    {
        initModels(baseline);
    }
    
    private void initModels(CSPIVBaselineBrowser baseline) throws ILAppException, ILTableModelException    {
        // The member table is the only model holding the baseline browser; getBaselineBrowser
        // casts it back from here.
        m_membTableModel = new ILBrowserTableModel(baseline, "PIV");
        m_arrTbm = new ILBrowserTableModel[] {new ILBrowserTableModel(new CSPIVRTPFolderBrowser(), FOLDER_PIV_TYPE),
                                              new ILBrowserTableModel(new CSPIVRTPClipboardBrowser(), BRIEFCASE_PIV_TYPE) };
        m_tabbedPaneSelectionModel = new DefaultSingleSelectionModel();
        
        m_folderTreeModel = new ILBookmarkFolderModel();
        m_folderTreeSelModel = new ILBaseTreeSelectionModel(m_folderTreeModel);
    }
    
    public ILBrowserTableModel getMembTableModel() {
        return m_membTableModel;
    }
    
    public ILBrowserListSelectionModel getMembTableSelectionModel() {
        return (ILBrowserListSelectionModel)m_membTableModel.getSelectionModel();
    }
    
    public ILBrowserTableModel getFolderTableModel() {
        return m_arrTbm[FOLDER_PIV_INDEX];
    }
    
    public ILBrowserListSelectionModel getFolderTableSelectionModel() {
        return (ILBrowserListSelectionModel)m_arrTbm[FOLDER_PIV_INDEX].getSelectionModel();
    }
    
    public ILBrowserTableModel getBfcaseTableModel() {
        return m_arrTbm[BRIEFCASE_PIV_INDEX];
    }
    
    public ILBrowserListSelectionModel getBfcaseTableSelectionModel() {
        return (ILBrowserListSelectionModel)m_arrTbm[BRIEFCASE_PIV_INDEX].getSelectionModel();
    }
    
    public SingleSelectionModel getTabbedPaneSelectionModel() {
        return m_tabbedPaneSelectionModel;
    }
    
    public ILTreeModel getFolderTreeModel() {
        return m_folderTreeModel;
    }
    
    public ILBaseTreeSelectionModel getFolderTreeSelectionModel() {
        return m_folderTreeSelModel;
    }
    
    public ILBrowserTableModel getCurrentNonMembTableModel() {
        // Example: index 1 returns the briefcase table, while -1 or any index past the array
        // returns null.
        int nSel = m_tabbedPaneSelectionModel.getSelectedIndex();
        if((0 <= nSel) && (nSel < m_arrTbm.length)) {
            return m_arrTbm[nSel];
        }
        return null;
    }
    
    public ListSelectionModel getCurrentNonMembTableSelectionModel() {
        ILBrowserTableModel model = getCurrentNonMembTableModel();
        // Yields null whenever no non-member table is current.
        if(null != model)
            return model.getSelectionModel();
        return null;
    }
    
    public void abortTransaction()  {
        // Does nothing when no transaction is open, so both execCancel and removeManager can call
        // it in turn.
        Browser baseline = getBaselineBrowser();
        if(null != baseline)   {
            if (baseline.isXOpen()) {
                baseline.xAbort();
            }
        }
    }
    
    public void startTransaction() throws ILAppException    {
        Browser baseline = getBaselineBrowser();
        if(null != baseline)   {
            // Opens a transaction only if none is open already.
            if (!baseline.isXOpen())
                baseline.xOpen();
        }
    }

    public CSPIVBaselineBrowser getBaselineBrowser() {
        // The cast holds because initModels built the member table on a CSPIVBaselineBrowser.
        return (CSPIVBaselineBrowser)m_membTableModel.getBrowser();
    }
    
    public String setTopPIVStatus(boolean bSet) throws ILAppException, ILTableModelException {
        // Both cases end in the same setTopPIVInBaseline call and table refresh; they differ only
        // in whether the key of the lowest selected row is read or the member selection is cleared
        // first. Example: with row 2 selected, setting returns the key at index 2.
        CSPIVBaselineBrowser baseline = getBaselineBrowser();
        String strKey = null;
        if(bSet) {
            strKey = baseline.getKeyByIndex(getMembTableSelectionModel().getMinSelectionIndex());
        }
        else {
            getMembTableSelectionModel().clearSelection();
        }
        baseline.setTopPIVInBaseline();
        getMembTableModel().refresh();
        return strKey;
    }
    
    public void addILEventListener(ILEventListener listener) {
        // The same listener is registered with the member, folder and briefcase selection models.
        getMembTableSelectionModel().addILEventListener(listener);
        getFolderTableSelectionModel().addILEventListener(listener);
        getBfcaseTableSelectionModel().addILEventListener(listener);
    }
}
