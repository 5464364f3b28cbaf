/*
 * Reuses the attribute-authorization dialog for replication authorizations, changing only the
 * window title and the label beside the combo box; the models and the action listener pass
 * straight to the parent.
 */
package com.lorlevik.intralink.distribution.admin;

import com.lorlevik.intralink.client.admin.attrauth.ILNewAttribAuthDialog;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

public class ILNewReplicationAuthDialog extends ILNewAttribAuthDialog {

    public ILNewReplicationAuthDialog(JFrame frame, ComboBoxModel users,
        ILListModel newUsers, ListSelectionModel selModel, 
                ActionListener actList) {
        super(frame, users,newUsers,selModel,actList);
        this.setTitle(ResourceManager.getString("lblAFSelectDefaultRole"));
    }
    /**
     * Overrides the parent's hook so that the combo box is labeled as a default-role choice.
     */
    protected JLabel getComboBoxLabel() {
        return new JLabel(ResourceManager.getString("lblAFPDefaultRoleComboBox"));
    }
}
