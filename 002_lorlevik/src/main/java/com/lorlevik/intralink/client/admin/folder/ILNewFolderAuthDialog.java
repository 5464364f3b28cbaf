/*
 * Reuses the attribute-authorization dialog to pick a folder's default role. Only the window title
 * and the combo box label change; the models and the change listener go straight to the parent.
 */
package com.lorlevik.intralink.client.admin.folder;

import com.lorlevik.intralink.client.admin.attrauth.ILNewAttribAuthDialog;
import com.lorlevik.intralink.component.ILListModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

public class ILNewFolderAuthDialog extends ILNewAttribAuthDialog
{

	public ILNewFolderAuthDialog( JFrame theFrame,
							 	  ComboBoxModel theComboBoxModel,
							 	  ILListModel theConstraintsListModel,
					 			  ListSelectionModel theConstraintsListSelectionModel,
					 			  ActionListener theChangeListener )
	{
		super( theFrame, 
			   theComboBoxModel, 
			   theConstraintsListModel,
			   theConstraintsListSelectionModel,
			   theChangeListener );
			   
		this.setTitle(ResourceManager.getString("lblAFSelectDefaultRole"));
	}
    
    /**
     * Overrides the parent's label hook and builds a new label on each call.
     */
    protected JLabel getComboBoxLabel()
    {
        return ( new JLabel(ResourceManager.getString("lblAFPDefaultRoleComboBox")) );
    }

}
