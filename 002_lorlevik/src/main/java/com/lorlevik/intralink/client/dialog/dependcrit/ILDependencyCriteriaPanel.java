/*
 * Abstract base panel with a grid bag layout that creates the combo box, the three include
 * checkboxes and the update button, each bound to a model supplied by the caller, so the widgets
 * share state with ILDependencyCriteriaLocalManager. Subclasses call initControls and then lay the
 * controls out.
 */
package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagLayout;

import javax.swing.ButtonModel;
import javax.swing.JComboBox;

public abstract class ILDependencyCriteriaPanel 
		extends ILPanel
{
	protected JComboBox m_cbDependencyOption;
	protected ILCheckBox m_chkbIncludeDrawing;
	protected ILCheckBox m_chkbIncludeGenerics;
	protected ILCheckBox m_chkbIncludeInstances;
	protected ILButton m_btnUpdate;	
	
	protected ILDependencyCriteriaPanel(ILActionComponentModel actionModel) 
	{
		super(new GridBagLayout(), actionModel);
	}

	/**
	 * Must run before any layout code that reads these fields.
	 */
	protected void initControls(ILBaseComboBoxModel dependencyBaseComboBoxModel,
															ButtonModel updateButtonModel,
															ButtonModel includeDrawingButtonModel,
															ButtonModel includeGenericsButtonModel,
															ButtonModel includeInstancesButtonModel,
															ButtonModel showAllLevelsButtonModel)
	{
		m_btnUpdate = new ILButton(ResourceManager.getString("btnGPUpdate"));
		// The model is set before the action command, because AbstractButton stores the command on
		// its current model; the other order would put it on a model that is then replaced.
		m_btnUpdate.setModel(updateButtonModel);
		m_btnUpdate.setActionCommand(ILDependencyCriteriaLocalManager.ACTION_UPDATE);
		// Only the update button is registered with the panel's component model.
		getComponentModel().addComponent(m_btnUpdate);
		
		m_chkbIncludeDrawing = new ILCheckBox(ResourceManager.getString("ckbDCPIncludeDrawing"));
		m_chkbIncludeDrawing.setModel(includeDrawingButtonModel);
		
		m_chkbIncludeGenerics = new ILCheckBox(ResourceManager.getString("ckbDCPIncludeGenerics"));
		m_chkbIncludeGenerics.setModel(includeGenericsButtonModel);

		m_chkbIncludeInstances = new ILCheckBox(ResourceManager.getString("ckbDCPIncludeInstances"));
		m_chkbIncludeInstances.setModel(includeInstancesButtonModel);

		m_cbDependencyOption = new ILComboBox(dependencyBaseComboBoxModel);
		// Not editable, so only the listed relationship entries can be chosen.
		m_cbDependencyOption.setEditable(false);
	}
}
