/*
 * Builds a dependency-criteria preference panel whose controls are bound to Swing models that a
 * PreferenceModelProducer hands out under names derived from m_modelNameSuffix. buildUI looks up a
 * composite ic_DepCriteriaModel under the suffix itself and binds its slots 0 to 4 to the version
 * and relationship combos and to three include checkboxes. It then fetches a Config combo model
 * and three Yes/No radio pairs by composed names. Only the section labels go into the
 * GridBagLayout; the other controls are attached to those labels as callback or enable-notify
 * components. changeBrowser swaps the suffix, detaches every control from its shared model in
 * killUI, clears the panel and builds it again.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

public class PreferenceBaseConfigPanel extends ILPanel {

	private String				m_strBrowser = null;
	/**
	 * Composite model looked up under the bare suffix, or null when the producer has none, in
	 * which case every dependent control keeps its default model. Its models vector is read by
	 * index: 0 version spec, 1 relationship, 2 drawings, 3 instances, 4 generics.
	 */
	PreferenceEventManager.ic_DepCriteriaModel bigModel = null;
	PreferenceEventManager.ic_DepCriteriaModel bigMemberModel = null;

	//////////////////////////////////////////////////////////
	// Configuration
	PreferenceEnabledLabel	m_lblDependencyCriteria = null;

	// Configuration Spec
	private JLabel        	m_lblVersions	= null;
	private ILComboBox    	m_cbVersions	= null;
	private ILButton      	m_btnConfigSpec	= null;
	private ILComboBox    	m_cbConfig		= null;

	//Member Relationship
	private JLabel			m_lblRelationship		= null;
	private PreferenceComboBox		m_cbRelationship		= null;

	// Includes
	private ILCheckBox		m_chkDrawings			= null;
	private ILCheckBox		m_chkInstances			= null;
	private ILCheckBox		m_chkGenerics			= null;

	// Display Direct Dependents Only
	private PreferenceEnabledLabel	m_lblDisplayDirectDependentsOnly	= null;
	ILRadioGroup			m_rgDisplayDirectDependentsOnly		= null;
	ILRadioButton			m_rbDisplayDirectDependentsOnlyYes	= null;
	ILRadioButton			m_rbDisplayDirectDependentsOnlyNo	= null;

	// Check Dependants
	private PreferenceEnabledLabel	m_lblCheckDependents	= null;
	ILRadioGroup			m_rgCheckDependents		= null;
	ILRadioButton			m_rbCheckDependentsYes	= null;
	ILRadioButton			m_rbCheckDependentsNo	= null;

	// Lock RTP objects
	private PreferenceEnabledLabel	m_lblLockObjects		= null;
	ILRadioGroup			m_rgLockObjects			= null;
	ILRadioButton			m_rbLockObjectsYes		= null;
	ILRadioButton			m_rbLockObjectsNo		= null;

	//////////////////////////////////////////////////////////
	//initalization flag: set while the UI is being built
	private boolean 		 m_bInitializations 	= false;
	
	private PreferenceModelProducer		 m_modelProducer	= null;

	private PreferenceEnabledLabelManager m_elManager		= null;

	/**
	 * Key for every model lookup. The composite uses it as is, the Config combo appends it to
	 * "Config", and the radio models use it as a prefix; for example, "A" gives "A", "ConfigA" and
	 * "ACheckDependentsYes".
	 */
	private String m_modelNameSuffix = "";
	
	public PreferenceBaseConfigPanel(ILActionComponentModel cm, String strBrowser, String modelNameSuffix, PreferenceModelProducer modelProducer, PreferenceEnabledLabelManager elManager) 
 	{
		super(cm);
		m_strBrowser 			= strBrowser;
		m_modelNameSuffix		= modelNameSuffix;

		m_modelProducer			= modelProducer;
		m_elManager				= elManager;

		// buildUI runs inside the constructor, so the controls that killUI and the setVisible and
		// setEnabled methods touch exist before any of them can be called; modelProducer must be
		// non-null here, while elManager may be null.
		buildUI();
	}

	/**
	 * killUI has to come first so the old controls let go of the shared models before new controls
	 * are bound to the same producer's models.
	 */
	public void changeBrowser(String strBrowser, String modelNameSuffix)
	{
		m_strBrowser			= strBrowser;
		m_modelNameSuffix  		= modelNameSuffix;

		killUI();
        buildUI();
	}

	/**
	 * Gives each old control a fresh, private model. Swing's setModel unhooks the component from
	 * its previous model, so the discarded controls stop following the producer's shared models.
	 * m_cbConfig and the radio buttons exist only when their models did, which is why they are
	 * null-checked.
	 */
	private void killUI()
    {
        m_cbVersions.setModel(new DefaultComboBoxModel());
        m_cbRelationship.setModel(new DefaultComboBoxModel());
        if (m_cbConfig != null)
            m_cbConfig.setModel(new DefaultComboBoxModel());
        // Cleared because buildUI recreates the Config combo only when the new suffix has a Config
        // model.
        m_cbConfig = null;
        m_chkDrawings.setModel(new JToggleButton.ToggleButtonModel());
        m_chkInstances.setModel(new JToggleButton.ToggleButtonModel());
        m_chkGenerics.setModel(new JToggleButton.ToggleButtonModel());
        detachButton(m_rbCheckDependentsYes);
        detachButton(m_rbCheckDependentsNo);
        detachButton(m_rbLockObjectsYes);
        detachButton(m_rbLockObjectsNo);
        detachButton(m_rbDisplayDirectDependentsOnlyYes);
        detachButton(m_rbDisplayDirectDependentsOnlyNo);
        removeAll();
	}

	private void detachButton(ILRadioButton rb)
	{
		if (rb != null)
			rb.setModel(new JToggleButton.ToggleButtonModel());
	}

	public void buildUI()
    {
		// model
		String   modelName 
			= m_modelNameSuffix;

		// Stays false, which disables the criteria label, when the producer has no composite model
		// or the composite reports isEmpty.
		boolean bEditable               = false;
		m_bInitializations				= true;
		bigModel 						= null;

		Object model = m_modelProducer.getModel(modelName);
		if(model != null)
		{
			if(!(model instanceof PreferenceEventManager.ic_DepCriteriaModel))
			{
				// A model of any other type under this name aborts the whole build;
				// m_bInitializations then stays true.
				throw new IllegalArgumentException();
			}
			bigModel  = (PreferenceEventManager.ic_DepCriteriaModel)model;
			// if the model is empty -> disable the region
			bEditable = !bigModel.isEmpty();
		}

		setLayout(new GridBagLayout());

		GridBagConstraints cgbc = new GridBagConstraints();

		// Configuration
		m_lblDependencyCriteria = new PreferenceEnabledLabel(getComponentModel(), ResourceManager.getString("lblPrefConfiguration"));
		m_lblDependencyCriteria.setMultyColStyle(true);

		// The label manager is optional; when present, every section label created below is
		// registered with it, including the Config label.
		if(m_elManager != null)
			m_elManager.add(m_lblDependencyCriteria);
		
		cgbc.anchor	= GridBagConstraints.NORTHWEST;
		cgbc.gridx	= 0;
		cgbc.gridy	= 0;
		cgbc.gridwidth= GridBagConstraints.RELATIVE;
		cgbc.fill	= GridBagConstraints.HORIZONTAL;
		cgbc.weightx  = 1.0;
		cgbc.weighty  = 1.0;
		// The negative top inset pulls the first row up by five pixels; later rows set top and
		// bottom back to 0 on this same Insets object.
		cgbc.insets	= new Insets(-5,0,5,0);
		 
		// GridBagLayout copies the constraints on add, so the later edits to cgbc.insets and
		// gridy++ only shape the rows that follow.
		add(m_lblDependencyCriteria, cgbc);
		
		// Configuration Spec
		createSpecPanel(modelName);

		// Member Relationship
		createRelationshipPanel(modelName);

		// ----- Drawings
		m_chkDrawings = new ILCheckBox( ResourceManager.getString("lblPrefDrawings") );
		m_chkDrawings.setToolTipText(ResourceManager.getString("lblPrefDrawingsToolTip"));
		m_chkDrawings.setActionCommand(modelName);
		boolean bDrawingsSelected 	= false;
		boolean bDrawingsEnabled  	= false;
		
		if(bigModel != null)
		{
			// A null slot also fails this instanceof test, so whenever a composite exists, slots 2
			// to 4 must all hold ButtonModels.
			if( !(bigModel.models.elementAt(2) instanceof ButtonModel) )
				throw new IllegalArgumentException();

			ButtonModel dm = (ButtonModel)bigModel.models.elementAt(2);
			bDrawingsSelected 	= dm.isSelected();
			bDrawingsEnabled  	= dm.isEnabled();
			// After setModel, dm is the checkbox's own model, so the two following calls write the
			// state just read back into that shared model.
			m_chkDrawings.setModel(dm);
			m_chkDrawings.setSelected(bDrawingsSelected);
			m_chkDrawings.setEnabled(bDrawingsEnabled);
		}

		// ----- Instances
		m_chkInstances = new ILCheckBox( ResourceManager.getString("lblPrefInstances") );
		m_chkInstances.setToolTipText(ResourceManager.getString("lblPrefInstancesToolTip"));
		m_chkInstances.setActionCommand(modelName);
		boolean bInstancesSelected 	= false;
		boolean bInstancesEnabled  	= false;
		
		if( bigModel != null )
		{
			if( !(bigModel.models.elementAt(3) instanceof ButtonModel) )
				throw new IllegalArgumentException();

			ButtonModel im = (ButtonModel)bigModel.models.elementAt(3);
			bInstancesSelected 	= im.isSelected();
			bInstancesEnabled  	= im.isEnabled();
			m_chkInstances.setModel(im);
			m_chkInstances.setSelected(bInstancesSelected);
			m_chkInstances.setEnabled(bInstancesEnabled);
		}

		// ----- Generics
		m_chkGenerics = new ILCheckBox( ResourceManager.getString("lblPrefGenerics") );
		m_chkGenerics.setToolTipText(ResourceManager.getString("lblPrefGenericsToolTip"));
		m_chkGenerics.setActionCommand(modelName);
		boolean bGenericsSelected 	= false;
		boolean bGenericsEnabled  	= false;
		
		if(bigModel != null)
		{
			if( !(bigModel.models.elementAt(4) instanceof ButtonModel) )
				throw new IllegalArgumentException();

			ButtonModel gm = (ButtonModel)bigModel.models.elementAt(4);
			bGenericsSelected 	= gm.isSelected();
			bGenericsEnabled  	= gm.isEnabled();
			m_chkGenerics.setModel(gm);
			m_chkGenerics.setSelected(bGenericsSelected);
			m_chkGenerics.setEnabled(bGenericsEnabled);
		}
		
		// The version and relationship labels are registered as enable-notify components, and the
		// combos and include checkboxes as callbacks. None of them is added to the layout, so the
		// criteria label is this section's only row.
		m_lblDependencyCriteria.setEnableNotifyComponent(m_lblVersions);
		m_lblDependencyCriteria.setCallbackComponent(m_cbVersions);

		m_lblDependencyCriteria.setEnableNotifyComponent(m_lblRelationship);
		m_lblDependencyCriteria.setCallbackComponent(m_cbRelationship);

		m_lblDependencyCriteria.setCallbackComponent(m_chkDrawings);
		m_lblDependencyCriteria.setCallbackComponent(m_chkInstances);
		m_lblDependencyCriteria.setCallbackComponent(m_chkGenerics);
		// Applied after all callbacks are registered, so the label's enabled state is set with its
		// full set of attached components in place.
		m_lblDependencyCriteria.setEnabled(bEditable);

		// Configuration
		String strConfigModelName = new StringBuffer().append("Config").append(m_modelNameSuffix).toString();
		// When the producer has no "Config" + suffix model, no row is added and m_cbConfig stays
		// null.
		Object modelConfig = m_modelProducer.getModel(strConfigModelName);
		if( modelConfig != null )
		{
			PreferenceEnabledLabel eLabel = new  PreferenceEnabledLabel(getComponentModel(), ResourceManager.getString("lblPrefConfiguration"));
			if(m_elManager != null)
				m_elManager.add(eLabel);
				
			cgbc.insets.top		= 0;
			cgbc.insets.bottom	= 0;
			cgbc.gridy++;
			add(eLabel, cgbc);

			// This cast is unchecked; a model that is not a ComboBoxModel throws
			// ClassCastException here, not the IllegalArgumentException used elsewhere.
			ILComboBox      cbConfig = new ILComboBox((ComboBoxModel)modelConfig);
			cbConfig.setActionCommand(strConfigModelName);
			m_cbConfig = cbConfig;

			eLabel.setCallbackComponent(cbConfig);
			eLabel.setEnabled(eLabel.isFull(), true);
		}
		
		// Check Dependants
		m_lblCheckDependents = new PreferenceEnabledLabel(getComponentModel(), ResourceManager.getString("lblPrefCheckDependents"));
		if(m_elManager != null)
			m_elManager.add(m_lblCheckDependents);
		
		cgbc.insets.top		= 0;
		cgbc.insets.bottom	= 0;
		cgbc.gridx			= 0;
		cgbc.gridy++;
		add(m_lblCheckDependents, cgbc);

		m_rgCheckDependents = new ILRadioGroup(null, true);
		m_rgCheckDependents.setAlignmentX(0);

		int nEnabledButtonsCheckDependents = 0;
		String strButtonActionCommand = "";
		String strModelNameCheckDependentsYes = new StringBuffer().append(m_modelNameSuffix).append("CheckDependentsYes"  ).toString();
		Object modelCheckDependentsYes 			= m_modelProducer.getModel(strModelNameCheckDependentsYes);
		if(modelCheckDependentsYes != null)
		{
			m_rbCheckDependentsYes = new ILRadioButton( ResourceManager.getString("lblYes") );
			m_rbCheckDependentsYes.setToolTipText(ResourceManager.getString("lblPrefCheckDependentsToolTip"));
			// The VALUE client property tags the Yes button "TRUE" and the No button "FALSE" in
			// each pair.
			m_rbCheckDependentsYes.putClientProperty("VALUE", "TRUE");
			if( !(modelCheckDependentsYes instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmYes = (ButtonModel)modelCheckDependentsYes;
			m_rbCheckDependentsYes.setModel(bmYes);
			m_rbCheckDependentsYes.setActionCommand(strModelNameCheckDependentsYes);
			m_rgCheckDependents.addRadioButton(m_rbCheckDependentsYes);
			nEnabledButtonsCheckDependents++;
		}
		// From here on, strButtonActionCommand holds the Yes model name even when no Yes model
		// exists. The No button takes it as its action command, so with suffix "A" both buttons
		// report "ACheckDependentsYes".
		strButtonActionCommand = strModelNameCheckDependentsYes;

		String strModelNameCheckDependentsNo = new StringBuffer().append(m_modelNameSuffix).append("CheckDependentsNo"  ).toString();
		Object modelCheckDependentsNo         	= m_modelProducer.getModel(strModelNameCheckDependentsNo);
		if(modelCheckDependentsNo != null)
		{
			m_rbCheckDependentsNo = new ILRadioButton( ResourceManager.getString("lblNo") );
			m_rbCheckDependentsNo.setToolTipText(ResourceManager.getString("lblPrefCheckDependentsToolTip"));
			m_rbCheckDependentsNo.putClientProperty("VALUE", "FALSE");

			if( !(modelCheckDependentsNo instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmNo 							= (ButtonModel)modelCheckDependentsNo;
			m_rbCheckDependentsNo.setModel(bmNo);
			m_rbCheckDependentsNo.setActionCommand(strButtonActionCommand);
			m_rgCheckDependents.addRadioButton(m_rbCheckDependentsNo);
			nEnabledButtonsCheckDependents++;
		}

		// The group is handed to its label only when both Yes and No models exist. With one or
		// none, any button created sits in a group not attached to the label, and the label's
		// enabled state is not set here.
		if (nEnabledButtonsCheckDependents == 2)
		{
			m_lblCheckDependents.setCallbackComponent(m_rgCheckDependents);
			m_lblCheckDependents.setEnabled(m_lblCheckDependents.isFull());
		}

		// Lock RTP objects
		m_lblLockObjects = new PreferenceEnabledLabel(getComponentModel(), ResourceManager.getString("lblLockRTP"));
		if(m_elManager != null)
			m_elManager.add(m_lblLockObjects);

		cgbc.gridy++;
		add(m_lblLockObjects, cgbc);

		m_rgLockObjects = new ILRadioGroup(null, true);
		m_rgLockObjects.setAlignmentX(0);

		int nEnabledButtonsLockObjects = 0;
		strButtonActionCommand = "";
		// Same Yes/No pattern as Check Dependents, using the names suffix + "LockObjectsYes" and
		// suffix + "LockObjectsNo".
		String strModelNameLockObjectsYes = new StringBuffer().append(m_modelNameSuffix).append("LockObjectsYes"  ).toString();
		Object modelLockObjectsYes 			= m_modelProducer.getModel(strModelNameLockObjectsYes);
		if(modelLockObjectsYes != null)
		{
			m_rbLockObjectsYes = new ILRadioButton( ResourceManager.getString("lblYes") );
			m_rbLockObjectsYes.setToolTipText(ResourceManager.getString("lblLockRTPToolTip"));
			m_rbLockObjectsYes.putClientProperty("VALUE", "TRUE");

			if( !(modelLockObjectsYes instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmYes = (ButtonModel)modelLockObjectsYes;
			m_rbLockObjectsYes.setModel(bmYes);
			m_rbLockObjectsYes.setActionCommand(strModelNameLockObjectsYes);
			m_rgLockObjects.addRadioButton(m_rbLockObjectsYes);
			nEnabledButtonsLockObjects++;
		}
		strButtonActionCommand = strModelNameLockObjectsYes;
		
		String strModelNameLockObjectsNo = new StringBuffer().append(m_modelNameSuffix).append("LockObjectsNo"  ).toString();
		Object modelLockObjectsNo         	= m_modelProducer.getModel(strModelNameLockObjectsNo);
		if(modelLockObjectsNo != null)
		{
			m_rbLockObjectsNo = new ILRadioButton( ResourceManager.getString("lblNo") );
			m_rbLockObjectsNo.setToolTipText(ResourceManager.getString("lblLockRTPToolTip"));
			m_rbLockObjectsNo.putClientProperty("VALUE", "FALSE");

			if( !(modelLockObjectsNo instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmNo 							= (ButtonModel)modelLockObjectsNo;
			m_rbLockObjectsNo.setModel(bmNo);
			m_rbLockObjectsNo.setActionCommand(strButtonActionCommand);
			m_rgLockObjects.addRadioButton(m_rbLockObjectsNo);
			nEnabledButtonsLockObjects++;
		}

		if (nEnabledButtonsLockObjects == 2)
		{
			m_lblLockObjects.setCallbackComponent(m_rgLockObjects);
			m_lblLockObjects.setEnabled(m_lblLockObjects.isFull());
		}

		int nEnabledButtonsDisplayDirectDependentsOnly = 0;
		// Display Direct Dependents Only
		m_lblDisplayDirectDependentsOnly = new PreferenceEnabledLabel(getComponentModel(), ResourceManager.getString("lblPrefDisplayDirectDependentsOnly"));
		if(m_elManager != null)
			m_elManager.add(m_lblDisplayDirectDependentsOnly);

		cgbc.gridx	= 0;
		cgbc.gridy++;
		add(m_lblDisplayDirectDependentsOnly, cgbc);

		m_rgDisplayDirectDependentsOnly = new ILRadioGroup(null, true);
		m_rgDisplayDirectDependentsOnly.setAlignmentX(0);

		strButtonActionCommand = "";
		// Same Yes/No pattern again, with suffix + "DisplayDirectDependentsOnlyYes" and "...No";
		// the counter for this pair is declared above, before its label.
		String strModelNameDisplayDirectDependentsOnlyYes = new StringBuffer().append(m_modelNameSuffix).append("DisplayDirectDependentsOnlyYes"  ).toString();
		Object modelDisplayDirectDependentsOnlyYes 			= m_modelProducer.getModel(strModelNameDisplayDirectDependentsOnlyYes);
		if(modelDisplayDirectDependentsOnlyYes != null)
		{
			m_rbDisplayDirectDependentsOnlyYes = new ILRadioButton( ResourceManager.getString("lblYes") );
			m_rbDisplayDirectDependentsOnlyYes.setToolTipText(ResourceManager.getString("lblPrefDisplayDirectDependentsOnlyToolTip"));
			m_rbDisplayDirectDependentsOnlyYes.putClientProperty("VALUE", "TRUE");
			
			if( !(modelDisplayDirectDependentsOnlyYes instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmYes = (ButtonModel)modelDisplayDirectDependentsOnlyYes;
			m_rbDisplayDirectDependentsOnlyYes.setModel(bmYes);
			m_rbDisplayDirectDependentsOnlyYes.setActionCommand(strModelNameDisplayDirectDependentsOnlyYes);
			m_rgDisplayDirectDependentsOnly.addRadioButton(m_rbDisplayDirectDependentsOnlyYes);
			nEnabledButtonsDisplayDirectDependentsOnly++;
		}
		strButtonActionCommand = strModelNameDisplayDirectDependentsOnlyYes;

		String strModelNameDisplayDirectDependentsOnlyNo = new StringBuffer().append(m_modelNameSuffix).append("DisplayDirectDependentsOnlyNo"  ).toString();
		Object modelDisplayDirectDependentsOnlyNo         	= m_modelProducer.getModel(strModelNameDisplayDirectDependentsOnlyNo);
		if(modelDisplayDirectDependentsOnlyNo != null)
		{
			m_rbDisplayDirectDependentsOnlyNo = new ILRadioButton( ResourceManager.getString("lblNo") );
			m_rbDisplayDirectDependentsOnlyNo.setToolTipText(ResourceManager.getString("lblPrefDisplayDirectDependentsOnlyToolTip"));
			m_rbDisplayDirectDependentsOnlyNo.putClientProperty("VALUE", "FALSE");
			if( !(modelDisplayDirectDependentsOnlyNo instanceof ButtonModel) )
				throw new IllegalArgumentException();
			
			ButtonModel bmNo 							= (ButtonModel)modelDisplayDirectDependentsOnlyNo;
			m_rbDisplayDirectDependentsOnlyNo.setModel(bmNo);
			m_rbDisplayDirectDependentsOnlyNo.setActionCommand(strButtonActionCommand);
			m_rgDisplayDirectDependentsOnly.addRadioButton(m_rbDisplayDirectDependentsOnlyNo);
			nEnabledButtonsDisplayDirectDependentsOnly++;
		}

		if(nEnabledButtonsDisplayDirectDependentsOnly == 2)
		{
			m_lblDisplayDirectDependentsOnly.setCallbackComponent(m_rgDisplayDirectDependentsOnly);
			m_lblDisplayDirectDependentsOnly.setEnabled(m_lblDisplayDirectDependentsOnly.isFull());
		}
		
		// Reached only on normal completion; any IllegalArgumentException thrown above leaves the
		// flag true.
		m_bInitializations = false;
	}

	/**
	 * Creates the version label and combo and binds slot 0. Unlike slots 1 to 4, a null slot 0 is
	 * accepted and leaves the combo on its default empty model.
	 */
	private ILPanel createSpecPanel(String strModelNameSuffix)
	{
	    ILPanel specPanel	= new ILPanel();

	    m_lblVersions	= new JLabel( ResourceManager.getString("lblPrefConfigSpec") );
	    m_cbVersions	= new PreferenceComboBox();

	    if (bigModel != null)
	    {
		    // slot 0: configuration spec model
		    if(bigModel.models.elementAt(0) != null)
		    {		    	
		    	if(!(bigModel.models.elementAt(0) instanceof ComboBoxModel))
		    		throw new IllegalArgumentException();

		    	ComboBoxModel dcbm = (ComboBoxModel)bigModel.models.elementAt(0);
		        // The selection is read before setModel and written back afterwards, so after
		        // binding the model's selection is the one it had before.
		        Object selectedBox = dcbm.getSelectedItem();
	    		m_cbVersions.setModel(dcbm);
	    		dcbm.setSelectedItem(selectedBox);
	    		m_cbVersions.setEnabled(! bigModel.isEmpty());			
	    	}
	    }
	    m_cbVersions.setActionCommand(strModelNameSuffix);
	    m_cbVersions.setToolTipText(ResourceManager.getString("lblPrefConfigSpecToolTip"));

		return specPanel;
	}

	/**
	 * Creates the relationship label and combo. When a composite exists, slot 1 must be a
	 * ComboBoxModel, and a null slot fails the check too.
	 */
	private void createRelationshipPanel(String strModelNameSuffix)
	{
	    m_lblRelationship	= new JLabel( ResourceManager.getString("lblPrefMemberRelationships") );
	    m_cbRelationship	= new PreferenceComboBox();
	    m_cbRelationship.setToolTipText(ResourceManager.getString("lblPrefRelationshipToolTip"));
	    m_cbRelationship.setActionCommand(strModelNameSuffix);
	    if( bigModel != null )
	    {
			    // slot 1: relationship model
			    if( !(bigModel.models.elementAt(1) instanceof ComboBoxModel) )
			throw new IllegalArgumentException();

			    // Passes the list index of the composite's default relationship type to the combo
			    // before the combo receives its model.
			    m_cbRelationship.setDefaultOnEnabled(bigModel.getRelListIndex(bigModel.DEFAULT_REL_TYPE));
		    ComboBoxModel dcbm = (ComboBoxModel)bigModel.models.elementAt(1);
		    Object cb = dcbm.getSelectedItem();
		    m_cbRelationship.setModel(dcbm);
		    dcbm.setSelectedItem(cb);
		    m_cbRelationship.setEnabled(!bigModel.isEmpty());
	    }
	}
	 
	public void setRelationshipLabel(String value)
	{
	    m_lblRelationship.setText(value);
	}

	/**
	 * Changes only the criteria label and the version label directly; isEnabled reads the criteria
	 * label back, so the two methods stay consistent.
	 */
	public void setEnabled(boolean flag)
	{
	    m_lblDependencyCriteria.setEnabled(flag);
	    m_lblVersions.setEnabled(flag);
	
	    repaint(0);
	}

	public boolean isEnabled()
	{
		return m_lblDependencyCriteria.isEnabled();
	}
	
	protected void setVisibleVersions(boolean flag)
	{
		m_lblVersions.setVisible(flag);
		m_cbVersions.setVisible(flag);
	}

	protected void setVisibleRelationship(boolean flag)
	{
		m_lblRelationship.setVisible(flag);
		m_cbRelationship.setVisible(flag);
    }

	/**
	 * Each include checkbox is shown or hidden on its own; for example, (true, false, true) hides
	 * only Instances.
	 */
	protected void setVisibleIncludes(boolean bDrawings, boolean bInstances, boolean bGenerics)
	{		m_chkDrawings.setVisible(bDrawings);
		m_chkInstances.setVisible(bInstances);
		m_chkGenerics.setVisible(bGenerics);
	}

	/**
	 * A single flag hides both the Check Dependents label and the Lock RTP label.
	 */
	protected void setVisibleCheckDependents(boolean flag)
   {
	    m_lblCheckDependents.setVisible(flag);
	    m_lblLockObjects.setVisible(flag);
		}

    protected void setVisibleDisplayDirectDependentsOnly(boolean flag)
	{
	  m_lblDisplayDirectDependentsOnly.setVisible(flag);}

	/**
	 * Only the criteria label is hidden; the Config label and the three Yes/No section labels are
	 * left as they are.
	 */
	protected void setVisibleGroup(boolean flag)
	{
	    m_lblDependencyCriteria.setVisible(flag);
		}
	}
