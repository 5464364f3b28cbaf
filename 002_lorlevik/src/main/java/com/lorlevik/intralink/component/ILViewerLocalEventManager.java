/*
 * Keeps a viewer's displayed object in step with a bit-flag state word, so that a new object or a
 * refresh is applied only when the dirty or refresh flag asks for it. setObjectInfo, setSource and
 * refreshDirty each consult the flags, call an abstract exec hook, then clear both flags.
 * refresh() forces the dirty flag, passes the refresh flag to execRefresh, and clears only the
 * dirty flag. Subclasses supply the viewer, table models, selection model and action lists; most
 * Browser getters default to null, and rename and move fall back to the modify browser.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.client.component.ILInfoViewer;
import com.lorlevik.intralink.client.component.ILViewer;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.event.ILLocalEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ILReportAdapterInterface;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.Window;
import java.io.IOException;

import javax.swing.JComponent;

public abstract class ILViewerLocalEventManager extends ILLocalEventManager implements ILReportAdapterInterface {
    private ObjectInfo m_objectInfo = null;

    /**
     * Bit flags ORed into m_eventManagerState; each setter ORs its bit in and each check masks it,
     * so several flags can be set at once.
     */
    protected static final int enumDirty = 0x1;
    protected static final int enumTableConfigDirty = 0x2;
    protected static final int enumSetInfoInConstructor = 0x4;
    protected static final int enumRefresh = 0x8;

    /**
     * Starts as 0x9 (dirty and refresh), so the first setObjectInfo or refreshDirty after
     * construction always runs its hook.
     */
    protected int m_eventManagerState = enumDirty | enumRefresh;

    protected ILViewerLocalEventManager(String applicableAction) {
        super(applicableAction, null);
    }

    protected ILViewerLocalEventManager(String applicableAction, ILEventManager parentEventManager) {
        super(applicableAction, parentEventManager);
    }

    public abstract ILViewer getViewer();

    public abstract String getApplicableType();

    public int getFilterType() {
        return -1;
    }

    /**
     * Writes the optional title as a text tag and then every table model's report; with a null
     * title only the model reports are written.
     */
    public void writeObjectToReportAdapter(String title, ILReportAdapter adapter) throws ILAppException, IOException {
        if (null != title) {
            adapter.writeHtmlResourceTag(title, ILReportAdapter.HTML_ENUM_TEXT, null);
        }

        writeCommonToReportAdapter(adapter);
    }

    /**
     * Emits a new line between two reporting models but never before the first, so models A and B
     * give A, newline, B.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter adapter) throws ILAppException, IOException {
        boolean needNewLine = false;
        ILGenTableModel[] models = getTableModels();

        if (null != models) {
            for (int i = 0; i < models.length; i++) {
                ILGenTableModel model = models[i];
                // A null entry, such as the default null browser model, fails instanceof and is
                // skipped.
                if (model instanceof ILReportAdapterInterface) {
                    if (needNewLine) {
                        adapter.writeHtmlNewLine();
                    }
                    ((ILReportAdapterInterface) model).writeObjectToReportAdapter(null, adapter);
                    needNewLine = true;
                }
            }
        }
    }

    public ILBrowserTableModel getBrowserTableModel() {
        return null;
    }

    /**
     * By default a one-element array whose element may be null.
     */
    protected ILGenTableModel[] getTableModels() {
        return new ILGenTableModel[]{ getBrowserTableModel() };
    }

    public ObjectInfo getObjectInfo() {
        return m_objectInfo;
    }

    /**
     * Applies the object only when dirty or refresh is set, then clears both; a second call with
     * no setDirty or setRefresh in between leaves the object unchanged.
     */
    public final void setObjectInfo(ObjectInfo objectInfo) throws ILAppException, ILTableModelException {
        if (0 != (m_eventManagerState & (enumDirty | enumRefresh))) {
            m_objectInfo = objectInfo;
            execSetObjectInfo(objectInfo);
        }
        m_eventManagerState &= ~(enumDirty | enumRefresh);
    }

    protected void execSetObjectInfo(ObjectInfo objectInfo) throws ILAppException, ILTableModelException {
        ILViewer viewer = getViewer();
        if (viewer instanceof ILInfoViewer) {
            ((ILInfoViewer)viewer).setInfo(objectInfo);
        }
    }

    /**
     * Both flags are cleared only when the subclass reports that it took the source; on false they
     * stay as they were.
     */
    public final boolean setSource(Object obj) throws ILAppException, ILTableModelException {
        boolean doneSet = execSetSource(obj);

        if (doneSet) {
            m_eventManagerState &= ~(enumDirty | enumRefresh);
        }
        return doneSet;
    }

    abstract protected boolean execSetSource(Object obj) throws ILAppException, ILTableModelException;

    /**
     * Looks the object up again by type and key name on each call; null when no object info has
     * been applied.
     */
    public Object getSource() throws ILAppException {
        return (null == m_objectInfo) ? null :
                ObjectInfo.getObjectByKey(m_objectInfo.getType(), m_objectInfo.getKeyName());
    }

    /**
     * A null applicable type never matches, even a null argument.
     */
    public boolean isTypeApplicable(String strType) {
        String applicableType = getApplicableType();
        return null != applicableType && applicableType.equals(strType);
    }

    /**
     * Runs execRefresh only when dirty, passing whether a full refresh was also asked for; both
     * flags are cleared either way.
     */
    public final void refreshDirty() {
        if (0 != (enumDirty & m_eventManagerState)) {
            execRefresh(0 != (enumRefresh & m_eventManagerState));
        }
        m_eventManagerState &= ~(enumDirty | enumRefresh);
    }

    public void setDirty() {
        m_eventManagerState |= enumDirty;
    }

    public void setRefresh() {
        // A refresh implies dirty, so refreshDirty will act on it.
        m_eventManagerState |= (enumDirty | enumRefresh);
    }

    public boolean isRefreshSet() {
        return 0 != (enumRefresh & m_eventManagerState);
    }

    public void clrRefresh() {
        m_eventManagerState &= ~enumRefresh;
    }

    abstract protected void execRefresh(boolean canRefresh);

    public void setTableConfigDirty() {
        m_eventManagerState |= enumTableConfigDirty;
    }

    public void clrTableConfigDirty() {
        m_eventManagerState &= ~enumTableConfigDirty;
    }

    public boolean isTableConfigDirty() {
        return 0 != (enumTableConfigDirty & m_eventManagerState);
    }

    public final void refreshLocalEM() {
        refresh();
    }

    /**
     * Unlike refreshDirty, this always runs execRefresh and leaves the refresh bit set, so a later
     * refreshDirty still sees it.
     */
    protected final void refresh() {
        m_eventManagerState |= enumDirty;

        // Execute the dirty action
        execRefresh(0 != (enumRefresh & m_eventManagerState));

        // Reset the flags
        m_eventManagerState &= ~(enumDirty);
    }

    public void copyToClipboard() {
        getViewer().copyToClipboard();
    }

    public String[] getPopupMenuActions() {
        return null;
    }

    public ILTableSelectionModel getTableSelectionModel(String strName) {
        return getTableSelectionModel();
    }

    public abstract ILTableSelectionModel getTableSelectionModel();

    public abstract String[] getAlwaysEnabledActions();

    public abstract String[] getSingleSelectionActions();

    public abstract String[] getMultipleSelectionActions();

    public Browser getCheckinBrowser() throws ILAppException {
        return null;
    }

    public Browser getCheckoutBrowser() throws ILAppException {
        return null;
    }

    public Browser getBrowser() {
        return null;
    }

    public Browser getPromoteBrowser(boolean refresh) throws ILAppException {
        return null;
    }

    public Browser getDeleteBrowser(boolean refresh) throws ILAppException {
        return null;
    }

    /**
     * Rename and move reach getBrowser through this method unless a subclass overrides it.
     */
    public Browser getModifyBrowser() throws ILAppException {
        return getBrowser();
    }

    public Browser getRenameBrowser() throws ILAppException {
        return getModifyBrowser();
    }

    public Browser getMoveBrowser() throws ILAppException {
        return getModifyBrowser();
    }

    public int getSelectedRow() {
        return 0;
    }

    public String[] getSelectedObjects() {
        return new String[0];
    }

    /**
     * Prefers the dialog that holds the panel and falls back to its frame; null when there is no
     * panel or neither is found.
     */
    public Window getWindow() {
        Window window = null;
        JComponent panel = getPanel();

        if (null != panel) {
            window = GUIUtil.getDialog(panel);
            if (null == window) {
                window = GUIUtil.getFrame(panel);
            }
        }
        return window;
    }
}
