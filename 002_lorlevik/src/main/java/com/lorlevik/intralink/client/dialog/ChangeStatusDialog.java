/*
 * Builds a Swing dialog for changing the status of the objects in a browser table. It combines a
 * dependency-criteria panel from a local manager, a main panel and a Close button. The main panel
 * holds the table, a row of lock and ITM status buttons, and a share/transfer-lock panel with a
 * user list. The full constructors go through initUI, which sets the action component model, then
 * builds the components with initComponents, then places them with layoutControls. The
 * one-argument constructor skips this, so initUI must be called afterwards. Every button is
 * registered with the shared action component model, which carries its action command to whoever
 * handles it.
 */
package com.lorlevik.intralink.client.dialog;

import com.lorlevik.intralink.client.dialog.dependcrit.ILDependencyCriteriaLocalManager;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
import com.lorlevik.intralink.dialog.ILBaseDialog;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SingleSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * <code>ChangeStatusDialog</code>.
 *
 * The <i>ChangeStatusDialog</i> is a dialog that manages the content
 * of the Change Status dialog.
 */
public class ChangeStatusDialog extends ILBaseDialog
{
	/** Strings used for listening to the fired Actions */
	public static final String ACTION_SET_LOCK					= "SetLock";
	public static final String ACTION_SET_ITM					= "SetITM";
	public static final String ACTION_CLEAR						= "Clear";
	public static final String ACTION_UNLOCK					= "Unlock";
	public static final String ACTION_CLEAR_ITMS				= "ClearITMs";
	public static final String ACTION_CLOSE						= "Close";

	/**
	 * The share, unshare and transfer names are also the keys under which their buttons are
	 * registered. An action named ACTION_ENABLE_DISABLE_USERS_LIST must already exist in the model
	 * when the share panel is built, because getAction's result is used directly.
	 */
	public static final String ACTION_SHARE_LOCK                = "shareLock";
	public static final String ACTION_UNSHARE_LOCK              = "unshareLock";
	public static final String ACTION_TRANSFER_LOCK             = "transferLock";
	public static final String ACTION_ENABLE_DISABLE_USERS_LIST = "enableDisableUsersList";


	/** The panel containing the Dependency Criteria settings */
	protected JPanel		m_pnlDependencyCriteria	= null;
	/** The main panel with the selected objects and status buttons */
	protected Component			m_pnlMain				= null;
	/** The close button	 */
	protected ILButton 		m_btnClose				= null;

	public ChangeStatusDialog(
			JFrame 						parentFrame,
			ILBrowserTableModel         tableModel,
			ILActionComponentModel      actionModel,
			ILDependencyCriteriaLocalManager dependc,
			ILListModel 				userList,
			ListSelectionModel		userListSelectionModel,
			JToggleButton.ToggleButtonModel transferShareLock)
	{
		// Passes null as the tab selection model; the base layoutTabbedPage ignores its argument,
		// so this only matters to subclasses that override it.
		this(parentFrame, tableModel, actionModel, dependc, null,userList,  userListSelectionModel, transferShareLock);
	}

	public ChangeStatusDialog(
			JFrame 						parentFrame,
			ILBrowserTableModel         tableModel,
			ILActionComponentModel      actionModel,
			ILDependencyCriteriaLocalManager dependcSetter,
			SingleSelectionModel 		selectionModel,
			ILListModel 				userListModel,
			ListSelectionModel		userListSelectionModel,
			JToggleButton.ToggleButtonModel transferShareLock
			)
	{
		super(parentFrame, ResourceManager.getString("lblChangeStatusDialog"));
		initUI(
				tableModel,
				actionModel,
				dependcSetter,
				selectionModel,
				userListModel,
				 userListSelectionModel,  transferShareLock);
	}

	/**
	 * init and layout the UI
	 */
	public void initUI(
			ILBrowserTableModel         tableModel,
			ILActionComponentModel      actionModel,
			ILDependencyCriteriaLocalManager dependcSetter,
			SingleSelectionModel 		selectionModel,
			ILListModel 				userListModel,
			ListSelectionModel		userListSelectionModel,
			JToggleButton.ToggleButtonModel transferShareLock)
	{
		// Must come before initComponents, because every panel builder calls getComponentModel to
		// register its buttons; otherwise they would be registered with whatever model was set
		// before, if any.
		setComponentModel(actionModel);
		initComponents(
				tableModel,
				dependcSetter,
				selectionModel,
				userListModel,
				userListSelectionModel,transferShareLock);
	    // Runs after initComponents because it reads m_pnlDependencyCriteria, m_pnlMain and
	    // m_btnClose, which that call fills in.
	    layoutControls( selectionModel );
	}

	/**
	 * Creates the dialog without building its UI; initUI must be called later.
	 */
	public ChangeStatusDialog(JFrame parentFrame)
	{
		// Leaves every panel field null and registers nothing.
		super(parentFrame, ResourceManager.getString("lblChangeStatusDialog"));
	}

	/*
	 * Create the components
	 */
	protected void initComponents(
	        ILBrowserTableModel         tableModel,
			ILDependencyCriteriaLocalManager dependcSetter,
			SingleSelectionModel 		selectionModel,
			ILListModel 				userListModel,
			ListSelectionModel		userListSelectionModel,
			JToggleButton.ToggleButtonModel transferShareLock)


	{
		// The manager's panel must be a JPanel, or this cast throws ClassCastException. A null
		// manager fails here, while a null panel is tolerated later by layoutControls.
		m_pnlDependencyCriteria = (JPanel) dependcSetter.createPanel();
		m_pnlMain = createMainPanel(
				tableModel,
				selectionModel,
				userListModel,
				userListSelectionModel,transferShareLock);
		m_btnClose = new ILButton(ResourceManager.getString("btnGPClose"));
		m_btnClose.setActionCommand(ACTION_CLOSE);

		// Registering the Close button lets the model deliver ACTION_CLOSE like every other dialog
		// action.
		getComponentModel().addComponent(m_btnClose);
	}

    /**
	 * Create a table as part of layout, followed by the status buttons
	 * and the optional share/transfer lock panel.
	 * @param tableModel   The table Model
	 * @return   The panel that contains the table
	 */
    protected JComponent createTableControlPanel(
    		ILBrowserTableModel  tableModel,
    		JComponent statusButtonPanel,
    		JComponent shareTransferLockPanel )
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
    	constraints.insets = new Insets(4,4,4,4);
        ILBrowserTable table = new ILBrowserTable(tableModel);
        table.addColumnChangeListener();
        constraints.weightx = 1.;
        constraints.weighty = 1.;
        constraints.fill = GridBagConstraints.BOTH;
        // REMAINDER ends the row after each child, so the table, the status buttons and the
        // optional share panel stack vertically. weighty 1 on the table gives it all extra height.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel.add (table.createExcelTablePanel(), constraints);

        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weighty = 0.;
        constraints.weightx = 0.;

        panel.add (statusButtonPanel, constraints);

        // A null share panel is simply left out, so overrides of createMainPanel may pass null.
        if(shareTransferLockPanel!=null)
        {
            constraints.weightx = 0.;
            constraints.weighty = 0.;
            constraints.fill = GridBagConstraints.HORIZONTAL;
	        panel.add (shareTransferLockPanel,constraints);
        }

        // Adjust the preferred size of the inner table
        table.initDefaultRenderers(false);
        // Measured after every child is added, then raised by 100 pixels so the table gets rows
        // beyond its header; for example, a preferred height of 300 becomes 400.
        Dimension prefSize = panel.getPreferredSize();
        prefSize.height += 100;
        panel.setPreferredSize(prefSize);

        return panel;
    }



	/**
     * Creates the panel for Share and Transfer lock
     * @return The Share and Transfer Lock panel
     */
	protected JComponent createShareTransferLockPanel(
			   ILListModel 				userListModel,
			   ListSelectionModel		listSelectionModel,
			   JToggleButton.ToggleButtonModel transferShareLock)
	{
		JPanel pnlShare = new JPanel(new GridBagLayout());
		ILActionComponentModel actionModel = getComponentModel();
		GridBagConstraints  constraints;

		constraints  = new GridBagConstraints();
		pnlShare.setBorder(new TitledBorder(ResourceManager.getString("lblShareTransferLock")));

		ILCheckBox chkEnableUserList  =  new ILCheckBox(ResourceManager.getString("lblShareTransferLock"));

		// Sharing the caller's toggle model lets code outside the dialog read and react to the
		// check box state.
		chkEnableUserList.setModel(transferShareLock);

		constraints.gridwidth=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		pnlShare.add(chkEnableUserList, constraints);

		ILList tmpUserList = new ILList(userListModel);
		tmpUserList.setSelectionModel(listSelectionModel);

        //set up listener
		actionModel.getAction(ACTION_ENABLE_DISABLE_USERS_LIST).addPropertyChangeListener(tmpUserList);
		tmpUserList.setEnabled(false);

		ILScrollPane pnlList = new ILScrollPane(tmpUserList);
		pnlList.setPreferredSize(new Dimension(70,70));

		constraints.weighty = 1.;
		constraints.weightx = 1.;

		constraints.fill = GridBagConstraints.BOTH;
		// The check box sits in row 0, column 0. The scrolling list goes below it in row 1 and
		// takes the remaining rows, with weight 1 in both directions so it absorbs any resizing.
		constraints.gridy = 1;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(2,2,2,2);
		pnlShare.add(pnlList, constraints);

		// Moves to column 1 at row 0, so the button column sits beside the check box. gridheight
		// REMAINDER and the 2-pixel insets carry over, so it spans the rows down beside the list.
		constraints.gridy = 0;
		constraints.gridx = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weighty = 0.;
		constraints.weightx = 0.;
		JPanel statusPanel = new JPanel(new GridLayout(0,1,10, 10));
		ILButton btnShare = new ILButton(ResourceManager.getString("lblShareLock"));
		btnShare.setActionCommand(ACTION_SHARE_LOCK);
		// Registered under an explicit key and left disabled; nothing in this dialog enables it,
		// so that is left to the code handling the model.
		actionModel.addComponent(ACTION_SHARE_LOCK, btnShare);
		btnShare.setEnabled(false);
		statusPanel.add(btnShare);

		ILButton btnUnshare = new ILButton(ResourceManager.getString("lblUnshareLock"));
		btnUnshare.setActionCommand(ACTION_UNSHARE_LOCK);
		actionModel.addComponent(ACTION_UNSHARE_LOCK, btnUnshare);
		btnUnshare.setEnabled(false);
		statusPanel.add(btnUnshare);

		//Transfer
		ILButton btnTransfer = new ILButton(ResourceManager.getString("lblTransferLock"));
		btnTransfer.setActionCommand(ACTION_TRANSFER_LOCK);
		actionModel.addComponent(ACTION_TRANSFER_LOCK, btnTransfer);
		btnTransfer.setEnabled(false);
		statusPanel.add(btnTransfer);

		pnlShare.add(statusPanel, constraints);

		return pnlShare;
	}

	/**
	 * Creates the panel with Design Criteria status buttons
	 * @return The status buttons panel
	 **/
	protected JPanel createCSStatusButtonPanel()
	{
		// One row with as many columns as buttons added, each cell the same width, with 10-pixel
		// gaps.
		JPanel pnlStatus = new JPanel(new GridLayout(1,0,10, 10));
		ILActionComponentModel actionModel = getComponentModel();

	// Create the set lock button
		ILButton btnSetLock = new ILButton(ResourceManager.getString("lblDSetLock"));
	    btnSetLock.setActionCommand(ACTION_SET_LOCK);
	    // Registered without a key, unlike the share, unshare and transfer buttons, once its
	    // action command has been set.
	    actionModel.addComponent(btnSetLock);
	    pnlStatus.add(btnSetLock);

	// Create the set ITM button
		ILButton btnSetITM = new ILButton(ResourceManager.getString("lblDSetITM"));
		btnSetITM.setActionCommand(ACTION_SET_ITM);
		actionModel.addComponent(btnSetITM);
		pnlStatus.add(btnSetITM);

	// Create the clear button
		ILButton btnClearRetained = new ILButton(ResourceManager.getString("lblDClear"));
		btnClearRetained.setActionCommand(ACTION_CLEAR);
		actionModel.addComponent(btnClearRetained);
	    pnlStatus.add(btnClearRetained);

	// Create the unlock button
	    ILButton btnUnLock = new ILButton(ResourceManager.getString("lblDUnlock"));
	    btnUnLock.setActionCommand(ACTION_UNLOCK);
	    actionModel.addComponent(btnUnLock);
	    pnlStatus.add(btnUnLock);

	// Create the clear all ITM's button
	    ILButton btnClearITM = new ILButton(ResourceManager.getString("lblDClearITM"));
	    btnClearITM.setActionCommand(ACTION_CLEAR_ITMS);
	    actionModel.addComponent(btnClearITM);
	    pnlStatus.add(btnClearITM);

	    return pnlStatus;
	} // END createCSStatusButtonPanel()


	/**
	 * Hook for a tab component; returns null by default.
	 */
	 protected JComponent layoutTabbedPage(
	            SingleSelectionModel selectionModel)
	{
		// layoutControls discards whatever this returns, so a non-null result is never added by
		// the base layout.
		return null;
	} // END layoutTabbedPage(SingleSelectionModel)


   /**
     * Creates layout of the Main Panel.
     * This method could be overridden.
     * @return The main panel of the Change Status Dialog
     */
	protected JComponent createMainPanel(
	        ILBrowserTableModel tableModel,
            SingleSelectionModel        selectionModel,
            ILListModel 				userListModel,
            ListSelectionModel		userListSelectionModel,
			JToggleButton.ToggleButtonModel transferShareLock)
	{

        // The share/transfer panel is built before the status buttons; both are handed to
        // createTableControlPanel, which stacks the table, the status buttons, then the share
        // panel.
        JComponent shareTransferLockPanel = createShareTransferLockPanel(userListModel, userListSelectionModel,transferShareLock);
        // Create and add the status buttons panel
        JPanel statusButtonPanel = createCSStatusButtonPanel();
        return createTableControlPanel (
            tableModel,statusButtonPanel,shareTransferLockPanel);
	} // END createMainPanel()

	/*
	 * Lay out the dialog
	 */
	protected void layoutControls( SingleSelectionModel selectionModel  )
	{
		// Called for its side effects only; the returned component is not placed in the content
		// pane here.
		layoutTabbedPage( selectionModel );

		GridBagConstraints 	constraints = new GridBagConstraints();
		Container 			contentPane = getContentPane();

		contentPane.setLayout(new GridBagLayout());
		// Add the DependencyCriteria panel
		constraints.insets = new Insets(2,2,2,2);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// The dependency panel is optional. RELATIVE makes it the next-to-last cell of the first
		// row, so the main panel lands to its right.
		if(m_pnlDependencyCriteria != null)
		{
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			contentPane.add( m_pnlDependencyCriteria, constraints);
		}

		// The dependency panel keeps weightx 0, so the main panel receives all extra width; any
		// positive weight would do the same here.
		constraints.weightx = 20;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;

		constraints.gridwidth = GridBagConstraints.REMAINDER;

		if (m_pnlMain != null)
			contentPane.add(m_pnlMain, constraints);

		// The Close button gets its own row below, centered because fill is NONE; the weightx of
		// 20 carried over only widens its cell.
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weighty = 0.;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		contentPane.add(m_btnClose,constraints);

	} // END layoutControls()

}
