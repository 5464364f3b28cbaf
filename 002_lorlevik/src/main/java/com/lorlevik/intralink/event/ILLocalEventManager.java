package com.lorlevik.intralink.event;

import com.lorlevik.intralink.component.table.ILTableSelectionModel;

import javax.swing.JComponent;

/**
 * Forwards events and busy-state calls to a master manager. Each forward does nothing while the
 * master is null.
 */
public class ILLocalEventManager { 

    // instance variables
    protected String m_strName;
    protected ILEventManager m_emMaster;
    protected JComponent m_comPanel;

    // constructor
    public ILLocalEventManager(String strName, ILEventManager emMaster) {
        m_strName = strName;
        m_emMaster = emMaster;
        m_comPanel = null;
    }

    // protected default constructor
    protected ILLocalEventManager() {
        // Everything starts null here and is left for subclasses to fill.
        m_strName = null;
        m_emMaster = null;
        m_comPanel = null;
    }

    // basic data access methods
    public JComponent getPanel() {
        // Both constructors set the panel to null, and nothing here assigns it.
        return m_comPanel;
    }

    // basic name access method
    public String getName() {
        return m_strName;
    }
    
    // basic master access method
    public ILEventManager getMaster() {
        return m_emMaster;
    }
    
    // basic master setting method
    public void setMaster(ILEventManager emMaster) {
        m_emMaster = emMaster;
    }

    // basic selection model access method
    public ILTableSelectionModel getTableSelectionModel(String strName) {
        // Always returns null at this level.
        return null;
    }

    // basic pass-through method
    public void eventPerformed(ILEvent e) {
        // With no master, the event is dropped silently.
        if (m_emMaster != null) {
            m_emMaster.eventPerformed(e);
        }
    }
    
    // basic pass-through method
    protected void beginBusyState() {
        if (m_emMaster != null) {
            m_emMaster.beginBusyState();
        }
    }
    
    // basic pass-through method
    protected void endBusyState() {
        if (m_emMaster != null) {
            m_emMaster.endBusyState();
        }
    }

}
