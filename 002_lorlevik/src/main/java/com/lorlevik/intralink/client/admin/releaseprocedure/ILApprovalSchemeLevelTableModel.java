/*
 * Table model listing the levels of one approval scheme, one row per level. Its four columns are
 * the 1-based level number, the comma-joined voter names, the description and the localized voting
 * method label. refresh fetches the levels from the scheme object and is called by both the
 * constructor and setObjectInfo, while clear drops both the scheme and the rows. setValueAt only
 * fires a cell-update event and stores nothing.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.component.table.ILTableModel;
import com.lorlevik.intralink.ila.AdmUserGroupObjectInfo;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.ApprovalSchemeLevel;
import com.lorlevik.intralink.ila.ApprovalSchemeObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

/**
 * This class acts as the Table model for the Approval(Voter assignment) table
 */

public class ILApprovalSchemeLevelTableModel extends ILTableModel {

	/**
	 * Matches the four columns added in initializeColumns.
	 */
	public static final int VOTER_ASSIGNMENT_TABLE_COLUMN_COUNT = 4;
	/**
	 * Levels shown as rows, in the order the scheme returned them; null means no rows.
	 */
	ApprovalSchemeLevel[] m_levelArr;

	ApprovalSchemeObjectInfo m_objectInfo;

	public ILApprovalSchemeLevelTableModel() {
		this(null);
	}

	public ILApprovalSchemeLevelTableModel(ApprovalSchemeObjectInfo objectInfo) {

		m_objectInfo = objectInfo;
		initializeColumns();
		refresh();
	}
	
	public void clear() {
		m_objectInfo = null;
		m_levelArr = null;
		fireTableDataChanged();
	}

	public void setObjectInfo (ApprovalSchemeObjectInfo objectInfo) {
		m_objectInfo = objectInfo;
		refresh();
	}

	public void refresh() {
		// With no scheme set, the existing rows are kept and only a data-changed event is fired. A
		// failed fetch is logged and leaves the table with no rows.
		if (m_objectInfo != null) {
			try{
				m_levelArr = m_objectInfo.getAllApprovalSchemeLevels();
			}catch(ILAppException e){
		 		ILAuditTrail.postGlobalError("error while getting approval scheme levels" +e);
		 		m_levelArr = null;
		 	}
		}

		fireTableDataChanged();
	}

	public Object getValueAt(int rowIndex, int colIndex){

		Object value = null;
		try {
			if (m_levelArr != null) {
				ApprovalSchemeLevel approvalLevel = m_levelArr[rowIndex];
				if (approvalLevel != null) {

					switch(colIndex) {
						case 0:
							//index starts from 0, we are making it 1
							value = new Integer(approvalLevel.getLevelIndex() + 1);
							break;

						case 1:
							ILAppObject[] UserGroupList = approvalLevel.getVoterList();
							if ( UserGroupList != null ) {
								int cnt = UserGroupList.length;
								StringBuffer sb = new StringBuffer();

								for ( int i = 0; i < cnt; i++ ) {
									if ( i != 0 ) {
										sb.append(",");
									}
									ObjectInfo uginfo = null;
									// Each voter is wrapped in the info class for its type, user
									// or group, to read its display name. Names are joined with a
									// comma and no space, so two voters show as "first,second".
									if (UserGroupList[i].getType() == ObjectInfo.tUser ) {
										uginfo = new AdmUserObjectInfo(UserGroupList[i]);
									} else if (UserGroupList[i].getType() == ObjectInfo.tUserGroup) {
										uginfo = new AdmUserGroupObjectInfo(UserGroupList[i]);
									}
									sb.append( uginfo.getName() );
								}
								value = sb.toString();
							}
							break;
						case 2:
							value = approvalLevel.getDescription();
							break;
						case 3:
							// A method value that matches none of these cases leaves the cell
							// null.
							switch(approvalLevel.getApprovalMethod()) {

								case ApprovalSchemeObjectInfo.tESUndefined:
									value = ResourceManager.getString("lblReleaseProcedureUndefined");
									break;

								case ApprovalSchemeObjectInfo.tESAny:
									value = ResourceManager.getString("lblReleaseProcedureAny");
	    								break;
								case ApprovalSchemeObjectInfo.tESMajority:
									value = ResourceManager.getString("lblReleaseProcedureMajority");
	    								break;
	    						case ApprovalSchemeObjectInfo.tESUnanimous:
									value = ResourceManager.getString("lblReleaseProcedureUnanimous");
	    								break;
							}
													
							break;
					}
				}
			}
		} catch (Throwable e){
			ILAuditTrail.postGlobalError("wrong type of approval method" +e);
		}

		return value;
	}

	public int getRowCount () {

		if (m_levelArr != null) {
			return m_levelArr.length;
		}

		return 0;
	}

	public void setValueAt (Object value, int rowIndex, int colIndex) {

		fireTableCellUpdated(rowIndex, colIndex);
	}

	/**
	 * This method intializes the columns for the table
	 */
	protected void initializeColumns() {
		addColumn(ResourceManager.getString("lblReleaseProcedureLevel"));
		addColumn(ResourceManager.getString("lblReleaseProcedureVoters"));
		addColumn(ResourceManager.getString("lblReleaseProcedureVoterDesc"));
		addColumn(ResourceManager.getString("lblReleaseProcedureVotingMethod"));
	}

}
