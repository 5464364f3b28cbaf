/*
 * Builds the read-only panel of folder details: full path, file space, release scheme and a list
 * of release levels. createSpecAttrControls binds each text field and the list to a document or
 * list model owned by the CSFolderInfoViewerLocalEventManager, so the shown values are whatever
 * that manager last wrote into them. layoutSpecAttr places the three label/field rows in a grid at
 * the center and the labelled levels list at the east side. layoutSpecAttr reads the fields that
 * createSpecAttrControls sets, so it has to run after it.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILList;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILNoSelectionModel;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Viewer of the CS folder info.
 */
public class CSFolderInfoViewer extends ILNewBaseInfoViewer {
	protected ILTextField m_tfFullPath;

	protected ILTextField m_tfFileSpace;

	protected ILTextField m_tfRelScheme;

	protected ILList m_lstRelLevels;

	/**
	 * Constructor for CSFolderInfoViewer.
	 * 
	 * @param em
	 *            a <code>ILBaseInfoViewerLocalEventManager</code>.
	 */
	public CSFolderInfoViewer(ILBaseInfoViewerLocalEventManager em) {
		super(em);
	}

	protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager em) {
		// Any other kind of event manager fails here with a ClassCastException, because the
		// documents and list model come only from the folder manager.
		CSFolderInfoViewerLocalEventManager fem = (CSFolderInfoViewerLocalEventManager) em;
		m_tfFullPath = new ILTextField();
		m_tfFullPath.setEditable(false);
		m_tfFullPath.setDocument(fem.getFullPathDocument());
		m_tfFileSpace = new ILTextField();
		m_tfFileSpace.setEditable(false);
		m_tfFileSpace.setDocument(fem.getFileSpaceDocument());
		m_tfRelScheme = new ILTextField();
		m_tfRelScheme.setEditable(false);
		m_tfRelScheme.setDocument(fem.getReleaseSchemeDocument());
		m_lstRelLevels = new ILList(fem.getReleaseLevelsListModel());
		m_lstRelLevels.setSelectionModel(new ILNoSelectionModel());
	}

	protected Component layoutSpecAttr() {
		ILPanel panel = new ILPanel(new BorderLayout());
		ILPanel tfPanel = new ILPanel(new GridBagLayout());
		ILPanel lstPanel = new ILPanel(new GridBagLayout());
		JLabel lblFullPath = new JLabel(
				ResourceManager.getString("lblFullPath"));
		JLabel lblFileSpace = new JLabel(
				ResourceManager.getString("lblFileSpace"));
		JLabel lblRelScheme = new JLabel(
				ResourceManager.getString("lblRelScheme"));
		JLabel lblRelLevels = new JLabel(
				ResourceManager.getString("lblRelLevels"));
		GridBagConstraints fgbc = new GridBagConstraints();
		GridBagConstraints lgbc = new GridBagConstraints();
		// lid - label left insets
		int llid = 8;
		// rid -- right insets
		int rid = 8;
		// Labels keep their natural size and are right-aligned, so each one sits against its
		// field; the extra left inset of 8 sets them off from the panel edge.
		lgbc.insets = new Insets(4, llid, 4, 4);
		lgbc.weightx = 0.0;
		lgbc.weighty = 0.0;
		lgbc.fill = GridBagConstraints.NONE;
		lgbc.anchor = GridBagConstraints.EAST;
		fgbc.insets = new Insets(4, 4, 4, rid);
		fgbc.weightx = 1.0;
		fgbc.weighty = 0.0;
		fgbc.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the row after each field, so every label/field pair takes its own row:
		// release scheme, then full path, then file space.
		fgbc.gridwidth = GridBagConstraints.REMAINDER;
		tfPanel.add(lblRelScheme, lgbc);
		tfPanel.add(m_tfRelScheme, fgbc);
		tfPanel.add(lblFullPath, lgbc);
		tfPanel.add(m_tfFullPath, fgbc);
		tfPanel.add(lblFileSpace, lgbc);
		tfPanel.add(m_tfFileSpace, fgbc);
		// GridBagLayout copies the constraints on each add, so these later changes do not move the
		// rows above. The label now also gets REMAINDER, which puts it on its own row above the
		// list, and its left inset drops from 8 to the field's 4.
		lgbc.gridwidth = fgbc.gridwidth;
		lgbc.insets.left = fgbc.insets.left;
		// A top inset of 0 keeps the list right under its label, and weighty 1.0 with BOTH lets
		// the scrolled list take all remaining height.
		fgbc.insets.top = 0;
		fgbc.weightx = 1.0;
		fgbc.weighty = 1.0;
		fgbc.fill = GridBagConstraints.BOTH;
		lstPanel.add(lblRelLevels, lgbc);
		lstPanel.add(new JScrollPane(m_lstRelLevels), fgbc);
		// BorderLayout gives the east panel its preferred width of 160, and the center grid takes
		// the rest of the width.
		lstPanel.setPreferredSize(new Dimension(160, 40));
		panel.add(tfPanel, BorderLayout.CENTER);
		panel.add(lstPanel, BorderLayout.EAST);
		return panel;
	}
}
