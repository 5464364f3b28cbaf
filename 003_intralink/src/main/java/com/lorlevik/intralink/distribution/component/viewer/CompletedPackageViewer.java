/*
 * Shows a completed distribution package as four read-only text fields: name, master domain,
 * replicated domain and status. The constructor must create the fields first, then fill them
 * through setInfo, then lay them out; setInfo can be called again later to refill the same fields
 * without rebuilding the layout. Each value is read in its own try block, so a failing getter
 * shows its exception message in its own field while the other fields still load. copyToClipboard
 * copies the labels and the current field texts to the system clipboard as plain text.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.component.ILInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.CompletedPackageObjectInfo;
import com.lorlevik.intralink.util.ILAuditTrail;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CompletedPackageViewer extends ILPanel
    implements ILInfoViewer
{
    protected ILTextField   m_tfName;
    protected ILTextField   m_tfMasterDomainName;
    protected ILTextField   m_tfReplicatedDomainName;
    protected ILTextField   m_tfStatus;

    /**
     * Order matters: setInfo writes into the fields, so they must exist before it runs, and
     * buildLayout adds them to the panel afterwards.
     */
    public CompletedPackageViewer(ObjectInfo objectinfo)
    {
        createSysAttrControls();
        setInfo(objectinfo);
        buildLayout();

    }

    protected void createSysAttrControls()
    {
        m_tfName                    = new ILTextField();
        m_tfMasterDomainName        = new ILTextField();
        m_tfReplicatedDomainName     = new ILTextField();
        m_tfStatus                  = new ILTextField();

        m_tfName.setEditable(false);
        m_tfMasterDomainName.setEditable(false);
        m_tfReplicatedDomainName.setEditable(false);
        m_tfStatus.setEditable(false);
    }

    protected void initSysAttrControls(ObjectInfo objectinfo)
    {

        String name = "";
        try
        {
            name = objectinfo.getName();
        }
        catch(Exception exception)
        {
            // On failure the field shows the exception message instead of a value, and the same
            // message goes to the audit trail.
            name = exception.getMessage();
            ILAuditTrail.postGlobalMessage("Error while getting object info: " + name);
        }

        m_tfName.setText(name);

        String masterDomain = "";
        try
        {
            // Passing an ObjectInfo that is not a CompletedPackageObjectInfo raises
            // ClassCastException here. The catch turns it into the message shown in the field, and
            // the name above, which is read without the cast, still appears.
            masterDomain = ((CompletedPackageObjectInfo)objectinfo).getMasterDomain();
        }
        catch(Exception exception)
        {
            masterDomain = exception.getMessage();
            ILAuditTrail.postGlobalMessage("Error while getting object info: " + masterDomain);
        }

        m_tfMasterDomainName.setText(masterDomain);

        String targetDomain = "";
         try
         {
             targetDomain = ((CompletedPackageObjectInfo)objectinfo).getTargetDomain();
         }
         catch(Exception exception)
         {
             targetDomain = exception.getMessage();
             ILAuditTrail.postGlobalMessage("Error while getting object info: " + targetDomain);
         }

        m_tfReplicatedDomainName.setText(targetDomain);

        String status = "";
        try
        {
            status =((CompletedPackageObjectInfo)objectinfo).getStatus();
            
        }
        catch(Exception exception)
        {
            status = exception.getMessage();
            ILAuditTrail.postGlobalMessage("Error while getting object info: " + status);
        }
        m_tfStatus.setText(status);
    }

    protected void buildLayout()
    {
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        GridBagLayout gridbaglayout = new GridBagLayout();
        Component component = layoutSystemAttr();
        JPanel jpanel = new JPanel();

        setLayout(gridbaglayout);

        // The attribute block spans the row and stretches only sideways.
        gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
        gridbagconstraints.weightx = 1D;
        gridbagconstraints.weighty = 0.0D;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridbaglayout.setConstraints(component, gridbagconstraints);
        add(component);

        // Reuses the same constraints for an empty filler panel that takes all leftover height,
        // which keeps the attribute block pinned to the top instead of centred vertically.
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.weighty = 1D;
        gridbaglayout.setConstraints(jpanel, gridbagconstraints);
        add(jpanel);
    }

    protected Component layoutSystemAttr()
    {
        ILPanel ilpanel = new ILPanel(new GridBagLayout());

        JLabel labelName = null;
        JLabel labelMasterDomain = null;
        JLabel labelReplicatedDomain = null;
        JLabel labelStatus = null;

        labelName = new JLabel(ResourceManager.getString("lblName"));
        labelMasterDomain = new JLabel(ResourceManager.getString("lblMasterDomain"));
        labelReplicatedDomain = new JLabel(ResourceManager.getString("lblReplicatedDomain"));
        labelStatus = new JLabel(ResourceManager.getString("lblStatus"));

        // Two constraint objects are reused for every row; GridBagLayout copies the constraints on
        // each add, so reusing them across rows does not link the rows.
        GridBagConstraints labelConstraints = new GridBagConstraints();
        GridBagConstraints fieldConstraints = new GridBagConstraints();

        // Label column: labels stay right-aligned at their natural width.
        labelConstraints.insets = new Insets(4, 8, 4, 4);
        labelConstraints.anchor = GridBagConstraints.EAST;
        labelConstraints.weightx = 0.0D;
        labelConstraints.weighty = 0.0D;
        labelConstraints.fill = GridBagConstraints.NONE;

        // Field column: each field takes the spare width and ends its row.
        fieldConstraints.insets = new Insets(4, 4, 4, 8);
        fieldConstraints.anchor = GridBagConstraints.WEST;
        fieldConstraints.weightx = 1D;
        fieldConstraints.weighty = 0.0D;
        fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;

        // A label with the default width followed by a field with REMAINDER puts each pair on its
        // own row. This gives four rows, with labels in column 0 and fields in column 1.
        ilpanel.add(labelName, labelConstraints);
        ilpanel.add(m_tfName, fieldConstraints);

        ilpanel.add(labelMasterDomain, labelConstraints);
        ilpanel.add(m_tfMasterDomainName, fieldConstraints);

        ilpanel.add(labelReplicatedDomain, labelConstraints);
        ilpanel.add(m_tfReplicatedDomainName, fieldConstraints);

        ilpanel.add(labelStatus, labelConstraints);
        ilpanel.add(m_tfStatus, fieldConstraints);
        return ilpanel;
    }

    /**
     * Builds four lines, each the label text directly followed by the field text with no
     * separator. For example, the first line is the lblName string, then the name, then a newline.
     */
    public void copyToClipboard()
    {
        String tab = "\t";
        String newline = "\n";
        String text = ResourceManager.getString("lblName") + m_tfName.getText();
        text = text + newline + ResourceManager.getString("lblMasterDomain") + m_tfMasterDomainName.getText();
        text = text + newline + ResourceManager.getString("lblReplicatedDomain") + m_tfReplicatedDomainName.getText();
        text = text + newline + ResourceManager.getString("lblStatus") + m_tfStatus.getText();

        // A final newline ends the last line too, so the text is four newline-terminated lines.
        text = text + newline;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection stringselection = new StringSelection(text);
        // A null owner means no callback when another program replaces the clipboard contents.
        clipboard.setContents(stringselection, null);
    }

    /**
     * Ignores the popup, so this viewer never has a context menu; getPopupMenu matches this by
     * returning null.
     */
    public void setPopupMenu(ILPopupMenu ilpopupmenu)
    {
    }

    public ILPopupMenu getPopupMenu()
    {
        return null;
    }

    /**
     * Returns the panel itself as the component to embed.
     */
    public JComponent getPanel()
    {
        return this;
    }

    public void setInfo(ObjectInfo objectinfo)
    {
        // Only refreshes the field text; the layout is built once, in the constructor.
        initSysAttrControls(objectinfo);
    }
}
