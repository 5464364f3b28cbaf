/*
 * Shows the PI-specific part of an info panel as two read-only text fields, one for the common
 * name and one for the object type. createSpecAttrControls binds each field to a Document owned by
 * a CSPIInfoViewerLocalEventManager. Text the manager writes into those documents therefore
 * appears in the fields without the viewer copying it. layoutSpecAttr adds the fields to a panel,
 * so createSpecAttrControls must run first; otherwise a null component is added and Container.add
 * throws.
 */
package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

/**
 * UI for PI Info.
 * 
 */
public class CSPIInfoViewer extends ILNewBaseInfoViewer
{
    /**
     * ObjectInfo: Type name field.
     */
    protected ILTextField m_tfTypeName;

    /**
     * ObjectInfo: Common name field.
     */
    protected ILTextField m_tfCommName;

    /**
     * Constructor used by local event manager.
     *
     */
    public CSPIInfoViewer(ILBaseInfoViewerLocalEventManager e)
    {
        super(e);
    }

    /**
     * In this case, sets up PI specific attributes controls.
     */
    protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager em) {

        // The cast requires the manager to be a CSPIInfoViewerLocalEventManager; any other
        // ILBaseInfoViewerLocalEventManager causes a ClassCastException here.
        Document d = ((CSPIInfoViewerLocalEventManager)em).getTypeNameDocument();

        m_tfTypeName = new ILTextField();

        // The field shares the manager's document instead of getting its own text, so when
        // initializeSystemAttributes replaces the type description, this field shows the change
        // directly.
        m_tfTypeName.setDocument(d);
        // Read-only, so the user cannot edit the document that the manager fills.
        m_tfTypeName.setEditable(false);

        Document commNameDoc = ((CSPIInfoViewerLocalEventManager)em).getCommNameDocument();

        m_tfCommName = new ILTextField();

        m_tfCommName.setDocument(commNameDoc);
        m_tfCommName.setEditable(false);

    }

    /**
     * Places the Common Name and the "Object Type" fields.
     */
    protected Component layoutSpecAttr() {

        ILPanel          p           = new ILPanel(new GridBagLayout());
        GridBagConstraints lConst    = new GridBagConstraints();
        GridBagConstraints fConst    = new GridBagConstraints();

        // Label constraints: the label takes no extra space and is anchored top-right. Its left
        // inset (8) is wider than its right inset (4), so the label sits close to its field.
        lConst.insets  = new java.awt.Insets(4, 8, 4, 4);
        lConst.weightx = 0.0;
        lConst.weighty = 0.0;
        lConst.fill    = GridBagConstraints.NONE;
        lConst.anchor  = GridBagConstraints.NORTHEAST;

        // Field constraints mirror the label's insets and take all extra width (weightx 1.0).
        // REMAINDER ends the row, so each label and field pair forms one row.
        fConst.insets  = new java.awt.Insets(4, 4, 4, 8);
        fConst.weightx = 1.0;
        fConst.weighty = 0.0;
        fConst.anchor  = GridBagConstraints.NORTHWEST;
        fConst.fill    = GridBagConstraints.HORIZONTAL;
        fConst.gridwidth = GridBagConstraints.REMAINDER;

        JLabel lCommName   = new JLabel(ResourceManager.getString("lblCommonName"),  SwingConstants.RIGHT);
        JLabel lTypeName   = new JLabel(ResourceManager.getString("lblObjectType"), SwingConstants.RIGHT);

        GridBagLayout lo = (GridBagLayout)p.getLayout();

        // The same two constraint objects serve both rows. This works because GridBagLayout keeps
        // its own copy of the constraints for each component when it is added.
        p.add(lCommName, lConst);
        p.add(m_tfCommName, fConst);

        p.add(lTypeName, lConst);
        p.add(m_tfTypeName, fConst);

        return p;
    }

}
