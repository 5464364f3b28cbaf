package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.releaseprocedure.ILApprovalSchemeLevelDialog;
import com.lorlevik.intralink.client.admin.releaseprocedure.ILReleaseProcTreeModel;
import com.lorlevik.intralink.client.admin.releaseprocedure.ILReleaseProcedureDataModel;
import com.lorlevik.intralink.client.dialog.ILGetStringsDialog;
import com.lorlevik.intralink.client.event.ILAdminEvent;
import com.lorlevik.intralink.component.ILGenTreeNode;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.actionmodel.ILAction;
import com.lorlevik.intralink.component.actionmodel.ILSelectionBasedActionEnabler;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.AdmUserGroupObjectInfo;
import com.lorlevik.intralink.ila.AdmUserObjectInfo;
import com.lorlevik.intralink.ila.ApprovalSchemeLevel;
import com.lorlevik.intralink.ila.ApprovalSchemeObjectInfo;
import com.lorlevik.intralink.ila.GenericTreeNode;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.ila.ILReportAdapter;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.script.ILScriptException;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A custom manager that handles events related to the release procedure component of the admin window.
 *
 */

public class ILAdminReleaseProcEventManager extends ILLocalAdminEventManager
{
    /**
     * This is set once in the constructor and is null when the lookup finds nothing.
     */
    private ILReleaseProcTreeModel    m_tmRelProc = null;
    private ILReleaseProcedureDataModel   m_mdlRelProcData = null;
    /**
     * This is true when the current source node holds an object. It is updated by setSource and
     * read by the tree selection listener.
     */
    boolean                             m_bHasAppObject = false;


    /**
     * Constructs a new event manager that will handle events released by admin gui components.
     * @param agpMaster the event manager that managers this
     * @param tnSource a leaf/root tree node.
     */
    public ILAdminReleaseProcEventManager (ILAdminEventManager agpMaster, GenericTreeNode tnSource)
    {
        super("ReleaseProcedures", agpMaster, tnSource);
        
        // The tree model is looked up under the same "ReleaseProcedures" key given to the
        // superclass. When this lookup yields null, createAdminPanel builds no panel.
        m_tmRelProc = (ILReleaseProcTreeModel)agpMaster.getTreeModel("ReleaseProcedures");
        ILAppObject appObj = tnSource.getObject();
        // A node without an object gets an empty data model, and this flag later decides which
        // buttons start enabled.
        m_bHasAppObject = appObj != null;
        try {
            if (m_bHasAppObject) {
                ApprovalSchemeObjectInfo relProcObjInfo = new ApprovalSchemeObjectInfo(appObj);
                m_mdlRelProcData = new ILReleaseProcedureDataModel(relProcObjInfo);
            }
            else {
                m_mdlRelProcData = new ILReleaseProcedureDataModel();
            }
        } catch (ILAppException appExcep) {
            showErrorMessage(appExcep);
            m_mdlRelProcData = new ILReleaseProcedureDataModel();
        }

        // addActions must run after the data model exists, because it registers listeners on the
        // model's selection models.
        addActions();
    }

    
    /**
     * Creates the panel that will be displayed in the admin window.
     */
    public com.lorlevik.intralink.client.admin.ILAdminPanel createAdminPanel()
    {
        ILAdminPanel agpPanel = null;

        // Returns null when no release procedure tree model was found.
        if (m_tmRelProc != null)
        {
            agpPanel = new ILAdminReleaseProcedure(m_acm, m_mdlRelProcData);
            // Button states are set after the panel is built on the same action manager, and they
            // depend on whether the node holds an object.
            setButtonsInitialState(m_bHasAppObject);
            agpPanel.setName(getName());
        }

        return agpPanel;
    }


    /**
     * Adds all the actions that are used in the Release Procedures administration window.
     */
    protected void addActions()
    {
        // The string given to each action is the key used later with m_acm.setEnabled. These names
        // must match the ones in setButtonsInitialState and in the listeners exactly, including
        // "delteASTaskNode".
        m_acm.addAction(new icNewReleaseProcedureAction(this, "newReleaseProcedure"));
        m_acm.addAction(new icDeleteReleaseProcedureAction(this, "removeReleaseProcedure"));

        m_acm.addAction(new icAddUserGroupToNotificationListAction(this, "addToNotificationList"));
        m_acm.addAction(new icAddUserGroupToDistributionListAction(this, "addToDistributionList"));
        m_acm.addAction(new icRemoveUserGroupFromNotificationListAction(this, "removeFromNotificationList"));
        m_acm.addAction(new icRemoveUserGroupFromDistributionListAction(this, "removeFromDistributionList"));

        m_acm.addAction(new icInsertASTaskNodeAfterAction(this, "insertAfter"));
        m_acm.addAction(new icRemoveASTaskNodeAction(this, "delteASTaskNode"));
        m_acm.addAction(new icMoveUpASTaskNodeAction(this, "moveUpASTaskNode"));
        m_acm.addAction(new icMoveDownASTaskNodeAction(this, "moveDownASTaskNode"));
        m_acm.addAction(new icModifyASTaskNodeAction(this, "modifyASTaskNode"));

        // these listeners set the initial state of the actions/buttons and react to selection changes by enabling/disabling the necessary actions
        m_mdlRelProcData.getUserGroupTreeSelectionModel().addTreeSelectionListener(new TreeSelectionListener()  // add/remove buttons management 
        {
            public void valueChanged (TreeSelectionEvent tse) {
                TreePath tp = tse.getNewLeadSelectionPath();
                boolean enableNotification = false;
                boolean enableDistribution = false;

                // The add buttons stay disabled when the selection is cleared, which leaves no
                // lead path, or when the current node holds no object.
                if (tp != null && m_bHasAppObject) {
                    DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
                    Object oUserGroup = currentNode.getUserObject();

                    // Each add button is enabled only while the selected user or group is not
                    // already in that list.
                    if (!m_mdlRelProcData.getNotificationListModel().contains(oUserGroup)) {
                        enableNotification = true;
                    }
                    if (!m_mdlRelProcData.getDistributionListModel().contains(oUserGroup)) {
                        enableDistribution = true;
                    }
                }

                m_acm.setEnabled("addToNotificationList",  enableNotification);
                m_acm.setEnabled("addToDistributionList",  enableDistribution);
            }
        });
        // add/remove buttons management 
        m_mdlRelProcData.getNotificationSelectionModel().addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "removeFromNotificationList"));
        // Each remove action follows its own list's selection, while both add actions are driven
        // by the tree listener above.
        m_mdlRelProcData.getDistributionSelectionModel().addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "removeFromDistributionList"));

        // enable/disable buttons
        ListSelectionModel lsmASTaskNode = m_mdlRelProcData.getApprovalSchemeLevelListSelectionModel();
        // Remove and Modify follow the level selection directly, while Move Up and Move Down also
        // need the position check in the next listener.
        lsmASTaskNode.addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "delteASTaskNode"));
        lsmASTaskNode.addListSelectionListener(new ILSelectionBasedActionEnabler(m_acm, "modifyASTaskNode"));
        lsmASTaskNode.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged (ListSelectionEvent lse) {
                // Do not process the selection if the mouse is being dragged
                if (!lse.getValueIsAdjusting()) {
                    boolean enableDown = false;      // determines if the Move Down button it will be enabled (default=disabled)
                    boolean enableUp = false;        // determines if the Move Up button it will be enabled (default=disabled)
                    int nSize = m_mdlRelProcData.getRowCountFromVoterAssignmentTable();
                    // A table with zero or one row leaves both move buttons disabled, whatever is
                    // selected.
                    if (nSize > 1) {
                        ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
                        // Only the lowest selected index counts, so a multi-row selection is
                        // judged by its top row.
                        int selIndex = lsm.getMinSelectionIndex();
                        // With at least two rows, Move Down is allowed for any selected row except
                        // the last, and Move Up for any row except the first. With 3 rows, row 0
                        // enables only Down, row 1 enables both and row 2 enables only Up. An
                        // empty selection gives index -1, which fails both tests.
                        enableDown = (selIndex >= 0 && selIndex < nSize-1);
                        enableUp = (selIndex > 0 && selIndex < nSize);
                    }
                    m_acm.setEnabled("moveUpASTaskNode", enableUp);
                    m_acm.setEnabled("moveDownASTaskNode", enableDown);
                }
            }
        });
    }


    //---------------------------------------------------------------------------------------
    // Methods that are key for the proper functionality/management of this component
    //---------------------------------------------------------------------------------------

    /**
     * Updates this component (release procedure admin) to reflect which ReleaseProcedure tree node was selected.
     * @param tn the tree node that contains the selected object
     */
    public void setSource (GenericTreeNode tn)
    {
        // A null node is ignored, and the previous source stays in effect.
        if (tn == null) {
            return;
        }
        m_tnSource = (ILGenTreeNode) tn;
        ILAppObject appObj = null;
        ApprovalSchemeObjectInfo obji = null;
        String strKeyName = m_tnSource.getKeyName();

        appObj = m_tnSource.getObject();
        m_bHasAppObject = appObj != null;

        try {
            if (m_bHasAppObject) {
                obji = new ApprovalSchemeObjectInfo(appObj);
            }
            m_mdlRelProcData.setDataModel(obji);
        } catch (ILAppException appExcep) {
            showErrorMessage(appExcep);
        }

        // Buttons are reset and the selectReleaseProcedure event is fired even after an
        // ILAppException above. The event uses the key name read before the model update.
        setButtonsInitialState(m_bHasAppObject);
        eventPerformed(new ILAdminEvent("selectReleaseProcedure", strKeyName, this));
    }



    /**
     * Presents a confirmation message box to determine if a delete operation should continue. Handles both release
     * procedure and deletion of tasks from the voting table.
     * @param strMsg the question that appears on the message box.
     * @param strTitle the title of the message box.
     * @return true if the user confirms the operation, otherwise false;
     */
    protected boolean getDeleteRelProcConfirmation (String strMsg, String strTitle)
    {
        ILAdminEventManager agpMaster = (ILAdminEventManager) getMaster();

        int nRet = ILMessageBox.showDialog(agpMaster.getAdminFrame(),
                                strMsg,
                                strTitle,
                                JOptionPane.YES_NO_OPTION);
        // Only an explicit Yes confirms, and any other return value counts as No. This prompt
        // guards release procedure removal and also removal from the notification, distribution
        // and voting lists.
        return (nRet == JOptionPane.YES_OPTION);
    }


    /**
     * Sets the initial button state, which differs depending on whether the selected node holds an object.
     */
    private void setButtonsInitialState (boolean bHasAppObject)
    {
        // notification/distribution group buttons
        m_acm.setEnabled("addToNotificationList", false);
        // All list buttons start disabled, and the selection listeners registered in addActions
        // enable them again.
        m_acm.setEnabled("addToDistributionList", false);
        m_acm.setEnabled("removeFromNotificationList", false);
        m_acm.setEnabled("removeFromDistributionList", false);
        // approval scheme buttons
        m_acm.setEnabled("insertAfter", true);
        // The level buttons start disabled until a row is selected.
        m_acm.setEnabled("delteASTaskNode", false);
        m_acm.setEnabled("moveUpASTaskNode", false);
        m_acm.setEnabled("moveDownASTaskNode", false);
        m_acm.setEnabled("modifyASTaskNode", false);

        // Whatever was set above, insertAfter and removeReleaseProcedure end up enabled exactly
        // when the node holds an object. newReleaseProcedure is never changed here.
        if (bHasAppObject) {
            m_acm.setEnabled("insertAfter", true);
            m_acm.setEnabled("removeReleaseProcedure", true);
        }
        else {
            m_acm.setEnabled("insertAfter", false);
            m_acm.setEnabled("removeReleaseProcedure", false);
        }
    }


    //---------------------------------------------------------------------------------------
    // Methods that perform the operations and fire the corresponding events
    //---------------------------------------------------------------------------------------

    /**
     * Creates a new release procedure and adds it to the ReleaseProcedure tree.
     * @param strName the name of the release procedure to be added to the release procedure tree.
     * @param strDesc the description of the release procedure to be added to the release procedure tree.
     */
    protected void execAddReleaseProcedure (String strName, String strDesc) throws ILAppException
    {
        // A null or blank name is ignored, with no tree change and no event.
        if (strName == null ||
            strName.trim().length() == 0) {
            return;
        }
        // add release procedure to the tree
        TreePath tp = m_tmRelProc.addRelProc(strName, strDesc);
        // set values of the action event
        String[] args = new String[] {
            strName,
            strDesc
        };
        // fire an action event
        eventPerformed(new ILAdminEvent("addReleaseProcedure", args, this));
        // set focus and display the the node added
        ILAdminEventManager agpMaster = (ILAdminEventManager) getMaster();
        // The path from m_tmRelProc is converted with getGlobalTreePath before selecting.
        // Selection happens after the event fires, so the new node is selected last.
        agpMaster.selectTreePath(agpMaster.getGlobalTreePath(tp));
    }


    /**
     * Removes an existing release procedure from the ReleaseProcedure tree.
     */
    protected void execRemoveReleaseProcedure (String strName) throws ILAppException
    {
        if (strName == null ||
            strName.trim().length() == 0) {
            return;
        }
        // remove object from tree
        m_tmRelProc.removeReleaseProcedure (strName);
        // set values of the action event
        Object[] args = new Object[] {
            strName
        };
        // fire action event
        eventPerformed(new ILAdminEvent("removeReleaseProcedure", args, this));
        // set focus
        ILAdminEventManager agpMaster = (ILAdminEventManager) getMaster();
        // The removed node's path no longer exists, so selection moves to the root of this tree.
        agpMaster.selectTreePath(agpMaster.getGlobalTreePath(new TreePath(m_tmRelProc.getRoot())));
    }



    /**
     * Adds a user/group to the corresponding list specified by nNTypeList.
     * @param strAddedObject the name of the user/group to be added to the list.
     * @param nObjectType the type of the user/group to be added to the list.
     * @param nNTypeList the list (1 = notification, 2 = distribution).
     */
    protected void execAddUserGroupToNotificationDistributionList (String strAddedObject, int nObjectType, int nNTypeList) throws ILAppException
    {
        String strType = null;
        String strNType = null;

        // This class pairs 37 with "USER" and 42 with "USERGROUP". Any other code skips the model
        // call but still fires the event with a null type.
        if (nObjectType == ObjectInfo.tUser)  {
            m_mdlRelProcData.addUserToNotificationDistributionList(strAddedObject, nNTypeList);
            strType = "USER";
        }
        else if (nObjectType == ObjectInfo.tUserGroup)  {
            m_mdlRelProcData.addGroupToNotificationDistributionList(strAddedObject, nNTypeList);
            strType = "USERGROUP";
        }

        // List 1 maps to "NOTIFICATION" and list 2 to "DISTRIBUTION". Any other value leaves
        // strNType null in the event.
        if (nNTypeList == ILReleaseProcedureDataModel.NOTIFICATION) {
            strNType = "NOTIFICATION";
        }
        else if (nNTypeList == ILReleaseProcedureDataModel.DISTRIBUTION) {
            strNType = "DISTRIBUTION";
        }

        // The event name and argument order match the public script method
        // addUserGroupToNotificationDistributionList, which takes these same strings.
        Object[] args = new Object[] {
            strAddedObject,
            strType,
            strNType
        };
        // fire action event
        eventPerformed(new ILAdminEvent("addUserGroupToNotificationDistributionList", args, this));
    }


    /**
     * Removes the selected user/group from the corresponding list specified by nNTypeList.
     */
    protected void execRemoveUserGroupFromNotificationDistributionList (String strRemovedObject, int nObjectType, int nNTypeList) throws ILAppException
    {
        String strType = null;
        String strNType = null;

        if (nObjectType == ObjectInfo.tUser)  {
            m_mdlRelProcData.removeUserFromNotificationDistributionList(strRemovedObject, nNTypeList);
            strType = "USER";
        }
        else if (nObjectType == ObjectInfo.tUserGroup)  {
            m_mdlRelProcData.removeGroupFromNotificationDistributionList(strRemovedObject, nNTypeList);
            strType = "USERGROUP";
        }

        if (nNTypeList == ILReleaseProcedureDataModel.NOTIFICATION) {
            strNType = "NOTIFICATION";
        }
        else if (nNTypeList == ILReleaseProcedureDataModel.DISTRIBUTION) {
            strNType = "DISTRIBUTION";
        }

        // The event name and argument order match the public script method
        // removeUserGroupFromNotificationDistributionList.
        Object[] args = new Object[] {
            strRemovedObject,
            strType,
            strNType
        };
        // fire action event
        eventPerformed(new ILAdminEvent("removeUserGroupFromNotificationDistributionList", args, this));
    }



    /**
     * Inserts a voter (user) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) where the new task node will be inserted.
     * @param nVoteType the vote type (see ApprovalSchemeLevel for valid values).
     * @param strDesc the description of the new task node.
     * @param strUserName the name of the user (as it is recorded in Windchill's database).
     */
    protected void execNewASTaskNodeWithUser (int nRowIndex, int nVoteType, String strDesc, String strUserName) throws ILAppException
    {
        // Each exec method fires its event only after the model call returns, so a failed change
        // raises no event. The event name and arguments follow the script method with the same
        // parameters.
        m_mdlRelProcData.newASTaskNodeWithVoter(nRowIndex, nVoteType, strDesc, strUserName, ObjectInfo.tUser);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex),
            new Integer(nVoteType),
            strDesc,
            strUserName
        };
        eventPerformed(new ILAdminEvent("newASTaskNodeUser", args, this));
    }


    /**
     * Inserts a voter (user-group) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) where the new task node will be inserted.
     * @param nVoteType the vote type (see ApprovalSchemeLevel for valid values).
     * @param strDesc the description of the new task node.
     * @param strUserGroupName the name of the user-group (as it is recorded in Windchill's database).
     */
    protected void execNewASTaskNodeWithGroup (int nRowIndex, int nVoteType, String strDesc, String strUserGroupName) throws ILAppException
    {
        m_mdlRelProcData.newASTaskNodeWithVoter(nRowIndex, nVoteType, strDesc, strUserGroupName, ObjectInfo.tUserGroup);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex),
            new Integer(nVoteType),
            strDesc,
            strUserGroupName
        };
        eventPerformed(new ILAdminEvent("newASTaskNodeGroup", args, this));
    }


    /**
     * Adds a voter (user) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) of the selected task node.
     * @param strUserName the name of the user (as it is recorded in Windchill's database).
     */
    protected void execAddASTaskNodeVoterUser (int nRowIndex, String strUserName) throws ILAppException
    {
        m_mdlRelProcData.addASTaskNodeVoter(nRowIndex, strUserName, ObjectInfo.tUser);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex),
            strUserName
        };
        eventPerformed(new ILAdminEvent("addASTaskNodeVoterUser", args, this));
    }


    /**
     * Adds a voter (user-group) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) of the selected task node.
     * @param strUserGroupName the name of the user-group (as it is recorded in Windchill's database).
     */
    protected void execAddASTaskNodeVoterGroup (int nRowIndex, String strUserGroupName) throws ILAppException
    {
        m_mdlRelProcData.addASTaskNodeVoter(nRowIndex, strUserGroupName, ObjectInfo.tUserGroup);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex),
            strUserGroupName
        };
        eventPerformed(new ILAdminEvent("addASTaskNodeVoterGroup", args, this));
    }



    /**
     * Removes the task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) of the task node to be removed.
     */
    protected void execRemoveASTaskNode (int nRowIndex) throws ILAppException
    {
        // remove task node from list
        m_mdlRelProcData.removeASTaskNode(nRowIndex);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex)
        };
        eventPerformed(new ILAdminEvent("removeASTaskNode", args, this));
    }


    /**
     * Moves up the task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) to be moved up.
     */
    protected void execMoveUpASTaskNode (int nRowIndex) throws ILAppException
    {
        m_mdlRelProcData.moveUpASTaskNode(nRowIndex);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex)
        };
        eventPerformed(new ILAdminEvent("moveUpASTaskNode", args, this));
    }


    /**
     * Moves down the task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) to be moved down.
     */
    protected void execMoveDownASTaskNode (int nRowIndex) throws ILAppException
    {
        m_mdlRelProcData.moveDownASTaskNode(nRowIndex);
        // fire action event
        Object[] args = new Object[] {
            new Integer(nRowIndex)
        };
        eventPerformed(new ILAdminEvent("moveDownASTaskNode", args, this));
    }


    //---------------------------------------------------------------------------------------
    // Methods that handle the UI operations
    //---------------------------------------------------------------------------------------

    /**
     * The "New" button event that creates a new release procedure object.
     */
    void onNewReleaseProcedure()
    {
        try
        {
            beginBusyState();

            String[] strLabels = new String[] {
                ResourceManager.getString("lblName"),
                ResourceManager.getString("lblDesc")
            };

            // get the release procedure name and description
            String []strRPInfo = ILGetStringsDialog.getStrings(null, ResourceManager.getString("lblAdminNewReleaseProcedureWindowTitle"), strLabels);
            // validate user input
            if (strRPInfo == null || strRPInfo.length == 0) {
                // A null or empty result from the dialog counts as cancel. The return still runs
                // the finally block, so the busy state always ends.
                return;
            }
            // Index 0 holds the name and index 1 the description, in the order of strLabels.
            execAddReleaseProcedure(strRPInfo[0], strRPInfo[1]);
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
        finally
        {
            endBusyState();
        }
    }


    /**
     * The "Remove" button handler that deletes an existing release procedure.
     */
    void onRemoveReleaseProcedure()
    {
        String strName = null;

        // With no source node, strName stays null. The confirmation is still shown, but
        // execRemoveReleaseProcedure then returns without removing anything.
        if (m_tnSource != null) {
            strName = m_tnSource.getKeyName();
        }

        try
        {
            beginBusyState();

            // get user confirmation
            if (getDeleteRelProcConfirmation(ResourceManager.getString("lblAGPDeleteRPAreYouSure"), ResourceManager.getString("lblAGPDeleteRP"))) {
                execRemoveReleaseProcedure(strName);
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
        finally
        {
            endBusyState();
        }
    }


    /**
     * The handler for the "Add to NT" button. The method is responsible for adding any of the selected
     * selected users/groups from the respective lists "Users/UserGroups" to the appropriate list
     * "Notification Task".
     */
    void onAddUserGroupToNotificationList()
    {
        try {
            String [] strListNames = null;

            // Selected users are added before selected groups, and each name fires its own event.
            // An exception stops at that name and keeps the earlier additions.
            strListNames = m_mdlRelProcData.getSelectedUserMembers();
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execAddUserGroupToNotificationDistributionList(strListNames[n], ObjectInfo.tUser, ILReleaseProcedureDataModel.NOTIFICATION);
                }
            }

            strListNames = m_mdlRelProcData.getSelectedGroupMembers();
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execAddUserGroupToNotificationDistributionList(strListNames[n], ObjectInfo.tUserGroup, ILReleaseProcedureDataModel.NOTIFICATION);
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * The handler for the "Add to DT" button. The method is responsible for adding any of the selected
     * selected users/groups from the respective lists "Users/UserGroups" to the appropriate list
     * "Distribution Task".
     */
    void onAddUserGroupToDistributionList()
    {
        try  {
            String [] strListNames = null;

            // The same order applies here, with list 2 instead of 1.
            strListNames = m_mdlRelProcData.getSelectedUserMembers();
            if (strListNames != null && strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execAddUserGroupToNotificationDistributionList(strListNames[n], ObjectInfo.tUser, ILReleaseProcedureDataModel.DISTRIBUTION);
                }
            }

            strListNames = m_mdlRelProcData.getSelectedGroupMembers();
            if (strListNames != null && strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execAddUserGroupToNotificationDistributionList(strListNames[n], ObjectInfo.tUserGroup, ILReleaseProcedureDataModel.DISTRIBUTION);
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * The handler for the "Remove" button which is located in the Notification Task toolbar. The method is responsible for
     * removing any of the selected users / groups from the respective "Notification Task" list.
     */
    void onRemoveUserGroupFromNotificationList()
    {
        try
        {
            // Confirmation comes first, and declining leaves both lists untouched.
            if (!getDeleteRelProcConfirmation(ResourceManager.getString("lblAGPDeleteNTUserAreYouSure"), ResourceManager.getString("lblAGPDeleteFromNT"))) {
                return;
            }
            
            String [] strListNames = null;

            // retrieve users names that need to be removed from the notification list
            strListNames = m_mdlRelProcData.getToBeRemovedUserFromNotificationDistributionList(1);
            // Users are removed before groups, with one event per name. List 1 is the notification
            // list, and the distribution handler passes 2.
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execRemoveUserGroupFromNotificationDistributionList(strListNames[n], ObjectInfo.tUser, ILReleaseProcedureDataModel.NOTIFICATION);
                }
            }

            // retrieve groups names that need to be removed from the notification list
            strListNames = m_mdlRelProcData.getToBeRemovedGroupFromNotificationDistributionList(1);
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execRemoveUserGroupFromNotificationDistributionList(strListNames[n], ObjectInfo.tUserGroup, ILReleaseProcedureDataModel.NOTIFICATION);
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * The handler for the "Remove" button which is located in the Distribution Task toolbar. The method is responsible for
     * removing any of the selected users / groups from the respective "Distribution Task" list.
     */
    void onRemoveUserGroupFromDistributionList()
    {
        try
        {
            if (!getDeleteRelProcConfirmation(ResourceManager.getString("lblAGPDeleteDTUserAreYouSure"), ResourceManager.getString("lblAGPDeleteFromDT"))) {
                return;
            }

            String [] strListNames = null;

            // retrieve users names that need to be removed from the distribution list
            strListNames = m_mdlRelProcData.getToBeRemovedUserFromNotificationDistributionList(2);
            // Users are removed before groups, one event per name, from list 2.
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execRemoveUserGroupFromNotificationDistributionList(strListNames[n], ObjectInfo.tUser, ILReleaseProcedureDataModel.DISTRIBUTION);
                }
            }

            // retrieve groups names that need to be removed from the distribution list
            strListNames = m_mdlRelProcData.getToBeRemovedGroupFromNotificationDistributionList(2);
            if (strListNames != null &&
                strListNames.length > 0) {
                for (int n=0; n < strListNames.length; n++) {
                    execRemoveUserGroupFromNotificationDistributionList(strListNames[n], ObjectInfo.tUserGroup, ILReleaseProcedureDataModel.DISTRIBUTION);
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * Gets called as a result of pressing the Insert button. If the selection is valid it opens the "Assign Approval
     * Scheme Level" dialog to allow the user to choose the users-voters. When the dialog is zero/one/or more users-voters
     * selected the release procedure will be updated accordingly.
     */
    void onInsertASTaskNodeAfter()
    {
        int nNewIndex = 0;      // used for determining where the new task node will be added
        int nRowIndex = 0;      // the value of the index of the selected row
        int nRowCount = m_mdlRelProcData.getRowCountFromVoterAssignmentTable(); 
        int nVoteType = 0;      // the method/type of voting
        String strDesc = null;  // the description of the task node (assigned voters)
        ApprovalSchemeLevel oldASL = null;              // the approval scheme level (about to be inserted)
        ILAppObject []appObjUsers = null;
        String strObjName = null;   // the name of the users in Windchill database

        nRowIndex = m_mdlRelProcData.getRowIndexFromVoterAssignmentTable();
        // An index of -1 means no row is selected. With an empty table the new level goes at 0.
        // With rows but no selection it is appended at nRowCount. Otherwise it goes just below the
        // selected row: 3 rows with row 1 selected gives 2, and 3 rows with nothing selected gives
        // 3.
        if (nRowIndex == -1 && nRowCount == 0) {
            nNewIndex = 0;  // allow insertion even if there is no selection and no users/groups in the voters table
        }
        else if (nRowIndex == -1 && nRowCount != 0) {
            nNewIndex = nRowCount;
        }
        else {
            nNewIndex = nRowIndex + 1;
        }

        // get user/usergroups names from the Assign Voter table
        JFrame frame = ((ILAdminReleaseProcedure)m_comPanel).getParentFrame();
        // oldASL is always null on this path, and the dialog receives the computed insertion
        // index.
        ILApprovalSchemeLevelDialog agpASDialog = new ILApprovalSchemeLevelDialog(frame, m_mdlRelProcData, oldASL, nNewIndex);
        agpASDialog.showDefault();

        // The dialog's results are read only when its status is 1. Any other status leaves
        // appObjUsers null, so the method returns without changing anything.
        if (agpASDialog.getStatus() == ILBaseDialog.DS_OK) {
            appObjUsers = agpASDialog.getVoterList();
            nVoteType = agpASDialog.getVotingMethod();
            strDesc = agpASDialog.getDescription();
        }

        // do nothing
        if (appObjUsers == null || appObjUsers.length == 0) {
            // An empty voter list also counts as nothing to insert, and no level is created.
            return;
        }

        int n, nLimit;
        nLimit = appObjUsers.length;
        // Each exec call fires its own event, so one insert is reported as one new-level event
        // followed by one add event per further voter. An exception stops the loop and keeps the
        // voters already added.
        try
        {
            for (n=0; n < nLimit; n++)
            {
                strObjName = null;
                if (appObjUsers[n].getType() == ObjectInfo.tUser)
                {
                    strObjName = (new AdmUserObjectInfo(appObjUsers[n])).getName();
                    // Entry 0 creates the level at nNewIndex with the vote type and description.
                    // Every later entry is added as another voter to that same row, so the loop
                    // order is the creation order. Entries whose type is neither 37 nor 42 are
                    // skipped.
                    if (n == 0)  // insert the first selected user
                    {
                        execNewASTaskNodeWithUser(nNewIndex, nVoteType, strDesc, strObjName);
                    }
                    else  // insert any additional users
                    {
                        execAddASTaskNodeVoterUser(nNewIndex, strObjName);
                    }
                }
                else if (appObjUsers[n].getType() == ObjectInfo.tUserGroup)
                {
                    strObjName = (new AdmUserGroupObjectInfo(appObjUsers[n])).getName();
                    if (n == 0)  // insert the first selected user-group
                    {
                        execNewASTaskNodeWithGroup(nNewIndex, nVoteType, strDesc, strObjName);
                    }
                    else  // insert any additional user-groups
                    {
                        execAddASTaskNodeVoterGroup(nNewIndex, strObjName);
                    }
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * Gets called as a result of pressing the Modify button. If the selection is valid it opens the "Assign Approval
     * Scheme Level" dialog to allow the user to modify the users-voters. When the dialog is zero/one/or more users-voters
     * selected the release procedure be updated accordingly.
     */
    void onModifyASTaskNode()
    {
        int nRowIndex = 0;      // the value of the index of the selected row
        int nVoteType = 0;      // the method/type of voting
        String strDesc = null;  // the description of the task node (assigned voters)
        ApprovalSchemeLevel oldASL = null;              // the approval scheme level (about to be modified)
        ILAppObject []appObjUsers = null;

        // get and set user/usergroups names to the Assign Voter table
        nRowIndex = m_mdlRelProcData.getRowIndexFromVoterAssignmentTable();

        // Modify hands the dialog the selected level together with its row index, while insert
        // passes null.
        oldASL = m_mdlRelProcData.getSelectedApprovalSchemeLevel();

        JFrame frame = ((ILAdminReleaseProcedure)m_comPanel).getParentFrame();
        ILApprovalSchemeLevelDialog agpASDialog = new ILApprovalSchemeLevelDialog(frame, m_mdlRelProcData, oldASL, nRowIndex);
        agpASDialog.show();

        if (agpASDialog.getStatus() == ILBaseDialog.DS_OK) {
            appObjUsers = agpASDialog.getVoterList();
            nVoteType = agpASDialog.getVotingMethod();
            strDesc = agpASDialog.getDescription();
        }

        // do nothing
        if (appObjUsers == null) {
            // Unlike insert, an empty voter list passes this check, so the level is removed below
            // and nothing is re-added.
            return;
        }

        int n, nLimit;
        nLimit = appObjUsers.length;
        String strObjName = null;   // the name of the users in Windchill database
        // The old level is removed before the loop so that the replacement can be created at the
        // same nRowIndex. The change is reported as a removeASTaskNode event followed by new and
        // add events. A failure part-way leaves the level removed or only partly rebuilt.
        try
        {
            // remove given task node/level
            execRemoveASTaskNode(nRowIndex);

            // add the new task node/level with all the specified users/groups
            for (n=0; n < nLimit; n++)
            {
                strObjName = null;
                if (appObjUsers[n].getType() == ObjectInfo.tUser)
                {
                    strObjName = (new AdmUserObjectInfo(appObjUsers[n])).getName();
                    if (n == 0)  // insert the first selected user
                    {
                        execNewASTaskNodeWithUser(nRowIndex, nVoteType, strDesc, strObjName);
                    }
                    else  // insert any additional users
                    {
                        execAddASTaskNodeVoterUser(nRowIndex, strObjName);
                    }
                }
                else if (appObjUsers[n].getType() == ObjectInfo.tUserGroup)
                {
                    strObjName = (new AdmUserGroupObjectInfo(appObjUsers[n])).getName();
                    if (n == 0)  // insert the first selected user-group
                    {
                        execNewASTaskNodeWithGroup(nRowIndex, nVoteType, strDesc, strObjName);
                    }
                    else  // insert any additional user-groups
                    {
                        execAddASTaskNodeVoterGroup(nRowIndex, strObjName);
                    }
                }
            }
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * Removes the selected task node from the voting table. 
     * The method also raises an event to notify the change.
     */
    void onRemoveASTaskNode()
    {
        // The confirmation is shown outside the try, and the selected row is read only after the
        // user confirms.
        if (!getDeleteRelProcConfirmation(ResourceManager.getString("lblAGPDeleteVTUserAreYouSure"), ResourceManager.getString("lblAGPDeleteFromVT"))) {
            return;
        }

        int nRowIndex = m_mdlRelProcData.getRowIndexFromVoterAssignmentTable();
        
        try {
            execRemoveASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * The handler responsible for moving up the selected task node in the approval scheme task nodes list.
     * The method also raises an event to notify the change.
     */
    void onMoveUpASTaskNode()
    {
        // The move buttons are enabled only for a row that has a neighbour in that direction, so
        // through the button this index always has one.
        int nRowIndex = m_mdlRelProcData.getRowIndexFromVoterAssignmentTable();
        
        try {
            execMoveUpASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    /**
     * The handler responsible for moving down the selected task node in the approval scheme task nodes list.
     * The method also raises an event to notify the change.
     */
    void onMoveDownASTaskNode()
    {
        int nRowIndex = m_mdlRelProcData.getRowIndexFromVoterAssignmentTable();
        
        try {
            execMoveDownASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            showErrorMessage(excep);
        }
    }


    //---------------------------------------------------------------------------------------
    // The following section contains definitions of the ILScript commands
    //---------------------------------------------------------------------------------------

    /**
     * Creates a new release procedure and adds it to the ReleaseProcedure tree.
     * @param strName the name of the release procedure to be added to the release procedure tree.
     * @param strDesc the description of the release procedure to be added to the release procedure tree.
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void addReleaseProcedure (String strName, String strDesc) throws ILScriptException
    {
        // This command goes through execAddReleaseProcedure, so unlike most script commands here
        // it fires an event and selects the new node.
        try {
            execAddReleaseProcedure(strName, strDesc);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Removes an existing release procedure from the ReleaseProcedure tree.
     */
    public void removeReleaseProcedure (String strName) throws ILScriptException
    {
        // Goes through the exec method, so it fires an event and moves the selection to the root.
        try {
            execRemoveReleaseProcedure(strName);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }

    /**
     * Adds a user/group to the corresponding list specified by strNTypeList.
     * @param strAddedObject the user/group to be added to the list.
     * @param strType the type of the user (it can be either "USER" or "USERGROUP").
     * @param strNTypeList the list (it can be either "NOTIFICATION" or "DISTRIBUTION").
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void addUserGroupToNotificationDistributionList (String strAddedObject, String strType, String strNTypeList) throws ILScriptException
    {
        int nListType = 0;

        // These comparisons sit outside the try, so a null strNTypeList throws
        // NullPointerException without being wrapped. An unrecognised list name leaves nListType
        // at 0 and still reaches the model.
        if (strNTypeList.equals("NOTIFICATION")) {
            nListType = 1;
        }
        else if (strNTypeList.equals("DISTRIBUTION")) {
            nListType = 2;
        }

        try {
            // An unrecognised strType does nothing and raises no error. Unlike the exec methods,
            // this changes the model without firing an ILAdminEvent.
            if (strType.equals("USER"))  {
                m_mdlRelProcData.addUserToNotificationDistributionList(strAddedObject, nListType);
            }
            else if (strType.equals("USERGROUP"))  {
                m_mdlRelProcData.addGroupToNotificationDistributionList(strAddedObject, nListType);
            }
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Removes the selected user/group from the corresponding list specified by strNTypeList.
     * @param strRemovedObject the user/group to be removed from the list.
     * @param strType the type of the user (it can be either "USER" or "USERGROUP").
     * @param strNTypeList the list (it can be either "NOTIFICATION" or "DISTRIBUTION").
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void removeUserGroupFromNotificationDistributionList (String strRemovedObject, String strType, String strNTypeList) throws ILScriptException
    {
        int nListType = 0;

        // A null strNTypeList throws unwrapped here too, and an unknown list name passes 0 to the
        // model.
        if (strNTypeList.equals("NOTIFICATION")) {
            nListType = 1;
        }
        else if (strNTypeList.equals("DISTRIBUTION")) {
            nListType = 2;
        }

        try {
            if (strType.equals("USER"))  {
                m_mdlRelProcData.removeUserFromNotificationDistributionList(strRemovedObject, nListType);
            }
            else if (strType.equals("USERGROUP"))  {
                m_mdlRelProcData.removeGroupFromNotificationDistributionList(strRemovedObject, nListType);
            }
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Inserts a voter (user) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) where the new task node will be inserted.
     * @param nVoteType the vote type (see ApprovalSchemeLevel for valid values).
     * @param strDesc the description of the new task node.
     * @param strUserName the name of the user (as it is recorded in Windchill's database).
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void newASTaskNodeUser (int nRowIndex, int nVoteType, String strDesc, String strUserName) throws ILScriptException
    {
        try {
            // The model is called directly, so no ILAdminEvent is fired, unlike in
            // execNewASTaskNodeWithUser.
            m_mdlRelProcData.newASTaskNodeWithVoter(nRowIndex, nVoteType, strDesc, strUserName, ObjectInfo.tUser);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Inserts a voter (user-group) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) where the new task node will be inserted.
     * @param nVoteType the vote type (see ApprovalSchemeLevel for valid values).
     * @param strDesc the description of the new task node.
     * @param strUserGroupName the name of the user-group (as it is recorded in Windchill's database).
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void newASTaskNodeGroup (int nRowIndex, int nVoteType, String strDesc, String strUserGroupName) throws ILScriptException
    {
        try {
            m_mdlRelProcData.newASTaskNodeWithVoter(nRowIndex, nVoteType, strDesc, strUserGroupName, ObjectInfo.tUserGroup);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Adds a voter (user) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) of the selected task node.
     * @param strUserName the name of the user (as it is recorded in Windchill's database).
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void addASTaskNodeVoterUser (int nRowIndex, String strUserName) throws ILScriptException
    {
        try {
            m_mdlRelProcData.addASTaskNodeVoter(nRowIndex, strUserName, ObjectInfo.tUser);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Adds a voter (user-group) to the selected position in the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting assignment table) of the selected task node.
     * @param strUserGroupName the name of the user-group (as it is recorded in Windchill's database).
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void addASTaskNodeVoterGroup (int nRowIndex, String strUserGroupName) throws ILScriptException
    {
        try {
            m_mdlRelProcData.addASTaskNodeVoter(nRowIndex, strUserGroupName, ObjectInfo.tUserGroup);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }



    /**
     * Removes a task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) of the task node to be removed.
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void removeASTaskNode (int nRowIndex) throws ILScriptException
    {
        try {
            // No event is fired here, and no confirmation is asked.
            m_mdlRelProcData.removeASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Moves up a task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) to be moved up.
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void moveUpASTaskNode (int nRowIndex) throws ILScriptException
    {
        try {
            m_mdlRelProcData.moveUpASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Moves down a task node located in the selected position of the voting table.
     * @param nRowIndex the 0 based index of the row (in the voting table) to be moved down.
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void moveDownASTaskNode (int nRowIndex) throws ILScriptException
    {
        try {
            m_mdlRelProcData.moveDownASTaskNode(nRowIndex);
        }
        catch (Exception excep) {
            throw new ILScriptException(excep);
        }
    }


    /**
     * Selects a given release procedure.
     * @param strRelProcName the name of the procedure to be selected.
     * @exception ILScriptException thrown if an exception occurs.
     */
    public void selectReleaseProcedure (String strRelProcName) throws ILScriptException
    {
        try
        {
            // The lookup result goes straight to getGlobalTreePath and selectTreePath, and any
            // exception is wrapped for the script caller.
            javax.swing.tree.TreePath tp = m_tmRelProc.findNode(ILGenTreeNode.eAdminRelProc, strRelProcName);
            ILAdminEventManager agpMaster = (ILAdminEventManager) getMaster();
            agpMaster.selectTreePath(agpMaster.getGlobalTreePath(tp));
        }
        catch (Exception exception)
        {
            throw new ILScriptException(exception);
        }
    }


    //---------------------------------------------------------------------------------------
    // actions definitions
    //---------------------------------------------------------------------------------------

    private static class icNewReleaseProcedureAction extends ILAction 
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icNewReleaseProcedureAction (ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            // Each action only forwards to its handler, and the handler reports its own errors.
            eventManager.onNewReleaseProcedure();
        }
    }

    static class icDeleteReleaseProcedureAction extends ILAction 
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icDeleteReleaseProcedureAction (ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onRemoveReleaseProcedure();
        }
    }


    static class icAddUserGroupToNotificationListAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icAddUserGroupToNotificationListAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onAddUserGroupToNotificationList();
            // The action disables itself after each run, and only the tree selection listener in
            // addActions enables it again.
            setEnabled(false);
        }
    }

    static class icAddUserGroupToDistributionListAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icAddUserGroupToDistributionListAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onAddUserGroupToDistributionList();
            // Disabled after each run until the tree selection listener enables it again.
            setEnabled(false);
        }
    }

    static class icRemoveUserGroupFromNotificationListAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icRemoveUserGroupFromNotificationListAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onRemoveUserGroupFromNotificationList();
            // Disabled after each run until the list's selection enabler registered in addActions
            // enables it again.
            setEnabled(false);
        }
    }

    static class icRemoveUserGroupFromDistributionListAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icRemoveUserGroupFromDistributionListAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onRemoveUserGroupFromDistributionList();
            setEnabled(false);
        }
    }

    static class icInsertASTaskNodeAfterAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icInsertASTaskNodeAfterAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onInsertASTaskNodeAfter();
        }
    }

    static class icRemoveASTaskNodeAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icRemoveASTaskNodeAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onRemoveASTaskNode();
        }
    }

    static class icMoveUpASTaskNodeAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icMoveUpASTaskNodeAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onMoveUpASTaskNode();
        }
    }

    static class icMoveDownASTaskNodeAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icMoveDownASTaskNodeAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onMoveDownASTaskNode();
        }
    }

    static class icModifyASTaskNodeAction extends ILAction
    {
        private final ILAdminReleaseProcEventManager eventManager;
        public icModifyASTaskNodeAction(ILAdminReleaseProcEventManager newEventManager, String strName) {
            super(strName);
            this.eventManager = newEventManager;
        }
        public void actionPerformed(ActionEvent event) {
            eventManager.onModifyASTaskNode();
        }
    }

    //---------------------------------------------------------------------------------------
    // Report related methods
    //---------------------------------------------------------------------------------------
    /**
     * Writes the name and the object data of the release procedure to the report.
     */
    protected void writeCommonToReportAdapter(ILReportAdapter report) throws ILAppException, IOException
    {
        // Nothing is written when there is no node or the node holds no object.
        if (m_tnSource != null && m_tnSource.getObject() != null) // we have something to run report on
        {
            report.writeTextToHtml("lblReleaseProcedure", m_tnSource.getKeyName());
            ApprovalSchemeObjectInfo  releaseProcObject = new ApprovalSchemeObjectInfo(m_tnSource.getObject());
            releaseProcObject.writeObjectToReportAdapter(null, report);
        }
    }
}
