/*
 * Combo box that, when enabled with nothing selected, selects a stored default index, 0 unless set
 * through setDefaultOnEnabled.
 */
package com.lorlevik.intralink.client.preference;

import com.lorlevik.intralink.component.ILComboBox;

import javax.swing.ComboBoxModel;

class PreferenceComboBox extends ILComboBox {
  private int m_defaultIndex = 0;

  public PreferenceComboBox() {
    super();
  }

  public PreferenceComboBox(ComboBoxModel aModel) {
    super(aModel);
  }

  public PreferenceComboBox(int defaultIndex) {
    super();
    this.setDefaultOnEnabled(defaultIndex);
  }

  public void setDefaultOnEnabled(int index) {
    m_defaultIndex = index;
  }

  /**
   * E.g. default 0, three items, none selected: enabling selects item 0. A negative default turns
   * this off.
   */
  public void setEnabled(boolean value) {
    super.setEnabled(value);
    if (value) {
      if (getSelectedIndex() < 0 && m_defaultIndex >= 0) {
        if (getItemCount() > 0) {
          setSelectedIndex(m_defaultIndex);
        }
      }
    }
  }
}
