/*
 * Shows a registered object's name, branch, revision, version, master domain and target domain in
 * read-only labelled text fields, and can copy them to the system clipboard as text. The
 * constructor creates the fields, fills them through setInfo and then lays them out. Each value is
 * read separately, so one failing getter only affects its own field. setInfo can be called again
 * later to show another object in the same fields.
 */
package com.lorlevik.intralink.distribution.component.viewer;

import com.lorlevik.intralink.client.component.ILInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILPopupMenu;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ilda.RegisteredObjectInfo;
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

public class RegisteredObjectViewer
extends ILPanel 
implements ILInfoViewer
{
	/**
	 * The six read-only fields are created in createSysAttrControls, and both initSysAttrControls
	 * and layoutSystemAttr rely on them already existing.
	 */
	protected ILTextField m_tfName;
	protected ILTextField m_tfBranchName;
	protected ILTextField m_tfRevision;
	protected ILTextField m_tfVersion;
	protected ILTextField m_tfMasterDomainName;
	protected ILTextField m_tfReplicatedDomainName;
	
	/**
	 *  Constructor for the RegisteredObjectViewer object
	 */
	public RegisteredObjectViewer(ObjectInfo objInfo)
	{
		// Must run before setInfo, because initSysAttrControls calls setText on these fields and
		// they are null until created here.
		createSysAttrControls();
		setInfo(objInfo);
		buildLayout();
	}
	
	protected void createSysAttrControls()
	{
		m_tfName = new ILTextField();
		m_tfBranchName = new ILTextField();
		m_tfRevision = new ILTextField();
		m_tfVersion = new ILTextField();
		m_tfMasterDomainName = new ILTextField();
		m_tfReplicatedDomainName = new ILTextField();
		
		// Non-editable, so the shown values change only through setInfo.
		m_tfName.setEditable(false);
		m_tfBranchName.setEditable(false);
		m_tfRevision.setEditable(false);
		m_tfVersion.setEditable(false);
		m_tfMasterDomainName.setEditable(false);
		m_tfReplicatedDomainName.setEditable(false);
  }
  
  /**
   * Each getter sits in its own try block. A failure puts that exception's message into the field
   * and posts it to the audit trail, and the remaining fields are still filled. The name is read
   * through ObjectInfo without a cast. The other five cast to RegisteredObjectInfo, so for any
   * other ObjectInfo the ClassCastException message fills those fields instead.
   */
  protected void initSysAttrControls(ObjectInfo objInfo)
  {
  	String strNumber = "";
    try {
      strNumber = objInfo.getName();
    }
    catch(Exception e) {
      strNumber = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strNumber);
    }
    m_tfName.setText(strNumber);
    
  	String strBranchName = "";
    try {
      strBranchName = ((RegisteredObjectInfo)objInfo).getBranch();
    }
    catch(Exception e) {
      strBranchName = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strBranchName);
    }
    m_tfBranchName.setText(strBranchName);
    
  	String strRevision = "";
    try {
      strRevision = ((RegisteredObjectInfo)objInfo).getRevision();
    }
    catch(Exception e) {
      strRevision = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strRevision);
    }
    m_tfRevision.setText(strRevision);
    
  	String strVersion = "";
    try {
      // The concatenation with an empty string turns whatever getVersion returns into text before
      // it is put in the field.
      strVersion = "" + ((RegisteredObjectInfo)objInfo).getVersion();
    }
    catch(Exception e) {
      strVersion = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strVersion);
    }
    m_tfVersion.setText(strVersion);
    
    String strMasterDomain = "";
    try {
      strMasterDomain = ((RegisteredObjectInfo)objInfo).getMasterDomain();
    }
    catch(Exception e) {
      strMasterDomain = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strMasterDomain);
    }
    m_tfMasterDomainName.setText(strMasterDomain);
    
  	String strTargetDomain = "";
		try {
			// The target domain is what the replicated-domain field shows.
			strTargetDomain = ((RegisteredObjectInfo)objInfo).getTargetDomain();
		}
		catch(Exception e) {
			strTargetDomain = e.getMessage();
      ILAuditTrail.postGlobalMessage("Error while getting object info: " + strTargetDomain);
		}
		m_tfReplicatedDomainName.setText(strTargetDomain);
	}
  
  /**
   * The attribute panel sits on top with no vertical weight. The empty filler panel below it has
   * weighty 1 and takes all extra height, which keeps the fields pinned to the top.
   */
  protected void buildLayout()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout layout = new GridBagLayout();
    Component cmpSystemAttr = layoutSystemAttr();
    Component cmpFill = new JPanel();
    setLayout(layout);
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    // REMAINDER ends the row, so the filler added next lands on its own row beneath the
    // attributes.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(cmpSystemAttr, constraints);
    add(cmpSystemAttr);

    constraints.fill = GridBagConstraints.BOTH;
    constraints.weighty = 1;
    layout.setConstraints(cmpFill, constraints);
    add(cmpFill);
  }
  
  /**
   * Builds a two-column grid of labels and fields. A label is anchored east and never stretches. A
   * field stretches horizontally and ends its row with REMAINDER, so each label and field pair
   * forms one row, in the order they are added.
   */
  protected Component layoutSystemAttr()
  {
    ILPanel pnlSystemAttr = new ILPanel(new GridBagLayout());
    JLabel lblName = new JLabel(ResourceManager.getString("lblName"));
    JLabel lblBranch = new JLabel(ResourceManager.getString("lblBranch"));
    JLabel lblRevision = new JLabel(ResourceManager.getString("lblRevision"));
    JLabel lblVersion = new JLabel(ResourceManager.getString("lblVersion"));
    JLabel lblMasterDomain = new JLabel(ResourceManager.getString("lblMasterDomain"));
    JLabel lblReplicatedDomain = new JLabel(ResourceManager.getString("lblReplicatedDomain"));
    GridBagConstraints lblConstraints = new GridBagConstraints();
    GridBagConstraints fldConstraints = new GridBagConstraints();
    lblConstraints.insets = new Insets(4, 8, 4, 4);
    lblConstraints.anchor = GridBagConstraints.EAST;
    lblConstraints.weightx = 0;
    lblConstraints.weighty = 0;
    lblConstraints.fill = GridBagConstraints.NONE;
    fldConstraints.insets = new Insets(4, 4, 4, 8);
    fldConstraints.anchor = GridBagConstraints.WEST;
    fldConstraints.weightx = 1;
    fldConstraints.weighty = 0;
    fldConstraints.fill = GridBagConstraints.HORIZONTAL;
    fldConstraints.gridwidth = GridBagConstraints.REMAINDER;
    pnlSystemAttr.add(lblName, lblConstraints);
    pnlSystemAttr.add(m_tfName, fldConstraints);
    pnlSystemAttr.add(lblBranch, lblConstraints);
    pnlSystemAttr.add(m_tfBranchName, fldConstraints);
    pnlSystemAttr.add(lblRevision, lblConstraints);
    pnlSystemAttr.add(m_tfRevision, fldConstraints);
    pnlSystemAttr.add(lblVersion, lblConstraints);
    pnlSystemAttr.add(m_tfVersion, fldConstraints);
    pnlSystemAttr.add(lblMasterDomain, lblConstraints);
    pnlSystemAttr.add(m_tfMasterDomainName, fldConstraints);
    pnlSystemAttr.add(lblReplicatedDomain, lblConstraints);
    pnlSystemAttr.add(m_tfReplicatedDomainName, fldConstraints);
    return pnlSystemAttr;
  }
  
  /**
   * Builds six lines, each holding a label's resource text immediately followed by its field's
   * current text, with a newline after every line including the last. The intermediate strings
   * each add one more line to the previous one; their names do not describe their content.
   */
  public void copyToClipboard()
  {
    String sep = "\t";
    String newline = "\n";
    
    String strName = ResourceManager.getString("lblName") + m_tfName.getText();
    String strDesc = strName + newline + ResourceManager.getString("lblBranch") + m_tfBranchName.getText();
    String strCreatedBy = strDesc + newline + ResourceManager.getString("lblRevision") + m_tfRevision.getText();
    String strCreatedOn = strCreatedBy + newline + ResourceManager.getString("lblVersion") + m_tfVersion.getText();
    
    String strPackSize = strCreatedOn + newline + ResourceManager.getString("lblMasterDomain") + m_tfMasterDomainName.getText();
    String strComments = strPackSize + newline + ResourceManager.getString("lblReplicatedDomain") + m_tfReplicatedDomainName.getText();
    String strContent = strComments + newline;
    
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Clipboard clipboard = toolkit.getSystemClipboard();
    StringSelection stringSelection = new StringSelection( strContent );
    // A null owner means no callback when other content later replaces this text.
    clipboard.setContents( stringSelection, null );
  }
  
  public void setPopupMenu(ILPopupMenu popup)
  {
  }
  
  public ILPopupMenu getPopupMenu()
  {
    return null;
  }
  
  /**
   * The viewer is itself the component to embed.
   */
  public JComponent getPanel()
  {
    return this;
  }
  
  /**
   * Re-reads all six values from objInfo, overwriting whatever the fields showed before.
   */
  public void setInfo(ObjectInfo objInfo)
  {
    initSysAttrControls(objInfo);
  }
}
