/*
 * Builds the distribution preference page: one titled options section holding five labelled
 * two-choice radio groups for check-in mode, resubmission, retention, publishing and creation.
 * Each radio button gets its ButtonModel from the shared PreferenceModelProducer by an id string,
 * so the selected state lives in those models and not in this panel. Each group's heading is a
 * PreferenceEnabledLabel that is registered with the shared PreferenceEnabledLabelManager and
 * given the group as its callback component. The constructor stores the producer and manager
 * before buildUI, because the nested panel reads them through its owner reference while it is
 * being constructed.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILRadioButton;
import com.lorlevik.intralink.component.ILRadioGroup;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PreferenceDistributionPanel extends PreferenceBasePanel {
	private icDistOptionsPanel m_pnlDistOptions = null;
	/**
	 * Supplies a ButtonModel for each option id; the nested panel reads it during construction, so
	 * it must be set before buildUI runs.
	 */
	private PreferenceModelProducer m_modelProducer = null;		
	private PreferenceEnabledLabelManager m_elManager = null;

	public PreferenceDistributionPanel(ILActionComponentModel compModel, PreferenceModelProducer modelProducer,				
									   PreferenceEnabledLabelManager elManager){
		super(compModel);
		// Both fields are assigned before buildUI; the nested builders dereference
		// owner.m_modelProducer and owner.m_elManager, which would throw NullPointerException if
		// they were still null.
		m_modelProducer = modelProducer;
		m_elManager = elManager;	
		// The nested panel's constructor reads getComponentModel() from this owner, so the model
		// is set before buildUI creates that panel.
		setComponentModel(compModel);
		buildUI();
		this.refreshRequested();
	}
	
	private void buildUI(){
		ILPanel pnlMain = this.getContentPane();
		pnlMain.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		pnlMain.setBorder(new EmptyBorder(20,5,5,5));
				
		m_pnlDistOptions = createOptionsPanel();
		// The options panel is the only child of the grid, so any positive weight gives it all
		// extra space; with fill BOTH it stretches in both directions.
		c.fill = GridBagConstraints.BOTH;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 0.6;
		pnlMain.add(m_pnlDistOptions,c);						
	}
	
	private icDistOptionsPanel createOptionsPanel(){
		icDistOptionsPanel pnlOptions = new icDistOptionsPanel(this);
		TitledBorder frameBorder = new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED), ResourceManager
						.getString("lblPrefDistributionOptions"));
		pnlOptions.setBorder(frameBorder);
		return pnlOptions;
	}
	
	/**
	 * Left empty: the buttons display the producer's models directly, so nothing is copied in
	 * here.
	 */
	public void refresh(){	
	}
	
	/**
	 * Returns the localized page title, the same text the static getPanelName gives without an
	 * instance.
	 */
	public String getName(){
		return getPanelName();
	}
	
	public URL getHlpUrl() throws MalformedURLException{
		return ResourceManager.getHlpUrl("hlpPrefDistribution");	
	}
	
	public static String getPanelName(){
		return ResourceManager.getString("lblPrefDistribution");
	}
	
	/**
	 * A fixed identifier, unlike getName, which changes with the locale.
	 */
	public String getType(){
		return "DISTRIBUTION";
	}
	
	/**
	 * Holds the five groups; each one is a label, a radio group and two buttons, where the first
	 * button's VALUE client property is TRUE and the second's is FALSE.
	 */
	static class icDistOptionsPanel extends ILPanel{
		PreferenceEnabledLabel m_lblPackageCheckinMode = null;
        ILRadioGroup m_rgPackageCheckinMode = null;
		ILRadioButton m_rbFileLink = null;
		ILRadioButton m_rbFileCopy = null;
		
		PreferenceEnabledLabel m_lblPackageResubMode = null;
		ILRadioGroup m_rgPackageResubMode = null;
		ILRadioButton m_rbPackResub = null;
		ILRadioButton m_rbPackNoResub = null;
				
		PreferenceEnabledLabel m_lblPackageRetention = null; 
		ILRadioGroup m_rgPackageRetention = null;
		ILRadioButton m_rbPackKeep = null;
		ILRadioButton m_rbPackRemove = null;	
				
		PreferenceEnabledLabel m_lblPackagePublish = null;
		ILRadioGroup m_rgPackagePublish = null;
		ILRadioButton m_rbPackNew = null;
		ILRadioButton m_rbPackAllStatus = null;				
				
		PreferenceEnabledLabel m_lblPackageCreate = null;
		ILRadioGroup m_rgPackageCreate = null;
		ILRadioButton m_rbPackCreate = null;
		ILRadioButton m_rbPackCreatePublish = null;

		/**
		 * A static nested class has no implicit outer instance, so this reference is how the
		 * builders reach the producer and the label manager.
		 */
		private final PreferenceDistributionPanel owner;
		
		protected icDistOptionsPanel(PreferenceDistributionPanel owner1){
			super(owner1.getComponentModel());	
			owner = owner1;			
			buildUI();
		}
		
		private void buildUI(){
			setLayout(new BorderLayout());
			ILPanel pnlMain = new ILPanel();
			GridBagConstraints c = new GridBagConstraints();
			pnlMain.setLayout(new GridBagLayout());
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			// This second assignment overrides HORIZONTAL, so fill ends as NONE: each row keeps
			// its preferred size and sits at the top-left of its cell.
			c.fill = GridBagConstraints.NONE;
			c.weightx = 1.0;	
			c.weighty = 0.2;	
			c.gridx = 0;
			c.gridy = 0;	
			pnlMain.add(buildPackCheckinMode(),c);
			
			c.gridx = 0;
			c.gridy = 1;			
			pnlMain.add(buildPackResubmitMode(),c);			
			
			c.gridy = 2;
			pnlMain.add(buildPackRetention(),c);
			
			c.gridy = 3;
			pnlMain.add(buildPackPublish(),c);
			
			c.gridy = 4;
			pnlMain.add(buildPackCreate(),c);		
			
			// Vertical weights total 5 × 0.2 + 0.4 = 1.4, so this empty filler row takes 0.4/1.4 ≈
			// 29% of the extra height and each group row takes about 14%. This keeps the groups
			// packed toward the top.
			c.gridy = 5;
			c.weighty = 0.4;
			pnlMain.add(new ILPanel(), c);
			add(pnlMain,BorderLayout.CENTER);
		}
		
		/**
		 * Each of the five builders follows the same steps: create the label and register it with
		 * the manager, create the group, then for each button set its text, tooltip and VALUE,
		 * replace its model with the producer's model for the id, set its action command and add
		 * it to the group. Finally, the group is handed to the label and the label is returned.
		 */
		private ILPanel buildPackCheckinMode(){
			String methodIdLink = "";
			String methodIdCopy = "";
			Object model = null;
			m_lblPackageCheckinMode = new PreferenceEnabledLabel(getComponentModel(), 
                    ResourceManager.getString("lblPrefDistCheckinMode"));
			this.owner.m_elManager.add(m_lblPackageCheckinMode);			
			m_rgPackageCheckinMode = new ILRadioGroup(null, true);
            // LEFT_ALIGNMENT is a static constant inherited from Component, so reading it through
            // a group reference gives the same value whichever group is used.
            m_rgPackageCheckinMode.setAlignmentX(m_rgPackageCheckinMode.LEFT_ALIGNMENT);
			
			//facilitated mode - file link
			methodIdLink = "DistLinkFile";	
			m_rbFileLink = new ILRadioButton(ResourceManager.getString("lblPrefDistPackFileLink"));			
			m_rbFileLink.setToolTipText(ResourceManager.getString("lblPrefDistPackFileLinkToolTip"));
			// TRUE marks the first choice of the pair; the copy button below gets FALSE.
			m_rbFileLink.putClientProperty("VALUE","TRUE");
			
			// The id must map to a ButtonModel; null or any other type throws
			// IllegalArgumentException, which aborts construction of the whole page.
			model = this.owner.m_modelProducer.getModel(methodIdLink);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			// After this call the button's selected state is held by the producer's model, not by
			// a model of its own.
			m_rbFileLink.setModel((ButtonModel)model);
			m_rbFileLink.setActionCommand(methodIdLink);			
			m_rgPackageCheckinMode.addRadioButton(m_rbFileLink);
						
			//facilitated mode - file copy
			methodIdCopy = "DistCopyFile";
			m_rbFileCopy = new ILRadioButton(ResourceManager.getString("lblPrefDistPackFileCopy"));	
			m_rbFileCopy.setToolTipText(ResourceManager.getString("lblPrefDistPackFileCopyToolTip"));
			m_rbFileCopy.putClientProperty("VALUE","FALSE");
			
			model = this.owner.m_modelProducer.getModel(methodIdCopy);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbFileCopy.setModel((ButtonModel)model);
			m_rbFileCopy.setActionCommand(methodIdLink);
			m_rgPackageCheckinMode.addRadioButton(m_rbFileCopy);
			
			// Only the label is returned and placed in the grid; the group reaches the layout only
			// through this call.
			m_lblPackageCheckinMode.setCallbackComponent(m_rgPackageCheckinMode);
			return m_lblPackageCheckinMode;							
		}
		
		/**
		 * Same steps as the check-in builder, with ids DistPackResub (VALUE TRUE) and
		 * DistPackNoResub (VALUE FALSE).
		 */
		private ILPanel buildPackResubmitMode(){
			String methodIdAllow = "";
			String methodIdNotAllow = "";
			Object model = null;
			m_lblPackageResubMode = new PreferenceEnabledLabel(getComponentModel(), 
                    ResourceManager.getString("lblPrefDistPackResubMode"));
			this.owner.m_elManager.add(m_lblPackageResubMode);		
			
			m_rgPackageResubMode = new ILRadioGroup(null, true);
            m_rgPackageResubMode.setAlignmentX(m_rgPackageResubMode.LEFT_ALIGNMENT);
			
			//allow resubmits
			methodIdAllow = "DistPackResub";	
			m_rbPackResub = new ILRadioButton(ResourceManager.getString("lblPrefDistPackAllowResub"));			
			m_rbPackResub.setToolTipText(ResourceManager.getString("lblPrefDistPackAllowResubToolTip"));
			m_rbPackResub.putClientProperty("VALUE","TRUE");
			
			// Throws IllegalArgumentException unless the producer returns a ButtonModel for the
			// id.
			model = this.owner.m_modelProducer.getModel(methodIdAllow);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackResub.setModel((ButtonModel)model);
			m_rbPackResub.setActionCommand(methodIdAllow);			
			m_rgPackageResubMode.addRadioButton(m_rbPackResub);
						
			//disallow resubmits
			methodIdNotAllow = "DistPackNoResub";
			m_rbPackNoResub = new ILRadioButton(ResourceManager.getString("lblPrefDistPackNoResub"));	
			m_rbPackNoResub.setToolTipText(ResourceManager.getString("lblPrefDistPackNoResubToolTip"));
			m_rbPackNoResub.putClientProperty("VALUE","FALSE");
			
			model = this.owner.m_modelProducer.getModel(methodIdNotAllow);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackNoResub.setModel((ButtonModel)model);
			m_rbPackNoResub.setActionCommand(methodIdAllow);
			m_rgPackageResubMode.addRadioButton(m_rbPackNoResub);
			
			m_lblPackageResubMode.setCallbackComponent(m_rgPackageResubMode);
			return m_lblPackageResubMode;		
		}
		
		/**
		 * Same steps, with ids DistKeep (VALUE TRUE) and DistCleanUp (VALUE FALSE).
		 */
		private ILPanel buildPackRetention(){
			String methodIdKeep= "";
			String methodIdRemove = "";
			Object model = null;
			m_lblPackageRetention = new PreferenceEnabledLabel(getComponentModel(), 
                    ResourceManager.getString("lblPrefDistRetention"));
			this.owner.m_elManager.add(m_lblPackageRetention);					
			m_rgPackageRetention = new ILRadioGroup(null, true);
			
			//keep package
			methodIdKeep = "DistKeep";	
			m_rbPackKeep = new ILRadioButton(ResourceManager.getString("lblPrefDistPackKeep"));			
			m_rbPackKeep.setToolTipText(ResourceManager.getString("lblPrefDistPackKeepToolTip"));
			m_rbPackKeep.putClientProperty("VALUE","TRUE");
			
			// A missing or non-ButtonModel model for DistKeep stops the build with
			// IllegalArgumentException.
			model = this.owner.m_modelProducer.getModel(methodIdKeep);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackKeep.setModel((ButtonModel)model);
			m_rbPackKeep.setActionCommand(methodIdKeep);			
			m_rgPackageRetention.addRadioButton(m_rbPackKeep);
						
			//remove package
			methodIdRemove = "DistCleanUp";
			m_rbPackRemove = new ILRadioButton(ResourceManager.getString("lblPrefDistPackRemove"));	
			m_rbPackRemove.setToolTipText(ResourceManager.getString("lblPrefDistPackRemoveToolTip"));
			m_rbPackRemove.putClientProperty("VALUE","FALSE");
			
			model = this.owner.m_modelProducer.getModel(methodIdRemove);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackRemove.setModel((ButtonModel)model);
			m_rbPackRemove.setActionCommand(methodIdKeep);
			m_rgPackageRetention.addRadioButton(m_rbPackRemove);
			
			m_lblPackageRetention.setCallbackComponent(m_rgPackageRetention);
			return m_lblPackageRetention;
		}

		/**
		 * Same steps, with ids DistSendNewOnly (VALUE TRUE) and DistSendAllStatus (VALUE FALSE).
		 */
		private ILPanel buildPackPublish(){
			String methodIdNewOnly = "";
			String methodIdAllStatus = "";
			Object model = null;
			m_lblPackagePublish = new PreferenceEnabledLabel(getComponentModel(), 
                    ResourceManager.getString("lblPrefDistPublish"));
			this.owner.m_elManager.add(m_lblPackagePublish);		
			

			m_rgPackagePublish = new ILRadioGroup(null, true);
            // Reads the static LEFT_ALIGNMENT through the check-in group reference; the value does
            // not depend on that group.
            m_rgPackagePublish.setAlignmentX(m_rgPackageCheckinMode.LEFT_ALIGNMENT);
			
			//publish new only
			methodIdNewOnly = "DistSendNewOnly";	
			m_rbPackNew = new ILRadioButton(ResourceManager.getString("lblPrefDistPublishNew"));			
			m_rbPackNew.setToolTipText(ResourceManager.getString("lblPrefDistPublishNewToolTip"));
			m_rbPackNew.putClientProperty("VALUE","TRUE");
			
			// The publish choices share the producer's models, so their state is kept outside this
			// panel.
			model = this.owner.m_modelProducer.getModel(methodIdNewOnly);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackNew.setModel((ButtonModel)model);
			m_rbPackNew.setActionCommand(methodIdNewOnly);			
			m_rgPackagePublish.addRadioButton(m_rbPackNew);
						
			//publish all statuses
			methodIdAllStatus = "DistSendAllStatus";
			m_rbPackAllStatus = new ILRadioButton(ResourceManager.getString("lblPrefDistPublishAll"));	
			m_rbPackAllStatus.setToolTipText(ResourceManager.getString("lblPrefDistPublishAllToolTip"));
			m_rbPackAllStatus.putClientProperty("VALUE","FALSE");
			
			model = this.owner.m_modelProducer.getModel(methodIdAllStatus);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackAllStatus.setModel((ButtonModel)model);
			m_rbPackAllStatus.setActionCommand(methodIdNewOnly);
			m_rgPackagePublish.addRadioButton(m_rbPackAllStatus);
			
			m_lblPackagePublish.setCallbackComponent(m_rgPackagePublish);

			return m_lblPackagePublish;
		}

		/**
		 * Same steps, with ids DistPackCreateOnly (VALUE TRUE) and DistPackCreatePublish (VALUE
		 * FALSE). This is the last group row, and the filler row sits below it.
		 */
		private ILPanel buildPackCreate(){
			String methodIdCreateOnly = "";
			String methodIdCreatePublish = "";
			Object model = null;
			m_lblPackageCreate = new PreferenceEnabledLabel(getComponentModel(), 
                    ResourceManager.getString("lblPrefDistPackageCreate"));
			this.owner.m_elManager.add(m_lblPackageCreate);
			m_rgPackageCreate = new ILRadioGroup(null, true);
            m_rgPackageCreate.setAlignmentX(m_rgPackageCheckinMode.LEFT_ALIGNMENT);
			
			//create only
			methodIdCreateOnly = "DistPackCreateOnly";	
			m_rbPackCreate = new ILRadioButton(ResourceManager.getString("lblPrefDistPackageCreateOnly"));			
			m_rbPackCreate.setToolTipText(ResourceManager.getString("lblPrefDistPackageCreateOnlyToolTip"));
			m_rbPackCreate.putClientProperty("VALUE","TRUE");
			
			// Throws IllegalArgumentException unless the producer supplies a ButtonModel for
			// DistPackCreateOnly.
			model = this.owner.m_modelProducer.getModel(methodIdCreateOnly);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackCreate.setModel((ButtonModel)model);
			m_rbPackCreate.setActionCommand(methodIdCreateOnly);			
			m_rgPackageCreate.addRadioButton(m_rbPackCreate);
						
			//create and publish
			methodIdCreatePublish = "DistPackCreatePublish";
			m_rbPackCreatePublish = new ILRadioButton(ResourceManager.getString("lblPrefDistPackageCreatePublish"));	
			m_rbPackCreatePublish.setToolTipText(ResourceManager.getString("lblPrefDistPackageCreatePublishToolTip"));
			m_rbPackCreatePublish.putClientProperty("VALUE","FALSE");
			
			model = this.owner.m_modelProducer.getModel(methodIdCreatePublish);
			if (model == null || !(model instanceof ButtonModel))
				throw new IllegalArgumentException();
			m_rbPackCreatePublish.setModel((ButtonModel)model);
			m_rbPackCreatePublish.setActionCommand(methodIdCreateOnly);
			m_rgPackageCreate.addRadioButton(m_rbPackCreatePublish);
			
			// As in the other builders, the returned label is the only route by which this group
			// reaches the grid.
			m_lblPackageCreate.setCallbackComponent(m_rgPackageCreate);
			return m_lblPackageCreate;
		}
	}//end class

}//end class
