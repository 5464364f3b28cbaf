/*
 * Builds a table configuration selector whose combo box model comes from the
 * PreferenceModelProducer under "TableConfiguration" plus a type suffix. The combo box is handed
 * to a PreferenceEnabledLabel, which is the only component placed on the panel. changeConfigModel
 * later swaps in the model for another suffix and enables or disables the controls by whether that
 * model has a selection. Tool tips, action commands and selections set on the panel go to the
 * combo box; listeners go to both.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.ILPanel;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;

/**<b>Summary:</b>
	Allows a user to select a table configuration
	by setting up a label and combo box.</p>

   @see ILComboBox
   @see ILBaseComboBoxModel
   @see ILPanel
 **/
public class PreferenceConfigSelectionPanel extends ILPanel {

  PreferenceEnabledLabel m_Label = null;
  ILComboBox m_Configs = null;
  PreferenceModelProducer m_modelProducer = null;

  /**             ****************************************************************
   *              <b>Summary:</b>
   *              Constructor,
   *                      initializes the label and a combo box.
   *              @param pType   Suffix of the table configuration model key.
   ************************************************************************
   */
  public PreferenceConfigSelectionPanel(ILActionComponentModel pCmpModel, PreferenceModelProducer pModelProducer,
    PreferenceEnabledLabelManager pEnabledLabelMgr, String pType) {

    super(pCmpModel);

    m_modelProducer = pModelProducer;

    // E.g. suffix "CheckOut" gives key "TableConfigurationCheckOut". Without a combo box model
    // under that key, only the suffix icAvailableBrowsers returns for a blank browser name is
    // accepted, and it gets an empty PreferenceComboBox; any other suffix throws
    // IllegalArgumentException.
    String lConfigKey = "TableConfiguration" + pType;
    Object lObjModel = m_modelProducer.getModel(lConfigKey);
    if (lObjModel != null && lObjModel instanceof ComboBoxModel) {
      ComboBoxModel lCombo = (ComboBoxModel)lObjModel;
      m_Configs = new PreferenceComboBox(lCombo);
      m_Configs.setActionCommand(lConfigKey);
      if (pCmpModel != null) {
        boolean enabled = pCmpModel.getAction(lConfigKey).isEnabled();
        m_Configs.setEnabled(enabled);
      }
    } else {
      if (pType.equals(PreferenceConfigurationsPanel.icAvailableBrowsers.
               getSuffixForBrowser(" "))) {
        m_Configs = new PreferenceComboBox();
      } else {
        throw new IllegalArgumentException();
      }
    }

    m_Label = new PreferenceEnabledLabel(getComponentModel(),
      ResourceManager.getString("lblPrefTableConfiguration"),
      m_Configs );
    if (pEnabledLabelMgr != null) {
      pEnabledLabelMgr.add(m_Label);
    }
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    m_Configs.setToolTipText(ResourceManager.getString("lblPrefTableConfigurationToolTip"));

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.fill = gbc.HORIZONTAL;
    gbc.anchor = gbc.NORTHWEST;
    add(m_Label, gbc);
    gbc.gridy = 1;
    gbc.insets = new Insets(4, 0, 0, 0);

  }

  void
  changeConfigModel(String pType) {
    // The new model's selection is read before it is installed and written back afterwards. A
    // non-empty selection enables both combo box and label; no selection or an empty string clears
    // the selection and disables both. The model is used as an ILBaseComboBoxModel so its
    // selection can be queried and cleared.
    String lConfigKey = "TableConfiguration" + pType;
    Object lObjModel = m_modelProducer.getModel(lConfigKey);
    if (lObjModel != null && lObjModel instanceof ComboBoxModel) {
      ILBaseComboBoxModel lCombo = (ILBaseComboBoxModel)lObjModel;
      Object lSelectedInfo = null;
      if ( !lCombo.isSelectionEmpty()) {
        lSelectedInfo = lCombo.getSelectedItem();
      }
      m_Configs.setModel(lCombo);
      m_Configs.setActionCommand(lConfigKey);

      if (lSelectedInfo != null &&
          !lSelectedInfo.equals("")
          ) {
        lCombo.setSelectedItem(lSelectedInfo);
        m_Configs.setEnabled(true);
        m_Label.setEnabled(true);
      } else {
        lCombo.setSelectionEmpty();
        m_Configs.setEnabled(false);
        m_Label.setEnabled(false);
      }
    } else {
      // A null suffix is checked before equals; it, like any suffix other than the blank-browser
      // one, throws with the suffix in the message, e.g. "changeConfigModel(null)".
      if (pType != null &&
          pType.equals(PreferenceConfigurationsPanel.icAvailableBrowsers.
                       getSuffixForBrowser(" "))) {
        m_Configs.setModel(new ILBaseComboBoxModel());
      } else {
        throw new IllegalArgumentException("changeConfigModel(" + pType +
                                           ')');
      }
    }
  }

  /**
   * Registered on both, so the listener hears events from the label and from the combo box.
   */
  public void addActionListener(ActionListener pListener) {
    m_Label.addActionListener(pListener);
    m_Configs.addActionListener(pListener);
  }

  public void setToolTipText(String pTip) {
    this.m_Configs.setToolTipText(pTip);
  }

  public void setSelectedItem(String pItem) {
    // Null or empty text leaves the combo box selection unchanged and disables only the label.
    if (null != pItem && 0 != pItem.length()) {
      m_Configs.setSelectedItem(pItem);
    } else {
      m_Label.setEnabled(false);
    }
  }

  public void setActionCommand(String pCmd) {
    m_Configs.setActionCommand(pCmd);
  }

}
