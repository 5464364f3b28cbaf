/*
 * Container that shows whichever single editing component an ILPolymorphicCellEditor builds for
 * the current cell reference, sized to fill a one-by-one grid. When it is notified of a change in
 * a cell reference, it rebuilds that component only if the value type or restriction type changed;
 * otherwise it only reloads the value. Its enabled state is forwarded to the inner component and
 * is forced off while there is no component.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.component.table.celledit.ILDateControl;
import com.lorlevik.intralink.component.table.celledit.ILPolymorphicCellEditor;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.TreeNode;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ILPolymorphicEditor extends Container implements ChangeListener {
	private int m_nValueType;
    private int m_nColumnType;
	private ILPolymorphicCellEditor m_pce;
	private Dimension m_dimension;
	
	public ILPolymorphicEditor(ILCellInitializer cellInitializer, ILCellReference cellReference) {
		super();
		
		this.setLayout(new GridLayout(1, 1));
		
        // Sets FocusTraversable only when the caller has not already chosen a value.
        if (cellInitializer.getSupportingValue("FocusTraversable") == null)
        {
            cellInitializer.putSupportingValue("FocusTraversable", Boolean.TRUE);
        }
        
        m_pce = new ILPolymorphicCellEditor(cellInitializer);
		// The cell reference must be set before initializeComponent runs, and updateComponent then
		// places the resulting component.
		setCellReference(cellReference);
        m_pce.initializeComponent();
    
		this.updateComponent();		
	}
    
    public void setCellReference( ILCellReference cellReference ){
    	
    	m_pce.setCellReference(cellReference);
    	m_nValueType = m_pce.getCellValueType();
    	m_nColumnType = m_pce.getCellRestrictionsType();
    }
    
    protected void updateComponent(){
        Component component = m_pce.getComponent();

        // Removing everything first keeps exactly one child in the one-cell grid; with no
        // component the container is left empty.
        this.removeAll();
        
        if(component != null) {
        	boolean isEnabled = this.isEnabled();
        	
        	//Set the component's enabled state to the containers enabled state
        	if(isEnabled != component.isEnabled()){
        		component.setEnabled(isEnabled);
        	}
        	
        	this.add(component);
        }
        
        this.validate();
        
    }
    
	public Dimension getPreferredSize(){
    	// Computed once from a fresh date control and then reused for every later call, whatever
    	// component is currently shown; getMinimumSize returns the same size.
    	if(m_dimension == null) {
			// don't need another calendar, but we need some space to view if there are no values set
			m_dimension = (new ILDateControl()).getPreferredSize();
    	}

		return m_dimension;
	}
    
    public Dimension getMinimumSize() {
    	return getPreferredSize();
    }

	public void refresh() {
		m_pce.reinitializeComponent();
		
		updateComponent();
	}
    
    public void refreshValue() {
    	m_pce.reinitializeComponentValue();
	}
	
	public void setEnabled(boolean isEnabled) {
		Component component = m_pce.getComponent();
		
		//Set the component's enabled state to the containers enabled state (if component is null then we can never set to enabled)
		if(component != null) {
			component.setEnabled(isEnabled);
		}
		else{
			// With no inner component, the container itself is always disabled, whatever value was
			// requested.
			isEnabled = false;
		}
		
		super.setEnabled(isEnabled);
	}

	public Object getValue() {
		return m_pce.getValue();
	}

	public void setValue(Object newValue) {
		m_pce.setValue(newValue);
	}
	
	public ILPolymorphicCellEditor getPolymorphicCellEditor(){
		return m_pce;
	}
	
	/**
	 * Returns a String value as it is, or a TreeNode's key name; any other value, including null,
	 * throws ILAppException.
	 */
	public String getTextFromPolymorphicEditor() throws ILAppException{
		Object selectedObj = m_pce.getValue();
		String strObjectName = "";

		if(selectedObj instanceof String){
			strObjectName = (String)selectedObj;
		}
		else if(selectedObj instanceof TreeNode) {
			TreeNode tn = (TreeNode)(selectedObj);
			strObjectName = tn.getKeyName();
		}
		else{
			throw new ILAppException(ResourceManager.getString("lblRTPNameNotValidMsg"));
		}
		
		return strObjectName;
	}

    public void stateChanged(ChangeEvent evt) {
        // The old types are captured before setCellReference overwrites them; the event source
        // must be an ILCellReference, or the cast fails.
        final int nValueTypeChanged = m_nValueType;
        final int nColumnType = m_nColumnType;
        setCellReference((ILCellReference) evt.getSource());
        if( nValueTypeChanged != m_nValueType || nColumnType != m_nColumnType )
        {
           refresh();
        }
        else
        {
            refreshValue();
        }
    }
}
