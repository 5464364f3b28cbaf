/*
 * Builds the read-only detail panel for a branch: scope and locked-by as text fields, and the
 * shared users as a wrapping text area in a scroll pane. All three controls display documents
 * owned by CSBranchInfoViewerLocalEventManager, so their text changes only when that manager
 * updates the documents. layoutSpecAttr needs the controls from createSpecAttrControls to exist
 * first.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILScrollPane;
import com.lorlevik.intralink.component.ILTextArea;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class CSBranchInfoViewer extends ILNewBaseInfoViewer {
    protected ILTextField m_tfScope;
    protected ILTextField m_tfLockedBy;
    protected ILTextArea m_taSharedUsers;
    
    public CSBranchInfoViewer(CSBranchInfoViewerLocalEventManager lem) {
        super(lem);
    }

    /**
     * The manager must be a CSBranchInfoViewerLocalEventManager, or the casts throw
     * ClassCastException. Line wrapping lets a long shared-user list grow downward inside the
     * scroll pane instead of widening it.
     */
    protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager lem) {
        m_tfScope = new ILTextField(); 
        m_tfScope.setDocument(((CSBranchInfoViewerLocalEventManager) lem).getBrScopeMdl());
        m_tfScope.setEditable(false);
        
        m_tfLockedBy = new ILTextField(); 
        m_tfLockedBy.setDocument(((CSBranchInfoViewerLocalEventManager) lem).getBrLockedByMdl());
        m_tfLockedBy.setEditable(false);
        
        m_taSharedUsers = new ILTextArea("");
        m_taSharedUsers.setDocument(((CSBranchInfoViewerLocalEventManager) lem).getBrSharedByMdl());
        m_taSharedUsers.setLineWrap(true);
        m_taSharedUsers.setEditable(false);
    }

    /**
     * Grid layout: column 0 holds the scope and locked-by labels in rows 0 and 1, column 1 holds
     * their fields, column 2 holds the shared-by label in row 0, and column 3 holds the scrolling
     * list spanning rows 0 to 2.
     */
    protected Component layoutSpecAttr() {
        ILPanel pnlCSBranchInfo = new ILPanel();
        ILPanel pnlBranch = new ILPanel();
        
        pnlCSBranchInfo.setLayout(new BorderLayout());

        GridBagConstraints c =  new GridBagConstraints();
        c.insets = new Insets(4,8,4,4);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        
        GridBagConstraints d =  new GridBagConstraints();
        d.insets = new Insets(4,4,4,8);
        d.weightx = 0.0;
        d.weighty = 0.0;
        d.fill = GridBagConstraints.HORIZONTAL;
        d.gridwidth = 1;
        
        pnlBranch.setLayout(new GridBagLayout());
        JLabel lblScope = new JLabel(ResourceManager.getString("lblCSBrScope"));
        JLabel lblLockedBy = new JLabel(ResourceManager.getString("lblCSBrLockedBy"));
        JLabel lblSharedBy = new JLabel(ResourceManager.getString("lblCSBrSharedBy"));

        c.gridx = 0;
        c.gridy = 0;
        d.gridx = 1;
        d.gridy = 0;

        // Only the scope field is given a fixed 200-pixel width. The locked-by field sits in the
        // same column with horizontal fill, so it stretches to that 200-pixel column width.
        Dimension dim = m_tfScope.getPreferredSize();
        dim.width = 200;
        m_tfScope.setPreferredSize(dim);
        m_tfScope.setMinimumSize(dim);
        
        // add copies the constraints, so changing c and d afterward moves only the components
        // added later, not those already placed.
        pnlBranch.add(lblScope, c);
        pnlBranch.add(m_tfScope, d);
        
        c.gridy = 1;
        d.gridy = 1;
        pnlBranch.add(lblLockedBy, c);
        pnlBranch.add(m_tfLockedBy, d);
        
        // gridy goes back to 0, so the shared-by label sits in the top row, to the right of the
        // scope field.
        c.gridx = 2;
        c.gridy = 0;
        pnlBranch.add(lblSharedBy, c);
        
        ILScrollPane spSharedUsers = new ILScrollPane(m_taSharedUsers);
        d.gridx = 3;
        d.gridy = 0;
        // The list takes a three-row span and the rest of the row; weights of 10 on both axes,
        // while everything else has zero weight, give it all the extra space in the panel.
        d.gridheight = 3;
        d.gridwidth = GridBagConstraints.REMAINDER;
        d.anchor = GridBagConstraints.EAST;
        d.weightx = 10;
        d.weighty = 10;
        d.fill = GridBagConstraints.BOTH;
        pnlBranch.add(spSharedUsers, d);
        
        pnlCSBranchInfo.add(pnlBranch, BorderLayout.CENTER);
        return pnlCSBranchInfo;
    }
}
