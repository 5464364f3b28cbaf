package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.trigger.ILNewTriggerDialog;
import com.lorlevik.intralink.client.admin.trigger.ILTriggersTableModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.excel.ExcelTablePanel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

/**
 * Admin panel listing the triggers with new and delete buttons.
 */
public class ILAdminTriggers extends ILAdminPanel 
{
	/**
	 * Action command; performed when the user presses the "New" button.
	 */
	static public String NEW_TRIGGER_ACTION = "newTrigger";
	/**
	 * Action command; performed when the user presses the "Delete" button.
	 */
	static public String DELETE_TRIGGER_ACTION = "deleteTrigger";
	
    /**
     * Fires the delete action when the Delete key is pressed.
     */
    static class DelKeyListener extends KeyAdapter
    {
    	/* local reference to the owning triggers panel */
    	private final ILAdminTriggers triggers;
    	
    	/**
    	 * Captures the trigger and assigns it to 
    	 * the local reference.
    	 * @param prp ILAdminTriggers.
    	 */
    	DelKeyListener(ILAdminTriggers prp)
	    {
	    	triggers = prp;
	    }
	    
    	/**
    	 * Fires the form delete action if the user
    	 * presses the delete key. 
    	 * @param ke KeyEvent.
    	 */
        public void keyPressed(KeyEvent ke)
        {
            // Sends the same command as the Delete button, so both paths go through the delete
            // action's enabled check and confirmation.
            if (KeyEvent.VK_DELETE == ke.getKeyCode())
            {
                triggers.getComponentModel().actionPerformed(
                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DELETE_TRIGGER_ACTION));
            }
        }
    }

	/* display table */
    protected ILAdminBrowserTable m_table;
    
	/**
	 * Creates the triggers panel.
	 * @param cmdr ILActionComponentModel.
     * @param data tableModel.
	 */
	public ILAdminTriggers(ILActionComponentModel cmdr, ILTriggersTableModel data)
	{
		super(cmdr);
		buildUI(data);
	}

    /** 
     * Builds the panel.
     * @param data ILTableModel.
     */
    private void buildUI(ILTriggersTableModel data)
    {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblATTriggers")));
        setLayout(new GridBagLayout());

        // The constraints are reused for both rows. REMAINDER puts each component on its own row,
        // and the 5-pixel insets apply to both.
        GridBagConstraints gbc = new GridBagConstraints();
        // The table stretches in both directions and takes all the extra space.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5,5,5,5);
        add(createTriggersTabPanel(data), gbc);

        ILPanel buttonPanel = createButtonsPanel();

        gbc.anchor = GridBagConstraints.CENTER;
        // The buttons keep their natural size and stay centered. weighty 0 leaves all extra height
        // to the table.
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0;
        add(buttonPanel, gbc);
    }

    /**
     * Creates Triggers tab panel.
     * @param data table model.
     * @return ILPanel triggers.
     */
    private ILPanel createTriggersTabPanel(ILTriggersTableModel data)
    {
        ILPanel panel = new ILPanel(new BorderLayout());
        
        m_table = new ILAdminBrowserTable(data);
        // Single selection: delete works on one selected trigger at a time.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.addKeyListener(new DelKeyListener(this));
        m_table.addColumnChangeListener();
        ExcelTablePanel etp = m_table.createExcelTablePanel();
        etp.setSplitPaneVisible();
        
        panel.add(etp, BorderLayout.CENTER);
        
        return panel;
    }

    /**
     * Creates the new and delete buttons for 
     * this form.
     * @return ILPanel buttons.
     */
    private ILPanel createButtonsPanel()
    {
    	ILActionComponentModel cm = getComponentModel();
        // One row with as many equal-width columns as there are buttons, with 10-pixel gaps.
        ILPanel panel = new ILPanel(new GridLayout(1, 0, 10, 10));
        
        /* NEW BUTTON */
        ILButton btn = new ILButton(ResourceManager.getString("btnGPNew"));
        // The command strings must match the action names that ILAdminTriggersEventManager
        // registers, or the buttons dispatch to nothing.
        btn.setActionCommand(this.NEW_TRIGGER_ACTION);
        // Registering with the component model is what links each button to its action and its
        // enabled state.
        cm.addComponent(btn);
        panel.add(btn);
        
        /* DELETE */
        btn = new ILButton(ResourceManager.getString("btnGPDelete"));
        btn.setActionCommand(this.DELETE_TRIGGER_ACTION);
        cm.addComponent(btn);
        panel.add(btn);

        return panel;
    }
    
    /**
     * Shows the new trigger dialog and returns the entered
     * parameters, or null if the dialog was not confirmed.
     * @return newTriggerParameters.
     */
	public Object[] getNewTriggerParams() 
	{
		Object[] newTriggerParams = null;
		ILTriggersTableModel model = (ILTriggersTableModel) m_table.getModel();

		ILNewTriggerDialog dialog = new ILNewTriggerDialog(getParentFrame(),
									ResourceManager.getString("lblATNewTrigger"),
									model);
		dialog.show(1);
		
		// Any other status returns null, and callers treat null as "no new trigger".
		if (1 == dialog.getStatus()) 
		{
		   // The slot order must match the indices execAddTrigger reads. Slot 4 is a Boolean
		   // constant.
		   newTriggerParams = new Object[7];
		   newTriggerParams[0] = dialog.getName();
		   newTriggerParams[1] = dialog.getDescription();
		   newTriggerParams[2] = dialog.getEventType();
		   newTriggerParams[3] = dialog.getTiming();
		   newTriggerParams[4] = (dialog.getRequired()) ? Boolean.TRUE : Boolean.FALSE;
		   newTriggerParams[5] = dialog.getDllName();
		   newTriggerParams[6] = dialog.getFunctionName();
		}
		
		return newTriggerParams;
	}
}
