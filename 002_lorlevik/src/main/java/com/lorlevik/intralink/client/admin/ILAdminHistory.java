/*
 * Builds the history admin panel: a titled border around a single-selection history table, with a
 * column holding a New and a Delete button to its right. None of these controls acts on its own.
 * The buttons are registered with the ILActionComponentModel passed in, and the Delete key sends
 * the same command string to it, so whatever actions are registered for "addHistory" and
 * "delHistory" do the work. getNewHistoryParams runs the new-history dialog and packs what the
 * user entered into a five-element array that the caller unpacks by position.
 */
package com.lorlevik.intralink.client.admin;

import com.lorlevik.intralink.client.admin.history.ILNewHistoryAdminDialog;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.component.table.ILBrowserTable;
import com.lorlevik.intralink.component.table.ILBrowserTableModel;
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

public class ILAdminHistory extends ILAdminPanel
{
    protected ILBrowserTable m_table;

    /**
     * The buttons, the Delete-key listener and the actions that handle them all match on these
     * strings, so changing a value changes which action fires.
     */
    public static String DELETE_HISTORY_ACTION = "delHistory";
    public static String ADD_HISTORY_ACTION = "addHistory";

    public ILAdminHistory(ILActionComponentModel componentModel, ILBrowserTableModel model)
    {
        super(componentModel);
        // Runs after super so that getComponentModel already returns the model the buttons are
        // registered with.
        buildUI(model);
    }
    
    private void buildUI(ILBrowserTableModel model)
    {   
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("lblAHHistory")));

    	setLayout(new GridBagLayout());
    	GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        // RELATIVE makes the table the next-to-last cell in its row, and the button panel added
        // with REMAINDER closes that row. The weights of 1 let the table take all extra space when
        // the panel is resized.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.gridheight = GridBagConstraints.REMAINDER;

        constraints.insets = new Insets(5, 5, 5, 5);
        add(createHistoryAdminTabPanel(model), constraints);
        ILPanel buttonsPanel = createButtonsPanel();

        // The same constraints object is reused, so every field the table used has to be
        // overridden here. gridheight is left as REMAINDER and carries over to the button panel.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets = new Insets(2, 0, 2, 0);
        add(buttonsPanel, constraints);        	
    }
  
    private ILPanel createHistoryAdminTabPanel(ILBrowserTableModel model)
    {
        ILPanel panel = new ILPanel();
        panel.setLayout(new BorderLayout());
        
        m_table = new ILBrowserTable(model);
        m_table.addColumnChangeListener();
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.addKeyListener(new DelKeyListener(this));
        // The layout receives the panel returned by createExcelTablePanel, not the bare table.
        panel.add(m_table.createExcelTablePanel(), BorderLayout.CENTER);			

        return panel;
    }

    private ILPanel createButtonsPanel()
    {
        ILPanel shell = new ILPanel();
        GridBagLayout shellLayout = new GridBagLayout();
        shell.setLayout(shellLayout);

        ILPanel panel = new ILPanel();
        // One column with as many rows as buttons added, so both buttons get the same size.
        panel.setLayout(new GridLayout(0,1));

        ILActionComponentModel cm = getComponentModel();

        /* New button. */
        ILPanel buttonPanel = new ILPanel();
        buttonPanel.setLayout(new GridBagLayout());
                
        ILButton button = new ILButton(ResourceManager.getString("btnGPNew"));
        button.setActionCommand(ADD_HISTORY_ACTION);
        // Hands the button to the shared component model, which is the object the Delete key also
        // addresses by command string.
        cm.addComponent(button);

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
                
        buttonPanel.add(button, constraints);
        panel.add(buttonPanel);

        /* Delete button. */
        ILPanel delButtonPanel = new ILPanel();
        delButtonPanel.setLayout(new GridBagLayout());
        ILButton delButton = new ILButton(ResourceManager.getString("btnGPDelete"));
        delButton.setActionCommand(DELETE_HISTORY_ACTION);
        cm.addComponent(delButton);
        // Reuses the New button's constraints, so both buttons share the same insets and
        // horizontal fill.
        delButtonPanel.add(delButton, constraints);
        panel.add(delButtonPanel);

        // Default constraints keep the button column centred at its preferred size inside the
        // shell.
        shellLayout.setConstraints(panel, new GridBagConstraints());
        shell.add(panel);

        return shell;
    }

    /**
     * Returns null unless the dialog ends with status 1. Otherwise it returns {name, start time,
     * end time, level as Integer, enabled as Boolean}, the order that
     * ILAdminHistoryEventManager.execAddHistoryTrack casts by index.
     */
    public Object[] getNewHistoryParams()
    {
        Object[] retVal = null;
        ILNewHistoryAdminDialog dlg = new ILNewHistoryAdminDialog(getParentFrame(), ResourceManager.getString("lblAHHistoryNew"));
        dlg.showDefault();
        if(1 == dlg.getStatus())
        {
            retVal = new Object[5];
            retVal[0] = dlg.getName();
            retVal[1] = dlg.getStartTime();
            retVal[2] = dlg.getEndTime();
            retVal[3] = new Integer(dlg.getHistLevel());
            retVal[4] = (dlg.getEnabled() ? Boolean.TRUE : Boolean.FALSE);
        }

        return retVal;
    }

    /**
     * Makes the Delete key on the table do the same as the Delete button. It sends "delHistory"
     * through the panel's component model, with this listener as the event source.
     */
    static class DelKeyListener extends KeyAdapter
    {
        private final ILAdminHistory history;

        DelKeyListener(final ILAdminHistory history)
        {
            this.history = history;
        }

        public void keyPressed(KeyEvent e)
        {
            if(KeyEvent.VK_DELETE == e.getKeyCode())
            {
                this.history.getComponentModel().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ILAdminHistory.DELETE_HISTORY_ACTION));
            }
        }
    }
}
