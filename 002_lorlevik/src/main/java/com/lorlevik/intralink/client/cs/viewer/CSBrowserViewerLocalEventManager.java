package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.client.cs.CSBrowserTableModel;
import com.lorlevik.intralink.component.ILBrowserViewerLocalEventManager;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.event.ILEventManager;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.CSBrowser;
import com.lorlevik.intralink.ila.ILAppException;

// This is an inheritor of ILBrowserViewerLocalEventManager
// and provides the browser viewer local event manager for the CS module,
// including access to the checkout browser.
//


public class CSBrowserViewerLocalEventManager 
             extends ILBrowserViewerLocalEventManager
{

    /**
     * constructor - Creates the instance of
     * ILBrowserViewerLocalEventManager with the name, table model and
     * the event manager.
     * @param         string name
     * @param         CSBrowser cSBrowser
     * @param         string source
     * @param         ILEventManager evtMgr
     * @return        none
     * @exception     ILTableModelException, ILAppException
     */
    public CSBrowserViewerLocalEventManager( String name, 
                                             CSBrowser cSBrowser,
                                             String source, 
                                             ILEventManager evtMgr)
                                    throws ILTableModelException,ILAppException
    {
        // Wraps the browser in a new CSBrowserTableModel. Exceptions from building the model reach
        // the caller.
        super( name, new CSBrowserTableModel(cSBrowser,source),evtMgr);

    }

    /**
     * constructor - Creates the instance of ILBrowserViewerLocalEventManager with 
     * the name, table model and the event manager.
     * @param         string name
     * @param         ILBrowserTableModel tableModel
     * @param         ILEventManager evtMgr
     * @return        none
     * @exception     none
     */
    public CSBrowserViewerLocalEventManager(String name, 
                                            ILBrowserTableModel tableModel, 
                                            ILEventManager evtMgr)
    {
        super( name, tableModel, evtMgr );
    }

    /**
     * Same as the first constructor, but with the source before the browser. The arguments go to a
     * different CSBrowserTableModel constructor in that order.
     */
    public CSBrowserViewerLocalEventManager(String name,
                                            String source,
                                            CSBrowser cSBrowser,
                                            ILEventManager evtMgr)
        throws ILTableModelException,ILAppException
    {
        super( name, new CSBrowserTableModel ( source,cSBrowser),evtMgr);

    }
    /**
     * constructor 
     * @param         string name
     * @param         ILEventManager evtMgr
     * @return        none
     * @exception     none
     */
    protected CSBrowserViewerLocalEventManager(String name, ILEventManager evtMgr)
    {
        // Leaves the table model to the superclass; no CSBrowserTableModel is created here.
        super( name, evtMgr );
    }


    //////////////////////////////////////////////////////////////
    ///////////////////// overriding methods /////////////////////

    /**
     * getAlwaysEnabledActions
     * @return      String[] -always enabled actions.
     * @exception   none
     */
    public String[] getAlwaysEnabledActions() 
    {
        // A new array on each call, so a caller may change it without affecting later calls.
        return new String [] { "CSBaseFrameRefresh", 
                               "printContent",
                               "baseFrameTableConfig"};
    }


     /**
     * getSingleSelectionActions  
     *   Override this method to add the actions that needs to be disabled
     *   when a single item is selected in the browser table.
     * @return      String[] - disabled actions for single selection.
     * @exception   none
     */
    public String[] getSingleSelectionActions() {
        // Returns null, not an empty array, so no actions are listed for a single selection.
        return null;
    }

    /**
     * getMultipleSelectionActions
     *   Override this method to add the actions that needs to be 
     *   disabled when multiple items are selected in the browser.
     * @return      String[] - disabled actions for multiple selection.
     * @exception   none
     */
    public String[] getMultipleSelectionActions() {
        return null;
    }
    /**
     * execSetSource
     * This method overrides the method defined in ILViewerLocalEventManager
     * in order to pass the source on to the browser table model.
     *
     * @param    Object source
     * @return   the result of the table model's setSource
     * @exception ILAppException
     * @exception ILTableModelException
     *
     */
   @Override
   protected boolean execSetSource(Object source)
   throws ILAppException, ILTableModelException
   {
     // The second argument is true only while bit 3 (value 8) of the state flags is clear.
     return m_browserTableModel.setSource( source,(m_eventManagerState & 8 ) != 8);
   }



    /**
     * getCheckoutBrowser
     *
     * @return       Browser object
     * @exception    ILAppException
     */
    public Browser getCheckoutBrowser() throws ILAppException
    {
        // Get the browser object
        Browser browser = getBrowser();
        // getBrowser() must return a CSBrowser. Any other type throws ClassCastException inside
        // the transaction, which the finally block then aborts.
        Browser chkOutBrowser = null;
        try
        {
            // Opening the transaction
            browser.xOpen();
            // Create the open checkout browser.
            chkOutBrowser = ((CSBrowser)browser).checkoutBrowser();
            // Commit only after the checkout browser has been obtained.
            browser.xCommit();
        }
        finally
        {
            // Aborts any transaction left open when a step above threw, so none stays open. The
            // exception still reaches the caller.
            if( browser.isXOpen() )
            {
                browser.xAbort();
            }
        }

        return chkOutBrowser;
    }
}
