/*
 * Manages the admin authorization list: it owns one table model, registers New and Delete actions
 * on the action component model, and builds the panel that shows them. A New action asks the
 * panel's dialog for a name and three rights, adds the row through the model, raises an "addAuth"
 * event carrying those four values and selects the new row. A Delete action asks for yes/no
 * confirmation, deletes the selected authorizations, raises "removeAuth" and clears the selection.
 * addAuth and removeAuth run the same add and delete steps without dialogs, confirmation or busy
 * state, and rethrow any failure as an ILScriptException with only its message.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.auth.ILAdminAuthTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * ILAdminEventManager used to create or delete Admin Authorizations.
 */
public class ILAdminAuthEventManager extends ILLocalAdminEventManager
{
	/**
	 * Shared with the panel built in createAdminPanel, so the actions here and the displayed table
	 * work on the same rows.
	 */
	ILAdminAuthTableModel m_tbm;

    public ILAdminAuthEventManager(ILAdminEventManager master, GenericTreeNode source)
    {
        super("AdminAuthorization",master,source);
        
        try
        {
            //Create table model
            m_tbm = new ILAdminAuthTableModel();
            ILBrowserListSelectionModel lsm = (ILBrowserListSelectionModel)m_tbm.getSelectionModel();
            // Multiple interval selection lets one Delete act on several authorizations; the
            // master is registered for this selection model's events.
            lsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            lsm.addILEventListener(master);
            
            //Add actions
            addActions();
        }
        catch (Exception e)
        {
            // Errors from model creation or action setup are shown rather than thrown, so
            // construction still completes.
            showErrorMessage(e);
        }
    }
    
    protected void addActions()
    {
        //New User Auth action
        icNewAdminAuthAction newAuthAction = new icNewAdminAuthAction(this,ILAdminAuth.NEW_ADMAUTH_ACTION);        
        m_acm.addAction(newAuthAction);
        
        //Delete User Auth action
        icDeleteAdminAuthAction deleteAuthAction = new icDeleteAdminAuthAction(this,ILAdminAuth.DELETE_ADMAUTH_ACTION);
        // Both actions use the command strings that ILAdminAuth gives its buttons; the enabler
        // added next is keyed on the same Delete command.
        m_acm.addAction(deleteAuthAction);
        
        //Enablers for Delete User Auth action
        m_tbm.getSelectionModel().addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm,ILAdminAuth.DELETE_ADMAUTH_ACTION));
    }
    
    protected ILAdminPanel createAdminPanel()
    {
        ILAdminAuth rc=new ILAdminAuth(m_tbm, m_acm);
        // The panel takes the manager's name.
        rc.setName(getName());
        
        return rc;
    }
    
    public ILTableSelectionModel getTableSelectionModel(String table)
    {
        // The table argument is ignored: the single model's selection model is returned for any
        // name.
        return (ILTableSelectionModel)m_tbm.getSelectionModel();
    }
    
    public void setSource(GenericTreeNode value)
    {
        super.setSource(value);
        
        try
        {
            // Changing the source reloads the table; a failure is shown, not thrown.
            m_tbm.refresh();
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
    }
    
    protected void execAddAuth(String name, boolean sysMgmt, boolean userMgmt, boolean purgeRight)
    throws ILAppException, ILTableModelException
    {
        //Add new Admin Authorization and notify listeners
        m_tbm.addAuth(name, sysMgmt, userMgmt, purgeRight);
        // Same order as ILAdminAuth.getNewAuthParams: name, system management, user management,
        // purge right. The event is raised only after the model add returned without throwing.
        Object[] params = new Object[4];
        params[0] = name;
        params[1] = sysMgmt?Boolean.TRUE:Boolean.FALSE;
        params[2] = userMgmt?Boolean.TRUE:Boolean.FALSE;
        params[3] = purgeRight?Boolean.TRUE:Boolean.FALSE;
        eventPerformed(new ILAdminEvent("addAuth", params, this));
    }
    
    protected void execRemoveAuth()
    throws ILAppException, ILTableModelException
    {
        // If the delete throws, no event is raised and the selection is kept.
        m_tbm.deleteSelectedAuth();
    
        eventPerformed(new ILAdminEvent("removeAuth", this));
    
        m_tbm.getSelectionModel().clearSelection();
    }
    
    /**
     * Called from icNewAdminAuthAction when a new Admin Authorization needs to be created.
     */
    protected void onAddAuth()
    {
        // Nothing happens without a panel; null params means the dialog ended with a status other
        // than 1.
        if(null!=getAdminPanel())
        {
            //get input from user
            Object[] params=((ILAdminAuth)getAdminPanel()).getNewAuthParams();
            if(null!=params)
            {
                beginBusyState();
                
                try
                {
                    String name = (String)params[0];
                    Boolean sysMgmt = (Boolean)params[1];
                    Boolean userMgmt = (Boolean)params[2];
                    Boolean purgeRight = (Boolean)params[3];
                    // The Boolean values are unboxed into execAddAuth's primitive parameters.
                    execAddAuth(name, sysMgmt, userMgmt, purgeRight);
                    
                    //select the new user auth
                    int rowIdx = m_tbm.getObjectIndex(name);
                    // The new row is found by name after the add, e.g. index 3 selects row 3
                    // alone.
                    m_tbm.getSelectionModel().setSelectionInterval(rowIdx,rowIdx);
                }
                catch (Exception e)
                {
                    showErrorMessage(e);
                }
                
                // Reached after success or a caught exception, so the busy state ends in both
                // cases.
                endBusyState();
            }
        }
    }
    
    protected void onRemoveAuth()
    {
        beginBusyState();
        
        try
        {
            // A No answer skips the delete, but the busy state still ends below.
            boolean validGroup = getDeleteConfirmation();
            if(validGroup)
            {
                execRemoveAuth();
            }
        }
        catch (Exception e)
        {
            showErrorMessage(e);
        }
        
        endBusyState();
    }
    
    protected boolean getDeleteConfirmation()
    {
        int n = ILMessageBox.showDialog(
        	((ILAdminEventManager)getMaster()).getAdminFrame(),
        	ResourceManager.getString("lblAAADeleteAdminAuthAreYouSure"),
        	ResourceManager.getString("lblAAADeleteAdminAuth"),
        	JOptionPane.YES_NO_OPTION);
        
        // Any answer other than YES_OPTION counts as a refusal.
        return n==JOptionPane.YES_OPTION;
    }
    
    
    public void addAuth(String name, boolean sysMgmt, boolean userMgmt, boolean purgeRight)
    throws ILScriptException
    {
        try
        {
            execAddAuth(name, sysMgmt, userMgmt, purgeRight);
        }
        catch(Exception ex)
        {
            // Only the message is kept; the original exception type and stack trace are not passed
            // on.
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    public void removeAuth()
    throws ILScriptException
    {
        try
        {
            execRemoveAuth();
        }
        catch(Exception ex)
        {
            throw new ILScriptException(ex.getMessage());
        }
    }
    
    static class icNewAdminAuthAction extends ILAction
    {
        private final ILAdminAuthEventManager m_owner;
        
        public icNewAdminAuthAction(ILAdminAuthEventManager owner, String actionCommand)
        {
            super(actionCommand);
            m_owner=owner;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            m_owner.onAddAuth();
        }
    }       
    
    static class icDeleteAdminAuthAction extends ILAction
    {
        private final ILAdminAuthEventManager m_owner;
        
        public icDeleteAdminAuthAction(ILAdminAuthEventManager owner, String actionCommand)
        {
            super(actionCommand);
            m_owner=owner;
            // Starts disabled, and actionPerformed checks isEnabled, so a Delete key press sent
            // through the panel's key listener does nothing while the action is disabled.
            setEnabled(false);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            if(isEnabled())
            {
                m_owner.onRemoveAuth();
            }
        }
    }       
    
    protected void writeCommonToReportAdapter(ILReportAdapter adapter)
        	throws ILAppException, IOException
    {
        // The report section uses the same resource key as the panel's title border.
        m_tbm.writeObjectToReportAdapter("lblAdminAuth",adapter);
    }
}
