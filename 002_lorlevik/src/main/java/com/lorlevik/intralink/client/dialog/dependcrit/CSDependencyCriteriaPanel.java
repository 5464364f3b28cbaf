package com.lorlevik.intralink.client.dialog.dependcrit;

import com.lorlevik.intralink.component.ILBaseComboBoxModel;
import com.lorlevik.intralink.component.ILButton;
import com.lorlevik.intralink.component.ILComboBox;
import com.lorlevik.intralink.component.actionmodel.ILActionComponentModel;
import com.lorlevik.intralink.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;

/**
 * Adds two controls to the base dependency criteria panel: a non-editable combo box of
 * configuration names and an Advanced button, both driven by models that
 * CSDependencyCriteriaLocalManager supplies. The constructor calls initControls and then
 * layoutControls. layoutControls uses controls that the base initControls creates, so that call
 * must come first. The layout stacks the type label, the option combo box, three check boxes, a
 * row holding the name label and the Advanced button, the name combo box and the Update button.
 */
public class CSDependencyCriteriaPanel extends ILDependencyCriteriaPanel
{
   protected ILComboBox m_cbDependencyConfigOption;
   protected ILButton   m_btnAdvanced;

   public CSDependencyCriteriaPanel(ILBaseComboBoxModel cBoxModelDCType,
                                    ILBaseComboBoxModel cBoxModelDCName,
                                    ButtonModel btnModelUpdate,
                                    ButtonModel btnModelAdvanced,
                                    ButtonModel btnModelDrawing,
                                    ButtonModel btnModelGeneric,
                                    ButtonModel btnModelInstance,
                                    ButtonModel btnModelShowLevel,
                                    ILActionComponentModel actCmpModel)
   {
      super(actCmpModel);
      initControls(cBoxModelDCType,cBoxModelDCName, btnModelUpdate, btnModelAdvanced,
                   btnModelDrawing, btnModelGeneric, btnModelInstance, btnModelShowLevel);

      // The name model's name is the resource key for the name label, for example
      // "lblMembersOptions".
      layoutControls(cBoxModelDCType, cBoxModelDCName.getName());
   }

   protected void initControls(ILBaseComboBoxModel cBoxModelDCType,
                               ILBaseComboBoxModel cBoxModelDCName,
                               ButtonModel btnModelUpdate,
                               ButtonModel btnModelAdvanced,
                               ButtonModel btnModelDrawing,
                               ButtonModel btnModelGeneric,
                               ButtonModel btnModelInstance,
                               ButtonModel btnModelShowLevel)
   {
      // The base class creates the type combo box, check boxes and Update button that
      // layoutControls places later.
      super.initControls(cBoxModelDCType,btnModelUpdate,
                         btnModelDrawing, btnModelGeneric,
                         btnModelInstance, btnModelShowLevel);

      m_cbDependencyConfigOption= new ic_ComboBox(this, cBoxModelDCName);
      m_cbDependencyConfigOption.setEditable(false);

      m_btnAdvanced = new ILButton(ResourceManager.getString("lblBtnAdvancedDepConfig"));
      // setActionCommand writes into the button's current model, so it has to come after setModel
      // to reach the shared model.
      m_btnAdvanced.setModel(btnModelAdvanced);
      m_btnAdvanced.setActionCommand(CSDependencyCriteriaLocalManager.ACTION_ADVANCED);
      // Registering the button with the component model lets the Advanced action attach to it.
      getComponentModel().addComponent(m_btnAdvanced);
   }

    protected void layoutControls(ILBaseComboBoxModel cBoxModelDCType, String sLabelLOV)
    {
      GridBagConstraints gbc= new GridBagConstraints();
      gbc.insets= new Insets(4, 4, 0, 0);
      setBorder(new TitledBorder(ResourceManager.getString("lblDependencyConfiguration")));

      gbc.anchor= GridBagConstraints.NORTHWEST;
      gbc.gridwidth= GridBagConstraints.REMAINDER;
      // The label works out its text on every getText call from the type model's name, so it
      // follows changes to that model.
      add(new ic_DCTypeLabel(this, cBoxModelDCType), gbc);

      gbc.weightx= 1.;
      gbc.fill= GridBagConstraints.HORIZONTAL;
      gbc.insets= new Insets(0, 4, 4, 4);
      add(m_cbDependencyOption, gbc);

      gbc.fill=GridBagConstraints.NONE;
      gbc.insets= new Insets(0, 4, 0, 4);
      add(m_chkbIncludeDrawing, gbc);
      add(m_chkbIncludeGenerics, gbc);
      add(m_chkbIncludeInstances, gbc);
      // RELATIVE makes the name label the second-to-last cell, and the following REMAINDER puts
      // the Advanced button at the right end of the same row.
      gbc.gridwidth= GridBagConstraints.RELATIVE;
      gbc.fill=GridBagConstraints.NONE;
      gbc.weightx= 0.;
      gbc.insets= new Insets(4, 4, 0, 0);
      add(new JLabel(ResourceManager.getString(sLabelLOV)), gbc);
      gbc.anchor= GridBagConstraints.NORTHEAST;
      gbc.gridwidth= GridBagConstraints.REMAINDER;
      add(m_btnAdvanced, gbc);

      gbc.anchor= GridBagConstraints.NORTHWEST;
      gbc.fill= GridBagConstraints.HORIZONTAL;
      gbc.gridwidth= GridBagConstraints.REMAINDER;
      gbc.weightx= 1.;
      gbc.insets= new Insets(4, 4, 4, 4);
      // The name combo box gets a full-width row of its own and stretches horizontally.
      add(m_cbDependencyConfigOption, gbc);
      gbc.fill= GridBagConstraints.NONE;
      gbc.anchor= GridBagConstraints.NORTH;
      gbc.weightx= 0.;
      // The Update button ends the layout, centred at its natural size.
      add(m_btnUpdate, gbc);
    }

   static class ic_ComboBox extends ILComboBox
   {
      private final CSDependencyCriteriaPanel owner;

      public ic_ComboBox(CSDependencyCriteriaPanel owner, ComboBoxModel cBoxModel)
      {
         super(cBoxModel);
         this.owner= owner;
      }

      /**
       * The box is made editable only while super.contentsChanged runs, and the previous editable
       * state is restored afterwards.
       */
      public void contentsChanged(ListDataEvent e )
      {
         boolean bEditable= isEditable();
         if (!bEditable)
         {
            setEditable(true);
         }

         super.contentsChanged(e);

         if (!bEditable)
         {
            setEditable(false);
         }
      }
   }

   static class ic_DCTypeLabel extends JLabel
   {
      ILBaseComboBoxModel m_cBoxModelDCType;
      private final CSDependencyCriteriaPanel owner;

      public ic_DCTypeLabel(CSDependencyCriteriaPanel owner, ILBaseComboBoxModel cBoxModelDCType)
      {
         this.owner= owner;
         m_cBoxModelDCType= cBoxModelDCType;
      }

      public String getText()
      {
         // Without a type model, the label shows the literal text "error".
         if (m_cBoxModelDCType != null)
         {
            return(ResourceManager.getString(m_cBoxModelDCType.getName()) );
         }
         return("error");
      }
   }
}
