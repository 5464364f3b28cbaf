/*
 * Provides the viewer manager for a generic report with exactly one viewer, named after the
 * report. The constructor picks the local event manager: the where-used report gets a subclass
 * with a ghost-dependency toggle, and any other report gets the plain dependency manager. An empty
 * browser makes the constructor throw, using the message found under the caller's error key. In
 * the nested class, a checkbox action and a scripting entry both end in execWhereGhostUsed. That
 * method sets the browser's dummy-dependency flag, refreshes the view and fires a
 * setRestrictionType event.
 */
package com.lorlevik.intralink.client.ws.report;

import com.lorlevik.intralink.client.ws.viewer.WSDependencyBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.ILCheckBoxMenuItem;
import com.lorlevik.intralink.component.ILObjectTypeViewerManager;
import com.lorlevik.intralink.component.ILViewerLocalEventManager;
import com.lorlevik.intralink.component.actionmodel.ILActionTrigger;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEvent;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.ila.WSWhereUsedBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;

public class WSGenericReportViewerManager extends ILObjectTypeViewerManager{

    /**
     * Action name shared by the nested trigger and the always-enabled list.
     */
    public static final String ACTION_WHERE_USED_GHOST = "mnWSWhereGhostUsed";

    protected WSDependencyBrowserViewerLocalEventManager m_emWSDependencyViewer = null;
    String m_reportName = null;

    // Constructor
    public WSGenericReportViewerManager(String reportName, WSPIBrowser browser, String errorMsgKey, ILEventManager eventManager) 
	throws ILAppException,
		    ILTableModelException
    {
        super();

        // The constant is the receiver of equals, so a null reportName simply selects the plain
        // dependency manager.
        if("lblWSWhereUsedReportDescription".equals(reportName))
            m_emWSDependencyViewer = new icWSWhereGhostUsedBrowserViewerLocalEventManager(browser, eventManager);
        else
            m_emWSDependencyViewer = new WSDependencyBrowserViewerLocalEventManager(browser, eventManager);
        
        // Failing here keeps a manager from being built for a report that has nothing to show.
        if(browser.isEmpty()){
            throw new ILAppException(ResourceManager.getString(errorMsgKey));
        }
        
        m_reportName = reportName;
        // The report name serves as both the only viewer name and the current viewer.
        m_viewerNames = new String[] { m_reportName };
        m_viewerName = m_reportName;
    }

    public String getTypeName() {
        return "WSPI";
    }

    public ILViewerLocalEventManager getViewerLocalEventManager(String viewerName, Object object) {
        // Only the registered report name, compared by reference, yields the event manager. Any
        // other name gets null.
        if (viewerName == m_reportName){
            return m_emWSDependencyViewer;
        }
        return null;
    }
    
    /**
     * Local event manager for the where-used report that can switch the
     * display of ghost (dummy) dependencies on and off.
     */
    static public class icWSWhereGhostUsedBrowserViewerLocalEventManager extends WSDependencyBrowserViewerLocalEventManager {

        public icWSWhereGhostUsedBrowserViewerLocalEventManager(WSPIBrowser browser, ILEventManager eventManager) throws ILAppException, ILTableModelException
        {
			super(browser, eventManager);

            // Constructing the trigger with this manager and adding it to the shared action model
            // makes the ghost toggle available to menus.
            ILActionTrigger action = new icWhereGhostUsed(this);
            eventManager.getActionComponentModel().addAction(action);
        }

        public String[] getAlwaysEnabledActions()
        {
            // The ghost toggle is listed together with the frame-level actions that this manager
            // reports as always enabled.
            return new String[]{"WSFrameRefresh",
                                "WSFrameWSNew",
                                "printContent",
                                "baseFrameTableConfig",
                                "baseFrameUseTableConfig",
                                "baseFrameCopyClipboard",
                                "baseFrameSelectAll",
                                "baseFrameDeselectAll",
                                "baseFrameInvertSelection",
                                ACTION_WHERE_USED_GHOST,
                               };
        }

        public void  setRestrictionType(int type) throws ILScriptException
        {
            try
            {
                // Any nonzero type turns ghost dependencies on. For example, 3 and 1 both pass
                // true, and only 0 passes false.
                execWhereGhostUsed(type != 0);
            } catch (Exception ilAppException)
            {
                // Any failure is rethrown as a script exception that carries only the original
                // message.
                throw new ILScriptException(ilAppException.getMessage());
            }
        }

        private void execWhereGhostUsed(boolean b) throws ILAppException
        {
            ((WSWhereUsedBrowser)getBrowser()).setShowDummyDep(b);             

            // The refresh comes after the flag change so the table is rebuilt with or without
            // dummy dependencies.
            refresh();

            // The event reports the new state as 1 or 0, so listeners see the same value whether
            // the change came from a script or from the menu.
            Object[] objs = {new Integer(b?1:0)};
            eventPerformed(new ILEvent("setRestrictionType", objs, this));
        }


        /**
         * This is the menu path. Errors are shown through the master instead of being thrown, and
         * the finally block ends the busy state even after a failure.
         */
        private void  onWhereGhostUsed(boolean selected)
        {
            try
            {
                beginBusyState();
                execWhereGhostUsed(selected);
            } catch (Exception ilAppException)
            {
                getMaster().showErrorMessage(ilAppException);
            } finally {
                endBusyState();
            }
        }  

        protected static class icWhereGhostUsed extends ILActionTrigger {
            private final icWSWhereGhostUsedBrowserViewerLocalEventManager outer;
            public icWhereGhostUsed(icWSWhereGhostUsedBrowserViewerLocalEventManager outer)
            {
                super(ACTION_WHERE_USED_GHOST);
                this.outer = outer;
                putValue("ShortDescription", ResourceManager.getString("lblWSWhereGhostUsedShort"));
                putValue("LongDescription", ResourceManager.getString("lblWSWhereGhostUsedLong"));
            }

            public void actionPerformed(ActionEvent actionevent)
            {
			    // The event source must be an ILCheckBoxMenuItem, or the cast fails.
			    ILCheckBoxMenuItem jcheckboxmenuitem = (ILCheckBoxMenuItem) actionevent.getSource();
			    boolean flag = jcheckboxmenuitem.isSelected();
			    // The checkbox is detached while the action's selected state is set, so the change
			    // does not come back to the item that already shows it. It is attached again
			    // afterwards.
			    removePropertyChangeListener(jcheckboxmenuitem);
			    setSelected(flag);
			    addPropertyChangeListener(jcheckboxmenuitem);
			    outer.onWhereGhostUsed(flag);
            }

            /**
             * Keys the action state by the window type of the owning frame.
             */
            protected String getUniqueManagerKey()
            {
                return outer.getMaster().getWindowType();
            }
        }

    }
}
