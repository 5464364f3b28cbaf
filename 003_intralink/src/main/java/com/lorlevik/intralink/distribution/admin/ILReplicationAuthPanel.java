/*
 * Builds a titled panel around an authorization table backed by ILElementAuthTableModel, with New
 * and Delete buttons registered in the action component model under ACTION_NEWELEMENTAUTH and
 * ACTION_DELETEELEMENTAUTH. The constructor sets m_bEditable to true before buildUI runs, so
 * construction always produces the GridBag layout with the button column, and the flag is also
 * pushed into the table model. ElementAuthSelectionHandler enables the delete action only while
 * the table has a selection.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ILReplicationAuthPanel extends ILPanel {

    /**
     * Created in createTabPanel and read by ElementAuthSelectionHandler, so the handler depends on
     * buildUI having run.
     */
    protected ILReplicationAuthTable    m_authTable;
    protected boolean                   m_bEditable = false;

    // Component Action model keys.
    public static final String          ACTION_NEWELEMENTAUTH    = "ANewElementAuth";
    public static final String          ACTION_DELETEELEMENTAUTH = "ADeleteElementAuth";

    /**
     * Constructor.
     */
    public ILReplicationAuthPanel(ILActionComponentModel actionModel,
        ILElementAuthTableModel model) {
        super(actionModel);
        m_bEditable = true;
        // Build the UI.
        buildUI(actionModel, model);

    }

    /**
     * Build the UI.
     * 
     */
    private void buildUI(ILActionComponentModel actionModel,
        ILElementAuthTableModel model) {
        setBorder(BorderFactory.createTitledBorder(
            ResourceManager.getString("lblAFAuthorizations")));

        // The model defers to each cell's own editability only while this flag is true.
        model.setEditable(m_bEditable);
        // Build the UI.
        if (m_bEditable) {
            setLayout(new GridBagLayout());
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.fill = GridBagConstraints.BOTH;
            constraint.weightx = 1;
            constraint.weighty = 1;
            // The table fills every column but the last and spans all rows, which leaves the final
            // column for the buttons.
            constraint.gridwidth = GridBagConstraints.RELATIVE;
            constraint.gridheight = GridBagConstraints.REMAINDER;
            constraint.insets = new Insets(5, 5, 5, 5);
            add(createTabPanel(model), constraint);

            // The buttons keep their natural size and sit at the top of their column.
            constraint.fill = GridBagConstraints.NONE;
            constraint.anchor = GridBagConstraints.NORTH;
            constraint.gridwidth = GridBagConstraints.REMAINDER;
            constraint.weightx = 0;
            constraint.weighty = 0;
            constraint.insets = new Insets(2, 0, 2, 0);
            add(createButtonPanel(actionModel), constraint);
        } else {
            // The read-only layout holds the table alone, with no action buttons.
            setLayout(new BorderLayout(5, 5));
            add(createTabPanel(model), BorderLayout.CENTER);
        }
    }

    /**
     * Create panel that holds the authorization table.
     */
    private ILPanel createTabPanel(ILElementAuthTableModel model) {
        ILPanel panel = new ILPanel();
        panel.setLayout(new BorderLayout());
        m_authTable = new ILReplicationAuthTable(model);
        panel.add(m_authTable.createExcelTablePanel(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Create panel that contains the new and delete authorization buttons.
     */
    private ILPanel createButtonPanel(ILActionComponentModel model) {
        // Two rows and one column, so both buttons get the same size.
        ILPanel buttons = new ILPanel(new GridLayout(2, 1, 5, 5));
        ILButton button;

        button = new ILButton(ResourceManager.getString("lblAFNewAuth"));
        model.addComponent(ACTION_NEWELEMENTAUTH, button);
        buttons.add(button);

        button = new ILButton(ResourceManager.getString("lblAFDeleteAuth"));
        model.addComponent(ACTION_DELETEELEMENTAUTH, button);
        buttons.add(button);

        // The GridBag wrapper with default constraints keeps the button grid at its preferred size
        // rather than stretching it.
        ILPanel panel = new ILPanel(new GridBagLayout());
        panel.add(buttons);

        return panel;
    }

    protected ILReplicationAuthPanel instance() {
        return this;
    }
    
    class ElementAuthSelectionHandler implements ListSelectionListener {
        
        public void valueChanged(ListSelectionEvent event) {
            // Events fired while the selection is still changing are ignored, so the delete action
            // updates once per completed selection.
            if (!event.getValueIsAdjusting()) {
                // Check to see if anything is selected in the table.
                boolean isSelected = !(m_authTable.getSelectionModel ()).isSelectionEmpty();             
                ILActionComponentModel cmodel = getComponentModel();
                cmodel.setEnabled(ACTION_DELETEELEMENTAUTH, isSelected);
            }
        }
    }
}
