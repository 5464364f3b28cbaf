/*
 * Single shared table model for object rules compared across two domains, whose rows are
 * ObjectData entries filled either by addOrUpdate or by reload from GetCommonObjList. Editing the
 * owner-commonspace cell marks both the row and the model as modified. applyChanges sends only the
 * marked rows back through GetCommonObjList and clears the model flag when the store reports
 * success. Callers get the instance through getModel, and reload depends on that because it writes
 * through the static instance.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.intralink.mrc.CLBase;
import com.lorlevik.intralink.mrc.DomainInfo;
import com.lorlevik.intralink.mrc.GetCommonObjList;
import com.lorlevik.intralink.mrc.MRCException;
import com.lorlevik.intralink.mrc.ObjectData;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * 
 *this class is used to setup the table model, setup table value and method of setup/check the value.
	
*/

public class ObjectDataModel extends AbstractTableModel {

	ArrayList data;

	/**
	 * Columns 1 and 2 get the first and second domain names appended when the single instance is
	 * built.
	 */
	static String[] columnNames = { "Object Name", "Folder Path in ",
			"Folder Path in ", "Owner Commonspace", "Status" };

	static Class[] columnTypes = { String.class, String.class, String.class,
			String.class,  String.class };

	/**
	 * Only column 3, the owner commonspace, can be edited.
	 */
	static boolean[] canEdit = { false, false, false, true, false };
	
	private static ObjectDataModel self;
	private boolean modified;
	private boolean m_onlyConflicts = false;
	
	/**
	 * 
	 * all model initial setup
	 */
	private ObjectDataModel() {
		data = new ArrayList();
		String[] domainNames = DomainInfo.getAllDomainNames();
		// Needs at least two domain names. The static array is changed in place, and getModel
		// builds only one instance, so the names are appended once.
		columnNames[1] += domainNames[0];
		columnNames[2] += domainNames[1];
		// A new model counts as modified until reload or a successful applyChanges clears the
		// flag.
		modified = true;
	}
	
	/**
	 * Update the table info
	 * 
	 */
	public void addOrUpdate(String objName, String path1, String path2,
			String ownerCommonspace, int status) {
		ObjectData d = new ObjectData(objName, path1, path2, ownerCommonspace,
				status);
		// Finds an existing row by ObjectData equality. A match is replaced in place and the
		// replacement is marked modified; otherwise the entry is appended without the mark.
		int pos = data.indexOf(d);
        if (pos != -1) {
			data.set(pos, d);
			d.setModified(true);
			CLBase.printMessage("ObjectData set: " + d);
		}
        else {
			data.add(d);
			CLBase.printMessage("ObjectData add: " + d);
		}
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Class getColumnClass(int col) {
		return columnTypes[col];
	}

	public boolean isCellEditable(int row, int col) {
		return canEdit[col];
	}

	public Object getValueAt(int row, int col) {
		return ((ObjectData) data.get(row)).getValue(col);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	/**
	 * setup the table value and make table modified flag to TRUE
	 */
	public void setValueAt(Object value, int row, int col) {
		ObjectData d = (ObjectData) data.get(row);
		d.setValue(value, col);
		CLBase.printMessage(d.toString());
		modified = true;
		// The row flag picks this row for applyChanges, and the model flag drives isModified.
		d.setModified(true);
	}
 
	/**
	 * information if Commonspace Object rule are changed
	 */
    public boolean isModified() {
        return modified;
    }
    
    /**
     * information if a row data are changed
     */
    boolean isRowModified(int row) { 
    	return ((ObjectData)data.get(row)).isModified();
    }
    
    /**
     * information of Commonspace Object rule compare result,
     * true if the row's status is not negative
     */
    boolean hasConflict(int row) { 
    	return ((ObjectData)data.get(row)).getStatus() >= 0;
    }    

    public String getConfMessage(int row) {
       // Column 4 holds the status text.
       return (String)getValueAt(row, 4);
    }    
    
    /**
     * store the modified rows through GetCommonObjList
     * 
     */
    public boolean applyChanges() throws MRCException {
        int size = this.data.size();
        ArrayList list = new ArrayList(size);
        for (int i = 0; i < size; ++i) {
            ObjectData data = (ObjectData) this.data.get(i);
            // Only rows flagged as modified are sent to the store.
            if (data.isModified()) {
                list.add(data);
            }
        } 
        ObjectData[] temp = new ObjectData[list.size()];
        list.toArray(temp);
        boolean success;
        try {
			success = GetCommonObjList.applyObjectRules(temp);
		} catch (Exception e) {
            CLBase.printStackTrace(e);
			// Any failure from the store is logged and rethrown wrapped in MRCException, and the
			// modified flag is left as it was.
			throw new MRCException (e);
		}
		// On failure the model stays modified, so the same changes can be applied again.
		modified = !success;
		return success;
    }	
    
    public static ObjectDataModel getModel() {
		if (self == null) {
			// The instance is created lazily on the first call, without synchronization.
			self = new ObjectDataModel();
		}
		return self;
	}
    
    public void setOnlyConflicts(boolean b) {
        m_onlyConflicts = b;
    }
    
    /**
     * get Commonspace Object rule's data
     */
    public void reload() throws MRCException {
		try {
			// Replaces every row at once, asking for conflicts only when that option is set. It
			// writes through the static instance, so getModel must have run first. The freshly
			// loaded rows leave the model unmodified.
			self.data = GetCommonObjList.getObjectRules(m_onlyConflicts);
			self.modified = false;
		}
        catch (MRCException e) {
            CLBase.printStackTrace(e);
            throw e;
        }
    }
   
}
