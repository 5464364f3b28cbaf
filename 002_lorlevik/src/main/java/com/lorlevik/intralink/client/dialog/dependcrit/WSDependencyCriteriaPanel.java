/*
 * Concrete dependency criteria panel that builds its controls with initControls and then stacks
 * them in one column under a titled border: a label, the relationship combo box, the three
 * checkboxes and the update button.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class WSDependencyCriteriaPanel
		extends ILDependencyCriteriaPanel
{
	public WSDependencyCriteriaPanel(ILBaseComboBoxModel dependencyBaseComboBoxModel,
																	 ButtonModel updateButtonModel,
																	 ButtonModel includeDrawingButtonModel,
																	 ButtonModel includeGenericsButtonModel,
																	 ButtonModel includeInstancesButtonModel,
																	 ButtonModel showAllLevelsButtonModel,
																	 ILActionComponentModel actionModel) 
	{
		super(actionModel);
		initControls(dependencyBaseComboBoxModel, 
									updateButtonModel,
									includeDrawingButtonModel,
									includeGenericsButtonModel,
									includeInstancesButtonModel,
									showAllLevelsButtonModel);
		// The combo model's name is used as the resource key for the label text; the local manager
		// sets it to "lblWSBDependencyOptions".
		layoutControls(dependencyBaseComboBoxModel.getName());
	}

	/**
	 * Depends on initControls having run, because it measures m_chkbIncludeInstances and
	 * m_cbDependencyOption.
	 */
	protected void layoutControls(String dependencyTypeName)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		
		setBorder(new TitledBorder(ResourceManager.getString("lblDependencyConfiguration")));
		
		gbc.anchor = GridBagConstraints.WEST;
		// REMAINDER ends the row after each component, so every control gets its own line.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(4, 4, 0 , 0);
		add(new JLabel(ResourceManager.getString(dependencyTypeName)), gbc);

		// Minimum combobox width follows the checkbox width, keeping the combobox's own height
		Dimension dimCheckBox = m_chkbIncludeInstances.getPreferredSize();
		// The combo's minimum size takes the width of the instances checkbox and keeps the combo's
		// own preferred height.
		dimCheckBox.height = m_cbDependencyOption.getPreferredSize().height;
		m_cbDependencyOption.setMinimumSize(dimCheckBox);	
		// weightx stays 1 for the later components, but fill NONE with a WEST anchor keeps the
		// checkboxes at their natural width on the left.
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 4, 4 , 4);
		add(m_cbDependencyOption, gbc);
		
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 4, 0 , 4);
		add(m_chkbIncludeDrawing, gbc);
		add(m_chkbIncludeGenerics, gbc);
		add(m_chkbIncludeInstances, gbc);
		
		// With fill NONE, the NORTH anchor centres the update button horizontally at the top of
		// its cell.
		gbc.anchor = GridBagConstraints.NORTH;
		add(m_btnUpdate, gbc);
	}
}
