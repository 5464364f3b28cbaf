/*
 * Manages a change-status dialog with two tables behind one tab selection model: index 0 shows
 * workspace status in m_WSBrowserTableModel and index 1 shows commonspace status in the model
 * handed to the superclass. Changing the tab index drives stateChanged, which reapplies that tab's
 * table configuration, keeps the row selection and fires a "setCurrentViewer" event. Dialog
 * actions and script methods set or clear the workspace read-only and modify-with-warning flags on
 * the WSDependencyBrowser. Each of these runs inside a busy state, fires a WSChangeStatusEvent and
 * refreshes the table. Script methods for either status kind throw ILScriptException unless the
 * matching tab is selected.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.client.event.ILMainEvent;
import com.lorlevik.intralink.client.event.ILUndoRedoFrame;
import com.lorlevik.intralink.client.event.WSChangeStatusEvent;
import com.lorlevik.intralink.component.ILBrowserListSelectionModel;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILGenTableModel;
import com.lorlevik.intralink.component.table.ILTableModelException;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.DependencyCriteria;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.WSDependencyBrowser;
import com.lorlevik.intralink.ila.WSPIBrowser;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.script.ILScriptUserAbortException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JFrame;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tab indexes held in m_tabPaneSelModel; getTableModel, stateChanged and every script guard
 * compare against them.
 */
public class WSChangeStatusManager extends ChangeStatusManager implements ChangeListener {
	final static public int WS_STATUS = 0;
	final static public int CS_STATUS = 1;
	
    public static final String EM_NAME = "WSChangeStatusManager";
    
    /**
	 * Creates a new instance of WSChangeStatusManager with the specified
	 * associated Browser and ActionListener.
	 * @param br must be a WSDependencyBrowser.
	 */
    public WSChangeStatusManager(Browser br, ActionListener a)
		throws ILAppException, ILTableModelException {
		// The model passed to the superclass serves the commonspace tab; the workspace model is
		// built separately right after.
		super(EM_NAME, br, a, new icCSinWSChangeStatusBrowserTableModel(br));
		
        m_WSBrowserTableModel = new icWSChangeStatusBrowserTableModel(br);
        
        ILBrowserListSelectionModel selModWS = (ILBrowserListSelectionModel)
            m_WSBrowserTableModel.getSelectionModel();
            
        // Only the workspace table's selection drives enabling of the SetReadOnly, SetModWithWarn
        // and ClearWS actions, through icTableSelectionListener.
        selModWS.addListSelectionListener(new icTableSelectionListener());
        selModWS.addILEventListener(this);
        
        // m_tabPaneSelModel must already exist here, so initializeModels has to have run by this
        // point. A DefaultSingleSelectionModel starts at index -1, so selecting 0 is a real
        // change. It fires stateChanged, which applies the workspace table configuration and sends
        // the first "setCurrentViewer" event.
        m_tabPaneSelModel.setSelectedIndex(WS_STATUS); // show WS status when 1st created
	}
	
	protected void initializeModels()
		throws ILAppException, ILTableModelException {
        super.initializeModels();
		
		m_tabPaneSelModel = new DefaultSingleSelectionModel();
		// The manager listens to its own tab model, so every index change, from the dialog or from
		// setCurrentViewer, goes through stateChanged.
		m_tabPaneSelModel.addChangeListener(this);
		
        // create the local ILDependencyCriteria manager
        DependencyCriteria dc = ((WSDependencyBrowser) m_browser).getDependencyCriteria();
        // The cast requires the browser to be a WSDependencyBrowser, as the constructor's contract
        // says; any other Browser fails here with ClassCastException.
        m_depCritManager = new ILDependencyCriteriaLocalManager(this, dc,
                                getActionComponentModel());	
	}
	
	protected void addActions() {
		super.addActions();
		ILActionComponentModel a = getActionComponentModel();
		// The workspace actions start disabled; icTableSelectionListener enables them once the
		// workspace table has a selection.
		a.addAction(new icActionSetStatusReadOnly(this, false));
        a.addAction(new icActionSetStatusModWithWarn(this, false));
        a.addAction(new icActionClearWSStatus(this, false));
	}
	
    /**
     * The dialog gets both table models and the shared tab model, so its tab changes and the
     * script calls here act on one shared state.
     */
    public ILBaseDialog createDialog(JFrame frame) {
        WSChangeStatusDialog dialog = new WSChangeStatusDialog(frame, m_tableModel, 
        	m_WSBrowserTableModel, getActionComponentModel(), m_depCritManager, 
        	m_tabPaneSelModel, m_lmUsers, m_lsmUsers, m_ckbShareTransferLockModel);
        attach(dialog);
        return dialog;
    }
    
	/**
	 * Failures are shown only when a dialog is attached; with no dialog the exception is dropped.
	 */
	protected void onSetStatusReadOnly() {
		try {
			execSetStatusReadOnly();
		} catch (Exception ex) {
			if (null != getDialog())
				getDialog().showErrorMessage(ex);
		}
	}

    protected void onSetStatusModWithWarn() {
		try {
			execSetStatusModWithWarn();
		} catch (Exception ex) {
			if (null != getDialog())
				getDialog().showErrorMessage(ex);
		}
	}

    protected void onClearWSStatus() {
		try {
			execClearWSStatus();
		} catch (Exception ex) {
			if (null != getDialog())
				getDialog().showErrorMessage(ex);
		}
	}

	/**
	 * The flag limits creation to one call until it is cleared; because the field starts as true,
	 * a frame is created only after something sets it to false. ILAppException from creation is
	 * ignored, so the status change still goes ahead.
	 */
	protected void createUndoRedoFrame() {
		try {
			if (!m_UndoRedoFrameCreated) {
				ILUndoRedoFrame.createUndoRedoFrame(
					((WSDependencyBrowser) m_browser).getWSName(),
					ResourceManager.getString("lblChangeStatusFrame"),
					true);
				m_UndoRedoFrameCreated = true;
			}
		} catch (ILAppException ex) {
			// Ignore
		}
	}

	protected void execSetStatusReadOnly() 
			throws ILAppException, ILTableModelException {
		try {
			// endBusyState in the finally block runs even when the browser call or refresh throws,
			// so the busy state cannot stay on.
			beginBusyState();
			createUndoRedoFrame();
	        ((WSDependencyBrowser) m_browser).setReadOnly(true);
	        eventPerformed(
	            new WSChangeStatusEvent("setStatusReadOnly", null, this, true));
			refreshTable();
		} finally {
			endBusyState();
		}
	}
	
	protected void execSetStatusModWithWarn() 
			throws ILAppException, ILTableModelException {
		try {
			beginBusyState();
			createUndoRedoFrame();
	        ((WSDependencyBrowser) m_browser).setModifyWithWarning(true);
	        eventPerformed(
	            new WSChangeStatusEvent("setStatusModWithWarn", null, this, true));
			refreshTable();
		} finally {
			endBusyState();
		}
	}
	
	protected void execClearWSStatus() 
			throws ILAppException, ILTableModelException {
		try {
			beginBusyState();
			// Clearing resets both flags on the browser, so a workspace marked with either status
			// ends up with neither.
			createUndoRedoFrame();
	        ((WSDependencyBrowser) m_browser).setReadOnly(false);
	        ((WSDependencyBrowser) m_browser).setModifyWithWarning(false);
	        eventPerformed(
	            new WSChangeStatusEvent("clearWSStatus", null, this, true));
			refreshTable();
		} finally {
			endBusyState();
		}
	}
	
	/**
	 * The tab check throws inside the try, so it and any other failure are rewrapped as a new
	 * ILScriptException carrying only the message. The original exception type and stack trace are
	 * lost.
	 */
	public void setStatusReadOnly() 
       	throws ILScriptException, ILScriptUserAbortException {
            try {
                if (CS_STATUS == m_tabPaneSelModel.getSelectedIndex()) {
                    throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
                }
                execSetStatusReadOnly();
            } catch (Exception e) {
                 throw new ILScriptException(e.getMessage()); 
            }
       }
       
	public void setStatusModWithWarn() 
       	throws ILScriptException, ILScriptUserAbortException {
            try {
                if (CS_STATUS == m_tabPaneSelModel.getSelectedIndex()) {
                    throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
                }
                execSetStatusModWithWarn();
            } catch (Exception e) {
                 throw new ILScriptException(e.getMessage()); 
            }
		}        
	
	public void clearWSStatus() 
       	throws ILScriptException, ILScriptUserAbortException {
            try {
                if (CS_STATUS == m_tabPaneSelModel.getSelectedIndex()) {
                    throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
                }
                execClearWSStatus();
            } catch (Exception e) {
                 throw new ILScriptException(e.getMessage()); 
            }
		}
	
     /**
      * Commonspace script methods mirror the workspace guards in reverse. They throw unless the
      * commonspace tab is selected, and pass superclass exceptions through without wrapping.
      */
     public void setStatusLock() throws ILScriptException, ILScriptUserAbortException {
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
           super.setStatusLock();
		}
	
	public void setStatusITM() throws ILScriptException, 
	        ILScriptUserAbortException {
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
           super.setStatusITM();
		}
	
	 public void clearStatus() throws ILScriptException, 
	        ILScriptUserAbortException {
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
           super.clearStatus();
		}
	
	 public void setStatusUnlock() 
    	throws ILScriptException, ILScriptUserAbortException {
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
           super.clearStatus();
	}
	
	 public void setStatusClearITMs() 
    	throws ILScriptException, ILScriptUserAbortException {
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             } 
           super.setStatusClearITMs();
	}
	
	public void shareLock(String user)
		throws ILScriptException, ILScriptUserAbortException { 
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
       super.shareLock(user);             
		}
	
	public void unshareLock(String user) 
	throws ILScriptException, ILScriptUserAbortException { 
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
       super.unshareLock(user);             
		}
		
	public void transferLock(String user) 
	throws ILScriptException, ILScriptUserAbortException { 
            if (CS_STATUS != m_tabPaneSelModel.getSelectedIndex()) {
               throw new ILScriptException(ResourceManager.getString("errMethodInvocationError"));
             }
       super.transferLock(user);             
		}
    
    
    /**
	 * Enable or disable the Set WS Status actions, depending on whether
	 * or not at least one item is selected.
	 * This method only applies to the Workspace Status mode of this component.
	 */
    protected void enableWSActions(boolean selectionActive) {
		// These keys must match the names given to the three action classes' ILAction
		// constructors.
		ILActionComponentModel actModel = getActionComponentModel();
		actModel.setEnabled("SetReadOnly", selectionActive);
		actModel.setEnabled("SetModWithWarn", selectionActive);
		actModel.setEnabled("ClearWS", selectionActive);        
    }

	/**
	  * Set the current viewing "mode" to "Workspace", "Commonspace" status  mode.
	  * Event "setCurrentViewer" is also generated.
	  * @param name name of viewer, "Workspace" or "Commonspace".
	  */
	public void setCurrentViewer(String name)
		throws ILScriptException, ILScriptUserAbortException { 
			if ( name.equals("Workspace")) {
				m_tabPaneSelModel.setSelectedIndex(WS_STATUS);
			} else if ( name.equals("Commonspace")) {
				m_tabPaneSelModel.setSelectedIndex(CS_STATUS);
			} else {
				throw new ILScriptException(
				ResourceManager.getString("errIllegalWindowType")+ name);
			}
	}
	
	/** 
     * Handles state changes in the tab pane associated with the status panel
     * to switch the table configuration.
     */
    public void stateChanged(ChangeEvent e) {
        try {
            String[] windowName = new String[1];
			String[] selected = null;
			
			int rowCount = getBrowserTableModel().getRowCount();
			if(rowCount > 0) {
				selected = new String[getBrowserTableModel().getRowCount()];
				storeSelectedItem(selected);
			}

			if (CS_STATUS == m_tabPaneSelModel.getSelectedIndex()) {
				windowName[0] = "Commonspace";
				// Only the table being shown gets its configuration reapplied; the hidden one
				// keeps its current configuration.
				m_tableModel.setTableConfig(WSPIBrowser.getCSStatusTableConfig());
			} else {
				windowName[0] = "Workspace";
				m_WSBrowserTableModel.setTableConfig(WSPIBrowser.getWSStatusTableConfig());
			}
			
			if(rowCount > 0) 
				restoreSelectedItem(selected);
			
			// windowName is a one-element array holding "Workspace" or "Commonspace", the same
			// names setCurrentViewer accepts.
			eventPerformed(new ILMainEvent("setCurrentViewer", windowName, this, true));
        } catch(Exception ex) {
            showErrorMessage(ex);
        }
    }
    
    protected ILGenTableModel[] getTableModels() {	
    	// The workspace model comes first, then the commonspace model.
    	return new ILGenTableModel[] {m_WSBrowserTableModel, m_tableModel}; 
    }
     
    /**
	 * After writing the common report data, reset the table
	 * configuration if on the Workspace table model.
	 */
	protected void writeCommonToReportAdapter(ILReportAdapter reportAdapter)
	throws ILAppException, IOException {
    	// If the workspace tab is selected after the common data is written, its configuration is
    	// applied again. A failure to do so is ignored so that writing the report still succeeds.
    	super.writeCommonToReportAdapter(reportAdapter);
    	
    	if (WS_STATUS == m_tabPaneSelModel.getSelectedIndex()) {
			try {
				m_WSBrowserTableModel.setTableConfig(WSPIBrowser.getWSStatusTableConfig());
			} catch (ILTableModelException ignore) {
			}
		}		
	}
	
    /**
     * Any index other than CS_STATUS, including the initial -1, picks the workspace model.
     */
    protected ILGenTableModel getTableModel() {
		if (CS_STATUS == m_tabPaneSelModel.getSelectedIndex())
			return super.getTableModel();
		return m_WSBrowserTableModel;
	}
	
	protected ILBrowserTableModel getBrowserTableModel() {
		return (ILBrowserTableModel) getTableModel();
	}
	    
    protected SingleSelectionModel m_tabPaneSelModel;
	
	/**
	 * Starts true, so createUndoRedoFrame skips creation until this is set to false.
	 */
	protected boolean m_UndoRedoFrameCreated = true;
    protected icWSChangeStatusBrowserTableModel m_WSBrowserTableModel;
	
	/**
	 * Each action class forwards its action to the matching on-method, which shows errors in the
	 * dialog. The one-argument constructor creates the action enabled.
	 */
	static class icActionSetStatusReadOnly extends ILAction {
		private final WSChangeStatusManager manager;
		icActionSetStatusReadOnly(WSChangeStatusManager m) { this(m, true); }
		icActionSetStatusReadOnly(WSChangeStatusManager m, boolean enabled) {
			super("SetReadOnly");
			manager = m;
			setEnabled(enabled);
		}
		public void actionPerformed(ActionEvent evt) {
			manager.onSetStatusReadOnly();
		}
	}

    static class icActionSetStatusModWithWarn extends ILAction {
		private final WSChangeStatusManager manager;
		icActionSetStatusModWithWarn(WSChangeStatusManager m) { this(m, true); }
		icActionSetStatusModWithWarn(WSChangeStatusManager m, boolean enabled) {
			super("SetModWithWarn");
			manager = m;
			setEnabled(enabled);
		}
		public void actionPerformed(ActionEvent evt) {
			manager.onSetStatusModWithWarn();
		}
	}
	
    static class icActionClearWSStatus extends ILAction {
		private final WSChangeStatusManager manager;
		icActionClearWSStatus(WSChangeStatusManager m) { this(m, true); }
		icActionClearWSStatus(WSChangeStatusManager m, boolean enabled) {
			super("ClearWS");
			manager = m;
			setEnabled(enabled);
		}
		public void actionPerformed(ActionEvent evt) {
			manager.onClearWSStatus();
		}
	}
	
	/**
	 * If the user selects one/more objects on the list, then this listener
	 * will enable the appropriate menu items.
	 */
	class icTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) { 
			// Events fired while the selection is still adjusting are skipped, so enabling runs
			// once the selection is final.
			if (e.getValueIsAdjusting()) return;
			// The workspace selection model is always read here, whichever tab is selected.
			enableWSActions(!m_WSBrowserTableModel.getSelectionModel().isSelectionEmpty());
			enableShareTransferLockControls();
		}
	}
}
