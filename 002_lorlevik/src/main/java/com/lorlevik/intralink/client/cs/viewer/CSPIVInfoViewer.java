/*
 * Shows a read-only panel of attributes for a CSPIVObjectInfo, with an image viewer panel to its
 * right. createSpecAttrControls binds text fields and check boxes to the document and toggle
 * models owned by CSPIVInfoViewerLocalEventManager, and builds the first image panel.
 * layoutSpecAttr reads m_tfRelLevel and m_pnlRight, so those controls must exist before it runs.
 * The event manager fills the shared models and then calls setInfo, which either passes the new
 * info to the current viewer or rebuilds the image panel inside the same right-hand container.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILViewerPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.Application;
import com.lorlevik.intralink.ila.CSPIVObjectInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class CSPIVInfoViewer extends ILNewBaseInfoViewer
{
	/**
	 * Icons for a set flag and a cleared flag, loaded once in the static block below and shared by
	 * every icILCheckBox.
	 */
	protected static final ImageIcon s_imgYes;
	protected static final ImageIcon s_imgNo;
	protected ILTextField m_tfCommName;
	protected ILTextField m_tfObjectType;
	protected ILTextField m_tfRelLevel;
	protected ILTextField m_tfBranch;
	protected ILTextField m_tfBranchDomain;
	protected ILTextField m_tfRevision;
	protected ILTextField m_tfVersion;
	protected ILCheckBox m_chbIsInstance;
	protected ILCheckBox m_chbHasInstance;
	protected ILCheckBox m_chbIsDepComplete;
	/**
	 * Single-cell container for whichever image viewer is current; it is kept across rebuilds, so
	 * its place in the layout does not change.
	 */
	protected ILPanel m_pnlRight;
	protected ILViewerPanel m_imgPicture;
	
	// Helper class - CSPIVInfoViewer icILCheckBox definition 
	static class icILCheckBox extends ILCheckBox
	{
		private final CSPIVInfoViewer infoViewer;

		/**
		 * The box takes the event manager's ButtonModel, so its state follows that model. It is
		 * disabled so the user cannot toggle it, and the disabled icons make the state show with
		 * the two shared icons.
		 */
		icILCheckBox(CSPIVInfoViewer viewer, ButtonModel model)
		{
			super(CSPIVInfoViewer.s_imgNo);
			this.infoViewer = viewer;
			setModel(model);
			setEnabled(false);
			setDisabledSelectedIcon(CSPIVInfoViewer.s_imgYes);
			setDisabledIcon(CSPIVInfoViewer.s_imgNo);
		}
	}
	// - End Helper

	static
	{
		s_imgYes = ResourceManager.getImageIcon("riChecked");
		s_imgNo = ResourceManager.getImageIcon("riUnChecked");
	}

	public CSPIVInfoViewer(CSPIVInfoViewerLocalEventManager eventManager, ILActionComponentModel acm)
	{
	    super(eventManager, acm);
	    
	    // NOTE: the createImagePanel method is called in createSpecAttrControls below
	}
	
	/**
	 * Replaces the image viewer with a full viewer when the info enables one and with the default
	 * viewer otherwise. It also falls back to the default viewer when building fails, so
	 * m_pnlRight gets a component in every case.
	 */
	private void createImagePanel(ObjectInfo info)
	{
		// make sure that pvc is enabled for the object type
		try
		{
			if (m_imgPicture != null)
			{
				m_imgPicture.setVisible(false);
				m_imgPicture = null;
			}

			if (info.isPVCPanelEnabled())			
				m_imgPicture = ILViewerPanel.createViewer(getComponentModel(),info );
			else
				m_imgPicture = ILViewerPanel.createDefaultViewer();
		}				
		catch (Throwable t)
		{
            // Any Throwable, including one caused by a null info, is posted instead of being
            // thrown out of the viewer.
            ILAuditTrail.postGlobalError(t);			
			m_imgPicture = ILViewerPanel.createDefaultViewer();
		}
			
		// The first call creates the container, and later calls empty it so the 1x1 grid holds
		// only the new viewer.
		if (m_pnlRight == null)
		{
				
			m_pnlRight = new ILPanel(new GridLayout(1,1));
		}
		else
		{
			m_pnlRight.removeAll();
		}
		m_pnlRight.add(m_imgPicture);	
	}

	/**
	 * The current viewer is reused only when it is a full viewer and the new info still enables
	 * one. Switching from an object shown with the default viewer to one that enables it, or the
	 * reverse, goes through createImagePanel.
	 */
	public void setInfo(ObjectInfo info)
	{
		if (m_imgPicture != null && !m_imgPicture.IsDefault() &&  info.isPVCPanelEnabled() )
		{			
			m_imgPicture.setInfo(info);
		}
		else
			createImagePanel(info);			
	}
	
	protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager em)
	{
	    // Passing a manager of any other type fails here with a ClassCastException.
	    CSPIVInfoViewerLocalEventManager eventManager = (CSPIVInfoViewerLocalEventManager) em;

	    // Init ILTextField components
		m_tfCommName = new ILTextField(eventManager.getCommNameModel());
		// Each field's text comes from a shared document that the event manager rewrites for every
		// object.
		m_tfCommName.setEditable(false);
		m_tfObjectType = new ILTextField(eventManager.getObjectTypeModel());
		m_tfObjectType.setEditable(false);
		m_tfRelLevel = new ILTextField(eventManager.getRelLevelModel());
		m_tfRelLevel.setEditable(false);
		m_tfBranch = new ILTextField(eventManager.getBranchModel());
        m_tfBranch.setEditable(false);
		m_tfBranchDomain = new ILTextField(eventManager.getBranchDomainModel());
        m_tfBranchDomain.setEditable(false);
		m_tfRevision = new ILTextField(eventManager.getRevisionModel());
        m_tfRevision.setEditable(false);
		m_tfVersion = new ILTextField(eventManager.getVersionModel());
        m_tfVersion.setEditable(false);
        
	    // Init ILCheckBox components
		m_chbIsInstance = new icILCheckBox(this, eventManager.getIsInstanceModel());
        m_chbHasInstance = new icILCheckBox(this, eventManager.getHasInstanceModel());
        m_chbIsDepComplete = new icILCheckBox(this, eventManager.getIsDepCompleteModel());
        
        // Building the first image panel here ensures m_pnlRight exists before layoutSpecAttr
        // sizes and places it.
        createImagePanel((CSPIVObjectInfo)em.getObjectInfo());
	}

	/**
	 * Lays out label and control pairs as rows of a GridBag panel, then sets that panel and
	 * m_pnlRight side by side in pnlMain.
	 */
	protected Component layoutSpecAttr()
	{
		// Add the info panel itself

		ILPanel pnlMain = new ILPanel(new GridBagLayout());
		ILPanel panel = new ILPanel(new GridBagLayout());
		GridBagConstraints lblCon = new GridBagConstraints();
		GridBagConstraints conTf = new GridBagConstraints();
		
		JLabel lblRelLevel = new JLabel(ResourceManager.getString("lblRelLevel"), JLabel.RIGHT);
		JLabel lblCommonName = new JLabel(ResourceManager.getString("lblCommonName"), JLabel.RIGHT);
		JLabel lblObjectType = new JLabel(ResourceManager.getString("lblObjectType"), JLabel.RIGHT);
		JLabel lblBranch = new JLabel(ResourceManager.getString("lblBranch"), JLabel.RIGHT);
		JLabel lblRevision = new JLabel(ResourceManager.getString("lblRevision"), JLabel.RIGHT);
		JLabel lblVersion = new JLabel(ResourceManager.getString("lblVersion"), JLabel.RIGHT);
		JLabel lblFamily = new JLabel(ResourceManager.getString("lblFamily"), JLabel.RIGHT);
		
		// init gridbag constraints for the labels
        lblCon.insets = new Insets(4, 8, 4, 4);
		lblCon.anchor = GridBagConstraints.EAST;
		lblCon.weightx = 0;    
		lblCon.weighty = 0;
		lblCon.fill = GridBagConstraints.NONE;

		// init content constraints for the controls
		conTf.insets = new Insets(4, 4, 4, 8);
		conTf.anchor = GridBagConstraints.WEST;
		conTf.weightx = 1;    
		conTf.weighty = 0;
        conTf.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after each control, so each label added before a control forms
        // one row with it.
        conTf.gridwidth = GridBagConstraints.REMAINDER;

		// Lay out info panel
		// Common Name
		panel.add(lblCommonName, lblCon);
		panel.add(m_tfCommName, conTf);

		// Branch
		panel.add(lblBranch, lblCon);
		panel.add(m_tfBranch, conTf);

		// Branch Domain
		if (Application.isDistEnabled())
		{
			panel.add(new JLabel(ResourceManager.getString("lblBranchDomain")), lblCon);
			panel.add(m_tfBranchDomain, conTf);
		}

		// Revision
		panel.add(lblRevision, lblCon);
		panel.add(m_tfRevision, conTf);

		// Version
		panel.add(lblVersion, lblCon);
		panel.add(m_tfVersion, conTf);

		// Rel Level
		panel.add(lblRelLevel, lblCon);
		panel.add(m_tfRelLevel, conTf);

		// Object Type
		panel.add(lblObjectType, lblCon);
		panel.add(m_tfObjectType, conTf);
        
		// Family
        panel.add(lblFamily, lblCon);

        // Has Instance label
        panel.add(new JLabel(ResourceManager.getString("cbHasInstance")), lblCon);
        panel.add(m_chbHasInstance, lblCon);

        // Is Instance label
		panel.add(new JLabel(ResourceManager.getString("cbIsInstance")), lblCon);
		panel.add(m_chbIsInstance, lblCon);

        // Dep Complete label
		panel.add(new JLabel(ResourceManager.getString("lblDepComplete")), lblCon);
        panel.add(m_chbIsDepComplete, conTf);	
        
        // Layout panel....
		conTf.gridwidth = GridBagConstraints.RELATIVE;
		pnlMain.add(panel, conTf);

        // Fresh constraints let the right panel take no spare width but all spare height, anchored
        // east.
        conTf = new GridBagConstraints();
        conTf.insets = new Insets(4, 4, 4, 8);
        conTf.anchor = GridBagConstraints.EAST;
        conTf.weightx = 0;
        conTf.weighty = 1;
        conTf.fill = GridBagConstraints.VERTICAL;
        conTf.gridwidth = GridBagConstraints.REMAINDER;
        // The side length is seven rows of the field height plus the top and bottom insets. With a
        // 20 pixel field that is (20 + 4 + 4) * 7 = 196, a 196 by 196 square.
        int dim = (m_tfRelLevel.getPreferredSize().height + conTf.insets.top + conTf.insets.bottom) * 7;
        m_pnlRight.setMinimumSize(new Dimension(dim,dim));
        m_pnlRight.setPreferredSize(m_pnlRight.getMinimumSize());
        
        pnlMain.add(m_pnlRight, conTf);
        return pnlMain;
	}
}
