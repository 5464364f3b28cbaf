/*
 * Single shared, read-only table model of version-comparison conflicts. reload asks
 * VerifyVersionEquality to run the version check, and getData then replaces the rows with the
 * resulting conflict list. Rows can also be added or replaced one at a time through addOrUpdate.
 * Instances come only from getModel.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.intralink.mrc.CLBase;
import com.lorlevik.intralink.mrc.MRCException;
import com.lorlevik.intralink.mrc.VerData;
import com.lorlevik.intralink.mrc.VerifyVersionEquality;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class VerDataModel extends AbstractTableModel {

    ArrayList data; 
    
    static String[] columnNames = {"Object Name", "Folder Path", "Branch", "Revision", "Version",
			"Owner Commonspace", "Status"};
	static Class[] columnTypes = {String.class, String.class, String.class,
			Long.class, Long.class, String.class, String.class};
    static boolean[] canEdit = {false, false, false, false, false, false, false};
   
    static VerDataModel conflict;
    
    private VerDataModel() {
    	data = new ArrayList();
    }
    
    public void addOrUpdate(String objectName, String folderPath, String branch, String revision,
    		long version, long domainId, String status) {
    	VerData dp = new VerData(objectName, folderPath, branch, revision, version, domainId,status);
        // An equal existing row is replaced and the replacement is marked modified; otherwise the
        // new row is appended.
        int pos = data.indexOf(dp);
        if (pos != -1) {
			data.set(pos, dp);
			dp.setModified(true);
			CLBase.printMessage("VerData set: " + dp);
        }
		else {
			data.add(dp);
			CLBase.printMessage("VerData add: " + dp);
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
		return ((VerData) data.get(row)).getValue(col);
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public void setValueAt(Object value, int row, int col) {
		VerData d = (VerData) data.get(row);
		d.setValue(value, col);
		// Changes only the row object, since this model keeps no modified flag. Every column is
		// marked non-editable, so table editing does not call this method.
		CLBase.printMessage(d.toString());
	}
 
    public String getConfMessage(int row) {
    	// Column 6 holds the status text.
    	return (String)getValueAt(row, 6);
    }

	public static VerDataModel getModel() {
		if (conflict == null) {
			conflict = new VerDataModel();
		}
		return conflict;
	}

    public void getData() throws MRCException {
        try {
            // On failure it logs the stack trace, rethrows the exception and keeps the previous
            // rows.
            data = VerifyVersionEquality.getConflictData();
        }
        catch (MRCException e1) {
            CLBase.printStackTrace(e1);
            throw e1;
        }
    }

    public void reload() throws MRCException {
        try {
            // Only runs the check and leaves the rows untouched; call getData afterwards to show
            // the new results.
            VerifyVersionEquality.applyVerifyVersions();
        }
        catch (MRCException e1) {
            CLBase.printStackTrace(e1);
            throw e1;
        }
    }

}
