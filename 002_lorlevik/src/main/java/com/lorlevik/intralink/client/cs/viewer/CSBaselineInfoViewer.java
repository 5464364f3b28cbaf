/*
 * Builds the read-only detail panel for a baseline object. createSpecAttrControls makes eight text
 * fields, and each one displays a document owned by the event manager, so the fields show whatever
 * the manager writes into those documents. layoutSpecAttr places the fields as label/field rows in
 * two columns side by side. The fields must exist before layoutSpecAttr runs, because the layout
 * reads their sizes and adds them to panels.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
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

public class CSBaselineInfoViewer extends ILNewBaseInfoViewer {
    protected ILTextField m_tfFolder;
    protected ILTextField m_tfScope;
    protected ILTextField m_tfScopeDesc;
    protected ILTextField m_tfMode;
    protected ILTextField m_tfType;
    protected ILTextField m_tfStatus;
    protected ILTextField m_tfRL;
    protected ILTextField m_tfTopPIV;

    public CSBaselineInfoViewer(CSBaselineInfoViewerLocalEventManager lem) {
        super(lem);
    }
    
    /**
     * The manager passed in must be a CSBaselineInfoViewerLocalEventManager, or each cast throws
     * ClassCastException. Every field is non-editable and is bound to the matching manager
     * document, so the user cannot change the text and updates come only from the manager.
     */
    protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager lem) {
        m_tfFolder = new ILTextField(); 
        m_tfFolder.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getFolderDocument());
        m_tfFolder.setEditable(false);
        
        m_tfScope = new ILTextField(); 
        m_tfScope.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLScopeMdl());
        m_tfScope.setEditable(false);
        
        m_tfScopeDesc = new ILTextField(); 
        m_tfScopeDesc.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLScopeDescMdl());
        m_tfScopeDesc.setEditable(false);
        
        m_tfMode = new ILTextField(); 
        m_tfMode.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLModeMdl());
        m_tfMode.setEditable(false);

        m_tfType = new ILTextField(); 
        m_tfType.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLTypeMdl());
        m_tfType.setEditable(false);

        m_tfStatus = new ILTextField(); 
        m_tfStatus.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLStatusMdl());
        m_tfStatus.setEditable(false);
        
        m_tfRL = new ILTextField(); 
        m_tfRL.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLreleaseLevelMdl());
        m_tfRL.setEditable(false);

        m_tfTopPIV = new ILTextField(); 
        m_tfTopPIV.setDocument(((CSBaselineInfoViewerLocalEventManager) lem).getBLTopPIVMdl());
        m_tfTopPIV.setEditable(false);
    }

    /**
     * Builds two grid-bag panels and places them at BorderLayout WEST and EAST. The west panel
     * holds folder, mode, scope and scope description; the east panel holds type, status, release
     * level and top PIV. The rows follow the order of the add calls, so reordering the adds
     * reorders the rows.
     */
    protected Component layoutSpecAttr() {
        ILPanel panelWest;
        ILPanel panelEast; 
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        GridBagConstraints d = new GridBagConstraints();
        
        ILPanel pnlBLInfo = new ILPanel();
        panelWest = new ILPanel();
        panelEast = new ILPanel();

        // Label constraints: zero weight and no fill keep each label at its natural size,
        // left-aligned, with a wider left inset at the panel edge.
        c.insets = new Insets(4,8,4,4);
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        
        // Field constraints: weightx 1.0 with horizontal fill gives the fields any extra width,
        // with a wider right inset at the panel edge.
        d.insets = new Insets(4,4,4,8);
        d.weightx = 1.0;
        d.weighty = 0.0;
        d.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends the row after each field, and gridx/gridy stay RELATIVE, so every
        // label-then-field pair becomes its own row.
        d.gridwidth = GridBagConstraints.REMAINDER;
        
        // One GridBagLayout serves both panels; setConstraints copies the constraints per
        // component, so reusing c and d for every component is fine, as long as each
        // setConstraints call comes before the matching add.
        panelWest.setLayout(gridbag);
        panelEast.setLayout(gridbag);

        JLabel lblFolder = new JLabel(ResourceManager.getString("lblFolderName"));
        JLabel lblScope = new JLabel(ResourceManager.getString("lblWSBLScope"));
        JLabel lblScopeDesc = new JLabel(ResourceManager.getString("lblWSBLScopeDesc"));
        JLabel lblMode = new JLabel(ResourceManager.getString("lblWSBLMode"));
        JLabel lblType = new JLabel(ResourceManager.getString("lblWSBLType"));
        JLabel lblStatus = new JLabel(ResourceManager.getString("lblWSBLStatus"));
        JLabel lblRL = new JLabel(ResourceManager.getString("lblWSBLReleaseLevel"));
        JLabel lblTopPIV = new JLabel(ResourceManager.getString("lblWSBLTopPIV"));
        
        // All eight fields share this size: the folder field's preferred height with the width
        // forced to 250. Setting it as the minimum too keeps the fields from shrinking below 250
        // when space is tight.
        Dimension dim = m_tfFolder.getPreferredSize();
        dim.width = 250;
        gridbag.setConstraints(lblFolder, c);
        panelWest.add(lblFolder);
        m_tfFolder.setPreferredSize(dim);
        m_tfFolder.setMinimumSize(dim);
        gridbag.setConstraints(m_tfFolder, d);
        panelWest.add(m_tfFolder);
        gridbag.setConstraints(lblMode, c);
        panelWest.add(lblMode);
        m_tfMode.setPreferredSize(dim);
        m_tfMode.setMinimumSize(dim);
        gridbag.setConstraints(m_tfMode, d);
        panelWest.add(m_tfMode);
        gridbag.setConstraints(lblScope, c);
        panelWest.add(lblScope);
        m_tfScope.setPreferredSize(dim);
        m_tfScope.setMinimumSize(dim);
        gridbag.setConstraints(m_tfScope, d);
        panelWest.add(m_tfScope);
        gridbag.setConstraints(lblScopeDesc, c);
        panelWest.add(lblScopeDesc);
        m_tfScopeDesc.setPreferredSize(dim);
        m_tfScopeDesc.setMinimumSize(dim);
        gridbag.setConstraints(m_tfScopeDesc, d);
        panelWest.add(m_tfScopeDesc);
                
        // The same pattern starts again in the east panel, so these four rows sit next to the west
        // rows instead of below them.
        gridbag.setConstraints(lblType, c);
        panelEast.add(lblType);
        m_tfType.setPreferredSize(dim);
        m_tfType.setMinimumSize(dim);
        gridbag.setConstraints(m_tfType, d);
        panelEast.add(m_tfType);
        gridbag.setConstraints(lblStatus, c);
        panelEast.add(lblStatus);
        m_tfStatus.setPreferredSize(dim);
        m_tfStatus.setMinimumSize(dim);
        gridbag.setConstraints(m_tfStatus, d);
        panelEast.add(m_tfStatus);
        gridbag.setConstraints(lblRL, c);
        panelEast.add(lblRL);
        m_tfRL.setPreferredSize(dim);
        m_tfRL.setMinimumSize(dim);
        gridbag.setConstraints(m_tfRL, d);
        panelEast.add(m_tfRL);
        gridbag.setConstraints(lblTopPIV, c);
        panelEast.add(lblTopPIV);
        m_tfTopPIV.setPreferredSize(dim);
        m_tfTopPIV.setMinimumSize(dim);
        gridbag.setConstraints(m_tfTopPIV, d);
        panelEast.add(m_tfTopPIV);
 
        // With only WEST and EAST filled, each panel keeps its preferred width, and any extra
        // width is left empty in the unused center.
        pnlBLInfo.setLayout(new BorderLayout());
        pnlBLInfo.add(panelWest, BorderLayout.WEST);
        pnlBLInfo.add(panelEast, BorderLayout.EAST);
        
        return pnlBLInfo;
    }
}
