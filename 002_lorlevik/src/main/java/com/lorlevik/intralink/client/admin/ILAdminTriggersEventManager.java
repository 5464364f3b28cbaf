package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.trigger.ILTriggersTableModel;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;
import com.lorlevik.intralink.util.gui.GUIUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  This event control class inteacts with the Admin Trigger panel.
 *  The user can add or remove triggers but NOT edit existing ones.
 *  To accomplish this, the user can either delete and create a new
 *  trigger with the new properties.
 */
public class ILAdminTriggersEventManager extends ILLocalAdminEventManager
{
    ILTriggersTableModel m_tbm;

    /**
     * Creates a triggers event manager.
     * @param parentManager parent manager
     * @param node tree node
     */
    public ILAdminTriggersEventManager(ILAdminEventManager parentManager, GenericTreeNode node)
    {
        super("Triggers", parentManager, node);

        try
        {
            m_tbm = new ILTriggersTableModel();

            ILBrowserListSelectionModel sel = (ILBrowserListSelectionModel)m_tbm.getSelectionModel();
            sel.setSelectionMode(2);
            sel.addILEventListener(parentManager);
            
            // Keeps the delete action's enabled state in step with the table selection.
            TriggerTableModelSelectionListener lsmdlTemp = new TriggerTableModelSelectionListener();
			sel.addListSelectionListener(lsmdlTemp);
            
            addActions();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Install the action event listeners.
     */
    protected void addActions()
    {
        m_acm.addAction(new DeleteTriggerAction(this, ILAdminTriggers.DELETE_TRIGGER_ACTION));
        m_acm.addAction(new NewTriggerAction(this, ILAdminTriggers.NEW_TRIGGER_ACTION));
        // Delete starts disabled until a trigger is selected.
        m_acm.setEnabled(ILAdminTriggers.DELETE_TRIGGER_ACTION, false);
    }

    protected ILAdminPanel createAdminPanel()
    {
        ILAdminPanel panel = new ILAdminTriggers(m_acm, m_tbm);
				 
        panel.setName(getName());
        
        return panel;
    }

    /**
     * Returns the selection model of the triggers table.
     * This is used to operate on the selection in the popup menu handler.
     * @return the triggers table's selection model.
     */
    public ILTableSelectionModel getTableSelectionModel(String sTableName)
    {
        // The table name is ignored; there is only one table.
        return (ILTableSelectionModel)m_tbm.getSelectionModel();
    }
    
    /**
     * This method will be invoked as a result of an add trigger
     * command token being passed into through a script.  The
     * method will makes calls through polymorphism to execute
     * code and then fire events as necessary.
     *<ul>
     *<li>Commande Parameters
     *<li>trig_name - trigger name.
     *<li>description - trigger description.
     *<li>event type - trigger event type.
     *<li>event timing - trigger timing.
     *<li>required? - whether the trigger is required.
     *<li>dll name - DLL containing trigger function.
     *<li>function name - trigger function name.
     *</ul>
     *
     * @throws ILScriptException
     */
    public void addTrigger(String trig_name, String desc, String eventType,
    							String timing, boolean triggerRequired, String dllName, 
    							String funcName) throws ILScriptException
    {
        try
        {
			// The flag is boxed as a Boolean constant because execAddTrigger reads slot 4 by
			// identity.
			Object[] params = { trig_name, desc, eventType, timing, 
								(triggerRequired) ? Boolean.TRUE : Boolean.FALSE,
								dllName, funcName};
            execAddTrigger(params);
        }
        catch (ILAppException ex)
        {
            // Only these two exception types are converted for the script layer; runtime
            // exceptions pass through unchanged.
            throw(new ILScriptException(ex.getMessage()));
        }
        catch (ILTableModelException ex)
        {
            throw(new ILScriptException(ex.getMessage()));
        }
    }

    /**
     * This method will be invoked as a result of a remove trigger
     * command token being passed into through a script.  The
     * method will makes calls through polymorphism to execute
     * code and then fire events as necessary.
     *
     * @throws ILScriptException
     */
    public void removeTrigger() throws ILScriptException
    {
        try
        {
            execRemoveTrigger();
        }
        catch (ILAppException ex)
        {
            throw(new ILScriptException(ex.getMessage()));
        }
        catch (ILTableModelException ex)
        {
            throw(new ILScriptException(ex.getMessage()));
        }
    }

    /**
     * Executes the creation of a new trigger.  This method is invoked
     * through the UI as well as after executing the script layer for
     * creating a new trigger.
     *
     * @throws ILAppException
     * @throws ILTableModelException
     */
    protected void execAddTrigger(Object[] oData)
        throws ILAppException, ILTableModelException
    {
    	String 	trig_name = (String) oData[0];
    	String 	trig_desc = (String) oData[1];
    	String 	trig_evType = (String) oData[2];
    	String 	trig_evTiming = (String) oData[3];
    	// Identity comparison: only the Boolean.TRUE constant counts as required. A null or any
    	// other Boolean instance reads as false, and a non-Boolean throws ClassCastException.
    	boolean	trig_evReq = (Boolean)oData[4] == Boolean.TRUE;
    	String	trig_dllName = (String) oData[5];
    	String 	trig_fName = (String) oData[6];
    	
        m_tbm.addTrigger(trig_name, trig_desc, trig_evType, trig_evTiming, 
        						trig_evReq, trig_dllName, trig_fName);

        Object[] oParams = {
									trig_name, trig_desc, trig_evType, trig_evTiming, 
									(trig_evReq) ? Boolean.TRUE : Boolean.FALSE,
									trig_dllName, trig_fName
        					};

        // Fired only after the table model accepted the trigger, so listeners never see a trigger
        // that failed to add.
        eventPerformed(new ILAdminEvent("addTrigger", oParams, this));
    }

    /**
     * Executes the deletion of a trigger.  This method is invoked
     * through the UI as well as after executing the script layer for
     * removing a trigger.
     *
     * @throws ILAppException
     * @throws ILTableModelException
     */
    protected void execRemoveTrigger()
        throws ILAppException, ILTableModelException
    {
        try 
        {
            m_tbm.deleteSelectedTrigger();
            // Clearing the selection makes the selection listener disable the delete action.
            m_tbm.getSelectionModel().clearSelection();
            eventPerformed(new ILAdminEvent("removeTrigger", this));
        }
        catch (Throwable ex)
        {
            throw(ex);
        }
    }

    /**
     * Open the UI to allow the user the ability to specify
     * the parameters for a new trigger.  Refer to the panel
     * ILAdminTriggers.
     */
    protected void onNewTrigger()
    {
        // Does nothing until the panel has been created.
        if (null != m_comPanel)
        {
            ILAdminTriggers at = (ILAdminTriggers)m_comPanel;
            Object[] oParams = at.getNewTriggerParams();

            if (null != oParams)
            {
                beginBusyState();

                try
                {
                    execAddTrigger(oParams);
                }
                catch (Exception ex)
                {
                    showErrorMessage(ex);
                }

                endBusyState();
            }
        }
    }

    /**
     * Obtain delete confirmation and then execute the call to
     * remove the trigger.
     */
    protected void onRemoveTrigger()
    {
        // Confirmation comes before the busy state, so cancelling leaves the UI untouched.
        if (!getDeleteConfirmation())
        {
            return;
        }

        beginBusyState();

        try
        {
            execRemoveTrigger();
        }
        catch (Exception ex)
        {
            showErrorMessage(ex);
        }

        endBusyState();
    }

    /**
     * Asks the user to confirm the trigger deletion.
     * @return true if the user confirmed.
     */
    private boolean getDeleteConfirmation()
    {
        return ILMessageBox.showDialog(GUIUtil.getFrame((ILAdminTriggers)m_comPanel),
                ResourceManager.getString("lblATDeleteTriggerAreYouSure"),
                ResourceManager.getString("lblATDeleteTrigger"), 0) == 0;
    }

    /**
     * Execute the action to allow the user to create a new trigger.
     *
     * @see onNewTrigger()
     */
    static class NewTriggerAction extends ILAction
    {
        private final ILAdminTriggersEventManager eventManager;

        public NewTriggerAction(ILAdminTriggersEventManager mgr, String sActCommand)
        {
            super(sActCommand);
            eventManager = mgr;
        }

        public void actionPerformed(ActionEvent e)
        {
        	eventManager.onNewTrigger();
        }
    }

    /**
     * Execute the action to allow the user to remove a trigger.
     *
     * @see onRemoveTrigger()
     */
    private static class DeleteTriggerAction extends ILAction
    {
        private final ILAdminTriggersEventManager eventManager;

        public DeleteTriggerAction(ILAdminTriggersEventManager mgr, String sActCommand)
        {
            super(sActCommand);
            eventManager = mgr;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The Delete key reaches here through the component model even while no trigger is
            // selected, so the enabled flag is checked again.
            if (isEnabled())
            {
                eventManager.onRemoveTrigger();
            }
        }
    }

    /**
     * Enables the delete action while a trigger is selected.
     */
    class TriggerTableModelSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // The index is -1 when nothing is selected, which disables delete.
            int iSel = m_tbm.getSelectionModel().getMinSelectionIndex();
            boolean bEnabled = false;

            if (iSel > -1)
            {
                bEnabled = true;
            }

            m_acm.setEnabled(ILAdminTriggers.DELETE_TRIGGER_ACTION, bEnabled);
        }
    }

    /**
     * For reporting purposes, write the panel elements to an html file.
     * @param ira ReportAdapter.
     * @throws ILAppException
     * @throws IOException
     */
    protected void writeCommonToReportAdapter(ILReportAdapter ira)
        throws ILAppException, IOException
    {
        m_tbm.writeObjectToReportAdapter("lblATTriggers", ira);
    }

}
