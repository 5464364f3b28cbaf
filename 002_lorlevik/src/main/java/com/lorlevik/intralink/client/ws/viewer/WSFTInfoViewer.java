/*
 * Shows the version, type name and folder name of an object as read-only text. The controls are
 * bound to the ILPlainDocument models of a WSFTInfoViewerLocalEventManager, so the viewer only
 * displays text that the manager writes. layoutSpecAttr uses the fields built in
 * createSpecAttrControls, so the fields must exist before layout runs. User attributes and preview
 * are turned off by the empty overrides.
 */
package com.lorlevik.intralink.client.ws.viewer;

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

public class WSFTInfoViewer extends ILNewBaseInfoViewer
{
  protected ILTextField  m_tfType;
  protected ILTextField  m_tfFolder;
  protected ILTextField  m_tfVersion;

  protected ILPanel      m_pnlRight;

  public WSFTInfoViewer(WSFTInfoViewerLocalEventManager EM)
  {
    super(EM, null);
  }

  /**
   * Left empty to match the event manager, whose user-attribute table model is null.
   */
  protected void createUserAttrControls(ILBaseInfoViewerLocalEventManager EM)
  {
    //this method intentionally left blank
  }

  /**
   * The event manager must be a WSFTInfoViewerLocalEventManager; each field shares its document
   * with the manager, so updates there show here without copying.
   */
  protected void createSpecAttrControls(ILBaseInfoViewerLocalEventManager EM)
  {
    WSFTInfoViewerLocalEventManager localEM = (WSFTInfoViewerLocalEventManager)EM;
    m_tfVersion = new ILTextField(localEM.getVersionModel());
    m_tfFolder = new ILTextField(localEM.getFolderModel());
    m_tfType = new ILTextField(localEM.getTypeModel());
  }

  /**
   * Builds a two-column grid: each label uses cons and each field uses consTxtField, whose
   * REMAINDER width ends the row, giving three rows in the order version, type, folder.
   */
  protected Component layoutSpecAttr()
  {
    ILPanel localPnl = new ILPanel(new GridBagLayout());
    m_pnlRight = new ILPanel(new GridLayout(1, 1));

    JLabel lblTypeName = new JLabel(ResourceManager.getString("lblFTTypeName"));
    JLabel lblFolderName = new JLabel(ResourceManager.getString("lblFolderName"));
    JLabel lblVersion = new JLabel(ResourceManager.getString("lblVersion"));

    GridBagConstraints cons = new GridBagConstraints();
    GridBagConstraints consTxtField = new GridBagConstraints();
    cons.insets = new Insets(4, 8, 4, 4);
    cons.anchor = GridBagConstraints.NORTHEAST;
    cons.weightx = 0;
    cons.weighty = 1.0;
    cons.fill = GridBagConstraints.NONE;

    consTxtField.insets = new Insets(4, 4, 4, 8);
    consTxtField.anchor = GridBagConstraints.NORTHWEST;
    consTxtField.weightx = 1.0;
    consTxtField.weighty = 1.0;
    consTxtField.fill = GridBagConstraints.HORIZONTAL;
    consTxtField.gridwidth = GridBagConstraints.REMAINDER;

    localPnl.add(lblVersion, cons);
    localPnl.add(m_tfVersion, consTxtField);

    localPnl.add(lblTypeName, cons);
    localPnl.add(m_tfType, consTxtField);

    localPnl.add(lblFolderName, cons);
    localPnl.add(m_tfFolder, consTxtField);

    ILPanel wrapperPnl = new ILPanel(new GridBagLayout());
    // GridBagLayout copies constraints when a component is added, so changing these insets now
    // leaves the earlier rows untouched; the right inset becomes 4, the same as the left.
    consTxtField.insets.right = consTxtField.insets.left;
    consTxtField.gridwidth = GridBagConstraints.RELATIVE;
    wrapperPnl.add(localPnl, consTxtField);

    m_tfVersion.setEditable(false);
    m_tfType.setEditable(false);
    m_tfFolder.setEditable(false);

    return wrapperPnl;
  }

  /**
   * Left empty so no preview panel is ever created or refreshed.
   */
  public void setInfo(ObjectInfo c)
  {
    // No preview support
  }

  protected void createPVCPanel(LILObjectInfo info)
  {
    //no preview support
  }
}
