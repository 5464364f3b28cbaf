/*
 * Combo box of ILOperatorData items, drawn as operator icons by ILOperatorsComboBoxRenderer and
 * filled from a column description or from the full operator list.
 */
package com.lorlevik.intralink.component;

import com.lorlevik.intralink.ila.ColumnDesc;
import com.lorlevik.intralink.ila.Operator;

import javax.swing.ComboBoxModel;

public class ILOperatorsComboBox extends ILComboBox {

  public ILOperatorsComboBox() {
    this((ColumnDesc) null);
  }

  public ILOperatorsComboBox(ColumnDesc colDesc) {
    super();
    setRenderer(new ILOperatorsComboBoxRenderer());
    refreshOperators(colDesc);
  }

  public ILOperatorsComboBox(ComboBoxModel model) {
    // The model is used as given and refreshOperators is not called. Its items must be
    // ILOperatorData, or null, for the renderer's cast to succeed.
    super(model);
    setRenderer(new ILOperatorsComboBoxRenderer());
  }

  public void refreshOperators(ColumnDesc colDesc) {
    String ops[];
    Operator applicableOperators[];

    // Items are replaced: a column lists only its applicable operators, while null lists every
    // name from Operator.getOperators. Afterwards the first item is selected if any exist.
    removeAllItems();



    if (colDesc != null) {
      applicableOperators = colDesc.applicableOperators();

      for (int i = 0; i < applicableOperators.length; i++) {
        addItem(new ILOperatorData(applicableOperators[i]));
      }
    } else {
      ops = Operator.getOperators();

      for (int i = 0; i < ops.length; i++) {
        addItem(new ILOperatorData(ops[i]));
      }
    }

    if(getItemCount()>0)
      setSelectedIndex(0);
  }

}
