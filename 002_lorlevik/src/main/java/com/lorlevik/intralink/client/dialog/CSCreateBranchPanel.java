package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;

/**
 * Branch info panel with name, scope, description, shared users and an apply button. The enabled
 * state of these controls is driven by named actions on the component model.
 */
public final class CSCreateBranchPanel extends ILPanel {
	
	/** the create branch button */
	protected ILButton m_btnCreateBranch;
	/** the cancel button */
	protected ILButton m_btnCancel;
	/** the apply button used in general */
	protected ILButton m_btnApply;
	/** text fields for name and description of branch */
	protected ILTextField m_tfBranchName = new ILTextField();
	/** text fields for name and description of branch */
	protected ILTextArea m_taBranchDesc = new ILTextArea();	
	/** the combo b ox with possible scopes for the branch */
	protected ILComboBox m_cbScope = null;
	/** list for selecting the users who may access this branch*/
	protected ILList m_lstUserList = null;

	/**
	 * creates the panel including initializing of controls and layout 
	 * 
	 * @param compModel component model of the enclosing dialog
	 * @param brNameModel the document model for the branch name
	 * @param brDescModel the document model for the branch description
	 * @param userListModel the model of user list for selecting the users holding this branch
	 * @param scopeModel the model of combo box with possible scopes for the branch
	 */
	public CSCreateBranchPanel(ILActionComponentModel compModel, Document brNameModel, Document brDescModel,
																ListModel userListModel,ListSelectionModel userListSelModel, ComboBoxModel scopeModel) {
		super( new BorderLayout(), compModel );
		// Controls must exist before layoutObject runs. The scope combo box and the user list are
		// null until initControls creates them, so reversing these calls would pass null
		// components to the layout.
		initControls(brNameModel, brDescModel, userListModel, userListSelModel, scopeModel );
		layoutObject();

	}

	/**
	 * 
	 * initializes the controls on this panel and registers them to the component model. After registering
	 * the controls can be enabled/disabled during bulk operations. Therefore it is necessary to have an
	 * evaluation rule on the component model.
	 *  
	 * @param brNameModel the document model for the branch name
	 * @param brDescModel the document model for the branch description
	 * @param userListModel the model of user list for selecting the users holding this branch
	 * @param scopeModel the model of combo box with possible scopes for the branch
	 */
	protected void initControls(Document brNameModel, Document brDescModel,
									ListModel userListModel, ListSelectionModel userListSelModel, ComboBoxModel scopeModel ) {
		//create button
		m_btnCreateBranch = new ILButton(ResourceManager.getString("lblApply"));
		// Registered under "bulk_apply" so the component model can enable or disable the button
		// during bulk operations.
		getComponentModel().addComponent("bulk_apply", m_btnCreateBranch);

		//TextFields
		m_tfBranchName.setDocument(brNameModel);
		m_taBranchDesc.setDocument(brDescModel);
		m_taBranchDesc.setLineWrap(true);
		//react on action of enabling/disabling branch description and scope controls
		getComponentModel().getAction("enableDisableBrDescScope").addPropertyChangeListener(m_taBranchDesc);
		// Starts disabled. Only the "enableDisableBrDescScope" action turns it on, through the
		// listener registered above.
		m_taBranchDesc.setEnabled(false);

		//Combo box for scope selection
		m_cbScope = new ILComboBox(scopeModel);
		//register this combo box twice, first for react on changes in the user list selection
		//by syncing the shared property. Second for enabling and disabling the control
		//during a bulk operation
		getComponentModel().addComponent("enableDisableBrDescScope",m_cbScope);
		getComponentModel().addComponent("syncScopeWithUserList",m_cbScope);

		// This selects the first scope, so the scope model is expected to hold at least one entry.
		m_cbScope.setSelectedIndex(0);
		m_cbScope.setEnabled(false);

		//List
		m_lstUserList = new ILList(userListModel);
		// Replaces the list's own selection model, so the selection is read from and written to
		// the caller's model.
		m_lstUserList.setSelectionModel(userListSelModel);
		//react on the action which enables/disables the user list
		getComponentModel().getAction("enableDisableUserList").addPropertyChangeListener(m_lstUserList);
		m_lstUserList.setEnabled(false);
	}

	/**
	 * constructs the branch panel including border and controls
	 * 
	 */
	protected void layoutObject() {
		// Grid plan: column 0 holds the labels, column 1 the name, scope and description, column 2
		// the user list across all rows, and column 3 the apply button in row 3.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
		
		ILPanel branchPanel = new ILPanel(new GridBagLayout());
		// The titled border goes on this outer panel, not on the inner grid panel.
		setBorder(new TitledBorder(ResourceManager.getString("lblCBBranchInfo")));
		
		//add label branch name
		JLabel lbl = new JLabel(ResourceManager.getString("lblCBBranchName"));
		gbc.weighty = 0.0;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.gridwidth = 1;
		branchPanel.add(lbl,gbc);
		//add text field branch name
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;	
		gbc.gridy = 0;	
		branchPanel.add(m_tfBranchName,gbc);

		//add label scope
		lbl = new JLabel(ResourceManager.getString("lblCSBrScope"));
		gbc.weighty = 0.0;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.gridy = 1;
		gbc.gridx = 0;
		branchPanel.add(lbl,gbc);
		//add combo box scope
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 1;
		branchPanel.add(m_cbScope,gbc);
		
		//add description label
		lbl = new JLabel(ResourceManager.getString("lblCBBranchDesc"));
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.gridy = 2;
		gbc.gridx = 0;
		branchPanel.add(lbl,gbc);
		//add description
		ILScrollPane scp = new ILScrollPane(m_taBranchDesc);
		// Three rows fix the preferred height. weighty 1.0 below lets the description take any
		// extra height.
		m_taBranchDesc.setRows(3);
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// The description spans rows 2 and 3, so the button placed in row 3 lines up with its
		// lower half.
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		branchPanel.add(scp,gbc);

		//add user list
		scp = new ILScrollPane(m_lstUserList);
		scp.setBorder(new TitledBorder(new EmptyBorder(new Insets(1,1,1,1)),ResourceManager.getString("lblCSBrSharedUsers")));
		// Width is double the list's preferred width at this moment, e.g. 80 gives 160. Minimum
		// height 0 lets the list shrink vertically while keeping that width.
		Dimension d = new Dimension(m_lstUserList.getPreferredSize().width*2, m_lstUserList.getPreferredSize().height);
		scp.setPreferredSize(d);
		scp.setMinimumSize(new Dimension(d.width,0));

		gbc.weighty = 0.0;
		// weightx 0 leaves extra horizontal space to column 1.
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;	
		gbc.gridy = 0;	
		gbc.gridx = 2;	
		// The user list sits flush without insets. Insets are restored to 4 for the button.
		gbc.insets = new Insets(0,0,0,0);
		gbc.gridwidth = 1;
		// REMAINDER lets the list fill column 2 down to the last row.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		branchPanel.add(scp,gbc);
		
		//add button create branch
		gbc.weighty = 0.0;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.gridy = 3;	
		gbc.gridx = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		branchPanel.add(m_btnCreateBranch,gbc);
		
		//add completed branch panel up to this panel
		add(branchPanel,BorderLayout.CENTER);
		
	}

}
