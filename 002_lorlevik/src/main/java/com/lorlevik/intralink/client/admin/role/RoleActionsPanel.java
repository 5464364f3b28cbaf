package com.lorlevik.intralink.client.admin.role;

import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Customized JPanel for managing role actions.
 */
public class RoleActionsPanel extends ILPanel {
    /**
     * Instantiate RoleActionsPanel.
     *
     * @param am action model to be attached to this panel
     * @param dm data model containing role actions
     */
    public RoleActionsPanel(ILActionComponentModel am, ILAdminRolesDataModel dm) {
        // A null header gives an empty 5-pixel border instead of a titled one.
        this(null, am, dm);
    }

    /**
     * Instantiate RoleActionsPanel with given header.
     *
     * @param header panel header
     * @param am action model to be attached to this panel
     * @param dm data model containing role actions
     */
    public RoleActionsPanel(String header, ILActionComponentModel am,
                            ILAdminRolesDataModel dm)
    {
        super(am);

        buildUI(header, dm);
    }

    private void buildUI(String header, ILAdminRolesDataModel dm)
    {
        Border b;
        if (null != header) {
            b = BorderFactory.createTitledBorder(header);
        } else {
            b = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        }
        setBorder(b);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        boolean isEvenColumn = false;

        // Sort actions by full name.
        String aKey = null;
        // Keyed by full name so check boxes appear alphabetically. Two codes resolving to the same
        // full name keep only the later code, leaving one action without a box.
        TreeMap actions = new TreeMap();
        for (Enumeration e = dm.getActionCodes(); e.hasMoreElements(); ) {
            aKey = (String)(e.nextElement());
            actions.put(ILAdminRolesDataModel.getActionName(aKey), aKey);
        }

        // Add one check box per action, two per row
        for (Iterator i = actions.keySet().iterator(); i.hasNext(); ) {
            String name = (String)(i.next());
            ILCheckBox cb = new ILCheckBox(name);
            // The box shares the data model's button model, so toggling it updates dm and notifies
            // listeners added through dm.
            cb.setModel(dm.getActionModel((String)actions.get(name)));

            // RELATIVE starts a row and REMAINDER ends it. For example, 5 actions give rows of 2,
            // 2 and 1.
            gbc.gridwidth = isEvenColumn ? GridBagConstraints.REMAINDER :
                                           GridBagConstraints.RELATIVE;
            isEvenColumn = !isEvenColumn;

            this.add(cb, gbc);
        }
        // A filler with weighty 1.0 takes the spare height so the boxes stay at the top.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        this.add(new JPanel(), gbc);
    }
}
