/*
 * Holds the editable state behind a release procedure screen: name and description documents,
 * notification and distribution list models with their selection models, a user/group tree and an
 * approval scheme level table with single-row selection. An ApprovalSchemeObjectInfo is loaded
 * through the second constructor or setDataModel, which copy its name, description, recipients and
 * levels into these Swing models. Edits such as adding or removing recipients, and adding, moving
 * or deleting levels, are written to the object info first. They are then mirrored into the list
 * model, or followed by a table refresh. Names are resolved to application objects by opening a
 * new browser and scanning it on every lookup.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.component.ILPlainDocument;
import com.lorlevik.intralink.ila.AdmUserBrowser;
import com.lorlevik.intralink.ila.AdmUserGroupBrowser;
import com.lorlevik.intralink.ila.ApprovalSchemeLevel;
import com.lorlevik.intralink.ila.ApprovalSchemeObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is used to store the data to
 * be used by the release procedure UI components.
 */
public class ILReleaseProcedureDataModel
{
    /**
     * Constants to indicate the list (notification or the distribution list).
     */
    public static final int NOTIFICATION = 1;
    /**
     * Passed as the list type argument of the add, remove and to-be-removed methods. A value that
     * is neither constant matches no branch in those methods.
     */
    public static final int DISTRIBUTION = 2;

    /**
     * Name of the release procedure.
     */
    private String m_strReleaseProcedureName = "";

    /**
     * Document for easy update / retrieve of name.
     */
    private ILPlainDocument m_docReleaseProcedureName = null;

    /**
     * Document for easy update / retrieve of description.
     */
    private ILPlainDocument m_docReleaseProcedureDesc = null;

    /**
     * Object containing the data of this object.
     */
    private ApprovalSchemeObjectInfo m_objectInfo = null;

    /**
     * Notification List Model
     */
    private ILUserGroupListModel m_mdlNotification = null;

    /**
     * Notification List Selection Model
     */
    private ListSelectionModel m_mdlNotificationSel = null;

    /**
     * Distribution List Model
     */
    private ILUserGroupListModel m_mdlDistribution = null;

    /**
     * Distribution List Selection Model
     */
    private ListSelectionModel m_mdlDistributionSel = null;

    /**
     * User Group Tree Model
     */
    private ILUserGroupTreeModel m_mdlUserGroupTree = null;

    /**
     * User Group Tree Selection Model
     */
    private TreeSelectionModel m_tsmUserGroupTree = null;

    /**
     * Approval Scheme Level Table Model.
     */
    private ILApprovalSchemeLevelTableModel m_mdlApprovalSchemeLevel = null;

    /**
     * ApprovalSchemeLevel List selection Model.
     */
    private ListSelectionModel m_mldApprovalSchemeLevelListSelection = null;

    /**
     * Instantiates an empty ILReleaseProcedureDataModel.
     */
    public ILReleaseProcedureDataModel()
    {
        // Leaves m_objectInfo null, so the add and remove recipient methods change nothing until
        // setDataModel supplies an object info.
        this.m_docReleaseProcedureName = new ILPlainDocument();
        this.m_docReleaseProcedureDesc = new ILPlainDocument();
        this.m_mdlNotification = new ILUserGroupListModel();
        this.m_mdlNotificationSel = new DefaultListSelectionModel();
        this.m_mdlDistribution = new ILUserGroupListModel();
        this.m_mdlDistributionSel = new DefaultListSelectionModel();
        this.m_mdlUserGroupTree = new ILUserGroupTreeModel();
        this.m_tsmUserGroupTree = new DefaultTreeSelectionModel();
        m_mdlApprovalSchemeLevel = new ILApprovalSchemeLevelTableModel();
        m_mldApprovalSchemeLevelListSelection = new DefaultListSelectionModel();
        // Single selection keeps the lead index equal to the one selected row, which
        // getRowIndexFromVoterAssignmentTable relies on to name the current level.
        m_mldApprovalSchemeLevelListSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    }

    /**
     * Creates ILReleaseProcedureDataModel with associated ApprovalSchemeObjectInfo.
     *
     * @param     objectInfo  ApprovalSchemeObjectInfo to associate model with.
     */
    public ILReleaseProcedureDataModel(ApprovalSchemeObjectInfo objectInfo) throws ILAppException
    {
        // The object info is stored before the models are filled because every population step
        // below reads from m_objectInfo. An ILAppException from any getter propagates to the
        // caller here, whereas setDataModel logs it instead.
        this.m_objectInfo = objectInfo;
        this.m_docReleaseProcedureName = new ILPlainDocument();
        this.m_docReleaseProcedureDesc = new ILPlainDocument();
        this.m_mdlNotification = new ILUserGroupListModel();
        this.m_mdlNotificationSel = new DefaultListSelectionModel();
        this.m_mdlDistribution = new ILUserGroupListModel();
        this.m_mdlDistributionSel = new DefaultListSelectionModel();
        this.m_mdlUserGroupTree = new ILUserGroupTreeModel();
        this.m_tsmUserGroupTree = new DefaultTreeSelectionModel();
        m_mdlApprovalSchemeLevel = new ILApprovalSchemeLevelTableModel();
        m_mldApprovalSchemeLevelListSelection = new DefaultListSelectionModel();
        m_mldApprovalSchemeLevelListSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        setReleaseProcedureName(m_objectInfo.getName());
        setReleaseProcedureDesc(m_objectInfo.getDescription());

        // Users are appended before groups in each list. A list therefore shows all users of the
        // object info first, then all groups.
        m_mdlNotification.addUsers(m_objectInfo.getNotificationUserList());
        m_mdlNotification.addGroups(m_objectInfo.getNotificationGroupList());
        m_mdlDistribution.addUsers(m_objectInfo.getDistributionUserList());
        m_mdlDistribution.addGroups(m_objectInfo.getDistributionGroupList());

        // The table model reads its rows from the same object info, so later level edits made
        // through m_objectInfo appear after a refresh.
        m_mdlApprovalSchemeLevel.setObjectInfo(m_objectInfo);
    }

    /**
     * Sets the model with a new ApprovalSchemeObjectInfo.
     *
     * @param     objectInfo  ApprovalSchemeObjectInfo object.
     */
    public void setDataModel(ApprovalSchemeObjectInfo objectInfo)
    {
        // All models and selections are emptied before repopulating, so nothing from the
        // previously loaded object info survives. Passing null leaves every model empty and the
        // name and description blank.
        this.m_objectInfo = objectInfo;

        m_mdlNotification.clear();
        m_mdlNotificationSel.clearSelection();
        m_mdlDistribution.clear();
        m_mdlDistributionSel.clearSelection();
        m_mdlApprovalSchemeLevel.clear();
        m_mldApprovalSchemeLevelListSelection.clearSelection();

        m_tsmUserGroupTree.clearSelection();
        // The tree is reset and rebuilt on every load, so it reflects the current users and groups
        // rather than those present when this model was built.
        m_mdlUserGroupTree.resetUsersAndGroups();
        m_mdlUserGroupTree.populateUsersAndGroups();

        // Blanking name and description first means a null object info, or an exception before the
        // setters below, leaves both documents empty.
        setReleaseProcedureName(null);
        setReleaseProcedureDesc(null);

        if (this.m_objectInfo != null)
        {
            try
            {
                setReleaseProcedureName(m_objectInfo.getName());
                setReleaseProcedureDesc(m_objectInfo.getDescription());

                m_mdlNotification.addUsers(m_objectInfo.getNotificationUserList());
                m_mdlNotification.addGroups(m_objectInfo.getNotificationGroupList());
                m_mdlDistribution.addUsers(m_objectInfo.getDistributionUserList());
                m_mdlDistribution.addGroups(m_objectInfo.getDistributionGroupList());

                m_mdlApprovalSchemeLevel.setObjectInfo(m_objectInfo);
            }
            catch (ILAppException e)
            {
                // The failure is logged rather than thrown. The lists and table may then hold only
                // the part of the object info read before the exception.
                ILAuditTrail.postGlobalError("Error trying to create ILReleaseProcedureDataModel" + e);
            }
        }
    }

    /**
     * Sets the ApprovalSchemeObjectInfo name.
     *
     * @param     name  Name of the ApprovalSchemeObjectInfo.
     */
    public void setReleaseProcedureName(String name)
    {
        try
        {
            // The whole current content is removed so the document ends up holding exactly the new
            // text, not the new text joined to the old. With name "Alpha" and new name null, the
            // document becomes empty and the stored name becomes null.
            m_docReleaseProcedureName.remove(0, m_docReleaseProcedureName.getLength());
            if (name != null)
            {
                m_docReleaseProcedureName.insertString(0, name, null);
            }
            // The cached name is only updated when both document edits succeed. After a
            // BadLocationException, getName keeps the previous value.
            this.m_strReleaseProcedureName = name;
        }
        catch (BadLocationException e)
        {
            ILAuditTrail.postGlobalError(
                "Exception in ILReleaseProcedureDataModel.setReleaseProcedureName: " +
                e.getMessage());
        }

    }

    /**
     * Sets the ApprovalSchemeObjectInfo Description.
     *
     * @param     desc  Description of the ApprovalSchemeObjectInfo.
     */
    public void setReleaseProcedureDesc(String desc)
    {
        try
        {
            // Same clear-then-insert pattern as the name, but the description is kept only in the
            // document, with no separate string field.
            m_docReleaseProcedureDesc.remove(0, m_docReleaseProcedureDesc.getLength());
            if (desc != null)
            {
                m_docReleaseProcedureDesc.insertString(0, desc, null);
            }
        }
        catch (BadLocationException e)
        {
            ILAuditTrail.postGlobalError("Exception in ILReleaseProcedureDataModel.setReleaseProcedureDesc: " +
                                         e.getMessage());
        }
    }

    /**
     * Retrieves the name.
     *
     * @return    The name of the ApprovalSchemeObjectInfo.
     */
    public String getName()
    {
        // Returns the last value passed to setReleaseProcedureName. Text typed into the document
        // from getNameDoc is not copied back into this field.
        return m_strReleaseProcedureName;
    }

    /**
     * Retrieves the Document that contains the name.
     *
     * @return    The Document containing the name.
     */
    public ILPlainDocument getNameDoc()
    {
        // The same document instance lives for the whole life of this model, so a text component
        // bound to it once sees every later load.
        return m_docReleaseProcedureName;
    }

    /**
     * Retrieves the Document that contains the description.
     *
     * @return    The Document containing the description.
     */
    public ILPlainDocument getDescriptionDoc()
    {
        return m_docReleaseProcedureDesc;
    }

    /**
     * Retrieves the Notification ListModel.
     *
     * @return    the ListModel of the Notification List.
     */
    public ILUserGroupListModel getNotificationListModel()
    {
        return m_mdlNotification;
    }

    /**
     * Retrieves the Notification ListSelectionModel.
     *
     * @return    the ListSelectionModel of the Notification List.
     */
    public ListSelectionModel getNotificationSelectionModel()
    {
        return m_mdlNotificationSel;
    }

    /**
     * Retrieves the Distribution ListModel.
     *
     * @return    the ListModel of the Distribution List.
     */
    public ILUserGroupListModel getDistributionListModel()
    {
        return m_mdlDistribution;
    }

    /**
     * Retrieves the Distribution ListSelectionModel.
     *
     * @return    the ListSelectionModel of the Distribution List.
     */
    public ListSelectionModel getDistributionSelectionModel()
    {
        return m_mdlDistributionSel;
    }

    /**
     * Retrieves the User Group Tree Model.
     *
     * @return    the TreeModel model for the User Group Tree.
     */
    public ILUserGroupTreeModel getUserGroupTreeModel()
    {
        return m_mdlUserGroupTree;
    }

    /**
     * Retrieves the TreeSelectionModel.
     *
     * @return    the TreeSelectionModel model for the User Group Tree.
     */
    public TreeSelectionModel getUserGroupTreeSelectionModel()
    {
        return m_tsmUserGroupTree;
    }

    /**
     * Retrieves the TableModel for the Voters Assignment Table.
     *
     * @return    the TableModel model for the Voters Assignment Table.
     */
    public ILApprovalSchemeLevelTableModel getApprovalSchemeLevelTableModel()
    {
        return m_mdlApprovalSchemeLevel;
    }

    /**
     * Retrieves the ListSelectionModel.
     *
     * @return    the ListSelectionModel model for the VoterAssignment Table.
     */
    public ListSelectionModel getApprovalSchemeLevelListSelectionModel()
    {
        return m_mldApprovalSchemeLevelListSelection;
    }

    /**
     * toString() method for easy printing of this type of object.
     *
     * @return    The String representation of this object.
     */
    public String toString()
    {
        // Can return null when no name has been set or a null name was loaded.
        return getName();
    }

    /**
     * Decodes the selection of the user group tree and returns an array
     * containing all selected user names respectively.
     *
     * @return                  An array of user names respectively.
     */
    public String[] getSelectedUserMembers() throws ILAppException
    {
        // Two passes over the selection paths: the first counts the user nodes to size the array
        // exactly, and the second fills it in path order.
        Object userNODEObj = null;
        Object InterObj = null;
        Object AdmObj = null;
        String[] _SelectedUserMembers = null;
        int selectedCount = 0;

        // count the number of user
        TreePath[] paths = m_tsmUserGroupTree.getSelectionPaths();
        // Only paths whose last node carries ILUserTreeNodeData are counted, so selected group or
        // other nodes are skipped. With three selected paths ending at user, group, user, the
        // count is 2.
        for (int i = 0; i < paths.length; i++)
        {
            userNODEObj = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            InterObj = ( (DefaultMutableTreeNode) userNODEObj).getUserObject();
            if (InterObj instanceof ILUserTreeNodeData)
            {
                selectedCount++;
            }
        }

        _SelectedUserMembers = new String[selectedCount];

        int modelIndex = 0;

        // get the list of selected users
        for (int j = 0; j < paths.length; j++)
        {
            userNODEObj = (TreeNode) paths[j].getLastPathComponent();
            InterObj = ( (DefaultMutableTreeNode) userNODEObj).getUserObject();
            if (InterObj instanceof ILUserTreeNodeData)
            {

                // The name comes from the node data, not from the tree node text. The three-path
                // example yields a two-element array holding the two user names in selection
                // order.
                _SelectedUserMembers[modelIndex] = ( (ILUserTreeNodeData) ( ( (DefaultMutableTreeNode) userNODEObj).
                    getUserObject())).getName();
                modelIndex++;
            }
        }
        return _SelectedUserMembers;
    }

    /**
     * Decodes the selection of the user group tree and returns an array
     * containing all selected group names respectively.
     *
     * @return                  An array of group names respectively.
     */
    public String[] getSelectedGroupMembers() throws ILAppException
    {
        // Mirror of getSelectedUserMembers for group nodes: count ILGroupTreeNodeData nodes first,
        // then fill an exactly sized array in selection path order.
        Object grpNODEObj = null;
        Object InterObj = null;
        Object AdmObj = null;
        String[] _SelectedGroupMembers = null;
        int selectedCount = 0;

        // count the number of group
        TreePath[] paths = m_tsmUserGroupTree.getSelectionPaths();
        for (int i = 0; i < paths.length; i++)
        {
            grpNODEObj = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
            InterObj = ( (DefaultMutableTreeNode) grpNODEObj).getUserObject();
            // Selected user nodes are ignored here. A selection of user, group, user gives a
            // one-element array.
            if (InterObj instanceof ILGroupTreeNodeData)
            {
                selectedCount++;
            }
        }

        _SelectedGroupMembers = new String[selectedCount];

        int modelIndex = 0;

        // get the list of selected groups
        for (int j = 0; j < paths.length; j++)
        {
            grpNODEObj = (TreeNode) paths[j].getLastPathComponent();
            InterObj = ( (DefaultMutableTreeNode) grpNODEObj).getUserObject();
            if (InterObj instanceof ILGroupTreeNodeData)
            {

                _SelectedGroupMembers[modelIndex] = ( (ILGroupTreeNodeData) ( ( (DefaultMutableTreeNode) grpNODEObj).
                    getUserObject())).getName();
                modelIndex++;
            }
        }
        return _SelectedGroupMembers;
    }

    /**
     * Collects the names of selected user entries in the chosen list. It only reads them; the
     * caller is expected to remove each through removeUserFromNotificationDistributionList.
     */
    public String[] getToBeRemovedUserFromNotificationDistributionList(int type)
    {
        ILUserGroupListModel list = null;
        ListSelectionModel listSel = null;
        String[] _ToBeRemovedUserMembers = null;
        Object mdlObj = null;
        Vector toBeRemoved = null;

        // The type picks both the list model and its matching selection model, so the indices
        // tested below refer to the same list.
        if (type == ILReleaseProcedureDataModel.NOTIFICATION)
        {
            list = this.m_mdlNotification;
            listSel = this.m_mdlNotificationSel;
        }
        else if (type == ILReleaseProcedureDataModel.DISTRIBUTION)
        {
            list = this.m_mdlDistribution;
            listSel = this.m_mdlDistributionSel;
        }

        toBeRemoved = new Vector();

        // get the list of selected users
        for (int i = 0; i < list.getSize(); i++)
        {
            // Indices are walked in list order, so the result follows display order, not selection
            // order. For list [userA, groupB, userC] with rows 0 and 1 selected, the result is
            // ["userA"].
            if (listSel.isSelectedIndex(i))
            {
                mdlObj = list.getElementAt(i);

                if (mdlObj instanceof ILUserTreeNodeData)
                {
                    toBeRemoved.addElement( ( (ILUserTreeNodeData) mdlObj).getName());
                }
            }
        }

        // A Vector gathers the names because the count is unknown until the scan ends; it is then
        // copied into an array of exactly that size.
        _ToBeRemovedUserMembers = new String[toBeRemoved.size()];
        for (int i = 0; i < _ToBeRemovedUserMembers.length; i++)
        {
            _ToBeRemovedUserMembers[i] = (String) toBeRemoved.elementAt(i);
        }

        return _ToBeRemovedUserMembers;

    } // end getToBeRemovedUserFromNotificationDistributionList()

    /**
     * Group counterpart of the user scan. For list [userA, groupB, userC] with rows 0 and 1
     * selected, it returns ["groupB"].
     */
    public String[] getToBeRemovedGroupFromNotificationDistributionList(int type)
    {
        ILUserGroupListModel list = null;
        ListSelectionModel listSel = null;
        String[] _ToBeRemovedGroupMembers = null;
        Object mdlObj = null;
        Vector toBeRemoved = null;

        if (type == ILReleaseProcedureDataModel.NOTIFICATION)
        {
            list = this.m_mdlNotification;
            listSel = this.m_mdlNotificationSel;
        }
        else if (type == ILReleaseProcedureDataModel.DISTRIBUTION)
        {
            list = this.m_mdlDistribution;
            listSel = this.m_mdlDistributionSel;
        }

        toBeRemoved = new Vector();

        // get the list of selected groups
        for (int i = 0; i < list.getSize(); i++)
        {
            if (listSel.isSelectedIndex(i))
            {
                mdlObj = list.getElementAt(i);

                if (mdlObj instanceof ILGroupTreeNodeData)
                {
                    toBeRemoved.addElement( ( (ILGroupTreeNodeData) mdlObj).getName());
                }
            }
        }

        _ToBeRemovedGroupMembers = new String[toBeRemoved.size()];
        for (int i = 0; i < _ToBeRemovedGroupMembers.length; i++)
        {
            _ToBeRemovedGroupMembers[i] = (String) toBeRemoved.elementAt(i);
        }

        return _ToBeRemovedGroupMembers;

    } // end getToBeRemovedGroupFromNotificationDistributionList()

    /**
     * Resolves the currently selected table row to its level. Any exception, including one caused
     * by the -1 row that means no selection, is logged and null is returned.
     */
    public ApprovalSchemeLevel getSelectedApprovalSchemeLevel()
    {
        ApprovalSchemeLevel asl = null;
        int row = getRowIndexFromVoterAssignmentTable();

        try
        {
            asl = m_objectInfo.getApprovalSchemeLevel(row);
        }
        catch (Exception e)
        {
            ILAuditTrail.postGlobalError(e.getMessage());
        }
        return asl;
    }

    /**
     * Empty or null names are ignored before any browser lookup is made.
     */
    public void addUserToNotificationDistributionList(String user, int listType) throws
        ILAppException
    {
        if (user == null || user.length() == 0)
        {
            return;
        }

        // The name is resolved by a full browser scan. When no user matches, theUsr is null and
        // neither the object info nor the list changes.
        ILAppObject theUsr = getUserByName(user);
        ILUserTreeNodeData data = new ILUserTreeNodeData(user, theUsr);

        if (theUsr != null && m_objectInfo != null)
        {
            // The object info is updated before the list model, so an exception from the object
            // info leaves the displayed list unchanged.
            if (listType == ILReleaseProcedureDataModel.NOTIFICATION)
            {
                m_objectInfo.addNotificationUserRecipient(theUsr);
                m_mdlNotification.addElement(data);
            }
            else if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
            {
                m_objectInfo.addDistributionUserRecipient(theUsr);
                m_mdlDistribution.addElement(data);
            }
        }

    }

    /**
     * Group version of the add: the group is resolved through getGroupByName, and the same guard
     * applies, a found group and a loaded object info.
     */
    public void addGroupToNotificationDistributionList(String group, int listType) throws
        ILAppException
    {
        // Only null and a single-space string are rejected here. An empty string passes on to
        // getGroupByName.
        if (group == null || group.equals(" "))
        {
            return;
        }

        ILAppObject theGrp = getGroupByName(group);
        ILGroupTreeNodeData data = new ILGroupTreeNodeData(group, theGrp);

        if (theGrp != null && m_objectInfo != null)
        {
            if (listType == ILReleaseProcedureDataModel.NOTIFICATION)
            {
                m_objectInfo.addNotificationUserRecipient(theGrp);
                m_mdlNotification.addElement(data);
            }
            else if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
            {
                m_objectInfo.addDistributionUserRecipient(theGrp);
                m_mdlDistribution.addElement(data);
            }
        }

    }

    /**
     * Removes a user from the object info and from the matching list model. Nothing changes when
     * the name is empty, the user is not found, or no object info is loaded.
     */
    public void removeUserFromNotificationDistributionList(String user, int listType)
        throws ILAppException
    {
        ILUserGroupListModel list = null;
        if (user == null || user.length() == 0)
        {
            return;
        }

        // The list is chosen here. The recipient deletion below instead treats every
        // non-DISTRIBUTION type as the notification list.
        if (listType == ILReleaseProcedureDataModel.NOTIFICATION)
        {
            list = m_mdlNotification;
        }
        else if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
        {
            list = m_mdlDistribution;
        }

        ILAppObject theUsr = getUserByName(user);
        ILUserTreeNodeData data = new ILUserTreeNodeData(user, theUsr);

        if (theUsr != null && m_objectInfo != null)
        {
            if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
            {
                m_objectInfo.deleteDistributionUserRecipient(theUsr);
            }
            else
            {
                m_objectInfo.deleteNotificationUserRecipient(theUsr);
            }
            // The element passed to removeElement is a newly built ILUserTreeNodeData, not the
            // instance stored in the list.
            list.removeElement(data);
        }

    }

    /**
     * Group counterpart of removeUserFromNotificationDistributionList, with the same guards and
     * the same order: object info first, then list model.
     */
    public void removeGroupFromNotificationDistributionList(String group, int listType)
        throws ILAppException
    {
        ILUserGroupListModel list = null;

        if (group == null || group.length() == 0)
        {
            return;
        }

        if (listType == ILReleaseProcedureDataModel.NOTIFICATION)
        {
            list = m_mdlNotification;
        }
        else if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
        {
            list = m_mdlDistribution;
        }

        ILAppObject theGrp = getGroupByName(group);
        ILGroupTreeNodeData data = new ILGroupTreeNodeData(group, theGrp);

        if (theGrp != null && m_objectInfo != null)
        {
            if (listType == ILReleaseProcedureDataModel.DISTRIBUTION)
            {
                m_objectInfo.deleteDistributionUserRecipient(theGrp);
            }
            else
            {
                m_objectInfo.deleteNotificationUserRecipient(theGrp);
            }
            // As in the user removal, a newly built ILGroupTreeNodeData is handed to
            // removeElement.
            list.removeElement(data);
        }

    }

    /**
     * Creates a level holding one voter at the given table index. When voterType matches neither
     * constant, or the name is not found, the single voter slot stays null.
     */
    public void newASTaskNodeWithVoter(int index, int approvalMethod,
                                       String descr,
                                       String voter, int voterType) throws
        ILAppException
    {
        ILAppObject[] voters = new ILAppObject[1];

        // 37 marks a user voter, 42 a group voter
        if (voterType == ObjectInfo.tUser)
        {
            voters[0] = getUserByName(voter);
        }
        else if (voterType == ObjectInfo.tUserGroup)
        {
            voters[0] = getGroupByName(voter);
        }

        this.m_objectInfo.addApprovalSchemeLevel(index, voters, approvalMethod,
                                                 descr);
        // The table model is refreshed after the object info changes so the new level shows as a
        // row.
        this.m_mdlApprovalSchemeLevel.refresh();

    }

    /**
     * Appends one voter to the existing level at the given row. When getApprovalSchemeLevel
     * returns null, nothing is added and the table is not refreshed.
     */
    public void addASTaskNodeVoter(int row, String voter, int voterType) throws
        ILAppException
    {
        ApprovalSchemeLevel asl = null;
        ILAppObject[] voters = new ILAppObject[1];

        // 37 marks a user voter, 42 a group voter
        if (voterType == ObjectInfo.tUser)
        {
            voters[0] = getUserByName(voter);
        }
        else if (voterType == ObjectInfo.tUserGroup)
        {
            voters[0] = getGroupByName(voter);
        }

        asl = m_objectInfo.getApprovalSchemeLevel(row);
        if (asl != null)
        {
            asl.addVoter(voters[0]);
            this.m_mdlApprovalSchemeLevel.refresh();
        }

    }

    public void moveDownASTaskNode(int row) throws ILAppException
    {

        // The row count comes from the table model, which reads the object info's levels.
        int rowCount = this.m_mdlApprovalSchemeLevel.getRowCount();

        // Only rows from 0 to rowCount minus 2 can move down. With 4 rows, row 2 moves to 3, while
        // row 3 is already last and is ignored.
        if (row >= 0 && row < rowCount - 1)
        {
            ApprovalSchemeLevel asl = m_objectInfo.getApprovalSchemeLevel(row);
            if (asl != null)
            {
                // Voter list, description and method are copied out before the level is deleted,
                // then used to rebuild it one position lower.
                ILAppObject[] vl = asl.getVoterList();
                String description = asl.getDescription();
                int approvalMethod = asl.getApprovalMethod();

                m_objectInfo.deleteApprovalSchemeLevel(row);
                m_objectInfo.addApprovalSchemeLevel(row + 1, vl, approvalMethod,
                    description);
            }
            this.m_mdlApprovalSchemeLevel.refresh();

            // Selection follows the moved level to its new row, so the same level stays
            // highlighted.
            this.m_mldApprovalSchemeLevelListSelection.setSelectionInterval(row +
                1, row + 1);
        }

    }

    public void moveUpASTaskNode(int row) throws ILAppException
    {

        int rowCount = this.m_mdlApprovalSchemeLevel.getRowCount();
        // Row 0 cannot move up. With 3 rows, row 1 is deleted and reinserted at index 0, and
        // selection moves to row 0.
        if (row > 0 && rowCount > 1)
        {
            ApprovalSchemeLevel asl = m_objectInfo.getApprovalSchemeLevel(row);
            if (asl != null)
            {
                ILAppObject[] vl = asl.getVoterList();
                String description = asl.getDescription();
                int approvalMethod = asl.getApprovalMethod();

                m_objectInfo.deleteApprovalSchemeLevel(row);
                m_objectInfo.addApprovalSchemeLevel(row - 1, vl, approvalMethod,
                    description);
            }
            this.m_mdlApprovalSchemeLevel.refresh();

            // Selection is cleared before the new row is selected, so only the moved level ends up
            // highlighted.
            this.m_mldApprovalSchemeLevelListSelection.clearSelection();
            this.m_mldApprovalSchemeLevelListSelection.setSelectionInterval(row -
                1, row - 1);
        }
    }

    public void removeASTaskNode(int row) throws ILAppException
    {
        // A negative row, such as the -1 returned when nothing is selected, skips the deletion.
        // The table is still refreshed and the selection cleared.
        if (row >= 0)
        {
            m_objectInfo.deleteApprovalSchemeLevel(row);
        }
        this.m_mdlApprovalSchemeLevel.refresh();
        this.m_mldApprovalSchemeLevelListSelection.clearSelection();
    }

    public int getRowIndexFromVoterAssignmentTable()
    {
        // The lead index can still point at a row that is no longer selected, for example after
        // clearSelection. The isSelectedIndex check turns that case into -1.
        int row =
            this.m_mldApprovalSchemeLevelListSelection.getLeadSelectionIndex();
        if (!this.m_mldApprovalSchemeLevelListSelection.isSelectedIndex(row))
        {
            row = -1;
        }

        return row;
    }

    /**
     * Reads the table model, so it counts the levels of the loaded object info as of the last
     * refresh.
     */
    public int getRowCountFromVoterAssignmentTable()
    {
        return this.m_mdlApprovalSchemeLevel.getRowCount();
    }

    /**
     * Resolves a group name to its application object by scanning every row a group browser shows.
     * Null or a single space returns null without opening a browser.
     */
    public ILAppObject getGroupByName(String groupName) throws ILAppException
    {
        if (groupName == null || groupName.equals(" "))
        {

            return null;
        }

        ILAppObject mdlObj = null;
        AdmUserGroupBrowser grpBrowser = new AdmUserGroupBrowser();

        if (grpBrowser != null)
        {

            try
            {
                // A new browser is created per call, so the transaction is opened here and ended
                // below before returning.
                if (grpBrowser.isXOpen() == false)
                {
                    grpBrowser.xOpen();
                }

                // Refreshing after opening makes the scan see current groups, not those cached
                // when the browser was built.
                grpBrowser.refresh();

                int rowCount = 0;
                String _name;

                rowCount = grpBrowser.shownObjCount();
                // Try to get the object with the name of this group
                for (int i = 0; i < rowCount; i++)
                {

                    ILAppObject AppObj = grpBrowser.getObjectByIndex(i);

                    // Column 0 holds the name compared against. The first exact, case-sensitive
                    // match wins and ends the scan, and rows with a null object are skipped.
                    if (AppObj != null &&
                        ( (_name = grpBrowser.getCellValue(i, 0).toString()).equals(
                            groupName)))
                    {
                        mdlObj = AppObj;
                        break;
                    }

                } // end for
                // Committing before leaving closes the transaction, so the finally block only
                // aborts when an exception left it open.
                grpBrowser.xCommit();

            }
            finally
            {
                if (grpBrowser.isXOpen())
                {
                    grpBrowser.xAbort();
                }
            }

        } // end browser != null

        // Null when no shown group has that name.
        return mdlObj;

    }

    /**
     * Same browser scan as getGroupByName but over users. Only null or empty names are rejected
     * before opening the browser.
     */
    public ILAppObject getUserByName(String usrname) throws ILAppException
    {
        if (usrname == null || usrname.length() == 0)
        {
            return null;
        }

        ILAppObject mdlObj = null;
        AdmUserBrowser usrBrowser = new AdmUserBrowser();

        if (usrBrowser != null)
        {

            try
            {
                if (usrBrowser.isXOpen() == false)
                {
                    usrBrowser.xOpen();
                }

                usrBrowser.refresh();

                int rowCount = 0;
                String _name;

                rowCount = usrBrowser.shownObjCount();
                // Try to get the object with the name of this user
                for (int i = 0; i < rowCount; i++)
                {

                    ILAppObject AppObj = usrBrowser.getObjectByIndex(i);

                    // Matches the name in column 0 exactly. A name differing only in case returns
                    // null.
                    if (AppObj != null &&
                        ( (_name = usrBrowser.getCellValue(i, 0).toString()).equals(
                            usrname)))
                    {
                        mdlObj = AppObj;
                        break;
                    }

                } // end for
                usrBrowser.xCommit();

            }
            finally
            {
                // Aborts only a transaction still open after an exception, so a failed lookup
                // never leaves the browser transaction open.
                if (usrBrowser.isXOpen())
                {
                    usrBrowser.xAbort();
                }
            }

        } // end browser != null

        return mdlObj;

    }

}
