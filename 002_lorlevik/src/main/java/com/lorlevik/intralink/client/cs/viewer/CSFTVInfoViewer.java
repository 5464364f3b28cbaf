package com.lorlevik.intralink.client.cs.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.ila.LILObjectInfo;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;

// This is an inheritor of ILNewBaseInfoViewer

public class CSFTVInfoViewer extends ILNewBaseInfoViewer
{
    /**
     * Shows the version, type and folder of an FT object version, in that order from the top. All
     * three fields are read-only and follow the manager's documents.
     */
    public CSFTVInfoViewer(CSFTVInfoViewerLocalEventManager ftvInfoViewerLE)
    {
        super(ftvInfoViewerLE, null);
    }

    /**
    * createUserAttrControls
    * Create the text controls for the user defined attributes
    *
    * @see ILBaseInfoViewer
    */ 
    protected void
    createUserAttrControls(ILBaseInfoViewerLocalEventManager vlm){}

    /**
    * createSpecAttrControls
    * Create the text controls for the system defined attributes (escape hatch)
    *
    * @see ILBaseInfoViewer
    */ 
    protected void
    createSpecAttrControls(ILBaseInfoViewerLocalEventManager vlm)
    {
        // vlm must be a CSFTVInfoViewerLocalEventManager, else ClassCastException. This must run
        // before layoutSpecAttr, which dereferences all three fields.
        CSFTVInfoViewerLocalEventManager ftvInfoViewerLM =
            (CSFTVInfoViewerLocalEventManager) vlm;

        m_tfFolder = new ILTextField(ftvInfoViewerLM.getFolderModel());
        m_tfType = new ILTextField(ftvInfoViewerLM.getTypeModel());
        m_tfVersion = new ILTextField(ftvInfoViewerLM.getVersionModel());
    }

    /**
    * layoutSpecAttr
    * Layout the text controls/labels for the system defined attributes (escape hatch)
    *
    * @see ILBaseInfoViewer
    */ 
    protected Component
    layoutSpecAttr()
    {
        ILPanel specAttrP = new ILPanel(new GridBagLayout());

        m_pnlRight = new ILPanel(new GridLayout(1, 1));


        JLabel lblVer = new JLabel(ResourceManager.getString("lblVersion"));
        JLabel lblType = new JLabel(ResourceManager.getString("lblFTTypeName"));
        JLabel lblFolder = new JLabel(ResourceManager.getString("lblFolderName"));

        // gbcL places the labels right-aligned at their natural width. gbcT stretches the fields
        // across the spare width and ends each row, giving one row per label and field pair.
        GridBagConstraints gbcL = new GridBagConstraints();
        GridBagConstraints gbcT = new GridBagConstraints();
        gbcL.insets = new Insets(4,8,4,4);
        gbcL.anchor = GridBagConstraints.NORTHEAST; 
        gbcL.weightx = 0.0;  gbcL.weighty = 1;
        gbcL.fill = GridBagConstraints.NONE;
 
        gbcT.insets = new Insets(4,4,4,8); // top,left,bottom,right
        gbcT.anchor = GridBagConstraints.NORTHWEST; 
        gbcT.weightx = 1;     // Expand the control
        gbcT.weighty = 1;
        gbcT.fill = GridBagConstraints.HORIZONTAL;
        gbcT.gridwidth = GridBagConstraints.REMAINDER;
 
        // Add the components to the panel

        specAttrP.add(lblVer, gbcL);
        specAttrP.add(m_tfVersion, gbcT);
        specAttrP.add(lblType, gbcL);
        specAttrP.add(m_tfType, gbcT);
        specAttrP.add(lblFolder, gbcL);
        specAttrP.add(m_tfFolder, gbcT);


        ILPanel  lyoutPnl = new ILPanel(new GridBagLayout());

        // GridBagLayout stores a copy of the constraints on add, so the rows above keep a right
        // inset of 8. Only the outer panel gets 4 on both sides.
        gbcT.insets.right = gbcT.insets.left;
 
        // Column
        gbcT.gridwidth = GridBagConstraints.RELATIVE;
        lyoutPnl.add(specAttrP,gbcT);  

        // Display only; the text is set through the documents by the local event manager.
        m_tfVersion.setEditable(false); 
        m_tfType.setEditable(false); 
        m_tfFolder.setEditable(false); 

        return lyoutPnl;
    }


    /**
    * setInfo
    * Nothing to do; the text controls are bound to the documents.
    *
    */ 
    public void
    setInfo(ObjectInfo oInfo)
    {
    }

    protected void createPVCPanel(LILObjectInfo ftInfo) {
    }
    
    // System defined attributes
    protected ILTextField m_tfVersion;
    protected ILTextField m_tfType;
    protected ILTextField m_tfFolder;


    protected ILPanel m_pnlRight;
}
