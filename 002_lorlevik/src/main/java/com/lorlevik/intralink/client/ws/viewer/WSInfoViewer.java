/*
 * Shows a workspace object's naming, revision and state data, plus a preview panel on the right.
 * Read-only text fields and disabled check boxes are bound to models from
 * WSInfoViewerLocalEventManager. createSpecAttrControls builds those controls and, through
 * createImagePanel, creates m_pnlRight, which layoutSpecAttr later sizes and places. setInfo
 * reuses the current preview when it can and otherwise rebuilds it through createImagePanel.
 * Because rebuilds happen inside the same m_pnlRight, the panel's place in the layout stays valid.
 */
package com.lorlevik.intralink.client.ws.viewer;

import com.lorlevik.intralink.component.ILBaseInfoViewerLocalEventManager;
import com.lorlevik.intralink.component.ILCheckBox;
import com.lorlevik.intralink.component.ILNewBaseInfoViewer;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.ILTextField;
import com.lorlevik.intralink.component.ILViewerPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.ila.ObjectInfo;
import com.lorlevik.intralink.ila.WSPIObjectInfo;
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

public class WSInfoViewer extends ILNewBaseInfoViewer
{
  /**
   * Check-box images loaded once when the class is initialized and shared by every check box.
   */
  static protected final ImageIcon s_imgYes = ResourceManager.getImageIcon("riChecked");
  static protected final ImageIcon s_imgNo = ResourceManager.getImageIcon("riUnChecked");

  protected ILTextField  m_tfCommName;
  protected ILTextField  m_tfRelLevel;
  protected ILTextField  m_tfBranch;
  protected ILTextField  m_tfRevision;
  protected ILTextField  m_tfVersion;
  protected ILTextField  m_tfLOVVersion;
  protected ILTextField  m_tfStateUser;

  protected icILCheckBox m_chbIsInstance;
  protected icILCheckBox m_chbHasInstance;
  protected icILCheckBox m_chbIsModified;
  protected icILCheckBox m_chbIsNew;
  protected icILCheckBox m_chbIsReadOnly;

  protected ILPanel      m_pnlRight;
  protected ILViewerPanel m_imgPicture;

  public WSInfoViewer(WSInfoViewerLocalEventManager em, ILActionComponentModel cmodel)
  {
    super(em, cmodel);
  }

  /**
   * The manager must be a WSInfoViewerLocalEventManager. Building the image panel here is what
   * creates m_pnlRight, which layoutSpecAttr dereferences, so it must run first.
   */
  protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager em)
  {
    WSInfoViewerLocalEventManager localEM = (WSInfoViewerLocalEventManager)em;

    m_tfCommName = new ILTextField(localEM.getCommNameModel());
    m_tfCommName.setEditable(false);

    m_tfRelLevel = new ILTextField(localEM.getRelLevelModel());
    m_tfRelLevel.setEditable(false);

    m_tfBranch = new ILTextField(localEM.getBranchModel());
    m_tfBranch.setEditable(false);

    m_tfRevision = new ILTextField(localEM.getRevisionModel());
    m_tfRevision.setEditable(false);

    m_tfVersion = new ILTextField(localEM.getVersionModel());
    m_tfVersion.setEditable(false);

    m_tfLOVVersion = new ILTextField(localEM.getLOVVersionModel());
    m_tfLOVVersion.setEditable(false);

    m_tfStateUser = new ILTextField(localEM.getStateUserModel());
    m_tfStateUser.setEditable(false);

    m_chbIsInstance = new icILCheckBox(this, localEM.getIsInstanceModel());
    m_chbHasInstance = new icILCheckBox(this, localEM.getHasInstanceModel());
    m_chbIsModified = new icILCheckBox(this, localEM.getIsModifiedModel());
    m_chbIsNew = new icILCheckBox(this, localEM.getIsNewModel());
    m_chbIsReadOnly = new icILCheckBox(this, localEM.getIsReadOnlyModel());

    WSPIObjectInfo oi = (WSPIObjectInfo)localEM.getObjectInfo();
    createImagePanel(oi);
  }

  /**
   * Text rows pair an EAST-anchored label with a field whose REMAINDER width ends the row. The
   * state section differs: the "state object" label and five label-and-check-box pairs all use
   * cons, which does not end the row. They therefore share a single row until the read-only check
   * box, added with consTxtField, closes it.
   */
  protected Component layoutSpecAttr()
  {
    ILPanel localPnl = new ILPanel(new GridBagLayout());

    JLabel lblCommName = new JLabel(ResourceManager.getString("lblCommonName"));
    JLabel lblRelLevel = new JLabel(ResourceManager.getString("lblRelLevel"));
    JLabel lblBranch = new JLabel(ResourceManager.getString("lblBranch"));
    JLabel lblRevision = new JLabel(ResourceManager.getString("lblRevision"));
    JLabel lblVersion = new JLabel(ResourceManager.getString("lblVersion"));
    JLabel lblLOVVersion = new JLabel(ResourceManager.getString("lblFamily"));

    JLabel lblStateUser = new JLabel(ResourceManager.getString("lblStateUser"));
    JLabel lblStateObject = new JLabel(ResourceManager.getString("lblStateObject"));

    GridBagConstraints cons = new GridBagConstraints();
    GridBagConstraints consTxtField = new GridBagConstraints();
    cons.insets = new Insets(4, 8, 4, 4);
    cons.anchor = GridBagConstraints.EAST;
    cons.weightx = 0;
    cons.weighty = 0;
    cons.fill = GridBagConstraints.NONE;

    consTxtField.insets = new Insets(4, 4, 4, 8);
    consTxtField.anchor = GridBagConstraints.WEST;
    consTxtField.weightx = 1.0;
    consTxtField.weighty = 0;
    consTxtField.fill = GridBagConstraints.HORIZONTAL;
    consTxtField.gridwidth = GridBagConstraints.REMAINDER;

    localPnl.add(lblCommName, cons);
    localPnl.add(m_tfCommName, consTxtField);

    localPnl.add(lblBranch, cons);
    localPnl.add(m_tfBranch, consTxtField);

    localPnl.add(lblRevision, cons);
    localPnl.add(m_tfRevision, consTxtField);

    localPnl.add(lblVersion, cons);
    localPnl.add(m_tfVersion, consTxtField);

    localPnl.add(lblRelLevel, cons);
    localPnl.add(m_tfRelLevel, consTxtField);

    localPnl.add(lblLOVVersion, cons);
    localPnl.add(m_tfLOVVersion, consTxtField);

    localPnl.add(lblStateUser, cons);
    localPnl.add(m_tfStateUser, consTxtField);

    localPnl.add(lblStateObject, cons);

    localPnl.add(new JLabel(ResourceManager.getString("cbHasInstance")), cons);
    localPnl.add(m_chbHasInstance, cons);

    localPnl.add(new JLabel(ResourceManager.getString("cbIsInstance")), cons);
    localPnl.add(m_chbIsInstance, cons);

    localPnl.add(new JLabel(ResourceManager.getString("cbIsNew")), cons);
    localPnl.add(m_chbIsNew, cons);

    localPnl.add(new JLabel(ResourceManager.getString("cbIsModified")), cons);
    localPnl.add(m_chbIsModified, cons);

    localPnl.add(new JLabel(ResourceManager.getString("cbIsReadOnly")), cons);
    localPnl.add(m_chbIsReadOnly, consTxtField);


    ILPanel wrapperPnl = new ILPanel(new GridBagLayout());
    // Constraints are copied on add, so this change affects only the wrapper. The right inset
    // becomes 4, and RELATIVE leaves the last cell for the preview panel.
    consTxtField.insets.right = consTxtField.insets.left;
    consTxtField.gridwidth = GridBagConstraints.RELATIVE;
    wrapperPnl.add(localPnl, consTxtField);

    GridBagConstraints consRight = new GridBagConstraints();
    consRight.insets = new Insets(4, 4, 4, 8);
    consRight.anchor = GridBagConstraints.EAST;
    consRight.weightx = 0;
    consRight.weighty = 1.0;
    consRight.fill = GridBagConstraints.BOTH;
    consRight.gridwidth = GridBagConstraints.REMAINDER;

    // big sizes for the right view
    int nSize = (m_tfRelLevel.getPreferredSize().height + consTxtField.insets.top + consTxtField.insets.bottom) * 5;

    m_pnlRight.setMinimumSize(new Dimension(nSize, nSize));
    m_pnlRight.setPreferredSize(m_pnlRight.getMinimumSize());

    wrapperPnl.add(m_pnlRight, consRight);

    return wrapperPnl;
  }

  /**
   * Updates the existing preview in place only when one exists, it is not the default viewer, and
   * the new info enables preview. Any other case rebuilds it.
   */
  public void setInfo(ObjectInfo info)
  {
    if (m_imgPicture != null && !m_imgPicture.IsDefault() && info.isPVCPanelEnabled())
    {
      m_imgPicture.setInfo(info);
    }
    else
    {
      createImagePanel(info);
    }
  }

   /**
    * Hides and drops the old viewer, then creates a preview viewer or a default one. Any Throwable
    * is logged and falls back to the default viewer, so m_imgPicture is never left null.
    * m_pnlRight is created once and cleared on later calls before the new viewer is added.
    */
   private void createImagePanel(ObjectInfo info)
   {
   try
   {
     if (m_imgPicture != null)
     {
       m_imgPicture.setVisible(false);
       m_imgPicture = null;
     }

     if (info.isPVCPanelEnabled())
       {
         m_imgPicture = ILViewerPanel.createViewer(getComponentModel(),
                                                   info);
       }else
         {
           m_imgPicture = ILViewerPanel.createDefaultViewer();
         }
     }
     catch (Throwable x)
     {
       ILAuditTrail.postGlobalError(x);
       m_imgPicture = ILViewerPanel.createDefaultViewer();
     }

     if (m_pnlRight == null)
       m_pnlRight = new ILPanel(new GridLayout(1, 1));
     else
       m_pnlRight.removeAll();
     m_pnlRight.add(m_imgPicture);
   }

   /**
    * Display-only check box: it is disabled so the user cannot toggle it, and its disabled icons
    * show the model's selected state as the yes or no image.
    */
   static class icILCheckBox extends ILCheckBox
   {
     private final WSInfoViewer owner;
     icILCheckBox(WSInfoViewer viewer,
                  ButtonModel mtx)
     {
       super(s_imgNo);
       owner = viewer;
       setModel(mtx);
       setEnabled(false);
       setDisabledSelectedIcon(s_imgYes);
       setDisabledIcon(s_imgNo);
     }
   }
}
