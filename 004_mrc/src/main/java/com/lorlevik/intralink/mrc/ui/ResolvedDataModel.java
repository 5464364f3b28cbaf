/*
 * Single shared, read-only table model that lists resolved objects. getData replaces all rows with
 * the list from VerifyVersionEquality, and addOrUpdate adds or replaces single entries. Instances
 * come only from getModel.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.intralink.mrc.CLBase;
import com.lorlevik.intralink.mrc.MRCException;
import com.lorlevik.intralink.mrc.ResolvedData;
import com.lorlevik.intralink.mrc.VerifyVersionEquality;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ResolvedDataModel extends AbstractTableModel {

    ArrayList data;
    
    static String[] columnNames = {"Object Name", "Folder Path", "Branch", "Owner Commonspace"};
	static Class[] columnTypes = {String.class, String.class, String.class, String.class};
    /**
     * No column is editable.
     */
    static boolean[] canEdit = {false, false, false, false};
   
    /**
     * Only setValueAt sets this flag.
     */
    private boolean modified = false;
    
    static ResolvedDataModel resolved;
    
    private ResolvedDataModel() {
    	data = new ArrayList();
    }
    
    public void addOrUpdate(String objectName, String folderPath, String branch, long domainId) {
    	ResolvedData dp = new ResolvedData(objectName, folderPath, branch, domainId);
        // A row equal to the new entry under ResolvedData equality is replaced in place; otherwise
        // the entry is appended.
        int pos = data.indexOf(dp);
        if (pos != -1) {
			data.set(pos, dp);
			CLBase.printMessage("ResolvedData set: " + dp);
        }
		else {
			data.add(dp);
			CLBase.printMessage("ResolvedData add: " + dp);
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
		return ((ResolvedData) data.get(row)).getValue(col);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public void setValueAt(Object value, int row, int col) {
		ResolvedData d = (ResolvedData) data.get(row);
		d.setValue(value, col);
		CLBase.printMessage(d.toString());
		modified = true;
	}
 
    public boolean isModified() {
        return modified;
    }

	public static ResolvedDataModel getModel() {
		// The instance is created lazily on the first request.
		if (resolved == null) {
			resolved = new ResolvedDataModel();
		}
		return resolved;
	}

    void getData() throws MRCException {
        try {
            // Swaps in the new list. On MRCException it logs the stack trace, rethrows the
            // exception and keeps the old rows.
            data = VerifyVersionEquality.getResolvedData();
        }
        catch (MRCException e1) {
            CLBase.printStackTrace(e1);
            throw e1;
        }
    }

}
