/*
 * Provides two table models, one per domain, for editing per-folder rules. getModel creates both
 * on first call, named after the first two entries of DomainInfo.getAllDomainNames. getModel must
 * run before setLevel or applyChanges, which read both models. setLevel splits folder data between
 * the models by domain name, and applyChanges sends both lists back as one array. The modified
 * flag, the all-selected flag and lastLevel are static, so both models share them.
 */
package com.lorlevik.intralink.mrc.ui;

import com.lorlevik.intralink.mrc.CLBase;
import com.lorlevik.intralink.mrc.DomainInfo;
import com.lorlevik.intralink.mrc.FolderData;
import com.lorlevik.intralink.mrc.GetAllFolders;
import com.lorlevik.intralink.mrc.GetCommonObjList;
import com.lorlevik.intralink.mrc.MRCException;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class FolderDataModel extends AbstractTableModel {

	int dispId = 0;
	ArrayList data;
	private String domName;

	static String[] colHead = {"Domain Name", "Folder Name",
									"Include Subfolders", "Initial Ownership"};
	
	static Class[] colClass =  {String.class, String.class,
									Boolean.class, Boolean.class };

	/**
	 * Only the two boolean columns are editable.
	 */
	static boolean[] colEdit = { false, false, true, true };
	private static boolean isAllSelected = false;

	private static FolderDataModel self1, self2;
	private static int lastLevel = -2;
	private static boolean modified;

	private FolderDataModel() {
		this.data = new ArrayList();
	}

	/**
	 * Replaces the element that indexOf finds equal to the new FolderData at the same position, or
	 * appends when there is none.
	 */
	public void addOrUpdate(String piname, String brname, boolean inctree) {

		FolderData fd = new FolderData(piname, brname, inctree);
		int index = data.indexOf(fd); 
		if ( index != -1 ) 
			data.set(index, fd);
		else 
			data.add( fd );

	}

	public String getColumnName(int col) { 
		return colHead[col]; 
	}

	public Class getColumnClass(int col) { 
		return colClass[col]; 
	}

	static void setAllSelected(boolean allsel ) {
		isAllSelected = allsel;
	}

	public boolean isCellEditable(int row, int col) {

		// the include subfolders column is read-only while all are selected
		if ( col == 2 && isAllSelected )
			return false;
		return colEdit[col];
		
	}

	public Object getValueAt( int row, int col ) {

		// Column 0 comes from the model, not the row, so FolderData columns shift by one: table
		// column 2 reads FolderData column 1.
		if ( col == 0 )
			return domName;

		FolderData fd = (FolderData)data.get(row);
		return fd.getValue(col-1);

	}
	
	public int getColumnCount() { return colHead.length; }
	public int getRowCount() { return data.size(); } 

	public void setValueAt( Object o, int row, int col ){
		FolderData fd = (FolderData)data.get(row);
		// Uses the same shift as getValueAt. Any edit sets the flag that both models share.
		fd.setValue(o, col-1);
		CLBase.printMessage(fd.toString() );
		modified = true;
	}

	public static boolean isModified() {
		return modified;
	}

	String getDomainName() {
		return domName;
	}

	public static boolean applyChanges() {
	
		// Rows are joined with self1 first. For example, 3 and 2 rows give an array of 5, with
		// self2 at indexes 3 and 4. modified is cleared only when no MRCException occurs.
		FolderData fda[] = new FolderData[ self1.data.size() + self2.data.size() ];

		int count = 0;
		int csize = self1.data.size();
		for (int i=0; i<csize; i++ ) {
			fda[count++] = (FolderData)self1.data.get(i);
		}
		csize = self2.data.size();
		for (int i=0; i<csize; i++ ) {
			fda[count++] = (FolderData)self2.data.get(i);
		}
		
		try {
			GetCommonObjList.applyFolderRules(fda);
			modified = false; 
			return true;
		} catch (MRCException mre) {
			CLBase.printStackTrace( mre );
			return false;
		}
		
	}

	public static void initObjectRules() throws MRCException {

		try {
			GetCommonObjList.initObjectRules();

		} catch (MRCException mre) {
			System.err.println( mre );
			throw mre;
		}
	}

	public static FolderDataModel getModel(int which) {

		if ( self1 == null ) {
			self1 = new FolderDataModel();
			self2 = new FolderDataModel();
			String domnames[] = DomainInfo.getAllDomainNames();
			self1.domName = domnames[0];
			self2.domName = domnames[1];
		}
		// which must be 1 or 2; any other value returns null, after both models exist.
		if ( which == 1 )
			return self1;
		else if (which == 2 )
			return self2;

		return null;
	}

	public static void setLevel( int level ) throws MRCException {
	
		// Returns at once when level equals lastLevel. Folders whose domain name equals the first
		// model's go to it, and all others go to the second. Both lists are replaced and modified
		// is cleared.
		if ( level == lastLevel ) return;
		try {
			ArrayList folDatas = GetAllFolders.getFolderData(level);

			int count = folDatas.size();

			ArrayList mr1 = new ArrayList();
			ArrayList mr2 = new ArrayList();

			for ( int i=0; i<count; i++) {

				FolderData fd = (FolderData)folDatas.get(i);
				if ( fd.getDomainName().equals( self1.domName) )
					mr1.add(fd);
				else
					mr2.add(fd);
			}
			self1.data = mr1;
			self2.data = mr2;
			modified = false;
		} catch ( MRCException mre ) {
			CLBase.printStackTrace(mre);
			throw mre;
		}
	}

}
