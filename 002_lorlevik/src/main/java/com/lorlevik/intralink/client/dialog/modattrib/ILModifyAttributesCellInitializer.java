/*
 * Supplies cell type, restriction type, initial value and option list to an editor whose cell
 * reference names a column but no single row, working over the rows selected in a browser table
 * model. Each lookup resolves the column through ILModifyAttributesCellReference. Any other
 * reference type gives no column definition and falls back to 0, 1 or null. The initial value
 * opens a browser transaction if none is open and aborts it afterwards. The static vector helpers
 * build and intersect option lists, and supporting values are a plain key-value store.
 */
package com.lorlevik.intralink.client.dialog.modattrib;

import com.lorlevik.intralink.component.table.ILBrowserColumnDefinition;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.component.table.ILTableSelectionModel;
import com.lorlevik.intralink.component.table.celledit.ILCellInitializer;
import com.lorlevik.intralink.component.table.celledit.ILCellReference;
import com.lorlevik.intralink.ila.Browser;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ILModifyAttributesCellInitializer
 * 
 * An helper component to add some operations to ILCellInitializer interface, handling
 * a collection of object.  Mainly used to return list of common options between an
 * attribute of multiple objects.
 */

public class ILModifyAttributesCellInitializer implements ILCellInitializer {
	/**
	 * Values stored by key for callers; Hashtable rejects null keys and values.
	 */
	private Hashtable m_supportingValues = new Hashtable();
    private ILBrowserTableModel m_tableModel = null;
    
    /**
     * Initialize the new ILModifyAttributesCellInitializer with the
     * associated ILBrowserTableModel.
     */
    public ILModifyAttributesCellInitializer(ILBrowserTableModel model)
		throws ILAppException {
		// Only the model is kept; the browser is fetched from it on each call.
		m_tableModel = model;
    }
    
    public int getCellType(ILCellReference ref) {
        // Stays 0 when the reference cannot be resolved to a column definition.
        int columnType = 0;
        ILBrowserColumnDefinition columnDef = getColumnDefinition( ref );

        if (null != columnDef){
            columnType = columnDef.getColumnDataType();
        }

        return columnType;
    }
    
    public int getCellRestrictionsType(ILCellReference ref) {
        // Defaults to 1 when there is no column definition.
        int restrictionType = 1;
        
        ILBrowserColumnDefinition columnDef = getColumnDefinition( ref );

        if (null != columnDef){
            restrictionType = columnDef.getColumnType();
        }
        
        return restrictionType;
    }
    
    public Object getCellInitialValue(ILCellReference ref) {
        Object objectValue = null;
        
        try {
            Browser browser = m_tableModel.getBrowser();
            
            if( ref instanceof ILModifyAttributesCellReference ) {
                int col = ((ILModifyAttributesCellReference) ref).getColumn();
                
                if( 0 <= col && col < m_tableModel.getModelColumnCount() ) {
                    // Indices of the selected rows; null or empty means nothing is selected and
                    // the result stays null.
                    int[] rows = ((ILTableSelectionModel) m_tableModel.getSelectionModel()).buildSelectionList();
                    
                    if( null != rows && 0 < rows.length ) {
                        // Records whether a transaction was already open, so the finally block
                        // aborts only one opened here.
                        boolean bOpen = browser.isXOpen();
                        
                        try {
                            int i = 0;
                            
                            if( !bOpen )
								browser.xOpen();
    
                            // Start from the default value of the first selected row
                            objectValue = browser.getCellDefaultValue(rows[i], col).getValue();
                            // The loop starts at i = 0, so the first row is compared with itself.
                            // A null value falls back to the first row's current value. Null
                            // defaults are skipped, and any differing non-null default clears the
                            // result and stops: defaults "A","A","B" give null, while "A",null,"A"
                            // give "A".
                            for( ; i < rows.length ; ++i ) {
                                if( null == objectValue )
									objectValue = browser.getCellValue(rows[0], col).getValue();
                            
                                Object objTmp = browser.getCellDefaultValue(rows[i], col).getValue();
                            
                                if( null != objTmp && !objTmp.equals(objectValue) ) {
                                    objectValue = null;
                                    break;
                                }
                            }
                        } finally {
                            // Runs even when a read throws, and leaves a caller's open transaction
                            // untouched.
                            if( !bOpen && browser.isXOpen() )
								browser.xAbort();
                        }
                    }
                }
            }
        } catch( Exception aeVal ) {
            // Any failure, including a failed cast or a browser error, is posted to the audit
            // trail and the result becomes null.
            ILAuditTrail.postGlobalError("Error getting the default cell value: " +
                aeVal.getClass() + ' ' + aeVal.getMessage());
            objectValue = null;
        }
        
        return objectValue;
    }
    
    public Object[] getCellOptionList(ILCellReference ref) {
        Object[] optionList = null;
		
        try {
            ILBrowserColumnDefinition cDef = getColumnDefinition(ref);
            
            if( null == cDef )
				return null;

            // Non-system enumerations use the descriptor's own list; system ones ask the browser
            // for the options of the selected objects. Ranged columns give a two-element array
            // [min, max]. Other columns give null.
            if (cDef.isEnumeration()) {
                if( !cDef.getColumnDescriptor().isSystem() )
					optionList = cDef.getColumnDescriptor().enumRestriction();
                else {
                    Browser browser = m_tableModel.getBrowser();
                    // A non-null cDef implies ref is an ILModifyAttributesCellReference, so this
                    // cast holds.
                    int col = ((ILModifyAttributesCellReference) ref).getColumn();
                    optionList = browser.enumRestrictionForSelectedObjects(col);
                }
            } else if (cDef.isRanged()) {
                optionList = new Object[2];
                
                optionList[0] = cDef.getMinRange();
                optionList[1] = cDef.getMaxRange();
            }
        } catch( Exception aeVal ) {
            ILAuditTrail.postGlobalError("Error getting the cell options list: " +
                aeVal.getClass() + ' ' + aeVal.getMessage());
            optionList = null;
        }
        
        return optionList;
    }
    
    /**
     * Appends in array order; a null array leaves the vector unchanged.
     */
    public static void addArrayElementsToVector( Vector vVal, Object[] aVal ) {
        if( null == aVal )
			return;
		
        for( int i = 0 ; i < aVal.length ; ++i )
			vVal.addElement(aVal[i]);
    }
    
    /**
     * Intersects in place, keeping vVal's order: vVal [a,b,c] with aVal [c,a] becomes [a,c]. A
     * null aVal empties vVal.
     */
    public static void retainCommonElements( Vector vVal, Object[] aVal ) {
        Vector vTmp = new Vector(); 
        
        addArrayElementsToVector( vTmp, aVal );

        // Find the elements in vVal that are not also in vTmp
        Vector vRemove = new Vector();
        // Removals are collected first because removing from vVal while enumerating it would skip
        // elements; each duplicate is collected too, so every copy goes.
        Enumeration e = vVal.elements();
    
        while( e.hasMoreElements() ) {
            Object obj = e.nextElement();
            
            if( !vTmp.contains(obj) )
				vRemove.addElement(obj);
        }
        
        // Remove the elements in vVal that were not in vTmp
        e = vRemove.elements();
        while( e.hasMoreElements() )
			vVal.removeElement(e.nextElement());
    }
    
    /**
     * Returns null for any other reference type.
     */
    private ILBrowserColumnDefinition getColumnDefinition( ILCellReference type ) {
        ILBrowserColumnDefinition cDef = null;

        if( type instanceof ILModifyAttributesCellReference ) {
            int col = ((ILModifyAttributesCellReference) type).getColumn();
            cDef =  (ILBrowserColumnDefinition) m_tableModel.getColumnDefinition(col);
        }        
        return cDef;
    }
    
    public void putSupportingValue(String key, Object value) {
    	m_supportingValues.put(key, value);
    }
    
    public Object getSupportingValue(String key) {
    	return m_supportingValues.get(key);
    }
}
