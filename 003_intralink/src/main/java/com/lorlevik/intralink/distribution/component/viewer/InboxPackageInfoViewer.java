/*
 * Info viewer for an incoming package that adds a read-only status text field to the package
 * layout it inherits. createSpecAttrControls builds the field, initSpecAttrControls fills it from
 * the package status, and layoutSpecAttr places it next to a label. The other two hooks both use
 * m_tStatus, so createSpecAttrControls has to run first.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.DistInboxPackageObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class InboxPackageInfoViewer extends PackageInfoViewer {

    /**
     * The field is made read-only as soon as it is created.
     */
    protected ILTextField m_tStatus;

    public InboxPackageInfoViewer(ObjectInfo in){
        super(in);
    }

    protected void createSpecAttrControls(){
        m_tStatus = new ILTextField();
        m_tStatus.setEditable(false);
    }

    protected void initSpecAttrControls(ObjectInfo in){
        // The cast requires the object info to be a DistInboxPackageObjectInfo; any other type
        // throws ClassCastException.
        DistInboxPackageObjectInfo toi = (DistInboxPackageObjectInfo)in;
        String status = null;
        try{
            status = toi.getStatus();
        }
        catch(Exception exc){
            status = exc.getMessage();
            ILAuditTrail.postGlobalMessage("Error while getting object info: " + status);
        }
        m_tStatus.setText(status);
    }

    protected Component layoutSpecAttr(){
        ILPanel pl = new ILPanel();
        JLabel lbl = new JLabel(ResourceManager.getString("lblStatusName"));
        lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        // The label has a fixed preferred size of 100 by 20, so the status fields of different
        // viewers line up.
        lbl.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagConstraints gbl = new GridBagConstraints();
        // The label takes no extra width. Its wider left inset of 8 mirrors the field's wider
        // right inset.
        gbl.insets = new Insets(4, 8, 4, 4);
        gbl.weightx = 0.0;
        gbl.weighty = 0.0;
        gbl.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(4, 4, 4, 8);
            // A weightx of 1.0 with horizontal fill gives all spare width to the field. REMAINDER
            // ends the grid row after the field.
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridwidth = GridBagConstraints.REMAINDER;

        GridBagLayout gbm = new GridBagLayout();
        pl.setLayout(gbm);
            gbm.setConstraints(lbl, gbl);
            pl.add(lbl);
            gbm.setConstraints(m_tStatus, gbc);
            pl.add(m_tStatus);
        return pl;
    }
}
