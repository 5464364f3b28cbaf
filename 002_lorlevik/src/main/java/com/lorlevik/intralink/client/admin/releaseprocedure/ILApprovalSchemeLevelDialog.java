/*
 * Dialog for entering one approval level: a description, one of three voting methods, and a voter
 * list filled by moving users and groups from a tree on the left into a list on the right. The
 * constructor builds the controls and then lays them out, and the layout step is where the tree,
 * the list and their models are created. It then fills the controls from an existing level when
 * one is passed, and only then wires the selection listeners that enable the Add and Remove
 * buttons. After the dialog ends with the OK or Cancel status, callers read the result through
 * getDescription, getVotingMethod and getVoterList.
 */
package com.lorlevik.intralink.client.admin.releaseprocedure;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILMessageBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.ila.ApprovalSchemeLevel;
import com.lorlevik.intralink.ila.ApprovalSchemeObjectInfo;
import com.lorlevik.intralink.ila.ILAppException;
import com.lorlevik.intralink.ila.ILAppObject;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class creates the dialog used for modifying,viewing,creating of
 * approval level.
 */

public final class ILApprovalSchemeLevelDialog extends ILBaseDialog
                                      implements ActionListener {
	/**
	 * Action commands set on the OK and Cancel buttons; actionPerformed compares against these
	 * strings to pick the handler.
	 */
	protected static final String ACTION_OK              = "Action_OK";
    protected static final String ACTION_CANCEL          = "Action_Cancel";
    

    protected ILButton    m_btnOK;
    protected ILButton    m_btnCancel;

    protected JFrame        m_frmParent;
    
    ILTextField m_tfApprovalSchemeLevelDesc;
    ILComboBox  m_cbVotingMethod;
    
    ILUserGroupTreeModel m_mdlUserGroupTree;
    JTree                m_userGroupTree;

    ILUserGroupListModel m_mdlUserGroupList;
    ILList               m_lstUserGroupList;

    ILButton m_btnAddUser;
    ILButton m_btnRemoveUser;
    
    /**
     * Labels for the voting method combo, in the order any, majority, unanimous; this index order
     * is what getVotingMethod maps and what populateData offsets into.
     */
    String[] m_strVotingMethodArr;

	ILReleaseProcedureDataModel m_releaseProcedureData;

	/**
	 * Level being edited, or null when a new level is being created; a null level skips
	 * populateData.
	 */
	ApprovalSchemeLevel m_approvalSchemeLevel=null;
	int m_index;

	public ILApprovalSchemeLevelDialog(JFrame frame,ILReleaseProcedureDataModel model,
										ApprovalSchemeLevel approvalSchemeLevel,int index) {
		super(frame,ResourceManager.getString("lblReleaseProcedureNewVotersTitle"));

		//initialize fields
		m_releaseProcedureData = model;
		m_approvalSchemeLevel = approvalSchemeLevel;
		m_index = index;

		m_frmParent = frame;
		// initControls must run first, because it creates the buttons, the description field and
		// the combo that the layout methods place.
		initControls();
		// layoutControls also creates the tree, the list and their models, so populateData and the
		// listener wiring below must come after it.
		layoutControls();

		//update fields if we are editing approval level
		if (m_approvalSchemeLevel != null) {
			populateData();
		}

		// Both move buttons start disabled, and only the selection listeners below enable them, so
		// Remove stays off until a list row is selected.
		m_btnRemoveUser.setEnabled(false);
        m_lstUserGroupList.addListSelectionListener (
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skips the intermediate events of a selection that is still changing and
                    // updates the button once the selection settles.
                    if (!e.getValueIsAdjusting()) {
                        m_btnRemoveUser.setEnabled (!m_lstUserGroupList.getSelectionModel().isSelectionEmpty());
                    }
                }
            }
        );

        m_btnAddUser.setEnabled(false);
        // Add is enabled by this listener only when the tree selection contains a user or group
        // node.
        m_userGroupTree.addTreeSelectionListener(new icTreeSelectionListener());
	}

	/**
	 * Copies the edited level's description, voting method and voters into the controls. An
	 * ILAppException from reading the level is shown in a message box rather than thrown to the
	 * constructor.
	 */
	void populateData() {
		try {
			ILAppObject[] users = m_approvalSchemeLevel.getVoterList();
			String desc = m_approvalSchemeLevel.getDescription();
			int votingMethod = m_approvalSchemeLevel.getApprovalMethod();

			// Guards against a call made before layoutControls has created the controls and the
			// list model; in that case nothing is filled in.
			if (m_mdlUserGroupList == null ||
				m_cbVotingMethod == null ||
				m_tfApprovalSchemeLevelDesc == null) {
				return;
			}

			//set the desc, voting method and the users assigned to this level to
			//their respective controls
			m_tfApprovalSchemeLevelDesc.setText(desc);
			// The stored method becomes a combo index by subtracting one; for example, a stored
			// value of 1 selects index 0, the first label.
			m_cbVotingMethod.setSelectedIndex(votingMethod-1);
			m_mdlUserGroupList.addUserGroups(users);

		}catch (ILAppException e) {
			// The exception's string form is appended to the resource key to choose the message
			// text.
			String strExceptionNum = e.toString();
		    String strMessage = ResourceManager.getString("errApprovalSchemeLevelName" + strExceptionNum);
	      
			ILMessageBox.showMessage(this, strMessage,
			                         ResourceManager.getString( "errApprovalSchemeLevelNameTitle" ),
    		                         0);
		}
	}

    public String getDescription() {
		return m_tfApprovalSchemeLevelDesc.getText();
	}

	/**
	 * Maps the combo position back to a method constant: index 0 gives tESAny, 1 gives tESMajority
	 * and 2 gives tESUnanimous. Any other index, such as -1 when nothing is selected, leaves
	 * tESUndefined.
	 */
	public int getVotingMethod() {
		int index =  m_cbVotingMethod.getSelectedIndex();
		int m =ApprovalSchemeObjectInfo.tESUndefined;
		switch (index) {
			case 0:
				m = ApprovalSchemeObjectInfo.tESAny;
				break;

			case 1:
				m = ApprovalSchemeObjectInfo.tESMajority;
				break;

			case 2:
				m = ApprovalSchemeObjectInfo.tESUnanimous;
				break;

			default:
				break;
		}

		return m;
	}

	/**
	 * Builds an array sized to the list model and fills it in list order with the app object
	 * behind each user or group entry. The counter advances for every element, so slot i always
	 * corresponds to list row i.
	 */
	public ILAppObject[] getVoterList() {
		Enumeration e = m_mdlUserGroupList.elements();
		ILAppObject[] appObjectArr = new ILAppObject[m_mdlUserGroupList.size()];
		int i = 0;
		while (e.hasMoreElements()) {
			Object element = e.nextElement();
			if (element instanceof ILUserTreeNodeData) {
				appObjectArr[i] = ((ILUserTreeNodeData)element).getAppObject();
			} else if (element instanceof ILGroupTreeNodeData) {
				appObjectArr[i] = ((ILGroupTreeNodeData)element).getAppObject();
			}
			i++;
		}
		return appObjectArr;
	}
	
	/**
	 * Creates the OK and Cancel buttons, both routed through this dialog's actionPerformed, plus
	 * the description field and the voting method combo.
	 */
	protected void initControls(){
		m_btnOK          = new ILButton (ResourceManager.getString ("btnGPOK"));
        m_btnOK.setActionCommand (ACTION_OK);
        m_btnOK.addActionListener(this);
        // Makes OK the default button, so pressing Enter takes the same path as clicking it.
        getRootPane().setDefaultButton (m_btnOK);

        m_btnCancel      = new ILButton (ResourceManager.getString ("btnGPCancel"));
        m_btnCancel.setActionCommand (ACTION_CANCEL);
        m_btnCancel.addActionListener(this);

        //text fields
        m_tfApprovalSchemeLevelDesc = new ILTextField("");


        //Voting Method Dropdown
        m_strVotingMethodArr = new String[3];
        m_strVotingMethodArr[0] = new String(ResourceManager.getString("lblReleaseProcedureAny"));
        m_strVotingMethodArr[1] = new String(ResourceManager.getString("lblReleaseProcedureMajority"));
        m_strVotingMethodArr[2] = new String(ResourceManager.getString("lblReleaseProcedureUnanimous"));

		m_cbVotingMethod = new ILComboBox(m_strVotingMethodArr);

		// Preselects the first method, so a new level starts with the first option unless
		// populateData changes it.
		m_cbVotingMethod.setSelectedIndex(0);

		setFocusTo(m_cbVotingMethod);
	}
	
	/**
	 * Stacks two rows in the content pane. The fields panel takes all extra space (weights 1.0,
	 * fill BOTH), while the button row below has no vertical weight and keeps its natural size,
	 * centred.
	 */
	protected void layoutControls(){
		 GridBagConstraints gbc = new GridBagConstraints();
		 
		 ILPanel pnlTextFields = layoutTextFields();
	     ILPanel pnlButtons    = layoutButtons   ();

	     Container cp = getContentPane();
	     cp.setLayout(new GridBagLayout());

	        gbc.insets = new Insets(4,4,4,4);

	        gbc.weighty = 1.0;
	        gbc.weightx = 1.0;
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        cp.add(pnlTextFields,gbc);

	        gbc.weighty = 0.0;
	        gbc.weightx = 1.0;
	        gbc.fill = GridBagConstraints.NONE;
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        cp.add(pnlButtons,gbc);
	}
	
	/**
	 * Builds a two-column grid: the first two rows each hold a label followed by a field, with
	 * REMAINDER ending the row. A last row holds the voter assignment panel across the full width
	 * and takes all vertical growth.
	 */
	protected ILPanel layoutTextFields(){

		GridBagConstraints gbc = new GridBagConstraints();
	    ILPanel pnlTextFields  = new ILPanel (new GridBagLayout());

	     gbc.insets = new Insets(4,4,4,4);
	     
	     // Row
	     JLabel lbl1 = new JLabel(ResourceManager.getString("lblDesc"));
        
         gbc.weighty = 0.0;
         gbc.weightx = 1.0;
         gbc.fill = GridBagConstraints.NONE;
         gbc.anchor = GridBagConstraints.WEST;
         gbc.gridwidth = 1;
         pnlTextFields.add(lbl1, gbc);

         gbc.weighty = 0.0;
         // A weight of 10 against the label's 1 gives most of the extra width to the description
         // field.
         gbc.weightx = 10.0;
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         pnlTextFields.add(m_tfApprovalSchemeLevelDesc, gbc);
         
         // Row
         // Label
         JLabel lbl2 = new JLabel(ResourceManager.getString("lblReleaseProcedureVotingMethod"));
     
         gbc.weighty = 0.0;
         gbc.weightx = 1.0;
         gbc.fill = GridBagConstraints.NONE;
         gbc.anchor = GridBagConstraints.WEST;
         gbc.gridwidth = 1;
         pnlTextFields.add(lbl2, gbc);

         gbc.weighty = 0.0;
         gbc.weightx = 1.0;
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         pnlTextFields.add(m_cbVotingMethod, gbc);
          
         //Row
         ILPanel pnlVoterAssignment = createVoterAssignmentPanel();
         	 
         gbc.weighty = 1.0;
         gbc.weightx = 1.0;
         gbc.fill = GridBagConstraints.BOTH;
         gbc.gridwidth = GridBagConstraints.REMAINDER;
         pnlTextFields.add(pnlVoterAssignment, gbc);
        
	     return pnlTextFields;
	}
	
	protected ILPanel layoutButtons(){
		// One row of two equal cells with a 4-pixel gap keeps OK and Cancel the same width.
		GridLayout gl = new GridLayout(1,2);
		ILPanel pnlButtons = new ILPanel();
		
		gl.setHgap(4);
	    pnlButtons.setLayout(gl);

	    pnlButtons.add(m_btnOK);
	    pnlButtons.add(m_btnCancel);
	    
	    return pnlButtons;
	}
	
	/**
	 * Places the user/group tree, with its root hidden, on the left and the voter list panel with
	 * its move buttons on the right. The right side's weightx of 1.5 against the left's 1.0 gives
	 * it the larger share of extra width.
	 */
	ILPanel createVoterAssignmentPanel () {

        ILPanel pnl = new ILPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        pnl.setBorder (BorderFactory.createTitledBorder(ResourceManager.getString ("lblReleaseProcedureVoterAssignment")));

        ILPanel pnlLeftPanel = new ILPanel(new BorderLayout());

        // The tree model and the JTree are created here rather than in initControls, which is why
        // the constructor adds the tree listener only after layoutControls.
        m_mdlUserGroupTree = new ILUserGroupTreeModel();
        m_userGroupTree = new JTree (m_mdlUserGroupTree);
        m_userGroupTree.setCellRenderer (new ILUserGroupTreeCellRenderer());
        m_userGroupTree.setRootVisible(false);

        ILScrollPane spUserGroupTree = new ILScrollPane (m_userGroupTree);
        spUserGroupTree.setColumnHeaderView(new JLabel (ResourceManager.getString("lblAFUsersOrGroups"), JLabel.CENTER));
        spUserGroupTree.setMinimumSize(new Dimension(200,200));
        spUserGroupTree.setPreferredSize(new Dimension(250,200));
        
        pnlLeftPanel.add(spUserGroupTree);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = 1;
        pnl.add (pnlLeftPanel, gbc);


        ILPanel pnlRightPanel = createVoterListPanel();
        gbc.weightx = 1.5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        pnl.add (pnlRightPanel, gbc);

        return pnl;
    }

    ILPanel createVoterListPanel () {
        ILPanel pnl = new ILPanel (new BorderLayout());

        // The list model is created here, so m_mdlUserGroupList stays null until layout has run;
        // populateData checks for that.
        m_mdlUserGroupList = new ILUserGroupListModel();
        m_lstUserGroupList = new ILList (m_mdlUserGroupList);
        m_lstUserGroupList.setCellRenderer (new ILUserGroupListCellRenderer());

        ILScrollPane spUserGroupList = new ILScrollPane (m_lstUserGroupList);
        spUserGroupList.setColumnHeaderView(new JLabel (ResourceManager.getString("lblReleaseProcedureVoterList"), JLabel.CENTER));
        spUserGroupList.setMinimumSize(new Dimension(150,200));
        spUserGroupList.setPreferredSize(new Dimension(250,200));
        pnl.add (spUserGroupList);

        // The move buttons sit on the WEST side of the list panel, between the tree and the list.
        pnl.add (createVoterAssignmentButtonsPanel(), BorderLayout.WEST);

        return pnl;
    }

    /**
     * Places the Add and Remove buttons in rows 1 and 3 of a one-column grid. The buttons get
     * weighty 0, so extra height goes to the rows given to the spacer label instead of to the
     * buttons.
     */
    Component createVoterAssignmentButtonsPanel () {
        ILPanel pnl = new ILPanel (new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;


        // gap
        JLabel jlblGap = new JLabel (" ");
        gbc.weighty = 100.00;
        gbc.gridy = 0;
        gbc.insets = new Insets(4,4,4,4);
        gbc.fill = GridBagConstraints.BOTH;
        pnl.add (jlblGap, gbc);

        // Add User >
        m_btnAddUser = new ILButton (ResourceManager.getString("lblAUPMoveRight"));
        m_btnAddUser.addActionListener (new ILAddUserGroupActionListener());
        gbc.gridy = 1;
        gbc.weighty = 0.0;
        pnl.add (m_btnAddUser, gbc);

        // gap
        gbc.weighty = 0.0;
        gbc.gridy = 2;
        pnl.add (jlblGap, gbc);

        // Remove User <
        m_btnRemoveUser = new ILButton (ResourceManager.getString("lblAUPMoveLeft"));
        m_btnRemoveUser.addActionListener (new ILRemoveUserGroupActionListener());
        gbc.gridy = 3;
        gbc.weighty = 0.0;
        pnl.add (m_btnRemoveUser, gbc);

        // gap
        gbc.weighty = 100.00;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.BOTH;
        pnl.add (jlblGap, gbc);

        return pnl;
    }
    
    /**
     * Copies each selected tree node that carries user or group data into the voter list, in
     * selection order. It then clears the tree selection, which also disables Add through the tree
     * listener.
     */
    class ILAddUserGroupActionListener implements ActionListener {
        public void actionPerformed (ActionEvent e) {
                if (m_userGroupTree == null || m_mdlUserGroupList == null) {
                    return ;
                }

                TreePath [] treePathArr = m_userGroupTree.getSelectionPaths();

                // JTree.getSelectionPaths returns null, not an empty array, when nothing is
                // selected.
                if (treePathArr == null) {
                    return;
                }

                for (int i=0; i<treePathArr.length; i++) {
                    TreeNode node = (TreeNode) treePathArr[i].getLastPathComponent();
                    // Only nodes of type DefaultMutableTreeNode have a user object. Each selected
                    // user or group node's user object is appended in selection order.
                    if (node != null && node instanceof DefaultMutableTreeNode) {
                        Object userGroupObject = ((DefaultMutableTreeNode)node).getUserObject();
                        if (userGroupObject instanceof ILUserTreeNodeData || userGroupObject instanceof ILGroupTreeNodeData) {
                            m_mdlUserGroupList.addElement (userGroupObject);
                        }
                    }
                }

                m_userGroupTree.clearSelection();
                return ;
        }
    }

    /**
     * Removes the selected list rows, then reselects a row near where they were, so repeated
     * clicks keep removing entries.
     */
    class ILRemoveUserGroupActionListener implements ActionListener {
        public void actionPerformed (ActionEvent e) {

                if (m_userGroupTree == null || m_mdlUserGroupList == null) {
                    return ;
                }

                int[] selectedIndexArr = m_lstUserGroupList.getSelectedIndices();
                if (selectedIndexArr == null || selectedIndexArr.length == 0) {
                    return;
                }

                // The removals below run with no list selection; the saved index array still holds
                // the rows to remove.
                m_lstUserGroupList.clearSelection();
                Object objToRemove;
                // Backward traversal is necessary because index of element currently
                // present in the m_lstUserGroupList will vary as long as we remove them
                //
                for (int i=selectedIndexArr.length-1; i>=0; i--) {
                    objToRemove = m_mdlUserGroupList.getElementAt (selectedIndexArr[i]);
                    if (objToRemove instanceof ILUserTreeNodeData || objToRemove instanceof ILGroupTreeNodeData) {
                        m_mdlUserGroupList.removeElement (objToRemove);
                    }
                }

                int elements = m_mdlUserGroupList.size();
                // Reselects the first removed position if it still exists, otherwise the last row.
                // Example: with 5 rows and rows 1 and 3 removed, 3 rows remain and 3 >= 2, so row
                // 1 is selected. With rows 3 and 4 removed, 3 rows remain and 3 < 4, so row 2 (the
                // last) is selected.
                if (elements > 0  && selectedIndexArr.length > 0) {
	                if (elements >= selectedIndexArr[0]+1) {
	                    m_lstUserGroupList.setSelectedIndex (selectedIndexArr[0]);
	                } else {
	                    m_lstUserGroupList.setSelectedIndex (elements-1);
	                }
				}

                return ;
        }
    }

    /**
     * Always accepts; onOK calls this hook first and returns without closing the dialog when it
     * reports false.
     */
    protected boolean validateInput() {

        return true;
    }

    // action handlers
    public void actionPerformed (ActionEvent e) {
        // Dispatches on the action command set in initControls; any other command is ignored.
        if (e.getActionCommand().equals(ACTION_OK)) {
            onOK();
        } else if (e.getActionCommand().equals(ACTION_CANCEL)) {
            onCancel();
        }
    }

    public void onOK() {
        if (!validateInput()) {
            return;
        }
        // Ends the dialog with the OK status; the caller then reads the entered values through the
        // getters.
        endDialog(DS_OK);
    }

    public void onCancel() {
        endDialog(DS_CANCEL);
    }

    /**
     * Closing the window is handled as Cancel.
     */
    public void windowClosing (WindowEvent e) {
        onCancel();
    }
    
    /**
     * Enables Add only when at least one selected tree node carries user or group data, stopping
     * at the first match. A selection made up only of other nodes keeps Add disabled.
     */
    private class icTreeSelectionListener implements TreeSelectionListener {

        public void valueChanged (TreeSelectionEvent e) {
            boolean blnEnable = !m_userGroupTree.getSelectionModel().isSelectionEmpty();
            if (blnEnable) {
                TreePath[] treePathArr = m_userGroupTree.getSelectionPaths();
                blnEnable = false;
                for (int i=0; i<treePathArr.length; i++) {
                    TreeNode node = (TreeNode) treePathArr[i].getLastPathComponent();
                    if (node instanceof DefaultMutableTreeNode) {
                        Object userGroupObject = ((DefaultMutableTreeNode)node).getUserObject();
                        if (userGroupObject instanceof ILUserTreeNodeData || userGroupObject instanceof ILGroupTreeNodeData) {
                            blnEnable = true;
                            break;
                        }
                    }
                }
            }

            m_btnAddUser.setEnabled (blnEnable);
        }
    }

}
